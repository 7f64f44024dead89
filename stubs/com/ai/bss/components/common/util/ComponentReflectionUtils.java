// Stand-in for the reflection helper of the outside components library (com.ai.bss.components).
package com.ai.bss.components.common.util;

import org.springframework.beans.BeanUtils;

public class ComponentReflectionUtils {

    /** Copies the parent's properties into the child, a subclass instance. */
    public static void copyAttributeFromParent(Object parent, Object child) {
        BeanUtils.copyProperties(parent, child);
    }
}

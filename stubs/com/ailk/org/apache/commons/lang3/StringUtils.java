// Stand-in for the outside repackaged commons-lang3 (com.ailk); hands on to the real commons-lang3.
package com.ailk.org.apache.commons.lang3;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}

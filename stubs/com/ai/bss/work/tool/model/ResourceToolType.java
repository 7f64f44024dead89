// Stand-in for the tool type model of the outside work-tool service (com.ai.bss.work.tool).
package com.ai.bss.work.tool.model;

import lombok.Data;

@Data
public class ResourceToolType {
    private String resourceToolType;
    private String iconUrl;
}

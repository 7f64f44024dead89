// Stand-in for the area type model of the outside position service (com.ai.bss.position).
package com.ai.bss.position.model;

import lombok.Data;

@Data
public class MapAreaBusinessType {
    private String mapAreaBusinessType;
    private String color;
}

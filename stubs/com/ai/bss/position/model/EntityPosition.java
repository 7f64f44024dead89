// Stand-in for the position model of the outside position service (com.ai.bss.position).
package com.ai.bss.position.model;

import lombok.Data;

@Data
public class EntityPosition {
    private String entityId;
    private String mapAreaId;
    private String latitude;
    private String longitude;
    /** JSON text whose "tagList" holds status codes such as "010" */
    private String charValueSet;
    private String createDate;
}

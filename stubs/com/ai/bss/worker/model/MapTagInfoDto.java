// Stand-in for the map tag model of the outside worker service (com.ai.bss.worker).
package com.ai.bss.worker.model;

import lombok.Data;

@Data
public class MapTagInfoDto {
    private String mapAreaId;
    private String mapAreaName;
    private String businessType;
    private String entityId;
    private String coreEntityId;
    private String coreEntityType;
    private String mapAreaShape;
}

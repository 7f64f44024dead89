// Stand-in for the map area model of the outside position service (com.ai.bss.position).
package com.ai.bss.position.model;

import java.util.List;

import lombok.Data;

@Data
public class MapArea {
    private String mapAreaId;
    private String mapAreaName;
    private String businessType;
    /** the organisation the area belongs to */
    private String entityId;
    private String coreEntityId;
    private String coreEntityType;
    private String mapAreaShape;
    private List<EntityPosition> entityPositionList;
}

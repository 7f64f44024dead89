// Stand-in for the map view result of the outside position service (com.ai.bss.position).
package com.ai.bss.position.service.api.outparam;

import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;

import java.util.List;

import lombok.Data;

@Data
public class LoadMapViewParam {
    private List<MapArea> aggregatedMapAreaList;
    private List<EntityPosition> unaggregatedEntityPositionList;
}

package com.ai.bss.location.rescue.model;

import com.ai.bss.position.model.MapArea;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A map area as the map view shows it: tool icon or area colour, its employees and their count,
 * and the highest status among them.
 */
@Getter
@Setter
public class EbcMapArea extends MapArea {
    private String toolIconUrl;
    private String areaColor;
    private List<EbcEntityPosition> ebcEntityPositionList;
    private int employeeCount;
    private String locationStatus;
}

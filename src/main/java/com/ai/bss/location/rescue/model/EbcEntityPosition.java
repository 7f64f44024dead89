package com.ai.bss.location.rescue.model;

import com.ai.bss.position.model.EntityPosition;

import lombok.Getter;
import lombok.Setter;

/**
 * An employee's position with its status, the highest code of its tagList.
 */
@Getter
@Setter
public class EbcEntityPosition extends EntityPosition {
    private String locationStatus;
}

// Stand-in for the page of results of the outside components library (com.ai.bss.components).
package com.ai.bss.components.common.model;

import java.util.List;

import lombok.Data;

@Data
public class PageBean<T> {
    /** the page's rows */
    private List<T> data;
    /** the count of all matching rows */
    private long total;
}

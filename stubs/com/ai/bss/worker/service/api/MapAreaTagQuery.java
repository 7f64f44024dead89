// Stand-in for the map tag query API of the outside worker service (com.ai.bss.worker).
package com.ai.bss.worker.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;

import java.util.List;
import java.util.Map;

public interface MapAreaTagQuery {
    /** 按条件分页查询区域 */
    CommonResponse<PageBean<Map<String, Object>>> queryMapAreaTag(CommonRequest<Map<String, Object>> request);

    /** 按条件查询所有区域 */
    CommonResponse<List<Map<String, Object>>> queryAllMapAreaByConditions(CommonRequest<Map<String, Object>> request);
}

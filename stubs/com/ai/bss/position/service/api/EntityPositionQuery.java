// Stand-in for the position query API of the outside position service (com.ai.bss.position).
package com.ai.bss.position.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.position.model.EntityPosition;

import java.util.List;
import java.util.Map;

public interface EntityPositionQuery {
    /** 所有人员的当前定位 */
    CommonResponse<List<EntityPosition>> loadEntityPositionList(CommonRequest<Long> request);

    /** 按条件分页查询轨迹 */
    CommonResponse<PageBean<Map<String, Object>>> queryEntityTraceByCondition(CommonRequest<Map<String, Object>> request);
}

// Stand-in for the tool query API of the outside work-tool service (com.ai.bss.work.tool).
package com.ai.bss.work.tool.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.work.tool.model.ResourceToolType;

import java.util.List;

public interface ResourceToolQuery {
    /** 所有工具类型 */
    CommonResponse<List<ResourceToolType>> loadAllResourceToolType(CommonRequest<Void> request);
}

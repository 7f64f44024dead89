// Stand-in for the map tag command API of the outside worker service (com.ai.bss.worker).
package com.ai.bss.worker.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.worker.model.MapTagInfoDto;

import java.util.List;

public interface MapAreaTagCommand {
    /** 新增区域 */
    CommonResponse<Void> createMapAreaTag(CommonRequest<MapTagInfoDto> request);

    /** 修改区域 */
    CommonResponse<Void> modifyMapAreaTag(CommonRequest<MapTagInfoDto> request);

    /** 删除区域 */
    CommonResponse<Void> deleteMapArea(CommonRequest<List<String>> request);
}

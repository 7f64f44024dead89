// Stand-in for the map area query API of the outside position service (com.ai.bss.position).
package com.ai.bss.position.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.position.model.MapAreaBusinessType;
import com.ai.bss.position.service.api.outparam.LoadMapViewParam;

import java.util.List;

public interface MapAreaQuery {
    /** 所有区域及其人员定位, 以及不在区域内的人员定位 */
    CommonResponse<LoadMapViewParam> loadMapView(CommonRequest<String> request);

    /** 所有区域业务类型 */
    CommonResponse<List<MapAreaBusinessType>> queryAllMapAreaBusinessType(CommonRequest<Void> request);
}

/*
 * Delegates map tag (area) management to the worker and position services. Each method wraps its
 * input in a CommonRequest and returns the downstream MapAreaTagQuery, MapAreaTagCommand or
 * MapAreaQuery response unchanged. Only the two query methods that take string parameters reshape
 * their input, renaming incoming keys to the condition names the query service expects. The class
 * holds no state of its own beyond the injected services.
 */
package com.ai.bss.location.rescue.service.impl;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.location.rescue.service.interfaces.MapTagManageService;
import com.ai.bss.position.model.MapAreaBusinessType;
import com.ai.bss.position.service.api.MapAreaQuery;
import com.ai.bss.worker.model.MapTagInfoDto;
import com.ai.bss.worker.service.api.MapAreaTagCommand;
import com.ai.bss.worker.service.api.MapAreaTagQuery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MapTagManageServiceImpl implements MapTagManageService {

    @Autowired
    private MapAreaTagCommand mapAreaTagCommand;

    @Autowired
    private MapAreaTagQuery mapAreaTagQuery;

    @Autowired
    private MapAreaQuery mapAreaQuery;

    @Override
    public CommonResponse<PageBean<Map<String, Object>>> queryPageMapTagInfo(Map<String, String> params, int pageNumber, int pageSize) throws Exception {
        Map<String, Object> data = new HashMap<>();
        // Null params still produce a paged query, with an empty condition map. Note that
        // "mapAreaType" is passed on as "businessType".
        if (params != null) {
            data.put("mapAreaName", params.get("mapAreaName"));
            data.put("entityId", params.get("entityId"));
            data.put("businessType", params.get("mapAreaType"));
        }
        CommonRequest<Map<String, Object>> commonRequest = new CommonRequest<>(data, pageNumber, pageSize);

        return mapAreaTagQuery.queryMapAreaTag(commonRequest);
    }

    @Override
    public CommonResponse<List<Map<String, Object>>> queryOneMapTagInfo(Map<String, String> params) throws Exception {
        Map<String, Object> data = new HashMap<>();
        // "mapTagId" is passed on as "mapAreaId". Unlike the paged query, params must not be null
        // here.
        data.put("mapAreaId", params.get("mapTagId"));
        CommonRequest<Map<String, Object>> commonRequest = new CommonRequest<>(data);
        // This calls the same downstream query as queryAllMapAreaByOrg and differs only in the
        // condition it builds.
        return mapAreaTagQuery.queryAllMapAreaByConditions(commonRequest);
    }

    @Override
    public CommonResponse<List<MapAreaBusinessType>> queryMapAreaTypeList(CommonRequest<Void> params) {
        return mapAreaQuery.queryAllMapAreaBusinessType(params);
    }

    @Override
    public CommonResponse<Void> addMapTagInfo(MapTagInfoDto mapTagInfoDto) throws Exception {
        CommonRequest<MapTagInfoDto> param = new CommonRequest<>(mapTagInfoDto);
        return mapAreaTagCommand.createMapAreaTag(param);
    }

    @Override
    public CommonResponse<Void> modifyMapTagInfo(MapTagInfoDto mapTagInfoDto) throws Exception {
        CommonRequest<MapTagInfoDto> param = new CommonRequest<>(mapTagInfoDto);
        return mapAreaTagCommand.modifyMapAreaTag(param);
    }

    @Override
    public CommonResponse<Void> deleteMapTagInfo(List<String> mapTagIdsList) throws Exception {
        CommonRequest<List<String>> param = new CommonRequest<>(mapTagIdsList);
        // The id list is passed through as-is.
        return mapAreaTagCommand.deleteMapArea(param);
    }

    @Override
    public CommonResponse<List<Map<String, Object>>> queryAllMapAreaByOrg(Map<String, Object> dataMap) throws Exception {
        // The caller's map is forwarded unchanged as the query conditions.
        CommonRequest<Map<String, Object>> request = new CommonRequest<>(dataMap);
        return mapAreaTagQuery.queryAllMapAreaByConditions(request);
    }
}

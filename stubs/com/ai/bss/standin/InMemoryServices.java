// Stand-in for the downstream position, worker and work-tool servers: one in-memory store behind
// their five APIs. Nothing is preloaded; the caller adds types and reports positions.
package com.ai.bss.standin;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.model.MapAreaBusinessType;
import com.ai.bss.position.service.api.EntityPositionQuery;
import com.ai.bss.position.service.api.MapAreaQuery;
import com.ai.bss.position.service.api.outparam.LoadMapViewParam;
import com.ai.bss.work.tool.model.ResourceToolType;
import com.ai.bss.work.tool.service.api.ResourceToolQuery;
import com.ai.bss.worker.model.MapTagInfoDto;
import com.ai.bss.worker.service.api.MapAreaTagCommand;
import com.ai.bss.worker.service.api.MapAreaTagQuery;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class InMemoryServices implements MapAreaQuery, EntityPositionQuery, ResourceToolQuery, MapAreaTagQuery, MapAreaTagCommand {

    private final Map<String, MapArea> areas = new LinkedHashMap<>();
    private final List<EntityPosition> reports = new ArrayList<>();
    private final Map<String, EntityPosition> current = new LinkedHashMap<>();
    private final List<MapAreaBusinessType> businessTypes = new ArrayList<>();
    private final List<ResourceToolType> toolTypes = new ArrayList<>();
    private long lastId;

    public void addBusinessType(String type, String color) {
        MapAreaBusinessType businessType = new MapAreaBusinessType();
        businessType.setMapAreaBusinessType(type);
        businessType.setColor(color);
        businessTypes.add(businessType);
    }

    public void addToolType(String type, String iconUrl) {
        ResourceToolType toolType = new ResourceToolType();
        toolType.setResourceToolType(type);
        toolType.setIconUrl(iconUrl);
        toolTypes.add(toolType);
    }

    public void reportPosition(String entityId, String mapAreaId, String latitude, String longitude, String charValueSet, String createDate) {
        EntityPosition position = new EntityPosition();
        position.setEntityId(entityId);
        position.setMapAreaId(mapAreaId);
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        position.setCharValueSet(charValueSet);
        position.setCreateDate(createDate);
        reports.add(position);
        current.put(entityId, position);
    }

    @Override
    public CommonResponse<LoadMapViewParam> loadMapView(CommonRequest<String> request) {
        LoadMapViewParam view = new LoadMapViewParam();
        view.setAggregatedMapAreaList(new ArrayList<>());
        for (MapArea stored : areas.values()) {
            MapArea area = new MapArea();
            BeanUtils.copyProperties(stored, area);
            area.setEntityPositionList(current.values().stream()
                    .filter(p -> area.getMapAreaId().equals(p.getMapAreaId())).collect(Collectors.toList()));
            view.getAggregatedMapAreaList().add(area);
        }
        view.setUnaggregatedEntityPositionList(current.values().stream()
                .filter(p -> !areas.containsKey(p.getMapAreaId())).collect(Collectors.toList()));
        return CommonResponse.ok(view);
    }

    @Override
    public CommonResponse<List<MapAreaBusinessType>> queryAllMapAreaBusinessType(CommonRequest<Void> request) {
        return CommonResponse.ok(businessTypes);
    }

    @Override
    public CommonResponse<List<ResourceToolType>> loadAllResourceToolType(CommonRequest<Void> request) {
        return CommonResponse.ok(toolTypes);
    }

    @Override
    public CommonResponse<List<EntityPosition>> loadEntityPositionList(CommonRequest<Long> request) {
        return CommonResponse.ok(new ArrayList<>(current.values()));
    }

    @Override
    public CommonResponse<PageBean<Map<String, Object>>> queryEntityTraceByCondition(CommonRequest<Map<String, Object>> request) {
        return CommonResponse.ok(page(matching(reports, request.getData()), request));
    }

    @Override
    public CommonResponse<PageBean<Map<String, Object>>> queryMapAreaTag(CommonRequest<Map<String, Object>> request) {
        return CommonResponse.ok(page(matching(areas.values(), request.getData()), request));
    }

    @Override
    public CommonResponse<List<Map<String, Object>>> queryAllMapAreaByConditions(CommonRequest<Map<String, Object>> request) {
        return CommonResponse.ok(matching(areas.values(), request.getData()));
    }

    @Override
    public CommonResponse<Void> createMapAreaTag(CommonRequest<MapTagInfoDto> request) {
        MapArea area = new MapArea();
        BeanUtils.copyProperties(request.getData(), area);
        if (area.getMapAreaId() == null) {
            area.setMapAreaId(String.valueOf(++lastId));
        }
        areas.put(area.getMapAreaId(), area);
        return CommonResponse.ok(null);
    }

    @Override
    public CommonResponse<Void> modifyMapAreaTag(CommonRequest<MapTagInfoDto> request) {
        MapArea area = areas.get(request.getData().getMapAreaId());
        if (area == null) {
            return CommonResponse.fail("404", "区域不存在");
        }
        BeanUtils.copyProperties(request.getData(), area);
        return CommonResponse.ok(null);
    }

    @Override
    public CommonResponse<Void> deleteMapArea(CommonRequest<List<String>> request) {
        areas.keySet().removeAll(request.getData());
        return CommonResponse.ok(null);
    }

    /** The beans, as maps of their fields, whose fields equal every non-null condition. */
    private static List<Map<String, Object>> matching(Iterable<?> beans, Map<String, Object> conditions) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object bean : beans) {
            Map<String, Object> fields = (Map<String, Object>) JSON.toJSON(bean);
            if (conditions == null || conditions.entrySet().stream()
                    .allMatch(c -> c.getValue() == null || Objects.equals(c.getValue(), fields.get(c.getKey())))) {
                rows.add(fields);
            }
        }
        return rows;
    }

    /** The request's page of the rows, pageNumber counting from 1, with the count of all rows. */
    private static PageBean<Map<String, Object>> page(List<Map<String, Object>> rows, CommonRequest<?> request) {
        int from = Math.min((request.getPageNumber() - 1) * request.getPageSize(), rows.size());
        PageBean<Map<String, Object>> page = new PageBean<>();
        page.setData(new ArrayList<>(rows.subList(from, Math.min(from + request.getPageSize(), rows.size()))));
        page.setTotal(rows.size());
        return page;
    }
}

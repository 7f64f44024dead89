/*
 * Builds the map-view and employee-status data for location monitoring from the position and
 * work-tool query services. loadLocationDetails fetches the map view, then sends its aggregated
 * areas through getMapAreaAllStatus and its loose positions through getEmployeeAllStatus. Each
 * area's positions pass through the private two-argument getEmployeeAllStatus, which keeps one
 * entry per entity id. Every status comes from getEntityPositionStatus, which picks the greatest
 * tag code in the position's JSON char-value set, starting from "000". loadEmployeeStatusCount
 * sorts those codes into counters, and queryEmployeeTrace turns a paged trace into coordinate
 * rows.
 */
package com.ai.bss.location.rescue.service.impl;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.components.common.util.ComponentReflectionUtils;
import com.ai.bss.location.rescue.model.EbcEntityPosition;
import com.ai.bss.location.rescue.model.EbcMapArea;
import com.ai.bss.location.rescue.service.interfaces.LocationManagementService;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.model.MapAreaBusinessType;
import com.ai.bss.position.service.api.EntityPositionQuery;
import com.ai.bss.position.service.api.MapAreaQuery;
import com.ai.bss.position.service.api.outparam.LoadMapViewParam;
import com.ai.bss.work.tool.model.ResourceToolType;
import com.ai.bss.work.tool.service.api.ResourceToolQuery;
import com.ailk.org.apache.commons.lang3.StringUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class LocationManagementServiceImpl implements LocationManagementService {

    Logger logger = LoggerFactory.getLogger(LocationManagementServiceImpl.class);

    @Autowired
    private MapAreaQuery mapAreaQuery;

    @Autowired
    private EntityPositionQuery entityPositionQuery;

    @Autowired
    private ResourceToolQuery resourceToolQuery;

    @Override
    public CommonResponse<Map<String, Object>> loadLocationDetails() throws Exception {
        //获取所有区域人员信息
        CommonResponse<LoadMapViewParam> commonResponse = mapAreaQuery.loadMapView(new CommonRequest<>("0"));
        Map<String, Object> resultMap = new HashMap<>();

        // When the response or its data is null, both keys still get empty lists, so callers can
        // always read them.
        if (commonResponse != null && commonResponse.getData() != null) {
            resultMap.put("aggregatedMapAreaList", getMapAreaAllStatus(commonResponse.getData().getAggregatedMapAreaList()));
            resultMap.put("unaggregatedEntityPositionList", getEmployeeAllStatus(commonResponse.getData().getUnaggregatedEntityPositionList()));
        } else {
            resultMap.put("aggregatedMapAreaList", new ArrayList<>());
            resultMap.put("unaggregatedEntityPositionList", new ArrayList<>());
        }
        return CommonResponse.ok(resultMap);
    }

    @Override
    public Map<String, Integer> loadEmployeeStatusCount() throws Exception {

        int normalNum = 0;
        int violationNum = 0;
        int offlineNum = 0;
        int sosNum = 0;
        int allNum = 0;

        CommonRequest<Long> request = new CommonRequest<>(null);
        CommonResponse<List<EntityPosition>> commonResponse = entityPositionQuery.loadEntityPositionList(request);

        if (commonResponse != null && commonResponse.getData() != null) {
            List<EntityPosition> entityPositionList = commonResponse.getData();
            for (EntityPosition entityPosition : entityPositionList) {
                // The status is never null, because String.valueOf always returns a string, so the
                // switch cannot throw on it.
                String status = getEntityPositionStatus(entityPosition);
                // Each pair of codes maps to one bucket. A code not listed here, for example
                // "025", is counted only in allNum, so allNum can exceed the sum of the four
                // buckets: statuses "000", "010" and "025" give normal 1, violation 1 and all 3.
                switch (status) {
                    case "015":
                    case "000":
                        normalNum++;
                        break;
                    case "020":
                    case "010":
                        violationNum++;
                        break;
                    case "035":
                    case "030":
                        offlineNum++;
                        break;
                    case "050":
                    case "040":
                        sosNum++;
                        break;
                    default:
                        break;

                }
                allNum++;
            }
        }

        Map<String, Integer> resultMap = new HashMap<>();
        resultMap.put("allNum", allNum);
        resultMap.put("normalNum", normalNum);
        resultMap.put("violationNum", violationNum);
        resultMap.put("sosNum", sosNum);
        resultMap.put("offlineNum", offlineNum);
        logger.debug("人员定位获取缓存统计数据: " + JSON.toJSONString(resultMap));
        return resultMap;
    }

    @Override
    public CommonResponse<Map<String, Object>> queryEmployeeTrace(Map<String, Object> requestMap, int pageNumber, int pageSize) throws Exception {
        // The caller's request map serves both as the query conditions and as the response body.
        CommonRequest<Map<String, Object>> commonRequest = new CommonRequest<>(requestMap, pageNumber, pageSize);

        CommonResponse<PageBean<Map<String, Object>>> response = entityPositionQuery.queryEntityTraceByCondition(commonRequest);
        // A missing response, missing page or empty page all return the same "505" failure.
        if (response == null || response.getData() == null || CollectionUtils.isEmpty(response.getData().getData())) {
            return CommonResponse.fail("505", "无轨迹信息");
        }
        List<Map<String, Object>> traceList = response.getData().getData();
        // This mutates the caller's map, adding traceNum and, further down, coordArray to it.
        requestMap.put("traceNum", traceList.size());
        // Each row is latitude, longitude and createDate in that order. A missing key becomes the
        // string "null" through String.valueOf.
        String[][] resultArray = new String[traceList.size()][3];
        for (int i = 0; i < traceList.size(); i++) {
            String[] coordArray = new String[3];
            coordArray[0] = String.valueOf(traceList.get(i).get("latitude"));
            coordArray[1] = String.valueOf(traceList.get(i).get("longitude"));
            coordArray[2] = String.valueOf(traceList.get(i).get("createDate"));
            resultArray[i] = coordArray;
        }
        requestMap.put("coordArray", resultArray);
        return CommonResponse.ok(requestMap);
    }

    @Override
    public List<EbcMapArea> getMapAreaAllStatus(List<MapArea> mapAreaList) throws Exception {

        List<EbcMapArea> ebcMapAreaList = new ArrayList<>();

        // A null or empty list returns early, before the two type lookups are made.
        if (CollectionUtils.isEmpty(mapAreaList)) {
            return ebcMapAreaList;
        }

        // Both type lists are loaded once per call and shared by every area in the loop.
        List<MapAreaBusinessType> mapAreaTypeList = mapAreaQuery.queryAllMapAreaBusinessType(new CommonRequest<>(null)).getData();
        List<ResourceToolType> toolTypeList = resourceToolQuery.loadAllResourceToolType(new CommonRequest<>(null)).getData();

        for (MapArea mapArea : mapAreaList) {

            EbcMapArea ebcMapArea = new EbcMapArea();
            ComponentReflectionUtils.copyAttributeFromParent(mapArea, ebcMapArea);
            boolean isAreaFlag = false;

            // 如果工具不为空，使用工具类型控制最外层区域的显示
            if (StringUtils.isNotEmpty(mapArea.getCoreEntityId())) {
                // The tool type is matched against the area's core entity type, and only when the
                // area has a core entity id. A match supplies the icon and marks the area for
                // output.
                for (ResourceToolType toolType : toolTypeList) {
                    if (toolType.getResourceToolType().equals(mapArea.getCoreEntityType())) {
                        ebcMapArea.setToolIconUrl(toolType.getIconUrl());
                        isAreaFlag = true;
                        break;
                    }
                }
            }
            // 如果未匹配到工具类型，或者区域业务类型不为空，设置区域颜色
            if (!isAreaFlag || StringUtils.isNotEmpty(mapArea.getBusinessType())) {
                // 设置区域对应颜色
                for (MapAreaBusinessType areaType : mapAreaTypeList) {
                    // This lookup runs when no tool matched or when the area has a business type,
                    // so an area with both gets an icon and a colour. An area that matches neither
                    // is left out of the result.
                    if (areaType.getMapAreaBusinessType().equals(mapArea.getBusinessType())) {
                        ebcMapArea.setAreaColor(areaType.getColor());
                        isAreaFlag = true;
                        break;
                    }
                }
            }

            if (isAreaFlag) {
                // 设置当前区域里人员定位相关信息
                Map<String, Object> ebcEntityPositionMap = getEmployeeAllStatus(mapArea.getEntityPositionList(), mapArea.getBusinessType());
                // The unchecked cast depends on the private helper always storing a list under
                // this key, including when the input is empty.
                List<EbcEntityPosition> ebcEntityPositionList = (List<EbcEntityPosition>) ebcEntityPositionMap.get("ebcEntityPositionList");
                ebcMapArea.setEbcEntityPositionList(ebcEntityPositionList);
                ebcMapArea.setEmployeeCount(ebcEntityPositionList.size());
                // This is null when the area has no positions, because the helper returns a null
                // status in that case.
                ebcMapArea.setLocationStatus((String) ebcEntityPositionMap.get("locationStatus"));

                // 下面是写死数据
                ebcMapArea.setEntityPositionList(new ArrayList<EntityPosition>());
                // The raw position list is replaced by an empty list and the shape is cleared, so
                // the returned area carries only the converted positions.
                ebcMapArea.setMapAreaShape(null);
                ebcMapAreaList.add(ebcMapArea);
            }
        }

        return ebcMapAreaList;
    }

    @Override
    public List<EbcEntityPosition> getEmployeeAllStatus(List<EntityPosition> entityPositionList) throws Exception {
        Map<String, Object> resultMap = getEmployeeAllStatus(entityPositionList, null);
        return (List<EbcEntityPosition>) resultMap.get("ebcEntityPositionList");
    }

    private Map<String, Object> getEmployeeAllStatus(List<EntityPosition> entityPositionList, String mapAreaType) throws Exception {

        Map<String, Object> resultMap = new HashMap<>();
        // The area status starts at "000" and rises to the greatest status among distinct
        // entities: statuses "010" and "040" give "040".
        String locationStatus = "000";
        List<EbcEntityPosition> ebcEntityPositionList = new ArrayList<>();

        if (CollectionUtils.isEmpty(entityPositionList)) {
            resultMap.put("ebcEntityPositionList", ebcEntityPositionList);
            // An empty input yields a null status rather than "000".
            resultMap.put("locationStatus", null);
            return resultMap;
        }

        List<String> entityIdList = new ArrayList<>();

        for (EntityPosition entityPosition : entityPositionList) {
            // Only the first position of each entity id is converted and counted toward the
            // status. The list lookup is linear, so the loop is quadratic in the number of
            // positions.
            if (entityIdList.contains(entityPosition.getEntityId())) {
                continue;
            }

            EbcEntityPosition ebcEntityPosition = new EbcEntityPosition();
            ComponentReflectionUtils.copyAttributeFromParent(entityPosition, ebcEntityPosition);
            String maxStatus = getEntityPositionStatus(entityPosition);

            ebcEntityPosition.setLocationStatus(maxStatus);
            ebcEntityPositionList.add(ebcEntityPosition);
            if (locationStatus != null) {
                locationStatus = locationStatus.compareTo(maxStatus) > 0 ? locationStatus : maxStatus;
            }
            entityIdList.add(entityPosition.getEntityId());
        }

        resultMap.put("ebcEntityPositionList", ebcEntityPositionList);
        resultMap.put("locationStatus", locationStatus);
        return resultMap;
    }

    @Override
    public String getEntityPositionStatus(EntityPosition entityPosition) {
        // A position with no parsable char-value set or no tagList keeps the default "000".
        String maxStatus = "000";
        JSONObject statusJsonObj = JSONObject.parseObject(entityPosition.getCharValueSet());
        if (statusJsonObj != null) {
            List tagList = (List) statusJsonObj.get("tagList");
            if (tagList != null) {
                for (Object tagObj : tagList) {
                    String status = String.valueOf(tagObj);
                    // The comparison is lexicographic String.compareTo, which orders equal-length
                    // three-digit codes numerically: tags "010" and "040" give "040".
                    maxStatus = maxStatus.compareTo(status) > 0 ? maxStatus : status;
                }
            }
        }
        return maxStatus;
    }
}

/*
 * Builds a Spring context over the com.ai.bss packages, takes the location and map tag services
 * plus the in-memory downstream bean, and fills that bean with area types, a tool type, three map
 * tags and five position reports. It then calls each service job once in turn and prints each
 * result as JSON. The order matters: types come first so areas can find their colour or icon, and
 * tags come before reports, whose area ids "1" and "2" point at the first two tags as numbered in
 * the order they were added.
 */
package com.ai.bss.location.rescue;

import com.ai.abc.api.model.CommonRequest;
import com.ai.bss.location.rescue.service.interfaces.LocationManagementService;
import com.ai.bss.location.rescue.service.interfaces.MapTagManageService;
import com.ai.bss.standin.InMemoryServices;
import com.ai.bss.worker.model.MapTagInfoDto;
import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Starts the services with the in-memory stand-in, feeds it and runs every job once.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Scanning the com.ai.bss root also picks up the @Service bean in com.ai.bss.standin, and
        // try-with-resources closes the context after the last job.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.ai.bss")) {
            LocationManagementService location = context.getBean(LocationManagementService.class);
            MapTagManageService mapTag = context.getBean(MapTagManageService.class);
            InMemoryServices downstream = context.getBean(InMemoryServices.class);

            downstream.addBusinessType("mine", "#ff0000");
            downstream.addBusinessType("store", "#00ff00");
            downstream.addToolType("truck", "/icons/truck.png");
            print("add", mapTag.addMapTagInfo(tag("矿区A", "mine", "org1", null, null)));
            // This tag has no business type, only a core entity of type "truck", so this area is
            // expected to show the truck icon rather than a colour.
            mapTag.addMapTagInfo(tag("救援车", null, "org1", "truck-7", "truck"));
            mapTag.addMapTagInfo(tag("仓库", "store", "org2", null, null));
            // e1 reports twice; the store keeps both reports for the trace but only the later one
            // as e1's current position.
            downstream.reportPosition("e1", "1", "39.90", "116.40", "{\"tagList\":[\"000\"]}", "2026-12-17 08:00");
            downstream.reportPosition("e1", "1", "39.91", "116.41", "{\"tagList\":[\"010\"]}", "2026-12-17 08:05");
            // With two codes, e2's status is expected to be the higher one, "040".
            downstream.reportPosition("e2", "1", "39.92", "116.42", "{\"tagList\":[\"015\",\"040\"]}", "2026-12-17 08:05");
            downstream.reportPosition("e3", "2", "39.93", "116.43", "{}", "2026-12-17 08:05");
            // A null area id matches no stored area, so e4 lands among the positions outside any
            // area.
            downstream.reportPosition("e4", null, "39.80", "116.30", "{\"tagList\":[\"030\"]}", "2026-12-17 08:05");

            print("loadLocationDetails", location.loadLocationDetails());
            print("loadEmployeeStatusCount", location.loadEmployeeStatusCount());
            print("queryEmployeeTrace e1", location.queryEmployeeTrace(condition("entityId", "e1"), 1, 10));
            // e9 never reported, so the tests expect code "505" here in place of a trace.
            print("queryEmployeeTrace e9 (no reports)", location.queryEmployeeTrace(condition("entityId", "e9"), 1, 10));
            print("queryPageMapTagInfo mine", mapTag.queryPageMapTagInfo(Collections.singletonMap("mapAreaType", "mine"), 1, 10));
            print("queryOneMapTagInfo 3", mapTag.queryOneMapTagInfo(Collections.singletonMap("mapTagId", "3")));
            print("queryMapAreaTypeList", mapTag.queryMapAreaTypeList(new CommonRequest<>(null)));
            // Setting mapAreaId to "1" makes the modify act on the first tag; with no id, the
            // store answers "404".
            MapTagInfoDto renamed = tag("矿区B", "mine", "org1", null, null);
            renamed.setMapAreaId("1");
            print("modifyMapTagInfo 1", mapTag.modifyMapTagInfo(renamed));
            print("deleteMapTagInfo 2", mapTag.deleteMapTagInfo(Arrays.asList("2")));
            // tag() stores the organisation id in entityId, so this key selects org1's areas.
            print("queryAllMapAreaByOrg org1", mapTag.queryAllMapAreaByOrg(condition("entityId", "org1")));
        }
    }

    /**
     * mapAreaId stays null so that the store numbers the tag itself.
     */
    static MapTagInfoDto tag(String name, String businessType, String orgId, String coreEntityId, String coreEntityType) {
        MapTagInfoDto dto = new MapTagInfoDto();
        dto.setMapAreaName(name);
        dto.setBusinessType(businessType);
        dto.setEntityId(orgId);
        dto.setCoreEntityId(coreEntityId);
        dto.setCoreEntityType(coreEntityType);
        return dto;
    }

    static Map<String, Object> condition(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static void print(String job, Object result) {
        System.out.println(job + ": " + JSON.toJSONString(result));
    }
}

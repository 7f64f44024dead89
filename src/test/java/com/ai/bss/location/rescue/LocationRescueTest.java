/*
 * Checks each job of the location and map tag services against the in-memory downstream bean, then
 * the status and area rules those jobs are expected to follow. Each test builds its own Spring
 * context, so the store starts empty, map tag ids restart at "1", and only the "mine" type and the
 * "truck" tool are known; areas of other types get no colour. Tests add tags and report positions
 * first, then call the job and inspect its answer.
 */
package com.ai.bss.location.rescue;

import static com.ai.bss.location.rescue.Example.condition;
import static com.ai.bss.location.rescue.Example.tag;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.abc.api.model.CommonRequest;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.location.rescue.model.EbcEntityPosition;
import com.ai.bss.location.rescue.model.EbcMapArea;
import com.ai.bss.location.rescue.service.interfaces.LocationManagementService;
import com.ai.bss.location.rescue.service.interfaces.MapTagManageService;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.standin.InMemoryServices;
import com.ai.bss.worker.model.MapTagInfoDto;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class LocationRescueTest {

    private AnnotationConfigApplicationContext context;
    private LocationManagementService location;
    private MapTagManageService mapTag;
    private InMemoryServices downstream;

    @BeforeEach
    void start() {
        // Reusing one context would keep earlier tags and shift their ids, which would break
        // lookups such as nameOf("1").
        context = new AnnotationConfigApplicationContext("com.ai.bss");
        location = context.getBean(LocationManagementService.class);
        mapTag = context.getBean(MapTagManageService.class);
        downstream = context.getBean(InMemoryServices.class);
        downstream.addBusinessType("mine", "#ff0000");
        downstream.addToolType("truck", "/truck.png");
    }

    @AfterEach
    void stop() {
        context.close();
    }

    /**
     * Tags must arrive quoted and comma-separated: "\"015\",\"040\"" becomes
     * {"tagList":["015","040"]}. Coordinates and time are fixed because these tests only read
     * statuses.
     */
    private void report(String entityId, String mapAreaId, String tags) {
        downstream.reportPosition(entityId, mapAreaId, "39.9", "116.4", "{\"tagList\":[" + tags + "]}", "08:00");
    }

    private List<EbcMapArea> mapAreas() throws Exception {
        // Unchecked cast of the data map's "aggregatedMapAreaList" entry; tests below rely on its
        // areas coming in the order the tags were added.
        return (List<EbcMapArea>) location.loadLocationDetails().getData().get("aggregatedMapAreaList");
    }

    // one test a job

    @Test
    void loadLocationDetailsGroupsEmployeesByArea() throws Exception {
        mapTag.addMapTagInfo(tag("A", "mine", "org1", null, null));
        // e1 sits in area "1", the only tag; e2 has no area and is expected among the unaggregated
        // positions with its own status, "030".
        report("e1", "1", "\"010\"");
        report("e2", null, "\"030\"");
        Map<String, Object> view = location.loadLocationDetails().getData();
        EbcMapArea area = ((List<EbcMapArea>) view.get("aggregatedMapAreaList")).get(0);
        assertEquals("#ff0000", area.getAreaColor());
        assertEquals(1, area.getEmployeeCount());
        assertEquals("010", area.getLocationStatus());
        List<EbcEntityPosition> outside = (List<EbcEntityPosition>) view.get("unaggregatedEntityPositionList");
        assertEquals("030", outside.get(0).getLocationStatus());
    }

    @Test
    void loadEmployeeStatusCountCountsCodesOutsideTheBucketsInAllNumOnly() throws Exception {
        report("e1", null, "\"000\"");
        report("e2", null, "\"010\"");
        report("e3", null, "\"030\"");
        report("e4", null, "\"040\"");
        // "099" belongs to none of the four buckets that 000, 010, 030 and 040 fill, so allNum is
        // 5 while the buckets add up to 4.
        report("e5", null, "\"099\"");
        Map<String, Integer> counts = location.loadEmployeeStatusCount();
        assertEquals(Arrays.asList(1, 1, 1, 1, 5), Arrays.asList(counts.get("normalNum"), counts.get("violationNum"),
                counts.get("offlineNum"), counts.get("sosNum"), counts.get("allNum")));
    }

    @Test
    void queryEmployeeTraceListsCoordinatesAndAnswers505WithoutReports() throws Exception {
        // No tag JSON is given, since the trace is expected to need only coordinates and time.
        downstream.reportPosition("e1", null, "1.0", "2.0", null, "08:00");
        downstream.reportPosition("e1", null, "1.5", "2.5", null, "08:05");
        Map<String, Object> trace = location.queryEmployeeTrace(condition("entityId", "e1"), 1, 10).getData();
        assertEquals(2, trace.get("traceNum"));
        // Each coordArray row is latitude, longitude and createDate; row 1 is the second report,
        // so reports keep their order.
        assertArrayEquals(new String[] {"1.5", "2.5", "08:05"}, ((String[][]) trace.get("coordArray"))[1]);
        assertEquals("505", location.queryEmployeeTrace(condition("entityId", "e9"), 1, 10).getCode());
    }

    @Test
    void queryPageMapTagInfoFiltersMapAreaTypeOnBusinessType() throws Exception {
        mapTag.addMapTagInfo(tag("A", "mine", "org1", null, null));
        mapTag.addMapTagInfo(tag("B", "store", "org1", null, null));
        mapTag.addMapTagInfo(tag("C", "mine", "org1", null, null));
        // Page 2 with size 1: of the two "mine" rows, A and C, skipping (2-1)*1 = 1 row leaves C,
        // while total counts both matches, not just the page.
        PageBean<Map<String, Object>> page =
                mapTag.queryPageMapTagInfo(Collections.singletonMap("mapAreaType", "mine"), 2, 1).getData();
        assertEquals(2, page.getTotal());
        assertEquals("C", page.getData().get(0).get("mapAreaName"));
    }

    @Test
    void queryOneMapTagInfoFindsTheTagById() throws Exception {
        mapTag.addMapTagInfo(tag("A", "mine", "org1", null, null));
        mapTag.addMapTagInfo(tag("B", "mine", "org1", null, null));
        // Tags are numbered 1, 2, … in the order added, so B gets "2".
        assertEquals("B", nameOf("2"));
    }

    /**
     * Returns null when no tag has that id, which is how the delete check below sees that the tag
     * is gone.
     */
    private Object nameOf(String mapTagId) throws Exception {
        List<Map<String, Object>> rows = mapTag.queryOneMapTagInfo(Collections.singletonMap("mapTagId", mapTagId)).getData();
        return rows.isEmpty() ? null : rows.get(0).get("mapAreaName");
    }

    @Test
    void queryMapAreaTypeListAnswersTheBusinessTypes() {
        // The first business type is "mine", seeded in start with colour #ff0000.
        assertEquals("#ff0000", mapTag.queryMapAreaTypeList(new CommonRequest<>(null)).getData().get(0).getColor());
    }

    @Test
    void addModifyAndDeleteMapTagInfo() throws Exception {
        mapTag.addMapTagInfo(tag("A", "mine", "org1", null, null));
        assertEquals("A", nameOf("1"));
        MapTagInfoDto renamed = tag("A2", "mine", "org1", null, null);
        renamed.setMapAreaId("1");
        // "0" is the code that CommonResponse.ok sets.
        assertEquals("0", mapTag.modifyMapTagInfo(renamed).getCode());
        assertEquals("A2", nameOf("1"));
        mapTag.deleteMapTagInfo(Collections.singletonList("1"));
        assertNull(nameOf("1"));
    }

    @Test
    void queryAllMapAreaByOrgAnswersTheOrganisationsAreas() throws Exception {
        mapTag.addMapTagInfo(tag("A", "mine", "org1", null, null));
        mapTag.addMapTagInfo(tag("B", "mine", "org2", null, null));
        // The entityId condition holds the organisation id that tag() stored, so only B, of org2,
        // matches.
        List<Map<String, Object>> areas = mapTag.queryAllMapAreaByOrg(condition("entityId", "org2")).getData();
        assertEquals(1, areas.size());
        assertEquals("B", areas.get(0).get("mapAreaName"));
    }

    // the rules the jobs rest on

    @Test
    void employeeStatusIsTheHighestTagCodeAndOtherwise000() {
        EntityPosition position = new EntityPosition();
        // The codes are out of order, and "040" is the highest of the three and wins; "{}" has no
        // tagList, so the status falls back to "000".
        position.setCharValueSet("{\"tagList\":[\"010\",\"040\",\"015\"]}");
        assertEquals("040", location.getEntityPositionStatus(position));
        position.setCharValueSet("{}");
        assertEquals("000", location.getEntityPositionStatus(position));
    }

    @Test
    void areaStatusIsTheHighestOfItsEmployeesAndNullWithNone() throws Exception {
        mapTag.addMapTagInfo(tag("A", "mine", "org1", null, null));
        mapTag.addMapTagInfo(tag("B", "mine", "org1", null, null));
        // Both employees are in area 1, so its status is the higher "040"; area 2 has nobody, and
        // its status is expected to stay null.
        report("e1", "1", "\"040\"");
        report("e2", "1", "\"010\"");
        List<EbcMapArea> areas = mapAreas();
        assertEquals("040", areas.get(0).getLocationStatus());
        assertNull(areas.get(1).getLocationStatus());
    }

    @Test
    void employeeListedTwiceInAnAreaCountsOnce() throws Exception {
        EntityPosition position = new EntityPosition();
        position.setEntityId("e1");
        MapArea area = new MapArea();
        area.setBusinessType("mine");
        // The same position object twice, with one entityId e1, is expected to count as one
        // employee.
        area.setEntityPositionList(Arrays.asList(position, position));
        assertEquals(1, location.getMapAreaAllStatus(Collections.singletonList(area)).get(0).getEmployeeCount());
    }

    @Test
    void areaGetsToolIconOrTypeColourAndIsLeftOutWithNeither() throws Exception {
        // The third tag has neither a known type ("river") nor a known tool type ("boat"), so only
        // two areas come back, the tool area first as added.
        mapTag.addMapTagInfo(tag("tool", null, "org1", "t1", "truck"));
        mapTag.addMapTagInfo(tag("typed", "mine", "org1", null, null));
        mapTag.addMapTagInfo(tag("unknown", "river", "org1", "t2", "boat"));
        List<EbcMapArea> areas = mapAreas();
        assertEquals(2, areas.size());
        assertEquals("/truck.png", areas.get(0).getToolIconUrl());
        assertEquals("#ff0000", areas.get(1).getAreaColor());
    }

    @Test
    void emptyMapViewStillHasBothKeys() throws Exception {
        // With nothing added, both lists should still be present and empty, not null or missing.
        Map<String, Object> view = location.loadLocationDetails().getData();
        assertTrue(((List<?>) view.get("aggregatedMapAreaList")).isEmpty());
        assertTrue(((List<?>) view.get("unaggregatedEntityPositionList")).isEmpty());
    }
}

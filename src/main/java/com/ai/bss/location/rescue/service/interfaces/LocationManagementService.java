package com.ai.bss.location.rescue.service.interfaces;

import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.location.rescue.model.EbcEntityPosition;
import com.ai.bss.location.rescue.model.EbcMapArea;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;

import java.util.List;
import java.util.Map;

public interface LocationManagementService {
	/**
	 * 查询所有区域及人员定位信息
	 *
	 * @return
	 * @throws Exception
	 */
	public CommonResponse<Map<String, Object>> loadLocationDetails() throws Exception;

	/**
	 * 统计各状态人员数量
	 *
	 * @return
	 * @throws Exception
	 */
	public Map<String, Integer> loadEmployeeStatusCount() throws Exception;

	/**
	 * 查询人员轨迹
	 *
	 * @param requestMap
	 * @return
	 * @throws Exception
	 */
	public CommonResponse<Map<String, Object>> queryEmployeeTrace(Map<String, Object> requestMap, int pageNumber,
			int pageSize) throws Exception;

	/**
	 * 设置区域的图标, 颜色, 人员及状态
	 *
	 * @param mapAreaList
	 * @return
	 * @throws Exception
	 */
	public List<EbcMapArea> getMapAreaAllStatus(List<MapArea> mapAreaList) throws Exception;

	/**
	 * 设置人员的状态
	 *
	 * @param entityPositionList
	 * @return
	 * @throws Exception
	 */
	public List<EbcEntityPosition> getEmployeeAllStatus(List<EntityPosition> entityPositionList) throws Exception;

	/**
	 * 获取人员状态
	 *
	 * @param entityPosition
	 * @return
	 */
	public String getEntityPositionStatus(EntityPosition entityPosition);
}

package com.ai.bss.location.rescue.service.interfaces;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.position.model.MapAreaBusinessType;
import com.ai.bss.worker.model.MapTagInfoDto;

import java.util.List;
import java.util.Map;

/**
 * Contract for map tag records. The paged and single lookups take filters as a string map, but the
 * organisation area query takes an object map. Every method except the type list query may throw a
 * checked Exception, which callers must handle or propagate.
 */
public interface MapTagManageService {
	/**
	 * 查询描点信息
	 *
	 * @param map
	 * @return
	 */
	public CommonResponse<PageBean<Map<String, Object>>> queryPageMapTagInfo(Map<String, String> map, int pageNo,
			int pageSize) throws Exception;
	
	/**
	 * 查询描点详细信息
	 * 
	 * @param map
	 * @return
	 * @throws Exception
	 */
	public CommonResponse<List<Map<String, Object>>> queryOneMapTagInfo(Map<String, String> map) throws Exception;
	
	/**
	 * 查询描点类型
	 *
	 * @param request
	 * @return
	 */
	public CommonResponse<List<MapAreaBusinessType>> queryMapAreaTypeList(CommonRequest<Void> request);

	/**
	 * 添加描点信息
	 *
	 * @param dto
	 * @return
	 */
	public CommonResponse<Void> addMapTagInfo(MapTagInfoDto dto) throws Exception;

	/**
	 * 修改描点信息
	 *
	 * @param dto
	 * @return
	 */
	public CommonResponse<Void> modifyMapTagInfo(MapTagInfoDto dto) throws Exception;

	/**
	 * 删除描点信息
	 *
	 * @param list
	 * @return
	 */
	public CommonResponse<Void> deleteMapTagInfo(List<String> list) throws Exception;

	/**
	 * 查询组织对应的下的所有区域
	 *
	 * @param paramMap
	 * @return
	 */
	public CommonResponse<List<Map<String, Object>>> queryAllMapAreaByOrg(Map<String, Object> paramMap)
			throws Exception;

}

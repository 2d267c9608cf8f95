/*
 * Reads every case type row from the ArendeDB data source and turns each row into a CaseTypeData
 * through the inner row mapper. The jdbcTemplate field comes from PersistenceBase and is only
 * built in init, so getCaseTypeList depends on init having run first.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.CaseTypeDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

/**
 * Implementation of CaseTypeDAO which uses Spring JDBCTemplate
 */
@Stateless
public class CaseTypeDAOImpl extends PersistenceBase<CaseTypeData> implements CaseTypeDAO {
	
	private static final String TABLE_NAME = getTableName("ArendeDB", "CASE_TYPE");
	
	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	@PostConstruct
	public void init(){
		// This runs here rather than in a constructor because the container injects dataSource
		// only after construction.
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
	
	public Collection<CaseTypeData> getCaseTypeList() {
		// Rows come back sorted by NAME. With select *, the mapper picks out the columns it needs
		// by name and ignores any others.
		String sql = "select * from " + TABLE_NAME + " order by name";
		
		Collection<CaseTypeData> data = jdbcTemplate.query(sql, new CaseTypeDataRowMapper());
		return data;
	}

	private class CaseTypeDataRowMapper implements RowMapper<CaseTypeData> {
		/**
		 * Builds one CaseTypeData per row and does not use rowNum.
		 */
		public CaseTypeData mapRow(ResultSet resultSet, int rowNum) throws SQLException {
			CaseTypeData caseTypeData = new CaseTypeData();
			
			caseTypeData.setCaseTypeId(resultSet.getString("CASE_TYPE_ID"));
			caseTypeData.setExternalType(resultSet.getString("EXTERNAL_TYPE"));
			caseTypeData.setInformation(resultSet.getString("INFORMATION"));
			caseTypeData.setName(resultSet.getString("NAME"));
			caseTypeData.setParentCaseTypeId(resultSet.getString("PARENT_CASE_TYPE_ID"));
			caseTypeData.setShortName(resultSet.getString("SHORT_NAME"));
			caseTypeData.setTypeOfCase(resultSet.getString("TYPE_OF_CASE"));
			caseTypeData.setUrl(resultSet.getString("URL"));
			caseTypeData.setWorkOrderCode(resultSet.getString("WORK_ORDER_CODE"));
			// getLong and getInt return 0 for SQL NULL, so a missing group id or utility group reads
			// as 0, not null; a missing version stays null (the first case engine).
			caseTypeData.setWorkOrderGroupId(resultSet.getLong("WORK_ORDER_GROUP_ID"));
			// For example, a stored 2 gives version 2, while a stored 0 and SQL NULL both give
			// null, so the two cannot be told apart here.
			caseTypeData.setCaseHandlingVersion(resultSet.getInt("CASE_HANDLING_VERSION") != 0 ? resultSet.getInt("CASE_HANDLING_VERSION") : null);
			caseTypeData.setUtilityTypeGroup(resultSet.getInt("UTILITY_TYPE_GROUP"));
			
			return caseTypeData;
		}
	}

}

/*
 * Manages access-control services: a filtered search, an existence check, creation with a sequence
 * id, update and delete. The search builds its SQL piece by piece with named parameters and joins
 * each service to its application row. The other methods use positional parameters or an
 * InsertUpdater. All statements go through the template that init creates from the injected data
 * source, and create and update share getInsertUpdater.
 */
package com.norlelor.wms.core.service.internal.dao.acs.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.acs.AcsServiceServiceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.util.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;

@Stateless
public class AcsServiceServiceDAOImpl extends PersistenceBase implements AcsServiceServiceDAO {

	// Table names
	private static final String SEQUENCE_NAME = getTableName("ArendeDB", "ACSSERVICE_ID_SEQ");
	/**
	 * Table and sequence names are resolved once at class load, through getTableName with the
	 * ArendeDB key.
	 */
	private static final String ACS_APPLICATION_TABLE_NAME = getTableName("ArendeDB", "ACS_APPLICATION");
	private static final String ACS_SERVICE_TABLE_NAME = getTableName("ArendeDB", "ACS_SERVICE");
	
	@Resource(name = "ArendeDB")
	private DataSource dataSource;
	
	/**
	 * Runs after dataSource has been injected, so the template it assigns to the inherited
	 * jdbcTemplate field never wraps a null data source.
	 */
	@PostConstruct
	public void init() {
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}	
	
	@Override
	public List<AcsServiceBeanData> searchAcsService(AcsServiceBeanData filter) {
		
		StringBuilder sql = new StringBuilder();
		MapSqlParameterSource namedParameters = new MapSqlParameterSource();
		sql.append(
				"SELECT S.SERVICEID, S.SERVICENAME, S.DESCRIPTION, S.ACCESSREAD, S.ACCESSCREATE, S.ACCESSMODIFY, S.ACCESSDELETE, S.APPLICATIONID, A.APPLICATIONNAME, S.ACTIVE "
				);
		// This is an inner join, so services whose APPLICATIONID has no ACS_APPLICATION row are
		// never returned.
		sql.append(" FROM " + ACS_SERVICE_TABLE_NAME + " S, " 
				+ ACS_APPLICATION_TABLE_NAME + " A WHERE S.APPLICATIONID = A.APPLICATIONID");

		// Each filter field adds one AND clause and one named parameter, but only when
		// StringUtil.isBlank reports it as not blank. A filter with every field blank therefore
		// lists all joined services. Clause text and parameter name must stay in step, for example
		// :serviceId with "serviceId".
		if (!StringUtil.isBlank(filter.getServiceId())) {
			sql.append(" AND S.SERVICEID = :serviceId ");
			namedParameters.addValue("serviceId", filter.getServiceId());
		}
		if (!StringUtil.isBlank(filter.getServiceName())) {
			sql.append(" AND S.SERVICENAME like :serviceName ");
			// The trailing % makes this a prefix match: a filter name of "Ord" binds "Ord%", which
			// matches "Order" but not "Reorder".
			namedParameters.addValue("serviceName", filter.getServiceName() + "%");
		}
		if (!StringUtil.isBlank(filter.getAccessRead())) {
			sql.append(" AND S.ACCESSREAD = :accessRead ");
			namedParameters.addValue("accessRead", filter.getAccessRead());
		}	
		if (!StringUtil.isBlank(filter.getAccessCreate())) {
			sql.append(" AND S.ACCESSCREATE = :accessCreate ");
			namedParameters.addValue("accessCreate", filter.getAccessCreate());
		}	
		if (!StringUtil.isBlank(filter.getAccessModify())) {
			sql.append(" AND S.ACCESSMODIFY = :accessModify ");
			namedParameters.addValue("accessModify", filter.getAccessModify());
		}	
		if (!StringUtil.isBlank(filter.getAccessDelete())) {
			sql.append(" AND S.ACCESSDELETE = :accessDelete ");
			namedParameters.addValue("accessDelete", filter.getAccessDelete());
		}	
		if (!StringUtil.isBlank(filter.getActive())) {
			sql.append(" AND S.ACTIVE = :active ");
			namedParameters.addValue("active", filter.getActive());
		}	
		
		sql.append(" ORDER BY S.SERVICENAME");	
		
		// The named parameters go through the template's query overload that takes a
		// MapSqlParameterSource, and rows are mapped by AcsServiceRowMapper in service-name order.
		return this.jdbcTemplate.query(sql.toString(), new AcsServiceRowMapper(), namedParameters);
	}	
	
	@Override
	public int findAcsServiceByPK(String serviceId) {
		String sql = "SELECT SERVICEID FROM " + ACS_SERVICE_TABLE_NAME + " WHERE SERVICEID = ?";
		
		try {
			// Returns the matched SERVICEID, or 0 when there is no row and
			// EmptyResultDataAccessException is thrown.
			return this.jdbcTemplate.queryForInt(sql, new Object[] { serviceId });
		} catch (EmptyResultDataAccessException e) {
			return 0;
		}		
	}
	
	@Override
	public void createService(AcsServiceBeanData serviceData) {
		// The sequence id is stored on the caller's bean before getInsertUpdater reads it, so the
		// inserted SERVICEID and the bean agree afterwards.
		serviceData.setServiceId(String.valueOf(getIdFromSeq(SEQUENCE_NAME)));

		InsertUpdater insertUpdater = getInsertUpdater(serviceData, ACS_SERVICE_TABLE_NAME);
		this.jdbcTemplate.updateOrCreate(insertUpdater);		
	}	
	
	@Override
	public void updateService(AcsServiceBeanData serviceData) {
		InsertUpdater insertUpdater = getInsertUpdater(serviceData, ACS_SERVICE_TABLE_NAME);
		// Limits the statement to the row whose SERVICEID equals the bean's id.
		insertUpdater.where("SERVICEID", serviceData.getServiceId());
		this.jdbcTemplate.updateOrCreate(insertUpdater);
	}		
	
	@Override
	public void removeAcsService(AcsServiceBeanData serviceData) {
		// Deletes only the service row; group rights that refer to it are not touched here.
		this.jdbcTemplate.update("DELETE FROM " + ACS_SERVICE_TABLE_NAME + " where SERVICEID = ?", new Object[] { serviceData.getServiceId() });
	}
		
	/**
	 * Unlike the group DAOs, this passes values as the bean holds them. SERVICEID stays a string
	 * and no KSSUtil.NVL is applied, so null fields reach InsertUpdater as null.
	 */
	private InsertUpdater getInsertUpdater(AcsServiceBeanData serviceData, String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		insertUpdater.field("SERVICEID", serviceData.getServiceId());
		insertUpdater.field("SERVICENAME", serviceData.getServiceName());
		insertUpdater.field("DESCRIPTION", serviceData.getDescription());
		insertUpdater.field("ACCESSREAD", serviceData.getAccessRead());
		insertUpdater.field("ACCESSCREATE", serviceData.getAccessCreate());
		insertUpdater.field("ACCESSMODIFY", serviceData.getAccessModify());
		insertUpdater.field("ACCESSDELETE", serviceData.getAccessDelete());
		// Application id is always 1
		insertUpdater.field("APPLICATIONID", 1);
		insertUpdater.field("ACTIVE", serviceData.getActive());

		return insertUpdater;
	}
	
	@SuppressWarnings("synthetic-access")
	private class AcsServiceRowMapper implements RowMapper<AcsServiceBeanData> {
		/**
		 * Maps the ten selected columns by name, including APPLICATIONNAME from the joined table,
		 * and reads every value as a string.
		 */
		public AcsServiceBeanData mapRow(ResultSet rs, int i) throws SQLException {	
			AcsServiceBeanData result = new AcsServiceBeanData();

			result.setServiceId(rs.getString("SERVICEID"));
			result.setServiceName(rs.getString("SERVICENAME"));
			result.setDescription(rs.getString("DESCRIPTION"));
			result.setAccessRead(rs.getString("ACCESSREAD"));
			result.setAccessCreate(rs.getString("ACCESSCREATE"));
			result.setAccessModify(rs.getString("ACCESSMODIFY"));
			result.setAccessDelete(rs.getString("ACCESSDELETE"));
			result.setApplicationId(rs.getString("APPLICATIONID"));
			result.setApplicationName(rs.getString("APPLICATIONNAME"));
			result.setActive(rs.getString("ACTIVE"));

			return result;
		}		
	}
}

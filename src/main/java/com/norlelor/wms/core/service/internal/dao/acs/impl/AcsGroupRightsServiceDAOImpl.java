/*
 * Reads and writes the rows that grant a group read, create, modify and delete flags on a service.
 * Each bean builds its JDBC template from the injected data source in init, and every query and
 * update then goes through that template. Writes turn an AcsGroupRightVO into an InsertUpdater and
 * hand it to updateOrCreate, and removal deletes by group id. Reads join the rights table with the
 * service or group table and turn each row into a value object through a private row mapper.
 */
package com.norlelor.wms.core.service.internal.dao.acs.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.acs.AcsGroupRightsServiceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsgroup.AcsGroupRightVO;
import se.melritix.kss.util.KSSUtil;

@Stateless
public class AcsGroupRightsServiceDAOImpl extends PersistenceBase implements AcsGroupRightsServiceDAO {

	// Table names
	private static final String ACS_GROUP_RIGHT_TABLE_NAME = getTableName("ArendeDB", "ACS_GROUPRIGHT");
	/**
	 * Table names are resolved once, at class load, through getTableName with the ArendeDB key,
	 * and are concatenated into the SQL text rather than bound as parameters.
	 */
	private static final String ACS_SERVICE_TABLE_NAME = getTableName("ArendeDB", "ACS_SERVICE");
	private static final String ACS_GROUP_TABLE_NAME = getTableName("ArendeDB", "ACS_GROUP");
	
	@Resource(name = "ArendeDB")
	private DataSource dataSource;
	
	/**
	 * Runs after the container has injected dataSource, so the template is built on a set data
	 * source; building it in a field initializer or constructor would see null. It assigns the
	 * inherited jdbcTemplate field that every method below uses.
	 */
	@PostConstruct
	public void init() {
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}	
	
	@Override
	public void createGroupRight(AcsGroupRightVO groupRight) {
		// The VO's group and service ids must be numeric strings, because getInsertUpdater parses
		// them with Integer.parseInt; a null or non-numeric id throws NumberFormatException before
		// any SQL runs.
		InsertUpdater insertUpdater = getInsertUpdater(groupRight, ACS_GROUP_RIGHT_TABLE_NAME);
		this.jdbcTemplate.updateOrCreate(insertUpdater);		
	}
	
	
	@Override
	public void removeAcsGroupRights(String groupId) {
		// Removes every rights row of the group in one statement; the service and group rows
		// themselves are left as they are.
		String sql = "DELETE FROM " + ACS_GROUP_RIGHT_TABLE_NAME + " WHERE GROUPID = ?";
		this.jdbcTemplate.update(sql, new Object[] { groupId });
	}	

	@Override
	public List<AcsGroupRightVO> getGroupRights(String groupId) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT GR.GROUPID, GR.SERVICEID, S.SERVICENAME, GR.ACCESSREAD, GR.ACCESSCREATE, GR.ACCESSMODIFY, GR.ACCESSDELETE ");
		sql.append(" FROM ").append(ACS_GROUP_RIGHT_TABLE_NAME).append(" GR, ").append(ACS_SERVICE_TABLE_NAME).append(" S");
		// This is an inner join, so a rights row whose SERVICEID has no matching ACS_SERVICE row
		// is not returned.
		sql.append(" WHERE GR.SERVICEID=S.SERVICEID");
		sql.append(" AND GR.GROUPID = ?");
		sql.append(" ORDER BY S.SERVICENAME ");	

		// Each row is mapped by AcsGroupRightRowMapper, and the list comes back sorted by service
		// name.
		return this.jdbcTemplate.query(sql.toString(), new AcsGroupRightRowMapper(), new Object[] { groupId });
	}
	
	@Override
	public List<AcsGroupBeanData> getGroupsByService(String serviceId) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT GR.GROUPID, G.GROUPNAME, G.DESCRIPTION, G.ACTIVE ");
		sql.append(" FROM ").append(ACS_GROUP_RIGHT_TABLE_NAME).append(" GR, ").append(ACS_GROUP_TABLE_NAME).append(" G");
		// Yields one row for each rights row of the service, joined to its group and sorted by
		// group name; rights rows whose group is missing from ACS_GROUP are dropped.
		sql.append(" WHERE GR.GROUPID = G.GROUPID");
		sql.append(" AND GR.SERVICEID = ?");
		sql.append(" ORDER BY G.GROUPNAME ");	

		return this.jdbcTemplate.query(sql.toString(), new AcsGroupRowMapper(), new Object[] { serviceId });
	}
	
	@SuppressWarnings("synthetic-access")
	private class AcsGroupRightRowMapper implements RowMapper<AcsGroupRightVO> {
		/**
		 * Copies the seven selected columns by name, reading the ids as strings; the row index i
		 * is not used.
		 */
		public AcsGroupRightVO mapRow(ResultSet rs, int i) throws SQLException {	
			AcsGroupRightVO result = new AcsGroupRightVO();

			result.setGroupId(rs.getString("GROUPID"));
			result.setServiceId(rs.getString("SERVICEID"));
			result.setServiceName(rs.getString("SERVICENAME"));
			result.setAccessRead(rs.getString("ACCESSREAD"));
			result.setAccessCreate(rs.getString("ACCESSCREATE"));
			result.setAccessModify(rs.getString("ACCESSMODIFY"));
			result.setAccessDelete(rs.getString("ACCESSDELETE"));

			return result;
		}		
	}
	
	@SuppressWarnings("synthetic-access")
	private class AcsGroupRowMapper implements RowMapper<AcsGroupBeanData> {
		public AcsGroupBeanData mapRow(ResultSet rs, int i) throws SQLException {	
			AcsGroupBeanData result = new AcsGroupBeanData();

			result.setGroupId(rs.getString("GROUPID"));
			result.setGroupName(rs.getString("GROUPNAME"));
			result.setDescription(rs.getString("DESCRIPTION"));
			result.setActive(rs.getString("ACTIVE"));

			return result;
		}		
	}
	
	/**
	 * Builds the column values for one rights row: both ids are converted to int, and each access
	 * flag is passed through KSSUtil.NVL. No where condition is added here.
	 */
	private InsertUpdater getInsertUpdater(AcsGroupRightVO groupRight, String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		insertUpdater.field("GROUPID", Integer.parseInt(groupRight.getGroupId()));
		insertUpdater.field("SERVICEID", Integer.parseInt(groupRight.getServiceId()));
		insertUpdater.field("ACCESSREAD", KSSUtil.NVL(groupRight.getAccessRead()));
		insertUpdater.field("ACCESSCREATE", KSSUtil.NVL(groupRight.getAccessCreate()));
		insertUpdater.field("ACCESSMODIFY", KSSUtil.NVL(groupRight.getAccessModify()));
		insertUpdater.field("ACCESSDELETE", KSSUtil.NVL(groupRight.getAccessDelete()));
		return insertUpdater;
	}
}

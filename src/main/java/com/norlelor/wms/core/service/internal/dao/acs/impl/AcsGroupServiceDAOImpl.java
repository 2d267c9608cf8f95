/*
 * Manages access-control groups: search, existence check, loading, creating, updating and deleting
 * rows of the group table. Search delegates to OracleAcsGroupDAO on a connection supplied by
 * ManualConnectionHandler. The other methods use the JDBC template that init builds from the
 * injected data source. Create and update share getInsertUpdater, and create first draws a new id
 * from the group sequence.
 */
package com.norlelor.wms.core.service.internal.dao.acs.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.acs.AcsGroupServiceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;

import se.melritix.kss.ejb.dao.acsadmin.OracleAcsGroupDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.util.KSSUtil;

@Stateless
public class AcsGroupServiceDAOImpl extends PersistenceBase implements AcsGroupServiceDAO {

	// Table names
	private static final String SEQUENCE_NAME = getTableName("ArendeDB", "ACSGROUP_ID_SEQ");
	private static final String ACS_GROUP_TABLE_NAME = getTableName("ArendeDB", "ACS_GROUP");
	
	@Resource(name = "ArendeDB")
	private DataSource dataSource;
	
	@PostConstruct
	public void init() {
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}	
	
	@Override
	public List<AcsGroupBeanData> searchAcsGroup(final AcsGroupBeanData filter) {
		
		// filter is final so the anonymous handler can capture it. runDAOCalls receives a
		// Connection from the handler built on this.dataSource, and whatever it returns is what
		// runQuery yields.
		List<AcsGroupBeanData> result = new ManualConnectionHandler<List<AcsGroupBeanData>>(
				this.dataSource) {

			@Override
			public List<AcsGroupBeanData> runDAOCalls(Connection conn) throws DAOException {
				OracleAcsGroupDAO dao = new OracleAcsGroupDAO();
				// The raw List cast returns the DAO's result as List<AcsGroupBeanData> without any
				// compile-time check of its elements.
				return (List) dao.searchAcsGroup(filter, conn);
			}
		}.runQuery();

		return result;
	}	
	
	
	@Override
	public int findAcsGroupByPK(String groupId) {
		// Returns the matching GROUPID itself, or 0 when queryForInt finds no row and throws
		// EmptyResultDataAccessException.
		String sql = "SELECT GROUPID FROM " + ACS_GROUP_TABLE_NAME + " WHERE GROUPID = ?";
		
		try {
			return this.jdbcTemplate.queryForInt(sql, new Object[] { groupId });
		} catch (EmptyResultDataAccessException e) {
			return 0;
		}		
	}
	
	@Override
	public void updateAcsGroup(AcsGroupBeanData groupData) {
		InsertUpdater insertUpdater = getInsertUpdater(groupData, ACS_GROUP_TABLE_NAME);
		// Restricts the statement to the row with this GROUPID; the same id is also written as a
		// column value by getInsertUpdater.
		insertUpdater.where("GROUPID", groupData.getGroupId());
		this.jdbcTemplate.updateOrCreate(insertUpdater);
	}

	@Override
	public void createAcsGroup(AcsGroupBeanData groupData) {
		// The id must be set before getInsertUpdater runs, because that method parses GROUPID as
		// an integer. The caller's bean keeps the new id afterwards.
		groupData.setGroupId(String.valueOf(getIdFromSeq(SEQUENCE_NAME)));

		InsertUpdater insertUpdater = getInsertUpdater(groupData, ACS_GROUP_TABLE_NAME);
		this.jdbcTemplate.updateOrCreate(insertUpdater);		
	}
	
	@Override
	public void removeAcsGroup(AcsGroupBeanData groupData) {
		this.jdbcTemplate.update("DELETE FROM " + ACS_GROUP_TABLE_NAME + " where GROUPID = ?", new Object[] { groupData.getGroupId() });
	}

	@Override
	public AcsGroupBeanData loadGroup(AcsGroupBeanData groupData) {
		String sql = "SELECT GROUPID, GROUPNAME, DESCRIPTION, ACTIVE FROM "
			+ ACS_GROUP_TABLE_NAME + " WHERE GROUPID = ?";
		

		try {
			// Returns null instead of throwing when no group has this id.
			return this.jdbcTemplate.queryForObject(sql, new AcsGroupRowMapper(), new Object[] { groupData.getGroupId() });
		} catch (EmptyResultDataAccessException e) {
			return null;
		}		
	}
	
	/**
	 * GROUPID is parsed with Integer.parseInt, so a null or non-numeric id throws
	 * NumberFormatException; the text columns go through KSSUtil.NVL.
	 */
	private InsertUpdater getInsertUpdater(AcsGroupBeanData groupData, String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		insertUpdater.field("GROUPID", Integer.parseInt(groupData.getGroupId()));
		insertUpdater.field("GROUPNAME", KSSUtil.NVL(groupData.getGroupName()));
		insertUpdater.field("DESCRIPTION", KSSUtil.NVL(groupData.getDescription()));
		insertUpdater.field("ACTIVE", KSSUtil.NVL(groupData.getActive()));
		return insertUpdater;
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
}

/*
 * Maintains the membership links between users and groups. Reading a user's groups delegates to
 * OracleAcsUserGroupDAO on a connection from ManualConnectionHandler. Listing a group's users
 * joins the user and membership tables. Inserts and deletes work directly on the membership table
 * through the template that init builds from the injected data source.
 */
package com.norlelor.wms.core.service.internal.dao.acs.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.acs.AcsUserGroupServiceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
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

import se.melritix.kss.ejb.dao.acsadmin.AcsUserGroupDAO;
import se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserGroupDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.AcsUserGroupVO;

@Stateless
public class AcsUserGroupServiceDAOImpl extends PersistenceBase implements AcsUserGroupServiceDAO {

	// Table names
	private static final String ACS_USERGROUP_TABLE_NAME = getTableName("ArendeDB", "ACS_USERGROUP");
	private static final String ACS_USER_TABLE_NAME = getTableName("ArendeDB", "ACS_USER");
	
	
	@Resource(name = "ArendeDB")
	private DataSource dataSource;
	
	@PostConstruct
	public void init() {
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}	
	
	@Override
	public List<AcsUserGroupVO> getUserGroups(final String userId) {
		// userId is final so the anonymous handler can capture it, and runQuery yields whatever
		// runDAOCalls returns for the Connection it is given.
		List<AcsUserGroupVO> result = new ManualConnectionHandler<List<AcsUserGroupVO>>(
				this.dataSource) {
			
			@Override
			public List<AcsUserGroupVO> runDAOCalls(Connection conn) throws DAOException {
				AcsUserGroupDAO dao = new OracleAcsUserGroupDAO();
				return dao.getUserGroups(userId, conn);
			}
		}.runQuery();

		return result;
	}	
	
	@Override
	public void removeAcsUserFromGroups(String userId) {
		// Removes every membership of the user; the user row itself stays.
		String sql = "DELETE FROM " + ACS_USERGROUP_TABLE_NAME + " WHERE USERID = ? ";
		this.jdbcTemplate.update(sql, new Object[] { userId });
	}

	@Override
	public void removeAcsUsersInGroup(AcsGroupBeanData data) {
		// Removes all members from the group; the group row itself stays.
		String sql = "DELETE FROM " + ACS_USERGROUP_TABLE_NAME + " WHERE GROUPID = ? ";
		this.jdbcTemplate.update(sql, new Object[] { data.getGroupId() });
	}

	@Override
	public void storeAcsUserInGroup(AcsUserGroupVO group) {
		// Adds one membership row per call; nothing here checks whether the user and group pair
		// already exists.
		String sql = "INSERT INTO " + ACS_USERGROUP_TABLE_NAME + " (USERID, GROUPID) VALUES (?,?)";
		this.jdbcTemplate.update(sql, new Object[] { group.getUserId(), group.getGroupId() });
	}	
	
	@Override
	public List<AcsUserBeanData> getAcsUsersInGroup(String groupId) {	
		try {
			// This is an inner join ordered by user name, so membership rows whose user is missing
			// from ACS_USER are skipped.
			String sql = new StringBuilder().append(
					"SELECT U.USERID, U.USERNAME, U.FIRSTNAME, U.LASTNAME FROM ").append(ACS_USER_TABLE_NAME).append(
							" U, ").append(ACS_USERGROUP_TABLE_NAME).append(
							" UG WHERE ").append(" U.USERID=UG.USERID AND UG.GROUPID=? ORDER BY U.USERNAME").toString();
	
			return this.jdbcTemplate.query(sql, new AcsUserGroupRowMapper(), new Object[] { groupId });
		} catch (EmptyResultDataAccessException e) {
			// Returns null, not an empty list, when the template throws
			// EmptyResultDataAccessException.
			return null;
		}		
	}
	
	/**
	 * Public, unlike the private mappers in the other DAOs; it copies four user columns by name as
	 * strings.
	 */
	public class AcsUserGroupRowMapper implements RowMapper<AcsUserBeanData> {
		public AcsUserBeanData mapRow(ResultSet rs, int i) throws SQLException {
			AcsUserBeanData result = new AcsUserBeanData();

			result.setUserId(rs.getString("USERID"));
			result.setUserName(rs.getString("USERNAME"));
			result.setFirstName(rs.getString("FIRSTNAME"));
			result.setLastName(rs.getString("LASTNAME"));

			return result;
		}
	}
}

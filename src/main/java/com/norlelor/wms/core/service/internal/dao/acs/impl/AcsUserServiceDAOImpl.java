/*
 * Reads and writes the ACS user tables of the ArendeDB data source for a stateless bean. Some
 * methods run SQL directly through the jdbcTemplate that init builds. Others get a Connection and
 * hand the work to OracleAcsUserDAO or OracleHandlerAdminDAO, mostly inside a
 * ManualConnectionHandler. Privilege rows are folded into one BitSet per service by a row mapper
 * that keeps state across rows, and user rows become AcsUserBeanData through a second mapper. New
 * users get their USERID from a sequence before the insert, and init must have run before any
 * jdbcTemplate call.
 */
package com.norlelor.wms.core.service.internal.dao.acs.impl;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.casehandling.util.StringUtil;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.acs.AcsUserServiceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;

import se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO;
import se.melritix.kss.ejb.dao.handleradmin.OracleHandlerAdminDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Concrete implementation of acs user DAO service
 */
@Stateless
public class AcsUserServiceDAOImpl extends PersistenceBase implements AcsUserServiceDAO {

	/**
	 * Qualified table names are resolved through getTableName once, at class load, and shared by
	 * all instances of the bean.
	 */
	private static final String ACS_USER_TABLE_NAME = getTableName("ArendeDB", "ACS_USER");
	private static final String ACS_GROUP_TABLE_NAME = getTableName("ArendeDB", "ACS_GROUP");
	private static final String ACS_USERGROUP_TABLE_NAME = getTableName("ArendeDB", "ACS_USERGROUP");
	private static final String ACS_GROUPRIGHT_TABLE_NAME = getTableName("ArendeDB", "ACS_GROUPRIGHT");
	private static final String ACS_SERVICE_TABLE_NAME = getTableName("ArendeDB", "ACS_SERVICE");
	private static final String ACS_STARTPAGE_TABLE_NAME = getTableName("ArendeDB", "ACS_STARTPAGE");
	private static final String DISTRICT_TABLE_NAME = getTableName("ArendeDB", "DISTRICT");

	/**
	 * Supplies the next USERID when getInsertUpdater builds the insert for createAcsUser.
	 */
	private static final String SEQUENCE_NAME = getTableName("ArendeDB", "ACSUSER_ID_SEQ");

	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	/**
	 * Runs after the container injects dataSource, so the inherited jdbcTemplate can be built from
	 * it; calls that use jdbcTemplate before this would find no template.
	 */
	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}


	/**
	 * get the user's access privileges per service name
	 */
	public HashMap<String, BitSet> getACSPrivilegesByUserName(String userName) {

		StringBuilder selectSql = new StringBuilder();
		// Each CASE turns a 'Y' flag into '1' and any other value, null included, into '0', so the
		// mapper can call equals on columns 3 to 6 without a null check; DISTINCT drops repeated
		// rows with identical flags that come from several groups.
		selectSql.append("select distinct asv.serviceid, asv.SERVICENAME, CASE WHEN agr.ACCESSREAD='Y' THEN '1' ELSE '0' END,  CASE WHEN agr.ACCESSCREATE='Y' THEN '1' ELSE '0' END, CASE WHEN agr.ACCESSMODIFY='Y' THEN '1' ELSE '0' END,  CASE WHEN agr.ACCESSDELETE='Y' THEN '1' ELSE '0' END ,agr.ACCESSREAD ");
		selectSql.append("from ").append(ACS_USER_TABLE_NAME).append(" au, ").append(ACS_GROUP_TABLE_NAME).append(" ag, ").append(ACS_USERGROUP_TABLE_NAME).append(" aug, ").append(ACS_GROUPRIGHT_TABLE_NAME).append(" agr, ").append(ACS_SERVICE_TABLE_NAME).append(" asv");
		// A right counts only when the user, the group granting it and the service are all active.
		selectSql.append(" where au.USERID=aug.USERID");
		selectSql.append("   and au.ACTIVE = 'Y'");
		selectSql.append("   and aug.GROUPID=ag.GROUPID");
		selectSql.append("   and ag.ACTIVE = 'Y'");
		selectSql.append("   and aug.GROUPID=agr.GROUPID");
		selectSql.append("   and agr.SERVICEID=asv.SERVICEID");
		selectSql.append("   and asv.ACTIVE = 'Y'");
		selectSql.append("   and au.USERNAME = ?");
		selectSql.append(" order by asv.SERVICENAME");

		// A new mapper is needed for each call because it gathers its result in its own map
		// instead of in the list that query returns.
		UserServiceACSPrivilegesRowMapper serviceACSPrivileges = new UserServiceACSPrivilegesRowMapper();
		jdbcTemplate.query(selectSql.toString(), serviceACSPrivileges, userName);

		// An unknown user name or a user with no active rights gives an empty map, not null.
		return serviceACSPrivileges.serviceACSPrivileges;

	}

	public String getUserStartPage(String userName) {

		// The reference of start page 1 is used as a fallback when the user's own page is not
		// found.
		String sql = "SELECT st.REFERENCE FROM ARENDEADM.ACS_STARTPAGE st, ARENDEADM.ACS_USER u WHERE u.STARTPAGEID=st.STARTPAGEID AND u.USERNAME = ? ";
		String fallbackSql = "SELECT REFERENCE FROM  " + ACS_STARTPAGE_TABLE_NAME + " WHERE STARTPAGEID = 1 ";

		// Throws EmptyResultDataAccessException when neither query returns a row.
		String retval;
		try {
			// Spring's queryForObject throws EmptyResultDataAccessException when no row matches,
			// which switches to the fallback query.
			retval = jdbcTemplate.queryForObject(sql, String.class, userName);
		} catch (EmptyResultDataAccessException e) {
			retval = jdbcTemplate.queryForObject(fallbackSql, String.class);
		}
		return retval;
	}

	public String getUserStartPageNo(String userName) {

		String selectSql = "SELECT STARTPAGEID FROM ARENDEADM.ACS_USER WHERE USERNAME = ? ";

		// No catch here, so an unknown user name ends in EmptyResultDataAccessException; the id
		// comes back as a String.
		return jdbcTemplate.queryForObject(selectSql, String.class, userName);
	}

	/**
	 * Load the acs userbean
	 * 
	 * @param data bean holding the user name to look up
	 * @return the loaded user
	 */
	public AcsUserBeanData loadUserByUserName(AcsUserBeanData data) {

		StringBuilder loadUserSql = new StringBuilder();

		loadUserSql.append("SELECT U.USERID, U.USERNAME, U.FIRSTNAME, U.LASTNAME, U.EMAIL, U.WORKPHONE, U.CELLPHONE, U.FAXPHONE, U.COMPANY, U.EXTERNAL, U.STARTPAGEID, U.PREFEREDCONTACTID, U.ACTIVE, U.DISTRICT_ID, U.STARTTABID, U.PREF_UTIL_TYPE, REGION_ID ");
		loadUserSql.append(" FROM ").append(ACS_USER_TABLE_NAME).append(" U").append(" LEFT OUTER JOIN ").append(DISTRICT_TABLE_NAME).append(" D on U.DISTRICT_ID = D.DISTRICT_ID ");
		loadUserSql.append(" WHERE U.USERNAME = ? ");
		try {
			// The mapper returns a new bean, so the argument only supplies the user name and the
			// caller must use the returned object.
			data = jdbcTemplate.queryForObject(loadUserSql.toString(), new AcsUserBeanDataRowMapper(), data.getUserName());

		} catch (EmptyResultDataAccessException e) {
			// The assignment above never completed, so data is still the argument and the message
			// shows the name that was requested; IllegalAccessError is an Error, so handlers that
			// catch only Exception do not stop it.
			throw new IllegalAccessError("User is missing :" + data.getUserName());
		}
		return data;
	}

	public List<CompositePerformerVO> searchUserPerformerGroups(final AcsUserBeanData user) {
		try {
			// A connection is opened for each call and closed in the finally block; a SQLException
			// from getConnection and a DAOException from the search both reach the caller wrapped
			// in RuntimeException.
			Connection conn = dataSource.getConnection();
			try {
				OracleHandlerAdminDAO dao = new OracleHandlerAdminDAO();
				return (List<CompositePerformerVO>) dao.searchUserPerformerGroups(user, conn);
			} catch (DAOException e) {
				throw new RuntimeException(e);
			} finally {
				ConnectionFactory.closeConnection(conn);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Search the acs users
	 */
	public List<AcsUserBeanData> searchAcsUser(final AcsUserBeanData user) {

		// runQuery returns whatever runDAOCalls returns for the connection it is given, and the
		// same pattern repeats in the methods below.
		return new ManualConnectionHandler<List<AcsUserBeanData>>(dataSource) {
			@Override
			public List<AcsUserBeanData> runDAOCalls(Connection conn) throws DAOException {
				OracleAcsUserDAO dao = new OracleAcsUserDAO();
				return (List<AcsUserBeanData>) dao.searchAcsUser(user, conn);
			}
		}.runQuery();
	}

	
	public List<AcsUserBeanData> searchAcsUserSimple(final AcsUserBeanData userData) {
		return new ManualConnectionHandler<List<AcsUserBeanData>>(dataSource) {
			@Override
			public List<AcsUserBeanData> runDAOCalls(Connection conn) throws DAOException {
				OracleAcsUserDAO dao = new OracleAcsUserDAO();
				return (List<AcsUserBeanData>) dao.searchAcsUserSimple(userData, conn);
			}
		}.runQuery();
	}
	
	/**
	 * Get the acs userbean
	 */
	public AcsUserBeanData getAcsUserByUserName(final AcsUserBeanData user) {

		return new ManualConnectionHandler<AcsUserBeanData>(dataSource) {

			public AcsUserBeanData runDAOCalls(Connection conn) throws DAOException {
				OracleAcsUserDAO dao = new OracleAcsUserDAO();
				try {
					return dao.getAcsUserByUserName(user, conn);
				} catch (DataNotFoundException de) {
					// runDAOCalls declares only DAOException, so the checked DataNotFoundException
					// has to be wrapped to leave the handler.
					throw new DAOException(de);
				}
			}
		}.runQuery();
	}
	
	/**
	 * Get the startpages list
	 */
	public List<ListBoxBeanData> getStartPageList() {

		return new ManualConnectionHandler<List<ListBoxBeanData>>(dataSource) {

			public List<ListBoxBeanData> runDAOCalls(Connection conn) throws DAOException {
				OracleAcsUserDAO dao = new OracleAcsUserDAO();
				return (List<ListBoxBeanData>) dao.getStartPageList(conn);
			}
		}.runQuery();
	}

	/**
	 * Get the startTabs list
	 */
	public List<ListBoxBeanData> getStartTabList() {

		return new ManualConnectionHandler<List<ListBoxBeanData>>(dataSource) {

			public List<ListBoxBeanData> runDAOCalls(Connection conn) throws DAOException {
				OracleAcsUserDAO dao = new OracleAcsUserDAO();
				return (List<ListBoxBeanData>) dao.getStartTabList(conn);
			}
		}.runQuery();
	}

	/**
	 * Get the preferedContact list
	 */
	public List<ListBoxBeanData> getPreferedContactList() {

		return new ManualConnectionHandler<List<ListBoxBeanData>>(dataSource) {

			public List<ListBoxBeanData> runDAOCalls(Connection conn) throws DAOException {
				OracleAcsUserDAO dao = new OracleAcsUserDAO();
				return (List<ListBoxBeanData>) dao.getPreferedContactList(conn);
			}
		}.runQuery();
	}

	/**
	 * Load the acs userbean
	 */
	public AcsUserBeanData loadAcsUser(final AcsUserBeanData user) {

		return new ManualConnectionHandler<AcsUserBeanData>(dataSource) {

			public AcsUserBeanData runDAOCalls(Connection conn) throws DAOException {
				OracleAcsUserDAO dao = new OracleAcsUserDAO();
				try {
					// The DAO fills the passed bean in place, and that same instance is returned.
					dao.loadAcsUser(user, conn);
					return user;
				} catch (DataNotFoundException de) {
					throw new DAOException(de);
				}
			}
		}.runQuery();
	}

	/**
	 * Test acsuser exists by PK
	 */
	public int findAcsUserByPK(String userId) {

		String sql = "SELECT USERID FROM " + ACS_USER_TABLE_NAME + " WHERE USERID = ?";

		try {
			// Returns the stored USERID itself when found (id "42" gives 42) and 0 when no row
			// exists, so 0 means absent.
			return (jdbcTemplate.queryForInt(sql, userId));
		} catch (EmptyResultDataAccessException erdae) {
			return 0;
		}
	}

	/**
	 * Store the acs userbean
	 */
	public void createAcsUser(AcsUserBeanData user) {
		// Building the updater also writes a new USERID from the sequence into the caller's bean.
		InsertUpdater insertUpdater = getInsertUpdater(user, ACS_USER_TABLE_NAME);
		jdbcTemplate.updateOrCreate(insertUpdater);
	}

	/**
	 * Store the acs userbean
	 */
	public Void storeAcsUser(final AcsUserBeanData user) {

		return new ManualConnectionHandler<Void>(dataSource) {

			public Void runDAOCalls(Connection conn) throws DAOException {
				OracleAcsUserDAO dao = new OracleAcsUserDAO();
				try {
					// LogicException is wrapped for the same reason as DataNotFoundException
					// above, since runDAOCalls may only throw DAOException.
					return dao.storeAcsUser(user, conn);
				} catch (LogicException le) {
					throw new DAOException(le);
				}
			}
		}.runQuery();
	}

	/**
	 * Adapter class to add BitSets to map
	 */

	public class UserServiceACSPrivilegesRowMapper implements RowMapper {

		/**
		 * Keyed by service name; getACSPrivilegesByUserName reads this field directly once the
		 * query has finished.
		 */
		HashMap<String, BitSet> serviceACSPrivileges = new HashMap<String, BitSet>();
		
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {

			// Bit 0 is never set; bits 1 to 4 stand for read, create, modify and delete.
			BitSet bs = new BitSet();

			if (rs.getString(3).equals("1")) {
				bs.set(1); // read
			}
			if (rs.getString(4).equals("1")) {
				bs.set(2); // create
			}
			if (rs.getString(5).equals("1")) {
				bs.set(3); // modify
			}
			if (rs.getString(6).equals("1")) {
				bs.set(4); // delete
			}
			// A user in several groups gets one row per distinct flag combination for a service;
			// the rights of these rows are merged per service name.
			BitSet existing = serviceACSPrivileges.get(rs.getString(2));
			if (existing != null) {
				// Example: one row for service X with read only gives {1} and a later row with
				// create and modify gives {2, 3}, so the map ends with {1, 2, 3} for X.
				bs.or(existing);
			}
			serviceACSPrivileges.put(rs.getString(2), bs);
			// Returning null leaves the list built by query full of nulls; the useful result is
			// the map.
			return null;
		}
		
	}

	public class AcsUserBeanDataRowMapper implements RowMapper<AcsUserBeanData> {
		public AcsUserBeanData mapRow(ResultSet rs, int rowNum) throws SQLException {
			AcsUserBeanData data = new AcsUserBeanData();
			data.setUserId(KSSUtil.NVL(rs.getString("USERID")));
			data.setUserName(KSSUtil.NVL(rs.getString("USERNAME")));
			data.setFirstName(KSSUtil.NVL(rs.getString("FIRSTNAME")));
			data.setLastName(KSSUtil.NVL(rs.getString("LASTNAME")));
			data.setEmail(KSSUtil.NVL(rs.getString("EMAIL")));
			data.setWorkPhone(KSSUtil.NVL(rs.getString("WORKPHONE")));
			data.setCellPhone(KSSUtil.NVL(rs.getString("CELLPHONE")));
			data.setFaxPhone(KSSUtil.NVL(rs.getString("FAXPHONE")));
			data.setCompany(KSSUtil.NVL(rs.getString("COMPANY")));
			data.setExternal(KSSUtil.NVL(rs.getString("EXTERNAL")));
			data.setStartPageId(KSSUtil.NVL(rs.getString("STARTPAGEID")));
			data.setPreferedContactId(KSSUtil.NVL(rs.getString("PREFEREDCONTACTID")));
			data.setActive(KSSUtil.NVL(rs.getString("ACTIVE")));
			data.setDistrictId(KSSUtil.NVL(rs.getString("DISTRICT_ID")));
			data.setStartTabId(KSSUtil.NVL(rs.getString("STARTTABID")));
			data.setRegionId(KSSUtil.NVL(rs.getString("REGION_ID")));
			// A null PREF_UTIL_TYPE leaves the preferred type unset, and a non-numeric value
			// throws NumberFormatException.
			String prefUtilType = rs.getString("PREF_UTIL_TYPE");
			if (prefUtilType != null)
				data.setPreferredUtilityType(UtilityType.getUtilityTypeById(Integer.parseInt(prefUtilType)));
			return data;

		}
	}

	private InsertUpdater getInsertUpdater(AcsUserBeanData user, String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		// A sequence value is used up on every call, even if the insert later fails.
		user.setUserId((getIdFromSeq(SEQUENCE_NAME).toString()));
		insertUpdater.field("USERID", strInteger(user.getUserId()));
		insertUpdater.field("USERNAME", user.getUserName());
		insertUpdater.field("FIRSTNAME", user.getFirstName());
		insertUpdater.field("LASTNAME", user.getLastName());
		insertUpdater.field("EMAIL", user.getEmail());
		insertUpdater.field("WORKPHONE", user.getWorkPhone());
		insertUpdater.field("CELLPHONE", user.getCellPhone());
		insertUpdater.field("FAXPHONE", user.getFaxPhone());
		insertUpdater.field("COMPANY", user.getCompany());
		insertUpdater.field("EXTERNAL", user.getExternal());
		insertUpdater.field("STARTPAGEID", strInteger(user.getStartPageId()));
		insertUpdater.field("PREFEREDCONTACTID", strInteger(user.getPreferedContactId()));
		insertUpdater.field("ACTIVE", user.getActive());
		insertUpdater.field("DISTRICT_ID", strInteger(user.getDistrictId()));
		insertUpdater.field("STARTTABID", strInteger(user.getStartTabId()));
		// The bean must carry a preferred utility type; a null one throws NullPointerException
		// here, before any insert.
		insertUpdater.field("PREF_UTIL_TYPE", user.getPreferredUtilityType().getValue());
		return insertUpdater;
	}

	/**
	 * Maps the literal text "null" and blank strings (as StringUtil.isBlank judges them) to a SQL
	 * null; "12" gives 12, and non-numeric text throws NumberFormatException.
	 */
	private Integer strInteger(String str) {

		if ("null".equals(str)) {
			return null;
		} else {
			return StringUtil.isBlank(str) ? null : Integer.parseInt(str);
		}
	}

}

/*
 * Reads and writes case type rows in the ArendeDB CASE_TYPE table through a Spring JDBC template
 * built over the injected data source. init must run first: it builds the template and resolves
 * the name of the CREATE_CASE_CHECK table, which the check-list query searches. Create, update and
 * delete each work on one row keyed by CASE_TYPE_ID. The finders build their SQL text at run time
 * and turn rows into CaseTypeData or ListBoxBeanData through row mappers. A missing row raises
 * DataNotFoundException in the key lookup and EJBException in delete.
 */
package com.norlelor.wms.core.service.casehandling.dao.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.util.SqlParameterValueUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.dao.casetype.CaseTypeDAO;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SqlParameterValue;
import org.springframework.util.Assert;

@Stateless(name = "ejb3/GenericCaseTypeDAO")
public class GenericCaseTypeDAO extends PersistenceBase<CaseTypeData> implements CaseTypeDAO {

	/**
	 * Resolved once when the class loads, through the inherited getTableName, and named in every
	 * statement this class runs.
	 */
	private static final String TABLE_CASE_TYPE = getTableName("ArendeDB",
			"CASE_TYPE");

	/**
	 * Sequence that createCaseType draws a key from when the caller supplies no case type id.
	 */
	private static final String SEQUENCE_NAME = getTableName("ArendeDB",
	"CASE_TYPE_CASE_TYPE_ID_SEQ"); 

	/**
	 * Bound as WMS_CASE_TYPE on every insert; updateCaseType never changes that column, and
	 * getCaseTypeWMSCase reads it back.
	 */
	private static final String DEFAULT_WMS_CASE_TYPE = "1";

	/**
	 * Qualified name of the CREATE_CASE_CHECK table, filled in by init and used as the subquery
	 * table in getCaseTypeInCheckList.
	 */
	private String tableCreateCaseCheck;

	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	/**
	 * Maps one row by column position, so a SELECT list must name its columns in exactly the order
	 * read here; adding or moving a column in a query without changing this mapper shifts every
	 * later field.
	 */
	private static final class CaseTypeDataRowMapper implements RowMapper<CaseTypeData> {

		/**
		 * When true, the mapper reads one extra thirteenth column holding the case date check
		 * value, so the query must select it last.
		 */
		private boolean loadCaseDataCheck;

		public CaseTypeDataRowMapper() {
			this(false);
		}

		public CaseTypeDataRowMapper(boolean loadCaseDataCheck) {
			this.loadCaseDataCheck = loadCaseDataCheck;
		}

		public CaseTypeData mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			CaseTypeData data = new CaseTypeData();
			int i = 0;
			// Each ++i moves to the next column and the second read reuses that index; a NULL text
			// column becomes "" rather than null.
			data.setCaseTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setName(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setInformation(rs.getString(++i) != null ? rs.getString(i)
					: "");
			data.setShortName(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setExternalType(rs.getString(++i) != null ? rs.getString(i)
					: "");
			data.setTypeOfCase(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setUrl(rs.getString(++i) != null ? rs.getString(i) : "");
			data
					.setParentCaseTypeId(rs.getString(++i) != null ? rs
							.getString(i) : "");
			// getLong and getInt return 0 for SQL NULL, so a NULL and a stored 0 both map to null;
			// for example, a NULL WORK_ORDER_GROUP_ID gives getWorkOrderGroupId() == null.
			data
					.setWorkOrderGroupId(rs.getLong(++i) != 0 ? rs.getLong(i)
							: null);
			data
					.setWorkOrderCode(rs.getString(++i) != null ? rs
							.getString(i) : "");
			data.setUtilityTypeGroup(rs.getInt(++i) != 0 ? rs.getInt(i) : null);
			data.setCaseHandlingVersion(rs.getInt(++i) != 0 ? rs.getInt(i)
					: null);
			if (loadCaseDataCheck) {
				// Only "Y", in any letter case, sets the flag; NULL, "N" or any other value leaves
				// the object's default untouched.
				if ("Y".equalsIgnoreCase(rs.getString(++i))) {
					data.setCaseDateCheck(true);
				}
			}

			return data;
		}
	}

	/**
	 * Maps the two columns of the check-list query, id then name, by position, and replaces SQL
	 * NULL with "" by checking wasNull after each read.
	 */
	private static final class CaseTypeInCheckListRowMapper implements RowMapper<ListBoxBeanData> {

		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			ListBoxBeanData data = new ListBoxBeanData();
			String emptyValue = "";
			String value;
			value=rs.getString(1);
			data.setId(rs.wasNull() ? emptyValue : value);
			value= rs.getString(2);
			data.setName(rs.wasNull() ? emptyValue : value);
			return data;
		}
	}

	/**
	 * Runs after injection and before any DAO method; each failed Assert.notNull throws
	 * IllegalArgumentException, so a missing data source or table name stops the bean from
	 * starting.
	 */
	@PostConstruct
	public void init() {
		Assert.notNull(dataSource);
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
		Assert.notNull(this.jdbcTemplate);
		Assert.notNull(this.TABLE_CASE_TYPE);
		// A DAOException from the schema lookup is only printed; the field then stays null and the
		// assert below fails instead.
		try {
			this.tableCreateCaseCheck = CaseSchemaUtil.getInstance()
			.getDatabaseSchemaAndTableName("CREATE_CASE_CHECK");
		} catch (DAOException e) {
			e.printStackTrace();
		}
		Assert.notNull(this.tableCreateCaseCheck);
	}

	/**
	 * Inserts one row and returns the same object, with its id filled in when it was blank.
	 */
	public CaseTypeData createCaseType(CaseTypeData data, Connection conn)
			throws DAOException, LogicException {
		// A blank id takes the key from the sequence: if the sequence's next value is 42, the row
		// is written with CASE_TYPE_ID 42 and data.getCaseTypeId() returns "42" afterwards.
		if (StringUtil.isBlank(data.getCaseTypeId())) {
			data.setCaseTypeId(String.valueOf(getIdFromSeq(SEQUENCE_NAME))); 
		}
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO ");
		sb.append(this.TABLE_CASE_TYPE);
		sb
				.append(" (CASE_TYPE_ID,NAME,INFORMATION,SHORT_NAME,EXTERNAL_TYPE,TYPE_OF_CASE,");
		sb
				.append("URL,PARENT_CASE_TYPE_ID,WORK_ORDER_GROUP_ID,WORK_ORDER_CODE,UTILITY_TYPE_GROUP,CASE_HANDLING_VERSION,WMS_CASE_TYPE) \n"); 
		sb.append("VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

		// Parameters are bound by position, so this array must follow the column list above one
		// for one; string fields such as the type and parent ids are sent as numbers.
		long affectedRows = jdbcTemplate.update(sb.toString(), new Object[] {
				SqlParameterValueUtil.asNumber(data.getCaseTypeId()),
				SqlParameterValueUtil.asVarchar(data.getName()),
				SqlParameterValueUtil.asVarchar(data.getInformation()),
				SqlParameterValueUtil.asVarchar(data.getShortName()),
				SqlParameterValueUtil.asNumber(data.getExternalType()),
				SqlParameterValueUtil.asNumber(data.getTypeOfCase()),
				SqlParameterValueUtil.asVarchar(data.getUrl()),
				SqlParameterValueUtil.asNumber(data.getParentCaseTypeId()),
				SqlParameterValueUtil.asNumber(data.getWorkOrderGroupId()),
				SqlParameterValueUtil.asVarchar(data.getWorkOrderCode()),
				SqlParameterValueUtil.asNumber(data.getUtilityTypeGroup()),
				SqlParameterValueUtil.asNumber(data.getCaseHandlingVersion()),
				SqlParameterValueUtil.asNumber(DEFAULT_WMS_CASE_TYPE)
		});
		return data;
	}

	/**
	 * Writes every column except CASE_TYPE_ID and WMS_CASE_TYPE from data, so unset fields are
	 * written as well rather than skipped.
	 */
	public CaseTypeData updateCaseType(CaseTypeData data, Connection conn)
			throws DAOException, LogicException {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(this.TABLE_CASE_TYPE);
		sb
				.append(" SET NAME=?,INFORMATION=?,SHORT_NAME=?,EXTERNAL_TYPE=?,TYPE_OF_CASE=?,\n");
		sb
				.append("URL=?,PARENT_CASE_TYPE_ID=?,WORK_ORDER_GROUP_ID=?,WORK_ORDER_CODE=?,UTILITY_TYPE_GROUP=?,CASE_HANDLING_VERSION=? \n");
		sb.append("WHERE CASE_TYPE_ID=?");

		// The key is the last placeholder, so it is bound last, after the eleven SET values.
		long affectedRows = jdbcTemplate.update(sb.toString(), new Object[] {
				SqlParameterValueUtil.asVarchar(data.getName()),
				SqlParameterValueUtil.asVarchar(data.getInformation()),
				SqlParameterValueUtil.asVarchar(data.getShortName()),
				SqlParameterValueUtil.asNumber(data.getExternalType()),
				SqlParameterValueUtil.asNumber(data.getTypeOfCase()),
				SqlParameterValueUtil.asVarchar(data.getUrl()),
				SqlParameterValueUtil.asNumber(data.getParentCaseTypeId()),
				SqlParameterValueUtil.asNumber(data.getWorkOrderGroupId()),
				SqlParameterValueUtil.asVarchar(data.getWorkOrderCode()),
				SqlParameterValueUtil.asNumber(data.getUtilityTypeGroup()),
				SqlParameterValueUtil.asNumber(data.getCaseHandlingVersion()),
				SqlParameterValueUtil.asNumber(data.getCaseTypeId())
		});
		return data;
	}

	public CaseTypeData findCaseTypeByPrimaryKey(String pk, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		// Loads without the case date check, so the mapper reads twelve columns.
		return findCaseTypeByPrimaryKey(pk, false, conn);
	}

	/**
	 * Returns the one case type with this id, optionally with its case date check flag taken from
	 * CREATE_CASE_CHECK.
	 */
	public CaseTypeData findCaseTypeByPrimaryKey(String pk,
			boolean loadCaseDateCheck, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		StringBuilder qry = new StringBuilder();
		qry.append("SELECT ct.CASE_TYPE_ID");
		qry.append(", NAME");
		qry.append(", INFORMATION");
		qry.append(", SHORT_NAME");
		qry.append(", EXTERNAL_TYPE");
		qry.append(", TYPE_OF_CASE");
		qry.append(", URL");
		qry.append(", PARENT_CASE_TYPE_ID");
		qry.append(", WORK_ORDER_GROUP_ID");
		qry.append(", WORK_ORDER_CODE");
		qry.append(", UTILITY_TYPE_GROUP");
		qry.append(", CASE_HANDLING_VERSION");
		// The same flag is passed to the mapper below, which keeps this select list and the
		// positional reads in step.
		if (loadCaseDateCheck) {
			qry.append(", CCC.CHECK_VALUE");
		}

		qry.append(" FROM ").append(this.TABLE_CASE_TYPE).append(" ct ");
		// A left outer join keeps case types that have no CASE_DATE check row; for them
		// CHECK_VALUE is NULL and the flag stays unset.
		if (loadCaseDateCheck) {
			qry.append("LEFT OUTER JOIN ").append(
					CaseSchemaUtil
							.getInstance()
							.getDatabaseSchemaAndTableName("CREATE_CASE_CHECK"))
					.append(
							" CCC ON CT.CASE_TYPE_ID = CCC.CASE_TYPE_ID AND CCC.CHECK_TYPE = 'CASE_DATE' ");
		}

		qry.append("WHERE CT.CASE_TYPE_ID = ?");
		CaseTypeData data;
		try {
			// queryForObject expects exactly one row; zero rows raise
			// EmptyResultDataAccessException, which becomes DataNotFoundException below.
			data = jdbcTemplate.queryForObject(qry.toString(),
					new CaseTypeDataRowMapper(loadCaseDateCheck), new Object[] { SqlParameterValueUtil
							.asNumber(pk) });
		} catch (EmptyResultDataAccessException e) {
			throw new DataNotFoundException();
		}
		return data;
	}

	/**
	 * Builds a query by example: each filled-in field of data adds one AND condition, and an
	 * all-blank object returns every row. Nothing matching gives an empty list, not an exception.
	 */
	public List findCaseTypesByData(CaseTypeData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		StringBuilder sql = new StringBuilder("SELECT ");
		List<SqlParameterValue> arguments = new ArrayList<SqlParameterValue>(15);
		sql.append("CASE_TYPE_ID");
		sql.append(", NAME");
		sql.append(", INFORMATION");
		sql.append(", SHORT_NAME");
		sql.append(", EXTERNAL_TYPE");
		sql.append(", TYPE_OF_CASE");
		sql.append(", URL");
		sql.append(", PARENT_CASE_TYPE_ID");
		sql.append(", WORK_ORDER_GROUP_ID");
		sql.append(", WORK_ORDER_CODE");
		sql.append(", UTILITY_TYPE_GROUP");
		sql.append(", CASE_HANDLING_VERSION");
		sql.append(" FROM ").append(this.TABLE_CASE_TYPE);
		// The always-true condition lets each filter below begin with AND whichever ones apply.
		sql.append(" where 1 = 1 ");
		if (StringUtil.isNotBlank(data.getCaseTypeId())) {
			sql.append("AND CASE_TYPE_ID = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getCaseTypeId()));
		}
		// Name, information and short name are case-insensitive prefix matches, e.g. name "wat"
		// becomes UPPER(NAME) LIKE 'WAT%' and matches "Water leak"; the other string fields must
		// match exactly.
		if (StringUtil.isNotBlank(data.getName())) {
			sql.append("AND UPPER(NAME) LIKE UPPER(?) || '%' ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getName()));
		}
		if (StringUtil.isNotBlank(data.getInformation())) {
			sql.append("AND UPPER(INFORMATION) LIKE UPPER(?) || '%' ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getInformation()));
		}
		if (StringUtil.isNotBlank(data.getShortName())) {
			sql.append("AND UPPER(SHORT_NAME) LIKE UPPER(?) || '%' ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getShortName()));
		}
		if (StringUtil.isNotBlank(data.getExternalType())) {
			sql.append("AND EXTERNAL_TYPE = ? ");
			arguments
					.add(SqlParameterValueUtil.asVarchar(data.getExternalType()));
		}
		if (StringUtil.isNotBlank(data.getTypeOfCase())) {
			sql.append("AND TYPE_OF_CASE = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getTypeOfCase()));
		}
		if (StringUtil.isNotBlank(data.getUrl())) {
			sql.append("AND URL = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getUrl()));
		}
		if (StringUtil.isNotBlank(data.getParentCaseTypeId())) {
			sql.append("AND PARENT_CASE_TYPE_ID = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data
					.getParentCaseTypeId()));
		}
		// Numeric filters test for null rather than blankness, so they apply whenever the value is
		// set, including 0.
		if (data.getWorkOrderGroupId() != null) {
			sql.append("AND WORK_ORDER_GROUP_ID = ? ");
			arguments.add(SqlParameterValueUtil.asNumber(data
					.getWorkOrderGroupId()));
		}
		if (StringUtil.isNotBlank(data.getWorkOrderCode())) {
			sql.append("AND WORK_ORDER_CODE = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data
					.getWorkOrderCode()));
		}
		if (data.getUtilityTypeGroup() != null) {
			sql.append("AND UTILITY_TYPE_GROUP = ? ");
			arguments.add(SqlParameterValueUtil.asNumber(data
					.getUtilityTypeGroup()));
		}
		if (data.getCaseHandlingVersion() != null) {
			sql.append("AND CASE_HANDLING_VERSION = ? ");
			arguments.add(SqlParameterValueUtil.asNumber(data
					.getCaseHandlingVersion()));
		}

		// Placeholders and arguments are appended in the same order, so the array lines up; with
		// only name and utility type group set, it holds those two values in that order.
		List<CaseTypeData> result = jdbcTemplate.query(sql.toString(),
				new CaseTypeDataRowMapper(), arguments.toArray());
		return result;
	}

	/**
	 * Deletes by id and throws the unchecked EJBException when no row had that id.
	 */
	public void removeCaseType(CaseTypeData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM ");
		sql.append(this.TABLE_CASE_TYPE);
		sql.append(" WHERE CASE_TYPE_ID=?");

		long affectedRows = jdbcTemplate.update(sql.toString(), new Object[] { SqlParameterValueUtil
				.asNumber(data.getCaseTypeId()) });
		if (affectedRows == 0) {
			throw new EJBException(
					"The CaseType could not be removed for an unknown reason.");
		}
	}

	/**
	 * Fetches all CaseTypes ordered by id.
	 * 
	 * @return Collection containing ListBoxBeanData objects with the
	 *         caseTypeId as id and the name as name
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public Collection getCaseTypeListAll(Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		StringBuilder qry = new StringBuilder();
		qry.append("SELECT CASE_TYPE_ID, NAME FROM ");
		qry.append(this.TABLE_CASE_TYPE);
		qry.append(" ORDER BY CASE_TYPE_ID");
		// Rows are read by column label, and NULL values pass through as null, unlike the
		// positional mappers, which substitute "".
		List<ListBoxBeanData> result = jdbcTemplate.query(qry.toString(), new RowMapper<ListBoxBeanData>() {
			public ListBoxBeanData mapRow(ResultSet rs, int rowNum) throws SQLException {
				ListBoxBeanData data = new ListBoxBeanData();
				data.setId(rs.getString("CASE_TYPE_ID"));
				data.setName(rs.getString("NAME"));

				return data;
			}

		}, new Object[] {});

		return result;
	}

	/**
	 * This method returns a list of caseTypes with their url
	 * 
	 * @return ListBoxBeanData object containing the caseTypeId as id and url as
	 *         name
	 */
	public Collection getCaseTypeUrlList(Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		// Same shape as getCaseTypeListAll, but each entry's name field holds the URL.
		StringBuilder qry = new StringBuilder();
		qry.append("SELECT CASE_TYPE_ID, URL FROM ");
		qry.append(this.TABLE_CASE_TYPE);
		qry.append(" ORDER BY CASE_TYPE_ID");
		List<ListBoxBeanData> result = jdbcTemplate.query(qry.toString(), new RowMapper<ListBoxBeanData>() {
			public ListBoxBeanData mapRow(ResultSet rs, int rowNum) throws SQLException {
				ListBoxBeanData data = new ListBoxBeanData();
				data.setId(rs.getString("CASE_TYPE_ID"));
				data.setName(rs.getString("URL"));

				return data;
			}

		}, new Object[] {});

		return result;
	}

	/**
	 * Pairs each case type id with its WMS_CASE_TYPE value, carried in the name field, ordered by
	 * id.
	 */
	public Collection getCaseTypeWMSCase(Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		StringBuilder qry = new StringBuilder();
		qry.append("SELECT CASE_TYPE_ID, WMS_CASE_TYPE FROM ");
		qry.append(this.TABLE_CASE_TYPE);
		qry.append(" ORDER BY CASE_TYPE_ID");

		List<ListBoxBeanData> result = jdbcTemplate.query(qry.toString(), new RowMapper<ListBoxBeanData>() {
			public ListBoxBeanData mapRow(ResultSet rs, int rowNum) throws SQLException {
				ListBoxBeanData data = new ListBoxBeanData();
				data.setId(rs.getString("CASE_TYPE_ID"));
				data.setName(rs.getString("WMS_CASE_TYPE"));

				return data;
			}

		}, new Object[] {});

		return result;
	}

	/**
	 * Returns the case types listed as CASE_TYPE checks of case type pk. The subquery collects
	 * CHECK_VALUE from the CREATE_CASE_CHECK rows for pk, and a case type is returned when its id
	 * is among those values, sorted by id.
	 */
	public Collection getCaseTypeInCheckList(String pk, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		StringBuilder qry = new StringBuilder();
		qry.append("SELECT CT.CASE_TYPE_ID, CT.NAME FROM ").append(
				this.TABLE_CASE_TYPE).append(" CT ");
		qry.append(
				"WHERE CT.CASE_TYPE_ID IN (SELECT CTCH.CHECK_VALUE FROM ")
				.append(this.tableCreateCaseCheck).append(
						" CTCH WHERE CTCH.CASE_TYPE_ID = ? "
								+ "AND CTCH.CHECK_TYPE = 'CASE_TYPE') "
								+ "ORDER BY CT.CASE_TYPE_ID");
		// pk is bound as text here, whereas the primary-key lookup binds it as a number.
		Collection<ListBoxBeanData> result = jdbcTemplate.query(qry.toString(), new CaseTypeInCheckListRowMapper(),
				new Object[] { SqlParameterValueUtil.asVarchar(pk) });
		return result;
	}
}

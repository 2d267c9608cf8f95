/*
 * Provides insert, lookup, filtered search, update and delete for case operation rows over JDBC,
 * mapping each row to a CaseOperationData with a shared row mapper. init builds the template from
 * the injected ArendeDB data source and resolves the qualified table and sequence names through
 * CaseSchemaUtil. Every statement concatenates getTableName(), so init must have completed first.
 * The Connection arguments are accepted, but each statement runs through jdbcTemplate. Inserts
 * generate an id from the sequence only when the caller left it blank, and searches add a filter
 * for each non-blank field.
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
import com.lannezo.wms.casehandling.dao.operation.CaseOperationDAO;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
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

/**
 * 
 * Default CaseOperationDAO implementation.
 * 
 */
@Stateless(name = "ejb3/GenericCaseOperationDAO")
public class GenericCaseOperationDAO extends PersistenceBase<CaseOperationData> implements CaseOperationDAO {

	/**
	 * Set once in init and read only through getTableName and getSequenceName.
	 */
	private String tableName;

	private String sequenceName;

	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	/**
	 * Builds a new CaseOperationData from one row; the column names must match what SELECT *
	 * returns for the table. It keeps no state, so a new instance per query costs little.
	 */
	private static final class CaseOperationRowMapper implements RowMapper<CaseOperationData> {

		@Override
		public CaseOperationData mapRow(final ResultSet rs, final int rowNum) throws SQLException {

			CaseOperationData data = new CaseOperationData();

			data.setCaseOperationId(rs.getString("CASE_OPERATION_ID"));
			// getInt gives 0 when the column is SQL NULL, so a missing version reads back as 0.
			data.setCaseHandlingVersion(rs.getInt("CASE_HANDLING_VERSION"));
			data.setDescription(rs.getString("DESCRIPTION"));
			data.setImplementation(rs.getString("IMPLEMENTATION"));
			data.setName(rs.getString("NAME"));
			data.setValidation(rs.getString("VALIDATION"));
			
			return data;
		}

	}

	@PostConstruct
	public void init() {

		Assert.notNull(dataSource);
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
		Assert.notNull(jdbcTemplate);

		try {
			// The sequence name is whatever qualified name CaseSchemaUtil returns for
			// CASE_OPERATION with _ID_SEQ appended; for a returned name of S.CASE_OPERATION that
			// gives S.CASE_OPERATION_ID_SEQ.
			sequenceName = CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_OPERATION") + "_ID_SEQ";
			tableName = CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_OPERATION");
		} catch (DAOException e) {
			// TODO handle exception properly
			e.printStackTrace();
		}

		// If either lookup threw, the catch leaves that name null and these assertions stop
		// initialisation.
		Assert.notNull(sequenceName);
		Assert.notNull(tableName);
	}

	@Override
	public CaseOperationData createCaseOperation(CaseOperationData data, Connection connection)
			throws DAOException, LogicException {

		// A caller-supplied id is kept; only a blank one is replaced by the next sequence value,
		// turned into a string.
		if (StringUtil.isBlank(data.getCaseOperationId())) {

			data.setCaseOperationId(String.valueOf(getIdFromSeq(getSequenceName())));

		}
		
		final String sql = "INSERT INTO " + getTableName()
			+ " (CASE_OPERATION_ID, NAME, DESCRIPTION, IMPLEMENTATION, VALIDATION, CASE_HANDLING_VERSION) \n" + "VALUES (?, ?, ?, ?, ?, ?)";

		long affectedRows = jdbcTemplate.update(sql,
			SqlParameterValueUtil.asVarchar(data.getCaseOperationId()),
			SqlParameterValueUtil.asVarchar(data.getName()),
			SqlParameterValueUtil.asVarchar(data.getDescription()),
			SqlParameterValueUtil.asVarchar(data.getImplementation()),
			SqlParameterValueUtil.asVarchar(data.getValidation()),
			SqlParameterValueUtil.asNumber(data.getCaseHandlingVersion())
		);

		// Returns the same object it was given, which now holds the id that was written.
		return data;
	}

	@Override
	public CaseOperationData updateCaseOperation(CaseOperationData data, Connection connection)
			throws DAOException, LogicException {

		// Every column except the id is overwritten, so a null field in data is written as NULL.
		final String qry = "UPDATE " + getTableName() + " SET NAME=?, DESCRIPTION=?, IMPLEMENTATION=?, VALIDATION=?, CASE_HANDLING_VERSION=? "
				+ "WHERE CASE_OPERATION_ID=?";
		
		long affectedRows = jdbcTemplate.update(qry, 
			SqlParameterValueUtil.asVarchar(data.getName()),
			SqlParameterValueUtil.asVarchar(data.getDescription()),
			SqlParameterValueUtil.asVarchar(data.getImplementation()),
			SqlParameterValueUtil.asVarchar(data.getValidation()),
			SqlParameterValueUtil.asNumber(data.getCaseHandlingVersion()),
			SqlParameterValueUtil.asNumber(data.getCaseOperationId()));

		return data;
	}

	@Override
	public CaseOperationData findCaseOperationByPrimaryKey(String id, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException {

		final String qry = "SELECT * FROM " + getTableName() + " WHERE CASE_OPERATION_ID=?";

		CaseOperationData data;

		try {

			// queryForObject expects a single row; the empty case is caught below and turned into
			// DataNotFoundException.
			data = jdbcTemplate.queryForObject(qry, new CaseOperationRowMapper(), 
				SqlParameterValueUtil.asNumber(id)
				);

		} catch (EmptyResultDataAccessException e) {

			throw new DataNotFoundException();
		}

		return data;
	}

	@Override
	public List<CaseOperationData> findCaseOperationsByData(CaseOperationData data, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException {

		// WHERE 1=1 lets every filter start with AND, whichever ones are present; with no filter
		// set, all rows are returned.
		StringBuilder qry = new StringBuilder("SELECT * FROM " + getTableName() + " WHERE 1=1 ");

		List<SqlParameterValue> arguments = new ArrayList<SqlParameterValue>(6);

		if (StringUtil.isNotBlank(data.getCaseOperationId())) {
			qry.append("AND CASE_OPERATION_ID=? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getCaseOperationId()));
		}

		if (StringUtil.isNotBlank(data.getName())) {
			// Name, description and implementation match as case-insensitive prefixes: a name of
			// "ab" matches "ABC" but not "XAB".
			qry.append("AND UPPER(NAME) LIKE UPPER(?) || '%' ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getName()));
		}

		if (StringUtil.isNotBlank(data.getDescription())) {
			qry.append("AND UPPER(DESCRIPTION) LIKE UPPER(?) || '%' ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getDescription()));
		}

		if (StringUtil.isNotBlank(data.getImplementation())) {
			qry.append("AND UPPER(IMPLEMENTATION) LIKE UPPER(?) || '%' ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getImplementation()));
		}

		if (StringUtil.isNotBlank(data.getValidation())) {
			qry.append("AND VALIDATION=? ");
			// The validation value is bound as varchar here, as createCaseOperation and
			// updateCaseOperation bind it.
			arguments.add(SqlParameterValueUtil.asVarchar(data.getValidation()));
		}

		// Arguments were added in the same order as the placeholders, which keeps them aligned; no
		// match gives an empty list, not an exception.
		List<CaseOperationData> result = jdbcTemplate.query(qry.toString(), new CaseOperationRowMapper(), arguments.toArray());

		return result;
	}

	@Override
	public void removeCaseOperation(CaseOperationData data, Connection connection) throws ParameterException, 
		DAOException, DataNotFoundException {

		final String qry = "DELETE FROM " + getTableName() + " WHERE CASE_OPERATION_ID=?";

		
		int affectedRows = jdbcTemplate.update(qry, SqlParameterValueUtil.asNumber(data.getCaseOperationId()));
		
		// A delete that matches no row is reported by throwing an EJBException.
		if (affectedRows == 0) {
			throw new EJBException("The CaseOperation could not be removed for an unknown reason.");
		}

	}

	/**
	 * Returns the fully qualified table name.
	 */
	protected String getTableName() {
		// Null until init has resolved it.
		return tableName;
	}

	/**
	 * Returns the fully qualified sequence name for this DAO.
	 */
	protected String getSequenceName() {
		return sequenceName;
	}

}

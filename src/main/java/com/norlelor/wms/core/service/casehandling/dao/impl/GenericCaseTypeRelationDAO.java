/*
 * Searches the CASE_TYPE_RELATION table for relations between two case types and returns their key
 * fields. init must run first: it builds the JDBC template over the injected data source and
 * resolves the table and sequence names through the schema utility. findByData adds one equality
 * filter for each non-blank field of the example object and binds the values in the same order.
 * Each row then becomes a CaseTypeRelationPK, with NULL columns turned into "".
 */
package com.norlelor.wms.core.service.casehandling.dao.impl;

import com.norlelor.wms.core.service.casehandling.CaseTypeRelationDAO;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.util.SqlParameterValueUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SqlParameterValue;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.util.Assert;

import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationPK;

/**
 * The CaseTypeRelation DAO is responsible for all searches in the database
 * for related cases.
 * 
 * <p>
 * The DAO handles the database table CASE_TYPE_RELATION.
 * </p>
 */
@Stateless(name = "ejb3/GenericCaseTypeRelationDAO")
public class GenericCaseTypeRelationDAO extends PersistenceBase<Void>
		implements CaseTypeRelationDAO {

	/**
	 * Qualified CASE_TYPE_RELATION name, set once by init and read through getTableName when
	 * queries are built.
	 */
	private String tableName;

	/**
	 * Built in init by appending "_ID_SEQ" to the qualified table name, e.g. S.CASE_TYPE_RELATION
	 * gives S.CASE_TYPE_RELATION_ID_SEQ.
	 */
	private String sequenceName;

	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	/**
	 * Declared in this class and created in init; findByData runs its query through it.
	 */
	private SimpleJdbcTemplate jdbcTemplate;

	/**
	 * Reads columns by name, so their order in the select list does not matter, but all four names
	 * must appear in it.
	 */
	private static final class CaseTypeRelationPKRowMapper implements RowMapper<CaseTypeRelationPK> {

		public CaseTypeRelationPK mapRow(ResultSet rs, int rowNum) throws SQLException {
			CaseTypeRelationPK pk = new CaseTypeRelationPK();
			String emptyValue = "";
			String value = null;

			// wasNull must be checked right after each getString and before the next read, because
			// it reports on the last column read.
			value = rs.getString("CASE_TYPE_ID1");
			pk.setCaseTypeId1(rs.wasNull() ? emptyValue : value);

			value = rs.getString("CASE_TYPE_ID2");
			pk.setCaseTypeId2(rs.wasNull() ? emptyValue : value);

			// The timestamp travels as its string form, and the matching filter in findByData
			// likewise binds it as text.
			value = rs.getString("CREATE_ON_TIMESTAMP");
			pk.setCreateOnTimestamp(rs.wasNull() ? emptyValue : value);

			value = rs.getString("CASE_RELATION_TYPE_ID");
			pk.setCaseRelationTypeId(rs.wasNull() ? emptyValue : value);

			return pk;
		}
	}

	/**
	 * Runs after injection; a DAOException from the schema lookup is only printed, so both names
	 * stay null and the asserts below throw IllegalArgumentException, stopping the bean from
	 * starting.
	 */
	@PostConstruct
	public void init() {
		Assert.notNull(dataSource);
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
		Assert.notNull(jdbcTemplate);
		try {
			this.tableName = CaseSchemaUtil.getInstance()
					.getDatabaseSchemaAndTableName("CASE_TYPE_RELATION");
			this.sequenceName = CaseSchemaUtil.getInstance()
					.getDatabaseSchemaAndTableName("CASE_TYPE_RELATION")
					+ "_ID_SEQ";
		} catch (DAOException e) {
			e.printStackTrace();
		}
		Assert.notNull(this.tableName);
		Assert.notNull(this.sequenceName);
	}

	/**
	 * This method generates a proper SQL-statement according to the data
	 * supplied as input, executes this and populates the Collection with all
	 * matching caseRelations found as CaseTypeRelationPK objects.
	 * 
	 * @param data
	 *            containing the key values for setting up the SQL-statement
	 * @return A <code>Collection</code> containing a CaseTypeRelationPK
	 *         object
	 * 
	 * @throws ParameterException
	 * @throws DataNotFoundException
	 * @throws DAOException
	 * 
	 * @see CaseTypeRelationBeanData
	 * @see CaseTypeRelationPK
	 */
	public Collection findByData(CaseTypeRelationBeanData data, Connection conn)
			throws ParameterException, DataNotFoundException, DAOException {
		// WHERE 1=1 lets each optional filter begin with AND; with every field blank, the query
		// returns all relations.
		StringBuilder qry = new StringBuilder(
				"SELECT  CASE_TYPE_ID1, CASE_TYPE_ID2, CREATE_ON_TIMESTAMP, CASE_RELATION_TYPE_ID FROM "
						+ getTableName() + " WHERE 1=1 ");
		List<SqlParameterValue> arguments = new ArrayList<SqlParameterValue>(8);
		if (StringUtil.isNotBlank(data.getCaseTypeId1())) {
			qry.append("AND CASE_TYPE_ID1 = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getCaseTypeId1()));
		}
		if (StringUtil.isNotBlank(data.getCaseTypeId2())) {
			qry.append("AND CASE_TYPE_ID2 = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getCaseTypeId2()));
		}
		if (StringUtil.isNotBlank(data.getCreateOnTimestamp())) {
			qry.append("AND CREATE_ON_TIMESTAMP = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data
					.getCreateOnTimestamp()));
		}
		if (StringUtil.isNotBlank(data.getCaseRelationTypeId())) {
			qry.append("AND CASE_RELATION_TYPE_ID = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data
					.getCaseRelationTypeId()));
		}
		// These four filters test columns that are not selected, so they narrow the result without
		// appearing in the returned keys.
		if (StringUtil.isNotBlank(data.getOnCancel1())) {
			qry.append("AND ON_CANCEL1 = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getOnCancel1()));
		}
		if (StringUtil.isNotBlank(data.getOnCancel2())) {
			qry.append("AND ON_CANCEL2 = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getOnCancel2()));
		}
		if (StringUtil.isNotBlank(data.getOnClose1())) {
			qry.append("AND ON_CLOSE1 = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getOnClose1()));
		}
		if (StringUtil.isNotBlank(data.getOnClose2())) {
			qry.append("AND ON_CLOSE2 = ? ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getOnClose2()));
		}
		// Results are sorted by first case type, then creation timestamp, then second case type.
		qry
				.append("ORDER BY CASE_TYPE_ID1, CREATE_ON_TIMESTAMP, CASE_TYPE_ID2");
		// The arguments grow in the same order as the placeholders; with only CaseTypeId2 and
		// OnClose1 set, they hold those two values in that order. Nothing matching gives an empty
		// collection.
		Collection<CaseTypeRelationPK> result = jdbcTemplate.query(qry.toString(),
				new CaseTypeRelationPKRowMapper(), arguments.toArray());
		return result;

	}

	/**
	 * Get the tableName.
	 * 
	 * @return the tableName
	 */
	private String getTableName() throws DAOException {
		return tableName;
	}

	/**
	 * Get the sequenceName.
	 * 
	 * @return the sequenceName
	 */
	private String getSequenceName() {
		return sequenceName;
	}
}

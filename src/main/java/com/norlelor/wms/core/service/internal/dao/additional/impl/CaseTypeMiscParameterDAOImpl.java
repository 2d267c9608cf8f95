/*
 * Stores and looks up misc parameters that link a case type to a related case type. Each one has a
 * parameter type, held in the table as the enum constant's name, and a text value. Single-row
 * lookups turn any Spring DataAccessException into null, including the cases of no row or several
 * rows. findCollection and remove build their WHERE clause from whichever example fields are set,
 * adding a placeholder and an argument in step. create takes its id from a sequence, inserts the
 * row, then reads it back.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.CaseTypeMiscParameterDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

/**
 * Implementation of CaseTypeMiscParameterDAO which uses Spring JDBCTemplate
 */
@Stateless
public class CaseTypeMiscParameterDAOImpl extends PersistenceBase<CaseTypeMiscParameter> implements CaseTypeMiscParameterDAO {
	
	private static final String TABLE_NAME = getTableName("ArendeDB", "CASE_TYPE_MISC_PARAMETER");
	private static final String SEQUENCE_NAME = getTableName("ArendeDB", "CASE_TYPE_MISC_PARAM_ID_SEQ");

	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
	
	public Collection<CaseTypeMiscParameter> findParametersForRelatedCaseType(Integer relatedCaseTypeId, Integer caseTypeId) {
		String sql = "select * from " + TABLE_NAME + " where case_type_id = ? and related_case_type_id = ?";
		// The method takes the related id first, but the SQL names case_type_id first. The
		// arguments are therefore passed as caseTypeId, then relatedCaseTypeId, to match the
		// placeholders.
		Collection<CaseTypeMiscParameter> parameters = jdbcTemplate.query(sql, new CaseTypeMiscParameterRowMapper(), caseTypeId, relatedCaseTypeId);		
		return parameters;
	}

	public CaseTypeMiscParameter findParameterForRelatedCaseType(Integer relatedCaseTypeId, Integer caseTypeId,
			CaseTypeMiscParameter.ParameterType parameterType) {

		CaseTypeMiscParameter parameter = null;
		try {
			String sql = "select * from " + TABLE_NAME + " where case_type_id = ? and related_case_type_id = ? and parameter_type = ?";
			// queryForObject throws EmptyResultDataAccessException for no row and
			// IncorrectResultSizeDataAccessException for more than one. Both are
			// DataAccessExceptions, so either case returns null.
			parameter = jdbcTemplate.queryForObject(sql, new CaseTypeMiscParameterRowMapper(), caseTypeId, relatedCaseTypeId, parameterType.name());
		} catch (DataAccessException e) {
			return null;
		}
		return parameter;

	}

	public CaseTypeMiscParameter find(Long id) {
		try {
			CaseTypeMiscParameter parameter = jdbcTemplate.queryForObject(
					"SELECT * FROM " + TABLE_NAME + " WHERE id = ?", new CaseTypeMiscParameterRowMapper(), id);
			return parameter;
		} catch (DataAccessException e) {
			return null;
		}
	}

	public CaseTypeMiscParameter find(CaseTypeMiscParameter example) {
		throw new UnsupportedOperationException(getClass().getName() + " - CaseTypeMiscParameter find(CaseTypeMiscParameter example)");
	}
	
	public Collection<CaseTypeMiscParameter> findCollection(CaseTypeMiscParameter example) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * from ").append(TABLE_NAME).append(" WHERE 1=1 ");

		// With no field set, the method returns null rather than an empty collection. For example,
		// setting only caseTypeId 5 and a parameter type gives "WHERE 1=1 AND case_type_id = ? AND
		// parameter_type = ?" with the args [5, type name].
		if (example.getId() != null || example.getCaseTypeId() != null || example.getRelatedCaseTypeId() != null || example.getParameterType() != null
				|| example.getValue() != null) {

			LinkedList<Object> args = new LinkedList<Object>();

			if (example.getId() != null) {
				sql.append(" AND id = ?");
				args.add(example.getId());
			}

			if (example.getCaseTypeId() != null) {
				sql.append(" AND case_type_id = ?");
				args.add(example.getCaseTypeId());
			}

			if (example.getRelatedCaseTypeId() != null) {
				sql.append(" AND related_case_type_id = ?");
				args.add(example.getRelatedCaseTypeId());
			}

			if (example.getParameterType() != null) {
				sql.append(" AND parameter_type = ?");
				args.add(example.getParameterType().name());
			}

			if (!StringUtil.isBlank(example.getValue())) {
				sql.append(" AND value = ?");
				args.add(example.getValue());
			}

			// The args list holds its values in the same order as the placeholders appended above,
			// which positional binding requires.
			Collection<CaseTypeMiscParameter> parameters = jdbcTemplate.query(sql.toString(), new CaseTypeMiscParameterRowMapper(), args.toArray());
			return parameters;
		}

		return null;
	}

	public Collection<CaseTypeMiscParameter> findAll() {
		String sql = "select * from " + TABLE_NAME + " order by case_type_id, related_case_type_id";
		
		Collection<CaseTypeMiscParameter> parameters = jdbcTemplate.query(sql, new CaseTypeMiscParameterRowMapper());
		return parameters;
	}
	
	public CaseTypeMiscParameter create(CaseTypeMiscParameter parameter) {
		InsertUpdater insertUpdater = getInsertUpdater(parameter);
		
		Long id;
		// Outside a JEE6 container the id comes from the inherited getIdFromSeq. Inside one, the
		// database function nextSequenceValue is called with the sequence name and 1.
		if (!WMSConfig.getServerProperty().isJee6Container()) {
			id = getIdFromSeq(SEQUENCE_NAME);
		} else {
			id = jdbcTemplate.queryForLong("select nextSequenceValue('" + SEQUENCE_NAME + "', 1);");
		}
		
		// This sets the sequence id after getInsertUpdater has already written the parameter's own
		// id. Unlike update, no where clause is added before updateOrCreate.
		insertUpdater.field("id", id);
		
		jdbcTemplate.updateOrCreate(insertUpdater);

		// Returns a fresh read of the stored row, not the argument.
		return find(id);
	}

	public CaseTypeMiscParameter update(CaseTypeMiscParameter parameter) {
		InsertUpdater insertUpdater = getInsertUpdater(parameter);
		// Rows are matched by id only. The argument itself is returned without a re-read.
		insertUpdater.where("id", parameter.getId());
		jdbcTemplate.updateOrCreate(insertUpdater);
		
		return parameter;
	}

	public void remove(CaseTypeMiscParameter parameter) {
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM ").append(TABLE_NAME).append(" WHERE 1 = 1");
		
		// An example with no criteria (a blank value counts as none) returns without deleting, so "WHERE 1 = 1" never runs alone.
		if (parameter.getId() == null && parameter.getCaseTypeId() == null && parameter.getRelatedCaseTypeId() == null && parameter.getParameterType() == null && StringUtil.isBlank(parameter.getValue())) {
			return;
		}
		
		LinkedList<Object> args = new LinkedList<Object>();
		
		if (parameter.getId() != null) {
			sql.append(" AND id = ?");
			args.add(parameter.getId());
		}
		
		if (parameter.getCaseTypeId() != null) {
			sql.append(" AND case_type_id = ?");
			args.add(parameter.getCaseTypeId());
		}
		
		if (parameter.getRelatedCaseTypeId() != null) {
			sql.append(" AND related_case_type_id = ?");
			args.add(parameter.getRelatedCaseTypeId());
		}
		
		if (parameter.getParameterType() != null) {
			sql.append(" AND parameter_type = ?");
			args.add(parameter.getParameterType().name());
		}
		
		// As in findCollection, a blank value adds no condition; a parameter with only a blank
		// value has already returned above.
		if (!StringUtil.isBlank(parameter.getValue())) {
			sql.append(" AND value = ?");
			args.add(parameter.getValue());
		}
		
		// A single statement deletes every row that matches all the given criteria. For example,
		// setting only caseTypeId 5 removes every parameter of case type 5.
		jdbcTemplate.update(sql.toString(), args.toArray());
	}

	/**
	 * Provides the column mapping shared by create and update. The type is written as name(), so
	 * the row mapper's valueOf can read it back.
	 */
	private InsertUpdater getInsertUpdater(CaseTypeMiscParameter parameter) {
		InsertUpdater insertUpdater = new InsertUpdater(TABLE_NAME);
		insertUpdater.field("id", parameter.getId());
		insertUpdater.field("case_type_id", parameter.getCaseTypeId());
		insertUpdater.field("related_case_type_id", parameter.getRelatedCaseTypeId());
		insertUpdater.field("parameter_type", parameter.getParameterType().name());
		insertUpdater.field("value", parameter.getValue());
		
		return insertUpdater;
	}

	private class CaseTypeMiscParameterRowMapper implements ParameterizedRowMapper<CaseTypeMiscParameter> {
		public CaseTypeMiscParameter mapRow(ResultSet resultSet, int rowNum) throws SQLException {
			CaseTypeMiscParameter parameter = new CaseTypeMiscParameter();
			// getLong and getInt return 0 for SQL NULL, so a null id or case type id reads as 0.
			parameter.setId(resultSet.getLong("id"));
			parameter.setCaseTypeId(resultSet.getInt("case_type_id"));
			parameter.setRelatedCaseTypeId(resultSet.getInt("related_case_type_id"));
			// A stored string that matches no constant makes valueOf throw
			// IllegalArgumentException. That leaves the type null instead of failing the whole
			// query.
			try {
				parameter.setParameterType(CaseTypeMiscParameter.ParameterType.valueOf(resultSet.getString("parameter_type")));				
			}catch (IllegalArgumentException e) {
				parameter.setParameterType(null);				
			}
			parameter.setValue(resultSet.getString("value"));

			return parameter;
		}
	}

}

/*
 * Writes audit rows into the case build log table, one row per call, through a JDBC template that
 * is created once the container has injected the data source. Both overloads take a new id from
 * the log sequence, stamp the current server time and the given user name, and then insert. The
 * composite overload stores the case type id and the composite's log info. The comment overload
 * also stores the comment text and a fixed build version. init has to run before either insert,
 * because jdbcTemplate is only assigned there.
 */
package com.norlelor.wms.core.service.casehandling.dao.impl;

import com.norlelor.wms.core.service.casehandling.CaseBuildLogDAO;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.util.SqlParameterValueUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CommentData;

import java.util.Date;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.util.Assert;

/**
 * Default CaseBuildLogDAO implementation for internal CASE_BUILD_LOG table.
 */
@Stateless(name="ejb3/GenericCaseBuildLogDAO")
public class GenericCaseBuildLogDAO extends PersistenceBase<Void> implements CaseBuildLogDAO {
	
	/**
	 * Both names are resolved once, when the class loads, through the inherited getTableName with
	 * the ArendeDB name, so all bean instances share the same table and sequence.
	 */
	private static final String TABLE_NAME = getTableName("ArendeDB", "CASE_BUILD_LOG");
	
	private static final String CASE_OPERATION_SEQUENCE_NAME = getTableName("ArendeDB", "CASE_BUILD_LOG_SEQ");
	
	@Resource(name="ArendeDB")
	private DataSource dataSource;

	/**
	 * Runs after injection; the assertions make a missing data source or table name fail at
	 * startup rather than on the first insert.
	 */
	@PostConstruct
	public void init() {
		
		Assert.notNull(dataSource);
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
		Assert.notNull(jdbcTemplate);
		Assert.notNull(TABLE_NAME);
		
	}
	
	/**
	 * Creates case build log object
	 */
	@Override
	public void createCaseBuildLog(CaseBuildComposite cbComp, String userName) throws DAOException, LogicException {

		// A fresh id is taken on every call, so logging the same composite twice yields two
		// separate rows.
		Long caseBuildLogId = getIdFromSeq(CASE_OPERATION_SEQUENCE_NAME);
		
		final String sql =
				  "INSERT INTO " + TABLE_NAME + " (CASE_BUILD_LOG_ID, CASE_TYPE_ID, CHANGE_DATE, CHANGE_USER, LOG_INFO) "
				+ "VALUES (?, ?, ?, ?, ?)";

		// The case type id is bound as a number, so it has to be numeric text; the change date
		// comes from the server clock at call time, not from the composite.
		long affectedRows = jdbcTemplate.update(sql,
				SqlParameterValueUtil.asNumber(caseBuildLogId),
				SqlParameterValueUtil.asNumber(cbComp.getCaseTypeData().getCaseTypeId()),
				SqlParameterValueUtil.asTimestamp(new Date()),
				SqlParameterValueUtil.asVarchar(userName),
				SqlParameterValueUtil.asVarchar(cbComp.getLogInfo())
				);
		
	}

	@Override
	public void createCaseBuildLog(CommentData comment, String userName)
			throws DAOException, LogicException {
		//TODO: DB version should be dynamic
		int CASE_BUILD_VERSION = 2;

		Long caseBuildLogId = getIdFromSeq(CASE_OPERATION_SEQUENCE_NAME);
		
		final String sql =
				  "INSERT INTO " + TABLE_NAME + " (CASE_BUILD_LOG_ID, CASE_TYPE_ID, CHANGE_DATE, CHANGE_USER, LOG_INFO, COMMENT_INFO, CASE_BUILD_VERSION) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?)";

		// Unlike the composite overload, this row also carries the comment text and the build
		// version value set just above.
		long affectedRows = jdbcTemplate.update(sql,
				SqlParameterValueUtil.asNumber(caseBuildLogId),
				SqlParameterValueUtil.asNumber(comment.getCaseTypeId()),
				SqlParameterValueUtil.asTimestamp(new Date()),
				SqlParameterValueUtil.asVarchar(userName),
				SqlParameterValueUtil.asVarchar(comment.getLogInfo()),
				SqlParameterValueUtil.asVarchar(comment.getComment()),
				SqlParameterValueUtil.asNumber(CASE_BUILD_VERSION)
				);
		
	}
	
}

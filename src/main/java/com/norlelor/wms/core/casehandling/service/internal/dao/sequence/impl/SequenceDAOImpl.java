/*
 * Hands out new file, document and case timestamp ids. Each method runs one query that calls the
 * database function nextSequenceValue for a named sequence and returns the number as a String.
 * jdbcTemplate stays null until init runs after the data source is injected.
 */
package com.norlelor.wms.core.casehandling.service.internal.dao.sequence.impl;

import com.norlelor.wms.core.casehandling.service.internal.dao.sequence.SequenceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@Stateless(name="ejb3/CaseSequenceDAO")
public class SequenceDAOImpl implements SequenceDAO {

	@Resource(name="ArendeDB")
	private DataSource dataSource;

  protected ExtendedSimpleJdbcTemplate jdbcTemplate = null;

	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	public String getFileId() {
    return String.valueOf(jdbcTemplate.queryForLong("select nextSequenceValue('ARENDEADM.FILE_ID_SEQ', 1);"));
  }

  public String getDocumentId() {
		return String.valueOf(jdbcTemplate.queryForLong("select nextSequenceValue('ARENDEADM.DOC_ID_SEQ', 1);"));
	}

  public String getCaseTimestampId() {
    return String.valueOf(jdbcTemplate.queryForLong("select nextSequenceValue('ARENDEADM.CASE_TIMESTAMP_ID_SEQ', 1);"));
  }

}

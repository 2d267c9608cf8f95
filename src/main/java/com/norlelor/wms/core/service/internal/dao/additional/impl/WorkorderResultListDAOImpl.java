/*
 * Reads and writes result-code rows linked to a case through case_id, in a table whose ids come
 * from a sequence named after the table. create draws an id from the sequence, writes case_id,
 * result_code and result_code_desc plus that id through an InsertUpdater, then reads the row back
 * with find(Long). Lookups by id return null when nothing matches, and lookups and removals by
 * case id skip the database for a case id of 0. init must run first to create the jdbcTemplate
 * over the injected data source.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.workorder.WorkorderResultListItem;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.WorkorderResultListDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.util.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class WorkorderResultListDAOImpl extends PersistenceBase<WorkorderResultListItem> implements
        WorkorderResultListDAO {
  private static String TABLE_NAME = getTableName("ArendeDB", "WORKORDER_RESULT_LIST");
  /**
   * The sequence name is the resolved table name with "_ID_SEQ" appended.
   */
  private static final String SEQUENCE_NAME = TABLE_NAME + "_ID_SEQ";

  @Resource(name = "ArendeDB")
  private DataSource dataSource;

  @PostConstruct
  public void init() {
    jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
  }

  public Collection<WorkorderResultListItem> findByCaseId(Long caseId) {
    Collection<WorkorderResultListItem> workorderResultList = null;
    try {
      // A caseId of 0 returns null without a query rather than an empty collection.
      if (caseId != 0) {
        workorderResultList = jdbcTemplate.query("select * from " + TABLE_NAME +
                " where case_id = ?",
                new WorkorderResultCodeListRowMapper(), new Object[] {caseId});
      }
      return workorderResultList;
    } catch (EmptyResultDataAccessException e) {
      return null;
    }
  }

  @Override
  public WorkorderResultListItem create(WorkorderResultListItem workorderResultListItem) {
    InsertUpdater insertUpdater =
            getInsertUpdater(workorderResultListItem);
    // The id is drawn before the write so it can be set both as a column and on the argument. The
    // caller gets the object read back by find(id), not the argument.
    Long id = getIdFromSeq(SEQUENCE_NAME);
    insertUpdater.field("id", id);
    jdbcTemplate.updateOrCreate(insertUpdater);

    workorderResultListItem.setId(id);

    return find(id);
  }

  /**
   * Only a non-null id and non-blank result code or description become conditions; with none set,
   * the query covers the whole table. No exception is caught here, so whatever queryForObject
   * throws when no row, or more than one, matches reaches the caller.
   */
  public WorkorderResultListItem find(WorkorderResultListItem workorderResultListItem) {
    StringBuffer sqlString = new StringBuffer();
    sqlString.append("select * from " + TABLE_NAME + " where 1 = 1");
    List<Object> parameters = new ArrayList<>();

    if (workorderResultListItem.getId() != null) {
      // The id is concatenated as the text of a Long rather than bound, so the parameters list
      // holds only the string conditions that follow.
      sqlString.append(" and id = " + workorderResultListItem.getId().toString());
    }

    if (! StringUtil.isBlank(workorderResultListItem.getResultCode())) {
      sqlString.append(" and result_code = ?");
      parameters.add(workorderResultListItem.getResultCode());
    }

    if (! StringUtil.isBlank(workorderResultListItem.getResultCodeDesc())) {
      sqlString.append(" and result_code_desc = ?");
      parameters.add(workorderResultListItem.getResultCodeDesc());
    }

    WorkorderResultListItem resultData = jdbcTemplate
        .queryForObject(sqlString.toString(), new WorkorderResultCodeListRowMapper(),
            parameters.toArray());
    return resultData;
  }

  public Collection<WorkorderResultListItem> findAll() {
    Collection<WorkorderResultListItem> workorderResultListItemList = jdbcTemplate.query("select * from " + TABLE_NAME + " order by id ASC",
            new WorkorderResultCodeListRowMapper(), new Object[]{});
    return workorderResultListItemList;
  }

  @Override
  public WorkorderResultListItem find(Long id) {
    WorkorderResultListItem workorderResultListItem = null;
    try {
      // A null id returns null without querying, and a missing row also yields null through the
      // catch below.
      if (id != null) {
        workorderResultListItem = jdbcTemplate
                .queryForObject("select * from " + TABLE_NAME + " where id = ?",
                new WorkorderResultCodeListRowMapper(), new Object[] {id});
      }
      return workorderResultListItem;
    } catch (EmptyResultDataAccessException e) {
      return null;
    }
  }

  public int removeByCaseId(Long caseId) {
    // The -1 tells the caller that no delete ran because caseId was 0. Otherwise the result is the
    // number of rows deleted, which may be 0.
    int rowCount = -1;

    if (caseId != 0) {
      rowCount = jdbcTemplate.update(
              "delete from " + TABLE_NAME + " where case_id = ?", new Object[] {caseId});
    }

    return rowCount;
  }

  /**
   * No id is set here; create adds it after drawing it from the sequence.
   */
  private InsertUpdater getInsertUpdater(WorkorderResultListItem workorderResultListItem,
                                         String tableName) {
    InsertUpdater insertUpdater = new InsertUpdater(tableName);
    insertUpdater.field("case_id", workorderResultListItem.getCaseId());
    insertUpdater.field("result_code", workorderResultListItem.getResultCode());
    insertUpdater.field("result_code_desc", workorderResultListItem.getResultCodeDesc());
    return insertUpdater;
  }

  public void remove(WorkorderResultListItem workorderResultListItem) {
    // An item without an id is ignored, and nothing reports whether a row was deleted.
    if (workorderResultListItem.getId() != null) {
      jdbcTemplate.update(
              "delete from " + TABLE_NAME + " where id = ?",
              new Object[] {workorderResultListItem.getId()});
    }
  }

  private InsertUpdater getInsertUpdater(WorkorderResultListItem workorderResultListItem) {
    return getInsertUpdater(workorderResultListItem, TABLE_NAME);
  }

  public class WorkorderResultCodeListRowMapper implements
          ParameterizedRowMapper<WorkorderResultListItem> {

    @Override
    public WorkorderResultListItem mapRow(ResultSet rs, int i) throws SQLException {
      // The constructor takes id, case_id, result_code and result_code_desc in that order, and a
      // NULL id or case_id is read as 0.
      return new WorkorderResultListItem(rs.getLong("id"),
              rs.getLong("case_id"),
              rs.getString("result_code"),
              rs.getString("result_code_desc"));
    }
  }

}

/*
 * Reads lookup lists for case handling from the ArendeDB data source and returns each row as a
 * ListBoxBeanData produced by a new ListBoxBeanDataRowMapper. Most queries alias their columns as
 * id, aName and aDesc, and several put a non-name column such as a URL, a flag or a case type id
 * into the aName or aDesc slot. Table names come from static fields fixed at class load or, for
 * some tables, from CaseSchemaUtil on each call. The container must inject the data source and run
 * init before any query, because init creates the template that every method uses.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean.dao;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.util.SqlParameterValueUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ListBoxBeanDataRowMapper;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.WMSHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.SqlParameterValue;
import org.springframework.util.Assert;

import se.melritix.kss.ejb.dao.cases.BaseCaseDAO;

@Stateless
public class ErrandCacheManagerServiceDAOImpl extends PersistenceBase implements ErrandCacheManagerServiceDAO {

  /**
   * Resolved once when the class loads and shared by every bean instance; tables looked up through
   * CaseSchemaUtil are instead resolved on each call.
   */
  private static final String tableNameCaseType = getTableName("ArendeDB", "CASE_TYPE");

  private static final String tableNameCaseTypeGroup = getTableName("ArendeDB", "CASE_TYPE_GROUP");

  private static final String tableNameCaseReason = getTableName("ArendeDB", "CASE_REASON");

  private static final String tableNameDistrict = getTableName("ArendeDB", "DISTRICT");

  private static final String tableNameRegion = getTableName("ArendeDB", "REGION");

  private static final String tablePerformerUnit = getTableName("ArendeDB", "PERFORMER_UNIT");

  private static final String tableNameCaseTimestampGroup = getTableName("ArendeDB", "CASE_TIMESTAMP_GROUP");

  private static final String tableNameHandlingGroup = getTableName("ArendeDB", "HANDLING_GROUP");

  /**
   * Named under WMSConfigDB rather than ArendeDB, yet getCaseTypeList joins it with the case type
   * table over the ArendeDB data source.
   */
  private static final String tableCaseTypeCustomer = getTableName("WMSConfigDB", "CUSTOMER_CASE_TYPE");

  /**
   * Injected by the container before init runs; used only to build the JDBC template.
   */
  @Resource(name = "ArendeDB")
  private DataSource dataSource;

  @PostConstruct
  @Override
  public void init() {
      // Replaces the inherited template with one bound to this bean's data source; no query method
      // can run correctly before this post-construct step.
      this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(this.dataSource);

      // Spring's Assert.notNull throws IllegalArgumentException on null, so a table name that
      // failed to resolve stops bean creation here instead of producing SQL that contains the text
      // null at query time.
      Assert.notNull(tableNameCaseType);
      Assert.notNull(tableNameCaseTypeGroup);
      Assert.notNull(tableNameCaseReason);
      Assert.notNull(tableNameDistrict);
      Assert.notNull(tableNameRegion);
      Assert.notNull(tablePerformerUnit);
      Assert.notNull(tableNameCaseTimestampGroup);
      Assert.notNull(tableNameHandlingGroup);
  }

  @Override
  public List<ListBoxBeanData> getCallcenterCaseTypeGroupList() {
    // Group ids 6, 5, 4 and 1 are left out and the rest sorted by group name; getCaseTypeGroupList
    // drops only 6 and 4, and getCaseTypeGroupListAll drops none.
    String sql = "select CASE_TYPE_GROUP_ID as id, CASE_TYPE_GROUP as aName, '' as aDesc from " + this.tableNameCaseTypeGroup + " where CASE_TYPE_GROUP_ID not in (6,5,4,1) order by CASE_TYPE_GROUP";
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public List<ListBoxBeanData> getDistrictList() {
    // No ORDER BY, so districts come back in whatever order the database returns.
    String sql = "select DISTRICT_ID as id, DISTRICT as aName, '' as aDesc from " + this.tableNameDistrict;
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public List<ListBoxBeanData> getRegionList() {
    String sql = "select REGION_ID as id, REGION as aName, '' as aDesc from " + this.tableNameRegion + " order by region";
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public List<ListBoxBeanData> getDistrictListByRegionId(String regionId) {
    // The region id is bound as a parameter, not concatenated; an id with no districts gives an
    // empty list.
    String sql = "select DISTRICT_ID as id, DISTRICT as aName, '' as aDesc from " + this.tableNameDistrict + " where region_id = ? order by district";
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper(), regionId);
  }

  @Override
  public List<ListBoxBeanData> getCaseTypeListAll() {
    String sql = "select CASE_TYPE_ID as id, Name as aName, '' as aDesc from " + this.tableNameCaseType + " order by case_type_id ";
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public List<ListBoxBeanData> getCaseReasonList() {
    // The description slot carries each reason's CASE_TYPE_ID, so the full list can be filtered by
    // case type without another query.
    String sql = "select REASON_ID as id, REASON_NAME as aName, CASE_TYPE_ID as aDesc from " + this.tableNameCaseReason + " order by REASON_ID ";
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public List<ListBoxBeanData> getCaseReasonList(String caseTypeId) {
    StringBuilder sql = new StringBuilder();
    // Filters to one case type and sorts by reason name rather than by id as the unfiltered
    // variant does.
    sql.append("select REASON_ID, REASON_NAME, CASE_TYPE_ID from ").append(this.tableNameCaseReason).append(" ")
        .append("where CASE_TYPE_ID = ? ").append("order by REASON_NAME");
    return this.jdbcTemplate.query(sql.toString(), new ListBoxBeanDataRowMapper(), caseTypeId);
  }

  @Override
  public List<ListBoxBeanData> getCaseStatusList() {
    try {
      // The table name is looked up through the CaseSchemaUtil singleton on each call; its checked
      // DAOException is wrapped in a RuntimeException so the interface method declares no checked
      // exception.
      String sql = "select STATUS_ID as id, STATUS_NAME as aName, '' as aDesc from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " order by status_id asc";
      return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }
    catch(DAOException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public List<ListBoxBeanData> getSpecial1CaseTypeList() {
    // The SQL text is built by BaseCaseDAO from this class's case type table name.
    String sql = BaseCaseDAO.createSpecial1CaseTypeQuery(this.tableNameCaseType);
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public List<ListBoxBeanData> getCaseTypeWMSCase() {
    // The name slot holds the WMS_CASE_TYPE flag, not a display name, keyed by case type id.
    String sql = "select CASE_TYPE_ID as  id, WMS_CASE_TYPE as aName, " + "'' as aDesc " + "from " + this.tableNameCaseType + " order by case_type_id";
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public List<ListBoxBeanData> getCaseTypeByGroupId(int caseTypeGroupId) {
    try {
      // caseTypeGroupId is bound against TYPE_OF_CASE, case type 208 is excluded, and the inner
      // join keeps only types with a CUSTOMER_CASE_TYPE row, once per matching row. The WMS filter
      // is chosen on every call: in WMS mode only wms_case_type = 1, otherwise rows where it is
      // null or 0.
      String sql = "select " + "ct.CASE_TYPE_ID as  id, " + "ct.NAME as aName, " + "'' as aDesc " + " from " + this.tableNameCaseType + " ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CUSTOMER_CASE_TYPE") + " ctc " + " where ct.TYPE_OF_CASE = ? " + " and ct.CASE_TYPE_ID <> 208" + " and ct.case_type_id = ctc.case_type_id" + (WMSHandler.getInstance().isWmsMode() ? " and ct.wms_case_type = 1 " : " and (ct.wms_case_type is null or ct.wms_case_type=0 ) ") + " order by ct.case_type_id ";
      return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper(), caseTypeGroupId);
    }
    catch(DAOException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public List<ListBoxBeanData> getCaseTypeCaseTypeGroup() {
    // The name slot holds TYPE_OF_CASE, mapping each case type id to its group number.
    String sql = "select CASE_TYPE_ID as  id, TYPE_OF_CASE as aName, '' as aDesc from " + this.tableNameCaseType + " order by case_type_id";
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public List<ListBoxBeanData> getCaseTypeGroupList() {
    // Drops only groups 6 and 4, so groups 5 and 1, hidden from the call center list, appear here.
    String sql = "select CASE_TYPE_GROUP_ID as id, CASE_TYPE_GROUP as aName, '' as aDesc from " + this.tableNameCaseTypeGroup + " where CASE_TYPE_GROUP_ID not in (6,4) order by CASE_TYPE_GROUP ";
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public List<ListBoxBeanData> getTimeStampCommentList() {
    try {
      // No ORDER BY; comments come back in database order.
      String sql = "select TIMESTAMP_COMMENT_ID as id, TIMESTAMP_COMMENT as aName, '' as aDesc from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT") + " ";
      return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }
    catch(DAOException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public List<ListBoxBeanData> getTimeStampList() {
    try {
      // Sorted by timestamp name; a failed table lookup surfaces as a RuntimeException, as in the
      // other CaseSchemaUtil-based methods.
      String sql = "select TIMESTAMP_ID as id, TIMESTAMP_NAME as aName, '' as aDesc from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + "  order by TIMESTAMP_NAME";
      return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }
    catch(DAOException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public Collection<ListBoxBeanData> getCaseTypeGroupListAll() {
    // Every group, with no filter and no ordering.
    String sql = "select CASE_TYPE_GROUP_ID as id, CASE_TYPE_GROUP as aName, '' as aDesc from " + this.tableNameCaseTypeGroup;
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public Collection<ListBoxBeanData> getCaseTypeList() {
    StringBuilder sql = new StringBuilder();
    // The CASE expression shows one specific case type name under another label while its id stays
    // the same. The inner join keeps only case types present in the customer table, then drops
    // TYPE_OF_CASE 4 and 6 and case type 182.
    sql.append("select ct.CASE_TYPE_ID as id, ")
        .append("CASE when ct.NAME='Avflyttning' ")
        .append("THEN 'Avtalshantering' ")
        .append("ELSE ct.NAME END as aName, '' as aDesc ")
        .append("from ").append(this.tableNameCaseType).append(" ct, ").append(this.tableCaseTypeCustomer).append(" cc ")
        .append("where ct.case_type_id = cc.case_type_id ")
        .append("and ct.type_of_case not in (4,6) ")
        .append("and ct.case_type_id <> ").append(String.valueOf(182)).append(" ")
        .append("order by name ");
    return this.jdbcTemplate.query(sql.toString(), new ListBoxBeanDataRowMapper());
  }

  @Override
  public Collection<ListBoxBeanData> getCaseTypeUrlList() {
    // The name slot holds the URL column, keyed by case type id.
    String sql = "select CASE_TYPE_ID as id, URL as aName, '' as aDesc from " + this.tableNameCaseType + " order by case_type_id";
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public Collection<ListBoxBeanData> getPerformerUnitList() {
    // Unlike the case type lists, aDesc here carries the unit's own description column.
    String sql = "select performer_unit_id as id, name as aName, description as aDesc from " + this.tablePerformerUnit;
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public Collection<ListBoxBeanData> getCaseTimestampGroupList() {
    String sql = "select CASE_TIMESTAMP_GROUP_ID as id, NAME as aName, '' as aDesc from " + this.tableNameCaseTimestampGroup + " ORDER BY NAME ASC";
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public Collection<ListBoxBeanData> getCustomerCaseTypeList() {
    try {
      StringBuilder sql = new StringBuilder();
      // Restricted to TYPE_OF_CASE 2 with a customer case type row and without case type 182,
      // using the same label substitution as getCaseTypeList; the customer table name comes from
      // CaseSchemaUtil rather than the static WMSConfigDB field.
      sql.append("select ct.CASE_TYPE_ID as id, ")
          .append("CASE when ct.NAME='Avflyttning' ")
          .append("THEN 'Avtalshantering' ")
          .append("ELSE ct.NAME END as aName, '' as aDesc ")
          .append("from ").append(this.tableNameCaseType).append(" ct, ").append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CUSTOMER_CASE_TYPE")).append(" ctc")
          .append(" where type_of_case =  ").append(String.valueOf(2))
          .append(" and ct.case_type_id <> ").append(String.valueOf(182))
          .append(" and ct.case_type_id = ctc.case_type_id order by name ");
      return this.jdbcTemplate.query(sql.toString(), new ListBoxBeanDataRowMapper());
    }
    catch(DAOException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public Collection<ListBoxBeanData> getSuperviseCaseTypeList() {
    // aDesc is SQL NULL here rather than the empty string used by the lower-case queries above.
    String sql = "select CASE_TYPE_ID AS ID, NAME AS ANAME, NULL AS ADESC FROM " + this.tableNameCaseType + " WHERE TYPE_OF_CASE = 3 ORDER BY NAME";

    Collection<ListBoxBeanData> result = this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    return result;
  }

  @Override
  public Collection<ListBoxBeanData> getCallcenterCustomerCaseTypeList() {
    StringBuilder sql = new StringBuilder();
    sql.append( "SELECT CASE_TYPE_ID AS ID, " );
    sql.append( "CASE NAME WHEN 'Avflyttning' THEN '" );
    sql.append( "Avtalshantering' ELSE NAME END AS aNAME, NULL AS aDESC " );
    sql.append( "FROM " ).append( this.tableNameCaseType ).append( " " );
    sql.append( "WHERE TYPE_OF_CASE = 2 " );
    // With five ids the loop appends five placeholders, so the clause reads NOT IN
    // (3,11,?,?,?,?,?) and args holds 186, 189, 182, 237, 183 in the same order; the array and the
    // placeholders must stay the same length.
    sql.append( "AND CASE_TYPE_ID NOT IN (3,11" );
    // further excluded case types are passed as bind parameters
    int[] filteredCaseIds = new int[] { 186, 189, 182, 237, 183 };
    List<SqlParameterValue> args = new ArrayList<SqlParameterValue>(filteredCaseIds.length);
    for (int i = 0; i < filteredCaseIds.length; i++) {
      args.add(SqlParameterValueUtil.asNumber(filteredCaseIds[i]));
      sql.append(",?");
    }
    sql.append(") ORDER BY NAME");

    // args.toArray() passes the values as positional bind parameters matching the placeholders.
    Collection<ListBoxBeanData> result = this.jdbcTemplate.query(sql.toString(), new ListBoxBeanDataRowMapper(), args.toArray());
    return result;
  }

  @Override
  public Collection<ListBoxBeanData> getCallcenterCaseTypeList() {
    StringBuilder sql = new StringBuilder();
    // Also drops TYPE_OF_CASE 5, 4, 1, 3 and 6; unlike the customer variant, case type 182 is kept
    // because it is not in the filter array.
    sql.append(
      "SELECT CASE_TYPE_ID AS ID, NAME AS aNAME, NULL AS aDESC " +
        "FROM " + this.tableNameCaseType + " " +
        "WHERE TYPE_OF_CASE NOT IN (5,4,1,3,6) " +
        "AND CASE_TYPE_ID NOT IN (3,11");
    // further excluded case types are passed as bind parameters
    int[] filteredCaseIds = new int[] { 186, 189, 237, 183 };
    List<SqlParameterValue> args = new ArrayList<SqlParameterValue>(filteredCaseIds.length);
    for (int i = 0; i < filteredCaseIds.length; i++) {
      args.add(SqlParameterValueUtil.asNumber(filteredCaseIds[i]));
      sql.append(",?");
    }
    // For the four ids the clause ends up as NOT IN (3,11,?,?,?,?).
    sql.append(") ORDER BY NAME");

    Collection<ListBoxBeanData> result = this.jdbcTemplate.query(sql.toString(), new ListBoxBeanDataRowMapper(), args.toArray());
    return result;
  }

  @Override
  public Collection<ListBoxBeanData> getConnectionCaseTypeList(String districtId, String caseTypeGroupId) {
    StringBuilder sql = new StringBuilder();
    // Starts as an immutable empty list so a call without a district binds nothing; the district
    // branch replaces it with a mutable list before adding, since adding to the empty list would
    // throw UnsupportedOperationException.
    List<SqlParameterValue> args = Collections.emptyList();
    sql.append("SELECT CT.CASE_TYPE_ID AS ID, CT.NAME AS aNAME, NULL AS aDESC FROM ").append(this.tableNameCaseType).append(" CT ");
    // A blank district skips the handling-group join and returns every type-1 case type; a
    // district adds the join table here and its conditions after the WMS filter, so both district
    // branches must stay in step.
    if (StringUtil.isNotBlank(districtId)) {
      sql.append(", ").append(this.tableNameHandlingGroup).append(" HG ");
      args = new ArrayList<SqlParameterValue>(1);
    }
    sql.append(" WHERE CT.TYPE_OF_CASE = 1 ");
    sql.append(" AND CT.CASE_TYPE_ID <> 208 ");
    // Evaluated on each call, as in getCaseTypeByGroupId.
    if (WMSHandler.getInstance().isWmsMode()) {
        sql.append(" AND CT.WMS_CASE_TYPE = 1 ");
    } else {
        sql.append(" AND (CT.WMS_CASE_TYPE IS NULL OR CT.WMS_CASE_TYPE=0 ) ");
    }
    if (StringUtil.isNotBlank(districtId)) {
      sql.append(" AND HG.DISTRICT_ID = ? ");
      sql.append(" AND HG.CASE_TYPE_ID = CT.CASE_TYPE_ID ");
      // Example: districtId "12" returns the case types with a handling-group row for district 12,
      // once per such row.
      args.add(SqlParameterValueUtil.asVarchar(districtId));
    }

    sql.append("ORDER BY CT.NAME");

    Collection<ListBoxBeanData> result = this.jdbcTemplate.query(sql.toString(), new ListBoxBeanDataRowMapper(), args.toArray());
    return result;
  }
}

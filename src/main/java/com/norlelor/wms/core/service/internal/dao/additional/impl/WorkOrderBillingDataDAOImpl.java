/*
 * Builds and runs read-only SQL reports of billing data for cases whose case type has type_of_case
 * 6. searchWorkOrderBillingData joins each case to its type, performer work-order group, status,
 * performer unit and installation, adds a per-case component total, and maps rows through
 * BillingDataRowMapper. fetchAccountStringBillingData instead joins the case's misc-info account
 * string and the group's own case-type name, and maps rows through
 * AccountStringBillingDataRowMapper. Both append optional AND filters taken from an example object
 * and bind their values in the order the placeholders appear. init must run before either query,
 * since it creates the jdbcTemplate from the injected data source.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.billing.AccountStringBillingData;
import com.norlelor.wms.core.model.workorder.billing.WorkOrderBillingData;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.WorkOrderBillingDataDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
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

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class WorkOrderBillingDataDAOImpl extends PersistenceBase<WorkOrderBillingData>
    implements WorkOrderBillingDataDAO{

  private static String CASE_INFO = getTableName("ArendeDB", "CASE_INFO");
  private static String CASE_TYPE = getTableName("ArendeDB", "CASE_TYPE");
  private static String PERF_GROUP = getTableName("ArendeDB", "PERFORMER_WORK_ORDER_GROUP");
  private static String CASE_STATUS = getTableName("ArendeDB", "CASE_STATUS");
  private static String PERFORMER_UNIT = getTableName("ArendeDB", "PERFORMER_UNIT");

  private static String COMPONENT = getTableName("ArendeDB", "WMS_CASE_COMPONENT_INFO");
  private static String INSTALLATION = getTableName("InstallationDB", "INFO_INSTALLATION");

  private static String TIMESTAMP = getTableName("ArendeDB", "CASE_TIMESTAMP");
  private static String WMS_CASE_MISC_INFO = getTableName("ArendeDB", "WMS_CASE_MISC_INFO");

  @Resource(name = "ArendeDB")
  private DataSource dataSource;

  @PostConstruct
  public void init() {
    jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
  }

  @Override
  public Collection<WorkOrderBillingData> searchWorkOrderBillingData(WorkOrderBillingData example) {
    // The invoice status only picks which date the query reports and filters on: CERTIFIED,
    // NOT_CERTIFIED or INVOICED use the case timestamp table, while null or any other status uses
    // caseInfo.case_date. It adds no condition of its own.
    boolean searchPerformedWOs = false;

    if(example.getWoInvoiceStatus() != null && (
        WorkOrderBillingData.InvoiceStatus.CERTIFIED.equals(example.getWoInvoiceStatus())
            || WorkOrderBillingData.InvoiceStatus.NOT_CERTIFIED.equals(example.getWoInvoiceStatus())
            || WorkOrderBillingData.InvoiceStatus.INVOICED.equals(example.getWoInvoiceStatus())
    )) {
      searchPerformedWOs = true;
    }

    StringBuilder sql = new StringBuilder();
    // The total is the sum of component_price times quantity over the case's components whose
    // status is not REMOVED, so components 10.0 x 3 and 5.0 x 2 give 40.0; NVL turns a case with
    // no such components into 0.
    sql.append("SELECT caseInfo.case_id, caseType.case_type_id,")
        .append(" caseType.name, woGroup.internal_unit_id, woGroup.internal_unit_name, caseStatus.status_id,caseStatus.status_name,")
        .append(" perfUnit.performer_unit_id, perfUnit.name perfName, ")
        .append("NVL((select sum(cci.component_price * cci.quantity) from " + COMPONENT + " cci WHERE case_id = caseInfo.case_id and cci.STATUS <> 'REMOVED'), 0) as total ")
        .append(", inst.municipality, ");


    // Both branches use the alias caseDate, so the row mapper reads a single column whichever date
    // source was chosen.
    if(searchPerformedWOs) {
      sql.append("caseTimestamp.timestamp_date as caseDate");
    } else {
      sql.append("caseInfo.case_date as caseDate");
    }


    // Tables are listed comma-separated, so the WHERE clause below carries every join condition;
    // dropping one of its equalities would produce a cross product.
    sql.append(" FROM ").append(CASE_INFO).append(" caseInfo,")
        .append(CASE_TYPE).append(" caseType,")
        .append(PERF_GROUP).append(" woGroup,")
        .append(CASE_STATUS).append(" caseStatus,")
        .append(PERFORMER_UNIT).append(" perfUnit, ")
        .append(INSTALLATION).append(" inst");

    // The timestamp table joins only for the invoice statuses above; adding it otherwise would
    // leave it without join conditions.
    if(searchPerformedWOs) {
      sql.append("," + TIMESTAMP + " caseTimestamp");
    }

    // The clause ends with a space because the optional filters that follow start directly with
    // AND.
    sql.append(" WHERE caseInfo.case_type_id = caseType.case_type_id AND caseType.work_order_group_id = woGroup.work_order_group_id AND caseInfo.parent_case_type_id = woGroup.case_type_id AND caseInfo.status_id = caseStatus.status_id AND caseInfo.performer_unit_id = perfUnit.performer_unit_id AND caseType.type_of_case = 6 AND caseInfo.installation_id = inst.installation_id ");
    if(searchPerformedWOs) {
      // Of timestamps 25 and 444 only the earliest is joined, so a case holding both appears once.
      sql.append(" AND caseInfo.case_id = caseTimestamp.case_id AND caseTimestamp.timestamp_id in (25,444) AND caseTimestamp.timestamp_date = (select min(ts.timestamp_date) from " + TIMESTAMP + " ts where ts.case_id = caseInfo.case_id and ts.timestamp_id in (25,444)) ");
    }

    // Values are added in the same order their placeholders are appended, which the positional
    // binding depends on.
    List<Object> parameters = new ArrayList<>();

    if(!StringUtil.isBlank(example.getWoStatus())) {
      // bind each status id of the comma separated list as its own parameter
      StringBuilder placeholders = new StringBuilder();
      // A status list such as "3, 7" becomes in(?,?) with the trimmed strings "3" and "7" bound
      // separately.
      for (String statusId : example.getWoStatus().split(",")) {
        if (placeholders.length() > 0) {
          placeholders.append(",");
        }
        placeholders.append("?");
        parameters.add(statusId.trim());
      }
      sql.append("AND caseInfo.status_id in(" + placeholders +") ");
    }

    if(example.getPerformerUnitId() != null) {
      sql.append("AND caseInfo.performer_unit_id = ? ");
      parameters.add(example.getPerformerUnitId());
    }

    if(example.getWorkOrderTypeId() != null) {
      sql.append("AND caseType.work_order_group_id = ? ");
      parameters.add(example.getWorkOrderTypeId());
    }

    // Both date bounds apply to the same column selected as caseDate, and each bound is inclusive.
    if(example.getFromDate() != null) {
      if(searchPerformedWOs) {
        sql.append(" AND caseTimestamp.timestamp_date >= ? ");
      } else {
        sql.append("AND caseInfo.case_date >= ? ");
      }
      parameters.add(example.getFromDate());
    }

    if(example.getToDate() != null) {
      if(searchPerformedWOs) {
        sql.append(" AND caseTimestamp.timestamp_date <= ? ");
      } else {
        sql.append("AND caseInfo.case_date <= ? ");
      }
      parameters.add(example.getToDate());
    }

    return jdbcTemplate.query(sql.toString(), new BillingDataRowMapper(), parameters.toArray());
  }

  /**
   * Column lookups by name are case-insensitive in JDBC, so "casedate" and "perfname" match the
   * aliases caseDate and perfName. The getInt and getLong calls return 0 for a SQL NULL.
   */
  private class BillingDataRowMapper implements ParameterizedRowMapper<WorkOrderBillingData> {

    @Override
    public WorkOrderBillingData mapRow(ResultSet rs, int i) throws SQLException {
      WorkOrderBillingData billingData = new WorkOrderBillingData();
      // The row's report date is stored in fromDate: the earliest matching timestamp for
      // invoice-status searches, otherwise the case date.
      billingData.setFromDate(rs.getDate("casedate"));
      billingData.setWorkOrderId(rs.getLong("case_id"));
      billingData.setWorkOrderTypeName(rs.getString("name"));
      billingData.setWorkOrderTypeId(rs.getInt("case_type_id"));
      billingData.setInternalUnitId(rs.getString("internal_unit_id"));
      billingData.setInternalUnitName(rs.getString("internal_unit_name"));
      billingData.setPerformerUnitId(rs.getInt("performer_unit_id"));
      billingData.setPerformerUnitName(rs.getString("perfname"));
      billingData.setWoStatus(rs.getString("status_name"));
      billingData.setWoStatusId(rs.getInt("status_id"));
      billingData.setTotalComponentPrice(rs.getDouble("total"));
      billingData.setMunicipality(rs.getString("municipality"));
      return billingData;
    }
  }

  /**
   * Unlike the first query, this one uses explicit JOINs, so only cases with a misc-info row of
   * the listed type appear. A case with several such rows appears once per row. CASE_TYPE is
   * joined a second time as SERVICE, matched on the work-order group id, to supply
   * SERVICE_GROUP_NAME.
   */
  @Override
  public Collection<AccountStringBillingData> fetchAccountStringBillingData(AccountStringBillingData example) {
    StringBuilder sql = new StringBuilder();
    sql.append(new StringBuilder()
        .append("SELECT CASEINFO.CASE_ID, CASETYPE.CASE_TYPE_ID, MISC.VALUE ACCOUNT_STRING, CASETYPE.NAME, SERVICE.NAME as SERVICE_GROUP_NAME,\n")
        .append("CASESTATUS.STATUS_ID,CASESTATUS.STATUS_NAME, PERFUNIT.PERFORMER_UNIT_ID, PERFUNIT.NAME PERFNAME, \n")
        .append("CASEINFO.CASE_DATE AS CASEDATE \n")
        .append("FROM ")
        .append(CASE_INFO)
        .append(" CASEINFO \n")
        .append("JOIN ").append(PERFORMER_UNIT)
        .append(" PERFUNIT ON CASEINFO.PERFORMER_UNIT_ID = PERFUNIT.PERFORMER_UNIT_ID\n")
        .append("JOIN ").append(CASE_TYPE)
        .append(" CASETYPE ON CASEINFO.CASE_TYPE_ID = CASETYPE.CASE_TYPE_ID AND CASETYPE.TYPE_OF_CASE = 6\n")
        .append("JOIN ").append(PERF_GROUP)
        .append(" WOGROUP ON CASEINFO.PARENT_CASE_TYPE_ID = WOGROUP.CASE_TYPE_ID AND CASETYPE.WORK_ORDER_GROUP_ID = WOGROUP.WORK_ORDER_GROUP_ID \n")
        .append("JOIN ").append(WMS_CASE_MISC_INFO)
        // misc info type of the account string
        .append(" MISC ON CASEINFO.CASE_ID = MISC.CASE_ID AND MISC.CASE_MISC_INFO_TYPE = ").append("66")
        .append("\n")
        .append("JOIN ").append(CASE_STATUS)
        .append(" CASESTATUS ON CASEINFO.STATUS_ID = CASESTATUS.STATUS_ID\n")
        .append("JOIN ").append(CASE_TYPE)
        .append(" SERVICE ON WOGROUP.WORK_ORDER_GROUP_ID = SERVICE.CASE_TYPE_ID\n")
        .append("WHERE 1=1 ").toString());

    List<Object> parameters = new ArrayList<>();

    if(example.getPerformerUnitId() != null) {
      sql.append("AND caseInfo.performer_unit_id = ? ");
      parameters.add(example.getPerformerUnitId());
    }

    // serviceId matches the case's own case type, while serviceGroupId matches that type's
    // work-order group.
    if(example.getServiceId() != null) {
      sql.append("AND caseInfo.CASE_TYPE_ID = ? ");
      parameters.add(example.getServiceId());
    }

    if(example.getServiceGroupId() != null) {
      sql.append("AND caseType.work_order_group_id = ? ");
      parameters.add(example.getServiceGroupId());
    }

    if(example.getFromDate() != null) {
      sql.append("AND caseInfo.case_date >= ? ");
      parameters.add(example.getFromDate());
    }

    if(example.getToDate() != null) {
      sql.append("AND caseInfo.case_date <= ? ");
      parameters.add(example.getToDate());
    }

    Collection<AccountStringBillingData> result =
        jdbcTemplate.query(sql.toString(), new AccountStringBillingDataRowMapper(),parameters.toArray());

    return result;
  }

  private class AccountStringBillingDataRowMapper implements RowMapper<AccountStringBillingData> {

    @Override
    public AccountStringBillingData mapRow(ResultSet rs, int i) throws SQLException {
      AccountStringBillingData billingData = new AccountStringBillingData();
      billingData.setFromDate(rs.getDate("casedate"));
      billingData.setWorkOrderId(rs.getLong("case_id"));
      billingData.setAccountString(rs.getString("account_string"));
      billingData.setServiceGroupName(rs.getString("SERVICE_GROUP_NAME"));
      billingData.setServiceName(rs.getString("name"));
      billingData.setWoStatus(rs.getString("status_name"));
      billingData.setPerformerUnitId(rs.getInt("performer_unit_id"));
      billingData.setPerformerUnitName(rs.getString("perfname"));
      // The query selects no prices, so every account-string row carries a total of zero.
      billingData.setTotalComponentPrice(0.00);
      return billingData;
    }
  }
}

package com.lannezo.dsm.dao.planrollout;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Oracle data access for plan roll-out follow-up. It reads cases, workorders and timestamps
 * through the case connection, customer data through the customer connection and installation data
 * through the installation connection. Each connection is passed in per call and is never closed
 * here.
 */
public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO implements PlanRollOutDAO, BaseCustomerAccessDAOItf {

        /**
         * Method getFollowUpRollOutStatistics
         * This method retrieves the child cases of the given case that have roll-out status 3, 4, 5, 6 or 7,
         * together with their customer and installation information. Cases with status 3 are put among the
         * cases awaiting response. For the other statuses the latest workorder is looked up, and if its status
         * is 3 the case is put among the already reported cases, sorted into categories by timestamp comment
         * (within the selected period) and its materials are collected.
         *
         * @param data CaseAmmInfoData
         * @param arendeConn Connection
         * @param custConn Connection
         * @param instConn Connection
         * @return CaseAmmInfoData
         * @throws DAOException, LogicException
         */
        public CaseAmmInfoData getFollowUpRollOutStatistics(CaseAmmInfoData data, Connection arendeConn, Connection custConn,
                        Connection instConn) throws DAOException, LogicException {
                PlanRollOutSearchResultData prsrd = null;
                PreparedStatement statGetCases = null;
                PreparedStatement prepGetCustomer = null;
                PreparedStatement prepGetOnGoingWorkorder = null;
                PreparedStatement prepGetFinishedWorkorder = null;
                PreparedStatement prepTimestampCommentOnWO = null;
                PreparedStatement prepTimestampFinishedOnWO = null;
                PreparedStatement prepLatestTimestampOnWO = null;
                PreparedStatement prepMaterialsOnWOs = null;
                PreparedStatement prepGetInstallationInfo=null;
                ResultSet rsCases = null;
                ResultSet rsCustomer = null;
                ResultSet rsOnGoingWorkorder = null;
                ResultSet rsFinishedWorkorder = null;
                ResultSet rsTimestampCommentOnWO = null;
                ResultSet rsTimestampFinishedOnWO = null;
                ResultSet rsLatestTimestampOnWO = null;
                ResultSet rsInstallationInfo=null;
                ResultSet rsDateOnSendWO = null;

                ArrayList awaitingResponse = new ArrayList();
                ArrayList alreadyreported = new ArrayList();
                Map categoryMap = new HashMap();
                Map caseMaterialMap = new HashMap();

                try {

                        ////////////////////////////////////////////////////////////////////////////////////////////
                        //Hämtar Caser
                        ////////////////////////////////////////////////////////////////////////////////////////////
                        StringBuffer getCasesSql = new StringBuffer(" select ic.CASE_ID, wcmi.VALUE, ic.STATUS_ID, ");
                        getCasesSql.append(" cs.STATUS_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD'), ");
                        getCasesSql.append(" ic.INSTALLATION_ID, ic.NETWORK, ic.CUSTOMER_ID ");
                        getCasesSql.append(" from arendeadm.WMS_CASE_MISC_INFO wcmi,");
                        getCasesSql.append(" " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")
                                        + " cs, ");
                        getCasesSql.append(" arendeadm.CASE_INFO ic, ");
                        getCasesSql.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                                        + " ct ");
                        getCasesSql.append(" where ic.CASE_ID = wcmi.CASE_ID ");
                        getCasesSql.append(" and wcmi.CASE_MISC_INFO_TYPE = 14");
                        getCasesSql.append(" and ic.PARENT_CASE_ID = ? ");
                        getCasesSql.append(" and ic.STATUS_ID = cs.STATUS_ID ");
                        getCasesSql.append(" and ic.CASE_TYPE_ID = ? ");
                        // getWorkorderType must not be null. Type "151" adds a filter on case
                        // reason '72'.
                        if (data.getWorkorderType().equals("151")) {
                                getCasesSql.append(" and ic.case_reason_id = '72'");
                        }
                        getCasesSql.append(" AND wcmi.VALUE in (5,");
                        getCasesSql.append(" 6,");
                        getCasesSql.append(" 4,");
                        getCasesSql.append(" 7,");
                        getCasesSql.append(" 3) ");
                        // Each case is joined to its latest timestamp of id 511 that has a date.
                        // Cases without such a timestamp are left out, and that date becomes the
                        // case date.
                        getCasesSql.append(" and ic.case_id = ct.case_id ");
                        getCasesSql.append(" and ct.case_timestamp_id = ");
                        getCasesSql.append(" ( SELECT MAX (ctt.case_timestamp_id) ");
                        getCasesSql.append(" FROM "
                                        + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctt ");
                        getCasesSql.append(" WHERE ctt.case_id = ct.case_id ");
                        getCasesSql.append(" AND ctt.timestamp_id = 511 ");
                        getCasesSql.append(" and ctt.timestamp_date is not null) ");
                        getCasesSql.append(" order by ic.CASE_ID ");

                        StringBuffer getInstallationInfo = new StringBuffer(
                                        " SELECT ins.street, ins.streetno, ins.letter, ");
                        getInstallationInfo.append(" ins.entrance, ins.apartmentno, ins.postcode, ins.postaddress, ins.self_reading,");
                        getInstallationInfo.append(" ins.house_type, ins.house_type_other, meter.meterno ");
                        getInstallationInfo.append(" FROM anladm.info_inst_meter meter, anladm.info_installation ins ");
                        getInstallationInfo.append(" where ins.installation_id = ? ");
                        getInstallationInfo.append(" AND ins.network = ? ");
                        getInstallationInfo.append(" AND meter.installation_id = ins.installation_id ");
                        getInstallationInfo.append(" AND meter.network = ins.network ");
                        getInstallationInfo.append(" AND meter.end_date is null ");
                        
                        ////////////////////////////////////////////////////////////////////////////////////////////
                        //Hämtar kunduppgifter
                        ////////////////////////////////////////////////////////////////////////////////////////////
                        StringBuffer getCustData = new StringBuffer(" SELECT cust.firstname, cust.lastname, ");
                        getCustData.append(" cust.customer_type, com.communication_type, com.communications ");
                        getCustData.append(" FROM view_search_customer cust ");
                        getCustData.append(" left outer join ");
                        getCustData.append(" view_info_communication com ");
                        getCustData.append(" on ");
                        getCustData.append(" cust.customer_code = com.customer_code ");
                        getCustData.append(" where cust.customer_code = ? ");
                        // This filter is in the WHERE clause, on the outer-joined table. A
                        // customer with no communication of a valid type therefore gets no row at
                        // all, and name and customer type are left unset.
                        getCustData
                                        .append(" and communication_type in "
                                                        + InstallationUtil
                                                                        .getValidCommunicationTypesToSQL());

                        StringBuffer getOnGoingWOCaseSql = new StringBuffer(
                                        " select ic.CASE_ID, status.STATUS_NAME, ic.STATUS_ID, ct.name ");
                        getOnGoingWOCaseSql.append(" from arendeadm.CASE_INFO ic, "
                                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")
                                        + " status, ");
                        getOnGoingWOCaseSql.append(" arendeadm.WMS_CASE_MISC_INFO type, arendeadm.CASE_TYPE ct ");
                        // Only the child with the highest CASE_ID of the workorder type is
                        // considered. If that child does not carry the requested service type, the
                        // query returns no row. It does not fall back to an older child.
                        getOnGoingWOCaseSql.append(" where ic.CASE_ID = (select max(CASE_ID) ");
                        getOnGoingWOCaseSql.append(" from arendeadm.CASE_INFO ic1 ");
                        getOnGoingWOCaseSql.append(" where ic1.CASE_TYPE_ID = ? ");
                        getOnGoingWOCaseSql.append(" and ic1.PARENT_CASE_ID = ? )");
                        getOnGoingWOCaseSql.append(" and ic.CASE_ID = type.CASE_ID");
                        getOnGoingWOCaseSql.append(" and type.CASE_MISC_INFO_TYPE = '20' ");
                        getOnGoingWOCaseSql.append(" and type.VALUE = ? ");
                        getOnGoingWOCaseSql.append(" and ic.STATUS_ID = status.STATUS_ID ");
                        getOnGoingWOCaseSql.append(" and ic.case_type_id = ct.case_type_id ");

                        StringBuffer getTimestampCommentOnWOSql = new StringBuffer(
                                        " select tt.TIMESTAMP_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD'), tc.TIMESTAMP_COMMENT ");
                        getTimestampCommentOnWOSql.append(" from "
                                        + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                                        + " ct, "
                                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT")
                                        + " tc, "
                                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")
                                        + " tt ");
                        getTimestampCommentOnWOSql.append(" where ct.CASE_ID = ? ");
                        // The NVL/to_number expression turns a null date into 0. Rows without a
                        // timestamp date are therefore excluded.
                        getTimestampCommentOnWOSql.append(" and ct.TIMESTAMP_ID in (25,444) ");
                        getTimestampCommentOnWOSql
                                        .append(" and (NVL(to_number(to_char(ct.TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");
                        getTimestampCommentOnWOSql
                                        .append(" and ct.TIMESTAMP_COMMENT_ID = tc.TIMESTAMP_COMMENT_ID(+)  ");
                        getTimestampCommentOnWOSql.append(" and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");

                        StringBuffer getTimestampFinishedOnWOSql = new StringBuffer(
                                        " select tt.TIMESTAMP_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD') ");
                        getTimestampFinishedOnWOSql.append("from "
                                        + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                                        + " ct, "
                                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")
                                        + " tt ");
                        getTimestampFinishedOnWOSql.append("where ct.CASE_ID = ? ");
                        getTimestampFinishedOnWOSql.append("and ct.TIMESTAMP_ID in (25,444) ");
                        getTimestampFinishedOnWOSql.append("and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
                        getTimestampFinishedOnWOSql
                                        .append("and (NVL(to_number(to_char(ct.TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");

                        StringBuffer getLatestTimestampOnWOSql = new StringBuffer(
                                        " select tt.TIMESTAMP_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD') ");
                        getLatestTimestampOnWOSql.append("from "
                                        + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                                        + " ct, "
                                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")
                                        + " tt ");
                        getLatestTimestampOnWOSql.append("where ct.CASE_ID = ? ");
                        getLatestTimestampOnWOSql.append("and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
                        // If several timestamps share the latest date, several rows come back, and
                        // only the first one read is used.
                        getLatestTimestampOnWOSql.append("and ct.TIMESTAMP_DATE = (select max(TIMESTAMP_DATE) ");
                        getLatestTimestampOnWOSql
                                        .append("from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                                                        + " ");
                        getLatestTimestampOnWOSql.append("where CASE_ID = ct.CASE_ID ");
                        getLatestTimestampOnWOSql
                                        .append("and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0)) ");

                        // Rows are made distinct so that duplicate material rows for the same case
                        // are collapsed.
                        StringBuffer getMaterialsSql = new StringBuffer("select distinct wmc.CASE_ID, ");
                        getMaterialsSql.append(" wmc.MATERIAL_CODE, wmi.MATERIAL_NAME, wmc.MATERIAL_QUANTITY ");
                        getMaterialsSql.append(" from arendeadm.WMS_CASE_MATERIAL wmc, ");
                        getMaterialsSql.append(" arendeadm.WMS_MATERIAL_INFO wmi ");
                        getMaterialsSql.append(" where wmc.CASE_ID = ? ");
                        getMaterialsSql.append(" and wmc.MATERIAL_ID = wmi.MATERIAL_ID(+) ");
                        getMaterialsSql.append(" order by wmc.CASE_ID  ");

                        prepGetCustomer = custConn.prepareStatement(getCustData.toString());
                        prepGetOnGoingWorkorder = arendeConn.prepareStatement(getOnGoingWOCaseSql.toString());
                        // Parameters 1 and 3 are the same for every case, so they are bound once
                        // here. Parameter 2, the parent case id, is set inside the loop. JDBC
                        // keeps earlier bindings between executions, so only that one needs to
                        // change.
                        prepGetOnGoingWorkorder.setObject(1, data.getWorkorderType());
                        prepGetOnGoingWorkorder.setObject(3, data.getServiceTypeId());
                        prepTimestampCommentOnWO = arendeConn.prepareStatement(getTimestampCommentOnWOSql.toString());
                        prepTimestampFinishedOnWO = arendeConn.prepareStatement(getTimestampFinishedOnWOSql.toString());
                        prepLatestTimestampOnWO = arendeConn.prepareStatement(getLatestTimestampOnWOSql.toString());
                        prepMaterialsOnWOs = arendeConn.prepareStatement(getMaterialsSql.toString());
                        prepGetInstallationInfo=instConn.prepareStatement(getInstallationInfo.toString());
                        
                        statGetCases = arendeConn.prepareStatement(getCasesSql.toString());
                        statGetCases.setObject(1, data.getCaseId());
                        statGetCases.setObject(2, data.getCaseType());

                        rsCases = statGetCases.executeQuery();

                        // The defaults 0 and Long.MAX_VALUE leave a bound open when it is not
                        // given. A period with only a start date still filters, with no upper
                        // limit.
                        long fromDate = 0;
                        long toDate = Long.MAX_VALUE;
                        // This becomes true if either bound is given. When it stays false, no case
                        // is put into categoryMap, and the materials of every reported case are
                        // collected.
                        boolean isDatePeriodSet = false;
                        long timestampDate = 0;

                        // The period strings must not be null; equalsIgnoreCase is called on them
                        // directly. An empty string means the bound is not set.
                        if (!data.getPeriodFrom().equalsIgnoreCase("")) {
                                fromDate = XDINUtil.formatStringToDate(data.getPeriodFrom()).getTime();
                                isDatePeriodSet = true;
                        }

                        if (!data.getPeriodTo().equalsIgnoreCase("")) {
                                toDate = XDINUtil.formatStringToDate(data.getPeriodTo()).getTime();
                                isDatePeriodSet = true;
                        }

                        int i = 0;
                        int rsNext = 0;
                        /////////////////////////////////////////////////////////////////////////////////
                        //Hämtar kund och installationsuppgifter och sorterar dem
                        /////////////////////////////////////////////////////////////////////////////////
                        while (rsCases.next()) {
                        	// The date is reset for every case. Otherwise a case without a
                        	// timestamp would be range-checked with the previous case's date in
                        	// the material step below.
                        	timestampDate = 0;
                                i = 0;
                                prsrd = new PlanRollOutSearchResultData();

                                // The ++i pattern reads the columns in SELECT order, so reordering
                                // the select list means reordering these setters. Each column is
                                // read twice, and a null becomes "".
                                prsrd.setCaseId((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setRollOutStatus((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setStatusId((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setCaseStatus((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setCaseDate((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setInstallationId((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setNetwork((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setCustomerId((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));

                                BaseLogHandler.debug(getClass().getName(), "getFollowUpRollOutStatistics", "case:"
                                                + prsrd.getCaseId());
                                rsNext = 0;
                                prepGetCustomer.setString(1, prsrd.getCustomerId());
                                rsCustomer = prepGetCustomer.executeQuery();
                                // One row per communication type; the name and type are taken from the first row
                                while (rsCustomer.next()) {
                                        // Name and customer type come from the first row only. A
                                        // customer type other than 1 or 2 leaves the type unset.
                                        if (rsNext == 0) {
                                                i = 0;
                                                prsrd.setFirstName(rsCustomer.getString(1) != null ? rsCustomer
                                                                .getString(1) : "");
                                                prsrd.setLastName(rsCustomer.getString(2) != null ? rsCustomer
                                                                .getString(2) : "");
                                                int custType = rsCustomer.getInt(3);
                                                if (custType == 1) {
                                                        prsrd.setCustomerType("Person");
                                                }
                                                else if (custType == 2) {
                                                        prsrd.setCustomerType("Organisation");
                                                }
                                        }
                                        // Communication types 1, 3 and 4 fill home, work and cell
                                        // phone. If several rows share a type, the last row read
                                        // wins.
                                        int comType = rsCustomer.getInt(4);
                                        if (comType == 1) {
                                                prsrd.setCustomerHomePhone(rsCustomer.getString(5) != null ? rsCustomer
                                                                .getString(5) : "");
                                        }
                                        else if (comType == 3) {
                                                prsrd.setCustomerWorkPhone(rsCustomer.getString(5) != null ? rsCustomer
                                                                .getString(5) : "");

                                        }
                                        else if (comType == 4) {
                                                prsrd.setCustomerCellPhone(rsCustomer.getString(5) != null ? rsCustomer
                                                                .getString(5) : "");

                                        }
                                        rsNext++;
                                }
                                
                                prepGetInstallationInfo.setString(1, prsrd.getInstallationId());
                                prepGetInstallationInfo.setString(2, prsrd.getNetwork());
                                rsInstallationInfo=prepGetInstallationInfo.executeQuery();
                                // Only the first matching meter row is used. If the installation
                                // has no meter without an end date, the address fields stay unset.
                                if (rsInstallationInfo.next()) {
                                	i=0;
                                        prsrd.setStreet(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setStreetNo(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setLetter(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setEntrance(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setApartmentNo(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setPostCode(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setPostAddress(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        // Any value other than "Y" is stored as "N", while null is
                                        // stored as "".
                                        prsrd.setSelfReadable(rsInstallationInfo.getString(++i) != null?(rsInstallationInfo.getString(i).equals("Y")?"Y":"N"):"");
                                        prsrd.setHouseType(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setHouseTypeOther(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setMeterNo(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                  }

                                // A case with roll-out status 4 to 7 is reported only when its
                                // latest workorder has status id 3. Otherwise it ends up in
                                // neither result list.
                                if ((prsrd.getRollOutStatus().equalsIgnoreCase("5"))
                                                || (prsrd.getRollOutStatus().equalsIgnoreCase("7"))
                                                || (prsrd.getRollOutStatus().equalsIgnoreCase("4"))
                                                || (prsrd.getRollOutStatus().equalsIgnoreCase("6"))) {
                                        prepGetOnGoingWorkorder.setString(2, prsrd.getCaseId());
                                        rsOnGoingWorkorder = prepGetOnGoingWorkorder.executeQuery();
                                        if (rsOnGoingWorkorder.next()) {
                                                i = 0;
                                                prsrd.setWorkOrderId((rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : ""));
                                                prsrd.setWorkOrderStatusId((rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : ""));
                                                // The status id is kept local and used only for the
                                                // finished check below. Column 2, the status name,
                                                // is what setWorkOrderStatusId receives.
                                                String statusId = (rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : "");
                                                prsrd.setWorkOrderType((rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : ""));

                                                if (!prsrd.getWorkOrderId().equalsIgnoreCase("")) {

                                                        if (statusId.equals("3")) {

                                                                prepTimestampCommentOnWO.setString(1, prsrd
                                                                                .getWorkOrderId());
                                                                rsTimestampCommentOnWO = prepTimestampCommentOnWO
                                                                                .executeQuery();
                                                                // The comment query is tried first. When it returns
                                                                // no row, the finished query supplies the timestamp
                                                                // name and date but no comment.
                                                                if (rsTimestampCommentOnWO.next()) {
                                                                        i = 0;
                                                                        prsrd.setTimestampId((rsTimestampCommentOnWO
                                                                                        .getString(++i) != null ? rsTimestampCommentOnWO
                                                                                        .getString(i) : ""));
                                                                        prsrd.setTimestampDate((rsTimestampCommentOnWO
                                                                                        .getString(++i) != null ? rsTimestampCommentOnWO
                                                                                        .getString(i) : ""));
                                                                        prsrd.setTimestampComment((rsTimestampCommentOnWO
                                                                                        .getString(++i) != null ? rsTimestampCommentOnWO
                                                                                        .getString(i) : ""));
                                                                }
                                                                else {
                                                                        prepTimestampFinishedOnWO.setString(1, prsrd
                                                                                        .getWorkOrderId());
                                                                        rsTimestampFinishedOnWO = prepTimestampFinishedOnWO
                                                                                        .executeQuery();
                                                                        if (rsTimestampFinishedOnWO.next()) {
                                                                                i = 0;
                                                                                prsrd.setTimestampId((rsTimestampFinishedOnWO
                                                                                                .getString(++i) != null ? rsTimestampFinishedOnWO
                                                                                                .getString(i) : ""));
                                                                                prsrd.setTimestampDate((rsTimestampFinishedOnWO
                                                                                                .getString(++i) != null ? rsTimestampFinishedOnWO
                                                                                                .getString(i) : ""));

                                                                        }
                                                                }
                                                                // The date is parsed only when one was found.
                                                                // timestampDate therefore stays 0 for a workorder
                                                                // without a timestamp.
                                                                if (!prsrd.getTimestampDate().equalsIgnoreCase("")) {
                                                                        
                                                                        timestampDate = XDINUtil.formatStringToDate(
                                                                        		prsrd.getTimestampDate()).getTime();
                                                                        if (isDatePeriodSet) {
                                                                        	
                                                                                // Both bounds are inclusive. A date equal to
                                                                                // fromDate or toDate in milliseconds counts as
                                                                                // inside the period.
                                                                                if (fromDate <= timestampDate
                                                                                                && timestampDate <= toDate) {
                                                                                	
                                                                                        // Categories are keyed by the comment text.
                                                                                        // Identical comments share one collection, and the
                                                                                        // first case with a new comment creates it.
                                                                                        if (!prsrd.getTimestampComment().equalsIgnoreCase("")) {
                                                                                                if (categoryMap.containsKey(prsrd
                                                                                                            .getTimestampComment())) {
                                                                                                        Collection col = (Collection) categoryMap
                                                                                                                        .get(prsrd
                                                                                                                                        .getTimestampComment());
                                                                                                        col.add(prsrd);
                                                                                                } else {
                                                                                                        Collection col = new ArrayList();
                                                                                                        col.add(prsrd);
                                                                                                        categoryMap.put(prsrd.getTimestampComment(), col);
                                                                                                }
                                                                                        } else {
                                                                                                // Cases without a comment are grouped under the
                                                                                                // fixed key "Avslutade-ingen kommentar".
                                                                                                if (categoryMap
                                                                                                                .containsKey("Avslutade-ingen kommentar")) {
                                                                                                        Collection col = (Collection) categoryMap
                                                                                                                        .get("Avslutade-ingen kommentar");
                                                                                                        col.add(prsrd);
                                                                                                } else {
                                                                                                        Collection col = new ArrayList();
                                                                                                        col.add(prsrd);
                                                                                                        categoryMap.put(
                                                                                                                        "Avslutade-ingen kommentar",
                                                                                                                        col);
                                                                                                }
                                                                                        }
                                                                                }
                                                                        }
                                                                }
                                                                // With a period set, materials are collected only
                                                                // for workorders whose timestamp date lies inside
                                                                // it. Without a period, they are collected for every
                                                                // reported workorder.
                                                                if (isDatePeriodSet) {
                                                                	if ((!prsrd.getTimestampDate().equalsIgnoreCase(""))
                                                                                        && (fromDate <= timestampDate && timestampDate <= toDate)) {
                                                                                addCaseMaterialToData(caseMaterialMap,
                                                                                                prsrd, prepMaterialsOnWOs);
                                                                        }
                                                                }
                                                                else {
                                                                        addCaseMaterialToData(caseMaterialMap, prsrd,
                                                                                        prepMaterialsOnWOs);
                                                                }

                                                                // This runs whether or not the date is inside the
                                                                // period. The already-reported list is therefore not
                                                                // filtered by period, unlike categoryMap and the
                                                                // materials.
                                                                alreadyreported.add(prsrd);
                                                                BaseLogHandler.debug(getClass().getName(),
                                                                                "getFollowUpRollOutStatistics",
                                                                                "wo finish:" + prsrd.getWorkOrderId());
                                                        }
                                                }
                                        }
                                }
                                else if (prsrd.getRollOutStatus().equalsIgnoreCase("3")) {
                                        prepGetOnGoingWorkorder.setString(2, prsrd.getCaseId());
                                        rsOnGoingWorkorder = prepGetOnGoingWorkorder.executeQuery();
                                        if (rsOnGoingWorkorder.next()) {
                                                i = 0;
                                                prsrd.setWorkOrderId((rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : ""));
                                                prsrd.setWorkOrderStatusId((rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : ""));
                                                String statusId = (rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : "");
                                                prsrd.setWorkOrderType((rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : ""));

                                                if (!prsrd.getWorkOrderId().equalsIgnoreCase("")) {
                                                        // The latest dated timestamp of the workorder, of
                                                        // any type, is shown for awaiting cases.
                                                        prepLatestTimestampOnWO.setString(1, prsrd.getWorkOrderId());
                                                        rsLatestTimestampOnWO = prepLatestTimestampOnWO.executeQuery();
                                                        if (rsLatestTimestampOnWO.next()) {
                                                                i = 0;
                                                                prsrd.setTimestampId((rsLatestTimestampOnWO
                                                                                .getString(++i) != null ? rsLatestTimestampOnWO
                                                                                .getString(i) : ""));
                                                                prsrd.setTimestampDate((rsLatestTimestampOnWO
                                                                                .getString(++i) != null ? rsLatestTimestampOnWO
                                                                                .getString(i) : ""));
                                                        }
                                                }
                                                
                                                awaitingResponse.add(prsrd);
                                                BaseLogHandler.debug(getClass().getName(),
                                                                "getFollowUpRollOutStatistics",
                                                                "wo received:" + prsrd.getWorkOrderId());
                                        }
                                }

                        }
                        // All four results are written into the incoming data object, which is
                        // also returned.
                        data.setAlreadyReported(alreadyreported);
                        data.setAwaitingResponse(awaitingResponse);
                        data.setCategoryMap(categoryMap);
                        data.setCaseMaterialMap(caseMaterialMap);
                        return data;
                }
                catch (SQLException sqlEx) {
                        // SQL errors and all other exceptions, such as date parsing failures, are
                        // both wrapped in DAOException with the same user message.
                        throw new DAOException(
                                        "Ett databasfel uppstod när en sökning efter ärenden skulle utföras.",
                                        sqlEx.getMessage(), getClass().getName() + ".getFollowUpRollOutStatistics()",
                                        "", sqlEx);
                }
                catch (Exception e) {
                        throw new DAOException(
                                        "Ett databasfel uppstod när en sökning efter ärenden skulle utföras.",
                                        e.getMessage(), getClass().getName() + ".getFollowUpRollOutStatistics()", "", e);
                }
                finally {
                        // Each statement and result set is closed in its own try, so a failure
                        // closing one does not stop the others from being closed. Close errors are
                        // ignored.
                        try {
                                if (statGetCases != null)
                                        statGetCases.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepGetCustomer != null)
                                        prepGetCustomer.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepGetOnGoingWorkorder != null)
                                        prepGetOnGoingWorkorder.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepGetFinishedWorkorder != null)
                                        prepGetFinishedWorkorder.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepTimestampCommentOnWO != null)
                                        prepTimestampCommentOnWO.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepTimestampFinishedOnWO != null)
                                        prepTimestampFinishedOnWO.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepLatestTimestampOnWO != null)
                                        prepLatestTimestampOnWO.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepMaterialsOnWOs != null)
                                        prepMaterialsOnWOs.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsCases != null)
                                        rsCases.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsCustomer != null)
                                        rsCustomer.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsOnGoingWorkorder != null)
                                        rsOnGoingWorkorder.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsFinishedWorkorder != null)
                                        rsFinishedWorkorder.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsTimestampCommentOnWO != null)
                                        rsTimestampCommentOnWO.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsTimestampFinishedOnWO != null)
                                        rsTimestampFinishedOnWO.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsLatestTimestampOnWO != null)
                                        rsLatestTimestampOnWO.close();
                        }
                        catch (Exception e) {
                        }
                        BaseDAO.closeSocket(rsInstallationInfo);
                        BaseDAO.closeSocket(prepGetInstallationInfo);
                        BaseDAO.closeSocket(rsDateOnSendWO);
                }
        }
}

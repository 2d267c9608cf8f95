package se.melritix.kss.ejb.dao.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ScrollableViewParameters;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.CaseTypeCountInfo;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

    @Override
    public Collection getUserCaseList(String user, Connection conn,
            ScrollableViewParameters viewParameters, Collection caseTypeList, int selectedCaseType) throws DAOException {
        PreparedStatement pstmt = null, pstmt1 = null, pstmt_copy = null, countStmt = null;
        ResultSet rset = null, rset1 = null, rset_copy = null, countRs = null;
        Vector concasecol = null;
        CaseBeanData data = null;
        String tmpstr = null;
        try {
            if (viewParameters != null) {
                // Presize to the number of rows shown in one view
                concasecol = new Vector(viewParameters.getViewSize());
            } else {
                concasecol = new Vector();
            }
            StringBuffer fieldsSB = new StringBuffer();
            fieldsSB
                    .append(" SELECT ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ci.STATUS_ID, d.DISTRICT,");
            fieldsSB
                    .append(" r.REGION, ci.PARENT_CASE_ID, ct.NAME, to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, ");
            fieldsSB
                    .append(" s.STATUS_NAME, ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ");
            fieldsSB
                    .append(" ctr.CASE_TYPE_GROUP, ci.CASE_INFO, ci.ADDRESS_TYPE, ci.ADDRESS_SEQ,");
            fieldsSB
                    .append(" ci.INSTALLER_NR, ci.DESTROY_USER_NAME, ci.DESTROY_USER_DATE, ci.CASE_REASON_ID,");
            fieldsSB
                    .append(" ci.handler_user, ctr.CASE_TYPE_GROUP_ID, ci.COPY_CASE_ID, ")
                    .append(" TO_CHAR(ctp1.TIMESTAMP_DATE,'YYYY-MM-DD'),");
            /*
             * Number of connection sub-cases with case_responsible_id = 0,
             * and the total number of connection sub-cases.
             */
            fieldsSB
                    .append(" (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id")
                    .append("   and case_id <> parent_case_id and case_type_id in ")
                    .append("      (select case_type_id from arendeadm.case_type where type_of_case = 4")
                    .append("        and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1))")
                    .append("   and case_responsible_id = 0 ) as conn_case_sub_perf_cnt,");

            // Counted for every row, but only the first 26 columns are read into CaseBeanData
            // below.
            fieldsSB
                    .append(" (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id")
                    .append("   and case_id <> parent_case_id and case_type_id in ")
                    .append("       (select case_type_id from arendeadm.case_type where type_of_case = 4")
                    .append("        and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1))")
                    .append(" ) as conn_case_sub_tot_cnt");

            StringBuffer whereSB = new StringBuffer();
            whereSB.append(" FROM ");
            whereSB.append(" arendeadm.CASE_INFO ci,");
            whereSB.append(" arendeadm.CASE_TYPE ct,");
            whereSB.append(" arendeadm.CASE_TYPE_GROUP ctr,");
            whereSB.append(" arendeadm.DISTRICT d, ");
            whereSB.append(" arendeadm.REGION r, ");
            whereSB.append(" " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " s,");
            whereSB.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctp1 ");

            whereSB.append(" WHERE ");
            whereSB.append(" ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID");
            whereSB.append(" AND ci.DISTRICT_ID = d.DISTRICT_ID");
            whereSB.append(" AND ct.TYPE_OF_CASE = ctr.CASE_TYPE_GROUP_ID");
            // Type-of-case groups 4 and 6 are excluded, so sub-cases of type 4 never show up as
            // rows themselves; they only appear in the counts.
            whereSB.append(" AND ct.TYPE_OF_CASE NOT IN ('4','6')");
            whereSB.append(" AND ci.STATUS_ID = 2");
            whereSB.append(" AND d.REGION_ID = r.REGION_ID");
            // LTRIM strips leading blanks from the status table's id so it matches STATUS_ID.
            whereSB.append(" AND ci.STATUS_ID = LTRIM(s.STATUS_ID)");
            // Together with TIMESTAMP_ID = 1, this plain join keeps only cases that have that
            // timestamp row, even though a (+) outer join on the same columns follows.
            whereSB.append(" AND ci.CASE_ID = ctp1.CASE_ID");
            whereSB.append(" AND ctp1.TIMESTAMP_ID = 1");
            whereSB.append(" AND ci.CASE_ID=ctp1.CASE_ID(+)");
            whereSB.append(" AND ci.handler_user=?");
            /*
             * Only cases without connection sub-cases, or where not all
             * connection sub-cases have case_responsible_id = 0.
             */
            whereSB.append(" AND ci.case_responsible_id=2");
            // This keeps a case when it has no connection sub-cases, or when the number of its
            // connection sub-cases differs from the number of those with case_responsible_id = 0.
            // A case whose sub-cases all have case_responsible_id = 0 is dropped.
            whereSB.append(" AND ((0 = (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id and case_id <> parent_case_id and case_type_id in");
            whereSB.append(
                    "    (select case_type_id from arendeadm.case_type where type_of_case = 4 and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1))))");
            whereSB.append(" OR ((select count(*) from arendeadm.case_info where parent_case_id = ci.case_id and case_id <> parent_case_id and case_type_id in");
            whereSB.append(
                    "    (select case_type_id from arendeadm.case_type where type_of_case = 4 and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1)))");
            whereSB.append("    <>");
            whereSB.append("    (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id and case_id <> parent_case_id and case_type_id in");
            whereSB.append(
                    "    (select case_type_id from arendeadm.case_type where type_of_case = 4 and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1)) and case_responsible_id = 0 )))");

            String orderByStr = " order by ci.case_id ";

            // A non-negative data size (or no view parameters) fetches the rows of the current
            // view; a negative data size instead runs only the per-case-type count and fills
            // caseTypeList, viewParameters' data size and current position.
            if (viewParameters == null || viewParameters.getDataSize() >= 0) {

                if (selectedCaseType > 0) {
                    // The case type filter is appended after the sub-case conditions, so its
                    // placeholder is always parameter 2, after the handler user in parameter 1.
                    whereSB.append(" and ct.case_type_id=?");
                }

                // The result set must be scrollable so absolute() can jump to the first row of the
                // view; a forward-only cursor would fail there.
                pstmt = conn.prepareStatement(fieldsSB.toString() + whereSB.toString() + orderByStr,
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                pstmt.setString(1, user);

                // Binding must follow the same condition as the appended text, or the placeholder
                // count and the bound parameters disagree.
                if (selectedCaseType > 0) {
                    pstmt.setInt(2, selectedCaseType);
                }
                rset = pstmt.executeQuery();
                // Positions are 1-based JDBC row numbers; at position 1 or less the cursor starts
                // before the first row and next() reads from row 1.
                if (viewParameters != null && viewParameters.getCurrentPosition() > 1) {
                    // absolute() already lands on the first wanted row, so the next() below moves
                    // one past it. With current position 11 the first row added is row 12.
                    rset.absolute(viewParameters.getCurrentPosition());
                }

                // Prepared once outside the loop and rebound for each copy case, which saves
                // preparing the statement again on every row.
                pstmt_copy = conn.prepareStatement(" select STATUS_ID from arendeadm.CASE_INFO where case_id = ?");
                int positionToStop;
                while (rset.next()) {

                    data = new CaseBeanData();
                    tmpstr = rset.getString(1);
                    data.setCaseId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(2);
                    data.setCaseTypeId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(3);
                    data.setCaseName(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(4);
                    data.setStatusId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(5);
                    data.setDistrictId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(6);
                    data.setRegionId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(7);
                    data.setParentCaseId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(8);
                    data.setCaseTypeName(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(9);
                    // The timestamp format YYYY-MM-DD HH24:MI:SS is set in the select, and
                    // DateUtil.parseSimpleDate reads the text back. A SQL NULL gives a null date
                    // rather than an empty string.
                    data.setCaseDateTime(rset.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                    tmpstr = rset.getString(10);
                    data.setOrdererId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(11);
                    data.setStatusName(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(12);
                    data.setCCustomerId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(13);
                    data.setIInstallationId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(14);
                    data.setINetwork(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(15);
                    data.setCaseTypeGroupName(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(16);
                    data.setCaseInfo(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(17);
                    data.setAAddressType(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(18);
                    data.setAAddressSeq(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(19);
                    data.setInstallerNr(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(20);
                    data.setDestroyUserName(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(21);
                    data.setDestroyUserDate(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(22);
                    data.setCaseReasonId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(23);
                    data.setUserName(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(24);
                    data.setCaseTypeGroupId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(25);
                    data.setCopyCaseId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(26);
                    // Column 26 is the timestamp of type 1, formatted as a date only.
                    data.setStartDate(rset.wasNull() ? "" : tmpstr);

                    // SHOW THE STATUS OF THE CASE THAT WAS COPIED INSTEAD
                    // OF THIS COPY CASE
                    if (data.getCopyCaseId() != null && !data.getCopyCaseId().equals("")) {
                        // COPY_CASE_ID must be numeric; a non-numeric value throws
                        // NumberFormatException, which is not caught as SQLException and so leaves
                        // this method unwrapped.
                        pstmt_copy.setLong(1, Long.parseLong(data.getCopyCaseId()));
                        rset_copy = pstmt_copy.executeQuery();
                        // If the copied case no longer exists, the row keeps its own status id.
                        if (rset_copy.next()) {
                            tmpstr = rset_copy.getString(1);
                            data.setStatusId(rset_copy.wasNull() ? "" : tmpstr);
                        }
                        // Closed on every row so that only one copy result set is ever open; the
                        // finally block closes whichever one is still open.
                        try {
                            if (rset_copy != null) {
                                rset_copy.close();
                            }
                        } catch (Exception ignore) {
                        }
                        pstmt_copy.clearParameters();
                    }

                    concasecol.add(data);

                    // Stop once the current view is filled
                    if (viewParameters != null) {
                        // Worked example: current position 11 and view size 10 give a stop at row
                        // 21, so at most ten rows are added after the jump.
                        positionToStop = viewParameters.getCurrentPosition() + viewParameters.getViewSize();
                        if (rset.getRow() >= positionToStop)
                            break;
                    }

                }
            } else {
                // The count query reuses the same FROM and WHERE text, so parameter 1 is again the
                // handler user. The case type filter is appended only in the other branch, so
                // counts cover every case type.
                countStmt = conn.prepareStatement("Select count(*), ct.case_type_id" + whereSB.toString()
                        + " group by ct.case_type_id order by ct.case_type_id");
                countStmt.setString(1, user);
                countRs = countStmt.executeQuery();
                int totalRows = 0;
                while (countRs.next()) {
                    int numberOfRows = countRs.getInt(1);
                    String caseTypeId = countRs.getString(2);
                    CaseTypeCountInfo ctcInfo = new CaseTypeCountInfo();
                    ctcInfo.setCaseTypeId(caseTypeId);
                    ctcInfo.setCount(numberOfRows);
                    ctcInfo.setCaseTypeName(CaseUtil.getCaseTypeName(caseTypeId));
                    caseTypeList.add(ctcInfo);
                    totalRows += numberOfRows;

                }
                // This branch assumes viewParameters is non-null, since a null value always takes
                // the first branch.
                viewParameters.setDataSize(totalRows);

                // Position 1 marks that there are rows to show; 0 marks an empty list.
                if (totalRows > 0) {
                    viewParameters.setCurrentPosition(1);
                } else {
                    viewParameters.setCurrentPosition(0);
                }
            }
        } catch (SQLException sqlEx) {
            // Every SQLException, from preparing, binding or reading, is rethrown as a
            // DAOException that carries the handler user in the message.
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter pågående ärenden för handläggaren " + user
                            + "skulle utföras.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getUserCaseList()",
                    "Ärendedatabasen", sqlEx);
        } finally {
            // Each close has its own try block, so a failure closing one resource does not stop
            // the others from closing. Close errors are ignored.
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset1 != null) {
                    rset1.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt1 != null) {
                    pstmt1.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset_copy != null) {
                    rset_copy.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt_copy != null) {
                    pstmt_copy.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (countRs != null) {
                    countRs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (countStmt != null) {
                    countStmt.close();
                }
            } catch (Exception ignore) {
            }
        }
        return concasecol;
    }

    /*
     * Delegates without a case type id filter; any failure yields null.
     */
    @Override
    public Collection getPerformerUserCaseList(String user, Connection conn,
            ScrollableViewParameters hcListViewParameters, Collection caseTypeList, int selectedCaseType) throws DAOException {
        try {
            // A null case type id and the flag true are passed through. Any exception, including
            // DAOException, is swallowed, so callers get null rather than an error and have to
            // check for it.
            return getPerformerUserCaseList(user, conn, hcListViewParameters, caseTypeList, null, true, selectedCaseType);
        } catch (Exception ignore) {
            return null;
        }
    }

}

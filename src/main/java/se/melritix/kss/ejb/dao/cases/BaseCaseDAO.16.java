package se.melritix.kss.ejb.dao.cases;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ScrollableViewParameters;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.CaseTypeCountInfo;
import se.melritix.kss.util.KSSUtil;

/**
 * Base for case DAOs that read the cases a customer-service user is set to perform. Subclasses
 * inherit customer-access handling from BaseCustomerAccessDAO.
 */
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {
    /**
     * Hämtar uppdrag att utföra för den angivna utföraren. Är datastorleken i
     * hcListViewParameters negativ räknas endast antalet uppdrag per ärendetyp.
     *
     * @param user                     användare i kundvärdssystemet vars uppdrag
     *                                 kundvärden ska hämta
     * @param conn                     en databasanslutning att använda sig av mot ärendedatabasen
     * @param hcListViewParameters     objekt med uppgifter om hur ett föregående anrop
     *                                 var uppbyggt
     * @param caseTypeList             Lista med (CaseTypeCountInfo) antal uppdrag per ärendetyp, dvs
     *                                 hur många uppdrag det finns av en viss
     *                                 typ
     * @param selectedCaseType         det ärendetyps-ID som uppdragen ska hämtas för. Är
     *                                 värdet 0 ska alla hämtas.
     * @return Collection innehållande en CaseBeanData per ärende.
     * @throws DAOException       om ett fel uppstår med databasen
     * @throws ParameterException om ett datum ej kan tolkas korrekt.
     */
    @Override
    public Collection getPerformerCaseList(String user, Connection conn, ScrollableViewParameters hcListViewParameters, Collection caseTypeList, int selectedCaseType)
            throws DAOException, ParameterException {
        PreparedStatement pstmt = null;
        PreparedStatement pstmt1 = null;
        PreparedStatement countStmt = null;
        ResultSet rset = null;
        ResultSet rset1 = null;
        ResultSet countRs = null;
        Vector concasecol = null;
        CaseBeanData data = null;
        String tmpstr = null;
        PreparedStatement pstmt_copy = null;
        ResultSet rset_copy = null;
        try {
            if (hcListViewParameters != null) {
                // When view parameters are given, the page size is used only as the initial
                // capacity.
                concasecol = new Vector(hcListViewParameters.getViewSize());
            } else {
                concasecol = new Vector();
            }

            // The column order here fixes the getString indexes 1 to 28 in the loop. Adding or
            // moving a column means renumbering every read after it.
            String fieldsbuf = " SELECT ci.CASE_ID, "
                    + "ci.PARENT_CASE_TYPE_ID, "
                    + "ci.CASE_NAME,"
                    + "ci.STATUS_ID, "
                    + "d.DISTRICT, "
                    + "r.REGION, "
                    + "ci.PARENT_CASE_ID, "
                    + "ct.NAME, "
                    + "to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), "
                    + "ci.ORDERER_ID, "
                    + "s.STATUS_NAME, "
                    + "ci.CUSTOMER_ID, "
                    + "ci.INSTALLATION_ID, "
                    + "ci.NETWORK, "
                    + "ctr.CASE_TYPE_GROUP, "
                    + "ci.CASE_INFO, "
                    + "ci.ADDRESS_TYPE, "
                    + "ci.ADDRESS_SEQ, "
                    + "ci.INSTALLER_NR, "
                    + "ci.DESTROY_USER_NAME, "
                    + "ci.DESTROY_USER_DATE, "
                    + "ci.CASE_REASON_ID, "
                    + "ctr.CASE_TYPE_GROUP_ID, "
                    + "ci.COPY_CASE_ID, "
                    + "TO_CHAR(ctstamp.TIMESTAMP_DATE,'YYYY-MM-DD'), "
                    + "ci.CASE_TYPE_ID, "
                    + "ci.CREATED_BY_CASE_ID, "
                    + "(select name from arendeadm.case_type ct2 where ct2.case_type_id = ci.parent_case_type_id ) ";

            // The table list is shared by the count query and the list query. Only the user name
            // is bound, as parameter 1.
            StringBuffer whereclausebuf = new StringBuffer(
                    " FROM arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct,  arendeadm.DISTRICT d, arendeadm.REGION r,  "
                            + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")
                            + " s, "
                            + " arendeadm.CASE_TYPE_GROUP ctr, "
                            + " arendeadm.ACS_USER au, "
                            + " "
                            + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                            + " ctstamp, "
                            + " arendeadm.CASE_TYPE ct1 "
                            + " WHERE ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID "
                            + " AND ct.TYPE_OF_CASE = 6"
                            + " AND ci.STATUS_ID IN (1,6,7) "
                            + " AND ci.PARENT_CASE_TYPE_ID  = ct1.CASE_TYPE_ID "
                            + " AND ct.TYPE_OF_CASE = ctr.CASE_TYPE_GROUP_ID "
                            + " AND ci.DISTRICT_ID = d.DISTRICT_ID "
                            + " AND d.REGION_ID = r.REGION_ID "
                            + " AND ci.STATUS_ID = s.STATUS_ID "
                            + " AND ci.case_responsible_id=3"
                            + " AND au.USERNAME = ? "
                            + " AND ci.case_id = ctstamp.case_id"
                            + " AND ctstamp.timestamp_id = 1"
                            + " and ci.case_id in (select case_id from arendeadm.wms_case_overview where user_id=au.userid and case_responsible_id=3) "
                            + " AND ctstamp.SEQUENCE=0 ");

            // A negative data size switches the method to count mode. It fills caseTypeList,
            // rewrites the view parameters and returns an empty collection. It never loads case
            // rows in this mode.
            if (hcListViewParameters != null && hcListViewParameters.getDataSize() < 0) {
                // The count query reuses the same FROM/WHERE text, so it binds only the user name.
                // selectedCaseType is not applied here, so the counts always cover every case
                // type.
                String countsql = "Select count(*), ct.case_type_id" + whereclausebuf
                        + " group by ct.case_type_id order by ct.case_type_id";

                countStmt = conn.prepareStatement(countsql);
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

                    // caseTypeList must be a mutable collection supplied by the caller. If it is
                    // null, this line throws a NullPointerException.
                    caseTypeList.add(ctcInfo);
                    totalRows += numberOfRows;
                }

                // After counting, the data size holds the real total. The next call therefore
                // takes the list branch instead of counting again.
                hcListViewParameters.setDataSize(totalRows);
                // The position is 1-based when there are rows and 0 when there are none. For
                // example, counts of 3 and 2 give a data size of 5 and a position of 1.
                if (totalRows > 0) {
                    hcListViewParameters.setCurrentPosition(1);
                } else {
                    hcListViewParameters.setCurrentPosition(0);
                }
            } else {
                // The extra filter is appended only for a positive ID. A value of 0, or a negative
                // one, lists all case types.
                if (selectedCaseType > 0) {
                    whereclausebuf.append(" and ct.case_type_id=?");
                }

                String sqlString = fieldsbuf + whereclausebuf.toString() + " order by ci.CASE_ID";
                // The result set must be scrollable because absolute() is used below to jump to
                // the current page.
                pstmt = conn.prepareStatement(
                        sqlString,
                        ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);
                pstmt.setString(1, user);

                // The parameter index must follow the order of the placeholders. The user name is
                // always 1, and the case type is 2 only when the filter was appended above.
                if (selectedCaseType > 0) {
                    pstmt.setInt(2, selectedCaseType);
                }

                rset = pstmt.executeQuery();
                pstmt_copy =
                        conn.prepareStatement(
                                " select STATUS_ID from arendeadm.CASE_INFO where case_id = ?");
                // For a position p greater than 1, the cursor is placed on row p. The first next()
                // then reads row p+1. At position 0 or 1, reading starts at row 1.
                if (hcListViewParameters != null && hcListViewParameters.getCurrentPosition() > 1) {
                    rset.absolute(hcListViewParameters.getCurrentPosition());
                }

                while (rset.next()) {
                    data = new CaseBeanData();
                    tmpstr = rset.getString(1);
                    // Null columns become "" so callers never see null strings. The case date at
                    // column 9 is the exception and stays null.
                    data.setCaseId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(2);
                    data.setParentCaseTypeId(rset.wasNull() ? "" : tmpstr);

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
                    // Column 9 is formatted by the query as YYYY-MM-DD HH24:MI:SS before it is
                    // parsed.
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
                    data.setCaseTypeGroupId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(24);
                    data.setCopyCaseId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(25);
                    // Column 25 is already a YYYY-MM-DD string from TO_CHAR and is stored
                    // unparsed.
                    data.setStartDate(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(26);
                    data.setCaseTypeId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(27);
                    data.setCreatedByCaseId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(28);
                    data.setParentCaseTypeName(rset.wasNull() ? "" : tmpstr);

                    // A copied case takes the status of the case it was copied from
                    if (data.getCopyCaseId() != null && !data.getCopyCaseId().equals("")) {
                        pstmt_copy.setLong(1, Long.parseLong(data.getCopyCaseId()));
                        rset_copy = pstmt_copy.executeQuery();
                        // If the source case is missing, the row keeps the status read from its
                        // own row.
                        if (rset_copy.next()) {
                            tmpstr = rset_copy.getString(1);
                            data.setStatusId(rset_copy.wasNull() ? "" : tmpstr);
                        }
                        // The lookup result set is closed on each row because one is opened per
                        // copied case. Otherwise they would pile up until the finally block.
                        try {
                            if (rset_copy != null) {
                                rset_copy.close();
                            }
                        } catch (Exception ignore) {
                        }
                        // The statement is prepared once, before the loop, and reused for every
                        // row, so its parameter is cleared between executions.
                        pstmt_copy.clearParameters();
                    }

                    // With P = parent case type 15 or 184, N = isCaseNormalWO, and D = a non-empty
                    // case date that is today or passes compareDate against today, the nested
                    // branches below add the case in every combination except P, N and not D. Only
                    // that combination is left out of the list.
                    try {
                        if (!(data.getParentCaseTypeId().equals(String.valueOf(15)) ||
                                data.getParentCaseTypeId().equals(String.valueOf(184))) ||

                                !CaseUtil.isCaseNormalWO(data.getCaseTypeId(),
                                        data.getCaseTypeGroupId(),
                                        data.getParentCaseId(),
                                        data.getCreatedByCaseId()) ||

                                data.getCaseDate() == null ||
                                data.getCaseDate().equals("") ||
                                !(data.getCaseDate().equals(KSSUtil.getCurrentDateAsString()) ||
                                        KSSUtil.compareDate(KSSUtil.getCurrentDateAsString(), data.getCaseDate()))
                                ) {
                            // This branch is reached only when not all of P, N and D hold.
                            if (!(data.getParentCaseTypeId().equals(String.valueOf(15)) ||
                                    data.getParentCaseTypeId().equals(String.valueOf(184))) ||
                                    CaseUtil.isCaseNormalWO(data.getCaseTypeId(),
                                            data.getCaseTypeGroupId(),
                                            data.getParentCaseId(),
                                            data.getCreatedByCaseId())) {

                                if (!(data.getParentCaseTypeId().equals(String.valueOf(15)) ||
                                        data.getParentCaseTypeId().equals(String.valueOf(184)))) {
                                    concasecol.add(data);
                                }
                            } else {
                                // P holds and N does not, so the case is kept whatever its date.
                                concasecol.add(data);
                            }
                        } else {
                            // P, N and D all hold.
                            concasecol.add(data);
                        }
                    } catch (ParseException pe) {
                        throw new ParameterException("Felaktigt datumformat.");
                    }

                    if (hcListViewParameters != null) {
                        // Paging counts database rows, not rows kept by the filter below. With
                        // position 1 and view size 20, the method returns after row 21 has been
                        // read, even if some rows were left out. This means a page can hold fewer
                        // than the view size.
                        int positionToStop = hcListViewParameters.getCurrentPosition() + hcListViewParameters.getViewSize();
                        // If the result set ends before positionToStop, the loop ends and the
                        // method returns at the end instead.
                        if (rset.getRow() >= positionToStop) {
                            return concasecol;
                        }
                    }
                }
            }
        } catch (SQLException sqlEx) {
            // Every SQLException becomes a DAOException that carries the user name and the
            // original exception.
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter nya ärenden som användaren "
                            + user
                            + " är utförare för skulle utföras.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getPerformerCaseList()",
                    "Ärendedatabasen",
                    sqlEx);
        } catch (ParameterException param) {
            // ParameterException is rethrown unchanged, so it is not wrapped as a DAOException.
            throw param;
        } finally {
            /*Stäng statement och resultset*/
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
        // This point is reached in count mode, and in list mode when the rows run out before the
        // page end.
        return concasecol;
    }
}

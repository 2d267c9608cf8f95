package se.melritix.kss.ejb.dao.cases;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;

/**
 * Shared case-search queries for case DAOs; subclasses supply the rest of the CaseDAO contract.
 */
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

    /**
     * Returns at most 100 cases unless the search's parent case id is non-empty, in which case
     * every matching row is returned. order_by and the parent case id must be non-null; a null
     * surfaces as a DAOException. The caller owns conn, which is never closed here.
     */
    public Collection searchCaseWithOutCasePerformer(CaseBeanData ccvo, String order_by,
        Connection conn)
        throws DAOException {
        PreparedStatement pstmtCt = null;
        ResultSet          rset = null;
        Vector             concasecol = null;
        CaseBeanData         data = null;
        String             tmpstr = null;

        try {
            // Collects bind values in the same order as the "?" placeholders appended below;
            // addAllValuesToSql binds them by that order.
            Vector fieldsCt = new Vector(18);

            StringBuffer select_str = new StringBuffer();
            // The column order here fixes the getString indexes 1 to 27 in the loop below, so a
            // column added or moved here must be matched there.
            select_str.append("select ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ");
            select_str.append("ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID, ct.NAME, ");
            // Dates are fetched as formatted text and parsed or stored as strings, so the row
            // mapping does not depend on driver date types.
            select_str.append("to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, s.STATUS_NAME, ");
            select_str.append("ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ct.TYPE_OF_CASE, ");
            select_str.append("ci.CASE_INFO, ci.ADDRESS_TYPE, ci.ADDRESS_SEQ, ");
            select_str.append("ci.INSTALLER_NR, ci.DESTROY_USER_NAME, to_char(ci.DESTROY_USER_DATE, 'YYYY-MM-DD'), ci.CASE_REASON_ID, ");
            select_str.append("ctp.TIMESTAMP_SIGN, ci.COPY_CASE_ID, ci.NEW_CUSTOMER_ID, to_char(ctp1.TIMESTAMP_DATE, 'YYYY-MM-DD'), ");
            select_str.append("to_char(ctp2.TIMESTAMP_DATE, 'YYYY-MM-DD') ");
            select_str.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct, ");
            select_str.append("arendeadm.DISTRICT d, arendeadm.REGION r, "
                    + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " s,");
            select_str.append("" + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp1, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp2 ");
            select_str.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID and ci.DISTRICT_ID = d.DISTRICT_ID(+) ");
            select_str.append("and d.REGION_ID = r.REGION_ID(+) and ci.STATUS_ID = s.STATUS_ID ");
            // The "(+)" on the constant comparisons keeps the filter on the timestamp id inside
            // the outer-join condition for each timestamp view alias.
            select_str.append("and ci.CASE_ID = ctp.CASE_ID and ctp.TIMESTAMP_ID(+) = 2 ");
            select_str.append("and ci.CASE_ID = ctp1.CASE_ID and ctp1.TIMESTAMP_ID(+) = 1 ");
            select_str.append("and ci.CASE_ID = ctp2.CASE_ID and ctp2.TIMESTAMP_ID(+) = 25 ");
            select_str.append("and ct.TYPE_OF_CASE != 6 ");

            // Each helper receives the SQL fragment and its value together, so the placeholder
            // text and the bind value are always added in matching order.
            addIntFieldToSql(select_str, fieldsCt, " and ci.CASE_ID=?",
                             ccvo.getCaseId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.PARENT_CASE_ID=?",
                             ccvo.getParentCaseId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.CASE_TYPE_ID=?",
                             ccvo.getCaseTypeId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.REGION_ID=?",
                             ccvo.getRegionId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.DISTRICT_ID=?",
                             ccvo.getDistrictId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.STATUS_ID=?",
                             ccvo.getStatusId());
            addStringFieldToSql(select_str, fieldsCt,
                                " and ci.INSTALLATION_ID=?",
                                ccvo.getIInstallationId());
            addStringFieldToSql(select_str, fieldsCt, " and ci.NETWORK=?",
                                ccvo.getINetwork());
            addStringFieldToSql(select_str, fieldsCt, " and ci.CUSTOMER_ID=?",
                                ccvo.getCCustomerId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.INSTALLER_NR=?",
                             ccvo.getInstallerNr());
            addStringFieldToSql(select_str, fieldsCt,
                                " and trunc(ci.CASE_DATE)=to_date(?,'YYYY-MM-DD')",
                                ccvo.getCaseDate());

            // "desc" is checked first, so a string containing both "desc" and "asc" sorts
            // descending. If neither appears, no direction is appended and the database default
            // applies.
            String orderByDescAsc = (order_by.indexOf("desc") != -1) ? "desc"
                                                                     : "";
            orderByDescAsc = (orderByDescAsc.equals("") &&
                             (order_by.indexOf("asc") != -1)) ? "asc"
                                                              : orderByDescAsc;
            String orderByColumn = "ci.case_id";
            // Only the text before the first ";" names the sort column. Without a ";", the sort
            // falls back to ci.case_id.
            int index = order_by.indexOf(";");


            if (index != -1) {
                String orderBy = order_by.substring(0, index).toLowerCase();

                // Only these known names map to a column, and anything else keeps ci.case_id. This
                // means caller text never reaches the ORDER BY clause directly.
                if (orderBy.equals("installation_id")) {
                    orderByColumn = "ci.installation_id";
                } else if (orderBy.equals("case_id")) {
                    orderByColumn = "ci.case_id";
                } else if (orderBy.equals("case_type_id")) {
                    orderByColumn = "ci.case_type_id";
                } else if (orderBy.equals("status_id")) {
                    orderByColumn = "ci.status_id";
                } else if (orderBy.equals("case_date")) {
                    orderByColumn = "ci.case_date";
                }
            }

            select_str.append(" order by ").append(orderByColumn).append(" ")
                      .append(orderByDescAsc);

            pstmtCt = conn.prepareStatement(select_str.toString());

            addAllValuesToSql(pstmtCt, fieldsCt);


            rset = pstmtCt.executeQuery();
            concasecol = new Vector();

            /* Without a parent case id at most 100 cases are returned */
            do {
                // An empty result or the end of rows returns the collection built so far, possibly
                // empty.
                if (!rset.next()) {
                    /* No more rows */
                    return concasecol;
                }

                /* Store information about the case */
                data = new CaseBeanData();

                // wasNull is checked right after each getString, so SQL NULL becomes "" for text
                // fields and null for the parsed case date.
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
                // A parse failure here is caught by the generic handler and rethrown as a
                // DAOException.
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
                data.setCaseTypeGroupId(rset.wasNull() ? "" : tmpstr);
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
                data.setCopyCaseId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(25);
                data.setNewCustomerId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(26);
                data.setStartDate(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(27);
                data.setEndDate(rset.wasNull() ? "" : tmpstr);
                concasecol.add(data);
            } while (!ccvo.getParentCaseId().equals("") || concasecol.size() < 100);
        } catch (SQLException sqlEx) {
            // The reported method name differs from this method's name, so search logs by message
            // text rather than by method name.
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.",
                sqlEx.getMessage(), getClass().getName() +
                ".searchConCase()", "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.",
                ex.getMessage(), getClass().getName() +
                ".searchConCase()", "Ärendedatabasen", ex);
        } finally {
            // Cleanup errors are swallowed so that they cannot replace the exception already being
            // thrown.
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }

            try {
                if (pstmtCt != null) {
                    pstmtCt.close();
                }
            } catch (Exception ignore) {
            }
        }

        // Reached only when the row limit ends the loop.
        return concasecol;
    }
}

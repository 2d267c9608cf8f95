/*
 * Loads one case by its numeric id with a single SQL query, and produces new case ids, overriding
 * these two lookups of its parent DAO. The other methods of the case DAO interface come from the
 * parent class. The load joins the case row with its type and status rows, and optionally with its
 * district and a creation relation. It then copies the columns by position into an OracleCaseData,
 * turning SQL nulls into empty strings. New ids come from a sequence service found through the
 * service locator.
 */
package com.lannezo.wms.casehandling.dao.cases;

import com.norlelor.wms.casehandling.service.inner.SequenceGenerator;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import se.melritix.kss.logging.BaseLogHandler;

public class GenericCaseDAO extends OracleCaseDAO
        implements FocusCaseDAO {

    public GenericCaseDAO() {
        super();
    }


    /**
     * Returnera unikt löpnummer (stora ärendehanteringsformen)
     *
     * @param theConn Databaskoppling
     * @return Nytt ärendenummer
     * @throws DAOException Om det blir fel vid uppslagning av nytt ärendenummer
     */

    @Override
    public String getNewCaseId(Connection theConn) throws DAOException {
        // The locator is asked for the SequenceGenerator on every call, and String.valueOf turns
        // whatever getErrandId returns into the id text.
        return String.valueOf(CaseHandlingServiceLocator.getService(SequenceGenerator.class).getErrandId());
    }

    /**
     * Metoden Hämtar ärendet med angivet ärendenummer
     *
     * @param theErrandId Identifikation för det ärendet som skall hämtas
     * @param theConn Databaskoppling
     * @return Ärendet
     * @throws DAOException Om det blir fel vid hämtningen
     * @throws DAOException Om det inte finns ett ärende med angivet ärenndenummer
     */
    @Override
    public OracleCaseData getBaseCaseData(String theErrandId, Connection theConn) throws DAOException {
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            // Columns are read back by position, so the order of this select list fixes every
            // index used below, and inserting a column shifts all later indexes. Case type and
            // status are inner joins: a case whose type or status row is missing yields no row and
            // ends in the not-found exception. District and the timestamp relation are outer
            // joins, which leave their columns null when nothing matches. The relation join
            // matches only a row whose first case is the recorded creator and whose timestamp is
            // set.
            String buff = new StringBuilder().append(" select c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID, c.STATUS_ID, ")
                    .append("c.DISTRICT_ID, c.INSTALLATION_ID, c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, ")
                    .append("c.ADDRESS_SEQ, d.REGION_ID,  c.INSTALLER_NR, c.CASE_DATE, ct.NAME, cs.STATUS_NAME, ")
                    .append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE, ")
                    .append(" c.DESTROY_USER_NAME, c.DESTROY_USER_DATE, CASE_REASON_ID, ")
                    .append(" COPY_CASE_ID, CASE_TIME_CONSUMPTION, PERFORMER_UNIT_ID, NEW_CUSTOMER_ID, CONTACT_ID, ")
                    .append(" c.PARENT_CASE_TYPE_ID, FIRM_CONTACT_ID, c.AGREED_CASE_DATE, ")
                    .append(" ctr.created_on_case_timestamp, ctr.case_relation_type_id, c.created_by_case_id, ")
                    .append(" c.handling_group_id, c.case_responsible_id, c.handler_user, c.performer_user ")
                    .append(" from  ")
                    .append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS"))
                    .append(" cs, ").append(ARENDE_SCHEMA).append("case_type ct,").append(ARENDE_SCHEMA)
                    .append("CASE_INFO c ")
                    .append(" left outer join ").append(ARENDE_SCHEMA).append("DISTRICT d on c.DISTRICT_ID = d.DISTRICT_ID ")
                    .append(" left outer join ").append(ARENDE_SCHEMA).append("case_timestamp_relation ctr on ")
                    .append("(c.case_id = ctr.case_id2 and c.created_by_case_id=ctr.case_id1 and created_on_case_timestamp is not null)")
                    .append(" where c.CASE_ID = ? ")
                    .append(" and ct.case_type_id = c.case_type_id ")
                    .append(" and cs.status_id = c.status_id ")
                    .toString();

            pstmt = theConn.prepareStatement(buff);

            // A null or empty id binds SQL NULL, and CASE_ID = NULL is never true in SQL, so no
            // row returns and the not-found exception follows. Any other id must parse as an int:
            // "42" binds 42, while "4a" throws NumberFormatException, which is not a SQLException
            // and so leaves the method unwrapped.
            if (theErrandId != null && !theErrandId.equals("")) {
                pstmt.setInt(1, Integer.parseInt(theErrandId));
            } else {
                pstmt.setNull(1, 4 /*Types.INTEGER*/);
            }

            rs = pstmt.executeQuery();

            OracleCaseData ret = new OracleCaseData();
            // The id is kept exactly as passed rather than as read from the database, so an input
            // of "042" finds case 42 but keeps "042" as its case id.
            ret.setCaseId(theErrandId);

            // This exception is thrown inside the try but is not a SQLException, so the catch
            // below does not rewrap it, and the finally block still closes the statement.
            if (!rs.next()) {
                throw new DAOException(
                        "Det finns inget data för ärendet med id " + theErrandId + ".",
                        "Data not found",
                        this.getClass().getName() + ".getCase()",
                        "Ärendedatabasen"
                );
            } else {
                // Each getString is followed at once by wasNull, which reports only on the last
                // column read, so the pair must stay together and in this order. SQL NULL becomes
                // an empty string.
                String tmpstr = rs.getString(1);
                ret.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                ret.setCaseName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                ret.setCustomerId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                ret.setStatusId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                ret.setDistrictId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                ret.setInstallationId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                ret.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                ret.setNetwork(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                ret.setAddressType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                ret.setAddressSeq(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(11);
                ret.setRegionId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(12);
                ret.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(13);
                // The case date is the one column whose null stays null; otherwise its text is
                // parsed back into a Date by DateUtil.
                ret.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                tmpstr = rs.getString(14);
                ret.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(15);
                ret.setStatusName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(16);
                ret.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(17);
                ret.setOrdererId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(18);
                ret.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(19);
                ret.setDestroyUserName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(20);
                // For this date column the string read only feeds the wasNull test; the value is
                // read again with getDate, converted to java.util.Date and formatted as a
                // year-month-day string.
                ret.setDestroyUserDate(rs.wasNull() ? "" :
                        DateUtil.formatDate(new Date(rs.getDate(20).getTime()), "yyyy-MM-dd"));
                tmpstr = rs.getString(21);
                ret.setCaseReasonId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(22);
                ret.setCopyCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(23);
                ret.setCaseTimeConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(24);
                ret.setPerformerUnitId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(25);
                ret.setNewCustomerId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(26);
                ret.setContactId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(27);
                ret.setParentCaseTypeId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(28);
                ret.setFirmContactId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(29);
                // Same pattern as the destroy date: null gives an empty string, and anything else
                // a year-month-day string built from getDate.
                ret.setAgreedCaseDate(rs.wasNull() ? "" :
                        DateUtil.formatDate(new Date(rs.getDate(29).getTime()), "yyyy-MM-dd"));
                tmpstr = rs.getString(30);
                ret.setCreatedOnCaseTimestamp(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(31);
                ret.setCreatedRelation(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(32);
                ret.setCreatedByCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(33);
                ret.setHandlingGroupId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(34);
                ret.setCaseResponsibleId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(35);
                ret.setHandlerUserId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(36);
                ret.setPerformerUserId(rs.wasNull() ? "" : tmpstr);

                // Only the first row is used. Extra rows, which the outer join on timestamp
                // relations can yield when several relations match, are just logged at debug level
                // and do not fail the call.
                if (rs.next()) {
                    BaseLogHandler.debug(this.getClass().getName(), "getBaseCaseData", "Warning method returned more than 1 hit");
                }

            }

            return ret;
        } catch (SQLException sqlEx) {
            // A SQL failure while preparing, binding, executing or reading is wrapped with the
            // driver's message and the original exception as cause.
            throw new DAOException(
                    "Ett databasfel uppstod när datan för ärendet med id " + theErrandId + "skulle hmtas frn databasen.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getCase()",
                    "Ärendedatabasen",
                    sqlEx
            );
        } finally {
            // Result set and statement are closed separately, each swallowing its own failure, so
            // a close error cannot replace the returned case or an exception already thrown. The
            // connection stays open because the caller owns it.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
        }

    }

}

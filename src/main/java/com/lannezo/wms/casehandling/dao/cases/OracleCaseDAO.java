/*
 * Stores, reads, updates, deletes and searches case rows in the CASE_INFO table through JDBC on a
 * Connection that the caller owns; no method here commits, rolls back or closes it. A case is
 * created by drawing an id from getNewCaseId and passing it in the data to create, and it is read
 * back by getBaseCaseData or getBaseCaseDataByRelation. Those readers map fixed column positions
 * onto OracleCaseData and turn SQL NULL into an empty string. getSearchSQL builds the shared
 * FROM/WHERE text and fills a Vector with bind values in placeholder order, which
 * countCaseBySearch and searchCase then bind. A list of installation ids is first staged in
 * case_search_join under a sequence-drawn search id, and those rows are deleted again in a finally
 * block.
 */
package com.lannezo.wms.casehandling.dao.cases;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CaseMiscInfoSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseResponsibleData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Holds no instance state, only static constants, so one instance can serve every caller. The
 * inherited BaseDAO supplies the add*FieldToSql and addAllValuesToSql bind helpers and
 * closeSocket, which the search code depends on.
 */
public class OracleCaseDAO extends BaseDAO implements FocusCaseDAO {

    /**
     * Resolved once when the class loads. It is used as a direct prefix of table names, as in
     * ARENDE_SCHEMA + "case_info", so it must carry its own trailing separator. Many queries below
     * name the arendeadm schema directly instead.
     */
    protected final static String ARENDE_SCHEMA = PersistenceBase.getSchemaUtil("ArendeDB");

    /**
     * Compared case-insensitively with the column name in updateCaseFieldInDB; only this column
     * gets a to_date conversion with a time part there.
     */
    private static final String CASE_DATE = "CASE_DATE";

    /**
     * Returns the next value of arendeadm.case_seq as a string, meant to be set as the case id
     * before create is called. Each call uses up a sequence value even if the later insert fails,
     * so ids can have gaps. Every failure is wrapped in a DAOException.
     */
    public String getNewCaseId(Connection conn) throws DAOException {
        ResultSet rs = null;
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery("select arendeadm.case_seq.nextval from dual");
            // The result of next() is not checked, because a nextval query against dual gives
            // exactly one row.
            rs.next();
            return rs.getString(1);
        } catch (Exception e) {
            throw new DAOException("Fel uppstod vid skapande av ärendeid", "", "", "", e);
        } finally {
            // If createStatement or executeQuery failed, rs or stmt is still null here; the
            // NullPointerException from close is swallowed so that it cannot replace the
            // DAOException already being thrown.
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inserts one CASE_INFO row from the data and returns the same object, with only the agreed
     * case date possibly rewritten. The 29 placeholders follow the column list in order, so a
     * column added to the list needs a matching placeholder and a set call at the same index.
     */
    public OracleCaseData create(OracleCaseData data, Connection conn) throws DAOException, ParameterException {
        PreparedStatement pst = null;
        ResultSet rs = null;
        FormatDate formatDate = new FormatDate();

        StringBuffer sb = new StringBuffer(50);

        try {
            // A non-blank agreed date is normalised by FormatDate. A null result means the text
            // could not be read, and the insert is refused with a ParameterException before any
            // SQL runs. A blank date is left as it is and bound unchanged at index 24.
            if (!StringUtil.isBlank(data.getAgreedCaseDate())) {
                data.setAgreedCaseDate(formatDate.formatDate(data.getAgreedCaseDate()));
                if (data.getAgreedCaseDate() == null) {
                    throw new ParameterException("Datumet är felaktigt ifyllt.");
                }
            }

            // Placeholder 14 must match 'YYYY-MM-DD HH24:MI:SS' and placeholder 24 must match
            // 'YYYY-MM-DD', because TO_DATE converts those two strings on the server.
            pst = conn
                    .prepareStatement("insert into arendeadm.case_info (CASE_ID, PARENT_CASE_ID, CASE_TYPE_ID, CASE_NAME,"
                            + "CUSTOMER_ID, STATUS_ID, DISTRICT_ID, INSTALLATION_ID,"
                            + "CASE_INFO, NETWORK, ADDRESS_TYPE, ADDRESS_SEQ, INSTALLER_NR, "
                            + "CASE_DATE, ORDERER_ID,CASE_REASON_ID, COPY_CASE_ID, CASE_TIME_CONSUMPTION, "
                            + "PERFORMER_UNIT_ID, NEW_CUSTOMER_ID  ,CONTACT_ID, PARENT_CASE_TYPE_ID, "
                            + "FIRM_CONTACT_ID,AGREED_CASE_DATE, CREATED_BY_CASE_ID,  handling_group_id, "
                            + "case_responsible_id, handler_user, performer_user) "
                            + "values(?,?,?,?,?,?,?,?,?,?,?,?,?," + "TO_DATE(?,'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,?,?," + "?,?,TO_DATE(?,'YYYY-MM-DD'),?,?,?,?,?)");
            // Case id, parent case id, case type id and status id are required numeric strings. A
            // null or non-numeric value throws NumberFormatException, which is not an
            // SQLException, so it leaves this method unwrapped.
            pst.setInt(1, Integer.parseInt(data.getCaseId()));
            pst.setInt(2, Integer.parseInt(data.getParentCaseId()));
            pst.setInt(3, Integer.parseInt(data.getCaseTypeId()));
            pst.setString(4, data.getCaseName());
            pst.setString(5, data.getCustomerId());
            pst.setInt(6, Integer.parseInt(data.getStatusId()));
            // District id must not be null, because equals is called on it; an empty string is
            // stored as NULL.
            if (data.getDistrictId().equals("")) {
                pst.setNull(7, java.sql.Types.INTEGER);
            } else {
                pst.setInt(7, Integer.parseInt(data.getDistrictId()));
            }
            pst.setString(8, data.getInstallationId());
            pst.setString(9, data.getCaseInfo());
            pst.setString(10, data.getNetwork());
            pst.setString(11, data.getAddressType());
            pst.setString(12, data.getAddressSeq());

            // A null installer number is bound as an empty string, and Oracle stores an empty
            // string as NULL.
            pst.setString(13, data.getInstallerNr() != null ? data.getInstallerNr() : "");
            // DateUtil.formatDateTime turns the Date into text that must match the TO_DATE pattern
            // of placeholder 14.
            pst.setString(14, DateUtil.formatDateTime(data.getCaseDateTime()));
            pst.setString(15, data.getOrdererId());
            // The optional numeric ids (reason, copy case, performer unit) are stored as NULL when
            // they are null or empty, and parsed otherwise.
            if (data.getCaseReasonId() != null && !data.getCaseReasonId().equals("")) {
                pst.setInt(16, Integer.parseInt(data.getCaseReasonId()));
            } else {
                pst.setNull(16, java.sql.Types.INTEGER);
            }
            if (data.getCopyCaseId() != null && !data.getCopyCaseId().equals("")) {
                // The copy case id is parsed as a long, so values above the int range are accepted
                // here, unlike the other ids.
                pst.setLong(17, Long.parseLong(data.getCopyCaseId()));
            } else {
                pst.setNull(17, java.sql.Types.INTEGER);
            }

            pst.setString(18, data.getCaseTimeConsumption());
            if (data.getPerformerUnitId() != null && !data.getPerformerUnitId().equals("")) {
                pst.setInt(19, Integer.parseInt(data.getPerformerUnitId()));
            } else {
                pst.setNull(19, java.sql.Types.INTEGER);
            }
            pst.setString(20, data.getNewCustomerId());
            pst.setString(21, data.getContactId());
            // Parent case type id must not be null, because equals is called on it; empty means
            // NULL.
            if (!(data.getParentCaseTypeId()).equals("")) {
                pst.setInt(22, Integer.valueOf(data.getParentCaseTypeId()));
            } else {
                pst.setNull(22, java.sql.Types.INTEGER);
            }
            pst.setString(23, data.getFirmContactId());
            pst.setString(24, data.getAgreedCaseDate());
            pst.setString(25, data.getCreatedByCaseId());
            pst.setString(26, data.getHandlingGroupId());
            pst.setString(27, data.getCaseResponsibleId());
            pst.setString(28, data.getHandlerUserId());
            pst.setString(29, data.getPerformerUserId());


            // Exactly one row must be inserted; any other count is raised as a DAOException.
            int i = pst.executeUpdate();
            if (i != 1) {
                throw new DAOException("Det gick inte att lägga till ärendet.", String.valueOf(i),
                        pst.getWarnings().toString(), getClass().getName() + ".newCase()");
            } else {
                // The log entry is written only after a successful insert and records the ids that
                // locate the new case.
                BaseLogHandler.info(getClass().getName(),
                        "create",
                        new StringBuilder().append("Creating errand - Case id [")
                                           .append(data.getCaseId())
                                           .append("], case type id ")
                                           .append("[")
                                           .append(data.getCaseTypeId())
                                           .append("], parent case id [")
                                           .append(data.getParentCaseId())
                                           .append("], parent case type id ")
                                           .append("[")
                                           .append(data.getParentCaseTypeId())
                                           .append("], performer unit id [")
                                           .append(data.getPerformerUnitId())
                                           .append("], installation id ")
                                           .append("[")
                                           .append(data.getInstallationId())
                                           .append("]")
                                           .toString());
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod änr ärendet skulle skapas.", sqlEx.getMessage(), getClass().getName()
                    + ".newCase()", "Ärendedatabasen", sqlEx);
        } finally {
            // Both close attempts swallow their own errors so that a failure while closing never
            // hides the result or the exception of the insert.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
            }
        }
        // The returned object is the argument itself and not a copy read back from the table.
        return data;
    }

    /**
     * Reads one case by id. CASE_INFO is inner-joined with case_type and the status table, so a
     * case whose type or status row is missing is reported as not found. DISTRICT is outer-joined,
     * so a missing district gives an empty region id.
     */
    public OracleCaseData getBaseCaseData(String caseId, Connection conn) throws DAOException {
        String buff;
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try {
            // Result columns are read below by position 1 to 36; inserting a column here shifts
            // every later index in the mapping. The outer join to case_timestamp_relation picks up
            // the relation whose case_id2 is this case and whose case_id1 is the case that created
            // it, and only relations with a created_on_case_timestamp count.
            buff = new StringBuilder().append(" select c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID, c.STATUS_ID, ")
                                      .append("c.DISTRICT_ID, c.INSTALLATION_ID, c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, ")
                                      .append("c.ADDRESS_SEQ, d.REGION_ID,  c.INSTALLER_NR, ")
                                      .append("to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME,  ")
                                      .append("c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE,  c.DESTROY_USER_NAME, ")
                                      .append("to_char(c.DESTROY_USER_DATE,'YYYY-MM-DD'), CASE_REASON_ID,  ")
                                      .append("COPY_CASE_ID, CASE_TIME_CONSUMPTION, PERFORMER_UNIT_ID, NEW_CUSTOMER_ID, ")
                                      .append("CONTACT_ID,  c.PARENT_CASE_TYPE_ID, FIRM_CONTACT_ID, ")
                                      .append("to_char(c.AGREED_CASE_DATE,'YYYY-MM-DD'),  ctr.created_on_case_timestamp, ")
                                      .append("ctr.case_relation_type_id, c.created_by_case_id,  c.handling_group_id, ")
                                      .append("c.case_responsible_id, c.handler_user, c.performer_user  ")
                                      .append("from arendeadm.CASE_INFO c, arendeadm.DISTRICT d, arendeadm.case_type ct,  ")
                                      .append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS"))
                                      .append(" cs, arendeadm.case_timestamp_relation ctr ") 
                                      .append(" where c.CASE_ID = ? ")
                                      .append(" and ct.case_type_id = c.case_type_id ")
                                      .append(" and cs.status_id = c.status_id ")
                                      .append(" and c.DISTRICT_ID = d.DISTRICT_ID(+) ")
                                      .append(" and (c.case_id = ctr.case_id2(+) and c.created_by_case_id=ctr.case_id1(+) ")
                                      .append(" and created_on_case_timestamp(+) is not null)")
                                      .toString();
            pstmt = conn.prepareStatement(buff);
            // A null or empty id binds NULL. Since CASE_ID = NULL is never true, no row comes back
            // and the not-found DAOException below is thrown.
            if (caseId != null && !caseId.equals("")) {
                pstmt.setInt(1, Integer.parseInt(caseId));
            } else {
                pstmt.setNull(1, java.sql.Types.INTEGER);
            }

            rs = pstmt.executeQuery();

            OracleCaseData data = new OracleCaseData();
            // The id comes from the argument, because CASE_ID is not in the select list of this
            // query.
            data.setCaseId(caseId);
            // Every column is copied as a string, and SQL NULL becomes "". The case date is the
            // one exception: it becomes a null Date.
            if (rs.next()) {
                String tmpstr;
                tmpstr = rs.getString(1);
                // wasNull refers to the column read just before it, so each getString must come
                // directly before its wasNull check.
                data.setCaseTypeId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(2);
                data.setCaseName(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(3);
                data.setCustomerId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(4);
                data.setStatusId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(5);
                data.setDistrictId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(6);
                data.setInstallationId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(7);
                data.setCaseInfo(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(8);
                data.setNetwork(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(9);
                data.setAddressType(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(10);
                data.setAddressSeq(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(11);
                data.setRegionId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(12);
                data.setInstallerNr(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(13);
                // The text is in the to_char format 'YYYY-MM-DD HH24:MI:SS' from the query and is
                // parsed back into a Date by DateUtil.parseSimpleDate.
                data.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));

                tmpstr = rs.getString(14);
                data.setCaseTypeName(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(15);
                data.setStatusName(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(16);
                data.setParentCaseId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(17);
                data.setOrdererId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(18);
                data.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(19);
                data.setDestroyUserName(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(20);
                data.setDestroyUserDate(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(21);
                data.setCaseReasonId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(22);
                data.setCopyCaseId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(23);
                data.setCaseTimeConsumption(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(24);
                data.setPerformerUnitId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(25);
                data.setNewCustomerId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(26);
                data.setContactId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(27);
                data.setParentCaseTypeId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(28);
                data.setFirmContactId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(29);
                data.setAgreedCaseDate(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(30);
                // Columns 30 and 31 come from the outer-joined relation and are "" when the case
                // has no matching creation relation.
                data.setCreatedOnCaseTimestamp(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(31);
                data.setCreatedRelation(rs.wasNull() ? "" : tmpstr);
                
                tmpstr = rs.getString(32);
                data.setCreatedByCaseId(rs.wasNull() ? "" : tmpstr);
                
                tmpstr = rs.getString(33);
                data.setHandlingGroupId(rs.wasNull() ? "" : tmpstr);
                
                tmpstr = rs.getString(34);
                data.setCaseResponsibleId(rs.wasNull() ? "" : tmpstr);
                
                tmpstr = rs.getString(35);
                data.setHandlerUserId(rs.wasNull() ? "" : tmpstr);
                
                tmpstr = rs.getString(36);
                data.setPerformerUserId(rs.wasNull() ? "" : tmpstr);
                
                // A second row can come from more than one matching relation row. Only the first
                // row is kept, and the extra row is only noted at debug level.
                if (rs.next()) {
                    BaseLogHandler.debug(getClass().getName(), "getBaseCaseData", "Warning method returned more than 1 hit");
                }
            } else {
                // Thrown from inside the try block, but a DAOException is not caught by the
                // SQLException handler, so it reaches the caller as it is.
                throw new DAOException("Det finns inget data för ärendet med id " + caseId + ".", "Data not found",
                        getClass().getName() + ".getCase()", "Ärendedatabasen");
            }
            return data;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för ärendet med id " + caseId
                    + "skulle hmtas frn databasen.", sqlEx.getMessage(), getClass().getName() + ".getCase()", "Ärendedatabasen",
                    sqlEx);
        } finally {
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

    /**
     * Overwrites all 29 data columns of the case given by data.getCaseId() with the values in
     * data, so every field must be filled, typically from getBaseCaseData. Most numeric fields are
     * parsed and stored as NULL when empty. Each of them must be non-null, because equals is
     * called on it.
     */
    public void updateCase(OracleCaseData data, Connection conn) throws DAOException, ParameterException {

        PreparedStatement pstmt = null;
        String buff;
        try {
            buff = "UPDATE arendeadm.CASE_INFO SET CASE_TYPE_ID = ?, CASE_NAME = ?,"
                    + "CUSTOMER_ID = ?, STATUS_ID = ?, DISTRICT_ID = ?, INSTALLATION_ID = ?, "
                    + "CASE_INFO = ?, NETWORK = ?, ADDRESS_TYPE=?, ADDRESS_SEQ=?, INSTALLER_NR=?, "
                    + "CASE_DATE= to_date(?,'YYYY-MM-DD HH24:MI:SS'), ORDERER_ID= ?, CASE_REASON_ID=?, DESTROY_USER_NAME=?, "
                    + "DESTROY_USER_DATE=to_date(?,'YYYY-MM-DD'), COPY_CASE_ID=?, CASE_TIME_CONSUMPTION = ?, "
                    + "PERFORMER_UNIT_ID = ?, NEW_CUSTOMER_ID = ?, CONTACT_ID = ?, PARENT_CASE_TYPE_ID = ?, "
                    + "FIRM_CONTACT_ID = ?, AGREED_CASE_DATE=to_date(?,'YYYY-MM-DD'), created_by_case_id=?, "
                    + "handling_group_id=?, case_responsible_id=?, handler_user=?, performer_user=? "
                    + "where CASE_ID = ?";

            pstmt = conn.prepareStatement(buff);

            // Case type and status become NULL when empty; a non-numeric value throws
            // NumberFormatException outside the SQLException handler.
            if (!data.getCaseTypeId().equals("")) {
                pstmt.setInt(1, Integer.valueOf(data.getCaseTypeId()));
            } else {
                pstmt.setNull(1, java.sql.Types.INTEGER);
            }
            pstmt.setString(2, data.getCaseName());
            pstmt.setString(3, data.getCustomerId());

            if (!data.getStatusId().equals("")) {
                pstmt.setInt(4, Integer.valueOf(data.getStatusId()));
            } else {
                pstmt.setNull(4, java.sql.Types.INTEGER);

            }
            if (!data.getDistrictId().equals("")) {
                pstmt.setInt(5, Integer.valueOf(data.getDistrictId()));
            } else {
                pstmt.setNull(5, java.sql.Types.INTEGER);
            }
            pstmt.setString(6, data.getInstallationId());

            pstmt.setString(7, data.getCaseInfo());
            pstmt.setString(8, data.getNetwork());
            pstmt.setString(9, data.getAddressType());
            // Unlike create, the address sequence and installer number are bound as integers here.
            // They must be numeric or empty; for example "12" is stored as 12 and "" as NULL.
            if (!data.getAddressSeq().equals("")) {
                pstmt.setInt(10, Integer.valueOf(data.getAddressSeq()));
            } else {
                pstmt.setNull(10, java.sql.Types.INTEGER);
            }
            if (!data.getInstallerNr().equals("")) {
                pstmt.setInt(11, Integer.valueOf(data.getInstallerNr()));
            } else {
                pstmt.setNull(11, java.sql.Types.INTEGER);
            }
            // Converted to 'YYYY-MM-DD HH24:MI:SS' text so that it matches the to_date pattern of
            // placeholder 12.
            pstmt.setString(12, DateUtil.formatDateTime(data.getCaseDateTime()));

            pstmt.setString(13, data.getOrdererId());
            if (!data.getCaseReasonId().equals("")) {
                pstmt.setInt(14, Integer.valueOf(data.getCaseReasonId()));
            } else {
                pstmt.setNull(14, java.sql.Types.INTEGER);
            }

            pstmt.setString(15, data.getDestroyUserName());
            // The destroy date is passed through as text and must already be in 'YYYY-MM-DD' form.
            pstmt.setString(16, data.getDestroyUserDate());

            if (!data.getCopyCaseId().equals("")) {
                // The copy case id is parsed as a long, the same as in create.
                pstmt.setLong(17, Long.valueOf(data.getCopyCaseId()));
            } else {
                pstmt.setNull(17, java.sql.Types.INTEGER);
            }
            pstmt.setString(18, data.getCaseTimeConsumption());
            if (data.getPerformerUnitId() != null && !data.getPerformerUnitId().equals("")) {
                pstmt.setInt(19, Integer.valueOf(data.getPerformerUnitId()));
            } else {
                pstmt.setNull(19, java.sql.Types.INTEGER);
            }
            pstmt.setString(20, data.getNewCustomerId());
            pstmt.setString(21, data.getContactId());
            if (!(data.getParentCaseTypeId()).equals("")) {
                pstmt.setInt(22, Integer.valueOf(data.getParentCaseTypeId()));
            } else {
                pstmt.setNull(22, java.sql.Types.INTEGER);
            }
            pstmt.setString(23, data.getFirmContactId());
            // The agreed date must already be in 'YYYY-MM-DD' form; unlike create, this method
            // does not run FormatDate on it.
            pstmt.setString(24, data.getAgreedCaseDate());

            pstmt.setString(25, data.getCreatedByCaseId());
            pstmt.setString(26, data.getHandlingGroupId());
            pstmt.setString(27, data.getCaseResponsibleId());
            pstmt.setString(28, data.getHandlerUserId());
            pstmt.setString(29, data.getPerformerUserId());
            // The case id is checked only after the other 29 values are bound. An empty id gives a
            // ParameterException with a one-item message Vector, and a null id throws
            // NullPointerException.
            if (data.getCaseId().equals("")) {
                Vector v = new Vector(1);
                v.add("Ärendeid saknas!");
                throw new ParameterException("Kan inte uppdatera ärendet.", v);
            } else {
                pstmt.setInt(30, Integer.parseInt(data.getCaseId()));
            }
            // A count other than one, most often zero when no case has this id, becomes a
            // DAOException.
            int i = pstmt.executeUpdate();

            if (i != 1) {
                throw new DAOException("Det gick inte att uppdatera ärendet med id " + data.getCaseId() + " till databasen.",
                        String.valueOf(i), getClass().getName() + ".updateCase()", "Ärendedatabasen");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod nr rendet med id " + data.getCaseId()
                    + "skulle uppdateras till databasen.", sqlEx.getMessage(), getClass().getName() + ".updateCase()",
                    "Ärendedatabasen", sqlEx);
        } finally {

            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Updates only the columns named by the map keys, for one case. A null or empty map returns at
     * once and runs no SQL. Values must be Date or String; Date values get a to_date conversion,
     * and any other type throws ClassCastException when it is bound. The number of updated rows is
     * not checked, so an unknown case id passes silently.
     */
    public void updateChangedCaseData(final Map changed, final String caseId, final Connection conn) throws DAOException {
        if ((changed == null) || (changed.size() == 0)) {
            return;
        }

        PreparedStatement stat = null;
        String valueString;
        StringBuilder sql = null;
        try {
            BaseLogHandler.debug(getClass().getName(), "updateChangedCaseData", "Updating fields - Case id [" + caseId
                    + "], count [" + changed.size() + "]");

            // The keys are written into the statement text as column names, so they must be real
            // columns of case_info. For example {STATUS_ID="5", CASE_DATE=date} builds "set
            // STATUS_ID=? ,CASE_DATE=to_date(?,...) where case_id=?".
            sql = new StringBuilder("update ").append(ARENDE_SCHEMA).append("case_info set ");
            String comma = "";
            for (Iterator it = changed.keySet().iterator(); it.hasNext();) {
                final Object key = it.next();
                if (changed.get(key) instanceof Date) {
                    sql.append(" ").append(comma).append(key).append("=to_date(?,'YYYY-MM-DD HH24:MI:SS')");
                } else {
                    sql.append(" ").append(comma).append(key).append("=?");
                }
                comma = ",";
            }
            sql.append(" where case_id=?");

            stat = conn.prepareStatement(sql.toString());

            int i = 1;
            // The keys are walked a second time to bind the values. This relies on the map
            // returning them in the same order as the first walk, which holds as long as the map
            // is not changed between the two loops.
            for (Iterator it = changed.keySet().iterator(); it.hasNext();) {
                Object key = it.next();
                Object value = changed.get(key);
                if (value instanceof Date) {
                    // Date values are formatted to the 'YYYY-MM-DD HH24:MI:SS' text that the
                    // matching to_date placeholder expects.
                    valueString = DateUtil.formatDateTime((Date) value);
                } else {
                    valueString = (String) value;
                }

                stat.setString(i++, valueString);
            }
            // After the loop, i is the number of keys plus one, which is the position of the
            // case_id placeholder at the end.
            stat.setString(i, caseId);

            stat.executeUpdate();
        } catch (SQLException e) {
            // The statement text is logged so that a bad column name or conversion can be traced;
            // the values are not in it, because they are bound.
            BaseLogHandler.error(getClass().getName(), "updateChangedCaseData", "Cannot update the errand " + caseId + ". SQL:"
                    + sql);
            throw new DAOException("Ett databasfel uppstod när ärendet med id " + caseId + "skulle uppdateras till databasen.",
                    e.getMessage(), getClass().getName() + ".updateCase()", "Ärendedatabasen", e);
        } finally {
            if (stat != null) {
                try {
                    stat.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Updates a single field of a case with a new value.
     * 
     * @param caseId
     *            The id of the case that is being updated
     * @param dbFieldName
     *            The field to update
     * @param value
     *            The new value
     * @param conn
     *            The connection to execute the SQL against
     * @throws DAOException
     *             If something goes wrong
     */
    public void updateCaseFieldInDB(final String caseId, final String dbFieldName, final String value, final Connection conn)
            throws DAOException {
        // Only CASE_DATE is converted with an explicit datetime pattern. Every other column
        // receives the value as a string and relies on the database converting it to the column
        // type.
        PreparedStatement stat = null;
        try {
            // try to do the update in the DB
            BaseLogHandler.debug(getClass().getName(), "updateCaseFieldInDB", "Updating field - Case id [" + caseId
                    + "], field name [" + dbFieldName + "], value [" + value + "]");

            StringBuilder sql = new StringBuilder("UPDATE " + ARENDE_SCHEMA + "case_info SET");
            if (CASE_DATE.equalsIgnoreCase(dbFieldName)) {
                sql.append(" ").append(dbFieldName).append("=to_date(?,'YYYY-MM-DD HH24:MI:SS')");
            } else {
                sql.append(" ").append(dbFieldName).append("=?");
            }
            sql.append(" WHERE case_id=?");

            stat = conn.prepareStatement(sql.toString());
            // The value fills the SET placeholder and the id fills the WHERE placeholder, in that
            // order.
            stat.setString(1, value);
            stat.setString(2, caseId);
            stat.executeUpdate();

        } catch (final SQLException e) {
            // could not do the UPDATE
            String dataType = "";
            // On failure the column's declared type is looked up, so that bad input can be
            // reported more precisely than by the raw SQL error.
            try {
                // maybe it's invalid data - try to match it against the data
                // type
                StringBuilder sql = new StringBuilder("SELECT data_type FROM ALL_TAB_COLUMNS WHERE UPPER(table_name) = UPPER('CASE_INFO')");
                sql.append(" AND UPPER(column_name) = UPPER(?)");

                PreparedStatement tmpStat = conn.prepareStatement(sql.toString());
                tmpStat.setString(1, dbFieldName);
                ResultSet rs = tmpStat.executeQuery();
                // No row in the dictionary means the column does not exist in CASE_INFO, and the
                // error says so.
                if (!rs.next() || rs.isAfterLast()) {
                    throw new DAOException("Kan inte uppdatera ärende, kolumn " + dbFieldName + " finns inte i CASE_INFO",
                            "No such column in table CASE_INFO", getClass().getName() + ".updateCaseFieldInDB()", "Ärendedatabasen");
                }
                dataType = rs.getString(1);
                // The parse results are thrown away; the calls only test the value. For example,
                // with a NUMBER column and the value "12a", Integer.parseInt throws and the
                // handler below reports the value, the column and the type.
                if ("DATE".equalsIgnoreCase(dataType)) {
                    XDINUtil.formatStringToSQLDate(value);
                } else if ("NUMBER".equalsIgnoreCase(dataType)) {
                    Integer.parseInt(value);
                }

            } catch (final SQLException sqle) {
                throw new DAOException("Ett databasfel uppstod när ärende med id " + caseId
                        + " skulle uppdateras till databasen.", e.getMessage(), getClass().getName() + ".updateCaseFieldInDB()",
                        "Ärendedatabasen", e);
            } catch (final NumberFormatException ne) {
                throw new DAOException("Felaktig indata [" + value + "] för kolumn " + dbFieldName + " (datatyp " + dataType
                        + ") när ärende " + caseId + " " + "skulle uppdateras.", ne.getMessage(), getClass().getName()
                        + ".updateCaseFieldInDB()", "Ärendedatabasen", ne);
            } catch (final ParameterException pe) {
                throw new DAOException("Felaktig indata [" + value + "] för kolumn " + dbFieldName + " (datatyp " + dataType
                        + ") när ärende " + caseId + " " + "skulle uppdateras.", pe.getMessage(), getClass().getName()
                        + ".updateCaseFieldInDB()", "Ärendedatabasen", pe);
            }

            // if it didn't throw one of the errors above either
            // it's just an SQLException thrown
            // rethrow the original exception

            throw new DAOException("Ett databasfel uppstod när ärende med id " + caseId + " skulle uppdateras till databasen.",
                    e.getMessage(), getClass().getName() + ".updateCaseFieldInDB()", "Ärendedatabasen", e);
        } finally {
            try {
                // stat is null if prepareStatement failed; the resulting NullPointerException is
                // swallowed.
                stat.close();
            } catch (final Exception e) {
            }
        }
    }

    /**
     * @param caseId
     *            caseId
     * @param caseRelationTypeId
     *            type of the relation to the case
     * @param conn
     *            DB Connection
     * @return Returns a collection of Data objects
     * @exception DAOException
     *                When things goes wrong.
     */
    public Collection<OracleCaseData> getBaseCaseDataByRelation(String caseId, String caseRelationTypeId, Connection conn)
            throws DAOException {
        String buff;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            // The same columns as getBaseCaseData, except that c.case_id is added at position 32,
            // which moves every later column down by one. The relation is inner-joined here, so
            // only cases that appear as case_id2 of a relation from the given case with the given
            // type are returned.
            buff = new StringBuilder().append(" select c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID, c.STATUS_ID, ")
                                      .append("c.DISTRICT_ID, c.INSTALLATION_ID, c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, ")
                                      .append("c.ADDRESS_SEQ, d.REGION_ID,  c.INSTALLER_NR, ")
                                      .append("to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME,  ")
                                      .append("c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE,  c.DESTROY_USER_NAME, ")
                                      .append("to_char(c.DESTROY_USER_DATE,'YYYY-MM-DD'), CASE_REASON_ID,  ")
                                      .append("COPY_CASE_ID, CASE_TIME_CONSUMPTION, PERFORMER_UNIT_ID, NEW_CUSTOMER_ID, ")
                                      .append("CONTACT_ID,  c.PARENT_CASE_TYPE_ID, FIRM_CONTACT_ID, ")
                                      .append("to_char(c.AGREED_CASE_DATE,'YYYY-MM-DD'),  ctr.created_on_case_timestamp, ")
                                      .append("ctr.case_relation_type_id, c.case_id, c.created_by_case_id,  c.handling_group_id, ")
                                      .append("c.case_responsible_id, c.handler_user, c.performer_user  ") 
                                      .append("from arendeadm.CASE_INFO c, arendeadm.DISTRICT d, arendeadm.case_type ct,  ")
                                      .append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS"))
                                      .append(" cs, arendeadm.case_timestamp_relation ctr ")
                                      .append(" where  ctr.case_id1=? ")
                                      .append(" and ct.case_type_id = c.case_type_id ")
                                      .append(" and cs.status_id = c.status_id ")
                                      .append(" and c.DISTRICT_ID = d.DISTRICT_ID(+) ")
                                      .append(" and c.case_id = ctr.case_id2 ")
                                      .append(" and ctr.case_relation_type_id=? ")
                                      .toString();
            pstmt = conn.prepareStatement(buff);
            // A null or empty id binds NULL, matches nothing and gives an empty collection.
            // getBaseCaseData throws in the same situation.
            if (caseId != null && !caseId.equals("")) {
                pstmt.setInt(1, Integer.parseInt(caseId));
            } else {
                pstmt.setNull(1, java.sql.Types.INTEGER);
            }
            // The relation type is bound as a string and is converted by the database for the
            // comparison.
            pstmt.setString(2, caseRelationTypeId);
            
            rs = pstmt.executeQuery();

            Collection result = new ArrayList();

            // Each row becomes a new object, with the same NULL-to-"" rule; the case date again
            // becomes a null Date.
            while (rs.next()) {
                OracleCaseData data = new OracleCaseData();

                String tmpstr;
                tmpstr = rs.getString(1);
                data.setCaseTypeId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(2);
                data.setCaseName(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(3);
                data.setCustomerId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(4);
                data.setStatusId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(5);
                data.setDistrictId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(6);
                data.setInstallationId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(7);
                data.setCaseInfo(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(8);
                data.setNetwork(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(9);
                data.setAddressType(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(10);
                data.setAddressSeq(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(11);
                data.setRegionId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(12);
                data.setInstallerNr(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(13);
                data.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));

                tmpstr = rs.getString(14);
                data.setCaseTypeName(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(15);
                data.setStatusName(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(16);
                data.setParentCaseId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(17);
                data.setOrdererId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(18);
                data.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(19);
                data.setDestroyUserName(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(20);
                data.setDestroyUserDate(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(21);
                data.setCaseReasonId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(22);
                data.setCopyCaseId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(23);
                data.setCaseTimeConsumption(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(24);
                data.setPerformerUnitId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(25);
                data.setNewCustomerId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(26);
                data.setContactId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(27);
                data.setParentCaseTypeId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(28);
                data.setFirmContactId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(29);
                data.setAgreedCaseDate(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(30);
                data.setCreatedOnCaseTimestamp(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(31);
                data.setCreatedRelation(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(32);
                // Unlike getBaseCaseData, the case id is read from the row, because each result is
                // a different related case.
                data.setCaseId(rs.wasNull() ? "" : tmpstr);
                
                tmpstr = rs.getString(33);
                data.setCreatedByCaseId(rs.wasNull() ? "" : tmpstr);
                
                tmpstr = rs.getString(34);
                data.setHandlingGroupId(rs.wasNull() ? "" : tmpstr);
                
                tmpstr = rs.getString(35);
                data.setCaseResponsibleId(rs.wasNull() ? "" : tmpstr);
                
                tmpstr = rs.getString(36);
                data.setHandlerUserId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(37);
                data.setPerformerUserId(rs.wasNull() ? "" : tmpstr);
                
                result.add(data);
            }
            return result;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för ärendet med id " + caseId
                    + "skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".getCase()", "Ärendedatabasen",
                    sqlEx);
        } finally {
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

    /**
     * Deletes only the CASE_INFO row. The number of deleted rows is not checked, so an unknown id
     * completes without error. Related data in other tables is removed through deleteCaseData.
     */
    public void deleteCase(String caseId, Connection conn) throws DAOException {
        PreparedStatement pstmt = null;
        String buff;

        try {

            buff = " delete   arendeadm.CASE_INFO c " + " where c.CASE_ID = ?";

            pstmt = conn.prepareStatement(buff);

            // A null or empty id binds NULL and therefore deletes nothing.
            if (caseId != null && !caseId.equals("")) {
                pstmt.setInt(1, Integer.valueOf(caseId));
            } else {
                pstmt.setNull(1, java.sql.Types.INTEGER);
            }
            pstmt.executeUpdate();

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när ärendet med id " + caseId
                    + "skulle raderas från databasen.", sqlEx.getMessage(), getClass().getName() + ".deleteCase()",
                    "Ärendedatabasen", sqlEx);
        } finally {

            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Counts the number of cases matching the arguments
     * 
     * @param data
     *            Information that identifies the cases that should be searched
     *            for
     * @param searchType
     *            type of information to be fetched for search
     * @param conn
     *            Connection to execute the SQL
     * @return The number of cases that matches the arguments
     * @throws ParameterException
     *             When the search parameters are invalid
     * @throws DAOException
     *             When something goes wrong with the SQL and/or the DB
     */
    public int countCaseBySearch(BaseSearchCaseData data, String searchType, Connection conn) throws ParameterException,
            DAOException {
        Collection<OracleCaseData> result = new ArrayList<OracleCaseData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Receives the bind values from getSearchSQL in the same order as its placeholders;
        // addAllValuesToSql binds them in that order.
        Vector fields = new Vector();
        String searchId = null;

        try {

            // The installation ids are staged before the SQL is built, because getSearchSQL joins
            // case_search_join only when a searchId exists.
            if (data.getInstallationIds() != null && data.getInstallationIds().size() > 0) {
                searchId = addToSearchJoinTable(data.getInstallationIds(), conn);
            }

            // Counting distinct case ids cancels the row repeats that the joins to relations,
            // timestamps, misc info or staged installation ids can cause.
            StringBuffer sql = new StringBuffer("select count(distinct ci.case_id) ");

            String searchSql = getSearchSQL(data, fields, searchId);
            if (data.getOrderBySQL() != null) {
                // Removes the trailing " order by <clause>" that getSearchSQL appends last. For an
                // order-by of "ci.case_id", 10 plus 10 characters are cut. When an order-by is
                // set, getSearchSQL also omits its ROWNUM cap, so the count is not limited.
                searchSql = searchSql.substring(0, searchSql.length() - data.getOrderBySQL().length() - " order by ".length());
            }
            pstmt = conn.prepareStatement(sql.toString() + " " + searchSql);
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            // A count query always returns one row, so the result of next() is not checked.
            rs.next();

            return rs.getInt(1);

        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for CaseInfos was made.", e.getMessage(), getClass()
                    .getName()
                    + ".searchCase", "ArendeDB", e);
        } finally {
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

            // The staged installation rows are deleted even when the count fails. If that delete
            // throws, its DAOException replaces whatever exception was already on its way out.
            if (searchId != null) {
                removeFromSearchJoinTable(searchId, conn);
            }
        }
    }

    /**
     * Creates the SQL used to search for cases. And places all the values for
     * the "fields" in the fields-vectro The fields are used the create
     * prepared-statesments
     * 
     * @param data
     *            Information that identifies the cases that should be searched
     *            for
     * @param fields
     *            To place the values for the "fields", the values are used to
     *            the the method "addAllValuesToSql(PreparedStatement pstmt,
     *            Vector fields)"
     * @param searchId
     *            id of the installation ids stored in case_search_join, or null
     * @return The SQL used to search for cases
     */
    public String getSearchSQL(BaseSearchCaseData data, Vector fields, String searchId) throws Exception {
        FormatDate formatDate;

        StringBuilder sql = new StringBuilder();

        // The returned text starts at FROM, so callers put their own select list in front of it.
        // Each table added to the FROM list under a condition has a matching join condition, under
        // the same condition, further down.
        sql.append(" FROM ").append(ARENDE_SCHEMA).append("CASE_INFO ci ");
        sql.append(", ").append(ARENDE_SCHEMA).append("CASE_TYPE ct ");

        if (data.getTimestampSearchDataMap() != null && data.getTimestampSearchDataMap().size() != 0) {
            // One view alias per timestamp criterion, named "cts" plus the timestamp id;
            // sqlForTimestampSearch builds the same name to add its join conditions.
            for (TimestampSearchData value : (Collection<TimestampSearchData>) data.getTimestampSearchDataMap().values()) {
                sql.append(" , ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" cts");
                sql.append(value.getTimestampId());
                sql.append(" ");
            }
        }
        // A second copy of CASE_INFO, main_case, lets the search find cases whose parent's parent
        // is the given case.
        if (!"".equals(data.getGrandParentCaseId()) && data.getGrandParentCaseId() != null) {
            sql.append(", arendeadm.case_info main_case ");
        }

        if (data.getSubRelationSearchData() != null && !"".equals(data.getSubRelationSearchData().getCaseId1())
                && data.getSubRelationSearchData().getCaseId1() != null) {
            sql.append(", arendeadm.case_timestamp_relation ctr");
        }

        // The staged-id table is joined only when a searchId exists; the WHERE block further down
        // uses the same test, so the alias is never left unjoined.
        if (data.getInstallationIds() != null && data.getInstallationIds().size() > 0 && searchId != null) {
            sql.append(", arendeadm.case_search_join csj");
        }

        if (isCaseMiscInfoSearchable(data)) {
            sql.append(", arendeadm.wms_case_misc_info cmi");
        }

        // This first condition makes sure that every later fragment can begin with AND.
        sql.append(" where ci.CASE_TYPE_ID = ct.CASE_TYPE_ID");

        if (!"".equals(data.getCaseId()) && data.getCaseId() != null) {
            addIntFieldToSql(sql, fields, " AND ci.CASE_ID = ?", data.getCaseId());
        }
        if (!"".equals(data.getMainCaseId()) && data.getMainCaseId() != null) {
            addIntFieldToSql(sql, fields, " AND ci.PARENT_CASE_ID = ?", data.getMainCaseId());
        }

        if (!StringUtil.isBlank(data.getPerformerUnitId())) {
            addStringFieldToSql(sql, fields, " AND ci.PERFORMER_UNIT_ID = ?", data.getPerformerUnitId());
        }

        if (!StringUtil.isBlank(data.getInstallerNr())) {
            addStringFieldToSql(sql, fields, " AND ci.INSTALLER_NR = ?", data.getInstallerNr());
        }

        // Links each case to its parent row, then requires that parent's parent to be the given
        // id.
        if (!"".equals(data.getGrandParentCaseId()) && data.getGrandParentCaseId() != null) {
            sql.append(" AND ci.PARENT_CASE_ID = main_case.case_id ");
            addIntFieldToSql(sql, fields, " AND main_case.PARENT_CASE_ID = ?", data.getGrandParentCaseId());
        }

        if (data.getSubRelationSearchData() != null && !"".equals(data.getSubRelationSearchData().getCaseId1())
                && data.getSubRelationSearchData().getCaseId1() != null) {
            // Keeps cases that are the second party of a relation from the given case, restricted
            // to the given relation type.
            sql.append(" AND ctr.case_id2 = ci.case_id ");
            addIntFieldToSql(sql, fields, " AND ctr.case_id1 = ?", data.getSubRelationSearchData().getCaseId1());
            addIntFieldToSql(sql, fields, " AND ctr.case_relation_type_id=?", data.getSubRelationSearchData()
                                                                                  .getRelationTypeId());
        }

        // Add for installationIds
        if (searchId != null && data.getInstallationIds() != null && data.getInstallationIds().size() > 0) {
            // Keeps cases whose installation id is one of the rows staged under this search id.
            sql.append(" AND csj.search_string = ci.installation_id ");
            addIntFieldToSql(sql, fields, " AND csj.search_id = ?", searchId);
        }

        // A comma-separated value becomes an IN list written into the SQL text instead of
        // placeholders, because its length varies. toNumberList admits only parsed numbers, so "3,
        // 7,,12" becomes IN (3,7,12).
        if (data.getCaseTypeId() != null && data.getCaseTypeId().contains(",")) {
            sql.append(" AND ci.CASE_TYPE_ID IN (").append(toNumberList(data.getCaseTypeId())).append(")");
        } else {
            // This call and several below have no guard; whether a null or empty value adds a
            // condition is decided by the inherited helper.
            addStringFieldToSql(sql, fields, " AND ci.CASE_TYPE_ID = ?", data.getCaseTypeId());
        }
        if (data.getMainCaseTypeId() != null && !data.getMainCaseTypeId().equalsIgnoreCase("")) {
            addStringFieldToSql(sql, fields, " AND ci.PARENT_CASE_TYPE_ID = ?", data.getMainCaseTypeId());
        }
        addStringFieldToSql(sql, fields, " AND upper(ci.CASE_NAME) like upper(?%)", data.getCaseName());
        addStringFieldToSql(sql, fields, " AND ci.CUSTOMER_ID=?", data.getCustomerId());
        if (!StringUtil.isBlank(data.getOrdererId())) {
            addStringFieldToSql(sql, fields, " AND ci.ORDERER_ID=?", data.getOrdererId());
        }

        // The same choice between a comma list and a single value is used for status, excluded
        // status, included status, excluded case ids, reason ids and excluded type groups.
        if (data.getStatusId() != null && data.getStatusId().contains(",")) {
            sql.append(" AND ci.STATUS_ID IN (").append(toNumberList(data.getStatusId())).append(")");
        } else {
            addStringFieldToSql(sql, fields, " AND ci.STATUS_ID = ?", data.getStatusId());
        }

        if (data.getCaseStatusNotIn() != null && !data.getCaseStatusNotIn().equals("")) {
            if (data.getCaseStatusNotIn().contains(",")) {
                sql.append(" AND ci.STATUS_ID NOT IN (").append(toNumberList(data.getCaseStatusNotIn())).append(")");
            } else {
                addIntFieldToSql(sql, fields, " AND ci.STATUS_ID <> ?", data.getCaseStatusNotIn());
            }
        }

        // These conditions are combined with AND with the STATUS_ID condition above, so when both
        // are given a case must satisfy both.
        if (data.getCaseStatusIn() != null && !data.getCaseStatusIn().equals("")) {
            if (data.getCaseStatusIn().contains(",")) {
                sql.append(" AND ci.STATUS_ID IN (").append(toNumberList(data.getCaseStatusIn())).append(")");
            } else {
                addIntFieldToSql(sql, fields, " AND ci.STATUS_ID = ?", data.getCaseStatusIn());
            }
        }

        // exclude the given case ids
        if (data.getCaseIdNotIn() != null && !data.getCaseIdNotIn().equals("")) {
            if (data.getCaseIdNotIn().contains(",")) {
                sql.append(" AND ci.case_id NOT IN (").append(toNumberList(data.getCaseIdNotIn())).append(")");
            } else {
                addIntFieldToSql(sql, fields, " AND ci.case_id <> ?", data.getCaseIdNotIn());
            }
        }

        // The district condition is added only when the value parses as an int; null, empty or
        // non-numeric values are skipped silently by the swallowed exception.
        try {
            Integer.parseInt(data.getDistrictId());
            addIntFieldToSql(sql, fields, " AND ci.DISTRICT_ID = ?", data.getDistrictId());
        } catch (Exception e) {
        }

        addStringFieldToSql(sql, fields, " AND ci.INSTALLATION_ID=?", data.getInstallationId());
        addStringFieldToSql(sql, fields, " AND upper(ci.NETWORK) like upper(?%)", data.getNetwork());
        addStringFieldToSql(sql, fields, " AND upper(ci.HANDLING_GROUP_ID) =?", data.getHandlingGroupId());
        addStringFieldToSql(sql, fields, " AND upper(ci.CASE_RESPONSIBLE_ID) =?", data.getCaseResponsibleId());
        addStringFieldToSql(sql, fields, " AND upper(ci.HANDLER_USER)  =?", data.getHandlerUserId());
        addStringFieldToSql(sql, fields, " AND upper(ci.PERFORMER_USER) =?", data.getPerformerUserId());
        addStringFieldToSql(sql, fields, " AND upper(ci.CASE_INFO) like upper(?%)", data.getCaseInfo());
        // TRUNC removes the time of day, so this matches every case on the given 'YYYY-MM-DD' day.
        addStringFieldToSql(sql, fields, " AND TRUNC(ci.CASE_DATE) = TO_DATE(?, 'YYYY-MM-DD')",
                data.getCaseDate());

        if (data.getCaseDateAfter() != null && !data.getCaseDateAfter().equals("")) {
            // The include flag chooses an inclusive bound (>= or <=) or an exclusive one (> or <);
            // the before bound below works the same way.
            if (data.isCaseDateAfterIncludedInSearch()) {
                addStringFieldToSql(sql, fields, " AND TRUNC(ci.CASE_DATE) >= TO_DATE(?, 'YYYY-MM-DD')",
                        data.getCaseDateAfter());
            } else {
                addStringFieldToSql(sql, fields, " AND TRUNC(ci.CASE_DATE) > TO_DATE(?, 'YYYY-MM-DD')",
                        data.getCaseDateAfter());
            }
        }

        if (data.getCaseDateBefore() != null && !data.getCaseDateBefore().equals("")) {
            if (data.isCaseDateBeforeIncludedInSearch()) {
                addStringFieldToSql(sql, fields, " AND TRUNC(ci.CASE_DATE) <= TO_DATE(?, 'YYYY-MM-DD')",
                        data.getCaseDateBefore());
            } else {
                addStringFieldToSql(sql, fields, " AND TRUNC(ci.CASE_DATE) < TO_DATE(?, 'YYYY-MM-DD')",
                        data.getCaseDateBefore());
            }
        }

        if (!"".equals(data.getCaseReasonId()) && data.getCaseReasonId() != null) {
            if (data.getCaseReasonId() != null && data.getCaseReasonId().contains(",")) {
                sql.append(" AND ci.CASE_REASON_ID IN (").append(toNumberList(data.getCaseReasonId())).append(")");
            } else {
                addIntFieldToSql(sql, fields, " AND ci.CASE_REASON_ID = ?", data.getCaseReasonId());
            }
        }

        if (!"".equals(data.getCreatedByCaseId()) && data.getCreatedByCaseId() != null) {
            addIntFieldToSql(sql, fields, " AND ci.CREATED_BY_CASE_ID = ?", data.getCreatedByCaseId());
        }

        addIntFieldToSql(sql, fields, " AND ct.TYPE_OF_CASE = ?", data.getCaseTypeGroupId());

        if (data.getCaseTypeGroupIdNotIn() != null && !data.getCaseTypeGroupIdNotIn().equals("")) {
            if (data.getCaseTypeGroupIdNotIn().contains(",")) {
                sql.append(" AND ct.TYPE_OF_CASE NOT IN (").append(toNumberList(data.getCaseTypeGroupIdNotIn())).append(")");
            } else {
                addIntFieldToSql(sql, fields, " AND ct.TYPE_OF_CASE <> ?", data.getCaseTypeGroupIdNotIn());
            }
        }

        // check if there are timestamps to search
        if (!(data.getTimestampSearchDataMap() == null || data.getTimestampSearchDataMap().isEmpty())) {
            sqlForTimestampSearch(data, fields, sql);
        }

        // if we must join wms_case_misc_info
        if (isCaseMiscInfoSearchable(data)) {
            CaseMiscInfoSearchCaseData caseMiscInfoSearchCaseData = (CaseMiscInfoSearchCaseData) data;

            sql.append(" AND cmi.case_id = ci.case_id ");
            for (CaseMiscInfoData caseMiscInfoData : caseMiscInfoSearchCaseData.getCaseMiscInfoDataList()) {
                addIntFieldToSql(sql, fields, " AND cmi.case_misc_info_type = ?", caseMiscInfoData.getCaseMiscInfoType());
                addStringFieldToSql(sql, fields, " AND cmi.value = ?", caseMiscInfoData.getValue());

            }
        }

        // The limit might be set in data.
        if (data.getMaxResultCount() > 0 && data.getOrderBySQL() == null) {
            sql.append(" AND ROWNUM <= ").append(data.getMaxResultCount());
        }

        if (data.getOrderBySQL() != null) {
            // ORDER BY must stay the very last part of the text, because countCaseBySearch cuts it
            // off by length.
            sql.append(" order by ").append(data.getOrderBySQL());
        }
        return sql.toString();
    }

    /**
     * Parses a comma separated list of numeric ids and returns it as a comma
     * separated list of numbers.
     */
    private static String toNumberList(String values) {
        StringBuilder list = new StringBuilder();
        for (String token : values.split(",")) {
            String trimmed = token.trim();
            // Empty tokens, such as between two commas in a row or after a trailing comma, are
            // skipped.
            if (trimmed.length() == 0) {
                continue;
            }
            if (list.length() > 0) {
                list.append(',');
            }
            // Long.parseLong throws NumberFormatException for anything that is not a number, so
            // only digits and an optional sign reach the SQL text, and "007" is written as 7.
            list.append(Long.parseLong(trimmed));
        }
        return list.toString();
    }

    /**
     * Returns true if wms-case misc-info is searchable. there must be at least
     * one field
     */
    private boolean isCaseMiscInfoSearchable(BaseSearchCaseData data) {
        // getSearchSQL calls this both for the FROM list and for the WHERE conditions, so the two
        // always agree on whether cmi is present.
        if (data instanceof CaseMiscInfoSearchCaseData) {
            CaseMiscInfoSearchCaseData caseMiscInfoSearchCaseData = (CaseMiscInfoSearchCaseData) data;

            if (caseMiscInfoSearchCaseData.getCaseMiscInfoDataList() != null
                    && !caseMiscInfoSearchCaseData.getCaseMiscInfoDataList().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each timestamp criterion, links the cts alias to the case and fixes its TIMESTAMP_ID,
     * then applies at most one mode, the first flag that is set in the order shown. Optional
     * attribute and date filters follow. The two latest-timestamp modes also require the alias
     * row's SEQUENCE to equal the highest SEQUENCE for the same case and timestamp id among rows
     * at or above its CASE_TIMESTAMP_ID.
     */
    private void sqlForTimestampSearch(final BaseSearchCaseData data, final Vector fields, final StringBuilder sql)
            throws Exception {
        for (TimestampSearchData value : (Collection<TimestampSearchData>) data.getTimestampSearchDataMap().values()) {
            // This must produce the same alias that getSearchSQL put in the FROM list for this
            // criterion.
            String joinName = "cts" + value.getTimestampId();

            sql.append(" and ci.CASE_ID = ");
            sql.append(joinName);
            sql.append(".CASE_ID ");
            addIntFieldToSql(sql, fields, " AND " + joinName + ".TIMESTAMP_ID = ?", value.getTimestampId());

            if (value.isAnyTimestampMustBeSet()) {
                sql.append(" AND ").append(joinName).append(".TIMESTAMP_SIGN IS NOT NULL ");
                sql.append(" AND ").append(joinName).append(".TIMESTAMP_DATE IS NOT NULL ");
            } else if (value.isAnyTimestampMustNotBeSet()) {
                // NVL to 'N/A' makes a null signature and the literal 'N/A' count the same, as not
                // set.
                sql.append(" AND NVL(").append(joinName).append(".TIMESTAMP_SIGN, 'N/A') = 'N/A' ");
                sql.append(" AND ").append(joinName).append(".TIMESTAMP_DATE IS NULL ");
            } else if (value.isLatestTimestampMustNotBeSet()) {
                sql.append(" AND NVL(").append(joinName).append(".TIMESTAMP_SIGN, 'N/A') = 'N/A' ");
                sql.append(" AND ").append(joinName).append(".TIMESTAMP_DATE IS NULL ");
                sql.append(" AND ").append(joinName).append(".SEQUENCE = ");
                // NVL gives 0 when the subquery finds no rows.
                sql.append(" (SELECT NVL(MAX(SEQUENCE), 0) FROM ")
                        .append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName())
                        .append(" WHERE 1=1 and case_id=ci.case_id and case_timestamp_id >= ").append(joinName)
                        .append(".CASE_TIMESTAMP_ID");
                // This placeholder sits inside the subquery, and its value is added to fields at
                // this exact point, so the bind order stays in line with the text.
                addIntFieldToSql(sql, fields, " AND TIMESTAMP_ID = ?", value.getTimestampId());
                sql.append(" )");
            } else if (value.isLatestTimestampMustBeSet()) {
                sql.append(" AND ").append(joinName).append(".TIMESTAMP_SIGN IS NOT NULL ");
                sql.append(" AND ").append(joinName).append(".TIMESTAMP_DATE IS NOT NULL ");
                sql.append(" AND ").append(joinName).append(".SEQUENCE = ");
                sql.append(" (SELECT NVL(MAX(SEQUENCE), 0) FROM ")
                        .append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName())
                        .append(" WHERE 1=1 and case_id=ci.case_id and case_timestamp_id >= ").append(joinName)
                        .append(".CASE_TIMESTAMP_ID");
                addIntFieldToSql(sql, fields, " AND TIMESTAMP_ID = ?", value.getTimestampId());
                sql.append(" )");
            }

            addStringFieldToSql(sql, fields, " AND " + joinName + ".TIMESTAMP_SIGN = ?", value.getTimestampSignature());
            addStringFieldToSql(sql, fields, " AND " + joinName + ".TIMESTAMP_COMMENT = ?%", value.getComment());
            addIntFieldToSql(sql, fields, " AND " + joinName + ".PERFORMER_UNIT_ID = ?", value.getPerformerUnitId());

            addIntFieldToSql(sql, fields, " AND " + joinName + ".TIMESTAMP_COMMENT_ID = ?", value.getCommentId());
            addIntFieldToSql(sql, fields, " AND " + joinName + ".CASE_TIMESTAMP_GROUP_ID = ?", value.getGroupId());
            addIntFieldToSql(sql, fields, " AND " + joinName + ".PARENT_CASE_TIMESTAMP_ID = ?",
                    value.getParentCaseTimestampId());
            addIntFieldToSql(sql, fields, " AND " + joinName + ".CASE_TIMESTAMP_ID = ?", value.getCaseTimestampId());

            // The date criteria are turned into text by FormatDate before the inherited date and
            // timestamp helpers add them.
            FormatDate formatDate = new FormatDate();

            addDateFieldToSql(sql, fields, " AND " + joinName + ".TIMESTAMP_DATE = ?",
                    formatDate.formatDate(value.getTimestampDate()));
            addTimestampFieldToSql(sql, fields, " AND " + joinName + ".SCHEDULE_DATE = ?",
                    formatDate.formatDate(value.getScheduleDate()));

            // A null bound adds no range condition; the include flag chooses between the inclusive
            // and the exclusive comparison.
            if (value.getTimestampDateAfter() != null) {
                if (value.isTimestampDateAfterIncludedInSearch()) {
                    addDateFieldToSql(sql, fields, " AND " + joinName + ".TIMESTAMP_DATE >= ?",
                            formatDate.formatDate(value.getTimestampDateAfter()));
                } else {
                    addDateFieldToSql(sql, fields, " AND " + joinName + ".TIMESTAMP_DATE > ?",
                            formatDate.formatDate(value.getTimestampDateAfter()));
                }

            }
            if (value.getTimestampDateBefore() != null) {
                if (value.isTimestampDateBeforeIncludedInSearch()) {
                    addDateFieldToSql(sql, fields, " AND " + joinName + ".TIMESTAMP_DATE <= ?",
                            formatDate.formatDate(value.getTimestampDateBefore()));
                } else {
                    addDateFieldToSql(sql, fields, " AND " + joinName + ".TIMESTAMP_DATE < ?",
                            formatDate.formatDate(value.getTimestampDateBefore()));
                }

            }

            if (value.getScheduleDateAfter() != null) {
                if (value.isScheduleDateAfterIncludedInSearch()) {
                    addTimestampFieldToSql(sql, fields, " AND " + joinName + ".SCHEDULE_DATE >= ?",
                            formatDate.formatDate(value.getScheduleDateAfter()));
                } else {
                    addTimestampFieldToSql(sql, fields, " AND " + joinName + ".SCHEDULE_DATE > ?",
                            formatDate.formatDate(value.getScheduleDateAfter()));
                }
            }

            if (value.getScheduleDateBefore() != null) {
                if (value.isScheduleDateBeforeIncludedInSearch()) {
                    addTimestampFieldToSql(sql, fields, " AND " + joinName + ".SCHEDULE_DATE <= ?",
                            formatDate.formatDateTime(value.getScheduleDateBefore()));
                } else {
                    addTimestampFieldToSql(sql, fields, " AND " + joinName + ".SCHEDULE_DATE < ?",
                            formatDate.formatDateTime(value.getScheduleDateBefore()));
                }

            }
        }
    }

    /**
     * Deletes every staged row for the search id returned by addToSearchJoinTable; both search
     * methods call this from finally.
     */
    private void removeFromSearchJoinTable(String searchId, Connection conn) throws DAOException {
        PreparedStatement pstmt = null;
        try {
            pstmt = conn.prepareStatement("delete from arendeadm.case_search_join where search_id = " + searchId);
            pstmt.executeUpdate();
        } catch (SQLException e) {
            throw new DAOException("Fel uppstod vid skapande av searchId för case_search_join", "", "", "", e);
        } finally {
            try {
                // pstmt is null if prepareStatement failed; that error is swallowed.
                pstmt.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Draws a new search id from case_search_join_seq and inserts one row per installation id
     * under it, then returns the id for getSearchSQL to join on. The elements must be Strings. A
     * duplicate id gives a duplicate row, which the distinct selects in both search methods
     * absorb.
     */
    private String addToSearchJoinTable(Collection installationIds, Connection conn) throws DAOException {
        ResultSet rs = null;
        ResultSet rsps = null;
        PreparedStatement pstmt = null;
        Statement stmt = null;

        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery("select arendeadm.case_search_join_seq.nextval from dual");
            rs.next();
            String searchId = rs.getString(1);

            // The search id comes from the sequence and is written into the statement text; only
            // the installation id changes on each execution.
            pstmt = conn.prepareStatement("insert into arendeadm.case_search_join (search_id, search_string) values ("
                    + searchId + ", ? )");
            Iterator iter = installationIds.iterator();
            while (iter.hasNext()) {
                // Clears the value from the last loop pass before binding the next installation
                // id.
                pstmt.clearParameters();
                pstmt.setString(1, (String) iter.next());
                pstmt.executeUpdate();
            }
            return searchId;
        } catch (Exception e) {
            throw new DAOException("Fel uppstod vid skapande av searchId för case_search_join", "", "", "", e);
        } finally {

            try {
                // Any of the three resources can still be null, depending on where a failure
                // happened; each close error is swallowed separately so the others are still
                // closed.
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
            try {
                pstmt.close();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Searches for cases with the information identifys the cases
     * 
     * @param data
     *            Information that identifies the cases that should be searched
     *            for
     * @param searchType
     *            type of information to be fetched for search. Let it null to
     *            fetch default types
     * @param conn
     *            Connection to execute the SQL
     * @return The cases that match the search
     * @throws ParameterException
     *             When the search parameters are invalid
     * @throws DAOException
     *             When something goes wrong with the SQL and/or the DB
     */
    public Collection<BaseSearchCaseData> searchCase(BaseSearchCaseData data, String searchType, Connection conn)
            throws ParameterException, DAOException {
        List<BaseSearchCaseData> datas = new ArrayList<BaseSearchCaseData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();
        String searchId = null;

        try {

            if (data.getInstallationIds() != null && data.getInstallationIds().size() > 0) {
                searchId = addToSearchJoinTable(data.getInstallationIds(), conn);
            }

            StringBuilder sql = new StringBuilder();

            // A cap on the number of results wraps the query in a subquery so that ROWNUM is
            // applied after any ORDER BY inside it.
            if (data.getMaxResultCount() > 0) {
                sql.append(" SELECT * FROM ( ");
            }

            // DISTINCT removes the duplicates caused by the joins. The columns are read below by
            // position 1 to 18; ci.case_date at position 19 is not read, but its presence allows
            // an ORDER BY on it, which Oracle requires to appear in the select list of a DISTINCT
            // query.
            sql.append(" select distinct ");
            sql.append(" ci.CASE_ID");
            sql.append(", ci.PARENT_CASE_ID");
            sql.append(", ci.CASE_TYPE_ID");
            sql.append(", ci.CASE_NAME");
            sql.append(", ci.CUSTOMER_ID");
            sql.append(", ci.STATUS_ID");
            sql.append(", ci.DISTRICT_ID");
            sql.append(", ci.INSTALLATION_ID");
            sql.append(", ci.NETWORK");
            sql.append(", ci.CASE_INFO");
            sql.append(", to_char(ci.CASE_DATE, 'YYYY-MM-DD HH24:MI:SS')");
            sql.append(", ci.CASE_REASON_ID");
            sql.append(", ci.CREATED_BY_CASE_ID");
            sql.append(", ct.TYPE_OF_CASE");
            sql.append(", ci.handling_group_id ");
            sql.append(", ci.case_responsible_id ");
            sql.append(", ci.handler_user ");
            sql.append(", ci.performer_user ");
            sql.append(", ci.case_date ");

            sql.append(getSearchSQL(data, fields, searchId));

            if (data.getMaxResultCount() > 0) {
                sql.append(" )"); // close subquery
                sql.append(" WHERE ROWNUM <= ").append(data.getMaxResultCount());
            }

            int searchErrandRowsLimit;
            // The number of rows is checked against this configured limit before any row is
            // fetched.
            searchErrandRowsLimit = WMSConfig.getServerProperty().geSearchErrandRowsLimit();
            // The count wraps the whole query, cap included, so with a maximum result count set
            // the count can never go above that maximum.
            StringBuilder rowCounter = new StringBuilder("select count(*) from (").append(sql.toString()).append(")");
            pstmt = conn.prepareStatement(rowCounter.toString());
            // The same fields vector is bound again for the real query below; it is not changed
            // between the two statements.
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            int size = 0;
            if (rs.next()) {
                size = rs.getInt(1);
            }

            // Too many matches end the search with a ParameterException, and the user name and
            // query are logged. The catch below wraps it in a DAOException, which is what the
            // caller receives.
            if (size > searchErrandRowsLimit) {
                UserProfile userProfile = UserProfileUtil.getProfile();

                BaseLogHandler.debug(getClass().getName(), true, "Huge result set ( more than " + searchErrandRowsLimit
                        + " rows) of db query for User " + userProfile.getUsername() + ", query: " + sql);
                throw new ParameterException("Din sökning resulterade i mer än " + searchErrandRowsLimit
                        + " träffar. Var god försök avgränsa sökresultatet genom att fylla i mer begränsande sökvillkor och försök igen");
            }
            // The count statement is closed before the variables are reused for the real query.
            rs.close();
            pstmt.close();
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                // The factory picks the result class from searchType. The object must also be a
                // CaseResponsibleData, or the cast below throws ClassCastException, which is then
                // wrapped.
                BaseSearchCaseData resultData = CaseDataFactory.getInstance().getCaseSearchCaseData(searchType);

                int i = 0;

                // ++i moves to the next column, and the second getString(i) reads that same column
                // again. A NULL becomes "", and for the case date it becomes a null Date.
                resultData.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setMainCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setCaseTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setCaseName(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setCustomerId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setStatusId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setDistrictId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setInstallationId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setNetwork(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setCaseInfo(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setCaseDateTime(rs.getString(++i) != null ? DateUtil.parseSimpleDate(rs.getString(i)) : null);
                resultData.setCaseReasonId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setCreatedByCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setCaseTypeGroupId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setHandlingGroupId(rs.getString(++i) != null ? rs.getString(i) : "");
                ((CaseResponsibleData) resultData).setCaseResponsibleId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setHandlerUserId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setPerformerUserId(rs.getString(++i) != null ? rs.getString(i) : "");
                datas.add(resultData);
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when performing search for cases.", e.getMessage(), getClass().getName()
                    + ".searchCase", "ArendeDB", e);
        } finally {
            // The inherited closeSocket is given the second result set and statement; the count
            // statement was already closed above.
            this.closeSocket(rs, pstmt);
            if (searchId != null) {
                removeFromSearchJoinTable(searchId, conn);
            }
        }

        return datas;
    }

    /**
     * Delete all data belonging to an errand
     * 
     * @param caseId
     *            .
     * @param removeSQLList
     *            -- mapping list
     * @param conn
     *            Connection to DB
     * @exception ApplicationException
     *                When things goes wrong.
     */
    public void deleteCaseData(String caseId, List removeSQLList, Connection conn) throws ApplicationException {

        PreparedStatement stat = null;
        String sql = null;

        try {
            // Runs each SQL string in list order with the case id bound to its first placeholder,
            // so every statement must take the id as parameter 1. Nothing is rolled back here: if
            // a later statement fails, the earlier deletes stay unless the caller rolls back the
            // connection.
            Iterator it = removeSQLList.iterator();
            while (it.hasNext()) {
                sql = (String) it.next();
                stat = conn.prepareStatement(sql);
                stat.setString(1, caseId);
                stat.execute();
                stat.close();
            }

        } catch (Exception e) {
            // The failing statement text is put in the message; sql still holds it when the
            // exception is thrown.
            throw new DAOException("Fel uppstod när ärendedata skulle raderas: " + sql, "", "", "", e);
        } finally {
            try {
                // Closes the statement that was open when a failure happened. After normal
                // completion it was already closed, and a second close of a JDBC statement has no
                // effect.
                stat.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Stand-alone test run: connects with fixed connection settings, searches for the child cases
     * of one parent case filtered by case type group and performer unit, and prints the number of
     * results and the collection.
     */
    public static void main(String[] args) {
        Connection conn = null;

        try {
            Class.forName("oracle.jdbc.driver.OracleDriver");

            conn = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:FATWMS", "<db-user>", "<db-password>");
            BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            caseFilter.setMainCaseId("13613291");
            caseFilter.setCaseTypeGroupId("6");
            caseFilter.setPerformerUnitId("20");

            OracleCaseDAO dao = new OracleCaseDAO();

            Collection col = dao.searchCase(caseFilter, null, conn);
            System.out.println("col.s = " + col.size());

            System.out.println("col = " + col);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // conn is null if the driver could not be loaded or the connection failed; that
                // NullPointerException is swallowed.
                conn.close();
            } catch (Exception e) {
            }
        }
    }

}

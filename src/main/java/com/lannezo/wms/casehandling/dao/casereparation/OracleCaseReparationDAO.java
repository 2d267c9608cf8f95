/*
 * Stores and reads case reparation rows in the arendeadm.WMS_CASE_REPARATION table with JDBC,
 * implementing CaseReparationDAO on top of BaseDAO helpers. Create takes a new id from a database
 * sequence, writes it into the passed data object and then inserts seventeen columns; update
 * rewrites sixteen columns keyed by that id. Both lookups select the same seventeen columns in the
 * same order, turn SQL NULLs into empty strings and return the damage date as YYYY-MM-DD text.
 * Every method works on the caller's Connection and closes only the statements and result sets it
 * opens. Failures are reported as DAOException, with a few cases passed through as more specific
 * exceptions.
 */
package com.lannezo.wms.casehandling.dao.casereparation;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleCaseReparationDAO extends BaseDAO implements CaseReparationDAO {

    /**
     * Creates a new CaseReparation.
     */
    public CaseReparationData createCaseReparation(CaseReparationData data,
            Connection conn) throws DAOException, LogicException {
        // stmt and rs serve only the sequence query, and pstmt serves the insert; all three start
        // as null so the finally block can tell which were opened before a failure.
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // A special formatting component for dates.
            FormatDate formatDate = new FormatDate();

            // Retrieve a new id value.
            stmt = conn.createStatement();
            // Oracle sequences hand out a fresh number on each NEXTVAL and do not take it back if
            // the insert later fails. The value is stored into data at once, so the caller's
            // object carries the id even when the insert throws.
            rs = stmt
                    .executeQuery("select arendeadm.WMS_CASE_REPARATION_ID_SEQ.NEXTVAL FROM DUAL");
            if (rs.next()) {
                data.setCaseReparationId(rs.getString(1));
            } else {
                // A sequence query that returns no row counts as a database error; the generic
                // handler below catches this DAOException and wraps it again.
                throw new DAOException(
                        "Could not create a new CaseReparation since a new id could not be retrieved.",
                        			   "DatabaseError", getClass().getName()
                                + ".createCaseReparation()", "ArendeDB");
            }

            // Now create the statement.
            StringBuffer sql = new StringBuffer(
                    "INSERT INTO arendeadm.WMS_CASE_REPARATION (");
            // Parameters are bound by position, so this column order must match the seventeen
            // placeholders and the order of the set calls below.
            sql.append("CASE_REPARATION_ID");
            sql.append(", CASE_ID");
            sql.append(", INSURANCECOMPANY");
            sql.append(", INSURANCENUMBER");
            sql.append(", ACCOUNTNUMBER");
            sql.append(", DAMAGEDATE");
            sql.append(", DAMAGEDESCRIPTION");
            sql.append(", COMPLEMENTARYINFORMATION");
            sql.append(", EXTERNALSYSTEM");
            sql.append(", REPLYTOCUSTOMER");
            sql.append(", INSTGROUP");
            sql.append(", LINE");
            sql.append(", PRIORITY");
            sql.append(", LSP");
            sql.append(", HSP");
            sql.append(", NETSTATION");
            sql.append(", REMINDER_IN_DAYS");
            sql.append(") VALUES (");
            sql.append("?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(")");
            pstmt = conn.prepareStatement(sql.toString());
            // i is the 1-based JDBC parameter index; each branch below advances it exactly once,
            // which keeps later bindings aligned with their columns.
            int i = 1;
            
            // An empty or null id binds SQL NULL. Otherwise it must parse as int: "42" binds 42,
            // but "4x2" or "3000000000" (above 2147483647) throws NumberFormatException and binds
            // NULL instead.
            if ("".equals(data.getCaseReparationId()) || data.getCaseReparationId() == null)
                pstmt.setNull(i++, Types.DECIMAL);
            else {
                try{
                    int caseReparationIdInt = Integer.parseInt(data.getCaseReparationId());
                    pstmt.setInt(i++, caseReparationIdInt);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            }

            // CASE_ID follows the same rule, so a value such as "12a" is stored as NULL instead of
            // failing the insert.
            if ("".equals(data.getCaseId()) || data.getCaseId() == null)
                pstmt.setNull(i++, Types.DECIMAL);
            else {
                try{
                    int caseIdInt = Integer.parseInt(data.getCaseId());
                    pstmt.setInt(i++, caseIdInt);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            }
            
            // These three text values go through BaseDAO's NVL and fill positions 3 to 5, ahead of
            // DAMAGEDATE at position 6.
            pstmt.setString(i++, NVL(data.getInsuranceCompany()));
            pstmt.setString(i++, NVL(data.getInsuranceNumber()));
            pstmt.setString(i++, NVL(data.getAccountNumber()));

            // A null or empty date binds a DATE NULL. Otherwise FormatDate rewrites the text, and
            // the result is stored back into data, so the returned object holds the formatted
            // value.
            if (data.getDamageDate() == null || data.getDamageDate().equals(""))
                pstmt.setNull(i++, java.sql.Types.DATE);
            else {
                if (!data.getDamageDate().equals("")) {
                    data.setDamageDate(formatDate.formatDate(data
                            .getDamageDate()));
                    if (data.getDamageDate() == null) {
                        // The method does not declare this ParameterException; the catch
                        // (Exception) handler catches it, so the caller receives it wrapped in a
                        // DAOException.
                        throw new ParameterException(
                                "Could not create a new CaseReparation since the date damagedate was badly formatted.");
                    }
                    // The formatted text is bound with setString, which leaves the conversion into
                    // the DATE column to the database.
                    pstmt.setString(i++, data.getDamageDate());
                }
            }

            // The remaining text columns fill positions 7 to 17, in the same order as the column
            // list.
            pstmt.setString(i++, NVL(data.getDamageDescription()));
            pstmt.setString(i++, NVL(data.getComplementaryInformation()));
            pstmt.setString(i++, NVL(data.getExternalSystem()));
            pstmt.setString(i++, NVL(data.getReplyToCustomer()));
            pstmt.setString(i++, NVL(data.getInstGroup()));
            pstmt.setString(i++, NVL(data.getLine()));
            pstmt.setString(i++, NVL(data.getPriority()));
            pstmt.setString(i++, NVL(data.getLsp()));
            pstmt.setString(i++, NVL(data.getHsp()));
            pstmt.setString(i++, NVL(data.getNetStation()));
            pstmt.setString(i++, NVL(data.getReminderInDays()));

            // executeUpdate returns the number of affected rows, and a single-row INSERT must
            // report exactly 1.
            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException(
                        "A new CaseReparation could not be created for an unknown reason.",
                        "createCaseReparation", getClass().getName()
                                + ".createCaseReparation()", "ArendeDB");
            }
        } catch (SQLException sqlEx) {
            // Oracle error code 1 (ORA-00001) is a unique-constraint violation; it is reported as
            // a LogicException instead of a DAOException.
            if (sqlEx.getErrorCode() == 1) {
                // A primary key already exists.
                throw new LogicException(
                        "A CaseReparation with the same id already exists.");
            }
            throw new DAOException(
                    "An error occurred when a new CaseReparation was about to be created.",
                    sqlEx.getMessage(), getClass().getName()
                            + ".createCaseReparation()", "ArendeDB", sqlEx);
        }catch(Exception e) {
			// Any other failure, including the ParameterException and DAOExceptions thrown above,
			// is wrapped in a DAOException that keeps the original as its cause.
			throw new DAOException(
                "A technical error occurred when a new CaseReparation was about to be created.",
                e.getMessage(), getClass().getName()
                        + ".createCaseReparation()", "ArendeDB", e);
		} finally {
            // Each close has its own try, so a failure closing one resource does not stop the
            // others from closing. Close errors are dropped so they cannot replace the method's
            // own result or exception.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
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
        // Returns the same object that was passed in, which now carries the sequence id and the
        // formatted damage date.
        return data;
    }

    /**
     * Updates the CaseReparation.
     */
    public CaseReparationData updateCaseReparation(CaseReparationData data,
            Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
        	stmt = conn.createStatement();
            // A special formatting component for dates.
            FormatDate formatDate = new FormatDate();

            // Now create the statement.
            StringBuffer sql = new StringBuffer(
                    "update arendeadm.WMS_CASE_REPARATION set ");
            // Sixteen SET columns plus the WHERE key make seventeen positional parameters, and the
            // id is bound last, at position 17.
            sql.append("CASE_ID = ?");
            sql.append(", INSURANCECOMPANY = ?");
            sql.append(", INSURANCENUMBER = ?");
            sql.append(", ACCOUNTNUMBER = ?");
            sql.append(", DAMAGEDATE = ?");
            sql.append(", DAMAGEDESCRIPTION = ?");
            sql.append(", COMPLEMENTARYINFORMATION = ?");
            sql.append(", EXTERNALSYSTEM = ?");
            sql.append(", REPLYTOCUSTOMER = ?");
            sql.append(", INSTGROUP = ?");
            sql.append(", LINE = ?");
            sql.append(", PRIORITY = ?");
            sql.append(", LSP = ?");
            sql.append(", HSP = ?");
            sql.append(", NETSTATION = ?");
            sql.append(", REMINDER_IN_DAYS = ?");
            sql.append(" WHERE CASE_REPARATION_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;
            
            // CASE_ID is bound as an int, or as NULL when it is empty, null or not parseable as an
            // int, just as in create.
            if ("".equals(data.getCaseId()) || data.getCaseId() == null)
                pstmt.setNull(i++, Types.DECIMAL);
            else {
                try{
                    int caseIdInt = Integer.parseInt(data.getCaseId());
                    pstmt.setInt(i++, caseIdInt);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            }

            pstmt.setString(i++, NVL(data.getInsuranceCompany()));
            pstmt.setString(i++, NVL(data.getInsuranceNumber()));
            pstmt.setString(i++, NVL(data.getAccountNumber()));

            // The date is handled as in create: data's damage date is replaced by the formatted
            // text, and a date that cannot be formatted ends in a DAOException through the handler
            // below.
            if (data.getDamageDate() == null || data.getDamageDate().equals(""))
                pstmt.setNull(i++, java.sql.Types.DATE);
            else {
                if (!data.getDamageDate().equals("")) {
                    data.setDamageDate(formatDate.formatDate(data
                            .getDamageDate()));
                    if (data.getDamageDate() == null) {
                        throw new ParameterException(
                                "Could not update a new CaseReparation since the date damagedate was badly formatted.");
                    }
                    pstmt.setString(i++, data.getDamageDate());
                }
            }

            pstmt.setString(i++, NVL(data.getDamageDescription()));
            pstmt.setString(i++, NVL(data.getComplementaryInformation()));
            pstmt.setString(i++, NVL(data.getExternalSystem()));
            pstmt.setString(i++, NVL(data.getReplyToCustomer()));
            pstmt.setString(i++, NVL(data.getInstGroup()));
            pstmt.setString(i++, NVL(data.getLine()));
            pstmt.setString(i++, NVL(data.getPriority()));
            pstmt.setString(i++, NVL(data.getLsp()));
            pstmt.setString(i++, NVL(data.getHsp()));
            pstmt.setString(i++, NVL(data.getNetStation()));
            pstmt.setString(i++, NVL(data.getReminderInDays()));
            // Unlike create, the key is bound as a string through NVL instead of being parsed to
            // int.
            pstmt.setString(i++, NVL(data.getCaseReparationId()));

            // Exactly one row must change; a count of 0, for example when no row has this id,
            // raises a DAOException.
            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException(
                        "The CaseReparation could not be updated for an unknown reason.",
                        "updateCaseReparation", getClass().getName()
                                + ".updateCaseReparation()", "ArendeDB");
            }
		}catch(Exception e) {
			// Every exception is wrapped as DAOException here, so the LogicException in the throws
			// clause is never thrown by this method.
			throw new DAOException(
                "A technical error occurred when a CaseReparation was about to be updated.",
                e.getMessage(), getClass().getName()
                        + ".updateCaseReparation()", "ArendeDB", e);
		} finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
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
        // Returns the passed object, whose damage date may have been reformatted.
        return data;
    }

    public CaseReparationData findCaseReparationByPrimaryKey(String id,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The object is created before the query and filled from the row; it is returned only when
        // a row was found.
        CaseReparationData data = new CaseReparationData();
        try {
            // A null or empty id is rejected before any SQL runs.
            if ((id == null) || (id.equals(""))) {
                throw new ParameterException("id saknas");
            }

            // The select list matches the order of the setters below column for column.
            StringBuffer sql = new StringBuffer("select ");
            sql.append("CASE_REPARATION_ID");
            sql.append(", CASE_ID");
            sql.append(", INSURANCECOMPANY");
            sql.append(", INSURANCENUMBER");
            sql.append(", ACCOUNTNUMBER");
            // to_char returns the date as YYYY-MM-DD text, and that text is what gets stored into
            // the data object.
            sql.append(", to_char(DAMAGEDATE, 'YYYY-MM-DD')");
            sql.append(", DAMAGEDESCRIPTION");
            sql.append(", COMPLEMENTARYINFORMATION");
            sql.append(", EXTERNALSYSTEM");
            sql.append(", REPLYTOCUSTOMER");
            sql.append(", INSTGROUP");
            sql.append(", LINE");
            sql.append(", PRIORITY");
            sql.append(", LSP");
            sql.append(", HSP");
            sql.append(", NETSTATION");
            sql.append(", REMINDER_IN_DAYS");
            sql.append(" from arendeadm.WMS_CASE_REPARATION where");
            sql.append(" CASE_REPARATION_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            // The key is bound as a string, as in update.
            stmt.setString(1, id);
            rs = stmt.executeQuery();

            // ++i advances the index before the first getString, and getString(i) then reads the
            // same column a second time. A SQL NULL becomes an empty string, so every field is set
            // to a non-null string.
            if (rs.next()) {
                int i = 0;
                data.setCaseReparationId((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                data
                        .setCaseId((rs.getString(++i) != null) ? rs.getString(i) : "");
                data
                        .setInsuranceCompany((rs.getString(++i) != null) ? rs
                                .getString(i) : "");
                data.setInsuranceNumber((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                data.setAccountNumber((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                data.setDamageDate((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                data.setDamageDescription((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                data.setComplementaryInformation((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                data.setExternalSystem((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                data.setReplyToCustomer((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                data
                        .setInstGroup((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setLine((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setPriority((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setLsp((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setHsp((rs.getString(++i) != null) ? rs.getString(i) : "");
                data
                        .setNetStation((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setReminderInDays((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
            } else {
                // A missing row is reported as DataNotFoundException instead of returning an empty
                // object.
                throw new DataNotFoundException(
                        "Could not  find a CaseReparation with primary keyr "
                                + id + ".",
                        "Data not found.", getClass()
                                .getName()
                                + ".findCaseReparationByPrimaryKey()",
                        "ArendeDB", new Object[0]);
            }
        } catch (ParameterException pe) {
            // These two exceptions are caught ahead of the generic handler so they reach the
            // caller unchanged instead of wrapped in a DAOException.
            throw pe;
        } catch (com.lannezo.exception.DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException(
                    "A technical error occurred when a search for a CaseReparation with primary key "
                            + id + ".", e.getMessage(), getClass().getName()
                            + ".findCaseReparationByPrimaryKey()", "ArendeDB",
                    e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
        }
        return data;
    }

    public List findCaseReparationsByData(CaseReparationData data,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException {
        // The result list starts empty and stays empty when no row matches; that case raises no
        // exception.
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // fields is filled in the same pass that builds sql, then passed to addAllValuesToSql once
        // the statement is prepared.
        Vector fields = new Vector();

        try {
            // Same seventeen columns in the same order as the primary-key lookup, which the row
            // mapping below relies on.
            StringBuffer sql = new StringBuffer("select ");
            sql.append("CASE_REPARATION_ID");
            sql.append(", CASE_ID");
            sql.append(", INSURANCECOMPANY");
            sql.append(", INSURANCENUMBER");
            sql.append(", ACCOUNTNUMBER");
            sql.append(", to_char(DAMAGEDATE, 'YYYY-MM-DD')");
            sql.append(", DAMAGEDESCRIPTION");
            sql.append(", COMPLEMENTARYINFORMATION");
            sql.append(", EXTERNALSYSTEM");
            sql.append(", REPLYTOCUSTOMER");
            sql.append(", INSTGROUP");
            sql.append(", LINE");
            sql.append(", PRIORITY");
            sql.append(", LSP");
            sql.append(", HSP");
            sql.append(", NETSTATION");
            sql.append(", REMINDER_IN_DAYS");
            sql.append(" FROM arendeadm.WMS_CASE_REPARATION");
            // where 1 = 1 is always true, so every criterion can be appended the same way with a
            // leading AND.
            sql.append(" where 1 = 1");

            // Numeric ids are only used as criteria if they parse as integers.
            if (!"".equals(data.getCaseReparationId()) && data.getCaseReparationId() != null) {
                // An id that fails to parse, for example "7b", adds no condition at all, so the
                // search widens instead of failing.
                try{
                    Integer.parseInt(data.getCaseReparationId());
                    addIntFieldToSql(sql, fields, " AND CASE_REPARATION_ID = ?", data
                        .getCaseReparationId());
                } catch(Exception e) { }
            }
            if (!"".equals(data.getCaseId()) && data.getCaseId() != null) {
            	try{
                    Integer.parseInt(data.getCaseId());
                    addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
            	} catch(Exception e) { }
            }
            // Each text criterion is handed to addStringFieldToSql with its SQL fragment; the
            // fragments upper-case both column and value so matching ignores letter case.
            addStringFieldToSql(sql, fields, " AND upper(INSURANCECOMPANY) like upper(?%)", data
                    .getInsuranceCompany());
            addStringFieldToSql(sql, fields, " AND upper(INSURANCENUMBER) like upper(?%)", data
                    .getInsuranceNumber());
            addStringFieldToSql(sql, fields, " AND upper(ACCOUNTNUMBER) like upper(?%)", data
                    .getAccountNumber());
            // DAMAGEDATE is compared as YYYY-MM-DD text through to_char, without upper, because
            // that text contains no letters.
            addStringFieldToSql(sql, fields, " AND to_char(DAMAGEDATE, 'YYYY-MM-DD') like ?%",
                    data.getDamageDate());
            addStringFieldToSql(sql, fields, " AND upper(DAMAGEDESCRIPTION) like upper(?%)", data
                    .getDamageDescription());
            addStringFieldToSql(sql, fields, " AND upper(COMPLEMENTARYINFORMATION) like upper(?%)", data
                    .getComplementaryInformation());
            addStringFieldToSql(sql, fields, " AND upper(EXTERNALSYSTEM) like upper(?%)",
                    data.getExternalSystem());
            addStringFieldToSql(sql, fields, " AND upper(REPLYTOCUSTOMER) like upper(?%)",
                    data.getReplyToCustomer());
            addStringFieldToSql(sql, fields, " AND upper(INSTGROUP) like upper(?%)", data
                    .getInstGroup());
            addStringFieldToSql(sql, fields, " AND upper(LINE) like upper(?%)", data.getLine());
            addStringFieldToSql(sql, fields, " AND upper(PRIORITY) like upper(?%)", data
                    .getPriority());
            addStringFieldToSql(sql, fields, " AND upper(LSP) like upper(?%)", data.getLsp());
            addStringFieldToSql(sql, fields, " AND upper(HSP) like upper(?%)", data.getHsp());
            addStringFieldToSql(sql, fields, " AND upper(NETSTATION) like upper(?%)", data
                    .getNetStation());
            addStringFieldToSql(sql, fields, " AND upper(REMINDER_IN_DAYS) like upper(?%)", data
                    .getReminderInDays());

            // The statement is prepared only after all criteria have been appended, and the
            // collected values are bound before the query runs.
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();

            // Each row becomes a new CaseReparationData, filled in the same column order and with
            // the same NULL-to-empty rule as the primary-key lookup.
            while (rs.next()) {
                CaseReparationData resultData = new CaseReparationData();
                int i = 0;
                resultData.setCaseReparationId((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                resultData
                        .setCaseId((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData
                        .setInsuranceCompany((rs.getString(++i) != null) ? rs
                        		.getString(i) : "");
                resultData.setInsuranceNumber((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                resultData.setAccountNumber((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                resultData.setDamageDate((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                resultData.setDamageDescription((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                resultData.setComplementaryInformation((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                resultData.setExternalSystem((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                resultData.setReplyToCustomer((rs.getString(++i) != null) ? rs
                        .getString(i) : "");
                resultData
                        .setInstGroup((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData.setLine((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData.setPriority((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData.setLsp((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData.setHsp((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData
                        .setNetStation((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData.setReminderInDays((rs.getString(++i) != null) ? rs
                        .getString(i) : "");

                datas.add(resultData);
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            // Any other failure is wrapped in a DAOException that keeps the original as its cause;
            // rows collected so far in datas are not returned.
            throw new DAOException(
                    "A technical error occurred when a search for CaseReparations was made.",
                    e.getMessage(), getClass().getName()
                            + ".findCaseReparationsByData(CaseReparationData()",
                    "ArendeDB", e);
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
        return datas;
    }

    public void removeCaseReparation(CaseReparationData data,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException {
        PreparedStatement stmt = null;
        try {
            StringBuffer sql = new StringBuffer(
                    "delete from arendeadm.WMS_CASE_REPARATION where ");
            sql.append("CASE_REPARATION_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            // Only the id of data is used and is bound as a string; the other fields play no part
            // in the delete.
            stmt.setString(1, data.getCaseReparationId());
            // Zero deleted rows, for example an id with no matching row, raises a DAOException,
            // which the generic handler below wraps in another DAOException.
            if (stmt.executeUpdate() == 0) {
                throw new DAOException(
                        "The CaseReparation could not be removed for an unknown reason.",
                        "removeCaseReparation", getClass().getName()
                                + ".removeCaseReparation()", "ArendeDB");
            }
        } catch (Exception e) {
            // Every failure, a missing row included, reaches the caller as DAOException, so the
            // ParameterException and DataNotFoundException in the throws clause are never thrown
            // here.
            throw new DAOException(
                    "A technical error occurred when a new CaseReparation was about to be removed.",
                    e.getMessage(), getClass().getName()
                            + ".removeCaseReparation()", "ArendeDB", e);
        } finally {
            // Only the statement is closed; the caller's connection stays open.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
        }
    }
}

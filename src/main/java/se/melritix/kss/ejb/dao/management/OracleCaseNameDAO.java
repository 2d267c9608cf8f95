/*
 * Provides create, update, key lookup, criteria search and delete for rows of the
 * arendeadm.CASE_NAME table, moving values between CaseNameData objects and JDBC statements. Every
 * method runs on the caller's Connection and never commits or closes it, so transaction control
 * stays with the caller; each method closes only the statements and result sets it opened, in its
 * finally block. Creation draws the new id from a database sequence before the insert and writes
 * it back into the data object. Failures surface as DAOException, except that the lookups pass
 * ParameterException and DataNotFoundException through unchanged and a duplicate key on create
 * becomes a LogicException.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.management.CaseNameData;

/**
 * NVL and the addIntFieldToSql, addStringFieldToSql and addAllValuesToSql helpers used below are
 * inherited through BaseDAO.
 */
public class OracleCaseNameDAO extends BaseDAO implements CaseNameDAO {

    /**
     * Takes the next value of CASE_NAME_ID_SEQ and stores it in data before the insert, so the
     * returned object carries the id of the new row.
     */
    public CaseNameData createCaseName(CaseNameData data, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        String sql = null;
        ResultSet rs = null;
        boolean casetypeidexist = false;

        try {
            new FormatDate();


            stmt = conn.createStatement();
            // Fetch next available id for the case_name table.
            rs = stmt.executeQuery("select arendeadm.CASE_NAME_ID_SEQ.NEXTVAL FROM DUAL");

            // If the sequence query returns no row, no insert is attempted.
            if (rs.next()) {
                data.setCaseNameId(rs.getString(1));
            } else {
                throw new DAOException("Could not create a new CaseName since a new id could not be retrieved.", "DatabaseError", this.getClass().getName() + ".createCaseName()", "ArendeDB");
            }

            sql = "INSERT INTO arendeadm.CASE_NAME (";
            sql += "CASE_NAME_ID";
            sql += ", NAME";
            sql += ", CASE_TYPE_ID";
            sql += ") VALUES (";
            sql += "?";
            sql += ", ?";
            sql += ", ?";
            sql += ")";
            pstmt = conn.prepareStatement(sql);

            // i is the next placeholder index; the set calls must keep the order CASE_NAME_ID,
            // NAME, CASE_TYPE_ID used in the column list.
            int i = 1;
            try {
                // A sequence value parses normally; if the id cannot be parsed, for example when
                // it is null, the parameter is bound as SQL NULL of type DECIMAL instead.
                int caseNameIdInt = Integer.parseInt(data.getCaseNameId());
                pstmt.setInt(i++, caseNameIdInt);
            } catch (Exception e) {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            pstmt.setString(i++, NVL(data.getName()));
            try {
                // A case type id of "12" binds the number 12, while null, "" or "x" bind NULL, so
                // a non-numeric type id is stored as an empty column rather than rejected.
                int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
                pstmt.setInt(i++, caseTypeIdInt);
            } catch (Exception e) {
                pstmt.setNull(i++, Types.DECIMAL);
            }


            int retval = pstmt.executeUpdate();
            // Exactly one inserted row counts as success.
            if (retval != 1) {
                throw new DAOException("A new CaseName could not be created for an unknown reason.", "createCaseName", this.getClass().getName() + ".createCaseName()", "ArendeDB");

            }

        } catch (SQLException sqlEx) {
            // Oracle reports a unique-constraint violation with error code 1; it is turned into a
            // LogicException so callers can tell a duplicate id from a technical failure.
            if (sqlEx.getErrorCode() == 1) {
                throw new LogicException("A CaseName with the same id already exists.");
            } else {
                throw new DAOException("An error occurred when a new CaseName was about to be created.", sqlEx.getMessage(), this.getClass().getName() + ".createCaseName()", "ArendeDB", sqlEx);
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new CaseName was about to be created.", e.getMessage(), this.getClass().getName() + ".createCaseName()", "ArendeDB", e);
        } finally {
            // Each close has its own try so a failure closing one resource does not stop the
            // others from being closed.
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception e) {/* ignored */}

            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {/* ignored */}

            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception e) {/* ignored */}

        }
        return data;
    }

    /**
     * Overwrites NAME and CASE_TYPE_ID of the row whose CASE_NAME_ID equals the id in data; the id
     * itself is never changed and is bound as a string.
     */
    public CaseNameData updateCaseName(CaseNameData data, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        String sql = null;
        ResultSet rs = null;
        try {

            stmt = conn.createStatement();
            new FormatDate();

            sql = "update arendeadm.CASE_NAME set ";
            sql += "NAME = ?";
            sql += ", CASE_TYPE_ID = ?";
            sql += " WHERE CASE_NAME_ID = ?";


            pstmt = conn.prepareStatement(sql);

            int i = 1;

            // Binding order name, case type id, case name id must match the three placeholders of
            // the update text.
            pstmt.setString(i++, NVL(data.getName()));
            try {
                // As in createCaseName, a case type id that does not parse, such as null or "abc",
                // is written as NULL.
                int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
                pstmt.setInt(i++, caseTypeIdInt);
            } catch (Exception e) {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            pstmt.setString(i++, NVL(data.getCaseNameId()));

            int retval = pstmt.executeUpdate();
            // An id that matches no row gives a count of 0 and is treated as a failure, like any
            // count other than 1.
            if (retval != 1) {
                throw new DAOException("The CaseName could not be updated for an unknown reason.", "updateCaseName", this.getClass().getName() + ".updateCaseName()", "ArendeDB");
            }

        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a CaseName was about to be updated.", e.getMessage(), this.getClass().getName() + ".updateCaseName()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception e) {/* ignored */}

            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {/* ignored */}

            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception e) {/* ignored */}
        }
        return data;
    }

    /**
     * Reads one row by its CASE_NAME_ID and returns it in a new CaseNameData; a missing row raises
     * DataNotFoundException.
     */
    public CaseNameData findCaseNameByPrimaryKey(String caseNameId, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        String sql = null;
        ResultSet rs = null;
        CaseNameData data = new CaseNameData();
        try {

            // Check on parameters.
            if (caseNameId == null || caseNameId.equals("")) {
                // A null or empty id is rejected before any SQL is prepared.
                throw new ParameterException("id saknas");
            }

            // Build the query.
            sql = "select ";
            sql += "CASE_NAME_ID";
            sql += ", NAME";
            sql += ", CASE_TYPE_ID";
            sql += " from arendeadm.CASE_NAME where";
            sql += " CASE_NAME_ID = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, caseNameId);
            rs = stmt.executeQuery();


            if (rs.next()) {
                int i = 0;
                // Each column is read twice through the same index: ++i moves to the column and
                // the second read uses it; a row (7, null, 3) gives id "7", name "" and type "3",
                // so callers never see null fields.
                data.setCaseNameId(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setName(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setCaseTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
            } else {
                throw new DataNotFoundException("Could not  find a CaseName with primary keyr " + caseNameId + ".", "Data not found.", this.getClass().getName() + ".findCaseNameByPrimaryKey()", "ArendeDB");
            }
        } catch (ParameterException pe) {
            // These are rethrown as they are so the general catch below does not wrap them into a
            // DAOException.
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for a CaseName with primary key " + caseNameId + ".", e.getMessage(), this.getClass().getName() + ".findCaseNameByPrimaryKey()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception ignore) {}

            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {}
        }
        return data;
    }

    /**
     * Builds the query from whichever criteria in caseNameSearchData are usable and returns all
     * matching rows; no match gives an empty list rather than an exception.
     */
    public List findCaseNamesByData(CaseNameData caseNameSearchData, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();
        try {

            StringBuffer sqlBuffer = new StringBuffer("select ");
            sqlBuffer.append("CASE_NAME_ID");
            sqlBuffer.append(", NAME");
            sqlBuffer.append(", CASE_TYPE_ID");
            sqlBuffer.append(" FROM arendeadm.CASE_NAME");
            // The always-true 1 = 1 lets every optional criterion start with AND, whichever of
            // them are added.
            sqlBuffer.append(" where 1 = 1");

            // Add the search criteria; numeric ids are only used when they parse.
            try {
                // The parse only decides whether the criterion is used: an id of "5" adds
                // CASE_NAME_ID = ?, while null or "abc" throws, the exception is swallowed and the
                // id does not restrict the search.
                Integer.parseInt(caseNameSearchData.getCaseNameId());
                addIntFieldToSql(sqlBuffer, fields, " AND CASE_NAME_ID = ?", caseNameSearchData.getCaseNameId());
            } catch (Exception ee) {/*ignored*/}

            // Both the column and the value go through upper, so the name comparison ignores case.
            addStringFieldToSql(sqlBuffer, fields, " AND upper(NAME) like upper(?%)", caseNameSearchData.getName());


            try {
                // The case type id filter follows the same parse-then-add rule as the case name
                // id.
                Integer.parseInt(caseNameSearchData.getCaseTypeId());
                addIntFieldToSql(sqlBuffer, fields, " AND CASE_TYPE_ID = ?", caseNameSearchData.getCaseTypeId());
            } catch (Exception ee) {/*ignored*/}
            // The order by clause goes after all criteria so the WHERE part stays complete.
            sqlBuffer.append(" order by case_type_id");

            pstmt = conn.prepareStatement(sqlBuffer.toString());
            // The values gathered in fields while the criteria were appended are bound here, so
            // every criterion must be added before this call.
            addAllValuesToSql(pstmt, fields);

            rs = pstmt.executeQuery();


            while (rs.next()) {
                CaseNameData data = new CaseNameData();
                int i = 0;
                // Null columns become empty strings, as in findCaseNameByPrimaryKey.
                data.setCaseNameId(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setName(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setCaseTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
                datas.add(data);
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for CaseNames was made.", e.getMessage(), this.getClass().getName() + ".findCaseNamesByData(CaseNameData()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception ignore) {}

            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {}
        }
        return datas;
    }

    /**
     * Deletes the row whose CASE_NAME_ID equals the id in caseNameRemoveData, binding the id as a
     * string.
     */
    public void removeCaseName(CaseNameData caseNameRemoveData, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        String sql = null;

        try {

            sql = "delete from arendeadm.CASE_NAME where ";
            sql += "CASE_NAME_ID = ?";


            stmt = conn.prepareStatement(sql);
            stmt.setString(1, caseNameRemoveData.getCaseNameId());
            int i = stmt.executeUpdate();
            // A count of 0 means no row had that id, which is reported as a failure rather than
            // silently ignored.
            if (i == 0) {
                throw new DAOException("The CaseName could not be removed for an unknown reason.", "removeCaseName", this.getClass().getName() + ".removeCaseName()", "ArendeDB");
            }

        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new CaseName was about to be removed.", e.getMessage(), this.getClass().getName() + ".removeCaseName()", "ArendeDB", e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {}
        }
    }

}

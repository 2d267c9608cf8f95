/*
 * Reads and writes rows of the nora.nora_attest table through JDBC, one row per AttestBeanData.
 * The operations are an existence check, an insert whose id comes from a database sequence, a
 * load, an update, a delete and a filtered search. Every method works on the caller's Connection
 * and never closes it or commits, so the caller owns the transaction. Dates cross the boundary as
 * strings in the 'YYYY-MM-DD HH24:MI' pattern and are converted with to_date and to_char. Errors
 * are logged with printLogg and wrapped in DAOException, while a DataNotFoundException caught on
 * the way is rethrown unchanged.
 */
package se.melritix.kss.ejb.dao.nora.attest;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.attest.AttestBeanData;
import se.melritix.kss.ejb.entity.nora.attest.AttestPK;

/**
 * Relies on printLogg to log each statement with its method name and on getUser for the user id
 * written to the audit columns.
 */
public class OracleAttestDAO extends BaseDAO implements AttestDAO {

    /**
     * Checks if PK exists.
     *
     * @throws DAOException if database error occurs.
     */
    public void findAttestByPK(AttestPK key, Connection conn) throws DAOException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        String errorseq = "";
        String query = "";
        try {
            // A missing or empty id counts as not found without touching the database. A null key
            // fails here with a NullPointerException, which the generic catch below turns into a
            // DAOException.
            if (key.getAttId() == null || key.getAttId().equals("")) {
                throw new DataNotFoundException("PK saknas");
            }

            query = "SELECT att_id " +
                    "FROM nora.nora_attest " +
                    "WHERE att_id = ?";
            pst = conn.prepareStatement(query);
            pst.setString(1, key.getAttId());
            rset = pst.executeQuery();

            // Only the presence of a row matters; the selected value is never read. The success
            // log runs only after the row is found.
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
            printLogg(null, getClass().getName(), "findAttestByPK", query);
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            printLogg(e, getClass().getName(), "findAttestByPK", query);
            throw new DAOException("Error while trying to find findAttestByPK",
                    null, errorseq, getClass().getName()
                            + ".findAttestByPK  : - Exception", e);
        } finally {
            // Close errors are swallowed so they cannot replace an exception already thrown from
            // the try block.
            try {
                if (rset != null)
                    rset.close();
                if (pst != null)
                    pst.close();
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Creates a new Attest.
     *
     * @throws DAOException if database error occurs.
     */
    public void createAttest(AttestBeanData data, Connection conn) throws DAOException {

        PreparedStatement stmt = null;
        String errorseq = "";
        StringBuffer buff = new StringBuffer();
        try {
            // The new id is fetched first and written into data, so the caller can read it
            // afterwards. A sequence value taken by NEXTVAL is not returned if the insert later
            // fails, which can leave gaps in ids.
            data.setAttId(getAttestSeqNr(conn));

            // The statement has nine placeholders. att_created is filled by the database clock
            // through sysdate, not by the caller.
            buff.append(
                            "INSERT INTO nora.nora_attest(att_id,att_firstname,att_lastname,att_mobilephone,att_phone,att_department,att_auth_grant_date,")
                    .append("att_auth_end_date,att_created,att_createduserid) VALUES(")
                    .append("?,?,?,?,?,?,to_date(?,'YYYY-MM-DD HH24:MI'),to_date(?,'YYYY-MM-DD HH24:MI'),")
                    .append("sysdate").append(",").append("?) ");

            printLogg(null, getClass().getName(), "createAttest", buff.toString());

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, data.getAttId());
            stmt.setString(2, data.getAttFirstName());
            stmt.setString(3, data.getAttLastName());
            stmt.setString(4, data.getAttMobile());
            stmt.setString(5, data.getAttPhone());
            stmt.setString(6, data.getAttDepartment());
            // Both date strings must match 'YYYY-MM-DD HH24:MI' or to_date raises an error, which
            // surfaces as a DAOException. A null string is bound as SQL NULL, and to_date of NULL
            // stores NULL.
            stmt.setString(7, data.getAttAuthGrantDate());
            stmt.setString(8, data.getAttAuthEndDate());
            // The creating user comes from getUser, not from data, so any createdUserId already
            // set on the bean is ignored.
            stmt.setString(9, getUser());
            stmt.executeUpdate();
        } catch (Exception e) {
            printLogg(e, getClass().getName(), "createAttest", buff.toString());
            throw new DAOException("Error while trying to create new Attest",
                    null, errorseq, getClass().getName()
                            + ".createAttest: - Exception", e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Load a Attest.
     *
     * @throws DAOException          if database error occurs.
     * @throws DataNotFoundException if record doesn't exists in database.
     */
    public void loadAttest(AttestBeanData data, Connection conn) throws DAOException,
            DataNotFoundException {
        String errorseq = "";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        try {
            buff.append(
                            "SELECT att_id,att_firstname,att_lastname,att_mobilephone,att_phone,att_department,to_char(att_auth_grant_date,'YYYY-MM-DD HH24:MI'),")
                    .append("to_char(att_auth_end_date,'YYYY-MM-DD HH24:MI'),att_changed,att_changeduserid,att_created,att_createduserid")
                    .append(" FROM nora.nora_attest WHERE att_id = ?");

            pstmt = conn.prepareStatement(buff.toString());
            // The lookup key is the id already in data, and the same bean is then filled in place
            // with the row's values.
            pstmt.setString(1, data.getAttId());
            rs = pstmt.executeQuery();

            if (!rs.next()) {
                throw new DataNotFoundException("Objektet saknas.");
            } else {
                // Each field uses getString(++i) to advance to the next column and then
                // getString(i) to reread that same column. The setter order must therefore match
                // the SELECT list exactly. Null columns become empty strings, so a loaded bean
                // never holds null in these fields.
                int i = 0;
                // Set PK
                data.setAttId(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");

                data.setAttFirstName((rs.getString(++i) != null) ?
                        rs.getString(i) : "");
                data.setAttLastName((rs.getString(++i) != null) ?
                        rs.getString(i) : "");
                data.setAttMobile((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setAttPhone((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setAttDepartment((rs.getString(++i) != null) ?
                        rs.getString(i) :
                        "");
                data.setAttAuthGrantDate((rs.getString(++i) != null) ?
                        rs.getString(i) :
                        "");
                data.setAttAuthEndDate((rs.getString(++i) != null) ?
                        rs.getString(i) :
                        "");
                // att_changed and att_created are selected without to_char, unlike the two auth
                // dates, so their text is whatever the driver's getString gives for a DATE.
                data.setAttChanged(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setAttChangedUserId(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setAttCreated(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setAttCreatedUserId(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
            }
            printLogg(null, getClass().getName(), "loadAttest", buff.toString());
        } catch (DataNotFoundException e) {
            // Logged here before rethrowing, so a missing row in loadAttest leaves a log entry.
            printLogg(e, getClass().getName(), "loadAttest", buff.toString());
            throw e;
        } catch (Exception e) {
            printLogg(e, getClass().getName(), "loadAttest", buff.toString());
            throw new DAOException("Error while trying to load Attest", null,
                    String.valueOf(errorseq), getClass().getName()
                            + ".loadAttest: - Exception", e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception ee) {
            }
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Saves Attest entity data to database.
     *
     * @throws DAOException          if database error occurs.
     * @throws DataNotFoundException if record doesn't exists in database.
     */
    public void storeAttest(AttestBeanData data, Connection conn) throws DAOException,
            DataNotFoundException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        String errorseq = "";
        try {

            // The update sets att_changed by sysdate and att_changeduserid by getUser, and leaves
            // the creation columns untouched.
            buff.append("UPDATE nora.nora_attest").append(" SET att_firstname=?")
                    .append(",att_lastname=?").append(",att_mobilephone=?")
                    .append(",att_phone=?").append(",att_department=?")
                    .append(",att_auth_grant_date=to_date(?,'YYYY-MM-DD HH24:MI')")
                    .append(",att_auth_end_date=to_date(?,'YYYY-MM-DD HH24:MI')").append(",att_changed=sysdate")
                    .append(",att_changeduserid=?").append(" WHERE att_id=?");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, data.getAttFirstName());
            stmt.setString(2, data.getAttLastName());
            stmt.setString(3, data.getAttMobile());
            stmt.setString(4, data.getAttPhone());
            stmt.setString(5, data.getAttDepartment());
            stmt.setString(6, data.getAttAuthGrantDate());
            stmt.setString(7, data.getAttAuthEndDate());
            stmt.setString(8, getUser());
            stmt.setString(9, data.getAttId());
            // Any count other than one is treated as not found. With no row for the id the count
            // is 0; because the statement has already run, any other count would also have been
            // applied inside the caller's transaction before the exception.
            int j = stmt.executeUpdate();
            if (j != 1) {
                throw new DataNotFoundException("Cannot store a Attest with id: " + data.getAttId());
            }
            printLogg(null, getClass().getName(), "storeAttest", buff.toString());
        } catch (DataNotFoundException e) {
            printLogg(e, getClass().getName(), "storeAttest", buff.toString());
            throw e;
        } catch (Exception e) {
            printLogg(e, getClass().getName(), "storeAttest", buff.toString());
            throw new DAOException("Error while trying to store Attest",
                    null, String.valueOf(errorseq), getClass().getName()
                            + ".storeAttest: - Exception", e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ee) {
            }
        }

    }

    /**
     * Removes an Attest.
     *
     * @throws DAOException          if database error occurs.
     */
    public void deleteAttest(AttestBeanData data, Connection conn) throws DataNotFoundException, DAOException {
        PreparedStatement stmt = null;
        String query = "";
        try {
            // Oracle accepts DELETE without FROM.
            query = "delete nora.nora_attest where att_id = ?";

            stmt = conn.prepareStatement(query);
            stmt.setString(1, data.getAttId());
            // The affected-row count is ignored, so deleting an id that does not exist ends
            // quietly. DataNotFoundException is declared but never thrown here.
            stmt.executeUpdate();
            printLogg(null, getClass().getName(), "deleteAttest", query);
        } catch (Exception e) {
            printLogg(e, getClass().getName(), "deleteAttest", query);
            throw new DAOException("Error while trying to delete Attest",
                    null, null, getClass().getName()
                    + ".deleteAttest: - Exception", e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Returns the next value of nora.NORA_ATT_ID_SEQ as a decimal string, so a value of 1234
     * becomes "1234".
     */
    private String getAttestSeqNr(Connection conn) throws Exception, SQLException {
        String sql = "SELECT nora.NORA_ATT_ID_SEQ.NEXTVAL FROM DUAL";
        Statement stmt = null;
        ResultSet rs;
        int seqnr = 0;
        boolean found = false;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            // DUAL yields one row, so the loop runs once; found records whether any row came back.
            while (rs.next()) {
                seqnr = rs.getInt(1);
                found = true;
            }
            // Closed explicitly on success and again in finally; closing an already closed JDBC
            // Statement has no effect.
            rs.close();
            stmt.close();
            printLogg(null, getClass().getName(), "getAttestSeqNr", sql);
        } catch (SQLException e) {
            printLogg(e, getClass().getName(), "getAttestSeqNr", sql);
            throw e;
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException e) {
            }
        }

        if (!found) {
            throw new Exception("Unable to retrive sequencenumber");
        }
        return Integer.toString(seqnr);
    }

    /**
     * Hämta en vektor med de Attest som matchar sökkriterier angivna i data.
     *
     * @param data är ett objekt av typen AttestBeanData. Ident-fält behöver ej anges.
     * @return en vektor av typen se.melritix.kss.ejb.entity.nora.attest.AttestBeanData. Om inga Attest
     * finns så returneras en tom vektor.
     * @throws DAOException om ett databasfel uppstår.
     */
    public Collection searchAttest(AttestBeanData data, Connection conn) throws DAOException,
            DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        Vector attests = null;
        AttestBeanData abd = null;
        List<String> params = new ArrayList<>();

        try {
            buff.append(
                            "SELECT att_id,att_firstname,att_lastname,att_mobilephone,att_phone,att_department,to_char(att_auth_grant_date,'YYYY-MM-DD HH24:MI'),")
                    .append("to_char(att_auth_end_date,'YYYY-MM-DD HH24:MI'),att_changed,att_changeduserid,att_created,att_createduserid")
                    .append(" FROM nora.nora_attest WHERE 1 = 1 ");

            // Each non-empty field appends one condition with one placeholder and adds its value
            // to params in the same order. Placeholder p+1 therefore always binds params index p.
            // For example, a first name "an" plus a department "IT" gives two placeholders bound
            // to "an" and "IT".
            if (data.getAttId() != null && !data.getAttId().equals("")) {
                buff.append("and att_id = ? ");
                params.add(data.getAttId());
            }
            if (data.getAttFirstName() != null && !data.getAttFirstName().equals("")) {
                // First name, last name and department match case-insensitively as prefixes,
                // because the bound value is upper-cased and followed by '%'. A value containing
                // '%' or '_' acts as a wildcard in LIKE.
                buff.append(" and upper(att_firstname) like upper(").append(
                        "? || '%') ");
                params.add(data.getAttFirstName());
            }
            if (data.getAttLastName() != null && !data.getAttLastName().equals("")) {
                buff.append("and upper(att_lastname) like upper(").append(
                        "? || '%') ");
                params.add(data.getAttLastName());
            }
            if (data.getAttMobile() != null && !data.getAttMobile().equals("")) {
                // Both phone numbers must match exactly and with the same case.
                buff.append("and att_mobilephone = ").append("? ");
                params.add(data.getAttMobile());
            }
            if (data.getAttPhone() != null && !data.getAttPhone().equals("")) {
                buff.append("and att_phone = ").append("? ");
                params.add(data.getAttPhone());
            }
            if (data.getAttDepartment() != null && !data.getAttDepartment().equals("")) {
                buff.append("and upper(att_department) like upper(").append(
                        "? || '%') ");
                params.add(data.getAttDepartment());
            }
            if (data.getAttAuthGrantDate() != null && !data.getAttAuthGrantDate().equals("")) {
                // Date filters match the stored value exactly to the minute, not a range, so a row
                // whose stored date has nonzero seconds does not match.
                buff.append("and att_auth_grant_date = to_date(").append(
                        "?,'YYYY-MM-DD HH24:MI') ");
                params.add(data.getAttAuthGrantDate());
            }
            if (data.getAttAuthEndDate() != null && !data.getAttAuthEndDate().equals("")) {
                buff.append("and att_auth_end_date = to_date(").append(
                        "?,'YYYY-MM-DD HH24:MI')");
                params.add(data.getAttAuthEndDate());
            }

            stmt = conn.prepareStatement(buff.toString());
            for (int p = 0; p < params.size(); p++) {
                stmt.setString(p + 1, params.get(p));
            }
            rs = stmt.executeQuery();
            // getFetchSize is the driver's fetch hint, not the row count; it is used only as the
            // Vector's starting capacity.
            int sizeOfVector = rs.getFetchSize();
            attests = new Vector(sizeOfVector);
            // A new bean is created for each row. The column order and the null-to-empty mapping
            // are the same as in loadAttest.
            while (rs.next()) {
                int i = 0;
                abd = new AttestBeanData();

                abd.setAttId((rs.getString(++i) != null) ? rs.getString(i) : "");
                abd.setAttFirstName((rs.getString(++i) != null) ?
                        rs.getString(i) :
                        "");
                abd.setAttLastName(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
                abd.setAttMobile(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
                abd.setAttPhone((rs.getString(++i) != null) ? rs.getString(i) : "");
                abd.setAttDepartment(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
                abd.setAttAuthGrantDate(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
                abd.setAttAuthEndDate(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
                abd.setAttChanged(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
                abd.setAttChangedUserId(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
                abd.setAttCreated(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
                abd.setAttCreatedUserId(
                        (rs.getString(++i) != null) ? rs.getString(i) : "");
                attests.add(abd);
            }

            printLogg(null, getClass().getName(), "searchAttest", buff.toString());
        } catch (SQLException sqlEx) {
            printLogg(sqlEx, getClass().getName(), "searchAttest", buff.toString());
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter vidimerare skulle utföras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".searchAttest()", "Anläggningsdatabasen", sqlEx);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception ee) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ee) {
            }
        }

        // After a successful query the result is a Vector, never null; if no rows match it is
        // empty.
        return attests;
    }
}

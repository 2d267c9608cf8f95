/*
 * Reads, inserts, updates and deletes rows of ARENDEADM.TEMPORARY_CUSTOMER_ADDRESS, keyed by case
 * id and customer id, on a JDBC connection that the caller supplies and this code never closes.
 * Every method returns void. The lookup signals absence with DataNotFoundException, and load
 * copies columns into the passed bean. Each write checks that exactly one row was affected. Create
 * and store run the same address validation before touching the database, and each method closes
 * its own statement and result set in finally, dropping any close errors.
 */
package se.melritix.kss.ejb.dao.temporarycustomeraddress;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressPK;
import se.melritix.kss.util.KSSUtil;

/**
 * Implements the DAO interface with plain JDBC. It holds no fields, so an instance carries no
 * state between calls, and commit or rollback stays with whoever owns the connection.
 */
public class OracleTemporaryCustomerAddressDAO extends BaseDAO implements TemporaryCustomerAddressDAO {

    /**
     * Checks existence only: the selected CASE_ID is never read, and a missing row raises
     * DataNotFoundException. Both key parts are bound as strings here, while the write methods
     * parse the case id to an int.
     */
    public void findTemporaryCustomerAddressByPK(TemporaryCustomerAddressPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String query = "SELECT CASE_ID" +
                " FROM ARENDEADM.TEMPORARY_CUSTOMER_ADDRESS" +
                " WHERE CASE_ID = ?" +
                " AND CUSTOMER_ID = ?";

        try {

            pst = conn.prepareStatement(query);
            pst.setString(1, key.getACaseId());
            pst.setString(2, key.getACustomerId());

            rset = pst.executeQuery();

            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        } catch (DataNotFoundException e) {
            // Rethrown unchanged so that the catch-all below does not turn a plain not-found into
            // a DAOException.
            throw e;
        } catch (Exception e) {
            throw new DAOException(
                    "Error while trying to find TemporaryCustomerAddressByPK",
                    String.valueOf(999),
                    String.valueOf(999),
                    "DATABASE_NAME: OracleTemporaryCustomerAddressDAO.findTemporaryCustomerAddressByPK: - Exception",
                    e);
        } finally {
            // The result set is closed before the statement. Each close has its own try, so a
            // failure on one still lets the other run, and close errors are dropped so they never
            // replace an exception already in flight.
            try {
                try {
                    if (rset != null)
                        rset.close();
                } catch (Exception ignore) {
                }
                try {
                    if (pst != null)
                        pst.close();
                } catch (Exception ignore) {
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills the bean in place from the row that matches its case and customer id. The bean must
     * already carry both key values, because they serve as the bind parameters.
     */
    public void loadTemporaryCustomerAddress(TemporaryCustomerAddressBeanData data, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // RTRIM strips trailing blanks from every column except STREET. A value stored as 'ABC  '
        // comes back as 'ABC', while street text keeps any padding.
        String query = "SELECT RTRIM(INSTALLATION_ID), RTRIM(CO), STREET, RTRIM(POSTCODE), RTRIM(POSTADDRESS)" +
                " FROM ARENDEADM.TEMPORARY_CUSTOMER_ADDRESS" +
                " WHERE CASE_ID = ?" +
                " AND CUSTOMER_ID = ?";

        try {
            pstmt = conn.prepareStatement(query);
            pstmt.setString(1, data.getACaseId());
            pstmt.setString(2, data.getACustomerId());

            rs = pstmt.executeQuery();

            if (!rs.next()) {
                throw new DataNotFoundException("Objektet saknas.");
            }

            // Column indexes 1 to 5 follow the SELECT list order, and each value passes through
            // NVL before it reaches the bean's setter.
            data.setAInstallationId(NVL(rs.getString(1)));
            data.setACo(NVL(rs.getString(2)));
            data.setAStreet(NVL(rs.getString(3)));
            data.setAPostCode(NVL(rs.getString(4)));
            data.setAPostAddress(NVL(rs.getString(5)));

        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // Any JDBC or runtime failure ends up here, including the NullPointerException from a
            // null connection. It is wrapped together with the class and method name for the error
            // report.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadTemporaryCustomerAddress",
                    e.getMessage(),
                    this.getClass().getName() + ".loadTemporaryCustomerAddress()",
                    "ARENDEDB",
                    e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception e) {
            }

            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Validates the address, then inserts one row. The caller learns of success only because no
     * exception is thrown.
     */
    public void createTemporaryCustomerAddress(TemporaryCustomerAddressBeanData data, Connection conn) throws DAOException, LogicException, ParameterException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            Vector errVector = new Vector(1);

            // Postcode 'U' switches to a single check: the street, trimmed, must be non-empty, so
            // a street of '   ' is rejected. Any other postcode needs both street and postcode,
            // and there the street is compared untrimmed, so '   ' passes.
            if (NVL(data.getAPostCode()).equals("U")) {     //Utland
                if (NVL(data.getAStreet()).trim().equals("")) {
                    errVector.add("Utland saknas!");
                }
            } else {
                if (NVL(data.getAStreet()).equals(""))
                    errVector.add("Gatunamn, nr saknas!");

                if (NVL(data.getAPostCode()).equals(""))
                    errVector.add("Postnr saknas!");
            }

            // All messages are gathered before anything is thrown. A street of '' together with a
            // postcode of '' therefore yields one ParameterException carrying two messages, rather
            // than stopping at the first.
            if (!errVector.isEmpty()) {
                throw new ParameterException(errVector);
            }

            String insertSql = "INSERT INTO ARENDEADM.TEMPORARY_CUSTOMER_ADDRESS (" +
                    "CASE_ID, " +
                    "CUSTOMER_ID, " +
                    "INSTALLATION_ID, " +
                    "CO, " +
                    "STREET, " +
                    "POSTCODE, " +
                    "POSTADDRESS) " +
                    "VALUES (?,?,?,?,?,?,?)";

            pstmt = conn.prepareStatement(insertSql);

            int i = 1;

            // The counter i ties each value to its placeholder in column order. CASE_ID must parse
            // as an int: a case id such as '12a' throws NumberFormatException, which the catch-all
            // wraps as DAOException.
            pstmt.setInt(i++, Integer.parseInt(data.getACaseId()));
            pstmt.setString(i++, data.getACustomerId());
            pstmt.setString(i++, KSSUtil.NVL(data.getAInstallationId()));
            pstmt.setString(i++, KSSUtil.NVL(data.getACo()));
            pstmt.setString(i++, KSSUtil.NVL(data.getAStreet()));
            pstmt.setString(i++, KSSUtil.NVL(data.getAPostCode()));
            pstmt.setString(i++, KSSUtil.NVL(data.getAPostAddress()));

            int retval = pstmt.executeUpdate();

            // An insert that reports any count other than exactly one row is treated as a database
            // error.
            if (retval != 1) {
                throw new DAOException("Ett databasfel uppstod vid skapande av ny temporär kundadress.", "createTemporaryCustomerAddress", this.getClass().getName() + ".createTemporaryCustomerAddress()", "ARENDEDB");
            }
        } catch (SQLException sqlEx) {
            // Only vendor error code 1 becomes a LogicException. Every other SQLException becomes
            // a DAOException carrying the driver's message.
            if (sqlEx.getErrorCode() == 1) {
                throw new LogicException("Det finns redan en kundadress på detta ärendet och med detta kundnumret.");
            }
            throw new DAOException("Ett databasfel uppstod vid skapande av ny temporär kundadress.", sqlEx.getMessage(), this.getClass().getName() + ".createTemporaryCustomerAddress()", "ARENDEDB", sqlEx);

        } catch (DAOException daoe) {
            // DAOException and ParameterException are rethrown ahead of the catch-all, so the
            // row-count error and the validation result keep their own types.
            throw daoe;
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception e) {
            throw new DAOException("Ett tekniskt fel uppstod vid skapande av ny temporär kundadress.", e.getMessage(), this.getClass().getName() + ".createTemporaryCustomerAddress()", "ARENDEDB", e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception e) {
            }

            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs the same validation as create, then rewrites every non-key column of the row that
     * matches the case and customer id. The key itself cannot be changed through this method.
     */
    public void storeTemporaryCustomerAddress(TemporaryCustomerAddressBeanData data, Connection conn) throws DAOException, ConstraintException {
        PreparedStatement pstmt = null;

        try {
            Vector errVector = new Vector(1);

            if (NVL(data.getAPostCode()).equals("U")) {     //Utland
                if (NVL(data.getAStreet()).trim().equals("")) {
                    errVector.add("Utland saknas!");
                }
            } else {
                if (NVL(data.getAStreet()).equals(""))
                    errVector.add("Gatunamn, nr saknas!");

                if (NVL(data.getAPostCode()).equals(""))
                    errVector.add("Postnr saknas!");
            }

            if (!errVector.isEmpty()) {
                throw new ParameterException(errVector);
            }

            String updateSql = "UPDATE ARENDEADM.TEMPORARY_CUSTOMER_ADDRESS SET" +
                    " INSTALLATION_ID = ?," +
                    " CO = ?," +
                    " STREET = ?," +
                    " POSTCODE = ?," +
                    " POSTADDRESS = ?" +
                    " WHERE CASE_ID = ? AND CUSTOMER_ID = ?";

            pstmt = conn.prepareStatement(updateSql);

            int i = 1;

            // SET values take placeholders 1 to 5, and the WHERE key takes 6 and 7. Reordering
            // these lines without also reordering the SQL would bind values to the wrong columns.
            pstmt.setString(i++, KSSUtil.NVL(data.getAInstallationId()));
            pstmt.setString(i++, KSSUtil.NVL(data.getACo()));
            pstmt.setString(i++, KSSUtil.NVL(data.getAStreet()));
            pstmt.setString(i++, KSSUtil.NVL(data.getAPostCode()));
            pstmt.setString(i++, KSSUtil.NVL(data.getAPostAddress()));
            pstmt.setInt(i++, Integer.parseInt(data.getACaseId()));
            pstmt.setString(i++, data.getACustomerId());

            int retval = pstmt.executeUpdate();

            // A count of zero means no row had this key. The caller sees that as a DAOException,
            // not as DataNotFoundException.
            if (retval != 1) {
                throw new DAOException("Ett databasfel uppstod vid uppdatering av temporär kundadress.", "storeTemporaryCustomerAddress", this.getClass().getName() + ".storeTemporaryCustomerAddress()", "ARENDEDB");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid uppdatering av temporär kundadress.", sqlEx.getMessage(), this.getClass().getName() + ".storeTemporaryCustomerAddress()", "ARENDEDB", sqlEx);

        } catch (DAOException daoe) {
            throw daoe;
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception e) {
            throw new DAOException("Ett oväntat fel uppstod vid uppdatering av temporär kundadress.", e.getMessage(), this.getClass().getName() + ".storeTemporaryCustomerAddress()", "ARENDEDB", e);
        } finally {
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Removes the row for the bean's case and customer id, and reads only those two fields of the
     * bean.
     */
    public void deleteTemporaryCustomerAddress(TemporaryCustomerAddressBeanData data, Connection conn) throws DAOException, ConstraintException {
        PreparedStatement pstmt = null;
        String sqlStatement = "DELETE FROM ARENDEADM.TEMPORARY_CUSTOMER_ADDRESS WHERE CASE_ID = ? AND CUSTOMER_ID = ?";
        try {

            pstmt = conn.prepareStatement(sqlStatement);
            pstmt.setInt(1, Integer.parseInt(data.getACaseId()));
            pstmt.setString(2, data.getACustomerId());

            int retval = pstmt.executeUpdate();

            // Deleting a key that does not exist returns 0 and is reported as an error, so calling
            // this twice for the same key fails the second time.
            if (retval != 1) {
                throw new DAOException("Ett databasfel uppstod vid borttagning av temporär kundadress",
                        "executeUpdate",
                        this.getClass().getName() + ".deleteTemporaryCustomerAddress()",
                        "ARENDEDB");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid borttagning av temporär kundadress.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".deleteTemporaryCustomerAddress()",
                    "ARENDEDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett tekniskt fel uppstod vid borttagning av temporär kundadress.",
                    e.getMessage(),
                    this.getClass().getName() + ".deleteTemporaryCustomerAddress()",
                    "ARENDEDB",
                    e);
        } finally {
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception e) {
            }
        }
    }

}

/*
 * Reads and writes a customer's record in view_search_customer under the CAB_VIEW_USER schema,
 * always selected by customer code. findCustomerByPK only checks that the code exists, and
 * loadCustomer fills a CustomerBeanData from one row. createCustomer and saveCustomer write the
 * bean back, deriving the uppercase and full-name columns from the first and last names. Each call
 * uses the caller's Connection, closes its statement in finally, and reports SQL errors as
 * DAOException.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.external.cab.CABConverter;

public class OracleWMSCustomerDAO extends BaseCustomerAccessDAO implements CustomerDAOItf {

    /**
     * Existence check only: it returns normally if any row has the code and otherwise throws
     * DataNotFoundException with the code appended to the message.
     */
    public void findCustomerByPK(CustomerPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        String value = "";

        try {
            pst = conn.prepareStatement("SELECT CUSTOMER_CODE FROM " + CAB_VIEW_USER + ".VIEW_SEARCH_CUSTOMER WHERE CUSTOMER_CODE = ?");
            pst.setString(1, key.getCCustomerId());

            rset = pst.executeQuery();

            if (!rset.next()) {
                throw new com.lannezo.exception.DataNotFoundException("PK saknas :" + key.getCCustomerId());
            }
            rset.close();
            pst.close();

        } catch (DataNotFoundException e) {
            // Passed on unwrapped so callers can tell a missing customer apart from a technical
            // failure.
            throw e;
        } catch (Exception e) {
            // Every other exception is wrapped with the fixed codes shown and keeps the cause.
            throw new DAOException("Error while trying to find CustomerByPK",
                    String.valueOf(999),
                    String.valueOf(999),
                    "DATABASE_NAME: OracleCustomerDAO.findCustomerByPK: - Exception", e);
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                //Ignorera.
            }
        }
    }

    /**
     * Fills the bean in place from the first row for its customer code. RTRIM removes trailing
     * blanks on the database side, and each null column becomes an empty string before it is set.
     * The raw customer type goes through CABConverter; century code and SNI code are read here but
     * not written by createCustomer or saveCustomer.
     */
    @Override
    public void loadCustomer(CustomerBeanData customer, Connection conn) throws DAOException,
            ConstraintException,
            DataNotFoundException {
        String errordesc = "";
        // These stay 0, so any wrapped error from this method reports "0" for both codes.
        int errorseq = 0;
        int errorcode = 0;
        String customerId = "";

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            pstmt = conn.prepareStatement(
                    "SELECT CUSTOMER_TYPE, RTRIM(FIRSTNAME), RTRIM(LASTNAME), " +
                    "CENTURY_CODE, RTRIM(ORGNO), RTRIM(SNICODE) " +
                    "FROM " + CAB_VIEW_USER + ".VIEW_SEARCH_CUSTOMER WHERE customer_code = ?");
            pstmt.setString(1, customer.getCCustomerId());

            rs = pstmt.executeQuery();
            // Only the first row is used if several share the code.
            if (!(rs.next())) // Ogiltigt personnummer, data ej hittad.
            {
                throw new com.lannezo.exception.DataNotFoundException("Objektet saknas.");
            }

            customer.setCCustomerType(CABConverter.getFocusCustomerType(rs.getString(1) != null ? rs.getString(1) : ""));
            customer.setCFirstName(rs.getString(2) != null ? rs.getString(2) : "");
            customer.setCLastName(rs.getString(3) != null ? rs.getString(3) : "");
            customer.setCCenturyCode(rs.getString(4) != null ? rs.getString(4) : "");
            customer.setCOrgNo(rs.getString(5) != null ? rs.getString(5) : "");
            customer.setCSniCode(rs.getString(6) != null ? rs.getString(6) : "");
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                    + ".loadCustomer",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleCustomerDAO.loadCustomer: - Exception", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inserts one row whose customer_id comes from VIEW_SEARCH_CUSTOMER_IS_SEQ, so the caller
     * supplies only the customer code and data. Exactly one inserted row is required; any other
     * count raises DAOException with the count as its code.
     */
    @Override
    public void createCustomer(CustomerBeanData customer, Connection conn)
            throws DAOException, ConstraintException {

        PreparedStatement pstmt = null;
        String sql = new StringBuilder()
                .append("INSERT INTO ").append(CAB_VIEW_USER).append(".view_search_customer ")
                .append("( ")
                .append("customer_id, customer_code, customer_type, firstname, lastname, orgno, upper_firstname,  ")
                .append("upper_lastname, name").append(") ")
                .append("VALUES (").append(CAB_VIEW_USER).append(".VIEW_SEARCH_CUSTOMER_IS_SEQ.nextval, ?, ?, ?, ?, ?, UPPER(?), UPPER(?), ? )")
                .toString();
        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, customer.getCCustomerId());
            // FIXME: maybe translate to CAB constants
            pstmt.setInt(2, customer.getCCustomerType().equals("P") ? 1 : 2);
            pstmt.setString(3, customer.getCFirstName());
            pstmt.setString(4, customer.getCLastName());
            pstmt.setString(5, customer.getCOrgNo());
            // The same names are bound again and uppercased in SQL, e.g. "Anna" is stored as
            // "ANNA".
            pstmt.setString(6, customer.getCFirstName());
            pstmt.setString(7, customer.getCLastName());
            // The full name joins both parts with one space, e.g. "Anna" and "Berg" give "Anna
            // Berg"; Java concatenation turns a null part into the text "null".
            pstmt.setString(8, customer.getCFirstName() + " " + customer.getCLastName());
            int i = pstmt.executeUpdate();
            if (i != 1) {
                throw new DAOException("It was not possible to create customer.", String.valueOf(i), pstmt.getWarnings().toString(), getClass().getName() + ".createCustomer()");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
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
     * Overwrites the type, names, orgno and derived columns of the row whose customer_id the
     * subquery resolves from the customer code; customer_code and customer_id themselves are left
     * unchanged. A code with no match updates 0 rows and so raises DAOException.
     */
    @Override
    public void saveCustomer(CustomerBeanData customer, Connection conn)
            throws DAOException, ConstraintException {

        PreparedStatement pstmt = null;
        String sql = new StringBuilder()
                .append("UPDATE ").append(CAB_VIEW_USER).append(".view_search_customer ")
                .append("SET customer_type = ?, firstname = ?, lastname = ?, ")
                .append("orgno = ?, upper_firstname = UPPER(?), upper_lastname = UPPER(?), name = ? ")
                .append(" WHERE customer_id = (select customer_id from ").append(CAB_VIEW_USER).append(".VIEW_SEARCH_CUSTOMER vsc where vsc.customer_code=?)")
                .toString();
        try {
            pstmt = conn.prepareStatement(sql);
            // FIXME: maybe translate to CAB constants
            int customerType = customer.getCCustomerType().equals("P") ? 1 : 2;
            pstmt.setInt(1, customerType);
            pstmt.setString(2, customer.getCFirstName());
            pstmt.setString(3, customer.getCLastName());
            pstmt.setString(4, customer.getCOrgNo());
            pstmt.setString(5, customer.getCFirstName());
            pstmt.setString(6, customer.getCLastName());
            pstmt.setString(7, customer.getCFirstName() + " " + customer.getCLastName());
            // update realtion
            pstmt.setString(8, customer.getCCustomerId());
            int i = pstmt.executeUpdate();
            if (i != 1) {
                // String.valueOf yields the text "null" when the statement has no warnings.
                throw new DAOException("It was not possible to update customer information.", String.valueOf(i), String.valueOf(pstmt.getWarnings()), getClass().getName() + ".saveCustomer()");
            }
        } catch (SQLException sqlEx) {
            // SQL errors from preparing or running the update are wrapped here.
            throw new DAOException(sqlEx);
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
        }
    }
}

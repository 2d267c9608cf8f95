/*
 * Looks up, inserts and updates post codes and their post addresses in the
 * VIEW_LIST_ADDRESS_POSTCODE view of the CAB_VIEW_USER schema. Every method that reads or writes
 * by post code removes space characters first, so "123 45" is stored and matched as "12345".
 * Lookups raise DataNotFoundException when no row matches, and writes require exactly one affected
 * row. Deletion is refused with a DAOException, and postcode validation performs no check.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodePK;

public class OracleWMSAddressPostCodeDAO extends BaseCustomerAccessDAO implements AddressPostCodeDAOItf
{
    public OracleWMSAddressPostCodeDAO()
    {
    }

    /**
     * Only checks that the space-free post code exists; the selected value is never read.
     */
    public void findAddressPostCodeByPK(AddressPostCodePK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException
    {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";

        try {
            pst = conn.prepareStatement("SELECT POSTCODE FROM " + CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_POSTCODE WHERE POSTCODE = ?");

            String postCode = key.getApcPostCode();
            // A null post code is kept and bound as null, which an SQL equality match never
            // satisfies, so it ends as DataNotFoundException.
            if(postCode!=null){
                postCode = postCode.replaceAll(" ", "");
            }

            pst.setString(1, postCode);

            rset = pst.executeQuery();

            if (rset.next()) {
            } else {
                throw new DataNotFoundException("PK saknas");
            }

            // Closed early and again in finally; the repeated close is a no-op in JDBC.
            rset.close();
            pst.close();
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure is wrapped with 999 as code and sequence.
            throw new DAOException("Error while trying to find AddressPostCodeByPK",
                    String.valueOf(999),
                    String.valueOf(999),
                    "DATABASE_NAME: OracleCABAddressPostCodeDAO.createAddressPostCode: - Exception",
                    e);
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public void createAddressPostCode(AddressPostCodeBeanData addresspostcode, Connection conn) throws DAOException, ConstraintException
    {
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            // POSTCODE_ID is taken from the view's sequence, so the bean supplies only the post
            // code and post address.
            String sql = "INSERT INTO " + CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_POSTCODE ( POSTCODE_ID, POSTCODE, POSTADDRESS,COUNTRY_ID ) " +
                    "VALUES (" + CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_POSTCODE_SEQ.NEXTVAL, ?, ?, ?)";

            pst = conn.prepareStatement(sql);
            // As in the lookups, spaces are removed from the post code before it is stored.
            pst.setString(1, addresspostcode.getApcPostCode() != null ? addresspostcode.getApcPostCode().replaceAll(" ", "") : null);
            pst.setString(2, addresspostcode.getApcPostAddress());
            // COUNTRY_ID is always set to 2; nothing in the bean affects it.
            pst.setInt(3, 2);

            int i = pst.executeUpdate();

            // Any row count other than 1 raises a DAOException carrying the count and the
            // statement warnings.
            if (i != 1) {
                throw new DAOException("It was not possible to create postcode.",String.valueOf(i),
                pst.getWarnings().toString(), this.getClass().getName() + ".createAddressPostCode()");
            }
        } catch (SQLException sqlEx) {
            // Only SQLException is wrapped; unchecked exceptions propagate unchanged.
            throw new DAOException(sqlEx);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
                // ignore exception
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
                // ignore exception
            }
        }
    }

    // No delete allowed in WMS
    public void deleteAddressPostCode(AddressPostCodeBeanData addresspostcode, Connection conn) throws DAOException, ConstraintException
    {

        // Always throws, with empty code and sequence and no cause, whatever post code is passed.
        throw new DAOException("Kan inte ta bort postnummer i WMS, metoden är ej implementerad: ",
                "",
                "",
                "DATABASE_NAME: " + this.getClass().getName() + ".deleteAddressPostCode:");
    }

    public void loadAddressPostCode(AddressPostCodeBeanData addresspostcode, Connection conn) throws DAOException, ConstraintException, DataNotFoundException
    {
        new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // RTRIM drops trailing blanks from the post address before it is stored in the bean.
            pstmt = conn.prepareStatement("SELECT RTRIM(POSTADDRESS) FROM " + CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_POSTCODE WHERE POSTCODE = ?");

            String postCode = addresspostcode.getApcPostCode();
            if(postCode!=null){
                postCode = postCode.replaceAll(" ", "");
            }
            pstmt.setString(1, postCode);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                // Only the first row is used, and a NULL post address becomes an empty string.
                addresspostcode.setApcPostAddress(rs.getString(1)!=null?rs.getString(1):"");
            } else {
                // No row for the space-free post code raises DataNotFoundException, which is
                // passed on unwrapped.
                throw new DataNotFoundException("Objektet saknas.");
            }

        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadAddressPostCode",
                    "",
                    "",
                    "DATABASE_NAME: " + this.getClass().getName() + ".loadAddressPostCode: - Exception",
                    e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
                // ignore exception
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
                // ignore exception
            }
        }
    }

    public void saveAddressPostCode(AddressPostCodeBeanData addresspostcode, Connection conn) throws DAOException, ConstraintException
    {
        PreparedStatement pst = null;

        try {
            // Only POSTADDRESS is updated; the post code is the match key and is never changed
            // here.
            String sql = "UPDATE " + CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_POSTCODE vsa SET " +
                         "POSTADDRESS=? "+
                         "where vsa.postcode =?";
            pst = conn.prepareStatement(sql);
            pst.setString(1, addresspostcode.getApcPostAddress());
            // The post code is matched with spaces removed, as in the lookups.
            pst.setString(2, addresspostcode.getApcPostCode() != null ? addresspostcode.getApcPostCode().replaceAll(" ", "") : null);

            int i = pst.executeUpdate();

            // A post code with no row gives 0 and a duplicated one gives more than 1; both raise a
            // DAOException, and no commit or rollback is made here, so the caller's connection
            // decides what happens to rows already changed.
            if (i != 1) {
                throw new DAOException("It was not possible to create postaddress.", String.valueOf(i),
                        String.valueOf(pst.getWarnings()), this.getClass().getName() + ".saveAddressPostCode()");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
                // ignore exception
            }
        }
    }

    /**
     * The body is empty, so every post code and country code is accepted and the connection is not
     * used.
     */
    public void validatePostcode(String postcode, String countryCode, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException
    {
    }
}

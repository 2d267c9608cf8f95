/*
 * Reads and writes customer addresses in the VIEW_SEARCH_ADDRESS view of the CAB_VIEW_USER schema,
 * and reads invoice addresses from VIEW_SEARCH_INVCONF_ADDRESS. Address types pass through
 * CABConverter: the bean's type is turned into a CAB code before binding, and CAB codes read back
 * are turned into the bean's type, where a code that cannot be translated skips the row or counts
 * as not found. Single-address lookups raise DataNotFoundException when no row matches, while the
 * insert and the update require exactly one affected row. The caller's connection is used and only
 * the statements and result sets opened here are closed.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.external.cab.exception.CABLogicException;

public class OracleWMSAddressDAO extends BaseCustomerAccessDAO implements AddressDAOItf {

    /**
     * Only checks that a row exists for the customer code, CAB address type and sequence number in
     * the key; the street name selected is never read.
     */
    public void findAddressByPK(AddressPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";

        try {
            pst = conn.prepareStatement("SELECT STREETNAME FROM " + CAB_VIEW_USER + ".VIEW_SEARCH_ADDRESS WHERE CUSTOMER_CODE = ? AND ADDRESS_TYPE = ? AND ADDRESS_SEQNO = ?");
            pst.setString(1, key.getACustomerId());
            pst.setString(2, CABConverter.getCABAddressType(key.getAAddressType()));
            pst.setString(3, key.getAAddressSeq());

            rset = pst.executeQuery();

            // A found row needs no further work; only the missing case raises an exception.
            if (rset.next()) {}
            else {
                throw new DataNotFoundException("PK saknas");
            }

            // Closing here and again in finally is harmless because JDBC treats closing an already
            // closed result set or statement as a no-op.
            rset.close();
            pst.close();

        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure is wrapped in a DAOException carrying 999 as both error code and
            // sequence.
            throw new DAOException("Error while trying to find AddressByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleAddressDAO.findAddressByPK: - Exception", e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();}
                if (pst != null) {
                    pst.close();}
            } catch (Exception e) {}
        }
    }


    /***
     * Laddar/hämtar adressens uppgifter efter customerid, addresstype och addressseq
     * @see AddressDAOItf#loadAddress(AddressBeanData, Connection)
     ***/
    public void loadAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        /**
         * AddressBean Bean - VIEW_SEARCH_ADDRESS
         * ACustomerId         CUSTOMER_CODE
         * AAddressType        ADDRESS_TYPE
         * AAddressSeq         ADDRESS_SEQNO
         * AStreet             STREETNAME
         * AStreetNo           STREETNO
         * AFloorNo            FLOORNO
         * AApartmentNo        FLATNO
         * ACo                 CO
         * APostCode           POSTCODE
         * APostAddress        POSTADDRESS
         * ACountry            COUNTRY_CODE
         * ACountryName        COUNTRY_NAME
         */
        int errorseq = 0;
        // errorseq and errorcode stay 0, so the DAOException below reports "0" for both.
        int errorcode = 0;

        java.sql.PreparedStatement pstmt = null;
        java.sql.ResultSet rs = null;

        try {
            // RTRIM strips trailing blanks from street, care-of, post code and post address;
            // street number, floor, flat, country code and country name come back untrimmed. The
            // column order here, not the order of the mapping comment above, decides the indices
            // read below.
            pstmt = conn.prepareStatement("SELECT RTRIM(STREETNAME), RTRIM(CO), RTRIM(POSTCODE), COUNTRY_CODE, RTRIM(POSTADDRESS), STREETNO, FLOORNO, FLATNO, COUNTRY_NAME FROM " + CAB_VIEW_USER + ".VIEW_SEARCH_ADDRESS WHERE CUSTOMER_CODE = ? AND ADDRESS_TYPE = ? AND ADDRESS_SEQNO = ?");
            pstmt.setString(1, address.getACustomerId());
            pstmt.setString(2, CABConverter.getCABAddressType(address.getAAddressType()));
            pstmt.setString(3, address.getAAddressSeq());

            rs = pstmt.executeQuery();

            if (rs.next()) {
                // Every column is read twice, once for the null test and once for the value, and
                // SQL NULL is stored as an empty string, so the bean never receives null from a
                // found row.
                address.setAStreet((rs.getString(1) != null? rs.getString(1) : ""));
                address.setACo((rs.getString(2) != null? rs.getString(2) : ""));
                address.setAPostCode((rs.getString(3) != null? rs.getString(3) : ""));
                address.setACountry((rs.getString(4) != null? rs.getString(4) : ""));
                address.setAPostAddress((rs.getString(5) != null? rs.getString(5) : ""));
                address.setAStreetNo((rs.getString(6) != null? rs.getString(6) : ""));
                address.setAFloorNo((rs.getString(7) != null? rs.getString(7) : ""));
                address.setAApartmentNo((rs.getString(8) != null? rs.getString(8) : ""));
                address.setACountryName((rs.getString(9) != null? rs.getString(9) : ""));
            } else {
                // No match for the three key values becomes DataNotFoundException, which the catch
                // below passes on unwrapped.
                throw new DataNotFoundException("Objektet saknas.");
            }

        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {  /** Kasta vidare DataNotFoundException */
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " +
                    this.getClass().getName() +
                    ".loadAddress"
                    , String.valueOf(errorcode)
                    , String.valueOf(errorseq)
                    ,
                    "DATABASE_NAME: " + this.getClass().getName() +
                            ".loadAddress: - Exception"
                    ,
                    e);
        } finally {
            try{
                if (rs != null){
                    rs.close();
                }
            } catch ( Exception e ){
            }
            try{
                if (pstmt != null){
                    pstmt.close();
                }
            } catch (Exception e){
            }
        }

    }

    /**
     * Inserts a new address for the customer code in the bean. The internal CUSTOMER_ID is looked
     * up first from VIEW_SEARCH_CUSTOMER; if the code is unknown it stays null and is bound as is.
     * The sequence number comes from VIEW_SEARCH_ADDRESS_SEQ.nextval, so the bean's own sequence
     * value is ignored and the new number is not read back into it.
     */
    public void createAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException, CABLogicException {
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            // Look up CUSTOMER_ID for the customer code
            String customerId = null;
            String selectSql = "select customer_id from CUSTOMER.VIEW_SEARCH_CUSTOMER vsc where vsc.customer_code=?";
            pst = conn.prepareStatement(selectSql);
            pst.setString(1, address.getACustomerId());
            rs = pst.executeQuery();
            if (rs.next()) {
                customerId = rs.getString(1);
            }
            // The first statement and result set must be closed here because pst and rs are
            // reassigned for the insert, and finally only closes whatever the variables hold last.
            pst.clearParameters();
            pst.clearWarnings();
            rs.close();
            pst.close();

            // YARDNO is always written as NULL, and UPPER_STREET is filled with the upper-cased
            // street name, so the street is bound twice (parameters 4 and 13).
            String sql =
                    "INSERT INTO " + CAB_VIEW_USER + ".VIEW_SEARCH_ADDRESS ( " +
                    " CUSTOMER_ID, CUSTOMER_CODE, ADDRESS_TYPE, ADDRESS_SEQNO," +
                    "STREETNAME, STREETNO, YARDNO, FLOORNO, FLATNO," +
                    "CO, POSTCODE, POSTADDRESS, COUNTRY_NAME," +
                    "COUNTRY_CODE, UPPER_STREET )" +
                    "VALUES ( " +
                    "? , ?, ?, " + CAB_VIEW_USER + ".VIEW_SEARCH_ADDRESS_SEQ.nextval, " +
                    "?, ?, NULL, ?, ?," +
                    "?, ?, ?, ?, " +
                    "?, UPPER(?))";

            pst = conn.prepareStatement(sql);

            pst.setString(1,customerId);
            pst.setString(2, address.getACustomerId());
            // As in the queries and saveAddress, the address type is bound as a CAB code.
            pst.setString(3, CABConverter.getCABAddressType(address.getAAddressType()));
            pst.setString(4, address.getAStreet());
            pst.setString(5, address.getAStreetNo());
            pst.setString(6, address.getAFloorNo());
            pst.setString(7, address.getAApartmentNo());
            pst.setString(8, address.getACo());
            pst.setString(9, address.getAPostCode());
            pst.setString(10,address.getAPostAddress());
            pst.setString(11,address.getACountryName());
            pst.setString(12,address.getACountry());
            pst.setString(13,address.getAStreet());

            // executeUpdate returns the affected row count; anything but 1 raises a DAOException
            // carrying the count and the statement warnings.
            int i = pst.executeUpdate();

            if ( i != 1 ){
                throw new DAOException("It was not possible to create address.",String.valueOf(i),
                        pst.getWarnings().toString(), this.getClass().getName() +".createAddress()");
            }
        } catch (SQLException sqlEx) {
            // Only SQLException is wrapped here; CABLogicException and unchecked exceptions leave
            // the method as thrown.
            throw new DAOException(sqlEx);
        } finally {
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
    }

    /**
     * Updates the address row with the customer code and address sequence number; any count
     * other than one matching row makes the update fail the check below.
     */
    public void saveAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException{
        PreparedStatement pst = null;
        try {
            // The WHERE clause matches only customer code and sequence number, so the address type
            // is part of what is updated and can change; UPPER_STREET is again derived from the
            // street (parameters 2 and 11).
            String sql =
                    "UPDATE "+CAB_VIEW_USER+".VIEW_SEARCH_ADDRESS vsa SET " +
                    "ADDRESS_TYPE=?," +
                "STREETNAME=?, STREETNO=?, FLOORNO=?, FLATNO=?," +
                "CO=?, POSTCODE=?, POSTADDRESS=?, COUNTRY_NAME=?," +
                "COUNTRY_CODE=?, UPPER_STREET=UPPER(?) " +
                    "where vsa.customer_code=? and vsa.address_seqno=?";
            pst = conn.prepareStatement(sql);
            pst.setString(1, CABConverter.getCABAddressType(address.getAAddressType()));
            pst.setString(2, address.getAStreet());
            pst.setString(3, address.getAStreetNo());
            pst.setString(4, address.getAFloorNo());
            pst.setString(5, address.getAApartmentNo());
            pst.setString(6, address.getACo());
            pst.setString(7, address.getAPostCode());
            pst.setString(8, address.getAPostAddress());
            pst.setString(9, address.getACountryName());
            pst.setString(10,address.getACountry());
            pst.setString(11, address.getAStreet());
            pst.setString(12,address.getACustomerId());
            pst.setString(13,address.getAAddressSeq());

            int i = pst.executeUpdate();

            if ( i != 1 ){
                throw new DAOException("It was not possible to create address.",String.valueOf(i),
                        String.valueOf(pst.getWarnings()), this.getClass().getName() +".createAddress()");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        }
        catch (Exception e){
            throw new DAOException(e);
        }
        finally {
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Returns without any database work, so a delete request completes normally while the row
     * remains.
     */
    public void deleteAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException{
        // Intentionally does nothing.
    }

    /**
     * Retrieves the customer's addresses, filtered by address type when one is given.
     * @see AddressDAOItf#getAddress(AddressBeanData, Connection)
     */
    public Vector getAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException {
        int errorseq = 0;
        int errorcode = 0;

        Vector v = new Vector();
        java.sql.PreparedStatement pstmt = null;
        java.sql.ResultSet rs = null;



        try {
            //Without an address type, fetch all addresses of the customer.
            if ("".equals(address.getAAddressType())) {
                // An empty address type selects every address of the customer; any other value,
                // including null, takes the filtered branch.
                pstmt = conn.prepareStatement("SELECT ADDRESS_TYPE, ADDRESS_SEQNO, STREETNAME, POSTCODE, COUNTRY_CODE, CO, POSTADDRESS, STREETNO, FLOORNO, FLATNO, COUNTRY_NAME FROM " + CAB_VIEW_USER + ".VIEW_SEARCH_ADDRESS WHERE CUSTOMER_CODE = ?");
                pstmt.setString(1, address.getACustomerId());
            } else {
                pstmt = conn.prepareStatement("SELECT ADDRESS_TYPE, ADDRESS_SEQNO, STREETNAME, POSTCODE, COUNTRY_CODE, CO, POSTADDRESS, STREETNO, FLOORNO, FLATNO, COUNTRY_NAME FROM " + CAB_VIEW_USER + ".VIEW_SEARCH_ADDRESS WHERE CUSTOMER_CODE = ? AND ADDRESS_TYPE = ?");
                pstmt.setString(1, address.getACustomerId());
                // The filter value is the bean's type translated to a CAB code, while the rows
                // read below are translated back.
                pstmt.setString(2, CABConverter.getCABAddressType(address.getAAddressType()));
            }

            rs = pstmt.executeQuery();
            //Retrieve and generate a new AddressBean dataobject
            // to return to the ejb
            while (rs.next()) {
                // Each row's CAB code is tried first; a CABLogicException is swallowed so str
                // stays null and that row is skipped instead of failing the whole list.
                String str = null;
                try {
                    str = CABConverter.getFocusAddressType(rs.getString(1)!=null?rs.getString(1):"");
                }catch (CABLogicException e){}

                if(str != null){
                    // The conversion is repeated for the constructor after succeeding above.
                    // Values follow the SELECT order (sequence, street, post code, country code,
                    // care-of, post address, street number, floor, flat), then an empty string and
                    // the country name; NULL becomes an empty string and nothing is trimmed.
                    AddressBeanData addressBeanData = new AddressBeanData(address.getACustomerId(),
                            CABConverter.getFocusAddressType(rs.getString(1)!=null?rs.getString(1):""),
                            (rs.getString(2)!=null?rs.getString(2):""),
                            (rs.getString(3)!=null?rs.getString(3):""),
                            (rs.getString(4)!=null?rs.getString(4):""),
                            (rs.getString(5)!=null?rs.getString(5):""),
                            (rs.getString(6)!=null?rs.getString(6):""),
                            (rs.getString(7)!=null?rs.getString(7):""),
                            (rs.getString(8)!=null?rs.getString(8):""),
                            (rs.getString(9)!=null?rs.getString(9):""),
                            (rs.getString(10)!=null?rs.getString(10):""),
                            "",(rs.getString(11)!=null?rs.getString(11):""));

                    // The test is on the requested type, not the row: a request for "unknown" in
                    // any letter case never adds a row, so it can only return an empty Vector or
                    // fail.
                    if(!address.getAAddressType().equalsIgnoreCase("unknown")){
                        v.addElement(addressBeanData);
                    }

                }
            }

        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // Throwing System Exception
            throw new DAOException("Tekniskt fel vid anrop till " +
                    this.getClass().getName() +
                    ".getAAddress"
                    , String.valueOf(errorcode)
                    , String.valueOf(errorseq)
                    ,
                    "DATABASE_NAME: " + this.getClass().getName() +
                            ".getAAddress: - Exception"
                    ,
                    e);
        } finally {
            try{
                if (rs != null){
                    rs.close();
                }
            } catch ( Exception e ){
            }
            try{
                if (pstmt != null){
                    pstmt.close();
                }
            } catch (Exception e){
            }
        }

        // With no matching rows the empty Vector is returned; no DataNotFoundException is raised
        // here.
        return v;
    }


    /**
     * Get faktureringsadress
     */
    public AddressBeanData getCustomerInvoiceAddress(String customerId, String installationId,
                                                     Connection conn) throws DAOException, DataNotFoundException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // The same message is used whether no row exists or the row's address type cannot be
        // translated.
        String msg = "Det finns ingen fakturaadress i CAB för kund " + customerId + " och anläggning " + installationId + ".";
        try {
            // Matches on customer code and DELSITECODE, which receives the installation id; when
            // several rows match only the first is used.
            pstmt = conn.prepareStatement(
                    "SELECT ADDRESS_TYPE, ADDRESS_SEQNO, STREETNAME, POSTCODE, COUNTRY_CODE, CO, POSTADDRESS, STREETNO, FLOORNO, FLATNO, COUNTRY_NAME FROM " +
                    CAB_VIEW_USER + ".VIEW_SEARCH_INVCONF_ADDRESS WHERE CUSTOMER_CODE = ?" +
                    " AND DELSITECODE = ? "
            );
            pstmt.setString(1, customerId);
            pstmt.setString(2, installationId);

            rs = pstmt.executeQuery();
            if (!rs.next()) {
                throw new DataNotFoundException(msg);
            }
            String str = null;
            try {
                str = CABConverter.getFocusAddressType(rs.getString(1)!=null?rs.getString(1):"");
            }catch (CABLogicException e){}

            // A null or failed conversion is treated as no invoice address rather than as a
            // technical error.
            if(str == null){
                throw new DataNotFoundException(msg);
            }

            // Built from the same columns and in the same order as in getAddress, with the given
            // customer id and no trimming.
            AddressBeanData addressBeanData = new AddressBeanData(customerId,
                    CABConverter.getFocusAddressType(rs.getString(1)!=null?rs.getString(1):""),
                    (rs.getString(2)!=null?rs.getString(2):""),
                    (rs.getString(3)!=null?rs.getString(3):""),
                    (rs.getString(4)!=null?rs.getString(4):""),
                    (rs.getString(5)!=null?rs.getString(5):""),
                    (rs.getString(6)!=null?rs.getString(6):""),
                    (rs.getString(7)!=null?rs.getString(7):""),
                    (rs.getString(8)!=null?rs.getString(8):""),
                    (rs.getString(9)!=null?rs.getString(9):""),
                    (rs.getString(10)!=null?rs.getString(10):""),
                    "",(rs.getString(11)!=null?rs.getString(11):""));
            // Returning inside try still runs finally, so the result set and statement are closed
            // before the caller gets the bean.
            return addressBeanData;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            // Technical errors carry empty code and sequence and the fixed source name
            // CustomerCABDB.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() +
                    ".getCustomerInvoiceAddress()",
                    "",
                    "",
                    "CustomerCABDB",
                    e);
        } finally {
            try{
                if (rs != null){
                    rs.close();
                }
            } catch ( Exception e ){
            }
            try{
                if (pstmt != null){
                    pstmt.close();
                }
            } catch (Exception e){
            }
        }
    }
}

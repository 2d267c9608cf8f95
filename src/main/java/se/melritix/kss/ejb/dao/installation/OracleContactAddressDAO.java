/*
 * Reads and maintains contact addresses in ANLADM.INFO_ADDRESS, keyed by contact id, address type
 * and address sequence, over a connection that the caller owns. The lookups and the delete use
 * plain SQL. Create and save go through stored procedures that report an error sequence,
 * description and code in their last three INOUT parameters. Those codes map to success (0),
 * DAOException (999) or LogicException (any other value). For foreign addresses, the post code is
 * excluded from validation by registering its getter with addNotValidatedMethod before
 * validateCreate or validateSave runs. The boolean foreign flag is stored as "Y" or "N" and
 * becomes a boolean again on read by comparison with "Y".
 */
package se.melritix.kss.ejb.dao.installation;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK;

public class OracleContactAddressDAO extends ValidationDAO { 

    /**
     * An existence check on the three-part key only; no column is copied into anything. If no row
     * matches, it throws DataNotFoundException.
     */
    public void findContactAddressByPK(ContactAddressPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector(); 
        try { 
            error = validateFindByPK(key, conn); 
            if (error.size() != 0) throw new ParameterException("", error);
            // The selected column is never read; only whether rset.next() finds a row matters.
            pst = conn.prepareStatement("SELECT STREET FROM ANLADM.INFO_ADDRESS"
                + " WHERE CONTACT_ID = ? AND ADDRESS_TYPE = ? AND ADDRESS_SEQ = ?"); 
            pst.setString(1, key.getCaContactId()); 
            pst.setString(2, key.getCaAddressType()); 
            pst.setString(3, key.getCaAddressSeq()); 
            rset = pst.executeQuery(); 

            if (!rset.next()) 
            {
                throw new DataNotFoundException("PK saknas");
            }
        } catch (ParameterException e) { 
            throw e; 
        } catch (DataNotFoundException e) {
            throw e; 
        } catch (Exception e) { 
            // Any SQL or driver failure is wrapped with 999 as both code and sequence. The two
            // exceptions caught above are rethrown unchanged instead.
            throw new DAOException("Error while trying to find ContactAddressByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: " + "OracleContactAddressDAO.findContactAddressByPK: - Exception", e);
        } finally {
            // The result set is closed before its statement. Close failures are swallowed so they
            // cannot replace an exception that is already propagating.
            try { if (rset != null) rset.close(); } catch (Exception e) { }
            try { if (pst != null) pst.close(); } catch (Exception e) { }
        } 
    } 

    /**
     * Copies street, c/o, post code, country, post address and the foreign flag into the same
     * bean, from the row that matches its contact id, address type and sequence. NULL text columns
     * become empty strings.
     */
    public void loadContactAddress(ContactAddressBeanData contactaddress, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

         String errordesc = "";
         int errorseq = 0;
         int errorcode = 0;
         String customerId = "";
         Vector error = new Vector();

         PreparedStatement pstmt = null;
         ResultSet rs = null;
        try {
            error = validateLoad(contactaddress, conn); 
            if (error.size() != 0) throw new ParameterException("", error);
            pstmt = conn.prepareStatement(
                  "SELECT " +
                       "STREET, CO, POSTCODE, " +
                       "COUNTRY, POSTADDRESS,FOREIGN_ADDRESS " +
                    "FROM ANLADM.INFO_ADDRESS " +
                   "WHERE " +
                        "CONTACT_ID = ? AND ADDRESS_TYPE = ? " +
                    "AND ADDRESS_SEQ = ?");
            pstmt.setString(1, contactaddress.getCaContactId());
            pstmt.setString(2, contactaddress.getCaAddressType());
            pstmt.setString(3, contactaddress.getCaAddressSeq());
            rs = pstmt.executeQuery();
            if (rs.next())
            {
                contactaddress.setCaStreet(rs.getString(1) != null ? rs.getString(1) : "");
                contactaddress.setCaCo(rs.getString(2) != null ? rs.getString(2) : "");
                contactaddress.setCaPostCode(rs.getString(3) != null ? rs.getString(3) : "");
                contactaddress.setCaCountry(rs.getString(4) != null ? rs.getString(4) : "");
                contactaddress.setCaPostAddress(rs.getString(5) != null ? rs.getString(5) : "");
                // The flag is true only when the column holds exactly "Y"; for example, "y" or "N"
                // both give false.
                contactaddress.setCaForeigner((rs.getString(6)).equals("Y"));
            } else {
                throw new DataNotFoundException("Objektet saknas.");
            }

        } catch (ParameterException e) {
            throw e; 
        } catch (DataNotFoundException e) {
            throw e; 
        } catch (Exception e) {
            // The error code and sequence here are always 0, because no procedure is involved in
            // this method.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadContactAddress", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".loadContactAddress: - Exception", e);
        } finally {
            try { if (rs != null) rs.close(); } catch (Exception e) { }
            try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
        } 
}


    /**
     * Inserts an address through CREATEADDRESS. It then writes back the sequence number and the
     * post address that the procedure returns.
     */
    public void createContactAddress(ContactAddressBeanData contactaddress, Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null; String errordesc = ""; int errorseq = 0; int errorcode = 0;
        // saveWhenPostCodeNotFoundInDB holds the foreign flag as read before the call. Below, it
        // decides whether a description returned with code 0 counts as an error.
        boolean saveWhenPostCodeNotFoundInDB = contactaddress.getCaForeigner(); Vector error = new Vector(); try {
            // foreign addresses have post codes that cannot be validated
            if (contactaddress.getCaForeigner()) {
                // This is registered before validateCreate is called, so the exclusion is already
                // in place when the bean is validated.
                addNotValidatedMethod("getCaPostCode"); 
            } 

            error = validateCreate(contactaddress, conn); 
            if (error.size() != 0) throw new ParameterException("", error);
            // Fifteen parameters: 1 contact id, 2 address type, 3 sequence (output only, never
            // set), 4 street, 5 c/o, 6 post code, 7 country, 8 foreign flag, 9 its opposite, 10
            // post address (INOUT), 11 application, 12 user, 13 to 15 error sequence, description
            // and code (INOUT).
            cst = conn.prepareCall("{call " + "ANLADM." + "CREATEADDRESS (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}"); 
            cst.registerOutParameter(3, Types.VARCHAR); 
            cst.registerOutParameter(10, Types.VARCHAR); 
            cst.registerOutParameter(13, Types.INTEGER); 
            cst.registerOutParameter(14, Types.VARCHAR); 
            cst.registerOutParameter(15, Types.INTEGER); 
            cst.setString(1, contactaddress.getCaContactId()); 
            cst.setString(2, contactaddress.getCaAddressType()); 
            cst.setString(4, contactaddress.getCaStreet()); 
            cst.setString(5, contactaddress.getCaCo()); 
            cst.setString(6, contactaddress.getCaPostCode()); 
            cst.setString(7, contactaddress.getCaCountry()); 
            cst.setString(8, contactaddress.getCaForeigner() ? "Y" : "N"); 
            // Parameter 9 always receives the inverse of parameter 8: "N" for a foreign address
            // and "Y" otherwise.
            if (contactaddress.getCaForeigner()) {
                cst.setString(9, "N"); 
            } 
            else
            {
                cst.setString(9, "Y"); 
            } 
            cst.setString(10, contactaddress.getCaPostAddress()); 
            cst.setString(11, getApplication()); 
            cst.setString(12, getUser()); 
            cst.setInt(13, errorseq); 
            cst.setString(14, errordesc); 
            cst.setInt(15, errorcode); 
            cst.execute(); 
            // The new sequence number goes into the bean before the error checks, so it is set
            // even when an exception follows.
            String addressSeq = cst.getString(3); errorseq = cst.getInt(13); 
            errordesc = cst.getString(14); errorcode = cst.getInt(15); contactaddress.setCaAddressSeq(addressSeq); 
            // The procedure may return a changed post address. A NULL return is stored as an empty
            // string.
            contactaddress.setCaPostAddress(cst.getString(10) != null ? cst.getString(10) : ""); 
            // For a domestic address, any non-blank description is a logic error even when the
            // code is 0. Take code 0 with a description: a domestic address throws LogicException,
            // while a foreign one succeeds. Take code 999 with a description: a domestic address
            // still throws LogicException because this test runs first, while a foreign one
            // reaches the DAOException below.
            if (((errorcode != 0) && (errorcode != 999)) 
                    || (!saveWhenPostCodeNotFoundInDB && !StringUtil.isBlank(errordesc))) {
                throw new LogicException(errordesc); 
            } 

            // Only 0 or 999 can get here, so a non-zero code is the technical error 999.
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createContactAddress: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".createContactAddress:");
            } 
        } catch (LogicException e) {
            throw e; 
        } catch (ParameterException e) {
            throw e; 
        } catch (Exception e) {
            // errorcode, errorseq and errordesc are declared before the try, so this wrapper
            // carries whatever the procedure returned. They keep their initial 0, 0 and "" if the
            // failure happened earlier.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createContactAddress: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".createContactAddress:", e);
        } finally {
            try { if (cst != null) cst.close(); } catch (Exception e) { }
        } 
    } 

    /**
     * Updates through SAVEADDRESS using the bean's full key. Unlike create, the sequence at
     * parameter 3 is input only, and a description returned with code 0 is not treated as an
     * error.
     */
    public void saveContactAddress(ContactAddressBeanData contactaddress, Connection conn) throws DAOException, ConstraintException { 
        CallableStatement cst = null; String errordesc = ""; int errorseq = 0; int errorcode = 0;
        contactaddress.getCaForeigner(); 
        Vector error = new Vector(); 
        try { 
            // As in create, a foreign address skips post-code validation. The getter is registered
            // before validateSave runs.
            if (contactaddress.getCaForeigner()) {
                addNotValidatedMethod("getCaPostCode"); 
            } 
            error = validateSave(contactaddress, conn); 
            if (error.size() != 0) throw new ParameterException("", error); 
            // The same fifteen-parameter layout as CREATEADDRESS, but parameter 3 is now sent and
            // only 10, 13, 14 and 15 are registered as outputs.
            cst = conn.prepareCall("{call " + "ANLADM." + "SAVEADDRESS (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}"); 
            cst.registerOutParameter(10, Types.VARCHAR); 
            cst.registerOutParameter(13, Types.INTEGER); 
            cst.registerOutParameter(14, Types.VARCHAR); 
            cst.registerOutParameter(15, Types.INTEGER); 
            cst.setString(1, contactaddress.getCaContactId()); 
            cst.setString(2, contactaddress.getCaAddressType()); 
            cst.setString(3, contactaddress.getCaAddressSeq()); 
            cst.setString(4, contactaddress.getCaStreet()); 
            cst.setString(5, contactaddress.getCaCo()); 
            cst.setString(6, contactaddress.getCaPostCode()); 
            cst.setString(7, contactaddress.getCaCountry()); 
            cst.setString(8, contactaddress.getCaForeigner() ? "Y" : "N"); 
            if (contactaddress.getCaForeigner()) {
                cst.setString(9, "N"); 
            } else {
                cst.setString(9, "Y"); 
            } 
            cst.setString(10, contactaddress.getCaPostAddress()); 
            cst.setString(11, getApplication()); 
            cst.setString(12, getUser()); 
            cst.setInt(13, errorseq); 
            cst.setString(14, errordesc); 
            cst.setInt(15, errorcode); 
            cst.execute(); 
            errorseq = cst.getInt(13); errordesc = cst.getString(14); errorcode = cst.getInt(15); 
            // The returned post address replaces the bean's value before the error checks; a NULL
            // return becomes "".
            contactaddress.setCaPostAddress(cst.getString(10) != null ? cst.getString(10) : ""); 

            // Only the code decides here: a non-zero code other than 999 is a logic error, and 999
            // is a technical one.
            if ((errorcode != 0) && (errorcode != 999)) {
                throw new LogicException(errordesc); 
            } 
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveContactAddress: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".saveContactAddress:"); 
            } 
        } catch (LogicException e) {
            throw e; 
        } catch (ParameterException e) {
            throw e; 
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveContactAddress: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".saveContactAddress:", e);
        } finally {
            try { if (cst != null) cst.close(); } catch (Exception e) { }
        } 
    } 

    /**
     * Removes the row that matches the bean's three key fields, using a plain DELETE rather than a
     * procedure. A key with no row affects zero rows and raises nothing. Any SQL failure becomes a
     * DAOException with 999 as both code and sequence.
     */
    public void deleteContactAddress(ContactAddressBeanData contactaddress, Connection conn) throws DAOException, ConstraintException { 
        PreparedStatement pst = null;
        try { 
            pst = conn.prepareStatement("DELETE FROM ANLADM.INFO_ADDRESS"
                + " WHERE CONTACT_ID = ? AND ADDRESS_TYPE = ? AND ADDRESS_SEQ = ?"); 
            pst.setString(1, contactaddress.getCaContactId()); 
            pst.setString(2, contactaddress.getCaAddressType()); 
            pst.setString(3, contactaddress.getCaAddressSeq()); 
            pst.executeUpdate(); 
        } catch (Exception e) { 
            throw new DAOException("Error while trying to delete ContactAddress", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: " + "OracleContactAddressDAO.deleteContactAddress: - Exception", e);
        } finally {
            try { if (pst != null) pst.close(); } catch (Exception e) { }
        } 
    } 
    /**
     * Returns the contact's addresses as new ContactAddressBeanData objects in a Vector: all of
     * them, or only those of the bean's address type. If no row matches, the result is an empty
     * Vector rather than DataNotFoundException.
     */
    public Vector getContactAddress(ContactAddressBeanData contactaddress, Connection conn) throws DAOException, ConstraintException {

        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector v = new Vector();
        Vector error = new Vector();

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            if (error.size() != 0) throw new ParameterException("", error);

            // an empty address type fetches every address of the contact
            if("".equals(contactaddress.getCaAddressType())){
                pstmt = conn.prepareStatement(
                      "SELECT " +
                           "ADDRESS_TYPE, ADDRESS_SEQ, " +
                           "STREET, POSTCODE, COUNTRY, " +
                           "CO, POSTADDRESS, FOREIGN_ADDRESS " +
                        "FROM ANLADM.INFO_ADDRESS " +
                       "WHERE " +
                            "CONTACT_ID = ?");
                pstmt.setString(1, contactaddress.getCaContactId());
            }else{
                // A null address type reaches this branch and is bound as SQL NULL. Because
                // ADDRESS_TYPE = NULL matches no row, the result is empty.
                pstmt = conn.prepareStatement(
                      "SELECT " +
                           "ADDRESS_TYPE, ADDRESS_SEQ, " +
                           "STREET, POSTCODE, COUNTRY, " +
                           "CO, POSTADDRESS, FOREIGN_ADDRESS " +
                        "FROM ANLADM.INFO_ADDRESS " +
                       "WHERE " +
                            "CONTACT_ID = ? AND ADDRESS_TYPE = ?");
                    pstmt.setString(1, contactaddress.getCaContactId());
                    pstmt.setString(2, contactaddress.getCaAddressType());
            }

            rs = pstmt.executeQuery();

            // Each row becomes a new bean. It takes the contact id from the argument and the eight
            // selected columns in query order, with NULL text turned into "" and the foreign flag
            // true only for "Y".
            while(rs.next())
                v.addElement(    new ContactAddressBeanData(
                                        contactaddress.getCaContactId(),
                            rs.getString(1) != null ? rs.getString(1) : "",
                            rs.getString(2) != null ? rs.getString(2) : "",
                            rs.getString(3) != null ? rs.getString(3) : "",
                            rs.getString(4) != null ? rs.getString(4) : "",
                            rs.getString(5) != null ? rs.getString(5) : "",
                            rs.getString(6) != null ? rs.getString(6) : "",
                            rs.getString(7) != null ? rs.getString(7) : "",
                               (rs.getString(8)).equals("Y")));

            return v;
        } catch (ParameterException e) {
            throw e; 
        } catch (Exception e) {
            // Query and driver failures end up here, with 0 as both code and sequence, because no
            // procedure reports values in this method.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".getCaAddress", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".getCaAddress: - Exception", e);
        } finally {
            try { if (rs != null) rs.close(); } catch (Exception e) { }
            try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
        } 
    } 
}

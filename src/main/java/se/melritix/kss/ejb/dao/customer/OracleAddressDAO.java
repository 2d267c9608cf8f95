/*
 * Reads and writes customer addresses in KUNDADM.INFO_ADDRESS, each identified by customer id,
 * address type and address sequence. Lookups use prepared queries on the caller's connection.
 * Create and save call stored procedures that write results back into the bean: the new sequence
 * on create, the post address on both. Each procedure also reports outcome through trailing error
 * slots. deleteAddress does nothing and getCustomerInvoiceAddress always throws, so callers must
 * not rely on either. Statements and result sets are closed here; the connection is left to the
 * caller.
 */
package se.melritix.kss.ejb.dao.customer;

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

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;

/**
 * <br><br>
 * <b>Purpose</b>: Handling Address.<br>
 * @dao
 * @dbms OracleDB
 */
public class OracleAddressDAO extends CustomerValidationDAO implements AddressDAOItf {
  
  // %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% FindAddressByPK %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%

    public void findAddressByPK(AddressPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException
    {
      // Checks that an address row exists for all three key parts. The street column is selected
      // but never read. Validation and not-found failures are rethrown unchanged; any other
      // failure becomes a DAOException with code and sequence "999".
      PreparedStatement pst = null;
      ResultSet     rset    = null;
      String        str     = "";
      Vector        error   = new Vector();
      
      try
      {
        error = validateFindByPK(key,conn);
        if (error.size() != 0)
          throw (new ParameterException("",error));
        
        // All three key parts must match; they are bound as strings in the order customer id,
        // type, sequence.
        pst = conn.prepareStatement("SELECT STREET FROM KUNDADM.INFO_ADDRESS " +
               "WHERE CUSTOMER_ID = ? AND ADDRESS_TYPE = ? AND ADDRESS_SEQ = ?");
        
        pst.setString(1, key.getACustomerId());
        pst.setString(2, key.getAAddressType());
        pst.setString(3, key.getAAddressSeq());
        
        rset = pst.executeQuery();
        
        if (!rset.next())
        {
          throw new DataNotFoundException("PK saknas");
        }
        else
        {
          // On success both objects are closed early; the finally block repeats the close, which
          // has no further effect.
          rset.close();
          pst.close();
        }
      }
      catch (ParameterException e)
      {
        throw e;
      }
      catch (DataNotFoundException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new DAOException("Error while trying to find AddressByPK",
                String.valueOf(999), String.valueOf(999),
                "DATABASE_NAME: OracleAddressDAO.findAddressByPK: " +
                "- Exception", e);
      }
      finally
      {
        try
        {
          if (rset!=null)
            rset.close();
        }
        catch (Exception ignore)
        {}
        
        try
        {
          if (pst!=null)
            pst.close();
        }
        catch (Exception ignore)
        {}
      }
    }

  // %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% LoadAddress %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
 /**
 * Method loads the street, c/o, post code, country and post address of the
 * address identified by customer id, address type and address sequence.
 *
 * @param address reference to an AddressBeanData object
 * 
 * @exception DAOException 
 * @exception ParameterException
 * @exception DataNotFoundException
 */
  
  public void loadAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException, DataNotFoundException
  {
    // errorcode, errorseq and customerId are never changed in this method, so a wrapped failure
    // reports 0 for both codes.
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    String customerId = "";    
    Vector error = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try
    {
      error = validateLoad(address, conn);
      if (error.size() != 0)
        throw (new ParameterException("",error));
      
      // Text columns are right-trimmed in SQL so that padded values arrive without trailing
      // blanks; COUNTRY is returned exactly as stored.
      pstmt = conn.prepareStatement("SELECT RTRIM(STREET), RTRIM(CO), RTRIM(POSTCODE), COUNTRY, RTRIM(POSTADDRESS) " +
               "FROM KUNDADM.INFO_ADDRESS " +
               "WHERE CUSTOMER_ID = ? AND ADDRESS_TYPE = ? AND ADDRESS_SEQ = ?");
      
      pstmt.setString(1, address.getACustomerId());
      pstmt.setString(2, address.getAAddressType());
      pstmt.setString(3, address.getAAddressSeq());
      
      rs = pstmt.executeQuery();     //ResultSet containing 0 or 1 rows..
      
      // When no row matches, the method throws DataNotFoundException and leaves the bean
      // untouched.
      if (!rs.next())
      {
        throw new DataNotFoundException("Objektet saknas.");
      }
      else
      {       
        // Each NULL column is stored as an empty string; the three key fields in the bean are not
        // changed.
        address.setAStreet    ((rs.getString(1)  != null) ? rs.getString(1)  : "");
        address.setACo        ((rs.getString(2)  != null) ? rs.getString(2)  : "");
        address.setAPostCode  ((rs.getString(3)  != null) ? rs.getString(3)  : "");
        address.setACountry   ((rs.getString(4)  != null) ? rs.getString(4)  : "");
        address.setAPostAddress((rs.getString(5) != null) ? rs.getString(5)  : "");
      }
    }
    catch (ParameterException e)
    {
      throw e;
    }
    catch (DataNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw (new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
      ".loadAddress", String.valueOf(errorcode),
      String.valueOf(errorseq),
      "DATABASE_NAME: " + getClass().getName() +
      ".loadAddress: - Exception", e));
    }
    finally
    {
      try
      {
        if (rs!=null)
          rs.close();
      }
      catch (Exception ignore){}
      
      try
      {
        if (pstmt!=null)
          pstmt.close();
      }
      catch (Exception ignore){}
    }
  }

  // %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% CreateAddress %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
  
  /** 
   * Method calls the database procedure which creates the Address supplied
   * by the Java Bean and stores the returned address sequence and post address in it.
   *
   * @param address AddressBeanData containing the Address information.
   *
   * @exception DAOException
   * @exception ParameterException
   */
  
  public void createAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException
  {
    // The procedure takes thirteen parameters: customer id and type in; the new sequence out at 3;
    // street, c/o, post code and country at 4 to 7; post address in/out at 8; application and user
    // at 9 and 10; then the error sequence, description and code slots at 11 to 13.
    CallableStatement cst = null;
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    Vector error = new Vector();
    
    try
    {
      error = validateCreate(address, conn);
      if (error.size() != 0)
        throw (new ParameterException("",error));
      
      cst = conn.prepareCall("{call KUNDADM.CREATEADDRESS (?,?,?,?,?,?,?,?,?,?,?,?,?)}");
      
      cst.registerOutParameter(3, Types.INTEGER);
      // Position 8 is both input and output; whatever the procedure writes there is copied into
      // the bean after execution.
      cst.registerOutParameter(8, Types.VARCHAR);
      cst.registerOutParameter(11, Types.INTEGER);
      cst.registerOutParameter(12, Types.VARCHAR);
      cst.registerOutParameter(13, Types.INTEGER);
      
      cst.setString(1,  address.getACustomerId());
      cst.setString(2,  address.getAAddressType());
      //parameter 3 (address sequence) is out only
      cst.setString(4,  address.getAStreet());         
      cst.setString(5,  address.getACo());
      cst.setString(6,  address.getAPostCode());
      cst.setString(7,  address.getACountry());
      cst.setString(8,  "");                          //aPostAddress skickas alltid som null
      cst.setString(9,  getApplication());
      cst.setString(10, getUser());
      cst.setInt   (11, errorseq);
      cst.setString(12, errordesc);
      cst.setInt   (13, errorcode);
      
      cst.execute();
      
      // The sequence is read as a string even though it is registered as INTEGER; JDBC converts
      // the value.
      String addressSeq = cst.getString(3);
      
      errorseq = cst.getInt(11);
      errordesc = cst.getString(12);
      errorcode = cst.getInt(13);
      
      // The bean receives the sequence and post address before the error code is checked. So when
      // an exception follows, these fields already hold whatever the procedure returned.
      address.setAAddressSeq(addressSeq);
      
      address.setAPostAddress ((cst.getString(8)  != null) ? cst.getString(8)  : "");
      
      // Example: code 0 returns normally; code 7 throws a LogicException with the procedure's
      // description; code 999 throws a DAOException carrying "999" and the returned sequence.
      if (errorcode != 0 && errorcode != 999)
        throw (new LogicException(errordesc));
      else if (errorcode != 0)
        throw (new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+
        ".createAddress: " + errordesc,
        String.valueOf(errorcode),
        String.valueOf(errorseq),
        "DATABASE_NAME: "+getClass().getName()+".createAddress:"));
    }
    catch (LogicException e)
    {
      throw e;
    }
    catch (ParameterException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // If execute or a read fails, any values already read into errorcode, errorseq and errordesc
      // go into the wrapped exception; otherwise they are still 0 and empty.
      throw (new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+
      ".createAddress: " + errordesc,
      String.valueOf(errorcode),
      String.valueOf(errorseq),
      "DATABASE_NAME: "+getClass().getName()+".createAddress:", e));
    }
    finally
    {
      try {if (cst!=null) cst.close();} catch (Exception ignore) {}
    }
  }
  
  
  // %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% SaveAddress %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
  
  /**
   * Method calls the database procedure which updates the Address information
   * of the associated database table.
   *
   * @param address AddressBeanData containing the Address information
   *
   * @exception DAOException
   * @exception ParameterException
   */
  
  public void saveAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException
  {
    // The procedure takes fourteen parameters: the full key at 1 to 3; address fields at 4 to 7;
    // post address in/out at 8; application and user at 9 and 10; an integer out slot at 11, read
    // into updatecount; then the error sequence, description and code slots at 12 to 14.
    CallableStatement cst = null;
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    
    Vector error = new Vector();
    
    try
    {
      error = validateSave(address, conn);
      if (error.size() != 0)
        throw (new ParameterException("",error));
      
      cst = conn.prepareCall("{call KUNDADM.SAVEADDRESS (?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
      cst.registerOutParameter(8, Types.VARCHAR);
      cst.registerOutParameter(11, Types.INTEGER);
      cst.registerOutParameter(12, Types.INTEGER);
      cst.registerOutParameter(13, Types.VARCHAR);
      cst.registerOutParameter(14, Types.INTEGER);
      
      cst.setString(1,  address.getACustomerId());
      cst.setString(2,  address.getAAddressType());
      cst.setString(3,  address.getAAddressSeq());
      cst.setString(4,  address.getAStreet());         
      cst.setString(5,  address.getACo());
      cst.setString(6,  address.getAPostCode());
      cst.setString(7,  address.getACountry());
      cst.setString(8,  "");                          //aPostAddress skickas alltid som null
      cst.setString(9,  getApplication());
      cst.setString(10, getUser());
      cst.setInt   (11, errorseq);
      cst.setInt   (12, errorseq);
      cst.setString(13, errordesc);
      cst.setInt   (14, errorcode);
      
      cst.execute();
      
      // The out values are read in position order after execute; the error slots are offset by one
      // compared with createAddress because of the extra slot at 11.
      int updatecount = cst.getInt(11);
      errorseq = cst.getInt(12);
      errordesc = cst.getString(13);
      errorcode = cst.getInt(14);
      
      // As in creation, the bean's post address is replaced before the error code is checked, and
      // a NULL becomes an empty string.
      address.setAPostAddress ((cst.getString(8)  != null) ? cst.getString(8)  : "");
      
      if (errorcode != 0 && errorcode != 999)
        throw (new LogicException(errordesc));
      else if (errorcode != 0)
        throw (new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+
        ".saveAddress: " + errordesc,
        String.valueOf(errorcode),
        String.valueOf(errorseq),
        "DATABASE_NAME: "+getClass().getName()+".saveAddress:"));
    }
    catch (LogicException e)
    {
      throw e;
    }
    catch (ParameterException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw (new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+
      ".saveAddress: " + errordesc,
      String.valueOf(errorcode),
      String.valueOf(errorseq),
      "DATABASE_NAME: "+getClass().getName()+".saveAddress:", e));
    }
    finally
    {
      try {if (cst!=null) cst.close();} catch (Exception ignore) {}
    }
  }
  
  
  // %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% DeleteAddress %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%

  /**
   * Deleting an Address is not supported; the method does nothing.
   *
   * @param address AddressBeanData containing the primary key for the Address
   */
  
  public void deleteAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException
  {
  }
  
  // %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% GetAddressVector %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
  
  public Vector getAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException
  {
    // Returns a new Vector of AddressBeanData, one element per address row for the bean's
    // customer. The input bean supplies only the customer id and an optional type filter and is
    // not modified. When nothing matches, the result is an empty Vector, not an exception.
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    
    Vector v;
    
    Vector error = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    v = new Vector();
    
    try
    {
      if (error.size() != 0)
        throw (new ParameterException("",error));
      
      // Only the exact empty string selects all types; a null type takes the filtered branch and
      // is bound as the type value.
      if ("".equals(address.getAAddressType() )) //Get All types for this Customer
      {     
        pstmt = conn.prepareStatement("SELECT ADDRESS_TYPE, ADDRESS_SEQ, STREET, POSTCODE, COUNTRY, CO, POSTADDRESS " +
        "FROM KUNDADM.INFO_ADDRESS " +
        "WHERE CUSTOMER_ID = ?");
        
        pstmt.setString(1, address.getACustomerId());       
      }
      else //Get only one type for this Customer
      {
        pstmt = conn.prepareStatement("SELECT ADDRESS_TYPE, ADDRESS_SEQ, STREET, POSTCODE, COUNTRY, CO, POSTADDRESS " +
        "FROM KUNDADM.INFO_ADDRESS " +
        "WHERE CUSTOMER_ID = ? AND ADDRESS_TYPE = ?");

        pstmt.setString(1, address.getACustomerId());
        pstmt.setString(2, address.getAAddressType());
      }
      
      rs = pstmt.executeQuery();
      
      while (rs.next())
      {
        // Each element copies the input customer id, then the seven query columns in select order
        // with NULL mapped to an empty string, then five empty strings for the remaining
        // constructor arguments. Unlike loadAddress, these columns are not trimmed.
        v.addElement(new AddressBeanData( address.getACustomerId(),
        (rs.getString(1) != null) ? rs.getString(1) : "", 
        (rs.getString(2) != null) ? rs.getString(2) : "", 
        (rs.getString(3) != null) ? rs.getString(3) : "", 
        (rs.getString(4) != null) ? rs.getString(4) : "", 
        (rs.getString(5) != null) ? rs.getString(5) : "", 
        (rs.getString(6) != null) ? rs.getString(6) : "", 
        (rs.getString(7) != null) ? rs.getString(7) : "", 
        "", "", "", "", "" ));
      }
    }
    catch (ParameterException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Any failure, including one partway through the loop, discards the rows already collected
      // and throws. The reported codes are always 0 because no procedure runs here.
      throw (new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
      ".getAAddress", String.valueOf(errorcode),
      String.valueOf(errorseq),
      "DATABASE_NAME: " + getClass().getName() +
      ".getAAddress: - Exception", e));
    }
    finally
    {
      try
      {
        if (rs!=null)
          rs.close();
      }
      catch (Exception ignore){}
      
      try
      {
        if (pstmt!=null)
          pstmt.close();
      }
      catch (Exception ignore){}
    }
    
    return v;
  }
  
  
  /**
   * Always throws IllegalStateException, which is unchecked, so callers get it outside the
   * declared DAO exceptions and no query is ever run.
   */
  public AddressBeanData getCustomerInvoiceAddress(String customerId, 
                                        String installationId, 
                                        Connection conn) 
      throws DAOException, ConstraintException, DataNotFoundException {
      throw new IllegalStateException("Method not implemented or used in DIALOG mode.");    
  }
}

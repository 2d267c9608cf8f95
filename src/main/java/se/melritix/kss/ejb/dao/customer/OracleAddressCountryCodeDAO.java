/*
 * Reads and maintains rows of KUNDADM.INFO_ADDRESS_COUNTRYCODE, keyed by country code. Lookups run
 * SQL queries on the caller's connection. Create, save and delete go through stored procedures
 * whose last three parameters are in/out slots for an error sequence, a description and a code.
 * Each method except the list first runs a validate method inherited from CustomerValidationDAO
 * and throws a ParameterException holding its error vector when that vector is not empty. The
 * connection belongs to the caller and is never closed here; only statements and result sets are
 * closed.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodePK;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * @dao
 * @dbms OracleDB
 */
public class OracleAddressCountryCodeDAO extends CustomerValidationDAO implements AddressCountryCodeDAOItf {
  
  // %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% findAddressCountryCodeByPK %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%

    public void findAddressCountryCodeByPK(AddressCountryCodePK key, Connection conn)
    throws DAOException, ConstraintException, DataNotFoundException
    {
      // Checks only that a row with the key's country code exists; nothing is copied back into the
      // key. Returns normally when a row is found and throws DataNotFoundException when the query
      // yields none. Validation and not-found failures are rethrown unchanged, while any other
      // failure is wrapped in a DAOException whose code and sequence are both "999".
      PreparedStatement pst = null;
      ResultSet     rset    = null;
      String        str     = "";
      Vector        error   = new Vector();
      try
      {
          // Validation runs before any SQL, so a key that fails it never reaches the database.
          error = validateFindByPK(key,conn);      
          if (error.size() != 0)
              throw (new ParameterException("",error));
  
          pst = conn.prepareStatement("SELECT COUNTRY_CODE FROM KUNDADM.INFO_ADDRESS_COUNTRYCODE " +
                "WHERE COUNTRY_CODE = ?");

          pst.setString(1, key.getAccCountryCode());

          rset = pst.executeQuery();     
          
          // Only whether a first row exists matters; the selected column is never read.
          if (!rset.next())
          {
            throw new DataNotFoundException("PK saknas");
          }
          else
          {
            // On success both objects are closed here, and the finally block closes them again;
            // closing an already closed JDBC statement or result set has no effect.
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
        throw new DAOException("Error while trying to find AddressCountryCodeByPK",
                String.valueOf(999), String.valueOf(999),
                "DATABASE_NAME: OracleAddressCountryCodeDAO.createAddressCountryCode: " +
                "- Exception", e);
      }
      finally
      {
        // Each close has its own try, so a failure closing the statement does not stop the result
        // set from being closed.
        try
        {
          if (pst!=null)
           pst.close();
        }
        catch (Exception ignore)
        {}
        
        try
        {
          if (rset!=null)
           rset.close();
        }
        catch (Exception ignore)
        {}
      }
    }

  // %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% CreateAddressCountryCode %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    
    public void createAddressCountryCode(AddressCountryCodeBeanData addresscountrycode, Connection conn)
            throws DAOException, ConstraintException
    {
        // Inserts a country code and its name through a stored procedure and returns normally only
        // when the procedure reports code 0. Application and user come from inherited getters and
        // are passed along with the data.
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try
        {
            error = validateCreate(addresscountrycode, conn);      
            if (error.size() != 0)
                throw (new ParameterException("",error));

            // The seven placeholders are code, name, application, user, then the three in/out
            // error slots.
            cst = conn.prepareCall("{call KUNDADM.CREATEADDRESSCOUNTRYCODE (?,?,?,?,?,?,?)}");

            // Positions 5 to 7 are registered as output and also given starting values below, so
            // the procedure receives 0, an empty string and 0 and writes its results back into the
            // same slots.
            cst.registerOutParameter(5, Types.INTEGER);
            cst.registerOutParameter(6, Types.VARCHAR);
            cst.registerOutParameter(7, Types.INTEGER);

            

            cst.setString(1, addresscountrycode.getAccCountryCode());
            cst.setString(2, addresscountrycode.getAccCountryName());
            cst.setString(3, getApplication());
            cst.setString(4, getUser());
            cst.setInt(5,errorseq);
            cst.setString(6,errordesc);
            cst.setInt(7,errorcode);

            cst.execute();

          
            // The out values must be read after execute and before the finally block closes the
            // statement.
            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);
          
            
            // Example: code 0 returns normally; code 5 throws a LogicException carrying the
            // procedure's description; code 999 takes the second branch and throws a DAOException
            // carrying "999" and the returned sequence.
            if ((errorcode != 0) && (errorcode != 999))
                throw (new LogicException(errordesc));    
            else if (errorcode != 0)
                throw (new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+
                ".createAddressCountryCode: " + errordesc, 
                 String.valueOf(errorcode),
                 String.valueOf(errorseq),
                 "DATABASE_NAME: "+getClass().getName()+".createAddressCountryCode:"));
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
            // errorcode and errorseq still hold 0 if the failure came before the out parameters
            // were read, for example when prepareCall fails, so the wrapped exception then reports
            // "0" for both.
            throw new DAOException("Error while trying to store new AddressCountryCode",
                    String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: "+getClass().getName()+".createAddressCountryCode: " +
                    "- Exception", e);
        } finally {
            try {if (cst!=null) cst.close();} catch (Exception ignore) {}
        }
    }

    
  // %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% DeleteAddressCountryCode %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    
    public void deleteAddressCountryCode(AddressCountryCodeBeanData addresscountrycode, Connection conn)
            throws DAOException, ConstraintException
    {
        // Removes the row for the bean's country code through a stored procedure. Only the code is
        // sent, not the name, so the procedure takes six parameters and the error slots sit at
        // positions 4 to 6 instead of 5 to 7.
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try
        {
            error = validateDelete(addresscountrycode, conn);      
            if (error.size() != 0)
                throw (new ParameterException("",error));

            cst = conn.prepareCall("{call KUNDADM.DELETEADDRESSCOUNTRYCODE (?,?,?,?,?,?)}");

            cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);

            cst.setString(1, addresscountrycode.getAccCountryCode());
            cst.setString(2, getApplication());
            cst.setString(3, getUser());
            cst.setInt(4,errorseq);
            cst.setString(5,errordesc);
            cst.setInt(6,errorcode);

            cst.execute();

                     
            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);
      

            // The outcome is mapped the same way as in creation, but from the values read at
            // positions 4 to 6.
            if ((errorcode != 0) && (errorcode != 999))
                throw (new LogicException(errordesc));
            else if ((errorcode != 0))
                throw (new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+
                ".deleteAddressCountryCode: " + errordesc, 
                  String.valueOf(errorcode),
                  String.valueOf(errorseq),
                 "DATABASE_NAME: "+getClass().getName()+".deleteAddressCountryCode:"));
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
            throw new DAOException("Error while trying to delete a AddressCountryCode",
                    String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: "+getClass().getName()+".deleteAddressCountryCode: " +
                    "- Exception", e);
        } finally {
            try {if (cst!=null) cst.close();} catch (Exception ignore) {}
        }
    }
    
  // %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% LoadAddressCountryCode %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
 
    public void loadAddressCountryCode(AddressCountryCodeBeanData addresscountrycode, Connection conn)
   throws DAOException, ConstraintException, DataNotFoundException
   {
     // No procedure is called here, so errorcode and errorseq stay 0 and a wrapped failure always
     // reports 0 for both.
     String errordesc = "";
     int errorseq = 0;
     int errorcode = 0;
      
     Vector error = new Vector();
     PreparedStatement pstmt = null;
     ResultSet rs  =  null;

    try
    {
      // Fills in the bean's country name from the row that matches its country code; the code
      // itself is left as given.
      error = validateLoad(addresscountrycode, conn);   
      if (error.size() != 0)
        throw (new ParameterException("",error));
   
      pstmt = conn.prepareStatement("SELECT COUNTRY_NAME FROM KUNDADM.INFO_ADDRESS_COUNTRYCODE " +
                "WHERE COUNTRY_CODE = ?");

      pstmt.setString(1, addresscountrycode.getAccCountryCode());

      rs = pstmt.executeQuery();     //ResultSet containing 0 or 1 rows..

      // When there is no row, the method throws DataNotFoundException and leaves the bean
      // unchanged.
      if (!rs.next())
      {
         throw new DataNotFoundException("Objektet saknas.");
      }
      else
      {       
          // A NULL name is stored as an empty string, so this field never receives null from the
          // database.
          addresscountrycode.setAccCountryName ((rs.getString(1)  != null) ? rs.getString(1)  : "");           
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
        ".loadAddressCountryCode", String.valueOf(errorcode),
         String.valueOf(errorseq),
         "DATABASE_NAME: " + getClass().getName() + 
         ".loadAddressCountryCode: - Exception", e));
    }
    finally
    {
     // The result set is closed before its statement, and each close failure is ignored so that
     // the other close still runs.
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

     
  // %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% SaveAddressCountryCode %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    
    public void saveAddressCountryCode(AddressCountryCodeBeanData addresscountrycode, Connection conn)
            throws DAOException, ConstraintException
    {
        // Updates the name for an existing country code through a stored procedure with the same
        // seven-parameter layout as creation: the data at 1 to 4 and the error slots at 5 to 7.
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
       
        try
        {
            error = validateSave(addresscountrycode, conn);
            if (error.size() != 0)
                throw (new ParameterException("",error));

            cst = conn.prepareCall("{call KUNDADM.SAVEADDRESSCOUNTRYCODE (?,?,?,?,?,?,?)}");

            
            cst.registerOutParameter(5, Types.INTEGER);
            cst.registerOutParameter(6, Types.VARCHAR);
            cst.registerOutParameter(7, Types.INTEGER);
         
                   
            cst.setString(1, addresscountrycode.getAccCountryCode());
            cst.setString(2, addresscountrycode.getAccCountryName());
            cst.setString(3, getApplication());
            cst.setString(4, getUser());
            cst.setInt(5,errorseq);
            cst.setString(6,errordesc);
            cst.setInt(7,errorcode);

            cst.execute();

            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);
            

            // Example: code 3 throws a LogicException with the returned description; 999 throws a
            // DAOException; 0 returns normally.
            if (errorcode != 0 && errorcode != 999)
                throw (new LogicException(errordesc));
            else if (errorcode != 0)
                throw (new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+
                ".saveAddressCountryCode: " + errordesc, 
                 String.valueOf(errorcode),
                  String.valueOf(errorseq),
                 "DATABASE_NAME: "+getClass().getName()+".saveAddressCountryCode:"));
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
            // Unlike the other writers, this wrapper's message includes any description already
            // read from the procedure. That description is empty if the failure came before
            // execute.
            throw new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+
                ".saveAddressCountryCode: " + errordesc, 
                 String.valueOf(errorcode),
                  String.valueOf(errorseq),
                 "DATABASE_NAME: "+getClass().getName()+".saveAddressCountryCode:", e);
        } finally {
            try {if (cst!=null) cst.close();} catch (Exception ignore) {}
        }
    }

    
  // %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% GetCountryCodeList %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%

    public Collection getCountryCodeList(Connection conn)
    {
        // Returns every code and name pair as a ListBoxBeanData, with the id set to the code and
        // the name to the country name. Rows come in whatever order the database returns, because
        // the query has no ORDER BY. No checked exception is declared: any failure is logged and
        // the rows read so far are returned, so the result is never null but may be empty or
        // partial.
        Statement  stmt = null;
        ResultSet  rs = null;
        StringBuffer buff = new StringBuffer();
        String     tmpstr = null;
        ListBoxBeanData   data = null;
        Vector         servistype_list = new Vector();

        try
        {
            buff.append("select COUNTRY_CODE, COUNTRY_NAME ");
            buff.append("from kundadm.INFO_ADDRESS_COUNTRYCODE ");

            
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff.toString());

            while (rs.next())
            {
                data = new ListBoxBeanData();
                
                    
                // wasNull refers to the column read just before it, so each getString must be
                // followed directly by its own check; a NULL code or name becomes an empty string.
                tmpstr = rs.getString(1);
                data.setId((rs.wasNull() ? "" : tmpstr));

                tmpstr = rs.getString(2);
                data.setName((rs.wasNull() ? "" : tmpstr));

                // Each row gets its own ListBoxBeanData, created at the top of the loop, so list
                // elements never share an instance.
                servistype_list.add(data);
            }
        }
        catch (Exception e)
        {
            BaseLogHandler.debug(getClass().getName(), true, 
                "SQLException " + e.getMessage());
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
            if (stmt!=null)
             stmt.close();
          }
          catch (Exception ignore){}
        }    
        // The return sits after the finally block, so it is reached on both success and logged
        // failure.
        return servistype_list;
    }
    

 }

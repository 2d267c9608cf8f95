/*
 * Reads and changes rows of ANLADM.INFO_CONTACT_PREF_COMM, keyed by contact, role and priority
 * ids, through a JDBC connection the caller passes in. Each public method first runs the matching
 * validate method from ValidationDAO and throws a ParameterException with the returned errors if
 * that vector is not empty. Lookups run plain SELECT statements, while create, save and delete
 * call stored procedures that report their status through three out parameters: sequence,
 * description and code. For those procedures a code of 0 means success, 999 becomes a DAOException
 * and any other nonzero code becomes a LogicException carrying the procedure's description.
 * Statements and result sets are closed in finally blocks, but the connection is never closed
 * here, so the caller keeps its lifetime and transaction.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommBeanData;
import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommPK;

/**
 * Preferred Communication Way (Anrop via pl/sql)
 */

public class OracleContactPrefCommDAO extends ValidationDAO {
  
  /**
   * 
   * Checks that a cpc with the given primary key exists
   * @param key Primary key for cpc
   * @param conn Connection to use
   * @throws DAOException
   * @throws ConstraintException 
   * @throws DataNotFoundException 
   */
  public void findContactPrefCommByPK(ContactPrefCommPK key, 
      Connection conn) throws DAOException,ConstraintException, DataNotFoundException {
      
      // Declared outside the try so the finally block can close whatever was opened before a
      // failure.
      PreparedStatement pst = null;
      ResultSet rset = null;
      String str = "";
      Vector error=new Vector();
      
      try{
        // Validation runs before any SQL, so a key with validation errors never reaches the
        // database.
        error = validateFindByPK(key, conn);
        if(error.size() != 0) {
          // The ParameterException catch below rethrows this unchanged, so it is not wrapped by
          // the catch-all Exception handler.
          throw new ParameterException("",error);
        }
          
        // Only key columns are selected, because the method only checks whether the row exists.
        pst = conn.prepareStatement("SELECT CONTACT_ID, ROLE_ID, " +
            "PRIO_ID " +
            "FROM ANLADM.INFO_CONTACT_PREF_COMM WHERE " +
            "CONTACT_ID = ? AND ROLE_ID = ? AND PRIO_ID = ?");
        pst.setString(1, key.getCpcContactId());
        pst.setString(2, key.getCpcRoleId());
        pst.setString(3, key.getCpcPrioId());
        rset = pst.executeQuery();
        // Only the presence of a first row is checked, so one matching row or several give the
        // same result.
        if (rset.next()) {
            //Object found
        } else  {
          throw new DataNotFoundException("PK saknas");
        }
    } catch (ParameterException pe) {
        throw pe;            
    } catch (DataNotFoundException dnfe) {
        throw dnfe;
    } catch (Exception ex) {
        throw new DAOException("Error while trying to find findContactPrefCommByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleContactPrefCommDAO.findContactPrefCommByPK: - Exception", ex);
    } finally {
        // Each close has its own try so that a failure closing the result set still lets the
        // statement close, and close errors are swallowed so they do not replace the exception
        // already in flight.
        try { 
            if (rset != null) {
                rset.close();
            }
        }catch (Exception ex) {
        
        }
        try { 
            if (pst != null) {
                pst.close();
            }
        }catch (Exception ex) {
        
        }
    }
  }
  
  
  /**
   * Creating a cpc with stored procedure
   * @param contactPrefComm cpc to store 
   * @param conn Connection to use
   * @throws DAOException
   * @throws ConstraintException
   */
  public void createContactPrefComm(
      ContactPrefCommBeanData contactPrefComm, 
      Connection conn) throws DAOException, ConstraintException {
      
      CallableStatement cst = null; 
      // These start as "", 0 and 0, are sent as the in values of the status parameters, and are
      // replaced by the procedure's out values after execute.
      String errordesc="";
      int errorseq=0;
      int errorcode=0;
      Vector error=new Vector();
      try {
        error = validateCreate(contactPrefComm, conn);
        if(error.size() != 0) {
          throw new ParameterException("",error);
        }
            
        // Parameter layout is 1 to 3 key ids, 4 communication type, 5 application, 6 user, and 7
        // to 9 sequence, description and code.
        cst=conn.prepareCall("{call ANLADM.CREATECONTACTPREFCOMM (?,?,?,?,?,?,?,?,?)}");
        // Registered as out parameters and also given in values further down, so the procedure
        // sees positions 7 to 9 as in-out.
        cst.registerOutParameter(7,java.sql.Types.INTEGER);
        cst.registerOutParameter(8,java.sql.Types.VARCHAR);
        cst.registerOutParameter(9,java.sql.Types.INTEGER);
        cst.setString(1,contactPrefComm.getCpcContactId());
        cst.setString(2,contactPrefComm.getCpcRoleId());
        cst.setString(3,contactPrefComm.getCpcPrioId());
        cst.setString(4,contactPrefComm.getCpcCommTypeId());
        cst.setString(5,getApplication());
        cst.setString(6,getUser());
        cst.setInt(7,errorseq);
        cst.setString(8,errordesc);
        cst.setInt(9,errorcode);
        cst.execute();
        // Out values are read only after execute returns.
        errorseq=cst.getInt(7);
        errordesc=cst.getString(8);
        errorcode=cst.getInt(9);
        // Example: code 0 returns normally, code 999 gives a DAOException whose message includes
        // the description, and code 20 gives a LogicException holding only the description.
        if((errorcode != 0) && (errorcode != 999))
          throw new LogicException(errordesc);
        else if(errorcode != 0) 
          throw new DAOException("Tekniskt fel vid anrop till "+this.getClass().getName()+".createContactPrefComm: "+errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleContactPrefCommDAO.createContactPrefComm:");
        
      } catch (LogicException le) {
        // Business errors and validation errors are rethrown as they are, so the caller can tell
        // them apart from technical failures.
        throw le;
      } catch (ParameterException pe) {
        throw pe;
      }catch (Exception e) {
        // errorcode and errorseq hold the procedure's values if they were read before the failure,
        // otherwise 0.
        throw new DAOException("Error while trying to store new ContactPrefComm", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleContactPrefComm.createContactPrefComm: - Exception", e); 
      } finally {
          try { 
              if (cst != null) {
                  cst.close();
              }
          }catch (Exception e) {
          
          }
        }
    }
  
    /**
     * Loads the communication type of a cpc
     * @param contactPrefComm cpc to load into
     * @param conn Connection to use
     * @throws DAOException
     * @throws ConstraintException 
     * @throws DataNotFoundException 
     */
    public void loadContactPrefComm(ContactPrefCommBeanData contactPrefComm,
    Connection conn) throws DAOException, ConstraintException,  DataNotFoundException {
        
        // errorcode and errorseq are never changed in this method, so the DAOException below
        // always reports 0 and 0.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            // The key fields of the bean are validated here, not the communication type, which is
            // the value this method fills in.
            error = validateLoad(contactPrefComm, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            pstmt = conn.prepareStatement("SELECT COMM_TYPE_ID " +
                                          "FROM ANLADM.INFO_CONTACT_PREF_COMM " +
                                          "WHERE CONTACT_ID = ? AND " +
                                          "ROLE_ID = ? AND " +
                                          "PRIO_ID = ?");
            pstmt.setString(1, contactPrefComm.getCpcContactId());
            pstmt.setString(2, contactPrefComm.getCpcRoleId());
            pstmt.setString(3, contactPrefComm.getCpcPrioId());
            rs = pstmt.executeQuery();
            
            if (rs.next()) {
                // A null COMM_TYPE_ID is stored as an empty string, so after a successful load the
                // bean's type is never null.
                contactPrefComm.setCpcCommTypeId((rs.getString(1) != null) ? rs.getString(1) : "");
            } else {
                // No matching row means the bean is left unchanged and the caller gets a
                // DataNotFoundException.
                throw new DataNotFoundException("Objektet saknas.");
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception ee) {
            // Wraps SQL and other unexpected failures; ParameterException and
            // DataNotFoundException were already let through above.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadContactPrefComm", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleContactPrefCommDAO.loadContactPrefComm: - Exception", ee);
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
            } catch (Exception ex) {
            
            }
        }
    }
  
  /**
   * Saving a cpc with stored procedure
   * @param contactPrefComm cpc to store
   * @param conn Connection to use   
   * @throws DAOException   
   * @throws ConstraintException
   */
  public void saveContactPrefComm(ContactPrefCommBeanData contactPrefComm, 
  Connection conn) throws DAOException, ConstraintException{
      
      // Follows the same steps as the create method, but calls the save procedure with the same
      // nine-parameter layout.
      CallableStatement cst = null; 
      String errordesc="";
      int errorseq=0;
      int errorcode=0;
      Vector error = new Vector();
      try {
        error= validateSave(contactPrefComm, conn);
        if (error.size() != 0){
            throw new ParameterException("",error);   
        }            
        // Positions 1 to 6 carry key, type, application and user; positions 7 to 9 are the in-out
        // status values.
        cst=conn.prepareCall("{call ANLADM.SAVECONTACTPREFCOMM (?,?,?,?,?,?,?,?,?)}");
        cst.registerOutParameter(7,java.sql.Types.INTEGER);
        cst.registerOutParameter(8,java.sql.Types.VARCHAR);
        cst.registerOutParameter(9,java.sql.Types.INTEGER);
        cst.setString(1,contactPrefComm.getCpcContactId());
        cst.setString(2,contactPrefComm.getCpcRoleId());
        cst.setString(3,contactPrefComm.getCpcPrioId());
        cst.setString(4,contactPrefComm.getCpcCommTypeId());
        cst.setString(5,getApplication());
        cst.setString(6,getUser());
        cst.setInt(7,errorseq);
        cst.setString(8,errordesc);
        cst.setInt(9,errorcode);
        cst.execute();
        errorseq = cst.getInt(7);
        errordesc = cst.getString(8);
        errorcode = cst.getInt(9);
        // The same status rule applies as in create: 0 is success, 999 is technical, and any other
        // code is a business error.
        if((errorcode != 0) && (errorcode != 999)) {
          throw new LogicException(errordesc);
        }
        else if(errorcode != 0) {
          throw new DAOException("Tekniskt fel vid anrop till "+this.getClass().getName()+".saveContactPrefComm: "+errordesc,String.
          valueOf(errorcode),String.valueOf(errorseq),
          "DATABASE_NAME: OracleContactPrefCommDAO.saveContactPrefComm:");
        }
      } catch (LogicException le) {
        throw le;
      }catch (ParameterException pe) {
        throw pe;
      }catch (Exception e) {
        // This message includes errordesc, which is still "" unless the procedure returned before
        // the failure.
        throw new DAOException("Tekniskt fel vid anrop till "+this.getClass().
        getName()+".saveContactPrefComm: "+errordesc,String.
        valueOf(errorcode),String.valueOf(errorseq),
        "DATABASE_NAME: OracleContactPrefCommDAO.saveContactPrefComm:",e);
      }
      finally {
        // Only the callable statement needs closing, because no result set is opened.
        try {
          if (cst != null) {
            cst.close();
          }
        }catch(Exception e) {
    
        }
      }
  }
    
  /**
   *Remove a ContactPrefComm
   * @param contactPrefComm cpc to remove
   * @param conn Connection to use
   * @throws DAOException  
   * @throws ConstraintException  
   */
  public void deleteContactPrefComm(ContactPrefCommBeanData contactPrefComm, 
      Connection conn) throws DAOException, ConstraintException{
    
    // Delete sends no communication type, so its status parameters sit one position earlier than
    // in create and save.
    CallableStatement cst = null; 
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    Vector error= new Vector();
    try {
      error = validateDelete(contactPrefComm, conn);
      if (error.size() != 0){
        throw new ParameterException("",error);
       }
       // The layout is eight parameters: 1 to 3 key ids, 4 application, 5 user, and 6 to 8
       // sequence, description and code.
       cst = conn.prepareCall("{call ANLADM.DELETECONTACTPREFCOMM (?,?,?,?,?,?,?,?)}");
       cst.registerOutParameter(6,java.sql.Types.INTEGER);
       cst.registerOutParameter(7,java.sql.Types.VARCHAR);
       cst.registerOutParameter(8,java.sql.Types.INTEGER);
       cst.setString(1,contactPrefComm.getCpcContactId());
       cst.setString(2,contactPrefComm.getCpcRoleId());
       cst.setString(3,contactPrefComm.getCpcPrioId());
       cst.setString(4,getApplication());
       cst.setString(5,getUser());
       cst.setInt(6,errorseq);
       cst.setString(7,errordesc);
       cst.setInt(8,errorcode);
       cst.execute();
       // Status values are read from positions 6 to 8 to match the registration above.
       errorseq=cst.getInt(6);
       errordesc=cst.getString(7);
       errorcode=cst.getInt(8);
       // The same rule as the other procedures applies: a nonzero code other than 999 is a
       // LogicException, and 999 is a DAOException.
       if((errorcode!=0) && (errorcode!=999))
       throw new LogicException(errordesc);
       else if(errorcode != 0) 
       throw new DAOException("Tekniskt fel vid anrop till "+this.getClass().getName()+".deleteContactPrefComm: "+errordesc,String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleContactPrefCommDAO.deleteContactPrefComm:");
    } catch (LogicException le) {
      throw le;
    } catch (ParameterException pe) {
      throw pe;
    } catch (Exception e) {
        // Any other failure is wrapped with the current errorcode and errorseq, which are 0 if the
        // procedure never returned.
        throw new DAOException("Fel vid f\u00f6rs\u00f6k att ta bort en f\u00f6redragen kontaktv\u00e4g.",String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleContactPrefCommDAO.deleteContactPrefComm: - Exception",e);
    } finally {
        // A failure to close is ignored so it cannot hide an exception already thrown from the try
        // block.
        try {
          if (cst!=null){
            cst.close();
          }
        }catch (Exception e) {
        }
    }
  }
}

/*
 * Checks, reads, inserts, updates and removes installation concession area rows in
 * ANLADM.INFO_INST_CONCESSION_AREA through a JDBC connection owned by the caller. Each method
 * first calls the matching validate method inherited from ValidationDAO and stops with a
 * ParameterException holding the error vector when that vector has entries. Reads run a SELECT
 * keyed on CONCESSION_AREA. Writes call ANLADM stored procedures whose last three in/out
 * parameters return an error sequence, description and code, which the methods turn into a
 * LogicException or a DAOException. Nothing here closes or commits the connection, so transaction
 * boundaries belong to the caller.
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
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaPK;

/**
 * Has no fields of its own; application and user values come from ValidationDAO, and every
 * statement is created and closed inside a single method call.
 */
public class OracleInstallationConcessionAreaDAO extends ValidationDAO {

    /**
     * Returns normally only when a row with the key's concession area exists; no column is read.
     * No row gives DataNotFoundException. Any other error, for example a failed prepare or query,
     * is wrapped in a DAOException whose code and sequence are both "999".
     */
    public void findInstallationConcessionAreaByPK(InstallationConcessionAreaPK key, Connection conn) throws DAOException,ConstraintException,DataNotFoundException {
        PreparedStatement pst = null;        
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();
        try {            
            //Kontrollera parametrar            
            error = validateFindByPK(key,conn);
            if (error.size() != 0) {
              throw new ParameterException("", error);
            }
            //Hitta PK
            pst = conn.prepareStatement("SELECT CONCESSION_AREA_DESC"
                                      + " FROM ANLADM.INFO_INST_CONCESSION_AREA"
                                      + " WHERE CONCESSION_AREA = ?");
            pst.setString(1, key.getIcaConcessionArea());
            rset = pst.executeQuery();
            // The existence test is just whether next() finds a first row; CONCESSION_AREA_DESC is
            // selected but ignored.
            if(rset.next()) {                
                //PK finns
            } else {                                
                throw new DataNotFoundException("PK saknas");
            }
            rset.close();
            pst.close();
        } catch (ParameterException e) {
            // Rethrowing these two types here keeps them from being converted by the catch-all
            // Exception handler that follows.
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        }catch (Exception e) {                    
           throw new DAOException("Error while trying to find findInstallationConcessionAreaByPK", String.valueOf(999), String.valueOf(999),"DATABASE_NAME: OracleInstallationConcessionAreaDAO.findInstallationConcessionAreaByPK: - Exception",e);
        } finally {
           // Executes whether or not the try block already closed these objects, and ignores any
           // error from closing so the original exception, if any, is the one that propagates.
           try {if(rset != null) {rset.close();}
                if(pst != null)  {pst.close();}
            } catch(Exception e) {}
        }            
    }
    
    /**
     * Inserts a concession area through ANLADM.CREATEINSTCONCESSIONAREA with the area, its
     * description, the application and the user. It returns normally only when the procedure
     * reports error code 0.
     */
    public void createInstallationConcessionArea(InstallationConcessionAreaBeanData InstallationConcessionArea,Connection conn) throws DAOException,ConstraintException{
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq     = 0;
        int errorcode    = 0;
        Vector error     = new Vector();
        try {
             //Validera indata
             error = validateCreate(InstallationConcessionArea,conn);
             if(error.size()!=0) {
                throw new ParameterException("",error);
             }

             // Placeholder order: 1 area, 2 description, 3 application, 4 user, 5 error sequence,
             // 6 error description, 7 error code.
             cst = conn.prepareCall("{call ANLADM.CREATEINSTCONCESSIONAREA (?,?,?,?,?,?,?)}");
             //registrerar utparametrar
             cst.registerOutParameter(5, Types.INTEGER);
             cst.registerOutParameter(6, Types.VARCHAR);
             cst.registerOutParameter(7, Types.INTEGER);
             //registrerar inparametrar
             cst.setString(1, InstallationConcessionArea.getIcaConcessionArea());
             cst.setString(2, InstallationConcessionArea.getIcaConcessionAreaDesc());
             cst.setString(3, getApplication());
             cst.setString(4, getUser());
             //misc
             cst.setInt(5,errorseq);
             cst.setString(6,errordesc);
             cst.setInt(7,errorcode); 
             cst.execute();
             //Utparametrar
             errorseq    = cst.getInt(5);
             errordesc   = cst.getString(6);
             errorcode   = cst.getInt(7);
             // The error code returned in position 7 decides the outcome. For example, a code of 5
             // is a rule failure and throws a LogicException carrying the procedure's description,
             // 999 is technical and continues to the DAOException below, and 0 ends the method
             // normally.
             if(errorcode != 0 && errorcode != 999){// LogicException                 
                    throw new LogicException(errordesc);
             }
             if(errorcode != 0){ //Tekniskt Fel                   
                    // The catch-all handler below receives this DAOException too and rethrows it
                    // wrapped in another DAOException that keeps the same code and sequence.
                    throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createInstallationConcessionArea: " + errordesc,
                            String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationConcessionAreaDAO.createInstallationConcessionArea:");
             }
        } catch (LogicException e){
           // Errors that are not LogicException or ParameterException are reported with the
           // current errorcode and errorseq, which stay 0 when the failure happens before execute
           // returns.
           throw e;
        } catch (ParameterException e) {
           throw e;
        } catch (Exception e) {
           throw new DAOException("Error while trying to store new InstallationConcessionArea", String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationConcessionAreaDAO.createInstallationConcessionArea: - Exception",e); 
        } finally {
            try {if(cst != null)  {cst.close();}
            } catch(Exception e) {}
        }
   }
            
    /**
     * Copies the description of the row matching the bean's concession area into the same bean, so
     * the caller reads the result from the object it passed. DataNotFoundException is thrown
     * before the bean is modified when no row matches.
     */
    public void loadInstallationConcessionArea(InstallationConcessionAreaBeanData InstallationConcessionArea,Connection conn) throws DAOException,ConstraintException,DataNotFoundException {
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // validate
            error = validateLoad(InstallationConcessionArea,conn);
            if(error.size()!=0) {
                throw new ParameterException("",error);
            }
            // load the ConcessionArea
            pstmt = conn.prepareStatement("SELECT CONCESSION_AREA_DESC"
                    + " FROM ANLADM.INFO_INST_CONCESSION_AREA"
                    + " WHERE CONCESSION_AREA = ?");

            pstmt.setString(1, InstallationConcessionArea.getIcaConcessionArea());
            rs = pstmt.executeQuery();
            // Se till att raden finns
            if(rs.next()) {
                // SOK TRAFF
            } else {
                // Raden finns ej
                throw new DataNotFoundException("Objektet saknas.");
            }
            // A NULL column value becomes an empty string, so a successful load never leaves the
            // description null.
            InstallationConcessionArea.setIcaConcessionAreaDesc( rs.getString(1)!=null?rs.getString(1):"");

        } catch (ParameterException e){
            throw e;
        } catch (DataNotFoundException e){
            throw e;
        } catch (Exception e) {
            // errorcode and errorseq keep their initial values throughout this method, so this
            // DAOException always carries "0" and "0".
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadInstallationConcessionArea",
                                    String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationConcessionAreaDAO.loadInstallationConcessionArea: - Exception",e); 
        } finally {
           // Each close has its own try block, so an error closing the result set does not stop
           // the statement from being closed.
           try {if(rs != null) {rs.close();}
           } catch(Exception e) {}
           try {if(pstmt != null)  {pstmt.close();}
           } catch(Exception e) {}
        }
    }
    
    /**
     * Updates an existing concession area through ANLADM.SAVEINSTCONCESSIONAREA, with the same
     * parameter positions and the same 0 / 999 / other error-code handling as the create method.
     */
    public void saveInstallationConcessionArea(InstallationConcessionAreaBeanData InstallationConcessionArea,Connection conn) throws DAOException,ConstraintException{
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq     = 0;
        int errorcode    = 0;
        Vector error     = new Vector();
        try {
             //Validera indata
             error = validateSave(InstallationConcessionArea,conn);
             if(error.size()!=0) {
                throw new ParameterException("",error);
             }
             cst = conn.prepareCall("{call ANLADM.SAVEINSTCONCESSIONAREA (?,?,?,?,?,?,?)}");
             //registrerar utparametrar
             cst.registerOutParameter(5, Types.INTEGER);
             cst.registerOutParameter(6, Types.VARCHAR);
             cst.registerOutParameter(7, Types.INTEGER);
             //registrerar inparametrar
             cst.setString(1, InstallationConcessionArea.getIcaConcessionArea());
             cst.setString(2, InstallationConcessionArea.getIcaConcessionAreaDesc());
             cst.setString(3, getApplication());
             cst.setString(4, getUser());
             //misc
             cst.setInt(5,errorseq);
             cst.setString(6,errordesc);
             cst.setInt(7,errorcode);
             cst.execute();
             //Utparametrar
             errorseq = cst.getInt(5);
             errordesc = cst.getString(6);
             errorcode = cst.getInt(7);
             if(errorcode != 0 && errorcode != 999) {//LogicException                 
                 throw new LogicException(errordesc);
             }
             if(errorcode != 0) { //Tekniskt Fel                   
                 throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstallationConcessionArea: " + errordesc,
                         String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationConcessionAreaDAO.saveInstallationConcessionArea:");
             }
        } catch(LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;     
        } catch(Exception e) {      
            // The message includes errordesc, which holds the procedure's text only if the failure
            // came after the out parameters were read, and is otherwise empty.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstallationConcessionArea: " + errordesc,String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationConcessionAreaDAO.saveInstallationConcessionArea:",e);
        } finally {
            try{if(cst != null){cst.close();}}
            catch(Exception e){}
        }
    }  

    /**
     * Removes a concession area through ANLADM.DELETEINSTCONCESSIONAREA. No description is sent,
     * so the call has six parameters: 1 area, 2 application, 3 user, and 4 to 6 the in/out error
     * sequence, description and code.
     */
    public void deleteInstallationConcessionArea(InstallationConcessionAreaBeanData InstallationConcessionArea,Connection conn) throws DAOException,ConstraintException{
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq     = 0;
        int errorcode    = 0;
        Vector error     = new Vector();
        try {
             //Validera indata
             error = validateDelete(InstallationConcessionArea,conn);
             if(error.size()!=0) {
                throw new ParameterException("",error);
             }
             // Because the description is left out, the error parameters shift down to positions 4
             // to 6; changing the placeholder count means renumbering every set and get below.
             cst = conn.prepareCall("{call ANLADM.DELETEINSTCONCESSIONAREA (?,?,?,?,?,?)}");
             //registrerar utparametrar
             cst.registerOutParameter(4, Types.INTEGER);
             cst.registerOutParameter(5, Types.VARCHAR);
             cst.registerOutParameter(6, Types.INTEGER);
             //registrerar inparametrar
             cst.setString(1, InstallationConcessionArea.getIcaConcessionArea());
             cst.setString(2, getApplication());
             cst.setString(3, getUser());
             //misc
             cst.setInt(4,errorseq);
             cst.setString(5,errordesc);
             cst.setInt(6,errorcode); 
             cst.execute();
             //Utparametrar
             errorseq    = cst.getInt(4);
             errordesc   = cst.getString(5);
             errorcode   = cst.getInt(6);
             // Same rule as the other procedures, applied to position 6: 0 returns, 999 leads to a
             // DAOException, and any other value throws a LogicException with the text from
             // position 5.
             if(errorcode != 0 && errorcode != 999) {  // LogicException                
                 throw new LogicException(errordesc);
             }
             if(errorcode != 0) { //Tekniskt Fel                   
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteInstallationConcessionArea: " + errordesc, 
                        String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationConcessionAreaDAO.deleteInstallationConcessionArea:");
             }
        } catch (LogicException e){
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {            
            throw new DAOException("Fel vid f\u00f6rs\u00f6k att ta bort en s\u00e4kring.", String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationConcessionAreaDAO.deleteInstallationConcessionArea: - Exception",e);
        } finally {
            // The callable statement is closed on every path, and an error from closing it is
            // ignored.
            try {if(cst != null) {cst.close();}
            } catch(Exception e) {}
        }
    } 
}

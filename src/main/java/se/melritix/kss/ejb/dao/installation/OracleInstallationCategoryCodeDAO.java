/*
 * Checks, reads, inserts, updates and removes installation category code rows in
 * ANLADM.INFO_INST_CATEGORY_CODE over a JDBC connection the caller supplies. Every method first
 * runs the matching validate call inherited from ValidationDAO. If the returned error vector is
 * not empty, it throws a ParameterException carrying that vector before any statement is prepared.
 * Lookups use a plain SELECT on CATEGORY_CODE, while writes go through ANLADM stored procedures
 * that report their outcome in three trailing in/out parameters: sequence, description and code.
 * The connection is neither closed nor committed here, so transaction control stays with the
 * caller.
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

import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodePK;

/**
 * Declares no fields of its own; each method opens, uses and closes its own statement on the
 * passed connection.
 */
public class OracleInstallationCategoryCodeDAO extends ValidationDAO {

    /**
     * Confirms that a row with the key's category code exists and returns normally if so, without
     * reading any column. A missing row raises DataNotFoundException. Any other failure, such as
     * an SQLException, becomes a DAOException whose code and sequence are both the fixed string
     * "999".
     */
    public void findInstallationCategoryCodeByPK(InstallationCategoryCodePK key, Connection conn) throws DAOException,ConstraintException,DataNotFoundException {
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
            pst = conn.prepareStatement("SELECT CATEGORY_CODE_DESC"
                                      + " FROM ANLADM.INFO_INST_CATEGORY_CODE"
                                      + " WHERE CATEGORY_CODE = ?");
            pst.setString(1, key.getIccCategoryCode());
            rset = pst.executeQuery();
            // Only the presence of a first row matters; the selected description column is not
            // read here.
            if(rset.next()) {                
                //PK finns
            } else {                                
                throw new DataNotFoundException("PK saknas");
            }
            rset.close();
            pst.close();
        } catch (ParameterException e) {
            // Validation and not-found errors are rethrown as they are, so the generic handler
            // below does not wrap them into a DAOException.
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        }catch (Exception e) {                    
           throw new DAOException("Error while trying to find findInstallationCategoryCodeByPK", String.valueOf(999), String.valueOf(999),"DATABASE_NAME: OracleInstallationCategoryCodeDAO.findInstallationCategoryCodeByPK: - Exception",e);
        } finally {
           // Runs on every path, including after the closes in the try block; close failures are
           // swallowed so they do not replace an exception already being thrown.
           try {if(rset != null) {rset.close();}
                if(pst != null)  {pst.close();}
            } catch(Exception e) {}
        }            
    }
    
    /**
     * Inserts a category code through ANLADM.CREATEINSTCATEGORYCODE, passing the code, its
     * description, and the application and user from ValidationDAO. The procedure's returned error
     * code is then mapped to an exception; a return of 0 means success, and the method returns
     * without a value.
     */
    public void createInstallationCategoryCode(InstallationCategoryCodeBeanData InstallationCategoryCode,Connection conn) throws DAOException,ConstraintException{
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq     = 0;
        int errorcode    = 0;
        Vector error     = new Vector();
        try {
             //Validera indata
             error = validateCreate(InstallationCategoryCode,conn);
             if(error.size()!=0) {
                throw new ParameterException("",error);
             }

             // Seven placeholders: 1 code, 2 description, 3 application, 4 user, and 5 to 7 the
             // error sequence, description and code that the procedure writes back.
             cst = conn.prepareCall("{call ANLADM.CREATEINSTCATEGORYCODE (?,?,?,?,?,?,?)}");
             //registrerar utparametrar
             cst.registerOutParameter(5, Types.INTEGER);
             cst.registerOutParameter(6, Types.VARCHAR);
             cst.registerOutParameter(7, Types.INTEGER);
             //registrerar inparametrar
             cst.setString(1, InstallationCategoryCode.getIccCategoryCode());
             cst.setString(2, InstallationCategoryCode.getIccCategoryCodeDesc());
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
             // The returned code picks the outcome: 0 is success, 999 is a technical error, and
             // any other value is a business rule failure. For example, a code of 20 throws a
             // LogicException whose message is the procedure's description, while 999 skips this
             // branch and reaches the DAOException below.
             if(errorcode != 0 && errorcode != 999){// LogicException                 
                    throw new LogicException(errordesc);
             }
             if(errorcode != 0){ //Tekniskt Fel                   
                    // The code and sequence travel as strings, for example "999" and the sequence
                    // the procedure returned. This exception is then caught by the generic handler
                    // below, which wraps it in a further DAOException with the same values.
                    throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createInstallationCategoryCode: " + errordesc,
                            String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationCategoryCodeDAO.createInstallationCategoryCode:");
             }
        } catch (LogicException e){
           // LogicException and ParameterException pass through unchanged. Anything else, such as
           // an SQL error before execute, is reported with whatever errorcode and errorseq hold at
           // that point, which is 0 and 0 if the procedure never returned.
           throw e;
        } catch (ParameterException e) {
           throw e;
        } catch (Exception e) {
           throw new DAOException("Error while trying to store new InstallationCategoryCode", String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationCategoryCodeDAO.createInstallationCategoryCode: - Exception",e); 
        } finally {
            try {if(cst != null)  {cst.close();}
            } catch(Exception e) {}
        }
   }
            
    /**
     * Fills the description on the given bean from the row whose CATEGORY_CODE equals the bean's
     * code, so the bean is both input and output. A missing row throws DataNotFoundException
     * before the bean is touched.
     */
    public void loadInstallationCategoryCode(InstallationCategoryCodeBeanData InstallationCategoryCode,Connection conn) throws DAOException,ConstraintException,DataNotFoundException {
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // validate
            error = validateLoad(InstallationCategoryCode,conn);
            if(error.size()!=0) {
                throw new ParameterException("",error);
            }
            // load the CategoryCode
            pstmt = conn.prepareStatement("SELECT CATEGORY_CODE_DESC"
                    + " FROM ANLADM.INFO_INST_CATEGORY_CODE"
                    + " WHERE CATEGORY_CODE = ?");

            pstmt.setString(1, InstallationCategoryCode.getIccCategoryCode());
            rs = pstmt.executeQuery();
            // Se till att raden finns
            if(rs.next()) {
                // SOK TRAFF
            } else {
                // Raden finns ej
                throw new DataNotFoundException("Objektet saknas.");
            }
            // A NULL description column is stored as an empty string, so after a successful load
            // the bean's description is not null.
            InstallationCategoryCode.setIccCategoryCodeDesc( rs.getString(1)!=null?rs.getString(1):"");

        } catch (ParameterException e){
            throw e;
        } catch (DataNotFoundException e){
            throw e;
        } catch (Exception e) {
            // errorcode and errorseq are not changed anywhere in this method, so this DAOException
            // always reports "0" and "0".
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadInstallationCategoryCode",
                                    String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationCategoryCodeDAO.loadInstallationCategoryCode: - Exception",e); 
        } finally {
           // The result set and the statement are closed in separate try blocks, so a failure
           // closing one still lets the other be closed.
           try {if(rs != null) {rs.close();}
           } catch(Exception e) {}
           try {if(pstmt != null)  {pstmt.close();}
           } catch(Exception e) {}
        }
    }
    
    /**
     * Updates an existing category code through ANLADM.SAVEINSTCATEGORYCODE, using the same
     * seven-parameter layout and the same error-code mapping as createInstallationCategoryCode.
     */
    public void saveInstallationCategoryCode(InstallationCategoryCodeBeanData InstallationCategoryCode,Connection conn) throws DAOException,ConstraintException{
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq     = 0;
        int errorcode    = 0;
        Vector error     = new Vector();
        try {
             //Validera indata
             error = validateSave(InstallationCategoryCode,conn);
             if(error.size()!=0) {
                throw new ParameterException("",error);
             }
             cst = conn.prepareCall("{call ANLADM.SAVEINSTCATEGORYCODE (?,?,?,?,?,?,?)}");
             //registrerar utparametrar
             cst.registerOutParameter(5, Types.INTEGER);
             cst.registerOutParameter(6, Types.VARCHAR);
             cst.registerOutParameter(7, Types.INTEGER);
             //registrerar inparametrar
             cst.setString(1, InstallationCategoryCode.getIccCategoryCode());
             cst.setString(2, InstallationCategoryCode.getIccCategoryCodeDesc());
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
                 throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstallationCategoryCode: " + errordesc,
                         String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationCategoryCodeDAO.saveInstallationCategoryCode:");
             }
        } catch(LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;     
        } catch(Exception e) {      
            // This fallback message appends errordesc, which is still the empty string unless the
            // procedure had already returned a description before the failure.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstallationCategoryCode: " + errordesc,String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationCategoryCodeDAO.saveInstallationCategoryCode:",e);
        } finally {
            try{if(cst != null){cst.close();}}
            catch(Exception e){}
        }
    }  

    /**
     * Removes a category code through ANLADM.DELETEINSTCATEGORYCODE. It takes six parameters
     * because no description is sent: 1 code, 2 application, 3 user, and 4 to 6 the in/out error
     * sequence, description and code.
     */
    public void deleteInstallationCategoryCode(InstallationCategoryCodeBeanData InstallationCategoryCode,Connection conn) throws DAOException,ConstraintException{
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq     = 0;
        int errorcode    = 0;
        Vector error     = new Vector();
        try {
             //Validera indata
             error = validateDelete(InstallationCategoryCode,conn);
             if(error.size()!=0) {
                throw new ParameterException("",error);
             }
             cst = conn.prepareCall("{call ANLADM.DELETEINSTCATEGORYCODE (?,?,?,?,?,?)}");
             //registrerar utparametrar
             cst.registerOutParameter(4, Types.INTEGER);
             cst.registerOutParameter(5, Types.VARCHAR);
             cst.registerOutParameter(6, Types.INTEGER);
             //registrerar inparametrar
             cst.setString(1, InstallationCategoryCode.getIccCategoryCode());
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
             // The mapping matches the other procedures but reads positions 4 to 6: 0 returns
             // normally, 999 gives a DAOException, and any other value gives a LogicException with
             // the returned text.
             if(errorcode != 0 && errorcode != 999) {  // LogicException                
                 throw new LogicException(errordesc);
             }
             if(errorcode != 0) { //Tekniskt Fel                   
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteInstallationCategoryCode: " + errordesc, 
                        String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationCategoryCodeDAO.deleteInstallationCategoryCode:");
             }
        } catch (LogicException e){
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {            
            throw new DAOException("Fel vid f\u00f6rs\u00f6k att ta bort en s\u00e4kring.", String.valueOf(errorcode), String.valueOf(errorseq),"DATABASE_NAME: OracleInstallationCategoryCodeDAO.deleteInstallationCategoryCode: - Exception",e);
        } finally {
            try {if(cst != null) {cst.close();}
            } catch(Exception e) {}
        }
    } 
}

/*
 * Reads and writes installation actor rows in ANLADM.INFO_INST_ACTOR, and their pending changes in
 * ANLADM.INFO_INST_ACTOR_CHANGES, over a JDBC connection that the caller supplies. The create,
 * save and delete methods each run an inherited validate check first. They then call a stored
 * procedure whose last three in-out parameters return an error sequence, a description and a code:
 * 0 means success, 999 becomes a DAOException, and any other nonzero code becomes a
 * LogicException. The read methods use prepared SELECTs and copy columns into InstActorBeanData,
 * turning null text into empty strings. Pending changes are listed for a GUI flag, then marked
 * processed or deleted per installation, and each method closes its own statements but never the
 * connection.
 */
package se.melritix.kss.ejb.dao.installation;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.data.InstActorChangeComposite;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorPK;
import se.melritix.kss.util.KSSUtil;

/**
 * Extends ValidationDAO, which supplies the validate checks and the getApplication() and getUser()
 * values passed to the stored procedures.
 */
public class OracleInstActorDAO extends ValidationDAO {

    /**
     * Only checks that a row exists for the key and returns nothing, so a normal return means the
     * row is there. Validation errors become a ParameterException carrying the error vector, and a
     * missing row raises DataNotFoundException.
     */
    public void findInstActorByPK(InstActorPK key, Connection conn) throws DAOException, ConstraintException,
        DataNotFoundException {
    
        PreparedStatement pst = null;
        ResultSet rset = null;
        
        String str = "";
        
        Vector error = new Vector();
        
        try {
            // The vector from validateFindByPK replaces the empty one, and a single entry is
            // enough to stop the lookup before any SQL runs.
            error = validateFindByPK(key,conn);
            if (error.size() != 0)
                throw new ParameterException("",error);
                
                
            // START_DATE is compared through to_date with the 'YYYY-MM-DD' mask, so the key's
            // start date must be a year-month-day string. Text in another layout makes the query
            // fail, and that failure reaches the caller as a DAOException.
            pst = conn.prepareStatement("SELECT INSTALLATION_ID " +
                                        "FROM ANLADM.INFO_INST_ACTOR " +
                                        "WHERE INSTALLATION_ID = ? " +
                                        "AND NETWORK = ? " +
                                        "AND START_DATE = to_date(?,'YYYY-MM-DD')");
            
            pst.setString(1,key.getIaInstallationId());
            pst.setString(2,key.getIaNetwork());
            pst.setString(3,key.getIaStartDate());
            
            rset = pst.executeQuery();
            // Only whether a first row exists matters here; the selected column is never read.
            if(!rset.next())
                throw new DataNotFoundException("PK saknas");
        }
        catch (ParameterException e) {
            throw e;
        }
        catch (DataNotFoundException e) {
            throw e;
        }
        catch(Exception e) {
            // Any other failure, SQL errors included, is wrapped with code and sequence fixed at
            // 999, the same code the write methods treat as a technical error.
            throw new DAOException("Error while trying to find InstActorByPK",
                                   String.valueOf(999),
                                   String.valueOf(999),
                                   "DATABASE_NAME: OracleInstActorDAO.findInstActorByPK: - Exception",
                                   e);
        }
        finally {
            // The result set is closed before its statement, and close errors are swallowed so
            // they cannot replace an exception already on its way out.
            try {
                if (rset != null) rset.close();
                if (pst != null) pst.close();
            }
            catch (Exception e) { }
        }
    }
    
    
    /*************************************************************************
     * Method:      createInstActor
     * Description: Insert a new row into instactor table. 
     *              STP createInstActor
     * Input:       InstActorBeanData
     * Return:      Void
     *************************************************************************/
    public void createInstActor(InstActorBeanData instactor, Connection conn) throws DAOException, ConstraintException {
        
        CallableStatement cst = null;
        String errordesc = "";
        // errorseq and errorcode are declared outside the try, so the catch-all DAOException
        // reports the values returned by the procedure when a failure follows the call, and 0 when
        // it comes before it.
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        
        try {
            // validateCreate must return an empty vector; otherwise the procedure is never called
            // and the ParameterException carries the vector.
            error = validateCreate(instactor,conn);
            if (error.size() != 0)
                throw new ParameterException("",error);
            
            // Sixteen placeholders, in this order: 1 to 10 are the actor columns, 11 the GUI flag,
            // 12 the application, 13 the user, and 14 to 16 the error sequence, description and
            // code.
            cst = conn.prepareCall ("{call ANLADM.CREATEINSTACTOR " + 
                                    "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
            
            // These three are registered as out parameters and also set as inputs below, which
            // makes them in-out; they go in as 0, empty text and 0.
            cst.registerOutParameter (14, java.sql.Types.INTEGER);
            cst.registerOutParameter (15, java.sql.Types.VARCHAR);
            cst.registerOutParameter (16, java.sql.Types.INTEGER);

            cst.setString(1,instactor.getIaInstallationId());
            cst.setString(2,instactor.getIaNetwork());
            cst.setString(3,instactor.getIaStartDate());
            cst.setString(4,instactor.getIaEndDate());
            cst.setString(5,instactor.getIaActorIdNet());
            cst.setString(6,instactor.getIaRoleIdNet());
            cst.setString(7,instactor.getIaActorIdBal());  
            cst.setString(8,instactor.getIaRoleIdBal());  
            cst.setString(9,instactor.getIaActorIdDel());  
            cst.setString(10,instactor.getIaRoleIdDel());
            // The boolean flag is sent as 1 for true and 0 for false, the same encoding the
            // loaders decode from CHANGED_FROM_GUI.
            cst.setInt(11,instactor.getIaChangedFromGui() ? 1 : 0);
            // The application and user come from the inherited getters and are recorded with every
            // write.
            cst.setString(12,getApplication());
            cst.setString(13,getUser());
            cst.setInt(14,errorseq);
            cst.setString(15,errordesc);
            cst.setInt(16,errorcode);
            
            cst.execute();
            
            // The out values are read only after execute, because the procedure fills them during
            // the call.
            errorseq = cst.getInt(14);
            errordesc = cst.getString(15);
            errorcode = cst.getInt(16);
            
            // Code 0 means success. Example: a returned code of 5 becomes a LogicException whose
            // message is the procedure's description, while 999 skips the first branch and becomes
            // a DAOException carrying 999 and the returned sequence.
            if ((errorcode != 0) && (errorcode != 999))
                throw new LogicException(errordesc);
            else if (errorcode != 0)
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createInstActor: " + errordesc,
                                       String.valueOf(errorcode),
                                       String.valueOf(errorseq),
                                       "DATABASE_NAME: OracleInstActorDAO.createInstActor:");
        }
        catch (LogicException e) {
            // LogicException and ParameterException are rethrown as they are, so callers can tell
            // business and validation errors apart from technical ones.
            throw e;
        }
        catch (ParameterException e) {
            throw e;
        }
        catch (Exception e) {
            // Any other failure becomes a DAOException that keeps the cause and whatever error
            // code and sequence had been set by then.
            throw new DAOException("Error while trying to create new InstActor",
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleInstActorDAO.createInstActor: - Exception",
                                   e);
        }
        finally {
            try {
                if (cst != null) cst.close();
            }
            catch (Exception e) {}
        }
    }
    
    /*************************************************************************
     * Method:      loadInstActor
     * Description: Load actor info into the given InstActorBeanData.
     *              Uses the latest start date if none is given.
     * Input:       InstActorBeanData
     * Return:      Void
     *************************************************************************/
    public void loadInstActor(InstActorBeanData instactor, Connection conn) throws DAOException, ConstraintException,
        DataNotFoundException {
        
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        // The error vector is used only in the branch that has a start date; the latest-row lookup
        // runs without validation.
        Vector error = new Vector();
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            // With a blank start date, the row with the latest START_DATE for this installation
            // and network is chosen through a correlated subquery on the same table.
            if (KSSUtil.isBlank(instactor.getIaStartDate())) {
                pstmt = conn.prepareStatement(  "SELECT IIA.END_DATE, IIA.ACTOR_ID_NET, IIA.ROLE_ID_NET, IIA.ACTOR_ID_BAL, " +
                                                "IIA.ROLE_ID_BAL, IIA.ACTOR_ID_DEL, IIA.ROLE_ID_DEL, IIA.CHANGED_FROM_GUI " +
                                                "FROM ANLADM.INFO_INST_ACTOR IIA " +
                                                "WHERE IIA.INSTALLATION_ID = ? " +
                                                "AND IIA.NETWORK = ? " +
                                                "AND START_DATE = (SELECT MAX(START_DATE) FROM ANLADM.INFO_INST_ACTOR " +
                                                "WHERE IIA.INSTALLATION_ID = INSTALLATION_ID " +
                                                "AND IIA.NETWORK = NETWORK)");
                // This branch has only two placeholders, and START_DATE is not selected, so the
                // bean's start date stays blank even though a row was found.
                pstmt.setString(1, instactor.getIaInstallationId());
                pstmt.setString(2, instactor.getIaNetwork());
            }
            else {
                // With a start date given, validateLoad must pass before the query runs.
                error = validateLoad(instactor,conn);
                if (error.size() != 0)
                    throw new ParameterException("",error);
                
                // Here START_DATE is compared with the bound text directly, without the to_date
                // used in findInstActorByPK, so whether it matches depends on the database
                // converting that text itself.
                pstmt = conn.prepareStatement("SELECT END_DATE, ACTOR_ID_NET, ROLE_ID_NET, ACTOR_ID_BAL, ROLE_ID_BAL, ACTOR_ID_DEL, " +
                                              "ROLE_ID_DEL, CHANGED_FROM_GUI " +
                                              "FROM ANLADM.INFO_INST_ACTOR " +
                                              "WHERE INSTALLATION_ID = ? " +
                                              "AND NETWORK = ? " +
                                              "AND START_DATE = ?");
                pstmt.setString(1, instactor.getIaInstallationId());
                pstmt.setString(2, instactor.getIaNetwork());
                pstmt.setString(3, instactor.getIaStartDate());
            }
            
            rs = pstmt.executeQuery();
            // If no row matches, DataNotFoundException is thrown and the bean is left untouched.
            if (!rs.next())
                throw new DataNotFoundException("Objektet saknas.");
            
            // i tracks the column: each ++i moves to the next SELECT column and the second
            // getString(i) reads the same column again, so the setters must stay in the order of
            // the column list.
            int i=0;
            // Null columns become empty strings; for example, a row with no END_DATE gives an end
            // date of "".
            instactor.setIaEndDate(                         (rs.getString(++i) != null ? rs.getString(i) : ""));
            instactor.setIaActorIdNet(                      (rs.getString(++i) != null ? rs.getString(i) : ""));
            instactor.setIaRoleIdNet(                       (rs.getString(++i) != null ? rs.getString(i) : ""));
            instactor.setIaActorIdBal(                      (rs.getString(++i) != null ? rs.getString(i) : ""));
            instactor.setIaRoleIdBal(                       (rs.getString(++i) != null ? rs.getString(i) : ""));
            instactor.setIaActorIdDel(                      (rs.getString(++i) != null ? rs.getString(i) : ""));
            instactor.setIaRoleIdDel(                       (rs.getString(++i) != null ? rs.getString(i) : ""));
            // CHANGED_FROM_GUI is decoded so that null counts as true, 1 as true, and any other
            // number as false.
            instactor.setIaChangedFromGui(                  (rs.getString(++i) != null ? 1==rs.getInt(i) : true));
        }
        catch (ParameterException e) {
            throw e;
        }
        catch (DataNotFoundException e) {
            throw e;
        }            
        catch (Exception e) {
            // The wrapping DAOException carries code and sequence 0, since this method never sets
            // them.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadInstActor",
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleInstActorDAO.loadInstActor: - Exception",
                                   e);
        }
        finally {
            // The result set and statement are closed in separate try blocks, so a failure closing
            // one still lets the other close.
            try {
                if (rs != null) rs.close();
            } catch (Exception e) {}
            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception e) {}
        }
    }
    
   
        /**
         * Method:      getInstActorPendingChanges
         * Description: load instActor pending changes from info_inst_actor_changes
         * Input:       boolean aChangedFromGui     true  - CHANGED_FROM_GUI = 1
                                                    false - CHANGED_FROM_GUI = 0
         * Return:      List<InstActorChangeComposite>
         *************************************************************************/
    public List<InstActorChangeComposite> getInstActorPendingChanges(InstActorBeanData aInstactorSearch, boolean aChangedFromGui, Connection aConn) 
            throws DAOException, ConstraintException, DataNotFoundException {

        // The list starts empty and is returned empty when nothing matches; no
        // DataNotFoundException is raised for an empty result.
        List<InstActorChangeComposite> result = new ArrayList<InstActorChangeComposite>();
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // The boolean becomes the literal 1 or 0 in the SQL text, and only those two values
            // can reach it.
            String changeFromGUIConst = aChangedFromGui ? "1" : "0";
            // Column order drives the reading loop: STATUS comes first, then installation and
            // network, then each new value followed by its _OLD original, and CHANGETYPE last.
            // Role ids are not selected, so neither bean gets role values from this query.
            String selectString =   "SELECT ii.STATUS, " +
                                    "iac.INSTALLATION_ID, " +
                                    "iac.NETWORK, " +
                                    "iac.START_DATE, " +
                                    "iac.START_DATE_OLD, " +
                                    "iac.END_DATE, " +
                                    "iac.END_DATE_OLD, " +
                                    "iac.ACTOR_ID_NET, " +
                                    "iac.ACTOR_ID_NET_OLD, " +
                                    "iac.ACTOR_ID_BAL, " +
                                    "iac.ACTOR_ID_BAL_OLD, " +
                                    "iac.ACTOR_ID_DEL, " +
                                    "iac.ACTOR_ID_DEL_OLD, " +
                                    "iac.CHANGETYPE " +
                                    "FROM ANLADM.INFO_INST_ACTOR_CHANGES iac, ANLADM.INFO_INSTALLATION ii " +
                                    "WHERE CHANGED_FROM_GUI= " + changeFromGUIConst + " " +
                                    "AND ii.INSTALLATION_ID = iac.INSTALLATION_ID ";

            // Each blank criterion is left out of the query, so with neither one given, every
            // change row with the flag is returned across all installations.
            if (!StringUtil.isBlank(aInstactorSearch.getIaInstallationId())) {
                selectString += "AND iac.INSTALLATION_ID = ? ";
            }
            if (!StringUtil.isBlank(aInstactorSearch.getIaNetwork())) {
                selectString += "AND iac.NETWORK = ?";
            }
            
            pstmt = aConn.prepareStatement(selectString);
            
            // Placeholders are only present for the given criteria
            int paramIndex = 1;
            // Example: with only a network given there is no installation placeholder, paramIndex
            // stays 1 and the network binds to 1; with both given, the installation binds to 1 and
            // the network to 2.
            if (!StringUtil.isBlank(aInstactorSearch.getIaInstallationId())) {
                pstmt.setString(paramIndex++, aInstactorSearch.getIaInstallationId());
            }
            if (!StringUtil.isBlank(aInstactorSearch.getIaNetwork())) {
                pstmt.setString(paramIndex, aInstactorSearch.getIaNetwork());
            }
            
            rs = pstmt.executeQuery();
            // Each row yields at most one composite, and rows skipped for status add nothing.
            while (rs.next()) {
                 int i=0;
                
                // Fetch status from info_installation table and skip the row if the status is "Completed"
                if(!InstallationStatusLangComparator.compare(rs.getString(++i), "Completed")){
                    // create instActor for original values
                    InstActorBeanData instActorOriginal = new InstActorBeanData();
                    // Trace of i: 1 is STATUS, 2 the installation and 3 the network, each read
                    // once for the original and again without ++ for the changed bean, so both
                    // share the same keys. Then 4 START_DATE goes to the changed bean, 5
                    // START_DATE_OLD to the original, and so on in pairs up to 14, CHANGETYPE.
                    InstActorBeanData instActorChanged = new InstActorBeanData(); // create instActor for changed values
                    // instActor original
                    instActorOriginal.setIaInstallationId(          (rs.getString(++i) != null ? rs.getString(i) : ""));
                    // instActor changed instance
                    instActorChanged.setIaInstallationId(           (rs.getString(i) != null ? rs.getString(i) : ""));
                    // instActor original
                    instActorOriginal.setIaNetwork(                 (rs.getString(++i) != null ? rs.getString(i) : ""));
                    // instActor changed instance
                    instActorChanged.setIaNetwork(                  (rs.getString(i) != null ? rs.getString(i) : ""));
    
                    // instActor changed instance
                    instActorChanged.setIaStartDate(                (rs.getString(++i) != null ? rs.getString(i) : ""));
                    // instActor original instance
                    instActorOriginal.setIaStartDate(               (rs.getString(++i) != null ? rs.getString(i) : ""));
                    // instActor changed instance
                    instActorChanged.setIaEndDate(                  (rs.getString(++i) != null ? rs.getString(i) : ""));
                    // instActor original
                    instActorOriginal.setIaEndDate(                 (rs.getString(++i) != null ? rs.getString(i) : ""));
                        // instActor changed instance
                    instActorChanged.setIaActorIdNet(               (rs.getString(++i) != null ? rs.getString(i) : ""));
                    // instActor original
                    instActorOriginal.setIaActorIdNet(              (rs.getString(++i) != null ? rs.getString(i) : ""));
                    // instActor changed instance
                    instActorChanged.setIaActorIdBal(               (rs.getString(++i) != null ? rs.getString(i) : ""));
                    // instActor original instance
                    instActorOriginal.setIaActorIdBal(              (rs.getString(++i) != null ? rs.getString(i) : ""));
                    // instActor changed instance
                    instActorChanged.setIaActorIdDel(               (rs.getString(++i) != null ? rs.getString(i) : ""));
                    // instActor original
                    instActorOriginal.setIaActorIdDel(              (rs.getString(++i) != null ? rs.getString(i) : ""));
                    
                    // Create object to hold original and changed instances.
                    InstActorChangeComposite instActorChangeComposite = new InstActorChangeComposite();
                    // type of the change
                    instActorChangeComposite.setChangeType(InstActorChangeComposite.ChangeType.getChangeType(rs.getString(++i)));
                    
                    // Both beans and the change type are set before the composite is added, so the
                    // list holds only complete pairs.
                    instActorChangeComposite.setChangedData(instActorChanged);
                    instActorChangeComposite.setOriginalData(instActorOriginal);
                    result.add(instActorChangeComposite);
                }                    
            }    
        } catch (Exception e) {
            // Every failure, including one from the status comparison or the change-type lookup,
            // becomes a DAOException with code and sequence 0.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getInstActorPendingChanges",
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleInstActorDAO.getInstActorPendingChanges: - Exception",
                                   e);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception e) {}
            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception e) {}
        }
        
        return result;
    }
    
    /**
    * Method:       removeInstActorPendingChanges    
    * Description: remove pending changes for a particual installation   
    *                 
    * Return:      void
    *************************************************************************/
    public void removeInstActorPendingChanges(InstActorBeanData aInstactorSearch, Connection aConn) 
        throws DAOException, ConstraintException, DataNotFoundException {

        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // Removes every change row for the installation, whatever its network or
            // CHANGED_FROM_GUI value.
            String selectString =   "DELETE ANLADM.INFO_INST_ACTOR_CHANGES " +
                                    "WHERE INSTALLATION_ID = ?";            
            pstmt = aConn.prepareStatement(selectString);
            // Only the installation id of the search bean is used; its other fields play no part
            // here.
            pstmt.setString(1, aInstactorSearch.getIaInstallationId());            
            // The count of deleted rows is not checked, so deleting nothing is not an error.
            pstmt.executeUpdate();
            
        } catch (Exception e) {
            // The wrapping DAOException carries code and sequence 0.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".removeInstActorPendingChanges",
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleInstActorDAO.removeInstActorPendingChanges: - Exception",
                                   e);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception e) {}
            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception e) {}
        }
    }
    
    /**
    * Method:         markPendingChangesAsProcessed
    * Description: Marks the pending changes of an installation as processed
    *                 by setting CHANGED_FROM_GUI to 0
    * Return:        void
    *************************************************************************/
    public void markPendingChangesAsProcessed(String iInstallationId, Connection aConn) 
        throws DAOException, ConstraintException, DataNotFoundException {

        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // Sets the flag to 0 on every change row of the installation, so those rows stop
            // appearing in getInstActorPendingChanges with true and appear with false instead; the
            // rows themselves stay in the table.
            String selectString =   "UPDATE ANLADM.INFO_INST_ACTOR_CHANGES " +
                                    "SET CHANGED_FROM_GUI = 0 " +
                                    "WHERE INSTALLATION_ID = ?";            
            pstmt = aConn.prepareStatement(selectString);
            pstmt.setString(1, iInstallationId);            
            // Zero updated rows is not treated as an error.
            pstmt.executeUpdate();
            
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".removeMarkPendingChangesAsProcessed",
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleInstActorDAO.removeMarkPendingChangesAsProcessed: - Exception",
                                   e);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception e) {}
            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception e) {}
        }
    }

    /**
         * Method:      saveInstActor
         * Description: Insert a new row into instactor table or update an existing one. 
         *              STP saveInstActor
         * Input:       InstActorBeanData
         * Return:      Void
         *************************************************************************/
        public void saveInstActor(InstActorBeanData instactor, Connection conn) throws DAOException, ConstraintException {
            
            CallableStatement cst = null;
            String errordesc = "";
            int errorseq = 0;
            int errorcode = 0;
            Vector error = new Vector();
            
            try {
                // validateSave must return an empty vector before the procedure is called.
                error = validateSave(instactor,conn);
                if (error.size() != 0)
                    throw new ParameterException("",error);
                
                // Uses the same sixteen-parameter layout as CREATEINSTACTOR, so the binding order
                // below matches createInstActor position for position.
                cst = conn.prepareCall ("{call ANLADM.SAVEINSTACTOR " + 
                                        "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
                
                cst.registerOutParameter (14, java.sql.Types.INTEGER);
                cst.registerOutParameter (15, java.sql.Types.VARCHAR);
                cst.registerOutParameter (16, java.sql.Types.INTEGER);

                cst.setString(1,instactor.getIaInstallationId());
                cst.setString(2,instactor.getIaNetwork());
                cst.setString(3,instactor.getIaStartDate());
                cst.setString(4,instactor.getIaEndDate());
                cst.setString(5,instactor.getIaActorIdNet());
                cst.setString(6,instactor.getIaRoleIdNet());
                cst.setString(7,instactor.getIaActorIdBal());  
                cst.setString(8,instactor.getIaRoleIdBal());  
                cst.setString(9,instactor.getIaActorIdDel());  
                cst.setString(10,instactor.getIaRoleIdDel());
                cst.setInt(11,instactor.getIaChangedFromGui() ? 1 : 0);
                cst.setString(12,getApplication());
                cst.setString(13,getUser());
                cst.setInt(14,errorseq);
                cst.setString(15,errordesc);
                cst.setInt(16,errorcode);
                
                cst.execute();
                
                // The out values are read only after execute, because the procedure fills them
                // during the call.
                errorseq = cst.getInt(14);
                errordesc = cst.getString(15);
                errorcode = cst.getInt(16);
                
                
                // Any code other than 0 and 999 becomes a LogicException. Code 22 first gets a
                // Swedish note appended about actor history rows whose start and end dates touch
                // or overlap; other codes pass the procedure's description on unchanged.
                if ((errorcode != 0) && (errorcode != 999)) {
                    // The doubled backslashes put the two characters backslash and n into the
                    // message text, not line breaks.
                    if(errorcode == 22)
                        errordesc += "\\n\\nOBS! Kontrollera att INGEN akt\u00f6rshistorikrad har samma startdatum \\n" + 
                                     "som en annan rads slutdatum eller att datumen \u00f6verlappar p\u00e5 annat s\u00e4tt." +
                                     "\\n\\nDetta f\u00f6rhindrar uppdatering och \u00e4r datakvalitetsfel som beh\u00f6ver \u00e5tg\u00e4rdas.";
                    throw new LogicException(errordesc);
                }
                else if (errorcode != 0)
                    throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + 
                                           ".saveInstActor: " + errordesc,
                                           String.valueOf(errorcode),
                                           String.valueOf(errorseq),
                                           "DATABASE_NAME: OracleInstActorDAO.saveInstActor:");
            }
            catch (LogicException e) {
                throw e;
            }
            catch (ParameterException e) {
                throw e;
            }
            catch (Exception e) {
                // This wrap includes the procedure's description in the message when the call had
                // already returned one.
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstActor: " + errordesc,
                                       String.valueOf(errorcode),
                                       String.valueOf(errorseq),
                                       "DATABASE_NAME: OracleInstActorDAO.saveInstActor:",
                                       e);
            }
            finally {
                try {
                    if (cst != null) cst.close();
                }
                catch (Exception e) {}
            }
        }

    /*************************************************************************
     * Method:      deleteInstActor
     * Description: Delete a row from instactor table. 
     *              STP deleteInstActor
     * Input:       InstActorBeanData
     * Return:      Void
     *************************************************************************/
    public void deleteInstActor(InstActorBeanData instactor, Connection conn) throws DAOException, ConstraintException {
        
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        
        try {
            // validateDelete must return an empty vector; here the ParameterException is built
            // from the vector alone.
            error = validateDelete(instactor,conn);
            if (error.size() != 0)
                throw new ParameterException(error);
            
            // Nine placeholders, in this order: installation, network and start date as the key,
            // then the GUI flag, application and user, and finally the in-out error sequence,
            // description and code at 7 to 9.
            cst = conn.prepareCall ("{call ANLADM.DELETEINSTACTOR " + 
                                    "(?,?,?,?,?,?,?,?,?)}");
            
            cst.registerOutParameter (7, java.sql.Types.INTEGER);
            cst.registerOutParameter (8, java.sql.Types.VARCHAR);
            cst.registerOutParameter (9, java.sql.Types.INTEGER);
            
            cst.setString(1,instactor.getIaInstallationId());
            cst.setString(2,instactor.getIaNetwork());
            cst.setString(3,instactor.getIaStartDate());
            cst.setInt(4,instactor.getIaChangedFromGui() ? 1 : 0);
            cst.setString(5,getApplication());
            cst.setString(6,getUser());
            cst.setInt(7,errorseq);
            cst.setString(8,errordesc);
            cst.setInt(9,errorcode);
            
            cst.execute();
            
            // The out values are read after execute and decoded by the same 0, 999 and other rule
            // as the create and save methods.
            errorseq = cst.getInt(7);
            errordesc = cst.getString(8);
            errorcode = cst.getInt(9);
            
            if ((errorcode != 0) && (errorcode != 999))
                throw new LogicException(errordesc);
            else if (errorcode != 0)
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteInstActor: " + errordesc,
                                       String.valueOf(errorcode),
                                       String.valueOf(errorseq),
                                       "DATABASE_NAME: OracleInstActorDAO.deleteInstActor:");
        }
        catch (LogicException e) {
            throw e;
        }
        catch (ParameterException e) {
            throw e;
        }
        catch (Exception e) {
            // Other failures are wrapped with whatever code and sequence had been set by then.
            throw new DAOException("Error while trying to delete InstActor",
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleInstActorDAO.deleteInstActor: - Exception",
                                   e);
        }
        finally {
            try {
                if (cst != null) cst.close();
            }
            catch (Exception e) {}
        }
    }

        
    /*************************************************************************
     * Method:      getInstActors
     * Description: Create collection of InstActorBeanData objects with the actor rows
     *              matching the changed-from-GUI flag, limited to one installation
     *              and network when both are given.
     * Input:       InstActorBeanData
     * Return:      Collection<InstActorBeanData>
     *************************************************************************/
    public Collection getInstActors(InstActorBeanData instactor, Connection conn) throws DAOException, ConstraintException,
        DataNotFoundException {
        
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        // A Vector is returned as a plain Collection, and it is empty when no row matches.
        Collection instActors = new Vector();
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {

            // Both installation and network must be non-blank to narrow the query. If only one is
            // given, the second query ignores it and returns every row that has the flag.
            if (!StringUtil.isBlank(instactor.getIaInstallationId()) && !StringUtil.isBlank(instactor.getIaNetwork())) {
                 
                pstmt = conn.prepareStatement("SELECT INSTALLATION_ID, NETWORK, START_DATE, END_DATE, ACTOR_ID_NET, " +
                                              "ROLE_ID_NET, ACTOR_ID_BAL, ROLE_ID_BAL, ACTOR_ID_DEL, ROLE_ID_DEL, " +
                                              "CHANGED_FROM_GUI " +
                                              "FROM ANLADM.INFO_INST_ACTOR " +
                                              "WHERE CHANGED_FROM_GUI = ? " +
                                              "AND INSTALLATION_ID = ? " +
                                              "AND NETWORK = ? ");
                
                // The flag is bound as 1 or 0, so only rows with exactly that CHANGED_FROM_GUI
                // value match; rows with a null flag never match.
                pstmt.setInt(1, instactor.getIaChangedFromGui() ? 1 : 0);
                pstmt.setString(2, instactor.getIaInstallationId());
                pstmt.setString(3, instactor.getIaNetwork());
                
            }
            else {
                pstmt = conn.prepareStatement("SELECT INSTALLATION_ID, NETWORK, START_DATE, END_DATE, ACTOR_ID_NET, " +
                                              "ROLE_ID_NET, ACTOR_ID_BAL, ROLE_ID_BAL, ACTOR_ID_DEL, ROLE_ID_DEL, " +
                                              "CHANGED_FROM_GUI " +
                                              "FROM ANLADM.INFO_INST_ACTOR " +
                                              "WHERE CHANGED_FROM_GUI = ? ");
                
                pstmt.setInt(1, instactor.getIaChangedFromGui() ? 1 : 0);
            }
            
            rs = pstmt.executeQuery();
            while (rs.next()) {
                int i=0;
                InstActorBeanData instActorRes = new InstActorBeanData();
                
                // Columns map one to one onto the bean in SELECT order, with null text turned into
                // empty strings.
                instActorRes.setIaInstallationId(               rs.getString(++i) != null ? rs.getString(i) : "");
                instActorRes.setIaNetwork(                      (rs.getString(++i) != null ? rs.getString(i) : ""));
                instActorRes.setIaStartDate(                    (rs.getString(++i) != null ? rs.getString(i) : ""));
                instActorRes.setIaEndDate(                      (rs.getString(++i) != null ? rs.getString(i) : ""));
                instActorRes.setIaActorIdNet(                   (rs.getString(++i) != null ? rs.getString(i) : ""));
                instActorRes.setIaRoleIdNet(                    (rs.getString(++i) != null ? rs.getString(i) : ""));
                instActorRes.setIaActorIdBal(                   (rs.getString(++i) != null ? rs.getString(i) : ""));
                instActorRes.setIaRoleIdBal(                    (rs.getString(++i) != null ? rs.getString(i) : ""));
                instActorRes.setIaActorIdDel(                   (rs.getString(++i) != null ? rs.getString(i) : ""));
                instActorRes.setIaRoleIdDel(                    (rs.getString(++i) != null ? rs.getString(i) : ""));
                // A null flag decodes to true and 1 to true, although the WHERE clause has already
                // limited the rows to the bound value.
                instActorRes.setIaChangedFromGui(               (rs.getString(++i) != null ? 1==rs.getInt(i) : true));

                instActors.add(instActorRes);
            }
        }
        catch (Exception e) {
            // Any failure becomes a DAOException with code and sequence 0.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getInstActors",
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleInstActorDAO.getInstActors: - Exception",
                                   e);
        }
        finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception e) {}
            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception e) {}
        }
        return instActors;
    }
}

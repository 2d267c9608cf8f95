/*
 * Gives database access to installation postcode rows in ANLADM.INFO_INSTALLATION_POSTCODE over a
 * JDBC connection supplied by the caller. It closes only the statements and result sets it opens,
 * never the connection. The existence check and the address load use plain SELECT statements.
 * Create, save and delete call stored procedures in ANLADM that report their outcome through three
 * trailing in/out parameters. Every method first runs the matching validate method inherited from
 * ValidationDAO and stops with a ParameterException when that returns any error entries.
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

import se.melritix.kss.ejb.entity.instpostcode.InstPostCodeBeanData;
import se.melritix.kss.ejb.entity.instpostcode.InstPostCodePK;

/**
 * Declares no fields of its own. The application and user names sent to every stored procedure
 * come from getApplication and getUser, inherited from ValidationDAO, so they reflect whatever
 * state the instance holds when a writer is called.
 */
public class OracleInstPostCodeDAO extends ValidationDAO {

    /**
     * Find InstPostCode by PrimaryKey.
     * 
     * @param key     Primary Key
     * @param conn    Database Connection
     * @throws DAOException          Database error exception.
     * @throws ConstraintException   Validation error exception.
     * @throws DataNotFoundException Not found error exception.
     */
    public void findInstPostCodeByPK(InstPostCodePK key, Connection conn)
        throws DAOException, ConstraintException, DataNotFoundException {

        // Both handles start as null so the finally block can tell which of them were actually
        // opened before a failure.
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();

        try {

            // validateFindByPK returns a Vector of error entries. Only an empty Vector lets the
            // method go on to the query.
            error = validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            else {
                // The method returns nothing, and existence is its result. The selected column is
                // never read; only whether any row comes back matters, so a normal return means
                // the postcode is present.
                pst = conn.prepareStatement(
                    "SELECT POSTCODE FROM ANLADM.INFO_INSTALLATION_POSTCODE " +
                    "WHERE POSTCODE = ?");
                pst.setString(1, key.getIpcPostCode());
                rset = pst.executeQuery();

                // An empty result becomes a DataNotFoundException, which the matching catch clause
                // below passes on unchanged.
                if (!rset.next()) {
                    throw new DataNotFoundException("PK saknas");
                }
            }
        }
        catch (ParameterException e) {
            // ParameterException and DataNotFoundException are caught ahead of the general clause,
            // so they reach the caller as they are rather than being wrapped in a DAOException.
            throw e;
        }
        catch (DataNotFoundException e) {
            throw e;
        }
        catch (Exception e) {
            // Any other exception reaching this clause, such as an SQLException from preparing or
            // running the query, is wrapped in a DAOException with 999 in both code fields.
            throw new DAOException("Error while trying to find InstPostCodeByPK",
                                   String.valueOf(999), String.valueOf(999),
                                   "DATABASE_NAME: OracleInstPostCodeDAO.createInstPostCode: - Exception",
                                   e);
        }
        finally {
            // Close failures are swallowed so they cannot replace an exception already leaving the
            // try block.
            try {
                if (rset != null) {
                    rset.close();
                }
                if (pst != null) {
                    pst.close();
                }
            }
            catch (Exception e) {}
        }
    }

    /**
     * Create InstPostCode.
     *
     * @param instpostcode InstPostCodeBeanData
     * @param conn       Database Connection
     * @throws DAOException        Database error exception.
     * @throws ConstraintException Validation error exception.
     */
    public void createInstPostCode(InstPostCodeBeanData instpostcode, Connection conn) throws
        DAOException, ConstraintException {

        // The sequence, description and code are declared outside the try so the general catch can
        // report them. If the failure happens before the procedure runs, they still hold 0, empty
        // text and 0.
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0, errorcode = 0;
        Vector error = new Vector();

        try {

            // validateCreate returns a Vector of error entries. Any entry aborts the method before
            // the procedure is prepared.
            error = validateCreate(instpostcode, conn);

            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            else {
                // The procedure takes seven positions: postcode, postal address, application and
                // user as inputs, then sequence, description and code.
                cst = conn.prepareCall(
                    "{call ANLADM.CREATEINSTALLATIONPOSTCODE (?,?,?,?,?,?,?)}");

                // Positions 5 to 7 are registered as out and also bound below, so they travel as
                // in/out values starting at 0, empty text and 0. Out registration has to happen
                // before execute for the values to be readable afterwards.
                cst.registerOutParameter(5, Types.INTEGER);
                cst.registerOutParameter(6, Types.VARCHAR);
                cst.registerOutParameter(7, Types.INTEGER);

                cst.setString(1, instpostcode.getIpcPostCode());
                cst.setString(2, instpostcode.getIpcPostAddress());
                // Application and user come from the inherited getters, not from the bean.
                cst.setString(3, getApplication());
                cst.setString(4, getUser());
                cst.setInt(5, errorseq);
                cst.setString(6, errordesc);
                cst.setInt(7, errorcode);
                cst.execute();

                // The out values are read back by the same positions and SQL types they were
                // registered with.
                errorseq = cst.getInt(5);
                errordesc = cst.getString(6);
                errorcode = cst.getInt(7);

                // Outcome mapping: code 0 returns normally. Code 999 throws a DAOException
                // carrying the description, the code and the sequence. Any other code, for example
                // 5, throws a LogicException holding only the procedure's description.
                if (errorcode == 0 || errorcode == 999) {
                    if (errorcode != 0) {
                        throw new DAOException("Tekniskt fel vid anrop till " +
                                               this.getClass().getName() +
                                               ".createInstPostCode: " +
                                               errordesc, String.valueOf(errorcode),
                                               String.valueOf(errorseq),
                                               "DATABASE_NAME: " +
                                               this.getClass().getName() +
                                               ".createInstPostCode:");

                    }
                }
                else {
                    throw new LogicException(errordesc);
                }
            }
        }
        catch (LogicException e) {
            // LogicException and ParameterException pass through unchanged. Any other exception
            // reaching the general clause is wrapped in a DAOException with the last code and
            // sequence read from the procedure.
            throw e;
        }
        catch (ParameterException e) {
            throw e;
        }
        catch (Exception e) {
            throw new DAOException("Error while trying to store new InstPostCode",
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: "+this.getClass().getName()+".createInstPostCode: - Exception",
                                   e);
        }
        finally {
            // Closing the call is best effort, so a close failure cannot mask the outcome of the
            // call itself.
            try {
                if (cst != null) {
                    cst.close();
                }
            }
            catch (Exception e) {}
        }
    }

    /**
     * Delete Instpost_code.
     *
     * @param instpostcode InstPostCodeBeanData
     * @param conn       Database Connection
     * @throws DAOException        Database error exception.
     * @throws ConstraintException Validation error exception.
     */

    public void deleteInstPostCode(InstPostCodeBeanData instpostcode,
                                   Connection conn) throws DAOException,
        ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0, errorcode = 0;
        Vector error = new Vector();
        try {
            // Unlike the find and create methods, the ParameterException here carries a message
            // naming the class and method as well as the error Vector.
            error = validateDelete(instpostcode, conn);

            if (error.size() != 0) {
                throw new ParameterException(
                    "ParameterException in " + this.getClass().getName() +
                    ".deleteInstPostCode: ", error);
            }
            else {
                // The procedure takes six positions: the postcode alone identifies the row,
                // followed by application and user, then sequence, description and code as in/out
                // values at 4 to 6.
                cst = conn.prepareCall(
                    "{call ANLADM.DELETEINSTALLATIONPOSTCODE (?,?,?,?,?,?)}");

                cst.registerOutParameter(4, Types.INTEGER);
                cst.registerOutParameter(5, Types.VARCHAR);
                cst.registerOutParameter(6, Types.INTEGER);

                cst.setString(1, instpostcode.getIpcPostCode());    
                cst.setString(2, getApplication());
                cst.setString(3, getUser());
                cst.setInt(4, errorseq);
                cst.setString(5, errordesc);
                cst.setInt(6, errorcode);
                cst.execute();

                // The out values are read from positions 4 to 6, matching the registrations above.
                errorseq = cst.getInt(4);
                errordesc = cst.getString(5);
                errorcode = cst.getInt(6);

                // Same mapping as createInstPostCode: 0 is success, 999 becomes a DAOException,
                // and any other code becomes a LogicException with the procedure's description.
                if (errorcode == 0 || errorcode == 999) {
                    if (errorcode != 0) {
                        throw new DAOException("Tekniskt fel vid anrop till " +
                                               this.getClass().getName() +
                                               ".deleteInstPostCode: " +
                                               errordesc, String.valueOf(errorcode),
                                               String.valueOf(errorseq),
                                               "DATABASE_NAME: "+this.getClass().getName()+".deleteInstPostCode:");
                    }
                }
                else {
                    throw new LogicException(errordesc);
                }
            }

        }
        catch (LogicException e) {
            throw e;
        }
        catch (ParameterException e) {
            throw e;
        }
        catch (Exception e) {
            // Wraps whatever else reaches here. The code and sequence stay at 0 if the failure
            // came before execute.
            throw new DAOException("Error while trying to delete a InstPostCode",
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: "+this.getClass().getName()+".deleteInstPostCode: - Exception",
                                   e);
        }
        finally {
            // Best-effort close of the call, with failures swallowed.
            try {
                if (cst != null) {
                    cst.close();
                }
            }
            catch (Exception e) {}
        }
    }

    /**
     * Load InstPostCodeBeanData from database.
     *
     * @param instpostcode InstPostCodeBeanData.
     * @param conn    Database Connection
     * @throws DAOException        Database error exception.
     * @throws ConstraintException Validation error exception.
     */
    public void loadInstPostCode(InstPostCodeBeanData instpostcode, Connection conn)
        throws DAOException, ConstraintException, DataNotFoundException {
        
        String errordesc = "";
        int errorseq = 0, errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {

            // validateLoad checks the bean before the query. Any error entry aborts with a
            // ParameterException.
            error = validateLoad(instpostcode, conn);

            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            else {
                // Fills the bean in place: the postcode already on it is the lookup key, and only
                // the postal address is copied back.
                pstmt = conn.prepareStatement(
                    "SELECT POSTADDRESS FROM ANLADM.INFO_INSTALLATION_POSTCODE " +
                    "WHERE POSTCODE = ?");

                pstmt.setString(1, instpostcode.getIpcPostCode());
                rs = pstmt.executeQuery();
                    // No row raises a DataNotFoundException. If several rows share the postcode,
                    // only the first one returned is used.
                    if (!rs.next()) {
                        throw new DataNotFoundException("Objekt saknas");
                    }
                    else {
                        // A NULL address column is stored as an empty string, so after a
                        // successful load the bean's address is never null.
                        if (rs.getString(1) == null) {
                            instpostcode.setIpcPostAddress("");
                        }
                        else {
                            instpostcode.setIpcPostAddress(
                                rs.getString(1)!=null?rs.getString(1) : "");  

                        }
                    }
                }
            }

        catch (DataNotFoundException e) {
            throw e;
        }
        catch (ParameterException e) {
            throw e;
        }
        catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   this.getClass().getName() +
                                   ".loadInstPostCode",
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: "+this.getClass().getName()+".loadInstPostCode: - Exception",
                                   e);
        }
        finally {
            // The result set and the statement are closed in separate try blocks, so a failure
            // closing the first still lets the second be closed.
            try {
                if (rs !=null) {
                    rs.close();
                }
            }
                catch (Exception e) {}

            try {
                if (pstmt !=null) {
                    pstmt.close();
                }
            }
                catch (Exception e) {
                }
        }
            
    }

    /**
     * Save InstPostCode to database.
     *
     * @param instpostcode  InstPostCodeBeanData.
     * @param conn    Database Connection
     * @throws DAOException        Database error exception.
     * @throws ConstraintException Validation error exception.
     */
    public void saveInstPostCode(InstPostCodeBeanData instpostcode, Connection conn)
        throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0, errorcode = 0;
        Vector error = new Vector();
        
        try {
            // validateSave must return an empty Vector for the procedure to be called.
            error = validateSave(instpostcode, conn);

            if (error.size() != 0) {
                // This ParameterException carries the class and method name in its message along
                // with the error Vector.
                throw new ParameterException(
                    "ParameterException in " + this.getClass().getName() +
                    ".saveInstPostCode: ", error);
            }
            else {

                // Same seven positions as createInstPostCode: postcode, address, application and
                // user, then sequence, description and code as in/out values.
                cst = conn.prepareCall(
                    "{call ANLADM.SAVEINSTALLATIONPOSTCODE (?,?,?,?,?,?,?)}");

                // Out registration for positions 5 to 7 must come before execute. The setInt and
                // setString calls below give the in/out values their starting contents.
                cst.registerOutParameter(5, Types.INTEGER);
                cst.registerOutParameter(6, Types.VARCHAR);
                cst.registerOutParameter(7, Types.INTEGER);

                cst.setString(1,instpostcode.getIpcPostCode());
                cst.setString(2,instpostcode.getIpcPostAddress());
                cst.setString(3,getApplication());
                cst.setString(4,getUser());
                cst.setInt(5,errorseq);
                cst.setString(6,errordesc);
                cst.setInt(7,errorcode);
                cst.execute();

                // The out values are read back by position after the call completes.
                errorseq = cst.getInt(5);
                errordesc = cst.getString(6);
                errorcode = cst.getInt(7);

                // Same code mapping as the other writers. The one difference is that the
                // LogicException text here puts fixed text plus the class and method names before
                // the procedure's description.
                if (errorcode == 0 || errorcode == 999) {
                    if (errorcode != 0) {
                    throw new DAOException("Tekniskt fel vid anrop till " +
                                               this.getClass().getName() +
                                               ".saveInstPostCode: " +
                                               errordesc, String.valueOf(errorcode),
                                               String.valueOf(errorseq),
                                               "DATABASE_NAME: " +
                                               this.getClass().getName() +
                                               ".saveInstPostCode:");

                    }
                }
                else {
                    throw new LogicException("Logiskt fel vid anrop till " +
                                               this.getClass().getName() +
                                               ".saveInstPostCode: " +
                                               errordesc);
                }
            }
        }
        catch (LogicException e) {
            throw e;
        }
        catch (ParameterException e) {
            throw e;
        }
        catch (Exception e) {
            // Any other exception reaching this clause is wrapped. The message includes the
            // procedure's description when the failure came after execute, and empty text when it
            // came before.
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   this.getClass().getName() +
                                   ".saveInstPostCode: " + errordesc,
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: " + 
                                   this.getClass().getName() +
                                   ".saveInstPostCode:", e);
        }

        finally {
            // Best-effort close; exceptions from closing are ignored.
            try {
                if (cst != null) {
                    cst.close();
                }
            }
            catch (Exception e) {}
        }
    }

}

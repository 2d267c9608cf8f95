/*
 * Reads and writes network concession area rows, each keyed by a pair of network and concession
 * area. Each public method first runs the matching validation inherited from ValidationDAO and
 * throws a ParameterException if it returns any errors. It then works on the caller's Connection,
 * which it never closes. The existence check and the load read ANLADM.INFO_NETWORK_CONCESSION_AREA
 * with a plain SELECT. Create, save and delete call ANLADM stored procedures that report their
 * outcome through three trailing output parameters: a sequence number, a description and an error
 * code.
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

import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaPK;

/**
 * Declares no fields of its own; the application and user names sent to the procedures come from
 * getApplication and getUser on the parent class.
 */
public class OracleNetworkConcessionAreaDAO extends ValidationDAO {

    /**
     * Returns normally only when a row matches both key parts; the selected column is never read,
     * so the query serves as an existence check. ParameterException and DataNotFoundException
     * reach the caller unchanged, and any other failure becomes a DAOException whose code and
     * sequence are both 999.
     */
    public void findNetworkConcessionAreaByPK(NetworkConcessionAreaPK key, Connection conn)
        throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();

        try {
            error = validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            pst = conn.prepareStatement("SELECT MEASURMENT_COLLECTOR_ID " +
                                        "FROM ANLADM.INFO_NETWORK_CONCESSION_AREA " +
                                        "WHERE NETWORK = ? " +
                                        "AND CONCESSION_AREA = ?");
            pst.setString(1, key.getNcaNetwork());
            pst.setString(2, key.getNcaConcessionArea());

            rset = pst.executeQuery();
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find findNetworkConcessionAreaByPK",
                                   String.valueOf(999),
                                   String.valueOf(999),
                                   "DATABASE_NAME: OracleNetworkConcessionAreaDAO.findNetworkConcessionAreaByPK: - Exception", e);
        } finally {
            // Closes the result set before the statement that produced it, and ignores any
            // exception raised while closing.
            try {
                if (rset != null) {
                    rset.close();
                }
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Inserts a new area through ANLADM.CREATENETWORKCONCESSIONAREA. It passes the two key parts,
     * the measurement collector id, the operation central, and the application and user names,
     * then maps the procedure's output code to an exception.
     */
    public void createNetworkConcessionArea(NetworkConcessionAreaBeanData networkconcessionarea, Connection conn) throws
        DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {

            error = validateCreate(networkconcessionarea, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            cst = conn.prepareCall(
                "{call ANLADM.CREATENETWORKCONCESSIONAREA (?,?,?,?,?,?,?,?,?)}");

            // Parameters 7 to 9 are registered as outputs and also given starting values below.
            // The procedure receives zero, an empty string and zero, and writes the sequence,
            // description and code back into the same positions.
            cst.registerOutParameter(7, Types.INTEGER);
            cst.registerOutParameter(8, Types.VARCHAR);
            cst.registerOutParameter(9, Types.INTEGER);

            cst.setString(1, networkconcessionarea.getNcaNetwork());
            cst.setString(2, networkconcessionarea.getNcaConcessionArea());
            cst.setString(3, networkconcessionarea.getNcaMeasurmentCollectorId());
            cst.setString(4, networkconcessionarea.getNcaOperationCentral());
            cst.setString(5, getApplication());
            cst.setString(6, getUser());
            cst.setInt(7, errorseq);
            cst.setString(8, errordesc);
            cst.setInt(9, errorcode);

            cst.execute();

            // These are read back only after execute; they also feed the general catch below, so a
            // failure before this point reports code 0 and sequence 0.
            errorseq = cst.getInt(7);
            errordesc = cst.getString(8);
            errorcode = cst.getInt(9);

            // Code 0 means success and 999 is handled as a technical error below. Any other
            // nonzero code, for example 20, is raised as a LogicException carrying the procedure's
            // description text.
            if ( (errorcode != 0) && (errorcode != 999)) {
                throw new LogicException(errordesc);
            }

            // With a nonzero code, only 999 can reach this check, so this raises a DAOException
            // holding the procedure's description, code 999 and the returned sequence.
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " +
                                       getClass().getName() +
                                       ".createNetworkConcessionArea: " + errordesc,
                                       String.valueOf(errorcode),
                                       String.valueOf(errorseq),
                                       "DATABASE_NAME: OracleNetworkConcessionAreaDAO.createNetworkConcessionArea:");
            }

        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, such as an SQLException from prepareCall or execute, becomes a
            // DAOException with whatever code and sequence were read so far, or 0 and 0 if the
            // call never completed.
            throw new DAOException("Error while trying to store new NetworkConcessionArea",
                                   String.valueOf(errorcode), String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleNetworkConcessionAreaDAO.createNetworkConcessionArea: - Exception", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {}

        }
    }

    /**
     * Fills the measurement collector id and operation central of the given bean from the row that
     * matches its network and concession area. The same bean supplies the key and receives the
     * result.
     */
    public void loadNetworkConcessionArea(NetworkConcessionAreaBeanData networkconcessionarea, Connection conn) throws
        DAOException,
        ConstraintException, DataNotFoundException {

        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new java.util.Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            error = validateLoad(networkconcessionarea, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            pstmt = conn.prepareStatement("SELECT MEASURMENT_COLLECTOR_ID, OPERATION_CENTRAL " +
                                          "FROM ANLADM.INFO_NETWORK_CONCESSION_AREA " +
                                          "WHERE NETWORK = ? " +
                                          "AND CONCESSION_AREA = ?");
            pstmt.setString(1, networkconcessionarea.getNcaNetwork());
            pstmt.setString(2, networkconcessionarea.getNcaConcessionArea());

            rs = pstmt.executeQuery();

            if (!rs.next()) {
                throw new DataNotFoundException("Objektet saknas.");
            } else {
                // A null column is stored as an empty string, so a successful load never leaves
                // these two fields null.
                networkconcessionarea.setNcaMeasurmentCollectorId(rs.getString(1) != null ? rs.getString(1) : "");
                networkconcessionarea.setNcaOperationCentral(rs.getString(2) != null ? rs.getString(2) : "");
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // errorcode and errorseq are never changed in this method, so this DAOException always
            // carries code 0 and sequence 0.
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   getClass().getName() +
                                   ".loadNetworkConcessionArea",
                                   String.valueOf(errorcode), String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleNetworkConcessionAreaDAO.loadNetworkConcessionArea: - Exception", e);
        } finally {

            // The result set and the statement close in separate try blocks, so a failure closing
            // the result set still lets the statement close.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {}
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Updates an existing area through ANLADM.SAVENETWORKCONCESSIONAREA with the same
     * nine-parameter layout as create. It maps codes the same way: 0 returns normally, 999 gives a
     * DAOException, and any other nonzero code gives a LogicException.
     */
    public void saveNetworkConcessionArea(NetworkConcessionAreaBeanData networkconcessionarea, Connection conn) throws
        DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = validateSave(networkconcessionarea, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            cst = conn.prepareCall("{call ANLADM.SAVENETWORKCONCESSIONAREA (?,?,?,?,?,?,?,?,?)}");

            cst.registerOutParameter(7, Types.INTEGER);
            cst.registerOutParameter(8, Types.VARCHAR);
            cst.registerOutParameter(9, Types.INTEGER);

            cst.setString(1, networkconcessionarea.getNcaNetwork());
            cst.setString(2, networkconcessionarea.getNcaConcessionArea());
            cst.setString(3, networkconcessionarea.getNcaMeasurmentCollectorId());
            cst.setString(4, networkconcessionarea.getNcaOperationCentral());
            cst.setString(5, getApplication());
            cst.setString(6, getUser());
            cst.setInt(7, errorseq);
            cst.setString(8, errordesc);
            cst.setInt(9, errorcode);

            cst.execute();
            errorseq = cst.getInt(7);
            errordesc = cst.getString(8);
            errorcode = cst.getInt(9);

            if ( (errorcode != 0) && (errorcode != 999)) {
                throw new LogicException(errordesc);
            }

            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " +
                                       getClass().getName() +
                                       ".saveNetworkConcessionArea: " +
                                       errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                                       "DATABASE_NAME: OracleNetworkConcessionAreaDAO.saveNetworkConcessionArea:");
            }

        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // The message includes errordesc, which is still empty when the failure happened
            // before the outputs were read.
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   getClass().getName() +
                                   ".saveNetworkConcessionArea: " +
                                   errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleNetworkConcessionAreaDAO.saveNetworkConcessionArea:", e);
        } finally {

            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {}

        }
    }

    /**
     * Removes an area through ANLADM.DELETENETWORKCONCESSIONAREA, which takes only the two key
     * parts plus application and user, so the output parameters move to positions 5 to 7.
     */
    public void deleteNetworkConcessionArea(NetworkConcessionAreaBeanData networkconcessionarea, Connection conn) throws
        DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {

            error = validateDelete(networkconcessionarea, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            cst = conn.prepareCall(
                "{call ANLADM.DELETENETWORKCONCESSIONAREA (?,?,?,?,?,?,?)}");

            //Output parameters
            cst.registerOutParameter(5, Types.INTEGER);
            cst.registerOutParameter(6, Types.VARCHAR);
            cst.registerOutParameter(7, Types.INTEGER);

            cst.setString(1, networkconcessionarea.getNcaNetwork());
            cst.setString(2, networkconcessionarea.getNcaConcessionArea());
            cst.setString(3, getApplication());
            cst.setString(4, getUser());
            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);

            cst.execute();

            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);

            // Maps codes the same way as create: 0 succeeds, 999 is a technical error, and
            // anything else raises a LogicException with the procedure's description.
            if ( (errorcode != 0) && (errorcode != 999)) {
                throw new LogicException(errordesc);
            }

            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " +
                                       getClass().getName() +
                                       ".deleteNetworkConcessionArea: " +
                                       errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                                       "DATABASE_NAME: OracleNetworkConcessionAreaDAO.deleteNetworkConcessionArea:");
            }

            //***** Hantera fel *****
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new
                DAOException("Fel vid försök att ta bort en säkring.", String.valueOf(errorcode), String.valueOf(errorseq),
                             "DATABASE_NAME: OracleNetworkConcessionAreaDAO.deleteNetworkConcessionArea: - Exception", e);
            //***** Frigör resurser *****
        } finally {

            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {}
        }

    }

}

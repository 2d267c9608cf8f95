/*
 * Stores and reads note records in ANLADM.INFO_NOTES over a JDBC connection that the caller
 * supplies and that no method here closes. Reads use direct SELECT statements, while create, save
 * and delete call stored procedures in the ANLADM schema. Every public method first runs its
 * matching inherited validate* check and throws a ParameterException carrying the collected error
 * Vector if that Vector is not empty. Each stored-procedure call also passes the inherited
 * application and user values and reads back an error sequence, description and code that decide
 * which exception, if any, the method throws.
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

import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.ejb.entity.notes.NotesPK;

/**
 * The validation checks, getApplication and getUser used below all come from ValidationDAO.
 */
public class OracleNotesDAO extends ValidationDAO {

    /**
     * Only checks that a row with the key's note ID exists: it returns normally on a hit and
     * copies nothing back into the key.
     */
    public void findNotesByPK(NotesPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();

        try {

            error = validateFindByPK(key, conn);

            if (error.size() != 0) {
                throw new com.lannezo.exception.ParameterException("", error);
            }

            // Only the ID column is selected, because the row's presence is all this method needs.
            pst = conn.prepareStatement("SELECT ID " + "FROM ANLADM.INFO_NOTES " + "WHERE ID = ?");
            pst.setString(1, key.getNNotesId());

            rset = pst.executeQuery();
            // An empty result becomes a DataNotFoundException, which the catch below rethrows
            // unchanged rather than wrapping.
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        } catch (com.lannezo.exception.ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, such as an SQLException, is wrapped with error code and sequence
            // both set to 999.
            throw new DAOException("Error while trying to find NotesByPK", String.valueOf(999), String.valueOf(999), "Installationsdatabasen: OracleNotesDAO.findNotesByPK: - Exception", e);
        } finally {
            // Exceptions raised while closing are swallowed, so they cannot replace the result or
            // exception already produced.
            try {
                if (rset != null) {
                    rset.close();
                }
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inserts a note through ANLADM.CREATENotes and writes the ID that the procedure returns back
     * into the given bean.
     */
    public void createNotes(NotesBeanData Notes, Connection conn) throws DAOException, ConstraintException {

        // deklarera
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = validateCreate(Notes, conn);

            if (error.size() != 0) {
                throw new com.lannezo.exception.ParameterException("", error);
            }
            cst = conn.prepareCall("{call ANLADM.CREATENotes (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            // Parameters 1, 14, 15 and 16 must be registered before execute. Because they are also
            // set as inputs below, they act as IN OUT parameters.
            cst.registerOutParameter(1, Types.VARCHAR);
            cst.registerOutParameter(14, Types.INTEGER);
            cst.registerOutParameter(15, Types.VARCHAR);
            cst.registerOutParameter(16, Types.INTEGER);

            // The ID goes in empty; the procedure fills it, and it is read back after execute.
            cst.setString(1, "");
            cst.setString(2, Notes.getNCustomerId());
            cst.setString(3, Notes.getNInstallationId());
            cst.setString(4, Notes.getNNetwork());
            cst.setString(5, Notes.getNRecDate());
            cst.setString(6, Notes.getNCaseId());
            cst.setString(7, Notes.getNUserId());
            cst.setString(8, Notes.getNChannel());
            cst.setString(9, Notes.getNNoteType());
            cst.setString(10, Notes.getNNote());
            cst.setString(11, Notes.getNSubject());
            cst.setString(12, getApplication());
            cst.setString(13, getUser());
            cst.setInt(14, errorseq);
            cst.setString(15, errordesc);
            cst.setInt(16, errorcode);

            cst.execute();

            // The output values can be read only after execute has run.
            Notes.setNNotesId(cst.getString(1));
            errorseq = cst.getInt(14);
            errordesc = cst.getString(15);
            errorcode = cst.getInt(16);

            // Code 0 means success. Any other code except 999 (for example 5) raises a
            // LogicException carrying the procedure's description. Code 999 takes the
            // technical-error branch.
            if ((errorcode != 0) && (errorcode != 999)) {
                throw new LogicException(errordesc);
            } else if (errorcode != 0) {
                // This DAOException is itself caught by the generic handler below and wrapped in a
                // second DAOException with the same code and sequence, since both were already
                // read back.
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createNotes: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleNotesDAO.createNotes:");
            }
        } catch (LogicException e) {
            // LogicException is caught ahead of the generic Exception handler so that business
            // errors reach the caller unwrapped.
            throw e;
        } catch (com.lannezo.exception.ParameterException e) {
            throw e;
        } catch (Exception e) {
            // If the failure happens before execute, the code and sequence reported are both 0,
            // because the locals still hold their starting values.
            throw new DAOException("Error while trying to create new Notes", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleNotesDAO.createNotes: - Exception", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills every field of the given bean from the INFO_NOTES row whose ID matches the bean's note
     * ID.
     */
    public void loadNotes(NotesBeanData Notes, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

        // deklarera
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            error = validateLoad(Notes, conn);

            if (error.size() != 0) {
                throw new com.lannezo.exception.ParameterException("", error);
            }

            // The query is prepared and bound only when the bean's note ID is non-empty.
            if (!"".equals(Notes.getNNotesId())) {
                pstmt = conn.prepareStatement("SELECT ID, CUSTOMER_ID, INSTALLATION_ID, NETWORK, RECDATE, CASE_ID, USER_ID, CHANNEL, NOTE_TYPE,NOTE,SUBJECT " + "FROM ANLADM.INFO_NOTES " + "WHERE ID = ?");
                pstmt.setString(1, Notes.getNNotesId());
            }
            rs = pstmt.executeQuery();

            // No matching row gives a DataNotFoundException, which is rethrown unchanged.
            if (!rs.next()) {
                throw new com.lannezo.exception.DataNotFoundException("Objektet saknas.");
            }

            // Each column that comes back as SQL NULL is stored as an empty string rather than
            // null. Columns are read by position in the SELECT list, so their order must match it.
            Notes.setNNotesId(rs.getString(1) != null ? rs.getString(1) : "");
            Notes.setNCustomerId(rs.getString(2) != null ? rs.getString(2) : "");
            Notes.setNInstallationId(rs.getString(3) != null ? rs.getString(3) : "");
            Notes.setNNetwork(rs.getString(4) != null ? rs.getString(4) : "");
            Notes.setNRecDate(rs.getString(5) != null ? rs.getString(5) : "");
            Notes.setNCaseId(rs.getString(6) != null ? rs.getString(6) : "");
            Notes.setNUserId(rs.getString(7) != null ? rs.getString(7) : "");
            Notes.setNChannel(rs.getString(8) != null ? rs.getString(8) : "");
            Notes.setNNoteType(rs.getString(9) != null ? rs.getString(9) : "");
            Notes.setNNote(rs.getString(10) != null ? rs.getString(10) : "");
            Notes.setNSubject(rs.getString(11) != null ? rs.getString(11) : "");

        } catch (com.lannezo.exception.ParameterException e) {
            throw e;
        } catch (com.lannezo.exception.DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadNotes", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleNotesDAO.loadNotes: - Exception", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
            // The statement is closed in its own try block, so a failure while closing the result
            // set still lets the statement close.
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Removes the note with the bean's ID through ANLADM.DELETENotes. Parameters 4 to 6 carry the
     * same status triple that createNotes uses.
     */
    public void deleteNotes(NotesBeanData Notes, Connection conn) throws DAOException, ConstraintException {

        //deklarera
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = validateDelete(Notes, conn);

            if (error.size() != 0) {
                throw new com.lannezo.exception.ParameterException("", error);
            }

            cst = conn.prepareCall("{call ANLADM.DELETENotes (?,?,?,?,?,?)}");
            cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);

            cst.setString(1, Notes.getNNotesId());
            cst.setString(2, getApplication());
            cst.setString(3, getUser());
            cst.setInt(4, errorseq);
            cst.setString(5, errordesc);
            cst.setInt(6, errorcode);

            // The status values are read right after execute and are then checked by the same rule
            // as in createNotes.
            cst.execute();
            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);

            // A nonzero code other than 999 is a business error and becomes a LogicException. Code
            // 999 becomes a DAOException.
            if ((errorcode != 0) && (errorcode != 999)) {
                throw new LogicException(errordesc);
            } else if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteNotes: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleNotesDAO.deleteNotes:");
            }

        } catch (LogicException e) {
            throw e;
        } catch (com.lannezo.exception.ParameterException e) {
            throw e;
        } catch (Exception e) {
            // The message includes errordesc, which is still an empty string unless the procedure
            // returned before the failure.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteNotes: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleNotesDAO.deleteNotes:", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Updates a note through ANLADM.SAVENOTES. It uses the same 16-parameter layout as
     * createNotes, except that the ID is passed in and not read back.
     */
    public void saveNotes(NotesBeanData Notes, Connection conn) throws DAOException, ConstraintException {

        // deklarera
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = validateSave(Notes, conn);

            if (error.size() != 0) {
                throw new com.lannezo.exception.ParameterException("", error);
            }
            cst = conn.prepareCall("{call ANLADM.SAVENOTES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            // Only the three status parameters are registered for output here. Parameter 1 is a
            // plain input holding the existing note ID.
            cst.registerOutParameter(14, Types.INTEGER);
            cst.registerOutParameter(15, Types.VARCHAR);
            cst.registerOutParameter(16, Types.INTEGER);

            cst.setString(1, Notes.getNNotesId());
            cst.setString(2, Notes.getNCustomerId());
            cst.setString(3, Notes.getNInstallationId());
            cst.setString(4, Notes.getNNetwork());
            cst.setString(5, Notes.getNRecDate());
            cst.setString(6, Notes.getNCaseId());
            cst.setString(7, Notes.getNUserId());
            cst.setString(8, Notes.getNChannel());
            cst.setString(9, Notes.getNNoteType());
            cst.setString(10, Notes.getNNote());
            cst.setString(11, Notes.getNSubject());
            cst.setString(12, getApplication());
            cst.setString(13, getUser());
            cst.setInt(14, errorseq);
            cst.setString(15, errordesc);
            cst.setInt(16, errorcode);

            cst.execute();

            errorseq = cst.getInt(14);
            errordesc = cst.getString(15);
            errorcode = cst.getInt(16);

            // The same status rule applies: 0 returns normally, 999 becomes a DAOException and any
            // other nonzero code becomes a LogicException.
            if ((errorcode != 0) && (errorcode != 999)) {
                throw new LogicException(errordesc);
            } else if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveNotes: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleNotesDAO.saveNotes:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (com.lannezo.exception.ParameterException e) {
            throw e;
        } catch (Exception e) {
            // Any exception other than LogicException and ParameterException is wrapped, including
            // the 999 DAOException thrown above.
            throw new DAOException("Error while trying to create new Notes", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleNotesDAO.createNotes: - Exception", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Maps rows of ANLADM.INFO_INST_CONTACT, keyed by installation id, network, contact id and role
 * id, to and from InstContactBeanData over a JDBC Connection that the caller supplies. Reads use
 * plain SELECT statements. Create, save and delete call stored procedures that report their
 * outcome through three trailing out parameters: a sequence number, a description and a code. The
 * five keyed methods first run an inherited validate check and stop with a ParameterException if
 * it returns any errors. Statements and result sets are closed here, but the connection is never
 * closed or committed, so transaction control stays with the caller.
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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.instcontact.InstContactBeanData;
import se.melritix.kss.ejb.entity.instcontact.InstContactPK;

/**
 * The validation helpers and getApplication/getUser come from ValidationDAO; this subclass adds
 * only the SQL and procedure calls.
 */
public class OracleInstContactDAO extends ValidationDAO {

    public OracleInstContactDAO() {
    }

    /**
     * Returns normally if a row with all four key values exists, and throws DataNotFoundException
     * otherwise; no data is copied into the key object.
     */
    public void findInstContactByPK(InstContactPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();

        try {

            //----------------------------------------------------------------------------------
            // Validate input PK
            // Throws: ConstraintException, ParameterException
            // -----------------------------------------------------------------------------------
            error = validateFindByPK(key, conn);
            // The vector from the validator holds the error entries; any entry at all aborts the
            // call before a statement is prepared, and the same vector travels inside the
            // exception.
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            // -----------------------------------------------------------------------------------

            // -----------------------------------------------------------------------------------
            // Access DB
            // -----------------------------------------------------------------------------------
            str = "SELECT INSTALLATION_ID FROM ANLADM.INFO_INST_CONTACT WHERE INSTALLATION_ID = ? AND NETWORK = ? AND CONTACT_ID = ? AND ROLE_ID = ?";
            pst = conn.prepareStatement(str);
            pst.setString(1, key.getIconInstallationId());
            pst.setString(2, key.getIconNetwork());
            pst.setString(3, key.getIconContactId());
            pst.setString(4, key.getIconRoleId());
            rset = pst.executeQuery();
            // Only the existence of a first row matters, so the empty branch is the success path;
            // further matching rows are ignored.
            if (rset.next()) {
            } else {
                throw new DataNotFoundException("PK saknas");
            }

        } catch (ParameterException e) {
            // ParameterException and DataNotFoundException are rethrown unchanged so they are not
            // swallowed by the catch-all below and turned into a DAOException.
            throw e;
        } catch (DataNotFoundException e) {
            throw e;

            // -----------------------------------------------------------------------------------
            // Catch all other exceptions and throw them as DAOException
            // -----------------------------------------------------------------------------------
        } catch (Exception e) {
            // Any other failure, including SQLException from prepare or execute, is wrapped with
            // code and sequence both fixed at 999.
            throw new DAOException("Error while trying to find InstContactByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstContactDAO.findInstContactByPK: - Exception", e);
        } finally {
            // Closing happens on every path, and close failures are ignored so they cannot hide
            // the exception already in flight.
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
     * Inserts a row through ANLADM.CREATEINSTCONTACT with the four key fields, start and end date,
     * and the application and user names from the base class as IN parameters 1 to 8.
     */
    public void createInstContact(InstContactBeanData instcontact, Connection conn) throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            //----------------------------------------------------------------------------------
            // Validate input
            // Throws: ConstraintException, ParameterException
            // -----------------------------------------------------------------------------------
            error = validateCreate(instcontact, conn);
            // Validation runs before prepareCall, so invalid input never reaches the database.
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            // -----------------------------------------------------------------------------------

            // -----------------------------------------------------------------------------------
            // Access DB
            // -----------------------------------------------------------------------------------
            cst = conn.prepareCall("{call ANLADM.CREATEINSTCONTACT (?,?,?,?,?,?,?,?,?,?,?)}");

            // declare OUT parameters
            cst.registerOutParameter(9, java.sql.Types.INTEGER);
            // Parameters 9 to 11 receive the error sequence, description and code; their JDBC
            // types must match what is later read with getInt and getString.
            cst.registerOutParameter(10, java.sql.Types.VARCHAR);
            cst.registerOutParameter(11, java.sql.Types.INTEGER);

            // put IN parameters
            cst.setString(1, instcontact.getIconInstallationId());
            cst.setString(2, instcontact.getIconNetwork());
            cst.setString(3, instcontact.getIconContactId());
            cst.setString(4, instcontact.getIconRoleId());

            cst.setString(5, instcontact.getIconStartDate());
            cst.setString(6, instcontact.getIconEndDate());

            // Application and user come from the inherited getters, not from the bean, so every
            // write is stamped with the DAO's own context.
            cst.setString(7, getApplication());
            cst.setString(8, getUser());

            // init OUT parameters
            cst.setInt(9, errorseq);
            // Setting a value on a registered out parameter binds it as IN OUT, so the procedure
            // starts with sequence 0, an empty description and code 0.
            cst.setString(10, errordesc);
            cst.setInt(11, errorcode);

            // execute the SP
            cst.execute();

            // retrieve OUT parameters
            errorseq = cst.getInt(9);
            // Reading the out values is only meaningful after execute; reading them earlier would
            // return nothing useful.
            errordesc = cst.getString(10);
            errorcode = cst.getInt(11);

            // Code 0 means success, 999 is treated as a technical error, and any other nonzero
            // code is a business rule refusal; for example, code 5 with description "X" throws
            // LogicException("X").
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }

            // Only code 999 can reach this point, so the DAOException carries "999" and the
            // returned sequence number for tracing.
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createInstContact: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContactDAO.createInstContact:");
            }

            // -----------------------------------------------------------------------------------
            // All other exception are thrown directly (LogicException, ConstraintException, ...)
            // -----------------------------------------------------------------------------------
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;

            // -----------------------------------------------------------------------------------
            // All other undandled exceptions are  thrown as DAOException
            // -----------------------------------------------------------------------------------
        } catch (Exception e) {
            // errorcode and errorseq still hold their initial zeros if the failure happened before
            // the out parameters were read, so the exception then reports "0" and "0".
            throw new DAOException("Error while trying to store new InstContact", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContactDAO.createInstContact: - Exception", e);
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
     * Fills the start and end dates of the given bean from the row that matches its four key
     * fields; the key fields themselves are read, not changed.
     */
    public void loadInstContact(InstContactBeanData instcontact, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null; // For SELECTs
        ResultSet rs = null; // For SELECTs

        try {

            //----------------------------------------------------------------------------------
            // Validate input
            // Throws: ConstraintException, ParameterException
            // -----------------------------------------------------------------------------------
            error = validateLoad(instcontact, conn);
            // Validation uses validateLoad, a different rule set from the find, create, save and
            // delete checks.
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            // -----------------------------------------------------------------------------------

            // -----------------------------------------------------------------------------------
            // Access DB
            // -----------------------------------------------------------------------------------
            String q = "SELECT START_DATE, END_DATE FROM ANLADM.INFO_INST_CONTACT WHERE INSTALLATION_ID = ? AND NETWORK = ? AND CONTACT_ID = ? AND ROLE_ID = ?";
            pstmt = conn.prepareStatement(q);
            pstmt.setString(1, instcontact.getIconInstallationId());
            pstmt.setString(2, instcontact.getIconNetwork());
            pstmt.setString(3, instcontact.getIconContactId());
            pstmt.setString(4, instcontact.getIconRoleId());

            rs = pstmt.executeQuery();
            // A missing row becomes DataNotFoundException; if there are several matching rows,
            // only the first one is used.
            if (rs.next()) {

                // The pre-increment in each getter call advances the column index, so the first
                // line reads column 1 (START_DATE) and the second reads column 2 (END_DATE); the
                // reordering of those two lines or of the SELECT list would swap the dates.
                int i = 0;
                // load data
                instcontact.setIconStartDate((rs.getString(++i) != null) ? rs.getString(i) : "");
                instcontact.setIconEndDate((rs.getString(++i) != null) ? rs.getString(i) : "");

            } else {
                // no loaded data => Not found
                throw new DataNotFoundException("Objektet saknas.");
            }

            // -----------------------------------------------------------------------------------
            // All other exception are thrown directly (LogicException, ConstraintException, ...)
            // -----------------------------------------------------------------------------------
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;

            // -----------------------------------------------------------------------------------
            // All other undandled exceptions are  thrown as DAOException
            // -----------------------------------------------------------------------------------
        } catch (Exception e) {
            // errorcode and errorseq are never changed in this method, so the wrapped exception
            // always reports "0" and "0".
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadInstContact", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContactDAO.loadInstContact: - Exception", e);
        } finally {
            // The result set and the statement are closed in separate try blocks, so a failure
            // while closing the first still lets the second be closed.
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
            } catch (Exception e) {
            }
        }
    }

    /**
     * Updates an existing row through ANLADM.SAVEINSTCONTACT with the same eleven-parameter layout
     * and the same out parameter handling as createInstContact.
     */
    public void saveInstContact(InstContactBeanData instcontact, Connection conn) throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            //----------------------------------------------------------------------------------
            // Validate input
            // Throws: ConstraintException, ParameterException
            // -----------------------------------------------------------------------------------
            error = validateSave(instcontact, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            // -----------------------------------------------------------------------------------

            // -----------------------------------------------------------------------------------
            // Access DB
            // -----------------------------------------------------------------------------------
            cst = conn.prepareCall("{call ANLADM.SAVEINSTCONTACT (?,?,?,?,?,?,?,?,?,?,?)}");

            // declare OUT parameters
            cst.registerOutParameter(9, java.sql.Types.INTEGER);
            cst.registerOutParameter(10, java.sql.Types.VARCHAR);
            cst.registerOutParameter(11, java.sql.Types.INTEGER);

            // put IN parameters
            cst.setString(1, instcontact.getIconInstallationId());
            cst.setString(2, instcontact.getIconNetwork());
            cst.setString(3, instcontact.getIconContactId());
            cst.setString(4, instcontact.getIconRoleId());

            cst.setString(5, instcontact.getIconStartDate());
            cst.setString(6, instcontact.getIconEndDate());

            cst.setString(7, getApplication());
            cst.setString(8, getUser());

            // init OUT parameters
            cst.setInt(9, errorseq);
            cst.setString(10, errordesc);
            cst.setInt(11, errorcode);

            // execute the SP
            cst.execute();

            // retrieve OUT parameters
            errorseq = cst.getInt(9);
            errordesc = cst.getString(10);
            errorcode = cst.getInt(11);

            // Same outcome rule as create: 0 is success, 999 is a technical DAOException, any
            // other code is a LogicException that carries the procedure's description.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }

            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstContact: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContactDAO.saveInstContact:");
            }

            // -----------------------------------------------------------------------------------
            // All other exception are thrown directly (LogicException, ConstraintException, ...)
            // -----------------------------------------------------------------------------------
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;

            // -----------------------------------------------------------------------------------
            // All other undandled exceptions are  thrown as DAOException
            // -----------------------------------------------------------------------------------
        } catch (Exception e) {
            // Unlike create, the wrapper message here includes errordesc, which is still empty if
            // the failure happened before the out parameters were read.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstContact: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContactDAO.saveInstContact:", e);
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
     * Removes a row through ANLADM.DELETEINSTCONTACT. Only the four key fields plus application
     * and user are sent, so the dates in the bean are ignored and the out parameters shift to
     * positions 7 to 9.
     */
    public void deleteInstContact(InstContactBeanData instcontact, Connection conn) throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            //----------------------------------------------------------------------------------
            // Validate input
            // Throws: ConstraintException, ParameterException
            // -----------------------------------------------------------------------------------
            error = validateDelete(instcontact, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            // -----------------------------------------------------------------------------------

            // -----------------------------------------------------------------------------------
            // Access DB
            // -----------------------------------------------------------------------------------
            cst = conn.prepareCall("{call ANLADM.DELETEINSTCONTACT (?,?,?,?,?,?,?,?,?)}");

            // declare OUT parameters
            cst.registerOutParameter(7, java.sql.Types.INTEGER);
            // The positions here must stay in step with the call string, which has nine
            // placeholders, not eleven as in create and save.
            cst.registerOutParameter(8, java.sql.Types.VARCHAR);
            cst.registerOutParameter(9, java.sql.Types.INTEGER);

            // put IN parameters
            cst.setString(1, instcontact.getIconInstallationId());
            cst.setString(2, instcontact.getIconNetwork());
            cst.setString(3, instcontact.getIconContactId());
            cst.setString(4, instcontact.getIconRoleId());

            // The application and user names take positions 5 and 6, where create and save place
            // the dates.
            cst.setString(5, getApplication());
            cst.setString(6, getUser());

            // init OUT parameters
            cst.setInt(7, errorseq);
            cst.setString(8, errordesc);
            cst.setInt(9, errorcode);

            // execute the SP
            cst.execute();

            // retrieve OUT parameters
            errorseq = cst.getInt(7);
            errordesc = cst.getString(8);
            errorcode = cst.getInt(9);

            // The same three-way code classification as create and save, applied to the out values
            // read from positions 7 to 9.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }

            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteInstContact: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContactDAO.deleteInstContact:");
            }

            // -----------------------------------------------------------------------------------
            // All other exception are thrown directly (LogicException, ConstraintException, ...)
            // -----------------------------------------------------------------------------------
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;

            // -----------------------------------------------------------------------------------
            // All other undandled exceptions are  thrown as DAOException
            // -----------------------------------------------------------------------------------
        } catch (Exception e) {
            throw new DAOException("Fel vid f" + (char) 246 + "rs" + (char) 246 + "k att ta bort en s" + (char) 228 + "kring.", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContactDAO.deleteInstContact: - Exception", e);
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
     * Returns every row whose columns equal each non-empty string field of the criteria bean;
     * fields that are null or empty are left out of the filter.
     */
    public Collection searchInstContacts(InstContactBeanData criteria, Connection conn) throws DAOException, ParameterException {
	
	// Only a null criteria object is rejected; a bean with every field empty is accepted and
	// matches all rows.
	if (criteria == null) {
	    Vector err = new Vector(1);
	    err.add("Sökkriteriet får inte vara null!");
	    throw new ParameterException(err);
	} 
	
	// "WHERE 1=1" is always true, so each optional filter can be added with a leading AND,
	// whatever number of filters is chosen.
	StringBuffer query = new StringBuffer (" SELECT ic.installation_id,"+
			"ic.network,"+
			"ic.start_date, "+
			"ic.end_date, "+
			"ic.contact_id, "+
			"ic.role_id "+
			"FROM anladm.info_inst_contact ic  "+
			"WHERE 1=1 "); 
	
	// Holds the bind values in the same order as their placeholders are appended, which the
	// binding loop relies on.
	ArrayList parameters = new ArrayList();
	
	// installation_id
	if (criteria.getIconInstallationId()!=null && !criteria.getIconInstallationId().equals("")) {
	    // For example, with only the installation id "A" and the role id "R" set, the query ends
	    // in "AND ic.installation_id=? AND ic.role_id=?" and the list holds ["A", "R"].
	    query.append(" AND ic.installation_id=? ");
	    parameters.add(criteria.getIconInstallationId());
	}
	
	// contact_id
	if (criteria.getIconContactId()!=null && !criteria.getIconContactId().equals("")) {
	    query.append(" AND ic.contact_id=? ");
	    parameters.add(criteria.getIconContactId());
	}
	
	// end_date
	if (criteria.getIconEndDate()!=null && !criteria.getIconEndDate().equals("")) {
	    query.append(" AND ic.end_date=? ");
	    parameters.add(criteria.getIconEndDate());
	}
	
	// network
	if (criteria.getIconNetwork()!=null && !criteria.getIconNetwork().equals("")) {
	    query.append(" AND ic.network=? ");
	    parameters.add(criteria.getIconNetwork());
	}
	
	// role_id
	if (criteria.getIconRoleId()!=null && !criteria.getIconRoleId().equals("")) {
	    query.append(" AND ic.role_id=? ");
	    parameters.add(criteria.getIconRoleId());
	}
	
	// start_date
	if (criteria.getIconStartDate()!=null && !criteria.getIconStartDate().equals("")) {
	    query.append(" AND ic.start_date=? ");
	    parameters.add(criteria.getIconStartDate());
	}
	
	////////
	//  Do query and set  result
	//
	Collection result = null;
	
	PreparedStatement stat = null;
	ResultSet rs = null;
	try {
	    stat = conn.prepareStatement(query.toString());
	    // JDBC parameter indices start at 1, hence i+1 for list position i.
	    for (int i =0;i<parameters.size();i++) {
		stat.setString(i+1,(String)parameters.get(i));
	    }
	    rs = stat.executeQuery();
	    // The collection is created only after the query succeeds, so no match yields an empty
	    // list rather than null.
	    result = new ArrayList();
	    while (rs.next()) {
		InstContactBeanData data = new InstContactBeanData();
		// Columns are read by name, so the order of the SELECT list does not matter here; null
		// column values are copied as null, unlike loadInstContact, which maps them to "".
		data.setIconContactId(rs.getString("contact_id"));
		data.setIconEndDate(rs.getString("end_date"));
		data.setIconInstallationId(rs.getString("installation_id"));
		data.setIconNetwork(rs.getString("network"));
		data.setIconRoleId(rs.getString("role_id"));
		data.setIconStartDate(rs.getString("start_date"));
		result.add(data);
	    }
	} catch (SQLException e) {
	    // Only SQLException is wrapped here, and the driver message and the method name go into
	    // the DAOException alongside the cause.
	    throw new DAOException("Ett databasfel uppstod när sökningen efter instcontact  utfördes",e.getMessage(),this.getClass().getName()+".searchInstContacts","Anläggningsdatabasen",e);
	} finally {
	    // Each close sits in its own try, so a failure on the statement still lets the result set
	    // close be attempted.
	    try {
		stat.close();
	    } catch (Exception e){}
	    try {
		rs.close();
	    } catch (Exception e){}
	}
	// The returned ArrayList holds one new InstContactBeanData for each matched row, in the order
	// the database returned them.
	return result;
    }
}

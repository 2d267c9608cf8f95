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

import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsPK;

public class OracleFunctionsDAO extends ValidationDAO {


	/**
	 * Validates the contents of functionsPK and tries to find functions if the
	 * PK is valid.
	 * 
	 * @param functionsPK Record to find.
	 */
	public void findFunctionsByPK(FunctionsPK functionsPK, Connection conn ) throws DAOException, ConstraintException, DataNotFoundException {
		
		PreparedStatement pst = null;
		ResultSet rset = null;
		String description="";
		java.util.Vector error = new java.util.Vector();

		try {

			// Validation runs before any statement is prepared, so an invalid key throws
			// ParameterException without touching the database.
			error=validateFindByPK( functionsPK,conn );	 
			if (error.size() != 0) throw new ParameterException("", error);	
		
			pst = conn.prepareStatement("SELECT FUNCTION_DESC FROM ANLADM.INFO_FUNCTIONS WHERE FUNCTION_ID = ?");
			pst.setString(1, functionsPK.getFFunctionId());
			rset = pst.executeQuery();
		
			// A found row only confirms that the key exists; FUNCTION_DESC is not read and the
			// argument is not changed.
			if (rset.next()) return;
			else throw new DataNotFoundException("PK saknas");

		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dfe) { 
			throw dfe;
		} catch (Exception ex) {
			// The literal 999 is used for both code and sequence because no procedure output
			// exists on this path.
			throw new DAOException("Error while trying to find functionsByPK",
					  String.valueOf(999), String.valueOf(999),
					  "Installationsdatabasen: OraclefunctionsDAO.findfunctionsByPK: - Exception", ex);
		} finally {
			// The result set is closed before its statement, and close failures are swallowed so
			// they cannot hide the exception already in flight.
			try {			
				if (rset != null) rset.close();
				if (pst != null) pst.close();
			} catch (Exception ex) {
				//Ignorera
			}
		}
	}


	/**
	 * Validates the function info before creating.
	 * Executes the create through a stored procedure.
	 * 
	 * Sets the functionsId returned by the procedure on the bean
	 * or throws exceptions if validation or stored procedure execution fails
	 * 
	 * @param functions data class with all info
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void createFunctions(FunctionsBeanData functions, Connection conn)
		throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		java.util.Vector error = new java.util.Vector();
			
		try {
			error = validateCreate(functions,conn);
			if (error.size() != 0 ) throw new ParameterException("", error);
		
			cst = conn.prepareCall("{call ANLADM.CREATEFUNCTIONS (?,?,?,?,?,?,?)}");
			// Parameter 1 is both sent and read back, so the procedure can return the function id
			// it actually stored.
			cst.registerOutParameter(1,Types.VARCHAR);
			cst.registerOutParameter(5,Types.INTEGER);
			cst.registerOutParameter(6,Types.VARCHAR);
			cst.registerOutParameter(7,Types.INTEGER); 
			
			cst.setString(1,functions.getFFunctionId());
			cst.setString(2,functions.getFFunctionDesc());
			cst.setString(3,getApplication());
			cst.setString(4,getUser());
			// The error outputs are also passed in with their starting values (0 and ""), so the
			// procedure receives them as in/out parameters.
			cst.setInt(5,errorseq);
			cst.setString(6,errordesc);
			cst.setInt(7,errorcode);
			cst.execute();
			// The bean's id is replaced with the id the procedure returned, even when an error
			// code follows.
			functions.setFFunctionId(cst.getString(1));
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);
 
			// Error codes other than 999 are logic errors
			if (errorcode !=0 && errorcode != 999) throw new LogicException(errordesc);

			// Reached only for 999; the procedure's code and sequence are passed on in the
			// DAOException for tracing.
			if (errorcode != 0) throw new DAOException ("Tekniskt fel vid anrop till "+getClass().getName()+".createfunctions: "+errordesc,
			String.valueOf(errorcode),  String.valueOf(errorseq), "DATABASE_NAME: OraclefunctionsDAO.createfunctions:");
		}
		catch (LogicException le) {
			throw le;
		} catch (ParameterException pe) {
			throw pe;
		} catch (Exception ex) {
			// errorcode and errorseq still hold 0 here if the failure happened before execute
			// returned.
			throw new DAOException("Error while trying to create new functions",
			String.valueOf(errorcode),  String.valueOf(errorseq),
			 "DATABASE_NAME: OraclefunctionsDAO.createfunctions: - Exception",ex);
		} finally {
			try { 
				if (cst != null) cst.close();
			} catch (Exception e) {}
		} //end try - catch - finally
	}


	/**
	 * Gets the naturla/primary keys from the functionsbean and loads info
	 * on this record from DB into the functionsbean
	 * 
	 * @param functions The beandata instance to be filled with values
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void loadFunctions(FunctionsBeanData functions, Connection conn)
		throws DAOException, ConstraintException, DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		java.util.Vector error = new java.util.Vector();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			error = validateLoad(functions, conn);
			if (error.size() != 0)  throw new ParameterException("", error);

			pstmt = conn.prepareStatement ("SELECT FUNCTION_DESC FROM ANLADM.INFO_FUNCTIONS WHERE FUNCTION_ID = ?");
			pstmt.setString(1, functions.getFFunctionId());
		        rs =  pstmt.executeQuery();
			// A NULL description in the database is stored on the bean as an empty string, so
			// callers never see null here.
			if (rs.next()) { functions.setFFunctionDesc((rs.getString(1))!=null?rs.getString(1):""); }
			else throw new DataNotFoundException("Objektet saknas.");

		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dfe) {
			throw dfe;
		} catch (Exception ex) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadfunctions",
					       String.valueOf(errorcode), String.valueOf(errorseq),
					       "DATABASE_NAME: OraclefunctionsDAO.loadfunctions: - Exception",ex);
		} finally {
			// Each resource is closed in its own try, so a failure closing the result set still
			// lets the statement be closed.
			try {
				if (rs != null) rs.close();
			} catch (Exception ex) {
				// Ignorera this...
			}
			try {
				if (pstmt != null) pstmt.close();

			} catch (Exception e) {}

		} //end try - catch - finally
	}


	/**
	 * Validates the delete.
	 * Executes delete through a stored procedure.
	 * 
	 * @param functions bean to delete
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void deleteFunctions(FunctionsBeanData functions, Connection conn)
		throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		java.util.Vector error = new java.util.Vector();
			
		try {
			error = validateDelete(functions,conn);
			if (error.size() != 0) throw new ParameterException("", error);
				cst = conn.prepareCall("{call ANLADM.DELETEFUNCTIONS (?,?,?,?,?,?)}");
				// The procedure has no description parameter, so the error outputs sit at
				// positions 4 to 6, not 5 to 7 as in create and save.
				cst.registerOutParameter(4,Types.INTEGER);
				cst.registerOutParameter(5,Types.VARCHAR);
				cst.registerOutParameter(6,Types.INTEGER);
				cst.setString(1,functions.getFFunctionId());
				cst.setString(2,getApplication());
				cst.setString(3,getUser());
				cst.setInt(4,errorseq);
				cst.setString(5,errordesc);
				cst.setInt(6,errorcode);
				cst.execute();
				errorseq = cst.getInt(4);
				errordesc = cst.getString(5);
				errorcode = cst.getInt(6);

			// Error codes other than 999 are logic errors
			if (errorcode !=0 && errorcode != 999) throw new LogicException(errordesc);

			if (errorcode != 0) throw new DAOException ("Tekniskt fel vid anrop till "+getClass().getName()+".deletefunctions: "+errordesc,
			String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OraclefunctionsDAO.deletefunctions:");
		}
		catch (LogicException le) { throw le; } 
		catch (ParameterException pe) { throw pe; } 
		catch (Exception ex) {
			throw new DAOException ("Tekniskt fel vid anrop till "+getClass().getName()+".deletefunctions: "+errordesc,
			String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OraclefunctionsDAO.deletefunctions:",ex);
		} finally {
			try { 
				if (cst != null) cst.close();
			} catch (Exception e) {}
		} //end try - catch - finally
	}


	/**
	 * Validates the function info before saving.
	 * Executes the save through a stored procedure.
	 * 
	 * Throws exceptions if validation or stored procedure execution fails
	 * 
	 * @param functions data class with all info
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void saveFunctions(FunctionsBeanData functions, Connection conn) throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		java.util.Vector error = new java.util.Vector();
			
		try {
			error = validateSave(functions,conn);
			if (error.size() != 0)	throw new ParameterException("", error);
		
			cst = conn.prepareCall("{call ANLADM.SAVEFUNCTIONS (?,?,?,?,?,?,?)}");
			// Unlike create, the id is input only here, so the bean's id is left as it was.
			cst.registerOutParameter(5,Types.INTEGER);
			cst.registerOutParameter(6,Types.VARCHAR);
			cst.registerOutParameter(7,Types.INTEGER); 
			
			cst.setString(1,functions.getFFunctionId());
			cst.setString(2,functions.getFFunctionDesc());
			cst.setString(3,getApplication());
			cst.setString(4,getUser());
			cst.setInt(5,errorseq);
			cst.setString(6,errordesc);
			cst.setInt(7,errorcode);
			cst.execute();
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);
 
			// Error codes other than 999 are logic errors
			if (errorcode !=0 && errorcode != 999) throw new LogicException(errordesc);

			if (errorcode != 0) throw new DAOException ("Tekniskt fel vid anrop till "+getClass().getName()+".saveFunctions: "+errordesc, String.valueOf(errorcode),
			String.valueOf(errorseq), "DATABASE_NAME: OraclefunctionsDAO.saveFunctions:");
		}
		catch (LogicException le) {
			throw le;
		} catch (ParameterException pe) {
			throw pe;
		} catch (Exception ex) {
			throw new DAOException("Error while trying to create new functions",
			String.valueOf(errorcode),  String.valueOf(errorseq),
			 "DATABASE_NAME: OraclefunctionsDAO.createfunctions: - Exception",ex);
		} finally {
			try { 
				if (cst != null) cst.close();
			} catch (Exception e) {}
		} //end try - catch - finally
	}

}

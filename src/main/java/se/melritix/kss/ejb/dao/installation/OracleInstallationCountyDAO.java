/*
 * Reads and writes county rows for installations. Lookups run a parameterized SELECT on
 * ANLADM.INFO_INSTALLATION_COUNTY, and create, save and delete go through ANLADM stored
 * procedures. Each method first runs the matching validate method inherited from ValidationDAO and
 * stops with a ParameterException carrying the returned list when that list is not empty. The
 * caller supplies the Connection and it is never closed here; each method closes only the
 * statement and result set it opened. The procedure calls share one status protocol: trailing
 * in/out slots return a sequence, a description and a code, and the code decides between normal
 * return, LogicException and DAOException.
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

import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData;
import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyPK;

/**
 * Declares no fields of its own; the application and user names sent to the procedures come from
 * the inherited getApplication and getUser.
 */
public class OracleInstallationCountyDAO extends ValidationDAO {

	/**
	 * Checks only that a row with the key's county exists. COUNTY_NAME is selected but never read,
	 * and a hit simply returns.
	 */
	public void findInstallationCountyByPK(
			InstallationCountyPK key, 
			Connection conn) throws DAOException, ConstraintException,
					DataNotFoundException {
		    PreparedStatement pst = null;
		    ResultSet rset = null;
			String text = "";
			Vector error = new Vector();
			
			try{
			    error = validateFindByPK(key, conn);
			    
				// Any entry in the validation result stops the call before SQL runs, and the whole
				// vector travels inside the ParameterException.
				if(error.size() != 0) {
				  throw new ParameterException("", error);
				}
				
				pst = conn.prepareStatement("SELECT COUNTY_NAME FROM ANLADM.INFO_INSTALLATION_COUNTY WHERE COUNTY = ?");
				pst.setString(1, key.getIcoCounty());
				rset = pst.executeQuery();
				// Only the presence of a first row matters; a missing row becomes
				// DataNotFoundException instead of a quiet return.
				if (rset.next()) {
				  //---nothing
				}else{
				  throw new DataNotFoundException("PK saknas");
				}
				
			} catch (ParameterException e) {
				// Validation and not-found errors are rethrown unchanged so the generic handler
				// below does not wrap them in a DAOException.
				throw e;
			} catch (DataNotFoundException e) {
			    throw e;
			} catch (Exception e) {
				// Any other failure, such as an SQLException from prepare or execute, is wrapped
				// with code and sequence both set to 999.
				throw new DAOException("Error while trying to find findInstallationCountyByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstallationCountyDAO.findInstallationCountyByPK: - Exception", e);
			} finally {
			    try{
			      if(rset != null) rset.close();
			      if(pst != null) pst.close();
				} catch (Exception e){}
			}
			
	}
	
	/**
	 * Inserts a county through ANLADM.CREATEINSTALLATIONCOUNTY. Positions 1 to 4 carry county,
	 * name, application and user, and positions 5 to 7 are in/out status slots.
	 */
	public void createInstallationCounty(
	    InstallationCountyBeanData InstallationCounty, 
		Connection conn) throws DAOException, ConstraintException { 
	  
	    CallableStatement cst = null;
	    String errordesc = "";
	    int errorseq = 0;
	    int errorcode = 0;
	    
	    Vector error = new Vector();
	    
	    try{
			error = validateCreate(InstallationCounty, conn);

			if(error.size() != 0){
			  throw new ParameterException("", error);
			}
			
			cst = conn.prepareCall("{call ANLADM.CREATEINSTALLATIONCOUNTY (?,?,?,?,?,?,?)}");
			cst.registerOutParameter(5, java.sql.Types.INTEGER);
			cst.registerOutParameter(6, java.sql.Types.VARCHAR);
			cst.registerOutParameter(7, java.sql.Types.INTEGER);
			
			cst.setString(1, InstallationCounty.getIcoCounty());
			cst.setString(2, InstallationCounty.getIcoCountyName());
				cst.setString(3, getApplication());
			cst.setString(4, getUser());
			// The status slots are also sent as inputs, starting at 0, an empty string and 0.
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);
			cst.execute();

			// The out values are read right after execute, so later exceptions report the
			// procedure's own code and sequence. A failure before this point reports 0 for both.
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);
    
			// A code of 0 returns normally, 999 goes to the DAOException branch below, and any
			// other code throws a LogicException with the procedure's description. For example,
			// code 5 with description D throws LogicException(D).
			if(errorcode != 0 && errorcode != 999) {
			  throw new LogicException(errordesc);
			}
    
    		if(errorcode != 0) {
    		  throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createInstallationCounty: " + errordesc,
								  String.valueOf(errorcode), 
								  String.valueOf(errorseq), 
								  "DATABASE_NAME: OracleInstallationCountyDAO.createInstallationCounty:");
    		}	
		} catch (LogicException e) {
		  throw e;
		} catch (ParameterException e) {
		  throw e;
		} catch (Exception e) {
    		throw new DAOException("Error while trying to store new InstallationCounty", 
								String.valueOf(errorcode), 
								String.valueOf(errorseq), 
								"DATABASE_NAME: OracleInstallationCountyDAO.createInstallationCounty: - Exception", 
								e);
		} finally {
		  try{
		    if(cst != null) cst.close();
	    } catch (Exception e){}
	  }
	}
	
	/**
	 * Fills the given bean in place. Its county is the lookup key, and on a hit its name is
	 * overwritten with COUNTY_NAME, or with an empty string when the column is NULL.
	 */
	public void loadInstallationCounty(InstallationCountyBeanData InstallationCounty, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			error = this.validateLoad(InstallationCounty, conn);

			if(error.size() != 0){
				throw new ParameterException("", error);
			}

			pstmt = conn.prepareStatement("SELECT COUNTY_NAME FROM ANLADM.INFO_INSTALLATION_COUNTY WHERE COUNTY = ?");
			pstmt.setString(1, InstallationCounty.getIcoCounty());

			rs = pstmt.executeQuery();
			if (rs.next()) {
				InstallationCounty.setIcoCountyName((rs.getString(1) != null ? rs.getString(1) : ""));
			} else {
				throw new DataNotFoundException("Objektet saknas.");
			}
		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// errorcode and errorseq are never reassigned in this method, so this exception
			// reports code 0 and sequence 0.
			throw new DAOException("Tekniskt fel vid anrop till " +
					this.getClass().getName() + ".loadInstallationCounty",
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationCountyDAO.loadInstallationCounty: - Exception",
					e);
		} finally {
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
	 * Updates a county through ANLADM.SAVEINSTALLATIONCOUNTY with the same seven-slot layout and
	 * status handling as createInstallationCounty.
	 */
	public void saveInstallationCounty(
		InstallationCountyBeanData InstallationCounty,
		Connection conn) throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		Vector error = new Vector();

		try {
			error = this.validateSave(InstallationCounty, conn);
			if(error.size() != 0){
			  throw new ParameterException("", error);
			}

			cst = conn.prepareCall("{call ANLADM.SAVEINSTALLATIONCOUNTY (?,?,?,?,?,?,?)}");
			cst.registerOutParameter(5, java.sql.Types.INTEGER);
			cst.registerOutParameter(6, java.sql.Types.VARCHAR);
			cst.registerOutParameter(7, java.sql.Types.INTEGER);

			cst.setString(1, InstallationCounty.getIcoCounty());
			cst.setString(2, InstallationCounty.getIcoCountyName());
			cst.setString(3, this.getApplication());
			cst.setString(4, this.getUser());
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);
			cst.execute();

			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}

			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " +
					this.getClass().getName() + ".saveInstallationCounty: " +
					errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationCountyDAO.saveInstallationCounty:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// errordesc is still empty here unless the procedure had returned before the failure,
			// so the message may end with just the method name.
			throw new DAOException("Tekniskt fel vid anrop till " +
				this.getClass().getName() + ".saveInstallationCounty: " +
				errordesc,
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleInstallationCountyDAO.saveInstallationCounty:",
				e);
		} finally {
			try {
				if (cst != null) cst.close();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Removes a county through ANLADM.DELETEINSTALLATIONCOUNTY. The procedure takes only the
	 * county key, application and user, so the status slots sit at positions 4 to 6.
	 */
	public void deleteInstallationCounty(InstallationCountyBeanData InstallationCounty, Connection conn)
			throws DAOException, ConstraintException {
	    
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
	    
		Vector error = new Vector();
	    
		try {
			error = this.validateDelete(InstallationCounty, conn);
	    
			if(error.size() != 0){
			  throw new ParameterException("", error);
			}
			
			cst = conn.prepareCall("{call ANLADM.DELETEINSTALLATIONCOUNTY (?,?,?,?,?,?)}");
			cst.registerOutParameter(4, java.sql.Types.INTEGER);
			cst.registerOutParameter(5, java.sql.Types.VARCHAR);
			cst.registerOutParameter(6, java.sql.Types.INTEGER);
			cst.setString(1, InstallationCounty.getIcoCounty());
			cst.setString(2, this.getApplication());
			cst.setString(3, this.getUser());
			cst.setInt(4, errorseq);
			cst.setString(5, errordesc);
			cst.setInt(6, errorcode);
			cst.execute();

			// These indexes are one lower than in create and save because no name argument is
			// passed; they must match the registered out parameters.
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			if(errorcode != 0 && errorcode != 999){
				throw new LogicException(errordesc);
		    }

			if(errorcode != 0){
				throw new DAOException("Tekniskt fel vid anrop till " +
					this.getClass().getName() + ".deleteInstallationCounty: " +
					errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationCountyDAO.deleteInstallationCounty:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
	    	throw new DAOException("Fel vid försök att ta bort en säkring.",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleInstallationCountyDAO.deleteInstallationCounty: - Exception",
				e);
		} finally {
			try {
				if (cst != null) cst.close();
			} catch (Exception e) {}
		}
	}	
}

/*
 * Reads and writes municipality rows for installations, keyed by the pair of county and
 * municipality codes. Lookups run a parameterized SELECT on ANLADM.INFO_INST_MUNICIPALITY, and
 * create, save and delete call ANLADM stored procedures. Every method first runs the matching
 * inherited validate method and throws a ParameterException with its error list when that list is
 * not empty, so no SQL runs on rejected input. The caller owns the Connection, and the methods
 * close only the statements and result sets they open. Each procedure call ends with three in/out
 * status slots (sequence, description, code), and the returned code picks between normal return,
 * LogicException and DAOException.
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

import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData;
import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityPK;

public class OracleInstallationMunicipalityDAO extends ValidationDAO {

	/**
	 * Confirms that a row exists for both key parts. The selected name is ignored, and the method
	 * simply returns on a hit.
	 */
	public void findInstallationMunicipalityByPK(
			InstallationMunicipalityPK key, 
			Connection conn) throws DAOException, ConstraintException,
					DataNotFoundException {
		    PreparedStatement pst = null;
		    ResultSet rset = null;
			String str = "";
			Vector error = new Vector();
			
			try{
			    error = validateFindByPK(key, conn);
			    
				if(error.size() != 0) {
				  throw new ParameterException("", error);
				}
				
				// Both columns must match. For example, county 01 with municipality 80 finds
				// nothing if municipality 80 exists only under another county.
				pst = conn.prepareStatement("SELECT MUNICIPALITY_NAME FROM ANLADM.INFO_INST_MUNICIPALITY WHERE COUNTY = ? " +
                    "AND  MUNICIPALITY = ?");
				pst.setString(1, key.getImuCounty());
                pst.setString(2, key.getImuMunicipality());

				rset = pst.executeQuery();
				// Only the first row's presence is tested; no row throws DataNotFoundException.
				if (rset.next()) {
				  //---nothing
				}else{
				  throw new DataNotFoundException("PK saknas");
				}
				
			} catch (ParameterException e) {
				// Validation and not-found errors pass through unchanged so the generic handler
				// does not turn them into a DAOException.
				throw e;
			} catch (DataNotFoundException e) {
			    throw e;
			} catch (Exception e) {
				// Other failures are wrapped with 999 as both code and sequence, independent of
				// any database status.
				throw new DAOException("Error while trying to find findInstallationMunicipalityByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstallationMunicipalityDAO.findInstallationMunicipalityByPK: - Exception", e);
			} finally {
			    try{
			      if(rset != null) rset.close();
			      if(pst != null) pst.close();
				} catch (Exception e){}
			}
			
	}
	
	/**
	 * Inserts a municipality through ANLADM.CREATEINSTMUNICIPALITY. Positions 1 to 5 carry county,
	 * municipality, name, application and user, and positions 6 to 8 are the status slots.
	 */
	public void createInstallationMunicipality(
	    InstallationMunicipalityBeanData InstallationMunicipality, 
		Connection conn) throws DAOException, ConstraintException { 
	  
	    CallableStatement cst = null;
	    String errordesc = "";
	    int errorseq = 0;
	    int errorcode = 0;
	    
	    Vector error = new Vector();
	    
	    try{
			error = validateCreate(InstallationMunicipality, conn);

			if(error.size() != 0){
			  throw new ParameterException("", error);
			}
			
			cst = conn.prepareCall("{call ANLADM.CREATEINSTMUNICIPALITY (?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(6, java.sql.Types.INTEGER);
			cst.registerOutParameter(7, java.sql.Types.VARCHAR);
			cst.registerOutParameter(8, java.sql.Types.INTEGER);
			
			cst.setString(1, InstallationMunicipality.getImuCounty());
			cst.setString(2, InstallationMunicipality.getImuMunicipality());
			cst.setString(3, InstallationMunicipality.getImuMunicipalityName());
			cst.setString(4, this.getApplication());
			cst.setString(5, this.getUser());
			// The status slots double as inputs and start at 0, an empty string and 0.
			cst.setInt(6, errorseq);
			cst.setString(7, errordesc);
			cst.setInt(8, errorcode);
			cst.execute();

			// Reading the out values here, before any check, lets every later exception carry the
			// procedure's code and sequence. A failure before this point leaves both at 0.
			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);
    
			// Code 0 returns normally, 999 reaches the DAOException branch below, and any other
			// value becomes a LogicException with the procedure's description. For example, code 3
			// with description D throws LogicException(D).
			if(errorcode != 0 && errorcode != 999) {
			  throw new LogicException(errordesc);
			}
    
    		if(errorcode != 0) {
    		  throw new DAOException("Tekniskt fel vid anrop till " + 
                  this.getClass().getName() + ".createInstallationMunicipality: " + errordesc,
								  String.valueOf(errorcode), 
								  String.valueOf(errorseq), 
								  "DATABASE_NAME: OracleInstallationMunicipalityDAO.createInstallationMunicipality:");
    		}	
		} catch (LogicException e) {
		  throw e;
		} catch (ParameterException e) {
		  throw e;
		} catch (Exception e) {
    		// The code and sequence reported are the values read back, or 0 if the failure
    		// happened before the procedure returned.
    		throw new DAOException("Error while trying to store new InstallationMunicipality", 
								String.valueOf(errorcode), 
								String.valueOf(errorseq), 
								"DATABASE_NAME: OracleInstallationMunicipalityDAO.createInstallationMunicipality: - Exception", 
								e);
		} finally {
		  try{
		    if(cst != null) cst.close();
	    } catch (Exception e){}
	  }
	}
	
	/**
	 * Fills the given bean in place, using its county and municipality as the key and overwriting
	 * its municipality name on a hit.
	 */
	public void loadInstallationMunicipality(InstallationMunicipalityBeanData InstallationMunicipality, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			error = this.validateLoad(InstallationMunicipality, conn);

			if(error.size() != 0){
				throw new ParameterException("", error);
			}

			pstmt = conn.prepareStatement("SELECT MUNICIPALITY_NAME FROM ANLADM.INFO_INST_MUNICIPALITY WHERE COUNTY = ? " + 
                "AND  MUNICIPALITY = ?");
			pstmt.setString(1, InstallationMunicipality.getImuCounty());
            pstmt.setString(2, InstallationMunicipality.getImuMunicipality());

			rs = pstmt.executeQuery();
			if (rs.next()) {
				// A NULL MUNICIPALITY_NAME is stored as an empty string, so the bean's name is
				// never set to null here.
				InstallationMunicipality.setImuMunicipalityName((rs.getString(1) != null ? rs.getString(1) : ""));
			} else {
				throw new DataNotFoundException("Objektet saknas.");
			}
		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// errorcode and errorseq keep their initial values in this method, so this exception
			// reports code 0 and sequence 0.
			throw new DAOException("Tekniskt fel vid anrop till " +
					this.getClass().getName() + ".loadInstallationMunicipality",
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationMunicipalityDAO.loadInstallationMunicipality: - Exception",
					e);
		} finally {
			// Separate try blocks ensure that a failure closing the result set does not skip
			// closing the statement.
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {}
			try {
				if (pstmt != null) pstmt.close();
			} catch (Exception e) {}
		}
	}

	/**
	 * Updates a municipality through ANLADM.SAVEINSTMUNICIPALITY with the same eight-slot layout
	 * and status handling as createInstallationMunicipality.
	 */
	public void saveInstallationMunicipality(
		InstallationMunicipalityBeanData InstallationMunicipality,
		Connection conn) throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		Vector error = new Vector();

		try {
			error = this.validateSave(InstallationMunicipality, conn);
			if(error.size() != 0){
			  throw new ParameterException("", error);
			}

			cst = conn.prepareCall("{call ANLADM.SAVEINSTMUNICIPALITY (?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(6, java.sql.Types.INTEGER);
			cst.registerOutParameter(7, java.sql.Types.VARCHAR);
			cst.registerOutParameter(8, java.sql.Types.INTEGER);

			cst.setString(1, InstallationMunicipality.getImuCounty());
			cst.setString(2, InstallationMunicipality.getImuMunicipality());
			cst.setString(3, InstallationMunicipality.getImuMunicipalityName());
			cst.setString(4, this.getApplication());
			cst.setString(5, this.getUser());
			cst.setInt(6, errorseq);
			cst.setString(7, errordesc);
			cst.setInt(8, errorcode);
			cst.execute();

			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);

			// The same code rule as create applies: any code other than 0 or 999 throws a
			// LogicException, and 999 throws a DAOException.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}

			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " +
					this.getClass().getName() + ".saveInstallationMunicipality: " +
					errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationMunicipalityDAO.saveInstallationMunicipality:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " +
				this.getClass().getName() + ".saveInstallationMunicipality: " +
				errordesc,
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleInstallationMunicipalityDAO.saveInstallationMunicipality:",
				e);
		} finally {
			try {
				if (cst != null) cst.close();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Removes a municipality through ANLADM.DELETEINSTMUNICIPALITY. The full key is needed but no
	 * name, so the procedure takes seven slots with the status values at positions 5 to 7.
	 */
	public void deleteInstallationMunicipality(InstallationMunicipalityBeanData InstallationMunicipality, Connection conn)
			throws DAOException, ConstraintException {
	    
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
	    
		Vector error = new Vector();
	    
		try {
			error = this.validateDelete(InstallationMunicipality, conn);
	    
			if(error.size() != 0){
			  throw new ParameterException("", error);
			}
			
			cst = conn.prepareCall("{call ANLADM.DELETEINSTMUNICIPALITY (?,?,?,?,?,?,?)}");
			cst.registerOutParameter(5, java.sql.Types.INTEGER);
			cst.registerOutParameter(6, java.sql.Types.VARCHAR);
			cst.registerOutParameter(7, java.sql.Types.INTEGER);
			cst.setString(1, InstallationMunicipality.getImuCounty());
			cst.setString(2, InstallationMunicipality.getImuMunicipality());
			cst.setString(3, this.getApplication());
			cst.setString(4, this.getUser());
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);
			cst.execute();

			// These indexes must stay in step with the registered out parameters, which are one
			// position lower than in create and save.
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			// A code other than 0 or 999 throws a LogicException carrying the procedure's
			// description, and 999 leads to the DAOException below.
			if(errorcode != 0 && errorcode != 999){
				throw new LogicException(errordesc);
		    }

			if(errorcode != 0){
				throw new DAOException("Tekniskt fel vid anrop till " +
					this.getClass().getName() + ".deleteInstallationMunicipality: " +
					errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationMunicipalityDAO.deleteInstallationMunicipality:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
	    	// The wrapped cause is kept, and the code and sequence are the values read back, or 0
	    	// if the procedure never returned.
	    	throw new DAOException("Fel vid försök att ta bort en säkring.",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleInstallationMunicipalityDAO.deleteInstallationMunicipality: - Exception",
				e);
		} finally {
			try {
				if (cst != null) cst.close();
			} catch (Exception e) {}
		}
	}	
}

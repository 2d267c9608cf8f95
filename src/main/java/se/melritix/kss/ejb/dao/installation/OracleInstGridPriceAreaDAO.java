/*
 * Reads and writes rows of ANLADM.INFO_INST_GRID_PRICE_AREA, keyed by installation id, network and
 * start date, on a connection the caller supplies and never closes here. Each public method first
 * runs the matching inherited validate check and throws ParameterException when it returns any
 * messages. The two lookups are plain SELECTs: one only tests that a key exists, and the other
 * copies the found row into the bean. Create, save and delete call stored procedures that report
 * their outcome through trailing output parameters, which are mapped to LogicException or
 * DAOException.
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

import se.melritix.kss.ejb.entity.instgridpricearea.InstGridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.instgridpricearea.InstGridPriceAreaPK;

public class OracleInstGridPriceAreaDAO  extends ValidationDAO {
	
  /**
   * Returns normally when a row with the full key exists. It loads nothing into the key or into
   * any bean, so callers learn the outcome only from whether DataNotFoundException is thrown.
   */
  public void findInstGridPriceAreaByPK (InstGridPriceAreaPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String str = "";
    Vector error = new Vector();
    try{
       error = validateFindByPK(key,conn);
       // Any non-empty result from validation aborts before a statement is prepared, so no SQL
       // runs on a rejected key.
       if(error.size() != 0) throw new ParameterException(error);
       
       pst = conn.prepareStatement("SELECT * FROM ANLADM.INFO_INST_GRID_PRICE_AREA WHERE INSTALLATION_ID = ? AND NETWORK = ? AND START_DATE = ?");
       pst.setString(1,key.getIgpaInstallationId());
       pst.setString(2,key.getIgpaNetwork());
       pst.setString(3,key.getIgpaStartDate());
       rset = pst.executeQuery();
       // Only the presence of a first row matters; no column value is read.
       if (rset.next() != true) throw new DataNotFoundException("PK saknas");

		
    } catch(ParameterException e) {
      // These rethrows keep the exception type, so the catch-all below does not turn it into a
      // DAOException with code 999.
      throw e;
    } catch(DataNotFoundException e) {
      throw e;
    } catch(Exception e) {
      // Any other failure, such as an SQLException from prepare or execute, is wrapped with code
      // and sequence both set to "999".
      throw new DAOException("Error while trying to find InstGridPriceAreaByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstGridPriceAreaDAO.findInstGridPriceAreaByPK: - Exception", e);
	} finally {
		// Close failures are swallowed so they cannot replace the try block's exception or normal
		// return. The result set is closed before its statement.
		try{
			if (rset != null) rset.close();
			if (pst != null) pst.close();
		}catch(Exception e){}
	}
  }
  
	/**
	 * Inserts a row through ANLADM.CREATEINSTGRIDPRICEAREA. Positions 1–5 take the bean fields and
	 * 6–7 take the inherited application and user values. Positions 8–10 return the error
	 * sequence, description and code.
	 */
	public  void createInstGridPriceArea(InstGridPriceAreaBeanData instgridpricearea, Connection conn)
		    throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";

		// These start at 0, 0 and "" and are overwritten only after execute. If the call throws
		// first, the wrapped DAOException reports code "0", sequence "0" and an empty description.
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
	      
		try {  
			error = validateCreate(instgridpricearea,conn);
			if (error.size() != 0)
				throw new ParameterException(error);
				cst = conn.prepareCall("{call ANLADM.CREATEINSTGRIDPRICEAREA (?,?,?,?,?,?,?,?,?,?)}");
				// Positions 8–10 are registered as outputs and also set below, which makes them
				// in-out parameters whose initial values are these zero and empty defaults.
				cst.registerOutParameter(8, Types.INTEGER);
				cst.registerOutParameter(9, Types.VARCHAR);
				cst.registerOutParameter(10, Types.INTEGER);
				cst.setString(1,instgridpricearea.getIgpaInstallationId());
				cst.setString(2,instgridpricearea.getIgpaNetwork());
				cst.setString(3,instgridpricearea.getIgpaStartDate());
				cst.setString(4,instgridpricearea.getIgpaEndDate());
				cst.setString(5,instgridpricearea.getIgpaGridPriceAreaId());
				cst.setString(6,getApplication());
				cst.setString(7,getUser());
				cst.setInt(8,errorseq);
				cst.setString(9,errordesc);
				cst.setInt(10,errorcode);
				cst.execute();
				errorseq = cst.getInt(8);
				errordesc = cst.getString(9);
				errorcode = cst.getInt(10);
			// Code 0 means success and the method returns normally. Any other code except 999, for
			// example 5, becomes a LogicException carrying the procedure's description. Only 999
			// is treated as a technical error and becomes a DAOException with the returned code
			// and sequence.
			if(errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if(errorcode != 0) {
				throw new DAOException(
			"Tekniskt fel vid anrop till " + getClass().getName() +
			".createInstGridPriceArea: " + errordesc,
			String.valueOf(errorcode), String.valueOf(errorseq),
			"DATABASE_NAME: OracleInstGridPriceAreaDAO.createInstGridPriceArea:");
			}
      
		} catch (LogicException e) {
			// Business and validation errors are rethrown unchanged, so the catch-all below does
			// not wrap them.
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(
			"Tekniskt fel vid anrop till " + getClass().getName() +
			".createInstGridPriceArea: " + errordesc,
			String.valueOf(errorcode), String.valueOf(errorseq),
			"DATABASE_NAME: OracleInstGridPriceAreaDAO.createInstGridPriceArea: - Exception", e);
		} finally {
			try {if(cst != null) cst.close();} catch (Exception e) { }
		}
	}
  
	/**
	 * Fills an existing bean in place from one table row. The installation id and network select
	 * the row, and the start date chooses between an exact lookup and the most recent row.
	 */
	public void loadInstGridPriceArea(InstGridPriceAreaBeanData instgridpricearea, Connection conn)
          throws DAOException, ConstraintException, DataNotFoundException {
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
	    Vector error = new Vector();

	    PreparedStatement pstmt = null;
	    ResultSet rs=null;
      
		try {
			error = validateLoad(instgridpricearea,conn);
			if (error.size() != 0) throw new ParameterException("ParameterException in OracleInstGridPriceAreaDAO.loadInstGridPriceArea: ", error );
			// An empty start date selects the row whose START_DATE equals the maximum for the same
			// installation and network, through the correlated subquery. A null start date does
			// not equal "" and so takes the exact-match branch.
			if("".equals(instgridpricearea.getIgpaStartDate())){
				pstmt = conn.prepareStatement("SELECT " + "IT.START_DATE , IT.END_DATE, IT.GRID_PRICE_AREA_ID " + "FROM " +
				"ANLADM.INFO_INST_GRID_PRICE_AREA IT " +
				"WHERE " + "IT.INSTALLATION_ID = ? " + 
				"AND IT.NETWORK = ? " + 
				"AND IT.START_DATE = (SELECT MAX(START_DATE) FROM ANLADM.INFO_INST_GRID_PRICE_AREA WHERE IT.INSTALLATION_ID = INSTALLATION_ID AND IT.NETWORK = NETWORK)");
				pstmt.setString(1,instgridpricearea.getIgpaInstallationId());
				pstmt.setString(2,instgridpricearea.getIgpaNetwork());
			}else{
				// When a start date is given, all three key columns must match exactly.
				pstmt = conn.prepareStatement("SELECT " + "START_DATE, END_DATE, GRID_PRICE_AREA_ID " + 
				"FROM ANLADM.INFO_INST_GRID_PRICE_AREA " +
				"WHERE INSTALLATION_ID = ? AND NETWORK = ? AND START_DATE = ?");
				pstmt.setString(1,instgridpricearea.getIgpaInstallationId());
				pstmt.setString(2,instgridpricearea.getIgpaNetwork());
				pstmt.setString(3,instgridpricearea.getIgpaStartDate());
			}

			rs = pstmt.executeQuery();
			// Also thrown in the latest-row branch when the installation and network have no rows
			// at all.
			if (rs.next() != true) throw new DataNotFoundException("Objektet saknas");
			// Only the first row is read. The start date is overwritten as well, so after a
			// latest-row lookup the bean holds the START_DATE actually found. SQL NULLs become ""
			// in all three fields.
			instgridpricearea.setIgpaStartDate(rs.getString(1)!=null?rs.getString(1):"");
			instgridpricearea.setIgpaEndDate(rs.getString(2)!=null?rs.getString(2):"");
			instgridpricearea.setIgpaGridPriceAreaId(rs.getString(3)!=null?rs.getString(3):"");
			
		} catch (DataNotFoundException e) {
    		throw e;
    	} catch (ParameterException e) {
			throw e;
    	} catch (Exception e) {
			// errorcode and errorseq never change in this method, so this wrapper always reports
			// "0" for both.
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
			+ ".loadInstGridPriceArea", String.valueOf(errorcode), String.valueOf(errorseq),
			"DATABASE_NAME: OracleInstGridPriceAreaDAO.loadInstGridPriceArea: - Exception", e);
    	} finally {
    		try {if(rs != null) rs.close();} catch (Exception e) { }
    		try {if(pstmt != null) pstmt.close();} catch (Exception e) { }
    	}
	}
	
	/**
	 * Updates a row through ANLADM.SAVEINSTGRIDPRICEAREA. It uses the same ten-parameter layout
	 * and outcome mapping as create: 0 returns normally, 999 gives DAOException, and any other
	 * code gives LogicException.
	 */
	public void saveInstGridPriceArea(InstGridPriceAreaBeanData instgridpricearea, Connection conn)
       throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
      
		try {  
			error = validateSave(instgridpricearea,conn);
			// Here the ParameterException carries an empty message together with the validation
			// messages.
			if (error.size() != 0) throw new ParameterException("", error);
			cst= conn.prepareCall("{call ANLADM.SAVEINSTGRIDPRICEAREA(?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(8, Types.INTEGER);
			cst.registerOutParameter(9, Types.VARCHAR);
			cst.registerOutParameter(10, Types.INTEGER);
			cst.setString(1,instgridpricearea.getIgpaInstallationId());
			cst.setString(2,instgridpricearea.getIgpaNetwork());
			cst.setString(3,instgridpricearea.getIgpaStartDate());
			cst.setString(4,instgridpricearea.getIgpaEndDate());
			cst.setString(5,instgridpricearea.getIgpaGridPriceAreaId());
			cst.setString(6,getApplication());
			cst.setString(7,getUser());
			cst.setInt(8,errorseq);
			cst.setString(9,errordesc);
			cst.setInt(10,errorcode);
			cst.execute();
			errorseq = cst.getInt(8);
			errordesc = cst.getString(9);
			errorcode = cst.getInt(10);
			if(errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if(errorcode != 0) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
			".saveInstGridPriceArea: " + errordesc, String.valueOf(errorcode),
			String.valueOf(errorseq),
			"DATABASE_NAME: OracleInstGridPriceAreaDAO.saveInstGridPriceArea:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
			+ ".saveInstGridPriceArea: " + errordesc, String.valueOf(errorcode),
			String.valueOf(errorseq),
			"DATABASE_NAME: OracleInstGridPriceAreaDAO.saveInstGridPriceArea:", e);
		} finally {
			try {if(cst != null) cst.close();} catch (Exception e) { }
		}
	}
  
	/**
	 * Removes a row through ANLADM.DELETEINSTGRIDPRICEAREA, passing only the three key columns
	 * plus application and user. The output parameters therefore sit at positions 6–8.
	 */
	public void deleteInstGridPriceArea(InstGridPriceAreaBeanData instgridpricearea, Connection conn)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
      
		try {  
      
			error = validateDelete(instgridpricearea,conn);
			if (error.size() != 0) throw new ParameterException(error);
			cst= conn.prepareCall("{call ANLADM.DELETEINSTGRIDPRICEAREA (?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(6, Types.INTEGER);
			cst.registerOutParameter(7, Types.VARCHAR);
			cst.registerOutParameter(8, Types.INTEGER);
			cst.setString(1,instgridpricearea.getIgpaInstallationId());
			cst.setString(2,instgridpricearea.getIgpaNetwork());
			cst.setString(3,instgridpricearea.getIgpaStartDate());
			cst.setString(4,getApplication());
			cst.setString(5,getUser());
			cst.setInt(6,errorseq);
			cst.setString(7,errordesc);
			cst.setInt(8,errorcode);
			cst.execute();
			// Outputs are read from 6–8 here, not from 8–10 as in create and save. If the
			// procedure signature changes, these indexes must move together with the registrations
			// above.
			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);
			// The mapping matches create: 0 succeeds, 999 gives a DAOException with the returned
			// code and sequence, and any other non-zero code gives a LogicException.
			if(errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if(errorcode != 0) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
			+ ".deleteInstGridPriceArea: " + errordesc, String.valueOf(errorcode),String.valueOf(errorseq),
			"DATABASE_NAME: OracleInstGridPriceAreaDAO.deleteInstGridPriceArea:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
			+ ".deleteInstGridPriceArea: " + errordesc,String.valueOf(errorcode), String.valueOf(errorseq),
			"DATABASE_NAME: OracleInstGridPriceAreaDAO.deleteInstGridPriceArea:", e);
		} finally {
			try {if(cst != null) cst.close();} catch (Exception e) { }
		}
	}
}

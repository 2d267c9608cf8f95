/*
 * Reads and writes rows of ANLADM.INFO_PROPERTY_DATA_SPECIAL keyed by PROPERTY_SPECIAL_ID, using a
 * connection supplied by the caller that none of these methods closes. Lookup, load and delete run
 * plain SQL. Create and save call stored procedures that report failures through three output
 * parameters (sequence, description, code) rather than through SQL errors. Every method except
 * delete first runs the matching validate method inherited from ValidationDAO, and throws a
 * ParameterException carrying the messages if any come back. Statements and result sets are closed
 * in finally blocks, and close failures are swallowed so they cannot replace the real outcome.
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

import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialPK;

public class OraclePropertyDataSpecialDAO extends se.melritix.kss.ejb.dao.installation.ValidationDAO {
	
	/**
	 * Checks only that a row with the key's id exists; nothing is read back into the key. No row
	 * gives DataNotFoundException and validation messages give a ParameterException, and both pass
	 * through unchanged. Any other failure, including SQL errors, is wrapped in a DAOException
	 * with code and sequence both set to 999.
	 */
	public void findPropertyDataSpecialByPK(PropertyDataSpecialPK key, Connection conn) throws  DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();
		try{
			error = validateFindByPK(key,conn);
			if (error.size()!= 0){
				throw new ParameterException(error);
			}
			pst = conn.prepareStatement("SELECT PROPERTY_SPECIAL_ID FROM ANLADM.INFO_PROPERTY_DATA_SPECIAL WHERE PROPERTY_SPECIAL_ID = ?");
			pst.setString(1,key.getPdsPropertySpecialId());
			rset =  pst.executeQuery();
			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			}

		}catch(ParameterException e) {
           throw e;
		}catch(DataNotFoundException e) {
		   throw e;
		} catch (Exception e) {
			throw new  DAOException("Error while trying to find PropertyDataSpecialByPK", ""+999, ""+999, "DATABASE_NAME: OraclePropertyDataSpecialDAO.createPropertyDataSpecial: - Exception", e);
		} finally {
			try {
				// The result set is closed before its statement. The null checks cover an
				// exception thrown before either was created.
				if (rset != null) rset.close();
				if (pst != null) pst.close();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Inserts a row through ANLADM.CREATEPROPERTYDATASPECIAL and writes the id the procedure
	 * returns back into the bean, so callers read the new key from the same object they passed in.
	 * Parameter 1 is both input and output, 2 to 15 are the bean's fields in a fixed order, and 16
	 * and 17 come from getApplication and getUser.
	 */
	public void createPropertyDataSpecial(PropertyDataSpecialBeanData propertydataspecial, Connection conn)throws  DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc="";
		int errorseq=0;
		int errorcode=0;
		Vector error = new Vector();
		try{
			error=validateCreate(propertydataspecial,conn);
			if (error.size()!= 0){
				throw new ParameterException("",error);
			}
			cst = conn.prepareCall("{call ANLADM.CREATEPROPERTYDATASPECIAL (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			// Registering 1 and 18 to 20 as outputs and also setting them below makes them IN OUT
			// parameters. Their positions must match the procedure's signature.
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(18, Types.INTEGER);
			cst.registerOutParameter(19, Types.VARCHAR);
			cst.registerOutParameter(20, Types.INTEGER);
			cst.setString(1,propertydataspecial.getPdsPropertySpecialId());
			cst.setString(2,propertydataspecial.getPdsStreet());
			cst.setString(3,propertydataspecial.getPdsStreetNo());
			cst.setString(4,propertydataspecial.getPdsLetter());
			cst.setString(5,propertydataspecial.getPdsPostCode());
			cst.setString(6,propertydataspecial.getPdsPostAddress());
			cst.setString(7,propertydataspecial.getPdsBlock());
			cst.setString(8,propertydataspecial.getPdsPlot());
			cst.setString(9,propertydataspecial.getPdsCounty());
			cst.setString(10,propertydataspecial.getPdsMunicipality());
			cst.setString(11,propertydataspecial.getPdsParish());
			cst.setString(12,propertydataspecial.getPdsStairs());
			cst.setString(13,propertydataspecial.getPdsXPosition());
			cst.setString(14,propertydataspecial.getPdsYPosition());
			cst.setString(15,propertydataspecial.getPdsNetwork());
			cst.setString(16,getApplication());
			cst.setString(17,getUser());
			// The error outputs start as 0, empty and 0, so a procedure that leaves them untouched
			// signals success.
			cst.setInt(18, errorseq);
			cst.setString(19, errordesc);
			cst.setInt(20, errorcode);

			cst.execute();
			// The id is read back before the error check, so the bean receives the returned id
			// even when the code then causes an exception.
			propertydataspecial.setPdsPropertySpecialId(cst.getString(1));
			errorseq = cst.getInt(18);
			errordesc = cst.getString(19);
			errorcode = cst.getInt(20);

			// Code 0 is success. Any other code except 999 is a business rule failure reported
			// with the procedure's own text; for example, code 5 gives LogicException(errordesc).
			// Code 999 is a technical error and becomes a DAOException carrying the code and
			// sequence.
			if (errorcode != 0 && errorcode != 999)throw new LogicException (errordesc);
			if (errorcode != 0) throw new  DAOException ("Tekniskt fel vid anrop till " + getClass().getName() + ".createPropertyDataSpecial: "+ errordesc, ""+errorcode, ""+errorseq,"DATABASE_NAME: OraclePropertyDataSpecialDAO.createPropertyDataSpecial:");

		}catch(LogicException e) {
			throw e;
		}catch(ParameterException e) {
			throw e;
		} catch (Exception e) {
			// This wrapper carries whatever code and sequence were read before the failure, or 0
			// and 0 if the call never returned.
			throw new  DAOException("Error while trying to create new propertydataspecial", ""+errorcode, ""+errorseq, "DATABASE_NAME: OraclePropertyDataSpecialDAO.createPropertyDataSpecial: - Exception", e);
		} finally {
			try { if (cst != null) cst.close(); } catch (Exception e) {}
		}
	}


	/**
	 * Updates the row through ANLADM.SAVEPROPERTYDATASPECIAL with the same twenty-parameter layout
	 * as create. Here parameter 1 is input only, so the bean's id is sent and never replaced.
	 * Outputs 18 to 20 follow the same rule: 0 is success, 999 is technical, and any other value
	 * is a rule failure.
	 */
	public void savePropertyDataSpecial(PropertyDataSpecialBeanData propertydataspecial, Connection conn)throws  DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc="";
		int errorseq=0;
		int errorcode=0;
		Vector error = new Vector();
		try{
			error=validateSave(propertydataspecial,conn);
			if (error.size()!= 0){
				throw new ParameterException("",error);
			}
			cst = conn.prepareCall("{call ANLADM.SAVEPROPERTYDATASPECIAL (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(18, Types.INTEGER);
			cst.registerOutParameter(19, Types.VARCHAR);
			cst.registerOutParameter(20, Types.INTEGER);
			cst.setString(1,propertydataspecial.getPdsPropertySpecialId());
			cst.setString(2,propertydataspecial.getPdsStreet());
			cst.setString(3,propertydataspecial.getPdsStreetNo());
			cst.setString(4,propertydataspecial.getPdsLetter());
			cst.setString(5,propertydataspecial.getPdsPostCode());
			cst.setString(6,propertydataspecial.getPdsPostAddress());
			cst.setString(7,propertydataspecial.getPdsBlock());
			cst.setString(8,propertydataspecial.getPdsPlot());
			cst.setString(9,propertydataspecial.getPdsCounty());
			cst.setString(10,propertydataspecial.getPdsMunicipality());
			cst.setString(11,propertydataspecial.getPdsParish());
			cst.setString(12,propertydataspecial.getPdsStairs());
			cst.setString(13,propertydataspecial.getPdsXPosition());
			cst.setString(14,propertydataspecial.getPdsYPosition());
			cst.setString(15,propertydataspecial.getPdsNetwork());
			cst.setString(16,getApplication());
			cst.setString(17,getUser());
			cst.setInt(18, errorseq);
			cst.setString(19, errordesc);
			cst.setInt(20, errorcode);

			cst.execute();
			errorseq = cst.getInt(18);
			errordesc = cst.getString(19);
			errorcode = cst.getInt(20);

			// The same split as in create applies: 999 becomes a DAOException, and other non-zero
			// codes become a LogicException with the procedure's text.
			if (errorcode != 0 && errorcode != 999)throw new LogicException (errordesc);
			if (errorcode != 0) throw new  DAOException ("Tekniskt fel vid anrop till " + getClass().getName() + ".savePropertyDataSpecial: "+ errordesc, ""+errorcode, ""+errorseq,"DATABASE_NAME: OraclePropertyDataSpecialDAO.savePropertyDataSpecial:");

		}catch(LogicException e) {
			throw e;
		}catch(ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new  DAOException("Error while trying to create new propertydataspecial", ""+errorcode, ""+errorseq, "DATABASE_NAME: OraclePropertyDataSpecialDAO.createPropertyDataSpecial: - Exception", e);
		} finally {
			try { if (cst != null) cst.close(); } catch (Exception e) {}
		}
	}


	/**
	 * Fills the bean from the row whose id it already holds, overwriting the fields the SELECT
	 * lists. A missing row gives DataNotFoundException. errorcode and errorseq are never changed
	 * in this method, so the wrapping DAOException always carries 0 and 0.
	 */
	public void loadPropertyDataSpecial(PropertyDataSpecialBeanData propertydataspecial, Connection conn)throws  DAOException, ConstraintException, DataNotFoundException {
		String errordesc="";
		int errorseq=0;
		int errorcode=0;
		Vector error = new Vector();
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		try {
			error=validateLoad(propertydataspecial,conn);
			if (error.size()!= 0){
				throw new ParameterException("",error);
			}//END if
			pstmt = conn.prepareStatement("SELECT STREET, STREETNO, LETTER, POSTCODE, POSTADDRESS, BLOCK, PLOT, COUNTY, MUNICIPALITY, PARISH, STAIRS, X_POSITION, Y_POSITION, NETWORK FROM ANLADM.INFO_PROPERTY_DATA_SPECIAL WHERE PROPERTY_SPECIAL_ID = ?");
			pstmt.setString(1, propertydataspecial.getPdsPropertySpecialId());
			rs = pstmt.executeQuery();
			if( !rs.next() ){
				throw new DataNotFoundException("Objektet saknas.");
			}//END if
			// Column indexes follow the SELECT list order, 1 for STREET through 14 for NETWORK, so
			// adding or reordering columns means renumbering these lines. A SQL NULL becomes an
			// empty string, so no loaded field is left null after a successful load.
			propertydataspecial.setPdsStreet(rs.getString(1)!=null?rs.getString(1):"");
			propertydataspecial.setPdsStreetNo(rs.getString(2)!=null?rs.getString(2):"");
			propertydataspecial.setPdsLetter(rs.getString(3)!=null?rs.getString(3):"");
			propertydataspecial.setPdsPostCode(rs.getString(4)!=null?rs.getString(4):"");
			propertydataspecial.setPdsPostAddress(rs.getString(5)!=null?rs.getString(5):"");
			propertydataspecial.setPdsBlock(rs.getString(6)!=null?rs.getString(6):"");
			propertydataspecial.setPdsPlot(rs.getString(7)!=null?rs.getString(7):"");
			propertydataspecial.setPdsCounty(rs.getString(8)!=null?rs.getString(8):"");
			propertydataspecial.setPdsMunicipality(rs.getString(9)!=null?rs.getString(9):"");
			propertydataspecial.setPdsParish(rs.getString(10)!=null?rs.getString(10):"");
			propertydataspecial.setPdsStairs(rs.getString(11)!=null?rs.getString(11):"");
			propertydataspecial.setPdsXPosition(rs.getString(12)!=null?rs.getString(12):"");
			propertydataspecial.setPdsYPosition(rs.getString(13)!=null?rs.getString(13):"");
			propertydataspecial.setPdsNetwork(rs.getString(14)!=null?rs.getString(14):"");
		}catch(ParameterException e) {
			throw e;
		}catch(DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new  DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadPropertyDataSpecial", ""+errorcode, ""+errorseq, "DATABASE_NAME: OraclePropertyDataSpecialDAO.loadPropertyDataSpecial: - Exception", e);
		} finally {
			// Each close has its own try, so a failing result-set close still lets the statement
			// close.
			try { if (rs !=null ) rs.close(); } catch (Exception e) {}
			try { if (pstmt!=null ) pstmt.close();  } catch (Exception e) {}
		}
	}

	/**
	 * Deletes the row whose id the bean holds.
	 */
	public void deletePropertyDataSpecial(PropertyDataSpecialBeanData propertydataspecial, Connection conn)throws  DAOException, ConstraintException {
		PreparedStatement pst=null;
		try {
			// No validation runs first; the bean's id is bound directly. The update count is
			// ignored, so deleting an id that has no row completes without error.
			pst = conn.prepareStatement("DELETE FROM ANLADM.INFO_PROPERTY_DATA_SPECIAL WHERE PROPERTY_SPECIAL_ID = ?");
			pst.setString(1, propertydataspecial.getPdsPropertySpecialId());
			pst.executeUpdate();
		} catch (Exception e) {
			// Any failure, SQL or otherwise, becomes a DAOException with code and sequence 999.
			throw new  DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deletePropertyDataSpecial", ""+999, ""+999, "DATABASE_NAME: OraclePropertyDataSpecialDAO.deletePropertyDataSpecial: - Exception", e);
		} finally {
			try { if (pst!=null ) pst.close();  } catch (Exception e) {}
		}
	}

}

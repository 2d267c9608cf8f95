/*
 * Reads and writes rows of ANLADM.INFO_PRICE_LIST_CONC_AREA, each keyed by price list id,
 * concession area and start date. Find and load run plain SELECTs, while create, save and delete
 * call ANLADM stored procedures. Those procedures report their outcome through three trailing
 * in/out slots: sequence, description and code. Each method first runs the matching validate
 * method inherited from ValidationDAO and throws ParameterException if it returns any messages,
 * before any statement is prepared. The caller supplies the Connection and keeps it; each method
 * closes only the statements and result sets it opens itself.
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

import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaPK;

/**
 * Takes getApplication, getUser and the validateX checks from ValidationDAO; the application and
 * user values are passed to every stored procedure call.
 */
public class OraclePriceListConcessionAreaDAO extends
		ValidationDAO {

	/**
	 * Only checks that the key exists and returns nothing; a missing row is reported as
	 * DataNotFoundException with the message "PK saknas".
	 */
	public void findPriceListConcessionAreaByPK(PriceListConcessionAreaPK pk,Connection conn)throws DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
      ResultSet rset = null;
      String str = "";
		Vector error = new Vector();
		
		try {
			error = validateFindByPK(pk, conn);
			if (error.size() != 0) throw new ParameterException(error);
			
		    pst = conn.prepareStatement("SELECT PRICE_LIST_ID FROM ANLADM.INFO_PRICE_LIST_CONC_AREA WHERE PRICE_LIST_ID = ? AND CONCESSION_AREA = ? AND START_DATE = ? ");
		    pst.setString(1,pk.getPlcaPriceListId());
		    pst.setString(2,pk.getPlcaConcessionArea());
		    pst.setString(3,pk.getPlcaStartDate());
		    rset = pst.executeQuery();
		    // One row is enough to prove existence, so the result is not read beyond the first
		    // next().
		    if(!rset.next()) throw new DataNotFoundException("PK saknas");
		} catch(ParameterException pe) {
			throw pe;
		} catch(DataNotFoundException de) {
			throw de;
		} catch(Exception e) {
			// Any other failure, such as an SQLException, is wrapped with "999" as both code and
			// sequence, because no procedure result exists here.
			throw new DAOException("Error while trying to find PriceListConcessionAreaByPK",String.valueOf(999),String.valueOf(999),"DATABASE_NAME: OraclePriceListConcessionAreaDAO.findPriceListConcessionAreaByPK: - Exception",e);
		} finally {
			// Close errors are swallowed so they cannot replace the exception already on its way
			// out.
			try {
				if (rset != null) rset.close();
				if (pst != null) pst.close();
			} catch (Exception e) {}
		}
	}

	/**
	 * Inserts a row through CREATEPRICELISTCONCESSIONAREA; the bean supplies all four data
	 * columns, including the end date.
	 */
	public void createPriceListConcessionArea(PriceListConcessionAreaBeanData pricelistconcessionarea, Connection conn)throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		
		try {
			error = validateCreate (pricelistconcessionarea, conn);
			if (error.size() != 0) throw new ParameterException(error);

	      	// Nine placeholders: four data values, application, user, then the sequence,
	      	// description and code slots.
	      	cst = conn.prepareCall("{call ANLADM.CREATEPRICELISTCONCESSIONAREA (?,?,?,?,?,?,?,?,?)}");
	      	// Positions 7 to 9 are registered as OUT and also set as inputs below, so they act as
	      	// in/out parameters that start as 0, "" and 0.
	      	cst.registerOutParameter(7, Types.INTEGER);
			cst.registerOutParameter(8, Types.VARCHAR);
			cst.registerOutParameter(9, Types.INTEGER);

	        // The idx order must match the procedure's parameter order exactly; inserting a value
	        // shifts every later position, including the registered OUT indexes.
	        int idx=1;
	        cst.setString(idx++, pricelistconcessionarea.getPlcaPriceListId());
	        cst.setString(idx++, pricelistconcessionarea.getPlcaConcessionArea());
	        cst.setString(idx++, pricelistconcessionarea.getPlcaStartDate());
	        cst.setString(idx++, pricelistconcessionarea.getPlcaEndDate());
	        cst.setString(idx++, getApplication());
	        cst.setString(idx++, getUser());
	        cst.setInt(idx++, errorseq);
	        cst.setString(idx++, errordesc);
	        cst.setInt(idx++, errorcode);
	        
			cst.execute();
	      
			errorseq     = cst.getInt(7);
	        errordesc    = cst.getString(8);
			errorcode    = cst.getInt(9);
			
			// Code 0 means success. Any other code except 999 is treated as a business rule
			// failure, and the procedure's own description becomes the message. For example, code
			// 12 gives a LogicException, while 999 falls through to the technical DAOException
			// below.
			if (errorcode != 0 && errorcode != 999) throw new LogicException(errordesc);
	      
			if (errorcode != 0) throw new DAOException (
					"Tekniskt fel vid anrop till " + 
					getClass().getName() + ".createPriceListConcessionArea: " +  errordesc,
					(new Integer(errorcode)).toString(),
					(new Integer(errorseq)).toString(),
					"DATABASE_NAME: OraclePriceListConcessionAreaDAO.createPriceListConcessionArea:");
		} catch (LogicException le) {
			throw le;
        } catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {
			// The codes and description hold whatever the procedure returned, or their starting
			// values "" and 0 if the failure happened before those values were read.
			throw new DAOException(
				"Tekniskt fel vid anrop till " + 
				getClass().getName() + ".createPriceListConcessionArea: " + 
				errordesc,
				(new Integer(errorcode)).toString(),
				(new Integer(errorseq)).toString(),
				"DATABASE_NAME: OraclePriceListConcessionAreaDAO.createPriceListConcessionArea: - Exception",e);
		} finally {
	        try { if (cst != null) cst.close();	} catch (Exception ei) {}
		}
	}
	

	/**
	 * Uses the key fields already set on the bean to look up the row, then writes the stored end
	 * date back into that same bean.
	 */
	public void loadPriceListConcessionArea(PriceListConcessionAreaBeanData pricelistconcessionarea, Connection conn)
	throws DAOException, ConstraintException, DataNotFoundException {
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			error = validateLoad (pricelistconcessionarea,conn);
		    // Unlike the other methods, this one adds a message that names the method to the
		    // ParameterException.
		    if (error.size()   !=0) throw new ParameterException("ParameterException in OraclePriceListConcessionAreaDAO.loadPriceListConcessionArea: ", error);
			pstmt = conn.prepareStatement("SELECT END_DATE FROM ANLADM.INFO_PRICE_LIST_CONC_AREA WHERE PRICE_LIST_ID = ? AND CONCESSION_AREA = ? AND START_DATE = ? ");
            pstmt.setString(1,pricelistconcessionarea.getPlcaPriceListId());
            pstmt.setString(2,pricelistconcessionarea.getPlcaConcessionArea());
            pstmt.setString(3,pricelistconcessionarea.getPlcaStartDate());
            rs = pstmt.executeQuery();
            // A missing key gives DataNotFoundException with the message "Objektet saknas", which
            // the caller receives unwrapped.
            if(!rs.next()) throw new DataNotFoundException("Objektet saknas");
            int counter = 0;
            // The pre-increment reads column 1 (END_DATE). A null end date is stored as an empty
            // string, so callers never get null back.
            pricelistconcessionarea.setPlcaEndDate(rs.getString(++counter) != null ? rs.getString(counter) : "");
		} catch(DataNotFoundException dnfe) {
			throw dnfe;
		} catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {
			throw new DAOException(
			"Tekniskt fel vid anrop till " +	getClass().getName() + ".loadPriceListConcessionArea", 
			(new Integer(errorcode)).toString(),
			(new Integer(errorseq)).toString(),
			"DATABASE_NAME: OraclePriceListConcessionAreaDAO.loadPriceListConcessionArea: - Exception",e);
		} finally {
			// The result set and the statement are closed in separate try blocks, so a failure
			// closing the result set still lets the statement close.
			try { if (rs != null)rs.close(); } catch(Exception ei){ }
			try { if (pstmt != null)pstmt.close(); } catch(Exception ei){ }
		}
	}

	/**
	 * Updates a row through SAVEPRICELISTCONCESSIONAREA, using the same nine-slot layout and
	 * error-code rules as create.
	 */
	public void savePriceListConcessionArea(PriceListConcessionAreaBeanData pricelistconcessionarea, Connection conn)throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		
		try {
			error = validateSave(pricelistconcessionarea, conn);
			// An empty message is passed here; the validation messages travel in the vector.
			if (error.size() != 0) throw new ParameterException("",error);
			
			cst = conn.prepareCall("{call ANLADM.SAVEPRICELISTCONCESSIONAREA (?,?,?,?,?,?,?,?,?)}");
		    cst.registerOutParameter(7, Types.INTEGER);
			cst.registerOutParameter(8, Types.VARCHAR);
			cst.registerOutParameter(9, Types.INTEGER);

			int idx = 1;
			cst.setString(idx++, pricelistconcessionarea.getPlcaPriceListId());
			cst.setString(idx++, pricelistconcessionarea.getPlcaConcessionArea());
	        cst.setString(idx++, pricelistconcessionarea.getPlcaStartDate());
	        cst.setString(idx++, pricelistconcessionarea.getPlcaEndDate());
	        cst.setString(idx++, getApplication());
	        cst.setString(idx++, getUser());
	        cst.setInt(idx++, errorseq);
	        cst.setString(idx++, errordesc);
	        cst.setInt(idx++, errorcode);

		    cst.execute();
			errorseq     = cst.getInt(7);
			errordesc    = cst.getString(8);
			errorcode    = cst.getInt(9);
			
			// Same split as create: 0 means success, 999 means a technical failure, and any other
			// code means a business rule failure.
			if (errorcode != 0 && errorcode != 999) throw new LogicException(errordesc);
	      
			if (errorcode != 0) throw new DAOException (
					"Tekniskt fel vid anrop till " + 
					getClass().getName() + ".savePriceListConcessionArea: " +  errordesc,
					(new Integer(errorcode)).toString(),
					(new Integer(errorseq)).toString(),
					"DATABASE_NAME: OraclePriceListConcessionAreaDAO.savePriceListConcessionArea:");
		} catch (LogicException le) {
			throw le;
        } catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {
			throw new DAOException(
				"Tekniskt fel vid anrop till " + 
				getClass().getName() + ".savePriceListConcessionArea: " + 
				errordesc,
				(new Integer(errorcode)).toString(),
				(new Integer(errorseq)).toString(),
				"DATABASE_NAME: OraclePriceListConcessionAreaDAO.savePriceListConcessionArea:",e);
		} finally {
			try { if (cst != null) cst.close(); } catch (Exception ei) { }
		}
	}

	/**
	 * Removes a row through DELETEPRICELISTCONCESSIONAREA, identified by the three key fields
	 * only.
	 */
	public void deletePriceListConcessionArea(PriceListConcessionAreaBeanData pricelistconcessionarea, Connection conn) 
	throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateDelete(pricelistconcessionarea, conn);
			if (error.size() != 0) throw new ParameterException(error);
			
	      	// Only eight placeholders, because no end date is sent; the result slots therefore
	      	// move to positions 6 to 8.
	      	cst = conn.prepareCall("{call ANLADM.DELETEPRICELISTCONCESSIONAREA (?,?,?,?,?,?,?,?)}");

	      	cst.registerOutParameter(6, Types.INTEGER);
			cst.registerOutParameter(7, Types.VARCHAR);
			cst.registerOutParameter(8, Types.INTEGER);
			
			int idx = 1;
	        cst.setString(idx++, pricelistconcessionarea.getPlcaPriceListId());
	        cst.setString(idx++, pricelistconcessionarea.getPlcaConcessionArea());
	        cst.setString(idx++, pricelistconcessionarea.getPlcaStartDate());
	        cst.setString(idx++, getApplication());
	        cst.setString(idx++, getUser());
	        cst.setInt(idx++, errorseq);
	        cst.setString(idx++, errordesc);
	        cst.setInt(idx++, errorcode);

			cst.execute();
	   
			// These read positions must stay aligned with the registrations above; reusing
			// create's 7 to 9 would read the wrong slots.
			errorseq     = cst.getInt(6);
	        errordesc    = cst.getString(7);
			errorcode    = cst.getInt(8);
			
			// The same code 0 and 999 rules as create and save decide between success,
			// LogicException and DAOException.
			if (errorcode != 0 && errorcode != 999) throw new LogicException(errordesc);
	      
			if (errorcode != 0) throw new DAOException (
					"Tekniskt fel vid anrop till " + 
					getClass().getName() + ".deletePriceListConcessionArea: " +  errordesc,
					(new Integer(errorcode)).toString(),
					(new Integer(errorseq)).toString(),
					"DATABASE_NAME: OraclePriceListConcessionAreaDAO.deletePriceListConcessionArea:");
		} catch (LogicException le) {
			throw le;
        } catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {
			throw new DAOException(
				"Tekniskt fel vid anrop till " + 
				getClass().getName() + ".deletePriceListConcessionArea: " + 
				errordesc,
				(new Integer(errorcode)).toString(),
				(new Integer(errorseq)).toString(),
				"DATABASE_NAME: OraclePriceListConcessionAreaDAO.deletePriceListConcessionArea:",e);
		} finally {
			try { if (cst != null) cst.close();	} catch (Exception ei) { }
		}
	}
}

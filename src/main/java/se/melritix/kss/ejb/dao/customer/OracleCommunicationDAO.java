/*
 * Reads and writes a customer's communication entries in KUNDADM.INFO_COMMUNICATION, each
 * identified by a customer id and a communication type. Reads use prepared SELECT statements,
 * while create, save and delete call KUNDADM stored procedures that report back through three
 * in-out parameters: an error sequence, a description and a code. Most methods first run an
 * inherited validation that returns a vector of messages and throw ParameterException when it is
 * not empty. Every method works on the caller's connection, never commits or closes it, and closes
 * only the statements and result sets it opens.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationPK;

public class OracleCommunicationDAO extends CustomerValidationDAO implements CommunicationDAOItf {

    /** 
     * Determine whether a CommunicationBeanData object with specified primary key exists in the persistent store
     *
     * @param key A primary key to an CommunicationBeanData object
     * @exception ParameterException 
     * @exception DataNotFoundException
     * @exception DAOException
     */
    public void findCommunicationByPK(CommunicationPK key,Connection conn)
    throws DAOException,
        ConstraintException,
        DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();

        try {
			error = validateFindByPK(key,conn);
			if( error.size() != 0 ) {
			 	throw new ParameterException("", error);
			}
			
			pst = conn.prepareStatement("SELECT COMMUNICATION " + 
										"FROM KUNDADM.INFO_COMMUNICATION " +
										"WHERE CUSTOMER_ID = ? AND " +
										"COMMUNICATION_TYPE = ?");
			
			pst.setString(1,key.getCoCustomerId());
			pst.setString(2,key.getCoCommunicationType());
			rset = pst.executeQuery();
					
			// Only an existence check: the COMMUNICATION value is selected but never read, and
			// returning normally means a row exists.
			if (rset.next()) {
				rset.close();
				pst.close();				
				return;
			}else{
				// A missing row is reported as DataNotFoundException and rethrown below unwrapped,
				// so callers can tell it apart from database errors.
				throw new DataNotFoundException("PK saknas");								
			}
        }catch(ParameterException e) {
            throw e;
        } catch(DataNotFoundException d) {
            throw d;
        }catch(Exception e) {         
			// The 999 code and sequence here are fixed values, not read from the database.
			throw new DAOException("Error while trying to find CommunicationByPK", 
							String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleCommunicationDAO.findCommunicationByPK: - Exception", e);    
        }finally {
    		try {
    			if (pst!=null) pst.close();	
    			if (rset!=null) rset.close();
            }catch(Exception e){}
        }
    }


    /** 
     * Creates a new CommunicationBeanData from the specified transfer object.
     *
     * @param communication A CommunicationBeanData with its primary key.
     * @exception ParameterException
     * @exception LogicException
     * @exception DAOException
     */
    public void createCommunication(CommunicationBeanData communication,Connection conn)
    throws DAOException, 
    	ConstraintException {
		CallableStatement cst = null;

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		
		try {
			error = validateCreate(communication,conn);
			if( error.size() != 0 ) {
			 	throw new ParameterException("", error);
			}
	
			// Parameters 1 to 5 are inputs; 6 to 8 are registered as outputs and also set to 0,
			// empty and 0, so they act as in-out slots that the procedure fills with the error
			// sequence, description and code.
			cst = conn.prepareCall("{call KUNDADM.CREATECOMMUNICATION (?,?,?,?,?,?,?,?)}");
				
			cst.registerOutParameter(6,java.sql.Types.INTEGER); 
			cst.registerOutParameter(7,java.sql.Types.VARCHAR); 
			cst.registerOutParameter(8,java.sql.Types.INTEGER);

			cst.setString(1,communication.getCoCustomerId());   
			cst.setString(2,communication.getCoCommunicationType());
			cst.setString(3,communication.getCoCommunication()); 
			cst.setString(4, getApplication());
			cst.setString(5, getUser());
			cst.setInt(6,errorseq);        
			cst.setString(7,errordesc);						    
			cst.setInt(8,errorcode);
			cst.execute();    
			// Read back only after execute; if execute throws, the catch below still sees the
			// initial zeros.
			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);           
			// Code 0 is success; 999 becomes a DAOException as a technical failure, and any other
			// nonzero code becomes a LogicException carrying the procedure's description, e.g.
			// code 5 gives LogicException(errordesc).
			if( (errorcode != 0 )&&(errorcode != 999) ) {
				throw new LogicException(errordesc);
			}else if(errorcode != 0) {
			 	throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createCommunication: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".createCommunication:");
			}
		} catch(LogicException le) {
			throw le;
		} catch(ParameterException e) {
			throw e;
		} catch(Exception e) {
			// Any other failure, including SQL errors from prepareCall or execute, is wrapped with
			// whatever error sequence and code were read back so far.
			throw new DAOException("Error while trying to store new Communication", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".createCommunication: - Exception", e);
		} finally {
			try {
				if (cst!=null) cst.close();
			} catch(Exception e){}
		}
	}

    /** 
     * Deletes the CommunicationBeanData object with specified primary key.
     *
     * @param key A primary key referencing the entity data to be deleted.
     * @exception ParameterException
     * @exception LogicException
     * @exception DAOEXception
     */
    public void deleteCommunication(CommunicationPK key,Connection conn)
    throws DAOException, 
    	ConstraintException {
		CallableStatement cst = null;

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			// Delete reuses the primary-key validation rather than a separate delete check.
			error = validateFindByPK(key,conn);
			if( error.size() != 0 ) {
			 	throw new ParameterException("", error);
			}

			// Seven parameters: there is no communication value to pass, so the in-out error slots
			// sit at positions 5 to 7.
			cst = conn.prepareCall("{call KUNDADM.DELETECOMMUNICATION (?,?,?,?,?,?,?)}");
				
			cst.registerOutParameter(5,java.sql.Types.INTEGER); 
			cst.registerOutParameter(6,java.sql.Types.VARCHAR); 
			cst.registerOutParameter(7,java.sql.Types.INTEGER);

			cst.setString(1,key.getCoCustomerId());   
			cst.setString(2,key.getCoCommunicationType());
			cst.setString(3, getApplication());
			cst.setString(4, getUser());
			cst.setInt(5,errorseq);        
			cst.setString(6,errordesc);						    
			cst.setInt(7,errorcode);
			cst.execute();    
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);           

			// Same mapping as createCommunication: 999 is technical, any other nonzero code is a
			// LogicException.
			if( (errorcode != 0 )&&(errorcode != 999) ) {
				throw new LogicException(errordesc);
			}else if(errorcode != 0) {
			 	throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteCommunication: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".deleteCommunication:");
			}
		} catch(LogicException le) {
			throw le;
		} catch(ParameterException e) {
			throw e;
		} catch(Exception e) {
			throw new DAOException("Error while trying to delete a Communication", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".deleteCommunication: - Exception", e);
		} finally {
			try {
				if (cst!=null) cst.close();
			} catch(Exception e){}
		}
	}

	/**
	 * Loads the Communication from KUNDADM.INFO_COMMUNICATION
	 * @param communication CommunicationBeanData containing representative key for the entity to load
	 * @throws ParameterException 
	 * @throws DataNotFoundException if communication not found
	 * @throws DAOException if database operation fails 
	*/
	public void loadCommunication(CommunicationBeanData communication, Connection conn) throws DAOException, 
		ConstraintException, DataNotFoundException{
			
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
				
		try{			
			error = validateLoad(communication,conn);
			
			if(error.size() != 0 ) {
				throw new ParameterException("", error);
			}
			
			pstmt = conn.prepareStatement(
				"SELECT COMMUNICATION " +
				"FROM KUNDADM.INFO_COMMUNICATION " +
				"WHERE CUSTOMER_ID = ? AND " + 
				"COMMUNICATION_TYPE = ?");
			
			pstmt.setString(1, communication.getCoCustomerId()); // Supply values for the bind variables
			pstmt.setString(2, communication.getCoCommunicationType());
			
			rs = pstmt.executeQuery(); // Query communication record
		
			// A missing row raises DataNotFoundException instead of leaving the bean untouched.
			if(rs.next()){
				// A null column is stored as an empty string.
				communication.setCoCommunication(rs.getString(1) != null ? rs.getString(1) : ""); // Move column data to container
			}else // No communication record found?
				throw new DataNotFoundException("Objektet saknas."); // Generate exception
						
		}catch(ParameterException e){
			throw e;
		}catch(DataNotFoundException dnfe){
			throw dnfe;
		}catch(Exception e){
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadCommunication", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".loadCommunication: - Exception", e);
		}finally{
			try{if(rs!=null)rs.close();}catch(Exception ig){}
			try{if(pstmt!=null)pstmt.close();}catch (Exception ig){}
		}
	}

	/**
	 * Collect all Communication objects that belong to a certain customer
	 * @param communication CommunicationBeanData containing the customer id
	 * @throws ParameterException 
	 * @throws DAOException if database operation fails 
	*/
	public HashMap getCommunication(CommunicationBeanData communication, Connection conn) throws DAOException, ConstraintException{

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		HashMap hm = new HashMap();
		Vector error = new Vector();
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
				
		try{			
	
			if(error.size() != 0 ) {
				throw new ParameterException("", error);
			}
			
			pstmt = conn.prepareStatement(
				"SELECT COMMUNICATION_TYPE, COMMUNICATION " +
				"FROM KUNDADM.INFO_COMMUNICATION " +
				"WHERE CUSTOMER_ID = ?"
			);
			
			pstmt.setString(1, communication.getCoCustomerId()); // Supply values for the bind variables
			
			rs = pstmt.executeQuery(); // Query communication records
		
			while(rs.next()){
				// Keyed by communication type, so the map holds one entry per type; if several
				// rows share a type, the later row replaces the earlier one.
				hm.put(rs.getString(1), new CommunicationBeanData(communication.getCoCustomerId(), rs.getString(1) != null? rs.getString(1) : "", rs.getString(2) != null ? rs.getString(2) : "")); // Move column data to container
			}
			
			// Returns an empty map when the customer has no communication rows.
			return hm;
						
		}catch(ParameterException e){
			throw e;
		}catch(Exception e){
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".getCommunication", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".getCommunication: - Exception", e);
		}finally{
			try{if(rs!=null)rs.close();}catch(Exception ig){}
			try{if(pstmt!=null)pstmt.close();}catch (Exception ig){}
		}
	}


	/**
	 * Performs a saveCommunication operation on the database (change Communication row, but not key)
	*/
	public void saveCommunication(CommunicationBeanData communication,Connection conn)
	throws DAOException, 
		ConstraintException {
		
		CallableStatement cst = null;

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		
		try {
			// Validated with validateSave; the customer id and communication type select the row
			// that the procedure updates.
			error = validateSave(communication,conn);
			if( error.size() != 0 ) {
			 	throw new ParameterException("", error);
			}
	
			// Same eight-parameter layout as CREATECOMMUNICATION, with the in-out error slots at
			// positions 6 to 8.
			cst = conn.prepareCall("{call KUNDADM.SAVECOMMUNICATION (?,?,?,?,?,?,?,?)}");
			
			cst.registerOutParameter(6,java.sql.Types.INTEGER); 
			cst.registerOutParameter(7,java.sql.Types.VARCHAR); 
			cst.registerOutParameter(8,java.sql.Types.INTEGER);

			cst.setString(1,communication.getCoCustomerId());   
			cst.setString(2,communication.getCoCommunicationType());
			cst.setString(3,communication.getCoCommunication()); 
			cst.setString(4, getApplication());
			cst.setString(5, getUser());
			cst.setInt(6,errorseq);        
			cst.setString(7,errordesc);						    
			cst.setInt(8,errorcode);
			cst.execute();    
			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);           

			// Same mapping as create and delete: 999 is a DAOException, any other nonzero code a
			// LogicException.
			if( (errorcode != 0 )&&(errorcode != 999) ) {
				throw new LogicException(errordesc);
			}else if(errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveCommunication: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".saveCommunication:");
			}

		} catch(LogicException e) {
			throw e;
		} catch(ParameterException e) {
			throw e;
		} catch(Exception e) {
			// Unlike create and delete, this wrapper puts the procedure's error description into
			// its message when one was read back.
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveCommunication: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".saveCommunication:", e);
		} finally {
			try {if (cst!=null) cst.close();}
			catch(Exception e){}
		}
	}
}

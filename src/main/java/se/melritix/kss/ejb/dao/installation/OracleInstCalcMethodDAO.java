/*
 * Reads and writes installation calculation-method rows, keyed by installation id, network and
 * start date, on a JDBC connection the caller supplies. Reads query ANLADM.INFO_INST_CALC_METHOD
 * directly. Create, save and delete call ANLADM stored procedures, which report their outcome
 * through three trailing parameters: error sequence, description and code. Most operations first
 * run a validation routine from the ValidationDAO superclass and throw ParameterException with its
 * error list when that list is non-empty. Statements and result sets are closed in every method,
 * but the connection is never closed or committed here, so the caller owns it and its transaction.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodPK;
import se.melritix.kss.util.KSSUtil;


/**
 * The class declares no fields of its own; each method works only from its parameters and from the
 * application and user values it gets from the superclass.
 */
public class OracleInstCalcMethodDAO extends ValidationDAO {

	/**
	 * Checks only that a row with the key's installation id, network and start date exists.
	 * Nothing is copied back into the key, so a normal return means the row was found and
	 * DataNotFoundException means it is absent.
	 */
	public void findInstCalcMethodByPK(InstCalcMethodPK key, Connection conn)throws DAOException, ConstraintException, DataNotFoundException{

		
		PreparedStatement pst = null;
		ResultSet rset = null;		
		
		Vector error = new Vector();

		
		
		try { 
	    
            
 		    // An empty vector means the key passed validation; any entry aborts with
 		    // ParameterException before a statement is prepared, and the first catch rethrows it
 		    // unchanged.
 		    error = validateFindByPK(key, conn);

            if (error.size() != 0) 
				throw new ParameterException(error);   
		
                    pst = conn.prepareStatement(
                    "SELECT CALCULATION_METHOD "
                    + "FROM ANLADM.INFO_INST_CALC_METHOD "
                    + "WHERE "
                    + "INSTALLATION_ID = ? AND "
                    + "NETWORK = ? AND "
                    + "START_DATE = ?"
                    );
                                   
                    pst.setString(1, key.getIcmInstallationId());
                    pst.setString(2, key.getIcmNetwork());
                    pst.setString(3, key.getIcmStartDate());
    
            rset = pst.executeQuery();
            
            // Only the presence of a first row matters; the selected column is never read.
            if(rset.next()){
            }
            else {
                // Because this is thrown inside the try, the general handler would otherwise wrap
                // it; the dedicated catch below lets it reach the caller unchanged.
                throw new DataNotFoundException("PK saknas");    
            }      
        }
		catch(ParameterException e){ throw e; }
		catch(DataNotFoundException e){ throw e; }	
		catch(Exception e){ throw new DAOException("Error while trying to find InstCalcMethodByPK",
												String.valueOf(999),
												String.valueOf(999),
		                                    	"DATABASE_NAME: OracleInstCalcMethodDAO.findInstCalcMethodByPK: - Exception",
		                                    	e); }
		finally{
			// Close failures are swallowed so they cannot replace the result or the exception
			// already leaving the method.
			try{
				if(rset != null) rset.close();
				if(pst != null) pst.close();
			}catch(Exception ignoreExp){}
		}

					
	}
	
	/**
	 * Inserts a row through ANLADM.CREATEINSTCALCMETHOD, passing the bean's six fields plus the
	 * application and user. It then turns the procedure's returned error code into either success
	 * or an exception.
	 */
	public void createInstCalcMethod(InstCalcMethodBeanData instcalcmethod, Connection conn) throws DAOException, ConstraintException{

		CallableStatement cst = null;
				
		// These values are sent into the in-out positions. If the call fails before they are read
		// back, they stay at these values and appear that way in the wrapped error.
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		
		Vector error = new Vector();
		
		
		try{ 
			
			error = validateCreate(instcalcmethod,conn);
			
			if (error.size() != 0)
				throw new ParameterException(error);   

			// Eleven placeholders: six data values, then application and user, then error
			// sequence, description and code in positions 9 to 11.
			cst = conn.prepareCall("{call ANLADM.CREATEINSTCALCMETHOD (?,?,?,?,?,?,?,?,?,?,?)}");  

			// Positions 9 to 11 are both registered for output and given starting values below,
			// which makes them IN OUT parameters of the procedure.
			cst.registerOutParameter(9, java.sql.Types.INTEGER);
			cst.registerOutParameter(10,java.sql.Types.VARCHAR);
			cst.registerOutParameter(11,java.sql.Types.INTEGER);
			cst.setString(1, instcalcmethod.getIcmInstallationId());
			cst.setString(2, instcalcmethod.getIcmNetwork());
			cst.setString(3, instcalcmethod.getIcmStartDate());
			
			cst.setString(4, instcalcmethod.getIcmEndDate());
			cst.setString(5, instcalcmethod.getIcmCalculationMethod());
			cst.setString(6, instcalcmethod.getIcmMeasureMethod());
			
			cst.setString(7, getApplication());
			cst.setString(8, getUser());  
			cst.setInt(9, errorseq);
			cst.setString(10, errordesc);
			cst.setInt(11, errorcode);

			cst.execute();
			
			// Read back only after execute succeeds. If execute throws, the general handler
			// reports code 0 and sequence 0.
			errorseq = cst.getInt(9);
			errordesc = cst.getString(10);
			errorcode = cst.getInt(11);
				
			// Code 0 is success and 999 is a technical failure. For example, code 999 passes this
			// test, is non-zero, and throws DAOException. Code 231 skips both branches and returns
			// normally. Any other code becomes a LogicException.
			if(errorcode==0||errorcode==999){
				// The specific catches below do not match this DAOException, so it reaches the
				// general handler and becomes the cause of a second DAOException with the same
				// message, code and sequence.
				if (errorcode != 0)
					throw new DAOException("Tekniskt fel vid anrop till "
											+ getClass().getName()
											+ ".createInstCalcMethod: " + errordesc, 
											String.valueOf(errorcode),
											String.valueOf(errorseq),	
											"DATABASE_NAME: OracleInstCalcMethodDAO.createInstCalcMethod:");
			} 
			// error code 231 from the procedure is not treated as an error
			else if(errorcode!=231){
				// LogicException carries only the procedure's description; the code and sequence
				// are not passed on.
				throw new LogicException(errordesc);
			}
			
		}
		catch(LogicException e){throw e;}
		catch(ParameterException e){throw e;}
		catch(Exception e){ throw new DAOException("Tekniskt fel vid anrop till " 
												+ getClass().getName() 
												+ ".createInstCalcMethod: " + errordesc,
												String.valueOf(errorcode),
												String.valueOf(errorseq),
												"DATABASE_NAME: OracleInstCalcMethodDAO.createInstCalcMethod: - Exception",
												e); }
		finally{
			try{ if(cst != null) cst.close(); }catch(Exception ignoreExp){}
		}					
	}


	
	/**
	 * Fills the given bean from the database using its installation id, network and, when present,
	 * its start date. With a blank start date it instead loads the row with the latest start date
	 * for that installation and network.
	 */
	public void loadInstCalcMethod(InstCalcMethodBeanData instcalcmethod, Connection conn) 
		throws DAOException, ConstraintException,DataNotFoundException{
		
		
		// Neither value is changed in this method, so a wrapped failure always reports code 0 and
		// sequence 0.
		int errorseq = 0;
		int errorcode = 0;
		
		Vector error = new Vector();
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
			
			error = validateLoad(instcalcmethod,conn);
			
			if (error.size() != 0) 
				throw new ParameterException(
				  "ParameterException in OracleInstCalcMethodDAO.loadInstCalcMethod: "
				  , error);
			
			// Selects the query. Example: if rows for the pair start at A and at a later B, a
			// blank start date yields B's row, and B's start date is then written into the bean.
			if (KSSUtil.isBlank(instcalcmethod.getIcmStartDate())){
			
				
                // The correlated subquery takes MAX(START_DATE) over rows with the same
                // installation id and network as the outer row, so only rows carrying that latest
                // start date qualify.
                pstmt = conn.prepareStatement(
                		
                "SELECT IM.START_DATE , IM.END_DATE, IM.CALCULATION_METHOD, IM.MEASURE_METHOD "
                + "FROM ANLADM.INFO_INST_CALC_METHOD IM "
                + "WHERE "
                + "IM.INSTALLATION_ID = ? AND "
                + "IM.NETWORK = ? AND "
                + "IM.START_DATE = (SELECT MAX(START_DATE) FROM ANLADM.INFO_INST_CALC_METHOD "
                + "WHERE IM.INSTALLATION_ID = INSTALLATION_ID "
                + "AND IM.NETWORK = NETWORK)");

                pstmt.setString(1, instcalcmethod.getIcmInstallationId());
                pstmt.setString(2, instcalcmethod.getIcmNetwork());
			
			
			
        	}				
        	else{				
                // Exact lookup by the full three-part key.
                pstmt = conn.prepareStatement(
                        
                        "SELECT START_DATE, END_DATE, CALCULATION_METHOD, MEASURE_METHOD "
                        + "FROM ANLADM.INFO_INST_CALC_METHOD "
                        + "WHERE "
                        + "INSTALLATION_ID = ? "
                        + "AND NETWORK = ? "
						+ "AND START_DATE = ?");
                
            	pstmt.setString(1, instcalcmethod.getIcmInstallationId());
            	pstmt.setString(2, instcalcmethod.getIcmNetwork());
            	
            	pstmt.setString(3, instcalcmethod.getIcmStartDate());
            					
			}
			
			
			rs = pstmt.executeQuery();
	
			// Only the first row is read. Its start date is written back as well, which fills the
			// bean in the latest-row case where it had none. NULL columns become empty strings, so
			// none of these four fields is left null.
			if (rs.next()) {
				instcalcmethod.setIcmStartDate(rs.getString(1)!= null ? rs.getString(1) : "");
				instcalcmethod.setIcmEndDate(rs.getString(2)!= null ? rs.getString(2) : "");
				instcalcmethod.setIcmCalculationMethod(rs.getString(3)!= null ? rs.getString(3) : "");
				instcalcmethod.setIcmMeasureMethod(rs.getString(4)!= null ? rs.getString(4) : "");
			}
			else
				throw new DataNotFoundException("Objektet saknas");
			
		}			
        catch (DataNotFoundException e) {throw e;} 
        catch (ParameterException e) {throw e;} 
		catch(Exception e){throw new DAOException("Tekniskt fel vid anrop till "
										            + getClass().getName() 
										            + ".loadInstCalcMethod",
										            String.valueOf(errorcode),
										            String.valueOf(errorseq),
										     		"DATABASE_NAME: OracleInstCalcMethodDAO.loadInstCalcMethod: - Exception",
										     		e);
		}
		finally{
            // Each close has its own try, so a failure closing the result set still lets the
            // statement be closed.
            try {if (rs != null) rs.close();} catch (Exception ignoreRSExp) {}
            try {if (pstmt != null) pstmt.close();} catch (Exception ignoreSTMTExp) {}
			
		}			
		
	}
	
	
	
	/**
	 * Updates through ANLADM.SAVEINSTCALCMETHOD using the same eleven-parameter layout as create.
	 * Unlike create, every non-zero code other than 999, including 231, throws LogicException.
	 */
	public void saveInstCalcMethod(InstCalcMethodBeanData instcalcmethod, Connection conn) throws DAOException, ConstraintException{
		

		CallableStatement cst = null;
				
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		
		try{ 
			
			error = validateSave(instcalcmethod,conn);
			
			if (error.size() != 0)
				throw new ParameterException("", error);   

			
			
			cst = conn.prepareCall("{call ANLADM.SAVEINSTCALCMETHOD(?,?,?,?,?,?,?,?,?,?,?)}");  

            cst.registerOutParameter(9, java.sql.Types.INTEGER);
            cst.registerOutParameter(10,java.sql.Types.VARCHAR);
            cst.registerOutParameter(11,java.sql.Types.INTEGER);
            cst.setString(1, instcalcmethod.getIcmInstallationId());
            cst.setString(2, instcalcmethod.getIcmNetwork());
            cst.setString(3, instcalcmethod.getIcmStartDate());
            
            cst.setString(4, instcalcmethod.getIcmEndDate());
            cst.setString(5, instcalcmethod.getIcmCalculationMethod());
            cst.setString(6, instcalcmethod.getIcmMeasureMethod());
            
            cst.setString(7, getApplication());
            cst.setString(8, getUser());  
            cst.setInt(9, errorseq);
            cst.setString(10, errordesc);
            cst.setInt(11, errorcode);

            cst.execute();
            
            errorseq = cst.getInt(9);
            errordesc = cst.getString(10);
            errorcode = cst.getInt(11);	

			// Any code besides 0 and 999 is a business error; the only non-zero value left after
			// that is 999. Example: code 231 throws LogicException here, while create accepts it.
			// The DAOException for 999 is caught by the general handler and rewrapped, as in
			// create.
			if(errorcode!=0&&errorcode!=999){
				throw new LogicException(errordesc);
			} 
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
											+ getClass().getName()
											+ ".saveInstCalcMethod: " + errordesc, 
											String.valueOf(errorcode),
											String.valueOf(errorseq),	
											"DATABASE_NAME: OracleInstCalcMethodDAO.saveInstCalcMethod:");
		}
		catch(LogicException e){throw e;}
		catch(ParameterException e){throw e;}
		catch(Exception e){ throw new DAOException("Tekniskt fel vid anrop till " 
												+ getClass().getName() 
												+ ".saveInstCalcMethod: " + errordesc,
												String.valueOf(errorcode),
												String.valueOf(errorseq),
												"DATABASE_NAME: OracleInstCalcMethodDAO.saveInstCalcMethod:",
												e); }
		finally{
			try{ if(cst != null) cst.close(); }catch(Exception ignoreExp){}
		}					
		
		
	}
	
	/**
	 * Removes the row identified by installation id, network and start date through
	 * ANLADM.DELETEINSTCALCMETHOD. Only the bean's key fields are sent, and the error codes are
	 * handled the same way as in save.
	 */
	public void deleteInstCalcMethod(InstCalcMethodBeanData instcalcmethod, Connection conn)
		throws DAOException, ConstraintException{
		
		CallableStatement cst = null;
				
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		
		Vector error = new Vector();
		
		try{ 
			
			error = validateDelete(instcalcmethod, conn);

			if (error.size() != 0)
				throw new ParameterException(error);
			   
			// Eight placeholders: three key values, then application and user, then error
			// sequence, description and code in positions 6 to 8.
			cst = conn.prepareCall("{call ANLADM.DELETEINSTCALCMETHOD (?,?,?,?,?,?,?,?)}");  

			cst.registerOutParameter(6, java.sql.Types.INTEGER);
			cst.registerOutParameter(7,java.sql.Types.VARCHAR);
			cst.registerOutParameter(8,java.sql.Types.INTEGER);
			
			cst.setString(1, instcalcmethod.getIcmInstallationId());
			cst.setString(2, instcalcmethod.getIcmNetwork());
			cst.setString(3, instcalcmethod.getIcmStartDate());
			
			cst.setString(4, getApplication());
			cst.setString(5, getUser());  
			cst.setInt(6, errorseq);
			cst.setString(7, errordesc);
			cst.setInt(8, errorcode);

			cst.execute();
			
			// The output positions here are 6 to 8, not 9 to 11 as in create and save, because
			// this procedure takes three fewer data values.
			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);	
	
			if(errorcode!=0&&errorcode!=999){
				throw new LogicException(errordesc);
			} 
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
											+ getClass().getName()
											+ ".deleteInstCalcMethod: " + errordesc, 
											String.valueOf(errorcode),
											String.valueOf(errorseq),	
											"DATABASE_NAME: OracleInstCalcMethodDAO.deleteInstCalcMethod:");
		}
		catch(LogicException e){throw e;}
		catch(ParameterException e){throw e;}
		catch(Exception e){ throw new DAOException("Tekniskt fel vid anrop till " 
												+ getClass().getName() 
												+ ".deleteInstCalcMethod: " + errordesc,
												String.valueOf(errorcode),
												String.valueOf(errorseq),
												"DATABASE_NAME: OracleInstCalcMethodDAO.deleteInstCalcMethod:",
												e); }
		finally{
			try{ if(cst != null) cst.close(); }catch(Exception ignoreExp){}
		}					
	}
	
	
	/**
	 * Standalone run: loads the Oracle thin driver by reflection, opens one connection, and
	 * creates a calculation-method row for a fixed installation and network through
	 * createInstCalcMethod.
	 */
	public static void main(String[] args)throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
		
		// The driver instance is registered with DriverManager before any connection is requested.
		DriverManager.registerDriver((Driver) Class.forName("oracle.jdbc.driver.OracleDriver").newInstance());


		Connection 
		arende_conn = null,
		cust_conn   = null,
		inst_conn   = null,
		meter_conn  = null,
		nora_conn   = null;

		try {
            inst_conn = DriverManager.getConnection("jdbc:oracle:thin:@db-host.example:1521:TANL"      ,"<db-user>", "<db-password>");
            
			OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
			InstCalcMethodBeanData bd = new InstCalcMethodBeanData();
			bd.setIcmInstallationId("4800120183");
			bd.setIcmNetwork("STH");

			bd.setIcmCalculationMethod("Z31");
			bd.setIcmMeasureMethod("Z01");
			dao.createInstCalcMethod(bd, inst_conn);
		}catch (DAOException e){
				// Failures are only printed; the method does not rethrow them.
				e.printStackTrace();
		} catch (ConstraintException e) {
			e.printStackTrace();
			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
							// The connection is closed whatever happened above, and a failure
							// while closing is ignored.
							try{if(inst_conn!=null)inst_conn.close();}catch(SQLException ignoreExp){}
		}

		
	}
	
	
	
	/**
	 * Lists every row for one installation and network, newest start date first. It also reads the
	 * CHANGE_DATE and CHANGE_SIGN columns, which the other reads skip.
	 */
	public Collection getInstCalcMethodForInstallation(String installationId, String network, Connection conn)

		throws DAOException, ConstraintException, DataNotFoundException{
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// Returned as is when no row matches, so an empty collection, not DataNotFoundException,
		// signals that there is no history.
		Collection result = new ArrayList();
		
		try{

			
            pstmt = conn.prepareStatement(
                                "SELECT START_DATE, END_DATE, CALCULATION_METHOD, MEASURE_METHOD, CHANGE_DATE, CHANGE_SIGN " 
                                + "FROM ANLADM.INFO_INST_CALC_METHOD " 
                                + "WHERE "
                                + "INSTALLATION_ID = ? AND " 
                                + "NETWORK = ? "
                                + "order by start_date desc"
                                );
		  
				// No validation runs; the arguments are bound directly.
				pstmt.setString(1,installationId);
				pstmt.setString(2,network);

			rs = pstmt.executeQuery();
			
			while (rs.next()) {				
				
				InstCalcMethodBeanData itmdata = new InstCalcMethodBeanData();

				
				// Installation id and network come from the arguments rather than the result set,
				// because they are not selected.
				itmdata.setIcmInstallationId(installationId);
				itmdata.setIcmNetwork(network);
				
				itmdata.setIcmStartDate(rs.getString(1)!= null ? rs.getString(1) : "");
				itmdata.setIcmEndDate(rs.getString(2)!= null ? rs.getString(2) : "");
				itmdata.setIcmCalculationMethod(rs.getString(3)!= null ? rs.getString(3) : "");
				itmdata.setIcmMeasureMethod(rs.getString(4)!= null ? rs.getString(4) : "");
				
				itmdata.setIcmChangeDate(rs.getString(5)!= null ? rs.getString(5) : "");
				// CHANGE_SIGN is stored in the bean's change user id field.
				itmdata.setIcmChangeUserId(rs.getString(6)!= null ? rs.getString(6) : "");
				
				
				result.add(itmdata);
				
			}

		}catch (Exception e) {			

			// Any failure, including one while reading a later row, discards the rows collected so
			// far and is wrapped with empty code and sequence strings.
			throw new DAOException("Tekniskt fel vid anrop till "
							+ getClass().getName() + ".getInstCalcMethodForInstallation",
                            "",
                            "",
                            "DATABASE_NAME: OracleInstCalcMethodDAO.getInstCalcMethodForInstallation: - Exception",
                            e);

		} finally {
			try {if (rs != null) 		rs.close();} 	catch (Exception ignoreRSExp) {}
            try {if (pstmt != null) 	pstmt.close();} catch (Exception ignoreSTMTExp) {}
		}

		
		return result;   
	}
	

	
	/**
	 * Finds, across all installations, the open rows (END_DATE null) that use the bean's
	 * calculation method and started strictly before the bean's start date. The bean supplies only
	 * these two criteria.
	 */
	public Collection<InstCalcMethodBeanData> findInstCalcMethodAfterDate(InstCalcMethodBeanData instCalcMethodBeanData, Connection conn)
		throws DAOException, ConstraintException, DataNotFoundException{
		
		
		int errorseq = 0;
		int errorcode = 0;
		
		Collection<InstCalcMethodBeanData> result	= new ArrayList<InstCalcMethodBeanData>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
			
			
			// A null bean, or a blank method or start date, is rejected before the connection is
			// used; this method does its own check instead of calling a superclass validation.
			if (instCalcMethodBeanData == null || StringUtil.isBlank(instCalcMethodBeanData.getIcmCalculationMethod()) || StringUtil.isBlank(instCalcMethodBeanData.getIcmStartDate()) ){
				throw new ParameterException(
				  "ParameterException in OracleInstCalcMethodDAO.findInstCalcMethodAfterDate: calculation method and start date must be set"
				  );
			}
			
				
			// Example: with a given start date D, a row starting exactly at D is not returned
			// because the comparison is strict. A row with any end date set is excluded even if it
			// started earlier.
			pstmt = conn.prepareStatement(
																	
			"SELECT IM.INSTALLATION_ID , IM.NETWORK , IM.START_DATE , IM.END_DATE, "+
			"IM.CALCULATION_METHOD, IM.MEASURE_METHOD FROM ANLADM.INFO_INST_CALC_METHOD IM WHERE IM.END_DATE is null AND "+
			"IM.CALCULATION_METHOD=? AND IM.START_DATE < ?");

			pstmt.setString(1, instCalcMethodBeanData.getIcmCalculationMethod());						
			pstmt.setString(2, instCalcMethodBeanData.getIcmStartDate());

			rs = pstmt.executeQuery();
	
			while (rs.next()){
				
				InstCalcMethodBeanData foundInstCalcMethodBeanData = new InstCalcMethodBeanData();
				
				// All six columns are copied with NULL turned into an empty string. Since the
				// query requires END_DATE to be null, every found bean ends up with an empty end
				// date.
				foundInstCalcMethodBeanData.setIcmInstallationId(rs.getString(1)!= null ? rs.getString(1) : "");
				foundInstCalcMethodBeanData.setIcmNetwork(rs.getString(2)!= null ? rs.getString(2) : "");
				
				foundInstCalcMethodBeanData.setIcmStartDate(rs.getString(3)!= null ? rs.getString(3) : "");
				foundInstCalcMethodBeanData.setIcmEndDate(rs.getString(4)!= null ? rs.getString(4) : "");
				
				foundInstCalcMethodBeanData.setIcmCalculationMethod(rs.getString(5)!= null ? rs.getString(5) : "");
				foundInstCalcMethodBeanData.setIcmMeasureMethod(rs.getString(6)!= null ? rs.getString(6) : "");
				
				result.add(foundInstCalcMethodBeanData);
			}			

		}			
        catch (ParameterException e) {throw e;} 
		catch(Exception e){throw new DAOException("Tekniskt fel vid anrop till "
										            + getClass().getName() 
										            + ".findInstCalcMethodAfterDate",
										            String.valueOf(errorcode),
										            String.valueOf(errorseq),
										     		"DATABASE_NAME: OracleInstCalcMethodDAO.findInstCalcMethodAfterDate: - Exception",
										     		e);
		}
		finally{
            try {if (rs != null) rs.close();} catch (Exception ignoreRSExp) {}
            try {if (pstmt != null) pstmt.close();} catch (Exception ignoreSTMTExp) {}
			
		}			

		// An empty list is returned when nothing matches; this body raises no
		// DataNotFoundException.
		return result;		
	}

}

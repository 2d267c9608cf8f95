/*
 * Reads and writes rows of the ANLADM.INFO_PROPERTY property register over a JDBC connection
 * supplied by the caller. Lookups and searches use plain SELECT statements, while create, save and
 * delete call stored procedures in ANLADM. Every method except searchProperty first runs the
 * matching validate method inherited from ValidationDAO and throws ParameterException if that
 * reports any error, before any SQL runs. The three procedure calls share one error contract:
 * trailing in/out parameters carry a sequence number, a description and a code, where 0 means
 * success, 999 becomes a DAOException and any other non-zero code becomes a LogicException with
 * the procedure's text. Only statements and result sets are closed here; the connection stays open
 * for the caller.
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.property.PropertyPK;

/**
 * Declares no fields of its own; getApplication and getUser come from ValidationDAO and are passed
 * to each stored procedure as the acting application and user.
 */
public class OraclePropertyDAO extends ValidationDAO {

	/**
	 * Checks only that a property with the key's number exists: it returns normally if one does
	 * and throws DataNotFoundException if the query yields no row, loading no data either way.
	 */
	public void findPropertyByPK(PropertyPK primaryKey, Connection connection)
		throws DAOException, ConstraintException, DataNotFoundException {
		
		PreparedStatement pst 								= null;
		ResultSet rset										= null;				
		String errorText									= "";
		// Replaced by the vector that validateFindByPK returns; an empty vector means the key
		// passed validation.
		Vector error										= new Vector();
				
		try {
			error = validateFindByPK(primaryKey, connection);
			
			// All validation problems are reported together through the vector inside
			// ParameterException, and nothing has touched the database yet at this point.
			if(error.size() != 0) 
				throw new ParameterException("", error);			
		
			// The number is bound as a parameter instead of being concatenated, so the SQL text
			// stays fixed whatever the key contains.
			pst = connection.prepareStatement("SELECT PROPERTYNO FROM ANLADM.INFO_PROPERTY WHERE PROPERTYNO = ?");
			pst.setString(1, primaryKey.getPPropertyNo());
			
			rset = pst.executeQuery();
			
			// Only the presence of a first row matters, so more than one row with the same number
			// would still count as found.
			if (!rset.next())
				throw new DataNotFoundException ("PK saknas");
				
		} catch (ParameterException e)	{
			// ParameterException and DataNotFoundException are rethrown unchanged so that the
			// generic catch below does not turn them into a DAOException.
			throw e;
		} catch (DataNotFoundException e)	{
			throw e;
		} catch (Exception e)	{
			// Any other failure, such as an SQLException, is wrapped with "999" as both code and
			// sequence, the same value the procedure-based methods treat as a technical error.
			throw new DAOException("Error while trying to find PropertyByPK",
                String.valueOf(999),
                String.valueOf(999),
                "DATABASE_NAME: OraclePropertyDAO.findPropertyByPK: - Exception",
                e);                         
		} finally {
			// Errors on close are swallowed so they cannot replace the outcome of the try block,
			// and the result set is closed before its statement.
			try {
				if (rset != null)
				  rset.close();			  
				if (pst != null)
				  pst.close(); 
			} catch (Exception se) {}
		}		
	}

	/**
	 * Inserts a property through ANLADM.CREATEPROPERTY and writes the property number that the
	 * procedure returns back into data, so the caller's bean carries the stored key afterwards.
	 */
	public void createProperty(PropertyBeanData data, Connection connection)
		throws DAOException, ConstraintException {
		
		CallableStatement cst 								= null;
		
		String errordesc 									= "";
		int errorseq 										= 0;
		int errorcode 										= 0;
		Vector error										= new Vector();
		
		try {
			error = validateCreate(data, connection);
			
			if(error.size() != 0) 
				throw new ParameterException("", error);			
		
			// Nineteen placeholders: 1 to 14 are the property fields, 15 and 16 the application
			// and user, and 17 to 19 the error sequence, description and code.
			cst = connection.prepareCall("{call ANLADM.CREATEPROPERTY (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
		
			// Parameter 1 is both registered as output and bound below, which makes it in/out: the
			// number sent in may be replaced by the one the procedure assigns.
			cst.registerOutParameter(1, Types.VARCHAR);	
					
			// The three error parameters are also bound before execute, so they go in as 0, an
			// empty string and 0, and come back holding the procedure's result.
			cst.registerOutParameter(17, Types.INTEGER);
			cst.registerOutParameter(18, Types.VARCHAR);
			cst.registerOutParameter(19, Types.INTEGER);
			
			cst.setString(1, data.getPPropertyNo());
			cst.setString(2, data.getPBlock());
			cst.setString(3, data.getPPlot());
			cst.setString(4, data.getPCounty());
			cst.setString(5, data.getPMunicipality());
			cst.setString(6, data.getPParish());
			cst.setString(7, data.getPInformation());
			cst.setString(8, data.getPInformationSupervisor());
			cst.setString(9, data.getPElectricity());
			cst.setString(10, data.getPDistrictHeating());
			cst.setString(11, data.getPGas());
			cst.setString(12, data.getPNearHeat());
			cst.setString(13, data.getPDistrictChill());
			cst.setString(14, data.getPHighVoltage());
			  	
			// The application and user are taken from the parent class on every call, not cached
			// in this class.
			cst.setString(15, getApplication());
			cst.setString(16, getUser());
			cst.setInt(17, errorseq);
			cst.setString(18, errordesc);
			cst.setInt(19, errorcode);
			
			cst.execute();
													
			// The number is written into the bean before the error code is checked, so data is
			// changed even when the call then throws; a null from the procedure is stored as null,
			// not as an empty string.
			data.setPPropertyNo( cst.getString(1) );	
			
			errorseq = cst.getInt(17);
			errordesc = cst.getString(18);
			errorcode = cst.getInt(19);
			
	       //Raise exception if needed
	       if( (errorcode != 0) && (errorcode != 999) ) {
	            // Worked example: code 20 lands here as a LogicException with the procedure's
	            // description, code 999 falls to the branch below, and code 0 throws nothing.
	            throw new LogicException(errordesc);
	       } else if(errorcode != 0 ) {
	           // Code 999 is reported as a technical failure, with the code and sequence passed as
	           // strings, for example "999" and whatever sequence the procedure set.
	           throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+ ".createProperty: " + errordesc,
	                                   String.valueOf(errorcode), 
	                                   String.valueOf(errorseq),
	                                   "DATABASE_NAME: OraclePropertyDAO.createProperty:");
	       }
				
		 } catch(LogicException e) {
		    // LogicException and ParameterException pass through untouched; other failures are
		    // wrapped below with the code and sequence read so far, which stay 0 and 0 if execute
		    // itself failed.
		    throw e;                        
		  } catch (ParameterException e)	{
			throw e;
		  }	catch (Exception e) {
			throw new DAOException("Error while trying to store new Property",
                                 String.valueOf(errorcode),
                                 String.valueOf(errorseq),
                                 "DATABASE_NAME: OraclePropertyDAO.createProperty: - Exception",
		                           e);                         
		  } finally {
			try {				
				if(cst != null)
					cst.close(); 
			} catch(Exception se) {}
		  }
	}

	/**
	 * Builds a query from whichever search fields are non-null and non-empty and returns up to 100
	 * matching properties. When nothing matches it returns an empty list and does not throw
	 * DataNotFoundException. No validation runs, and a null searchData ends in a DAOException from
	 * the generic catch.
	 */
	public List<PropertyBeanData> searchProperty(PropertyBeanData searchData, Connection connection)
        throws DAOException, ConstraintException, DataNotFoundException {
            
        PreparedStatement stmt              = null;
        ResultSet rset                      = null;
        
        StringBuffer buff                   = new StringBuffer(200);
        // Values for the ? markers in the order their conditions are appended; the value at index
        // p in this list binds to placeholder p + 1.
        List<String> params                 = new ArrayList<String>();
        PropertyBeanData foundProperty               = null;            
        List<PropertyBeanData> properties      		 = new ArrayList<PropertyBeanData>();
                
        try {
        	buff.append("SELECT PROPERTYNO, BLOCK, PLOT, COUNTY, MUNICIPALITY, PARISH, INFORMATION, ");
        	buff.append("INFORMATION_SUPERVISOR, ELECTRICITY, DISTRICT_HEATING, GAS, NEAR_HEAT, DISTRICT_CHILL, ");
        	buff.append("HIGH_VOLTAGE ");
        	buff.append("FROM ANLADM.INFO_PROPERTY ");
        	// The always-true condition lets every optional filter start with "and", whichever of
        	// the filters are present.
        	buff.append("where 1 = 1");
        	
		    //Complete the query with parameters based on the search object
		    if(searchData.getPBlock() != null && !searchData.getPBlock().equals("")) {
		        // Block and plot match case-insensitively: the column is upper-cased in SQL and
		        // the value in Java. Example: block "ab" and plot "" give "where 1 = 1 and
		        // upper(block)= ?" with the single parameter "AB".
		        buff.append(" and upper(block)= ?");
		        params.add(searchData.getPBlock().toUpperCase());
		    }
		    if(searchData.getPPlot() != null && !searchData.getPPlot().equals("")) {
		        buff.append(" and upper(plot)= ?");
		        params.add(searchData.getPPlot().toUpperCase());
		    }
		    if(searchData.getPParish() != null && !searchData.getPParish().equals("")) {
		        // Parish, municipality and county are compared exactly, so their case must match
		        // the stored value.
		        buff.append(" and parish= ?");
		        params.add(searchData.getPParish());
		    }
		    if(searchData.getPMunicipality() != null && !searchData.getPMunicipality().equals("")) {
		        buff.append(" and municipality= ?");
		        params.add(searchData.getPMunicipality());
		    }
		    if(searchData.getPCounty() != null && !searchData.getPCounty().equals("")) {
		        buff.append(" and county= ?");
		        params.add(searchData.getPCounty());
		    } 
		      		    
            stmt = connection.prepareStatement(buff.toString());
            for (int p = 0; p < params.size(); p++) {
                stmt.setString(p + 1, params.get(p));
            }

            //Restrict result set
            stmt.setMaxRows(100);
            
            // Because of the 100-row limit set just above, any further matches are dropped and the
            // caller gets no sign that there were more.
            rset = stmt.executeQuery();
     
            while (rset.next()) {
                foundProperty = new PropertyBeanData();
				// Column counter: each getString(++i) moves to the next column and the following
				// getString(i) reads that same column again. The setter order must therefore match
				// the SELECT column order exactly, and null columns become empty strings.
				int i = 0;
						
				foundProperty.setPPropertyNo( (rset.getString(++i) != null) ? rset.getString(i) : "" );
			    foundProperty.setPBlock( (rset.getString(++i) != null) ? rset.getString(i) : "" );
			    foundProperty.setPPlot( (rset.getString(++i) != null) ? rset.getString(i) : "" );
			    foundProperty.setPCounty( (rset.getString(++i) != null) ? rset.getString(i) : "" );
			    foundProperty.setPMunicipality( (rset.getString(++i) != null) ? rset.getString(i) : "" );
			    foundProperty.setPParish( (rset.getString(++i) != null) ? rset.getString(i) : "" );
			    foundProperty.setPInformation( (rset.getString(++i) != null) ? rset.getString(i) : "" );
			    foundProperty.setPInformationSupervisor( (rset.getString(++i) != null) ? rset.getString(i) : "" );  
			    foundProperty.setPElectricity( (rset.getString(++i) != null) ? rset.getString(i) : "" );  
			    foundProperty.setPDistrictHeating( (rset.getString(++i) != null) ? rset.getString(i) : "" );
			    foundProperty.setPGas( (rset.getString(++i) != null) ? rset.getString(i) : "" );
			    foundProperty.setPNearHeat( (rset.getString(++i) != null) ? rset.getString(i) : "" );
			    foundProperty.setPDistrictChill( (rset.getString(++i) != null) ? rset.getString(i) : "" );  
			    foundProperty.setPHighVoltage( (rset.getString(++i) != null) ? rset.getString(i) : "" );  
      
                // Each row gets a new bean, so the list elements never share state.
                properties.add(foundProperty);
            }

        } catch (SQLException sqlEx) {
            // SQL errors and all other exceptions produce the same kind of DAOException, carrying
            // the exception message, the method name and "ANL".
            throw new DAOException("Error while trying to search for Property",
                                    sqlEx.getMessage(),
                                    this.getClass().getName() + ".searchProperty()",
                                    "ANL",
                                    (Exception)sqlEx);
        } catch (Exception e) {
            throw new DAOException("Error while trying to search for Property",
                                    e.getMessage(),
                                    this.getClass().getName() + ".searchProperty()",
                                    "ANL",
                                    e);
          } finally {
            try {
                if(rset != null) 
                    rset.close();          
            } catch (Exception e) { }
            
            // The row limit is set back to 0, meaning no limit, before the statement is closed;
            // errors from either step are ignored.
            try {
                if(stmt != null) {
                    //Reset maxRows before closing
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception e) { }
          }
          
        return properties;
	}
	
	
	/**
	 * Fills the given bean in place from the row that matches data's property number, without
	 * reading the number back. Throws DataNotFoundException when no such row exists.
	 */
	public void loadProperty(PropertyBeanData data, Connection connection)
		throws DAOException, ConstraintException, DataNotFoundException {
		
		String errordesc = "";
		int errorseq = 0;
		// errorseq and errorcode are never updated in this method, so a wrapped failure always
		// reports 0 and 0.
		int errorcode = 0;	
		Vector error										= new Vector();		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
			
		try {
			error = validateLoad(data, connection);
					
			if(error.size() != 0) 
				throw new ParameterException("", error);
									
			// This column order drives the ++i sequence below: block is column 1 and high voltage
			// is column 13.
			pstmt = connection.prepareStatement("SELECT BLOCK, PLOT, COUNTY, MUNICIPALITY, PARISH, INFORMATION, INFORMATION_SUPERVISOR, ELECTRICITY, DISTRICT_HEATING, GAS, NEAR_HEAT, DISTRICT_CHILL, HIGH_VOLTAGE FROM ANLADM.INFO_PROPERTY WHERE PROPERTYNO = ?");
			pstmt.setString(1, data.getPPropertyNo());
					
			rs = pstmt.executeQuery();
						
			// Only the first row is used; any further rows are ignored.
			if (!rs.next())
				 throw new DataNotFoundException ("Objektet saknas.");
				
			int i = 0;
			data.setPBlock( (rs.getString(++i) != null) ? rs.getString(i) : "" );
			data.setPPlot( (rs.getString(++i) != null) ? rs.getString(i) : "" );
			data.setPCounty( (rs.getString(++i) != null) ? rs.getString(i) : "" );
			data.setPMunicipality( (rs.getString(++i) != null) ? rs.getString(i) : "" );
			data.setPParish( (rs.getString(++i) != null) ? rs.getString(i) : "" );
			data.setPInformation( (rs.getString(++i) != null) ? rs.getString(i) : "" );
			data.setPInformationSupervisor( (rs.getString(++i) != null) ? rs.getString(i) : "" );
			data.setPElectricity( (rs.getString(++i) != null) ? rs.getString(i) : "" );  
			data.setPDistrictHeating( (rs.getString(++i) != null) ? rs.getString(i) : "" );
			data.setPGas( (rs.getString(++i) != null) ? rs.getString(i) : "" );
			data.setPNearHeat( (rs.getString(++i) != null) ? rs.getString(i) : "" );
			data.setPDistrictChill( (rs.getString(++i) != null) ? rs.getString(i) : "" );  
			data.setPHighVoltage( (rs.getString(++i) != null) ? rs.getString(i) : "" ); 
				
			} catch(ParameterException e){
				  // ParameterException and DataNotFoundException reach the caller unchanged; every
				  // other exception is wrapped as a DAOException.
				  throw e;			
			} catch(DataNotFoundException e){
				  throw e;		
			} catch (Exception e) {
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+ ".loadProperty",
                                   String.valueOf(errorcode), 
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: OraclePropertyDAO.loadProperty: - Exception",
	                               e);
			} finally {
				try{ 
					if (rs != null) rs.close();					
				}catch (Exception se){}
				try{ 
					if (pstmt != null) pstmt.close();					
				}catch (Exception se){}
			}
	}
	
	/**
	 * Updates an existing property through ANLADM.SAVEPROPERTY with the same nineteen-parameter
	 * layout as createProperty. Parameter 1 is input only here, so the property number in data is
	 * never changed.
	 */
	public void saveProperty(PropertyBeanData data, Connection connection)
			throws DAOException, ConstraintException {

		CallableStatement cst = null;

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;	
		Vector error										= new Vector();
		
		try {
			error = validateSave(data, connection);
			
			if(error.size() != 0) 
				throw new ParameterException("", error);			
		
			cst = connection.prepareCall("{call ANLADM.SAVEPROPERTY (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
				
			// Only the error sequence, description and code are registered as output; no property
			// field is read back.
			cst.registerOutParameter(17, Types.INTEGER);
			cst.registerOutParameter(18, Types.VARCHAR);
			cst.registerOutParameter(19, Types.INTEGER);
			
			cst.setString(1, data.getPPropertyNo());
			cst.setString(2, data.getPBlock());
			cst.setString(3, data.getPPlot());
			cst.setString(4, data.getPCounty());
			cst.setString(5, data.getPMunicipality());
			cst.setString(6, data.getPParish());
			cst.setString(7, data.getPInformation());
			cst.setString(8, data.getPInformationSupervisor());
			cst.setString(9, data.getPElectricity());
			cst.setString(10, data.getPDistrictHeating());
			cst.setString(11, data.getPGas());
			cst.setString(12, data.getPNearHeat());
			cst.setString(13, data.getPDistrictChill());
			cst.setString(14, data.getPHighVoltage());
			
			cst.setString(15, getApplication());
			cst.setString(16, getUser());
			cst.setInt(17, errorseq);
			cst.setString(18, errordesc);
			cst.setInt(19, errorcode);
			
			cst.execute();
    
			errorseq = cst.getInt(17);
			errordesc = cst.getString(18);
			errorcode = cst.getInt(19);
						
	       //Raise exception if needed
	       if( (errorcode != 0) && (errorcode != 999) ) {
	            throw new LogicException(errordesc);
	       } else if(errorcode != 0 ) {
	           throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+ ".saveProperty: " + errordesc,
	                                   String.valueOf(errorcode), 
	                                   String.valueOf(errorseq),
	                                   "DATABASE_NAME: OraclePropertyDAO.saveProperty:");
	       }

		  }catch(LogicException e) {
		    throw e;                        
		  }catch (ParameterException e)	{
			throw e;
          }catch (Exception e) {
                // The message includes errordesc, which is still empty if execute itself failed.
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+ ".saveProperty: " + errordesc,
                                       String.valueOf(errorcode), 
                                       String.valueOf(errorseq),
                                       "DATABASE_NAME: OraclePropertyDAO.saveProperty:",
		                               e);
		  }finally{
			try {				
				if(cst != null)
					cst.close(); 
			}catch(Exception se) {}
          }	
	}
	
	/**
	 * Removes a property by its number through ANLADM.DELETEPROPERTY, sending only the number,
	 * application and user plus the error parameters.
	 */
	public void deleteProperty(PropertyBeanData data, Connection connection)
		throws DAOException, ConstraintException {
					      	  
			CallableStatement cst = null;
							
			String errordesc = "";
			int errorseq = 0;
			int errorcode = 0;
			Vector error										= new Vector();
			
			try {
				error = validateDelete(data, connection);
				
				if(error.size() != 0) 
					throw new ParameterException("", error);			
			
				// Six placeholders: 1 is the property number, 2 and 3 the application and user, 4
				// to 6 the error sequence, description and code.
				cst = connection.prepareCall("{call ANLADM.DELETEPROPERTY (?,?,?,?,?,?)}");
							
				cst.registerOutParameter(4, Types.INTEGER);
				cst.registerOutParameter(5, Types.VARCHAR);
				cst.registerOutParameter(6, Types.INTEGER);
				
				cst.setString(1, data.getPPropertyNo());
				cst.setString(2, getApplication());
				cst.setString(3, getUser());
				cst.setInt(4, errorseq);
				cst.setString(5, errordesc);
				cst.setInt(6, errorcode);
				
				cst.execute();
								
				// The error parameters sit at positions 4 to 6 here, not 17 to 19 as in create and
				// save.
				errorseq = cst.getInt(4);
				errordesc = cst.getString(5);
				errorcode = cst.getInt(6);
				
		       //Raise exception if needed
		       if( (errorcode != 0) && (errorcode != 999) ) {
		            throw new LogicException(errordesc);
		       } else if(errorcode != 0 ) {
		           throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+ ".deleteProperty: " + errordesc,
		                                   String.valueOf(errorcode), 
		                                   String.valueOf(errorseq),
		                                   "DATABASE_NAME: OraclePropertyDAO.deleteProperty:");
		       }
				
				
			 }catch(LogicException e) {
              throw e;                        
              }catch (ParameterException e)	{
				throw e;
              }catch(Exception e) {
                // Unlike the other methods, this wrapping message is fixed text and does not
                // include errordesc.
                throw new DAOException("Fel vid försök att ta bort en säkring.",
                                       String.valueOf(errorcode), 
                                       String.valueOf(errorseq),
                                       "DATABASE_NAME: OraclePropertyDAO.deleteProperty: - Exception",
 	                                   e);
              }finally{
				try {				
					if(cst != null)
						cst.close(); 
				}catch(Exception se) {}
              }	
	}
	
}

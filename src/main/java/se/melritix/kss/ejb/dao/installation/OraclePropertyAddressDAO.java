/*
 * Reads and writes property address rows in ANLADM.INFO_PROPERTY_ADDRESS over a JDBC Connection
 * that the caller supplies. Lookups and searches run plain SELECTs and copy columns into
 * PropertyAddressPK or PropertyAddressBeanData objects, turning SQL NULL into an empty string.
 * Create, save and delete go through ANLADM stored procedures, which report their outcome through
 * error sequence, description and code out-parameters. Most methods first run a validator
 * inherited from ValidationDAO and stop with a ParameterException if it returns any messages. Each
 * method closes its own statements and result sets but never the connection, so the connection's
 * lifetime and transaction stay with the caller.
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
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressPK;

/**
 * Holds no fields of its own. Validation, getApplication() and getUser() come from ValidationDAO,
 * so each call depends only on its arguments and on that inherited state.
 */
public class OraclePropertyAddressDAO extends ValidationDAO
{

	/**
	 * Only checks that a row exists and returns nothing. Normal return means the key was found,
	 * DataNotFoundException means it was not, and any other failure is wrapped in a DAOException.
	 */
	public void findPropertyAddressByPK(PropertyAddressPK pk,Connection con) throws DAOException, ConstraintException, DataNotFoundException 
	{			

		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();
		
		try
		{
			// Any message returned by the validator stops the call before a statement is prepared.
			error = validateFindByPK(pk,con);
			if (error.size() != 0)
			{ 	
				throw new ParameterException("",error);
			}																								
			
				pst = con.prepareStatement("SELECT PROPERTYNO, ADDRESS_SEQ "+
					"FROM ANLADM.INFO_PROPERTY_ADDRESS "+
					"WHERE PROPERTYNO = ? AND ADDRESS_SEQ = ?");																				

				pst.setString(1,pk.getPaPropertyNo()); 	
				pst.setString(2,pk.getPaAddressSeq());
			
			
			rset = pst.executeQuery();

			// Only the first row is tested, so a key that matches several rows still counts as
			// found.
			if(!rset.next())
			{
				throw new DataNotFoundException("PK saknas");
			}            	

		} catch (ParameterException pEx) { 
			 // Validation and not-found exceptions are rethrown unchanged, so the general
			 // Exception handler below does not wrap them into a DAOException.
			 throw pEx;
		} catch (DataNotFoundException dnfEx) { 	
			 throw dnfEx;
		} catch (Exception e) { throw new DAOException("Error while trying to find PropertyAddressByPK",
													   String.valueOf(999),
													   String.valueOf(999),
													   "DATABASE_NAME: OraclePropertyAddressDAO.findPropertyAddressByPK: - Exception",
													   e );
		} finally {
			// Close failures are swallowed so they cannot hide the exception or result that is
			// already on its way out. The connection is left open.
			try { if(rset != null) rset.close(); if(pst != null) pst.close(); } catch (Exception ignore) {}   
		}
	}
	
	
	/**
	 * Unlike the other lookups, this one runs no validator and throws no DataNotFoundException. A
	 * property number with no addresses returns an empty Vector. Each element is a
	 * PropertyAddressPK built from one row.
	 */
	public Collection findPropertyAddressByPropertyNo(String propertyno,Connection con) throws DAOException, ConstraintException, DataNotFoundException 
	{			

		PreparedStatement pst = null;
		ResultSet rset = null;
		Vector pks = new Vector();
		
		try
		{
				pst = con.prepareStatement("select propertyno, address_seq "+
									  		"from anladm.info_property_address "+
									  		"where propertyno = ?");

				// A null property number is bound as SQL NULL, and "propertyno = NULL" matches no
				// rows, so the result is empty.
				pst.setString(1,propertyno);
		
			
			rset = pst.executeQuery();
			
			while(rset.next())
			{
				 PropertyAddressPK pk = new PropertyAddressPK();
			
				 int i = 0;
				 // The pre-increment moves i to the next column for the null test, and the second
				 // getString(i) reads that same column again. For example, the first line reads
				 // column 1 twice and the second reads column 2. A NULL column becomes "".
				 pk.setPaPropertyNo((rset.getString(++i) != null)?rset.getString(i):"");
				 pk.setPaAddressSeq((rset.getString(++i) != null)?rset.getString(i):"");
				 
				 pks.add(pk);
			}            	
			
		} catch (Exception e) { throw new DAOException("Error while trying to find PropertyAddressByPropertyNo",
													   String.valueOf(999),
													   String.valueOf(999),
													   "DATABASE_NAME: OraclePropertyAddressDAO.findPropertyAddressByPropertyNo: - Exception",
													   e );
		} finally {
			try { if(rset != null) rset.close(); if(pst != null) pst.close(); } catch (Exception ignore) {}   
		}
		return pks;
	}
	
	/**
	 * Fills the given bean in place from the first row whose property number, street and street
	 * number match. Street is compared case-insensitively, so the stored spelling replaces the
	 * caller's. ADDRESS_SEQ and the remaining address columns are copied in as well.
	 */
	public void loadPropertyAddressByAddress(PropertyAddressBeanData propertyaddress , Connection con) throws DAOException, ConstraintException, DataNotFoundException
	{
		PreparedStatement pst = null;
		ResultSet rs = null;

		try {
		      // All three search keys must be non-null and non-empty. Each missing one raises its
		      // own ParameterException before any SQL runs.
		      if(propertyaddress.getPaPropertyNo() == null || propertyaddress.getPaPropertyNo().equals(""))
		      {
			  		throw new ParameterException("PropertyNo saknas");
	          }
			if(propertyaddress.getPaStreet() == null || propertyaddress.getPaStreet().equals(""))
	          {
			  		throw new ParameterException("Street saknas");
	          }
			if(propertyaddress.getPaStreetNo() == null || propertyaddress.getPaStreetNo().equals(""))
			{
			  		throw new ParameterException("StreetNo saknas");
	          }
		      pst = con.prepareStatement("SELECT ADDRESS_SEQ, STREET, STREETNO, LETTER, POSTCODE, POSTADDRESS, COUNTY, MUNICIPALITY FROM ANLADM.INFO_PROPERTY_ADDRESS WHERE PROPERTYNO = ? AND UPPER(STREET) = UPPER(?) and STREETNO = ? ");																				
			  pst.setString(1, propertyaddress.getPaPropertyNo()); 
	          pst.setString(2, propertyaddress.getPaStreet());
			  pst.setString(3, propertyaddress.getPaStreetNo());

		      rs = pst.executeQuery();

		      // If several rows match, only the first one the database returns is used. Its order
		      // is not fixed because the query has no ORDER BY.
		      if(!rs.next()) {
			     throw new DataNotFoundException("Objektet saknas.");
		      }
		     
		      int i = 0;
		      // Columns are read by position, so this sequence must follow the SELECT list:
		      // ADDRESS_SEQ, STREET, STREETNO, LETTER, POSTCODE, POSTADDRESS, COUNTY,
		      // MUNICIPALITY.
		      propertyaddress.setPaAddressSeq((rs.getString(++i) != null)?rs.getString(i):""); 
		      propertyaddress.setPaStreet((rs.getString(++i) != null)?rs.getString(i):"");
		      propertyaddress.setPaStreetNo((rs.getString(++i) != null)?rs.getString(i):"");
		      propertyaddress.setPaLetter((rs.getString(++i) != null)?rs.getString(i):"");
		      propertyaddress.setPaPostCode((rs.getString(++i) != null)?rs.getString(i):"");
		      propertyaddress.setPaPostAddress((rs.getString(++i) != null)?rs.getString(i):"");
		      propertyaddress.setPaCounty((rs.getString(++i) != null)?rs.getString(i):"");
		      propertyaddress.setPaMunicipality((rs.getString(++i) != null)?rs.getString(i):"");
		      
		 	} catch (ParameterException pEx) { 
			 throw pEx;
		 } catch (  DataNotFoundException dnfEx) { 	
			 throw dnfEx;
		 } catch (Exception e) { throw new DAOException("Error while trying to find loadPropertyAddressByAddress",
													   String.valueOf(999),
													   String.valueOf(999),
													   "DATABASE_NAME: OraclePropertyAddressDAO.loadPropertyAddressByAddress: - Exception",
													   e );
		 } finally {
			try { if(rs != null) rs.close(); if(pst != null) pst.close(); } catch (Exception ignore) {}   
		 }
	}
	
	/**
	 * Builds a query-by-example from the bean. Each non-null, non-empty field adds one equality
	 * condition, and empty fields are ignored. All conditions empty returns every row, up to the
	 * row cap. An empty result is returned as an empty list, not as DataNotFoundException.
	 */
	public List<PropertyAddressBeanData> searchPropertyAddress(PropertyAddressBeanData propertyaddress , Connection con) throws DAOException, ConstraintException, DataNotFoundException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);
		List<PropertyAddressBeanData> propertyAddresses = new ArrayList<PropertyAddressBeanData>();
		// Values bound to the ? placeholders, in the order they are appended
		List<String> params = new ArrayList<String>();
        
		try {
              buff.append("SELECT PROPERTYNO, ADDRESS_SEQ, STREET, STREETNO, LETTER, POSTCODE, POSTADDRESS, COUNTY, MUNICIPALITY ");															 
          	  buff.append("FROM ANLADM.INFO_PROPERTY_ADDRESS ");
          	  // The always-true condition lets every optional filter below start with " and"
          	  // without tracking whether it is the first.
          	  buff.append("where 1 = 1");
				 
          	 // Each filter appends its placeholder and its value together, so params stays in the
          	 // same order as the "?" marks. For example, property number "12" and street
          	 // "storgatan" give "where 1 = 1 and PROPERTYNO= ? and upper(STREET)= ?" with params
          	 // ["12", "STORGATAN"].
          	 if(propertyaddress.getPaPropertyNo() != null && !propertyaddress.getPaPropertyNo().equals(""))
          	 {
          		 buff.append(" and PROPERTYNO= ?");
          		 params.add(propertyaddress.getPaPropertyNo());
          	 }
          	 if(propertyaddress.getPaAddressSeq() != null && !propertyaddress.getPaAddressSeq().equals(""))
          	 {
          		 buff.append(" and ADDRESS_SEQ= ?");
          		 params.add(propertyaddress.getPaAddressSeq());
          	 }
          	 if(propertyaddress.getPaStreet() != null && !propertyaddress.getPaStreet().equals(""))
          	 {
          		 // Both sides are upper-cased (the column in SQL, the value in Java), which makes
          		 // the street match case-insensitive. Every other field is matched exactly.
          		 buff.append(" and upper(STREET)= ?");
          		 params.add(propertyaddress.getPaStreet().toUpperCase());
          	 }
          	 if(propertyaddress.getPaStreetNo() != null && !propertyaddress.getPaStreetNo().equals(""))
          	 {
          		 buff.append(" and STREETNO= ?");
          		 params.add(propertyaddress.getPaStreetNo());
          	 }
          	 if(propertyaddress.getPaLetter() != null && !propertyaddress.getPaLetter().equals(""))
          	 {
          		 buff.append(" and LETTER= ?");
          		 params.add(propertyaddress.getPaLetter());
          	 }
          	 if(propertyaddress.getPaPostCode() != null && !propertyaddress.getPaPostCode().equals(""))
          	 {
          		 buff.append(" and POSTCODE= ?");
          		 params.add(propertyaddress.getPaPostCode());
          	 }
          	 if(propertyaddress.getPaPostAddress() != null && !propertyaddress.getPaPostAddress().equals(""))
          	 {
          		 buff.append(" and POSTADDRESS= ?");
          		 params.add(propertyaddress.getPaPostAddress());
          	 }
          	 if(propertyaddress.getPaMunicipality() != null && !propertyaddress.getPaMunicipality().equals(""))
          	 {
          		 buff.append(" and MUNICIPALITY= ?");
          		 params.add(propertyaddress.getPaMunicipality());
          	 }
          	 if(propertyaddress.getPaCounty() != null && !propertyaddress.getPaCounty().equals(""))
          	 {
          		 buff.append(" and COUNTY= ?");
          		 params.add(propertyaddress.getPaCounty());
          	 }
          	 
			 stmt = con.prepareStatement(buff.toString());
			 for (int p = 0; p < params.size(); p++)
			 {
				 // JDBC parameter indexes start at 1 and list indexes at 0, hence p + 1.
				 stmt.setString(p + 1, params.get(p));
			 }
             // Caps the result at 100 rows. Later matches are dropped silently, with no sign to
             // the caller that the list was cut short.
             stmt.setMaxRows(100);

			  rset = stmt.executeQuery();

		      while(rset.next())
			  { 
		    	 PropertyAddressBeanData foundPropertyAddress = new PropertyAddressBeanData();
		    	 
		    	 int i = 0;
		    	 // Positional reads follow the SELECT list. PROPERTYNO comes first here, unlike
		    	 // the other loaders, and NULL becomes "".
		    	 foundPropertyAddress.setPaPropertyNo((rset.getString(++i) != null)?rset.getString(i):"");
		    	 foundPropertyAddress.setPaAddressSeq((rset.getString(++i) != null)?rset.getString(i):"");
		    	 foundPropertyAddress.setPaStreet((rset.getString(++i) != null)?rset.getString(i):"");
		    	 foundPropertyAddress.setPaStreetNo((rset.getString(++i) != null)?rset.getString(i):"");
		    	 foundPropertyAddress.setPaLetter((rset.getString(++i) != null)?rset.getString(i):"");
		    	 foundPropertyAddress.setPaPostCode((rset.getString(++i) != null)?rset.getString(i):"");
		    	 foundPropertyAddress.setPaPostAddress((rset.getString(++i) != null)?rset.getString(i):"");
		    	 foundPropertyAddress.setPaCounty((rset.getString(++i) != null)?rset.getString(i):"");
		    	 foundPropertyAddress.setPaMunicipality((rset.getString(++i) != null)?rset.getString(i):"");
		         propertyAddresses.add(foundPropertyAddress);  
		      }
		} catch(SQLException sqlEx) {
			// Here SQLException and any other exception are both wrapped. The message and the
			// method name go into the DAOException fields, which is a different argument layout
			// from the other methods.
			throw new DAOException("Error while trying to search for Property",sqlEx.getMessage(),getClass().getName()+".searchPropertyAddress()","ANL",sqlEx);
		} catch (Exception e) {
			throw new DAOException("Error while trying to search for Property",e.getMessage(),getClass().getName()+".searchPropertyAddress()","ANL",e);
			
		} finally { 
		   try { if(rset != null) rset.close();  } catch (Exception ex) {}
		   // The row cap is reset to 0 (no limit) before the statement is closed. Failures are
		   // ignored here as well.
		   try { if(stmt != null){ stmt.setMaxRows(0); stmt.close(); }  } catch (Exception ex) {}
		}
		
		return propertyAddresses;
	}
	
	/**
	 * Inserts a new address through ANLADM.CREATEPROPERTYADDRESS. On success the bean gets the
	 * address sequence and post address that the procedure returns.
	 */
	public void createPropertyAddress(PropertyAddressBeanData propertyaddress,Connection con) throws DAOException, ConstraintException 
	{
		CallableStatement cst = null;
		String errordesc = "";
		// These start at 0 so that a failure before the procedure runs is reported in the
		// DAOException with code and sequence "0".
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateCreate(propertyaddress,con);
			if (error.size() != 0) {
				throw new ParameterException("",error);
			}
					
			cst = con.prepareCall("{call ANLADM.CREATEPROPERTYADDRESS (?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");		

			// Parameters 2 and 7 are both registered as outputs and set as inputs below, so they
			// act as IN OUT. The procedure can replace the caller's address sequence and fill in
			// the post address.
			cst.registerOutParameter(2, Types.VARCHAR);     						//  AddressSeq
			cst.registerOutParameter(7, Types.VARCHAR);     						//  POSTADDRESS
			cst.registerOutParameter(12, Types.INTEGER);                           // Errorseq
			cst.registerOutParameter(13, Types.VARCHAR);                           // ErrorDescription
			cst.registerOutParameter(14, Types.INTEGER);                           // Errorcode
						
			cst.setString(1, propertyaddress.getPaPropertyNo());    			//  PropertyNO
			cst.setString(2, propertyaddress.getPaAddressSeq());    			//  AddressSeq
			cst.setString(3, propertyaddress.getPaStreet());		  				//  Street
			cst.setString(4, propertyaddress.getPaStreetNo());		  			//  StreetNo
			cst.setString(5, propertyaddress.getPaLetter());			  			//  Letter
			cst.setString(6, propertyaddress.getPaPostCode());		  			//  PostCode
			// The post address is always sent empty and read back after execute, so whatever the
			// caller put in the bean is replaced by the procedure's value.
			cst.setString(7, "");	                        			  			//  PostAddress
			cst.setString(8, propertyaddress.getPaCounty());		  			//  County
			cst.setString(9, propertyaddress.getPaMunicipality());	  			//  Municipality

			cst.setString(10, getApplication());                 	  				// PaApplication
			cst.setString(11, getUser());                        	  				// PaUser
			// The error slots 12–14 are registered as outputs and also given starting values of 0,
			// "" and 0.
			cst.setInt(12, errorseq);                                   			// PaErrorseq
			cst.setString(13, errordesc);                               			// PaErrorDescription
			cst.setInt(14, errorcode);                                  			// PaErrorcode

			cst.execute();					

			// The out values are copied into the bean before the error code is checked. They are
			// therefore set even when the call then throws.
			propertyaddress.setPaAddressSeq(cst.getString(2));
			propertyaddress.setPaPostAddress(cst.getString(7));		

			errorseq = cst.getInt(12);	
			errordesc = cst.getString(13);
			errorcode = cst.getInt(14);
			// Code 0 returns normally. Code 999 raises a DAOException carrying the procedure's
			// description, code and sequence. Any other code becomes a LogicException with just
			// the description. For example, a code of 5 gives a LogicException, not a
			// DAOException.
			if (errorcode == 0 || errorcode ==999)
			{
				if (errorcode != 0)
					throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createPropertyAddress: "+errordesc,
					                       String.valueOf(errorcode), 
					                       String.valueOf(errorseq), 
					                       "DATABASE_NAME: OraclePropertyAddressDAO.createPropertyAddress:");
				
			} else {
				// LogicException and ParameterException are rethrown as they are. Any other
				// exception, including one from the JDBC calls, is wrapped with the error code and
				// sequence read so far.
				throw new LogicException(errordesc);
			}
		} catch (LogicException pEx) { 
			 throw pEx;
		} catch (ParameterException pEx) { 
			 throw pEx;
		} catch (Exception e) { throw new DAOException("Error while trying to store new PropertyAddress", 
													   String.valueOf(errorcode),
													   String.valueOf(errorseq),
													   "DATABASE_NAME: OraclePropertyAddressDAO.createPropertyAddress: - Exception",
													   e );
		} finally {
			try { if(cst != null) cst.close(); } catch (Exception ignore) {}   
		}
	}

	/**
	 * Fills the bean in place from the row keyed by its property number and address sequence. It
	 * does not change those two key fields, and it throws DataNotFoundException when no row
	 * matches.
	 */
	public void loadPropertyAddress(PropertyAddressBeanData propertyaddress ,Connection con) throws DAOException,ConstraintException,DataNotFoundException
	{
		String errordesc = "";
		// Nothing assigns these after they are declared, so the wrapped DAOException always
		// reports "" and 0 for them.
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			error = validateLoad(propertyaddress,con);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
																										
			pstmt = con.prepareStatement("SELECT STREET, STREETNO, LETTER, POSTCODE, POSTADDRESS, COUNTY, MUNICIPALITY "+
							  		  	       		  	"FROM ANLADM.INFO_PROPERTY_ADDRESS "+
										      			"WHERE PROPERTYNO = ? AND ADDRESS_SEQ = ?");

			pstmt.setString(1, propertyaddress.getPaPropertyNo()); 
        	pstmt.setString(2, propertyaddress.getPaAddressSeq());

      		rs = pstmt.executeQuery();
      		// Only the first row is used, so a duplicate key does not raise an error.
      		if(!rs.next()) 
      		{
	     		throw new DataNotFoundException("Objektet saknas.");
      		}
        
	    
			int i = 0;
			// Positional reads follow this SELECT's own list, which starts at STREET because the
			// key columns are not selected. NULL becomes "".
			propertyaddress.setPaStreet((rs.getString(++i) != null)?rs.getString(i):"");
			propertyaddress.setPaStreetNo((rs.getString(++i) != null)?rs.getString(i):"");
			propertyaddress.setPaLetter((rs.getString(++i) != null)?rs.getString(i):"");
			propertyaddress.setPaPostCode((rs.getString(++i) != null)?rs.getString(i):"");
			propertyaddress.setPaPostAddress((rs.getString(++i) != null)?rs.getString(i):"");
			propertyaddress.setPaCounty((rs.getString(++i) != null)?rs.getString(i):"");
			propertyaddress.setPaMunicipality((rs.getString(++i) != null)?rs.getString(i):"");
	    
		} catch (ParameterException pEx) { 
			 throw pEx;
		} catch (DataNotFoundException dnfEx) { 	
			 throw dnfEx;
		} catch (Exception e) { throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadPropertyAddress", 
													   String.valueOf(errorcode),
													   String.valueOf(errorseq), 
													   "DATABASE_NAME: OraclePropertyAddressDAO.loadPropertyAddress: - Exception",
													   e);
		} finally {
			// Result set and statement are closed in separate try blocks, so a failure closing one
			// does not skip closing the other.
			try { if(rs != null) rs.close(); } catch (Exception ignore) {} 
			try { if(pstmt != null) pstmt.close(); } catch (Exception ignore) {}   
		}
	}

	/**
	 * Updates an address through ANLADM.SAVEPROPERTYADDRESS. It uses the same 14-parameter layout
	 * as create, except that parameter 2 (address sequence) is input only.
	 */
	public void savePropertyAddress(PropertyAddressBeanData propertyaddress,Connection con) throws DAOException, ConstraintException 
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateSave(propertyaddress,con);
			if (error.size() != 0) {
				throw new ParameterException("",error);
			}
					
			cst = con.prepareCall("{call ANLADM.SAVEPROPERTYADDRESS (?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");			

			// Only the post address and the three error slots are outputs. The post address is
			// sent empty and read back into the bean after the call.
			cst.registerOutParameter(7, Types.VARCHAR);     						//  POSTADDRESS
			cst.registerOutParameter(12, Types.INTEGER);                           // Errorseq
			cst.registerOutParameter(13, Types.VARCHAR);                           // ErrorDescription
			cst.registerOutParameter(14, Types.INTEGER);                           // Errorcode
						
			cst.setString(1, propertyaddress.getPaPropertyNo());    			//  PropertyNO
			cst.setString(2, propertyaddress.getPaAddressSeq());    			//  AddressSeq
			cst.setString(3, propertyaddress.getPaStreet());		  				//  Street
			cst.setString(4, propertyaddress.getPaStreetNo());		  			//  StreetNo
			cst.setString(5, propertyaddress.getPaLetter());			  			//  Letter
			cst.setString(6, propertyaddress.getPaPostCode());		  			//  PostCode
			cst.setString(7, "");	                        			  			//  PostAddress
			cst.setString(8, propertyaddress.getPaCounty());		  			//  County
			cst.setString(9, propertyaddress.getPaMunicipality());	  			//  Municipality

			cst.setString(10, getApplication());                 	  				// PaApplication
			cst.setString(11, getUser());                        	  				// PaUser
			cst.setInt(12, errorseq);                                   			// PaErrorseq
			cst.setString(13, errordesc);                               			// PaErrorDescription
			cst.setInt(14, errorcode);                                  			// PaErrorcode

			cst.execute();					

			// The post address is written to the bean before the error code is checked, so the
			// bean is updated even when the call fails.
			propertyaddress.setPaPostAddress(cst.getString(7));		

			errorseq = cst.getInt(12);	
			errordesc = cst.getString(13);
			errorcode = cst.getInt(14);
			// Same outcome rule as create. 0 is success, 999 gives a DAOException, and any other
			// code gives a LogicException with the procedure's description.
			if (errorcode == 0 || errorcode ==999)
			{
				if (errorcode != 0)
					throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".savePropertyAddress: "+errordesc,
					                       String.valueOf(errorcode), 
					                       String.valueOf(errorseq), 
					                       "DATABASE_NAME: OraclePropertyAddressDAO.savePropertyAddress:");
				
			} else {
				throw new LogicException(errordesc);
			}
		} catch (LogicException pEx) { 
			 throw pEx;
		} catch (ParameterException pEx) { 
			 throw pEx;
		} catch (Exception e) { throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".savePropertyAddress: "+errordesc, 
		                                               String.valueOf(errorcode), 
		                                               String.valueOf(errorseq), 
		                                               "DATABASE_NAME: OraclePropertyAddressDAO.savePropertyAddress:",
													   e );
		} finally { 
			try { if(cst != null) cst.close(); } catch (Exception ignore) {}   
		}
	}

	/**
	 * Removes the address identified by the bean's property number and address sequence through
	 * ANLADM.DELETEPROPERTYADDRESS. Only those two fields, plus the application and user, are
	 * sent.
	 */
	public void deletePropertyAddress(PropertyAddressBeanData propertyaddress, Connection con) throws DAOException, ConstraintException 
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		
		try
		{
		  	error = validateDelete(propertyaddress, con);
		  	if (error.size() != 0) {
				throw new ParameterException("",error);
			}

			cst = con.prepareCall("{call ANLADM.DELETEPROPERTYADDRESS (?,?,?,?,?,?,?)}");		           

			// Parameters 5, 6 and 7 are the error sequence, description and code. They are
			// registered as outputs and also given starting values below, the same IN OUT pattern
			// as create and save.
			cst.registerOutParameter(5, Types.INTEGER);     
			cst.registerOutParameter(6, Types.VARCHAR);     
			cst.registerOutParameter(7, Types.INTEGER);     
			
			cst.setString(1, propertyaddress.getPaPropertyNo());    			
			cst.setString(2, propertyaddress.getPaAddressSeq());  				
			// Application and user come from the inherited getApplication() and getUser() and are
			// passed to the procedure with the key.
			cst.setString(3, getApplication());                     			
			cst.setString(4, getUser());                            			
			cst.setInt(5, errorseq);                                			
			cst.setString(6, errordesc);                            			
			cst.setInt(7, errorcode);                                			

			cst.execute();		
			
			// These are read back in the same order as create and save: sequence, then
			// description, then code.
			errorseq = cst.getInt(5);	    						
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			// Same outcome rule as create and save. 0 returns normally, 999 raises a DAOException,
			// and any other nonzero code raises a LogicException with the procedure's description.
			if (errorcode == 0 || errorcode ==999)					
			{
				if (errorcode != 0)
					throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deletePropertyAddress: "+errordesc,
											String.valueOf(errorcode), 
											String.valueOf(errorseq), 
											"DATABASE_NAME: OraclePropertyAddressDAO.deletePropertyAddress:");
				
			} else {
				throw new LogicException(errordesc);
			}  
		
		} catch (LogicException pEx) { 
		 throw pEx;
		} catch (ParameterException pEx) { 
		  throw pEx;
		} catch (Exception e) { throw new DAOException("Fel vid f\u00f6rs\u00f6k att ta bort en s\u00e4kring.",
													   String.valueOf(errorcode), 
													   String.valueOf(errorseq), 
													   "DATABASE_NAME: OraclePropertyAddressDAO.deletePropertyAddress: - Exception",
													   e );
	 	} finally {
			
			// Close failures are ignored, so the exception that is already being thrown is the one
			// the caller sees.
			try { if(cst != null) cst.close(); } catch (Exception ignore) {}   

		}
	}
}

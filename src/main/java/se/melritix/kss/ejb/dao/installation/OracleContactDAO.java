/*
 * Reads and writes contact records in an Oracle schema over a JDBC connection supplied by the
 * caller, which this class never closes. Create and save first normalise the organisation number
 * on the contact bean, then call the inherited validation, then call a stored procedure and copy
 * its out values back into the bean. Load fills the bean from a query and then runs a second query
 * to set the extranet flag. Validation errors, missing rows and procedure business errors are
 * rethrown as they are, and every other failure is wrapped in a DAOException. Statements and
 * result sets are closed in finally blocks, and any error from closing them is ignored.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;

/**
 * Gets its validators and the application and user values passed to the procedures from
 * ValidationDAO, and its database work from the methods below.
 */
public class OracleContactDAO extends ValidationDAO {
 //=====================================================================================
 //    FindByPK
 //=====================================================================================
    public void findContactByPK(ContactPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
 		PreparedStatement pst = null;
 		ResultSet rset = null;
 		String message = "";
 		Vector error = new Vector();
 		try {
 			/** ** Parametervalidering ** **/
 			error = validateFindByPK(key,conn);
 			// A non-empty list of messages from validateFindByPK stops the method before any SQL
 			// is run.
 			if (error.size()!=0){
 				throw new ParameterException("",error);
 			}
 			// perform query
 			pst = conn.prepareStatement("SELECT CONTACT_ID FROM ANLADM.INFO_CONTACT WHERE CONTACT_ID = ?");
 			pst.setString(1,key.getConContactId());
 			rset = pst.executeQuery();
 			// An empty result means no contact has this id, so the method fails instead of
 			// returning quietly.
 			if (!rset.next()) {
 				throw new DataNotFoundException("PK saknas");
 			}
 		}
 		//Don't transform Parameter and DataNotFound
 		catch (ParameterException e) {
 			throw e;
 		}
	 	catch (DataNotFoundException e) {
 			throw e;	
 		}
 		catch (Exception e) {
 			// Any other exception, including SQLException, is wrapped with "999" passed as both
 			// the error code and the sequence.
 			throw new DAOException("Error while trying to find ContactByPK",""+999,""+999,"DATABASE_NAME: OracleContactDAO.findContactByPK: - Exception", e);
 		} finally {
 			try {
 				// The result set is closed before the statement that produced it. A failure while
 				// closing is swallowed so it cannot hide the outcome of the try block.
 				if (rset != null) rset.close();
 				if (pst != null) pst.close();
 			} catch (Exception e) {}
 		}
    }
    
    //=====================================================================================
    //    createContact
    //=====================================================================================
    public void createContact(ContactBeanData contact , Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        String orgno = null;
        int errorseq = 0;
    	int errorcode = 0;
    	Vector error = new Vector();
        try {
			// A null organisation number is treated as an empty string, so the index and substring
			// calls below never see null.
			orgno = contact.getConOrgNo() != null ? contact.getConOrgNo() : "";
		
			// check if bracket is set
			int bracket = orgno.indexOf("-");

		    //if there is a bracket already set we are to set the format but using the unformated no for validation 
			if (bracket != -1) {
			 	// Only the first hyphen is removed. For example, "556677-1234" becomes
			 	// "5566771234", and "12-34-56" becomes "1234-56".
			 	contact.setConOrgNoFormated(orgno);
				// The stripped number is what validation and the procedure receive. The hyphenated
				// form stored on the previous line is always replaced by the branch below.
				orgno = orgno.substring(0,orgno.indexOf("-")) + orgno.substring(orgno.indexOf("-") + 1);
				// sets the stripped no used for validation 
				contact.setConOrgNo(orgno);
			}
		
			// With validation on, a hyphen goes after the sixth digit, so "5566771234" is
			// formatted as "556677-1234". Numbers of six characters or fewer get a trailing
			// hyphen, so "1234" becomes "1234-" and an empty number becomes "-". With validation
			// off, the formatted value is the stripped number.
			if(contact.isConOrgValidate()) {            	
		        contact.setConOrgNoFormated( orgno.length()>6 ? 
		                orgno.substring(0,6)+"-"+orgno.substring(6,orgno.length()) : 
	                		orgno+"-" );
			} else {
				contact.setConOrgNoFormated(orgno);
			}
			/* ** Parametervalidering ** */
			error = validateCreate(contact, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}       

            cst = conn.prepareCall("{call ANLADM.CREATECONTACT (?,?,?,?,?,?,?,?,?,?,?)}");
            // Parameters 1 and 3 are both inputs and outputs, which is why they are registered as
            // out parameters and also set below.
            cst.registerOutParameter(1, java.sql.Types.VARCHAR);    //Returparam (contactId)
            cst.registerOutParameter(3, java.sql.Types.VARCHAR);    //Returparam (orgno)
            cst.registerOutParameter(8, java.sql.Types.INTEGER);    //Dbparam (errorseq)
            cst.registerOutParameter(9, java.sql.Types.VARCHAR);    //Dbparam (errordesc)
            cst.registerOutParameter(10, java.sql.Types.INTEGER);   //Dbparam (errorcode)


            // Sätter värden på parametrarna
            cst.setString(1, contact.getConContactId());                //Parameter
            cst.setString(2, contact.getConContactType());                    //Parameter
            cst.setString(3, contact.getConOrgNo());                    //Parameter
            cst.setString(4, contact.getConFirstName());                     //Parameter
            cst.setString(5, contact.getConLastName());                       //Parameter
            cst.setString(6, this.getApplication());                    //Dbparam
            cst.setString(7, this.getUser());                             //Dbparam
            // The error slots 8 to 10 are sent as 0, "" and 0 and are read back after the call.
            cst.setInt(8, errorseq);                                    //Dbparam
            cst.setString(9, errordesc);                                //Dbparam
            cst.setInt(10, errorcode);                                 //Dbparam
            cst.setInt(11, (contact.getExternal()) ? 1 : 0);                               //Parameter
            // Exekverar satsen
            cst.execute();
            // Hämtar ut returvärden
            contact.setConContactId(cst.getString(1));
            // A null organisation number from the procedure is stored as an empty string.
            contact.setConOrgNo(cst.getString(3) != null ? cst.getString(3) : "");
            errorseq = cst.getInt(8);
            errordesc = cst.getString(9);
            errorcode = cst.getInt(10);            
            
            // Kontrollerar om det finns något fel och om så kastas
            // en LogicException eller DAOException
            // beroende på vilket fel som inträffat.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            } else if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createContact: "+ errordesc,
                        String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleContactDAO.createContact:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // If the failure came before the out values were read, the code and sequence reported
            // here are still 0 and the description is empty.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createContact: "+ errordesc,
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleContactDAO.createContact:",e);
        } finally {
            try {
                if (cst != null)
                    cst.close();
            } catch (Exception e) {}

        }
    }
    
    //=====================================================================================
    //    loadContact
    //=====================================================================================
    public void loadContact(ContactBeanData contact, Connection conn) throws DAOException,ConstraintException, DataNotFoundException {
    	int errorseq = 0;
    	int errorcode = 0;
    	Vector error = new Vector();
        PreparedStatement pstmt = null;
 		ResultSet rs = null;
 		
        try {
			/* ** Parametervalidering ** */
			error = validateLoad(contact,conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
			// The query reads eight columns by position, and the setters below depend on this
			// order.
			pstmt = conn.prepareStatement("SELECT CONTACT_TYPE, FIRSTNAME, LASTNAME, CENTURYCODE, ORGNO, SNICODE, ORGNO_FORMAT, EXTERNAL "
			        + "FROM ANLADM.INFO_CONTACT "
			        + "WHERE contact_id = ?");
			pstmt.setString(1,contact.getConContactId());
			rs = pstmt.executeQuery();
			if (!rs.next()) {
			    throw new DataNotFoundException("Objektet saknas.");
			}
			// Null columns become empty strings, so a loaded bean never has null text fields for
			// these values.
			contact.setConContactType(rs.getString(1) != null ? rs.getString(1) : "");
			contact.setConFirstName(rs.getString(2) != null ? rs.getString(2) : "");
			contact.setConLastName(rs.getString(3) != null ? rs.getString(3) : "");
			contact.setConCenturyCode(rs.getString(4) != null ? rs.getString(4) : "");
			contact.setConOrgNo(rs.getString(5) != null ? rs.getString(5) : "");
			contact.setConSniCode(rs.getString(6) != null ? rs.getString(6) : "");
			contact.setConOrgNoFormated(rs.getString(7) != null ? rs.getString(7) : "");
			// EXTERNAL is read as an integer, and only the value 1 sets the flag to true. A null
			// column is read as 0, which gives false.
			contact.setExternal(rs.getInt(8)==1);	
			
		// QUERY END		
	    StringBuffer sql = new StringBuffer("SELECT ");
        sql.append("CONTACT_ID");
        sql.append(" FROM anladm.EXTRANET_PROPERTY_INSTALLATION");
        sql.append(" WHERE");
        sql.append(" CONTACT_ID = ?");
        // ROWNUM <= 1 limits the check to at most one row. Only whether a row exists matters, not
        // how many there are.
        sql.append(" AND ROWNUM <= 1");

		// The first result set and statement are closed before the variables are reused. The
		// finally block only closes the objects these variables point to at the end, so without
		// these calls the first statement would stay open.
		BaseDAO.closeSocket(rs);
		BaseDAO.closeSocket(pstmt);
		pstmt = conn.prepareStatement(sql.toString());
		pstmt.setString(1,contact.getConContactId());
		rs = pstmt.executeQuery();

		// The flag is true when at least one extranet installation row references this contact.
		contact.setExtranet(rs.next());

        } 
		//Don't transform Parameter and DataNotFound
 		catch (ParameterException e) {
 			throw e;
 		}
		catch (DataNotFoundException e) {
 			throw e;	
 		}				 
 		catch (Exception e) {
			// Only technical failures reach this point, and the code and sequence reported are
			// always 0.
			throw new DAOException("Tekniskt fel vid anrop till "+ getClass().getName() + ".loadContact",
			        String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleContactDAO.loadContact: - Exception",e);	
        } finally {
            // Both objects are closed through BaseDAO.closeSocket whether the method succeeds or
            // fails.
            BaseDAO.closeSocket(rs);
            BaseDAO.closeSocket(pstmt);   
        }  					        
    }
    
    //=====================================================================================
    //    saveContact
    //=====================================================================================
    public void saveContact(ContactBeanData contact , Connection conn) throws DAOException, ConstraintException {
    	CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
    	String orgno = null;
    	int errorcode = 0;
    	String contactId = "";
    	Vector error = new Vector();
    	// This holds the position of the first hyphen, or -1 when there is none.
    	int bracket = -1;
    	
        try {
			orgno = contact.getConOrgNo() != null ? contact.getConOrgNo() : "";
		
			// check if bracket is set
			bracket = orgno.indexOf("-");

		    //if there is a bracket already set we are to set the format but using the unformated no for validation 
			if (bracket != -1) {
			 	contact.setConOrgNoFormated(orgno);
				orgno = orgno.substring(0,orgno.indexOf("-")) + orgno.substring(orgno.indexOf("-") + 1);
				// sets the stripped no used for validation 
				contact.setConOrgNo(orgno);
			}
		
			// For example, the input "5566771234" with validation on is stored as formatted
			// "556677-1234" and sent as "5566771234".
			if(contact.isConOrgValidate()) {            	
		        contact.setConOrgNoFormated( orgno.length()>6 ? 
		                orgno.substring(0,6)+"-"+orgno.substring(6,orgno.length()) : 
	                		orgno+"-" );
			} else {
				contact.setConOrgNoFormated(orgno);
			}
			/* ** Parametervalidering ** */
			error = validateSave(contact, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}			
				
			cst = conn.prepareCall("{call ANLADM.SAVECONTACT (?,?,?,?,?,?,?,?,?,?,?)}");
			// Unlike createContact, parameter 1 is not registered as an out parameter, so the
			// contact id on the bean does not change. Only the organisation number comes back.
			cst.registerOutParameter(3
					, java.sql.Types.VARCHAR); //Returparam (orgno)
			cst.registerOutParameter(8
					, java.sql.Types.INTEGER); //Dbparam (errorseq)
			cst.registerOutParameter(9
					, java.sql.Types.VARCHAR); //Dbparam (errordesc)
			cst.registerOutParameter(10
					, java.sql.Types.INTEGER); //Dbparam (errorcode)
	
	
			// Sätter värden på parametrarna
			cst.setString(1, contact.getConContactId());		            	//Parameter
			cst.setString(2, contact.getConContactType());                	//Parameter
			cst.setString(3, contact.getConOrgNo());			            //Parameter
			cst.setString(4, contact.getConFirstName());        			//Parameter
			cst.setString(5, contact.getConLastName());          			//Parameter
			cst.setString(6, this.getApplication());							//Dbparam
			cst.setString(7, this.getUser());									//Dbparam
			cst.setInt(8, errorseq);									//Dbparam
			cst.setString(9, errordesc);								//Dbparam
			cst.setInt(10, errorcode);								//Dbparam
            cst.setInt(11, (contact.getExternal()) ? 1 : 0);               //Parameter
	
			// Exekverar satsen
			cst.execute();
			// Hämtar ut returvärden
			contact.setConOrgNo(cst.getString(3) != null ? cst.getString(3) : "");
			cst.getInt(8);
			errorseq = cst.getInt(8);
			errordesc = cst.getString(9);
			errorcode = cst.getInt(10);
	
			// Kontrollerar om det finns något fel och om så kastas
			// en LogicException eller DAOException
			// beroende på vilket fel som inträffat.
	
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveContact: "+ errordesc,
				        String.valueOf(errorcode),
						String.valueOf(errorseq),
						"DATABASE_NAME: "+getClass().getName()+".saveContact:");
			} 
        } 
    	//Don't transform Parameter and Logic
		catch (ParameterException e) {
			throw e;
		}   
		catch (LogicException e) {
			throw e;
		}		      			    					    						     			
		catch (Exception e) { 			
			throw new DAOException("Tekniskt fel vid anrop till "+ getClass().getName() + " saveContact",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleContactDAO.saveContact: - Exception",e); 
		} finally {
        	try {
        		if (cst != null) cst.close();
        	} catch (Exception e){}
        }                       
    }
	
	//=====================================================================================
    //    checkContactOrgNo
    //=====================================================================================
    public void checkContactOrgNo(ContactBeanData contact , Connection conn) throws DAOException, ConstraintException {
    	CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
    	int errorcode = 0;
    	Vector error = new Vector();
        try {
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
		
				
			// The call has seven parameters. The organisation number goes in as parameter 1, and
			// parameter 2 carries the contact id in and back out.
			cst = conn.prepareCall("{call ANLADM.INSTALLER_UTIL.CHECK_CONTACT_ORGNO (?,?,?,?,?,?,?)}");
			cst.registerOutParameter(2
					, java.sql.Types.VARCHAR); //Returparam (pkContact)
			cst.registerOutParameter(5
					, java.sql.Types.INTEGER); //Dbparam (errorseq)
			cst.registerOutParameter(6
					, java.sql.Types.VARCHAR); //Dbparam (errordesc)
			cst.registerOutParameter(7, java.sql.Types.INTEGER); //Dbparam (errorcode)
	
	
			// Sätter värden på parametrarna
			cst.setString(1, contact.getConOrgNo());            //Parameter
			cst.setString(2, contact.getConContactId());           //Parameter (pk)
			cst.setString(3, this.getApplication());                //Dbparam
			cst.setString(4, this.getUser());                         //Dbparam
			cst.setInt(5, errorseq);                                //Dbparam
			cst.setString(6, errordesc);                            //Dbparam
			cst.setInt(7, errorcode);                             //Dbparam
	
			// Exekverar satsen
			cst.execute();
			
			// Hämtar ut returvärden
			contact.setConContactId(cst.getString(2));
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);
			
			// Kontrollerar om det finns något fel och om så kastas
			// en LogicException eller DAOException
			// beroende på vilket fel som inträffat.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".checkContactOrgNo: "+ errordesc,
				        String.valueOf(errorcode),
						String.valueOf(errorseq),
						"DATABASE_NAME: "+getClass().getName()+".checkContactOrgNo:");
			} 		
        } 
        catch (LogicException e) { 			
			throw e; 
		}  
		catch (ParameterException e) {
			throw e;
		}
		catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "+ getClass().getName() + " checkContactOrgNo",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: "+getClass().getName()+".checkContactOrgNo: - Exception",
					e);
		} finally {
		    try {
                if (cst != null) cst.close();
            } catch (Exception e){}
		}
    }
    
    //=====================================================================================
    //    FindContactByOrgNo
    //=====================================================================================
    public Collection findContactByOrgNo(String orgno, Connection conn) throws DAOException, ConstraintException {
 		PreparedStatement pst = null;
 		ResultSet rset = null;
 		String message = "";
 		Vector error = new Vector();
 		Vector contacts = new Vector(); 
 		try {
 			/** ** Parametervalidering ** **/
 			if ("".equals(orgno.trim())) {
 				error.addElement("Orgno får inte vara null");
 			}
 			if (error.size()!=0){
 				throw new ParameterException("",error);
 			}
 			// perform query
 			pst = conn.prepareStatement("SELECT CONTACT_ID FROM ANLADM.INFO_CONTACT WHERE ORGNO = ?");
 			pst.setString(1,orgno);
 			rset = pst.executeQuery();
 			while(rset.next()) {
 				// A null CONTACT_ID becomes a key with an empty string instead of a null id.
 				contacts.add(new ContactPK(rset.getString(1) != null ? rset.getString(1) : ""));
 			}
 			return contacts;
	 	}
	 	catch (ParameterException e) {
	 	    throw e;
	 	}	 	
 		catch (Exception e) {
 			throw new DAOException("Error while trying to find findContactByOrgNo",""+999,""+999,"DATABASE_NAME: OracleContactDAO.findContactByOrgNo: - Exception", e);
 		} finally {
 			try {
 				if (rset != null) rset.close();
 				if (pst != null) pst.close();
 			} catch (Exception e) {}
 		}
    }

    //=====================================================================================
    //    deleteContact
    //=====================================================================================
    public void deleteContact(ContactBeanData contact, Connection conn) throws DAOException, ConstraintException {
 		PreparedStatement pst = null;
 		try {
 			pst = conn.prepareStatement("DELETE FROM ANLADM.INFO_CONTACT WHERE CONTACT_ID = ?");
 			pst.setString(1,contact.getConContactId());
 			pst.executeUpdate();
 		}
 		catch (Exception e) {
 			// Every failure here, including a constraint violation from the database, becomes a
 			// DAOException with code and sequence "999".
 			throw new DAOException("Error while trying to delete Contact",""+999,""+999,"DATABASE_NAME: OracleContactDAO.deleteContact: - Exception", e);
 		} finally {
 			try {
 				if (pst != null) pst.close();
 			} catch (Exception e) {}
 		}
    }
}

/*
 * Loads a customer's type, first name, last name and organisation number from the CAB customer
 * view into an InvoiceInfoElegansBeanData, keyed by the bean's installation customer id, on the
 * caller's connection.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.batchprocess.InvoiceInfoElegansBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleCABInvoiceInfoElegansDAO extends BaseCustomerAccessDAO  implements InvoiceInfoElegansDAOItf{


	/**
	 * Loads Customer related information from external DataSource Customer
	 * @Param - InvoiceInfoElegansBeanData
	 * @Param - conn
	 * @Exception - DAOException
	 * @Exception - ConstraintException
	 */
	public void loadInvoiceInfoElegans(InvoiceInfoElegansBeanData customer, Connection conn) throws DAOException, ConstraintException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		String customerId = "";
		Vector error = new Vector();

		BaseLogHandler.debug("se.melritix.kss.ejb.dao.customer.OracleCABInvoiceInfoElegansDAO", true, "1");
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try{
			
			// Only an empty string is rejected here; a null id passes this check and is bound as
			// it is.
			if ("".equals(customer.getInstCustomerId()) ) {
				error.addElement("Kundnummer är obligatoriskt.");
			}

			if(error.size() != 0){
				// Validation messages are gathered in a vector and thrown together as one
				// ParameterException before any SQL runs.
				throw new ParameterException("ParameterException in " + getClass().getName() +"loadInvoiceInfoElegans: ", error);
			}
			
			pstmt = conn.prepareStatement(
					"SELECT " + 
					"CUSTOMER_TYPE, " + 
					"FIRSTNAME, " + 
					"LASTNAME, " + 
					"ORGNO " + 
					"FROM " + 
					CAB_VIEW_USER + ".view_search_customer " +				
					"WHERE customer_code = ?"
					);				
			pstmt.setString(1, customer.getInstCustomerId()); 				// Supply values for the bind variables 

			rs = pstmt.executeQuery();				// Query customer record
		
			// When no customer row matches, the bean is left unchanged and no exception is raised.
			if(rs.next()){
				customer.setCustCustomerType(rs.getString(1));
				customer.setCustFirstName(rs.getString(2));
				customer.setCustLastName(rs.getString(3));
				customer.setCustOrgNr(rs.getString(4));
			}
						
		}catch(ParameterException e){
			// Rethrown unwrapped so that validation errors are not reported as technical database
			// errors.
			throw e;
		}catch(Exception e){
			// errorcode and errorseq are never assigned after initialisation, so this DAOException
			// always carries 0 for both.
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +"loadInvoiceInfoElegansError", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " +getClass().getName() + "loadInvoiceInfoElegans: - Exception", e);
		}finally{
			try{if(rs != null) rs.close();}catch(Exception ig){}
			try{if(pstmt != null) pstmt.close();}catch (Exception ig){}
		}
	}
	
}

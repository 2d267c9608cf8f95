/*
 * Reads customer master data from the CAB views for an export batch and copies it onto transaction
 * data objects supplied by the caller. getCustomerTransactionsFromCustomer fills name,
 * organisation number, street address, phone numbers and e-mail for each customer.
 * getCustomerInvoiceAddressForAgreement fills invoice address fields for each agreement. Both
 * methods prepare one statement and run it once per list entry on the caller's connection, which
 * they neither commit nor close. Database failures are printed to System.out and rethrown as
 * DAOException; main is a manual test that calls both methods in turn.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.AgreementTransactionData;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CustomerTransactionData;

public class OracleCABExportPomaxDAO extends CustomerValidationDAO implements ExportPomaxCustomerDAOItf{
    /**
     * Package-private, so code outside this package cannot construct the DAO directly.
     */
    OracleCABExportPomaxDAO() {
	}
	

	
	public void createESubscription(Vector customers, Connection conn)
	throws DAOException, ConstraintException {
	    // No implementation needed
	}
	
	
	/**
	 * Fills each CustomerTransactionData in customers in place and returns a new vector holding
	 * only those whose customer code matched a row, so the result can be shorter than the input. A
	 * null customers vector fails with NullPointerException when the result vector is sized,
	 * before the try block, so it is not wrapped in a DAOException.
	 */
	public Vector getCustomerTransactionsFromCustomer(Connection conn, Vector customers)
		throws DAOException, ConstraintException {
	    
		PreparedStatement stmt = null;
	    ResultSet rs = null;
	    // The loaded customer
	    Vector result = new Vector(customers.size());
	    // Temporary object
		CustomerTransactionData tmp = null;

	    try {

	        StringBuffer query = new StringBuffer();
			query.append("select ");
			// Customer type '1' gives "lastname, firstname", type '2' gives only the last name,
			// and any other type makes decode return null.
			query.append("rtrim(ltrim(decode(customer_type, '1', lastname || ', ' || nvl(firstname, ''), '2', lastname))), ");	// Name
			query.append("rtrim(ltrim(vsc.orgno)), ");												// Enterprisenumber
			query.append("rtrim(ltrim(vsa.streetname || ' ' ||vsa.streetno)), ");					// The complete street address
			query.append("rtrim(ltrim(vsa.postcode)), ");											// Postcode
			query.append("rtrim(ltrim(vsa.postaddress)), ");										// Post place
			query.append("vic_homephone.communications, ");											// Homephone
			query.append("vic_mobilephone.communications, ");										// Mobilephone
			query.append("vic_faxphone.communications, ");											// Faxnumber
			query.append("rtrim(ltrim(vsc.email)), ");												// Email address
			query.append("vic_workphone.communications, ");											// Workphone
			query.append("vsc.customer_type, ");													// Customertype
			query.append("rtrim(ltrim(vsa.co)) ");													// CO address
			query.append("from ");
			query.append(CAB_VIEW_USER+".view_search_customer vsc ");
			// Left joins keep the customer row even when it has no address or no entry of a given
			// communication type; those columns are then null.
			query.append("left join "+CAB_VIEW_USER+".view_search_address vsa on vsc.customer_code=vsa.customer_code ");
			query.append("left join "+CAB_VIEW_USER+".view_info_communication vic_homephone on vsc.customer_code=vic_homephone.customer_code and vic_homephone.communication_type=1 ");	// HOMEPHONE
			query.append("left join "+CAB_VIEW_USER+".view_info_communication vic_mobilephone on vsc.customer_code=vic_mobilephone.customer_code and vic_mobilephone.communication_type=4 ");	// MOBILEPHONE
			query.append("left join "+CAB_VIEW_USER+".view_info_communication vic_faxphone on vsc.customer_code=vic_faxphone.customer_code and vic_faxphone.communication_type=2 ");	// FAXPHONE
			query.append("left join "+CAB_VIEW_USER+".view_info_communication vic_workphone on vsc.customer_code=vic_workphone.customer_code and vic_workphone.communication_type=3 ");	// WORKPHONE
			query.append("where vsc.customer_code=?");

	        // Prepared once outside the loop and reused for every customer, so only the bind value
	        // changes per iteration.
	        stmt = conn.prepareStatement(query.toString());

	        int i = 1;
			String tmpCode = "";
			
	        for (int j=0; j < customers.size(); j++) {
	            tmp = (CustomerTransactionData)customers.elementAt(j);
        		stmt.setString(1, tmp.getFocus_customer_code());
        		rs = stmt.executeQuery();	
	        	stmt.clearParameters();

	        	tmpCode = "";
	        	
	        	// Only the first joined row is used, so a customer with several addresses or
	        	// phone entries is added to the result once.
	        	if (rs.next()) {
		    		// The column index restarts at 1 for each customer, so the getters below must
		    		// stay in the same order as the select list.
		    		i = 1;

		    		tmp.setCustomer_name(rs.getString(i++));
		    		tmp.setEnterprisenumber(rs.getString(i++));
		    		tmp.setStreetname(rs.getString(i++));
		    		// A six-character postcode loses its fourth character, e.g. "123 45" becomes
		    		// "12345"; any other length is stored unchanged.
		    		tmpCode = NVL(rs.getString(i++));
					tmp.setPostcode(tmpCode.length() == 6 ? tmpCode.substring(0,3) + tmpCode.substring(4) : tmpCode);
		    		tmp.setPost_place(rs.getString(i++));
		    		tmp.setPhonenumber(rs.getString(i++));
		    		tmp.setMobilephone(rs.getString(i++));
		    		tmp.setFaxnumber(rs.getString(i++));
		    		tmp.setEmail_address(rs.getString(i++));
		    		tmp.setWorkphone(rs.getString(i++));
		    		tmp.setCusttype(rs.getString(i++));
					tmp.setCoaddress(rs.getString(i++));
					// Country is fixed to SE here rather than read from the views.
					tmp.setCountry("SE");
					
			        // The object from the input vector itself is added, so result and customers
			        // share the same references.
			        result.addElement(tmp);
	        	}

	        	// Closed per customer so that only one result set is open at a time; the finally
	        	// block closes it again if an error leaves it open.
	        	try{if(rs!=null)rs.close();}catch(Exception ignore){}
	        }

	    }catch(SQLException sqlEx){sqlEx.printStackTrace(System.out);
	            // An SQL error or any other exception, such as a ClassCastException from an
	            // element that is not CustomerTransactionData, ends the whole loop and surfaces as
	            // the same DAOException.
	            throw new DAOException("Ett databasfel uppstod vid hämtande av kundposter.", sqlEx.getMessage(),
	                getClass().getName() + ".getCustomerTransactionsFromCustomer()", "KundDatabasen", sqlEx);

	    }catch (Exception e){e.printStackTrace(System.out);
	            throw new DAOException("Ett databasfel uppstod vid hämtande av kundposter.", e.getMessage(),
	                getClass().getName() + ".getCustomerTransactionsFromCustomer()", "KundDatabasen", e);

	    }finally{

	    	try{if(rs!=null)rs.close();}catch(Exception ignore){}
	        try{if(stmt!=null)stmt.close();}catch(Exception ignore){}
	    }

	    return result;	
	}

	
	/**
	 * Fills invoice address fields on each AgreementTransactionData in place and returns the same
	 * contracts vector that was passed in.
	 */
	public Vector getCustomerInvoiceAddressForAgreement(Connection conn, Vector contracts)
		throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
	    ResultSet rs = null;
		AgreementTransactionData tmp = null;

	    try{

            StringBuffer query = new StringBuffer("select streetname, postcode, co, country_name, streetno");
			query.append(" from "+CAB_VIEW_USER+".VIEW_SEARCH_INVCONF_ADDRESS");
			query.append(" where address_seqno = ?");
			query.append(" and customer_code = ?");

	        stmt = conn.prepareStatement(query.toString());

	        for (int i=0; i < contracts.size(); i++) {
	            tmp = (AgreementTransactionData)contracts.elementAt(i);
					
				// Entries whose address sequence is null, empty or the literal text "null" are
				// skipped and keep whatever invoice fields they already had.
				if (tmp.getAdressseq() != null && !tmp.getAdressseq().equals("") && !tmp.getAdressseq().equals("null")) {
					stmt.clearParameters();
					// A non-numeric sequence throws NumberFormatException, which the generic catch
					// turns into a DAOException, stopping processing of the remaining contracts.
					stmt.setLong(1, Long.parseLong(tmp.getAdressseq()));	// ADRESSEQ
		    		stmt.setString(2, tmp.getCustomer_code());	// CUSTOMER_CODE
		    		rs = stmt.executeQuery();	

		    		String tmpCode = "";
				
					// If several rows match, each one overwrites the fields, so the last row read
					// wins.
					while (rs.next()) {
						tmp.setInvoice_streetname(rs.getString(1));
						String streetNo = rs.getString(5);
						// The street number is appended with a space only when present, e.g. "Main
						// Street" and "5" give "Main Street 5".
						if(streetNo != null && !streetNo.equals("")){
							tmp.setInvoice_streetname(tmp.getInvoice_streetname() + " " + streetNo);
						}
						tmpCode = NVL(rs.getString(2));	// POSTCODE
						// The same six-character postcode rule as for customer addresses, e.g.
						// "123 45" becomes "12345".
						tmp.setInvoice_postcode(tmpCode.length() == 6 ? tmpCode.substring(0,3) +tmpCode.substring(4) : tmpCode);
						
						tmp.setInvoice_coaddress(rs.getString(3));
						// Unlike the customer lookup, country comes from the view's country name.
						tmp.setCountry(rs.getString(4));	// COUNTRY_NAME

						// Removing and reinserting tmp at index i puts the same object back in the
						// same place, so the vector keeps its size and order and the loop index
						// stays valid.
						contracts.removeElementAt(i);
						contracts.insertElementAt(tmp, i);
					}

					try{if(rs!=null)rs.close();}catch(Exception ignore){}
				}
	        }

	    }catch(SQLException sqlEx){sqlEx.printStackTrace(System.out);
	            throw new DAOException("Ett databasfel uppstod vid hämtande av kundens Fakturaadresser.", sqlEx.getMessage(),
	                getClass().getName() + ".getCustomerInvoiceAddressForAgreement()", "KundDatabasen", sqlEx);

	    }catch (Exception e){e.printStackTrace(System.out);
	            throw new DAOException("Ett databasfel uppstod vid hämtande av kundens Fakturaadresser.", e.getMessage(),
	                getClass().getName() + ".getCustomerInvoiceAddressForAgreement()", "KundDatabasen", e);

	    }finally{

			try{if(rs!=null)rs.close();}catch(Exception ignore){}
	        try{if(stmt!=null)stmt.close();}catch(Exception ignore){}
	    }

	    return contracts;	
	}



	////////////////////////////////////////
	// STATIC METHOD
	// Manual test
	////////////////////////////////////////

	public static void main(String[] args) {

		Connection conn = null;
		try {
			Class.forName("oracle.jdbc.driver.OracleDriver");
			conn = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1526:T1CAB2", "USERNAME", "PASSWORD");
			
			// The DAO comes from the factory key rather than being constructed here, so this
			// exercises whatever implementation that key yields.
			ExportPomaxCustomerDAOItf dao = (ExportPomaxCustomerDAOItf)FocusDAOFactory.getInstance("EXPORT_POMAX_DAO_FACTORY").getDAO();
			Vector v, v2;
			
			CustomerTransactionData data = new CustomerTransactionData();
			data.setFocus_customer_code("3375279");
			AgreementTransactionData atData = new AgreementTransactionData();
			atData.setCustomer_code(data.getFocus_customer_code());
			atData.setAdressseq("5517112");
			v = new Vector();
			v2 = new Vector();
			v.add(data);
			v2.add(atData);
			
			// Both calls share one connection; the agreement result is fetched but only the
			// customer result is printed.
			v = dao.getCustomerTransactionsFromCustomer(conn, v);
			v2 = dao.getCustomerInvoiceAddressForAgreement(conn, v2);
			
			System.out.println(v);
		}catch (Exception e) {e.printStackTrace();
		}finally{try{conn.close();}catch(Exception ignore){}}
	}
}

/*
 * Reads and writes rows of the customer key loan table over a caller-supplied JDBC Connection,
 * which the methods use but never close or commit. Create, load, store and delete exchange data
 * through a CustomerKeyLoanBeanData whose loan id is the key; create first draws that id from a
 * database sequence, and load writes the row back into the same object. Date columns travel as
 * text in the 'YYYY-MM-DD HH24:MI' pattern in both directions, so a loaded value can be stored
 * unchanged. A missing row surfaces as DataNotFoundException, and other failures are wrapped in
 * DAOException after the SQL is passed to printLogg.
 */
package se.melritix.kss.ejb.dao.nora.customerkeyloan;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanPK;
import se.melritix.kss.ejb.service.nora.loan.CustomerKeyLoanVO;

/**
 * No accessors are declared here, so getUser, setUser, the application accessors and printLogg
 * come from BaseDAO or its ancestors.
 */
public class OracleCustomerKeyLoanDAO extends BaseDAO implements CustomerKeyLoanDAO {

	/**
	 * Verifies if a customer key loan exists
	 * @param pk the primary key of the customer key loan
	 */
	public void findCustomerKeyLoanByPK(final CustomerKeyLoanPK pk, final Connection conn) throws DAOException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String text = "";
		String errorseq = "";
		String query = "";
		
		try {
			// A null or empty loan id is reported as not found without querying, so callers get
			// the same exception as for a missing row.
			if(pk.getCklId() == null || pk.getCklId().equals("") ) { 
				throw new DataNotFoundException("PK saknas");
			}
			// Only the key column is selected because the method returns nothing: a normal return
			// means the row exists.
			query = "SELECT ckl_id FROM nora.nora_customer_key_loan WHERE ckl_id = ?";
			pst = conn.prepareStatement(query);
			pst.setString(1, pk.getCklId());
			rset = pst.executeQuery();
			
			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			} 
			
			printLogg(null,getClass().getName(),"findCustomerKeyLoanByPK",query);
		}catch(DataNotFoundException e){
			printLogg(e,getClass().getName(),"findCustomerKeyLoanByPK",query);
			// Rethrown as is; without this catch the general handler below would wrap it in a
			// DAOException and callers could no longer tell a missing row from a database error.
			throw e;
		} catch (Exception e) {
			printLogg(e,getClass().getName(),"findCustomerKeyLoanByPK",query);
			throw new DAOException("Error while trying to find findCustomerKeyLoanByPK", null,
							errorseq, getClass().getName()
								+ ".findCustomerKeyLoanByPK  : - Exception", e);
		} finally {
			try{
				// The result set is closed before the statement it came from.
				if(rset != null) rset.close();
				if(pst != null) pst.close();
			}catch(Exception e){}
		}	
	}
	
	/**
	 * Any failure, including the sequence lookup, is wrapped in a DAOException, so this method
	 * never throws DataNotFoundException.
	 */
	public void createCustomerKeyLoan(final CustomerKeyLoanBeanData data, final Connection conn) throws DAOException{
		PreparedStatement stmt = null;
		String errorseq = "";
		
		StringBuffer buff = new StringBuffer();
		
		try{
			// The id is drawn from the sequence before the statement is built and written into
			// data, so the caller learns the new key through the same object.
			data.setCklId(getCustomerKeyLoanSeqNr(conn));

			buff.append("INSERT INTO nora.nora_customer_key_loan("); 
			buff.append("ckl_id,bor_id,ckb_id,cke_id,ckl_start_date,ckl_planned_end_date,ckl_end_date,ckl_comment,ckl_borrower_name,ckl_created,ckl_createduserid");
			buff.append(") VALUES(");
			buff.append("?,?,?,?,");
			// Dates are bound as text and parsed by to_date with this pattern, so each date string
			// must have a four-digit year, a 24-hour clock and no seconds, or the insert fails.
			buff.append("to_date(?,'YYYY-MM-DD HH24:MI'),");
			buff.append("to_date(?,'YYYY-MM-DD HH24:MI'),");
			buff.append("to_date(?,'YYYY-MM-DD HH24:MI'),");
			buff.append("?,?,");
			// ckl_created is filled by the database clock, so the eleven columns take only ten
			// bind parameters.
			buff.append("sysdate").append(",");
			buff.append("?) ");
			stmt = conn.prepareStatement(buff.toString());
			// p is pre-incremented, so the binds run from 1 to 10 in the order of the column list;
			// a new column needs its setString at the matching position.
			int p = 0;
			stmt.setString(++p, data.getCklId());
			stmt.setString(++p, data.getCklBorId());
			stmt.setString(++p, data.getCklCkbId());
			stmt.setString(++p, data.getCklCkeId());
			stmt.setString(++p, data.getCklStartDate());
			stmt.setString(++p, data.getCklPlannedEndDate());
			stmt.setString(++p, data.getCklEndDate());
			stmt.setString(++p, data.getCklComment());
			stmt.setString(++p, data.getCklBorrowerName());
			// The creating user comes from the DAO's user property, not from data, so setUser
			// should be called before create.
			stmt.setString(++p, getUser());
			stmt.executeUpdate();
			printLogg(null,getClass().getName(),"createCustomerKeyLoan",buff.toString());

		}catch(Exception e){
			printLogg(e,getClass().getName(),"createCustomerKeyLoan",buff.toString());
			throw new DAOException("Error while trying to create new CustomerKeyLoan", null,
					                          errorseq, getClass().getName()+".createCustomerKeyLoan: - Exception",e);
		}finally{
			try{if(stmt != null) stmt.close();}catch(Exception e){}
		}
	}

	public void loadCustomerKeyLoan(final CustomerKeyLoanBeanData data, final Connection conn) throws DAOException, DataNotFoundException{
		String errorseq = "";
		PreparedStatement pstmt = null;
    	ResultSet rs = null;
		StringBuffer buff = new StringBuffer();

		try{
			// The dates are formatted back with the pattern used by create and store, so loaded
			// values can be written again unchanged.
			buff.append("SELECT ckl_id,bor_id,ckb_id,cke_id,to_char(ckl_start_date,'YYYY-MM-DD HH24:MI'),");
			buff.append("to_char(ckl_planned_end_date,'YYYY-MM-DD HH24:MI'),to_char(ckl_end_date,'YYYY-MM-DD HH24:MI'),");
			buff.append("ckl_comment,ckl_borrower_name,ckl_changed,ckl_changeduserid,ckl_created,ckl_createduserid");
			buff.append(" FROM nora.nora_customer_key_loan WHERE ckl_id = ?");

			pstmt = conn.prepareStatement(buff.toString());
			// Only the loan id in data is read; every other field is overwritten below.
			pstmt.setString(1, data.getCklId());
					
			rs = pstmt.executeQuery();
			
			if (!rs.next()) {
				throw new DataNotFoundException("Objektet saknas.");
			}

			// Each line advances i to the next column with ++i and then rereads that same column
			// with getString(i), turning SQL NULL into an empty string; the order must follow the
			// select list, e.g. the fifth call reads the formatted ckl_start_date.
			int i = 0;
				
			data.setCklId(rs.getString(++i) 								!= null ? rs.getString(i) : "");
			data.setCklBorId(rs.getString(++i) 							!= null ? rs.getString(i) : "");
			data.setCklCkbId(rs.getString(++i) 							!= null ? rs.getString(i) : "");
			data.setCklCkeId(rs.getString(++i) 							!= null ? rs.getString(i) : "");
			data.setCklStartDate(rs.getString(++i) 					!= null ? rs.getString(i) : "");
			data.setCklPlannedEndDate(rs.getString(++i) 		!= null ? rs.getString(i) : "");
			data.setCklEndDate(rs.getString(++i) 						!= null ? rs.getString(i) : "");
			data.setCklComment(rs.getString(++i) 						!= null ? rs.getString(i) : "");
			data.setCklBorrowerName(rs.getString(++i) 			!= null ? rs.getString(i) : "");
			// ckl_changed and ckl_created are selected without to_char, so their text comes from
			// the driver's default conversion rather than the pattern above.
			data.setCklChanged(rs.getString(++i) 						!= null ? rs.getString(i) : "");
			data.setCklChangedUserId(rs.getString(++i) 			!= null ? rs.getString(i) : "");
			data.setCklCreated(rs.getString(++i) 						!= null ? rs.getString(i) : "");
			data.setCklCreatedUserId(rs.getString(++i) 			!= null ? rs.getString(i) : "");
			
			printLogg(null,getClass().getName(),"loadCustomerKeyLoan",buff.toString());
		}catch(DataNotFoundException e){
			printLogg(e,getClass().getName(),"loadCustomerKeyLoan",buff.toString());
			throw e;
		}catch(Exception e){
			printLogg(e,getClass().getName(),"loadCustomerKeyLoan",buff.toString());
			throw new DAOException("Error while trying to load CustomerKeyLoan", null,
																				String.valueOf(errorseq), getClass().getName() + 
																				".loadCustomerKeyLoan: - Exception", e);
		}finally{
			try{ if(rs!=null) rs.close(); }catch(Exception e){}
			try{ if(pstmt!=null) pstmt.close(); }catch(Exception e){}	
		}
	}

	/**
	 * All loan fields except the id and the created audit columns are overwritten from data, so
	 * any field left unset in data replaces the stored value.
	 */
	public void storeCustomerKeyLoan(final CustomerKeyLoanBeanData data, final Connection conn) throws DAOException, DataNotFoundException{
		PreparedStatement stmt = null;
    	ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String errorseq = "";

		try{
		    // Prepare the SQL statement
		    buff.append("UPDATE nora.nora_customer_key_loan SET bor_id=?");
				buff.append(",ckb_id=?");
				buff.append(",cke_id=?");
				buff.append(",ckl_start_date=to_date(?,'YYYY-MM-DD HH24:MI')");
				buff.append(",ckl_planned_end_date=to_date(?,'YYYY-MM-DD HH24:MI')");
				buff.append(",ckl_end_date=to_date(?,'YYYY-MM-DD HH24:MI')");
				buff.append(",ckl_comment=?");
				buff.append(",ckl_borrower_name=?");
				// The change time comes from the database clock and the changing user from
				// getUser(), mirroring the created columns set in create.
				buff.append(",ckl_changed=sysdate");
				buff.append(",ckl_changeduserid=?");
				buff.append(" WHERE ckl_id=?");
				stmt = conn.prepareStatement(buff.toString());
				int p = 0;
				stmt.setString(++p, data.getCklBorId());
				stmt.setString(++p, data.getCklCkbId());
				stmt.setString(++p, data.getCklCkeId());
				stmt.setString(++p, data.getCklStartDate());
				stmt.setString(++p, data.getCklPlannedEndDate());
				stmt.setString(++p, data.getCklEndDate());
				stmt.setString(++p, data.getCklComment());
				stmt.setString(++p, data.getCklBorrowerName());
				stmt.setString(++p, getUser());
				// The id is bound last because its placeholder in the WHERE clause follows the
				// nine SET values.
				stmt.setString(++p, data.getCklId());

		    // Execute the update to store the data and determine how many rows were updated.
		    int updated = stmt.executeUpdate();

		    // Zero rows means no loan has this id, which is reported as not found instead of
		    // passing silently.
		    if(updated != 1){
		        // If number of rows is not one throw exception.
		    		throw new DataNotFoundException("Cannot store a CustomerKeyLoan with id: " + data.getCklId());
		    }
			printLogg(null,getClass().getName(),"storeCustomerKeyLoan",buff.toString());
	    
		}catch(DataNotFoundException e){
			printLogg(e,getClass().getName(),"storeCustomerKeyLoan",buff.toString());
			throw e;
		}catch(Exception e){
			printLogg(e,getClass().getName(),"storeCustomerKeyLoan",buff.toString());
			throw new DAOException("Error while trying to store CustomerKeyLoan", null,
					String.valueOf(errorseq), getClass().getName() + ".storeCustomerKeyLoan: - Exception", e);
		}finally{
			try{ if(stmt!=null) stmt.close(); }catch(Exception e){}	
		}    
	}


	public void deleteCustomerKeyLoan(final CustomerKeyLoanBeanData data, final Connection conn) throws DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		String query = "";
		
		try {
			
			// Oracle accepts DELETE without FROM; the row is chosen by the loan id alone.
			query = "delete nora.nora_customer_key_loan where ckl_id = ?";
			stmt = conn.prepareStatement(query);
			stmt.setString(1, data.getCklId());
			int deleted = stmt.executeUpdate();
			
			// A count of zero means nothing matched; it is reported as not found so the caller can
			// tell it apart from a database error.
			if (deleted == 0) {
				throw new DataNotFoundException("Cannot delete a CustomerKeyLoan with id: " + data.getCklId());
			}

			printLogg(null,getClass().getName(),"deleteCustomerKeyLoan",query);
		}catch(DataNotFoundException e){
			printLogg(e,getClass().getName(),"deleteCustomerKeyLoan",query);
			throw e;
		} catch (Exception e) {
			printLogg(e,getClass().getName(),"deleteCustomerKeyLoan",query);
			throw new DAOException("Error while trying to delete CustomerKeyLoan", null, null, 
									getClass().getName() + 
									".deleteCustomerKeyLoan: - Exception", e);
		}finally{
			try{if(stmt != null) stmt.close();}catch(Exception e){}
		}	
	}

	

	/**
	 * Searches the customer key loans of the given borrower, together with their
	 * keys and key bunches. Returns either only ended loans (history) or only
	 * active loans.
	 * 
	 * @param borId The borrower id
	 * @param history true for ended loans, false for active loans
	 * @param conn Connection used
	 */
	public Collection searchCustomerKeyLoanByBorId(String borId, boolean history, Connection conn) throws DAOException {
		PreparedStatement stmt = null;
    	ResultSet rs = null;
		StringBuffer buff = new StringBuffer(200);
		CustomerKeyLoanVO data;
		Vector ckls = new Vector();

		try{
			// Inner joins each loan to its key bunch and key; a loan is returned only when the
			// bunch row carries the same key id as the loan, so loans without matching bunch and
			// key rows are left out.
			buff.append("select ckl.ckl_id,ckl.bor_id,ckl.ckb_id,ckl.cke_id,to_char(ckl.ckl_start_date,'YYYY-MM-DD HH24:MI'),to_char(ckl.ckl_planned_end_date,'YYYY-MM-DD HH24:MI'),");
			buff.append("to_char(ckl.ckl_end_date,'YYYY-MM-DD HH24:MI'),ckl.ckl_comment,ckl.ckl_borrower_name, ");
			buff.append("cke.arc_id,cke.cke_keynumber,cke.cke_number,cke.cke_not_in_use,cke.cke_information,cke.cke_not_addressed,cke.cke_not_addressed_company,cke.cke_not_addressed_phone, ");
			buff.append("ckb.ckb_id, ckb.ckb_no_of_keys,ckb.ckb_policereport,ckb.ckb_discarded,ckb.ckb_deregistred,ckb.ckb_lost,ckb.ckb_sealed,ckb.ckb_comment,ckb.ckb_keyidentity ");
			buff.append("from nora.nora_customer_key_loan ckl, nora.nora_customer_key_bunch ckb, nora.nora_customer_key cke ");
			buff.append("where ckl.CKB_ID = ckb.CKB_ID ");
			buff.append("and ckl.CKE_ID = ckb.CKE_ID ");
			buff.append("and cke.CKE_ID = ckb.CKE_ID ");
			buff.append("and ckl.bor_id = ?");

			// history picks ended loans, whose end date is set, or open ones, so one call never
			// returns both.
			if(history)
				buff.append(" and ckl.ckl_end_date is not null ");
			else
				buff.append(" and ckl.ckl_end_date is null ");
			
			// Ordering by cke.arc_id, key number and bunch id fixes the order of the returned
			// list.
			buff.append(" order by cke.arc_id, cke.cke_number, ckb.ckb_id ");

			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, borId);
			rs = stmt.executeQuery();

			// An empty result gives an empty Vector rather than a DataNotFoundException.
			while(rs.next()){
				data = new CustomerKeyLoanVO();
				// Columns are read positionally as in load, so this list must stay in step with
				// the select list: columns 1 to 9 are the loan, 10 to 17 the key and 18 to 26 the
				// bunch.
				int i = 0;

				data.setCklId(rs.getString(++i) 				!= null ? rs.getString(i) : "");
				data.setBorId(rs.getString(++i)					!= null ? rs.getString(i) : "");
				data.setCkbId(rs.getString(++i) 				!= null ? rs.getString(i) : "");
				data.setCkeId(rs.getString(++i) 				!= null ? rs.getString(i) : "");
				data.setCklStartDate(rs.getString(++i) 			!= null ? rs.getString(i) : "");
				data.setCklPlannedEndDate(rs.getString(++i) 	!= null ? rs.getString(i) : "");
				data.setCklEndDate(rs.getString(++i) 			!= null ? rs.getString(i) : "");
				data.setCklComment(rs.getString(++i) 			!= null ? rs.getString(i) : "");
				data.setCklBorrowerName(rs.getString(++i) 		!= null ? rs.getString(i) : "");
				data.setCkeArcId(rs.getString(++i) 		 		!= null ? rs.getString(i) : "");
				data.setCkeKeyNumber(rs.getString(++i) 		 	!= null ? rs.getString(i) : "");
				data.setCkeNumber(rs.getString(++i) 		    != null ? rs.getString(i) : "");
				data.setCkeNotInUse(rs.getString(++i) 			!= null ? rs.getString(i) : "");
				data.setCkeInformation(rs.getString(++i) 		!= null ? rs.getString(i) : "");
				data.setCkeNotAddressed(rs.getString(++i) 		!= null ? rs.getString(i) : "");
				data.setCkeNotAddressedCompany(rs.getString(++i) != null ? rs.getString(i) : "");
				data.setCkeNotAddressedPhone(rs.getString(++i) 	!= null ? rs.getString(i) : "");
				// Column 18 is ckb.ckb_id, which the join makes equal to ckl.ckb_id, so this
				// second setCkbId writes the same value again.
				data.setCkbId(rs.getString(++i)			 		!= null ? rs.getString(i) : "");
				data.setCkbNoOfKeys(rs.getString(++i)		 	!= null ? rs.getString(i) : "");
				data.setCkbPolicereport(rs.getString(++i)		!= null ? rs.getString(i) : "");
				data.setCkbDiscarded(rs.getString(++i)	 		!= null ? rs.getString(i) : "");
				data.setCkbDeregistred(rs.getString(++i) 		!= null ? rs.getString(i) : "");
				data.setCkbLost(rs.getString(++i)			 	!= null ? rs.getString(i) : "");
				data.setCkbSealed(rs.getString(++i) 			!= null ? rs.getString(i) : "");
				data.setCkbComment(rs.getString(++i) 			!= null ? rs.getString(i) : "");
				data.setCkbKeyIdentity(rs.getString(++i) 		!= null ? rs.getString(i) : "");
				
				ckls.add(data);
			}

			printLogg(null,getClass().getName(),"searchCustomerKeyLoanByBorId",buff.toString());
		}catch(SQLException sqlEx){
			printLogg(sqlEx,getClass().getName(),"searchCustomerKeyLoanByBorId",buff.toString());
			throw new DAOException("Ett databasfel uppstod när en sökning efter låntagare skulle utföras.",sqlEx.getMessage(), 
															getClass().getName() + ".searchCustomerKeyLoanByBorId()", "ANL", sqlEx);
		}catch(Exception e){
			printLogg(e,getClass().getName(),"searchCustomerKeyLoanByBorId",buff.toString());
			throw new DAOException("Ett databasfel uppstod när en sökning efter låntagare skulle utföras."
					,e.getMessage(), getClass().getName() + ".searchCustomerKeyLoanByBorId()", "ANL", e);
		}finally{
			try{ if(rs!=null) rs.close(); }catch(Exception e){}
			try{ if(stmt!=null) stmt.close(); }catch(Exception e){}
		}
		
		// Each element is a CustomerKeyLoanVO, in the order set by the query.
		return ckls;
	}	
		
	
	/**
	 * Method for retrieving a new sequence number for the nora_customer_key_loan table
	 * @param conn Connection used
	 * @return String which holds the new sequence number for nora_customer_key_loan
	 * @throws java.lang.Exception
	 * @throws java.sql.SQLException
	 */
	private String getCustomerKeyLoanSeqNr(Connection conn) throws java.lang.Exception,SQLException
	{
		// NEXTVAL advances the sequence on every call, so an id is used up even if the later
		// insert fails, and ids can have gaps.
		String sql = "SELECT nora.NORA_CKL_ID_SEQ.NEXTVAL FROM DUAL";
		Statement stmt = null;
		ResultSet rs;
		int seqnr = 0;
		boolean found = false;

		try{
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			// The DUAL query yields one row; the loop keeps the last value read, and found records
			// that any row came back.
			while(rs.next()){
				// The value is read as an int and later turned into the text id, e.g. 1042 becomes
				// "1042".
				seqnr =  rs.getInt(1);
				found = true;
			}
			rs.close();
			stmt.close();
			printLogg(null,getClass().getName(),"getCustomerKeyLoanSeqNr",sql);
		}catch(SQLException e){
			printLogg(e,getClass().getName(),"getCustomerKeyLoanSeqNr",sql);
			throw e;
		}finally{
			try{if(stmt != null) stmt.close();}catch(SQLException e){}
		}
		// No row at all ends in a plain Exception, which createCustomerKeyLoan wraps in a
		// DAOException.
		if(!found) { throw new java.lang.Exception("Unable to retrive sequencenumber"); }
		return Integer.toString(seqnr);
	}
	
	/**
	 * Finds the active loan of a customer key in a key bunch
	 * @param ckbId the key bunch id
	 * @param ckeId the customer key id
	 * @return CustomerKeyLoanPK the primary key of the active loan
	 */
	public CustomerKeyLoanPK findCustomerKeyByCkbIdAndCkeId(final String ckbId, final String ckeId, final Connection conn) throws DAOException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String text = "";
		String errorseq = "";
		String query = "";
		
		try {
			// Only the key id is checked for emptiness; a null ckbId is bound as is, and since
			// ckb_id = NULL is never true it matches no row.
			if(ckeId == null || ckeId.equals("") ) { 
				throw new DataNotFoundException("PK saknas");
			}
			// Only open loans, with no end date, qualify, so a key that was lent and returned
			// earlier is not found here.
			query = "SELECT ckl_id FROM nora.nora_customer_key_loan WHERE ckb_id = ? and cke_id = ? and ckl_end_date is null";
			pst = conn.prepareStatement(query);
			pst.setString(1, ckbId);
			pst.setString(2, ckeId);
			rset = pst.executeQuery();
			
			// If several open loans match, only the first row returned is used, and the query sets
			// no order.
			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			} 
			
			printLogg(null,getClass().getName(),"findCustomerKeyByCkbIdAndCkeId",query);
			// The return value is computed before finally runs, so the id is read while the result
			// set is still open.
			return new CustomerKeyLoanPK(rset.getString(1));
		}catch(DataNotFoundException e){
			printLogg(e,getClass().getName(),"findCustomerKeyByCkbIdAndCkeId",query);
			throw e;
		} catch (Exception e) {
			printLogg(e,getClass().getName(),"findCustomerKeyByCkbIdAndCkeId",query);
			throw new DAOException("Error while trying to find findCustomerKeyByCkbIdAndCkeId", null,
							errorseq, getClass().getName()
								+ ".findCustomerKeyByCkbIdAndCkeId  : - Exception", e);
		} finally {
			try{
				if(rset != null) rset.close();
				if(pst != null) pst.close();
			}catch(Exception e){}
		}	
	}	

}

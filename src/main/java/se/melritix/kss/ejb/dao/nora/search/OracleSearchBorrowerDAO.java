/*
 * Searches borrowers and checks for open key loans against the nora schema, using a Connection
 * owned by the caller. searchBorrower builds its SQL from whichever criteria in a SearchBorrowerVO
 * are set, runs it with a 100-row cap and copies each row into a new SearchBorrowerVO. The two
 * is...Borrowed methods run a fixed two-parameter query and report whether any matching loan has
 * no end date. Each method wraps any failure in a DAOException and closes its own statement and
 * result set but never the connection.
 */
package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData;
import se.melritix.kss.ejb.service.nora.loan.SearchBorrowerVO;
import se.melritix.kss.util.KSSUtil;

public class OracleSearchBorrowerDAO extends BaseDAO implements SearchBorrowerDAO{

	/**
	 * Returns a Vector of SearchBorrowerVO ordered by first and last name, empty when nothing
	 * matches, holding at most 100 rows.
	 */
	public Collection searchBorrower(SearchBorrowerVO data, Connection conn) throws DAOException{
		
		PreparedStatement pstmt = null;
		Statement stmt = null;
		ResultSet rset = null;
		
		StringBuffer buff = new StringBuffer(200);
		Vector borrowers = new Vector();

		try{
			buff.append("select ID,PERSONALNO,FIRSTNAME,LASTNAME,COMPANY,ASSIGNER,to_char(AUTH_END_DATE,'YYYY-MM-DD'),ACTIVE, EXTERNAL ");
			buff.append("from nora.nora_borrower_view ");		
			// The always-true condition lets every optional filter below start with " and",
			// whichever of them are actually added.
			buff.append("where 1 = 1");
			
			// Create a sqlvector and fill it with values to add to prepared statement.
			Vector fields = new Vector(10);
					
			// PersonalNo
			addStringFieldToSql(buff, fields, " and personalno= ? ", 
						KSSUtil.getStringWhithoutMinusChar(data.getPersonalNo()));
			
			addStringFieldToSql(buff, fields, " and upper(firstname) like upper(?%) ", data.getFirstname());		
			addStringFieldToSql(buff, fields, " and upper(lastname) like upper(?%) ", data.getLastname());		
			addStringFieldToSql(buff, fields, " and upper(company) like upper(?%) ", data.getCompanyName());		
			addStringFieldToSql(buff, fields, " and auth_end_date <= ? ", data.getAuthEndDate());		

			
			// Flag criteria compare case-sensitively against "Y" (or "N" for allContacts); null or
			// any other value, for example "y", adds no filter at all.
			if (data.getCustomerType()!= null &&
					data.getCustomerType().equals("Y")){
				buff.append(" and type_customer = 'Y' ");
			}
			
			if (data.getProductionType()!= null && 
					data.getProductionType().equals("Y")){
				buff.append(" and type_production = 'Y' ");
			}
			
			if(data.getAllContacts() != null &&
			    data.getAllContacts().equals("N")){
			    
			    buff.append(" AND ROLE_ID = 4 ");
			    buff.append(" AND BOR_ID is not null ");
			}
			
			// With this flag set, only borrowers with an unreturned loan whose planned end date
			// has passed are kept. The union covers both production key loans and customer key
			// loans.
			if (data.getWithExceedDate()!= null && 
					data.getWithExceedDate().equals("Y")){
				buff.append(" and id in ((select bor_id from nora.nora_production_key_loan " +
						"where pkl_planned_end_date < sysdate and pkl_end_date is null)");
				buff.append(" union (select bor_id from nora.nora_customer_key_loan " +
						"where ckl_planned_end_date < sysdate and ckl_end_date is null))");
			}
			buff.append(" order by firstname, lastname ");			
			
		
			// fields only holds values for placeholders, so an empty Vector means the SQL has no
			// "?" and can run as a plain Statement. A non-empty one needs the prepared path so the
			// values can be bound.
			if (!fields.isEmpty()){
				pstmt = conn.prepareStatement(buff.toString());	
				addAllValuesToSql(pstmt, fields);
				pstmt.setMaxRows(100);
				rset = pstmt.executeQuery();
			}
			else{
				stmt = conn.createStatement();
				stmt.setMaxRows(100);
				rset = stmt.executeQuery(buff.toString());
			}
			
			// Columns are read by position, so the order of the setters must match the nine
			// columns of the select list. Each column is read twice, and SQL NULL becomes an empty
			// string.
			while (rset.next()){
				
				SearchBorrowerVO sbvo = new SearchBorrowerVO();
				int i = 0;
				sbvo.setId( rset.getString(++i) != null ? rset.getString(i) : "");
				sbvo.setPersonalNo( rset.getString(++i) != null ? rset.getString(i) : "");
				sbvo.setFirstname( rset.getString(++i) != null ? rset.getString(i) : "");
				sbvo.setLastname( rset.getString(++i) != null ? rset.getString(i) : "");
				sbvo.setCompanyName( rset.getString(++i) != null ? rset.getString(i) : "");
				sbvo.setAssignerName( rset.getString(++i) != null ? rset.getString(i) : "");
				sbvo.setAuthEndDate( rset.getString(++i) != null ? rset.getString(i) : "");
				sbvo.setActive( rset.getString(++i) != null ? rset.getString(i) : "");
				sbvo.setExternal( rset.getString(++i) != null ? rset.getString(i) : "");
				
				borrowers.add(sbvo);
			}

			// Setting max rows back to 0 removes the 100-row limit, which in JDBC means no limit,
			// before the statement is closed in the finally block.
			if (stmt != null){
				stmt.setMaxRows(0);
			}
			if (pstmt != null){
				pstmt.setMaxRows(0);
			}
	    }catch (SQLException sqlEx){
	      throw new DAOException("Ett databasfel uppstod när en sökning efter låntagare skulle utföras.",
	      						sqlEx.getMessage(),	
								getClass().getName() + ".searchBorrower()", "ANL", sqlEx);
	    }catch (Exception e){
	      throw new DAOException("Ett databasfel uppstod när en sökning efter låntagare skulle utföras.",
		   						e.getMessage(),
		   						getClass().getName() + ".searchBorrower()", "ANL", e);
	    }finally{
	      // Each close has its own try so that a failing close neither skips the remaining ones
	      // nor replaces an exception already being thrown.
	      try {if (rset != null)rset.close();} catch(Exception e){}
	      try {if (stmt != null)stmt.close();} catch(Exception e){}	      
	      try {if (pstmt != null)pstmt.close();} catch(Exception e){}
	    }
		return borrowers;
	}

	/**
	 * A key counts as borrowed when at least one production key loan with this key number and type
	 * id has no end date. Only the existence of a first row is checked, so several open loans
	 * still give true.
	 */
	public boolean isProductionKeyBorrowed(ProductionKeyLoanBeanData data, Connection conn) throws DAOException{
		
		PreparedStatement stmt = null;
		ResultSet rset = null;		
		String query = null;
		
		try{
			query = "select pkl_id from nora.nora_production_key_loan where pkl_keynumber = ?" +
						" and pkt_id = ?" +
						" and pkl_end_date is null";
			
			
			stmt = conn.prepareStatement(query);
			stmt.setString(1, data.getPklKeyNumber());
			stmt.setString(2, data.getPklPktId());
			rset = stmt.executeQuery();
			
			// Returning from inside try still runs the finally block, so the result set and
			// statement are closed on both outcomes.
			if (rset.next()){
				return true;
			}
			return false;			
	    }
		catch (SQLException sqlEx){
		      throw new DAOException("Ett databasfel uppstod när en sökning efter aktiva lån skulle utföras.",
		      						sqlEx.getMessage(),	
									getClass().getName() + ".isProductionKeyBorrowed()", "ANL", sqlEx);
	    }
		catch (Exception e){
		      throw new DAOException("Ett databasfel uppstod när en sökning efter aktiva lån skulle utföras.",
		      						e.getMessage(),
		      						getClass().getName() + ".isProductionKeyBorrowed()", "ANL", e);
	    }
		finally{
		      try {if (rset != null)rset.close();} catch(Exception e){}
		      try {if (stmt != null)stmt.close();} catch(Exception e){}		      
		}
	}
	
	/**
	 * Works like isProductionKeyBorrowed but against customer key loans, matching on the bunch id
	 * and key id. True means at least one of these loans is still open.
	 */
	public boolean isCustomerKeyBorrowed(String cklCkbId, String cklCkeId, Connection conn) throws DAOException{
		
		PreparedStatement stmt = null;
		ResultSet rset = null;		
		String query = null;
		
		try{
			query = "select ckl_id from nora.nora_customer_key_loan where ckb_id = ?" +
							" and cke_id = ?" + 
							" and ckl_end_date is null";
			
			
			stmt = conn.prepareStatement(query);
			stmt.setString(1, cklCkbId);
			stmt.setString(2, cklCkeId);
			rset = stmt.executeQuery();
			
			if (rset.next()){
				return true;
			}
			return false;			
	    }
		catch (SQLException sqlEx){
		      throw new DAOException("Ett databasfel uppstod när en sökning efter aktiva lån skulle utföras.",
		      						sqlEx.getMessage(),	
									getClass().getName() + ".isCustomerKeyBorrowed()", "ANL", sqlEx);
	    }
		catch (Exception e){
		      throw new DAOException("Ett databasfel uppstod när en sökning efter aktiva lån skulle utföras.",
		      						e.getMessage(),
		      						getClass().getName() + ".isCustomerKeyBorrowed()", "ANL", e);
	    }
		finally{
		      try {if (rset != null)rset.close();} catch(Exception e){}
		      try {if (stmt != null)stmt.close();} catch(Exception e){}		      
		}
	}
	
	
}

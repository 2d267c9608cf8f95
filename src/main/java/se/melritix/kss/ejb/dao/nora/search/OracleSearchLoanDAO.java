/*
 * Runs key-loan searches against Oracle views on a connection supplied by the caller, and turns
 * each row into a value object whose text fields are never null. Both search methods follow one
 * pattern. A select is built in a StringBuffer from an always-true where clause, and optional
 * filters are appended through the inherited helpers while their bind values are gathered in a
 * Vector. The query then runs as a prepared statement when values were gathered, or as a plain
 * statement when none were. A third method finds who holds a given anti-theft badge, and the
 * connection is only used, never closed, so its lifetime stays with the caller.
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
import se.melritix.kss.ejb.service.nora.loan.SearchCustomerKeyLoanVO;
import se.melritix.kss.ejb.service.nora.loan.SearchProductionKeyLoanVO;

/**
 * Within each method's try block, SQL failures and any other exception are rethrown as a
 * DAOException that keeps the caught exception as its cause, so callers handle a single exception
 * type.
 */
public class OracleSearchLoanDAO extends BaseDAO implements SearchLoanDAO {

	/**
	 * Returns a Vector of SearchCustomerKeyLoanVO, one per matching row of the customer key loan
	 * view, or an empty Vector when nothing matches. The same VO type carries the filter values in
	 * and the results out.
	 */
	public Collection searchCustomerKeyLoan(SearchCustomerKeyLoanVO data,Connection conn) throws DAOException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);
		Vector loans = new Vector();
        // Holds bind values in the order their placeholders were appended to buff. The helpers
        // below add to it, and whether it is empty later decides which kind of statement is used.
        Vector fields = new Vector(10);

		try {
			buff.append("select contact_id,borrower_name,ckl_id,ckb_id,cke_id,ckl_start_date, ");
			buff.append("ckl_planned_end_date,ckl_end_date,ckl_comment,arc_id,cke_keynumber,ckb_keyidentity,cke_number,CKB_SECURITY_TAG  ");
			buff.append("from nora.nora_customer_key_loan_view ");
			// The always-true condition lets every filter below begin with and, whatever subset of
			// them is applied.
			buff.append("where 1 = 1");

			// Each call hands the helper one clause and the value for its placeholder. The
			// From/Tom pairs bound the same column from both sides inclusively, so setting both
			// gives start_date >= from and start_date <= tom.
			addStringFieldToSql(buff, fields, " and ckl_start_date >= ? ", data.getCklStartDateFrom());
			addStringFieldToSql(buff, fields, " and ckl_start_date <= ? ", data.getCklStartDateTom());
			addStringFieldToSql(buff, fields, " and ckl_planned_end_date >= ? ", data.getCklPlannedEndDateFrom());
			addStringFieldToSql(buff, fields, " and ckl_planned_end_date <= ? ", data.getCklPlannedEndDateTom());
			addStringFieldToSql(buff, fields, " and cke_keynumber = ? ", data.getCkeKeyNumber());
			// The id is compared with the upper-cased input, so a lowercase search value still
			// finds an upper-case id.
			addStringFieldToSql(buff, fields, " and ckb_id = upper(?) ", data.getCkbId());
			addStringFieldToSql(buff, fields, " and upper(ckb_keyidentity) like upper(%?%) ", data.getCkbKeyIdentity());
			addStringFieldToSql(buff, fields, " and upper(ckb_security_tag) like upper(%?%) ", data.getCklSecurityTag());
			
			// Only the exact string Y selects finished loans, those with an end date set. Null,
			// lowercase y or any other value shows only loans still out, so one search never mixes
			// the two.
			if (data.getIncludeHistory() != null && data.getIncludeHistory().equals("Y")) {
				buff.append(" and ckl_end_date is not null");
			} else {
				buff.append(" and ckl_end_date is null");
			}
			
			// With Y, the planned end date is parsed as text in the format YYYY-MM-DD HH24:MI, and
			// only loans whose planned end is before the database's current time are kept.
			if (data.getWithExceedDate() != null && data.getWithExceedDate().equals("Y")) {
				buff.append(" and to_date(ckl_planned_end_date,'YYYY-MM-DD HH24:MI') < sysdate");
			}
				
			// For open loans every end date is null, so under this sort the row order among them
			// is left to the database.
			buff.append(" order by ckl_end_date desc ");
            
			// When the helpers gathered values, they are bound to a prepared statement in gathered
			// order. Otherwise the finished text runs on a plain Statement.
			if ( !fields.isEmpty() ) {				
                pstmt = conn.prepareStatement(buff.toString());
                addAllValuesToSql(pstmt,fields);
                // The 100-row cap applies to every search except an overdue search (withExceedDate
                // Y), which returns all matching loans.
                if (data.getWithExceedDate() == null || !data.getWithExceedDate().equals("Y")) {
                	pstmt.setMaxRows(100);
                }
                rset = pstmt.executeQuery();
				
            } else {
            	stmt = conn.createStatement();
                // Same cap rule as the prepared branch, so both paths limit results identically.
                if (data.getWithExceedDate() == null || !data.getWithExceedDate().equals("Y")) {
                	stmt.setMaxRows(100);
                }
				rset = stmt.executeQuery(buff.toString());				
			}

			// Columns are read by position, so the setter order must match the 14-column select
			// list exactly. Each getString is called twice, once to test for null and once to
			// read, and SQL NULL becomes an empty string.
			while ( rset.next() ) {
				SearchCustomerKeyLoanVO sbvo = new SearchCustomerKeyLoanVO();
				int i = 0;
				sbvo.setContactId(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setBorrowerName(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCklId(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCkbId(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCkeId(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCklStartDate(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCklPlannedEndDate(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCklEndDate(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCklComment(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setArcId(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCkeKeyNumber(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCkbKeyIdentity(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCkeNumber(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCklSecurityTag(rset.getString(++i) != null ? rset.getString(i):"");				
				loans.add(sbvo);
			}			
		} catch ( SQLException sqlEx ) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter lån skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchLoan()", "ANL", sqlEx);
		} catch ( Exception e ) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter lån skulle utföras.", e.getMessage(), this.getClass().getName() + ".searchLoan()", "ANL", e);
		} finally {
			// The row limit is put back to 0 (no limit) on the statements before release. Both
			// statements are closed here.
			try { if ( rset != null ) rset.close(); if ( stmt != null ) stmt.setMaxRows(0); if ( pstmt != null ) pstmt.setMaxRows(0); } catch(Exception e) {}			
			// Each close has its own try, so a failure closing one object does not skip closing
			// the next.
			try { if ( pstmt != null ) pstmt.close(); } catch(Exception e) {}
			try { if ( stmt != null ) stmt.close(); } catch(Exception e) {}			
		}		
		
		return loans;		
	}

	/**
	 * Follows the same flow as searchCustomerKeyLoan over the production key loan view and returns
	 * SearchProductionKeyLoanVO rows ordered by contact id. Unlike that method, the 100-row cap
	 * holds for every search, overdue ones included.
	 */
	public Collection searchProductionKeyLoan(SearchProductionKeyLoanVO data,Connection conn) throws DAOException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);
		Vector loans = new Vector();
        Vector fields = new Vector(10);

		try {
			buff.append("select contact_id,firstname,lastname,pkl_id,pkl_start_date,pkl_planned_end_date,pkl_end_date, ");
			buff.append("plt_id,pkt_id,pkl_keynumber,att_id,pkl_anti_theft_badge,pkt_name,plt_name,att_name ");
			// This view name has no schema prefix, so Oracle resolves it in the connecting user's
			// schema or through a synonym.
			buff.append("from nora_production_key_loan_view ");
			buff.append("where 1 = 1");
			
			addStringFieldToSql(buff, fields, " and pkl_start_date >= ? ", data.getPklStartDateFrom());
			addStringFieldToSql(buff, fields, " and pkl_start_date <= ? ", data.getPklStartDateTom());
			addStringFieldToSql(buff, fields, " and pkl_planned_end_date >= ? ", data.getPklPlannedEndDateFrom());
			addStringFieldToSql(buff, fields, " and pkl_planned_end_date <= ? ", data.getPklPlannedEndDateTom());
			addStringFieldToSql(buff, fields, " and upper(pkl_anti_theft_badge) like upper(%?%) ", data.getPklAntiTheftBadge());
			addStringFieldToSql(buff, fields, " and pkl_keynumber = ? ", data.getPklKeyNumber());
			addStringFieldToSql(buff, fields, " and pkt_id = ? ", data.getPktId());
			addStringFieldToSql(buff, fields, " and att_id = ? ", data.getAttId());
			
			// Same rule as the customer search: exactly Y gives ended loans, and anything else
			// gives open ones.
			if (data.getIncludeHistory() != null && data.getIncludeHistory().equals("Y")) {
				buff.append(" and pkl_end_date is not null");
			} else {
				buff.append(" and pkl_end_date is null");
			}
			
			if (data.getWithExceedDate() != null && data.getWithExceedDate().equals("Y")) {
				buff.append(" and to_date(pkl_planned_end_date,'YYYY-MM-DD HH24:MI') < sysdate");
			}

			buff.append(" order by contact_id ");

			if ( !fields.isEmpty() ) {				
                pstmt = conn.prepareStatement(buff.toString());
                addAllValuesToSql(pstmt,fields);
                pstmt.setMaxRows(100);
                rset = pstmt.executeQuery();
            } else {
            	stmt = conn.createStatement();
                stmt.setMaxRows(100);
				rset = stmt.executeQuery(buff.toString());				
			}

			// Fifteen columns are mapped by position, with NULL turned into an empty string. The
			// name columns follow the ids in the select list, so the setter order must stay tied
			// to that list.
			while ( rset.next() ) {
				SearchProductionKeyLoanVO sbvo = new SearchProductionKeyLoanVO();
				int i = 0;
				sbvo.setContactId(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setFirstname(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setLastname(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setPklId(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setPklStartDate(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setPklPlannedEndDate(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setPklEndDate(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setPltId(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setPktId(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setPklKeyNumber(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setAttId(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setPklAntiTheftBadge(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setPktName(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setPltName(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setAttName(rset.getString(++i) != null ? rset.getString(i):"");
				loans.add(sbvo);
			}
		} catch ( SQLException sqlEx ) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter lån skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchLoan()", "ANL", sqlEx);
		} catch ( Exception e ) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter lån skulle utföras.", e.getMessage(), this.getClass().getName() + ".searchLoan()", "ANL", e);
		} finally {
			try { if ( rset != null ) rset.close(); if ( stmt != null ) stmt.setMaxRows(0); if ( pstmt != null ) pstmt.setMaxRows(0); } catch(Exception e) {}			
			try { if ( pstmt != null ) pstmt.close(); } catch(Exception e) {}
			try { if ( stmt != null ) stmt.close(); } catch(Exception e) {}
		}		
		
		return loans;		
	}
	
	/**
	 * Returns the bor_id of an open loan (no end date) for the given badge. It returns an empty
	 * string when no open loan exists or its bor_id is NULL. The badge must match exactly, with no
	 * case folding.
	 */
	public String antiTheftBadgeBorrowedBy(String antiTheftBadge,Connection conn) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rset  = null;
		String query  = null;
		String borId = "";

		try {
			query = "select bor_id from nora.nora_production_key_loan where pkl_anti_theft_badge = ? and pkl_end_date is null";			

			stmt = conn.prepareStatement(query);
			stmt.setString(1, antiTheftBadge);
			rset = stmt.executeQuery();
  
			// Only the first row is read. If several open loans share the badge, the query has no
			// order by, so which one is returned is up to the database.
			if ( rset.next() )
				borId = rset.getString(1) != null ? rset.getString(1):"";

			// Returning inside try still runs finally, so the result set and statement are closed
			// before the value reaches the caller.
			return borId;
		} catch ( SQLException sqlEx ) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter stöldskyddsbrickans låntagare skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".antiTheftBadgeBorrowedBy()", "ANL", sqlEx);
		} catch ( Exception e ) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter stöldskyddsbrickans låntagare skulle utföras.", e.getMessage(), this.getClass().getName() + ".antiTheftBadgeBorrowedBy()", "ANL", e);
		} finally {
			try { if ( rset != null ) rset.close(); } catch( Exception e){};
			try { if ( stmt != null ) stmt.close(); } catch( Exception e){};
		}				

	}

}

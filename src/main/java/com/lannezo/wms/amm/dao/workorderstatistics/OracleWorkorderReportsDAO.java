/*
 * Stores and reads workorder report rows in the WORKORDER_REPORTS table through JDBC, on a
 * connection the caller supplies. Creation takes a new id from a database sequence, writes it onto
 * the data object and then inserts the row. Update and removal find the row by REPORT_ID. The two
 * lookups map result rows back into WorkorderReportsData: one by key, and one by a filter built
 * from the filled-in fields of a sample object. A separate count query totals cases linked to an
 * area id; each method wraps failures in DAOException and leaves the connection, with its commit
 * and rollback, to the caller.
 */
package com.lannezo.wms.amm.dao.workorderstatistics;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportsData;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Uses Oracle syntax throughout, such as sequence NEXTVAL selected from DUAL and to_char date
 * formatting.
 */
public class OracleWorkorderReportsDAO extends BaseDAO implements WorkorderReportsDAO{
	
	/**
	 * Any report id already set on data is replaced by the sequence value before the insert. The
	 * same instance is returned, now carrying the new key.
	 */
	public WorkorderReportsData createWorkorderReports(WorkorderReportsData data, Connection conn)
	throws DAOException, LogicException {
	
	Statement stmt = null;
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	
	try {
	//Fetch a new report id from the sequence
	stmt=conn.createStatement();
	// The sequence must be read before the insert is bound, because the first parameter comes from
	// data.getReportId().
	rs=stmt.executeQuery("select arendeadm.WORKORDER_REPORTS_ID_SEQ.NEXTVAL FROM DUAL");
	if(rs.next()){
	data.setReportId(rs.getString(1));
	}
	
	else {
	// An empty result from the sequence query would leave the id unset, so creation stops here
	// instead of inserting a row without a key.
	throw new DAOException("Could not create a new workorder statistics since a new id could not be retrieved." , "DatabaseError", getClass().getName()+ ".createWorkorderReports()", "ArendeDB");
	}
	
	new FormatDate();
	
	StringBuffer sql = new StringBuffer("insert into arendeadm.WORKORDER_REPORTS (");
	sql.append("REPORT_ID");
	sql.append(", REPORT_TYPE_ID");
	sql.append(", NAME");
	sql.append(", MSA_ID");
	sql.append(", CREATED_BY");
	sql.append(", PERIOD_START");
	sql.append(", PERIOD_END");
	sql.append(", TOTAL_WORKORDERS");
	sql.append(", TOTAL_PLANNED_WORKORDERS");
	sql.append(", TOTAL_DELIVERY_SITES_IN_MSA");
	sql.append(") values (");
	sql.append("?");
	sql.append(", ?");
	sql.append(", ?");
	sql.append(", ?");
	sql.append(", ?");
	sql.append(", ?");
	sql.append(", ?");
	sql.append(", ?");
	sql.append(", ?");
	sql.append(", ?");
	sql.append(")");			
		
	pstmt= conn.prepareStatement(sql.toString());
	// i is the 1-based parameter index, and each block below advances it by exactly one. The
	// blocks must therefore stay in the same order as the column list above.
	int i=1;
	
	{
		// Ids are held as strings. A value such as "42" is bound as the int 42, while an empty or
		// non-numeric value such as "4x" is bound as SQL NULL instead of failing the insert.
		if(data.getReportId()==null||data.getReportId().equals("")){
			pstmt.setNull(i++, Types.DECIMAL);
		}
			else {
				try
				{
					int reportIdInt=Integer.parseInt(data.getReportId());
					pstmt.setInt(i++, reportIdInt );
				}
				catch(Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}
			}
	}
	  
	{
		if(data.getReportTypeId()==null||data.getReportTypeId().equals("")){
			pstmt.setNull(i++, Types.DECIMAL);
		}
			else {
				try
				{
					int reportTypeIdInt=Integer.parseInt(data.getReportTypeId());
					pstmt.setInt(i++, reportTypeIdInt );
				}
				catch(Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}
			}
	}
	   
	 {
		 	pstmt.setString(i++, NVL(data.getName()));
	 }
			
	 {
		 	pstmt.setString(i++, NVL(data.getMsaId()));
	 }

	 {
		 	pstmt.setString(i++, NVL(data.getCreatedBy()));
	 }
	 
	{
			// The java.util date is converted through its millisecond value, and a null period is
			// stored as NULL.
			if ( data.getPeriodStart() == null ) {
				pstmt.setNull(i++, Types.DATE);
			}
			else {
				pstmt.setDate (i++, new java.sql.Date(data.getPeriodStart().getTime()));
			}
	}
	
	{
			if ( data.getPeriodEnd() == null ) {
				pstmt.setNull(i++, Types.DATE);
			}
			else {
				pstmt.setDate (i++, new java.sql.Date(data.getPeriodEnd().getTime()));
			}
	}
	
	{
		// The totals are bound directly with no null or empty handling.
		pstmt.setInt(i++, data.getTotalWorkorders());
 }
	
	{
		pstmt.setInt(i++, data.getTotalPlannedWorkorders());
 }
	
	{
		pstmt.setInt(i++, data.getTotalDeliverySitesInMsa());
 }
	
	
	// executeUpdate returns the number of inserted rows. Anything other than exactly one is
	// treated as a failure.
	int retval=pstmt.executeUpdate();
			
	if ( retval != 1 ) {
				throw new DAOException( "A new WorkorderReports could not be created for an unknown reason.", "createWorkorderReports", getClass().getName()+ ".createWorkorderReports()", "ArendeDB" );
			}
	
	}
	
	
	catch (DAOException daoe)
	{
		// Rethrown unchanged so that the specific messages above are not rewrapped by the generic
		// handler below.
		throw daoe;
	}
	
	catch(SQLException sqlEx){
		// Oracle reports a unique constraint violation with error code 1. It is raised as a
		// LogicException so callers can tell a duplicate key apart from a technical failure.
		if ( sqlEx.getErrorCode() == 1 ) {
			throw new LogicException( "A WorkorderReports with the same id already exists." );
		}
		throw new DAOException( "An error occurred when a new WorkorderReports was about to be created.", sqlEx.getMessage(), getClass().getName()+ ".createWorkorderReports()", "ArendeDB", sqlEx );	
	}
	
	catch (Exception e)
	{
		throw new DAOException(
		"A technical error occurred when a new WorkorderReports was about to be created.",
		e.getMessage(),
		getClass().getName()+ ".createWorkorderReports()",
		"ArendeDB",
		e
		);
	}
	
	finally
	{
	// Each resource is closed in its own try, so a failure while closing one does not stop the
	// others from being closed.
	try
	{
		if(rs!=null)
		{
		rs.close();
		}
	}			
	
	catch (Exception e) {}
	
	try
	{
		if(stmt!=null)
		{
			stmt.close();
		}
	}
	
	catch (Exception e)
	{
	}			
	
	try
	{
		if (pstmt != null)
			{
				pstmt.close();
 			}
 	}
 
	catch (Exception e)
 	{
 	}
}

return data;
	}

	
	/**
	 * Rewrites every non-key column of the row whose REPORT_ID matches data. A null report type or
	 * null period in data becomes NULL in the database, so callers should pass a fully populated
	 * object.
	 */
	public WorkorderReportsData updateWorkorderReports(WorkorderReportsData data, Connection conn) throws DAOException, LogicException {
			Statement stmt = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			
 	
			try {
				
		 		stmt = conn.createStatement();
			
		 		new FormatDate();
			
		 		StringBuffer sql = new StringBuffer("update arendeadm.WORKORDER_REPORTS set ");
	 			sql.append(" REPORT_TYPE_ID = ?");
	 			sql.append(", NAME = ?");
	 			sql.append(", MSA_ID = ?");
	 			sql.append(", CREATED_BY = ?");
	 			sql.append(", PERIOD_START = ?");
	 			sql.append(", PERIOD_END = ?");
	 			sql.append(", TOTAL_WORKORDERS = ?");
	 			sql.append(", TOTAL_PLANNED_WORKORDERS = ?");
	 			sql.append(", TOTAL_DELIVERY_SITES_IN_MSA = ?");
	 			sql.append(" where REPORT_ID = ?");	
	 			
	 pstmt = conn.prepareStatement(sql.toString());
	 // Parameter order follows the SET list: the report type is at 1 and the three totals run
	 // through 9. REPORT_ID is bound last, at 10, for the WHERE clause.
	 int i = 1;
			 
			 {
				 // Same parsing rule as on insert: an empty or non-numeric type id is stored as
				 // NULL.
				 if ( data.getReportTypeId() == null || data.getReportTypeId().equals("") ) {
					 pstmt.setNull(i++, Types.DECIMAL);
 }
				 else
 {
				 try {
					 int reportTypeIdInt = Integer.parseInt(data.getReportTypeId());
					 pstmt.setInt(i++, reportTypeIdInt);
 }
				 catch ( Exception e ) {
					 pstmt.setNull(i++, Types.DECIMAL);
 }
 }
 }
			 
			 {
				 pstmt.setString(i++, NVL(data.getName()));
 }
			 
			 {
				 pstmt.setString(i++, NVL(data.getMsaId()));
 }
			
			 {
				 pstmt.setString(i++, NVL(data.getCreatedBy()));
 }
			
			 {
				 if ( data.getPeriodStart() == null ) {
					 pstmt.setNull(i++, Types.DATE);
 }
				 else {
					 pstmt.setDate(i++, new java.sql.Date(data.getPeriodStart().getTime()));
 }
 }
			
			 {
				 if ( data.getPeriodEnd() == null || data.getPeriodEnd().equals("") ) {
					 pstmt.setNull(i++, Types.DATE);
 }
				 else {
					 if ( !data.getPeriodEnd().equals("") ) {
						 pstmt.setDate(i++, new java.sql.Date(data.getPeriodEnd().getTime()));
 }
 }
 }
			
			 {
				 pstmt.setInt(i++, data.getTotalWorkorders());
 }
			
			 {
				 pstmt.setInt(i++, data.getTotalPlannedWorkorders());
 }
			
			 {
				 pstmt.setInt(i++, data.getTotalDeliverySitesInMsa());
 }
			 // Unlike the other ids, a missing or unparseable key is an error here, because
			 // binding NULL in the WHERE clause would match no row.
			 if ( data.getReportId() == null || data.getReportId().equals("") ) {
				 throw new DAOException("The primary key was not set", "updateWorkorderReports", getClass().getName()+ ".updateWorkorderReports()", "ArendeDB");
 }
		 	else {
				 try {
					 int reportIdInt = Integer.parseInt(data.getReportId());
					 pstmt.setInt(i++, reportIdInt);
 }
				 catch ( Exception e ) {
					 throw new DAOException("The primary key could not be parsed to an int", "updateWorkorderReports", getClass().getName()+ ".updateWorkorderReports()", "ArendeDB");
 }
 }
			
			 int retval = pstmt.executeUpdate();
			
			 // Zero affected rows means no row had this REPORT_ID. More than one affected row is
			 // rejected as well.
			 if ( retval != 1 ) {
				 throw new DAOException( "The WorkorderReports could not be updated for an unknown reason.", "updateWorkorderReports", getClass().getName()+ ".updateWorkorderReports()", "ArendeDB" );
 }
		
			 
}
		
			catch (DAOException daoe) {
				 throw daoe;
 }	
		
			catch ( Exception e ) {
				 throw new DAOException( "A technical error occurred when a WorkorderReports was about to be updated.",e.getMessage(),getClass().getName()+ ".updateWorkorderReports()", "ArendeDB", e);
 }	
			finally {
				try {
					if ( rs != null ) {
						rs.close();
 }
 }	
				catch ( Exception e ) {
 }		
				
				try {
					if ( stmt != null ) {
						stmt.close();
 }
 }	
		
				catch ( Exception e ) {
 }
			
				try {
					if ( pstmt != null ) {
						pstmt.close();
 }
 }
				catch ( Exception e ) {
 }
			
 }	
			 
		return data;
 }
		
	/**
	 * Returns a new object filled from the row whose REPORT_ID equals id. The id is bound as a
	 * string here, unlike the int binding used by create and update.
	 */
	public WorkorderReportsData findWorkorderReportsByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException 	
			{
			PreparedStatement stmt = null;
			ResultSet rs = null;
			WorkorderReportsData data = new WorkorderReportsData();
			try {
			// A null or empty id is rejected before any SQL runs.
			if (id == null || id.equals("")) { 
				throw new ParameterException("id saknas");
			}
			
			StringBuffer sql = new StringBuffer("select ");
			sql.append("REPORT_ID");
			sql.append(", REPORT_TYPE_ID");
			sql.append(", NAME");
			sql.append(", MSA_ID");
			sql.append(", CREATED_BY");
			sql.append(", to_char(PERIOD_START, 'YYYY-MM-DD')");
			sql.append(", to_char(PERIOD_END, 'YYYY-MM-DD')");
			sql.append(", TOTAL_WORKORDERS");
			sql.append(", TOTAL_PLANNED_WORKORDERS");
			sql.append(", TOTAL_DELIVERY_SITES_IN_MSA");
			sql.append(" from arendeadm.WORKORDER_REPORTS where REPORT_ID = ?");
	
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, id);
			
			rs = stmt.executeQuery();
	
			// Only the first row is read.
			if (rs.next()) {
 				// i is pre-incremented inside the first getString call, so the second call in each
 				// ternary reads the same column again; for example, the first mapping reads column
 				// 1 twice. Null text columns become empty strings, so callers never receive null
 				// for these fields.
 				int i = 0;
				data.setReportId(((rs.getString(++i) != null) ? rs.getString(i) : ""));
				data.setReportTypeId(((rs.getString(++i) != null) ? rs.getString(i) : ""));
				data.setName(((rs.getString(++i) != null) ? rs.getString(i) : ""));
				data.setMsaId(((rs.getString(++i) != null) ? rs.getString(i) : ""));
				data.setCreatedBy(((rs.getString(++i) != null) ? rs.getString(i) : ""));
				data.setPeriodStart(rs.getDate(++i));
				data.setPeriodEnd(rs.getDate(++i));
				data.setTotalWorkorders(rs.getInt(++i));
				data.setTotalPlannedWorkorders(rs.getInt(++i));
				data.setTotalDeliverySitesInMsa(rs.getInt(++i));
			} 
  			else {
				// A missing row raises DataNotFoundException rather than returning an empty
				// object.
				throw new DataNotFoundException( "Could not  find a WorkorderReports with primary keyr " + id + ".", 
				"Data not found.", 
				getClass().getName()+ ".findWorkorderReportsByPrimaryKey()", 
				"ArendeDB", 
				new Object[]{}
		);
	} 
}
    
			catch (ParameterException pe) {
				// Parameter and not-found exceptions pass through unchanged, while any other
				// exception is wrapped in a DAOException.
				throw pe;
			}
			 
			catch (DataNotFoundException dnfe) {
				throw dnfe;
			}
	 		catch (Exception e) {
				throw new DAOException(
        "A technical error occurred when a search for a WorkorderReports with primary key " + id + ".",
        e.getMessage(),
 			getClass().getName()+ ".findWorkorderReportsByPrimaryKey()",
				"ArendeDB",
				e
    );
  } 
			finally {
				try 
			{
				if (rs != null) rs.close();
 }
    catch (Exception ignore) 
			{
 }
    try 
			{
				if (stmt != null) stmt.close();
  } 
    catch (Exception ignore) 
			{
 }
  }
  return data;
 }

	/**
	 * Builds a query with one AND condition for each usable field of data and returns every
	 * matching row. When nothing matches, an empty list is returned rather than
	 * DataNotFoundException.
	 */
	public List findWorkorderReportssByData(WorkorderReportsData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException 
	{
			List datas = new ArrayList();
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			// Carries the placeholder values in the order their conditions are appended.
			// addAllValuesToSql binds them from here after prepareStatement, so each appended
			// condition and its value must stay paired.
			Vector fields = new Vector();
	
			try {
				StringBuffer sql = new StringBuffer("select ");
				sql.append(" REPORT_ID");
				sql.append(", REPORT_TYPE_ID");
				sql.append(", NAME");
				sql.append(", MSA_ID");
				sql.append(", CREATED_BY");
				sql.append(", to_char(PERIOD_START, 'YYYY-MM-DD')");
				sql.append(", to_char(PERIOD_END, 'YYYY-MM-DD')");
				sql.append(", TOTAL_WORKORDERS");
				sql.append(", TOTAL_PLANNED_WORKORDERS");
				sql.append(", TOTAL_DELIVERY_SITES_IN_MSA");
				sql.append(" FROM arendeadm.WORKORDER_REPORTS");
					
				// The always-true condition lets every filter be appended with a leading " and",
				// whichever filter happens to come first.
				sql.append(" where 1 = 1");
		
				// Id filters are only added when the value parses as an int
				if ( data.getReportId() != null
				&& !data.getReportId().equals("") ) {
					try
 {
						// The parse only validates the value. A non-numeric id such as "7a" drops
						// this filter entirely instead of failing the search.
						Integer.parseInt(data.getReportId());
						addIntFieldToSql(sql, fields, " and REPORT_ID = ?", data.getReportId());
 }
					catch (Exception e)
 {
 }
 }
		
				if ( data.getReportTypeId() != null
				&& !data.getReportTypeId().equals("") ) {
					try
 {
						Integer.parseInt(data.getReportTypeId());
						addIntFieldToSql(sql, fields, " and REPORT_TYPE_ID = ?", data.getReportTypeId());
 }
					catch (Exception e)
 {
 }
 }
		
				addStringFieldToSql(sql, fields, " and upper(NAME) like upper(?%)", data.getName());
				addStringFieldToSql(sql, fields, " and upper(MSA_ID) like upper(?%)", data.getMsaId());
				addStringFieldToSql(sql, fields, " and upper(CREATED_BY) like upper(?%)", data.getCreatedBy());
				// Period dates are matched as text, comparing the column's to_char form with the
				// string XDINUtil.formatDate produces from data.
				addStringFieldToSql(sql, fields, " and to_char(PERIOD_START, 'YYYY-MM-DD') like ?%", XDINUtil.formatDate(data.getPeriodStart()));
				addStringFieldToSql(sql, fields, " and to_char(PERIOD_END, 'YYYY-MM-DD') like ?%", XDINUtil.formatDate(data.getPeriodEnd()));
		
				// A total of 0 or less adds no filter, so zero cannot be searched for. For
				// example, totalWorkorders 5 appends TOTAL_WORKORDERS = ? with the value "5".
				if (data.getTotalWorkorders() > 0)
 {
				addIntFieldToSql(sql, fields, " and TOTAL_WORKORDERS = ?", ""+data.getTotalWorkorders());
 }
				if (data.getTotalPlannedWorkorders() > 0)
 {
				addIntFieldToSql(sql, fields, " and TOTAL_PLANNED_WORKORDERS = ?", ""+data.getTotalPlannedWorkorders());
 }
				if (data.getTotalDeliverySitesInMsa() > 0)
 {
				addIntFieldToSql(sql, fields, " and TOTAL_DELIVERY_SITES_IN_MSA = ?", ""+data.getTotalDeliverySitesInMsa());
 }
				
				
				
				pstmt = conn.prepareStatement(sql.toString());
		 
				addAllValuesToSql(pstmt, fields);
		
				rs = pstmt.executeQuery();
				
				
		
				// Each row gets a fresh data object, mapped with the same column order and
				// null-to-empty rule as the primary key lookup.
				while (rs.next()) {
					WorkorderReportsData resultData = new WorkorderReportsData();
					int i = 0;
					
					resultData.setReportId(((rs.getString(++i) != null ? rs.getString(i) : "")));
					resultData.setReportTypeId(((rs.getString(++i) != null ? rs.getString(i) : "")));
					resultData.setName(((rs.getString(++i) != null ? rs.getString(i) : "")));
					resultData.setMsaId(((rs.getString(++i) != null ? rs.getString(i) : "")));
					resultData.setCreatedBy(((rs.getString(++i) != null ? rs.getString(i) : "")));
					resultData.setPeriodStart(rs.getDate(++i));
					resultData.setPeriodEnd(rs.getDate(++i));
					resultData.setTotalWorkorders(rs.getInt(++i));
					resultData.setTotalPlannedWorkorders(rs.getInt(++i));
					resultData.setTotalDeliverySitesInMsa(rs.getInt(++i));
					datas.add(resultData);
 }
 }
			
	 		catch (DataNotFoundException dnfe) {
				throw dnfe;
 }
			
			catch (Exception e) {
				throw new DAOException(
        "A technical error occurred when a search for WorkorderReportss was made.",
        e.getMessage(),
        getClass().getName()+ ".findWorkorderReportssByData(WorkorderReportsData()",
				"ArendeDB",
				e
    );
 }
			
			finally {
				try {
					if (rs != null) rs.close();
 }
				catch (Exception ignore) {
 }
				try {
					if (pstmt != null) pstmt.close();
 }
				catch (Exception ignore) {
 }
 }
			return datas;
 }		
	
	//Default delete method
	public void removeWorkorderReports(WorkorderReportsData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		
		PreparedStatement stmt = null;
		
		try {
			// Deletes by REPORT_ID, which is bound as a string taken straight from data without
			// the int parsing used elsewhere.
			StringBuffer sql = new StringBuffer("delete from arendeadm.WORKORDER_REPORTS where ");
			sql.append(" REPORT_ID = ?");
		
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getReportId());
			int i = stmt.executeUpdate();
			
			// Zero affected rows raises a DAOException, so removing a report that does not exist
			// fails rather than passing silently.
			if(i==0)
  				{
				throw new DAOException("The WorkorderReports could not be removed for an unknown reason.", "removeWorkorderReports", getClass().getName()+ ".removeWorkorderReports()", "ArendeDB" );
		}
			
	}
	
	catch (DAOException daoe) {
			throw daoe;
	}
	
	catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a new WorkorderReports was about to be removed.",
				e.getMessage(),
				getClass().getName()+ ".removeWorkorderReports()",
				"ArendeDB",
				e
		);
	}
	finally {
 				try 
 {
		if (stmt != null) stmt.close();
  } 
    catch (Exception ignore) 
 {
  }
 }
 
	}
	
	/**
	 * Counts case_info rows of case type '157' whose parent case has an AMM_AREA matching msaId.
	 * The match uses LIKE, so wildcard characters in msaId widen it, and 0 is returned if the
	 * query yields no row.
	 */
	public int getTotalNumOfInstInMsa(String msaId, Connection conn) throws DAOException {
			PreparedStatement stmt = null;
			ResultSet rs = null;
 
			
			try {

		 		StringBuffer sql = new StringBuffer("select count(ci.case_id)  ");
		 		sql.append("from case_info ci, wms_case_amm_info wcai ");
		 		sql.append("where wcai.AMM_AREA like ");
		 		sql.append("? ");
		 		// Links each counted case to its parent's AMM info through PARENT_CASE_ID.
		 		sql.append("and wcai.CASE_ID = ci.PARENT_CASE_ID ");
		 		sql.append("and ci.CASE_TYPE_ID = '157' ");
	 			 
		 		stmt = conn.prepareStatement(sql.toString());
		 		stmt.setString(1, msaId);
		 		rs = stmt.executeQuery();
		 		
		 		if(rs.next()){
			 		return rs.getInt(1);
		 		}
		 		else
			 		return 0;
 		
}
			
			 catch (Exception e) {
		 		throw new DAOException(
				"A technical error occurred when trying to count the installations in a Msa-id.",
				e.getMessage(),
				getClass().getName()+ ".getTotalNumOfInstInMsa()",
		 		"ArendeDB",
		 		e
		);
}
				finally {
	 				try 
	 {
			if (stmt != null) stmt.close();
 } 
	    catch (Exception ignore) 
	 {
 }
  }
 }
}

/*
 * Builds and runs one query against the case overview views, then turns one page of its rows into
 * CaseOverviewData objects. getCaseOverview first runs a stored procedure, then picks one of three
 * WHERE clauses: the mobile search, the WO_OVERVIEW_PERFORMER target, or any other target column,
 * which is matched through the user's handling groups. Every variant binds the user name as
 * parameter 1. The scrollable result is then paged with pageSize and pageToFetch from the filter.
 * The mobile branch overwrites the filter's page size with its search limit before paging.
 * Statements and result sets are closed here, but the connection is left open for the caller.
 */
package com.lannezo.wms.casehandling.dao.caseoverview;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewData;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewMobileFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class GenericCaseOverviewDAO extends OracleCaseOverviewDAO implements
		CaseOverviewDAO {

	/**
	 * Returns the name unchanged if it starts with a letter and holds only letters, digits, '_',
	 * '$' or '#', and throws SQLException otherwise, including for null or empty names. JDBC
	 * cannot bind a column name as a parameter, so the name is written into the SQL text and must
	 * pass this check first.
	 */
	private static String columnName(String name) throws SQLException {
		if (name == null || name.isEmpty() || !Character.isLetter(name.charAt(0))) {
			throw new SQLException("Invalid column name: " + name);
		}
		for (char c : name.toCharArray()) {
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#') {
				throw new SQLException("Invalid column name: " + name);
			}
		}
		return name;
	}

	/**
	 * Returns one "?" per value, joined by ", ", and appends each value as a string to params in
	 * the same order, so the placeholders and bound values stay aligned. For example, values {3,
	 * 7} give "?, ?" and add "3" and "7". An empty collection gives "", so callers only call this
	 * for non-empty collections.
	 */
	private static String placeholders(Collection<?> values, ArrayList<String> params) {
		StringBuilder sb = new StringBuilder();
		for (Object value : values) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append("?");
			params.add(String.valueOf(value));
		}
		return sb.toString();
	}

	@Override
	public Collection getCaseOverview(CaseOverviewQueryFilter queryFilter,
			Connection conn) throws Exception{
		
		 CallableStatement cs = null;

		 
		 // Call the overview procedure first; failures are ignored
		 String procedureCall = "{call arendeadm.WEO.MAIN}";
		 try {
		 // A SQLException here, whether from preparing or executing the call, is swallowed, so the
		 // overview query below still runs.
		 cs = conn.prepareCall(procedureCall);
		 cs.execute();
		 }
		 catch (SQLException e) {			 
		 }			
		 finally {
			 if (cs != null) {
				 try { cs.close(); } catch (SQLException e) { }
			 }
		 }
		 
		
		PreparedStatement psmt=null;
		ResultSet resSet=null;
		ArrayList result = new ArrayList();
		try {
		// The position of each column in this list is the index read by the mapping loop below, so
		// any column added, removed or moved here must be changed there in the same order.
		String sqlString = "SELECT ID, CASE_TYPE, PARENT_CASE_ID, CASE_ID, WORKORDER_ID, EAN_INSTALLATION_ID, SERVISNO, REASON, CONCESSION_AREA, DISTRICT, " +
				"SITE_ADDRESS, CASE_DATE, ADMINISTRATOR_ERRAND, ADMINISTRATOR_GROUP, PERFORMER_UNIT, SERVIS_FUSE, METER_FUSE, METER_PLACEMENT, CASE_STATUS, " +
				"READY_TO_ADMINISTRATE, ADMINISTRATION_STARTED, ADMINISTRATION_DONE, METER_ACTIVATED, METER_NON_OPERATIONAL, INVOICE_PAID, WORKORDER_NOT_PERFORMED, " +
				"WORKORDER_CLOSED, CASE_RECEIVED, ANSWER_TO_CUSTOMER, READY_FOR_INSPECTION, INSPECTION_OK, PARENT_CASE_TYPE, WORKORDER_TYPE, WORKORDER_STATUS, " +
				"WORKORDER_CASE_DATE, WORKORDER_CASE_RECEIVED, LAST_LOAD, CASE_CREATED, WORKORDER_CREATED, ADMINISTRATOR_WORKORDER, STATUS_REASON, WO_PERFORMER_NAME, " +
				"READING_INTERVAL, CONSUMPTION_AFTER_MOVE_OUT, CANCELLED_MOVE_IN_DATE, PROJECTNO, ZIP_CODE, CASE_NAME, ACTIVATED_DATE, ACTIVATED_SIGN, ERROR_CODE, ERROR_MESSAGE, CASE_TYPE_ID, " +
				"SELF_READING, RDR, STATUS_CHANGE,TRANSFERRED_TO_INTRUM, METER_NO, CASE_STATUS_ID, WORKORDER_STATUS_ID, PARENT_CASE_TYPE_ID, SCHEDULED_DISCONNECTION_DATE ";
		
		// A non-null mobile filter selects the mobile search, and the target column and filter
		// info are then not read.
		if(queryFilter.getCaseOverviewMobileFilter() != null) {
			// This is mobile search
			
			CaseOverviewMobileFilter mobileFilter = queryFilter.getCaseOverviewMobileFilter();
			// text values bound to the statement after the user name
			ArrayList<String> params = new ArrayList<>();
			sqlString += "from arendeadm.WMS_ERRAND_OVERVIEW";
			sqlString += " WHERE PERFORMER_UNIT in (select name from arendeadm.performer_unit where performer_unit_id in (select performer_unit_id from arendeadm.performer_group_user where user_id = (select userid from arendeadm.acs_user where username = ?)))";
			
			// filter on the WO_OVERVIEW_PERFORMER column
			sqlString += " and WO_OVERVIEW_PERFORMER = ?";
			// String.valueOf turns a null performer value into the text "null" instead of a SQL
			// NULL.
			params.add(String.valueOf(mobileFilter.getWoOverviewPerformer()));
			
			// show only case handling 5
			if (queryFilter.isCH5User()) {
				sqlString += " and workorder_type_id in (select ct.case_type_id from arendeadm.case_type ct where ct.type_of_case = 6 and ct.case_handling_version = 5) ";
			}
			
			// A zero id means "not set". Numeric ids are written into the SQL text, so they add no
			// bind parameter and leave the params order unchanged.
			if (mobileFilter.getCaseId() != 0) {
		        sqlString += " and CASE_ID = " + mobileFilter.getCaseId();
		    }
			
		    if (mobileFilter.getWoId()!= 0) {
		        sqlString += " and WORKORDER_ID = " + mobileFilter.getWoId();
		    }
		    
			if (!StringUtil.isBlank(mobileFilter.getDeliverySiteId())) {
			sqlString += " and EAN_INSTALLATION_ID = ?";
			params.add(mobileFilter.getDeliverySiteId());
			}
	
			if (!StringUtil.isBlank(mobileFilter.getMeterNo())) {
			sqlString += " and METER_NO = ?";
			params.add(mobileFilter.getMeterNo());
			}
			
			// The address is wrapped in '%' so it matches anywhere in SITE_ADDRESS.
			if (!StringUtil.isBlank(mobileFilter.getDeliverySiteAddress())) {
			sqlString += " and SITE_ADDRESS like ?";
			params.add("%" + mobileFilter.getDeliverySiteAddress() + "%");
			}
						
			if (mobileFilter.getCaseStatusId() != 0) {
			sqlString += " and CASE_STATUS_ID = " + mobileFilter.getCaseStatusId();
			    
			}
	
			if (mobileFilter.getWorkOrderStatusId() != 0) {
			sqlString += " and WORKORDER_STATUS_ID = " + mobileFilter.getWorkOrderStatusId();			    
			}	
			
			// The dates are bound as strings, so the comparison with CASE_DATE depends on how the
			// database converts the text.
			if (!StringUtil.isBlank(mobileFilter.getCaseDateFrom())) {
			sqlString += " and CASE_DATE >= ?";
			params.add(mobileFilter.getCaseDateFrom());
			}
	
			if (!StringUtil.isBlank(mobileFilter.getCaseDateTo())) {
			sqlString += " and CASE_DATE <= ?";
			params.add(mobileFilter.getCaseDateTo());
			}
			
			if (!StringUtil.isBlank(mobileFilter.getWoPerformerName())) {
		        sqlString += " and WO_PERFORMER_NAME = ?";
		        params.add(mobileFilter.getWoPerformerName().trim());
		    }
			
		    // A null or empty list adds no condition, and each element adds one bound parameter
		    // after those already queued.
		    if (mobileFilter.getCaseTypeIds() != null && mobileFilter.getCaseTypeIds().size() > 0) {
		        sqlString += " and CASE_TYPE_ID in (" + placeholders(mobileFilter.getCaseTypeIds(), params) + ")";
		    }
			
			 if (mobileFilter.getWorkOrderStatusIds() != null && mobileFilter.getWorkOrderStatusIds().size() > 0) {
			        sqlString += " and WORKORDER_STATUS_ID in (" + placeholders(mobileFilter.getWorkOrderStatusIds(), params) + ")";
			    }
			
			sqlString +=  " order by WORKORDER_CASE_DATE desc";
			// The search limit replaces the page size used by the paging below; a limit of 0
			// returns every row.
			queryFilter.setPageSize(mobileFilter.getSearchLimit());
			
			  try {
					// The result set must be scrollable, because paging calls last(),
					// beforeFirst() and absolute() on it.
					psmt = conn.prepareStatement(sqlString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				    psmt.setString(1, queryFilter.getUser());
				    for (int p = 0; p < params.size(); p++) {
				    	psmt.setString(p + 2, params.get(p));
				    }
					resSet = psmt.executeQuery();
			 } catch(Exception e) {
						throw new DAOException("A technical error occurred in ", e.getMessage(), getClass().getName()+".getCaseOverview()", "ArendeDB", e);
			 }
			
		} else {
		
			// getTargetColumnName() and getFilterInfo() must not be null here, or equals throws
			// NullPointerException.
			if (queryFilter.getTargetColumnName().equals("WO_OVERVIEW_PERFORMER")) {
				if (queryFilter.isSingleDistrictSearch()){
					// In the single district case the rows come from a separate view filtered only
					// by username, and the target column is not checked.
					sqlString += "from arendeadm.WMS_ERRAND_OVERVIEW_PERFORMER where username = ? ";
					
				} else {			
					sqlString += "from arendeadm.WMS_ERRAND_OVERVIEW WHERE " + columnName(queryFilter.getTargetColumnName()) + " = 1 " +
						"and PERFORMER_UNIT in " +
						"(select name from arendeadm.performer_unit where performer_unit_id in " +
						"(select performer_unit_id from arendeadm.performer_group_user where user_id = " +
						"(select userid from arendeadm.acs_user where username = ?)))";
				}
			
				// The filter info adds its condition after either FROM clause, so it applies to
				// both the single district and the performer unit variants.
				if (queryFilter.getFilterInfo().equals("SAOBAO")) {
					sqlString += " and SWO_WITH_IWO = 1";
				}
				
			if (queryFilter.isCH5User()) {
				sqlString += " and workorder_type_id in (select ct.case_type_id from arendeadm.case_type ct where ct.type_of_case = 6 and ct.case_handling_version = 5) ";
			}
				  
			try {
					psmt = conn.prepareStatement(sqlString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				    // Only the user name is bound in this branch, because none of its conditions
				    // add further placeholders.
				    psmt.setString(1, queryFilter.getUser());		    
					resSet = psmt.executeQuery();
					
				} catch(Exception e) {
					throw new DAOException("A technical error occurred in ", e.getMessage(), getClass().getName()+".getCaseOverview()", "ArendeDB", e);
				}	
			} else {
				// For any other target, that column must equal 1 and the administrator group must
				// be one of the user's handling groups.
				sqlString += "from arendeadm.WMS_ERRAND_OVERVIEW WHERE " + columnName(queryFilter.getTargetColumnName()) + " = 1 and ADMINISTRATOR_GROUP in " +
					"(select NAME from arendeadm.wms_handling_group where handling_group_id in " +
					"(select handling_group_id from arendeadm.wms_handling_group_user where user_id = " +
					"(select userid from arendeadm.acs_user where username = ?)))";																	
			
				// restrict to the user's districts and case types
				if (queryFilter.isSingleDistrictSearch()) {			
					// Both district conditions take the user name again, so this search has three
					// placeholders, bound at indexes 1 to 3 below.
					sqlString += " and district in (select district from arendeadm.district where district_ID in (select district_id from arendeadm.wms_case_district_handler where user_id = (select userid from arendeadm.acs_user where username = ?)))";
					sqlString += " and case_type_id in (select distinct case_type_id from arendeadm.wms_case_district_handler where user_id = (select userid from arendeadm.acs_user where username = ?))";
					
				}
				// The ORDER BY is appended last because no further conditions may follow it.
				if (queryFilter.getFilterInfo().equals("NOTADMINISTRATED")){
					sqlString += " and ADMINISTRATION_DONE is null order by ready_to_administrate desc";
				}
				
				try {
					psmt = conn.prepareStatement(sqlString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					psmt.setString(1,queryFilter.getUser());
				
					if (queryFilter.isSingleDistrictSearch()) {
				
						psmt.setString(2, queryFilter.getUser());
						psmt.setString(3, queryFilter.getUser());
					}
					resSet = psmt.executeQuery();
					
				} catch(Exception e) {
					throw new DAOException("A technical error occurred in ", e.getMessage(), getClass().getName()+".getCaseOverview()", "ArendeDB", e);
				}			
			}
		}

		
		CaseOverviewData data = null;
		
		// Moving to the last row gives the total count from getRow(); for an empty result getRow()
		// returns 0, so maxRows is 0.
		resSet.last();
		int maxRows = resSet.getRow(); 
		
		int pageSize = queryFilter.getPageSize();
		// The page number is 1-based. For example, pageSize 20 and pageToFetch 3 give startRow 40,
		// while pageToFetch 0 gives -20, which is clamped to 0 on the next line.
		int startRow = (queryFilter.getPageToFetch() - 1) * pageSize;
		if(startRow < 0) {
			startRow = 0;
		}
		
		// Both 0 and 1 rewind to before the first row. Any other value puts the cursor on that
		// row, so the first next() reads the row after it: for startRow 40, rows 41 to 60 are
		// read.
		if(startRow == 0 || startRow == 1) {
			resSet.beforeFirst();
		} else {
			resSet.absolute(startRow);
		}
		
		// rowCount is one more than the number of rows already taken. With pageSize 20, the 21st
		// next() sees rowCount 21 and stops, so at most 20 rows are added. A pageSize of 0
		// disables the limit.
		int rowCount = 1;		
		while(resSet.next()) {
				
			if( pageSize !=0 &&  rowCount > pageSize ) {
				break;
			}
			
			rowCount++;
		
			data = new CaseOverviewData();
		
			// Each ++i reads the next column in SELECT order, starting at 1. NVL is inherited from
			// the superclass and is applied to most string columns.
			int i=0;
			data.setRowId ( NVL( resSet.getString(++i) ) );
			data.setCaseType ( NVL( resSet.getString(++i) ) );
			// ParentCaseId, projectNo, zipCode and caseName are not passed through NVL, so they
			// can hold null when the column is NULL.
			data.setParentCaseId ( resSet.getString(++i) );
			data.setCaseId ( NVL( resSet.getString(++i) ) );
			data.setWorkorderId ( NVL( resSet.getString(++i) ) );
			data.setEanInstallationId( NVL( resSet.getString(++i) ) );
			data.setServisno( NVL( resSet.getString(++i) ) );
			data.setReason( NVL( resSet.getString(++i) ) );
			data.setConcessionArea( NVL( resSet.getString(++i) ) );
			data.setDistrict( NVL( resSet.getString(++i) ) );
			data.setSiteAdress( NVL( resSet.getString(++i) ) );
			// set date value to string
			data.setCaseDate( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setAdministratorErrand( NVL( resSet.getString(++i) ) );
			data.setAdministratorGroup( NVL( resSet.getString(++i) ) );
			data.setPerformerUnit( NVL( resSet.getString(++i) ) );
			data.setServisFuse( NVL( resSet.getString(++i) ) );
			data.setMeterFuse( NVL( resSet.getString(++i) ) );
			data.setMeterPlacement( NVL( resSet.getString(++i) ) );
			data.setCaseStatus( NVL( resSet.getString(++i) ) );
			data.setReadyToAdministrate( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setAdministrationStarted( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setAdministrationDone( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setMeterActivated( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setMeterNonOperational( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setInvoicePaid( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setWorkorderNotPerformed( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setWorkorderClosed( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setCaseReceived( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setAnswerToCustomer( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setReadyForInspection( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setInspectionOk( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setParentCaseType( NVL( resSet.getString(++i) ) );
			data.setWorkorderType( NVL( resSet.getString(++i) ) );
			data.setWorkorderStatus( NVL( resSet.getString(++i) ) );
			data.setWorkorderCaseDate( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setWorkorderCaseReceived( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setLastLoad( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setCaseCreated( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setWorkorderCreated( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setAdministratorWorkorder( NVL( resSet.getString(++i) ) );
			data.setStatusReason( NVL( resSet.getString(++i) ) );
			data.setWorkorderPerformerName( NVL( resSet.getString(++i) ) );
			data.setReadingInterval( NVL( resSet.getString(++i) ) );
			// getDouble returns 0 for a SQL NULL, so an empty value cannot be told apart from a
			// real 0 here.
			data.setConsumptionAfterMoveOut( resSet.getDouble(++i) );
			data.setCancelledMoveIn( resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setProjectNo( resSet.getString(++i) );
			data.setZipCode( resSet.getString(++i) );
			data.setCaseName( resSet.getString(++i) );
			data.setActivatedDate(resSet.getDate(++i)==null ? "" : DateUtil.formatDate(new Date(resSet.getDate(i).getTime()),"yyyy-MM-dd"));
			data.setActivatedSign( NVL( resSet.getString(++i) ) );
			data.setErrorCode( NVL( resSet.getString(++i) ) );
			data.setErrorMessage( NVL( resSet.getString(++i) ) );
			data.setCaseTypeId( NVL( resSet.getString(++i) ) );
			data.setSelfRead( NVL( resSet.getString(++i) ) );
			data.setRdr( NVL( resSet.getString(++i) ) );
			data.setStatusChange( NVL( resSet.getString(++i)) );
			data.setTransferredToIntrum( NVL( resSet.getString(++i)) );
			data.setMeterNo( NVL( resSet.getString(++i)) );
			data.setCaseStatusId( NVL( resSet.getString(++i)) );
			data.setWorkorderStatusId( NVL( resSet.getString(++i)) );
			data.setParentCaseTypeId( NVL( resSet.getString(++i)) );
			// SCHEDULED_DISCONNECTION_DATE is read as a string, so it keeps the database's own
			// text form instead of yyyy-MM-dd.
			data.setPlannedDisconnetionDate( NVL( resSet.getString(++i)) );
			// Every row carries the total count of the whole result, and its absolute row number,
			// so callers can page without a separate count query.
			data.setMaxRows(maxRows);
			data.setRowNo( resSet.getRow());
			
			result.add(data);
		}
	
		return result;
		} finally {
			// Close failures are swallowed, so they never replace the method's result or the
			// exception already being thrown. The connection itself stays open.
			if (resSet != null) {
				try { resSet.close(); } catch (SQLException e) { }
			}
			if (psmt != null) {
				try { psmt.close(); } catch (SQLException e) { }
			}
		}
	}
}

/*
 * Reads and maintains case overview data in an Oracle schema through plain JDBC, using a
 * connection that the caller passes in. doSync rebuilds the per-user rows of WMS_CASE_OVERVIEW for
 * open cases in batched chunks and commits each chunk; main runs it standalone on a connection of
 * its own. getCaseOverview first calls a stored procedure, then builds one of three filtered
 * queries over the errand overview tables, pages the scrollable result and maps each row to a
 * CaseOverviewData. The remaining methods fetch installer contact details, list documents attached
 * to a case and its child cases, and read or write a work order's performer name. Every method
 * closes its statements and result sets in finally blocks and swallows any close errors.
 */
package com.lannezo.wms.casehandling.dao.caseoverview;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.casehandling.data.caseinfo.CaseInfo;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewCaseInfoFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewData;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewDocQueryFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewMobileFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;
import com.lannezo.wms.casehandling.data.document.CaseDocumentData;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Declares no fields, so an instance holds no state between calls and works on whatever connection
 * each method receives.
 */
public class OracleCaseOverviewDAO extends BaseDAO implements CaseOverviewDAO{
	
	/**
	 * Runs doSync once on its own connection and then commits. Any Exception or Throwable triggers
	 * a rollback and a printed stack trace. The connection is closed in every case.
	 */
	public static void main(String[] args)
	{
		Connection conn = null;
		try 
		{
			conn = createConnection();
			new OracleCaseOverviewDAO().doSync(conn);
			conn.commit();
		}
		catch (Exception e)
		{
			try{ conn.rollback(); }catch(Exception e2){}
			e.printStackTrace();
		}
		catch (Throwable e) 
		{
			try{ conn.rollback(); }catch(Exception e2){}
			e.printStackTrace();
		}
		finally
		{
			try{
				conn.close();
			}catch(Exception e2){}
		}
	}	
	
	/**
	 * Loads the Oracle thin driver class by name before asking DriverManager for the connection,
	 * which is returned open and in the driver's default commit mode.
	 */
	private static Connection createConnection() throws ClassNotFoundException, SQLException {
		Class.forName("oracle.jdbc.driver.OracleDriver");
		String dbUrl = "jdbc:oracle:thin:@db.example:1521:UARENDE";
		Connection conn = DriverManager.getConnection(dbUrl, "arendeadm", "<password>");
		
		return conn;
	}
	

	/**
	 * Rebuilds the WMS_CASE_OVERVIEW rows of all open cases, committing after every 1000 cases.
	 */
	public void doSync(Connection conn) throws Exception {
		PreparedStatement caseStat = null;
		ResultSet caseRS = null;		
		PreparedStatement insertRowStat = null;
		PreparedStatement insertHandlerGroupStat = null;
		PreparedStatement insertPerformerGroupStat = null;
		PreparedStatement deleteStat = null;
		try{
			// count decides the chunk boundary, total appears only in the debug log, and time
			// measures how long each chunk took.
			int count = 0;
			int total = 0;
			long time = System.currentTimeMillis();

			// The inner join on the parent case means a case without a matching parent row is
			// never returned. The outer joins leave handler_user_id and performer_user_id null
			// when no acs_user row matches the stored user name.
			String caseSql =
				"select ci.case_id, ci.case_responsible_id, ci.district_id, ci.case_type_id, ct.type_of_case, pcase.case_type_id as pcasetypeid, ci.performer_unit_id, hau.userid as handler_user_id, pau.userid as performer_user_id, ci.handling_Group_id "
				 + " from arendeadm.case_info ci "
				 + " inner join arendeadm.case_type ct "
				 + " on ci.case_type_id = ct.case_type_id "
				 + " inner join arendeadm.case_info pcase "
				 + " on ci.parent_case_id = pcase.case_id "
				 + " left outer join arendeadm.acs_user hau "
				 + " on (ci.handler_user = hau.username) "
				 + " left outer join arendeadm.acs_user pau "
				 + " on (ci.performer_user = pau.username) "
				 + " where ci.status_id in (1, 2, 5, 6, 7) "
				 + " and ci.case_type_id != 36"
				 + " and ct.type_of_case != 4";
			
			
			caseStat = conn.prepareStatement(caseSql);
			caseRS = caseStat.executeQuery();
						
			// Binds the case id, a user id and the responsible code in that order, one explicit
			// row per call.
			insertRowStat = conn.prepareStatement("insert into arendeadm.WMS_CASE_OVERVIEW VALUES (?,?,?)");
			deleteStat = conn.prepareStatement("delete from arendeadm.WMS_CASE_OVERVIEW where case_id=?");
			
			// Creates one overview row for every user registered as a district handler for the
			// case's type, district and handling group, all in a single insert-select, so a group
			// with no users inserts nothing.
			String insertHandlerSQL = " insert into arendeadm.WMS_CASE_OVERVIEW ( " +
					                                "select ?, user_id, ? " +
                                               "from arendeadm.wms_case_district_handler " +
                                               "where case_type_id = ? " +
                                               "and district_id = ? " +
                                               "and handling_group_id = ?) ";
			
			insertHandlerGroupStat = conn.prepareStatement(insertHandlerSQL);
						
			// Same fan-out as the handler insert, but over performer_group_user, keyed on
			// performer unit instead of handling group.
			String insertPerfUnitSQL = " insert into arendeadm.WMS_CASE_OVERVIEW ( " +
                                               "select ?, user_id, ? " +
                                               "from arendeadm.performer_group_user " +
                                               "where case_type_id = ? " +
                                               "and district_id = ? " +
                                               "and performer_unit_id = ?) ";
			
			insertPerformerGroupStat = conn.prepareStatement(insertPerfUnitSQL);

			while (caseRS.next())
			{
				count++;
				total++;
				// The flush runs before the current row is added. At row 1000 the batch therefore
				// holds rows 1 to 999, at row 2000 it holds rows 1000 to 1999, and so on.
				if(count % 1000 == 0)
				{
					executeBatchAndCommit(deleteStat, insertHandlerGroupStat, insertPerformerGroupStat, insertRowStat, conn);
					BaseLogHandler.debug(getClass().getName(), "doSync", "Last 1000: " + String.valueOf(System.currentTimeMillis() - time) + ", Total: " + total);
					time = System.currentTimeMillis();
				}				
				
				String caseId = caseRS.getString("case_Id");
				String caseResponsibleId = caseRS.getString("case_responsible_id");
				String districtId = caseRS.getString("district_id");
				String caseTypeId = caseRS.getString("case_type_id");
				caseRS.getString("type_of_case");
				String handlerUser = caseRS.getString("handler_user_id");
				String performerUser = caseRS.getString("performer_user_id");
				String handlingGroupId = caseRS.getString("handling_Group_id");
				String performerUnitId = caseRS.getString("performer_unit_id");
				String parentCaseTypeId = caseRS.getString("pcasetypeid");
				
				// Every case is queued for deletion even when none of the branches below adds a
				// row. For example, a case with code 2 and no handler user ends up with no
				// overview rows at all.
				deleteStat.setString(1, caseId);
				deleteStat.addBatch();
				
				// 1: handling group, 2: handler user, 3: performer unit, 4: performer user
				if(caseResponsibleId.equals("1"))
				{
					// The handler-group insert uses the case's own type id.
					insertHandlerGroupStat.setString(1, caseId);
					insertHandlerGroupStat.setString(2, "1");
					insertHandlerGroupStat.setString(3, caseTypeId);
					insertHandlerGroupStat.setString(4, districtId);
					insertHandlerGroupStat.setString(5, handlingGroupId);
					insertHandlerGroupStat.addBatch();
				}
				
				if(caseResponsibleId.equals("2") && handlerUser != null && !handlerUser.equals(""))
				{
					insertRowStat.setString(1, caseId);
					insertRowStat.setString(2, handlerUser);
					insertRowStat.setString(3, "2");
					insertRowStat.addBatch();
				}
				
				if(caseResponsibleId.equals("3"))
				{
					insertPerformerGroupStat.setString(1, caseId);
					insertPerformerGroupStat.setString(2, "3");
					// Performer groups are looked up by the parent case's type id, not the case's
					// own type.
					insertPerformerGroupStat.setString(3, parentCaseTypeId);
					insertPerformerGroupStat.setString(4, districtId);
					insertPerformerGroupStat.setString(5, performerUnitId);
					insertPerformerGroupStat.addBatch();					
				}
				
				if(caseResponsibleId.equals("4") && performerUser != null && !performerUser.equals(""))
				{
					insertRowStat.setString(1, caseId);
					insertRowStat.setString(2, performerUser);
					insertRowStat.setString(3, "4");
					insertRowStat.addBatch();
				}
			}
			
			// Flushes the rows left after the last 1000 boundary, which for 2500 cases means rows
			// 2000 to 2500.
			executeBatchAndCommit(deleteStat, insertHandlerGroupStat, insertPerformerGroupStat, insertRowStat, conn);
		}
		finally
		{
			closeSocket(caseRS);
			closeSocket(caseStat);
			closeSocket(deleteStat);
			closeSocket(insertHandlerGroupStat);
			closeSocket(insertPerformerGroupStat);
			closeSocket(insertRowStat);
		}
	}	
	
	/**
	 * Deletes run before any insert, so rows inserted for a chunk are not removed by that same
	 * chunk's deletes. The commit makes each chunk permanent, so a later failure leaves earlier
	 * chunks already rebuilt.
	 */
	private void executeBatchAndCommit(PreparedStatement deleteStat, PreparedStatement insertHandlerGroupStat, PreparedStatement insertPerformerGroupStat, PreparedStatement insertRowStat, Connection conn) throws Exception
	{
		deleteStat.executeBatch();
		insertHandlerGroupStat.executeBatch();
		insertPerformerGroupStat.executeBatch();
		insertRowStat.executeBatch();
		conn.commit();
	}
	
    /**
     * Returns a page of CaseOverviewData for the filter's user. The mobile filter, if present,
     * takes priority; otherwise the target column name selects either the performer query or the
     * administrator-group query.
     */
    public Collection getCaseOverview(CaseOverviewQueryFilter queryFilter, Connection conn) throws Exception
    {
		CallableStatement cs = null;
		PreparedStatement psmt = null;
		ResultSet resSet = null;
		ArrayList result = new ArrayList();

		try
		{
		// Refresh the overview table; failures are ignored
		try 
		{
			cs=conn.prepareCall("{call arendeadm.WEO.MAIN}");
			cs.execute();
		} 
		catch (SQLException e) {
		}


		// The mapping loop below reads columns by position with a running index, so this column
		// order must stay in step with the setter sequence. Date columns come back as yyyy-mm-dd
		// text.
		String sqlString = "SELECT ID, " +
		    	"CASE_TYPE, " +
		    	"PARENT_CASE_ID, " +
		    	"CASE_ID, " +
		    	"WORKORDER_ID, " +
		    	"EAN_INSTALLATION_ID, " +
		    	"SERVISNO, " +
		    	"REASON, " +
		    	"CONCESSION_AREA, " +
		    	"DISTRICT, " +
		    	"SITE_ADDRESS, " +
		    	"to_char(CASE_DATE,'yyyy-mm-dd'), " +
		    	"ADMINISTRATOR_ERRAND, " +
		    	"ADMINISTRATOR_GROUP, " +
		    	"PERFORMER_UNIT, " +
		    	"SERVIS_FUSE, " +
		    	"METER_FUSE, " +
		    	"METER_PLACEMENT, " +
		    	"CASE_STATUS, " +
		    	"to_char(READY_TO_ADMINISTRATE,'yyyy-mm-dd'), " +
		    	"to_char(ADMINISTRATION_STARTED,'yyyy-mm-dd'), " +
		    	"to_char(ADMINISTRATION_DONE,'yyyy-mm-dd'), " +
		    	"to_char(METER_ACTIVATED,'yyyy-mm-dd'), " +
		    	"to_char(METER_NON_OPERATIONAL,'yyyy-mm-dd'), " +
		    	"to_char(INVOICE_PAID,'yyyy-mm-dd'), " +
		    	"to_char(WORKORDER_NOT_PERFORMED,'yyyy-mm-dd'), " +
		    	"to_char(WORKORDER_CLOSED,'yyyy-mm-dd'), " +
		    	"to_char(CASE_RECEIVED,'yyyy-mm-dd'), " +
		    	"to_char(ANSWER_TO_CUSTOMER,'yyyy-mm-dd'), " +
		    	"to_char(READY_FOR_INSPECTION,'yyyy-mm-dd'), " +
		    	"to_char(INSPECTION_OK,'yyyy-mm-dd'), " +
		    	"PARENT_CASE_TYPE, " +
		    	"WORKORDER_TYPE, " +
		    	"WORKORDER_STATUS, " +
		    	"to_char(WORKORDER_CASE_DATE,'yyyy-mm-dd'), " +
		    	"to_char(WORKORDER_CASE_RECEIVED,'yyyy-mm-dd'), " +
		    	"to_char(LAST_LOAD,'yyyy-mm-dd'), " +
			"to_char(CASE_CREATED, 'yyyy-mm-dd'), " +
			"to_char(WORKORDER_CREATED, 'yyyy-mm-dd'), " +
			"ADMINISTRATOR_WORKORDER, " +
	    	"STATUS_REASON, " +
	    	"WO_PERFORMER_NAME, " +
	    	"READING_INTERVAL, " +
	    	"CONSUMPTION_AFTER_MOVE_OUT, " +
	    	"to_char(CANCELLED_MOVE_IN_DATE, 'yyyy-mm-dd'), " +
	    	"PROJECTNO, " +
	    	"ZIP_CODE, " +
	    	"CASE_NAME, " +
	    	"to_char(ACTIVATED_DATE, 'yyyy-mm-dd'), " +
	    	"ACTIVATED_SIGN, " +
	    	"ERROR_CODE, " +
	    	"ERROR_MESSAGE, " +
	    	"CASE_TYPE_ID, SELF_READING, RDR, STATUS_CHANGE, " +
		    "TRANSFERRED_TO_INTRUM, METER_NO, CASE_STATUS_ID, WORKORDER_STATUS_ID, PARENT_CASE_TYPE_ID, " +
		    "SCHEDULED_DISCONNECTION_DATE ";
		if(queryFilter.getCaseOverviewMobileFilter() != null)
		{
			CaseOverviewMobileFilter mobileFilter = queryFilter.getCaseOverviewMobileFilter();
			// Values bound after the user name parameter, in query order
			ArrayList<String> mobileParams = new ArrayList<String>();
			sqlString += "from arendeadm.WMS_ERRAND_OVERVIEW";
			// The user name is always placeholder 1. The values collected in mobileParams fill
			// placeholders 2 onward, in the order they were added.
			sqlString += " WHERE PERFORMER_UNIT in (select name from arendeadm.performer_unit where performer_unit_id in (select performer_unit_id from arendeadm.performer_group_user where user_id = (select userid from arendeadm.acs_user where username = ?)))";

			// Numeric filter values are concatenated straight into the SQL, while text values go
			// through placeholders.
			sqlString += " and WO_OVERVIEW_PERFORMER = " + mobileFilter.getWoOverviewPerformer();
			if(queryFilter.isCH5User())
			{
				sqlString += " and workorder_type_id in (select ct.case_type_id from arendeadm.case_type ct where ct.type_of_case = 6 and ct.case_handling_version = 5) ";
			}
			// A zero id or status means that filter is not applied.
			if(mobileFilter.getCaseId() != 0)
			{
				sqlString += " and CASE_ID = " + mobileFilter.getCaseId();
			}
			if(mobileFilter.getWoId() != 0)
			{
				sqlString += " and WORKORDER_ID = " + mobileFilter.getWoId();
			}
			if(!StringUtil.isBlank(mobileFilter.getDeliverySiteId()))
			{
				sqlString += " and EAN_INSTALLATION_ID = ?";
				mobileParams.add(mobileFilter.getDeliverySiteId());
			}
			if(!StringUtil.isBlank(mobileFilter.getMeterNo()))
			{
				sqlString += " and METER_NO = ?";
				mobileParams.add(mobileFilter.getMeterNo());
			}
			if(!StringUtil.isBlank(mobileFilter.getDeliverySiteAddress()))
			{
				sqlString += " and SITE_ADDRESS like ?";
				// Wrapping the address in percent signs makes the like match it anywhere in
				// SITE_ADDRESS.
				mobileParams.add("%" + mobileFilter.getDeliverySiteAddress() + "%");
			}
			if(mobileFilter.getCaseStatusId() != 0)
			{
				sqlString += " and CASE_STATUS_ID = " + mobileFilter.getCaseStatusId();
			}
			if(mobileFilter.getWorkOrderStatusId() != 0)
			{
				sqlString += " and WORKORDER_STATUS_ID = " + mobileFilter.getWorkOrderStatusId();
			}
			if(!StringUtil.isBlank(mobileFilter.getCaseDateFrom()))
			{
				// Comparing yyyy-mm-dd text works because that format sorts lexicographically in
				// date order, which requires the filter dates to use the same format.
				sqlString += " and to_char(CASE_DATE, 'yyyy-mm-dd') >= ?";
				mobileParams.add(mobileFilter.getCaseDateFrom());
			}
			if(!StringUtil.isBlank(mobileFilter.getCaseDateTo()))
			{
				sqlString += " and to_char(CASE_DATE, 'yyyy-mm-dd') <= ?";
				mobileParams.add(mobileFilter.getCaseDateTo());
			}
			if(!StringUtil.isBlank(mobileFilter.getWoPerformerName()))
			{
				sqlString += " and WO_PERFORMER_NAME = ?";
				mobileParams.add(mobileFilter.getWoPerformerName().trim());
			}
			
			if(mobileFilter.getCaseTypeIds() != null && mobileFilter.getCaseTypeIds().size() > 0){
				// The list's toString gives something like "[12, 15]", and stripping the brackets
				// leaves "12, 15" for the in-list.
				sqlString += " and CASE_TYPE_ID in (" + mobileFilter.getCaseTypeIds().toString().replace("[", "").replace("]", "") +")";
			}
			
			if(mobileFilter.getWorkOrderStatusIds() != null && mobileFilter.getWorkOrderStatusIds().size() > 0){
				sqlString += " and WORKORDER_STATUS_ID in (" + mobileFilter.getWorkOrderStatusIds().toString().replace("[", "").replace("]", "") +")";
			}
			

			// Orders by the not-performed date, falling back to the closed date when that is null,
			// newest first.
			sqlString += " order by nvl(WORKORDER_NOT_PERFORMED, WORKORDER_CLOSED) desc";

			// Writes into the caller's filter so that the paging code below uses the search limit
			// as its page size.
			queryFilter.setPageSize(mobileFilter.getSearchLimit());
		
			try {
				// A scroll-insensitive cursor is required for the last, absolute and beforeFirst
				// calls used in paging.
				psmt = conn.prepareStatement(sqlString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				psmt.setString(1, queryFilter.getUser());
				for (int p = 0; p < mobileParams.size(); p++)
				{
					// p + 2 because placeholder 1 already holds the user name.
					psmt.setString(p + 2, mobileParams.get(p));
				}
				resSet = psmt.executeQuery();
			} catch (Exception e) {
				throw new DAOException("A technical error occurred in ", e.getMessage(), getClass().getName() + ".getCaseOverview()", "ArendeDB", e);
			}
		}
		else
		{
			
			if (queryFilter.getTargetColumnName().equals("WO_OVERVIEW_PERFORMER"))
			{
				if(queryFilter.isSingleDistrictSearch())
				{
					// In the single-district case the performer table is filtered only by user
					// name, and the target column is not applied.
					sqlString += "from arendeadm.WMS_ERRAND_OVERVIEW_PERFORMER where username = ? "; 
				}
				else
				{
					// The target column name is concatenated into the SQL and must be a column
					// whose value is 1 on rows to include.
					sqlString += "from arendeadm.WMS_ERRAND_OVERVIEW WHERE " +
					queryFilter.getTargetColumnName() + " = 1 " +
					"and PERFORMER_UNIT in " +
					"(select name from arendeadm.performer_unit where performer_unit_id in " +
					"(select performer_unit_id from arendeadm.performer_group_user where user_id = " +
					"(select userid from arendeadm.acs_user where username = ?)))"; 				
				}
				
				if(queryFilter.getFilterInfo().equals("SAOBAO"))
				{
					sqlString += " and SWO_WITH_IWO = 1";
				}
				if(queryFilter.isCH5User())
				{
					sqlString += " and workorder_type_id in (select ct.case_type_id from arendeadm.case_type ct where ct.type_of_case = 6 and ct.case_handling_version = 5) ";
				}

				try {
					psmt = conn.prepareStatement(sqlString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					psmt.setString(1, queryFilter.getUser());
					resSet = psmt.executeQuery();
				} catch (Exception e) {
					throw new DAOException("A technical error occurred in ", e.getMessage(), getClass().getName() + ".getCaseOverview()", "ArendeDB", e);
				}
			}
			else
			{

				// Restricts rows to administrator groups the user belongs to, with the target
				// column name used as a flag as in the performer branch.
				sqlString += "from arendeadm.WMS_ERRAND_OVERVIEW WHERE " +
				 	queryFilter.getTargetColumnName() + " = 1 and " +
					"ADMINISTRATOR_GROUP in " +
					"(select NAME from arendeadm.wms_handling_group where handling_group_id in " +
					"(select handling_group_id from arendeadm.wms_handling_group_user where user_id = " +
					"(select userid from arendeadm.acs_user where username = ?)))"; 				

				if(queryFilter.isSingleDistrictSearch())
				{
					
					// Adds two more user-name placeholders, which are bound as 2 and 3 below, only
					// when this block runs.
					sqlString += " and district in " +
					 "(select district from arendeadm.district where district_ID in " +
					 "(select district_id from arendeadm.wms_case_district_handler where user_id = " +
					 "(select userid from arendeadm.acs_user where username = ?)))"; 				
					
					sqlString += " and case_type_id in " +
					 "(select distinct case_type_id from arendeadm.wms_case_district_handler where user_id = (select userid from arendeadm.acs_user where username = ?))"; 	
				}

				// Only this filter orders the administrator query; otherwise row order, and
				// therefore page contents, is whatever the database returns.
				if(queryFilter.getFilterInfo().equals("NOTADMINISTRATED"))
				{
					sqlString += " and ADMINISTRATION_DONE is null order by ready_to_administrate desc";
				}			
			
				try {
					psmt = conn.prepareStatement(sqlString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					psmt.setString(1, queryFilter.getUser());
					if(queryFilter.isSingleDistrictSearch())
					{
						psmt.setString(2, queryFilter.getUser());
						psmt.setString(3, queryFilter.getUser());					
					}
					resSet = psmt.executeQuery();
				} catch (Exception e) {
					throw new DAOException("A technical error occurred in ", e.getMessage(), getClass().getName() + ".getCaseOverview()", "ArendeDB", e);
				}
			}
		}
		
		CaseOverviewData data = null;
		// Moving to the last row gives the total row count, which is reported on every returned
		// item.
		resSet.last();
		int maxRows = resSet.getRow();
		int pageSize = queryFilter.getPageSize();
		// With page 3 and page size 20, startRow is 40. absolute(40) positions on row 40, so the
		// first next() reads row 41 and the page covers rows 41 to 60. A page number of 0 gives
		// -20, which is clamped to 0.
		int startRow = (queryFilter.getPageToFetch()-1)*pageSize;

		if (startRow < 0)
		{
		    startRow = 0;
		}

		if ((startRow == 0) || (startRow == 1))
		{
    		resSet.beforeFirst();
		}
		else
		{
    		resSet.absolute(startRow);
		}

		int rowCount = 1;
		// A page size of 0 returns every remaining row. Otherwise rowCount stops the loop after
		// pageSize rows.
		while (resSet.next() && (pageSize == 0 || rowCount <= pageSize))
		{
			rowCount++;
			data = new CaseOverviewData();
			int i = 1;
			
			
			data.setRowId                 (NVL(resSet.getString(i++)));
			data.setCaseType              (NVL(resSet.getString(i++)));
			// Parent case id, cancelled move-in, project number, zip code and case name are passed
			// through without NVL, so they can be null.
			data.setParentCaseId          (resSet.getString(i++));
			data.setCaseId                (NVL(resSet.getString(i++)));
			data.setWorkorderId           (NVL(resSet.getString(i++)));
			data.setEanInstallationId     (NVL(resSet.getString(i++)));
			data.setServisno              (NVL(resSet.getString(i++)));
			data.setReason                (NVL(resSet.getString(i++)));
			data.setConcessionArea        (NVL(resSet.getString(i++)));
			data.setDistrict              (NVL(resSet.getString(i++)));
			data.setSiteAdress            (NVL(resSet.getString(i++)));
			data.setCaseDate              (NVL(resSet.getString(i++)));
			data.setAdministratorErrand   (NVL(resSet.getString(i++)));
			data.setAdministratorGroup    (NVL(resSet.getString(i++)));
			data.setPerformerUnit         (NVL(resSet.getString(i++)));
			data.setServisFuse            (NVL(resSet.getString(i++)));
			data.setMeterFuse             (NVL(resSet.getString(i++)));
			data.setMeterPlacement        (NVL(resSet.getString(i++)));
			data.setCaseStatus            (NVL(resSet.getString(i++)));		
			data.setReadyToAdministrate   (NVL(resSet.getString(i++)));
			data.setAdministrationStarted (NVL(resSet.getString(i++)));
			data.setAdministrationDone    (NVL(resSet.getString(i++)));
			data.setMeterActivated        (NVL(resSet.getString(i++)));
			data.setMeterNonOperational   (NVL(resSet.getString(i++)));
			data.setInvoicePaid           (NVL(resSet.getString(i++)));
			data.setWorkorderNotPerformed (NVL(resSet.getString(i++)));
			data.setWorkorderClosed       (NVL(resSet.getString(i++)));
			data.setCaseReceived          (NVL(resSet.getString(i++)));
			data.setAnswerToCustomer      (NVL(resSet.getString(i++)));
			data.setReadyForInspection    (NVL(resSet.getString(i++)));
			data.setInspectionOk          (NVL(resSet.getString(i++)));
			data.setParentCaseType        (NVL(resSet.getString(i++)));
			data.setWorkorderType         (NVL(resSet.getString(i++)));
			data.setWorkorderStatus       (NVL(resSet.getString(i++)));
			data.setWorkorderCaseDate     (NVL(resSet.getString(i++)));
			data.setWorkorderCaseReceived (NVL(resSet.getString(i++)));
			data.setLastLoad              (NVL(resSet.getString(i++)));
			data.setCaseCreated           (NVL(resSet.getString(i++)));
			data.setWorkorderCreated      (NVL(resSet.getString(i++)));
			data.setAdministratorWorkorder(NVL(resSet.getString(i++)));
			data.setStatusReason 		  (NVL(resSet.getString(i++)));
			data.setWorkorderPerformerName(NVL(resSet.getString(i++)));
			data.setReadingInterval		  (NVL(resSet.getString(i++)));
			// getDouble returns 0 for an SQL NULL, so an empty value and a real zero look the same
			// here.
			data.setConsumptionAfterMoveOut(resSet.getDouble(i++));
			data.setCancelledMoveIn(resSet.getString(i++));
			data.setProjectNo(resSet.getString(i++));
			data.setZipCode(resSet.getString(i++));
			data.setCaseName(resSet.getString(i++));
			data.setActivatedDate(NVL(resSet.getString(i++)));
			data.setActivatedSign(NVL(resSet.getString(i++)));
			data.setErrorCode(NVL(resSet.getString(i++)));
			data.setErrorMessage(NVL(resSet.getString(i++)));
			data.setCaseTypeId(NVL(resSet.getString(i++)));
			data.setSelfRead(NVL(resSet.getString(i++)));
			data.setRdr(NVL(resSet.getString(i++)));
			data.setStatusChange(NVL(resSet.getString(i++)));
			data.setTransferredToIntrum(NVL(resSet.getString(i++)));
			data.setMeterNo(NVL(resSet.getString(i++)));
			data.setCaseStatusId(NVL(resSet.getString(i++)));
			data.setWorkorderStatusId(NVL(resSet.getString(i++)));
			data.setParentCaseTypeId(NVL(resSet.getString(i++)));
			data.setPlannedDisconnetionDate(NVL(resSet.getString(i++)));
			
			// Each item carries the total row count and its absolute row number so callers can
			// show paging positions.
			data.setMaxRows(maxRows);
			data.setRowNo(resSet.getRow());
			
			result.add(data);
		}
		
        return result;
		}
		finally
		{
			try{if(resSet != null) {resSet.close();}}
			catch (Exception e) {}
			
			try{if(psmt != null) {psmt.close();}}
			catch (Exception e) {}
			
			try{if(cs != null) {cs.close();}}
			catch (Exception e) {}
		}
    }

    /**
     * Reads an installer's name and contact channels from the ANLADM contact tables. Each
     * communication entry comes back as its own row with the name repeated on it.
     */
    public CaseInfo getCaseInfo(CaseOverviewCaseInfoFilter filter, Connection conn) throws Exception
    {
		PreparedStatement psmt = null;
		ResultSet resSet = null;
		
		try
		{
		String sqlString = "select c.Firstname, c.lastname, com.communication_type, com.communication from ANLADM.contact c, ANLADM.info_communication com where c.contact_id = ? and com.contact_id = c.contact_id";
		
		try 
		{
			psmt = conn.prepareStatement(sqlString);
			// A non-numeric installer id throws NumberFormatException here, which the catch turns
			// into a DAOException.
			psmt.setInt(1, Integer.parseInt(filter.getInstallerId()));
			resSet = psmt.executeQuery();
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred in ", e.getMessage(), getClass().getName() + ".getCaseInfo()", "InstallationDB", e);
		}
		
		// When no rows match, an empty CaseInfo is returned rather than an exception.
		CaseInfo data = new CaseInfo();		
		while(resSet.next())
		{
			int i=1;
			data.setInstallerFirstName(NVL(resSet.getString(i++)));
			data.setInstallerLastName(NVL(resSet.getString(i++)));
			// Column 3 decides which contact field column 4 is written to. Unrecognised types are
			// skipped, and a later row of the same type overwrites an earlier one.
			if(resSet.getString(i).equals("INSTTELE1"))
			{
				i++;
				data.setInstallerContactPhone(NVL(resSet.getString(i++)));
			}
			else if(resSet.getString(i).equals("INSTTELE2"))
			{
				i++;
				data.setInstallerPhoneSwitchBoard(NVL(resSet.getString(i++)));
			}
			else if(resSet.getString(i).equals("INSTTELE3"))
			{
				i++;
				data.setInstallerContactCellPhone(NVL(resSet.getString(i++)));			
			}
			else if(resSet.getString(i).equals("E-POST"))
			{
				i++;
				data.setInstallerContactEmail(NVL(resSet.getString(i++)));			
			}			
		}

		return data;
		}
		finally
		{
			try{if(resSet != null) {resSet.close();}}
			catch (Exception e) {}
			
			try{if(psmt != null) {psmt.close();}}
			catch (Exception e) {}
		}
    }

    /**
     * Lists documents linked through case timestamps to the given case or to any case whose parent
     * it is, optionally narrowed by timestamp ids and link-name patterns.
     */
    public Collection showAttachedDocuments(CaseOverviewDocQueryFilter docQueryFilter, Connection conn) throws Exception
    {
		// Joins each document to its timestamp link, the timestamp, and the case the timestamp
		// belongs to.
		String sqlString = "select cd.doc_id, cd.link_name, ci.installation_id, CT.TIMESTAMP_SIGN, CD.STORAGE_DATE, ci.case_id " +
				"from arendeadm.case_document cd, arendeadm.wms_case_timestamp_doc ctd, arendeadm.case_timestamp ct, arendeadm.case_info ci " +
				"where cd.doc_id = ctd.doc_id and CTD.CASE_TIMESTAMP_ID = ct.case_timestamp_id and ct.case_id = ci.case_id ";

		StringBuffer timestampQueryString = new StringBuffer();
		// For ids 3 and 7 this builds " and ct.timestamp_id in (3,7)". The ids are appended as raw
		// text.
		if(docQueryFilter.getTimestampIDs()!= null && docQueryFilter.getTimestampIDs().size() > 0)
		{
			timestampQueryString.append(" and ct.timestamp_id in (");
			for (Iterator iterator = docQueryFilter.getTimestampIDs().iterator(); iterator.hasNext();)
			{
				timestampQueryString.append(iterator.next());
				if(iterator.hasNext())
				{
					timestampQueryString.append(",");
				}
			}
			
			timestampQueryString.substring(1, timestampQueryString.length() - 1);
			timestampQueryString.append(")");
			
			sqlString += timestampQueryString;
		}
		
		// Both placeholders receive the same case id, so the subquery matches the case itself and
		// its direct children.
		timestampQueryString.append(" and ct.case_id in (select case_id from arendeadm.case_info where parent_case_id = ? or case_id = ?)");		
		sqlString += timestampQueryString;

		if(docQueryFilter.getDocumentNamePrefix() != null && docQueryFilter.getDocumentNamePrefix().size() > 0)
		{
			StringBuffer namePrefixQueryString = new StringBuffer(" and (");
			for (Iterator iterator = docQueryFilter.getDocumentNamePrefix().iterator(); iterator.hasNext();)
			{
				// Each prefix is appended raw, so it must already be a quoted SQL literal with its
				// own wildcards. For 'A%' and 'B%' the result is " and ( link_name like 'A%' or
				// link_name like 'B%')".
				namePrefixQueryString.append(" link_name like ").append(iterator.next()).append(" or ");
			}
			// Replace the trailing " or " with the closing parenthesis
			namePrefixQueryString.replace(namePrefixQueryString.length() - 4, namePrefixQueryString.length(), ")");
			sqlString += namePrefixQueryString;
		}
		
		PreparedStatement psmt = null;
		ResultSet resSet = null;
		ArrayList result = new ArrayList();
		
		try
		{
			psmt = conn.prepareStatement(sqlString);
			// The case id must parse as an int; otherwise the catch below wraps the failure in a
			// DAOException.
			psmt.setInt(1, Integer.parseInt(docQueryFilter.getCaseId()));
			psmt.setInt(2, Integer.parseInt(docQueryFilter.getCaseId()));
			resSet = psmt.executeQuery();
			
			CaseDocumentData data = null;
			while(resSet.next())
			{
				data = new CaseDocumentData();
				int i=1;
				data.setDocumentId(NVL(resSet.getString(i++)));
				data.setLinkName(NVL(resSet.getString(i++)));
				data.setInstallationId(NVL(resSet.getString(i++)));
				data.setUploaderSign(NVL(resSet.getString(i++)));
				// The storage date is read as a date and formatted by DateUtil before NVL is
				// applied.
				data.setStorage(NVL(DateUtil.formatDate(resSet.getDate(i++))));
				data.setCaseId(NVL(resSet.getString(i)));
				result.add(data);				
			}	
			return result;
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred in ", e.getMessage(), getClass().getName() + ".getCaseOverview()", "ArendeDB", e);
		}
		finally
		{
			try{if(resSet != null) {resSet.close();}}
			catch (Exception e) {}
			
			try{if(psmt != null) {psmt.close();}}
			catch (Exception e) {}
		}
    }

	/**
	 * Sets the performer name on the errand overview row for one work order.
	 */
	public void updateWorkorderPerformerName(long workorderId, String performerName, Connection conn) throws Exception
	{
		String sql = 
			" UPDATE " +
			"ARENDEADM.WMS_ERRAND_OVERVIEW" +
			" " +
			" SET WO_PERFORMER_NAME = ? " +
			" WHERE WORKORDER_ID = ? ";
		
		PreparedStatement pstmt = null;
		
		try
		{
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, performerName);
			pstmt.setLong(2, workorderId);
			
			// Any count other than exactly one, such as 0 when the work order is absent or more
			// than one for duplicates, is treated as a failure. The resulting DAOException is
			// caught just below and wrapped again.
			int updatedRecords = pstmt.executeUpdate();
			if(updatedRecords != 1)
			{
				throw new DAOException("The WorkorderPerformerName could not be updated for an unknown reason.");				
			}
		
		}
		catch(Exception e)
		{
			throw new DAOException("A technical error occurred when a WorkorderPerformerName was about to be updated.", e.getMessage(), getClass().getName() + ".updateWorkorderPerformerName()", "ArendeDB", e);
		}
		finally
		{
			try{if(pstmt != null) {pstmt.close();}}
			catch (Exception e) {}
		}
	}

	/**
	 * Returns the performer name of the first row found for the work order, which may be null if
	 * the column is empty.
	 */
	public String getWorkorderPerformerName(long workorderId, Connection conn) throws Exception
	{
		String sql = 
			" SELECT " +
			"WO_PERFORMER_NAME " +
			" FROM " +
			"ARENDEADM.WMS_ERRAND_OVERVIEW" +
			" " +
			" WHERE WORKORDER_ID = ? ";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try
		{
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setLong(1, workorderId);
			
			rs = pstmt.executeQuery();
			if(rs.next())
			{
				return rs.getString("WO_PERFORMER_NAME");
			}
			else
			{
				// The not-found exception is caught by the catch below, so callers receive a
				// DAOException built from it.
				throw new DataNotFoundException("Could not find a Workorder Performer Name for Workorder ID " + workorderId + ".");
			}
		
		}
		catch(Exception e)
		{
			throw new DAOException("A technical error occurred when a WorkorderPerformerName was about to be updated.", e.getMessage(), getClass().getName() + ".getWorkorderPerformerName()", "ArendeDB", e);
		}
		finally
		{
			try{if(rs != null) {rs.close();}}
			catch (Exception e) {}
			
			try{if(pstmt != null) {pstmt.close();}}
			catch (Exception e) {}
		}
	}
}

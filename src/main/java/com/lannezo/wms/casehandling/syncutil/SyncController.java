/*
 * Copies case-type configuration rows from a source Oracle database to a target one. main reads
 * casesync.properties, prints the source and target URLs and waits for a line on standard input,
 * then passes the settings to the connection-level sync. That method opens both connections and
 * packs them and the flags into one SyncInfo, which the table-level sync reuses for every table.
 * For each table it sets the query, table name, key columns and flags on that shared object and
 * calls SyncHandler.syncTable. Shared lookup tables go first, then the rows for each selected case
 * type, then tables synced across all case types.
 */
package com.lannezo.wms.casehandling.syncutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

/**
 * 
 * Synkroniseringsverktyg för ärendetyp-information. Körs i
 * Oracle-miljö.
 *
 */
public class SyncController {
	/**
	 * Upper bound on case type ids: when no explicit id list is given, only ids below this value
	 * are selected, and the create_case_check query applies it in both branches.
	 */
	private static final String TEST_CASE_ID_LIMIT = "8000";
	
	public static void main(String[] args) {
		// Defaults used when a property is absent; user and password keep these unless the file
		// gives a non-empty value.
		boolean pause = true;
		String dbUrlFrom = "";
		String dbUrlTo = "";
		String dbUserFrom="dbuser";
		String dbUserTo="dbuser";
		String dbPwdFrom="CHANGE_ME";
		String dbPwdTo="CHANGE_ME";
		String caseTypeIds = null;
		String nonCustomerSpecificSchemaFrom="SPECIFY";
		String nonCustomerSpecificSchemaTo="SPECIFY";
		String customerSpecificSchemaFrom="SPECIFY";
		String customerSpecificSchemaTo="SPECIFY";
		boolean onlySyncCustomerSpecific=false;
		
		boolean updateCaseTimestampsOnChangedCases=true;
		// Läs in properties
		Properties properties = new Properties();
		try {
			// The file is resolved against the working directory, which is why the error message
			// prints user.dir.
			properties.load(new FileInputStream("casesync.properties"));
			// Boolean parses only "true" (any case) as true, so a value such as "yes" turns
			// pausing off, while a missing key keeps the default true.
			pause = new Boolean(properties.getProperty("pause", "true")).booleanValue();
			dbUrlFrom = properties.getProperty("dbUrlFrom");
			dbUrlTo = properties.getProperty("dbUrlTo");
			
			// An empty URL aborts through the catch below, so no connection is attempted.
			if("".equals(dbUrlFrom) || "".equals(dbUrlTo)) {
				throw new Exception("Databas-url (jdbc) måste anges!");
			}
			// The credential overrides below accept only non-empty values, so an empty entry in
			// the file still leaves the default in place.
			if(properties.getProperty("dbUserFrom") !=null && !"".equals(properties.getProperty("dbUserFrom"))) {
				dbUserFrom = properties.getProperty("dbUserFrom");
			}
			if(properties.getProperty("dbUserTo") !=null && !"".equals(properties.getProperty("dbUserTo"))) {
				dbUserTo = properties.getProperty("dbUserTo");
			}
			if(properties.getProperty("dbPwdFrom") !=null && !"".equals(properties.getProperty("dbPwdFrom"))) {
				dbPwdFrom = properties.getProperty("dbPwdFrom");
			}
			if(properties.getProperty("dbPwdTo") !=null && !"".equals(properties.getProperty("dbPwdTo"))) {
				dbPwdTo = properties.getProperty("dbPwdTo");
			}
			caseTypeIds = properties.getProperty("caseTypeIds");
			// Timestamp updates stay on unless the value is exactly "false" in any case; any other
			// value, or no key, keeps them on.
			if("false".equalsIgnoreCase(properties.getProperty("UPDATE_TIMESTAMPS_ON_CHANGED_CASES"))) {
				updateCaseTimestampsOnChangedCases=false;
			}
			nonCustomerSpecificSchemaFrom = properties.getProperty("nonCustomerSpecificSchemaFrom");
			nonCustomerSpecificSchemaTo = properties.getProperty("nonCustomerSpecificSchemaTo");
			customerSpecificSchemaFrom = properties.getProperty("customerSpecificSchemaFrom");
			customerSpecificSchemaTo = properties.getProperty("customerSpecificSchemaTo");
			// The opposite default: only the value "true" restricts the run to customer-specific
			// tables.
			onlySyncCustomerSpecific= ("true".equalsIgnoreCase(properties.getProperty("onlySyncCustomerSpecific")));
			
			System.out.println("Synkning kommer att göras från "+dbUrlFrom+" till "+dbUrlTo);
			if(!pause) {
				System.out.println("VARNING, ändring kommer att genomföras utan Enter trycks");
			}
			// Blocks until the operator presses Enter, whatever the pause setting, so the run can
			// still be aborted after the URLs are shown and before any connection opens.
			new BufferedReader(new InputStreamReader (System.in)).readLine();
		} catch (Exception e) {
			// Any failure in this block, such as a missing file or an empty URL, ends the process
			// with status 1, so sync never runs.
			System.out.println("Fel när properties ("+System.getProperty("user.dir")+File.separator+"casesync.properties) skulle läsas upp");
			e.printStackTrace();
			System.exit(1);
		}
		sync(pause, dbUrlFrom, dbUrlTo, dbUserFrom, dbPwdFrom, dbUserTo, dbPwdTo, caseTypeIds, updateCaseTimestampsOnChangedCases,
				nonCustomerSpecificSchemaFrom, nonCustomerSpecificSchemaTo, customerSpecificSchemaFrom, customerSpecificSchemaTo, onlySyncCustomerSpecific);
	}

	/**
	 * Connection 1 is the source and connection 2 is the target. Exceptions from the table-level
	 * sync are printed and not rethrown, so the caller never sees a failure.
	 */
	public static void sync(boolean pause, String dbUrlFrom, String dbUrlTo, String dbUserFrom, String dbPwdFrom, String dbUserTo, String dbPwdTo, String caseTypeIds, boolean updateCaseTimestampsOnChangedCases,
			String nonCustomerSpecificSchemaFrom, String nonCustomerSpecificSchemaTo, String customerSpecificSchemaFrom, String customerSpecificSchemaTo, boolean onlySyncCustomerSpecific) {
		Connection conn1 = null;
		Connection conn2 = null;
		try {
			// Loads the Oracle JDBC driver by class name so that DriverManager can resolve the
			// URLs.
			Class.forName("oracle.jdbc.driver.OracleDriver");
			conn1 = DriverManager.getConnection(dbUrlFrom, dbUserFrom, dbPwdFrom);
			conn2 = DriverManager.getConnection(dbUrlTo, dbUserTo, dbPwdTo);
			
			SyncInfo info = new SyncInfo(); 
			info.setConnection1(conn1);
			info.setConnection2(conn2);
			info.setPauseBeforeEachChange(pause);
			info.setUpdateCaseTimestampsOnChangedCases(updateCaseTimestampsOnChangedCases);
			info.setNonCustomerSpecificSchemaFrom(nonCustomerSpecificSchemaFrom);
			info.setNonCustomerSpecificSchemaTo(nonCustomerSpecificSchemaTo);
			info.setCustomerSpecificSchemaFrom(customerSpecificSchemaFrom);
			info.setCustomerSpecificSchemaTo(customerSpecificSchemaTo);
			info.setOnlySyncCustomerSpecific(onlySyncCustomerSpecific);
			// All table work happens on the two connections opened above and is driven by the
			// flags just set.
			sync(info, caseTypeIds);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close has its own try, so a failure closing the source still lets the target
			// connection close.
			try {
				conn1.close();
			} catch (Exception e) {;}
			try {
				conn2.close();
			} catch (Exception e) {;}
		}
	}

	/**
	 * Every call mutates the same SyncInfo, so each block must reset the fields the previous block
	 * changed, such as case type id and getList2FromList1. Otherwise a value from the previous
	 * table leaks into the next syncTable call.
	 */
	public static void sync(SyncInfo info, String caseTypeIdsStr) throws Exception{
		//synca första omgången av allmänna tabeller
		if(!info.isOnlySyncCustomerSpecific()) {
			// First group of shared tables, skipped when only customer-specific tables are synced.
			// The SQL carries a schema placeholder, and the useCustomerSpecificSchema flag picks
			// which configured schema applies.
			info.setSql("select * from schema.timestamp_type");
			info.setUseCustomerSpecificSchema(false);
			info.setTableName("timestamp_type");
			info.setKeyFields(new String[]{"TIMESTAMP_ID"});
			info.setGetList2FromList1(true);
			info.setCaseTypeId(null);
			SyncHandler.syncTable(info);

			info.setSql("select * from schema.case_timestamp_group");
			info.setUseCustomerSpecificSchema(false);
			info.setTableName("case_timestamp_group");
			info.setKeyFields(new String[]{"CASE_TIMESTAMP_GROUP_ID"});
			info.setCaseTypeId(null);
			info.setGetList2FromList1(true);
			SyncHandler.syncTable(info);


			// Unlike its neighbours, this table runs with getList2FromList1 set to false.
			info.setSql("SELECT * FROM schema.TIMESTAMP_COMMENT");
			info.setUseCustomerSpecificSchema(false);
			info.setTableName("TIMESTAMP_COMMENT");
			info.setKeyFields(new String[]{"TIMESTAMP_COMMENT_ID"});
			info.setCaseTypeId(null);
			info.setGetList2FromList1(false);
			SyncHandler.syncTable(info);

			info.setSql("select * from schema.case_operation");
			info.setUseCustomerSpecificSchema(false);
			info.setTableName("case_operation");
			info.setKeyFields(new String[]{"CASE_OPERATION_ID"});
			info.setGetList2FromList1(true);
			info.setCaseTypeId(null);
			SyncHandler.syncTable(info);
		}
		
		// Runs even in customer-specific-only mode. It is keyed on the pair of timestamp id and
		// operation id rather than a single id column.
		info.setSql("select * from schema.timestamp_default_operation");
		info.setUseCustomerSpecificSchema(true);
		info.setTableName("timestamp_default_operation");
		info.setKeyFields(new String[]{"TIMESTAMP_ID", "CASE_OPERATION_ID"});
		info.setGetList2FromList1(false);
		info.setCaseTypeId(null);
		// Registers the column with an Oracle sequence NEXTVAL expression, which is passed to
		// syncTable through the shared info.
		info.addSequenceField("timestamp_default_operation_id", "TIMESTAMP_DEF_OPERATION_ID_SEQ.NEXTVAL");
		SyncHandler.syncTable(info);

		
		if(!info.isOnlySyncCustomerSpecific()) {
			info.setSql("select * from schema.case_relation_type");
			info.setUseCustomerSpecificSchema(false);
			info.setTableName("case_relation_type");
			info.setKeyFields(new String[]{"CASE_RELATION_TYPE_ID"});
			info.setCaseTypeId(null);
			info.setGetList2FromList1(true);
			SyncHandler.syncTable(info);
	
			info.setSql("select * from schema.case_status");
			info.setUseCustomerSpecificSchema(false);
			info.setTableName("case_status");
			info.setKeyFields(new String[]{"STATUS_ID"});
			info.setCaseTypeId(null);
			info.setGetList2FromList1(true);
			SyncHandler.syncTable(info);
	
			info.setSql("select * from schema.wms_case_responsible");
			info.setUseCustomerSpecificSchema(false);
			info.setTableName("wms_case_responsible");
			info.setKeyFields(new String[]{"CASE_RESPONSIBLE_ID"});
			info.setCaseTypeId(null);
			info.setGetList2FromList1(true);
			SyncHandler.syncTable(info);
	
			info.setSql("select * from schema.case_reason");
			info.setUseCustomerSpecificSchema(false);
			info.setTableName("case_reason");
			info.setKeyFields(new String[]{"REASON_ID"});
			info.setCaseTypeId(null);
			info.setGetList2FromList1(false);
			SyncHandler.syncTable(info);
	
			info.setSql("select * from schema.wms_case_misc_info_type");
			info.setUseCustomerSpecificSchema(false);
			info.setTableName("wms_case_misc_info_type");
			info.setKeyFields(new String[]{"CASE_MISC_INFO_TYPE_ID"});
			info.setCaseTypeId(null);
			info.setGetList2FromList1(true);
			SyncHandler.syncTable(info);
		}
		
		//Kolla om vi ska begränsa till specifika ärendetyper
		Statement stat = info.getConnection1().createStatement();
		// The case type list is read from the source connection with the source schema named
		// directly, not through the placeholder.
		String sql = "select case_type_id from "+info.getNonCustomerSpecificSchemaFrom()+".case_type where wms_case_type=1 ";

		// A list must be longer than two characters to be used. For example, "1,2" (3 chars) gives
		// IN (1,2), while "12" (2 chars) falls back to all ids below the limit.
		if(caseTypeIdsStr!=null && caseTypeIdsStr.length()>2) {
			sql += " and case_type_id IN ("+caseTypeIdsStr+")";
		}else {
			sql += " and case_type_id < "+TEST_CASE_ID_LIMIT+" ";
		}
		sql += " order by case_type_id";
		ResultSet rs = stat.executeQuery(sql);
		// Ids are collected and the result set closed before any table sync starts, so the loop
		// below does not hold this cursor open.
		Collection caseTypeIds = new ArrayList();
		while(rs.next()) {
			caseTypeIds.add(rs.getString(1));
		}
		rs.close();
		stat.close();
		Iterator it = caseTypeIds.iterator();
		while(it.hasNext()) {
			String caseTypeId = (String)it.next();
			System.out.println("********************* Syncing case type: "+caseTypeId+" *************************");
			// This id fills the "?" in each per-type query below; the blocks set it again right
			// before their own calls.
			info.setCaseTypeId(caseTypeId);
			// The case_type row itself counts as non-customer-specific and is skipped in
			// customer-specific-only mode.
			if(!info.isOnlySyncCustomerSpecific()) {
				info.setSql("select * from schema.case_type where case_type_id=?");
				info.setUseCustomerSpecificSchema(false);
				info.setTableName("case_type");
				info.setKeyFields(new String[]{"CASE_TYPE_ID"});
				SyncHandler.syncTable(info);
			}

			info.setSql("select * from schema.case_timestamp_connection where case_type_id=?");
			info.setUseCustomerSpecificSchema(true);
			info.setTableName("case_timestamp_connection");
			info.setKeyFields(new String[]{"CASE_TYPE_ID", "TIMESTAMP_ID"});
			info.setCaseTypeId(caseTypeId);
			info.setGetList2FromList1(false);
			SyncHandler.syncTable(info);

			info.setSql("select * from schema.case_timestamp_comment where case_type_id=?");
			info.setUseCustomerSpecificSchema(true);
			info.setTableName("case_timestamp_comment");
			info.setKeyFields(new String[]{"CASE_TYPE_ID", "TIMESTAMP_ID", "TIMESTAMP_COMMENT_ID"});
			info.setCaseTypeId(caseTypeId);
			info.setGetList2FromList1(false);
			SyncHandler.syncTable(info);

			info.setSql("select * from schema.case_event_operation where case_type_id=?");
			info.setUseCustomerSpecificSchema(true);
			info.setTableName("case_event_operation");
			info.setKeyFields(new String[]{"CASE_TYPE_ID", "EVENT_NAME", "CASE_OPERATION_ID", "EXECUTION_ORDER"});
			// The per-type sequence column is registered again on every pass through the loop.
			info.addSequenceField("case_event_operation_id","CASE_EVENT_OPERATION_ID_SEQ.NEXTVAL");
			info.setGetList2FromList1(false);
			info.setCaseTypeId(caseTypeId);
			SyncHandler.syncTable(info);

			//synca de relaterade ärendetyperna, men ändra inte deras WMS-innehåll
			info.setSql("select * from schema.case_type where case_type_id in (select case_type_id2 from schema2.case_type_relation where case_type_id1=?)");
			// Related case types are looked up through schema2 in case_type_relation, with its
			// customer-specific flag set true, while the case_type rows use the general schema.
			// The schema2 flag is not set back anywhere in this method, so it stays true for every
			// later call.
			info.setUseCustomerSpecificSchema(false);
			info.setUseCustomerSpecificSchema2(true);
			info.setTableName("case_type");
			info.setKeyFields(new String[]{"CASE_TYPE_ID"});
			info.setGetList2FromList1(true);
			info.setCaseTypeId(caseTypeId);
			SyncHandler.syncTable(info);		
			
			info.setSql("select * from schema.case_type where case_type_id in (select case_type_id2 from schema2.case_type_relation where case_type_id1=?)");
			info.setUseCustomerSpecificSchema(false);
			info.setUseCustomerSpecificSchema2(true);
			info.setTableName("case_type");
			info.setKeyFields(new String[]{"CASE_TYPE_ID"});
			info.setGetList2FromList1(true);
			info.setCaseTypeId(caseTypeId);
			SyncHandler.syncTable(info);
  
			info.setSql("select * from schema.case_type where case_type_id in (select case_type_id2 from schema2.case_type_relation where case_type_id1=?)");
			info.setUseCustomerSpecificSchema(false);
			info.setUseCustomerSpecificSchema2(true);
			info.setTableName("case_type");
			info.setKeyFields(new String[]{"CASE_TYPE_ID"});
			info.setGetList2FromList1(true);
			info.setCaseTypeId(caseTypeId);
			SyncHandler.syncTable(info);

			// Reverse direction, covering types that point to this one. The case type id is not
			// set here and relies on the value set in the block above.
			info.setSql("select * from schema.case_type where case_type_id in (select case_type_id1 from schema2.case_type_relation where case_type_id2=?)");
			info.setUseCustomerSpecificSchema(false);
			info.setUseCustomerSpecificSchema2(true);
			info.setTableName("case_type");
			info.setKeyFields(new String[]{"CASE_TYPE_ID"});
			info.setGetList2FromList1(true);			
			SyncHandler.syncTable(info);
			
			// The relation rows are synced in two passes, first where this type is id1 and then
			// where it is id2. Each relation is keyed on all four columns.
			info.setSql("select * from schema.case_type_relation where case_type_id1=?");
			info.setUseCustomerSpecificSchema(true);
			info.setTableName("case_type_relation");
			info.setKeyFields(new String[]{"CASE_TYPE_ID1", "CASE_TYPE_ID2", "CREATE_ON_TIMESTAMP", "CASE_RELATION_TYPE_ID"});
			info.setGetList2FromList1(false);
			info.setCaseTypeId(caseTypeId);
			SyncHandler.syncTable(info);
			
			info.setSql("select * from schema.case_type_relation where case_type_id2=?");
			info.setUseCustomerSpecificSchema(true);
			info.setTableName("case_type_relation");
			info.setKeyFields(new String[]{"CASE_TYPE_ID1", "CASE_TYPE_ID2", "CREATE_ON_TIMESTAMP", "CASE_RELATION_TYPE_ID"});
			info.setGetList2FromList1(false);
			info.setCaseTypeId(caseTypeId);
			SyncHandler.syncTable(info);			
		}

		// Uses the same length-over-two test as the case type query, but also applies the id limit
		// inside the explicit list.
		if(caseTypeIdsStr!=null && caseTypeIdsStr.length()>2) {
			info.setSql("select * from schema.create_case_check where case_type_id IN ("+caseTypeIdsStr+") and case_type_id < "+TEST_CASE_ID_LIMIT);
			// With an explicit id list, allowDeleteRow is turned off before this sync. The shown
			// code never turns it back on for the calls that follow.
			info.setAllowDeleteRow(false);
		}else {
			info.setSql("select * from schema.create_case_check where case_type_id < "+TEST_CASE_ID_LIMIT);
		}
		info.setUseCustomerSpecificSchema(true);		
		info.setTableName("create_case_check");
		info.setKeyFields(new String[]{"CASE_TYPE_ID", "CHECK_TYPE", "CHECK_VALUE"});
		info.setGetList2FromList1(false);
		// This query has no "?", so the case type id is cleared; the filter lives entirely in the
		// SQL text above.
		info.setCaseTypeId(null);
		SyncHandler.syncTable(info);
		
		
		// From here on the tables are synced in full, with no case type filter, after the per-type
		// loop has finished.
		info.setSql("select * from schema.wms_case_dynamic_wo_timestamp");
		info.setUseCustomerSpecificSchema(true);
		info.setTableName("wms_case_dynamic_wo_timestamp");
		info.setKeyFields(new String[]{"CASE_TYPE_ID", "WO_CASE_TYPE_ID", "WO_TIMESTAMP_ID", "PERFORMER_UNIT_GROUP_ID"});
		info.setGetList2FromList1(false);
		info.setCaseTypeId(null);
		SyncHandler.syncTable(info);
		
		info.setSql("SELECT * FROM schema.WMS_CASE_PERFORMER_TIMESTAMP");
		info.setUseCustomerSpecificSchema(true);
		info.setTableName("WMS_CASE_PERFORMER_TIMESTAMP");
		info.setKeyFields(new String[]{"CASE_PERFORMER_TIMESTAMP_ID"});
		info.setCaseTypeId(null);
		info.setGetList2FromList1(false);
		SyncHandler.syncTable(info);
		
		// A second group of shared tables, again skipped in customer-specific-only mode and run
		// with getList2FromList1 true.
		if(!info.isOnlySyncCustomerSpecific()) {
			info.setSql("SELECT * FROM schema.WMS_CASE_SEVERITY");
			info.setUseCustomerSpecificSchema(false);
			info.setTableName("WMS_CASE_SEVERITY");
			info.setKeyFields(new String[]{"SEVERITY_ID"});
			info.setCaseTypeId(null);
			info.setGetList2FromList1(true);
			SyncHandler.syncTable(info);
		
			info.setSql("SELECT * FROM schema.WMS_SERVICE");
			info.setUseCustomerSpecificSchema(false);
			info.setTableName("WMS_SERVICE");
			info.setKeyFields(new String[]{"SERVICE_ID"});
			info.setCaseTypeId(null);
			info.setGetList2FromList1(true);
			SyncHandler.syncTable(info);
		}
		
		// The trailing tables are customer-specific and keyed on case type columns. They run in
		// every mode.
		info.setSql("SELECT * FROM schema.WMS_PERFORMED_WORKORDER_RULES");
		info.setUseCustomerSpecificSchema(true);
		info.setTableName("WMS_PERFORMED_WORKORDER_RULES");
		info.setKeyFields(new String[]{"CASE_TYPE_ID", "TIMESTAMP_ID", "COMMENT_ID"});
		info.setCaseTypeId(null);
		info.setGetList2FromList1(false);
		SyncHandler.syncTable(info);
		
		info.setSql("SELECT * FROM schema.WMS_WO_PERFORMER_RULE");
		info.setUseCustomerSpecificSchema(true);
		info.setTableName("WMS_WO_PERFORMER_RULE");
		info.setKeyFields(new String[]{"CASE_TYPE_ID", "WO_CASE_TYPE_ID"});
		info.setCaseTypeId(null);
		info.setGetList2FromList1(false);
		SyncHandler.syncTable(info);
		
	}
}

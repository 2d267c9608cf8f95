/*
 * Holds the settings for syncing one table: the source and target connections, key columns, a SQL
 * template, sequence expressions per column, and flags for pausing, deleting, updating and
 * creating missing case timestamps. getTableName and getSql choose the schema prefix from the
 * direction (source or target) and from the customer-specific flags. Instances are mutable;
 * pausing, deleting and updating default to on, and the stored-procedure step defaults to off.
 */
package com.lannezo.wms.casehandling.syncutil;

import java.io.FileWriter;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

public class SyncInfo {

	protected String tableName;
	protected String caseTypeId;
	protected String sql;
	/**
	 * connection1 is only read; connection2 is read and receives every insert, update and delete.
	 */
	protected Connection connection1, connection2;
	protected FileWriter writer;
	/**
	 * These must match the column names as the result sets report them, since RowData lookups use
	 * them as keys.
	 */
	protected String[] keyFields;
	protected boolean getList2FromList1;
	/**
	 * Maps a lower-cased column name to SQL text that is placed verbatim in the VALUES list of an
	 * INSERT.
	 */
	protected Map sequenceFieldMap = new HashMap();
	protected boolean pauseBeforeEachChange = true;
	protected boolean allowDeleteRow = true;
	protected boolean allowUpdateRow = true;
	protected boolean updateCaseTimestampsOnChangedCases = false;

	/**
	 * The From schemas serve the source side and the To schemas the target side; the
	 * customer-specific flags choose between the two pairs.
	 */
	protected String nonCustomerSpecificSchemaFrom;
	protected String nonCustomerSpecificSchemaTo;
	protected String customerSpecificSchemaFrom;
	protected String customerSpecificSchemaTo;
	protected boolean onlySyncCustomerSpecific; 
	// väljer kundspecifikt schema för taggen schema. i sql och för tabellnamnet
	protected boolean useCustomerSpecificSchema; 
	// väljer kundspecifikt schema för taggen schema2. i sql
	protected boolean useCustomerSpecificSchema2;

	public boolean isUpdateCaseTimestampsOnChangedCases() { 
		return updateCaseTimestampsOnChangedCases; 
		}
	public void setUpdateCaseTimestampsOnChangedCases(boolean updateCaseTimestampsOnChangedCases) {
		this.updateCaseTimestampsOnChangedCases = updateCaseTimestampsOnChangedCases;
	}
	public boolean isPauseBeforeEachChange() {
		return pauseBeforeEachChange;
	}
	public void setPauseBeforeEachChange(boolean pauseBeforeEachChange) {
		this.pauseBeforeEachChange = pauseBeforeEachChange;
	}
	/**
	 * For example, with tableName "t", the flag off and sourceDB false, this returns
	 * nonCustomerSpecificSchemaTo + ".t". A null schema gives "null.t".
	 */
	public String getTableName(boolean sourceDB) {
		if(sourceDB){
			return useCustomerSpecificSchema?customerSpecificSchemaFrom + "."+tableName:nonCustomerSpecificSchemaFrom + "."+tableName;
		}
		return useCustomerSpecificSchema?customerSpecificSchemaTo + "."+tableName:nonCustomerSpecificSchemaTo + "."+tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getCaseTypeId() {
		return caseTypeId;
	}
	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}
	/**
	 * Every "schema." in the template is replaced by the schema chosen with
	 * useCustomerSpecificSchema, and a template without it throws IllegalArgumentException. Every
	 * "schema2." is then replaced by the schema chosen with useCustomerSpecificSchema2. For
	 * example, "from schema.a join schema2.b" on the source side, with only the second flag on,
	 * becomes nonCustomerSpecificSchemaFrom + ".a join " + customerSpecificSchemaFrom + ".b".
	 */
	public String getSql(boolean sourceDB) {
		
		String retSql = "";
		
		String schemaName = useCustomerSpecificSchema?customerSpecificSchemaFrom:nonCustomerSpecificSchemaFrom;		
		if(!sourceDB){
			schemaName = useCustomerSpecificSchema?customerSpecificSchemaTo:nonCustomerSpecificSchemaTo;
		}
			
		if(sql.indexOf("schema.")!=-1) {
			// replaceAll treats the pattern as a regex, so the dot is escaped to match only a
			// literal period.
			retSql = sql.replaceAll("schema\\.", schemaName+ ".");
		} else {
			throw new IllegalArgumentException("Schema tag is missing in sql");
		}
		
		String schemaName2 = useCustomerSpecificSchema2?customerSpecificSchemaFrom:nonCustomerSpecificSchemaFrom;		
		if(!sourceDB){
			schemaName2 = useCustomerSpecificSchema2?customerSpecificSchemaTo:nonCustomerSpecificSchemaTo;
		}
			
		if(sql.indexOf("schema2.")!=-1) {
			if(retSql.length()>0) {
				retSql = retSql.replaceAll("schema2\\.", schemaName2+ ".");
				}
			else {
				retSql = sql.replaceAll("schema2\\.", schemaName2+ ".");
			}

		}
		return retSql;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}	
	public Connection getConnection1() {
		return connection1;
	}
	public void setConnection1(Connection connection1) {
		this.connection1 = connection1;
	}
	public Connection getConnection2() {
		return connection2;
	}
	public void setConnection2(Connection connection2) {
		this.connection2 = connection2;
	}
	public String[] getKeyFields() {
		return keyFields;
	}
	public void setKeyFields(String[] keyFields) {
		this.keyFields = keyFields;
	}
	public boolean isGetList2FromList1() {
		return getList2FromList1;
	}
	public void setGetList2FromList1(boolean getList2FromList1) {
		this.getList2FromList1 = getList2FromList1;
	}
	/**
	 * Keys should be lower case, because lookups are made with lower-cased column names.
	 */
	public void addSequenceField(String fieldName, String sequence){
		sequenceFieldMap.put(fieldName, sequence);
	}
	public String getSequence(String fieldName){
		return (String)sequenceFieldMap.get(fieldName);
	}	
	public FileWriter getWriter() {
		return writer;
	}
	public void setWriter(FileWriter writer) {
		this.writer = writer;
	}
	public boolean isAllowDeleteRow() {
		return allowDeleteRow;
	}
	public void setAllowDeleteRow(boolean allowDeleteRow) {
		this.allowDeleteRow = allowDeleteRow;
	}
	public String getNonCustomerSpecificSchemaFrom() {
		return nonCustomerSpecificSchemaFrom;
	}
	public void setNonCustomerSpecificSchemaFrom(
			String nonCustomerSpecificSchemaFrom) {
		this.nonCustomerSpecificSchemaFrom = nonCustomerSpecificSchemaFrom;
	}
	public String getNonCustomerSpecificSchemaTo() {
		return nonCustomerSpecificSchemaTo;
	}
	public void setNonCustomerSpecificSchemaTo(String nonCustomerSpecificSchemaTo) {
		this.nonCustomerSpecificSchemaTo = nonCustomerSpecificSchemaTo;
	}
	public String getCustomerSpecificSchemaFrom() {
		return customerSpecificSchemaFrom;
	}
	public void setCustomerSpecificSchemaFrom(String customerSpecificSchemaFrom) {
		this.customerSpecificSchemaFrom = customerSpecificSchemaFrom;
	}
	public String getCustomerSpecificSchemaTo() {
		return customerSpecificSchemaTo;
	}
	public void setCustomerSpecificSchemaTo(String customerSpecificSchemaTo) {
		this.customerSpecificSchemaTo = customerSpecificSchemaTo;
	}
	public boolean isOnlySyncCustomerSpecific() {
		return onlySyncCustomerSpecific;
	}
	public void setOnlySyncCustomerSpecific(boolean onlySyncCustomerSpecific) {
		this.onlySyncCustomerSpecific = onlySyncCustomerSpecific;
	}
	
	public boolean doUseCustomerSpecificSchema() {
		return useCustomerSpecificSchema;
	}
	public void setUseCustomerSpecificSchema(boolean useCustomerSpecificSchema) {
		this.useCustomerSpecificSchema = useCustomerSpecificSchema;
	}
	public boolean doUseCustomerSpecificSchema2() {
		return useCustomerSpecificSchema2;
	}
	public void setUseCustomerSpecificSchema2(boolean useCustomerSpecificSchema2) {
		this.useCustomerSpecificSchema2 = useCustomerSpecificSchema2;
	}

}

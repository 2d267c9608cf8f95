package com.lannezo.wms.casehandling.util;

import com.lannezo.exception.DAOException;
import com.lannezo.wms.properties.WMSConfig;

import java.util.HashSet;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This is a special class that will hold information about tables that are logically connected 
 * in the code, but physically in different schemas on the database.
 *
 */
public class CaseSchemaUtil {
	
	/**
	 * Lazily created without synchronization; concurrent first calls may each build an instance,
	 * which is harmless since all build the same sets.
	 */
	private static CaseSchemaUtil instance = null;
	//Tables in the customer schema of the first category
	private java.util.HashSet firstCategory = null;
	
	//Tables in the customer schema of the second category
	private java.util.HashSet secondCategory = null;
	
	//Tables in the default schema
	private java.util.HashSet defaultCategory = null;		
	
	/**
	 * The three sets are fixed at construction; a table added to a constant must also be added to
	 * one getter here.
	 */
	private CaseSchemaUtil(){
		firstCategory = getFirstCategory();
		secondCategory = getSecondCategory();		
		defaultCategory = getDefaultCategory();
	}

	
	public static CaseSchemaUtil getInstance(){
		if(instance == null){
			instance = new CaseSchemaUtil(); 
		}
		
		return instance;
	}
	/**
	 * Add table names for default
	 */
	private HashSet getDefaultCategory() {
		HashSet defaultSet = new HashSet();
		defaultSet.add(CaseSchemaConstants.TIMESTAMP_TYPE);
		defaultSet.add(CaseSchemaConstants.CASE_TIMESTAMP_GROUP);
		defaultSet.add(CaseSchemaConstants.TIMESTAMP_COMMENT);
		defaultSet.add(CaseSchemaConstants.CASE_OPERATION);
		defaultSet.add(CaseSchemaConstants.CASE_STATUS);
		defaultSet.add(CaseSchemaConstants.CASE_REASON);
		defaultSet.add(CaseSchemaConstants.WMS_CASE_MISC_INFO_TYPE);
		defaultSet.add(CaseSchemaConstants.WMS_CASE_SEVERITY);
		defaultSet.add(CaseSchemaConstants.WMS_SERVICE);
		defaultSet.add(CaseSchemaConstants.CASE_INFO);
		defaultSet.add(CaseSchemaConstants.DISTRICT);
		defaultSet.add(CaseSchemaConstants.CASE_TYPE);
		defaultSet. add(CaseSchemaConstants.CASE_TIMESTAMP_RELATION);

		return defaultSet;
	}


	/**
	 * Add table names for second category
	 */
	private HashSet getSecondCategory() {
		HashSet secondCategorySet = new HashSet();
		secondCategorySet.add(CaseSchemaConstants.CASE_TIMESTAMP_COMMENT);
		secondCategorySet.add(CaseSchemaConstants.CASE_TYPE_RELATION);
		secondCategorySet.add(CaseSchemaConstants.CREATE_CASE_CHECK);

		return secondCategorySet;
	}


	/**
	 * Add table names for first category
	 */
	private HashSet getFirstCategory() {
		HashSet firstCategorySet = new HashSet();
		firstCategorySet.add(CaseSchemaConstants.TIMESTAMP_DEFAULT_OPERATION);
		firstCategorySet.add(CaseSchemaConstants.CASE_TIMESTAMP_CONNECTION);
		firstCategorySet.add(CaseSchemaConstants.CASE_TEMPLATE_CONNECTION);
		firstCategorySet.add(CaseSchemaConstants.CASE_EVENT_OPERATION);
		firstCategorySet.add(CaseSchemaConstants.CASE_TYPE_CUSTOMER);
		firstCategorySet.add(CaseSchemaConstants.WMS_CASE_DYNAMIC_WO_TIMESTAMP);
		firstCategorySet.add(CaseSchemaConstants.WMS_CASE_PERFORMER_TIMESTAMP);
		firstCategorySet.add(CaseSchemaConstants.WMS_PERFORMED_WORKORDER_RULES);
		firstCategorySet.add(CaseSchemaConstants.TEMPLATE_TIMESTAMP_CONNECTION);
		firstCategorySet.add(CaseSchemaConstants.TEMPLATE_EVENT_OPERATION);
		firstCategorySet.add(CaseSchemaConstants.TEMPLATE_TYPE);
		firstCategorySet.add(CaseSchemaConstants.XML_CONFIGURATION);

		return firstCategorySet;
	}


	/**
	 * This method returns the name of the (physical) schema that a specific tablename belongs to
	 * 
	 * @param tableName a table to search for 
	 * @return The database schema name where table should be searched
	 * @throws DAOException if no schema is found for the table
	 */
	public String getDatabaseSchema(String tableName) throws DAOException{
		// Same as getSchemaName, exposed publicly.
		return getSchemaName(tableName);
	}

	/**
	 * Method returns schemaName + . + tableName for the specified tableName.
	 * 
	 * @param tableName the table to qualify
	 * @return schemaName + . + tableName for the specified tableName
	 * @throws DAOException if no schema is found for the table
	 */
	public String getDatabaseSchemaAndTableName(String tableName) throws DAOException{
		// The dot is added only for a non-empty schema name, so an empty configured name yields
		// the bare table name, e.g. schema "S" with table "DISTRICT" gives "S.DISTRICT".
		String schemaAndTableName = "";
		schemaAndTableName = getSchemaName(tableName);
		if(!"".equals(schemaAndTableName)){
			schemaAndTableName = schemaAndTableName + ".";
		}
		schemaAndTableName = schemaAndTableName + tableName;
		return schemaAndTableName;
	}

	/** Returns the name of the schema that the table belongs to.
	 * 
	 * @param tableName the table that we want to get the schema name for.
	 * @return the name of the schema that the table belongs to.
	 * @throws DAOException if no schema is found for the table
	 */
	private String getSchemaName(String tableName) throws DAOException {
		String schemaName = null;
		// Checked in order first, second, default; a name in several sets gets the first match.
		if(firstCategory.contains(tableName)){
			schemaName = WMSConfig.getCaseHandlingProperty().getCustomerSchemaNameFirstCategory();
		}else if(secondCategory.contains(tableName)){
			schemaName = WMSConfig.getCaseHandlingProperty().getCustomerSchemaNameSecondCategory();
		}else if(defaultCategory.contains(tableName)){
			schemaName = WMSConfig.getCaseHandlingProperty().getDefaultSchemaName();
		}

		// Also reached when the table is known but its configured schema property is null.
		if(schemaName == null){
			String msg = "Kunde inte hitta schema för " + tableName +
			". Se över properties för CaseHandling";
			BaseLogHandler.error(this.getClass().getName(), "getSchemaName", msg);
			throw new DAOException(msg, "", "", this.getClass().getName() + "getSchemaName");
		}
		return schemaName;
	}
}

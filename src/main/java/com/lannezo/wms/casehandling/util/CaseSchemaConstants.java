/*
 * Table names as string constants. CaseSchemaUtil sorts them into three sets and maps each set to
 * a schema name from the case handling properties. Every value equals its constant's name except
 * CASE_TYPE_CUSTOMER, whose value is "CUSTOMER_CASE_TYPE". Lookups use the string value, so
 * changing a value changes which table name gets qualified.
 */
package com.lannezo.wms.casehandling.util;

public interface CaseSchemaConstants {
	
	public static final String TIMESTAMP_DEFAULT_OPERATION="TIMESTAMP_DEFAULT_OPERATION";
	public static final String CASE_TEMPLATE_CONNECTION="CASE_TEMPLATE_CONNECTION";
	public static final String CASE_TIMESTAMP_CONNECTION="CASE_TIMESTAMP_CONNECTION";
	public static final String CASE_EVENT_OPERATION="CASE_EVENT_OPERATION";
	public static final String WMS_CASE_DYNAMIC_WO_TIMESTAMP="WMS_CASE_DYNAMIC_WO_TIMESTAMP";
	public static final String WMS_CASE_PERFORMER_TIMESTAMP="WMS_CASE_PERFORMER_TIMESTAMP";
	public static final String WMS_PERFORMED_WORKORDER_RULES="WMS_PERFORMED_WORKORDER_RULES";
	/**
	 * CASE_RELATION_TYPE, WMS_CASE_RESPONSIBLE and CASE_TYPE_ID are in none of CaseSchemaUtil's
	 * sets, so asking it for their schema throws DAOException.
	 */
	public static final String CASE_RELATION_TYPE="CASE_RELATION_TYPE";
	public static final String WMS_CASE_RESPONSIBLE="WMS_CASE_RESPONSIBLE";
	public static final String CASE_TIMESTAMP_COMMENT="CASE_TIMESTAMP_COMMENT";
	public static final String CASE_TYPE_RELATION="CASE_TYPE_RELATION";
	public static final String CREATE_CASE_CHECK="CREATE_CASE_CHECK";
	public static final String TIMESTAMP_TYPE="TIMESTAMP_TYPE";
	public static final String CASE_TIMESTAMP_GROUP="CASE_TIMESTAMP_GROUP";
	public static final String TIMESTAMP_COMMENT="TIMESTAMP_COMMENT";
	public static final String CASE_OPERATION="CASE_OPERATION";
	public static final String CASE_STATUS="CASE_STATUS";
	public static final String CASE_REASON="CASE_REASON";
	public static final String WMS_CASE_MISC_INFO_TYPE="WMS_CASE_MISC_INFO_TYPE";
	public static final String WMS_CASE_SEVERITY="WMS_CASE_SEVERITY";
	public static final String WMS_SERVICE="WMS_SERVICE";
	public static final String XML_CONFIGURATION="XML_CONFIGURATION";
	public static final String CASE_INFO="CASE_INFO";
	public static final String DISTRICT="DISTRICT";
	public static final String CASE_TYPE="CASE_TYPE";
	public static final String CASE_TIMESTAMP_RELATION="CASE_TIMESTAMP_RELATION";
	public static final String TEMPLATE_TIMESTAMP_CONNECTION="TEMPLATE_TIMESTAMP_CONNECTION";
	public static final String TEMPLATE_EVENT_OPERATION="TEMPLATE_EVENT_OPERATION";
	public static final String TEMPLATE_TYPE="TEMPLATE_TYPE";
	/**
	 * The value differs from the constant's name; CaseSchemaUtil puts this value in its first
	 * category.
	 */
	public static final String CASE_TYPE_CUSTOMER="CUSTOMER_CASE_TYPE";
	public static final String CASE_TYPE_ID="CASE_TYPE_ID";

}

/*
 * Holds string constants that name databases, data sources, schemas and a few connection settings,
 * so other code can refer to them from one place. The class has no methods or state; every member
 * is a public static final String, and several values repeat under different names.
 */
package com.lannezo.util;

public class DBNaming {
	public static final String DB_ELEGANS                  = "ElegansDB";
	public static final String DB_ARENDE_NAME              = "ArendeDB";
	/**
	 * Unlike DB_ARENDE_NAME, this value carries the jdbc/ prefix commonly used for JDBC data
	 * source names; DB_DATA_WAREHOUSE_NAME_CORE, DB_AMM_NAME_CORE and DB_AMM_LOG_NAME_CORE follow
	 * the same form.
	 */
	public static final String DB_ARENDE_NAME_CORE         = "jdbc/ArendeDBCore";  
	public static final String DB_ARENDE_SCHEMA            = "arendeadm";	
	
	public static final String DB_INSTALLATION_NAME        = "InstallationDB";

	public static final String DB_CUSTOMER_NAME            = "CustomerDB";
	public static final String DB_METER_NAME               = "MeterDB";
	public static final String DB_MDMS_METER_NAME	       = "MDMSMeterDB";
	public static final String DB_MDMS_INSTALLATION_NAME   = "MDMSInstallationDB";
	public static final String DB_ERRAND_CONFIG  		   = "WMSConfigDB";
	public static final String DB_POMAX_NAME               = "PomaxDB";
	public static final String DB_DATA_WAREHOUSE_NAME      = "DataWarehouseDB";
	public static final String DB_DATA_WAREHOUSE_NAME_CORE = "jdbc/DataWarehouseDBCore";
	public static final String DB_AMR_MQ_ARENDE            = "AMRArendeDB";
    public static final String DB_CBUS_MQ_ARENDE           = "CBUSArendeDB";
	
	public static final String DB_AMM_NAME                 = "AmmArendeDB";
	public static final String DB_AMM_NAME_CORE            = "jdbc/AmmArendeDBCore";
	/**
	 * Same text as DB_AMM_NAME_CORE but without the jdbc/ prefix, so pick the constant that
	 * matches how the caller resolves names.
	 */
	public static final String DB_AMM_CORE_NAME            = "AmmArendeDBCore";
	
	public static final String DB_AMM_LOG_NAME             = "AmmLogArendeDB";
	public static final String DB_AMM_LOG_NAME_CORE        = "jdbc/AmmLogArendeDBCore";

	public static final String DB_NORA_NAME                = "NoraDB";
	public static final String DB_PAMP_NAME                = "PampDB";
	
	public static final String DB_METER_USR                = "matvusr";
	public static final String DB_METER_PWD                = "CHANGE_ME";	
	
	public static final String DB_PCS_NAME                 = "PCSDB";
	public static final String DB_EDIEL_NAME               = "EdielDB";
	/**
	 * Same schema value as DB_ARENDE_SCHEMA; changing one does not change the other.
	 */
	public static final String DB_EDIEL_SCHEMA             = "arendeadm";
    public static final String DB_EDIEL_ACTOR_SCHEMA       = "anladm";
    public static final String DB_EDIEL_QUEUE_NAME         = "jdbc/ejb/FocusEDIELJMSDS";

    /**
     * Equal to DB_CUSTOMER_NAME, so both constants select the same database.
     */
    public static final String ELEGANS_CUSTOMER_DB_NAME    = "CustomerDB";
    public static final String CAB_CUSTOMER_DB_NAME        = "CustomerCABDB";
    
	public static final String DB_METER_POC_NAME          = "MeterPOCDB";
	public static final String DB_METER_POC_USR           = "blueberry";
	public static final String DB_METER_POC_PWD           = "CHANGE_ME";

	public static final String DB_METER_GENERIS_POC_NAME  = "GenerisMeterPOCDB";
	
	public static final String DB_PROPERTY_FRAMEWORK_NAME  = "PropertyFrameworkDS";
}

/*
 * Holds string constants for the servlet layer. Most are names whose value is the constant's own
 * name in lower case. A few are request attribute names, and the last groups are short digit codes
 * for the error report system and a printer name. The class is abstract with only static members,
 * so it cannot be instantiated directly and is used through its fields.
 */
package se.melritix.kss.servlets.util;

/**
* Constants define default values used by application
*/

public abstract class Constants {
	/**
	 * Equals the attribute name the JSP standard uses (PageContext.EXCEPTION) for an exception
	 * thrown in a page, so reading this attribute gets what the JSP container stored there.
	 */
	public static final String JSP_EXCEPTION_ATTRIBUTE = "javax.servlet.jsp.jspException";
	/**
	 * A bare, generic value: any other code using the name "exception" in the same scope reads or
	 * replaces the same entry.
	 */
	public static final String CONSTRAINT_EXCEPTION_ATTRIBUTE = "exception";
	/**
	 * Uses a camel-case value, unlike the snake-case values further down. Lookups are
	 * case-sensitive, so the exact spelling matters.
	 */
	public static final String GLOBAL_ERROR_PAGE = "globalErrorPage";
	/**
	 * Same camel-case style as the line above; referring to the constant rather than retyping the
	 * string keeps any rename in one place.
	 */
	public static final String DISPATCH_EXTERNAL_SYSTEMS = "dispatchExternalSystems";

	//Back urls
	public static final String INSTALLATION_BACK_URL = "installation_back_url";
	
	/**
	 * From here on most values are the constant's name in lower case, for example
	 * HISTORY_CASE_BACK_URL holds "history_case_back_url", which makes each value easy to trace
	 * back to its constant.
	 */
	public static final String HISTORY_INSTALLATION_BACK_URL = "history_installation_back_url";
	public static final String HISTORY_CASE_BACK_URL = "history_case_back_url";
	public static final String HISTORY_CM_BACK_URL = "history_cm_back_url";
	public static final String HISTORY_CUSTOMER_BACK_URL = "history_customer_back_url";
	public static final String SEARCH_PROPERTY_BACK_URL = "search_property_back_url";
	public static final String CUSTOMER_GETCUSTOMER_URL = "customer_getcustomer_url";
	public static final String CUSTOMER_BACK_URL = "customer_back_url";
    public static final String CUSTOMER_SEARCHBYORGNO_BACK_URL = "customer_searchbyorgno_back_url";

	public static final String METER_READING_BACK_URL = "meter_reading_back_url";
    public static final String SERVIS_BACK_URL = "servis_back_url";
    public static final String INSPECTION_BACK_URL = "inspection_back_url";
	public static final String METER_BACK_URL = "meter_back_url";
	public static final String CLOCK_BACK_URL = "clock_back_url";
	public static final String TERMINAL_BACK_URL = "terminal_back_url";
	public static final String CURRENT_TRANSF_BACK_URL = "current_transf_back_url";
	public static final String VOLTAGE_TRANSF_BACK_URL = "voltage_transf_back_url";
	public static final String CONNECT_MEASURAND_EQUIPMENT_BACK_URL = "connect_measurand_equipment_back_url";
    /**
     * Differs from CONNECT_MEASURAND_EQUIPMENT_BACK_URL only by the _dh infix, so the two are
     * separate entries and neither overwrites the other. CONCASE_DH_BACK_URL and CONCASE_BACK_URL
     * work the same way.
     */
    public static final String CONNECT_MEASURAND_EQUIPMENT_DH_BACK_URL = "connect_measurand_equipment_dh_back_url";
	public static final String CONCASE_BACK_URL = "concase_back_url";
    public static final String CONCASE_DH_BACK_URL = "concase_dh_back_url";
    public static final String SEARCH_CUSTOMER_INSTALLATION_BACK_URL= "search_customer_installation_back_url";
    public static final String CHANGE_INVOICE_ADDRESS_BACK_URL= "change_invoice_address_back_url";
	public static final String HISTORY_ACTOR_BACK_URL = "history_actor_back_url";
	public static final String SEARCH_CURRENT_TRANSF_BACK_URL = "search_current_transf_back_url";
	public static final String SEARCH_VOLTAGE_TRANSF_BACK_URL = "search_voltage_transf_back_url";
	public static final String SEARCH_METER_BACK_URL = "search_meter_back_url";
	public static final String SEARCH_CLOCK_BACK_URL = "search_clock_back_url";
	public static final String SEARCH_TERMINAL_BACK_URL = "search_terminal_back_url";
	public static final String SEARCH_CASE_BACK_URL = "search_case_back_url";
	/**
	 * The five SEARCH_..._MANUF_ names each add _manuf to the matching SEARCH_..._BACK_URL name
	 * above, which keeps their values distinct.
	 */
	public static final String SEARCH_METER_MANUF_BACK_URL = "search_meter_manuf_back_url";
	public static final String SEARCH_TERMINAL_MANUF_BACK_URL = "search_terminal_manuf_back_url";
	public static final String SEARCH_CLOCK_MANUF_BACK_URL = "search_clock_manuf_back_url";
	public static final String SEARCH_CURRENT_TRANSF_MANUF_BACK_URL = "search_current_transf_manuf_back_url";
	public static final String SEARCH_VOLTAGE_TRANSF_MANUF_BACK_URL = "search_voltage_transf_manuf_back_url";
	public static final String SPECIAL_ADDRESSES_BACK_URL = "special_addresses_back_url";
	public static final String CONTROL_READING_CASE_BACK_URL = "control_reading_case_back_url";
	public static final String YEAR_READING_CASE_BACK_URL = "year_reading_case_back_url";
	public static final String UNREASONABLE_READING_CASE_BACK_URL = "unreasonable_reading_case_back_url";
	public static final String HOURVALUES_MANUAL_INSERTION_BACK_URL = "hourvalues_manual_insertion_back_url";
	/**
	 * These four share the connect_hourly_measured_series prefix and differ only in the part
	 * before _back_url, so each keeps its own entry.
	 */
	public static final String CONNECT_HOURLY_MEASURED_SERIES_BACK_URL = "connect_hourly_measured_series_back_url";
	public static final String CONNECT_HOURLY_MEASURED_SERIES_NEW_MEAS_BACK_URL = "connect_hourly_measured_series_new_meas_back_url";
	public static final String CONNECT_HOURLY_MEASURED_SERIES_MEAS_INFO_BACK_URL = "connect_hourly_measured_series_meas_info_back_url";
	public static final String CONNECT_HOURLY_MEASURED_SERIES_SEARCH_POMAX_BACK_URL = "connect_hourly_measured_series_search_pomax_back_url";
	public static final String MOVE_BACK_URL = "move_back_url";
		
	public static String METERREADING_CASE_CHOOSER_URL= "meterreading_case_chooser_url";
	public static final String CHOOSE_INSTALLTION_BACK_URL= "choose_installation_back_url";
	public static final String HISTORY_INST_METER_BACK_URL= "history_inst_meter_back_url";
	public static final String PROPERTY_BACK_URL= "property_back_url";
	public static final String SUPERVISECASE_BACK_URL= "supervisecase_back_url";
	public static final String CHANGE_METER_BACK_URL= "change_meter_back_url";	
	public static final String CALLCENTER_BACK_URL= "callcenter_back_url";
    /**
     * Breaks the _back_url pattern of its neighbours, since the value has no suffix.
     */
    public static final String USER_REGION_DISTRICT= "user_region_district";
    public static final String CHANGE_METER_READING_BACK_URL= "change_meter_reading_back_url";    
    public static final String CORRECTION_ERRAND_BACK_URL= "correction_errand_back_url";    
	/**
	 * The value keeps DH in upper case, unlike the lower-case _dh in the other _dh values. Only
	 * this constant matches it, and typing the lower-case form would address a different entry.
	 */
	public static final String CORRECTION_ERRAND_DH_BACK_URL= "correction_errand_DH_back_url";	

    /**
     * These three hold upper-case values identical to their names, a different style from the
     * back-url block.
     */
    public static final String FROM_SEARCH_CASE_PAGE = "FROM_SEARCH_CASE_PAGE";
    public static final String SEARCH_CASE_PAGE_CRITERIA = "SEARCH_CASE_PAGE_CRITERIA"; 
    public static final String SEARCH_INSTALLATION_CUSTOMER_PAGE_CRITERIA = "SEARCH_INSTALLATION_CUSTOMER_PAGE_CRITERIA"; 
    
    public static final String PERFORMERGROUP_BACK_URL = "performergroup_back_url";    
    public static final String SEARCH_PERFORMERGROUP_BACK_URL = "search_performergroup_back_url";
    public static final String HANDLERGROUP_BACK_URL = "handlergroup_back_url";
    public static final String SEARCH_HANDLERGROUP_BACK_URL = "search_handlergroup_back_url";
    
    public static final String VERIFICATION_BACK_URL = "verification_back_url";
   
    /**
     * The seven PLANROLLOUT names share one prefix and each adds its own part before _back_url.
     */
    public static final String PLANROLLOUT_BACK_URL = "planrollout_back_url";
    public static final String PLANROLLOUT_BATCHLIST_BACK_URL = "planrollout_batchlist_back_url"; 
    public static final String PLANROLLOUT_FOLLOWUP_BACK_URL = "planrollout_followup_back_url";
    public static final String PLANROLLOUT_MANUALLY_BACK_URL = "planrollout_manually_back_url";
    public static final String PLANROLLOUT_OVERVIEW_BACK_URL = "planrollout_overview_back_url";
    public static final String PLANROLLOUT_SEARCH_BACK_URL = "planrollout_search_back_url";
    public static final String PLANROLLOUT_SEARCHSPECIFIED_BACK_URL = "planrollout_searchspecified_back_url";
    
    public static final String SEARCH_INTERRUPTION_COMPENSATION_BACK_URL = "search_interruption_compensation_back_url";
    public static final String INTERRUPTION_COMPENSATION_BACK_URL = "interruption_compensation_back_url";
    public static final String EXPORT_INTERRUPTION_COMPENSATION_BACK_URL = "import_interruption_compensation_back_url";
    
    public static final String BACKGROUNDJOB_MAIL_FORWARD = "backgroundjob_mail_forward";
    
    public static final String SUB_CASES_FOR_MAIN_CASE = "sub_cases_for_main_case";    
    /**
     * These four hold single plain words with no prefix, unlike SUB_CASES_FOR_MAIN_CASE just
     * above.
     */
    public static final String SUB_CASES_NEXT = "next";    
    public static final String SUB_CASES_PREVIOUS = "previous";    
    public static final String SUB_CASES_LAST = "last";    
    public static final String SUB_CASES_FIRST = "first";  
    
    // AD configuration files
    public static final String AD_CONFIGURATION_PATH	= "/WEB-INF/conf/security/active_directory.properties";
    
    /**
     * The value equals the name in upper case, like the three criteria names earlier.
     */
    public static final String MRP_CALLCENTER_SEARCH_ATTRIBUTE	= "MRP_CALLCENTER_SEARCH_ATTRIBUTE";
    
    //Constant Errorreportsystem Ersattningstyp
    public static final String ERS_EJ_PABORJAD = "1";
    /**
     * The codes are digit strings, so compare them with equals: == on two different String objects
     * that both hold "2" is false.
     */
    public static final String ERS_PAGAENDE = "2";
    public static final String ERS_FARDIGUTREDD = "3";
    public static final String ERS_AVSLUTAD = "4";

    //Constant Errorreportsystem Energityp
    public static final String ERT_EL = "1";
    /**
     * These codes reuse the digits of the group above, so ERT_GAS and ERS_PAGAENDE both hold "2".
     * A code alone does not tell which group it comes from.
     */
    public static final String ERT_GAS = "2";
    public static final String ERT_FJARRVARME = "3";
    public static final String ERT_FJARRKYLA = "4";
    public static final String ERT_VARMEGAS = "5";
    public static final String ERT_NYINKOPPLING = "6";
    
    //Constant Errorreportsystem Externa system
    public static final String EXS_SEMKO = "1";
    /**
     * Holds "3", the same digit as ERS_FARDIGUTREDD and ERT_FJARRVARME, so the group must be known
     * from context before comparing.
     */
    public static final String EXS_WMS = "3";
    
    //Constant Errorreportsystem Errand Status
    public static final String EES_OVRIGT = "6";
    
    //Constant Printername
    public static final String PRINTERNAME = "Nyckelservice";
}

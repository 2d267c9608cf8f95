package se.melritix.kss.util;

/**
 * Constants for the List Box beans.
 */
public class ListBoxCacheConstants {

  /**
   * Each value here is a compile-time constant, so Java copies it into every class that uses it.
   * Changing a value takes effect only after those classes are recompiled. Each value names one
   * cached list box, so it must stay unique across this class. Two names with the same text would
   * read and overwrite the same cache entry.
   */
  public static final String PRICE_LIST = "PRICE_LIST";

  public static final String INSTALLATION_CONC_AREA_LIST =
      "INSTALLATION_CONC_AREA_LIST";

  public static final String MEASURMENT_COLLECTOR_LIST =
      "MEASURMENT_COLLECTOR_LIST";

  public static final String INSTALLATION_NETWORK_CONC_AREA_LIST =
      "INSTALLATION_NETWORK_CONC_AREA_LIST";

  // REGION list for all Case Types
  public static final String REGION_LIST = "REGION_LIST";

  // REGION hash for all Case Types
  public static final String REGION_HASH = "REGION_HASH";

  // DISTRICT hash for all Case Types
  public static final String DISTRICT_HASH = "DISTRICT_HASH";

  /**
   * This is the list form of the district data. DISTRICT_HASH is a separate key, so the two are
   * cached apart and can go stale independently.
   */
  public static final String DISTRICT_LIST = "DISTRICT_LIST";

  // ALL CASE TYPES list type
  public static final String CASE_TYPE_LIST = "CASE_TYPE_LIST";

  // ALL CASE TYPES list type
  public static final String CASE_TYPE_LIST_ALL = "CASE_TYPE_LIST_ALL";

  // CASE TYPES list for callcenter
  public static final String CALLCENTER_CASE_TYPE_LIST =
      "CALLCENTER_CASE_TYPE_LIST";

  // CASE TYPES list for extranet
  public static final String EXTRANET_CASE_TYPE_LIST =
      "EXTRANET_CASE_TYPE_LIST";

  // ALL CASE TYPE GROUP list type
  public static final String CASE_TYPE_GROUP_LIST = "CASE_TYPE_GROUP_LIST";
  /**
   * The _ALL variant has its own key, so it is cached separately from CASE_TYPE_GROUP_LIST.
   * Refreshing one does not refresh the other.
   */
  public static final String CASE_TYPE_GROUP_LIST_ALL =
      "CASE_TYPE_GROUP_LIST_ALL";

  // CASE TYPES list for the customer.
  public static final String CALLCENTER_CUSTOMER_CASE_TYPE_LIST =
      "CALLCENTER_CUSTOMER_CASE_TYPE_LIST";

  // CASE TYPES list for the concession.
  public static final String CONCASE_TYPE_LIST = "CONCASE_TYPE_LIST";

  // CASE TYPES list for the customer.
  public static final String CUSTOMER_CASE_TYPE_LIST =
      "CUSTOMER_CASE_TYPE_LIST";

  // CASE TYPES list for the supervise.
  public static final String SUPERVISE_CASE_TYPE_LIST =
      "SUPERVISE_CASE_TYPE_LIST";

  // CASE TYPES list for the connection.
  public static final String CONNECTION_CASE_TYPE_LIST =
      "CONNECTION_CASE_TYPE_LIST";

  // CASE TYPES list for Special1.
  public static final String SPECIAL1_CASE_TYPE_LIST =
      "SPECIAL1_CASE_TYPE_LIST";

  // CUSTOMER TYPES list type
  public static final String CUSTOMER_TYPE_LIST = "CUSTOMER_TYPE_LIST";

  // ADDRESS TYPES list for concession
  public static final String ADDRESS_TYPE_LIST = "ADDRESS_TYPE_LIST";

  // Contractor list
  public static final String CONTRACTOR_LIST = "CONTRACTOR_LIST";

  // CASE STATUS list
  public static final String CASE_STATUS_LIST = "CASE_STATUS_LIST";

  // CASE NAME list
  public static final String CASE_NAME_LIST = "CASE_NAME_LIST";

  // CASE STATUS hash
  public static final String CASE_STATUS_HASH = "CASE_STATUS_HASH";

  // Contry code
  public static final String COUNTRY_CODE_LIST = "COUNTRY_CODE_LIST";

  // ALL CASE TYPES list type
  public static final String ALL_CASE_TYPE_BY_GROUP_LIST =
      "ALL_CASE_TYPE_BY_GROUP_LIST";

  // CALLCENTER CASE TYPES list type
  public static final String CALLCENTER_CASE_TYPE_BY_GROUP_LIST =
      "CALLCENTER_CASE_TYPE_BY_GROUP_LIST";

  // CALLCENTER CASE TYPE GROUP list type
  public static final String CALLCENTER_CASE_TYPE_GROUP_LIST =
      "CALLCENTER_CASE_TYPE_GROUP_LIST";

  // CASE REASON list type
  public static final String CASE_REASON_LIST = "CASE_REASON_LIST";
  /**
   * The active subset is cached under its own key. Changes to CASE_REASON_LIST do not reach this
   * entry unless it is reloaded too.
   */
  public static final String CASE_REASON_LIST_ACTIVE =
      "CASE_REASON_LIST_ACTIVE";

  // ALL DISTRICTS by REGION list type
  public static final String ALL_DISTRICT_BY_REGION_LIST =
      "ALL_DISTRICT_BY_REGION_LIST";

  // WORKORDER CASE TYPES list type
  public static final String WORKORDER_CASE_TYPE_LIST =
      "WORKORDER_CASE_TYPE_LIST";

  // ALL WORKORDER TYPES list type
  public static final String WORKORDER_TYPE_GROUP_LIST =
      "WORKORDER_TYPE_GROUP_LIST";

  // ALL WORKORDER and service type
  public static final String WORKORDER_AND_SERVICE_TYPE_LIST =
      "WORKORDER_AND_SERVICE_TYPE_LIST";

  // ALL accounting string detail service type
  public static final String ACCOUNT_STRING_SERVICE_TYPE_LIST =
      "ACCOUNT_STRING_SERVICE_TYPE_LIST";

  // INTERRUPTION CASE TYPES list type
  public static final String INTERRUPTION_CASE_TYPE_LIST =
      "INTERRUPTION_CASE_TYPE_LIST";

  // CASE TYPE URL list type for partner
  public static final String CASE_TYPE_URL_LIST = "CASE_TYPE_URL_LIST";

  // Workorder comment
  public static final String WORKORDER_COMMENT_LIST = "WORKORDER_COMMENT_LIST";

  // Power Suppliers
  public static final String POWER_SUPPLIERS_LIST = "POWER_SUPPLIERS_LIST";

  // severity list
  public static final String SEVERITY_LIST = "SEVERITY_LIST";

  // Wms service
  public static final String WMS_SERVICE = "WMS_SERVICE";

  // CASE STATUS REASON LIST
  public static final String CASE_STATUS_REASON_LIST = "CASE_STATUS_REASON_LIST";

  // Acs Preffered Contact types
  public static final String ACS_PREFEREDCONTACT_LIST = "ACS_PREFEREDCONTACT_LIST";

  // Acs startpage
  public static final String ACS_STARTPAGE_LIST = "ACS_STARTPAGE_LIST";
  // Acs start tab
  public static final String ACS_STARTTAB_LIST = "ACS_STARTTAB_LIST";

  // List for viewcontrol filter for case timestamps
  public static final String VIEW_FILTER_FOR_TIMESTAMPS =
      "VIEW_FILTER_FOR_TIMESTAMPS";
  // List for save filter for case timestamps
  public static final String SAVE_FILTER_FOR_TIMESTAMPS =
      "SAVE_FILTER_FOR_TIMESTAMPS";

  // Wms rollout
  public static final String WMS_ROLLOUT_LIST = "WMS_ROLLOUT_LIST";

  // Wms rollout exlude reason
  public static final String WMS_ROLLOUT_EXCLUDE_REASON_LIST = "WMS_ROLLOUT_EXCLUDE_REASON_LIST";

  // Wms predefined search criteria
  public static final String WMS_PREDEFINED_SEARCH_CRITERIAS =
      "WMS_PREDEFINED_SEARCH_CRITERIAS";

  // Wms milest-area
  public static final String WMS_MILESTONE_AREA = "WMS_MILESTONE_AREA";
  /**
   * The with-batch and without-batch variants each get their own key, apart from
   * WMS_MILESTONE_AREA. All three must keep distinct values.
   */
  public static final String WMS_MILESTONE_AREA_WITH_BATCH =
      "WMS_MILESTONE_AREA_WITH_BATCH";
  public static final String WMS_MILESTONE_AREA_WITHOUT_BATCH =
      "WMS_MILESTONE_AREA_WITHOUT_BATCH";

  // Wms milestone-region
  public static final String WMS_MILESTONE_REGION = "WMS_MILESTONE_REGION";

  // Installation
  public static final String MUNICIPALITY_LIST = "MUNICIPALITY_LIST";

  // Installation
  public static final String COUNTY_LIST = "COUNTY_LIST";

  // Installation
  public static final String PARISH_LIST = "PARISH_LIST";

  // Installation
  public static final String THREAD_LIST = "THREAD_LIST";

  /**
   * Like its neighbours, this key is matched by exact string. Case and spelling of the value must
   * match wherever the entry is stored.
   */
  public static final String SCB_LIST = "SCB_LIST";
  // Installation
  public static final String SNI_LIST = "SNI_LIST";

  // Installation
  public static final String REMARK_CODE_LIST = "REMARK_CODE_LIST";

  // Installation
  public static final String INSTALLATION_NETWORK_LIST =
      "INSTALLATION_NETWORK_LIST";

  // Installation
  public static final String INSTALLATION_STATUS_LIST =
      "INSTALLATION_STATUS_LIST";

  // Installation Cable type
  public static final String CABLE_TYPE_LIST = "CABLE_TYPE_LIST";

  // Installation Servis type
  public static final String SERVIS_TYPE_LIST = "SERVIS_TYPE_LIST";

  // Installation Fuse
  public static final String FUSE_LIST = "FUSE_LIST";
  /**
   * This is a separate key from FUSE_LIST, so the full list and the plain list are cached as two
   * entries.
   */
  public static final String FUSE_LIST_ALL = "FUSE_LIST_ALL";

  // Installation
  public static final String PHASE_NO_LIST = "PHASE_NO_LIST";

  // Installation
  public static final String INSTALLATION_DISTRICT_LIST =
      "INSTALLATION_DISTRICT_LIST";
  // Installation
  public static final String INSTALLATION_WORK_DISTRICT_LIST =
      "INSTALLATION_WORK_DISTRICT_LIST";

  // Installation
  public static final String INST_GRIDPRICEAREA_LIST =
      "INST_GRIDPRICEAREA_LIST";

  // Installation
  public static final String OWNER_LIST = "OWNER_LIST";
  // Installation Info Voltage
  public static final String INFO_VOLTAGE_LIST = "INFO_VOLTAGE_LIST";

  // House Type
  public static final String INST_HOUSE_TYPE_LIST = "INST_HOUSE_TYPE_LIST";
  // Debit System
  public static final String INST_DEBIT_SYSTEM_LIST =
      "INST_DEBIT_SYSTEM_LIST";
  // Meter Placement
  public static final String INST_METER_PLACEMENT_LIST =
      "INST_METER_PLACEMENT_LIST";

  // Installation
  public static final String INSTALLATION_READING_INTERVAL_LIST =
      "INSTALLATION_READING_INTERVAL_LIST";
  // Installation
  public static final String INSTALLATION_READING_AREA_LIST =
      "INSTALLATION_READING_AREA_LIST";

  /**
   * Both installer keys below follow the same rule as the rest: the string value is the cache key.
   * Renaming the field alone does not change the stored entry.
   */
  public static final String INSTALLER_TYPE_LIST =
      "INSTALLER_TYPE_LIST";
  public static final String INSTALLER_AUTHORIZATION_LEVEL_LIST =
      "INSTALLER_AUTHORIZATION_LEVEL_LIST";

  // Voltage
  public static final String VOLTAGE_LIST = "VOLTAGE_LIST";

  // Functions
  public static final String FUNCTIONS_LIST = "FUNCTIONS_LIST";

  // Functions used in listbox for terminal.
  public static final String FUNCTIONS_LISTBOX_LIST = "FUNCTIONS_LISTBOX_LIST";

  // Functions used in listbox for clock.
  public static final String CLOCK_FUNCTIONS_LIST = "CLOCK_FUNCTIONS_LIST";

  // Functions used in listbox for current transformer.
  public static final String TRAFO_MR_FUNCTIONS_LIST =
      "TRAFO_MR_FUNCTIONS_LIST";

  /**
   * This is distinct from TARIFF_LIST, so tariff data is cached under two separate keys.
   */
  public static final String INST_CUSTOMER_TARIFF_LIST = "INST_CUSTOMER_TARIFF_LIST";

  // TARIFF
  public static final String TARIFF_LIST = "TARIFF_LIST";

  /**
   * This is a separate tariff key. It does not share an entry with TARIFF_LIST or
   * INST_CUSTOMER_TARIFF_LIST.
   */
  public static final String POMAX_TARIFF_LIST =
      "POMAX_TARIFF_LIST";

  /**
   * This is another tariff key kept apart from the ones above. Its value must not repeat theirs.
   */
  public static final String NET_REPORT_TARIFF_LIST =
      "NET_REPORT_TARIFF_LIST";

  // INSTALLATION READING METHOD
  public static final String INSTALLATION_READINGMETHOD_LIST =
      "INSTALLATION_READINGMETHOD_LIST";

  // READING METHOD and READING TYPE
  public static final String READINGMETHOD_LIST = "READINGMETHOD_LIST";

  // Installation Type
  public static final String INSTALLATION_TYPE_LIST = "INSTALLATION_TYPE_LIST";

  // Installation Sub Type
  public static final String INSTALLATION_SUB_TYPE_LIST =
      "INSTALLATION_SUB_TYPE_LIST";

  // Current transformer
  public static final String CURRENT_TRANSF_STATUS_LIST =
      "CURRENT_TRANSF_STATUS_LIST";

  // Terminal status
  public static final String TERMINAL_STATUS_LIST = "TERMINAL_STATUS_LIST";

  // Clock status
  public static final String CLOCK_STATUS_LIST = "CLOCK_STATUS_LIST";

  // Reading type - Clock
  public static final String READING_TYPE_LIST = "READING_TYPE_LIST";

  // Meter reason
  public static final String METER_REASON_LIST = "METER_REASON_LIST";

  // Meas method
  public static final String MEAS_METHOD_LIST = "MEAS_METHOD_LIST";

  // Meas settle
  public static final String MEAS_SETTLE_LIST = "MEAS_SETTLE_LIST";

  // Consumption pattern
  public static final String CONS_PATTERN_LIST = "CONS_PATTERN_LIST";

  // Utility unit
  public static final String UTILITY_LIST = "UTILITY_LIST";

  // Measurand unit
  public static final String MEASURAND_UNIT_LIST = "MEASURAND_UNIT_LIST";

  // Formula rule
  public static final String FORMULA_RULE_LIST = "FORMULA_RULE_LIST";

  // Meter constant
  public static final String METER_CONSTANT_LIST = "METER_CONSTANT_LIST";

  // Meter impulse output type
  public static final String METER_IMPULSE_OUTPUT_TYPE_LIST = "METER_IMPULSE_OUTPUT_TYPE_LIST";

  // Meter Label voltage
  public static final String METER_LABEL_VOLTAGE_LIST = "METER_LABEL_VOLTAGE_LIST";

  // Meter Load
  public static final String METER_LOAD_LIST = "METER_LOAD_LIST";

  // Meter program current
  public static final String METER_PROG_CURRENT_LIST = "METER_PROG_CURRENT_LIST";

  // Meter program voltage
  public static final String METER_PROG_VOLTAGE_LIST = "METER_PROG_VOLTAGE_LIST";

  // Meter status
  public static final String METER_STATUS_LIST = "METER_STATUS_LIST";

  // Meter capacity
  public static final String METER_CAPACITY_LIST = "METER_CAPACITY_LIST";

  // Meter counter unit
  public static final String METER_COUNTER_UNIT_LIST = "METER_COUNTER_UNIT_LIST";

  // Meter sort
  public static final String METER_MANUF_METER_SORT_LIST =
      "METER_MANUF_METER_SORT_LIST";

  // Meter manuf type
  public static final String METER_MANUF_TYPE_LIST = "METER_MANUF_TYPE_LIST";

  // Meter manuf code
  public static final String METER_MANUF_CODE_LIST = "METER_MANUF_CODE_LIST";

  // Meter type
  public static final String METER_TYPE_LIST = "METER_TYPE_LIST";

  // Meter antenna
  public static final String METER_ANTENNA_LIST = "METER_ANTENNA_LIST";

  // Voltage transformer
  public static final String VOLTAGE_TRANSF_STATUS_LIST =
      "VOLTAGE_TRANSF_STATUS_LIST";

  // Voltage transformer
  public static final String VOLTAGE_TRANSF_DESIGN_VOLTAGE_LIST =
      "VOLTAGE_TRANSF_DESIGN_VOLTAGE_LIST";

  // Voltage transformer
  public static final String VOLTAGE_TRANSF_LABEL_LOAD_METER_LIST =
      "VOLTAGE_TRANSF_LABEL_LOAD_METER_LIST";

  // Voltage transformer
  public static final String VOLTAGE_TRANSF_LABEL_LOAD_RELAY_LIST =
      "VOLTAGE_TRANSF_LABEL_LOAD_RELAY_LIST";

  // Voltage transformer
  public static final String VOLTAGE_TRANSF_MANUF_NORM =
      "VOLTAGE_TRANSF_MANUF_NORM";

  // Voltage transformer
  public static final String VOLTAGE_TRANSF_CLASS =
      "VOLTAGE_TRANSFF_CLASS";

  // Voltage transformer
  public static final String VOLTAGE_TRANSF_OWNER =
      "VOLTAGE_TRANSF_OWNER";

  // Voltage transformer
  public static final String VOLTAGE_TRANSF_PRIMARY_VOLTAGE =
      "VOLTAGE_TRANSF_PRIMARY_VOLTAGE";

  // Voltage transformer
  public static final String VOLTAGE_TRANSF_SHORT_CIRCUIT_CURRENT =
      "VOLTAGE_TRANSF_SHORT_CIRCUIT_CURRENT";

  // Voltage transformer
  public static final String VOLTAGE_TRANSF_SECONDARY_METER_VOLTAGE =
      "VOLTAGE_TRANSF_SECONDARY_METER_VOLTAGE";

  // Voltage transformer
  public static final String VOLTAGE_TRANSF_SECONDARY_RELAY_VOLTAGE =
      "VOLTAGE_TRANSF_SECONDARY_RELAY_VOLTAGE";

  // MRP Process Types
  public static final String MRP_PROCESS_TYPES_BY_ID =
      "MRP_PROCESS_TYPES_BY_ID";

  // MRP Params
  public static final String MRP_PARAMS = "MRP_PARAMS";

  // Mrp params by process type
  public static final String MRP_PROCESS_PARAMS_BY_PROCESSTYPE =
      "MRP_PROCESS_PARAMS_BY_PROCESSTYPE";

  // Mrp main processpypes
  public static final String MRP_MAIN_PROCESS_TYPES =
      "MRP_MAIN_PROCESS_TYPES";

  // Mrp processtypes by main
  public static final String MRP_PROCESS_TYPES_BY_MAIN =
      "MRP_PROCESS_TYPES_BY_MAIN";

  // MRP Day Intervalls
  public static final String DAY_INTERVALLS = "DAY_INTERVALLS";

  // MRP Hour Intervalls
  public static final String HOUR_INTERVALLS = "HOUR_INTERVALLS";

  // Batch status
  public static final String BATCH_STATUS = "BATCH_STATUS";

  // Current transformer
  public static final String CURRENT_TRANSF_DESIGN_VOLTAGE_LIST =
      "CURRENT_TRANSF_DESIGN_VOLTAGE_LIST";

  // Current transformer
  public static final String CURRENT_TRANSF_MANUF_NORM_LIST =
      "CURRENT_TRANSF_MANUF_NORM_LIST";

  // Current transformer
  public static final String CURRENT_TRANSF_CLASS_LIST =
      "CURRENT_TRANSF_CLASS_LIST";

  // Current transformer
  public static final String CURRENT_TRANSF_SHORT_CIRCUIT_CURRENT_LIST =
      "CURRENT_TRANSF_SHORT_CIRCUIT_CURRENT_LIST";

  // Current transformer
  public static final String CURRENT_TRANSF_PRIMARY_CURRENT_LIST =
      "CURRENT_TRANSF_PRIMARY_CURRENT_LIST";

  // Current transformer
  public static final String CURRENT_TRANSF_SECONDARY_CURRENT_LIST =
      "CURRENT_TRANSF_SECONDARY_CURRENT_LIST";

  // Current transformer
  public static final String CURRENT_TRANSF_OWNER = "CURRENT_TRANSF_OWNER";

  // Meter terminal input energy type
  public static final String TERMINAL_INPUT_ENERGY_TYPE_LIST =
      "TERMINAL_INPUT_ENERGY_TYPE_LIST";

  // Meter terminal input function
  public static final String TERMINAL_INPUT_INPUT_FUNCTION_LIST =
      "TERMINAL_INPUT_INPUT_FUNCTION_LIST";

  // Meter terminal phone subscr owner
  public static final String TERMINAL_PHONE_SUBSCR_OWNER_LIST =
      "TERMINAL_PHONE_SUBSCR_OWNER_LIST";

  // Voltage transformator manufacture code
  public static final String VOLTAGE_TRANSF_MANUF_CODE_LIST =
      "VOLTAGE_TRANSF_MANUF_CODE_LIST";

  // Current transformator manufacture code
  public static final String CURRENT_TRANSF_MANUF_CODE_LIST =
      "CURRENT_TRANSF_MANUF_CODE_LIST";

  // Clock manufacture code
  public static final String CLOCK_MANUF_CODE_LIST = "CLOCK_MANUF_CODE_LIST";

  // Terminal manufacture code
  public static final String TERMINAL_MANUF_CODE_LIST =
      "TERMINAL_MANUF_CODE_LIST";

  // Voltage transformator manufacture type
  public static final String VOLTAGE_TRANSF_MANUF_TYPE_LIST =
      "VOLTAGE_TRANSF_MANUF_TYPE_LIST";

  // Current transformator manufacture type
  public static final String CURRENT_TRANSF_MANUF_TYPE_LIST =
      "CURRENT_TRANSF_MANUF_TYPE_LIST";

  // Clock manufacture type
  public static final String CLOCK_MANUF_TYPE_LIST = "CLOCK_MANUF_TYPE_LIST";

  // Terminal manufacture type
  public static final String TERMINAL_MANUF_TYPE_LIST =
      "TERMINAL_MANUF_TYPE_LIST";

  // Service point category by energy type list.
  public static final String CATEGORY_CODE_LIST = "CATEGORY_CODE_LIST";

  /** Current transformer */
  public static final String CURRENT_TRANSF_LABEL_LOAD =
      "CURRENT_TRANSF_LABEL_LOAD";

  /** Counters' energy type. */
  public static final String COUNTERS_ENERGY_TYPE_LIST = "COUNTERS_ENERGY_TYPE_LIST";

  /** Counters' counter code. */
  public static final String COUNTERS_COUNTER_CODE_LIST = "COUNTERS_COUNTER_CODE_LIST";

  /** Counters' measure unit. */
  public static final String COUNTERS_MEASURE_UNIT_LIST =
      "COUNTERS_MEASURE_UNIT_LIST";

  /** Debit Constant. */
  public static final String DEBIT_CONSTANT_LIST = "DEBIT_CONSTANT_LIST";

  /** Note Channels. */
  public static final String NOTE_CHANNELS_LIST = "NOTE_CHANNELS_LIST";

  /** Note Types. */
  public static final String NOTE_TYPES_LIST = "NOTE_TYPES_LIST";

  /** Performer Unit */
  public static final String PERFORMER_UNIT_LIST = "PERFORMER_UNIT_LIST";

  /** Verification Status */
  public static final String VERIFICATION_STATUS_LIST =
      "VERIFICATION_STATUS_LIST";

  /** Network concession area */
  public static final String NETWORK_CONCESSION_AREA_LIST =
      "NETWORK_CONCESSION_AREA_LIST";

  /** Concession area */
  public static final String CONCESSION_AREA_LIST = "CONCESSION_AREA_LIST";

  /** Operation central */
  public static final String OPERATION_CENTRAL_LIST = "OPERATION_CENTRAL_LIST";

  /** Verification contractor */
  public static final String VERIFICATION_CONTRACTOR_LIST =
      "VERIFICATION_CONTRACTOR_LIST";

  /** Fuse type */
  public static final String FUSE_TYPE_LIST = "FUSE_TYPE_LIST";

  /** Biconductor area */
  public static final String BICONDUCTOR_AREA_LIST = "BICONDUCTOR_AREA_LIST";

  /** Installation category level list */
  public static final String INST_CATEGORY_LEVEL_LIST =
      "INST_CATEGORY_LEVEL_LIST";

  /** Price list names */
  public static final String PRICE_LIST_NAMES = "PRICE_LIST_NAMES";

  /** Price list - fixed charges type */
  public static final String PRICE_LIST_FIXED_CHARGE_TYPE =
      "PRICE_LIST_FIXED_CHARGE_TYPE";

  /** Price list - parent type */
  public static final String PRICE_LIST_PARENT_TYPE =
      "PRICE_LIST_PARENT_TYPE";

  /** Price list counters */
  public static final String PRICE_LIST_COUNTERS = "PRICE_LIST_COUNTERS";

  /** Price list element type */
  public static final String PRICE_LIST_ELEMENT_TYPE =
      "PRICE_LIST_ELEMENT_TYPE";

  /** Price list element unit */
  public static final String PRICE_LIST_ELEMENT_UNIT =
      "PRICE_LIST_ELEMENT_UNIT";

  /** Price list element period */
  public static final String PRICE_LIST_ELEMENT_PERIOD =
      "PRICE_LIST_ELEMENT_PERIOD";

  /** Leased meter owners */
  public static final String LEASED_METER_OWNER_LIST =
      "LEASED_METER_OWNER_LIST";

  /** Leased meter payment state */
  public static final String PAYMENT_STATE_LIST = "PAYMENT_STATE_LIST";

  /** Leased meter view category */
  public static final String LEASED_METER_V_CATEGORY =
      "LEASED_METER_V_CATEGORY";

  /** Case Timestamps */
  public static final String TIMESTAMP_LIST = "TIMESTAMP_LIST";

  /** Case Timestamp - Comment */
  public static final String TIMESTAMP_COMMENT_LIST =
      "TIMESTAMP_COMMENT_LIST";

  /** Case Timestamp - Comment */
  public static final String CASE_TIMESTAMP_COMMENT_LIST =
      "CASE_TIMESTAMP_COMMENT_LIST";

  /** Case Timestamp groups */
  public static final String CASE_TIMESTAMP_GROUP_LIST =
      "CASE_TIMESTAMP_GROUP_LIST";

  /* Timestamp Comment types per case type */
  public static final String TIMESTAMP_COMMENT_CASE_TYPE_LIST =
      "TIMESTAMP_COMMENT_CASE_TYPE_LIST";

  /** Meter placement types */
  public static final String METER_PLACEMENT_LIST = "METER_PLACEMENT_LIST";

  /**
   * The keys from here down carry no comment of their own. Each still names one cache entry, and
   * its value must stay unique.
   */
  public static final String AMM_STATUS_LIST = "AMM_STATUS_LIST";

  public static final String SENDER_LIST = "SENDER_LIST";

  public static final String FILE_STATUS_LIST = "FILE_STATUS_LIST";

  public static final String FILE_DETAIL_STATUS_LIST = "FILE_DETAIL_STATUS_LIST";

  public static final String RAWVALUE24_STATUS_LIST = "RAWVALUE24_STATUS_LIST";

  /**
   * The value is the cache key text only. It says nothing about how many choices the list holds.
   */
  public static final String METERREADING_NO_OF_LAPS_CHOICES = "METERREADING_NO_OF_LAPS_CHOICES";

  // Case type to case type group
  public static final String CASE_TYPE_CASE_TYPE_GROUP = "CASE_TYPE_CASE_TYPE_GROUP";

  /**
   * This is the list form, distinct from CASE_TYPE_CASE_TYPE_GROUP above. The two values differ
   * only by the _LIST suffix, so they are two entries.
   */
  public static final String CASE_TYPE_CASE_TYPE_GROUP_LIST = "CASE_TYPE_CASE_TYPE_GROUP_LIST";

  /**
   * This is a cache key like the others, matched by its exact string value.
   */
  public static final String CASE_TYPE_WMS_CASE = "CASE_TYPE_WMS_CASE";

  // Leasedmeters
  public static final String PRODUCT_GROUP = "PRODUCT_GROUP";

  /**
   * This is a leased-meter key. It is separate from INST_DEBIT_SYSTEM_LIST even though both
   * concern debit systems.
   */
  public static final String PRODUCT_DEBITSYSTEM_LIST = "PRODUCT_DEBITSYSTEM_LIST";

  /**
   * FUSE_CLASS_LIST and FUSE_CLASS_SUFFIX_LIST are two entries. Neither shares a key with
   * FUSE_LIST.
   */
  public static final String FUSE_CLASS_LIST = "FUSE_CLASS_LIST";

  public static final String FUSE_CLASS_SUFFIX_LIST = "FUSE_CLASS_SUFFIX_LIST";

  /**
   * This is distinct from INST_GRIDPRICEAREA_LIST, so each is cached on its own.
   */
  public static final String GRID_PRICE_AREA_LIST = "GRID_PRICE_AREA_LIST";

  /**
   * The three actor role constants hold short codes rather than key names. Their values must match
   * the stored role codes exactly. They are declared in the order "1", "3", "2", so the
   * declaration order does not follow the code order.
   */
  public static final String ACTOR_ROLE_NET_OWNER = "1";

  /**
   * This is a role code, not a cache key, compared by its string value.
   */
  public static final String ACTOR_ROLE_POWER_SUPPLIER = "3";

  /**
   * This is a role code, not a cache key. Its value "2" sits between the two roles declared above
   * it.
   */
  public static final String ACTOR_ROLE_BALANCE_RESPONSIBLE = "2";

  // Meterrentals
  public static final String BORROWER_LIST = "BORROWER_LIST";

  /**
   * This is a meter rental key, cached separately from BORROWER_LIST.
   */
  public static final String ASSIGNER_LIST = "ASSIGNER_LIST";

  // Meterrentals
  public static final String ATTEST_LIST = "ATTEST_LIST";

  // Meterproductionkey
  public static final String PRODUCTION_KEY_TYPE_LIST = "PRODUCTION_KEY_TYPE_LIST";

  // ProductionLoan
  public static final String PRODUCTION_LOAN_TYPE_LIST = "PRODUCTION_LOAN_TYPE_LIST";

  /**
   * This is a cache key matched by its exact string value.
   */
  public static final String AREA_CODE_LIST = "AREA_CODE_LIST";
  
  // Meter Errors
  public static final String ERROR_REPORT_TYPE_LIST = "ERROR_REPORT_TYPE_LIST";
  /**
   * The error report keys are each a separate cache entry. Keep their values unique.
   */
  public static final String ERROR_REPORT_PURPOSE_LIST = "ERROR_REPORT_PURPOSE_LIST";
  /**
   * This is a separate error report entry.
   */
  public static final String ERROR_REPORT_SOURCE_LIST = "ERROR_REPORT_SOURCE_LIST";
  /**
   * This is a separate error report entry.
   */
  public static final String ERROR_REPORT_STATUS_LIST = "ERROR_REPORT_STATUS_LIST";
  /**
   * This is a separate entry for the users shown when creating an error report.
   */
  public static final String CREATE_ERROR_REPORT_USER_LIST = "CREATE_ERROR_REPORT_USER_LIST";
  
  /**
   * This is a cache key matched by its exact string value.
   */
  public static final String METER_PROVIDER_LIST = "METER_PROVIDER_LIST";

  // ImportInterruptionList
  public static final String IMPORT_INTERRUPTION_PARAMETER_SIZE = "IMPORT_INTERRUPTION_PARAMETER_SIZE";

  // Import
  public static final String EVENT_LIST = "EVENT_LIST";
  /**
   * This field is declared as Object, not String, so it is not a compile-time constant. Callers
   * read it at run time rather than inlining it. Code that needs a String must cast it or call
   * toString.
   */
  public static final Object LETTER_TO_ADDRESS_TYPES = "LETTER_TO_ADDRESS_TYPES";
  /**
   * This is a cache key for the import screens, matched by value.
   */
  public static final String IMPORT_TYPE = "IMPORT_TYPE";

  // WEB - CASEHIERARCHY
  public static final String REVENUE_ERRANDS_LIST = "REVENUE_ERRANDS_LIST";
  /**
   * The errand keys below each name one cached list for the case hierarchy.
   */
  public static final String CONNECTION_ERRANDS_LIST = "CONNECTION_ERRANDS_LIST";
  /**
   * This is a separate errand list entry.
   */
  public static final String CUSTOMER_CONTACT_ERRANDS_LIST = "CUSTOMER_CONTACT_ERRANDS_LIST";
  /**
   * This is a separate errand list entry.
   */
  public static final String SALES_ERRANDS_LIST = "SALES_ERRANDS_LIST";
  // Annual report
  public static final String REPORT_FREQUENCY_LIST = "REPORT_FREQUENCE_LIST";

  /**
   * This is distinct from UTILITY_LIST, so the two are cached apart.
   */
  public static final String UTILITY_TYPE = "UTILITY_TYPE";

  /**
   * This is a cache key matched by its exact string value.
   */
  public static final String METERING_UNIT = "METERING_UNIT";

  /**
   * This is distinct from COUNTRY_CODE_LIST. Both exist as separate entries.
   */
  public static final String COUNTRY_CODE = "COUNTRY_CODE";

  /**
   * These three plural keys are separate from the ACTOR_ROLE_* codes above. They are names, not
   * role codes.
   */
  public static final String NET_OWNERS = "NET_OWNERS";
  /**
   * This is distinct from POWER_SUPPLIERS_LIST. They are two separate entries.
   */
  public static final String POWER_SUPPLIERS = "POWER_SUPPLIERS";
  /**
   * This is the key paired with the balance responsible role code.
   */
  public static final String BALANCE_RESPONSIBLES = "BALANCE_RESPONSIBLES";

  /**
   * ServiceDeliveryPoint is a non-static inner class. Its fields are still usable without an
   * instance because they are compile-time constants, so callers refer to them as
   * ListBoxCacheConstants.ServiceDeliveryPoint.NAME. Its keys share the cache with the outer ones,
   * so none may repeat an outer value.
   */
  public class ServiceDeliveryPoint {
    /**
     * Unlike SNI_LIST in the outer class, this value has no _LIST suffix. The two name separate
     * entries.
     */
    public static final String SNI_CODE = "SNI_CODE";
    public static final String HOUSE_TYPE = "HOUSE_TYPE";
    /**
     * This is separate from METER_PLACEMENT_LIST and INST_METER_PLACEMENT_LIST.
     */
    public static final String METER_PLACEMENT = "METER_PLACEMENT";
    /**
     * This is a cache key for the service delivery point screens.
     */
    public static final String GRID_AREA = "GRID_AREA";
    public static final String POST_CODE = "POST_CODE";
    public static final String SCB_CODE = "SCB_CODE";
    /**
     * This is separate from INSTALLATION_READING_INTERVAL_LIST.
     */
    public static final String READING_INTERVAL = "READING_INTERVAL";
    public static final String TEMPERATURE_AREA = "TEMPERATURE_AREA";
    public static final String CONSUMPTION_TYPE = "CONSUMPTION_TYPE";
    /**
     * This is separate from TARIFF_LIST in the outer class. Only the suffix tells them apart.
     */
    public static final String TARIFF = "TARIFF";
    public static final String CRITICAL_FOR_DH = "CRITICAL_FOR_DH";
    public static final String FUNCTION_COUNTER_DH = "FUNCTION_COUNTER_DH";
    /**
     * This is the one key in this class that ends in _LIST. Callers must use it exactly as
     * written.
     */
    public static final String ORDERED_POWER_TARIFF_LIST = "ORDERED_POWER_TARIFF_LIST";
    /**
     * This is a cache key matched by its exact string value.
     */
    public static final String COMMUNICATION_CARD_TYPE = "COMMUNICATION_CARD_TYPE";
  }

}

/*
 * Declares the contract for case data whose handling steps can be forced. An item code picks the
 * step and a force type records the choice. The choice is read back with getForcedType and
 * isForced, or exchanged as a whole through the forced map.
 */
package com.lannezo.wms.casehandling.data.cases;

import java.util.Map;

/**
 * Interface om ett Ärende som kan förceras
 */
public interface CaseForceData {
	/**
	 * Item codes are grouped but not contiguous: 1 to 20, then 30, 40 and 50 to 55. Code must not
	 * loop over a range or size arrays by the highest code.
	 */
	final static int FORCE_ITEM_FUSE_CLASS_CHANGE = 1;
	final static int FORCE_ITEM_TARIFF = 2;
	final static int FORCE_ITEM_IGNORE_METER_READING_MISSING = 3;
	final static int FORCE_ITEM_FORCE_METER_READING = 4;
	final static int FORCE_ITEM_MOVE_TRAFOS_TO_NEW_METER = 5;
	final static int FORCE_ITEM_CLOCK_FUNCTION = 6;
    final static int FORCE_ITEM_CURRENT_TRAFO_DEBIT_CONSTANT = 7;
    final static int FORCE_ITEM_VOLTAGE_TRAFO_DEBIT_CONSTANT = 8;
    final static int FORCE_ITEM_MULTI_METER = 9;
    final static int FORCE_ITEM_FORCE_UNREASONABLE_METER_READING = 10;
    
	final static int FORCE_ITEM_CLOSE_CASE = 11;
    final static int FORCE_ITEM_DISABLE_CLOSE_CASE_ON_WO_RETURN = 12;    
    final static int FORCE_ITEM_DISABLE_ACTIVATE_CASE_ON_WO_RETURN = 13;    
    final static int FORCE_ITEM_DISABLE_RETURN_CASE_TO_USER = 14;
    final static int FORCE_ITEM_DISABLE_INVESTIGATION = 15;
    final static int FORCE_ITEM_REMOVE_KEY_ORDER = 16;
    final static int FORCE_ITEM_REPORTED_WO = 17;
    final static int FORCE_ITEM_USER_QUERY = 18;
    final static int FORCE_ITEM_DISABLE_CLOSE_ALL_SUBCASES = 19;    
    final static int FORCE_ITEM_RESEND_WORKORDER = 20;
    
    final static int FORCE_ITEM_DO_NOT_SET_RECEIVED_TIMESTAMP = 30;
    final static int FORCE_ITEM_USE_ENTRANCE_CABLE_PERFORMER = 40;
    
    final static int FORCE_ITEM_IGNORE_CASE_METER_READING = 50;
    final static int FORCE_ITEM_DISABLE_WO_SENDING = 51;
    final static int FORCE_ITEM_MIDNIGHT = 52;
    final static int FORCE_ITEM_ACTIVATION_IN_PROGRESS = 53;
    final static int FORCE_ITEM_DISABLE_CLOSE = 54;
    final static int FORCE_ITEM_END_CUSTOMER= 55;
    
	/**
	 * Force type values passed as the second argument of forceItem.
	 */
	final static int FORCE_TYPE_NOT_CHOSEN = 0;
	final static int FORCE_TYPE_NO = 1;
	final static int FORCE_TYPE_YES = 2;
	
	void forceItem(int forceItem, int forceType);
	/**
	 * This single-argument form takes no explicit force type; the type it records is left to the
	 * implementation.
	 */
	void forceItem(int forceItem);
	
	int getForcedType(int forceItem);
	
	void setForcedMap(Map forcedMap);
	Map getForcedMap();
	
	boolean isForced(int forceItem);
}

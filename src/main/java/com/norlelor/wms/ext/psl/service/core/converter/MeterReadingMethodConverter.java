/*
 * Translates meter reading methods between the ReadingMethod enum and short text codes, in both
 * directions, using two static lookup tables. Each public lookup first calls initMap, which fills
 * any table that is still null, so the tables are built on first use and reused by every later
 * call. The twelve codes pair one-to-one with enum values, so converting one way and back returns
 * the starting value. A code or value that is not in the tables, or null, yields null.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.ReadingMethod;

import java.util.HashMap;

public class MeterReadingMethodConverter {
	
	/**
	 * Enum-to-code table. It stays null until initMap runs, and every public method runs initMap
	 * before reading it.
	 */
	private static HashMap<ReadingMethod, String> pslToWMSMapping = null;
	private static HashMap<String, ReadingMethod> wmsToPSLMapping = null;
	
	/**
	 * Text codes used on the WMS side. Each appears once as a value in pslToWMSMapping and once as
	 * a key in wmsToPSLMapping.
	 */
	public static final String READ_BY_NETWORK_OWNER        = "NET_OWN";
	public static final String READ_BY_CUSTOMER             = "CUST_SERV";
	public static final String ESTIMATED_BY_GENERIS         = "EDM_EST";
	public static final String CORRECTED_BY_GENERIS         = "NET_CORR";
	public static final String REPORTED_BY_CUSTOMER_PHONE   = "CUST_PHONE";
	public static final String REPORTED_BY_CUSTOMER_WEB     = "CUST_WEB";
	public static final String REPORTED_BY_CUSTOMER_READING_CARD    = "CUST_CARD";
	public static final String REPORTED_BY_CUSTOMER_SMS     = "CUST_SMS";
	public static final String AUTOMATICALLY_READ           = "AUTO_READ";
	public static final String CALCULATED_FAILQA            = "CALC_FAIL";
	public static final String CALCULATED_MISSING           = "CALC_MISS";
	public static final String READ_BY_POWER_SUPPLIER       = "SUPPLIER";
	
	/**
	 * Each table is checked for null separately, so one can be built even if the other already
	 * exists. Once built, neither table is rebuilt.
	 */
	private static void initMap()
	{
		if(pslToWMSMapping == null)
		{
			pslToWMSMapping = new HashMap<ReadingMethod, String>();
			pslToWMSMapping.put(ReadingMethod.AUTOMATICALLY_READ, AUTOMATICALLY_READ );
			// The MDMS enum values pair with the GENERIS-named codes, e.g. ESTIMATED_BY_MDMS
			// becomes "EDM_EST".
			pslToWMSMapping.put(ReadingMethod.CORRECTED_BY_MDMS, CORRECTED_BY_GENERIS);
			pslToWMSMapping.put(ReadingMethod.ESTIMATED_BY_MDMS, ESTIMATED_BY_GENERIS);			
			pslToWMSMapping.put(ReadingMethod.CALCULATED_FAILQA, CALCULATED_FAILQA);
			pslToWMSMapping.put(ReadingMethod.CALCULATED_MISSING, CALCULATED_MISSING);
			pslToWMSMapping.put(ReadingMethod.READ_BY_CUSTOMER, READ_BY_CUSTOMER);
			pslToWMSMapping.put(ReadingMethod.READ_BY_NETWORK_OWNER, READ_BY_NETWORK_OWNER);	
			pslToWMSMapping.put(ReadingMethod.REPORTED_BY_CUSTOMER_READING_CARD, REPORTED_BY_CUSTOMER_READING_CARD);			
			pslToWMSMapping.put(ReadingMethod.REPORTED_BY_CUSTOMER_SMS, REPORTED_BY_CUSTOMER_SMS);
			pslToWMSMapping.put(ReadingMethod.REPORTED_BY_CUSTOMER_PHONE, REPORTED_BY_CUSTOMER_PHONE);
			pslToWMSMapping.put(ReadingMethod.REPORTED_BY_CUSTOMER_WEB, REPORTED_BY_CUSTOMER_WEB);
			pslToWMSMapping.put(ReadingMethod.READ_BY_POWER_SUPPLIER, READ_BY_POWER_SUPPLIER);
		}
		
		if(wmsToPSLMapping == null)
		{
			wmsToPSLMapping = new HashMap<String, ReadingMethod>();
			wmsToPSLMapping.put(AUTOMATICALLY_READ, ReadingMethod.AUTOMATICALLY_READ);
			wmsToPSLMapping.put(READ_BY_CUSTOMER, ReadingMethod.READ_BY_CUSTOMER);
			wmsToPSLMapping.put(READ_BY_NETWORK_OWNER, ReadingMethod.READ_BY_NETWORK_OWNER);
			wmsToPSLMapping.put(ESTIMATED_BY_GENERIS, ReadingMethod.ESTIMATED_BY_MDMS);
			wmsToPSLMapping.put(CORRECTED_BY_GENERIS, ReadingMethod.CORRECTED_BY_MDMS);
			wmsToPSLMapping.put(REPORTED_BY_CUSTOMER_PHONE, ReadingMethod.REPORTED_BY_CUSTOMER_PHONE);
			wmsToPSLMapping.put(REPORTED_BY_CUSTOMER_WEB, ReadingMethod.REPORTED_BY_CUSTOMER_WEB);
			wmsToPSLMapping.put(REPORTED_BY_CUSTOMER_READING_CARD, ReadingMethod.REPORTED_BY_CUSTOMER_READING_CARD);
			wmsToPSLMapping.put(REPORTED_BY_CUSTOMER_SMS, ReadingMethod.REPORTED_BY_CUSTOMER_SMS);
			wmsToPSLMapping.put(CALCULATED_FAILQA, ReadingMethod.CALCULATED_FAILQA);
			wmsToPSLMapping.put(CALCULATED_MISSING, ReadingMethod.CALCULATED_MISSING);
			wmsToPSLMapping.put(READ_BY_POWER_SUPPLIER, ReadingMethod.READ_BY_POWER_SUPPLIER);
		}
	}
	
	/**
	 * Returns the enum for a text code, e.g. "CUST_SMS" gives REPORTED_BY_CUSTOMER_SMS. Codes must
	 * match exactly, case included.
	 */
	public static ReadingMethod getReadingMethod(String readingMethodName)
	{
		initMap();
		
		return wmsToPSLMapping.get(readingMethodName);
	}
	
	/**
	 * Reverse of getReadingMethod: returns the text code for an enum value.
	 */
	public static String getReadingMethodFromPSLMethod(ReadingMethod readingMethod)
	{
		initMap();
		
		return pslToWMSMapping.get(readingMethod);
	}
}

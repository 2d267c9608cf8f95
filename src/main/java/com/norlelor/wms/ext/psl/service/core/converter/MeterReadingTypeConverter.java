/*
 * Maps reading types between the ReadingType enum and one-letter codes, building both static
 * tables on the first lookup. The enum-to-letter table puts several types on the same letter. The
 * reverse table keeps only one type per letter, so a round trip can change the type.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.ReadingType;

import java.util.HashMap;

public class MeterReadingTypeConverter {
	private static HashMap<ReadingType, String>pslToWMSMapping = null;
	private static HashMap<String,ReadingType>wmsToPSLMapping = null;
	
	private static void initMap()
	{
		
		if(pslToWMSMapping == null)
		{
			pslToWMSMapping = new HashMap<ReadingType, String>();
			pslToWMSMapping.put(ReadingType.Entered, "S");
			pslToWMSMapping.put(ReadingType.Calculated, "B");
			pslToWMSMapping.put(ReadingType.Estimated, "E");
			// Invalid, Measured, Uncertain, Undefined and Adjusted all become "A", which converts
			// back only to Measured. For example, Invalid goes to "A" and then to Measured, and
			// Incomplete goes to "S" and then to Entered.
			pslToWMSMapping.put(ReadingType.Invalid, "A");
			pslToWMSMapping.put(ReadingType.Measured, "A");
			pslToWMSMapping.put(ReadingType.Uncertain, "A");
			pslToWMSMapping.put(ReadingType.Undefined, "A");
			pslToWMSMapping.put(ReadingType.Incomplete, "S");
			pslToWMSMapping.put(ReadingType.ManualAccept, "M");
			pslToWMSMapping.put(ReadingType.Adjusted, "A");
			
		}
		
		if(wmsToPSLMapping == null)
		{
			wmsToPSLMapping = new HashMap<String, ReadingType>();
			wmsToPSLMapping.put("A", ReadingType.Measured);
			wmsToPSLMapping.put("B", ReadingType.Calculated);
			wmsToPSLMapping.put("E", ReadingType.Estimated);
			wmsToPSLMapping.put("S", ReadingType.Entered);
			wmsToPSLMapping.put("M", ReadingType.ManualAccept);
		}
	
	}
	
	public static ReadingType getReadingType(String typeName)
	{
		initMap();
		return wmsToPSLMapping.get(typeName);
	}
	
	public static String getReadingTypeFromPSLType(ReadingType readingType)
	{
		initMap();
		return pslToWMSMapping.get(readingType);
	}
}

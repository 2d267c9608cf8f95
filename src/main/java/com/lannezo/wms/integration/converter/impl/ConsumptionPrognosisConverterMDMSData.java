/*
 * Returns a new ConsumptionPrognosisData for any argument. The argument is not read, and every
 * field of the result keeps its null default.
 */
package com.lannezo.wms.integration.converter.impl;

import com.lannezo.wms.integration.converter.ConsumptionPrognosisConverter;
import com.lannezo.wms.integration.data.ConsumptionPrognosisData;

public class ConsumptionPrognosisConverterMDMSData implements ConsumptionPrognosisConverter{
	
	//todo implement
	public ConsumptionPrognosisData convert(Object object){
		
		ConsumptionPrognosisData consumptionPrognosisData = new ConsumptionPrognosisData();
		
		
		
		return consumptionPrognosisData;

	}
	
}

/*
 * Turns a source-specific object into a ConsumptionPrognosisData.
 */
package com.lannezo.wms.integration.converter;

import com.lannezo.wms.integration.data.ConsumptionPrognosisData;

public interface ConsumptionPrognosisConverter {

	public ConsumptionPrognosisData convert(Object object);
	
}

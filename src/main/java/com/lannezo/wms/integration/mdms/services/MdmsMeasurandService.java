/*
 * Answers false to reuseMeasurand and ignores any exception strategy passed to exceptionHandling.
 */
package com.lannezo.wms.integration.mdms.services;

import com.lannezo.wms.integration.services.MeasurandService;

public class MdmsMeasurandService implements MeasurandService {

	public boolean reuseMeasurand() {
		return false;
	}

	public void exceptionHandling(int exceptionStrategy) {

	}
}

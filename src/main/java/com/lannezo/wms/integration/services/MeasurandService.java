/*
 * Contract reporting whether measurands may be reused.
 */
package com.lannezo.wms.integration.services;

/**
 * MeasurandService
 * 
 */
public interface MeasurandService extends ServiceI {

	boolean reuseMeasurand();
}

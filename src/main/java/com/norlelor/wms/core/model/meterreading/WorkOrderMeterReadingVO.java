package com.norlelor.wms.core.model.meterreading;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Value object for meter reading used in workorder
 */
public class WorkOrderMeterReadingVO extends MeterReadingVO {

}

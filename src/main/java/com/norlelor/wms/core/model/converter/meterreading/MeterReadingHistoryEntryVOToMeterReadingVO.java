/*
 * Converts a MeterReadingVO into a MeterReadingHistoryEntryVO. Only the single-argument
 * convertBack is implemented, and it creates a new entry and copies measurand, reading, reading
 * type, read date, meter reason, meter number and counter number. The other three methods throw
 * UnsupportedOperationException.
 */
package com.norlelor.wms.core.model.converter.meterreading;

import com.norlelor.wms.core.model.converter.ConverterBase;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;

public class MeterReadingHistoryEntryVOToMeterReadingVO extends ConverterBase<MeterReadingHistoryEntryVO, MeterReadingVO>
{

  public MeterReadingVO convert(MeterReadingHistoryEntryVO source) throws ApplicationException
  {
    throw new UnsupportedOperationException();
  }

  public MeterReadingVO convert(MeterReadingHistoryEntryVO source, MeterReadingVO target) throws ApplicationException
  {
    throw new UnsupportedOperationException();
  }

  public MeterReadingHistoryEntryVO convertBack(MeterReadingVO source) throws ApplicationException
  {
    // The source must be non-null, because its getters are called without a check.
    MeterReadingHistoryEntryVO target = new MeterReadingHistoryEntryVO();
    
    target.setMeasurandId(source.getMeasurandId());
    target.setMeterReading(source.getMeterReading());
    target.setReadingType(source.getReadingType());
    // The read date comes from getReadDt, not from getReadDateTime, which the other meter-reading
    // converters use.
    target.setReadDate(source.getReadDt());
    target.setMeterReason(source.getIdMeterReason());
    target.setMeterNo(source.getMeterNo());
    target.setCounterNo(source.getCounterNo());
    target.setMeterReason(source.getMeterReason());
    
    return target;
  }

  public MeterReadingHistoryEntryVO convertBack(MeterReadingVO source, MeterReadingHistoryEntryVO target) throws ApplicationException
  {
    throw new UnsupportedOperationException();
  }

}

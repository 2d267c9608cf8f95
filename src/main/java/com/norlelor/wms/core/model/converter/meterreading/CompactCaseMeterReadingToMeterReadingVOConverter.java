/*
 * Maps meter-reading fields between compact case data and MeterReadingVO in both directions. The
 * single-argument overloads create and return a new object, and the target-taking overloads throw
 * UnsupportedOperationException. Most fields map one to one, with renamed accessors such as
 * meterId to meterNo and meterReason to idMeterReason. The counter description is the one field
 * handled unevenly between the two directions.
 */
package com.norlelor.wms.core.model.converter.meterreading;

import com.norlelor.wms.core.model.converter.ConverterBase;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class CompactCaseMeterReadingToMeterReadingVOConverter extends ConverterBase<CompactCaseMeterReadingData, MeterReadingVO>
{
  public MeterReadingVO convert(CompactCaseMeterReadingData source) throws ApplicationException
  {
    // The source must be non-null, because its getters are called without a check.
    MeterReadingVO target = new MeterReadingVO();
    
    target.setReadDateTime(source.getReadingDateTime());
    target.setCaseId(source.getCaseId());
    target.setConsumption(source.getConsumption());
    // The single counter description is written to both the SVK and the HL description fields.
    target.setSVKDesc(source.getCounterDesc());
    target.setCounterNoDescHL(source.getCounterDesc());
    target.setCounterNo(source.getCounterNo());
    target.setMeasurandId(source.getMeasurandId());
    target.setMeterNo(source.getMeterId());
    target.setMeterReading(source.getMeterReading());
    target.setIdMeterReason(source.getMeterReason());
    target.setNumberOfLaps(source.getNumberOfLaps());
    target.setReadingType(source.getReadingType());
    target.setReadBy(source.getReadBy());
    
    return target;
  }

  public MeterReadingVO convert(CompactCaseMeterReadingData source, MeterReadingVO target) throws ApplicationException
  {
    throw new UnsupportedOperationException();
  }

  public CompactCaseMeterReadingData convertBack(MeterReadingVO source) throws ApplicationException
  {
    CompactCaseMeterReadingData target = new CompactCaseMeterReadingData();
    target.setReadingDateTime(source.getReadDateTime());
    target.setCaseId(source.getCaseId());
    target.setConsumption(source.getConsumption());
    // Prefers the HL description and falls back to the SVK description only when HL is blank.
    // After convert, both fields hold the same value. For example, the description "Day" converts
    // and returns as "Day" either way.
    if (!StringUtil.isBlank(source.getCounterNoDescHL()))
    {
      target.setCounterDesc(source.getCounterNoDescHL()); 
    }
    else
    {
      target.setCounterDesc(source.getSVKDesc());
    }
    target.setCounterNo(source.getCounterNo());
    target.setMeasurandId(source.getMeasurandId());
    target.setMeterId(source.getMeterNo());
    target.setMeterReading(source.getMeterReading());
    target.setMeterReason(source.getIdMeterReason());
    target.setNumberOfLaps(source.getNumberOfLaps());
    target.setReadingType(source.getReadingType());
    target.setReadBy(source.getReadBy());
    
    return target;
  }

  public CompactCaseMeterReadingData convertBack(MeterReadingVO source, CompactCaseMeterReadingData target) throws ApplicationException
  {
    throw new UnsupportedOperationException();
  }

}

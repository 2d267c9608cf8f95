/*
 * Builds a MeterReadingVO from an InstallationChangeCase for one case type; convert uses the type
 * "ORIGINAL". Installation, network, case id and external user come from the case itself.
 * Capacity, function and meter number come from the first meter of that type. Each counter of that
 * type is then matched with its reading, and counter "1" fills the main reading fields while
 * counter "2" fills the LL fields. The other conversion methods throw
 * UnsupportedOperationException.
 */
package com.norlelor.wms.core.model.converter.meterreading;

import com.norlelor.wms.core.model.converter.ConverterBase;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class InstallationChangeCaseToMeterReadingVOConverter extends ConverterBase<InstallationChangeCase, MeterReadingVO>
{
  /**
   * Counter numbers are compared as exact strings, so values such as " 1" or "01" match neither
   * constant.
   */
  private static final String COUNTER_NO_1 = "1";
  private static final String COUNTER_NO_2 = "2";
  
  @Override
  public MeterReadingVO convert(InstallationChangeCase source) throws ApplicationException
  {
    return convertTo(source, "ORIGINAL");
  }

  @Override
  public MeterReadingVO convert(InstallationChangeCase source, MeterReadingVO target) throws ApplicationException
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public InstallationChangeCase convertBack(MeterReadingVO source) throws ApplicationException
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public InstallationChangeCase convertBack(MeterReadingVO source, InstallationChangeCase target) throws ApplicationException
  {
    throw new UnsupportedOperationException();
  }

  /**
   * The type string selects which meter and counter lists are read from the case. A null source
   * throws ApplicationException.
   */
  public MeterReadingVO convertTo(InstallationChangeCase source, String type) throws ApplicationException
  {
    if (source == null) throw new ApplicationException("Invalid input data for converter.");
    
    MeterReadingVO mrvo = new MeterReadingVO();
    
    mrvo.setInstallationId(source.getInstallationId());
    mrvo.setNetwork(source.getNetwork());
    mrvo.setCaseId(source.getCaseId());
    mrvo.setExternalReadBySign(source.getExternalUser());

    List<CaseMeterInfoData> meters = source.getCaseMeterList(type);
    // Only the first meter is used. An empty meter list makes get(0) throw
    // IndexOutOfBoundsException.
    CaseMeterInfoData cmid = meters.get(0);

    mrvo.setCapacity(cmid.getCapacity());
    mrvo.setFunctionId(cmid.getFunctionId());
    mrvo.setMeterNo(cmid.getMeterno());
    
    List<CaseCounterInfoData> counters = source.getCaseCounterList(type);
    // If two counters carry the same number, the later one in the list overwrites the fields set
    // by the earlier one.
    for (CaseCounterInfoData ccid : counters)
    {
      CaseMeterReadingInfoData cmrid = source.getCaseMeterReadingForCounter(ccid.getCaseCounterInfoId());
      
      // The reading lookup above runs before this check, and counters with a null or blank number
      // are skipped.
      if (ccid.getCounterNo() == null || ccid.getCounterNo().trim().isEmpty())
        continue;
      
      // Given counters "1", "2" and "3", counter 1 sets consumption, measurand, constant, reading,
      // read time and type. Counter 2 sets only consumption, measurand and reading in the LL
      // fields. Counter 3 is ignored.
      if (ccid.getCounterNo().equals(COUNTER_NO_1))
      {
        mrvo.setAnnualConsumption(ccid.getConsumption());
        mrvo.setCounterNo(COUNTER_NO_1);
        mrvo.setMeasurandId(ccid.getMeasurandId());
        mrvo.setConstant(ccid.getDebitConstant());
        mrvo.setMeterReading(cmrid.getMeterReading());
        mrvo.setReadDateTime(cmrid.getStartDateTime());
        mrvo.setReadingType(cmrid.getReadingType());
      }
      else if (ccid.getCounterNo().equals(COUNTER_NO_2))
      {
        mrvo.setAnnualConsumptionLL(ccid.getConsumption());
        mrvo.setCounterNoLL(COUNTER_NO_2);
        mrvo.setMeasurandIdLL(ccid.getMeasurandId());
        mrvo.setMeterReadingLL(cmrid.getMeterReading());
      }
    }
    
    return mrvo;
  }
}

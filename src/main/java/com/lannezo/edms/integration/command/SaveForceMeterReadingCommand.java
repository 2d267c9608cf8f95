/*
 * Saves a meter reading as a precalculated reading through the meter reading service, and also
 * saves its annual consumption when a time-frame-and-consumption pair is present. Before saving,
 * it fills two defaults: the id reading type is copied from the reading type when only the latter
 * is set, and the meter reason id becomes "1" when blank. The service can be injected through the
 * setter or is looked up when absent.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class SaveForceMeterReadingCommand extends EdmsBaseCommand{

  protected MeterReadingVO                  meterReading;
  /**
   * Transient, so it is not serialized with the command; myExecute looks it up again when it is
   * null.
   */
  private transient MeterReadingServicesLocal meterReadingService;

  private static final BaseLogHandler       log = BaseLogHandler.getInstance(SaveForceMeterReadingCommand.class);

  public SaveForceMeterReadingCommand setMeterReading(MeterReadingVO meterReading) {
    this.meterReading = meterReading;
    return this;   
  }

  public SaveForceMeterReadingCommand setMeterReadingService(MeterReadingServicesLocal meterReadingService){
    this.meterReadingService = meterReadingService;
    return this;
  }
  
  protected void myExecute() throws ApplicationException{
    try{
      if(meterReadingService == null){
        meterReadingService = getMeterReadingService();
      }
      // Copies only when reading type has a value and id reading type is blank, so an id reading
      // type the caller already set is never overwritten.
      if(!StringUtil.isBlank(meterReading.getReadingType()) && StringUtil.isBlank(meterReading.getIdReadingType())){
        meterReading.setIdReadingType(meterReading.getReadingType());
      }
      if(StringUtil.isBlank(meterReading.getIdMeterReason())){
        meterReading.setIdMeterReason("1");
      }
      meterReadingService.savePreCalculatedMeterReading(meterReading);
      // Annual consumption is saved when both LL fields (time frame and annual consumption) are
      // set, or both normal fields are. One field of a pair alone is not enough.
      if ((!StringUtil.isBlank(meterReading.getMeterTimeFrameLL())
          && !StringUtil.isBlank(meterReading.getAnnualConsumptionLL())) || (!StringUtil.isBlank(meterReading.getMeterTimeFrame())
              && !StringUtil.isBlank(meterReading.getAnnualConsumption()))) {
          meterReadingService.savePreCalculatedAnnualConsumption(meterReading);
      }
    } catch (Exception e) {
      // Logged, then rethrown wrapped, so a failed save is never silently ignored.
      log.error(e);
      throw new ApplicationException(e);
    }
  }
}

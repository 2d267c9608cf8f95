/*
 * Applies a correction to a stored meter reading for one installation and counter. It builds a
 * filter reading from the installation, read time and reason, and resolves the measurand: by
 * scanning installation measurands when the reason id is "4", otherwise through
 * searchInstMeasurandInfo. It then loads the stored reading through MeasurandDAO and overlays the
 * caller's values. For update or new, the merged reading goes to SaveForceMeterReadingCommand, the
 * Edifact service and the case update; for delete, the forced reading is removed. Errors are not
 * thrown: they are logged and written to the reading's error message, which callers read through
 * getMeterReading.
 */
package com.lannezo.edms.integration.command;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.command.CommandUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.services.EdifactService;

import java.sql.Connection;
import java.util.Collection;
import java.util.Date;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class SaveMeterReadingCorrectionCommand extends EdmsBaseCommand {

  
  protected MeterReadingVO                  meterReading;

  private static final BaseLogHandler       log = BaseLogHandler.getInstance(SaveForceMeterReadingCommand.class);

  /**
   * Expected to be one of the CHANGE_TYPE codes. A null here fails at the change-type check, and
   * that failure ends up in the reading's error message.
   */
  protected String                          changeType;
  /**
   * True selects counter "2" and the LL fields; false selects counter "1" and the normal fields.
   */
  protected boolean                         isLLCounter = false;

  public SaveMeterReadingCorrectionCommand setChangeType(String changeType) {
    this.changeType = changeType;
    return this;
  }

  public SaveMeterReadingCorrectionCommand setLLCounter(boolean isLL){
    this.isLLCounter = isLL;
    return this;
  }
  public SaveMeterReadingCorrectionCommand setMeterReading(MeterReadingVO meterReading) {
    this.meterReading = meterReading;
    return this;
  }

  public MeterReadingVO getMeterReading(){
    return meterReading;
  }
  protected void myExecute() throws ApplicationException {

    Connection conn = null;
    try {
      MeterReadingVO filterReading = new MeterReadingVO();
      filterReading.setInstallationId(meterReading.getInstallationId());
      filterReading.setReadDateTime(meterReading.getReadDateTime());
      // The lookup is asked to ignore validation and force, matching how the corrected reading is
      // later saved through the forced save command.
      filterReading.setIgnoreValidation("Y");
      filterReading.setDoForce("Y");
      filterReading.setMeterReason(meterReading.getMeterReason());
      filterReading.setIdMeterReason(meterReading.getIdMeterReason());

      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
      SearchInstallationDAO instDAO = getSearchInstallationDAO();
      // The meter reason id must be non-null here; a null fails and is recorded as the reading's
      // error message.
      if (meterReading.getIdMeterReason().equals("4")) {
        InstMeasurandBeanData mData = new InstMeasurandBeanData();  
        mData.setImdInstallationId(meterReading.getInstallationId());
        Collection<InstMeasurandBeanData> measurandCol = instDAO.searchInstMeasurand(mData,conn);
        // A measurand matches when it has no end date and starts strictly before the read date, or
        // its end date equals the read date, and its counter number fits isLLCounter. If both an
        // open one and one ending on the read date match, the later one in the collection wins. If
        // none matches, mData stays the bean carrying only the installation id.
        for(InstMeasurandBeanData measurand:measurandCol){
          Date measurandStartDate = DateUtil.parseSimpleDate(measurand.getImdStartDate()); 
          Date measurandEndDate = StringUtil.isBlank(measurand.getImdEndDate())?null:DateUtil.parseSimpleDate(measurand.getImdEndDate()); 
          Date meterReadingDate = DateUtil.parseSimpleDate(meterReading.getReadDt()); 
          if(
              (((measurandEndDate == null && measurandStartDate.before(meterReadingDate))) ||
                  (measurandEndDate != null && measurandEndDate.equals(meterReadingDate))) &&
                  ((isLLCounter && measurand.getImdCounterNo().equals("2")) || 
                      !isLLCounter && measurand.getImdCounterNo().equals("1")) 
                      )
          {
            mData = measurand;
          }
        }
        if(this.isLLCounter){
          // The measurand id goes only into the LL or the normal field, so the other side stays
          // unset on the filter.
          filterReading.setMeasurandIdLL(mData.getImdMeasurandId());
        } else {
          filterReading.setMeasurandId(mData.getImdMeasurandId());
        }
      } else {
        // For every other reason id, the filter reading is handed to searchInstMeasurandInfo and
        // its return value is not used.
        instDAO.searchInstMeasurandInfo(filterReading,conn);
      }       
      MeasurandDAO measDAO = SimpleContainer.getObject(MeasurandDAO.class);
      // DAO calls run under the EJB caller's principal name.
      measDAO.setUser(this.ctx.getCallerPrincipal().getName());
      // From here on, filterReading is the stored reading returned by the DAO. The following
      // setters overlay the caller's values onto it.
      filterReading = measDAO.getMeterReading(filterReading);
      // The reading type is taken from the caller only when given; the reason id is always taken
      // from the caller.
      if(!StringUtil.isBlank(meterReading.getIdReadingType())){
        filterReading.setIdReadingType(meterReading.getIdReadingType());        
      }
      filterReading.setIdMeterReason(meterReading.getIdMeterReason());

      filterReading.setStartReading(meterReading.getStartReading());
      // Only the chosen counter side's reading, consumption and (for LL) time frame are copied
      // from the caller.
      if(this.isLLCounter){
        filterReading.setMeterTimeFrameLL(meterReading.getMeterTimeFrameLL());
        filterReading.setMeterReadingLL(meterReading.getMeterReadingLL());
        filterReading.setConsumptionLL(meterReading.getConsumptionLL());
      }
      else{
        filterReading.setMeterReading(meterReading.getMeterReading());
        filterReading.setConsumption(meterReading.getConsumption());
      }
      // The current date-time string is parsed back into a Date to serve as the registration time.
      filterReading.setRegistrationDateTime(DateUtil.parseSimpleDate(XDINUtil.getDateTimeAsString()));

      // For reason "5" with counter "2", meterReading keeps the caller's object and the merged
      // reading is dropped. In every other case meterReading becomes the merged reading, which
      // getMeterReading then returns.
      if(meterReading.getIdMeterReason().equals("5")){
        if(!StringUtil.isBlank(meterReading.getCounterNo()) && meterReading.getCounterNo().equals("2")){
          
        }else{
          meterReading = filterReading;
        }
      }else{
        meterReading = filterReading;          
      }


      if(changeType.equals(CHANGE_TYPE.CHANGE_TYPE_UPDATE) || changeType.equals(CHANGE_TYPE.CHANGE_TYPE_NEW)){
        // The forced save runs first, then the Edifact handling and the case update, all with the
        // same reading object.
        SaveForceMeterReadingCommand command = (SaveForceMeterReadingCommand)CommandUtil.getCommand(SaveForceMeterReadingCommand.class, 2);
        command.setMeterReading(meterReading).execute();
        EdifactService ediService = SimpleContainer.getObject(EdifactService.class);
        ediService.handleMeterReading(meterReading, true);
        getImportsManangerService().updateCasesInTheSameTX(meterReading);
      } else if(changeType.equals(CHANGE_TYPE.CHANGE_TYPE_DELETE)){
        if(this.isLLCounter){
          // The delete uses the LL or normal measurand id together with the read date, reading
          // type and start reading to select the forced reading.
          measDAO.deleteMeterReadingForced(meterReading.getMeasurandIdLL(),meterReading.getReadDt(),meterReading.getReadingType(),meterReading.getStartReading());  
        }else{
          measDAO.deleteMeterReadingForced(meterReading.getMeasurandId(),meterReading.getReadDt(),meterReading.getReadingType(),meterReading.getStartReading());          
        }
      }
    } catch (Exception e) {
      // The exception is swallowed: its text is stored on meterReading, which by now may be the
      // merged reading rather than the caller's object.
      log.error(e);
      meterReading.setErrorMsg(e.toString());
    }finally{
      // Any close failure is ignored, including the case where no connection was obtained.
      try{conn.close();}catch(Exception e){}
    }
  }


  /*
   * Factory method for the installation search DAO
   */
  public SearchInstallationDAO getSearchInstallationDAO(){
    // A new Oracle DAO is created on each call.
    return new OracleSearchInstallationDAO();
  }

  /**
   * Codes compared by equals against changeType; any other value makes myExecute neither save nor
   * delete.
   */
  public interface CHANGE_TYPE {
    public static final String CHANGE_TYPE_UPDATE = "U";
    public static final String CHANGE_TYPE_DELETE = "D";
    public static final String CHANGE_TYPE_NEW    = "N";

  }
}

package se.melritix.kss.ejb.service.installation.equip;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.integration.services.EdifactService;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * Stateless-style session bean for equipment changes on an installation. Each public entry point
 * marks the transaction rollback-only before rethrowing, so a failure in any step undoes the
 * earlier writes of that call.
 */
public class EquipInstallationServicesBean implements SessionBean {
   SessionContext sessionContext;
   /**
    * Holds the date of the current operation. Public entry points set it first and the private
    * helpers read it through getCreateDate(), so a helper called before that assignment sees the
    * empty default.
    */
   private String createDate = "";



    /**
     * Applies changed debit constants, meter capacity, consumption pattern and measurand name for
     * one meter, then always records a meter reading dated createDate with status "Konstantbyte".
     */
    public void saveDebitConstantChange(CompositeEquipmentVO comp, 
      String createDate, CaseBeanData cbd) throws ApplicationException {
      String counterCode = null;
      boolean callMeterChange = false;
      boolean callUpdateMeasurentPlace = false;
      try {
          // Rejected before any lookup or write, because the date is used for the case timestamp,
          // the meter change and the saved reading.
          if (createDate == null || createDate.equals(""))
              throw new ParameterException("Utf\u00ef\u00bf\u00bdrtdatum m\u00ef\u00bf\u00bdste anges!");
          InstMeasurandBeanData imb = null;
          // Must come before anything that reads getCreateDate().
          setCreateDate(createDate);
          Hashtable instMeasTable = comp.getInstMeasurandTable();
          Enumeration instMeasEnum = null;
          InstMeasurandHomeLocal imHome = null;
          InstMeasurandLocal instMeasBean = null;
          MeasurandServiceLocal msb = getMeasurandServiceHome();
          MeterLocalHome saveHome = getMeterHome();
          // A meter number with no row makes the finder fail, and the generic catch below turns
          // that into a ClientException with rollback.
          MeterLocal meterLocal = saveHome.findByPrimaryKey(
              new MeterPK(comp.getMeterComposite().
                  getMeterBeanData().getMMeterNo()));
          
          // Only a change in capacity triggers a meter change call; a change only in the decimal
          // part is stored but triggers nothing.
          if(!meterLocal.getMCapacity().equals(comp.getMeterComposite().getMeterBeanData().getMCapacity())) {
          	meterLocal.setMCapacity(comp.getMeterComposite().getMeterBeanData().getMCapacity());
          	callMeterChange = true;
          }
          if(!meterLocal.getMCapacityDecimal().equals(comp.getMeterComposite().getMeterBeanData().getMCapacityDecimal()))
          	meterLocal.setMCapacityDecimal(comp.getMeterComposite().getMeterBeanData().getMCapacityDecimal());
          instMeasEnum = instMeasTable.elements();
          while (instMeasEnum.hasMoreElements()) {
              imb = (InstMeasurandBeanData)instMeasEnum.nextElement();
              Hashtable measurandTable = comp.getMeasurandTable();
              EquipMeasurandVO measVo = 
                  (EquipMeasurandVO)measurandTable.get(imb.getImdCounterNo());
              imHome = getInstMeasurandHome();
              InstMeasurandPK key = new InstMeasurandPK();
              key.setImdInstallationId(imb.getImdInstallationId());
              key.setImdNetwork(imb.getImdNetwork());
              key.setImdMeterStartDate(imb.getImdMeterStartDate());
              key.setImdMeterNo(imb.getImdMeterNo());
              key.setImdFunctionId(imb.getImdFunctionId());
              key.setImdCounterNo(imb.getImdCounterNo());
              instMeasBean = imHome.findByPrimaryKey(key);
              // callMeterChange is never reset inside the loop. Once one counter's constant
              // differs, or the capacity differed, every counter handled afterwards also gets a
              // meterChange call. Hashtable enumeration order is unspecified, so which counters
              // those are can vary.
              if(!instMeasBean.getImdDebitConstant().equals(imb.getImdDebitConstant())) {
  	            instMeasBean.setImdDebitConstant(imb.getImdDebitConstant());
	            // The timestamp is written only when a case with a non-empty id is given;
	            // otherwise the constant is still changed without a timestamp.
	            if (cbd != null && !cbd.getCaseId().equalsIgnoreCase(""))
	                updateCaseTimeStamp(cbd, "211", createDate, "");
              	callMeterChange = true;
              }
              if(callMeterChange) {
				  String sameOrUpdatedMeterCapacity = comp.getMeterComposite().getMeterBeanData().getMCapacity();
	              // The end reading is passed as both readings, and counterCode is always null
	              // here. The capacity comes from the incoming composite, so it is the new value
	              // when capacity changed and the unchanged one otherwise.
	              msb.meterChange(measVo.getMeasurandId(), counterCode, measVo.getEndReading(), measVo.getEndReading(), measVo.getConstant(), 
	              		sameOrUpdatedMeterCapacity, createDate, measVo.getIgnoreValidation(), measVo.getReadingTypeId(), "", null, null);
              }
	          // The stored measurand is read back after any meter change and compared field by
	          // field. If both pattern and name differ, updateOrCreateMeasurand runs twice with
	          // the same VO.
	          EquipMeasurandVO measVoTemp = msb.getMeasurand(measVo.getMeasurandId());
			  if(!measVoTemp.getConsmptPatt().equals(measVo.getConsmptPatt())) {
				  msb.updateOrCreateMeasurand(measVo);
	              callUpdateMeasurentPlace = true;
			  }
	          if(!measVoTemp.getMeasurandName().equals(measVo.getMeasurandName())) {
					msb.updateOrCreateMeasurand(measVo);
			  }
          }
          if(callUpdateMeasurentPlace) {
        	  ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
        	  InstMeterBeanData instMeter = new InstMeterBeanData();
        	  instMeter.setImInstallationId(comp.getInstMeterBean().getImInstallationId());
        	  instMeter.setImNetwork(comp.getInstMeterBean().getImNetwork());
          }

          // Runs even when nothing above changed, so every call stores one reading for this meter.
          ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
          MeterReadingVO mrvo = new MeterReadingVO();
          mrvo.setInstallationId(comp.getInstMeterBean().getImInstallationId());
          mrvo.setNetwork(comp.getInstMeterBean().getImNetwork());
          mrvo.setMeterNo(meterLocal.getMMeterNo());
          // createDate must be in the format DateUtil.parseSimpleDate accepts.
          mrvo.setReadDateTime( DateUtil.parseSimpleDate( createDate ));
          mrvo.setStatusId("Konstantbyte");
          elegans.saveMeterReading(mrvo);
      }
      catch (ConstraintException ce) {
          sessionContext.setRollbackOnly();
          throw ce;
      }
      catch (ApplicationException ae) {
          sessionContext.setRollbackOnly();
          throw ae;
      }
      catch (Exception e) {
          sessionContext.setRollbackOnly();
          throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr konstantbyte skulle genomf\u00ef\u00bf\u00bdras.",
              "Ov\u00ef\u00bf\u00bdntat fel","" + this.getClass().getName() + ".saveDebitConstantChange()","KSS" ,e);
      }
    }
	
 
    
    

      /**
       * For each counter, creates or updates its measurand and export, records a start reading
       * where one is needed, and saves the installation-measurand link. A measurand is new when
       * its id is empty. It lacks a start reading when neither the start nor the latest reading
       * carries a measurand id.
       */
      private void updateOrCreateCounters(CompositeEquipmentVO cevo, CaseBeanData cbd) throws ApplicationException {
          InstMeasurandBeanData imb = null;
          EquipMeasurandVO measVo = null;
          boolean newMeasurand = true;
          boolean hasStartReading = true;
          Enumeration instMeasEnum = null;
          int startReadingValues = 0;
          try {
              Hashtable instMeasTable = cevo.getInstMeasurandTable();
              MeasurandServiceLocal msb = getMeasurandServiceHome();
              InstallationBeanData idata = 
                  getInstallation(cevo.getInstMeterBean().getImInstallationId(), 
                  cevo.getInstMeterBean().getImNetwork());
              instMeasEnum = instMeasTable.elements();
              while (instMeasEnum.hasMoreElements()) {
                  // Reset for each counter so one counter's state does not carry over to the next.
                  newMeasurand = true;
                  hasStartReading = true;
                  imb = (InstMeasurandBeanData)instMeasEnum.nextElement();
                  Hashtable measurandTable = cevo.getMeasurandTable();
                   measVo = (EquipMeasurandVO)measurandTable.get(imb.getImdCounterNo());
                  if (!measVo.getMeasurandId().equals("")) 
                      newMeasurand = false;
                  if (measVo.getStartMeterReading().getMeasurandId().equals("") &&
                      measVo.getLatestMeterReading().getMeasurandId().equals(""))
                      hasStartReading = false;
                  // New or unread measurands start on the meter start date. If that is empty,
                  // createDate is used instead.
                  if (newMeasurand || !hasStartReading)
                      measVo.setStartDate(imb.getImdMeterStartDate());
                  if (measVo.getStartDate().equals(""))
                     measVo.setStartDate(getCreateDate());
                  measVo.setInstallationId(idata.getIInstallationId());
                  measVo.setNetwork(idata.getINetwork());
                  measVo.setMeasureMethod(idata.getIMeasureMethod());
                  measVo.setCalculationMethod(idata.getICalculationMethod());
                  msb.updateOrCreateMeasurand(measVo);
                  InstTariffBeanData instTariffData = 
                      getInstTariff(measVo.getInstallationId(), measVo.getNetwork());
                  measVo.setCounterNo(imb.getImdCounterNo());
                  updateOrCreateMeasurandExport(instTariffData, measVo, imb.getImdFunctionId());
                  // A start reading and consumption are required for exactly the counters that get
                  // a start reading.
                  if (newMeasurand || !hasStartReading) {
                      if (measVo.getStartReading().equals("") || measVo.getConsumption().equals(""))
                          throw new ParameterException("Du m\u00ef\u00bf\u00bdste ange uppst\u00ef\u00bf\u00bdllning och \u00ef\u00bf\u00bdrsf\u00ef\u00bf\u00bdrbrukning f\u00ef\u00bf\u00bdr alla r\u00ef\u00bf\u00bdkneverk.");
                      startNewMeterReading(measVo);
                      startReadingValues ++;
                  }
                  // Only a new measurand gets its key fields from the installed meter. The meter
                  // start date falls back to createDate when the meter has none.
                  if (newMeasurand) {
                      imb.setImdInstallationId(cevo.getInstMeterBean().
                          getImInstallationId());
                      imb.setImdNetwork(cevo.getInstMeterBean().getImNetwork());
                      imb.setImdMeterNo(cevo.getInstMeterBean().getImMeterNo());
                      if (cevo.getInstMeterBean().getImStartDate() != null &&
                           ! cevo.getInstMeterBean().getImStartDate().equals("")) {
                          imb.setImdMeterStartDate(cevo.getInstMeterBean().getImStartDate());
                      }
                      else
                          imb.setImdMeterStartDate(getCreateDate());
                      imb.setImdStartDate(getCreateDate());
                      imb.setImdMeasurandId(measVo.getMeasurandId());
                  }
                  // Written back so the caller's composite holds the updated VO, including any id
                  // assigned on create.
                  cevo.getMeasurandTable().put(imb.getImdCounterNo(), measVo);
                  updateOrCreateInstMeasurand(imb, cbd);
              }
              // Start readings must be given for all counters or none. For example, 2 of 3 throws
              // and 0 of 3 passes. The check runs after the loop has already written, so it relies
              // on the rollback in the catch.
              if (startReadingValues > 0 && startReadingValues != instMeasTable.size())
                  throw new ParameterException("Du m\u00ef\u00bf\u00bdste ange uppst\u00ef\u00bf\u00bdllning och \u00ef\u00bf\u00bdrsf\u00ef\u00bf\u00bdrbrukning f\u00ef\u00bf\u00bdr alla r\u00ef\u00bf\u00bdkneverk.");
          }
          catch (ApplicationException ae) {
              sessionContext.setRollbackOnly();
              throw ae;
          }
          catch (Exception e) {
              sessionContext.setRollbackOnly();
              throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr funktionsbyte skulle genomf\u00ef\u00bf\u00bdras.",
                  "Ov\u00ef\u00bf\u00bdntat fel","" + this.getClass().getName() + ".startCounters()","KSS" ,e);
          }
      }






      /**
       * Closes every counter of the composite on createDate. A null table does nothing.
       */
      private void stopCounters(CompositeEquipmentVO cevo, CaseBeanData cbd) throws ApplicationException {
          InstMeasurandBeanData imb = null;
          EquipMeasurandVO measVo = null;
          Enumeration instMeasEnum = null;
          try {
              Hashtable instMeasTable = cevo.getInstMeasurandTable();
              getMeasurandServiceHome();
              if (instMeasTable != null) {
                  instMeasEnum = instMeasTable.elements();
                  while (instMeasEnum.hasMoreElements()) {
                      imb = (InstMeasurandBeanData)instMeasEnum.nextElement();
                      Hashtable fchash = getFunctionCounters(imb.getImdFunctionId());
                      FunctionCounterVO fcvo = (FunctionCounterVO)fchash.get(imb.getImdCounterNo());
                      CountersBeanData counter = fcvo.getCountersBean();
                      Hashtable measurandTable = cevo.getMeasurandTable();
                      measVo = (EquipMeasurandVO)measurandTable.get(imb.getImdCounterNo());
                      // The end date is saved before the volume check, so a missing volume aborts
                      // after this write and depends on rollback.
                      imb.setImdEndDate(getCreateDate());
                      updateOrCreateInstMeasurand(imb, cbd);
                      // Only counters measured in "Volym" need an end volume, and it is saved
                      // under the function counter's number.
                      if (counter.getCouMeasureUnit().equals("Volym")) {
                          if (measVo.getEndVolume().equals(""))
                              throw new ParameterException("Du m\u00ef\u00bf\u00bdste ange volym f\u00ef\u00bf\u00bdr alla r\u00ef\u00bf\u00bdkneverk.");
                          saveVolumeReading(imb.getImdMeasurandId(), fcvo.getFunctionCounterBean().getFcCounterNo(), measVo.getEndVolume());
                      }
                      measVo.setCounterNo(imb.getImdCounterNo());
                      measVo.setEndDate(getCreateDate());
                      endMeasurand(measVo);
                      cevo.getMeasurandTable().put(imb.getImdCounterNo(), measVo);
                  }
              }
          } 
          catch (ApplicationException ae) {
              sessionContext.setRollbackOnly();
              throw ae;
          }
          catch (Exception e) {
              sessionContext.setRollbackOnly();
              throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr r\u00ef\u00bf\u00bdkneverk skulle avslutas.",
                  "Ov\u00ef\u00bf\u00bdntat fel","" + this.getClass().getName() + ".stopCounters()","KSS" ,e);
          }
          
      }






  


    /**
     * Switches a clock to a new function and records the change on the case with status "2".
     */
    public void saveClockFunctionChange(
    ClockBeanData cdata, Collection debitConstantColl, 
    String newFunctionId, 
    String createDate, 
    CaseBeanData cbd) 
    throws ApplicationException {
        try {
            this.createDate = createDate;
             // Choosing the current function again is rejected.
             if (cdata.getClFunctionId().equals(newFunctionId)) 
                 throw new LogicException("Ingen ny funktion \u00ef\u00bf\u00bdr vald");
           
             Collection installations = getInstallationsByClockId(cdata);
             // The function is shared by every installation on the clock, so more than one
             // installation blocks the switch.
             if (installations.size() > 1)
                 throw new LogicException("Funktionen kan ej bytas pga att det finns flera anl\u00ef\u00bf\u00bdggningar kopplade mot detta ur.");
            
             // Stores the old function id as the timestamp comment, so it must run before
             // setClFunctionId overwrites it.
             this.updateCaseTimeStamp(cbd, "205", this.createDate, cdata.getClFunctionId() );
             updateCaseStatus(cbd, "2"); 
             
             cdata.setClFunctionId(newFunctionId);
             saveClockData(cdata);
         }
         catch (ApplicationException ae) {
             sessionContext.setRollbackOnly();
             throw ae;
         }
         catch (Exception e) {
             sessionContext.setRollbackOnly();
             throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr funktionsbyte skulle genomf\u00ef\u00bf\u00bdras.",
                 "Ov\u00ef\u00bf\u00bdntat fel",""+this.getClass().getName() + ".saveClockFunctionChange()","KSS" ,e);
         }
    }
 
 
    
 
   /**
    * Stops the measurand at its end date and reading, and ends its export measurand on the same
    * date when one exists (non-empty id). This method does not mark rollback; its callers' catch
    * blocks do.
    */
   private void endMeasurand(EquipMeasurandVO measVo)throws ApplicationException {
       try {
           MeasurandServiceLocal msb = getMeasurandServiceHome();
           // An empty end reading stops the process before any write.
           if (measVo.getEndReading().equals(""))  {
               throw new LogicException("Det g\u00ef\u00bf\u00bdr inta att avsluta " + 
                   "kopplingskonfigurationen. Orsaken \u00ef\u00bf\u00bdr att inga avslutst\u00ef\u00bf\u00bdllningar " +
                   "f\u00ef\u00bf\u00bdr r\u00ef\u00bf\u00bdkneverken fanns tillg\u00ef\u00bf\u00bdngliga.");
           }
           msb.stopMeasurand(measVo.getMeasurandId(),
               measVo.getEndReading(), measVo.getEndDate(), 
               measVo.getIgnoreValidation(), measVo.getCounterNo(),
               measVo.getReadingTypeId(), "");
           if (!measVo.getExportMeasurand().getIdExportMeasurand().equals("")) {
               measVo.getExportMeasurand().setEndDate(measVo.getEndDate());
               msb.updateExportMeasurand(measVo.getExportMeasurand());
           }
       }
       catch (ApplicationException ae) {
           throw ae;
       }
       catch (Exception e) {
           throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr en m\u00ef\u00bf\u00bdtpunkts data skulle avslutas.",
          "Ov\u00ef\u00bf\u00bdntat fel","" + this.getClass().getName() + ".endMeasurand()","KSS" ,e);
       }
   }
   
 

  
  private void activateInstallation(CompositeEquipInstallationVO config) throws ApplicationException {

     // Always throws, whatever the argument.
     throw new ApplicationException("Invalid method");
  }




 /**
  * Adds a timestamp of the given type to the case, made by the calling user. A null date means
  * today.
  */
 private void updateCaseTimeStamp(CaseBeanData caseData, String timestampId, String date, String comment) 
 throws ApplicationException {
     try {
         CaseServiceHomeLocal caseHome = getCaseServiceHome();
         CaseServiceLocal caseService = caseHome.create();
         if (date == null)
             date = KSSUtil.getCurrentDateAsString();
         // Checked after the case service is created, so a null case still costs that lookup.
         if (caseData == null)
             throw new LogicException("Det kr\u00ef\u00bf\u00bdvs ett \u00ef\u00bf\u00bdrende f\u00ef\u00bf\u00bdr att genomf\u00ef\u00bf\u00bdra dessa f\u00ef\u00bf\u00bdr\u00ef\u00bf\u00bdndringar!");
         TimeStampBeanData tsdata = new TimeStampBeanData();
         tsdata.setCaseId(caseData.getCaseId());
         tsdata.setCaseTypeId(caseData.getCaseTypeId());
         caseService.setTimeStampValue(timestampId,
             sessionContext.getCallerPrincipal().getName(),
             date,comment, tsdata);
     }
     catch (ApplicationException ae) {
         throw ae;
     } catch (EJBException ejbe) {
         ApplicationException appe = ExceptionParser.parse(ejbe);
         throw appe;
     } catch (Exception ce) {
         // Other failures leave as EJBException, a system exception that causes the container to
         // roll back.
         throw new EJBException(ce.toString());
     }
 }
      



   /**
    * Loads a measurand with its start reading, which is required. The latest reading and the
    * annual consumption are optional: when either is not found, the VO keeps its default value.
    */
   private EquipMeasurandVO getMeasurand(String measurandId)throws ApplicationException {
       EquipMeasurandVO emvo = new EquipMeasurandVO();
       try {
           MeasurandServiceLocal msb = getMeasurandServiceHome();
           emvo = msb.getMeasurand(measurandId);
           emvo.setStartMeterReading(msb.getStartMeterReading(measurandId));
           try {
               emvo.setLatestMeterReading(msb.getLatestMeterReading(measurandId));
           }
           catch (DataNotFoundException dnfe) {
           }
           try {
               emvo.setLatestAnnualConsumption(msb.getLatestAnnualConsumption(measurandId));
           }
           catch (DataNotFoundException dnfe) {
           }
       }
       catch (ApplicationException ae) {
           throw ae;
       }
       catch (Exception e) {
           throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr en m\u00ef\u00bf\u00bdtpunkts data skulle h\u00ef\u00bf\u00bdmtas.",
       "Ov\u00ef\u00bf\u00bdntat fel","" + this.getClass().getName() + ".getMeasurand()","KSS" ,e);
       }
       return emvo;
   }
   
   
   
   
  /**
   * Stores the start reading through the DAO first, then passes the same reading to the Edifact
   * service. A ConstraintException keeps its type, and anything else becomes a ClientException.
   */
  private void startNewMeterReading(EquipMeasurandVO measVo)throws ApplicationException {
      try {
      	  MeasurandDAO dao = SimpleContainer.getObject( MeasurandDAO.class);
      	  dao.newStartMeterReading( measVo);

      	  EdifactService edifact = SimpleContainer.getObject( EdifactService.class);
      	  edifact.handleMeterReading( convertToReading(measVo), true );
      }
      catch (ConstraintException ce) {
          throw ce;
      }
      catch (Exception e) {
          throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr en m\u00ef\u00bf\u00bdtaravl\u00ef\u00bf\u00bdsning skulle startas.",
      "Ov\u00ef\u00bf\u00bdntat fel","" + this.getClass().getName() + ".startNewMeterReading()","KSS" ,e);
      }
  }

   /**
    * Builds a start reading (type "S") from the measurand's start reading, start date and
    * consumption. The start date must be in the format parseSimpleDate accepts.
    */
   private MeterReadingVO convertToReading(EquipMeasurandVO measVo) {
	   MeterReadingVO mrvo = new MeterReadingVO();
	   mrvo.setMeasurandId(measVo.getMeasurandId());
	   mrvo.setMeterReading(measVo.getStartReading());
	   mrvo.setReadDateTime(DateUtil.parseSimpleDate(measVo.getStartDate()));
	   mrvo.setReadingType("S");
	   mrvo.setConsumption(measVo.getConsumption());
	   return mrvo;
   }
}

package se.melritix.kss.ejb.service.installation.conmeasinstr;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedebitsystem.CaseDebitSystemBeanData;
import se.melritix.kss.ejb.entity.cases.casedebitsystem.itf.CaseDebitSystemLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingPK;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocal;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * ConMeasInstrServiceBean
 *
 * Class implements session bean that handles the case between 
 * contract and installation.
 */
public class ConMeasInstrServiceBean implements SessionBean
{

  /**
   * reference to the ejb context used by the container
   */
  SessionContext sessionContext = null;
  
  /** Case types can be set to true during case flow */
  private boolean NEW_INSTALLATION = false;
  private boolean END_INSTALLATION = false;
  private boolean END_TARIFF = false;
  private boolean CHANGE_METER = false;
  private boolean CHANGE_TARIFF = false;
  private boolean CHANGE_CONSTANT = false;
  private boolean STORE_INSTALLATION = false;
  private boolean CHANGE_FUSE = false;
  
  private String executionDate;
  private String ignoreValidation;
  private String ignoreMeterReading;
  private boolean meterReadingExcist = false;

  /**
   * Stores all meter readings that is inserted by the user.<br>
   * The current meter readings and the volume readings are saved to the
   * database with the execution date.
  *
  * @param caseComposite The composite case data as a wrapper.
  * @throws ApplicationException
  */
  private void saveMeterReading(CompositeCaseVO caseComposite) throws ApplicationException
  {
     CaseMeterReadingLocalHome mrHome =  null;
     CaseBeanData caseData = null;
     ImportsManagerLocal importsManager = null;
     MeterReadingVO mrvoM = null;
     MeterReadingVO mrvoV = null;
     int counter = 0;
     
     try
     {
        EJBHomeFactory hfty = EJBHomeFactory.getFactory();
        caseData = caseComposite.getCaseBeanData();
        mrHome = (CaseMeterReadingLocalHome)hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class,
                                                                 "java:comp/env/ejb/CaseMeterReadingBeanLocal");
        importsManager = ((ImportsManagerHomeLocal)hfty.lookUpLocalHome(ImportsManagerHomeLocal.class,
                          "java:comp/env/ejb/ImportsManagerBeanLocal")).create();
        
        mrvoM = new MeterReadingVO();
        mrvoV = new MeterReadingVO();
                 
        try
        {
            // List of all meter readings before save to database
            // Meter readings are not validated in list only inserted in database
            Iterator meterReadings = mrHome.findByCaseId(caseData.getCaseId()).iterator();
            while (meterReadings.hasNext())
            {
                CaseMeterReadingLocal mrLocal = (CaseMeterReadingLocal)meterReadings.next();
                CaseMeterReadingBeanData mrData = mrLocal.getData();

                // Rows already marked "Y" are skipped here, and every row is marked "Y" after the
                // loop body, so each reading is sent at most once per case.
                if(!mrData.getDone().equals("Y"))
                {
                   // A reading of type "B" is sent on even when its meter reading is empty; any
                   // other reading needs a non-empty value, and only readings with no meter value
                   // fall through to the volume branch.
                   if(!mrData.getMeterReading().equals("")  || mrData.getReadingType().equals("B"))
                   {

                      // The post-increment compares before counting, so the check fires only on
                      // the fourth reading with a value or type "B"; the first three pass, and
                      // every one of them overwrites the same two value objects.
                      if (counter++ > 2)
                      {
                         throw new LogicException("M\u00e4tarst\u00e4llning kan inte registreras p\u00e5 m\u00e4tare med fler \u00e4n 2 r\u00e4kneverk!");
                      }
                      
                      mrvoM.setInstallationId(caseData.getIInstallationId());
                      mrvoM.setIdReadingType(mrData.getReadingType());
                      mrvoM.setIdMeterReason("1");
                      mrvoM.setIgnoreValidation(ignoreValidation);
                      mrvoM.setCounterNo(mrData.getCounterNo());
                      mrvoM.setReadDateTime(DateUtil.parseSimpleDate(executionDate));

                      // Counter "1" fills the plain fields and counter "2" fills the LL fields of
                      // one shared value object; any other counter number leaves both untouched.
                      if(mrData.getCounterNo().equals("1"))
                      {
                          mrvoM.setMeasurandId(mrData.getMeasurandId());
                          mrvoM.setMeterReading(mrData.getMeterReading());
                          if (mrData.getNumberOfLaps() != null)
                          {
                             mrvoM.setNumberOfLaps(mrData.getNumberOfLaps());
                          }
                      }
                      else if(mrData.getCounterNo().equals("2"))
                      {
                          mrvoM.setMeasurandIdLL(mrData.getMeasurandId());
                          mrvoM.setMeterReadingLL(mrData.getMeterReading());
                          if (mrData.getNumberOfLaps() != null)
                          {
                             mrvoM.setNumberOfLapsLL(mrData.getNumberOfLaps());
                          }
                      }                                               
                   }
                   else if(!mrData.getVolumeReading().equals("")) 
                   {
                      //Volume readings
                      mrvoV.setInstallationId(caseData.getIInstallationId());
                      mrvoV.setIdReadingType(mrData.getReadingType());
                      mrvoV.setCounterNo(mrData.getCounterNo());
                      mrvoV.setReadDateTime(DateUtil.parseSimpleDate(executionDate));

                      if(mrData.getCounterNo().equals("1"))
                      {
                          mrvoV.setMeasurandId(mrData.getMeasurandId());
                          mrvoV.setMeterReading(mrData.getVolumeReading());
                      }
                      else if(mrData.getCounterNo().equals("2"))
                      {
                          mrvoV.setMeasurandIdLL(mrData.getMeasurandId());
                          mrvoV.setMeterReadingLL(mrData.getVolumeReading());
                      }                                               
                   }
                   
                }
                // This runs for every row, including rows with nothing to send, so a later call
                // for the same case finds no pending rows.
                mrLocal.setDone("Y");
            }            
         
            //Save Meter Reading on numbers and Volymeters
            if(mrvoM != null && ( (!mrvoM.getMeterReading().equals("")) || 
                                  (mrvoM.getIdReadingType().equals("B")))    )
            {
                MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
                
                // Check if meter reading already excist
                if(!meterReadingService.meterReadingExists(mrvoM, executionDate))
                    importsManager.saveMeterReading(mrvoM, true);
            }
            // Volume readings are saved unconditionally once a value was set, with no existence
            // check like the one above.
            if(mrvoV != null && !mrvoV.getMeterReading().equals(""))
            {
                importsManager.saveVolumeReading(mrvoV);
            }         
         }
         catch (ObjectNotFoundException onfe)
         {
            // No meter readings for the case
         }
     }
     catch(ApplicationException ae)
     {
         throw ae;
     }
     catch(javax.ejb.EJBException ejbe)
     {
         ApplicationException appe = ExceptionParser.parse(ejbe);
         throw appe;
     }
     catch(Exception ce)
     {
         // Any other exception is turned into a system exception holding only its text, which
         // drops the original cause and stack.
         throw new EJBException(ce.toString());
     } 
  }

  /**
   * Gets all measurands for an installation.<br>
   * For all measurands updates the measurand with new data.<br>
   * If meter change check if reading is registred for date. If not
   * open screen window and advise user to calculate a reading.
   * 
   * @param caseData The case data value objects.
   * @throws ApplicationException
   */
  private void updateMeasurand(CaseBeanData caseData) throws ApplicationException
  {
      InstMeasurandHomeLocal imdHome = null;
      MeasurandServiceLocal msdLocal = null;
      CaseInstallationLocal ciLocal = null;
      CountersHomeLocal cHome = null;
      CaseInstallationLocalHome ciHome = null;
      CaseMeterLocalHome cmHome = null;
      CaseMeterLocal cmLocal = null;

      Collection imdColl = null;
      FunctionCounterHomeLocal fcHome = null;
      FunctionCounterLocal fcLocal = null;
      MeterReadingVO mrvo = null;
      CaseMeterReadingLocalHome cmrHome = null;
      CaseMeterReadingLocal cmrLocal= null;
      boolean meterChangeCalled = false;
     
      try
      {
          EJBHomeFactory hfty = EJBHomeFactory.getFactory();
          msdLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
                       "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
          ciHome = (CaseInstallationLocalHome)hfty.lookUpLocalHome(CaseInstallationLocalHome.class,
                                                           "java:comp/env/ejb/CaseInstallationBeanLocal");
          cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class,
                                                    "java:comp/env/ejb/CaseMeterBeanLocal");
          imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class,
                                                         "java:comp/env/ejb/InstMeasurandBeanLocal");
          fcHome = (FunctionCounterHomeLocal)hfty.lookUpLocalHome(FunctionCounterHomeLocal.class,
                                                  "java:comp/env/ejb/FunctionCounterBeanLocal");
          cHome = (CountersHomeLocal)hfty.lookUpLocalHome(CountersHomeLocal.class,
                                              "java:comp/env/ejb/CountersBeanLocal");
          cmrHome = (CaseMeterReadingLocalHome)hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class,
                                                            "java:comp/env/ejb/CaseMeterReadingBeanLocal");

          ContractServiceLocal cService = ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class,
                                           "java:comp/env/ejb/ContractServiceBeanLocal")).create();
          
          InstTariffBeanData instTariff = cService.findInstTariffByData(new InstTariffBeanData(caseData.getIInstallationId(), 
                                                                                               caseData.getINetwork(), "", "", ""));
          
          ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(caseData.getCaseId()));

          imdColl = imdHome.findByInstallation(caseData.getIInstallationId(), caseData.getINetwork());
          
          Iterator imdIter = imdColl.iterator();
          while (imdIter.hasNext())
          {
             InstMeasurandLocal imdLocal = (InstMeasurandLocal)imdIter.next();
             EquipMeasurandVO emvo = msdLocal.getMeasurand(imdLocal.getImdMeasurandId());
     
             // An empty value on the case installation means "keep the measurand's current
             // method"; only a non-empty, different value replaces it.
             if(!ciLocal.getMeasureMethod().equals("") && !ciLocal.getMeasureMethod().equals(emvo.getMeasureMethod()))
             {
                 emvo.setMeasureMethod(ciLocal.getMeasureMethod());
             }
             if(!ciLocal.getCalculationMethod().equals("") && !ciLocal.getCalculationMethod().equals(emvo.getCalculationMethod()))
             {
                 emvo.setCalculationMethod(ciLocal.getCalculationMethod());
             }
             // Reset per measurand so a meter change on one measurand does not suppress the
             // ordinary update of the next.
             meterChangeCalled = false;
             // Check for a meter change
             try
             {
                 cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(caseData.getCaseId(), imdLocal.getImdMeterNo()));
                 // A capacity change is detected only when the case meter has a non-empty capacity
                 // that differs from the measurand's; that path replaces the normal update with a
                 // meter change call.
                 if(!cmLocal.getCapacity().equals("") && !cmLocal.getCapacity().equals(emvo.getCapacity()))
                 {
                     emvo.setCapacity(cmLocal.getCapacity());
                     
                     // Check if meterreading exists for execution date
                     meterReadingExcist = meterReadingExcist(caseData);
                     
                     // With no reading on the execution date and no user choice yet, processing
                     // stops with confirm code C6 so the user can decide; a second call with
                     // ignoreMeterReading "Y" takes the estimation branch.
                     if (!meterReadingExcist && !ignoreMeterReading.equals("Y"))
                     {  
                         // Open window and advise user to calculate a reading
                         HashMap h = new HashMap();
                         h.put("confirmCode", "C6");
                         h.put("confirmMsg", Lang.getText("Change of " +
                                                           "debit constant or meter capacity requires a " +
                                                           "reading on date {0}. Would you like to calculate a new reading?", 
                                                           new Object[]{executionDate}));
                         Vector v = new Vector();
                         v.addElement(h);
             
                         // Let processing stop here
                         throw new LogicException(v);
                     }
                     else if (!meterReadingExcist && ignoreMeterReading.equals("Y"))
                     {
                         // Calculate a meter reading with date selected by user.
                         // In calculateMeterReading without saving.
                         mrvo = new MeterReadingVO();
                         mrvo.setMeasurandId(emvo.getMeasurandId());
                         mrvo.setReadDateTime(caseData.getCaseDateTime());
                         mrvo.setIdMeterReason("1");
                         // Flag "N" makes the calculation return an estimate without storing it;
                         // the same value becomes both end and start reading, typed "E".
                         mrvo.setSaveFlag("N");
                         
                         MeterReadingEstimationVO calcMeterReading = msdLocal.calculateMeterReading(mrvo);
                         emvo.setEndReading(calcMeterReading.getMeterReadingHL());
                         emvo.setStartReading(calcMeterReading.getMeterReadingHL());
                         emvo.setReadingTypeId("E");

                         // Call the meter change method
                         msdLocal.meterChange(emvo.getMeasurandId(), emvo.getSvkCode(), emvo.getEndReading(), emvo.getStartReading(), 
                                               emvo.getConstant(), emvo.getCapacity(), caseData.getCaseDate(), emvo.getIgnoreValidation(),
                                               emvo.getReadingTypeId(), "", null, null);                      
                         meterChangeCalled = true;
                     }
                     else
                     {
                         // Reading exists
                         // Get Current meter reading and send to update
                         try
                         {
                             // The case reading is looked up by case, meter, function and counter,
                             // and is marked "Y" so saveMeterReading does not send it again.
                             cmrLocal = cmrHome.findByPrimaryKey(new CaseMeterReadingPK(caseData.getCaseId(), 
                                                                                       imdLocal.getImdMeterNo(),
                                                                                       imdLocal.getImdFunctionId(), 
                                                                                       imdLocal.getImdCounterNo()));
                             emvo.setEndReading(cmrLocal.getMeterReading());
                             emvo.setStartReading(cmrLocal.getMeterReading());
                             emvo.setReadingTypeId(cmrLocal.getReadingType());
                             
                             // Set flag to Y when used
                             cmrLocal.setDone("Y");
                         }
                         catch (ObjectNotFoundException onfe)
                         {
                             // Get the last inserted meter reading for the measurand
                             mrvo = msdLocal.getLatestMeterReading(emvo.getMeasurandId());
                             emvo.setEndReading(mrvo.getMeterReading());
                             emvo.setStartReading(mrvo.getMeterReading());
                             emvo.setReadingTypeId(mrvo.getIdReadingType());
                         }
                         
                         emvo.setIgnoreValidation(ignoreValidation);                         
                         // Call the meter change method
                         msdLocal.meterChange(emvo.getMeasurandId(), emvo.getSvkCode(), emvo.getEndReading(), emvo.getStartReading(), 
                                               emvo.getConstant(), emvo.getCapacity(), caseData.getCaseDate(), emvo.getIgnoreValidation(),
                                               emvo.getReadingTypeId(), "", null, null);                      
                         meterChangeCalled = true;
                     }
                 }
             }
             catch (ObjectNotFoundException dnfe)
             {
                // No case meter for this measurand
             }
             
             // Measurand update and tariff export run only when no meter change was made for this
             // measurand.
             if (!meterChangeCalled)
             {
                 // Update measurand
                 msdLocal.updateMeasurand(emvo);  
                 fcLocal = fcHome.findByPrimaryKey(new FunctionCounterPK(imdLocal.getImdFunctionId(),
                                                 imdLocal.getImdCounterNo()));
                 // The counter is found through the function counter to obtain the measure unit
                 // passed to the tariff export.
                 CountersLocal cLocal = cHome.findByPrimaryKey(new CountersPK(fcLocal.getFcCounterId())); 

                // Update MR Tariff
                saveMeasurandExport(emvo.getMeasurandId(), instTariff.getItTariffId(), emvo.getMeasureMethod(),
                                cLocal.getCouMeasureUnit(), imdLocal.getImdFunctionId());
             }
         }
      }
      catch(ApplicationException ae)
      {
          throw ae;
      }
      catch(javax.ejb.EJBException ejbe)
      {
          ApplicationException appe = ExceptionParser.parse(ejbe);
          throw appe;
      }
      catch(Exception ce)
      {
          throw new EJBException(ce.toString());
      }
  }
  
  /**
    * Handle case debit system.<br>
    * Will set status in caseDebitSystem for all actions performed during
    * workflow for the case, in call order.<br>
    * Call elegans to adjust debit composition for this case.
     * 
     * @param caseComposite The composite case data as a wrapper.
     * @throws ApplicationException
    */
    private void callDebitSystem(CompositeCaseVO caseComposite) throws ApplicationException
    {
        CaseDebitSystemLocalHome cdsHome =  null;
        String caseId = null;
        // Each flag set during the workflow gets the next sequence number, so the stored order is
        // fixed by the order of these checks, not by when the flags were set; for example, with
        // NEW_INSTALLATION and CHANGE_TARIFF set, they get "1" and "2".
        int callOrder = 1;
        ElegansController elegans = null;

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseId = caseComposite.getCaseBeanData().getCaseId();
            
            cdsHome = (CaseDebitSystemLocalHome)hfty.lookUpLocalHome(CaseDebitSystemLocalHome.class,
                                                             "java:comp/env/ejb/CaseDebitSystemBeanLocal");
            // The controller is created for the calling user, so the adjustment runs under that
            // user's name.
            elegans = ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName()); 
            
            if (NEW_INSTALLATION)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "NEW_INSTALLATION"));

            if (END_INSTALLATION)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "END_INSTALLATION"));

            if (END_TARIFF)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "END_TARIFF"));
          
            if (CHANGE_METER)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "CHANGE_METER"));
              
            if (CHANGE_TARIFF)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "CHANGE_TARIFF"));
              
            if (CHANGE_CONSTANT)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "CHANGE_CONSTANT"));
              
            if (STORE_INSTALLATION)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "STORE_INSTALLATION"));
              
            if (CHANGE_FUSE)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "CHANGE_FUSE"));

            /*
            * All Information from this case is to be used for
            * calculating new debit composition
            * An adjustment according to new changes are made in elegans
            */
            elegans.saveConMeasInstr(caseId);
        }
        catch(javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce)
        {
            throw new EJBException(ce.toString());
        } 
     }
    
   /**
    * Save case flows from controller.<br>
    * Set the status to Completed and time completed for the case.<br>
    * Also check if verification case exists and handle that case.
    * 
    * @param caseComposite caseComposite The composite case data as a wrapper.
    *
    * @throws ApplicationException
    */
   private void saveCase(CompositeCaseVO caseComposite) throws ApplicationException
   {
      CaseServiceLocal caseServiceLocal = null;
      CaseBeanData caseData = null; 
      Date caseDate = null;
      
      try
      {
         EJBHomeFactory hfty = EJBHomeFactory.getFactory();    
         caseServiceLocal = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class,
                           "java:comp/env/ejb/CaseServiceBeanLocal")).create();  
         caseData = caseComposite.getCaseBeanData();
     	 
         //Check if there is a case of type 60 for this case
    	 CaseBeanData criteria = new CaseBeanData();
    	 criteria.setCaseTypeId("60");
         criteria.setParentCaseId(caseData.getCaseId());
         // Any type "60" case under this case makes the verification check and the extra status
         // updates below run.
         CaseBeanData case60 = caseServiceLocal.getCaseByParentCaseId(criteria);
         
         if (case60 != null && case60.getCaseId() != null && !case60.getCaseId().trim().equals(""))
         {
        	 criteria = new CaseBeanData();
         	 criteria.setCaseTypeId("128");
         	 criteria.setParentCaseId(caseData.getCaseId());
         	 CaseBeanData caseVer = caseServiceLocal.getCaseByParentCaseId(criteria);
         	 // A type "128" case with status "1" or "2" blocks completion; this lookup assumes a
         	 // non-null result whenever a type "60" case exists.
         	 if (caseVer.getStatusId() != null && (caseVer.getStatusId().equals("1") ||
	            		  				           caseVer.getStatusId().equals("2") ))
             {
            	 //Check if Verification is ongoing
                 //If so give message to user and do not finish case
        	     throw new ParameterException("Det finns ett p\u00e5g\u00e5ende Verifierings\u00e4rende f\u00f6r denna anl\u00e4ggning. " +
        	                                  "Du m\u00e5ste avsluta det f\u00f6rst.");
             }
         	
            // A type "60" case in status "1" is first moved through timestamp "2" and then "25";
            // in status "2" it goes straight to "25", so both end up marked done.
            if (case60.getStatusId().equals("2"))
            {
                //Update case60 to done
           	    updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "25", sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");

            }
            else if (case60.getStatusId().equals("1"))
            {
           	    //Update case60
           	    updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "2", sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");
           	    //Update case60
           	    updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "25", sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");            	 
            }
            
            //Update the case with timestamp 108
            updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "108", sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");
         }
         
         
         //Update the case with timestamp 25
         updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "25", sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");

         //Update case
         caseData.setStatusId("3");
         
         //Set case date to execution date
         caseDate = DateUtil.parseSimpleDate(executionDate);
         // The execution date has no time part, so the current time of day is added before the
         // case date is stored.
         caseDate = DateUtil.addCurrentTimeToDate(caseDate);
         caseData.setCaseDateTime(caseDate);
         
         // Status "3" and the new case date are written together in this single call.
         caseServiceLocal.updateOrCreateCase(caseData);
      }
      catch(ApplicationException ae)
      {
          throw ae;
      }
      catch(javax.ejb.EJBException ejbe)
      {
          ApplicationException appe = ExceptionParser.parse(ejbe);
          throw appe;
      }
      catch(Exception ce)
      {
          throw new EJBException(ce.toString());
      }
   }
  
}

package se.melritix.kss.ejb.service.installation.conmeasinstr;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import java.util.HashMap;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterPK;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingPK;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocal;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;

public class ConMeasInstrServiceBean implements SessionBean {
  SessionContext sessionContext;

  private boolean meterReadingExcist;
  private String ignoreValidation;
  private String ignoreMeterReading;
  private String executionDate;

  /**
   * Saves one counter row of a case: closes, updates or creates the measurand for it and marks the
   * row done. Relies on executionDate, ignoreValidation and ignoreMeterReading being set on the
   * bean beforehand.
   */
  private void saveCounter(CaseBeanData caseData, CaseCounterBeanData ccData) throws
        ApplicationException {

    CaseMeterLocalHome cmHome = null;
    InstMeasurandHomeLocal imdHome = null;

    MeasurandServiceLocal msdLocal = null;
    CaseInstallationLocal ciLocal = null;
    InstallationLocal iLocal = null;

    CaseCounterLocalHome ccHome = null;
    CaseMeterReadingLocalHome cmrHome = null;
    CaseMeterReadingLocal cmrLocal = null;
    CaseInstallationLocalHome ciHome = null;
    InstallationLocalHome iHome = null;

    MeterLocal mLocal = null;
    MeterLocalHome mHome = null;

    boolean callMeterChange = false;
    MeterReadingVO mrvo = null;

    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory(); //Hjälpfunktioner

      //Hitta Bean-hem
      msdLocal = ( (MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
            "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
      imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class,
            "java:comp/env/ejb/InstMeasurandBeanLocal");
      ciHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class,
            "java:comp/env/ejb/CaseInstallationBeanLocal");
      iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
            "java:comp/env/ejb/InstallationBeanLocal");
      cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,
            "java:comp/env/ejb/CaseMeterBeanLocal");
      ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class,
            "java:comp/env/ejb/CaseCounterBeanLocal");
      cmrHome = (CaseMeterReadingLocalHome) hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class,
            "java:comp/env/ejb/CaseMeterReadingBeanLocal");

      ContractServiceLocal cService = ( (ContractServiceHomeLocal) hfty.lookUpLocalHome(
            ContractServiceHomeLocal.class,
            "java:comp/env/ejb/ContractServiceBeanLocal")).create();

      /*
       Hitta aktuella objekt, nya eller befintliga.
       */

      try {
        // A case may have no installation-level overrides; ciLocal then stays null and every use
        // below checks it.
        ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(caseData.getCaseId()));
      }
      catch (ObjectNotFoundException onfe) {}
      // Unlike the case installation, a missing installation or instrument here is not caught
      // locally and ends in the general handler.
      iLocal = iHome.findByPrimaryKey(new InstallationPK(caseData.getIInstallationId(),
            caseData.getINetwork()));
      InstTariffBeanData instTariff = cService.findInstTariffByData(new InstTariffBeanData(caseData.
            getIInstallationId(), caseData.getINetwork(),"","",""));
      try {
        CaseCounterLocal ccLocal = ccHome.findByPrimaryKey(new CaseCounterPK(ccData.getCaseId(),
              ccData.getMeterNo(), ccData.getFunctionId(), ccData.getCounterNo()));
        CaseMeterLocal cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(ccLocal.getCaseId(),
              ccLocal.getMeterNo()));
        mHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class,
              "java:comp/env/ejb/MeterBeanLocal");
        mLocal = mHome.findByPrimaryKey(new MeterPK(cmLocal.getMeterNo()));

        // Rows already marked "Y" are skipped entirely, so rerunning the save for the same counter
        // does nothing; the flag is set at the end of a successful pass.
        if (!ccLocal.getDone().equals("Y")) { //dvs om kopplingen inte redan hanterats

          // Only counters whose function matches the case meter or the stored meter are handled;
          // others are left not done and untouched.
          if (ccLocal.getFunctionId().equals(cmLocal.getFunctionId()) ||
              ccLocal.getFunctionId().equals(mLocal.getMFunctionId())) {
            InstMeasurandLocal imdLocal = null;

            try {
              imdLocal = imdHome.findByPrimaryKey(new InstMeasurandPK(caseData.
                    getIInstallationId(),
                    caseData.getINetwork(),
                    cmLocal.getStartDate(),
                    cmLocal.getMeterNo(),
                    ccLocal.getFunctionId(),
                    ccLocal.getCounterNo(),
                    ccLocal.getStartDate()));
              EquipMeasurandVO emvo = msdLocal.getMeasurand(imdLocal.getImdMeasurandId());

              // A non-empty end reading means the meter is being replaced: the current measurand
              // is closed at the execution date rather than updated.
              if (!ccLocal.getEndReading().equals("")) { //om mätar-byte
                imdLocal.setImdEndDate(executionDate);
                // Writing the data back unchanged pushes the new end date, set on the same object,
                // to the stored row.
                imdLocal.setData(imdLocal.getData());
                if (ccLocal.getMeasureUnit().equals("Volym") &&
                    !ccLocal.getVolumeReading().equals("")) {
                  saveVolumeReading(imdLocal.getImdMeasurandId(),
                                    ccLocal.getCounterNo(), ccLocal.getVolumeReading());
                }
                // A counter-level validation choice wins; the bean-wide value is only used when
                // the counter has none.
                if (ccLocal.getIgnoreValidation().equals("")) {
                  ccLocal.setIgnoreValidation(ignoreValidation);
                }
                msdLocal.stopMeasurand( (imdLocal.getImdMeasurandId()),
                                       ccLocal.getEndReading(),
                                       executionDate, ccLocal.getIgnoreValidation(),
                                       ccLocal.getCounterNo(),
                                       ccLocal.getReadingType(),
                                       ccLocal.getNumberOfLaps());
                ExportMeasurandVO exmvo = msdLocal.getLatestExportMeasurand(imdLocal.
                      getImdMeasurandId(), true);
                // An empty id means there is no export row to close.
                if (!exmvo.getIdExportMeasurand().equals("")) {
                  exmvo.setEndDate(caseData.getCaseDate());
                  msdLocal.updateExportMeasurand(exmvo);
                }
              }
              else { //ingen mätar-byte
                // In each of these blocks an empty field on the case means "leave unchanged", so a
                // value can never be cleared through this path.
                if (!ccLocal.getConsmptPatt().equals("")) {
                  if (!ccLocal.getConsmptPatt().equals(emvo.getConsmptPatt())) {
                    // The old consumption pattern is logged under code 226 before being
                    // overwritten, so the previous value stays traceable on the case.
                    updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(),
                                    String.valueOf(226),
                                    sessionContext.getCallerPrincipal().getName(),
                                    KSSUtil.getCurrentDateAsString(),
                                    emvo.getConsmptPatt(),
                                    "Y");
                    emvo.setConsmptPatt(ccLocal.getConsmptPatt());
                  }
                }

                if (!ccLocal.getCounterCode().equals("")) { //Mätarkod
                  if (!ccLocal.getCounterCode().equals(emvo.getSvkCode())) {
                    emvo.setSvkCode(ccLocal.getCounterCode());
                  }
                }

                if (!ccLocal.getMeasurandUnit().equals("")) {
                  if (!ccLocal.getMeasurandUnit().equals(emvo.getUnitIdInternal())) {
                    emvo.setUnitIdInternal(ccLocal.getMeasurandUnit());
                  }
                }

                if (!ccLocal.getMeasurandName().equals("")) {
                  if (!ccLocal.getMeasurandName().equals(emvo.getMeasurandName())) {
                    // Same as above for the measurand name, logged under code 224.
                    updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(),
                                    String.valueOf(224),
                                    sessionContext.getCallerPrincipal().getName(),
                                    KSSUtil.getCurrentDateAsString(),
                                    emvo.getMeasurandName(),
                                    "Y");
                    emvo.setMeasurandName(ccLocal.getMeasurandName());
                  }
                }

                //Mätmetod
                if (ciLocal != null) {
                  if (!ciLocal.getMeasureMethod().equals("")) {
                    if (!ciLocal.getMeasureMethod().equals(emvo.getMeasureMethod())) {
                      emvo.setMeasureMethod(ciLocal.getMeasureMethod());
                    }
                  }
                }

                if (ciLocal != null) {
                  if (!ciLocal.getCalculationMethod().equals("")) {
                    if (!ciLocal.getCalculationMethod().equals(emvo.getCalculationMethod())) {
                      emvo.setCalculationMethod(ciLocal.getCalculationMethod());
                    }
                  }
                }

                // Function ids 30 and 31 mark calculated measurands; any other non-empty id marks
                // them as measured, while an empty id leaves the flag as it was.
                if (ccLocal.getFunctionId().equals("30") ||
                    ccLocal.getFunctionId().equals("31")) {
                  emvo.setCalculated("Y");
                  emvo.setIsAggrFacility("Y"); //Skall beräknade mätare/mätpunkter ha Ja-värde i kolumnen IsAggrFacility?
                }
                else if (!ccLocal.getFunctionId().equals("")) {
                  emvo.setCalculated("N");
                }
                // The measurand is written before the constant and capacity are compared below, so
                // those two changes only reach storage through meterChange, not through this
                // update.
                msdLocal.updateMeasurand(emvo);

                if (!ccLocal.getDebitConstant().equals("")) {
                  if (!ccLocal.getDebitConstant().equals(emvo.getConstant())) {
                    emvo.setConstant(ccLocal.getDebitConstant());
                    callMeterChange = true;
                  }
                }
                if (!cmLocal.getCapacity().equals("")) {
                  if (!cmLocal.getCapacity().equals(emvo.getCapacity())) {
                    emvo.setCapacity(cmLocal.getCapacity());
                    callMeterChange = true;
                  }
                }

                // Only a changed debit constant or meter capacity triggers a meter change, which
                // needs a reading on the execution date to split consumption between the old and
                // new values.
                if (callMeterChange) {
                  meterReadingExcist = meterReadingExcist(caseData);
                  // The caller is asked to confirm with code C6; resubmitting with
                  // ignoreMeterReading set to "Y" takes the branch below and estimates a reading
                  // instead of aborting.
                  if (!meterReadingExcist && !ignoreMeterReading.equals("Y")) {
                    HashMap h = new HashMap();
                    h.put("confirmCode", "C6");
                    h.put("confirmMsg", Lang.getText(
                          "Change of debit constant or meter capacity requires a reading on date {0}. Would you like to calculate a new reading?",
                          new Object[] {executionDate}));
                    Vector v = new Vector();
                    v.addElement(h);
                    throw new LogicException(v);
                  }
                  else if(!meterReadingExcist && ignoreMeterReading.equals("Y")){
                      // No reading exists and the caller accepted an estimate: a reading is
                      // calculated for the case date without saving it (save flag "N"), and used
                      // as both end and start reading so the change leaves the measured value
                      // continuous.
                      mrvo = new MeterReadingVO();
                      mrvo.setMeasurandId(emvo.getMeasurandId());
                      mrvo.setReadDateTime(caseData.getCaseDateTime());
                      mrvo.setIdMeterReason("1");
                      mrvo.setSaveFlag("N");
                      MeterReadingEstimationVO calcMeterReading = msdLocal.calculateMeterReading(mrvo);
                      emvo.setEndReading(calcMeterReading.getMeterReadingHL());
                      emvo.setStartReading(calcMeterReading.getMeterReadingHL());
                      emvo.setReadingTypeId("E");
                      msdLocal.meterChange(emvo.getMeasurandId(),
                          emvo.getSvkCode(),
                          emvo.getEndReading(),
                          emvo.getStartReading(),
                          emvo.getConstant(),
                          emvo.getCapacity(),
                          caseData.getCaseDate(),
                          emvo.getIgnoreValidation(),
                          emvo.getReadingTypeId(), "", null, null);
                  }
                  else {
                    // A reading exists: prefer the one entered on this case for the same meter,
                    // function and counter, and mark it done so it is not applied twice.
                    try {
                      cmrLocal = cmrHome.findByPrimaryKey(
                            new CaseMeterReadingPK(ccData.getCaseId(), ccData.getMeterNo(),
                                                   ccData.getFunctionId(), ccData.getCounterNo()));
                      emvo.setEndReading(cmrLocal.getMeterReading());
                      emvo.setStartReading(cmrLocal.getMeterReading());
                      emvo.setReadingTypeId(cmrLocal.getReadingType());
                      cmrLocal.setDone("Y");
                      emvo.setIgnoreValidation(ignoreValidation);
                    }
                    catch (ObjectNotFoundException onfe) { // Not found
                      mrvo = msdLocal.getLatestMeterReading(emvo.getMeasurandId());
                      emvo.setEndReading(mrvo.getMeterReading());
                      emvo.setStartReading(mrvo.getMeterReading());
                      emvo.setReadingTypeId("E");
                      emvo.setIgnoreValidation("S");
                    }
                    msdLocal.meterChange(emvo.getMeasurandId(),
                                         emvo.getSvkCode(),
                                         emvo.getEndReading(),
                                         emvo.getStartReading(),
                                         emvo.getConstant(),
                                         emvo.getCapacity(),
                                         caseData.getCaseDate(),
                                         emvo.getIgnoreValidation(),
                                         emvo.getReadingTypeId(), "", null, null);
                  }
                }
                //Vald mätmetod och tariff på installationsebenivå är specificerat?
                if (ciLocal != null) {
                  // Export is only saved when both tariff and measure method are set at
                  // case-installation level.
                  if (!ciLocal.getTariff().equals("") && !ciLocal.getMeasureMethod().equals("")) {
                    saveMeasurandExport(ccLocal.getMeasurandId(), ciLocal.getTariff(), ciLocal.
                                        getMeasureMethod(),
                                        ccLocal.getMeasureUnit(), ccLocal.getFunctionId());
                  }
                }
                if (!ccLocal.getDebitConstant().equals("")) {
                  // The installation-measurand row keeps its own copy of the debit constant, which
                  // must be kept in step with the measurand.
                  if (!imdLocal.getImdDebitConstant().equals(ccLocal.getDebitConstant())) {
                    imdLocal.setImdDebitConstant(ccLocal.getDebitConstant());
                  }
                }
                imdLocal.setData(imdLocal.getData());
              }
            }
            catch (ObjectNotFoundException onfe) { //Den hittades ej
              if (!ccLocal.getStartReading().equals("")) {
                EquipMeasurandVO newEmvo = new EquipMeasurandVO();
                newEmvo.setInstallationId(caseData.getIInstallationId());
                newEmvo.setNetwork(caseData.getINetwork());
                newEmvo.setMeasurandName(ccLocal.getMeasurandName());
                newEmvo.setUnitIdInternal(ccLocal.getMeasurandUnit());
                newEmvo.setStartDate(executionDate);
                // Case-installation values override the installation's own measure and calculation
                // methods when set and non-empty.
                newEmvo.setMeasureMethod( (ciLocal != null && !ciLocal.getMeasureMethod().equals(
                      "")) ? ciLocal.getMeasureMethod() : iLocal.getIMeasureMethod());
                newEmvo.setCalculationMethod( (ciLocal != null &&
                      !ciLocal.getCalculationMethod().equals("")) ? ciLocal.
                      getCalculationMethod() : iLocal.getICalculationMethod());
                newEmvo.setConsmptPatt(ccLocal.getConsmptPatt());
                newEmvo.setSvkCode(ccLocal.getCounterCode());
                newEmvo.setConstant(ccLocal.getDebitConstant());
                newEmvo.setCapacity(cmLocal.getCapacity());
                if (ccLocal.getFunctionId().equals("30") ||
                    ccLocal.getFunctionId().equals("31")) {
                  newEmvo.setCalculated("Y");
                  newEmvo.setIsAggrFacility("Y"); //Skall beräknade mätare/mätpunkter ha Ja-värde i kolumnen IsAggrFacility?
                }
                else {
                  newEmvo.setCalculated("N");
                }
                // The measurand must be created first because its id is needed by the export, the
                // start call and the new installation-measurand row.
                msdLocal.createMeasurand(newEmvo);
                // New measurands take the tariff of the installation, not the case-installation
                // tariff used for existing ones.
                saveMeasurandExport(newEmvo.getMeasurandId(), instTariff.getItTariffId(), newEmvo.getMeasureMethod(),
                                    ccLocal.getMeasureUnit(), ccLocal.getFunctionId());
                msdLocal.startMeasurand(newEmvo.getMeasurandId(),
                                        ccLocal.getConsumption(),
                                        ccLocal.getStartReading(),
                                        executionDate);
                InstMeasurandBeanData imdData = new InstMeasurandBeanData();
                imdData.setImdInstallationId(caseData.getIInstallationId());
                imdData.setImdNetwork(caseData.getINetwork());
                // An empty meter start date falls back on the execution date so the key is never
                // built with an empty date.
                imdData.setImdMeterStartDate(! (cmLocal.getStartDate().equals("")) ?
                                             cmLocal.getStartDate() : executionDate);
                imdData.setImdMeterNo(ccLocal.getMeterNo());
                imdData.setImdFunctionId(ccLocal.getFunctionId());
                imdData.setImdCounterNo(ccLocal.getCounterNo());
                imdData.setImdMeasurandId(newEmvo.getMeasurandId());
                imdData.setImdStartDate(executionDate);
                imdData.setImdDebitConstant(ccLocal.getDebitConstant());
                imdLocal = imdHome.create(imdData);
              }
            }
            // Reached after both the update and the create path, and also when no start reading
            // was given.
            ccLocal.setDone("Y");
          }
        }
      }
      catch (ObjectNotFoundException onfe) {
      }
    } //try
    catch (ApplicationException ae) {
      // Application exceptions, including the C6 confirmation, pass through unchanged so the
      // caller can act on them.
      throw ae;
    }
    catch (EJBException ejbe) {
      // Container exceptions are turned into application exceptions; anything else is wrapped as
      // an EJBException.
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce.toString());
    }

  } //saveCounter

}//class

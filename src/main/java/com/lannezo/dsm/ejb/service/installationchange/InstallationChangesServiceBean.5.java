package com.lannezo.dsm.ejb.service.installationchange;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.integration.services.EdifactService;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class InstallationChangesServiceBean implements SessionBean {

    public void performSaveCaseMeterReadingsForMeter(InstallationChangeCase caseData, CaseMeterInfoData caseMeter) throws ApplicationException {
        int counter = 0;
        // A forced type 50 answered with 2 skips saving readings for this meter entirely, before
        // any reading is collected.
        if (caseData.getForcedType(50) == 2) {
            return;
        }
        try {
            ImportsManagerLocal importsManager = getImportsManager();
            MeterReadingVO mrvoM = new MeterReadingVO();
            MeterReadingVO mrvoV = new MeterReadingVO();
            String ignoreValidation = "";
            // Only readings tied to the meter's ORIGINAL counters and not yet marked as handled
            // are collected. Readings already consumed elsewhere, such as by updateMeasurand, are
            // left out.
            Iterator it = caseData.getCaseCountersForCaseMeter("ORIGINAL", caseMeter.getMeterno()).iterator();
            List list = new ArrayList();
            while (it.hasNext()) {
                CaseCounterInfoData ccDataOrg = (CaseCounterInfoData) it.next();
                CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccDataOrg.getCaseCounterInfoId());
                if ((cmrData != null) && (!cmrData.isAlreadyHandled())) {
                    list.add(cmrData);
                }
            }
            // Validation is skipped with "S" when ignoreReadingValidation holds. Otherwise it is
            // skipped with "Y" when forced type 10 was answered with 2. "S" wins when both apply.
            if (ignoreReadingValidation(caseData)) {
                ignoreValidation = "S";
            } else if (caseData.getForcedType(10) == 2) {
                ignoreValidation = "Y";
            }
            // All counters of the meter fill the same two value objects. Counter 1 goes to the
            // main fields and counter 2 to the LL fields, so one meter gives at most one meter
            // reading and one volume reading. Counter numbers other than 1 and 2 are passed over
            // in the value fields.
            Iterator meterReadings = list.iterator();
            while (meterReadings.hasNext()) {
                CaseMeterReadingInfoData cmrData = (CaseMeterReadingInfoData) meterReadings.next();
                if (cmrData.isAlreadyHandled()) {
                } else if ((cmrData.getMeterReading().equals("")) && (!cmrData.getReadingType().equals("B"))) {
                    if (!cmrData.getVolumeReading().equals("")) {
                        mrvoV.setInstallationId(caseData.getInstallationId());
                        mrvoV.setIdReadingType(cmrData.getReadingType());
                        mrvoV.setCounterNo(cmrData.getCounterno());
                        mrvoV.setReadDateTime(cmrData.getStartDateTime());
                        if (cmrData.getCounterno().equals("1")) {
                            mrvoV.setMeasurandId(cmrData.getMeasurandId());
                            mrvoV.setMeterReading(cmrData.getVolumeReading());
                        } else if (cmrData.getCounterno().equals("2")) {
                            mrvoV.setMeasurandIdLL(cmrData.getMeasurandId());
                            mrvoV.setMeterReadingLL(cmrData.getVolumeReading());
                        }
                    }
                } else {
                    // The counter only counts entries routed to the meter reading. The fourth such
                    // entry aborts the whole save with a LogicException.
                    counter++;
                    if (counter > 3) {
                        throw new LogicException("M\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning kan inte registreras p\u00ef\u00bf\u00bd m\u00ef\u00bf\u00bdtare med fler \u00ef\u00bf\u00bdn 2 r\u00ef\u00bf\u00bdkneverk!");
                    }
                    mrvoM.setInstallationId(caseData.getInstallationId());
                    mrvoM.setCreatedByCaseId(caseData.getCaseId());
                    mrvoM.setIdReadingType(cmrData.getReadingType());
                    mrvoM.setIdMeterReason("1");
                    mrvoM.setIgnoreValidation(ignoreValidation);
                    mrvoM.setCounterNo(cmrData.getCounterno());
                    mrvoM.setReadDateTime(cmrData.getStartDateTime());
                    if (cmrData.getCounterno().equals("1")) {
                        mrvoM.setMeasurandId(cmrData.getMeasurandId());
                        mrvoM.setMeterReading(cmrData.getMeterReading());
                        if (cmrData.getNumberOfLaps() != null) {
                            mrvoM.setNumberOfLaps(cmrData.getNumberOfLaps());
                        }
                    } else if (cmrData.getCounterno().equals("2")) {
                        mrvoM.setMeasurandIdLL(cmrData.getMeasurandId());
                        mrvoM.setMeterReadingLL(cmrData.getMeterReading());
                        if (cmrData.getNumberOfLaps() != null) {
                            mrvoM.setNumberOfLapsLL(cmrData.getNumberOfLaps());
                        }
                    }
                }
            }
            // mrvoM is never null here. It is saved when a meter reading was set or its type is
            // "B", which allows a "B" reading with no value. It is skipped when a reading already
            // exists for the case date, so repeated runs do not duplicate it.
            if ((mrvoM != null) && ((!mrvoM.getMeterReading().equals("")) || (mrvoM.getIdReadingType().equals("B")))) {
                com.norlelor.wms.core.service.additional.MeterReadingService meterReadingService = ServiceContainer.get(com.norlelor.wms.core.service.additional.MeterReadingService.class);
                if (!meterReadingService.meterReadingExists(mrvoM, caseData.getCaseDate())) {
                    meterReadingService.saveImportedMeterReadingWithoutRollbackAndNoNewTx(mrvoM, true);
                }
            }
            // The volume reading is saved only when counter 1 supplied a volume value, since the
            // check looks at the main field alone.
            if ((mrvoV != null) && (!mrvoV.getMeterReading().equals(""))) {
                importsManager.saveVolumeReading(mrvoV);
            }
        } catch (UnreasonableMeterReadingException e) {
            throw new QueryForceCaseException(e.getMessage(), 4);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Sums the full annual consumption over all fuse class rows and passes the total on for the
     * alternative fuse class check.
     */
    public void checkAndUpdateAlternativeFuseClass(String installationId, String network, String fromDate) throws ApplicationException {
        try {
            MeterReadingServicesLocal meterReadingService = getMeterReadingService();
            CompositeMeterReadingVO meterReadingConfiguration = new CompositeMeterReadingVO();
            meterReadingConfiguration.getInstBean().setINetwork(network);
            meterReadingConfiguration.getInstBean().setIInstallationId(installationId);
            try {
                // A missing meter reading configuration is not an error here. It is logged and the
                // method returns without any change.
                meterReadingConfiguration = meterReadingService.getMeterReadingConfiguration(meterReadingConfiguration);
            } catch (ApplicationException e) {
                BaseLogHandler.info(getClass().getName(), "checkAndUpdateAlternativeFuseClass", "No meter reading configuration found, skipping calculation of alternative fuse class.");
                return;
            }
            long totalConsumption = 0L;
            if ((meterReadingConfiguration != null) && (meterReadingConfiguration.getFcFullAnnualConsumptionTable() != null)) {
                for (Iterator it = meterReadingConfiguration.getFcFullAnnualConsumptionTable().values().iterator(); it.hasNext();) {
                    AnnualConsumptionVO vo = (AnnualConsumptionVO) it.next();
                    if ((vo != null) && (!StringUtil.isBlank(vo.getConsumption()))) {
                        // Because of the compound assignment into a long, the running sum is
                        // truncated after every addition. For example, 1200.7 then 300.6 gives
                        // 1200, then 1500.
                        totalConsumption += Double.parseDouble(vo.getConsumption());
                    }
                }
            }
            // Nothing is updated without a from date or with a total of zero or less. Blank and
            // unparsable-as-empty consumption rows add nothing to the total.
            if ((fromDate != null) && (!"".equals(fromDate)) && (totalConsumption > 0L)) {
                getFuseClassService().checkAndUpdateAlternativeFuseClass(installationId, network, KSSUtil.formatStringToDate(fromDate), totalConsumption);
            }
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            BaseLogHandler.log(getClass().getName(), "checkAndUpdateAlternativeFuseClass", "Exception", e);
            throw new ClientException("Resursfel i " + getClass().getName() + ".checkAndUpdateAlternativeFuseClass");
        }
    }

    /**
     * Pushes the tariff change to CAB by closing the old product and opening the new one. This is
     * skipped when the case itself came from CAB, so the change is not sent back to its source.
     */
    public void performSaveTariffInCAB(InstallationChangeCase caseData, String focusUser) throws ApplicationException {
        try {
            TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType("1");
            boolean caseCreatedFromCAB = false;
            // The case counts as created from CAB when its latest type "1" timestamp is signed
            // with the "CAB/" prefix.
            if (tsData.getTimestampSignature().startsWith("CAB/")) {
                caseCreatedFromCAB = true;
            }
            if (!caseCreatedFromCAB) {
                EJBHomeFactory hfty = EJBHomeFactory.getFactory();
                ContractServiceLocal cService = ((ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
                // The latest contract holds the new product and the next latest holds the old one,
                // so both must exist before the CAB calls.
                ContractVO newContract = cService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
                ContractVO oldContract = cService.getNextLatestContract(caseData.getInstallationId(), caseData.getNetwork());
                // The old product is closed first, ending the day before the case date. The new
                // product then starts on the case date. For a case date of 2nd, the old one ends
                // on the 1st, leaving no gap and no overlap.
                if ((!caseCreatedFromCAB) && (CABControllerFactory.cabIsActiveInvoiceSystem())) {
                    ProductBeanData oldProduct = getProduct(oldContract.getProductId());
                    ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
                    // Without internal resources the case object is passed whole. Otherwise
                    // customer, installation and network are taken from the contract, and the case
                    // type goes in the parameter map.
                    if (!WMSConfig.getServerProperty().getUseInternalResources()) {
                        contractServiceExt.changeProduct(caseData, oldProduct.getPrProductCode(), oldContract.getStartDate(), KSSUtil.rollDateString(caseData.getCaseDate(), -1), null, new HashMap());
                    } else {
                        HashMap parameters = new HashMap();
                        parameters.put("CASE_TYPE_ID", caseData.getCaseTypeId());
                        contractServiceExt.changeProduct(caseData.getCaseId(), oldContract.getCustomerId(), oldContract.getInstallationId(), oldContract.getNetwork(), oldProduct.getPrProductCode(), oldContract.getStartDate(), KSSUtil.rollDateString(caseData.getCaseDate(), -1), null, parameters);
                    }
                }
                if ((!caseCreatedFromCAB) && (CABControllerFactory.cabIsActiveInvoiceSystem())) {
                    ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
                    ProductBeanData newProduct = getProduct(newContract.getProductId());
                    if (!WMSConfig.getServerProperty().getUseInternalResources()) {
                        contractServiceExt.changeProduct(caseData, newProduct.getPrProductCode(), caseData.getCaseDate(), null, null, new HashMap());
                    } else {
                        HashMap parameters = new HashMap();
                        parameters.put("CASE_TYPE_ID", caseData.getCaseTypeId());
                        contractServiceExt.changeProduct(caseData.getCaseId(), newContract.getCustomerId(), newContract.getInstallationId(), newContract.getNetwork(), newProduct.getPrProductCode(), caseData.getCaseDate(), null, null, parameters);
                    }
                }
            }
        } catch (LogicException le) {
            throw le;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Applies changed measure method, calculation method and capacity to the measurand. An empty
     * changed value keeps the current one.
     */
    public void updateMeasurand(InstallationChangeCase caseData, CaseCounterInfoData ccDataOrg) throws ApplicationException {
        String ignoreValidation = "";
        if (ignoreReadingValidation(caseData)) {
            ignoreValidation = "S";
        }
        boolean meterChangeCalled = false;
        MeasurandServiceLocal measurandService = getMeasurandService();
        EquipMeasurandVO emvo = measurandService.getMeasurand(ccDataOrg.getMeasurandId());
        CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
        if ((!changedInst.getMeasureMethod().equals("")) && (!changedInst.getMeasureMethod().equals(emvo.getMeasureMethod()))) {
            emvo.setMeasureMethod(changedInst.getMeasureMethod());
        }
        if ((!changedInst.getCalculationMethod().equals("")) && (!changedInst.getCalculationMethod().equals(emvo.getCalculationMethod()))) {
            emvo.setCalculationMethod(changedInst.getCalculationMethod());
        }
        CaseMeterInfoData changedMeter = caseData.getCaseMeter("CHANGED", ccDataOrg.getMeterNo());
        TimestampData capTS = caseData.getTimestampList().getLatestTimestampOfType("222");
        // Capacity counts as changed only when a type "222" timestamp exists and carries a date.
        boolean capacityChanged = (capTS != null) && (capTS.getTimestampDate() != null);
        if (capacityChanged) {
            emvo.setCapacity(changedMeter.getCapacity());
            String message = meterReadingExcist(caseData);
            // A capacity change needs a reading on the case date. If none exists, the user is
            // first asked through forced type 3. Answering 2 means a reading is estimated and used
            // as both end and start value with type "E".
            if ((message != null) && (caseData.getForcedType(3) != 2)) {
                throw new QueryForceCaseException(Lang.getText("Change of debit constant or meter capacity requires a reading on date {0}. Would you like to calculate a new reading?", new Object[]{caseData.getCaseDate()}), 3);
            }
            if ((message != null) && (caseData.getForcedType(3) == 2)) {
                MeterReadingVO mrvo = new MeterReadingVO();
                mrvo.setMeasurandId(emvo.getMeasurandId());
                mrvo.setReadDateTime(caseData.getCaseDateTime());
                mrvo.setIdMeterReason("1");
                mrvo.setSaveFlag("N");
                MeterReadingEstimationVO calcMeterReading = measurandService.calculateMeterReading(mrvo);
                emvo.setEndReading(calcMeterReading.getMeterReadingHL());
                emvo.setStartReading(calcMeterReading.getMeterReadingHL());
                emvo.setReadingTypeId("E");
                measurandService.meterChange(emvo.getMeasurandId(), emvo.getSvkCode(), emvo.getEndReading(), emvo.getStartReading(), emvo.getConstant(), emvo.getCapacity(), caseData.getCaseDate(), emvo.getIgnoreValidation(), emvo.getReadingTypeId(), "", null, null);
                meterChangeCalled = true;
            } else {
                // Without a forced estimate, the case reading for the original counter is used
                // first, then the one for the matching CHANGED counter. Failing both, the latest
                // stored reading of the measurand is used. A case reading used here is marked
                // handled, so the later reading save skips it.
                try {
                    CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccDataOrg.getCaseCounterInfoId());
                    if (cmrData == null) {
                        CaseCounterInfoData ccDataChange = caseData.getCaseCounterForCaseMeter("CHANGED", ccDataOrg.getMeterNo(), ccDataOrg.getCounterNo());
                        cmrData = caseData.getCaseMeterReadingForCounter(ccDataChange.getCaseCounterInfoId());
                    }
                    if (cmrData == null) {
                        throw new ObjectNotFoundException();
                    }
                    emvo.setEndReading(cmrData.getMeterReading());
                    emvo.setStartReading(cmrData.getMeterReading());
                    emvo.setReadingTypeId(cmrData.getReadingType());
                    cmrData.setAlreadyHandled(true);
                } catch (ObjectNotFoundException onfe) {
                    MeterReadingVO mrvo = measurandService.getLatestMeterReading(emvo.getMeasurandId());
                    emvo.setEndReading(mrvo.getMeterReading());
                    emvo.setStartReading(mrvo.getMeterReading());
                    emvo.setReadingTypeId(mrvo.getIdReadingType());
                }
                emvo.setIgnoreValidation(ignoreValidation);
                measurandService.meterChange(emvo.getMeasurandId(), emvo.getSvkCode(), emvo.getEndReading(), emvo.getStartReading(), emvo.getConstant(), emvo.getCapacity(), caseData.getCaseDate(), emvo.getIgnoreValidation(), emvo.getReadingTypeId(), "", null, null);
                meterChangeCalled = true;
            }
            EdifactService ediService = (EdifactService) SimpleContainer.getObject(EdifactService.class);
            // After the meter change, two readings built from the original counter on the case
            // date are sent through Edifact, one of type "4" and one of type "5".
            MeterReadingVO mrVOOld = convertToReading(ccDataOrg, caseData.getInstallationId(), caseData.getCaseDate(), "4");
            MeterReadingVO mrVONew = convertToReading(ccDataOrg, caseData.getInstallationId(), caseData.getCaseDate(), "5");
            ediService.handleMeterReading(mrVOOld, true);
            ediService.handleMeterReading(mrVONew, true);
        }
        // The measurand export is saved only when no meter change was made, because a capacity
        // change always goes through meterChange instead.
        if (!meterChangeCalled) {
            saveMeasurandExport(emvo.getMeasurandId(), caseData.getCompositeInstallation().getLatestContract().getProductId(), emvo.getMeasureMethod(), ccDataOrg.getMeasureUnit(), ccDataOrg.getFunctionId(), caseData.getCaseDate());
        }
    }

    /**
     * Returns the debit constant of the first active measurand of the installation, or an empty
     * string when there is none.
     */
    private String getDebitConstant(String installationId, String network) throws ApplicationException {
        Connection conn = null;
        try {
            InstMeasurandBeanData filter = new InstMeasurandBeanData();
            filter.setImdInstallationId(installationId);
            filter.setImdNetwork(network);
            String debitConstant = "";
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            Collection coll = getSearchInstallationDAO().searchActiveInstMeasurand(filter, conn);
            if (coll.size() > 0) {
                debitConstant = ((InstMeasurandBeanData) coll.iterator().next()).getImdDebitConstant();
            }
            String s = debitConstant;
            return s;
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException("Fel uppstod vid s\u00ef\u00bf\u00bdkning efter debiteringskonstant", "", "", "", e);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clocks whose end clock is "1" are not checked. For the others, a function that differs from
     * the meter's prompts forced type 6 when unanswered. An answer of 2 copies the meter's
     * function to the clock, and any other answer keeps the clock as it is.
     */
    public void checkCaseClockFunction(InstallationChangeCase caseData, CaseClockInfoData caseClock) throws ApplicationException {
        if (!"1".equals(caseClock.getEndClock())) {
            String functionId = getNewFunctionId(caseData);
            if (!functionId.equals(caseClock.getFunctionId())) {
                if (caseData.getForcedType(6) == 0) {
                    throw new QueryForceCaseException("Uret funktion \u00ef\u00bf\u00bdr inte samma m\u00ef\u00bf\u00bdtarens funktion. Vill du uppdatera urets funktion med m\u00ef\u00bf\u00bdtarens? ", 6);
                }
                if (caseData.getForcedType(6) == 2) {
                    caseClock.setFunctionId(functionId);
                }
            }
        }
    }

    /**
     * Resolves the meter function after the change. The original meter's function is kept unless a
     * saved CHANGED or NEW meter exists. Otherwise the order is: the function of the CHANGED meter
     * entered as replacement, then the NEW meter's function, then the CHANGED meter's own
     * function, then the original one. Only the first ORIGINAL and first NEW meters are
     * considered.
     */
    protected String getNewFunctionId(InstallationChangeCase caseData) throws ApplicationException {
        CaseMeterInfoData originalMeter = null;
        CaseMeterInfoData changedMeter = null;
        CaseMeterInfoData newMeter = null;
        if ((caseData.getCaseMeterList("ORIGINAL") != null) && (caseData.getCaseMeterList("ORIGINAL").size() > 0)) {
            originalMeter = (CaseMeterInfoData) caseData.getCaseMeterList("ORIGINAL").get(0);
        }
        if ((caseData.getCaseMeterList("CHANGED") != null) && (caseData.getCaseMeterList("CHANGED").size() > 0)) {
            changedMeter = caseData.getCaseMeter("CHANGED", originalMeter.getMeterno());
        }
        if ((caseData.getCaseMeterList("NEW") != null) && (caseData.getCaseMeterList("NEW").size() > 0)) {
            newMeter = (CaseMeterInfoData) caseData.getCaseMeterList("NEW").get(0);
        }
        String oldFunctionId = null;
        if (originalMeter != null) {
            oldFunctionId = originalMeter.getFunctionId();
        }
        if (oldFunctionId != null) {
            if ((changedMeter != null) && (changedMeter.getCaseMeterInfoId() != null) && (!changedMeter.getCaseMeterInfoId().equals("")) || ((newMeter != null) && (newMeter.getCaseMeterInfoId() != null) && (!newMeter.getCaseMeterInfoId().equals("")))) {
            } else {
                return oldFunctionId;
            }
        }
        if (changedMeter != null) {
            if ((changedMeter.getNewMeterno() != null) && (!changedMeter.getNewMeterno().equals(""))) {
                String functionFromChanged = caseData.getCaseMeter("CHANGED", changedMeter.getNewMeterno()).getFunctionId();
                String functionFromNew = "";
                if (newMeter != null) {
                    functionFromNew = newMeter.getFunctionId();
                }
                // A blank function on the replacement meter falls back to the NEW meter. That
                // gives an empty string when there is no NEW meter.
                if (StringUtil.isBlank(functionFromChanged)) {
                    return functionFromNew;
                }
                return caseData.getCaseMeter("CHANGED", changedMeter.getNewMeterno()).getFunctionId();
            }
            String newFunctionId = changedMeter.getFunctionId();
            if ((newFunctionId == null) || (newFunctionId.equals(""))) {
                return oldFunctionId;
            }
            return newFunctionId;
        }
        if (newMeter != null) {
            return newMeter.getFunctionId();
        }
        // Reached only when there is neither a CHANGED nor a NEW meter and the original function
        // could not be used.
        throw new LogicException("Kan ej r\u00ef\u00bf\u00bdkna ut nytt funktionsID pga att m\u00ef\u00bf\u00bdtare saknas");
    }
}

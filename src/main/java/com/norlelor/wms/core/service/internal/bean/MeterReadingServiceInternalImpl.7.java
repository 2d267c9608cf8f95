package com.norlelor.wms.core.service.internal.bean;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableCalculatedMeterReadingException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.command.MeterCorrectionCaseCommand;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.DeprecatedMeterReadingCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import java.util.Vector;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingUtils;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.util.MeterReadingUtil;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ACSCacheManager;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

@Stateless(name = "ejb3/MeterReadingService")
@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
public class MeterReadingServiceInternalImpl implements MeterReadingService {

    @Resource
    SessionContext sessionContext;

    @EJB(beanName = "ImportsManagerBean", name = "ejb/ImportsManagerBeanLocal", beanInterface = ImportsManagerHomeLocal.class)
    ImportsManagerHomeLocal importsManagerHome;

    @EJB(beanName = "CaseHandlingServiceBean", name = "ejb/CaseHandlingServiceBeanLocal", beanInterface = CaseHandlingServiceHomeLocal.class)
    CaseHandlingServiceHomeLocal caseHandlingServiceHome;

    @EJB(beanName = "InstallationServiceBean", name = "ejb/InstallationServiceBeanLocal", beanInterface = InstallationServiceHomeLocal.class)
    InstallationServiceHomeLocal installationServiceHome;

    private MeterReadingVO doSaveMeterReading(MeterReadingVO mrVO, boolean doRollback,
            boolean sendReadingToEDMS, boolean saveReading) throws ApplicationException {
        try {
            // Creator is always overwritten with the caller; the external system name is set only
            // when blank.
            mrVO.setCreatedBy(sessionContext.getCallerPrincipal().getName());
            if (StringUtil.isBlank(mrVO.getExternalSystemName())) {
                mrVO.setExternalSystemName(sessionContext.getCallerPrincipal().getName());
            }

            // Check if Installationid exist
            if (mrVO.getInstallationId() != null) {
                InstallationServiceLocal instService = getInstallationService();

                InstallationBeanData installationData = null;

                // Look up the installation; resolve the network when it is missing
                if (StringUtil.isBlank(mrVO.getNetwork())) {
                    InstallationBeanData installationSearchFilter = new InstallationBeanData();
                    installationSearchFilter.setIInstallationId(mrVO.getInstallationId());
                    Vector instVector = instService.getInstallationByInstallationId(installationSearchFilter);
                    // Exactly one match is required; zero or several raise a ParameterException
                    // naming the id. The network in the message is still blank at that point.
                    if (instVector.size() == 1) {
                        installationData = (InstallationBeanData) instVector.get(0);
                        mrVO.setNetwork(installationData.getINetwork());
                    } else {
                        if (instVector.size() == 0) {
                            throw new ParameterException("Hittar inte en anl\u00e4ggning med id " + "'" + mrVO.getInstallationId() + "' och network '" + mrVO.getNetwork() + "'.");
                        } else if (instVector.size() > 1) {
                            throw new ParameterException("Hittar fler \u00e4n en anl\u00e4ggning med id " + "'" + mrVO.getInstallationId() + "' och network '" + mrVO.getNetwork() + "'.");
                        }
                    }
                } else {
                    installationData = instService.getInstallation(mrVO.getInstallationId(), mrVO.getNetwork());
                }

                // check privileges
                if ("3".equals(installationData.getIReadingMethod())) {
                    ACSCacheManager acsCacheManager = ACSCacheManager.getInstance();
                    if (!acsCacheManager.checkPrivilegesForUser(sessionContext.getCallerPrincipal().getName(), "Int\u00e4kts\u00e4renden - Avl\u00e4sning-Ackord", 2)) {
                        throw new LogicException("Beh\u00f6righet saknas f\u00f6r att registrera en m\u00e4tarst\u00e4llning p\u00e5 en Ackordsm\u00e4tt anl\u00e4ggning!");
                    }
                }

                // Check InstallationsStatus
                if (InstallationStatusLangComparator.compare(installationData.getIStatus(), "Completed")) {
                    throw new LogicException("F\u00e5r inte registrera en m\u00e4tarst\u00e4llning p\u00e5 en anl\u00e4ggning som \u00e4r Avslutad.");
                }

                if (StringUtil.isBlank(mrVO.getReadDt())) {
                    throw new ParameterException("Obligatorisk parameter avl.datum saknas");
                } else {
                    try {
                        // The read date is normalised by XDINUtil then parsed; any unparsable
                        // value is reported as a parameter error, not an unexpected failure.
                        mrVO.setReadDateTime(DateUtil.parseSimpleDate(XDINUtil.formatDate(mrVO.getReadDt())));
                    } catch (NotValidDateException e) {
                        throw new ParameterException("Avl.datum \u00e4r felaktigt ifyllt");
                    }

                }

                // Get MeasurandInfo
                if (StringUtil.isBlank(mrVO.getMeasurandId())) {
                    getInstMeasurandInfo(mrVO);
                }

                // An LL counter number without an LL measurand: the LL measurand is looked up on a
                // fresh VO so the HL measurand already on mrVO is left untouched.
                if (!StringUtil.isBlank(mrVO.getCounterNoLL())
                        && StringUtil.isBlank(mrVO.getMeasurandIdLL())) {
                    MeterReadingVO mrVOTemp = new MeterReadingVO();
                    mrVOTemp.setInstallationId(mrVO.getInstallationId());
                    getInstMeasurandInfo(mrVOTemp);
                    mrVO.setMeasurandIdLL(mrVOTemp.getMeasurandIdLL());
                }

                // Get MeterInfo
                if (StringUtil.isBlank(mrVO.getMeterTimeFrame())
                        || StringUtil.isBlank(mrVO.getMeterTimeFrameLL())
                        || StringUtil.isBlank(mrVO.getMeterNo())) {
                    CompositeMeterReadingVO compVO = getCompositeMeterReadingVO(mrVO.getInstallationId(), mrVO.getNetwork());
                    if (compVO != null) {
                        if (StringUtil.isBlank(mrVO.getMeterTimeFrame())
                                && compVO.getFunctionCounters().get("1") != null) {
                            String meterTimeFrame = ((FunctionCounterVO) compVO.getFunctionCounters().get("1")).getCountersBean().getCouCounterCode();
                            mrVO.setMeterTimeFrame(meterTimeFrame);
                        }
                        if (StringUtil.isBlank(mrVO.getMeterTimeFrameLL())
                                && compVO.getFunctionCounters().get("2") != null) {
                            String meterTimeFrameLL = ((FunctionCounterVO) compVO.getFunctionCounters().get("2")).getCountersBean().getCouCounterCode();
                            mrVO.setMeterTimeFrameLL(meterTimeFrameLL);
                        }
                        if (StringUtil.isBlank(mrVO.getMeterNo()) && compVO.getInstMeterBean() != null) {
                            mrVO.setMeterNo(compVO.getInstMeterBean().getImMeterNo());
                        }
                    }
                }

                // Two measurands mean two counters, so both readings are required unless the type
                // is B, where readings are estimated.
                if (!StringUtil.isBlank(mrVO.getMeasurandId()) && !StringUtil.isBlank(mrVO.getMeasurandIdLL()) && !"B".equalsIgnoreCase(mrVO.getIdReadingType())) {
                    if (StringUtil.isBlank(mrVO.getMeterReading())
                            || StringUtil.isBlank(mrVO.getMeterReadingLL())) {
                        Vector<String> missingReadingErr = new Vector<String>(1);
                        missingReadingErr.add("M\u00e4taren har tv\u00e5 r\u00e4kneverk. \\nVid registrering av" + " m\u00e4tarst\u00e4llning m\u00e5ste st\u00e4llning " + "\\nregistreras p\u00e5 b\u00e4gge r\u00e4kneverken.");
                        throw new ParameterException(missingReadingErr);
                    }
                }

                MeterReadingVO mrVOTmp = new MeterReadingVO();
                mrVOTmp.setMeasurandId(mrVO.getMeasurandId());
                mrVOTmp.setMeasurandIdLL(mrVO.getMeasurandIdLL());

                mrVOTmp = getMeasurandInfo(mrVOTmp);
                // A null measurand lookup ends the save silently with a null result; callers that
                // return the method's result pass that null on.
                if (mrVOTmp == null) {
                    return null;
                }
                mrVO.setCapacity(mrVOTmp.getCapacity());
                mrVO.setConstant(mrVOTmp.getConstant());
                mrVO.setOldMeterReading(mrVOTmp.getOldMeterReading());
                mrVO.setOldMeterReadingLL(mrVOTmp.getOldMeterReadingLL());
                mrVO.setOldReadDateTime(mrVOTmp.getOldReadDateTime());
                // Reason 1 is the default when no meter reason is given.
                if (StringUtil.isBlank(mrVO.getIdMeterReason())) {
                    mrVO.setIdMeterReason("1");
                }

                boolean runUpdateCases = true;

                // Type C readings skip validation and saving entirely and go straight to case
                // updates.
                if (!"C".equalsIgnoreCase(mrVO.getIdReadingType())) {
                    if (MeterReadingUtil.getSendReadingToEDMSForValidation(mrVO, installationData)) {

                        if ("B".equalsIgnoreCase(mrVO.getIdReadingType())) {
                            // Type B readings are estimated before sending so EDMS gets the
                            // calculated HL/LL values; the save flag N is set first, before the
                            // estimation call.
                            mrVO.setSaveFlag("N");
                            MeterReadingEstimationVO calculatedReading = saveCalculatedMeterReading(mrVO);
                            if (calculatedReading != null) {
                                mrVO.setMeterReading(calculatedReading.getMeterReadingHL());
                                mrVO.setMeterReadingLL(calculatedReading.getMeterReadingLL());
                            }
                        }

                        if (sendReadingToEDMS) {
                            sendReadingToEDMS(mrVO);
                        }
                        // With saveReading false the method stops here after sending to EDMS, so
                        // nothing below (correction cases, validation, newMeterReading, case
                        // updates, Elegans) runs for readings routed to EDMS validation. All
                        // public entry points shown pass false.
                        if (!saveReading) {
                            return mrVO;
                        }
                    }

                    // Correction case handling applies only to non-hourly installations, when
                    // validation is not S, and only for start or end readings. Validation flag Y
                    // forces the reading through the command, and an unreasonable result is passed
                    // to the command as a flag instead of failing.
                    if (!InstallationUtil.isHourlyRead(installationData) && !"S".equals(mrVO.getIgnoreValidation()) && MeterReadingUtil.isStartOrEndReading(mrVO)) {
                        // check for correction case

                        final boolean forceCorrectionCaseFlagSet = "Y".equals(mrVO.getIgnoreValidation());

                        MeterCorrectionCaseCommand command = (MeterCorrectionCaseCommand) WMSEJBCommandBase.getInstance(MeterCorrectionCaseCommand.class, sessionContext);
                        command.validationData(mrVO.getInstallationId(), mrVO);
                        command.setForceReading(forceCorrectionCaseFlagSet);
                        try {
                            validateMeterReading(mrVO);
                        } catch (UnreasonableMeterReadingException umre) {
                            command.setUnreasonable(true);
                        }
                        command = (MeterCorrectionCaseCommand) command.execute();

                        // An active correction case takes over the reading; the command's reading
                        // is returned and no save, case update or Elegans call follows.
                        if (command.hasActiveCorrectionCase()) {
                            return command.getMeterReading();
                        }
                    }

                    if ("B".equalsIgnoreCase(mrVO.getIdReadingType())) {
                        MeterReadingEstimationVO calculatedReading = saveCalculatedMeterReading(mrVO);
                        // Identity comparison against the DAO's shared empty marker: when
                        // estimation produced nothing, no cases are updated for this reading.
                        if (calculatedReading == MeasurandDAO.READING_ESTIMATION_EMTPY) {
                            runUpdateCases = false;
                        }
                    } else if (!InstallationUtil.isHourlyRead(installationData)
                            && ("Y".equals(mrVO.getIgnoreValidation()) || "S".equals(mrVO.getIgnoreValidation()))) {
                        try {
                            // Available only for non-hourly installations
                            validateMeterReading(mrVO);
                        } catch (UnreasonableCalculatedMeterReadingException ucmre) {
                            BaseLogHandler.info(getClass().getName(), "doSaveMeterReading", "UnreasonableCalculatedMeterReadingException thrown. Creating Reclaculation errand.");

                            DeprecatedMeterReadingCase newCaseData = (DeprecatedMeterReadingCase) CaseDataFactory.getInstance().getCaseData(213);
                            newCaseData.setInstallationId(mrVO.getInstallationId());
                            newCaseData.setNetwork(mrVO.getNetwork());
                            newCaseData.setMeterReading(mrVO);
                            newCaseData.setCaseDateTime(mrVO.getReadDateTime());
                            newCaseData.setDistrictId(installationData.getIDistrict());
                            getCaseHandlingService().updateOrCreateCase(newCaseData);
                            return mrVO;
                        } catch (UnreasonableMeterReadingException umre) {

                            if (umre.getReasonableLevel() == 1) {

                                if (AmmUtil.isAmmInstallation(installationData) && MeterReadingUtil.isStartOrEndReading(mrVO)) {
                                    throw new UnreasonableMeterReadingException(umre.getMessage(),
                                            umre.getReasonableLevel(),
                                            umre.getReasonableLevelHL(),
                                            umre.getReasonableLevelLL());

                                }

                                // For mass imports where both HL and LL are unreasonable, try the readings
                                // with HL and LL swapped before creating a case
                                boolean createCase = true;

                                if (mrVO.isMassImport() && !StringUtil.isBlank(mrVO.getMeasurandId())
                                        && !StringUtil.isBlank(mrVO.getMeasurandIdLL())
                                        && umre.getReasonableLevelHL() == 1 && umre.getReasonableLevelLL() == 1) {
                                    // Swapping is tried only for mass imports with two measurands
                                    // where both counters scored level 1; if the swapped copy
                                    // validates it replaces mrVO for the save, otherwise a case is
                                    // created with the original order.
                                    MeterReadingVO mrVOswaped = (MeterReadingVO) mrVO.clone();
                                    mrVOswaped.setMeterReading(mrVO.getMeterReadingLL());
                                    mrVOswaped.setMeterReadingLL(mrVO.getMeterReading());

                                    try {
                                        validateMeterReading(mrVOswaped);
                                        mrVO = mrVOswaped;
                                        createCase = false;
                                        BaseLogHandler.debug(getClass().getName(), "doSaveMeterReading", "Swapping meter readings of HL & LL [" + mrVOswaped.getMeterReading() + ", " + mrVOswaped.getMeterReadingLL() + "]");
                                    } catch (UnreasonableMeterReadingException umre2) {
                                        // Swapping didn't help
                                        createCase = true;
                                    }
                                }

                                if (createCase) {
                                    // add HL and LL instMeasurandIds
                                    mrVO = getInstMeasurandInfo(mrVO);

                                    // Create a case with data from meterReading
                                    CompositeCaseVO caseVO = MeterReadingUtils.populateUnreasonableMeterReadingCase(mrVO, umre.getMessage());
                                    CaseMeterReadingBeanData cmrDataLL = caseVO.getCaseMeterReadingBeanDataLL();

                                    createUnreasonableMeterReadingCase(caseVO, cmrDataLL, mrVO);
                                    mrVO.setResultingUnreasonableCaseId(caseVO.getCaseBeanData().getCaseId());
                                    return mrVO;
                                }
                            }
                        }

                        newMeterReading(mrVO, doRollback);
                    } else {
                        newMeterReading(mrVO, doRollback);
                    }
                }

                // Skipped only for type B readings with an empty estimation; all other paths that
                // reach here update cases in the current transaction.
                if (runUpdateCases) {
                    importsManagerHome.create().updateCasesInTheSameTX(mrVO);
                }


                // Mass imports skip the Elegans call; otherwise the external reader sign is
                // preferred over the caller as Elegans user.
                if (!mrVO.isMassImport()) {
                    String usernameToUseAgainstElegans;
                    if (!StringUtil.isBlank(mrVO.getExternalReadBySign())) {
                        usernameToUseAgainstElegans = mrVO.getExternalReadBySign();
                    } else {
                        usernameToUseAgainstElegans = sessionContext.getCallerPrincipal().getName();
                    }
                    ElegansControllerFactory.getDefaultController(usernameToUseAgainstElegans).saveActionsOnInstallations(mrVO.getInstallationId(), null);
                }
            }
            return mrVO;
        } catch (LogicException le) {
            throw le;
        } catch (ConstraintException ce) {
            BaseLogHandler.error("com.norlelor.wms.core.service.internal.bean.MeterReadingServiceInternalImpl", false, ce);
            // A blank error message takes the raw exception message; an existing one gets the
            // parsed message prepended unless already contained. Parser failures are logged only,
            // so the original exception is still rethrown.
            if (StringUtil.isBlank(mrVO.getErrorMsg())) {
                mrVO.setErrorMsg(ce.getMessage());
            } else {
                try {
                    String message = ExceptionParser.parse(ce).getMessage();
                    if (!mrVO.getErrorMsg().contains(message)) {
                        mrVO.setErrorMsg(message + " " + mrVO.getErrorMsg());
                    }
                } catch (Exception e) {
                    BaseLogHandler.error("com.norlelor.wms.core.service.internal.bean.MeterReadingServiceInternalImpl", false, e);
                }
            }
            if (StringUtil.isBlank(mrVO.getErrorMsgLL())) {
                mrVO.setErrorMsgLL(ce.getMessage());
            } else {
                try {
                    String message = ExceptionParser.parse(ce).getMessage();
                    if (!mrVO.getErrorMsgLL().contains(message)) {
                        mrVO.setErrorMsgLL(message + " " + mrVO.getErrorMsgLL());
                    }
                } catch (Exception e) {
                    BaseLogHandler.error("com.norlelor.wms.core.service.internal.bean.MeterReadingServiceInternalImpl", false, e);
                }
            }
            throw ce;
        } catch (BackendException e) {
            throw e;
        } catch (Exception hfe) {
            BaseLogHandler.error("com.norlelor.wms.core.service.internal.bean.MeterReadingServiceInternalImpl", false, hfe);
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r m\u00e4tarst\u00e4llning skulle sparas.",
                    "Applikationsfel", getClass().getName() + ".doSaveMeterReading()", "KSS", hfe);
        }
    }

    public InstallationServiceLocal getInstallationService() throws CreateException {
        return installationServiceHome.create();
    }

    public CaseHandlingServiceLocal getCaseHandlingService() throws CreateException {
        return caseHandlingServiceHome.create();
    }

    /**
     * Fills a missing reader sign with the caller and a missing EDMS reading type from the reading
     * type before sending; both changes stay on mrVO.
     */
    public void sendReadingToEDMS(MeterReadingVO mrVO) throws Exception {
        // Send reading to EDMS for validation
        if (StringUtil.isBlank(mrVO.getExternalReadBySign())) {
            mrVO.setExternalReadBySign(sessionContext.getCallerPrincipal().getName());
        }
        if (StringUtil.isBlank(mrVO.getEdmsReadingType())) {
            mrVO.setEdmsReadingType(MeterReadingUtil.getEDMSReadingType(mrVO.getIdReadingType()));
        }
        com.lannezo.wms.integration.services.MeterReadingService edmsService = SimpleContainer.getObject(com.lannezo.wms.integration.services.MeterReadingService.class);
        edmsService.sendMeterReadingForValidation(mrVO);
    }

    /**
     * Joins the caller's transaction; doRollback is true here, unlike the WithoutRollback
     * variants.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    public MeterReadingVO saveImportedMeterReading(MeterReadingVO mrVO, boolean sendReadingToEDMS)
            throws ApplicationException {
        // The return value of doSaveMeterReading is ignored; callers get the same mrVO back even
        // when the inner call returned early with null, a correction case reading, or before
        // saving, so any replacement object (such as the swapped HL/LL copy) is not what this
        // method returns.
        doSaveMeterReading(mrVO, true, sendReadingToEDMS, false);
        return mrVO;
    }

    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public MeterReadingVO saveImportedMeterReadingInNewTransaction(MeterReadingVO mrVO) throws ApplicationException {
        doSaveMeterReading(mrVO, true, true, false);
        return mrVO;
    }

    /**
     * Runs in its own transaction and marks it for rollback on any failure, so nothing this call
     * wrote is committed. The saveAfterSentToEMDS argument is not used.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public MeterReadingVO saveImportedMeterReadingWithoutRollback(MeterReadingVO mrVO, boolean saveAfterSentToEMDS)
            throws ClientException, ConstraintException {
        try {
            return doSaveMeterReading(mrVO, false, true, false);
        } catch (ConstraintException ce) {
            sessionContext.setRollbackOnly();
            throw ce;
        } catch (Exception hfe) {
            sessionContext.setRollbackOnly();
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r m\u00e4tarst\u00e4llning skulle sparas i egen transaktion.",
                    "Applikationsfel", getClass().getName() + ".saveMeterReadingWithoutRollback()",
                    "FOCUS", hfe);
        }
    }

    /**
     * Own transaction without explicit rollback marking; LogicException and ConstraintException
     * pass through, the rest is wrapped.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public MeterReadingVO saveImportedMeterReadingWithoutRollback(MeterReadingVO mrVO)
            throws ClientException, ConstraintException {
        try {
            return doSaveMeterReading(mrVO, false, true, false);
        } catch (LogicException le) {
            throw le;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception hfe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r m\u00e4tarst\u00e4llning skulle sparas i egen transaktion.",
                    "Applikationsfel", getClass().getName() + ".saveMeterReadingWithoutRollback()",
                    "FOCUS", hfe);
        }
    }

    /**
     * Same as the variant above but inside the caller's transaction, so a failure here affects the
     * caller's work.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    public MeterReadingVO saveImportedMeterReadingWithoutRollbackAndNoNewTx(MeterReadingVO mrVO)
            throws ClientException, ConstraintException {
        try {
            return doSaveMeterReading(mrVO, false, true, false);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception hfe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r m\u00e4tarst\u00e4llning skulle sparas i egen transaktion.",
                    "Applikationsfel", getClass().getName() + ".saveMeterReadingWithoutRollback()",
                    "FOCUS", hfe);
        }
    }
}

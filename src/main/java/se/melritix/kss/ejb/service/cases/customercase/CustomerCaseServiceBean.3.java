package se.melritix.kss.ejb.service.cases.customercase;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import java.util.Collection;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * CustomerCaseServiceBean is a session bean that handles customer case services.
 */
public class CustomerCaseServiceBean implements SessionBean {
    public SessionContext objCtxt;

/**
	 * Beräknar avflyttningsavläsningen för ett ärende om sådan inte redan registrerats.
	 * Ärendet utgörs av ett ärende för en befintlig anläggning (ccvoAv) och eventuellt
	 * ett ärende för en anläggning som skall övertas (ccvoIn).
	 * 
	 * @param ccvoAv ärendet som gäller avflyttning från anläggningen
	 * @param ccvoIn ärendet som gäller tillflyttning till anläggningen
	 * @param mrvo Avläsningens attribut
	 * @return boolean: true om avläsning kunde skapas eller redan fanns, annars false
	 */
    private boolean calculateMeterReading(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn, MeterReadingVO mrvo) throws ApplicationException {
        boolean calculate = false;
        String datum_txt = null;
        try {
            CaseServiceLocal caseService = getCaseService();
            //Ta fram senaste avläsningsdatum
            MeterReadingVO mr = new MeterReadingVO();
            mr.setInstallationId(ccvoAv.getInstallationBeanData().getIInstallationId());
            mr.setNetwork(ccvoAv.getInstallationBeanData().getINetwork());
            //vi behöver veta vilket mätvärde som ska avläsas i samband med ärendet
            mr = getMeterInfo(mr);
            // The latest reading is only fetched when getMeterInfo returned a non-empty measurand
            // id. Without it, mr keeps only installation id and network, and "not found" is just
            // logged.
            if (mr.getMeasurandId() != null && !mr.getMeasurandId().equals("")) {
                try {
                    getLatestMeterReading(mr);
                } catch (ObjectNotFoundException dnfe) {
                    BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + objCtxt.getCallerPrincipal().getName() + ") CustomerCaseServiceBean.loadInstCustMeter, DataNotFoundException after trying to get latest meter reading.");
                }
            }
            if (!meterReadingExist(ccvoAv.getCaseBeanData())) {
                ImportsManagerLocal importsService = getImportsService();
                try {
                    // A case dated before the latest registered reading cannot carry a reading on
                    // its own date. The reading is then placed on the latest reading's date as
                    // type "C". Otherwise it goes on the case date as type "B". For example, a
                    // case dated the 3rd against a latest reading on the 10th is saved on the
                    // 10th.
                    if (KSSUtil.formatStringToDate(ccvoAv.getCaseBeanData().getCaseDate()).before(KSSUtil.formatStringToDate(mr.getReadDt()))) {
                        //spara avläsning med senaste avläsningens datum
                        mrvo.setReadDateTime(mr.getReadDateTime());
                        //Orsak till avläsning = Regleringsavläsning
                        mrvo.setIdMeterReason("2");
                        //C = KSS-avläsning,"C" anger att avläsning skett i samband med regleringsärende i KSS.
                        mrvo.setIdReadingType("C");
                        importsService.saveMeterReading(mrvo, true);
                    } else {
                        //spara avläsning med ärendets datum
                        mrvo.setReadDateTime(ccvoAv.getCaseBeanData().getCaseDateTime());
                        //Orsak till avläsning = Regleringsavläsning
                        mrvo.setIdMeterReason("2");
                        //B = Försäljningsavläsning, KSS-kod "B" = Stopp/Leverantörsbyte i Clockwork
                        //"B" anger att anläggningen/kunden byts ut emot annan anläggning / kund.
                        mrvo.setIdReadingType("B");
                        importsService.saveMeterReading(mrvo, true);
                    }
                    calculate = true;
                    // The move-out is activated only after the reading has been saved. If
                    // saveMeterReading throws, activateMoveOut is never reached.
                    activateMoveOut(ccvoAv);
                } catch (EJBException ejbe) {
                    //BUSINESS RULE/CLOCKWORK EXCEPTION:
                    ApplicationException appe = ExceptionParser.parse(ejbe);
                    throw appe;
                } catch (ConstraintException ce) {
                    // This marks the container transaction for rollback before rethrowing, so the
                    // reading saved in this call is not committed. The outer ConstraintException
                    // handler only logs and rethrows.
                    objCtxt.setRollbackOnly();
                    throw ce;
                } catch (Exception ce) {
                    BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, this.getClass().getName() + ": " + ce.getMessage());
                    throw new EJBException(ce);
                }
            } else {
                TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();
                datum_txt = getCurrentDateAsString();
                // The outgoing case already has a reading, so none is saved. Timestamp "27" gets
                // the current date and the caller's name instead. The move-out is still activated,
                // as on the save path.
                caseService.setTimeStampValue("27", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbdAv);
                activateMoveOut(ccvoAv);
            }
            // The incoming case is optional. It is only handled when it carries a non-empty case
            // id.
            if (ccvoIn.getCaseBeanData() != null && ccvoIn.getCaseBeanData().getCaseId() != null && !ccvoIn.getCaseBeanData().getCaseId().equals("")) {
                // A reading for the incoming case is only worked out when the outgoing case did
                // not already produce one in this call. With that guard, one call saves at most
                // one reading per transfer.
                if (!calculate && !meterReadingExist(ccvoIn.getCaseBeanData())) {
                    //kontrollera om det finns en avläsning dagen före ärendedatumet
                    ccvoIn.getCaseBeanData().setCaseDateTime(DateUtil.rollDays(ccvoIn.getCaseBeanData().getCaseDateTime(), -1));
                    if (meterReadingExist(ccvoIn.getCaseBeanData())) {
                        ImportsManagerLocal importsService = getImportsService();
                        try {
                            mrvo.setReadDateTime(ccvoIn.getCaseBeanData().getCaseDateTime());
                            //Orsak till avläsning = Regleringsavläsning
                            mrvo.setIdMeterReason("2");
                            //C = KSS-avläsning,"C" anger att avläsning skett i samband med regleringsärende i KSS.
                            mrvo.setIdReadingType("C");
                            importsService.saveMeterReading(mrvo, true);
                            calculate = true;
                        } catch (EJBException ejbe) {
                            //BUSINESS RULE/CLOCKWORK EXCEPTION:
                            ApplicationException appe = ExceptionParser.parse(ejbe);
                            throw appe;
                        } catch (ConstraintException ce) {
                            objCtxt.setRollbackOnly();
                            throw ce;
                        } catch (Exception ce) {
                            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, this.getClass().getName() + ": " + ce.getMessage());
                            throw new EJBException(ce);
                        }
                        // This restores the incoming case's date after the reading was saved on
                        // the shifted day. The saved reading keeps the earlier date because it was
                        // copied into mrvo before the roll-forward.
                        ccvoIn.getCaseBeanData().setCaseDateTime(DateUtil.rollDays(ccvoIn.getCaseBeanData().getCaseDateTime(), 1));
                    } else {
                        ImportsManagerLocal importsService = getImportsService();
                        // The date is rolled back to the original case date before the
                        // before/after comparison, so the comparison and a type "B" reading use
                        // the real case date.
                        ccvoIn.getCaseBeanData().setCaseDateTime(DateUtil.rollDays(ccvoIn.getCaseBeanData().getCaseDateTime(), 1));
                        try {
                            if (KSSUtil.formatStringToDate(ccvoIn.getCaseBeanData().getCaseDate()).before(KSSUtil.formatStringToDate(mr.getReadDt()))) {
                                //spara avläsning med senaste avläsningens datum
                                mrvo.setReadDateTime(mr.getReadDateTime());
                                //Orsak till avläsning = Regleringsavläsning
                                mrvo.setIdMeterReason("2");
                                //C = KSS-avläsning,"C" anger att avläsning skett i samband med regleringsärende i KSS.
                                mrvo.setIdReadingType("C");
                                importsService.saveMeterReading(mrvo, true);
                                calculate = true;
                            } else {
                                //spara avläsning med ärendets datum
                                mrvo.setReadDateTime(ccvoIn.getCaseBeanData().getCaseDateTime());
                                //Orsak till avläsning = Regleringsavläsning
                                mrvo.setIdMeterReason("2");
                                //B = Försäljningsavläsning, KSS-kod "B" = Stopp/Leverantörsbyte i Clockwork
                                //"B" anger att anläggningen/kunden byts ut emot annan anläggning / kund.
                                mrvo.setIdReadingType("B");
                                importsService.saveMeterReading(mrvo, true);
                                calculate = true;
                            }
                        } catch (EJBException ejbe) {
                            //BUSINESS RULE/CLOCKWORK EXCEPTION:
                            ApplicationException appe = ExceptionParser.parse(ejbe);
                            throw appe;
                        } catch (ConstraintException ce) {
                            objCtxt.setRollbackOnly();
                            throw ce;
                        } catch (Exception ce) {
                            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, this.getClass().getName() + ": " + ce.getMessage());
                            throw new EJBException(ce);
                        }
                    }
                } else {
                    TimeStampBeanData tsbdIn = ccvoIn.getTimestamp();
                    datum_txt = getCurrentDateAsString();
                    // An incoming case that already has a reading, or that follows a saved
                    // outgoing reading, gets timestamp "27" with the current date. It also counts
                    // as success even though nothing new was saved here.
                    caseService.setTimeStampValue("27", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbdIn);
                    calculate = true;
                }
            }
            // This is true when a reading was saved in this call, or when the incoming branch set
            // timestamp "27". It stays false when only the outgoing case already had a reading and
            // there is no incoming case.
            return calculate;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, "ConstraintException " + ce.getClass().getName());
            throw ce;
        } catch (BackendException be) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, "BackendException " + be.getClass().getName());
            throw be;
        } catch (Exception ce) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
	 * Aktiverar avflyttning för en anläggning i samband med försäljningsärende
	 * @param ccvoAv Ärendets attribut
	 */
    private void activateMoveOut(CompositeCustomerCaseVO ccvoAv) throws ApplicationException {
        TimeStampVO vo = null;
        String datum_txt = null;
        InstTariffBeanData instTariffData = null;
        ProductBeanData tariffData = null;
        EJBHomeFactory hFact = null;
        try {
            CaseServiceLocal caseService = getCaseService();
            TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();
            String externalSignature = ccvoAv.getCaseBeanData().getExternalSignature();
            if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0) {
                vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("84");
                // Nothing below runs unless timestamp "84" has a date.
                if (vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")) {
                    vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("114");
                    // Surveillance is flagged only while timestamp "114" exists with an empty
                    // date. Setting "114" right after means a repeated call does not flag the
                    // installation again.
                    if (vo != null && vo.getTimeStampDate() != null && vo.getTimeStampDate().equals("")) {
                        ElegansController elegans = ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal().getName());
                        //flagga anläggningen för övervakning
                        elegans.creDelSurveillance(ccvoAv.getCaseBeanData());
                        datum_txt = getCurrentDateAsString();
                        // The external signature is preferred as the signer of timestamp "114".
                        // The logged-in caller is used only when the signature is null or empty.
                        if (externalSignature != null && !externalSignature.equals("")) {
                            caseService.setTimeStampValue("114", externalSignature, datum_txt, tsbdAv);
                        } else {
                            caseService.setTimeStampValue("114", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbdAv);
                        }
                    }
                    //kolla om det finns någon nätavgift
                    instTariffData = getInstTariff(ccvoAv.getCaseBeanData().getIInstallationId(), ccvoAv.getCaseBeanData().getINetwork());
                    // Without a linked tariff id, the product lookup and the owner move are
                    // skipped entirely.
                    if (instTariffData != null && instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals("")) {
                        hFact = EJBHomeFactory.getFactory();
                        // This uses a local EJB lookup through the component environment name. The
                        // name must match the bean's reference declaration.
                        ProductServiceLocal pService = ((ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
                        try {
                            tariffData = pService.getProduct(instTariffData.getItTariffId());
                            //flytta ägare om produktens debiteringssystem är "0" och tidsstämpel 237 är satt
                            vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("237");
                            // The owner is moved only when the tariff product's debit system id is
                            // "0" and timestamp "237" has a non-empty date. Both conditions are
                            // required.
                            if (tariffData.getPrDebitSystemId() != null && tariffData.getPrDebitSystemId().equals("0") && vo != null && vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")) {
                                moveOwnerFromInstallation(ccvoAv.getCaseBeanData(), tsbdAv);
                            }
                        } catch (ObjectNotFoundException oex) {
                        }
                    }
                }
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, "ConstraintException " + ce.getClass().getName());
            throw ce;
        } catch (BackendException be) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, "BackendException " + be.getClass().getName());
            throw be;
        } catch (Exception ce) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
	 * Retrieves the installation tariff from the underlying database. If the installation is not
	 * linked to a tariff null is returned.
	 *
	 * @return the installtion tariff.
	 */
    private InstTariffBeanData getInstTariff(String iInstallationId, String iNetwork) throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
            InstTariffBeanData itBean = new InstTariffBeanData();
            try {
                itBean.setItInstallationId(iInstallationId);
                itBean.setItNetwork(iNetwork);
                // This returns the tariff link for the installation id and network pair.
                return cService.findInstTariffByData(itBean);
            } catch (ObjectNotFoundException oe) {
            }
            // Reached only when findInstTariffByData reports no match. Callers must treat null as
            // "no tariff".
            return null;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            // Any other failure, except EJBException, is wrapped in a ClientException with a
            // Swedish user message.
            throw new ClientException("Ett oväntat fel uppstod när installationens koppling mot tariff skulle hämtas.", "Oväntat fel", this.getClass().getName() + ".getInstTariff()", "KSS", e);
        }
    }

    /**
	 * Kollar om det redan finns ett öppet specifikt ärende med detta anläggnings-id och nät-id 
	 * @param installationId :String anläggningens id
	 * @param network :String anläggningens nät
	 * @param caseTypeId :String ärendetyp i ärendet
	 * @return en boolean om caseTypeId finns i en db eller inte 
	 */
    private boolean checkIfCaseExist(String installationId, String network, String caseTypeId) throws ApplicationException {
        boolean retVal = false;
        CaseBeanData caseBean = new CaseBeanData();
        try {
            CaseServiceLocal caseService = getCaseService();
            caseBean = new CaseBeanData();
            caseBean.setIInstallationId(installationId);
            caseBean.setINetwork(network);
            caseBean.setCaseTypeId(caseTypeId);
            //Kolla efter befintligt ärende
            caseBean = caseService.getActiveCaseByInstallationAndCasetype(caseBean);
            // A returned case counts as existing only when its case id is non-null and non-empty,
            // so an empty placeholder bean gives false.
            if (caseBean != null && caseBean.getCaseId() != null && !caseBean.getCaseId().equals("")) {
                retVal = true;
            }
            return retVal;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
	 * Laddar anläggning och kunduppgifter med sitt senaste mätvärde.
	 * 
	 * @param ccvo ärendets grunduppgifter med installationens id
	 * @return CompositeCustomerCaseVO ärende med anläggning, kund och senaste avläsning
	 */
    public CompositeCustomerCaseVO loadInstCustMeter(CompositeCustomerCaseVO ccvo) throws ApplicationException {
        MeterReadingVO mvo = null;
        try {
            mvo = new MeterReadingVO();
            // An empty or null installation id returns the case unchanged, with no installation,
            // customer or reading loaded.
            if (ccvo.getCaseBeanData().getIInstallationId() != null && !ccvo.getCaseBeanData().getIInstallationId().equals("")) {
                //Ladda anläggningen...
                ccvo = loadInstallation(ccvo);
                //...och dess avtalsparter
                ccvo = getInstallationWithCustomer(ccvo);
                //avtalsändring kräver aktiv anläggning, utom för ärenden med status 3 eller 4
                if (!ccvo.getCaseBeanData().getStatusId().equals("3") && !ccvo.getCaseBeanData().getStatusId().equals("4") && (ccvo.getCaseBeanData().getCaseTypeId().equals("4") || ccvo.getCaseBeanData().getCaseTypeId().equals(String.valueOf(181))) && !InstallationStatusLangComparator.compare(ccvo.getInstallationBeanData().getIStatus(), "Active")) {
                    throw new LogicException("En avtalsändring får ej göras på en anläggning med status " + ccvo.getInstallationBeanData().getIStatus() + ". Ny avtalspart registreras via Återinkoppling.");
                }
                mvo.setInstallationId(ccvo.getInstallationBeanData().getIInstallationId());
                mvo.setNetwork(ccvo.getInstallationBeanData().getINetwork());
                //Ta fram senaste avläsning till aktuell anläggning
                MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
                mvo = meterReadingService.getLatestMeterReading(mvo.getInstallationId(), mvo.getNetwork());
                // A missing latest reading is not an error. The case is returned without an old
                // reading set.
                if (mvo == null) {
                    BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + objCtxt.getCallerPrincipal().getName() + ") CustomerCaseServiceBean.loadInstCustMeter, DataNotFoundException after trying to get latest meter reading.");
                } else {
                    ccvo.setMeterReadingVOOld(mvo);
                }
            }
            return ccvo;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, "ConstraintException " + ce.getClass().getName());
            throw ce;
        } catch (BackendException be) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, "BackendException " + be.getClass().getName());
            throw be;
        } catch (Exception ce) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
	 * Laddar anläggning
	 * 
	 * @param ccvo ärendets grunduppgifter med installationens id
	 * @return CompositeCustomerCaseVO ärende med anläggningen
	 */
    public CompositeCustomerCaseVO loadInstallation(CompositeCustomerCaseVO ccvo) throws ApplicationException {
        Collection v = null;
        try {
            CaseServiceLocal caseService = getCaseService();
            if (ccvo.getCaseBeanData().getIInstallationId() != null && !ccvo.getCaseBeanData().getIInstallationId().equals("")) {
                ccvo.getInstallationBeanData().setIInstallationId(ccvo.getCaseBeanData().getIInstallationId());
                ccvo.getInstallationBeanData().setINetwork(ccvo.getCaseBeanData().getINetwork());
                // An empty network means the installation is looked up by id alone. Exactly one
                // hit supplies the network. No hit leaves it empty, and more than one hit is
                // rejected as ambiguous. In this branch only the network is filled in, and the
                // full installation data is not loaded.
                if (ccvo.getInstallationBeanData().getINetwork().equals("")) {
                    v = caseService.findInstallationByInstallationId(ccvo.getInstallationBeanData());
                    if (v.size() == 1) {
                        InstallationLocal instLocal = (InstallationLocal) v.iterator().next();
                        String network = instLocal.getData().getINetwork();
                        ccvo.getInstallationBeanData().setINetwork(network);
                    } else if (v.size() > 1) {
                        throw new LogicException("Anläggnings id " + ccvo.getCaseBeanData().getIInstallationId() + " gav mer än en träff.");
                    }
                } else {
                    // With a known network, the installation bean is replaced by the one loaded
                    // from the case service.
                    ccvo.setInstallationBeanData(caseService.getInstallation(ccvo.getInstallationBeanData()));
                }
            }
            return ccvo;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, "ConstraintException " + ce.getClass().getName());
            throw ce;
        } catch (BackendException be) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, "BackendException " + be.getClass().getName());
            throw be;
        } catch (Exception ce) {
            BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }
}

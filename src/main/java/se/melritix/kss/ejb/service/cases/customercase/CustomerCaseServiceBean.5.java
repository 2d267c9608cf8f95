package se.melritix.kss.ejb.service.cases.customercase;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import java.util.HashMap;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.product.CompositeCaseOneTimeProduct;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CustomerCaseServiceBean implements SessionBean {

    public SessionContext objCtxt;

    public HashMap saveMoveManagement(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn, MeterReadingVO mrvo) throws ApplicationException {


        CustomerCaseServiceHomeLocal customerCaseHome = null;
        CustomerCaseServiceLocal ccBean = null;

        try {

            String externalSignature = ccvoAv.getCaseBeanData().getExternalSignature();

            /*
             *  Kollar att inflyttningen inte är tidigare än utflyttningen
             */
            if (CABControllerFactory.cabIsActiveInvoiceSystem() && (!CABControllerFactory.cabIsActiveInvoiceSystem() || !CABControllerFactory.isInTemporaryProcesses())) {
                if (ccvoAv.getCaseBeanData().getCaseDate() != null && !ccvoAv.getCaseBeanData().getCaseDate().equals("")) {
                    if (ccvoIn.getCaseBeanData().getCaseDate() != null && !ccvoIn.getCaseBeanData().getCaseDate().equals("")) {
                        // When CAB is active and not in temporary processes, a move-in on the same
                        // day as the move-out is allowed; only an earlier day is rejected. An
                        // empty new-customer id turns the check off. If either date is null or
                        // empty, no check is made.
                        if (KSSUtil.formatStringToDate(ccvoIn.getCaseBeanData().getCaseDate()).before(KSSUtil.formatStringToDate(ccvoAv.getCaseBeanData().getCaseDate())) &&
                                !ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                            throw new LogicException("Datumet för den nytecknade kunden är före slutdatum för den uppsagda kunden ");
                        }
                    }
                }
            } else {
                /*
                 *  Kollar att inflyttningen är minst en dag efter utflyttningen
                 */
                if (ccvoAv.getCaseBeanData().getCaseDate() != null && !ccvoAv.getCaseBeanData().getCaseDate().equals("")) {
                    if (ccvoIn.getCaseBeanData().getCaseDate() != null && !ccvoIn.getCaseBeanData().getCaseDate().equals("")) {
                        // Without CAB, or during temporary processes, the move-out date is rolled
                        // forward one day first. This makes a same-day move-in invalid: with
                        // move-out on day N, move-in must be on day N+1 or later.
                        if (KSSUtil.formatStringToDate(ccvoIn.getCaseBeanData().getCaseDate()).before(KSSUtil.formatStringToDate(KSSUtil.rollDateString(ccvoAv.getCaseBeanData().getCaseDate(), 1))) &&
                                !ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                            throw new LogicException("Datumet för den nytecknade kunden är före eller samma som för den uppsagda kunden ");
                        }
                    }
                }
            }

            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ContractServiceHomeLocal cHome = (ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
            ContractServiceLocal cService = cHome.create();

            // latestContract is read without a null check. Both date checks below rely on it being
            // returned.
            ContractVO latestContract = cService.getLatestContract(ccvoAv.getCaseBeanData().getIInstallationId(), ccvoAv.getCaseBeanData().getINetwork());

            /*
             * Avflyttningsdatum kontrolleras mot senaste kontraktets slut- eller startdatum
             */
            if (ccvoAv.getCaseBeanData().getCaseDate() != null && !ccvoAv.getCaseBeanData().getCaseDate().equals("") && !ccvoAv.getCaseBeanData().getStatusId().equals("3") && !ccvoAv.getCaseBeanData().getStatusId().equals("4")) {
                if (latestContract.getEndDate() != null && !latestContract.getEndDate().equals("")) {
                    if (!latestContract.getEndDate().equals(ccvoAv.getCaseBeanData().getCaseDate())) {
                        // A move-out date equal to the latest contract's end date is always
                        // accepted. With CAB active and outside temporary processes, an end date
                        // exactly one day before the move-out date is also accepted. Every other
                        // combination throws.
                        if (!CABControllerFactory.cabIsActiveInvoiceSystem() || (CABControllerFactory.cabIsActiveInvoiceSystem() && (CABControllerFactory.isInTemporaryProcesses() || !latestContract.getEndDate().equals(KSSUtil.rollDateString(ccvoAv.getCaseBeanData().getCaseDate(), -1))))) {
                            throw new LogicException("Anläggningen har inget aktivt kontrakt, avflytt är ej möjlig");
                        }
                    }
                } else {

                    // The first operand reduces to "CAB active and not in temporary processes", so
                    // in that mode this branch is entered even when compareDate passes. Otherwise
                    // it is entered only when compareDate fails for the move-out date against the
                    // latest contract's start date.
                    if ((CABControllerFactory.cabIsActiveInvoiceSystem() && (!CABControllerFactory.cabIsActiveInvoiceSystem() || !CABControllerFactory.isInTemporaryProcesses())) || !KSSUtil.compareDate(ccvoAv.getCaseBeanData().getCaseDate(), latestContract.getStartDate())) {
                        // With CAB active, the move-out date is also compared against the start
                        // date rolled forward one day. This matches the "at least 2 days" wording
                        // in the message below.
                        if (!CABControllerFactory.cabIsActiveInvoiceSystem() || !KSSUtil.compareDate(ccvoAv.getCaseBeanData().getCaseDate(), KSSUtil.rollDateString(latestContract.getStartDate(), 1))) {

                            // Set only for a Z02 installation whose timestamp 237 has a non-empty
                            // date. In that case the start-date rule below is skipped.
                            boolean ignore = false;

                            // Schabloninstallation (Z02) som redan har avläsningsstämpel 237 undantas
                            if (ccvoAv.getInstallationBeanData() != null && ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z02") && ccvoAv.getTimestamp() != null && ccvoAv.getTimestamp().getTimeStampMap() != null) {
                                TimeStampVO vo = (TimeStampVO) ccvoAv.getTimestamp().getTimeStampMap().get("237");
                                if (vo != null && vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")) {
                                    ignore = true;
                                }
                            }

                            if (!ignore) {
                                if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                                    throw new LogicException("Datumet för Avtalet upphör (" + ccvoAv.getCaseBeanData().getCaseDate() + ") måste vara minst 2 dagar större än kundens Statusdatum (" + latestContract.getStartDate() + ")");
                                } else {
                                    throw new LogicException("Datumet för Avtalet upphör (" + ccvoAv.getCaseBeanData().getCaseDate() + ") får inte vara tidigare eller samma som nuvarande kundens Statusdatum (" + latestContract.getStartDate() + ")");
                                }
                            }
                        }
                    }

                }
            }


            // An open case of type 6 on the same installation blocks the whole move before
            // anything is saved.
            if (checkIfCaseExist(ccvoAv.getCaseBeanData().getIInstallationId(), ccvoAv.getCaseBeanData().getINetwork(), "6")) {
                throw new LogicException("Det finns ett aktivt ärende av typen Frånkoppling(avtalsbrott) på denna anläggning ");
            }

            // Återställ den externa signaturen
            ccvoAv.getCaseBeanData().setExternalSignature(externalSignature);


            // The two cases are saved before the meter reading. A reading that fails validation
            // therefore does not undo the saved move.
            saveMoveManagementWithoutRollback(ccvoAv, ccvoIn);

            // Avläsning vid avflyttningen
            HashMap map = null;

            if (mrvo.getReadDt() != null && !mrvo.getReadDt().equals("")) {
                try {
                    // The first failure of a reading is not thrown. Its message is stored in
                    // forceMeterReading and the VO is returned to the caller. If forceMeterReading
                    // was already set, the same failure is rethrown instead, so a forced retry
                    // that still fails reaches the caller.
                    saveMeterReadingWoRollbackAndNoNewTx(mrvo);
                    // On success an empty MeterReadingVO replaces the submitted one on the
                    // move-out case.
                    ccvoAv.setMeterReadingVO(new MeterReadingVO());
                } catch (LogicException lex) {
                    if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals("")) {
                        throw new LogicException(lex.getMessage());
                    } else {
                        mrvo.setForceMeterReading(lex.getMessage());
                        ccvoAv.setMeterReadingVO(mrvo);
                    }
                } catch (UnreasonableMeterReadingException ex) {
                    if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals("")) {
                        throw ex;
                    } else {
                        mrvo.setForceMeterReading(ex.getMessage());
                        // The reasonable level is passed back as a string error code alongside the
                        // message.
                        mrvo.setErrorCode(String.valueOf(ex.getReasonableLevel()));
                        ccvoAv.setMeterReadingVO(mrvo);
                    }
                }
            }

            // getInstallationBeanData is dereferenced here without a null check.
            if (!ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z02")) {
                //If measure method = Z02 then meter readings will not be checked
                checkMeterReading(ccvoAv.getCaseBeanData());

                checkMeterReading(ccvoIn.getCaseBeanData());
            }

            // Ownership moves only for an incoming case with status 1 or 2 that already has a
            // meter reading.
            if (ccvoIn != null && ccvoIn.getCaseBeanData() != null && (ccvoIn.getCaseBeanData().getStatusId().equals("2") || ccvoIn.getCaseBeanData().getStatusId().equals("1"))) {
                if (meterReadingExist(ccvoIn.getCaseBeanData())) {
                    //FLYTTA ÄGARSKAP PÅ ANLÄGGNINGEN
                    moveOwnerToInstallation(ccvoIn.getCaseBeanData());
                }
            }

            // The result map holds the reloaded cases under the keys "ccvoAv" and "ccvoIn".
            map = loadMoveManagement(ccvoAv, ccvoIn);

            ccvoAv = (CompositeCustomerCaseVO) map.get("ccvoAv");
            ccvoIn = (CompositeCustomerCaseVO) map.get("ccvoIn");
            return map;
        } catch (EJBException ejbe) {
            // EJB exceptions from called beans are converted back to application exceptions. A
            // ConstraintException marks the transaction for rollback before it is rethrown. Any
            // other exception is wrapped in an EJBException.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {

            objCtxt.setRollbackOnly();
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException in CustomerCaseService.saveMoveManagement " + this.getClass().getName() + ": " + ce.getMessage());
            throw ce;
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, this.getClass().getName() + ": " + e.getMessage());
            throw new EJBException(e);
        }
    }

    /**
     * TimeStampKeys 1 Registrerad 2 1 gång debitering 84 Kontrakt utflyttning
     * skrivet 70 Kontrakt inflyttning skrivet
     */
    public void saveAvflyttning(CompositeCustomerCaseVO ccvo) throws ApplicationException {

        String datum_txt = null;

        CaseServiceLocal caseService = getCaseService();
        boolean newCase = false;
        InstTariffBeanData instTariffData = new InstTariffBeanData();
        ProductBeanData tariffData = null;
        EJBHomeFactory hFact = null;
        InstallationServiceHomeLocal installationHome = null;
        InstallationServiceLocal installationBean = null;
        CaseBeanData caseData = null;
        CaseInstallationLocalHome caseInstHome = null;
        CaseInstallationLocal caseInstBean = null;

        try {

            hFact = EJBHomeFactory.getFactory();
            installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
            installationBean = installationHome.create();


            String externalSignature = ccvo.getCaseBeanData().getExternalSignature();

            /* Validera data */
            if (ccvo.getInstallationBeanData().getIInstallationId().equals(""))
                throw new ParameterException("Anläggningsnr är obligatoriskt");

            if (ccvo.getCaseBeanData().getCaseDate().equals(""))
                throw new ParameterException("Avflyttningsdatum är obligatoriskt");

            // An empty case id means a new case. Only a new case gets status 2, a customer link,
            // timestamps and the debit-system check.
            if (ccvo.getCaseBeanData().getCaseId().equals(""))
                newCase = true;


            ccvo.getCaseBeanData().setCaseName("InstNr: " + ccvo.getInstallationBeanData().getIInstallationId());
            if (newCase) {
                ccvo.getCaseBeanData().setStatusId("2");

                ccvo.getCaseBeanData().setStatusName("Pågående");
            }
            // The saved case replaces the submitted one, so the case id used for the timestamps
            // below is the stored id.
            ccvo.setCaseBeanData(caseService.updateOrCreateCase(ccvo.getCaseBeanData()));

            if (newCase) {
                caseService.addCustomerToCase(ccvo.getCaseBeanData(), ccvo.getAddressBeanData());

                datum_txt = getCurrentDateAsString();

                TimeStampBeanData tsbd = new TimeStampBeanData();

                tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
                tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());

                // The external signature is preferred. The caller principal is used when it is
                // null or empty.
                String sign = externalSignature;
                if (sign == null || sign.equals("")) {
                    sign = objCtxt.getCallerPrincipal().getName();
                }

                // Timestamp 1 carries the case info; timestamp 2 is set with the same signature
                // and time.
                caseService.setTimeStampValue("1", sign, datum_txt, ccvo.getCaseBeanData().getCaseInfo(), tsbd);

                caseService.setTimeStampValue("2", sign, datum_txt, tsbd);

                // Timestamp 84 is written only when the move-out contract is confirmed with "Y".
                // The reloaded timestamps are then kept on the VO.
                if (ccvo.getConfirmContractAvflytt() != null && ccvo.getConfirmContractAvflytt().equals("Y")) {
                    if (externalSignature != null && !externalSignature.equals("")) {
                        caseService.setTimeStampValue("84", externalSignature, datum_txt, tsbd);
                    } else {
                        caseService.setTimeStampValue("84", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd);
                    }

                    ccvo.setTimestamp(caseService.getTimeStamp(tsbd));
                }

                /*
                   Om anläggningens tariff har debiteringssystem 0 skapas ett ärende av case type 130
                */
                instTariffData.setItInstallationId(ccvo.getInstallationBeanData().getIInstallationId());
                instTariffData.setItNetwork(ccvo.getInstallationBeanData().getINetwork());
                instTariffData = installationBean.getInstTariff(instTariffData);
                // No tariff id means no debit-system check.
                if (instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals("")) {
                    hFact = EJBHomeFactory.getFactory();
                    ProductServiceHomeLocal pHome = (ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
                    ProductServiceLocal pService = pHome.create();

                    try {
                        tariffData = pService.getProduct(instTariffData.getItTariffId());
                        // A tariff product with debit system "0" creates a separate case of type
                        // 130 on the same installation.
                        if (tariffData.getPrDebitSystemId() != null && tariffData.getPrDebitSystemId().equals("0")) {
                            caseData = new CaseBeanData();
                            caseData.setIInstallationId(ccvo.getCaseBeanData().getIInstallationId());
                            caseData.setINetwork(ccvo.getCaseBeanData().getINetwork());
                            caseData.setCaseTypeId("130");
                            caseData.setExternalSignature(externalSignature);
                            caseData.setSendMailSms("Y");

                            //spara ärendet
                            caseData = caseService.updateOrCreateCase(caseData);
                        }
                    } catch (ObjectNotFoundException oex) {
                        //Tariffprodukten hittades inte
                    }
                }
            }

            // Runs for both new and existing cases.
            this.activateMoveOut(ccvo);


            // Kolla om kontrakt skrivits ut
            if (ccvo.getConfirmContractInflytt() != null && ccvo.getConfirmContractInflytt().equals("Y")) {

                datum_txt = getCurrentDateAsString();
                if (externalSignature != null && !externalSignature.equals("")) {
                    caseService.setTimeStampValue("70", externalSignature, datum_txt, ccvo.getTimestamp());
                } else {
                    caseService.setTimeStampValue("70", objCtxt.getCallerPrincipal().getName(), datum_txt, ccvo.getTimestamp());
                }

            }

            // The result of getTimeStampMap is not used. The line throws if no timestamp is set on
            // the VO.
            TimeStampBeanData timeData = ccvo.getTimestamp();
            timeData.getTimeStampMap();

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "EJBException in CustomerCaseService " + this.getClass().getName() + ": " + appe.getMessage());
            throw appe;
        } catch (ConstraintException ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException in CustomerCaseService.saveAvflyttning " + this.getClass().getName() + ": " + ce.getMessage());
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "Exception in CustomerCaseService " + this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }


    /**
     * TimeStampKeys 1 - Registrerad
     */
    public void saveInflyttning(CompositeCustomerCaseVO ccvo) throws ApplicationException {

        String datum_txt = null;
        CaseServiceLocal caseService = getCaseService();
        CustomerServiceLocal customerService = getCustomerService();
        // Here the opposite default applies: a case is new unless it has an id.
        boolean newCase = true;


        try {
            /* Validera data */
            if (ccvo.getCaseBeanData().getCaseDate().equals(""))
                throw new ParameterException("Inflyttningsdatum är obligatoriskt");

            if (!ccvo.getCaseBeanData().getCaseId().equals(""))
                newCase = false;

            // With no address sequence given, the customer's main address (type HA) is used. The
            // case is given its sequence and type. If no main address is found, a LogicException
            // is thrown.
            if (ccvo.getAddressBeanData().getAAddressSeq().equals("")) {
                // Använd kundens huvudadress
                ccvo.getAddressBeanData().setAAddressType("HA");
                AddressBeanData abd = customerService.getMainAddress(ccvo.getAddressBeanData());
                if (abd.getAAddressSeq().equals(""))
                    throw new LogicException("Huvudadress för kund " + ccvo.getAddressBeanData().getACustomerId() + " kunde inte hittas");
                else {
                    ccvo.setAddressBeanData(abd);
                    ccvo.getCaseBeanData().setAAddressSeq(abd.getAAddressSeq());
                    ccvo.getCaseBeanData().setAAddressType(abd.getAAddressType());
                }
            }

            ccvo.setCaseBeanData(caseService.updateOrCreateCase(ccvo.getCaseBeanData()));

            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ProductServiceHomeLocal pHome = (ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
            ProductServiceLocal pService = pHome.create();

            ContractServiceHomeLocal cHome = (ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
            cHome.create();

            if (newCase) {
                caseService.addCustomerToCase(ccvo.getCaseBeanData(), ccvo.getAddressBeanData());

                datum_txt = getCurrentDateAsString();

                TimeStampBeanData tsbd = new TimeStampBeanData();


                tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
                tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());

                // Timestamp 1 is signed with the fixed text "UserName", not with the caller.
                caseService.setTimeStampValue("1", "UserName", datum_txt, tsbd);


                // Hämta ärendets engångsprodukter
                CompositeCaseOneTimeProduct compCOTP = pService.getCaseOneTimeProducts(ccvo.getCaseBeanData());

                // One-time products are attached to the VO only when CAB is active. FD_Flyttavgift
                // is disabled unless the move-in fee is to be charged.
                if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                    if (!ccvo.isDebitMoveInFee()) {
                        pService.disableOneTimeProductForCase(compCOTP, "FD_Flyttavgift");
                    }
                    ccvo.setCompCOTP(compCOTP);
                }


            }

            updateOrCreateCaseInstallation(ccvo);

            // For an existing case, or with CAB inactive, this saves whatever getCompCOTP already
            // holds on the VO.
            pService.createOrUpdateCaseOneTimeProducts(ccvo.getCompCOTP());

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    public void saveMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        ImportsManagerLocal importsService = getImportsService();


        try {
            // A null or empty reading is skipped without error. The second argument true is passed
            // through to the imports service.
            if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals(""))
                importsService.saveMeterReading(mrvo, true);
        } catch (UnreasonableMeterReadingException e) {
            throw e;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

}

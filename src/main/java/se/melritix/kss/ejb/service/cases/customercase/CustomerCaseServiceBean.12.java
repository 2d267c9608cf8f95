package se.melritix.kss.ejb.service.cases.customercase;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Session bean that finishes a customer case: it may move the owner off the installation, reads
 * time stamps on the parent case and, once conditions hold, sets up the move-in contract and
 * closes both the case and its parent case.
 */
public class CustomerCaseServiceBean implements SessionBean {
    public SessionContext objCtxt;

    /**
     * Runs a single pass and does nothing when the parent case has no matching time stamps. An
     * ApplicationException marks the transaction for rollback before it is rethrown. An
     * EJBException is parsed into an ApplicationException, and any other exception is wrapped in a
     * new EJBException.
     */
    public void moveOwnerToInstallation(CaseBeanData cdata) throws ApplicationException {
        EJBHomeFactory hFact = null;
        InstallationServiceHomeLocal installationHome = null;
        InstallationServiceLocal installationBean = null;
        InstCustomerBeanData icdata = null;
        InstallationBeanData idata = null;
        InstTariffBeanData instTariffData = new InstTariffBeanData();
        ProductBeanData tariffData = new ProductBeanData();
        String datum_txt = null;
        CaseBeanData cdataAvflytt = null;
        TimeStampVO vo = null;

        boolean avflytt = false;

        try {
            hFact = EJBHomeFactory.getFactory();
            CaseServiceLocal caseService = getCaseService();
            datum_txt = getCurrentDateAsString();
            String sign = cdata.getExternalSignature();
            ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(
                    ContractServiceHomeLocal.class,
                    "java:comp/env/ejb/ContractServiceBeanLocal")).create();

            // An empty or missing external signature falls back to the caller principal's name, so
            // every time stamp written below has a signer.
            if (sign == null || sign.equals("")) {
                sign = objCtxt.getCallerPrincipal().getName();
            }

            // A case whose id equals its parent id is its own parent, so there is no separate case
            // to move the owner away from and avflytt stays false.
            if (!cdata.getCaseId().equals(cdata.getParentCaseId())) {
                avflytt = moveOwnerFromInstallation(cdata);
                if(avflytt){
                    TimeStampBeanData tsbd = new TimeStampBeanData();
                    tsbd.setCaseId(cdata.getParentCaseId());
                    tsbd.setCaseTypeId("4");
                    tsbd = caseService.getTimeStamp(tsbd);
                    // A non-empty map is checked before the lookup, but "84" may still be missing
                    // from it, and then vo is null and the next line throws a
                    // NullPointerException.
                    if(tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size()>0){
                        vo = (TimeStampVO)tsbd.getTimeStampMap().get("84");
                        // Stamp "84" is written only when it exists with an empty date. A null
                        // date or one already filled in is left unchanged.
                        if (vo.getTimeStampDate() != null && vo.getTimeStampDate().equals("")){
                            caseService.setTimeStampValue("84", sign, datum_txt, tsbd);
                        }
                    }
                }
            }

            // This lookup sets no case type id, unlike the other lookups on the parent case. Its
            // result, stamp "70", chooses between the two branches below.
            TimeStampBeanData tsbd = new TimeStampBeanData();
            tsbd.setCaseId(cdata.getParentCaseId());
            tsbd = caseService.getTimeStamp(tsbd);
            if(tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size()>0){
                vo = (TimeStampVO)tsbd.getTimeStampMap().get("70");
            }else{
                // With no stamps at all, vo becomes an empty VO whose date is null, so neither
                // branch below runs.
                vo = new TimeStampVO();
            }


            // Both branches require stamp "70" to have a date. This branch also requires that
            // moveOwnerFromInstallation returned true in this call.
            if (avflytt && vo!= null && vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")) {
                // With a meter reading the contract is set up and both cases are closed at once.
                // Without one, only the contract is set up, and closing waits for a later call.
                if (meterReadingExist(cdata)) {
                    // Flytta ägare vid avflytt
                    installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
                            InstallationServiceHomeLocal.class,
                            "java:comp/env/ejb/InstallationServiceBeanLocal");
                    installationBean = installationHome.create();
                    ContractVO contract = cService.getLatestContract(cdata.getIInstallationId(), cdata.getINetwork());
                    // A terminated ("Uppsagd") contract is copied into a new one for the incoming
                    // customer, starting on the case date. An active one must already belong to
                    // that customer. Any other status, including null, stops the whole operation.
                    if(contract.getStatus() != null && contract.getStatus().equals("Uppsagd")){
                        contract = contract.getNewContractBasedOnOld();
                        contract.setCustomerId(cdata.getCCustomerId());
                        contract.setStartDate(cdata.getCaseDate());
                        CaseInstallationBeanData ciData = getCaseInstallation(cdata.getCaseId());
                        // The tariff on the case installation replaces the product id only when it
                        // is set. Otherwise the product copied from the old contract is kept.
                        if(ciData.getTariff() != null && !ciData.getTariff().equals("")){
                            contract.setProductId(ciData.getTariff());
                        }
                        cService.createContractMoveIn(contract,cdata.getAAddressType(),cdata.getAAddressSeq());
                    }else if(contract.getStatus() != null && contract.getStatus().equals("Aktiv")){
                        if(!contract.getCustomerId().equals(cdata.getCCustomerId())){
                            // Kontraktet är ej uppsagt vilket kan innebära att något krux förelegat.
                            throw new LogicException("Kunden p\u00e5 det senaste aktiva kontraktet st\u00e4mmer ej med den p\u00e5 \u00e4rendet");
                        }
                    }else{
                        throw new LogicException("Kan ej skapa/uppdatera kontrakt för inflytt.");
                    }

                    // Status "3" is paired with the name "Avslutat", and both cases below are
                    // closed the same way.
                    cdata.setStatusId("3");
                    cdata.setStatusName("Avslutat");
                    caseService.updateOrCreateCase(cdata);

                    tsbd = new TimeStampBeanData();
                    tsbd.setCaseId(cdata.getCaseId());
                    tsbd.setCaseTypeId(cdata.getCaseTypeId());
                    caseService.setTimeStampValue("25", sign, datum_txt, tsbd);

                    // The parent case is read fresh before its status is set, so that the update
                    // writes its stored fields and not a bare object holding only the id.
                    cdataAvflytt = new CaseBeanData();
                    cdataAvflytt.setCaseId(cdata.getParentCaseId());
                    cdataAvflytt = caseService.getCase(cdataAvflytt);

                    TimeStampBeanData tsbd2 = new TimeStampBeanData();
                    tsbd2.setCaseId(cdataAvflytt.getCaseId());
                    tsbd2.setCaseTypeId("4");
                    caseService.setTimeStampValue("25", sign, datum_txt, tsbd2);

                    cdataAvflytt.setStatusId("3");
                    cdataAvflytt.setStatusName("Avslutat");
                    caseService.updateOrCreateCase(cdataAvflytt);

                    // One-time products on the case are sent on only when CAB is the active
                    // invoice system, and only after both cases are closed.
                    if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                        ProductServiceLocal pService = ((ProductServiceHomeLocal) hFact.lookUpLocalHome(
                                ProductServiceHomeLocal.class,
                                "java:comp/env/ejb/ProductServiceBeanLocal")).create();
                        pService.sendCaseOneTimeProductsToInvoiceSystem(cdata);
                    }
                } else {
                    // Flytta ägare vid avflytt
                    installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
                            InstallationServiceHomeLocal.class,
                            "java:comp/env/ejb/InstallationServiceBeanLocal");
                    installationBean = installationHome.create();
                    idata = new InstallationBeanData();
                    idata.setIInstallationId(cdata.getIInstallationId());
                    idata.setINetwork(cdata.getINetwork());
                    idata = installationBean.getInstallation(idata);

                    instTariffData.setItInstallationId(idata.getIInstallationId());
                    instTariffData.setItNetwork(idata.getINetwork());

                    instTariffData = installationBean.getInstTariff(instTariffData);
                    // An installation without a tariff id skips all contract work, so the case
                    // stays open.
                    if (instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals("")) {
                        ProductServiceLocal pService = ((ProductServiceHomeLocal) hFact.lookUpLocalHome(
                                ProductServiceHomeLocal.class,
                                "java:comp/env/ejb/ProductServiceBeanLocal")).create();
                        try {
                            tariffData = pService.getProduct(instTariffData.getItTariffId());
                            tsbd = new TimeStampBeanData();
                            tsbd.setCaseId(cdata.getParentCaseId());
                            tsbd.setCaseTypeId("4");
                            tsbd = caseService.getTimeStamp(tsbd);
                            if(tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size()>0){
                                // vo now holds stamp "237" from the parent case. If the map is
                                // empty, vo keeps the stamp "70" value and the test below then
                                // uses that instead.
                                vo = (TimeStampVO)tsbd.getTimeStampMap().get("237");
                            }
                            // The contract is touched only when the tariff's debit system id is
                            // "0" and stamp "237" has a date. Closing is not done in this branch.
                            if (tariffData.getPrDebitSystemId() != null && tariffData.getPrDebitSystemId().equals("0") &&
                                    (vo != null && vo.getTimeStampDate() != null) &&
                                    !vo.getTimeStampDate().equals("")) {
                                ContractVO contract = cService.getLatestContract(cdata.getIInstallationId(),cdata.getINetwork());
                                if(contract.getStatus() != null && contract.getStatus().equals("Uppsagd")){
                                    contract = contract.getNewContractBasedOnOld();
                                    contract.setCustomerId(cdata.getCCustomerId());
                                    contract.setStartDate(cdata.getCaseDate());
                                    CaseInstallationBeanData ciData = getCaseInstallation(cdata.getCaseId());
                                    if(ciData.getTariff() != null && !ciData.getTariff().equals("")){
                                        contract.setProductId(ciData.getTariff());
                                    }
                                    cService.createContractMoveIn(contract,cdata.getAAddressType(),cdata.getAAddressSeq());
                                }else if(contract.getStatus() != null && contract.getStatus().equals("Aktiv")){
                                    if(!contract.getCustomerId().equals(cdata.getCCustomerId())){
                                        // Kontraktet är ej uppsagt vilket kan innebära att något krux förelegat.
                                        throw new LogicException("Kunden p\u00e5 det senaste aktiva kontraktet st\u00e4mmer ej med den p\u00e5 \u00e4rendet");
                                    }
                                }else{
                                    throw new LogicException("Kan ej skapa/uppdatera kontrakt för inflytt.");
                                }
                            }
                        } catch (ObjectNotFoundException oex) {
                            // inget att rapportera
                        }
                    }

                }
            } else if (vo!= null && vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")) {
                installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
                        InstallationServiceHomeLocal.class,
                        "java:comp/env/ejb/InstallationServiceBeanLocal");
                installationBean = installationHome.create();
                idata = new InstallationBeanData();
                idata.setIInstallationId(cdata.getIInstallationId());
                idata.setINetwork(cdata.getINetwork());
                idata = installationBean.getInstallation(idata);

                instTariffData.setItInstallationId(idata.getIInstallationId());
                instTariffData.setItNetwork(idata.getINetwork());

                instTariffData = installationBean.getInstTariff(instTariffData);
                if (instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals("")) {
                    ProductServiceLocal pService = ((ProductServiceHomeLocal) hFact.lookUpLocalHome(
                            ProductServiceHomeLocal.class,
                            "java:comp/env/ejb/ProductServiceBeanLocal")).create();
                    try {
                        tariffData = pService.getProduct(instTariffData.getItTariffId());
                        tsbd = new TimeStampBeanData();
                        tsbd.setCaseId(cdata.getParentCaseId());
                        tsbd.setCaseTypeId("4");
                        tsbd = caseService.getTimeStamp(tsbd);
                        TimeStampVO moveOutWorkOrderFinishedTS = null;
                        if(tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size()>0){
                            vo = (TimeStampVO)tsbd.getTimeStampMap().get("237");
                            // Stamp "108" on the parent case is read into
                            // moveOutWorkOrderFinishedTS but is never used in the tests below.
                            moveOutWorkOrderFinishedTS = (TimeStampVO)tsbd.getTimeStampMap().get("108");
                        }
                        if (tariffData.getPrDebitSystemId() != null && tariffData.getPrDebitSystemId().equals("0") &&
                                (vo != null && vo.getTimeStampDate() != null) &&
                                !vo.getTimeStampDate().equals("")) {
                            ContractVO contract = cService.getLatestContract(cdata.getIInstallationId(), cdata.getINetwork());
                            if(contract.getStatus() != null && contract.getStatus().equals("Uppsagd")){
                                contract = contract.getNewContractBasedOnOld();
                                contract.setCustomerId(cdata.getCCustomerId());
                                contract.setStartDate(cdata.getCaseDate());
                                CaseInstallationBeanData ciData = getCaseInstallation(cdata.getCaseId());
                                if(ciData.getTariff() != null && !ciData.getTariff().equals("")){
                                    contract.setProductId(ciData.getTariff());
                                }
                                cService.createContractMoveIn(contract,cdata.getAAddressType(),cdata.getAAddressSeq());
                            }else if(contract.getStatus() != null && contract.getStatus().equals("Aktiv")){
                                if(!contract.getCustomerId().equals(cdata.getCCustomerId())){
                                    // Kontraktet är ej uppsagt vilket kan innebära att något krux förelegat.
                                    throw new LogicException("Kunden p\u00e5 det senaste aktiva kontraktet st\u00e4mmer ej med den p\u00e5 \u00e4rendet");
                                }
                            }else{
                                throw new LogicException("Kan ej skapa/uppdatera kontrakt för inflytt.");
                            }
                            // Case type "5" is used for the stamps of this case, while "4" is used
                            // for the parent case.
                            TimeStampBeanData tsbdIn = new TimeStampBeanData();
                            tsbdIn.setCaseId(cdata.getCaseId());
                            tsbdIn.setCaseTypeId("5");
                            tsbdIn = caseService.getTimeStamp(tsbdIn);
                            TimeStampVO moveInWorkOrderFinishedTS = null;
                            // Here only null is checked, not size, because get on an empty map
                            // simply returns null.
                            if(tsbdIn.getTimeStampMap() != null){
                                moveInWorkOrderFinishedTS = (TimeStampVO)tsbdIn.getTimeStampMap().get("108");
                            }
                            // The cases are closed only after the contract step has passed and the
                            // move-in work order stamp "108" has a date. Until then a later call
                            // has to repeat the contract step.
                            if(moveInWorkOrderFinishedTS != null && moveInWorkOrderFinishedTS.getTimeStampDate() != null &&
                                    !moveInWorkOrderFinishedTS.getTimeStampDate().equals("")){
                                cdata.setStatusId("3");
                                cdata.setStatusName("Avslutat");
                                caseService.updateOrCreateCase(cdata);

                                tsbd = new TimeStampBeanData();
                                tsbd.setCaseId(cdata.getCaseId());
                                tsbd.setCaseTypeId(cdata.getCaseTypeId());
                                caseService.setTimeStampValue("25", sign, datum_txt, tsbd);

                                cdataAvflytt = new CaseBeanData();
                                cdataAvflytt.setCaseId(cdata.getParentCaseId());
                                cdataAvflytt = caseService.getCase(cdataAvflytt);

                                TimeStampBeanData tsbd2 = new TimeStampBeanData();
                                tsbd2.setCaseId(cdataAvflytt.getCaseId());
                                tsbd2.setCaseTypeId("4");
                                caseService.setTimeStampValue("25", sign, datum_txt, tsbd2);

                                cdataAvflytt.setStatusId("3");
                                cdataAvflytt.setStatusName("Avslutat");
                                caseService.updateOrCreateCase(cdataAvflytt);

                                // This reuses the product service already created for the tariff
                                // lookup.
                                if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                                    pService.sendCaseOneTimeProductsToInvoiceSystem(cdata);
                                }
                            }
                        }
                    } catch (ObjectNotFoundException oex) {
                        // inget att rapportera
                    }
                }
            }
        } catch (javax.ejb.EJBException ejbe) {
            // The parsed ApplicationException is thrown without setRollbackOnly being called. The
            // ApplicationException handler below does not catch it, because it is thrown from a
            // sibling catch block.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException " + ce.getClass().getName());
            // Rollback is marked before the rethrow, so that case updates and time stamps already
            // written in this call are undone.
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            // A new EJBException is thrown for any other exception, and the container then handles
            // the rollback.
            throw new EJBException(ce);
        }
    }
}

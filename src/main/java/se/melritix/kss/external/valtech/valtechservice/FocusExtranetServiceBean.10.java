package se.melritix.kss.external.valtech.valtechservice;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.customercontactcase.ejb.service.itf.CustomerContactCaseServiceLocal;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemPK;
import se.melritix.kss.ejb.entity.cases.casedamageditem.itf.CaseDamagedItemLocal;
import se.melritix.kss.ejb.entity.cases.casedamageditem.itf.CaseDamagedItemLocalHome;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationPK;
import se.melritix.kss.ejb.entity.cases.casereparation.itf.CaseReparationLocal;
import se.melritix.kss.ejb.entity.cases.casereparation.itf.CaseReparationLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class FocusExtranetServiceBean implements SessionBean {

    public SessionContext sessionCtx;

    /**
     * Creates a new customer contact case for the ordered service
     *
     * @param extranetCusConDetailVO
     * @return the details of the ordered service
     * @throws ParameterException
     * @throws ClientException
     * @throws ApplicationException
     */

    public ExtranetCustomerContactCaseVO orderService(ExtranetCustomerContactCaseVO extranetCusConDetailVO) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true,
            "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.orderService");
        CustomerContactCase caseData = null;
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        InstallationBeanData instData = new InstallationBeanData();

        CaseReparationBeanData repData = null;
        CaseDamagedItemBeanData damagedData = null;
        ExtranetReparationVO reparationVO = null;
        ExtranetDamagedItemVO damItemVO = null;
        try {
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();
            // Create a new instance of case handler
            CaseHandlingServiceLocal caseHandling = getCaseHandlingService();

            if (extranetCusConDetailVO.getInstallationId() == null || extranetCusConDetailVO.getInstallationId().equals("")
                || extranetCusConDetailVO.getNetwork() == null || extranetCusConDetailVO.getNetwork().equals("")) {
                throw new ParameterException("Varken anläggningsid eller nätområde angavs!");
            }

            BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true,
                "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.orderService createInstallation");
            // Create a homefactory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            // Create the bean
            iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                "java:comp/env/ejb/InstallationServiceBeanLocal");
            iBean = iHome.create();
            // Call getInstallation to fetch the installation
            instData.setIInstallationId(extranetCusConDetailVO.getInstallationId());
            instData.setINetwork(extranetCusConDetailVO.getNetwork());
            instData = iBean.getInstallation(instData);

            // Call getDistrictByInstallation to find the district for the
            // installation

            instData = iBean.getDistrictByInstallation(instData);

            // Throw an exception if we have no district

            if (instData.getIDistrict() == null || instData.getIDistrict().equals(""))
                throw new ParameterException(
                    "Det finns inget distrikt kopplat till din anläggning. Var vänlig att kontakta Exempelnätets kundservice.");

            if (extranetCusConDetailVO.getCaseTypeId().equals("101")
                || extranetCusConDetailVO.getCaseTypeId().equals("105")
                || extranetCusConDetailVO.getCaseTypeId().equals("108")
                || extranetCusConDetailVO.getCaseTypeId().equals("114"))
				checkCaseExistence(caseService, extranetCusConDetailVO.getCaseTypeId(), extranetCusConDetailVO.getInstallationId(), extranetCusConDetailVO.getNetwork());

            if (extranetCusConDetailVO.getCaseTypeId().equals("114")) {
                InstMeasurandBeanData imData = new InstMeasurandBeanData();
                // Check that we have two cunters on the installation
                imData.setImdInstallationId(extranetCusConDetailVO.getInstallationId());
                imData.setImdNetwork(extranetCusConDetailVO.getNetwork());
                Collection coll = iBean.searchInstMeasurand(imData);
                Iterator it = coll.iterator();
                boolean counter1Exists = false;
                boolean counter2Exists = false;
                while (it.hasNext()) {
                    imData = (InstMeasurandBeanData) it.next();
                    if (imData.getImdCounterNo().equals("1")
                        && (imData.getImdEndDate().equals("") || (KSSUtil.compareDate(imData.getImdEndDate(), KSSUtil
                            .formatDate(new Date())))))
                        counter1Exists = true;
                    if (imData.getImdCounterNo().equals("2")
                        && (imData.getImdEndDate().equals("") || (KSSUtil.compareDate(imData.getImdEndDate(), KSSUtil
                            .formatDate(new Date())))))
                        counter2Exists = true;
                }
                if (!(counter1Exists && counter2Exists)) {
                    throw new ConstraintException("Anläggningen måste ha 2 mätare för att få lägga till ett klockfel");
                }
            }

            // Get a new case data instance
            caseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(extranetCusConDetailVO.getCaseTypeId());

            caseData.setCustomerId(extranetCusConDetailVO.getCustomerId());
            caseData.setInstallationId(extranetCusConDetailVO.getInstallationId());
            caseData.setNetwork(extranetCusConDetailVO.getNetwork());
            caseData.setDistrictId(instData.getIDistrict());
            caseData.setCaseInfo(extranetCusConDetailVO.getInformation());
            Date caseDate = DateUtil.parseSimpleDate(extranetCusConDetailVO.getRegDate());
            caseDate = DateUtil.addCurrentTimeToDate(caseDate);
            caseData.setCaseDateTime(caseDate);
            caseData = (CustomerContactCase) caseHandling.updateOrCreateCase(caseData);
            boolean doSendCustomerCaseDirectlyToPerformer = false;
            if (caseData.getCaseTypeId() != null && !caseData.getCaseTypeId().equals("102"))
                doSendCustomerCaseDirectlyToPerformer = doSendCustomerCaseDirectlyToPerformer(instData.getIDistrict(),
                    caseData.getCaseTypeId(), hFact);

            // Does the case need a reparation?
            if (caseData.getCaseTypeId() != null
                && (caseData.getCaseTypeId().equals("102") || doSendCustomerCaseDirectlyToPerformer)) {
                boolean damageItemsSaved = false;
                if (!doSendCustomerCaseDirectlyToPerformer)
                    reparationVO = (ExtranetReparationVO) extranetCusConDetailVO;
                else
                    reparationVO = new ExtranetReparationVO();
                reparationVO.setCaseId(caseData.getCaseId());
                repData = setCaseReparationParam(reparationVO, new CaseReparationBeanData());

                // Get a CaseReparation specific home

                CaseReparationLocalHome caseRepHome = (CaseReparationLocalHome) hFact.lookUpLocalHome(
                    CaseReparationLocalHome.class, "java:comp/env/ejb/CaseReparationBeanLocal");
                CaseReparationLocal caseRepBean;
                try {
                    caseRepBean = caseRepHome.findByPrimaryKey(new CaseReparationPK(repData.getCaseId()));
                } catch (ObjectNotFoundException oex) {
                    repData.setExternalSystem("Extranet");
                    if (doSendCustomerCaseDirectlyToPerformer)
                        repData.setReplyToCustomer("Ärendet har gått till utförare, kund kommer att kontaktas");

                    caseRepBean = caseRepHome.create(repData);
                    repData = caseRepBean.getData();

                    // Check if we have some dammage items to insert

                    if (reparationVO.getDamagedItems() != null && reparationVO.getDamagedItems().size() > 0) {
                        CaseDamagedItemLocalHome damagedHome = (CaseDamagedItemLocalHome) hFact.lookUpLocalHome(
                            CaseDamagedItemLocalHome.class, "java:comp/env/ejb/CaseDamagedItemBeanLocal");
                        CaseDamagedItemLocal damagedBean;

                        for (int i = 0; i < reparationVO.getDamagedItems().size(); i++) {
                            damItemVO = (ExtranetDamagedItemVO) reparationVO.getDamagedItems().get(i);
                            damagedData = setCasedamagedItemParam(damItemVO, new CaseDamagedItemBeanData());
                            damagedData.setCaseId(caseData.getCaseId());
                            damagedBean = damagedHome.create(damagedData);
                            damagedData = damagedBean.getData();
                        }
                    }
                    damageItemsSaved = true; //Save action is done above
                }

                // Save the reparation and damage items

                try {
                    if (!damageItemsSaved) {
                        CustomerContactCaseServiceLocal service = getCustomerContactCaseService();
                        service.saveDamageItem(reparationVO);
                    }
                } catch (Exception e) {
                    BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",
                        true, "[EXT] " + KSSUtil.getDateTimeAsString()
                            + " FocusExtranetServiceBean.orderService Error in savind reparationData");
                }
            }
            extranetCusConDetailVO.setCaseId(caseData.getCaseId());
            return getOrderedServiceDetails(extranetCusConDetailVO.getCaseId());
        } catch (ApplicationException ae) {
            BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, ae);
            sessionCtx.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            BaseLogHandler
                .error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, ejbe);
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, e);
            throw new ClientException("Ohanterat fel: " + e.getClass().getName() + " "
                + e.getMessage());
        }
    }

    public void updateClaimReparation(ExtranetReparationVO reparationVO) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true,
            "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.updateClaimReparation");
        CustomerContactCase caseData = null;
        CaseReparationBeanData repData;
        ExtranetDamagedItemVO damItemVO = null;
        CaseReparationBeanData tmpRepData = null;
        TimeStampVO tVO = new TimeStampVO();
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();
            // Create a new instance of case handler
            CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();

            caseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(null);
            caseData.setCaseId(reparationVO.getCaseId());
            caseData = (CustomerContactCase) caseHandlingService.getCaseDataAll(caseData.getCaseId());
            caseData.setCaseInfo(reparationVO.getInformation());
            caseHandlingService.updateOrCreateCase(caseData);
            repData = setCaseReparationParam(reparationVO, new CaseReparationBeanData());
            CaseReparationLocalHome caseRepHome = (CaseReparationLocalHome) hFact.lookUpLocalHome(
                CaseReparationLocalHome.class, "java:comp/env/ejb/CaseReparationBeanLocal");
            CaseReparationLocal caseRepBean;
            try {
                caseRepBean = caseRepHome.findByPrimaryKey(new CaseReparationPK(repData.getCaseId()));
                tmpRepData = caseRepBean.getData();
                repData.setComplementaryInformation(tmpRepData.getComplementaryInformation());
                repData.setExternalSystem(tmpRepData.getExternalSystem());
                caseRepBean.setData(repData);
            } catch (ObjectNotFoundException oex) {
                throw new ParameterException("Det finns inget ärenden med detta ärendenummer.");
            }

            if (reparationVO.getDamagedItems() != null && reparationVO.getDamagedItems().size() > 0) {
                CaseDamagedItemLocalHome damagedHome = (CaseDamagedItemLocalHome) hFact.lookUpLocalHome(
                    CaseDamagedItemLocalHome.class, "java:comp/env/ejb/CaseDamagedItemBeanLocal");
                CaseDamagedItemLocal damagedBean;
                CaseDamagedItemBeanData damagedData;
                for (int i = 0; i < reparationVO.getDamagedItems().size(); i++) {
                    damItemVO = (ExtranetDamagedItemVO) reparationVO.getDamagedItems().get(i);
                    damagedData = setCasedamagedItemParam(damItemVO, new CaseDamagedItemBeanData());
                    damagedData.setCaseId(caseData.getCaseId());
                    try {
                        damagedBean = damagedHome.findByPrimaryKey(new CaseDamagedItemPK(repData.getCaseId(), damagedData
                            .getDamagedItemId()));
                        damagedBean.setData(damagedData);
                    } catch (ObjectNotFoundException oex) {
                        damagedBean = damagedHome.create(damagedData);
                    }
                }
            }

            DateFormat sdf = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv",
                "SE"));
            String sign = sessionCtx.getCallerPrincipal().getName();
            caseHandlingService.fastSetTimestamp(caseData.getCaseId(),
                caseData.getCaseTypeId(), "220", sign, KSSUtil.getCurrentDate());

        } catch (ApplicationException ae) {
            BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, ae);
            sessionCtx.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            BaseLogHandler
                .error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, ejbe);
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, e);
            throw new ClientException("Ohanterat fel: " + e.getClass().getName() + " "
                + e.getMessage());
        }
    }
}

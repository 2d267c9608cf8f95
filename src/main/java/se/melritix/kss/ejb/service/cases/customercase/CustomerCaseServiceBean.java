package se.melritix.kss.ejb.service.cases.customercase;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressPK;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.itf.TemporaryCustomerAddressLocal;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.itf.TemporaryCustomerAddressLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CustomerCaseServiceBean implements SessionBean {
    public SessionContext objCtxt;
    private static final String NOTIFICATION_CASE_TYPE_ID = "63";

    private CasePerformerServiceLocal getCasePerformerService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CasePerformerServiceHomeLocal csHome = (CasePerformerServiceHomeLocal) hFact.lookUpLocalHome(CasePerformerServiceHomeLocal.class,
                    "java:comp/env/ejb/CasePerformerServiceBeanLocal");
            CasePerformerServiceLocal serviceBean = csHome.create();
            return serviceBean;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private MeasurandServiceLocal getMeasurandService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal) hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class,
                    "java:comp/env/ejb/MeasurandServiceBeanLocal");
            MeasurandServiceLocal service = home.create();
            return service;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private ImportsManagerLocal getImportsManager() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ImportsManagerHomeLocal home = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,
                    "java:comp/env/ejb/ImportsManagerBeanLocal");
            ImportsManagerLocal service = home.create();
            return service;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private CaseServiceLocal getCaseService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal csHome = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class,
                    "java:comp/env/ejb/CaseServiceBeanLocal");
            CaseServiceLocal caseService = csHome.create();
            return caseService;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private MeterReadingServicesLocal getMeterReadingService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            MeterReadingServicesHomeLocal home = (MeterReadingServicesHomeLocal) hFact.lookUpLocalHome(MeterReadingServicesHomeLocal.class,
                    "java:comp/env/ejb/MeterReadingServiceBeanLocal");
            MeterReadingServicesLocal service = home.create();
            return service;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private CustomerServiceLocal getCustomerService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CustomerServiceHomeLocal csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,
                    "java:comp/env/ejb/CustomerServiceBeanLocal");
            CustomerServiceLocal customerService = csHome.create();
            return customerService;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private ImportsManagerLocal getImportsService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ImportsManagerHomeLocal imHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,
                    "java:comp/env/ejb/ImportsManagerBeanLocal");
            ImportsManagerLocal importsService = imHome.create();
            return importsService;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    public void CreateAndCloseMoveManagement(CompositeMoveManagementVO cmmVO)
        throws ApplicationException {
        try {
            CompositeCustomerCaseVO ccvoAv = new CompositeCustomerCaseVO();
            CompositeCustomerCaseVO ccvoIn = new CompositeCustomerCaseVO();

            // Parse date
            Date caseDate = DateUtil.parseSimpleDate(cmmVO.getStartDate());
            // The parsed start date carries only the date, so the current time of day is added
            // before the case timestamps are derived from it.
            caseDate = DateUtil.addCurrentTimeToDate(caseDate);

            // Set fields
            ccvoAv.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
            ccvoIn.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
            ccvoAv.getCaseBeanData().setINetwork(cmmVO.getNetwork());
            ccvoIn.getCaseBeanData().setINetwork(cmmVO.getNetwork());
            ccvoAv.getCaseBeanData().setCaseTypeId("4");
            ccvoIn.getCaseBeanData().setCaseTypeId("5");
            // The outgoing case is dated one day before the incoming case, so the old customer's
            // period ends on the day before the new customer's period starts. Example: start date
            // 2024-03-01 plus the current time gives 2024-02-29 for the outgoing case.
            ccvoAv.getCaseBeanData().setCaseDateTime(DateUtil.rollDays(caseDate, -1));
            ccvoIn.getCaseBeanData().setCaseDateTime(caseDate);
            ccvoAv.getCaseBeanData().setCCustomerId(cmmVO.getCustIdAv());
            ccvoIn.getCaseBeanData().setCCustomerId(cmmVO.getCustIdIn());
            ccvoIn.getCaseBeanData().setAAddressSeq(cmmVO.getAdrsekvIn());
            ccvoIn.getCaseBeanData().setAAddressType(cmmVO.getAdrtypeIn());

            // Load data
            loadMoveManagement(ccvoAv, ccvoIn);

            // Set data on incoming VO
            ccvoIn.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
            ccvoIn.getCaseBeanData().setINetwork(cmmVO.getNetwork());
            ccvoIn.getCaseBeanData().setCaseDateTime(caseDate);
            ccvoIn.getInstCustomerBeanData().setIcInstallationId(cmmVO.getInstallationId());
            ccvoIn.getInstCustomerBeanData().setIcNetwork(cmmVO.getNetwork());
            ccvoIn.getCaseBeanData().setCCustomerId(cmmVO.getCustIdIn());
            ccvoIn.getCustomerBeanData().setCCustomerId(cmmVO.getCustIdIn());
            ccvoIn.getInstCustomerBeanData().setIcCustomerId(cmmVO.getCustIdIn());
            ccvoIn.getAddressBeanData().setACustomerId(cmmVO.getCustIdIn());

            // Save move management
            HashMap moves = saveMoveManagement(ccvoAv, ccvoIn, new MeterReadingVO());

            // The second save must use the VOs returned by the first save, because that save may
            // have assigned case ids and timestamp data.
            CaseServiceLocal caseService = getCaseService();

            ccvoAv = (CompositeCustomerCaseVO) moves.get("ccvoAv");
            ccvoIn = (CompositeCustomerCaseVO) moves.get("ccvoIn");

            // Set timestamps 84 and 70 on the outgoing case
            TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();
            // Timestamps 84 and 70 are written onto the outgoing case's timestamp data only after
            // the first save. The second save then stores them against a case that already exists.
            caseService.setTimeStampValue("84", objCtxt.getCallerPrincipal().getName(),
                KSSUtil.getCurrentDateAsString(), tsbdAv);
            caseService.setTimeStampValue("70", objCtxt.getCallerPrincipal().getName(),
                KSSUtil.getCurrentDateAsString(), tsbdAv);

            // Save move management again
            saveMoveManagement(ccvoAv, ccvoIn, new MeterReadingVO());

            // Calculate meter readings
            calculateMeterReadings(ccvoAv.getCaseBeanData());

            return;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
                getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * This method only delegates to loadMoveManagement. Any separate transaction comes from the
     * bean's deployment settings, not from this code.
     */
    public HashMap loadMoveManagementInNewTransaction(CompositeCustomerCaseVO ccvoAv,
        CompositeCustomerCaseVO ccvoIn)
        throws ApplicationException {
        return loadMoveManagement(ccvoAv, ccvoIn);
    }

    /**
     * The method fills both VOs and returns them under the keys "ccvoAv" and "ccvoIn". Callers
     * must read the results from the map, because the arguments may be replaced rather than
     * changed in place. Empty strings, not nulls, mark missing ids.
     */
    public HashMap loadMoveManagement(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn)
        throws ApplicationException {
        HashMap retHash = new HashMap();
        OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
        Connection inst_conn = null;
        ConnectionFactory connFty = null;
        EJBHomeFactory hFact = null;
        CaseInstallationLocalHome caseInstHome = null;
        CaseInstallationLocal caseInstBean = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            InstallationServiceHomeLocal instServiceHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");
            // The created instance is not used here. The lookup and create still fail early with
            // an EJBException if the installation service cannot be reached.
            instServiceHome.create();

            // Load customer data
            if (ccvoAv.getCaseBeanData().getIInstallationId().equals("") &&
                ccvoAv.getCaseBeanData().getCaseId().equals("") &&
                !ccvoAv.getCaseBeanData().getCCustomerId().equals("")) {
                // A new outgoing customer is loaded only when there is no installation or case
                // yet. The customer id is used first, and the organisation number only when that
                // id is empty.
                ccvoAv = loadNewCustomer(ccvoAv);
            } else if (ccvoAv.getCaseBeanData().getIInstallationId().equals("") &&
                ccvoAv.getCaseBeanData().getCaseId().equals("") &&
                !ccvoAv.getCustomerBeanData().getCOrgNo().equals("")) {
                ccvoAv = getCustomerByOrgNo(ccvoAv);
                // The organisation number lookup may find no customer, so the customer is loaded
                // only if a customer id came back.
                if (!ccvoAv.getCaseBeanData().getCCustomerId().equals("")) {
                    ccvoAv = loadNewCustomer(ccvoAv);
                }
            }

            // Check for error
            checkMoveManagement(ccvoAv, ccvoIn);

            // If exists, proceed loading entity beans from current
            if (!ccvoAv.getCaseBeanData().getIInstallationId().equals("") ||
                !ccvoAv.getCaseBeanData().getCaseId().equals("")) {
                // Get more data
                ccvoAv = loadInstCustMeter(ccvoAv);

                // Set actor code to VO
                connFty = ConnectionFactory.getFactory();
                // The connection is opened only on this branch, which is why the finally block
                // checks it for null.
                inst_conn = connFty.getConnection("InstallationDB");

                ccvoAv.setCurrentActor(instDao.getActor(ccvoAv.getInstallationBeanData(), inst_conn));

                // Get current InstTariff
                ccvoIn.setInstTariff(getInstTariff(ccvoAv.getInstallationBeanData().getIInstallationId(),
                        ccvoAv.getInstallationBeanData().getINetwork()));
            }

            // If both the current and the new case exist, check the status of the current installation
            if (!ccvoAv.getCaseBeanData().getCaseId().equals("") &&
                !ccvoIn.getCaseBeanData().getCaseId().equals("")) {
                // If current installation is not active, don't proceed
                if (!InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData()
                        .getIStatus(), "Active") &&
                    !InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData()
                        .getIStatus(), "Discon. Contractual breach") &&
                    !InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData()
                        .getIStatus(), "Dis.cred.control") &&
                    !InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData()
                        .getIStatus(), "Completed")) {
                    // Only these four statuses let a move go ahead when both the outgoing and the
                    // incoming case already have ids; any other status stops the load with a
                    // LogicException. The Swedish message names only two of the four statuses.
                    throw new LogicException("Anl\u00e4ggning " +
                        ccvoAv.getInstallationBeanData().getIInstallationId() +
                        " har ej status Aktiv eller Fr\u00e5n.avtalsbrott.");
                }
            }

            // With no incoming case and no customer id, the organisation number is the only way to
            // find the incoming customer. If that is also empty, ccvoIn stays as it was given.
            if (ccvoIn.getCaseBeanData().getCaseId().equals("") &&
                ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                if (!ccvoIn.getCustomerBeanData().getCOrgNo().equals("")) {
                    ccvoIn = getCustomerByOrgNo(ccvoIn);
                    if (!ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                        ccvoIn = loadNewCustomer(ccvoIn);
                    }
                }
            } else {
                ccvoIn = loadNewCustomer(ccvoIn);
                // Timestamps are loaded only for an incoming case that already exists. A new case
                // has no id to look them up with.
                if (!ccvoIn.getCaseBeanData().getCaseId().equals("")) {
                    // Get timestamps for in case
                    CaseServiceLocal caseService = getCaseService();
                    TimeStampBeanData tsbd = new TimeStampBeanData();
                    tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
                    tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
                    ccvoIn.setTimestamp(caseService.getTimeStamp(tsbd));
                }
            }

            // The volume meter flag is set only when the old meter reading has a meter number that
            // is not empty.
            if (ccvoAv.getMeterReadingVOOld() != null &&
                ccvoAv.getMeterReadingVOOld().getMeterNo() != null &&
                !ccvoAv.getMeterReadingVOOld().getMeterNo().equals("")) {
                EquipInstallationServicesHomeLocal equipInstServiceHome = (EquipInstallationServicesHomeLocal) hFact.lookUpLocalHome(EquipInstallationServicesHomeLocal.class,
                        "java:comp/env/ejb/EquipInstallationServicesBeanLocal");

                EquipInstallationServicesLocal equipInstService = equipInstServiceHome.create();
                ccvoAv.setVolumeMeter(equipInstService.isVolumeMeter(ccvoAv.getMeterReadingVOOld()
                        .getMeterNo()));
            }

            // Get product
            if (ccvoIn.getInstTariff() != null &&
                ccvoIn.getInstTariff().getItTariffId() != null &&
                !ccvoIn.getInstTariff().getItTariffId().equals("")) {
                // If the tariff named in the installation tariff no longer exists as a product, an
                // empty product is used so that loading can go on.
                try {
                    ProductServiceLocal pService = (((ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class,
                            "java:comp/env/ejb/ProductServiceBeanLocal")).create());
                    ccvoAv.setTariff(pService.getProduct(ccvoIn.getInstTariff().getItTariffId()));
                } catch (ObjectNotFoundException oex) {
                    ccvoAv.setTariff(new ProductBeanData());
                }
            }

            // Get tariff list
            ProductServiceLocal pService = (((ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class,
                    "java:comp/env/ejb/ProductServiceBeanLocal")).create());
            // The tariff list is always fetched, even when no current tariff was found. In that
            // case it receives either the tariff already held by ccvoAv or the empty product set
            // above.
            ccvoAv.setAvTariff(getTariffList(ccvoAv.getInstallationBeanData()
                    .getIInstallationId(),
                    ccvoAv.getInstallationBeanData().getINetwork(),
                    ccvoAv.getTariff(), pService));

            // Get caseinstallation
            ccvoIn.setCaseInstallationData(getCaseInstallation(ccvoIn.getCaseBeanData()
                    .getCaseId()));

            // One-time products when CAB is the active invoice system
            if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                // One-time products are loaded only when CAB is the active invoice system;
                // otherwise compCOTP keeps whatever value it already had.
                ccvoIn.setCompCOTP(pService.getCaseOneTimeProducts(ccvoIn.getCaseBeanData()));
            }

            retHash.put("ccvoAv", ccvoAv);
            retHash.put("ccvoIn", ccvoIn);
            return retHash;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
                getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            // Errors from closing the connection are ignored so that they cannot hide the result
            // or the exception from the try block.
            try {
                // Close the connections
                if (inst_conn != null) {
                    inst_conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * This returns the stored temporary address for the case and customer pair. If there is none,
     * it returns the argument object unchanged, so the caller cannot tell the two results apart by
     * type.
     */
    public TemporaryCustomerAddressBeanData loadTemporaryCustomerAddress(TemporaryCustomerAddressBeanData obj)
        throws ApplicationException {
        EJBHomeFactory hFact = null;
        TemporaryCustomerAddressLocalHome cHome = null;
        TemporaryCustomerAddressLocal cBean = null;
        TemporaryCustomerAddressBeanData gBean = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            cHome = (TemporaryCustomerAddressLocalHome) hFact.lookUpLocalHome(TemporaryCustomerAddressLocalHome.class,
                    "java:comp/env/ejb/TemporaryCustomerAddressBeanLocal");
            cBean = cHome.findByPrimaryKey(new TemporaryCustomerAddressPK(obj.getACaseId(),
                        obj.getACustomerId()));
            gBean = cBean.getData();

            return gBean;
        } catch (ObjectNotFoundException oex) {
            // No valid temp adress found
            return obj;
        } catch (HomeFactoryException hfe) {
            // A failed lookup of the home interface becomes a ClientException with a Swedish
            // message for the user, not an EJBException.
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                "Applikationsfel",
                this.getClass().getName() + ".loadTemporaryCustomerAddress()", "KSS",
                hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }
}

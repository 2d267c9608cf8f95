/*
 * Loads, saves, closes and cancels customer cases on installations: Av/In case pairs (types 4/181
 * and 5/182), search-customer cases, and the activation, deactivation, reactivation and suspension
 * cases. The load methods gather case, time stamp, installation, customer, tariff and meter data
 * into CompositeCustomerCaseVO objects. The save methods write through local service beans looked
 * up by JNDI name and then call the matching load method, so the caller gets stored state back.
 * The only shared state is the SessionContext objCtxt, which supplies the caller principal used as
 * signature and the setRollbackOnly mark used on ConstraintException. Most methods handle errors
 * the same way: EJBException is parsed back into an ApplicationException, ConstraintException is
 * rethrown, and anything else is logged and wrapped in EJBException.
 */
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
import com.lannezo.exception.BackendException;
import java.text.DateFormat;
import java.util.Locale;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodePK;
import se.melritix.kss.ejb.entity.addresspostcode.itf.AddressPostCodeLocal;
import se.melritix.kss.ejb.entity.addresspostcode.itf.AddressPostCodeLocalHome;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import java.util.Collection;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.product.CompositeCaseOneTimeProduct;
import com.norlelor.wms.core.model.meter.MeterStatus;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeServiceLocal;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.lannezo.util.ConnectionFactoryException;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.XDINUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.lannezo.container.SimpleContainer;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import com.lannezo.exception.DataNotFoundException;
import java.sql.SQLException;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.TimeZone;
import javax.ejb.FinderException;
import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.elvira.ElviraDAO;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;


/**
 * Session bean handling customer cases.
 *
 * CustomerCaseServiceBean is a session bean that handles customer case services.
 *
 * Session bean that loads customer, address and installation data for a case and saves a move
 * (move-out and move-in) as linked cases.
 *
 * Stateless-style session bean for customer cases. The public load methods roll nothing back,
 * while the save paths mark the container transaction rollback-only on ConstraintException before
 * rethrowing it.
 *
 * Session bean that finishes a customer case: it may move the owner off the installation, reads
 * time stamps on the parent case and, once conditions hold, sets up the move-in contract and
 * closes both the case and its parent case.
 *
 * Bean class for the CustomerCaseServiceBean session EJB.
 */
public class CustomerCaseServiceBean implements SessionBean {

	/****************************************************************************************
	 * Member variables                                                                      *
	 ****************************************************************************************/
	public SessionContext objCtxt;
    private static final String NOTIFICATION_CASE_TYPE_ID = "63";

    /**
     * Looks up the case performer service's local home under its java:comp/env name and creates a
     * new bean on every call; nothing is cached between calls. Both a failed lookup and a failed
     * create become EJBException, so callers see them through their own EJBException handlers,
     * which turn them back into an ApplicationException with ExceptionParser.
     */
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

    /**
     * Same lookup-and-create pattern for the measurand service; checkMeterReading uses it to find
     * the last reading in a date window around a case date.
     */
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

    /**
     * Returns a fresh imports manager from the same JNDI entry as getImportsService;
     * checkMeterReading uses this one to pass the found reading to updateCases, while the
     * reading-save paths use getImportsService.
     */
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

    /**
     * Creates a new case service bean on every call. Nearly every method in this bean starts by
     * calling this, and no instance is kept in a field, so each call pays for a lookup and a
     * create.
     */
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

    /**
     * Creates the meter reading service used by the cancel handlers to delete readings from a case
     * date onward when the cancellation is not initiated from CAB.
     */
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

    /**
     * Creates the customer service used for org-number lookups, customer addresses and
     * main-address lookups; lookup and create failures become EJBException, like the other
     * getters.
     */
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

    /**
     * Second getter for the imports manager under the same JNDI name as getImportsManager; the
     * save methods for meter readings call it before their try blocks, so a lookup failure escapes
     * as a plain EJBException without going through their handlers.
     */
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

    /**
     * Builds an Av case of type 4 and an In case of type 5 for one installation from a
     * CompositeMoveManagementVO, saves them, sets stamps 84 and 70 on the stored Av case, saves
     * again and then calculates meter readings. The In date-time is the parsed start date plus the
     * current time of day, and the Av date-time is one day earlier, so with start day D the Av
     * case gets D-1 and the In case D.
     */
    public void CreateAndCloseMoveManagement(CompositeMoveManagementVO cmmVO)
        throws ApplicationException {
        try {
            CompositeCustomerCaseVO ccvoAv = new CompositeCustomerCaseVO();
            CompositeCustomerCaseVO ccvoIn = new CompositeCustomerCaseVO();

            // Parse date
            Date caseDate = DateUtil.parseSimpleDate(cmmVO.getStartDate());
            // addCurrentTimeToDate gives the case date-times the time of day of this call instead
            // of midnight, so both cases carry the moment they were registered.
            caseDate = DateUtil.addCurrentTimeToDate(caseDate);

            // Set fields
            ccvoAv.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
            ccvoIn.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
            ccvoAv.getCaseBeanData().setINetwork(cmmVO.getNetwork());
            ccvoIn.getCaseBeanData().setINetwork(cmmVO.getNetwork());
            ccvoAv.getCaseBeanData().setCaseTypeId("4");
            ccvoIn.getCaseBeanData().setCaseTypeId("5");
            // Rolling back one day keeps the In date after the Av date, which saveMoveManagement
            // checks: with Av at D-1 and In at D the In date is not before the Av date, and also
            // not before Av plus one day, so both variants of its check pass.
            ccvoAv.getCaseBeanData().setCaseDateTime(DateUtil.rollDays(caseDate, -1));
            ccvoIn.getCaseBeanData().setCaseDateTime(caseDate);
            // The Av case gets the outgoing customer and the In case the incoming one; only the In
            // case receives an address sequence and type, because its customer and address are
            // loaded from them.
            ccvoAv.getCaseBeanData().setCCustomerId(cmmVO.getCustIdAv());
            ccvoIn.getCaseBeanData().setCCustomerId(cmmVO.getCustIdIn());
            ccvoIn.getCaseBeanData().setAAddressSeq(cmmVO.getAdrsekvIn());
            ccvoIn.getCaseBeanData().setAAddressType(cmmVO.getAdrtypeIn());

            // Load data
            loadMoveManagement(ccvoAv, ccvoIn);

            // Set data on incoming VO
            ccvoIn.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
            // The load just before this works on the passed VOs and may have replaced the case,
            // customer and inst-customer beans from stored records, so the installation, network,
            // date and incoming customer are written back onto every In bean that the save reads.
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

            // The save above returns the pair reloaded from the store under "ccvoAv" and "ccvoIn";
            // those replace the local VOs so that the stamps set next belong to the stored Av case
            // and carry its generated id.
            CaseServiceLocal caseService = getCaseService();

            // Values under both keys come from loadMoveManagement at the end of
            // saveMoveManagement; a missing key would give null here and fail the stamp step with
            // a wrapped exception.
            ccvoAv = (CompositeCustomerCaseVO) moves.get("ccvoAv");
            ccvoIn = (CompositeCustomerCaseVO) moves.get("ccvoIn");

            // Set timestamps 84 and 70 on the outgoing case
            TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();
            // Both stamps are signed with the caller principal's name and today's date from
            // KSSUtil; they are placed on tsbdAv, the stamps bean held by the reloaded Av VO.
            caseService.setTimeStampValue("84", objCtxt.getCallerPrincipal().getName(),
                KSSUtil.getCurrentDateAsString(), tsbdAv);
            // The second saveMoveManagement below runs saveMoveManagementWithoutRollback again,
            // which passes these Av stamps to updateTimeStamp; calculateMeterReadings then loads
            // the pair from the stored Av case and saves a reading when none exists on the case
            // date.
            caseService.setTimeStampValue("70", objCtxt.getCallerPrincipal().getName(),
                KSSUtil.getCurrentDateAsString(), tsbdAv);

            // Save move management again
            saveMoveManagement(ccvoAv, ccvoIn, new MeterReadingVO());

            // Calculate meter readings
            calculateMeterReadings(ccvoAv.getCaseBeanData());

            return;
        } catch (EJBException ejbe) {
            // ExceptionParser.parse extracts the ApplicationException carried inside an
            // EJBException thrown by a nested bean, so the client receives the business error
            // rather than a system exception.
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
     * Gives the same result as loadMoveManagement; nothing in this method starts or suspends a
     * transaction itself.
     */
    public HashMap loadMoveManagementInNewTransaction(CompositeCustomerCaseVO ccvoAv,
        CompositeCustomerCaseVO ccvoIn)
        throws ApplicationException {
        return loadMoveManagement(ccvoAv, ccvoIn);
    }

    /**
     * Fills an Av/In pair for display. It resolves the Av customer when only a customer id or org
     * number is known, looks up open cases through checkMoveManagement, loads installation, actor
     * and tariff, checks the installation status when both cases exist, resolves the In customer
     * and its stamps, then adds the volume-meter flag, tariff product, tariff list, case
     * installation and, with CAB active, one-time products. Both VOs are returned under "ccvoAv"
     * and "ccvoIn".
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
            // The installation service home is looked up and a bean created but not kept; a failed
            // lookup or create still aborts the whole load through the general exception handler.
            InstallationServiceHomeLocal instServiceHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");
            instServiceHome.create();

            // Load customer data
            if (ccvoAv.getCaseBeanData().getIInstallationId().equals("") &&
                ccvoAv.getCaseBeanData().getCaseId().equals("") &&
                !ccvoAv.getCaseBeanData().getCCustomerId().equals("")) {
                // Only a brand-new Av request (no installation id, no case id) comes here: with a
                // customer id, loadNewCustomer loads customer, address and inst-customer link, and
                // may fill the case's installation id from that link.
                ccvoAv = loadNewCustomer(ccvoAv);
            } else if (ccvoAv.getCaseBeanData().getIInstallationId().equals("") &&
                ccvoAv.getCaseBeanData().getCaseId().equals("") &&
                !ccvoAv.getCustomerBeanData().getCOrgNo().equals("")) {
                // Without a customer id the org number is used instead; loadNewCustomer runs only
                // if the org-number lookup put a customer id on the case.
                ccvoAv = getCustomerByOrgNo(ccvoAv);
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
                // Opens a connection from the "InstallationDB" pool only when an installation or
                // case exists; the finally block closes it, also when a later step throws.
                inst_conn = connFty.getConnection("InstallationDB");

                // getActor reads the actor for the installation bean that loadInstCustMeter just
                // filled, so this call has to come after that load.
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
                    // Reached only when both an Av and an In case id exist. The installation
                    // status must compare equal to one of the four listed status names; otherwise
                    // the load stops with a LogicException naming the installation id.
                    throw new LogicException("Anl\u00e4ggning " +
                        ccvoAv.getInstallationBeanData().getIInstallationId() +
                        " har ej status Aktiv eller Fr\u00e5n.avtalsbrott.");
                }
            }

            // With neither an In case id nor an In customer id, the customer can only come from an
            // org number; if that is empty too, the In VO is returned as passed.
            if (ccvoIn.getCaseBeanData().getCaseId().equals("") &&
                ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                if (!ccvoIn.getCustomerBeanData().getCOrgNo().equals("")) {
                    ccvoIn = getCustomerByOrgNo(ccvoIn);
                    if (!ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                        ccvoIn = loadNewCustomer(ccvoIn);
                    }
                }
            } else {
                // In every other case the In customer is loaded from its id, and for an existing
                // In case its time stamps are read by case id and case type.
                ccvoIn = loadNewCustomer(ccvoIn);
                if (!ccvoIn.getCaseBeanData().getCaseId().equals("")) {
                    // Get timestamps for in case
                    CaseServiceLocal caseService = getCaseService();
                    TimeStampBeanData tsbd = new TimeStampBeanData();
                    tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
                    tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
                    // The In stamps are needed by the save methods, which decide on closing from
                    // them; a new In case without an id gets no stamps here.
                    ccvoIn.setTimestamp(caseService.getTimeStamp(tsbd));
                }
            }

            // The volume-meter flag is set only when loadInstCustMeter found a latest reading with
            // a non-empty meter number; otherwise the VO keeps its previous flag.
            if (ccvoAv.getMeterReadingVOOld() != null &&
                ccvoAv.getMeterReadingVOOld().getMeterNo() != null &&
                !ccvoAv.getMeterReadingVOOld().getMeterNo().equals("")) {
                EquipInstallationServicesHomeLocal equipInstServiceHome = (EquipInstallationServicesHomeLocal) hFact.lookUpLocalHome(EquipInstallationServicesHomeLocal.class,
                        "java:comp/env/ejb/EquipInstallationServicesBeanLocal");

                EquipInstallationServicesLocal equipInstService = equipInstServiceHome.create();
                // isVolumeMeter is asked with the meter number of the latest reading, so the flag
                // describes the meter that was read last.
                ccvoAv.setVolumeMeter(equipInstService.isVolumeMeter(ccvoAv.getMeterReadingVOOld()
                        .getMeterNo()));
            }

            // Get product
            if (ccvoIn.getInstTariff() != null &&
                ccvoIn.getInstTariff().getItTariffId() != null &&
                !ccvoIn.getInstTariff().getItTariffId().equals("")) {
                try {
                    // Runs only when the In side has a tariff link with an id; the product for
                    // that tariff becomes the Av side's current tariff.
                    ProductServiceLocal pService = (((ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class,
                            "java:comp/env/ejb/ProductServiceBeanLocal")).create());
                    ccvoAv.setTariff(pService.getProduct(ccvoIn.getInstTariff().getItTariffId()));
                } catch (ObjectNotFoundException oex) {
                    // A tariff id with no matching product gives an empty ProductBeanData, so
                    // getTariffList below sees no product id and appends nothing extra.
                    ccvoAv.setTariff(new ProductBeanData());
                }
            }

            // Get tariff list
            ProductServiceLocal pService = (((ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class,
                    "java:comp/env/ejb/ProductServiceBeanLocal")).create());
            // The selectable list uses the installation id and network of the loaded Av
            // installation and always contains the Av side's current tariff, see getTariffList.
            ccvoAv.setAvTariff(getTariffList(ccvoAv.getInstallationBeanData()
                    .getIInstallationId(),
                    ccvoAv.getInstallationBeanData().getINetwork(),
                    ccvoAv.getTariff(), pService));

            // Get caseinstallation
            ccvoIn.setCaseInstallationData(getCaseInstallation(ccvoIn.getCaseBeanData()
                    .getCaseId()));

            // One-time products when CAB is the active invoice system
            if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                // One-time products are fetched only when cabIsActiveInvoiceSystem() is true;
                // otherwise the In VO keeps whatever compCOTP it already held.
                ccvoIn.setCompCOTP(pService.getCaseOneTimeProducts(ccvoIn.getCaseBeanData()));
            }

            // Callers read the results back by these two keys; CreateAndCloseMoveManagement and
            // saveMoveManagement depend on exactly these names.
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
            // Closing is best effort: an exception from close is swallowed so that it cannot
            // replace the result or the exception of the try block.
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
     * Finds the temporary address by case id and customer id and returns its stored data. When no
     * row exists the argument itself comes back, so a caller receives its own input when nothing
     * is stored.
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
            // The primary key is built from the case id and customer id held on obj; both must be
            // set for the lookup to find a row.
            cBean = cHome.findByPrimaryKey(new TemporaryCustomerAddressPK(obj.getACaseId(),
                        obj.getACustomerId()));
            gBean = cBean.getData();

            return gBean;
        } catch (ObjectNotFoundException oex) {
            // No valid temp adress found
            return obj;
        } catch (HomeFactoryException hfe) {
            // A lookup failure becomes a ClientException carrying a user message, a category and
            // the method name as source, rather than the EJBException most other methods here
            // throw.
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

  /**
   * Validates the post code of a temporary customer address and stores it,
   * creating the address if it does not exist yet.
   */
  public TemporaryCustomerAddressBeanData storeOrCreateTemporaryCustomerAddress(TemporaryCustomerAddressBeanData obj)
  		throws ApplicationException {

    EJBHomeFactory hFact = null;
    TemporaryCustomerAddressLocalHome cHome = null;
    TemporaryCustomerAddressLocal cBean = null;
    AddressPostCodeLocalHome pHome = null;
    AddressPostCodeLocal pLocal = null;
    AddressPostCodeBeanData pBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();

      // Post code "U" and an empty post code skip validation; any other code must exist in the
      // post-code table before the address is stored.
      if (!obj.getAPostCode().equals("U") && !obj.getAPostCode().equals("")) {
        pHome = (AddressPostCodeLocalHome)hFact.lookUpLocalHome(AddressPostCodeLocalHome.class, "java:comp/env/ejb/AddressPostCodeBeanLocal");
        try {
          pLocal = pHome.findByPrimaryKey(new AddressPostCodePK(obj.getAPostCode()));
          pBean = pLocal.getData();
          // Copies the stored code and post address onto obj, so the saved address carries the
          // table's values rather than what the client typed.
          obj.setAPostCode(pBean.getApcPostCode());
          obj.setAPostAddress(pBean.getApcPostAddress());

          // A table row whose post address equals "OGILTIGT POSTNUMMER", ignoring case, is handled
          // like a missing row: throwing ObjectNotFoundException routes both into the same
          // LogicException.
          if (obj.getAPostAddress().equalsIgnoreCase("OGILTIGT POSTNUMMER")) {
            throw new ObjectNotFoundException();
          }
        }
        catch (ObjectNotFoundException oe) {
          throw new LogicException("Postnr är ogiltigt!");
        }
      }

      // The address home is looked up only after the post code passed, so an invalid code fails
      // before any address is read or written.
      cHome = (TemporaryCustomerAddressLocalHome)hFact.lookUpLocalHome(TemporaryCustomerAddressLocalHome.class, "java:comp/env/ejb/TemporaryCustomerAddressBeanLocal");

      try {
        // Update-or-create by the case and customer key: an existing row receives obj's data,
        // otherwise a new entity is created from obj; both paths return the data as stored.
        cBean = cHome.findByPrimaryKey(new TemporaryCustomerAddressPK(obj.getACaseId(),obj.getACustomerId()));
        cBean.setData(obj);

        return cBean.getData();
      }
      catch (ObjectNotFoundException oe) {
        // Reached only when no row exists for the key, so a second call with the same key updates
        // the row created here instead of creating another.
        cBean = cHome.create(obj);
        return cBean.getData();
      }
    }
    catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }


  public void removeTemporaryCustomerAddress(TemporaryCustomerAddressBeanData obj)
      throws ApplicationException {

    EJBHomeFactory hFact = null;
    TemporaryCustomerAddressLocalHome cHome = null;
    TemporaryCustomerAddressLocal cBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();
      cHome = (TemporaryCustomerAddressLocalHome)hFact.lookUpLocalHome(TemporaryCustomerAddressLocalHome.class, "java:comp/env/ejb/TemporaryCustomerAddressBeanLocal");
      // Deletes the temporary address keyed by case id and customer id through the entity's
      // remove.
      cBean = cHome.findByPrimaryKey(new TemporaryCustomerAddressPK(obj.getACaseId(), obj.getACustomerId()));
      cBean.remove();
    }
    catch (ObjectNotFoundException oe) {
      // A missing row is reported to the caller as a LogicException instead of being ignored, so
      // removing twice fails the second time.
      throw new LogicException("Tillfällig adress är redan borttagen.");
    }
    catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
  }


  /**
   * Looks up the customer by organisation number and copies the customer and
   * its "HA" address into the case.
   */
  private CompositeCustomerCaseVO getCustomerByOrgNo(CompositeCustomerCaseVO ccvo)
      throws ApplicationException {

    CompositeCustomerVO cvo = null;

    try {
      CustomerServiceLocal customerService = this.getCustomerService();
      // The customer service resolves the org number held in the VO's customer bean and returns
      // the customer together with its addresses.
      cvo = customerService.getCustomerByOrgNo(ccvo.getCustomerBeanData());

      // The found customer id is copied onto the case so that later steps, such as loadNewCustomer
      // and the saves, see a customer on the case.
      ccvo.getCaseBeanData().setCCustomerId(cvo.getCustomerBeanData().getCCustomerId());
      ccvo.setCustomerBeanData(cvo.getCustomerBeanData());
      // The address of type name "HA" becomes the case address, and its sequence and type are
      // written onto the case so that a later loadNewCustomer loads that exact address.
      ccvo.setAddressBeanData(cvo.getCustomerAddressByTypeName("HA"));
      ccvo.getCaseBeanData().setAAddressSeq(ccvo.getAddressBeanData().getAAddressSeq());
      ccvo.getCaseBeanData().setAAddressType(ccvo.getAddressBeanData().getAAddressType());

      return ccvo;
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException " + ce.getClass().getName());
      throw ce;
    }
    catch (BackendException be) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "BackendException " + be.getClass().getName());
      throw be;
    }
    catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }


  /**
   * Finds the active move-out and move-in cases and puts them into the given
   * composite value objects.
   */
  private void checkMoveManagement(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn)
      throws ApplicationException {

    CompositeCaseVO cvo = null;
    CaseBeanData cb = null;

    try {
      CaseServiceLocal caseService = this.getCaseService();
      cvo = new CompositeCaseVO();

      // Only when an installation is known but the Av case has no id: an active case for that
      // installation with the Av case bean's type becomes the Av case id.
      if (!ccvoAv.getCaseBeanData().getIInstallationId().equals("") && ccvoAv.getCaseBeanData().getCaseId().equals("")) {
        if ((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvoAv.getCaseBeanData())) != null) {
          ccvoAv.getCaseBeanData().setCaseId(cb.getCaseId());
        }

        if (ccvoAv.getCaseBeanData().getCaseId().equals("")) {
          if ((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvoAv.getCaseBeanData())) != null) {
            ccvoIn.getCaseBeanData().setCaseId(cb.getCaseId());
          }
        }
      }

      // A case id on either side leads here. Only an Av case id loads the composite case; with
      // only an In id, cvo stays the empty CompositeCaseVO created above.
      if (!ccvoAv.getCaseBeanData().getCaseId().equals("") || !ccvoIn.getCaseBeanData().getCaseId().equals("")) {
        if (!ccvoAv.getCaseBeanData().getCaseId().equals("")) {
          cvo = caseService.getCompositeCaseVO(ccvoAv.getCaseBeanData());
        }

        // The composite's own case is sorted by type: 4 or 181 becomes the Av case and also gets
        // its stamps loaded, 5 or 182 becomes the In case. Other types leave both VOs unchanged.
        if (cvo.getCaseBeanData() != null && (cvo.getCaseBeanData().getCaseTypeId().equals("4") || cvo.getCaseBeanData().getCaseTypeId().equals(String.valueOf(181)))) {
          TimeStampBeanData tsbd = new TimeStampBeanData();
          tsbd.setCaseId(cvo.getCaseBeanData().getCaseId());
          tsbd.setCaseTypeId(cvo.getCaseBeanData().getCaseTypeId());

          ccvoAv.setCaseBeanData(cvo.getCaseBeanData());
          ccvoAv.setTimestamp(caseService.getTimeStamp(tsbd));
        }
        else if (cvo.getCaseBeanData() != null && (cvo.getCaseBeanData().getCaseTypeId().equals("5") || cvo.getCaseBeanData().getCaseTypeId().equals(String.valueOf(182)))) {
          ccvoIn.setCaseBeanData(cvo.getCaseBeanData());
        }

        // Related cases in the composite are sorted the same way. A later match of the same type
        // overwrites an earlier one, so the last matching case in the vector wins; a case taken
        // from the vector does not get its stamps reloaded.
        if (cvo.getCaseBeanVector().size() > 0) {
          for (int i=0; i < cvo.getCaseBeanVector().size(); i++) {
            cb = (CaseBeanData)cvo.getCaseBeanVector().elementAt(i);

            if (cb.getCaseTypeId().equals("4") || cb.getCaseTypeId().equals(String.valueOf(181))) {
              ccvoAv.setCaseBeanData(cb);
            }
            else if (cb.getCaseTypeId().equals("5") || cb.getCaseTypeId().equals(String.valueOf(182))) {
              ccvoIn.setCaseBeanData(cb);
            }
          }
        }
      }
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException " + ce.getClass().getName());
      throw ce;
    }
    catch (BackendException be) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "BackendException " + be.getClass().getName());
      throw be;
    }
    catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }


  /**
   * For hour-metered installations with a set parent time stamp, moves the
   * owner to the installation and copies the move-out date to the move-in case.
   */
  private void checkIfCloseHourInflyttning(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn)
      throws ApplicationException {

    InstallationBeanData idata = new InstallationBeanData();
    TimeStampVO vo = null;
    InstTariffBeanData instTariffData = new InstTariffBeanData();
    ProductBeanData tariffData = new ProductBeanData();

    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();

      installationHome = (InstallationServiceHomeLocal)hFact.
      		lookUpLocalHome(InstallationServiceHomeLocal.class,
          "java:comp/env/ejb/InstallationServiceBeanLocal");

      installationBean = installationHome.create();
      CaseServiceLocal caseService = this.getCaseService();
      TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();
      idata = ccvoAv.getInstallationBeanData();
      instTariffData.setItInstallationId(idata.getIInstallationId());
      instTariffData.setItNetwork(idata.getINetwork());

      // Reads the installation's tariff link by installation id and network; without a tariff id
      // the method does nothing further.
      instTariffData = installationBean.getInstTariff(instTariffData);

      // A fresh factory is fetched for the product service lookup; any lookup failure leaves
      // through the HomeFactoryException handler as an EJBException.
      if (instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals("")) {
        hFact = EJBHomeFactory.getFactory();

        ProductServiceLocal pService = ((ProductServiceHomeLocal)hFact.
        		lookUpLocalHome(ProductServiceHomeLocal.class,
            "java:comp/env/ejb/ProductServiceBeanLocal")).create();
        try {
          tariffData = pService.getProduct(instTariffData.getItTariffId());
          TimeStampBeanData tsbd = new TimeStampBeanData();
          // Stamps are read from the parent of the Av case with case type "4", and stamp 237 is
          // looked for there rather than on the Av case itself.
          tsbd.setCaseId(ccvoAv.getCaseBeanData().getParentCaseId());
          tsbd.setCaseTypeId("4");
          tsbd = caseService.getTimeStamp(tsbd);

          if (tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size() > 0) {
            vo = (TimeStampVO)tsbd.getTimeStampMap().get("237");
          }

          // Three conditions together: the tariff product's debit system id is "0", the parent has
          // stamp 237, and that stamp has a date. Only then is the owner moved to the installation
          // through the In case.
          if (tariffData.getPrDebitSystemId() != null && tariffData.getPrDebitSystemId().equals("0") && vo != null && (vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals(""))) {
            this.moveOwnerToInstallation(ccvoIn.getCaseBeanData());

            if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0) {
              // Then, when the Av stamps carry stamp 108 with a date, that same date is written as
              // stamp 27 on the In case, after the In stamps are reloaded by its id and type.
              vo = (TimeStampVO)tsbdAv.getTimeStampMap().get("108");

              // Stamp 27 receives stamp 108's date rather than today's date, so the In case
              // records the date found on the Av side.
              if (vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")) {
                tsbd = new TimeStampBeanData();
                tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
                tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
                tsbd = caseService.getTimeStamp(tsbd);
                caseService.setTimeStampValue("27", objCtxt.getCallerPrincipal().getName(), vo.getTimeStampDate(), tsbd);
              }
            }
          }
        }
        catch (ObjectNotFoundException oex) {
          // No product for the tariff: nothing to do
          ;
        }
      }
    }
    catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException " + ce.getClass().getName());
      throw ce;
    }
    catch (BackendException be) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "BackendException " + be.getClass().getName());
      throw be;
    }
    catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }


  private void checkHourInstallationSetWorkOrderTimeStamp(CompositeCustomerCaseVO ccvoAv)
      throws ApplicationException {

    InstallationBeanData idata = new InstallationBeanData();
    TimeStampVO vo = null;
    InstTariffBeanData instTariffData = new InstTariffBeanData();
    ProductBeanData tariffData = new ProductBeanData();

    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();

      installationHome = (InstallationServiceHomeLocal)hFact.
      		lookUpLocalHome(InstallationServiceHomeLocal.class,
          "java:comp/env/ejb/InstallationServiceBeanLocal");

      installationBean = installationHome.create();
      CaseServiceLocal caseService = this.getCaseService();
      TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();
      idata = ccvoAv.getInstallationBeanData();
      instTariffData.setItInstallationId(idata.getIInstallationId());
      instTariffData.setItNetwork(idata.getINetwork());

      instTariffData = installationBean.getInstTariff(instTariffData);

      if (instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals("")) {
        hFact = EJBHomeFactory.getFactory();

        ProductServiceLocal pService = ((ProductServiceHomeLocal)hFact.
        		lookUpLocalHome(ProductServiceHomeLocal.class,
            "java:comp/env/ejb/ProductServiceBeanLocal")).create();
        try {
          tariffData = pService.getProduct(instTariffData.getItTariffId());
          TimeStampBeanData tsbd = new TimeStampBeanData();
          tsbd.setCaseId(ccvoAv.getCaseBeanData().getParentCaseId());
          tsbd.setCaseTypeId("4");
          tsbd = caseService.getTimeStamp(tsbd);

          if (tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size() > 0) {
            vo = (TimeStampVO)tsbd.getTimeStampMap().get("237");
          }

          if (tariffData.getPrDebitSystemId() != null && tariffData.getPrDebitSystemId().equals("0") && vo != null && (vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals(""))) {
            if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0) {
              vo = (TimeStampVO)tsbdAv.getTimeStampMap().get("101");

              if (vo.getTimeStampDate() == null || vo.getTimeStampDate().equals("")) {
                DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
              }
            }
          }
        }
        catch (ObjectNotFoundException oex) {
          // No product for the tariff: nothing to do
          ;
        }
      }
    }
    catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException " + ce.getClass().getName());
      throw ce;
    }
    catch (BackendException be) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "BackendException " + be.getClass().getName());
      throw be;
    }
    catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }


  /**
   * Sets the "21" time stamp to today's date if it has not been set yet,
   * signed by the external signature or else by the caller.
   */
  private void setSearchCustomerTimeStamp(CompositeCustomerCaseVO ccvoAv)
      throws ApplicationException {

    TimeStampVO vo = null;

    try {
      CaseServiceLocal caseService = this.getCaseService();
      String externalSignature = ccvoAv.getCaseBeanData().getExternalSignature();

      TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();

      if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0) {
        vo = (TimeStampVO)tsbdAv.getTimeStampMap().get("21");

        // Only an existing stamp 21 without a date is filled; a stamp that already has a date, or
        // no stamp 21 at all, leaves everything untouched, so repeated saves don't move the date.
        if (vo != null && (vo.getTimeStampDate() == null || vo.getTimeStampDate().equals(""))) {
          DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));

          // Signature rule used throughout this bean: the external signature when it is set,
          // otherwise the caller principal's name. The date text is today's date in the Swedish
          // short format.
          if (externalSignature != null && !externalSignature.equals("")) {
            caseService.setTimeStampValue("21", externalSignature, f.format(new Date()), tsbdAv);
          }
          else {
            caseService.setTimeStampValue("21", objCtxt.getCallerPrincipal().getName(), f.format(new Date()), tsbdAv);
          }

          TimeStampBeanData tsbd = new TimeStampBeanData();
          tsbd.setCaseId(ccvoAv.getCaseBeanData().getCaseId());
          tsbd.setCaseTypeId(ccvoAv.getCaseBeanData().getCaseTypeId());
          tsbd = caseService.getTimeStamp(tsbd);
          // Persists the Av stamps with the external signature passed along, which may be null or
          // empty when the caller is the signer.
          caseService.updateTimeStamp(tsbdAv, externalSignature);
        }
      }
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException " + ce.getClass().getName());
      throw ce;
    }
    catch (BackendException be) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "BackendException " + be.getClass().getName());
      throw be;
    }
    catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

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
            // mr starts with only installation id and network; getMeterInfo replaces it with the
            // measurand info of the installation's first meter, or with an empty VO when no meter
            // is linked.
            mr.setInstallationId(ccvoAv.getInstallationBeanData().getIInstallationId());
            mr.setNetwork(ccvoAv.getInstallationBeanData().getINetwork());
            //vi behöver veta vilket mätvärde som ska avläsas i samband med ärendet
            mr = getMeterInfo(mr);
            // The latest reading is looked up only when a measurand id was found. A missing
            // reading is logged and mr then carries no latest read date for the comparison below.
            if (mr.getMeasurandId() != null && !mr.getMeasurandId().equals("")) {
                try {
                    getLatestMeterReading(mr);
                } catch (ObjectNotFoundException dnfe) {
                    BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + objCtxt.getCallerPrincipal().getName() + ") CustomerCaseServiceBean.loadInstCustMeter, DataNotFoundException after trying to get latest meter reading.");
                }
            }
            // If no reading exists on the Av case date, one is saved. When the case date is before
            // the latest reading's date, the latest reading's date-time is reused with reading
            // type "C"; otherwise the case date-time is used with type "B". Both use meter reason
            // "2". For example, case day D with a latest reading on D+3 gives a "C" reading at
            // D+3.
            if (!meterReadingExist(ccvoAv.getCaseBeanData())) {
                ImportsManagerLocal importsService = getImportsService();
                try {
                    // The comparison uses the date strings of the case and of the latest reading,
                    // both parsed by KSSUtil.formatStringToDate.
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
                    // The move-out is activated only after the reading was saved, and calculate
                    // becomes true so the In side below does not save a second reading.
                    activateMoveOut(ccvoAv);
                } catch (EJBException ejbe) {
                    //BUSINESS RULE/CLOCKWORK EXCEPTION:
                    ApplicationException appe = ExceptionParser.parse(ejbe);
                    throw appe;
                } catch (ConstraintException ce) {
                    // A ConstraintException from the save marks the transaction rollback-only
                    // before it propagates, so case writes made earlier in the same transaction
                    // are undone.
                    objCtxt.setRollbackOnly();
                    throw ce;
                } catch (Exception ce) {
                    BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(), true, this.getClass().getName() + ": " + ce.getMessage());
                    throw new EJBException(ce);
                }
            } else {
                // A reading already exists on the Av date: stamp 27 is set on the Av stamps with
                // today's date and the move-out is still activated, but calculate stays false.
                TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();
                datum_txt = getCurrentDateAsString();
                caseService.setTimeStampValue("27", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbdAv);
                activateMoveOut(ccvoAv);
            }
            // The In case is handled only when it has a non-empty case id; with no In case the
            // method returns with the Av result.
            if (ccvoIn.getCaseBeanData() != null && ccvoIn.getCaseBeanData().getCaseId() != null && !ccvoIn.getCaseBeanData().getCaseId().equals("")) {
                // A reading is saved for the In case only when the Av step saved nothing and no
                // reading exists on the In date; otherwise the else branch just stamps the In
                // case.
                if (!calculate && !meterReadingExist(ccvoIn.getCaseBeanData())) {
                    //kontrollera om det finns en avläsning dagen före ärendedatumet
                    ccvoIn.getCaseBeanData().setCaseDateTime(DateUtil.rollDays(ccvoIn.getCaseBeanData().getCaseDateTime(), -1));
                    // The In date-time was rolled back one day just above, so this asks about the
                    // day before the In date. With In day D, a reading on D-1 leads to a "C"
                    // reading saved at D-1.
                    if (meterReadingExist(ccvoIn.getCaseBeanData())) {
                        ImportsManagerLocal importsService = getImportsService();
                        try {
                            // The save uses the rolled-back date-time, so the new reading is dated
                            // the day before the In case.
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
                        // Rolls the In date-time forward again so the case keeps its own date
                        // after the check: D-1 becomes D.
                        ccvoIn.getCaseBeanData().setCaseDateTime(DateUtil.rollDays(ccvoIn.getCaseBeanData().getCaseDateTime(), 1));
                    } else {
                        ImportsManagerLocal importsService = getImportsService();
                        // No reading on the day before: the In date is restored to D first, so the
                        // comparison below uses the real In date.
                        ccvoIn.getCaseBeanData().setCaseDateTime(DateUtil.rollDays(ccvoIn.getCaseBeanData().getCaseDateTime(), 1));
                        try {
                            // Same choice as on the Av side: before the latest reading's date, the
                            // latest date-time is reused with type "C"; otherwise the In date-time
                            // is used with type "B".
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
                    // Reached when the Av step already saved a reading or a reading exists on the
                    // In date; the In case gets stamp 27 with today's date and calculate becomes
                    // true.
                    TimeStampBeanData tsbdIn = ccvoIn.getTimestamp();
                    datum_txt = getCurrentDateAsString();
                    caseService.setTimeStampValue("27", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbdIn);
                    calculate = true;
                }
            }
            // true means a reading was saved for either case or the In case was stamped; false
            // means the Av side already had a reading and there was no In case with an id.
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
                // Everything in this method requires the Av stamp 84 to carry a date; without it
                // nothing is sent or moved.
                vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("84");
                if (vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")) {
                    vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("114");
                    // Stamp 114 is set only when it exists with a non-null, empty date. The
                    // controller call comes first, so a failure there leaves 114 unset and a later
                    // call tries again.
                    if (vo != null && vo.getTimeStampDate() != null && vo.getTimeStampDate().equals("")) {
                        // The controller is created for the caller principal's name, and
                        // creDelSurveillance is given the Av case data.
                        ElegansController elegans = ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal().getName());
                        //flagga anläggningen för övervakning
                        elegans.creDelSurveillance(ccvoAv.getCaseBeanData());
                        datum_txt = getCurrentDateAsString();
                        if (externalSignature != null && !externalSignature.equals("")) {
                            caseService.setTimeStampValue("114", externalSignature, datum_txt, tsbdAv);
                        } else {
                            caseService.setTimeStampValue("114", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbdAv);
                        }
                    }
                    //kolla om det finns någon nätavgift
                    instTariffData = getInstTariff(ccvoAv.getCaseBeanData().getIInstallationId(), ccvoAv.getCaseBeanData().getINetwork());
                    // A null result from getInstTariff means the installation has no tariff link;
                    // then no product is read and the owner stays.
                    if (instTariffData != null && instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals("")) {
                        hFact = EJBHomeFactory.getFactory();
                        ProductServiceLocal pService = ((ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
                        try {
                            tariffData = pService.getProduct(instTariffData.getItTariffId());
                            //flytta ägare om produktens debiteringssystem är "0" och tidsstämpel 237 är satt
                            vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("237");
                            // The owner is moved off the installation only for debit system "0"
                            // with a dated stamp 237 on the Av stamps.
                            if (tariffData.getPrDebitSystemId() != null && tariffData.getPrDebitSystemId().equals("0") && vo != null && vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")) {
                                // Passing tsbdAv lets moveOwnerFromInstallation use these stamps
                                // instead of loading its own.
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
                return cService.findInstTariffByData(itBean);
            } catch (ObjectNotFoundException oe) {
            }
            // An ObjectNotFoundException from the contract service is the no-link case and falls
            // through to null; other failures, lookup errors included, become a ClientException.
            return null;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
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
            // An active case counts only when its id is non-null and non-empty; a null result from
            // the case service also gives false.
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
            // Without an installation id on the case, the VO comes back unchanged with no
            // installation, customer or reading loaded.
            if (ccvo.getCaseBeanData().getIInstallationId() != null && !ccvo.getCaseBeanData().getIInstallationId().equals("")) {
                //Ladda anläggningen...
                ccvo = loadInstallation(ccvo);
                //...och dess avtalsparter
                ccvo = getInstallationWithCustomer(ccvo);
                //avtalsändring kräver aktiv anläggning, utom för ärenden med status 3 eller 4
                if (!ccvo.getCaseBeanData().getStatusId().equals("3") && !ccvo.getCaseBeanData().getStatusId().equals("4") && (ccvo.getCaseBeanData().getCaseTypeId().equals("4") || ccvo.getCaseBeanData().getCaseTypeId().equals(String.valueOf(181))) && !InstallationStatusLangComparator.compare(ccvo.getInstallationBeanData().getIStatus(), "Active")) {
                    // Applies to cases of type 4 or 181 whose status is neither "3" nor "4": the
                    // installation must be Active. A type 4 case in status "2" on a disconnected
                    // installation stops here, while the same case in status "3" loads.
                    throw new LogicException("En avtalsändring får ej göras på en anläggning med status " + ccvo.getInstallationBeanData().getIStatus() + ". Ny avtalspart registreras via Återinkoppling.");
                }
                mvo.setInstallationId(ccvo.getInstallationBeanData().getIInstallationId());
                mvo.setNetwork(ccvo.getInstallationBeanData().getINetwork());
                //Ta fram senaste avläsning till aktuell anläggning
                MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
                // The latest reading comes from the container's MeterReadingService, not from the
                // DAO used by getLatestMeterReading in this bean.
                mvo = meterReadingService.getLatestMeterReading(mvo.getInstallationId(), mvo.getNetwork());
                // null means no reading yet; it is logged and the VO's old reading is left as it
                // was.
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
                // An empty network means the id alone must identify the installation: exactly one
                // hit supplies the network, more than one is rejected, and none leaves the network
                // empty.
                if (ccvo.getInstallationBeanData().getINetwork().equals("")) {
                    v = caseService.findInstallationByInstallationId(ccvo.getInstallationBeanData());
                    // This branch fills only the network; getInstallationWithCustomer, called next
                    // by loadInstCustMeter, loads the full installation data.
                    if (v.size() == 1) {
                        InstallationLocal instLocal = (InstallationLocal) v.iterator().next();
                        String network = instLocal.getData().getINetwork();
                        ccvo.getInstallationBeanData().setINetwork(network);
                    } else if (v.size() > 1) {
                        throw new LogicException("Anläggnings id " + ccvo.getCaseBeanData().getIInstallationId() + " gav mer än en träff.");
                    }
                } else {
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

    /**
     * Loads customer, address and inst-customer link for a case that has a customer id; without
     * one the VO is returned untouched.
     */
    public CompositeCustomerCaseVO loadNewCustomer(CompositeCustomerCaseVO ccvo) throws ApplicationException {

        CompositeCustomerVO cvo = null;

        try {

            CaseServiceLocal caseService = getCaseService();

            // All work depends on a customer id on the case; an id only on the customer bean is
            // not enough.
            if (ccvo.getCaseBeanData().getCCustomerId() != null && !ccvo.getCaseBeanData().getCCustomerId().equals("")) {
                // With an address type on the case, that exact address is loaded; without one, the
                // customer's "HA" address is used.
                if (ccvo.getCaseBeanData().getAAddressType() != null && !ccvo.getCaseBeanData().getAAddressType().equals("")) {
                    ccvo.getCustomerBeanData().setCCustomerId(ccvo.getCaseBeanData().getCCustomerId());
                    ccvo.setCustomerBeanData(caseService.getCustomer(ccvo.getCustomerBeanData()));
                    ccvo.getAddressBeanData().setACustomerId(ccvo.getCaseBeanData().getCCustomerId());
                    ccvo.getAddressBeanData().setAAddressType(ccvo.getCaseBeanData().getAAddressType());
                    ccvo.getAddressBeanData().setAAddressSeq(ccvo.getCaseBeanData().getAAddressSeq());
                    try {
                        // Any exception here, not only a missing address, drops to the "HA"
                        // fallback, which also rewrites the case's customer id, address sequence
                        // and type.
                        ccvo.setAddressBeanData(caseService.getAddress(ccvo.getAddressBeanData()));
                    } catch (Exception e) {
                        CustomerServiceLocal customerService = getCustomerService();
                        cvo = customerService.getCustomerAddresses(ccvo.getCustomerBeanData());
                        ccvo.getCaseBeanData().setCCustomerId(cvo.getCustomerBeanData().getCCustomerId());
                        ccvo.setCustomerBeanData(cvo.getCustomerBeanData());
                        ccvo.setAddressBeanData(cvo.getCustomerAddressByTypeName("HA"));
                        ccvo.getCaseBeanData().setAAddressSeq(ccvo.getAddressBeanData().getAAddressSeq());
                        ccvo.getCaseBeanData().setAAddressType(ccvo.getAddressBeanData().getAAddressType());
                    }
                } else {
                    CustomerServiceLocal customerService = getCustomerService();
                    // Both branches end with the "HA" address and differ only in the customer id
                    // sent: the customer bean's own id if set, otherwise the case's id copied onto
                    // it.
                    if (ccvo.getCustomerBeanData().getCCustomerId() != null && !ccvo.getCustomerBeanData().getCCustomerId().equals("")) {
                        cvo = customerService.getCustomerAddresses(ccvo.getCustomerBeanData());
                        ccvo.getCaseBeanData().setCCustomerId(cvo.getCustomerBeanData().getCCustomerId());
                        ccvo.setCustomerBeanData(cvo.getCustomerBeanData());
                        ccvo.setAddressBeanData(cvo.getCustomerAddressByTypeName("HA"));
                        ccvo.getCaseBeanData().setAAddressSeq(ccvo.getAddressBeanData().getAAddressSeq());
                        ccvo.getCaseBeanData().setAAddressType(ccvo.getAddressBeanData().getAAddressType());
                    } else {
                        ccvo.getCustomerBeanData().setCCustomerId(ccvo.getCaseBeanData().getCCustomerId());
                        cvo = customerService.getCustomerAddresses(ccvo.getCustomerBeanData());
                        ccvo.setCustomerBeanData(cvo.getCustomerBeanData());
                        ccvo.setAddressBeanData(cvo.getCustomerAddressByTypeName("HA"));
                        ccvo.getCaseBeanData().setAAddressSeq(ccvo.getAddressBeanData().getAAddressSeq());
                        ccvo.getCaseBeanData().setAAddressType(ccvo.getAddressBeanData().getAAddressType());
                    }
                }

                // The inst-customer link is seeded from the case: installation and network if
                // present, then the customer.
                if (ccvo.getCaseBeanData().getIInstallationId() != null && !ccvo.getCaseBeanData().getIInstallationId().equals("")) {
                    ccvo.getInstCustomerBeanData().setIcInstallationId(ccvo.getCaseBeanData().getIInstallationId());
                    ccvo.getInstCustomerBeanData().setIcNetwork(ccvo.getCaseBeanData().getINetwork());
                }

                if (ccvo.getCaseBeanData().getCCustomerId() != null && !ccvo.getCaseBeanData().getCCustomerId().equals("")) {
                    ccvo.getInstCustomerBeanData().setIcCustomerId(ccvo.getCaseBeanData().getCCustomerId());
                }

                // With both installation and customer ids the link is loaded directly. A
                // LogicException from the lookup counts as no link and empties the link status
                // instead of failing the load.
                if (!ccvo.getInstCustomerBeanData().getIcInstallationId().equals("") && !ccvo.getInstCustomerBeanData().getIcCustomerId().equals("")) {
                    try {
                        ccvo.setInstCustomerBeanData(caseService.loadInstCustomerWithCustomerId(ccvo.getInstCustomerBeanData()));
                    } catch (LogicException ce) {
                        ccvo.getInstCustomerBeanData().setIcStatus("");
                    }
                } else if (!ccvo.getCaseBeanData().getCCustomerId().equals("")) {
                    // With only a customer id, the link found for that customer also supplies the
                    // case's installation id; this is how a customer-only request finds its
                    // installation.
                    ccvo.getInstCustomerBeanData().setIcCustomerId(ccvo.getCaseBeanData().getCCustomerId());
                    try {
                        ccvo.setInstCustomerBeanData(caseService.loadInstCustomerWithCustomerId(ccvo.getInstCustomerBeanData()));
                        ccvo.getCaseBeanData().setIInstallationId(ccvo.getInstCustomerBeanData().getIcInstallationId());
                    } catch (LogicException ce) {
                        ccvo.getInstCustomerBeanData().setIcStatus("");
                    }
                }

            }

            return ccvo;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {

            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
                    "ConstraintException " + ce.getClass().getName());
            throw ce;
        } catch (BackendException be) {

            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
                    "BackendException " + be.getClass().getName());
            throw be;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass()
                    .getName()
                    + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Persists the Av case and, when an In customer and date are present, the In case, closing
     * cases referenced from Av stamps 21 and 76. It marks no rollback itself: a
     * ConstraintException is logged and rethrown so the caller decides, which saveMoveManagement
     * does.
     */
    public void saveMoveManagementWithoutRollback(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn)
            throws ApplicationException {

        try {

            String externalSignature = ccvoAv.getCaseBeanData().getExternalSignature();

            // Swedish short date format used for the stamp-25 dates written in this method.
            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));

            CaseServiceLocal caseService = getCaseService();

            // For an existing Av case with loaded stamps, work orders are processed before
            // updateTimeStamp, because createOrUpdateWorkOrder compares the client's stamp 101
            // with the stored one, which the update would change.
            if (ccvoAv.getCaseBeanData().getCaseId() != null && !ccvoAv.getCaseBeanData().getCaseId().equals("") && ccvoAv.getTimestamp().getTimeStampMap() != null) {
                createOrUpdateWorkOrder(ccvoAv);
                // updateTimeStamp returns the stored stamps, which replace the client's so the
                // checks below read stored values.
                ccvoAv.setTimestamp(caseService.updateTimeStamp(ccvoAv.getTimestamp()));
            }

            caseService = getCaseService();

            if (ccvoIn.getCaseBeanData().getCCustomerId() != null && !ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                // Builds the Av case info from the new customer's first and last name plus the
                // "HEM" and "ARBETE" communication entries, writing "-" for a missing entry.
                StringBuffer cinfo = new StringBuffer();
                cinfo.append("Ny kund: " + ccvoIn.getCustomerBeanData().getCFirstName() + " " + ccvoIn.getCustomerBeanData().getCLastName());
                CustomerServiceLocal customerService = getCustomerService();
                CompositeCustomerVO cvo = customerService.getCustomerAddresses(ccvoIn.getCustomerBeanData());

                HashMap commTypes = cvo.getCommunicationTypes();
                CommunicationBeanData cbd = (CommunicationBeanData) commTypes.get("HEM");
                if (cbd != null) {
                    cinfo.append("  Telefon hem: " + cbd.getCoCommunication());
                } else {
                    cinfo.append("  Telefon hem: -");
                }
                cbd = (CommunicationBeanData) commTypes.get("ARBETE");
                if (cbd != null) {
                    cinfo.append("  Telefon arbete: " + cbd.getCoCommunication());
                } else {
                    cinfo.append("  Telefon arbete: -");
                }
                ccvoAv.getCaseBeanData().setCaseInfo(cinfo.toString());
            }

            // The Av case is saved here; for a new case this creates it, gives it its id and sets
            // its first stamps.
            saveAvflyttning(ccvoAv);

            TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();

            if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0) {
                // When both stamp 76 and stamp 21 reference cases, the type "8" case referenced by
                // 21 is closed with status "3" and stamp 25 today, but only while it is still in
                // status "1" or "2".
                TimeStampVO vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("76");
                if (vo.getCaseIdRef() != null && !vo.getCaseIdRef().equals("")) {
                    vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("21");
                    if (vo.getCaseIdRef() != null && !vo.getCaseIdRef().equals("")) {
                        CaseBeanData cb = new CaseBeanData();
                        cb.setCaseId(vo.getCaseIdRef());
                        cb.setCaseTypeId("8");

                        cb = caseService.getCase(cb);
                        if (cb.getStatusId() != null
                                && (cb.getStatusId().equals("1") || cb.getStatusId().equals("2"))) {
                            TimeStampBeanData tsbd = new TimeStampBeanData();
                            tsbd.setCaseId(cb.getCaseId());
                            tsbd.setCaseTypeId(cb.getCaseTypeId());
                            if (externalSignature != null && !externalSignature.equals("")) {
                                caseService.setTimeStampValue("25", externalSignature, f.format(new Date()), tsbd);
                            } else {
                                caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(), f.format(new Date()), tsbd);
                            }
                            cb.setStatusId("3");
                            cb.setStatusName("Avslutat");
                            caseService.updateOrCreateCase(cb);
                        }
                    }
                }
            }

            // The In case is saved only when it has both a date and a customer id. It becomes a
            // child of the Av case and takes the Av installation id, network and installation
            // data.
            if (ccvoIn.getCaseBeanData().getCaseDate() != null && !ccvoIn.getCaseBeanData().getCaseDate().equals("")
                    && ccvoIn.getCaseBeanData().getCCustomerId() != null
                    && !ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                ccvoIn.getCaseBeanData().setParentCaseId(ccvoAv.getCaseBeanData().getCaseId());
                ccvoIn.getCaseBeanData().setIInstallationId(ccvoAv.getCaseBeanData().getIInstallationId());
                ccvoIn.getCaseBeanData().setINetwork(ccvoAv.getCaseBeanData().getINetwork());

                ccvoIn.setInstallationBeanData(ccvoAv.getInstallationBeanData());

                saveInflyttning(ccvoIn);

                tsbdAv = ccvoAv.getTimestamp();
                if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0) {
                    // After the In save, the case referenced by stamp 21 is closed without a
                    // status check, with stamp 25 dated by stamp 21's own date rather than today.
                    TimeStampVO vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("21");
                    if (vo.getCaseIdRef() != null && !vo.getCaseIdRef().equals("")) {
                        CaseBeanData cb = new CaseBeanData();
                        cb.setCaseId(vo.getCaseIdRef());
                        cb.setCaseTypeId("8");
                        cb.setExternalSignature(externalSignature);
                        cb = caseService.getCase(cb);

                        TimeStampBeanData tsbd = new TimeStampBeanData();
                        tsbd.setCaseId(cb.getCaseId());
                        tsbd.setCaseTypeId(cb.getCaseTypeId());
                        if (externalSignature != null && !externalSignature.equals("")) {
                            caseService.setTimeStampValue("25", externalSignature, vo.getTimeStampDate(), tsbd);
                        } else {
                            caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(),
                                    vo.getTimeStampDate(), tsbd);
                        }
                        cb.setStatusId("3");
                        cb.setStatusName("Avslutat");
                        caseService.updateOrCreateCase(cb);
                    }

                    // The case referenced by stamp 76 is closed the same way, using stamp 76's
                    // date for its stamp 25.
                    vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("76");
                    if (vo.getCaseIdRef() != null && !vo.getCaseIdRef().equals("")) {
                        CaseBeanData cb = new CaseBeanData();
                        cb.setCaseId(vo.getCaseIdRef());
                        cb.setCaseTypeId("15");

                        cb = caseService.getCase(cb);

                        TimeStampBeanData tsbd = new TimeStampBeanData();
                        tsbd.setCaseId(cb.getCaseId());
                        tsbd.setCaseTypeId(cb.getCaseTypeId());

                        // Work order case types: finish the work order and its notification
                        if (tsbd.getCaseTypeId().equals("15") || tsbd.getCaseTypeId().equals(String.valueOf(11 + 173))) {
                            // Runs only when the loaded case has type "15" or "184" (11 + 173):
                            // the type "60" work order and the type "63" notification under that
                            // case are finished before the case is closed.
                            finishWorkorder(tsbd);
                            finishNotification(tsbd);
                        }

                        if (externalSignature != null && !externalSignature.equals("")) {
                            caseService.setTimeStampValue("25", externalSignature, vo.getTimeStampDate(), tsbd);
                        } else {
                            caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(),
                                    vo.getTimeStampDate(), tsbd);
                        }
                        cb.setStatusId("3");
                        cb.setStatusName("Avslutat");
                        caseService.updateOrCreateCase(cb);
                    }

                    // Runs after the In case is saved, because it may move the owner to the
                    // installation through the In case and stamp it.
                    checkIfCloseHourInflyttning(ccvoAv, ccvoIn);
                }
            } else {
                // Without a dated In case with a customer, the Av case only gets stamp 21 filled
                // when it is empty.
                setSearchCustomerTimeStamp(ccvoAv);
            }
            checkHourInstallationSetWorkOrderTimeStamp(ccvoAv);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
                    "ConstraintException in CustomerCaseService.saveMoveManagement " + this.getClass().getName()
                            + ": " + ce.getMessage());

            throw ce;
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",
                    "saveMoveManagementWithoutRollback", e);
            throw new EJBException(e);
        }

    }

    /**
     * Validates the Av and In dates against each other and against the latest contract, rejects
     * installations with an active type "6" case, then saves both cases and an optional Av
     * reading, runs checkMeterReading, may move the owner to the installation, and returns the
     * reloaded pair. A ConstraintException anywhere marks the transaction rollback-only.
     */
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

            // The latest contract of the installation is the reference for the Av date checks
            // below.
            ContractVO latestContract = cService.getLatestContract(ccvoAv.getCaseBeanData().getIInstallationId(), ccvoAv.getCaseBeanData().getINetwork());

            /*
             * Avflyttningsdatum kontrolleras mot senaste kontraktets slut- eller startdatum
             */
            if (ccvoAv.getCaseBeanData().getCaseDate() != null && !ccvoAv.getCaseBeanData().getCaseDate().equals("") && !ccvoAv.getCaseBeanData().getStatusId().equals("3") && !ccvoAv.getCaseBeanData().getStatusId().equals("4")) {
                // These checks skip cases in status "3" or "4". With an end date on the latest
                // contract, the Av date must equal it or, in CAB mode outside temporary processes,
                // be one day after it: end E accepts Av E, or E+1 in that mode.
                if (latestContract.getEndDate() != null && !latestContract.getEndDate().equals("")) {
                    if (!latestContract.getEndDate().equals(ccvoAv.getCaseBeanData().getCaseDate())) {
                        if (!CABControllerFactory.cabIsActiveInvoiceSystem() || (CABControllerFactory.cabIsActiveInvoiceSystem() && (CABControllerFactory.isInTemporaryProcesses() || !latestContract.getEndDate().equals(KSSUtil.rollDateString(ccvoAv.getCaseBeanData().getCaseDate(), -1))))) {
                            throw new LogicException("Anläggningen har inget aktivt kontrakt, avflytt är ej möjlig");
                        }
                    }
                } else {

                    // An open latest contract, with no end date: the Av date is compared with the
                    // contract start through KSSUtil.compareDate, and with start+1 when CAB is
                    // active; the outer test also holds outright in CAB mode outside temporary
                    // processes.
                    if ((CABControllerFactory.cabIsActiveInvoiceSystem() && (!CABControllerFactory.cabIsActiveInvoiceSystem() || !CABControllerFactory.isInTemporaryProcesses())) || !KSSUtil.compareDate(ccvoAv.getCaseBeanData().getCaseDate(), latestContract.getStartDate())) {
                        if (!CABControllerFactory.cabIsActiveInvoiceSystem() || !KSSUtil.compareDate(ccvoAv.getCaseBeanData().getCaseDate(), KSSUtil.rollDateString(latestContract.getStartDate(), 1))) {

                            // When those tests fail, an installation with measure method "Z02"
                            // whose Av stamps carry a dated stamp 237 is exempted; otherwise the
                            // LogicException text depends on whether CAB is active.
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


            // An active case of type "6" on the installation blocks the save regardless of dates.
            if (checkIfCaseExist(ccvoAv.getCaseBeanData().getIInstallationId(), ccvoAv.getCaseBeanData().getINetwork(), "6")) {
                throw new LogicException("Det finns ett aktivt ärende av typen Frånkoppling(avtalsbrott) på denna anläggning ");
            }

            // Återställ den externa signaturen
            ccvoAv.getCaseBeanData().setExternalSignature(externalSignature);


            // The cases are saved before the optional reading, so a reading that fails validation
            // below is returned for confirmation while the case writes stay.
            saveMoveManagementWithoutRollback(ccvoAv, ccvoIn);

            // Avläsning vid avflyttningen
            HashMap map = null;

            // Reading protocol shared by the save methods: on a first attempt without force text,
            // the error message is stored in the reading's force field and the reading is handed
            // back on the VO so the client can confirm; a second attempt that already carries
            // force text rethrows.
            if (mrvo.getReadDt() != null && !mrvo.getReadDt().equals("")) {
                try {
                    saveMeterReadingWoRollbackAndNoNewTx(mrvo);
                    // A successful save replaces the VO's pending reading with an empty one, so
                    // the client no longer sees it as unconfirmed.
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
                        // For an unreasonable reading the exception's reasonable level is also
                        // returned, as the error code text.
                        mrvo.setErrorCode(String.valueOf(ex.getReasonableLevel()));
                        ccvoAv.setMeterReadingVO(mrvo);
                    }
                }
            }

            // Installations with measure method "Z02" skip checkMeterReading for both cases.
            if (!ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z02")) {
                //If measure method = Z02 then meter readings will not be checked
                checkMeterReading(ccvoAv.getCaseBeanData());

                checkMeterReading(ccvoIn.getCaseBeanData());
            }

            // An In case in status "1" or "2" with a reading on its date moves the owner to the
            // installation, which may close both the In case and its parent.
            if (ccvoIn != null && ccvoIn.getCaseBeanData() != null && (ccvoIn.getCaseBeanData().getStatusId().equals("2") || ccvoIn.getCaseBeanData().getStatusId().equals("1"))) {
                if (meterReadingExist(ccvoIn.getCaseBeanData())) {
                    //FLYTTA ÄGARSKAP PÅ ANLÄGGNINGEN
                    moveOwnerToInstallation(ccvoIn.getCaseBeanData());
                }
            }

            // The reload returns the stored state after all writes, including cases closed by
            // moveOwnerToInstallation.
            map = loadMoveManagement(ccvoAv, ccvoIn);

            ccvoAv = (CompositeCustomerCaseVO) map.get("ccvoAv");
            ccvoIn = (CompositeCustomerCaseVO) map.get("ccvoIn");
            return map;
        } catch (EJBException ejbe) {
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

            // Installation id and case date are both required; each failure raises a
            // ParameterException before anything is written.
            if (ccvo.getCaseBeanData().getCaseDate() == null || ccvo.getCaseBeanData().getCaseDate().equals(""))
                throw new ParameterException("Avflyttningsdatum är obligatoriskt");

            // An empty case id marks a new case; only new cases get status "2", the customer link,
            // stamps 1 and 2, optional stamp 84, and the tariff check below.
            if (ccvo.getCaseBeanData().getCaseId().equals(""))
                newCase = true;


            // The case name is rebuilt from the installation id on every save, so a client-side
            // name is overwritten.
            ccvo.getCaseBeanData().setCaseName("InstNr: " + ccvo.getInstallationBeanData().getIInstallationId());
            if (newCase) {
                ccvo.getCaseBeanData().setStatusId("2");

                ccvo.getCaseBeanData().setStatusName("Pågående");
            }
            // updateOrCreateCase returns the stored case, carrying the generated id that the
            // customer link and stamps below need.
            ccvo.setCaseBeanData(caseService.updateOrCreateCase(ccvo.getCaseBeanData()));

            if (newCase) {
                caseService.addCustomerToCase(ccvo.getCaseBeanData(), ccvo.getAddressBeanData());

                datum_txt = getCurrentDateAsString();

                TimeStampBeanData tsbd = new TimeStampBeanData();

                tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
                tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());

                // The signer is the external signature when set, otherwise the caller principal's
                // name; stamp 1 also carries the case info text.
                String sign = externalSignature;
                if (sign == null || sign.equals("")) {
                    sign = objCtxt.getCallerPrincipal().getName();
                }

                caseService.setTimeStampValue("1", sign, datum_txt, ccvo.getCaseBeanData().getCaseInfo(), tsbd);

                caseService.setTimeStampValue("2", sign, datum_txt, tsbd);

                // Stamp 84 is set at creation only when getConfirmContractAvflytt() is "Y", and
                // only then are the stamps reloaded into the VO.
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
                // For a tariff whose product has debit system "0", a new type "130" case is
                // created on the same installation with the mail/SMS flag "Y"; a missing product
                // is ignored.
                instTariffData = installationBean.getInstTariff(instTariffData);
                if (instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals("")) {
                    hFact = EJBHomeFactory.getFactory();
                    ProductServiceHomeLocal pHome = (ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
                    ProductServiceLocal pService = pHome.create();

                    try {
                        tariffData = pService.getProduct(instTariffData.getItTariffId());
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

            // activateMoveOut runs for new and existing cases alike; it acts only once stamp 84 on
            // the VO's stamps has a date.
            this.activateMoveOut(ccvo);


            // Kolla om kontrakt skrivits ut
            if (ccvo.getConfirmContractInflytt() != null && ccvo.getConfirmContractInflytt().equals("Y")) {

                // Stamp 70 is set on every save while getConfirmContractInflytt() is "Y", each
                // time with today's date, on the VO's current stamps.
                datum_txt = getCurrentDateAsString();
                if (externalSignature != null && !externalSignature.equals("")) {
                    caseService.setTimeStampValue("70", externalSignature, datum_txt, ccvo.getTimestamp());
                } else {
                    caseService.setTimeStampValue("70", objCtxt.getCallerPrincipal().getName(), datum_txt, ccvo.getTimestamp());
                }

            }

            TimeStampBeanData timeData = ccvo.getTimestamp();
            timeData.getTimeStampMap();

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "EJBException in CustomerCaseService " + this.getClass().getName() + ": " + appe.getMessage());
            throw appe;
        } catch (ConstraintException ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException in CustomerCaseService.saveAvflyttning " + this.getClass().getName() + ": " + ce.getMessage());
            // Marking rollback here means a ConstraintException from saving the Av case undoes the
            // whole transaction, even when this is reached through
            // saveMoveManagementWithoutRollback.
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
        boolean newCase = true;


        try {
            /* Validera data */
            if (ccvo.getCaseBeanData().getCaseDate() == null || ccvo.getCaseBeanData().getCaseDate().equals(""))
                throw new ParameterException("Inflyttningsdatum är obligatoriskt");

            if (!ccvo.getCaseBeanData().getCaseId().equals(""))
                newCase = false;

            // Without an address sequence, the customer's "HA" main address is loaded; an empty
            // sequence in the result means none exists, and the save stops with a LogicException.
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

            // Saved first so that a new case has the id used by the customer link, stamp 1 and the
            // case-installation row.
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

                // Stamp 1 on a new In case is signed with the fixed text "UserName", not with the
                // caller or the external signature.
                caseService.setTimeStampValue("1", "UserName", datum_txt, tsbd);


                // Hämta ärendets engångsprodukter
                CompositeCaseOneTimeProduct compCOTP = pService.getCaseOneTimeProducts(ccvo.getCaseBeanData());

                // With CAB active, the one-time products are loaded for the new case, and
                // "FD_Flyttavgift" is disabled unless isDebitMoveInFee() is true; without CAB,
                // getCompCOTP keeps its earlier value.
                if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                    if (!ccvo.isDebitMoveInFee()) {
                        pService.disableOneTimeProductForCase(compCOTP, "FD_Flyttavgift");
                    }
                    ccvo.setCompCOTP(compCOTP);
                }


            }

            // The case-installation row is written for new and existing cases; a tariff that
            // checkValidProduct rejects stops the save with a LogicException.
            updateOrCreateCaseInstallation(ccvo);

            // The one-time products are saved on each call, including those attached to the VO by
            // an earlier load.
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

    /**
     * Saves through the imports manager only when a reading value is present.
     * UnreasonableMeterReadingException is caught first, so it propagates without the rollback
     * mark that a ConstraintException gets.
     */
    public void saveMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        ImportsManagerLocal importsService = getImportsService();


        try {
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


	/**
	 * Same guard on the reading value, but saves through the container's MeterReadingService and
	 * does not mark rollback on ConstraintException.
	 */
	public void saveMeterReadingWithOutRollback(MeterReadingVO mrvo) throws ApplicationException
	{
		MeterReadingService mRService = ServiceContainer.get(MeterReadingService.class);
		try
		{
			if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals(""))
			{
				mRService.saveImportedMeterReadingWithoutRollback(mrvo);
			}
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Used by the save paths for user-entered readings. It does not mark rollback, so a validation
	 * error can go back to the client while the surrounding case writes stay; an empty reading
	 * value saves nothing.
	 */
	public void saveMeterReadingWoRollbackAndNoNewTx(MeterReadingVO mrvo) throws ApplicationException
	{
		ImportsManagerLocal importsService = getImportsService();
		try
		{
			if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals(""))
			{
				importsService.saveMeterReadingWoRollbackAndNoNewTx(mrvo);
			}
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Cancels with initiatedFromCAB false, so the Av and In handlers also delete meter readings
	 * from the case date onward.
	 */
	public void destroyCase(CaseBeanData cdata) throws ApplicationException
	{
		destroyCase(cdata, false);
	}

	/**
	 * Dispatches on case type: 4/181 to the Av handler, 5/182 to the In handler, 15/184/135/185 to
	 * the deactivation handler, 7/187 to activation, 16/186/136/188 to reactivation, and 6/183/237
	 * to suspension. Any other type does nothing; an empty case id is rejected first.
	 */
	public void destroyCase(CaseBeanData cdata, boolean initiatedFromCAB) throws ApplicationException
	{
		try
		{
			// Checked before any lookup, so an unsaved case fails with a LogicException instead of
			// a not-found error.
			if (cdata.getCaseId().equals(""))
			{
				throw new LogicException("Det finns inget \u00e4rende att makulera.");
			}
			CaseServiceLocal caseService = getCaseService();
			// pick the cancellation routine by case type
			if (!cdata.getCaseTypeId().equals("4") && !cdata.getCaseTypeId().equals(String.valueOf(181)))
			{
				if (!cdata.getCaseTypeId().equals("5") && !cdata.getCaseTypeId().equals(String.valueOf(182)))
				{
					if (!cdata.getCaseTypeId().equals("15") && !cdata.getCaseTypeId().equals(String.valueOf(184))
							&& !cdata.getCaseTypeId().equals("135")
							&& !cdata.getCaseTypeId().equals(String.valueOf(185)))
					{
						if (!cdata.getCaseTypeId().equals("7") && !cdata.getCaseTypeId().equals(String.valueOf(187)))
						{
							if (!cdata.getCaseTypeId().equals("16")
									&& !cdata.getCaseTypeId().equals(String.valueOf(186))
									&& !cdata.getCaseTypeId().equals("136")
									&& !cdata.getCaseTypeId().equals(String.valueOf(188)))
							{
								if (!cdata.getCaseTypeId().equals("6")
										&& !cdata.getCaseTypeId().equals(String.valueOf(183)))
								{
									if (cdata.getCaseTypeId().equals("237")
											|| cdata.getCaseTypeId().equals(String.valueOf(237)))
									{
										destroyCaseSuspendtion(cdata);
									}
								}
								else
								{
									destroyCaseSuspendtion(cdata);
								}
							}
							else
							{
								destroyCaseReactivation(cdata);
							}
						}
						else
						{
							destroyCaseActivation(cdata, initiatedFromCAB);
						}
					}
					else
					{
						destroyCaseDeactivation(cdata);
						// a part case puts its parent case back in progress
						if (!cdata.getCaseId().equals(cdata.getParentCaseId()))
						{
							// The parent is loaded by id, set back to status "2" and saved, and
							// its stamps 76 and 25 are cleared.
							CaseBeanData cbAv = new CaseBeanData();
							cbAv.setCaseId(cdata.getParentCaseId());
							cbAv = caseService.getCase(cbAv);
							cbAv.setStatusId("2");
							cbAv.setStatusName("P\u00e5g\u00e5ende");
							caseService.updateOrCreateCase(cbAv);
							caseService.clearTimestampsOnCase(cbAv.getCaseId(), new String[]{"76", "25"});
						}
					}
				}
				else
				{
					destroyCaseMoveIn(cdata, initiatedFromCAB);
				}
			}
			else
			{
				destroyCaseMoveOut(cdata, initiatedFromCAB);
			}
		}
		catch (ConstraintException ce)
		{
			objCtxt.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Cancels an Av case. It refuses when another non-cancelled case of the same type is later,
	 * undoes ElegansController surveillance when stamp 84 is dated, cancels a linked deactivation
	 * or removes the In contract, reopens the latest contract of an inactive link, destroys the
	 * case and, unless initiated from CAB, deletes readings from the case date on.
	 */
	private void destroyCaseMoveOut(CaseBeanData cdata, boolean initiatedFromCAB) throws ApplicationException
	{
		EJBHomeFactory hFact = null;
		InstallationServiceHomeLocal installationHome = null;
		InstallationServiceLocal installationBean = null;
		MeterChangeServiceHomeLocal meterHome = null;
		MeterChangeServiceLocal meterBean = null;
		try
		{
			CaseServiceLocal caseService = getCaseService();
			hFact = EJBHomeFactory.getFactory();
			ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class,
					"java:comp/env/ejb/ContractServiceBeanLocal")).create();
			CaseBeanData searchCaseData = new CaseBeanData();
			searchCaseData.setIInstallationId(cdata.getIInstallationId());
			searchCaseData.setINetwork(cdata.getINetwork());
			searchCaseData.setCaseTypeId(cdata.getCaseTypeId());
			Vector oldCustomerCase = (Vector) caseService.searchCase(searchCaseData);
			// a later, not cancelled move-out case blocks the cancellation
			if (oldCustomerCase != null && oldCustomerCase.size() > 0)
			{
				for (int i = 0; i < oldCustomerCase.size(); i++)
				{
					searchCaseData = (CaseBeanData) oldCustomerCase.elementAt(i);
					// A case blocks cancellation when it is another case, not in status "4", and
					// compareDate holds between the first ten characters of its date (the date
					// part of a stored date-time) and this case's date.
					if (searchCaseData.getCaseId() != null && cdata.getCaseId() != null
							&& !searchCaseData.getCaseId().equals(cdata.getCaseId())
							&& searchCaseData.getStatusId() != null && !searchCaseData.getStatusId().equals("4")
							&& cdata.getCaseDate() != null && searchCaseData.getCaseDate() != null
							&& !searchCaseData.getCaseDate().equals("")
							&& KSSUtil.compareDate(searchCaseData.getCaseDate().substring(0, 10), cdata.getCaseDate()))
					{
						throw new ParameterException("Detta \u00e4rende g\u00e5r ej att makulera, det finns ett senare avflyttnings\u00e4rende.");
					}
				}
			}
			CompositeCustomerCaseVO ccvo = new CompositeCustomerCaseVO();
			CompositeCustomerCaseVO ccvoIn = new CompositeCustomerCaseVO();
			ccvo.setCaseBeanData(cdata);
			ccvo.getInstallationBeanData().setIInstallationId(cdata.getIInstallationId());
			ccvo.getInstallationBeanData().setINetwork(cdata.getINetwork());
			// The load fills the installation status, link status and stamps used below; it can
			// also throw the status LogicException from loadInstCustMeter.
			loadMoveManagement(ccvo, ccvoIn);
			TimeStampVO vo = null;
			TimeStampBeanData tsbdAv = ccvo.getTimestamp();
			// timestamp 84 set: undo the surveillance in Elegans
			if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0)
			{
				// A dated stamp 84 means surveillance was set for this case, so it is undone
				// through the controller.
				vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("84");
				if (vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals(""))
				{
					ElegansController elegans = ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal()
							.getName());
					elegans.undosurveillance(cdata);
				}
			}
			// A contract-less disconnected installation: the case referenced by stamp 76 is loaded
			// and cancelled through destroyCaseDeactivation, which sets the installation and
			// meters active again.
			if (InstallationStatusLangComparator.compare(ccvo.getInstallationBeanData().getIStatus(),
					"Discon. Contract less"))
			{
				CaseBeanData cbUrkop = new CaseBeanData();
				if (tsbdAv.getTimeStampMap() != null && tsbdAv.getTimeStampMap().size() > 0)
				{
					vo = (TimeStampVO) tsbdAv.getTimeStampMap().get("76");
					if (vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals(""))
					{
						cbUrkop.setCaseId(vo.getCaseIdRef());
						cbUrkop = caseService.getCase(cbUrkop);
						destroyCaseDeactivation(cbUrkop);
					}
				}
			}
			else if (ccvoIn.getCaseBeanData().getCaseId() != null && !ccvoIn.getCaseBeanData().getCaseId().equals(""))
			{
				try
				{
					// Otherwise an In case found by the load has its contract, found by the In
					// date, removed; a LogicException propagates, and any other failure is
					// ignored.
					ContractVO contractToRemove = cService.getContract(ccvo.getInstallationBeanData()
							.getIInstallationId(), ccvo.getInstallationBeanData().getINetwork(),
							ccvoIn.getCaseBeanData().getCaseDate());
					cService.removeContract(contractToRemove);
				}
				catch (LogicException e)
				{
					throw e;
				}
				catch (Exception exp)
				{
				}
			}
			// reopen the latest contract of an inactive installation customer
			if (ccvo.getInstCustomerBeanData().getIcStatus() != null
					&& !ccvo.getInstCustomerBeanData().getIcStatus().equals("Aktiv")
					&& ccvo.getInstCustomerBeanData().getIcInstallationId() != null
					&& !ccvo.getInstCustomerBeanData().getIcInstallationId().equals("")
					&& ccvo.getInstCustomerBeanData().getIcNetwork() != null
					&& !ccvo.getInstCustomerBeanData().getIcNetwork().equals("")
					&& ccvo.getInstCustomerBeanData().getIcStartDate() != null
					&& !ccvo.getInstCustomerBeanData().getIcStartDate().equals(""))
			{
				// A link that is not "Aktiv" but has installation, network and start date gets the
				// latest contract reopened, and the link is reloaded from the contract service.
				hFact = EJBHomeFactory.getFactory();
				installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
						"java:comp/env/ejb/InstallationServiceBeanLocal");
				installationBean = installationHome.create();
				ContractVO contractToOpen = cService.getLatestContract(ccvo.getCaseBeanData().getIInstallationId(),
						ccvo.getCaseBeanData().getINetwork());
				cService.openContract(contractToOpen);
				ccvo.setInstCustomerBeanData(cService.findInstCustomerByInstallationCurrentCust(ccvo.getCaseBeanData()
						.getIInstallationId(), ccvo.getCaseBeanData().getINetwork()));
			}
			cdata = caseService.destroyCase(cdata);
			MeterReadingServicesLocal meterReadingService = getMeterReadingService();
			// Readings from the case date onward are deleted only for cancellations not initiated
			// from CAB.
			if (!initiatedFromCAB)
			{
				meterReadingService.deleteReadingFromDate(cdata.getIInstallationId(), searchCaseData.getINetwork(),
						cdata.getCaseDate());
			}
		}
		catch (ConstraintException ce)
		{
			objCtxt.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Loads the Av/In pair from a case, seeding installation and network on both VOs, runs
	 * calculateMeterReading on the loaded VOs, and returns a second load of the same pair.
	 */
	public HashMap calculateMeterReadings(CaseBeanData cdata) throws ApplicationException
	{
		HashMap cchm = null;
		try
		{
			CompositeCustomerCaseVO ccvo = new CompositeCustomerCaseVO();
			CompositeCustomerCaseVO ccvoIn = new CompositeCustomerCaseVO();
			ccvo.setCaseBeanData(cdata);
			ccvo.getInstallationBeanData().setIInstallationId(cdata.getIInstallationId());
			ccvo.getInstallationBeanData().setINetwork(cdata.getINetwork());
			ccvoIn.getInstallationBeanData().setIInstallationId(cdata.getIInstallationId());
			ccvoIn.getInstallationBeanData().setINetwork(cdata.getINetwork());
			cchm = loadMoveManagement(ccvo, ccvoIn);
			// mrvo carries only installation and network; calculateMeterReading sets read
			// date-time, reason and reading type before each save.
			MeterReadingVO mrvo = new MeterReadingVO();
			mrvo.setInstallationId(ccvo.getCaseBeanData().getIInstallationId());
			mrvo.setNetwork(ccvo.getCaseBeanData().getINetwork());
			calculateMeterReading((CompositeCustomerCaseVO) cchm.get("ccvoAv"),
					(CompositeCustomerCaseVO) cchm.get("ccvoIn"), mrvo);
			// reload so the result shows the calculated readings
			cchm = loadMoveManagement(ccvo, ccvoIn);
			return cchm;
		}
		catch (ConstraintException ce)
		{
			objCtxt.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Cancels an activation case. For a finished case, in status "3", it removes the contract
	 * found by the case date (ignoring failures), seals every meter, and sets an Active
	 * installation back to the contract-less disconnected status with reason "4"; then the case is
	 * destroyed.
	 */
	private void destroyCaseActivation(CaseBeanData cdata, boolean initiatedFromCAB) throws ApplicationException
	{
		EJBHomeFactory hFact = null;
		InstallationServiceHomeLocal installationHome = null;
		InstallationServiceLocal installationBean = null;
		InstallationBeanData idata = null;
		MeterLocalHome meterHome = null;
		MeterLocal meterBean = null;
		InstMeterHomeLocal instMeterHome = null;
		new MeterReadingVO();
		try
		{
			CaseServiceLocal caseService = getCaseService();
			// a finished activation: remove the contract, seal the meters and deactivate the installation
			if (cdata.getStatusId() != null && cdata.getStatusId().equals("3"))
			{
				hFact = EJBHomeFactory.getFactory();
				ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class,
						"java:comp/env/ejb/ContractServiceBeanLocal")).create();
				try
				{
					// Failures while finding or removing the contract are ignored, so the
					// cancellation goes on even without a contract on the case date.
					ContractVO contractToRemove = cService.getContract(cdata.getIInstallationId(), cdata.getINetwork(),
							cdata.getCaseDate());
					cService.removeContract(contractToRemove);
				}
				catch (Exception exp)
				{
				}
				instMeterHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(InstMeterHomeLocal.class,
						"java:comp/env/ejb/InstMeterBeanLocal");
				Collection meters = instMeterHome.findByInstallationAndNetwork(cdata.getIInstallationId(),
						cdata.getINetwork());
				Enumeration meterEnum = Collections.enumeration(meters);
				while (meterEnum.hasMoreElements())
				{
					InstMeterLocal imb = (InstMeterLocal) meterEnum.nextElement();
					meterHome = (MeterLocalHome) hFact.lookUpLocalHome(MeterLocalHome.class,
							"java:comp/env/ejb/MeterBeanLocal");
					meterBean = meterHome.findByPrimaryKey(new MeterPK(imb.getImMeterNo()));
					// Each inst-meter row names one meter; the meter entity is found by that
					// number and set to SEALED.
					meterBean.setMStatus(MeterStatus.SEALED.getRawStatus());
				}
				installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
						"java:comp/env/ejb/InstallationServiceBeanLocal");
				installationBean = installationHome.create();
				idata = new InstallationBeanData();
				idata.setIInstallationId(cdata.getIInstallationId());
				idata.setINetwork(cdata.getINetwork());
				idata = caseService.getInstallation(idata);
				// Only an installation that is Active now has its status changed; any other status
				// is left as it is.
				if (InstallationStatusLangComparator.compare(idata.getIStatus(), "Active"))
				{
					idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Contract less"));
					idata.setIReasonCode("4");
					// The status date comes from getDeactivationDate, which reads a value from the
					// installation history for this case.
					idata.setIStatusDate(getDeactivationDate(cdata));
					installationBean.updateInstallationStatus(idata);
				}
			}
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(cdata.getCaseId());
			tsbd.setCaseTypeId(cdata.getCaseTypeId());
			cdata = caseService.destroyCase(cdata);
		}
		catch (ConstraintException ce)
		{
			objCtxt.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

  /**
   * Cancels a reactivation case. For status "3" it seals all meters and, if the installation is
   * Active, restores the disconnected status matching the case type; the case is destroyed in
   * every case.
   */
  private void destroyCaseReactivation(CaseBeanData cdata) throws ApplicationException {

    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;
    InstallationBeanData idata = null;
    MeterLocalHome meterHome = null;
    MeterLocal meterBean = null;
    InstMeterHomeLocal instMeterHome = null;
    CompositeMeterReadingVO composite = null;
    MeterReadingServicesHomeLocal readingHome = null;
    MeterReadingServicesLocal readingService = null;

    try {
      CaseServiceLocal caseService = getCaseService();
      hFact = EJBHomeFactory.getFactory();

      // Only if case is updated should the meter status be updated
      if (cdata.getStatusId() != null && cdata.getStatusId().equals("3")) {

        // Seal all meters of the installation
        instMeterHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(
            InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
        Collection meters = instMeterHome.findByInstallationAndNetwork(
            cdata.getIInstallationId(), cdata.getINetwork());
        Enumeration meterEnumeration = Collections.enumeration(meters);

        while (meterEnumeration.hasMoreElements()) {

          InstMeterLocal imb = (InstMeterLocal) meterEnumeration
              .nextElement();
          meterHome = (MeterLocalHome) hFact.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
          meterBean = meterHome.findByPrimaryKey(new MeterPK(imb.getImMeterNo()));
          meterBean.setMStatus(MeterStatus.SEALED.getRawStatus());
        }

        // Update the status of the installation
        installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
            InstallationServiceHomeLocal.class,
            "java:comp/env/ejb/InstallationServiceBeanLocal");
        installationBean = installationHome.create();
        idata = new InstallationBeanData();
        idata.setIInstallationId(cdata.getIInstallationId());
        idata.setINetwork(cdata.getINetwork());
        idata = caseService.getInstallation(idata);

        // Types 16/186 return to the breach-disconnected status with reason "5"; types 136/188
        // return to optional disconnection with reason "6".
        if (cdata.getCaseTypeId().equals("16")
            || cdata.getCaseTypeId().equals(
            String.valueOf(186))) {

          if (InstallationStatusLangComparator.compare(idata.getIStatus(),"Active")) {
            idata.setIStatus(InstallationStatusConstantsUtil
                .convertInstStatusLanguage("Discon. Contractual breach"));

            idata.setIReasonCode("5");
            idata.setIStatusDate(getDeactivationDate(cdata));
            installationBean.updateInstallationStatus(idata);
          }
        } else if (cdata.getCaseTypeId().equals("136")
            || cdata.getCaseTypeId().equals(String.valueOf(188))) {

          if (InstallationStatusLangComparator.compare(idata.getIStatus(),"Active")) {

            idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Optional"));

            idata.setIReasonCode("6");
            idata.setIStatusDate(getDeactivationDate(cdata));

            // For 136/188 the latest reading is deleted before the status update, using the
            // composite reading VO fetched for the installation.
            composite = new CompositeMeterReadingVO();
            readingHome = getMeterReadingServicesHome();
            readingService = readingHome.create();
            composite = readingService.getCompositeMeterReadingVO(
                idata.getIInstallationId(), idata.getINetwork());
            readingService.deleteLatestReading(composite);
            installationBean.updateInstallationStatus(idata);
          }
        }

      }
      cdata = caseService.destroyCase(cdata);

    } catch (ConstraintException ce) {
      objCtxt.setRollbackOnly();
      throw ce;
    } catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  /**
   * Cancels an In case: refuses when a later non-cancelled case of the same type exists, removes
   * its contract, reopens the parent, clears parent stamps 70 and 25, and deletes the case with
   * its stamps. When initiated from CAB, it reopens or creates the type "8" case referenced by
   * parent stamp 21; otherwise readings from the In date onward are deleted.
   */
  private void destroyCaseMoveIn(CaseBeanData cdata, boolean initiatedFromCAB) throws ApplicationException {

    EJBHomeFactory hFact = null;

    try {
      CaseServiceLocal caseService = getCaseService();
      CaseBeanData searchCaseData = new CaseBeanData();
      searchCaseData.setIInstallationId(cdata.getIInstallationId());
      searchCaseData.setINetwork(cdata.getINetwork());
      searchCaseData.setCaseTypeId(cdata.getCaseTypeId());
      Vector oldCustomerCase = (Vector) caseService.searchCase(searchCaseData);
      if (oldCustomerCase != null && oldCustomerCase.size() > 0) {

        for (int i = 0; i < oldCustomerCase.size(); i++) {

          searchCaseData = (CaseBeanData) oldCustomerCase.elementAt(i);
          // Same blocking rule as for Av cases: another case, not in status "4", whose first ten
          // date characters pass compareDate against this case's date.
          if (searchCaseData.getCaseId() != null && cdata.getCaseId() != null
              && !searchCaseData.getCaseId().equals(cdata.getCaseId())
              && searchCaseData.getStatusId() != null
              && !searchCaseData.getStatusId().equals("4")
              && cdata.getCaseDate() != null
              && searchCaseData.getCaseDate() != null
              && !searchCaseData.getCaseDate().equals("")
              && KSSUtil.compareDate(searchCaseData.getCaseDate()
              .substring(0, 10), cdata.getCaseDate())) {
            throw new ParameterException(
                "Detta ärende går ej att makulera, det finns ett senare inflyttningsärende.");
          }
        }

      }
      hFact = EJBHomeFactory.getFactory();
      // Remove contract

      try {

        ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(
            ContractServiceHomeLocal.class,
            "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        // The contract is found by installation, network and In date; any failure to find or
        // remove it is ignored.
        ContractVO contractToRemove = cService.getContract(
            cdata.getIInstallationId(), cdata.getINetwork(),
            cdata.getCaseDate());
        cService.removeContract(contractToRemove);
      } catch (Exception exp) {
      }

      // Update parent case
      CaseBeanData cbdOut = new CaseBeanData();
      cbdOut.setCaseId(cdata.getParentCaseId());
      cbdOut = caseService.getCase(cbdOut);
      // The parent loses its case info, and a closed parent, status "3", goes back to "2"; the
      // stamp clearing below runs whether or not the parent was found.
      if (cbdOut != null) {
        cbdOut.setCaseInfo("");
        if (cbdOut.getStatusId().equals("3")) {
          cbdOut.setStatusId("2");
        }
        caseService.updateOrCreateCase(cbdOut);
      }
      // remove timestamp on parent case
      TimeStampBeanData tsbd = new TimeStampBeanData();
      tsbd.setCaseId(cdata.getParentCaseId());
      tsbd.setCaseTypeId("4");
      // Stamps 70 and 25 on the parent, typed "4", are written with empty sign, date and comment.
      caseService.setTimeStampValue("70", "", "", "", tsbd);
      tsbd = new TimeStampBeanData();
      tsbd.setCaseId(cdata.getParentCaseId());
      tsbd.setCaseTypeId("4");
      caseService.setTimeStampValue("25", "", "", "", tsbd);
      // Remove timestamp on subcase
      caseService.deleteCaseTimestamp(cdata);
      // The case's stamps are deleted before the case itself.
      caseService.deleteCase(cdata);
      // Reopen the case referenced by timestamp 21 on the parent case,
      // or create a new case of type 8 if there is none
      if (initiatedFromCAB) {
        TimeStampBeanData timeStampBeanData = caseService
            .getTimeStamp(cdata.getParentCaseId());
        TimeStampVO ts21 = (TimeStampVO) timeStampBeanData
            .getTimeStampMap().get("21");
        boolean createCaseType8 = false;
        // Stamp 21 qualifies only with a non-empty signature and a case reference. The referenced
        // case is then reopened in status "1" with stamps 25 and 2 cleared; if it no longer
        // exists, or stamp 21 doesn't qualify, a new type "8" case is created instead.
        if (ts21 != null && !ts21.getTimeStampSign().equals("")
            && ts21.getCaseIdRef() != null
            && !ts21.getCaseIdRef().equals("")) {
          CaseBeanData cb = new CaseBeanData();
          cb.setCaseId(ts21.getCaseIdRef());
          cb.setCaseTypeId("8");
          try {
            hFact = EJBHomeFactory.getFactory();
            CaseLocalHome ccHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            CaseLocal ccBean = ccHome.findByPrimaryKey(new CasePK(cb
                .getCaseId()));
            cb = ccBean.getData();
            cb.setStatusId("1");
            new TimeStampBeanData();
            tsbd.setCaseId(cb.getCaseId());
            tsbd.setCaseTypeId(cb.getCaseTypeId());
            caseService.clearTimestampsOnCase(cb.getCaseId(),
                new String[]{"25"});
            caseService.clearTimestampsOnCase(cb.getCaseId(),
                new String[]{"2"});
            caseService.updateOrCreateCase(cb);
          } catch (ObjectNotFoundException onf) {
            createCaseType8 = true;
          }
        } else {
          createCaseType8 = true;
        }
        if (createCaseType8) {
          // The new case copies cdata but clears name and id so that updateOrCreateCase creates
          // instead of updating; it keeps the same parent and starts in status "1".
          CaseBeanData cb = new CaseBeanData(cdata);
          cb.setCaseTypeId("8");
          cb.setCaseName("");
          cb.setCaseId(null);
          cb.setParentCaseId(cdata.getParentCaseId());
          cb.setStatusId("1");
          cb = caseService.updateOrCreateCase(cb);
          // Parent stamp 21 is then pointed at the new case, signed by the caller with today's
          // date.
          caseService.setTimeStampCaseIdRef("21", objCtxt
                  .getCallerPrincipal().getName(),
              KSSUtil.getCurrentDateAsString(), cb.getCaseId(),
              timeStampBeanData);
        }
      }

      MeterReadingServicesLocal meterReadingService = getMeterReadingService();
      // Readings from the In date onward are deleted only when the cancellation was not initiated
      // from CAB.
      if (!initiatedFromCAB) {
        // delete meter readings
        meterReadingService.deleteReadingFromDate(
            cdata.getIInstallationId(), cdata.getINetwork(),
            cdata.getCaseDate());
      }
    } catch (ConstraintException ce) {
      objCtxt.setRollbackOnly();
      throw ce;
    } catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }

  }

  /**
   * Cancels a deactivation case. When it is finished, in status "3", the installation is set
   * Active with reason "2" and its active date as status date, types 135/185 get their annual
   * consumption restored, and all meters become active; the case is destroyed either way.
   */
  private void destroyCaseDeactivation(CaseBeanData cdata) throws ApplicationException {

    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;
    InstallationBeanData idata = null;
    MeterLocalHome meterHome = null;
    MeterLocal meterBean = null;
    InstMeterHomeLocal instMeterHome = null;
    CompositeCaseVO caseVO = null;
    Vector refCases = null;
    CaseBeanData refCase = null;

    try {
      CaseServiceLocal caseService = getCaseService();

      // Only if case is updated should the meter status be updated
      if (cdata.getStatusId() != null && cdata.getStatusId().equals("3")) {

        hFact = EJBHomeFactory.getFactory();
        // Update the status of the installation
        installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
        installationBean = installationHome.create();
        idata = new InstallationBeanData();
        idata.setIInstallationId(cdata.getIInstallationId());
        idata.setINetwork(cdata.getINetwork());
        idata = caseService.getInstallation(idata);

        // convertInstStatusLanguage turns the status name into the form stored on the installation
        // bean.
        idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));

        idata.setIReasonCode("2");
        idata.setIStatusDate(idata.getIActiveDate());
        installationBean.updateInstallationStatus(idata);

        // Change the status of all meter to active again
        instMeterHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
        Collection meters = instMeterHome.findByInstallationAndNetwork(idata.getIInstallationId(), idata.getINetwork());
        // For types 135/185, the consumption valid on the day before the case date is written
        // again as of the case date: case day D reads D-1 and updates D.
        if (cdata.getCaseTypeId().equals("135") || cdata.getCaseTypeId().equals(String.valueOf(185))) {
          MeterReadingVO mrvo = new MeterReadingVO();
          AnnualConsumptionVO consumption = new AnnualConsumptionVO();
          MeterReadingService meterReadingService
              = ServiceContainer.get(MeterReadingService.class);
          mrvo = meterReadingService.getLatestMeterReading(cdata.getIInstallationId(), cdata.getINetwork());
          mrvo.setInstallationId(cdata.getIInstallationId());
          mrvo.setNetwork(cdata.getINetwork());
          String lastmeterreadingdate = KSSUtil.rollDateString(cdata.getCaseDate(), -1);
          AnnualConsumptionService annualConsumptionService
              = ServiceContainer.get(AnnualConsumptionService.class);
          consumption = annualConsumptionService.getAnnualConsumptionByDate(
              mrvo, lastmeterreadingdate);
          annualConsumptionService.updateAnnualConsumption(mrvo, cdata.getCaseDate(),
              consumption.getConsumption());
        }
        // The meters are set active after the installation status, inside the same transaction.
        Enumeration meterEnumeration = Collections.enumeration(meters);
        while (meterEnumeration.hasMoreElements()) {

          InstMeterLocal imb = (InstMeterLocal) meterEnumeration.nextElement();
          meterHome = (MeterLocalHome) hFact.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
          meterBean = meterHome.findByPrimaryKey(new MeterPK(imb.getImMeterNo()));
          meterBean.setMStatus(MeterStatus.ACTIVE.getRawStatus());
        }

      }
      caseService.destroyCase(cdata);

    } catch (ConstraintException ce) {
      objCtxt.setRollbackOnly();
      throw ce;
    } catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  /**
   * Cancels a suspension case like the deactivation cancel, without the consumption step; after
   * the meters are activated, the latest contract is reopened unless its status is already
   * "Aktiv".
   */
  private void destroyCaseSuspendtion(CaseBeanData cdata) throws ApplicationException {

    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;
    InstallationBeanData idata = null;
    MeterLocalHome meterHome = null;
    MeterLocal meterBean = null;
    InstMeterHomeLocal instMeterHome = null;

    try {
      CaseServiceLocal caseService = getCaseService();

      // Only if case is updated should the meter status be updated
      if (cdata.getStatusId() != null && cdata.getStatusId().equals("3")) {

        hFact = EJBHomeFactory.getFactory();
        // Update the status of the installation
        installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
            InstallationServiceHomeLocal.class,
            "java:comp/env/ejb/InstallationServiceBeanLocal");
        installationBean = installationHome.create();
        idata = new InstallationBeanData();
        idata.setIInstallationId(cdata.getIInstallationId());
        idata.setINetwork(cdata.getINetwork());

        idata = caseService.getInstallation(idata);
        idata.setIStatus(InstallationStatusConstantsUtil
            .convertInstStatusLanguage("Active"));

        idata.setIReasonCode("2");
        idata.setIStatusDate(idata.getIActiveDate());
        installationBean.updateInstallationStatus(idata);

        // Change the status of all meter to active again
        instMeterHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(
            InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
        Collection meters = instMeterHome.findByInstallationAndNetwork(
            idata.getIInstallationId(), idata.getINetwork());

        Enumeration meterEnumeration = Collections.enumeration(meters);
        while (meterEnumeration.hasMoreElements()) {
          InstMeterLocal imb = (InstMeterLocal) meterEnumeration
              .nextElement();
          meterHome = (MeterLocalHome) hFact.lookUpLocalHome(
              MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
          meterBean = meterHome.findByPrimaryKey(new MeterPK(imb
              .getImMeterNo()));
          meterBean.setMStatus(MeterStatus.ACTIVE.getRawStatus());
        }

        // Open the contract
        ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class,
            "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        ContractVO contractToOpen = cService
            .getLatestContract(idata.getIInstallationId(),
                idata.getINetwork());
        // A contract with a null status is left as it is; any status other than "Aktiv" is
        // reopened.
        if (contractToOpen.getStatus() != null
            && !contractToOpen.getStatus().equals("Aktiv")) {
          cService.openContract(contractToOpen);
        }
      }
      caseService.destroyCase(cdata);

    } catch (ConstraintException ce) {
      objCtxt.setRollbackOnly();
      throw ce;
    } catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }
  
  /**
   * Asks the search-installation DAO for a value from the installation history for this case, on
   * its own "InstallationDB" connection, which is closed in finally; a pool failure becomes a
   * ClientException.
   */
  private String getDeactivationDate(CaseBeanData cbd) throws ApplicationException {
    SearchInstallationDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
      return dao.getOldValueFromHistory(cbd, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "Anläggningsdatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
  }
		
	/**
	 * Loads an activation pair. It looks for an active case of type 7, then 16, then 136; loads
	 * that case and its stamps; loads installation and tariff; requires a disconnected status when
	 * no case exists; resolves the In customer; and adds the tariff list, case installation and,
	 * with CAB active, one-time products.
	 */
	public HashMap loadActivation(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn) throws ApplicationException{
		
		HashMap retHash = new HashMap();
		CaseBeanData cb = null;
			
		try {
			//Get CaseService
			CaseServiceLocal caseService = getCaseService();
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal instHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
			// The installation service bean is created but not kept; a failed lookup or create
			// aborts the load.
			instHome.create();
			
			
			// Get active case if exist
			if(ccvoIn.getCaseBeanData().getCaseId() == null || ccvoIn.getCaseBeanData().getCaseId().equals("")){
				
				//Get active activation case
				ccvoIn.getCaseBeanData().setCaseTypeId("7");
				if((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvoIn.getCaseBeanData())) != null){
					ccvoIn.getCaseBeanData().setCaseId(cb.getCaseId());
				}
				// Each fallback runs only when the previous type found nothing; the type left on
				// the case bean is the one that matched, or empty when none matched.
				if(cb == null){
					//Get active activation case due to contractual breach
					ccvoIn.getCaseBeanData().setCaseTypeId("16");
					if((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvoIn.getCaseBeanData())) != null){
						ccvoIn.getCaseBeanData().setCaseId(cb.getCaseId());
					}
				}
				
				if(cb == null){
					//Get active activation case due to optional disconnection
					ccvoIn.getCaseBeanData().setCaseTypeId("136");
					if((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvoIn.getCaseBeanData())) != null){
						ccvoIn.getCaseBeanData().setCaseId(cb.getCaseId());
					}
				}
				
				if(cb == null){
					ccvoIn.getCaseBeanData().setCaseTypeId("");
				}
			} 
			
			
			//Load case if it exist
			if(!ccvoIn.getCaseBeanData().getCaseId().equals("")){
				
				String custId = ccvoIn.getCaseBeanData().getCCustomerId();
				ccvoIn.setCaseBeanData(caseService.getCase(ccvoIn.getCaseBeanData()));
				
				// A customer id sent by the client wins over the stored one; address sequence and
				// type are cleared so that loadNewCustomer picks the new customer's "HA" address.
				if(custId != null && !custId.equals("") && !ccvoIn.getCaseBeanData().getCCustomerId().equals(custId)){
					ccvoIn.getCaseBeanData().setCCustomerId(custId);
					ccvoIn.getCaseBeanData().setAAddressSeq("");
					ccvoIn.getCaseBeanData().setAAddressType("");
				}
				
				// The Av side takes installation and network from the activation case, so its
				// installation is loaded even when the client sent none.
				ccvoAv.getCaseBeanData().setIInstallationId(ccvoIn.getCaseBeanData().getIInstallationId());
				ccvoAv.getCaseBeanData().setINetwork(ccvoIn.getCaseBeanData().getINetwork());
				
				//Load Timestamp
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
				
				ccvoIn.setTimestamp(caseService.getTimeStamp(tsbd));
			}
			
			
			//Load Installation data
			if(!ccvoAv.getCaseBeanData().getIInstallationId().equals("") || !ccvoAv.getCaseBeanData().getCaseId().equals("")){
				//get InstallationData
				ccvoAv = loadInstCustMeter(ccvoAv);
				// The tariff link is read for the installation just loaded and is later compared
				// by updateOrCreateCaseInstallation.
				ccvoIn.setInstTariff(getInstTariff(ccvoAv.getInstallationBeanData().getIInstallationId(),ccvoAv.getInstallationBeanData().getINetwork()));
			}
			
			
			//Without an existing case the installation must be disconnected
			if(!InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData().getIStatus(), "Discon. Contract less") &&
					!InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData().getIStatus(), "Discon. Contractual breach") &&
					!InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData().getIStatus(), "Dis.cred.control") &&
					!InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData().getIStatus(), "Discon. Optional") &&
					ccvoIn.getCaseBeanData().getCaseId().equals("")){
				// Without an existing case the installation must have one of the four disconnected
				// status names.
				throw new LogicException("Anläggning " + ccvoAv.getInstallationBeanData().getIInstallationId() + " har ej status " + "Frånkopplad" + ".");
			}
			
		
			// Load New Customer
			if(!ccvoIn.getCaseBeanData().getCaseId().equals("") || !ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
				// An existing case or a customer id loads the customer by id; otherwise an Av case
				// id or an org number starts the org-number lookup.
				ccvoIn = loadNewCustomer(ccvoIn);
			}else if(!ccvoAv.getCaseBeanData().getCaseId().equals("") || !ccvoIn.getCustomerBeanData().getCOrgNo().equals("")){
				ccvoIn = getCustomerByOrgNo(ccvoIn);
				if(!ccvoIn.getCaseBeanData().getCCustomerId().equals(""))
					ccvoIn = loadNewCustomer(ccvoIn);
			}

		
			//Get Tariff list
			ProductServiceHomeLocal cShome = (ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
			ProductServiceLocal pService = cShome.create();
			// The tariff list comes from the available products plus the Av side's current tariff.
			ccvoAv.setAvTariff(getTariffList(ccvoAv.getInstallationBeanData().getIInstallationId(), ccvoAv.getInstallationBeanData().getINetwork(),
					ccvoAv.getTariff(), pService));
			
			// get Case_installation data
			ccvoIn.setCaseInstallationData(getCaseInstallation(ccvoIn.getCaseBeanData().getCaseId()));

			// get COTP's
			if ( CABControllerFactory.cabIsActiveInvoiceSystem() ) {
				// Fetched only with CAB active; the save path needs these to disable or keep the
				// move fee.
				CompositeCaseOneTimeProduct compCOTPVO = pService.getCaseOneTimeProducts(ccvoIn.getCaseBeanData());
				ccvoIn.setCompCOTP(compCOTPVO);
			}
			
			retHash.put("ccvoAv", ccvoAv);
			retHash.put("ccvoIn", ccvoIn);
			
		} catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(ConstraintException ce){
			throw ce;
		} catch (Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		

		return retHash;
	}

	/**
	 * Returns the products available for the installation and makes sure the current product is
	 * among them: when no entry id matches the current product id, an entry with that id and its
	 * product code is added at the end. Available A,B with current C gives A,B,C; current B gives
	 * A,B unchanged; a null current product adds nothing.
	 */
	private Collection getTariffList(String installationId, String network, 
			ProductBeanData currentProduct, ProductServiceLocal pService) throws ApplicationException {

		Collection tariffList;
		ListBoxBeanData lbbd;
		boolean xflag = false;
		ProductBeanData tariffData;
		
		tariffList = pService.getAvailableProducts(installationId, network, true, false);

		if (currentProduct != null)
			tariffData = currentProduct;
		else 
			tariffData = new ProductBeanData();
		
		List newTariffList = new ArrayList();
		if (tariffList != null && tariffList.size() > 0) {
			Iterator it = tariffList.iterator();
			while (it.hasNext()) {
				lbbd = (ListBoxBeanData) it.next();
				// Matching is by product id against the list entry id; every entry is copied into
				// the new list whether it matches or not.
				if (lbbd.getId().equals(tariffData.getPrProductId()))
					xflag = true;
				newTariffList.add(lbbd);
			}
		}
		
		// Only a current product with a non-empty id is appended, so an empty ProductBeanData adds
		// no blank entry.
		if (!xflag && tariffData.getPrProductId() != null && !tariffData.getPrProductId().equals("")) {
			// Lägg till aktuell tariff
			lbbd = new ListBoxBeanData();
			lbbd.setId(tariffData.getPrProductId());
			lbbd.setName(tariffData.getPrProductCode());
			newTariffList.add(lbbd);
		}
		return newTariffList;
	}

	/**
	*
	*Saves the reactivation case and its related data and reloads it.
	*@param ccvoAv the disconnected side.
	*@param ccvoIn the reactivated side.
	*@param mrvo meter reading to register, if a read date is given.
	*@return a map with the reloaded "ccvoAv" and "ccvoIn".
	*/
	public HashMap saveActivation(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn, MeterReadingVO mrvo) throws ApplicationException{
		
		String datum_txt = null;
		CaseServiceLocal caseService = getCaseService();
		boolean newCase = false;
		HashMap retHash = null;
		boolean meterReadingExist = false;
		HashMap timeStampMap = null;
		TimeStampVO timeVO = null;

		try{
			
			//Set Current date
			datum_txt = getCurrentDateAsString();
			
			// Signer for the stamps below: the external signature when set, otherwise the caller
			// principal's name.
			String sign = ccvoIn.getCaseBeanData().getExternalSignature();
			if(sign == null || sign.equals("")){
				sign = objCtxt.getCallerPrincipal().getName();
			}
			String externalSignature = ccvoIn.getCaseBeanData().getExternalSignature();

			//Meter reading
			if(mrvo.getReadDt() != null && !mrvo.getReadDt().equals("")){
				
				// A reading may only be saved on the activation date: the formatted read date must
				// equal the In case date exactly, or a ParameterException stops the save before
				// anything is written.
				if(!KSSUtil.formatDate(mrvo.getReadDt()).equals(ccvoIn.getCaseBeanData().getCaseDate()))
					throw new ParameterException("Mätarställning får enbart registreras på återinkopplingsdatum: " + ccvoIn.getCaseBeanData().getCaseDate());
				
				mrvo.setIgnoreValidation("S");
				saveMeterReadingWoRollbackAndNoNewTx(mrvo);
	
				
				//SÄTTER ANMÄRKNING FÖR INKOMMEN MÄTARSTÄLLNING
				
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
				
				// After the reading is saved, stamp 27 is set on the In case with today's date, by
				// case id and type.
				caseService.setTimeStampValue("27", sign, KSSUtil.getDateAsString(new Date()), tsbd);
			}
			
			if(ccvoIn.getCaseBeanData().getCaseId().equals(""))
				newCase = true;
			// The In date must be strictly after the installation's status date from the Av side:
			// status date D rejects an In date of D and accepts D+1.
			if((ccvoIn.getCaseBeanData().getCaseDate() != null && !ccvoIn.getCaseBeanData().getCaseDate().equals("")) &&
					(ccvoAv != null && ccvoAv.getInstallationBeanData() != null &&
							!KSSUtil.formatStringToDate(ccvoIn.getCaseBeanData().getCaseDate()).after(KSSUtil.formatStringToDate(ccvoAv.getInstallationBeanData().getIStatusDate()))))
				throw new LogicException("Inkopplingsdatum måste vara efter frånkopplingsdatum");
			
			
			//Create activation case
			if(newCase){
				
				// A new case gets its type from the installation status: breach or credit control
				// gives 16 after reloading installation data, optional disconnection gives 136,
				// and anything else gives 7; the name includes the installation id.
				if(InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Discon. Contractual breach") ||
						InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Dis.cred.control")){
					ccvoIn = loadInstCustMeter(ccvoIn);
					ccvoIn.getCaseBeanData().setCaseTypeId("16");
					ccvoIn.getCaseBeanData().setCaseName("Återinkoppling avtalsbrott InstNr: " + ccvoIn.getInstallationBeanData().getIInstallationId());
				}else if(InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Discon. Optional")){
					ccvoIn = loadNewCustomer(ccvoIn);
					ccvoIn.getCaseBeanData().setCaseTypeId("136");
					ccvoIn.getCaseBeanData().setCaseName("Återinkoppling frivilligt InstNr: " + ccvoIn.getInstallationBeanData().getIInstallationId());
				}else{
					ccvoIn = loadNewCustomer(ccvoIn);
					ccvoIn.getCaseBeanData().setCaseTypeId("7");
					ccvoIn.getCaseBeanData().setCaseName("Återinkoppling avtalslös InstNr: " + ccvoIn.getInstallationBeanData().getIInstallationId());
				}
	
				
				
				//Kontrollera att återinkopplingsdatum är efter förra kundens slutdatum
				if(ccvoIn.getCaseBeanData().getCaseTypeId().equals("7") || ccvoAv.getCaseBeanData().getCaseTypeId().equals(String.valueOf(187))){
					// For type 7, the new date must be after the latest contract's end date when
					// there is one: end date E rejects E and accepts E+1.
					EJBHomeFactory hFact = EJBHomeFactory.getFactory();
					ContractServiceHomeLocal cShome = (ContractServiceHomeLocal)hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
					ContractServiceLocal cService = cShome.create();
					ContractVO contract = cService.getLatestContract(ccvoIn.getCaseBeanData().getIInstallationId(), ccvoIn.getCaseBeanData().getINetwork());
					if(contract.getEndDate() != null && !contract.getEndDate().equals("") && !XDINUtil.formatStringToDate(ccvoIn.getCaseBeanData().getCaseDate()).after(XDINUtil.formatStringToDate(contract.getEndDate()))){
						throw new LogicException("Återinkopplingsdatum måste vara senare är förra kundens slutdatum (" + contract.getEndDate() + ")."); 
					}
				}
				
				// The case is saved before the customer link and stamp 1, which need its generated
				// id.
				ccvoIn.setCaseBeanData(caseService.updateOrCreateCase(ccvoIn.getCaseBeanData()));
				
				// The external signature is set again on the bean returned by the save before the
				// customer is linked.
				ccvoIn.getCaseBeanData().setExternalSignature(externalSignature);
				caseService.addCustomerToCase(ccvoIn.getCaseBeanData(), ccvoIn.getAddressBeanData());
				
				
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
				
				//LÄGGER IN EN ANMÄRKNING PÅ CASET
				caseService.setTimeStampValue("1", sign, datum_txt, ccvoIn.getCaseBeanData().getCaseInfo(), tsbd);
	
				//Load timestamp
				ccvoIn.setTimestamp(caseService.getTimeStamp(ccvoIn.getCaseBeanData().getCaseId()));		

			} else {
				
				// An existing type 7 or 187 case gets the same check against the latest contract's
				// end date as a new one.
				if(ccvoIn.getCaseBeanData().getCaseTypeId().equals("7") || ccvoIn.getCaseBeanData().getCaseTypeId().equals(String.valueOf(187))){
					EJBHomeFactory hFact = EJBHomeFactory.getFactory();
					ContractServiceHomeLocal cShome = (ContractServiceHomeLocal)hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
					ContractServiceLocal cService = cShome.create();
					ContractVO contract = cService.getLatestContract(ccvoIn.getCaseBeanData().getIInstallationId(), ccvoIn.getCaseBeanData().getINetwork());
					if(contract.getEndDate() != null && !contract.getEndDate().equals("") && !XDINUtil.formatStringToDate(ccvoIn.getCaseBeanData().getCaseDate()).after(XDINUtil.formatStringToDate(contract.getEndDate()))){
						throw new LogicException("Återinkopplingsdatum måste vara senare är förra kundens slutdatum (" + contract.getEndDate() + ")."); 
					}
				}
				
				
				//Create or Update next case if exist
				createOrUpdateWorkOrder(ccvoIn);

				// Tar man sig in under återinkoppling så måste kollas om anmärkning för inkommen mätarställning finns och sättas
				TimeStampBeanData cacheTimestamp = caseService.getTimeStamp(ccvoIn.getCaseBeanData().getCaseId());
				// The reading step above may have set stamp 27 directly in the store. If the
				// client's copy has no date, the stored date and sign are copied into it so that
				// the update below keeps them.
				TimeStampVO meterReadingInkommitCache = (TimeStampVO) cacheTimestamp.getTimeStampMap().get("27");
				TimeStampVO meterReadingInkommitGUI = (TimeStampVO) ccvoIn.getTimestamp().getTimeStampMap().get("27");
				
				TimeStampVO timestampVO = (TimeStampVO)ccvoIn.getTimestamp().getTimeStampMap().get("27");
				
				if(meterReadingInkommitGUI.getTimeStampDate() == null || meterReadingInkommitGUI.getTimeStampDate().equals("")){
					meterReadingInkommitGUI.setTimeStampDate(meterReadingInkommitCache.getTimeStampDate());
					meterReadingInkommitGUI.setTimeStampSign(meterReadingInkommitCache.getTimeStampSign());
				}
				
				caseService.updateTimeStamp(ccvoIn.getTimestamp());
				// Reloaded so the checks below read the stored stamps, including 25 and 27.
				ccvoIn.setTimestamp(caseService.getTimeStamp(ccvoIn.getCaseBeanData().getCaseId()));
				
				
				
				// The type is derived again from the installation status on every save and copied
				// onto the stamps bean.
				if(InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Discon. Contractual breach") ||
						InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Dis.cred.control")){
					ccvoIn = loadInstCustMeter(ccvoIn);
					ccvoIn.getCaseBeanData().setCaseTypeId("16");
					ccvoIn.getTimestamp().setCaseTypeId("16");
				}else if(InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Discon. Optional")){
					ccvoIn = loadNewCustomer(ccvoIn);
					ccvoIn.getCaseBeanData().setCaseTypeId("136");
					ccvoIn.getTimestamp().setCaseTypeId("136");
					
				}else{
					ccvoIn = loadNewCustomer(ccvoIn);
					ccvoIn.getCaseBeanData().setCaseTypeId("7");
					ccvoIn.getTimestamp().setCaseTypeId("7");
					
					// Only the plain type 7 path writes the case-installation row here; a
					// contract-less installation gets it again further down.
					updateOrCreateCaseInstallation(ccvoIn);
				}

				// The case is saved with its derived type before the closing checks.
				ccvoIn.setCaseBeanData(caseService.updateOrCreateCase(ccvoIn.getCaseBeanData()));
				
				timeStampMap = ccvoIn.getTimestamp().getTimeStampMap();
				// Stamp 25 in the reloaded stamps decides the closing checks below.
				timeVO = (TimeStampVO) timeStampMap.get ("25");
				
				if(ccvoIn.getCaseBeanData().getCaseDate() != null && !ccvoIn.getCaseBeanData().getCaseDate().equals("")){
				
					// Measure method "Z02" counts as having a reading; otherwise a reading must
					// exist on the In date.
					if(ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z02")){
						//Vid mätmetod Z02 räknas mätarställning alltid som registrerad
						meterReadingExist = true;
					} else {
						meterReadingExist = meterReadingExist(ccvoIn.getCaseBeanData());
					}
					
					// A dated stamp 25 without a reading is rejected with a ParameterException.
					if(timeVO != null && timeVO.getTimeStampDate() != null && !timeVO.getTimeStampDate().equals("") && !meterReadingExist){		
						throw new ParameterException("Du kan inte avsluta en återinkopplingsärende utan att först registrera en mätarställning på samma datum som kundens inkopplingsdatum.");
					}
					
					// An undated stamp 25 with a reading gets stamp 27 if that is still empty, and
					// stamp 25 today. The exception is "Z02" with an empty 27, where nothing is
					// set.
					if(timeVO != null && (timeVO.getTimeStampDate() == null || timeVO.getTimeStampDate().equals("")) && meterReadingExist){
						
						if(ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z02") && ((timestampVO.getTimeStampDate() == null || timestampVO.getTimeStampDate().equals("")))){
							//INGEN ANMÄRKNING SKA SÄTTAS
						}else{
							
							if(meterReadingExist && (timestampVO.getTimeStampDate() == null || timestampVO.getTimeStampDate().equals(""))){
								caseService.setTimeStampValue("27", sign, KSSUtil.getDateAsString(new java.util.Date()), ccvoIn.getTimestamp());
							}
							
							caseService.setTimeStampValue("25", sign, datum_txt, ccvoIn.getTimestamp());
						}
					}					
				} else if ((ccvoIn.getCaseBeanData().getCaseDate() == null || ccvoIn.getCaseBeanData().getCaseDate().equals("")) && 
						(timeVO != null && timeVO.getTimeStampDate() != null && !timeVO.getTimeStampDate().equals("")) ){
					// A dated stamp 25 without an In date is rejected as well.
					throw new ParameterException("Du kan inte avsluta en återinkopplingsärende utan att först registrera en ny avtalspart med ett inkopplingsdatum.");		
				}
				
			}
			
			
			//Skapa eller uppdatera case_installation om status = avtalslös frånkoppling
			if(InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Discon. Contract less")){
				// For a contract-less disconnected installation, the one-time products are loaded,
				// the move fee is disabled unless it is debited when CAB is active, and the
				// case-installation row is written.
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
	
				//get COTP's
				ProductServiceHomeLocal cShome = (ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
				ProductServiceLocal pService = cShome.create();
				CompositeCaseOneTimeProduct compCOTP = pService.getCaseOneTimeProducts(ccvoIn.getCaseBeanData());
				
				// Disable the move-in fee unless it is to be debited
				if ( CABControllerFactory.cabIsActiveInvoiceSystem() ) {
					if(!ccvoIn.isDebitMoveInFee())
						pService.disableOneTimeProductForCase(compCOTP, "FD_Flyttavgift");
					ccvoIn.setCompCOTP(compCOTP);
				}
				
				// The row is written for new and existing cases in this status, with tariff
				// validation.
				updateOrCreateCaseInstallation(ccvoIn);
			}
			
			// The stamps are read by case id alone after all writes.
			ccvoIn.setTimestamp(caseService.getTimeStamp(ccvoIn.getCaseBeanData().getCaseId()));
			
			// Returns loadActivation's map, so the caller gets stored state and not the VOs passed
			// in.
			retHash = loadActivation(ccvoAv, ccvoIn);
			
		} catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(ConstraintException ce){
			objCtxt.setRollbackOnly();
			throw ce;
		}catch (Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		return retHash;
	}

    /**************************************************************************************
     * Namn: createOrUpdateWorkOrder
     * Syfte: Denna metod skapar en arbetsorder. Om en arbetsordertid angetts och en sådan tid
     * inte finns sedan tidigare i den aktuella kundbegäran så skapas en ny arbetsorder
     * som underliggande sak, och kommentaren vid tiden sätts på den skapade saken.
     * Om det redan finns en arbetsorder för den aktuella kundbegäran och kommentaren
     * har ändrats så uppdateras kommentaren vid tiden på arbetsordern.
     */
    private void createOrUpdateWorkOrder(CompositeCustomerCaseVO ccvoIn) throws ApplicationException {
        HashMap timeStampMap = null;
        CasePerformerServiceLocal casePerformerLocal = null;
        CaseBeanData timeCaseData = null;
        try {
            CaseServiceLocal caseService = getCaseService();
            //  getTimeStampMap via TimeStampVO för aktuell från klienten
            timeStampMap = ccvoIn.getTimestamp().getTimeStampMap();
            // Without a client stamp map nothing happens.
            if (timeStampMap != null) {
                //  first get old timestamp settings and check if WorkOrder
                //  is created first time or not
                TimeStampBeanData oldTimedata = new TimeStampBeanData();
                oldTimedata.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
                oldTimedata.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
                // The stored stamps are the baseline: a work order counts as new when the stored
                // stamp 101 has no date and the client's 101 has one.
                oldTimedata = caseService.getTimeStamp(oldTimedata);
                HashMap oldTimeMap = oldTimedata.getTimeStampMap();
                //  get WorkOrder timestamps
                TimeStampVO oldCreateWorkOrder = (TimeStampVO)oldTimeMap.get("101");
                // The client's stamp 101 carries the date, sign and comment used for both creating
                // and updating.
                TimeStampVO createWorkOrder = (TimeStampVO)timeStampMap.get("101");
                //  Created action will be manually and date will be entered
                if (oldCreateWorkOrder != null &&
                    (oldCreateWorkOrder.getTimeStampDate() == null || oldCreateWorkOrder.getTimeStampDate().equals("")) &&
                    createWorkOrder != null && createWorkOrder.getTimeStampDate() != null &&
                    !createWorkOrder.getTimeStampDate().equals("")) {
                    //  utför check att tid för mottagen (2) finns satt
                    TimeStampVO recTimeVO = (TimeStampVO)timeStampMap.get("2");
                    // Creating requires a dated stamp 2 and a performer unit; both checks throw a
                    // ParameterException before any mail is sent or sub-case created.
                    if (recTimeVO.getTimeStampDate() == null || recTimeVO.getTimeStampDate().equals("")){
                        throw new ParameterException("Du m\u00e5ste ange tidsl\u00e4get 'Mottaget' f\u00f6r att kunna"
                            + " ange tidsl\u00e4get 'Skapa arbetsorder'.");
                    }
                    //  check performer
                    if (ccvoIn.getCaseBeanData().getPerformerUnitId() == null ||
                        ccvoIn.getCaseBeanData().getPerformerUnitId().equals("")){
                        throw new ParameterException("Du m\u00e5ste ange 'Utf\u00f6rarenhet' f\u00f6r att kunna skapa arbetsorder.");
                    }
                    // The mail to the performer goes out before the sub-case is created.
                    casePerformerLocal = getCasePerformerService();
                    //  skicka mail till utförare
                    casePerformerLocal.sendMailToPerformer(ccvoIn.getCaseBeanData());
                    //  skapa underliggande sak...
                    timeCaseData = casePerformerLocal.createMasterSubCase(ccvoIn.getCaseBeanData());
                    // A comment on stamp 101 becomes stamp 1 on the new sub-case, with stamp 101's
                    // sign and date.
                    if (createWorkOrder.getTimeStampComment() != null &&
                       !(createWorkOrder.getTimeStampComment().
                       equals(""))){
                        //  finns en kommentar, så sätt timestamp i den skapade saken
                        TimeStampBeanData masterTimeData = new TimeStampBeanData();
                        masterTimeData.setCaseTypeId(timeCaseData.getCaseTypeId());
                        masterTimeData.setCaseId(timeCaseData.getCaseId());
                        caseService.setTimeStampValue("1",
                            createWorkOrder.getTimeStampSign(),
                            createWorkOrder.getTimeStampDate(),
                            createWorkOrder.getTimeStampComment(),
                            masterTimeData);
                    }
                } else if (createWorkOrder != null && createWorkOrder.getTimeStampDate() != null &&
                           !createWorkOrder.getTimeStampDate().equals("") && !createWorkOrder.getTimeStampComment().
                           equals(oldCreateWorkOrder.getTimeStampComment())) {
                    //  update timeStamp comment on created workOrder due to
                    //  change request in this occasion and WorkOrder exists
                    CaseBeanData masterCase = new CaseBeanData();
                    //  set caseType on request to find the master case
                    masterCase.setCaseTypeId("60");
                    // Otherwise, with a dated client 101 whose comment differs from the stored
                    // one, the existing type "60" sub-case under this case gets its stamp 1
                    // rewritten with the new comment.
                    masterCase.setParentCaseId(ccvoIn.getCaseBeanData().getCaseId());
                    //  get created masterCaseId for parentCaseId
                    casePerformerLocal = getCasePerformerService();
                    masterCase = casePerformerLocal.getMasterCaseByParentCaseId(masterCase);
                    TimeStampBeanData masterTimeData = new TimeStampBeanData();
                    masterTimeData.setCaseTypeId(masterCase.getCaseTypeId());
                    masterTimeData.setCaseId(masterCase.getCaseId());
                    caseService.setTimeStampValue("1",
                        createWorkOrder.getTimeStampSign(),
                        createWorkOrder.getTimeStampDate(),
                        createWorkOrder.getTimeStampComment(),
                        masterTimeData);
                }
            }
        } catch (EJBException ejbe) {
            //  just return orig ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",
                                 true,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**************************************************************************************
     * Namn: createOrUpdateNotification
     * Syfte: Denna metod skapar en avisering. Om en aviseringstid angetts och en sådan tid
     * inte finns sedan tidigare i den aktuella kundbegäran så skapas en ny avisering
     * som underliggande sak, och kommentaren vid tiden sätts på den skapade saken.
     * Om det redan finns en avisering för den aktuella kundbegäran och kommentaren
     * har ändrats så uppdateras kommentaren vid tiden på aviseringen.
     */

    private void createOrUpdateNotification(CompositeCustomerCaseVO ccvoIn) throws ApplicationException {
        HashMap timeStampMap = null;
        CasePerformerServiceLocal casePerformerLocal = null;
        CaseBeanData timeCaseData = null;
        try {
            CaseServiceLocal caseService = getCaseService();
            //  getTimeStampMap via TimeStampVO för aktuell från klienten
            timeStampMap = ccvoIn.getTimestamp().getTimeStampMap();
            //  first get old timestamp settings and check if Notification
            //  is created first time or not
            TimeStampBeanData oldTimedata = new TimeStampBeanData();
            oldTimedata.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
            oldTimedata.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
            oldTimedata = caseService.getTimeStamp(oldTimedata);
            HashMap oldTimeMap = oldTimedata.getTimeStampMap();
            //  get Notification timestamps
            TimeStampVO oldCreateNotification = (TimeStampVO)oldTimeMap.get("102");
            // Follows the work-order flow with stamp 102: new when stored 102 has no date and the
            // client's has one, updated when its comment changed.
            TimeStampVO createNotification = (TimeStampVO) timeStampMap.get("102");
            //  Created action will be manually and date will be entered
            if (oldCreateNotification != null &&
                (oldCreateNotification.getTimeStampDate() == null ||
                 oldCreateNotification.getTimeStampDate().equals("")) &&
                createNotification != null && createNotification.getTimeStampDate() != null &&
                !createNotification.getTimeStampDate().equals("")) {
                //  utför check att tid för mottagen (2) finns satt
                TimeStampVO recTimeVO = (TimeStampVO)timeStampMap.get("2");
                if (recTimeVO.getTimeStampDate() == null || recTimeVO.getTimeStampDate().equals("")) {
                    throw new ParameterException("Du m\u00e5ste ange tidsl\u00e4get 'Mottaget' f\u00f6r att kunna"
                        + " ange tidsl\u00e4get 'Skapa avisering'.");
                }
                // check performer
                if (ccvoIn.getCaseBeanData().getPerformerUnitId() == null ||
                    ccvoIn.getCaseBeanData().getPerformerUnitId().equals("")) {
                    throw new ParameterException("Du m\u00e5ste ange 'Utf\u00f6rarenhet' f\u00f6r att kunna skapa avisering.");
                }
                casePerformerLocal = getCasePerformerService();
                // skicka mail till utförare
                casePerformerLocal.sendMailToPerformer(ccvoIn.getCaseBeanData());
                // skapa underliggande sak...
                timeCaseData = casePerformerLocal.createMasterSubCase(ccvoIn.getCaseBeanData(),
                                                                     "63");
                // The sub-case is created with type "63", and a comment on stamp 102 becomes its
                // stamp 1.
                if (createNotification.getTimeStampComment() != null &&
                    !(createNotification.getTimeStampComment().equals(""))){
                    //  finns en kommentar, så sätt timestamp i den skapade saken
                    TimeStampBeanData masterTimeData = new TimeStampBeanData();
                    masterTimeData.setCaseTypeId(timeCaseData.getCaseTypeId());
                    masterTimeData.setCaseId(timeCaseData.getCaseId());
                    caseService.setTimeStampValue("1",
                                                  createNotification.getTimeStampSign(),
                                                  createNotification.getTimeStampDate(),
                                                  createNotification.getTimeStampComment(),
                                                  masterTimeData);
                }
            } else if (createNotification != null && createNotification.getTimeStampDate() != null &&
                       !createNotification.getTimeStampDate().equals("") &&
                       !createNotification.getTimeStampComment().equals(oldCreateNotification.getTimeStampComment())) {
                //  update timeStamp comment on created notification due to change
                //  request in this occasion and Notification exists
                CaseBeanData masterCase = new CaseBeanData();
                //  set caseType on request to find the master case
                masterCase.setCaseTypeId("63");
                // An existing notification is found as the type "63" sub-case under this case.
                masterCase.setParentCaseId(ccvoIn.getCaseBeanData().getCaseId());
                //  get created masterCaseId for parentCaseId
                casePerformerLocal = getCasePerformerService();
                masterCase = casePerformerLocal.getMasterCaseByParentCaseId(masterCase);
                TimeStampBeanData masterTimeData = new TimeStampBeanData();
                masterTimeData.setCaseTypeId(masterCase.getCaseTypeId());
                masterTimeData.setCaseId(masterCase.getCaseId());
                caseService.setTimeStampValue("1",
                                              createNotification.getTimeStampSign(),
                                              createNotification.getTimeStampDate(),
                                              createNotification.getTimeStampComment(),
                                              masterTimeData);
            }
        } catch (EJBException ejbe) {
            //  just return orig ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**************************************************************************************
     * Namn: loadDeactivation
     * Syfte: Laddar en kundbegäran av typen avtalsuppsägning med uppgifter om anläggning,
     * kund och mätare.

     * 1) Om varken anläggnings-id eller CaseId är angivet hämtas kunden via kund-id
     *    alternativt organisationsnummer (jmf loadNewCustomer). Därefter kontrolleras med
     *    caseService.getActiveCaseByInstallationAndCasetype om det finns en pågående
     *    avtalsuppsägning, och i så fall hämtas den saken med sina tidsstämplar.
     * 2) Uppgifter om anläggning hämtas genom att anropa metoden loadInstCustMeter.
     * 3) Om ingen sak finns kontrolleras att kunden sagt upp avtalet och att
     *    anläggningens status är Aktiv, annars kastas exception.
     */

    public CompositeCustomerCaseVO loadDeactivation(CompositeCustomerCaseVO ccvo) throws ApplicationException {
        CaseBeanData cb = null;
        try {
            CaseServiceLocal caseService = getCaseService();
            //  1) kolla om CaseID finns
            if (ccvo.getCaseBeanData().getIInstallationId().equals("") &&
                ccvo.getCaseBeanData().getCaseId().equals("") &&
                !ccvo.getCaseBeanData().getCCustomerId().equals("")) {
                ccvo = loadNewCustomer(ccvo);
                // A customer-only request becomes a type "15" search on the customer's
                // installation, taken from the inst-customer link.
                ccvo.getCaseBeanData().setCaseTypeId("15");
                ccvo.getCaseBeanData().setIInstallationId(ccvo.getInstCustomerBeanData().getIcInstallationId());
            } else if (ccvo.getCaseBeanData().getIInstallationId().equals("") &&
                       ccvo.getCaseBeanData().getCaseId().equals("") &&
                       !ccvo.getCustomerBeanData().getCOrgNo().equals("")) {
                ccvo = getCustomerByOrgNo(ccvo);
                if (!ccvo.getCaseBeanData().getCCustomerId().equals("")) {
                    ccvo = loadNewCustomer(ccvo);
                    ccvo.getCaseBeanData().setCaseTypeId("15");
                    ccvo.getCaseBeanData().setIInstallationId(ccvo.getInstCustomerBeanData().getIcInstallationId());
                }
            }
            // Searches with whatever type and installation the case bean holds, so a caller with a
            // type also picks up the active case for that installation.
            if ((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvo.getCaseBeanData())) != null) {
                ccvo.getCaseBeanData().setCaseId(cb.getCaseId());
            }
            // A found or given case id loads the stored case and its stamps.
            if (!ccvo.getCaseBeanData().getCaseId().equals("")) {
                //  fetch case data and timestamps from DB
                ccvo.setCaseBeanData(caseService.getCase(ccvo.getCaseBeanData()));
                TimeStampBeanData tsbd = new TimeStampBeanData();
                tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
                tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
                ccvo.setTimestamp(caseService.getTimeStamp(tsbd));
            }
            //  2) fetch info about installation, customer and meter
            if (!ccvo.getCaseBeanData().getIInstallationId().equals("") ||
                !ccvo.getCaseBeanData().getCaseId().equals("")) {
                // Installation, customer and meter are loaded when an installation or case is
                // known.
                ccvo = loadInstCustMeter(ccvo);
            }
            //  3) check if customer has ordered deactivation
            if (!ccvo.getInstCustomerBeanData().getIcStatus().equals("Uppsagd") &&
                ccvo.getCaseBeanData().getCaseId().equals("")) {
                // Without an existing case, the link status must be "Uppsagd".
                throw new LogicException("Kunden " + ccvo.getInstCustomerBeanData().getIcCustomerId() +
                                         " har ej sagt uppavtalet p\u00e5 anl\u00e4ggningen " +
                                         ccvo.getInstCustomerBeanData().getIcInstallationId() + ".");
            }
            //  check if installation is active
            if (!InstallationStatusLangComparator.compare(ccvo.getInstallationBeanData().getIStatus(),
                                                          "Active") &&
                ccvo.getCaseBeanData().getCaseId().equals("")) {
                // Without an existing case, the installation must also be Active.
                throw new LogicException("Anl\u00e4ggning " + ccvo.getInstallationBeanData().getIInstallationId() +
                                         " har ej status Aktiv.");
            }
            return ccvo;
        } catch (EJBException ejbe) {
            //  just return orig ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",
                                 true,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**************************************************************************************
     * Namn: saveDeactivationWithOutRollback
     * Syfte: Sparar en avtalsuppsägning. En ny sak skapas med kund och tidsstämpel
     * för mottagen, en befintlig sak uppdateras med arbetsorder, avisering och tidsstämplar.
     */

    public void saveDeactivationWithOutRollback(CompositeCustomerCaseVO ccvo) throws ApplicationException {
        String datum_txt = null;
        CaseServiceLocal caseService = getCaseService();
        boolean newCase = false;
        try {
            //  find out if newCustomerCase or updateCase due to change
            if (ccvo.getCaseBeanData().getCaseId().equals("")) {
                newCase = true;
            }
            //  first update or create customer case data
            ccvo.getCaseBeanData().setCaseName("Frånkoppling-avtalslös InstNr: " +
                                               ccvo.getInstallationBeanData().getIInstallationId());
            // The case name is reset from the installation id on each save; the case is saved
            // first so that a new case has its id for the customer link and stamp 1.
            ccvo.setCaseBeanData(caseService.updateOrCreateCase(ccvo.getCaseBeanData()));
            // New cases get the customer and stamp 1 signed by the caller. Existing cases run
            // work-order and notification handling before the stamp update, since both compare the
            // client's stamps with the stored ones.
            if (newCase) {
                //  add customer to case ...
                caseService.addCustomerToCase(ccvo.getCaseBeanData(), ccvo.getAddressBeanData());
                //  set current date for new case...
                datum_txt = getCurrentDateAsString();
                TimeStampBeanData tsbd = new TimeStampBeanData();
                tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
                tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
                caseService.setTimeStampValue("1",
                                              objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd);
            } else {
                //  create workOrder
                createOrUpdateWorkOrder(ccvo);
                //  create notification
                createOrUpdateNotification(ccvo);
                //  update timeStamp DB table
                ccvo.setTimestamp(caseService.updateTimeStamp(ccvo.getTimestamp()));
            }
        } catch (EJBException ejbe) {
            //  just return orig ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            // Any other failure, ConstraintException included, is logged and wrapped in
            // EJBException.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
                                 this.getClass().getName() + ": " + e.getMessage());
            throw new EJBException(e);
        }
    }

    /**************************************************************************************
     * Namn: saveDeactivation
     * Syfte: Sparar en avtalsuppsägning samt eventuellt inmatad mätarställning och
     * returnerar den sparade kundbegäran laddad på nytt via loadDeactivation.
     */

    public CompositeCustomerCaseVO saveDeactivation(CompositeCustomerCaseVO ccvo,
                                                    MeterReadingVO mrvo) throws ApplicationException {
        CustomerCaseServiceHomeLocal customerCaseHome = null;
        CustomerCaseServiceLocal ccBean = null;

        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            customerCaseHome = (CustomerCaseServiceHomeLocal)hFact.
                                                             lookUpLocalHome(CustomerCaseServiceHomeLocal.class,
                                                                             "java:comp/env/ejb/CustomerCaseServiceBeanLocal");
            // A bean of this class is created through its own local home; a failed lookup or
            // create fails the save before anything is written.
            ccBean = customerCaseHome.create();
            //  save the data ...
            saveDeactivationWithOutRollback(ccvo);
            //  check if meterReading is entered - save if this is the case
            if (mrvo.getReadDt() != null && !mrvo.getReadDt().equals("")) {
                try {
                    saveMeterReadingWoRollbackAndNoNewTx(mrvo);
                } catch (LogicException lex) {
                    //  catch exception and return msg to client
                    if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals("")) {
                        //  operator already tried to force this lock, so finally
                        //  throw this exception
                        throw new LogicException(lex.getMessage());
                    }
                    //  user didn't break lock earlier, so return the message
                    //  with the meterreading to let the user force it
                    mrvo.setForceMeterReading(lex.getMessage());
                    ccvo.setMeterReadingVO(mrvo);
                } catch (UnreasonableMeterReadingException ex) {
                    //  offer user a possibility to force this registration
                    if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals("")) {
                        //  operator already tried to force this lock, so finally
                        //  throw this exception
                        throw ex;
                    }
                    //  user didn't break lock earlier, so return the message
                    //  with the meterreading to let the user force it
                    mrvo.setForceMeterReading(ex.getMessage());
                    mrvo.setErrorCode(String.valueOf(ex.getReasonableLevel()));
                    ccvo.setMeterReadingVO(mrvo);
                }
            }
            //  fetch customer case data from DB and load to client
            return loadDeactivation(ccvo);
        } catch (EJBException ejbe) {
            //  just return orig ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            // A ConstraintException from the reading or the case save marks rollback-only here,
            // which the WithOutRollback save does not do.
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",
                                 true,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /****************************************************************************************************************************
     * Namn: loadReactivation
     * Syfte: Laddar en kundbegäran av typen återinkoppling. Fungerar på ett sätt som liknar
     * loadDeactivation, men returnerar två dataobjekt: ccvoAv för anläggningen, kunden och mätaren
     * respektive ccvoIn för återinkopplingssaken, under nycklarna "ccvoAv" och "ccvoIn".
     */

    public HashMap loadReactivation(CompositeCustomerCaseVO ccvoAv,
                                    CompositeCustomerCaseVO ccvoIn) throws ApplicationException {
        HashMap retHash = new HashMap(0);

        CaseBeanData cb = null;
        try {
            CaseServiceLocal caseService = getCaseService();
            //  1) kolla om CaseID finns
            if ((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvoIn.getCaseBeanData())) != null) {
                //  use caseId of the active reactivation case
                ccvoIn.getCaseBeanData().setCaseId(cb.getCaseId());
            }
            // The active case lookup uses the type already on ccvoIn's case bean, as given by the
            // caller.
            if (!ccvoIn.getCaseBeanData().getCaseId().equals("")) {
                //  fetch case data and timestamps from DB
                String custId = ccvoIn.getCaseBeanData().getCCustomerId();
                ccvoIn.setCaseBeanData(caseService.getCase(ccvoIn.getCaseBeanData()));
                if (custId != null && !custId.equals("") &&
                    !ccvoIn.getCaseBeanData().getCCustomerId().equals(custId)) {
                    ccvoIn.getCaseBeanData().setCCustomerId(custId);
                    ccvoIn.getCaseBeanData().setAAddressSeq("");
                    ccvoIn.getCaseBeanData().setAAddressType("");
                }
                //  take the installation from the reactivation case
                ccvoAv.getCaseBeanData().setIInstallationId(ccvoIn.getCaseBeanData().getIInstallationId());
                // The Av side takes installation and network from the reactivation case.
                ccvoAv.getCaseBeanData().setINetwork(ccvoIn.getCaseBeanData().getINetwork());
                TimeStampBeanData tsbd = new TimeStampBeanData();
                tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
                tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
                ccvoIn.setTimestamp(caseService.getTimeStamp(tsbd));
            }
            //  2) fetch info about installation, customer and meter if InstallationId exists
            if (!ccvoAv.getCaseBeanData().getIInstallationId().equals("") ||
                !ccvoAv.getCaseBeanData().getCaseId().equals("")) {
                // Installation, customer and meter are loaded for the Av side, and the tariff link
                // for the In side.
                ccvoAv = loadInstCustMeter(ccvoAv);
                //  fetch tariff to the reactivation case
                ccvoIn.setInstTariff(getInstTariff(ccvoAv.getInstallationBeanData().getIInstallationId(),
                                                   ccvoAv.getInstallationBeanData().getINetwork()));
            }
            //  3) without a reactivation case the installation must be disconnected
            if (!InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData().getIStatus(),
                                                          "Discon. Contractual breach") &&
                !(InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData().getIStatus(),
                                                           "Dis.cred.control")) &&
                ccvoIn.getCaseBeanData().getCaseId().equals("")) {
                // Without a reactivation case, the installation must be breach- or
                // credit-control-disconnected; the message uses ccvoIn's installation id.
                throw new LogicException("Anl\u00e4ggning " + ccvoIn.getInstallationBeanData().getIInstallationId() +
                                         " har ej status Fr\u00e5nkopplad.");
            }
            //  4) fetch the customer of the reactivation case
            if (ccvoIn.getCaseBeanData().getCaseId().equals("") &&
                ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                // Follows the In branch of loadMoveManagement, except that an Av case id also
                // starts the org-number lookup.
                if (!ccvoAv.getCaseBeanData().getCaseId().equals("") || !ccvoIn.getCustomerBeanData().getCOrgNo().equals("")) {
                    ccvoIn = getCustomerByOrgNo(ccvoIn);
                    if (!ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
                        ccvoIn = loadNewCustomer(ccvoIn);
                    }
                }
            } else {
                // An existing case or customer id loads the customer directly by id.
                ccvoIn = loadNewCustomer(ccvoIn);
            }
            //  place result in HashMap to return to client
            retHash.put("ccvoAv", ccvoAv);
            retHash.put("ccvoIn", ccvoIn);
        } catch (EJBException ejbe) {
            //  just return orig ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",
                                 true,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
        return retHash;
    }

	/* 
	Saves a reactivation case, creating it if it has no id yet, saves the meter reading
	without validation and reloads the activation data.
	*/
	public HashMap saveReactivation(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn, MeterReadingVO mrvo) throws ApplicationException {
		String datum_txt = null;
		CaseServiceLocal caseService = getCaseService();
		boolean newCase=false;
		HashMap retHash = null;
		try{
			// An empty case id marks a new case, which gets a name, the customer link and stamp 1.
			if(ccvoIn.getCaseBeanData().getCaseId().equals("")){
				newCase=true;
			}
			// The case is saved before anything else, so a new case has an id for the link and
			// stamp 1.
			ccvoIn.setCaseBeanData(caseService.updateOrCreateCase(ccvoIn.getCaseBeanData()));
			if (newCase) {
				ccvoIn.getCaseBeanData().setCaseName("Återinkopplingsärende InstNr: " + ccvoIn.getInstallationBeanData()
						.getIInstallationId());
				caseService.addCustomerToCase(ccvoIn.getCaseBeanData(), ccvoIn.getAddressBeanData());
				datum_txt = getCurrentDateAsString();
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
				caseService.setTimeStampValue("1",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd); 

			}else{
				// An existing case only has its client stamps written back and reloaded.
				ccvoIn.setTimestamp(caseService.updateTimeStamp(ccvoIn.getTimestamp()));

			}	

			if(mrvo.getReadDt()!=null&&!mrvo.getReadDt().equals("")){
				// The reading is saved without validation
				mrvo.setIgnoreValidation("Y");
				saveMeterReadingWoRollbackAndNoNewTx(mrvo);

			}
			// The reload goes through loadActivation, which looks for active cases of types 7, 16
			// and 136.
			retHash = loadActivation(ccvoAv,ccvoIn);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			objCtxt.setRollbackOnly();
			throw ce;
		}  catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
		return retHash;
	}

	/*
	Looks for an active case for the installation and case type. If one is found that case
	and its time stamps are loaded, otherwise the given CCVO is used. The installation,
	customer and meter are then loaded. When there is no case, the customer and the
	installation must both be active.
	 */

	public CompositeCustomerCaseVO loadSuspention(CompositeCustomerCaseVO ccvo) throws ApplicationException {
		CaseBeanData cb = null;

		try {
			CaseServiceLocal caseService = getCaseService();
			// The active case lookup uses the type and installation on the VO's case bean.
			if((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvo.getCaseBeanData()))!=null) {
				ccvo.getCaseBeanData().setCaseId(cb.getCaseId());
			}
			if(!ccvo.getCaseBeanData().getCaseId().equals("")) {
				ccvo.setCaseBeanData(caseService.getCase(ccvo.getCaseBeanData()));
				TimeStampBeanData tsbd = new TimeStampBeanData();  
				tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
				ccvo.setTimestamp(caseService.getTimeStamp(tsbd));
			}
			if(!ccvo.getCaseBeanData().getIInstallationId().equals("") ||
					!ccvo.getCaseBeanData().getCaseId().equals("")) {
				ccvo = loadInstCustMeter(ccvo);
			}


			// Both checks apply only when no case exists: the link status must be "Aktiv" and the
			// installation Active.
			if(!ccvo.getInstCustomerBeanData().getIcStatus().equals("Aktiv")&&ccvo.getCaseBeanData().getCaseId().equals("")) {
				throw new LogicException("Kunden " + ccvo.getInstCustomerBeanData().getIcCustomerId() + " är ej aktiv på anläggning " + ccvo.getInstCustomerBeanData().getIcInstallationId() + ".");
			}

			// The installation check runs after the customer check, so a missing customer is
			// reported first.
			if(!InstallationStatusLangComparator.compare(ccvo.getInstallationBeanData().getIStatus(), "Active") && ccvo.getCaseBeanData().getCaseId().equals("")) {
				throw new LogicException("Anläggning " + ccvo.getInstallationBeanData().getIInstallationId() + " har ej status Aktiv.");
			}

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			throw ce;
		}  catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
		return ccvo;
	}
	
	/**
	 * Performs the same steps as loadSuspention and is the reload used by saveFreeSuspention.
	 */
	public CompositeCustomerCaseVO loadFreeSuspention(CompositeCustomerCaseVO ccvo) throws ApplicationException {
		CaseBeanData cb = null;

		try {
			CaseServiceLocal caseService = getCaseService();
			if((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvo.getCaseBeanData()))!=null) {
				ccvo.getCaseBeanData().setCaseId(cb.getCaseId());
			}
			if(!ccvo.getCaseBeanData().getCaseId().equals("")) {
				ccvo.setCaseBeanData(caseService.getCase(ccvo.getCaseBeanData()));
				TimeStampBeanData tsbd = new TimeStampBeanData();  
				tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
				ccvo.setTimestamp(caseService.getTimeStamp(tsbd));
			}
			if(!ccvo.getCaseBeanData().getIInstallationId().equals("") ||
					!ccvo.getCaseBeanData().getCaseId().equals("")) {
				ccvo = loadInstCustMeter(ccvo);
			}


			if(!ccvo.getInstCustomerBeanData().getIcStatus().equals("Aktiv")&&ccvo.getCaseBeanData().getCaseId().equals("")) {
				throw new LogicException("Kunden " + ccvo.getInstCustomerBeanData().getIcCustomerId() + " är ej aktiv på anläggning " + ccvo.getInstCustomerBeanData().getIcInstallationId() + ".");
			}

			if(!InstallationStatusLangComparator.compare(ccvo.getInstallationBeanData().getIStatus(), "Active") && ccvo.getCaseBeanData().getCaseId().equals("")) {
				throw new LogicException("Anläggning " + ccvo.getInstallationBeanData().getIInstallationId() + " har ej status Aktiv.");
			}

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			throw ce;
		}  catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
		return ccvo;
	}

	/**
	 * Saves a case with stamp 1 when new, or with work-order handling and a stamp update when
	 * existing, then an optional reading under the force protocol, and reloads through
	 * loadFreeSuspention.
	 */
	public CompositeCustomerCaseVO saveFreeSuspention(CompositeCustomerCaseVO ccvo, MeterReadingVO mrvo) throws ApplicationException {
		String datum_txt = null;
		CaseServiceLocal caseService = getCaseService();
		boolean newCase=false;
		try{
			if(ccvo.getCaseBeanData().getCaseId().equals("")){
				newCase=true;
			} 
		
			// The case is saved first so a new one has its id; the name is set afterwards on the
			// returned bean.
			ccvo.setCaseBeanData(caseService.updateOrCreateCase(ccvo.getCaseBeanData()));
			if (newCase) {
				ccvo.getCaseBeanData().setCaseName("Frivillig Frånkoppling:" + ccvo.getInstallationBeanData().getIInstallationId());
				caseService.addCustomerToCase(ccvo.getCaseBeanData(), ccvo.getAddressBeanData());
				datum_txt = getCurrentDateAsString();
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
				caseService.setTimeStampValue("1",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd); 

	    	}else{
	    		// Update existing workorder
	    		createOrUpdateWorkOrder(ccvo);
	    		// updateTimeStamp returns the stored stamps, which replace the client's copy.
	    		ccvo.setTimestamp(caseService.updateTimeStamp(ccvo.getTimestamp()));

	    	}

			// Same force protocol as saveMoveManagement: the first failure goes back on the VO,
			// and a forced retry rethrows.
			if(mrvo.getReadDt()!=null&&!mrvo.getReadDt().equals("")){
				try {
					saveMeterReadingWoRollbackAndNoNewTx(mrvo);
				} catch(LogicException lex) {
					//if not forcemeterreading set for VO
					if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals(""))
						throw new LogicException(lex.getMessage());
					
					mrvo.setForceMeterReading( lex.getMessage() );
					ccvo.setMeterReadingVO(mrvo);
				} catch(UnreasonableMeterReadingException ex) {
					//if not forcemeterreading set for VO
					if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals("")) 
						throw ex;
					
					mrvo.setForceMeterReading( ex.getMessage() );
					mrvo.setErrorCode( String.valueOf(ex.getReasonableLevel()) );
					ccvo.setMeterReadingVO(mrvo);
				}
			}		
	    	// The reload returns stored state plus any reading handed back for confirmation.
	    	return loadFreeSuspention(ccvo);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			objCtxt.setRollbackOnly();
			throw ce;
		}  catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/* 
	Saves a suspension case. An external signature on the case is used for the time stamps,
	otherwise the caller's name.
	 */
	public CompositeCustomerCaseVO saveSuspention(CompositeCustomerCaseVO ccvo, MeterReadingVO mrvo) throws ApplicationException {
		String datum_txt = null;
		CaseServiceLocal caseService = getCaseService();
		boolean newCase=false;
		boolean savemeterreading = false;
		try{
			if(ccvo.getCaseBeanData().getCaseId().equals("")){
				newCase=true;
			}
			/* Meter reading is saved before the time stamps are set
			 */
			ccvo.setCaseBeanData(caseService.updateOrCreateCase(ccvo.getCaseBeanData()));
			
			// Signer is the external signature when set, otherwise the caller principal's name; a
			// set signature is put back on the stored case bean.
			String sign = ccvo.getCaseBeanData().getExternalSignature();
			if (sign==null || sign.equals("")) {
				sign = objCtxt.getCallerPrincipal().getName();
			} else {
				ccvo.getCaseBeanData().setExternalSignature(sign);
			}
			
			
			// The reading is saved before the stamps; the flag records success so that an existing
			// case gets stamp 27 below.
			if(mrvo.getReadDt()!=null&&!mrvo.getReadDt().equals("")){
				try {
					saveMeterReadingWoRollbackAndNoNewTx(mrvo);
					// A failed reading handed back for forcing leaves savemeterreading false, so
					// stamp 27 is not set.
					savemeterreading = true;
				} catch(LogicException lex) {
					//if not forcemeterreading set for VO
					if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals(""))
						throw new LogicException(lex.getMessage());
					
					mrvo.setForceMeterReading( lex.getMessage() );
					ccvo.setMeterReadingVO(mrvo);
				} catch(UnreasonableMeterReadingException ex) {
					//if not forcemeterreading set for VO
					if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals("")) 
						throw ex;
					
					mrvo.setForceMeterReading( ex.getMessage() );
					mrvo.setErrorCode( String.valueOf(ex.getReasonableLevel()) );
					ccvo.setMeterReadingVO(mrvo);
				}
			}


			// A new case gets a name, the customer link and stamp 1 with the case info.
			if (newCase) {
				ccvo.getCaseBeanData().setCaseName("Frånkopplingsärende InstNr: " + ccvo.getInstallationBeanData().getIInstallationId());

				caseService.addCustomerToCase(ccvo.getCaseBeanData(), ccvo.getAddressBeanData());
				datum_txt = getCurrentDateAsString();
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
				caseService.setTimeStampValue("1",sign,datum_txt,ccvo.getCaseBeanData().getCaseInfo(),tsbd);
			}else{
				// Update existing workorder
				createOrUpdateWorkOrder(ccvo);
				ccvo.setTimestamp(caseService.updateTimeStamp(ccvo.getTimestamp()));
				// After a successful reading, stamp 27 is set with today's date on the existing
				// case.
				if (savemeterreading) {
					datum_txt = getCurrentDateAsString();
					TimeStampBeanData tsbd = new TimeStampBeanData();
					tsbd.setCaseId(ccvo.getCaseBeanData().getCaseId());
					tsbd.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
					caseService.setTimeStampValue("27",sign,datum_txt,tsbd);
				}
				// Closes the case once stamp 12 in the VO's stamps is dated.
				closeSuspentionWithOutSuspention(ccvo);
			}
			// Runs for new and existing cases; it acts only on listed types in a status other than
			// "3" or "4".
			checkMeterReading(ccvo.getCaseBeanData());
			return loadSuspention(ccvo);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			objCtxt.setRollbackOnly();
			throw ce;
		}  catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Once stamp 12 in the VO's stamps has a date, closes the case with status "3" and stamp 25
	 * today and calls saveActionsOnInstallations for its installation.
	 */
	private void closeSuspentionWithOutSuspention(CompositeCustomerCaseVO ccvo) throws ApplicationException {
		TimeStampVO vo = null;

		String datum_txt = null;
		try {
			CaseServiceLocal caseService = getCaseService(); 
			TimeStampBeanData tsbd = ccvo.getTimestamp();
			CaseBeanData cdata = ccvo.getCaseBeanData();
			// Without stamps or with an undated stamp 12, nothing changes.
			if (tsbd.getTimeStampMap()!=null && tsbd.getTimeStampMap().size()>0) {
				vo = (TimeStampVO)tsbd.getTimeStampMap().get("12");	//frånkopplat
				if (vo.getTimeStampDate()!=null && !vo.getTimeStampDate().equals("")) {
					cdata.setStatusId("3");
					cdata.setStatusName("Avslutat");
					caseService.updateOrCreateCase(cdata);
					datum_txt = getCurrentDateAsString();
					tsbd.setCaseId(cdata.getCaseId());
					tsbd.setCaseTypeId(cdata.getCaseTypeId());
					caseService.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd);

					ElegansController elegans = ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal().getName());
					// The controller is called after the case update and stamp, with the
					// installation id and a null second argument.
					elegans.saveActionsOnInstallations(cdata.getIInstallationId(),null); 
				}
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true, "ConstraintException "+ce.getClass().getName());
			throw ce;
		}catch (BackendException be) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true, "BackendException "+be.getClass().getName());
			throw be;
		}catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Loads an existing Av case with its installation and stamps, picks a related type 5 or 182
	 * case from the composite as the In case, then resolves the In customer as loadMoveManagement
	 * does.
	 */
	public HashMap loadSearchCustomer(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn) throws ApplicationException {
		CaseBeanData cb = null;
		HashMap retHash = new HashMap(); 
		CompositeCaseVO cvo = null;
		try {
			CaseServiceLocal caseService = getCaseService();
			if(!ccvoAv.getCaseBeanData().getCaseId().equals("")) {
				ccvoAv.setCaseBeanData(caseService.getCase(ccvoAv.getCaseBeanData()));
				ccvoAv = loadInstCustMeter(ccvoAv);
				TimeStampBeanData tsbd = new TimeStampBeanData();  
				tsbd.setCaseId(ccvoAv.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvoAv.getCaseBeanData().getCaseTypeId());
				ccvoAv.setTimestamp(caseService.getTimeStamp(tsbd));
				// The composite of the Av case provides both its own case and related cases to
				// search for the In case.
				cvo = caseService.getCompositeCaseVO(ccvoAv.getCaseBeanData());
				// use the composite's case or a related case of type 5 or 182
				if(cvo.getCaseBeanData()!=null){
  					if(cvo.getCaseBeanData().getCaseTypeId().equals("5")||cvo.getCaseBeanData().getCaseTypeId().equals(String.valueOf(182))){
						ccvoIn.setCaseBeanData(cvo.getCaseBeanData());
					}
				}

				if(cvo.getCaseBeanVector().size()>0){
					for(int i = 0; i<cvo.getCaseBeanVector().size();i++){
						cb = (CaseBeanData)cvo.getCaseBeanVector().elementAt(i);
						if(cb.getCaseTypeId().equals("5")||cb.getCaseTypeId().equals(String.valueOf(182))){
							ccvoIn.setCaseBeanData(cb);
						}
					}
				}
			}
			// Without an In case or customer id, the customer can only come from an org number.
			if(ccvoIn.getCaseBeanData().getCaseId().equals("")&&ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
				/*No customer in case nor CustomerBeanData has been filled search by orgno*/
				if(!ccvoIn.getCustomerBeanData().getCOrgNo().equals("")) {
					ccvoIn = getCustomerByOrgNo(ccvoIn);
					if(!ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
						ccvoIn = loadNewCustomer(ccvoIn);
					}
				}
			} else {
				ccvoIn = loadNewCustomer(ccvoIn);
			}
			retHash.put("ccvoAv",ccvoAv);
			retHash.put("ccvoIn",ccvoIn);
			return retHash;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ConstraintException ce) {
			throw ce;
		}  catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}


  /**
   * Saves the Av case and its stamps. With an In customer id, which requires an In date, the In
   * case is saved under the Av case's parent, stamp 70 is set on that parent and checkMeterReading
   * runs. A given reading then sets stamps 27 and 25 and links the customer before the reading is
   * saved under the force protocol.
   */
  public HashMap saveSearchCustomer(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn, MeterReadingVO mrvo)
      throws ApplicationException
  {
    String datum_txt = null;
    CaseServiceLocal caseService = getCaseService();
    CaseBeanData cdata = null;
    HashMap retHash = new HashMap();

    try
    {
      datum_txt = getCurrentDateAsString();
      boolean foundcustomer = false;

      // A customer id on the In case without a date is rejected before anything is written.
      if (!ccvoIn.getCaseBeanData().getCCustomerId().equals(""))
      {
        if (ccvoIn.getCaseBeanData().getCaseDate() == null || ccvoIn.getCaseBeanData().getCaseDate().equals("")) // no date gives null
        {
          throw new ParameterException("Inkopplingsdatum \u00e4r obligatoriskt");
        }
        foundcustomer = true;
      }

      // The Av case is saved whether or not a customer was found.
      ccvoAv.setCaseBeanData(caseService.updateOrCreateCase(ccvoAv.getCaseBeanData()));

      // The client's Av stamps are written and the stored ones returned.
      ccvoAv.setTimestamp(caseService.updateTimeStamp(ccvoAv.getTimestamp()));

      if (foundcustomer)
      {
        cdata = ccvoIn.getCaseBeanData();
        // The In case gets the Av case's parent as its parent, not the Av case itself.
        cdata.setParentCaseId(ccvoAv.getCaseBeanData().getParentCaseId());
        cdata = caseService.updateOrCreateCase(cdata);

        TimeStampBeanData tsbd2 = new TimeStampBeanData();
        tsbd2.setCaseId(cdata.getParentCaseId());
        // Stamp 70 goes onto that common parent, typed "4".
        tsbd2.setCaseTypeId("4");

        if (cdata.getExternalSignature() != null && !cdata.getExternalSignature().equals(""))
          caseService.setTimeStampValue("70", cdata.getExternalSignature(), datum_txt, tsbd2);
        else
          caseService.setTimeStampValue("70", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);

        // The new In case is checked for readings around its date.
        checkMeterReading(cdata);

      }

      if (mrvo.getReadDt() != null && !mrvo.getReadDt().equals(""))
      {
        // With a found customer, stamp 27 goes on the In case and stamp 25 on the Av case before
        // the reading is tried.
        if (foundcustomer)
        {
          TimeStampBeanData tsbd2 = new TimeStampBeanData();
          tsbd2.setCaseId(cdata.getCaseId());
          tsbd2.setCaseTypeId(cdata.getCaseTypeId());
          caseService.setTimeStampValue("27", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);
          caseService.addCustomerToCase(ccvoAv.getCaseBeanData(), ccvoAv.getAddressBeanData());
          TimeStampBeanData tsbd = new TimeStampBeanData();
          tsbd.setCaseId(ccvoAv.getCaseBeanData().getCaseId());
          tsbd.setCaseTypeId(ccvoAv.getCaseBeanData().getCaseTypeId());
          // Stamp 25 is set with today's date before the reading is saved, so a reading returned
          // for confirmation leaves the Av case already stamped.
          caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd);
        }

        try
        {
          saveMeterReadingWoRollbackAndNoNewTx(mrvo);
        }
        catch (LogicException lex)
        {
          if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals(""))
          {
            throw new LogicException(lex.getMessage());
          }
          else
          {
            mrvo.setForceMeterReading(lex.getMessage());
            ccvoAv.setMeterReadingVO(mrvo);
          }
        }
        catch (UnreasonableMeterReadingException ex)
        {
          if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals(""))
          {
            throw ex;
          }
          else
          {
            mrvo.setForceMeterReading(ex.getMessage());
            mrvo.setErrorCode( String.valueOf(ex.getReasonableLevel()));
            ccvoAv.setMeterReadingVO(mrvo);
          }
        }
      }

      // Reloads through loadSearchCustomer so the client sees stored state.
      retHash = loadSearchCustomer(ccvoAv, ccvoIn);

      return retHash;
    }
    catch (EJBException ejbe)
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce)
    {
      objCtxt.setRollbackOnly();
      throw ce;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }


  /** Flyttar ut kunden ur ärendets installation och avslutar kundens
   *  senaste kontrakt på installationen.
   */
  public boolean moveOwnerFromInstallation(CaseBeanData cdatain)
      throws ApplicationException
  {
    // Delegates with a null stamps bean, so the two-argument version loads the stamps it needs
    // itself.
    return moveOwnerFromInstallation(cdatain, null);
  }

  /**
   * Works on the parent of cdatain and reads its installation and tariff product. For debit system
   * "0" with a dated stamp 237, it closes the customer's latest contract. Otherwise, when a
   * reading exists on the parent's date, it closes the contract, may move a breach or
   * credit-control installation to contract-less disconnected, closes the parent with stamp 25,
   * and returns true.
   */
  public boolean moveOwnerFromInstallation(CaseBeanData cdatain, TimeStampBeanData tsbd)
      throws ApplicationException
  {
    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;
    InstCustomerBeanData icdata = null;
    boolean doneMoveOut = false;
    InstallationBeanData idata = null;
    String datum_txt = null;
    InstTariffBeanData instTariffData = new InstTariffBeanData();
    ProductBeanData tariffData = null;
    TimeStampVO vo = new TimeStampVO();

    try
    {
      hFact = EJBHomeFactory.getFactory();

      CaseServiceLocal caseService = getCaseService();
      CaseBeanData cdata = new CaseBeanData();
      installationHome = (InstallationServiceHomeLocal)
          hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                                "java:comp/env/ejb/InstallationServiceBeanLocal");
      installationBean = installationHome.create();

      // The parent case, not cdatain itself, supplies installation, network, customer and date for
      // everything below.
      cdata.setCaseId(cdatain.getParentCaseId());

      cdata = caseService.getCase(cdata);

      idata = new InstallationBeanData();
      idata.setIInstallationId(cdata.getIInstallationId());
      idata.setINetwork(cdata.getINetwork());

      idata = installationBean.getInstallation(idata);

      instTariffData.setItInstallationId(idata.getIInstallationId());
      instTariffData.setItNetwork(idata.getINetwork());
      instTariffData = installationBean.getInstTariff(instTariffData);

      hFact = EJBHomeFactory.getFactory();
      ContractServiceLocal cService = ((ContractServiceHomeLocal)
          hFact.lookUpLocalHome(ContractServiceHomeLocal.class,
                                "java:comp/env/ejb/ContractServiceBeanLocal")).create();
      ProductServiceLocal pService = ((ProductServiceHomeLocal)
          hFact.lookUpLocalHome(ProductServiceHomeLocal.class,
                                "java:comp/env/ejb/ProductServiceBeanLocal")).create();

      if (instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals(""))
      {
        try
        {
          tariffData = pService.getProduct(instTariffData.getItTariffId());
        }
        catch (ObjectNotFoundException oex)
        {
          //Vad ska göras om produkten inte finns?
        }
      }
      ContractVO contractToClose = null;

      // The branch is chosen on the product's debit system id.
      if (tariffData.getPrDebitSystemId() != null && tariffData.getPrDebitSystemId().equals("0"))
      {
        // Without a passed stamps bean, the stamps of the parent case's own parent are loaded,
        // with type "4".
        if (tsbd == null)
        {
          tsbd = new TimeStampBeanData();
          tsbd.setCaseId(cdata.getParentCaseId());
          tsbd.setCaseTypeId("4");
          tsbd = caseService.getTimeStamp(tsbd);
        }

        if (tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size() > 0)
          vo = (TimeStampVO) tsbd.getTimeStampMap().get("237");
        // Only a dated stamp 237 allows closing in the debit-system-"0" branch.
        if (vo != null && vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals(""))
        {
          try
          {
            contractToClose = cService.getLatestContract(cdata.getCCustomerId(), cdata.getIInstallationId(), cdata.getINetwork());
            // A contract is closed only when it is not already "Uppsagd" and compareDate holds for
            // the case date against its start date. The end date depends on the mode: the case
            // date without CAB or in temporary processes, otherwise the day before; case day D
            // ends the contract at D or at D-1.
            if ( contractToClose.getStatus().equals("Uppsagd") == false  && KSSUtil.compareDate(cdata.getCaseDate(), contractToClose.getStartDate()) )
            {
              if (! CABControllerFactory.cabIsActiveInvoiceSystem())
              {
                cService.closeContract(contractToClose, cdata.getCaseDate());
              }
              // CAB SYSTEM
              else if (CABControllerFactory.cabIsActiveInvoiceSystem() && CABControllerFactory.isInTemporaryProcesses())
              {
                cService.closeContract(contractToClose, cdata.getCaseDate());
              }
              else
              {
                cService.closeContract(contractToClose, KSSUtil.rollDateString(cdata.getCaseDate(), -1));
              }
            }

          }
          catch (ObjectNotFoundException e)
          {
            //Vad ska göras om vi inte finns ett gällande kontrakt?
          }
        }
      }
      else
      {
        // The other branch depends on a reading existing on the parent case's date.
        if (meterReadingExist(cdata))
        {
        	// doneMoveOut becomes true once a reading exists, even when no contract is found or
        	// closed.
        	doneMoveOut= true;
        	try
        	{
        		contractToClose = cService.getLatestContract(cdata.getCCustomerId(), cdata.getIInstallationId(), cdata.getINetwork());
        		// Same close rule and end-date choice as in the debit-system-"0" branch.
        		if ( contractToClose.getStatus().equals("Uppsagd") == false  && KSSUtil.compareDate(cdata.getCaseDate(), contractToClose.getStartDate()) )
        		{
        			if (! CABControllerFactory.cabIsActiveInvoiceSystem())
        			{
        				
        				cService.closeContract(contractToClose, cdata.getCaseDate());
        				
        			}
        			// CAB SYSTEM
        			else if (CABControllerFactory.cabIsActiveInvoiceSystem() && CABControllerFactory.isInTemporaryProcesses())
        			{
        				cService.closeContract(contractToClose, cdata.getCaseDate());
        			}
        			else
        			{
        				cService.closeContract(contractToClose, KSSUtil.rollDateString(cdata.getCaseDate(), -1));
        			}
        			idata = new InstallationBeanData();
        			idata.setIInstallationId(cdata.getIInstallationId());
        			idata.setINetwork(cdata.getINetwork());
        			
        			idata = caseService.getInstallation(idata);
        			
        			// om status = Discon. Contractual breach eller Dis.cred.control
        			if (   InstallationStatusLangComparator.compare(idata.getIStatus(),"Discon. Contractual breach")
        					|| InstallationStatusLangComparator.compare(idata.getIStatus(),"Dis.cred.control")
        			)
        				{
        					// A breach or credit-control installation becomes contract-less
        					// disconnected with reason "4" as of the case date; the parent then
        					// gets stamp 25 and status "3".
        					idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Contract less"));
        					idata.setIReasonCode("4");
        					idata.setIStatusDate( cdata.getCaseDate() );
        					installationBean.updateInstallationStatus(idata);
        					
        					// fixa tidstämpel 25
        					datum_txt = getCurrentDateAsString();
        					
        					{
        						TimeStampBeanData tsbd2 = new TimeStampBeanData();
        						tsbd2.setCaseId(cdata.getCaseId());
        						tsbd2.setCaseTypeId("4");
        						caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);
        					}
        					
        					cdata.setStatusId("3");
							cdata.setStatusName("Avslutat");
							caseService.updateOrCreateCase(cdata);

        				}
        		}
        	}
        	catch (ObjectNotFoundException e)
        	{
        	}
        	// The status test runs again after the contract step: when the inner branch already
        	// changed the status it no longer matches; otherwise it applies the same change when
        	// no contract was closed.
        	idata = new InstallationBeanData();
			idata.setIInstallationId(cdata.getIInstallationId());
			idata.setINetwork(cdata.getINetwork());
			
			idata = caseService.getInstallation(idata);
			
			// om status = Discon. Contractual breach eller Dis.cred.control
			if (   InstallationStatusLangComparator.compare(idata.getIStatus(),"Discon. Contractual breach")
					|| InstallationStatusLangComparator.compare(idata.getIStatus(),"Dis.cred.control")
			)
				{
				idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Contract less"));
				idata.setIReasonCode("4");
				idata.setIStatusDate( cdata.getCaseDate() );
				installationBean.updateInstallationStatus(idata);
					
					// fixa tidstämpel 25
					datum_txt = getCurrentDateAsString();
					
					{
						TimeStampBeanData tsbd2 = new TimeStampBeanData();
						tsbd2.setCaseId(cdata.getCaseId());
						tsbd2.setCaseTypeId("4");
						caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);
					}
					
					cdata.setStatusId("3");
					cdata.setStatusName("Avslutat");
					caseService.updateOrCreateCase(cdata);

				}
        }
      }

      return doneMoveOut;
    }
    catch (EJBException ejbe)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true, "EJBException i CustomerCaseServiceBean.moveOwnerFromInstallation: " + ejbe.toString());
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true, "ConstraintException " + ce.getClass().getName());
      objCtxt.setRollbackOnly();
      throw ce;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  /**
   * Asks the MeasurandDAO from SimpleContainer whether a reading exists for the case's
   * installation, network and case date, with the caller as user; the answer decides case closing
   * and owner moves elsewhere.
   */
  private boolean meterReadingExist(CaseBeanData cdata) throws ApplicationException
  {
	  boolean exist = false;
	  try
	  {
		  MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
		  dao.setUser(objCtxt.getCallerPrincipal().getName());
          dao.setApplication("Focus");
		  exist = dao.checkMeterReadingByInstallationAndDate(cdata.getIInstallationId(), cdata.getINetwork(), cdata.getCaseDate() );
		  
		  return exist;
	  }
	  catch (EJBException ejbe)
	  {
	      ApplicationException appe = ExceptionParser.parse(ejbe);
	      throw appe;
	   }
	   catch (Exception ce)
	      {
	      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
	    		  			false,
	    		  			this.getClass().getName() + ": " + ce.getMessage());
	      throw new EJBException(ce);
	    }

  }
  

  /**
   * Closes the case with status "3" and sets stamp 75 today on its parent, typed "4", signed by
   * the external signature when present, otherwise by the caller.
   */
  public void closeSearchCustomer(CaseBeanData cdata) throws ApplicationException
  {
    String datum_txt = null;

    try
    {
      CaseServiceLocal caseService = getCaseService();
      datum_txt = getCurrentDateAsString();

      cdata.setStatusId("3");
      cdata.setStatusName("Avslutat");
      caseService.updateOrCreateCase(cdata);


      TimeStampBeanData tsbd2 = new TimeStampBeanData();
      tsbd2.setCaseId(cdata.getParentCaseId());
      tsbd2.setCaseTypeId("4");
      // Om det finns ett externt signatur rad använd det istället för inloggad användare
      if (cdata.getExternalSignature() != null && !cdata.getExternalSignature().equals(""))
        caseService.setTimeStampValue("75", cdata.getExternalSignature(), datum_txt, tsbd2);
      else
        caseService.setTimeStampValue("75", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);

    }
    catch (EJBException ejbe)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true, "EJBException i CustomerCaseServiceBean.closeSearchCustomer: " + ejbe.toString());
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true, "ConstraintException " + ce.getClass().getName());
      objCtxt.setRollbackOnly();
      throw ce;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  /**
   * Does the same as the public version, and with closeTs70 also sets stamp 70 on the parent with
   * the same signer.
   */
  private void closeSearchCustomer(CaseBeanData cdata, boolean closeTs70) throws ApplicationException
  {
    String datum_txt = null;

    try
    {
      CaseServiceLocal caseService = getCaseService();
      datum_txt = getCurrentDateAsString();

      cdata.setStatusId("3");
      cdata.setStatusName("Avslutat");
      caseService.updateOrCreateCase(cdata);


      TimeStampBeanData tsbd2 = new TimeStampBeanData();
      tsbd2.setCaseId(cdata.getParentCaseId());
      tsbd2.setCaseTypeId("4");
      // Om det finns ett externt signatur rad använd det istället för inloggad användare
      if (cdata.getExternalSignature() != null && !cdata.getExternalSignature().equals(""))
      {
        caseService.setTimeStampValue("75", cdata.getExternalSignature(), datum_txt, tsbd2);
        // Stamp 70 is written only on request, with the same date and signer as stamp 75.
        if (closeTs70)
        {
          caseService.setTimeStampValue("70", cdata.getExternalSignature(), datum_txt, tsbd2);
        }
      }
      else
      {
        caseService.setTimeStampValue("75", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);
        if (closeTs70)
        {
          caseService.setTimeStampValue("70", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);
        }
      }
    }
    catch (EJBException ejbe)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true, "EJBException i CustomerCaseServiceBean.closeSearchCustomer: " + ejbe.toString());
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true, "ConstraintException " + ce.getClass().getName());
      objCtxt.setRollbackOnly();
      throw ce;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

    /**
     * Completes an In case. With a separate parent, the owner is first moved off through
     * moveOwnerFromInstallation, and if that happened, an empty parent stamp 84 is filled. Then,
     * depending on parent stamp 70 and whether a reading exists, it creates or checks the move-in
     * contract and may close the In case and its parent with stamp 25, sending one-time products
     * when CAB is active.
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

            if (sign == null || sign.equals("")) {
                sign = objCtxt.getCallerPrincipal().getName();
            }

            // A case that is its own parent skips the move-off step, so avflytt stays false.
            if (!cdata.getCaseId().equals(cdata.getParentCaseId())) {
                avflytt = moveOwnerFromInstallation(cdata);
                if(avflytt){
                    TimeStampBeanData tsbd = new TimeStampBeanData();
                    tsbd.setCaseId(cdata.getParentCaseId());
                    tsbd.setCaseTypeId("4");
                    tsbd = caseService.getTimeStamp(tsbd);
                    if(tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size()>0){
                        vo = (TimeStampVO)tsbd.getTimeStampMap().get("84");
                        // Stamp 84 on the parent is filled only when it exists with an empty,
                        // non-null date.
                        if (vo.getTimeStampDate() != null && vo.getTimeStampDate().equals("")){
                            caseService.setTimeStampValue("84", sign, datum_txt, tsbd);
                        }
                    }
                }
            }

            // The parent's stamps are read by case id alone here, with no type set.
            TimeStampBeanData tsbd = new TimeStampBeanData();
            tsbd.setCaseId(cdata.getParentCaseId());
            tsbd = caseService.getTimeStamp(tsbd);
            if(tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size()>0){
                vo = (TimeStampVO)tsbd.getTimeStampMap().get("70");
            }else{
                vo = new TimeStampVO();
            }


            // Full closing path: owner moved off, parent stamp 70 dated, and a reading on the In
            // date.
            if (avflytt && vo!= null && vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")) {
                if (meterReadingExist(cdata)) {
                    // Flytta ägare vid avflytt
                    installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
                            InstallationServiceHomeLocal.class,
                            "java:comp/env/ejb/InstallationServiceBeanLocal");
                    installationBean = installationHome.create();
                    ContractVO contract = cService.getLatestContract(cdata.getIInstallationId(), cdata.getINetwork());
                    // Contract rule used by the move-in paths of this bean: after "Uppsagd" a new
                    // contract is built from the old one with the case's customer and date, plus
                    // the case-installation tariff when one is chosen; an "Aktiv" contract must
                    // already belong to the case's customer; any other status is an error.
                    if(contract.getStatus() != null && contract.getStatus().equals("Uppsagd")){
                        contract = contract.getNewContractBasedOnOld();
                        contract.setCustomerId(cdata.getCCustomerId());
                        contract.setStartDate(cdata.getCaseDate());
                        // A tariff chosen on the case-installation row overrides the old
                        // contract's product.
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

                    // With CAB active, the In case's one-time products go to the invoice system
                    // after both cases are closed.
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
                    // No reading yet: the contract is set up only for debit system "0" with a
                    // dated parent stamp 237, and no case is closed.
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
                            if(tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size()>0){
                                vo = (TimeStampVO)tsbd.getTimeStampMap().get("237");
                            }
                            // Same contract rule as above, applied only when the tariff's debit
                            // system is "0".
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
                // Owner not moved off but parent stamp 70 dated: for debit system "0" with a dated
                // stamp 237, the contract is set up, and both cases are closed only when the In
                // case's own stamp 108 is dated.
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
                            moveOutWorkOrderFinishedTS = (TimeStampVO)tsbd.getTimeStampMap().get("108");
                        }
                        // The same debit-system and stamp-237 condition guards the contract step
                        // here.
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
                            // The In case's stamps are read with type "5" to check its stamp 108.
                            TimeStampBeanData tsbdIn = new TimeStampBeanData();
                            tsbdIn.setCaseId(cdata.getCaseId());
                            tsbdIn.setCaseTypeId("5");
                            tsbdIn = caseService.getTimeStamp(tsbdIn);
                            TimeStampVO moveInWorkOrderFinishedTS = null;
                            if(tsbdIn.getTimeStampMap() != null){
                                moveInWorkOrderFinishedTS = (TimeStampVO)tsbdIn.getTimeStampMap().get("108");
                            }
                            // Only a dated stamp 108 on the In case closes it and its parent.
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
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ce) {
            // Every ApplicationException, not only ConstraintException, marks rollback-only here
            // before propagating.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "ConstraintException " + ce.getClass().getName());
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

   /**
    * Business method
    */
   public void activateInstallation(CaseBeanData cdata)
      throws ApplicationException
   {
      EJBHomeFactory hFact = null;
      InstallationServiceHomeLocal installationHome = null;
      InstallationServiceLocal installationBean = null;
      MeterLocalHome meterHome = null;
      MeterLocal meterBean = null;
      InstMeterHomeLocal instMeterHome = null;
      InstCustomerBeanData icdata = null;
      InstallationBeanData idata = null;
      String datum_txt = null;
      MeterReadingVO mrvo = null;
      AnnualConsumptionVO consumption = null;
      Vector annualConsVec = new Vector();
      boolean updateContract = true;
      String fran_kopp_datum = null;
      
      // The case date is required; an empty date fails before any lookup.
      try
      {
         // kontrollera in-parametrarna
         if ( cdata.getCaseDate().equals("") )
         {
            throw new ParameterException("Inkopplingsdatum är obligatoriskt");
         }
         hFact = EJBHomeFactory.getFactory();
         CaseServiceLocal caseService = getCaseService();
         installationHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
         installationBean = installationHome.create();
         
	 // koppla in anläggningen
	 idata = new InstallationBeanData();
         idata.setIInstallationId(cdata.getIInstallationId());
         idata.setINetwork(cdata.getINetwork());
	 idata = caseService.getInstallation(idata);
	 // The current status date is kept as the disconnection date for the consumption step below.
	 fran_kopp_datum = idata.getIStatusDate();
	 // Installations disconnected for breach, credit control or optionally keep their contract;
	 // only other statuses go through the contract check.
	 if ( InstallationStatusLangComparator.compare( idata.getIStatus(),"Discon. Contractual breach" ) ||
	      InstallationStatusLangComparator.compare( idata.getIStatus(), "Dis.cred.control" ) ||
	      InstallationStatusLangComparator.compare( idata.getIStatus(), "Discon. Optional" )    )
	 {
	    updateContract = false;	
	 }
	 // BeansData needs DBSTATUS in language close to DB-value
	 idata.setIStatus( InstallationStatusConstantsUtil.convertInstStatusLanguage( "Active" ) );
	 // The installation is set Active with reason "2" as of the case date before contracts and
	 // meters are touched.
	 idata.setIReasonCode("2");
	 idata.setIStatusDate(cdata.getCaseDate());
	 // Saved through the case service's updateOrCreateInstallation, not updateInstallationStatus.
	 caseService.updateOrCreateInstallation(idata);
         
         // fixa kontrakt
         if (updateContract)
         {
            // kontrakt check
            ContractServiceLocal cService = ((ContractServiceHomeLocal)hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
            ContractVO contract = cService.getLatestContract(cdata.getIInstallationId(),cdata.getINetwork());
            // Same contract rule as in moveOwnerToInstallation; with CAB active, one-time products
            // are sent after a new contract is created.
            if (contract.getStatus() != null && contract.getStatus().equals("Uppsagd"))
            {  // gammalt kontrakt, kolla om det senaste var uppsagt i sådana fall skapa inflyttsavtal
               contract = contract.getNewContractBasedOnOld();
               contract.setCustomerId(cdata.getCCustomerId());
               contract.setStartDate(cdata.getCaseDate());
               CaseInstallationBeanData ciData = getCaseInstallation(cdata.getCaseId());
               if (ciData.getTariff() != null && !ciData.getTariff().equals("")) contract.setProductId(ciData.getTariff());
               cService.createContractMoveIn(contract,cdata.getAAddressType(),cdata.getAAddressSeq());
               
               if (CABControllerFactory.cabIsActiveInvoiceSystem())
               {
                  ProductServiceLocal pService = ((ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
                  pService.sendCaseOneTimeProductsToInvoiceSystem(cdata);
               }
            }else
            if ( contract.getStatus() != null && contract.getStatus().equals("Aktiv") )
            {  // kund i aktivt kontrakt byter adress
               if (!contract.getCustomerId().equals(cdata.getCCustomerId()) )
               {
                  throw new LogicException("Kunden på det senaste aktiva kontraktet stämmer ej med den på ärendet");
               }
               
            }else
            {
               throw new LogicException("Kan ej skapa/uppdatera kontrakt för inflytt.");
            }
         }
	 // uppdatera och hämta årsförbrukningar
	 if (cdata.getCaseTypeId().equals("136") || cdata.getCaseTypeId().equals(String.valueOf(188)))
	 {
            // Types 136/188 insert the annual consumption valid on the day before the
            // disconnection date, as of the case date: disconnected on D, the value at D-1 is read
            // and inserted at the case date.
            mrvo = new MeterReadingVO();
            consumption = new AnnualConsumptionVO();
            mrvo.setInstallationId(cdata.getIInstallationId());
            mrvo.setNetwork(cdata.getINetwork());
	    // The date is rolled back before getMeterInfo so that the lookup uses the day before
	    // disconnection.
	    fran_kopp_datum = KSSUtil.rollDateString(fran_kopp_datum, -1);
            mrvo = getMeterInfo(mrvo);
            AnnualConsumptionService annualConsumptionService = ServiceContainer.get(AnnualConsumptionService.class);
            consumption = annualConsumptionService.getAnnualConsumptionByDate(mrvo,fran_kopp_datum);
            annualConsVec.add(consumption);
            annualConsumptionService.insertAnnualConsumption(cdata.getIInstallationId(),cdata.getINetwork(),cdata.getCaseDate(),annualConsVec);
	 }
         
         // koppla in mätarna
         instMeterHome = (InstMeterHomeLocal)hFact.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");

	 Collection meters = instMeterHome.findByInstallationAndNetwork(idata.getIInstallationId(), idata.getINetwork());

	 // Every meter of the installation is set active.
	 for (Enumeration enum_ = Collections.enumeration(meters); enum_.hasMoreElements(); )
	 {
	 InstMeterLocal imb = (InstMeterLocal)enum_.nextElement();
	 meterHome = (MeterLocalHome)hFact.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
	 meterBean = meterHome.findByPrimaryKey(new MeterPK(imb.getImMeterNo()));
         meterBean.setMStatus(MeterStatus.ACTIVE.getRawStatus());
	 }

          // stäng inflyttsärendet
         cdata.setStatusId("3");
         cdata.setStatusName("Avslutat");
         // The case is closed in status "3" and then stamped 25 with today's date.
         caseService.updateOrCreateCase(cdata);

         datum_txt = getCurrentDateAsString();

         // kolla in tiden för att tilldela ärendet tiden "avslutat"
         TimeStampBeanData tsbd = new TimeStampBeanData();
         tsbd.setCaseId(cdata.getCaseId());
         tsbd.setCaseTypeId(cdata.getCaseTypeId());
         caseService.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd);
       }
       catch (EJBException ejbe)
       {
         ApplicationException appe = ExceptionParser.parse(ejbe);
         throw appe;
       }
       catch (ConstraintException ce)
       {
         BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,"ConstraintException "+ce.getClass().getName());
         objCtxt.setRollbackOnly();
         throw ce;
       }
       catch (Exception ce)
       {
         BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
         throw new javax.ejb.EJBException(ce);
       }
   }
   /**
    * Business method
    */
   public void deactivateInstallation(CaseBeanData cdata)
      throws ApplicationException
   {
      EJBHomeFactory hFact = null;
      InstallationServiceHomeLocal installationHome = null;
      InstallationServiceLocal installationBean = null;
      MeterLocalHome meterHome = null;
      MeterLocal meterBean = null;
      InstMeterHomeLocal instMeterHome = null;
      InstCustomerBeanData icdata = null;
      InstallationBeanData idata = null;
      String datum_txt = null;
      CaseBeanData cdataAvflytt = null;

      try
      {
         // kontrollera in-parametrarna
         hFact = EJBHomeFactory.getFactory();
         // The case service is fetched before the date check, so a lookup failure comes before a
         // missing date.
         CaseServiceLocal caseService = getCaseService();
         if ( cdata.getCaseDate().equals("") )
         {
            throw new ParameterException("Frånkopplingsdatum är obligatoriskt");
         }

         installationHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
         installationBean = installationHome.create();

         // beräkna mätarställningar om kunden är aktiv på anläggningen
	 icdata = new InstCustomerBeanData();
         icdata.setIcInstallationId(cdata.getIInstallationId());
         icdata.setIcNetwork(cdata.getINetwork());
         icdata.setIcCustomerId(cdata.getCCustomerId());
	 // The link is read for the case's installation, network and customer.
	 icdata = caseService.getInstCustomer(icdata);
	 // A customer still "Aktiv" on the installation gets readings calculated for the parent case
	 // first, since calculateMeterReadings loads the pair from the parent.
	 if ( icdata.getIcStatus().equals("Aktiv") )
	 {
            CaseBeanData cb = new CaseBeanData();
            cb.setCaseId(cdata.getParentCaseId());
            cb.setIInstallationId(cdata.getIInstallationId());
            cb.setINetwork(cdata.getINetwork());
            calculateMeterReadings(cb);
         }
         
         // koppla ur anläggningen
         idata = new InstallationBeanData();
         idata.setIInstallationId(cdata.getIInstallationId());
         idata.setINetwork(cdata.getINetwork());
         // The installation becomes contract-less disconnected with reason "4" as of the case
         // date, and its meters are sealed.
         idata = caseService.getInstallation(idata);
         idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Contract less"));
         idata.setIReasonCode("4");
         idata.setIStatusDate(cdata.getCaseDate());
         installationBean.updateInstallationStatus(idata);

         instMeterHome = (InstMeterHomeLocal)hFact.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");

        Collection meters = instMeterHome.findByInstallationAndNetwork(idata.getIInstallationId(), idata.getINetwork());

         for (Enumeration enum_ = Collections.enumeration(meters); enum_.hasMoreElements(); )
         {
         InstMeterLocal imb = (InstMeterLocal)enum_.nextElement();

         meterHome = (MeterLocalHome)hFact.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
         meterBean = meterHome.findByPrimaryKey(new MeterPK(imb.getImMeterNo()));
         meterBean.setMStatus(MeterStatus.SEALED.getRawStatus());
         }

         // stäng frånkopplingsärendet
         cdata.setStatusId("3");
         cdata.setStatusName("Avslutat");
         caseService.updateOrCreateCase(cdata);
         datum_txt = getCurrentDateAsString();
         // kolla in tiden för att tilldela ärendet tiden "avslutat"
         TimeStampBeanData tsbd = new TimeStampBeanData();
         tsbd.setCaseId(cdata.getCaseId());
         tsbd.setCaseTypeId(cdata.getCaseTypeId());
         caseService.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd);

         // frånkopplingen har ett eget föräldraärende (parent <> case)
         if(!(cdata.getCaseId().equals(cdata.getParentCaseId())))
         {
               // A separate parent gets stamp 25 with today's date and is then closed.
               CaseBeanData cb = new CaseBeanData();
               cb.setCaseId(cdata.getParentCaseId());

               cb = caseService.getCase(cb);

               // Avflyttning
               TimeStampBeanData tsbd2 = new TimeStampBeanData();
               tsbd2.setCaseId(cb.getCaseId());
               tsbd2.setCaseTypeId("4");
               caseService.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd2);

               // Uppdatera tidstämplar för Omned.begäran
               TimeStampBeanData timeData = caseService.getTimeStamp(tsbd2);
               // The parent's stamps are reread to check stamps 21 and 75.
               HashMap timeTab = timeData.getTimeStampMap();
               TimeStampVO timeOpenVO = (TimeStampVO)timeTab.get("21");
               TimeStampVO timeClosedVO = (TimeStampVO)timeTab.get("75");

               // When stamp 21 is dated and references a case while stamp 75 has no date, the
               // referenced type "8" case also gets stamp 25.
               if (timeOpenVO.getTimeStampDate() != null && !(timeOpenVO.getTimeStampDate().equals("")) &&
                  timeOpenVO.getCaseIdRef() != null && !(timeOpenVO.getCaseIdRef().equals("")) &&
                  (timeClosedVO.getTimeStampDate() ==  null || timeClosedVO.getTimeStampDate().equals("")))
               {
                  // Omned
               tsbd2 = new TimeStampBeanData();
               tsbd2.setCaseId(timeOpenVO.getCaseIdRef());
               tsbd2.setCaseTypeId("8");
               caseService.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd2);
               }

               cb.setStatusId("3");
               cb.setStatusName("Avslutat");
               caseService.updateOrCreateCase(cb);
         }
         else
         {
            // A case that is its own parent instead looks up an active type "4" case on the
            // installation and closes it if one is found.
            CaseBeanData cb = new CaseBeanData();
            cb.setIInstallationId(cdata.getIInstallationId());
            cb.setINetwork(cdata.getINetwork());
            cb.setCaseDateTime(cdata.getCaseDateTime());
            cb.setCaseTypeId("4");      // Avflyttning
            cdataAvflytt = caseService.getActiveCaseByInstallationAndCasetype(cb);
            // father-case av frånkoppling bör vara avflyttning
            if(cdataAvflytt != null)
            {
               cdataAvflytt.setStatusId("3");
               cdataAvflytt.setStatusName("Avslutat");
               caseService.updateOrCreateCase(cdataAvflytt);
            }
         }

         // The controller is called with the installation id after all local writes.
         ElegansController elegans = ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal().getName());
         elegans.saveActionsOnInstallations(cdata.getIInstallationId(), null);

      }
       catch (EJBException ejbe)
       {
         ApplicationException appe = ExceptionParser.parse(ejbe);
         throw appe;
       }
       catch (ConstraintException ce)
       {
         BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,"ConstraintException "+ce.getClass().getName());
         objCtxt.setRollbackOnly();
         throw ce;
       }
       catch (Exception ce)
       {
         BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
         throw new javax.ejb.EJBException(ce);
       }
   }

   /**
    * Business method
    */
   public void suspendFreeInstallation(CaseBeanData cdata)
      throws ApplicationException
   {
      EJBHomeFactory hFact = null;
      InstallationServiceHomeLocal installationHome = null;
      InstallationServiceLocal installationBean = null;
      MeterLocalHome meterHome = null;
      MeterLocal meterBean = null;
      InstMeterHomeLocal instMeterHome = null;
      InstallationBeanData idata = null;
      String datum_txt = null;

      try
      {
        // kontrollera in-parametrarna
        if ( cdata.getCaseDate().equals("") )
        {
            throw new ParameterException("Frånkopplingsdatum är obligatoriskt");
        }
        hFact = EJBHomeFactory.getFactory();
        CaseServiceLocal caseService = getCaseService();
        installationHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
        installationBean = installationHome.create();
	
	// koppla ur anläggningen 
	TimeStampVO vo = new TimeStampVO();
	TimeStampBeanData tsbd = new TimeStampBeanData();
	tsbd.setCaseId(cdata.getParentCaseId());
	tsbd.setCaseTypeId("135");
	// Reads the stamps of the parent case with type "135"; a dated stamp 108 decides whether the
	// installation is disconnected.
	tsbd = caseService.getTimeStamp(tsbd);
 	 if ( tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size() > 0 )
	 {
            vo =(TimeStampVO)tsbd.getTimeStampMap().get("108");
	 }
	// Only with a dated stamp 108: annual consumption is written through setAnnualConsumption, the
	// installation is set to optional disconnection with reason "6", and the meters are sealed.
	// The case itself is closed either way.
	if ( !(vo.getTimeStampDate() == null || vo.getTimeStampDate().equals("")) )
	{	
	 // spara årsförbrukning per frånkopplingsdatumet
	  setAnnualConsumption(cdata.getIInstallationId(), cdata.getCaseDate());
	  // The installation is loaded fresh before its status is changed.
	  idata = new InstallationBeanData();
          idata.setIInstallationId(cdata.getIInstallationId());
          idata.setINetwork(cdata.getINetwork());
	  idata = caseService.getInstallation(idata);
	  idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Optional"));
	  idata.setIReasonCode("6");
	  idata.setIStatusDate(cdata.getCaseDate());
	  installationBean.updateInstallationStatus(idata);

	  instMeterHome = (InstMeterHomeLocal)hFact.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");

          Collection meters = instMeterHome.findByInstallationAndNetwork(idata.getIInstallationId(), idata.getINetwork());
          for (Enumeration enum_ = Collections.enumeration(meters); enum_.hasMoreElements(); )
          {
            InstMeterLocal imb = (InstMeterLocal)enum_.nextElement();

            meterHome = (MeterLocalHome)hFact.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            meterBean = meterHome.findByPrimaryKey(new MeterPK(imb.getImMeterNo()));
            meterBean.setMStatus(MeterStatus.SEALED.getRawStatus());
          }
	}

	 // stäng frånkopplingsärendet
         cdata.setStatusId("3");
         cdata.setStatusName("Avslutat");
         // The case is closed in status "3", stamped 25 today and reported through the controller.
         caseService.updateOrCreateCase(cdata);

         datum_txt = getCurrentDateAsString();

         // kolla in tiden för att tilldela ärendet tiden "avslutat"
         tsbd = new TimeStampBeanData();
         tsbd.setCaseId(cdata.getCaseId());
         tsbd.setCaseTypeId(cdata.getCaseTypeId());
         caseService.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd);

         ElegansController elegans = ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal().getName());
            elegans.saveActionsOnInstallations(cdata.getIInstallationId(), null);
      }
      catch (EJBException ejbe)
      {
         ApplicationException appe = ExceptionParser.parse(ejbe);
         throw appe;
      }
      catch (ConstraintException ce)
      {
         BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,"ConstraintException "+ce.getClass().getName());
         objCtxt.setRollbackOnly();
         throw ce;
      }
      catch (Exception ce)
      {
         BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
         BaseLogHandler.error("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,ce);
         throw new javax.ejb.EJBException(ce);
      }
   }

	/****************************************************************************************
	 * Business methods                                                                      *
	 ****************************************************************************************/

	/**
	 * Closes an active installation without a new contract.
	 *
	 * @param cdata
	 *            Case data incl. installation id and network
	 */
	public void suspendInstallation(CaseBeanData cdata)
		throws ApplicationException {
		EJBHomeFactory hFact            = null;
		InstallationServiceHomeLocal installationHome = null;
		InstallationServiceLocal     installationBean = null;
		MeterLocalHome meterHome = null;
		MeterLocal meterBean     = null;
		InstMeterHomeLocal instMeterHome = null;
		InstMeterLocal     instMeterBean = null;
		InstallationBeanData idata = null;
		String datum_txt = null;
		try {
			if (cdata.getCaseDate().equals("")) {
				throw new ParameterException("Frånkopplingsdatum är obligatoriskt");
			}

			hFact            = EJBHomeFactory.getFactory();
			CaseServiceLocal caseService = getCaseService();

            // Deactivate installation using reason code 5,
            // "Discon. Contractual breach".
			installationHome =
				(InstallationServiceHomeLocal) hFact.lookUpLocalHome(
					InstallationServiceHomeLocal.class,
					"java:comp/env/ejb/InstallationServiceBeanLocal");
			installationBean = installationHome.create();
			idata         = new  InstallationBeanData();
			idata.setIInstallationId(cdata.getIInstallationId());
			idata.setINetwork(cdata.getINetwork());
			idata = caseService.getInstallation(idata);
			idata.setIStatus(
					InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Contractual breach"));
			idata.setIReasonCode("5");
			idata.setIStatusDate(cdata.getCaseDate());
			// The status date is the case date, not taken from history.
			installationBean.updateInstallationStatus(idata);
			instMeterHome =
				(InstMeterHomeLocal)
					hFact.lookUpLocalHome(
					InstMeterHomeLocal.class,
					"java:comp/env/ejb/InstMeterBeanLocal");
			Collection meters = instMeterHome.findByInstallationAndNetwork(
						idata.getIInstallationId(),
						idata.getINetwork());
				Enumeration	meterEnum = Collections.enumeration(meters);
				while (meterEnum.hasMoreElements()) {
					instMeterBean = (InstMeterLocal)meterEnum.nextElement();
					meterHome =
						(MeterLocalHome) hFact.lookUpLocalHome(
						MeterLocalHome.class,
						"java:comp/env/ejb/MeterBeanLocal");
					meterBean = meterHome.findByPrimaryKey(new MeterPK(instMeterBean.getImMeterNo()));
					// Every meter of the installation is sealed.
					meterBean.setMStatus(MeterStatus.SEALED.getRawStatus());
				}

			cdata.setStatusId("3");
			cdata.setStatusName("Avslutat");
			caseService.updateOrCreateCase(cdata);
			datum_txt = getCurrentDateAsString();
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(cdata.getCaseId());
			tsbd.setCaseTypeId(cdata.getCaseTypeId());
			caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd);

            ElegansController elegans =
                ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal().getName());
            // The controller is informed after the case is closed and stamped.
            elegans.saveActionsOnInstallations(cdata.getIInstallationId(), null);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (ConstraintException ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
				"ConstraintException " + ce.getClass().getName());
			objCtxt.setRollbackOnly();
			throw (ce);
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, ce);
			throw (new EJBException(ce));
		}
	}

	/**
	 * Opens an established installation.
	 *
	 * @param cdata
	 *            Case data incl. installation id and network
	 */
	public void reactivateInstallation(CaseBeanData cdata)
		throws ApplicationException {
		EJBHomeFactory hFact            = null;
		InstallationServiceHomeLocal installationHome = null;
		InstallationServiceLocal     installationBean = null;
		MeterLocalHome meterHome = null;
		MeterLocal meterBean     = null;
		InstMeterHomeLocal instMeterHome = null;
		InstMeterLocal     instMeterBean = null;
		InstCustomerBeanData icdata = null;
		InstallationBeanData idata = null;
		String datum_txt = null;
		try {
			if (cdata.getCaseDate().equals("")) {
				throw new ParameterException("Återinkopplingsdatum är obligatoriskt");
			}

			hFact            = EJBHomeFactory.getFactory();
			CaseServiceLocal caseService = getCaseService();

            // Activate installation using reason code 2,
            // "Active".
			installationHome =
				(InstallationServiceHomeLocal) hFact.lookUpLocalHome(
					InstallationServiceHomeLocal.class,
					"java:comp/env/ejb/InstallationServiceBeanLocal");
			installationBean = installationHome.create();
			idata         = new  InstallationBeanData();
			idata.setIInstallationId(cdata.getIInstallationId());
			idata.setINetwork(cdata.getINetwork());
			idata = caseService.getInstallation(idata);
			idata.setIStatus(
					InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
			idata.setIReasonCode("2");
			idata.setIStatusDate(cdata.getCaseDate());
			// Saved through updateOrCreateInstallation, as in activateInstallation.
			caseService.updateOrCreateInstallation(idata);

			ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
			// Get the latest contract of the installation
			ContractVO contract = cService.getLatestContract(cdata.getIInstallationId(), cdata.getINetwork());

			// Same contract rule as the move-in paths, but no case-installation tariff is applied
			// to the new contract.
			if (contract.getStatus() != null && contract.getStatus().equals("Uppsagd")) {
				// Create new (the old one terminated)
				contract = contract.getNewContractBasedOnOld();
				contract.setCustomerId(cdata.getCCustomerId());
				contract.setStartDate(cdata.getCaseDate());
				// The new contract takes the case's customer, date, address type and sequence.
				cService.createContractMoveIn(contract, cdata.getAAddressType(), cdata.getAAddressSeq());
			}
			else if (contract.getStatus() != null && contract.getStatus().equals("Aktiv")) {
				//there already exists an active contract, check to see if it belongs to correct customer
				if (!contract.getCustomerId().equals(cdata.getCCustomerId())) {
					throw new LogicException("Kunden på det senaste aktiva kontraktet stämmer ej med den på ärendet");
				}
			}
			else {
				throw new LogicException("Kan ej skapa/uppdatera kontrakt för inflytt.");
			}
			instMeterHome =
				(InstMeterHomeLocal)
					hFact.lookUpLocalHome(
					InstMeterHomeLocal.class,
					"java:comp/env/ejb/InstMeterBeanLocal");
			Collection meters = instMeterHome.findByInstallationAndNetwork(
						idata.getIInstallationId(),
						idata.getINetwork());
				Enumeration	meterEnum = Collections.enumeration(meters);
				while (meterEnum.hasMoreElements()) {
					instMeterBean = (InstMeterLocal)meterEnum.nextElement();
					meterHome =
						(MeterLocalHome) hFact.lookUpLocalHome(
						MeterLocalHome.class,
						"java:comp/env/ejb/MeterBeanLocal");
					meterBean = meterHome.findByPrimaryKey(new MeterPK(instMeterBean.getImMeterNo()));
					meterBean.setMStatus(MeterStatus.ACTIVE.getRawStatus());
				}

			cdata.setStatusId("3");
			cdata.setStatusName("Avslutat");
			caseService.updateOrCreateCase(cdata);
			datum_txt = getCurrentDateAsString();
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(cdata.getCaseId());
			tsbd.setCaseTypeId(cdata.getCaseTypeId());
			caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (ConstraintException ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
				"ConstraintException " + ce.getClass().getName());
			objCtxt.setRollbackOnly();
			throw (ce);
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			throw (new EJBException(ce));
		}
	}

	/**
	 * Retrieves installation and customer info from a case.
	 *
	 * @param ccvo
	 *            Extended case beans
	 * @return The case beans with installation, subscriber, address and
	 *         customer data filled in
	 */
	public CompositeCustomerCaseVO getInstallationWithCustomer(CompositeCustomerCaseVO ccvo)
		throws ApplicationException {
		try {
			CaseServiceLocal caseService = getCaseService();
			EJBHomeFactory hFact = null;
            InstallationServiceHomeLocal installationHome = null;
            InstallationServiceLocal installationBean = null;

			// Get installation details
			ccvo.setInstallationBeanData(
				caseService.getInstallation(ccvo.getInstallationBeanData()));

			// Get subscriber for installation
			ccvo.getInstCustomerBeanData().setIcInstallationId(
				ccvo.getInstallationBeanData().getIInstallationId());
			ccvo.getInstCustomerBeanData().setIcNetwork(
				ccvo.getInstallationBeanData().getINetwork());

			// For cases in status "2", "3" or "4", the link is found through the contract service
			// by the case's customer; otherwise the case service returns the installation's
			// current link.
			if (ccvo.getCaseBeanData().getStatusId().equals("2") ||
			    ccvo.getCaseBeanData().getStatusId().equals("3") ||
			    ccvo.getCaseBeanData().getStatusId().equals("4"))
            {
                hFact = EJBHomeFactory.getFactory();
                installationHome =
                    (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
                    InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");
                installationBean = installationHome.create();
                ccvo.getInstCustomerBeanData()
                    .setIcCustomerId(ccvo.getCaseBeanData().getCCustomerId());

                ContractServiceLocal cService =
                    ((ContractServiceHomeLocal) hFact.lookUpLocalHome(
                        ContractServiceHomeLocal.class,
                        "java:comp/env/ejb/ContractServiceBeanLocal")
                    ).create();

                // The end date is cleared first, so only a finished type 4/181 case searches with
                // one.
                ccvo.getInstCustomerBeanData().setIcEndDate("");
                if ((ccvo.getCaseBeanData().getCaseTypeId().equals("4") ||
                     ccvo.getCaseBeanData()
                         .getCaseTypeId().equals(String.valueOf(181)))
                    && ccvo.getCaseBeanData().getStatusId().equals("3"))
                {
                    // With CAB active the search uses the day before the case date, falling back
                    // to the case date when that lookup throws; without CAB it uses the case date.
                    // Case day D tries D-1, then D.
                    if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                        try {
                            ccvo.getInstCustomerBeanData().setIcEndDate(
                                KSSUtil.rollDateString(ccvo.getCaseBeanData().getCaseDate(), -1));
                            ccvo.setInstCustomerBeanData(
                                cService.findInstCustomerByCustomerInfo(
                                    ccvo.getInstCustomerBeanData()));
                        }
                        catch (Exception e) {
                            ccvo.getInstCustomerBeanData()
                                .setIcEndDate(ccvo.getCaseBeanData().getCaseDate());
                            ccvo.setInstCustomerBeanData(
                                cService.findInstCustomerByCustomerInfo(
                                    ccvo.getInstCustomerBeanData()));
                        }
                    }
                    else {
                        ccvo.getInstCustomerBeanData()
                            .setIcEndDate(ccvo.getCaseBeanData().getCaseDate());
                        ccvo.setInstCustomerBeanData(
                            cService.findInstCustomerByCustomerInfo(
                                ccvo.getInstCustomerBeanData()));
                    }
                }
                else {
                    // Other statuses and types search by customer info without an end date.
                    ccvo.setInstCustomerBeanData(
                        cService.findInstCustomerByCustomerInfo(
                            ccvo.getInstCustomerBeanData()));
                }
			}
			else {
    			// New cases without status "2", "3" or "4" read the current link from the case
    			// service.
    			ccvo.setInstCustomerBeanData(
		    		caseService.getInstCustomer(ccvo.getInstCustomerBeanData()));
            }

			// Get customer address and customer when a customer is connected
			if (ccvo.getInstCustomerBeanData().getIcCustomerId() != null &&
				!ccvo.getInstCustomerBeanData().getIcCustomerId().equals("")) {
				ccvo.getAddressBeanData().setACustomerId(
					ccvo.getInstCustomerBeanData().getIcCustomerId());
				ccvo.getAddressBeanData().setAAddressType(
					ccvo.getInstCustomerBeanData().getIcAddressType());
				ccvo.getAddressBeanData().setAAddressSeq(
					ccvo.getInstCustomerBeanData().getIcAddressSeq());

				// A customer may be referenced without a connected address;
				// a missing address is ignored.
				try {
					ccvo.setAddressBeanData(
						caseService.getAddress(ccvo.getAddressBeanData()));
				}
				catch (ConstraintException dnfe) {
				}

				ccvo.getCustomerBeanData().setCCustomerId(
					ccvo.getInstCustomerBeanData().getIcCustomerId());
				ccvo.setCustomerBeanData(
					caseService.getCustomer(ccvo.getCustomerBeanData()));
			}
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (ConstraintException ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true,
				"ConstraintException " + ce.getClass().getName());
			throw (ce);
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			throw (new EJBException(ce));
		}

		return (ccvo);
	}

	/**
	 * Finds the latest meter reading for an installation.
	 *
	 * @param mvo
	 *            a MeterReadingVO containing the installation id
	 * @return The MeterReadingVO
	 */
	public MeterReadingVO getLatestMeterReading(MeterReadingVO mvo)
		throws ApplicationException, ObjectNotFoundException {
		try {
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// Fills mvo in place through the MeasurandDAO and returns the same object.
			dao.getLatestMeterReading(mvo);
		}
		catch (DataNotFoundException dnfe) {
			// DataNotFoundException becomes ObjectNotFoundException, which calculateMeterReading
			// catches and logs.
			throw (new ObjectNotFoundException(dnfe.toString()));
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			throw (new EJBException(ce));
		}

		return (mvo);
	}

	/**
	 * Finds Meter information for an installation.
	 *
	 * @param mvo
	 *            a MeterReadingVO containing the installation id and network
	 * @return The MeterReadingVO with measurand id
	 */
	public MeterReadingVO getMeterInfo(MeterReadingVO mvo)
		throws ApplicationException {

        ConnectionFactory connFty    = null;

        InstMeterHomeLocal instMeterHome = null;
        InstMeterLocal     instMeterBean = null;
		InstMeterBeanData instMeterData = new InstMeterBeanData();
        Vector instMeterVec = new Vector();

        EJBHomeFactory hFact = null;

        // for meter info/installation search
		OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
        Connection inst_conn = null;
		InstMeasurandBeanData instMeasData = null;

		try {
			connFty = ConnectionFactory.getFactory();

			// Without both installation id and network, mvo is returned unchanged.
			if (mvo.getInstallationId() != null &&
				!mvo.getInstallationId().equals("") &&
				mvo.getNetwork() != null &&
				!mvo.getNetwork().equals("")) {

                hFact            = EJBHomeFactory.getFactory();

				// get all meters for installation
                instMeterHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(
						InstMeterHomeLocal.class,
						"java:comp/env/ejb/InstMeterBeanLocal");

				instMeterData.setImInstallationId(mvo.getInstallationId());
				instMeterData.setImNetwork(mvo.getNetwork());

				Collection instmeter =
					instMeterHome.findByInstallationAndNetwork(
                        instMeterData.getImInstallationId(),
                        instMeterData.getImNetwork());
				// All inst-meter rows are collected, but only the first one in finder order is
				// used below.
				if (instmeter != null && instmeter.size() > 0) {
					Iterator iterator = instmeter.iterator();
					while (iterator.hasNext()) {
						instMeterData = new InstMeterBeanData();
						instMeterBean = (InstMeterLocal) iterator.next();
						instMeterData = instMeterBean.getData();
						instMeterVec.add(instMeterData);
					}
				}

				// A connection is opened only when at least one meter exists, and finally closes
				// it.
				if (instMeterVec != null && instMeterVec.size() > 0){
                    inst_conn = connFty.getConnection("InstallationDB");

                    // get only the first one
                    instMeterData = (InstMeterBeanData) instMeterVec.elementAt(0);
                    instMeasData = new InstMeasurandBeanData();
                    instMeasData.setImdNetwork(mvo.getNetwork());
                    instMeasData.setImdInstallationId(mvo.getInstallationId());
                    instMeasData.setImdMeterNo(instMeterData.getImMeterNo());

                    mvo =
                        instDao.searchInstMeasurandInfo(
                            instMeasData,
                            inst_conn);
                }
                else {
                    // With no meters, an empty VO is returned, so calculateMeterReading skips the
                    // latest-reading lookup.
                    mvo = new MeterReadingVO();
                }
			}
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw (appe);
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
				this.getClass().getName() + ": " + ce.getMessage());
			throw (new EJBException(ce));
		}
		finally {
		    try {
	        	if ( inst_conn != null ) { inst_conn.close(); }
	        } catch ( Exception e ) { // ignore
            }
		}

		return (mvo);
	}

	/**
	 * Sets annual consumption to 0 for an installation.
	 *
	 * @param installation_id
	 *            Installation id
	 * @param date
	 *            Date of the annual consumption
	 */
	private void setAnnualConsumption(String installation_id, String date)
		throws ApplicationException, ParameterException, LogicException {

		// Print enterance of the method
		BaseLogHandler.debug(
			"se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",
			true,
			"[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.setAnnualConsumption");

		Connection meterConn = null;
		Vector annualConsVec = new Vector();

		MeterReadingVO mrvo = new MeterReadingVO();
		AnnualConsumptionVO annualConsumptionVO = null;
		AnnualConsumptionVO checkAnnualConsumption = null;

		String network = null;
		String annualConsDate = null;
		String newAnnualConsumption = null;

		try {

			// mrvo carries only the installation id; its network and measurand come from this
			// fresh VO.
			mrvo.setInstallationId(installation_id);

			annualConsumptionVO = new AnnualConsumptionVO();
    		annualConsumptionVO.setConsumption("0");
    		annualConsumptionVO.setMeasurandId(mrvo.getMeasurandId());

			annualConsDate = date;
			newAnnualConsumption = annualConsumptionVO.getConsumption();
			network = mrvo.getNetwork();

			// Add to vector
			annualConsVec.add(annualConsumptionVO);

			AnnualConsumptionService annualConsumptionService =
				ServiceContainer
				.get(AnnualConsumptionService.class);

			checkAnnualConsumption =
				annualConsumptionService.getAnnualConsumptionByDate(
								mrvo, annualConsDate);

			try {

				checkAnnualConsumption = new AnnualConsumptionVO();

				if((checkAnnualConsumption.getConsumption() != null) &&
					(checkAnnualConsumption.getFromDate().equals(annualConsDate))) {

					annualConsumptionService.updateAnnualConsumption(
						mrvo, annualConsDate, "0");
				}
				else{

					annualConsumptionService.insertAnnualConsumption(
						installation_id, network, annualConsDate,
						annualConsVec);
				}
			}
			catch (Exception e) {
			}
		}
		catch (ApplicationException ae) {
			// An ApplicationException marks rollback-only before propagating; any other failure
			// becomes a ClientException.
			objCtxt.setRollbackOnly();
			throw ae;
		}
		catch (Exception e) {
			throw new ClientException(
				"Ett oväntat fel uppstod när årsförbrukning skulle sparas.",
				"Applikationsfel",
				this.getClass().getName() + ".setAnnualConsumption()",
				"FOCUS",
				e);
		}
		finally {
			if (meterConn != null) {
				try {
					meterConn.close();
				}
				catch (SQLException sqle) {
				}
			}
		}
	}


    /**
     * This method gets the current date as String
     */
    public String getCurrentDateAsString() {

        // Returns today's date as a Swedish-locale short date; this is the date text most stamps
        // in this bean receive.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
        Date date = cal.getTime();

        DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));

        return formater.format(date);
    }

    /**
     * Each of the three move-in DAO methods opens its own "ArendeDB" connection, gets the case DAO
     * from the "CASE_DAO_FACTORY" factory, and closes the connection in finally; every failure is
     * wrapped in EJBException.
     */
    public Vector searchMoveInExportTemp()

    {

        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            return dao.searchMoveInExportTemp(conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Passes the case, status and message to the DAO unchanged.
     */
    public void updateMoveInTemporary(CaseBeanData ccdata, String status, String message)

    {

        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            dao.updateMoveInTemporary(conn, ccdata, status, message);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same connection handling; the DAO call takes only the connection.
     */
    public void insertMoveInTemporary()

    {

        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            dao.insertMoveInTemporary(conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Sends each reading in order to the move-in controller, logging it first; a failure stops at
     * that reading, and earlier ones stay sent. The returned message is always empty.
     */
    public String saveMeterReadingsInElegans(Vector mrvos) throws ApplicationException {
        String message = "";
        MeterReadingVO mrvo = new MeterReadingVO();
        try {
            // The controller is created once for the caller principal and reused for every
            // reading.
            ElegansController elegans = ElegansControllerFactory.getMoveInDefaultController(objCtxt.getCallerPrincipal().getName());
            for (int i = 0; i < mrvos.size(); i++) {
                mrvo = (MeterReadingVO) mrvos.get(i);
                BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + objCtxt.getCallerPrincipal().getName() + ") " +
                        "CustomerCaseServiceBean.saveMeterReadingsInElegans, Start mätarställning för mrvo: " + mrvo.getInstallationId() + "*" + mrvo.getNetwork() + "*" + mrvo.getReadDt());
                elegans.saveMeterReading(mrvo);
            }
        } catch (EJBException ejbe) {

            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "EjbException: " + ejbe.getMessage());
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (com.lannezo.exception.ApplicationException ae) {
            {
                // Any messages sent from the applicationstier...
                BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "Caught Appex " + ae.getClass().getName() + ": " + ae.getMessage());
                throw ae;
            }
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

        return message;
    }

    /**
     * Calls creAndCommitDelSurveillance for the case, then sends the readings returned by
     * getLaterMeterReadings through saveMeterReadingsInElegans.
     */
    public String createMarketsCustomerInElegans(CaseBeanData cbd) throws ApplicationException {
        Vector mrvos = new Vector();
        String message = "";
        try {
            ElegansController elegans = ElegansControllerFactory.getMoveInDefaultController(objCtxt.getCallerPrincipal().getName());
            elegans.creAndCommitDelSurveillance(cbd);

            mrvos = getLaterMeterReadings(cbd);
            message = saveMeterReadingsInElegans(mrvos);


        } catch (EJBException ejbe) {

            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "EjbException: " + ejbe.getMessage());
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (com.lannezo.exception.ApplicationException ae) {
            {
                // Any messages sent from the applicationstier...
                BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "Caught Appex " + ae.getClass().getName() + ": " + ae.getMessage());
                throw ae;
            }
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

        return message;
    }

    /**
     * Returns the readings the ElviraDAO in SimpleContainer finds for the case's installation,
     * network and case date; any failure is wrapped in EJBException.
     */
    public Vector getLaterMeterReadings(CaseBeanData cbd) throws ApplicationException {
        Vector mrvos = new Vector();

        ElviraDAO dao = null;
        try {
            dao = SimpleContainer.getObject(ElviraDAO.class);
            mrvos = dao.getLaterMeterReadings(cbd.getIInstallationId(), cbd.getINetwork(), cbd.getCaseDate());
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

        return mrvos;
    }

    /**
     * @see javax.ejb.SessionBean#ejbActivate()
     */
    public void ejbActivate() throws RemoteException {
    }

    /**
     * @see javax.ejb.SessionBean#ejbPassivate()
     */
    public void ejbPassivate() throws EJBException, RemoteException {
    }

    /**
     * @see javax.ejb.SessionBean#ejbRemove()
     */
    public void ejbRemove() throws EJBException, RemoteException {
    }

    /**
     * @see javax.ejb.SessionBean#setSessionContext(SessionContext)
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        // Stores the context that supplies the caller principal and setRollbackOnly everywhere in
        // this bean; the container calls this before any business method.
        this.objCtxt = sessionContext;
    }


    /**
     * Passes noOfDays to the DAO as given and closes the connection in finally, where any
     * exception from closing is swallowed.
     */
    public Collection getInstallationsForMoveInCaseBatch(String noOfDays) throws com.lannezo.exception.ApplicationException {
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().
                    getConnection("ArendeDB");

            CaseDAO dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getInstallationsForMoveInCaseBatch(noOfDays, conn);

        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * @throws com.lannezo.exception.ClientException
     */
    private MeterReadingServicesHomeLocal getMeterReadingServicesHome() throws com.lannezo.exception.ClientException {
        // Lookup the MeterReadingServices home interface
        MeterReadingServicesHomeLocal readingHome;
        // Returns only the home; destroyCaseReactivation calls create itself. A lookup failure
        // becomes a ClientException.
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            readingHome = (MeterReadingServicesHomeLocal) hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal");
            return readingHome;

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getMeterReadingServicesHome()", "FOCUS", hfe);
        }

    }

    /**
     * Finds the type "60" sub-case under the given case. If neither its stamp 25 nor its stamp 218
     * is dated, the sub-case stamp named by stamp 218's id is set, stamp 218 is set on the parent,
     * and the sub-case is given status "4". ObjectNotFoundException becomes a LogicException.
     */
    private void finishWorkorder(TimeStampBeanData caseTSBD) throws ApplicationException {

        TimeStampBeanData timedata = new TimeStampBeanData();
        try {
            CaseServiceLocal caseService = getCaseService();
            CaseBeanData performerdata = new CaseBeanData();
            performerdata.setCaseTypeId("60");
            performerdata.setParentCaseId(caseTSBD.getCaseId());
            performerdata = caseService.getCaseByParentCaseId(performerdata);

            // An empty id from getCaseByParentCaseId means there is no sub-case, and nothing is
            // done.
            if (!performerdata.getCaseId().equals("")) {
                timedata.setCaseId(performerdata.getCaseId());
                timedata.setCaseTypeId(performerdata.getCaseTypeId());
                timedata = caseService.getTimeStamp(timedata);
                HashMap timeMap = timedata.getTimeStampMap();
                TimeStampVO endedtimeVO = (TimeStampVO) timeMap.get("25");
                TimeStampVO destroyedtimeVO = (TimeStampVO) timeMap.get("218");

                if ((endedtimeVO == null || endedtimeVO.getTimeStampDate() == null || endedtimeVO.getTimeStampDate().equals(""))
                        && (destroyedtimeVO == null || destroyedtimeVO.getTimeStampDate() == null || destroyedtimeVO.getTimeStampDate().equals(""))) {

                    caseService.setTimeStampValue(destroyedtimeVO.getTimeStampId(), objCtxt.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), timedata);

                    caseService.setTimeStampValue("218", objCtxt.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), caseTSBD);
                    // The sub-case gets status "4" rather than "3" here, unlike the notification
                    // in finishNotification.
                    performerdata.setStatusId("4");
                    caseService.updateOrCreateCase(performerdata);
                }
            }

        } catch (ObjectNotFoundException oe) {

            throw new LogicException(oe.getMessage());
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Validates a changed tariff and then writes the case-installation row keyed by the case id. A
     * tariff counts as changed when it is non-empty and differs from the installation's current
     * tariff id; checkValidProduct must then return 1. The check is the same with or without CAB;
     * only the message text differs.
     */
    private void updateOrCreateCaseInstallation(CompositeCustomerCaseVO ccvo)
            throws com.lannezo.ejb.util.HomeFactoryException, CreateException, FinderException, ApplicationException {

        EJBHomeFactory hFact = EJBHomeFactory.getFactory();

        CaseInstallationLocalHome ciHome = (CaseInstallationLocalHome) hFact.lookUpLocalHome(
                CaseInstallationLocalHome.class,
                "java:comp/env/ejb/CaseInstallationBeanLocal");

        CaseInstallationLocal ciBean = null;
        CaseInstallationBeanData ciData = ccvo.getCaseInstallationData();

        // The comparison uses the In VO's tariff link, which the load methods fill through
        // getInstTariff.
        if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
            // kontrollera om tarif ska bytas
            if (ciData != null && ciData.getTariff() != null && !ciData.getTariff().equals("") && (!ciData.getTariff().equals(ccvo.getInstTariff().getItTariffId()))) {
                // Ta lookup till ProductService
                ProductServiceLocal pService = ((ProductServiceHomeLocal)
                        hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
                // kontrollera ifall produkten kan tillåtas eller ej
                // checkValidProduct returnerar 1 om produkten är giltig
                int valid = pService.checkValidProduct(
                        ciData.getTariff(),
                        ccvo.getInstCustomerBeanData().getIcInstallationId(),
                        ccvo.getInstCustomerBeanData().getIcNetwork(),
                        ccvo.getCaseBeanData().getCaseDate()
                );
                // Any return value other than 1 rejects the tariff before the row is written.
                if (valid != 1) {
                    throw new LogicException("Vald produkt är ej giltig på anläggningen");
                }

            }
        } else if ((ciData != null && ciData.getTariff() != null && !ciData.getTariff().equals("")) && (!ciData.getTariff().equals(ccvo.getInstTariff().getItTariffId()))) {
            // Ta lookup till ProductService
            ProductServiceLocal pService = ((ProductServiceHomeLocal)
                    hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
            // kontrollera ifall produkten kan tillåtas eller ej
            // checkValidProduct returnerar 1 om produkten är giltig
            int valid = pService.checkValidProduct(ciData.getTariff(), ccvo.getInstCustomerBeanData().getIcInstallationId(), ccvo.getInstCustomerBeanData().getIcNetwork(), ccvo.getCaseBeanData().getCaseDate());
            if (valid != 1) {
                throw new LogicException("Vald produkt är ej giltig på anläggningen.");
            }


        }
        // The case id is set after validation so that a freshly created case's id is used; an
        // existing row is overwritten, otherwise a new one is created.
        ciData.setCaseId(ccvo.getCaseBeanData().getCaseId());
        try {
            ciBean = ciHome.findByPrimaryKey(
                    new CaseInstallationPK(ciData.getCaseId())
            );
            ciBean.setData(ciData);

        } catch (ObjectNotFoundException e) {
            // No case installation found, create a new one

            ciHome.create(ciData);

        }
        return;
    }

    /**
     * Returns the stored row, or a new blank one carrying only the case id when none exists, so
     * callers get an object in both cases.
     */
    private CaseInstallationBeanData getCaseInstallation(String caseId)
            throws com.lannezo.ejb.util.HomeFactoryException, CreateException, FinderException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();

        CaseInstallationLocalHome ciHome = (CaseInstallationLocalHome) hFact.lookUpLocalHome(
                CaseInstallationLocalHome.class,
                "java:comp/env/ejb/CaseInstallationBeanLocal");

        CaseInstallationLocal ciBean = null;

        try {
            ciBean = ciHome.findByPrimaryKey(
                    new CaseInstallationPK(caseId)
            );
        } catch (ObjectNotFoundException e) {
            // Create installation data and case id
            CaseInstallationBeanData ciData = new CaseInstallationBeanData();
            ciData.setCaseId(caseId);
            return ciData;
        }
        return ciBean.getData();
    }

    /**
     * Finds the type "63" sub-case under the given case. If its stamp 25 is undated, the stamp
     * named by stamp 25's id is set on the sub-case, stamp 129 on the parent, and the sub-case is
     * closed with status "3".
     */
    private void finishNotification(TimeStampBeanData caseTSBD) throws ApplicationException {

        TimeStampBeanData timedata = new TimeStampBeanData();
        try {
            CaseServiceLocal caseService = getCaseService();
            CaseBeanData performerdata = new CaseBeanData();
            performerdata.setCaseTypeId("63");
            performerdata.setParentCaseId(caseTSBD.getCaseId());
            performerdata = caseService.getCaseByParentCaseId(performerdata);

            if (!performerdata.getCaseId().equals("")) {
                timedata.setCaseId(performerdata.getCaseId());
                timedata.setCaseTypeId(performerdata.getCaseTypeId());
                timedata = caseService.getTimeStamp(timedata);
                HashMap timeMap = timedata.getTimeStampMap();
                TimeStampVO endedtimeVO = (TimeStampVO) timeMap.get("25");

                // Unlike finishWorkorder, only stamp 25 is checked here.
                if (endedtimeVO == null || endedtimeVO.getTimeStampDate() == null || endedtimeVO.getTimeStampDate().equals("")) {


                    caseService.setTimeStampValue(endedtimeVO.getTimeStampId(), objCtxt.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), timedata);

                    caseService.setTimeStampValue("129", objCtxt.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), caseTSBD);
                    performerdata.setStatusId("3");
                    caseService.updateOrCreateCase(performerdata);
                }
            }

        } catch (ObjectNotFoundException oe) {

            throw new LogicException(oe.getMessage());
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }


    /**
     * For open cases of the listed types (status neither "3" nor "4", non-empty id), finds the
     * last reading within ten days on either side of the case date and has the imports manager
     * update cases from it. Case day D searches D-10 to D+10.
     */
    private void checkMeterReading(CaseBeanData cbd) throws ApplicationException {
        // Kontrollera mätarställning för ej avslutade ärenden av angivna ärendetyper
        if ((cbd.getCaseTypeId().equals("4") || cbd.getCaseTypeId().equals(String.valueOf(182)) ||
                cbd.getCaseTypeId().equals("5") || cbd.getCaseTypeId().equals(String.valueOf(181)) ||
                cbd.getCaseTypeId().equals("6") || cbd.getCaseTypeId().equals(String.valueOf(183)) ||
                cbd.getCaseTypeId().equals("237") || cbd.getCaseTypeId().equals(String.valueOf(237)) ||
                cbd.getCaseTypeId().equals("16") || cbd.getCaseTypeId().equals(String.valueOf(186)) ||
                cbd.getCaseTypeId().equals("7") || cbd.getCaseTypeId().equals(String.valueOf(187))) && (!cbd.getStatusId().equals("3") && !cbd.getStatusId().equals("4")) && !cbd.getCaseId().equals("")) {


            try {
                //Hämta mätaravläsning kring kundens flyttdatum
                String fromDate = KSSUtil.rollDateString(cbd.getCaseDate(), -10);
                String toDate = KSSUtil.rollDateString(cbd.getCaseDate(), +10);
                MeterReadingVO mrvo = getMeasurandService().getLastMeterReadingInInterval(cbd.getIInstallationId(), cbd.getINetwork(), fromDate, toDate);
                getImportsManager().updateCases(mrvo);

            } catch (DataNotFoundException e) {
                try {
                    //Bredda ut intervallet framåt
                    String fromDate = KSSUtil.rollDateString(cbd.getCaseDate(), -10);
                    // With nothing in that window, the end is widened forward to D+10000; if that
                    // also finds nothing, no case is updated.
                    String toDate = KSSUtil.rollDateString(cbd.getCaseDate(), +10000);
                    MeterReadingVO mrvo = getMeasurandService().getLastMeterReadingInInterval(cbd.getIInstallationId(), cbd.getINetwork(), fromDate, toDate);
                    getImportsManager().updateCases(mrvo);

                } catch (DataNotFoundException e1) {

                } //Ingen mätaravläsning hittad i intervallet

            }
        }
    }
}

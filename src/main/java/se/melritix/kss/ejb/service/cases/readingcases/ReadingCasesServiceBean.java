/*
 * Creates, updates, closes and cancels meter reading cases and their parent cases, stores meter
 * readings through the imports manager, and builds CompositeReadingCaseVO and
 * CompositeYearReadingCaseVO views for callers. Most operations get a new CaseServiceLocal (or an
 * installation, contract, imports or performer service) through a JNDI lookup and leave storage to
 * it. A few methods open JDBC connections themselves for DAO searches and close them in finally
 * blocks. Writes mostly go through updateOrCreateReadingCaseVO, which saves the case and then
 * rebuilds the result with getReadingCaseVO, so those callers get a view reloaded from storage.
 * The only shared state is the container-supplied sessionContext, which supplies the caller's name
 * and marks the transaction rollback-only. Most methods share one error pattern:
 * ConstraintException passes through, EJBException is turned into an ApplicationException by
 * ExceptionParser, and other exceptions are wrapped in EJBException.
 */
package se.melritix.kss.ejb.service.cases.readingcases;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceLocal;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.imports.ImportsDAO;
import se.melritix.kss.ejb.dao.imports.OracleImportsDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerService;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHome;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.CaseAndTimeStampVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;


/**
 * Session bean whose only field is the container-supplied context; every business method gets its
 * collaborating services afresh on each call instead of holding them between calls.
 */
public class ReadingCasesServiceBean implements SessionBean {
    /**
     * Set by the container through setSessionContext. Methods read the caller principal from it
     * for signatures and destroyer names, and call setRollbackOnly on it so that a failing write
     * marks the container transaction for rollback.
     */
    public SessionContext sessionContext;

    /**
     * Looks up the local home under the component's environment name and creates a new
     * CaseServiceLocal on each call, so callers never share a cached instance. Lookup and create
     * failures become unchecked EJBException, which the calling business methods then handle in
     * their EJBException branch.
     */
    private CaseServiceLocal getCaseService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal csHome = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class,
                "java:comp/env/ejb/CaseServiceBeanLocal");
            CaseServiceLocal serviceBean = csHome.create();

            return serviceBean;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Same lookup-and-create pattern as getCaseService, for the contract service. Only
     * getReadingCaseVO uses it, to find the latest installation customer when a case has no
     * customer id.
     */
    private ContractServiceLocal getContractService() {
        try{
            final EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class,
                        "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Creates an InstallationServiceLocal per call. Within one call, updateOrCreateReadingCaseVO
     * creates it lazily and reuses the same instance for both the self-reading update and the
     * customer lookup.
     */
    private InstallationServiceLocal getInstallationService() {
        try{
            final EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationServiceHomeLocal csHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");
            InstallationServiceLocal serviceBean = csHome.create();

            return serviceBean;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Builds and saves a new control reading case for one installation. It fills a
     * CompositeReadingCaseVO by hand and passes it to updateOrCreateReadingCaseVO, which creates
     * the case because no case id is set, then returns the reloaded view. The installation id must
     * be non-empty; the network may be empty, and then the installation is resolved by id alone.
     */
    public CompositeReadingCaseVO createControlReadingCaseForInstallation(InstallationBeanData installationData, String reasonMessage) throws ApplicationException {
        InstallationServiceHomeLocal instHome=null;
        InstallationServiceLocal instBean = null;
        InstCustomerBeanData instCust = null;
        InstallationBeanData installation=null;

        try {

            // Only the empty string is rejected here. A null id fails on the equals call, reaches
            // the generic Exception branch and comes back wrapped in EJBException.
            if (installationData.getIInstallationId().equals("")) {
                throw new ParameterException("Du måste ange anläggningsnummer för att kunna skapa ett kontrollavläsningsärende");
            }

            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // The lookup is done inline rather than through getInstallationService, so a failing
            // lookup raises HomeFactoryException and is reported through the ClientException
            // branch below, not as an EJBException.
            instHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                "java:comp/env/ejb/InstallationServiceBeanLocal");
            instBean = instHome.create();

            // Hämta installation
            if (installationData.getINetwork().equals("")) {
                // A fresh criteria object carries only the id and an empty network, so no other
                // field of the caller's data affects the search.
                installation=new InstallationBeanData();
                installation.setINetwork("");
                installation.setIInstallationId(installationData.getIInstallationId());
                Vector result = instBean.getInstallationByInstallationId(installation);
                // The search must give exactly one match. An unknown id (zero hits) and an id
                // found in several networks both stop here with a ParameterException.
                if (result.size() != 1) {
                    throw new ParameterException("Kontrollavläsningsärendet kunde ej skapas. Det finns flera anläggningar med samma anläggningsid.");
                }
                // The single match replaces the criteria object, which gives the full
                // installation, including its network, for the steps below.
                installation = (InstallationBeanData)result.elementAt(0);
            } else {
                installation = new InstallationBeanData();
                installation.setINetwork(installationData.getINetwork());
                installation.setIInstallationId(installationData.getIInstallationId());
                // With a network known, the id and network address one installation directly, and
                // the returned bean replaces the criteria object.
                installation = instBean.getInstallation(installation);
            }

            //Hämta anläggningskund
            instCust = new InstCustomerBeanData();
            // The installation customer is looked up with the resolved installation's id and
            // network, not the caller's input; its customer id becomes the case's customer.
            instCust.setIcInstallationId(installation.getIInstallationId());
            instCust.setIcNetwork(installation.getINetwork());
            instCust = instBean.getInstCustomer(instCust);

            // Skapa CompositeReadingCaseVO
            CompositeReadingCaseVO composite = new CompositeReadingCaseVO();
            // The composite carries the installation and installation-customer data that
            // updateOrCreateReadingCaseVO and the later view building read from.
            composite.setInstallationData(installation);
            composite.setInstCustomerData(instCust);

            //Skapa ärende
            CaseBeanData caseData = new CaseBeanData();
            // The case gets the current date, case type 36, reason 33 and the caller's reason
            // message as case info. No case id is set, so the later save creates a new case.
            caseData.setIInstallationId(installation.getIInstallationId());
            caseData.setCaseDateTime(KSSUtil.getCurrentDate());
            caseData.setINetwork(installation.getINetwork());
            caseData.setCCustomerId(instCust.getIcCustomerId());
            caseData.setCaseInfo(reasonMessage);
            caseData.setCaseTypeId("36");
            caseData.setCaseReasonId("33");
            composite.setCaseData(caseData);
            // Attaches a new MeterReadingVO so that the save path has a non-null meter reading
            // object to test and read from.
            composite.setMvo(new MeterReadingVO());

            // The return value is the reloaded view from getReadingCaseVO, so the caller sees the
            // case id assigned on creation.
            return updateOrCreateReadingCaseVO(composite);

        } catch (HomeFactoryException hfe) {
            // Lookup failures become a ClientException. The other branches pass
            // ConstraintException through, turn EJBException into an ApplicationException with
            // ExceptionParser, and log and wrap anything else in EJBException.
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".createControlReadingCaseForInstallation()",
                    "KSS",
                    hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true, "EJBException " + ejbe.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean", false, ejbe);
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw (appe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true, "Exception " + ce.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean", false, ce);
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true,this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Only delegates to updateOrCreateYearReadingCase. The body adds nothing, so any difference in
     * transaction behaviour can only come from how the container is configured for this method.
     */
    public CompositeReadingCaseVO updateOrCreateYearReadingCaseInNewTransaction(CompositeReadingCaseVO compVO) throws ApplicationException {
        return updateOrCreateYearReadingCase(compVO);
    }

    /**
     * Update or create a year reading case
     *
     * @param compVO a compositReadingCaseVO
     * @return a compositReadingCaseVO
     * @ejb.interface-method
     */
    public CompositeReadingCaseVO updateOrCreateYearReadingCase(CompositeReadingCaseVO compVO) throws ApplicationException {
        CaseServiceLocal serviceBean = null;
        try{
            // The year case ends up linked to a parent: an existing parent is loaded when
            // parentCaseId is set, and otherwise a new parent is created just below.
            serviceBean = getCaseService();
            CaseBeanData parentCase = null;
            if((compVO.getCaseData().getParentCaseId() != null) && (!compVO.getCaseData().getParentCaseId().equals(""))) {
                parentCase = serviceBean.getCase(compVO.getCaseData().getParentCaseId());
            }
            // A lookup that returns null or a case with a blank id is treated like having no
            // parent. A parentCaseId that finds nothing therefore leads to a new parent, and the
            // link is overwritten.
            if(parentCase == null || parentCase.getCaseId() == null || parentCase.getCaseId().trim().equals("")) {
                parentCase = new CaseBeanData();
                // The new parent gets case type 126 and status 2. getDistrictByInstallation fills
                // its district from the composite's installation before the parent is saved to
                // obtain an id.
                parentCase.setCaseTypeId("126");
                parentCase.setStatusId("2");
                parentCase = serviceBean.getDistrictByInstallation(parentCase, compVO.getInstallationData());
                parentCase = serviceBean.updateOrCreateCase(parentCase);
                // Writing the new parent id onto the child case links the two before the child
                // itself is saved.
                compVO.getCaseData().setParentCaseId(parentCase.getCaseId());
            }

            // The date adjustment applies only to reasons 34 and 33, and only to cases being
            // created (no case id); existing cases keep their date.
            if((compVO.getCaseData().getCaseReasonId() != null) && (compVO.getCaseData().getCaseReasonId().equals("34") || compVO.getCaseData().getCaseReasonId().equals("33"))) {
                if(compVO.getCaseData().getCaseId() == null || compVO.getCaseData().getCaseId().equals("")){
                    Calendar cal = Calendar.getInstance();
                    // Uses the caller's case date string when present and otherwise the current
                    // moment. The time of day of that value is kept, because only whole days are
                    // added.
                    String caseDateString = compVO.getCaseData().getCaseDate();
                    Date caseDate = new Date();
                    if((caseDateString != null) && (!caseDateString.equals(""))) {
                        caseDate = KSSUtil.formatStringToDate(caseDateString);
                    }
                    cal.setTime(caseDate);
                    // maxDayInMonth is the length of the case date's own month. It drives the
                    // shift away from the first and last days: 1 March becomes 2 March, 31 March
                    // (maximum 31) becomes 2 April, 28 February in a non-leap year becomes 2
                    // March, and 15 March stays unchanged.
                    int maxDayInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    //Flyttar ärendedatum bort från månadens första och sista dag
                    if((cal.get(Calendar.DAY_OF_MONTH) == 1)){
                        cal.add(Calendar.DATE, 1);
                    } else if (cal.get(Calendar.DAY_OF_MONTH) == maxDayInMonth){
                        // Adding two days to the last day of a month always lands on the 2nd of
                        // the next month, the same day of month that the first-day branch
                        // produces.
                        cal.add(Calendar.DATE, 2);
                    }
                    // The adjusted date replaces the case date before the save. For reasons other
                    // than 33 and 34, the date the caller set is saved as it is.
                    compVO.getCaseData().setCaseDateTime(cal.getTime());
                }
            }
            // The actual save and reload are delegated. A ConstraintException raised there is
            // caught below, marks the transaction rollback-only and is rethrown.
            compVO = updateOrCreateReadingCaseVO(compVO);
            return compVO;

        } catch (ConstraintException ce) {
            sessionContext.setRollbackOnly();
            throw ce;
        } catch (EJBException ejbe){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true, "EJBException " + ejbe.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean", false, ejbe);
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw (appe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true, "Exception " + ce.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean", false, ce);
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true,this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Saves the case through updateOrCreateReadingCaseVO, then stamps timestamp 440 on the saved
     * case with the given user and today's date. The timestamp bean always carries case type 36,
     * whatever the saved case's type is. Any ApplicationException from either step marks the
     * transaction rollback-only before it is rethrown; other exceptions pass through untouched.
     */
    public CompositeReadingCaseVO updateOrCreateReadingCaseForMrpReadingCaseBatch(CompositeReadingCaseVO compVO, String user) throws ApplicationException {
        try {
            compVO = updateOrCreateReadingCaseVO(compVO);

            TimeStampBeanData tsbd = new TimeStampBeanData();
            tsbd.setCaseId(compVO.getCaseData().getCaseId());
            tsbd.setCaseTypeId("36");

            getCaseService().setTimeStampValue("440",
                    user,
                    KSSUtil.getDateAsString(new Date()),
                    tsbd);

            return compVO;
        } catch(ApplicationException ae) {
            sessionContext.setRollbackOnly();
            throw ae;
        }
    }

    /**
     * Update or create a reading case
     *
     * @param compVO a compositReadingCaseVO
     * @return a compositReadingCaseVO
     * @ejb.interface-method
     */
    public CompositeReadingCaseVO updateOrCreateReadingCaseVO(CompositeReadingCaseVO compVO) throws ApplicationException {

        // Main save path for the create, year and batch methods. It chooses between creation and
        // update, syncs the installation's self-reading flag, fills a missing customer id, saves
        // the case, maintains timestamps and an optional meter reading, and returns a fresh view
        // from getReadingCaseVO rather than the objects it was given.
        CaseBeanData caseData=null;
        ImportsManagerHomeLocal importsManagerHome = null;
        ImportsManagerLocal imBean=null;
        InstallationServiceLocal instBean = null ;
        EJBHomeFactory hFact = null;
        // newFlag records whether the case had no id on entry. The timestamp block below runs only
        // while it stays false.
        boolean newFlag = false;
        try {
            hFact = EJBHomeFactory.getFactory();

            CaseServiceLocal serviceBean = getCaseService();
            caseData=compVO.getCaseData();
            // A null or empty case id means creation: status is forced to 2, and the save below
            // assigns an id.
            if (caseData.getCaseId()==null ||caseData.getCaseId().equals("")){
                //Sätter status
                caseData.setStatusId("2");
                newFlag = true;
            }

            // The self-reading flag is pushed to the installation only when the caller supplied a
            // non-empty value. The installation is reloaded and written back only if its stored
            // value differs, so repeating a save with the same flag causes no installation update.
            if (compVO.getInstallationData()!=null&&(compVO.getInstallationData().getISelfReading()!=null&&!compVO.getInstallationData().getISelfReading().equals(""))){
                InstallationBeanData instData = new InstallationBeanData();
                instData.setIInstallationId(compVO.getInstallationData().getIInstallationId());
                instData.setINetwork(compVO.getInstallationData().getINetwork());
                instBean = getInstallationService();
                instData = instBean.getInstallation(instData);
                //Uppdatera automatisk avläsning på anläggningen
                if (!instData.getISelfReading().equals(compVO.getInstallationData().getISelfReading())){
                    instData.setISelfReading(compVO.getInstallationData().getISelfReading());
                    //anropa uppdateringen av anläggningen
                    instBean.updateOrCreateInstallation(instData);
                }
            }

            //Hämta customerId om tom
            if (compVO.getCaseData().getCCustomerId()==null ||(compVO.getCaseData().getCCustomerId().equals(""))){
                // Reuses the installation service created in the self-reading step when there is
                // one, and otherwise creates it now.
                if(instBean==null){
                  instBean = getInstallationService();
                }
                // The customer comes from the installation-customer record that matches the case's
                // own installation id and network, not the composite's installation data.
                InstCustomerBeanData icCriteria = new InstCustomerBeanData();
                icCriteria.setIcInstallationId(compVO.getCaseData().getIInstallationId());
                icCriteria.setIcNetwork(compVO.getCaseData().getINetwork());
                compVO.getCaseData().setCCustomerId(instBean.getInstCustomer(icCriteria).getIcCustomerId());
            }

            // The case returned here carries the id assigned on creation, and every later step in
            // this method works with it.
            caseData = serviceBean.updateOrCreateCase(caseData);

            // Timestamp handling needs both a timestamp bean and its vector. For a new case
            // (newFlag true) the whole block is skipped.
            if (compVO.getTimeStampBean()!=null&&compVO.getTimeStampBean().getTimeStampVec()!=null){
                if (newFlag==false){
                    serviceBean.updateTimeStamp(compVO.getTimeStampBean());

                    // Sätter tidsstämpel 26 på anläggningens övriga avläsningsärenden
                    TimeStampVO timestamp26 = (TimeStampVO) compVO.getTimeStampBean().getTimeStampMap().get("26");
                    // Timestamp 26 with a non-empty date is copied onto the installation's reading
                    // cases found for the meter reading's read date. The same TimeStampVO is
                    // reused for every match, with its case id and case type overwritten before
                    // each setTimeStampValue call, so after the loop it holds the last matched
                    // case's ids.
                    if((timestamp26 != null) && (!timestamp26.getTimeStampDate().equals(""))) {
                        ConnectionFactory connFty = null;
                        Connection conn = null;
                        // An ArendeDB connection is opened only when timestamp 26 has to be
                        // spread. The inner finally returns it even when the search or a stamp
                        // fails.
                        connFty = ConnectionFactory.getFactory();
                        conn = connFty.getConnection("ArendeDB");

                        OracleTimeStampDAO dao = new OracleTimeStampDAO();
                        dao.setApplication("FOCUS");
                        dao.setUser(sessionContext.getCallerPrincipal().getName());

                        try {
                            // Rows are found by the saved case's installation id and the meter
                            // reading's read date, so getMvo() must be non-null on this path.
                            Vector installationTimestamps = (Vector) dao.searchMeterReadingCaseInfo(caseData.getIInstallationId(), compVO.getMvo().getReadDt(), conn);

                            Iterator i = installationTimestamps.iterator();
                            while(i.hasNext()){
                                CaseAndTimeStampVO cst = (CaseAndTimeStampVO)i.next();
                                // Only case types 182, 5, 181, 4 and 36 receive the timestamp.
                                // Integer.toString gives the text form that the row's case type id
                                // is compared with, for example "182".
                                if(Integer.toString(182).equals(cst.getCaseTypeId()) ||
                                   Integer.toString(5).equals(cst.getCaseTypeId()) ||
                                   Integer.toString(181).equals(cst.getCaseTypeId()) ||
                                   Integer.toString(4).equals(cst.getCaseTypeId()) ||
                                   Integer.toString(36).equals(cst.getCaseTypeId())){
                                    timestamp26.setCaseId(cst.getCaseId());
                                    timestamp26.setCaseTypeId(cst.getCaseTypeId());
                                    serviceBean.setTimeStampValue(timestamp26);
                                }
                            }
                        } finally {
                            //Stänger databaskontakten
                            ConnectionFactory.closeConnection(conn);
                        }
                    }
                }
            }

            //Kontrollerar om det finns värde i mätaravläsning, utan importfil!
            if (compVO.getMvo()!=null&&(compVO.getMvo().getMeterReading()!=null&&!compVO.getMvo().getMeterReading().equals(""))){
                importsManagerHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,
                   "java:comp/env/ejb/ImportsManagerBeanLocal");
                imBean = importsManagerHome.create();
                compVO.getMvo().setInstallationId(caseData.getIInstallationId());
                imBean.saveMeterReading(compVO.getMvo(),true);

                //Sätter ärendets inkomstdatum som startdatum om det är en avläsningsärende
                if (caseData.getCaseTypeId().equals("36")){
                   caseData.setCaseDateTime(compVO.getMvo().getReadDateTime());
                   caseData = serviceBean.updateOrCreateCase(caseData);
                }

                // Timestamp 27 takes the caller's id, signer and date when its date is filled in.
                // Otherwise it is stamped with the caller's principal and the current date, so
                // storing a meter reading here always ends with a call that sets timestamp 27.
                TimeStampVO timeVO = (TimeStampVO) compVO.getTimeStampBean().getTimeStampMap().get("27");
                if ((timeVO.getTimeStampDate()!=null&&!timeVO.getTimeStampDate().equals(""))){
                    serviceBean.setTimeStampValue(timeVO.getTimeStampId(),
                                                  timeVO.getTimeStampSign(),
                                                  timeVO.getTimeStampDate(),
                                                  compVO.getTimeStampBean());
                } else {
                    serviceBean.setTimeStampValue("27",
                                                  sessionContext.getCallerPrincipal().getName(),
                                                  KSSUtil.getCurrentDateAsString(),
                                                  compVO.getTimeStampBean());
                }
            }
            // For any case type other than 36, the case becomes its own parent. This is set on the
            // in-memory object after the last save, and no later updateOrCreateCase call in this
            // method writes it.
            if(!caseData.getCaseTypeId().equals("36")) {
                caseData.setParentCaseId(caseData.getCaseId());
            }

            // Clear time stamp 339
            if(caseData.getCaseTypeId().equals("36")){
                // Case type 36 has timestamp 339 cleared on every save through this method,
                // whether the case was just created or updated.
                serviceBean.clearTimestampsOnCase(caseData.getCaseId(), new String[]{"339"});
            }

            // The returned composite is rebuilt by getReadingCaseVO, so fields the caller set that
            // the services did not store are not carried back.
            compVO = getReadingCaseVO(caseData);
            return compVO;

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".saveCallcenter()",
                    "KSS",
                    hfe);
        } catch (ConstraintException ce) {
            // A ConstraintException marks the transaction rollback-only, so the case save and any
            // timestamp, installation or reading writes already done in the same transaction are
            // undone with it.
            sessionContext.setRollbackOnly();
            throw ce;
        } catch (EJBException ejbe){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true, "EJBException " + ejbe.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean", false, ejbe);
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw (appe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true, "Exception " + ce.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean", false, ce);
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true,this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * getMainYearReadingCaseWithMeterReadings
     *
     * @param data a CaseBeanData
     * @return a CompositeYearReadingCaseVO
     * @ejb.interface-method
     */
     public CompositeYearReadingCaseVO getMainYearReadingCaseWithMeterReadings(CaseBeanData data) throws ApplicationException {
        // The case is loaded with case type 36 as part of the criteria. Meter reading rows are
        // added only when the loaded case is its own parent; otherwise setMeterReadings is not
        // called and the result carries only the case.
        CompositeYearReadingCaseVO composite = new CompositeYearReadingCaseVO();
        CaseBeanData ccData=new CaseBeanData();
        try {
            CaseServiceLocal serviceBean = getCaseService();
            ccData.setCaseId(data.getCaseId());
            ccData.setCaseTypeId("36");
            ccData = serviceBean.getCase(ccData);
            composite.setCaseData(ccData);
            if (ccData.getCaseId().equals(ccData.getParentCaseId())) {
                composite.setMeterReadings(getCaseImportReading(ccData.getCaseId()));
            }

            return composite;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe =ExceptionParser.parse(ejbe);
            throw (appe);
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

     /**
     * saveMeterReading
     *
     * @param meterReadings a Vector with MeterReadingVO's
     * @return a CompositeYearReadingCaseVO
     * @ejb.interface-method
     */
     public CompositeYearReadingCaseVO saveMeterReading(Vector meterReadings, CaseBeanData ccData) throws ApplicationException {

        // Processes a batch of reading rows for a year reading case. Each row may create a control
        // reading case or have its readings saved, is filled with measurand data and the latest
        // annual consumption, and is collected into errorRows; updateYearReadingCase then ends the
        // rows' cases and possibly the parent. A failing save for one row is swallowed; any other
        // failure marks the transaction rollback-only.
        MeterReadingVO mrVO = null;
        Vector errorRows = new Vector();
        ImportsDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        CompositeYearReadingCaseVO compVO = new CompositeYearReadingCaseVO();
        ImportsManagerHomeLocal importsManagerHome = null;
        ImportsManagerLocal imBean=null;
        OracleSearchInstallationDAO instDAO = new OracleSearchInstallationDAO();
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean= null;

        // Holds the external system name of the last row processed, since each row overwrites it.
        // After the loop, an empty or null value, including the one left by an empty batch, falls
        // back to the caller's name.
        String readingSignature = "";

        try{
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                "java:comp/env/ejb/InstallationServiceBeanLocal");
            iBean = iHome.create();

            connFty = ConnectionFactory.getFactory();
            // One InstallationDB connection serves the measurand searches for every row and is
            // closed in the finally block.
            conn = connFty.getConnection("InstallationDB");

            dao = new OracleImportsDAO();
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            for (int i=0; i<meterReadings.size(); i++){
                mrVO = (MeterReadingVO)meterReadings.elementAt(i);
                readingSignature = mrVO.getExternalSystemName();

                //Uppdatera statusar och sparar avläsningar om det finns
                if (mrVO.getStatusId()!=null && !mrVO.getStatusId().equals("3")) {

                    try{

                        //Skapar ett kontrollavläsningsärende och avslutar nuvarande ärende
                        if (mrVO.getCreateControlReading().equals("1")) {
                            InstallationBeanData installation = new InstallationBeanData();
                            installation.setIInstallationId(mrVO.getInstallationId());

                            CompositeReadingCaseVO compositeReadingCaseVO = createControlReadingCaseForInstallation(installation, mrVO.getErrorMsg());
                            mrVO.setCopyCaseId(compositeReadingCaseVO.getCaseData().getCaseId());
                            //Avsluta årsbundna ärenden
                            mrVO.setEndCase(true);
                        } else {

                            //Vid anmärkning ignoreras validering av avläsningen
                            if (mrVO.getErrorMsg()!=null&&!mrVO.getErrorMsg().equals("")){
                                mrVO.setIgnoreValidation("Y");
                                mrVO.setErrorMsgLL("");
                            }
                            // Readings are saved when either the main or the LL reading is filled
                            // in. Only a save that returns normally reaches setEndCase, so only
                            // then is the row marked for ending.
                            if ((mrVO.getMeterReading()!=null&&!mrVO.getMeterReading().equals(""))||
                                (mrVO.getMeterReadingLL()!=null&&!mrVO.getMeterReadingLL().equals(""))){
                                importsManagerHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,
                                    "java:comp/env/ejb/ImportsManagerBeanLocal");
                                imBean = importsManagerHome.create();
                                // If this save throws an ApplicationException, the catch just
                                // below swallows it and the row's case is not ended; the loop then
                                // continues with the next row.
                                imBean.saveMeterReadingWithoutRollback(mrVO);
                                //Avsluta årsbundna ärenden
                                mrVO.setEndCase(true);
                            }
                        }

                    } catch (ApplicationException ce) {
                        //Ignorerar men avslutar inte ärende
                    }
                }

                //Uppdaterar mätpunktsinformation
                instDAO.searchInstMeasurandInfo(mrVO, conn);
                // Every row, saved or not, gets measurand information: first from the installation
                // database search, then from the MeasurandDAO through getMeasurandInfo, which
                // fills the same object in place.
                getMeasurandInfo(mrVO);

                //Hämtar senaste årsförbrukning
                try {
                    // Latest annual consumption is fetched for the main and the LL measurand when
                    // their ids are present. Both lookups sit in one try, so a
                    // DataNotFoundException on the first also skips the second and leaves both
                    // values unset.
                    if((mrVO.getMeasurandId() != null) && (!mrVO.getMeasurandId().equals(""))) {
                        mrVO.setAnnualConsumption(iBean.getLatestAnnualConsumption(mrVO.getMeasurandId()));
                    }
                    if((mrVO.getMeasurandIdLL() != null) && (!mrVO.getMeasurandIdLL().equals(""))) {
                        mrVO.setAnnualConsumptionLL(iBean.getLatestAnnualConsumption(mrVO.getMeasurandIdLL()));
                    }
                } catch(DataNotFoundException oe) {

                }


                // Every row goes into errorRows whatever its outcome, in input order, so the list
                // passed on has one entry per input row.
                errorRows.addElement(mrVO);

            }

            //Använder inloggad användare som signatur om ingen finns
            if(readingSignature == null || readingSignature.equalsIgnoreCase("")) {
                readingSignature = sessionContext.getCallerPrincipal().getName();
            }

            // The factory's default controller for the chosen signature saves actions on
            // installations once per batch, with null as the first argument, after all rows are
            // processed.
            ElegansController elegans = ElegansControllerFactory.getDefaultController(readingSignature);
            elegans.saveActionsOnInstallations(null, readingSignature);

            //Anropar uppdatering av ärenden
            compVO = updateYearReadingCase(errorRows,ccData);

            return compVO;

        } catch (ConstraintException ce) {
            sessionContext.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            // Any failure other than one row's ApplicationException, such as a failing controller
            // call or case update, marks the transaction rollback-only, is logged and is rethrown
            // wrapped in EJBException.
            sessionContext.setRollbackOnly();
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean", false, ce);
            throw new EJBException(ce);
        } finally {
            //Stänger kontakt
            try {
                // The connection is closed here on every path, and close errors are ignored.
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                //damp
            }
        }
     }

    /**
    * updateYearReadingCase
    *
    * @param errorRows a Vector with MeterReadingVO's
    * @return a CompositeYearReadingCaseVO
    * @ejb.interface-method
     */
    public CompositeYearReadingCaseVO updateYearReadingCase(Vector errorRows, CaseBeanData caseData) throws ApplicationException {

       // Ends the cases of rows marked by saveMeterReading and returns all rows, in order, with
       // caseData. caseData is replaced by the closeParentCase result when the parent was checked.
       MeterReadingVO mrVO = null;
       Vector newmeterReadings = new Vector();
       CaseBeanData ccData = null;
       TimeStampBeanData tsData = null;
       boolean endAllFlag = false;
       CompositeYearReadingCaseVO compVO = new CompositeYearReadingCaseVO();

       try{

            // Short date style of the Swedish locale, used for the date text of timestamp 25.
            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv","SE"));
            CaseServiceLocal serviceBean = getCaseService();

            // With a null or empty row list, nothing is ended and the result holds an empty
            // reading list and the caseData passed in.
            if (errorRows!=null&&errorRows.size()>0){
                for (int i=0; i<errorRows.size(); i++){
                    mrVO = (MeterReadingVO) errorRows.elementAt(i);
                    // A row's case is ended only when it has a case id and isEndCase is true. The
                    // case is reloaded, given the row's copy case id and status 3, saved, and
                    // stamped with timestamp 25 signed by the caller; the row's own status is also
                    // set to 3 so the returned list shows it.
                    if((mrVO.getCaseId() != null) && (!mrVO.getCaseId().equals(""))){
                        if (mrVO.isEndCase()){
                                ccData = new CaseBeanData();
                                ccData.setCaseId(mrVO.getCaseId());
                                ccData = serviceBean.getCase(ccData);

                                ccData.setCopyCaseId(mrVO.getCopyCaseId());
                                ccData.setStatusId("3");
                                mrVO.setStatusId("3");
                                ccData = serviceBean.updateOrCreateCase(ccData);
                                tsData = new TimeStampBeanData();
                                tsData.setCaseId(mrVO.getCaseId());
                                tsData.setCaseTypeId("36");
                                serviceBean.setTimeStampValue("25", sessionContext.getCallerPrincipal().getName(), f.format(new Date()),tsData);
                            // endAllFlag becomes true as soon as any one row's case is ended; it
                            // does not require every row to be ended.
                            endAllFlag = true;
                        }
                    }
                    //Återskapar listan för att skicka tillbaka till formuläret
                    newmeterReadings.add(mrVO);

                }

                // The parent is examined only when caseData names a parent and at least one case
                // was ended in this call. closeParentCase then decides whether its sub-cases all
                // allow it to be ended.
                if (caseData!=null&&(caseData.getParentCaseId()!=null&&!caseData.getParentCaseId().equals(""))&&endAllFlag){
                    caseData = closeParentCase(caseData);
                }

            }

         compVO.setMeterReadings(newmeterReadings);
         compVO.setCaseData(caseData);
         return compVO;

       } catch (ConstraintException ce) {
           sessionContext.setRollbackOnly();
           throw ce;
       } catch (Exception ce) {
           sessionContext.setRollbackOnly();
           BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean", false, ce);
           throw new EJBException(ce);
       }

    }

    /**
     * closeParentCase
     *
     * @param data a CaseBeanData
     * @return a CaseBeanData
     * @ejb.interface-method
     */
    public CaseBeanData closeParentCase(CaseBeanData data) throws ApplicationException {
        // Ends the parent of data when the sub-cases checked all have status 3. The cases sharing
        // data's parentCaseId are searched, each one's status is read through its entity bean, and
        // any non-null status other than 3 keeps the parent open. A null status does not block,
        // because the check only compares non-null values.
        CaseLocalHome cHome = null;
        CaseLocal cBean=null;
        boolean allended = true;
        CaseBeanData tmp = new CaseBeanData();
        EJBHomeFactory hFact = null;
        try {
            CaseServiceLocal serviceBean = getCaseService();
            hFact = EJBHomeFactory.getFactory();
            tmp.setParentCaseId(data.getParentCaseId());
            // tmp first carries only the parent id as search criteria. It is then reused for each
            // result row and finally for the parent itself.
            Vector res = (Vector)serviceBean.searchCase(tmp);
            CasePK pk = null;
            for (int i=1; i<res.size();i++){
                tmp=(CaseBeanData)res.elementAt(i);
                // The case entity home is looked up once per row inside the loop. Each row's
                // status comes from the entity found by its primary key, not from the search
                // result.
                cHome = (CaseLocalHome)hFact.lookUpLocalHome(CaseLocalHome.class,
                        "java:comp/env/ejb/CaseBeanLocal");
                pk = new CasePK(tmp.getCaseId());
                cBean = cHome.findByPrimaryKey(pk);
                if (cBean.getStatusId()!=null&&!cBean.getStatusId().equals("3")){
                    allended = false;
                }
            }
            // When nothing blocked, the parent is reloaded by id, set to status 3, saved, and
            // stamped with timestamp 25 using the parent's own case type, a fixed signature and
            // today's date in Swedish short style.
            if (allended){
                tmp = new CaseBeanData();
                tmp.setCaseId(data.getParentCaseId());


                tmp = serviceBean.getCase(tmp);
                tmp.setStatusId("3");
                tmp = serviceBean.updateOrCreateCase(tmp);


                TimeStampBeanData tsbd = new TimeStampBeanData();
                tsbd.setCaseId(tmp.getCaseId());
                tsbd.setCaseTypeId(tmp.getCaseTypeId());

                DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv","SE"));

                serviceBean.setTimeStampValue("25", "Focus", f.format(new Date()), tsbd);
            } else {
                // If some checked sub-case is still open, the parent is left unchanged and the
                // result of getCase for data is returned instead.
                tmp = serviceBean.getCase(data);
            }
            return tmp;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".metodXXXXX()",
                    "KSS",
                    hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe =ExceptionParser.parse(ejbe);
            throw (appe);
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * getTimeStamp
     *
     * @param data a TimeStampBeanData
     * @return a TimeStampBeanData
     * @ejb.interface-method
     */
    public TimeStampBeanData getTimeStamp(TimeStampBeanData data) throws ApplicationException {
        // Thin wrapper over the case service's getTimeStamp that applies this bean's error
        // translation. The new TimeStampBeanData set up front is replaced by the service's result
        // when the call returns.
        TimeStampBeanData time = new TimeStampBeanData();
        try {
            CaseServiceLocal serviceBean = getCaseService();
            time = serviceBean.getTimeStamp(data);

            return time;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe =ExceptionParser.parse(ejbe);
            throw (appe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",false,this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
    * getCaseImportReading
    *
    * @param parentCaseId a String
    * @return a Vector with MeterReadingVO's
    * @ejb.interface-method
     */
    public Vector getCaseImportReading(String parentCaseId) throws ApplicationException {
        // Builds one MeterReadingVO per sub-case of the given parent, in the order given by the
        // "installation_id;desc" sort, and fills each with measurand data and the latest annual
        // consumption. Both opened connections are closed in finally, each in its own try, so one
        // failing close does not stop the other.
        ImportsDAO dao = null;
        ConnectionFactory connFty = null;
        Connection arende_conn = null;
        Connection inst_conn = null;
        Vector meterReadings= new Vector();
        Vector caseVec=null;
        MeterReadingVO meterReadingVO=null;
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean= null;
        EJBHomeFactory hFact = null;

        CaseBeanData ccData=new CaseBeanData();
        OracleSearchInstallationDAO instDAO = new OracleSearchInstallationDAO();

        try{

            hFact = EJBHomeFactory.getFactory();
            iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                "java:comp/env/ejb/InstallationServiceBeanLocal");
            iBean = iHome.create();

            connFty = ConnectionFactory.getFactory();
            arende_conn = connFty.getConnection("ArendeDB");
            inst_conn = connFty.getConnection("InstallationDB");

            dao = new OracleImportsDAO();
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            //Hämtar ärende
            CaseServiceLocal serviceBean = getCaseService();
            ccData.setParentCaseId(parentCaseId);

            // The sort key string goes straight to the case service's search. A result row whose
            // case id equals its parent id is skipped below, so the main case itself never becomes
            // a reading row.
            caseVec = (Vector)serviceBean.searchCase(ccData, "installation_id;desc");

            if (caseVec!=null&&caseVec.size()>0){
                for (int i=0; i<caseVec.size(); i++){
                    ccData=(CaseBeanData)caseVec.elementAt(i);
                    //Hoppar över huvudärendet
                    if (!ccData.getCaseId().equals(ccData.getParentCaseId())) {
                        // Each row starts with the sub-case's installation, id, status and copy
                        // case id. When a copy case exists, that case's info text becomes the
                        // row's error message, and the sub-case's own info becomes the copy case
                        // info.
                        MeterReadingVO mrVO=new MeterReadingVO();
                        mrVO.setInstallationId(ccData.getIInstallationId());
                        mrVO.setCaseId(ccData.getCaseId());
                        mrVO.setStatusId(ccData.getStatusId());
                        mrVO.setCopyCaseId(ccData.getCopyCaseId());
                        if (!mrVO.getCopyCaseId().equals("")){
                            CaseBeanData data = serviceBean.getCase(mrVO.getCopyCaseId());
                            mrVO.setErrorMsg(data.getCaseInfo());
                        }
                        mrVO.setCopyCaseInfo(ccData.getCaseInfo());
                        // Installation-side measurand data is filled for each row during this
                        // first pass over the search result.
                        instDAO.searchInstMeasurandInfo(mrVO, inst_conn);
                        meterReadings.add(mrVO);
                    }
                }
            }


            //Hämtar mätpunktsinformation och senaste årsförbrukning
            for (int i=0; i<meterReadings.size(); i++){
                // A second pass adds MeasurandDAO data and the latest annual consumption. As in
                // saveMeterReading, a DataNotFoundException for the main measurand also skips the
                // LL lookup for that row, but not for later rows.
                meterReadingVO = (MeterReadingVO)meterReadings.elementAt(i);
                getMeasurandInfo(meterReadingVO);

                try {
                    if((meterReadingVO.getMeasurandId() != null) && (!meterReadingVO.getMeasurandId().equals(""))) {
                        meterReadingVO.setAnnualConsumption(iBean.getLatestAnnualConsumption(meterReadingVO.getMeasurandId()));
                    }
                    if((meterReadingVO.getMeasurandIdLL() != null) && (!meterReadingVO.getMeasurandIdLL().equals(""))) {
                        meterReadingVO.setAnnualConsumptionLL(iBean.getLatestAnnualConsumption(meterReadingVO.getMeasurandIdLL()));
                    }
                }catch(DataNotFoundException oe) {
                    // Do nothing
                }



            }
            return meterReadings;

         } catch (ConnectionFactoryException ce) {
             // Only connection failures become a ClientException; other exceptions are logged at
             // debug level and wrapped in EJBException.
             throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
                     "Databasfel",
                     this.getClass().getName() + ".searchInstallationCustomer()",
                     "Anläggningsdatabasen",
                     ce);
         } catch (Exception ce) {
             BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",false,this.getClass().getName() + ": " + ce.getMessage());
             throw new EJBException(ce);
        } finally {
            //Stänger kontakt
            try {
                if (arende_conn != null) {
                    arende_conn.close();
                }
            } catch (Exception e) {
                //damp
            }
            //Stänger kontakt
            try {
                if (inst_conn != null) {
                    inst_conn.close();
                }
            } catch (Exception e) {
                //damp
            }
        }
    }


    /**
    * getMeasurandInfo
    *
    * @param mrvo a MeterReadingVO
    * @ejb.interface-method
     */
    public void getMeasurandInfo(MeterReadingVO mrvo) throws Exception {
        // Fills the measurand fields of mrvo in place, using a MeasurandDAO obtained from
        // SimpleContainer and tagged with the caller's name. An ApplicationException from the DAO
        // is replaced by a new ApplicationException built from its toString text, so the original
        // exception object is not attached. Any other exception is wrapped in EJBException.
        MeasurandDAO dao=null;
        try{

            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.getMeasurand(mrvo);

        } catch(ApplicationException ex) {
            throw new ApplicationException(ex.toString());
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",false,this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

     /**
     * destroyControlReadingCase tar bort ett ärende
     *
     * @param data an CaseBeanData
     * @return a CompositeReadingCaseVO
     * @ejb.interface-method
     */
    public CompositeReadingCaseVO destroyControlReadingCase(CaseBeanData data) throws ApplicationException {
        // Cancels a case by setting status 4, with the caller and today's date recorded as
        // destroyer. The stored case info is overwritten by a note naming the date and the caller.
        // Unlike destroyYearReadingCaseWComment, it neither calls destroyCase nor touches
        // sub-cases or work orders.
        String user = null;
        String caseInfo = "";
        try{
            CaseServiceLocal serviceBean = getCaseService();

            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv","SE"));
            user = sessionContext.getCallerPrincipal().getName();

            // data is replaced by the stored case, so from the caller's object only what getCase
            // needs to find the case has any effect; other changed fields are discarded.
            data = serviceBean.getCase(data);
            caseInfo = "Ärendet makulerat datum: " + f.format(new Date()) + " av: " + user + ". ";
            data.setCaseInfo(caseInfo);

            data.setStatusId("4");
            data.setDestroyUserDate(f.format(new Date()));
            data.setDestroyUserName(user);

            serviceBean.updateOrCreateCase(data);

            // The view is built from the updated data object, and getReadingCaseVO reloads the
            // case from storage.
            return getReadingCaseVO(data);

        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe =ExceptionParser.parse(ejbe);
            throw (appe);
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * destroyYearReadingCaseWComment tar bort ett ärende
     *
     * @param data an CaseBeanData
     * @return a CompositeReadingCaseVO
     * @ejb.interface-method
     */
     public CompositeReadingCaseVO destroyYearReadingCaseWComment(CaseBeanData data, String comment) throws ApplicationException {
        // Cancels a year reading case. The comment is added to the stored info, the case gets
        // status 4 with destroyer name and date, and it is saved, reloaded and passed to
        // destroyCase. The sub-case found by parent id gets the same info and cancellation fields
        // when one is returned, and sendWorkOrder finally sends the case's open work order.
        String user = null;
        String caseInfo = "";
        try{
            CaseServiceLocal serviceBean = getCaseService();
            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv","SE"));
            user = sessionContext.getCallerPrincipal().getName();
            data = serviceBean.getCase(data);
            // The comment is appended after a space. Example: stored info "A" and comment "B" give
            // "A B"; empty stored info gives just "B".
            if(!("".equals(data.getCaseInfo()))) {
                caseInfo = data.getCaseInfo() + " ";
            }
            caseInfo = caseInfo + comment;
            data.setCaseInfo(caseInfo);
            data.setStatusId("4");
            data.setDestroyUserDate(f.format(new Date()));
            data.setDestroyUserName(user);
            serviceBean.updateOrCreateCase(data);

            // The case is reloaded by id after the save, so destroyCase receives the stored state
            // including status 4.
            CaseBeanData caseDestroy = serviceBean.getCase(data.getCaseId());
            serviceBean.destroyCase(caseDestroy);

            // Only the single sub-case returned by getCaseByParentCaseId is handled. An empty case
            // id on the result skips the block.
            CaseBeanData wo = new CaseBeanData();
            wo.setParentCaseId(caseDestroy.getCaseId());
            wo = serviceBean.getCaseByParentCaseId(wo);

            if (!wo.getCaseId().equals("")){
                wo.setCaseInfo(caseInfo);
                wo.setStatusId("4");
                wo.setDestroyUserDate(f.format(new Date()));
                wo.setDestroyUserName(user);
                serviceBean.updateOrCreateCase(wo);
            }

            // sendWorkOrder looks among data's sub-cases for one of type 60 whose status is not 3
            // and sends it; nothing is sent when there is none.
            sendWorkOrder(data);


            return getReadingCaseVO(data);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe =ExceptionParser.parse(ejbe);
            throw (appe);
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
     }

    /**
     * destroyYearReadingCase tar bort ett ärende
     *
     * @param data an CaseBeanData
     * @return a CompositeReadingCaseVO
     * @ejb.interface-method
     */
     public CompositeReadingCaseVO destroyYearReadingCase(CaseBeanData data) throws ApplicationException {

         // Builds the standard cancellation note from today's date and the caller's name and
         // delegates, so the result equals calling destroyYearReadingCaseWComment with that note.
         DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv","SE"));
         String user = sessionContext.getCallerPrincipal().getName();
         String comment = "Ärendet makulerat datum: " + f.format(new Date()) + " av: " + user + ". ";
         return destroyYearReadingCaseWComment(data, comment);
     }

     /**
     *
     * getMeterReading
     *
     * @param readComposite a CompositeReadingCaseVO
     * @return a CompositeReadingCaseVO
     * @ejb.interface-method
     */
     public CompositeReadingCaseVO getMeterReading(CompositeReadingCaseVO readComposite) throws ApplicationException {

    	 // Adds the installation's latest meter reading as mvoOld, together with the annual
    	 // consumption of its main and LL measurands. This happens only when the installation data
    	 // has a non-empty network; otherwise readComposite is returned untouched.
    	 EJBHomeFactory hFact = null;
          InstallationServiceHomeLocal iHome = null;
          InstallationServiceLocal iBean= null;

         try {

           hFact = EJBHomeFactory.getFactory();
           if (readComposite.getInstallationData().getINetwork()!=null&&!readComposite.getInstallationData().getINetwork().equals("")){
              iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                             "java:comp/env/ejb/InstallationServiceBeanLocal");
              iBean = iHome.create();

              try {
            	  // A missing previous reading gives an empty MeterReadingVO rather than an
            	  // exception, so the consumption step below still has an object to read.
            	  readComposite.setMvoOld(iBean.getMeterReading(readComposite.getInstallationData()));
              } catch(DataNotFoundException dnfe) {
            	  readComposite.setMvoOld(new MeterReadingVO());
              }

              try {
            	  // Both consumption lookups share one try, so a DataNotFoundException for the
            	  // main measurand leaves both annual consumption values unset.
            	  if((readComposite.getMvoOld().getMeasurandId() != null) && (!readComposite.getMvoOld().getMeasurandId().equals("")))  {
            		  readComposite.getMvoOld().setAnnualConsumption(iBean.getLatestAnnualConsumption(readComposite.getMvoOld().getMeasurandId()));
            	  }
            	  if((readComposite.getMvoOld().getMeasurandIdLL() != null) && (!readComposite.getMvoOld().getMeasurandIdLL().equals(""))) {
            		  readComposite.getMvoOld().setAnnualConsumptionLL(iBean.getLatestAnnualConsumption(readComposite.getMvoOld().getMeasurandIdLL()));
            	  }
              }catch(DataNotFoundException dnfe) {

              }
           }
             return readComposite;
         } catch(ApplicationException ae) {
             throw ae;
         } catch (EJBException ejbe) {
            ApplicationException appe =ExceptionParser.parse(ejbe);
            throw (appe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",false,this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
     }

    /**
     * getReadingCaseVO
     *
     * @param caseData an CaseBeanData
     * @return a CompositeReadingCaseVO
     * @ejb.interface-method
     */
     public CompositeReadingCaseVO getReadingCaseVO(CaseBeanData caseData) throws ApplicationException {

        // Assembles the full reading-case view: stored case, installation, customer with its first
        // "HA" address, previous meter reading, installation customer and timestamps. A case id or
        // a parent case id must be non-empty.
        CustomerBeanData cusData=new CustomerBeanData();
        CompositeReadingCaseVO readComposite=null;
        InstCustomerBeanData instCusData = new InstCustomerBeanData();
        TimeStampBeanData timeData = new TimeStampBeanData();
        InstallationBeanData instData = new InstallationBeanData();
        EJBHomeFactory hFact = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            CaseServiceLocal serviceBean = getCaseService();


            // An empty case id together with an empty parent id is rejected with a LogicException.
            // Otherwise the case service's getCase resolves the case from the data given.
            if (caseData.getCaseId().equals("")&&caseData.getParentCaseId().equals("")){
                throw new LogicException("Ärendenummer måste anges.");
           }

           //Hämtar CompositeRead från Case, Customer, Installation..
           readComposite = new CompositeReadingCaseVO();
           caseData = serviceBean.getCase(caseData);
           readComposite.setCaseData(caseData);

            //Installation
           if (!caseData.getIInstallationId().equals("")&&!caseData.getINetwork().equals("")){
                instData.setIInstallationId(caseData.getIInstallationId());
                instData.setINetwork(caseData.getINetwork());
                readComposite.setInstallationData(serviceBean.getInstallation(instData));
           } else {
               readComposite.setInstallationData(instData);
           }

            // When the case has a customer id, that customer's addresses are loaded and the first
            // one of type "HA" becomes the address bean. If none has that type, no address is set.
            if (!caseData.getCCustomerId().equals("")){
                cusData.setCCustomerId(caseData.getCCustomerId());
                CompositeCustomerVO customerComposite = serviceBean.getCustomerAddresses(cusData);
                readComposite.setCompositeCustomerVO(customerComposite);
                Vector addresses = customerComposite.getAddresses();
                AddressBeanData tmp=null;
                if (addresses!=null){
                    for (int i=0; i<addresses.size();i++){
                        tmp = (AddressBeanData)addresses.elementAt(i);
                        if (tmp.getAAddressType().equals("HA")){
                            readComposite.setAddressBean(tmp);
                            break;
                        }
                    }
                }
                readComposite.setCustomerData(customerComposite.getCustomerBeanData());
            } else {
            	//Hämtar ett customerId från anläggningen
                if ((!caseData.getIInstallationId().equals(""))&&(!caseData.getINetwork().equals(""))){
                    // Without a customer id on the case, the latest installation customer of the
                    // case's installation supplies one. The cusData criteria object, holding only
                    // that id, is then stored as customer data, whereas the branch above stores
                    // the loaded customer.
                    InstCustomerBeanData instCustomer = getContractService().findLatestInstCustomerByInstallation(caseData.getIInstallationId(),
                                    caseData.getINetwork());
                    cusData.setCCustomerId(instCustomer.getIcCustomerId());
                    CompositeCustomerVO customerComposite = serviceBean.getCustomerAddresses(cusData);
                    readComposite.setCompositeCustomerVO(customerComposite);
                    Vector addresses = customerComposite.getAddresses();
                    AddressBeanData tmp=null;
                    if (addresses!=null){
                        for (int i=0; i<addresses.size();i++){
                            tmp = (AddressBeanData)addresses.elementAt(i);
                            if (tmp.getAAddressType().equals("HA")){
                                readComposite.setAddressBean(tmp);
                                break;
                            }
                        }
                    }
                }
               readComposite.setCustomerData(cusData);
            }

            //Här söker vi efter senaste avläsningar
             if (readComposite.getInstallationData().getIInstallationId()!=null
                 &&!readComposite.getInstallationData().getIInstallationId().equals("")
                 &&readComposite.getInstallationData().getINetwork()!=null
                 &&!readComposite.getInstallationData().getINetwork().equals("")){
                // Previous readings need both installation id and network; getMeterReading checks
                // the network again itself.
                readComposite = getMeterReading(readComposite);
            }

            instCusData.setIcInstallationId(readComposite.getInstallationData().getIInstallationId());
            instCusData.setIcNetwork(readComposite.getInstallationData().getINetwork());
            // The installation customer is looked up only when both keys are present. Otherwise
            // the criteria object is stored with whatever keys it has.
            if (instCusData.getIcInstallationId()!=null&&!instCusData.getIcInstallationId().equals("")
                     &&instCusData.getIcNetwork()!=null&&!instCusData.getIcNetwork().equals("")){
                 instCusData = serviceBean.getInstCustomer(instCusData);
            }
            readComposite.setInstCustomerData(instCusData);


            //Hämtar tidsstämplar
            timeData.setCaseId(caseData.getCaseId());
            timeData.setCaseTypeId(caseData.getCaseTypeId());
            // Timestamps are read for the loaded case's id and type, so the caller gets the stored
            // stamps, including any written during a preceding save.
            readComposite.setTimeStampBean(getTimeStamp(timeData));

            return readComposite;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe){
            ApplicationException appe =ExceptionParser.parse(ejbe);
            throw (appe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",false,this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
     }

     /** Path 1 input: anl.nr
     *
     * searchInstallation
     *
     * @param readComposite a CompositeReadingCaseVO
     * @return a Collection with CompositeReadingCaseVO
     * @ejb.interface-method
     */
     public Collection searchInstallation(CompositeReadingCaseVO readComposite) throws ApplicationException {

         // Searches by installation id among active installation-customer links. Exactly one hit
         // fills readComposite with installation, installation customer, the optional case,
         // customer and first "HA" address, previous reading and timestamps, and returns it as a
         // one-element Vector. No hit throws a ParameterException. Several hits return the search
         // Vector of CompositeInstCustomerVO unchanged.
         Connection conn_cus = null;
         Connection conn_inst = null;
         Vector instCustVec = new Vector();
         InstallationBeanData instData=null;
         CompositeInstCustomerVO instcustVO=null;
         BaseSearchInstCustDAO ccdao = null;
         CustomerBeanData custData = new CustomerBeanData();
        try{

            CaseServiceLocal serviceBean = getCaseService();

            ConnectionFactory connFty = ConnectionFactory.getFactory();
            // The DAO comes from a named factory and supplies the name of the customer database
            // itself; the installation connection always uses InstallationDB.
            FocusDAOFactory fact = FocusDAOFactory.getInstance("SEARCH_INST_CUST_DAO_FACTORY");
            ccdao = (BaseSearchInstCustDAO)fact.getDAO();
            conn_cus = connFty.getConnection(ccdao.getCustomerDBName());
            conn_inst = connFty.getConnection("InstallationDB");

            // The id check runs only after both connections are open; the finally block closes
            // them either way.
            if (readComposite.getInstallationData().getIInstallationId()==null
                ||readComposite.getInstallationData().getIInstallationId().equals("")){
                throw new ParameterException("Du måste ange ett anläggningsnummer.");
            }

            instCustVec=(Vector)ccdao.searchInstallationCustomer(readComposite.getInstallationData(),"active",conn_inst,conn_cus);

            if (instCustVec!=null&&instCustVec.size()==1) {
                instcustVO=(CompositeInstCustomerVO)instCustVec.elementAt(0);
                instData = instcustVO.getInstallationBeanData();
                readComposite.setInstallationData(instData);
                readComposite.setInstCustomerData(instcustVO.getInstCustomerBeanData());

                // When the input carries a case id, the stored case replaces the caller's case
                // data; otherwise the caller's case data stays.
                if (readComposite.getCaseData().getCaseId()!=null&&!readComposite.getCaseData().getCaseId().equals("")){
                    readComposite.setCaseData(serviceBean.getCase(readComposite.getCaseData()));
                }

                //Hämtar kund
                if (!instcustVO.getCustomerBeanData().getCCustomerId().equals("")){
                    custData.setCCustomerId(instcustVO.getCustomerBeanData().getCCustomerId());
                    CompositeCustomerVO customerComposite = serviceBean.getCustomerAddresses(custData);
                    Vector addresses = customerComposite.getAddresses();
                    AddressBeanData tmp=null;
                    if (addresses!=null){
                        for (int i=0; i<addresses.size();i++){
                            tmp = (AddressBeanData)addresses.elementAt(i);
                            if (tmp.getAAddressType().equals("HA")){
                                readComposite.setAddressBean(tmp);
                                break;
                            }
                        }
                    }
                    readComposite.setCustomerData(customerComposite.getCustomerBeanData());
                }

                // The previous reading is added only when the found installation has a network.
                if (readComposite.getInstallationData().getINetwork()!=null&&!readComposite.getInstallationData().getINetwork().equals("")){
                    readComposite = getMeterReading(readComposite);
                }

                TimeStampBeanData timeData = new TimeStampBeanData();
                timeData.setCaseId(readComposite.getCaseData().getCaseId());
                timeData.setCaseTypeId(readComposite.getCaseData().getCaseTypeId());
                if (timeData.getCaseId()!=null&&!timeData.getCaseId().equals("")){
                    readComposite.setTimeStampBean(getTimeStamp(timeData));
                }
                // The result Vector is rebuilt to hold only the filled readComposite, replacing
                // the search hit.
                instCustVec = new Vector();
                instCustVec.add(readComposite);
            } else if (instCustVec==null||instCustVec.size()<1){
            	instCustVec = new Vector();
                instCustVec.add(readComposite);
                throw new ParameterException("Det finns ingen anläggning med detta anläggningsid.");
            }

            return instCustVec;

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
            "Databasfel",
            this.getClass().getName() + ".searchInstallationCustomer()",
            "Anläggningsdatabasen",
            cfe);
        } catch (ConstraintException ae) {
		   throw ae;
        } catch (EJBException ejbe) {
           ApplicationException appe =ExceptionParser.parse(ejbe);
           throw (appe);
        } catch (Exception ce) {
           BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",false,this.getClass().getName() + ": " + ce.getMessage());
           throw new EJBException(ce);
        } finally {
           try{
               if (conn_inst != null) {
                  conn_inst.close();
                }
            }catch (Exception e){
                //Damp
            }
            try{
               if (conn_cus != null) {
                  conn_cus.close();
                }
            }catch (Exception e){
                //Damp
            }
        }
    }

    /** Path 2 input: mätarnr
     *
     * searchMeter
     *
     * @param readComposite a CompositeReadingCaseVO
     * @return a CompositeReadingCaseVO
     * @ejb.interface-method
     */
    public CompositeReadingCaseVO searchMeter(CompositeReadingCaseVO readComposite) throws ApplicationException {

        // Searches by meter number. The first installation carrying the meter is used even when
        // several match, and readComposite is filled like the single-hit case of
        // searchInstallation. getMvo() and getCaseData() must be non-null; an empty meter number
        // or no matching installation ends in a ParameterException.
        Vector instMeterVec = new Vector();
        Connection conn_inst = null;
        SearchInstallationDAO ccdao = new OracleSearchInstallationDAO();
        InstCustomerBeanData instCusData = new InstCustomerBeanData();
        CustomerBeanData custData = new CustomerBeanData();
        InstMeterBeanData instmeter = new InstMeterBeanData();
        InstallationBeanData instData=new InstallationBeanData();

        try{

            CaseServiceLocal serviceBean = getCaseService();

            ConnectionFactory connFty = ConnectionFactory.getFactory();

            conn_inst = connFty.getConnection("InstallationDB");

            if (readComposite.getMvo().getMeterNo()==null
                    ||readComposite.getMvo().getMeterNo().equals("")){
               throw new ParameterException("Du måste ange ett mätarnummer.");
            }

            instmeter.setImMeterNo(readComposite.getMvo().getMeterNo());
            // The criteria hold only the meter number. The DAO gets the InstallationDB connection,
            // which the finally block closes.
            instMeterVec = (Vector)ccdao.searchInstMeters(instmeter,conn_inst);

            if (instMeterVec==null||instMeterVec.size()<1){
                throw new ParameterException("Det finns ingen anläggning med detta mätarnr.");
            }


           instmeter = (InstMeterBeanData)instMeterVec.elementAt(0);
           instData.setIInstallationId(instmeter.getImInstallationId());
           instData.setINetwork(instmeter.getImNetwork());

           // Installation id and network from the first meter row are expanded into full
           // installation data by the case service.
           instData = serviceBean.getInstallation(instData);
           readComposite.setInstallationData(instData);

          instCusData.setIcInstallationId(instData.getIInstallationId());
          instCusData.setIcNetwork(instData.getINetwork());
          if (instCusData.getIcInstallationId()!=null&&!instCusData.getIcInstallationId().equals("")
                   &&instCusData.getIcNetwork()!=null&&!instCusData.getIcNetwork().equals("")){
               instCusData = serviceBean.getInstCustomer(instCusData);
          }
          readComposite.setInstCustomerData(instCusData);

            //Hämtar kund
            if (!instCusData.getIcCustomerId().equals("")){
                custData.setCCustomerId(instCusData.getIcCustomerId());
                CompositeCustomerVO customerComposite = serviceBean.getCustomerAddresses(custData);
                Vector addresses = customerComposite.getAddresses();
                AddressBeanData tmp=null;
                if (addresses!=null){
                    for (int i=0; i<addresses.size();i++){
                        tmp = (AddressBeanData)addresses.elementAt(i);
                        if (tmp.getAAddressType().equals("HA")){
                            readComposite.setAddressBean(tmp);
                            break;
                        }
                    }
                }
                readComposite.setCustomerData(customerComposite.getCustomerBeanData());
            }

            if (readComposite.getInstallationData().getINetwork()!=null&&!readComposite.getInstallationData().getINetwork().equals("")){
                readComposite = getMeterReading(readComposite);
            }

           TimeStampBeanData timeData = new TimeStampBeanData();
           timeData.setCaseId(readComposite.getCaseData().getCaseId());
           timeData.setCaseTypeId(readComposite.getCaseData().getCaseTypeId());
           // Timestamps are loaded only when the input case data has a case id.
           if (timeData.getCaseId()!=null&&!timeData.getCaseId().equals("")){
               readComposite.setTimeStampBean(getTimeStamp(timeData));
           }

           return readComposite;

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
            "Databasfel",
            this.getClass().getName() + ".searchInstallationCustomer()",
            "Anläggningsdatabasen",
            cfe);
        } catch (ConstraintException ae) {
		  throw ae;
        } catch (EJBException ejbe) {
           ApplicationException appe =ExceptionParser.parse(ejbe);
           throw (appe);
        } catch (Exception ce) {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",false,this.getClass().getName() + ": " + ce.getMessage());
          throw new EJBException(ce);
        } finally {
           //Stänger connection
           try{
               if (conn_inst != null) {
                  conn_inst.close();
               }
           }catch (Exception e){
                //Damp
           }
        }
    }

    /**
     *
     * Avslutar avläsningsärende
     * closeReadingCase
     *
     * @param data a CaseBeanData
     * @param timData a TimeStampBeanData
     * @ejb.interface-method
     */
    public void closeReadingCase(CaseBeanData data, TimeStampBeanData timData) throws ApplicationException {
        // Sets the case to status 3, saves it and stamps timestamp 25 on it. For case type 36, the
        // master sub-case from the case performer service also gets timestamp 25 signed by the
        // caller, and the case's own stamp is signed by timestamp 27's signer from timData when
        // one is present. In every other situation a fixed signature is used.
        HashMap timeMap = null;
        try{
            CaseServiceLocal serviceBean = getCaseService();
            data.setStatusId("3");
            serviceBean.updateOrCreateCase(data);

            TimeStampBeanData tsbd = new TimeStampBeanData();
            tsbd.setCaseId(data.getCaseId());
            tsbd.setCaseTypeId(data.getCaseTypeId());

            // Only case type 36 reads timData; for other types timData is never touched.
            if (data.getCaseTypeId() != null && data.getCaseTypeId().equals("36")) {

               if (timData.getTimeStampMap() != null) {
                   timeMap = timData.getTimeStampMap();
               }

                // Any failure while finding or stamping the master sub-case is only logged, so it
                // does not stop the reading case from being closed.
                try {
                    CasePerformerService cpService = getCasePerformerService();

                    CaseBeanData workOrderCase = new CaseBeanData();
                    workOrderCase.setParentCaseId(data.getCaseId());
                    workOrderCase = cpService.getMasterSubCase(workOrderCase);

                    // A null result or an empty case id means there is no master sub-case and no
                    // stamp is written.
                    if(workOrderCase != null && !"".equals(workOrderCase.getCaseId())) {
                        TimeStampBeanData tsbdWorkOrder = new TimeStampBeanData();
                        tsbdWorkOrder.setCaseId(workOrderCase.getCaseId());
                        tsbdWorkOrder.setCaseTypeId(workOrderCase.getCaseTypeId());

                        serviceBean.setTimeStampValue(
                            "25",
                            sessionContext.getCallerPrincipal().getName(),
                            KSSUtil.getCurrentDateAsString(),
                            tsbdWorkOrder
                        );
                    }
                } catch (Exception e) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean", false, this.getClass().getName() + ": " + e.getMessage());
                }

               // Example: a timestamp 27 signed "X" makes timestamp 25 signed "X". A missing
               // timestamp 27, or one with an empty signer, falls back to the fixed signature.
               if (timeMap != null && timeMap.get("27") != null) {
                  TimeStampVO timeVO = (TimeStampVO)timeMap.get("27");

                  if (timeVO!=null&&timeVO.getTimeStampSign()!=null&&!timeVO.getTimeStampSign().equals("")){
                      serviceBean.setTimeStampValue("25", timeVO.getTimeStampSign(), KSSUtil.getCurrentDateAsString(), tsbd);
                  } else {
                      serviceBean.setTimeStampValue("25", "Focus", KSSUtil.getCurrentDateAsString(), tsbd);
                  }
               } else {
                    serviceBean.setTimeStampValue("25", "Focus", KSSUtil.getCurrentDateAsString(), tsbd);
               }
            } else {
               serviceBean.setTimeStampValue("25", "Focus", KSSUtil.getCurrentDateAsString(), tsbd);
            }

            } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe =ExceptionParser.parse(ejbe);
            throw (appe);
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

  /**
   * Returns Collection of installations for the move-in reading case batch
   *
   * @throws ApplicationException
   * @ejb.interface-method
   * @param noOfDays
   * @return
   */
  public Collection getInstallationsForMoveInReadingCaseBatch(String noOfDays) throws ApplicationException {

    // Batch query. Opens an ArendeDB connection, has the CASE_DAO_FACTORY DAO list installations
    // for the given number of days (passed on as an unchanged string), and closes the connection
    // in finally. Every failure is wrapped in EJBException.
    Connection conn = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
      CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

      return dao.getInstallationsForMoveInReadingCaseBatch(noOfDays, conn);

    } catch(Exception e) {
      throw new EJBException(e);
    } finally {
      // Close errors are swallowed, including the one raised when no connection was obtained.
      try{conn.close();}catch(Exception e){}
    }
  }

  /**
   * Returns Collection of cases for the close reading cases batch
   *
   * @throws ApplicationException
   * @ejb.interface-method
   * @return
   */
  public Collection getCasesForCloseReadingCasesBatch() throws ApplicationException {

    // Same pattern as the move-in batch query, but it lists cases for the close reading cases
    // batch and takes no arguments; failures are wrapped in EJBException.
    Connection conn = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
      CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

      return dao.getCasesForCloseReadingCasesBatch(conn);

    } catch(Exception e) {
      throw new EJBException(e);
    } finally {
      try{conn.close();}catch(Exception e){}
    }
  }


  /**
   * Method for sending a workorder.
   * @param caseData
   * @throws ApplicationException
   */
  public void sendWorkOrder(CaseBeanData caseData) throws ApplicationException {

    // Finds the first sub-case of caseData with type 60 and a status other than 3, converts it
    // with its timestamps into the work-management case data form, and sends it through the
    // performer integration service. When no such sub-case exists, nothing is sent.
    Iterator tsIter;
    // The list's ordering rule is built from the type of caseData, the case passed in, not from
    // the sub-case that is sent.
    TimestampList tsList = new TimestampList(new WMSCaseTimestampComparator(caseData.getCaseTypeId(), new CaseConfigHandler() ));
    BaseTimestampData tsData = null;
    Collection tsColl = new Vector();
    CaseBeanData tmpData = null;

    try {
      CaseServiceLocal serviceBean = getCaseService();

      Iterator subCaseIter = serviceBean.getSubCases(caseData).iterator();

      //Letar efter en ej avslutad arbetsorder bland underärendena
      while(subCaseIter.hasNext()) {
        tmpData = (CaseBeanData) subCaseIter.next();
        // break leaves tmpData pointing at the match, and each non-matching pass resets it to
        // null. After the loop tmpData is therefore null exactly when no open type-60 sub-case was
        // found.
        if(tmpData.getCaseTypeId().equals("60") && !tmpData.getStatusId().equals("3") )
          break;
        tmpData = null;
      }

      if(tmpData != null) { // Send the workorder only if an open one was found
        // The case data object is created for the sub-case's type and filled from the sub-case's
        // fields.
        BaseCaseData wmsCaseData =  CaseDataFactory.getInstance().getCaseData(tmpData.getCaseTypeId());

        DataObjectConverter.populateFocusCaseData(wmsCaseData, tmpData);

        // Each stored timestamp of the sub-case becomes a new timestamp data object. The date is
        // parsed only when non-empty, the signer and both ids are copied, and the sequence is
        // always 1.
        tsIter = serviceBean.getTimeStamp(tmpData.getCaseId()).getTimeStampVec().iterator();
        while(tsIter.hasNext()) {
          tsData = TimestampDataFactory.getInstance().getTimestampData(null);
          TimeStampVO tsVo = (TimeStampVO) tsIter.next();

          if(tsVo.getTimeStampDate() != null && !tsVo.getTimeStampDate().equals("") ) {
            tsData.setTimestampDate(XDINUtil.formatStringToDate(tsVo.getTimeStampDate()));
          }

          tsData.setTimestampSignature(tsVo.getTimeStampSign());
          tsData.setCaseTimestampId(tsVo.getCaseTimeStampId());
          tsData.setTimestampId(tsVo.getTimeStampId());
          tsData.setSequence(1);

          tsColl.add(tsData);
        }

        // The collected timestamps are placed in the ordered list, which is attached to the case
        // data before sending.
        tsList.setTimestampList(tsColl);
        wmsCaseData.setTimestampList(tsList);

        getPerformerIntegrationService().sendWorkorder(wmsCaseData);
      }

    } catch (ConstraintException ce) {
      // A ConstraintException is logged and marks the transaction rollback-only before it is
      // rethrown. An EJBException is turned into an ApplicationException by ExceptionParser, and
      // other exceptions are logged and wrapped.
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true, "ConstraintException " + ce.getMessage());
      sessionContext.setRollbackOnly();
      throw ce;
    } catch (EJBException ejbe){
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true, "EJBException " + ejbe.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean", false, ejbe);
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw (appe);
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true, "Exception " + ce.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean", false, ce);
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.readingcases.ReadingCasesServiceBean",true,this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }

  }


  //********************************* Standard EJB methods ***********************************

    public void ejbActivate() throws RemoteException {
    }

    public void ejbPassivate() throws EJBException, RemoteException {
    }

    public void ejbRemove() throws EJBException, RemoteException {
    }

    /**
     * Stores the context that the business methods use for the caller's name and for rollback
     * marking.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        this.sessionContext = sessionContext;
    }

    /**
     * Unlike the other service getters, this one uses lookUpHome with a name outside java:comp/env
     * and also catches RemoteException. All three failure types become EJBException.
     */
    private CasePerformerService getCasePerformerService() {
    	try {
	        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
	        CasePerformerServiceHome csHome = (CasePerformerServiceHome) hFact.lookUpHome(CasePerformerServiceHome.class,
            	"ejb/service/caseperformer/CasePerformerService");
        	CasePerformerService serviceBean = csHome.create();
	        return serviceBean;
	    } catch (HomeFactoryException hfe) {
	        throw new javax.ejb.EJBException(hfe);
	    } catch (javax.ejb.CreateException ejbe) {
	        throw new javax.ejb.EJBException(ejbe);
	    } catch (java.rmi.RemoteException ejbe) {
	        throw new javax.ejb.EJBException(ejbe);
	    }
    }

	/**
	 * Creates the performer integration service per call. Any failure, including the lookup,
	 * becomes a ClientException with empty detail fields.
	 */
	protected PerformerIntegrationServiceLocal getPerformerIntegrationService() throws ApplicationException {
	  try {
	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
	    PerformerIntegrationServiceHomeLocal home = (PerformerIntegrationServiceHomeLocal) hFact
	      .lookUpLocalHome(PerformerIntegrationServiceHomeLocal.class,
	                       "java:comp/env/ejb/PerformerIntegrationServiceBeanLocal");
	    return home.create();
	  } catch (Exception e) {
	    throw new ClientException("Fel när PerformerIntegrationServiceLocal skulle hämtas", "", "", "", e);
	  }
	}

}

package com.lannezo.wms.installationchanges.ejb.service;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisPK;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocal;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseInstallationVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Stateless-style session bean that copies connection cases and creates or updates connection sub
 * cases. Each public method maps a ConstraintException to a rollback and rethrows it, turns an
 * EJBException into an ApplicationException via ExceptionParser, and wraps any other exception in
 * an EJBException.
 */
public class ConnectionCaseServiceBean implements SessionBean {


    /**
     * Used to mark the transaction for rollback on a ConstraintException and to read the caller's
     * name for the case time stamp.
     */
    public SessionContext sessionContext;




    /**
     * Creates a new connection case based on an old
     *
     * <p>
     * Creates a new connection case, servis, installation,
     * installation-customer-relation and installation-tariff-relation
     * and a sub case for them. The new servis is copied from the servis
     * connected to the old case but with a new street. A new installation
     * based on the old one, with the address submitted as parameter, is
     * created. The customer of the old installation is copied to the new
     * installation-customer relation and the tariff of the old contract is
     * copied to the new installation-tariff relation.
     *
     *
     * @param caseData the connection case to copy
     * @param instData a new InstallationBeanData that holds the address information of the installation to copy
     * @param servisData a new ServisBeanData that holds the address information of the servis to copy
     * @return a new Concase data object
     * @exception ApplicationException if an error occurs.
     *
     */
    public MainConnectionCase copyConCase(MainConnectionCase caseData, InstallationBeanData instData,
                                          ServisBeanData servisData)
            throws ApplicationException {
        ConnectionCase subCaseData = null; // The sub case.

        MainConnectionCase oldCaseData = null; // The old connection case to copy
        ConnectionCase oldSubCaseData = null; // The old sub case to copy

        Connection conn = null; // Connection

        ConnectionFactory connFty = null; // The connection factory

        InstallationServiceHomeLocal iHome = null; // InstallationServiceHome

        InstallationServiceLocal iBean = null; // InstallationService

        List oldSubCases = null; // Old sub cases

        InstallationBeanData oldInstallation = new InstallationBeanData(); // The old installation

        CompositeInstallationVO compInstVO = new CompositeInstallationVO(); // The new composite installation

        InstCustomerBeanData instCustData = new InstCustomerBeanData(); // The installation customer relation

        InstTariffBeanData instTariffData = new InstTariffBeanData(); // The installation tariff relation, not used.

        CompositeServisVO compServisVO = new CompositeServisVO(); // The composite servis, not used.

        ServisLocalHome sHome = null;
        ServisLocal sBean = null;
        ConServisLocalHome csHome = null;

        ContractVO oldcontract = new ContractVO();
        ContractServiceHomeLocal contractHome = null; // Local home for ContractService
        ContractServiceLocal contractBean = null; // The ContractService

        try {
            connFty = ConnectionFactory.getFactory();

            conn = connFty.getConnection("InstallationDB");

            // Select the old connection case and all the related subcases

            // Create new connection case
            CaseHandlingServiceLocal serviceBean = getCaseHandlingService();

            oldCaseData =
                    (MainConnectionCase)
                    serviceBean.getCaseDataAll(caseData.getCaseId());



            // The incoming caseData only supplies the case id to copy. From here on the variable
            // holds a fresh case object of the same type as the old case, so nothing else from the
            // parameter reaches the new case.
            caseData =
                    (MainConnectionCase)CaseDataFactory.getInstance().getCaseData(oldCaseData.getCaseTypeId());

            caseData.setDistrictId(oldCaseData.getDistrictId());
            caseData.setCaseTypeId(oldCaseData.getCaseTypeId());
            caseData.setCaseReasonId(oldCaseData.getCaseReasonId());
            caseData.setPerformerUnitId(oldCaseData.getPerformerUnitId());
            caseData.setCaseInfo(oldCaseData.getCaseInfo());
            caseData.setInstallerNr(oldCaseData.getInstallerNr());
            caseData.setOrdererId(oldCaseData.getOrdererId());
            // Status "2" is the status that updateOrCreateSubConCase gives a parent case when it
            // moves it out of status "1". The copy therefore starts in that state instead of
            // waiting for a sub case to activate it.
            caseData.setStatusId("2");

            // The case is stored now so that it has a case id. The sub case needs that id as its
            // main case id, and the servis info is attached to it further down.
            caseData = (MainConnectionCase) serviceBean.updateOrCreateCase(caseData);


            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetInstallationInfo(true);
            filter.setGetCustomerInfo(true);
            filter.setGetRelations(true);

            // The sub cases are looked up through the old case's main case id. The filter limits
            // the loaded data to installation, customer and relation info, which is all that is
            // read from them below.
            oldSubCases =
                    (List)
                    serviceBean.getSubCasesWithoutWorkOrder(oldCaseData.getMainCaseId(), filter);

            // A case without sub cases cannot be copied, because the installation, network and
            // customer all come from the first sub case.
            if (oldSubCases == null || oldSubCases.size() <= 0)
                throw new ParameterException("Detta ärende har inga underärenden och kan därför inte kopieras.");

            // Any further sub cases of the old case are ignored.
            oldSubCaseData = (ConnectionCase)oldSubCases.get(0); // Only the first sub case is copied

            subCaseData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(oldSubCaseData.getCaseTypeId());

            subCaseData.setMainCaseId(caseData.getCaseId());
            subCaseData.setRegionId(caseData.getRegionId());
            subCaseData.setDistrictId(caseData.getDistrictId());
            subCaseData.setPerformerUnitId(caseData.getPerformerUnitId());
            subCaseData.setCaseReasonId(caseData.getCaseReasonId());
            // The sub case type is always set to 160, whatever type the old sub case had. This
            // type id is also passed to updateOrCreateAllInstallation.
            subCaseData.setCaseTypeId(String.valueOf(160));

            // Servis
            ServisBeanData oldServisData = new ServisBeanData();

            sHome = getServisHome();

            CaseServisInfoData oldConServisData = oldCaseData.getCaseServisInfo();

            // An empty case id on the servis info counts the same as having no servis at all.
            if (oldConServisData == null || oldConServisData.getCaseId() == null || oldConServisData.getCaseId().equals(""))
                throw new ParameterException("Det måste finnas en servis kopplad till det ärende du försöker kopiera.");

            oldServisData.setSServisNo(oldConServisData.getServisNo());
            oldServisData.setSGisServerId(oldConServisData.getGisServerId());

            // Loads the full old servis by servis number and GIS server id. The copy therefore
            // keeps every field of the old servis except the ones changed below.
            oldServisData = getServis(oldServisData);

            // The servis number and GIS server id are cleared so the new servis is not created
            // under the old servis's key. Only the street is taken from the servisData parameter.
            oldServisData.setSServisNo("");
            oldServisData.setSGisServerId("");
            oldServisData.setSStreet(servisData.getSStreet());

            sBean = sHome.create(oldServisData);

            // The servis number and GIS server id are read back from the created bean. They are
            // the values actually stored, and the case and installation are linked using them.
            servisData = sBean.getData();

            CaseServisInfoData conServisData = new CaseServisInfoData();
            conServisData.setServisNo(servisData.getSServisNo());
            conServisData.setGisServerId(servisData.getSGisServerId());
            caseData.setCaseServisInfo(conServisData);
            // A second store is needed because the servis did not exist when the case was first
            // created.
            caseData = (MainConnectionCase)serviceBean.updateOrCreateCase(caseData);

            // Installation
            instData.setIServisNo(servisData.getSServisNo());
            // Both getters read from the same created servis, so the number and the GIS id come
            // from one source.
            instData.setIGisServerId(conServisData.getGisServerId());

            // The old installation is identified by the installation id and the network together.
            // Both must be present.
            if (oldSubCaseData.getInstallationId() == null || oldSubCaseData.getInstallationId().equals("")
                    || oldSubCaseData.getNetwork() == null || oldSubCaseData.getNetwork().equals(""))
                throw new ParameterException("Det finns ingen anläggning kopplad till det ursprungliga ärendet.");

            oldInstallation.setIInstallationId(oldSubCaseData.getInstallationId());
            oldInstallation.setINetwork(oldSubCaseData.getNetwork());

            // Loads the old installation by its key. Its installation id is then replaced with the
            // one from instData, so the copy is stored under a new key and keeps the old network.
            oldInstallation = getInstallationByPK(oldInstallation);
            oldInstallation.setIInstallationId(instData.getIInstallationId());
            oldInstallation.setIStreet(instData.getIStreet());

            // Address parts are only overwritten when instData holds a non-empty value, so a blank
            // field keeps the old installation's value. The street, in contrast, is always
            // replaced, even with an empty value.
            if (instData.getIStreetNo() != null && !instData.getIStreetNo().equals(""))
                oldInstallation.setIStreetNo(instData.getIStreetNo());

            if (instData.getILetter() != null && !instData.getILetter().equals(""))
                oldInstallation.setILetter(instData.getILetter());
            if (instData.getIEntrance() != null && !instData.getIEntrance().equals(""))
                oldInstallation.setIEntrance(instData.getIEntrance());
            if (instData.getIStairs() != null && !instData.getIStairs().equals(""))
                oldInstallation.setIStairs(instData.getIStairs());
            if (instData.getIApartmentNo() != null && !instData.getIApartmentNo().equals(""))
                oldInstallation.setIApartmentNo(instData.getIApartmentNo());

            // After the assignments above these hold the new servis's values whenever the created
            // servis returned them.
            if (instData.getIServisNo() != null && !instData.getIServisNo().equals(""))
                oldInstallation.setIServisNo(instData.getIServisNo());

            if (instData.getIGisServerId() != null && !instData.getIGisServerId().equals(""))
                oldInstallation.setIGisServerId(instData.getIGisServerId());

            // The status date and active date are blanked so the copy does not inherit the old
            // installation's dates.
            oldInstallation.setIStatusDate("");
            oldInstallation.setIActiveDate("");

            // Installation tariff
            contractBean = getContractService();
            // The tariff of the old installation's contract is reused for the new installation. It
            // is looked up with the old installation id and network.
            oldcontract =
                    contractBean.getContract(
                            oldSubCaseData.getInstallationId(),
                            oldSubCaseData.getNetwork(), null);

            compInstVO.setInstTariffBeanData(oldcontract.getInstTariffBeanData());

            compInstVO.setInstallationBeanData(oldInstallation);

            // Installation customer
            if (oldSubCaseData.getCustomerId() == null || oldSubCaseData.getCustomerId().equals(""))
                throw new ParameterException("Det finns ingen kund kopplad till det ursprungliga ärendet.");

            instCustData.setIcInstallationId(oldSubCaseData.getInstallationId());
            instCustData.setIcNetwork(oldSubCaseData.getNetwork());

            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            ContractServiceHomeLocal cHome = (ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
            ContractServiceLocal cService = cHome.create();

            // Finds the old installation-customer relation. Its installation id and network are
            // then cleared, so the relation is created for the new installation rather than
            // matching the old one.
            instCustData = cService.findInstCustomerByData(instCustData);
            instCustData.setIcInstallationId("");
            instCustData.setIcNetwork("");

            compInstVO.setInstCustBeanData(instCustData);

            // Create installation, installation customer relation, installation tariff relation
            iBean = getInstallationServiceHome();
            // Creates the installation, customer relation and tariff relation in one call. The
            // returned value object carries the keys that the sub case needs.
            compInstVO = iBean.updateOrCreateAllInstallation(compInstVO, subCaseData.getCaseTypeId());

            // Create Subcase
            subCaseData.setInstallationId(compInstVO.getInstCustBeanData().getIcInstallationId());
            subCaseData.setNetwork(compInstVO.getInstCustBeanData().getIcNetwork());
            subCaseData.setCustomerId(compInstVO.getInstCustBeanData().getIcCustomerId());

            CompositeCaseInstallationVO compCaseInstVO = new CompositeCaseInstallationVO();

            compCaseInstVO.setCaseData(subCaseData);
            compCaseInstVO.setCaseInstallationData(new CaseInstallationInfoData());

            // Uses an empty installation info object, so the sub case gets no extra installation
            // info.
            updateOrCreateCustomerInstallationCase(compCaseInstVO);

            // The case is read again so the returned object includes the new servis info and sub
            // case.
            return ((MainConnectionCase)serviceBean.getCaseDataAll(caseData.getCaseId()));
        }
        catch (ConstraintException ce) {
            // A ConstraintException is rethrown to the caller. The rollback flag makes sure none
            // of the servis, case or installation rows created above are kept.
            sessionContext.setRollbackOnly();
            throw ce;
        }
        catch (EJBException ejbe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "EJBException " + ejbe.getMessage() );
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, ejbe);

            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "Exception " + ce.getMessage() );
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, ce);

            BaseLogHandler.debug(
                    "se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",
                    true,
                    this.getClass().getName() + ": " + ce.getMessage());
            // A wrapped EJBException is a system exception, so the container rolls back the
            // transaction. This wrapping also covers the ParameterExceptions thrown above unless
            // they are ConstraintExceptions.
            throw new EJBException(ce);
        }
        finally {
            try {
                // The connection is only opened and closed here. A failure while closing is
                // ignored so it does not hide the method's result or exception.
                if (conn != null)
                    conn.close();
            }
            catch (Exception e) {
            } // Do nothing;
        }
    }



    /**
     * Creates a new sub-connection case
     *
     * <p>
     * Creates or updates a connection sub case and changes the status of the main case to active
     * </p>
     *
     *
     * @param caseData the connection case to create
     * @return a new Concase data object
     * @exception ApplicationException if an error occurs.
     *
     */
    public CaseBeanData updateOrCreateSubConCase(CaseBeanData caseData)
            throws ApplicationException {
        InstallationLocalHome instHome = null; // LocalHome for InstallationBean
        InstallationLocal instBean = null; // LocalBean for InstallationBean
        InstallationServiceHomeLocal iHome = null; // LocalHome for InstallationService
        InstallationServiceLocal iBean = null; // LocalBean for InstallationService
        InstallationBeanData instdata = null; // Installation data object

        ConServisLocalHome csHome = null; // LocalHome for ConServisBean
        ConServisLocal csBean = null; // LocalBean for ConServisBean
        ConServisBeanData csData = new ConServisBeanData(); // ConServisData object

        InstCustomerBeanData instCustData= new InstCustomerBeanData(); // Installation-Customer relation

        CaseBeanData parentCase = new CaseBeanData();

        try {
            CaseServiceLocal serviceBean = getCaseService();
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();


            // A case without an id is new and starts in status "2".
            if (caseData.getCaseId() == null || caseData.getCaseId().equals(""))
                caseData.setStatusId("2");

            // When a parent case is given, it is loaded once here. It is reused below to decide
            // whether the parent needs activating.
            if (caseData.getParentCaseId() != null && !caseData.getParentCaseId().equals("")) {
                // The performer unit is taken from the parent case.

                parentCase.setCaseId(caseData.getParentCaseId());
                parentCase = serviceBean.getCase(parentCase);

                caseData.setPerformerUnitId(parentCase.getPerformerUnitId());
            }

            caseData =
                    serviceBean.updateOrCreateCase(
                            caseData);

            // If status of parent case is notactive, change it to active.

            // Change status
            if (parentCase.getCaseId() != null && !parentCase.getCaseId().equals("") && parentCase.getStatusId() != null && parentCase.getStatusId().equals("1")) {
                parentCase.setStatusId("2");
                serviceBean.updateOrCreateCase(parentCase);

                TimeStampBeanData timeData = new TimeStampBeanData();
                timeData.setCaseId(parentCase.getCaseId());
                timeData = serviceBean.getTimeStamp(timeData);
                timeData.setCaseTypeId(parentCase.getCaseTypeId());

                // The date is written in Swedish short format, and the caller principal's name is
                // stored with it.
                DateFormat f =
                        DateFormat.getDateInstance(
                                DateFormat.SHORT,
                                new Locale("sv", "SE"));


                serviceBean.setTimeStampValue("2", sessionContext.getCallerPrincipal().getName(), f.format(new Date()), timeData);
            }

            // Installation handling only happens when both parts of the installation key are
            // present. instdata and instBean are set only inside this block.
            if (caseData.getIInstallationId() != null && !caseData.getIInstallationId().equals("") && caseData.getINetwork() != null && !caseData.getINetwork().equals("")) {
                // Get servis data from the installation
                instHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
                instBean = instHome.findByPrimaryKey(new InstallationPK(caseData.getIInstallationId(), caseData.getINetwork()));
                instdata = instBean.getData();

               // Only store the servis when the installation has one.
               if (instdata.getIServisNo() != null && !instdata.getIServisNo().equals("")) {
                    csData.setServisNo(instdata.getIServisNo());
                    csData.setGisServerId(instdata.getIGisServerId());
                    csData.setDistrict(instdata.getIDistrict());
                    csData.setCaseId(caseData.getParentCaseId());

                    csHome = (ConServisLocalHome)hFact.lookUpLocalHome(ConServisLocalHome.class, "java:comp/env/ejb/ConServisBeanLocal");

                    try {
                        // Find-or-create: an existing row is updated in place with the
                        // installation's servis values, and ObjectNotFoundException leads to a new
                        // row.
                        csBean = csHome.findByPrimaryKey(new ConServisPK(csData.getCaseId()));

                        // If the bean already exists, update the ConServisBean otherwise create it.
                        csData = csBean.getData();

                        csData.setServisNo(instdata.getIServisNo());
                        csData.setGisServerId(instdata.getIGisServerId());
                        csData.setDistrict(instdata.getIDistrict());

                        csBean.setData(csData);
                    }
                    catch (ObjectNotFoundException oe) {
                        // If the CaseId is not found,  create a new one
                        csBean = csHome.create(csData, new ConServisPK(csData.getCaseId()));
                    }

                }

           // Case types "17" and 174 are reconnections. They require a completed installation and
           // a contract in a usable state.
           if (caseData.getCaseTypeId() != null && (caseData.getCaseTypeId().equals("17") || caseData.getCaseTypeId().equals(String.valueOf(174)))) {
                    // Check if the installation STATUS id 'Avslutad'
                    if (!InstallationStatusLangComparator.compare(instdata.getIStatus(), "Completed")) {
                        throw new ParameterException("Den anläggning har ej status 'Avslutad' och kan därför ej återanslutas.");
                    }
                    ContractVO contract;

                    ContractServiceHomeLocal cHome = (ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
                    ContractServiceLocal cService = cHome.create();
                    // Check if there is a contract of status
                    // 'uppsagd' on the installation. If this is
                    // true, create a new contract with status
                    // 'inkoppling'. Otherwise there must be a
                    // contract with status
                    // 'inkoppling'.
                    contract = cService.getLatestContract(instdata.getIInstallationId(),instdata.getINetwork());

                    // If contract is uppsagd, create new contract based on the old one
                    if (contract.getStatus() != null && contract.getStatus().equals("Uppsagd")) {
                        // A terminated contract is not reused. A new contract based on it,
                        // starting today, is created instead.
                        contract = contract.getNewContractBasedOnOld();
                        contract.setStartDate(KSSUtil.formatDate(new Date()));

                        cService.createContractInstallationReconnection(
                                contract,
                                true);
                    }
                    else if (contract.getStatus() != null && contract.getStatus().equals("Inkoppling")) {
                        // A contract already in the connecting state gets today's start date and
                        // is updated with status "2".
                        contract.setStartDate(KSSUtil.formatDate(new Date()));
                        cService.updateContract(contract, "2");
                    }
                    else {
                        // Any other contract status, or a missing status, stops the reconnection
                        // before the installation status is changed.
                        throw new LogicException("Det finns ingen kontrakt med status inkoppling eller uppsagd på anläggningen, kan ej återansluta.");

                    }

                    // The installation is set to connecting only after the contract has been
                    // created or updated.
                    instdata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Connecting"));

                    instBean.setData(instdata);
                }
            }

            return caseData;
        }
        catch (ConstraintException ce) {
            sessionContext.setRollbackOnly();
            throw ce;
        }
        catch (EJBException ejbe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "EJBException " + ejbe.getMessage() );
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, ejbe);

            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "Exception " + ce.getMessage() );
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, ce);

            BaseLogHandler.debug(
                    "se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",
                    true,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }


    /**
     * Adds a new customer to an existing sub case
     *
     * <p>
     * Adds a new customer to the given sub case and returns the connection case
     * the sub case belongs to.
     * </p>
     *
     *
     * @param data a caseBeanData object holding the subcase id and the new customer id
     * @return a new Concase data object
     * @exception ApplicationException if an error occurs.
     *
     */
    public CompositeConCaseVO addNewCustomerToSubCase(CaseBeanData data)
            throws ApplicationException {


        CaseBeanData caseData = new CaseBeanData();
        try {
            CaseServiceLocal serviceBean = getCaseService();

            // Update the case
            caseData.setCaseId(data.getCaseId());

            // The full case is loaded first so that updateOrCreateSubConCase stores all of its
            // fields, with only the new customer id changed.
            caseData = serviceBean.getCase(caseData);
            caseData.setNewCustomerId(data.getNewCustomerId());

            // The stored case that this call returns is not used. The parent case id comes from
            // the case loaded above.
            updateOrCreateSubConCase(caseData);

            // Get the connection case and return
            data = new CaseBeanData();
            // The parent case id of the sub case identifies the connection case that is returned.
            data.setCaseId(caseData.getParentCaseId());

            return getConCaseWithCustomerInstallationCases(data);
        }
        catch (ConstraintException ce) {
            sessionContext.setRollbackOnly();
            throw ce;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
         }
    }
}

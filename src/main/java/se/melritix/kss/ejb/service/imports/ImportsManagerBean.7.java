package se.melritix.kss.ejb.service.imports;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.imports.ImportsDAO;
import se.melritix.kss.ejb.dao.imports.OracleImportsDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * Session bean for imports: meter readings from files, forced volumes and work orders from a list.
 * Each row is handled on its own, so one bad row never stops the rest.
 */
public class ImportsManagerBean implements SessionBean {

    /**
     * Fetched once when the bean instance is built and shared by every call on that instance.
     */
    protected MeterReadingService meterReadingService = ServiceContainer
            .get(MeterReadingService.class);

    public SessionContext objCtxt;

    /**
     * Method to save the imported meterReadings in the database
     */
    public CompositeImport saveImportMeterReadings(CompositeImport ci)
            throws Exception, ConstraintException {
        MeterReadingVO mrVO = null;
        Vector errorRows = new Vector();
        ImportsDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        Connection caseConn = null;
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        OracleSearchInstallationDAO instDAO = new OracleSearchInstallationDAO();
        ImportsManagerHomeLocal importsManagerHome = null;
        ImportsManagerLocal imBean = null;
        String readingSignature = "";
        CompositeImportError errors = new CompositeImportError();
        int errorCounter = 0;
        int totalCounter = 0;
        int correctCounter = 0;
        ReadingCasesServiceHomeLocal readingHome = null;
        ReadingCasesServiceLocal readingBean = null;


        // Any failure in this outer block, other than a ConstraintException, is rethrown as a
        // plain Exception carrying only the text of the original. The cause chain is not kept.
        try {
            Vector items = ci.getMeterReadings();
            // The total is the row count before processing. A null vector fails here and the whole
            // import is reported as an Exception.
            totalCounter = items.size();


            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            iHome = (InstallationServiceHomeLocal) hFact
                    .lookUpLocalHome(
                            InstallationServiceHomeLocal.class,
                            "java:comp/env/ejb/InstallationServiceBeanLocal");
            iBean = iHome.create();

            readingHome = (ReadingCasesServiceHomeLocal) hFact
                    .lookUpLocalHome(ReadingCasesServiceHomeLocal.class,
                            "java:comp/env/ejb/ReadingCasesServiceBeanLocal");
            readingBean = readingHome.create();

            // Saves go through this bean's own local interface rather than a direct call, so each
            // save is a container call in its own right.
            importsManagerHome = (ImportsManagerHomeLocal) hFact
                    .lookUpLocalHome(ImportsManagerHomeLocal.class,
                            "java:comp/env/ejb/ImportsManagerBeanLocal");
            imBean = importsManagerHome.create();

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            // Two separate connections: installation data and case data. Both are closed in the
            // finally block.
            caseConn = connFty.getConnection("ArendeDB");


            dao = new OracleImportsDAO();
            // This prepares a statement on caseConn that is used for every row. The finally block
            // closes it before the connections are closed.
            dao.initializeControlReadingCaseCheckStatement(caseConn);

            ElegansController elegans = ElegansControllerFactory
                    .getDefaultController(
                            objCtxt.getCallerPrincipal().getName());
            // The caller's principal name is recorded by the DAO as the user, and also used to
            // pick the Elegans controller.
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");


            for (int i = 0; i < items.size(); i++) {
                mrVO = (MeterReadingVO) items.elementAt(i);
                BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean", true, (i + 1) + " " + mrVO.getInstallationId());
                readingSignature = mrVO.getExternalSystemName();

                try {
                    // The control-reading case id is set on every row before any branch runs. This
                    // includes ignored rows, and rows that fail later.
                    mrVO.setCaseId(dao.getControlReadingCaseIdIfExistsCaseWithTimestamp26(mrVO.getInstallationId()));

                    // Ignored rows count as correct but are never saved.
                    if (mrVO.isIgnoreMeterReading()) {
                        correctCounter++;
                    } else if (mrVO.getCreateControlReading().equals("1")) {
                        // skapa kontrollavläsning
                        InstallationBeanData installation = new InstallationBeanData();
                        installation.setIInstallationId(mrVO
                                .getInstallationId());
                        CompositeReadingCaseVO compositeReadingCaseVO = readingBean
                                .createControlReadingCaseForInstallation(
                                        installation, mrVO.getErrorMsg());
                        mrVO.setCopyCaseId(compositeReadingCaseVO.getCaseData()
                                .getCaseId());
                        correctCounter++;
                    } else {
                        // AMM installations are not imported from this file type;
                        // with the force flag a note is created before rejecting
                        if (ci.getFileTypeId() == 110
                                && checkIfAMMInstallationId(mrVO
                                .getInstallationId())) {
                            if (mrVO.getDoForce().equals("1")) {
                                createNoteForAMMInstallation(mrVO);
                            }
                            throw new LogicException(
                                    createErrorMsgForAMM(mrVO));
                        }

                        // Forced rows skip the measurand lookup and the annual consumption fill
                        // that unforced rows get.
                        if (mrVO.getDoForce().equals("1")) { // force flag: save the reading without validation
                            mrVO.setIgnoreValidation("Y");
                            imBean.saveMeterReadingWithoutRollback(mrVO);
                            elegans.saveActionsOnInstallations(mrVO
                                    .getInstallationId(), null);
                            correctCounter++;


                        } else {
                            // Measurand info must be loaded before the save, since the save and
                            // the annual consumption lookups below use the measurand ids it sets.
                            instDAO.searchInstMeasurandInfo(mrVO, conn);
                            getMeasurandInfo(mrVO);
                            imBean.saveMeterReadingWithoutRollback(mrVO);
                            elegans.saveActionsOnInstallations(mrVO
                                    .getInstallationId(), null);
                            correctCounter++;

                            // This runs after the row is already saved and counted correct. A
                            // missing annual consumption does not change the result.
                            try {
                                if (mrVO.getMeasurandId() != null
                                        && !mrVO.getMeasurandId().equals("")) {
                                    mrVO.setAnnualConsumption(iBean
                                            .getLatestAnnualConsumption(mrVO
                                                    .getMeasurandId()));
                                }
                                if (mrVO.getMeasurandIdLL() != null
                                        && !mrVO.getMeasurandIdLL().equals("")) {
                                    mrVO.setAnnualConsumptionLL(iBean
                                            .getLatestAnnualConsumption(mrVO
                                                    .getMeasurandIdLL()));
                                }
                            } catch (DataNotFoundException oe) {
                                // We do nothing, there could be a lot of
                                // installations without reading
                            }
                        }
                    }

                } catch (Exception ce) {
                    try {
                        instDAO.searchInstMeasurandInfo(mrVO, conn);
                        getMeasurandInfo(mrVO);
                        try {
                            if (mrVO.getMeasurandId() != null
                                    && !mrVO.getMeasurandId().equals("")) {
                                mrVO.setAnnualConsumption(iBean
                                        .getLatestAnnualConsumption(mrVO
                                                .getMeasurandId()));
                            }
                            if (mrVO.getMeasurandIdLL() != null
                                    && !mrVO.getMeasurandIdLL().equals("")) {
                                mrVO.setAnnualConsumptionLL(iBean
                                        .getLatestAnnualConsumption(mrVO
                                                .getMeasurandIdLL()));
                            }
                        } catch (DataNotFoundException oe) {
                            BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, oe);
                        }
                    } catch (Exception ae) {
                        // Installation not found or something
                        mrVO.setErrorMsg(ae.getMessage());
                    }
                    // A failed row still counts as correct when a reading already exists for its
                    // read date, so reimporting a file does not report its old rows as errors.
                    // Otherwise it goes to the error list.
                    if (!meterReadingService.meterReadingExists(mrVO,
                            mrVO.getReadDt())) {
                        errorRows.addElement(mrVO);
                        errorCounter++;
                    } else {
                        correctCounter++;
                    }
                }
            }
            // Correct plus errors equals total, since each row lands in exactly one counter.
            errors.setNrOfCorrect(correctCounter);
            errors.setNrOfErrors(errorCounter);
            errors.setTotal(totalCounter);
            errors.setErrors(errorRows);
            ci.setImportError(errors);
            return ci;

        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ex) {
            // Callers see a generic Exception whose message is the toString of the original.
            throw new Exception(ex.toString());
        } finally {
            // Each close has its own try, so a failure in one still lets the others run. Close
            // errors are dropped.
            try {
                if (dao != null) {
                    dao.closeControlReadingCaseCheckStatement();
                }
            } catch (Exception e) {

            }
            try {
                if (caseConn != null) {
                    caseConn.close();
                }
            } catch (Exception x) {

            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception x) {

            }
        }
    }

    /**
     * Always throws. Readings are checked through meterReadingService.meterReadingExists instead.
     */
    public boolean meterReadingExcist(String measurandId, String readDt)
            throws Exception, ConstraintException {
        throw new UnsupportedOperationException(
                "ImportManagerBean.meterReadinExcist()");
    }

    public MeterReadingVO getLatestMeterReading(MeterReadingVO mrvo)
            throws Exception, ConstraintException {
        return meterReadingService.getLatestMeterReading(mrvo);

    }

    public MeterReadingVO getLatestVolumeReading(MeterReadingVO mrvo)
            throws Exception, ConstraintException {
        MeasurandDAO dao = null;
        try {
            // The DAO comes from SimpleContainer, and is stamped with the caller and "Focus"
            // before use.
            dao = (MeasurandDAO) SimpleContainer
                    .getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // The DAO fills in the passed object, and that same object is returned.
            dao.getLatestVolumeReading(mrvo);

            return mrvo;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ex) {
            throw new Exception(ex.toString());
        }
    }

    public MeterReadingVO ownerChange(MeterReadingVO mrvo) throws Exception,
            ConstraintException {
        MeasurandDAO dao = null;
        try {
            dao = (MeasurandDAO) SimpleContainer
                    .getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            return dao.getStartMeterReadingByInstallationId(mrvo);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ex) {
            throw new Exception(ex.toString());
        }
    }

    /**
     * Method to save the imported meterReadings in the database
     */
    public Vector forceVolumes(Vector meterReadings)
            throws ApplicationException {
        MeterReadingVO mrVO = null;
        Vector errorRows = new Vector();
        ImportsDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO instDAO = new OracleSearchInstallationDAO();
        VolumesErrorVO volErrorVO = new VolumesErrorVO();
        VolumesVO volVO = new VolumesVO();
        ImportsManagerHomeLocal importsManagerHome = null;
        ImportsManagerLocal imBean = null;

        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            importsManagerHome = (ImportsManagerHomeLocal) hFact
                    .lookUpLocalHome(ImportsManagerHomeLocal.class,
                            "java:comp/env/ejb/ImportsManagerBeanLocal");
            imBean = importsManagerHome.create();

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleImportsDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            for (int i = 0; i < meterReadings.size(); i++) {
                mrVO = (MeterReadingVO) meterReadings.elementAt(i);
                // New objects for each row, since errorRows keeps references to them.
                volErrorVO = new VolumesErrorVO();
                volVO = new VolumesVO();

                try {
                    // A row with no reading value is never saved. It is reported as an error with
                    // its measurand info filled in.
                    if (mrVO.getMeterReading() == null
                            || mrVO.getMeterReading().equals("")) {

                        instDAO.searchInstMeasurandInfo(mrVO, conn);
                        getMeasurandInfo(mrVO);
                        volVO.setErrorMsg(mrVO.getErrorMsg());
                        volErrorVO.setMeterReadingVO(mrVO);
                        volErrorVO.setVolumeVO(volVO);
                        errorRows.addElement(volErrorVO);

                    } else {
                        imBean.saveMeterReadingWithoutRollback(mrVO);
                    }
                } catch (ApplicationException ce) {
                    instDAO.searchInstMeasurandInfo(mrVO, conn);
                    getMeasurandInfo(mrVO);
                    volVO.setErrorMsg(mrVO.getErrorMsg());
                    volErrorVO.setMeterReadingVO(mrVO);
                    volErrorVO.setVolumeVO(volVO);
                    errorRows.addElement(volErrorVO);
                }
            }
            return errorRows;
        } catch (ConstraintException ce) {
            // Any failure outside the per-row handling marks the transaction for rollback before
            // rethrowing. Other exceptions are logged and wrapped in an EJBException.
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, ce);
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
     * Returns null on any lookup or create failure. Callers must check for null.
     */
    private ContractServiceLocal getContractService() {
        try {

            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            ContractServiceHomeLocal home = (ContractServiceHomeLocal) hFact
                    .lookUpLocalHome(ContractServiceHomeLocal.class,
                            "java:comp/env/ejb/ContractServiceBeanLocal");
            ContractServiceLocal bean = home.create();
            return bean;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Creates one case with a work order for each input row. It returns null for a null or empty
     * list. Results are keyed by installation id, so a repeated installation overwrites the
     * earlier entry.
     */
    public ImportWorkOrderOutputVO importWorkorders(List workorders) throws ApplicationException, RemoteException {
        if ((workorders != null) && (!workorders.isEmpty())) {
            ImportWorkOrderOutputVO output = new ImportWorkOrderOutputVO();
            List<ImportWorkOrderInputVO> inputs = new ArrayList<ImportWorkOrderInputVO>();
            BaseSearchCaseData caseFilter;
            Collection<WorkOrderGroup> workOrderGroups = CaseUtil.getAllWOGroupsFromCache();
            int correctErrands = 0;

            // The case type is taken from the first element only, and is used for every row in the
            // search filter and the main-case decision.
            String caseTypeId = ((ImportWorkOrderInputVO)workorders.get(0)).getCaseTypeId();

            InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
            ContractService contractService = ServiceProvider.getContractService();
            CustomerService customerService = ServiceProvider.getCustomerService();

            for (Object anInput : workorders) {
                ImportWorkOrderInputVO input = (ImportWorkOrderInputVO) anInput;
                // Rows with a blank installation are skipped entirely, and are left out of the
                // totals.
                if (StringUtil.isBlank(input.getInstallation())) continue;
                inputs.add(input);
                Vector installations;
                BaseTimestampData woCreationTs;
                CompositeMeter meter;
                InstallationBeanData installationBeanData = null;
                String mainCaseId = null;

                try {
                    InstallationBeanData searchInstallationBeanData = new InstallationBeanData();
                    searchInstallationBeanData.setIInstallationId(input.getInstallation());
                    InstallationServiceLocal service = getInstallationservice();
                    installations = service.getInstallationByInstallationId(searchInstallationBeanData);

                    // The installation id must match exactly one installation. Zero or several
                    // matches are reported as not found.
                    if ((installations != null) && (installations.size() == 1)) {
                        installationBeanData = (InstallationBeanData) installations.get(0);
                        input.setInstallationStatus(installationBeanData.getIStatus());
                        input.setAddress(installationBeanData.getIStreet() + ", " + installationBeanData.getIPostAddress());
                    } else {
                        output.getResultList().put(input.getInstallation(), Lang.getText("Installation not found"));
                        continue;
                    }

                } catch (Exception e) {
                    output.getResultList().put(input.getInstallation(), Lang.getText("Installation not found"));
                    continue;
                }

                MainConnectionCase mainCase = null;
                // Type 223 needs a main case of type 222 for each row. Its fields always come from
                // the first element, not the current row. If creation fails, mainCaseId stays null
                // and the check below rejects the row.
                if (caseTypeId.equals(String.valueOf(223))) {
                    try {
                        mainCase = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(222);
                        mainCase.setCaseDateTime(((ImportWorkOrderInputVO)workorders.get(0)).getCaseDate());
                        mainCase.setCaseReasonId(((ImportWorkOrderInputVO)workorders.get(0)).getCaseReasonId());
                        mainCase.setPerformerUnitId(((ImportWorkOrderInputVO)workorders.get(0)).getPerformerId());
                        mainCase.setWorkorderInformation(((ImportWorkOrderInputVO)workorders.get(0)).getComment());
                        mainCase.setProjectName(((ImportWorkOrderInputVO)workorders.get(0)).getProjectName());
                        mainCase.setProjectNo(((ImportWorkOrderInputVO)workorders.get(0)).getProjectNumber());
                        mainCase = (MainConnectionCase) getCaseHandlingService().updateOrCreateCaseInNewTX(mainCase);
                        mainCaseId = mainCase.getCaseId();
                    } catch (Exception e) {
                        // But in case there is error avoiding this step and trying to create a sub case. It might create standalone work order
                    }
                }

                // This check reads the row's own case type, while the block above read the first
                // element's type.
                if (input.getCaseTypeId().equals(String.valueOf(223)) &&
                        StringUtil.isBlank(mainCaseId)) {
                    putCustomerAndMeterData(installationBeanData, installationMeterService, contractService, customerService, input);
                    output.getResultList().put(input.getInstallation(), Lang.getText("Cannot create main installation changes case"));
                    continue;
                }

                try {

                    caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
                    caseFilter.setCaseTypeId(caseTypeId);
                    caseFilter.setInstallationId(input.getInstallation());
                    // Existing cases with status 3 or 4 are not counted as duplicates, so only
                    // cases in other statuses block a new one.
                    caseFilter.setCaseStatusNotIn(String.valueOf("3") + "," + String.valueOf("4"));
                    Collection subCases = getCaseHandlingService().searchCase(caseFilter);
                    // avbryt om ärende redan finns för det installationen
                    if (!subCases.isEmpty()) {
                        putCustomerAndMeterData(installationBeanData, installationMeterService, contractService, customerService, input);
                        output.getResultList().put(input.getInstallation(), Lang.getText("Case with this type already exists on this delivery site"));
                        if (!StringUtil.isBlank(mainCaseId)) {
                            // The main case created for this row is removed so it is not left
                            // without a sub case.
                            getCaseHandlingService().removeCase(mainCase);
                        }
                        continue;
                    }


                    BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(Integer.valueOf(input.getCaseTypeId()));
                    caseData.setCaseDateTime(input.getCaseDate());
                    caseData.setMainCaseId(mainCaseId);
                    caseData.setInstallationInfo(installationBeanData);
                    caseData.setInstallationId(installationBeanData.getIInstallationId());
                    caseData.setNetwork(installationBeanData.getINetwork());
                    caseData.setCaseInfo("import");
                    // Set Project
                    caseData.setProjectName(input.getProjectName());
                    caseData.setProjectNo(input.getProjectNumber());
                    caseData.setCaseName(input.getDescription());
                    caseData.setPerformerUnitId(input.getPerformerId());
                    // First save creates the case with case info "import". The second save then
                    // replaces it with the description.
                    caseData = (BaseCaseData) getCaseHandlingService().updateOrCreateCaseInNewTX(caseData);

                    // Set Description
                    caseData.setCaseInfo(input.getDescription());
                    caseData = (BaseCaseData) getCaseHandlingService().updateOrCreateCaseInNewTX(caseData);

                    Map<String, String> createWOTimestampMap = CaseUtil.getCreateWOTimestampMap(caseData.getCaseTypeId());
                    String ts = null;
                    // The last group containing the work order type wins. If none matches, ts
                    // stays null and no work order is sent.
                    for (WorkOrderGroup group : workOrderGroups) {

                        for (Integer integer : group.getWorkOrderIds()) {
                            long id = integer;
                            if (String.valueOf(id).equals(input.getWorkOrderTypeId())) {
                                ts = createWOTimestampMap.get(String.valueOf(group.getId()));
                            }
                        }
                    }
                    if (ts != null) {
                        // The work order creation timestamp must already exist on the saved case.
                        // Only its performer, comment and type are set before it is stored.
                        woCreationTs = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(ts);
                        woCreationTs.setPerformerUnitId(input.getPerformerId());

                        // The comment is not copied for type 223, where the main case already
                        // carries it as work order information.
                        if(!input.getCaseTypeId().equals(String.valueOf(223))) {
                            woCreationTs.setComment(input.getComment());
                        }
                        woCreationTs.setWorkOrderTypeId(Long.valueOf(input.getWorkOrderTypeId()));
                        getCaseHandlingService().setTimestampInNewTransaction(caseData, woCreationTs);
                        output.getResultList().put(input.getInstallation(), caseData.getCaseId());
                        correctErrands++;
                    } else {
                        // Customer and meter are filled in so the failed row can be shown with
                        // context.
                        input.setCustomer(caseData.getCustomerInfo().getCLastName() + "" + caseData.getCustomerInfo().getCFirstName());
                        meter = installationMeterService.getLatestInstMeter(installationBeanData.getIInstallationId(), installationBeanData.getINetwork());
                        if (meter != null && meter.getMeterBeanData() != null) {
                            input.setMeterNo(meter.getMeterBeanData().getMMeterNo());
                        }
                        output.getResultList().put(input.getInstallation(), Lang.getText("Cannot send wo."));
                        if (!StringUtil.isBlank(mainCaseId)) {
                            getCaseHandlingService().removeCase(mainCase);
                        }
                    }
                } catch (Exception ex) {
                    // Any failure reports the exception message as the result, and removes this
                    // row's main case if one was created.
                    putCustomerAndMeterData(installationBeanData, installationMeterService, contractService, customerService, input);
                    output.getResultList().put(input.getInstallation(), ex.getMessage());
                    if (!StringUtil.isBlank(mainCaseId)) {
                        getCaseHandlingService().removeCase(mainCase);
                    }
                }
            }
            // Example: 5 rows with 1 blank installation give 4 inputs. If 3 of them succeed, the
            // total is 4 and the error count is 1.
            output.setErrorNumber(inputs.size() - correctErrands);
            output.setTotalNumber(inputs.size());
            output.setInputs(inputs);
            return output;
        } else {
            return null;
        }

    }

}

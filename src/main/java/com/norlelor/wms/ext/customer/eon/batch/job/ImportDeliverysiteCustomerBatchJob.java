/*
 * Imports delivery sites and their customers from semicolon-separated files in the batch import
 * directory, then places each site's installation into an amm batch for its area. preProcess must
 * run first: it resets fileList and creates the archive and error directories. getData then parses
 * every regular file into DeliverysiteCustomerImport rows. Files that fail to parse go straight to
 * the error directory, and the rest are recorded in fileList. handleSingleEntry handles one row by
 * upserting the installation, creating or updating the customer, and finding or creating the amm
 * batch; batches created along the way are cached in ammAreasCreated for later rows. postProcess
 * moves the recorded files to the archive directory.
 */
package com.norlelor.wms.ext.customer.eon.batch.job;

import com.norlelor.config.SocketCloser;
import com.norlelor.util.FileUtility;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.WMSCustomerService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.ext.customer.eon.batch.model.DeliverysiteCustomerImport;
import com.norlelor.wms.ext.psl.service.handling.CustomerIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.adoptations.skagerak.amm.data.BookingInfoAmmData;
import com.lannezo.wms.adoptations.skagerak.amm.ejb.service.itf.AmmBookingServiceHomeLocal;
import com.lannezo.wms.adoptations.skagerak.amm.ejb.service.itf.AmmBookingServiceLocal;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * This batch job creates or updates installations and customers from data delivered by the customer
 * and adds the installations to amm batches
 */
public class ImportDeliverysiteCustomerBatchJob extends BatchJobBase<DeliverysiteCustomerImport> {

    private static final BaseLogHandler log = BaseLogHandler.getInstance(ImportDeliverysiteCustomerBatchJob.class);

    /**
     * Batches created by this job object, keyed by amm area, so later rows for the same area reuse
     * the batch without querying. Entries are never removed. Hashtable rejects null keys, so a row
     * with a null amm area makes findAmmBatch throw NullPointerException.
     */
    private Hashtable<String, PlanRollOutListData> ammAreasCreated = new Hashtable<String, PlanRollOutListData>();

    /**
     * Stays null until preProcess sets it. getData adds each successfully parsed file, and
     * postProcess archives exactly those files.
     */
    private List<File> fileList = null;

    /**
     * Built once when the object is created, with a trailing slash so that a file name can be
     * appended directly.
     */
    private String archivePath = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/BASEDATA/archive/";

    /**
     * Also ends with a slash; getData appends the failing file's name to it.
     */
    private String errorPath = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/BASEDATA/error/";

    // create path archive and error directories if not existing
    @Override
    protected void preProcess(BatchResultCompositeVO result) throws Exception {
        // A fresh list per run, so files from an earlier run of the same object are not archived
        // again.
        fileList = new ArrayList<File>();

        File archiveDir = new File(archivePath);
        // mkdirs also creates missing parents, and its false result for an existing directory is
        // ignored, so calling it again is harmless.
        archiveDir.mkdirs();

        File errorDir = new File(errorPath);
        errorDir.mkdirs();

        super.preProcess(result);
    }

    /**
     * See super class.
     */
    @Override
    public Collection<DeliverysiteCustomerImport> getData() throws Exception {
        // The archive and error directories sit inside this directory, but the isDirectory check
        // below skips them, so their files are not read again.
        String path = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/BASEDATA/";
        File dir = new File(path);
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory; both that case and an
        // empty directory give an empty result.
        if (files == null || files.length == 0) {
            return Collections.emptyList();
        }
        Collection<DeliverysiteCustomerImport> imports = new ArrayList<DeliverysiteCustomerImport>();
        for (File aFile : files) {
            if (!aFile.isDirectory()) {
                try {
                    // extractDeliverySites returns its rows only when the whole file succeeds, so
                    // a failing file adds nothing here and is not recorded in fileList.
                    imports.addAll(extractDeliverySites(aFile));
                    // keep track of imported files, to move them to archive when mission completed
                    fileList.add(aFile);
                } catch (Throwable e) {
                    // Throwable is caught so that one bad file does not stop the others. The file
                    // is moved to the error directory right away rather than in postProcess, and
                    // the next file is tried.
                    log.info("Failed to import file: " + aFile, e);
                    String errorFilePath = errorPath + aFile.getName();
                    File errorFile = new File(errorFilePath);
                    FileUtility.move(aFile, errorFile);
                }
            }
        }

        return imports;
    }

    /**
     * Archive the imported files
     */
    @Override
    protected void postProcess(BatchResultCompositeVO result) throws Exception {
        // Every file in fileList is moved, with no check of how its individual rows fared in
        // handleSingleEntry.
        for (File file : fileList) {
            String archiveFilePath = archivePath + file.getName();
            File archiveFile = new File(archiveFilePath);
            FileUtility.move(file, archiveFile);
        }
        super.postProcess(result);
    }

    private Collection<DeliverysiteCustomerImport> extractDeliverySites(File file) throws Exception {
        Collection<DeliverysiteCustomerImport> imports = new ArrayList<DeliverysiteCustomerImport>();

        FileReader fr = new FileReader(file);
        BufferedReader br = new BufferedReader(fr);
        try {
            String line = null;
            // Stays false until the header line has been seen. Before the header, a row that fails
            // to populate rejects the whole file. After it, bad rows are only logged. Example: a
            // file whose header comes first and whose fifth row is malformed imports every other
            // row, while a file with no header and a malformed first row goes to the error
            // directory.
            boolean isValidFile = false;
            while ((line = br.readLine()) != null) {
                // Any line holding both tokens counts as a header and is skipped, wherever it
                // appears. A row before the header that populates without error is still kept.
                if (isValidFirstLine(line)) {
                    isValidFile = true;
                    continue;
                }
                // String.split drops trailing empty strings, so a row ending in empty fields
                // yields a shorter array, which populate has to accept.
                String[] values = line.split(";");

                // Ignore faulty rows but add the one that are ok.
                try {
                    DeliverysiteCustomerImport lineData = new DeliverysiteCustomerImport();
                    lineData.populate(values);
                    imports.add(lineData);
                } catch (Exception e) {
                    if (!isValidFile) {
                        // Rethrowing here ends the read; getData then moves the file to the error
                        // directory.
                        throw e;
                    }
                    log.error("Bad data in row, not importing: " + line);
                }

            }
        } finally {
            // Both readers are closed even when a row throws, before the exception reaches
            // getData.
            SocketCloser.close(br);
            SocketCloser.close(fr);
        }

        return imports;
    }

    /**
     * Check if the line is the header line and not data
     * 
     * @param line
     * @return
     */
    private boolean isValidFirstLine(String line) {
        // A line is a header only if it contains both column names; either one alone is treated as
        // data.
        if (line.contains("NAT_STATION") && line.contains("POST_CODE")) {
            return true;
        }
        return false;
    }

    @Override
    public void handleSingleEntry(DeliverysiteCustomerImport o) throws Exception {
        // check to see if the installation exists
        boolean newDeliverySite = false;
        InstallationServiceLocal installationService = getInstallationService();
        InstallationBeanData installation = null;

        // Any exception from the lookup counts as "not found", so a failed lookup also leads to
        // creating the installation.
        try {
            installation = installationService.getInstallation(o.getInstallationBeanData());
        } catch (Exception e) {
            // ignore, handle null below
        }
        if (installation == null) {
            newDeliverySite = true;
            // Creates the installation with the id carried in the import row, so later runs find
            // it under that id.
            installation = installationService.createInstallationWithSetId(o.getInstallationBeanData());
        } else {
            // Only the fields copied in populateChangedFields are overwritten, and every other
            // stored field keeps its value before the update is saved.
            populateChangedFields(o.getInstallationBeanData(), installation);
            installationService.updateOrCreateInstallation(installation);
        }

        // If there is no contract, create a customer and a contract
        ContractServiceLocal contractService = getContractService();
        // Null means no contract exists: a new customer, address, contract and communication are
        // created. Otherwise the contract's current customer is updated from the row.
        ContractVO latestContract = getLatestContract(installation, contractService);
        if (latestContract == null) {
            createCustomer(o, contractService);
        } else {
            WMSCustomerService customerService = ServiceLocator.getLocalService(WMSCustomerService.class);
            CustomerBeanData currentCustomer = customerService.findCustomer(latestContract.getCustomerId());

            updateCustomer(o, currentCustomer, customerService);

        }


        // find the corresponding amm batch or create
        PlanRollOutListData rollOutData = findAmmBatch(o.getAmmArea());
        AmmBookingServiceLocal ammBookingService = getAmmBookingService();
        // A batch missing both from the cache and from the service is created from this row's
        // dates and region, and then cached for later rows of the same area.
        if (rollOutData == null) {
            rollOutData = createAmmBookingBatch(o, installation, ammBookingService);
        }

        // check to see if the installation is already in an open amm batch
        CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
        // The search looks for cases of type 157 on this installation whose status is not 3 or 4.
        // An installation that already has such a case is not added again.
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setCaseTypeId(String.valueOf(157));
        caseFilter.setCaseStatusNotIn("3,4");
        caseFilter.setInstallationId(installation.getIInstallationId());
        Collection cases = caseHandlingService.searchCase(caseFilter);
        if (cases.size() == 0) {
            PlanRollOutSearchResultData rollOutInstallation = new PlanRollOutSearchResultData();
            rollOutInstallation.setInstallationId(installation.getIInstallationId());
            // Adds the installation to the batch by its case id, whether the batch was found or
            // just created.
            ammBookingService.addInstallationToBatch(rollOutData.getCaseId(), installation.getIInstallationId());
        }
    }

    /**
     * Overwrites the customer's name and organisation number, the address of type "HA", and the
     * communication record of the row's communication type. A missing communication record is
     * created, but the address is assumed to exist.
     */
    private void updateCustomer(DeliverysiteCustomerImport o, CustomerBeanData customerBeanData, WMSCustomerService wmsCustomerService) throws ApplicationException {

        // Update the customer
        CustomerIntegrationService customerService = ServiceContainer.get(CustomerIntegrationService.class);
        customerBeanData.setCFirstName(o.getCustomerBeanData().getCFirstName());
        customerBeanData.setCLastName(o.getCustomerBeanData().getCLastName());
        customerBeanData.setCOrgNo(o.getCustomerBeanData().getCOrgNo());
        customerService.saveCustomer(customerBeanData);

        // update the address record
        AddressBeanData addressBeanData = wmsCustomerService.findCustomerAddress(customerBeanData, "HA");
        addressBeanData.setAStreet(o.getAddressBeanData().getAStreet());
        addressBeanData.setAStreetNo(o.getAddressBeanData().getAStreetNo());
        addressBeanData.setAPostCode(o.getAddressBeanData().getAPostCode());
        addressBeanData.setAPostAddress(o.getAddressBeanData().getAPostAddress());
        customerService.saveAddress(addressBeanData);

        // Update the communication record
        CommunicationBeanData communication = wmsCustomerService.findCustomerContact(customerBeanData, o.getCommunicationBeanData().getCoCommunicationType());
        // When the customer has no contact of this type, a new record is built that carries only
        // the customer id, type and value.
        if (communication != null) {
            communication.setCoCommunication(o.getCommunicationBeanData().getCoCommunication());
            customerService.saveCommunication(communication);
        } else {
            communication = new CommunicationBeanData();
            communication.setCoCustomerId(customerBeanData.getCCustomerId());
            communication.setCoCommunicationType(o.getCommunicationBeanData().getCoCommunicationType());
            communication.setCoCommunication(o.getCommunicationBeanData().getCoCommunication());
            customerService.createCommunication(communication);
        }
    }

    /**
     * Only ObjectNotFoundException is turned into null; any other failure propagates and fails the
     * entry.
     */
    private ContractVO getLatestContract(InstallationBeanData installation, ContractServiceLocal contractService) throws ApplicationException {

        try {
            return contractService.getLatestContract(installation.getIInstallationId(), installation.getINetwork());
        } catch (ObjectNotFoundException e) {
            return null;
        }
    }

    /**
     * Create the customer, address, contract and communication record which should be delivered by the import file
     * 
     * @param o
     * @throws ApplicationException
     */
    private void createCustomer(DeliverysiteCustomerImport o, ContractServiceLocal contractService) throws ApplicationException {
        // The customer must be created first, because its returned number links the address,
        // contract and communication created afterwards.
        CustomerIntegrationService customerService = ServiceContainer.get(CustomerIntegrationService.class);
        String newCustomerNo = customerService.createCustomer(o.getCustomerBeanData());
        o.getAddressBeanData().setACustomerId(newCustomerNo);

        // The type is forced to "HA", the same type updateCustomer looks up, so a later import for
        // this site finds this address.
        o.getAddressBeanData().setAAddressType("HA");
        customerService.createAddress(o.getAddressBeanData());

        ContractVO contractVO = new ContractVO();
        contractVO.setInstallationId(o.getInstallationBeanData().getIInstallationId());
        contractVO.setCustomerId(newCustomerNo);
        contractVO.setNetwork(o.getInstallationBeanData().getINetwork());
        // The contract starts on the installation's status date from the import row, not on the
        // run date.
        contractVO.setStartDate(o.getInstallationBeanData().getIStatusDate());

        contractService.createContractNewInstallation(contractVO, false);

        // Sets the customer id on the row's own communication object and saves that object as it
        // is.
        CommunicationBeanData communicationBeanData = o.getCommunicationBeanData();
        communicationBeanData.setCoCustomerId(newCustomerNo);
        customerService.createCommunication(communicationBeanData);
    }

    /**
     * Create a new amm batch
     * 
     * @param o
     * @param installation
     * @param ammBookingService
     * @return
     * @throws ApplicationException
     */
    private PlanRollOutListData createAmmBookingBatch(DeliverysiteCustomerImport o, InstallationBeanData installation, AmmBookingServiceLocal ammBookingService)
            throws ApplicationException {
        /**
         * Create a new amm sub area
         */
        PlanRollOutListData rollOutData = new PlanRollOutListData();
        // The amm area string is used as the case amm info id before creation;
        // createCaseAmmInfoInNewTx returns the object that is used from then on.
        rollOutData.setCaseAmmInfoId(o.getAmmArea());
        rollOutData.setPerformerUnitId(null);
        rollOutData.setAmmArea(o.getAmmArea());
        rollOutData.setRegion(o.getRegion());
        // The SAT date is today plus 30 days, formatted as yyyy-MM-dd, whatever the area's period.
        rollOutData.setSATDate(DateUtil.formatDate(DateUtil.rollDays(DateUtil.getNow(), 30), "yyyy-MM-dd"));
        // The import dates must be in yyyy-MM-dd form; they are re-formatted with DateUtil's
        // default format for the period fields and the booking name.
        Date rollOutStartDate = DateUtil.parseDate(o.getAmmAreaStartDate(), "yyyy-MM-dd");
        Date rollOutEndDate = DateUtil.parseDate(o.getAmmAreaEndDate(), "yyyy-MM-dd");
        rollOutData.setPeriodFrom(DateUtil.formatDate(rollOutStartDate));
        rollOutData.setPeriodTo(DateUtil.formatDate(rollOutEndDate));
        // The batch gets only this installation's network, so the first row seen for an area
        // decides the batch's networks.
        rollOutData.setNetWorks(new ArrayList<String>());
        rollOutData.getNetWorks().add(installation.getINetwork());

        // create it
        PlanRollOutServiceLocal planRollOutService = getPlanRollOutService();
        rollOutData = planRollOutService.createCaseAmmInfoInNewTx(rollOutData);
        // The batch starts with empty planned, excluded and exception lists, and the installations
        // are added one by one by handleSingleEntry.
        rollOutData.setPlannedList(Collections.emptyList());
        rollOutData.setExcludedList(Collections.emptyList());
        rollOutData.setExceptionList(Collections.emptyList());
        rollOutData = planRollOutService.createRollOutBatch(rollOutData, new BackgroundJobMonitor(""));

        /**
         * Create a corresponding boking and link to the case amm info object
         */
        BookingInfoAmmData bookingInfo = new BookingInfoAmmData();
        // The booking refers to the batch through both the case id and the case amm info id
        // returned by the creation calls above.
        bookingInfo.setCaseId(rollOutData.getCaseId());
        bookingInfo.setName("Boking av Amm omr\u00e5de" + " - " + rollOutData.getAmmArea() + ". " + DateUtil.formatDate(rollOutStartDate) + " - "
                + DateUtil.formatDate(rollOutEndDate));
        bookingInfo.setType(1);
        bookingInfo.setStartTime(rollOutStartDate);
        bookingInfo.setEndTime(rollOutEndDate);
        bookingInfo.setCaseAmmInfoId(rollOutData.getCaseAmmInfoId());
        ammBookingService.createAMMBookingInfoAndUpdateCase(bookingInfo);

        // The batch is cached only after creation and booking have succeeded, so a failure
        // part-way leaves nothing cached for this area.
        ammAreasCreated.put(o.getAmmArea(), rollOutData);

        // Both list-box caches are reloaded so that area lists built from them show the new batch.
        ListBoxCacheManager.getInstance().reloadCacheInstance("WMS_MILESTONE_AREA_WITHOUT_BATCH");
        ListBoxCacheManager.getInstance().reloadCacheInstance("WMS_MILESTONE_AREA_WITH_BATCH");

        return rollOutData;
    }

    @Override
    protected void logSingleEntryMessage(DeliverysiteCustomerImport o) throws Exception {
        // Logs the installation id and amm area of each imported row.
        log("Installation: " + o.getInstallationBeanData().getIInstallationId() + " successfully imported. Amm area - " + o.getAmmArea());

    }

    @Override
    protected void logSingleEntryErrorMessage(DeliverysiteCustomerImport o, Throwable t) throws Exception {
        // Records the failing installation and area, with the most specific message parseException
        // can extract.
        logError("Failed to import installation: " + o.getInstallationBeanData().getIInstallationId() + ". Amm area - " + o.getAmmArea() + " Error: " + parseException(t));
    }

    private String parseException(Throwable t) {
        // For an EJBException, the wrapped cause's message is used when there is one. Otherwise
        // the throwable's own message is used, which may be null.
        if (t instanceof EJBException && ((EJBException) t).getCausedByException() != null) {
            return ((EJBException) t).getCausedByException().getLocalizedMessage();
        } else {
            return t.getMessage();
        }
    }

    private PlanRollOutListData findAmmBatch(String ammArea) throws Exception {
        // The cache is checked first. Otherwise the service is queried by area and the first
        // result in iteration order is used, or null when there is none. Batches found by the
        // query are not cached, so every row for such an area queries again.
        if (ammAreasCreated.containsKey(ammArea)) {
            return ammAreasCreated.get(ammArea);
        } else {
            CaseAmmInfoData caseAmmInfoData = new CaseAmmInfoData();
            caseAmmInfoData.setAmmArea(ammArea);
            Collection<PlanRollOutListData> ammBatches = getPlanRollOutService().loadCaseAmmInfo(caseAmmInfoData, false);
            if (ammBatches.size() > 0) {
                return ammBatches.iterator().next();
            } else {
                return null;
            }
        }
    }

    /**
     * get the ejb home of this service bean
     * 
     * @return
     * @throws Exception
     */
    protected AmmBookingServiceLocal getAmmBookingService() throws ApplicationException {
        // Looks up the local home through JNDI and creates a new bean reference on each call;
        // handleSingleEntry calls this once per row. Any failure is wrapped in a ClientException.
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            AmmBookingServiceHomeLocal home = (AmmBookingServiceHomeLocal) hFact.lookUpLocalHome(AmmBookingServiceHomeLocal.class,
                    "java:comp/env/ejb/AmmBookingServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00ef\u00bf\u00bdr AmmBookingServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
        }
    }

    /**
     * Get installation service
     * 
     * @return
     * @throws ApplicationException
     */
    protected InstallationServiceLocal getInstallationService() throws ApplicationException {
        try {
            // Same lookup-and-create pattern, with the cause wrapped in a ClientException on
            // failure.
            InstallationServiceHomeLocal home = ((InstallationServiceHomeLocal) EJBHomeFactory.getFactory().lookUpLocalHome(InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal"));
            return home.create();
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    /**
     * get the ejb home of this service bean
     * 
     * @return
     * @throws Exception
     */
    protected ContractServiceLocal getContractService() throws ApplicationException {
        // Called once per row by handleSingleEntry; lookup or create failures are wrapped in a
        // ClientException.
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ContractServiceHomeLocal instHome = (ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class,
                    "java:comp/env/ejb/ContractServiceBeanLocal");
            return instHome.create();
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    /**
     * Getter for plan roll out service locale
     * 
     * @return
     * @throws ApplicationException
     */
    protected PlanRollOutServiceLocal getPlanRollOutService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            // Called once per newly created batch and by findAmmBatch on every cache miss.
            return ((PlanRollOutServiceHomeLocal) hFact.lookUpLocalHome(PlanRollOutServiceHomeLocal.class, "java:comp/env/ejb/PlanRollOutServiceBeanLocal")).create();
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    /**
     * Getter for caseHandling service
     * 
     * @return
     * @throws ApplicationException
     * @throws javax.ejb.CreateException
     */
    protected CaseHandlingServiceLocal getCaseHandlingService() throws Exception {
        // Unlike the other getters, this uses lookUpHome with a non-java:comp name, and its
        // exceptions propagate unwrapped.
        CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHomeLocal.class,
                "ejb/service/caseservice/CaseHandlingServiceLocal");
        return home.create();
    }

    /**
     * Update the installation
     * 
     * @param changedInstallation
     * @param storedInstallation
     */
    private void populateChangedFields(InstallationBeanData changedInstallation, InstallationBeanData storedInstallation) {
        // Copies status, fuse, status and active dates, address, key number and reading info from
        // the imported data onto the stored installation. Any other field on the stored record is
        // left as it was.
        storedInstallation.setIStatus(changedInstallation.getIStatus());
        storedInstallation.setIFuse(changedInstallation.getIFuse());
        storedInstallation.setIStatusDate(changedInstallation.getIStatusDate());
        storedInstallation.setIActiveDate(changedInstallation.getIActiveDate());

        storedInstallation.setIStreet(changedInstallation.getIStreet());
        storedInstallation.setIStreetNo(changedInstallation.getIStreetNo());
        storedInstallation.setIPostCode(changedInstallation.getIPostCode());
        storedInstallation.setIPostAddress(changedInstallation.getIPostAddress());

        storedInstallation.setIKeyNo(changedInstallation.getIKeyNo());

        storedInstallation.setIReadingInfo(changedInstallation.getIReadingInfo());
    }
}

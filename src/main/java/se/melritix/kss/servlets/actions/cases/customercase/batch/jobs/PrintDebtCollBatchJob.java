/*
 * Generates the data for debt collection letters as one batch run and delivers it as a single XML
 * file. execute asks detDebtCollectionCases for matching cases, loads each full ContractCase, and
 * builds one PrintContractDocumentVO per letter address type through the populate and
 * handleLetterAddress helpers. It then stamps the case with timestamp 715 so the search skips it
 * on later runs. All documents go into one PrintContractVO, which generateXML turns into XML using
 * the shared static xmlMapping. That XML is kept as a batch result file, written to disk, and then
 * either sent by ftp or written into the configured remote directory. A failing case is logged and
 * counted without stopping the loop, and any failure marks the whole batch as ERROR.
 */
package se.melritix.kss.servlets.actions.cases.customercase.batch.jobs;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.amm.command.ammservice.GetAvailableAmmServicesForInstallationCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.properties.WMSConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.EJBException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.xml.sax.SAXException;

import se.melritix.kss.ejb.command.GetInvoiceAddressCommand;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

/**
 * Batch job run through execute, which gets its transaction id, logging, and parameters from the
 * BatchJob base class.
 */
public class PrintDebtCollBatchJob extends BatchJob {

    /**
     * Name mapping handed to every ExportXMLGenerator that generateXML creates. It is static, so
     * all instances share it, and the static block below fills it once when the class loads.
     */
    private static Hashtable xmlMapping = new Hashtable();
    private static final String BATCH_NAME = "Print Debt Collection Letters";

    static {
        xmlMapping.put("root", "printcontract");
        xmlMapping.put("printcontractdocument", "printorder");
        xmlMapping.put(
                "se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO",
                "printorder");
        xmlMapping.put("class", "DO_NOT_INCLUDE");
    }

    /**
     * Every log row gets the next rowNum so rows keep their order within batchTxId. doneFailed
     * counts failed cases, not failed letters, so a case with three address types that throws
     * counts once. Only the case search and the final file writing or transfer can abort the whole
     * run.
     */
    public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite)
            throws Exception {

        int rowNum = 1;
        int doneFailed = 0;
        // This transaction id tags every log row of the run and is also stored on the batch
        // result.
        String batchTxId = getNextTransactionId();

        BatchResultBeanData resultData = resultComposite.getBatchResult();
        resultData.setBrTransactionId(batchTxId);
        resultData.setBrDatabase("ARENDEDB");

        log(BATCH_NAME + " batch started.", batchTxId, rowNum++);

        PrintContractVO pcvo;
        // Any failure in the search comes back as an EJBException, so execute stops here before
        // any XML or file is produced.
        Collection debtCases = detDebtCollectionCases();
        log("Found " + debtCases.size() + " errands that need letters to be printed.",
                batchTxId, rowNum++);

        // Create an PrintContractVO object to dump as xml.
        pcvo = new PrintContractVO();
        // One container collects the documents for all cases, so the run produces exactly one XML
        // file however many cases are found. With no cases, the XML is generated from an empty
        // Vector.
        pcvo.setPrintContractDocument(new Vector());

        Iterator caseIt;
        BaseSearchCaseData searchCaseData;
        // The XML result file is added to this list after the loop. It is the same list handed to
        // resultComposite inside the loop.
        ArrayList resultFiles = new ArrayList();
        caseIt = debtCases.iterator();
        while (caseIt.hasNext()) {
            searchCaseData = (BaseSearchCaseData) caseIt.next();
            log("Generating document data for errand [" + searchCaseData.getCaseId()
                    + "] with installation id [" + searchCaseData.getInstallationId() + "].",
                    batchTxId, rowNum++);
            try {
                CaseHandlingServiceLocal caseService = getCaseService();
                // A new service reference is fetched for every case. A lookup failure becomes a
                // ClientException, which the generic catch below logs and counts as one failed
                // case.
                ContractCase contractCase = (ContractCase) caseService.getCaseDataAll(searchCaseData.getCaseId());
                // Without customer info, populateCustomerInformation would fail on the first
                // getter. Throwing here sends the case to the generic catch with a readable
                // message instead.
                if (contractCase.getCustomerInfo() == null) {
                    throw new ApplicationException("No customer connected to this case");
                }

                // Start populating new PrintContractDocument fro each letterToAddressType
                String[] letterAddresses = contractCase.getLetterToAddressTypeArray();
                // Each letter address type gives its own document for the same case. For example,
                // types "1" and "3" give two printorders that differ only in the recipient address
                // fields.
                for (int i = 0; i < letterAddresses.length; i++) {
                    // Create an pcdvo object.
                    PrintContractDocumentVO pcdvo = new PrintContractDocumentVO();

                    // This must run before handleLetterAddress, because that method overwrites the
                    // inaStreet, inaPostCode and inaPostAddress set here. If they ran the other
                    // way round, the chosen letter address would be lost.
                    populateCustomerInformation(contractCase, pcdvo);

                    // Set the letter address according to the letter address type
                    handleLetterAddress(contractCase, letterAddresses[i], pcdvo);
                    populateInstallationInformation(contractCase, pcdvo);

                    // Debt amount
                    pcdvo.setDebtAmount(contractCase.getCustomerDebt());

                    // Day of Information
                    pcdvo.setDayOfInformation(contractCase.getDayOfInformation());

                    // incaseid
                    pcdvo.setInCaseId(contractCase.getCaseId());

                    // Latest meter reading
                    if (contractCase.getLatestMeterReading() != null) {
                        pcdvo.setMeterNo(contractCase.getLatestMeterReading().getMeterNo());
                        pcdvo.setMeterReading(contractCase.getLatestMeterReading().getMeterReading());
                        pcdvo.setMeterReadingLL(contractCase.getLatestMeterReading().getMeterReadingLL());
                        pcdvo.setReadDt(contractCase.getLatestMeterReading().getReadDt());
                    }

                    // then set other values from contractCase or caseData
                    pcdvo.setNetActorId(contractCase.getInstActorInfo().getIaActorIdDel());
                    pcdvo.setDistActorId(contractCase.getInstActorInfo().getIaActorIdNet());

                    // This calls the AMM service command once per letter document, not once per
                    // case.
                    if (isRDRActivated(contractCase)) {
                        pcdvo.setMeterType("RDR");
                    } else {
                        pcdvo.setMeterType("regular");
                    }

                    // If the case's delivery actor id equals the configured assigned supplier id,
                    // the category is MARK; any other id, including null, gives DIST.
                    if (WMSConfig.getActorProperty().getAssignedPowerSupplierEDIELId().equals(contractCase.getInstActorInfo().getIaActorIdDel())) {
                        pcdvo.setcContractCategory("MARK");
                    } else {
                        pcdvo.setcContractCategory("DIST");
                    }

                    // check for exception
                    if (resultComposite.getStatus() != null && resultComposite.getStatus().equals(BatchJob.ERROR)) {
                        // This copies an ERROR status already on the composite onto the stored
                        // result. The check runs once per document built.
                        resultData.setBrStatus(resultComposite.getStatus());
                    }

                    // With an empty case collection this line never runs, so the composite only
                    // gets the batch file list when at least one document was attempted.
                    resultComposite.setBatchFiles(resultFiles);

                    // XMLSpecific
                    pcvo.getPrintContractDocument().addElement(pcdvo);
                }

                // Set timestamp for all cases that were collected.
                TimestampData tsToSet = contractCase.getLatestTimestamp("715");
                // This marks the case as handled. Because the search asks for cases whose latest
                // 715 timestamp is not set, a stamped case is not selected again. It runs only
                // after all its documents were added, so a case that throws earlier stays
                // unstamped.
                tsToSet.setTimestampDate(new Date());
                tsToSet.setTimestampSignature("Print Debt Collection Batch");
                caseService.setTimestampInNewTransaction(contractCase, tsToSet);
            } catch (DataNotFoundException dnf) {
                logError("Error while generating document data for errand [" + searchCaseData.getCaseId()
                        + "] with installation id [" + searchCaseData.getInstallationId() + "].\n"
                        + searchCaseData.getCaseId() + ", could not find invoice address.", batchTxId, rowNum++);
                // This branch catches DataNotFoundException, which the message ties to a missing
                // invoice address. That happens for address type "3" in getInvoiceAddress.
                doneFailed++;
            } catch (Exception e) {
                // Any other failure, including ApplicationException and a ClassCastException when
                // the case is not a ContractCase, is logged with its message, and the loop goes on
                // to the next case.
                logError("Error while generating document data for errand [" + searchCaseData.getCaseId()
                        + "] with installation id [" + searchCaseData.getInstallationId()
                        + "].\n" + e.getMessage(), batchTxId, rowNum++);
                doneFailed++;
            }
        }

        // now generate xml
        // XMLSpecific
        String xmlStr = generateXML(pcvo);

        // The stored copy of the XML is encoded as ISO-8859-1 bytes.
        BatchResultFile file = new BatchResultFile();
        file.setFile(xmlStr.getBytes("ISO-8859-1"));
        file.setBrTransactionId("?");
        resultFiles.add(file);

        Properties properties = getParametersAsProperties();
        // Given the pattern "yyyyMMdd HHmmss", substring(2, 8) gives yyMMdd and substring(9) gives
        // HHmmss, skipping the space at index 8. With filename.format "LETTERS", the remote name
        // becomes "LETTERS_yyMMdd_HHmmss.xml".
        String docTimestamp = KSSUtil.getCurrentDateAsPattern("yyyyMMdd HHmmss");
        String fileName = properties.getProperty("filename.format") + "_"
                + docTimestamp.substring(2, 8) + "_" + docTimestamp.substring(9);
        String ftpFilename = fileName + ".xml";
        // The local copy gets a trailing underscore instead of the .xml extension, so it has a
        // different name from the remote file name passed to ftp.
        fileName += "_";
        File xmlFile = new File(fileName);
        Writer output = new BufferedWriter(new FileWriter(xmlFile));
        output.write(xmlStr);
        output.close();

        // When ftp-parameters exist, ftp the file to there...
        if (properties.getProperty("servername") != null
                && !properties.getProperty("servername").equals("NULL")) {
            // A servername that is missing or the literal text "NULL" means no ftp transfer; the
            // file is written directly into remotedir instead.
            ftp(xmlFile, properties, ftpFilename);
        } else {
            try {
                // remotedir and the file name are joined directly, so remotedir must end with a
                // path separator for the file to land inside that directory. Any write failure is
                // reported as a ConstraintException that names the directory.
                xmlFile = new File(properties.getProperty("remotedir") + ftpFilename);
                output = new BufferedWriter(new FileWriter(xmlFile));
                output.write(xmlStr);
                output.close();
            } catch (Exception fx) {
                throw new ConstraintException("An error occurred while storing file in : "
                        + properties.getProperty("remotedir") + "\n");
            }
        }

        // A single failed case is enough to mark the whole batch as ERROR, even when the other
        // cases produced letters.
        if (doneFailed > 0) {
            resultComposite.setStatus(BatchJob.ERROR);
            resultData.setBrResult("Fel i batch");
            resultData.setBrStatus(BatchJob.ERROR);
        }


        // This runs after the failure branch, so the processed count replaces the text set there.
        resultComposite.getBatchResult().setBrResult(debtCases.size() + " errands processed.");

        // For example, 10 cases with 2 failures log "10 cases processed 8 OK 2 failed.".
        log(debtCases.size() + " cases processed " + (debtCases.size() - doneFailed) + " OK " + doneFailed + " failed.",
                batchTxId, rowNum++);
        log(BATCH_NAME + " batch ended.", batchTxId, rowNum);

        return resultComposite;
    }

    /**
     * Builds the installation street line from street, number, letter, and an optional stairs
     * suffix. For example, "Storgatan", "12", "B" and stairs "3" give "Storgatan 12B 3tr". Empty
     * stairs give "Storgatan 12B".
     */
    private void populateInstallationInformation(ContractCase contractCase,
            PrintContractDocumentVO pcdvo) {
        // Customers installation information
        pcdvo.setiInstallationId(contractCase.getInstallationId());
        pcdvo.setiInstallationIdOld(contractCase.getInstallationInfo().getIInstallationIdOld());
        pcdvo.setiNetwork(contractCase.getNetwork());
        // The stairs check uses equals on the getter result, so this line needs a non-null stairs
        // value. An exception here fails the whole case.
        pcdvo.setiStreet(contractCase.getInstallationInfo().getIStreet() + " "
                + contractCase.getInstallationInfo().getIStreetNo()
                + contractCase.getInstallationInfo().getILetter() + (contractCase.getInstallationInfo().getIStairs().equals("") ? "" : " " + contractCase.getInstallationInfo().getIStairs() + "tr"));
        pcdvo.setiPostcode(contractCase.getInstallationInfo().getIPostCode());
        pcdvo.setiPostAddress(contractCase.getInstallationInfo().getIPostAddress());
        pcdvo.setiFuse(contractCase.getInstallationInfo().getIFuse());
        pcdvo.setiConcessionArea(contractCase.getInstallationInfo().getIConcessionArea());
    }

    /**
     * Fills the case date, customer identity, and the customer address. The address fields written
     * here are the defaults that handleLetterAddress later overwrites for types "1" to "3".
     */
    private void populateCustomerInformation(ContractCase contractCase,
            PrintContractDocumentVO pcdvo) {
        pcdvo.setInCaseDate(contractCase.getCaseDate());
        // Customer information
        pcdvo.setIncCustomerId(contractCase.getCustomerInfo().getCCustomerId());
        pcdvo.setIncFirstName(contractCase.getCustomerInfo().getCFirstName());
        pcdvo.setIncLastName(contractCase.getCustomerInfo().getCLastName());
        pcdvo.setIncOrgNo(contractCase.getCustomerInfo().getCOrgNo());
        pcdvo.setIncCustomerType(contractCase.getCustomerInfo().getCCustomerType());
        // Customer address information
        pcdvo.setInaStreet(contractCase.getCustomerAddressInfo().getAStreet());
        pcdvo.setInaPostCode(contractCase.getCustomerAddressInfo().getAPostCode());
        pcdvo.setInaPostAddress(contractCase.getCustomerAddressInfo().getAPostAddress());
    }

    /**
     * RDR is active when the installation is self reading and has AMM service "5".
     */
    private boolean isRDRActivated(BaseCaseData contractCase) throws ApplicationException {
        // get available services
        GetAvailableAmmServicesForInstallationCommand ammCommand =
                (GetAvailableAmmServicesForInstallationCommand) CommandUtil.
                getCommand(GetAvailableAmmServicesForInstallationCommand.class,
                1);
        // Asks the AMM command for the services available on this installation. RDR needs service
        // "5" together with the self reading flag.
        ammCommand.setInstallationId(contractCase.getInstallationId());
        ammCommand = (GetAvailableAmmServicesForInstallationCommand) ammCommand.execute();

        Collection availableServices = ammCommand.getAvailableServices();

        Iterator servicesIt = availableServices.iterator();
        boolean hasRemoteLoadControl = false;
        while (servicesIt.hasNext()) {
            AmmAvailableServiceData serviceData = (AmmAvailableServiceData) servicesIt.
                    next();
            // Stops at the first service with id "5"; other services are ignored.
            if ("5".equals(serviceData.getAmmServiceId())) {
                hasRemoteLoadControl = true;
                break;
            }
        }

        String selfReadable = contractCase.getInstallationInfo().getISelfReading();
        // The flag is compared ignoring case, so "y" and "Y" both count. For example, "Y" without
        // service "5" gives false, which leads to the regular meter type.
        boolean isRDREnabled = selfReadable.equalsIgnoreCase("Y")
                && hasRemoteLoadControl;
        return isRDREnabled;
    }

    /**
     * Adds a timestamp to the message, writes it to the error log, and stores it as an LOG_ERR row
     * under the batch transaction id and row number.
     */
    private void logError(String msg, String nextFileNumber, int rowNum) throws Exception {
        msg = KSSUtil.getDateTimeAsString() + " " + msg;
        BaseLogHandler.error(this.getClass().getName(), "execute", msg);
        logMessage(nextFileNumber, String.valueOf(rowNum), BatchLogVO.LOG_ERR, null, null, msg);
    }

    /**
     * Works like logError, but logs at debug level and stores the row as LOG_OK.
     */
    private void log(String msg, String nextFileNumber, int rowNum) throws Exception {
        msg = KSSUtil.getDateTimeAsString() + " " + msg;
        BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
        logMessage(nextFileNumber, String.valueOf(rowNum), BatchLogVO.LOG_OK, null, null, msg);
    }

    /**
     * Overwrites the recipient address on the document according to the type. "1" uses the
     * customer address, "2" uses the installation address with the customer's country, and "3"
     * uses the invoice address. Any other value leaves the address set by
     * populateCustomerInformation, which has no street number.
     */
    private void handleLetterAddress(ContractCase contractCase, String letterAddress,
            PrintContractDocumentVO pcdvo) throws ApplicationException {
        if (letterAddress.equals("1")) {
            pcdvo.setInaStreet(contractCase.getCustomerAddressInfo().getAStreet() + " "
                    + contractCase.getCustomerAddressInfo().getAStreetNo());
            pcdvo.setInaPostAddress(contractCase.getCustomerAddressInfo().getAPostAddress());
            pcdvo.setInaPostCode(contractCase.getCustomerAddressInfo().getAPostCode());
            pcdvo.setInaCo(contractCase.getCustomerAddressInfo().getACo());
            pcdvo.setInaCountryCode(contractCase.getCustomerAddressInfo().getACountry());
            pcdvo.setInaCountryName(contractCase.getCustomerAddressInfo().getACountryName());
        } else if (letterAddress.equals("2")) {
            // The installation address has no c/o field, so inaCo stays unset for this type.
            pcdvo.setInaStreet(contractCase.getInstallationInfo().getIStreet() + " "
                    + contractCase.getInstallationInfo().getIStreetNo());
            pcdvo.setInaPostAddress(contractCase.getInstallationInfo().getIPostAddress());
            pcdvo.setInaPostCode(contractCase.getInstallationInfo().getIPostCode());
            pcdvo.setInaCountryCode(contractCase.getCustomerAddressInfo().getACountry());
            pcdvo.setInaCountryName(contractCase.getCustomerAddressInfo().getACountryName());
        } else if (letterAddress.equals("3")) {
            // This is the only branch that calls an external command. Its DataNotFoundException
            // reaches the dedicated catch in execute.
            AddressBeanData addressData = getInvoiceAddress(contractCase);

            pcdvo.setInaStreet(addressData.getAStreet() + " " + addressData.getAStreetNo());
            pcdvo.setInaPostAddress(addressData.getAPostAddress());
            pcdvo.setInaPostCode(addressData.getAPostCode());
            pcdvo.setInaCo(addressData.getACo());
            pcdvo.setInaCountryCode(addressData.getACountry());
            pcdvo.setInaCountryName(addressData.getACountryName());
        }
    }

    /**
     * Runs GetInvoiceAddressCommand for the case's customer and installation and returns the
     * address it holds after execution.
     */
    private AddressBeanData getInvoiceAddress(ContractCase contractCase) throws ApplicationException {
        GetInvoiceAddressCommand command =
                (GetInvoiceAddressCommand) CommandUtil.getCommand(
                GetInvoiceAddressCommand.class,
                1);
        command.setCustomerId(contractCase.getCustomerId());
        command.setInstallationId(contractCase.getInstallationId());
        command = (GetInvoiceAddressCommand) CommandUtil.execute(command);

        return command.getInvoiceAddress();
    }

    /**
     * Selects cases of type 183 with status 1, 2 or 3 that have timestamp 102 set but not 715.
     * Setting 715 in execute therefore drops a case from later runs.
     */
    private Collection detDebtCollectionCases() {
        CaseHandlingServiceLocal caseService;
        try {
            caseService = getCaseService();

            BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            searchData.setStatusId("1,2,3");
            searchData.setCaseTypeId(Integer.toString(183));

            // Only get those cases where timestamp 102 has been set
            TimestampSearchData timestampSearchData =
                    TimestampDataFactory.getInstance().getTimestampSearchData(null);
            // Each added TimestampSearchData is a separate condition on the same search, so a case
            // must meet both the 102 and the 715 condition.
            timestampSearchData.setLatestTimestampMustBeSet(true);
            timestampSearchData.setTimestampId("102");
            searchData.addTimestampSearchData(timestampSearchData);
            // Only get those cases where timestamp 715 has not been set
            timestampSearchData =
                    TimestampDataFactory.getInstance().getTimestampSearchData(null);
            timestampSearchData.setLatestTimestampMustNotBeSet(true);
            timestampSearchData.setTimestampId("715");
            searchData.addTimestampSearchData(timestampSearchData);

            Collection caseCollection = caseService.searchCase(searchData);

            return caseCollection;

        } catch (Exception ce) {
            // Only the message of the cause is kept in the wrapped exception.
            throw new EJBException(ce.getMessage());
        }

    }

    /**
     * Serializes the composite with ExportXMLGenerator, using the static xmlMapping, into the
     * DefaultXMLPoducer. The producer's toString is the XML text returned.
     */
    private String generateXML(Object composite) throws SAXException {
        DefaultXMLPoducer producer = new DefaultXMLPoducer();
        ExportXMLGenerator generator = new ExportXMLGenerator(producer, "", xmlMapping);
        generator.generate(composite);

        return producer.toString();
    }

    /** 
     * This method transfers an input file to the directory specified by
     * the server, port, user and the remote dir found in the parameter file.
     * The file is first stored in the tmp sub directory and then moved up one level.
     * 
     * @return the remote name of the stored file.
     * @param generatedFile
     * @param properties
     * @param fileName
     * @throws ConstraintException
     */
    private String ftp(File generatedFile, Properties properties, String fileName) throws ConstraintException {
        // Uploads the file into remotedir/tmp and then renames it into remotedir. Each step that
        // fails logs out and throws a ConstraintException with its own message.
        FTPClient ftp = new FTPClient();

        try {
            ftp.connect(properties.getProperty("servername"),
                    Integer.parseInt(properties.getProperty("serverport")));
            ftp.login(properties.getProperty("username"),
                    properties.getProperty("userpwd"));
            ftp.setFileType(FTP.BINARY_FILE_TYPE);

            // The reply code read here is from the last command sent, which is the file type
            // setting made after login.
            int reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.disconnect();
                throw new ConstraintException("FTP servern nekade tkomst.\n");
            }

            BaseLogHandler.debug("com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob",
                    true, "Directory: " + properties.getProperty("remotedir") + "/tmp");

            // If the tmp subdirectory is missing, nothing is uploaded.
            boolean flag = ftp.changeWorkingDirectory(properties.getProperty("remotedir") + "/tmp");
            if (!flag) {
                ftp.logout();
                throw new ConstraintException("Det finns inget tmp-bibliotek.\n");
            }

            BaseLogHandler.debug("com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob",
                    true, "Remote filename is " + fileName);
            // The file is stored under the .xml name while it is in tmp.
            flag = ftp.storeFile(fileName, new FileInputStream(generatedFile));
            if (!flag) {
                ftp.logout();
                throw new ConstraintException("Det gick inte att flytta ver filen.\n");
            }

            BaseLogHandler.debug("com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob",
                    true, "Moving file out from directory tmp");
            ftp.changeWorkingDirectory(properties.getProperty("remotedir"));
            // This runs from remotedir, so a relative "tmp/" path moves the uploaded file up one
            // level under the same name.
            flag = ftp.rename("tmp/" + fileName, fileName);
            if (!flag) {
                ftp.logout();
                throw new ConstraintException("Det gick inte att flytta ut filen en niv ifrn tmp-biblioteket.\n");
            }

            ftp.logout();
        } catch (IOException e) {
            // Any IOException during connect, login or transfer disconnects if still connected and
            // ignores errors while disconnecting. It is then reported as one general
            // ConstraintException.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException ioe) {
                    // Do nothing
                }
            }
            throw new ConstraintException("Ngot gick fel vid ftp-verfringen.\n");
        }

        return fileName;
    }

    /**
     * This method gets an instance of the CaseHandlingServiceLocal
     */
    CaseHandlingServiceLocal getCaseService() throws ApplicationException {
        CaseHandlingServiceLocal caseService;

        try {
            // Looks up the local home at java:comp/env/ejb/CaseHandlingServiceBeanLocal and
            // creates a service from it. Any failure is wrapped in a ClientException.
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseHandlingServiceHomeLocal home =
                    (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
                    "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
            caseService = home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r FocusCaseServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }

        return caseService;
    }
}

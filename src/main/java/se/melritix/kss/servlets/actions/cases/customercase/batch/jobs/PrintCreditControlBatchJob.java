/*
 * Finds open cases of one type whose latest "102" timestamp is set and whose "715" timestamp is
 * not, builds one print-order document per letter address of each case, and writes them all as a
 * single XML file. For each case, execute loads the full case data through the case-handling
 * service and fills a document using the populate and address helpers plus two command lookups.
 * When a case yields at least one document, execute stamps "715" on it, which the search then
 * excludes. The XML is kept as the batch result file, written locally, then either sent by FTP or
 * written straight into the configured remote directory.
 */
package se.melritix.kss.servlets.actions.cases.customercase.batch.jobs;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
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

public class PrintCreditControlBatchJob extends BatchJob {
    /**
     * Maps root, element and class names to the element names ExportXMLGenerator writes; the
     * "class" key gets the value DO_NOT_INCLUDE. Filled once by the static block below and read
     * only by generateXML.
     */
    private static Hashtable xmlMapping = new Hashtable();

    static {
        xmlMapping.put("root", "printcontract");
        xmlMapping.put("printcontractdocument", "printorder");
        xmlMapping.put("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO", "printorder");
        xmlMapping.put("class", "DO_NOT_INCLUDE");
    }

    private static final String BATCH_NAME = "Print Credit Control Letters";

    /**
     * Runs the whole job and returns the composite it was given, now holding the one XML result
     * file and, if anything failed, ERROR status. Exceptions from logging, local file writing or
     * the final storage step end the run before the summary is logged.
     */
    @Override
    public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite)
            throws Exception {

        // Each log call post-increments this, so every log entry of the run gets the next row
        // number; the last call passes it without incrementing since nothing follows.
        int rowNum = 1;
        // Incremented once per letter that throws ApplicationException and once per case-level
        // exception, so one case can add more than one failure.
        int doneFailed = 0;

        // The same transaction id is stored on the batch result and passed with every log row,
        // tying all entries of this run together.
        String batchTxId = getNextTransactionId();

        BatchResultBeanData resultData = resultComposite.getBatchResult();
        resultData.setBrTransactionId(batchTxId);
        resultData.setBrDatabase("ARENDEDB");
        log("Print Credit Control Letters batch started.", batchTxId, rowNum++);

        // The search wraps any failure in EJBException, so a failed search ends the run before any
        // document is built.
        Collection debtCases = detCredtControlCases();

        log("Found " + debtCases.size()
                + " errands that need letters to be printed.", batchTxId,
                rowNum++);

        // Collects the documents of every case and becomes the XML root; the Vector must be set
        // before the loop because the addAll below reads it.
        PrintContractVO pcvo = new PrintContractVO();
        pcvo.setPrintContractDocument(new Vector<Object>());
        ArrayList resultFiles = new ArrayList();
        for (Iterator caseIt = debtCases.iterator(); caseIt.hasNext(); ) {
            BaseSearchCaseData searchCaseData = (BaseSearchCaseData) caseIt
                    .next();
            // Per-case buffer, so only this case's successfully built documents are merged and the
            // timestamp is set only when there is at least one.
            Collection customerLetters = new ArrayList();

            log(
                    "Generating document data for errand ["
                            + searchCaseData.getCaseId()
                            + "] with installation id ["
                            + searchCaseData.getInstallationId() + "].",
                    batchTxId, rowNum++);
            try {
                // A failed lookup raises ClientException, which the general catch below logs and
                // counts as a failed case.
                CaseHandlingServiceLocal caseService = getCaseService();

                // A case whose data is not a ContractCase fails the cast here and is handled by
                // the general catch.
                ContractCase contractCase = (ContractCase) caseService
                        .getCaseDataAll(searchCaseData.getCaseId());

                // One document is built per entry. Example: an array {"1","3"} gives two documents
                // for the same case, one with the customer address and one with the invoice
                // address; an empty array gives none and leads to the no-letters log below.
                String[] letterAddresses = contractCase
                        .getLetterToAddressTypeArray();
                for (int i = 0; i < letterAddresses.length; i++) {

                    // Only ApplicationException is handled per letter; any other exception leaves
                    // this loop and abandons the whole case, including letters already built for
                    // it.
                    try {
                        PrintContractDocumentVO pcdvo = new PrintContractDocumentVO();

                        // Must run before handleLetterAddress, which overwrites the address fields
                        // set here for address types "1" to "3"; any other type keeps these
                        // values.
                        populateCustomerInformation(contractCase, pcdvo);

                        handleLetterAddress(contractCase, letterAddresses[i],
                                pcdvo);
                        populateInstallationInformation(contractCase, pcdvo);

                        pcdvo.setDebtAmount(contractCase.getCustomerDebt());
                        pcdvo.setDayOfInformation(contractCase.getDayOfInformation());

                        // The four meter fields are filled only when the case has a latest meter
                        // reading.
                        if (contractCase.getLatestMeterReading() != null) {
                            pcdvo.setMeterNo(contractCase.getLatestMeterReading().getMeterNo());
                            pcdvo.setMeterReading(contractCase.getLatestMeterReading().getMeterReading());
                            pcdvo.setMeterReadingLL(contractCase.getLatestMeterReading().getMeterReadingLL());
                            pcdvo.setReadDt(contractCase.getLatestMeterReading().getReadDt());
                        }

                        // Category is "MARK" when the id from WMSConfig's actor property equals
                        // the case's installation actor id, otherwise "DIST".
                        if (WMSConfig.getActorProperty().getAssignedPowerSupplierEDIELId().equals(contractCase.getInstActorInfo().getIaActorIdDel())) {
                            pcdvo.setcContractCategory("MARK");
                        } else {
                            pcdvo.setcContractCategory("DIST");
                        }

                        // isRDRActivated runs a service lookup for each letter, so a case with
                        // several addresses queries the same installation several times.
                        if (isRDRActivated(contractCase)) {
                            pcdvo.setMeterType("RDR");
                        } else {
                            pcdvo.setMeterType("regular");
                        }

                        customerLetters.add(pcdvo);
                    } catch (ApplicationException e) {
                        logError(
                                "Error while generating document data for errand ["
                                        + searchCaseData.getCaseId()
                                        + "] with installation id ["
                                        + searchCaseData.getInstallationId()
                                        + "].\n" + e.getMessage(), batchTxId,
                                rowNum++);
                        doneFailed++;

                    }
                } // for letters
                // Documents join the shared output only here, after the whole address loop
                // finished without a case-level exception.
                if (!customerLetters.isEmpty()) {
                    pcvo.getPrintContractDocument().addAll(customerLetters);

                    //set timestamp if letters were generated.
                    TimestampData tsToSet = contractCase.getLatestTimestamp("715");
                    tsToSet.setTimestampDate(new Date());
                    tsToSet.setTimestampSignature("Print Credit Control batch");
                    caseService.setTimestampInNewTransaction(contractCase, tsToSet);

                } else {
                    // This path logs an error but does not increment doneFailed; the case is
                    // counted only through its per-letter failures, if any.
                    logError("No letters have been sent due to errors for errand ["
                                    + searchCaseData.getCaseId()
                                    + "] with installation id ["
                                    + searchCaseData.getInstallationId()
                                    + "].\n", batchTxId,
                            rowNum++);
                }
            } catch (Exception e) { //general error
                // Case-level failure: documents gathered in customerLetters for this case are
                // dropped unless they were merged above.
                logError(
                        "Error while generating document data for errand ["
                                + searchCaseData.getCaseId()
                                + "] with installation id ["
                                + searchCaseData.getInstallationId() + "].\n"
                                + e.getMessage(), batchTxId, rowNum++);
                doneFailed++;
            } // general error
        }

        // Runs even when no case was found, giving a root element with no documents.
        String xmlStr = generateXML(pcvo);
        BatchResultFile file = new BatchResultFile();
        // The result file holds the XML encoded as ISO-8859-1 bytes; resultFiles contains only
        // this one file.
        file.setFile(xmlStr.getBytes("ISO-8859-1"));
        file.setBrTransactionId("?");
        resultFiles.add(file);

        resultComposite.setBatchFiles(resultFiles);

        // Job parameters read below: filename.format, servername, serverport, username, userpwd
        // and remotedir.
        Properties properties = getParametersAsProperties();


        String docTimestamp = KSSUtil.getCurrentDateAsPattern("yyyyMMdd HHmmss");
        // substring(2, 8) keeps yyMMdd and substring(9) keeps HHmmss after the space, so a format
        // value "CC" yields "CC_yyMMdd_HHmmss".
        String fileName = properties.getProperty("filename.format") + "_" + docTimestamp.substring(2, 8) + "_" + docTimestamp.substring(9);
        // The remote name gets ".xml"; the local copy uses the same base with a trailing
        // underscore and is written relative to the working directory.
        String ftpFilename = fileName + ".xml";
        fileName = fileName + "_";
        File xmlFile = new File(fileName);
        // The local file is written in both branches below and is the source for the FTP upload.
        Writer output = new BufferedWriter(new FileWriter(xmlFile));
        output.write(xmlStr);
        output.close();

        // FTP is used only when servername is present and not the literal "NULL"; otherwise the
        // XML is written again under remotedir, which is joined to the name with no separator, so
        // it must end with one.
        if (properties.getProperty("servername") != null && !properties.getProperty("servername").equals("NULL")) {
            ftp(xmlFile, properties, ftpFilename);

        } else {
            try {
                xmlFile = new File(properties.getProperty("remotedir") + ftpFilename);
                output = new BufferedWriter(new FileWriter(xmlFile));
                output.write(xmlStr);
                output.close();
            } catch (Exception ex) {
                // Any write failure becomes a ConstraintException, ending execute before the
                // status and summary are recorded.
                throw new ConstraintException("An error occurred while storing file in : " + properties.getProperty("remotedir") + "\n");
            }
        }


        // Marks both the composite and the result data as ERROR when any failure was counted; the
        // result text set here is replaced two lines below, while the statuses remain.
        if (doneFailed > 0) {
            resultComposite.setStatus(BatchJob.ERROR);
            resultData.setBrResult("Fel i batch");
            resultData.setBrStatus(BatchJob.ERROR);
        }
        resultComposite.getBatchResult().setBrResult(
                debtCases.size() + " errands processed.");
        // The OK figure is the case count minus doneFailed.
        log(debtCases.size() + " cases processed " + (debtCases.size() - doneFailed) + " OK "
                + doneFailed + " failed.", batchTxId, rowNum++);
        log("Print Credit Control Letters batch ended.", batchTxId, rowNum);
        return resultComposite;
    }

    /**
     * Copies installation fields into the document. The street is built as street, space, number,
     * letter and, when stairs is not empty, a space, the stairs and "tr"; example: "Main St",
     * "12", "B", "3" gives "Main St 12B 3tr", and empty stairs gives "Main St 12B".
     */
    private void populateInstallationInformation(ContractCase contractCase,
                                                 PrintContractDocumentVO pcdvo) {
        // installation information
        pcdvo.setiInstallationId(contractCase.getInstallationId());
        pcdvo.setiInstallationIdOld(contractCase.getInstallationInfo()
                .getIInstallationIdOld());
        pcdvo.setiNetwork(contractCase.getNetwork());
        pcdvo.setiStreet(contractCase.getInstallationInfo().getIStreet()
                + " "
                + contractCase.getInstallationInfo().getIStreetNo()
                + contractCase.getInstallationInfo().getILetter()
                + (contractCase.getInstallationInfo().getIStairs().equals("") ? ""
                : " "
                + contractCase.getInstallationInfo().getIStairs()
                + "tr"));
        pcdvo.setiPostcode(contractCase.getInstallationInfo().getIPostCode());
        pcdvo.setiPostAddress(contractCase.getInstallationInfo()
                .getIPostAddress());
        pcdvo.setiFuse(contractCase.getInstallationInfo().getIFuse());
        pcdvo.setiConcessionArea(contractCase.getInstallationInfo()
                .getIConcessionArea());
    }

    /**
     * Fills customer, default address and case fields. The case date is set before the customer
     * check; a case without customer info throws ApplicationException, which the caller counts as
     * one failed letter. The street set here has no street number.
     */
    private void populateCustomerInformation(ContractCase contractCase,
                                             PrintContractDocumentVO pcdvo) throws ApplicationException {
        pcdvo.setInCaseDate(contractCase.getCaseDate());

        // customer information
        if (contractCase.getCustomerInfo() == null) {
            throw new ApplicationException("No customer connected to this case");
        }

        pcdvo.setIncCustomerId(contractCase.getCustomerInfo()
                .getCCustomerId());
        pcdvo.setIncFirstName(contractCase.getCustomerInfo()
                .getCFirstName());
        pcdvo.setIncLastName(contractCase.getCustomerInfo()
                .getCLastName());
        pcdvo.setIncOrgNo(contractCase.getCustomerInfo().getCOrgNo());
        pcdvo.setIncCustomerType(contractCase
                .getCustomerInfo().getCCustomerType());
        pcdvo.setInaStreet(contractCase.getCustomerAddressInfo()
                .getAStreet());
        pcdvo.setInaPostCode(contractCase.getCustomerAddressInfo()
                .getAPostCode());
        pcdvo.setInaPostAddress(contractCase
                .getCustomerAddressInfo().getAPostAddress());
        // errand information
        pcdvo.setInCaseId(contractCase.getCaseId());
    }

    /**
     * Prefixes the message with the current date and time, writes it to the application log at
     * error level and adds a LOG_ERR row to the batch log; the nextFileNumber parameter receives
     * the transaction id.
     */
    private void logError(String msg, String nextFileNumber, int rowNum)
            throws Exception {
        msg = KSSUtil.getDateTimeAsString() + " " + msg;
        BaseLogHandler.error(getClass().getName(), "execute", msg);
        logMessage(nextFileNumber, String.valueOf(rowNum),
                BatchLogVO.LOG_ERR, null, null, msg);
    }

    /**
     * Same as logError but logs at debug level and adds a LOG_OK row.
     */
    private void log(String msg, String nextFileNumber, int rowNum)
            throws Exception {
        msg = KSSUtil.getDateTimeAsString() + " " + msg;
        BaseLogHandler.debug(getClass().getName(), "execute", msg);
        logMessage(nextFileNumber, String.valueOf(rowNum),
                BatchLogVO.LOG_OK, null, null, msg);
    }

    /**
     * Sets the letter address of the document: "1" customer address,
     * "2" installation address, "3" invoice address.
     */
    private void handleLetterAddress(ContractCase contractCase,
                                     String letterAddress, PrintContractDocumentVO pcdvo)
            throws ApplicationException {
        // Comparisons use equals on letterAddress, so a null entry throws NullPointerException,
        // which the caller's general catch handles.
        if (letterAddress.equals("1")) {
            pcdvo
                    .setInaStreet(contractCase.getCustomerAddressInfo()
                            .getAStreet()
                            + " "
                            + contractCase.getCustomerAddressInfo()
                            .getAStreetNo());
            pcdvo.setInaPostAddress(contractCase
                    .getCustomerAddressInfo().getAPostAddress());
            pcdvo.setInaPostCode(contractCase
                    .getCustomerAddressInfo().getAPostCode());
            pcdvo.setInaCo(contractCase.getCustomerAddressInfo().getACo());
            pcdvo.setInaCountryCode(contractCase.getCustomerAddressInfo()
                    .getACountry());
            pcdvo.setInaCountryName(contractCase.getCustomerAddressInfo()
                    .getACountryName());
        } else if (letterAddress.equals("2")) {
            // Street and postal fields come from the installation, but the country still comes
            // from the customer address and no c/o is set.
            pcdvo.setInaStreet(contractCase.getInstallationInfo()
                    .getIStreet()
                    + " "
                    + contractCase.getInstallationInfo().getIStreetNo());
            pcdvo.setInaPostAddress(contractCase
                    .getInstallationInfo().getIPostAddress());
            pcdvo.setInaPostCode(contractCase
                    .getInstallationInfo().getIPostCode());
            pcdvo.setInaCountryCode(contractCase.getCustomerAddressInfo()
                    .getACountry());
            pcdvo.setInaCountryName(contractCase.getCustomerAddressInfo()
                    .getACountryName());
        } else if (letterAddress.equals("3")) {

            // Needs the command lookup below; its ApplicationException is caught by the caller per
            // letter.
            AddressBeanData addressData = getInvoiceAddress(contractCase);

            pcdvo.setInaStreet(addressData.getAStreet() + " "
                    + addressData.getAStreetNo());
            pcdvo.setInaPostAddress(addressData.getAPostAddress());
            pcdvo.setInaPostCode(addressData.getAPostCode());
            pcdvo.setInaCo(addressData.getACo());
            pcdvo.setInaCountryCode(addressData.getACountry());
            pcdvo.setInaCountryName(addressData.getACountryName());
        }
    }


    /**
     * Obtains a command instance from CommandUtil, sets customer and installation ids, and reads
     * the invoice address from the command that execute returns.
     */
    private AddressBeanData getInvoiceAddress(
            ContractCase contractCase) throws ApplicationException {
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
     * True only when the installation's self-reading flag equals "Y" ignoring case and its
     * available services include one with id "5".
     */
    private boolean isRDRActivated(
        BaseCaseData  contractCase) throws ApplicationException {
        GetAvailableAmmServicesForInstallationCommand ammCommand = (GetAvailableAmmServicesForInstallationCommand) CommandUtil.getCommand(GetAvailableAmmServicesForInstallationCommand.class, 1);
        ammCommand.setInstallationId(contractCase.getInstallationId());
        ammCommand = (GetAvailableAmmServicesForInstallationCommand) ammCommand.execute();
        Collection availableServices = ammCommand.getAvailableServices();
        
        Iterator servicesIt = availableServices.iterator();
        boolean hasRemoteLoadControl = false;
        // The loop stops at the first service with id "5", since one match is enough.
        while (servicesIt.hasNext()) {
            AmmAvailableServiceData serviceData = (AmmAvailableServiceData) servicesIt.next();
            if ("5".equals(serviceData.getAmmServiceId())) {
                hasRemoteLoadControl = true;
                break;
            }
        }
        //Check Self Read Marking                
        String selfReadable = contractCase.getInstallationInfo().getISelfReading();
        
        boolean isRDREnabled = (selfReadable.equalsIgnoreCase("Y") && hasRemoteLoadControl);
        return isRDREnabled;
    }

    /**
     * Search criteria: status ids "1,2,3", case type 237, latest "102" timestamp set and latest
     * "715" timestamp not set. Any failure is rethrown as EJBException carrying only the original
     * message.
     */
    private Collection detCredtControlCases() {
        try {
            CaseHandlingServiceLocal caseService = getCaseService();

            BaseSearchCaseData searchData = CaseDataFactory
                    .getInstance().getCaseSearchCaseData(null);

            searchData.setStatusId("1,2,3");
            searchData.setCaseTypeId(Integer
                    .toString(237));

            TimestampSearchData timestampSearchData = TimestampDataFactory
                    .getInstance().getTimestampSearchData(null);
            timestampSearchData.setLatestTimestampMustBeSet(true);
            timestampSearchData
                    .setTimestampId("102");
            searchData.addTimestampSearchData(timestampSearchData);

            timestampSearchData = TimestampDataFactory
                    .getInstance().getTimestampSearchData(null);
            timestampSearchData.setLatestTimestampMustNotBeSet(true);
            timestampSearchData
                    .setTimestampId("715");
            searchData.addTimestampSearchData(timestampSearchData);
            Collection caseCollection = caseService
                    .searchCase(searchData);
            return caseCollection;
        } catch (Exception ce) {
            // if anything goes wrong we rollback
            throw new EJBException(ce.getMessage());
        }
    }

    /**
     * Connects, logs in, switches to binary, uploads into remotedir/tmp and then renames the file
     * up into remotedir, so it appears there only after the full upload. Each refused step logs
     * out or disconnects and throws ConstraintException.
     */
    private String ftp(File generatedFile,
                       Properties properties, String fileName) throws ConstraintException {
        FTPClient ftp = new FTPClient();
        try {
            ftp.connect(properties.getProperty("servername"), Integer
                    .parseInt(properties.getProperty("serverport")));
            ftp.login(properties.getProperty("username"), properties
                    .getProperty("userpwd"));
            ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
            // The reply code read here is the reply to the most recent command, setFileType, not
            // to connect or login alone.
            int reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.disconnect();
                throw new ConstraintException(
                        "FTP servern nekade tkomst.\n");
            }

            BaseLogHandler
                    .debug(
                            "com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob",
                            true, "Directory: "
                            + properties.getProperty("remotedir")
                            + "/tmp");
            boolean flag = ftp.changeWorkingDirectory(properties
                    .getProperty("remotedir")
                    + "/tmp");
            if (!flag) {
                ftp.logout();
                throw new ConstraintException(
                        "Det finns inget tmp-bibliotek.\n");
            }
            BaseLogHandler
                    .debug(
                            "com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob",
                            true, "Remote filename is " + fileName);
            // The stream is closed in finally whether or not storeFile succeeds.
            FileInputStream input = new FileInputStream(generatedFile);
            try {
                flag = ftp.storeFile(fileName, input);
            } finally {
                input.close();
            }
            if (!flag) {
                ftp.logout();
                throw new ConstraintException(
                        "Det gick inte att flytta ver filen.\n");
            }
            BaseLogHandler
                    .debug(
                            "com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob",
                            true, "Moving file out from directory tmp");
            // The rename path "tmp/" + fileName is relative to remotedir, which is why the
            // directory is changed first.
            ftp.changeWorkingDirectory(properties
                    .getProperty("remotedir"));
            flag = ftp.rename("tmp/" + fileName, fileName);
            if (!flag) {
                ftp.logout();
                throw new ConstraintException(
                        "Det gick inte att flytta ut filen en niv ifrn tmp-biblioteket.\n");
            }
            ftp.logout();
        } catch (IOException e) {
            // Any IOException is replaced by a ConstraintException after disconnecting when still
            // connected; errors during that disconnect are ignored.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException f) {
                    // do nothing
                }
            }
            throw new ConstraintException(
                    "Ngot gick fel vid ftp-verfringen.\n");
        }

        // Returns the remote name it was given; execute does not use the return value.
        return fileName;
    }

    /**
     * The producer gathers the output while ExportXMLGenerator walks the object using xmlMapping;
     * its toString gives the finished XML.
     */
    private String generateXML(Object composite) throws SAXException {
        DefaultXMLPoducer xmlProducer = new DefaultXMLPoducer();
        ExportXMLGenerator xmlGenerator = new ExportXMLGenerator(xmlProducer,
                "", xmlMapping);
        xmlGenerator.generate(composite);

        return xmlProducer.toString();
    }

    /**
     * Looks up the local home via EJBHomeFactory and creates a new service instance on each call;
     * any failure is wrapped in ClientException with the original as its cause.
     */
    CaseHandlingServiceLocal getCaseService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact
                    .lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
                            "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException(
                    "Fel n\u00e4r FocusCaseServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

}

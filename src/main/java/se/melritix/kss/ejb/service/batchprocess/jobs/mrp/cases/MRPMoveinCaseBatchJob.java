/*
 * Closes out move-in cases as a batch job by writing a calculated meter reading for each eligible
 * installation. execute fetches candidate installations from the customer case service and filters
 * them using the installation service and the latest stored reading. For each one that passes, it
 * saves a new reading through the imports manager and then timestamps the linked reading case
 * through the case service. Each outcome is tallied in three counters and written to the batch
 * log, while failures and refusals are also appended to errorBuf. After the loop the counters fill
 * the batch result, and a non-empty errorBuf becomes a tab-separated attachment through
 * createExcelReportFile.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.mrp.cases;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.amm.util.AmmUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.batchprocess.jobs.cases.MoveInBatchVO;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseService;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHome;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManager;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHome;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServices;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Job that fetches move in cases to close and creates calculated meter readings for their installations.
 */
public class MRPMoveinCaseBatchJob extends BatchJob
{

    /**
     * Holds tab-separated report rows, one per installation that failed or already had a later
     * reading; addReportBuf appends to it and createExcelReportFile reads it. It is an instance
     * field that execute never clears, so its content spans every execute call on the same object.
     */
    private StringBuffer errorBuf = new StringBuffer();

    /**
     * Main execute method for the batch job to run.
     */
    @Override
    public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception
    {
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
        logger.debug("MoveinCaseBatchJob.execute");
        // One transaction id names every log row and the batch result of this run, in both the
        // success and the failure path.
        String nextFileNumber = getNextTransactionId();
        // Each installation adds to at most one of these three counters. One whose latest-reading
        // lookup returns null without throwing adds to none, so their sum can be below total.
        long noOfCalculated = 0;
        long noOfSkipped = 0;
        long noOfError = 0;

        long total = 0;
        // Row number for logMessage, post-incremented per row so rows run 0, 1, 2 and so on; the
        // closing summary reuses the current value without incrementing it.
        int logRowNo = 0;
        // Declared outside the try so the outer catch can name the move-in case that was being
        // processed when the failure happened.
        MoveInBatchVO mibVO = null;

        // Counts items started, starting at 1; the outer catch uses it as the row number of its
        // own log rows.
        int index = 0;
        try
        {
            // These four services are created once per run. Any lookup or create failure throws
            // into the outer catch, so the batch ends in error with every counter still at zero.
            CustomerCaseService ccService = retrieveCustomerCaseService();
            ImportsManager imService = retrieveImportsManager();
            MeterReadingServices mrService = retrieveMeterReadingServices();
            CaseService cService = retrieveCaseService();
            String noOfDays = (String) getParametersAsProperties().get("noofdays");

            // A missing or empty "noofdays" parameter falls back to "19", which is passed as a
            // string to the installation query.
            if (noOfDays == null || noOfDays.equals(""))
                noOfDays = "19";

            Collection instList = ccService.getInstallationsForMoveInCaseBatch(noOfDays);
            total = instList.size();

            logMessage(nextFileNumber, String.valueOf(logRowNo++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Hittade " + instList.size() + " inflyttningsärenden att stänga");

            logger.debug(" Found " + total + " move in cases to close");

            for (Iterator it = instList.iterator(); it.hasNext();)
            {
                index++;
                mibVO = (MoveInBatchVO)it.next();

                // Seeded with only id and network, as the lookup key for getInstallation.
                InstallationBeanData ibd = new InstallationBeanData();
                ibd.setIInstallationId(mibVO.getInstallationId());
                ibd.setINetwork(mibVO.getNetwork());
                try
                {
                    // A fresh InstallationService is looked up and created on every iteration. A
                    // LogicException is swallowed, which leaves ibd as the two-field key bean, so
                    // the filters below run against it. Any other exception reaches the outer
                    // catch and stops the batch.
                    ibd = retrieveInstallationService().getInstallation(ibd);
                }
                catch (LogicException e)
                {
                }
                
                // Installations for which AmmUtil.isAmmInstallation holds are counted as skipped,
                // with no log row and no report entry.
                if (AmmUtil.isAmmInstallation(ibd))
                {
                    noOfSkipped++;
                    continue;
                }

                // Only installations whose measure method is "Z01" and whose reading method is
                // non-null and not "3" go on; the rest count as skipped, silently. The null checks
                // come first, so equals is never called on null.
                if (ibd.getIMeasureMethod() == null || !ibd.getIMeasureMethod().equals("Z01") ||
                    ibd.getIReadingMethod() == null || "3".equals(ibd.getIReadingMethod()))
                {
					noOfSkipped++;
					continue;
                }

                logger.debug("Calculating meter reading for installation: " + mibVO.getNetwork() + mibVO.getInstallationId() +
                             ", moveInCaseId: " + mibVO.getMoveInCaseId() +
                             ", readingCaseId: " +
                             mibVO.getReadingCaseId());
                // Tags all following log output with this installation's id until the next item
                // overwrites it.
                BaseLogHandler.setMDC("installationId", mibVO.getInstallationId());
                MeterReadingVO latestReadingVO = null;

                // An ApplicationException counts the item as skipped and writes an OK log row.
                // latestReadingVO then stays null, so the calculation block below is bypassed.
                try
                {
                    latestReadingVO = mrService.getLatestMeterReading(mibVO.getInstallationId(), mibVO.getNetwork());
                }
                catch (ApplicationException e)
                {
                    noOfSkipped++;
                    logger.debug("Installation: " + mibVO.getInstallationId() + " is probably completed: " + e.getMessage());
                    logMessage(nextFileNumber, String.valueOf(logRowNo++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Anläggning: " + mibVO.getInstallationId() + " är förmodligen avslutad: " + e.getMessage());
                }

                if (latestReadingVO != null)
                {

                    logger.debug("Latest meter reading found on date: " + latestReadingVO.getReadDt());

                    // Uses the move-in case date unless the move-out case status is "1" or "2", in
                    // which case the move-out case date is used instead; for example, status "2"
                    // with move-out date X gives X. A null move-out status would throw here and
                    // end the batch through the outer catch.
                    String dateToCalculate = mibVO.getMoveInCaseDate();
                    if (mibVO.getMoveOutCaseStatusId().equals("1") || mibVO.getMoveOutCaseStatusId().equals("2"))
                        dateToCalculate = mibVO.getMoveOutCaseCaseDate();

                    // The latest reading's date is formatted to match the string date. A true
                    // result leads to a new reading, and a false one leads to the later-reading
                    // skip branch below.
                    if (KSSUtil.compareDate(dateToCalculate, KSSUtil.formatDate(latestReadingVO.getReadDt())))
                    {
                        logger.debug("Creating calculated meter reading for installation: " + mibVO.getNetwork() + mibVO.getInstallationId() + " on date: " + dateToCalculate);

                        // The new reading copies the measurand and counter numbers from the latest
                        // reading so it lands on the same counters, dated dateToCalculate with
                        // reading type "B".
                        MeterReadingVO mrVO = new MeterReadingVO();
                        mrVO.setInstallationId(mibVO.getInstallationId());
                        mrVO.setNetwork(mibVO.getNetwork());
                        mrVO.setReadDt(dateToCalculate);
                        mrVO.setIdReadingType("B");
                        mrVO.setMeasurandId(latestReadingVO.getMeasurandId());
                        mrVO.setMeasurandIdLL(latestReadingVO.getMeasurandIdLL());
                        mrVO.setCounterNo(latestReadingVO.getCounterNo());
                        mrVO.setCounterNoLL(latestReadingVO.getCounterNoLL());

                        try
                        {
                            // The reading is saved first. If a later step in this try throws, the
                            // saved reading stays but the item is counted as an error, not as
                            // calculated.
                            imService.saveMeterReadingWithoutRollback(mrVO);

                            CaseBeanData readingCase = cService.getCase(mibVO.getReadingCaseId());
                            // The reading case gets the timestamp only while its status is "1" or
                            // "2"; with any other status the item still counts as calculated.
                            if (readingCase.getStatusId().equals("1") || readingCase.getStatusId().equals("2"))
                            {
                                // Create timestamp 312 on the reading case
                                logger.debug("Setting timestamp 312 on case: " + mibVO.getReadingCaseId());
                                TimeStampBeanData tsbd = new TimeStampBeanData();
                                tsbd.setCaseId(mibVO.getReadingCaseId());
                                tsbd.setCaseTypeId("36");
                                // Written in a separate transaction with today's formatted date
                                // and the user string "mrpBatch"; case type "36" is set on the
                                // bean.
                                cService.setTimeStampValueInNewTransaction("312", "mrpBatch", KSSUtil.formatDate(new Date()), tsbd);
                            }
                            noOfCalculated++;

                        }
                        catch (Exception e)
                        {
                            // Any exception from the save, getCase or the timestamp is handled per
                            // item: it is counted, logged with status "Fel" and added to the
                            // report, and the loop continues.
                            noOfError++;
                            logger.debug("Error for installation: " + mibVO.getInstallationId() + ", moveInCaseId: " + mibVO.getMoveInCaseId() + ", readingCaseId: " + mibVO.getReadingCaseId() + " : " +
                                         e.getMessage());
                            logMessage(nextFileNumber,
                                       String.valueOf(logRowNo++),
                                       "Fel",
                                       null,
                                       null,
                                       KSSUtil.getDateTimeAsString() + " Fel för anläggning: " + mibVO.getInstallationId() + ", Inflyttsärende: " + mibVO.getMoveInCaseId() +
                                       ", Avläsningsärende: " + mibVO.getReadingCaseId() + " : " + e.getMessage());
                            addReportBuf(mibVO, e.getMessage());
                        }
                    }
                    else
                    {
                        // Refusal path: counted as skipped but, unlike the filter skips, logged as
                        // "Skip" and written to the report file.
                        noOfSkipped++;
                        logger.warn("Cannot calculate meter reading, a later meter reading already exists");
                        logMessage(nextFileNumber, String.valueOf(logRowNo++), "Skip", null, null, KSSUtil.getDateTimeAsString() + " " + mibVO.getInstallationId() + ", Inflyttsärende: " + mibVO.getMoveInCaseId() +
                                 ", Avläsningsärende: " + mibVO.getReadingCaseId() + " : Kan inte kalkylera mätarställning, en senare mätaravläsning finns redan");
                        addReportBuf(mibVO, "Kan inte kalkylera mätarställning, en senare mätaravläsning finns redan");
                    }

                }

            }

            // Clears the MDC value after the loop so later log lines don't carry the last
            // installation id.
            BaseLogHandler.setMDC("installationId",
                                  "");

            // Reached even when every item failed; per-item errors show only in the comment counts
            // and the report, not in the status.
            resultComposite.setStatus(OK);
            BatchResultBeanData resultData = resultComposite.getBatchResult();
            resultData.setBrTransactionId(nextFileNumber);
            resultData.setBrResult("Batch ok");
            resultData.setBrDatabase("ARENDEDB");
            // The comment carries the total plus the calculated, skipped and error counts; for
            // example, 10 found might read 6 calculated, 3 skipped, 1 error.
            String resultComment = "Totalt ärenden: " + total + ", Beräknade: " + noOfCalculated + ", Antal med en senare mätarställning eller ska inte beräknas: " + noOfSkipped + ", Felaktiga: " + noOfError;
            resultData.setBrComment(resultComment);

            // The list is attached to the composite before it is filled. createExcelReportFile
            // adds at most one file, so the list may stay empty.
            ArrayList resultFiles = new ArrayList(1);
            resultComposite.setBatchFiles(resultFiles);

            createExcelReportFile(resultFiles);

            // Final summary row, numbered with the current logRowNo.
            logMessage(nextFileNumber, String.valueOf(logRowNo), "OK", null, null, KSSUtil.getDateTimeAsString() + " " + resultComment);

            logger.debug("Batch klar. " + resultComment);

            return resultComposite;
        }
        catch (Exception e)
        {
            logger.error("Fel vid körning av MRPMoveinCaseBatchJob", e);
            logMessage(nextFileNumber, String.valueOf(index), "Fel", null, null, KSSUtil.getDateTimeAsString() + " Fel vid körning av MRPMoveinCaseBatchJob, se Focus log för detaljer");
            if (mibVO != null)
            {
                logger.error("Felet uppträdde vid inflyttsärende med id: " + mibVO.getMoveInCaseId());
                logMessage(nextFileNumber, String.valueOf(index), "Fel", null, null, KSSUtil.getDateTimeAsString() + " Felet uppträdde vid inflyttsärende med id: " + mibVO.getMoveInCaseId());
            }

            // The failure path also sets brStatus on the result data. Its comment holds the counts
            // reached so far, with a shorter skipped label than the success path uses.
            BatchResultBeanData resultData = resultComposite.getBatchResult();
            resultData.setBrTransactionId(nextFileNumber);
            resultData.setBrResult("Fel i batch");
            resultData.setBrDatabase("ARENDEDB");
            resultData.setBrStatus(ERROR);
            resultComposite.setStatus(ERROR);
            resultData.setBrComment("Totalt ärenden: " + total + ", Beräknade: " + noOfCalculated + ", Antal med en senare mätarställning: " + noOfSkipped + ", Felaktiga: " + noOfError);
            return resultComposite;
        }

    }

    /**
     * Appends one row per call: installation id, move-in case id, reading case id and message,
     * tab-separated and newline-terminated, matching the four header columns in
     * createExcelReportFile.
     */
    private void addReportBuf(MoveInBatchVO mibVO, String msg)
    {
        errorBuf.append(mibVO.getInstallationId()).append("\t").append(mibVO.getMoveInCaseId()).append("\t").append(mibVO.getReadingCaseId()).append("\t").append(msg).append("\n");
    }

    private void createExcelReportFile(ArrayList resultFiles) throws Exception
    {
        // No file is produced when no row was appended, for example in a run where every item was
        // calculated or filtered out.
        if (errorBuf.length() > 0)
        {
            String errorBufHeader = "Anläggning\tInflyttningsärende\tAvläsningsärende\tMeddelande\n";
            
            BatchResultFile errorFile = new BatchResultFile();
            // The file name carries the current date as yyMMdd. The content is plain tab-separated
            // text labelled as Excel, and getBytes() encodes it with the platform default charset.
            errorFile.setBrFileName("calc_metread_movein_batch_" + KSSUtil.getCurrentDateAsPattern("yyMMdd") + ".xls");
            errorFile.setBrFileMime("application/excel");
            errorFile.setBrFileType("BATCH_RESULT_FILE");
            errorFile.setFile((errorBufHeader + errorBuf.toString()).getBytes());
            resultFiles.add(errorFile);
        }
    }

    /**
     * Get the CustomerCaseService
     * 
     * @return CustomerCaseService
     * @throws HomeFactoryException
     * @throws CreateException
     * @throws RemoteException
     */
    private CustomerCaseService retrieveCustomerCaseService() throws HomeFactoryException, CreateException, RemoteException
    {
        // The home is looked up by name through EJBHomeFactory, and then a new bean is created
        // from it; each retrieve method below follows the same pattern, and its exceptions
        // propagate to the caller.
        CustomerCaseServiceHome home = (CustomerCaseServiceHome)EJBHomeFactory.getFactory().lookUpHome(CustomerCaseServiceHome.class,
                                                                                                       "ejb/service/cases/customercase/CustomerCaseService");
        return home.create();
    }

    /**
     * Get the CaseService
     * 
     * @return CaseService
     * @throws HomeFactoryException
     * @throws CreateException
     * @throws RemoteException
     */
    private CaseService retrieveCaseService() throws HomeFactoryException, CreateException, RemoteException
    {
        CaseServiceHome home = (CaseServiceHome)EJBHomeFactory.getFactory().lookUpHome(CaseServiceHome.class, "ejb/service/cases/CaseService");
        return home.create();
    }

    /**
     * Get the ImportsManager
     * 
     * @return
     * @throws HomeFactoryException
     * @throws CreateException
     * @throws RemoteException
     */
    private ImportsManager retrieveImportsManager() throws HomeFactoryException, CreateException, RemoteException
    {
        ImportsManagerHome home = (ImportsManagerHome)EJBHomeFactory.getFactory().lookUpHome(ImportsManagerHome.class, "ejb/service/imports/ImportsManager");
        return home.create();
    }

    /**
     * Get the MeterReadingServices
     * 
     * @return
     * @throws HomeFactoryException
     * @throws CreateException
     * @throws RemoteException
     */
    private MeterReadingServices retrieveMeterReadingServices() throws HomeFactoryException, CreateException, RemoteException
    {
        MeterReadingServicesHome home = (MeterReadingServicesHome)EJBHomeFactory.getFactory().lookUpHome(MeterReadingServicesHome.class,
                                                                                                         "ejb/service/installation/meterreading/MeterReadingServices");
        return home.create();
    }

    /**
     * Get the InstallationService
     * 
     * @return
     * @throws HomeFactoryException
     * @throws CreateException
     * @throws RemoteException
     */
    private InstallationService retrieveInstallationService() throws HomeFactoryException, CreateException, RemoteException
    {
        InstallationServiceHome home = (InstallationServiceHome)EJBHomeFactory.getFactory().lookUpHome(InstallationServiceHome.class,
                                                                                                       "ejb/service/installation/InstallationService");
        return home.create();
    }

}

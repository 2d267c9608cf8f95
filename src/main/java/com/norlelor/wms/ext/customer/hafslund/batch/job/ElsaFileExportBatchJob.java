/*
 * Exports each delivery site returned by findAllDeliverySiteDetailedInfo to one CSV file, and
 * builds a text log that is attached to the batch result. preProcess reads the dirPath, netOwnerId
 * and netOwnerName parameters and opens the CSV generator. getData splits the sites into
 * partitions of 999, and handleSingleEntry fills customer data for one partition, then writes one
 * line per site. Per-site outcomes are left in okSubList and errorSubList for
 * logSingleEntryMessage to read, so it must run after handleSingleEntry for the same partition.
 * postProcess closes the generator and attaches the log it has built up.
 */
package com.norlelor.wms.ext.customer.hafslund.batch.job;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.customer.hafslund.batch.job.csvGenerator.ElsaCSVFileGenerator;
import com.norlelor.wms.ext.model.DeliverySiteDetailedInfo;
import com.norlelor.wms.ext.service.CustomerDetailedInfoService;
import com.norlelor.wms.ext.service.DeliverySiteDetailedInfoService;
import com.lannezo.wms.util.batchjob.BatchJobBase;
import com.lannezo.wms.util.collections.PartialList;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ElsaFileExportBatchJob extends BatchJobBase<List<DeliverySiteDetailedInfo>> {

    /**
     * Placed between dirPath and the file name, so the CSV path always uses a backslash separator,
     * whatever the host.
     */
    public static final String DEFAULT_DIR_SEPARATOR = "\\";

    private StringBuilder batchLog;
    private ElsaCSVFileGenerator elsaCSVFileGenerator;
    private String fileName;
    private String netOwnerId;
    private String netOwnerName;
    /**
     * Starts at 1 and grows by one per site, not per partition. The "Processing entry" debug line
     * therefore shows one more than the number of sites already handled; the second partition of
     * 999 logs entry 1000.
     */
    private int processedEntryNo = 1;
    /**
     * Reset at the start of each partition and read back by logSingleEntryMessage. errorSubList
     * maps a failed site to its exception message.
     */
    private List<DeliverySiteDetailedInfo> okSubList;
    private Map<DeliverySiteDetailedInfo, String> errorSubList;
    /**
     * Running totals across all partitions, reported once by logBatchResults.
     */
    private int successfulEntriesNo = 0;
    private int errorEntriesNo = 0;

    private static BaseLogHandler logger = BaseLogHandler.getInstance(ElsaFileExportBatchJob.class);

    @Override
    protected void preProcess(BatchResultCompositeVO result) throws Exception {
        Properties properties = getParametersAsProperties();

        // Kept in a field so the log attached in postProcess shares the CSV's timestamped base
        // name.
        fileName = generateFileNameWithoutExtension();
        String filePath = properties.getProperty("dirPath") + DEFAULT_DIR_SEPARATOR + fileName + ".csv";

        netOwnerId = properties.getProperty("netOwnerId");
        netOwnerName = properties.getProperty("netOwnerName");

        batchLog = new StringBuilder();

        elsaCSVFileGenerator = new ElsaCSVFileGenerator(filePath);
        elsaCSVFileGenerator.initialize();
    }

    @Override
    public Collection<List<DeliverySiteDetailedInfo>> getData() throws Exception {
        DeliverySiteDetailedInfoService deliverySiteDetailedInfoService = ServiceLocator.getLocalService(DeliverySiteDetailedInfoService.class);

        logger.debug("Elsa batch started - searching for installations");
        List<DeliverySiteDetailedInfo> deliverySiteDetailedInfo = deliverySiteDetailedInfoService.findAllDeliverySiteDetailedInfo();
        if (deliverySiteDetailedInfo != null) {
            logger.debug("Elsa batch - found " + deliverySiteDetailedInfo.size() + " del. sites");
        }else{
            logger.debug("Elsa batch - no del sites found");
        }
        // The size 999 sets how many sites go to one fillCustomerInfoForDeliverySites call in
        // handleSingleEntry.
        List<List<DeliverySiteDetailedInfo>> listOfLists = PartialList.createPartitions(deliverySiteDetailedInfo, 999);
        return listOfLists;
    }

    @Override
    public void handleSingleEntry(List<DeliverySiteDetailedInfo> deliverySiteDetailedInfoList) throws Exception {
        okSubList = new ArrayList<>();
        errorSubList = new HashMap<>();

        logger.debug("Processing entry " + processedEntryNo);

        CustomerDetailedInfoService customerDetailedInfoService = ServiceLocator.getLocalService(CustomerDetailedInfoService.class);

        logger.debug("Loading dara from CAB ");
        // Called once for the whole partition, before any of its lines is written.
        customerDetailedInfoService.fillCustomerInfoForDeliverySites(deliverySiteDetailedInfoList);
        logger.debug("Loading dara from CAB  finished");

        logger.debug("Writing to file");
        for (DeliverySiteDetailedInfo deliverySiteDetailedInfo : deliverySiteDetailedInfoList) {
            processedEntryNo++;
            // Catching Throwable per site lets a failing site be recorded as an error while the
            // rest of the partition is still written. A site that fails is not added to okSubList.
            try {
                elsaCSVFileGenerator.addLineToFile(deliverySiteDetailedInfo, netOwnerId, netOwnerName);
                okSubList.add(deliverySiteDetailedInfo);
                successfulEntriesNo++;
            } catch (Throwable t) {
                // Sites that are equal under equals share one map key, so a later failure replaces
                // the earlier message while errorEntriesNo still counts both.
                errorSubList.put(deliverySiteDetailedInfo, t.getMessage());
                errorEntriesNo++;
            }
        }
        logger.debug("Writing to file finished");
    }

    @Override
    protected void postProcess(BatchResultCompositeVO result) throws Exception {
        // Closes the generator opened in preProcess. The log bytes are taken from batchLog at this
        // point, so later log calls do not reach the attached file.
        elsaCSVFileGenerator.destroy();
        addBatchLogToResult(result);
    }

    private String generateFileNameWithoutExtension() {
        // The pattern gives an eight-digit date, a literal T and a six-digit 24-hour time, so runs
        // started in different seconds get different names.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        return "wms_elsa_" + simpleDateFormat.format(new Date());
    }

    @Override
    protected void logBeforeBatch() throws Exception {
        super.logBeforeBatch();
        // batchLog is created in preProcess, so this relies on preProcess having run first. Each
        // batchLog line takes the current row number and then advances it; every log override here
        // follows that pattern.
        batchLog.append(getLogRowNum() + ".   OK   " + KSSUtil.getDateTimeAsString() + " Job start.\n");
        setLogRowNum(getLogRowNum() + 1);
    }

    @Override
    protected void logFoundDataBatch(Collection<List<DeliverySiteDetailedInfo>> collection) throws Exception {
        // Sums the partition sizes to report sites rather than partitions: partitions of 999 and
        // 502 give "Found 1501 entries".
        int size = 0;
        for (List<DeliverySiteDetailedInfo> subList : collection) {
            size += subList.size();
        }
        // The same row number goes to logMessage and to batchLog before it is advanced, so the two
        // records line up.
        logMessage(getBatchTxId(), String.valueOf(getLogRowNum()), "OK", null, null, KSSUtil.getDateTimeAsString() + " Found " + size + " entries to handle"); //Add ok message
        batchLog.append(getLogRowNum() + ".   OK   " + KSSUtil.getDateTimeAsString() + " Found " + size + " entries to handle.\n");
        setLogRowNum(getLogRowNum() + 1);
    }

    @Override
    protected void logSingleEntryErrorMessage(List<DeliverySiteDetailedInfo> o, Throwable t) throws Exception {
        batchLog.append(getLogRowNum() + ".   ERROR   " + KSSUtil.getDateTimeAsString() + " Object: " + o.toString() + " Error: " + t.getMessage() + "\n");
        setLogRowNum(getLogRowNum() + 1);
    }

    @Override
    protected void logSingleEntryMessage(List<DeliverySiteDetailedInfo> o) throws Exception {
        // OK lines are written first, then ERROR lines, from the lists that handleSingleEntry
        // filled. The list passed in is not read.
        for (DeliverySiteDetailedInfo deliverySiteDetailedInfo : okSubList) {
            batchLog.append(getLogRowNum() + ".   OK   " + KSSUtil.getDateTimeAsString() + " Object: " + deliverySiteDetailedInfo.toString() + "\n");
            setLogRowNum(getLogRowNum() + 1);
        }
        // errorSubList stays null until the first handleSingleEntry call.
        if (errorSubList != null && !errorSubList.isEmpty()) {
            Set<DeliverySiteDetailedInfo> infos = errorSubList.keySet();
            // Keys come in HashMap order, so error lines need not follow the order in the file.
            for (DeliverySiteDetailedInfo deliverySiteDetailedInfo : infos) {
                batchLog.append(getLogRowNum() + ".   ERROR   " + KSSUtil.getDateTimeAsString() + " Object: " + deliverySiteDetailedInfo.toString() + " Error: " + errorSubList.get(deliverySiteDetailedInfo) + "\n");
                setLogRowNum(getLogRowNum() + 1);
            }
        }
    }

    @Override
    public void logBatchError(Throwable t) throws Exception {
        super.logBatchError(t);
        batchLog.append(getLogRowNum() + ".   ERROR   " + KSSUtil.getDateTimeAsString() + " Fatal error: " + t.toString() + "\n");
        setLogRowNum(getLogRowNum() + 1);
    }

    @Override
    protected void logBatchResults() throws Exception {
        logMessage(getBatchTxId(), String.valueOf(getLogRowNum()), "OK", null, null, KSSUtil.getDateTimeAsString() + " successful=" + successfulEntriesNo + " errors=" + errorEntriesNo); //Add final batch results entry
        batchLog.append(getLogRowNum() + ".   OK   " + KSSUtil.getDateTimeAsString() + " successful=" + successfulEntriesNo + ", errors=" + errorEntriesNo + "\n");
        setLogRowNum(getLogRowNum() + 1);
    }

    private void addBatchLogToResult(BatchResultCompositeVO result) throws UnsupportedEncodingException {
        BatchResultFile batchResultFile = new BatchResultFile();
        // ISO-8859-1 is one byte per character and replaces characters it cannot map, so the
        // length set below equals the log's character count.
        batchResultFile.setFile(batchLog.toString().getBytes("ISO-8859-1"));
        batchResultFile.setBrFileName(fileName + ".log");
        batchResultFile.setBrFileLength(String.valueOf(batchResultFile.getFile().length));
        batchResultFile.setBrTransactionId(getBatchTxId());

        ArrayList<BatchResultFile> batchResultFiles = new ArrayList<>();
        batchResultFiles.add(batchResultFile);

        result.setBatchFiles(batchResultFiles);
    }
}

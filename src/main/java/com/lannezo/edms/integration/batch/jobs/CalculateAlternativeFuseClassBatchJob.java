/*
 * Finds installations that have an alternative fuse class as of the first day of the current
 * month, asks the fuse class service to fix each one, and reports the outcome. getData must run
 * before handleSingleEntry, because it sets the firstOfMonth date that every fix call uses.
 * handleSingleEntry sorts each service result by its status string, updates the counters and
 * collects report rows. postProcess turns those rows into Excel workbooks, attaches them to the
 * batch result and mails them. logBatchResults writes one summary row from the three counters.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.edms.integration.data.FuseClassChangeResultData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.mail.AttachmentBean;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.batchjob.BatchJobBase;
import com.lannezo.wms.util.collections.PartialList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.CreateException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class CalculateAlternativeFuseClassBatchJob extends BatchJobBase
{
    /**
     * Report rows: changed installations, move-in skips and every failure. Skips for "no
     * alternative fuse class" are not collected.
     */
    private List<FuseClassChangeResultData> installationsToChangeFuse = new ArrayList<FuseClassChangeResultData>();
    /**
     * Filled by createExcelFilesAndAddToBatchResult. postProcess passes this list to the result
     * before any file is added.
     */
    private ArrayList<BatchResultFile> batchResultFiles = new ArrayList<BatchResultFile>();
    /**
     * Looked up on first use by getFuseClassService and reused for the rest of the job.
     */
    private FuseClassServiceLocal fuseClassService;
    private SendMailServicesLocal mailService;
    /**
     * Set only by getData and read by handleSingleEntry, so entries handled before getData would
     * pass null.
     */
    private String firstOfMonth;
    /**
     * Passed to PartialList.createPartitions as the row limit for one workbook. This keeps each
     * sheet below the 65536-row limit of the .xls format.
     */
    private static final int XLS_MAX_ROW_COUNT = 65000;
    /**
     * errorCount grows on every logError call with a result object. changedCount grows only on a
     * successful change, not on a move-in skip.
     */
    private int totalCount, changedCount, errorCount;

    /**
     * Gets all installations with alternative fuse class
     */
    public Collection getData() throws Exception
    {
	Collection foundData;
	
	// Computed once per run. The string goes both to the query here and to every later fix call.
	firstOfMonth = XDINUtil.getDateAsString(XDINUtil.rollMonthAndSetDayOfMonth(new Date(), 0, 1));
	foundData = getFuseClassService().getAllInstallationsWithAlternativeFuseClass(firstOfMonth);

	// A null collection leaves totalCount at its earlier value, which starts at 0, and null is
	// returned as is.
	if (foundData != null)
	{
	    totalCount = foundData.size();
	}

	return foundData;
    }

    public void handleSingleEntry(Object o) throws Exception
    {
	InstallationBeanData installation = (InstallationBeanData)o;
	
	FuseClassChangeResultData changeResult = getFuseClassService().fixAlternativeFuseClass(installation.getIInstallationId(), installation.getINetwork(), firstOfMonth, true);

	if (changeResult != null)
	{
	    // Replaces fuse class codes with display names from the cached list before logging and
	    // reporting. Blank codes become null.
	    changeResult.setOldFuseClass(getSelectedNameFromCacheList("FUSE_CLASS_LIST",changeResult.getOldFuseClass()));
	    changeResult.setNewFuseClass(getSelectedNameFromCacheList("FUSE_CLASS_LIST",changeResult.getNewFuseClass()));
	    
	    // Matching is on exact status text. Any other wording from the service falls through to
	    // the unknown-error branch. A move-in skip is logged as OK but not counted as changed.
	    if (changeResult.getStatus().equals("OK: Fuse class succesfully changed") || changeResult.getStatus().equals("Skipped: Ongoing Move-In"))
	    {
		logOk(changeResult, installationsToChangeFuse, true);
		if (changeResult.getStatus().equals("OK: Fuse class succesfully changed"))
		    changedCount++;
	    }
	    else if (changeResult.getStatus().equals("FAILED: Failed while changing fuse class"))
	    {
		logError(changeResult, installationsToChangeFuse, true);
	    }
	    else if (changeResult.getStatus().equals("Skipped: No alternative fuse class"))
	    {
		// Not written to the batch log, not added to the report and not counted.
		logOk(changeResult, null, false);
	    }
	    else
	    {
		// Overwrites whatever the service returned, so the report shows the installation id and a
		// generic failure status.
		changeResult.setInstallationId(installation.getIInstallationId());
		changeResult.setStatus("FAILED: Unknown error");
		logError(changeResult, installationsToChangeFuse, true);
	    }
	}
	else
	{
	    // A placeholder result keeps a null service answer visible in both the log and the report
	    // as a failure.
	    changeResult = new FuseClassChangeResultData();
	    changeResult.setInstallationId(installation.getIInstallationId());
	    changeResult.setStatus("FAILED: Unknown error");
	    logError(changeResult, installationsToChangeFuse, true);
	}
    }

    protected void postProcess(BatchResultCompositeVO result) throws Exception
    {

	result.setBatchFiles(batchResultFiles);
	Collection<byte[]> xlsFilesToSend;
	
	// Example: a current date string D gives "D_AlternativeFuseClassReport_". Workbook names then
	// add "1.xls", "2.xls" and so on, while mail attachments add only the number.
	String changedFuseFilesPrefix = KSSUtil.getCurrentDateAsString()+ "_"+"AlternativeFuseClassReport"+ "_";
	
	// Excel errors are logged and swallowed so postProcess still completes. sendMail catches its
	// own errors as well.
	try{
	xlsFilesToSend = createExcelFilesAndAddToBatchResult(changedFuseFilesPrefix, installationsToChangeFuse);
	// The collection is null when no rows were collected, so no mail goes out.
	if (xlsFilesToSend != null && !xlsFilesToSend.isEmpty())
	    sendMail(xlsFilesToSend, changedFuseFilesPrefix);
	}
	catch (Exception e) {
	    logError("Failed while generating the excel file with delivery sites to change: " + e.getMessage());
	}
	
    }

    private Map getHeaderNames()
    {
	// LinkedHashMap keeps the keys in the order they are put here. Each key names a property of
	// FuseClassChangeResultData, and each value is its header title.
	Map headerNames = new LinkedHashMap();
	headerNames.put("installationId","Installation ID");
	headerNames.put("oldFuseClass", "Old Fuse Class");
	headerNames.put("annualConsumption", "Annual Consumption");
	headerNames.put("newFuseClass", "New Fuse Class");
	headerNames.put("newFuseClassStartDate", "Start Date");
	headerNames.put("status", "Status");

	return headerNames;
    }

    private void sendMail(Collection<byte[]> files, String fileNamePrefix) throws Exception
    {
	try
	{
	    Properties properties = getParametersAsProperties();
	    // A missing parameter gives an empty recipient address.
	    String mailTo = properties.getProperty("calculateFuseClass.mailAddress", "");
	    SendMailBean mail = new SendMailBean();
	    mail.setToAddress(mailTo);
	    mail.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());

	    mail.setText("See the file in attachment.");
	    mail.setSubject("Calculate fuse class alternative");

	    int i=0;
	    AttachmentBean attachment;
	    for (byte[] file : files)
	    {
		// Attachments are numbered from 1 in the order the files were built.
		attachment = new AttachmentBean(file, fileNamePrefix+String.valueOf(++i), "application/x-excel");
		mail.addAttachment(attachment);
	    }

	    getMailService().send(mail);
	    log("E-mail to " + mailTo + " succesfully sent.");
	}
	catch (Exception e)
	{
	    // Mail failures are logged but not rethrown, so they don't fail the batch.
	    logError(" unable to send an e-mail: " + e.getMessage());
	}
    }

    /**
     * Unlike logError, this changes no counter.
     */
    private void logOk(FuseClassChangeResultData result, Collection<FuseClassChangeResultData> collectionToAddResult, boolean doLogToBatchResult) throws Exception
    {
	if (doLogToBatchResult)
	    log(getLogMessage(result));
	
	if (collectionToAddResult != null)
	    collectionToAddResult.add(result);
    }    
    
    private void logError(FuseClassChangeResultData result, Collection<FuseClassChangeResultData> collectionToAddResult, boolean doLogToBatchResult) throws Exception
    {
	if (doLogToBatchResult)
	    logError(getLogMessage(result));
	
	if (collectionToAddResult != null)
	    collectionToAddResult.add(result);
	
	errorCount++;
    }	

	private String getLogMessage(FuseClassChangeResultData result)
	{
		// Joins the non-blank fields with spaces, with the new class before the old one. Example:
		// id "123", new "25A", old "20A", status "OK: Fuse class succesfully changed" and other
		// fields blank give "123 25A 20A OK: Fuse class succesfully changed".
		StringBuffer message = new StringBuffer();
		message.append(StringUtil.isBlank(result.getInstallationId()) ? "" : result.getInstallationId());
		message.append(StringUtil.isBlank(result.getNewFuseClass()) ? "" : " " + result.getNewFuseClass());
		message.append(StringUtil.isBlank(result.getOldFuseClass()) ? "" : " " + result.getOldFuseClass());
		message.append(StringUtil.isBlank(result.getAnnualConsumption()) ? "" : " " + result.getAnnualConsumption());
		message.append(StringUtil.isBlank(result.getNewFuseClassStartDate()) ? "" : " " + result.getNewFuseClassStartDate());
		message.append(StringUtil.isBlank(result.getStatus()) ? "" : " " + result.getStatus());
		message.append(StringUtil.isBlank(result.getErrorMessage()) ? "" : " " + result.getErrorMessage());
		return message.toString();
	}

    /**
     * Builds one workbook per partition. Each workbook is stored both as a BatchResultFile in
     * batchResultFiles and as a byte array in the returned collection. An empty list returns null
     * and adds no files.
     */
    private Collection<byte[]> createExcelFilesAndAddToBatchResult(String fileNamePrefix, List<FuseClassChangeResultData> dataCol) throws IOException
    {
	if (!dataCol.isEmpty()){
	    Collection<byte[]> xlsFiles = new ArrayList<byte[]>();

	    List<List<FuseClassChangeResultData>> partitions = PartialList.createPartitions(dataCol, XLS_MAX_ROW_COUNT);
	    String fullFileName;
	    BatchResultFile batchResultFile;

	    byte[] file;
	    HSSFWorkbook workbook;
	    ByteArrayOutputStream byteArrayOutputStream ;

	    int i = 0;
	    for (List<FuseClassChangeResultData> partition : partitions)
	    {
		fullFileName = fileNamePrefix+String.valueOf(++i)+".xls";

		workbook = ReportUtil.exportDataIntoXls(partition, getHeaderNames(), "installations");
		byteArrayOutputStream = new ByteArrayOutputStream();

		workbook.write(byteArrayOutputStream);
		file = byteArrayOutputStream.toByteArray();

		// The bytes are copied out before close, so they stay usable after it.
		byteArrayOutputStream.close();

		// Generate 'Batch Result File' entity bean to be persisted..
		batchResultFile = new BatchResultFile();
		batchResultFile.setFile(file);
		batchResultFile.setBrFileName(fullFileName);
		batchResultFile.setBrFileLength(String.valueOf(file.length));
		batchResultFile.setBrTransactionId(getBatchTxId());
		batchResultFiles.add(batchResultFile);

		xlsFiles.add(file);
	    }
	    return xlsFiles;
	}
	else
	    return null;
    }

    /**
     * Left empty because handleSingleEntry already logs each entry itself.
     */
    @Override
    public void logSingleEntryMessage(Object o) throws Exception
    {
    }

    @Override
    protected void logBatchResults() throws Exception
    {
	// Uses the current row number and then advances it, so the next log entry doesn't reuse it.
	logMessage(getBatchTxId(), String.valueOf(getLogRowNum()), "OK", null, null, KSSUtil.getDateTimeAsString() + " total: " + totalCount + " changed: " + changedCount + " failed: " + errorCount );
	// Update the row number for log entry..
	setLogRowNum(getLogRowNum() + 1);
    }
    private String  getSelectedNameFromCacheList(String cacheListName, String value)
    {
        // Skips the cache lookup for a blank code and returns null instead.
        if (!StringUtil.isBlank(value)){
            return ListBoxCacheManager.getSelectedNameFromCachList(cacheListName,value);
        }
    return null;
   }
    
    private FuseClassServiceLocal getFuseClassService() throws HomeFactoryException, CreateException, RemoteException
    {
	// The service is created once and cached in the field. Later calls reuse it without another
	// JNDI lookup.
	if (fuseClassService == null)
	{
	    FuseClassServiceHomeLocal home = (FuseClassServiceHomeLocal) EJBHomeFactory.getFactory().lookUpLocalHome(FuseClassServiceHomeLocal.class,
	    "java:comp/env/ejb/FuseClassServiceBeanLocal");
	    fuseClassService = home.create();
	}

	return fuseClassService;
    }

    private SendMailServicesLocal getMailService() throws HomeFactoryException, CreateException, RemoteException
    {
	if (mailService == null)
	{
	    SendMailServicesHomeLocal home = (SendMailServicesHomeLocal) EJBHomeFactory.getFactory().lookUpLocalHome(SendMailServicesHomeLocal.class,
	    "java:comp/env/ejb/SendMailServicesBeanLocal");
	    mailService = home.create();
	}

	return mailService;
    }
}

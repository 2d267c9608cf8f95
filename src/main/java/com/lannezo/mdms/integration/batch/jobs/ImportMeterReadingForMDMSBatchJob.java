/*
 * Imports meter readings from XML files in two configured directories and acts on each reading
 * row. execute runs handleCorrectMeterreadings first and then handleIncorrectMeterreadings. Each
 * file is parsed by getDataFromXML, and each row becomes a MeterReadingVO through populateMRVO.
 * Rows from the correct directory update cases through the imports EJB and may be queued for EDIEL
 * export, which a thread pool then runs. Rows from the incorrect directory open or update cases.
 * Every processed file is renamed with an ".old" suffix into a "read" or "error" subdirectory. All
 * log rows share batchTxId and the running logRowNum, which execute sets up before any handler
 * runs.
 */
package com.lannezo.mdms.integration.batch.jobs;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.xml.meterreading.Data;
import com.lannezo.edms.integration.xml.meterreading.MeterReading;
import com.lannezo.edms.integration.xml.meterreading.Value;
import com.lannezo.edms.integration.xml.meterreading.Values;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.threadhandling.ThreadHandler;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.booking.performer.util.TimerUtil;
import com.lannezo.wms.casehandling.command.CreateCaseCommand;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.command.UpdateTimestampCommentOnCasesCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;
import com.lannezo.wms.integration.ediel.EdielGenericServiceI;
import com.lannezo.wms.meterreading.command.MeterReadingFindCommand;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.ioc.WMSContainer;

import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManager;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * A batch job whose only entry point is execute; the handlers below rely on the state that execute
 * sets first.
 */
public class ImportMeterReadingForMDMSBatchJob extends BatchJob {

	/**
	 * Given to MDMSImportFilenameFilter, so only names ending in ".xml" are listed; processed
	 * files renamed to "x.xml.old" are therefore not picked up on a later run.
	 */
	private final String suffix = ".xml";

	/**
	 * Running sequence number for every logMessage row in one run, incremented before each use so
	 * the first row is "1".
	 */
	private int logRowNum = 0;
	/**
	 * Assigned at the start of execute; every logMessage call in the handlers reads it, so they
	 * must not run before execute.
	 */
	private String batchTxId = "";

	public ImportMeterReadingForMDMSBatchJob() {
		super();
	}

	/**
	 * Marks the result OK up front; the handlers only ever switch it to ERROR, so a run with no
	 * failures stays OK.
	 */
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {

		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
		batchTxId = getNextTransactionId();
		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		result.getBatchResult().setBrStatus(OK);
		String msg = "";

		try {
			msg = " Batch Begins. ";
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.info("Starting import meter reading batch job");

			// Correct readings run first; if this call throws (for example a LogicException for a
			// missing directory), the incorrect readings are skipped for this run.
			handleCorrectMeterreadings(result);
			handleIncorrectMeterreadings(result);

			msg = " Batch ended ";
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.info("Import meter reading batch job ended");
			return result;

		} catch (Exception e) {
			// Exceptions are logged and recorded in the result status instead of being rethrown,
			// so the caller always gets the result object back.
			result.getBatchResult().setBrStatus(ERROR);
			msg = " Batch failed: " + e.getMessage();
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILED", null, null,
					KSSUtil.getDateTimeAsString() + msg);
			return result;
		}
	}

	private void handleCorrectMeterreadings(BatchResultCompositeVO result) throws Exception {

		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "handleCorrectMeterreadings");
		String catalogueDir = WMSConfig.getMeterReadingProperty().getImportPathCorrectMeterReadings();
		// Successfully processed files move here; failed ones go to the sibling "/error/"
		// directory, and both are created on demand by moveAndRenamefile.
		String catalogueDirBackup = catalogueDir + "/read/";
		EdielGenericServiceI edielService =
			(EdielGenericServiceI) WMSContainer.getNewObject(EdielGenericServiceI.class);
		// Collects the EDIEL creation tasks queued per reading by createMeterReading; they only
		// run later in startProcesses after all files are read.
		ThreadHandler threadHandler = new ThreadHandler();
		int numberReadings = 0, numberFailedReadings = 0, numberFailedFiles = 0;
		File[] meterReadingFiles = getFilesFromDirectory(catalogueDir);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()
				+ "Found " + meterReadingFiles.length + " files to import.");
		// Each file is handled in isolation: a parse failure counts one failed file, a row failure
		// counts one failed reading, and either one sends the file to "/error/" while the
		// remaining files still run.
		for (int i = 0; i < meterReadingFiles.length; i++) {
			if (meterReadingFiles[i].isFile()) {
				boolean errorInFile = false;
				try {
					MeterReading meterReading = getDataFromXML(meterReadingFiles[i]);
					Enumeration dataEnumeration = meterReading.getDataRows().enumerateData();
					logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
							KSSUtil.getDateTimeAsString() + "Starting on new file "
									+ meterReadingFiles[i].getName());
					while (dataEnumeration.hasMoreElements()) {
						// Declared outside the try so the catch below can still log the
						// installation id when population succeeded but a later step failed.
						MeterReadingVO mrvo = null;
						try {
							Data data = (Data) dataEnumeration.nextElement();
							mrvo = populateMRVO(data);
							// A failure to update cases is only logged; it does not count as a
							// failed reading and does not send the file to the error directory.
							try {
								getImportsManangerService().updateCases(mrvo);
							} catch (Exception e) {
								String msg = " Error handling cases for installation "
										+ mrvo.getInstallationId() + ", " + e.getMessage();
								logMessage(batchTxId, String.valueOf(++logRowNum), "ERROR", null, null,
										KSSUtil.getDateTimeAsString() + msg);
								logger.error(msg, e);
							}
							try {
								if (WMSConfig.getEDIELProperty().markForExport()) {
									// numberReadings is passed as the running index of
									// successfully handled rows, for example 0 for the first good
									// row and 1 for the second.
									edielService.createMeterReading(mrvo, numberReadings, threadHandler);
								}
								getImportsManangerService().handleEdielMessageInNewTx(mrvo);
								numberReadings++;
							} catch (Exception e) {
								result.getBatchResult().setBrStatus(ERROR);
								String msg = " Error creating UTIILTS message for "
										+ mrvo.getInstallationId() + ", " + e.getMessage();
								logMessage(batchTxId, String.valueOf(++logRowNum), "ERROR", null, null,
										KSSUtil.getDateTimeAsString() + msg);
								logger.error(msg, e);
								// Rethrown so the enclosing row catch counts the reading as failed
								// and flags the file; numberReadings is not incremented for this
								// row.
								throw e;
							}
						} catch (Exception e) {
							// A single bad row sends the whole file to "/error/", but the
							// remaining rows of the file are still processed.
							errorInFile = true;
							result.getBatchResult().setBrStatus(ERROR);
							String msg = " Error processing meter reading for installation "
									+ (mrvo != null ? mrvo.getInstallationId() : null) + ", " + e.getMessage();
							logMessage(batchTxId, String.valueOf(++logRowNum), "ERROR", null, null,
									KSSUtil.getDateTimeAsString() + msg);
							logger.error(msg, e);
							numberFailedReadings++;
						}
					}

				} catch (Exception e) {
					// Reached when the XML cannot be read or parsed, or the data rows cannot be
					// enumerated.
					errorInFile = true;
					result.getBatchResult().setBrStatus(ERROR);
					String msg =
						" Error processing file: " + meterReadingFiles[i].getName() + e.getMessage();
					logMessage(batchTxId, String.valueOf(++logRowNum), "FAILED", null, null,
							KSSUtil.getDateTimeAsString() + msg);
					logger.error(msg, e);
					numberFailedFiles++;
				}
				if (errorInFile) {
					moveAndRenamefile(catalogueDir + "/error/", meterReadingFiles[i]);
				} else {
					moveAndRenamefile(catalogueDirBackup, meterReadingFiles[i]);
				}
			}
		}

		// Runs once after all files are read, so every queued reading is exported in a single
		// pass.
		if (WMSConfig.getEDIELProperty().markForExport()) {
			try {
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
						KSSUtil.getDateTimeAsString() + "Creating EDIEL messages.");

				TimerUtil.getInstance().startTimer("ImportMeterReadingForMDMSBatchJob edielMessage");
				edielService.markForExport();
				// Runs the queued tasks with the configured thread count; failures are collected
				// by the handler rather than thrown, and are only logged below.
				threadHandler.startProcesses(
						WMSConfig.getThreadProperty().getDefaultMeterImportThreads(), 1);

				Iterator errorIter = threadHandler.getExceptionList().iterator();
				while (errorIter.hasNext()) {
					ApplicationException exception = (ApplicationException) errorIter.next();
					BaseLogHandler.error(this.getClass().getName(),
							"Creation of MSCons failed!", exception);
				}
				Collection createdMSCons = threadHandler.getResultList();
				if (createdMSCons != null) {
					logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
							KSSUtil.getDateTimeAsString() + " createdMSCons: " + createdMSCons.size());
					logger.info("createdMSCons: " + createdMSCons.size());
				}
			} finally {
				// The bookmark is reset even when marking or the thread run throws.
				edielService.resetBookmark();
			}
		}
		// Also runs when export is disabled, in which case no matching startTimer call was made in
		// this method.
		TimerUtil.getInstance().endTimer("ImportMeterReadingForMDMSBatchJob edielMessage");
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()
				+ " number of correct readings: " + numberReadings);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
				KSSUtil.getDateTimeAsString() + " number of readings failed: " + numberFailedReadings);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()
				+ " number of file imports failed: " + numberFailedFiles);
		logger.info("number of correct readings: " + numberReadings);
		logger.info("number of readings failed: " + numberFailedReadings);
		logger.info("number of file imports failed: " + numberFailedFiles);
	}

	/**
	 * Parses each file in the error-readings directory and opens or updates cases for every row.
	 * Unlike the correct path, the first failing row aborts the rest of that file.
	 */
	private void handleIncorrectMeterreadings(BatchResultCompositeVO result) throws Exception {
		XDINLogger logger =
			BaseLogHandler.getLogger(this.getClass(), "handleIncorrectMeterreadings");
		String catalogueDir = WMSConfig.getMeterReadingProperty().getImportPathErrorMeterReadings();
		String catalogueDirBackup = catalogueDir + "/read/";
		int numberReadings = 0;
		int numberFailedReadings = 0;
		File[] meterReadingFiles = getFilesFromDirectory(catalogueDir);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
				KSSUtil.getDateTimeAsString() + " Found " + meterReadingFiles.length
						+ " files with incorrect readings to import.");
		for (int i = 0; i < meterReadingFiles.length; i++) {
			if (meterReadingFiles[i].isFile()) {
				// The file is moved to "read" only after every row succeeds; any exception moves
				// it to "/error/" instead.
				try {
					MeterReading meterReading = getDataFromXML(meterReadingFiles[i]);
					Enumeration dataEnumeration = meterReading.getDataRows().enumerateData();
					while (dataEnumeration.hasMoreElements()) {
						Data data = (Data) dataEnumeration.nextElement();
						MeterReadingVO mrvo = populateMRVO(data);
						updateActiveMeterRequestCase(mrvo);
						numberReadings++;
					}
					moveAndRenamefile(catalogueDirBackup, meterReadingFiles[i]);
				} catch (Exception e) {
					result.getBatchResult().setBrStatus(ERROR);
					String msg =
						" Error processing file: " + meterReadingFiles[i].getName() + " "
								+ e.getMessage();
					logMessage(batchTxId, String.valueOf(++logRowNum), "FAILED", null, null,
							KSSUtil.getDateTimeAsString() + msg);
					logger.error(msg, e);
					// Counts failed files, not rows, because a single exception ends the whole
					// file.
					numberFailedReadings++;
					moveAndRenamefile(catalogueDir + "/error/", meterReadingFiles[i]);
				}
			}
		}
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
				KSSUtil.getDateTimeAsString() + " number of incorrect readings: " + numberReadings);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
				KSSUtil.getDateTimeAsString() + " number of incorrect readings failed: "
						+ numberFailedReadings);
		logger.info("number of incorrect readings: " + numberReadings);
		logger.info("number of incorrect readings failed: " + numberFailedReadings);
	}

	/**
	 * Creates the target directory if needed (one level only, via mkdir) and moves the file there
	 * with ".old" appended, for example "a.xml" becomes "<path>/a.xml.old".
	 */
	private void moveAndRenamefile(String path, File file) {
		File backupDir = new File(path);
		if (!backupDir.exists()) {
			backupDir.mkdir();
		}

		file.renameTo(new File(backupDir, file.getName() + ".old"));
	}

	/**
	 * Fails fast with a LogicException if the directory does not exist; otherwise returns only
	 * entries whose names end with the suffix field.
	 */
	private File[] getFilesFromDirectory(String directory) throws LogicException {
		File catalogue = new File(directory);
		if (!catalogue.exists())
			throw new LogicException("Catalogue wasn't found: " + catalogue);
		File[] annualConsumptionFiles = catalogue.listFiles(new MDMSImportFilenameFilter(suffix));
		return annualConsumptionFiles;
	}

	private MeterReading getDataFromXML(File meterReadingFile) throws Exception {
		MeterReading meterReading = new MeterReading();

		Mapping mapping = new Mapping();
		URL mappingResource =
			this.getClass().getClassLoader().getResource(
					"com/lannezo/wms/streamserve/mapping/meterReading_mapping_in.xml");
		// The mapping is read from the classpath, so the resource must be packaged with the
		// application.
		mapping.loadMapping(new InputSource(mappingResource.openStream()));
		Unmarshaller unmar = new Unmarshaller(mapping);
		// Elements in the file that the mapping does not describe are skipped rather than causing
		// the unmarshal to fail.
		unmar.setIgnoreExtraElements(true);

		// The mapping is loaded again for every file. The reader is closed before the caller
		// moves the file.
		FileReader reader = new FileReader(meterReadingFile);
		try {
			meterReading = (MeterReading) unmar.unmarshal(reader);
		} finally {
			reader.close();
		}

		return meterReading;

	}

	/**
	 * Copies the row fields into a new VO, then looks up the stored reading to fill in
	 * measurandId. The lookup command must return a reading, because its getMeasurandId result is
	 * used directly.
	 */
	private MeterReadingVO populateMRVO(Data meterReading) throws Exception {
		MeterReadingVO mrvo = new MeterReadingVO();
		mrvo.setInstallationId(meterReading.getDeliverySiteEANCode());
		mrvo.setNetwork(meterReading.getGridArea());
		mrvo.setMeterNo(meterReading.getMeterId());
		mrvo.setReadDt(KSSUtil.formatDate(meterReading.getReadingStartDate()));
		// The raw SVK code is kept as the description, while the counter number is derived from
		// it.
		mrvo.setCounterNo(counterNoFromSvkCode(meterReading.getSvkCode()));
		mrvo.setSVKDesc(meterReading.getSvkCode());
		Values values = meterReading.getValues();
		Enumeration enumerationValues = values.enumerateValue();
		// Each Value overwrites the previous one, so with several values the last one supplies the
		// reading type, annual consumption and reading.
		while (enumerationValues.hasMoreElements()) {
			Value value = (Value) enumerationValues.nextElement();
			mrvo.setReadingType(value.getStatus());
			mrvo.setAnnualConsumption(String.valueOf(value.getAnnualConsumption()));
			mrvo.setMeterReading(String.valueOf(value.getReading()));
		}

		MeterReadingFindCommand mrCommand =
			(MeterReadingFindCommand) WMSEJBCommandBase.getInstance(MeterReadingFindCommand.class);
		mrCommand.setMeterReading(mrvo);
		mrCommand = (MeterReadingFindCommand) mrCommand.execute();
		mrvo.setMeasurandId(mrCommand.getMeterReading().getMeasurandId());
		return mrvo;
	}

	/**
	 * Maps an SVK code to counter "1" or "2" by a substring search in quoted code lists; blank or
	 * unlisted codes default to "1".
	 */
	private String counterNoFromSvkCode(String svkCode) {

		String counterNo1 =
			"'101','890','800','201','203','205','207','209','211','213','215','221','223','225','227','231','241','251','253','262','271','273','281','293','301','321','351','371','401','411','421','431','441','801'";
		String counterNo2 =
			"'202','204','206','208','210','212','214','216','222','224','226','228','232','242','252','254','261','272','274','282','294','302','322','352','372','402','412','422','432','442','802'";
		// A listed code is found at index 1 or later because each list starts with a quote, so ">
		// 0" matches it: "101" gives "1", "202" gives "2", and "999" falls through to "1".
		if (!StringUtil.isBlank(svkCode) && counterNo1.indexOf(svkCode) > 0)
			return "1";
		else if (!StringUtil.isBlank(svkCode) && counterNo2.indexOf(svkCode) > 0)
			return "2";
		else
			return "1";

	}

	/**
	 * Handles an incorrect reading: open cases of type 224 get a timestamp comment,
	 * otherwise open cases of type 232 are timestamped, otherwise a new case of type 232 is created.
	 */
	private void updateActiveMeterRequestCase(MeterReadingVO mrvo) throws Exception {
		Collection resultCases = new ArrayList();
		// 1. Look for open cases of type 224
		FindCaseCommand findCaseCommand = (FindCaseCommand) WMSEJBCommandBase.getInstance(FindCaseCommand.class);
		findCaseCommand.setInstallationId(mrvo.getInstallationId());
		// The case type and the status exclusion list are passed through as given and interpreted
		// by FindCaseCommand.
		findCaseCommand.setCaseTypeId(new Integer(224));
		findCaseCommand.setCaseStatusNotIn("4,3,3");
		findCaseCommand = (FindCaseCommand)findCaseCommand.execute();
		resultCases = findCaseCommand.getResultCases();
		Iterator it = resultCases.iterator();

		// The three branches are exclusive: open type 224 cases take priority, so when any exist,
		// type 232 cases are neither searched nor created.
		if (!it.hasNext()) {
			// 2. No such case, look for open cases of type 232
			FindCaseCommand findControlReadingCmd = (FindCaseCommand) WMSEJBCommandBase.getInstance(FindCaseCommand.class);
			findControlReadingCmd.setInstallationId(mrvo.getInstallationId());
			findControlReadingCmd.setCaseTypeId(new Integer(232));
			findControlReadingCmd.setCaseStatusNotIn("4,3,3");
			findControlReadingCmd = (FindCaseCommand) findControlReadingCmd.execute();
			Collection result = findControlReadingCmd.getResultCases();
			if (!result.isEmpty()) {
				Iterator ctrlIt = result.iterator();
				while (ctrlIt.hasNext()) {
					BaseSearchCaseData ctrlCaseData = (BaseSearchCaseData) ctrlIt.next();
					GetCaseDataCommand getCaseDataCommand =
						(GetCaseDataCommand) WMSEJBCommandBase.getInstance(GetCaseDataCommand.class);
					getCaseDataCommand.setCaseId(ctrlCaseData.getCaseId());
					getCaseDataCommand = (GetCaseDataCommand) getCaseDataCommand.execute();
					BaseCaseData caseData = getCaseDataCommand.getCaseData();
					List caseList = new ArrayList();
					caseList.add(caseData);
						// Each open type 232 case first gets timestamp "467" set, and then a
						// comment on timestamp "218"; both commands act on the same one-element
						// list.
						SetTimestampOnCasesCommand setTimestampOnCasesCommand =
					                (SetTimestampOnCasesCommand) CommandUtil.getCommand(SetTimestampOnCasesCommand.class,
					                1);
					setTimestampOnCasesCommand.setCases(caseList);
					setTimestampOnCasesCommand.setTimestampId("467");
					setTimestampOnCasesCommand = (SetTimestampOnCasesCommand) setTimestampOnCasesCommand.execute();
					
					UpdateTimestampCommentOnCasesCommand tsCommand =
					        (UpdateTimestampCommentOnCasesCommand) WMSEJBCommandBase
					                .getInstance(UpdateTimestampCommentOnCasesCommand.class);
					tsCommand.setCases(caseList);
					tsCommand.setTimestampId("218");
					tsCommand.setComment("Incorrect reading received at: "
							+ KSSUtil.getDateTimeAsString());
					tsCommand.execute();
					
				}
			} else { // 3. No open case of type 232, create one
				// Builds the new case with status "2" and the current time before creating it; the
				// created case returned by the command is the one that gets the comment.
				BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(232);
				caseData.setInstallationId(mrvo.getInstallationId());
				caseData.setNetwork(mrvo.getNetwork());
				caseData.setCaseDateTime(DateUtil.getNow());
				caseData.setStatusId("2");

				CreateCaseCommand createCaseCommand =
					(CreateCaseCommand) WMSEJBCommandBase.getInstance(CreateCaseCommand.class);
				createCaseCommand.setNewCaseData(caseData);
				createCaseCommand = (CreateCaseCommand) createCaseCommand.execute();
				caseData = createCaseCommand.getNewCaseData();
				List caseList = new ArrayList();
				caseList.add(caseData);

				UpdateTimestampCommentOnCasesCommand tsCommand =
					(UpdateTimestampCommentOnCasesCommand) WMSEJBCommandBase
							.getInstance(UpdateTimestampCommentOnCasesCommand.class);
				tsCommand.setCases(caseList);
				tsCommand.setTimestampId("2");
				tsCommand.setComment("Incorrect reading received at: "
						+ KSSUtil.getDateTimeAsString());
				tsCommand.execute();
			}
		} else {
			// Every open type 224 case is fetched in full and commented on separately, each on
			// timestamp "2".
			while (it.hasNext()) {
				BaseSearchCaseData activeCase = (BaseSearchCaseData) it.next();
				GetCaseDataCommand getCaseDataCommand =
					(GetCaseDataCommand) WMSEJBCommandBase.getInstance(GetCaseDataCommand.class);
				getCaseDataCommand.setCaseId(activeCase.getCaseId());
				getCaseDataCommand = (GetCaseDataCommand) getCaseDataCommand.execute();
				BaseCaseData caseData = getCaseDataCommand.getCaseData();
				List caseList = new ArrayList();
				caseList.add(caseData);
				UpdateTimestampCommentOnCasesCommand tsCommand =
					(UpdateTimestampCommentOnCasesCommand) WMSEJBCommandBase
							.getInstance(UpdateTimestampCommentOnCasesCommand.class);
				tsCommand.setCases(caseList);
				tsCommand.setTimestampId("2");
				tsCommand.setComment("Incorrect reading received at: "
						+ KSSUtil.getDateTimeAsString());
				tsCommand.execute();
			}
		}
	}

	/**
	 * Looks up the home and creates a new bean on every call, so each updateCases and
	 * handleEdielMessageInNewTx call uses its own instance.
	 */
	private ImportsManager getImportsManangerService() throws ApplicationException {
		ImportsManagerHome home;

		try {
			EJBHomeFactory.getFactory();
			home =
				(ImportsManagerHome) EJBHomeFactory.getFactory().lookUpHome(
						ImportsManagerHome.class, "ejb/service/imports/ImportsManager");
			// Any lookup or create failure is wrapped in a ClientException, which the callers in
			// handleCorrectMeterreadings catch per row.
			return home.create();
		} catch (Exception e) {
			throw new ClientException(e);
		}
	}
}

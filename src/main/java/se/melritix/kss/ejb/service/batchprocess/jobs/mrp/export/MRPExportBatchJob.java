/*
 * Runs one scheduled meter-reading export process as a batch job. It probes the
 * document-generation server, loads the process definition and runs its selection through the
 * ExportProcessManager bean, then turns the selection into files and hands them to an export
 * method. execute drives the flow and tracks progress in a shared AvlHistoryBeanVO through the
 * ExportsManager bean, moving it from begin through in-progress to complete or error.
 * processFileCreationAndExport builds the XML metadata file, then either an FMX file copied to a
 * shared folder or a document fetched over HTTP, plus a neighbours address file for moving-out
 * processes. Every step writes numbered log rows through the shared logRowNum counter and
 * batchTxId, so execute must set batchTxId before any helper runs.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.mrp.export;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.StopWatch;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.ExportsHelper;
import se.melritix.kss.ejb.service.exports.MRPConstants;
import se.melritix.kss.ejb.service.exports.itf.ExportsManager;
import se.melritix.kss.ejb.service.exports.itf.ExportsManagerHome;
import se.melritix.kss.ejb.service.imports.ImportXMLMarshaller;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.MrpProcessParamsHelper;
import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.exportmethod.MRPExportMethodFactory;
import se.melritix.kss.ejb.service.mrp.export.exportmethod.MRPSharedFolderExportMethod;
import se.melritix.kss.ejb.service.mrp.export.itf.ExportProcessManager;
import se.melritix.kss.ejb.service.mrp.export.itf.ExportProcessManagerHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.actions.exports.ExportUtil;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class MRPExportBatchJob extends BatchJob {
	/**
	 * Row number of the next log entry. Every log call and failure mark post-increments it, so
	 * rows from all methods of one run are numbered in order from 0.
	 */
	int logRowNum = 0;

	/**
	 * Progress record shared by execute and processFileCreationAndExport. The latter replaces it
	 * with the saved generation result, so later status updates in execute go to that object.
	 */
	AvlHistoryBeanVO history = new AvlHistoryBeanVO();

	private ExportsManager expMgr = null;
	String batchTxId = ""; // Set in the execute method

	/**
	 * Used both as the history sign and as the userId parameter of every document-generation URL.
	 */
	String user = "MRP";

	/**
	 * @param resultComposite
	 * @return batch result composite
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite)
			throws Exception {
		String msg = "";

		BaseLogHandler.debug(
				getClass().getName(),
				true,
				"[EXT] " + KSSUtil.getDateTimeAsString() + " Batch"
						+ " startar.");
		// The transaction id is fetched once per run and reused for every log row, the batch
		// result and the history record.
		batchTxId = this.getNextTransactionId();
		this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null,
				null, KSSUtil.getDateTimeAsString() + " Jobbet startar.");
		resultComposite.getBatchResult().setBrTransactionId(batchTxId);
		resultComposite.getBatchResult().setBrDatabase("ARENDEDB");

		// Created before the outer try but only started just before the selection call.
		StopWatch watch = new StopWatch();

		try {
			// Check to see that the document generation server is up and
			// running.
			try {
				msg = " Kollar först att dokumentservern är uppe...";
				logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null,
						null, KSSUtil.getDateTimeAsString() + msg);
				BaseLogHandler.debug(getClass().getName(), true, msg);

				// Process parameters come from the list-box cache under MRP_PARAMS. The GENERAL
				// group holds the probe URL checkdocgen, which gets the same developer host swap
				// as the real document URLs.
				MrpProcessParamsHelper params = (MrpProcessParamsHelper) ListBoxCacheManager
						.getInstance().getCachedObject("MRP_PARAMS");
				Properties p = params.getParamsAsPropertiesByType("GENERAL");
				String checkUrl = p.getProperty("checkdocgen");
				checkUrl = this.replaceDocGenHostUrl(checkUrl);
				msg = " Testanrop till URL: " + checkUrl;

				this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
						null, null, KSSUtil.getDateTimeAsString() + msg);
				BaseLogHandler.debug(getClass().getName(), true, msg);
				checkThatServerIsUppAndRunning(checkUrl);

				msg = " Dokumentgenereringen är uppe.";
				this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
						null, null, KSSUtil.getDateTimeAsString() + msg);
				BaseLogHandler.debug(getClass().getName(), true, msg);
			} catch (Exception e) {
				// Returns before the history record is created, so a server outage marks the batch
				// as ERROR without any avl history entry.
				markBatchJobAsFailedLogAndSetNotification(resultComposite,
						batchTxId, logRowNum++,
						" Ett fel uppstod när batchen skulle säkerställa att dokumentgenereringen är igång. Den är därför troligvis nere. Var vänlig kontakta support/systemutveckling.");
				return resultComposite;
			}

			// Set up the export process avlhistory
			BaseLogHandler.debug(getClass().getName(), true,
					"Skapar avlhistorik.");
			// Kept in a field because processFileCreationAndExport and the outer catch also update
			// the history through it.
			expMgr = getExportManager();

			history.setSign(user);
			history.setStatus(ExportsHelper.STATUS_BEGIN);
			history.setTransaction_id(batchTxId);

			// The returned record replaces the local one, so later updates refer to the stored
			// entry.
			history = expMgr.createExportAvlHistory(history);

			// The process that should be executed
			String executingProcess = resultComposite.getBatchResult()
					.getBrAppid();
			ExportProcessManager mgr = this.getExportProcessManager();

			BaseLogHandler.debug(getClass().getName(), true,
					"Hämtar schemalagd information.");
			history.setStatusText("Hämtar schemalagd information...");
			history.setStatus(ExportsHelper.STATUS_IN_PROGRESS);
			expMgr.updateExportAvlHistory(history);

			// The batch result's app id names the process; its definition carries the criteria and
			// the process type that later drive file naming and export format.
			MrpExportProcessCompositeData processData = mgr
					.getExportProcessForProcessId(executingProcess);
			processData.setTransactionId(batchTxId);
			BaseLogHandler.debug(getClass().getName(), true,
					"Exekverar process id: "
							+ processData.getProcess().getProcessId() + " "
							+ processData.getProcess().getProcessName());

			// Generate the selection
			CompositeExportVO selection = null;
			try {
				// The stopwatch spans only the selection call, so the logged duration excludes the
				// probe and the history setup.
				watch.start();
				BaseLogHandler.debug(getClass().getName(), true,
						"Påbörjar utsökning och tidslägen för "
								+ processData.getProcess().getProcessName());
				this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
						null, null, KSSUtil.getDateTimeAsString()
								+ " Arbetar...");
				history.setStatusText("Arbetar...");
				expMgr.updateExportAvlHistory(history);
				selection = mgr.processSelection(batchTxId, executingProcess);
				// A failure to copy the main process type id onto the selection is swallowed, so
				// the run continues without a case type.
				try {
					selection.setCaseType(processData.getProcess()
							.getMainProcessTypeId());
				} catch (Exception e) {
				}
				processData.setExportResult(selection);
				watch.mark();

			} catch (Exception e) {
				// A selection failure marks the batch as ERROR and returns directly. The history
				// stays at STATUS_IN_PROGRESS because this path skips the outer handler.
				markBatchJobAsFailedLogAndSetNotification(
						resultComposite,
						batchTxId,
						logRowNum++,
						"Ett fel uppstod när processen "
								+ processData.getProcess().getProcessName()
								+ " utfördes! Fel:" + e.getMessage());
				return resultComposite;
			}
			BaseLogHandler.debug(getClass().getName(), true,
					"Processen utförd...");
			this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
					null,
					null,
					KSSUtil.getDateTimeAsString()
							+ " Processen utförd. Tidsåtgång: "
							+ watch.getDurationInSeconds() + " sekunder.");
			this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
					null,
					null,
					KSSUtil.getDateTimeAsString() + " Antal poster i urvalet: "
							+ selection.getTotalt() + ", OK: "
							+ selection.getCorrect() + " Fel: "
							+ selection.getFault());

			// Counts come back as strings. Only a trimmed total of exactly "0" skips file
			// creation, and the history is still marked complete in that case.
			if (selection.getTotalt().trim().equals("0")) {
				this.logMessage(
						batchTxId,
						String.valueOf(logRowNum++),
						"OK",
						null,
						null,
						KSSUtil.getDateTimeAsString()
								+ "Inga matchande anläggningar/ärenden. Inga filer skapas därmed.");
			} else {
				this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
						null, null, KSSUtil.getDateTimeAsString()
								+ "Sparar filer");
				// Throws on generation or export failure. That skips the completion update below
				// and reaches the Throwable handler.
				processFileCreationAndExport(resultComposite, processData);
				this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
						null, null, KSSUtil.getDateTimeAsString()
								+ "Filer sparade.");

			}

			history.setStatusText("Done.");
			history.setStatus(ExportsHelper.STATUS_COMPLETE);
			expMgr.updateExportAvlHistory(history);

			this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null,
					null, KSSUtil.getDateTimeAsString() + "Batchen klar.");
		} catch (Throwable t) {
			// Catching Throwable means errors rethrown from processFileCreationAndExport,
			// including the failed-export exception, end with the history at STATUS_ERROR and the
			// exception message as its text.
			markBatchJobAsFailedLogAndSetNotification(resultComposite,
					batchTxId, logRowNum++,
					"Ett ohanterat fel uppstod under exporten! "
							+ t.getMessage());
			history.setStatus(ExportsHelper.STATUS_ERROR);
			history.setStatusText(t.getMessage());
			expMgr.updateExportAvlHistory(history);
		}

		return resultComposite;

	}

	/**
	 * Looks up the ExportsManager home by its JNDI name through EJBHomeFactory and creates a bean
	 * reference on each call.
	 */
	private ExportsManager getExportManager() throws HomeFactoryException,
			CreateException, RemoteException {
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();
		ExportsManagerHome expMgrHome = (ExportsManagerHome) hfty.lookUpHome(
				ExportsManagerHome.class, "ejb/service/exports/ExportsManager");
		return expMgrHome.create();
	}

	/**
	 * resultFiles collects the files meant for the export method and is attached to processData.
	 * batchResultFiles is attached to the batch result and receives the XML metadata file, the FMX
	 * file in that branch, and finally everything in resultFiles. Throws when generation fails or
	 * when any copy reports failure.
	 */
	private void processFileCreationAndExport(
			BatchResultCompositeVO resultComposite,
			MrpExportProcessCompositeData processData) throws Throwable {
		CompositeExportVO selection = processData.getExportResult();
		ExportMeterReadingVO criteria = processData.getCriteria();

		BatchResultFile file = null;
		ArrayList resultFiles = new ArrayList(1);
		ArrayList batchResultFiles = new ArrayList(1);
		processData.setResultFiles(resultFiles);

		// The files added below become the batch result files
		resultComposite.setBatchFiles(batchResultFiles);

		// Only the count of correct records decides. A selection with faults but no correct
		// records produces no file and no error.
		if (!selection.getCorrect().trim().equals("0")) {

			BaseLogHandler.debug(getClass().getName(), true,
					" Antal poster i batchen: " + selection.getTotalt() + ".");
			this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
					null,
					null,
					KSSUtil.getDateTimeAsString() + " Antal poster i batchen: "
							+ selection.getTotalt() + ".");
			AvlHistoryBeanVO genResult = null;

			BaseLogHandler.debug(getClass().getName(), true,
					" Genererar XML.");
			this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
					null, null, KSSUtil.getDateTimeAsString() + " Genererar XML.");

			try{
				BaseLogHandler.debug(getClass().getName(), true,
						"Skapar meta information...");
				history.setStatusText("Skapar meta information...");
				expMgr.updateExportAvlHistory(history);
				// Get an io record
				genResult = ExportsHelper.tryToGenerateAndSave(	new AvlHistoryBeanVO(), selection, user);
				
				BaseLogHandler.debug(getClass().getName(), true, "Sparar meta information...");
				

				// The generation result becomes the shared history. It keeps the transaction and
				// file ids of the record created in execute, so later status texts update the same
				// entry.
				genResult.setStatusText("Sparar meta information...");
				genResult.setTransaction_id(history.getTransaction_id());
				genResult.setFile_id(history.getFile_id());
				history = genResult;
				expMgr.updateExportAvlHistory(history);
				
				
			}  catch (Throwable throwable) {
				BaseLogHandler.debug(getClass().getName(), true,
						"Ett fel uppstod när XML-datan skulle genereras! Fel: "
								+ throwable.getMessage());
				markBatchJobAsFailedLogAndSetNotification(
						resultComposite,
						batchTxId,
						logRowNum++,
						"Ett fel uppstod när XML-datan skulle genereras! Fel: "
								+ throwable.getMessage());
				// The error is rethrown after it is logged, so the outer handler in execute
				// records STATUS_ERROR instead of marking the history as complete.
				throw throwable;
			}
			BaseLogHandler
					.debug(getClass().getName(), true, "XML-data genererad.");
			this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
					null, null, KSSUtil.getDateTimeAsString() + " XML-data genererad.");

			// Save the xml-io-record
			file = new BatchResultFile();
			// The XML metadata file goes only to batchResultFiles, not to resultFiles, so the
			// export method never receives it.
			file.setFile(genResult.getAvl_file());

			file.setBrFileName(genResult.getFile_name());
			file.setBrFileMime(genResult.getFile_mime());
			file.setBrFileType("MRP_RESULT_XML");
			batchResultFiles.add(file);

			// Generate the export result file
			boolean exportFilesOk = true;
			String resultFile = null;
			// The comparison is case-insensitive, so "FMX.XML" also selects this branch. A null
			// format goes to the document-generation branch.
			if (criteria.getExportFormat() != null
					&& criteria.getExportFormat().toLowerCase().equals("fmx.xml")) {
				BaseLogHandler
						.debug(getClass().getName(), true, "Exporterar FMX-filer.");
				this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
						null, null, KSSUtil.getDateTimeAsString() + " Genererar FMX-filer.");

				// The FMX text is the marshalled selection itself, encoded as ISO-8859-1 below.
				resultFile = this.generateFMXResult(selection);

				file = new BatchResultFile();
				file.setBrFileName(ExportUtil.getExportFileNameByExportType("FMX",
						processData.getProcess().getProcessTypeId()));
				file.setBrFileMime(ExportUtil
						.getExportFileMimeTypeForFileName(file.getBrFileName()));
				file.setBrFileType("MRP_RESULT_FILE_FMX");
				file.setFile(resultFile.getBytes("ISO-8859-1"));
				ArrayList rf = new ArrayList();
				rf.add(file);
				// The FMX file reaches batchResultFiles through rf but never enters resultFiles.
				// The later factory export therefore receives an empty result list in this branch.
				batchResultFiles.addAll(rf);				
				
				MrpProcessParamsHelper params = (MrpProcessParamsHelper) ListBoxCacheManager
						.getInstance().getCachedObject("MRP_PARAMS");
				Properties fmxProp = params.getParamsAsPropertiesByType("FMX");
							
				// FMX parameters configure the shared-folder copy. A clone carrying only the FMX
				// file is exported, so processData keeps its own result list.
				MRPExportCommand export = new MRPSharedFolderExportMethod(fmxProp);
				try {
					MrpExportProcessCompositeData clone = (MrpExportProcessCompositeData)processData.clone();
					clone.setResultFiles(rf);
					export.execute(clone);
					this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
							null, null, KSSUtil.getDateTimeAsString() + " Resultfilen kopierad.");
				} catch (Exception e) {
					// A copy failure is recorded but not thrown yet; it is combined with the
					// factory export result further down.
					exportFilesOk = false;
					e.printStackTrace();
					this.logMessage(batchTxId, String.valueOf(logRowNum++), "FAILED",
							null, null, KSSUtil.getDateTimeAsString() + " Resultfilen kunde inte kopieras.");
				}
			} else {
				BaseLogHandler.debug(getClass().getName(), true,
						" Anropar dokumentgenerering.");
				this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
						null, null, KSSUtil.getDateTimeAsString() + " Anropar dokumentgenerering.");

				// The temporary file of the generation result is the XML the generator reads, and
				// its path is placed in the URL.
				String url = getDocumentCreationUrl(processData, genResult, user);
				BaseLogHandler.debug(getClass().getName(), true, " URL: " + url);
				this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
						null, null, KSSUtil.getDateTimeAsString() + " URL: " + url);

				try {
					BaseLogHandler.debug(getClass().getName(), true, " XML: "
							+ genResult.getTempFile().toString());
					this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
							null, null, KSSUtil.getDateTimeAsString() + " XML: "
									+ genResult.getTempFile().toString());

					// A separate stopwatch times only the HTTP call to the document server.
					StopWatch watch = new StopWatch();
					watch.resetAndStart();
					BaseLogHandler.debug(getClass().getName(), true,
							"Genererar resultatfiler...");
					history.setStatusText("Genererar resultatfiler...");
					expMgr.updateExportAvlHistory(history);

					resultFile = this.getDocumentResultFromUrl(url);
					watch.mark();
					BaseLogHandler.debug(
							getClass().getName(),
							true,
							" Anropet klart. Tidsåtgång: "
									+ watch.getDurationInSeconds() + " sekunder.");
					this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
							null,
							null,
							KSSUtil.getDateTimeAsString() + " Anropet klart. Tidsåtgång: "
									+ watch.getDurationInSeconds() + " sekunder.");

				} catch (Throwable e) {
					BaseLogHandler
							.debug(getClass().getName(),
									true,
									"Ett fel uppstod när exportfilen skulle skapas av dokumentapplikationen! Fel: "
											+ e.getMessage());
					markBatchJobAsFailedLogAndSetNotification(
							resultComposite,
							batchTxId,
							logRowNum++,
							"Ett fel uppstod när exportfilen skulle skapas av dokumentapplikationen! Fel: "
									+ e.getMessage());
					// Rethrown after marking the batch, so execute records STATUS_ERROR.
					throw e;

				}

				// Save the result file
				BaseLogHandler
						.debug(getClass().getName(), true, " Sparar resultatfilen i batchresultatet.");
				this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
						null, null, KSSUtil.getDateTimeAsString() + " Sparar resultatfilen i batchresultatet.");

				file = new BatchResultFile();
				// The file name depends on export format and process type, and the MIME type is
				// then derived from that name.
				file.setBrFileName(ExportUtil.getExportFileNameByExportType(
						criteria.getExportFormat(), processData.getProcess()
								.getProcessTypeId()));
				file.setBrFileMime(ExportUtil
						.getExportFileMimeTypeForFileName(file.getBrFileName()));
				file.setBrFileType("MRP_RESULT_FILE");
				file.setFile(resultFile.getBytes("ISO-8859-1"));
				resultFiles.add(file);

				// Moving-out readings also produce a neighbours address file
				if (processData
						.getProcess()
						.getProcessTypeId()
						.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_MANUELL)
						|| processData
								.getProcess()
								.getProcessTypeId()
								.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_BESOK_KUND)
						|| processData
								.getProcess()
								.getProcessTypeId()
								.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_BESOK_FORTUM)) {

					// The neighbours file comes from a separate generator URL that reads the same
					// temporary XML file.
					file = generateFlyttAdressResultFile(genResult,
							resultComposite, processData);
					resultFiles.add(file);
				}
				// This point is reached only after the document call succeeded, so the flag is
				// true before the factory export.
				exportFilesOk = true;

			}
			// The files are now saved, add them to the result

			BaseLogHandler
					.debug(getClass().getName(), true, "Adderar alla filer till batchkörningens resultat.");
			this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
					null,
					null, KSSUtil.getDateTimeAsString() + " Adderar alla filer till batchkörningens resultat.");
			// resultFiles is appended after the XML entry, so the logged order is metadata first,
			// then the generated documents.
			batchResultFiles.addAll(resultFiles);
			for (int i = 0; i < batchResultFiles.size(); i++) {
				BatchResultFile batchResultFile = (BatchResultFile) batchResultFiles
						.get(i);

				this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
						null, null, KSSUtil.getDateTimeAsString() + " "
								+ batchResultFile.getBrFileName());
			}

			// Copy the files to their export location
			BaseLogHandler.debug(getClass().getName(), true,
					"Exporterar resultatfilerna.");

			// MRPExportMethodFactory chooses the export method from processData. The method
			// receives processData, whose result list is the resultFiles list filled above.
			boolean eOk = exportResultFiles(processData);
			exportFilesOk = exportFilesOk && eOk;

			// A failure of either copy becomes an exception here, after all files are already in
			// the batch result.
			if (!exportFilesOk) {
				throw new Exception("Export av resultatfilerna misslyckades");
			}
			BaseLogHandler.debug(getClass().getName(), true,
					"Filerna exporterade.");
		} else {
			BaseLogHandler
					.debug(getClass().getName(), true, " Inga korrekta poster i urvalet. Ingen fil genereras.");
			this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
					null,
					null, KSSUtil.getDateTimeAsString() + " Inga korrekta poster i urvalet. Ingen fil genereras.");
		}

	}

	/**
	 * Marshals the whole selection to XML with ImportXMLMarshaller. On failure it logs the error
	 * and returns null instead of throwing.
	 */
	private String generateFMXResult(CompositeExportVO searchResult) {
		String resultFile = null;

		BaseLogHandler
				.debug(getClass().getName(), true, " Skapar resultatfil till FMX: ");

		try {
			resultFile = ImportXMLMarshaller.getObjectAsXML(searchResult);
			BaseLogHandler.debug(getClass().getName(), true,
					" Skapar resultatfil till FMX: KLART");
		} catch (Exception e) {
			e.printStackTrace();
			BaseLogHandler.debug(getClass().getName(), true,
					" Skapar resultatfil till FMX: MISSLYCKADES" + e.getMessage());
		}
		return resultFile;
	}

	/**
	 * Builds the neighbours address file for moving-out processes. It takes the flytt_grannar URL
	 * from the FILEGEN_URL parameters, points it at the temporary XML file, fetches the document
	 * over HTTP and wraps it as a text/plain MRP_RESULT_FILE. Unlike the main document URL, the
	 * host swap here is done inline and writes no log row.
	 */
	private BatchResultFile generateFlyttAdressResultFile(
			AvlHistoryBeanVO genResult,
			BatchResultCompositeVO resultComposite,
			MrpExportProcessCompositeData processData) throws Exception {
		processData.getCriteria();
		BatchResultFile file;
		String realFileUrl = genResult.getTempFile().toString();
		MrpProcessParamsHelper params = (MrpProcessParamsHelper) ListBoxCacheManager
				.getInstance().getCachedObject("MRP_PARAMS");
		Properties p = params.getParamsAsPropertiesByType("FILEGEN_URL");
		String docGenUrl = p.getProperty("flytt_grannar");

		// A configured alternative drive letter replaces the first character of the temp file
		// path. For example, D:\tmp\x.xml with drive E becomes E:\tmp\x.xml. The
		// mrp.replace.drive.letter system property is applied next and wins when both are set.
		if (!StringUtil
				.isBlank(WMSConfig.getDocumentProperty()
						.getAlternativeDriveLetter())) {
			realFileUrl = WMSConfig.getDocumentProperty()
					.getAlternativeDriveLetter()
					+ genResult.getTempFile().toString().substring(1);

		}
		// Replace the drive letter of the temp file path if configured
		if (System.getProperty("mrp.replace.drive.letter") != null) {
			try {
				realFileUrl = System.getProperty("mrp.replace.drive.letter")
						+ genResult.getTempFile().toString().substring(1);
				System.out.println("realFileUrl = " + realFileUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The file path is appended as it is, and the trailing &tmp is a bare flag parameter.
		String urlNeighbours = docGenUrl + "?userId=" + user + "&export_file="
				+ realFileUrl + "&tmp";

		// Development hook
		if ((System.getProperty("mrp.replace.docgenurl") != null
				&& (!System.getProperty("mrp.replace.docgenurl").equals("")))) {
			BaseLogHandler.debug(getClass().getName(), true,
					" Använder alternativ dokument-url för utvecklare.");

			int i = urlNeighbours.indexOf("filegen");
			String replacement = System.getProperty("mrp.replace.docgenurl");

			urlNeighbours = urlNeighbours.substring(0, 7) + replacement
					+ urlNeighbours.substring(i - 1, urlNeighbours.length());
		}

		String resultFileNeighbours = null;

		try {
			this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
					null, null, KSSUtil.getDateTimeAsString() + " XML: "
							+ urlNeighbours);

			URL uu = new URL(urlNeighbours);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			KSSUtil.streamCopy(uu.openStream(), out);
			out.flush();
			// The response is decoded and later re-encoded as ISO-8859-1, so every byte
			// round-trips unchanged.
			resultFileNeighbours = out.toString("ISO-8859-1");
			out.close();
		} catch (Exception e) {

			markBatchJobAsFailedLogAndSetNotification(
					resultComposite,
					batchTxId,
					logRowNum++,
					"Ett fel uppstod när exportfilen för grannar skulle skapas av dokumentapplikationen! Fel: "
							+ e.getMessage());

			// Wrapping keeps the cause and rethrows, so the failure travels up to execute's outer
			// handler.
			throw new Exception(e.getMessage(), e);

		}

		file = new BatchResultFile();

		// The name is ADR, a six-digit yyMMdd stamp and .FRM, so two runs on the same day produce
		// the same name.
		file.setBrFileName("ADR" + KSSUtil.getCurrentDateAsPattern("yyMMdd")
				+ ".FRM");
		file.setBrFileMime("text/plain");
		file.setBrFileType("MRP_RESULT_FILE");
		file.setFile(resultFileNeighbours.getBytes("ISO-8859-1"));

		return file;
	}

	/**
	 * Returns false instead of throwing when the export itself fails, so the caller can combine it
	 * with the FMX copy result. A failure to create the export method still throws.
	 */
	private boolean exportResultFiles(MrpExportProcessCompositeData processData)
			throws Exception {
		boolean ok = true;

		MRPExportMethodFactory emf = MRPExportMethodFactory.getInstance();
		MRPExportCommand export = emf.createExportMethod(processData);

		try {
			export.execute(processData);

			this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
					null,
					null, KSSUtil.getDateTimeAsString() + " Resultfilen kopierad.");
		} catch (Exception e) {
			ok = false;
			e.printStackTrace();
			this.logMessage(batchTxId, String.valueOf(logRowNum++), "FAILED",
					null,
					null, KSSUtil.getDateTimeAsString() + " Resultfilen kunde inte kopieras.");
		}

		return ok;
	}

	/**
	 * Reads the whole response of a GET on the URL into memory and decodes it as ISO-8859-1. The
	 * log row is written only after a successful read.
	 */
	private String getDocumentResultFromUrl(String url) throws Exception {
		String resultFile;

		URL uu = new URL(url);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		KSSUtil.streamCopy(uu.openStream(), out);
		out.flush();
		resultFile = out.toString("ISO-8859-1");
		out.close();

		BaseLogHandler.debug(getClass().getName(), true,
				" Skapar resultatfil med url: " + url);
		this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null,
				null, KSSUtil.getDateTimeAsString() + " Skapar resultatfil med url: "
						+ url);
		return resultFile;
	}

	/**
	 * Picks the generator URL from the FILEGEN_URL parameters, keyed by the criteria's export
	 * format. It then appends the user and the temporary XML path the generator should read, and
	 * finally applies the developer host swap.
	 */
	private String getDocumentCreationUrl(
			MrpExportProcessCompositeData mrpData, AvlHistoryBeanVO genResult,
			String user) throws Exception {
		String realFileUrl = genResult.getTempFile().toString();
		ExportMeterReadingVO criteria = mrpData.getCriteria();

		MrpProcessParamsHelper params = (MrpProcessParamsHelper) ListBoxCacheManager
				.getInstance().getCachedObject("MRP_PARAMS");
		Properties p = params.getParamsAsPropertiesByType("FILEGEN_URL");

		String exportFormat = criteria.getExportFormat();
		if ((mrpData
				.getProcess()
				.getProcessTypeId()
				.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_MANUELL)
				|| mrpData
						.getProcess()
						.getProcessTypeId()
						.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_BESOK_KUND) || mrpData
				.getProcess()
				.getProcessTypeId()
				.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_BESOK_FORTUM))
				&& MRPProcessUtil.isSecuritas(criteria)) {
			// For the three moving-out process types, when MRPProcessUtil accepts the criteria, a
			// fixed format key replaces the criteria's export format.
			exportFormat = "semko_FL.bff";
		}
		// A format with no matching parameter yields null here, which becomes the literal text
		// null at the start of the URL.
		String docGenUrl = p.getProperty(exportFormat);

		if (!StringUtil
				.isBlank(WMSConfig.getDocumentProperty()
						.getAlternativeDriveLetter())) {
			realFileUrl = WMSConfig.getDocumentProperty()
					.getAlternativeDriveLetter()
					+ genResult.getTempFile().toString().substring(1);

		}
		// Replace the drive letter of the temp file path if configured
		if (System.getProperty("mrp.replace.drive.letter") != null) {
			try {
				realFileUrl = System.getProperty("mrp.replace.drive.letter")
						+ genResult.getTempFile().toString().substring(1);
				System.out.println("realFileUrl = " + realFileUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String url = docGenUrl + "?userId=" + user + "&export_file="
				+ realFileUrl + "&tmp";

		url = this.replaceDocGenHostUrl(url);

		return url;
	}

	private String replaceDocGenHostUrl(String url) throws Exception {
		// Replace the document host when an alternative url is configured
		if (System.getProperty("mrp.replace.docgenurl") != null
				&& (!System.getProperty("mrp.replace.docgenurl").equals(""))) {
			BaseLogHandler.debug(getClass().getName(), true,
					" Använder alternativ dokument-url för utvecklare.");
			this.logMessage(batchTxId, String.valueOf(logRowNum++), "OK",
					null,
					null, KSSUtil.getDateTimeAsString() + " Använder alternativ dokument-url för utvecklare.");
			// Subtracting one from the filegen position keeps the preceding slash. Without filegen
			// in the URL, indexOf returns -1 and substring throws.
			int i = url.indexOf("filegen");
			String replacement = System.getProperty("mrp.replace.docgenurl");

			url = url.substring(0, 7) + replacement
					+ url.substring(i - 1, url.length());
		}

		return url;
	}

	/**
	 * Looks up the ExportProcessManager home by its JNDI name and creates a bean reference for
	 * loading the process and running its selection.
	 */
	private ExportProcessManager getExportProcessManager()
			throws HomeFactoryException, RemoteException, CreateException {
		ExportProcessManagerHome home = (ExportProcessManagerHome) EJBHomeFactory
				.getFactory().lookUpHome(ExportProcessManagerHome.class,
						"ejb/service/mrp/exports/ExportProcessManager");
		ExportProcessManager service = home.create();
		return service;
	}

	/**
	 * Sets the batch status to ERROR and writes one failure row. Callers pass logRowNum++, so the
	 * shared counter still advances even though this parameter shadows the field.
	 */
	private void markBatchJobAsFailedLogAndSetNotification(
			BatchResultCompositeVO resultComposite, String batchTxId,
			int logRowNum, String errorMessage) throws Exception {
		resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);

		this.logMessage(batchTxId, String.valueOf(logRowNum), "FAILD", null,
				null, KSSUtil.getDateTimeAsString() + errorMessage);
	}

	/**
	 * Prints a sample path from its first colon onward, the same part the drive-letter replacement
	 * keeps with substring(1) when the colon is the second character. It also prints the path as a
	 * file URL.
	 */
	public static void main(String[] args) {
		File f = new File("D:/kalle");

		String s = f.toString();
		System.out.println("s.substring(s.indexOf(\":\")) =E"
				+ s.substring(s.indexOf(":")) + "-");

		try {
			System.out.println("f.toURL() = " + f.toURL());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}

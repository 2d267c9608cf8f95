/*
 * Produces a SEMKO verification file as a batch job. It reads its settings from the job
 * parameters, asks the export service for meter readings, turns them into XML, passes that XML's
 * path to a document-generation URL and writes the returned content to a remote export folder.
 * Both the XML and the generated content are attached to the batch result, a history row is
 * recorded and the readings are committed. Progress is written as numbered log rows under one
 * transaction id, failures set the batch status to error, and the finally block mails whatever
 * notification text was set.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.exports;

import com.lannezo.util.StopWatch;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.ExportsHelper;
import se.melritix.kss.ejb.service.exports.itf.ExportsManager;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class SemkoVerifyingFileBatchJob extends BatchJob {

	/**
	 * Returns the same composite it was given. A missing sign parameter, an XML failure or an
	 * unhandled exception ends the run early, and each of these sets the status to error.
	 */
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {
		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.exports.SemkoVerifyingFileBatchJob",true,"[EXT] "+KSSUtil.getDateTimeAsString()+" SemkoVerifyingFileBatchJob.execute");
		
		// Row counter for logMessage; each logged step post-increments it, so rows within
		// batchTxId are numbered 0, 1, 2 and so on.
		int logRowNum = 0;
		String batchTxId = getNextTransactionId();
		logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null, KSSUtil.getDateTimeAsString() + " Jobbet startar.");
		resultComposite.getBatchResult().setBrTransactionId(batchTxId);
		resultComposite.getBatchResult().setBrDatabase("ARENDEDB");

		ExportsManager service = null;
		BatchResultFile file = null;
		// Stays empty unless a path assigns it; the finally block only sends mail when it is
		// non-empty, so the no-records path sends nothing.
		String notificationMessage = "";
		Properties properties = getParametersAsProperties();
		
		try{
			logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Anropar exportservicen.");
			service = SemkoExportCommon.retrieveExportService();
			// The list is attached to the composite before it is filled, so files added later
			// appear in the result even after an early return.
			ArrayList resultFiles = new ArrayList(1);
			resultComposite.setBatchFiles(resultFiles);
			String historySign = properties.getProperty("batch.semko.verify.history.sign");
			String fetchUrlSign = "xdin";
			// A null or empty sign stops the job here with status error and a notification text,
			// before any export call is made.
			if(historySign==null || historySign.equals("")) {
				logMessage(batchTxId,String.valueOf(logRowNum++),"FAILD",null,null, KSSUtil.getDateTimeAsString()+"Batchjobbets parameter för användare saknas. Denna måste vara tillgänglig!");
				markBatchJobAsFailed(resultComposite);
				notificationMessage = KSSUtil.getDateTimeAsString()+"Batchjobbets parameter för användare saknas. Denna måste vara tillgänglig!";
				return resultComposite;
			}
			// The sign serves both as the userId in the document-generation URL and as the sign on
			// the history row.
			fetchUrlSign = historySign;
			ExportMeterReadingVO exportJob = new ExportMeterReadingVO();
			exportJob.setCaseType("6");
			exportJob.setSelfReading("3");
			exportJob.setNotWithdrawn("1");
			String docGenUrl = properties.getProperty("batch.semko.verify.docgenurl");
			//Antal poster att exportera, -1 om parametern saknas eller inte är ett tal.
			int batchSize = -1;
			try{
				batchSize = properties.getProperty("batch.semko.verify.size")!=null ? Integer.parseInt(properties.getProperty("batch.semko.verify.size")) : -1;
			}catch (NumberFormatException e) {
				BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.jobs.exports.SemkoVerifyingFileBatchJob",false,e);
			}
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.exports.SemkoVerifyingFileBatchJob",true,"batchSize = " + batchSize);

			// Sent as text, so a missing or invalid size arrives as "-1".
			exportJob.setReadingBatch(""+batchSize);

			StopWatch watch = new StopWatch();
			watch.start();
			logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Gör urvalet...");
			//Hämta exportunderlaget.
			CompositeExportVO result = new CompositeExportVO();
			result = service.exportMeterReading(exportJob);
			watch.mark();
			logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Urvalet hämtat. Tidsåtgång: "+watch.getDurationInMinutes()+" minuter.");
			// The total is compared as trimmed text; "0" means nothing was selected, and control
			// drops to the no-records branch below.
			if(!result.getTotalt().trim().equals("0")) {
				//fyll i min och max läsnummer.
				ExportsHelper.setMinMaxReadingPathNo(result);
				logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Antal poster i batchen: "+result.getTotalt()+".");
				AvlHistoryBeanVO genResult = null;

				//Generera XML.
				logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Genererar XML.");
				try{
					// Any Throwable is caught here, not only Exception, so an XML failure is
					// reported with its message and the job returns with status error before
					// anything is written or committed.
					genResult = ExportsHelper.tryToGenerateAndSave(new AvlHistoryBeanVO(),result,fetchUrlSign);
				}catch (Throwable throwable) {
					logMessage(batchTxId,String.valueOf(logRowNum++),"FAILD",null,null, KSSUtil.getDateTimeAsString()+"Ett fel uppstod när XML-datan skulle genereras! Fel: "+throwable.getMessage());
					notificationMessage = KSSUtil.getDateTimeAsString()+"Ett fel uppstod när XML-datan skulle genereras! Fel: "+throwable.getMessage();
					markBatchJobAsFailed(resultComposite);
					return resultComposite;
				}
				
				logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " XML-data genererad.");
				file = new BatchResultFile();
				// First attached file: the generated XML bytes. The generated document is added as
				// the second.
				file.setFile(genResult.getAvl_file());
				resultFiles.add(file);

				logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Anropar dokumentgenerering.");

				//Anropa dokumentgenereringen med den genererade xml-filen.
				String realFileUrl = genResult.getTempFile().toString();

				// With an alternative drive letter configured, that letter replaces the path's
				// first character; for example C:\tmp\a.xml with D becomes D:\tmp\a.xml.
				if(!StringUtil.isBlank(WMSConfig.getDocumentProperty().getAlternativeDriveLetter())) {
					realFileUrl = WMSConfig.getDocumentProperty().getAlternativeDriveLetter()+genResult.getTempFile().toString().substring(1);
				}

				// The query string is built by concatenation, with userId set to the sign and
				// export_file set to the XML path.
				String url = docGenUrl + "?userId=" + fetchUrlSign + "&export_file=" + realFileUrl + "&tmp";
				logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " URL: "+url);
				watch.resetAndStart();
				URL uu = new URL(url);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				KSSUtil.streamCopy(uu.openStream(),out);
				out.flush();
				// The whole response is buffered in memory and decoded as ISO-8859-1, then
				// re-encoded with the same charset below, so its bytes pass through unchanged.
				String resultFile = out.toString("ISO-8859-1");
				out.close();

				watch.mark();
				logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Anropet klart. Tidsåtgång: "+watch.getDurationInSeconds()+" sekunder.");
				logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Sparar XML-filen i batchresultatet.");
				
				file = new BatchResultFile();
				file.setFile(resultFile.getBytes("ISO-8859-1"));
				resultFiles.add(file);
				//Slutligen spara undan det resulterande (genererade) innehållet
				//till den mapp som används för export.
				String remoteDir = properties.getProperty("batch.semko.verify.remotedir");
				logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Skapar ny fil i exportmappen ("+remoteDir+").");
				// The name is VER, then a ten-digit timestamp to the minute, then .FRM, so two
				// runs in the same minute compute the same name.
				String exportFileName = "VER" + KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()),"yyMMddHHmm") + ".FRM";
				logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Filnamn: "+exportFileName);
				// Without a remotedir parameter, remoteDir is null and File resolves the name
				// against the working directory.
				File semkoFile = new File(remoteDir,exportFileName);
				logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Sparar ner fildatan i filen.");
				// Encoded as ISO-8859-1, the same as the stored result file.
				KSSUtil.streamCopy(new ByteArrayInputStream(resultFile.getBytes("ISO-8859-1")),semkoFile);
				logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " All data sparad.");
				
				// A history failure is only logged; the run still commits the readings and
				// finishes with its success notification.
				try{

					//save to avlästningshistory
					logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Sparar historikpost i Avläsning-Export för användare "+ historySign+".");
					AvlHistoryBeanVO history = new AvlHistoryBeanVO();
					history.setSign(historySign);
					history.setStatus(ExportsHelper.STATUS_COMPLETE);
					// The created row supplies the file id that links genResult to it before the
					// update stores status, sign and status text.
					history = service.createExportAvlHistory(history);
					genResult.setFile_id(history.getFile_id());
					genResult.setSign(historySign);
					genResult.setStatusText("Uttagen av batchjobb.");
					genResult.setStatus(ExportsHelper.STATUS_COMPLETE);
					service.updateExportAvlHistory(genResult);
					logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Historikposten sparades OK. Historik-id = "+history.getFile_id()+".");

				} catch (Exception e) {
					logMessage(batchTxId,String.valueOf(logRowNum++),"FAILD",null,null, KSSUtil.getDateTimeAsString()+" Misslyckades att spara historikrad! Fel: "+e.getMessage());
				}
				notificationMessage = KSSUtil.getDateTimeAsString() + " Batchjobbet för verifieringsfil är klart.  Filnamn: "+exportFileName+"\nAntal poster i batchen: "+result.getTotalt();
				// The commit comes last, after the file is written and the history is saved, so an
				// exception at any earlier step leaves the readings uncommitted and goes to the
				// outer catch.
				result = service.commitExportMeterReadings(result);
				
				logBatchCompleted(batchTxId, logRowNum);
				return resultComposite;
			
			}
			// Reached only when the total is "0"; no files are attached and notificationMessage
			// stays empty.
			logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Det fanns inga poster att exportera.");
			logBatchCompleted(batchTxId, logRowNum);
			return resultComposite;
		
		} catch (Exception e) {
			// Any Exception from the service calls, the URL fetch or the file write lands here;
			// the notification includes the exception's class name and message.
			resultComposite.getBatchResult().setBrStatus(ERROR);
			markBatchJobAsFailed(resultComposite);
			logMessage(batchTxId,String.valueOf(logRowNum++),"FAILD",null,null, KSSUtil.getDateTimeAsString() + "Ett ohanterat fel uppstod under exporten!");
			notificationMessage = "Ett ohanterat fel uppstod under exporten av verifieringsfil till SEMKO.  Fel: "+e.getClass().getName()+" Felinformation till utvecklarna: " + e.getMessage();
			return resultComposite;
		} finally {
			// Mail is sent only when there is a non-empty message and an address string longer
			// than five characters; send errors are logged at debug level and never change the
			// returned result.
			try{
				String mailAdressesToNotify = properties.getProperty("batch.semko.verify.notify");
				if(!notificationMessage.equals("") && mailAdressesToNotify!=null && mailAdressesToNotify.length()>5) {
					SemkoExportCommon.notifyByMail(mailAdressesToNotify,notificationMessage);	
				}
			} catch (Exception e) {
				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.exports.SemkoVerifyingFileBatchJob",false,"[EXT] "+KSSUtil.getDateTimeAsString()+" Batch för verifieringsfil till SEMKO FAILED sending mail.");	
			}
		} 
	}

	private void logBatchCompleted(String batchTxId, int logRowNum)
			throws Exception {
		// Writes the closing log row using the row number the caller passes in.
		logMessage(batchTxId,String.valueOf(logRowNum++),"OK",null,null,KSSUtil.getDateTimeAsString() + " Batchjobbet färdigt.");
	}

	private void markBatchJobAsFailed(BatchResultCompositeVO resultComposite) {
		// Only sets the status; logging and notification text are left to the caller.
		resultComposite.getBatchResult().setBrStatus(ERROR);
	}

}

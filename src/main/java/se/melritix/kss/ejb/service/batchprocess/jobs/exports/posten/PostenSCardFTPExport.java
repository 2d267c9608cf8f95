/*
 * Runs a batch job that selects ordered S-card cases through the exports EJB and builds XML from
 * them. It sends that XML to a document-generation URL, writes the returned text to a timestamped
 * local file, uploads it by FTP, and then commits the cases and writes export history rows.
 * execute drives the whole sequence: each stage logs a numbered row and, on failure, calls
 * markBatchJobAsFailedLogAndSetNotification and returns early. The fields notificationMessage and
 * ftpTo are shared between execute and its helpers, and the finally block of execute mails
 * whatever notification was set. The static main, listfilesindir and printreply support a manual
 * FTP test, and execute does not call them.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.exports.posten;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.StopWatch;
import com.lannezo.util.StringUtil;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.properties.WMSConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.ejb.CreateException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.ExportsHelper;
import se.melritix.kss.ejb.service.exports.itf.ExportsManager;
import se.melritix.kss.ejb.service.exports.itf.ExportsManagerHome;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServices;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/** 
 * Batchjobb som exporterar beställda S-kort till Postens FTP.
 */
public class PostenSCardFTPExport extends BatchJob
{
	/** Mailmeddelande */
	private String notificationMessage = "";
	/**
	 * Default file name parts. The posten.scard.fileprefix and posten.scard.filesuffix parameters
	 * replace them when set and non-empty, and the upload name is the prefix, then a yyMMddHHmm
	 * timestamp, then the suffix.
	 */
	private String defaultFilePrefix = "S-KORT";
	private String defaultFileSuffix = ".txt";
	/** Ftp-klient */
	private FTPClient ftpTo = new FTPClient();
	
	public PostenSCardFTPExport()
	{
		super();
	}
	
	/**
	 * Runs the stages in a fixed order: selection, XML generation, document call, local file, FTP
	 * connect, login, upload, commit, history, logout. A failing stage marks the result as ERROR
	 * and returns the same composite it was given. Only a commit failure leads to removal of the
	 * produced file, locally and on the FTP server. The result file is attached to the composite
	 * only once the document call has succeeded.
	 */
	public BatchResultCompositeVO execute(BatchResultCompositeVO batchResultComposite) throws Exception
	{
		BaseLogHandler.debug(PostenSCardFTPExport.class.getName(), true, "[EXT] "+KSSUtil.getDateTimeAsString() + " Batch för export av S-Kort till Posten startar.");		
		int logRowNumber = 0;
		// The transaction id ties every logged row and the result file to this run, and
		// logRowNumber orders the rows within it.
		String batchTransactionId = getNextTransactionId();
		logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Jobbet startar.");
			
		batchResultComposite.getBatchResult().setBrTransactionId(batchTransactionId);
		batchResultComposite.getBatchResult().setBrDatabase("ARENDEDB");
		
		// Parameters
		Properties param = this.getParametersAsProperties();

		// Fixed search criteria are built first. A numeric posten.scard.installation parameter
		// then narrows them to a single installation.
		ExportMeterReadingVO exportJobSearchCriteria = getExportSearchCriteria();
		setSingleInstallationToTestIfSet(param, exportJobSearchCriteria);
		
		try
		{
			ExportsManager exportService = null;
			BatchResultFile batchResultFile = null;
			// One stop watch is reused: start and mark time the selection, and resetAndStart and
			// mark time the document call and the commit.
			StopWatch stopWatch = new StopWatch();
			CompositeExportVO exportVO = null;
			String fileStoredAtFTPofPostenMessage = "";
			
			logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Anropar exportservicen.");
			// The exports bean is looked up once and reused for the selection, commit and history
			// calls.
			exportService = retrieveExportService();
				
			ArrayList batchResultFiles = new ArrayList(1);
			// posten.scard.sign is required. It becomes the background-job user sign for the
			// selection, the userId sent to the document service, and the sign on every history
			// row. A null or empty value fails the job before any selection is made.
			String username = param.getProperty("posten.scard.sign");
			if (username != null && ! username.equals(""))
			{	
				exportJobSearchCriteria.setBackgroundJobUserSign(username);
				
				String filePrefix = defaultFilePrefix;
				if (param.getProperty("posten.scard.fileprefix") != null && ! param.getProperty("posten.scard.fileprefix").equals(""))
				{
					filePrefix = param.getProperty("posten.scard.fileprefix");
				}
				String fileSuffix = defaultFileSuffix;
				if (param.getProperty("posten.scard.filesuffix") != null && ! param.getProperty("posten.scard.filesuffix").equals(""))
				{
					fileSuffix = param.getProperty("posten.scard.filesuffix");
				}
				
				try
				{
					stopWatch.start();
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Gör urvalet...");
					// Any exception from the selection ends the job before any file is produced.
					exportVO = exportService.exportMeterReading(exportJobSearchCriteria);
					stopWatch.mark();
				}
				catch (Exception e)
				{
					markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber, "Ett fel uppstod när sökning efter ärenden för S-kort till Posten gjordes!");
					return batchResultComposite;
				}

				logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Urvalet hämtat. Tidsåtgång: "+ stopWatch.getDurationInSeconds() + " sekunder.");
				// The total is a string. A trimmed value of exactly "0" means there is nothing to
				// export, so the else branch returns without producing a file. A null total throws
				// here and is handled by the outer catch.
				if (!exportVO.getTotalt().trim().equals("0")) // Någon post att exportera?
				{
					ExportsHelper.setMinMaxReadingPathNo(exportVO);
					
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Antal poster i batchen: "+ exportVO.getTotalt() + ".");
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Antal ok poster i batchen: "+ exportVO.getCorrect() + ".");
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Antal felposter i batchen: "+ exportVO.getFault() + ".");
					
					AvlHistoryBeanVO generatedOutput = null;
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Genererar XML.");
					try
					{
						// Generation starts from a fresh history object and the user sign. The
						// returned object supplies the temp file path used in the URL and is later
						// updated as the main history row. Throwable is caught, so errors as well
						// as exceptions fail the job at this step.
						generatedOutput = ExportsHelper.tryToGenerateAndSave(new AvlHistoryBeanVO(), exportVO, username);
					}
					catch (Throwable t)
					{
						markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber, "Ett fel uppstod när XML-datan skulle genereras! Fel: " + t.getMessage());
						return batchResultComposite;								
					}	
					
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " XML-data genererad.");
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Anropar dokumentgenerering.");
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " URL: " + param.getProperty("posten.scard.docgenurl"));
					
					String url = param.getProperty("posten.scard.docgenurl");
					String urlFile = generatedOutput.getTempFile().toString();
					// When an alternative drive letter is configured, it replaces the first
					// character of the temp file path. For example, a temp file C:\tmp\a.xml with
					// letter X becomes X:\tmp\a.xml in the request.
					if(!StringUtil.isBlank(WMSConfig.getDocumentProperty().getAlternativeDriveLetter()))
					{
						urlFile = WMSConfig.getDocumentProperty().getAlternativeDriveLetter() + generatedOutput.getTempFile().toString().substring(1);
					}
					// The request URL is the configured base followed by
					// ?userId=<sign>&export_file=<path>&tmp, with both values appended exactly as
					// they are.
					url = url + "?userId=" + username + "&export_file=" + urlFile + "&tmp";
					
					String resultFile = null;
					try
					{
						stopWatch.resetAndStart();
						URL uu = new URL(url);
						// The whole response is buffered in memory and decoded as ISO-8859-1. The
						// same charset is used to turn it back into bytes below, so each byte
						// survives the round trip unchanged.
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						KSSUtil.streamCopy(uu.openStream(), baos);
						baos.flush();
						resultFile = baos.toString("ISO-8859-1");
						baos.close();
						stopWatch.mark();
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Anropet klart. Tidsåtgång: " + stopWatch.getDurationInSeconds() + " sekunder.");
					}
					catch (Exception e)
					{
						markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber, "Ett fel uppstod när exportfilen skulle skapas av dokumentapplikationen! Fel: " + e.getMessage());
						return batchResultComposite;
					}	
		
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Sparar resultatfilen i batchresultatet.");
					// The generated text is attached to the batch result before any FTP work, so
					// it stays in the result even if a later stage fails. The stored length is the
					// byte count of the ISO-8859-1 encoding.
					batchResultFile = new BatchResultFile();
					byte[] data = resultFile.getBytes("ISO-8859-1");
					batchResultFile.setFile(data);
					batchResultFile.setBrFileLength(String.valueOf(data.length));
					batchResultFile.setBrTransactionId(batchTransactionId);
					batchResultFiles.add(batchResultFile);
					batchResultComposite.setBatchFiles(batchResultFiles);
					
					// These are declared outside the try because the upload and the commit cleanup
					// both need the file and its name.
					File dropFile = null;
					ByteArrayInputStream stringInputStream;
					String newFileName = null;
					try
					{
						String localDir = param.getProperty("posten.scard.localdir");
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString()  + " Skapar ny fil i exportmappen på servern (" + localDir + ").");

						// With the default prefix and suffix, the name is S-KORT followed by ten
						// timestamp digits and .txt. Two runs within the same minute produce the
						// same name.
						String timestamp = KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()), "yyMMddHHmm");
						newFileName = filePrefix + timestamp + fileSuffix;
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString()  + " Filnamn: " + newFileName);
						// If posten.scard.localdir is null, java.io.File resolves the name on its
						// own, relative to the working directory.
						dropFile = new File(localDir, newFileName);
						
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString()  + " Sparar ner fildatan i filen.");
						stringInputStream = new ByteArrayInputStream(resultFile.getBytes("ISO-8859-1"));
						// This local copy is the one that is uploaded, and the one deleted if the
						// commit fails.
						KSSUtil.streamCopy(stringInputStream, dropFile);
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString()  + " All data sparad.");
					}
					catch (Exception e)
					{
						markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber, "Ett fel uppstod när exportfilen skulle flyttas till exportmappen! Fel: " + e.getMessage());
						return batchResultComposite;
					}						
						
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString() + " Påbörjar filöverföring till Posten via FTP.");
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString()  + " Ansluter till server " + param.getProperty("posten.scard.ftp.server") + " som användare " + param.getProperty("posten.scard.ftp.username")  + "...");
					String replyMessageFromFTP = "";
					int replyCodeFromFTP = -1;
					try
					{
						// The server must answer 220 (service ready) on connect. Any other code is
						// turned into an exception so that the same catch records the server's
						// reply text.
						ftpTo.connect(param.getProperty("posten.scard.ftp.server"));
						replyCodeFromFTP = ftpTo.getReplyCode();
						replyMessageFromFTP = getReplyText(ftpTo);
						
						if (replyCodeFromFTP != 220)
						{
							throw new Exception("Posten sände inte ftp-välkomstkoden 220.");
						}
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString()  + " Ansluten till servern. " + replyMessageFromFTP);
					}
					catch (Exception e)
					{
						replyMessageFromFTP = getReplyText(ftpTo);
						markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber, "Det gick inte att ansluta till Postens FTP-server. Felmeddelande: "+ e.getMessage() + " Ev. meddelande från FTP-servern: " + replyMessageFromFTP);
						return batchResultComposite;
					}					
					
					try
					{
						// Login must answer 230 (user logged in). Any other code fails the job
						// with the server's reply text.
						ftpTo.login(param.getProperty("posten.scard.ftp.username"), param.getProperty("posten.scard.ftp.password"));
						replyCodeFromFTP = ftpTo.getReplyCode();
						if (replyCodeFromFTP != 230)
						{
							replyMessageFromFTP = getReplyText(ftpTo);
							markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber,  "Det gick inte att logga in. Felmeddelande: "+ replyMessageFromFTP);							
							return batchResultComposite;
						}
						replyMessageFromFTP = getReplyText(ftpTo);
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString() + " Inloggningen gick bra. " + replyMessageFromFTP);
					}
					catch (Exception e)
					{
						replyMessageFromFTP = getReplyText(ftpTo);
						markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber, "Det gick inte att logga in. Felmeddelande: "+ e.getMessage() + " Ev. meddelande från FTP-servern: " + replyMessageFromFTP);
						return batchResultComposite;
					}	
					
					try
					{
						// The stream is closed in finally whether or not storeFile throws. Success
						// needs both a true result and reply 226 (transfer complete).
						FileInputStream fileInputStream  = new FileInputStream(dropFile);	
						boolean fileStoredOK;
						try
						{
							fileStoredOK = ftpTo.storeFile(newFileName, fileInputStream);
						}
						finally
						{
							fileInputStream.close();
						}
						replyCodeFromFTP = ftpTo.getReplyCode();
						if (!fileStoredOK || replyCodeFromFTP != 226)
						{
							replyMessageFromFTP = getReplyText(ftpTo);
							markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber, "Det gick inte att lagra filen hos Posten. Ev. meddelande från FTP-servern: " + replyMessageFromFTP);
							return batchResultComposite;
						}
						replyMessageFromFTP = getReplyText(ftpTo);

						// The server's acknowledgement of the stored file is kept for the success
						// mail.
						fileStoredAtFTPofPostenMessage = replyMessageFromFTP;
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString() + " Filen överförd till Posten. " + replyMessageFromFTP);
					}
					catch (Exception e)
					{
						replyMessageFromFTP = getReplyText(ftpTo);
						markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber, "Det gick inte att lagra filen hos Posten. Felmeddelande: "+ e.getMessage() + " Ev. meddelande från FTP-servern: " + replyMessageFromFTP);
						return batchResultComposite;
					}	
					// Sätt tidslägen på ärendena; misslyckas detta tas exportfilen bort lokalt och från FTP-servern
					try
					{
						stopWatch.resetAndStart();
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString() + " Sätter tidsläge -S-kort lagt- på ärendena...");
						// The commit returns an updated export value. It replaces exportVO and
						// supplies the counts and error posts used for history and the mail.
						exportVO = exportService.commitExportMeterReadings(exportVO);
						stopWatch.mark();
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString() + " Alla ärendens tidslägen satta. Tidsåtgång: "+ stopWatch.getDurationInMinutes() + " minuter.");
					}
					catch (Exception e)
					{
						// The failure is logged before cleanup. Each deletion then logs its own OK
						// or FAILD row, so a partial cleanup shows in the log.
						markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber, " Fel uppstod när tidslägena skulle sättas! Felmeddelande: "  + e.getMessage());
						// Ta bort exportfilen
						boolean isFileDeletedOnMyDrive = dropFile.delete();
						if (isFileDeletedOnMyDrive)
						{
							logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString() + "Exportfilen togs bort pga att tidslägena inte kunde sättas.");

						}
						else
						{
							logMessage(batchTransactionId, String.valueOf(logRowNumber++), "FAILD", null, null,  KSSUtil.getDateTimeAsString() + "Exportfilen kunde inte tas bort! Eftersom tidslägena för uttaget inte satts är detta" +
									" ett problem som måste åtgärdas manuellt!");
						}
						
						// Ta bort exportfilen från Postens ftp
						boolean isFileDeletedOnPostenFTPserver = ftpTo.deleteFile(newFileName);
						// The remote file is deleted by the same name used for the upload, over
						// the session opened above.
						if (isFileDeletedOnPostenFTPserver)
						{
							logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString() + "Exportfilen togs bort från Postens FTP-server pga att tidslägena inte kunde sättas.");

						}
						else
						{
							logMessage(batchTransactionId, String.valueOf(logRowNumber++), "FAILD", null, null,  KSSUtil.getDateTimeAsString() + "Exportfilen kunde inte tas bort från Postens FTP-server! " +
									" Eftersom tidslägena för uttaget inte satts är detta" +
									" ett problem som måste åtgärdas manuellt!");
						}
						
						return batchResultComposite;
					}	

					
					// Spara i historiken
					boolean historyFailed = false;
					// A history failure does not end the job. It marks the result as ERROR and
					// sets the notification, but logout still runs and the success notification is
					// skipped.
					try
					{
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString() + " Sparar historikpost i Avläsning-Export för användare " + username + ".");
						AvlHistoryBeanVO exportAvlHistory = new AvlHistoryBeanVO();
						exportAvlHistory.setSign(username);
						exportAvlHistory.setStatus(ExportsHelper.STATUS_COMPLETE);
						// The created row supplies the file id. The generated output is then
						// updated under that id with COMPLETE status, so it becomes the main
						// history row.
						exportAvlHistory = exportService.createExportAvlHistory(exportAvlHistory);
						
						generatedOutput.setFile_id(exportAvlHistory.getFile_id());
						generatedOutput.setSign(username);
						generatedOutput.setStatusText("Uttagen av batchjobb.");
						generatedOutput.setStatus(ExportsHelper.STATUS_COMPLETE);
						exportService.updateExportAvlHistory(generatedOutput);				
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString()  + " Historikposten sparades OK. Historik-id = "+ exportAvlHistory.getFile_id() +".");
						
						// Historikpost med felposterna (om det fanns några)
						if (exportVO.getErrorPosts()!=null && exportVO.getErrorPosts().size()>0)
						{
							// Error posts get their own history row, derived from the main one.
							// The main row's refId is then pointed at it through an update object
							// that carries only the sign, the file id and the refId.
							logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString()  + " Sparar felposter i Avläsning-Export för användare " + username + ".");
							AvlHistoryBeanVO exportErrorAvlHistory = ExportsHelper.generateErrorHistory(exportVO, exportAvlHistory, username);
							
							exportErrorAvlHistory.setSign(username);
							exportErrorAvlHistory = exportService.createExportAvlHistory(exportErrorAvlHistory);			
							
							// Koppla felpostens historik med huvudposten
							AvlHistoryBeanVO updateMainRefId = new AvlHistoryBeanVO();
							updateMainRefId.setSign(username);
							updateMainRefId.setFile_id(exportAvlHistory.getFile_id());
							updateMainRefId.setRefId(exportErrorAvlHistory.getFile_id());
							exportService.updateExportAvlHistory(updateMainRefId);
						}
										
					}
					catch (Exception e)
					{
						markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber,  " Misslyckades att spara historikrad! Fel: " + e.getMessage());
						historyFailed = true;
					}		
					
					// Logga ut!
					try
					{	
						// Logout problems are logged as OK and never fail the job, because the
						// file is already stored and the cases committed. disconnect in finally
						// runs after either outcome, and its IOException is ignored.
						if (ftpTo.logout())
						{
							replyMessageFromFTP = getReplyText(ftpTo);
							logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString()  + " Loggat ut från FTP-servern." + replyMessageFromFTP);
						}
						else
						{
							replyMessageFromFTP = getReplyText(ftpTo);
							logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString()  + " Ofarligt fel vid utloggning: "+ replyMessageFromFTP);
						}
					}
					catch (Exception e)
					{
						replyMessageFromFTP = getReplyText(ftpTo);
						logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null,  KSSUtil.getDateTimeAsString()  + " Ofarligt fel vid utloggning: "+ replyMessageFromFTP);
					}
					finally
					{
						try
						{
							ftpTo.disconnect();
						}
						catch (IOException e)
						{
						}
					}								
										
					
					// The success text is written only when history succeeded. Otherwise the error
					// text set in the history catch remains and is the text mailed.
					if (!historyFailed)
					notificationMessage = KSSUtil.getDateTimeAsString() + " Batchjobbet för export av beställda S-kort till Posten är klart.\n\n" +
						"Filnamn: " + newFileName + "\n\nAntal poster i batchen: "+ exportVO.getTotalt() + "\n\n" +
						"Antal OK poster: "+ exportVO.getCorrect() + ".\n\nAntal felposter: " + exportVO.getFault() + "."
						+ "\n\nUttaget och felposterna är sparat i historiken för FOCUS-" +
						"användaren med signatur " + username + "." +
						"\n\nKvittens från Postens FTP:\n " + fileStoredAtFTPofPostenMessage;
				}
				else
				{
					// With nothing to export, the job returns without setting a notification and
					// without marking an error.
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Det fanns inga poster att exportera.");
					return batchResultComposite;				
				}
			}
			else
			{
				// A missing sign parameter marks the job as failed with a message that the value
				// must be set in the database.
				markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber,  "Batchjobbets parameter för användare saknas. Denna måste vara satt i databasen!");
				return batchResultComposite;
			}
			
		}
		catch (Throwable t)
		{
			// Any throwable not handled by an inner catch ends up here, including lookup failures
			// and runtime errors. The notification set by the mark call is then replaced by one
			// naming the class of the throwable.
			markBatchJobAsFailedLogAndSetNotification(batchResultComposite, batchTransactionId, logRowNumber, "Ett ohanterat fel uppstod under exporten!");
			notificationMessage = "Ett ohanterat fel uppstod under exporten av beställda S-kort till Posten!\\n\\nFel: " + t.getClass().getName() + " \n\nFelinformation till utvecklarna: \\n\\n\\n\\n"  + t.getStackTrace();		
			return batchResultComposite;
		}
		finally
		{
			try
			{	
				// This finally block runs on every return above, so any failure that set
				// notificationMessage is mailed. A posten.scard.notify value that is null or five
				// characters or shorter suppresses the mail. A mail failure is only written to the
				// debug log and leaves the result unchanged.
				String mailAdressesToNotify = param.getProperty("posten.scard.notify");
				if (!notificationMessage.equals("") && mailAdressesToNotify != null && mailAdressesToNotify.length() > 5)
				{	
					notifyByMail(mailAdressesToNotify, notificationMessage);
					logMessage(batchTransactionId, String.valueOf(logRowNumber++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Skickat mail till " + mailAdressesToNotify);
				}	
			}
			catch (Throwable t)
			{
				BaseLogHandler.debug(PostenSCardFTPExport.class.getName(), false, "\n\n\n[BATCH] " + KSSUtil.getDateTimeAsString() + " Batch för beställda S-kort till Posten FAILED sending mail.");
			}				
		}
		return batchResultComposite;
	}

	/**
	 * Om det finns ett numeriskt installationsid satt i parametrarna så söker vi bara efter det
	 * @param param
	 * @param exportJobSearchCriteria
	 */
	private void setSingleInstallationToTestIfSet(Properties param,
			ExportMeterReadingVO exportJobSearchCriteria)
	{
		// An empty or non-numeric value leaves the criteria untouched. A numeric value such as
		// 12345 sets selection 1 with both from and to equal to 12345, a range of exactly one
		// installation.
		if (param.getProperty("posten.scard.installation") != null && ! param.getProperty("posten.scard.installation").equalsIgnoreCase("") )
		{
			String install = param.getProperty("posten.scard.installation");
			if (KSSUtil.isNumeric(install))
			{
				exportJobSearchCriteria.setSelection1("1");
				exportJobSearchCriteria.setSelectionFrom1(install);
				exportJobSearchCriteria.setSelectionTo1(install);				
			}
		}
	}

	/**
	 * Skapa sökobjektet
	 * @return
	 */
	private static ExportMeterReadingVO getExportSearchCriteria()
	{
		// Every run starts from the same fixed criteria values, which the export service
		// interprets, with results sorted by readingPathNo.
		ExportMeterReadingVO exportJobSearchCriteria = new ExportMeterReadingVO();
		exportJobSearchCriteria.setCaseType("9");
		exportJobSearchCriteria.setReadingType(new String[] {"1"});
		exportJobSearchCriteria.setNotWithdrawn("1");
		exportJobSearchCriteria.setSelfReading("3");
		exportJobSearchCriteria.setActiveCustomersOnly("1");
		exportJobSearchCriteria.setFetchInvoiceAddresses("1");
		exportJobSearchCriteria.setPerformerUnitId("6");
		exportJobSearchCriteria.setSortBy("readingPathNo");
		return exportJobSearchCriteria;
	}
	
	/**
	 * Static, so no job instance is needed. Each call looks up the home by its JNDI name and
	 * creates a new bean reference.
	 */
	static ExportsManager retrieveExportService() throws HomeFactoryException, CreateException, RemoteException
	{
		ExportsManagerHome home = (ExportsManagerHome) EJBHomeFactory.getFactory().lookUpHome(ExportsManagerHome.class, "ejb/service/exports/ExportsManager");
		ExportsManager exportService = home.create();
		return exportService;
	}
	
	private void markBatchJobAsFailedLogAndSetNotification(
			BatchResultCompositeVO batchResultComposite,
			String batchTransactionId, int logRowNumber, String logMessage) throws Exception
	{
		// Sets only the ERROR status, a FAILD log row under the caller's current row number, and
		// the notification text. Callers do their own returning, and the text set here is what the
		// finally block of execute mails.
		batchResultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
		logMessage(batchTransactionId, String.valueOf(logRowNumber++), "FAILD", null, null, KSSUtil.getDateTimeAsString() + logMessage);
		String logTextIndicatingFailure = "Ett fel uppstod under exporten av beställda S-kort till Posten. \n\nFelmeddelande: \n\n";
		notificationMessage = "Ett fel uppstod under exporten av beställda S-kort till Posten. \n\nFelmeddelande: \n\n" + logMessage;	
	}
	
	/**
	 * Manuellt test av FTP-överföringen
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Uses its own client rather than the field, with fixed connection values. After each step
		// it prints the server's reply so the exchange can be followed in the debug log.
		FTPClient ftpTo = new FTPClient();
		try
		{
			// Anslut
			ftpTo.connect("203.0.113.10");
			printreply(ftpTo);
			// Logga in
			ftpTo.login("ftpuser", "<password>"); 
			printreply(ftpTo);
			// Lista filerna i katalogen
			FTPFile[] files = ftpTo.listFiles("WINDOWS", "");
			listfilesindir(files);
			printreply(ftpTo);
			FileInputStream fileInputStream  = new FileInputStream(new File("C:\\SKORT-0412131121.txt"));		
			ftpTo.storeFile("SKORT-0412131121.txt", fileInputStream);
			BaseLogHandler.debug( PostenSCardFTPExport.class.getName(), true,  "ftpTo.getReplyCode() = " + ftpTo.getReplyCode());
			printreply(ftpTo);
			
		}
		catch (Throwable e)
		{
			// Only class names are logged, for both the throwable and its cause.
			BaseLogHandler.debug( PostenSCardFTPExport.class.getName(), true,  "e.getClass().getName() = " + e.getClass().getName());
			BaseLogHandler.debug( PostenSCardFTPExport.class.getName(), true,  "e.getCause().getClass().getName() = " + e.getCause().getClass().getName());
		}
		finally
		{
			// Logout and disconnect run even after a failure. An IOException from either is logged
			// as an error.
			try
			{
				ftpTo.logout();
				printreply(ftpTo);
				ftpTo.disconnect();
			}
			catch (IOException e)
			{
				BaseLogHandler.error( PostenSCardFTPExport.class.getName(), false, e);
			}
		}
	}

	private static void listfilesindir(FTPFile[] files)
	{
		// A null array logs nothing. Otherwise the count is logged, then each file name, each
		// preceded by a fixed marker line.
		if( files != null )
		{
			BaseLogHandler.debug( PostenSCardFTPExport.class.getName(), true,  "Number of files in dir: " + files.length );
			for ( int i = 0; i < files.length; i++ )
			{
				BaseLogHandler.debug( PostenSCardFTPExport.class.getName(), true,  "1.1");
				FTPFile filen = files[i];
				BaseLogHandler.debug( PostenSCardFTPExport.class.getName(), true,  filen.getName());
			}
		}
	}
	
	public static void printreply(FTPClient ftp)
	{
		// Logs each line of the client's last reply separately.
		String[] response = ftp.getReplyStrings();
		for (String s : response)
		{
			BaseLogHandler.debug( PostenSCardFTPExport.class.getName(), true,  s);
		}
	}
	
	public static String getReplyText(FTPClient ftp)
	{
		// Joins all lines of the last reply with no separator, so a reply with lines A and B gives
		// AB. Any exception while reading becomes a message instead of propagating, so catch
		// blocks can call this without throwing.
		String replyStr = "";
		try
		{
			String[] response = ftp.getReplyStrings();
			for (String s : response)
			{
				replyStr = replyStr + s;
			}
		}
		catch(Exception e)
		{
			replyStr = "Det gick inte att hämta svarsmeddelande från FTP:n: " + e.getMessage();
		}
		return replyStr;
	}
	
	
	/**
	 * Skicka ett mail med meddelandet
	 * @param mailAdresses Mottagaradresserna
	 * @param message Meddelandetexten som ska mailas
	 * @throws Exception om mailet inte kunde skickas
	 */
	public static void notifyByMail(String mailAdresses, String message) throws Exception
	{
		// Sends one mail with a fixed sender and subject to the address string exactly as given.
		// Any throwable is wrapped in a plain Exception that carries only its message.
		try
		{
			SendMailServices sendMailService = retrieveMailService();
			SendMailBean sendMail = new SendMailBean();
			sendMail.setFromAddress("batch@mail.example");
			sendMail.setToAddress(mailAdresses);
			sendMail.setSubject("Meddelande från batchen för S-KORT till Posten");
			sendMail.setText(message);
			sendMailService.send(sendMail);
		}
		catch (Throwable t)
		{
			throw new Exception("Failed sending mail: "+t.getMessage());
		}
	}
	
	private static SendMailServices retrieveMailService() throws HomeFactoryException, CreateException, RemoteException
	{
		// Looks up the home and creates a new mail service reference on each call, the same way
		// retrieveExportService does.
		SendMailServicesHome home = (SendMailServicesHome) EJBHomeFactory.getFactory().lookUpHome(SendMailServicesHome.class, "ejb/service/sendmail/SendMailServices");
		SendMailServices sendMailService = home.create();
		return sendMailService;
	}	
}

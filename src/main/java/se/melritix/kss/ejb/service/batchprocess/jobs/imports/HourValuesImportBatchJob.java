/*
 * Copies hour-value files to an FTP "To" site and has a remote EJB import each one into the
 * meter-reading database. execute connects to the To-site and changes to its directory first. A
 * file supplied in the batch input is then uploaded and imported on its own. Otherwise the job
 * lists the From-site directory and, for each file, downloads it into memory, uploads it, imports
 * it, removes it from the From-site, and removes the To-site copy only when the import returned 0.
 * Each step writes a log row numbered by a running logIndex, and both FTP clients are instance
 * fields that are logged out in finally.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.imports;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.ejb.CreateException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.itf.InvoiceExporManager;
import se.melritix.kss.ejb.service.batchprocess.itf.InvoiceExporManagerHome;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Runs as a BatchJob: execute reads its file input from batchExecution's input map and its FTP
 * settings from the job parameters.
 */
public class HourValuesImportBatchJob extends BatchJob {

	/**
	 * Key in the batch input map whose value is the byte[] content of a client-supplied file;
	 * FILE_NAME_KEY holds that file's name.
	 */
	public static final String FILE_KEY = "FILE_KEY";
	public static final String FILE_NAME_KEY = "FILE_NAME_KEY";
	public static final String POMAX_DATE_FORMAT = "yyyyMMdd HHmmss";

	private static final String LOG_CATEGORY = "se.melritix.kss.ejb.service.batchprocess.jobs.imports.HourValuesImportBatchJob";

	/**
	 * Both clients are created once per job instance and connected inside execute; finally logs
	 * out whichever of them is connected.
	 */
	private FTPClient ftpFrom = new FTPClient();
	private FTPClient ftpTo = new FTPClient();

	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite)
			throws Exception {

		// A null value here selects the From-site path below; a non-null value skips the From-site
		// completely.
		byte[] inputFile = (byte[]) batchExecution.getInputObject()
				.get(FILE_KEY);

		String inputFileName = (String) batchExecution.getInputObject().get(
				FILE_NAME_KEY);

		// The transaction id is stored on the result and passed as the first argument of every
		// logMessage, so every log row of this run shares it.
		String nextFileNumber = getNextTransactionId();
		resultComposite.getBatchResult().setBrTransactionId(nextFileNumber);
		resultComposite.getBatchResult().setBrDatabase("MATVDB");
		// Uses the keys export.to.* and export.from.* (servername, serverport, username, userpwd,
		// dir). A missing or non-numeric serverport makes parseInt throw, which the Throwable
		// handler turns into ERROR.
		Properties properties = getParametersAsProperties();

		// Only logs the key set; no key is checked for presence.
		validateProperties(properties);
		
		// Sequence number of the log rows, incremented after each use. For example, the To-site
		// connect message gets 0 and "Logging in..." gets 1.
		int logIndex = 0;
		
		try {
		
			// The EJB is looked up before any FTP work, so a lookup failure ends the run in the
			// Throwable handler with status ERROR.
			InvoiceExporManager invoiceManager = getInvoiceServiceManager();
			String msg = "";
			
			msg = "Connecting to FTP To-site " + properties.getProperty("export.to.servername");
			log(msg, nextFileNumber, logIndex++);
			// The To-site is connected first because both the client path and the From-site path
			// upload to it.
			ftpTo.connect(properties.getProperty("export.to.servername"),
					Integer.parseInt(properties.getProperty("export.to.serverport")));
		
			msg = "Logging in...";
			log(msg, nextFileNumber, logIndex++);
			boolean loginFtpToOK = ftpTo.login(
					properties.getProperty("export.to.username"),
					properties.getProperty("export.to.userpwd"));
			
			// Returning here still runs finally, so the connected To-site client is logged out.
			if (!loginFtpToOK) {
				msg = "Failed to login to FTP server!";
				log(msg, nextFileNumber, logIndex++);
	
				resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
				return resultComposite;
			}
			
			msg = "Login OK.";
			log(msg, nextFileNumber, logIndex++);

			msg = "Changing directory to: " + properties.getProperty("export.to.dir");
			log(msg, nextFileNumber, logIndex++);
	
			boolean changedirOK = ftpTo.changeWorkingDirectory(properties.getProperty("export.to.dir"));
			if (!changedirOK) {
				msg = "Change dir failed!";
				log(msg, nextFileNumber, logIndex++);
	
				resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
				return resultComposite;
			}
	
			// A file supplied by the client is imported on its own; the From-site is not read then.
			if (inputFile != null){
				// The client's name must be a single path component, so the stored file lands in
				// the current To-site directory. For example, "a.txt" passes, while "dir/a.txt",
				// "..", "" and null are rejected.
				if (!isPlainFileName(inputFileName)) {
					logMessage(
							nextFileNumber,
							String.valueOf(logIndex++),
							"FAILD",
							null,
							null,
							"Invalid file name '" + inputFileName + "' from client");

					resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
					return resultComposite;
				}

				logMessage(
						nextFileNumber,
						String.valueOf(logIndex++),
						"OK",
						null,
						null,
						"Retrieving '"+inputFileName+"' from client");
				
				try{
					// Stores into export.to.dir, which is the working directory after the change
					// above.
					sendFile(ftpTo, new ByteArrayInputStream(inputFile), inputFileName);
					
					logMessage(
							nextFileNumber,
							String.valueOf(logIndex++),
							"OK",
							null,
							null,
							"Sending file '" + inputFileName + "' to '"
							+ properties.getProperty("export.to.servername")
							+ '-' + properties
									.getProperty("export.to.dir"));

					// A result of 0 counts as success. Any other value is logged as FAILD, but the
					// status stays unchanged and the uploaded file is left on the To-site.
					int result = invoiceManager.importMeterreading(inputFileName);
					
					logMessage(
							nextFileNumber,
							String.valueOf(logIndex++),
							result==0 ? "OK" : "FAILD",
							null,
							null,
							"Importerar timvärden till mätvärdesdatabasen.");
				}catch (IOException e) {
					BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] " + KSSUtil.getDateTimeAsString() + "Exception trying to store file '"+inputFileName+"' to host.");
					logMessage(
							nextFileNumber,
							String.valueOf(logIndex++),
							"FAILD",
							null,
							null,
							"Sending file '" + inputFileName + "' to '"
							+ properties.getProperty("export.to.servername")
							+ '-' + properties
									.getProperty("export.to.dir"));

					resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
					
				}
				// The run always ends here for a client file, whatever the outcome; the From-site
				// is never contacted.
				return resultComposite;
			}
			
			msg = "Connecting to FTP From-site " + properties.getProperty("export.from.servername");
			log(msg, nextFileNumber, logIndex++);
			ftpFrom.connect(properties.getProperty("export.from.servername"),
					Integer.parseInt(properties.getProperty("export.from.serverport")));
		
			msg = "Logging in...";
			log(msg, nextFileNumber, logIndex++);
			boolean loginFromOK = ftpFrom.login(
					properties.getProperty("export.from.username"),
					properties.getProperty("export.from.userpwd"));
			
			if (!loginFromOK) {
				msg = "Failed to login to FTP server!";
				log(msg, nextFileNumber, logIndex++);
	
				resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
				return resultComposite;
			}
			
			msg = "Login OK.";
			log(msg, nextFileNumber, logIndex++);
			
			msg = "Setting file transfer mode.";
			log(msg, nextFileNumber, logIndex++);
			ftpFrom.setFileTransferMode(0);

			msg = "Changing directory to: " + properties.getProperty("export.from.dir");
			log(msg, nextFileNumber, logIndex++);
	
			boolean changedirFromOK = ftpFrom.changeWorkingDirectory(properties.getProperty("export.from.dir"));
			if (!changedirFromOK) {
				msg = "Change dir failed!";
				log(msg, nextFileNumber, logIndex++);
	
				resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
				return resultComposite;
			}
	
			msg = "Listing files in incoming directory.";
			log(msg, nextFileNumber, logIndex++);
	
			// listFiles may return null, which the code treats the same as an empty directory.
			FTPFile[] files = ftpFrom.listFiles();
			msg = "Files found in " + properties.getProperty("export.from.dir") + ": " + (files != null ? files.length : 0);
			// logIndex is not incremented here, so the next log row is written with the same
			// index.
			log(msg, nextFileNumber, logIndex);
	
			ByteArrayOutputStream byteOut = null;
			FTPFile ftpFile = null;
			if(files!=null){
				for (int i = 0; i < files.length; i++) {
					ftpFile = files[i];
					// Skips null entries and any name starting with '.', such as ".", ".." or
					// hidden files.
					if(ftpFile==null || ftpFile.getName().startsWith("."))
						continue;
					
					BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] " + KSSUtil.getDateTimeAsString()+ " Found file: " + ftpFile.getName());
					// The whole file is held in memory; 8192 bytes is only the initial capacity
					// and the buffer grows as needed.
					byteOut = new ByteArrayOutputStream(8192);
					// A failed download is logged and the file is skipped, so it stays on the
					// From-site.
					if (!ftpFrom.retrieveFile(ftpFile.getName(), byteOut)) {
						logMessage(
								nextFileNumber,
								String.valueOf(logIndex++),
								"FAILD",
								null,
								null,
								"Retrieving '" + ftpFile.getName() + "' from '"
										+ properties
												.getProperty("export.from.servername")
										+ '-' + properties.getProperty("export.from.dir"));
						resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
						continue;
					}
					
					logMessage(
							nextFileNumber,
							String.valueOf(logIndex++),
							"OK",
							null,
							null,
							"Retrieving '" + ftpFile.getName() + "' from '"
									+ properties
											.getProperty("export.from.servername")
									+ '-' + properties.getProperty("export.from.dir"));
		
					try{
						
						BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] " + KSSUtil.getDateTimeAsString()+ " Begin sending file: " + ftpFile.getName());
						
						// The downloaded bytes are uploaded under the same name into the To-site
						// directory.
						sendFile(ftpTo, new ByteArrayInputStream(byteOut.toByteArray()), ftpFile.getName());

						BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] " + KSSUtil.getDateTimeAsString()+ " File sent OK: " + ftpFile.getName());
						
						logMessage(
								nextFileNumber,
								String.valueOf(logIndex++),
								"OK",
								null,
								null,
								"Sending file '" + ftpFile.getName() + "' to '"
								+ properties.getProperty("export.to.servername")
								+ '-' + properties
										.getProperty("export.to.dir"));


						BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] " + KSSUtil.getDateTimeAsString()+ " Importing file: " + ftpFile.getName());
						// The import receives only the file name, the one just stored on the
						// To-site.
						int result = invoiceManager.importMeterreading(ftpFile.getName());
						
						BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] " + KSSUtil.getDateTimeAsString()+ " Importing file " + (result==0 ? "OK" : "FAILED") + ftpFile.getName());
						
						logMessage(
								nextFileNumber,
								String.valueOf(logIndex++),
								result==0 ? "OK" : "FAILD",
								null,
								null,
								"Importen av filen " + ftpFile.getName()
								+ " till mätvärdesdatabasen " + (result==0 ? "gick bra!" : "MISSLYCKADES!") + '.');
			
						try {
							BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] " + KSSUtil.getDateTimeAsString()+ " Removing file: " + ftpFile.getName());
							// Removal from the From-site is attempted whatever the import result.
							// An IOException is logged and the loop goes on to the next file.
							ftpFrom.deleteFile(ftpFile.getName());
							
							BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] " + KSSUtil.getDateTimeAsString()+ "Filen " + ftpFile.getName() + " was removed from 'in_files'.");
							
							logMessage(
									nextFileNumber,
									String.valueOf(logIndex++),
									"OK",
									null,
									null,
									"Filen " + ftpFile.getName() +" är borttagen från filsystemet (in_files).");
							
						} catch (IOException e) {
							logMessage(
									nextFileNumber,
									String.valueOf(logIndex++),
									"FAILD",
									null,
									null,
									"Det gick inte att ta bort filen " + ftpFile.getName() +" efter importen (in_files).");
							BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " Kunde inte ta bort filen från importkatalogen (in_files) efter import:  " + ftpFile.getName());
						}
						
						// The To-site copy is removed only after a successful import; after a
						// failed import it is kept there and a row asking for manual action is
						// logged.
						if(result==0){
							try {
								ftpTo.deleteFile(ftpFile.getName());
								
								BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] " + KSSUtil.getDateTimeAsString()+ "Filen " + ftpFile.getName() + " was removed from 'g2f'.");
								
								logMessage(
										nextFileNumber,
										String.valueOf(logIndex++),
										"OK",
										null,
										null,
										"Filen " + ftpFile.getName() +" är borttagen från filsysteme (g2f).");
								
							} catch (IOException e) {
								logMessage(
										nextFileNumber,
										String.valueOf(logIndex++),
										"FAILD",
										null,
										null,
										"Det gick inte att ta bort filen " + ftpFile.getName() +" efter importen (g2f).");
								BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " Kunde inte ta bort filen från g2f-katalogen efter import:  " + ftpFile.getName());
							}
						}else{
							logMessage(
									nextFileNumber,
									String.valueOf(logIndex++),
									"OK",
									null,
									null,
									"Filen " + ftpFile.getName() +" ligger kvar i g2f-katalogen på ftp:n. Manuell åtgärd krävs.");

							BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] " + KSSUtil.getDateTimeAsString()+ "Import failed and file " + ftpFile.getName() + " was kept in the 'g2f' folder.");
						}
					}catch (IOException e) {
						logMessage(
								nextFileNumber,
								String.valueOf(logIndex++),
								"FAILD",
								null,
								null,
								"Sending file '" + ftpFile.getName() + "' to '"
								+ properties.getProperty("export.to.servername")
								+ '-' + properties
										.getProperty("export.to.dir") + " FAILED.");
	
						resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
					}
				}
			}
	
			logMessage(
					nextFileNumber,
					String.valueOf(logIndex++),
					"OK",
					null,
					null,
					"Timvärdesimport-batchjobb klar. " + KSSUtil.getDateTimeAsString());
			BaseLogHandler.debug(LOG_CATEGORY, true, "[BATCH] Hourvalues Import Batch finished. " + KSSUtil.getDateTimeAsString());
		} catch (Throwable t) {
			resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
			
			logMessage(
					nextFileNumber,
					String.valueOf(logIndex++),
					"FAILD",
					null,
					null,
					"Ohanterat fel: " + t.getClass().getName() + ": " + 
					(t.getMessage() != null ? t.getMessage() : " No message."));
		
		}finally {
			try {
				// The two logouts share one catch, so an IOException from the From-site logout
				// skips the To-site logout.
				if (ftpFrom != null && ftpFrom.isConnected())
					ftpFrom.logout();
				if (ftpTo != null && ftpTo.isConnected())
					ftpTo.logout();
			} catch (IOException e) {
			}
		}
		// This method only ever sets ERROR; otherwise the status is left as it was when execute
		// was entered.
		return resultComposite;
	}

	/**
	 * Prefixes a timestamp, writes a debug line and records an OK log row at the given index. The
	 * caller is responsible for incrementing the index.
	 */
	private void log(String msg, String nextFileNumber, int logIndex) throws Exception {
		msg = KSSUtil.getDateTimeAsString() + " " + msg;
		BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
		logMessage(
				nextFileNumber,
				String.valueOf(logIndex),
				"OK",
				null,
				null,
				msg);

	}

	/**
	 * Standalone connectivity check using its own local client, not the fields. It prints each
	 * server reply, exits with 1 when the connect reply is not a positive completion or an
	 * IOException occurs, and lists the start directory and then UTL_TMat/in_files.
	 */
	public static void main(String[] args) {
		FTPClient ftpFrom = new FTPClient();
		try {
			ftpFrom.connect("ftp.example", 21);
			BaseLogHandler.debug(LOG_CATEGORY, true, "Connected to .");
			System.out.print(ftpFrom.getReplyString());
			int reply = ftpFrom.getReplyCode();
			if (!FTPReply.isPositiveCompletion(reply)) {
				ftpFrom.disconnect();
				BaseLogHandler.debug(LOG_CATEGORY, false, "FTP server refused connection.");
				System.exit(1);
			}
			boolean ok = ftpFrom.login("FTP_USER", "FTP_PASSWORD");
			BaseLogHandler.debug(LOG_CATEGORY, true, "ok = "+ok);
			
			System.out.print(ftpFrom.getReplyString());
			
			BaseLogHandler.debug(LOG_CATEGORY, true, "Working directory before change is " + ftpFrom.printWorkingDirectory());
			
			System.out.print(ftpFrom.getReplyString());

			listfilesindir(ftpFrom.listFiles());

			System.out.print(ftpFrom.getReplyString());

			ftpFrom.changeWorkingDirectory("UTL_TMat/in_files");

			System.out.print(ftpFrom.getReplyString());
			
			listfilesindir(ftpFrom.listFiles());

			BaseLogHandler.debug(LOG_CATEGORY, true, "Working directory is " + ftpFrom.printWorkingDirectory());

			System.out.print(ftpFrom.getReplyString());
		} catch (IOException e) {
			if (ftpFrom.isConnected()) {
				try {
					ftpFrom.disconnect();
				} catch (IOException f) {
					// do nothing
				}
			}
			BaseLogHandler.debug(LOG_CATEGORY, false, "Could not connect to server.");
			BaseLogHandler.error(LOG_CATEGORY, false, e);
			System.exit(1);
		}

	}

	/**
	 * Logs the array reference, its length and each entry's name. A null array produces only the
	 * first line.
	 */
	private static void listfilesindir(FTPFile[] files) {
      BaseLogHandler.debug(LOG_CATEGORY, true, "files " + files);
      if(files!=null){
      	BaseLogHandler.debug(LOG_CATEGORY, true, "1");
      	BaseLogHandler.debug(LOG_CATEGORY, true, "length: "+files.length);
          for (int i = 0; i < files.length; i++) {
        	  BaseLogHandler.debug(LOG_CATEGORY, true, "1.1");
                FTPFile filen = files[i];
                BaseLogHandler.debug(LOG_CATEGORY, true, filen.getName());
          }
      }
      
	}
	
	/**
	 * The checks run left to right with &&, so a null name never reaches length() or indexOf.
	 */
	private static boolean isPlainFileName(String fileName) {
		return fileName != null && fileName.length() > 0
				&& fileName.indexOf('/') < 0 && fileName.indexOf('\\') < 0
				&& !fileName.equals(".") && !fileName.equals("..");
	}

	/**
	 * Stores into the current working directory of the given client; a false result of
	 * storeFile is reported as an IOException.
	 */
	private static void sendFile(FTPClient ftpTo, ByteArrayInputStream inputFile, String fileName) throws IOException{

		// storeFile signals a refused store with false. Turning that into an IOException carrying
		// the server's reply gives callers a single failure path.
		if (!ftpTo.storeFile(fileName, inputFile))
			throw new IOException("Store of file '" + fileName + "' failed: " + ftpTo.getReplyString());
	}
	
	/**
	 * Called before any connection, so the key list appears in the debug log even when connecting
	 * fails.
	 */
	private static void validateProperties(Properties properties) {
		// Only the keys are logged; the values include FTP passwords.
		BaseLogHandler.debug(LOG_CATEGORY, true, "properties = " + properties.keySet());
	}

	private static InvoiceExporManager getInvoiceServiceManager()
		throws HomeFactoryException, RemoteException, CreateException {
		
		// The factory is obtained with a fixed name pair, and the home is looked up under the JNDI
		// name below.
		EJBHomeFactory hFact = EJBHomeFactory.getFactory("batchadmin", "batchadmin");
		
		InvoiceExporManager invoiceExportService = null;
		InvoiceExporManagerHome home = (InvoiceExporManagerHome) hFact.lookUpHome(
				InvoiceExporManagerHome.class,
				"ejb/service/batchprocess/InvoiceExportManager");
		// A new remote bean is created on each call, so each execute run gets its own instance.
		invoiceExportService = home.create();
		
		return invoiceExportService;
	}

}

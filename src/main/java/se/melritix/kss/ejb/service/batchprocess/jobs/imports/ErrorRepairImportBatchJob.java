/*
 * Runs one import of a semicolon-delimited error repair file and logs what the import rejected.
 * execute reads the job properties and either builds the file path from a local directory or calls
 * getFileFromFtp to download it. It then converts the rows to XML with FileConverter and passes
 * the XML with the performer unit id to an ImportsManager bean. Finally it writes one log row per
 * returned error and a summary. The logRowNum field is shared by both methods and numbers the log
 * rows of a run in call order. A null file from the FTP step ends the run early, and any Throwable
 * in execute marks the result as ERROR instead of propagating.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.imports;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.XDINLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.CreateException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.imports.ErrorRepairVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManager;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.convertion.FileConverter;

/**
 * Batch job that imports an error repair file, either from a local directory
 * or from an ftp server, and logs every row that failed to import.
 */
public class ErrorRepairImportBatchJob extends BatchJob 
{
	/**
	 * Log row counter, pre-incremented before each logMessage call, so the first row of a run is
	 * 1. It lives on the instance and is never reset, so a second execute on the same object
	 * continues the numbering.
	 */
	int logRowNum = 0;
	
	/**
	 * Reads the error repair file given by the job parameters, imports it
	 * through the ImportsManager and logs the result of the import.
	 * @param result
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception
	{
		
		final XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
		logger.debug("ErrorRepairImportBatchJob.execute");

		// The transaction id is stamped on the result and passed to every logMessage call, so all
		// log rows of this run share it.
		String batchTxId = this.getNextTransactionId();
		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		// The status starts as OK. Only the FTP step or the catch block below overwrite it.
		result.getBatchResult().setBrStatus(OK);
		
		Properties properties = this.getParametersAsProperties();
		
		ImportsManager importsManager = null;
		Vector errorVec = null;
		Hashtable errorStatus = null;
		int lo = 0;
		String msg = "";
		
		ListBoxBeanData lbbd = null;
		HashMap performerUnitMap = null;
		ErrorRepairVO errorVO = null;
		
		try 
		{
			msg = " Batchen b\u00f6rjar.";
			// The bean is looked up before the start row is logged, so a failed lookup goes
			// straight to the catch block without that row.
			importsManager = this.retrieveImportsManager();
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
			
			String fileName = properties.getProperty("import.filename");
			File file = null;
			
			String importMethod = properties.getProperty("import.method");
			
			String path = "";
			
			// The comparison ignores case through toLowerCase. A missing import.method property
			// makes this call throw a NullPointerException, which the Throwable handler turns into
			// an ERROR result.
			if (importMethod.toLowerCase().equals("directory")) 
			{
				//Import files found in import.from.dir
				path = properties.getProperty("import.from.dir");
				// The separator is added only when the directory lacks one, so "/in" and "/in/"
				// with file "err.txt" both give "/in/err.txt".
				file = new File(path.endsWith(File.separator) ? path+fileName : path+File.separator+fileName);
			}
			else if (importMethod.toLowerCase().equals("ftp")) 
			{
				//Retrieve the file from the ftp server into import.ftp.localpath
				file = getFileFromFtp(batchTxId, properties, logger, result);
				
				// A null file means the ftp step already logged why and set the status, to ERROR
				// on login, directory or download failure and OK when the file is absent, so the
				// job returns without importing.
				if (file == null) 
					return result;
				
				// Here path holds the full local file path, while in the directory branch it holds
				// only the directory. The delete message below appends fileName to path in both
				// cases.
				path = file.getPath();
			}
			
			//Get errorrepairparameter
			String performerUnitId = properties.getProperty("import.performerunitid");
			performerUnitMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("PERFORMER_UNIT_LIST");
			lbbd = new ListBoxBeanData();
			
			String performerName = "";
			// An absent or empty unit id leaves performerName empty in every error row message. An
			// id missing from the map makes get return null, and getName then throws, which the
			// catch block reports as a failed batch.
			if(!(performerUnitId == null || performerUnitId.equals("")))
			{
				lbbd = (ListBoxBeanData)performerUnitMap.get(performerUnitId);
				performerName = lbbd.getName();
			}
				
			
			//Start read row from file
			FileConverter converter = (FileConverter)FileConverter.getFileToXMLConverter(file, new DefaultXMLPoducer());
			// The converter treats each CRLF-terminated line as a record, splits it on semicolons,
			// and names the fields installationId and caseInfo in that order.
			converter.setParameterMapping("RECORD_DELIM", "\r\n");
			converter.setParameterMapping("ELEMENT_DELIM", new String[] {";"});
			converter.setParameterMapping("RECORD_ELEMENT_NAMES", new String[] {"installationId", "caseInfo"});
			converter.generate();
			
			// The bean returns the failed rows in errorVec and the counts in errorStatus under the
			// keys "totalNum" and "errorNum", both cast to String.
			errorVO = importsManager.importErrorRepair(converter.getXmlAsString(), performerUnitId);			
			errorVec = errorVO.getErrorVec();
			errorStatus = errorVO.getErrorStatus();
			String totalNum = (String)errorStatus.get("totalNum");
			String errorNum = (String)errorStatus.get("errorNum");
			ErrorRepairVO errVO = null;
			// One log row is written per failed record, with log status "OK". Rejected rows show
			// only in the message text and do not change the batch status.
			for(int i = 0; i < errorVec.size(); i++) 
			{
				errVO = (ErrorRepairVO)errorVec.elementAt(i);
				msg = " Fel! Anl.id="+errVO.getInstallationId()+". Utf\u00f6rarenhet: "+performerName+".Felmeddelande: "+errVO.getErrorMsg();
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
			}
			
			//Remove the imported file
			try
			{
				// File.delete reports an undeletable file by returning false, and that value is
				// not checked. The catch only runs when an exception is thrown, such as a
				// SecurityException.
				file.delete();
			}
			catch(Exception e)
			{
				msg = " Kunde ta bort filen '"+path+fileName+"'.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
				logger.debug(msg);
			}
			
			// For example, totalNum "10" and errorNum "2" give the summary counts 10 and 2 in the
			// closing row.
			msg = " Batch klar. Totalt antal:"+totalNum+". Felaktiga: "+errorNum;
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
			logger.debug(msg);
			
			return result;
		} 
		catch (Throwable t) 
		{
			// Catching Throwable covers Errors as well. No failure leaves this method by
			// exception; each one is logged with "FAILD" and turned into an ERROR result.
			msg = " Fel vid k\u00f6rning av Batch f\u00f6r att importera felavhj\u00e4lpningsfil. "+t.getMessage();
			logger.error(msg, t);
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString()+msg);
			//puke error info into jobresult
			BatchResultBeanData resultData = result.getBatchResult();
			resultData.setBrTransactionId(batchTxId);
			resultData.setBrResult("Fel i batch");
			resultData.setBrDatabase("ARENDEDB");
			// The error is set both on the bean data and on the composite result, so either can be
			// read to see the failure.
			resultData.setBrStatus(BatchJob.ERROR);
			result.setStatus(ERROR);
		}
		
		return result;
	}

	/**
	 * The home interface is looked up by JNDI name, and a new bean is created on each call.
	 */
	private ImportsManager retrieveImportsManager() throws HomeFactoryException, CreateException, RemoteException 
	{
		ImportsManagerHome home = (ImportsManagerHome) EJBHomeFactory.getFactory().lookUpHome(ImportsManagerHome.class, "ejb/service/imports/ImportsManager");
		return home.create();
	}
	
	/**
	 * Connects, logs in, changes to import.ftp.dir, lists that directory, and looks for an exact
	 * name match. It then downloads the match into import.ftp.localpath. Each early return gives
	 * null after setting the result status, and exceptions propagate to execute after the finally
	 * block ends the session.
	 */
	private File getFileFromFtp(String batchTxId, Properties properties, XDINLogger logger, BatchResultCompositeVO result) throws Exception
	{
		String msg = "";
		File file = null;
		
		FTPClient ftpFrom = new FTPClient();
		try
		{
		msg = "Connecting to FTP To-site "+properties.getProperty("import.ftp.servername");
		logger.debug(msg);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
		// A missing or non-numeric import.ftp.serverport makes Integer.parseInt throw
		// NumberFormatException, which propagates out of this method.
		ftpFrom.connect(properties.getProperty("import.ftp.servername"), Integer.parseInt(properties.getProperty("import.ftp.serverport")));
		
		msg = "Logging in...";
		logger.debug(msg);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
		boolean loginFtpToOK = ftpFrom.login(properties.getProperty("import.ftp.username"), properties.getProperty("import.ftp.userpwd"));
		if(!loginFtpToOK) 
		{
			msg = "Failed to login to FTP server!";
			logger.debug(msg);
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
			// The log row says "OK", but the batch status is set to ERROR, and execute returns at
			// once on the null.
			result.getBatchResult().setBrStatus(BatchJob.ERROR);
			return null;
		}
		msg = "Login OK.";
		logger.debug(msg);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
		msg = "Setting file transfer mode.";
		logger.debug(msg);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
		ftpFrom.setFileTransferMode(0);
		
		msg = "Changing directory to: "+properties.getProperty("import.ftp.dir");
		logger.debug(msg);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
		boolean changedirOK = ftpFrom.changeWorkingDirectory(properties.getProperty("import.ftp.dir"));
		if (!changedirOK) 
		{
			msg = "Change dir failed!";
			logger.debug(msg);
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
			result.getBatchResult().setBrStatus(BatchJob.ERROR);
			return null;
		}
		msg = "Listing files in incoming directory.";
		logger.debug(msg);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
		
		FTPFile[] files = ftpFrom.listFiles();
		
		// A null listing is counted as zero files and skips the search, which leads to the
		// not-found branch.
		msg = "Files found in "+ properties.getProperty("import.ftp.dir") + ": " + (files != null ? files.length : 0);
		logger.debug(msg);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
		ByteArrayOutputStream byteOut = null;
		FTPFile ftpFile = null;
		boolean fileFound = false;
		
		msg = "Searching for file "+ properties.getProperty("import.filename");
		logger.debug(msg);
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
		
		if(files != null)
		{
			for(int i = 0; i < files.length; i++)
			{
				ftpFile = files[i];
				if(ftpFile == null)
					continue;
				
		        // The match is exact and case-sensitive, and the first match wins through break.
		        // ftpFile keeps the matched entry, which the download below uses.
		        if(ftpFile.getName().equals(properties.getProperty("import.filename")))
		        {
		        	msg = "Found file "+ properties.getProperty("import.filename");
		    		logger.debug(msg);
		    		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
		        	fileFound = true;
		        	break;
		        }
			}
		}
		
		if (!fileFound) 
		{
			msg = "No file with filename '"+properties.getProperty("import.filename")+ "' in '"+properties.getProperty("import.ftp.servername")+'-'+properties.getProperty("import.ftp.dir");  
			logger.debug(msg);
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()+msg);
			// A missing file is not treated as a failure: the status is set to OK and nothing is
			// imported.
			result.getBatchResult().setBrStatus(BatchJob.OK);
			return null;
		}
		
		String path = properties.getProperty("import.ftp.localpath");
		path = path.endsWith(File.separator) ? path : path+File.separator;
		//Write file to localpath
		file = new File(path+properties.getProperty("import.filename"));
		// deleteOnExit removes the copy when the JVM exits, in addition to the delete execute
		// performs after importing.
		file.deleteOnExit();
		// Opening the stream creates the local file or truncates an existing one before the
		// transfer.
		FileOutputStream fout = new FileOutputStream(file);
		boolean retrieved = false;
		try
		{
			retrieved = ftpFrom.retrieveFile(ftpFile.getName(), fout);
		}
		finally
		{
			// The stream is closed in finally, so the local file handle is released even when
			// retrieveFile throws, before the session is closed.
			fout.close();
		}
		
		// A failed transfer can leave a partial or empty local file, so it is not imported.
		if (!retrieved)
		{
			msg = "Failed to retrieve '"+ftpFile.getName()+"' from '"+properties.getProperty("import.ftp.servername")+'-'+properties.getProperty("import.ftp.dir");
			logger.debug(msg);
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString()+msg);
			result.getBatchResult().setBrStatus(BatchJob.ERROR);
			return null;
		}
		
		msg = "Retrieved '"+ftpFile.getName()+"' from '"+properties.getProperty("import.ftp.servername")+'-'+properties.getProperty("import.ftp.dir");
		logger.debug(msg);
		// Unlike the other rows, this log message has no date-time prefix.
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, msg);
		
		return file;
		}
		finally
		{
			// The session is ended on every way out, also when the login or a later step failed.
			if (ftpFrom.isConnected())
			{
				// logout runs in a try block with disconnect in finally, so the socket is closed
				// even if logout throws.
				try
				{
					ftpFrom.logout();
				}
				finally
				{
					ftpFrom.disconnect();
				}
			}
		}
	}
}

/*
 * Imports Pomax response files over FTP and records the transaction statuses they carry. execute
 * reads connection settings from the job parameters and lists the remote directory. Each file
 * whose name starts with ce_ is downloaded into memory, kept as a raw batch result file, parsed
 * into transactions, and has its statuses saved through the remote ExportPomaxService bean, with
 * one log line per transaction. deleteFile is then called for that file. The FTPClient is built
 * once in the constructor and shared by every call on the instance, while a static main and two
 * static helpers work with FTP and local files outside the batch framework.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.pomax;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.CreateException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.xml.sax.InputSource;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf.ExportPomaxService;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf.ExportPomaxServiceHome;
import se.melritix.kss.ejb.service.exports.TransactionStatusBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.generation.pomax.PomaxResultFileParser;

public class PomaxCustomerImportBatchJob extends BatchJob{
	/**
	 * Created in the constructor and reused by every execute call on the same instance, so one job
	 * object holds one control connection at a time.
	 */
	FTPClient ftp ;
	PomaxResultFileParser parser;
	/**
	 * Pattern for the composite's sent time: eight date digits, a space, then six time digits with
	 * hours in 24-hour form.
	 */
	public static final String POMAX_DATE_FORMAT = "yyyyMMdd HHmmss";

	public PomaxCustomerImportBatchJob(){
		ftp = new FTPClient();
		parser = null;
	}

	public BatchResultCompositeVO execute(BatchResultCompositeVO compositeResult) throws Exception
	{
		parser = new PomaxResultFileParser();
		ExportPomaxService service = createPomaxService();

		CompositeTransactionVO composite = new CompositeTransactionVO();
		composite.setSenttime(KSSUtil.getCurrentDateAsPattern(POMAX_DATE_FORMAT));

		String nextFileNumber = getNextTransactionId();
		composite.setFilenumber(nextFileNumber);
		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", true, "nextFileNumber = " + nextFileNumber);

		// The transaction id is set here so the batch result carries it even when the directory
		// holds no ce_ files.
		compositeResult.getBatchResult().setBrTransactionId(composite.getFilenumber());
		Properties properties = getParametersAsProperties();

		// Connect to FTP server
        ftp.connect(properties.getProperty("servername"),Integer.parseInt(properties.getProperty("serverport")));
      	ftp.login(properties.getProperty("username"),properties.getProperty("userpwd"));
        ftp.changeWorkingDirectory(properties.getProperty("remotedir"));
        ftp.setFileTransferMode(FTP.ASCII_FILE_TYPE);
		String files[] = ftp.listNames();
		String file = null;
		ByteArrayOutputStream array = null;
		ArrayList resultFiles = new ArrayList();
		CompositeTransactionVO compositeTransaction = null;
		PomaxResultFileParser parser = new PomaxResultFileParser();
		int logSeq = 1;
		for(int i = 0; i < files.length; i++)
        {
        	file = files[i];
        	// The prefix test ignores case, so CE_1.xml is handled while report.xml is skipped and
        	// left on the server.
        	if (!file.toLowerCase().startsWith("ce_"))
        		continue;
        	// Each file gets a fresh buffer holding its whole content in memory, so the stored
        	// copy and the parser both read the same bytes.
        	ftp.retrieveFile(file, array = new ByteArrayOutputStream());
        	compositeResult.getBatchResult().setBrTransactionId(composite.getFilenumber());
	    	compositeResult.getBatchResult().setBrDatabase("ARENDEDB");

	    	BatchResultFile resultFile = new BatchResultFile();
			// Decoded and encoded again as ISO-8859-1, so the stored copy holds the same bytes as
			// the raw download.
			resultFile.setFile((array.toString("ISO-8859-1")).getBytes("ISO-8859-1"));
  	    	resultFile.setBrTransactionId(composite.getFilenumber());
  	    	// The raw copy is added before parsing, so the batch files list holds every downloaded
  	    	// ce_ file, including files that later fail to parse.
  	    	resultFiles.add(resultFile);
        	try{
        		// The bytes are decoded as ISO-8859-1 for the XML parser, matching the charset
        		// used for the stored copy above.
        		compositeTransaction = parser.parse(new InputSource(new InputStreamReader(new ByteArrayInputStream(array.toByteArray()), "ISO-8859-1")));
          	    // the remote call returns the statuses it set on copies of the transactions
          	    compositeTransaction.setTransactions(service.saveExportTransactionStatus(compositeTransaction.getTransactions()));
          	    logMessage(nextFileNumber, file, "OK", "Importera svarsfil från Pomax.", " ", " ");
          	    logImportResult(nextFileNumber, compositeTransaction);
        	}
        	catch(Exception e)
        	{
        		// One failing file marks the whole batch as ERROR, but the loop goes on to the
        		// next file and no later success clears that status.
        		compositeResult.getBatchResult().setBrStatus(ERROR);
          	    logMessage(nextFileNumber, file, "FAILD", "Importera svarsfil från Pomax", " ", " ");
        	}
    		// The delete comes after parsing and logging, whether they succeeded or not.
    		ftp.deleteFile(file);
        }
		compositeResult.getBatchResult().setBrDatabase("ARENDEDB");
		// Attaches the downloaded copies in the order the server listed the names.
		compositeResult.setBatchFiles(resultFiles);
  		ftp.disconnect();
		return compositeResult;
	}

	/**
	 * Looks up the ExportPomaxService home under its JNDI name and creates a bean instance; a
	 * lookup or create failure propagates out of execute before any FTP work starts.
	 */
	private ExportPomaxService createPomaxService() throws HomeFactoryException, CreateException, RemoteException
	{
		EJBHomeFactory factory = EJBHomeFactory.getFactory();
		ExportPomaxServiceHome home = (ExportPomaxServiceHome)EJBHomeFactory.getFactory().lookUpHome( ExportPomaxServiceHome.class, "ejb/service/batchprocess/jobs/pomax/ExportPomaxService" );	
		ExportPomaxService service = home.create();
		return service;
	}

	/**
	 * Writes one log line per returned transaction, labelled with its index, file number and
	 * transaction id. The line is OK only when both the Pomax status code and the focus error
	 * status equal OK; for example, a Pomax OK with any other focus status is logged as FAILED.
	 * The closing debug line reports i, which equals the number of transactions after the loop.
	 */
	private void logImportResult(String nextFileNumber, CompositeTransactionVO composite) throws Exception{
   	    Vector resultTransations = composite.getTransactions();
   	    int i = 0;
   	    TransactionStatusBeanData tdata = null;
   	    System.out.print("logging the result ");
   	    for(i = 0; i < resultTransations.size(); i++)
   	    {
   	    	tdata = (TransactionStatusBeanData) resultTransations.elementAt(i);
   	    	logMessage(nextFileNumber, "[" + i + "]" + tdata.getTsFileNumber() + "-" + tdata.getTsTransactionId(),
   	    			tdata.getTsStatusCode().equals(TransactionStatusBeanData.OK) && tdata.getFocusErrorStatus().equals(TransactionStatusBeanData.OK) ?
   	    					TransactionStatusBeanData.OK : TransactionStatusBeanData.FAILED, "", "", "\nMeddelade från pomax = " + tdata.getTsStatusMessage()
   	    					+ ".\nMeddelande från focus = " + tdata.getFocusErrorStatus() + ", " + tdata.getFocusErrorMessage());
   	    }
		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", true, ""+ i + " FINISHED");
	}
	/**
	 * Standalone routine that uploads the first entry of a local directory to an FTP server and
	 * then opens an HTTP URL whose query asks for a batch program to start, logging the upload
	 * flag and the response text.
	 */
	public static void main(String[] args) {

	    File dir1 = new File ("C:\\java\\ide");
	    File dir2 = new File ("C:\\java\\ide");
		FTPClient ftp = new FTPClient();

		File[] files;
	    try
	    {
	    	files = dir1.listFiles();

	      // The bound of 1 means only files[0] is uploaded.
	      for (int i=0; i<1; i++)
	      {
	        File file = files[i];
	        ftp.connect("ftphost.example",21);
	        int reply = ftp.getReplyCode();
	        // A negative reply code gets a disconnect and a debug message.
	        if(!FTPReply.isPositiveCompletion(reply))
	        {
	            ftp.disconnect();
	            BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", false, "FTP server refused connection.");
	        }
	        ftp.login("ftpuser","PASSWORD_PLACEHOLDER");
	        ftp.changeWorkingDirectory("/Cust_Exch/CustomerExchange/Elvar");
	        // storeFile returns false instead of throwing when the server rejects the upload, so
	        // the flag logged below is the only sign of that.
	        boolean flag = ftp.storeFile(file.getName(), new ByteArrayInputStream(KSSUtil.getFileAsString(file).getBytes()));
	        BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", true, "flag = " + flag);
            BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", true, "file = " + file);
	      }
          String s = KSSUtil.getStreamAsString((new URL("http://localhost:8080/FOCUS/KSS/batch?method=registerBatchCallback&startProgram=true&&appId=APP_ID_PLACEHOLDER&sign=SIGN_PLACEHOLDER")).openStream());
          BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", true, "s = " + s);
	    }
	    catch(IOException e)
		{
	      // On any IOException the connection is closed if still open, errors from that close are
	      // ignored, and the process exits with status 1.
	      if(ftp.isConnected())
	      {
	        try{ftp.disconnect();}catch(IOException f){}
	      }
          BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", false, "Could not connect to server.");
          BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", false, e);
	      System.exit(1);
		}
	}

	private static void moveFile(File file, File dir2)
	{
        // Moves the file into dir2 under the same name; renameTo reports failure only through its
        // false result, which is logged rather than thrown.
        boolean moved = file.renameTo(new File(dir2.toString() + File.separator + file.getName()));
        BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", true, "moved = " + moved);
    }

	private static void listfilesindir(FTPFile[] files)
	{
		// A null array logs only the reference; otherwise the length and each entry's name are
		// logged.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", true, "files " + files);
        if (files != null) {
        	BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", true, "1");
            BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", true, "length: "+files.length);
            for (int i = 0; i < files.length; i++) {
            	BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", true, "1.1");
                FTPFile filen = files[i];
                BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxCustomerImportBatchJob", true, filen.getName());
            }
        }
    }
}

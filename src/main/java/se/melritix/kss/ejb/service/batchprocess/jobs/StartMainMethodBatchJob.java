/*
 * Runs the static main(String[]) of a class named by the main.class parameter, passing main.arg1
 * to main.arg3, and logs start, timing and completion. When the invocation fails, it logs an error
 * row, may send a mail built from the mail.to and mail.from parameters, and rethrows the
 * exception. On success it fills the batch result with the transaction id, the database name and
 * an empty file list.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.StopWatch;
import com.lannezo.util.mail.SendMailBean;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.CreateException;

import org.apache.commons.net.ftp.FTPClient;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServices;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public  class StartMainMethodBatchJob extends BatchJob {

	private static Hashtable xmlMapping = new Hashtable();
	private FTPClient ftp = new FTPClient();
	static {

		 xmlMapping.put("root","printcontract");
		 xmlMapping.put("printcontractdocument","printorder");




	}

	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {

		String msg;
		// Item number for log rows; it starts at 1 and rises after each row.
		int j;
		String txId = getNextTransactionId();
		j = 1;
		msg = "Batchen för utskrift av flyttbekräftelse (inflytt) startar.";
		log(msg, txId, j++);
		String user = "batch";

		StringBuffer errorBuf = new StringBuffer();
		ArrayList resultFiles = new ArrayList(1);

		//Fetch parameters
		msg = "Läser in batchens parametrar.";
		log(msg, txId, j++);
		Properties properties = getParametersAsProperties();
		String mainClassName = properties.getProperty("main.class");
		String arg1 = properties.getProperty("main.arg1");
		String arg2 = properties.getProperty("main.arg2");
		String arg3 = properties.getProperty("main.arg3");
		
		// When main.class is absent or empty, nothing is invoked and the job goes straight to
		// filling in the result.
		if (mainClassName != null && mainClassName.length() > 0) {
			
			try {
				StopWatch sw = new StopWatch();
				sw.start();
				// Invoke the configured class's static main(String[]) with the three argument parameters
				Class mainClass = Class.forName(mainClassName);  
				// The array always has three elements; a missing parameter becomes a null entry.
				String[] args = {arg1, arg2, arg3};
				
		        // The String[] is wrapped in an Object[] so that invoke passes it as main's single
		        // parameter instead of spreading it as separate arguments.
		        Object[] arguments = { args }; 
		        Method mainMethod = mainClass.getMethod("main", new Class[] { args.getClass() }); 
		        // The null target works only for a static method. Exceptions thrown inside main
		        // arrive wrapped in InvocationTargetException.
		        mainMethod.invoke( null, arguments); 
		        sw.mark();
		        msg = "Utsökning klar. Tid för utsökning: " + sw.getDurationInMinutes() +  " minuter.";
		        log(msg, txId, j++);
			} catch (Exception e) {
				logFail("Körningen av " + mainClassName + " misslyckades: " + e, txId, j++);
				 String toMailAdresses = properties.getProperty("mail.to");
				
				 String fromMailAdresses = properties.getProperty("mail.from");
				SendMailServices mailService = retrieveMailService();
				
				// Mail is sent only when both addresses are longer than five characters.
				if (toMailAdresses != null && toMailAdresses.length() > 5 && fromMailAdresses != null && fromMailAdresses.length() > 5) {
						
					msg = "Skickar felande ärenden med e-post till: " + toMailAdresses;
					log(msg, txId, j++);
					SendMailBean mail = new SendMailBean();
					mail.setFromAddress(fromMailAdresses);
					mail.setToAddress(toMailAdresses);
					mail.setText(errorBuf.toString());
					mail.setSubject("Meddelande från batchen för utskrift av inflyttskontrakt");
					mailService.send(mail);
				}	
				// Rethrown so the caller of executeProgram sees the failure; the result fields
				// below are then never set.
				throw e;
				
			}
		}

		BatchResultBeanData resultData = resultComposite.getBatchResult();
		resultData.setBrTransactionId(txId);
		resultData.setBrDatabase("ARENDEDB");
		resultComposite.setBatchFiles(resultFiles);
		msg = "Batchen klar.";
		log(msg, txId, j++);
		return resultComposite;
	}

	/**
	 * Looks up the mail service's EJB home through EJBHomeFactory and creates a new session for
	 * each call.
	 */
	private static SendMailServices retrieveMailService() throws HomeFactoryException, CreateException, RemoteException {
		SendMailServicesHome home = (SendMailServicesHome) EJBHomeFactory.getFactory().lookUpHome(SendMailServicesHome.class, "ejb/service/sendmail/SendMailServices");
		SendMailServices service = home.create();
		return service;
	}


	/**
	 * Prefixes a timestamp, writes a debug line, and persists an OK row. The nextFileNumber
	 * argument carries the transaction id.
	 */
	private void log(String msg, String nextFileNumber, int j) throws Exception {
		msg = KSSUtil.getDateTimeAsString() + " " + msg;
		BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
		logMessage(nextFileNumber, String.valueOf(j), BatchLogVO.LOG_OK, null, null, msg);
	}

	/**
	 * Same as log, but the persisted row is marked as an error.
	 */
	private void logFail(String msg, String nextFileNumber, int j) throws Exception {
		msg = KSSUtil.getDateTimeAsString() + " " + msg;
		BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
		logMessage(nextFileNumber, String.valueOf(j), BatchLogVO.LOG_ERR, null, null, msg);
	}

}

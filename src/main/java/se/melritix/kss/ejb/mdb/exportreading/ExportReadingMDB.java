/*
 * Runs one background meter-reading export job per JMS object message and records its progress in
 * an export history row. onMessage takes a CompositeExportVO and moves it through these stages
 * using an ExportsManager bean: create the history row, search, commit, set the min/max reading
 * path, generate and save the XML file, add an optional error-file row, then mark the job complete
 * and mail the user. exportFileId is shared by every stage and is empty until the history row
 * exists. logError and the outer catch use it to decide whether a failure can be written back to
 * that row. Most stages that fail call logError and sendMailToUser, then return. The three private
 * home getters do EJBHomeFactory lookups that these steps need.
 */
package se.melritix.kss.ejb.mdb.exportreading;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.properties.WMSConfig;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServices;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHome;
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
 * This MDB is the background job processing bean for exporting meter readings as XML files. 
 * Also creates an error-file history row when the export has error posts. 
 * 
 */
public class ExportReadingMDB implements MessageDrivenBean, MessageListener {
	MessageDrivenContext mdbContext;
	Context jndiContext;
	/**
	 * Static, so it is shared by every instance of this class in the class loader. ejbCreate
	 * increments it and ejbRemove decrements it, so it tracks how many beans are live.
	 */
	private static int numberOfBeans = 0;
	/**
	 * Holds the counter's value at the moment this bean was created. It is used only in the create
	 * and remove log lines.
	 */
	private int beanNumber = 0;

	/**
	 * Selects and commits the meter readings, generates and saves the xml-file 
	 * and creates an error-file row in case of error posts. Notifies the user by e-mail.    
	 */
	public void onMessage(Message message) {
		// The cast runs before the try, so a message that is not an ObjectMessage throws out of
		// onMessage instead of reaching the catch below.
		ObjectMessage messageEnvelope = (ObjectMessage) message;
		// Stays "" until createExportAvlHistory returns a row. While it is empty, logError writes
		// nothing and the outer catch sends no mail.
		String exportFileId = "";
		String user = "";
		
		try {
			Object objectMessage = messageEnvelope.getObject();		
			// Any other payload type is ignored: nothing is logged, stored or mailed.
			if (objectMessage instanceof CompositeExportVO) {
				CompositeExportVO compositeVO = (CompositeExportVO) objectMessage;
	        	ExportMeterReadingVO exportReadingJob = compositeVO.getSearchCriteria();
	        	// The sign is the user name. It is written on every history row and is also the
	        	// key sendMailToUser uses to find the e-mail address.
	        	user = compositeVO.getSign();

				
	        	BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, 
				"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB Starting export job."
				);
	        	// If the home lookup fails here, exportFileId is still empty, so the outer catch
	        	// only logs the failure.
	        	ExportsManager expMgr = getExportsManagerHome().create();
	        	
		    	//Put some history
		    	AvlHistoryBeanVO history = new AvlHistoryBeanVO();
		    	history.setSign(user);
		    	history.setStatus(ExportsHelper.STATUS_BEGIN);
		    	
	        	BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, 
				"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " Bakgrundsexport för " + user + " påbörjad."
				);

		    	// Store a new record in export history.
		    	try {
		    		BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, 
				"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB Creating job log line."
				);
		    		
		    		// Stores the search criteria as file meta, so the history row records what was
		    		// requested before any work starts.
		    		String criteriaXMLData = ExportsHelper.generateSearchCriteriaXMLFileMeta(exportReadingJob);
		    		history.setFile_meta(criteriaXMLData);
		    		// The returned VO is assigned back because it carries the file id generated on
		    		// create; the original object has none.
		    		history = expMgr.createExportAvlHistory(history);
		    		exportFileId = history.getFile_id();
		    	} catch (ApplicationException e) {
		    		// If the criteria XML or the create failed, exportFileId is still "", so this
		    		// logError call updates nothing and only the mail goes out.
		    		logError("Ett fel uppstod när sökkriterierna skulle sparas. " + e.getMessage(), exportFileId, user);
		    		sendMailToUser(user, "Ett fel uppstod när sökkriterierna skulle sparas. " + e.getMessage());
		    		return;
		    	}
		    	
		    	// A small VO holding only sign, file id, status and status text. The progress
		    	// updates reuse it, and later so do the refId and the final COMPLETE update.
		    	AvlHistoryBeanVO updateHistory = new AvlHistoryBeanVO();
		    	updateHistory.setSign(user);
		    	updateHistory.setFile_id(history.getFile_id());
		    	updateHistory.setStatus(ExportsHelper.STATUS_IN_PROGRESS);

		    	// Keeps the full history object's status in step, because that object, not
		    	// updateHistory, is sent in the update after XML generation.
		    	history.setStatus(ExportsHelper.STATUS_IN_PROGRESS);
		    	
		    	try{
		    		updateHistory.setStatusText("Hämtar urvalet...");
		    		expMgr.updateExportAvlHistory(updateHistory);
		    		
			    	// Do the export search.
		        	exportReadingJob.setBackgroundJobUserSign(user);
					BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, 
					"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB Searching. Id=" + exportFileId
					);
					
		    		// The search result replaces compositeVO. Every later step works on this
		    		// result, not on the incoming request.
		    		compositeVO = expMgr.exportMeterReading(exportReadingJob);
		    		updateHistory.setStatusText("Urvalet hämtat...");
		    		expMgr.updateExportAvlHistory(updateHistory);
		    	} catch(ApplicationException e) {
		    		logError("Ett fel uppstod när urvalet hämtades. " + e.getMessage(), exportFileId, user);
		    		sendMailToUser(user, "Ett fel uppstod när urvalet hämtades. " + e.getMessage());
		    		return;
		    	}
				
				try {
		    		// Commit the result.
					updateHistory.setStatusText("Sätter tidslägen...");
					expMgr.updateExportAvlHistory(updateHistory);
					BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, 
						"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB Exporting. Id=" + exportFileId
					);
		    		compositeVO = expMgr.commitExportMeterReadings(compositeVO);
					updateHistory.setStatusText("Tidslägen satta...");
					expMgr.updateExportAvlHistory(updateHistory);
				} catch(Throwable e) {
		    		logError("Ett fel uppstod när tidslägena skulle sättas." + e.getMessage(), exportFileId, user);
		    		sendMailToUser(user, "Ett fel uppstod när tidslägena skulle sättas. " + e.getMessage());
		    		return;
				}
	    	
		    	// Set min max reading path numbers.
				BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, 
				"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB Setting min max reading path. Id=" + exportFileId
				);
				// Sits outside any inner try. An exception here goes to the outer catch, which
				// reports it because exportFileId is already set by this point.
				ExportsHelper.setMinMaxReadingPathNo(compositeVO);
		    	
				// Generate an xml file.
		    	try{
					BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, 
						"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB Beginning XML creation."
					);
		    		updateHistory.setStatusText("Skapar XML-fil...");
		    		expMgr.updateExportAvlHistory(updateHistory);
					BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, 
					"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB Generating file Id=" + exportFileId
					);
		    		history.setSign(user);
		    		// The helper returns a history VO. Its file id and sign are then set again, so
		    		// the update below targets the same row created earlier.
		    		history = ExportsHelper.tryToGenerateAndSave(history, compositeVO, user);
		    		history.setFile_id(exportFileId);
		    		
		    		history.setStatusText("XML-fil skapad...");
		    		history.setSign(user);
					BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, 
					"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " Updating history."
					);
		    		// Sends the full history object, whose status is IN_PROGRESS and which holds
		    		// whatever fields the generate-and-save step filled in.
		    		expMgr.updateExportAvlHistory(history);
		    	} catch (Throwable t) {
		    		BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", false, 
		    			"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB Caught exception in XML creation"
		    		);
		    		BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", false, 
		    			"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB " + t.getClass().getName()
		    		);
		    		BaseLogHandler.error("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", false, t);
		    		logError("Ett fel uppstod när XML-filen skapades. " + t.getMessage(), exportFileId, user);
		    		sendMailToUser(user, "Ett fel uppstod när XML-filen skapades. " + t.getMessage());
		    		return;
		    	}
		    	
		    	// Take care of error posts
		    	if(compositeVO.getErrorPosts() != null && compositeVO.getErrorPosts().size() > 0) {
		    		BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, 
		    		"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " Creating error file row for job."
		    		);
		    		AvlHistoryBeanVO errorHistory = ExportsHelper.generateErrorHistory(compositeVO ,history, user);
		    		// The error row is a separate history record. Its generated file id is linked
		    		// to the main row through refId in the update below.
		    		errorHistory = expMgr.createExportAvlHistory(errorHistory);
		    		updateHistory.setFile_id(history.getFile_id());
		    		updateHistory.setRefId(errorHistory.getFile_id());
		    		expMgr.updateExportAvlHistory(updateHistory);
		    	}

				// If the error block ran, updateHistory still carries the refId, so the final
				// COMPLETE update sends it again along with the status.
				updateHistory.setStatus(ExportsHelper.STATUS_COMPLETE);
		    	updateHistory.setStatusText("Filen färdig för uttag.");
		    	
		    	try{
		    		expMgr.updateExportAvlHistory(updateHistory);
		    	} catch(ApplicationException e) {
		    		logError("Ett fel uppstod när jobbets status skulle uppdateras till klart. " + e.getMessage(), exportFileId, user);
		    		sendMailToUser(user, "Ett fel uppstod när jobbets status skulle uppdateras till klart. " + e.getMessage());
		    		return;
		    	}
	    	
		    	// The success mail is sent only after the COMPLETE status was stored. A failed
		    	// store returns early with an error mail instead.
		    	sendMailToUser(user, "Ditt bakgrundsjobb är nu klart.\n\nFilen färdig för uttag.");
	    	
		    	BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, 
				"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB Job completed (" + exportFileId + ")."				
		    	);
			}
		} catch(Exception e) {
			// Catches whatever the inner handlers let through, including failures from the min/max
			// step and the error-post block. With no file id yet, the failure is only logged.
			BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", false, 
			"[EXP] " + user + " " + KSSUtil.getDateTimeAsString() + " Unhandled EXCEPTION!!!."
			);
			BaseLogHandler.error("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", false, e);
			if(!exportFileId.equals("")) {
				logError("Ett ohanterat fel uppstod: " + e.getMessage() , exportFileId, user);
	    		sendMailToUser(user, "Ett ohanterat fel uppstod under ditt bakgrundsjobb: " + e.getMessage());
			} 
			
		}
	}
	
	private void sendMailToUser(String username, String text) {
		// Looks up the user's address by user name and mails the text. It returns silently when
		// the user name or the address is empty. Every exception is logged and swallowed, so a
		// mail failure never aborts the job or its error handling.
		try {
			if(username == null || username.equalsIgnoreCase("")) return;
		
			AcsUserBeanData userData = new AcsUserBeanData();
			userData.setUserName(username);
			AcsUserServices userServ = this.getAcsUserServHome().create();
			// The VO passed in holds only the user name, and the returned VO supplies the e-mail
			// address.
			userData = userServ.getAcsUserByUserName(userData);
			String emailAddress = userData.getEmail();
			
			if(emailAddress == null || emailAddress.equalsIgnoreCase("")) return;
			
			SendMailServices mailer = this.getSendmailHome().create();
			SendMailBean email = new SendMailBean();
			
			email = new SendMailBean();
			email.setToAddress(emailAddress);
			// The sender address comes from the WMS mail configuration, not from the user record.
			email.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
			email.setSubject("WMS: Meddelande från Export Avläsning");
			email.setText(text);
			
			mailer.send(email);
			BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true,
					"[EXP] " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB Sent EMAIL to user " + username + " Text: " + email.getText());
		} catch(Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true,
					"[EXP] " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB FAILED to send EMAIL to user " + username);
			
		}
	}
	
	
	/**
	 * Update the job status as having errors
	 * @param statusText
	 * @param fileId
	 * @param user
	 */
	private void logError(String statusText, String fileId, String user) {
		// Sets the history row to STATUS_ERROR with the given text and sign. Nothing happens for a
		// null or empty fileId. Failures are logged and swallowed, so callers can still mail the
		// user and return.
		AvlHistoryBeanVO history = new AvlHistoryBeanVO();
		try {
			if(fileId != null && !fileId.equals("")) {
				ExportsManager expMgr = getExportsManagerHome().create();
				history.setFile_id(fileId);
				history.setStatus(ExportsHelper.STATUS_ERROR);
				history.setStatusText(statusText);
				history.setSign(user);
				expMgr.updateExportAvlHistory(history);
			}
		} catch(Exception e1) {
			BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", false, 
			   "[EXP] " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB.logError. Failed to " +
			   " update status for export background job. FileId=" + fileId + " user: " + user);
		}
	}
	
	/**
	 * ejbCreate method for message bean
	 */
	public void ejbCreate(){
		// Pre-increment, so the first bean created gets number 1, and the log prints it as 1/1.
		beanNumber = ++numberOfBeans;
		BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, "[EXP] " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB.ejbCreate MDB " + beanNumber + "/" + numberOfBeans);
	}
	
	/**
	 * setMessageDrivenContext method for message bean
	 */
	public void setMessageDrivenContext(javax.ejb.MessageDrivenContext ctx) throws EJBException{
		mdbContext = ctx;
		try{
			// A failure to create the naming context becomes an EJBException, which stops the bean
			// from being set up.
			jndiContext = new InitialContext();
		} catch(NamingException ne){
			throw new EJBException(ne);
		}
	}
	
	/**
	 * ejbRemove method for message bean
	 */
	public void ejbRemove() throws EJBException{
		BaseLogHandler.debug("se.melritix.kss.ejb.mdb.exportreading.ExportReadingMDB", true, "[EXP] " + KSSUtil.getDateTimeAsString() + " ExportReadingMDB.ejbRemove MDB " + beanNumber + "/" + numberOfBeans);
		beanNumber = 0;
		// Balances the increment in ejbCreate.
		--numberOfBeans;
	}

	/**
	 * Performs a fresh factory lookup on each call. A HomeFactoryException is rethrown as a
	 * ClientException carrying a Swedish user message and the method name.
	 */
	private ExportsManagerHome getExportsManagerHome() throws ClientException {
		try{
				// Get the home factory instance.
				EJBHomeFactory hfty = EJBHomeFactory.getFactory();
	
				// Get a reference to the home interface
				ExportsManagerHome expMgrHome = (ExportsManagerHome) hfty.lookUpHome(ExportsManagerHome.class, "ejb/service/exports/ExportsManager");
				return expMgrHome;

		}	catch (HomeFactoryException hfe){
				throw new ClientException (
						"Systemet kunde inte komma åt en viktig resurs.", 
						"Applikationsfel", 
						this.getClass().getName()+".getExportsManagerHome()",
						"FOCUS", hfe);
			}
		}

	
	/**
	 * Returns the AcsUserServicesHome stub.
	 */
	private AcsUserServicesHome getAcsUserServHome() throws ClientException { 
		// Used only by sendMailToUser, whose catch absorbs the ClientException thrown on a failed
		// lookup.
		try {
			// Get the home factory instance
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			// Get a reference to the home interface
			AcsUserServicesHome acsHome = (AcsUserServicesHome) hfty.lookUpHome(
					AcsUserServicesHome.class, 
					"ejb/service/acsadmin/acsuser/AcsUserServices");
			
			return acsHome;

		} catch (HomeFactoryException hfe) {			
			throw new ClientException (
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".getAcsUserServHome()",
				"FOCUS", 
				hfe
			);
		}
	}
		
	
	/**
	 * Returns the SendMailServices stub.
	 * @return SendMail services stub
	 * @throws ClientException if the home lookup fails
	 */
	private SendMailServicesHome getSendmailHome() throws ClientException { 
		// Same lookup-and-wrap pattern, for the mail service. A failure here is absorbed by
		// sendMailToUser's catch.
		try {
			// Get the home factory instance
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			// Get a reference to the home interface
			SendMailServicesHome acsHome = (SendMailServicesHome) hfty.lookUpHome(
					SendMailServicesHome.class, 
					"ejb/service/sendmail/SendMailServices");
			
			return acsHome;

		} catch (HomeFactoryException hfe) {			
			throw new ClientException (
				"Systemet kunde inte komma åt en viktig resurs.", 
				"Applikationsfel", 
				this.getClass().getName() + ".getSendmailHome()",
				"FOCUS", 
				hfe
			);
		}
	}	

		
}

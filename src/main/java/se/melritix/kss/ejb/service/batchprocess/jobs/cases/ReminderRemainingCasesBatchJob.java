/*
 * Reminds the creator of each case that has not yet been received. The reminder goes by email when
 * the user has an address, and otherwise as an SMS sent by mail to a configured gateway address.
 * execute loads the pending cases through getRemaingCases, which opens and closes its own ArendeDB
 * connection. For each case it looks up the user through AcsUserServices and sends the message
 * through SendMailServices. Every case adds one tab-separated row to a text log that is returned
 * as a single ISO-8859-1 result file, while run totals go through logTransactions.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.BaseCaseDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServices;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHome;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.imports.itf.ImportsManager;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHome;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServices;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Batchjobb som:
 * - Skickar mail/sms till användaren som skapat ett ärende som ännu inte är mottaget.
 * 
 * 
 * Genererar en loggfil med de behandlade ärendena
 */
public class ReminderRemainingCasesBatchJob extends BatchJob {
	
	/**
	 * Sequence number passed with each logTransactions call. It starts at 1 and grows by one per
	 * call for the life of the instance, so a reused job instance continues numbering from its
	 * previous run.
	 */
	private int seqNr = 1;
	

	/**
	 * Runs the reminder pass and returns resultComposite with the log file attached; a failure
	 * before or during the loop is logged as FAILED and the rows written so far are still
	 * returned.
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {
		List newVec = new ArrayList();
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseBeanData cbd = null;
		String message = null;
		String transactionId = this.getNextTransactionId();
		int counterOK = 0;
		int counterFailed = 0;
		int counterTotal = 0;
		int counter = 0;
		java.util.ArrayList resultFiles = new java.util.ArrayList(0);
		// Header of the log file; each row below follows the NR, CASE_ID, USER, STATUS, ERROR_TEXT
		// column order, with tabs between columns and CRLF line ends.
		StringBuffer errBuff = new StringBuffer();
		BatchResultFile file = new BatchResultFile();
		AcsUserServicesHome acsHome = null;
		AcsUserServices acsBean = null;
		EJBHomeFactory hFact = null;
		AcsUserBeanData acsData = null;
		SendMailServicesHome smHome = null;
		SendMailServices smBean = null;
		SendMailBean mailBean = null;
		String cellPhone = null;
		int test;

		try {
			hFact = EJBHomeFactory.getFactory("batchadmin", "batchadmin");
			logTransactions(transactionId, "Batchen börjar.", "OK");
			resultComposite.getBatchResult().setBrTransactionId(transactionId);
			resultComposite.getBatchResult().setBrDatabase("ARENDEDB");
			connFty = ConnectionFactory.getFactory();
			file.setBrTransactionId(transactionId);
			errBuff.append("\r\n");
			errBuff.append("ERROR LOG").append("\r\n");
			errBuff.append("NR").append("\t");
			errBuff.append("CASE_ID").append("\t");
			errBuff.append("USER").append("\t");
			errBuff.append("STATUS").append("\t");
			errBuff.append("ERROR_TEXT").append("\r\n");
			conn = connFty.getConnection("ArendeDB");
			// Both remote services are created once before the loop and reused for every case; a
			// lookup or create failure aborts the whole run into the outer catch.
			acsHome = (AcsUserServicesHome) hFact.lookUpHome(AcsUserServicesHome.class,"ejb/service/acsadmin/acsuser/AcsUserServices");
			acsBean = acsHome.create();
			smHome = (SendMailServicesHome) hFact.lookUpHome(SendMailServicesHome.class,"ejb/service/sendmail/SendMailServices");
			smBean = smHome.create();
			newVec = getRemaingCases();
			for (int i = 0; i < newVec.size(); i++) {
				counterTotal = counterTotal + 1;
				cbd = new CaseBeanData();
				cbd = (CaseBeanData) newVec.get(i);
				acsData = new AcsUserBeanData();
				acsData.setUserName(cbd.getUserName());
				// The lookup is keyed only on the user name stored on the case, and the returned
				// data replaces the probe object.
				acsData = acsBean.getAcsUserByUserName(acsData);
				// A case is sent only when the user has a non-empty email or a phone number that
				// is non-blank after trimming; otherwise it is counted as failed without any send
				// attempt.
				if ((acsData.getEmail() != null && !(acsData.getEmail().equals("")))
						|| (acsData.getCellPhone() != null && !(acsData.getCellPhone().trim().equals(""))) ) {
					mailBean = new SendMailBean();
					mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
					// Email takes precedence, so when both email and phone are present only the
					// email is used.
					if (acsData.getEmail() != null && !(acsData.getEmail().equals(""))) {
						mailBean.setToAddress(acsData.getEmail());
						mailBean.setSubject("Ärende i WMS ej mottaget");
						mailBean.setText("Ärende nr:" + cbd.getCaseId() + " har skapats av dig i WMS. Ärendet är ännu inte mottaget.");
					} else if (acsData.getCellPhone() != null && !(acsData.getCellPhone().equals(""))) {
						// The SMS goes as an ordinary mail to the configured SMS address, with the
						// normalised phone number carried in the subject.
						mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
						cellPhone = acsData.getCellPhone().trim();
						// Turns a national number into international form: trim, drop one leading
						// zero, remove the first hyphen and the first slash (each only when not at
						// position zero), then prefix +46. Example: " 070-123/45 " becomes
						// "70-123/45", then "70123/45", then "7012345", and is sent as
						// "+467012345". The outer check guarantees the trimmed string is non-empty
						// here, because the email was empty.
						if (cellPhone.substring(0,1).equals("0")) {
							cellPhone = cellPhone.substring(1);
						}
						test=cellPhone.indexOf("-");
						if (test>0) {
							cellPhone=cellPhone.substring(0,test)+cellPhone.substring(test+1);
						}
						test=cellPhone.indexOf("/");
						if (test>0) {
							cellPhone=cellPhone.substring(0,test)+cellPhone.substring(test+1);
						}
						cellPhone="+46"+cellPhone;
						mailBean.setSubject(cellPhone);
						mailBean.setText("Ärende nr:" + cbd.getCaseId() + " har skapats av dig i WMS. Ärendet är ännu inte mottaget.");
					}
					// A send failure is caught per case so the remaining cases are still
					// processed; that case is counted as failed and gets an ERROR row.
					try {
						smBean.send(mailBean);
						errBuff.append(counter + 1).append("\t");
						errBuff.append(cbd.getCaseId()).append("\t");
						errBuff.append(cbd.getUserName()).append("\t");
						errBuff.append("OK").append("\t");
						errBuff.append("Ett email/sms har skickats till: " + cbd.getUserName()).append("\r\n");
						counterOK = counterOK + 1;
					} catch(Exception ce) {
						BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.cases.ReminderRemainingCasesBatchJob",
											true,
											"["+KSSUtil.getDateTimeAsString()+"] Kunde inte skicka meila eller sms för användare:"+cbd.getUserName()+" och ärende: "+cbd.getCaseId());
						counterFailed = counterFailed + 1;
						errBuff.append(counter + 1).append("\t");
						errBuff.append(cbd.getCaseId()).append("\t");
						errBuff.append(cbd.getUserName()).append("\t");
						errBuff.append("ERROR").append("\t");
						errBuff.append("Emailadress eller mobiltelefon saknas för denna användare").append("\r\n");
					}
				} else {
					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.cases.ReminderRemainingCasesBatchJob",
										true,
										"["+KSSUtil.getDateTimeAsString()+"] Kunde inte skicka meila eller sms för användare:"+cbd.getUserName()+" och ärende: "+cbd.getCaseId());
					counterFailed = counterFailed + 1;
					errBuff.append(counter + 1).append("\t");
					errBuff.append(cbd.getCaseId()).append("\t");
					errBuff.append(cbd.getUserName()).append("\t");
					errBuff.append("ERROR").append("\t");
					errBuff.append("Emailadress eller mobiltelefon saknas för denna användare").append("\r\n");
				}
			}
			// Summary of the run; for example 10 cases with 7 sent gives total 10, sent 7 and not
			// sent 3, since every case adds to exactly one of the two counters.
			message = "Totalt antal poster: " + counterTotal + ". Antal skickade mail/sms: " + counterOK + ". Antal poster där det inte skickade mail/sms: " + counterFailed + ".";
			logTransactions(transactionId, message, "OK");
		} catch (Exception e) {
			// Reached for failures outside the per-case send, such as the service lookups or the
			// user query; the loop stops there and the summary counts are not logged.
			logTransactions(transactionId, e.getMessage(), "FAILED");
		} finally {
			try {
				// conn is still null when the failure came before it was opened; the resulting
				// exception is swallowed by the empty catch so the result file is still built.
				conn.close();
			} catch (Exception e) {
				;
			}
			// Encoded as ISO-8859-1, so the Swedish characters in the rows become single bytes.
			file.setFile(errBuff.toString().getBytes("ISO-8859-1"));
			resultFiles.add(file);
			resultComposite.setBatchFiles(resultFiles);
			// Resultatet returneras alltid, även om loggningen av ett fel misslyckas
			return resultComposite;
		}
	}

	
	/**
	 * @param transactionId
	 * @param value
	 * @param status
	 * @throws Exception
	 */
	private void logTransactions(String transactionId, String value, String status) throws Exception {
		// Logga ned informationen
		logMessage(transactionId, String.valueOf(seqNr++), status, "", "", value);
	}

	
	/**
	 * Denna metod hämtar de ärenden som skall meddela användaren att ett nyskapat ärende fortfarande inte är mottaget
	 * 
	 * @return Vektor med de ärenden som har skapats och ännu inte mottagits
	 * @throws Exception
	 */
	private List getRemaingCases() throws Exception {
		// Uses its own ArendeDB connection, separate from the one held by execute; the DAO comes
		// from the CASE_DAO_FACTORY factory and receives the open connection.
		ConnectionFactory connFty = null;
		Connection conn = null;
		BaseCaseDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (BaseCaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			return dao.getRemaingCases(conn);
		} finally {
			// Stäng anslutningen
			try {
				// Null when getConnection itself failed; close errors are ignored so the DAO's
				// result or exception is what the caller sees.
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				;
			}
		}
	}

	/**
	 * Looks up the ImportsManager home by its JNDI name through the default factory and creates a
	 * remote bean; lookup or create failures propagate as the declared exceptions.
	 */
	private ImportsManager retrieveImportManager() throws HomeFactoryException, CreateException, RemoteException {
		ImportsManager result = null;
		ImportsManagerHome home = null;
		EJBHomeFactory fact = null;

		fact = EJBHomeFactory.getFactory();
		
		fact = EJBHomeFactory.getFactory();
		home = (ImportsManagerHome)fact.lookUpHome(ImportsManagerHome.class,"ejb/service/imports/ImportsManager");
		result = home.create();
		
		return result;
	}
}

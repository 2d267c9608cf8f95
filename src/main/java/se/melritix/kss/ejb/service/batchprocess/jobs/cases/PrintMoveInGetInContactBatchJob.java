/*
 * Runs one batch pass that finds open cases of type 189 whose latest "125" timestamp is unset and
 * already due, and builds an XML print order for them. execute drives the whole run. It gets the
 * cases through getMoveInGetInContactCases, loads each full case and its main move-out case
 * through CaseHandlingService, and copies address and customer fields into
 * PrintContractDocumentVOs gathered in one PrintContractVO. Cases that fail go to a tab-separated
 * error buffer and are dropped from the print list. The sorted list is turned into XML by
 * generateXML and written to a local file. That file is then sent through ftp or copied into
 * remotedir, and the error buffer is attached as a result file and optionally mailed.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StopWatch;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.xml.sax.SAXException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServices;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

public class PrintMoveInGetInContactBatchJob extends BatchJob {
	
	// XML mapping used for mapping java classes to XML (See the generate XML method)
	private static Hashtable xmlMapping = new Hashtable();
	static {
		// Keys are the root marker, property names and fully qualified class names, and each maps
		// to the element name that ExportXMLGenerator is given in generateXML. That is why the
		// document-VO property and its class name share the value "printorder", and "footer" and
		// its class share the same element name.
		xmlMapping.put("root", "printcontract");
		xmlMapping.put("printcontractdocument", "printorder");
		xmlMapping.put("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO", "printorder");
		xmlMapping.put("se.melritix.kss.ejb.service.batchprocess.jobs.PrintFooterVO", "casedocumentcompanyaddress");
		xmlMapping.put("footer", "casedocumentcompanyaddress");
		xmlMapping.put("class", "DO_NOT_INCLUDE");
	}
	/**
	 * One client per job instance, reused by each ftp call, so connect, login and logout all act
	 * on this shared connection.
	 */
	private FTPClient ftp = new FTPClient();

	/**
	 * This method is called when the work is to be done
	 * 
	 * @param resultComposite
	 * @return
	 * @exception Exception
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {

		// Each log call receives logRowNo++, so every row written under this transaction id gets a
		// distinct, increasing row number.
		String txId = getNextTransactionId();
		int logRowNo = 1;
		String msg = "";
		
		msg = "Batchen för utskrift av DAG 25-brev startar.";
		log(msg, txId, logRowNo++);
		
		// Collects one line per failed case, as case id, tab, installation id, tab, message,
		// newline; it is later used both as the error file body and as the mail text.
		StringBuffer errorBuf = new StringBuffer();

		// Initiate variables
		CaseHandlingService casehandlingservice = null;
		BatchResultFile file = null;
		PrintContractVO pcvo = null;
		PrintContractDocumentVO pcdvo = null;
		String xmlStr = "";
		ArrayList caseList = new ArrayList();
		String ftpFilename = "";
		
		// The document list must exist before the loop appends to it and before sorting, even when
		// every case fails.
		pcvo = new PrintContractVO();
		pcvo.setPrintContractDocument(new Vector());

		String user = "batch";

		// Retrieve an instance to the CaseHandlingService
		casehandlingservice = retrieveCaseHandlingService();

		ArrayList resultFiles = new ArrayList(1);

		msg = "Läser in batchens parametrar.";
		log(msg, txId, logRowNo++);
		// Get batch parameters
		Properties properties = getParametersAsProperties();

		msg = "Söker ut alla ärenden som Dag 25-brev skall skrivas ut för...";
		log(msg, txId, logRowNo++);
		
		// Look up all cases that we should create a Move-in contract for
		StopWatch sw = new StopWatch();
		sw.start();
			// The cast relies on searchCase returning an ArrayList; the loop below removes failed
			// entries from this same list in place.
			caseList = (ArrayList) getMoveInGetInContactCases();
		sw.mark();
		
		msg = "Utsökning klar. Tid för utsökning: " + sw.getDurationInMinutes() + " minuter.";
		log(msg, txId, logRowNo++);
		
		// An empty search skips all file and FTP work and goes to the "Nothing to process" branch
		// at the end.
		if (caseList.size() != 0) {

			msg = caseList.size() + " ärenden att behandla.";
			log(msg, txId, logRowNo++);

			// Loop through all found cases
			for (int i = 0; i < caseList.size(); i++) {
				BaseSearchCaseData cb = (BaseSearchCaseData) caseList.get(i);
				BaseCaseData searchcase = null;

				pcdvo = new PrintContractDocumentVO(); // Print contract
														// document VO

				msg = "Behandlar anläggning: " + cb.getInstallationId() + " (" + (i + 1) + "/" + caseList.size() + ")";
				log(msg, txId, logRowNo++);

				try {
					// Get the entire case
					searchcase = casehandlingservice.getCaseDataAll(cb.getCaseId());
					
				} catch (LogicException le) {

					msg = "Ärende: " + cb.getCaseId() + " ( InstallationId: " + cb.getInstallationId() + " )";
					logFail(msg, txId, logRowNo++);
					msg = "Fel uppstod: " + le.getMessage();
					logFail(msg, txId, logRowNo++);
					
					errorBuf.append(cb.getCaseId() + 
					"\t" + cb.getInstallationId() + 
					"\t" + msg + "\n");
					
					// Removing at i shifts later entries down, so i-- makes the next pass revisit
					// the same index. For example, with 3 cases and a failure at i=1, i drops to
					// 0, then the loop increments it to 1, which now holds the former third case.
					caseList.remove(i);
					i--;
					continue;
				} catch (Exception e) {
					msg = "Fel uppstod när flytt skulle laddas (ärende " + cb.getCaseId() + "): " + e.getMessage();
					logFail(msg, txId, logRowNo++);
					
					errorBuf.append(cb.getCaseId() + 
					"\t" + cb.getInstallationId() + 
					"\t" + msg + "\n");
					
					caseList.remove(i);
					i--;
					continue;
				}

				// Is there any installation info available?
				if (searchcase.getInstallationInfo() == null) {
				
					// Without installation info no letter can be addressed. The case is logged,
					// added to the error buffer and still marked through setPrintedTimestamp, but
					// it is not printed. An exception thrown by setPrintedTimestamp is not caught
					// here and ends execute.
					msg = "Ärende: " + cb.getCaseId() + " ( InstallationId: " + searchcase.getInstallationId() + " )";
					logFail(msg, txId, logRowNo++);
					msg = "Inflyttande kunden saknar ärendeuppgifter för anläggningen";
					logFail(msg, txId, logRowNo++);
					
					errorBuf.append(cb.getCaseId() + 
					"\t" + searchcase.getInstallationId() + 
					"\t" + msg + "\n");
	
					// Print to log file
					msg = "Sätter tidsläget för utskriven ändå och markerar med kommentar att fel uppstod. Ärendet skrivs inte ut.";
					logFail(msg, txId, logRowNo++);
					
					setPrintedTimestamp(searchcase);
					caseList.remove(i);
					i--;
				} else {
					msg = "Behandlar anläggning: "
							+ searchcase.getInstallationId() + " (" + (i + 1) + "/" + caseList.size() + ")";
					log(msg, txId, logRowNo++);
					
					// Populate the VO
					if (searchcase.getInstallationInfo().getIStreet().equals("")
						|| searchcase.getInstallationInfo().getIPostCode().equals("")) {

						// A blank street or postcode gets the same treatment as missing
						// installation info: it is logged, marked with "batchfail" and removed
						// from the print list.
						msg = "Ärende: " + searchcase.getCaseId() + " ( Anl.: " + searchcase.getInstallationId() + " )";
						logFail(msg, txId, logRowNo++);
						
						errorBuf.append(searchcase.getCaseId() + 
						"\t" + searchcase.getInstallationId() + 
						"\t" + msg + "\n");
		
						msg = "Anläggningen saknar kompletta adressuppgifter för utskicket";
						logFail(msg, txId, logRowNo++);
						
						msg = "Sätter tidsläget för utskriven ändå och markerar med kommentar att fel uppstod. Ärendet skrivs inte ut.";
						logFail(msg, txId, logRowNo++);
						
						setPrintedTimestamp(searchcase);
						caseList.remove(i);
						i--;
					} else {
						pcdvo.setiInstallationId(searchcase
								.getInstallationInfo().getIInstallationId());
						pcdvo.setiInstallationIdOld(searchcase
								.getInstallationInfo().getIInstallationIdOld());
						pcdvo.setiNetwork(searchcase.getInstallationInfo()
								.getINetwork());
						pcdvo.setMeterBoard(searchcase.getInstallationInfo()
								.getIMeterboard());
						pcdvo.setiApartmentNo(searchcase.getInstallationInfo()
								.getIApartmentNo());
						// Builds the street line from street, number, letter and an optional
						// stairs suffix. For example, "Main", "12", "B" and stairs "3" give "Main
						// 12B 3tr", and empty stairs give "Main 12B".
						pcdvo.setiStreet(searchcase.getInstallationInfo()
								.getIStreet()
								+ " "
								+ searchcase.getInstallationInfo()
										.getIStreetNo()
								+ searchcase.getInstallationInfo().getILetter()
								+ (searchcase.getInstallationInfo().getIStairs()
										.equals("") ? "" : " "
										+ searchcase.getInstallationInfo()
												.getIStairs() + "tr"));
						pcdvo.setiPostcode(searchcase.getInstallationInfo()
								.getIPostCode());
						pcdvo.setiPostAddress(searchcase.getInstallationInfo()
								.getIPostAddress());
	
						// Retrieve the move-out case to get the customer number
						
						MoveoutCase mc = null;
						try {
							// The main case is loaded only to reach the outgoing customer's name;
							// the cast requires the main case to be a MoveoutCase.
							mc = (MoveoutCase) casehandlingservice
									.getCaseDataAll(
											searchcase.getMainCaseId());
							
						} catch (LogicException le) {

							msg = "Ärende: " + searchcase.getCaseId() + " ( InstallationId: " + searchcase.getInstallationId() + " )";
							logFail(msg, txId, logRowNo++);
							
							msg = "Fel uppstod vid laddande av huvudärende : " + searchcase.getMainCaseId() + " " + le.getMessage();
							logFail(msg, txId, logRowNo++);
							
							errorBuf.append(searchcase.getCaseId() + 
							"\t" + searchcase.getInstallationId() + 
							"\t" + msg + "\n");
		
							msg = "Sätter tidsläget för utskriven ändå och markerar med kommentar att fel uppstod. Ärendet skrivs inte ut.";
							logFail(msg, txId, logRowNo++);
							
							setPrintedTimestamp(searchcase);
							caseList.remove(i);
							i--;
							continue;
						} catch (Exception e) {
							msg = "Fel uppstod när avflytt skulle laddas (ärende " + searchcase.getCaseId() + " huvudärende : " + searchcase.getMainCaseId() + "): " + e.getMessage();
							logFail(msg, txId, logRowNo++);
							
							errorBuf.append(searchcase.getCaseId() + 
							"\t" + searchcase.getInstallationId() + 
							"\t" + msg + "\n");
		
							msg = "Sätter tidsläget för utskriven ändå och markerar med kommentar att fel uppstod. Ärendet skrivs inte ut.";
							logFail(msg, txId, logRowNo++);
							
							setPrintedTimestamp(searchcase);
							caseList.remove(i);
							i--;
							continue;
	
						}

						// A move-out case with no customer info cannot supply the c/o name, so the
						// case is marked "batchfail" and dropped like the other data errors.
						if (mc.getCustomerInfo() == null) {
							
							msg = "Fel, avflyttande kund saknas på avflyttärendet (kundnr. "
								+ mc.getCustomerId()
								+ ", huvudärende. "
								+ searchcase.getMainCaseId()
								+ "):, ärendenr. "
								+ searchcase.getCaseId() + "): ";
							logFail(msg, txId, logRowNo++);
							
							errorBuf.append(searchcase.getCaseId() + 
							"\t" + searchcase.getInstallationId() + 
							"\t" + msg + "\n");
	
							msg = "Sätter tidsläget för utskriven ändå och markerar med kommentar att fel uppstod. Ärendet skrivs inte ut.";
							logFail(msg, txId, logRowNo++);
							
							setPrintedTimestamp(searchcase);
							caseList.remove(i);
							i--;
						} else {
							// When both first and last name are empty the result is a single
							// space, so the c/o field is left unset instead of holding a blank.
							String coName = mc.getCustomerInfo()
									.getCFirstName()
									+ " "
									+ mc.getCustomerInfo().getCLastName();
							if (!coName.equals(" ")) {
								pcdvo.setAvaCo(coName);
							}
							// The addressee is always this fixed placeholder, because the letter
							// goes to whoever lives at the installation.
							pcdvo.setAvcFirstName("Ny kund / Ny hyresgäst");
	
							// Set the timestamp
							try
							{
								msg = "Sätter tidslägen på ärende " + searchcase.getCaseId();
								log(msg, txId, logRowNo++);
								// On success the latest "125" timestamp is signed "batch" and
								// saved. The document is added to the print list only after this
								// save succeeds.
								BaseTimestampData customerLetterTs = (BaseTimestampData) searchcase.getTimestampList().getLatestTimestampOfType("125");
								customerLetterTs.setTimestampSignature(user);                           
								casehandlingservice.setTimestamp(searchcase, customerLetterTs);
							}
							catch (Exception e) {

								msg = "Fel uppstod när tidsläge skulle sättas på ärend (ärende " + searchcase.getCaseId() + "): " + e.getMessage();
								logFail(msg, txId, logRowNo++);
	
								errorBuf.append(searchcase.getCaseId() + 
								"\t" + searchcase.getInstallationId() + 
								"\t" + msg + "\n");
	
								// If the timestamp save fails, the case is neither printed nor
								// marked with "batchfail"; it is only logged and removed from the
								// list.
								caseList.remove(i);
								i--;
								continue;
							}
	
							// Add all VOs to the PrintContract VO
							pcvo.getPrintContractDocument().addElement(pcdvo);
						}
					} // Else
				} // Else
			} // For

			// Sort the VOs on postcode and street address
			msg = "Sorterar resultaten på postort och gatuaddress.";
			log(msg, txId, logRowNo++);
			
			// The order of the XML entries, and so of the printed letters, is whatever the
			// comparator from PrintContractVO defines. Sorting happens after the loop so removals
			// cannot disturb it.
			Collections.sort(pcvo.getPrintContractDocument(), PrintContractVO
					.getIPostCodeStreetSorter());

			msg = "Loggar summering över anläggningar som tagits ut:";
			log(msg, txId, logRowNo++);
			
			// Each kept document gets its own log row holding the installation id, using the same
			// running row counter as the other messages.
			for (int i = 0; i < pcvo.getPrintContractDocument().size(); i++) {
				pcdvo = (PrintContractDocumentVO) pcvo.getPrintContractDocument().elementAt(i);
				logPrintContractDocuments(pcdvo, txId, logRowNo++);
			}

			msg = "Genererar XML-fil.";
			log(msg, txId, logRowNo++);
			
			// Generate XML
			xmlStr = generateXML(pcvo);

			// The XML result file carries the transaction id and its bytes are encoded as
			// ISO-8859-1, which is the same text later written to disk and sent by FTP.
			file = new BatchResultFile();
			
			// Set the filebyte array.
			file.setFile(xmlStr.getBytes("ISO-8859-1"));
			file.setBrTransactionId(txId);
			resultFiles.add(file);
            
            // The error file is produced only when at least one case failed. It is named with a
            // yyMMdd date and gets the header row prepended; the mail body uses the buffer without
            // that header.
            if (errorBuf.length()>0)
            {
                String errorBufHeader = "Ärende\tAnläggning\tMeddelande\n";
                BatchResultFile errorFile = new BatchResultFile();
                errorFile.setBrFileName("batch_errors_" + KSSUtil.getCurrentDateAsPattern("yyMMdd") + ".xls");
                errorFile.setBrFileMime("application/excel");
                errorFile.setBrFileType("BATCH_RESULT_FILE");
                errorFile.setFile((errorBufHeader+errorBuf.toString()).getBytes());
            	resultFiles.add(errorFile);

            	log("Skriver felande ärenden till fil.", txId, logRowNo++);
            	        	
				String toMailAdresses = properties.getProperty("mail.to");
				String fromMailAdresses = properties.getProperty("mail.from");
				
				SendMailServices mailService = retrieveMailService();
                
                // Mail is sent only when both the to and from properties are present and longer
                // than 5 characters; otherwise the error file is still attached but nothing is
                // mailed.
                if ( (toMailAdresses != null) && (toMailAdresses.length() > 5) && (fromMailAdresses != null) && (fromMailAdresses.length() > 5))
                {
    				log("Skickar felande ärenden med e-post till: " + toMailAdresses, txId, logRowNo++);
                	SendMailBean mail = new SendMailBean();
                	mail.setFromAddress(fromMailAdresses);
                	mail.setToAddress(toMailAdresses);
                	mail.setText(errorBuf.toString());
                	mail.setSubject("Meddelande från batchen för utskrift av inflyttskontrakt");
                	mailService.send(mail);
                }
            	
            	
            }

			// The result record is updated only after the error file is built; resultFiles holds
			// the XML file first and then the optional error file.
			BatchResultBeanData resultData = resultComposite.getBatchResult();
			resultData.setBrTransactionId(txId);
			resultData.setBrDatabase("ARENDEDB"); // Database is always set in
													// this field!
			resultComposite.setBatchFiles(resultFiles);

			// Save as filename_yymmdd_hhmmss
			String docTimestamp = KSSUtil.getCurrentDateAsPattern("yyyyMMdd HHmmss");
			// With the pattern "yyyyMMdd HHmmss", substring(2,8) yields yyMMdd and substring(9)
			// yields HHmmss. A format value "out" therefore gives "out_yyMMdd_HHmmss", and the
			// remote name appends ".xml".
			String fileName = properties.getProperty("filename.format") + "_"
					+ docTimestamp.substring(2, 8) + "_"
					+ docTimestamp.substring(9);
			ftpFilename = fileName + ".xml";
			// The local copy uses the base name plus a trailing underscore, so it is kept apart
			// from the remote ".xml" name.
			fileName = fileName + "_";
			
			// Write the XML file locally
			File xmlFile = new File(fileName);
			Writer output = new BufferedWriter(new FileWriter(xmlFile));
			output.write(xmlStr);
			output.close();

			// A missing servername or the literal "NULL" switches from FTP to copying the XML
			// straight into remotedir.
			if ( (properties.getProperty("servername") != null) && (!(properties.getProperty("servername")).equals("NULL")) ) 
			{
				
				msg = "Skickar filen via FTP till Capella, filnamn: " + xmlFile.getName() + " (" + ftpFilename + ") ";
				log(msg, txId, logRowNo++);
				
				try
				{
					ftpFilename = ftp(xmlFile, properties, ftpFilename);
				}
				catch (ConstraintException e) {
					msg = "Ett fel uppstod vid FTP-överföringen: " + e.getMessage();
					logFail(msg, txId, logRowNo++);
					throw e;
				}
				
				msg = "FTP-överföring till Capella klar.";
				log(msg, txId, logRowNo++);

			}
			else
			{
				try {
	                // remotedir is joined to the file name with no separator added, so the
	                // property must end with its own path separator. Any failure here is reported
	                // as a ConstraintException naming the directory.
	                xmlFile = new File(properties.getProperty("remotedir") + ftpFilename);
					output = new BufferedWriter(new FileWriter(xmlFile));
					output.write(xmlStr);
					output.close();
	            } catch (Exception ex) {
	                throw new ConstraintException("Nagot gick fel vid sparande av fil pa : " + properties.getProperty("remotedir") + "\n");
	            }
			}
			
			msg = "File transfered is called " + ftpFilename + " (Original filename is " + xmlFile.getName() + ")";
			log(msg, txId, logRowNo++);
			
			resultData.setBrComment(msg);
			
			// Failed cases were removed from caseList, so this count covers only the cases that
			// made it into the XML.
			msg = caseList.size() + " ärenden behandlade";
			log(msg, txId, logRowNo++);
			
			resultData.setBrResult(msg);
		} else {
			
			// No cases to process
			BatchResultBeanData resultData = resultComposite.getBatchResult();
			// With nothing to do, the transaction id is cleared and no result files are attached.
			resultData.setBrTransactionId("");
			resultData.setBrResult("0 ärenden behandlade");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrComment("Nothing to process");
						
			msg = "Inga ärenden att behandla.";
			log(msg, txId, logRowNo++);
		}
		
		msg = "Batchen klar.";
		log(msg, txId, logRowNo++);
		
		return resultComposite;
	}

	/**
	 * Uploads the file into remotedir/tmp and then renames it up one level, so the final name in
	 * remotedir appears only after the upload has completed. It returns the given name unchanged,
	 * and every failure surfaces as a ConstraintException.
	 */
	private String ftp(File generatedFile, Properties properties,
			String fileName) throws ConstraintException {
		boolean flag;

		try {
			ftp.connect(properties.getProperty("servername"), Integer.parseInt(properties.getProperty("serverport")));
			ftp.login(properties.getProperty("username"),
					properties.getProperty("userpwd"));

			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			// The reply code checked here is the one from the last command sent, setFileType,
			// which comes after connect and login.
			int reply = ftp.getReplyCode();

			if (!FTPReply.isPositiveCompletion(reply)) {
				ftp.disconnect();

				throw new ConstraintException("FTP servern nekade åtkomst.\n");
			}

			// Go to directory tmp
			BaseLogHandler.debug(
							"se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintMoveInGetInContactBatchJob",
							true, "Directory: "
									+ properties.getProperty("remotedir") + "/tmp");
			// If remotedir has no tmp subdirectory, the upload stops before any data is sent.
			flag = ftp.changeWorkingDirectory(properties
					.getProperty("remotedir")
					+ "/tmp");

			if (!flag) {
				ftp.logout();

				throw new ConstraintException("Det finns inget tmp-bibliotek.\n");
			}

			// Store the file under its remote name
			BaseLogHandler.debug(
							"se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintMoveInGetInContactBatchJob",
							true, "Remote filename is " + fileName);
			flag = ftp.storeFile(fileName, new FileInputStream(generatedFile));

			if (!flag) {
				ftp.logout();

				throw new ConstraintException("Det gick inte att flytta över filen.\n");
			}

			// Go back to the remote directory and move the file out of tmp
			BaseLogHandler.debug(
							"se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintMoveInGetInContactBatchJob",
							true, "Moving file out from directory tmp");
			ftp.changeWorkingDirectory(properties.getProperty("remotedir"));
			// The rename's relative "tmp/" path only resolves because the working directory was
			// just reset to remotedir.
			flag = ftp.rename("tmp/" + fileName, fileName);

			if (!flag) {
				ftp.logout();

				throw new ConstraintException("Det gick inte att flytta ut filen en nivå ifrån tmp-biblioteket.\n");
			}

			// Logout
			ftp.logout();

			return fileName;
		} catch (IOException e) {
			// After an I/O error the connection is closed if still open, and any error from
			// disconnect itself is ignored so the ConstraintException is what callers see.
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException t) {
				}
			}

			throw new ConstraintException("Något gick fel vid ftp-överföringen.\n");
		}
	}

	/**
	 * Get all Cases of Move-in Get in Contact type. Meaning we are processing
	 * only Cases that haven't been reported previously
	 * 
	 * @return Collection of BaseSearchCaseData
	 * @exception Exception
	 */
	private Collection getMoveInGetInContactCases() throws Exception {

		// Every failure during the search is rethrown as an EJBException carrying only the
		// original message.
		try {

			try {

				// Retrieve an instance to the CaseHandlingService
				CaseHandlingService caseService = retrieveCaseHandlingService();

				// First create search data (empty)
				BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);

				// aktiva och viloläggda ärenden 
				searchData.setStatusId("1,2");

				// caseType 189
				searchData.setCaseTypeId(Integer.toString(189));

				// Sökning efter tidslägen
				TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);	
				timestampSearchData.setLatestTimestampMustNotBeSet(true);	// Tidsläget måste inte vara ifyllt
				timestampSearchData.setTimestampId("125"); // tidsläget för kundbrev
				timestampSearchData.setScheduleDateBefore(new Date(), true); // tidsläget måste inträffat

				// Lägg tillbaka sökningen efter tidslägen till ärendesökningen
				searchData.addTimestampSearchData(timestampSearchData);

				// Do the search!
				Collection caseCollection = caseService.searchCase(searchData);

				return caseCollection;
			} catch (Exception ce) {
				throw new EJBException(ce.getMessage());
			}
		}

		catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * Log the contents of the PrintContractDocumentVOs
	 * 
	 * @param pcdvo
	 * @param nextFileNumber
	 * @param i
	 */
	private void logPrintContractDocuments(	PrintContractDocumentVO pcdvo, String nextFileNumber, int i) throws Exception {
		// Uses the caller's row number and fills the extra logMessage fields with the installation
		// id, an empty value and "---" instead of free text.
		logMessage(nextFileNumber, String.valueOf(i), 
				BatchLogVO.LOG_OK, 
				"anl.id=" + pcdvo.getiInstallationId(), 
				"", 
				"---"
		);
	}

	/**
	 * Retrieves the CaseHandlingService
	 * 
	 * @return reference to a CaseHandlingService instance
	 */
	private CaseHandlingService retrieveCaseHandlingService() throws HomeFactoryException,
			CreateException, RemoteException {
		CaseHandlingServiceHome home = null;

		// Look up the home interface
		EJBHomeFactory.getFactory();
		// Each call looks up the home and creates a new service instance; execute, the case search
		// and setPrintedTimestamp each obtain their own.
		home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
		CaseHandlingService casehandlingservice = home.create();

		return casehandlingservice;
	}
	
	/**
	 * Retrieves the SendMailServices
	 * 
	 * @return reference to a SendMailServices instance
	 */
	private static SendMailServices retrieveMailService() throws HomeFactoryException,
			CreateException, RemoteException {
		SendMailServicesHome home = null;

		// Look up the home interface
		home = (SendMailServicesHome) EJBHomeFactory.getFactory().lookUpHome(SendMailServicesHome.class, "ejb/service/sendmail/SendMailServices");
		SendMailServices service = home.create();

		return service;
	}

	/**
	 * This method generates an XML document from an object.
	 * 
	 * @param composite
	 * @return
	 * @exception SAXException
	 */
	private String generateXML(Object composite) throws SAXException {

		DefaultXMLPoducer producer = new DefaultXMLPoducer();
		ExportXMLGenerator generator = new ExportXMLGenerator(producer, "",
				xmlMapping);
		generator.generate(composite);
		return producer.toString();
	}
	
	private void log(String msg, String nextFileNumber, int logRowNo) throws Exception {
		// Prefixes the current date-time, writes it to the debug log and stores it as an OK row
		// under the given transaction id and row number.
		msg = KSSUtil.getDateTimeAsString() + " " + msg;
		BaseLogHandler.debug(getClass().getName(), "execute", msg);
		logMessage(nextFileNumber, String.valueOf(logRowNo), 
				BatchLogVO.LOG_OK, 
				null, 
				null, 
				msg
		);

	}

	private void logFail(String msg, String nextFileNumber, int logRowNo) throws Exception {
		msg = KSSUtil.getDateTimeAsString() + " " + msg;
		BaseLogHandler.debug(getClass().getName(), "execute", msg);
		// Same as log except the stored row is flagged LOG_ERR, which lets failures be told apart
		// in the batch log.
		logMessage(nextFileNumber, String.valueOf(logRowNo), 
				BatchLogVO.LOG_ERR, 
				null, 
				null, 
				msg
		);
	}
	
	private void setPrintedTimestamp(BaseCaseData searchcase) throws ApplicationException, RemoteException, HomeFactoryException, CreateException {
		
		// Signs and comments the latest "125" timestamp with "batchfail" and saves it, so the case
		// is recorded as handled even though no letter was generated.
		CaseHandlingService casehandlingservice = retrieveCaseHandlingService();

		BaseTimestampData customerLetterTs = (BaseTimestampData) searchcase.getTimestampList().getLatestTimestampOfType("125");
		customerLetterTs.setTimestampSignature("batchfail");
		customerLetterTs.setComment("batchfail");                           
		casehandlingservice.setTimestamp(searchcase, customerLetterTs);
	}
}

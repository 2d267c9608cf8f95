/*
 * Runs a batch over move-out cases of type 181 in status 1, 2 or 3 whose timestamp 487 is still
 * unset and scheduled before now, and sets, clears or fails that timestamp for each one. execute
 * drives everything: it loads cases through getMoveOutCases, reads customer contact and
 * replacement address data for each case, and builds PrintContractDocumentVO entries into one
 * PrintContractVO. Failing cases are dropped from the working list and added to a tab-separated
 * error buffer, which becomes a result file and, when mail addresses are configured, an e-mail.
 * Every step is logged through log or logFail under one transaction id with an increasing row
 * number. With XML output on, the documents are exported through the static element mapping and
 * sent by ftp or written to a directory.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.lannezo.dsm.data.customer.CustomerContactData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StopWatch;
import com.lannezo.util.StringUtil;
import com.lannezo.util.mail.AttachmentBean;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.mail.command.SendEmailCommand;
import com.lannezo.wms.util.xpm.command.ImportDocumentFromXPMCommand;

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
import javax.ejb.ObjectNotFoundException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.xml.sax.SAXException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressPK;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.itf.TemporaryCustomerAddressLocal;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.itf.TemporaryCustomerAddressLocalHome;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHome;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServices;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

/**
 * This batch job handles move out cases waiting for the customer letter to be
 * sent and sets the customer letter timestamp on them.
 */
public class PrintContractMoveOutBatchJob extends BatchJob {

	/**
	 * Element-name mapping handed to ExportXMLGenerator by generateXML. It is filled once in the
	 * static block and shared by all instances of the job.
	 */
	private static Hashtable xmlMapping = new Hashtable();
	/**
	 * One FTP client held per job instance. ftp connects, logs in and logs out on it for each
	 * call, so its connection state carries over between calls.
	 */
	private FTPClient ftp = new FTPClient();
	private static String user = "batch";

	static {
		// element names used when exporting the print contract to XML
		xmlMapping.put("root", "printcontract");
		xmlMapping.put("printcontractdocument", "printorder");
		xmlMapping.put("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO", "printorder");
		// Maps the class property to the DO_NOT_INCLUDE marker value that ExportXMLGenerator
		// receives.
		xmlMapping.put("class", "DO_NOT_INCLUDE");
	}

	/**
	 * Processes every case in one pass. Failures that are handled are logged, appended to errorBuf
	 * and removed from caseList. Exceptions from setPrintedTimestamp, log, parameter reading and
	 * the XML or FTP steps are not caught and end the whole run.
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {

		String msg = "";
		boolean isGenerateXML = false;
		CaseHandlingService casehandlingservice = null;
		CustomerService customerService = null;
		BatchResultFile file = null;
		PrintContractVO pcvo = null;
		PrintContractDocumentVO pcdvo = null;
		String xmlStr = "";
		// Key for every log row written by this run and the transaction id stored on the result
		// files and result bean.
		String txId = getNextTransactionId();
		// Shared row counter; each log or logFail call takes logRowNo++ so rows stay in call
		// order.
		int logRowNo = 1;
		ArrayList caseList = new ArrayList();
		EJBHomeFactory hFact = null;
		TemporaryCustomerAddressLocalHome tmpCustAddrHome = null;
		TemporaryCustomerAddressLocal tmpCustAddrBean = null;
		TemporaryCustomerAddressBeanData tmpCustAddrBeanData = null;
		String ftpFilename = "";

		pcvo = new PrintContractVO();
		pcvo.setPrintContractDocument(new Vector());
		// Within execute this local shadows the static user field; the static one is what
		// getDocFromXPMandSendItbyEmail passes to the commands.
		String user = "batch";
		StringBuffer errorBuf = new StringBuffer();

		casehandlingservice = retrieveCaseHandlingService();
		customerService = retrieveCustomerSrvices();

		hFact = EJBHomeFactory.getFactory();
		// Local home for the replacement-address entity, looked up once and reused for every case
		// in the loop.
		tmpCustAddrHome = (TemporaryCustomerAddressLocalHome) hFact.lookUpLocalHome(
			TemporaryCustomerAddressLocalHome.class,
			"java:comp/env/ejb/TemporaryCustomerAddressBeanLocal");

		ArrayList resultFiles = new ArrayList(1);

		msg = "Läser in batchens parametrar.";
		log(msg, txId, logRowNo++);
		// Keys read later: mail.to, mail.from, filename.format, servername, serverport, username,
		// userpwd and remotedir.
		Properties properties = getParametersAsProperties();

		// get move out cases
		msg = "Söker ut alla ärenden som avflyttbekräftelse skall skrivas ut för...";
		this.log(msg, txId, logRowNo++);

		StopWatch sw = new StopWatch();

		sw.start();
		// The cast requires searchCase to return an ArrayList; any other Collection type throws
		// ClassCastException here.
		caseList = (ArrayList) getMoveOutCases();
		sw.mark();

		msg = "Utsökning klar. Tid för utsökning: " + sw.getDurationInMinutes() + " minuter.";
		this.log(msg, txId, logRowNo++);

		// An empty result skips all processing and goes to the else branch, which stores an empty
		// transaction id and a zero count.
		if (caseList.size() != 0) {

			msg = caseList.size() + " ärenden att behandla.";
			this.log(msg, txId, logRowNo++);

			// Every failure branch removes element i and then decrements i, so the following
			// element, now shifted into slot i, is not skipped. For example, removing at i = 3
			// sets i to 2, the loop raises it back to 3, and that slot holds what was at index 4.
			for (int i = 0; i < caseList.size(); i++) {
				MoveoutCase mc = null;
				CustomerContactData moveOutLetterData = null;

				// get next case
				BaseSearchCaseData cb = (BaseSearchCaseData) caseList.get(i);

				// store in case document
				pcdvo = new PrintContractDocumentVO();

				// A fresh document object is built for each case. It is added to the print
				// contract only on the non-E-POST path below.
				pcdvo.setLetterType("Avflyttnings Brev");

				msg = "Behandlar anläggning: " + cb.getInstallationId() + " " + "(" + (i + 1) + "/" + caseList.size() + ")";
				this.log(msg, txId, logRowNo++);

				// get extra case data
				try {
					// Loads the full case. The generic catch also covers a ClassCastException if
					// the returned case is not a MoveoutCase.
					mc = (MoveoutCase) casehandlingservice.getCaseDataAll(cb.getCaseId());
				} catch (LogicException le) {
					msg = "Ärende: " + cb.getCaseId() + " ( InstallationId: " + cb.getInstallationId() + " )";
					this.logFail(msg, txId, logRowNo++);

					msg = "Fel uppstod: " + le.getMessage();
					this.logFail(msg, txId, logRowNo++);

					errorBuf.append(cb.getCaseId() + "\t"
							 + cb.getInstallationId() + "\t"
							 + msg + "\n");

					// go to next
					caseList.remove(i);
					i--;
					continue;
			} catch (Exception e) {
				msg = "Fel uppstod när flytt skulle laddas (ärende " + cb.getCaseId() + "): " + e.getMessage();
				this.logFail(msg, txId, logRowNo++);

				errorBuf.append(cb.getCaseId() + "\t"
					 + cb.getInstallationId() + "\t"
					 + msg + "\n");

				// go to next
				caseList.remove(i);
				i--;
				continue;
			}

			// check that the customer has a last name/organisation name
			if ( mc.getCustomerInfo() == null  
				 ||  mc.getCustomerInfo().getCLastName().equals("") ) { 
				msg = "Ärende: " + cb.getCaseId() + " ( InstallationId: " + cb.getInstallationId() + " )";
				this.logFail(msg, txId, logRowNo++);

				// customer info is missing from move in customer
				msg = "Inflyttande kunden saknar kompletta kunduppgifter för utskicket, efternamn/orgnamn saknas";
				this.logFail(msg, txId, logRowNo++);

				errorBuf.append(cb.getCaseId() + "\t"
					 + cb.getInstallationId() + "\t"
					 + msg + "\n");

					 msg = "Sätter tidsläget för utskriven ändå och markerar med kommentar att fel uppstod. Ärendet skrivs inte ut.";
					 this.logFail(msg, txId, logRowNo++);
					 // Not wrapped in try, so an exception from this call ends the whole batch
					 // run, not only this case.
					 this.setPrintedTimestamp(mc, true);

				// go to next
				caseList.remove(i);
				i--;

				continue;
			}

			try {
				// Contact information is requested with type code "1"; its communication type and
				// active flag decide the branches below.
				moveOutLetterData = customerService.getCustomerContactInformation(mc.getCustomerInfo().getCCustomerId(),"1");
			} catch (Exception e) {
				msg = "Fel uppstod när flytt skulle laddas (kund " + mc.getCustomerInfo().getCCustomerId() + "): " + e.getMessage();
				this.logFail(msg, txId, logRowNo++);

						errorBuf.append(cb.getCaseId() + "\t"
							 + cb.getInstallationId() + "\t"
							 + msg + "\n");

						// go to next
						caseList.remove(i);
						i--;

						continue;
					}

					// Letter sending is switched off for this customer. Timestamp 487 gets its
					// schedule date cleared through updateTimestamp rather than setTimestamp, so
					// it stays unset. On success the case stays in caseList and counts as
					// processed, but no print document is added.
					if ("N".equals(moveOutLetterData.getInformationTypeActive())) {
						msg = "Kundbrev stoppat för utskick på kund " + mc.getCustomerInfo().getCCustomerId();
						this.log(msg, txId, logRowNo++);
						msg = "Uppdatera tidslägen på ärende " + mc.getCaseId();
						this.log(msg, txId, logRowNo++);
						try{
							BaseTimestampData customerLetterTs = (BaseTimestampData) mc.getTimestampList().getLatestTimestampOfType("487");
							customerLetterTs.setScheduleDate( null );
							customerLetterTs.setComment( "Dispatch of customer letter stopped, no letter is sent." );

							// clear the scheduled date
							casehandlingservice.updateTimestamp( mc, customerLetterTs );
						}catch(Exception e) {
								msg = "Fel uppstod när tidsläge skulle uppdatera på ärend (ärende "+cb.getCaseId()+"): "+e.getMessage();
								this.logFail(msg, txId, logRowNo++);

								errorBuf.append(cb.getCaseId() + "\t" + mc.getInstallationId() + "\t" + msg + "\n");

								// go to next
								caseList.remove(i);
								i--;
							}
					} else {
						// Ok to send are rest of the case
						if (isGenerateXML) {
							msg = "Kundbrev skickat som post på kund " + mc.getCustomerInfo().getCCustomerId();
						} else {
							msg = "Kundbrev skickat via CAB till kund " + mc.getCustomerInfo().getCCustomerId();
						}
						this.log(msg, txId, logRowNo++);

						/* -- check business rules --  */
						if (mc.getCustomerInfo().getCCustomerType() == null || mc.getCustomerInfo().getCCustomerType().equals("")) {
							msg = "Ärende: " + cb.getCaseId() + " ( InstallationId: " + cb.getInstallationId() + " )";
							this.logFail(msg, txId, logRowNo++);

							msg = "Kunden saknar kundtyp.";
							this.logFail(msg, txId, logRowNo++);

							errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t" + msg + "\n");

						 msg = "Sätter tidsläget för utskriven ändå och markerar med kommentar att fel uppstod. Ärendet skrivs inte ut.";
							this.logFail(msg, txId, logRowNo++);
							this.setPrintedTimestamp(mc, true);

							// go to next
							caseList.remove(i);
							i--;

							continue;
						}

						// Check if destination address exists
						if (mc.getCustomerAddressInfo() != null && !mc.getCustomerAddressInfo().getAPostCode().equals("")) {
							pcdvo.setAvcCustomerId(mc.getCustomerInfo().getCCustomerId());
							pcdvo.setAvcFirstName(mc.getCustomerInfo().getCFirstName());
							pcdvo.setAvcLastName(mc.getCustomerInfo().getCLastName());
							pcdvo.setAvcOrgNo(mc.getCustomerInfo().getCOrgNo());
							pcdvo.setAvcCustomerType(mc.getCustomerInfo().getCCustomerType());

							// The customer might have a temporary address (replacement address)
							try {
								// findByPrimaryKey throws ObjectNotFoundException when no
								// replacement address exists for this case and customer, and that
								// exception is used as the "no override" signal. When an address
								// is found, only c/o, street, post code and post address are
								// overwritten; street number and country stay from the case
								// address.
								tmpCustAddrBean = tmpCustAddrHome.findByPrimaryKey(new TemporaryCustomerAddressPK(cb.getCaseId(), mc.getCustomerInfo().getCCustomerId()));
								tmpCustAddrBeanData = tmpCustAddrBean.getData();

								// if we get here then the customer has a replacement address
								mc.getCustomerAddressInfo().setACo(tmpCustAddrBeanData.getACo());
								mc.getCustomerAddressInfo().setAStreet(tmpCustAddrBeanData.getAStreet());
								mc.getCustomerAddressInfo().setAPostCode(tmpCustAddrBeanData.getAPostCode());
								mc.getCustomerAddressInfo().setAPostAddress(tmpCustAddrBeanData.getAPostAddress());
							} catch (javax.ejb.ObjectNotFoundException ce) {
								// the customer has no replacement address
							}

							pcdvo.setAvaPostCode(mc.getCustomerAddressInfo().getAPostCode());
							// Street and number are joined with one space; the number always comes
							// from the case address, even when a replacement street was applied.
							pcdvo.setAvaStreet(mc.getCustomerAddressInfo().getAStreet() + " " + mc.getCustomerAddressInfo().getAStreetNo());
							pcdvo.setAvaPostAddress(mc.getCustomerAddressInfo().getAPostAddress());
							pcdvo.setAvaCo(mc.getCustomerAddressInfo().getACo());
							pcdvo.setAvaCountryCode(mc.getCustomerAddressInfo().getACountry());
							pcdvo.setAvaCountryName(mc.getCustomerAddressInfo().getACountryName());
							pcdvo.setAvCaseDate(mc.getCaseDate());
							pcdvo.setiInstallationId(mc.getInstallationId());
							pcdvo.setiInstallationIdOld(mc.getInstallationInfo().getIInstallationIdOld());
							pcdvo.setiNetwork(mc.getNetwork());

							// Builds the installation street line. For example, street
							// "Storgatan", number "12", letter "B" and stairs "3" give "Storgatan
							// 12B 3tr"; an empty stairs value drops the " 3tr" part and gives
							// "Storgatan 12B".
							pcdvo.setiStreet(
								 mc.getInstallationInfo().getIStreet()
								 + " "
								 + mc.getInstallationInfo().getIStreetNo()
								 + mc.getInstallationInfo().getILetter()
								 + (mc.getInstallationInfo().getIStairs().equals("") ? "" : " " + mc.getInstallationInfo().getIStairs() + "tr"));
							pcdvo.setiPostcode(mc.getInstallationInfo().getIPostCode());
							pcdvo.setiPostAddress(mc.getInstallationInfo().getIPostAddress());
							pcdvo.setiFuse(mc.getInstallationInfo().getIFuse());
							pcdvo.setMeterBoard(mc.getInstallationInfo().getIMeterboard());

							// find last inserted meter reading
							if (mc.getLatestMeterReading() != null) {
								pcdvo.setMeterNo(mc.getLatestMeterReading().getMeterNo());
								pcdvo.setMeterReading(mc.getLatestMeterReading().getMeterReading());
								pcdvo.setMeterReadingLL(mc.getLatestMeterReading().getMeterReadingLL());
								pcdvo.setReadDt(mc.getLatestMeterReading().getReadDt());
							}

							// E-POST customers get timestamp 487 set, but their document is not
							// added to pcvo, so they are left out of the sorted summary and any
							// XML export.
							if ("E-POST".equals(moveOutLetterData.getCommunicationType())) {
								try {
									msg = "Kundbrev skickat via CAB till kund " + mc.getCustomerInfo().getCCustomerId();
									this.log(msg, txId, logRowNo++);

									if (isGenerateXML) {
										msg = "Kundbrev skickat som email till kund " + mc.getCustomerInfo().getCCustomerId();
										this.getDocFromXPMandSendItbyEmail(pcdvo, moveOutLetterData);
									}

									// print ok and set timestamp
									msg = "Sätter tidslägen på ärende " + mc.getCaseId();
									this.log(msg, txId, logRowNo++);
									BaseTimestampData customerLetterTs = (BaseTimestampData) mc.getTimestampList().getLatestTimestampOfType("487");
									customerLetterTs.setComment("Customer letter sent by CAB.");
									customerLetterTs.setTimestampSignature(user);
									// setTimestamp is used here, unlike the stopped-letter branch,
									// so 487 becomes set with this job's user as signature and the
									// case leaves future searches.
									casehandlingservice.setTimestamp(mc, customerLetterTs);
								} catch (Exception e) {
									msg = "Fel uppstod när tidsläge skulle sättas på ärende (ärende " + cb.getCaseId() + "): " + e.getMessage();
									this.logFail(msg, txId, logRowNo++);

									errorBuf.append(cb.getCaseId() + "\t" + mc.getInstallationId() + "\t" + msg + "\n");

									// go to next
									caseList.remove(i);
									// Last statement of the loop body, so removal plus decrement
									// is enough without a continue.
									i--;
								}
							} else {
								try {
									// print ok and set timestamp
									msg = "Sätter tidslägen på ärende " + mc.getCaseId();
									this.log(msg, txId, logRowNo++);
									BaseTimestampData customerLetterTs = (BaseTimestampData) mc.getTimestampList().getLatestTimestampOfType("487");
									customerLetterTs.setComment("Customer letter sent by CAB.");
									customerLetterTs.setTimestampSignature(user);
									casehandlingservice.setTimestamp(mc, customerLetterTs);
								} catch (Exception e) {
									msg = "Fel uppstod när tidsläge skulle sättas på ärende (ärende " + cb.getCaseId() + "): " + e.getMessage();
									this.logFail(msg, txId, logRowNo++);

									errorBuf.append(cb.getCaseId() + "\t" + mc.getInstallationId() + "\t" + msg + "\n");

									// go to next
									caseList.remove(i);
									i--;

									continue;
								}
								// Reached only when setTimestamp succeeded, because the catch
								// above continues first; only these cases go into the printed
								// contract.
								pcvo.getPrintContractDocument().addElement(pcdvo);
							}
						} else {
							msg = "Ärende: " + cb.getCaseId() + " ( InstallationId: " + cb.getInstallationId() + " )";
							this.logFail(msg, txId, logRowNo++);

							// destination address is missing from user
							msg = "Inflyttande kunden saknar kompletta adressuppgifter för utskicket, postnummer saknas";
							this.logFail(msg, txId, logRowNo++);
							errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t" + msg + "\n");

							msg = "Sätter tidsläget för utskriven ändå och markerar med kommentar att fel uppstod. Ärendet skrivs inte ut.";
							this.logFail(msg, txId, logRowNo++);
							// A missing post code is treated like the other data errors: the case
							// is marked batchfail and removed.
							this.setPrintedTimestamp(mc, true);

							// go to next
							caseList.remove(i);
							i--;

							continue;
						}
					}	 // end: customer not stopped - general tests done
				} // end: LOOP: for all cases

				// sort by address
				msg = "Sorterar resultaten på postort och gatuaddress.";
				this.log(msg, txId, logRowNo++);
				// Sorts the collected documents in place with the comparator returned by
				// PrintContractVO.getAvaPostCodeStreetSorter.
				Collections.sort(pcvo.getPrintContractDocument(), PrintContractVO.getAvaPostCodeStreetSorter());

				// write to log
				msg = "Loggar summering över anläggningar som tagits ut:";
				this.log(msg, txId, logRowNo++);

				// Writes one summary row per collected document, after sorting, so the log follows
				// the same order as the export.
				for (int i = 0; i < pcvo.getPrintContractDocument().size(); i++) {
					pcdvo = (PrintContractDocumentVO) pcvo.getPrintContractDocument().elementAt(i);

					// The row number passed here comes from the same counter as the other log
					// rows.
					logPrintContractDocuments(pcdvo, txId, logRowNo++);
				}

				/* -- add xml to batch result file -- */
				if (isGenerateXML) {  
					msg = "Genererar XML-fil.";
					this.log(msg, txId, logRowNo++);

					xmlStr = generateXML(pcvo);
					file = new BatchResultFile();
					// The XML is encoded as ISO-8859-1. The error report below uses the platform
					// default charset instead.
					file.setFile(xmlStr.getBytes("ISO-8859-1"));
					file.setBrTransactionId(txId);
					resultFiles.add(file);
				}
				if (errorBuf.length() > 0) {
					// The header and each errorBuf line have three tab-separated columns: case id,
					// installation id and message.
					final String errorBufHeader = "Ärende\tAnläggning\tMeddelande\n";

					// send error report
					BatchResultFile errorFile = new BatchResultFile();

					// Named with a yyMMdd date and given an Excel mime type, although the content
					// is plain tab-separated text.
					errorFile.setBrFileName("batch_errors_" + KSSUtil.getCurrentDateAsPattern("yyMMdd") + ".xls");
					errorFile.setBrFileMime("application/excel");
					errorFile.setBrFileType("BATCH_RESULT_FILE");
					errorFile.setFile((errorBufHeader + errorBuf.toString()).getBytes());
					resultFiles.add(errorFile);

					this.log("Skriver felande ärenden till fil.", txId, logRowNo++);

					String toMailAdresses = properties.getProperty("mail.to");
					String fromMailAdresses = properties.getProperty("mail.from");
					SendMailServices mailService = retrieveMailService();

					// Mail is sent only when both addresses exist and are longer than five
					// characters; otherwise only the error file is produced and no mail log row is
					// written.
					if (toMailAdresses != null
						&& toMailAdresses.length() > 5
						&& fromMailAdresses != null
						&& fromMailAdresses.length() > 5) {
						this.log("Skickar felande ärenden med e-post till: "
							+ toMailAdresses,
							txId,
							logRowNo++);

						SendMailBean mail = new SendMailBean();

						mail.setFromAddress(fromMailAdresses);
						mail.setToAddress(toMailAdresses);
						// The mail body is the error lines without the column header that the file
						// gets.
						mail.setText(errorBuf.toString());
						mail.setSubject("Meddelande från batchen för utskrift av avflyttskontrakt");
						mailService.send(mail);
					}
				}
				if (isGenerateXML) { 
					BatchResultBeanData resultData = resultComposite.getBatchResult();
					resultData.setBrTransactionId(txId);
					resultData.setBrDatabase("ARENDEDB");
					resultComposite.setBatchFiles(resultFiles);

					final String docTimestamp = KSSUtil.getCurrentDateAsPattern("yyyyMMdd HHmmss");
					// Built from the filename.format property plus the date and time parts of
					// docTimestamp. For the pattern "yyyyMMdd HHmmss", substring(2, 8) gives
					// yyMMdd and substring(9) skips the space and gives HHmmss, so the name looks
					// like format_yyMMdd_HHmmss.
					String fileName =  properties.getProperty("filename.format")
							+ "_"
							+ docTimestamp.substring(2, 8)
							+ "_"
							+ docTimestamp.substring(9);
					ftpFilename = fileName + ".xml";

					File xmlFile = null;
					Writer output = null;

					fileName = fileName+"_";
					// The trailing underscore keeps the local copy's name apart from ftpFilename.
					// The path is relative, so the file lands in the process's working directory.
					xmlFile = new File(fileName);
									output = new BufferedWriter(new FileWriter(xmlFile));
					output.write(xmlStr);
									output.close();

					msg = "XML färdiggenererad. Sätter tidslägen på ärendena.";
					this.log(msg, txId, logRowNo++);

					// write data to FTP, or to the remote directory when no server is configured
					if (properties.getProperty("servername") != null
						 && !properties.getProperty("servername").equals("NULL"))
						{ 
							msg = "Skickar filen via FTP till Capella, filnamn: "+xmlFile.getName()+" ("+ftpFilename+") ";
							this.log(msg, txId, logRowNo++);
							try {
								this.ftp(xmlFile,properties, ftpFilename);
							} catch (ConstraintException e)
							{
								msg = "Ett fel uppstod vid FTP-överföringen: "+e.getMessage();
								this.logFail(msg, txId, logRowNo++);
								// The failure is logged and then rethrown, so the whole batch
								// fails after the timestamps have already been set.
								throw e;
							}
							msg = "FTP-överföring till Capella klar.";
							this.log(msg, txId, logRowNo++);
							
						} else {
							// save the file in the configured directory
							try
							{
								// remotedir and the file name are joined without a separator, so
								// remotedir must end with one for the file to land inside that
								// directory.
								xmlFile = new File( properties.getProperty("remotedir")+ftpFilename);
								output	= new BufferedWriter (new FileWriter (xmlFile));
								output.write( xmlStr );
								output.close();												
							} catch (Exception fx) {
								// Any write error is turned into a ConstraintException that
								// carries only the directory, not the cause.
								throw new ConstraintException("Nagot gick fel vid sparande av fil pa : "+properties.getProperty("remotedir")+"\n");
							}
						}

						// After the directory branch, xmlFile points at the remote copy, so the
						// original name reported here is the same as ftpFilename.
						msg = "File transfered is called " + ftpFilename + " (Original filename is "+xmlFile.getName() + ")";
						resultData.setBrComment(msg);

					// Counts the cases left in caseList after removals: every case handled without
					// error, including those whose letter was stopped.
					msg = caseList.size() + " ärenden behandlade";
					resultData.setBrResult(msg);

					this.log(msg, txId, logRowNo++);
				} //end: isGenerateXML

			} else {
				// no cases it seems
				BatchResultBeanData resultData = resultComposite.getBatchResult();

				// No transaction id is recorded when nothing was found, though the log rows above
				// still use txId.
				resultData.setBrTransactionId("");
				resultData.setBrResult("0 ärenden behandlade");
				resultData.setBrDatabase("ARENDEDB");
				resultData.setBrComment("Nothing to process");

				msg = "Inga ärenden att behandla. Batchen klar.";
				this.log(msg, txId, logRowNo++);
			}

			msg = "Batchen klar.";
			this.log(msg, txId, logRowNo++);

		return resultComposite;
	}
	


	/**
	 * getDocFromXPMandSendItbyEmail
	 * 
	 * @param printContract the printcontract document data
	 * @param contactData the email address data for the contact id
	 * @throws ApplicationException if the email address is missing or we have
	 *         problems communicating with XPM and/or mail server
	 */
	private void getDocFromXPMandSendItbyEmail(PrintContractDocumentVO printContract, CustomerContactData contactData) throws ApplicationException {
		// Requires a non-blank communication value as the recipient address before any XPM work is
		// started.
		if (StringUtil.isBlank(contactData.getCommunication())) {
			throw new ParameterException("No valid email address found for contact id:" + contactData.getCustomerContactId());
		}

		// The XPM command fetches a document for this print contract; its result attachment
		// becomes the mail attachment. The numeric arguments are passed as they stand.
		ImportDocumentFromXPMCommand xpmCommand = (ImportDocumentFromXPMCommand) WMSEJBCommandBase.getInstance(ImportDocumentFromXPMCommand.class, 3, 3, user);

		xpmCommand.setPrintContract(printContract);
		xpmCommand = (ImportDocumentFromXPMCommand) xpmCommand.execute();

		// send email
		AttachmentBean attachment = xpmCommand.getAttachment();

		SendMailBean mailBean = new SendMailBean();

		mailBean.setToAddress(contactData.getCommunication());
		// The sender comes from the WMS mail configuration, not from the job's mail.from
		// parameter.
		mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
		mailBean.setSubject("Avflytt bekräftelsebrev");
		mailBean.setText("Brev öppnas i medföljande fil.\nDetta är ett bekräftelse brev och ni kan inte svara på detta mejl.");
		mailBean.addAttachment(attachment);

		SendEmailCommand command = (SendEmailCommand) WMSEJBCommandBase.getInstance(SendEmailCommand.class, 3, 3, user);

		command.setEmailMessage(mailBean);
		command.execute();
	}
	

	/**
	 * setPrintedTimestamp - Set printed timestamp for case
	 * @param mc MoveoutCase
	 * @param withoutOperations boolean
	 * @throws ApplicationException
	 * @throws RemoteException
	 * @throws HomeFactoryException
	 * @throws CreateException
	 */
	private void setPrintedTimestamp(MoveoutCase mc, boolean withoutOperations) throws ApplicationException, RemoteException, HomeFactoryException, CreateException {
		// Fetches a new service on each call, independent of the one held in execute.
		CaseHandlingService casehandlingservice = retrieveCaseHandlingService();
		// The latest 487 timestamp on the case is the one that gets marked. Setting it, even as a
		// failure, keeps the case out of the next getMoveOutCases search.
		BaseTimestampData customerLetterTs = (BaseTimestampData) mc.getTimestampList().getLatestTimestampOfType("487");

		customerLetterTs.setTimestampSignature("batchfail");
		customerLetterTs.setComment("batchfail");

		// Every caller in execute passes true, so the operations attached to this timestamp are
		// skipped whenever a case is failed.
		if (withoutOperations) {
			customerLetterTs.setIgnoreOperations(true); // skip any operations when we set the case to fail..
		}

		casehandlingservice.setTimestamp(mc, customerLetterTs);
	}
	
	/** 
	 * Uploads the file to the tmp directory of the FTP server and then moves it
	 * up to the remote directory.
	 * 
	 * @param generatedFile
	 * @param properties
	 * @param fileName
	 */
	private void ftp(File generatedFile, Properties properties, String fileName) throws ConstraintException {
		// Uploads into remotedir/tmp and then renames the file into remotedir, so it shows up
		// under its final name there only after storeFile has finished.
		try {
			// serverport must parse as an int; a NumberFormatException is not an IOException and
			// passes through uncaught.
			ftp.connect(properties.getProperty("servername"),(Integer.parseInt(properties.getProperty("serverport"))));
			ftp.login(properties.getProperty("username"), properties.getProperty("userpwd"));
			ftp.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);		  
			// The reply read here belongs to the last command sent, setFileType, not to connect or
			// login.
			int reply = ftp.getReplyCode();
			if (!FTPReply.isPositiveCompletion(reply)) {				
					ftp.disconnect();				
					throw new ConstraintException("FTP servern nekade åtkomst.\n");
			}
		BaseLogHandler.debug(
			"se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractMoveOutBatchJob",
			true,
			"Directory: " + properties.getProperty("remotedir")+"/tmp");
		
		// A missing tmp directory logs out and fails; it is not created.
		boolean flag = ftp.changeWorkingDirectory(properties.getProperty("remotedir")+"/tmp");
		if (!flag)
		{
		   // problem 	
		   ftp.logout();
		   throw new ConstraintException("Det finns inget tmp-bibliotek.\n");
			}						
		BaseLogHandler.debug(
			"se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractMoveOutBatchJob",
			true,
			"Remote filename is " + fileName);								
			
			// storeFile writes under fileName in the current directory, which is remotedir/tmp at
			// this point.
			flag = ftp.storeFile(fileName, new FileInputStream(generatedFile));
			if (!flag) { 
				ftp.logout();
				throw new ConstraintException("Det gick inte att flytta över filen.\n");
			}							 
			
			//move file from tmp
			BaseLogHandler.debug(
				"se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractMoveOutBatchJob",
				true,
				"Moving file out from directory tmp");
			// Changes to the parent directory so the relative rename from tmp/fileName to fileName
			// moves the file up one level.
			ftp.changeWorkingDirectory(properties.getProperty("remotedir"));	
			flag = ftp.rename("tmp/"+fileName,fileName);
			if (!flag)
			{
			   // problem 	
			   ftp.logout();
			   throw new ConstraintException("Det gick inte att flytta ut filen en nivå ifrån tmp-biblioteket.\n");		
			}
		 
			// Successful uploads log out; the connection itself is closed only on the IOException
			// path below.
			ftp.logout(); 
		} catch(IOException e) {
			// Disconnect errors are ignored so that the ConstraintException below is still the one
			// thrown; the original IOException message is not kept.
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException f) {
					// do nothing
				}
			}
			throw new ConstraintException("Något gick fel vid ftp-överföringen.\n");
		}

	}
	
/**
 * Searches case type 181 in statuses 1, 2 and 3 where the latest timestamp 487 must not be set and
 * its schedule date lies before the current time. Any failure is rethrown as an EJBException that
 * carries only the message.
 */
private Collection getMoveOutCases() throws Exception {
try {
		try {

			CaseHandlingService caseService = retrieveCaseHandlingService();

			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);

			searchData.setStatusId("1,2,3");
			searchData.setCaseTypeId(Integer.toString(181));

			TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);

			// This condition is what makes processed cases drop out: once 487 is set, whether
			// normally or as batchfail, the case no longer matches.
			timestampSearchData.setLatestTimestampMustNotBeSet(true);
			timestampSearchData.setTimestampId("487");
			timestampSearchData.setScheduleDateBefore(new Date(), true);
			searchData.addTimestampSearchData(timestampSearchData);

			Collection caseCollection = caseService.searchCase(searchData);

			return caseCollection;
		} catch (Exception ce) {
throw new EJBException(ce.getMessage());
		}
	} finally {

	}
}

	/**
	 * logPrintContractDocuments - Log a move out document made for case
	 * @param pcdvo PrintContractDocumentVO
	 * @param nextFileNumber
	 * @param i
	 * @throws Exception
	 */
	private void logPrintContractDocuments(PrintContractDocumentVO pcdvo, String nextFileNumber, int i) throws Exception {
		// Pads "anl.id=" plus the installation id with twenty spaces and cuts it to twenty
		// characters, giving a fixed-width column. For example, "anl.id=12345" (12 characters)
		// becomes that text followed by 8 spaces; longer ids are truncated.
		logMessage(nextFileNumber,
			 String.valueOf(i),
			 BatchLogVO.LOG_OK,
			 (("anl.id=" + pcdvo.getiInstallationId() + "                    ").substring(0, 20)),
			 ("flyttdatum=" + pcdvo.getAvCaseDate()),
			 "---");
	}

	private CaseHandlingService retrieveCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException {
		EJBHomeFactory.getFactory();

		// Looks up the remote home by JNDI name and creates a new service instance on each call.
		CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");

		CaseHandlingService casehandlingservice = home.create();

		return casehandlingservice;
	}

	private static CustomerService retrieveCustomerSrvices() throws HomeFactoryException, CreateException, RemoteException {
		CustomerServiceHome home = (CustomerServiceHome) EJBHomeFactory.getFactory().lookUpHome(CustomerServiceHome.class, "ejb/service/customer/CustomerService");
		CustomerService service = home.create();

		return service;
	}

	private static SendMailServices retrieveMailService() throws HomeFactoryException, CreateException, RemoteException {
		SendMailServicesHome home = (SendMailServicesHome) EJBHomeFactory.getFactory().lookUpHome(SendMailServicesHome.class, "ejb/service/sendmail/SendMailServices");
		SendMailServices service = home.create();

		return service;
	}

	private String generateXML(Object composite) throws org.xml.sax.SAXException {
		DefaultXMLPoducer p = new DefaultXMLPoducer();
		// Uses the static xmlMapping for element names; the producer collects the output, and its
		// string form is the result.
		ExportXMLGenerator u = new ExportXMLGenerator(p, "", xmlMapping);

		u.generate(composite);
		return p.toString();
	}

	private void log(String msg, String nextFileNumber, int j) throws Exception {
		// Prefixes the message with the current date and time, sends it to the debug log, then
		// stores it as an OK batch log row under the given transaction id and row number.
		msg = KSSUtil.getDateTimeAsString() + " " + msg;

		se.melritix.kss.logging.BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
		logMessage(nextFileNumber, String.valueOf(j), BatchLogVO.LOG_OK, null, null, msg);
	}

	private void logFail(String msg, String nextFileNumber, int j) throws Exception {

		msg = KSSUtil.getDateTimeAsString() + " " + msg;
		se.melritix.kss.logging.BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
		// Same as log, but the stored row is marked LOG_ERR so failures can be told apart in the
		// batch log.
		logMessage(nextFileNumber, String.valueOf(j), BatchLogVO.LOG_ERR, null, null, msg);
	}
}

/*
 * Finds move-out and reconnection cases that have a scheduled customer-letter timestamp and builds
 * a directive letter for the incoming customer on each one. Depending on that customer's contact
 * settings, the letter is stopped, sent by email, or added to a print order. execute walks the
 * case list and fills one PrintContractVO with a document per regular-mail letter. It then sorts
 * the documents, turns them into XML and delivers that file either by FTP or to a directory.
 * Failed cases are logged, collected into a tab-separated error file and optionally emailed. All
 * logging shares one transaction id and a rising row number.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.norlelor.wms.ext.utils.CaseUtils;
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
import com.lannezo.wms.casehandling.data.cases.ActivationCase;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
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
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.xml.sax.SAXException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressPK;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.itf.TemporaryCustomerAddressLocal;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.itf.TemporaryCustomerAddressLocalHome;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHome;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.ejb.service.product.itf.ProductService;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHome;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServices;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

public class PrintDirectiveLetterBatchJob extends BatchJob {
	
	
	/**
	 * Element-name mapping passed to ExportXMLGenerator in generateXML. The root becomes
	 * "printcontract". Both the property name and the fully qualified class of
	 * PrintContractDocumentVO map to the same element name, and the "class" key carries the marker
	 * DO_NOT_INCLUDE.
	 */
	private static Hashtable xmlMapping = new Hashtable();
	/**
	 * Instance-wide FTP client, used only inside ftp(). It is connected there and logged out or
	 * disconnected before ftp() returns or throws.
	 */
	private FTPClient ftp = new FTPClient();
	/**
	 * Signature used by getDocFromXPMandSendItbyEmail when it creates commands; execute declares
	 * its own local with the same value.
	 */
	private static String user = "batch";
	
	static {
		xmlMapping.put("root", "printcontract");
		xmlMapping.put("printcontractdocument","printorder");
		xmlMapping.put("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO", "printorder");
		xmlMapping.put("class", "DO_NOT_INCLUDE");
	}
	
	/**
	 * Runs the whole batch and returns the same composite, filled with the result row and the
	 * generated files. Exceptions from the case search, the XML step, file writing or FTP
	 * propagate; per-case failures are caught and recorded instead.
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {
		
		// Every log row uses this transaction id, and logRowNo is post-incremented on each call so
		// rows stay in order within the transaction.
		String txId = getNextTransactionId();
		int logRowNo = 1;
		String msg = "Batchen f\u00f6r utskrift av Anvisningsbrev startar.";
		log(msg, txId, logRowNo++);
		
		CaseHandlingService casehandlingservice = null;
		CustomerService customerService = null;
		BatchResultFile file = null;
		PrintContractVO printContractVO = null;
		PrintContractDocumentVO printContractDocumentVO = null;
		String xmlStr = "";
		
		EJBHomeFactory hFact = null;
		TemporaryCustomerAddressLocalHome tmpCustAddrHome = null;
		TemporaryCustomerAddressLocal tmpCustAddrBean = null;
		TemporaryCustomerAddressBeanData tmpCustAddrBeanData = null;
		String ftpFilename = "";
		printContractVO = new PrintContractVO();
		// Starts with an empty Vector; documents are added only in the regular-mail branch, so
		// this is exactly the content of the print XML.
		printContractVO.setPrintContractDocument(new Vector());
		
		// Shadows the static field with the same value; the timestamp signatures below use this
		// local.
		String user = "batch";
		
		// Collects one line per failed case as case id, installation id and message, separated by
		// tabs. It later becomes the error file and the mail body.
		StringBuffer errorBuf = new StringBuffer();
		casehandlingservice = retrieveCaseHandlingService();
		customerService = retrieveCustomerSrvices();
		hFact = EJBHomeFactory.getFactory();
		// Looked up once and reused for every case to fetch an optional temporary address for the
		// incoming customer.
		tmpCustAddrHome = (TemporaryCustomerAddressLocalHome) hFact.lookUpLocalHome(
				TemporaryCustomerAddressLocalHome.class, "java:comp/env/ejb/TemporaryCustomerAddressBeanLocal"
		);
		ArrayList resultFiles = new ArrayList(1);
		msg = "L\u00e4ser in batchens parametrar.";
		log(msg, txId, logRowNo++);
		// Keys read later are mail.to, mail.from, filename.format, servername, serverport,
		// username, userpwd and remotedir.
		Properties properties = getParametersAsProperties();
		msg = "S\u00f6ker ut alla \u00e4renden som anvisningsbrev skall skrivas ut f\u00f6r...";
		log(msg, txId, logRowNo++);
		StopWatch sw = new StopWatch();
		sw.start();
		List<BaseSearchCaseData> caseList = getCases();
		sw.mark();
		msg = "Uts\u00f6kning klar. Tid f\u00f6r uts\u00f6kning: " + sw.getDurationInMinutes() + " minuter.";
		log(msg, txId, logRowNo++);
		// With no cases, no XML file is produced and the else branch only fills a zero-result row.
		if (caseList.size() != 0) {
			msg = caseList.size() + " \u00e4renden att behandla.";
			log(msg, txId, logRowNo++);
			// Every failure path removes the case and decrements i, so the case shifted into index
			// i is not skipped. For example, removing index 2 of 5 leaves 4 cases, i drops to 1,
			// and the loop increment brings it back to 2.
			for (int i = 0; i < caseList.size(); i++) {
				MoveoutCase mc = null;
				BaseSearchCaseData cb = caseList.get(i);
				CustomerContactData moveOutLetterData = null;
				printContractDocumentVO = new PrintContractDocumentVO();
				printContractDocumentVO.setLetterType("Anvisnings Brev Marknad");
				msg = "Behandlar anl\u00e4ggning: " + cb.getInstallationId() + " (" + (i + 1) + "/" + caseList.size() + ")";
				log(msg, txId, logRowNo++);
				try {
					// The full case must be a MoveoutCase; a ClassCastException or any other
					// failure lands in the generic catch below.
					mc = (MoveoutCase) casehandlingservice.getCaseDataAll(cb.getCaseId());
				} catch (LogicException le) {
					msg = "\u00c4rende: " + cb.getCaseId() + " ( InstallationId: " + cb.getInstallationId() + " )";
					logFail(msg, txId, logRowNo++);
					msg = "Fel uppstod: " + le.getMessage();
					logFail(msg, txId, logRowNo++);
					
					errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t"+ msg+"\n");
					caseList.remove(i);
					i--;
					continue;
				} catch (Exception e) {
					//This just means something was wrong with the current case, just log a fail message, remove the current case from the list and continue with the others.
					msg = "Fel uppstod n\u00e4r flytt skulle laddas (\u00e4rende " + cb.getCaseId() + "): " + e.getMessage();
					logFail(msg, txId, logRowNo++);
					
					errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t"+ msg+"\n");
					caseList.remove(i);
					i--;
					continue;
				}
				// Reconnection case (187): build a move-in case (182) from the new customer, the old customer moves out
				if (mc.getCaseTypeId().equals(String.valueOf(187))) {
					// The same object is also treated as an ActivationCase. A new move-in case
					// holds the reconnecting customer and address, and mc's own customer is
					// replaced by the old one, so the avc fields below describe the customer
					// leaving.
					ActivationCase reconnection = (ActivationCase) mc;
					ContractCase moveIn = (ContractCase)CaseDataFactory.getInstance().getCaseData(182);
					moveIn.setCustomerInfo(reconnection.getCustomerInfo());
					moveIn.setCustomerAddressInfo(reconnection.getCustomerAddressInfo());
					mc.setMoveinCase(moveIn);
					mc.setCustomerInfo(reconnection.getOldCustomer());
					mc.setCustomerAddressInfo(reconnection.getOldCustomerAddress());
				}
				if (mc.getMoveinCase() == null) {
					//No move-in case means nothing can be done about it
					msg = "\u00c4rende: " + cb.getCaseId() + " ( InstallationId: " + cb.getInstallationId() + " )";
					logFail(msg, txId, logRowNo++);
					msg = "Inflyttande kunden saknar \u00e4rendeuppgifter f\u00f6r inflytt";
					logFail(msg, txId, logRowNo++);
					
					
					errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t"+ msg+"\n");
					
					msg = "S\u00e4tter tidsl\u00e4get f\u00f6r utskriven \u00e4nd\u00e5 och markerar med kommentar att fel uppstod. \u00c4rendet skrivs inte ut.";
					logFail(msg, txId, logRowNo++);
					// Even unprintable cases get their customer-letter timestamp set, signed
					// "batchfail", before being dropped from the list.
					setPrintedTimestamp(mc);
					caseList.remove(i);
					i--;
				} else if (mc.getMoveinCase().getCustomerInfo()!=null && !mc.getMoveinCase().getCustomerInfo().getCLastName().equals("")) {
					//Get the move related contact information of the move-in customer
					try{
						// The returned contact record decides the route below: its active flag can
						// stop the letter, and its communication type chooses email or print.
						moveOutLetterData = customerService.getCustomerContactInformation(mc.getMoveinCase().getCustomerInfo().getCCustomerId(),
																						"3");
					}catch (Exception e){
						msg = "Fel uppstod n\u00e4r flytt skulle laddas (kund "+(mc.getCustomerInfo() != null ? mc.getCustomerInfo().getCCustomerId() : "") + "): " + e.getMessage();
						logFail(msg, txId, logRowNo++);
						errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t"+ msg+"\n");
						caseList.remove(i);
						i--;
						continue;
					}

					// A stopped letter clears the schedule date through updateTimestamp instead of
					// setting the timestamp. The case stays in caseList and is counted as handled,
					// but no document is produced.
					if("N".equals(moveOutLetterData.getInformationTypeActive()))
					{
						msg = "Kundbrev stoppat f\u00f6r utskick p\u00e5 kund "+(mc.getCustomerInfo() != null ? mc.getCustomerInfo().getCCustomerId() : "");
						log(msg, txId, logRowNo++);
						msg = "Uppdatera tidsl\u00e4gen p\u00e5 \u00e4rende " + mc.getCaseId();
						log(msg, txId, logRowNo++);
						try {
							// Takes the latest customer-letter timestamp; if it is missing or the
							// update fails, the catch removes the case.
							BaseTimestampData customerLetterTs = (BaseTimestampData) mc.getTimestampList().getLatestTimestampOfType("241");
							customerLetterTs.setScheduleDate(null);
							customerLetterTs.setComment("Dispatch of customer letter stopped, no letter is sent.");
							casehandlingservice.updateTimestamp(mc, customerLetterTs);
						} catch (Exception e) {
							//This just means something was wrong with the current case, just log a fail message, remove the current case from the list and continue with the others.
							msg = "Fel uppstod n\u00e4r tidsl\u00e4ge skulle uppdatera p\u00e5 \u00e4rend (\u00e4rende " + cb.getCaseId() + "): " + e.getMessage();
							logFail(msg, txId, logRowNo++);
							errorBuf.append(cb.getCaseId() + "\t" + mc.getInstallationId() + "\t"+ msg+"\n");
							caseList.remove(i);
							i--;
							continue;
						}
					}
					else{
					
						msg = "Kundbrev skickat som post p\u00e5 kund "+(mc.getCustomerInfo() != null ? mc.getCustomerInfo().getCCustomerId() : "");
						log(msg, txId, logRowNo++);
						// A missing customer type or postcode ends in the failure branches further
						// down, which also set the timestamp via setPrintedTimestamp.
						if (mc.getMoveinCase().getCustomerInfo().getCCustomerType() != null && !mc.getMoveinCase().getCustomerInfo().getCCustomerType().equals("")) {
							// The postcode is checked on the case's own address, before any
							// temporary address below replaces it.
							if (mc.getMoveinCase().getCustomerAddressInfo() != null && !mc.getMoveinCase().getCustomerAddressInfo().getAPostCode().equals("")) {
								// The outgoing customer fields are filled only when mc has
								// customer info; otherwise they keep the VO's defaults.
								if (mc.getCustomerInfo() != null) {
									printContractDocumentVO.setAvcCustomerId(mc.getCustomerInfo().getCCustomerId());
									printContractDocumentVO.setAvcFirstName(mc.getCustomerInfo().getCFirstName());
									printContractDocumentVO.setAvcLastName(mc.getCustomerInfo().getCLastName());
								}
								printContractDocumentVO.setIncCustomerId(mc.getMoveinCase().getCustomerInfo().getCCustomerId());
								printContractDocumentVO.setIncFirstName(mc.getMoveinCase().getCustomerInfo().getCFirstName());
								printContractDocumentVO.setIncLastName(mc.getMoveinCase().getCustomerInfo().getCLastName());
								printContractDocumentVO.setIncOrgNo(mc.getMoveinCase().getCustomerInfo().getCOrgNo());
								printContractDocumentVO.setIncCustomerType(mc.getMoveinCase().getCustomerInfo().getCCustomerType());
								// A temporary address keyed by case id and incoming customer id
								// overwrites C/O, street, postcode and post address on the
								// in-memory move-in address. The street number and country stay
								// from the case.
								try {// to tempo address
									tmpCustAddrBean = tmpCustAddrHome
											.findByPrimaryKey(new TemporaryCustomerAddressPK(mc.getCaseId(), mc
													.getMoveinCase().getCustomerInfo().getCCustomerId()));
									tmpCustAddrBeanData = tmpCustAddrBean.getData();
									mc.getMoveinCase().getCustomerAddressInfo().setACo(tmpCustAddrBeanData.getACo());
									mc.getMoveinCase().getCustomerAddressInfo().setAStreet(
											tmpCustAddrBeanData.getAStreet());
									mc.getMoveinCase().getCustomerAddressInfo().setAPostCode(
											tmpCustAddrBeanData.getAPostCode());
									mc.getMoveinCase().getCustomerAddressInfo().setAPostAddress(
											tmpCustAddrBeanData.getAPostAddress());
								} catch (ObjectNotFoundException ce) {
									//There was no tempoaddress, don't use any
								}
								printContractDocumentVO.setInaPostCode(mc.getMoveinCase().getCustomerAddressInfo().getAPostCode());
								// Street name and number are joined with a single space.
								printContractDocumentVO.setInaStreet(mc.getMoveinCase().getCustomerAddressInfo().getAStreet() + " " + mc.getMoveinCase().getCustomerAddressInfo().getAStreetNo());
								printContractDocumentVO.setInaPostAddress(mc.getMoveinCase().getCustomerAddressInfo().getAPostAddress());
								printContractDocumentVO.setInaCo(mc.getMoveinCase().getCustomerAddressInfo().getACo());
								printContractDocumentVO.setInCaseDate(mc.getMoveinCase().getCaseDate());
								printContractDocumentVO.setInaCountryCode(mc.getMoveinCase().getCustomerAddressInfo().getACountry());
								printContractDocumentVO.setInaCountryName(mc.getMoveinCase().getCustomerAddressInfo().getACountryName());
								printContractDocumentVO.setiInstallationId(mc.getInstallationId());
								printContractDocumentVO.setiInstallationIdOld(mc.getInstallationInfo().getIInstallationIdOld());
								printContractDocumentVO.setiNetwork(mc.getNetwork());
								// Builds street, number, letter and optional stairs. For example,
								// street S, number 12, letter B and stairs 3 give "S 12B 3tr";
								// empty stairs leave off the " 3tr" part.
								printContractDocumentVO.setiStreet(mc.getInstallationInfo().getIStreet() + " "
										+ mc.getInstallationInfo().getIStreetNo() + mc.getInstallationInfo().getILetter()
										+ (mc.getInstallationInfo().getIStairs().equals("") ? "" : " " + mc.getInstallationInfo().getIStairs() + "tr"));
								printContractDocumentVO.setiPostcode(mc.getInstallationInfo().getIPostCode());
								printContractDocumentVO.setiPostAddress(mc.getInstallationInfo().getIPostAddress());
								printContractDocumentVO.setiFuse(mc.getInstallationInfo().getIFuse());
								// Both services are looked up again for every case that reaches
								// this point.
								InstallationService instService = getInstallationService();
								ProductService productService = getProductService();
								
								InstTariffBeanData instTariffData = null;
								ProductBeanData productData = null;
								instTariffData = new InstTariffBeanData();
								// The tariff is found from installation id and network, and its
								// tariff id then yields the product code printed on the letter.
								instTariffData.setItInstallationId(mc.getInstallationInfo().getIInstallationId());
								instTariffData.setItNetwork(mc.getInstallationInfo().getINetwork());
								instTariffData = instService.getInstTariff(instTariffData);
								productData = productService.getProduct(instTariffData.getItTariffId());
								printContractDocumentVO.setiTariff(productData.getPrProductCode());
								// Meter data is optional; without a latest reading, those document
								// fields stay unset.
								if (mc.getLatestMeterReading() != null) {
									printContractDocumentVO.setMeterNo(mc.getLatestMeterReading().getMeterNo());
									printContractDocumentVO.setMeterReading(mc.getLatestMeterReading().getMeterReading());
									printContractDocumentVO.setMeterReadingLL(mc.getLatestMeterReading()
											.getMeterReadingLL());
									printContractDocumentVO.setReadDt(mc.getLatestMeterReading().getReadDt());
								}
								PrintContractBatchJobUtil pcbju = new PrintContractBatchJobUtil();
								boolean treatedAsCustomer = pcbju.treatedAsCustomer(printContractDocumentVO
										.getIncCustomerId(), printContractDocumentVO.getiInstallationId(),
										12, 14900);
								// True yields contract category "DIST", false yields "NEW_DIST".
								printContractDocumentVO.setcContractCategory(treatedAsCustomer ? "DIST" : "NEW_DIST");
								
								// Email letters are fetched as a document and mailed at once, and
								// are never added to the print order.
								if ("E-POST".equals(moveOutLetterData.getCommunicationType()))
								{
									try {
										msg = "Kundbrev skickat som email p\u00e5 kund "+(mc.getCustomerInfo() != null ? mc.getCustomerInfo().getCCustomerId() : "");
										log(msg, txId, logRowNo++);
										// Throws ParameterException when the contact has no email
										// address; the catch then logs the case and removes it.
										getDocFromXPMandSendItbyEmail(printContractDocumentVO, moveOutLetterData);
										msg = "S\u00e4tter tidsl\u00e4gen p\u00e5 \u00e4rende " + mc.getCaseId();
										log(msg, txId, logRowNo++);
										BaseTimestampData customerLetterTs = (BaseTimestampData) mc.getTimestampList().getLatestTimestampOfType("241");
										customerLetterTs.setComment("Customer letter sent by email.");
										// Signs with the local user "batch", and the comment
										// records that the letter went by email.
										customerLetterTs.setTimestampSignature(user);
										casehandlingservice.setTimestamp(mc, customerLetterTs);
									} catch (Exception e) {
										msg = "Fel uppstod n\u00e4r tidsl\u00e4ge skulle s\u00e4ttas p\u00e5 \u00e4rend (\u00e4rende " + cb.getCaseId() + "): " + e.getMessage();
										logFail(msg, txId, logRowNo++);
										errorBuf.append(cb.getCaseId() + "\t" + mc.getInstallationId() + "\t"+ msg+"\n");
										caseList.remove(i);
										i--;
										continue;
									}
								}else{
									try {
										msg = "S\u00e4tter tidsl\u00e4gen p\u00e5 \u00e4rende " + mc.getCaseId();
										log(msg, txId, logRowNo++);
										BaseTimestampData customerLetterTs = (BaseTimestampData) mc.getTimestampList().getLatestTimestampOfType("241");
										customerLetterTs.setTimestampSignature(user);
										customerLetterTs.setComment("Customer letter sent by regular mail.");
										casehandlingservice.setTimestamp(mc, customerLetterTs);
									} catch (Exception e) {
										//This just means something was wrong with the current case, just log a fail message, remove the current case from the list and continue with the others.
										msg = "Fel uppstod n\u00e4r tidsl\u00e4ge skulle s\u00e4ttas p\u00e5 \u00e4rend (\u00e4rende " + cb.getCaseId() + "): " + e.getMessage();
										logFail(msg, txId, logRowNo++);
										errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t"+ msg+"\n");
										caseList.remove(i);
										i--;
										continue;
									}
									// Added only after the timestamp was set successfully, so a
									// case whose timestamp update failed never reaches the print
									// file.
									printContractVO.getPrintContractDocument().addElement(printContractDocumentVO);
									
								}
							} else {// Customer address missing
								msg = "\u00c4rende: " + cb.getCaseId() + " ( InstallationId: " + cb.getInstallationId()
										+ " )";
								logFail(msg, txId, logRowNo++);
								msg = "Inflyttande kunden saknar kompletta adressuppgifter f\u00f6r utskicket, postnummer saknas";
								logFail(msg, txId, logRowNo++);
								errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t"+ msg+"\n");
								msg = "S\u00e4tter tidsl\u00e4get f\u00f6r utskriven \u00e4nd\u00e5 och markerar med kommentar att fel uppstod. \u00c4rendet skrivs inte ut.";
								logFail(msg, txId, logRowNo++);
								setPrintedTimestamp(mc);
								caseList.remove(i);
								i--;
							}
						} else { //No customer type
							msg = "\u00c4rende: " + cb.getCaseId() + " ( InstallationId: " + cb.getInstallationId() + " )";
							logFail(msg, txId, logRowNo++);
							msg = "Kunden saknar kundtyp.";
							logFail(msg, txId, logRowNo++);
							
							errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t"+ msg+"\n");
							
							msg = "S\u00e4tter tidsl\u00e4get f\u00f6r utskriven \u00e4nd\u00e5 och markerar med kommentar att fel uppstod. \u00c4rendet skrivs inte ut.";
							logFail(msg, txId, logRowNo++);
							setPrintedTimestamp(mc);
							caseList.remove(i);
							i--;
						}
					}
				} else { //Move-in customer info or last name missing
					msg = "\u00c4rende: " + cb.getCaseId() + " ( InstallationId: " + cb.getInstallationId() + " )";
					logFail(msg, txId, logRowNo++);
					msg = "Inflyttande kunden saknar kompletta kunduppgifter f\u00f6r utskicket, efternamn/orgnamn saknas";
					logFail(msg, txId, logRowNo++);
					
					errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t"+ msg+"\n");
					
					msg = "S\u00e4tter tidsl\u00e4get f\u00f6r utskriven \u00e4nd\u00e5 och markerar med kommentar att fel uppstod. \u00c4rendet skrivs inte ut.";
					logFail(msg, txId, logRowNo++);
					setPrintedTimestamp(mc);
					caseList.remove(i);
					i--;
	
				}
			}
			
			//Sorter efter street & postcode
			msg = "Sorterar resultaten p\u00e5 postort och gatuaddress.";
			log(msg, txId, logRowNo++);
			// Orders documents with the comparator from PrintContractVO by the incoming address's
			// postcode and street, ahead of logging and XML generation.
			Collections.sort(printContractVO.getPrintContractDocument(), PrintContractVO
					.getInaPostCodeStreetSorter());
			msg = "Loggar summering \u00f6ver anl\u00e4ggningar som tagits ut:";
			log(msg, txId, logRowNo++);
			for (int i = 0; i < printContractVO.getPrintContractDocument().size(); i++) {
				printContractDocumentVO = (PrintContractDocumentVO) printContractVO.getPrintContractDocument().elementAt(
						i);
				// Each document gets its own OK log row with installation id and move date.
				logPrintContractDocuments(printContractDocumentVO, txId, logRowNo++);
			}
			msg = "Genererar XML-fil.";
			log(msg, txId, logRowNo++);
			xmlStr = generateXML(printContractVO);
			file = new BatchResultFile();
			// The XML is encoded as ISO-8859-1, while the error file below uses the platform
			// default charset.
			file.setFile(xmlStr.getBytes("ISO-8859-1"));
			file.setBrTransactionId(txId);
			resultFiles.add(file);
			
			
			// The error file and mail are produced only when at least one case failed.
			if(errorBuf.length()>0){
				String errorBufHeader = "\u00c4rende\tAnl\u00e4ggning\tMeddelande\n";
				
				BatchResultFile errorFile = new BatchResultFile();
				// The name carries the current date as yyMMdd and an .xls suffix, but the content
				// is tab-separated text with a header row.
				errorFile.setBrFileName("move_in_batch_errors_"+KSSUtil.getCurrentDateAsPattern("yyMMdd")+".xls");
				errorFile.setBrFileMime("application/excel");
				errorFile.setBrFileType("BATCH_RESULT_FILE");
				errorFile.setFile((errorBufHeader+errorBuf.toString()).getBytes());
				resultFiles.add(errorFile);
				log("Skriver felande \u00e4renden till fil.", txId, logRowNo++);

				String toMailAdresses = properties.getProperty("mail.to");
				String fromMailAdresses = properties.getProperty("mail.from");

				SendMailServices mailService = retrieveMailService();
				// Both addresses must be longer than five characters, or no mail is sent; the
				// error file is still attached to the result either way.
				if(toMailAdresses!=null && toMailAdresses.length()>5 && fromMailAdresses!=null && fromMailAdresses.length()>5)
				{
					log("Skickar felande \u00e4renden med e-post till: "+toMailAdresses, txId, logRowNo++);
					SendMailBean mail = new SendMailBean();
					mail.setFromAddress(fromMailAdresses);
					mail.setToAddress(toMailAdresses);
					mail.setText(errorBuf.toString());
					mail.setSubject("Meddelande fr\u00e5n batchen f\u00f6r utskrift av anvisningsbrev");
					mailService.send(mail);
				}
			}
			
			
			// The result row and file list are filled before delivery, so they are already set on
			// the composite if FTP then throws.
			BatchResultBeanData resultData = resultComposite.getBatchResult();
			resultData.setBrTransactionId(txId);
			resultData.setBrDatabase("ARENDEDB");
			resultComposite.setBatchFiles(resultFiles);
			//Send the file by FTP, otherwise write it to the remote directory
			
			//Creating the filename
			String docTimestamp = KSSUtil.getCurrentDateAsPattern("yyyyMMdd HHmmss");
			// The timestamp pattern has a space at index 8. substring(2, 8) gives yyMMdd and
			// substring(9) gives HHmmss, so the name becomes format_yyMMdd_HHmmss.
			String fileName = properties.getProperty("filename.format") + "_"+docTimestamp.substring(2, 8)+"_"+docTimestamp.substring(9);
			ftpFilename = fileName + ".xml";
			//This is the filename we use to actually write the file locally
			fileName = fileName + "_";
			File xmlFile = new File(fileName);
			// The relative path places this copy in the process's working directory.
			Writer output = new BufferedWriter( new FileWriter(xmlFile) );
		    output.write(xmlStr);
		    output.close();
		    // A missing servername, or the literal "NULL", selects the directory write instead of
		    // FTP.
		    if (properties.getProperty("servername") != null && !properties.getProperty("servername").equals("NULL")) {//Here is the FTP option handled
		    	msg = "Skickar filen via FTP till Capella, filnamn: " + xmlFile.getName() + " (" + ftpFilename+ ") ";
		    	log(msg, txId, logRowNo++);
		    	try {
		    		//new filename is saven after the ftp transfer
		    		ftpFilename = ftp(xmlFile, properties, ftpFilename);
		    	} catch (ConstraintException e) {
		    		msg = "Ett fel uppstod vid FTP-\u00f6verf\u00f6ringen: " + e.getMessage();
		    		logFail(msg, txId, logRowNo++);
		    		// After logging, the ConstraintException is rethrown and the batch ends
		    		// without the final log rows.
		    		throw e;
		    	}
		    	msg = "FTP-\u00f6verf\u00f6ring till Capella klar.";
		    	log(msg, txId, logRowNo++);
		    } else {//Here is where we write the file to the remote directory handled
			    try {
			    	// remotedir is concatenated directly with the file name, so it must end with a
			    	// path separator for the file to land inside it.
			    	xmlFile = new File(properties.getProperty("remotedir") + ftpFilename);
						output = new BufferedWriter( new FileWriter(xmlFile) );
						output.write(xmlStr);
					  output.close();
				  } catch (Exception fx) {
			    	// Any write failure is replaced by a ConstraintException that names only the
			    	// directory.
			    	throw new ConstraintException("Nagot gick fel vid sparande av fil pa : " +
			    			properties.getProperty("remotedir") + "\n");
			    }
		    }
		    // In the FTP branch, xmlFile is the local underscore file; in the directory branch, it
		    // is the remote file.
		    msg = "File transfered is called " + ftpFilename + " (Original filename is " + xmlFile.getName() + ")";
			// The count is the list size after removals, so it includes stopped and emailed
			// letters but not failed cases.
			resultData.setBrResult(caseList.size() + " \u00e4renden behandlade");
			resultData.setBrComment(msg);
		} else {//caselist was 0
			// The result row gets an empty transaction id here, although the log rows still use
			// txId.
			BatchResultBeanData resultData = resultComposite.getBatchResult();
			resultData.setBrTransactionId("");
			resultData.setBrResult("0 \u00e4renden behandlade");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrComment("Nothing to process");
			msg = "Inga \u00e4renden att behandla. Batchen klar.";
			log(msg, txId, logRowNo++);
		}
		msg = "Batchen klar.";
		log(msg, txId, logRowNo++);
		return resultComposite;
	}
	
	/**
	 * Uploads into remotedir/tmp first and then renames the file one level up, so it appears in
	 * remotedir only when fully stored. Returns fileName on success; every failure becomes a
	 * ConstraintException.
	 */
	private String ftp(File generatedFile, Properties properties, String fileName) throws ConstraintException {
		try {
			// serverport must be numeric; a NumberFormatException is not caught here and leaves
			// ftp() unwrapped.
			ftp.connect(properties.getProperty("servername"), 
								Integer.parseInt(properties.getProperty("serverport")));
			ftp.login(properties.getProperty("username"), properties.getProperty("userpwd"));
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			// The reply code checked is the one from the last command sent, setFileType.
			int reply = ftp.getReplyCode();
			if (!FTPReply.isPositiveCompletion(reply)) {
				ftp.disconnect();
				throw new ConstraintException("FTP servern nekade \u00e5tkomst.\n");
			}
			boolean flag = false;
			
			//First we have to move to a tmp folder on destination
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintDirectiveLetterBatchJob", true, "Directory: "+
					properties.getProperty("remotedir")+"/tmp");
			flag = ftp.changeWorkingDirectory(properties.getProperty("remotedir")+"/tmp");
			// The tmp subdirectory must already exist on the server; it is never created.
			if(!flag){
				ftp.logout();
				throw new ConstraintException("Det finns inget tmp-bibliotek.\n");
			}
			
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintDirectiveLetterBatchJob", true, "Remote filename is "+fileName);
			
			flag = ftp.storeFile(fileName, new FileInputStream(generatedFile));
			if (!flag) {
				ftp.logout();
				throw new ConstraintException("Det gick inte att flytta \u00f6ver filen.\n");
			}
			//and now we move the file out of the tmp folder one level up
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintDirectiveLetterBatchJob", true, "Moving file out from directory tmp");
			// The result of this directory change is not checked; the rename below uses a path
			// relative to it.
			ftp.changeWorkingDirectory(properties.getProperty("remotedir"));
			flag = ftp.rename("tmp/"+fileName, fileName);
			if (!flag) {
				ftp.logout();
				throw new ConstraintException("Det gick inte att flytta ut filen en niv\u00e5 ifr\u00e5n tmp-biblioteket.\n");
			}
			
			ftp.logout();
			return fileName;
		} catch (IOException e) {
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException f) {}
			}
				throw new ConstraintException("N\u00e5got gick fel vid ftp-\u00f6verf\u00f6ringen.\n");
		}
	}

	/**
	 * Asks the document command for a rendering of this letter and mails it as an attachment to
	 * the contact's communication value, which here holds the email address.
	 */
	private void getDocFromXPMandSendItbyEmail(PrintContractDocumentVO printContract, CustomerContactData contactData) throws ApplicationException
	{
		if (StringUtil.isBlank(contactData.getCommunication()))
			throw new ParameterException("No valid email address found for contact id:"+contactData.getCustomerContactId());
		
		ImportDocumentFromXPMCommand xpmCommand = (ImportDocumentFromXPMCommand) WMSEJBCommandBase.getInstance(ImportDocumentFromXPMCommand.class, 3, 3, user);
		xpmCommand.setPrintContract(printContract);
		// execute returns the command instance that carries the fetched attachment.
		xpmCommand = (ImportDocumentFromXPMCommand) xpmCommand.execute();
		AttachmentBean attachment = xpmCommand.getAttachment();
		SendMailBean mailBean = new SendMailBean();
		mailBean.setToAddress(contactData.getCommunication());
		// The sender comes from the mail configuration, not from the batch's mail.from parameter.
		mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
		mailBean.setSubject("Anvisning bekr\u00e4ftelsebrev");
		mailBean.setText("Brev \u00f6ppnas i medf\u00f6ljande fil.\nDetta \u00e4r ett bekr\u00e4ftelse brev och ni kan inte svara p\u00e5 detta mejl.");
		mailBean.addAttachment(attachment);
		SendEmailCommand command = (SendEmailCommand) WMSEJBCommandBase.getInstance(SendEmailCommand.class, 3, 3, user);
		command.setEmailMessage(mailBean);
		command.execute();
	}
	
	
	/**
	 * Joins two searches, move-outs first and then reconnections. The order does not matter
	 * because the print documents are sorted later, and any failure is wrapped in an EJBException.
	 */
	private List<BaseSearchCaseData> getCases() throws Exception {
		List<BaseSearchCaseData> result;
		try {
			// Move-out cases (181) and reconnection cases (187) with a scheduled customer letter timestamp (241)
			result = CaseUtils.findCasesWithScheduledTimestamp(Integer.toString(181),
					"241");
			result.addAll(CaseUtils.findCasesWithScheduledTimestamp(Integer.toString(187),
					"241"));
			return result;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	
	/**
	 * Pads "anl.id=" plus the id with 14 spaces and cuts the result to 20 characters, which gives
	 * a fixed-width column. Because the prefix is 7 characters, the padded string is always at
	 * least 21 long, so substring never fails.
	 */
	private void logPrintContractDocuments(PrintContractDocumentVO contractList, String nextFileNumber, int i) throws Exception {
		logMessage(nextFileNumber, String.valueOf(i), BatchLogVO.LOG_OK, ("anl.id=" + contractList.getiInstallationId() + "              ").substring(0, 20),
							 	 ("flyttdatum=" + contractList.getInCaseDate()), "---");
	}
	
	/**
	 * We need to locate the customerservice if we want to find the correct contact information
	 */
	private static CustomerService retrieveCustomerSrvices() throws HomeFactoryException, CreateException, RemoteException{
		// Creates a new session bean on every call; execute calls it once per run.
		CustomerServiceHome home = (CustomerServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				CustomerServiceHome.class,
				"ejb/service/customer/CustomerService");

		CustomerService service = home.create();
		return service;

	}
	private CaseHandlingService retrieveCaseHandlingService() throws HomeFactoryException, CreateException,
			RemoteException {
		EJBHomeFactory.getFactory();
		// A fresh bean is created per call, and setPrintedTimestamp calls this again for every
		// failed case.
		CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
		CaseHandlingService casehandlingservice = home.create();
		return casehandlingservice;
	}
	
	private static SendMailServices retrieveMailService() throws HomeFactoryException, CreateException, RemoteException {
		// Looked up only when there are errors to report.
		SendMailServicesHome home = (SendMailServicesHome) EJBHomeFactory.getFactory().lookUpHome(
				SendMailServicesHome.class, "ejb/service/sendmail/SendMailServices");

		SendMailServices service = home.create();
		return service;
	}

	
	
	/**
	 * The producer collects output while the generator walks the object using xmlMapping; toString
	 * is read only after generate finishes.
	 */
	private String generateXML(Object composite) throws SAXException {
		DefaultXMLPoducer p = new DefaultXMLPoducer();
		ExportXMLGenerator u = new ExportXMLGenerator(p, "", xmlMapping);
		u.generate(composite);
		return p.toString();
	}
	
	/**
	 * Prefixes the message with the current date and time, writes it to the debug log, and stores
	 * it as an OK batch-log row under the given id and row number.
	 */
	private void log(String msg, String nextFileNumber, int j) throws Exception {
		msg = KSSUtil.getDateTimeAsString() + " " + msg;
		BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
		logMessage(nextFileNumber, String.valueOf(j), BatchLogVO.LOG_OK, null, null, msg);
	}

	/**
	 * Same as log, but the batch-log row is stored with the error status.
	 */
	private void logFail(String msg, String nextFileNumber, int j) throws Exception {
		msg = KSSUtil.getDateTimeAsString() + " " + msg;
		BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
		logMessage(nextFileNumber, String.valueOf(j), BatchLogVO.LOG_ERR, null, null, msg);
	}
	
	/**
	 * Sets the latest customer-letter timestamp with signature and comment "batchfail" through its
	 * own freshly created service. It fails if the case has no such timestamp.
	 */
	private void setPrintedTimestamp(MoveoutCase mc) throws ApplicationException, RemoteException,
			HomeFactoryException, CreateException {
		CaseHandlingService casehandlingservice = retrieveCaseHandlingService();
		BaseTimestampData customerLetterTs = (BaseTimestampData) mc.getTimestampList().getLatestTimestampOfType(
				"241");
		customerLetterTs.setTimestampSignature("batchfail");
		customerLetterTs.setComment("batchfail");
		casehandlingservice.setTimestamp(mc, customerLetterTs);
	}
	
	private ProductService getProductService() throws HomeFactoryException, RemoteException, CreateException {
		// Uses a factory obtained with explicit batch-admin credentials, unlike the other lookups,
		// which use the default factory.
		EJBHomeFactory hFact = EJBHomeFactory.getFactory("batchadmin", "PASSWORD_PLACEHOLDER");
		ProductServiceHome home = (ProductServiceHome) hFact.lookUpHome(ProductServiceHome.class,
				"ejb/service/product/ProductService");
		return home.create();
	}

	private InstallationService getInstallationService() throws HomeFactoryException, RemoteException, CreateException {
		// Same credentialed factory as getProductService, created anew on each call.
		EJBHomeFactory hFact = EJBHomeFactory.getFactory("batchadmin", "PASSWORD_PLACEHOLDER");
		InstallationService instService = null;
		InstallationServiceHome home = (InstallationServiceHome) hFact.lookUpHome(InstallationServiceHome.class,
				"ejb/service/installation/InstallationService");
		instService = home.create();
		return instService;
	}
}

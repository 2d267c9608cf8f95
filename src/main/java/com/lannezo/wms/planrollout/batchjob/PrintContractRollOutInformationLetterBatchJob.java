/*
 * Selects open installation-change cases whose type "232" timestamp is still unset and scheduled
 * before now. It groups them into one information letter per recipient and main case, signs those
 * timestamps, and delivers the letters as one XML document. execute drives the run:
 * getSendMeterChangeInfoLetterCases supplies the cases, and the retrieve* methods supply the EJB
 * services used for contract, customer and property-contact lookups. Letters collect in a
 * Hashtable and are serialized by generateXML with the static xmlMapping. The XML is then sent by
 * ftp() or written to a directory. Failures gather in a tab-separated buffer that becomes an extra
 * result file and an optional mail, and log/logFail number every log row from one counter owned by
 * execute.
 */
package com.lannezo.wms.planrollout.batchjob;

import com.lannezo.dsm.data.contact.ContactNameAndPhoneData;
import com.lannezo.dsm.ejb.service.searchpropertycontact.itf.SearchPropertyContactService;
import com.lannezo.dsm.ejb.service.searchpropertycontact.itf.SearchPropertyContactServiceHome;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StopWatch;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.properties.WMSConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.xml.sax.SAXException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHome;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHome;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServices;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

public class PrintContractRollOutInformationLetterBatchJob extends BatchJob{



/**
 * Static table shared by every instance and filled once in the static block below. It is handed to
 * ExportXMLGenerator and maps the root, the letter list property and the two value-object class
 * names to element names. The "class" key carries the marker value "DO_NOT_INCLUDE".
 */
private static Hashtable xmlMapping = new Hashtable();

static {

	xmlMapping.put("root", "printcontract");
	xmlMapping.put("printcontractdocument", "printorder");
	xmlMapping.put("com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterVO", "printorder");
	xmlMapping.put("com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterInstallationVO",  "com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterInstallationVO");

	xmlMapping.put("class","DO_NOT_INCLUDE");

}

/**
 * One FTP client per job instance, reused by ftp(). Each ftp() call connects, uploads and logs out
 * on this same object, so two overlapping calls on one instance would share the connection.
 */
private FTPClient ftp = new FTPClient();

/**
 * Runs the whole batch and returns the same resultComposite it received, filled with status,
 * result text, comment and result files. Checked exceptions from service lookups, mail, the FTP
 * upload or the direct file write escape to the caller. Per-case failures inside the loop are
 * caught and only drop that case.
 */
public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite)
		throws Exception {
		// The transaction id ties every log row and the XML result file together. logRowNo is
		// post-incremented on each call, so rows are numbered 1, 2, 3 in the order they are
		// written.
		String txId = getNextTransactionId();
		int logRowNo = 1;
		String msg = "Batchen fr utskrift av Informationsbrev vid mterbyte.";
		log(msg,txId,logRowNo++);
		
		CaseHandlingService casehandlingservice = null;
		CustomerService customerservice = null;
		ContractService contractService = null;
		SearchPropertyContactService searchpropertycontactservice = null;
		BatchResultFile file = null;
		StringBuffer errorBuf = new StringBuffer();

		PrintContractVO pcvo = null;
		PrintContractRollOutInformationLetterVO pcrvo = null;

		String xmlStr = "";
		ArrayList caselist = new ArrayList();
		TimeStampBeanData tsdata = null;
		TemporaryCustomerAddressBeanData tmpCustAddrBeanData = null;
		String ftpFilename = "";
		ContactNameAndPhoneData cna = null;
		
		// pcvo is the root object for the XML. Its Vector receives one letter per distinct
		// recipient key after the case loop.
		pcvo = new PrintContractVO();
		pcvo.setPrintContractDocument(new Vector());

		//userName
		String user = "batch";
		KSSUtil.getCurrentDateAsString();
		// The four services are created once and reused for every case. setTimestampOnMainCase
		// creates its own CaseHandlingService on each call.
		customerservice = retrieveCustomerService();
		contractService = retrieveContractService();
		casehandlingservice = retrieveCaseHandlingService();
		searchpropertycontactservice = retrieveSearchPropertyContactService();

		ArrayList resultFiles = new ArrayList(1);
		msg = "Lser in batchens parametrar.";
		log(msg,txId,logRowNo++);
		// Keys read later: mail.to, mail.from, filename.format, servername, serverport, username,
		// userpwd and remotedir.
		Properties properties = getParametersAsProperties();
		
		msg = "Sker ut alla renden som informationsbrev skall skrivas ut fr...";
		log(msg,txId,logRowNo++);

		// The stopwatch is marked right after the search, so the logged duration covers only the
		// case search.
		StopWatch sw = new StopWatch();
		sw.start();

		// The cast requires the search to hand back an ArrayList. The list is later shrunk in
		// place so that its final size is the count of cases handled.
		caselist = (ArrayList)getSendMeterChangeInfoLetterCases();
		
		sw.mark();
		
		msg = "Utskning klar. Tid fr utskning: " + sw.getDurationInMinutes() + " minuter.";
		log(msg,txId,logRowNo++);
		
		// The letter map groups cases by recipient. Keys are "customerId,mainCaseId" for a
		// customer with a qualifying contract and "PC" + contactId + "," + mainCaseId for a
		// property contact. For example, two installations of customer 1001 under main case 55
		// both map to "1001,55" and share one letter with two installation entries.
		// rollOutMainCaseMap is used as a set of main case ids.
		Hashtable customerInformationLetterMap = new Hashtable();
		Hashtable rollOutMainCaseMap = new Hashtable();
		String customerInformationLetterMapKey = "";
		// An empty search result skips to the else branch: no file, no mail, and a result text of
		// zero cases.
		if (caselist.size() != 0) {

			msg = caselist.size() + " renden att behandla.";
			log(msg,txId,logRowNo++);
		
			// The total is fixed at the original size, so progress reads like "(3/10)" even after
			// earlier cases were removed from the list.
			int caselisttotalcount = caselist.size();
			int caserowcount = 0;

			// When a case is removed, remove(i) followed by i-- makes the next pass look at the
			// same index again, which now holds the following case. Nothing is skipped, and
			// caselist ends up holding only cases that got a letter entry.
			for (int i = 0; i < caselist.size(); i++) {
				BaseSearchCaseData cb = (BaseSearchCaseData) caselist.get(i);

				caserowcount++;
				CompositeCustomerCaseVO ccvo = new CompositeCustomerCaseVO();
				ContractVO customerContract = null;

				msg = "Behandlar anlggning: "  + cb.getInstallationId()  + " (" + caserowcount + "/" + caselisttotalcount + ")";
				log(msg,txId,logRowNo++);


				HashMap hash = null;
				// The key is reset before each case so the catch blocks remove only the key
				// computed for this case. If a case fails before a key is set, removing "" has no
				// effect.
				customerInformationLetterMapKey = "";
				try {
					// setGetNone followed by the three setters limits the fetched case data to
					// installation info, customer info and the timestamp list.
					FocusGetCaseFilter filter = new FocusGetCaseFilter();
					filter.setGetNone();
					filter.setGetInstallationInfo(true);
					filter.setGetCustomerInfo(true);
					filter.setGetTimestampList(true);

					// The cast requires an installation-change case. Any other type throws
					// ClassCastException, which the generic catch below handles by dropping the
					// case.
					InstallationChangeCase bcd = (InstallationChangeCase)casehandlingservice.getCaseData(cb.getCaseId(), filter)  ;
					
					// The main case id is recorded as soon as the case is loaded. It therefore
					// gets its main-case timestamp even if this case fails further down.
					if (rollOutMainCaseMap.get(bcd.getMainCaseId()) == null) {
						rollOutMainCaseMap.put(bcd.getMainCaseId(),bcd.getMainCaseId());					
					}
					
					// Hr kollar vi senaste kontraktet p anlggningen och dess kund.
					String latestCustomerId =  contractService.getLatestContract(bcd.getInstallationId(), bcd.getNetwork() ).getCustomerId(); 
					// The customer comes from the latest contract for the installation and
					// network, not from the case. If that contract lookup yields null, the
					// resulting exception drops the case.
					CustomerBeanData customerbd = new CustomerBeanData();
					customerbd.setCCustomerId(latestCustomerId);					
					ccvo.setCustomerBeanData(customerservice.getCustomer(customerbd));					
					ccvo.setInstallationBeanData(bcd.getInstallationInfo());


					// Missing installation data is logged, added to the error list and turned into
					// an exception, so the generic catch removes the case.
					if (ccvo.getInstallationBeanData() == null) {						
						msg = "rende: " + cb.getCaseId() + " ( customerid: " + pcrvo.getcCustomerId() + " )" ;
						logFail(msg,txId,logRowNo++);					
						msg = "Anlggningsuppgifter saknas fr rendet ";
						logFail(msg,txId,logRowNo++);
						errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId()  + "\t" + msg + "\n");
						throw new Exception("");
					}

					
					// The recipient is chosen in three ways. With no customer, the property
					// contact found by property number is used. With a latest contract for this
					// customer and installation whose status is "Aktiv" or "Inkoppling", the
					// customer is used. Otherwise, including when no contract exists, the property
					// contact is used. A missing property number or DataNotFoundException leaves
					// the key empty, which means no recipient.
					if (ccvo.getCustomerBeanData() == null
							|| ccvo.getCustomerBeanData().getCCustomerId() == null
							|| ccvo.getCustomerBeanData().getCCustomerId().length() == 0) {

						if (ccvo.getInstallationBeanData().getIPropertyNo()!= null &&  ccvo.getInstallationBeanData().getIPropertyNo().length()>0) {
							try {
								cna = new ContactNameAndPhoneData();
								cna.setPropertyNo(ccvo.getInstallationBeanData().getIPropertyNo());
								// An empty customer bean is put in place so that later reads of
								// the customer id, such as the installation entry's customer id,
								// find an object rather than null.
								ccvo.setCustomerBeanData(new CustomerBeanData());
								cna = searchpropertycontactservice.loadPropertyContactAddressByPropertyNo(cna);	
								customerInformationLetterMapKey = "PC" + cna.getContactId() + "," +cb.getMainCaseId();
							} catch (DataNotFoundException dnf) {
								customerInformationLetterMapKey = "";
							}
						} else {
							customerInformationLetterMapKey = "";
						}
					} else {
						try {
							customerContract = contractService.getLatestContract(ccvo.getCustomerBeanData().getCCustomerId(), ccvo.getInstallationBeanData().getIInstallationId(), ccvo.getInstallationBeanData().getINetwork());
							if (customerContract == null || !("Aktiv".equals(customerContract.getStatus()) || "Inkoppling".equals(customerContract.getStatus()))) {
								
								if (ccvo.getInstallationBeanData().getIPropertyNo() != null && ccvo.getInstallationBeanData().getIPropertyNo().length() > 0) {
									try {
										cna = new ContactNameAndPhoneData();
										cna.setPropertyNo(ccvo.getInstallationBeanData().getIPropertyNo());
										cna = searchpropertycontactservice.loadPropertyContactAddressByPropertyNo(cna);
										customerInformationLetterMapKey = "PC" + cna.getContactId() + "," + cb.getMainCaseId();
									} catch (DataNotFoundException dnf) {
										customerInformationLetterMapKey = "";
									}
								} else {
									customerInformationLetterMapKey = "";
								}
							} else {
								// This key uses the customer id from the search row, while the
								// contract check above used the customer from the latest contract
								// on the installation.
								customerInformationLetterMapKey = cb.getCustomerId() + "," +cb.getMainCaseId();
							}
						} catch (ObjectNotFoundException onfe) {
							customerInformationLetterMapKey = "";
							if (ccvo.getInstallationBeanData().getIPropertyNo() != null && ccvo.getInstallationBeanData().getIPropertyNo().length() > 0) {
								try {
									cna = new ContactNameAndPhoneData();
									cna.setPropertyNo(ccvo.getInstallationBeanData().getIPropertyNo());
									cna = searchpropertycontactservice.loadPropertyContactAddressByPropertyNo(cna);
									customerInformationLetterMapKey = "PC" + cna.getContactId() + "," + cb.getMainCaseId();
								} catch (DataNotFoundException dnf) {
									customerInformationLetterMapKey = "";
								}
							}
						}
					}	
					
					// A non-empty key adds this case to a letter. An empty key signs the case
					// timestamp with a "No customer/property owner" comment and removes the case
					// from the list.
					if (customerInformationLetterMapKey.length()> 0) {

						if (customerInformationLetterMap.get(customerInformationLetterMapKey) == null) {
							// Only the first case for a key builds the letter, using its own main
							// case id. Later cases with the same key reuse that letter and only
							// add installation entries.
							pcrvo = new PrintContractRollOutInformationLetterVO();										
							pcrvo.setcCaseId(bcd.getMainCaseId());
							
							// For property-contact keys, the name and address come from the
							// contact loaded for this case, and customer type "O" is set.
							if (customerInformationLetterMapKey.startsWith("PC")) {
								pcrvo.setcLastName(cna.getLastName());
								pcrvo.setcStreet(cna.getStreet());
								pcrvo.setcPostCode(cna.getPostCode());
								pcrvo.setcPostAddress(cna.getPostAddress());		
								pcrvo.setcCustomerType("O");
								
								msg = "\u00c4rende: " + cb.getCaseId() +  " saknar kund eller kunden \u00e4r inte aktiv p\u00e5 anl\u00e4ggningen, brevet skickas till fastighetsagare ist\u00e4llet ( installationid: "+ ccvo.getInstallationBeanData().getIInstallationId() + " )";
								log(msg,txId,logRowNo++);
							} else {
								// The customer's "HA" addresses are fetched and the first one
								// becomes the letter address.
								Collection addresses = customerservice.getAddresses(ccvo.getCustomerBeanData().getCCustomerId(), "HA");
								if (addresses != null && addresses.size() > 0) {
									ccvo.setAddressBeanData((AddressBeanData)addresses.toArray()[0]);										
								}
								
								pcrvo.setcCustomerId(ccvo.getCustomerBeanData().getCCustomerId());								 								
								// The first name is copied only when the customer type is not "O".
								// For type "O", only the last name, which carries the company
								// name, is printed.
								if (!ccvo.getCustomerBeanData().getCCustomerType().equals("O")) {
									pcrvo.setcFirstName(ccvo.getCustomerBeanData().getCFirstName());
								}
								pcrvo.setcLastName(ccvo.getCustomerBeanData().getCLastName());								
								pcrvo.setcOrgNo(ccvo.getCustomerBeanData().getCOrgNo());
								pcrvo.setcCustomerType(ccvo.getCustomerBeanData().getCCustomerType());									
								try {
									// Ladda temporrt adressformat 
									tmpCustAddrBeanData = new TemporaryCustomerAddressBeanData();
									// The lookup is scoped to both the case and the customer. When
									// a temporary address exists it replaces c/o, street, post
									// code and post address. DataNotFoundException keeps the
									// ordinary address.
									tmpCustAddrBeanData.setACaseId(cb.getCaseId());											
									tmpCustAddrBeanData.setACustomerId(ccvo.getCustomerBeanData().getCCustomerId());										
									customerservice.loadTemporaryCustomerAddress(tmpCustAddrBeanData);											
									ccvo.getAddressBeanData().setACo(tmpCustAddrBeanData.getACo());									
									ccvo.getAddressBeanData().setAStreet(tmpCustAddrBeanData.getAStreet());										
									ccvo.getAddressBeanData().setAPostCode(tmpCustAddrBeanData.getAPostCode());										
									ccvo.getAddressBeanData().setAPostAddress(tmpCustAddrBeanData.getAPostAddress());
								} catch (DataNotFoundException dnf) {
									//anvnd ordinarie adressformat
								}
								
								pcrvo.setcPostCode(ccvo.getAddressBeanData().getAPostCode());																																			
								// The street number is appended only when both parts are present.
								// Street "Storgatan" with number "12" gives "Storgatan 12"; a null
								// number leaves just the street.
								if (ccvo.getAddressBeanData().getAStreetNo() != null && ccvo.getAddressBeanData().getAStreet() != null) {
									pcrvo.setcStreet(ccvo.getAddressBeanData().getAStreet() + " " + ccvo.getAddressBeanData().getAStreetNo());
								} else {
									pcrvo.setcStreet(ccvo.getAddressBeanData().getAStreet());
								}										
								pcrvo.setcPostAddress(ccvo.getAddressBeanData().getAPostAddress());
								pcrvo.setcCo(ccvo.getAddressBeanData().getACo());
								pcrvo.setcCountryCode(ccvo.getAddressBeanData().getACountry());
								pcrvo.setcCountryName(ccvo.getAddressBeanData().getACountryName());	
																																																				
								// When the case has a customer id, the communication types are
								// loaded and the coCommunication values of the "HEM" and "ARBETE"
								// entries are copied when present. Any failure is logged, added to
								// the error list and rethrown, so the case is dropped.
								if (ccvo.getCaseBeanData().getCCustomerId() != null && !ccvo.getCaseBeanData().getCCustomerId().equals("")) {									
									try {
										CompositeCustomerVO cvo = customerservice.getCustomerAddresses(ccvo.getCustomerBeanData());											
										ccvo.getCurrentActor().setCompositeCustomerVO(cvo);										
										HashMap commTypes = cvo.getCommunicationTypes();										
										CommunicationBeanData cbd = (CommunicationBeanData)commTypes.get("HEM");										
										if (cbd != null) {												
											pcrvo.setcHomeCoCommunication(cbd.getCoCommunication());											
										}										
										cbd = (CommunicationBeanData)commTypes.get("ARBETE");										
										if (cbd != null) {												
											pcrvo.setcHomeCoCommunication(cbd.getCoCommunication());											
										}									
									} catch (Exception e) {											
										msg = "Fel uppstod nr kontaktinformation skulle laddas (kund " + ccvo.getCustomerBeanData().getCCustomerId() +  "): " + e.getMessage();
										errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId()  + "\t" + msg + "\n");
										logFail(msg,txId,logRowNo++);
										throw e;
									}								
								}
							}							
							// The letter is stored only after all its fields are filled. A failure
							// while building it leaves no entry under this key.
							customerInformationLetterMap.put(customerInformationLetterMapKey, pcrvo);
						
						} else {								
							pcrvo = (PrintContractRollOutInformationLetterVO)customerInformationLetterMap.get(customerInformationLetterMapKey);
						}							

						// These checks also run for letters reused from the map. An empty last
						// name, post code or post address throws, and the catch then removes the
						// whole letter for this key, including installations added by earlier
						// cases under the same key.
						if (pcrvo.getcLastName().equals("")) {								
							msg = "rende: " + cb.getCaseId() + " ( customerid: " + pcrvo.getcCustomerId() + " )" ;								
							logFail(msg,txId,logRowNo++);								
							msg = "Kunden saknar kompletta adressuppgifter fr utskicket, efternamn/fretagsnamn saknas";								
							logFail(msg,txId,logRowNo++);
							errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId()  + "\t" + msg + "\n");							
							throw new Exception("");								
						}							
						if (pcrvo.getcPostCode().equals("")) {								
							msg = "rende: " + cb.getCaseId() + " ( customerid: " + pcrvo.getcCustomerId() + " )" ;								
							logFail(msg,txId,logRowNo++);								
							msg = "Kunden saknar kompletta adressuppgifter fr utskicket, postnummer saknas";								
							logFail(msg,txId,logRowNo++);								
							errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId()  + "\t" + msg + "\n");							
							throw new Exception("");								
						}							
						if (pcrvo.getcPostAddress().equals("")) {								
							msg = "rende: " + cb.getCaseId() + " ( customerid: " + pcrvo.getcCustomerId() + " )" ;								
							logFail(msg,txId,logRowNo++);								
							msg = "Kunden saknar kompletta adressuppgifter fr utskicket, postadress saknas";								
							logFail(msg,txId,logRowNo++);								
							errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId()  + "\t" + msg + "\n");							
							throw new Exception("");								
						}							
						
						PrintContractRollOutInformationLetterInstallationVO cutomerInst = null;
						// Each case contributes one installation entry. The street is built from
						// street, number, letter and stairs, with "tr" appended only when stairs
						// is non-empty. For example, "Storgatan", "12", "B" and "3" give
						// "Storgatan 12B 3tr", and with empty stairs the result is "Storgatan
						// 12B".
						cutomerInst = new PrintContractRollOutInformationLetterInstallationVO();
						cutomerInst.setiInstallationId(ccvo.getInstallationBeanData().getIInstallationId());
						cutomerInst.setiInstallationIdOld(ccvo.getInstallationBeanData().getIInstallationIdOld());
						cutomerInst.setiConcessionArea(ccvo.getInstallationBeanData().getIConcessionArea());
						cutomerInst.setiNetwork(ccvo.getInstallationBeanData().getINetwork());
						cutomerInst.setiStreet(ccvo.getInstallationBeanData().getIStreet()+ " " + ccvo.getInstallationBeanData().getIStreetNo() + ccvo.getInstallationBeanData().getILetter()
								+ (ccvo.getInstallationBeanData().getIStairs().equals("")? "" : (" " + ccvo.getInstallationBeanData().getIStairs() + "tr")) );
						cutomerInst.setiPostcode(ccvo.getInstallationBeanData().getIPostCode());
						cutomerInst.setiPostAddress(ccvo.getInstallationBeanData().getIPostAddress());
						cutomerInst.setiFuse(ccvo.getInstallationBeanData().getIFuse());
						
						cutomerInst.setICustomerId(ccvo.getCustomerBeanData().getCCustomerId());					
						cutomerInst.setiCaseDate(ccvo.getCaseBeanData().getCaseDate());
						cutomerInst.setIcaseId(bcd.getCaseId());
						
						
						pcrvo.getInstallation().add(cutomerInst);
					
						msg = "Stter tidslgen p rende " + bcd.getCaseId();
						log(msg,txId,logRowNo++);
						
						// The latest type "232" timestamp, the same type the case search filters
						// on, is signed with the batch user and saved through the case service.
						BaseTimestampData customerLetterTs = (BaseTimestampData) bcd.getTimestampList().getLatestTimestampOfType("232");
						customerLetterTs.setTimestampSignature(user);
						casehandlingservice.setTimestamp(bcd,customerLetterTs);
					} else {
						// No customer or property contact could be found. The case is still
						// signed, with an explanatory comment, and is then removed from caselist
						// so it is not counted as handled.
						msg = "Tar bort anlggning dr Kund eller Fastighetsgare inte gick att finna: anl" + ccvo.getInstallationBeanData().getIInstallationId();
						log(msg,txId,logRowNo++);
						BaseTimestampData customerLetterTs = (BaseTimestampData) bcd.getTimestampList().getLatestTimestampOfType("232");
						customerLetterTs.setTimestampSignature(user);
						customerLetterTs.setComment("No customer/property owner");
						casehandlingservice.setTimestamp(bcd,customerLetterTs);
						caselist.remove(i);
						i--;
					}					
				} catch (LogicException le) {
					customerInformationLetterMap.remove(customerInformationLetterMapKey);
					resultComposite.setStatus(BatchJob.ERROR);
					customerInformationLetterMap.remove(customerInformationLetterMapKey);
					msg = "rende: " + cb.getCaseId() + " ( InstallationId: " + cb.getInstallationId() + " )" ;
					logFail(msg,txId,logRowNo++);
					
					msg = "Fel uppstod: " + le.getMessage();
					logFail(msg,txId,logRowNo++);
					errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId()  + "\t" + msg + "\n");
					caselist.remove(i);
					i--;
				} catch (Exception e) {
					customerInformationLetterMap.remove(customerInformationLetterMapKey);
					resultComposite.setStatus(BatchJob.ERROR);
					customerInformationLetterMap.remove(customerInformationLetterMapKey);
					BaseLogHandler.log(getClass().getName(),"execute", "Exception", e);

					msg = "Fel uppstod nr rende skulle hantera (rende " +  cb.getCaseId() + "): " + e.getMessage();
					logFail(msg,txId,logRowNo++);
					caselist.remove(i);
					i--;
				}

			}

			msg = "Hmtar samtliga kundbrev efter gruppering p kund och main-case r gjort.";
			log(msg,txId,logRowNo++);
			
			// Hashtable iteration order is unspecified, so the letters in the XML do not follow
			// the search order of the cases.
			Iterator it = customerInformationLetterMap.keySet().iterator();
			while (it.hasNext()) {
				customerInformationLetterMapKey = (String)it.next();
				pcrvo = (PrintContractRollOutInformationLetterVO)customerInformationLetterMap.get(customerInformationLetterMapKey);
				pcvo.getPrintContractDocument().addElement(pcrvo);
			}		

			msg = "Loggar summering ver anlggningar som tagits ut:";
			log(msg,txId,logRowNo++);
			
			// One summary log row is written per letter, identified by customer id.
			for (int i=0;i < pcvo.getPrintContractDocument().size(); i++) {					
				pcrvo = (PrintContractRollOutInformationLetterVO)pcvo.getPrintContractDocument().elementAt(i);								
				logPrintContractDocuments(pcrvo, txId,logRowNo++);
			}

			// Each distinct main case collected during the loop gets its own type "232" stamp,
			// including main cases whose cases all failed.
			Iterator itMainCaseIds = rollOutMainCaseMap.keySet().iterator();
			while (itMainCaseIds.hasNext()) {
				String mainCaseId = (String)itMainCaseIds.next();
				setTimestampOnMainCase(mainCaseId , "232", user);
			}

			
			msg = "Genererar XML-fil.";
			log(msg,txId,logRowNo++);

			// Generera XML med hela paketet, dvs innehllande alla dokument...
			xmlStr = generateXML(pcvo);			
			
			// The XML result file is encoded as ISO-8859-1, while the error file below uses the
			// platform default encoding.
			file = new BatchResultFile();
			file.setFile(xmlStr.getBytes("ISO-8859-1"));
			file.setBrTransactionId(txId);
			resultFiles.add(file);

			// The error file is tab-separated with columns for case, installation and message
			// under a header row. It is named batch_errors_ followed by the date in yyMMdd form
			// and labelled as an Excel file so it opens in a spreadsheet.
			if (errorBuf.length() > 0) {
				String errorBufHeader = "rende\tAnlggning\tMeddelande\n";
				BatchResultFile errorFile = new BatchResultFile();
				errorFile.setBrFileName("batch_errors_" + KSSUtil.getCurrentDateAsPattern("yyMMdd") + ".xls");
				errorFile.setBrFileMime("application/excel");
				errorFile.setBrFileType("BATCH_RESULT_FILE");				
				errorFile.setFile((errorBufHeader + errorBuf.toString()).getBytes());
				resultFiles.add(errorFile);			
				
				log("Skriver felande renden till fil.",txId,logRowNo++);
				// Send email to toMailAdresses with list of errors
				String toMailAdresses =  properties.getProperty("mail.to");
				String fromMailAdresses = properties.getProperty("mail.from");
				SendMailServices mailService = retrieveMailService();			
				// Mail is sent only when both addresses are present and longer than five
				// characters. The mail service is looked up even when no mail goes out.
				if (toMailAdresses != null && toMailAdresses.length() > 5 && fromMailAdresses != null && fromMailAdresses.length() > 5) {
					log("Skickar felande renden med e-post till: " + toMailAdresses,txId,logRowNo++);

					SendMailBean mail = new SendMailBean();			
					mail.setFromAddress(fromMailAdresses);			
					mail.setToAddress(toMailAdresses);					
					mail.setText(errorBuf.toString());
					mail.setSubject("Meddelande frn batchen fr utskrift av anvisningsbrev");			
					mailService.send(mail);
				}
			}

			BatchResultBeanData resultData = resultComposite.getBatchResult();
			resultData.setBrTransactionId(txId);
			resultData.setBrDatabase("ARENDEDB");
		
			// The batch result status is overwritten only when a case failed. Otherwise it keeps
			// whatever value it already had.
			if ((resultComposite.getStatus() != null)
				&& (resultComposite.getStatus().equals(BatchJob.ERROR))) {
				resultData.setBrStatus(resultComposite.getStatus());
			}
			

			// The result files are attached before the file transfer. A transfer failure further
			// down still leaves them on resultComposite, though the comment and result text stay
			// unset.
			resultComposite.setBatchFiles(resultFiles);
			
			// Skapa filnamn
			String docTimestamp = KSSUtil.getCurrentDateAsPattern("yyyyMMdd HHmmss");
			// The timestamp has the form "yyyyMMdd HHmmss". substring(2,8) gives the yyMMdd part
			// and substring(9) gives HHmmss, so the name reads prefix_yyMMdd_HHmmss. A missing
			// filename.format property yields the prefix "null".
			String fileName =  properties.getProperty("filename.format") + "_" + docTimestamp.substring(2,8) + "_" + docTimestamp.substring(9);
			ftpFilename = fileName +".xml";
		
			// The local copy, written to the working directory, gets a trailing underscore and no
			// extension. The remote name is the same base with ".xml" instead.
			fileName = fileName + "_";

			// Spara undan fil fr ftp verfring
			File xmlFile = new File(fileName);
			Writer output = new BufferedWriter(new FileWriter(xmlFile));
			output.write(xmlStr);
			output.close();
			
			// Om servername anges sker ftp verfring annars kopierar vi filen till angiven katalog
			if (properties.getProperty("servername") != null && !properties.getProperty("servername").equals("NULL")) {
			
				// This branch runs when servername is set and is not the literal text "NULL".
				// Otherwise the XML is written straight into remotedir.
				msg = "Skickar filen via FTP till xpm, filnamn: " + xmlFile.getName() + " (" + ftpFilename + ") ";
				log(msg,txId,logRowNo++);
			
				try {			
					// ftp() returns the name it was given. A ConstraintException is logged and
					// rethrown, which ends the batch with the exception.
					ftpFilename = ftp(xmlFile, properties, ftpFilename);
				} catch (ConstraintException e) {
					msg = "Ett fel uppstod vid FTP-verfringen: " + e.getMessage();
					logFail(msg,txId,logRowNo++);
					throw e;
				}
				
				msg = "FTP-verfring till xpm klar.";
				log(msg,txId,logRowNo++);
			} else {
				try {
					// remotedir and the file name are joined without a separator, so the property
					// must end with a path separator. Any write failure becomes a
					// ConstraintException.
					xmlFile = new File(properties.getProperty("remotedir") + ftpFilename );
					output = new BufferedWriter(new FileWriter(xmlFile));
					output.write(xmlStr);
					output.close();					
				} catch (Exception fx) {
					throw new ConstraintException("Nagot gick fel vid sparande av fil pa : " + properties.getProperty("remotedir") + "\n");
				}
			}

			// In the FTP branch xmlFile is the local underscore copy. In the direct-write branch
			// it is the file written into remotedir.
			msg = "File transfered is called " + ftpFilename + " (Original filename is " + xmlFile.getName() + ")";
			resultData.setBrComment(msg);
			
			// caselist now holds only cases that were added to a letter, so its size is the
			// handled count.
			msg = caselist.size() + " renden korrekt behandlade";
			resultData.setBrResult(msg);
			
			log(msg,txId,logRowNo++);
		} else {
			// With nothing to process, the transaction id is blanked and no result files are
			// attached.
			BatchResultBeanData resultData = resultComposite.getBatchResult();
			resultData.setBrTransactionId("");
			resultData.setBrResult("0 renden behandlade");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrComment("Nothing to process");

			msg = "Inga renden att behandla. Batchen klar.";
			log(msg,txId,logRowNo++);
		}
		msg = "Batchen klar.";
		log(msg,txId,logRowNo++);
		
		
		return resultComposite;
	}



/**
 * Loads the full main case through a newly created service and signs its latest timestamp of the
 * given type. Nothing is saved when no such timestamp exists or when it has no date yet, and that
 * case passes silently.
 */
private void setTimestampOnMainCase(String mainCaseId, String timestampType, String user)
		throws RemoteException, HomeFactoryException, CreateException, ApplicationException {
	CaseHandlingService caseHandlingService = retrieveCaseHandlingService();
		
	// Hmta grundrende
	BaseCaseData mainCase = caseHandlingService.getCaseDataAll(mainCaseId);
	BaseTimestampData customerLetterTs = (BaseTimestampData) mainCase.getTimestampList().getLatestTimestampOfType(timestampType);
	
	if (customerLetterTs != null && customerLetterTs.getTimestampDate() !=  null) {
		// Hittat en tidstlgesrad som det kan stpplas p
		customerLetterTs.setTimestampSignature(user);
		caseHandlingService.setTimestamp(mainCase, customerLetterTs) ;
	}
}


/**
 * Uploads into remotedir/tmp and then renames the file into remotedir, so it appears there only
 * after the transfer has finished. Each failed step logs out and throws a ConstraintException with
 * its own message. An IOException disconnects if still connected and becomes a general
 * ConstraintException. A non-numeric serverport throws NumberFormatException, which is not caught
 * here.
 */
private String  ftp(File generatedFile, Properties properties , String fileName) throws ConstraintException {

	try {

		
		ftp.connect(properties.getProperty("servername"), Integer.parseInt(properties.getProperty("serverport")));
		ftp.login(properties.getProperty("username"), properties.getProperty("userpwd"));
		ftp.setFileType(FTP.BINARY_FILE_TYPE);

		// The reply code belongs to the last command sent, setFileType, and it is checked only
		// after login. The result of login itself is not checked.
		int reply = ftp.getReplyCode();
		
		if (!FTPReply.isPositiveCompletion(reply)) {
			ftp.disconnect();
			throw new ConstraintException("FTP servern nekade tkomst.\n");
		}
		
		BaseLogHandler.debug("com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob",true, "Directory: " + properties.getProperty("remotedir") + "/tmp");
		
		boolean flag = ftp.changeWorkingDirectory(properties.getProperty("remotedir") + "/tmp");
		
		if (!flag) {
			ftp.logout();
			throw new ConstraintException("Det finns inget tmp-bibliotek.\n");
		}	

		BaseLogHandler.debug("com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob",true, "Remote filename is " + fileName);
		
		flag = ftp.storeFile(fileName, new FileInputStream(generatedFile));		
		
		if (!flag) {
			ftp.logout();
			throw new ConstraintException("Det gick inte att flytta ver filen.\n");
		}
		
		BaseLogHandler.debug("com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob",true, "Moving file out from directory tmp");
		 
		// Flytta filen en niv upp i kataloghirarkin
		ftp.changeWorkingDirectory(properties.getProperty("remotedir"));
		flag = ftp.rename("tmp/" + fileName, fileName);

		if (!flag) {
			ftp.logout();
			throw new ConstraintException("Det gick inte att flytta ut filen en niv ifrn tmp-biblioteket.\n");
		}
		ftp.logout();
	} catch (IOException e) {
		if (ftp.isConnected()) {
			try {
				ftp.disconnect();
			} catch (IOException f) {
			// do nothing
			}
		}
		throw new ConstraintException("Ngot gick fel vid ftp-verfringen.\n");
	}
	return fileName;
}


	/**
	 * Searches cases with status ids "1,2", case reason "72" and case type 157 whose latest type
	 * "232" timestamp is not set and is scheduled before now. Results are ordered by parent case
	 * and customer and capped by the configured print maximum. Any failure is rethrown as an
	 * EJBException that keeps only the message.
	 */
	private Collection getSendMeterChangeInfoLetterCases() throws Exception  {

		try {
			try {			
				CaseHandlingService caseService = retrieveCaseHandlingService();
				
				BaseSearchCaseData searchData =
					CaseDataFactory.getInstance().getCaseSearchCaseData(null);
	
				searchData.setStatusId("1,2");
				searchData.setCaseReasonId("72");
				searchData.setCaseTypeId(Integer.toString(157));
				
				TimestampSearchData timestampSearchData =
					TimestampDataFactory.getInstance().getTimestampSearchData(null);
				timestampSearchData.setLatestTimestampMustNotBeSet(true);
				timestampSearchData.setTimestampId("232");
				timestampSearchData.setScheduleDateBefore(new Date(),true);
				searchData.addTimestampSearchData(timestampSearchData);
				searchData.setOrderBySQL("PARENT_CASE_ID, CUSTOMER_ID");
				searchData.setMaxResultCount(WMSConfig.getBatchProperty().getRollOutInfoLetterPrintMax());
				
				Collection caseCollection = caseService.searchCase(searchData);
				return caseCollection;
	
				
			} catch (Exception ce) {
				throw new javax.ejb.EJBException(ce.getMessage());
				
			}
		} catch(java.lang.Throwable ex) {
			throw ex;
		}
	}

	
	/**
	 * Writes one OK row per letter. "cust.id=" plus the customer id is padded with 14 spaces and
	 * cut to 20 characters. "cust.id=1001" (12 characters) becomes 20 characters with 8 trailing
	 * spaces, and only the first 12 characters of a longer id are shown.
	 */
	private void logPrintContractDocuments(
		PrintContractRollOutInformationLetterVO vo,
		String transactionId,
		int rowNo)
		throws Exception {
		logMessage(
			transactionId,
			String.valueOf(rowNo),
			BatchLogVO.LOG_OK,
			("cust.id=" + vo.getcCustomerId() +  "              ").substring(0, 20),
			" ",
			"---");
	}


	/**
	 * Each call looks up the home by its JNDI name and creates a new session bean. The same
	 * pattern is used by the other retrieve methods below.
	 */
	private CaseHandlingService retrieveCaseHandlingService()
		throws HomeFactoryException, CreateException, RemoteException {

		EJBHomeFactory.getFactory();
		CaseHandlingServiceHome home =
			(
				CaseHandlingServiceHome) EJBHomeFactory
					.getFactory()
					.lookUpHome(
						CaseHandlingServiceHome.class,
						"ejb/service/caseservice/CaseHandlingService");

		CaseHandlingService casehandlingservice  = home.create();
		return casehandlingservice ;
	}

	private CustomerService retrieveCustomerService()
	throws HomeFactoryException, CreateException, RemoteException {

		EJBHomeFactory.getFactory();
		CustomerServiceHome csHome =
			(
				CustomerServiceHome) EJBHomeFactory
					.getFactory()
					.lookUpHome(
						CustomerServiceHome.class,
						"ejb/service/customer/CustomerService");

		CustomerService cservice = csHome.create();
		return cservice;
	}

	private ContractService retrieveContractService()
	throws HomeFactoryException, CreateException, RemoteException {

		EJBHomeFactory.getFactory();
		ContractServiceHome csHome =
			(
				ContractServiceHome) EJBHomeFactory
					.getFactory()
					.lookUpHome(
						ContractServiceHome.class,
						"ejb/service/contract/ContractService");

		ContractService cservice = csHome.create();
		return cservice;
	}
	
	private SearchPropertyContactService retrieveSearchPropertyContactService()
	throws HomeFactoryException, CreateException, RemoteException {
		EJBHomeFactory.getFactory();
		SearchPropertyContactServiceHome csHome = (SearchPropertyContactServiceHome) EJBHomeFactory
				.getFactory()
				.lookUpHome(
						SearchPropertyContactServiceHome.class,
						"ejb/service/searchpropertycontact/SearchPropertyContactService");
		SearchPropertyContactService spcservice = csHome.create();
		return spcservice;
	}
	
	
	/**
	 * This method uses the ExportXMLGenerator utility to generate a XML string from the
	 * composite object used in this batch.
	 * @param composite the root object to generate xml for
	 * @return XML String with the generated document structure
	 * @throws SAXException
	 */
		private String generateXML(Object composite)
			 throws SAXException
		{
		// The producer collects the output that the generator writes while walking the composite.
		// The generator is given an empty string and the static mapping, which names the root
		// element "printcontract" and each letter "printorder".
		DefaultXMLPoducer producer = new DefaultXMLPoducer();
		ExportXMLGenerator generator = new ExportXMLGenerator(producer,
															  "",
															  xmlMapping);

		generator.generate(composite);

		return producer.toString();
	}


	/**
	 * Prefixes the message with the current date and time, writes it to the debug log, and stores
	 * it as an OK batch log row. The nextFileNumber argument carries the transaction id.
	 */
	private void log(String msg, String nextFileNumber, int rowNo) throws Exception {
		msg = KSSUtil.getDateTimeAsString() + " " + msg;
		BaseLogHandler.debug(getClass().getName(), "execute",msg);
							logMessage(
								nextFileNumber,
								String.valueOf(rowNo),
								BatchLogVO.LOG_OK,
								null,
								null,
								msg);
		
	}
	
	/**
	 * Same as log, except the stored row is marked LOG_ERR.
	 */
	private void logFail(String msg, String nextFileNumber, int rowNo) throws Exception {
		msg = KSSUtil.getDateTimeAsString() + " " + msg;
		BaseLogHandler.debug(getClass().getName(), "execute",msg);
							logMessage(
								nextFileNumber,
								String.valueOf(rowNo),
								BatchLogVO.LOG_ERR,
								null,
								null,
								msg);
		
	}
	
	/**
	 * Static because it uses no instance state. Each call creates a new mail service bean.
	 */
	private static SendMailServices retrieveMailService() throws HomeFactoryException, CreateException, RemoteException {
			SendMailServicesHome home = (SendMailServicesHome) EJBHomeFactory
					.getFactory()
					.lookUpHome(
							SendMailServicesHome.class,
							"ejb/service/sendmail/SendMailServices");
			SendMailServices service = home.create();
			return service;
	}

}

package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.utils.CaseUtils;
import com.lannezo.dsm.data.customer.CustomerContactData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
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
import java.util.Map;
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
import se.melritix.kss.ejb.service.product.itf.ProductService;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServices;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

/**
 * Batch job that sends out move-in confirmation letters.
 */
public class PrintContractMoveInBatchJob extends BatchJob {
	// Used to add tags to the created XML
	private static Hashtable xmlMapping = new Hashtable();
	/**
	 * Held per job instance, so connect, login, store, rename and logout in ftp() all run on this
	 * one client.
	 */
	private FTPClient ftp = new FTPClient();
	
	/**
	 * Signature put on the 488 timestamp when a letter is handled and the user passed to the XPM
	 * and email commands; setPrintedTimestamp uses "batchfail" instead.
	 */
	private static String user = "batch";
	// Static object to map classes to xml tags
	static {
		// Maps the root and the document VO, both by its property name and by its fully qualified
		// class name, to the printcontract and printorder tags that ExportXMLGenerator uses; the
		// "class" property gets the DO_NOT_INCLUDE marker.
		xmlMapping.put("root", "printcontract");
		xmlMapping.put("printcontractdocument", "printorder");
		xmlMapping.put("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO", "printorder");
		xmlMapping.put("class","DO_NOT_INCLUDE");
	}
	
	/**
	 * This method is responsible for printing out moving contract.
	 */
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {
		// Chooses both the wording of the sent-letter log message and whether XML is generated,
		// written and transferred after the loop; it is assigned here and not changed later in
		// execute.
		boolean isGenerateXML = false;
		// Groups every log row of this run, and in the non-empty branch is also stored on the
		// batch result and on the XML result file.
		String txId = getNextTransactionId();
		// Post-incremented on every log call, so the rows of one run are numbered 1, 2, 3 and so
		// on in the order they are written.
		int logRowNo = 1;
		String msg = "Batchen för utskrift av flyttbekräftelse (inflytt) startar.";
		log(msg, txId, logRowNo++);

		CaseHandlingService casehandlingservice = null;
		CustomerService customerService = null;
		MoveoutCase mc;
		BaseSearchCaseData cb;
		BatchResultFile file = null;
		PrintContractVO pcvo = null;
		PrintContractDocumentVO pcdvo = null;
		String xmlStr = "";
		EJBHomeFactory hFact = null;
		TemporaryCustomerAddressLocalHome tmpCustAddrHome = null;
		TemporaryCustomerAddressLocal tmpCustAddrBean = null;
		TemporaryCustomerAddressBeanData tmpCustAddrBeanData = null;
		String ftpFilename = "";

		// The Vector inside pcvo collects the documents that are later sorted, logged and turned
		// into XML; only cases on the non-E-POST path are added to it.
		pcvo = new PrintContractVO();
		pcvo.setPrintContractDocument(new Vector<PrintContractDocumentVO>());

		// Each row is caseId, TAB, installationId, TAB, message, matching the header written in
		// front of the buffer when the error file is built.
		StringBuffer errorBuf = new StringBuffer(); // failed cases are stored
													// here

		// Retrieve the services and homes used by the batch.
		casehandlingservice = retrieveCaseHandlingService();

		// Used per case to fetch the move-in customer's contact information, which decides whether
		// the letter is stopped, emailed or queued.
		customerService = retrieveCustomerSrvices();
		hFact = EJBHomeFactory.getFactory();
		// Looked up once and used per case to override the move-in address when a temporary
		// address exists for that case and customer.
		tmpCustAddrHome = (TemporaryCustomerAddressLocalHome) hFact.lookUpLocalHome(TemporaryCustomerAddressLocalHome.class, "java:comp/env/ejb/TemporaryCustomerAddressBeanLocal");
		
		// Receives the XML file and the error file when they are produced; it is set on the result
		// composite even when empty.
		ArrayList resultFiles = new ArrayList(1);
		
		
		msg = "Läser in batchens parametrar.";
		log(msg, txId, logRowNo++);
		// Keys read later are mail.to, mail.from, filename.format, servername, serverport,
		// username, userpwd and remotedir.
		Properties properties = getParametersAsProperties();
		
		msg = "Söker ut alla ärenden som inflyttbekräftelse skall skrivas ut för...";
		log(msg, txId, logRowNo++);
		// Times only the getCases search; the duration is logged in minutes.
		StopWatch sw = new StopWatch();
		sw.start();
		//Search for cases
		List<BaseSearchCaseData> caseList = getCases();
		
		sw.mark();
		msg = "Utsökning klar. Tid för utsökning: " + sw.getDurationInMinutes() + " minuter.";;
		log(msg, txId, logRowNo++);

		// An empty search skips all processing and records a zero result with an empty transaction
		// id.
		if (caseList.size() != 0) {
			msg = caseList.size() + " ärenden att behandla.";
			log(msg, txId, logRowNo++);
			// Failed cases are removed inside the loop, so caseList.size() is re-read on every
			// check instead of being cached.
			for (int i = 0; i < caseList.size(); i++) {
				mc = null;
				cb = caseList.get(i);
				CustomerContactData moveInLetterData = null;
				
				// A fresh document per case, so fields from a previous case never carry over.
				pcdvo = new PrintContractDocumentVO();
				pcdvo.setLetterType("Inflyttnings Brev");
				msg = "Behandlar anläggning: " +
				cb.getInstallationId() + " (" + (i + 1) + "/" + caseList.size() + ")";
				log(msg, txId, logRowNo++);
				//load cases
				try {
					// A ClassCastException from this cast is caught by the generic handler below,
					// whereas the ActivationCase cast in the type-187 branch is outside any try
					// and would propagate out of execute.
					mc = (MoveoutCase) casehandlingservice.getCaseDataAll(cb.getCaseId());
								
				}catch(LogicException le){
					msg = "Ärende: " + cb.getCaseId() + " ( InstallationId: " + 
					cb.getInstallationId() + " )";
					// A LogicException yields two fail rows, the case identity and then the
					// message, while other exceptions yield one combined row.
					logFail(msg, txId, logRowNo++);
					
					msg = "Fel uppstod: " + le.getMessage();
					logFail(msg, txId, logRowNo++);
					errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t" + msg + "\n");
					// Removing the failed case and stepping i back keeps the index on the next
					// unvisited case: with cases A, B, C and B failing at i=1, B is removed, i
					// becomes 0, the loop raises it to 1 and C is processed next.
					caseList.remove(i);
					i--;
					continue;
				}catch(Exception e){
					msg = "Fel uppstod när flytt skulle laddas (ärende " + cb.getCaseId() + "): "
					+ e.getMessage();
					logFail(msg, txId, logRowNo++);
					errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t" + msg + "\n");
					caseList.remove(i);
					i--;
					continue;
				}
				// reconnection case: build a move-in case from the reconnection data
				if (mc.getCaseTypeId().equals(String.valueOf(187))) {
					// For type 187 a new case of type 182 is built from the factory, given the
					// reconnection's customer and address, and attached as the move-in case, while
					// the outer case takes the old customer and address; the rest of the loop then
					// reads the same move-out and move-in shape as for type 181.
					ActivationCase reconnection = (ActivationCase) mc;
					ContractCase moveIn = (ContractCase) CaseDataFactory.getInstance().getCaseData(182);
					moveIn.setCustomerInfo(reconnection.getCustomerInfo());
					moveIn.setCustomerAddressInfo(reconnection.getCustomerAddressInfo());
					mc.setMoveinCase(moveIn);
					
					
	                mc.setCustomerInfo(reconnection.getOldCustomer());
	                mc.setCustomerAddressInfo(reconnection.getOldCustomerAddress());
				}
				
				// check if the move-in case is missing
				if (mc.getMoveinCase() == null) {
					msg = "Ärende: " + cb.getCaseId() + " ( InstallationId: " + 
					cb.getInstallationId() + " )";
					logFail(msg, txId, logRowNo++);
					msg = "Inflyttande kunden saknar ärendeuppgifter för inflytt";
					logFail(msg, txId, logRowNo++);
					errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t" + msg + "\n");
					
					msg = "Sätter tidsläget för utskriven ändå och markerar med kommentar att fel uppstod. Ärendet skrivs inte ut.";
					logFail(msg, txId, logRowNo++);
					setPrintedTimestamp(mc, true);
									
					caseList.remove(i);
					i--;// because one was deleted
					// check if the move-in case has a customerinfo and that the last name isn't blank
				} else if (!(mc.getMoveinCase().getCustomerInfo() == null)
						&& !(mc.getMoveinCase().getCustomerInfo().getCLastName()
								.equals(""))) {
					
					try {
						// The contact record of type "2" decides the path below: information type
						// "N" stops the letter, communication type "E-POST" sends it by email, and
						// anything else queues it.
						moveInLetterData = customerService.getCustomerContactInformation(mc.getMoveinCase().getCustomerInfo().getCCustomerId(), "2");
					}catch(Exception e){
						msg = "Fel uppstod när flytt skulle laddas (kund " + (mc.getCustomerInfo() != null ? mc.getCustomerInfo().getCCustomerId() : "") + "): "
						+ e.getMessage();
						logFail(msg, txId, logRowNo++);
						errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t" + msg + "\n");
						caseList.remove(i);
						i--;
						continue;
					}
					// A stopped letter gets its 488 timestamp updated, not set, with no schedule
					// date and an explanatory comment; no document is built, and on success the
					// case stays in the list and counts as processed.
					if("N".equals(moveInLetterData.getInformationTypeActive())){
						msg = "Kundbrev stoppat för utskick på kund " + (mc.getCustomerInfo() != null ? mc.getCustomerInfo().getCCustomerId() : "");
						log(msg, txId, logRowNo++);
						msg = "Uppdatera tidslägen på ärende " + mc.getCaseId();
						log(msg, txId, logRowNo++);
						// Set the timestamp for printing.
						try {
							BaseTimestampData customerLetterTs = (BaseTimestampData) mc
									.getTimestampList().getLatestTimestampOfType("488");
							customerLetterTs.setScheduleDate(null);
							customerLetterTs.setComment("Dispatch of customer letter stopped, no letter is sent.");
							casehandlingservice.updateTimestamp(mc,customerLetterTs);
						}catch(Exception e){
							msg = "Fel uppstod när tidsläge skulle uppdatera på ärend (ärende " + cb.getCaseId() + "): "
							+ e.getMessage();
							logFail(msg, txId, logRowNo++);
							errorBuf.append(cb.getCaseId() + "\t" + mc.getInstallationId() + "\t" + msg + "\n");
							caseList.remove(i);
							// No continue is needed because nothing else follows in this iteration
							// on this path.
							i--;// because one was deleted
						}
					} else {
						// Id of the move-out customer, used only in log messages; blank when the
						// case has no customer info.
						String avcCustomerId = mc.getCustomerInfo() != null ? mc.getCustomerInfo().getCCustomerId() : "";
						if(isGenerateXML){
							msg = "Kundbrev skickat som post på kund " + avcCustomerId;
						}else{
							msg = "Kundbrev skickat via CAB till kund " + avcCustomerId;
						}
						log(msg, txId, logRowNo++);
						
						// check that customertype is not blank
						if (mc.getMoveinCase().getCustomerInfo().getCCustomerType() != null
								&& !mc.getMoveinCase().getCustomerInfo()
										.getCCustomerType().equals("")) {
							// check that postcode is not blank
							if (mc.getMoveinCase().getCustomerAddressInfo() != null
									&& !mc.getMoveinCase().getCustomerAddressInfo()
											.getAPostCode().equals("")) {
								// check that avgcustomer has values
								if (mc.getCustomerInfo() != null) {

									// Fill the document VO
									pcdvo.setAvcCustomerId(mc.getCustomerInfo()
											.getCCustomerId());
									pcdvo.setAvcFirstName(mc.getCustomerInfo()
											.getCFirstName());
									pcdvo.setAvcLastName(mc.getCustomerInfo()
											.getCLastName());
								}
								// The inc fields come from the move-in customer, whose last name
								// was already checked above.
								pcdvo.setIncCustomerId(mc.getMoveinCase()
										.getCustomerInfo().getCCustomerId());
								pcdvo
										.setIncFirstName(mc.getMoveinCase()
												.getCustomerInfo().getCFirstName());
								pcdvo
										.setIncLastName(mc.getMoveinCase()
												.getCustomerInfo().getCLastName());
								pcdvo.setIncOrgNo(mc.getMoveinCase()
										.getCustomerInfo().getCOrgNo());
								pcdvo
										.setIncCustomerType(mc.getMoveinCase()
												.getCustomerInfo().getCCustomerType());
								
								// set itariff
								Map productList = ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST");
									
								// Uses the cached name when the move-in contract's product id is
								// non-blank and present in the cache; otherwise the installation
								// tariff is read by installation id and network and the product
								// code of that tariff's product is used, so iTariff holds a list
								// box name in one case and a product code in the other.
								if (mc.getMoveinCase() != null && mc.getMoveinCase().getCaseContract() != null &&
									!StringUtil.isBlank(mc.getMoveinCase().getCaseContract().getProductId()) &&
									productList.containsKey(mc.getMoveinCase().getCaseContract().getProductId())) {
									
									pcdvo
										.setiTariff(((ListBoxBeanData) productList.get(mc.getMoveinCase().getCaseContract().getProductId())).getName());
								} else {
									// if n/a find it in db
									
									//Retrieve the services
									InstallationService installationService = ServiceProvider.getInstallationServiceForBatches();
									ProductService productService = ServiceProvider.getProductServiceForBatches();
						
									//create the instTariffBeanData and set the Installation number
									InstTariffBeanData instTariffBeanData = new InstTariffBeanData();
									instTariffBeanData.setItInstallationId(mc.getInstallationInfo().getIInstallationId());
									instTariffBeanData.setItNetwork(mc.getInstallationInfo().getINetwork());
									instTariffBeanData = installationService.getInstTariff(instTariffBeanData);
									ProductBeanData productBeanData = productService.getProduct(instTariffBeanData.getItTariffId());
								
									pcdvo
										.setiTariff(productBeanData.getPrProductCode());
								}
								try {
									// A temporary address for this case and move-in customer
									// replaces c/o, street, postcode and post address on the
									// move-in address; street number and country stay as on the
									// case, and the postcode check above ran against the case
									// address.
									tmpCustAddrBean = tmpCustAddrHome
											.findByPrimaryKey(new TemporaryCustomerAddressPK(
													mc.getCaseId(), mc
															.getMoveinCase()
															.getCustomerInfo()
															.getCCustomerId()));
									tmpCustAddrBeanData = tmpCustAddrBean.getData();
									mc.getMoveinCase().getCustomerAddressInfo().setACo(tmpCustAddrBeanData.getACo());
									mc.getMoveinCase().getCustomerAddressInfo().setAStreet(tmpCustAddrBeanData.getAStreet());
									mc.getMoveinCase().getCustomerAddressInfo().setAPostCode(tmpCustAddrBeanData.getAPostCode());
									mc.getMoveinCase().getCustomerAddressInfo().setAPostAddress(tmpCustAddrBeanData.getAPostAddress());										
								} catch (ObjectNotFoundException ce) {
									// no temporary address, the case address is used
								} 
								pcdvo
										.setInaPostCode(mc.getMoveinCase()
												.getCustomerAddressInfo().getAPostCode());
								// Street and street number are joined with one space, e.g.
								// "Street" and "5" give "Street 5".
								pcdvo.setInaStreet(mc.getMoveinCase()
										.getCustomerAddressInfo().getAStreet()
										+ " "
										+ mc.getMoveinCase()
												.getCustomerAddressInfo()
												.getAStreetNo());
								pcdvo
										.setInaPostAddress(mc.getMoveinCase()
												.getCustomerAddressInfo()
												.getAPostAddress());
								pcdvo
										.setInaCo(mc.getMoveinCase()
												.getCustomerAddressInfo().getACo());

								// For type 187 the move-in case was just built from the factory,
								// so the outer case date is used; for other types the move-in
								// case's own date is used.
								if (mc.getCaseTypeId().equals(String.valueOf(187))) {
									pcdvo
									.setInCaseDate(mc.getCaseDate());								
								} else {
									pcdvo
									.setInCaseDate(mc.getMoveinCase().getCaseDate());
								}
								
								// set aCountryCode and aCountryName
								pcdvo
								.setInaCountryCode(mc.getMoveinCase()
										.getCustomerAddressInfo().getACountry());
								pcdvo
									.setInaCountryName(mc.getMoveinCase()
										.getCustomerAddressInfo().getACountryName());


								pcdvo.setiInstallationId(mc.getInstallationId());
								pcdvo
										.setiInstallationIdOld(mc
												.getInstallationInfo()
												.getIInstallationIdOld());
								pcdvo.setiNetwork(mc.getNetwork());
								// Builds street, space, number, letter, plus " <stairs>tr" only
								// when stairs is non-empty: "Street", "12", "B", "3" gives "Street
								// 12B 3tr", and an empty stairs value gives "Street 12B".
								pcdvo.setiStreet(mc.getInstallationInfo().getIStreet()
										+ " "
										+ mc.getInstallationInfo().getIStreetNo()
										+ mc.getInstallationInfo().getILetter()
										+ (mc.getInstallationInfo().getIStairs().equals("") ? ""
												: " "
														+ mc.getInstallationInfo()
																.getIStairs() + "tr"));
								pcdvo.setiPostcode(mc.getInstallationInfo()
										.getIPostCode());
								pcdvo.setiPostAddress(mc.getInstallationInfo()
										.getIPostAddress());
								
								pcdvo.setiFuse(mc.getInstallationInfo()
										.getIFuse());
								pcdvo.setiConcessionArea(mc.getInstallationInfo()
										.getIConcessionArea());

								// Meter fields are copied only when a latest meter reading exists;
								// otherwise they stay unset on the document.
								if (mc.getLatestMeterReading() != null) {
									pcdvo.setMeterNo(mc.getLatestMeterReading()
											.getMeterNo());
									pcdvo.setMeterReading(mc
											.getLatestMeterReading()
											.getMeterReading());
									pcdvo.setMeterReadingLL(mc
											.getLatestMeterReading()
											.getMeterReadingLL());
									pcdvo.setReadDt(mc.getLatestMeterReading()
											.getReadDt());
								}

								PrintContractBatchJobUtil pcbju = new PrintContractBatchJobUtil();
								// treatedAsCustomer is called with the move-in customer, the
								// installation and the constants 12 and 14900; true selects
								// contract category DIST, false selects NEW_DIST.
								boolean treatedAsCustomer = pcbju.treatedAsCustomer(pcdvo.getIncCustomerId(),pcdvo.getiInstallationId(), 12, 14900);
								pcdvo
								.setcContractCategory(treatedAsCustomer ? "DIST" : "NEW_DIST");
							
								// The email path sends first and sets the timestamp afterwards, so
								// if setting fails the letter has already gone while the case is
								// logged as failed and removed; this path never adds the document
								// to pcvo.
								if ("E-POST".equals(moveInLetterData.getCommunicationType())) {
									try {
										msg = "Kundbrev skickat som CAB " + avcCustomerId;
										log(msg, txId, logRowNo++);								
										// Throws ParameterException when the contact has no email
										// address, which the catch below turns into a failed case.
										getDocFromXPMandSendItbyEmail(pcdvo, moveInLetterData);
										msg = "Sätter tidslägen på ärende " + mc.getCaseId();
										log(msg, txId, logRowNo++);
										BaseTimestampData customerLetterTs = (BaseTimestampData) mc
										.getTimestampList().getLatestTimestampOfType("488");
										customerLetterTs.setComment("Customer letter sent by CAB.");
										customerLetterTs.setTimestampSignature(user);
										casehandlingservice.setTimestamp(mc,customerLetterTs);										
									} catch (Exception e){
										msg = "Fel uppstod när tidsläge skulle sättas på ärende (ärende " + cb.getCaseId() + "): "
										+ e.getMessage();
										logFail(msg, txId, logRowNo++);
										errorBuf.append(cb.getCaseId() + "\t" + mc.getInstallationId() + "\t" + msg + "\n");
										caseList.remove(i);
										i--;// because one was deleted
									}
								} else {
									// The print path sets the timestamp first and continues on
									// failure, so a document is queued only for cases whose
									// timestamp was set.
									try {
										msg = "Sätter tidslägen på ärende " + mc.getCaseId();
										log(msg, txId, logRowNo++);									
										BaseTimestampData customerLetterTs = (BaseTimestampData) mc
										.getTimestampList().getLatestTimestampOfType("488");
										customerLetterTs.setTimestampSignature(user);
										customerLetterTs.setComment("Customer letter sent by CAB.");
										casehandlingservice.setTimestamp(mc,customerLetterTs);										
									} catch (Exception e){
										msg = "Fel uppstod när tidsläge skulle sättas på ärende (ärende " + cb.getCaseId() + "): "
										+ e.getMessage();
										logFail(msg, txId, logRowNo++);
										errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t" + msg + "\n");
										caseList.remove(i);
										i--;// because one was deleted
										continue;
									}
									

									// Add row to XML-element
									pcvo.getPrintContractDocument().addElement(pcdvo);					

								}
							} else {
								// A move-in address without a postcode cannot be printed; the case
								// is marked with batchfail and removed from the count.
								msg = "Ärende: " + cb.getCaseId() + " ( InstallationId: " + 
								cb.getInstallationId() + " )";
								logFail(msg, txId, logRowNo++);
								msg = "Inflyttande kunden saknar kompletta adressuppgifter för utskicket, postnummer saknas";
								logFail(msg, txId, logRowNo++);
								errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t" + msg + "\n");
								
								msg = "Sätter tidsläget för utskriven ändå och markerar med kommentar att fel uppstod. Ärendet skrivs inte ut.";
								logFail(msg, txId, logRowNo++);
								setPrintedTimestamp(mc, true);
								
								caseList.remove(i);
								i--;// because one was deleted
							}
						} else {
							// A blank or null customer type marks the case with batchfail and
							// removes it from the count, like the other validation failures.
							msg = "Ärende: " + cb.getCaseId() + " ( InstallationId: " + 
							cb.getInstallationId() + " )";
							logFail(msg, txId, logRowNo++);
							msg = "Kunden saknar kundtyp.";
							logFail(msg, txId, logRowNo++);
							errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t" + msg + "\n");
							
							msg = "Sätter tidsläget för utskriven ändå och markerar med kommentar att fel uppstod. Ärendet skrivs inte ut.";
							logFail(msg, txId, logRowNo++);
							setPrintedTimestamp(mc, true);
							
							caseList.remove(i);
							i--;// because one was deleted
						}
					}
				}else{
					// the move-in case has no customerinfo or the last name is blank
					msg = "Ärende: " + cb.getCaseId() + " ( InstallationId: " + 
					cb.getInstallationId() + " )";
					logFail(msg, txId, logRowNo++);
					msg = "Inflyttande kunden saknar kompletta kunduppgifter för utskicket, efternamn/orgnamn saknas";
					logFail(msg, txId, logRowNo++);
					errorBuf.append(cb.getCaseId() + "\t" + cb.getInstallationId() + "\t" + msg + "\n");
					msg = "Sätter tidsläget för utskriven ändå och markerar med kommentar att fel uppstod. Ärendet skrivs inte ut.";
					logFail(msg, txId, logRowNo++);
					setPrintedTimestamp(mc, true);
								
					
					
					caseList.remove(i);
					i--;// because one was deleted
				}
			}
			
			// Orders the queued documents by postcode and street using the comparator supplied by
			// PrintContractVO.
			msg = "Sorterar resultaten på postort och gatuaddress.";
			log(msg, txId, logRowNo++);
			// Sort the elements the same manner as the report.
			Collections.sort(pcvo.getPrintContractDocument(), PrintContractVO
					.getInaPostCodeStreetSorter());
			
			msg = "Loggar summering över anläggningar som tagits ut:";
			log(msg, txId, logRowNo++);
			
			// Writes one summary log row per queued document, after sorting, so the rows follow
			// the sorted order.
			for (int i = 0; i < pcvo.getPrintContractDocument().size(); i++) {
				pcdvo = (PrintContractDocumentVO) pcvo.getPrintContractDocument()
						.elementAt(i);
				logPrintContractDocuments(pcdvo, txId, logRowNo++);
			}
			
			if(isGenerateXML){
				msg = "Genererar XML-fil.";
				log(msg, txId, logRowNo++);
				// The XML is built from pcvo using the static tag mapping and stored as an
				// ISO-8859-1 encoded result file under this run's transaction id.
				xmlStr = generateXML(pcvo);
				// the result file is encoded as ISO-8859-1
				file = new BatchResultFile();
				file.setFile(xmlStr.getBytes("ISO-8859-1"));
				file.setBrTransactionId(txId);
				resultFiles.add(file);
			}
			// do we have some errors? send them to someone by mail
			if (errorBuf.length() > 0) {
								
				//create the error file
				String errorBufHeader = "Ärende\tAnläggning\tMeddelande\n";
				BatchResultFile errorFile = new BatchResultFile();
				// The .xls file holds the tab-separated header and rows as plain text, named with
				// the current date as yyMMdd; its bytes use the platform default charset, unlike
				// the XML file.
				errorFile.setBrFileName("move_in_batch_errors_" + KSSUtil.getCurrentDateAsPattern("yyMMdd") + ".xls");
				errorFile.setBrFileMime("application/excel");
				errorFile.setBrFileType("BATCH_RESULT_FILE");
				errorFile.setFile((errorBufHeader + errorBuf.toString()).getBytes());
				
				
				// The error file is attached to the batch result whether or not the email below is
				// sent.
				resultFiles.add(errorFile);
				
				log("Skriver felande ärenden till fil.", txId, logRowNo++);
				
				String toMailAdresses = properties.getProperty("mail.to");
				String fromMailAdresses = properties.getProperty("mail.from");
				
				SendMailServices mailService = retrieveMailService();
				// Mail goes out only when both addresses are present and longer than five
				// characters; the mail service is looked up even when that check fails.
				if(toMailAdresses != null && toMailAdresses.length() > 5 && fromMailAdresses != null && fromMailAdresses.length() > 5){
					log("Skickar felande ärenden med e-post till: " + toMailAdresses, txId, logRowNo++);
					SendMailBean mail = new SendMailBean();
					mail.setFromAddress(fromMailAdresses);
					mail.setToAddress(toMailAdresses);
					mail.setText(errorBuf.toString());
					mail.setSubject("Meddelande från batchen för utskrift av inflyttskontrakt");
					
					mailService.send(mail);
				}
			}
			// Setting the results in the resultFiles.
			BatchResultBeanData resultData = resultComposite.getBatchResult();
			resultData.setBrTransactionId(txId);
			resultData.setBrDatabase("ARENDEDB");
			resultComposite.setBatchFiles(resultFiles);
			if (isGenerateXML) {
				// create the filename for the file
				String docTimestamp = KSSUtil.getCurrentDateAsPattern("yyyyMMdd HHmmss");
				String fileName = properties.getProperty("filename.format") + "_"
				+ docTimestamp.substring(2, 8) + "_"
				+ docTimestamp.substring(9);
				ftpFilename = fileName + ".xml";
				// The local file gets a trailing underscore, so its name differs from the remote
				// .xml name.
				fileName = fileName + "_";
				// Write into temporary file and do the FTP to the XPM-server.
				File xmlFile = new File(fileName);
				Writer output = new BufferedWriter(new FileWriter(xmlFile));
				output.write(xmlStr);
				output.close();
				msg = "XML färdiggenererad. Sätter tidslägen på ärendena.";
				log(msg, txId, logRowNo++);
				// ftp if servername is available
				if (properties.getProperty("servername") != null && !properties.getProperty("servername").equals("NULL")) {
					msg = "Skickar filen via FTP till XPM, filnamn: " + xmlFile.getName() + 
					" (" + ftpFilename + ") ";
					log(msg, txId, logRowNo++);
					try{
						// Returns the name it was given, so ftpFilename stays the same after a
						// successful transfer.
						ftpFilename = ftp(xmlFile, properties, ftpFilename);
					}catch(ConstraintException e){
						msg = "Ett fel uppstod vid FTP-överföringen: " + e.getMessage();
						logFail(msg, txId, logRowNo++);
						// Rethrowing after the fail row aborts execute before the result comment
						// and the processed count are set.
						throw e;
					}
					msg = "FTP-överföring till XPM klar.";
					log(msg, txId, logRowNo++);
                    
					// if servername is not available, just store the file in directory
				} else {
					try {
						//need to create a new one
						xmlFile = new File(properties.getProperty("remotedir") + ftpFilename);
						output = new BufferedWriter(new FileWriter(xmlFile));
						output.write(xmlStr);
						output.close();
					} catch (Exception fx) {
						throw new ConstraintException("Nagot gick fel vid sparande av fil pa : "
										+ properties.getProperty("remotedir") + "\n");
					}
				}
				
				// The result comment records both the remote name and the local file name.
				msg = "File transfered is called " + ftpFilename + " (Original filename is " + xmlFile.getName() + ")";
				resultData.setBrComment(msg);
			}
			// Counts cases still in the list after removals, which includes stopped letters and
			// emailed letters as well as queued ones.
			msg = caseList.size() + " ärenden behandlade";
			resultData.setBrResult(msg);
			log(msg, txId, logRowNo++);
			
		} else {
			BatchResultBeanData resultData = resultComposite.getBatchResult();
			resultData.setBrTransactionId("");
			resultData.setBrResult("0 ärenden behandlade");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrComment("Nothing to process");
			msg = "Inga ärenden att behandla. Batchen klar.";
			log(msg, txId, logRowNo++);
		}
		msg = "Batchen klar.";
		log(msg, txId, logRowNo++);
		return resultComposite;
	}// end execute

	private boolean checkAssignedpowerSupplierEdielId(MoveoutCase mc) {
		return mc.getMoveinCase().getInstActorInfo().getIaActorIdDel().equalsIgnoreCase(WMSConfig.getActorProperty().getAssignedPowerSupplierEDIELId());
	}
	
	/**
	 * Sets the latest 488 timestamp with signature and comment "batchfail" through a freshly
	 * created case handling service; when withoutOperations is true the timestamp is flagged to
	 * ignore operations, and every caller in execute passes true without catching its exceptions.
	 */
	private void setPrintedTimestamp(MoveoutCase mc, boolean withoutOperations) throws ApplicationException, RemoteException, HomeFactoryException, CreateException {
		// error occured, set customer letter timestamp to sent (whithout order and edi)
		CaseHandlingService casehandlingservice = retrieveCaseHandlingService();
		BaseTimestampData customerLetterTs = (BaseTimestampData) mc.getTimestampList().getLatestTimestampOfType("488");
		customerLetterTs.setTimestampSignature("batchfail");
		customerLetterTs.setComment("batchfail");
		if (withoutOperations) {
			customerLetterTs.setIgnoreOperations(true);
		}
		casehandlingservice.setTimestamp(mc, customerLetterTs);
	}
	
	/**
	 * Uploads into remotedir/tmp first and then renames from tmp/ into remotedir, so the final
	 * name appears only after the whole file is stored; each failing step logs out, or disconnects
	 * when the reply is negative, and throws ConstraintException.
	 */
	private String ftp(File generatedFile, Properties properties, String fileName) throws ConstraintException {
		try {
			ftp.connect(properties.getProperty("servername"), Integer
					.parseInt(properties.getProperty("serverport")));
			ftp.login(properties.getProperty("username"), properties
					.getProperty("userpwd"));

			ftp.setFileType(FTP.BINARY_FILE_TYPE);

			// getReplyCode reports the reply to the most recent command, which here is
			// setFileType.
			int reply = ftp.getReplyCode();

			if (!FTPReply.isPositiveCompletion(reply)) {
				ftp.disconnect();
				throw new ConstraintException("FTP servern nekade åtkomst.\n");
			}
			// Change working directory
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractMoveInBatchJob",
					true, "Directory: " + properties.getProperty("remotedir")
					+ "/tmp");
			boolean flag = ftp.changeWorkingDirectory(properties
					.getProperty("remotedir")
					+ "/tmp");
			if (!flag) {
				ftp.logout();
				throw new ConstraintException("Det finns inget tmp-bibliotek.\n");
			}
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractMoveInBatchJob",
					true, "Remote filename is " + fileName);
			// The input stream is closed by try-with-resources before the result of storeFile is
			// checked.
			try (FileInputStream input = new FileInputStream(generatedFile)) {
				flag = ftp.storeFile(fileName, input);
			}
			if (!flag) {
				ftp.logout();
				throw new ConstraintException(
						"Det gick inte att flytta över filen.\n");
			}
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractMoveInBatchJob",
					true, "Moving file out from directory tmp");
			// Returns to remotedir so that the rename path tmp/<name> resolves relative to it.
			ftp.changeWorkingDirectory(properties.getProperty("remotedir"));
			flag = ftp.rename("tmp/" + fileName, fileName);
			if (!flag) {
				ftp.logout();
				throw new ConstraintException(
						"Det gick inte att flytta ut filen en nivå ifrån tmp-biblioteket.\n");
			}
			ftp.logout();
		} catch (IOException e) {
			// Any IOException disconnects the client if it is still connected and becomes a
			// ConstraintException with a generic message.
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException f) {
					// ignored, the transfer has already failed
				}
			}
			throw new ConstraintException("Något gick fel vid ftp-överföringen.\n");
		}
		
		return fileName;
	}
	
	/**
	 * Fails fast with ParameterException when the contact's communication value is blank, then
	 * fetches the rendered letter for this document via the XPM command and emails it as an
	 * attachment from the configured sender address.
	 */
	private void getDocFromXPMandSendItbyEmail(PrintContractDocumentVO printContract, CustomerContactData contactData) throws ApplicationException {
		if(StringUtil.isBlank(contactData.getCommunication())){
			throw new ParameterException("No valid email address found for contact id:"+contactData.getCustomerContactId());
		}
		
		ImportDocumentFromXPMCommand xpmCommand = (ImportDocumentFromXPMCommand) WMSEJBCommandBase.getInstance(ImportDocumentFromXPMCommand.class, 3, 3, user);
		xpmCommand.setPrintContract(printContract);
		xpmCommand = (ImportDocumentFromXPMCommand)xpmCommand.execute();
		AttachmentBean attachment = xpmCommand.getAttachment();
		
		SendMailBean mailBean = new SendMailBean();
		mailBean.setToAddress(contactData.getCommunication());
		mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
		mailBean.setSubject("Inflytt bekräftelsebrev");
		mailBean.setText("Brev öppnas i medföljande fil.\nDetta är ett bekräftelse brev och ni kan inte svara på detta mejl.");
		mailBean.addAttachment(attachment);
		
		SendEmailCommand command = (SendEmailCommand) WMSEJBCommandBase.getInstance(SendEmailCommand.class, 3, 3, user);
		command.setEmailMessage(mailBean);
		command.execute();
	}
	
	/**
	 * Get a <code>List</code> with the cases that should be executed
	 * 
	 * @return
	 * @throws Exception
	 */
	private List<BaseSearchCaseData> getCases() throws Exception {

		try {
			// Runs two searches for scheduled 488 timestamps, type 181 first and then type 187,
			// and appends the second result to the first; execute later removes entries from this
			// list, and any failure here is wrapped in EJBException.
			List<BaseSearchCaseData> result = CaseUtils.findCasesWithScheduledTimestamp(Integer.toString(181), "488");
			result.addAll(CaseUtils.findCasesWithScheduledTimestamp(Integer.toString(187), "488"));

			return result;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}
	
	/**
	 * Log the <code>PrintContractDocumentVO</code> objects
	 * 
	 * @param pcdvo
	 *            The <code>PrintContractDocumentVO</code> to log
	 * @throws Exception
	 *             If it fails. Should never happen
	 */
	private void logPrintContractDocuments(PrintContractDocumentVO pcdvo, String nextFileNumber, int logRowNo) throws Exception {
		// Pads "anl.id=" plus the id with 14 spaces and cuts it to 20 characters: id "12345" gives
		// "anl.id=12345" and eight spaces, while an id longer than 13 characters is truncated.
		logMessage(nextFileNumber, String.valueOf(logRowNo), BatchLogVO.LOG_OK,
		("anl.id=" + pcdvo.getiInstallationId() +
		"              ").substring(0,20),
		"flyttdatum=" + 
		pcdvo.getInCaseDate(),
		"---");
	}

	/**
	 * Retrieve the CaseHandling Services-REMOTE interface from the EJB container.
	 * 
	 * @return
	 * @throws HomeFactoryException
	 * @throws RemoteException
	 * @throws CreateException
	 */
	private CaseHandlingService retrieveCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException {
		CaseHandlingServiceHome home = null;

		EJBHomeFactory.getFactory();
		// Each call creates a new session from the home, so setPrintedTimestamp gets its own
		// service instance each time it runs.
		home = (CaseHandlingServiceHome)  EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
		CaseHandlingService casehandlingservice = home.create();

	    return casehandlingservice;
	}
	
	/**
	 * Get the remote object for the Customer service.
	 * 
	 * @return CustomerService remote
	 * @throws HomeFactoryException
	 * @throws CreateException
	 * @throws RemoteException
	 */
	private static CustomerService retrieveCustomerSrvices() throws HomeFactoryException, CreateException, RemoteException {
		CustomerServiceHome home = null;

		// Looks up the customer service home by name and creates a new session on every call.
		home = (CustomerServiceHome) EJBHomeFactory.getFactory().lookUpHome(CustomerServiceHome.class, "ejb/service/customer/CustomerService");

		CustomerService service = home.create();

		return service;
	}
	 private static SendMailServices retrieveMailService()
	    throws HomeFactoryException, CreateException, RemoteException
	{
	    SendMailServicesHome home          = null;

	    // Looks up the mail service home by name and creates a new session on every call.
	    home = (SendMailServicesHome) EJBHomeFactory.getFactory().lookUpHome(SendMailServicesHome.class, "ejb/service/sendmail/SendMailServices");

	    SendMailServices service = home.create();

	    return service;
	}
	 
 	
	/**
	 * Generate XML from the given object using the class-to-tag mapping.
	 * 
	 * @param composite
	 *            The object to generate xml from
	 * @return the xml
	 */
		private String generateXML(Object composite) throws SAXException {
		// The producer collects the output while the generator walks the object with an empty
		// public id and the static tag mapping; the producer's string form is the finished XML.
		DefaultXMLPoducer producer = new DefaultXMLPoducer();
		
		// Use producer, public id and mapping to generate xml
		ExportXMLGenerator generator = new ExportXMLGenerator(producer, "", xmlMapping);
		generator.generate(composite);
		
		// call to string method on producer to get xml string
		return producer.toString();
	}
	
	private void log(String msg, String nextFileNumber, int logRowNo) throws Exception{
		// Prefixes the current date and time, writes a debug line, and stores an OK batch log row
		// with the message in the last field.
		msg = KSSUtil.getDateTimeAsString() + " " + msg;
		BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
		logMessage(nextFileNumber, String.valueOf(logRowNo), BatchLogVO.LOG_OK, 
				null, null, msg);
	}
	
	
	/**
	 * Same as log but stores the row with the error status, so failures can be told apart in the
	 * batch log.
	 */
	private void logFail(String msg, String nextFileNumber, int logRowNo) throws Exception {
		msg = KSSUtil.getDateTimeAsString() + " " + msg;

		BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
		logMessage(nextFileNumber, String.valueOf(logRowNo), BatchLogVO.LOG_ERR, 
		null, null, msg);
	}

	private boolean checkIaStartDateAndIaActorIdDel(MoveoutCase mc) {
		return mc.getMoveinCase() != null && mc.getMoveinCase().getInstActorInfo() != null
				&& mc.getMoveinCase().getInstActorInfo().getIaStartDate() != null && mc.getMoveinCase().getInstActorInfo().getIaStartDate().equalsIgnoreCase(mc.getMoveinCase().getCaseDate())
				&& mc.getMoveinCase().getInstActorInfo().getIaActorIdDel() != null;
	}

}

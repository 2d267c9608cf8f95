/*
 * Reads notification XML files from the SEND_MEBE inbox folder under the batch import directory
 * and applies each one to the matching installation, its case, and the customer, address, contract
 * and communication records. getData turns each plain file in the folder into a SEND_MEBE that
 * holds the file and its unmarshalled ZISU_DL_NOTIF, and moves files that fail to parse into the
 * error folder. handleSingleEntry finds a single case for the installation and writes the file's
 * installation and customer data. It then sets case timestamps, attaches the raw file to a
 * timestamp as a document, and stores the order number and text on the case. When handling fails
 * it sends acknowledgement messages through AckNackServiceUtil and then rethrows.
 */
package com.norlelor.wms.ext.customer.eon.batch.job;

import com.norlelor.config.SocketCloser;
import com.norlelor.config.StringUtil;
import com.norlelor.util.FileUtility;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.service.WMSCustomerService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.SEND_MEBE;
import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT;
import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.ZISU_DL_NOTIF;
import com.norlelor.wms.ext.customer.eon.function.AckNackServiceUtil;
import com.norlelor.wms.ext.psl.service.handling.CustomerIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.adoptations.skagerak.amm.ejb.service.itf.AmmBookingServiceHomeLocal;
import com.lannezo.wms.adoptations.skagerak.amm.ejb.service.itf.AmmBookingServiceLocal;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.properties.WMSConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import org.exolab.castor.xml.Unmarshaller;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHome;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHome;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class ImportSEND_MEBEBatchJob extends FileFolderBatchJobBase<SEND_MEBE> {

	private static final BaseLogHandler log = BaseLogHandler.getInstance(ImportSEND_MEBEBatchJob.class);

	/**
	 * Both folders are subfolders of the inbox that getData reads; getData moves unparseable files
	 * into errorPath by appending the file name, so the trailing slash is required.
	 */
	public ImportSEND_MEBEBatchJob() {
		archivePath = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/SEND_MEBE/archive/";
		errorPath = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/SEND_MEBE/error/";
	}

	@Override
	public Collection<SEND_MEBE> getData() throws Exception {

		// The archive/ and error/ subfolders sit inside this folder, so they appear in the listing
		// and are skipped by the isDirectory check below.
		String path = WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/in/SEND_MEBE/";
		File dir = new File(path);
		File[] files = dir.listFiles();

		// listFiles returns null when the path is not a readable directory; that case is treated
		// the same as an empty inbox.
		if (files == null || files.length == 0) {
			return Collections.emptyList();
		}
		Collection<SEND_MEBE> imports = new ArrayList<SEND_MEBE>();
		for (File aFile : files) {
			if (!aFile.isDirectory()) {
				// The stream is opened outside the try, so a file that cannot be opened ends
				// getData with an exception instead of being moved to the error folder.
				InputStream inputStream = new FileInputStream(aFile);
				// The charset is fixed to ISO-8859-1 by the Reader, so Castor decodes the bytes
				// with it whatever the XML declaration says.
				Reader reader = new InputStreamReader(inputStream, "ISO-8859-1");
				try {
					SEND_MEBE sendMebe = new SEND_MEBE();
					// The File is kept so handleSingleEntry can later attach the file's bytes,
					// length and name to the case.
					sendMebe.setFile(aFile);
					sendMebe.setZISU_DL_NOTIF((ZISU_DL_NOTIF) Unmarshaller.unmarshal(ZISU_DL_NOTIF.class, reader));

					imports.add(sendMebe);

				} catch (Throwable e) {
					log.info("Failed to import file: " + aFile, e);
					super.logError("Error while parsing incoming file: " + aFile.getName() + "Error: "
							+ e.getMessage());

					String errorFilePath = errorPath + aFile.getName();
					File errorFile = new File(errorFilePath);
					FileUtility.move(aFile, errorFile);

				} finally {
					// The reader is closed before the underlying stream, on both the success path
					// and the error path.
					SocketCloser.close(reader);
					SocketCloser.close(inputStream);
				}
			}

		}

		return imports;
	}

	@Override
	public void handleSingleEntry(SEND_MEBE o) throws Exception {

		// Both service lookups happen before the try, so a lookup failure propagates without
		// sending any RCVD or CONF message.
		CaseHandlingService caseHandlingService = retrieveCaseService();
		AckNackServiceUtil ackNackServiceUtil = new AckNackServiceUtil();
		try {
			InstallationService installationService = retrieveInstallationService();
			InstallationBeanData installation = null;
			try {
				// The first call fills a new bean with the file's installation data, which carries
				// the key; getInstallation then replaces it with the stored record.
				installation = o.getInstallationBeanData(new InstallationBeanData());
				installation = installationService.getInstallation(installation);
			} catch (Exception e) {
				// The "POD with ID" prefix is what the generic catch below tests for when it
				// decides to send a CONF message.
				throw new BusinessLogicException("POD with ID " + installation.getIInstallationId()
						+ " not found in WMS.");
			}

			// The search looks for cases of type 157 on this installation whose status is not 3 or
			// 4. With exactly one hit, that case is loaded in full; with several, handling stops;
			// with none, the search is repeated without the status restriction.
			BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			caseFilter.setCaseTypeId(String.valueOf(157));
			caseFilter.setCaseStatusNotIn("3,4");
			caseFilter.setInstallationId(installation.getIInstallationId());

			Collection<BaseSearchCaseData> caseDataColl = caseHandlingService.searchCase(caseFilter);
			BaseCaseData caseData = null;
			if (caseDataColl.size() != 1) {
				if (caseDataColl.size() != 0) {

					super.logError("Found several open cases, exiting handling of " + installation.getIInstallationId());
					
					// IllegalArgumentException is routed to the first catch, which sends both RCVD
					// and CONF with this message.
					throw new IllegalArgumentException("Found several open cases or POD "
							+ installation.getIInstallationId() + ". Contact WMS Support and analyse why more then one case exist.");
				} else {
					// Clearing the status filter finds cases of the type in any status. The first
					// hit's main case id is then passed to the booking service, whose returned
					// case data is used from here on.
					caseFilter.setCaseStatusNotIn(null);

					caseDataColl = caseHandlingService.searchCase(caseFilter);
					if (caseDataColl.size() > 0) {
						BaseSearchCaseData searchCaseData = caseDataColl.iterator().next();

						PlanRollOutSearchResultData rollOutInstallation = new PlanRollOutSearchResultData();
						rollOutInstallation.setInstallationId(installation.getIInstallationId());

						caseData = getAmmBookingService().addInstallationToBatch(searchCaseData.getMainCaseId(),
								installation.getIInstallationId());
					} else {

						super.logError("Did not find any open case, exiting handling of " + installation.getIInstallationId());

						throw new IllegalArgumentException("Did not find any open case for POD "
								+ installation.getIInstallationId() + ". Contact WMS Support and analyse why case does not exist.");
					}
				}
			} else {
				BaseSearchCaseData searchCaseData = caseDataColl.iterator().next();
				// Only the case id is taken from the search result; getCaseDataAll loads the full
				// case that the later timestamp and document calls need.
				caseData = caseHandlingService.getCaseDataAll(searchCaseData.getCaseId());
			}

			// The file's fields are applied onto the stored installation loaded above, and the
			// result is written back.
			installationService.updateOrCreateInstallation(o.getInstallationBeanData(installation));

			CustomerIntegrationService customerService = ServiceContainer.get(CustomerIntegrationService.class);
			CustomerService customerServiceBean = retrieveCustomerService();
			// A case with customer info and a non-blank customer id updates that customer, its
			// "HA" address and its communication; otherwise createNewCustomerData builds a new
			// customer and links it through the contract.
			if (caseData.getCustomerInfo() != null && !StringUtil.isBlank(caseData.getCustomerInfo().getCCustomerId())) {
				customerService.saveCustomer(o.getCustomerBeanData(caseData.getCustomerInfo()));
				AddressBeanData addressBeanData = null;
				Collection<AddressBeanData> addresses = customerServiceBean.getAddresses(caseData.getCustomerInfo()
						.getCCustomerId(), "HA");
				// Only the first returned "HA" address is updated; if none exists, a new one is
				// built from the file and bound to the customer.
				if (addresses.size() > 0) {
					addressBeanData = o.getAddressBeanData(addresses.iterator().next());
				} else {
					addressBeanData = o.getAddressBeanData(new AddressBeanData());
					addressBeanData.setACustomerId(caseData.getCustomerInfo().getCCustomerId());
					addressBeanData.setAAddressType("HA");
				}

				customerServiceBean.updateOrCreateAddress(addressBeanData);

				if (o.getCommunicationData() != null
						&& !StringUtil.isBlank(o.getCommunicationData().getCoCommunicationType())
						&& !StringUtil.isBlank(o.getCommunicationData().getCoCommunication())) {
					// Check if communication exists

					WMSCustomerService wmsCustomerService = ServiceLocator.getLocalService(WMSCustomerService.class);

					// The existing contact is looked up by customer and communication type: a
					// match gets the new value, and no match creates a new communication record.
					CommunicationBeanData communication = wmsCustomerService.findCustomerContact(caseData
							.getCustomerInfo(), o.getCommunicationData().getCoCommunicationType());
					if (communication != null) {
						communication.setCoCommunication(o.getCommunicationData().getCoCommunication());
						customerService.saveCommunication(communication);
					} else {
						communication = new CommunicationBeanData();
						communication.setCoCustomerId(caseData.getCustomerInfo().getCCustomerId());
						communication.setCoCommunicationType(o.getCommunicationData().getCoCommunicationType());
						communication.setCoCommunication(o.getCommunicationData().getCoCommunication());
						customerService.createCommunication(communication);
					}
				}
			} else {
				// Create new

				createNewCustomerData(o, installation);
			}

			// Timestamp 1165 is set first and then 1156. The return value of the second call is
			// kept because the document below needs the id of the 1156 timestamp from that
			// refreshed data.
			caseHandlingService.setTimestamp(caseData, caseData.getTimestampList().getLatestTimestampOfType("1165"));
			caseData = (BaseCaseData) caseHandlingService.setTimestamp(caseData, caseData.getTimestampList()
					.getLatestTimestampOfType("1156"));

			CaseTimestampDocumentData timestampDocument = new CaseTimestampDocumentData();

			timestampDocument.setCaseTimestampId(caseData.getTimestampList().getLatestTimestampOfType("1156")
					.getCaseTimestampId());
			timestampDocument.setCaseId(caseData.getCaseId());
			// The size and bytes come from the file captured in getData, so the stored document is
			// the raw XML as received.
			timestampDocument.setDocumentSize((int) o.getFile().length());
			timestampDocument.setDocumentBytes(o.getFileBytes());
			timestampDocument.setLinkName(o.getFile().getName());
			timestampDocument.setContentType("text/xml");
			caseHandlingService.updateOrCreateDocument(caseData, timestampDocument);

			caseData.setExtWorkOrderRefNumber(o.getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD().getQMNUM());

			caseData.setCaseInfo(getCaseInfoStr(o));

			// The saved case is reassigned so the timestamp checks below work on the persisted
			// state.
			caseData = (BaseCaseData) caseHandlingService.updateOrCreateCase(caseData);
			// Set correct time stamps
			if (CaseUtil.isTimestampSet(caseData.getLatestTimestamp("1160"))) {
				caseHandlingService.cloneTimestamp(caseData, caseData.getTimestampList()
						.getLatestTimestampOfType("1161"));
				caseHandlingService.cloneTimestamp(caseData, caseData.getTimestampList()
						.getLatestTimestampOfType("1160"));
			}
			caseHandlingService.setTimestamp(caseData, caseData.getTimestampList().getLatestTimestampOfType("1166"));
		} catch (IllegalArgumentException e) {
			ackNackServiceUtil.sendRCVDForSendMebeFile(o.getZISU_DL_NOTIF());
			ackNackServiceUtil.sendCONFForSendMebeFile(o.getZISU_DL_NOTIF(), e.getMessage());
			throw e;
		} catch (Exception e) {
			// RCVD is sent for every failure that reaches this catch, but CONF only for failures
			// whose message carries the installation-lookup prefix; the exception is then rethrown
			// for the caller to log.
			ackNackServiceUtil.sendRCVDForSendMebeFile(o.getZISU_DL_NOTIF());
			if (e.getMessage() != null && e.getMessage().startsWith("POD with ID"))
				ackNackServiceUtil.sendCONFForSendMebeFile(o.getZISU_DL_NOTIF(), e.getMessage());

			throw e;

		}
	}

	/**
	 * Builds the case text: a first line "* OrderId: <QMNUM>", then each non-blank text line,
	 * trimmed, on its own line. Lines equal to the fixed marker are skipped, and so are lines that
	 * trim to "*". Example: QMNUM 123 with lines "  swap meter ", "*" and "" gives "* OrderId:
	 * 123\nswap meter".
	 */
	private String getCaseInfoStr(SEND_MEBE o) {
		String str = "* OrderId: " + o.getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD().getQMNUM();
		if (o.getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_TEXTCount() > 0) {
			Z1ISU_NOT_TEXT text = null;
			Enumeration e = o.getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD().enumerateZ1ISU_NOT_TEXT();
			while (e.hasMoreElements()) {
				text = (Z1ISU_NOT_TEXT) e.nextElement();
				// The marker is compared untrimmed while the "*" check is trimmed, so the marker
				// line is dropped only when it matches exactly.
				if (!StringUtil.isBlank(text.getTDLINE()) &&  !text.getTDLINE().equals("* Tieto TIDB") && !text.getTDLINE().trim().equals("*")) {
					str += "\n" + text.getTDLINE().trim();
				}
			}
		}

		return str;
	}

	/**
	 * The customer is created first so its new id can be set on the address, the contract and the
	 * communication that follow.
	 */
	private String createNewCustomerData(SEND_MEBE o, InstallationBeanData installation) throws Exception {
		CustomerIntegrationService customerService = ServiceContainer.get(CustomerIntegrationService.class);
		String newCustomerId = customerService.createCustomer(o.getCustomerBeanData(new CustomerBeanData()));

		AddressBeanData addressBeanData = o.getAddressBeanData(new AddressBeanData());
		addressBeanData.setACustomerId(newCustomerId);
		addressBeanData.setAAddressType("HA");
		customerService.createAddress(addressBeanData);
		ContractVO latestContract = null;
		// A missing contract surfaces as ObjectNotFoundException and leaves latestContract null,
		// which sends control to the create branch.
		try {
			latestContract = retrieveContractService().getLatestContract(installation.getIInstallationId(),
					installation.getINetwork());
		} catch (ObjectNotFoundException e) {
			// Ignore
		}
		if (latestContract != null) {
			latestContract.setCustomerId(newCustomerId);
			retrieveContractService().updateContract(latestContract, "2", false);
		} else {

			ContractVO contractVO = new ContractVO();
			contractVO.setInstallationId(installation.getIInstallationId());
			contractVO.setCustomerId(newCustomerId);
			contractVO.setNetwork(installation.getINetwork());
			// A new contract starts on the installation's status date and belongs to the
			// installation's network.
			contractVO.setStartDate(installation.getIStatusDate());
			retrieveContractService().createContractNewInstallation(contractVO, false);

		}

		// As in handleSingleEntry, the communication is written only when both its type and its
		// value are non-blank; a file without a telephone number gives no communication.
		CommunicationBeanData communicationBeanData = o.getCommunicationData();
		if (!StringUtil.isBlank(communicationBeanData.getCoCommunicationType())
				&& !StringUtil.isBlank(communicationBeanData.getCoCommunication())) {
			communicationBeanData.setCoCustomerId(newCustomerId);
			customerService.createCommunication(communicationBeanData);
		}
		return newCustomerId;
	}

	/**
	 * Each retrieve method looks up the remote home by its JNDI name and creates a new bean
	 * instance on every call. Because these methods are protected, a subclass can supply other
	 * services.
	 */
	protected InstallationService retrieveInstallationService() throws HomeFactoryException, CreateException,
			RemoteException {
		InstallationServiceHome home = (InstallationServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				InstallationServiceHome.class, "ejb/service/installation/InstallationService");
		return home.create();
	}

	protected CustomerService retrieveCustomerService() throws HomeFactoryException, CreateException, RemoteException {
		CustomerServiceHome home = (CustomerServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				CustomerServiceHome.class, "ejb/service/customer/CustomerService");
		return home.create();
	}

	protected CaseHandlingService retrieveCaseService() throws HomeFactoryException, CreateException, RemoteException {
		CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
		return home.create();
	}

	protected ContractService retrieveContractService() throws HomeFactoryException, CreateException, RemoteException {
		ContractServiceHome home = (ContractServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				ContractServiceHome.class, "ejb/service/contract/ContractService");
		return home.create();
	}

	/**
	 * Any failure to look up or create the local booking bean is wrapped in a ClientException that
	 * keeps the original cause.
	 */
	protected AmmBookingServiceLocal getAmmBookingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			AmmBookingServiceHomeLocal home = (AmmBookingServiceHomeLocal) hFact.lookUpLocalHome(
					AmmBookingServiceHomeLocal.class, "java:comp/env/ejb/AmmBookingServiceBeanLocal");
			return home.create();

		} catch (Exception e) {
			throw new ClientException("Fel n" + '\u00ef' + '\u00bf' + '\u00bd'
					+ "r AmmBookingServiceLocal skulle h" + '\u00ef' + '\u00bf' + '\u00bd' + "mtas", "", "", "", e);
		}
	}

	@Override
	protected void logSingleEntryMessage(SEND_MEBE o) throws Exception {
		// The installation id is read from the file's data, not from the stored record, so both
		// log hooks also work when the lookup failed.
		log("Installation: " + o.getInstallationBeanData(new InstallationBeanData()).getIInstallationId() + " successfully imported.");
	}

	@Override
	protected void logSingleEntryErrorMessage(SEND_MEBE o, Throwable t) throws Exception {
		logError("Failed to import installation: " + o.getInstallationBeanData(new InstallationBeanData()).getIInstallationId() + " Error: " + parseException(t));
	}
	
	/**
	 * For an EJBException the wrapped cause's localized message is reported; for any other
	 * throwable its own message is used, which may be null.
	 */
	private String parseException(Throwable t) {
		if(t instanceof EJBException)
			return ((EJBException)t).getCausedByException().getLocalizedMessage();
		return t.getMessage();
		
	}
}

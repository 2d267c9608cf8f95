package com.lannezo.wms.planrollout.ejb.service;
import com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO;
import com.lannezo.dsm.dao.planrollout.PlanRollOutDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceLocal;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceLocal;
import com.lannezo.wms.planrollout.data.PlanRollOutFollowUpResultData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.nora.order.itf.OrderServiceLocal;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyKeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Bean implementation class for Enterprise Bean: PlanRollOut
 *
 */
public class PlanRollOutServiceBean implements SessionBean {

	public SessionContext objCtxt;

	/**
	 * Adds the specified PlanRollOutSearchResultData to the batch matching the
	 * supplied PlanRollOutListData object.
	 *  
	 */
	public PlanRollOutListData addInstallationToBatch(PlanRollOutListData data,
			PlanRollOutSearchResultData installation, boolean loadAllInstallations)
			throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(), "addInstallationToBatch", "Start");
		PlanRollOutSearchResultData siteData = null;
		PlanRollOutListData prscd = null;
		InstallationChangeCase subCase = null;
		CaseHandlingServiceLocal service = null;
		InstallationServiceLocal installationService = null;
		ContractServiceLocal contractService = null;
		AMMBatchCase mainCase = null;
		StringBuffer fubar = new StringBuffer();
		
		try {
			BaseLogHandler.debug(this.getClass().getName(), "addInstallationToBatch", "1");
			service = getCaseHandlingService();
			installationService = getInstallationService();
			
			// Get district number and network from the installation. 
			InstallationBeanData instData = new InstallationBeanData();
			instData.setIInstallationId(installation.getInstallationId());
			
			Vector installations = installationService.getInstallationByInstallationId(instData);
			// Takes the first match only; an unknown installation id ends in an exception from
			// next(), which is wrapped as an EJBException.
			instData = (InstallationBeanData) installations.iterator().next();
					
			installation.setNetwork(instData.getINetwork());
			installation.setDistrict(instData.getIDistrict());
			
			// Get CustomerId for the installation.
			contractService = getContractService();
			ContractVO cvo = contractService.getLatestContract(instData
					.getIInstallationId(), instData.getINetwork());
			installation.setCustomerId(cvo.getCustomerId());

			//Create subcase.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			mainCase = (AMMBatchCase) service.getCaseData(data.getCaseId(), filter);
			
			BaseLogHandler.debug(this.getClass().getName(), "addInstallationToBatch", "2");
			// The sub-case is built from case type "157" and gets reason "72";
			// loadRollOutBatchList is called with "72" to list a batch's sub-cases, so the two
			// values must stay in step.
			subCase = (InstallationChangeCase) CaseDataFactory
					.getInstance().getCaseData(String.valueOf(157));
			subCase.setMainCaseId(data.getCaseId());
			subCase.setCaseReasonId("72");
			subCase.setInstallationId(installation.getInstallationId());
			subCase.setPerformerUnitId(data.getPerformerUnitId());
			subCase.setNetwork(installation.getNetwork());
			subCase.setDistrictId(installation.getDistrict());
			subCase.setCustomerId(installation.getCustomerId());
			subCase.setPropertyNo(instData.getIPropertyNo());
			// Links the sub-case to the batch both by main case id and as a related case, and
			// reuses the batch's case name.
			subCase.addRelatedCase(mainCase);
			subCase.setCaseName(mainCase.getCaseName());
			subCase = (InstallationChangeCase) service.updateOrCreateCase(subCase);
			
			// Update the keyorder.
			if (!(mainCase.getKeyOrderId() == null || mainCase.getKeyOrderId().equals(""))) {
				updateKeyOrder(data.getCaseId());
			}
			BaseLogHandler.debug(this.getClass().getName(), "addInstallationToBatch", "3");
			prscd = new PlanRollOutListData();
			prscd.setCaseId(data.getCaseId());
			// Reloads the batch from its case id so the caller gets the list including the new
			// sub-case, not the object it passed in.
			data = loadRollOutBatch(prscd, loadAllInstallations);
			BaseLogHandler.debug(this.getClass().getName(), "addInstallationToBatch", "Finish");
			return data;

		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Searches for batches matching the supplied PlanRollOutListData object.
	 *  
	 */
	public Collection searchRollOutBatch(PlanRollOutListData data)
			throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(), "searchRollOutBatch", "Start");
		// Two databases are used: installations are matched in InstallationDB, while batches and
		// the temporary rows live in ArendeDB.
		Connection conn_anl = null, conn_arende = null;
		PlanRollOutDAO prodao = null;
		String searchBatchId = null;
		Collection searchResult = null;
		Collection searchResultInstallations = null;
		boolean okToSearchBatch = true;

		try {
			BaseLogHandler.debug(this.getClass().getName(), "searchRollOutBatch", "1");
			conn_anl = getConnection("InstallationDB");
			conn_arende = getConnection("ArendeDB");
			prodao = new OraclePlanRollOutDAO();

			// IF case id passed: validate it
			if (data.getCaseId() != null && data.getCaseId().length() > 0) {
				// The parsed value is discarded; the call only rejects a non-numeric case id,
				// which the NumberFormatException handler turns into a ParameterException naming
				// the bad id.
				Long.parseLong(data.getCaseId());
			}
			
			// Batch search by street, post code or reading area?
			if (((data.getStreet() != null) && (data.getStreet().length() > 0))
					|| ((data.getPostCode() != null) && (data
							.getPostCode().length() > 0))
					|| ((data.getReadingArea() != null) && (data
							.getReadingArea().length() > 0))) {
				
				// Search for installations matching the filter.
				BaseLogHandler.debug(this.getClass().getName(), "searchRollOutBatch", "2");
				searchResultInstallations = prodao.searchRollOutBatchInstallations(data, conn_anl);
				
				// If any installations matched the search criteria. Store the installations in
				// an temporary table. Used when matching the installations with batches.
				if (searchResultInstallations != null
						&& searchResultInstallations.size() > 0) {
					
					// The returned id labels the temporary rows holding the matched installations;
					// the batch search joins on it through setSearchBatchId, and the finally block
					// deletes the rows by it.
					searchBatchId = prodao
							.storeTempSearchRollOutBatchInstallations(
									searchResultInstallations, conn_arende, new BackgroundJobMonitor());
					
				} else {
					// Address criteria were given but no installation matched, so the batch search
					// is skipped and null is returned instead of searching without the address
					// filter.
					okToSearchBatch = false;
				}
			}
			BaseLogHandler.debug(this.getClass().getName(), "searchRollOutBatch", "3");
			if (okToSearchBatch) {
				data.setSearchBatchId(searchBatchId);
				searchResult = prodao.searchRollOutBatch(data, conn_arende);
			}
			
		} catch (java.lang.NumberFormatException nfe) {
			throw new ParameterException("Batch-No <<"
					+ data.getCaseId() + ">> is not a number");
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				// Remove the temporary rollout batch installations when the
				// search is finished.
				if (searchBatchId != null) {
					if (searchBatchId.length() > 0) {
						prodao.removeTempSearchRollOutBatchInstallations(
								searchBatchId, conn_arende);
					}
				}
			} catch (Exception ignore) {
			}
			
			try {
				// Close connections
				if (conn_anl != null)
					conn_anl.close();
			} catch (Exception e) {
			}
			try {
				// Close connections
				if (conn_arende != null)
					conn_arende.close();
			} catch (Exception e) {
			}
		}
		BaseLogHandler.debug(this.getClass().getName(), "searchRollOutBatch", "Finish");
		return searchResult;
	}

	/**
	 * Saves a PlanRollOutListData object
	 *  
	 */
	public PlanRollOutListData savePlanRollOutOverview(
			PlanRollOutListData data) throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(), "savePlanRollOutOverview", "Start");
		PlanRollOutSearchResultData siteData = null;
		Iterator itCase;
		CaseHandlingServiceLocal service = null;
		InstallationChangeCase subCase = null;
		BaseTimestampData tsData = null;
		Date infoLetterScheduleDate = null;
		AmmServiceLocal ammService = null;
		AMMBatchCase mainCaseData = null;
		boolean updateMainCase = false;
		try {
			BaseLogHandler.debug(this.getClass().getName(), "savePlanRollOutOverview", "1");
			service = getCaseHandlingService();
			
			// Check if SAT Date is valid
			if (!XDINUtil.validateDateDiffAtLeast(null, data.getSATDate(), WMSConfig.getBatchProperty().getSATDateDiffLimit())) {
   			 throw new ParameterException("SAT-datum ej giltigt! Datumet måste vara senare än " + WMSConfig.getBatchProperty().getSATDateDiffLimit() + " dagar från dagens datum.");
   		 }
			
			// If informationcard sending date has a value, parse it.
			if ((data.getInfoLetterScheduleDate() != null)
					&& (data.getInfoLetterScheduleDate().length() > 0)) {
				infoLetterScheduleDate = XDINUtil.formatStringToDate(data.getInfoLetterScheduleDate());
			}
			
			// Get the main case.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);
			
			mainCaseData = (AMMBatchCase) service.getCaseData(data.getCaseId(), filter);
			BaseLogHandler.debug(this.getClass().getName(), "savePlanRollOutOverview", "2");
			// Save the informationcard sending date on all the subcases.
			if (infoLetterScheduleDate != null) {
				// Writes the parsed date back in the standard format so the stored search criteria
				// hold the normalised text, not the raw input.
				data.setInfoLetterScheduleDate(XDINUtil.formatDate(infoLetterScheduleDate));
				data.setCaseAmmInfoId(mainCaseData.getCaseAMMInfoId());
				updateSearchCriteria(data);
				// loadRollOutBatchList sets the customerId on the 
				// the objects in siteDataColl.
				Collection siteDataColl = this.loadRollOutBatchList("72", mainCaseData.getCaseId());
				itCase = siteDataColl.iterator();
				// Get the customer communication service
				CustomerCommunicationServiceLocal customerCommunicationService = getCustomerCommunicationService();
				while (itCase.hasNext()) {
					siteData = (PlanRollOutSearchResultData) itCase.next();
					
					// Get the sub-case.
					filter = new FocusGetCaseFilter();
					filter.setGetNone();
					filter.setGetTimestampList(true);
					subCase = (InstallationChangeCase) service.getCaseData(siteData.getCaseId(), filter);
					setCustomerLetterSentTimestamp(siteData.getCustomerId(), subCase, customerCommunicationService, infoLetterScheduleDate, service);
				}
				// Timestamp type "232" on the batch is commented only while it is still unsigned
				// or has no date, so a completed timestamp keeps its text.
				tsData = (BaseTimestampData) mainCaseData.getTimestampList().getLatestTimestampOfType("232");
				if ("".equals(tsData.getTimestampSignature()) || (tsData.getTimestampDate() == null)) {
					tsData.setComment("Kundbrev schedulerade för utskick " + infoLetterScheduleDate);
					service.updateTimestamp(mainCaseData, tsData);
				}
			}

			BaseLogHandler.debug(this.getClass().getName(), "savePlanRollOutOverview", "3");
			// Save SAT Date, if one exists.
			if (data.getSATDate() != null) {
				mainCaseData.setSATDate(data.getSATDate());
			}
			
			// The batch is written back only when one of the two values was supplied; a call with
			// neither only validates and returns.
			if ((infoLetterScheduleDate != null)
					|| (data.getSATDate() != null)) {
				service.updateOrCreateCase(mainCaseData);
			}

			BaseLogHandler.debug(this.getClass().getName(), "savePlanRollOutOverview", "Finish");
			return data;
		} catch (DataNotFoundException daoex) {
			throw daoex;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Reads follow-up data for rollout batches from ArendeDB; the connection is closed even when
	 * the DAO call fails, and close errors are ignored.
	 */
	public PlanRollOutFollowUpResultData searchRollOutFollowUp(PlanRollOutListData data)
		throws ApplicationException {
	BaseLogHandler.debug(this.getClass().getName(),"searchRollOutFollowUp","Start");
	Connection conn_arende = null;
	
	try {
		conn_arende = getConnection("ArendeDB");
		PlanRollOutDAO prodao = new OraclePlanRollOutDAO();
		BaseLogHandler.debug(this.getClass().getName(),"searchRollOutFollowUp","Finish");
		return prodao.searchRollOutFollowUp(data, conn_arende);
	} catch (Exception ce) {
		throw new EJBException(ce);
	} finally {
		try {
			if (conn_arende != null)
				conn_arende.close();
		} catch (Exception e) {
		}
	}
}

   public Collection searchRollOutFollowUpList(PlanRollOutListData data)
		throws ApplicationException {
	Connection conn_arende = null;
	
	try {
		conn_arende = getConnection("ArendeDB");
		PlanRollOutDAO prodao = new OraclePlanRollOutDAO();
		return prodao.searchRollOutFollowUpList(data, conn_arende);
	} catch (Exception ce) {
		throw new EJBException(ce);
	} finally {
		try {
			if (conn_arende != null)
				conn_arende.close();
		} catch (Exception e) {
		}
	}
}

	/**
	 * Needs three databases at once: cases, customers and installations. Each connection is closed
	 * on its own so one failing close does not keep the others open.
	 */
	public Collection createRollOutInspectionExcelReport(PlanRollOutListData data)
			throws ApplicationException {
	Connection conn_arende = null;
	Connection connCust = null;
	Connection connInst = null;
	
	try {
		conn_arende = getConnection("ArendeDB");
		connCust = getConnection("CustomerCABDB");
		connInst = getConnection("InstallationDB");
		PlanRollOutDAO prodao = new OraclePlanRollOutDAO();
		return prodao.createRollOutInspectionExcelReport(data, conn_arende, connCust, connInst);
	} catch (Exception ce) {
		throw new EJBException(ce);
	} finally {
		try {
			if (conn_arende != null)
				conn_arende.close();
		} catch (Exception e) {
		}
		try {
			if (connCust != null)
				connCust.close();
		} catch (Exception e) {
		}
		try {
			if (connInst != null)
				connInst.close();
		} catch (Exception e) {
		}
	}
}

   public PlanRollOutFollowUpResultData searchRollOutFollowUpDetailed(PlanRollOutListData data)
		throws ApplicationException {
	Connection conn_arende = null;
	
	try {
		conn_arende = getConnection("ArendeDB");
		PlanRollOutDAO prodao = new OraclePlanRollOutDAO();
		return prodao.searchRollOutFollowUpDetailed(data, conn_arende);
	} catch (Exception ce) {
		throw new EJBException(ce);
	} finally {
		try {
			if (conn_arende != null)
				conn_arende.close();
		} catch (Exception e) {
		}
	}
}
	/**
	 * Updates the Key Order of the batch.
	 * 
	 * @param caseId
	 * @throws ApplicationException
	 */
	private void updateKeyOrder(String caseId) throws ApplicationException {
		// Delegates to saveKeyOrder with null for the other two arguments, for the given batch id.
		saveKeyOrder(caseId, null, null);
	}

	/**
	 * Removes a sub-case's property keys from the batch's key order unless another sub-case of the
	 * same batch shares its property number. allSubCases may be null, in which case the sub-cases
	 * are read from the database.
	 */
	public void removeKeyFromKeyOrder(String subCaseId, Collection allSubCases)
			throws ApplicationException {
		boolean anySiblings;
		Iterator subCasesIter;
		InstallationChangeCase tmpCase = null;
		CaseHandlingServiceLocal caseHandlingService = null;
		OrderServiceLocal keyOrderService = null;
		PropertyKeyServiceLocal propertyKeyService = null;
		Iterator propertyKeyIter = null;
		PropertyKeyVO propertyKey = null;
		InstallationChangeCase subCase = null;
		AMMBatchCase mainCase = null;
		try {
			caseHandlingService = getCaseHandlingService();
			keyOrderService = getKeyOrderService();
			propertyKeyService = getPropertyKeyService();
			// Read the necessary data.
			FocusGetCaseFilter subCaseFilter = new FocusGetCaseFilter();
			subCaseFilter.setGetNone();
			subCaseFilter.setGetTimestampList(true);

			subCase = (InstallationChangeCase) caseHandlingService
					.getCaseData(subCaseId, subCaseFilter);

			FocusGetCaseFilter mainCaseFilter = new FocusGetCaseFilter();
			mainCaseFilter.setGetNone();

			mainCase = (AMMBatchCase) caseHandlingService
					.getCaseData(subCase.getMainCaseId(), mainCaseFilter);

			if (!(mainCase.getKeyOrderId() == null || mainCase.getKeyOrderId()
					.equalsIgnoreCase(""))) {

				// Check if any of the siblings has the same propertyNumber as
				// the case to remove.
				anySiblings = false;
				subCasesIter = null;

				// If allSubCase is null then read the collection from database.
				if (allSubCases == null) {
					subCasesIter = caseHandlingService.getSubCases(
							subCase.getMainCaseId(), mainCaseFilter).iterator();
				} else {
					// If allSubCases is not null, use the collection.
					subCasesIter = allSubCases.iterator();
				}
				while (subCasesIter.hasNext()) {
					tmpCase = (InstallationChangeCase) subCasesIter.next();
					// A sibling is a different case with the same property number; the case itself
					// is skipped by id, so passing it inside allSubCases does no harm.
					if ((subCase.getPropertyNo().equals(tmpCase.getPropertyNo()))
							&& (!subCase.getCaseId().equals(tmpCase.getCaseId()))) {
						anySiblings = true;
						break;
					}
				}

				// If we have no siblings with the same propertyNumber remove
				// the keys.
				if (!anySiblings) {
					// Every key on the property is deleted from the order, and timestamp "494" on
					// the sub-case is cleared with an empty comment, undoing what addKeyToKeyOrder
					// sets.
					propertyKeyIter = propertyKeyService.getPropertyKeys(
							subCase.getPropertyNo()).iterator();
					while (propertyKeyIter.hasNext()) {
						propertyKey = (PropertyKeyVO) propertyKeyIter.next();
						keyOrderService.deleteOrderKey(new OrderKeyBeanData(
								mainCase.getKeyOrderId(), propertyKey
										.getCustomerKeyBeanData().getCkeId(),
								"", ""));
					}
					BaseTimestampData ts = (BaseTimestampData) subCase
							.getTimestampList().getLatestTimestampOfType(
									"494");
					ts.setComment("");
					caseHandlingService.clearTimestamp(subCase, ts);
				}
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Adds any of the property's keys that are missing from the batch's key order and stamps
	 * timestamp "494" with the caller and today's date. Does nothing when the batch has no key
	 * order.
	 */
	public void addKeyToKeyOrder(String subCaseId)
			throws ApplicationException {
		CaseHandlingServiceLocal caseHandlingService = null;
		OrderServiceLocal keyOrderService = null;
		PropertyKeyServiceLocal propertyKeyService = null;
		Iterator propertyKeyIter = null;
		PropertyKeyVO propertyKey = null;
		InstallationChangeCase subCase = null;
		AMMBatchCase mainCase = null;
		try {
			caseHandlingService = getCaseHandlingService();
			keyOrderService = getKeyOrderService();
			propertyKeyService = getPropertyKeyService();
			// Read the necessary data.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();

			subCase = (InstallationChangeCase) caseHandlingService
					.getCaseData(subCaseId, filter);

			mainCase = (AMMBatchCase) caseHandlingService.getCaseData(subCase
					.getMainCaseId(), filter);

			// If we have a keyOrder on the case.
			if (!(mainCase.getKeyOrderId() == null || mainCase.getKeyOrderId()
					.equalsIgnoreCase(""))) {
				// Get a list of keys on the propery.
				propertyKeyIter = propertyKeyService.getPropertyKeys(
						subCase.getPropertyNo()).iterator();
				// Check if the keys exists. If the keys could not be found
				// add them to the order.
				while (propertyKeyIter.hasNext()) {
					propertyKey = (PropertyKeyVO) propertyKeyIter.next();

					// A DataNotFoundException from the lookup marks the key as absent; only then
					// is it created, so repeated calls do not add a key twice.
					try {
						keyOrderService.getOrderKey(mainCase.getKeyOrderId(),
								propertyKey.getCustomerKeyBeanData().getCkeId());
					} catch (DataNotFoundException dnfe) {
						keyOrderService
								.createOrderKey(new OrderKeyBeanData(mainCase
										.getKeyOrderId(), propertyKey
										.getCustomerKeyBeanData().getCkeId(),
										"", ""));
					}
				}
				
				// Set even when every key was already on the order, so the timestamp marks the
				// last check rather than an actual addition.
				caseHandlingService.fastSetTimestamp(subCase.getCaseId(),
						subCase.getCaseTypeId(),
						"494",
						objCtxt.getCallerPrincipal().getName(), KSSUtil
								.getCurrentDate());
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
}

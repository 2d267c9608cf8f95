package com.lannezo.wms.planrollout.ejb.service;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceLocal;
import com.lannezo.wms.planrollout.data.EditBatchManuallyData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.data.searchcriterias.ListSortManager;
import com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class PlanRollOutServiceBean implements SessionBean {

	/**
	 * Run the search criterias and the search filters on an installation to
	 * check if this installation should be placed in any list other than the
	 * planned list.
	 * 
	 * @param installationData
	 * @param mainCase
	 * @param listSortManager
	 * @return true if the installation was moved to another list.
	 * @throws java.lang.Exception
	 */
	public boolean runSearchCriteriasOnInstallation(
			PlanRollOutSearchResultData installationData,
			BaseCaseData mainCase, ListSortManager listSortManager)
			throws Exception {
		BaseLogHandler.debug(this.getClass().getName(),
				"runSearchCriteriasOnInstallation", "Start");
		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
		InstallationChangeCase instChgCase = null;
		boolean moveInstallation = false;
		BaseSearchCaseData baseSearchFilter = CaseDataFactory.getInstance()
				.getCaseSearchCaseData("");
		baseSearchFilter.setCaseTypeId("157");
		baseSearchFilter.setInstallationId(installationData.getInstallationId());
		baseSearchFilter.setCaseStatusNotIn("4,5,6,7");
		Collection result = caseHandlingService
				.searchCase(baseSearchFilter);

		BaseLogHandler.debug(this.getClass().getName(),
				"runSearchCriteriasOnInstallation", "1");
		// Only a single open case of type "157" for the installation is handled. If none or
		// several are found, the method returns false without moving anything. Open means any
		// status other than "4", "5", "6" or "7".
		if (!result.isEmpty() && result.size() == 1) {
			BaseLogHandler.debug(this.getClass().getName(),
					"runSearchCriteriasOnInstallation", "2");
			baseSearchFilter = (BaseSearchCaseData) result.iterator().next();
			installationData.setCaseId(baseSearchFilter.getCaseId());
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetInstallationInfo(true);
			instChgCase = (InstallationChangeCase) getCaseHandlingService()
					.getCaseData(installationData.getCaseId(), filter);
			// A case that has been moved by hand keeps its list, so the automatic sorting never
			// overrides a manual choice.
			if(instChgCase != null && instChgCase.getIsManuallyMoved()) {
				return false;
			}
		} else if (!result.isEmpty() && result.size() > 1) {
			BaseLogHandler.debug(this.getClass().getName(),
					"runSearchCriteriasOnInstallation", "3");
			return false;
		} else if (result.isEmpty()) {
			BaseLogHandler.info(this.getClass().getName(),
					"runSearchCriteriasOnInstallation", "4");
			return false;
		}

		BaseLogHandler.debug(this.getClass().getName(),
				"runSearchCriteriasOnInstallation", "5");
		// Site rules are checked before the per-case criteria, and the excluded check comes before
		// the exception check. A site matching both therefore goes to the excluded list.
		if (listSortManager.isExcludedSite(installationData)) {
			// A move happens only when the case reason is not already the target list. Re-running
			// the sort on a sorted installation returns false and writes nothing.
			moveInstallation = !"74"
					.equals(instChgCase.getCaseReasonId());
			if (moveInstallation) {
				BaseLogHandler.debug(this.getClass().getName(),
						"runSearchCriteriasOnInstallation",
						"Move installation "
								+ installationData.getInstallationId()
								+ "to excluded list.");
				// List "74" is paired with installation AMM status "4". This is the same pairing
				// that updateAMMStatus applies.
				moveInstallationToList("74",
						installationData.getCaseInfo(),
						"4", instChgCase,
						caseHandlingService);
			}
			return moveInstallation;
		} else if (listSortManager.isExceptionSite(installationData)) {
			moveInstallation = !"73"
					.equals(instChgCase.getCaseReasonId());
			if (moveInstallation) {
				BaseLogHandler.debug(this.getClass().getName(),
						"runSearchCriteriasOnInstallation",
						"Move installation "
								+ installationData.getInstallationId()
								+ "to exception list.");
				// List "73" is paired with installation AMM status "3".
				moveInstallationToList("73",
						installationData.getCaseInfo(),
						"3", instChgCase,
						caseHandlingService);
			}
			return moveInstallation;
		}

		BaseLogHandler.debug(this.getClass().getName(),
				"runSearchCriteriasOnInstallation", "6");
		/*
		 * Check if the installation should be placed in any list other than the
		 * planned list.
		 */
		baseSearchFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(
				"");
		Iterator itPROSearchCriterias = listSortManager.getAllCriterias()
				.iterator();
		// Criteria are tried in the order getAllCriterias returns them. The first one that matches
		// and moves the installation ends the method, so earlier criteria take precedence.
		while (itPROSearchCriterias.hasNext()) {
			PlanRolloutSearchCriteria criteria = (PlanRolloutSearchCriteria) itPROSearchCriterias
					.next();
			// A criterion with an empty case type is skipped rather than searched, because an
			// empty filter value would not restrict the search.
			if (!criteria.getCaseTypeId().equalsIgnoreCase("")) {
				baseSearchFilter.setMainCaseTypeId(criteria.getCaseTypeId());
				baseSearchFilter.setStatusId(criteria.getCaseStatusId());
				baseSearchFilter.setInstallationId(installationData
						.getInstallationId());
				result = caseHandlingService
						.searchCase(baseSearchFilter);
				if (!result.isEmpty()) {
					BaseLogHandler.debug(this.getClass().getName(),
							"runSearchCriteriasOnInstallation", "7");
					// The case info is prefixed with the installation's current info and then the
					// matched case type name. It is built only for the move calls below.
					StringBuffer caseInfo = new StringBuffer(
							installationData.getCaseInfo());
					caseInfo.append("Ärendetyp: ");
					caseInfo.append(CaseUtil
							.getCaseTypeName(baseSearchFilter
									.getMainCaseTypeId()));
					// A matching criterion whose target list is already the case reason falls
					// through to the next criterion instead of returning.
					if (criteria.getTargetListId().equalsIgnoreCase(
							"74")
							&& !"74"
									.equals(instChgCase.getCaseReasonId())) {
						BaseLogHandler.debug(this.getClass().getName(),
								"runSearchCriteriasOnInstallation",
								"Move installation "
										+ installationData.getInstallationId()
										+ "to excluded list.");
						moveInstallationToList(
								"74",
								caseInfo.toString(),
								"4",
								instChgCase, caseHandlingService);
						return true;
					} else if (criteria.getTargetListId().equalsIgnoreCase(
							"73")
							&& !"73"
									.equals(instChgCase.getCaseReasonId())) {
						BaseLogHandler.debug(this.getClass().getName(),
								"runSearchCriteriasOnInstallation",
								"Move installation "
										+ installationData.getInstallationId()
										+ "to exception list.");
						moveInstallationToList(
								"73",
								caseInfo.toString(),
								"3",
								instChgCase, caseHandlingService);
						return true;
					}
				}
			}
		}

		BaseLogHandler.debug(this.getClass().getName(),
				"runSearchCriteriasOnInstallation", "8");
		// Move installation to planned list
		if (instChgCase != null
				&& !"72".equals(instChgCase
						.getCaseReasonId())) {
			StringBuffer addCaseInfo = new StringBuffer(
					"Flyttad till planerad lista den ");
			addCaseInfo.append(KSSUtil.getDateTimeAsString());
			addCaseInfo.append(" av WMS. ");
			addCaseInfo.append(instChgCase.getCaseInfo());
			BaseLogHandler.debug(this.getClass().getName(),
					"runSearchCriteriasOnInstallation",
					"Move installation " + installationData.getInstallationId()
							+ "to planned list.");
			moveInstallationToList("72",
					addCaseInfo.toString(),
					"2", instChgCase,
					caseHandlingService);
			// This runs after the move so that the case already carries reason "72" when the work
			// order timestamps are set on it.
			checkWorkOrderStatus(installationData, mainCase);
			return true;
		}
		BaseLogHandler.debug(this.getClass().getName(),
				"runSearchCriteriasOnInstallation", "Finish");
		return false;
	}

	/**
	 * Move an installation to a new list.
	 * 
	 * @param newListId
	 *            New list code id.
	 * @param newCaseInfo
	 *            New info field for the case.
	 * @param newAmmStatus
	 *            New status for the installtion.
	 * @param installationCaseData
	 *            Installation Case object.
	 * @param caseHandlingService
	 *            Service object.
	 * @throws ApplicationException
	 *             if something fails.
	 */
	private void moveInstallationToList(String newListId, String newCaseInfo,
			String newAmmStatus, InstallationChangeCase installationCaseData,
			CaseHandlingServiceLocal caseHandlingService)
			throws ApplicationException {
		// The case is saved before the installation status is changed. If the case update throws,
		// the installation keeps its old AMM status.
		installationCaseData.setCaseReasonId(newListId);
		installationCaseData.setCaseInfo(newCaseInfo);
		
		caseHandlingService.updateOrCreateCase(installationCaseData);
		InstallationServiceLocal installationService = getInstallationService();
		InstallationBeanData installationBeanData = installationService
				.getInstallation(installationCaseData.getInstallationId(),
						installationCaseData.getNetwork());
		
		// The installation is reloaded through the installation service, so only its AMM status is
		// written from this call.
		installationBeanData.setIAmmStatus(newAmmStatus);
		installationService.updateInstallationAMMStatus(installationBeanData
				.getIInstallationId(), installationBeanData.getIAmmStatus());
	}

	/**
	 * Move installations manually from one list to another.
	 */
	public PlanRollOutListData moveInstallationsManually(
			PlanRollOutListData batchData, EditBatchManuallyData editData)
			throws ApplicationException {

		ArrayList targetList = new ArrayList();
		ArrayList selectedList = null;
		ArrayList newSelectedList = null; // the list that will hold the data
		CaseHandlingServiceLocal caseHandlingService = null;
		AMMBatchCase mainCaseData = null;
		Connection conn_arende = null;

		try {
			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationsManually", "Start");

			// If the selected list id is empty or not one of "72", "73" or "74", selectedList
			// stays null.
			if (!editData.getSelectedListId().equalsIgnoreCase("")) {
				if (editData
						.getSelectedListId()
						.equalsIgnoreCase("72")) {
					selectedList = (ArrayList) batchData.getPlannedList();
					// The copy is edited while selectedList stays unchanged. This keeps the
					// indexes in selectedSites valid for every iteration even as items are
					// removed.
					newSelectedList = new ArrayList(selectedList);
				} else if (editData
						.getSelectedListId()
						.equalsIgnoreCase(
								"73")) {
					selectedList = (ArrayList) batchData.getExceptionList();
					newSelectedList = new ArrayList(selectedList);
				} else if (editData
						.getSelectedListId()
						.equalsIgnoreCase(
								"74")) {
					selectedList = (ArrayList) batchData.getExcludedList();
					newSelectedList = new ArrayList(selectedList);
				}
			}

			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationsManually", "1");
			// Load the main case with its timestamp list only.

			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);
			
			caseHandlingService = getCaseHandlingService();
			BaseCaseData mainCase = (BaseCaseData) caseHandlingService
					.getCaseData(batchData.getCaseId(), filter);

			// No installations may be moved once the batch is ready for work
			TimestampData ts = mainCase.getTimestampList().getFirstTimestampOfType("469");
			// The batch is blocked from manual moves once a timestamp of type "469" exists with a
			// date. The ParameterException is wrapped in EJBException by the catch below.
			if(ts != null && ts.getTimestampDate() != null) {
				throw new ParameterException("AMM-området är klart för arbete och inga anläggningar får flyttas.");	
			}
			caseHandlingService = getCaseHandlingService();
			PlanRollOutSearchResultData prsrd = null;
			String[] selectedSites = editData.getSelectedSites();
			
			boolean loadCases = true;
			Collection casesWithKeyOrder = null;
			PlanRollOutServiceLocal planRollOutService = getPlanRollOutService();
			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationsManually", "2");
			// Loop through all selected sites.
			for (int i = 0; i < selectedSites.length; i++) {
				// Each selected site is an index into the original selected list, as a decimal
				// string. A non-numeric or out-of-range value aborts the whole call. Installations
				// moved in earlier iterations are not rolled back here.
				int indexInList = Integer.parseInt(selectedSites[i]);
				prsrd = (PlanRollOutSearchResultData) selectedList
						.get(indexInList);
				
				// The call goes through the local business interface rather than this, so
				// container transaction settings on moveInstallationManually apply.
				planRollOutService.moveInstallationManually(prsrd, editData, caseHandlingService, mainCase, casesWithKeyOrder);
				
				// Removal is by object identity or equality against the copy, so a duplicate index
				// removes the entry only once but adds it to the target twice.
				newSelectedList.remove(prsrd); // remove it from its old list
				targetList.add(prsrd); // add in to the target list
			}

			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationsManually", "3");
			if (editData.getTargetListId().equalsIgnoreCase(
					"72")) {
				// An unknown target id leaves the moved installations out of every list in the
				// returned data, even though their cases were updated.
				batchData.getPlannedList().addAll(targetList);
			} else if (editData.getTargetListId().equalsIgnoreCase(
					"73")) {
				batchData.getExceptionList().addAll(targetList);
			} else if (editData.getTargetListId().equalsIgnoreCase(
					"74")) {
				batchData.getExcludedList().addAll(targetList);
			}

			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationsManually", "4");
			// The source list is replaced only after the target lists are filled. When source and
			// target are the same, the filled target is overwritten by the copy without the moved
			// items.
			if (editData.getSelectedListId().equalsIgnoreCase(
					"72")) {
				batchData.setPlannedList(newSelectedList);
			} else if (editData.getSelectedListId().equalsIgnoreCase(
					"73")) {
				batchData.setExceptionList(newSelectedList);
			} else if (editData.getSelectedListId().equalsIgnoreCase(
					"74")) {
				batchData.setExcludedList(newSelectedList);
			}

			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationsManually", "Finish");
			return batchData;
		} catch (Exception ce) {
			BaseLogHandler.log(this.getClass().getName(),
					"moveInstallationsManually", "Exception", ce);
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
	 * Move an installation from one list to another. This is for the manual
	 * list editing function.
	 * 
	 * @param installationData
	 * @param editData
	 * @param caseHandlingService
	 * @param mainCase
	 * @param casesWithKeyOrder
	 * @return the moved installation.
	 * @throws ApplicationException
	 */
	public PlanRollOutSearchResultData moveInstallationManually(
			PlanRollOutSearchResultData installationData,
			EditBatchManuallyData editData, CaseHandlingServiceLocal caseHandlingService, BaseCaseData mainCase, Collection casesWithKeyOrder) throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(),
				"moveInstallationManually", "Start");
		// The motivation text is put in front of the existing case info, separated by a single
		// space, so repeated moves accumulate text.
		installationData.setCaseInfo(editData.getMotivationToMove() + " "
						+ installationData.getCaseInfo());

		// Update case fields in DB
		caseHandlingService.updateCaseFieldInDB(
				installationData.getCaseId(), "CASE_REASON_ID",
				editData.getTargetListId());
		
		BaseLogHandler.debug(this.getClass().getName(),
				"moveInstallationManually", "1");
		if (editData.getTargetListId().equals(
				"72")) {
			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationManually", "2");
			// The key order is only added for moves into the planned list.
			addKeyToKeyOrder(installationData.getCaseId());
		}
		
		InstallationChangeCase instChgCase = null;
		if (editData.getTargetListId().equalsIgnoreCase(
				"74")) {
			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationManually", "4");
			instChgCase = (InstallationChangeCase) caseHandlingService
					.getCaseDataAll(installationData.getCaseId());
			
			try {
			// When moving to the excluded list after the planned list has been sent (type "471"
			// dated on the main case), the latest "467" timestamp of the installation case is set
			// again. Failures here are ignored, so the move still completes.
			TimestampData tsWOsent = mainCase.getTimestampList()
					.getLatestTimestampOfType("471");
			
			TimestampData tsData = instChgCase.getTimestampList()
					.getLatestTimestampOfType("467");
			if (tsData != null && tsWOsent != null && tsWOsent.getTimestampDate() != null) {
				getCaseHandlingService().setTimestamp(instChgCase, tsData);
			}
			}catch(ApplicationException e) {}
		}

		BaseLogHandler.debug(this.getClass().getName(),
				"moveInstallationManually", "5");
		// The case is loaded once. The excluded branch reuses its copy, so the timestamp change
		// above is included in the update below.
		if (instChgCase == null) {
			instChgCase = (InstallationChangeCase) caseHandlingService
					.getCaseDataAll(installationData.getCaseId());
		}
		
		instChgCase.setCaseInfo(installationData.getCaseInfo());
		// This flag makes runSearchCriteriasOnInstallation leave the installation alone on later
		// automatic runs.
		instChgCase.setIsManuallyMoved(true);
		caseHandlingService.updateOrCreateCase(instChgCase);

		//Update related information for OM 
		getPlanRollOutService().updateAMMStatus(instChgCase);
		if ("72".equals(editData.getTargetListId())) {
			// Here mainCase must be an AMMBatchCase, otherwise the cast throws after the case has
			// already been updated.
			getPlanRollOutService().insertInstallationInMSA(((AMMBatchCase)mainCase).getCaseAMMInfoId(), 
					instChgCase.getInstallationId());
		}

		BaseLogHandler.debug(this.getClass().getName(),
				"moveInstallationManually", "Finish");

		return installationData;
	}

	/**
	 * Update the AMM status for the installation and the checkbox Do not send
	 * to CAB
	 * 
	 * @param instCase
	 * @throws ApplicationException
	 */

	public void updateAMMStatus(InstallationChangeCase instCase)
			throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(), "updateAMMStatus",
				"Start");
		// A reason outside "72", "73" and "74" writes an empty AMM status.
		String newAmmStatus = "";
		String reasonCode = instCase.getCaseReasonId();

		if (reasonCode.equals("73")) {
			newAmmStatus = "3";
		} else if (reasonCode.equals("74")) {
			newAmmStatus = "4";
		} else if (reasonCode.equals("72")) {
			newAmmStatus = "2";
		}
		
		BaseLogHandler.debug(this.getClass().getName(), "updateAMMStatus", "1");
		InstallationBeanData ibd = instCase.getInstallationInfo();
		ibd.setIAmmStatus(newAmmStatus);
		// Both flags are set only for this update call and are reset afterwards. This keeps the
		// shared bean object from carrying them into later updates.
		ibd.setIDontSendToCAB(true);
		ibd.setIIgnoreEdielCallOnUpdate(true);
		getInstallationService().updateOrCreateInstallation(ibd, "all");
		ibd.setIIgnoreEdielCallOnUpdate(false);
		ibd.setIDontSendToCAB(false);
		BaseLogHandler.debug(this.getClass().getName(), "updateAMMStatus",
				"Finish");
	}

	/**
	 * Update the AMM status for the installation and the checkbox Do not send
	 * to CAB in a new transaction.
	 * 
	 * @param instCase
	 * @throws ApplicationException
	 */
	public void updateAMMStatusInNewTX(InstallationChangeCase instCase)
			throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(),
				"updateAMMStatusInNewTX", "Start");
		// This has no logic of its own. A separate transaction can come only from the container's
		// transaction attribute on this method.
		updateAMMStatus(instCase);
		BaseLogHandler.debug(this.getClass().getName(),
				"updateAMMStatusInNewTX", "Finish");
	}

	/**
	 * If the planned list has been sent for the main case, the date of the
	 * letter to the customer is updated and the deliver work order timestamp
	 * of the installation case is set.
	 * 
	 * @param installation
	 * @param mainCase
	 * @throws ApplicationException
	 */
	private void checkWorkOrderStatus(
			PlanRollOutSearchResultData installation, BaseCaseData mainCase)
			throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(), "checkWorkOrderStatus",
				"Start");
		TimestampData tsPlannedListSent = mainCase.getTimestampList()
				.getLatestTimestampOfType("471");
		// Nothing is done until the main case has a dated "471" timestamp.
		if (tsPlannedListSent != null
				&& tsPlannedListSent.getTimestampDate() != null) {
			BaseLogHandler.debug(this.getClass().getName(),
					"checkWorkOrderStatus", "1");
			CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
			InstallationChangeCase instCase = (InstallationChangeCase) caseHandlingService
					.getCaseDataAll(installation.getCaseId());
			// The installation case takes the performer unit and case date from the main case, so
			// it follows the batch it joined late.
			instCase.addRelatedCase(mainCase);
			instCase.setPerformerUnitId(mainCase.getPerformerUnitId());
			instCase.setCaseDateTime(mainCase.getCaseDateTime());
			// The same mail date is stored as a case parameter and used for the letter timestamp,
			// so the two stay equal.
			Date customerMailDate = getCustomerMailDate(mainCase, null);
			instCase.putCaseParameter("CUSTOMER_MAIL_DATE",customerMailDate);
			caseHandlingService.updateOrCreateCase(instCase);
			CustomerCommunicationServiceLocal customerCommunicationService = getCustomerCommunicationService();
			setCustomerLetterSentTimestamp(instCase.getCustomerId(),
					instCase, customerCommunicationService, customerMailDate, 
					caseHandlingService);
			TimestampData tsDeliverWO = instCase.getTimestampList()
					.getLatestTimestampOfType("518");
			// The latest "518" timestamp is read after the update and then set.
			caseHandlingService.setTimestamp(instCase, tsDeliverWO);
			BaseLogHandler.debug(this.getClass().getName(),
					"checkWorkOrderStatus", "2");
		}
		BaseLogHandler.debug(this.getClass().getName(), "checkWorkOrderStatus",
				"Finish");
	}

	private void setCustomerLetterSentTimestamp(String customerId, BaseCaseData caseData,
			CustomerCommunicationServiceLocal customerCommunicationService, 
			Date customerMailDate, CaseHandlingServiceLocal caseHandlingService) throws ApplicationException {
		CompositeCustomerVO compositeCustomerVO = new CompositeCustomerVO();
		CustomerBeanData customerBeanData = new CustomerBeanData();
		customerBeanData.setCCustomerId(customerId);
		compositeCustomerVO.setCustomerBeanData(customerBeanData);
		String customerCommunicationType = customerCommunicationService
				.getCustomerCommunicationType(compositeCustomerVO, caseData
						.getInstallationId());
		// For communication type "11" no letter timestamp is scheduled. For every other type, the
		// latest "232" timestamp gets the mail date as its schedule date.
		if (!customerCommunicationType.equals("11")) {
			BaseTimestampData tsData = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType(
			"232");
			tsData.setScheduleDate(customerMailDate);
			caseHandlingService.updateTimestamp(caseData, tsData);
		}
	}

	/**
	 * Get the installation cases of the same main case that are in the
	 * planned list and have the key order timestamp set.
	 * 
	 * @param caseId
	 * @return
	 * @throws ApplicationException
	 */
	private Collection getCasesWithKeyOrder(String caseId) throws ApplicationException {
		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
		FocusGetCaseFilter subCaseFilter = new FocusGetCaseFilter();
		subCaseFilter.setGetNone();
		InstallationChangeCase subCase = (InstallationChangeCase) caseHandlingService
				.getCaseData(caseId, subCaseFilter);
		
		BaseSearchCaseData baseSearchFilter = CaseDataFactory.getInstance()
				.getCaseSearchCaseData("");
		// The search is scoped to siblings under the same main case, with type "157", reason "72",
		// and any "494" timestamp set.
		baseSearchFilter.setMainCaseId(subCase.getMainCaseId());
		baseSearchFilter
				.setCaseTypeId("157");
		baseSearchFilter
				.setCaseReasonId("72");

		TimestampSearchData tsSearchData = TimestampDataFactory.getInstance()
				.getTimestampSearchData(null);
		tsSearchData.setAnyTimestampMustBeSet(true);
		tsSearchData.setTimestampId("494");
		baseSearchFilter.addTimestampSearchData(tsSearchData);

		return caseHandlingService.searchCase(baseSearchFilter);
	}	
}

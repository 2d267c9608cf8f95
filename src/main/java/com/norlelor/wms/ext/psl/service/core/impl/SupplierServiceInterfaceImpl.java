/*
 * Builds supplier period records for an installation from case data and installation actor
 * lookups, then sends each record as its own event through the JMS client named by
 * JMSEventSetup.ERRAND. updateSupplier picks the old and/or new actor by case type,
 * regretUpdateSupplier works out which periods to cancel, reopen or re-end when a change is
 * withdrawn, performSupplierChanges replays a list of actor changes either forward or reversed,
 * and sendCreateZ12 sends a single Z12 create event. The private helpers turn InstActorBeanData
 * into SupplierData, keeping dates as strings until the final conversion. Each send loop stops at
 * the first failed send, so events already sent stay sent.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.utility.model.Supplier;
import com.norlelor.utility.model.SupplierData;
import com.norlelor.wms.core.service.integration.SupplierServiceInterface;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.JMSEventSetup;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.service.PSLJMSClientService;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.SupplierJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.Z12CreateJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.model.Z12Data;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.data.InstActorChangeComposite;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.service.installation.InstActorBeanDataStartDateComparator;
import se.melritix.kss.util.KSSUtil;

/**
 * Sends supplier change events to PSL.
 */
@Stateless(name = "ejb3/SupplierServiceInterface")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class SupplierServiceInterfaceImpl implements SupplierServiceInterface {

	/**
	 * Injected by the container and read only for the caller principal name, which is set as the
	 * requesting user on the supplier events; those methods need a caller context to exist.
	 */
	@Resource
	private SessionContext sessionContext;

	// Case types that need the end date of the previous actor
	private static final List<String> needEndDateList = new ArrayList<String>();

	static {
		// Ids are stored as strings because they are matched against caseData.getCaseTypeId() with
		// contains and equals. 123 and 140 are also in needStartDateList, so those case types can
		// yield both an old and a new record.
		needEndDateList.add(String.valueOf(181));
		needEndDateList.add(String.valueOf(162));
		needEndDateList.add(String.valueOf(123));
		needEndDateList.add(String.valueOf(140));
		needEndDateList.add(String.valueOf(184));
	}

	// Case types that need the start date of the new actor
	private static final List<String> needStartDateList = new ArrayList<String>();

	static {
		needStartDateList.add(String.valueOf(123));
		needStartDateList.add(String.valueOf(140));
		needStartDateList.add(String.valueOf(182));
		needStartDateList.add(String.valueOf(180));
		needStartDateList.add(String.valueOf(160));
		needStartDateList.add(String.valueOf(174));
		needStartDateList.add(String.valueOf(170));
		needStartDateList.add(String.valueOf(187));
	}

	/**
	 * Every send in this class goes through this service; setClientService replaces it.
	 */
	private PSLJMSClientService clientService = new PSLJMSClientService();

	/**
	 * Collects at most two records, old actor and new actor. It throws LogicException before
	 * sending anything if neither is found, and otherwise sends one CHANGE_SUPPLIER event per
	 * record and returns the same list.
	 */
	public List<SupplierData> updateSupplier(BaseCaseData caseData) throws ApplicationException {
		List<SupplierData> supplierDataList = new ArrayList<SupplierData>();
		// Find actor information for the installation/network with date
		// Set up a search filter
		InstActorBeanData newActorInfo = new InstActorBeanData();
		// Starts non-null on purpose: it becomes null only if the end-date lookup below runs and
		// finds nothing. That null is the sole trigger for the latest-actor fallback further down.
		// If the lookup is skipped, the fallback is skipped too.
		InstActorBeanData oldActorInfo = new InstActorBeanData();
		boolean keepEndDate = true;
		// For case type 123, a search is made for a case of type 182 on the same installation and
		// case date time whose status is not "4". Any hit sets keepEndDate to false, which skips
		// both the old-actor lookup and the fallback.
		if (caseData.getCaseTypeId().equals(String.valueOf(123))) {
			BaseSearchCaseData filterCase = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			filterCase.setInstallationId(caseData.getInstallationId());
			filterCase.setCaseTypeId(String.valueOf(182));
			filterCase.setCaseStatusNotIn("4");
			filterCase.setCaseDateTime(caseData.getCaseDateTime());
			Collection collectionCases = null;
			try {
				collectionCases = ServiceProvider.getCaseHandlingService().searchCase(filterCase);
			} catch (RemoteException re) {
				throw new ApplicationException(re);
			}

			if (collectionCases != null && !collectionCases.isEmpty()) {
				keepEndDate = false;
			}
		}
		// If the case type has handling for older actors.
		if (keepEndDate && needEndDateList.contains(caseData.getCaseTypeId())) {
			oldActorInfo.setIaInstallationId(caseData.getInstallationId());
			oldActorInfo.setIaNetwork(caseData.getNetwork());
			// The old actor is searched by an end date one day before the case date, so an actor
			// ending the day before the new one starts is matched.
			oldActorInfo.setIaEndDate(XDINUtil.rollDateString(caseData.getCaseDate(), -1));
			try {
				// The lookup result replaces the filter object. A null result makes
				// convertActorInfoToSupplierData return null, so no record is added, and it arms
				// the fallback below.
				oldActorInfo = ServiceProvider.getInstallationService().findActorByData(oldActorInfo);
				SupplierData supplierDataOld = convertActorInfoToSupplierData(caseData, oldActorInfo);
				if (supplierDataOld != null) {
					supplierDataList.add(supplierDataOld);
				}
			} catch (RemoteException e) {
				throw new ApplicationException(e);
			}
		}
		// If the case type has handling for newer actors.
		if (needStartDateList.contains(caseData.getCaseTypeId())) {
			newActorInfo.setIaInstallationId(caseData.getInstallationId());
			newActorInfo.setIaNetwork(caseData.getNetwork());
			// The new actor is the one whose start date equals the case date.
			newActorInfo.setIaStartDate(caseData.getCaseDate());
			try {
				newActorInfo = ServiceProvider.getInstallationService().findActorByData(newActorInfo);
				// If the new actor could not be found, use the assigned supplier
				if (newActorInfo == null) {
					SupplierData newSupplier = new SupplierData();
					newSupplier.setBalanceResponsibleCode(WMSConfig.getActorProperty().getAssignedBalanceResponsibleEDIELId());
					newSupplier.setSupplierCode(WMSConfig.getActorProperty().getAssignedPowerSupplierEDIELId());
					newSupplier.setSupplierStart(XDINUtil.formatStringToDate(caseData.getCaseDate()));
					newSupplier.setDeliverySiteId(caseData.getInstallationId());
					newSupplier.setCustomerId(caseData.getCustomerId());
					supplierDataList.add(newSupplier);
				} else {
					SupplierData supplierDataNew = convertActorInfoToSupplierData(caseData, newActorInfo);
					if (supplierDataNew != null) {
						supplierDataList.add(supplierDataNew);
					}
				}
			} catch (RemoteException e) {
				throw new ApplicationException(e);
			}
		}

		// Falls back to the installation's latest actor and uses the case date as its end when it
		// has none. Reversing puts the old record first. For example, [new] becomes [new, old]
		// after the add, then [old, new], so the old supplier's event is sent before the new
		// one's.
		if (oldActorInfo == null && needEndDateList.contains(caseData.getCaseTypeId())) {
			// If not find actor in date.
			InstActorBeanData latestActor = new InstActorBeanData();
			latestActor.setIaInstallationId(caseData.getInstallationId());
			latestActor.setIaNetwork(caseData.getNetwork());
			try {
				latestActor = ServiceProvider.getInstallationService().getLatestActor(latestActor);
			} catch (RemoteException e) {
				throw new ApplicationException(e);
			}
			if (latestActor != null) {
				if (StringUtil.isBlank(latestActor.getIaEndDate())) {
					latestActor.setIaEndDate(caseData.getCaseDate());
				}
				SupplierData supplierDataOld = convertActorInfoToSupplierData(caseData, latestActor);
				if (supplierDataOld != null) {
					supplierDataList.add(supplierDataOld);
					Collections.reverse(supplierDataList);
				}
			}
		}
		// Reached with an empty list when no case-type list matched, or when every lookup returned
		// null and the latest actor was also null.
		if (supplierDataList.isEmpty()) {
			throw new LogicException("No data found for supplier change integration!");
		}
		// Each record gets its own Supplier wrapping a one-element list, and therefore its own
		// event. A failure in the middle of the loop leaves the earlier events sent and returns
		// nothing.
		for (SupplierData supplierData : supplierDataList) {
			Supplier supplier = new Supplier();
			// Set the supplier data
			List<SupplierData> tempSupplierDataList = new ArrayList<SupplierData>();
			tempSupplierDataList.add(supplierData);
			supplier.setSupplierDataList(tempSupplierDataList);

			SupplierJMSEvent supplierEvent = new SupplierJMSEvent();
			supplierEvent.setPayLoad(supplier);
			supplierEvent.setEventType(new EventType("CHANGE_SUPPLIER"));
			supplierEvent.setRequestingUser(sessionContext.getCallerPrincipal().getName());
			supplierEvent.setInstallationId(caseData.getInstallationId());
			// The case id is optional here. When present, it must be numeric text, or Long.valueOf
			// throws NumberFormatException.
			if (caseData.getCaseId() != null) {
				supplierEvent.setCaseId(Long.valueOf(caseData.getCaseId()));
			}
			// Send event
			try {
				// Both catch clauses wrap into PSLIntegrationException, so callers see one
				// exception type for PSL errors and for any other failure during the send.
				clientService.getJMSClient(JMSEventSetup.ERRAND.getClientName()).sendRequest((JMSEvent) supplierEvent);
			} catch (PSLException e) {
				throw new PSLIntegrationException(e);
			} catch (Throwable t) {
				throw new PSLIntegrationException(t);
			}
		}
		return supplierDataList;
	}

	/**
	 * Returns null for a null actor, and callers use that to skip adding a record. Blank start or
	 * end dates are left unset rather than converted. Delivery site and customer always come from
	 * the case, never from the actor.
	 */
	private SupplierData convertActorInfoToSupplierData(BaseCaseData caseData, InstActorBeanData actorInfo)
			throws ParameterException {
		SupplierData supplierData = null;
		if (actorInfo != null) {
			supplierData = new SupplierData();
			supplierData.setBalanceResponsibleCode(actorInfo.getIaActorIdBal());
			supplierData.setSupplierCode(actorInfo.getIaActorIdDel());
			String iaStartDate = actorInfo.getIaStartDate();
			if (!StringUtil.isBlank(iaStartDate)) {
				supplierData.setSupplierStart(XDINUtil.formatStringToDate(iaStartDate));
			}
			String iaEndDate = actorInfo.getIaEndDate();
			if (!StringUtil.isBlank(iaEndDate)) {
				supplierData.setSupplierEnd(XDINUtil.formatStringToDate(iaEndDate));
			}
			supplierData.setDeliverySiteId(caseData.getInstallationId());
			supplierData.setCustomerId(caseData.getCustomerId());
		}
		return supplierData;
	}
	
    /**
     * Looks up actors starting on the case date and builds cancel, reopen or re-end records from
     * them. It then sends one REGRET_SUPPLIER_CHANGE event per record and sends nothing when no
     * record was built. Any exception during the lookups is wrapped in ApplicationException.
     */
    public void regretUpdateSupplier(BaseCaseData caseData) throws ApplicationException {
    	List<SupplierData> regretSupplierActionDataList = new ArrayList<SupplierData>(); 
		InstActorBeanData filter = new InstActorBeanData();
		InstActorBeanData previousSupplier = null; 
		filter.setIaInstallationId(caseData.getInstallationId());
		filter.setIaNetwork(caseData.getNetwork());
		filter.setIaStartDate(caseData.getCaseDate());
		try {
			List<InstActorBeanData> results = (List<InstActorBeanData>) ServiceProvider.getInstallationService().findActorsByData(filter);
		
			if ( results != null && !results.isEmpty()) {
				// Only the first actor returned for the case date is considered.
				InstActorBeanData instActorBeanData = results.iterator().next();
				
				// A blank end date means the actor is open-ended. For case type 182 it is only
				// cancelled. Otherwise it is cancelled and its direct predecessor may be reopened.
				if (StringUtil.isBlank(instActorBeanData.getIaEndDate())) {
					//open supplier
					if (Integer.toString(182).equals(caseData.getCaseTypeId())){
						regretSupplierActionDataList.add(fillDataForCancelSupplier(instActorBeanData, caseData));
					} else {
						//need to reopen supplier
						InstActorBeanData previousInstActor = new InstActorBeanData();
						// Clearing the start date widens the same filter object to every actor of
						// the installation and network, which getPreviousActor then searches.
						filter.setIaStartDate("");
						results = (List<InstActorBeanData>) ServiceProvider.getInstallationService().findActorsByData(filter);
						if ( results != null && !results.isEmpty()) {
							// Returns an empty InstActorBeanData with no dates when no earlier
							// actor follows the match in sorted order.
							previousInstActor = getPreviousActor(results, caseData);
							regretSupplierActionDataList.add(fillDataForCancelSupplier(instActorBeanData, caseData));//cancel supplier
							// The predecessor is reopened only if it ended exactly one day before
							// the cancelled actor started, meaning the two periods were adjacent.
							if ( DateUtil.equals(DateUtil.parseSimpleDate(DateUtil.addDaysToStringDate(instActorBeanData.getIaStartDate(), -1)), 
									DateUtil.parseSimpleDate(previousInstActor.getIaEndDate()))) {
								regretSupplierActionDataList.add(fillDataForCreateOrReopenSupplier(previousInstActor, caseData)); //reopen previous
							}
						}
						
					}
				} else {
					// The actor has an end date, so it is cancelled and an adjacent predecessor is
					// stretched to that end. For example, if the cancelled actor covers day 10 to
					// day 20 and the predecessor ended on day 9, the predecessor is sent with end
					// day 20.
					regretSupplierActionDataList.add(fillDataForCancelSupplier(instActorBeanData, caseData));
					filter.setIaStartDate("");
					results = (List<InstActorBeanData>) ServiceProvider.getInstallationService().findActorsByData(filter);
					// This branch calls getPreviousActor on the results without its own emptiness
					// check. That method returns an empty holder for a null or empty list.
					previousSupplier = getPreviousActor(results, caseData);
					if ( DateUtil.equals(DateUtil.parseSimpleDate(DateUtil.addDaysToStringDate(instActorBeanData.getIaStartDate(), -1)), 
							DateUtil.parseSimpleDate(previousSupplier.getIaEndDate()))) {
						regretSupplierActionDataList.add(fillDataForUpdateOrEndSupplier(previousSupplier, caseData,
												instActorBeanData.getIaEndDate())); //update end date of previous
					}
				
				}
			} else {
				//no supplier found - reopen or update end date
				if (Integer.toString(181).equals(caseData.getCaseTypeId())){
					// Runs only for case type 181 when no actor starts on the case date. It
					// searches all actors for the one that ended the day before the case date,
					// which is the period the withdrawn change had closed.
					filter.setIaStartDate("");
					results = (List<InstActorBeanData>) ServiceProvider.getInstallationService().findActorsByData(filter);
					if (results != null && !results.isEmpty() ) {
						// Sorting and then reversing walks the actors in the opposite of the
						// comparator's start-date order. After a match, the next actor visited
						// supplies the new end date, which is its start minus one day. For
						// example, a next start on day 15 gives end day 14. If the match is the
						// last one visited, its end date stays blank.
						Collections.sort(results, new InstActorBeanDataStartDateComparator());
						Collections.reverse(results);
						boolean found = false;
						InstActorBeanData reOpenedSupplier = new InstActorBeanData();
						for (InstActorBeanData supplierData : results) {
							if (found) {
								reOpenedSupplier.setIaEndDate(DateUtil.addDaysToStringDate(supplierData
										.getIaStartDate(), -1));
								break;
							}
							if (DateUtil.parseSimpleDate(supplierData.getIaEndDate()).equals(
									DateUtil.parseSimpleDate(DateUtil.addDaysToStringDate(caseData.getCaseDate(), -1)))) {
								found = true;
								reOpenedSupplier = supplierData;
								// This is the same object held in results, so blanking its end
								// date changes that list element as well.
								reOpenedSupplier.setIaEndDate("");
							}

						}
						// A blank end date after the loop produces a reopen record with a start
						// date only. A set end date produces an update record that carries the
						// computed end.
						if (found && StringUtil.isBlank(reOpenedSupplier.getIaEndDate())) {//if has no end-date, reopen
							regretSupplierActionDataList.add(fillDataForCreateOrReopenSupplier(reOpenedSupplier, caseData));
						} else if (found) {//if has end-date, update end-date
							regretSupplierActionDataList.add(fillDataForUpdateOrEndSupplier(reOpenedSupplier, caseData, reOpenedSupplier.getIaEndDate()));
						}

					}
				}
			}
		} catch (Exception e) {
			throw new ApplicationException(e); 
		}
		// The list is created at the top and never reassigned, so only the emptiness check decides
		// whether anything is sent.
		if (regretSupplierActionDataList != null && !regretSupplierActionDataList.isEmpty()) {
			for (SupplierData supplierData : regretSupplierActionDataList) {
				Supplier supplier = new Supplier();
				// Set the supplier data
				List<SupplierData> supplierDataList = new ArrayList<SupplierData>();
				supplierDataList.add(supplierData);
				supplier.setSupplierDataList(supplierDataList);

				SupplierJMSEvent supplierEvent = new SupplierJMSEvent();
				supplierEvent.setPayLoad(supplier);
				supplierEvent.setEventType(new EventType("REGRET_SUPPLIER_CHANGE"));
				supplierEvent.setRequestingUser(sessionContext.getCallerPrincipal().getName());
				supplierEvent.setInstallationId(caseData.getInstallationId());
				if (caseData.getCaseId() != null) {
					supplierEvent.setCaseId(Long.valueOf(caseData.getCaseId()));
				}
				// Send event
				try {
					clientService.getJMSClient(JMSEventSetup.ERRAND.getClientName()).sendRequest((JMSEvent) supplierEvent);
				} catch (PSLException e) {
					throw new PSLIntegrationException(e);
				} catch (Throwable t) {
					throw new PSLIntegrationException(t);
				}
				
			}
		}

    }
    
	/**
	 * Sends one Z12_CREATE event whose EDIEL number is supplierId, whose meter point is the
	 * installation id and whose on-date is the case date, with status NEW_DEL_SITE. Unlike the
	 * other senders, this one requires a numeric case id and sets no requesting user.
	 */
	public void sendCreateZ12(BaseCaseData caseData, String supplierId) throws ApplicationException {

		Z12CreateJMSEvent z12CreateJMSEvent = new Z12CreateJMSEvent();
		z12CreateJMSEvent.setEventType(new EventType("Z12_CREATE"));
		z12CreateJMSEvent.setCaseId(Long.valueOf(caseData.getCaseId()));
		z12CreateJMSEvent.setInstallationId(caseData.getInstallationId());
		Z12Data z12Data = new Z12Data();
		z12Data.setEdielNo(supplierId);
		z12Data.setMeterPointNo(caseData.getInstallationId());
		z12Data.setOnDate(XDINUtil.formatStringToDate(caseData.getCaseDate()));
		z12Data.setCustomerStatus(Z12Data.CustomerStatus.NEW_DEL_SITE);
		z12CreateJMSEvent.setPayLoad(z12Data);
		// Send event
		try {
			clientService.getJMSClient(JMSEventSetup.ERRAND.getClientName()).sendRequest((JMSEvent) z12CreateJMSEvent);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Throwable t) {
			throw new PSLIntegrationException(t);
		}
	}
	
	/**
	 * Turns each recorded actor change into one CHANGE_SUPPLIER event. With cancelation set, the
	 * change is inverted: a CREATE is sent as a delete, a DELETE as a create, and an UPDATE with
	 * original and changed swapped. A null or empty list sends nothing.
	 */
	public void performSupplierChanges(BaseCaseData caseData, List<InstActorChangeComposite> supplierChanges,
			boolean cancelation) throws ApplicationException {
		if (supplierChanges != null && !supplierChanges.isEmpty()) {
			for (InstActorChangeComposite instActorChangeComposite : supplierChanges) {
				InstActorBeanData changedData = instActorChangeComposite.getChangedData();
				InstActorBeanData originalData = instActorChangeComposite.getOriginalData();
				List<SupplierData> supplierDataList = new ArrayList<SupplierData>();
				SupplierData supplierDataNew;
				InstActorBeanData actorInfo = new InstActorBeanData();
				actorInfo.setIaInstallationId(caseData.getInstallationId());

				if (instActorChangeComposite.getChangeType().equals(InstActorChangeComposite.ChangeType.CREATE)) {
					if (cancelation) {
						setDataForDelete(actorInfo, changedData);
					} else {
						setDataForCreate(actorInfo, changedData);
					}
				} else if (instActorChangeComposite.getChangeType().equals(InstActorChangeComposite.ChangeType.UPDATE)) {
					// actorInfo is replaced by the new object that fillInstActorBeanData returns,
					// so the network and installation id set here do not carry over. The delivery
					// site is taken from caseData anyway.
					actorInfo.setIaNetwork(changedData.getIaNetwork());
					if (cancelation) {
						actorInfo = fillInstActorBeanData(changedData, originalData);
					} else {
						actorInfo = fillInstActorBeanData(originalData, changedData);
					}
				} else if (instActorChangeComposite.getChangeType().equals(InstActorChangeComposite.ChangeType.DELETE)) {
					if (cancelation) {
						setDataForCreate(actorInfo, originalData);
					} else {
						setDataForDelete(actorInfo, originalData);
					}
				}
				// Convert the actor information to supplier data
				supplierDataNew = convertActorInfoToSupplierData(caseData, actorInfo);
				// Null only when fillInstActorBeanData received a null side. In that case the
				// change is skipped without an event.
				if (supplierDataNew != null) {
					supplierDataList.add(supplierDataNew);
					Supplier supplier = new Supplier();
					// Set the supplier data
					supplier.setSupplierDataList(supplierDataList);

					SupplierJMSEvent supplierEvent = new SupplierJMSEvent();
					supplierEvent.setPayLoad(supplier);
					supplierEvent.setEventType(new EventType("CHANGE_SUPPLIER"));
					supplierEvent.setRequestingUser(sessionContext.getCallerPrincipal().getName());
					supplierEvent.setInstallationId(caseData.getInstallationId());
					if (caseData.getCaseId() != null) {
						supplierEvent.setCaseId(Long.valueOf(caseData.getCaseId()));
					}
					// Send event
					try {
						clientService.getJMSClient(JMSEventSetup.ERRAND.getClientName()).sendRequest((JMSEvent) supplierEvent);
					} catch (PSLException e) {
						throw new PSLIntegrationException(e);
					} catch (Throwable t) {
						throw new PSLIntegrationException(t);
					}
				}
			}
		}

	}
	
	
	/**
	 * Whether the codes differ or not, the result ends up holding changed's codes. original's
	 * codes must be non-null because equals is called on them. Dates come from changed, or from
	 * original when changed's are blank. End dates are rolled forward one day, so a changed end on
	 * day 20 is sent as day 21.
	 */
	private InstActorBeanData fillInstActorBeanData(InstActorBeanData original, InstActorBeanData changed) throws ApplicationException {
		if ( original == null || changed == null) return null;
		InstActorBeanData resultData = new InstActorBeanData();
		if ( !original.getIaActorIdBal().equals(changed.getIaActorIdBal())) {
			resultData.setIaActorIdBal(changed.getIaActorIdBal());
		} else {
			resultData.setIaActorIdBal(original.getIaActorIdBal());
		}
		if ( !original.getIaActorIdDel().equals(changed.getIaActorIdDel())) {
			resultData.setIaActorIdDel(changed.getIaActorIdDel());
		} else {
			resultData.setIaActorIdDel(original.getIaActorIdDel());
		}
		if ( ! StringUtil.isBlank(changed.getIaEndDate())) {
			resultData.setIaEndDate(KSSUtil.rollDateString(changed.getIaEndDate(), 1));
		} else {
			if (! StringUtil.isBlank(original.getIaEndDate())){
				resultData.setIaEndDate(KSSUtil.rollDateString(original.getIaEndDate(), 1));
			}
		}
		if ( ! StringUtil.isBlank(changed.getIaStartDate())) {
			resultData.setIaStartDate(changed.getIaStartDate());
		} else {
			if (! StringUtil.isBlank(original.getIaStartDate())){
				resultData.setIaStartDate(original.getIaStartDate());
			}
		}
		return resultData;
	}
	
	
	/**
	 * Copies the actor as a new period and rolls its end date forward one day, the same shift that
	 * fillInstActorBeanData applies.
	 */
	private void setDataForCreate(InstActorBeanData actorInfo, InstActorBeanData data) throws ApplicationException{
		actorInfo.setIaNetwork(data.getIaNetwork());
		actorInfo.setIaStartDate(data.getIaStartDate());
		if (!StringUtil.isBlank(data.getIaEndDate())) {
			actorInfo.setIaEndDate(KSSUtil.rollDateString(data.getIaEndDate(), 1));
		}
		actorInfo.setIaActorIdBal(data.getIaActorIdBal());
		actorInfo.setIaActorIdDel(data.getIaActorIdDel());

	}
	
	/**
	 * Setting the end date equal to the start date marks the period as a deletion. A start on day
	 * 10 is sent as day 10 to day 10.
	 */
	private void setDataForDelete(InstActorBeanData actorInfo, InstActorBeanData data) throws ApplicationException{
		actorInfo.setIaNetwork(data.getIaNetwork());
		actorInfo.setIaStartDate(data.getIaStartDate());
		actorInfo.setIaEndDate(data.getIaStartDate());
		actorInfo.setIaActorIdBal(data.getIaActorIdBal());
		actorInfo.setIaActorIdDel(data.getIaActorIdDel());

	}

	/**
	 * Fill supplier data without date info
	 */
	private SupplierData fillSupplierDataWithoutDate(InstActorBeanData instData, BaseCaseData caseData) {
		// The role id is cleared explicitly, and dates are left for the calling helper to fill.
		SupplierData supplierData = new SupplierData();
		supplierData.setBalanceResponsibleCode(instData.getIaActorIdBal());
		supplierData.setRoleId(null);
		supplierData.setSupplierCode(instData.getIaActorIdDel());
		supplierData.setDeliverySiteId(caseData.getInstallationId());
		supplierData.setCustomerId(caseData.getCustomerId());
		return supplierData;
	}

	/**
	 * Sets the end one day before the start, so a start on day 10 gives an end on day 9. When the
	 * start is blank, neither date is set.
	 */
	private SupplierData fillDataForCancelSupplier(InstActorBeanData instActor,
			BaseCaseData caseData) throws ApplicationException {
		SupplierData regretSupplierData = fillSupplierDataWithoutDate(instActor, caseData);
		String iaStartDate = instActor.getIaStartDate();
		if (!StringUtil.isBlank(iaStartDate)) {
			regretSupplierData.setSupplierStart(XDINUtil.formatStringToDate(iaStartDate));
			regretSupplierData.setSupplierEnd(XDINUtil.formatStringToDate(DateUtil.addDaysToStringDate(iaStartDate,-1)));
		}
		return regretSupplierData;
	}

	/**
	 * A non-blank newEndDate overrides the actor's own end date, and the actor's end is used only
	 * as the fallback.
	 */
	private SupplierData fillDataForUpdateOrEndSupplier(InstActorBeanData instActor,
			BaseCaseData caseData, String newEndDate) throws ApplicationException {
		SupplierData updatedSupplierData = fillSupplierDataWithoutDate(instActor, caseData);
		String iaStartDate = instActor.getIaStartDate();
		String iaEndDate = instActor.getIaEndDate();
		if (!StringUtil.isBlank(iaStartDate)) {
			updatedSupplierData.setSupplierStart(XDINUtil.formatStringToDate(iaStartDate));
		}
		if (!StringUtil.isBlank(newEndDate)) {
			updatedSupplierData.setSupplierEnd(XDINUtil.formatStringToDate(newEndDate));
		} else if (!StringUtil.isBlank(iaEndDate)) {
			updatedSupplierData.setSupplierEnd(XDINUtil.formatStringToDate(iaEndDate));
		}
		return updatedSupplierData;
	}
	/**
	 * Sets only the start, so the record is open-ended.
	 */
	private SupplierData fillDataForCreateOrReopenSupplier(InstActorBeanData instActor,
			BaseCaseData caseData) throws ApplicationException {
		SupplierData reopenSupplierData = fillSupplierDataWithoutDate(instActor, caseData);
		String iaStartDate = instActor.getIaStartDate();
		if (!StringUtil.isBlank(iaStartDate)) {
			reopenSupplierData.setSupplierStart(XDINUtil.formatStringToDate(iaStartDate));
		}
		return reopenSupplierData;
	}
	
	/**
	 * Sorts the caller's list in place by start date and returns the actor that follows the first
	 * one starting on the case date. If there is no such match, or the match is last, it returns a
	 * new empty object, not null.
	 */
	private InstActorBeanData getPreviousActor(List<InstActorBeanData> actors, BaseCaseData caseData) {
		InstActorBeanData previousSupplier = new InstActorBeanData();
		if (actors != null && !actors.isEmpty()) {
			Collections.sort(actors, new InstActorBeanDataStartDateComparator());
			boolean found = false;
			InstActorBeanData actorData;
			for (Iterator it = actors.iterator(); it.hasNext();) {
				actorData = (InstActorBeanData) it.next();
				if (found) {
					previousSupplier = actorData; 
					break;
				}
				if (DateUtil.equals(DateUtil.parseSimpleDate(actorData.getIaStartDate()), 
						DateUtil.parseSimpleDate(caseData.getCaseDate()))) {
					found = true;
				}
			}
		}
		return previousSupplier;
	}
	
	/**
	 * Replaces the client service used by every send method on this instance.
	 */
	public void setClientService(PSLJMSClientService clientService) {
		this.clientService = clientService;
	}

}

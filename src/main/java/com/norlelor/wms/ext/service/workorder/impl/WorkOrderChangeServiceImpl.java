/*
 * Builds the message history of a case's work orders and the differences between a sent work order
 * and the report that answers it. Work orders come from the injected converter sorted by message
 * date. getCommunicationHistory walks them in that order, making an OUT entry for each outgoing
 * work order and an IN entry for each report, whose components are diffed against the last
 * outgoing work order seen. workOrderChanges combines a status diff with a per-component diff, and
 * fillMissingData adds code, price and entity to every component in the change records before they
 * are attached to an entry.
 */
package com.norlelor.wms.ext.service.workorder.impl;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.additional.component.CaseComponentHistoryObject;
import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderReport;
import com.norlelor.wms.core.model.casehandling.workorder.util.WorkorderComponentsComparator;
import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.additional.ComponentServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WorkOrderChangeService;
import com.norlelor.wms.core.service.workorder.WorkOrderChangeServiceRemote;
import com.norlelor.wms.ext.service.compatability.WorkOrderChangeConverter;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless (name = "ejb3/WorkOrderChangeServiceRemote")
@TransactionAttribute (TransactionAttributeType.SUPPORTS)
public class WorkOrderChangeServiceImpl implements WorkOrderChangeService,
WorkOrderChangeServiceRemote {

	@EJB
	private WorkOrderChangeConverter workOrderChangeConverter;

	public Collection<WorkOrderChange> findCurrentChanges(BaseCaseData caseData) {
		// current changes are not tracked, always empty
		return new ArrayList<WorkOrderChange>();
	}

	public Collection<WorkOrder> findWorkOrders(String caseId) throws ApplicationException{
		Collection<WorkOrder> workOrderCol = workOrderChangeConverter.findWorkOrders(caseId);
		// The cast works only if the converter hands back a List; the sort then reorders that same
		// list in place rather than a copy.
		List<WorkOrder> returnList = (List<WorkOrder>)workOrderCol;
		// Kopeja darba saraksta sakartosana pec datuma
		WorkOrderMessageDateComparator comparator = new WorkOrderMessageDateComparator();
		// Collections.sort is stable, so messages with equal dates keep the converter's order; the
		// result runs oldest first.
		Collections.sort(returnList, comparator);
		return returnList;
	}

	// Orders ascending by message date with the same sign convention as Date.compareTo; being a
	// non-static inner class it is created through the enclosing service instance.
	public class WorkOrderMessageDateComparator implements Comparator<WorkOrder> {
		public int compare(WorkOrder wo1, WorkOrder wo2) {
			Date date1 = wo1.getMessageDate();
			Date date2 = wo2.getMessageDate();
			if (date1.after(date2)) {
				return 1;
			}
			if (date1.before(date2)) {
				return -1;
			}
			return 0;
		}
	}	

	// The status change, if any, always precedes the component changes in the returned collection.
	public Collection<WorkOrderChange> workOrderChanges(WorkOrder workOrder,
			WorkOrderReport workOrderReport) {
		//returnable object
		Collection<WorkOrderChange> changes = new ArrayList<WorkOrderChange>(); 
		changes.addAll(workOrderCaseChanges(workOrder, workOrderReport));
		changes.addAll(workOrderComponentChanges(workOrder, workOrderReport));
		return changes; 
	}

	/*
	 * Compares the status of the work order and the report
	 */
	private Collection<WorkOrderChange> workOrderCaseChanges (WorkOrder workOrder,
			WorkOrderReport workOrderReport){
		Collection<WorkOrderChange> changes = new ArrayList<WorkOrderChange>();
		// Produces at most one STATUS_FIELD change, holding the work order's status as old value
		// and the report's as new.
		if (workOrder.getStatusId() != workOrderReport.getStatusId()){
			WorkOrderChange woChange = new WorkOrderChange();
			woChange.setFieldName(WorkOrderChange.STATUS_FIELD);
			woChange.setOldValue(workOrder.getStatusId());
			woChange.setNewValue(workOrderReport.getStatusId());
			woChange.setStatus(WorkOrderChange.Status.CHANGED);	
			changes.add(woChange);
		}
		return changes;
	}

	/*
	 * Private metode komponenu izmainu parbauddicanas sadalisana
	 * darba kartai un reportam
	 */
	private Collection<WorkOrderChange> workOrderComponentChanges (WorkOrder workOrder,
			WorkOrderReport workOrderReport){
		
		Collection<WorkOrderChange> changes = new ArrayList<WorkOrderChange>();
		Collection<CaseComponent> woComponentList = new ArrayList<CaseComponent>(workOrder.getWorkorderComponents());
		// Copy of the report's components; every matched component is removed from it, so what
		// remains after the first loop is exactly the set of components that only the report has.
		Collection<CaseComponent> worComponentList = new ArrayList<CaseComponent>(workOrderReport.getWorkorderComponents());
		for(CaseComponent component : workOrder.getWorkorderComponents()){
			// Components are paired by component ID through the report's own lookup, not by
			// position or equality.
			CaseComponent worComponent = workOrderReport.getWorkorderComponent(component.getComponentID());
			if (worComponent != null){
				//special comparator to compare CaseComponent objects 
				WorkorderComponentsComparator workorderComponentsComparator = new WorkorderComponentsComparator();

				WorkOrderChange woChange = new WorkOrderChange();

				// The comparator has three outcomes here: CHANGED, REMOVED, or anything else,
				// which counts as UNCHANGED. The REMOVED branch records only the old value and
				// uses continue to skip the shared tail that sets both values.
				if (workorderComponentsComparator.compare(component, worComponent).equals(WorkOrderChange.Status.CHANGED)) {
					woChange.setFieldName(WorkOrderChange.COMPONENT_FIELD);
					woChange.setStatus(WorkOrderChange.Status.CHANGED);
				} else if (workorderComponentsComparator.compare(component, worComponent).equals(WorkOrderChange.Status.REMOVED)) {
					woChange.setFieldName(WorkOrderChange.COMPONENT_FIELD);
					woChange.setOldValue(component);
					woChange.setStatus(WorkOrderChange.Status.REMOVED);
					woComponentList.remove(component);
					worComponentList.remove(worComponent);
					changes.add(woChange);
					continue;
				} else {
					woChange.setFieldName(WorkOrderChange.COMPONENT_FIELD);
					woChange.setStatus(WorkOrderChange.Status.UNCHANGED);
				}
				// CHANGED and UNCHANGED records carry both sides so callers can show the before
				// and after component.
				woChange.setOldValue(component);
				woChange.setNewValue(worComponent);
				woComponentList.remove(component);
				worComponentList.remove(worComponent);
				changes.add(woChange);
			} else {
				// nav sadas komponentes darba kartia kas butu bijusi reportaa
				// un kam status REMOVED
				WorkOrderChange woChange = new WorkOrderChange();
				woChange.setFieldName(WorkOrderChange.COMPONENT_FIELD);
				woChange.setOldValue(component);
				woChange.setStatus(WorkOrderChange.Status.REMOVED);
				woComponentList.remove(component);
				changes.add(woChange);
			}
		}
		//tie komponenti kuri nav vecaja darba kartia un ir reporta
		for(CaseComponent component : worComponentList){
			WorkOrderChange woChange = new WorkOrderChange();
			woChange.setFieldName(WorkOrderChange.COMPONENT_FIELD);
			woChange.setNewValue(component);
			woChange.setStatus(WorkOrderChange.Status.ADDED);
			changes.add(woChange);
		}
		return changes;		
	}
	
	
	// Returns one history entry per message, numbered by its 1-based position in the date-sorted
	// list.
	public Collection<CaseComponentHistoryObject> getCommunicationHistory(
			Long caseID, Long performerID, Long districtID, Date caseDate) {
		List<CaseComponentHistoryObject> communicationHistoryList = new ArrayList<CaseComponentHistoryObject>();
		CaseComponentHistoryObject ccho = null;
		try {
			List<WorkOrder> result = (List<WorkOrder>) findWorkOrders(caseID.toString());
			WorkOrder prevW = null;
			// lastWO holds the most recent outgoing work order, the baseline each report is diffed
			// against, while prevW holds the previous message of either kind.
			WorkOrder lastWO = null;
			int id = 0;
			for (WorkOrder w : result) {
				id++;
				// The report test must come first, because a report is also a WorkOrder and would
				// otherwise fall into the outgoing branch.
				if (w instanceof WorkOrderReport) {
					Collection<WorkOrderChange> wocList = workOrderChanges(lastWO, (WorkOrderReport) w);

					List<WorkOrderChange>  compDiff = new ArrayList<WorkOrderChange>(); 

					for (WorkOrderChange wocChage : wocList) {

						// Only component changes are kept; the status change from workOrderChanges
						// is dropped from the entry.
						if (wocChage.getFieldName().equals("COMPONENT")) {
							CaseComponent newComp = (CaseComponent) wocChage
							.getNewValue();
							CaseComponent oldComp = (CaseComponent) wocChage
							.getOldValue();
							// component removed in the report but not before gets status REMOVED
							if (newComp != null
									&& WorkOrderChange.Status.REMOVED.equals(newComp
											.getStatus())
											&& oldComp != null
											&& !WorkOrderChange.Status.REMOVED.equals(oldComp
													.getStatus())) {
												// The component's own status overrides the
												// comparator: if the report marks it REMOVED and the
												// work order did not, the change becomes REMOVED
												// even when the comparator said CHANGED or
												// UNCHANGED.
												wocChage.setStatus(WorkOrderChange.Status.REMOVED);
											}
							compDiff.add(wocChage);
						}
					}

					wocList = compDiff;

					ccho = new CaseComponentHistoryObject();
					ccho.setDirection(CaseComponentHistoryObject.Direction.IN);
					ccho.setID(id);
					ccho.setSendRecDate(w.getMessageDate());
					ccho.setStatus(CaseComponentHistoryObject.CommunicationStatus.OK.toString());
					// The first change that is not UNCHANGED decides the entry status and ends the
					// scan; if every change is UNCHANGED the status stays OK. Example: a report
					// with status id 3 and one CHANGED component gets DEVIATION, the same report
					// with status 2 gets ALTERATION.
					for (WorkOrderChange woChange : wocList) {
						if (woChange.getStatus().equals(
								WorkOrderChange.Status.UNCHANGED)) {
							continue;
						}
						if (String.valueOf(w.getStatusId()).equals("3")) {
							// report status 3 means a deviation
							ccho.setStatus(CaseComponentHistoryObject.CommunicationStatus.DEVIATION.toString());
						} else {
							ccho.setStatus(CaseComponentHistoryObject.CommunicationStatus.ALTERATION.toString());
						}
						break;
					}
					// Enrichment runs after the status decision, so it cannot affect which status
					// is chosen.
					wocList = fillMissingData(wocList, performerID, districtID, caseDate, caseID);
					ccho.setComponents(wocList);
					ccho.setPerformer("performer");
					communicationHistoryList.add(ccho);
				} else if (w instanceof WorkOrder) {
					// Any earlier message, report or not, makes this an UPDATE; only the very
					// first message in the list is NEW.
					if (prevW != null) {
						ccho = new CaseComponentHistoryObject();
						ccho.setDirection(CaseComponentHistoryObject.Direction.OUT);
						ccho.setID(id);
						ccho.setSendRecDate(w.getMessageDate());
						ccho.setStatus(CaseComponentHistoryObject.CommunicationStatus.UPDATE.toString());
						Collection<WorkOrderChange> wocCol = new ArrayList<WorkOrderChange>();
						for (CaseComponent cc : w.getWorkorderComponents()) {
							WorkOrderChange woc = cc.createWorkOrderChangeObject();
							// Statuses are cleared because an update lists the full component set
							// of the new work order, not a diff.
							woc.setStatus(null);
							wocCol.add(woc);
						}
						wocCol = fillMissingData(wocCol, performerID, districtID,caseDate, caseID);
						ccho.setComponents(wocCol);
						ccho.setPerformer("performer");
						communicationHistoryList.add(ccho);
					} else if (prevW == null) {
						Collection<WorkOrderChange> wocCol = new ArrayList<WorkOrderChange>();
						for (CaseComponent cc : w.getWorkorderComponents()) {
							wocCol.add(cc.createWorkOrderChangeObject());
						}
						wocCol = fillMissingData(wocCol, performerID, districtID,caseDate, caseID);
						ccho = new CaseComponentHistoryObject();
						ccho.setDirection(CaseComponentHistoryObject.Direction.OUT);
						ccho.setID(id);
						ccho.setSendRecDate(w.getMessageDate());
						ccho.setStatus(CaseComponentHistoryObject.CommunicationStatus.NEW.toString());
						ccho.setComponents(wocCol);
						ccho.setPerformer("performer");
						communicationHistoryList.add(ccho);
					}
					// Only outgoing work orders move the baseline; reports never do.
					lastWO = w;
				}
				prevW = w;
			}
		} catch (Exception ex) {
			// Any exception, including one from a report that arrives before any outgoing work
			// order, ends the walk and returns the entries built so far.
			return communicationHistoryList;
		}
		return communicationHistoryList;
	}

	@SuppressWarnings("unchecked")
	private Collection<WorkOrderChange> fillMissingData(
			Collection<WorkOrderChange> wocCol, Long performerID,
			Long districtID, Date caseDate, Long caseID) {
		// Both remote services are looked up again on every call.
		CaseComponentServiceRemote caseComponentService = ServiceLocator.getService(CaseComponentServiceRemote.class);
		ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);

		for (WorkOrderChange woChange : wocCol) {
			Collection<CaseComponent> ccs = new ArrayList<CaseComponent>();
			if (woChange.getNewValue() != null) {
				ccs.add((CaseComponent) woChange.getNewValue());
			}
			if (woChange.getOldValue() != null) {
				ccs.add((CaseComponent) woChange.getOldValue());
			}
			
			// Both the new and the old component are enriched, and they are changed in place, so
			// the objects inside the change records are altered.
			for(CaseComponent cc : ccs) {
				CaseComponent ccFilter = new CaseComponent();
				ccFilter.setCaseID(caseID.toString());
				ccFilter.setComponentID(cc.getComponentID());
				// jaMekle pec caseComponenta, kursh satur price idid, code, etc... 		
				Collection<CaseComponent> currComponents = caseComponentService.findCollection(ccFilter);
				// Exactly one case component for this case and component ID supplies code, price
				// and entity; none or several fall back to the catalogue component and its price
				// valid for the performer, district and case date.
				if (currComponents != null && currComponents.size() == 1) {
					CaseComponent temp = currComponents.iterator().next();
					cc.setComponentCode(temp.getComponentCode());
					cc.setPrice(temp.getPrice());
					cc.setEntity(temp.getEntity());
				} else {
					// fall back to the component itself and its valid price
					Component validComponent = componentService.find(cc.getComponentID());
					ComponentPrice validPrice = componentService.getValidPriceForComponent(validComponent, performerID, districtID, caseDate);
					cc.setEntity(validComponent.getEntity());
					cc.setComponentCode(validComponent.getCode());
					// Without a valid price the component keeps whatever price and price ID it
					// already had.
					if (validPrice != null) {
						cc.setPrice(validPrice.getPrice());
						cc.setComponentPriceID(validPrice.getId());
					}
				}
			}
		}

		// Returns the same collection it was given, with its components changed in place.
		return wocCol;
	}
}

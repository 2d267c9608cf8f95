/*
 * Converts work-order messages to and from the internal work-order model. Three populateWorkorder
 * overloads read a message's task id, status id and component items into a WorkOrder or
 * WorkOrderReport. Each component code is resolved through the remote component service, so every
 * item costs a filter query plus a lookup by id. Three other overloads write a CaseComponent
 * collection into a fresh component list on a given message object. The two getComponentStatus
 * overloads map between the message's integer codes 1 to 4 and WorkOrderChange.Status, and the
 * class holds no fields, so calls share no state.
 */
package com.lannezo.wms.integration.messagehandler.data.converter;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderReport;
import com.norlelor.wms.core.service.additional.ComponentServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.OperationWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentType;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentListItem;

import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Holds no fields; each call looks up ComponentServiceRemote through ServiceLocator itself.
 */
public class WorkorderConverter {

	/**
	 * Case id is the task id as text, and the status id is parsed with Integer.parseInt, so a
	 * blank or non-numeric status throws NumberFormatException before any component is read.
	 */
	public WorkOrder populateWorkorder(OperationWorkOrder loadedWorkorder, Date messageDate)
			throws ApplicationException {
		Data woData = loadedWorkorder.getData();
		WorkOrder workorder = new WorkOrder();
		workorder.setCaseId(String.valueOf(woData.getTaskId()));
		workorder.setStatusId(Integer.parseInt(woData
				.getStatusId()));
		workorder.setMessageDate(messageDate);
		// With no component list, the work order is returned with just case id, status and message
		// date.
		if (woData.getWorkOrderComponentList() != null) {
			Enumeration components = woData.getWorkOrderComponentList()
					.enumerateWorkOrderComponentListItem();

			while (components.hasMoreElements()) {
				WorkOrderComponentType component = (WorkOrderComponentType) components
						.nextElement();
				CaseComponent caseComponent = new CaseComponent();
				// An unknown code makes getComponentByCode throw ApplicationException, which
				// aborts the whole conversion rather than skipping the item.
				caseComponent.setComponentID(getComponentByCode(
						component.getWOComponentCode()).getId());
				caseComponent.setComponentName(component.getWOComponentName());
				// A blank price leaves the component price unset; an unparsable one such as "abc"
				// is swallowed and also leaves it unset, while "12.5" becomes 12.5.
				if (!StringUtil.isBlank(component.getWOComponentPrice())) {
					try {
						caseComponent.setPrice(Double.valueOf(component
								.getWOComponentPrice()));
					} catch (NumberFormatException nfe) {
					}
				}
				// Quantity has no guard, so a blank or non-numeric quantity throws and stops the
				// conversion.
				caseComponent.setQuantity(Double.parseDouble(component
						.getWOComponentQuantity()));
				// The component is fetched again by the id just resolved, and its stored code and
				// entity (written out later as the unit) are copied, not the code text from the
				// message.
				ComponentServiceRemote compService = ServiceLocator
						.getService(ComponentServiceRemote.class);
				Component validComponent = compService
						.find(caseComponent.getComponentID());
				caseComponent.setComponentCode(validComponent.getCode());
				caseComponent.setEntity(validComponent.getEntity());
				// Codes 1 to 4 map to a status; any other code gives a null status.
				caseComponent.setStatus(getComponentStatus(component
						.getWOComponentStatus()));
				caseComponent.setSign(component.getWOComponentSign());
				caseComponent.setChangeDate(component.getWOComponentChangeDate());
				workorder.addWorkorderComponent(caseComponent);
			}
		}
		return workorder;
	}

	/**
	 * Builds a report with case context: each component gets the case id, the case's district and
	 * a performer unit, and a missing price is filled from a valid warranty price or from the
	 * case's existing components. The message date comes from the header's received timestamp.
	 */
	public WorkOrderReport populateWorkorder(
			OperationWorkOrderReport loadedWorkorderReport,
			BaseCaseData workorderCase, String performerUnitID,
			Collection<CaseComponent> caseComponents) throws ApplicationException {
		com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Data woData = loadedWorkorderReport
				.getData();
		WorkOrderReport workorder = new WorkOrderReport();
		workorder
				.setMessageDate(loadedWorkorderReport.getHeader().getMessageReceivedTimestamp());
		workorder.setCaseId(String.valueOf(woData.getTaskId()));
		workorder.setStatusId(Integer.parseInt(woData
				.getStatusId()));
		if (woData.getWorkOrderComponentList() != null) {
			Enumeration components = woData.getWorkOrderComponentList()
					.enumerateWorkOrderComponentListItem();

			while (components.hasMoreElements()) {
				WorkOrderComponentListItem component = (WorkOrderComponentListItem) components
						.nextElement();
				CaseComponent caseComponent = new CaseComponent();
				caseComponent.setCaseID(workorder.getCaseId());
				caseComponent.setComponentID(getComponentByCode(
						component.getWOComponentCode()).getId());
				caseComponent.setComponentName(component.getWOComponentName());
				ComponentServiceRemote compService = ServiceLocator
						.getService(ComponentServiceRemote.class);
				Component validComponent = compService
						.find(caseComponent.getComponentID());
				caseComponent.setQuantity(Double.parseDouble(component
						.getWOComponentQuantity()));
				caseComponent.setComponentCode(validComponent.getCode());
				caseComponent.setEntity(validComponent.getEntity());
				// District and performer must be set before the price block below, because the
				// warranty price lookup reads them back from the component.
				caseComponent.setDistrictID(Long.valueOf(workorderCase
						.getDistrictId()));
				// Performer unit stored in the case misc info overrides the given one
				Long originalPerformerUnitId = Long.parseLong(performerUnitID);
				// performerUnitID is parsed first on every item, so it must be numeric even when
				// the "53" entry replaces it. Example: performerUnitID "100" with entry "53"
				// holding "250" gives performer 250; a blank entry keeps 100.
				if (workorderCase.getCaseMiscInfoMap() != null
						&& (!workorderCase.getCaseMiscInfoMap().isEmpty())
						&& workorderCase.getCaseMiscInfoMap().get(
								"53") != null) {
					CaseMiscInfoData origPerfUnit = workorderCase
							.getCaseMiscInfoMap().get(
									"53");
					if (origPerfUnit != null
							&& (!com.norlelor.wms.core.util.StringUtil
									.isBlank(origPerfUnit.getValue()))) {
						originalPerformerUnitId = Long.parseLong(origPerfUnit
								.getValue());
					}
				}
				// The same performer value is recomputed and set for each component in the list.
				caseComponent.setPerformerID(originalPerformerUnitId);
				caseComponent.setStatus(getComponentStatus(component
						.getWOComponentStatus()));
				caseComponent.setSign(component.getWOComponentSign());
				caseComponent.setChangeDate(component.getWOComponentChangeDate());
				// Price order: a price sent in the message wins; otherwise a warranty component
				// takes the valid price for its performer, district and change date, and any other
				// component copies the price of the same component id from caseComponents. A bad
				// price string is swallowed and leaves the price unset.
				try {
					// Get component price for Warranty Case
					if (StringUtil.isBlank(component.getWOComponentPrice())) {
						if (validComponent.getIsWarrant()) {
							ComponentPrice validPriceForComponent = compService
									.getValidPriceForComponent(validComponent
											.getId(),
											caseComponent.getPerformerID(),
											caseComponent.getDistrictID(),
											caseComponent.getChangeDate());
							// No valid price for that performer, district and date leaves the
							// price unset.
							if (validPriceForComponent != null) {
								caseComponent.setPrice(validPriceForComponent
										.getPrice());
							}
						} else { // Fetch price for other components
							CaseComponent componentOnCase = this
									.getComponentFromList(caseComponent
											.getComponentID(), caseComponents);
							// When the component is not on the case, no price is set.
							if (componentOnCase != null) {
								caseComponent
										.setPrice(componentOnCase.getPrice());
							}
						}

					} else { // Convert received price
						caseComponent.setPrice(Double.valueOf(component
								.getWOComponentPrice()));
					}
				} catch (NumberFormatException nfe) {
				}
				workorder.addWorkorderComponent(caseComponent);
			}
		}
		return workorder;
	}

	/**
	 * Linear search for the first component with the given id; a null id or a null or empty
	 * collection gives null, as does no match.
	 */
	private CaseComponent getComponentFromList(final Long componentId,
			final Collection<CaseComponent> components) {
		CaseComponent returnValue = null;
		if (componentId != null && components != null && !components.isEmpty()) {
			for (CaseComponent caseComponent : components) {
				// Compares by long value, so two distinct Long objects with the same id still
				// match.
				if (componentId.longValue() == caseComponent.getComponentID()
						.longValue()) {
					returnValue = caseComponent;
					break;
				}
			}
		}
		return returnValue;
	}

	/**
	 * Same steps as the first overload but for a report message: the message date is the argument
	 * and the header is not read. Each component also gets the case id, and the result is a
	 * WorkOrderReport returned as WorkOrder.
	 */
	public WorkOrder populateWorkorder(OperationWorkOrderReport loadedWorkorderReport, Date messDate) throws ApplicationException {
		com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Data woData = loadedWorkorderReport
				.getData();
		WorkOrderReport workorder = new WorkOrderReport();
		workorder
				.setMessageDate(messDate);
		workorder.setCaseId(String.valueOf(woData.getTaskId()));
		workorder.setStatusId(Integer.parseInt(woData
				.getStatusId()));
		if (woData.getWorkOrderComponentList() != null) {
			Enumeration components = woData.getWorkOrderComponentList()
					.enumerateWorkOrderComponentListItem();

			while (components.hasMoreElements()) {
				WorkOrderComponentListItem component = (WorkOrderComponentListItem) components
						.nextElement();
				CaseComponent caseComponent = new CaseComponent();
				caseComponent.setCaseID(workorder.getCaseId());
				caseComponent.setComponentID(getComponentByCode(
						component.getWOComponentCode()).getId());
				caseComponent.setComponentName(component.getWOComponentName());
				if (!StringUtil.isBlank(component.getWOComponentPrice())) {
					try {
						caseComponent.setPrice(Double.valueOf(component
								.getWOComponentPrice()));
					} catch (NumberFormatException nfe) {
					}
				}
				caseComponent.setQuantity(Double.parseDouble(component
						.getWOComponentQuantity()));
				ComponentServiceRemote compService = ServiceLocator
						.getService(ComponentServiceRemote.class);
				Component validComponent = compService
						.find(caseComponent.getComponentID());
				caseComponent.setComponentCode(validComponent.getCode());
				caseComponent.setEntity(validComponent.getEntity());
				caseComponent.setStatus(getComponentStatus(component
						.getWOComponentStatus()));
				caseComponent.setSign(component.getWOComponentSign());
				caseComponent.setChangeDate(component.getWOComponentChangeDate());
				workorder.addWorkorderComponent(caseComponent);
			}
		}
		return workorder;
	}

	/**
	 * Replaces the report's component list with one built from the given components, in collection
	 * order and with removed components included. The report's data must already exist, since it
	 * is used without a null check.
	 */
	public OperationWorkOrderReport populateWorkorder(
			Collection<CaseComponent> components,
			OperationWorkOrderReport workorderReport)
			throws ApplicationException {
		com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Data woData = workorderReport
				.getData();
		WorkOrderComponentList componentList = new WorkOrderComponentList();
		for (CaseComponent component : components) {
			WorkOrderComponentListItem woComponent = new WorkOrderComponentListItem();
			woComponent.setWOComponentCode(component.getComponentCode());
			woComponent.setWOComponentName(component.getComponentName());
			// A null price leaves the field unset; 12.5 is written as "12.5".
			if (component.getPrice() != null) {
				woComponent
						.setWOComponentPrice(String.valueOf(component.getPrice()));
			}
			// Quantity is written with String.valueOf, so a whole quantity such as 3 appears as
			// "3.0" if getQuantity is a double.
			woComponent.setWOComponentQuantity(String.valueOf(component
					.getQuantity()));
			woComponent.setWOComponentStatus(getComponentStatus(component
					.getStatus()));
			woComponent.setWOComponentSign(component.getSign());
			woComponent.setWOComponentChangeDate(component.getChangeDate());
			componentList.addWorkOrderComponentListItem(woComponent);
		}
		woData.setWorkOrderComponentList(componentList);
		return workorderReport;
	}

	/**
	 * Inverse of the int-to-status mapping: UNCHANGED 1, CHANGED 2, ADDED 3, REMOVED 4, any other
	 * value 0. A null status throws because equals is called on it.
	 */
	private int getComponentStatus(WorkOrderChange.Status status)
			throws ApplicationException {
		if (status.equals(WorkOrderChange.Status.UNCHANGED)) {
			return 1;
		} else if (status.equals(WorkOrderChange.Status.CHANGED)) {
			return 2;
		} else if (status.equals(WorkOrderChange.Status.ADDED)) {
			return 3;
		} else if (status.equals(WorkOrderChange.Status.REMOVED)) {
			return 4;
		}
		return 0;
	}

	/**
	 * Unknown codes, including the 0 produced above, give null rather than an exception.
	 */
	private WorkOrderChange.Status getComponentStatus(int status)
			throws ApplicationException {
		if (status == 1) {
			return WorkOrderChange.Status.UNCHANGED;
		} else if (status == 2) {
			return WorkOrderChange.Status.CHANGED;
		} else if (status == 3) {
			return WorkOrderChange.Status.ADDED;
		} else if (status == 4) {
			return WorkOrderChange.Status.REMOVED;
		}
		return null;
	}

	/**
	 * Fills an operation work order's component list, creating its data if absent; any earlier
	 * list is replaced, not merged.
	 */
	public OperationWorkOrder populateWorkorder(
			Collection<CaseComponent> components, OperationWorkOrder workorder,
			boolean includeRemovedComponents) throws ApplicationException {
		Data woData = workorder.getData();
		if (woData == null) {
			woData = new Data();
			workorder.setData(woData);
		}

		com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentList componentList = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentList();
		// The list is attached before it is filled, so items added in the loop land on the message
		// directly.
		workorder.getData().setWorkOrderComponentList(componentList);
		for (CaseComponent component : components) {
			// Reduces to: keep the component unless it is REMOVED and includeRemovedComponents is
			// false. Example: a REMOVED component with the flag false is skipped; with true it is
			// written with status 4. A null status throws here.
			if (!component.getStatus().equals(WorkOrderChange.Status.REMOVED)
					|| (component.getStatus().equals(
							WorkOrderChange.Status.REMOVED) && includeRemovedComponents)) {
				com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentListItem woComponent = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentListItem();
				woComponent.setWOComponentCode(component.getComponentCode());
				// The unit is the entity copied from the component service during inbound
				// conversion.
				woComponent.setWOComponentUnit(component.getEntity());
				woComponent.setWOComponentName(component.getComponentName());
				if (component.getPrice() != null) {
					woComponent.setWOComponentPrice(String.valueOf(component
							.getPrice()));
				}
				woComponent.setWOComponentQuantity(String.valueOf(component
						.getQuantity()));
				woComponent.setWOComponentStatus(getComponentStatus(component
						.getStatus()));
				woComponent.setWOComponentSign(component.getSign());
				woComponent.setWOComponentChangeDate(component.getChangeDate());
				componentList.addWorkOrderComponentListItem(woComponent);
			}
		}
		return workorder;
	}

	/**
	 * Same as the operation work-order overload but for the general work-order message, with no
	 * filter on removed components, so every component is written.
	 */
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder populateWorkorder(
			Collection<CaseComponent> components,
			com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder)
			throws ApplicationException {
		com.lannezo.wms.integration.messagehandler.data.general.workorder.Data woData = workorder
				.getData();
		if (woData == null) {
			woData = new com.lannezo.wms.integration.messagehandler.data.general.workorder.Data();
			workorder.setData(woData);
		}
		com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentList componentList = new com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentList();
		workorder.getData().setWorkOrderComponentList(componentList);
		for (CaseComponent component : components) {
			com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem woComponent = new com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem();
			woComponent.setWOComponentCode(component.getComponentCode());
			woComponent.setWOComponentUnit(component.getEntity());
			woComponent.setWOComponentName(component.getComponentName());
			if (component.getPrice() != null) {
				woComponent.setWOComponentPrice(String.valueOf(component
						.getPrice()));
			}
			woComponent.setWOComponentQuantity(String.valueOf(component
					.getQuantity()));
			woComponent.setWOComponentStatus(getComponentStatus(component
					.getStatus()));
			woComponent.setWOComponentSign(component.getSign());
			woComponent.setWOComponentChangeDate(component.getChangeDate());
			componentList.addWorkOrderComponentListItem(woComponent);
		}
		return workorder;
	}

	/**
	 * Resolves a code to a component by asking the service for matches and returning the first
	 * whose code equals the argument exactly and case-sensitively; no exact match throws
	 * ApplicationException naming the code.
	 */
	private Component getComponentByCode(String code)
			throws ApplicationException {
		Component filter = new Component();
		filter.setCode(code);

		ComponentServiceRemote compService = ServiceLocator
				.getService(ComponentServiceRemote.class);
		Collection<Component> componentCollection = compService
				.findCollection(filter);

		Iterator iter = componentCollection.iterator();
		Component component = null;
		while (iter.hasNext()) {
			component = (Component) iter.next();
			// A null code never matches here, so it ends in the exception.
			if (component.getCode().equals(code)) {
				return component;
			}
		}
		throw new ApplicationException("Error component with code " + code
				+ " doesn`t exist!!!");
	}

}

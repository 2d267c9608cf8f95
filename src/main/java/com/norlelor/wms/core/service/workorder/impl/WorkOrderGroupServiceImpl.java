/*
 * Stateless EJB for work order groups: the CRUD and lookup methods delegate straight to the DAO.
 * findWorkOrderGroupForTimestamp resolves the group configured on the case operation for a
 * timestamp. It then narrows that group to the work-order types linked to the case type, filtered
 * again by an availability list read from a named operation parameter.
 */
package com.norlelor.wms.core.service.workorder.impl;

import com.norlelor.wms.core.casehandling.function.CaseOperationConstants;
import com.norlelor.wms.core.model.workorder.PerformerWorkOrderGroup;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.internal.dao.workorder.WorkOrderGroupDAO;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.PerformerWorkOrderGroupServiceRemote;
import com.norlelor.wms.core.service.workorder.WorkOrderGroupService;
import com.norlelor.wms.core.service.workorder.WorkOrderGroupServiceRemote;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "ejb3/WorkOrderGroupServiceRemote")
@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
public class WorkOrderGroupServiceImpl implements WorkOrderGroupService, WorkOrderGroupServiceRemote {
	
	/**
	 * Separates the service ids inside the availability parameter's value.
	 */
	private static final String LIST_DELIMITER = "#";
	private static final String WO_GROUP_ID_PARAM_NAME = "WO_GROUP_ID";
	
	@Resource
	SessionContext context;
	
	@EJB
	WorkOrderGroupDAO workOrderGroupDAO;
	
	@Override
	public WorkOrderGroup find(Long id) {
		return workOrderGroupDAO.find(id);
	}

	@Override
	public WorkOrderGroup find(WorkOrderGroup example) {
		return workOrderGroupDAO.find(example);
	}

	@Override
	public Collection<WorkOrderGroup> findCollection(WorkOrderGroup example) {
		return workOrderGroupDAO.findCollection(example);
	}
	
	@Override
	public Collection<WorkOrderGroup> findAll() {
		return workOrderGroupDAO.findAll();
	}

	@Override
	public WorkOrderGroup create(WorkOrderGroup entity) {
		return workOrderGroupDAO.create(entity);
	}

	@Override
	public WorkOrderGroup update(WorkOrderGroup entity) {
		return workOrderGroupDAO.update(entity);
	}

	@Override
	public void remove(WorkOrderGroup entity) {
		workOrderGroupDAO.remove(entity);
	}
	
	@Override
	public WorkOrderGroup getWorkorderGroupByCasetypeId(int caseTypeId) {
		return workOrderGroupDAO.getWorkorderGroupByCasetypeId(caseTypeId);
	}
	
	@Override
	public boolean hasComponents(WorkOrderGroup workOrderGroup) {
		return workOrderGroup != null && workOrderGroup.getComponents() != null && !workOrderGroup.getComponents().isEmpty();
	}
	
	/**
	 * Returns null when no operation is configured for the case type and timestamp, or when its
	 * WO_GROUP_ID parameter is blank.
	 */
	@Override
	public WorkOrderGroup findWorkOrderGroupForTimestamp(SimpleCaseData caseData, TimestampData timestampData, String availableServices) throws ApplicationException {
		CaseEventOperationData caseEventOperation = findCaseEventOperation(caseData, timestampData);
		if (caseEventOperation == null) {
			return null;
		}
		
		String woGroupId = getWOGroupId(caseEventOperation);
		if (StringUtil.isBlank(woGroupId)) {
			return null;
		}
		
		try {
			PerformerWorkOrderGroupServiceRemote pwogService = ServiceLocator.getService(PerformerWorkOrderGroupServiceRemote.class);
			Collection<PerformerWorkOrderGroup> col = pwogService.getWorkOrderGroupsByCaseTypeId(Long.valueOf(caseData.getCaseTypeId()));
			List<Integer> serviceIds = null;
			
			// If several entries carry the same group id, the type ids of the last one are used.
			for (PerformerWorkOrderGroup woGroup : col) {
				if (woGroup.getWorkOrderGroupId().equals(woGroupId)) {
					serviceIds = woGroup.getWorkOrderTypeIds();	
				}
				
			}
			
			// Filters serviceIds in place, so the list used below already reflects the available
			// services.
			filterOutNotAvailableServices(serviceIds, caseEventOperation, availableServices);
			
			WorkOrderGroup workOrderGroup = CaseUtil.getWOGroupById(Long.parseLong(woGroupId));
			// A trimmed copy is returned only when type ids remain. A null or empty list,
			// including one emptied by the filter, returns the full group unchanged. For example,
			// type ids [3, 5, 7] with availability "5#7" give a copy with work-order ids [5, 7].
			if (serviceIds != null && !serviceIds.isEmpty()) {
				WorkOrderGroup trimmedWorkOrderGroup = new WorkOrderGroup();
				trimmedWorkOrderGroup.setId(workOrderGroup.getId());
				trimmedWorkOrderGroup.setComponents(workOrderGroup.getComponents());
				trimmedWorkOrderGroup.setName(workOrderGroup.getName());
				trimmedWorkOrderGroup.setTemplateId(workOrderGroup.getTemplateId());
				trimmedWorkOrderGroup.setWorkOrderIds(serviceIds);
				
				workOrderGroup = trimmedWorkOrderGroup;
			}
			
			return workOrderGroup;
			
		} catch (NumberFormatException e) {
			throw new ParameterException("Function configuration is wrong - cannot parse WO group ID");
		}
	}

	/**
	 * Only the first matching operation is used when several are configured.
	 */
	private CaseEventOperationData findCaseEventOperation(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
		List<CaseEventOperationData> operation = CaseUtil.getCaseOperationParameter(caseData.getCaseTypeId(), timestampData.getTimestampId(), CaseOperationConstants.WORKORDER_GROUP_DATA_HOLDER);
		if (operation == null || operation.isEmpty()) {
			return null;
		}
		
		return operation.iterator().next();
	}

	private String getWOGroupId(CaseEventOperationData caseEventOperation) {
		return CaseUtil.getBaseCaseOperationParameter(caseEventOperation, WO_GROUP_ID_PARAM_NAME);
	}
	
	/**
	 * Does nothing when there are no type ids or no availability list. An empty availability list
	 * means no filtering, not that every service is removed.
	 */
	private void filterOutNotAvailableServices(List<Integer> serviceIds, CaseEventOperationData caseEventOperation, String availableServices) throws ApplicationException {
		if (serviceIds == null) {
			return;
		}
		
		List<String> availableWOServices = getAvailableWOServices(caseEventOperation, availableServices);
		if (availableWOServices.size() == 0) {
			return;
		}
		
		List<Integer> okServices = new ArrayList<>();
		for (Integer service : serviceIds) {
			// Ids are matched as strings, so an entry must be written exactly as the number
			// prints; "05" does not match 5.
			if (availableWOServices.contains(String.valueOf(service))) {
				okServices.add(service);
			}
		}
		
		serviceIds.clear();
		serviceIds.addAll(okServices);
	}
	
	/**
	 * availableServices is the name of the operation parameter to read, not the list itself. Its
	 * value is split on "#", and a null name or a blank value gives an empty list.
	 */
	private List<String> getAvailableWOServices(CaseEventOperationData caseEventOperation, String availableServices) {
		List<String> availableWoServices = new ArrayList<String>();
		if (availableServices == null) {
			return availableWoServices;
		}
		
		String param = CaseUtil.getBaseCaseOperationParameter(caseEventOperation, availableServices);
		if (!StringUtil.isBlank(param)) {
			String[] woServices = param.split(LIST_DELIMITER);
			availableWoServices = Arrays.asList(woServices);
		}
		
		return availableWoServices;
	}
}

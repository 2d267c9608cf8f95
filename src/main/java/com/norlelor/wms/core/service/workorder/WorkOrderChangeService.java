/*
 * Local contract for reading work orders and their changes. It covers the current changes for a
 * case, the work orders of a case id, the changes between a work order and its report, and
 * component communication history filtered by ids and a last issue date.
 */
package com.norlelor.wms.core.service.workorder;

import com.norlelor.wms.core.model.additional.component.CaseComponentHistoryObject;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderReport;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.Date;

import javax.ejb.Local;

@Local
public interface WorkOrderChangeService {
	Collection<WorkOrderChange> findCurrentChanges(BaseCaseData simpleCaseData);

	/**
	 * Takes the case id as a String, while getCommunicationHistory takes it as a Long.
	 */
	Collection<WorkOrder> findWorkOrders( String caseId ) throws ApplicationException;

	Collection<WorkOrderChange> workOrderChanges( WorkOrder workOrder, WorkOrderReport workOrderReport );

	Collection<CaseComponentHistoryObject> getCommunicationHistory( Long caseId, Long testscheduleComponentId, Long caseComponentId, Date lastIssueDate );
}

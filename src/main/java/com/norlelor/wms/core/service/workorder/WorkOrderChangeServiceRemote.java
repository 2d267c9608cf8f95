/*
 * Remote counterpart of the work-order change contract with the same four operations. The remote
 * variant of findWorkOrders also declares CreateException and RemoteException.
 */
package com.norlelor.wms.core.service.workorder;

import com.norlelor.wms.core.model.additional.component.CaseComponentHistoryObject;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderReport;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.Remote;

@Remote
public interface WorkOrderChangeServiceRemote {
	Collection<WorkOrderChange> findCurrentChanges(BaseCaseData simpleCaseData);

	/**
	 * Remote callers must handle bean-creation and transport failures here as well as
	 * ApplicationException; the local variant declares only ApplicationException.
	 */
	Collection<WorkOrder> findWorkOrders( String caseId ) throws CreateException, RemoteException, ApplicationException;

	Collection<WorkOrderChange> workOrderChanges( WorkOrder workOrder, WorkOrderReport workOrderReport );

	Collection<CaseComponentHistoryObject> getCommunicationHistory( Long caseId, Long testscheduleComponentId, Long caseComponentId, Date lastIssueDate );
}

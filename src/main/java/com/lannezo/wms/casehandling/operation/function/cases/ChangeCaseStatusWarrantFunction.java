/*
 * Decides whether a case's status should change after work order reporting, based on how a
 * report's priced components compare with the work order's. process loads the case's work orders
 * twice, once through getLastWorkOrderReport and once through getLastWorkOrder, and sorts each
 * list with WorkOrderMessageDateComparator. It skips the check when the latest report holds only
 * warrant components. Otherwise isAllowedPrice compares the two totals against a percentage from a
 * case type misc parameter. When the price is not allowed, and the case status is not "3", it
 * hands over to the inherited status change.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderReport;
import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.internal.additional.CaseTypeMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WorkOrderChangeServiceRemote;
import com.norlelor.wms.ext.service.workorder.impl.WorkOrderChangeServiceImpl;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ejb.CreateException;

/*
 * changes the status on a case depending on if its an warrant or a order
 */
public class ChangeCaseStatusWarrantFunction extends ChangeCaseStatusFunction {
	
	/**
	 * Resolved once, when the instance is created, and used only by process.
	 */
	CaseComponentServiceRemote caseComponentService = ServiceLocator.getService(CaseComponentServiceRemote.class);

	/** {@inheritDoc} */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
	
		WorkOrderReport wor = getLastWorkOrderReport(caseData);

		// A missing report does not stop the check here: it makes isAllowedPrice return false, so
		// the status still changes.
		if (wor == null || !caseComponentService.hasOnlyWarrantComponents(wor.getWorkorderComponents())) {

			WorkOrder wo = getLastWorkOrder(caseData);
			CaseTypeMiscParameterService miscParameterService = ServiceLocator.getLocalService(CaseTypeMiscParameterService.class);
			// The parameter is looked up for the case type together with its main case type, and
			// its value is read as a percentage.
			CaseTypeMiscParameter dateParameter = miscParameterService.findParameterForRelatedCaseType(new Integer(caseData.getCaseTypeId()), new Integer(caseData.getMainCaseTypeId()), CaseTypeMiscParameter.ParameterType.COMPONENT_DEVIATION_AMOUNT);

			// A null work order, report or parameter also counts as not allowed, so the superclass
			// process runs for those cases too.
			if (!isAllowedPrice(wo, wor, dateParameter)) {
				
				// not for cases with status 3
				if (!caseData.getStatusId().equals("3")) {
					super.process(caseData, initiatedByTimestamp);
				}
			}
		}
	}

	/*
	 * get the last work order report
	 */
	private WorkOrderReport getLastWorkOrderReport(BaseCaseData caseData) throws ApplicationException {

		WorkOrderChangeServiceRemote service;
		
		try {
			service = ServiceLocator.getService(WorkOrderChangeServiceRemote.class);
      // The list returned by the service is sorted in place below.
      List<WorkOrder> workorders = (List<WorkOrder>) service.findWorkOrders(caseData.getCaseId());
      if (workorders == null) {
        return null;
      }
      Comparator comparator = new WorkOrderChangeServiceImpl().new WorkOrderMessageDateComparator();
      Collections.sort(workorders, comparator);
      
      WorkOrderReport wor = null;
      // After the sort, the last report in comparator order wins, because each match overwrites
      // the one before.
      for (WorkOrder workOrder : workorders) {
        if (workOrder instanceof WorkOrderReport) {
          wor = (WorkOrderReport) workOrder;
        }
      }			

			return wor;
			
		} catch (CreateException e) {
			throw new ApplicationException(e);
		} catch (RemoteException e) {
			throw new ApplicationException(e);
		}
	}
	
	/*
	 * get the last workorder
	 */
	private WorkOrder getLastWorkOrder(BaseCaseData caseData) throws ApplicationException {

		try {

			WorkOrderChangeServiceRemote service = ServiceLocator.getService(WorkOrderChangeServiceRemote.class);
      List<WorkOrder> workorders = (List<WorkOrder>)service.findWorkOrders(caseData.getCaseId());
      if (workorders == null) {
        return null;
      }
      Comparator comparator = new WorkOrderChangeServiceImpl().new WorkOrderMessageDateComparator();
      Collections.sort(workorders, comparator);
			WorkOrder wo = null;
      for (WorkOrder workOrder : workorders) {
        // Keeps the last plain work order in sorted order, leaving out reports, which are also
        // WorkOrder instances.
        if (workOrder instanceof WorkOrder && !(workOrder instanceof WorkOrderReport)) {
          wo = workOrder;
        }
      }			
			
			return wo;
			
		} catch (CreateException e) {
			throw new ApplicationException(e);
		} catch (RemoteException e) {
			throw new ApplicationException(e);
		}
	}
	
	/**
	 * Sums price times quantity over the components, skipping any component whose price or
	 * quantity is null; for example 100 × 2 and 50 × 1 give 250.
	 */
	private double getPrice(WorkOrder wo) {

		double price = 0d;
		
		Collection<CaseComponent> cc = wo.getWorkorderComponents();
		
		for (CaseComponent c : cc) {
			if (c.getPrice() != null && c.getQuantity() != null) {
				price = price + (c.getPrice() *	c.getQuantity());
			}
		}
		
		return price;
	
	}
	
	private boolean isAllowedPrice(WorkOrder wo, WorkOrderReport wor, CaseTypeMiscParameter dateParameter) {

		if (wo == null || wor == null || dateParameter == null) {
			return false; 
		}
		
		// A value that is not numeric makes the Double constructor throw NumberFormatException.
		Double percent = new Double(dateParameter.getValue());
		double worPrice = getPrice(wor);
		double woPrice = getPrice(wo);
		// Work order total plus the percentage; for example a total of 1000 at 10 percent gives
		// 1100, so a report total of 1050 is allowed and 1200 is not.
		double allowedPrice = woPrice + (woPrice * (percent/100));
		if (allowedPrice >= worPrice) {
			return true;
		}
		return false;
	}
	
}

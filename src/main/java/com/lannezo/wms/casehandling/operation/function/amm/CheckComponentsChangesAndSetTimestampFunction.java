/*
 * Decides whether a case's latest work order report changed its components beyond an allowed price
 * deviation, and sets a timestamp to match. process sorts the case's work orders, picks the latest
 * work order and the last report after it, and passes both to isWorkorderReportChanged. That
 * method calls the change service only when hasOnlyWarrantComponents is false for the report and
 * the report total, from getPrice, is outside the allowance from isAllowedPrice. On a component
 * change it reuses or creates the TIMESTAMP_ID timestamp; otherwise it sets the latest
 * TIMESTAMP_ID_OK timestamp, if the case has one.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderReport;
import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.internal.additional.CaseTypeMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WorkOrderChangeServiceRemote;
import com.norlelor.wms.ext.service.workorder.impl.WorkOrderChangeServiceImpl;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;

import se.melritix.kss.logging.BaseLogHandler;

public class CheckComponentsChangesAndSetTimestampFunction extends WMSBaseCaseFunction
{
	/**
	 * Looked up once, when the instance is created; only isWorkorderReportChanged uses it.
	 */
	CaseComponentServiceRemote caseComponentService = ServiceLocator.getService(CaseComponentServiceRemote.class);
	
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException 
	{
		String tsDeviation = getParameter("TIMESTAMP_ID");
		String tsOk = getParameter("TIMESTAMP_ID_OK");
		// A blank TIMESTAMP_ID is only logged and processing goes on, but the else branch is then
		// always taken, because the deviation branch also needs a non-blank id.
		if(StringUtil.isBlank(tsDeviation))
		{
			BaseLogHandler.info(getClass().getName(), "process", "Parameter TIMESTAMP_ID is not set.");
		}
		
		WorkOrderChangeServiceRemote service = ServiceLocator.getService(WorkOrderChangeServiceRemote.class);
		CaseTypeMiscParameterService miscParameterService = ServiceLocator.getLocalService(CaseTypeMiscParameterService.class);
		// If this is null, isAllowedPrice returns false, so any report total counts as outside the
		// allowance.
		CaseTypeMiscParameter dateParameter = miscParameterService.findParameterForRelatedCaseType(
				Integer.valueOf(caseData.getCaseTypeId()), Integer.valueOf(caseData.getMainCaseTypeId()), CaseTypeMiscParameter.ParameterType.COMPONENT_DEVIATION_AMOUNT);
		
		try {
			// A null list skips all timestamp handling.
			List<WorkOrder> workorders = (List) service.findWorkOrders(caseData.getCaseId());
			
			if(workorders != null) {
				// The loop below depends on this order, since it takes a report as belonging to
				// the work order seen just before it.
				Comparator comparator = new WorkOrderChangeServiceImpl().new WorkOrderMessageDateComparator();
				Collections.sort(workorders, comparator);
				
                // Find the latest workorder and the latest report following it
				WorkOrder wo  = null;
				WorkOrderReport wor = null;
				// Each non-report entry becomes wo and clears wor; a report is kept only once some
				// work order has been seen, and a later report replaces an earlier one. For WO1,
				// R1, WO2, R2, R3 this leaves wo = WO2 and wor = R3; for WO1, R1, WO2 it leaves
				// wor null, so no change is found. A report before any work order becomes wo
				// itself.
				for (WorkOrder workOrder : workorders) { 
					if (workOrder instanceof WorkOrderReport && wo != null) {
						wor = (WorkOrderReport) workOrder;
						continue;
					} 
					wo = workOrder;
					wor = null;
				}
				
				TimestampData timestamp = null;
				
				// Components changed beyond the allowed price deviation
				if(isWorkorderReportChanged(wo, wor, dateParameter) && !StringUtil.isBlank(tsDeviation))
				{
					timestamp = caseData.getLatestTimestamp(tsDeviation);
					// A new deviation timestamp is created only when none exists or the latest one
					// is already set; an existing unset one is reused as is.
					if(timestamp == null || CaseUtil.isTimestampSet(timestamp))
					{
						// The initiating timestamp must be a BaseTimestampData; its group id and
						// timestamp id make the new timestamp part of the same group and its
						// child.
						BaseTimestampData ftsData = (BaseTimestampData) initiatedByTimestamp;
						BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
						newTimestamp.setCaseId(caseData.getCaseId());
						newTimestamp.setEnabledBusinessLogic(true);
						newTimestamp.setEnabledClearTimestamp(true);
						newTimestamp.setEnabledGUI(false);
						newTimestamp.setEnabledSignatureChange(false);
						newTimestamp.setGroupId(ftsData.getGroupId());
						newTimestamp.setParentCaseTimestampId(ftsData.getCaseTimestampId());
						newTimestamp.setTimestampId(tsDeviation);
						timestamp = caseServiceHandler._createNewTimestamp(caseData, (TimestampData) newTimestamp);
					}
				} else {
					// Also reached when the change check is true but TIMESTAMP_ID is blank.
					timestamp = caseData.getLatestTimestamp(tsOk);
				}
				
				// Null when the case has no timestamp with the chosen id; nothing is set then.
				if(timestamp != null)
				{
					getCaseService().setTimestamp(caseData, timestamp);
				}

			}
		} catch (CreateException e1) {
			throw new ApplicationException(e1);
			
		} catch (RemoteException e) {
			throw new ApplicationException(e);
		}
	}
	
	private boolean isWorkorderReportChanged(WorkOrder workOrder, WorkOrderReport workOrderReport, CaseTypeMiscParameter dateParameter) {
		// All of these must hold before the change service is asked: a report exists,
		// hasOnlyWarrantComponents is false for its components, a work order exists, and
		// isAllowedPrice is false.
		if(workOrderReport != null 
				&& !caseComponentService.hasOnlyWarrantComponents(workOrderReport.getWorkorderComponents()) 
				&& workOrder != null && !isAllowedPrice(workOrder,workOrderReport,dateParameter)) 
		{
			Collection<WorkOrderChange> changes = ServiceLocator.getService(WorkOrderChangeServiceRemote.class).workOrderChanges(workOrder, workOrderReport);
			for (WorkOrderChange change : changes) {
				// Only component-field changes count; the first one with any status other than
				// UNCHANGED returns true.
				if (change.getFieldName().equals(WorkOrderChange.COMPONENT_FIELD) && !change.getStatus().equals(WorkOrderChange.Status.UNCHANGED))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	private double getPrice( WorkOrder wo){
		double price = 0;
		// Sums price times quantity; a component missing either value adds nothing, and an empty
		// list gives 0.
		Collection<CaseComponent> cc = wo.getWorkorderComponents();
		for (Iterator<CaseComponent> it1 = cc.iterator(); it1.hasNext();) {
			CaseComponent c = it1.next();
			if (c.getPrice()!=null && c.getQuantity()!=null){
				price += c.getPrice()*c.getQuantity();
			}
		}
		return price;
	}
	
	private boolean isAllowedPrice( WorkOrder wo, WorkOrderReport wor,CaseTypeMiscParameter dateParameter){
		if (dateParameter != null ){
			Double percent = new Double(dateParameter.getValue());
			double worPrice = getPrice(wor);
			double woPrice =  getPrice(wo);
			// The work order total raised by the parameter percentage, e.g. 1000 at 10 gives 1100,
			// so a report total of 1100 is allowed and 1100.01 is not.
			double allowedPrice = woPrice + ( woPrice * (percent / 100) );
			if(allowedPrice >= worPrice)
				return true;
			else
				return false;
		}
		// Without the parameter no total is allowed, so the change check always goes on to the
		// change service.
		return false;
	}
}

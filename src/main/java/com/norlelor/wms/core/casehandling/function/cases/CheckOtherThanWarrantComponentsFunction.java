/*
 * Chooses between two timestamps on a case based on the newest work order report among the case's
 * work orders, which are fetched through the remote work order change service. If that report has
 * components and the case component service says they are not all warrant components,
 * TIMESTAMP_ID_TRUE is set with COMMENT_TRUE. Otherwise TIMESTAMP_ID_FALSE is set with
 * COMMENT_FALSE. Both paths use a helper that stamps a signature and a translated comment before
 * handing the timestamp to the case service. When the case has no work orders or no report,
 * nothing is set.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderReport;
import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WorkOrderChangeServiceRemote;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.CreateException;

/** Check if workorder components is warrant components - if not set incoming timestamp else other timestamp
 *  as values given as parameters.
 *
 */
public class CheckOtherThanWarrantComponentsFunction extends WMSBaseCaseFunction {

	protected static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
	protected static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
	private static final String PARAM_TIMESTAMP_SIGNATURE = "TIMESTAMP_SIGNATURE";
	private static final String PARAM_TIMESTAMP_COMMENT_TRUE = "TIMESTAMP_COMMENT_TRUE";
	private static final String PARAM_TIMESTAMP_COMMENT_FALSE= "TIMESTAMP_COMMENT_FALSE";
	
	/**
	 * Resolved when each function instance is created, unlike the work order service, which is
	 * looked up on every call to process.
	 */
	CaseComponentServiceRemote caseComponentService = ServiceLocator.getService(CaseComponentServiceRemote.class);

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {
		WorkOrderChangeServiceRemote service = ServiceLocator
			.getService(WorkOrderChangeServiceRemote.class);
		
		String timestampIdTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);
		String timestampIdFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);
		String commentTrue = getParameter(PARAM_TIMESTAMP_COMMENT_TRUE);
		String commentFalse = getParameter(PARAM_TIMESTAMP_COMMENT_FALSE);
		String signature;
		// The signature defaults to "WMS", so the helper always receives a non-blank signature
		// from this method.
		if (!StringUtil.isBlank(getParameter(PARAM_TIMESTAMP_SIGNATURE))) {
			signature = getParameter(PARAM_TIMESTAMP_SIGNATURE);
		} else {
			signature = "WMS";
		}

		try {
			List<WorkOrder> workorders = (List) service.findWorkOrders(caseData
					.getCaseId());
			if (workorders != null) {
				WorkOrderReport wor = null;
				for (WorkOrder workOrder : workorders) {
					// Keeps the report with the latest message date and ignores other work order
					// kinds. Because before is strict, when two reports have equal dates the one
					// met first in the list is kept.
					if ((workOrder instanceof WorkOrderReport) && (wor == null)) {
						wor = (WorkOrderReport) workOrder;
					} else if (workOrder instanceof WorkOrderReport) {
						if (wor.getMessageDate().before(workOrder.getMessageDate())) {
							wor = (WorkOrderReport) workOrder;
						}
					}
				}
				TimestampData timestamp = null;
				if (wor != null){
					// A report with no components counts as false, the same as one holding only
					// warrant components.
					if (!wor.getWorkorderComponents().isEmpty()) {
						if (!caseComponentService
								.hasOnlyWarrantComponents(wor.getWorkorderComponents())) {
							setTimestamp(caseData, timestampIdTrue, signature, commentTrue);	
						} else {
							setTimestamp(caseData, timestampIdFalse, signature, commentFalse);
						}
					} else {
						setTimestamp(caseData, timestampIdFalse, signature, commentFalse);
					}
				}
			}

		} catch (CreateException e) {
			throw new ApplicationException(e);
		} catch (RemoteException e) {
			throw new ApplicationException(e);
		}

	}
	
	private void setTimestamp(BaseCaseData caseData, String timestamp, String signature, String comment) throws ApplicationException {
		// If the case has no timestamp of the requested type, nothing is set.
		TimestampData timestampData = caseData.getLatestTimestamp(timestamp);		
		if (timestampData != null) {
			if (!StringUtil.isBlank(signature)) {
				timestampData.setTimestampSignature(signature);
			}
			if (!StringUtil.isBlank(comment)) {
				// The comment parameter is a text key resolved through Lang.getText, not literal
				// text.
				timestampData.setComment(Lang.getText(comment));
			}
			getCaseService().setTimestamp(caseData, timestampData);
		}
	}

}

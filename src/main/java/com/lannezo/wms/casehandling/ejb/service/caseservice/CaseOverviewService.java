package com.lannezo.wms.casehandling.ejb.service.caseservice;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseinfo.CaseInfo;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewCaseInfoFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewDocQueryFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote view of the case overview bean. Every method can fail with RemoteException on top of its
 * declared application exceptions.
 */
public interface CaseOverviewService extends EJBObject 
{


	/**
	 * A blank user in the filter is filled with the caller's principal name before the query runs.
	 */
	public abstract Collection getCaseOverview(CaseOverviewQueryFilter arg) 
		throws ApplicationException, RemoteException;

	public abstract CaseInfo getCaseInfo(CaseOverviewCaseInfoFilter arg) 
		throws ApplicationException, RemoteException;
			
			/**
			 * This method declares no ApplicationException. Failures arrive wrapped inside the
			 * remote exception.
			 */
			public abstract Collection showAttachedDocuments(CaseOverviewDocQueryFilter docQueryFilter) 
			throws RemoteException;
			
	/**
	 * Set performer name on a work order.
	 *
	 * @param workOrderId
	 * @param installerId
	 * @throws RemoteException 
	 */

		public abstract void updateWorkorderPerformerName(long workOrderId, String installerId) 
		throws RemoteException;
			
			/**
			 * Get name of performer for a specific work order.
			 *
			 * @param workOrderId
			 * @return String performer name associated with the given work order id
			 * @throws RemoteException 
			 */
				
				
			public abstract String getWorkorderPerformerName(long workOrderId)
			throws RemoteException;
					
				
}

package com.lannezo.wms.casehandling.ejb.service.caseservice;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseinfo.CaseInfo;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewCaseInfoFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewDocQueryFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view with the same operations but without RemoteException. Arguments are passed by
 * reference, so the user and CH5 fields that getCaseOverview sets on the filter are visible to the
 * caller.
 */
public interface CaseOverviewServiceLocal extends EJBLocalObject 
{ 
	
	 
	public abstract Collection getCaseOverview(CaseOverviewQueryFilter arg) throws ApplicationException;
	 
	public abstract CaseInfo getCaseInfo(CaseOverviewCaseInfoFilter arg) throws ApplicationException;
	
	/**
	 * This declares no checked exception. Failures surface as EJBException.
	 */
	public abstract Collection showAttachedDocuments(CaseOverviewDocQueryFilter docQueryFilter);
	
	/**
	 * Set performer name on a work order.
	 *
	 * @param workOrderId
	 * @param installerId
	 */

	public abstract void updateWorkorderPerformerName(long workOrderId, String installerId) throws ApplicationException;
	
	/**
	 * Get name of performer for a specific work order.
	 *
	 * @param workOrderId
	 * @return String performer name associated with the given work order id
	 * @throws ApplicationException 
	 */
		
		
	public abstract String getWorkorderPerformerName(long workOrderId)
	throws ApplicationException;
	

}

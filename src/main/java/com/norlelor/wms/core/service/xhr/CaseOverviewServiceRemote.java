/*
 * Remote EJB view for querying the case overview, listing attached documents, and reading or
 * changing the performer name of a work order.
 */
package com.norlelor.wms.core.service.xhr;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewDocQueryFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;

import java.util.Collection;

import javax.ejb.Remote;

@Remote
public interface CaseOverviewServiceRemote
{
	Collection getCaseOverview(CaseOverviewQueryFilter filter) throws ApplicationException;

	Collection showAttachedDocuments(CaseOverviewDocQueryFilter filter);
	
	/**
	 * The read and the update here identify the work order by a primitive long, so neither can
	 * take a null id.
	 */
	String getWorkorderPerformerName(long woId);
	void updateWorkorderPerformerName(long woId, String performerName);
}

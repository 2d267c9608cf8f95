/*
 * Local counterpart of SyncCaseOverviewService; its processSync throws no RemoteException.
 */
package com.lannezo.wms.casehandling.ejb.service.caseservice.itf;

import javax.ejb.EJBLocalObject;

public interface SyncCaseOverviewServiceLocal extends EJBLocalObject {
	public void processSync();
}

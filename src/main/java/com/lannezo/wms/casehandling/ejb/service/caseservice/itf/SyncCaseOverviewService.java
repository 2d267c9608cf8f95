/*
 * Remote EJB contract exposing one operation, processSync, which takes no arguments and returns
 * nothing.
 */
package com.lannezo.wms.casehandling.ejb.service.caseservice.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface SyncCaseOverviewService extends EJBObject {
	public void processSync() throws RemoteException;
}

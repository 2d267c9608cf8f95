/*
 * Declares the remote business view of the exclude reason service: create, lookup by id, search by
 * example data, full listing, update and removal of ExcludeReasonData. Every method declares
 * RemoteException because calls go through EJBObject.
 */
package com.lannezo.dsm.ejb.service.excludelisthandling.itf;

import com.lannezo.dsm.data.excludelisthandling.ExcludeReasonData;
import com.lannezo.exception.ApplicationException;

import java.util.List;

public interface ExcludeReasonService extends
		javax.ejb.EJBObject {

	public ExcludeReasonData createExcludeReasonData(
			ExcludeReasonData excludeReasonData) throws ApplicationException,
			java.rmi.RemoteException;

	public ExcludeReasonData findExcludeReasonByPrimaryKey(
			String excludeReasonId) throws ApplicationException,
			java.rmi.RemoteException;

	public List findExcludeReasonsByData(
			ExcludeReasonData excludeReasonSearchData)
			throws ApplicationException, java.rmi.RemoteException;

	/**
	 * Unlike the other operations, listing declares no ApplicationException, so callers only
	 * handle RemoteException here.
	 */
	public List getExcludeReasonList() throws java.rmi.RemoteException;

	public void removeExcludeReason(ExcludeReasonData excludeReasonData)
			throws ApplicationException, java.rmi.RemoteException;

	public ExcludeReasonData updateExcludeReason(
			ExcludeReasonData excludeReasonData) throws ApplicationException,
			java.rmi.RemoteException;

}

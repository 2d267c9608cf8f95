/*
 * Mirrors the remote ExcludeReasonService method for method, with the same parameter and return
 * types. It is exposed through EJBLocalObject, so callers in the same JVM never handle
 * RemoteException.
 */
package com.lannezo.dsm.ejb.service.excludelisthandling.itf;

import com.lannezo.dsm.data.excludelisthandling.ExcludeReasonData;
import com.lannezo.exception.ApplicationException;

import java.util.List;

public interface ExcludeReasonServiceLocal extends
		javax.ejb.EJBLocalObject {

	public ExcludeReasonData createExcludeReasonData(
			ExcludeReasonData excludeReasonData) throws ApplicationException;

	public ExcludeReasonData findExcludeReasonByPrimaryKey(
			String excludeReasonId) throws ApplicationException;

	public List findExcludeReasonsByData(
			ExcludeReasonData excludeReasonSearchData)
			throws ApplicationException;

	/**
	 * As in the remote view, listing declares no ApplicationException, and here it declares no
	 * checked exception at all.
	 */
	public List getExcludeReasonList();

	public void removeExcludeReason(ExcludeReasonData excludeReasonData)
			throws ApplicationException;

	public ExcludeReasonData updateExcludeReason(
			ExcludeReasonData excludeReasonData) throws ApplicationException;

}

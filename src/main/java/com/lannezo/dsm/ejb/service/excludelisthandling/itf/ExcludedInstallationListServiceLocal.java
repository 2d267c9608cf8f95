/*
 * Local view of the excluded installation list service, for callers in the same JVM. It declares
 * the same nine operations as the remote interface, with the same parameter and return types, but
 * without RemoteException.
 */
package com.lannezo.dsm.ejb.service.excludelisthandling.itf;

import com.lannezo.dsm.data.excludelisthandling.ExcludeReasonData;
import com.lannezo.dsm.data.excludelisthandling.ExcludedInstallationData;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;

public interface ExcludedInstallationListServiceLocal extends
		javax.ejb.EJBLocalObject
{

	public Collection addToExcludedInstallationList(
			ExcludedInstallationData excludedInstallationData)
			throws ApplicationException;

	public Collection deleteFromExcludedInstallationList(
			Collection excludedInstallationDatas)
			throws ApplicationException;

	public ExcludeReasonData findExcludeReasonByPrimaryKey(
			String excludeReasonId) throws ApplicationException;

	/**
	 * Returns a Collection here, while the method of the same name on ExcludeReasonServiceLocal
	 * returns a List.
	 */
	public Collection findExcludeReasonsByData(
			ExcludeReasonData excludeReasonSearchData)
			throws ApplicationException;

	public Collection getExcludeReasonList(
			ExcludedInstallationData excludedInstallationSearchData)
			throws ApplicationException;

	/**
	 * Takes no search input, yet still declares ApplicationException.
	 */
	public Collection getPlanRolloutLists() throws ApplicationException;



	public Collection searchExcludedInstallationList(
			ExcludedInstallationData excludedInstallationSearchData)
			throws ApplicationException;


	public Collection importFile(
			Collection collection) throws ApplicationException;

	public Collection updateExcludedInstallationList(
			Collection excludedInstallationDatas)
			throws ApplicationException;
}

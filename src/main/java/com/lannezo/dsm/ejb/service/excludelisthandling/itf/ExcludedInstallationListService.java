/*
 * Remote view of the excluded installation list: add, delete and update entries, search the list,
 * and import a batch. It also reads exclude reasons and plan rollout lists for use alongside the
 * list. Each write operation returns a Collection rather than void.
 */
package com.lannezo.dsm.ejb.service.excludelisthandling.itf;

import com.lannezo.dsm.data.excludelisthandling.ExcludeReasonData;
import com.lannezo.dsm.data.excludelisthandling.ExcludedInstallationData;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;

public interface ExcludedInstallationListService extends
		javax.ejb.EJBObject {

	/**
	 * Adds a single entry but returns a Collection, unlike delete and update, which take a batch.
	 */
	public Collection addToExcludedInstallationList(
			ExcludedInstallationData excludedInstallationData)
			throws ApplicationException, java.rmi.RemoteException;

	public Collection deleteFromExcludedInstallationList(
			Collection excludedInstallationDatas)
			throws ApplicationException, java.rmi.RemoteException;

	public ExcludeReasonData findExcludeReasonByPrimaryKey(
			String excludeReasonId) throws ApplicationException,
			java.rmi.RemoteException;

	public Collection findExcludeReasonsByData(
			ExcludeReasonData excludeReasonSearchData)
			throws ApplicationException, java.rmi.RemoteException;

	/**
	 * Takes excluded installation search data, whereas ExcludeReasonService.getExcludeReasonList
	 * takes no argument.
	 */
	public Collection getExcludeReasonList(
			ExcludedInstallationData excludedInstallationSearchData)
			throws ApplicationException, java.rmi.RemoteException;

	public Collection getPlanRolloutLists() throws ApplicationException,
			java.rmi.RemoteException;



	public Collection searchExcludedInstallationList(
			ExcludedInstallationData excludedInstallationSearchData)
			throws ApplicationException, java.rmi.RemoteException;


	/**
	 * Accepts an already built Collection, not a file or stream.
	 */
	public Collection importFile(
			Collection collection) throws ApplicationException, 
			java.rmi.RemoteException;

	public Collection updateExcludedInstallationList(
			Collection excludedInstallationDatas)
			throws ApplicationException, java.rmi.RemoteException;

}

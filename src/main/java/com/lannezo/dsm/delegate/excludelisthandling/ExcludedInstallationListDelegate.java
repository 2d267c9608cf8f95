/*
 * Client-side wrapper for the excluded-installation service: init looks up the
 * ExcludedInstallationListService home under a fixed JNDI name and creates a stub, and each other
 * public method makes the matching remote call and returns the Collection it gets back. Import,
 * update and delete take whole collections, so they work on batches and hand back the service's
 * resulting collection. init must be called before anything else, as the stub is null until then.
 * An EJBException becomes a ClientException with message, title, location, area label and cause. A
 * RemoteException is thrown as whatever ExceptionParser.parse returns.
 */
package com.lannezo.dsm.delegate.excludelisthandling;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.dsm.data.excludelisthandling.ExcludedInstallationData;
import com.lannezo.dsm.ejb.service.excludelisthandling.itf.ExcludedInstallationListService;
import com.lannezo.dsm.ejb.service.excludelisthandling.itf.ExcludedInstallationListServiceHome;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.logging.BaseLogHandler;

public class ExcludedInstallationListDelegate extends BaseDelegate {
	
	/**
	 * Holds the stub created by init; every method below dereferences it without a null check.
	 */
	ExcludedInstallationListService service=null;
	
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init( principal );

			ExcludedInstallationListServiceHome serviceHome = (ExcludedInstallationListServiceHome) lookUpHome(
					ExcludedInstallationListServiceHome.class,
			"ejb/service/excludelisthandling/ExcludedInstallationListService");

			service = serviceHome.create();
		} catch (ClientException e) {
			BaseLogHandler.error(
					"com.lannezo.dsm.delegate.excludelisthandling.ExcludedInstallationListDelegate",
					true, e);
			throw e;
		} catch (Exception e) {
			BaseLogHandler
			.error(
					"com.lannezo.dsm.delegate.excludelisthandling.ExcludedInstallationListDelegate",
					true, e);
			// Other lookup or create failures become a ClientException that carries only the
			// original message text.
			throw new ClientException(
					"Exception in ExcludedInstallationListDelegate, could not look up ExcludedInstallationListDelegate: "
					+ e.getMessage());
		}
	}
	public Collection getExcludeReasonList(ExcludedInstallationData data)
	throws ApplicationException {
		// Stays null only if the service itself returns null; on any exception the method throws
		// and never reaches the return.
		Collection list = null;
		
		try {
			list = service.getExcludeReasonList(data);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a search for TimestampComments was made",
					"Unexpected Error", getClass().getName()
					+ "findTimestampCommentByData()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
		return list;
	}
	public Collection importFile(Collection list)
	throws ApplicationException {
		Collection returnlist = null;
		try {
			// Callers must read the result from the returned collection; the input list is only
			// passed through to the service.
			returnlist = service.importFile(list);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when an import of ExcludedInstallations was made",
					"Unexpected Error", getClass().getName()
					+ "importFile()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
		return returnlist;
	}
	public Collection searchExcludedInstallationList(ExcludedInstallationData data)
	throws ApplicationException {
		Collection list = null;
		try {
			list = service.searchExcludedInstallationList(data);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a search for ExcludedInstallation was made",
					"Unexpected Error", getClass().getName()
					+ "importFile()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
		return list;
	}
	
	public Collection addToExcludedInstallationList(ExcludedInstallationData data) throws ApplicationException {
		Collection list = null;
		try {
			// Adding one record returns a Collection rather than the single record; its contents
			// are whatever the service sends back.
			list = service.addToExcludedInstallationList(data);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when adding a new ExcludedInstallationData was made",
					"Unexpected Error", getClass().getName()
					+ "addToExcludedInstallationList()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
		return list;
		
	}
	
	public Collection updateExcludedInstallationList(Collection list)
	throws ApplicationException {
		Collection returnList = null;
		try {
			returnList = service.updateExcludedInstallationList(list);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when updating a list of ExcludedInstallationData was made",
					"Unexpected Error", getClass().getName()
					+ "findTimestampCommentByData()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
		return returnList;
	}
	
	public Collection deleteFromExcludedInstallationList(Collection list)
	throws ApplicationException {
		Collection returnList = null;
		try {
			returnList = service.deleteFromExcludedInstallationList(list);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when deleting a ExcludedInstallation",
					"Unexpected Error", getClass().getName()
					+ "deleteFromExcludedInstallationList()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
		return returnList;
	}
	

	public Collection getPlanRolloutLists()
	throws ApplicationException {
		Collection returnList = null;
		try {
			returnList = service.getPlanRolloutLists();
		} catch (EJBException ejbe) {
			// Uses its own area label, while the other methods here use a shared one, so errors
			// from the rollout lists are reported under that label.
			throw new ClientException(
					"An unexpected error occurred when trying to get the rollout lists ",
					"Unexpected Error", getClass().getName()
					+ "getPlanRolloutLists()",
					"WMS Plan rollout", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
		return returnList;
	}
	
	
}

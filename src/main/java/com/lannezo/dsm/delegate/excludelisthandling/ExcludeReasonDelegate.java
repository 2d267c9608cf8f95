/*
 * Client-side wrapper for exclude reason records: init looks up the remote ExcludeReasonService
 * home under a fixed JNDI name and creates one service stub, and each other public method hands
 * its call to that stub and passes the outcome back. init must run first, because the stub field
 * stays null until then and any earlier call ends in a NullPointerException. Each forwarding
 * method maps failures the same way. An EJBException becomes a ClientException carrying a message,
 * a title, the class and method location, an area label and the original exception. A
 * RemoteException is given to ExceptionParser.parse, and whatever that returns is thrown.
 */
package com.lannezo.dsm.delegate.excludelisthandling;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.dsm.data.excludelisthandling.ExcludeReasonData;
import com.lannezo.dsm.ejb.service.excludelisthandling.itf.ExcludeReasonService;
import com.lannezo.dsm.ejb.service.excludelisthandling.itf.ExcludeReasonServiceHome;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

import se.melritix.kss.logging.BaseLogHandler;

public class ExcludeReasonDelegate extends BaseDelegate {
	
	/**
	 * Stub set by init and reused by every forwarding method; calling init again replaces it with
	 * a freshly created stub.
	 */
	ExcludeReasonService service = null;
	
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init( principal );

			ExcludeReasonServiceHome serviceHome = (ExcludeReasonServiceHome) lookUpHome(
					ExcludeReasonServiceHome.class,
			"ejb/service/excludelisthandling/ExcludeReasonService");
			service = serviceHome.create();
		} catch (ClientException e) {
			BaseLogHandler.error("com.lannezo.dsm.delegate.excludelisthandling.ExcludeReasonDelegate", true, e);
			throw e;
		} catch (Exception e) {
			BaseLogHandler.error("com.lannezo.dsm.delegate.excludelisthandling.ExcludeReasonDelegate", true, e);
			// Any other failure, such as a naming error or a failed create, is logged and turned
			// into a ClientException that keeps only the cause's message text, not the cause
			// itself.
			throw new ClientException(
					"Exception in ExcludeResasonDelegate, could not look up ExcludeReasonDelegateService: "
					+ e.getMessage());
		}
	}
	
	public ExcludeReasonData createExcludeReason(
			ExcludeReasonData data)
	throws ApplicationException {
		try {
			// The service returns the stored record, which the bean takes from its DAO, so callers
			// should use the returned object rather than the one they passed in.
			return service.createExcludeReasonData(data);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a ExcludeReason was about to be created",
					"Unexpected Error", getClass().getName()
					+ "createExcludeReason()",
					"WAMMRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
	public ExcludeReasonData updateExcludeReason(
			ExcludeReasonData data)
	throws ApplicationException {
		try {
			return service.updateExcludeReason(data);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a TimestampComment was about to be updated",
					"Unexpected Error", getClass().getName()
					+ "updateTimestampComment()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
	public ExcludeReasonData findExcludeReasonByPrimaryKey(String id)
	throws ApplicationException {
		try {
			return service.findExcludeReasonByPrimaryKey(id);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a search for the TimestampComment with primary key '"
					+ id + "' was made", "Unexpected Error",
					getClass().getName()
					+ "findTimestampCommentByPrimaryKey()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
	public List findExcludeReasonByData(
			ExcludeReasonData data)
	throws ApplicationException {
		try {
			// The List comes back from the service as is; no copy is made and no null check is
			// done here.
			return service.findExcludeReasonsByData(data);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a search for TimestampComments was made",
					"Unexpected Error", getClass().getName()
					+ "findTimestampCommentByData()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	public List getExcludeReasonList()
	throws ApplicationException {
		try {
			return service.getExcludeReasonList();
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a search for TimestampComments was made",
					"Unexpected Error", getClass().getName()
					+ "findTimestampCommentByData()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
	public void removeExcludeReason(
			ExcludeReasonData data)
	throws ApplicationException {
		try {
			service.removeExcludeReason(data);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a TimestampComment was about to be removed",
					"Unexpected Error", getClass().getName()
					+ "removeTimestampComment()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
}

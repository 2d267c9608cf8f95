/*
 * Forwards create, update, search and remove requests for CaseTimestampCommentData records to a
 * remote CaseTimestampCommentService EJB. init has to run first: it sets up the base delegate for
 * the user, looks up the home under "ejb/service/management/CaseTimestampCommentService" and keeps
 * the created stub in service. Every other method uses that stub. An EJBException is wrapped in a
 * ClientException tagged "FocusRegisterHantering". A RemoteException is handed to
 * ExceptionParser.parse, and whatever that returns is thrown instead.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;
import se.melritix.kss.ejb.service.management.itf.CaseTimestampCommentService;
import se.melritix.kss.ejb.service.management.itf.CaseTimestampCommentServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseTimestampCommentDelegate extends BaseDelegate {
	/**
	 * Starts as null and is set only by a successful init. A call to any business method before
	 * that throws NullPointerException, which is not caught here.
	 */
	CaseTimestampCommentService service = null;

	public void init(FortumGenericPrincipal user) throws ClientException {
		try {
			super.init(user);
			CaseTimestampCommentServiceHome serviceHome = (CaseTimestampCommentServiceHome) this.lookUpHome(
					CaseTimestampCommentServiceHome.class, "ejb/service/management/CaseTimestampCommentService");
			service = serviceHome.create();
		} catch (ClientException e) {
			BaseLogHandler.error(CaseTimestampCommentDelegate.class.getName(),true, e);
			throw e;
		} catch (Exception e) {
			BaseLogHandler.error(CaseTimestampCommentDelegate.class.getName(),true, e);
			throw new ClientException(
				"Exception in CaseTimestampCommentDelegate, could not look up CaseTimestampCommentDelegateService: "
					+ e.getMessage());
		}
	}

	/**
	 * Returns whatever the service sends back for the given data. The argument is not checked
	 * locally, so a null goes straight to the remote call.
	 */
	public CaseTimestampCommentData createCaseTimestampComment(CaseTimestampCommentData data) throws ApplicationException {
		try {
			return service.createCaseTimestampComment(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a CaseTimestampComment was about to be created",
										"Unexpected Error", this.getClass().getName() + "createCaseTimestampComment()",
										"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			// ExceptionParser.parse builds the exception from the remote failure and this
			// statement throws its result, so the method never returns normally on this path.
			throw ExceptionParser.parse(re);	
		}
	}


	public CaseTimestampCommentData updateCaseTimestampComment(CaseTimestampCommentData data) throws ApplicationException {
		try {
			return service.updateCaseTimestampComment(data);			
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a CaseTimestampComment was about to be updated",
										"Unexpected Error", this.getClass().getName() + "updateCaseTimestampComment()",
										"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);	
		}
	}
	
	/**
	 * Batch update: the raw List is passed whole in one remote call and the service's returned
	 * List is handed back unchanged. Element types are not enforced here.
	 */
	public List updateCaseTimestampComments(List caseTimestampCommentsdatas) throws ApplicationException {
		try {
			return service.updateCaseTimestampComments(caseTimestampCommentsdatas);			
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a CaseTimestampComment was about to be updated",
										"Unexpected Error", this.getClass().getName() + "updateCaseTimestampComment()",
										"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);	
		}
	}	
	
	
	
	/**
	 * The id is concatenated into the error text. For example, id "42" yields "...primary key '42'
	 * was made", and a null id yields 'null' rather than an exception.
	 */
	public CaseTimestampCommentData findCaseTimestampCommentByPrimaryKey(String id) throws ApplicationException {
		try {
			return service.findCaseTimestampCommentByPrimaryKey(id);			
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for the CaseTimestampComment with primary key \'" + id + "\' was made",
								"Unexpected Error", this.getClass().getName() + "findCaseTimestampCommentByPrimaryKey()", 
								"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);				
		}
	}
	
	/**
	 * Delegates to the remote findCaseTimestampCommentsByData, whose name differs from this
	 * method's, and returns its raw List unchanged.
	 */
	public List findCaseTimestampCommentByData(CaseTimestampCommentData data) throws ApplicationException {
		try {
			return service.findCaseTimestampCommentsByData(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for CaseTimestampComments was made",
										"Unexpected Error", this.getClass().getName() + "findCaseTimestampCommentByData()", 
										"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);				
		}
	}
	
	/**
	 * Passes the data object to findTimestampIdByCaseTypeId and returns the raw List from the
	 * service.
	 */
	public List findTimestampIdByCaseTypeId(CaseTimestampCommentData data) throws ApplicationException {
			try {
				return service.findTimestampIdByCaseTypeId(data);
			} catch (EJBException ejbe) {
				throw new ClientException("An unexpected error occurred when a search for CaseTimestampComments was made",
											"Unexpected Error", this.getClass().getName() + "findCaseTimestampCommentByData()", 
											"FocusRegisterHantering", ejbe);
			} catch (RemoteException re) {
				throw ExceptionParser.parse(re);				
			}
		}
	
	/**
	 * Returns the service's Vector directly. The exception texts and location label are those used
	 * by findCaseTimestampCommentByData.
	 */
	public Vector findselectedTimestampComments(CaseTimestampCommentData data) throws ApplicationException {
		try {
			return service.findselectedTimestampComments(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for CaseTimestampComments was made",
										"Unexpected Error", this.getClass().getName() + "findCaseTimestampCommentByData()", 
										"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);				
		}
	}
	
	/**
	 * Same shape as findselectedTimestampComments; only the remote method called differs.
	 */
	public Vector findallTimestampComments(CaseTimestampCommentData data) throws ApplicationException {
		try {
			return service.findallTimestampComments(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for CaseTimestampComments was made",
										"Unexpected Error", this.getClass().getName() + "findCaseTimestampCommentByData()", 
										"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);				
		}
	}
	
	/**
	 * Nothing is returned, so success is signalled only by the absence of an exception.
	 */
	public void removeCaseTimestampComment(CaseTimestampCommentData data) throws ApplicationException {
		try {
			service.removeCaseTimestampComment(data);			
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a CaseTimestampComment was about to be removed",
										"Unexpected Error", this.getClass().getName() + "removeCaseTimestampComment()",
										"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);				
		}
	}

	/**
	 * Takes no argument and returns the service's raw Hashtable as is, with the same exception
	 * handling as the searches.
	 */
	public Hashtable getCaseTimeStampCommentList()  throws ApplicationException {
		try {
			return service.getCaseTimeStampCommentList();					
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for TimestampComments was made",
										"Unexpected Error", this.getClass().getName() + "findTimestampCommentByData()", 
										"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);				
		}
	}


}

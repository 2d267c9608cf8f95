/*
 * Forwards create, update, find and remove calls for ReqTimestampForTermination records, plus a
 * save filter lookup, to a single remote service stub created in init. Every method maps errors
 * the same way: an EJBException becomes a ClientException, and a RemoteException goes to
 * ExceptionParser, whose ApplicationException is thrown. The stub field starts null, so init has
 * to succeed before any other call. main configures naming from a hand-built environment,
 * initialises the delegate with a principal and logs the save filter composite.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.management.ReadingSaveFilterTimestampComposite;
import se.melritix.kss.ejb.service.management.ReqTimestampForTerminationData;
import se.melritix.kss.ejb.service.management.itf.ReqTimestampForTerminationService;
import se.melritix.kss.ejb.service.management.itf.ReqTimestampForTerminationServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class ReqTimestampForTerminationDelegate extends BaseDelegate {

	/**
	 * Remote service stub; null until init has created it.
	 */
	ReqTimestampForTerminationService service = null;

	/**
	 * Unlike the other delegates' init, a ClientException is logged here before it is rethrown, so
	 * every failure path leaves a log entry; any other exception is logged and replaced by a
	 * ClientException built from its message text.
	 */
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init(principal);
			ReqTimestampForTerminationServiceHome serviceHome =
				(
					ReqTimestampForTerminationServiceHome) lookUpHome(ReqTimestampForTerminationServiceHome.class,"ejb/service/management/ReqTimestampForTerminationService");

			service = serviceHome.create();
		} catch (ClientException e) {
			BaseLogHandler.error("se.melritix.kss.delegate.ReqTimestampForTerminationDelegate", true, e);
			throw e;
		} catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.delegate.ReqTimestampForTerminationDelegate", true, e);
			throw new ClientException("Exception in ReqTimestampForTerminationDelegate, could not look up ReqTimestampForTerminationDelegateService: "
									+ e.getMessage());
		}
	}

	/**
	 * Returns whatever record the service hands back for the given data.
	 */
	public ReqTimestampForTerminationData createReqTimestampForTermination(ReqTimestampForTerminationData data)
	        throws ApplicationException {
		try {
			return service.createReqTimestampForTermination(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a ReqTimestampForTermination was about to be created",
									"Unexpected Error",
									this.getClass().getName() + "createReqTimestampForTermination()",
									"FocusRegisterHantering",
									ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Updates a single record; use updateReqTimestampForTerminations to send several in one call.
	 */
	public ReqTimestampForTerminationData updateReqTimestampForTermination(ReqTimestampForTerminationData data)
	        throws ApplicationException {
		try {
			return service.updateReqTimestampForTermination(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a ReqTimestampForTermination was about to be updated",
									"Unexpected Error",
									this.getClass().getName() + "updateReqTimestampForTermination()",
									"FocusRegisterHantering",
									ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Sends the whole list in one remote call, so a failure anywhere surfaces as a single
	 * exception for the batch.
	 */
	public List updateReqTimestampForTerminations(List reqTimestampForTerminations) throws ApplicationException {
		try {
			return service.updateReqTimestampForTerminations(reqTimestampForTerminations);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when ReqTimestampForTerminations was about to be updated",
									"Unexpected Error",
									this.getClass().getName() + "updateReqTimestampForTerminations()",
									"FocusRegisterHantering",
									ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * On a container failure, the id is embedded in the error message, which shows which primary
	 * key lookup failed.
	 */
	public ReqTimestampForTerminationData findReqTimestampForTerminationByPrimaryKey(String id)
	throws ApplicationException {
		try {
			return service.findReqTimestampForTerminationByPrimaryKey(id);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for the ReqTimestampForTermination with primary key '"
									+ id + "' was made",
									"Unexpected Error",
									this.getClass().getName() + "findReqTimestampForTerminationByPrimaryKey()",
									"FocusRegisterHantering",
									ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Forwards to the service's plural findReqTimestampForTerminationsByData and returns its List
	 * unchanged.
	 */
	public List findReqTimestampForTerminationByData(ReqTimestampForTerminationData data)
	throws ApplicationException {
		try {
			return service.findReqTimestampForTerminationsByData(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for ReqTimestampForTerminations was made",
									"Unexpected Error",
									this.getClass().getName() + "findReqTimestampForTerminationByData()",
									"FocusRegisterHantering",
									ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

    /**
     * Looks records up by case type id and returns the service's List as is.
     */
    public List findReqTimestampForTerminationByCaseTypeId(String caseTypeId) throws ApplicationException {
		try {
			return service.findReqTimestampForTerminationByCaseTypeId(caseTypeId);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for ReqTimestampForTerminations was made",
									"Unexpected Error",
									this.getClass().getName() + "findReqTimestampForTerminationByData()",
									"FocusRegisterHantering",
									ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Returns nothing; a normal return is the only sign that the remote removal went through.
	 */
	public void removeReqTimestampForTermination(ReqTimestampForTerminationData data) throws ApplicationException {
		try {
			service.removeReqTimestampForTermination(data);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a ReqTimestampForTermination was about to be removed",
									"Unexpected Error",
									this.getClass().getName() + "removeReqTimestampForTermination()",
									"FocusRegisterHantering",
									ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Takes no arguments and returns the save filter composite built by the service.
	 */
	public ReadingSaveFilterTimestampComposite getSaveFilterForTimestamps() throws ApplicationException {
		try {
			return service.getSaveFilterForTimestamps();
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for ViewFilterForTimestamps was made",
									"Unexpected Error",
									this.getClass().getName() + "getViewFilterForTimestamps()",
									"FocusRegisterHantering",
									ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}


	/**
	 * Standalone run: builds the naming environment in a Hashtable, installs it for the JVM, then
	 * initialises the delegate and logs the save filter composite.
	 */
	public static void main(String[] args) throws java.lang.Exception {

		java.util.Hashtable env = new java.util.Hashtable();
		env.put(
			javax.naming.Context.INITIAL_CONTEXT_FACTORY,
			"com.evermind.server.ApplicationClientInitialContextFactory");
		// Orion specific property
		env.put(
			javax.naming.Context.PROVIDER_URL,
			"ormi://localhost:25791/Fortum"); // Orion specific property; localhost, portnumber and application name
		env.put(
			javax.naming.Context.SECURITY_PRINCIPAL,
			"testuser"); // authentication user name
		env.put(javax.naming.Context.SECURITY_CREDENTIALS, "<password>");
		env.put("dedicated.rmicontext", "true");
		// Adding the entries to the existing system properties keeps the JVM's own settings and
		// adds the naming ones, so later lookups that read system properties see them.
		java.util.Properties p = System.getProperties();
		p.putAll(env);
		System.setProperties(p);
		// Creates an initial context once the properties are in place; the context object is not
		// kept.
		new javax.naming.InitialContext();

		com.lannezo.security.FortumGenericPrincipal pp =
			new com.lannezo.security.FortumGenericPrincipal("testuser", "*****");
		// The principal carries the same environment, and init receives it through that principal.
		pp.setProperties(env);

		ReqTimestampForTerminationDelegate delegate = new ReqTimestampForTerminationDelegate();
		delegate.init(pp);
		se.melritix.kss.ejb.service.management.ReadingSaveFilterTimestampComposite composite = delegate.getSaveFilterForTimestamps();
		                BaseLogHandler.debug("se.melritix.kss.delegate.ReqTimestampForTerminationDelegate", true, "composite = " + composite);
	}

}

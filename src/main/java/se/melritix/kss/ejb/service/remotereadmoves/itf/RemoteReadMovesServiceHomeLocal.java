package se.melritix.kss.ejb.service.remotereadmoves.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home for the same service, used from within the same container, so no RemoteException is
 * declared.
 */
public interface RemoteReadMovesServiceHomeLocal extends EJBLocalHome {
	/**
	 * The local home EJB name, useful for getting bean when using ServiceLocator.
	 */
	public final static String COMP_NAME =
		"java:comp/env/ejb/RemoteReadMovesServiceBeanLocal";
	/**
	 * The local home JNDI name, useful for getting bean when using ServiceLocator.
	 */
	public final static String JNDI_NAME =
		"ejb/service/remotereadmoves/RemoteReadMovesServiceLocal";
	/**
	 * Returns the local view, whose getCases throws only ApplicationException.
	 */
	public RemoteReadMovesServiceLocal create()
		throws CreateException;
}

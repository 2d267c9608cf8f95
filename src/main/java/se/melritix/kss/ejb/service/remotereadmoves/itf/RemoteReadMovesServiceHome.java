package se.melritix.kss.ejb.service.remotereadmoves.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home for the remote read moves service; clients look it up through COMP_NAME or JNDI_NAME
 * and call create for a stub.
 */
public interface RemoteReadMovesServiceHome extends EJBHome {
	/**
	 * The remote home EJB name, useful for getting bean twhen using ServiceLocator.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/RemoteReadMovesServiceBean";
	/**
	 * The remote home JNDI name, useful for getting bean when using ServiceLocator.
	 */
	public final static String JNDI_NAME = "ejb/service/remotereadmoves/RemoteReadMovesService";

	/**
	 * Each create call hands back a remote reference, so every business call on it may throw
	 * RemoteException.
	 */
	public RemoteReadMovesService create()
		throws CreateException, RemoteException;
}

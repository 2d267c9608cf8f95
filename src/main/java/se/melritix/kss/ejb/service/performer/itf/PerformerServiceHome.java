/*
 * Remote home for the performer service, whose create() returns a PerformerService and may fail
 * with CreateException or RemoteException.
 */
package se.melritix.kss.ejb.service.performer.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PerformerServiceHome
	extends EJBHome
{

	public static final String COMP_NAME =
		"java:comp/env/ejb/PerformerServiceBean";
	public static final String JNDI_NAME =
		"ejb/service/performer/PerformerService";

	public PerformerService create() throws CreateException, RemoteException;
}

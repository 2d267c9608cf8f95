/*
 * Local home for the performer service; create() returns a PerformerServiceLocal and, as a local
 * view, declares only CreateException.
 */
package se.melritix.kss.ejb.service.performer.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PerformerServiceHomeLocal
	extends EJBLocalHome
{

	public static final String COMP_NAME =
		"java:comp/env/ejb/PerformerServiceBeanLocal";
	public static final String JNDI_NAME =
		"ejb/service/performer/PerformerServiceLocal";

	public PerformerServiceLocal create() throws CreateException;
}

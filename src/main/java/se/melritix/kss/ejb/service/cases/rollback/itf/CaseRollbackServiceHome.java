/*
 * Remote home for the rollback service: create() yields the remote view, and the constants name
 * its global JNDI entry and its java:comp/env reference.
 */
package se.melritix.kss.ejb.service.cases.rollback.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CaseRollbackServiceHome extends EJBHome
{
	static final String JNDI_NAME = "ejb/service/cases/rollback/CaseRollbackService";
	static final String COMP_NAME = "java:comp/env/"+"ejb/CaseRollbackServiceBean";

	public CaseRollbackService create() throws CreateException, RemoteException;
}

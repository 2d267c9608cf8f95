/*
 * Local home for the rollback service; create() yields the local view and throws only
 * CreateException.
 */
package se.melritix.kss.ejb.service.cases.rollback.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CaseRollbackServiceHomeLocal extends EJBLocalHome
{
	static final String JNDI_NAME = "ejb/service/cases/rollback/CaseRollbackServiceLocal";
	static final String COMP_NAME = "java:comp/env/"+"ejb/CaseRollbackServiceBeanLocal";

	public CaseRollbackServiceLocal create() throws CreateException;
}

/*
 * Local home for the reading-case service; create() returns the local view and throws only
 * CreateException, with no RemoteException.
 */
package se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface UnreasonableReadingCasesServiceHomeLocal extends EJBLocalHome
{	
	String JNDI_NAME = "ejb/service/cases/readingcases/unreasonablereading/UnreasonableReadingCasesServiceLocal";
	String COMP_NAME = "java:comp/env/"+"ejb/UnreasonableReadingCasesServiceBeanLocal";

	public UnreasonableReadingCasesServiceLocal create() throws CreateException;
}

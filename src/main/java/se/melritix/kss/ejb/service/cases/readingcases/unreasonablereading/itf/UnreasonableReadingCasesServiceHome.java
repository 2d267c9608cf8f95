/*
 * Remote home for the reading-case service: create() returns the remote view, JNDI_NAME is its
 * global lookup name and COMP_NAME its java:comp/env reference name.
 */
package se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UnreasonableReadingCasesServiceHome extends EJBHome
{	
	String JNDI_NAME = "ejb/service/cases/readingcases/unreasonablereading/UnreasonableReadingCasesService";
	String COMP_NAME = "java:comp/env/"+"ejb/UnreasonableReadingCasesServiceBean";

	public UnreasonableReadingCasesService create() throws CreateException, RemoteException;
}

/*
 * Remote EJB home for ConCaseService, where create() returns a new remote reference; COMP_NAME is
 * the component-environment lookup name and JNDI_NAME the global one.
 */
package se.melritix.kss.ejb.service.cases.concase.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ConCaseServiceHome extends EJBHome {
    String COMP_NAME = "java:comp/env/ejb/ConCaseServiceBean";
    String JNDI_NAME = "ejb/service/cases/concase/ConCaseService";	

	ConCaseService create() throws CreateException, RemoteException;
}

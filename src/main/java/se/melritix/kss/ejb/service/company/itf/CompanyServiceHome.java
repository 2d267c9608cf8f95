/*
 * Remote EJB home for CompanyService: JNDI_NAME is the global lookup name, COMP_NAME the
 * component-environment name, and create() returns a new remote CompanyService.
 */
package se.melritix.kss.ejb.service.company.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CompanyServiceHome extends EJBHome {

    public static final String JNDI_NAME = "ejb/service/company/CompanyService";
    public static final String COMP_NAME = "java:comp/env/ejb/CompanyServiceBean";

    public CompanyService create() throws CreateException, RemoteException;

}

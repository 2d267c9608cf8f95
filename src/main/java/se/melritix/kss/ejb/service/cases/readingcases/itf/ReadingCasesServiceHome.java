/*
 * Gives remote clients their home for ReadingCasesService: JNDI_NAME is the global lookup name,
 * COMP_NAME the component-environment name, and create() returns a new remote reference.
 */
package se.melritix.kss.ejb.service.cases.readingcases.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ReadingCasesServiceHome
extends EJBHome {
    public static final String JNDI_NAME = "ejb/service/cases/readingcases/ReadingCasesService";
    public static final String COMP_NAME = "java:comp/env/ejb/ReadingCasesServiceBean";

    public ReadingCasesService create() throws CreateException,
    RemoteException;
}

/*
 * Remote EJB home for the batch result service. create() returns a BatchResultService, and
 * JNDI_NAME must match the deployed binding character for character.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface BatchResultServiceHome extends EJBHome
{

    public final static String COMP_NAME = "java:comp/env/ejb/BatchResultServiceBean";

    public final static String JNDI_NAME = "ejb/service/batchprocess/BacthResultService";

    BatchResultService create() throws CreateException, RemoteException;

}

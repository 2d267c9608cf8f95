/*
 * Remote EJB home for the batch service. create() returns a BatchService, and the JNDI_NAME string
 * must match the deployed binding exactly.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface BatchServiceHome extends EJBHome
{

    public final static String COMP_NAME = "java:comp/env/ejb/BatchServiceBean";

    public final static String JNDI_NAME = "ejb/service/batchprocess/BacthService";

    BatchService create() throws CreateException, RemoteException;

}

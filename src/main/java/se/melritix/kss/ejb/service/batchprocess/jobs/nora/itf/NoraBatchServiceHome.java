/*
 * Remote EJB home whose create() yields NoraBatchService; COMP_NAME is the java:comp/env lookup
 * name, while JNDI_NAME is the global binding name.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.nora.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NoraBatchServiceHome extends EJBHome {

	public final static String COMP_NAME = "java:comp/env/ejb/NoraBatchServiceBean";
	public final static String JNDI_NAME = "ejb/service/batchprocess/jobs/nora/NoraBatchService";

	public NoraBatchService create() throws CreateException, RemoteException;
}

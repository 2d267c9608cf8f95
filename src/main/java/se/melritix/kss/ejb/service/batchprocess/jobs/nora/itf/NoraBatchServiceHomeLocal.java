/*
 * Local-client counterpart of NoraBatchServiceHome: create() returns the in-JVM
 * NoraBatchServiceLocal and, unlike the remote home, declares no RemoteException.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.nora.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NoraBatchServiceHomeLocal extends EJBLocalHome {

	public final static String COMP_NAME = "java:comp/env/ejb/NoraBatchServiceBeanLocal";
	public final static String JNDI_NAME = "ejb/service/batchprocess/jobs/nora/NoraBatchServiceLocal";

	public NoraBatchServiceLocal create() throws CreateException;
}

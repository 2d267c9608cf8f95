/*
 * Remote home used to look up and create clock-modification service instances.
 */
package se.melritix.kss.ejb.service.cases.incomecase.clockmodification.itf;

public interface ClockModificationServiceHome extends javax.ejb.EJBHome {

	/**
	 * Name relative to the calling component's environment, unlike the global JNDI_NAME.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/ClockModificationServiceBean";
	public final static String JNDI_NAME =
		"ejb/service/cases/incomecase/clockmodification/ClockModificationService";

	/**
	 * Each call can fail with CreateException or RemoteException.
	 */
	public abstract ClockModificationService create()
		throws javax.ejb.CreateException, java.rmi.RemoteException;
}

/*
 * Local home for clock-modification service instances. Lookup uses its own names, which are
 * distinct from the remote home's.
 */
package se.melritix.kss.ejb.service.cases.incomecase.clockmodification.itf;

public interface ClockModificationServiceHomeLocal 
	extends javax.ejb.EJBLocalHome 
{

	public final static String COMP_NAME = "java:comp/env/ejb/ClockModificationServiceBeanLocal";
	public final static String JNDI_NAME =
		"ejb/service/cases/incomecase/clockmodification/ClockModificationServiceLocal";

	/**
	 * Returns the local interface, and unlike the remote home declares no RemoteException.
	 */
	public abstract ClockModificationServiceLocal create()
		throws javax.ejb.CreateException;
}

/*
 * Local home counterpart with Local-suffixed names; create() yields the local interface and throws
 * only CreateException, since local calls raise no RemoteException.
 */
package se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf;

public interface MeterChangeServiceHomeLocal extends javax.ejb.EJBLocalHome  {

	public static final String JNDI_NAME = "ejb/service/cases/incomecase/meterchange/MeterChangeServiceLocal";
	public static final String COMP_NAME = "java:comp/env/ejb/MeterChangeServiceBeanLocal";

	public se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeServiceLocal create() 
		throws javax.ejb.CreateException;
}

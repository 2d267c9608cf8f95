/*
 * Remote home for the meter-change service: JNDI_NAME is the global lookup name, COMP_NAME the
 * java:comp/env reference, and create() yields the remote interface.
 */
package se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf;

public interface MeterChangeServiceHome extends javax.ejb.EJBHome  {

	public static final String JNDI_NAME = "ejb/service/cases/incomecase/meterchange/MeterChangeService";
	public static final String COMP_NAME = "java:comp/env/ejb/MeterChangeServiceBean";

	public se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeService create() 
		throws javax.ejb.CreateException,java.rmi.RemoteException;
}

/*
 * Remote home for the verification service: JNDI_NAME names the global binding, COMP_NAME the
 * java:comp/env reference, and create() returns the remote interface.
 */
package se.melritix.kss.ejb.service.cases.incomecase.verification.itf;

public interface VerificationServiceHome extends javax.ejb.EJBHome  {

	public static final String JNDI_NAME = "ejb/service/cases/incomecase/verification/VerificationService";
	public static final String COMP_NAME = "java:comp/env/ejb/VerificationServiceBean";

	public se.melritix.kss.ejb.service.cases.incomecase.verification.itf.VerificationService create() 
		throws javax.ejb.CreateException,java.rmi.RemoteException;
}

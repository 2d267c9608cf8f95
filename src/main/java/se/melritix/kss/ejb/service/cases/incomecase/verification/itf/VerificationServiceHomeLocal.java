/*
 * Local home for the verification service, with Local-suffixed names; create() returns
 * VerificationServiceLocal and throws only CreateException, not RemoteException.
 */
package se.melritix.kss.ejb.service.cases.incomecase.verification.itf;

public interface VerificationServiceHomeLocal extends javax.ejb.EJBLocalHome  {

	public static final String JNDI_NAME = "ejb/service/cases/incomecase/verification/VerificationServiceLocal";
	public static final String COMP_NAME = "java:comp/env/ejb/VerificationServiceBeanLocal";

	public se.melritix.kss.ejb.service.cases.incomecase.verification.itf.VerificationServiceLocal create() 
		throws javax.ejb.CreateException;
}

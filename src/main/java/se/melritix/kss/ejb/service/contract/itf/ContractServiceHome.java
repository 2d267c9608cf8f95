/*
 * Remote home for ContractService: create() returns a new reference, and the two constants give
 * its environment and global JNDI lookup names.
 */
package se.melritix.kss.ejb.service.contract.itf;

public interface ContractServiceHome extends javax.ejb.EJBHome {

	public static final  String COMP_NAME = "java:comp/env/ejb/ContractServiceBean";
	public static final  String JNDI_NAME = "ejb/service/contract/ContractService";

	ContractService create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}

/*
 * Local home for ContractServiceLocal: create() returns a local reference, found under the
 * environment or JNDI name held in the constants.
 */
package se.melritix.kss.ejb.service.contract.itf;

public interface ContractServiceHomeLocal extends javax.ejb.EJBLocalHome {

	public static final  String COMP_NAME = "java:comp/env/ejb/ContractServiceBeanLocal";
	public static final  String JNDI_NAME = "ejb/service/contract/ContractServiceLocal";

	public ContractServiceLocal create() throws javax.ejb.CreateException;
}

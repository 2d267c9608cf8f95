/*
 * Remote home for the borrower bean: create takes a full BorrowerBeanData record, findByPrimaryKey
 * looks a bean up by BorrowerPK, and findByOrgNo takes an identifier string.
 */
package se.melritix.kss.ejb.entity.nora.borrower.itf;

import javax.ejb.EJBHome;

import se.melritix.kss.ejb.entity.nora.borrower.BorrowerBeanData;
import se.melritix.kss.ejb.entity.nora.borrower.BorrowerPK;

public interface BorrowerHome extends EJBHome {

	public Borrower create(BorrowerBeanData borrowerData) throws java.rmi.RemoteException, javax.ejb.CreateException;
	public Borrower findByPrimaryKey(BorrowerPK pKey) throws java.rmi.RemoteException, javax.ejb.FinderException;
	public Borrower findByOrgNo(String pBorId) throws java.rmi.RemoteException, javax.ejb.FinderException;

	/**
	 * JNDI-names.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/BorrowerBean";
	/**
	 * COMP_NAME is resolved in the caller's java:comp/env component environment, whereas JNDI_NAME
	 * is the bean's global binding name.
	 */
	public final static String JNDI_NAME = "ejb/entity/borrower/Borrower";

}

/*
 * Local counterpart of the remote home for callers in the same container, with the same create and
 * finder methods, except that they return BorrowerLocal, throw no RemoteException, and are looked
 * up under the local binding names below.
 */
package se.melritix.kss.ejb.entity.nora.borrower.itf;

import javax.ejb.EJBLocalHome;

import se.melritix.kss.ejb.entity.nora.borrower.BorrowerBeanData;
import se.melritix.kss.ejb.entity.nora.borrower.BorrowerPK;

public interface BorrowerHomeLocal extends EJBLocalHome {

	public BorrowerLocal create(BorrowerBeanData borrowerData) throws javax.ejb.CreateException;
	public BorrowerLocal findByPrimaryKey(BorrowerPK pKey) throws javax.ejb.FinderException;
	public BorrowerLocal findByOrgNo(String pBorId) throws javax.ejb.FinderException;

	/**
	 * JNDI-names.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/BorrowerBeanLocal";
	public final static String JNDI_NAME = "ejb/entity/borrower/BorrowerLocal";

}

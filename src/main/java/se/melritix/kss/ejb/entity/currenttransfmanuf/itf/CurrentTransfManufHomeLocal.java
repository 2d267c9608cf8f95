package se.melritix.kss.ejb.entity.currenttransfmanuf.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufPK;

/**
 * The interface for the local home object of CurrentTransfManuf
 *
 */
public interface CurrentTransfManufHomeLocal extends EJBLocalHome {
	/**
	 * Same pair of names for the local view. Its methods throw no RemoteException because calls
	 * stay in the same JVM.
	 */
	final public static String COMP_NAME = "java:comp/env/ejb/CurrentTransfManufBeanLocal";
	final public static String JNDI_NAME = "ejb/entity/currenttransfmanuf/CurrentTransfManufLocal";

	/**
	 * Creates a CurrentTransfManuf.
	 */
	public CurrentTransfManufLocal create(CurrentTransfManufBeanData dataholder)
		throws EJBException, CreateException;

	/**
	 * Finds a CurrentTransfManuf by its primary key.
	 */
	public CurrentTransfManufLocal findByPrimaryKey(CurrentTransfManufPK ctmOid)
		throws FinderException;

}

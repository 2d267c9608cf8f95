/*
 * Local home for CurrentTransf entities, with the same finder and create as the remote home but
 * returning in-process CurrentTransfLocal references and throwing no RemoteException.
 */
package se.melritix.kss.ejb.entity.currenttransf.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;

/*
 * Local home interface for Enterprise Bean: CurrentTransf
 */
public interface CurrentTransfHomeLocal extends EJBLocalHome {

	/*
	 * Finder: findByPrimaryKey
	 */
	public CurrentTransfLocal findByPrimaryKey(CurrentTransfPK arg0) throws FinderException;

	/*
	 * Method: create for EJB: CurrentTransf
	 */
	public CurrentTransfLocal create(CurrentTransfBeanData data) throws EJBException, CreateException;

	/**
	 * Component-relative java:comp/env name for the local home, kept apart from the remote one.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/CurrentTransfBeanLocal";

	/**
	 * Global JNDI name for the local home, ending in Local so it differs from the remote home's
	 * name.
	 */
	public static final String JNDI_NAME = "ejb/entity/currenttransf/CurrentTransfLocal";

}

/*
 * Remote home for CurrentTransf entities: clients find one by its CurrentTransfPK or create one
 * from a CurrentTransfBeanData holder, and get back remote CurrentTransf references.
 */
package se.melritix.kss.ejb.entity.currenttransf.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;

/*
 * Remote home interface for Enterprise Bean: CurrentTransf
 */
public interface CurrentTransfHome extends EJBHome {

	/*
	 * Finder: findByPrimaryKey
	 */
	public CurrentTransf findByPrimaryKey(CurrentTransfPK arg0) throws RemoteException, FinderException;

	/*
	 * Method: create for EJB: CurrentTransf
	 */
	CurrentTransf create(CurrentTransfBeanData data) throws EJBException, RemoteException,
		CreateException;

	/**
	 * Component-relative name under java:comp/env for looking up this remote home from inside a
	 * bean.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/CurrentTransfBean";

	/**
	 * Global JNDI name for the remote home.
	 */
	public static final String JNDI_NAME = "ejb/entity/currenttransf/CurrentTransf";
}

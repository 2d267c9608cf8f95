/*
 * Remote home of the fuse entity bean. It creates an entity from a FuseBeanData, or finds one by
 * data or by FusePK, and the constants give the names it is looked up under.
 */
package se.melritix.kss.ejb.entity.fuse.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;

import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.fuse.FusePK;

public interface FuseHome
	extends EJBHome
{

	public static final String COMP_NAME = "java:comp/env/ejb/FuseBean";
	public static final String JNDI_NAME = "ejb/entity/fuse/Fuse";

	public Fuse create(FuseBeanData data)
		throws RemoteException,
		javax.ejb.CreateException;

	public Fuse findByData(FuseBeanData data)
		throws RemoteException,
		javax.ejb.FinderException;

	public Fuse findByPrimaryKey(FusePK pk)
		throws RemoteException,
		javax.ejb.FinderException;

}

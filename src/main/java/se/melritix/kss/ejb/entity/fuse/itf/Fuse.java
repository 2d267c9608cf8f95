/*
 * Remote business interface of the fuse entity bean. Every method declares RemoteException because
 * calls go over RMI. Clients read or write the active flag and the description one at a time, or
 * all fields at once as a FuseBeanData.
 */
package se.melritix.kss.ejb.entity.fuse.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.fuse.FusePK;

public interface Fuse
	extends EJBObject
{

	public FusePK ejbFindByData(FuseBeanData data)
		throws RemoteException;

	public FuseBeanData getData()
		throws RemoteException;

	public java.lang.String getFuActive()
		throws RemoteException;

	public java.lang.String getFuFuseDesc()
		throws RemoteException;

	public void setData(FuseBeanData data)
		throws RemoteException;

	public void setFuActive(java.lang.String fuActive)
		throws RemoteException;

	public void setFuFuseDesc(java.lang.String fuFuseDesc)
		throws RemoteException;

}

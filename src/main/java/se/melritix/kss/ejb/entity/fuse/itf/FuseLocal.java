/*
 * Local view of the fuse entity bean for callers in the same container: the same accessors as the
 * remote interface, but without RemoteException.
 */
package se.melritix.kss.ejb.entity.fuse.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.fuse.FusePK;

public interface FuseLocal
	extends EJBLocalObject
{

	public FusePK ejbFindByData(FuseBeanData data);

	public FuseBeanData getData();

	public java.lang.String getFuActive();

	public java.lang.String getFuFuseDesc();

	public void setData(FuseBeanData data);

	public void setFuActive(java.lang.String fuActive);

	public void setFuFuseDesc(java.lang.String fuFuseDesc);
}

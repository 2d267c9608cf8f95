/*
 * Local component interface for the group entity, with the same operations as the remote AcsGroup
 * interface. It is used by callers in the same container, so no method declares RemoteException.
 * Data moves either field by field or as one AcsGroupBeanData.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsgroup.itf;

import java.util.Vector;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;

public interface AcsGroupLocal extends javax.ejb.EJBLocalObject
{

	public String getDescription();

	public java.util.Vector getGroupRight();

	public void setActive(java.lang.String parmActive);

	public void setDescription(java.lang.String parmDescription);

	public void setGroupId(java.lang.String parmGroupId);

	public void setGroupName(java.lang.String parmGroupName);

	/**
	 * Takes a Collection, but getGroupRight returns a Vector.
	 */
	public void setGroupRight(java.util.Collection parmGroupRight);

	public java.lang.String getActive();

	public void setData(AcsGroupBeanData dataHolder);

	public AcsGroupBeanData getData();

	public java.lang.String getGroupId();

	public java.lang.String getGroupName();

	public java.util.Vector getGroupRightList();

	public void setGroupRightList(Vector parmGroupRightList);
}

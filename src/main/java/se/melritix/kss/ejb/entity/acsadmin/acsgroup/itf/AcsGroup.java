/*
 * Remote component interface for an access-control group entity, through which clients outside the
 * container read and change one group record. Every call goes over RMI and can throw
 * RemoteException. Fields are reached one by one through getters and setters, or all together as
 * an AcsGroupBeanData through getData and setData. The group's rights have two pairs of accessors:
 * getGroupRight and setGroupRight, and getGroupRightList and setGroupRightList.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsgroup.itf;

import java.util.Vector;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;

public interface AcsGroup extends javax.ejb.EJBObject
{

	public String getDescription() throws java.rmi.RemoteException;

	public java.util.Vector getGroupRight() throws java.rmi.RemoteException;

	public void setActive(java.lang.String parmActive)
		throws java.rmi.RemoteException;

	public void setDescription(java.lang.String parmDescription) throws java.rmi.RemoteException;

	public void setGroupId(java.lang.String parmGroupId) throws java.rmi.RemoteException;

	public void setGroupName(java.lang.String parmGroupName)
		throws java.rmi.RemoteException;

	/**
	 * Accepts any Collection, while getGroupRight returns a Vector, so callers cannot assume the
	 * same collection type comes back.
	 */
	public void setGroupRight(java.util.Collection parmGroupRight) throws java.rmi.RemoteException;

	public java.lang.String getActive() throws java.rmi.RemoteException;

	/**
	 * Bulk counterpart of the single-field setters; takes the same holder type that getData
	 * returns.
	 */
	public void setData(AcsGroupBeanData dataHolder) throws java.rmi.RemoteException;

	public AcsGroupBeanData getData() throws java.rmi.RemoteException;

	public java.lang.String getGroupId() throws java.rmi.RemoteException;

	public java.lang.String getGroupName() throws java.rmi.RemoteException;

	public java.util.Vector getGroupRightList() throws java.rmi.RemoteException;

	public void setGroupRightList(Vector parmGroupRightList) throws java.rmi.RemoteException;
}

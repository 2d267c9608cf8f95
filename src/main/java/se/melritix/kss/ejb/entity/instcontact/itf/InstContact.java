/*
 * Lets remote clients read or replace the whole record through InstContactBeanData, or work with
 * single fields. Only the start and end dates have setters, so the four key fields are read-only
 * here. Every call may throw RemoteException.
 */
package se.melritix.kss.ejb.entity.instcontact.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.instcontact.InstContactBeanData;

/**
 * Remote interface of the InstContactBean.
 * 
*/

public interface InstContact extends EJBObject {

    public InstContactBeanData getData() throws RemoteException;
	public void setData(InstContactBeanData data) throws RemoteException;

	public String getIconInstallationId() throws RemoteException;
	public String getIconNetwork() throws RemoteException;
	public String getIconContactId() throws RemoteException;
	public String getIconRoleId() throws RemoteException;
	public String getIconStartDate() throws RemoteException;
	public void setIconStartDate(String iconStartDate) throws RemoteException;
	public String getIconEndDate() throws RemoteException;
	public void setIconEndDate(String iconEndDate) throws RemoteException;

}

/*
 * Remote client view of a property contact entity; its calls go over RMI, so each one declares
 * RemoteException. Callers can move the whole state at once through getData and setData with a
 * PropertyContactBeanData holder. They can also read and write single fields: the three key parts
 * plus start date, end date and owner share, all as strings.
 */
package se.melritix.kss.ejb.entity.propertycontact.itf;

import se.melritix.kss.ejb.entity.propertycontact.PropertyContactBeanData;

public interface PropertyContact extends javax.ejb.EJBObject {

	public PropertyContactBeanData getData() throws java.rmi.RemoteException;
	public void setData( PropertyContactBeanData data ) throws java.rmi.RemoteException;
	public String getPcPropertyNo() throws java.rmi.RemoteException;
	public String getPcContactId() throws java.rmi.RemoteException;
	public String getPcRoleId() throws java.rmi.RemoteException;
	public String getPcStartDate() throws java.rmi.RemoteException;
	public String getPcEndDate() throws java.rmi.RemoteException;
	public String getPcOwnerShare() throws java.rmi.RemoteException;
	public void setPcPropertyNo(String pcPropertyNo) throws java.rmi.RemoteException;
	public void setPcContactId(String pcContactId) throws java.rmi.RemoteException;
	public void setPcRoleId(String pcRoleId) throws java.rmi.RemoteException;
	public void setPcStartDate(String pcStartDate) throws java.rmi.RemoteException;
	public void setPcEndDate(String pcEndDate) throws java.rmi.RemoteException;
	public void setPcOwnerShare(String pcOwnerShare) throws java.rmi.RemoteException;
}

/*
 * Local view of a property contact entity. It offers the same whole-state getData/setData pair and
 * per-field accessors as the remote interface, but is called in-process and so throws no
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.propertycontact.itf;

import se.melritix.kss.ejb.entity.propertycontact.PropertyContactBeanData;

public interface PropertyContactLocal extends javax.ejb.EJBLocalObject {

	public PropertyContactBeanData getData() ;
	public void setData( PropertyContactBeanData data );
	public String getPcPropertyNo();
	public String getPcContactId();
	public String getPcRoleId();
	public String getPcStartDate();
	public String getPcEndDate();
	public String getPcOwnerShare();
	public void setPcPropertyNo(String pcPropertyNo);
	public void setPcContactId(String pcContactId);
	public void setPcRoleId(String pcRoleId);
	public void setPcStartDate(String pcStartDate);
	public void setPcEndDate(String pcEndDate);
	public void setPcOwnerShare(String pcOwnerShare);
	}

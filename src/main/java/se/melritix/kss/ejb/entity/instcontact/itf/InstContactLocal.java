/*
 * Offers the same operations as the remote InstContact interface to callers in the same container.
 * The calls declare no RemoteException, and the key fields again have getters only.
 */
package se.melritix.kss.ejb.entity.instcontact.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.instcontact.InstContactBeanData;

/**
 * Local interface of the InstContactBean.
 * 
*/

public interface InstContactLocal extends EJBLocalObject {

    public InstContactBeanData getData();
	public void setData(InstContactBeanData data);

	public String getIconInstallationId();
	public String getIconNetwork();
	public String getIconContactId();
	public String getIconRoleId();
	public String getIconStartDate();
	public void setIconStartDate(String iconStartDate);
	public String getIconEndDate();
	public void setIconEndDate(String iconEndDate);

}

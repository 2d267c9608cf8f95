package se.melritix.kss.ejb.entity.installationconcessionarea.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaBeanData;

/**
 * Local view with the same operations as the remote interface, without RemoteException, for
 * callers in the same container.
 */
public interface InstallationConcessionAreaLocal extends EJBLocalObject {

	/**
	 * Get Data Object of the Object
	 *@return      InstallationConcessionAreaBeanData  holding the dataMembers
	 */
	public InstallationConcessionAreaBeanData getData();

	/**
	 * Get IcaConcessionAreaDesc
	 *@return      String  holding the description of the concession area
	 */
	public String getIcaConcessionAreaDesc();

	/**
	 * sets Data Object of the Object
	 *@param       dataHolder  InstallationConcessionAreaBeanData holding the dataMembers
	 */
	public void setData(InstallationConcessionAreaBeanData dataHolder);

	/**
	 * Set modified icaConcessionAreaDesc of the bean field
	 *@param       value  String holding the new description
	 */
	public void setIcaConcessionAreaDesc(String value);

}

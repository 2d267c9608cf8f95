package se.melritix.kss.ejb.entity.installationreadingmethod.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;

/**
 * Local view of the same entity. Calls are in-process, so arguments and returned data objects are
 * passed by reference, not copied.
 */
public interface InstallationReadingMethodLocal extends EJBLocalObject {
	public String getIrmReadingMethod();
	public void setIrmReadingMethod(String value);
	public String getIrmReadingMethodDesc();
	public void setIrmReadingMethodDesc(String value);

	/**
	 *
	 * @param data - The data object holding the new data for this entity bean.
	 */
	public void setData(InstallationReadingMethodBeanData data);

	/**
	 *
	 * @return A data object representing the actual data for this entity bean.
	 */
	public InstallationReadingMethodBeanData getData();
}

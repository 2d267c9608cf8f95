package se.melritix.kss.ejb.entity.installationcategorycode.itf;

import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;

/**
 * Local view with the same operations as the remote interface, without RemoteException. The
 * category code cannot be changed through it.
 */
public interface InstallationCategoryCodeLocal extends javax.ejb.EJBLocalObject {

  /**
   * Getter for iccCategoryCodeDesc
   */
	public String getIccCategoryCodeDesc();
  
	/**
	  * Setter for iccCategoryCodeDesc
	  */
	public void setIccCategoryCodeDesc(String iccCategoryCodeDesc);
  
	/**
	  * Get dataHolder object
	  */
	public InstallationCategoryCodeBeanData getData();
  
	/**
	  * Copy values from a dataholder object
	  */
	public void setData(InstallationCategoryCodeBeanData dataHolder);
}

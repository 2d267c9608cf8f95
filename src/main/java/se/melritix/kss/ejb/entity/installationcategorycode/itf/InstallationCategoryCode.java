package se.melritix.kss.ejb.entity.installationcategorycode.itf;

import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;

/**
 * Remote view of the entity. Every call can throw RemoteException. The category code has no setter
 * here, so it stays fixed after create().
 */
public interface InstallationCategoryCode extends javax.ejb.EJBObject {

  /**
   * Getter for iccCategoryCodeDesc
   */
	public String getIccCategoryCodeDesc() throws java.rmi.RemoteException;
  
	/**
	  * Setter for iccCategoryCodeDesc
	  */
	public void setIccCategoryCodeDesc(String iccCategoryCodeDesc) throws java.rmi.RemoteException;
  
	/**
	  * Get dataHolder object
	  */
	public InstallationCategoryCodeBeanData getData() throws java.rmi.RemoteException;
  
	/**
	  * Copy values from a dataholder object
	  */
	public void setData(InstallationCategoryCodeBeanData dataHolder) throws java.rmi.RemoteException;
}

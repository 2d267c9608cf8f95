package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;

/**
 * Pre-installation notification with its main case and sub cases; the two sub lists start as empty
 * ArrayLists so they can be added to without a null check.
 */
public class ExtranetCompositePreInstallationVO implements Serializable {

	private PreInstallationNotificationBeanData mainPreInstNotBeanData = null;
	
	private ExtranetCustomerVO orderer = null;
	
	private ExtranetCustomerVO customer = null;
	
	private ConServisBeanData conServisBeanData = null;

	private CaseBeanData mainCase = null; 

	/**
	 * A setter passing null replaces the empty list, after which the getter returns null.
	 */
	private List subCaseList = new ArrayList(); 
	private List subPreInstNotBeanDataList = new ArrayList(); 

	/**
	 * @return Returns the mainPreInstNotBeanData.
	 */
	public PreInstallationNotificationBeanData getMainPreInstNotBeanData() {
		return mainPreInstNotBeanData;
	}
	/**
	 * @param mainPreInstNotBeanData The mainPreInstNotBeanData to set.
	 */
	public void setMainPreInstNotBeanData(
			PreInstallationNotificationBeanData mainPreInstNotBeanData) {
		this.mainPreInstNotBeanData = mainPreInstNotBeanData;
	}
	/**
	 * @return Returns the orderer.
	 */
	public ExtranetCustomerVO getOrderer() {
		return orderer;
	}
	/**
	 * @param orderer The orderer to set.
	 */
	public void setOrderer(ExtranetCustomerVO orderer) {
		this.orderer = orderer;
	}
	/**
	 * @return Returns the customer.
	 */
	public ExtranetCustomerVO getCustomer() {
		return customer;
	}
	/**
	 * @param customer The customer to set.
	 */
	public void setCustomer(ExtranetCustomerVO customer) {
		this.customer = customer;
	}
	/**
	 * @return Returns the conServisBeanData.
	 */
	public ConServisBeanData getConServisBeanData() {
		return conServisBeanData;
	}
	/**
	 * @param conServisBeanData The conServisBeanData to set.
	 */
	public void setConServisBeanData(ConServisBeanData conServisBeanData) {
		this.conServisBeanData = conServisBeanData;
	}
	/**
	 * @return Returns the subCaseList.
	 */
	public List getSubCaseList() {
		return subCaseList;
	}
	/**
	 * @param subCaseList The subCaseList to set.
	 */
	public void setSubCaseList(List subCaseList) {
		this.subCaseList = subCaseList;
	}
	/**
	 * @return Returns the subPreInstNotBeanDataList.
	 */
	public List getSubPreInstNotBeanDataList() {
		return subPreInstNotBeanDataList;
	}
	/**
	 * @param subPreInstNotBeanDataList The subPreInstNotBeanDataList to set.
	 */
	public void setSubPreInstNotBeanDataList(List subPreInstNotBeanDataList) {
		this.subPreInstNotBeanDataList = subPreInstNotBeanDataList;
	}
	/**
	 * @return Returns the mainCase.
	 */
	public CaseBeanData getMainCase() {
		return mainCase;
	}
	/**
	 * @param mainCase The mainCase to set.
	 */
	public void setMainCase(CaseBeanData mainCase) {
		this.mainCase = mainCase;
	}
}

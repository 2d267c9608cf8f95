/*
 * Bundles one customer record, one installation record and one find-customer case search result
 * into a single serializable object so they can be passed together. Each part is set and read on
 * its own through its accessor pair, and nothing here links or checks the parts against each
 * other.
 */
package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Only the implicit no-argument constructor exists, so every part starts null until its setter is
 * called.
 */
public class CompositeSearchFindCustomerCaseVO extends KSSSerializer implements Serializable {
	protected CustomerBeanData customerBeanData							= null;
	protected InstallationBeanData installationBeanData					= null;
	protected SearchResultFindCustomerCaseVO searchResultFindCustomerCaseVO = null;

	
	public CustomerBeanData getCustomerBeanData() {
		return customerBeanData;
	}

	/**
	 * @param customerBeanData The customerBeanData to set.
	 */
	public void setCustomerBeanData(CustomerBeanData customerBeanData) {
		this.customerBeanData = customerBeanData;
	}
	
	/**
	 * @return Returns the installationBeanData.
	 */
	public InstallationBeanData getInstallationBeanData() {
		return installationBeanData;
	}

	/**
	 * @param installationBeanData The installationBeanData to set.
	 */
	public void setInstallationBeanData(InstallationBeanData installationBeanData) {
		this.installationBeanData = installationBeanData;
	}
	/**
	 * @return Returns the searchResultFindCustomerCaseVO.
	 */
	public SearchResultFindCustomerCaseVO getSearchResultFindCustomerCaseVO() {
		// Returns the stored reference itself, or null if no result has been set yet.
		return searchResultFindCustomerCaseVO;
	}

	/**
	 * @param searchResultFindCustomerCaseVO The searchResultFindCustomerCaseVO to set.
	 */
	public void setSearchResultFindCustomerCaseVO(
			SearchResultFindCustomerCaseVO searchResultFindCustomerCaseVO) {
		this.searchResultFindCustomerCaseVO = searchResultFindCustomerCaseVO;
	}
}

/*
 * A smaller serializable carrier holding only address, customer, case and installation beans. With
 * no constructor, all four references start as null and hold whatever the setters pass, stored
 * without copying.
 */
package se.melritix.kss.ejb.service.cases.customercase;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class CustomerCaseCompositeVO implements Serializable {

	private AddressBeanData address = null;
	private CustomerBeanData customer = null;
	private CaseBeanData caseData = null;
	private InstallationBeanData installation = null;

	public CaseBeanData getCaseBeanData() {
		return caseData;
	}

	public void setCaseBeanData(CaseBeanData bean) {
		caseData = bean;
	}

	public InstallationBeanData getInstallationBeanData() {
		return installation;
	}

	public void setInstallationBeanData(InstallationBeanData bean) {
		installation = bean;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer str = new StringBuffer("{");
		str.append(
			"installation="
				+ installation
				+ "installation="
				+ installation
				+ "case="
				+ caseData);
		str.append('}');
		return str.toString();
	}

	public CustomerBeanData getCustomerBeanData() {
		return customer;
	}

	public void setCustomerBeanData(CustomerBeanData bean) {
		customer = bean;
	}

	/**
	 * Named getAddress rather than getAddressBeanData, so code written for the other composite
	 * value object's accessors does not fit here.
	 */
	public AddressBeanData getAddress() {
		return address;
	}

	public void setAddress(AddressBeanData data) {
		address = data;
	}

}

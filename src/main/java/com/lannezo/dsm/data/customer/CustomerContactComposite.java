/*
 * Groups the data for one customer's contacts: the customer bean, a single contact entry, a list
 * of contact entries, and a map of information types. Each part is set on its own and starts as
 * null, so readers must check for null.
 */
package com.lannezo.dsm.data.customer;

import java.util.HashMap;
import java.util.List;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

public class CustomerContactComposite {
	protected CustomerBeanData customerBeanData  = null;
	protected List customerContactDataList = null;
	protected CustomerContactData customerContactData = null;
	
	protected HashMap informationTypes = null;

	/**
	 * Leaves every field null.
	 */
	public CustomerContactComposite() {
		super();
	}

	/**
	 * Sets only the single contact and the customer bean, so the list and the map stay null.
	 */
	public CustomerContactComposite(CustomerContactData ccd,
			CustomerBeanData cbd) {
		customerBeanData = cbd;
		customerContactData = ccd;
	}

	public void setCustomerContactData(CustomerContactData customerContactData) {
		this.customerContactData = customerContactData;
	}

	public CustomerBeanData getCustomerBeanData() {
		return customerBeanData;
	}

	public void setCustomerBeanData(CustomerBeanData customerBeanData) {
		this.customerBeanData = customerBeanData;
	}

	public HashMap getInformationTypes() {
		return informationTypes;
	}

	/**
	 * Keeps the given map reference itself, so later changes to that map show up here.
	 */
	public void setInformationTypes(HashMap types) {
		informationTypes = types;
	}

	/**
	 * @return Returns the customerContactDataList.
	 */
	public List getCustomerContactDataList() {
		return customerContactDataList;
	}
	/**
	 * @param customerContactDataList The customerContactDataList to set.
	 */
	public void setCustomerContactDataList(List customerContactDataList) {
		this.customerContactDataList = customerContactDataList;
	}
	
	
}

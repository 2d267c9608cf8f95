package se.melritix.kss.ejb.service.nora.propertykey;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;

/**
 * Pairs a property key record with its customer key. The no-argument constructor leaves both as
 * empty beans rather than null.
 */
public class PropertyKeyVO implements Serializable
{
	private PropertyKeyBeanData propertyKeyBeanData = new PropertyKeyBeanData();
	private CustomerKeyBeanData customerKeyBeanData= new CustomerKeyBeanData();

	/**
	 * Constructor for PropertyKeyVO.
	 */
	public PropertyKeyVO()
	{
		super();
	}
	/**
	 * Constructor for PropertyKeyVO.
	 */
	public PropertyKeyVO(
		CustomerKeyBeanData customerKeyBeanData,
		PropertyKeyBeanData propertyKeyBeanData)
	{
		// Stores the given references directly, so null arguments give null fields, and both
		// objects stay shared with the caller.
		super();
		this.customerKeyBeanData= customerKeyBeanData;
		this.propertyKeyBeanData= propertyKeyBeanData;
	}

	/**
	 * Returns the customerKeyBeanData.
	 * @return CustomerKeyBeanData
	 */
	public CustomerKeyBeanData getCustomerKeyBeanData()
	{
		return customerKeyBeanData;
	}

	/**
	 * Sets the customerKeyBeanData.
	 * @param customerKeyBeanData The customerKeyBeanData to set
	 */
	public void setCustomerKeyBeanData(CustomerKeyBeanData customerKeyBeanData)
	{
		this.customerKeyBeanData= customerKeyBeanData;
	}

	/**
	 * Returns the propertyKeyBeanData.
	 * @return PropertyKeyBeanData
	 */
	public PropertyKeyBeanData getPropertyKeyBeanData()
	{
		return propertyKeyBeanData;
	}

	/**
	 * Sets the propertyKeyBeanData.
	 * @param propertyKeyBeanData The propertyKeyBeanData to set
	 */
	public void setPropertyKeyBeanData(PropertyKeyBeanData propertyKeyBeanData)
	{
		this.propertyKeyBeanData= propertyKeyBeanData;
	}
}

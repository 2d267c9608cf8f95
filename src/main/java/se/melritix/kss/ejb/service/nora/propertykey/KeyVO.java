/*
 * Serializable value object for one customer key: its key record, the key bunch it belongs to,
 * untyped collections of properties, key bunches and further keys, and a map of borrower names.
 * Constructors and setters store references as given, except the copy constructor, which
 * duplicates the two bean records but shares the collections and map with its source. Three static
 * factories return comparators that order KeyVO instances by one field of the key record, for
 * sorting lists of keys.
 */
package se.melritix.kss.ejb.service.nora.propertykey;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;

public class KeyVO implements Serializable
{
	private CustomerKeyBeanData customerKeyBeanData = new CustomerKeyBeanData();
	private CustomerKeyBunchBeanData customerKeyBunchBeanData = new CustomerKeyBunchBeanData();
	private Collection properties = new Vector();
	private Collection customerKeyBunches = new Vector();
	/**
	 * Raw HashMap, so nothing here checks the key and value types; whoever fills it decides them.
	 */
	private HashMap borrowerNames = new HashMap();
	/**
	 * Neither the five-argument constructor nor the copy constructor sets this, so it stays an
	 * empty Vector until setKeys is called.
	 */
	private Collection keys = new Vector();

	public KeyVO()
	{
	}

	/**
	 * Constructor for KeyVO.
	 */
	public KeyVO(
		CustomerKeyBeanData customerKeyBeanData,
		CustomerKeyBunchBeanData customerKeyBunchBeanData,
		Collection properties,
		Collection customerKeyBunches,
		HashMap borrowerNames)
	{
		super();
		this.customerKeyBeanData = customerKeyBeanData;
		this.customerKeyBunchBeanData = customerKeyBunchBeanData;
		this.properties = properties;
		this.customerKeyBunches = customerKeyBunches;
		this.borrowerNames = borrowerNames;
	}

	public KeyVO(KeyVO data)
	{
		// The two bean records are copied through their copy constructors, so edits to this
		// object's records do not reach the source object.
		customerKeyBeanData = new CustomerKeyBeanData(data.getCustomerKeyBeanData());
		customerKeyBunchBeanData = new CustomerKeyBunchBeanData(data.getCustomerKeyBunchBeanData());
		// The collections and the map are shared, not copied, so adding to getProperties() on
		// either object changes both.
		properties = data.getProperties();
		customerKeyBunches = data.getCustomerKeyBunches();
		borrowerNames = data.getBorrowerNames();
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
		this.customerKeyBeanData = customerKeyBeanData;
	}

	/**
	 * Returns the properties.
	 * @return Collection
	 */
	public Collection getProperties()
	{
		return properties;
	}

	/**
	 * Sets the properties.
	 * @param properties The properties to set
	 */
	public void setProperties(Collection properties)
	{
		this.properties = properties;
	}

	/**
	 * Returns the customerKeyBunches.
	 * @return Collection
	 */
	public Collection getCustomerKeyBunches()
	{
		return customerKeyBunches;
	}

	/**
	 * Sets the customerKeyBunches.
	 * @param customerKeyBunches The customerKeyBunches to set
	 */
	public void setCustomerKeyBunches(Collection customerKeyBunches)
	{
		this.customerKeyBunches = customerKeyBunches;
	}

	/**
	 * Returns the borrowerNames.
	 * @return HashMap
	 */
	public HashMap getBorrowerNames()
	{
		return borrowerNames;
	}

	/**
	 * Sets the borrowerNames.
	 * @param borrowerNames The borrowerNames to set
	 */
	public void setBorrowerNames(HashMap borrowerNames)
	{
		this.borrowerNames = borrowerNames;
	}

	/**
	 * Returns the customerKeyBunchBeanData.
	 * @return CustomerKeyBunchBeanData
	 */
	public CustomerKeyBunchBeanData getCustomerKeyBunchBeanData()
	{
		return customerKeyBunchBeanData;
	}

	/**
	 * Sets the customerKeyBunchBeanData.
	 * @param customerKeyBunchBeanData The customerKeyBunchBeanData to set
	 */
	public void setCustomerKeyBunchBeanData(CustomerKeyBunchBeanData customerKeyBunchBeanData)
	{
		this.customerKeyBunchBeanData = customerKeyBunchBeanData;
	}

	/**
	 * Returns the keys.
	 * @return Collection
	 */
	public Collection getKeys()
	{
		return keys;
	}

	/**
	 * Sets the keys.
	 * @param keys The keys to set
	 */
	public void setKeys(Collection keys)
	{
		this.keys = keys;
	}

	public static Comparator getComparatorForKeyNumber()
	{
		// The comparator is raw and takes Object, so it can be passed to Collections.sort on an
		// untyped list of KeyVO.
		return new Comparator()
		{
			public int compare(Object data1, Object data2)
			{
				try
				{
					// A non-KeyVO argument throws ClassCastException here; the outer catch handles
					// it and reports the pair as equal.
					KeyVO vo1 = (KeyVO) data1;
					KeyVO vo2 = (KeyVO) data2;

					try
					{
						// A null key record, or a null key number on the left side, throws
						// NullPointerException. The catch below swallows it and the method falls
						// through to 0; otherwise the result follows the key number's own
						// compareTo.
						return vo1.getCustomerKeyBeanData().getCkeKeyNumber().compareTo(vo2.getCustomerKeyBeanData().getCkeKeyNumber());
					}
					catch (Exception e)
					{
					}

					return 0;
				}
				catch (Exception ex)
				{
					return 0;
				}
			}
		};
	}

	public static Comparator getComparatorForNotAddressedCompany()
	{
		return new Comparator()
		{
			public int compare(Object data1, Object data2)
			{
				try
				{
					KeyVO vo1 = (KeyVO) data1;
					KeyVO vo2 = (KeyVO) data2;

					try
					{
						// Same scheme as the key number comparator, ordering by the
						// not-addressed-company value instead; any failure yields 0.
						return vo1.getCustomerKeyBeanData().getCkeNotAddressedCompany().compareTo(vo2.getCustomerKeyBeanData().getCkeNotAddressedCompany());
					}
					catch (Exception e)
					{
					}

					return 0;
				}
				catch (Exception ex)
				{
					return 0;
				}
			}
		};
	}

	public static Comparator getComparatorForKeyInformation()
	{
		return new Comparator()
		{
			public int compare(Object data1, Object data2)
			{
				try
				{
					KeyVO vo1 = (KeyVO) data1;
					KeyVO vo2 = (KeyVO) data2;

					try
					{
						// Orders by the information value of the key record; a failed cast or a
						// null on the left side makes the pair compare equal.
						return vo1.getCustomerKeyBeanData().getCkeInformation().compareTo(vo2.getCustomerKeyBeanData().getCkeInformation());
					}
					catch (Exception e)
					{
					}

					return 0;
				}
				catch (Exception ex)
				{
					return 0;
				}
			}
		};
	}
}

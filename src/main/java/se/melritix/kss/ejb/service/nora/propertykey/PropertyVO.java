package se.melritix.kss.ejb.service.nora.propertykey;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;

/**
 * Holds one property with its address, key record, and lists of keys, addresses and contacts by
 * role (keeper, owner, contact). Every field starts non-null when the no-argument constructor is
 * used.
 */
public class PropertyVO implements Serializable
{
	private PropertyBeanData propertyBeanData= new PropertyBeanData();
	private PropertyAddressBeanData propertyAddressBeanData= new PropertyAddressBeanData();
	private PropertyKeyBeanData propertyKeyBeanData= new PropertyKeyBeanData();
	/**
	 * Declared as Vector, unlike the other lists, because getPropertyKeys and setPropertyKeys use
	 * that type.
	 */
	private Vector propertyKeys= new Vector();
	private Collection propertyAddresses= new Vector();
	private Collection contactKeeper= new Vector();
	private Collection contactOwner = new Vector();
	private Collection contactContact = new Vector();

	public PropertyVO()
	{
		super();
	}

	/**
	 * Does not take propertyAddresses, which keeps its empty default. All other fields take the
	 * passed references, nulls included.
	 */
	public PropertyVO(
		PropertyBeanData propertyBeanData,
		PropertyAddressBeanData propertyAddressBeanData,
		PropertyKeyBeanData propertyKeyBeanData,
		Vector propertyKeys,
		Collection contactKeeper,
		Collection contactOwner,
		Collection contactContact)
	{
		super();
		this.propertyBeanData= propertyBeanData;
		this.propertyAddressBeanData= propertyAddressBeanData;
		this.propertyKeyBeanData= propertyKeyBeanData;
		this.propertyKeys= propertyKeys;
		this.contactKeeper= contactKeeper;
		this.contactOwner = contactOwner;
		this.contactContact = contactContact;
	}

	/**
	 * Shallow copy. Unlike KeyVO's copy constructor, even the bean datas are shared with the
	 * source, so changes made through either object show in both.
	 */
	public PropertyVO(PropertyVO data)
	{
		propertyBeanData = data.getPropertyBeanData();
		propertyAddressBeanData = data.getPropertyAddressBeanData();
		propertyKeyBeanData = data.getPropertyKeyBeanData();
		propertyKeys = data.getPropertyKeys();
		propertyAddresses= data.getPropertyAddresses();
		contactKeeper = data.getContactKeeper();
		contactOwner= data.getContactOwner();
		contactContact = data.getContactContact();
	}

	/**
	 * Returns the propertyBeanData.
	 * @return PropertyBeanData
	 */
	public PropertyBeanData getPropertyBeanData()
	{
		return propertyBeanData;
	}

	/**
	 * Returns the propertyAddressBeanData.
	 * @return PropertyAddressBeanData
	 */
	public PropertyAddressBeanData getPropertyAddressBeanData()
	{
		return propertyAddressBeanData;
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
	 * Sets the propertyAddressBeanData.
	 * @param propertyAddressBeanData The propertyAddressBeanData to set
	 */
	public void setPropertyAddressBeanData(PropertyAddressBeanData propertyAddressBeanData)
	{
		this.propertyAddressBeanData= propertyAddressBeanData;
	}

	/**
	 * Sets the propertyBeanData.
	 * @param propertyBeanData The propertyBeanData to set
	 */
	public void setPropertyBeanData(PropertyBeanData propertyBeanData)
	{
		this.propertyBeanData= propertyBeanData;
	}

	/**
	 * Sets the propertyKeyBeanData.
	 * @param propertyKeyBeanData The propertyKeyBeanData to set
	 */
	public void setPropertyKeyBeanData(PropertyKeyBeanData propertyKeyBeanData)
	{
		this.propertyKeyBeanData= propertyKeyBeanData;
	}

	/**
	 * Returns the propertyKeys.
	 * @return Vector
	 */
	public Vector getPropertyKeys()
	{
		return propertyKeys;
	}

	/**
	 * Sets the propertyKeys.
	 * @param propertyKeys The propertyKeys to set
	 */
	public void setPropertyKeys(Vector propertyKeys)
	{
		this.propertyKeys= propertyKeys;
	}

	/**
	 * Returns the propertyAddresses.
	 * @return Collection
	 */
	public Collection getPropertyAddresses()
	{
		return propertyAddresses;
	}

	/**
	 * Sets the propertyAddresses.
	 * @param propertyAddresses The propertyAddresses to set
	 */
	public void setPropertyAddresses(Collection propertyAddresses)
	{
		this.propertyAddresses= propertyAddresses;
	}

	/**
	 * Returns the contactKeeper.
	 * @return Collection
	 */
	public Collection getContactKeeper()
	{
		return contactKeeper;
	}

	/**
	 * Sets the contactKeeper.
	 * @param contactKeeper The contactKeeper to set
	 */
	public void setContactKeeper(Collection contactKeeper)
	{
		this.contactKeeper= contactKeeper;
	}

	/**
	 * Returns the contactOwner.
	 * @return Collection
	 */
	public Collection getContactOwner()
	{
		return contactOwner;
	}

	/**
	 * Sets the contactOwner.
	 * @param contactOwner The contactOwner to set
	 */
	public void setContactOwner(Collection contactOwner)
	{
		this.contactOwner = contactOwner;
	}

	/**
	 * Returns the contactContact.
	 * @return Collection
	 */
	public Collection getContactContact()
	{
		return contactContact;
	}

	/**
	 * Sets the contactContact.
	 * @param contactContact The contactContact to set
	 */
	public void setContactContact(Collection contactContact)
	{
		this.contactContact = contactContact;
	}

}

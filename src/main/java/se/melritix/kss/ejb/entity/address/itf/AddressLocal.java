/*
 * Local client view of the Address entity bean, with the same data-holder methods, field accessors
 * and finder as the remote interface but without RemoteException. Callers in the same container
 * use it, so calls pass arguments directly rather than through remote invocation.
 */
package se.melritix.kss.ejb.entity.address.itf;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;

/**
 * Local interface for Enterprise Bean: Address
 */
public interface AddressLocal extends EJBLocalObject
{
   //**************************
   //************* Methods from the Data Class
   //**************************
	public void    setData(AddressBeanData dataHolder);
	/**
	 * Returns all fields as one AddressBeanData for in-container callers.
	 */
	public AddressBeanData getData();
   //**************************
   //************* Getters & Setters
   //**************************
	public String  getACustomerId();
	/**
	 * Each field has a get/set pair, and every value is a String.
	 */
	public void    setACustomerId(String accustomerId);
	/**
	 * Reads the address sequence field, which is a String like the other fields.
	 */
	public String  getAAddressSeq();
	public void    setAAddressSeq(String aaddressSeq);
	public String  getAAddressType();
	public void    setAAddressType(String aaddressType);
	public String  getAAttention();
	public void    setAAttention(String aaattention);
	public String  getACo();
	public void    setACo(String aaco);
	public String  getAStreet();
	public void    setAStreet(String aastreet);
	public String  getAStreetNo();
	public void    setAStreetNo(String aastreetNo);
	public String  getAApartmentNo();
	public void    setAApartmentNo(String aaapartmentNo);
	public String  getAFloorNo();
	public void    setAFloorNo(String aafloorNo);
	public String  getAPostAddress();
	public void    setAPostAddress(String aapostAddress);
	public String  getAPostCode();
	public void    setAPostCode(String aapostCode);
	public String  getACountry();
	public void    setACountry(String aacountry);
	/**
	 * The country name has its own accessor pair next to the country field, so both values can be
	 * held side by side.
	 */
	public String  getACountryName();
	public void    setACountryName(String aacountryName);

   //*************************
   //********* Local Finders
   //*************************
	public AddressPK ejbFindByData(AddressBeanData dataHolder)
									throws FinderException;

}

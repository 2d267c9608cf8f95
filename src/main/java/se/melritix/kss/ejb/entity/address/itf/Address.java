/*
 * Remote client view of the Address entity bean, where every method may throw RemoteException. A
 * client can exchange the whole record at once as an AddressBeanData through setData and getData,
 * or read and write one field at a time through the paired getters and setters. ejbFindByData maps
 * a data holder to the AddressPK of the matching record and may fail with FinderException.
 */
package se.melritix.kss.ejb.entity.address.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;

/**
 * Remote interface for Enterprise Bean: Address
 */
public interface Address extends EJBObject
{
   //**************************
   //************* Methods from the Data Class
   //**************************
	public void setData(AddressBeanData dataHolder)
												throws RemoteException;
	/**
	 * Returns the bean's state as one AddressBeanData, so a remote client gets every field in a
	 * single call instead of one round trip per getter.
	 */
	public AddressBeanData getData()
												throws RemoteException;
   //**************************
   //************* Getters & Setters
   //**************************
	public String  getACustomerId()						throws RemoteException;
	/**
	 * The accessors below come in get/set pairs, one pair per address field, and all carry String
	 * values. Each call is a separate remote invocation, so updating several fields this way costs
	 * one round trip per setter.
	 */
	public void    setACustomerId(String accustomerId)	throws RemoteException;
	public String  getAAddressSeq()						throws RemoteException;
	public void    setAAddressSeq(String aaddressSeq)	throws RemoteException;
	public String  getAAddressType()					throws RemoteException;
	public void    setAAddressType(String aaddressType)	throws RemoteException;
	public String  getAAttention()						throws RemoteException;
	public void    setAAttention(String aaattention)	throws RemoteException;
	public String  getACo()								throws RemoteException;
	public void    setACo(String aaco)					throws RemoteException;
	public String  getAStreet()							throws RemoteException;
	public void    setAStreet(String aastreet)			throws RemoteException;
	public String  getAStreetNo()						throws RemoteException;
	public void    setAStreetNo(String aastreetNo)		throws RemoteException;
	public String  getAApartmentNo()					throws RemoteException;
	public void    setAApartmentNo(String aaapartmentNo)throws RemoteException;
	public String  getAFloorNo()						throws RemoteException;
	public void    setAFloorNo(String aafloorNo)		throws RemoteException;
	public String  getAPostAddress()					throws RemoteException;
	public void    setAPostAddress(String aapostAddress)throws RemoteException;
	public String  getAPostCode()						throws RemoteException;
	public void    setAPostCode(String aapostCode)		throws RemoteException;
	public String  getACountry()						throws RemoteException;
	public void    setACountry(String aacountry)		throws RemoteException;
	public String  getACountryName()					throws RemoteException;
	public void    setACountryName(String aacountryName)throws RemoteException;

   //*************************
   //********* Local Finders
   //*************************
	public AddressPK ejbFindByData(AddressBeanData dataHolder)
										throws FinderException, RemoteException;

}

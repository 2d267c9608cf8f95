/*
 * Remote home interface for the Address bean, used to create an Address from an AddressBeanData
 * and to look one up by primary key or by data. create may also fail with CABLogicException, while
 * the finders report failure as FinderException.
 */
package se.melritix.kss.ejb.entity.address.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;
import se.melritix.kss.external.cab.exception.CABLogicException;

/**
 * Home interface for Enterprise Bean: Address
 */
public interface AddressHome extends EJBHome
{
	/**
	 * Name of the reference in the component's own environment, as opposed to the global name
	 * below.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/AddressBean";
	/**
	 * Global JNDI name under which the remote home is looked up.
	 */
	public static final String JNDI_NAME = "ejb/entity/address/Address";

   //**************************
   //********* Create Methods
   //**************************
	public Address create(AddressBeanData dataHolder)
						throws CABLogicException, RemoteException, CreateException;

   //**************************
   //********* Ejb Finder Methods
   //**************************
	public Address findByPrimaryKey(AddressPK primaryKey)
						throws RemoteException, FinderException;
	/**
	 * Finds the Address matching the given data rather than a key, and fails with FinderException
	 * when the lookup does not succeed.
	 */
	public Address findByData(AddressBeanData pData)
						throws RemoteException, FinderException;
}

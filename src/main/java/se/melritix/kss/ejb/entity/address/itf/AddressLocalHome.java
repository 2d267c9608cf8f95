/*
 * Local home interface for the Address bean, giving in-container callers create and the two
 * finders without RemoteException. Its names point to the local bean reference, which is separate
 * from the remote home's names.
 */
package se.melritix.kss.ejb.entity.address.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;
import se.melritix.kss.external.cab.exception.CABLogicException;

/**
 * Local Home interface for Enterprise Bean: Address
 */
public interface AddressLocalHome extends EJBLocalHome
{
	/**
	 * Component environment name of the local bean reference.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/AddressBeanLocal";
	/**
	 * Global JNDI name of the local home, distinct from the remote home's name.
	 */
	public static final String JNDI_NAME = "ejb/entity/address/AddressLocal";

   //**************************
   //********* Create Methods
   //**************************
	public AddressLocal create(AddressBeanData dataHolder)
						throws CABLogicException, CreateException;

   //**************************
   //********* Ejb Finder Methods
   //**************************
	public AddressLocal findByPrimaryKey(AddressPK primaryKey)
						throws FinderException;
	/**
	 * Local finder that locates an Address by data, failing with FinderException.
	 */
	public AddressLocal findByData(AddressBeanData pData)
						throws FinderException;
}

/*
 * Declares the remote home through which clients get TemporaryCustomerAddress entities. A client
 * looks the home up under one of its two names, then either creates an entity from a
 * TemporaryCustomerAddressBeanData or finds an existing one by TemporaryCustomerAddressPK or by
 * bean data.
 */
package se.melritix.kss.ejb.entity.temporarycustomeraddress.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressPK;

/**
 * Extending EJBHome makes each method a remote call, so every method declares RemoteException next
 * to its EJB exception.
 */
public interface TemporaryCustomerAddressHome extends EJBHome {
//------------------------------------------------------------------------------
// JNDI namnkonstanter.
//------------------------------------------------------------------------------
  final static String COMP_NAME = "java:comp/env/ejb/TemporaryCustomerAddressBean";
  /**
   * COMP_NAME resolves only inside a component's java:comp/env context, while JNDI_NAME is the
   * global name; both constants are implicitly public static final.
   */
  final static String JNDI_NAME = "ejb/entity/temporarycustomeraddress/TemporaryCustomerAddress";
//------------------------------------------------------------------------------
// Skapande metoder.
//------------------------------------------------------------------------------
  public TemporaryCustomerAddress create(TemporaryCustomerAddressBeanData data)
  throws RemoteException, CreateException;
//------------------------------------------------------------------------------
// Sökportens funktionalitet för bönan.
//------------------------------------------------------------------------------
  public TemporaryCustomerAddress findByPrimaryKey(TemporaryCustomerAddressPK key)
  throws RemoteException, FinderException;
  /**
   * Finds the entity by the attribute values in the bean data rather than by its key;
   * FinderException signals that the lookup failed.
   */
  public TemporaryCustomerAddress findByData(TemporaryCustomerAddressBeanData source)
  throws RemoteException, FinderException;
}

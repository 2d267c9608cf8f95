/*
 * Declares the local home for the same entity, for callers in the same JVM. After a lookup under
 * one of its two names, they create an entity from bean data or find one by key or by bean data,
 * and get TemporaryCustomerAddressLocal references back.
 */
package se.melritix.kss.ejb.entity.temporarycustomeraddress.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressPK;

/**
 * As an EJBLocalHome its methods are plain in-JVM calls, so none of them declares RemoteException.
 */
public interface TemporaryCustomerAddressLocalHome extends EJBLocalHome {
//------------------------------------------------------------------------------
// JNDI namnkonstanter
//------------------------------------------------------------------------------
  final static String COMP_NAME = "java:comp/env/ejb/TemporaryCustomerAddressBeanLocal";
  /**
   * Both names end in Local, which keeps them apart from the remote home's names.
   */
  final static String JNDI_NAME = "ejb/entity/temporarycustomeraddress/TemporaryCustomerAddressLocal";

//------------------------------------------------------------------------------
// Skapande metoder.
//------------------------------------------------------------------------------
  public TemporaryCustomerAddressLocal create(TemporaryCustomerAddressBeanData data)
  throws CreateException;

//------------------------------------------------------------------------------
// Sökportens funktionalitet för bönan.
//------------------------------------------------------------------------------
  public TemporaryCustomerAddressLocal findByPrimaryKey(TemporaryCustomerAddressPK key)
  throws FinderException;
  /**
   * Returns the local view; FinderException signals that the lookup failed.
   */
  public TemporaryCustomerAddressLocal findByData(TemporaryCustomerAddressBeanData source)
  throws FinderException;
}

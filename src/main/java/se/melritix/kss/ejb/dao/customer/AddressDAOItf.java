/*
 * Declares find, load, create, save and delete for addresses, plus two reads. One read returns a
 * Vector for a given address bean, and the other returns a customer's invoice address. Every
 * method extends BaseCustomerAccessDAOItf and takes a Connection supplied by the caller.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;
import se.melritix.kss.external.cab.exception.CABLogicException;

public interface AddressDAOItf extends BaseCustomerAccessDAOItf
{
  public void findAddressByPK( AddressPK addressPK, Connection conn)
    throws DAOException, ConstraintException, DataNotFoundException;

  public void loadAddress( AddressBeanData addrBean, Connection conn)
    throws DAOException, ConstraintException, DataNotFoundException;

  /**
   * createAddress is the only method that declares CABLogicException. Callers creating an address
   * must therefore handle it in addition to the DAO exceptions.
   */
  public void createAddress(AddressBeanData addrBean, Connection conn)
    throws DAOException, ConstraintException, CABLogicException;

  public void saveAddress( AddressBeanData addrBean, Connection conn)
    throws DAOException, ConstraintException;

  public void deleteAddress( AddressBeanData addrBean, Connection conn)
    throws DAOException, ConstraintException;

  public Vector getAddress( AddressBeanData addrBean, Connection conn)
    throws DAOException, ConstraintException;

  /**
   * This is the one lookup keyed by plain strings, a customer number and an address type. It
   * returns a new AddressBeanData rather than filling one passed in.
   */
  public AddressBeanData getCustomerInvoiceAddress( String custNo, String addrType, Connection conn)
    throws DAOException, ConstraintException, DataNotFoundException;

}

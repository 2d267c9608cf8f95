/*
 * Declares customer, installer and address searches over a caller-supplied Connection;
 * searchCustomers takes a long array named customerSeqArr instead of a bean, and searchAddresses
 * declares only DAOException.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

public interface SearchCustomerDAO {
  public Collection searchCustomer(CustomerBeanData customerBeanData, Connection conn) throws DAOException, ConstraintException;

  public Collection searchCustomers(long[] customerSeqArr, Connection conn) throws DAOException, ConstraintException;

  public Collection searchInstaller(CompositeInstallerVO compositeInstallerVO, Connection conn) throws DAOException, ConstraintException;

  public Collection searchAddresses(AddressBeanData addressBeanData, Connection conn) throws DAOException;

  /**
   * Returns a single CustomerBeanData rather than a Collection and declares no checked exceptions,
   * so callers receive no DAOException from it.
   */
  public CustomerBeanData searchCustomerSniCodeName(CustomerBeanData customerBeanData, Connection conn);

}

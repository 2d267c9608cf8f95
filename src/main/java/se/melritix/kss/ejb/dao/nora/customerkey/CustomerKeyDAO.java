/*
 * Declares the customer key persistence operations on the same pattern as BorrowerDAO: key lookup,
 * insert, update, load and delete, plus two lookups that take a key number. Each runs on a
 * caller-supplied Connection, and user and application are properties of the implementing object.
 */
package se.melritix.kss.ejb.dao.nora.customerkey;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyPK;

public interface CustomerKeyDAO {

  public String getUser();

  public void setUser(String strUser);

  public String getApplication();

  public void setApplication(String strApplication);

  public void findCustomerKeyByPK(CustomerKeyPK idObj, Connection con)
      throws DAOException, DataNotFoundException;
  /**
   * Returns a String rather than a key object; its throws clause lets an implementation report no
   * match as DataNotFoundException.
   */
  public String findCustomerKeyNotInUse(String nyckelNr, Connection con)
   throws DAOException, DataNotFoundException ;

  public void createCustomerKey(CustomerKeyBeanData beanData, Connection con)
      throws DAOException;

  public void storeCustomerKey(CustomerKeyBeanData beanData, Connection con)
      throws DAOException, DataNotFoundException;

  public void loadCustomerKey(CustomerKeyBeanData beanData, Connection con)
      throws DAOException, DataNotFoundException;

  public void deleteCustomerKey(CustomerKeyBeanData beanData, Connection con)
      throws DAOException, DataNotFoundException;

  /**
   * Maps a key number to its CustomerKeyPK, as findBorrowerByOrgNo does for borrowers; no match
   * can be reported as DataNotFoundException.
   */
  public CustomerKeyPK findCustomerKeyByKeyNumber(String keyNumber,
      Connection con) throws DAOException, DataNotFoundException;

}

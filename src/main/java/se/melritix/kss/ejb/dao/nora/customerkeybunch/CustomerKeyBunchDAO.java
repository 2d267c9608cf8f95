/*
 * Declares the persistence operations for key-bunch rows, each identified by a key-bunch id
 * together with a CKE id. Every data method works on a Connection that the caller passes in. In
 * the Oracle implementation, the value returned by getUser is what gets recorded as the creating
 * or changing user.
 */
package se.melritix.kss.ejb.dao.nora.customerkeybunch;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchPK;

public interface CustomerKeyBunchDAO {
  
  
  public String getUser();
  public void setUser(String user);
  
  public String getApplication();
  public void setApplication(String application);
  
  /**
   * Returns nothing: a missing row is reported only by throwing DataNotFoundException.
   */
  void findCustomerKeyBunchByPK(CustomerKeyBunchPK key,Connection conn)
                                                  throws DAOException, DataNotFoundException;
  
  void createCustomerKeyBunch(CustomerKeyBunchBeanData data,Connection conn)
                             throws DAOException;

  

  void storeCustomerKeyBunch(CustomerKeyBunchBeanData data,Connection conn)
                             throws DAOException,DataNotFoundException;

  /**
   * Fills the passed data object in place from the row matching its two ids, so both ids must be
   * set before the call.
   */
  void loadCustomerKeyBunch(CustomerKeyBunchBeanData data,Connection conn)
                            throws DAOException, DataNotFoundException;

  void deleteCustomerKeyBunch(CustomerKeyBunchBeanData data,Connection conn)
                            throws DAOException, DataNotFoundException;

  /**
   * Sök nycklar med CKE_ID
   * 
   * @param ckeId Nyckelns identitet
   * @param conn Aktiv databasanslutning
   * @return <code>Collection</code> med nycklar
   * @throws DAOException
   */
  Collection findCustomerKeyBunchByCkeId(String ckeId, Connection conn) throws DAOException;



}

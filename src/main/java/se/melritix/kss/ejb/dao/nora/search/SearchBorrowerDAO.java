package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData;
import se.melritix.kss.ejb.service.nora.loan.SearchBorrowerVO;

/**
 * Data access interface for the search borrower use case
 */
public interface SearchBorrowerDAO {

  /**
   * Searches for borrowed keys.
   * 
   * @param data
   *          the search criteria and the view object to populate
   * @param conn
   *          the connection to use
   * @throws DAOException
   *           if there is a database error
   */
  public Collection searchBorrower(SearchBorrowerVO data, Connection
      conn) throws DAOException;

  /**
   * Checks if the production key is borrowed or not
   * 
   * @param productionKeyLoan
   *          the production key loan to check
   * @param conn
   *          the connection to use
   * @return true if the key is borrowed; false otherwise
   * @throws DAOException
   *           if there is a database error
   */
  public boolean isProductionKeyBorrowed(ProductionKeyLoanBeanData
      productionKeyLoan, Connection conn) throws DAOException;

  /**
   * Checks if the customer key is borrowed or not
   * 
   * @param key
   *          the number of the key to check
   * @param id
   *          the id of the key to check
   * @param conn
   *          the connection to use
   * @return true if the key is borrowed; false otherwise
   * @throws DAOException
   *           if there is a database error
   */
  public boolean isCustomerKeyBorrowed(String key, String id, Connection conn)
      throws DAOException;

}

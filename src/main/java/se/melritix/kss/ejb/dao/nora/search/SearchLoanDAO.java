package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.service.nora.loan.SearchCustomerKeyLoanVO;
import se.melritix.kss.ejb.service.nora.loan.SearchProductionKeyLoanVO;

/**
 * Data access interface for the search loan use cases
 */
public interface SearchLoanDAO {

  /**
   * Searches for customer key loans.
   * 
   * @param data
   *          the view object holding the search conditions
   * @param conn
   *          the connection to use
   */
  public Collection searchCustomerKeyLoan(SearchCustomerKeyLoanVO data,
      Connection conn) throws DAOException;

  /**
   * Searches for production key loans.
   * 
   * @param data
   *          the view object holding the search conditions
   * @param conn
   *          the connection to use
   */
  public Collection searchProductionKeyLoan(SearchProductionKeyLoanVO data,
      Connection conn) throws DAOException;

  /**
   * Returns who has borrowed the anti-theft badge with the given id.
   */
  public String antiTheftBadgeBorrowedBy(String badgeId, Connection conn) throws
      DAOException;
}

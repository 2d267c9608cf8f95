/*
 * Declares order data access: searching orders from criteria, fetching given orders for printing,
 * and listing one order's keys, each on a caller-supplied connection.
 */
package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.service.nora.order.SearchOrderVO;

public interface SearchOrderDAO {

  public Collection searchOrder(SearchOrderVO data, Connection conn) throws
      DAOException;

  public Collection getOrdersForPrinter(Collection orders, Connection conn)
      throws DAOException;

  public Collection getOrderKeys(String orderId, Connection conn) throws
      Exception;

}

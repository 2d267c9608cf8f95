package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.service.nora.propertykey.KeyVO;

/**
 * Data access interface for the search key use case
 */
public interface SearchKeyDAO {

  /**
   * Searches the names and addresses of the currently not addressed keys.
   * 
   * @param data
   *          the view object to load data into
   * @param conn
   *          the connection to use
   */
  public Collection searchNotAddressedKey(KeyVO data, Connection conn) throws
      DAOException;

}

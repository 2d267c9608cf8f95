/*
 * Contract for two searches driven by one SearchPropertyKeyVO over the caller's connection, each
 * returning an untyped Collection and reporting failures as DAOException.
 */
package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.service.nora.propertykey.SearchPropertyKeyVO;

public interface SearchPropertyKeyDAO {
	Collection searchPropertyKey(SearchPropertyKeyVO propertyKeyVO, Connection conn) throws DAOException;
	Collection searchKeyProperty(SearchPropertyKeyVO propertyKeyVO, Connection conn) throws DAOException;
}

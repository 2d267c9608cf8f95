/*
 * Contract for searching properties that match a PropertyVO over the caller's connection,
 * returning an untyped Collection.
 */
package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.service.nora.propertykey.PropertyVO;

public interface SearchPropertyDAO {
	Collection searchProperty (PropertyVO propertyVO, Connection conn) throws DAOException;
}

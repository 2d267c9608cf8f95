/*
 * Declares property searches made on behalf of a user id with an ExtranetRealEstateSearchVO, and a
 * lookup of property contacts by property number and contact role id.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.external.valtech.valtechservice.ExtranetRealEstateSearchVO;

public interface SearchPropertyDAO {
	public Collection searchProperty(String userId, ExtranetRealEstateSearchVO extranetRealEstateSearchVO,Connection conn) throws DAOException,ConstraintException;
	/**
	 * Takes exactly the same arguments as searchProperty but returns an int instead of a
	 * Collection.
	 */
	public int searchNoOfUsersProperty(String userId, ExtranetRealEstateSearchVO extranetRealEstateSearchVO,Connection conn) throws DAOException,ConstraintException;
	/**
	 * Returns a raw List, so the element type is not fixed by the signature.
	 */
	public List getPropertyContactByPropertyNoAndRoleId(String propertyNo, String contactRoleId, Connection conn) throws DAOException, ConstraintException;
}

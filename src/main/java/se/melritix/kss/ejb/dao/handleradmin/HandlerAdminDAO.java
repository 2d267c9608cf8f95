/*
 * Declares searches for handler groups and users, each run on a caller-supplied Connection and
 * reporting failures as DAOException. searchHandlerGroup returns a CompositeHandlerAdminVO, while
 * the other three return untyped Collections.
 */
package se.melritix.kss.ejb.dao.handleradmin;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.handleradmin.CompositeHandlerAdminVO;

public interface HandlerAdminDAO {
	
    public CompositeHandlerAdminVO searchHandlerGroup(CompositeHandlerAdminVO userVO, Connection conn) throws DAOException;
    public Collection searchUser(AcsUserBeanData userData, Connection conn) throws DAOException;
    public Collection searchHandlerGroups(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, boolean arg4,Connection conn) throws DAOException ;
	public Collection searchUserHandlerGroups(AcsUserBeanData user, Connection conn) throws DAOException;

}

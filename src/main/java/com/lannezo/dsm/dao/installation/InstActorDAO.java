package com.lannezo.dsm.dao.installation;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;

/**
 * <p>
 * This interface defines the DAO methods used to look up installation actors.
 * </p>
 */
 
public interface InstActorDAO {

	/**
	 * Returns the email address of the actor that has the given role.
	 */
	String getInstActorEmailAddress(String instActorID, String instActorRoleID, Connection conn)throws DAOException, LogicException;
	/**
	 * Returns the name of the actor that has the given role.
	 */
	String getInstActorName(String instActorID, String instActorRoleID, Connection conn)throws DAOException, LogicException;
	
}

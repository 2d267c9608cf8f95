package com.lannezo.wms.customercommunication.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;

/**
 * Count queries on communication categories; each takes the caller's connection, which is never
 * closed here.
 */
public interface CustomerCommunicationDAO {


/**
 * @param customerId
 * @param conn connection
 * @return antal rader
 * @throws DAOException
 * @throws LogicException
 */
public int getNumberOfCustomersForCommunicationCategory11(String customerId, Connection conn)
    throws DAOException, LogicException;

/**
 * @param installationId
 * @param actorId
 * @param conn connection
 * @return true om antal rader är 1
 * @throws DAOException
 * @throws LogicException
 */
public boolean isCurrentMarketActor(String installationId,String actorId, Connection conn)
    throws DAOException, LogicException;


/**
 * @param installationId
 * @param conn
 * @return antal rader
 * @throws DAOException
 * @throws LogicException
 */
public int getNumberOfCommunicationCategory1_2(String installationId, Connection conn)
        throws DAOException, LogicException;

/**
 * @param installationId
 * @param conn
 * @return antal rader
 * @throws DAOException
 * @throws LogicException
 */
public int getNumberOfCommunicationCategory3_4(String installationId, Connection conn)
        throws DAOException, LogicException;


/**
 * @param installationId
 * @param conn
 * @return antal rader
 * @throws DAOException
 * @throws LogicException
 */
public int getNumberOfCommunicationCategory5_6(String installationId, Connection conn)
        throws DAOException, LogicException;


/**
 * @param installationId
 * @param conn
 * @return antal rader
 * @throws DAOException
 * @throws LogicException
 */
public int getNumberOfCommunicationCategory7_8(String installationId, Connection conn)
        throws DAOException, LogicException;

}

/*
 * Adds no methods of its own; the DSM DAO interfaces extend it to share the BaseDAOItf contract.
 */
package com.lannezo.dsm.dao;

import se.melritix.kss.ejb.dao.BaseDAOItf;

public interface DsmDAO extends BaseDAOItf {

}

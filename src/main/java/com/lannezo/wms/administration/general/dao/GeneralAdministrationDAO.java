package com.lannezo.wms.administration.general.dao;

/**
 * Marker interface for the general administration DAO.
 */
public interface GeneralAdministrationDAO {

}

/*
 * Contract for checking whether an installation's AMM has been invoiced.
 */
package com.lannezo.wms.invoice.dao;

import com.lannezo.exception.DAOException;

import java.sql.Connection;

public interface AmmCheckDAO {
	boolean checkAmmInvoiced(String sInstallationId, Connection conn) throws DAOException;
}

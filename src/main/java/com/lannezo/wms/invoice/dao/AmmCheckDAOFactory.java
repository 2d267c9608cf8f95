/*
 * Supplies the AMM-check DAO: the CAB and internal variants both return the same query class, and
 * the Elegans variant returns null.
 */
package com.lannezo.wms.invoice.dao;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

public class AmmCheckDAOFactory extends FocusDAOFactory {
	protected BaseDAOItf getCABDAO() {
		return new OracleCABAmmCheckDAO();
	}

	protected BaseDAOItf getElegansDAO() {
		return null;
	}

	protected BaseDAOItf getInternalDAO() {
		return new OracleCABAmmCheckDAO();
	}
}

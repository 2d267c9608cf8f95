/*
 * Overrides FocusDAOFactory's three DAO getters. The CAB and internal getters each build a new
 * OracleCABManagementDAO, while the Elegans getter returns whatever SimpleContainer holds for
 * ManagementDAO.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.container.SimpleContainer;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

public class ManagementDAOFactory extends FocusDAOFactory {

	protected BaseDAOItf getCABDAO() {
		return new OracleCABManagementDAO();
	}

	protected BaseDAOItf getElegansDAO() {
		return SimpleContainer.getObject(ManagementDAO.class);
	}

	protected BaseDAOItf getInternalDAO() {
		return new OracleCABManagementDAO();
	}

}

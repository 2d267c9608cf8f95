/*
 * Fills the three DAO slots of FocusDAOFactory. Each slot returns a new OracleTestContractDAO, so
 * whichever slot is chosen yields the same class.
 */
package se.melritix.kss.ejb.dao.contract;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

public class ContractDAOFactory extends FocusDAOFactory {

	@Override
	protected BaseDAOItf getCABDAO() {
		return new OracleTestContractDAO();
	}

	@Override
	protected BaseDAOItf getElegansDAO() {
		return new OracleTestContractDAO();
	}

	@Override
	protected BaseDAOItf getInternalDAO() {
		return new OracleTestContractDAO();
	}

}

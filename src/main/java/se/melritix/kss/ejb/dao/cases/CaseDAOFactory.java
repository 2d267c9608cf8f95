package se.melritix.kss.ejb.dao.cases;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

/**
 * <p>This class is used to create concrete database adapter classes for cases.</p>
 * <p></p>
 */
public class CaseDAOFactory extends FocusDAOFactory {

	/**
	 * <P>Return mirador CAB DAO concrete implementation class.</P>
	 * @return CaseDAO
	 */
	@Override
	protected BaseDAOItf getCABDAO() {
		// The CAB and internal sources both get OracleCABCaseDAO. Only Elegans gets OracleCaseDAO.
		return new OracleCABCaseDAO();
	}

	/**
	 * <P>Return Elegans DAO concrete implementation class.</P>
	 * @return CaseDAO
	 */
	@Override
	protected BaseDAOItf getElegansDAO() {
		// OracleCaseDAO is the implementation here that declares CaseDAO.
		return new OracleCaseDAO();
	}

	/**
	 * Return mirador user DAO concrete implementation class.
	 * @return CaseDAO
	 */
	@Override
	protected BaseDAOItf getInternalDAO() {
		// Every call creates a new instance, so no DAO is shared between callers.
		return new OracleCABCaseDAO();
	}

}

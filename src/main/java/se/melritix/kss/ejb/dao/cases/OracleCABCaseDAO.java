/*
 * Supplies BaseCaseDAO with a customer lookup on the CAB view. Its package-private constructor
 * lets only package classes such as CaseDAOFactory create it.
 */
package se.melritix.kss.ejb.dao.cases;

public class OracleCABCaseDAO extends BaseCaseDAO {

	OracleCABCaseDAO() {
		super();
	}

	/**
	 * @return	String
	 */
	public String getCustomerViewName() {
	  return CAB_VIEW_USER + ".view_search_customer";
	}

	/**
	 * @see se.melritix.kss.ejb.dao.cases.BaseCaseDAO#getCustomerSearchSQL()
	 */
	@Override
	protected String getCustomerSearchSQL() {
		// The SQL stops after the equals sign, so it is only complete once a customer code is
		// appended.
		return "select customer_code, firstname, lastname from " +
			getCustomerViewName() + " where CUSTOMER_CODE  =  ";
	}

}

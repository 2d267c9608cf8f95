/*
 * Supplies a customer lookup on kundadm.info_customer. CaseDAOFactory uses this class as its
 * Elegans DAO.
 */
package se.melritix.kss.ejb.dao.cases;

public class OracleCaseDAO extends BaseCaseDAO implements CaseDAO {

	OracleCaseDAO() {
		super();
	}

	@Override
	protected String getCustomerSearchSQL() {
		return "select customer_id, firstname, lastname from " +
			"kundadm.info_customer where CUSTOMER_ID  =  ";
	}

}

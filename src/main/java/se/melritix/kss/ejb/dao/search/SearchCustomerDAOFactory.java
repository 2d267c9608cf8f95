/*
 * Supplies the concrete search-customer DAO for each data source of FocusDAOFactory, creating a
 * new instance on every call.
 */
package se.melritix.kss.ejb.dao.search;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

/**
 * Factory class for SearchCustomerDAO interface
 */

public class SearchCustomerDAOFactory extends FocusDAOFactory {
    protected BaseDAOItf getCABDAO() {
        return new OracleCABSearchCustomerDAO();
    }

    protected BaseDAOItf getElegansDAO() {
        return new OracleSearchCustomerDAO();
    }

    /**
     * The internal source gets the same OracleCABSearchCustomerDAO as the CAB source.
     */
    protected BaseDAOItf getInternalDAO() {
        return new OracleCABSearchCustomerDAO();
    }
}

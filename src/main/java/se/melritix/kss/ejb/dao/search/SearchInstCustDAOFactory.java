/*
 * Maps each data source of FocusDAOFactory to a new DAO instance: the CAB and internal sources get
 * OracleCABSearchInstCustDAO and the Elegans source OracleSearchInstCustDAO.
 */
package se.melritix.kss.ejb.dao.search;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

public class SearchInstCustDAOFactory extends FocusDAOFactory {

    protected BaseDAOItf getCABDAO() {
        return new OracleCABSearchInstCustDAO();
    }

    protected BaseDAOItf getElegansDAO() {
        return new OracleSearchInstCustDAO();
    }

    protected BaseDAOItf getInternalDAO() {
        return new OracleCABSearchInstCustDAO();
    }
}

/*
 * Maps the FocusDAOFactory hooks to export DAOs: CAB and internal both give a new
 * OracleCABExportPomaxDAO, and Elegans gives OracleExportPomaxDAO.
 */
package se.melritix.kss.ejb.dao.customer;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

public class ExportPomaxDAOFactory extends FocusDAOFactory {

	protected BaseDAOItf getCABDAO() {
		return new OracleCABExportPomaxDAO();
	}
	
	protected BaseDAOItf getInternalDAO() {
		return new OracleCABExportPomaxDAO();
	}


        /**
         * Returns the DAO for the Elegans database.
         */
    @Override
        protected BaseDAOItf getElegansDAO() {
		return new OracleExportPomaxDAO();
	}	
}

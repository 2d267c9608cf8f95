package com.lannezo.wms.casehandling.dao.operation;

import com.lannezo.exception.DAOException;

/**
 * Generic CaseEventOperationDAO; the work order case type query is not
 * supported here and is served by XmlCaseEventOperationDAO instead.
 * 
 */
public class GenericCaseEventOperationDAO extends OracleCaseEventOperationDAO {
	/**
	 * Always throws, so any inherited path that builds the work order case type query fails here
	 * instead of running SQL.
	 */
	@Override
    protected StringBuffer createFindAllWOCaseTypesSQLQuery() throws DAOException {
		throw new IllegalAccessError("Should not be used, use XmlCaseEventOperationDAO");
	}
}

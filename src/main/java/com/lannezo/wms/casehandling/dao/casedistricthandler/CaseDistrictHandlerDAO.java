/*
 * Declares the persistence operations for case district handlers. They load the grouped handling
 * view for one case type and district, and create, update, find and remove single handler rows.
 * Every method takes a JDBC Connection from the caller, so the caller decides how connections and
 * transactions are handled.
 */
package com.lannezo.wms.casehandling.dao.casedistricthandler;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingAdministrationComposite;
import com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData;

import java.sql.Connection;
import java.util.List;

public interface CaseDistrictHandlerDAO {

	/**
	 * Returns the handling groups for one case type and district, each holding its handlers.
	 */
	public CaseDistrictHandlingAdministrationComposite loadCaseDistrictHandlingAdministrationComposite(String caseTypeId, String districtId, Connection conn) throws DAOException;
	
    public CaseDistrictHandlerData createCaseDistrictHandler(CaseDistrictHandlerData data, Connection conn) throws DAOException, LogicException;

    public CaseDistrictHandlerData updateCaseDistrictHandler(CaseDistrictHandlerData data, Connection conn) throws DAOException, LogicException;

    /**
     * Looks up a single handler by one id string; a missing id or row is reported through the
     * declared exceptions.
     */
    public CaseDistrictHandlerData findCaseDistrictHandlerByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

    public List findCaseDistrictHandlersByData(CaseDistrictHandlerData data, Connection conn)  throws ParameterException, DAOException, DataNotFoundException;

    public void removeCaseDistrictHandler(CaseDistrictHandlerData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Removes all handlers of one case type and district in one call.
     */
    public void removeCaseDistrictHandlersByCaseTypeAndDistrict(String caseTypeId, String districtId, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

}

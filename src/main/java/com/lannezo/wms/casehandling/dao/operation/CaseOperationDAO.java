package com.lannezo.wms.casehandling.dao.operation;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;

import java.sql.Connection;
import java.util.List;

import javax.ejb.Local;

/**
 * Interface for CaseOperationDAO.
 * 
 */
@Local
public interface CaseOperationDAO {
	/**
	 * Lägger till ett data i databasen.
	 * 
	 * @param data Data att lägga till (insert)
	 * @return Data som är inlaggt
	 * @throws DAOException
	 * @throws LogicException
	 */
	public CaseOperationData createCaseOperation(CaseOperationData data, Connection conn)
			throws DAOException, LogicException;

	    
	/**
	 * Uppdaterar data i databasen.
	 * 
	 * @param data det data som skall uppdateras
	 * @return data som uppdaterades
	 * @throws DAOException
	 * @throws LogicException
	 */
	public CaseOperationData updateCaseOperation(CaseOperationData data, Connection conn)
			throws DAOException, LogicException;

	/**
	 * Hamtar ett data med datat primarnyckel
	 * 
	 * @param id
	 *            unik identifierare
	 * @return data med detta id.
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public CaseOperationData findCaseOperationByPrimaryKey(String id, Connection conn) throws ParameterException,
	DAOException, DataNotFoundException;

	/**
	 * Hamtar ett eller flera data med angivit data
	 * 
	 * @param data
	 *            en data som innehaller all information som skall anvandas vid
	 *            sokning
	 * @return En samling av hittade data. Returnerar en tom samling om inget
	 *         data hittades.
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public List<CaseOperationData> findCaseOperationsByData(CaseOperationData data, Connection conn)
            throws ParameterException, DAOException,
            DataNotFoundException;

	/**
	 * Tar bort objektet som överförs.
	 * 
	 * @param data
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public void removeCaseOperation(CaseOperationData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException;
    
}

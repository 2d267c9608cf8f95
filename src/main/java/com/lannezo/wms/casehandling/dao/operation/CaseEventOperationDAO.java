package com.lannezo.wms.casehandling.dao.operation;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;

import java.util.List;

import javax.ejb.Local;

/**
 * Interface for CaseEventOperationDAO.
 * 
 */
@Local
public interface CaseEventOperationDAO {
	/**
	 * Lägger till ett data i databasen.
	 * 
	 * @param data Data att lägga till (insert)
	 * @return Data som är inlaggt
	 * @throws DAOException
	 * @throws LogicException
	 */
	public CaseEventOperationData createCaseEventOperation(CaseEventOperationData data)
			throws DAOException, LogicException;

	    
	/**
	 * Uppdaterar data i databasen.
	 * 
	 * @param data det data som skall uppdateras
	 * @return data som uppdaterades
	 * @throws DAOException
	 * @throws LogicException
	 */
	public CaseEventOperationData updateCaseEventOperation(CaseEventOperationData data)
			throws DAOException, LogicException;

	/**
	 * Hamtar ett data med datat primarnyckel
	 * 
	 * @param secondaryKey
	 *            unik identifierare
	 * @return data med detta id.
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public CaseEventOperationData findCaseEventOperationByPrimaryKey(
			CaseEventOperationData secondaryKey) throws ParameterException,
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
	public List<CaseEventOperationData> findCaseEventOperationsByData(CaseEventOperationData data)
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
	public void removeCaseEventOperation(CaseEventOperationData data)
			throws ParameterException, DAOException, DataNotFoundException;
    
   
                    
    /**
     * Get all work order case types
     * @return List med work order case types
     */
    public List findAllwoCaseTypes() throws ParameterException, DAOException, DataNotFoundException;
    
    /**
     * Set application
	 * @param application The application to set.
	 */
	public void setApplication(String application);
	
	/**
	 * Set user
	 * @param user The user to set.
	 */
	public void setUser(String user);

	/**
	 * Get application
	 * @return Returns the application.
	 */
	public String getApplication();

	/**
	 * Get user
	 * @return Returns the user.
	 */
	public String getUser();

}

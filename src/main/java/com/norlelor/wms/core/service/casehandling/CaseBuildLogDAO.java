package com.norlelor.wms.core.service.casehandling;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CommentData;

import javax.ejb.Local;

/**
 * 
 * Data access object for the table CASE_BUILD_LOG. This operation table is used to track
 * the latest changes done to a CASE_TYPE entity.
 *
 */
@Local
public interface CaseBuildLogDAO {

	/**
	 * Inserts a record in the log table CASE_BUILD_LOG.
	 *	
	 * @param cbComp
	 * @param userName
	 * @throws DAOException
	 * @throws LogicException
	 */
	public void createCaseBuildLog(CaseBuildComposite cbComp, String userName) throws DAOException, LogicException;
	
	/**
	 * Inserts a comment in the log table CASE_BUILD_LOG.
	 * 
	 * @param comment - Comment to log
	 * @param userName - user that made the comment
	 * @throws DAOException
	 * @throws LogicException 
	 */
	public void createCaseBuildLog(CommentData comment, String userName) throws DAOException, LogicException;

}

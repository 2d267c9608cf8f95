package com.lannezo.wms.casehandling.dao.operation;

import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;

import java.util.List;

/**
 * Read-side contract for case operations, plus the user and application values each implementation
 * keeps for the caller.
 */
public interface CustomCaseOperationDAO {

	/**
	 * Returns the configured operations; the XML implementation returns an empty list rather than
	 * null when nothing is configured.
	 */
	public List<CaseOperationData> getCaseOperations();
	
       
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

package com.lannezo.wms.background.web;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobException;
import com.lannezo.wms.background.BackgroundJobVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Per-job hooks. A fresh instance is made by reflection for each request, so subclasses need a
 * no-argument constructor and keep no state between calls.
 */
public abstract class BackgroundActionManager {

	/**
	 * Implementation should check if the job data is invalid 
	 * or modified, in which case a BackgroundJobException should be thrown. 
	 * @param job
	 * @throws BackgroundJobException
	 */
	public abstract void beforeBackgroundProcess(BackgroundJobData job, HttpServletRequest request) throws BackgroundJobException;
	
	/**
	 * Called once per request for a new job.
	 */
	public abstract BackgroundJobVO getBackgoundJobImpl();
	
	/**
	 * A null forward keeps the stored job.
	 */
	public abstract ActionForward afterBackgroundProcess(BackgroundJobData job, ActionMapping mapping, HttpServletRequest request, HttpServletResponse response) throws BackgroundJobException, ApplicationException;
	
	/**
	 * A non-null forward removes the stored job.
	 */
	public abstract ActionForward handleException(ActionMapping mapping, HttpServletRequest request, HttpServletResponse response, BackgroundJobException exception) throws Exception;
	
}

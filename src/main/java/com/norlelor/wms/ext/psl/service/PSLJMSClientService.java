package com.norlelor.wms.ext.psl.service;

import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;

/**
 * Implements the lookup of the PSL JMS client bean by its name
 * in the PSL spring context.
 */
public class PSLJMSClientService{
	
	/**
	 * Throws ClassCastException if the named bean is not a PSLJMSClient, and NullPointerException
	 * if the context has not been initialised.
	 */
	public PSLJMSClient getJMSClient(final String clientName){
		return (PSLJMSClient)PSLSpringContextHolder.getBean(clientName);
	}

}

/*
 * Fetches the full installer list from PSL by sending a "GET_INSTALLER_INFO" event with a blank
 * Company payload through the "PSLJMSDelSiteIntegrator" client, then converts each returned
 * Company into a CompositeInstallerVO.
 */
package com.norlelor.wms.ext.psl.service.impl;

import com.norlelor.utility.model.Company;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.InstallerService;
import com.norlelor.wms.ext.psl.service.converter.CompanyToCompositeInstallerVOConverter;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.CompanyJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.model.event.EventType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

public class InstallerServiceImpl implements InstallerService {

	/**
	 * One converter instance is shared by all calls on this object.
	 */
	private CompanyToCompositeInstallerVOConverter converter = new CompanyToCompositeInstallerVOConverter();
	
	@Override
	public List<CompositeInstallerVO> getAllInstallers() throws PSLIntegrationException {
		List<CompositeInstallerVO> searchResult = new ArrayList<CompositeInstallerVO>();		
		PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSDelSiteIntegrator");
		
		CompanyJMSEvent event = new CompanyJMSEvent();
		event.setEventType(new EventType("GET_INSTALLER_INFO"));
		// The payload is a newly constructed Company with no search fields set on it.
		event.setPayLoad(new Company());
		
		try {	
			// The reply is cast unchecked to a collection of Company. A reply of another type
			// fails here or in the converter and is wrapped in PSLIntegrationException like any
			// other error, so no partial list is returned.
			Collection<Company> unconvertedResult = (Collection<Company>) client.sendRequest(event);
			converter.convertCollection(unconvertedResult, searchResult);
		}
		catch (Exception e){
			throw new PSLIntegrationException(e);
		}
		return searchResult;
	}
}

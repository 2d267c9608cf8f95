/*
 * Looks up generic configuration entries for an event by passing the timestamp id straight to
 * GenericConfigurationDAO, which does all the querying.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.model.additional.GenericConfiguration;
import com.norlelor.wms.core.service.internal.additional.GenericConfigurationService;
import com.norlelor.wms.core.service.internal.dao.additional.GenericConfigurationDAO;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/GenericConfigurationService")
public class GenericConfigurationServiceImpl implements GenericConfigurationService {

	@EJB
	private GenericConfigurationDAO genericConfigurationDAO;
	
	@Override
	public List<GenericConfiguration> findConfigForEvent(Long timestampId) {
		return genericConfigurationDAO.findConfigForEvent(timestampId);
	}
}

/*
 * Local EJB contract that returns the generic configuration entries for an event, given its Long
 * id.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.additional.GenericConfiguration;

import java.util.List;

import javax.ejb.Local;

@Local
public interface GenericConfigurationService {

	public List<GenericConfiguration> findConfigForEvent( Long id );

}

/*
 * Declares a local EJB lookup returning the list of generic configuration entries tied to an event
 * id.
 */
package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.GenericConfiguration;

import java.util.List;

import javax.ejb.Local;

/**
 * GenericConfigurationDAO
 */
@Local
public interface GenericConfigurationDAO {

    List<GenericConfiguration> findConfigForEvent(Long eventId);

}

package com.norlelor.wms.core.casehandling.service.configuration;

import com.norlelor.wms.core.model.casehandling.configuration.XMLConfiguration;
import com.norlelor.wms.core.service.internal.PersistenceService;

import javax.ejb.Remote;

/**
 * 
 * Data access object to deal with xml configurations.
 * 
 */
@Remote
public interface ExportCaseConfigurationDAO extends PersistenceService<XMLConfiguration> {
}

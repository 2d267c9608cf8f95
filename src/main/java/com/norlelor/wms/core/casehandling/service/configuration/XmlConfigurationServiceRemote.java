/*
 * Remote persistence service for XML configuration records, adding saveMarkedConfigToDB, which
 * stores a configuration after status changes marked in the current configuration are cleared.
 */
package com.norlelor.wms.core.casehandling.service.configuration;

import com.norlelor.wms.core.model.casehandling.configuration.XMLConfiguration;
import com.norlelor.wms.core.service.internal.PersistenceService;

import javax.ejb.Remote;

/**
 * XML configuration service remote interface
 * 
 */
@Remote
public interface XmlConfigurationServiceRemote extends PersistenceService<XMLConfiguration> {

	XMLConfiguration saveMarkedConfigToDB(XMLConfiguration configComposite);	
}

/*
 * Declares the local EJB contract for reading, adding and deleting event-to-timestamp mapping
 * rows, on top of the generic PersistenceService operations; init sets up the data access that the
 * queries use.
 */
package com.norlelor.wms.ext.psl.service.dao;

import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.ext.psl.model.MappingEventTimestamp;

import java.util.List;

import javax.ejb.Local;

@Local
public interface MappingEventTimestampDAO extends PersistenceService<MappingEventTimestamp> {
	
	void init();
	
	public List<MappingEventTimestamp> find(String event_type);
	public List<MappingEventTimestamp> findAll();
	
	public MappingEventTimestamp create(MappingEventTimestamp mappingEventTimestamp);
	public void remove(MappingEventTimestamp mappingEventTimestamp);
}

/*
 * Remote EJB contract for listing, finding, saving and removing MappingEventTimestamp entries.
 */
package com.norlelor.wms.ext.psl.service;

import com.norlelor.wms.ext.psl.model.MappingEventTimestamp;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface MappingEventTimestampServiceRemote{
	
	List<MappingEventTimestamp> findMappingEventTimestamp(final String filter);
	
	/**
	 * Takes a MappingEventTimestamp as the lookup value and returns a single entry.
	 */
	MappingEventTimestamp find(final MappingEventTimestamp eventToFind);
	
	List<MappingEventTimestamp> findAllMappingsEventTimestamp();
	
	
	MappingEventTimestamp saveMappingEventTimestamp(final MappingEventTimestamp mapper);
	
	void removeMappingEventTimestamp(final MappingEventTimestamp mapper);

}

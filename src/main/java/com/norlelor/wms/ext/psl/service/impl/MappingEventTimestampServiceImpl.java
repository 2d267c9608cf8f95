/*
 * Stateless EJB that exposes MappingEventTimestamp lookups, saves and removals by passing each
 * call straight to the injected MappingEventTimestampDAO. Under SUPPORTS, each method joins the
 * caller's transaction when there is one and otherwise runs without a transaction, so atomicity
 * across several calls is up to the caller.
 */
package com.norlelor.wms.ext.psl.service.impl;

import com.norlelor.wms.ext.psl.model.MappingEventTimestamp;
import com.norlelor.wms.ext.psl.service.MappingEventTimestampServiceRemote;
import com.norlelor.wms.ext.psl.service.dao.MappingEventTimestampDAO;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "ejb3/MappingEventTimestampServiceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MappingEventTimestampServiceImpl implements MappingEventTimestampServiceRemote{
	
	@EJB
	private MappingEventTimestampDAO mappingEventTimestampDAO;
		
	public List<MappingEventTimestamp> findMappingEventTimestamp(String eventName) {
		// A lookup by event name can yield several entries, hence the list result.
		return mappingEventTimestampDAO.find(eventName);
	}
	
		
	public MappingEventTimestamp find(MappingEventTimestamp mappingEventTimestamp) {
		return mappingEventTimestampDAO.find(mappingEventTimestamp);
	}
	
	public List<MappingEventTimestamp> findAllMappingsEventTimestamp() {
		return mappingEventTimestampDAO.findAll();
	}
	
	/**
	 * Saving always goes through the DAO's create; this method never calls an update.
	 */
	public MappingEventTimestamp saveMappingEventTimestamp(MappingEventTimestamp mappingEventTimestamp){
		return mappingEventTimestampDAO.create(mappingEventTimestamp);
	}
	
	public void removeMappingEventTimestamp(MappingEventTimestamp mappingEventTimestamp){
		mappingEventTimestampDAO.remove(mappingEventTimestamp);
	}
	
}

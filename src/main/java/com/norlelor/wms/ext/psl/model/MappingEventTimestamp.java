/*
 * Serializable bean tying an event type to a timestamp ID, with two flags about error handling and
 * the name of the external system it applies to. MappingEventTimestampServiceRemote takes it as
 * the argument and result of its find, save and remove calls.
 */
package com.norlelor.wms.ext.psl.model;

import java.io.Serializable;

public class MappingEventTimestamp implements Serializable {

	private String	eventType;
	private long 	timestampId;
	private boolean errorMapping;
	private boolean	onlyIfFailOnError;
	/**
	 * Defaults to an empty string only when the no-arg constructor is used. The full constructor
	 * stores whatever it receives, null included.
	 */
	private String  externalSystemName = "";
	
	/**
	 * Leaves eventType null, timestampId zero and both flags false.
	 */
	public MappingEventTimestamp(){};
	
	
	public MappingEventTimestamp(String eventType, long timestampId, boolean errorMapping, boolean onlyIfFailOnError, String externalSystemName) {
		super();
		this.eventType = eventType;
		this.timestampId = timestampId;
		this.errorMapping = errorMapping;
		this.onlyIfFailOnError = onlyIfFailOnError;
		this.externalSystemName = externalSystemName;
	}


	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public long getTimestampId() {
		return timestampId;
	}

	public void setTimestampId(long timestampId) {
		this.timestampId = timestampId;
	}
	
	public boolean isErrorMapping() {
		return errorMapping;
	}

	public void setErrorMapping(boolean errorMapping) {
		this.errorMapping = errorMapping;
	}

	public boolean isOnlyIfFailOnError() {
		return onlyIfFailOnError;
	}

	public void setOnlyIfFailOnError(boolean onlyIfFailOnError) {
		this.onlyIfFailOnError = onlyIfFailOnError;
	}
	
	public String getExternalSystemName() {
		return externalSystemName;
	}

	public void setExternalSystemName(String externalSystemName) {
		this.externalSystemName = externalSystemName;
	}


}

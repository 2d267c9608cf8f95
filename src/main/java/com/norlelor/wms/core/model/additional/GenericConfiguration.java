/*
 * Plain holder for one configuration row: an id, a timestamp id, and three Strings for the if
 * statement, the values to set and a description. Nothing here parses or checks the two rule
 * Strings; they are stored and returned as given. Unlike the model classes, it does not extend
 * EntityBase.
 */
package com.norlelor.wms.core.model.additional;

public class GenericConfiguration{
	private Long id;
	private Long timestampId;
	/**
	 * Kept as raw text; any evaluation happens elsewhere.
	 */
	private String ifStatement;
	private String setValues;
	private String description;
	
	/**
	 * Leaves every field null, for filling through setters.
	 */
	public GenericConfiguration(){}
	
	public GenericConfiguration(Long id, Long timestampId, String ifStatement, String setValues, String description){
		this.id = id;
		this.timestampId = timestampId;
		this.ifStatement = ifStatement;
		this.setValues = setValues;
		this.description = description;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTimestampId() {
		return timestampId;
	}

	public void setTimestampId(Long timestampId) {
		this.timestampId = timestampId;
	}

	public String getIfStatement() {
		return ifStatement;
	}

	public void setIfStatement(String ifStatement) {
		this.ifStatement = ifStatement;
	}

	public String getSetValues() {
		return setValues;
	}

	public void setSetValues(String setValues) {
		this.setValues = setValues;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	
	
	
}

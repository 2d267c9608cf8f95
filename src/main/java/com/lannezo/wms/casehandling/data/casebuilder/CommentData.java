/*
 * Holds one comment text together with the case type, timestamp, operation id and operation type
 * it is attached to, plus log information, all as plain strings with getters and setters.
 */
package com.lannezo.wms.casehandling.data.casebuilder;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CommentData extends KSSSerializer implements Serializable {
	/**
	 * CaseAmmServiceData, CaseClockInfoData and CaseCounterInfoData start their strings empty, but
	 * every field here starts as null. Callers must therefore check for null rather than for an
	 * empty string.
	 */
	private String caseTypeId;
	private String timestampId; 
	private String operationId;
	private String operationType;
	private String comment;
	private String logInfo;
	
	public String getCaseTypeId() {
		return caseTypeId;
	}
	
	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}
	
	public String getComment() {
		return comment;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public String getOperationId() {
		return operationId;
	}
	
	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}
	
	public String getOperationType() {
		return operationType;
	}
	
	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}
	
	public String getTimestampId() {
		return timestampId;
	}
	
	public void setTimestampId(String timestampId) {
		this.timestampId = timestampId;
	}
	
	public String getLogInfo() {
		return logInfo;
	}
	
	public void setLogInfo(String logInfo) {
		this.logInfo = logInfo;
	}
}

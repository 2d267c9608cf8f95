/*
 * Gathers in one serializable object the data that describes how a case type is built: its
 * CaseTypeData, raw collections of relations, timestamp connections, operations and check lists,
 * one CaseMethodComposite for updates, and a few flags. Each collection starts as an empty
 * ArrayList, so callers can add to it without a null check until a setter stores null. Getters
 * return the stored objects themselves, so changes made through them change this object.
 */
package com.lannezo.wms.casehandling.data.casebuilder;

import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class CaseBuildComposite implements Serializable {
	protected CaseTypeData caseTypeData = new CaseTypeData();
	/**
	 * Raw Collection fields carry no element type, so nothing here checks what is added. For Java
	 * serialization to succeed, each element must itself be serializable.
	 */
	protected Collection caseTypeRelations = new ArrayList();
	protected Collection caseTimestampConnections = new ArrayList();
	protected CaseMethodComposite updateMethod = new CaseMethodComposite();;
	protected Collection caseOperationList = new ArrayList();
	protected Collection customCaseOperationList = new ArrayList();
	protected Collection caseTypeNotInCheckList = new ArrayList();
	protected Collection caseTypeInCheckList = new ArrayList();
	protected boolean caseDateCheck = false;
	/**
	 * Unlike the collections, logInfo starts as null.
	 */
	protected String logInfo = null;
	
	public CaseTypeData getCaseTypeData() {
		return caseTypeData;
	}
	
	public void setCaseTypeData(CaseTypeData caseTypeData) {
		this.caseTypeData = caseTypeData;
	}
	
	public Collection getCaseTypeRelations() {
		return caseTypeRelations;
	}
	
	/**
	 * Stores the caller's collection itself rather than a copy, so later changes to it show up
	 * here.
	 */
	public void setCaseTypeRelations(Collection caseTypeRelations) {
		this.caseTypeRelations = caseTypeRelations;
	}
		
	public Collection getCaseTimestampConnections() {
		return caseTimestampConnections;
	}
	
	public void setCaseTimestampConnections(Collection caseTimestampConnections) {
		this.caseTimestampConnections = caseTimestampConnections;
	}
	
	public Collection getCaseOperationList() {
		return caseOperationList;
	}
	
	public void setCaseOperationList(Collection caseOperationList) {
		this.caseOperationList = caseOperationList;
	}
	
	public Collection getCustomCaseOperationList() {
		return customCaseOperationList;
	}
	
	public void setCustomCaseOperationList(Collection customCaseOperationList) {
		this.customCaseOperationList = customCaseOperationList;
	}
		
	public CaseMethodComposite getUpdateMethod() {
		return updateMethod;
	}
	
	public void setUpdateMethod(CaseMethodComposite updateMethod) {
		this.updateMethod = updateMethod;
	}
	
	public Collection getCaseTypeNotInCheckList() {
		return caseTypeNotInCheckList;
	}
	
	public void setCaseTypeNotInCheckList(Collection caseTypeNotInCheckList) {
		this.caseTypeNotInCheckList = caseTypeNotInCheckList;
	}
	
	public Collection getCaseTypeInCheckList() {
		return caseTypeInCheckList;
	}
	
	public void setCaseTypeInCheckList(Collection caseTypeInCheckList) {
		this.caseTypeInCheckList = caseTypeInCheckList;
	}
	
	public boolean isCaseDateCheck() {
		return caseDateCheck;
	}
	
	public void setCaseDateCheck(boolean caseDateCheck) {
		this.caseDateCheck = caseDateCheck;
	}
	
	public String getLogInfo() {
		return logInfo;
	}
	
	public void setLogInfo(String logInfo) {
		this.logInfo = logInfo;
	}

	/**
	 * Starts false and is read through hasOverriddenOperation, a name that bean introspection does
	 * not treat as a getter.
	 */
	private boolean overriddenOperation = false;
	public void setOverriddenOperation(boolean overriddenOperation) {
		this.overriddenOperation = overriddenOperation;
	}
	
	public boolean hasOverriddenOperation() {
		return overriddenOperation;
	}
}

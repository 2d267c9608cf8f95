/*
 * Serializable, cacheable record holding one work order rule for a case type id and timestamp id,
 * with a comment id and an allow-performed value, all kept as strings. The cache id combines the
 * first two fields, so both should be set before getCacheId is used.
 */
package com.lannezo.wms.integration.performer.data.performedworkorderrules;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.CacheItem;

import java.io.Serializable;

public class PerformedWorkorderRulesData extends KSSSerializer implements
		Serializable, CacheItem {
	/**
	 * Every field starts as an empty string, so getters return "" rather than null until a setter
	 * runs.
	 */
	private String caseTypeId = "";

	private String timestampId = "";

	private String commentId = "";

	private String allowPerformed = "";

	/**
	 * Joins the two ids with "#"; for example, case type "3" and timestamp "12" give "3#12".
	 */
	public String getCacheId() {
		return caseTypeId + "#" + timestampId;
	}

	public String getCaseTypeId() {
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	public String getTimestampId() {
		return timestampId;
	}

	public void setTimestampId(String timestampId) {
		this.timestampId = timestampId;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getAllowPerformed() {
		return allowPerformed;
	}

	public void setAllowPerformed(String allowPerformed) {
		this.allowPerformed = allowPerformed;
	}
}

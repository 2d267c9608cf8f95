/*
 * Carries one case and one timestamp record as plain fields. Only the case date is held as a Date;
 * the DateTime accessors pass it through unchanged, while getCaseDate and setCaseDate convert it
 * to and from text with DateUtil.
 */
package se.melritix.kss.ejb.service.imports;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

public class CaseAndTimeStampVO implements Serializable {

	/**
	 * Fields are public, so code may read or write them directly without the accessors; each
	 * String starts as an empty string rather than null.
	 */
	public String timeStampComment = "";
	public String timeStampDate = "";
	public String timeStampSign = "";
	public String timeStampName = "";
	public String timeStampId = "";
	public String caseId = "";
	public String caseTypeId = "";
	/**
	 * Left null by default and by the constructor, unlike the String fields.
	 */
	public Date caseDate;
	public String caseReasonId = "";
	public CaseAndTimeStampVO() {

		timeStampComment = "";
		timeStampDate = "";
		timeStampSign = "";
		timeStampName = "";
		timeStampId = "";
		caseId = "";
		caseTypeId = "";
		caseReasonId = "";
	}

	// -- PROPERTIES

	public String getTimeStampComment() {
		return timeStampComment;
	}

	public void setTimeStampComment(String timeStampComment) {
		this.timeStampComment = timeStampComment;
	}

	public String getTimeStampDate() {
		return timeStampDate;
	}

	public void setTimeStampDate(String timeStampDate) {
		this.timeStampDate = timeStampDate;
	}

	public String getTimeStampSign() {
		return timeStampSign;
	}

	public void setTimeStampSign(String timeStampSign) {
		this.timeStampSign = timeStampSign;
	}

	public String getTimeStampName() {
		return timeStampName;
	}

	public void setTimeStampName(String timeStampName) {
		this.timeStampName = timeStampName;
	}

	public String getTimeStampId() {
		return timeStampId;
	}

	public void setTimeStampId(String timeStampId) {
		this.timeStampId = timeStampId;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getCaseTypeId() {
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	public Date getCaseDateTime() {
		return caseDate;
	}

	public void setCaseDateTime(Date caseDateTime) {
		this.caseDate = caseDateTime;
	}

	public String getCaseDate() {
		// No stored date yields an empty string, never null; otherwise the text is whatever
		// DateUtil.formatDate produces.
		return caseDate == null ? "" : DateUtil.formatDate(caseDate);
	}

	@Deprecated
	public void setCaseDate(String caseDate) {
		// A blank argument clears the date to null; any other text is parsed by
		// DateUtil.parseSimpleDate and replaces the stored Date.
		this.caseDate = StringUtil.isBlank(caseDate) ? null : DateUtil.parseSimpleDate(caseDate);
	}

	public String getCaseReasonId() {
		return caseReasonId;
	}

	public void setCaseReasonId(String caseReasonId) {
		this.caseReasonId = caseReasonId;
	}

}

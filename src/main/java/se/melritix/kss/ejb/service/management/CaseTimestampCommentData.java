package se.melritix.kss.ejb.service.management;

import com.norlelor.wms.core.model.PersistentEntityBase;

import java.io.Serializable;

/**
 * Comment for a timestamp of a case type; its identity comes from the two key strings rather than
 * a stored id.
 */
public class CaseTimestampCommentData extends PersistentEntityBase implements Serializable {

	private String caseTypeId = "";
	private String timestampId = "";
	private String timestampCommentId = "";
	private String timestampComment = "";

	public String getCaseTypeId() {
		return this.caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	public String getTimestampId() {
		return this.timestampId;
	}

	public void setTimestampId(String timestampId) {
		this.timestampId = timestampId;
	}

	public String getTimestampCommentId() {
		return this.timestampCommentId;
	}
	
	public void setTimestampCommentId (String timestampCommentId) {
		this.timestampCommentId = timestampCommentId;
	}

	public String getTimestampComment() {
		return this.timestampComment;
	}
	
	public void setTimestampComment(String timestampComment) {
		this.timestampComment = timestampComment;
	}

	/**
	 * The id is the case type id followed by the timestamp id padded to ten digits, read as a number.
	 */
	@Override
	public Long getId() {
		// The timestamp id (NUMBER(10)) is padded to ten digits: caseTypeId "12" and timestampId "3"
		// give 120000000003, "1" and "23" give 10000000023. Empty or non-numeric parts, including
		// the "" defaults, throw NumberFormatException.
		return Long.parseLong(caseTypeId + String.format("%010d", Long.parseLong(timestampId)));
	}


	@Override
	public void setId(Long value) {
		// The id is derived, so assigning one is refused; this throws an Error rather than an
		// Exception, so ordinary catch (Exception) blocks do not catch it.
		throw new IllegalAccessError("NOO!");
	}

}

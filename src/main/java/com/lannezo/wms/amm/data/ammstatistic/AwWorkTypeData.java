/*
 * Stores a work type id, its description and a count next to an awDataId of the same name and type
 * as the one in AdditionalWorkData. Values are only stored and returned.
 */
package com.lannezo.wms.amm.data.ammstatistic;

public class AwWorkTypeData {

	protected Long awDataId;
	protected String worktypeId;
	protected String worktypeDescription;
	/**
	 * Integer rather than int, so a count that was never set is null, and unboxing it into an int
	 * throws NullPointerException.
	 */
	protected Integer worktypeCount;
	
	public AwWorkTypeData() {
		
	}

	public Long getAwDataId() {
		return awDataId;
	}

	public void setAwDataId(Long awDataId) {
		this.awDataId = awDataId;
	}

	public String getWorktypeId() {
		return worktypeId;
	}

	public void setWorktypeId(String worktypeId) {
		this.worktypeId = worktypeId;
	}

	public String getWorktypeDescription() {
		return worktypeDescription;
	}

	public void setWorktypeDescription(String worktypeDescription) {
		this.worktypeDescription = worktypeDescription;
	}

	public Integer getWorktypeCount() {
		return worktypeCount;
	}

	public void setWorktypeCount(Integer worktypeCount) {
		this.worktypeCount = worktypeCount;
	}
	
}

/*
 * Holds the input for one bulk timestamp job: the ids as free text, which timestamp to set, the
 * date and signature to write, and optional group, performer unit and comment. It also holds
 * whether an existing date may be overwritten. formatData normalizes the id text and getIdsByList
 * reads it back as a list, while idTypes tells the reader whether the ids are case ids or case
 * timestamp ids.
 */
package com.lannezo.wms.administration.timestampsetter.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class TimestampSetterData extends KSSSerializer implements
		Serializable {

	
	/**
	 * Raw id text as entered, with ids separated by commas or line breaks, and also by spaces
	 * before formatData has run.
	 */
	private String ids = "";
	private String timestamp = "";
	private boolean force = false;
	private Date timestampDate;
	private String timestampSign = "";
	private String actionId = "";
	/**
	 * Defaults to TYPE_CASE_ID, so ids are read as case ids unless this is set to
	 * TYPE_CASE_TIMESTAMP_ID.
	 */
	private String idTypes = "1";
	private String user = "";
	private String timestampGroup = "";
	private String performerUnit = "";
	private String comment = "";
	private String commentId = "";
	
	public static final String TYPE_CASE_ID = "1";
	public static final String TYPE_CASE_TIMESTAMP_ID = "2";
	
	public String getTimestampGroup() {
		return timestampGroup;
	}
	public void setTimestampGroup(String timestampGroup) {
		this.timestampGroup = timestampGroup;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}

	/**
	 * Splits on commas, CR and LF only, trims each token and drops blank ones, so "12, 34\n\n56"
	 * gives [12, 34, 56]. A space does not split a token, so "12 34" stays one id unless
	 * formatData ran first. Null id text gives an empty list.
	 */
	public List<String> getIdsByList(){
		List<String> list = new ArrayList<String>();
		if(getIds()!=null){
			StringTokenizer tokanizer = new StringTokenizer(getIds(),",\n\r");
			String id;
			while(tokanizer.hasMoreElements()){
				id = ((String)tokanizer.nextElement()).trim();
				if(id.length()>0)
					list.add(id);
			}
		}
		return list;
	}
	public String getIdTypes() {
		return idTypes;
	}
	public void setIdTypes(String idTypes) {
		this.idTypes = idTypes;
	}
	public String getActionId() {
		return actionId;
	}
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public boolean isForce() {
		return force;
	}
	public void setForce(boolean force) {
		this.force = force;
	}
	public Date getTimestampDate() {
		return timestampDate;
	}
	public void setTimestampDate(Date timestampDate) {
		this.timestampDate = timestampDate;
	}
	public String getTimestampSign() {
		return timestampSign;
	}
	public void setTimestampSign(String timestampSign) {
		this.timestampSign = timestampSign;
	}
	public String getPerformerUnit() {
		return performerUnit;
	}
	public void setPerformerUnit(String performerUnit) {
		this.performerUnit = performerUnit;
	}
	
	/**
	 * Splits on spaces as well as commas and line breaks, and rewrites the text as one id per
	 * line, so "12 34,56" becomes "12,\n34,\n56,\n". The trailing separator yields no empty token
	 * when getIdsByList reads it back.
	 */
	public void formatData(){
		if(this.getIds()!=null){
			StringBuffer format = new StringBuffer();
			StringTokenizer tokanizer = new StringTokenizer(this.getIds()," ,\n\r");
			String id;
			while(tokanizer.hasMoreElements()){
				id = ((String)tokanizer.nextElement()).trim();
				if(id.length()>0)
					format.append(id+",\n");
			}
			this.setIds(format.toString());
		}
	}
	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	
	
}

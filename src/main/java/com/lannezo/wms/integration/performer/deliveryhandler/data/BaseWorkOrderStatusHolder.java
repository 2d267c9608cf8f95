package com.lannezo.wms.integration.performer.deliveryhandler.data;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

import java.util.Collection;

/**
 * Mutable state bag with no logic; every field starts null or false and changes only through its
 * setter.
 */
public class BaseWorkOrderStatusHolder {

	private String commentId = null;

	private String wmsWOTimestampId = null;

	/**
	 * Plain flag with no link to tsToSet; setting tsToSet does not change it, so callers must keep
	 * the two in step.
	 */
	private boolean tsToSetAlreadySet = false;

	private boolean activationTimestamp = false;

	private boolean closeWOTimestamp = false;

	private boolean woInAlteration = false;

	private boolean closeMainCaseOnCloseWO = false;

	private boolean closeMainCaseTimestamp = false;

	private boolean hasErrorComment = false;

	private boolean revisedByHandler = false;

	private boolean returnToUser = false;

	/**
	 * returnFlag and returnValue are stored separately and neither setter touches the other.
	 */
	private boolean returnFlag = false;

	private boolean returnValue = false;

	private TimestampData returnTS = null;

	private BaseTimestampData perfTS = null;

	private BaseTimestampData closeMainCaseOnCloseWOTS = null;

	private BaseTimestampData tsToSet = null;

	private TimestampList timestampsFromPerformer = null;

	/**
	 * Package-private, unlike the other fields, so classes in this package can read and write it
	 * without the accessors.
	 */
	CasePerformerTimestampData controlTS = null;

	/**
	 * Null until set; no empty collection is created here.
	 */
	Collection<CasePerformerTimestampData> controlTSList = null;

	/**
	 * @return Returns the commentId.
	 */
	public String getCommentId() {
		return commentId;
	}

	/**
	 * @param commentId
	 *            The commentId to set.
	 */
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	/**
	 * @return Returns the wmsWOTimestampId.
	 */
	public String getWmsWOTimestampId() {
		return wmsWOTimestampId;
	}

	/**
	 * @param wmsWOTimestampId
	 *            The wmsWOTimestampId to set.
	 */
	public void setWmsWOTimestampId(String wmsWOTimestampId) {
		this.wmsWOTimestampId = wmsWOTimestampId;
	}

	/**
	 * @return Returns the tsToSetAlreadySet.
	 */
	public boolean isTsToSetAlreadySet() {
		return tsToSetAlreadySet;
	}

	/**
	 * @param tsToSetAlreadySet
	 *            The tsToSetAlreadySet to set.
	 */
	public void setTsToSetAlreadySet(boolean tsToSetAlreadySet) {
		this.tsToSetAlreadySet = tsToSetAlreadySet;
	}

	/**
	 * @return Returns the activationTimestamp.
	 */
	public boolean isActivationTimestamp() {
		return activationTimestamp;
	}

	/**
	 * @param activationTimestamp
	 *            The activationTimestamp to set.
	 */
	public void setActivationTimestamp(boolean activationTimestamp) {
		this.activationTimestamp = activationTimestamp;
	}

	/**
	 * @return Returns the closeWOTimestamp.
	 */
	public boolean isCloseWOTimestamp() {
		return closeWOTimestamp;
	}

	/**
	 * @param closeWOTimestamp
	 *            The closeWOTimestamp to set.
	 */
	public void setCloseWOTimestamp(boolean closeWOTimestamp) {
		this.closeWOTimestamp = closeWOTimestamp;
	}

	/**
	 * @return Returns the woInAlteration.
	 */
	public boolean isWoInAlteration() {
		return woInAlteration;
	}

	/**
	 * @param woInAlteration
	 *            The woInAlteration to set.
	 */
	public void setWoInAlteration(boolean woInAlteration) {
		this.woInAlteration = woInAlteration;
	}

	/**
	 * @return Returns the closeMainCaseOnCloseWO.
	 */
	public boolean isCloseMainCaseOnCloseWO() {
		return closeMainCaseOnCloseWO;
	}

	/**
	 * @param closeMainCaseOnCloseWO
	 *            The closeMainCaseOnCloseWO to set.
	 */
	public void setCloseMainCaseOnCloseWO(boolean closeMainCaseOnCloseWO) {
		this.closeMainCaseOnCloseWO = closeMainCaseOnCloseWO;
	}

	/**
	 * @return Returns the closeMainCaseTimestamp.
	 */
	public boolean isCloseMainCaseTimestamp() {
		return closeMainCaseTimestamp;
	}

	/**
	 * @param closeMainCaseTimestamp
	 *            The closeMainCaseTimestamp to set.
	 */
	public void setCloseMainCaseTimestamp(boolean closeMainCaseTimestamp) {
		this.closeMainCaseTimestamp = closeMainCaseTimestamp;
	}

	/**
	 * @return Returns the hasErrorComment.
	 */
	public boolean isHasErrorComment() {
		return hasErrorComment;
	}

	/**
	 * @param hasErrorComment
	 *            The hasErrorComment to set.
	 */
	public void setHasErrorComment(boolean hasErrorComment) {
		this.hasErrorComment = hasErrorComment;
	}

	/**
	 * @return Returns the revisedByHandler.
	 */
	public boolean isRevisedByHandler() {
		return revisedByHandler;
	}

	/**
	 * @param revisedByHandler
	 *            The revisedByHandler to set.
	 */
	public void setRevisedByHandler(boolean revisedByHandler) {
		this.revisedByHandler = revisedByHandler;
	}

	/**
	 * @return Returns the returnToUser.
	 */
	public boolean isReturnToUser() {
		return returnToUser;
	}

	/**
	 * @param returnToUser
	 *            The returnToUser to set.
	 */
	public void setReturnToUser(boolean returnToUser) {
		this.returnToUser = returnToUser;
	}

	/**
	 * @return Returns the returnTS.
	 */
	public TimestampData getReturnTS() {
		return returnTS;
	}

	/**
	 * @param returnTS
	 *            The returnTS to set.
	 */
	public void setReturnTS(TimestampData returnTS) {
		this.returnTS = returnTS;
	}

	/**
	 * @return Returns the perfTS.
	 */
	public BaseTimestampData getPerfTS() {
		return perfTS;
	}

	/**
	 * @param perfTS
	 *            The perfTS to set.
	 */
	public void setPerfTS(BaseTimestampData perfTS) {
		this.perfTS = perfTS;
	}

	/**
	 * @return Returns the closeMainCaseOnCloseWOTS.
	 */
	public BaseTimestampData getCloseMainCaseOnCloseWOTS() {
		return closeMainCaseOnCloseWOTS;
	}

	/**
	 * @param closeMainCaseOnCloseWOTS
	 *            The closeMainCaseOnCloseWOTS to set.
	 */
	public void setCloseMainCaseOnCloseWOTS(BaseTimestampData closeMainCaseOnCloseWOTS) {
		this.closeMainCaseOnCloseWOTS = closeMainCaseOnCloseWOTS;
	}

	/**
	 * @return Returns the tsToSet.
	 */
	public BaseTimestampData getTsToSet() {
		return tsToSet;
	}

	/**
	 * @param tsToSet
	 *            The tsToSet to set.
	 */
	public void setTsToSet(BaseTimestampData tsToSet) {
		this.tsToSet = tsToSet;
	}

	/**
	 * @return Returns the returnFlag.
	 */
	public boolean isReturnFlag() {
		return returnFlag;
	}

	/**
	 * @param returnFlag
	 *            The returnFlag to set.
	 */
	public void setReturnFlag(boolean returnFlag) {
		this.returnFlag = returnFlag;
	}

	/**
	 * @return Returns the returnValue.
	 */
	public boolean isReturnValue() {
		return returnValue;
	}

	/**
	 * @param returnValue
	 *            The returnValue to set.
	 */
	public void setReturnValue(boolean returnValue) {
		this.returnValue = returnValue;
	}

	/**
	 * @return Returns the timestampsFromPerformer.
	 */
	public TimestampList getTimestampsFromPerformer() {
		return timestampsFromPerformer;
	}

	/**
	 * @param timestampsFromPerformer
	 *            The timestampsFromPerformer to set.
	 */
	public void setTimestampsFromPerformer(TimestampList timestampsFromPerformer) {
		this.timestampsFromPerformer = timestampsFromPerformer;
	}

	/**
	 * @return Returns the controlTS.
	 */
	public CasePerformerTimestampData getControlTS() {
		return controlTS;
	}

	/**
	 * @param controlTS
	 *            The controlTS to set.
	 */
	public void setControlTS(CasePerformerTimestampData controlTS) {
		this.controlTS = controlTS;
	}

	/**
	 * @return Returns the controlTSList.
	 */
	public Collection<CasePerformerTimestampData> getControlTSList() {
		return controlTSList;
	}

	/**
	 * @param controlTSList
	 *            The controlTSList to set.
	 */
	public void setControlTSList(Collection<CasePerformerTimestampData> controlTSList) {
		this.controlTSList = controlTSList;
	}
}

/*
 * Serializable, cloneable value object for one timestamp entry, extending DocumentVO with string
 * fields for the entry's text, flags and related ids. Every field is public with a matching getter
 * and setter, and each starts as the empty string. toString always yields "", and clone delegates
 * to the superclass.
 */
package se.melritix.kss.ejb.entity.timestamp;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.document.DocumentVO;

public class TimeStampVO extends DocumentVO implements Serializable, Cloneable {
  /**
   * Fields are public, so code can change them directly without the setters.
   */
  public String controlNull = "";
  public String timeStampReadOnly = "";
  public String timeStampHidden = "";
  public String timeStampComment = "";
  public String timeStampDate = "";
  public String timeStampSign = "";
  public String timeStampName = "";
  public String timeStampId = "";
  public String timeStampPrepared = "";
  public String caseId = "";
  public String caseTypeId = "";
  public String caseIdRef = "";
  public String timeStampOrder = "";
  public String timeStampChange = "";
  public String timeStampChangeDesc = "";
  public String performerUnitId = "";
  public String timeStampCommentId = "";
  public String caseTimeStampId = "";


  public TimeStampVO() {
    // The constructor assigns "" again to most fields; controlNull, timeStampPrepared and
    // caseTypeId get their value only from their initializers.
    this.timeStampReadOnly = "";
    this.timeStampHidden = "";
    this.timeStampComment = "";
    this.timeStampDate = "";
    this.timeStampSign = "";
    this.timeStampName = "";
    this.timeStampId = "";
    this.caseId = "";
    this.caseIdRef = "";
    this.timeStampOrder = "";
    this.timeStampChange = "";
    this.timeStampChangeDesc = "";
    this.performerUnitId = "";
    this.timeStampCommentId = "";
    this.caseTimeStampId = "";
  }

  /**
   * Logging a TimeStampVO therefore shows none of its fields.
   */
  public String toString() {
    return "";
  }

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

  public String getCaseIdRef() {
    return caseIdRef;
  }

  public void setCaseIdRef(String caseIdRef) {
    this.caseIdRef = caseIdRef;
  }

  public String getTimeStampReadOnly() {
    return timeStampReadOnly;
  }

  public void setTimeStampReadOnly(String timeStampReadOnly) {
    this.timeStampReadOnly = timeStampReadOnly;
  }

  public String getTimeStampHidden() {
    return timeStampHidden;
  }

  public void setTimeStampHidden(String timeStampHidden) {
    this.timeStampHidden = timeStampHidden;
  }

  public String getTimeStampOrder() {
    return timeStampOrder;
  }

  public void setTimeStampOrder(String timeStampOrder) {
    this.timeStampOrder = timeStampOrder;
  }

  public String getTimeStampPrepared() {
    return timeStampPrepared;
  }

  public void setTimeStampPrepared(String timeStampPrepared) {
    this.timeStampPrepared = timeStampPrepared;
  }

  public String getTimeStampChange() {
    return timeStampChange;
  }

  public void setTimeStampChange(String timeStampChange) {
    this.timeStampChange = timeStampChange;
  }

  public String getTimeStampChangeDesc() {
    return timeStampChangeDesc;
  }

  public void setTimeStampChangeDesc(String timeStampChangeDesc) {
    this.timeStampChangeDesc = timeStampChangeDesc;
  }

  public String getPerformerUnitId() {
    return performerUnitId;
  }

  public void setPerformerUnitId(String performerUnitId) {
    this.performerUnitId = performerUnitId;
  }

  public String getTimeStampCommentId() {
    return timeStampCommentId;
  }

  public void setTimeStampCommentId(String timeStampCommentId) {
    this.timeStampCommentId = timeStampCommentId;
  }

  /**
   * Cloneable is declared here, so when the call reaches Object.clone it copies fields rather than
   * throwing; all fields are immutable Strings, so setter calls on one copy do not change the
   * other.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public String getControlNull() {
    return controlNull;
  }

  public void setControlNull(String controlNull) {
    this.controlNull = controlNull;
  }

  public String getCaseTimeStampId() {
    return caseTimeStampId;
  }

  public void setCaseTimeStampId(String caseTimeStampId) {
    this.caseTimeStampId = caseTimeStampId;
  }
}

/*
 * Carries the input of a file import request between Struts and its action: a file type, the
 * uploaded file, and ids for a parent case, a performer unit, a service and a case reason. Struts
 * fills it through the setters from request parameters, and the action reads it through the
 * getters.
 */
package se.melritix.kss.servlets.forms;

import com.lannezo.validation.BirkaValidatorForm;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class ImportsForm extends BirkaValidatorForm implements Serializable {

  private String action = null;

  /**
   * The empty-string defaults hold only for a newly built form; after reset these fields are null,
   * so readers must handle both.
   */
  protected String fileType = ""; 
  /**
   * Holds the multipart upload that Struts binds; it stays null until a file part is bound.
   */
  protected FormFile fileName = null;
  protected String parentCaseId = "";
  protected String performerUnitId = "";
  protected String serviceId = "";
  protected String caseReasonId = "";

  /**
   * @return Returns the action.
   */
  public String getAction() {
    return this.action;
  }

  /**
   * @param action The action to set.
   */
  public void setAction(String action) {
    this.action = action;
  }
  
  public String getFileType() {
    return this.fileType;
  }
  
  public void setFileType(String fileType) {
    this.fileType = fileType;
  }
  
  public FormFile getFileName() {
    return this.fileName;
  }
  
  public void setFileName(FormFile fileName) {
    this.fileName = fileName;
  }
  
  public String getParentCaseId() {
    return this.parentCaseId;
  }
  
  public void setParentCaseId(String parentCaseId) {
    this.parentCaseId = parentCaseId;
  }
  
  public String getPerformerUnitId() {
    return this.performerUnitId;
  }
  
  public void setPerformerUnitId(String performerUnitId) {
    this.performerUnitId = performerUnitId;
  }
  
  public String getServiceId() {
    return this.serviceId;
  }
  
  public void setServiceId(String serviceId) {
    this.serviceId = serviceId;
  }

  public String getCaseReasonId() {
    return this.caseReasonId;
  }
  
  public void setCaseReasonId(String caseReasonId) {
    this.caseReasonId = caseReasonId;
  }

  /**
   * Reset bean properties to their default state, as needed.
   *
   * @param mapping The mapping used to select this instance
   * @param request The servlet request we are processing
   */
  @Override
  public void reset(ActionMapping mapping, HttpServletRequest request) {
    // Struts calls reset before it populates the form for each request, so that values from one
    // request do not carry into the next.
    this.fileType = null;
    this.fileName = null;
    this.parentCaseId = null;
    this.performerUnitId = null;
    this.serviceId = null;
  }
}

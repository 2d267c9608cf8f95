package se.melritix.kss.servlets.forms;

import com.lannezo.validation.BirkaValidatorForm;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Form bean for a mass meter search driven by an uploaded file. Its fields mirror the first four
 * of ImportsForm.
 */
public class SearchMeterMassForm extends BirkaValidatorForm implements Serializable {

  private String action = null;

  /**
   * A new instance gives "" for these Strings, while after reset they are null. Callers must
   * accept both.
   */
  protected String fileType = ""; 
  /**
   * Holds the uploaded Struts FormFile, not a plain name.
   */
  protected FormFile fileName = null;
  protected String parentCaseId = "";
  protected String performerUnitId = "";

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

  /**
   * Reset bean properties to their default state, as needed.
   *
   * @param mapping The mapping used to select this instance
   * @param request The servlet request we are processing
   */
  @Override
  public void reset(ActionMapping mapping, HttpServletRequest request) {
    // Struts calls this before filling the bean. All four data fields become null here, while
    // action keeps its value.
    this.fileType = null;
    this.fileName = null;
    this.parentCaseId = null;
    this.performerUnitId = null;
  }
}

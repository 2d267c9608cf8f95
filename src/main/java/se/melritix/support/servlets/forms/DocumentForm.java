package se.melritix.support.servlets.forms;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Form bean for the support case pages that may carry an attached document. The page posts the
 * file as the multipart field "supportFile"; Struts fills it in here and SupportAction reads it
 * (as a DiskFile) when the case is saved. No file chosen gives a FormFile with an empty name, or
 * null when the request was not multipart.
 */
public class DocumentForm extends ActionForm implements Serializable {

  /**
   * The uploaded file itself, not its name.
   */
  protected FormFile supportFile = null;

  public FormFile getSupportFile() {
    return this.supportFile;
  }

  /**
   * Struts binds the multipart field "supportFile" through this getter and setter, so the property
   * name must stay equal to the field name on the page.
   */
  public void setSupportFile(FormFile supportFile) {
    this.supportFile = supportFile;
  }

  /**
   * Drops the file of an earlier request, so a form bean kept in the session does not send the
   * same document twice.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request) {
    this.supportFile = null;
  }
}

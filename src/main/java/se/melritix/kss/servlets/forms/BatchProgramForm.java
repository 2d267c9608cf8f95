package se.melritix.kss.servlets.forms;

import com.lannezo.validation.BirkaValidatorForm;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Form bean of the batch program pages. When a batch program is started by hand, the page may
 * post a file for the program to work on (e.g. hourly values to import) as the multipart field
 * "fileName"; BatchAction hands the form to the program's method.
 */
public class BatchProgramForm extends BirkaValidatorForm implements Serializable {

  /**
   * Holds the uploaded file object itself, not a file name, despite the property name.
   */
  protected FormFile fileName = null;

  public FormFile getFileName() {
    return this.fileName;
  }

  /**
   * Struts fills this from the multipart field "fileName", so the property name must match the
   * field the page posts.
   */
  public void setFileName(FormFile fileName) {
    this.fileName = fileName;
  }

  /**
   * Reset bean properties to their default state, as needed.
   *
   * @param mapping The mapping used to select this instance
   * @param request The servlet request we are processing
   */
  @Override
  public void reset(ActionMapping mapping, HttpServletRequest request) {
    // The file is cleared for each request, so a form kept in the session does not hand a program
    // the previous upload.
    this.fileName = null;
  }
}

/*
 * Backs the timestamp-setter page in Struts: it reads the request parameters into a
 * TimestampSetterData, validates them, starts a TimestampSetterThread to do the work in the
 * background, and then shows the page again. Every step except importFile builds its data through
 * getRequestData, so all of them parse and format the fields the same way. The action id returned
 * to the page is what interupt later sends back; it is parsed as a long and passed to
 * UpdateOrCreateTimestampSetterCommand. importFile stands apart: it reads an uploaded file into
 * the ids field and writes the formatted ids straight into the response body.
 */
package com.lannezo.wms.administration.timestampsetter.web.action;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.Validator;
import com.lannezo.util.formatter.DateFormatter;
import com.lannezo.wms.administration.timestampsetter.command.UpdateOrCreateTimestampSetterCommand;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterData;
import com.lannezo.wms.administration.timestampsetter.web.TimestampSetterThread;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.util.web.struts.FileUploadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.forms.ImportsForm;

public class TimestampSetterAction extends FocusBaseAction {

  /**
   * validate requires this marker in every signature; a signature that lacks it, ignoring case,
   * gets it added in front with an underscore.
   */
  private final String TIMESTAMP_SETTER_SIGNATURE = "TSS";

  /**
   * Shows the page at first: the form is filled from whatever parameters are present. Any failure,
   * including a date that does not parse, goes to the global error page instead of back to the
   * form.
   */
  public ActionForward dispatch(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) throws IOException, ServletException {
    try {
      TimestampSetterData data = getRequestData(request);
      request.setAttribute("timestampSetterData", data);
    } catch(Exception appe) {
      BaseLogHandler.debug("com.lannezo.wms.administration.timestampsetter.web.action.TimestampSetterAction",true, "Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
      request.setAttribute ("javax.servlet.jsp.jspException",appe);
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("stimestampsetter");
  }

  @Override
  public ActionForward execute(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws IOException, ServletException {
    // The other steps (dispatch, formatData, interupt, importFile) are dispatched by their method name.
    if (!"execute".equals(request.getParameter("method"))) {
      // Struts declares execute as throwing Exception, so checked exceptions from the base class
      // are wrapped to fit this method's narrower throws clause.
      try { return super.execute(mapping, form, request, response); } catch (Exception e) { throw new ServletException(e); }
    }
    TimestampSetterData data = null;

    try {
      //Gather and checkk data
      data = getRequestData(request);
      if (data == null) data = new TimestampSetterData();
      // Validation runs before the user is set and the thread is built, so a ConstraintException
      // here starts nothing and its message is shown on the form.
      validate(data);
      data.setUser(request.getUserPrincipal().getName());

      //Start command to be executed
      TimestampSetterThread thread = new TimestampSetterThread();
      thread.setData(data);
      thread.setUser(request);
      // The delegate is fetched here, with the request and response, before the thread starts.
      thread.setDelegate((CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class,request,response));

      //Create an unique id to be able to do interuptions later
      data.setActionId(thread.getNewActionId());
      thread.setName(data.getActionId());

      // start returns at once. The page is shown while the run goes on, and it carries the action
      // id that interupt needs.
      thread.start();
      request.setAttribute("timestampSetterData", data);
    } catch (ConstraintException appe) {
      request.setAttribute("exception",appe);
      // If the date fails to parse, getRequestData throws before it returns, so data is still null
      // here. The partly filled object it stored as a request attribute is used instead, which
      // keeps the user's input on the form.
      if (data == null) data = (TimestampSetterData) request.getAttribute("timestampSetterData");
      request.setAttribute("timestampSetterData", data);
      return mapping.findForward("stimestampsetter");
     } catch(Exception appe) {
      BaseLogHandler.debug("com.lannezo.wms.administration.timestampsetter.web.action.TimestampSetterAction",true, "Exception in " + this.getClass().getName() + "execute()");
      request.setAttribute ("javax.servlet.jsp.jspException",appe);
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("stimestampsetter");
  }

  /**
   * Handles an upload: the whole temp file becomes the ids text, which is formatted and sent back
   * as the response body instead of as a forward.
   */
  public ActionForward importFile(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws IOException, ServletException {
      File file      = null;
      ImportsForm iform = null;

      PrintWriter out = null;
      BufferedReader bufReader = null;
      FileInputStream fis = null;
      InputStreamReader isr = null;

      try {
        TimestampSetterData data = new TimestampSetterData();
        iform = (ImportsForm) form;
        file  = FileUploadUtil.getTempFile( iform );
        Vector error = new Vector(2);
        // A zero-length upload is rejected before any reading, with a ParameterException holding
        // one message.
        if (file.length() == 0){
        	error.addElement("Den bifogade filen är antingen felaktig eller innehåller ingen data.");
        }
        if(error.size() != 0){
          throw new ParameterException(error);
        }

        StringBuffer buf           = new StringBuffer();
        String tmpLine;
        fis = new FileInputStream(file);
        isr = new InputStreamReader(fis);
        bufReader = new BufferedReader(isr);
        // readLine removes line endings, so each line gets one newline back; a file with CRLF
        // endings comes out with plain newlines. Bytes are decoded with the platform default
        // charset.
        while((tmpLine = bufReader.readLine())!=null) {
          buf.append(tmpLine +"\n");
        }
        String result = buf.toString();
        data.setIds(result);
        data.formatData();

        // Once the body is written, null is returned so that Struts performs no forward.
        out = response.getWriter();
        out.println(data.getIds());
        return null;
      } catch (ApplicationException appe) {
        request.setAttribute("javax.servlet.jsp.jspException",appe);
        return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        ApplicationException exWrap =
        new ClientException("Ett oväntat fel uppstod när import av ärendeförändringar skulle utföras.",
                            "Oväntat fel",
                            this.getClass().getName()+".importFile()","FOCUS", e);
        request.setAttribute("javax.servlet.jsp.jspException",exWrap);
        return mapping.findForward("stimestampsetter");
      } finally {
          // Each stream is closed only if it was opened, so a failure partway through still frees
          // what was created.
          if (out != null) out.close();
          if (bufReader != null) bufReader.close();
          if (fis != null) fis.close();
          if (isr != null) isr.close();
      }
  }

  /**
   * Stops the run whose action id the form sends back, then shows the form without that id.
   */
  public ActionForward interupt(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) throws IOException, ServletException {
    try {
      TimestampSetterData data = getRequestData(request);
      // With no action id nothing is stopped. An id that is not numeric throws
      // NumberFormatException, which leads to the global error page.
      if (data.getActionId() != null) setInterupt(Long.parseLong(data.getActionId()));
      // Cleared so that the form shown again no longer carries the id of the stopped run.
      data.setActionId(null);
      request.setAttribute("timestampSetterData", data);
    } catch(Exception appe) {
      BaseLogHandler.debug("com.lannezo.wms.administration.timestampsetter.web.action.TimestampSetterAction",true, "Exception in " + this.getClass().getName() + "interupt()");
      request.setAttribute ("javax.servlet.jsp.jspException",appe);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("stimestampsetter");
  }

  /**
   * Parses and formats the submitted fields through getRequestData and shows them again, without
   * validating them or starting a run.
   */
  public ActionForward formatData(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws IOException, ServletException {
    try {
      TimestampSetterData data = getRequestData(request);
      request.setAttribute("timestampSetterData", data);
    } catch(Exception appe) {
      BaseLogHandler.debug("com.lannezo.wms.administration.timestampsetter.web.action.TimestampSetterAction",true, "Exception in " + this.getClass().getName() + "formatData()");
      request.setAttribute ("javax.servlet.jsp.jspException",appe);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("stimestampsetter");
  }

  /**
   * Copies every form parameter into a new data object and parses the optional date. It either
   * returns formatted data or throws.
   */
  private TimestampSetterData getRequestData(HttpServletRequest request) throws Exception {
    TimestampSetterData data = new TimestampSetterData();
    data.setActionId(request.getParameter("actionId"));
    data.setIds(request.getParameter("ids"));
    data.setTimestamp(request.getParameter("timestampId"));
    // force is true only for the value on, which a checked HTML checkbox sends by default; any
    // other value, or no value, gives false.
    data.setForce(request.getParameter("force") != null && request.getParameter("force").equals("on"));

    String timestampDate = request.getParameter("timestampDate");
    // A date that fails to parse is kept aside instead of thrown at once, so the remaining fields
    // are still copied and can be shown again.
    ConstraintException dateError = null;
    // A missing or blank date leaves the date unset; validate then reports it as required.
    if (timestampDate != null && !timestampDate.trim().equals("")) {
      try {
        DateFormatter dateFormatter = new DateFormatter();
        data.setTimestampDate( (Date) dateFormatter.convertToObject(timestampDate));
      } catch(Exception ex) {
        dateError = new ConstraintException("Datum har fel format");
      }
    }

    data.setTimestampSign(request.getParameter("timestampSign"));
    data.setIdTypes(request.getParameter("idTypes"));

    data.setTimestampGroup(request.getParameter("timestampGroup"));

    data.setPerformerUnit(request.getParameter("performerUnit"));
    data.setComment(request.getParameter("comment"));
    data.setCommentId(request.getParameter("commentId"));
    // The partly filled data is stored before throwing; execute's ConstraintException handler
    // picks it up from there.
    if (dateError != null) {
      request.setAttribute("timestampSetterData", data);
      throw dateError;
    }

    // Formatting runs only after every field is set and the date has parsed.
    data.formatData();
    return data;
  }

  /**
   * Joins messages with a comma and a space; for example, two calls on an empty buffer give first,
   * second.
   */
  private void appendErrorMessage(StringBuffer sb, String message){
    if (sb.length() > 0) sb.append(", ");
    sb.append(message);
  }

  /**
   * Collects every problem into one comma-separated message and throws a single
   * ConstraintException, so the user sees all errors at once. It may also rewrite the signature.
   */
  private void validate(TimestampSetterData data) throws ConstraintException{
    Validator validator = new Validator();
    StringBuffer sb = new StringBuffer();

    // The timestamp must be present and numeric; only one of these two messages can appear for it.
    if (data.getTimestamp() == null || data.getTimestamp().equals("")){
      appendErrorMessage(sb, "Tidsläge måste sättas");
    } else if (!validator.checkIfNumeric(data.getTimestamp())) {
      appendErrorMessage(sb, "Tidsläge måste vara numeriskt");
    }

    if (data.getTimestampDate() == null || data.getTimestampDate().equals("")){
      appendErrorMessage(sb, "Datum måste sättas");
    }

    if (!validator.checkIfNumeric(data.getTimestampGroup())) {
      appendErrorMessage(sb, "Tidslägesgrupp måste vara numeriskt");
    }

    // A non-blank signature without the marker is prefixed: abc becomes TSS_abc, while tss1 stays
    // as it is because the check ignores case.
    if (StringUtil.isBlank(data.getTimestampSign())) {
      appendErrorMessage(sb, "Signatur måste sättas");
    } else if (!data.getTimestampSign().toUpperCase().contains(TIMESTAMP_SETTER_SIGNATURE)) {
      data.setTimestampSign(TIMESTAMP_SETTER_SIGNATURE+"_"+data.getTimestampSign());
    }

    if (data.getIds() == null || data.getIds().equals("")){
      appendErrorMessage(sb, "Id måste sättas");
    }

    // Nothing is thrown when the buffer is empty, which means every check passed.
    if (sb.length() > 0) {
      throw new ConstraintException(sb.toString());
    }
  }

  /**
   * Passes the overview id to the update command and runs it; TimestampSetterLogAction has the
   * same helper.
   */
  private void setInterupt(long id) throws ApplicationException {
    UpdateOrCreateTimestampSetterCommand updateCommand = (UpdateOrCreateTimestampSetterCommand) UpdateOrCreateTimestampSetterCommand.getInstance(UpdateOrCreateTimestampSetterCommand.class);
    updateCommand.setOverviewId(id);
    updateCommand.execute();
  }

}

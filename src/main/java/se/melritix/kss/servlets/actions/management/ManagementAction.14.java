package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import java.io.IOException;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.network.NetworkBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * <p>
 * Title: ManagementAction
 * </p>
 * <p>
 * Description: The Action class that handles user interface logic.
 * </p>
 *
 */
public class ManagementAction extends FocusBaseAction {

  /**
   * Saves a VoltageTransfManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward saveVoltageTransfManufCode(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {

    VoltageTransfManufCodeBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector voltageTransfManufCodeList = null;

    try {
      data = new VoltageTransfManufCodeBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      mgmt_delegate.updateOrCreateVoltageTransfManufCode(data);
      // The list is fetched with the just-saved data as its argument, so whatever fields the
      // delegate reads from it as a filter are the submitted values.
      voltageTransfManufCodeList = (Vector) mgmt_delegate.getVoltageTransfManufCodeList(
          data);
      request.setAttribute("voltageTransfManufCodeList",
                           voltageTransfManufCodeList);
      // Update Cache.
      updateListBoxCache("VOLTAGE_TRANSF_MANUF_CODE_LIST");
    }
    catch (ConstraintException appe) {
      // The delegate is looked up again because the constraint error may have come before the
      // first lookup finished, leaving mgmt_delegate null.
      try {
        mgmt_delegate = (ManagementServicesDelegate) getDelegate(
            ManagementServicesDelegate.class, request, response);
        // If the save failed on a constraint, the list is reloaded so the form page can still show
        // it. Any failure in this reload is swallowed, leaving the list null, because the
        // constraint error is what the user must see.
        voltageTransfManufCodeList = (Vector) mgmt_delegate.
            getVoltageTransfManufCodeList(data);
      }
      catch (Exception ex) {}
      // The form is shown again with the submitted data and the constraint exception, so the user
      // can correct the input instead of landing on the global error page.
      request.setAttribute("voltageTransfManufCodeList",
                           voltageTransfManufCodeList);
      request.setAttribute("data", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("voltageTransfManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      // Only the generic branch logs. The typed exceptions go to the error page without a log
      // entry here.
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagementAction.saveVoltage() " +
                           e.getMessage());
      // Unknown failures are wrapped in a ClientException so the global error page always receives
      // an ApplicationException under the JSP exception attribute.
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla sp\u00e4nningar skulle sparas.",
          "Ov\u00e4ntat fel",
          getClass().getName() + "saveVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    // This is reached only when the save, the reload and the cache update all succeed.
    return mapping.findForward("voltageTransfManufCode");
  }

  /**
   * Deletes a VoltageTransfManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward deleteVoltageTransfManufCode(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws
      IOException, ServletException {
    VoltageTransfManufCodeBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector voltageTransfManufCodeList = null;

    try {
      data = new VoltageTransfManufCodeBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      // The data is populated from the request only to identify what to delete.
      mgmt_delegate.deleteVoltageTransfManufCode(data);
      // A fresh, empty bean replaces the deleted one before the reload, so the list is fetched
      // without the deleted entry's values as argument.
      data = new VoltageTransfManufCodeBeanData();
      voltageTransfManufCodeList = (Vector) mgmt_delegate.getVoltageTransfManufCodeList(
          data);
      request.setAttribute("voltageTransfManufCodeList",
                           voltageTransfManufCodeList);
      // The cache is refreshed only after a successful delete and reload.
      updateListBoxCache("VOLTAGE_TRANSF_MANUF_CODE_LIST");
    }
    catch (ConstraintException appe) {
      // On a constraint failure the list attribute stays null if the error came from the delete
      // itself, since the reload had not run yet. The data is then the populated bean of the
      // rejected delete.
      request.setAttribute("data", data);
      request.setAttribute("voltageTransfManufCodeList",
                           voltageTransfManufCodeList);
      request.setAttribute("exception", appe);
      return mapping.findForward("voltageTransfManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      // Only the generic branch is logged before the error is wrapped.
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagmentAction.deleteVoltage() " +
                           e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r en sp\u00e4nning skulle raderas",
          "Ov\u00e4ntat fel",
          getClass().getName() + "deleteVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("voltageTransfManufCode");
  }


  /**
   * Presents a TerminalManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward viewTerminalManufCode(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector terminalManufCodeList = null;
    // The bean is created outside the try block, so it is never null in any handler.
    TerminalManufCodeBeanData data = new TerminalManufCodeBeanData();

    try {
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      // Request parameters fill the bean, which is then passed to the delegate for the list and
      // also exposed to the page.
      RequestUtils.populate(data, request);
      terminalManufCodeList = (Vector) mgmt_delegate.getTerminalManufCodeList(
          data);
      request.setAttribute("data", data);
      request.setAttribute("terminalManufCodeList", terminalManufCodeList);
    }
    catch (ConstraintException appe) {
      // A constraint failure keeps the user on the terminal page with the exception, but without
      // the list or data attributes.
      request.setAttribute("exception", appe);
      return mapping.findForward("terminalManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      // This generic branch does not log, unlike the save and delete actions.
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r sp\u00e4nning skulle h\u00e4mtas",
          "Ov\u00e4ntat fel",
          getClass().getName() + "viewVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("terminalManufCode");
  }


  /**
   * Saves a TerminalManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward saveTerminalManufCode(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {

    TerminalManufCodeBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector terminalManufCodeList = null;

    try {
      data = new TerminalManufCodeBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      // The delegate decides between update and create from the populated data.
      mgmt_delegate.updateOrCreateTerminalManufCode(data);
      terminalManufCodeList = (Vector) mgmt_delegate.getTerminalManufCodeList(
          data);
      request.setAttribute("terminalManufCodeList",
                           terminalManufCodeList);
      // Update Cache.
      updateListBoxCache("TERMINAL_MANUF_CODE_LIST");
    }
    catch (ConstraintException appe) {
      try {
        mgmt_delegate = (ManagementServicesDelegate) getDelegate(
            ManagementServicesDelegate.class, request, response);
        // The list is reloaded for redisplay after a constraint error. Any reload failure is
        // ignored, so the page may get a null list.
        terminalManufCodeList = (Vector) mgmt_delegate.getTerminalManufCodeList(
            data);
      }
      catch (Exception ex) {}
      request.setAttribute("terminalManufCodeList",
                           terminalManufCodeList);
      request.setAttribute("data", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("terminalManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagementAction.saveVoltage() " +
                           e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla sp\u00e4nningar skulle sparas.",
          "Ov\u00e4ntat fel",
          getClass().getName() + "saveVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("terminalManufCode");
  }

  /**
   * Deletes a TerminalManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward deleteTerminalManufCode(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws
      IOException, ServletException {
    TerminalManufCodeBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector terminalManufCodeList = null;

    try {
      data = new TerminalManufCodeBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      mgmt_delegate.deleteTerminalManufCode(data);
      // The bean is cleared after the delete so the reload does not carry the deleted entry's
      // values.
      data = new TerminalManufCodeBeanData();
      terminalManufCodeList = (Vector) mgmt_delegate.getTerminalManufCodeList(
          data);
      request.setAttribute("terminalManufCodeList",
                           terminalManufCodeList);
      updateListBoxCache("TERMINAL_MANUF_CODE_LIST");
    }
    catch (ConstraintException appe) {
      // If the delete itself raised the constraint error, the list attribute is null here.
      request.setAttribute("data", data);
      request.setAttribute("terminalManufCodeList",
                           terminalManufCodeList);
      request.setAttribute("exception", appe);
      return mapping.findForward("terminalManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagmentAction.deleteVoltage() " +
                           e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r en sp\u00e4nning skulle raderas",
          "Ov\u00e4ntat fel",
          getClass().getName() + "deleteVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("terminalManufCode");
  }


  /**
   * Presents a ClockManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward viewClockManufCode(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector clockManufCodeList = null;
    // The bean always exists, so the populate call and the handlers never see null data.
    ClockManufCodeBeanData data = new ClockManufCodeBeanData();

    try {
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      RequestUtils.populate(data, request);
      clockManufCodeList = (Vector) mgmt_delegate.getClockManufCodeList(
          data);
      request.setAttribute("data", data);
      request.setAttribute("clockManufCodeList", clockManufCodeList);
    }
    catch (ConstraintException appe) {
      // On a constraint error the clock page is shown with only the exception attribute.
      request.setAttribute("exception", appe);
      return mapping.findForward("clockManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r sp\u00e4nning skulle h\u00e4mtas",
          "Ov\u00e4ntat fel",
          getClass().getName() + "viewVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("clockManufCode");
  }


  /**
   * Saves a ClockManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward saveClockManufCode(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {

    ClockManufCodeBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector clockManufCodeList = null;

    try {
      data = new ClockManufCodeBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      // The delegate creates or updates the clock code depending on the populated data.
      mgmt_delegate.updateOrCreateClockManufCode(data);
      clockManufCodeList = (Vector) mgmt_delegate.getClockManufCodeList(
          data);
      request.setAttribute("clockManufCodeList",
                           clockManufCodeList);
      // Update Cache.
      updateListBoxCache("CLOCK_MANUF_CODE_LIST");
    }
    catch (ConstraintException appe) {
      try {
        mgmt_delegate = (ManagementServicesDelegate) getDelegate(
            ManagementServicesDelegate.class, request, response);
        // The reload for redisplay swallows its own failures, leaving the list possibly null.
        clockManufCodeList = (Vector) mgmt_delegate.getClockManufCodeList(
            data);
      }
      catch (Exception ex) {}
      request.setAttribute("clockManufCodeList",
                           clockManufCodeList);
      request.setAttribute("data", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("clockManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagementAction.saveVoltage() " +
                           e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla sp\u00e4nningar skulle sparas.",
          "Ov\u00e4ntat fel",
          getClass().getName() + "saveVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("clockManufCode");
  }

  /**
   * Deletes a ClockManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward deleteClockManufCode(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws
      IOException, ServletException {
    ClockManufCodeBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector clockManufCodeList = null;

    try {
      data = new ClockManufCodeBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      mgmt_delegate.deleteClockManufCode(data);
      // The bean is reset after the delete so the list query does not use the deleted entry's
      // values.
      data = new ClockManufCodeBeanData();
      clockManufCodeList = (Vector) mgmt_delegate.getClockManufCodeList(
          data);
      request.setAttribute("clockManufCodeList",
                           clockManufCodeList);
      updateListBoxCache("CLOCK_MANUF_CODE_LIST");
    }
    catch (ConstraintException appe) {
      // The list is still null here when the delete call raised the constraint error.
      request.setAttribute("data", data);
      request.setAttribute("clockManufCodeList",
                           clockManufCodeList);
      request.setAttribute("exception", appe);
      return mapping.findForward("clockManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagmentAction.deleteVoltage() " +
                           e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r en sp\u00e4nning skulle raderas",
          "Ov\u00e4ntat fel",
          getClass().getName() + "deleteVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("clockManufCode");
  }


  /**
   * Presents a Network.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward viewNetwork(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector networkList = null;
    // The bean is created before the try block, so every branch sees a non-null object.
    NetworkBeanData data = new NetworkBeanData();

    try {
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      RequestUtils.populate(data, request);
      networkList = (Vector) mgmt_delegate.getNetworkList(
          data);
      // Only the list is exposed, not the data bean as in the other view actions.
      request.setAttribute("networkList", networkList);
    }
    catch (ConstraintException appe) {
      // A constraint error returns to the network page with just the exception.
      request.setAttribute("exception", appe);
      return mapping.findForward("network");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r sp\u00e4nning skulle h\u00e4mtas",
          "Ov\u00e4ntat fel",
          getClass().getName() + "viewVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("network");
  }


  /**
   * Saves a Network.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward saveNetwork(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {

    NetworkBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector networkList = null;

    try {
      data = new NetworkBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      // The delegate saves by either updating or creating, based on the populated network data.
      mgmt_delegate.updateOrCreateNetwork(data);
      networkList = (Vector) mgmt_delegate.getNetworkList(
          data);
      request.setAttribute("networkList",
                           networkList);
      // Update Cache.
      updateListBoxCache("INSTALLATION_NETWORK_LIST");
    }
    catch (ConstraintException appe) {
      try {
        mgmt_delegate = (ManagementServicesDelegate) getDelegate(
            ManagementServicesDelegate.class, request, response);
        // The network list is reloaded for redisplay after a constraint error. Reload errors are
        // ignored and leave the list null.
        networkList = (Vector) mgmt_delegate.getNetworkList(
            data);
      }
      catch (Exception ex) {}
      request.setAttribute("networkList",
                           networkList);
      // The rejected input is sent back so the form can show it with the error.
      request.setAttribute("data", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("network");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagementAction.saveVoltage() " +
                           e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla sp\u00e4nningar skulle sparas.",
          "Ov\u00e4ntat fel",
          getClass().getName() + "saveVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    // This is reached only when saving, reloading and updating the cache all succeed.
    return mapping.findForward("network");
  }

}

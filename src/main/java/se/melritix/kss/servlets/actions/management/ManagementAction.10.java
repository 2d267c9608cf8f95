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
import se.melritix.kss.ejb.entity.pricelist.PriceListBeanData;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementBeanData;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;
import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Each handler follows one pattern: populate a bean from request parameters, call the delegate,
 * and put the results into request attributes for the named forward. ConstraintException goes back
 * to the same page with an "exception" attribute. Other failures go to "globalErrorPage" under
 * "javax.servlet.jsp.jspException". The catch clauses stay ordered from specific to general,
 * because Java rejects a catch that an earlier supertype catch has made unreachable.
 */
public class ManagementAction extends FocusBaseAction {

  /**
   * Struts action handler: price list concession areas.
   */
  public ActionForward savePriceListConcessionArea(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {

    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListConcessionArea = null;
    // Kept outside the try so the ConstraintException handler can send the submitted values back
    // to the form.
    PriceListConcessionAreaBeanData data = new PriceListConcessionAreaBeanData();
    PriceListConcessionAreaBeanData dataTmp = new
        PriceListConcessionAreaBeanData();
    PriceListBeanData priceData = new PriceListBeanData();

    try {
      // Populate the form bean to PriceListConcessionAreaBeanData
      RequestUtils.populate(data, request);
      // Invoke the delegate method
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);

      // The result replaces data. If this call throws, data still holds the populated request
      // values, and the constraint handler redisplays those.
      data = mgmt_delegate.savePriceListConcessionArea(data);
      // dataTmp carries only the price list id. The list query is therefore filtered by price list
      // alone, not by the other fields of the saved row.
      dataTmp.setPlcaPriceListId(data.getPlcaPriceListId());
      priceListConcessionArea = (Vector) mgmt_delegate.
          getPriceListConcessionArea(dataTmp);
      // A separate bean is populated from the same request, so the price list header is looked up
      // independently of the area bean.
      RequestUtils.populate(priceData, request);
      priceData = mgmt_delegate.getPriceListBean(priceData);
      request.setAttribute("priceListData", priceData);
      request.setAttribute("priceListConcessionAreaList",
                           priceListConcessionArea);
      // dataTmp, not the saved row, is returned as the form bean, so after a save the form holds
      // only the price list id.
      request.setAttribute("priceListConcessionAreaData", dataTmp);
    }
    catch (ConstraintException appe) {
      // The list is reloaded so the page can still show existing areas next to the error. Any
      // failure here is ignored, so the list attribute may be null and the view must accept that.
      try {
        mgmt_delegate = (ManagementServicesDelegate)
            getDelegate(ManagementServicesDelegate.class, request, response);
        // This query uses data, the full submitted bean, rather than a bean holding only the price
        // list id.
        priceListConcessionArea = (Vector) mgmt_delegate.
            getPriceListConcessionArea(data);

      }
      catch (Exception ex) {
      }
      request.setAttribute("priceListConcessionAreaList",
                           priceListConcessionArea);
      request.setAttribute("priceListConcessionAreaData", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("priceListConcessionArea");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      // The first argument is the class name string, used as the logging category.
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagementAction.saveInstCustomerTariff() " +
          e.getMessage());
      // A failure type not listed above is wrapped as a ClientException so the error page always
      // gets an ApplicationException.
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("priceListConcessionArea");
  }

  /**
   * Deletes the area given by the request parameters, then shows the remaining areas of the same
   * price list.
   */
  public ActionForward deletePriceListConcessionArea(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {

    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListConcessionArea = null;
    PriceListConcessionAreaBeanData data = new PriceListConcessionAreaBeanData();
    PriceListConcessionAreaBeanData dataTmp = new
        PriceListConcessionAreaBeanData();
    PriceListBeanData priceData = new PriceListBeanData();

    try {
      // Populate the form bean to PriceListConcessionAreaBeanData
      RequestUtils.populate(data, request);
      // Invoke the delegate method
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);

      mgmt_delegate.deletePriceListConcessionArea(data);
      // The price list id is copied into a separate bean so the follow-up query filters on the
      // price list only.
      dataTmp.setPlcaPriceListId(data.getPlcaPriceListId());
      priceListConcessionArea = (Vector) mgmt_delegate.
          getPriceListConcessionArea(dataTmp);
      RequestUtils.populate(priceData, request);
      priceData = mgmt_delegate.getPriceListBean(priceData);
      request.setAttribute("priceListData", priceData);
      request.setAttribute("priceListConcessionAreaList",
                           priceListConcessionArea);

      // A fresh empty bean clears the form after a successful delete.
      request.setAttribute("priceListConcessionAreaData",
                           new PriceListConcessionAreaBeanData());
    }
    catch (ConstraintException appe) {
      // No reload happens here, so the list attribute is null unless the failure came after the
      // query had already run.
      request.setAttribute("priceListConcessionAreaList",
                           priceListConcessionArea);
      request.setAttribute("priceListConcessionAreaData", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("priceListConcessionArea");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagmentAction.deleteInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r ett tariffer skulle raderas",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "deleteInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("priceListConcessionArea");
  }

  /**
   * Struts action handler: price list element units.
   */
  public ActionForward viewPriceListElementUnit(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {

    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListElementUnit = null;
    PriceListElementUnitBeanData data = new PriceListElementUnitBeanData();

    try {
      // The delegate is fetched before populating, so a populate failure here still ends in the
      // generic handler.
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);

      RequestUtils.populate(data, request);

      priceListElementUnit = (Vector) mgmt_delegate.
          getPriceListElementUnit(data);

      request.setAttribute("priceListElementUnitList", priceListElementUnit);
      request.setAttribute("priceListElementUnitData", data);
    }
    catch (ConstraintException appe) {
      request.setAttribute("exception", appe);
      // The list attribute is null if the query itself raised the constraint error.
      request.setAttribute("priceListElementUnitList", priceListElementUnit);
      request.setAttribute("priceListElementUnitData", data);
      return mapping.findForward("priceListElementUnit");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagementAction.viewInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "viewInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("priceListElementUnit");

  }

  /**
   * Saves an element unit, then lists units using the saved bean as the query filter.
   */
  public ActionForward savePriceListElementUnit(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListElementUnit = null;
    PriceListElementUnitBeanData data = new PriceListElementUnitBeanData();

    try {
      // Populate the form bean to PriceListElementUnitBeanData
      RequestUtils.populate(data, request);

      // Invoke the delegate method
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);
      data = mgmt_delegate.savePriceListElementUnit(data);
      // The filter is the bean returned by the save, not the raw request values.
      priceListElementUnit = (Vector) mgmt_delegate.
          getPriceListElementUnit(data);

      request.setAttribute("priceListElementUnitList", priceListElementUnit);
      request.setAttribute("priceListElementUnitData", data);
    }
    catch (ConstraintException appe) {
      // This reload mirrors the save path but uses the submitted bean. Errors are ignored, so the
      // list may be null.
      try {
        mgmt_delegate = (ManagementServicesDelegate)
            getDelegate(ManagementServicesDelegate.class, request, response);
        priceListElementUnit = (Vector) mgmt_delegate.
            getPriceListElementUnit(data);

      }
      catch (Exception ex) {
      }
      request.setAttribute("priceListElementUnitList", priceListElementUnit);
      request.setAttribute("priceListElementUnitData", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("priceListElementUnit");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagementAction.saveInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("priceListElementUnit");
  }

  /**
   * Deletes one element unit. The list attribute is never filled on this path.
   */
  public ActionForward deletePriceListElementUnit(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListElementUnitList = null;
    PriceListElementUnitBeanData data = new PriceListElementUnitBeanData();

    try {
      RequestUtils.populate(data, request);
      // Invoke the delegate method
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);
      mgmt_delegate.deletePriceListElementUnit(data);
      request.setAttribute("priceListElementUnitList", priceListElementUnitList);
      // A fresh bean clears the form after the delete.
      request.setAttribute("priceListElementUnitData",
                           new PriceListElementUnitBeanData());
    }
    catch (ConstraintException appe) {
      request.setAttribute("priceListElementUnitList", priceListElementUnitList);
      request.setAttribute("priceListElementUnitData", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("priceListElementUnit");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagmentAction.deleteInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r ett tariffer skulle raderas",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "deleteInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("priceListElementUnit");
  }

  /**
   * Struts action handler: price list elements.
   */
  public ActionForward viewPriceListElement(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {

    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListElementList = null;
    PriceListElementBeanData data = new PriceListElementBeanData();
    PriceListBeanData priceData = new PriceListBeanData();

    try {
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);
      // A missing plePriceListId parameter becomes an empty string rather than null before it is
      // passed to the delegate. Only this field is taken from the request for the element bean.
      data.setPlePriceListId(
          request.getParameter("plePriceListId") != null ?
          request.getParameter("plePriceListId") : "");

      RequestUtils.populate(priceData, request);

      priceListElementList = (Vector) mgmt_delegate.getPriceListElement(data);
      priceData = mgmt_delegate.getPriceListBean(priceData);
      request.setAttribute("priceListData", priceData);
      request.setAttribute("priceListElementList", priceListElementList);
      request.setAttribute("priceListElementBeanData", data);
    }
    catch (ConstraintException appe) {
      request.setAttribute("exception", appe);
      // The element bean is stored under "priceListData" here, the key the success path uses for
      // the price list header.
      request.setAttribute("priceListData", data);
      return mapping.findForward("priceListElement");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagementAction.viewInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "viewInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("priceListElement");

  }

  /**
   * Saves an element, then lists all elements of its price list and, when an id is given, shows
   * the price list header.
   */
  public ActionForward savePriceListElement(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListElementList = null;
    PriceListElementBeanData data = new PriceListElementBeanData();
    PriceListElementBeanData data_tmp = new PriceListElementBeanData();
    PriceListBeanData priceData = new PriceListBeanData();
    try {

      // Replaces the bean created at declaration, so the save starts from empty fields.
      data = new PriceListElementBeanData();

      // Populate the form bean to PriceListElementBeanData
      RequestUtils.populate(data, request);
      // The id is copied before the save because the next line reassigns data. data_tmp keeps the
      // submitted price list id for the list query and for the constraint handler.
      data_tmp.setPlePriceListId(data.getPlePriceListId());
      // Invoke the delegate method
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);
      data = mgmt_delegate.savePriceListElement(data);
      priceListElementList = (Vector) mgmt_delegate.getPriceListElement(
          data_tmp);

      RequestUtils.populate(priceData, request);

      // The header is looked up only when a price list id was posted. Otherwise the populated bean
      // is shown as it is.
      if (priceData.getPlPriceListId() != null &&
          !priceData.getPlPriceListId().equals(""))
        priceData = mgmt_delegate.getPriceListBean(priceData);
      request.setAttribute("priceListData", priceData);
      request.setAttribute("priceListElementList", priceListElementList);
      request.setAttribute("priceListElementBeanData", data);
    }
    catch (ConstraintException appe) {
      // Reloads the elements of the submitted price list so the error page still shows them.
      // Failures are ignored and may leave the list null.
      try {
        mgmt_delegate = (ManagementServicesDelegate)
            getDelegate(ManagementServicesDelegate.class, request, response);
        priceListElementList = (Vector) mgmt_delegate.getPriceListElement(
            data_tmp);

      }
      catch (Exception ex) {
      }
      request.setAttribute("priceListElementList", priceListElementList);
      request.setAttribute("priceListElementBeanData", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("priceListElement");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagementAction.saveInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("priceListElement");
  }

  /**
   * Deletes one element, then shows the remaining elements of the same price list.
   */
  public ActionForward deletePriceListElement(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListElementList = null;
    PriceListElementBeanData data = new PriceListElementBeanData();
    PriceListElementBeanData data_tmp = new PriceListElementBeanData();
    PriceListBeanData priceData = new PriceListBeanData();
    try {
      data = new PriceListElementBeanData();
      // Populate the form bean to PriceListElementBeanData
      RequestUtils.populate(data, request);
      // The price list id is captured before the delete for the follow-up query.
      data_tmp.setPlePriceListId(data.getPlePriceListId());
      // Invoke the delegate method
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);
      mgmt_delegate.deletePriceListElement(data);
      priceListElementList = (Vector) mgmt_delegate.getPriceListElement(
          data_tmp);

      RequestUtils.populate(priceData, request);
      priceData = mgmt_delegate.getPriceListBean(priceData);
      request.setAttribute("priceListData", priceData);
      request.setAttribute("priceListElementList", priceListElementList);
      // data_tmp holds only the price list id, so the form clears but stays tied to the same price
      // list.
      request.setAttribute("priceListElementBeanData", data_tmp);
    }
    catch (ConstraintException appe) {
      // The list is null unless the constraint error came after the query.
      request.setAttribute("priceListElementList", priceListElementList);
      request.setAttribute("priceListElementBeanData", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("priceListElement");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagmentAction.deleteInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r ett tariffer skulle raderas",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "deleteInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("priceListElement");
  }

  /**
   * Struts action handler: voltages.
   */
  public ActionForward viewVoltage(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector voltageList = null;
    VoltageBeanData data = null;
    try {
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);
      data = new VoltageBeanData();
      RequestUtils.populate(data, request);
      voltageList = (Vector) mgmt_delegate.getVoltageList(data);
      request.setAttribute("voltageList", voltageList);
    }
    catch (ConstraintException appe) {
      // On a constraint error no list attribute is set; the view gets only the exception.
      request.setAttribute("exception", appe);
      return mapping.findForward("voltage");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagementAction.viewTerminalManuf() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r sp\u00e4nning skulle h\u00e4mtas",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "viewVoltage()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("voltage");
  }
}

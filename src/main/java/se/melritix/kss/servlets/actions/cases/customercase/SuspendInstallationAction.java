/*
 * Serves the web requests for a suspension case on an installation: loading it, finding the
 * customer by organisation number, saving it with its timestamps and meter reading, destroying it,
 * and preparing a notification letter. Request state lives in two session attributes, a
 * CompositeCustomerCaseVO and a MeterReadingVO. Each action fetches them, creating empty ones when
 * absent, and overlays the request parameters through populateComposite and populateMeterReading.
 * It then calls the service delegates and writes the results back, so the next request starts from
 * them. Setting newSession=true, or a CabWebViewUtil CAB search, resets both objects first. Errors
 * are routed the same way everywhere: constraint failures return to the action's own page with an
 * "exception" attribute, and everything else goes to globalErrorPage with the exception stored
 * under the JSP exception attribute.
 */
package se.melritix.kss.servlets.actions.cases.customercase;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.command.Command;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.command.SetTimestampCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

import se.melritix.kss.delegate.CustomerCaseServicesDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * This class is the web root entry point to handle time dependent changes to connections.
 * 
 */
public class SuspendInstallationAction extends FocusBaseAction {

  /**
   * Session key shared by the composite's get, save and clear helpers, so every action of this
   * class works on one composite per session.
   */
  private static final String COMP_ATTRIB_NAME = "ccvo";
  /**
   * Session key for the meter reading object, used by its get, save and clear helpers in the same
   * way as COMP_ATTRIB_NAME.
   */
  private static final String ATTRIB_NAME_METER_READING = "mvo";

  /**
   * This method is used for any type of request. See super class for details.
   * 
   * @param mapping a struts ActionMapping containing mappings
   * @param form a struts ActionForm, not used, set to null for cases without forms.
   * @param request a multipart encoded servlet request.
   * @param response a response, one or more scriptlets are used.
   * 
   * @return the forward.
   * 
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward dispatch (
    ActionMapping mapping, ActionForm form,
    HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    //- Prepare
    ActionForward dispPage =  null;

    //- Prepare the session: if session not already exist or not already aware of the user and application
    try {
      // Both session objects are replaced with empty ones on every dispatch, so a page opened this
      // way never starts from data left by an earlier case.
      clearSessionComposite(request);
      clearSessionMeterReading(request);

      //- Check if user requested a page, not a function
      if(request.getParameter("dispatchPage")!= null && !request.getParameter("dispatchPage").equals("")){
        // findForward returns null for a name with no mapping, which leaves dispPage null and
        // leads to the global error page below; a failure here is only logged, and processing
        // continues with dispPage unchanged.
        dispPage = mapping.findForward(request.getParameter("dispatchPage"));
      }

    } catch (Exception e) {
      //- Log the error and proceed
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.cases.customercase.SuspendInstallationAction", true,
        "Exception in " + this.getClass().getName() + "dispatch() dispatchPage="
              + request.getParameter("dispatchPage") + " mapped to "
              + mapping.findForward(request.getParameter("dispatchPage")));
    }

    // Visa vad som sker näst

    // 1. Om det funnits specificerat vilken sida som skulle visas
    if (dispPage != null) {
      // Only a non-blank dispatchPage that maps to a known forward reaches this return.
      return dispPage;
    }

    // 2. Om ingen sida kopplats approprieras globalfelsidan
    ApplicationException exWrap = new ClientException(
        "Ett oväntat fel uppstod vid dispatch i ActivateInstallationAction, kunde inte visa sida (dispatchPage="
            + request.getParameter("dispatchPage") + " mapped to "
            + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel",
        this.getClass().getName() + "dispatch()", "KSS");

    // The wrapped ClientException is stored under the standard JSP exception attribute before
    // forwarding. Its message repeats the requested name and what it mapped to, which helps when
    // diagnosing a missing forward.
    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    return mapping.findForward("globalErrorPage");

  }

  /**
   * Resets the composite value object in the session.
   * 
   * @param request A request to get the session from.
   */
  private void clearSessionComposite (HttpServletRequest request){
    // Replaces the attribute rather than removing it, so getCompositeFromSession afterwards finds
    // an empty composite instead of creating one.
    saveCompositeToSession(request, new CompositeCustomerCaseVO());
  }

  /**
   * Resets the meterreading value object in the session.
   * 
   * @param request A request to get the session from.
   */
  private void clearSessionMeterReading (HttpServletRequest request){
    // Same replace-with-empty approach as clearSessionComposite, for the meter reading.
    saveMeterReadingToSession(request, new MeterReadingVO());
  }

  /**
   * Saves away the provided composite.
   * 
   * @param request
   * @param comp
   */
  private void saveCompositeToSession (HttpServletRequest request, CompositeCustomerCaseVO comp){

    // getSession(true) creates a session when none exists, so saving never fails for lack of one.
    HttpSession session = request.getSession(true);
    session.setAttribute(COMP_ATTRIB_NAME, comp);

  }

  /**
   * Saves away the provided meter reading.
   * 
   * @param request
   * @param mvo
   */
  private void saveMeterReadingToSession (HttpServletRequest request, MeterReadingVO mvo){

    HttpSession session = request.getSession(true);
    session.setAttribute(ATTRIB_NAME_METER_READING, mvo);

  }

  /**
   * Gets the composite from the session, or creates a new one if none exists.
   * 
   * @param request A request to retrive the session from.
   * @return The composite from either the session or fresh creation.
   */
  private CompositeCustomerCaseVO getCompositeFromSession (HttpServletRequest request){
    HttpSession session = request.getSession(true);
    // Lazily creates and stores an empty composite, so callers never receive null. The returned
    // object is the one held in the session, so changes to it are seen there even before
    // saveCompositeToSession runs.
    if (session.getAttribute(COMP_ATTRIB_NAME) == null){
      CompositeCustomerCaseVO composite = new CompositeCustomerCaseVO();
      session.setAttribute(COMP_ATTRIB_NAME, composite);
    }
    return (CompositeCustomerCaseVO)session.getAttribute(COMP_ATTRIB_NAME);
  }

  /**
   * Gets the meter reading from the session, or creates a new one if none exists.
   * 
   * @param request A request to retrive the session from.
   * @return The meter reading from either the session or fresh creation.
   */
  private MeterReadingVO getMeterReadingFromSession (HttpServletRequest request){
    HttpSession session = request.getSession(true);
    // Same lazy creation as getCompositeFromSession, applied to the meter reading.
    if (session.getAttribute(ATTRIB_NAME_METER_READING) == null){
      MeterReadingVO mvo = new MeterReadingVO();
      session.setAttribute(ATTRIB_NAME_METER_READING, mvo);
    }
    return (MeterReadingVO)session.getAttribute(ATTRIB_NAME_METER_READING);
  }

  /**
   * This action method populates the ccvo with the format data that is part of it. The vo:s have
   * properties that binds to many of the UI components. Note that a mixture of data binding and
   * using form ActionForm objects is not acceptable, must be one or the other, preferrebly bindings
   * for the composite objects and form action form for prototype objects. The problem arises if the
   * UI components have the same underlying properties, thay may get mixed together in the session.
   * 
   * This action is called explisitely by all other actions in this class to ensure the rapper is
   * up-to-date before loading data from the session or database and so on.
   * 
   * @param ccvo
   * @param request
   * @throws ClientException
   */
  private void populateComposite (CompositeCustomerCaseVO ccvo, HttpServletRequest request)
      throws ClientException {

    try {

      // Each field is copied only when the parameter is present and its first value is non-empty.
      // Blank inputs therefore keep whatever the session composite already held, and only the
      // first value of a repeated parameter is used.
      if (request.getParameterValues("frankoppDate") != null && !request.getParameterValues("frankoppDate")[0].equals("")){
        // The date is parsed by WMSRequestUtil from the frankoppDate parameter; a parse failure is
        // caught below and rethrown as a ClientException.
        ccvo.getCaseBeanData().setCaseDateTime(
            WMSRequestUtil.getDateFromRequest("frankoppDate", request));

      }

      if (request.getParameterValues("installationId") != null
          && !request.getParameterValues("installationId")[0]
                                                              .equals("")){
        ccvo.getCaseBeanData().setIInstallationId(request
            .getParameterValues("installationId")[0]);
      }

      if (request.getParameterValues("network") != null
          && !request.getParameterValues("network")[0].equals("")){
        ccvo.getCaseBeanData().setINetwork(request.getParameterValues("network")[0]);
      }

      if (request.getParameterValues("customerId") != null
          && !request.getParameterValues("customerId")[0]
                                                           .equals("")){
        // The customer id is written to the case, customer and address parts alike, so all three
        // refer to the same customer.
        ccvo.getCaseBeanData().setCCustomerId(request
            .getParameterValues("customerId")[0]);
        ccvo.getCustomerBeanData().setCCustomerId(request
            .getParameterValues("customerId")[0]);
        ccvo.getAddressBeanData().setACustomerId(request
            .getParameterValues("customerId")[0]);
      }

      if (request.getParameterValues("caseId") != null
          && !request.getParameterValues("caseId")[0].equals("")){
        // The case id set here is what the later delegate calls and the performer unit checks read
        // back from the composite.
        ccvo.getCaseBeanData().setCaseId(request.getParameterValues("caseId")[0]);
      }


      if (request.getParameterValues("performerUnitId") != null
          && !request.getParameterValues("performerUnitId")[0]
                                                                 .equals("")){
        ccvo.getCaseBeanData().setPerformerUnitId(request
            .getParameterValues("performerUnitId")[0]);
      }


      if (request.getParameterValues("orgNo") != null
          && !request.getParameterValues("orgNo")[0].equals("")){

        ccvo.getCustomerBeanData().setCOrgNo(
            request.getParameterValues("orgNo")[0]);

      }

      // Unlike the fields above, caseInfo, caseReasonId and copyCaseId are always overwritten; a
      // missing parameter clears them to an empty string.
      ccvo.getCaseBeanData().setCaseInfo(
          request.getParameter("caseInfo") != null ? request.getParameter("caseInfo") : "");
      // The case type is forced to "6" on every request, whatever value the session composite held
      // before.
      ccvo.getCaseBeanData().setCaseTypeId("6");
      ccvo.getCaseBeanData().setCaseReasonId(
          request.getParameter("caseReasonId") != null ? request.getParameter("caseReasonId")
              : "");

      ccvo.getCaseBeanData().setCopyCaseId(
          request.getParameter("copyCaseId") != null ? request.getParameter("copyCaseId") : "");
    }

    catch (Exception se1){

      // Any exception raised while reading the form, such as a date that fails to parse, becomes a
      // ClientException that propagates to the calling action's catch blocks.
      throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel",
          this.getClass().getName() + ".populateComposite()", "KSS", se1);

    }
  }

  /**
   * This action method populates the mvo with the format data that is part of it. The vo:s have
   * properties that binds to many of the UI components. Note that a mixture of data binding and
   * using form ActionForm objects is not acceptable, must be one or the other, preferrebly bindings
   * for the composite objects and form action form for prototype objects. The problem arises if the
   * UI components have the same underlying properties, thay may get mixed together in the session.
   * 
   * This action is called explisitely by all other actions in this class to ensure the rapper is
   * up-to-date before loading data from the session or database and so on.
   * 
   * @param mrvo
   * @param request
   * @throws ClientException
   */
  private void populateMeterReading (MeterReadingVO mrvo, HttpServletRequest request)
      throws ClientException {

    try {

      // Same rule as populateComposite: only the first value is used, and a missing or blank
      // parameter leaves the existing value in place.
      if (request.getParameterValues("installationId") != null
          && !request.getParameterValues("installationId")[0]
                                                              .equals("")){
        mrvo.setInstallationId(request.getParameterValues("installationId")[0]);
      }

      if (request.getParameterValues("readdt") != null
          && !request.getParameterValues("readdt")[0].equals("")){
        // readdt is parsed with DateUtil.parseSimpleDate; a value it cannot parse ends in the
        // ClientException below.
        mrvo.setReadDateTime(DateUtil.parseSimpleDate(request.getParameterValues("readdt")[0]));
      }

      if (request.getParameterValues("readtype") != null
          && !request.getParameterValues("readtype")[0].equals("")){
        mrvo.setIdReadingType(request.getParameterValues("readtype")[0]);
      }

      if (request.getParameterValues("reason") != null
          && !request.getParameterValues("reason")[0].equals("")){
        mrvo.setIdMeterReason(request.getParameterValues("reason")[0]);
      }

      if (request.getParameterValues("reading") != null
          && !request.getParameterValues("reading")[0].equals("")){
        mrvo.setMeterReading(request.getParameterValues("reading")[0]);
      }

      if (request.getParameterValues("readingll") != null
          && !request.getParameterValues("readingll")[0].equals("")){
        mrvo.setMeterReadingLL(request.getParameterValues("readingll")[0]);
      }

      // KSSUtil.populate runs with the whole request after the explicit setters, so any property
      // it sets replaces the value assigned above.
      KSSUtil.populate(mrvo, request);
      KSSUtil
          .populate(mrvo, request);
    }

    catch (Exception se1){

      throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel",
          this.getClass().getName() + ".populateMeterReading()", "KSS", se1);

    }
  }

  /**
   * This action method loads an existing moveout activity through its case ID held in the
   * composite. The name of the activity can be retrived from the moveout type id.
   * 
   * @param mapping Struts mapping for action, specifying the forward path.
   * @param form The ActionForm, ignored
   * @param request A multipart request, params expected are: networkId:String, caseId:String
   * @param response A servlet response
   * @return The forward specified in the mapping.
   * @throws IOException Never really thrown, raw behavior copied from Struts
   * @throws ServletException Never really thrown, raw behavior copied from Struts
   */
  public ActionForward loadSuspention (
    ActionMapping mapping, ActionForm form,
    HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    //- Prepare
    CustomerCaseServicesDelegate delegate = null;
    CompositeCustomerCaseVO ccvo = null;
    MeterReadingVO mvo = null;

    //- Try to perform the action
    try {
      //-Lookup delegate
      delegate = (CustomerCaseServicesDelegate)this.getDelegate(
          CustomerCaseServicesDelegate.class,
          request,
          response);

      // Delegate to lookup contractor performer
      ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) this
          .getDelegate(
              ConnectionCaseServicesDelegate.class,
              request,
              response);

      // A new session or a CAB search starts from empty objects. Otherwise request parameters are
      // layered on top of the objects left by the previous request.
      if ((request.getParameter("newSession") != null && request.getParameter("newSession")
          .equals("true")) ||
          CabWebViewUtil.isCabSearch(request)){
        clearSessionComposite(request);
        clearSessionMeterReading(request);
      }

      ccvo = this.getCompositeFromSession(request);
      mvo = this.getMeterReadingFromSession(request);

      // The composite must hold the request's case id, customer and installation before
      // loadSuspention receives it as its input.
      this.populateComposite(ccvo, request);
      this.populateMeterReading(mvo, request); 

      // The delegate returns the composite used from here on, and that returned object is what
      // gets saved to the session below.
      ccvo = delegate.loadSuspention(ccvo);

      //- look up case performer if exist
      CaseBeanData ccData = concase_delegate.getCasePerformer(ccvo.getCaseBeanData()
          .getCaseId());

      //- persists the performer
      request.setAttribute("casePerformer", ccData);

      // Saved before the timestamp scan and performer lookup, so the session is already current if
      // those later steps throw.
      this.saveCompositeToSession(request, ccvo);
      this.saveMeterReadingToSession(request, mvo);

      //- Get the timestamp vector
      int maxSetTimestamp = 0;
      // Finds the index of the last timestamp row whose date is non-empty. For example, dates set,
      // empty, set, empty give maxSetTimestamp 2; when no date is set it stays 0.
      Vector scroll_timestamp_vec = ccvo.getTimestamp().getTimeStampVec();
      if (scroll_timestamp_vec != null){
        TimeStampVO tbd = null;
        for (int i = 0; i < scroll_timestamp_vec.size(); i++){
          tbd = (TimeStampVO)scroll_timestamp_vec.elementAt(i);
          // An empty date marks a row not yet set. Later set rows overwrite earlier ones, so the
          // result is the last set row rather than a count.
          if (!tbd.getTimeStampDate().equals("")){
            maxSetTimestamp = i;
          }
        }
      }

      // The page receives "row" plus that index, for example "row2", or "row0" when nothing is
      // set.
      request.setAttribute("scrollToTimeStamp", "row" + maxSetTimestamp);


      // Delegate to get unit_id and do a lookup of performer_units
      if (ccvo.getCaseBeanData().getDistrictId() != null
          && !ccvo.getCaseBeanData().getDistrictId().equals("") &&
          ccvo.getCaseBeanData().getCaseTypeId() != null
          && !ccvo.getCaseBeanData().getCaseTypeId().equals("") &&
          ccvo.getCaseBeanData().getCaseId() != null
          && !ccvo.getCaseBeanData().getCaseId().equals("")){

        // The performer unit list is fetched only when district, case type and case id are all
        // non-empty; the lookup itself uses just district and case type.
        PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) this
            .getDelegate(
                PerformerServicesDelegate.class,
                request,
                response);
        Vector performerUnitList = (Vector)performer_delegate
            .getPerformerUnitListByCaseTypeDistrict(
                ccvo.getCaseBeanData().getDistrictId(),
                ccvo.getCaseBeanData().getCaseTypeId());

        //- persists the performer
        request.setAttribute("performerUnitList", performerUnitList);
        // Debug log of the list size only; the list itself reaches the page through the request
        // attribute.
        BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.cases.customercase.SuspendInstallationAction", true,
          "performerUnitList:" +
                performerUnitList.size());
      }

    } //- End of try

    catch (ConstraintException appe){
      //- Set the ApplicationException for the JSP
      request.setAttribute("exception", appe);
      //- Route this call to the real requested form
      return mapping.findForward(getForward(request));
    }

    catch (BackendException backend) {
      // BackendException and other ApplicationExceptions are caught separately but handled alike:
      // both go to the global error page.
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }

    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }

    catch (Exception e){
      // Any other exception is wrapped in a ClientException, so the global error page always
      // receives an ApplicationException.
      ApplicationException exWrap = new ClientException(
          "Ett oväntat fel uppstod när information om en anläggning skulle hämtas ",
          "Oväntat fel",
          this.getClass().getName() + "loadSuspention()",
          "KSS", e);

      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    //- Return the mapped forward, normally set to success
    return mapping.findForward(getForward(request));
  }

  /**
   * This action method seeks for a customer given an orgNo.
   * 
   * @param mapping Struts mapping for action, specifying the forward path.
   * @param form The ActionForm, ignored
   * @param request A multipart request, params expected are: networkId:String, caseId:String
   * @param response A servlet response
   * @return The forward specified in the mapping.
   * @throws IOException Never really thrown, raw behavior copied from Struts
   * @throws ServletException Never really thrown, raw behavior copied from Struts
   */
  public ActionForward searchCustomerByOrgNo (
    ActionMapping mapping, ActionForm form,
    HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    //- Prepare
    CustomerServicesDelegate customer_delegate = null;
    // Holds only the organisation number, which serves as the search criteria for
    // getCustomersByOrgNo.
    CustomerBeanData custData = new CustomerBeanData();
    CompositeCustomerCaseVO ccvo = null;
    Vector custVec = null;
    MeterReadingVO mvo = null;

    //- Try to perform the action
    try {

      // A missing orgNo becomes "", which the check below treats as no search at all.
      custData.setCOrgNo(request.getParameter("orgNo") != null ? request.getParameter("orgNo") : "");

      // Load list if orgnumber was not set in search field
      if (custData.getCOrgNo() == null || custData.getCOrgNo().equals("")){
        // Without an organisation number the search is skipped and the case is loaded as usual
        // with the same request.
        return loadSuspention(mapping, form, request, response);

      }

      else {

        customer_delegate = (CustomerServicesDelegate) this.getDelegate(
            CustomerServicesDelegate.class,
            request,
            response);

        // The number of matches decides the page: one match or none loads the case, and several
        // matches show a customer list.
        custVec = (Vector)customer_delegate
            .getCustomersByOrgNo(
                custData);

        // only one customer exists
        if (custVec != null && custVec.size() == 1){
          // A single match needs no choice from the user; loadSuspention reads orgNo and
          // customerId from this same request.
          return loadSuspention(mapping, form, request, response);
        }

        // list customers
        else if (custVec != null && custVec.size() > 1){

          // reset session
          if (request.getParameter("newSession") != null &&
              request.getParameter("newSession").equals("true")){
            // Only newSession resets here; unlike loadSuspention, a CAB search does not clear the
            // session objects on this path.
            clearSessionComposite(request);
            clearSessionMeterReading(request);
          }

          // The session objects are updated from the request before the list page is shown, so the
          // entered values are still there when the user continues through loadSuspention.
          ccvo = this.getCompositeFromSession(request);
          mvo = this.getMeterReadingFromSession(request);

          this.populateComposite(ccvo, request);
          this.populateMeterReading(mvo, request);

          this.saveCompositeToSession(request, ccvo);
          this.saveMeterReadingToSession(request, mvo);

          HttpSession session = request.getSession();

          // Request attributes for the customer list page, naming the action, the method and the
          // extra parameter to link back with, plus the customers found.
          request.setAttribute("urlAction", "suspendInstallation");
          request.setAttribute("urlMethod", "loadSuspention");
          request.setAttribute("urlParam", "&newSession=true");
          request.setAttribute("cusVec", custVec);

          // The back link is stored in the session rather than the request so that it survives the
          // following requests.
          session
              .setAttribute(
                  "customer_searchbyorgno_back_url",
                  "suspendInstallation?method=loadSuspention&newSession=true");

          return mapping.findForward("searchCustomerByOrgno");
        }

        // load that does not exist
        else {
          // No match, whether the result is empty or null, falls back to loading the case with the
          // request's values.
          return loadSuspention(mapping, form, request, response);
        }
      }

    } //- End of try

    catch (ConstraintException appe){
      //- Set the ApplicationException for the JSP
      request.setAttribute("exception", appe);
      //- Route this call to the real requested form
      return mapping.findForward(getForward(request));
    }

    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }

    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }

    catch (Exception e){
      ApplicationException exWrap = new ClientException(
          "Ett oväntat fel uppstod när information om en anläggning skulle hämtas ",
          "Oväntat fel",
          this.getClass().getName() + "loadMoveManagement()",
          "KSS", e);

      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * This method saves an existing case to the database.
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward saveSuspention (
    ActionMapping mapping, ActionForm form,
    HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    //- Private declarations
    CustomerCaseServicesDelegate delegate = null;
    CompositeCustomerCaseVO ccvo = null;
    MeterReadingVO mvo = null;
    Vector timestamp_vec = null;
    HashMap timestamp_map = null;
    TimeStampVO tsvo = null;
    TimeStampBeanData tsdata = null;
    String vecsize = null;
    FormFile formFile = null;

    //- Try to perform the action
    try {

      //-Lookup delegate
      delegate = (CustomerCaseServicesDelegate)this.getDelegate(
          CustomerCaseServicesDelegate.class,
          request,
          response);

      // Delegate to lookup contractor performer
      ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) this
          .getDelegate(
              ConnectionCaseServicesDelegate.class,
              request,
              response);

      //- Update the composite with the changes from UI
      ccvo = this.getCompositeFromSession(request);
      // The composite is updated from the form before the lookup below, so the district, case type
      // and case id checks see the submitted values.
      this.populateComposite(ccvo, request);

      //- Delegate to get unit_id and do a lookup of performer_units
      if (ccvo.getCaseBeanData().getDistrictId() != null
          && !ccvo.getCaseBeanData().getDistrictId().equals("") &&
          ccvo.getCaseBeanData().getCaseTypeId() != null
          && !ccvo.getCaseBeanData().getCaseTypeId().equals("") &&
          ccvo.getCaseBeanData().getCaseId() != null
          && !ccvo.getCaseBeanData().getCaseId().equals("")){

        // Same performer unit lookup as in loadSuspention, but here it runs before saving, on the
        // composite as it came from the session and the form.
        PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) this
            .getDelegate(
                PerformerServicesDelegate.class,
                request,
                response);
        Vector performerUnitList = (Vector)performer_delegate
            .getPerformerUnitListByCaseTypeDistrict(
                ccvo.getCaseBeanData().getDistrictId(),
                ccvo.getCaseBeanData().getCaseTypeId());

        //- persists the performer
        request.setAttribute("performerUnitList", performerUnitList);
      }

      //- Update the composite with the changes from UI
      mvo = this.getMeterReadingFromSession(request);
      // The meter reading is updated from the form here, after the performer lookup, and is passed
      // to the delegate together with the composite.
      this.populateMeterReading(mvo, request);

      //- Check if the mvo should be forced or not saved
      if (request.getParameter("forceMeterReading") != null &&
          !request.getParameter("forceMeterReading").equals("")){
        // Marks the reading as forced and flags validation to be skipped. After saving, a force
        // flag on the reloaded composite's meter reading changes which session objects are
        // replaced.
        mvo.setForceMeterReading("1");
        mvo.setIgnoreValidation("Y");
      }

      // Always save changes in case updata even if no changes shall exist

      tsdata = new TimeStampBeanData();
      // The timestamp set is always rebuilt from the form and attached to the composite, even when
      // no rows were submitted, so the delegate receives exactly the rows on the page.
      timestamp_map = new HashMap();
      timestamp_vec = new Vector();

      // vecsize is the number of timestamp rows. A missing parameter yields "", which
      // Integer.parseInt rejects, so the request ends on the global error page through the generic
      // catch.
      vecsize = request.getParameterValues("vecsize") != null ?
          request.getParameterValues("vecsize")[0] : "";

      if (vecsize != null && Integer.parseInt(vecsize) > 0){

        // Uploaded files come from the form's multipart request handler, so this path needs a
        // non-null multipart ActionForm whenever vecsize is above zero.
        Hashtable ht = form.getMultipartRequestHandler().getFileElements();

        tsdata.setCaseId(ccvo.getCaseBeanData().getCaseId());
        tsdata.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());

        // Row fields are read from indexed parameters; for example, row 0 uses TimeStampId0,
        // TimeStampDate0 and TimeStampFile0, and any missing parameter becomes "".
        for (int i = 0; i < Integer.parseInt(vecsize); i++){
          tsvo = new TimeStampVO();
          tsvo.setCaseId(ccvo.getCaseBeanData().getCaseId());
          tsvo.setTimeStampId(request.getParameterValues("TimeStampId" + i) != null ?
              request.getParameterValues("TimeStampId" + i)[0] : "");
          tsvo.setTimeStampName(request.getParameterValues("TimeStampName" + i) != null ?
              request.getParameterValues("TimeStampName" + i)[0] : "");
          tsvo.setTimeStampSign(request.getParameterValues("TimeStampSign" + i) != null ?
              request.getParameterValues("TimeStampSign" + i)[0] : "");
          tsvo.setTimeStampDate(request.getParameterValues("TimeStampDate" + i) != null ?
              request.getParameterValues("TimeStampDate" + i)[0] : "");
          tsvo.setTimeStampComment(request.getParameterValues("TimeStampComment" + i) != null ?
              request.getParameterValues("TimeStampComment" + i)[0] : "");
          tsvo.setCaseIdRef(request.getParameterValues("CaseIdRef" + i) != null ?
              request.getParameterValues("CaseIdRef" + i)[0] : "");
          tsvo.setDocumentId(request.getParameterValues("TimeStampDocId" + i) != null ?
              request.getParameterValues("TimeStampDocId" + i)[0] : "");

          // A file is attached to a row only when an upload named TimeStampFile with that row's
          // index exists; its type, size, bytes and file name are copied into the row.
          if (ht.get("TimeStampFile" + i) != null){
            formFile = (FormFile)ht.get("TimeStampFile" + i);
            tsvo.setContentType(formFile.getContentType());
            tsvo.setFileSize(formFile.getFileSize());
            tsvo.setDocument(formFile.getFileData());
            tsvo.setLinkName(formFile.getFileName());
          }

          // When timestamp "2" gets a date while the case status is "1", the status moves to "2"
          // with the name "Pågående" before saving; any status other than "1" is left unchanged.
          if (tsvo.getTimeStampId().equals("2") && !tsvo.getTimeStampDate().equals("") &&
              ccvo.getCaseBeanData().getStatusId().equals("1")){
            ccvo.getCaseBeanData().setStatusId("2");
            ccvo.getCaseBeanData().setStatusName("Pågående");
          }

          // The map is keyed by timestamp id, so two rows with the same id leave only the later
          // one in the map while the vector keeps both.
          timestamp_map.put(tsvo.getTimeStampId(), tsvo);
          timestamp_vec.add(tsvo);
        }
      }

      tsdata.setTimeStampMap(timestamp_map);
      tsdata.setTimeStampVec(timestamp_vec);
      ccvo.setTimestamp(tsdata);

      // saves the case and related data and displays the saved compositeVO
      ccvo = delegate.saveSuspention(ccvo, mvo);
      // The case is reloaded after saving, so the page and the session show the stored data rather
      // than the submitted form.
      ccvo = delegate.loadSuspention(ccvo);

      // look up case performer if exist
      CaseBeanData ccData = concase_delegate.getCasePerformer(ccvo.getCaseBeanData()
          .getCaseId());

      // persists the performer
      request.setAttribute("casePerformer", ccData);

      //- Save the full and changed composite back to the session if no force
      if (ccvo.getMeterReadingVO() != null &&
          ccvo.getMeterReadingVO().getForceMeterReading() != null &&
          !ccvo.getMeterReadingVO().getForceMeterReading().equals("")){
        // When the reloaded meter reading is forced, only the meter reading is replaced. The
        // session keeps the composite object populated from this request, so the form shows the
        // submitted values again.
        this.saveMeterReadingToSession(request, ccvo.getMeterReadingVO());
      }
      else {
        // Otherwise the reloaded composite replaces the session copy, and the meter reading starts
        // empty for the next entry.
        this.saveCompositeToSession(request, ccvo);
        this.saveMeterReadingToSession(request, new MeterReadingVO());
      }

      //- Get the timestamp vector
      int maxSetTimestamp = 0;
      // Same last-set-row scan as in loadSuspention, applied to the reloaded timestamps.
      Vector scroll_timestamp_vec = ccvo.getTimestamp().getTimeStampVec();
      if (scroll_timestamp_vec != null){
        TimeStampVO tbd = null;
        for (int i = 0; i < scroll_timestamp_vec.size(); i++){
          tbd = (TimeStampVO)scroll_timestamp_vec.elementAt(i);
          if (!tbd.getTimeStampDate().equals("")){
            maxSetTimestamp = i;
          }
        }
      }

      request.setAttribute("scrollToTimeStamp", "row" + maxSetTimestamp);

    } //- End of try

    catch (ConstraintException appe){
      //- Set the ApplicationException for the JSP
      request.setAttribute("exception", appe);
      //- Route this call to the real requested form
      return mapping.findForward(getForward(request));
    }

    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }

    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }

    catch (Exception e){
      ApplicationException exWrap = new ClientException(
          "Ett oväntat fel uppstod när information om en flytt skulle lagras ",
          "Oväntat fel",
          this.getClass().getName() + "saveSuspention()",
          "KSS", e);

      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    //- Return the mapped forward, normally set to success
    return mapping.findForward(getForward(request));

  }

  /**
   * This method destroys the case connected to the given moveout
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward destroySuspention (
    ActionMapping mapping, ActionForm form,
    HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    //- Private declarations
    CustomerCaseServicesDelegate delegate = null;
    CompositeCustomerCaseVO ccvo = null;
    MeterReadingVO mvo = null;

    //- Try to perform the action
    try {

      //-Lookup delegate
      delegate = (CustomerCaseServicesDelegate)this.getDelegate(
          CustomerCaseServicesDelegate.class,
          request,
          response);

      //- Update the composite with the changes from UI
      ccvo = this.getCompositeFromSession(request);
      // Both objects are updated from the form first, so destroyCase acts on the case identified
      // by the submitted values.
      this.populateComposite(ccvo, request);

      //- Update the meter reading with the changes from UI
      mvo = this.getMeterReadingFromSession(request);
      this.populateMeterReading(mvo, request);

      // Destroy the case and related data and displays the saved compositeVO
      delegate.destroyCase(ccvo.getCaseBeanData());
      // The composite is reloaded after the destroy, and that result is what the page and the
      // session show.
      ccvo = delegate.loadSuspention(ccvo);

      //- Save ccvo in the session
      this.saveCompositeToSession(request, ccvo);
      // The meter reading taken from the form is kept in the session rather than reset.
      this.saveMeterReadingToSession(request, mvo);

      // Delegate to get unit_id and do a lookup of performer_units
      if (ccvo.getCaseBeanData().getDistrictId() != null && !ccvo.getCaseBeanData().getDistrictId()
          .equals("")
          &&
          ccvo.getCaseBeanData().getCaseTypeId() != null && !ccvo.getCaseBeanData().getCaseTypeId()
          .equals("")
          &&
          ccvo.getCaseBeanData().getCaseId() != null && !ccvo.getCaseBeanData().getCaseId()
          .equals("")){

        // Same performer unit lookup as the other actions, run on the composite reloaded after the
        // destroy.
        PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) this
            .getDelegate(PerformerServicesDelegate.class, request, response);
        Vector performerUnitList = (Vector)performer_delegate
            .getPerformerUnitListByCaseTypeDistrict(ccvo.getCaseBeanData().getDistrictId(), ccvo
                .getCaseBeanData().getCaseTypeId());

        // persists the performer
        request.setAttribute("performerUnitList", performerUnitList);
      }

    } //- End of try

    catch (ConstraintException appe){
      //- Set the ApplicationException for the JSP
      request.setAttribute("exception", appe);
      //- Route this call to the real requested form
      return mapping.findForward(getForward(request));
    }

    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }

    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }

    catch (Exception e){
      ApplicationException exWrap = new ClientException(
          "Ett oväntat fel uppstod när information om en flytt skulle lagras ",
          "Oväntat fel",
          this.getClass().getName() + "destroySuspention()",
          "KSS", e);

      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    //- Return the mapped forward, normally set to success
    return mapping.findForward(getForward(request));

  }

  /**
   * Gets the forward to use. Note that the mapping cannot be used as it does not support a
   * parameter.
   * 
   * @param request A request for session.
   * @return CAB or normal.
   */
  private String getForward (HttpServletRequest request){
    // CAB sessions get the cab_view forward; every other request gets suspendInstallation.
    if (CabWebViewUtil.isCabSession(request)) return "cab_view";
    return "suspendInstallation";
  }

  
  /**
   * Validates the letter parameters and stores them on a contract case built for the given case
   * type. It then saves the case and sets the case's timestamp "102" to the current time, signed
   * by the logged-in user.
   */
  public ActionForward prepareForLetterSending(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException, ApplicationException {
    // Parameters are read once up front but checked only after the case has been populated, so a
    // failed check never reaches updateOrCreateCase.
    String customerDebt = request.getParameter("customerDebt");
    String dayOfInformation = request.getParameter("dayOfInformation");
    String[] deliveryAddresses = request.getParameterValues("deliveryAddresses");
    
    String caseTypeId = request.getParameter("caseTypeId");
    
    try {
      ContractCase contractCase = null;

      // The handler and the empty case data object are both chosen by caseTypeId, and the handler
      // then fills the case from the request; the cast below requires that type to yield a
      // ContractCase.
      CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

      BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(caseTypeId);
        
      contractCase = (ContractCase) handler.populateCaseData(caseData, request, response, form);
  
      // Set before the checks, so the populated case is on the request even when a check fails.
      request.setAttribute("caseData", contractCase);

      // The forward depends on the case type: "183" and "237" map to different pages, and any
      // other type leaves an existing forward attribute on the request as it was.
      if (contractCase.getCaseTypeId().equals(String.valueOf(183))){
        request.setAttribute("forward", "suspendInstallation");
      } else if (contractCase.getCaseTypeId().equals(String.valueOf(237))) {
        request.setAttribute("forward", "suspendInstallationCreditControl");
      }

      // Customer debt is required for every case type; a blank value ends the action before
      // anything is saved.
      if (StringUtil.isBlank(customerDebt)) {
        throw new ParameterException(Lang.getText("Customer debt must be set."));
      }

      // Day of information is required only for case type "183" with customer type "P", compared
      // case-insensitively. Type "237", or a customer type other than "P", may leave it blank.
      if (StringUtil.isBlank(dayOfInformation) && caseTypeId.equals(String.valueOf(183)) && contractCase.getCustomerInfo().getCCustomerType().equalsIgnoreCase("P")) {
        throw new ParameterException(Lang.getText("Day of information must be set."));
      }

      // A request carrying no deliveryAddresses parameter at all is rejected here.
      if (deliveryAddresses == null || deliveryAddresses.length < 0) {
        throw new ParameterException(Lang.getText("Delivery address must be set."));
      }

      contractCase.setCustomerDebt(customerDebt);
      contractCase.setDayOfInformation(dayOfInformation);
      // Addresses are stored as one comma-joined string; for example, the values A and B become
      // "A,B".
      contractCase.setLetterToAdressTypeArray(StringUtils.join(deliveryAddresses, ","));

      // The case is created or updated through the same handler that populated it, and caseData is
      // then set again on the request.
      handler.updateOrCreateCase(contractCase, request, response, form);
      request.setAttribute("caseData", contractCase);

      // The latest timestamp with id "102" gets the current time, the logged-in user's name as its
      // signature and a fixed comment, and is then stored through setTimestamp.
      TimestampData tsToSet = contractCase.getLatestTimestamp("102");
      tsToSet.setTimestampDate(new Date());
      tsToSet.setTimestampSignature(request.getUserPrincipal().getName());
      tsToSet.setComment(Lang.getText("Notification letter created and will be sent via print vendor with the next transmission."));

      setTimestamp(contractCase, tsToSet);
    } catch (ConstraintException pe) {
      request.setAttribute("exception", pe);
      // Constraint errors return to the page chosen by case type, with the exception stored under
      // "exception".
      return mapping.findForward((String) request.getAttribute("forward"));
    } catch (ApplicationException e) {
      request.setAttribute("javax.servlet.jsp.jspException", e);
      return mapping.findForward("globalErrorPage");
    } catch (ServletException e) {
      request.setAttribute("javax.servlet.jsp.jspException", e);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      request.setAttribute("javax.servlet.jsp.jspException", e);
      return mapping.findForward("globalErrorPage");
    }
    
    // On success, the page chosen by case type is shown.
    return mapping.findForward((String) request.getAttribute("forward"));
  }
  
  /**
   * Runs a SetTimestampCommand for one timestamp on the given case. The command is obtained from
   * CommandUtil, given the case and the timestamp, and then executed.
   */
  private Command setTimestamp(BaseCaseData caseData, TimestampData tsToSet) throws ApplicationException {
    SetTimestampCommand setTimestampCommand = null;
    try {
      setTimestampCommand = (SetTimestampCommand) CommandUtil.getCommand(SetTimestampCommand.class, 1);
      setTimestampCommand.setCaseData(caseData);
      setTimestampCommand.addTimestampDataToSet(tsToSet);

      setTimestampCommand = (SetTimestampCommand) setTimestampCommand.execute();

      return null;
    } catch (ApplicationException ae) {
      // ApplicationExceptions pass to the caller unchanged, where prepareForLetterSending sends
      // them to the global error page or back to the case page.
      throw ae;
    }
  }

}

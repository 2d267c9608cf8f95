/*
 * Runs a Struts action that edits a pair of linked cases, called Av and In here, together with a
 * meter reading. All three objects live in the HTTP session between requests. Most case methods
 * follow the same steps: get or create the session objects, overlay request parameters on them
 * through the populate methods, call CustomerCaseServicesDelegate, and store the composites it
 * returns back in the session. They then set request attributes such as the performer list and the
 * scroll anchor before forwarding. ConstraintException returns to the case view with an
 * "exception" attribute, while other ApplicationExceptions and unexpected exceptions go to
 * "globalErrorPage". The temporary-address methods are a separate flow that works only on a
 * request-populated TemporaryCustomerAddressBeanData and never touches the session.
 */
package se.melritix.kss.servlets.actions.cases.customercase;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.IOException;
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
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CustomerCaseServicesDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.product.OneTimeProductUtil;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * The action keeps no per-user state in fields, only constant keys. Everything that must survive
 * between requests is kept in session attributes under those keys, so any method can read what an
 * earlier request left there.
 */
public class CustomerCaseAction extends FocusBaseAction {

  /* Session attributes */
  private static final String COMP_ATTRIB_NAME_AVFLYTT = "ccvoAv";
  /**
   * Av and In are stored under separate keys so that one can be reset without the other. For
   * example, newSessionIn=true empties only the In composite and leaves the Av composite and the
   * meter reading as they were.
   */
  private static final String COMP_ATTRIB_NAME_INFLYTT = "ccvoIn";
  /**
   * saveMoveManagement replaces the object under this key with an empty MeterReadingVO unless the
   * saved Av composite comes back carrying a forced reading.
   */
  private static final String ATTRIB_NAME_METER_READING = "mvo";
 
  /**
  * Nollställer sessionen och skickar vidare till sidan som anges i parametern dispatchPage.
  * @param mapping
  * @param form
  * @param request
  * @param response
  * @return ActionForward
  * @throws IOException
  * @throws ServletException
  */
public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
        // Stays null when dispatchPage is missing or empty, or when the mapping has no forward by
        // that name. Any of these ends on the global error page below.
        ActionForward dispPage = null; 

        // The session is reset before the target page is resolved. Even a failed dispatch
        // therefore leaves three fresh, empty objects in the session.
        try {
            clearSessionCompositeAv(request);
            clearSessionCompositeIn(request);
            clearSessionMeterReading(request);
  
            // The parameter is read more than once and not stored. Only a non-null, non-empty
            // value is looked up as a forward name.
            if(request.getParameter("dispatchPage")!=null && !request.getParameter("dispatchPage").equals("")){
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }  
        } catch(Exception e){
            // The exception is only logged here and is not rethrown. Because dispPage is assigned
            // last in the try block, an exception leaves it null and the error branch below
            // handles the request.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.customercase.CustomerCaseAction"
                , true
                , "Exception in "+this.getClass().getName()+ "dispatch() dispatchPage="+request.getParameter("dispatchPage") + " mapped to " +mapping.findForward(request.getParameter("dispatchPage")));
        }
        if (dispPage!=null){
            return dispPage;
        } else{
            // Example: dispatchPage=foo with no forward named foo puts "dispatchPage=foo mapped to
            // null" into the message. The wrapped exception goes under the JSP exception attribute
            // and the request goes to globalErrorPage.
            ApplicationException exWrap = new ClientException(
                "Ett oväntat fel uppstod vid dispatch i concase, kunde inte visa sida" + 
                    " (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " +mapping.findForward(request.getParameter("dispatchPage")) + ")",
                                "Oväntat fel",
                                this.getClass().getName() + "dispatch()","KSS");
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }
  }

    
  /**
   * Nollställer den "Avflyttnings"-specifika delen av sessionen och 
   * cachar den igen
   * @param request
   */
  private void clearSessionCompositeAv(HttpServletRequest request){
    // Resetting stores a new empty composite rather than removing the attribute. Later getters
    // therefore find a non-null object and do not need their lazy-create path.
    saveCompositeAvToSession(request,new CompositeCustomerCaseVO()); 
  }

  /**
   * Nollställer den "Inflyttnings"-specifika delen av sessionen och 
   * cachar den igen
   * @param request
   */
  private void clearSessionCompositeIn(HttpServletRequest request){
    // Same reset as for Av, under the In key. The Av composite and the meter reading are left
    // untouched.
    saveCompositeInToSession(request,new CompositeCustomerCaseVO()); 
  }

  /**
   * Nollställer den mätvärdesspecifika delen av sessionen och 
   * cachar den igen. 
   * @param request
   */
  private void clearSessionMeterReading(HttpServletRequest request){
    // Stores an empty MeterReadingVO. Its fields are filled only by populateMeterReading or by the
    // object returned from a save.
    saveMeterReadingToSession(request,new MeterReadingVO()); 
  }

  /**
   * Lägger avflyttningsobjektet i sessionen
   * @param request
   * @param comp
   */
  private void saveCompositeAvToSession(HttpServletRequest request,CompositeCustomerCaseVO comp){
    // getSession(true) creates a session if none exists, so saving never depends on an earlier
    // request having opened one.
    HttpSession session = request.getSession(true); 
    session.setAttribute(COMP_ATTRIB_NAME_AVFLYTT,comp);
  }

  /**
   * Lägger inflyttningsobjektet i sessionen
   * @param request
   * @param comp
   */
  private void saveCompositeInToSession(HttpServletRequest request,CompositeCustomerCaseVO comp){
    HttpSession session = request.getSession(true); 
    session.setAttribute(COMP_ATTRIB_NAME_INFLYTT,comp);
  }

  /**
   * Lägger mätvärdesobjektet i sessionen
   * @param request
   * @param mvo
   */
  private void saveMeterReadingToSession(HttpServletRequest request,MeterReadingVO mvo){
    HttpSession session = request.getSession(true); 
    session.setAttribute(ATTRIB_NAME_METER_READING,mvo);
  }

  /**
   * Returnerar avflyttningsobjektet från sessionen
   * @param request
   */  
  private CompositeCustomerCaseVO getCompositeAvFromSession(HttpServletRequest request){
    // Never returns null. A missing attribute, for example in a new or expired session, is
    // replaced by an empty composite that is stored first. The object returned is the one held in
    // the session, so in-place changes by callers are already visible there before any explicit
    // save.
    HttpSession session = request.getSession(true); 
        
    /* If not in session put into session (Target-errorhandling)*/
    if (session.getAttribute(COMP_ATTRIB_NAME_AVFLYTT)==null){
      CompositeCustomerCaseVO composite = new CompositeCustomerCaseVO();
      session.setAttribute(COMP_ATTRIB_NAME_AVFLYTT,composite);
    } 
    return (CompositeCustomerCaseVO)session.getAttribute(COMP_ATTRIB_NAME_AVFLYTT);
  }

  /**
   * Returnerar inflyttningsobjektet från sessionen
   * @param request
   */  
  private CompositeCustomerCaseVO getCompositeInFromSession(HttpServletRequest request){
    // Same lazy-create behaviour as the Av getter, using the In key. The two composites are never
    // shared objects.
    HttpSession session = request.getSession(true); 
        
    /* If not in session put into session (Target-errorhandling)*/
    if (session.getAttribute(COMP_ATTRIB_NAME_INFLYTT)==null){
      CompositeCustomerCaseVO composite = new CompositeCustomerCaseVO();
      session.setAttribute(COMP_ATTRIB_NAME_INFLYTT,composite);
    } 
    return (CompositeCustomerCaseVO)session.getAttribute(COMP_ATTRIB_NAME_INFLYTT);
  }

  /**
   * Returnerar mätvärdesobjektet från sessionen
   * @param request
   */  
  private MeterReadingVO getMeterReadingFromSession(HttpServletRequest request){
    // Same lazy-create rule for the meter reading. Callers such as saveMoveManagement change the
    // returned object directly.
    HttpSession session = request.getSession(true); 
        
    /* If not in session put into session (Target-errorhandling)*/
    if (session.getAttribute(ATTRIB_NAME_METER_READING)==null){
      MeterReadingVO mvo = new MeterReadingVO();
      session.setAttribute(ATTRIB_NAME_METER_READING,mvo);
    } 
    return (MeterReadingVO)session.getAttribute(ATTRIB_NAME_METER_READING);
  }



  /**
   * Fyller avflyttningsobjektet med formulärdata från requesten
   * @param ccvoAv
   * @param request
   */
  private void populateCompositeAv(CompositeCustomerCaseVO ccvoAv, HttpServletRequest request) throws ClientException
  {
    try{
      // Each parameter is used only when present and non-empty, and only its first value is read.
      // Otherwise the value already in the session composite is kept, so fields build up across
      // requests until a reset. A date that cannot be parsed throws, and the error is wrapped in
      // the catch below.
      if (request.getParameterValues("avflyttDate")!=null && !request.getParameterValues("avflyttDate")[0].equals("")) {
            ccvoAv.getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("avflyttDate",request));
      }
      // The same installation id is written to both the case bean and the installation bean so the
      // two stay consistent.
      if (request.getParameterValues("installationId")!=null && !request.getParameterValues("installationId")[0].equals("")) {
            ccvoAv.getCaseBeanData().setIInstallationId(request.getParameterValues("installationId")[0]);
            ccvoAv.getInstallationBeanData().setIInstallationId(request.getParameterValues("installationId")[0]);
      }
      // Unlike most fields, network is cleared to "" when it is absent, so an empty form field
      // wipes an earlier value. The In populate keeps its earlier network instead.
      if (request.getParameterValues("network")!=null && !request.getParameterValues("network")[0].equals("")) {
            ccvoAv.getCaseBeanData().setINetwork(request.getParameterValues("network")[0]);
      } else {
            ccvoAv.getCaseBeanData().setINetwork("");
      }
      // CCustomerId takes priority only when option is "AV"; otherwise customerIdAv is used.
      // Example: option=IN, CCustomerId=123 and customerIdAv=456 give the Av composite 456. The
      // chosen id is copied into all four beans so they agree.
      if (request.getParameter("option")!= null && request.getParameter("option").equals("AV") && request.getParameter("CCustomerId")!=null && !request.getParameter("CCustomerId").equals("")){
            ccvoAv.getCaseBeanData().setCCustomerId(request.getParameter("CCustomerId"));
            ccvoAv.getCustomerBeanData().setCCustomerId(request.getParameter("CCustomerId"));
            ccvoAv.getInstCustomerBeanData().setIcCustomerId(request.getParameter("CCustomerId"));
            ccvoAv.getAddressBeanData().setACustomerId(request.getParameter("CCustomerId"));
      } else if (request.getParameterValues("customerIdAv")!=null && !request.getParameterValues("customerIdAv")[0].equals("")){
            ccvoAv.getCaseBeanData().setCCustomerId(request.getParameterValues("customerIdAv")[0]); 
            ccvoAv.getCustomerBeanData().setCCustomerId(request.getParameterValues("customerIdAv")[0]); 
            ccvoAv.getInstCustomerBeanData().setIcCustomerId(request.getParameterValues("customerIdAv")[0]); 
            ccvoAv.getAddressBeanData().setACustomerId(request.getParameterValues("customerIdAv")[0]); 
      }
      if (request.getParameterValues("orgNoAv")!=null && !request.getParameterValues("orgNoAv")[0].equals("")) {
            ccvoAv.getCustomerBeanData().setCOrgNo(request.getParameterValues("orgNoAv")[0]); 
      }

      if (request.getParameterValues("caseIdAv")!=null && !request.getParameterValues("caseIdAv")[0].equals("")) {
            ccvoAv.getCaseBeanData().setCaseId(request.getParameterValues("caseIdAv")[0]);
      }
      // For a CAB search the caseId parameter replaces any case id set from caseIdAv. This happens
      // with no empty check, so a missing caseId sets the case id to null.
      if (CabWebViewUtil.isCabSearch(request)) {
	      ccvoAv.getCaseBeanData().setCaseId(request.getParameter("caseId"));
      }
      // The case type is forced to 181 on every populate, whatever the request says. The move-in
      // populate sets 182.
      ccvoAv.getCaseBeanData().setCaseTypeId(String.valueOf(181));

      // performerUnitId is taken only when present and non-empty, so a blank selection keeps the
      // unit stored earlier.
      if (request.getParameter("performerUnitId")!=null && !request.getParameter("performerUnitId").equals("")){
            ccvoAv.getCaseBeanData().setPerformerUnitId(request.getParameter("performerUnitId"));
      }    
      // Copied exactly as sent, which means null when the parameter is absent.
      ccvoAv.setConfirmContractAvflytt(request.getParameter("confirmContractAvflytt"));
      // The In-side confirmation on the Av composite is kept only while a customerIdIn is present.
      // With no In customer it is forced to "".
      if (request.getParameter("customerIdIn")!= null && !request.getParameter("customerIdIn").equals("")){
	      ccvoAv.setConfirmContractInflytt(request.getParameter("confirmContractInflytt"));
      } else {
	      ccvoAv.setConfirmContractInflytt("");
      }


    } catch (Exception se) {
      // Any failure while reading the form, including a date parse error, is rethrown as one
      // ClientException with the cause attached. Callers then handle it in their
      // ApplicationException branch.
      throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.","Oväntat fel",this.getClass().getName()+".populateCompositeAv()","KSS",se);
    }
  }

  /**
   * Fyller inflyttningsobjektet med formulärdata från requesten
   * @param ccvoIn
   * @param request
   */
  private void populateCompositeIn(CompositeCustomerCaseVO ccvoIn, HttpServletRequest request) throws ClientException
  {

    try{
      // Mirrors populateCompositeAv with these differences: installation id and network also go to
      // the installation-customer bean, network is not cleared when absent, and address type,
      // address sequence, tariff and reason fields are also read.
      if (request.getParameterValues("inflyttDate")!=null && !request.getParameterValues("inflyttDate")[0].equals("")) {
            ccvoIn.getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("inflyttDate",request));
      }
      if (request.getParameterValues("installationId")!=null && !request.getParameterValues("installationId")[0].equals("")) {
            ccvoIn.getCaseBeanData().setIInstallationId(request.getParameterValues("installationId")[0]);
            ccvoIn.getInstCustomerBeanData().setIcInstallationId(request.getParameterValues("installationId")[0]);
      }
      if (request.getParameterValues("network")!=null && !request.getParameterValues("network")[0].equals("")) {
            ccvoIn.getCaseBeanData().setINetwork(request.getParameterValues("network")[0]);
            ccvoIn.getInstCustomerBeanData().setIcNetwork(request.getParameterValues("network")[0]);
      }
      // CCustomerId is used for In only when option is "IN". Example: option=AV, CCustomerId=123
      // and customerIdIn=789 give the In composite 789.
      if (request.getParameter("option")!= null && request.getParameter("option").equals("IN") && request.getParameter("CCustomerId")!=null && !request.getParameter("CCustomerId").equals("")){
            ccvoIn.getCaseBeanData().setCCustomerId(request.getParameter("CCustomerId"));  
            ccvoIn.getCustomerBeanData().setCCustomerId(request.getParameter("CCustomerId"));
            ccvoIn.getInstCustomerBeanData().setIcCustomerId(request.getParameter("CCustomerId"));
            ccvoIn.getAddressBeanData().setACustomerId(request.getParameter("CCustomerId"));
      } else if (request.getParameterValues("customerIdIn")!=null && !request.getParameterValues("customerIdIn")[0].equals("")) {
            ccvoIn.getCaseBeanData().setCCustomerId(request.getParameterValues("customerIdIn")[0]);
            ccvoIn.getCustomerBeanData().setCCustomerId(request.getParameterValues("customerIdIn")[0]);
            ccvoIn.getInstCustomerBeanData().setIcCustomerId(request.getParameterValues("customerIdIn")[0]);
            ccvoIn.getAddressBeanData().setACustomerId(request.getParameterValues("customerIdIn")[0]);
      } 

      if (request.getParameterValues("orgNoIn")!=null && !request.getParameterValues("orgNoIn")[0].equals("")) {
            ccvoIn.getCustomerBeanData().setCOrgNo(request.getParameterValues("orgNoIn")[0]); 
      }
      // Address type and sequence are written to both the case bean and the address bean so the
      // case keeps pointing at the same address row.
      if (request.getParameterValues("addressType")!=null && !request.getParameterValues("addressType")[0].equals("")){ 
            ccvoIn.getCaseBeanData().setAAddressType(request.getParameterValues("addressType")[0]);
            ccvoIn.getAddressBeanData().setAAddressType(request.getParameterValues("addressType")[0]);
      }   

      if (request.getParameterValues("addressSeq")!=null && !request.getParameterValues("addressSeq")[0].equals("")){  
            ccvoIn.getCaseBeanData().setAAddressSeq(request.getParameterValues("addressSeq")[0]);
            ccvoIn.getAddressBeanData().setAAddressSeq(request.getParameterValues("addressSeq")[0]);
      }
      if (request.getParameterValues("caseIdIn")!= null && !request.getParameterValues("caseIdIn")[0].equals("")) {
            ccvoIn.getCaseBeanData().setCaseId(request.getParameterValues("caseIdIn")[0]);
      }


      // Unlike the conditional fields, these two are overwritten on every populate, with "" when
      // the parameter is absent. An earlier value therefore never survives a request that omits
      // them.
      ccvoIn.getCaseBeanData().setCaseReasonId( request.getParameter("caseReasonId") != null ? request.getParameter("caseReasonId") : "" );
      ccvoIn.getCaseBeanData().setCopyCaseId( request.getParameter("copyCaseId") != null ? request.getParameter("copyCaseId") : "" );
	

	// Tariff is only ever set, never cleared, so an empty field keeps the tariff stored earlier.
	if (request.getParameter("tariff")!= null && !request.getParameter("tariff").equals("")){
            ccvoIn.getCaseInstallationData().setTariff(request.getParameter("tariff"));
      }
      // A request-driven fill of the tariff bean that runs after the explicit fields.
      KSSUtil.populate(ccvoIn.getInstTariff(),request);
      // Set after all parameters have been read, so no request value can change the case type of
      // the In composite.
      ccvoIn.getCaseBeanData().setCaseTypeId(String.valueOf(182));

    } catch (Exception se) {
      throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.","Oväntat fel",this.getClass().getName()+".populateCompositeIn()","KSS",se);
    }
  }

  /**
   * Fyller mätvärdesobjektet med formulärdata från requesten
   * 
   */
   private void populateMeterReading(MeterReadingVO mvo, HttpServletRequest request) throws ClientException
   {
     try{
        // Explicit fields are set first, each only when present and non-empty. The read date goes
        // through DateUtil.parseSimpleDate, and a parse failure ends in the ClientException below.
        if (request.getParameterValues("installationId")!=null && !request.getParameterValues("installationId")[0].equals("")) {
            mvo.setInstallationId(request.getParameterValues("installationId")[0]);
        }
        if (request.getParameterValues("readdt")!=null && !request.getParameterValues("readdt")[0].equals("")) {
            mvo.setReadDateTime(DateUtil.parseSimpleDate(request.getParameterValues("readdt")[0]));
        }
        if (request.getParameterValues("readtype")!=null && !request.getParameterValues("readtype")[0].equals("")) {
            mvo.setIdReadingType(request.getParameterValues("readtype")[0]);
        }            
        if (request.getParameterValues("reason")!=null && !request.getParameterValues("reason")[0].equals("")) {
            mvo.setIdMeterReason(request.getParameterValues("reason")[0]);
        } 
        if (request.getParameterValues("reading")!=null && !request.getParameterValues("reading")[0].equals("")) {
            mvo.setMeterReading(request.getParameterValues("reading")[0]);
        } 
        if (request.getParameterValues("readingll")!=null && !request.getParameterValues("readingll")[0].equals("")) {
            mvo.setMeterReadingLL(request.getParameterValues("readingll")[0]);
        } 

         // Runs after the explicit setters on the same object, so anything it sets from the
         // request is applied last.
         KSSUtil.populate(mvo,request);
           
    } catch (Exception se) {
        throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.","Oväntat fel",this.getClass().getName()+".populateMeterReading()","KSS",se);
    }
   }

  /**
   * Laddar flyttärendet (avflytt och inflytt) och visar det 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward loadMoveManagement(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

    // Loads both cases, refreshes them from the delegate and prepares the attributes the case page
    // needs.
    CustomerCaseServicesDelegate delegate = null;
    CompositeCustomerCaseVO ccvoAv = null;
    CompositeCustomerCaseVO ccvoIn = null;
    MeterReadingVO mvo = null;
    try{
      delegate = (CustomerCaseServicesDelegate)getDelegate(CustomerCaseServicesDelegate.class,request,response);
      
      // The reset branches are exclusive and the first match wins. newSession=true or a CAB search
      // empties all three objects, newSessionIn empties only In, and newSessionAv empties both
      // composites but keeps the meter reading. Example: newSessionAv=true alone keeps the meter
      // reading that is in the session.
      if ((request.getParameter("newSession")!= null && request.getParameter("newSession").equals("true")) || CabWebViewUtil.isCabSearch(request)){
        clearSessionCompositeAv(request);
        clearSessionCompositeIn(request);
        clearSessionMeterReading(request);        
      }
	else if (request.getParameter("newSessionIn")!= null && request.getParameter("newSessionIn").equals("true")){
	  clearSessionCompositeIn(request);	
	} else if (request.getParameter("newSessionAv")!= null && request.getParameter("newSessionAv").equals("true")) {
	  clearSessionCompositeIn(request); 
	  clearSessionCompositeAv(request);	
	}

      // Read after any reset, so request values are laid onto either fresh objects or what earlier
      // requests left.
      ccvoAv= getCompositeAvFromSession(request);
      ccvoIn= getCompositeInFromSession(request);
      mvo = getMeterReadingFromSession(request);

      populateCompositeAv(ccvoAv,request);
      populateCompositeIn(ccvoIn,request);
      populateMeterReading(mvo,request);
      

      // The delegate receives the populated composites and returns a map keyed "ccvoAv" and
      // "ccvoIn". Its objects replace the ones in the session. The meter reading is not passed to
      // the delegate and is stored as it was populated.
      HashMap hash = delegate.loadMoveManagement(ccvoAv,ccvoIn);
      ccvoAv = (CompositeCustomerCaseVO)hash.get("ccvoAv");
      ccvoIn = (CompositeCustomerCaseVO)hash.get("ccvoIn");
      saveCompositeAvToSession(request,ccvoAv);
      saveCompositeInToSession(request,ccvoIn);
      saveMeterReadingToSession(request,mvo);
      // Becomes the index of the last timestamp row that counts as set. It is turned into the
      // anchor "row"+index, and stays 0 when no row qualifies or the vector is null.
      int maxSetTimestamp = 0;

      Vector scroll_timestamp_vec = ccvoAv.getTimestamp().getTimeStampVec();
      int i;
      if (scroll_timestamp_vec != null ){
        TimeStampVO tbd = null;
        for ( i = 0; i < scroll_timestamp_vec.size(); i++ ){
         tbd = (TimeStampVO)scroll_timestamp_vec.elementAt(i);
         // A row counts when its date is non-empty and its id is not one of 82, 83, 110 or 114.
         // Measure method Z01 also excludes 80, 81, 97 and 101, and Z02 also excludes 26 and 78.
         // Example: dated rows at indexes 1, 4 and 6, with row 6 having id 82, give 4 and the
         // anchor "row4".
         if (!tbd.getTimeStampDate().equals("") && 
           !tbd.getTimeStampId().equals("82") && 
           !tbd.getTimeStampId().equals("83") &&   
           !tbd.getTimeStampId().equals("110") &&
           !tbd.getTimeStampId().equals("114") &&
            (!ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z01") 
             || (!tbd.getTimeStampId().equals("80") 
             && !tbd.getTimeStampId().equals("81") 
               && !tbd.getTimeStampId().equals("97") 
             && !tbd.getTimeStampId().equals("101")))  
           && (!ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z02") 
             || (!tbd.getTimeStampId().equals("26") && 
              !tbd.getTimeStampId().equals("78")))) {
           maxSetTimestamp = i;
         }
      }
      }

      // The performer list is fetched only when district, case type and case id are all non-empty.
      // Otherwise no performerUnitList attribute is set for this request.
      if (ccvoAv.getCaseBeanData().getDistrictId() != null && !ccvoAv.getCaseBeanData().getDistrictId().equals("") &&
        ccvoAv.getCaseBeanData().getCaseTypeId() != null && !ccvoAv.getCaseBeanData().getCaseTypeId().equals("") &&
      ccvoAv.getCaseBeanData().getCaseId() != null && !ccvoAv.getCaseBeanData().getCaseId().equals("") ){ // reload performer
        PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
        Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccvoAv.getCaseBeanData().getDistrictId(),ccvoAv.getCaseBeanData().getCaseTypeId());
        request.setAttribute("performerUnitList",performerUnitList);
      } 
      // Performer lookups run for both case ids whatever their values, and the results go under
      // separate attributes for Av and In.
      ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
	    CaseBeanData ccData = concase_delegate.getCasePerformer(ccvoAv.getCaseBeanData().getCaseId());
	    request.setAttribute("casePerformer",ccData);
      CaseBeanData cc2Data = concase_delegate.getCasePerformer(ccvoIn.getCaseBeanData().getCaseId());
	    request.setAttribute("casePerformerIn",cc2Data);
      request.setAttribute("scrollToTimeStamp","row"+maxSetTimestamp);

    } catch (ConstraintException appe){
      request.setAttribute("exception",appe);
      return mapping.findForward(getForward(request));
    } catch (BackendException backend){
      request.setAttribute("javax.servlet.jsp.jspException",backend);
      return mapping.findForward("globalErrorPage");
    } catch (ApplicationException appe){
      request.setAttribute("javax.servlet.jsp.jspException",appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e){
      ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när information om en anläggning skulle hämtas ","Oväntat fel",this.getClass().getName()+"loadMoveManagement()","KSS",e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);

      return mapping.findForward("globalErrorPage");
    } 
    // Reached only when every step succeeded. getForward picks the CAB or normal case view.
    return mapping.findForward(getForward(request));

  }

  /**
   * Visar den tillfälliga kundadressen för flytten.
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
    public ActionForward temporaryCustomerAddressView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        // Loads a temporary address for display. The request parameters supply the lookup keys and
        // flags, and the delegate supplies the stored data.
        CustomerCaseServicesDelegate delegate = null;
        TemporaryCustomerAddressBeanData temporaryCustomerAddress = null;
        boolean abroad = false, firstTime = false, abroadPostCode = false;

        try {

            temporaryCustomerAddress = new TemporaryCustomerAddressBeanData();
            // Struts RequestUtils.populate copies request parameters onto bean properties of the
            // same name, so the bean starts as the form sent it.
            RequestUtils.populate(temporaryCustomerAddress, request);
            delegate = (CustomerCaseServicesDelegate) getDelegate(CustomerCaseServicesDelegate.class, request, response);

            //Utomlands..
            if(request.getParameter("abroad") != null)
                abroad = true;
            
            // These flags record only whether a parameter is present; its value is never read.
            if(request.getParameter("firstTime") != null)
               firstTime = true;

            // Captures whether the request itself sent postcode "U". The loaded bean replaces the
            // request bean below, so this is the only record of what the form sent.
            if(temporaryCustomerAddress.getAPostCode().equals("U"))
                 abroadPostCode = true;

            // From here on, the bean is the one the delegate returned, not the one filled from the
            // request.
            temporaryCustomerAddress = delegate.loadTemporaryCustomerAddress(temporaryCustomerAddress);

            if(abroad){
                // Abroad display forces postcode "U" and a street of exactly 144 characters. That
                // is four lines of 36, matching how saveTemporaryCustomerAddress builds an abroad
                // street. A stored street that is already 144 long is kept; any other length is
                // replaced by blanks.
                temporaryCustomerAddress.setAPostCode("U");
               if(temporaryCustomerAddress.getAStreet().length()!=144)
                temporaryCustomerAddress.setAStreet(StringUtils.repeat(" ", 144));
               /* Vi ska sätta 4 andra rader som är blanka här. */
            }
            else if(!abroad && !firstTime && !abroadPostCode && temporaryCustomerAddress.getAPostCode().equals("U")){
               // Clears a stored abroad address only when the request did not ask for abroad, is
               // not a first-time request and did not send "U" itself. Example: the stored
               // postcode is "U", the request has no abroad or firstTime parameter and sends
               // postcode "123" — postcode and street become empty.
               temporaryCustomerAddress.setAPostCode(StringUtils.EMPTY);
               temporaryCustomerAddress.setAStreet(StringUtils.EMPTY);            
            }

            request.setAttribute("temporaryCustomerAddress", temporaryCustomerAddress);

            // CAB sessions get their own forward. The same choice is repeated in the constraint
            // branch so errors stay in the same view family.
            if(CabWebViewUtil.isCabSession(request))
                return mapping.findForward("cab_temporaryCustomerAddressView");
            else
                return mapping.findForward("temporaryCustomerAddressView");

        } catch (ConstraintException appe) {
            // Only the exception is set here, not the address bean, so the page is shown without a
            // temporaryCustomerAddress attribute.
            request.setAttribute("exception", appe);
            
            if(CabWebViewUtil.isCabSession(request))
                return mapping.findForward("cab_temporaryCustomerAddressView");
            else
                return mapping.findForward("temporaryCustomerAddressView");
            
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när temporär kundadress för flyttärenden skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".temporaryCustomerAddressView()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Sparar den tillfälliga kundadressen för flytten.
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward saveTemporaryCustomerAddress(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        CustomerCaseServicesDelegate delegate = null;
        TemporaryCustomerAddressBeanData temporaryCustomerAddress = null;
        
        try {

            temporaryCustomerAddress = new TemporaryCustomerAddressBeanData();
            // As in the view method, the bean starts from the form's parameters, including the
            // postcode that decides how the street is built.
            RequestUtils.populate(temporaryCustomerAddress, request);
            delegate = (CustomerCaseServicesDelegate) getDelegate(CustomerCaseServicesDelegate.class, request, response);
            
            /* Vi ska hämta ihop kundadressen om vi ska spara en utlandskadress. */
            if(temporaryCustomerAddress.getAPostCode().equals("U")){
                // An abroad street is built from four form lines, each right-padded with spaces to
                // 36 characters. Example: "Main St 1" (9 chars) is followed by 27 spaces. Four
                // such lines give 144 characters; rightPad never shortens, so a longer line makes
                // the total longer.
                StringBuffer buf = new StringBuffer();
                buf.append(StringUtils.rightPad(request.getParameter("abroadStreet1"), 36, " "));
                buf.append(StringUtils.rightPad(request.getParameter("abroadStreet2"), 36, " "));
                buf.append(StringUtils.rightPad(request.getParameter("abroadStreet3"), 36, " "));
                buf.append(StringUtils.rightPad(request.getParameter("abroadStreet4"), 36, " "));
                temporaryCustomerAddress.setAStreet(buf.toString());
            }
            
            // The bean the delegate returns, not the submitted one, is shown after a successful
            // save.
            temporaryCustomerAddress = delegate.saveTemporaryCustomerAddress(temporaryCustomerAddress);

            request.setAttribute("temporaryCustomerAddress", temporaryCustomerAddress);
            
            if(CabWebViewUtil.isCabSession(request))
                return mapping.findForward("cab_temporaryCustomerAddressView");
            else
                return mapping.findForward("temporaryCustomerAddressView");
            
        } catch (ConstraintException appe) {
            // On a constraint failure the submitted bean, including any composed abroad street, is
            // put back so the form shows what the user entered.
            request.setAttribute("temporaryCustomerAddress",temporaryCustomerAddress);
            request.setAttribute("exception", appe);
            
            if(CabWebViewUtil.isCabSession(request))
                return mapping.findForward("cab_temporaryCustomerAddressView");
            else
                return mapping.findForward("temporaryCustomerAddressView");
            
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när temporär kundadress för flyttärenden skulle sparas.",
                    "Oväntat fel", this.getClass().getName() + ".saveTemporaryCustomerAddress()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Tar bort den tillfälliga kundadressen för flytten.
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward removeTemporaryCustomerAddress(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        CustomerCaseServicesDelegate delegate = null;
        TemporaryCustomerAddressBeanData temporaryCustomerAddress = null;
        
        try {

            temporaryCustomerAddress = new TemporaryCustomerAddressBeanData();
            RequestUtils.populate(temporaryCustomerAddress, request);
            delegate = (CustomerCaseServicesDelegate) getDelegate(CustomerCaseServicesDelegate.class, request, response);
            // Deletion is keyed by whatever the request populated into the bean.
            delegate.removeTemporaryCustomerAddress(temporaryCustomerAddress);

            // After removal an empty bean is shown. This method always uses the non-CAB forward,
            // including in its constraint branch, unlike the view and save methods.
            request.setAttribute("temporaryCustomerAddress", new TemporaryCustomerAddressBeanData());
            return mapping.findForward("temporaryCustomerAddressView");

        } catch (ConstraintException appe) {
            // The submitted bean is returned with the error so the form keeps its values.
            request.setAttribute("temporaryCustomerAddress",temporaryCustomerAddress);
            request.setAttribute("exception", appe);
            return mapping.findForward("temporaryCustomerAddressView");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när temporär kundadress för flyttärenden skulle tas bort.",
                    "Oväntat fel", this.getClass().getName() + ".removeTemporaryCustomerAddress()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }


   
/** 
 * Searchs for customers by a given org no.
 * If one customer is found loadMoveManagement will be called.
 * If more than one customer is found, searchCustomerByOrgno-jsp will be showed
 * and let the user choose customer.
 * If no customer was found loadMoveManagement will be called.
 * 
 * @param mapping
 * @param form
 * @param request
 * @param response
 * @return ActionForward
 * @throws IOException
 * @throws ServletException
 */
public ActionForward searchCustomerByOrgNo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

    CustomerServicesDelegate customer_delegate = null;
    // custData only carries the org number used for the search.
    CustomerBeanData custData = new CustomerBeanData();
    CompositeCustomerVO compVO = new CompositeCustomerVO();
    Vector custVec = null;
    
    String option = null;

    CompositeCustomerCaseVO ccvoAv = null;
    CompositeCustomerCaseVO ccvoIn = null;
    MeterReadingVO mvo = null;

    try{
        
        // A missing option becomes "". The org number is read from orgNoAv or orgNoIn depending on
        // the option, and any other option sets no org number on custData.
        option = request.getParameter("option") != null ? request.getParameter("option") : "";
    if (option.equals("AV")){
        custData.setCOrgNo(request.getParameter("orgNoAv") != null ? request.getParameter("orgNoAv") : "");
    }    
    else if (option.equals("IN")){
        custData.setCOrgNo(request.getParameter("orgNoIn") != null ? request.getParameter("orgNoIn") : "");
    }

    if (custData.getCOrgNo() == null || custData.getCOrgNo().equals("")){ // No orgno was entered, loadMoveManagement
        // The forward returned by loadMoveManagement is returned as is, so a load error ends on
        // the global error page.
        return loadMoveManagement(mapping,form,request,response);
    } else {
        customer_delegate = (CustomerServicesDelegate)getDelegate(CustomerServicesDelegate.class,request,response);
        // Searches by org number. The result may be null or hold any number of CompositeCustomerVO
        // entries, and each case is handled below.
        custVec = (Vector)customer_delegate.getCustomersByOrgNo(custData);
    
        // Exactly one match: its org number is exposed as a request attribute and the normal load
        // runs in the same request.
        if (custVec != null && custVec.size() == 1){// Customer was found, set its org no and loadMoveManagement.
            compVO = (CompositeCustomerVO) custVec.elementAt(0);

            if (option.equals("AV")){
                request.setAttribute("orgNoAv",compVO.getCustomerBeanData().getCOrgNo());
            }
            else if (option.equals("IN")){
                request.setAttribute("orgNoIn",compVO.getCustomerBeanData().getCOrgNo());
            }

            return loadMoveManagement(mapping,form,request,response);
        } else 
        if (custVec != null && custVec.size() > 1){// More than one Customer was found, list all Customers
            // Start populate
            if (request.getParameter("newSessionIn") != null && request.getParameter("newSessionIn").equals("true")){
                // These resets mirror loadMoveManagement but have no newSession or CAB branch. The
                // composites and meter reading are populated and saved so the form input is kept
                // while the user picks a customer.
                clearSessionCompositeIn(request);
            } else if (request.getParameter("newSessionAv") != null && request.getParameter("newSessionAv").equals("true")){
                clearSessionCompositeIn(request);
                clearSessionCompositeAv(request);
            }
            ccvoAv= getCompositeAvFromSession(request);
            ccvoIn= getCompositeInFromSession(request);
            mvo = getMeterReadingFromSession(request);
            populateCompositeAv(ccvoAv,request);
            populateCompositeIn(ccvoIn,request);
            populateMeterReading(mvo,request);
            saveCompositeAvToSession(request,ccvoAv);
            saveCompositeInToSession(request,ccvoIn);
            saveMeterReadingToSession(request,mvo);

            // A session already exists because the getters above created one if needed.
            HttpSession session = request.getSession();
            // Any option other than "AV" takes the In branch. urlParam is added to the chosen
            // customer's link. Example: option=AV gives "&newSessionAv=true&option=AV", so that
            // load empties both composites before populating.
            if (option.equals("AV")){
                request.setAttribute("urlAction","customercase");
                request.setAttribute("urlMethod","loadMoveManagement");
                request.setAttribute("urlParam","&newSessionAv=true&option="+option);
                request.setAttribute("cusVec",custVec);
                // The back URL is stored in the session, not the request, so it is still there on
                // the later request from the customer list.
                session.setAttribute("customer_searchbyorgno_back_url","customercase?method=loadMoveManagement&newSessionAv=true");
            } else {
                request.setAttribute("urlAction","customercase");
                request.setAttribute("urlMethod","loadMoveManagement");
                request.setAttribute("urlParam","&newSessionIn=true&option="+option);
                request.setAttribute("cusVec",custVec);
                session.setAttribute("customer_searchbyorgno_back_url","customercase?method=loadMoveManagement&newSessionIn=true");
            }
            return mapping.findForward("searchCustomerByOrgno");
        } else { // No Customers was found, loadMoveManagement.
            // A null result or an empty list is treated like a missing org number and goes
            // straight to the normal load.
            return loadMoveManagement(mapping,form,request,response);
        }
    }
    
    } catch (ConstraintException appe){
        request.setAttribute("exception",appe);
        return mapping.findForward(getForward(request));
    } catch (BackendException backend){
        request.setAttribute("javax.servlet.jsp.jspException",backend);
        return mapping.findForward("globalErrorPage");
    } catch (ApplicationException appe){
        request.setAttribute("javax.servlet.jsp.jspException",appe);
        return mapping.findForward("globalErrorPage");
    } catch (Exception e){
        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när information om en anläggning skulle hämtas ","Oväntat fel",this.getClass().getName()+"loadMoveManagement()","KSS",e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
    }
}

  /**
   * Sparar flyttärendet med tidsstämplar, bifogade filer och mätvärden.
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward saveMoveManagement(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

    CustomerCaseServicesDelegate delegate = null;
    CompositeCustomerCaseVO ccvoAv = null;
    CompositeCustomerCaseVO ccvoIn = null;
    MeterReadingVO mvo = null;
    Vector timestamp_vec = null;
    HashMap timestamp_map = null;
    TimeStampVO tsvo = null;
    TimeStampBeanData tsdata = null;
    String vecsize = null;
    FormFile formFile = null;
    try{

      delegate = (CustomerCaseServicesDelegate)getDelegate(CustomerCaseServicesDelegate.class,request,response);
      // Each composite is populated directly after it is fetched. Because the session objects are
      // changed in place, a later failure still leaves the form values in the session.
      ccvoAv= getCompositeAvFromSession(request);

      populateCompositeAv(ccvoAv,request);
      ccvoIn= getCompositeInFromSession(request);
      populateCompositeIn(ccvoIn,request);
      mvo = getMeterReadingFromSession(request);
      populateMeterReading(mvo,request);
      // Any non-empty forceMeterReading sets the forced flag to "1" and validation skipping to "Y"
      // on the meter reading sent to the save.
      if (request.getParameter("forceMeterReading")!= null && !request.getParameter("forceMeterReading").equals("")){
        mvo.setForceMeterReading("1");
        mvo.setIgnoreValidation("Y");
      }

      /* Update OTP */
      OneTimeProductUtil.updateCompositeCaseOneTimeProduct(ccvoIn.getCompCOTP(), request);
	      // The timestamps are rebuilt completely from the form, and the result replaces the Av
	      // composite's timestamp data below.
	      tsdata = new TimeStampBeanData();
	      timestamp_map = new HashMap();
			  timestamp_vec = new Vector();
				// vecsize gives the number of timestamp rows, whose fields arrive as indexed
				// parameters. Example: vecsize=3 reads TimeStampId0 to TimeStampId2 and their
				// matching fields.
				vecsize = request.getParameterValues("vecsize") != null ? request.getParameterValues("vecsize")[0] : "" ;
				if ( vecsize != null && Integer.parseInt(vecsize) > 0 ){
					// The uploaded files are keyed by form field name, so this needs a multipart
					// request. They are fetched only when rows exist, and only then do the case id
					// and case type reach tsdata.
					Hashtable ht  = form.getMultipartRequestHandler().getFileElements();
	        tsdata.setCaseId(ccvoAv.getCaseBeanData().getCaseId());
          tsdata.setCaseTypeId(ccvoAv.getCaseBeanData().getCaseTypeId());
					for ( int i=0; i < Integer.parseInt(vecsize); i++ ){
					  tsvo = new TimeStampVO();
            tsvo.setCaseId(ccvoAv.getCaseBeanData().getCaseId());
						tsvo.setTimeStampId(request.getParameterValues("TimeStampId"+i) != null ? request.getParameterValues("TimeStampId"+i)[0] : "" );
						tsvo.setTimeStampName(request.getParameterValues("TimeStampName"+i) != null ? request.getParameterValues("TimeStampName"+i)[0] : "" );
						tsvo.setTimeStampSign(request.getParameterValues("TimeStampSign"+i) != null ? request.getParameterValues("TimeStampSign"+i)[0] : "" );
						tsvo.setTimeStampDate(request.getParameterValues("TimeStampDate"+i) != null ? request.getParameterValues("TimeStampDate"+i)[0] : "" );
						tsvo.setTimeStampComment(request.getParameterValues("TimeStampComment"+i) != null ? request.getParameterValues("TimeStampComment"+i)[0] : "" );
						tsvo.setControlNull(request.getParameterValues("ControlNull"+i) != null ? request.getParameterValues("ControlNull"+i)[0] : "" );
						tsvo.setCaseIdRef(request.getParameterValues("CaseIdRef"+i) != null ? request.getParameterValues("CaseIdRef"+i)[0] : "" );
						tsvo.setDocumentId(request.getParameterValues("TimeStampDocId"+i) != null ? request.getParameterValues("TimeStampDocId"+i)[0] : "" );
						// A file is attached only when its upload field was sent. Its content
						// type, size, data and name all come from the same FormFile.
						if ( ht.get("TimeStampFile"+i) != null ){
							formFile = (FormFile)ht.get("TimeStampFile"+i);
							tsvo.setContentType(formFile.getContentType());
							tsvo.setFileSize(formFile.getFileSize());
							tsvo.setDocument(formFile.getFileData());
							tsvo.setLinkName(formFile.getFileName());
						}
						// Rows are keyed by timestamp id in the map but kept in order in the
						// vector. With duplicate ids the later row replaces the earlier one in the
						// map, while the vector keeps both.
						timestamp_map.put(tsvo.getTimeStampId(),tsvo);
				    timestamp_vec.add(tsvo);
					}
				}

	      // With no rows, both collections are empty, and the Av composite's earlier timestamps
	      // are still replaced.
	      tsdata.setTimeStampMap(timestamp_map);
	      tsdata.setTimeStampVec(timestamp_vec);

	      ccvoAv.setTimestamp(tsdata);

      // This list is fetched from the data before the save. The block after the save fetches it
      // again and overwrites the attribute whenever both conditions hold.
      if (ccvoAv.getCaseBeanData().getDistrictId() != null && !ccvoAv.getCaseBeanData().getDistrictId().equals("") &&
        ccvoAv.getCaseBeanData().getCaseTypeId() != null && !ccvoAv.getCaseBeanData().getCaseTypeId().equals("") &&
      ccvoAv.getCaseBeanData().getCaseId() != null && !ccvoAv.getCaseBeanData().getCaseId().equals("") ){ // reload performer
        PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
        Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccvoAv.getCaseBeanData().getDistrictId(),ccvoAv.getCaseBeanData().getCaseTypeId());
        request.setAttribute("performerUnitList",performerUnitList);
	    }  

    // Unlike the load, the save also receives the meter reading. The returned map uses the same
    // "ccvoAv" and "ccvoIn" keys.
    HashMap hash = delegate.saveMoveManagement(ccvoAv,ccvoIn, mvo);
      ccvoAv = (CompositeCustomerCaseVO)hash.get("ccvoAv");
      ccvoIn = (CompositeCustomerCaseVO)hash.get("ccvoIn");
            
      // If the saved Av composite comes back with a non-empty forced-reading flag, its meter
      // reading replaces the one in the session so it is still there on the next request.
      if (ccvoAv.getMeterReadingVO() != null && ccvoAv.getMeterReadingVO().getForceMeterReading() != null && !(ccvoAv.getMeterReadingVO().getForceMeterReading()).equals("")){
        saveMeterReadingToSession(request,ccvoAv.getMeterReadingVO()); 
        saveCompositeAvToSession(request,ccvoAv);
        saveCompositeInToSession(request,ccvoIn);
      } else {
        saveCompositeAvToSession(request,ccvoAv);
        saveCompositeInToSession(request,ccvoIn);
        saveMeterReadingToSession(request,new MeterReadingVO()); // Consume meterReading on finish process
      }
		  int maxSetTimestamp = 0;

			// Same scroll rule as in loadMoveManagement, but applied to the timestamps returned by
			// the save.
			Vector scroll_timestamp_vec = ccvoAv.getTimestamp().getTimeStampVec();
			int i;
			if ( scroll_timestamp_vec != null ){
				TimeStampVO tbd = null;
				for ( i = 0; i < scroll_timestamp_vec.size(); i++ ){
					tbd = (TimeStampVO)scroll_timestamp_vec.elementAt(i);
					if ( !tbd.getTimeStampDate().equals("") && 
                                          !tbd.getTimeStampId().equals("82") && 
                                          !tbd.getTimeStampId().equals("83") &&   
                                          !tbd.getTimeStampId().equals("110") &&
					  !tbd.getTimeStampId().equals("114") &&
					  (!ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z01") || (!tbd.getTimeStampId().equals("80") && !tbd.getTimeStampId().equals("81") && !tbd.getTimeStampId().equals("97") && !tbd.getTimeStampId().equals("101")))  
				          && (!ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z02") || (!tbd.getTimeStampId().equals("26") && !tbd.getTimeStampId().equals("78")))){
						maxSetTimestamp = i;
					}
				}
			}

      if (ccvoAv.getCaseBeanData().getDistrictId() != null && !ccvoAv.getCaseBeanData().getDistrictId().equals("") &&
        ccvoAv.getCaseBeanData().getCaseTypeId() != null && !ccvoAv.getCaseBeanData().getCaseTypeId().equals("") &&
      ccvoAv.getCaseBeanData().getCaseId() != null && !ccvoAv.getCaseBeanData().getCaseId().equals("") ){ // reload performer
        PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
        Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccvoAv.getCaseBeanData().getDistrictId(),ccvoAv.getCaseBeanData().getCaseTypeId());
        request.setAttribute("performerUnitList",performerUnitList);
      }
      // Only the Av performer is exposed here. casePerformerIn is not set after a save.
      ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
	    CaseBeanData ccData = concase_delegate.getCasePerformer(ccvoAv.getCaseBeanData().getCaseId());
	    request.setAttribute("casePerformer",ccData);
      request.setAttribute("scrollToTimeStamp","row"+maxSetTimestamp);

    } catch (ConstraintException appe){
      request.setAttribute("exception",appe);
      return mapping.findForward(getForward(request));
    } catch (BackendException backend){
      request.setAttribute("javax.servlet.jsp.jspException",backend);
      return mapping.findForward("globalErrorPage");
    } catch (ApplicationException appe){
      request.setAttribute("javax.servlet.jsp.jspException",appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e){
      ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när information om en flytt skulle lagras ","Oväntat fel",this.getClass().getName()+"saveCustomerCase()","KSS",e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward(getForward(request));
  }
/**
 * Removes the customer case. 
 * @param mapping
 * @param form
 * @param request
 * @param response
 * @return ActionForward
 * @throws IOException
 * @throws ServletException
 */
public ActionForward destroyMoveManagement(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException {

  CustomerCaseServicesDelegate delegate = null;
  CompositeCustomerCaseVO ccvoAv = null;
  CompositeCustomerCaseVO ccvoIn = null;
  MeterReadingVO mvo = null;

  try{

	  // Populates all three objects so the request's case ids and fields are current before the
	  // delete.
	  delegate = (CustomerCaseServicesDelegate)getDelegate(CustomerCaseServicesDelegate.class,request,response);
    ccvoAv= getCompositeAvFromSession(request);
	  populateCompositeAv(ccvoAv,request);

    ccvoIn= getCompositeInFromSession(request);
    populateCompositeIn(ccvoIn,request);
    mvo = getMeterReadingFromSession(request);
    populateMeterReading(mvo,request);

    // Only the Av case bean is passed to the delete, and the In case is left to the reload below.
    delegate.destroyCase(ccvoAv.getCaseBeanData());

    // The reload uses composites that still hold the populated case ids, and its result replaces
    // them in the session. This method sets no scroll anchor or case performer.
    HashMap hash = delegate.loadMoveManagement(ccvoAv,ccvoIn);
    ccvoAv = (CompositeCustomerCaseVO)hash.get("ccvoAv");
    ccvoIn = (CompositeCustomerCaseVO)hash.get("ccvoIn");
    saveCompositeAvToSession(request,ccvoAv);
    saveCompositeInToSession(request,ccvoIn);
    
    // The meter reading is stored as populated, with no call to the delegate.
    saveMeterReadingToSession(request,mvo);

    if (ccvoAv.getCaseBeanData().getDistrictId() != null && !ccvoAv.getCaseBeanData().getDistrictId().equals("") &&
      ccvoAv.getCaseBeanData().getCaseTypeId() != null && !ccvoAv.getCaseBeanData().getCaseTypeId().equals("") &&
      ccvoAv.getCaseBeanData().getCaseId() != null && !ccvoAv.getCaseBeanData().getCaseId().equals("") ){ // reload performer
      PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
      Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccvoAv.getCaseBeanData().getDistrictId(),ccvoAv.getCaseBeanData().getCaseTypeId());
      request.setAttribute("performerUnitList",performerUnitList);
    }

  } catch (ConstraintException appe){
    request.setAttribute("exception",appe);
    return mapping.findForward(getForward(request));
  } catch (BackendException backend){
    request.setAttribute("javax.servlet.jsp.jspException",backend);
    return mapping.findForward("globalErrorPage");
  } catch (ApplicationException appe){
    request.setAttribute("javax.servlet.jsp.jspException",appe);
    return mapping.findForward("globalErrorPage");
  } catch (Exception e){
    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när information om en flytt skulle lagras ","Oväntat fel",this.getClass().getName()+"destroyCustomerCase()","KSS",e);
    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    return mapping.findForward("globalErrorPage");
  }
  return mapping.findForward(getForward(request));

}  
  /**
   * Beräknar mätarställning för avflyttningsärendet och laddar om flyttärendet.
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
public ActionForward calculateMeterReading(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

    CustomerCaseServicesDelegate delegate = null;
    CompositeCustomerCaseVO ccvoAv = null;
    CompositeCustomerCaseVO ccvoIn = null;
    MeterReadingVO mvo = null;

    try{

        // Follows the same steps as destroyMoveManagement, but calls calculateMeterReading on the
        // Av case bean instead of deleting it.
        delegate = (CustomerCaseServicesDelegate)getDelegate(CustomerCaseServicesDelegate.class,request,response);
        ccvoAv= getCompositeAvFromSession(request);
        populateCompositeAv(ccvoAv,request);

        ccvoIn= getCompositeInFromSession(request);
        populateCompositeIn(ccvoIn,request);
        mvo = getMeterReadingFromSession(request);
        populateMeterReading(mvo,request);

        // Works only from the Av case bean. The reload that follows brings the result back into
        // both composites.
        delegate.calculateMeterReading(ccvoAv.getCaseBeanData());

        HashMap hash = delegate.loadMoveManagement(ccvoAv,ccvoIn);
        ccvoAv = (CompositeCustomerCaseVO)hash.get("ccvoAv");
        ccvoIn = (CompositeCustomerCaseVO)hash.get("ccvoIn");
        saveCompositeAvToSession(request,ccvoAv);
        saveCompositeInToSession(request,ccvoIn);
    
        // The populated meter reading is kept, and this method does not clear it.
        saveMeterReadingToSession(request,mvo);

        if (ccvoAv.getCaseBeanData().getDistrictId() != null && !ccvoAv.getCaseBeanData().getDistrictId().equals("") &&
            ccvoAv.getCaseBeanData().getCaseTypeId() != null && !ccvoAv.getCaseBeanData().getCaseTypeId().equals("") &&
            ccvoAv.getCaseBeanData().getCaseId() != null && !ccvoAv.getCaseBeanData().getCaseId().equals("") ){ // reload performer
            PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
            Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccvoAv.getCaseBeanData().getDistrictId(),ccvoAv.getCaseBeanData().getCaseTypeId());
            request.setAttribute("performerUnitList",performerUnitList);
        }

    } catch (ConstraintException appe){
        request.setAttribute("exception",appe);
        return mapping.findForward(getForward(request));
    } catch (BackendException backend){
        request.setAttribute("javax.servlet.jsp.jspException",backend);
        return mapping.findForward("globalErrorPage");
    } catch (ApplicationException appe){
        request.setAttribute("javax.servlet.jsp.jspException",appe);
        return mapping.findForward("globalErrorPage");
    } catch (Exception e){
        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när information om en flytt skulle lagras ","Oväntat fel",this.getClass().getName()+"destroyCustomerCase()","KSS",e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward(getForward(request));

}  

  /**
   * Removes the move-in customer case and reloads the move.
   */
  public ActionForward removeNewCustomer(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException {

	CustomerCaseServicesDelegate delegate = null;
	CompositeCustomerCaseVO ccvoIn = null;
	CompositeCustomerCaseVO ccvoAv = null;
  try{
	  delegate = (CustomerCaseServicesDelegate)getDelegate(CustomerCaseServicesDelegate.class,request,response);
    // The Av composite is taken from the session without populating it, so Av form values in this
    // request are ignored.
    ccvoAv= getCompositeAvFromSession(request);
    // If the Av timestamp map holds an entry with id "70", its sign and date are blanked in place.
    // A blank date also keeps that row out of the scroll calculation below.
    if ( ccvoAv.getTimestamp().getTimeStampMap().get("70") != null ){
      ((TimeStampVO)ccvoAv.getTimestamp().getTimeStampMap().get("70")).setTimeStampSign("");
      ((TimeStampVO)ccvoAv.getTimestamp().getTimeStampMap().get("70")).setTimeStampDate("");
    }

    ccvoIn= getCompositeInFromSession(request);
	  populateCompositeIn(ccvoIn,request);

    // The In case is deleted only when it has a non-empty case id. In every case an empty In
    // composite replaces it in the session.
    if ( ccvoIn.getCaseBeanData().getCaseId() != null && ! ccvoIn.getCaseBeanData().getCaseId().equals("") ) delegate.destroyCase(ccvoIn.getCaseBeanData());
    ccvoIn = new CompositeCustomerCaseVO();
    saveCompositeInToSession(request,ccvoIn);

		// Uses the same scroll rule as the other methods. Here it runs on the session's Av
		// timestamps before the reload, so it reflects the blanked "70" entry and not what the
		// reload returns.
		int maxSetTimestamp = 0;

	  Vector scroll_timestamp_vec = ccvoAv.getTimestamp().getTimeStampVec();
	  int i;
	  if ( scroll_timestamp_vec != null ){
    	TimeStampVO tbd = null;
      for ( i = 0; i < scroll_timestamp_vec.size(); i++ ){
        tbd = (TimeStampVO)scroll_timestamp_vec.elementAt(i);
          if ( !tbd.getTimeStampDate().equals("") && 
                                          !tbd.getTimeStampId().equals("82") && 
                                          !tbd.getTimeStampId().equals("83") &&   
                                          !tbd.getTimeStampId().equals("110") &&
            !tbd.getTimeStampId().equals("114") &&
            (!ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z01") || (!tbd.getTimeStampId().equals("80") && !tbd.getTimeStampId().equals("81") && !tbd.getTimeStampId().equals("97") && !tbd.getTimeStampId().equals("101")))  
                  && (!ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z02") || (!tbd.getTimeStampId().equals("26") && !tbd.getTimeStampId().equals("78")))){
          maxSetTimestamp = i;
        }
      }
    }		
    request.setAttribute("scrollToTimeStamp","row"+maxSetTimestamp);
    
    // The reload runs with an empty In composite, and its returned composites are stored in the
    // session.
    HashMap hash = delegate.loadMoveManagement(ccvoAv,ccvoIn);
    ccvoAv = (CompositeCustomerCaseVO)hash.get("ccvoAv");
    ccvoIn = (CompositeCustomerCaseVO)hash.get("ccvoIn");
    
    saveCompositeAvToSession(request,ccvoAv);
    saveCompositeInToSession(request,ccvoIn);
    
    if (ccvoAv.getCaseBeanData().getDistrictId() != null && !ccvoAv.getCaseBeanData().getDistrictId().equals("") &&
        ccvoAv.getCaseBeanData().getCaseTypeId() != null && !ccvoAv.getCaseBeanData().getCaseTypeId().equals("") &&
        ccvoAv.getCaseBeanData().getCaseId() != null && !ccvoAv.getCaseBeanData().getCaseId().equals("") ){ // reload performer
        PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
        Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccvoAv.getCaseBeanData().getDistrictId(),ccvoAv.getCaseBeanData().getCaseTypeId());
        request.setAttribute("performerUnitList",performerUnitList);
    }
    
  } catch (ConstraintException appe){
    request.setAttribute("exception",appe);
    return mapping.findForward(getForward(request));
  } catch (BackendException backend){
    request.setAttribute("javax.servlet.jsp.jspException",backend);
    return mapping.findForward("globalErrorPage");
  } catch (ApplicationException appe){
    request.setAttribute("javax.servlet.jsp.jspException",appe);
    return mapping.findForward("globalErrorPage");
  } catch (Exception e){
    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när information om en flytt skulle lagras ","Oväntat fel",this.getClass().getName()+"destroyCustomerCase()","KSS",e);
    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    return mapping.findForward("globalErrorPage");
  }
  return mapping.findForward(getForward(request));

    }


    /**
     * Every case method uses this name for both success and constraint errors: "cab_view" in a CAB
     * session, otherwise "moveManagement".
     */
    private String getForward(HttpServletRequest request){
	if ( CabWebViewUtil.isCabSession(request) ){
	    return "cab_view";
	} else {
	    return "moveManagement";
	}
    }

}

/*
 * Struts actions for the error report pages: each public method reads request parameters, works on
 * value objects kept in the HTTP session and returns a forward, many after calling
 * ErrorReportServiceDelegate. Private helpers store, fetch or reset the edited report, the last
 * borrower, the search result, the statistic result and a bring-back URL, and the getters create
 * an empty VO when none exists. getErrorReport loads a report, the add methods attach property,
 * borrower and installation, and saveErrorReport validates, stores and reloads it. Search results
 * stay in the session so the sort actions can reorder them in place.
 */
package se.melritix.kss.servlets.actions.nora.errorreport;

import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.properties.WMSConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.nora.ErrorReportServiceDelegate;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.nora.errorreport.ErrorReportPrinterComposite;
import se.melritix.kss.ejb.service.nora.errorreport.ErrorReportVO;
import se.melritix.kss.ejb.service.nora.errorreport.InstallationVO;
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportStatisticVO;
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportVO;
import se.melritix.kss.ejb.service.nora.loan.BorrowerVO;
import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.ACSCacheManager;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.crystal.CrystalReportWrapper;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.NoraXMLGenerator;
import se.melritix.kss.xml.generation.errorreport.ErrorReportXMLGenerator;

public class ErrorReportAction extends FocusBaseAction 
{

  /**
   * Session key for the ErrorReportVO being edited; every report action reads and writes the form
   * state through this one key, so all pages of one session share the same report.
   */
  private static final String ERROR_REPORT_ATTRIB_NAME = "errorReport";
  /**
   * Session key for the last chosen BorrowerVO; addBorrowerToErrorReport and saveErrorReport fill
   * it and addLastBorrowerToErrorReport reads it back without a service call.
   */
  private static final String BORROWER_ATTRIB_NAME = "borrower";
  /**
   * Session key for the SearchErrorReportVO whose report collection getReports and
   * searchErrorReport fill and sortErrorReportList reorders.
   */
  private static final String ERROR_REPORT_SEARCH_ATTRIB_NAME = "searchErrorReportVO";
  /**
   * Session key for the SearchErrorReportStatisticVO filled by searchErrorReportStatistic and
   * reordered by sortErrorReportStatisticList.
   */
  private static final String ERROR_REPORT_STATISTIC_ATTRIB_NAME = "errorReportStatistic";

  /**
   * A session key, not a URL; dispatchAndPopulate stores a return path under it before going to
   * search_borrower, and addBorrowerToErrorReport removes it.
   */
  private static final String BRING_BACK_URL = "BRING_BACK_URL";
  /**
   * Static and shared by all requests; it is filled once in the static block, is not changed
   * elsewhere in this class, and is handed to the XML generators in printErrorReports and
   * viewErrorReports.
   */
  private static Hashtable     xmlMapping = new Hashtable();

  /**
   * Entries are keyed by fully qualified class names, with root and class as separate keys; what
   * each generator does with the mapped values is decided inside the generators.
   */
  static
  {

    xmlMapping.put("se.melritix.kss.ejb.service.nora.errorreport.ErrorReportPrinterVO", "errorreport");
    xmlMapping.put("java.util.HashMap", "sources");
    xmlMapping.put("root", "nora");
    xmlMapping.put("class", "DO_NOT_INCLUDE");
  }

  /**
   * Generic navigation action. With newSession=Y it resets the edited report, the search and the
   * statistic in the session, while the borrower and bring-back URL are kept, then looks up the
   * forward named by dispatchPage. When that parameter is missing, empty or names no forward, a
   * ClientException is stored under javax.servlet.jsp.jspException and globalErrorPage is
   * returned.
   */
  public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
  {

    ActionForward dispPage = null;

    try 
    {
      // Only the exact value Y triggers the reset; any other value leaves the session state
      // untouched.
      if (request.getParameter ("newSession") != null && request.getParameter ("newSession").equals ("Y")) 
      {
        clearErrorReportSession (request);
        clearSearchErrorReportSession (request);
        clearErrorReportStatisticToSession(request);
      }


      // An empty dispatchPage is treated like a missing one, so dispPage stays null and the error
      // branch below runs.
      if (request.getParameter ("dispatchPage") != null && !request.getParameter ("dispatchPage").equals ("")) 
      {
        dispPage = mapping.findForward (request.getParameter ("dispatchPage"));
      }
    }
    catch (Exception e) 
    {
      // A failure here is only printed; dispPage keeps whatever value it had and control continues
      // to the null check below.
      System.out.println ("Exception in " + this.getClass ().getName () + "dispatch() dispatchPage=" + request.getParameter ("dispatchPage") + " mapped to " + mapping.findForward (request.getParameter ("dispatchPage")));
    }

    if (dispPage != null) 
    {
      return dispPage;
    }
    else 
    {
      // The message embeds both the requested name and the lookup result, which is null when the
      // name is unknown, so the log shows which mapping was asked for.
      ApplicationException exWrap = new ClientException ("An unexpected error occurred while dispatch the loan, could not display the page (dispatchPage=" + request.getParameter ("dispatchPage") + " mapped to " + mapping.findForward (request.getParameter ("dispatchPage")) + ")", "Unexpected error",this.getClass ().getName () + "dispatch()", "Nora");
      request.setAttribute ("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward ("globalErrorPage");
    }

  }

  /**
   * Replaces the stored report rather than removing it, so the next getter finds an empty
   * ErrorReportVO instead of having to create one.
   */
  private void clearErrorReportSession (HttpServletRequest request) 
  {
    saveErrorReportSession (request, new ErrorReportVO () );
  }

  /**
   * Every save also resets the session timeout to KSSServletUtil.MAX_INACTIVE_INTERVAL; the other
   * save and clear helpers below do the same.
   */
  private void saveErrorReportSession (HttpServletRequest request, ErrorReportVO data) 
  {

    HttpSession session = request.getSession (true);
    session.setMaxInactiveInterval (KSSServletUtil.MAX_INACTIVE_INTERVAL);
    session.setAttribute (ERROR_REPORT_ATTRIB_NAME, data);

  }

  /**
   * Lazily creates and stores an empty ErrorReportVO, so callers can use the result without a null
   * check; getSession(true) also opens a session when none exists.
   */
  private ErrorReportVO getErrorReportFromSession (HttpServletRequest request) 
  {

    HttpSession session = request.getSession (true);
    if (session.getAttribute (ERROR_REPORT_ATTRIB_NAME) == null) 
    {
      ErrorReportVO data = new ErrorReportVO ();
      session.setAttribute (ERROR_REPORT_ATTRIB_NAME, data);
    }

    return (ErrorReportVO) session.getAttribute (ERROR_REPORT_ATTRIB_NAME);

  }

  private void clearBorrowerSession (HttpServletRequest request) 
  {
    saveBorrowerSession (request, new BorrowerVO () );
  }

  /**
   * When data is null, as in addBorrowerToErrorReport with neither borId nor errOrgNo posted, the
   * servlet API treats setAttribute as a removal, and getBorrowerFromSession later yields a new
   * empty BorrowerVO.
   */
  private void saveBorrowerSession (HttpServletRequest request, BorrowerVO data) 
  {
    HttpSession session = request.getSession (true);
    session.setMaxInactiveInterval (KSSServletUtil.MAX_INACTIVE_INTERVAL);
    session.setAttribute (BORROWER_ATTRIB_NAME, data);
  }

  /**
   * Same lazy creation as getErrorReportFromSession, for the borrower key.
   */
  private BorrowerVO getBorrowerFromSession (HttpServletRequest request) 
  {
    HttpSession session = request.getSession (true);
    if (session.getAttribute (BORROWER_ATTRIB_NAME) == null) 
    {
      BorrowerVO data = new BorrowerVO ();
      session.setAttribute (BORROWER_ATTRIB_NAME, data);
    }

    return (BorrowerVO) session.getAttribute (BORROWER_ATTRIB_NAME);

  }

  /**
   * Only dispatchAndPopulate calls this, to remember which action should receive the borrower
   * chosen on the search page.
   */
  private void saveBringBackUrlSession (HttpServletRequest request, String data) 
  {
    HttpSession session = request.getSession (true);
    session.setMaxInactiveInterval (KSSServletUtil.MAX_INACTIVE_INTERVAL);
    session.setAttribute (BRING_BACK_URL, data);
  }

  /**
   * Setting the attribute to null removes it from the session, which is how the return path is
   * dropped once a borrower has been added.
   */
  private void clearBringBackUrlSession (HttpServletRequest request) 
  {
    HttpSession session = request.getSession (true);
    session.setMaxInactiveInterval (KSSServletUtil.MAX_INACTIVE_INTERVAL);
    session.setAttribute (BRING_BACK_URL, null);
  }

  /**
   * Loads one stored report by errId through the delegate and makes it the session's edited
   * report. A ConstraintException keeps the user on error_report with the exception in the request
   * attribute "exception"; an ApplicationException goes to globalErrorPage as is, and any other
   * failure is wrapped in a ClientException first.
   */
  public ActionForward getErrorReport (ActionMapping mapping, org.apache.struts.action.ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
  {

    ErrorReportVO data = null;
    String errId = null;

    try 
    {
      // The reset is followed on success by a save of the freshly loaded VO below, so the session
      // ends up holding the loaded report either way.
      if (request.getParameter ("newSession") != null && request.getParameter ("newSession").equals ("Y")) 
      {
        clearErrorReportSession (request);
      }

      // The new VO carries only the id into loadErrorReport; nothing from the report previously in
      // the session is merged into it.
      data = new ErrorReportVO();
      // A missing and an empty errId both become "", never null, before reaching setErrId; what
      // the service does with "" is decided there.
      errId = (request.getParameter("errId") != null && !request.getParameter("errId").equals("") ?request.getParameter("errId") : "");
      data.getErrorReportBeanData().setErrId(errId);
      data = loadErrorReport(data, request, response);

      // Stored only on success; when loading throws, the session keeps the report it held before,
      // unless newSession=Y already replaced it with an empty one.
      saveErrorReportSession(request, data);
      return mapping.findForward("error_report");
    }
    catch (ConstraintException appe) 
    {
      request.setAttribute ("exception", appe);
      return mapping.findForward ("error_report");
    }
    catch (ApplicationException appe) 
    {
      request.setAttribute ("javax.servlet.jsp.jspException", appe);
      return mapping.findForward ("globalErrorPage");
    }
    catch (Exception e) 
    {
      ApplicationException exWrap = new ClientException (
          "An unexpected error occurred while borrowers were searched."
          , "Unexpected error", this.getClass ().getName ()
          + ".getErrorReport()", "Nora", e);
      request.setAttribute ("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward ("globalErrorPage");
    }

  }

  /**
   * Looks up the delegate for this request and response and returns the VO the service produces,
   * which callers store in place of the one they passed in.
   */
  private ErrorReportVO loadErrorReport(ErrorReportVO errVO, HttpServletRequest request, HttpServletResponse response) throws ConstraintException, ApplicationException, Exception 
  {

    ErrorReportServiceDelegate delegate = (ErrorReportServiceDelegate) getDelegate (ErrorReportServiceDelegate.class, request, response);
    return delegate.loadErrorReport(errVO);

  }

  /**
   * Attaches a property, and optionally one of its addresses, to the session report. The status
   * list is reloaded on every call, with null as argument, so it is set even when no property is
   * posted. The address is looked up only when both propertyNo and addressSeq are non-empty;
   * addressSeq alone is ignored, and a propertyNo alone replaces the property without touching the
   * previously stored address.
   */
  public ActionForward addPropertyToErrorReport (ActionMapping mapping, org.apache.struts.action.ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
  {

    ErrorReportServiceDelegate delegate = null;
    ErrorReportVO errVO = null;

    try 
    {
      if (request.getParameter ("newSession") != null && request.getParameter ("newSession").equals ("Y")) 
      {
        clearErrorReportSession (request);
      }
      delegate = (ErrorReportServiceDelegate) getDelegate (ErrorReportServiceDelegate.class, request, response);
      errVO = getErrorReportFromSession(request);

      errVO.setErrorReportStatusList(delegate.getErrorReportStatusList(null));

      if(request.getParameter("propertyNo") != null && !request.getParameter("propertyNo").equals(""))
      {
        // Each call with a propertyNo replaces the whole property VO on the report.
        errVO.setPropertyVO(delegate.getProperty(request.getParameter("propertyNo")));
        if(request.getParameter("addressSeq") != null && !request.getParameter("addressSeq").equals(""))
        {
          errVO.setPropertyAddressBeanData(delegate.getPropertyAddress(request.getParameter("propertyNo"), request.getParameter("addressSeq")));
          // The chosen sequence is also copied into the report bean, so the saved report records
          // which address of the property was picked.
          errVO.getErrorReportBeanData().setErrAddressSeq(request.getParameter("addressSeq"));
        }

      }

      // errVO is the object already held in the session, so this save mainly re-puts it and resets
      // the timeout.
      saveErrorReportSession(request, errVO);
      return mapping.findForward("error_report");
    }
    catch (ConstraintException appe) 
    {
      request.setAttribute ("exception", appe);
      return mapping.findForward ("error_report");
    }
    catch (ApplicationException appe) 
    {
      request.setAttribute ("javax.servlet.jsp.jspException", appe);
      return mapping.findForward ("globalErrorPage");
    }
    catch (Exception e) 
    {
      ApplicationException exWrap = new ClientException (
          "An unexpected error occurred while borrowers were searched."
          , "Unexpected error", this.getClass ().getName ()
          + ".addPropertyToErrorReport()", "Nora", e);
      request.setAttribute ("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward ("globalErrorPage");
    }

  }

  /**
   * Sets the borrower on the session report. Form fields posted with the request are first copied
   * onto the report bean so unsaved input survives. A non-empty borId wins over errOrgNo; with
   * neither, the report's borrower becomes null and the remembered borrower attribute is removed.
   * The bring-back URL is cleared because this is the action that URL points to.
   */
  public ActionForward addBorrowerToErrorReport (ActionMapping mapping, org.apache.struts.action.ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
  {

    ErrorReportServiceDelegate delegate = null;
    ErrorReportVO errVO = null;
    BorrowerVO borVO = null;

    try 
    {
      delegate = (ErrorReportServiceDelegate) getDelegate (ErrorReportServiceDelegate.class, request, response);
      errVO = getErrorReportFromSession(request);

      // RequestUtils.populate copies every request parameter whose name matches a bean property,
      // so form values posted along with the borrower choice overwrite the bean's earlier values.
      RequestUtils.populate(errVO.getErrorReportBeanData(), request);

      if(request.getParameter("borId") != null && !request.getParameter("borId").equals("")) 
      {
        borVO = delegate.getBorrower(request.getParameter("borId"));
      }
      else if(request.getParameter("errOrgNo") != null && !request.getParameter("errOrgNo").equals("")) 
      {
        borVO = delegate.getBorrowerByOrgNo(request.getParameter("errOrgNo"));
      }

      // The borrower is kept twice, on the report and under its own key, so
      // addLastBorrowerToErrorReport can attach it to a later report without another lookup.
      errVO.setBorrowerVO(borVO);
      clearBringBackUrlSession(request);
      saveBorrowerSession(request, borVO);
      saveErrorReportSession(request, errVO);
      return mapping.findForward("error_report");
    }
    catch (ConstraintException appe) 
    {
      request.setAttribute ("exception", appe);
      return mapping.findForward ("error_report");
    }
    catch (ApplicationException appe) 
    {
      request.setAttribute ("javax.servlet.jsp.jspException", appe);
      return mapping.findForward ("globalErrorPage");
    }
    catch (Exception e) 
    {
      ApplicationException exWrap = new ClientException (
          "An unexpected error occurred while borrowers were searched."
          , "Unexpected error", this.getClass ().getName ()
          + ".addBorrowerToErrorReport()", "Nora", e);
      request.setAttribute ("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward ("globalErrorPage");
    }

  }

  /**
   * Reattaches the borrower remembered in the session to the current report without a service
   * call. When none is stored, getBorrowerFromSession returns an empty BorrowerVO, so the report
   * gets an empty borrower rather than null. There is only a generic catch, so any failure ends on
   * globalErrorPage.
   */
  public ActionForward addLastBorrowerToErrorReport (ActionMapping mapping, org.apache.struts.action.ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
  {

    ErrorReportVO errVO = null;
    BorrowerVO borVO = null;

    try 
    {
      errVO = getErrorReportFromSession(request);
      borVO = getBorrowerFromSession(request);

      RequestUtils.populate(errVO.getErrorReportBeanData(), request);

      errVO.setBorrowerVO(borVO);
      saveErrorReportSession(request, errVO);
      return mapping.findForward("error_report");
    }
    catch (Exception e) 
    {
      ApplicationException exWrap = new ClientException (
          "An unexpected error occurred while borrowers were searched."
          , "Unexpected error", this.getClass ().getName ()
          + ".addLastBorrowerToErrorReport()", "Nora", e);
      request.setAttribute ("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward ("globalErrorPage");
    }

  }
  
  /**
   * Attaches an installation and its customer to the session report. IInstallationId is required;
   * the installation's address and meter fields and the customer's name and id are copied into the
   * report bean. Two checks follow: the installation's property number must be empty or equal the
   * chosen property's number, and the chosen property address, upper-cased, must equal the
   * installation street with the same street number.
   */
  public ActionForward addInstallationToErrorReport (ActionMapping mapping, org.apache.struts.action.ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
  {

    ErrorReportServiceDelegate delegate = null;
    InstallationBeanData iData = null; 
    CustomerBeanData cData = null;
    ErrorReportVO errVO = null;
    String installationId = null;
    InstallationVO iVO = null;

    try 
    {
      delegate = (ErrorReportServiceDelegate) getDelegate (ErrorReportServiceDelegate.class, request, response);
      errVO = getErrorReportFromSession(request);

      RequestUtils.populate(errVO.getErrorReportBeanData(), request);

      // A missing or empty id raises a ParameterException with translated text before any service
      // call is made.
      if(request.getParameter("IInstallationId") == null || request.getParameter("IInstallationId").equals(""))
      {
        throw new ParameterException(Lang.getText("Delivery site ID is missing"));        
      }
      
      installationId = request.getParameter("IInstallationId");      
      iVO = delegate.getInstallation(installationId);
      
      iData = iVO.getInstallationBeanData();      
      cData = iVO.getCustomerBeanData();
      errVO.setInstallationVO(iVO);      
      // Values are copied field by field, so the report bean keeps them even after the
      // installation VO on the report is replaced.
      errVO.getErrorReportBeanData().setErrInstallationId(iData.getIInstallationId());
      errVO.getErrorReportBeanData().setErrMeterboard(iData.getIMeterboard());
      errVO.getErrorReportBeanData().setErrStreet(iData.getIStreet());
      errVO.getErrorReportBeanData().setErrStreetNo(iData.getIStreetNo());
      errVO.getErrorReportBeanData().setErrLetter(iData.getILetter());
      errVO.getErrorReportBeanData().setErrStairs(iData.getIStairs());
      errVO.getErrorReportBeanData().setErrEntrance(iData.getIEntrance());
      errVO.getErrorReportBeanData().setErrMeterStreet(iData.getIMeterStreet());
      errVO.getErrorReportBeanData().setErrMeterStreetNo(iData.getIMeterStreetNo());
      errVO.getErrorReportBeanData().setErrMeterLetter(iData.getIMeterLetter());
      
      // Customer name and id come from the CustomerBeanData returned with the installation, not
      // from the borrower attached to the report.
      errVO.getErrorReportBeanData().setErrCFirstName(cData.getCFirstName());
      errVO.getErrorReportBeanData().setErrCLastName(cData.getCLastName());
      errVO.getErrorReportBeanData().setErrCustomerId(cData.getCCustomerId());
      // Saved before the checks below, so when a LogicException is thrown the installation and
      // copied fields still stay on the session report.
      saveErrorReportSession(request, errVO);
      
      // An empty property number on the installation skips this check. Example: installation
      // property P1 against chosen property P1 passes; P2 raises a LogicException carrying the
      // installation id and the chosen property's block and plot.
      if(!errVO.getInstallationVO().getInstallationBeanData().getIPropertyNo().equals("")
         && !errVO.getInstallationVO().getInstallationBeanData().getIPropertyNo().equals(errVO.getPropertyVO().getPropertyBeanData().getPPropertyNo()))
      {
        throw new LogicException("Delivery site id {0} is not connected to the property {1} {2}",
                                 installationId, 
                                 errVO.getPropertyVO().getPropertyBeanData().getPBlock(),
                                 errVO.getPropertyVO().getPropertyBeanData().getPPlot());
      }
      
      // Only the property address street is upper-cased; the installation street is compared as
      // stored. Example: "Main Street" on the property against "MAIN STREET" on the installation
      // passes, against "Main Street" it fails; street numbers must match exactly.
      if(!(errVO.getPropertyAddressBeanData().getPaStreet().toUpperCase().equals(iData.getIStreet()) && errVO.getPropertyAddressBeanData().getPaStreetNo().equals(iData.getIStreetNo())))
      {
        throw new LogicException("Delivery site address is not equal to the choosen address on the property.");
      }
      
      return mapping.findForward("error_report");
    }
    catch (ConstraintException appe) 
    {
      // On a constraint error the posted errOrgNo is written back onto the borrower's contact,
      // when the report has a borrower, so the page shows the number that was entered.
      if(request.getParameter("errOrgNo") != null && !request.getParameter("errOrgNo").equals("") && errVO.getBorrowerVO() != null) 
      {
        errVO.getBorrowerVO().getContactBeanData().setConContactId(request.getParameter("errOrgNo"));
      }

      request.setAttribute ("exception", appe);
      return mapping.findForward ("error_report");
    }
    catch (ApplicationException appe) 
    {
      request.setAttribute ("javax.servlet.jsp.jspException", appe);
      return mapping.findForward ("globalErrorPage");
    }
    catch (Exception e) 
    {
      ApplicationException exWrap = new ClientException (
          "An unexpected error occurred while borrowers were searched."
          , "Unexpected error", this.getClass ().getName ()
          + ".addBorrowerToErrorReport()", "Nora", e);
      request.setAttribute ("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward ("globalErrorPage");
    }

  }

  /**
   * Validates and stores the session report. populateErrorReportForm copies the form first and
   * checkErrorReportForm then checks the raw request, so validation sees the same values the bean
   * received. After a few fields are normalised, the delegate saves the report and it is loaded
   * again, so the session holds the stored version, including anything the service fills in. The
   * reloaded borrower replaces the remembered one.
   */
  public ActionForward saveErrorReport (ActionMapping mapping, org.apache.struts.action.ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
  {

    ErrorReportServiceDelegate delegate = null;
    ErrorReportVO errVO = null;

    try 
    {
      delegate = (ErrorReportServiceDelegate) getDelegate (ErrorReportServiceDelegate.class, request, response);
      errVO = getErrorReportFromSession(request);

      populateErrorReportForm(errVO, request);
      // Throws before any normalising or service call; the populated bean stays in the session and
      // is saved again in the ConstraintException branch so the page redisplays the input.
      checkErrorReportForm(request);

      if(request.getParameter("errCkbId") != null && !request.getParameter("errCkbId").equals(""))
      {
        // Upper-cased only when the field was posted non-empty; an empty post leaves the value
        // populate set.
        errVO.getErrorReportBeanData().setErrCkbId(request.getParameter("errCkbId").toUpperCase());
      }
      if(request.getParameter("errCustContactPhone") != null && !request.getParameter("errCustContactPhone").equals(""))
      {
        // The bean value, already copied from the request, is rewritten through
        // KSSUtil.formatDate; checkErrorReportForm has already run the same call on the same
        // posted value.
        errVO.getErrorReportBeanData().setErrCustContactPhone(KSSUtil.formatDate(errVO.getErrorReportBeanData().getErrCustContactPhone()));
      }
      if(request.getParameter("errCustContactLetter") != null && !request.getParameter("errCustContactLetter").equals(""))
      {
        errVO.getErrorReportBeanData().setErrCustContactLetter(KSSUtil.formatDate(errVO.getErrorReportBeanData().getErrCustContactLetter()));
      }
      // Unlike the two fields above, this one is tested on the bean rather than on the request, so
      // a value left from earlier in the session is reformatted too.
      if (StringUtil.isNotBlank(errVO.getErrorReportBeanData().getErrExternalReplyDate()))
      {
        errVO.getErrorReportBeanData().setErrExternalReplyDate(KSSUtil.formatDate(errVO.getErrorReportBeanData().getErrExternalReplyDate()));
      }

      // Save comes first, and the reload uses whatever VO the save returned.
      errVO = delegate.saveErrorReport(errVO);
      errVO = delegate.loadErrorReport(errVO);

      // Keeps the borrower remembered for addLastBorrowerToErrorReport in step with the report
      // just saved.
      saveBorrowerSession(request, errVO.getBorrowerVO());
      saveErrorReportSession(request, errVO);

      return mapping.findForward("error_report");
    }
    catch (ConstraintException appe) 
    {
      // Puts the submitted organisation number back on the borrower contact so the form shows it
      // again. It is skipped when the session report has no borrower VO.
      if(request.getParameter("errOrgNo") != null && !request.getParameter("errOrgNo").equals("") && errVO.getBorrowerVO() != null) 
      {
        errVO.getBorrowerVO().getContactBeanData().setConContactId(request.getParameter("errOrgNo"));
      }

      // Re-stored so the populated but unsaved input stays on the session report for the
      // redisplayed form.
      saveErrorReportSession(request, errVO);
      request.setAttribute ("exception", appe);
      return mapping.findForward ("error_report");
    }
    catch (ApplicationException appe) 
    {
      request.setAttribute ("javax.servlet.jsp.jspException", appe);
      return mapping.findForward ("globalErrorPage");
    }
    catch (Exception e) 
    {
      ApplicationException exWrap = new ClientException (
          "An unexpected error occurred while borrowers were searched."
          , Lang.getText("Unexpected error"), this.getClass ().getName ()
          + ".saveErrorReport()", "Nora", e);
      request.setAttribute ("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward ("globalErrorPage");
    }

  }

  /**
   * Lists reports for one district, type and status and shows them on error_report_view.
   * prepareSearchResultView sets the header and filter attributes, and the rows are stored as the
   * session search so sortErrorReportList can reorder them. ertId has to be posted: calling equals
   * on a missing one throws a NullPointerException, which ends in the generic branch.
   */
  public ActionForward getReports (ActionMapping mapping, org.apache.struts.action.ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
  {
    ErrorReportServiceDelegate delegate = null;
    SearchErrorReportVO errVO = null;
    Collection reportColl = null;
    String arcId = null;
    String ertId = null;
    String ersId = null;

    try {

      delegate = (ErrorReportServiceDelegate) getDelegate (ErrorReportServiceDelegate.class, request, response);
      errVO = new SearchErrorReportVO();

      arcId = request.getParameter("arcId");
      ersId = request.getParameter("ersId");

      // Types 3, 4, 5 and 6 are queried together. Example: ertId=5 sends "3,4,5,6" to the service,
      // while ertId=1 sends "1" unchanged.
      if(request.getParameter("ertId").equals("3") || request.getParameter("ertId").equals("6") || request.getParameter("ertId").equals("4") || request.getParameter("ertId").equals("5"))
      {
        ertId = "3,4,5,6";
      }
      else
      {
        ertId = request.getParameter("ertId");
      }

      // Runs before the query, so the header attributes are in place even when the service later
      // throws a ConstraintException.
      prepareSearchResultView(request);

      reportColl = delegate.getReports(arcId, ertId, ersId);
      errVO.setReportColl(reportColl);

      saveSearchErrorReportToSession(request, errVO);
      return mapping.findForward("error_report_view");
    }
    catch (ConstraintException appe) 
    {
      // Stores this request's VO, with whatever collection it had when the service failed, in
      // place of the previous session search.
      saveSearchErrorReportToSession(request, errVO);
      request.setAttribute ("exception", appe);
      return mapping.findForward ("error_report_view");
    }
    catch (ApplicationException appe) 
    {
      request.setAttribute ("javax.servlet.jsp.jspException", appe);
      return mapping.findForward ("globalErrorPage");
    }
    catch (Exception e) 
    {
      ApplicationException exWrap = new ClientException (
                                                        "An unexpected error occurred while borrowers were searched.", 
                                                        "Unexpected error", 
                                                        this.getClass ().getName () + ".getReports()", 
                                                        "Nora", 
                                                        e);
      request.setAttribute ("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward ("globalErrorPage");
    }    
  }  

  /**
   * Collects every problem into one Vector before throwing a single ParameterException, so all
   * missing fields are reported together. Report type, reason, district, status and block are
   * always required; plot is required unless the configured GUI customer is "UMEA"; an address is
   * required only when the user lacks privilege level 4 on the function named in the call. Both
   * contact dates are checked by formatting them. A ConstraintException passes through, anything
   * else becomes a ClientException.
   */
  private void checkErrorReportForm (HttpServletRequest request) throws ClientException, ConstraintException 
  {
    Vector errorVect = new Vector();
    ACSCacheManager acsCacheManager = ACSCacheManager.getInstance();
    try 
    {      
      if( request.getParameter("errErtId") == null || request.getParameter("errErtId").equals(""))
        errorVect.add(Lang.getText("Report type is mandatory!"));
      if( request.getParameter("errErpId") == null || request.getParameter("errErpId").equals(""))
        errorVect.add(Lang.getText("Reason is mandatory!"));
      if( request.getParameter("errArcId") == null || request.getParameter("errArcId").equals(""))
        errorVect.add(Lang.getText("District is mandatory!"));
      if( request.getParameter("errErsId") == null || request.getParameter("errErsId").equals(""))
        errorVect.add(Lang.getText("Status is mandatory!"));
      if(request.getParameter("errBlock") == null || request.getParameter("errBlock").equals(""))
        errorVect.add(Lang.getText("Property(block) is required!"));
      // The literal is on the left of equals, so a null customer value simply counts as not "UMEA"
      // and the plot is then required.
      if(!"UMEA".equals(WMSConfig.getGUIProperty().getCustomer()) && (request.getParameter("errPlot") == null || request.getParameter("errPlot").equals("")))
        errorVect.add(Lang.getText("Property(plot) is required!"));
      // Needs an authenticated request: a null getUserPrincipal() throws a NullPointerException,
      // which the outer catch wraps as a ClientException.
      if( !acsCacheManager.checkPrivilegesForUser(request.getUserPrincipal().getName(), "Nora - Felrapporter", 4) && 
          ( request.getParameter("errAddressSeq") == null || request.getParameter("errAddressSeq").equals("")))
        errorVect.add(Lang.getText("Address is mandatory!"));
      try
      {
        // Only validates the date format; the formatted value is not used here
        if(request.getParameter("errCustContactPhone") != null && !request.getParameter("errCustContactPhone").equals(""))
        {
          KSSUtil.formatDate(request.getParameter("errCustContactPhone"));   
        }
        if(request.getParameter("errCustContactLetter") != null && !request.getParameter("errCustContactLetter").equals(""))
        {
          KSSUtil.formatDate(request.getParameter("errCustContactLetter"));   
        }
      }
      catch (NotValidDateException nvde) 
      {
        // A format error adds one message; the first failing field leaves the inner try, so when
        // the phone date fails the letter date is not checked.
        errorVect.add(Lang.getText("The date format is incorrect"));
      }
      // An empty vector means the form passed and the method returns normally.
      if (errorVect.size() > 0)
        throw new ParameterException(errorVect);
    }

    catch (ConstraintException appe) 
    {
      // Rethrown untouched so the generic catch below does not wrap it and callers'
      // ConstraintException branches can send the user back to the form.
      throw appe;
    }
    catch (Exception ex) 
    {
      // Any other failure, such as a problem in ACSCacheManager or the configuration lookup,
      // reaches callers as a ClientException.
      throw new ClientException("An error occurred when the form data were checked.", "Unexpected error", this.getClass ().getName () + ".checkErrorReportForm()", "Nora", ex);
    }
  }


  /**
   * Sets the posted ertId as the report type on the session report and redisplays error_report; no
   * other form field is copied, so other unsaved input posted with this request is not applied.
   */
  public ActionForward changeReportType(ActionMapping mapping, org.apache.struts.action.ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
  {
    String ertId = null;
    ErrorReportVO errVO = null;

    try
    {    
      errVO = getErrorReportFromSession(request);

      ertId = request.getParameter("ertId");      
      errVO.getErrorReportBeanData().setErrErtId(ertId);

      saveErrorReportSession(request, errVO);
      return mapping.findForward("error_report");
    }
    catch (Exception e) 
    {
      ApplicationException exWrap = new ClientException (
          "An unexpected erroroccurred when companies were retrieved."
          , "Unexpected error", this.getClass ().getName ()
          + ".changeReportType()", "KSS", e);
      request.setAttribute ("javax.servlet.jsp.jspException", exWrap);      
      return mapping.findForward("globalErrorPage");
    }

  }      


  /**
   * Replaces the stored search with an empty SearchErrorReportVO, dropping any earlier rows.
   */
  private void clearSearchErrorReportSession(HttpServletRequest request) 
  {
    saveSearchErrorReportToSession(request, new SearchErrorReportVO());

  }


  // Store the Web component VO object in the session.
  private void saveSearchErrorReportToSession(HttpServletRequest request, SearchErrorReportVO data) 
  {

    HttpSession session = request.getSession(true);
    session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
    session.setAttribute(ERROR_REPORT_SEARCH_ATTRIB_NAME, data);

  }


  // Extract the Web component VO object from the session.
  private SearchErrorReportVO getSearchErrorReportFromSession(HttpServletRequest request) 
  {

    HttpSession session = request.getSession(true);

    if (session.getAttribute(ERROR_REPORT_SEARCH_ATTRIB_NAME) == null) 
    {
      SearchErrorReportVO data = new SearchErrorReportVO();

      session.setAttribute(ERROR_REPORT_SEARCH_ATTRIB_NAME, data);
    }

    return (SearchErrorReportVO) session.getAttribute(ERROR_REPORT_SEARCH_ATTRIB_NAME);

  }
  /**
   * Runs a criteria search built from the request parameters and stores the VO, rows included, as
   * the session search for sorting. The organisation number is passed through
   * KSSUtil.getStringWhithoutMinusChar, and the two creation dates are parsed with the DATE
   * formatter only when posted non-empty. Success goes to error_report_result; a
   * ConstraintException returns to search_error_report with the criteria kept in the session.
   */
  public ActionForward searchErrorReport(ActionMapping mapping, org.apache.struts.action.ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
  {

    ErrorReportServiceDelegate delegate = null;
    SearchErrorReportVO errVO = null;
    Collection reportColl = null;

    try 
    {
      // Cleared first; on success or a constraint failure it is overwritten by this request's VO,
      // while on other failures the session keeps the empty search.
      clearSearchErrorReportSession (request);

      delegate = (ErrorReportServiceDelegate) getDelegate (ErrorReportServiceDelegate.class, request, response);
      errVO = new SearchErrorReportVO();

      // Every parameter named like a SearchErrorReportVO property is copied in here before the
      // explicit conversions below.
      RequestUtils.populate(errVO, request);
      errVO.setOrgNo(KSSUtil.getStringWhithoutMinusChar(errVO.getOrgNo()));

      if (request.getParameter("createdFrom") != null && !request.getParameter("createdFrom").equals("")) 
      {
        errVO.setCreatedFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS, "createdFrom", request));
      }
      if (request.getParameter("createdTo") != null && !request.getParameter("createdTo").equals("")) 
      {
        errVO.setCreatedTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "createdTo", request));
      }

      // The rows are set on the criteria VO itself, so one session object carries both the filters
      // and the results that the sort action reorders later.
      reportColl = delegate.searchErrorReport(errVO);
      errVO.setReportColl(reportColl);

      saveSearchErrorReportToSession(request, errVO);
      return mapping.findForward("error_report_result");
    }
    catch (ConstraintException appe) 
    {
      saveSearchErrorReportToSession(request, errVO);
      request.setAttribute ("exception", appe);
      return mapping.findForward ("search_error_report");
    }
    catch (ApplicationException appe) 
    {
      request.setAttribute ("javax.servlet.jsp.jspException", appe);
      return mapping.findForward ("globalErrorPage");
    }
    catch (Exception e) 
    {
      ApplicationException exWrap = new ClientException (
                                                        "An unexpected error occurred while error reports were searched.", 
                                                        "Unexpected error", 
                                                        this.getClass ().getName () + ".searchErrorReport()", 
                                                        "Nora", 
                                                        e);
      request.setAttribute ("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward ("globalErrorPage");
    }

  }


  // ERROR REPORT STATISTIC
  /**
   * Resets the error report statistic in the session.
   *
   * @param request - The HTTP request object.
   */

  private void clearErrorReportStatisticToSession(HttpServletRequest request) 
  {

    saveErrorReportStatisticToSession(request, new SearchErrorReportStatisticVO());

  }


  // Store the Web component VO object in the session.
  private void saveErrorReportStatisticToSession(HttpServletRequest request, SearchErrorReportStatisticVO data) 
  {

    HttpSession session = request.getSession(true);
    session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
    session.setAttribute(ERROR_REPORT_STATISTIC_ATTRIB_NAME, data);

  }


  // Extract the Web component VO object from the session.
  private SearchErrorReportStatisticVO getErrorReportStatisticToSession(HttpServletRequest request) 
  {

    // Returns the stored statistic, first creating and storing an empty one when absent, so
    // sortErrorReportStatisticList always has a VO to work on.
    HttpSession session = request.getSession(true);

    if (session.getAttribute(ERROR_REPORT_STATISTIC_ATTRIB_NAME) == null) 
    {
      SearchErrorReportStatisticVO data = new SearchErrorReportStatisticVO();

      session.setAttribute(ERROR_REPORT_STATISTIC_ATTRIB_NAME, data);
    }

    return (SearchErrorReportStatisticVO) session.getAttribute(ERROR_REPORT_STATISTIC_ATTRIB_NAME);

  }

  /**
   * Searches statistics with criteria taken from the request. Besides the two creation dates, the
   * ersIdToDateFrom and ersIdToDateTo bounds are parsed when posted non-empty. The service result
   * is populated from the request again after the call, so posted values overwrite the same-named
   * properties of the result before it is stored in the session for sortErrorReportStatisticList.
   */
  public ActionForward searchErrorReportStatistic(ActionMapping mapping, org.apache.struts.action.ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
  {

    ErrorReportServiceDelegate delegate = null;
    SearchErrorReportStatisticVO errVO = null;
    SearchErrorReportStatisticVO resultVO = null;

    try 
    {
      delegate = (ErrorReportServiceDelegate) getDelegate (ErrorReportServiceDelegate.class, request, response);
      errVO = new SearchErrorReportStatisticVO();    
      resultVO = new SearchErrorReportStatisticVO();    

      RequestUtils.populate(errVO, request);
      // If the service throws a ConstraintException, this request-populated VO is what the catch
      // block stores in the session.
      RequestUtils.populate(resultVO, request);

      // Only the criteria VO gets the converted organisation number and dates; resultVO keeps the
      // raw posted strings until the service result replaces it.
      errVO.setOrgNo(KSSUtil.getStringWhithoutMinusChar(errVO.getOrgNo()));

      if (request.getParameter("createdFrom") != null && !request.getParameter("createdFrom").equals("")) 
      {
        errVO.setCreatedFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS, "createdFrom", request));
      }
      if (request.getParameter("createdTo") != null && !request.getParameter("createdTo").equals("")) 
      {
        errVO.setCreatedTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "createdTo", request));
      }

      if (request.getParameter("ersIdToDateFrom") != null && !request.getParameter("ersIdToDateFrom").equals("")) 
      {
        errVO.setErsIdToDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS, "ersIdToDateFrom", request));
      }
      if (request.getParameter("ersIdToDateTo") != null && !request.getParameter("ersIdToDateTo").equals("")) 
      {
        errVO.setErsIdToDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "ersIdToDateTo", request));
      }

      // resultVO is replaced by the object the service returns, and the second populate below then
      // applies to that object.
      resultVO = delegate.searchErrorReportStatistic(errVO);
      RequestUtils.populate(resultVO, request);

      saveErrorReportStatisticToSession(request, resultVO);
      return mapping.findForward("error_report_statistic_result");
    }
    catch (ConstraintException appe) 
    {
      saveErrorReportStatisticToSession(request, resultVO);
      request.setAttribute ("exception", appe);
      return mapping.findForward ("error_report_statistic_result");
    }
    catch (ApplicationException appe) 
    {
      request.setAttribute ("javax.servlet.jsp.jspException", appe);
      return mapping.findForward ("globalErrorPage");
    }
    catch (Exception e) 
    {
      ApplicationException exWrap = new ClientException (
                                                        "An unexpected error occurred while error reports were searched.", 
                                                        "Unexpected error", 
                                                        this.getClass ().getName () + ".searchErrorReportStatistic()", 
                                                        "Nora", 
                                                        e);
      request.setAttribute ("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward ("globalErrorPage");
    }    
  }        


  /**
   * Sorts the error report statistic list.
   */ 
public ActionForward sortErrorReportStatisticList (ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
{
  Collection errorReportList = null;
  String orderBy = null;
  SearchErrorReportStatisticVO errVO = null;

  try 
  {
      // orderBy has to be posted: a missing one throws a NullPointerException and ends on
      // globalErrorPage. An empty value, a null or empty collection, or a column not listed below
      // leaves the order unchanged, and the VO is stored back as is.
      orderBy = request.getParameter("orderBy");
      errVO = getErrorReportStatisticToSession(request);
      errorReportList = errVO.getReportCollection();

      if (orderBy.equals("") || errorReportList == null || errorReportList.size() == 0)
      {
          // do nothing
      } 
      else if (orderBy.equals("errId")) 
      {
          // Each column toggles. Without XSorted=true in the request the list is sorted ascending
          // with that column's comparator and the request attribute XSorted=true is set for the
          // view; a request that carries XSorted=true reverses the current order instead. Example:
          // sorting by errId sorts ascending, the next request with errIdSorted=true makes it
          // descending, and one more such request makes it ascending again.
          if (request.getParameter("errIdSorted") != null && request.getParameter("errIdSorted").equals("true")) 
          {
              // Reverses in place the list held by the session VO; the cast throws a
              // ClassCastException, handled by the generic catch, when the collection is not a
              // List.
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportStatisticVO.getComparatorForErrId());
              request.setAttribute("errIdSorted", "true");
          }
      }
      else if (orderBy.equals("block")) 
      {
          if (request.getParameter("blockSorted") != null && request.getParameter("blockSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportStatisticVO.getComparatorForBlock());
              request.setAttribute("blockSorted", "true");
          }
      }
      else if (orderBy.equals("ersName")) 
      {
          if (request.getParameter("ersNameSorted") != null && request.getParameter("ersNameSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportStatisticVO.getComparatorForErsName());
              request.setAttribute("ersNameSorted", "true");
          }
      }
      else if (orderBy.equals("street")) 
      {
          if (request.getParameter("streetSorted") != null && request.getParameter("streetSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportStatisticVO.getComparatorForStreet());
              request.setAttribute("streetSorted", "true");
          }
      }
      else if (orderBy.equals("ersId1Date")) 
      {
          if (request.getParameter("ersId1DateSorted") != null && request.getParameter("ersId1DateSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportStatisticVO.getComparatorForErsId1Date());
              request.setAttribute("ersId1DateSorted", "true");
          }
      }
      else if (orderBy.equals("ersId2Date")) 
      {
          if (request.getParameter("ersId2DateSorted") != null && request.getParameter("ersId2DateSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportStatisticVO.getComparatorForErsId2Date());
              request.setAttribute("ersId2DateSorted", "true");
          }
      }
      else if (orderBy.equals("ersId4Date")) 
      {
          if (request.getParameter("ersId4DateSorted") != null && request.getParameter("ersId4DateSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportStatisticVO.getComparatorForErsId4Date());
              request.setAttribute("ersId4DateSorted", "true");
          }
      }
      else if (orderBy.equals("firstName")) 
      {
          if (request.getParameter("firstNameSorted") != null && request.getParameter("firstNameSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportStatisticVO.getComparatorForFirstName());
              request.setAttribute("firstNameSorted", "true");
          }
      }
      else if (orderBy.equals("createdUserId")) 
      {
          if (request.getParameter("createdUserIdSorted") != null && request.getParameter("createdUserIdSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportStatisticVO.getComparatorForCreatedUserId());
              request.setAttribute("createdUserIdSorted", "true");
          }
      }    

      // The same collection was reordered in place, so setting and saving it mainly resets the
      // session timeout.
      errVO.setReportCollection(errorReportList);
      saveErrorReportStatisticToSession(request, errVO);
      return mapping.findForward("error_report_statistic_result");
  }
  catch (Exception e) 
  {
      ApplicationException exWrap = new ClientException (
                                                         "An unexpected error occurred while the list of error reports were searched.", 
                                                         "Unexpected error", 
                                                         this.getClass().getName() + ".sortErrorReportList()", 
                                                         "Nora", 
                                                         e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
  }

}

/**
 * Same toggle sort as sortErrorReportStatisticList, applied to the session search result, with
 * municipality, key number, reason name and created columns added. It reruns
 * prepareSearchResultView from the posted arcId, ertId and ersId so the header survives, forwards
 * to the posted dispatchPage or to error_report_result by default, and exposes the VO as
 * searchCriteria.
 */
public ActionForward sortErrorReportList (ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
{
  Collection errorReportList = null;
  String orderBy = null;
  String dispatchPage = null;
  SearchErrorReportVO errVO = null;

  try 
  {
      // Runs before the sort, so the header attributes are set even when orderBy is empty or the
      // list is empty.
      prepareSearchResultView(request);

      if(request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals(""))
      {
         dispatchPage = request.getParameter("dispatchPage");
      }
      else
      {
         dispatchPage = "error_report_result";
      }
      
      orderBy = request.getParameter("orderBy");
      errVO = getSearchErrorReportFromSession(request);
      errorReportList = errVO.getReportColl();

      // As in the statistic sort, a missing orderBy throws and ends on globalErrorPage, while an
      // empty value or an empty list leaves the rows as they are.
      if (orderBy.equals("") || errorReportList == null || errorReportList.size() == 0)
      {
          // do nothing
      } 
      else if (orderBy.equals("errId")) 
      {
          if (request.getParameter("errIdSorted") != null && request.getParameter("errIdSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForErrId());
              request.setAttribute("errIdSorted", "true");
          }
      }
      else if (orderBy.equals("block")) 
      {
          if (request.getParameter("blockSorted") != null && request.getParameter("blockSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForBlock());
              request.setAttribute("blockSorted", "true");
          }
      }
      else if (orderBy.equals("ersName")) 
      {
          if (request.getParameter("ersNameSorted") != null && request.getParameter("ersNameSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForErsName());
              request.setAttribute("ersNameSorted", "true");
          }
      }
      else if (orderBy.equals("municipality")) 
      {
          if (request.getParameter("municipalitySorted") != null && request.getParameter("municipalitySorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForMunicipality());
              request.setAttribute("municipalitySorted", "true");
          }
      }
      else if (orderBy.equals("street")) 
      {
          if (request.getParameter("streetSorted") != null && request.getParameter("streetSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForStreet());
              request.setAttribute("streetSorted", "true");
          }
      }
      else if (orderBy.equals("keyNumber")) 
      {
          if (request.getParameter("keyNumberSorted") != null && request.getParameter("keyNumberSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForKeyNumber());
              request.setAttribute("keyNumberCollSorted", "true");
          }
      }
      else if (orderBy.equals("erpName")) 
      {
          if (request.getParameter("erpNameSorted") != null && request.getParameter("erpNameSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForErpName());
              request.setAttribute("erpNameSorted", "true");
          }
      }
      else if (orderBy.equals("created")) 
      {
          if (request.getParameter("createdSorted") != null && request.getParameter("createdSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForCreated());
              request.setAttribute("createdSorted", "true");
          }
      }
      else if (orderBy.equals("createdUserId")) 
      {
          if (request.getParameter("createdUserIdSorted") != null && request.getParameter("createdUserIdSorted").equals("true")) 
          {
              Collections.reverse((List) errorReportList);
          } 
          else 
          {
              Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForCreatedUserId());
              request.setAttribute("createdUserIdSorted", "true");
          }
      }       

      errVO.setReportColl(errorReportList);
      // searchCriteria refers to the same VO stored in the session, carrying the reordered rows.
      request.setAttribute("searchCriteria", errVO);

      saveSearchErrorReportToSession(request, errVO);
      return mapping.findForward(dispatchPage);
  }
  catch (Exception e) 
  {
      ApplicationException exWrap = new ClientException (
                                                         "An unexpected error occurred while the list of error reports were searched.", 
                                                         "Unexpected error", 
                                                         this.getClass().getName() + ".sortErrorReportList()", 
                                                         "Nora", 
                                                         e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
  }

}

/**
 * Copies the posted form into the session report before navigating to dispatchPage, so edits
 * survive a visit to another page. Going to search_borrower also records the action that should
 * take the chosen borrower. Without a dispatchPage, or when it names no forward, the method
 * returns null.
 */
public ActionForward dispatchAndPopulate(ActionMapping mapping, org.apache.struts.action.ActionForm form, HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException 
{
  ActionForward dispPage = null;
  ErrorReportVO errVO = null;

  try 
  {
    errVO = getErrorReportFromSession(request);
    populateErrorReportForm(errVO, request); 

    if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals(""))
    {
      dispPage = mapping.findForward(request.getParameter("dispatchPage"));
      if (request.getParameter("dispatchPage").equals("search_borrower")) 
      {
        // The stored path is relative and names addBorrowerToErrorReport, which removes this
        // attribute when it runs.
        saveBringBackUrlSession(request, "errorreport?method=addBorrowerToErrorReport");
      }
    }        

    return dispPage;
  }
  catch (Exception e)
  {
    ApplicationException exWrap = new ClientException (
        "An unexpected erroroccured when the company was shown."
        , "Unexpected error", this.getClass ().getName ()
        + ".dispatchAndPopulate()", "KSS", e);
    request.setAttribute ("javax.servlet.jsp.jspException", exWrap);      
    return mapping.findForward("globalErrorPage");
  }
}


/**
 * Builds one document from the report ids posted as printId0 up to printIdN, where N is
 * numOfPrintItems. With no ids it goes straight to the result page. Otherwise the delegate returns
 * printable items for report types 1 to 6, which are turned into XML, written to a temporary file
 * in the CrystalReportWrapper work directory and passed to generateDocument. numOfReports counts
 * the requested ids, not the items returned.
 */
public ActionForward printErrorReports(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
{  
  ErrorReportServiceDelegate delegate = null;
  String numOfPrintItems = null;
  Collection printItems = null;
  Collection errIdColl = null;
  ErrorReportPrinterComposite printerVO = null;
  String reportTypeId = null;
  
  File xmlFile = null;
  BufferedWriter buff = null;  
  try 
  {
    delegate = (ErrorReportServiceDelegate) getDelegate (ErrorReportServiceDelegate.class, request, response);
    numOfPrintItems = request.getParameter("numOfPrintItems");
    // A missing or non-numeric numOfPrintItems throws a NumberFormatException, which the generic
    // catch wraps in a ClientException.
    int counter = Integer.parseInt(numOfPrintItems);
    errIdColl = getPrintIds(request, counter);
    
    // Checked before any service call or file work; the result page gets numOfReports "0" and the
    // current time as printDate.
    if (errIdColl.size() == 0)
    {
      request.setAttribute ("numOfReports", String.valueOf(errIdColl.size()));      
      request.setAttribute("printDate", KSSUtil.getDateTimeAsString());
      return mapping.findForward("error_report_print_result");
    }

    DefaultXMLPoducer xmlProducer = new DefaultXMLPoducer();
    ErrorReportXMLGenerator xmlGenerator = new ErrorReportXMLGenerator(xmlProducer, "", xmlMapping);
    CrystalReportWrapper wrapper = new CrystalReportWrapper();

    // When items exist, this output type is replaced by PDF_TYPE before generateDocument runs.
    wrapper.setOutputType(CrystalReportWrapper.WORD_TYPE);
    wrapper.setPrinterName("Nyckelservice");

    printerVO = new ErrorReportPrinterComposite();
    reportTypeId = "1,2,3,4,5,6";
    printItems = delegate.getErrorReportsForPrinter(errIdColl, reportTypeId);
    
    // With no printable items nothing is generated, but the result page still shows the number of
    // requested ids.
    if(printItems.size() > 0)
    {
      printerVO.setErrorReport(printItems);      
      
      // generate writes into xmlProducer, whose toString() is then the XML text saved to the file.
      xmlGenerator.generate(printerVO);
      // createTempFile puts a unique part between prefix and suffix, so concurrent requests get
      // separate files; deleteOnExit removes them when the JVM exits, not when this request ends.
      xmlFile = File.createTempFile("error_report_el_varme", ".xml", CrystalReportWrapper.getCrystalWorkDir());    
      xmlFile.deleteOnExit();
      // Written as ISO-8859-1; the writer replaces characters outside that charset rather than
      // failing.
      buff = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), "ISO-8859-1"));
      buff.write(xmlProducer.toString());
      buff.close();
      
      wrapper.setTemplateType(CrystalReportWrapper.ERROR_REPORT_DISTANS_HEATING_TEMPLATE);
      wrapper.setOutputFileName("Felrapport El Värme");
      wrapper.setOutputType(CrystalReportWrapper.PDF_TYPE);      
      
      wrapper.setXmlFile(xmlFile);    
      wrapper.setCreateoutputFile(false);
      wrapper.generateDocument();
    }

    request.setAttribute ("numOfReports", String.valueOf(errIdColl.size()));      
    request.setAttribute("printDate", KSSUtil.getDateTimeAsString());
    return mapping.findForward("error_report_print_result");
  }
  catch (ConstraintException appe) 
  {
    request.setAttribute ("exception", appe);
    return mapping.findForward ("error_report_print_result");
  }
  catch (ApplicationException appe) 
  {
    request.setAttribute ("javax.servlet.jsp.jspException", appe);
    return mapping.findForward ("globalErrorPage");
  }
  catch (Exception e) 
  {
    ApplicationException exWrap = new ClientException (
                                                      "An unexpected error occurred while error reports were printed.", 
                                                      "Unexpected error", 
                                                      this.getClass ().getName () + ".printErrorReports()", 
                                                      "Nora", 
                                                      e);
    request.setAttribute ("javax.servlet.jsp.jspException", exWrap);
    return mapping.findForward ("globalErrorPage");
  }
}

/**
 * Preview of the selected reports: renders them to PDF and streams the file straight into the
 * response, then returns null so no forward follows. An empty selection raises a
 * ParameterException, which returns to error_report_print_result. The download name is the base
 * file name, an underscore, the current date from KSSUtil and .pdf.
 */
public ActionForward viewErrorReports(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
{  
  ErrorReportServiceDelegate delegate = null;
  Collection printItems = null;
  Collection errIdColl = null;
  ErrorReportPrinterComposite printerVO = null;
  String reportTypeId = null;
  String numOfPrintItems = null;
  String filename = null;
  
  try 
  {
    CrystalReportWrapper wrapper = new CrystalReportWrapper();
    DefaultXMLPoducer xmlProducer = new DefaultXMLPoducer();
    NoraXMLGenerator xmlGenerator = new NoraXMLGenerator(xmlProducer, "", xmlMapping);

    numOfPrintItems = request.getParameter("numOfPrintItems");
    // Same parsing of numOfPrintItems as in printErrorReports; a bad value ends in the generic
    // catch.
    int counter = Integer.parseInt(numOfPrintItems);
    errIdColl = getPrintIds(request, counter);
    
    if (errIdColl.size() == 0)
    {
      throw new ParameterException(Lang.getText("No error reports have been reported for preview!"));
    }
    
    printerVO = new ErrorReportPrinterComposite();    
    
    delegate = (ErrorReportServiceDelegate) getDelegate (ErrorReportServiceDelegate.class, request, response);
    reportTypeId = "1,2,3,4,5,6";
    
    printItems = delegate.getErrorReportsForPrinter(errIdColl, reportTypeId);
    
    if(printItems.size() > 0)
    {
      printerVO.setErrorReport(printItems);              
        xmlGenerator.generate(printerVO);
        filename = "Felrapport El Värme";         
          
        File xmlFile = File.createTempFile("error_report_el_varme", ".xml", CrystalReportWrapper.getCrystalWorkDir());    
        xmlFile.deleteOnExit();
        // Unlike printErrorReports, the file and writer are locals here; the same encoding and
        // temporary file rules apply.
        BufferedWriter buff = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), "ISO-8859-1"));
        buff.write(xmlProducer.toString());
        buff.close();
        
        wrapper.setTemplateType(CrystalReportWrapper.ERROR_REPORT_POWER_HEATING_TEMPLATE);
        wrapper.setOutputType(CrystalReportWrapper.PDF_TYPE);      
        wrapper.setXmlFile(xmlFile);    
        wrapper.setOutputFileName(filename);

        File generatedFile = wrapper.generateDocument();       
        se.melritix.kss.servlets.util.KSSServletUtil.streamCopyWithContentType(generatedFile, response, new byte[8192], true, filename + "_" + KSSUtil.getCurrentDateAsString() + ".pdf");      
    } 

    return null;
  }
  catch (ConstraintException appe) 
  {
    request.setAttribute ("exception", appe);
    return mapping.findForward ("error_report_print_result");
  }
  catch (ApplicationException appe) 
  {
    request.setAttribute ("javax.servlet.jsp.jspException", appe);
    return mapping.findForward ("globalErrorPage");
  }
  catch (Exception e) 
  {
    ApplicationException exWrap = new ClientException (
                                                      "An unexpected error occurred while error reports were generated.", 
                                                      "Unexpected error", 
                                                      this.getClass ().getName () + ".viewErrorReports()", 
                                                      "Nora", 
                                                      e);
    request.setAttribute ("javax.servlet.jsp.jspException", exWrap);
    return mapping.findForward ("globalErrorPage");
  }
}


  /**
   * Gathers non-empty printIdN parameters with N from 0 to counter, returned in ascending N order.
   * N must be plain decimal: printId01 parses to 1 but fails the name check. Example with counter
   * 2 and printId0=A, printId2=C, printId3=D, printId01=X and printIdAll=Y: printId3 is above the
   * bound, printId01 and printIdAll are dropped, so the result is [A, C]. A negative counter
   * throws an IllegalArgumentException.
   */
  private Collection getPrintIds(HttpServletRequest request, int counter)
  {
    if (counter < 0)
    {
      throw new IllegalArgumentException("Illegal number of print items: " + counter);
    }
    // Keying a TreeMap by Integer orders the ids by index regardless of the order in which
    // getParameterNames returns names.
    TreeMap ids = new TreeMap();
    Enumeration names = request.getParameterNames();
    while (names.hasMoreElements())
    {
      String name = (String) names.nextElement();
      if (name == null || !name.startsWith("printId"))
      {
        continue;
      }
      try
      {
        int index = Integer.parseInt(name.substring("printId".length()));
        // When the same name is posted twice, getParameter gives the first value only.
        String value = request.getParameter(name);
        // The bound is inclusive, so counter 2 allows the indexes 0, 1 and 2.
        if (index >= 0 && index <= counter && name.equals("printId" + index) && value != null && !value.equals(""))
        {
          ids.put(Integer.valueOf(index), value);
        }
      }
      catch (NumberFormatException nfe)
      {
        // not an indexed print id
      }
    }
    // Copies the ordered values into a new Vector that is independent of the map.
    return new Vector(ids.values());
  }

  /**
   * Puts arcId, ertId, ersId and a display header into request attributes for the result page. The
   * header is translated type text followed by a translated district name; types 3 to 6 share one
   * text and ertId is set to "3". Example: ertId=4 and arcId=S give the ertId attribute "3" and
   * the texts for "District heating reports " and "South" joined. Unknown type or district codes
   * add no text.
   */
  private void prepareSearchResultView(HttpServletRequest request) throws Exception
  {
    String ersId = null;
    String ertId = null;
    String arcId = null;
    String header = null;
    try 
    {
      arcId = request.getParameter("arcId");
      ertId = request.getParameter("ertId");
      ersId = request.getParameter("ersId");

      if(request.getParameter("ertId") != null && !request.getParameter("ertId").equals("")) 
      {
        if(request.getParameter("ertId").equals("1"))
        {
          header = Lang.getText("Electricity reports") + " ";
        }
        else if(request.getParameter("ertId").equals("2"))
        {
          header = Lang.getText("Gas reports") + " ";
        }
        else if(request.getParameter("ertId").equals("3") || request.getParameter("ertId").equals("6") || 
                request.getParameter("ertId").equals("4") || request.getParameter("ertId").equals("5"))
        {
          header = Lang.getText("District heating reports") + " ";
          ertId = "3";
        }
      }
      if(request.getParameter("arcId") != null && !request.getParameter("arcId").equals(""))
      {
        if(request.getParameter("arcId").equals("C"))
        {
          header = header + Lang.getText("Central");
        }
        else if(request.getParameter("arcId").equals("V"))
        {
          header = header + Lang.getText("Western");
        }
        else if(request.getParameter("arcId").equals("S"))
        {
          header = header + Lang.getText("South");
        }
        else if(request.getParameter("arcId").equals("T"))
        {
          header = header + Lang.getText("Täby");
        }
        else if(request.getParameter("arcId").equals("L"))
        {
          header = header + Lang.getText("Lidingö");
        }          
      }

      request.setAttribute("arcId", arcId);
      request.setAttribute("ertId", ertId);
      request.setAttribute("ersId", ersId);
      request.setAttribute("header", header);

    }
    catch(Exception e)
    {
      // Rethrown unchanged so the caller's own catch blocks decide how the failure is shown.
      throw e;
    }
  }  

  /**
   * Copies the posted form into the report bean and rebuilds the source map: each posted errEesId
   * value becomes a key mapped to an empty string, duplicates collapse into one key, and no
   * errEesId yields an empty map. A non-empty key number gets its first character upper-cased, so
   * "abc12" becomes "Abc12".
   */
  private void populateErrorReportForm(ErrorReportVO errVO, HttpServletRequest request) throws Exception 
  {

    HashMap essMap = null;

    try 
    {
      RequestUtils.populate (errVO.getErrorReportBeanData(), request);

      essMap = new HashMap();

      // The two branches put the same keys; between them they cover one value or several values
      // for the same parameter name.
      if (request.getParameterValues("errEesId") != null) 
      {
        if(request.getParameter ("errEesId") != null && request.getParameterValues("errEesId").length > 1) 
        {
          for (int i = 0; i < request.getParameterValues("errEesId").length; i++) 
          {
            essMap.put(request.getParameterValues("errEesId")[i], "");
          }
        }
        else if(request.getParameter ("errEesId") != null && request.getParameterValues("errEesId").length == 1) 
        {
          essMap.put(request.getParameterValues("errEesId")[0], "");
        }
      }

      // The map is always replaced, so when no errEesId is posted the earlier source selections
      // are cleared.
      errVO.setErrorReportSourceMap(essMap);

      if (errVO.getErrorReportBeanData().getErrKeyNumber() != null && !errVO.getErrorReportBeanData().getErrKeyNumber().equals("")) 
      {
        errVO.getErrorReportBeanData().setErrKeyNumber(errVO.getErrorReportBeanData().getErrKeyNumber().substring(0, 1).toUpperCase() + errVO.getErrorReportBeanData().getErrKeyNumber().substring(1));
      }

    }
    catch (Exception e) 
    {
      throw e;
    }

  }

}

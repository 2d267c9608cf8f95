/*
 * Struts dispatch action that checks a case-view request and picks the JSP forward for it by case
 * type. viewErrand checks the required parameters. It sends type 909 straight to the
 * powerInterruption forward after setting a session flag. Any other type is logged and handed to
 * handleForward or handleHasflundForward, chosen by the configured GUI customer. Both helpers look
 * up the case type's group in a cached map and walk a fixed chain of type and group checks. Any
 * exception, including the validation ones, ends on the globalErrorPage forward.
 */
package se.melritix.kss.servlets.actions.cab;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.delegate.DelegateFactory;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.WMSHandler;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class CabViewCaseEntryAction 
    extends DispatchAction {

  /**
   * Dispatch method; every exception is caught below, so it returns a forward for each request
   * rather than propagating an error.
   */
  public ActionForward viewErrand(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws
      IOException, ServletException {
    String caseId = request.getParameter("caseId");
    String caseTypeId = request.getParameter("caseTypeId");   
    try {
      // caseTypeId is checked first because its value decides which other parameters are required.
      if (caseTypeId == null) {
        throw new Exception("Fältet caseTypeId är obligatoriskt");
      }
      // Type 909 needs installationId, network and customerId but not caseId, and skips both
      // logging and the routing helpers. The three values are only checked for presence here; they
      // stay available as request parameters.
      if (caseTypeId.equals("909")) {
        String installationId = request.getParameter("installationId");
        if (installationId == null) {
          throw new Exception("Fältet installationId är obligatoriskt");
        }
        String network = request.getParameter("network");
        if (network == null) {
          throw new Exception("Fältet network är obligatoriskt");
        }
        String customerId = request.getParameter("customerId");
        if (customerId == null) {
          throw new Exception("Fältet customerId är obligatoriskt");
        }
        // The flag is a session attribute, so it stays set for later requests in the same session,
        // not just this forward.
        request.getSession().setAttribute("fromCab", "true");
        return mapping.findForward("powerInterruption");
      }
      // Every other type requires caseId, even though handleHasflundForward never reads it.
      if (caseId == null) {
        throw new Exception("Fältet caseId är obligatoriskt");
      }

      // Logging happens only after validation succeeds, so rejected requests leave no entry here.
      XDINLogger logger = BaseLogHandler.getLogger(this.getClass(),
          "viewErrand");
      BaseLogHandler.log(logger, 10000,
                         "caseId: " + caseId +
                         ", caseTypeId: " + caseTypeId);
      // The customer name from the GUI configuration selects between the two routing helpers.
      // handleForward also loads case data for WMS case types, and it sends type 189 to
      // searchCustomer rather than searchCustomerReal.
      if (WMSConfig.getGUIProperty().getCustomer().equals("HAFSLUND")) {
       
        return handleHasflundForward(request, mapping);
      }
      else {
       
        
        return handleForward(request, mapping);

      }
    } catch (Exception e) {
      // javax.servlet.jsp.jspException is the standard request attribute that a JSP error page
      // reads its exception from.
      request.setAttribute("javax.servlet.jsp.jspException", e);
      return mapping.findForward("globalErrorPage");
    }

  }

  /**
   * Re-reads both parameters from the request, which viewErrand has already validated as non-null,
   * so the caseTypeId comparisons below cannot hit null.
   */
  private ActionForward handleForward(HttpServletRequest request,
                                      ActionMapping mapping) throws Exception {
    String caseId = request.getParameter("caseId");
    String caseTypeId = request.getParameter("caseTypeId");
    
    // The map is read with the case type id as key and yields the group id. A type missing from it
    // gives a null group, which every group branch guards against, so such a type falls through to
    // the final exception.
    Map ctMap = (Map) ListBoxCacheManager.getInstance().getCachedObject(
        "CASE_TYPE_CASE_TYPE_GROUP");
    
    String caseTypeGroupId = (String) ctMap.get(caseTypeId);
    
    CabWebViewUtil.setCabSearch(request);
    // For WMS case types the full case data is fetched by caseId and exposed as the caseData
    // request attribute for the target page; other types get no caseData.
    if (WMSHandler.getInstance().isWMSCaseType(caseTypeId)) {
      CaseHandlingServiceDelegate handling_delegate = (
          CaseHandlingServiceDelegate)
          DelegateFactory.getInstance().
          getDelegate(CaseHandlingServiceDelegate.class, request);
      SimpleCaseData simpleCaseData = handling_delegate.getCaseDataAll(caseId);
      request.setAttribute("caseData", simpleCaseData);
    }
    // Specific type ids are tested before groups, so a matching id wins whatever group it maps to.
    // For example, 36 goes to yearReadingCaseInfo even if its group is 3.
    if (caseTypeId.equals("131")) { //Oskäligt avläsningsvärde
      return mapping.findForward("unreasonableReadingCase");
    }else if (caseTypeId.equals(String.valueOf(339))) {
      return mapping.findForward("customerContactCase");
    }else if (caseTypeId.equals("36") || caseTypeId.equals("37")) { //årsavlästning
      request.setAttribute("searchCase", "true");
      return mapping.findForward("yearReadingCaseInfo");
    }else if (caseTypeGroupId != null && caseTypeGroupId.equals(String.valueOf(3))) { //Mätarvärde (ärendetypgrupp 3)
      return mapping.findForward("customerContactCase");
    }else if (caseTypeGroupId != null && (caseTypeGroupId.equals(String.valueOf(1))||caseTypeGroupId.equals(String.valueOf(182)))) { //Mätarändring (ärendetypgrupp 1 eller 182)
      return mapping.findForward("conmeasinstr");
    }else if (caseTypeGroupId != null && caseTypeGroupId.equals(String.valueOf(2))) { //Anläggning (ärendetypgrupp 2)
      // Inside group 2 the choice is by type id. For example, type 183 mapped to group 2 forwards
      // to suspendInstallation, while an unlisted type in group 2 throws below.
      if (caseTypeId.equalsIgnoreCase(String.valueOf(182)) || caseTypeId.equalsIgnoreCase(String.valueOf(181))) { //stängning på begäran av kund
        return mapping.findForward("customercase");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(183))) { //Avstängd 
        return mapping.findForward("suspendInstallation");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(237))) { //Avstängning pga kreditsärende 
        return mapping.findForward("suspendInstallationCreditControl");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(187))) { //Öppning p g a felstängning
        return mapping.findForward("activateInstallation");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(189))) { //Öppning efter bortkoppling 
        return mapping.findForward("searchCustomer");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(184))) { //Bortkopplad 
        return mapping.findForward("deactivateInstallation");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(186))) { //Öppnad pga. fortsatt leverans
        return mapping.findForward("activateInstallation");
      }else if (caseTypeId.equalsIgnoreCase("50")) { //Avbrott
        return mapping.findForward("caseInterruption");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(185))) { //Avstängning
        return mapping.findForward("suspendFreeInstallation");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(188))) { //Öppning begäran av kund
        return mapping.findForward("activateInstallation");
      }else{
        throw new Exception("Kan inte visa ärenden av typ: " +caseTypeId);
      }
    }else {
      // For example, type 999 with no group gives the message "Kan inte visa ärenden av typ: 999",
      // which viewErrand turns into the error page.
      throw new Exception("Kan inte visa ärenden av typ: " +caseTypeId);
    }
  }

  /**
   * Same routing as handleForward except that no case data is loaded, caseId is not read and type
   * 189 forwards to searchCustomerReal.
   */
  private ActionForward handleHasflundForward(HttpServletRequest request,
                                      ActionMapping mapping) throws Exception {
    String caseTypeId = request.getParameter("caseTypeId");
    Map ctMap = (Map) ListBoxCacheManager.getInstance().getCachedObject(
        "CASE_TYPE_CASE_TYPE_GROUP");
    String caseTypeGroupId = (String) ctMap.get(caseTypeId);
    CabWebViewUtil.setCabSearch(request);
    
    if (caseTypeId.equals("131")) { //Oskäligt avläsningsvärde
      return mapping.findForward("unreasonableReadingCase");
    }else if (caseTypeId.equals(String.valueOf(339))) {
      return mapping.findForward("customerContactCase");
    }else if (caseTypeId.equals("36") || caseTypeId.equals("37")) { //årsavlästning
      request.setAttribute("searchCase", "true");
      return mapping.findForward("yearReadingCaseInfo");
    }else if (caseTypeGroupId != null && caseTypeGroupId.equals(String.valueOf(3))) { //Mätarvärde (ärendetypgrupp 3)
      return mapping.findForward("customerContactCase");
    }else if (caseTypeGroupId != null && (caseTypeGroupId.equals(String.valueOf(1))||caseTypeGroupId.equals(String.valueOf(182)))) { //Mätarändring (ärendetypgrupp 1 eller 182)
      return mapping.findForward("conmeasinstr");
    }else if (caseTypeGroupId != null && caseTypeGroupId.equals(String.valueOf(2))) { //Anläggning (ärendetypgrupp 2)
      if (caseTypeId.equalsIgnoreCase(String.valueOf(182)) || caseTypeId.equalsIgnoreCase(String.valueOf(181))) { //stängning på begäran av kund
        return mapping.findForward("customercase");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(183))) { //Avstängd 
        return mapping.findForward("suspendInstallation");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(237))) { //Avstängning pga kreditsärende 
        return mapping.findForward("suspendInstallationCreditControl");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(187))) { //Öppning p g a felstängning
        return mapping.findForward("activateInstallation");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(189))) { //Öppning efter bortkoppling
        // handleForward uses searchCustomer for this type instead.
        return mapping.findForward("searchCustomerReal");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(184))) { //Bortkopplad
        return mapping.findForward("deactivateInstallation");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(186))) { //Öppnad pga. fortsatt leverans
        return mapping.findForward("activateInstallation");
      }else if (caseTypeId.equalsIgnoreCase("50")) { //Avbrott
        return mapping.findForward("caseInterruption");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(185))) { //Avstängning
        return mapping.findForward("suspendFreeInstallation");
      }else if (caseTypeId.equalsIgnoreCase(String.valueOf(188))) { //Öppning begäran av kund
        return mapping.findForward("activateInstallation");
      }else{
        throw new Exception("Kan inte visa ärenden av typ: " +caseTypeId);
      }
    }else {
      throw new Exception("Kan inte visa ärenden av typ: " +caseTypeId);
    }
  }
}

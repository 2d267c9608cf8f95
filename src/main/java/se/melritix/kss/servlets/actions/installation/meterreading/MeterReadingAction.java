/*
 * Serves the meter reading screen: each public action method is picked by the method request
 * parameter, as the case-chooser URL shows, and works on a CompositeMeterReadingVO kept in the
 * HTTP session under COMP_ATTRIB_NAME. displayMeterReadingByInstallationId has to run first,
 * because it resolves the installation and meter and fills the composite with counters, histories,
 * notes and statuses. Every later action reads that composite, calls MeterReadingServicesDelegate
 * to add, correct, delete or retransfer readings or to change annual consumption, refreshes the
 * changed parts in place and forwards to meterReadingMain. District-heating installations branch
 * to InstallationServiceDH and AnnualConsumptionService instead of the delegate. Errors follow one
 * pattern: ConstraintException returns to the form with an exception attribute, other
 * ApplicationException goes to globalErrorPage, and anything else is wrapped in a ClientException
 * first.
 */
package se.melritix.kss.servlets.actions.installation.meterreading;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.service.InstallationServiceDH;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.CounterUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.util.UtilityTypeActionUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.util.formatter.Formatter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.delegate.InstEquipmentServicesDelegate;
import se.melritix.kss.delegate.MeterReadingServicesDelegate;
import se.melritix.kss.delegate.NotesServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CalculateAnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;
import se.melritix.kss.ejb.util.MeterReadingUtil;
import se.melritix.kss.external.ediel.UtiltsStatusVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.util.Constants;
import se.melritix.kss.util.ACSCacheManager;

/**
 * Declares no instance fields, so all per-user state lives in the session composite and in request
 * attributes set for the view.
 */
public class MeterReadingAction extends FocusBaseAction {

   /**
    * Session attribute key for the composite; saveCompositeToSession and getCompositeFromSession
    * are the only readers and writers in this class.
    */
   public static final String COMP_ATTRIB_NAME = "compositeMRVO";
   /**
    * Factor that turns district-heating annual consumption entered in MWh into kWh before it is
    * stored: a form value of "2.5" becomes Double.toString(2500.0), that is "2500.0".
    */
   public static final int MWh_to_kWh = 1000;
   /**
    * Request attribute under which saveNewMeterReading leaves the exception from a rejected,
    * non-forced save, together with the entered values so the form can be filled again.
    */
   public static final String ADD_METER_READING_FAILED = "meterReadingFailedLogicException";
   /**
    * Request attribute for the LogicException from a rejected, non-forced correctMeterReading
    * call.
    */
   public static String CORRECT_METER_READING_FAILED = "correctMeterReadingFailedLogicException";
   /**
    * Request attribute that carries the populated MeterReadingVO back after a failed correction,
    * so the page can show the values the user entered.
    */
   public static String CORRECT_METER_READING_FAILED_READING = "correctMeterReadingObject";
   /**
    * Request attribute that holds every InstMeterBeanData row for a searched meter number when
    * none of them is active, so the view can offer them for selection.
    */
   public static final String MR_MULTIPLE_INST_METERS = "MR_MULTIPLE_INST_METERS";
   /**
    * Service name that checkUserAuthorization checks before any annual consumption update, entry
    * update or calculation.
    */
   public static final String RIGHTS_FOR_UPDATE_ANNUAL_CONSUMPTION = "Manual update of annual cons";


  // ------------------------------------------------------------
  // ------------------------------------------------------------
  //  Action methods
  // ------------------------------------------------------------
  // ------------------------------------------------------------

   /*
    * This is method shows MeterReadingView with no installation details and no case in session
    */
   public ActionForward emptyMeterReadingView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      try {
         // Swaps the session composite for an empty one, so nothing from the previously shown
         // installation reaches the blank view.
         clearSessionComposite(request);
         // Clears the stored back link on the user session, so the blank view starts without one.
         getUserSession(request).setAttribute("meter_reading_back_url", null);
         return mapping.findForward("meterReadingMain");
      }
      catch( Exception e ) {           // Catch unexpected exceptions
         // Any failure is wrapped in a ClientException with a user message, a title, the
         // originating method name and the system code, then shown on the global error page; the
         // other actions repeat this pattern.
         ApplicationException exWrap = new ClientException(
                  "Ett ov\u00e4ntat fel uppstod n\u00e4r bilden f\u00f6r att registrera m\u00e4tarst\u00e4llning skulle visas.",
                  "Ov\u00e4ntat fel",
                  this.getClass().getName() + ".emptyMeterReadingView()",
                  "KSS", e);
         // PageContext.EXCEPTION is the standard JSP error attribute name, so the error page can
         // find the wrapped exception.
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);

         return mapping.findForward("globalErrorPage");
      }
   }

   /**
    * This is method shows MeterReadingView with installation details
    */
   public ActionForward displayMeterReadingByInstallationId(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      HttpSession session = request.getSession();

      // These locals are declared outside the try block because the ConstraintException handler
      // reuses installationId and forwardTo.
      String installationId = null;
      String meterNo = null;
      CompositeCaseVO caseVO = null;
      InstMeterBeanData multiMeterChosenMeter = null;
      String forwardTo = null;
      MeterReadingServicesDelegate delegate = null;

      try {
         // A caller may name a different forward; the same target is used both on success and when
         // a ConstraintException sends the user back.
         forwardTo = request.getParameter("forwardTo");
         forwardTo = (forwardTo == null ? "meterReadingMain" : forwardTo);

         // The composite is reset before any lookup, so a failure part way through leaves an empty
         // composite rather than the previous installation's data.
         clearSessionComposite(request);

         // The installation id comes from the request parameter first and from a request attribute
         // second; retransferCaseToElegans sets that attribute before calling this method
         // directly.
         installationId = request.getParameter("IInstallationId");
         if (installationId == null || installationId.equals("")) {
            installationId = (String)request.getAttribute("IInstallationId");
         }
         // With no installation id, a case id is tried next, and without a case id a meter number
         // is tried.
         if (installationId == null || installationId.equals("")) {
            String caseIdFromCaseData = request.getParameter("caseIdFromCaseData");
            String caseId = request.getParameter("caseId");
            // When caseIdFromCaseData is present, the case id comes from the caseData request
            // attribute instead of the caseId parameter, so that attribute must then be set.
            if (caseIdFromCaseData != null) {
               BaseCaseData caseData = (BaseCaseData)request.getAttribute("caseData");
               caseId = caseData.getCaseId();
            }

            if (caseId != null && !caseId.equals("")) {
               try {
                  // The case id only has to parse as an int; the parsed value is thrown away and
                  // the string is used from here on.
                  Integer.parseInt(caseId);
               }
               catch(NumberFormatException nfe) {
                  // A non-numeric case id becomes a ConstraintException, so the user goes back to
                  // the form with the message rather than to the error page.
                  Vector from = new Vector(1);
                  from.add("\u00c4rendenumret " + caseId + " \u00e4r inget heltal.");
                  throw new ConstraintException(from);
               }

               // The delegate is looked up only on the branches that need it and is fetched again
               // unconditionally after the id is known.
               delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);
               // The returned collection is edited in place through its iterator in the loop
               // below, so it must support remove.
               Collection subCaseColl = delegate.getSubCases(caseId);
               // Remove sub cases with case type group 6 from the collection
               Iterator i = subCaseColl.iterator();
               while (i.hasNext()) {
                  CaseBeanData caseTmp = (CaseBeanData) i.next();
                  if (caseTmp.getCaseTypeGroupId().equals("6")) {
                   i.remove();
                 }
               }

               // After filtering, two or more sub cases send the user to the case chooser, whose
               // stored URL leads back into this method; exactly one replaces caseId with that sub
               // case's id; none keeps the original case id.
               if (subCaseColl != null && subCaseColl.size() > 1) {
                  request.setAttribute("caseList", subCaseColl);
                  // The chooser page returns to this action with a case id once the user picks one
                  // of the listed sub cases.
                  session.setAttribute(Constants.METERREADING_CASE_CHOOSER_URL, "meterreading?method=displayMeterReadingByInstallationId");
                  return mapping.findForward("chooseCase");
               } else if (subCaseColl != null && subCaseColl.size() == 1) {
                  i = subCaseColl.iterator();
                  caseId = ((CaseBeanData)i.next()).getCaseId();
               }

               // caseVO is kept so its case bean can be attached to the composite once the
               // composite has been built.
               caseVO = delegate.getCase(caseId);
               if (caseVO.getCaseBeanData().getIInstallationId() == null || caseVO.getCaseBeanData().getIInstallationId().equals("")) {
                  throw new ParameterException("Det finns ingen anläggning kopplad till ärende " + caseId);
               }
               installationId = caseVO.getCaseBeanData().getIInstallationId();
            }
            else {
               // Search for installation id by meter number
               meterNo = getParameterNVL(request, "MMeterNo");
               // A blank meter number skips the search, which leaves installationId empty for the
               // check further down.
               if (!meterNo.equals("")) {
                  delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);
                  InstMeterBeanData imbd = new InstMeterBeanData();
                  imbd.setImMeterNo(meterNo);
                  // Returns every installation link recorded for the meter number: zero links is
                  // an error, one is taken directly, and several are narrowed to the link with no
                  // end date.
                  Collection instMeterColl = delegate.findInstMeters(imbd, false);
                  if (instMeterColl.isEmpty()) {
                     Vector meterErrors = new Vector(1);
                     meterErrors.add("Mätaren med  mätarnummer " + meterNo + " är inte kopplad till någon anläggning");
                     throw new LogicException(meterErrors);
                  } else if (instMeterColl.size() > 1) {

                    // Look for one active installed meter
                    boolean foundActiveInstMeter = false;
                    Iterator imIt = instMeterColl.iterator();
                    while (imIt.hasNext()) {
                      InstMeterBeanData instMeterCandidate = (InstMeterBeanData)imIt.next();
                      // A null or empty end date marks the active link; the first one found in
                      // iteration order wins, and it also fixes the meter for multi-meter
                      // installations.
                      if (instMeterCandidate.getImEndDate() == null
                      || instMeterCandidate.getImEndDate().equalsIgnoreCase("")) {
                        foundActiveInstMeter = true;
                        installationId = instMeterCandidate.getImInstallationId();
                        multiMeterChosenMeter = instMeterCandidate;
                        break;
                      }
                    }
                    // No active installed meter found, let the user choose among the meters
                    if (!foundActiveInstMeter) {
                      CompositeMeterReadingVO composite = new CompositeMeterReadingVO();
                      composite.setInstMeterBean(imbd);
                      saveCompositeToSession(request, composite);
                      request.setAttribute(MR_MULTIPLE_INST_METERS, instMeterColl);
                      return mapping.findForward("meterReadingMain");
                    }
                  } else {
                    // With a single link, that link's meter counts as chosen even if it has ended.
                    imbd = (InstMeterBeanData)instMeterColl.iterator().next();
                    multiMeterChosenMeter = imbd;
                    installationId = imbd.getImInstallationId();
                  }
                  // Loads the meter's equipment details into the request; the call runs again at
                  // the end for the composite's meter, which overwrites this attribute.
                  handleMeterAlignment(request, response, meterNo);
               }
            }
         }

         // Reached with no id when none of the three inputs produced one, including the case of a
         // blank meter number.
         if (installationId == null || installationId.equals("")) {
            Vector idErrors = new Vector(1);
            idErrors.add("Du måste ange ett anläggningsid, mätarnummer eller ett ärendenummer!");
            throw new ConstraintException(idErrors);
         }

         Vector installations = null;

         delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);

         // District heating is recognised from the utility type the request carries; those
         // installations are read through the local DH service, and its DataNotFoundException is
         // turned into a ConstraintException so the message appears on the form.
         if(UtilityType.DISTRICT_HEATING.getValue() == UtilityTypeActionUtil.getUtilityTypeId(request)){
        	 InstallationServiceDH instServiceDH = ServiceLocator.getLocalService(InstallationServiceDH.class);
        	 
        	 InstallationBeanData installationDH = new InstallationBeanData();
        	 installationDH.setIInstallationId(installationId);
        	 installationDH.setiUtilityType(UtilityType.DISTRICT_HEATING);
	         try {
	        	 installations = instServiceDH.getInstallationByInstallationId(installationDH);
	         }catch(DataNotFoundException dnfe){
	        	 throw new ConstraintException(dnfe.getMessage());
	         }
         }else{
        	 // Other utility types look the installation up through the delegate by id alone.
        	 installations = delegate.findInstallations(installationId);
         }

         // Exactly one installation must match: none raises a LogicException and several raise a
         // ConstraintException.
         if (installations.isEmpty()) {
            Vector noInstallationErrors = new Vector(1);
            noInstallationErrors.add("Det finns ingen anläggning med det angivna anläggningsnumret!");
            throw new LogicException(noInstallationErrors);
         } else if (installations.size() > 1) {
            Vector multipleInstallationErrors = new Vector(1);
            multipleInstallationErrors.add("Det finns flera anläggningar med det angivna anläggningsnumret!");
            throw new ConstraintException(multipleInstallationErrors);
         }

         InstallationBeanData installation = (InstallationBeanData)installations.firstElement();
         installations = null;

         boolean installationIsMultiMeter = false;

         // This is the check if the installation is MultiMeter
         if(installation.getIMultiMeter().equals("Y")){
        	 installationIsMultiMeter = true;
        	 // if InstMeterBeanData is null we have to do work to get InstMeterBeanData !!!
        	 if(multiMeterChosenMeter == null){
        		 StringBuffer multiMeterMessage = new StringBuffer(300);
        		 // The separators are written as backslash followed by n, two characters rather
        		 // than a newline character, so the message text contains them literally.
        		 multiMeterMessage.append(Lang.getText("Given installation") + " " + installationId + " " + Lang.getText("has multiple meters.") + "\\n");
        		 InstMeterBeanData searchIMdata = new InstMeterBeanData();
                 searchIMdata.setImInstallationId(installationId);
                 // Here the search is by installation id with the flag set to true, unlike the
                 // meter-number search above, which passes false.
                 Collection instMeterColl = delegate.findInstMeters(searchIMdata, true);
                 if (instMeterColl.isEmpty()) {
                	 // Hmm. There is no active meter connected to given Installation
                	 multiMeterMessage.append("Anläggningen har inte heller några aktiva mätare kopplade till sig.\\n");
                 }else if(instMeterColl.size() == 1){
                	 // Found one immediately
                	 multiMeterChosenMeter = (InstMeterBeanData)instMeterColl.iterator().next();
                 }else{
                	 multiMeterMessage.append(Lang.getText("The installation has following active meters:") + "\\n");

                     Iterator imIt = instMeterColl.iterator();
                     while (imIt.hasNext()) {
                       InstMeterBeanData activeIM = (InstMeterBeanData)imIt.next();
                       multiMeterMessage.append( activeIM.getImMeterNo() + "\\n");
                     }
                     multiMeterMessage.append(Lang.getText("Please search for the meter number for which you would like to see meter readings."));
                 }
                 // Still no meter means zero or several active meters; the accumulated text,
                 // including the list of meter numbers, becomes the error shown on the form.
                 if(multiMeterChosenMeter == null){
                	// Hmm ! informative message to user
                	 Vector multiMeterErrors = new Vector(1);
                	 multiMeterErrors.add(multiMeterMessage.toString());
                	 throw new ConstraintException(multiMeterErrors);
                 }
        	 }
         }

         boolean inactiveInstallation = false;
         CompositeMeterReadingVO composite;
         try {
            // getMeterReadingConfiguration builds the full composite from this seed, which holds
            // the installation and, for multi-meter sites only, the chosen meter; single-meter
            // sites pass a null meter bean.
            CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
            readingConfiguration.setInstBean(installation);
            if (installationIsMultiMeter) {
              readingConfiguration.setInstMeterBean(multiMeterChosenMeter);
              composite = delegate.getMeterReadingConfiguration(readingConfiguration);
            } else {
              readingConfiguration.setInstMeterBean(null);
              composite = delegate.getMeterReadingConfiguration(readingConfiguration);
            }
         }
         catch(DataNotFoundException dnfe) {
            inactiveInstallation = true;
            composite = new CompositeMeterReadingVO();
            composite.setInstBean(installation);
         }

         // The case found through a case id is attached, so the view and later updateCaseData
         // calls can work with it.
         if (caseVO != null) {
            composite.setCaseBean(caseVO.getCaseBeanData());
         }

         if( !inactiveInstallation ) {
            // Active history is read only when a configuration was found, since the bare composite
            // has no meter data to query with.
            Collection activeInstMeterReadingHistories = delegate.getMeterReadingHistoryForInstMeter(composite);
            composite.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);
         }

         // Normally always try to get inactive meter reading histories
         Collection inactiveReadings = delegate.getInactiveMeterReadingHistory(installation.getIInstallationId(), installation.getINetwork());
         composite.setInactiveMeterReadings(inactiveReadings);

         // Add customer notes
         NotesServicesDelegate notesdelegate = (NotesServicesDelegate) getDelegate(NotesServicesDelegate.class, request, response);
         // Notes are looked up by installation id, network and the installation's utility type.
         CompositeNotesVO note = new CompositeNotesVO();
         note.setInstallationId(installation.getIInstallationId());
         note.setNetwork(installation.getINetwork());
         note.getInstallationBeanData().setiUtilityType(installation.getiUtilityType());

         composite.setCompNotes(notesdelegate.getNotes(note));

         //Check if there's an active case for unreasonable meter readings.
         updateActiveUnreasonableMeterReadingCase(request, response, composite, installationId);

         // Per-installation status data for the view, keyed as the delegate returns it.
         HashMap msconsStatus = delegate.getMsconsStatus(installation.getIInstallationId(), installation.getINetwork());
         composite.setMsconsStatus(msconsStatus);

         // Status rows are fetched for the configured assigned supplier id, then UtiltsStatusVO
         // matches them against every reading held in the composite.
         String assigenedSupplier = WMSConfig.getActorProperty().getAssignedPowerSupplierEDIELId();
         Collection utiltsStatus = delegate.getUtiltsStatus(installation.getIInstallationId(), installation.getINetwork(), assigenedSupplier);
         composite.setUtiltsStatuses(UtiltsStatusVO.setUtiltsStatusForAllMeterReadings(composite, utiltsStatus));

         // Saved only after every part is set; saveCompositeToSession also puts the installation's
         // utility type on the request.
         saveCompositeToSession(request, composite);

         // For case types 312 and 313, also show the case that created the current case
         BaseCaseData caseData = (BaseCaseData)request.getAttribute("caseData");
         // getCreatedByCaseId on the request's caseData decides which case is loaded and shown
         // alongside.
         if (caseData != null && (caseData.getCaseTypeId().equals(String.valueOf(312)) || caseData.getCaseTypeId().equals(String.valueOf(313)))) {
            CaseHandlingServiceDelegate caseDelegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
            BaseCaseData createdByCase = (BaseCaseData)caseDelegate.getCaseDataAll(caseData.getCreatedByCaseId());
            request.setAttribute("createdByCase", createdByCase);
         }

         // Meter details are loaded for whichever meter the configuration settled on, even when
         // the user entered no meter number.
         if (composite.getInstMeterBean() != null) {
           meterNo = composite.getInstMeterBean().getImMeterNo();
           handleMeterAlignment(request, response, meterNo);
         }


      }
      catch(ConstraintException appe) {
         // On a constraint failure the entered installation id is written into the session
         // composite's installation bean so the form shows it again.
         if (installationId != null) {
            getCompositeFromSession(request).getInstBean().setIInstallationId(installationId);
         }
         // A utility type parameter is passed back as an Integer request attribute, so the
         // returned form keeps the same utility view.
         if (!StringUtil.isBlank(request.getParameter(UtilityTypeActionUtil.UTILITY_TYPE_ATTRIBUTE_NAME))){
         	request.setAttribute(UtilityTypeActionUtil.UTILITY_TYPE_ATTRIBUTE_NAME, Integer.parseInt(request.getParameter(UtilityTypeActionUtil.UTILITY_TYPE_ATTRIBUTE_NAME)));
         }
         request.setAttribute("exception", appe);
         return mapping.findForward(forwardTo);
      }

      catch(ApplicationException appe) {
         // This literal equals the value of PageContext.EXCEPTION used in the other handlers, so
         // the error page reads the same attribute.
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      }

      catch( Exception e ) {           // Catch unexpected exceptions
         ApplicationException exWrap = new ClientException(
                  "Ett ov\u00e4ntat fel uppstod n\u00e4r bilden f\u00f6r att registrera m\u00e4tarst\u00e4llning skulle visas.",
                  "Ov\u00e4ntat fel",
                  this.getClass().getName() + ".displayMeterReadingByInstallationId()",
                  "KSS", e);
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);

         return mapping.findForward("globalErrorPage");
      }

      // Normal completion forwards to the requested view, which is meterReadingMain unless
      // forwardTo was given.
      return mapping.findForward(forwardTo);
   }

   /**
    * Looks up the meter by number through the equipment delegate and stores the resulting
    * CompositeMeterVO in the request; a blank number does nothing, and lookup failures propagate
    * to the caller's handlers.
    */
   private void handleMeterAlignment(HttpServletRequest request, HttpServletResponse response, String meterNo) throws Exception {
      if (!StringUtil.isBlank(meterNo)) {
         CompositeMeterVO compositeMeterVO = new CompositeMeterVO();
         compositeMeterVO.getMeterBeanData().setMMeterNo(meterNo);
         InstEquipmentServicesDelegate equipmentServicesDelegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class, request, response);
         compositeMeterVO = equipmentServicesDelegate.getMeter(compositeMeterVO);
         // Each call replaces the previous compositeMeterVO attribute, so the last meter looked up
         // is the one the view receives.
         request.setAttribute("compositeMeterVO", compositeMeterVO);
      }
   }

   /**
    * This is method used for saving a meter reading to database
    */
   public ActionForward saveNewMeterReading(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

      // Declared outside the try block so every catch block can send the entered values back to
      // the form.
      Hashtable meterReadings = null;
      String readDate = "";
      String readingType = "";
      String numberOfLaps = "";
      String numberOfLapsLL = "";

      Vector errVector = new Vector();
      // Created before the try block so the catch blocks can roll the reading type back from
      // whatever it holds at the moment of failure.
      MeterReadingVO readingVO = new MeterReadingVO();

      try {
         /* Validate date */
         String date = WMSRequestUtil.parse(Formatter.DATETIME_CLASS, "readDate", request);

         // The date string is not really needed, but in order to throw ClientExceptions with error messages
         // the date needs to be converted from string to date.
         DateUtil.parseSimpleDate(date);
         // readDate is read with the date formatter, after the datetime parse above has already
         // validated the input.
         readDate      = WMSRequestUtil.parse(com.lannezo.lang.util.formatter.Formatter.DATE_CLASS, "readDate", request);
         readingType   = request.getParameter("readingType");
         numberOfLaps   = request.getParameter("numberOfLaps1");
         numberOfLapsLL = request.getParameter("numberOfLaps2");

         CompositeMeterReadingVO composite = getCompositeFromSession(request);

         // Installations of designation type T7 are refused before any reading is read or counted.
         if( InstallationDesignationTypeUtil.isT7(composite.getInstBean()) ) {
            throw new LogicException("It's not allowed to register a meter reading for hourly agreement sites, type T7");
         }

         // Relies on the composite built by displayMeterReadingByInstallationId; with no counters,
         // requiredReadings starts at 0 and any supplied reading drives it negative.
         Hashtable functionCounters = composite.getFunctionCounters();
         // Each function counter needs one reading: the count drops by one per supplied reading
         // and must end at zero. For example, two counters with only fc1MeterReading filled leave
         // 1, and the error reports 1 missing counter.
         int requiredReadings = functionCounters.size();
         meterReadings = new Hashtable(requiredReadings);

         // Struts first copies matching request parameters into the value object; the explicit
         // setters below then overwrite installation, meter, counter, date and type.
         RequestUtils.populate(readingVO, request);
         // Get first counter
         String counterNo = (request.getParameter("fc1CounterNo") != null ? request.getParameter("fc1CounterNo") : "");
         String counterNoLL = (request.getParameter("fc2CounterNo") != null ? request.getParameter("fc2CounterNo") : "");
         String reading  = (request.getParameter("fc1MeterReading") != null ? request.getParameter("fc1MeterReading") : "");
         String readingLL  = (request.getParameter("fc2MeterReading") != null ? request.getParameter("fc2MeterReading") : "");

         // Only a non-empty first reading fills in the identity and type data; the second
         // counter's values are attached to this same object further down.
         if (reading != null && ! reading.equals("")) {
            readingVO.setInstallationId(composite.getInstBean().getIInstallationId());
            // Takes the meter from the session composite, so a composite that has no meter bean
            // fails here and ends in the generic error handler.
            readingVO.setMeterNo(composite.getInstMeterBean().getImMeterNo());

            readingVO.setCounterNo(	counterNo  );
            readingVO.setReadDateTime(DateUtil.parseSimpleDate(readDate));

            // The EDMS type is derived from the raw form value before readingType is overwritten
            // by its converted form, so these two calls must stay in this order.
            readingVO.setEdmsReadingType(MeterReadingUtil.getEDMSReadingType(readingType));

            readingVO.setExternalSystemName("WMS");
            // The logged-in user's name is recorded as the person who read the meter.
            readingVO.setExternalReadBySign(request.getUserPrincipal().getName());
            readingType  = MeterReadingUtil.convertReadingType(readingType);
            readingVO.setReadingType(readingType);

            // The converted type is stored in both readingType and idReadingType.
            readingVO.setIdReadingType(readingType);
            readingVO.setNumberOfLaps(numberOfLaps);
            readingVO.setNumberOfLapsLL(numberOfLapsLL);
            readingVO.setIdMeterReason("1");
            readingVO.setMeterReading(reading);

            // Entries are keyed by counter number; the map only serves to refill the form after a
            // failed save and to count the readings supplied.
            meterReadings.put(counterNo, readingVO);
            requiredReadings--;
         }

         // Handle second counter values
         if (readingLL != null && ! readingLL.equals("")) {

            // The second counter's reading travels in the same value object through its LL fields,
            // so a single delegate call saves both.
            readingVO.setMeterReadingLL(readingLL);
            readingVO.setCounterNoLL(counterNoLL);

            // use meterReadings hashtable to signal to data entry that all meter readings have been entered.
            MeterReadingVO readingLLVO = new MeterReadingVO();
            readingLLVO.setMeterReading(readingLL);

            meterReadings.put(counterNoLL, readingLLVO);
            requiredReadings--;
         }

         // All missing-input messages are collected and thrown together as one ParameterException.
         if (readDate == null || readDate.equals("")) {
            errVector.add("Du har inte angivit något avläsningsdatum.");
         }

         if (readingType == null || readingType.equals("")) {
            errVector.add("Du har inte angivit någon avläsningstyp.");
         }

         // A negative count also fails this check, for example when there is one counter but both
         // readings are filled.
         if (requiredReadings != 0) {
            errVector.add("Du har inte angivit någon mätarställning för " + requiredReadings + " räkneverk.");
         }

         if( !errVector.isEmpty() ) {
            throw new ParameterException(errVector);
         }

         boolean force = false;
         // forceReading=true asks the delegate to accept a reading it would otherwise reject;
         // while forcing, a rejection is rethrown and reaches the general handlers instead of
         // returning to the form.
         String forceStr = request.getParameter("forceReading");
         if( forceStr != null ) {
            force = Boolean.valueOf(forceStr).booleanValue();
         }

         MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);
         try {
            delegate.addNewMeterReading(composite, readingVO, force);
         }
         catch( LogicException lex ) {
            // A non-forced rejection returns to the form with the exception and the entered
            // values; the second readingType attribute replaces the first with the type rolled
            // back from its EDMS and converted forms.
            if (!force) {
               request.setAttribute(ADD_METER_READING_FAILED, lex);
               request.setAttribute("meterReadingHash", meterReadings);
               request.setAttribute("readingType",readingType);
               request.setAttribute("numberOfLaps",numberOfLaps);
               request.setAttribute("numberOfLapsLL",numberOfLapsLL);
               request.setAttribute("readDate", readDate);
               request.setAttribute("readingType",MeterReadingUtil.rollbackReadingType(readingVO.getEdmsReadingType(),readingVO.getReadingType()));  // Need this in order to have a correct choice in drop down
               return mapping.findForward("meterReadingMain");
            }
            else {
               throw lex;
            }
         } catch( UnreasonableMeterReadingException e ) {
            // Unreasonable readings are handled the same way as logic rejections: back to the form
            // unless forced, rethrown otherwise.
            if (!force) {
               request.setAttribute(ADD_METER_READING_FAILED, e);
               request.setAttribute("meterReadingHash", meterReadings);
               request.setAttribute("readingType",readingType);
               request.setAttribute("numberOfLaps",numberOfLaps);
               request.setAttribute("numberOfLapsLL",numberOfLapsLL);
               request.setAttribute("readDate", readDate);
               request.setAttribute("readingType",MeterReadingUtil.rollbackReadingType(readingVO.getEdmsReadingType(),readingVO.getReadingType()));  // Need this in order to have a correct choice in drop down
               return mapping.findForward("meterReadingMain");
             }
             else {
                throw e;
             }
          }

         // After a successful save the active history is reloaded in place on the session
         // composite, so no saveCompositeToSession call is needed.
         Collection activeInstMeterReadingHistories = delegate.getMeterReadingHistoryForInstMeter(composite);
         composite.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);

         Hashtable acTable = null;
         // District heating builds its annual consumption table from AnnualConsumptionService;
         // other utilities take it from the delegate.
         if(UtilityType.DISTRICT_HEATING.getValue() == UtilityTypeActionUtil.getUtilityTypeId(request)){
        	 acTable = getAnnualCunsuptionDH(composite);
         }else{
        	 acTable = delegate.getLatestAnnualConsumptionsFull(composite);
         }

         composite.setFcFullAnnualConsumptionTable(acTable);

         /* get caseData from DB to make sure changes is displayed */
         updateCaseData(composite, delegate);
         // Re-run after the save so the composite's unreasonable-reading case id matches the
         // current case data.
         updateActiveUnreasonableMeterReadingCase(request, response, composite, composite.getInstBean().getIInstallationId());

         request.setAttribute("readingType",MeterReadingUtil.rollbackReadingType(readingVO.getEdmsReadingType(), readingVO.getReadingType()));  // Need this in order to have a correct choice in drop down
         return mapping.findForward("meterReadingMain");
      }
      catch(ConstraintException appe) {
         // Constraint failures refill the form with the entered readings, date and type.
         request.setAttribute("meterReadingHash", meterReadings);
         request.setAttribute("readingType",readingType);
         request.setAttribute("numberOfLaps",numberOfLaps);
         request.setAttribute("readDate", readDate);
         request.setAttribute("exception", appe);
         request.setAttribute("readingType",MeterReadingUtil.rollbackReadingType(readingVO.getEdmsReadingType(), readingVO.getReadingType()));  // Need this in order to have a correct choice in drop down
         return mapping.findForward("meterReadingMain");
      }
      catch(ApplicationException appe) {
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         request.setAttribute("readingType",MeterReadingUtil.rollbackReadingType(readingVO.getEdmsReadingType(), readingVO.getReadingType()));  // Need this in order to have a correct choice in drop down
         return mapping.findForward("globalErrorPage");
      }
      catch( Exception e ) {           // Catch other exceptions
         ApplicationException exWrap = new ClientException(
                  "Ett ov\u00e4ntat fel uppstod n\u00e4r m\u00e4tarst\u00e4llning skulle registreras.",
                  "Ov\u00e4ntat fel",
                  this.getClass().getName() + ".saveNewMeterReading()",
                  "KSS", e);
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);
         request.setAttribute("readingType",MeterReadingUtil.rollbackReadingType(readingVO.getEdmsReadingType(), readingVO.getReadingType()));  // Need this in order to have a correct choice in drop down
         return mapping.findForward("globalErrorPage");
      }
   }

   /**
    * Builds the district-heating annual consumption table. One AnnualConsumptionVO for the
    * installation as of today is fetched, and that same object is stored under every function
    * counter number. For example, counters "A" and "B" give {A→vo, B→vo}, so a change made through
    * one key is visible through the other. Without function counters the empty table is returned.
    */
   private Hashtable<String, AnnualConsumptionVO> getAnnualCunsuptionDH(CompositeMeterReadingVO composite) throws ApplicationException{
	   Hashtable<String, AnnualConsumptionVO> newLatestACTableFull = new Hashtable<String, AnnualConsumptionVO>();

	   AnnualConsumptionService	annualConsumptionService = ServiceContainer.get(AnnualConsumptionService.class);
	   MeterReadingVO mrvo = new MeterReadingVO();
	   mrvo.setInstallationId(composite.getInstBean().getIInstallationId());

	   // The date passed is today's date formatted by DateUtil, so the consumption returned is the
	   // one in effect today.
	   AnnualConsumptionVO fcFullAnnualConsumptionTable = annualConsumptionService.getAnnualConsumptionDecimalByDate(mrvo, DateUtil.formatDate(DateUtil.getNow()));
       if (composite.getFunctionCounters() != null) {
		   Enumeration fcEnum = composite.getFunctionCounters().elements();

		   newLatestACTableFull = new Hashtable<String, AnnualConsumptionVO>(composite.getFunctionCounters().size());
		   while (fcEnum.hasMoreElements()) {
			   FunctionCounterVO	fcvo = (FunctionCounterVO) fcEnum.nextElement();
			   newLatestACTableFull.put(fcvo.getFunctionCounterBean().getFcCounterNo(), fcFullAnnualConsumptionTable);
		   }
       }

	   return newLatestACTableFull;
   }

   /**
    * Re-reads the attached case so changes made by the delegate become visible; it does nothing
    * when the composite holds no case.
    */
   private void updateCaseData(CompositeMeterReadingVO composite, MeterReadingServicesDelegate delegate) throws ApplicationException { // get caseData from DB to make sure changes is displayed
      if (composite.getCaseBean() != null) {
         CaseBeanData updatedCase = delegate.getCase(composite.getCaseBean().getCaseId()).getCaseBeanData();
         composite.setCaseBean(updatedCase);
      }
   }

   /**
    * This is method adds a new calculated meter reading if reading btype is selected in reading form.
    */
   public ActionForward newCalculatedReading(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      String readDate = "";
      String readingType = "";
      try {
         // Unlike saveNewMeterReading, the date here is parsed only once, with the date formatter,
         // and no reading values are read from the form.
         readDate              = WMSRequestUtil.parse(com.lannezo.lang.util.formatter.Formatter.DATE_CLASS, "readDate",  request);
         readingType = request.getParameter("readingType");

         CompositeMeterReadingVO composite = getCompositeFromSession(request);

         if( InstallationDesignationTypeUtil.isT7(composite.getInstBean()) ) {
            throw new LogicException("It's not allowed to register a meter reading for hourly agreement sites, type T7");
         }

         // Get first counter
         String counterNo = (request.getParameter("fc1CounterNo") != null ? request.getParameter("fc1CounterNo") : "");
         // Both counter numbers are sent, so the delegate can work out values for two counters
         // from a single request.
         String counterNoLL = (request.getParameter("fc2CounterNo") != null ? request.getParameter("fc2CounterNo") : "");

         MeterReadingVO readingVO = new MeterReadingVO();
         readingVO.setInstallationId(composite.getInstBean().getIInstallationId());
         readingVO.setCounterNo(counterNo);
         readingVO.setCounterNoLL(counterNoLL);
         readingVO.setReadDateTime(DateUtil.parseSimpleDate(readDate));
         readingVO.setIdReadingType("B");           // Reading type is calculated...
         // Only the EDMS type is taken from the form's reading type; the stored type is fixed to
         // "B".
         readingVO.setEdmsReadingType(MeterReadingUtil.getEDMSReadingType(readingType));  // ...but observe if INTERNAL or EXTERNAL
         readingVO.setExternalSystemName("WMS");
         readingVO.setExternalReadBySign(request.getUserPrincipal().getName());

         MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);
         // Never forced, so any rejection goes to the catch blocks below and not back to the form
         // with a forced-retry attribute.
         delegate.addNewMeterReading(composite, readingVO, false);

         Collection activeInstMeterReadingHistories = delegate.getMeterReadingHistoryForInstMeter(composite);
         composite.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);

         // Always loaded through the delegate, with no district-heating branch.
         Hashtable acTable = delegate.getLatestAnnualConsumptionsFull(composite);
         composite.setFcFullAnnualConsumptionTable(acTable);

         /* get caseData from DB to make sure changes is displayed */
         updateCaseData(composite, delegate);

         return mapping.findForward("meterReadingMain");
      }
      catch(ConstraintException appe) {
         // On constraint failure only the reading type and date are sent back to the form.
         request.setAttribute("readingType",readingType);
         request.setAttribute("readDate", readDate);
         request.setAttribute("exception", appe);
         return mapping.findForward("meterReadingMain");
      }
      catch(ApplicationException appe) {
         // Application errors are logged at debug level under this class's name before the error
         // page is shown.
         BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.meterreading.MeterReadingAction", true, appe.getMessage());
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      }
      catch( Exception e ) {           // Catch other exceptions
         ApplicationException exWrap = new ClientException(
                     "Ett ov\u00e4ntat fel uppstod n\u00e4r ny ber\u00e4knad m\u00e4tarst\u00e4llning skulle registreras.",
                     "Ov\u00e4ntat fel",
                     this.getClass().getName() + ".newCalculatedReading()",
                     "KSS", e);
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);
         return mapping.findForward("globalErrorPage");
      }
   }

   /**
    * This method updates or inserts a new annual consumption
    */
   public ActionForward updateAnnualConsumption(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      Hashtable <String, String> annualConsumptionTable = null;
      String annualFromDate = "";   // Passed around in order to be able to reset values if error occurs

      Vector errVector = new Vector();      // Error vector

      try {
         // Authorization runs first; a refused user gets a LogicException, which the first catch
         // block sends back to the form.
         checkUserAuthorization(RIGHTS_FOR_UPDATE_ANNUAL_CONSUMPTION, request.getUserPrincipal().getName());

         CompositeMeterReadingVO composite = getCompositeFromSession(request);

         // Get values from form
         Hashtable<String, FunctionCounterVO> functionCounters = composite.getFunctionCounters();   // FC hashtable
         // For other utility types this maps each counter number to its entered value, with
         // reactive counters fixed to "0".
         annualConsumptionTable = new Hashtable(functionCounters.size());

         // Kept in an outer variable so a constraint failure can return the entered from date to
         // the form.
         annualFromDate = WMSRequestUtil.parse(com.lannezo.lang.util.formatter.Formatter.DATE_CLASS, "annualFromDate", request);
         // The utility type comes from the form parameter, with a request attribute as fallback.
         String utilityType = request.getParameter("utilityType");
         if (StringUtil.isBlank(utilityType)){
        	 utilityType = (String) request.getAttribute("utilityType");
         }
         String newAnnualConsumptionDH = null;
         List<AnnualConsumptionVO> annualConsumptions = new ArrayList<AnnualConsumptionVO>();
         // District heating: counters are visited in the table's key order and the loop stops at
         // the first one with a value, so only one consumption is saved. That value is converted
         // from MWh to kWh, for example "3" becomes "3000.0". Blank inputs visited earlier still
         // set the table object's consumption to the blank value.
         if(!StringUtil.isBlank(utilityType) && UtilityType.DISTRICT_HEATING.getValue() == Integer.parseInt(utilityType)){
        	 if(composite.getFcFullAnnualConsumptionTable() != null && !composite.getFcFullAnnualConsumptionTable().isEmpty()){
                 Collection<String> counters = composite.getFcFullAnnualConsumptionTable().keySet();
                 for (String counterNo : counters) {
                  newAnnualConsumptionDH = request.getParameter("fc" + counterNo + "AnnualConsumption");
                  if (!StringUtil.isBlank(newAnnualConsumptionDH)){
                	 newAnnualConsumptionDH = Double.toString((Double.parseDouble(newAnnualConsumptionDH)*MWh_to_kWh));
                  }
                  // When the table came from getAnnualCunsuptionDH every key maps to the same
                  // object, so each setConsumption call here changes that single shared object.
                  AnnualConsumptionVO acVo = (AnnualConsumptionVO) composite.getFcFullAnnualConsumptionTable().get(counterNo);
                  acVo.setConsumption(newAnnualConsumptionDH);
                  if(!(StringUtil.isBlank(newAnnualConsumptionDH) || StringUtil.isBlank(newAnnualConsumptionDH))){
                	  annualConsumptions.add(acVo);
                	  break;
                  }
                }

                 // Judged on the last value read, which after the break is the first non-blank
                 // one; when every input is blank the error is added.
                 if(StringUtil.isBlank(newAnnualConsumptionDH)){
                	 errVector.add("You did not specify annual consumption.");
                 }
        	 }
         }else{
             // Other utility types: every function counter needs a value unless it is reactive;
             // counter keys with no FunctionCounterVO are skipped.
             for (String counterNo : functionCounters.keySet()) {
                  String newAnnualConsumption = request.getParameter("fc" + counterNo + "AnnualConsumption");

                  FunctionCounterVO fcVo = functionCounters.get(counterNo);
                  if(fcVo == null){
                     continue;
                  }
                  // A counter counts as reactive only when it has a non-blank counter code and
                  // CounterUtil classifies that code with the counter's function id as reactive.
                  if (fcVo.getCountersBean()!=null && !StringUtil.isBlank(fcVo.getCountersBean().getCouCounterCode()) && CounterUtil.isReactiveCounter(fcVo.getCountersBean().getCouCounterCode(), fcVo.getFunctionCounterBean().getFcFunctionId())){
                     FunctionCounterBeanData fcbd = fcVo.getFunctionCounterBean();
                     annualConsumptionTable.put(fcbd.getFcCounterNo(), "0"); // reactive counters cannot have their annual consumption affected
                  } else if (newAnnualConsumption != null && ! newAnnualConsumption.equals("")) {
                     FunctionCounterBeanData fcbd = fcVo.getFunctionCounterBean();
                     annualConsumptionTable.put(fcbd.getFcCounterNo(), newAnnualConsumption);
                  } else {
                     // Each missing value adds its own message, so the form lists every counter
                     // left empty.
                     errVector.add("You did not specify annual consumption for counter " + counterNo + ".");
                  }
             }
        	 }

         // The from date is required on both paths and is checked after the counter values, so one
         // exception reports every missing input.
         if (annualFromDate == null || annualFromDate.equals("")) {
            errVector.add("You did not specify the 'from date' for annual consumption!");
         }

         if( !errVector.isEmpty() ) {
            throw new ParameterException(errVector);
         }
         Hashtable<String, AnnualConsumptionVO> newLatestACTableFull  = new Hashtable<String, AnnualConsumptionVO>();
         MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);
         // District-heating values are inserted through AnnualConsumptionService from
         // annualFromDate; other utilities go through the delegate with the counter map and the
         // from date.
         if(!StringUtil.isBlank(utilityType) && UtilityType.DISTRICT_HEATING.getValue() == Integer.parseInt(utilityType)){
        	  newLatestACTableFull = saveAnnualCunsuptionDH(annualFromDate, composite, annualConsumptions);
         }else{
        	 delegate.updateAnnualConsumption(composite, annualConsumptionTable, annualFromDate);
         }

         // After successful updating of annual consumption
         // ...update consumption table in composite so that new information is passed to web page
         composite.setFcAnnualConsumptionTable(null);  // Consumption table in detail holder no more needed

         // The composite returned here is the one saved to the session below, after the histories
         // and case have been refreshed on it.
         composite = delegate.getMeterReadingConfiguration(composite);  // Ads annual consumption values to composite

         Collection activeInstMeterReadingHistories = delegate.getMeterReadingHistoryForInstMeter(composite);
         composite.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);

         // Inactive history is reloaded as well, since the configuration reload returns a
         // composite the view shows in full.
         Collection inactiveInstMeterReadingHistories = delegate.getInactiveMeterReadingHistory(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork());
         composite.setInactiveMeterReadings(inactiveInstMeterReadingHistories);

         /* get caseData from DB to make sure changes is displayed */
         updateCaseData(composite, delegate);

         saveCompositeToSession(request, composite);

         return mapping.findForward("meterReadingMain");

      } catch (LogicException ce){
    	  // Refused authorization and delegate logic errors are shown on the form.
    	  request.setAttribute("exception", ce);
          return mapping.findForward("meterReadingMain");
      } catch(ConstraintException appe) {
         // Entered values and the from date go back to the form on validation errors.
         request.setAttribute("annualConsumptionTable", annualConsumptionTable);
         request.setAttribute("annualFromDate", annualFromDate);

         request.setAttribute("exception", appe);
         return mapping.findForward("meterReadingMain");
      }
      catch(ApplicationException appe) {
         BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.meterreading.MeterReadingAction", true, appe.getMessage());
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      }
      catch( Exception e ) {                               // Catch other exceptions
         ApplicationException exWrap = new ClientException(
               "Ett ov\u00e4ntat fel uppstod n\u00e4r ny \u00e5rsf\u00f6rbrukning skulle registreras.",
               "Ov\u00e4ntat fel",
               this.getClass().getName() + ".updateAnnualConsumption()",
               "KSS", e);
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);
         return mapping.findForward("globalErrorPage");
      }
   }

   /**
    * This method updates a chosen annual consumption entry
    */
   public ActionForward updateAnnualConsumptionEntry(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      Hashtable <String, String> annualConsumptionTable = null;
      String acFromDateToUpdate = null;

      Vector errVector = new Vector();      // Error vector

      try {
         // Uses the same authorization check and service name as updateAnnualConsumption.
         checkUserAuthorization(RIGHTS_FOR_UPDATE_ANNUAL_CONSUMPTION, request.getUserPrincipal().getName());

         CompositeMeterReadingVO composite = getCompositeFromSession(request);

         // Get values from form
         Hashtable functionCounters = composite.getFunctionCounters();   // FC hashtable
         // Maps counter number to the new value for the non-district-heating path; counters left
         // blank are not added.
         annualConsumptionTable = new Hashtable(functionCounters.size());

         MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);

         String utilityType = request.getParameter("utilityType");
         if (StringUtil.isBlank(utilityType)){
        	 utilityType = (String) request.getAttribute("utilityType");
         }
         String newAnnualConsumptionDH = null;
         List<AnnualConsumptionVO> annualConsumptions = new ArrayList<AnnualConsumptionVO>();
         if(!StringUtil.isBlank(utilityType) && UtilityType.DISTRICT_HEATING.getValue() == Integer.parseInt(utilityType)){
        	 if(composite.getFcFullAnnualConsumptionTable() != null && !composite.getFcFullAnnualConsumptionTable().isEmpty()){
                 Collection<String> counters = composite.getFcFullAnnualConsumptionTable().keySet();
                 for (String counterNo : counters) {
                  // District heating follows the same first-non-blank rule as
                  // updateAnnualConsumption, but it also records the counter number on the value
                  // object.
                  newAnnualConsumptionDH = request.getParameter("fc" + counterNo + "AnnualConsumption");
                  if (!StringUtil.isBlank(newAnnualConsumptionDH)){
                	 newAnnualConsumptionDH = Double.toString((Double.parseDouble(newAnnualConsumptionDH)*MWh_to_kWh));
                  }
                  // Each counter visited reads its own old from date, so after the break the
                  // variable holds the date of the counter whose value is saved.
                  acFromDateToUpdate = WMSRequestUtil.parse(com.lannezo.lang.util.formatter.Formatter.DATE_CLASS, "fc" + counterNo + "acFromDateOld", request);

                  AnnualConsumptionVO acVo = (AnnualConsumptionVO) composite.getFcFullAnnualConsumptionTable().get(counterNo);
                  acVo.setCounterNo(counterNo);
                  acVo.setConsumption(newAnnualConsumptionDH);
                  if(!(StringUtil.isBlank(newAnnualConsumptionDH) || StringUtil.isBlank(newAnnualConsumptionDH))){
                	  annualConsumptions.add(acVo);
                	  break;
                  }
                }

                 if(StringUtil.isBlank(newAnnualConsumptionDH)){
                	 errVector.add("You did not specify annual consumption.");
                 }
                 if( !errVector.isEmpty() ) {
                    throw new ParameterException(errVector);
                 }
                 // The update is an insert dated with that old from date, through the same helper
                 // updateAnnualConsumption uses.
                 saveAnnualCunsuptionDH(acFromDateToUpdate, composite, annualConsumptions);
        	 }
         }else{
        	 // Counter numbers come from each FunctionCounterVO rather than from the table keys.
        	 for (FunctionCounterVO fcVo : (Collection<FunctionCounterVO>) functionCounters.values()) {
                 String counterNo = fcVo.getFunctionCounterBean().getFcCounterNo();
                 String newAnnualConsumption = request.getParameter("fc" + counterNo + "AnnualConsumption");
                 // Reassigned for every counter, so the date sent to the delegate belongs to the
                 // last counter the Hashtable enumerates.
                 acFromDateToUpdate = WMSRequestUtil.parse(com.lannezo.lang.util.formatter.Formatter.DATE_CLASS, "fc" + counterNo + "acFromDateOld", request);

                  if (newAnnualConsumption != null && ! newAnnualConsumption.equals("")) {
                     annualConsumptionTable.put(counterNo, newAnnualConsumption);
                  } else {
                     errVector.add("You did not specify annual consumption for counter " + counterNo + ".");
                  }
               } // end for loop;
        	 // A blank counter keeps its entry; only a form with no value at all is refused.
        	 if( annualConsumptionTable.isEmpty() && !errVector.isEmpty() ) {
        	    throw new ParameterException(errVector);
        	 }
        	 delegate.updateAnnualConsumption(composite, annualConsumptionTable, acFromDateToUpdate);
   }

         // After successful updating of annual consumption
         // ...update consumption table in composite so that new information is passed to web page
         composite.setFcAnnualConsumptionTable(null);  // Consumption table in detail holder no more needed

         // Reloads the configuration the same way as updateAnnualConsumption; the refreshed
         // composite is saved to the session below.
         composite = delegate.getMeterReadingConfiguration(composite);  // Ads annual consumption values to composite

         Collection activeInstMeterReadingHistories = delegate.getMeterReadingHistoryForInstMeter(composite);
         composite.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);

         Collection inactiveInstMeterReadingHistories = delegate.getInactiveMeterReadingHistory(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork());
         composite.setInactiveMeterReadings(inactiveInstMeterReadingHistories);

         /* get caseData from DB to make sure changes is displayed */
         updateCaseData(composite, delegate);

         saveCompositeToSession(request, composite);
         return mapping.findForward("meterReadingMain");
      } catch (LogicException ce){
    	  request.setAttribute("exception", ce);
          return mapping.findForward("meterReadingMain");
      } catch(ConstraintException appe) {
         // Only the entered values go back to the form here; this method keeps no from date to
         // return.
         request.setAttribute("annualConsumptionTable", annualConsumptionTable);
         request.setAttribute("exception", appe);
         return mapping.findForward("meterReadingMain");
      }
      catch(ApplicationException appe) {
         BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.meterreading.MeterReadingAction", true, appe.getMessage());
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      }
      catch( Exception e ) {                               // Catch other exceptions
         ApplicationException exWrap = new ClientException(
               "Ett ov\u00e4ntat fel uppstod n\u00e4r ny \u00e5rsf\u00f6rbrukning skulle registreras.",
               "Ov\u00e4ntat fel",
               this.getClass().getName() + ".updateAnnualConsumption()",
               "KSS", e);
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);
         return mapping.findForward("globalErrorPage");
      }
   }

   /**
    * Inserts the district-heating consumptions for the installation and network starting at
    * annualFromDate, then rebuilds the table the way getAnnualCunsuptionDH does, with one shared
    * object under every counter. An empty list inserts nothing and returns an empty table.
    */
   private Hashtable<String, AnnualConsumptionVO> saveAnnualCunsuptionDH(String annualFromDate, CompositeMeterReadingVO composite, List<AnnualConsumptionVO> annualConsumptions) throws ApplicationException{
	   Hashtable<String, AnnualConsumptionVO> newLatestACTableFull = new Hashtable<String, AnnualConsumptionVO>();

 	   AnnualConsumptionService	annualConsumptionService = ServiceContainer.get(AnnualConsumptionService.class);
 	   if (!annualConsumptions.isEmpty()){
 		  annualConsumptionService.insertAnnualConsumption(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork(), annualFromDate, annualConsumptions);

 		  MeterReadingVO mrvo = new MeterReadingVO();
 		  mrvo.setInstallationId(composite.getInstBean().getIInstallationId());
 		  // Read back only after the insert, so the rebuilt table reflects the consumption in
 		  // effect today including the new entry.
 		  AnnualConsumptionVO fcFullAnnualConsumptionTable = annualConsumptionService.getAnnualConsumptionDecimalByDate(mrvo, DateUtil.formatDate(DateUtil.getNow()));

           if (composite.getFunctionCounters() != null) {
    		   Enumeration fcEnum = composite.getFunctionCounters().elements();

    		   newLatestACTableFull = new Hashtable<String, AnnualConsumptionVO>(composite.getFunctionCounters().size());
    		   while (fcEnum.hasMoreElements()) {
    			   FunctionCounterVO	fcvo = (FunctionCounterVO) fcEnum.nextElement();
    			   newLatestACTableFull.put(fcvo.getFunctionCounterBean().getFcCounterNo(), fcFullAnnualConsumptionTable);
    		   }
           }
 	   }

 	   return newLatestACTableFull;
 	 }

   /**
    * This method deletes a chosen annual consumption entry
    */
   public ActionForward deleteAnnualConsumptionEntry(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      // Maps each counter number to itself; the delegate receives the set of counters whose entry
      // is deleted.
      Hashtable counterNumbersTable = null;
      String dateToDelete = null;

      try {

         CompositeMeterReadingVO composite = getCompositeFromSession(request);
         Hashtable functionCounters = composite.getFunctionCounters();
         counterNumbersTable = new Hashtable(functionCounters.size());

         // Counters are looked up by the keys "1" to n, in step with the form fields
         // fc1acFromDateOld to fcNacFromDateOld; the date kept for deletion is the one read for
         // index n.
         for (int i = 1; i <= functionCounters.size(); i++) {
            dateToDelete = WMSRequestUtil.parse(com.lannezo.lang.util.formatter.Formatter.DATE_CLASS, "fc" + i + "acFromDateOld", request);
            FunctionCounterVO fcVo = (FunctionCounterVO)functionCounters.get(String.valueOf(i));
            FunctionCounterBeanData fcbd = fcVo.getFunctionCounterBean();
            counterNumbersTable.put(fcbd.getFcCounterNo(), fcbd.getFcCounterNo());
         }

         MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);

         // The delegate returns the refreshed full annual consumption table, which replaces the
         // composite's own.
         Hashtable newLatestACTableFull  = delegate.deleteAnnualConsumptionEntry(composite, counterNumbersTable, dateToDelete);

         // The composite is the session object and is changed in place, so this method does not
         // call saveCompositeToSession.
         composite.setFcFullAnnualConsumptionTable(newLatestACTableFull);

         Collection activeInstMeterReadingHistories = delegate.getMeterReadingHistoryForInstMeter(composite);
         composite.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);

         /* get caseData from DB to make sure changes is displayed */
         updateCaseData(composite, delegate);

         return mapping.findForward("meterReadingMain");
      }
      catch(ConstraintException appe) {
         request.setAttribute("exception", appe);
         return mapping.findForward("meterReadingMain");
      }
      catch(ApplicationException appe) {
         BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.meterreading.MeterReadingAction", true, appe.getMessage());
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      }
      catch( Exception e ) {                               // Catch other exceptions
         ApplicationException exWrap = new ClientException(
               "Ett ov\u00e4ntat fel uppstod n\u00e4r ny \u00e5rsf\u00f6rbrukning skulle registreras.",
               "Ov\u00e4ntat fel",
               this.getClass().getName() + ".updateAnnualConsumption()",
               "KSS", e);
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);
         return mapping.findForward("globalErrorPage");
      }
   }

   /**
    * This method deletes the meter reading that has the most recent read date
    */
   public ActionForward deleteLatestReading(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      try {
         CompositeMeterReadingVO composite = getCompositeFromSession(request);

         // Here we should delete the last reading from the meter
         MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);
         // Deletes through the session composite, then rebuilds the configuration, histories and
         // case data the same way as the annual consumption updates.
         delegate.deleteLatestReading(composite);

         // Cleared before the configuration reload so the reload fills it afresh.
         composite.setFcAnnualConsumptionTable(null);  // Consumption table in detail holder no more needed

         composite = delegate.getMeterReadingConfiguration(composite);  // Ads annual consumption values to composite

         Collection activeInstMeterReadingHistories = delegate.getMeterReadingHistoryForInstMeter(composite);
         composite.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);

         Collection inactiveInstMeterReadingHistories = delegate.getInactiveMeterReadingHistory(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork());
         composite.setInactiveMeterReadings(inactiveInstMeterReadingHistories);

         /* get caseData from DB to make sure changes is displayed */
         updateCaseData(composite, delegate);

         // Saved because getMeterReadingConfiguration returned the composite that the view must
         // now use.
         saveCompositeToSession(request, composite);

         return mapping.findForward("meterReadingMain");
      } catch(ConstraintException appe) {
         request.setAttribute("exception", appe);
         return mapping.findForward("meterReadingMain");
      } catch(ApplicationException appe) {
         BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.meterreading.MeterReadingAction", true, appe.getMessage());
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      } catch( Exception e ) {                               // Catch other exceptions
         ApplicationException exWrap = new ClientException(
               "Ett ov\u00e4ntat fel uppstod n\u00e4r senaste m\u00e4tarst\u00e4llning skulle raderas.",
               "Ov\u00e4ntat fel",
               this.getClass().getName() + ".deleteLatestReading()",
               "KSS", e);
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);
         return mapping.findForward("globalErrorPage");
      }
   }

   /**
    * This is method used for updating the status on a meter reading to see if it is transfered to elegans.
    */
   public ActionForward changeElegansReadingStatus(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

      try {
         MeterReadingVO reading = new MeterReadingVO();
         // The reading's identity and its new status come from request parameters through Struts
         // populate; the reading type is copied into idReadingType as well.
         RequestUtils.populate(reading, request);
         reading.setIdReadingType(reading.getReadingType());

         MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);

         delegate.setElegansMeterReadingStatus(reading, reading.getElegansTransferStatus());         // Updates transfer status in database

         // The composite is read from the session only after the status update and is then
         // refreshed in place.
         CompositeMeterReadingVO composite = getCompositeFromSession(request);

         Collection activeInstMeterReadingHistories = delegate.getMeterReadingHistoryForInstMeter(composite);
         composite.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);

         // The annual consumption table is reloaded through the delegate even for district
         // heating.
         Hashtable acTable = delegate.getLatestAnnualConsumptionsFull(composite);
         composite.setFcFullAnnualConsumptionTable(acTable);

         return mapping.findForward("meterReadingMain");
      }
      catch(ConstraintException appe) {
         request.setAttribute("exception", appe);
         return mapping.findForward("meterReadingMain");
      }
      catch(ApplicationException appe) {
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      }
      catch( Exception e ) {           // Catch other exceptions
         ApplicationException exWrap = new ClientException(
                  "Ett ov\u00e4ntat fel uppstod n\u00e4r n\u00e4r st\u00e4llningen skulle f\u00e5 uppdaterad status mot Elegans i FOCUS.",
                  "Ov\u00e4ntat fel",
                  this.getClass().getName() + ".changeElegansReadingStatus()",
                  "KSS", e);
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);
         return mapping.findForward("globalErrorPage");
      }
   }

   /**
    * This is method used for retransfering a meter reading to elegans.
    */
   public ActionForward retransferReadingToElegans(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      // Created before the try block so the error message in the last handler can include the read
      // date.
      MeterReadingVO reading = new MeterReadingVO();
      try {
         RequestUtils.populate(reading, request);
         reading.setIdReadingType(reading.getReadingType());

         // Have to get installationId and network from composite to pass to method in MeterReadingServicesBean
         CompositeMeterReadingVO composite = getCompositeFromSession(request);
         // Installation id and network come from the session composite and overwrite any populated
         // values.
         InstallationBeanData installation = composite.getInstBean();              // Get installationId and network from session
         reading.setInstallationId(installation.getIInstallationId());
         reading.setNetwork(installation.getINetwork());

         MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);
         // Inactive history is reloaded too, because a retransfer can affect readings in either
         // history list.
         delegate.retransferReadingToElegans(reading);         // Updates transfer status in database

         Collection activeInstMeterReadingHistories = delegate.getMeterReadingHistoryForInstMeter(composite);
         composite.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);

         Collection inactiveInstMeterReadingHistories = delegate.getInactiveMeterReadingHistory(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork());
         composite.setInactiveMeterReadings(inactiveInstMeterReadingHistories);

         Hashtable acTable = delegate.getLatestAnnualConsumptionsFull(composite);
         composite.setFcFullAnnualConsumptionTable(acTable);

         return mapping.findForward("meterReadingMain");
      }
      catch(ConstraintException appe) {
         request.setAttribute("exception", appe);
         return mapping.findForward("meterReadingMain");
      }
      catch(ApplicationException appe) {
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      }
      catch( Exception e ) {           // Catch other exceptions
         ApplicationException exWrap = new ClientException(
                  "Ett ov\u00e4ntat fel uppstod n\u00e4r st\u00e4llningen f\u00f6r avl\u00e4sningsdatum "
                     + reading.getReadDt() +
                     " skulle \u00f6verf\u00f6ras till Elegans.",
                  "Ov\u00e4ntat fel",
                  this.getClass().getName() + ".retransferReadingToElegans()",
                  "KSS", e);
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);
         return mapping.findForward("globalErrorPage");
      }
   }

   /**
    * Retransfers the case whose fields are populated from the request, then reloads. A completed
    * installation gets a full displayMeterReadingByInstallationId run through the IInstallationId
    * request attribute; any other installation only has its histories and annual consumption
    * refreshed in place.
    */
   public ActionForward retransferCaseToElegans(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

      // Created before the try block so the error message can name the case id.
      CaseBeanData caseToRetransfer = new CaseBeanData();
      try {

         RequestUtils.populate(caseToRetransfer, request);
         CompositeMeterReadingVO composite = getCompositeFromSession(request);

         MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);
         delegate.retransferCaseToElegans(caseToRetransfer);

         if (InstallationStatusLangComparator.compare( composite.getInstBean().getIStatus(), "Completed")) {
            // This attribute is the fallback the display method reads when the IInstallationId
            // parameter is absent or empty.
            request.setAttribute("IInstallationId", composite.getInstBean().getIInstallationId());

            // Reload the whole view for the installation
            return displayMeterReadingByInstallationId(mapping, form, request, response) ;
         }
         else {
            // Both history lists are fetched before either is set, then the annual consumption
            // table is refreshed.
            Collection activeInstMeterReadingHistories = delegate.getMeterReadingHistoryForInstMeter(composite);
            Collection historyReadings = delegate.getInactiveMeterReadingHistory(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork());

            composite.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);
            composite.setInactiveMeterReadings(historyReadings);

            Hashtable acTable = delegate.getLatestAnnualConsumptionsFull(composite);
            composite.setFcFullAnnualConsumptionTable(acTable);

            return mapping.findForward("meterReadingMain");
         }
      }
      catch(ConstraintException appe) {
         request.setAttribute("exception", appe);
         return mapping.findForward("meterReadingMain");
      }
      catch(ApplicationException appe) {
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      }
      catch( Exception e ) {           // Catch other exceptions
         ApplicationException exWrap = new ClientException(
                  "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4rendet (bevakningen) med \u00e4rendeid "
                     + caseToRetransfer.getCaseId()
                     + " skulle \u00f6verf\u00f6ras till Elegans.",
                  "Ov\u00e4ntat fel",
                  this.getClass().getName() + ".retransferCaseToElegans()",
                  "KSS", e);
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);
         return mapping.findForward("globalErrorPage");
      }
   }

   /**
    * This is method used to correct a meter reading that was done wrong.
    */
   public ActionForward correctMeterReading(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      try {

         MeterReadingVO reading = new MeterReadingVO();
         // All correction data, including the ignoreValidation flag, comes from request
         // parameters.
         RequestUtils.populate(reading, request);


         MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);

         boolean force = false;
         // ignoreValidation "Y", in any letter case, marks a forced correction; when forced, a
         // LogicException is rethrown instead of returning to the form.
         if( reading.getIgnoreValidation().equalsIgnoreCase("Y")) {
            force = true;
         }

         try {
            delegate.correctMeterReading(reading);
         }
         catch( LogicException lex ) {
            if( !force ) {
               // A non-forced rejection returns the exception and the entered reading to the form,
               // and the session composite is left unrefreshed.
               request.setAttribute(CORRECT_METER_READING_FAILED, lex);
               request.setAttribute(CORRECT_METER_READING_FAILED_READING, reading);   // Return new value, in order to select correct value
               return mapping.findForward("meterReadingMain");
            }
            else {
               throw lex;
            }
         }

         // Read only after a successful correction; the histories and annual consumption are then
         // refreshed in place.
         CompositeMeterReadingVO composite = getCompositeFromSession(request);

         Collection activeInstMeterReadingHistories = delegate.getMeterReadingHistoryForInstMeter(composite);
         composite.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);

         Hashtable acTable = delegate.getLatestAnnualConsumptionsFull(composite);
         composite.setFcFullAnnualConsumptionTable(acTable);

         return mapping.findForward("meterReadingMain");
      }
      catch(ConstraintException appe) {
         request.setAttribute("exception", appe);
         return mapping.findForward("meterReadingMain");
      }
      catch(ApplicationException appe) {
         BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.meterreading.MeterReadingAction", true, appe.getMessage());
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      }
      catch( Exception e ) {           // Catch other exceptions
         ApplicationException exWrap = new ClientException(
               "Ett ov\u00e4ntat fel uppstod n\u00e4r m\u00e4tarst\u00e4llning skulle r\u00e4ttas.",
               "Ov\u00e4ntat fel",
               this.getClass().getName() + ".correctMeterReading()",
               "KSS", e);
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);
         return mapping.findForward("globalErrorPage");
      }
   }

//
// Methods for handling calculation of Annual Consumption
//
   public ActionForward displayCalculateAnnualConsumption(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    String installationId = null;

    try {
      CompositeMeterReadingVO composite = getCompositeFromSession(request);
      MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);
      // Reads the history for the session composite and hands it to the calculation page as a
      // request attribute.
      HashMap meterReadingHistory = delegate.getMeterReadingHistory(composite);

      request.setAttribute("meterReadingHistory", meterReadingHistory);
    }
    catch(ConstraintException appe) {
      // installationId is never assigned in this method, so this branch only forwards with the
      // exception attribute.
      if (installationId != null) {
         getCompositeFromSession(request).getInstBean().setIInstallationId(installationId);
      }
      request.setAttribute("exception", appe);
      return mapping.findForward("calculateAnnualConsumption");
    }
    catch(ApplicationException appe) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.meterreading.MeterReadingAction", true, appe.getMessage());
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch( Exception e ) {           // Catch unexpected exceptions
       ApplicationException exWrap = new ClientException(
                "Ett ov\u00e4ntat fel uppstod n\u00e4r bilden f\u00f6r att ber\u00e4kna \u00e5rsf\u00f6rbrukning skulle visas.",
                "Ov\u00e4ntat fel",
                this.getClass().getName() + ".displayCalculateAnnualConsumption()",
                "KSS", e);
       request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);
       return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("calculateAnnualConsumption");
  }

   public ActionForward calculateAnnualConsumption(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

      Vector inData = new Vector();

      try {

         // Calculation needs the same authorization as saving annual consumption; a refusal is a
         // LogicException and goes to meterReadingMain.
         checkUserAuthorization(RIGHTS_FOR_UPDATE_ANNUAL_CONSUMPTION, request.getUserPrincipal().getName());

         MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)getDelegate(MeterReadingServicesDelegate.class, request, response);
         CompositeMeterReadingVO composite = getCompositeFromSession(request);

         // History is attached before the calculation, so the calculation page has it even when
         // the calculation fails with a ConstraintException.
         HashMap meterReadingHistory = delegate.getMeterReadingHistory(composite);
         request.setAttribute("meterReadingHistory", meterReadingHistory);

         // Number of measurands may vary
         int totalMeasurands = 1;
         // A second measurand is included only when its parameter is present, so at most two input
         // rows are built.
         if (request.getParameter("measurandId2") != null) {
            totalMeasurands = 2;     // Now we have max 2
         }

         for (int i=1; i <= totalMeasurands; i++) {
            CalculateAnnualConsumptionVO calcInData = new CalculateAnnualConsumptionVO();
            // setMeterNo receives the row index, "1" or "2", rather than a meter number.
            calcInData.setMeterNo(String.valueOf(i));
            calcInData.setMeasurandId(request.getParameter("measurandId" + i));
            calcInData.setConsumption(request.getParameter("consumption" + i));
            // Installation id and calc date come from shared parameters, so every row carries the
            // same values.
            calcInData.setInstallationId(request.getParameter("IInstallationId"));
            calcInData.setCalcDate(WMSRequestUtil.parse(com.lannezo.lang.util.formatter.Formatter.DATE_CLASS, "calcDate", request));

            inData.addElement(calcInData);
         }

         // Set before the calculation so a ConstraintException forward still shows the input rows.
         request.setAttribute("inData", inData);
         // The result map is shown on the calculation page; the session composite is not changed.
         HashMap calcResult = delegate.calculateAnnualConsumption(inData);

         request.setAttribute("calcResult", calcResult);
      }
      catch (LogicException ce){
         // LogicException, including refused authorization, goes to meterReadingMain rather than
         // to the calculation page.
         request.setAttribute("exception", ce);
         return mapping.findForward("meterReadingMain");
      }
      catch(ConstraintException appe) {
         request.setAttribute("exception", appe);
         return mapping.findForward("calculateAnnualConsumption");
      }
      catch(ApplicationException appe) {
         BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.meterreading.MeterReadingAction", true, appe.getMessage());
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      }
      catch( Exception e ) {           // Catch unexpected exceptions
         ApplicationException exWrap = new ClientException(
               "Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e5rsf\u00f6rbrukning skulle ber\u00e4knas.",
               "Ov\u00e4ntat fel",
               this.getClass().getName() + ".calculateAnnualConsumption()",
               "KSS", e);
         request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, exWrap);
         return mapping.findForward("globalErrorPage");
      }

      return mapping.findForward("calculateAnnualConsumption");
   }

  // ------------------------------------------------------------
  // ------------------------------------------------------------
  //  Helper methods
  // ------------------------------------------------------------
  // ------------------------------------------------------------

   private void clearSessionComposite(HttpServletRequest request) {
      // Overwrites the session entry with a new empty composite instead of clearing the old
      // object's fields.
      saveCompositeToSession(request, new CompositeMeterReadingVO());
   }

   private void saveCompositeToSession(HttpServletRequest request, CompositeMeterReadingVO composite) {
      // Creates the session if needed. When the composite has an installation, its utility type
      // value is also exposed on the request, where the annual consumption methods look for it
      // when the utilityType parameter is blank.
      HttpSession session = request.getSession(true);
      session.setAttribute(COMP_ATTRIB_NAME, composite);
      if (composite.getInstBean() != null) {
         request.setAttribute("utilityType", composite.getInstBean().getiUtilityType().getValue());
      }
   } // End saveCompositeToSession...

   /**
    * Never returns null: a missing composite is created and stored first, so an action reached
    * without a prior display works on an empty composite.
    */
   private CompositeMeterReadingVO getCompositeFromSession(HttpServletRequest request) {
      HttpSession session = request.getSession(true);
      if (session.getAttribute(COMP_ATTRIB_NAME) == null) {
         CompositeMeterReadingVO composite = new CompositeMeterReadingVO();
         session.setAttribute(COMP_ATTRIB_NAME, composite);
      }
      return (CompositeMeterReadingVO)session.getAttribute(COMP_ATTRIB_NAME);
   } // End getCompositeFromSession...

   /**
    * Searches cases of type 131 with status ids "1,2" for the installation and stores on the
    * composite the id that sorts highest in String order; with no match, the composite's earlier
    * id is left as it was.
    */
   private void updateActiveUnreasonableMeterReadingCase(HttpServletRequest request, HttpServletResponse response, CompositeMeterReadingVO composite, String installationId) throws Exception{
      CaseServicesDelegate caseDelegate = (CaseServicesDelegate)getDelegate(CaseServicesDelegate.class, request, response);
      CaseBeanData cbData = new CaseBeanData();
      cbData.setIInstallationId(installationId);
      cbData.setCaseTypeId("131");
      cbData.setStatusId("1,2");
      Collection urmrCaseColl = caseDelegate.searchCase(cbData);

      Iterator it = urmrCaseColl.iterator();
      String tmpCaseId = "0";
      while (it.hasNext()){
         cbData = (CaseBeanData)it.next();
         // Results are filtered again on installation id; tmpCaseId starts at "0", so the first
         // matching id that sorts above it is taken and later ones must sort higher still.
         if(cbData.getIInstallationId()!=null && cbData.getIInstallationId().equals(installationId) && cbData.getCaseId().compareTo(tmpCaseId)>0){
            composite.setActiveUnreasonableMeterReadingCaseId(cbData.getCaseId());
            tmpCaseId = cbData.getCaseId();
         }
      }
   }

	public static String generateUnreasonableCommentDialog() {
		StringBuffer b = new StringBuffer(100);
		b.append("myWin= open(\"\", \"displayWindow\",");
		b.append("\"width=500,height=400,status=no,toolbar=no,menubar=no\");\r\n");
		b.append("myWin.document.open();\r\n");
		b.append("myWin.document.write(\"<html><head><title>On-the-fly\");\r\n");
		b.append("myWin.document.write(\"</title></head><body>\");\r\n");
		b.append("myWin.document.write(\"<center><font size=+3>\");\r\n");
		b.append("myWin.document.write(\"This HTML-document has been created \");\r\n");
		b.append("myWin.document.write(\"with the help of JavaScript!\");\r\n");
		b.append("myWin.document.write(\"</font></center>\");\r\n");
		b.append("myWin.document.write(\"</body></html>\");");
		b.append("myWin.document.close();");
		return b.toString();
	}


   /**
    * Throws LogicException with a localised message when the configured customer matches and the
    * user lacks the privilege for the service; for any other customer every user passes.
    */
   private void checkUserAuthorization(String serviceName, String userName) throws LogicException {
      // Only checked for the FORTUM customer configuration; 3 is the modify privilege
      if ("FORTUM".equals(WMSConfig.getGUIProperty().getCustomer()) )  {
         // Privileges come from the ACSCacheManager singleton and are checked by user name and the
         // service name passed in.
         ACSCacheManager acsCacheManager = ACSCacheManager.getInstance();
         boolean rightMODIFY = acsCacheManager.checkPrivilegesForUser(userName, serviceName, 3);

         if(!rightMODIFY) {

            String msg = Lang.getText("You are not authorized to change annual consumption");
            throw new LogicException(msg);
         }
      }

   }

}

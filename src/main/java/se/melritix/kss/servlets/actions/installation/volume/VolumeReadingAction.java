/*
 * Struts dispatch actions that look up an installation, show its volume readings and let the user
 * add, correct, delete or retransfer readings and update annual consumption.
 * displayVolumeReadingByInstallationId finds an installation from an installation id, a case id or
 * a meter number. It loads the installation's configuration, function counters and reading
 * histories through VolumeReadingServicesDelegate and stores the result as a
 * CompositeVolumeReadingVO in the HTTP session. The other actions read that session composite,
 * call the delegate and then reload the active reading history into it, so they expect the display
 * action to have run earlier in the same session. Each action except emptyVolumeReadingView sends
 * a ConstraintException back to its main view in the "exception" attribute, other
 * ApplicationExceptions to the global error page, and anything else to that page wrapped in a
 * ClientException.
 */
package se.melritix.kss.servlets.actions.installation.volume;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.FormatDate;
import com.lannezo.util.formatter.Formatter;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.MeterReadingServicesDelegate;
import se.melritix.kss.delegate.VolumeReadingServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.volume.CompositeVolumeReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.util.Constants;
import se.melritix.kss.util.KSSUtil;

public class VolumeReadingAction
        extends FocusBaseAction {
    /**
     * Session attribute key under which the CompositeVolumeReadingVO is kept between requests; the
     * three session helpers at the end of the class all use it.
     */
    private static final String COMP_ATTRIB_NAME = "compositeMRVO";

    public static final String ADD_METER_READING_FAILED = "volumeReadingFailedLogicException";
    /**
     * Request attribute that carries the LogicException back to the view when correctMeterReading
     * rejects a correction made without ignoreValidation set to "Y".
     */
    public static String CORRECT_METER_READING_FAILED = "correctVolumeReadingFailedLogicException";
    /**
     * Request attribute holding the MeterReadingVO built from the request in that same case, so
     * the view can show what the user entered.
     */
    public static String CORRECT_METER_READING_FAILED_READING = "correctVolumeReadingObject";

    /**
     * The 'emptyVolumeReadingView' action. <p> All the parameters defined in the configuration file are passed to this method through the
     * <code>aMapping</code> parameter. This is the mapping that selected this action. <p> The <code>aForm</code> parameter is the optional
     * form bean that was associated with this mapping in the configuration file. In this case no form was associated. <p> The
     * <code>aRequest</code> is the request that was received from the browser. <p> The <code>aResponse</code> is the response being
     * created. Accessing this object is not usually needed for most operations. <p> This method is called by the Controller, which may
     * have specified an ActionMapping describing this action and a BaseActionForm describing the input form. <p> The return value indicates
     * which forward the Controller should use to create the response.
     */
    public ActionForward emptyVolumeReadingView(ActionMapping aMapping,
                                                ActionForm aForm,
                                                HttpServletRequest aRequest,
                                                HttpServletResponse aResponse)
            throws IOException, ServletException {
        // Resets the session composite to an empty one so no installation from an earlier lookup
        // remains, and clears the back URL kept in the user session, before forwarding to the
        // empty main view.
        try {
            this.clearSessionComposite(aRequest);

            //Remove the meter_reading_back_url url from the UserSession when the view is
            //launched.
            this.getUserSession(aRequest).setAttribute("meter_reading_back_url", null);

            return aMapping.findForward("volumeReadingMain");
        }
        catch (Exception e) {
            // Any failure, including one from getUserSession, is wrapped in a ClientException
            // carrying this method's name and placed where the global error page reads it.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att registrera mätarställning skulle visas.",
                                                              "Oväntat fel",
                                                              this.getClass().getName()
                                                              + ".emptyVolumeReadingView()", "KSS", e);
            // The global error page reads the exception from the standard JSP exception request
            // attribute.
            aRequest.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return aMapping.findForward("globalErrorPage");
        }
    }

    /**
     * The 'displayVolumeReadingByInstallationId' action. <p> All the parameters defined in the configuration file are passed to this method through the
     * <code>aMapping</code> parameter. This is the mapping that selected this action. <p> The <code>aForm</code> parameter is the optional
     * form bean that was associated with this mapping in the configuration file. In this case no form was associated. <p> The
     * <code>aRequest</code> is the request that was received from the browser. <p> The <code>aResponse</code> is the response being
     * created. Accessing this object is not usually needed for most operations. <p> This method is called by the Controller, which may
     * have specified an ActionMapping describing this action and a BaseActionForm describing the input form. <p> The return value indicates
     * which forward the Controller should use to create the response.
     */
    public ActionForward displayVolumeReadingByInstallationId(ActionMapping aMapping,
                                                              ActionForm aForm,
                                                              HttpServletRequest aRequest,
                                                              HttpServletResponse aResponse)
            throws IOException, ServletException {
        // installationId is declared outside the try so the ConstraintException handler can put it
        // back into the session composite; caseVO stays null unless the installation was found
        // through a case.
        String installationId = null;
        CompositeCaseVO caseVO = null;
        VolumeReadingServicesDelegate delegate = null;
        try {
            // Starting from an empty composite means any failure below leaves an empty composite
            // in the session rather than the previous installation; the loaded composite is saved
            // only at the end of the success path.
            this.clearSessionComposite(aRequest);

            //Get the data
            installationId = aRequest.getParameter("IInstallationId");

            //No installation id to search with, or search with other stuff instead
            if (installationId == null || installationId.equals("")) {
                // Lookup order: an installation id wins; otherwise a case id; otherwise a meter
                // number. A missing or empty parameter falls through to the next source.
                String caseId = aRequest.getParameter("caseId");

                //No installation id nor case id, search with meter number
                if (caseId == null || caseId.equals("")) {
                    String meterNo = getParameterNVL(aRequest, "MMeterNo"); //getParameterNVL() returns empty string if not found

                    // A blank meter number leaves installationId empty, which is rejected further
                    // down with the message asking for any of the three identifiers.
                    if (!meterNo.equals("")) {
                        delegate = (VolumeReadingServicesDelegate) getDelegate(VolumeReadingServicesDelegate.class, aRequest, aResponse);
                        // An InstMeterBeanData with only the meter number set is the search
                        // criterion passed to findInstMeters.
                        InstMeterBeanData imbd = new InstMeterBeanData();
                        imbd.setImMeterNo(meterNo);
                        Collection instMeterColl = delegate.findInstMeters(imbd);
                        // Exactly one installation must be linked to the meter: none or several
                        // raise a LogicException with a message naming the meter number.
                        if (instMeterColl.isEmpty()) {
                            Vector v = new Vector(1);
                            v.add("Det finns ingen anläggning kopplad till den angivna mätaren med mätarnummer "
                                  + meterNo + ".");
                            throw new LogicException(v);
                        }
                        else if (instMeterColl.size() > 1) {
                            Vector v = new Vector(1);
                            v.add("Det finns flera anläggningar med koppling till den angivna mätaren med mätarnummer "
                                  + meterNo + ".");
                            throw new LogicException(v);
                        }

                        //Get the installationId connected to the meter
                        imbd = (InstMeterBeanData)instMeterColl.iterator().next();
                        installationId = imbd.getImInstallationId();
                    }

                }
                else {
                    //Try to parse the caseId to an integer in order to validate it
                    try {
                        // Parsing only validates the format: for example "12a", or a value beyond
                        // int range such as "3000000000", throws NumberFormatException and becomes
                        // a ConstraintException. The id itself is still passed on as a string.
                        Integer.parseInt(caseId);
                    }
                    catch (NumberFormatException nfe) {
                        Vector v = new Vector(1);
                        v.add("Ärendenumret " + caseId + " är inget heltal.");
                        throw new ConstraintException(v);
                    }

                    //Get a delegate
                    delegate = (VolumeReadingServicesDelegate) getDelegate(VolumeReadingServicesDelegate.class, aRequest, aResponse);

                    //Is this a parent case?
                    Collection subCaseColl = delegate.getSubCases(caseId);
                    // With more than one sub case the user must pick one: the list and a return
                    // URL pointing back to this action go into the request and the case chooser
                    // view is shown. Exactly one sub case replaces caseId with that sub case's id;
                    // a null or empty collection keeps the id as entered.
                    if (subCaseColl != null && subCaseColl.size() > 1) {
                        aRequest.setAttribute("caseList", subCaseColl);

                        //Set the URL to return to after the user has chosen a case from the list
                        aRequest.setAttribute(Constants.METERREADING_CASE_CHOOSER_URL,
                                              "volumereadingaction?method=displayVolumeReadingByInstallationId");
                        return aMapping.findForward("chooseCase");
                    }
                    else if (subCaseColl != null && subCaseColl.size() == 1) {
                        //Get the only subcase from the collection
                        Iterator i = subCaseColl.iterator();
                        caseId = ((CaseBeanData)i.next()).getCaseId();
                    }

                    // The case must point to an installation; a missing or empty installation id
                    // raises a ParameterException naming the case.
                    caseVO = delegate.getCase(caseId);
                    if (caseVO.getCaseBeanData().getIInstallationId() == null
                        || caseVO.getCaseBeanData().getIInstallationId().equals("")) {
                        throw new ParameterException("Det finns ingen anläggning kopplad till ärende "
                                                     + caseId);
                    }

                    installationId = caseVO.getCaseBeanData().getIInstallationId();
                }
            }


            // Reached with an empty id when all three parameters were blank, or when the single
            // meter link found above carried no installation id.
            if (installationId == null || installationId.equals("")) {
                Vector v = new Vector(1);
                v.add("Du måste ange ett anläggningsid, mätarnummer eller ett ärendenummer!");
                throw new ConstraintException(v);
            }

            //Get a delegate
            delegate = (VolumeReadingServicesDelegate) getDelegate(VolumeReadingServicesDelegate.class, aRequest, aResponse);

            //Get the installation
            Vector installations = delegate.findInstallations(installationId);
            // The id must match exactly one installation: no match is a LogicException, several
            // matches a ConstraintException, which keeps the user on the main view with the
            // entered id restored.
            if (installations.isEmpty()) {
                Vector v = new Vector(1);
                v.add("Det finns ingen anläggning med det angivna anläggningsnumret!");
                throw new LogicException(v);
            }
            if (installations.size() > 1) {
                Vector v = new Vector(1);
                v.add("Det finns flera anläggningar med det angivna anläggningsnumret!");
                throw new ConstraintException(v);
            }
            // After the two size checks the vector holds exactly one installation.
            InstallationBeanData installation = (InstallationBeanData)installations.firstElement();
            installations = null;

            // Only an installation whose multi-meter flag is not "Y" is handled here; "Y" raises a
            // ConstraintException.
            if (installation.getIMultiMeter().equals("Y")) {
                Vector v = new Vector(1);
                v.add("Det finns flera mätare på den angivna anläggningen!");
                throw new ConstraintException(v);
            }

            boolean inactiveInstallation = false;

            // The composite starts with just the installation bean; the delegate fills in the
            // configuration and returns the composite that is used from then on.
            CompositeVolumeReadingVO composite = new CompositeVolumeReadingVO();
            composite.setInstBean(installation);

            /*
             * Hämta funktionsräknare, saknas konfiguration räknas anläggningen som inaktiv
             */
            try {
                composite = delegate.getVolumeReadingConfiguration(composite);
            }
            catch (DataNotFoundException dnfe) {
                // Without a configuration the installation counts as inactive: the composite keeps
                // only the installation bean, and the active history is skipped further down.
                inactiveInstallation = true;
            }

            Hashtable count = composite.getFunctionCounters();
            // isVolumeInstallation is "true" when at least one function counter has measure unit
            // "Volym" and "false" otherwise; when the counter table is null the attribute is not
            // set at all.
            if (count != null) {
                Enumeration e = count.elements();
                boolean iGotOne = false;
                while (e.hasMoreElements()) {
                    FunctionCounterVO fcvo = (FunctionCounterVO)e.nextElement();
                    if (fcvo.getCountersBean().getCouMeasureUnit().equals("Volym")) {
                        iGotOne = true;
                    }
                }
                if (iGotOne == false) {
                    aRequest.setAttribute("isVolumeInstallation", "false");
                }
                else {
                    aRequest.setAttribute("isVolumeInstallation", "true");
                }
            }

            // Attaching the case lets updateCaseData reload it after later actions on this
            // composite.
            if (caseVO != null) {
                composite.setCaseBean(caseVO.getCaseBeanData());
            }

            if (!inactiveInstallation) {
                //Hämta volymavläsningshistoriken för anläggningens mätare
                Collection activeVolumeReadingHistories = delegate.getVolumeReadingHistoryForInstMeter(composite);
                composite.setActiveVolumeReadings(activeVolumeReadingHistories);
            }

            // Hämta historiken för inaktiva volymavläsningar
            Collection inactiveReadings =
                    delegate.getInactiveVolumeMeterReadingHistory(installation.getIInstallationId(), installation.getINetwork());

            // The inactive history is fetched by installation id and network whether or not a
            // configuration was found.
            composite.setInactiveVolumeReadings(inactiveReadings);

            // Only a fully loaded composite reaches the session; the other actions read it from
            // there.
            this.saveCompositeToSession(aRequest, composite);

            return aMapping.findForward("volumeReadingMain");
        }
        catch (ConstraintException appe) {
            if (installationId != null) {
                // The session still holds the empty composite stored at the start, so the entered
                // id is written into its installation bean for the main view to show again.
                CompositeVolumeReadingVO compositeMRVO = this.getCompositeFromSession(aRequest);
                compositeMRVO.getInstBean().setIInstallationId(installationId);
            }
            // ConstraintExceptions stay on the main view with the error in the "exception"
            // attribute, while other ApplicationExceptions go to the global error page unchanged.
            aRequest.setAttribute("exception", appe);
            return aMapping.findForward("volumeReadingMain");
        }
        catch (ApplicationException appe) {
            aRequest.setAttribute("javax.servlet.jsp.jspException", appe);
            return aMapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            ApplicationException exWrap =
                    new ClientException("Ett oväntat fel uppstod när bilden för att registrera voo skulle visas.",
                                        "Oväntat fel",
                                        this.getClass().getName()
                                        + ".displayVolumeReadingByInstallationId()", "KSS", e);
            aRequest.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return aMapping.findForward("globalErrorPage");
        }
    }


    /**
     * Registers a manual reading for up to two function counters (request fields fc1 and fc2) on
     * the installation in the session composite. The reading date is today, the reading type is
     * "0" and the from-date comes from the request. Input is checked first, then passed to
     * addNewVolumeReading, after which the active history and the case are reloaded into the
     * composite.
     */
    public ActionForward saveNewVolumeReading(ActionMapping aMapping,
                                              ActionForm aForm,
                                              HttpServletRequest aRequest,
                                              HttpServletResponse aResponse)
            throws IOException, ServletException {
        // Declared before the try so the error handlers can send the entered values back to the
        // view.
        Hashtable volumeReadings = null;
        String readDate = "";
        String readingType = "";
        String fromDate = "";
        Vector errVector = new Vector();
        try {
            // fromDate is read through WMSRequestUtil with the date formatter class; its validity
            // is checked further down with FormatDate.
            fromDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "fromDate", aRequest);
            readDate = KSSUtil.getCurrentDateAsString();
            readingType = "0"; //always 0

            CompositeVolumeReadingVO composite = this.getCompositeFromSession(aRequest);


            Hashtable functionCounters = composite.getFunctionCounters();
            // requiredReadings starts at the number of function counters and drops by one per
            // filled reading field, so it ends at zero only when the count of filled fields equals
            // the counter count. For example two counters with only fc1 filled leave 1, giving a
            // message about one counter.
            int requiredReadings = functionCounters.size();
            volumeReadings = new Hashtable(requiredReadings);

            // One MeterReadingVO carries both readings to the delegate; it gets installation,
            // date, type and reason data only when the fc1 reading is filled.
            MeterReadingVO readingVO = new MeterReadingVO();
            String counterNo = (aRequest.getParameter("fc1CounterNo") != null) ? aRequest.getParameter("fc1CounterNo") : "";
            String counterNoLL = (aRequest.getParameter("fc2CounterNo") != null) ? aRequest.getParameter("fc2CounterNo") : "";

            String reading = (aRequest.getParameter("fc1MeterReading") != null) ? aRequest.getParameter("fc1MeterReading") : "";
            String readingLL = (aRequest.getParameter("fc2MeterReading") != null) ? aRequest.getParameter("fc2MeterReading") : "";
            if (reading != null && !reading.equals("")) {
                readingVO.setInstallationId(composite.getInstBean().getIInstallationId());
                readingVO.setCounterNo(counterNo);
                readingVO.setReadDateTime(DateUtil.parseSimpleDate(readDate));
                readingVO.setIdReadingType(readingType);
                readingVO.setFromDt(fromDate);
                readingVO.setMeterReason("M");
                readingVO.setMeterReading(reading);


                // The table, keyed by counter number, is used only to redisplay the input if
                // saving fails; readingVO is what the delegate receives.
                volumeReadings.put(counterNo, readingVO);
                requiredReadings--;
            }
            // The second counter's values are copied onto the main VO as its LL fields, which is
            // what the delegate sees; the separate readingLLVO holds only the reading value for
            // redisplay.
            if (readingLL != null && !readingLL.equals("")) {
                //Still, copy over all found values to MeterReadingVO
                readingVO.setMeterReadingLL(readingLL);
                readingVO.setCounterNoLL(counterNoLL);

                //Create a new MeterReadingVO for the LL function counter and insert it
                MeterReadingVO readingLLVO = new MeterReadingVO();
                readingLLVO.setMeterReading(readingLL);
                volumeReadings.put(counterNoLL, readingLLVO);

                requiredReadings--;
            }

            FormatDate test = new FormatDate();
            String strTemp = null;

            //Validate the data
            strTemp = fromDate;
            // A null result from formatDate is treated as an invalid from-date.
            strTemp = test.formatDate(strTemp);
            if (strTemp == null) {
                errVector.add("Felaktigt frådatum angivet!");
            }

            if (readDate == null || readDate.equals("")) {
                errVector.add("Du har inte angivit något avläsningsdatum.");
            }

            if (readingType == null || readingType.equals("")) {
                errVector.add("Du har inte angivit någon avläsningstyp.");
            }

            // Any value other than zero adds a message; with one counter and both fields filled
            // the count reaches -1 and the message is added as well.
            if (requiredReadings != 0) {
                errVector.add("Du har inte angivit någon mätarställning för "
                              + requiredReadings + " räkneverk.");
            }

            // All messages are gathered first so every problem is reported at once in a single
            // ParameterException.
            if (!errVector.isEmpty()) {
                throw new ParameterException(errVector);
            }

            // forceReading is parsed with Boolean.valueOf, so only "true" in any letter case turns
            // force on; a missing parameter leaves it false.
            boolean force = false;
            String forceStr = aRequest.getParameter("forceReading");
            if (forceStr != null) {
                force = Boolean.valueOf(forceStr).booleanValue();
            }

            VolumeReadingServicesDelegate delegate =
                    (VolumeReadingServicesDelegate) this.getDelegate(VolumeReadingServicesDelegate.class, aRequest, aResponse);

            try {
                // The same force flag goes to the delegate and also decides how a LogicException
                // is handled in the catch below.
                delegate.addNewVolumeReading(composite, readingVO, force);
            }
            catch (LogicException lex) {
                //Restore what the user put in in case the creation failed
                if (!force) {
                    // Without force the entered values and the error go back to the main view;
                    // with force the LogicException is rethrown and handled by the outer catch
                    // blocks.
                    aRequest.setAttribute("volumeReadingHash", volumeReadings);
                    aRequest.setAttribute("readingType", readingType);
                    aRequest.setAttribute("fromDate", fromDate);

                    aRequest.setAttribute("exception", lex);
                    return aMapping.findForward("volumeReadingMain");
                } else {
                    throw lex;
                }
            }

            //Get the collection of active meter readings
            Collection activeVolumeReadingHistories = delegate.getVolumeReadingHistoryForInstMeter(composite);
            // The history is reloaded after saving so the view shows the new reading.
            composite.setActiveVolumeReadings(activeVolumeReadingHistories);

            //Update the installation view with the current case
            this.updateCaseData(composite, delegate);

            return aMapping.findForward("volumeReadingMain");
        }
        catch (ConstraintException appe) {
            // Unlike the LogicException path, this handler also returns readDate to the view.
            aRequest.setAttribute("volumeReadingHash", volumeReadings);
            aRequest.setAttribute("readingType", readingType);
            aRequest.setAttribute("readDate", readDate);
            aRequest.setAttribute("fromDate", fromDate);
            aRequest.setAttribute("exception", appe);
            return aMapping.findForward("volumeReadingMain");
        }
        catch (ApplicationException appe) {
            aRequest.setAttribute("javax.servlet.jsp.jspException", appe);
            return aMapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            ApplicationException exWrap =
                    new ClientException("Ett oväntat fel uppstod när mätarställning skulle registreras.",
                                        "Oväntat fel",
                                        this.getClass().getName() + ".saveNewMeterReading()", "KSS", e);
            aRequest.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return aMapping.findForward("globalErrorPage");
        }
    }

    /**
     *
     * @param aMapping ActionMapping
     * @param aForm ActionForm
     * @param aRequest HttpServletRequest
     * @param aResponse HttpServletResponse
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward retransferVolumeReading(ActionMapping aMapping,
                                                 ActionForm aForm,
                                                 HttpServletRequest aRequest,
                                                 HttpServletResponse aResponse)
            throws IOException, ServletException {
        // Builds a MeterReadingVO from the request parameters that match its bean properties and
        // hands it to the delegate for retransfer; the session composite is neither read nor
        // reloaded here.
        try {
            MeterReadingVO volumeReading = new MeterReadingVO();
            RequestUtils.populate(volumeReading, aRequest);

            VolumeReadingServicesDelegate delegate =
                    (VolumeReadingServicesDelegate) this.getDelegate(VolumeReadingServicesDelegate.class, aRequest, aResponse);

            // After the delegate call the main view is shown without reloading any data.
            delegate.retransferVolumeReadingToElegans(volumeReading);

            return aMapping.findForward("volumeReadingMain");
        }
        catch (ConstraintException appe) {
            aRequest.setAttribute("exception", appe);
            return aMapping.findForward("volumeReadingMain");
        }
        catch (ApplicationException appe) {
            aRequest.setAttribute("javax.servlet.jsp.jspException", appe);
            return aMapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            ApplicationException exWrap =
                    new ClientException("Ett oväntat fel uppstod när volym skulle skickas om till Elegans.",
                                        "Oväntat fel",
                                        this.getClass().getName() + ".retransferVolumeReading()", "FOCUS", e);
            aRequest.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return aMapping.findForward("globalErrorPage");
        }
    }

    /**
     *
     * @param aMapping ActionMapping
     * @param aForm ActionForm
     * @param aRequest HttpServletRequest
     * @param aResponse HttpServletResponse
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward retransferCaseToElegans(ActionMapping aMapping,
                                                 ActionForm aForm,
                                                 HttpServletRequest aRequest,
                                                 HttpServletResponse aResponse)
            throws IOException, ServletException {
        //====Request parameters
        CaseBeanData caseToRetransfer = new CaseBeanData();
        // caseToRetransfer is created before the try so the generic handler can name its case id
        // in the error message.
        try {
            // Fills the case bean from the request parameters whose names match its properties.
            RequestUtils.populate(caseToRetransfer, aRequest);

            // Retrieve the composite object
            CompositeVolumeReadingVO composite = this.getCompositeFromSession(aRequest);


            MeterReadingServicesDelegate meterreadingDelegate =
                    (MeterReadingServicesDelegate) this.getDelegate(MeterReadingServicesDelegate.class, aRequest, aResponse);

            // For case type ids "13", "28" and "18" the installation id and network are taken from
            // the session composite instead of the request; other types keep whatever the request
            // supplied.
            if (caseToRetransfer.getCaseTypeId().equalsIgnoreCase("13")
                || caseToRetransfer.getCaseTypeId().equalsIgnoreCase("28")
                || caseToRetransfer.getCaseTypeId().equalsIgnoreCase("18")) {
                caseToRetransfer.setIInstallationId(composite.getInstBean().getIInstallationId());
                caseToRetransfer.setINetwork(composite.getInstBean().getINetwork());
            }

            // The retransfer goes through MeterReadingServicesDelegate, while the history reload
            // below uses VolumeReadingServicesDelegate.
            meterreadingDelegate.retransferCaseToElegans(caseToRetransfer);

            VolumeReadingServicesDelegate delegate =
                    (VolumeReadingServicesDelegate) this.getDelegate(VolumeReadingServicesDelegate.class, aRequest, aResponse);

            //Get the collection of active meter readings
            Collection activeVolumeReadingHistories = delegate.getVolumeReadingHistoryForInstMeter(composite);
            composite.setActiveVolumeReadings(activeVolumeReadingHistories);

            return aMapping.findForward("volumeReadingMain");
        }
        catch (ConstraintException appe) {
            aRequest.setAttribute("exception", appe);
            return aMapping.findForward("volumeReadingMain");
        }
        catch (ApplicationException appe) {
            aRequest.setAttribute("javax.servlet.jsp.jspException", appe);
            return aMapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            ApplicationException exWrap =
                    new ClientException("Ett oväntat fel uppstod när ärendet (bevakningen) med ärendeid "
                                        + caseToRetransfer.getCaseId()
                                        + " skulle överföras till Elegans.",
                                        "Oväntat fel",
                                        this.getClass().getName() + ".retransferCaseToElegans()", "FOCUS", e);
            aRequest.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return aMapping.findForward("globalErrorPage");
        }
    }


    /**
     * Reloads the composite's case through the delegate so the view reflects changes made by the
     * action just run; a composite without a case is left as is.
     */
    private void updateCaseData(CompositeVolumeReadingVO aComposite,
                                VolumeReadingServicesDelegate aDelegate) throws ApplicationException {
        if (aComposite.getCaseBean() != null) {
            CaseBeanData updatedCase = aDelegate.getCase(aComposite.getCaseBean().getCaseId()).getCaseBeanData();
            aComposite.setCaseBean(updatedCase);
        }
    }


    /**
     * Adds a reading of type "B" for the session installation, dated by the readDate parameter,
     * with both counter numbers set but no reading values and without force. On success the
     * history and the case are reloaded and the meter reading main view is shown.
     */
    public ActionForward newCalculatedReading(ActionMapping aMapping,
                                              ActionForm aForm,
                                              HttpServletRequest aRequest,
                                              HttpServletResponse aResponse)
            throws IOException, ServletException {
        // readDate and readingType are kept outside the try so a ConstraintException can send them
        // back to the view.
        String readDate = "";
        String readingType = "";
        try {
            //Get the data
            readDate = aRequest.getParameter("readDate");
            readingType = aRequest.getParameter("readingType");

            CompositeVolumeReadingVO composite = this.getCompositeFromSession(aRequest);

            String counterNo = (aRequest.getParameter("fc1CounterNo") != null) ? aRequest.getParameter("fc1CounterNo") : "";
            String counterNoLL = (aRequest.getParameter("fc2CounterNo") != null) ? aRequest.getParameter("fc2CounterNo") : "";

            MeterReadingVO readingVO = new MeterReadingVO();
            readingVO.setInstallationId(composite.getInstBean().getIInstallationId());
            readingVO.setCounterNo(counterNo);
            readingVO.setCounterNoLL(counterNoLL);
            // parseSimpleDate receives the raw readDate parameter, which is null when the request
            // lacks it.
            readingVO.setReadDateTime(DateUtil.parseSimpleDate(readDate));
            readingVO.setIdReadingType("B");

            VolumeReadingServicesDelegate delegate =
                    (VolumeReadingServicesDelegate) this.getDelegate(VolumeReadingServicesDelegate.class, aRequest, aResponse);
            // With force false, any exception from the delegate is handled by the outer catch
            // blocks.
            delegate.addNewVolumeReading(composite, readingVO, false);

            //Get the collection of active meter readings
            Collection activeVolumeReadingHistories = delegate.getVolumeReadingHistoryForInstMeter(composite);
            composite.setActiveVolumeReadings(activeVolumeReadingHistories);


            this.updateCaseData(composite, delegate);

            return aMapping.findForward("meterReadingMain");
        }
        catch (ConstraintException appe) {
            //Restore what the user put in in case the creation failed
            aRequest.setAttribute("readingType", readingType);
            aRequest.setAttribute("readDate", readDate);
            aRequest.setAttribute("exception", appe);
            return aMapping.findForward("meterReadingMain");
        }
        catch (ApplicationException appe) {
            // Application errors are logged at debug level before the global error page is shown.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.volume.VolumeReadingAction", true,
                                 appe.getMessage());
            aRequest.setAttribute("javax.servlet.jsp.jspException", appe);
            return aMapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            ApplicationException exWrap =
                    new ClientException("Ett oväntat fel uppstod när ny beräknad mätarställning skulle registreras.",
                                        "Oväntat fel",
                                        this.getClass().getName() + ".newCalculatedReading()", "KSS", e);
            aRequest.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return aMapping.findForward("globalErrorPage");
        }
    }


    /**
     * Collects a new annual consumption for each function counter from the fields
     * fc1AnnualConsumption, fc2AnnualConsumption and so on, together with a from-date, and sends
     * them to the delegate. The table the delegate returns becomes the composite's annual
     * consumption table, after which history and case are reloaded.
     */
    public ActionForward updateAnnualConsumption(ActionMapping aMapping,
                                                 ActionForm aForm,
                                                 HttpServletRequest aRequest,
                                                 HttpServletResponse aResponse)
            throws IOException, ServletException {
        Hashtable annualConsumptionTable = null;
        String annualFromDate = "";
        Vector errVector = new Vector();
        try {
            CompositeVolumeReadingVO composite = this.getCompositeFromSession(aRequest);
            Hashtable functionCounters = composite.getFunctionCounters();
            annualConsumptionTable = new Hashtable(functionCounters.size());

            annualFromDate = aRequest.getParameter("annualFromDate");
            // The loop expects the function counter table to be keyed "1", "2" and so on up to its
            // size; each index needs a non-empty field. For example with two counters and fc2 left
            // blank, one message for counter 2 is collected.
            for (int i = 1; i <= functionCounters.size(); i++) {
                String newAnnualConsumption = aRequest.getParameter("fc" + i + "AnnualConsumption");
                if (newAnnualConsumption != null && !newAnnualConsumption.equals("")) {
                    //Get the counter
                    FunctionCounterVO fcVo = (FunctionCounterVO) functionCounters.get(String.valueOf(i));
                    FunctionCounterBeanData fcbd = fcVo.getFunctionCounterBean();
                    // The new value is stored under the counter's counter number, not under the
                    // loop index.
                    annualConsumptionTable.put(fcbd.getFcCounterNo(), newAnnualConsumption);
                }
                else {
                    errVector.add("Du har inte angivit någon ny årsförbrukning för räkneverk " + i + ".");
                }
            }
            // A missing from-date goes into the same message list, so all problems are reported
            // together.
            if (annualFromDate == null || annualFromDate.equals("")) {
                errVector.add("Du har inte angivit något fr.o.m-datum för årsförbrukningen!");
            }
            if (!errVector.isEmpty()) {
                throw new ParameterException(errVector);
            }
            VolumeReadingServicesDelegate delegate;
            delegate = (VolumeReadingServicesDelegate) this.getDelegate(VolumeReadingServicesDelegate.class, aRequest, aResponse);

            Hashtable newLatestACTable = delegate.updateAnnualConsumption(composite, annualConsumptionTable, annualFromDate);
            // The table returned by the delegate replaces the composite's annual consumption table
            // so the view shows the latest values.
            composite.setFcAnnualConsumptionTable(newLatestACTable);


            //Get the collection of active meter readings
            Collection activeVolumeReadingHistories = delegate.getVolumeReadingHistoryForInstMeter(composite);
            composite.setActiveVolumeReadings(activeVolumeReadingHistories);

            //Update the installation view with the current case
            this.updateCaseData(composite, delegate);

            return aMapping.findForward("meterReadingMain");
        }
        catch (ConstraintException appe) {
            // annualConsumptionTable holds the values accepted so far, keyed by counter number,
            // for redisplay.
            aRequest.setAttribute("annualConsumptionTable", annualConsumptionTable);
            aRequest.setAttribute("annualFromDate", annualFromDate);
            aRequest.setAttribute("exception", appe);
            return aMapping.findForward("meterReadingMain");
        }
        catch (ApplicationException appe) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.volume.VolumeReadingAction", true,
                                 appe.getMessage());
            aRequest.setAttribute("javax.servlet.jsp.jspException", appe);
            return aMapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            ApplicationException exWrap =
                    new ClientException("Ett oväntat fel uppstod när ny årsförbrukning skulle registreras.",
                                        "Oväntat fel",
                                        this.getClass().getName() + ".updateAnnualConsumption()", "KSS", e);
            aRequest.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return aMapping.findForward("globalErrorPage");
        }
    }

    /**
     * Asks the delegate to delete the latest reading for the session composite, then reloads the
     * active history; nothing beyond the session composite is read from the request.
     */
    public ActionForward deleteLatestReading(ActionMapping aMapping,
                                             ActionForm aForm,
                                             HttpServletRequest aRequest,
                                             HttpServletResponse aResponse)
            throws IOException, ServletException {
        try {
            CompositeVolumeReadingVO composite = this.getCompositeFromSession(aRequest);

            VolumeReadingServicesDelegate delegate;
            delegate = (VolumeReadingServicesDelegate) this.getDelegate(VolumeReadingServicesDelegate.class, aRequest, aResponse);
            delegate.deleteLatestReading(composite);

            //Get the collection of active meter readings
            Collection activeVolumeReadingHistories = delegate.getVolumeReadingHistoryForInstMeter(composite);
            composite.setActiveVolumeReadings(activeVolumeReadingHistories);

            return aMapping.findForward("volumeReadingMain");
        }
        catch (ConstraintException appe) {
            aRequest.setAttribute("exception", appe);
            return aMapping.findForward("volumeReadingMain");
        }
        catch (ApplicationException appe) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.volume.VolumeReadingAction", true,
                                 appe.getMessage());
            aRequest.setAttribute("javax.servlet.jsp.jspException", appe);
            return aMapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            ApplicationException exWrap =
                    new ClientException("Ett oväntat fel uppstod när senaste mätarställning skulle raderas.",
                                        "Oväntat fel", this.getClass().getName() + ".deleteLatestReading()", "KSS", e);
            aRequest.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return aMapping.findForward("globalErrorPage");
        }
    }


    /**
     * Corrects one reading described by request parameters. The ignoreValidation property decides
     * how a LogicException from the delegate is handled: without "Y" the error and the submitted
     * reading go back to the view under the two CORRECT_ constants; with "Y" it is rethrown to the
     * outer handlers.
     */
    public ActionForward correctMeterReading(ActionMapping aMapping,
                                             ActionForm aForm,
                                             HttpServletRequest aRequest,
                                             HttpServletResponse aResponse)
            throws IOException, ServletException {
        try {
            MeterReadingVO reading = new MeterReadingVO();
            RequestUtils.populate(reading, aRequest);

            VolumeReadingServicesDelegate delegate = (VolumeReadingServicesDelegate) this.getDelegate(VolumeReadingServicesDelegate.class,
                                                                                                      aRequest,
                                                                                                      aResponse);

            boolean force = false;
            // equalsIgnoreCase means "y" also counts; the flag is not passed to
            // correctMeterReading and only chooses how a LogicException is handled.
            if (reading.getIgnoreValidation().equalsIgnoreCase("Y")) {
                force = true;
            }

            try {
                delegate.correctMeterReading(reading);
            }
            catch (LogicException lex) {
                //Restore what the user put in in case the correction failed
                if (!force) {
                    aRequest.setAttribute(CORRECT_METER_READING_FAILED, lex);
                    aRequest.setAttribute(CORRECT_METER_READING_FAILED_READING, reading);
                    return aMapping.findForward("meterReadingMain");
                }
                else {
                    throw lex;
                }
            }

            // The composite is read only after a successful correction, to reload its active
            // history.
            CompositeVolumeReadingVO composite = this.getCompositeFromSession(aRequest);

            //Get the collection of active meter readings
            Collection activeVolumeReadingHistories = delegate.getVolumeReadingHistoryForInstMeter(composite);
            composite.setActiveVolumeReadings(activeVolumeReadingHistories);

            return aMapping.findForward("meterReadingMain");
        }
        catch (ConstraintException appe) {
            aRequest.setAttribute("exception", appe);
            return aMapping.findForward("meterReadingMain");
        }
        catch (ApplicationException appe) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.volume.VolumeReadingAction", true,
                                 appe.getMessage());
            aRequest.setAttribute("javax.servlet.jsp.jspException", appe);
            return aMapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            ApplicationException exWrap =
                    new ClientException("Ett oväntat fel uppstod när mätarställning skulle rättas.",
                                        "Oväntat fel", this.getClass().getName() + ".correctMeterReading()", "KSS", e);
            aRequest.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return aMapping.findForward("globalErrorPage");
        }
    }


    /**
     * Replaces the session composite with an empty one; the two view actions use it to drop the
     * previous installation.
     */
    private void clearSessionComposite(HttpServletRequest aRequest) {
        this.saveCompositeToSession(aRequest, new CompositeVolumeReadingVO());
    }


    private void saveCompositeToSession(HttpServletRequest aRequest, CompositeVolumeReadingVO compositeMRO) {
        // getSession(true) creates a session when none exists, so the composite can be stored.
        HttpSession session = aRequest.getSession(true);
        session.setAttribute(COMP_ATTRIB_NAME, compositeMRO);
    }


    private CompositeVolumeReadingVO getCompositeFromSession(HttpServletRequest aRequest) {
        HttpSession session = aRequest.getSession(true);
        // A missing composite is replaced with a new empty one and stored, so callers get an empty
        // composite rather than null.
        if (session.getAttribute(COMP_ATTRIB_NAME) == null) {
            CompositeVolumeReadingVO composite = new CompositeVolumeReadingVO();
            session.setAttribute(COMP_ATTRIB_NAME, composite);
        }
        return (CompositeVolumeReadingVO) session.getAttribute(COMP_ATTRIB_NAME);
    }


}

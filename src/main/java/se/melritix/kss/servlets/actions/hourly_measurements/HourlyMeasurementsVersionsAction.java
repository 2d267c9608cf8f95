/*
 * Handles the requests behind two screens for an installation's hourly measurements: manual entry
 * of hourly values ("manualInput") and browsing their stored versions ("versions"). Each public
 * method fills an InstallationBeanData and/or HourlyMeasurandVO from request parameters, asks
 * HourlyMeasurementsServicesDelegate for data and passes results to the page as request
 * attributes. Three session attributes carry state between requests: the installation bean, its
 * measurand list and the selected measurand. The prepare methods clear all three, the list-loading
 * methods set the first two and clear the selection, and the per-measurand methods set the
 * selection. A ConstraintException returns to the requesting screen, while other failures go to
 * globalErrorPage.
 */
package se.melritix.kss.servlets.actions.hourly_measurements;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.HourlyMeasurementsServicesDelegate;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueList;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;

public class HourlyMeasurementsVersionsAction extends FocusBaseAction {

    /**
     * Session key for the installation's measurand list, written by every method that loads the
     * installation and cleared by resetSelectedAndListInSession.
     */
    private final static String HMVA_MEAS_LIST = "hmvaMeasurandList";
    /**
     * Session key for the InstallationBeanData; only the two prepare methods clear it, because
     * resetSelectedAndListInSession leaves it in place.
     */
    private final static String HMVA_INST_BEAN = "hmvaInstBean";
    /**
     * Session key for the selected HourlyMeasurandVO; it is set to null whenever a new measurand
     * list is loaded, so a selection from an earlier list is not kept alongside a new one.
     */
    private final static String HMVA_SEL_MEASURAND = "selectedMeasurand";

    /**
     * Gets the delegate through the base class and queries measurands by the installation id and
     * network read from the populated bean; callers cast the returned Collection to ArrayList.
     */
    private Collection getHourlyMeasurandsForInstallation(InstallationBeanData ibd, HttpServletRequest request,
                                                          HttpServletResponse response) throws Exception {
        HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate) getDelegate(
                HourlyMeasurementsServicesDelegate.class, request, response);
        return delegate.getHourlyMeasurandsForInstallation(ibd.getIInstallationId(), ibd.getINetwork());
    }

    public ActionForward prepareVersionsView(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                             HttpServletResponse response) throws IOException, ServletException {
        // Clears list, selection and back URL, then also the installation bean, so nothing from an
        // earlier installation remains in the session when the versions screen opens.
        resetSelectedAndListInSession(request);
        getUserSession(request).setAttribute(HMVA_INST_BEAN, null);
        return mapping.findForward("versions");
    }

    /**
     * Clears the state
     * @param request
     */
    private void resetSelectedAndListInSession(HttpServletRequest request) {
        // The installation bean is not touched here, so on the error paths of the list-loading
        // methods the bean stored earlier in the same request stays in the session.
        getUserSession(request).setAttribute(HMVA_MEAS_LIST, null);
        getUserSession(request).setAttribute(HMVA_SEL_MEASURAND, null);
        getUserSession(request).setAttribute("hourvalues_manual_insertion_back_url", null);
    }

    public ActionForward prepareManualInsertionView(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                                    HttpServletResponse response) throws IOException, ServletException {
        // Same full reset as prepareVersionsView, but leads to the manual input screen.
        resetSelectedAndListInSession(request);
        getUserSession(request).setAttribute(HMVA_INST_BEAN, null);
        return mapping.findForward("manualInput");
    }

    public ActionForward showMeasurands(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                        HttpServletResponse response) throws IOException, ServletException {
        try {
            InstallationBeanData ibd = new InstallationBeanData();
            // Struts copies request parameters onto bean properties with matching names, so the
            // installation id and network come straight from the posted form.
            RequestUtils.populate(ibd, request);
            getUserSession(request).setAttribute(HMVA_INST_BEAN, ibd);

            // The query runs with the network as posted; when that is empty, the network is then
            // taken from the first returned measurand, e.g. an empty network with results [A on
            // network N, B] leaves the bean with network N.
            ArrayList measurands = (ArrayList) getHourlyMeasurandsForInstallation(ibd, request, response);
            //om anläggningsfakta inte har angivet något nät
            if(!measurands.isEmpty() && ibd.getINetwork().equalsIgnoreCase("")) {
                HourlyMeasurandVO measVo = (HourlyMeasurandVO)measurands.get(0);
                ibd.setINetwork(measVo.getNetwork());
            }

            getUserSession(request).setAttribute(HMVA_MEAS_LIST, measurands);
            getUserSession(request).setAttribute(HMVA_SEL_MEASURAND, null);

            return mapping.findForward("manualInput");
        } catch (ConstraintException appe) {
            resetSelectedAndListInSession(request);
            request.setAttribute("exception", appe);
            return mapping.findForward("manualInput");
        } catch (ApplicationException appe) {
            resetSelectedAndListInSession(request);
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            resetSelectedAndListInSession(request);
            // Any other exception is wrapped in a ClientException carrying a user message, a
            // title, this method's name and the cause, and is shown on the global error page.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när mätpunkterna för anläggningen skulle visas.", "Oväntat fel",
                    "HourlyMeasurementsVersionsAction.showMeasurands()", "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    public ActionForward showManualInsertionsForMeasurand(ActionMapping mapping, ActionForm form,
                                                          HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        try {
            InstallationBeanData ibd = new InstallationBeanData();
            RequestUtils.populate(ibd, request);
            getUserSession(request).setAttribute(HMVA_INST_BEAN, ibd);

            // Unlike showMeasurands, the network is not defaulted here, so the query uses the
            // network exactly as posted.
            ArrayList measurands = (ArrayList) getHourlyMeasurandsForInstallation(ibd, request, response);
            getUserSession(request).setAttribute(HMVA_MEAS_LIST, measurands);

            HourlyMeasurandVO measVo = new HourlyMeasurandVO();
            // The same request parameters also fill the measurand value object, which becomes both
            // the session selection and the key for the value query.
            RequestUtils.populate(measVo, request);
            getUserSession(request).setAttribute(HMVA_SEL_MEASURAND, measVo);

            String fromDate = getParameterNVL(request, "fromDate");
            String toDate = getParameterNVL(request, "toDate");
            // The period strings are echoed back under form-prefixed names so the page can
            // redisplay the entered dates.
            request.setAttribute("formFromDate", fromDate);
            request.setAttribute("formToDate", toDate);

            HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate) getDelegate(
                    HourlyMeasurementsServicesDelegate.class, request, response);
            // Fetches the currently active hourly values for the measurand in the period; this
            // action passes the date strings on without checking them itself.
            HMRaw24ValueSeries listOfLists = delegate.getActiveHourlyMeasurementsForMeasurand(measVo, fromDate, toDate);

            request.setAttribute("listOfLists", listOfLists);

            return mapping.findForward("manualInput");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("manualInput");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när timvärden för mätpunkten under den angivna perioden skulle hämtas.",
                    "Oväntat fel", "HourlyMeasurementsVersionsAction.showManualInsertionsForMeasurand()", "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    public ActionForward saveManualInsertions(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                              HttpServletResponse response) throws IOException, ServletException {
        try {
            InstallationBeanData ibd = new InstallationBeanData();
            RequestUtils.populate(ibd, request);
            getUserSession(request).setAttribute(HMVA_INST_BEAN, ibd);

            ArrayList measurands = (ArrayList) getHourlyMeasurandsForInstallation(ibd, request, response);
            getUserSession(request).setAttribute(HMVA_MEAS_LIST, measurands);

            HourlyMeasurandVO measVo = new HourlyMeasurandVO();
            RequestUtils.populate(measVo, request);
            getUserSession(request).setAttribute(HMVA_SEL_MEASURAND, measVo);

            String fromDate = getParameterNVL(request, "fromDate");
            String toDate = getParameterNVL(request, "toDate");

            request.setAttribute("formFromDate", fromDate);
            request.setAttribute("formToDate", toDate);

            // measurandId is read directly from the request and stored on every day list built
            // below.
            String measurandId = request.getParameter("measurandId");
            int noOfDays = 1;

            // Holds one HMRaw24ValueList per non-empty posted day; 5 is only the initial capacity.
            ArrayList listOfDays = new ArrayList(5);

            // Collects one message per hour whose input the validating constructor rejects.
            Vector errVector = new Vector();

            // Days are posted as day_1, day_2, ... until the first missing one
            while (request.getParameter("day_" + String.valueOf(noOfDays)) != null) {
                // A posted but empty day_n is skipped while the counter still advances, so later
                // days are still read; e.g. day_1=X, day_2 empty, day_3=Y builds lists for X and Y
                // and stops at the missing day_4.
                String dayToSave = request.getParameter("day_" + String.valueOf(noOfDays));
                if (!dayToSave.equalsIgnoreCase("")) {
                    Object[] hoursArray = new Object[24];
                    // Hours run 1 to 24; for a day value X the fields read are X_1 to X_24 with
                    // statuses X_1_status to X_24_status, and hour i is stored at array index i-1.
                    for (int i = 1; i <= hoursArray.length; i++) {
                        String hourValue = getParameterNVL(request, dayToSave + "_" + i);
                        String hourStatus = getParameterNVL(request, dayToSave + "_" + i + "_status");
                        HMRaw24ValueVO hourVO = null;
                        try {
                            hourVO = new HMRaw24ValueVO(String.valueOf(i), hourStatus, hourValue);
                        } catch (ParameterException e) {
                            hourVO = new HMRaw24ValueVO();
                            hourVO.setHour(String.valueOf(i));
                            hourVO.setStatus(hourStatus);
                            hourVO.setValueNoCheck(hourValue);
                            errVector.add("Fel för timme: " + dayToSave + " " + i + ": " + e.getMessage());
                        }
                        hoursArray[i - 1] = hourVO;
                    }
                    // Each day list binds measurandId and the posted day value to its 24 hour VOs.
                    HMRaw24ValueList dayList = new HMRaw24ValueList(measurandId, dayToSave, hoursArray);
                    listOfDays.add(dayList);
                }
                noOfDays++;
            }

            HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate) getDelegate(
                    HourlyMeasurementsServicesDelegate.class, request, response);

            // Any validation error stops before saving: the unsaved day lists, an ArrayList rather
            // than an HMRaw24ValueSeries, are exposed as listOfLists so the entered values can be
            // shown again, and the ParameterException carrying all messages is handled by the
            // matching catch below.
            if (!errVector.isEmpty()) {
                request.setAttribute("listOfLists", listOfDays);
                throw new ParameterException(errVector);
            }

            // No save call is made when no day was posted or all day fields were empty, but the
            // active values are still reloaded.
            if (!listOfDays.isEmpty()) {
                delegate.saveManualInsertions(listOfDays);
            }
            // Re-reads after saving so the page shows the stored active values rather than the
            // posted input.
            HMRaw24ValueSeries listOfLists = delegate.getActiveHourlyMeasurementsForMeasurand(measVo, fromDate, toDate);

            request.setAttribute("listOfLists", listOfLists);

            return mapping.findForward("manualInput");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("manualInput");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ClientException exWrap = new ClientException("Ett oväntat fel uppstod när timvärden skulle sparas.",
                    "Oväntat fel", "HourlyMeasurementsVersionsAction.saveManualInsertions()", "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    public ActionForward showVersionMeasurands(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                               HttpServletResponse response) throws IOException, ServletException {

        try {
            InstallationBeanData ibd = new InstallationBeanData();
            RequestUtils.populate(ibd, request);
            getUserSession(request).setAttribute(HMVA_INST_BEAN, ibd);

            ArrayList measurands = (ArrayList) getHourlyMeasurandsForInstallation(ibd, request, response);
            // Same network defaulting as showMeasurands; the operands are in the other order, but
            // the outcome is the same.
            if(ibd.getINetwork().equalsIgnoreCase("") && !measurands.isEmpty()) {
                HourlyMeasurandVO measVo = (HourlyMeasurandVO)measurands.get(0);
                ibd.setINetwork(measVo.getNetwork());
            }

            getUserSession(request).setAttribute(HMVA_MEAS_LIST, measurands);
            getUserSession(request).setAttribute(HMVA_SEL_MEASURAND, null);

            return mapping.findForward("versions");
        } catch (ConstraintException appe) {
            // Error paths reset list and selection as in showMeasurands, but return to the
            // versions screen for constraint failures.
            resetSelectedAndListInSession(request);
            request.setAttribute("exception", appe);
            return mapping.findForward("versions");
        } catch (ApplicationException appe) {
            resetSelectedAndListInSession(request);
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            resetSelectedAndListInSession(request);
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när mätpunkterna för anläggningen skulle visas.", "Oväntat fel",
                    "HourlyMeasurementsVersionsAction.showVersionMeasurands()", "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    public ActionForward showVersionsForMeasurand(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                                  HttpServletResponse response) throws IOException, ServletException {
        try {
            // allVersions is true only for the string "true" in any letter case; any other value,
            // e.g. "yes" or "1", gives false.
            String allVersionsStr = getParameterNVL(request, "allVersions");
            boolean allVersions = (allVersionsStr.equalsIgnoreCase("true")) ? true : false;

            HourlyMeasurandVO measVo = new HourlyMeasurandVO();
            // Only the measurand is read from the request; the installation bean and measurand
            // list stay in the session as an earlier request left them.
            RequestUtils.populate(measVo, request);
            getUserSession(request).setAttribute(HMVA_SEL_MEASURAND, measVo);

            String fromDate = getParameterNVL(request, "fromDate");
            String toDate = getParameterNVL(request, "toDate");

            request.setAttribute("formFromDate", fromDate);
            request.setAttribute("formToDate", toDate);

            HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate) getDelegate(
                    HourlyMeasurementsServicesDelegate.class, request, response);
            // The boolean goes to the delegate, while the original string is handed back to the
            // page under allVersions so the choice can be redisplayed.
            ArrayList versionsList = delegate.getHourlyMeasurementsVersions(measVo, fromDate, toDate, allVersions);
            request.setAttribute("versionsList", versionsList);
            request.setAttribute("allVersions", allVersionsStr);

            return mapping.findForward("versions");
        } catch (ConstraintException appe) {
            // As in the other per-measurand methods, the session selection set above stays in
            // place when a failure occurs.
            request.setAttribute("exception", appe);
            return mapping.findForward("versions");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när timvärdeshistoriken för mätpunkten skulle hämtas.", "Oväntat fel",
                    "HourlyMeasurementsVersionsAction.showVersionsForMeasurand()", "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }
}

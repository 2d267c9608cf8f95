/*
 * A Struts dispatch action that drives the screens for linking hourly-measured measurands to one
 * installation. Each public method handles one request, selected by the "method" parameter that
 * the back URLs built here carry, and forwards to a named page. Shared state is a
 * CompositeConnectHMVO kept in the HTTP session. displayConnectHM fills it with the installation
 * and its connected measurands; later actions read it, add detail history to it, or export from
 * it, so that screen has to be loaded first. While the user is on the Pomax ID search page, the
 * form being edited is held in the session under one of two saved-form keys, and the display
 * methods restore it when the user returns. Errors follow one pattern throughout: a
 * ConstraintException sends the user back to the same page with an "exception" attribute, any
 * other ApplicationException goes to the global error page, and everything else is first wrapped
 * in a ClientException.
 */
package se.melritix.kss.servlets.actions.installation;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.EquipInstallationServicesDelegate;
import se.melritix.kss.delegate.HourlyMeasurementsServicesDelegate;
import se.melritix.kss.delegate.MeasurandServicesDelegate;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.equip.PomaxSeriesVO;
import se.melritix.kss.ejb.service.measurand.CompositeConnectHMVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.util.KSSUtil;

/**
 * All handlers share the session composite through the three private helpers at the end of the
 * class, so none of them holds state in fields of its own.
 */
public class ConnectHourlyMeasurementsAction extends FocusBaseAction{

    private static final String COMP_ATTRIB_NAME = "cHMcompositeEQIVO";
    /**
     * Session key for the CompositeConnectHMVO shared by all handlers. It is read and written only
     * through getConnectCompositeFromSession, saveConnectCompositeToSession and
     * clearConnectSessionComposite.
     */
    private static final String HOUR_COMP_ATTRIB_NAME = "cHMcompositeConnectVO";

    /**
     * Session key for the new-measurand form snapshot taken when the user leaves for the Pomax
     * search. searchPomaxIdForMeasurand writes it and displayNewHMMeasurand reads it back.
     */
    public static final String savedNewHourlyMeasurandForm = "newHourlyMeasurandPomaxSaveForm";
    /**
     * Session key for the detail form snapshot taken in the same way. searchPomaxIdForMeasurand
     * writes it and displayHMMeasurandInfo reads it back.
     */
    public static final String savedDetailHourlyMeasurandForm = "detailHourlyMeasurandPomaxSaveForm";


    /**
     * Method for displaying the form to create a new hourly measurand
     */
    public ActionForward displayNewHMMeasurand(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try{

            // gotSession=true forwards at once, so the request attributes and the back URL below
            // are left untouched.
            if(getParameterNVL(request,"gotSession").equalsIgnoreCase("true")){
                return mapping.findForward("newHMMeasurand");
            }else if(getParameterNVL(request,"handlePomaxBackUrl").equalsIgnoreCase("true")){
                // Returning from the Pomax search without a selection: the snapshot saved by
                // searchPomaxIdForMeasurand is republished as newHourlyMeasurand so the form shows
                // what the user had typed.
                HourlyMeasurandVO savedMeasurandFormData = (HourlyMeasurandVO)request.getSession().getAttribute(savedNewHourlyMeasurandForm);
                request.setAttribute("newHourlyMeasurand", savedMeasurandFormData);
            }else if(!getParameterNVL(request,"selectedPomaxId").equalsIgnoreCase("")){
                // A Pomax ID was picked, so the snapshot is restored with convIdOut replaced. For
                // example, selectedPomaxId=P1 sets convIdOut to P1 and keeps every other typed
                // field.
                HourlyMeasurandVO savedMeasurandFormData = (HourlyMeasurandVO)request.getSession().getAttribute(savedNewHourlyMeasurandForm);
                savedMeasurandFormData.setConvIdOut( getParameterNVL(request,"selectedPomaxId") );
                request.setAttribute("newHourlyMeasurand", savedMeasurandFormData);
            }

            // The back link always points to displayConnectHM for the installation currently held
            // in the session composite. It is refreshed on every non-gotSession call.
            request.getSession().setAttribute("connect_hourly_measured_series_new_meas_back_url", "connect_hm_series?method=displayConnectHM&IInstallationId="+getConnectCompositeFromSession(request).getInstallation().getIInstallationId());
            return mapping.findForward("newHMMeasurand");
        }catch(Exception e){
            // Any failure is wrapped with a user-facing message, the class and method name as
            // origin, and the cause. It is then exposed under the standard JSP exception attribute
            // for the global error page.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att skapa ny timmät mätpunkt skulle visas.",
                    "Oväntat fel", this.getClass().getName()
                    + ".displayNewHMMeasurand()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Method for saveing a new hourly measurand
     */
    public ActionForward saveAndConnectNewMeasurand(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try{

            HourlyMeasurandVO newMeasurand = new HourlyMeasurandVO();
            // Struts copies request parameters onto the VO's properties by matching names, so the
            // VO carries whatever fields the form posted.
            RequestUtils.populate(newMeasurand, request);
            // Published before any service call so that a ConstraintException from create or
            // update re-renders the form with the user's input still in it.
            request.setAttribute("newHourlyMeasurand", newMeasurand);
            HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                    getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
            // An empty measurandId means the measurand has not been stored yet, so it is created.
            // The VO returned by the service then replaces the form copy on the page. A non-empty
            // id takes the update branch instead.
            if(newMeasurand.getMeasurandId().equalsIgnoreCase("")){
                newMeasurand = hourlyDelegate.createHourlyMeasurand(newMeasurand);
                request.setAttribute("newHourlyMeasurand", newMeasurand);
            } else {
                // Update path: the stored measurand is loaded and only name, internal unit, in/out
                // conversion ids with their signs, and min/max are copied onto it. Every other
                // stored field, including fromDate, keeps its stored value.
                HourlyMeasurandVO currentMeasurand = hourlyDelegate.getHourlyMeasurand(
                        newMeasurand.getMeasurandId());
                currentMeasurand.setMeasurandName(newMeasurand.getMeasurandName());
                currentMeasurand.setIdUnitInternal(newMeasurand.getIdUnitInternal());
                currentMeasurand.setConvIdIn(newMeasurand.getConvIdIn());
                currentMeasurand.setSignConvIn(newMeasurand.getSignConvIn());
                currentMeasurand.setConvIdOut(newMeasurand.getConvIdOut());
                currentMeasurand.setSignConvOut(newMeasurand.getSignConvOut());
                currentMeasurand.setMinValue(newMeasurand.getMinValue());
                currentMeasurand.setMaxValue(newMeasurand.getMaxValue());

                hourlyDelegate.updateHourlyMeasurand(currentMeasurand);
                // The page is given the merged stored copy rather than the raw form copy, so
                // fields the form did not send still show their stored values.
                request.setAttribute("newHourlyMeasurand", currentMeasurand);

            }
            return mapping.findForward("newHMMeasurand");
        }catch(ConstraintException appe){
            // A constraint violation is shown on the same form, which still holds the attribute
            // set before the failing call.
            request.setAttribute("exception",appe);
            return mapping.findForward("newHMMeasurand");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när ny timmätt mätpunkt skulle skapas för anläggningen.",
                    "Oväntat fel", this.getClass().getName()
                    + ".saveAndConnectNewMeasurand()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Method for updating a hourly measurand, either its base info or its details
     */
    public ActionForward updateHourlyMeasurand(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try{
            // typeOfSave picks which fields to write. With an empty value nothing is loaded or
            // saved, and the info page is shown without a currentMeasurand attribute.
            String typeOfSave = getParameterNVL(request,"typeOfSave");
            if(!typeOfSave.equalsIgnoreCase("")){
                HourlyMeasurandVO updatedMeasurandData = new HourlyMeasurandVO();
                RequestUtils.populate(updatedMeasurandData, request);
                HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                        getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
                // The stored measurand is the base. The form copy only supplies values, so unsent
                // properties are never overwritten.
                HourlyMeasurandVO currentMeasurand = hourlyDelegate.getHourlyMeasurand(
                        updatedMeasurandData.getMeasurandId());
                try{
                    // baseInfo only changes the name, and the service is called only when the name
                    // differs by a case-sensitive equals. Re-saving an unchanged name therefore
                    // does nothing.
                    if(typeOfSave.equalsIgnoreCase("baseInfo")){
                        if(!currentMeasurand.getMeasurandName().equals(updatedMeasurandData.getMeasurandName())){
                            currentMeasurand.setMeasurandName(updatedMeasurandData.getMeasurandName());
                            hourlyDelegate.updateHourlyMeasurand(currentMeasurand);
                        }
                    }else if(typeOfSave.equalsIgnoreCase("details")){

                        // details writes name, fromDate, conversion ids and signs, and min/max.
                        // Unlike the create/update path in saveAndConnectNewMeasurand, the
                        // internal unit is not touched.
                        currentMeasurand.setMeasurandName(updatedMeasurandData.getMeasurandName());
                        currentMeasurand.setFromDate(updatedMeasurandData.getFromDate());
                        currentMeasurand.setConvIdIn(updatedMeasurandData.getConvIdIn());
                        currentMeasurand.setSignConvIn(updatedMeasurandData.getSignConvIn());
                        currentMeasurand.setConvIdOut(updatedMeasurandData.getConvIdOut());
                        currentMeasurand.setSignConvOut(updatedMeasurandData.getSignConvOut());
                        currentMeasurand.setMinValue(updatedMeasurandData.getMinValue());
                        currentMeasurand.setMaxValue(updatedMeasurandData.getMaxValue());

                        hourlyDelegate.updateHourlyMeasurand(currentMeasurand);
                        // After a details save the version history is reloaded into the composite,
                        // so the info page lists the version just written.
                        Collection versions = hourlyDelegate.getHourlyMeasurandDetailHistory(currentMeasurand.getMeasurandId());
                        CompositeConnectHMVO composite = getConnectCompositeFromSession(request);
                        composite.setDetailsForMeasurand(currentMeasurand.getMeasurandId(), versions);
                        // The composite is written back under the same session key after being
                        // changed.
                        saveConnectCompositeToSession(request, composite);
                    }
                }catch(Exception e){
                    // On failure the in-memory measurand, with the user's edits already applied,
                    // is published so the info page can show them next to the error. The rethrow
                    // hands the exception to the outer catch blocks.
                    request.setAttribute("currentMeasurand", currentMeasurand);
                    throw e;
                }
                // Any typeOfSave value other than baseInfo or details also ends here, with the
                // measurand exactly as loaded.
                request.setAttribute("currentMeasurand", currentMeasurand);
            }
            return mapping.findForward("hmMeasurandInfo");
        }catch(ConstraintException appe){
            request.setAttribute("exception",appe);
            return mapping.findForward("hmMeasurandInfo");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när timmätt mätpunkt skulle uppdateras.",
                    "Oväntat fel", this.getClass().getName()
                    + ".hmMeasurandInfo()", "Focus",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Method for undoing a (not saved) creation of a hourly measurand and then
     * removing that measurand
     */
    public ActionForward undoAndRemoveNewMeasurand(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try{
            String measurandIdToRemove = getParameterNVL(request, "measurandId");
            HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                    getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
            try{
                // Deletes the just-created measurand. If that fails, it is reloaded and kept as
                // newHourlyMeasurand so the form still shows it. The rethrow then routes the error
                // through the outer catch blocks.
                hourlyDelegate.deleteHourlyMeasurand(measurandIdToRemove);
            }catch(Exception e){
                HourlyMeasurandVO newMeasurand = hourlyDelegate.getHourlyMeasurand(
                        measurandIdToRemove);
                request.setAttribute("newHourlyMeasurand", newMeasurand);
                throw e;
            }
            // Setting a servlet request attribute to null removes it, so after a successful delete
            // the new-measurand form opens empty.
            request.setAttribute("newHourlyMeasurand", null);
            return mapping.findForward("newHMMeasurand");
        }catch(ConstraintException appe){
            request.setAttribute("exception",appe);
            return mapping.findForward("newHMMeasurand");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när ny timmätt mätpunkt skulle ångras och tas bort.",
                    "Oväntat fel", this.getClass().getName()
                    + ".undoAndRemoveNewMeasurand()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Method for removing a created (and saved) hourly measurand
     */
    public ActionForward deleteHourlyMeasurand(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try{
            String measurandIdToRemove = getParameterNVL(request, "measurandId");
            try{
                HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                        getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
                // On success the currentMeasurand attribute is removed, so the info page has no
                // measurand to show.
                hourlyDelegate.deleteHourlyMeasurand(measurandIdToRemove);
                request.setAttribute("currentMeasurand",null);
            }catch(Exception e){
                // Failure path: the measurand still exists, so it is reloaded and its history
                // refreshed in the composite. The info page can then redisplay it before the
                // exception is rethrown.
                HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                        getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
                HourlyMeasurandVO currentMeasurand = hourlyDelegate.getHourlyMeasurand(
                        measurandIdToRemove);
                request.setAttribute("currentMeasurand",currentMeasurand);
                Collection versions = hourlyDelegate.getHourlyMeasurandDetailHistory(currentMeasurand.getMeasurandId());
                CompositeConnectHMVO composite = getConnectCompositeFromSession(request);

                composite.setDetailsForMeasurand(currentMeasurand.getMeasurandId(), versions);
                saveConnectCompositeToSession(request, composite);
                throw e;
            }
            return mapping.findForward("hmMeasurandInfo");
        }catch(ConstraintException appe){
            request.setAttribute("exception",appe);
            return mapping.findForward("hmMeasurandInfo");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när en timmätt mätpunkt skulle tas bort.",
                    "Oväntat fel", this.getClass().getName()
                    + ".deleteHourlyMeasurand()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Method for stopping a hourly measurand
     */
    public ActionForward stopHourlyMeasurand(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try{
            String measurandIdToStop = getParameterNVL(request, "measurandId");
            // stopDate is passed to the service as the raw request string. Its format is not
            // checked here.
            String stopDate = getParameterNVL(request, "stopDate");
            HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                    getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
            try{
                // The measurand is reloaded after the stop so the page shows the state the service
                // stored. The composite's detail history is not refreshed on this success path.
                hourlyDelegate.stopHourlyMeasurand(measurandIdToStop,stopDate);
                HourlyMeasurandVO currentMeasurand = hourlyDelegate.getHourlyMeasurand(
                        measurandIdToStop);
                request.setAttribute("currentMeasurand",currentMeasurand);
            }catch(Exception e){
                // Failure path: the same reload and history refresh as in deleteHourlyMeasurand,
                // then a rethrow to the outer catch blocks.
                HourlyMeasurandVO currentMeasurand = hourlyDelegate.getHourlyMeasurand(
                        measurandIdToStop);
                request.setAttribute("currentMeasurand",currentMeasurand);
                Collection versions = hourlyDelegate.getHourlyMeasurandDetailHistory(currentMeasurand.getMeasurandId());
                CompositeConnectHMVO composite = getConnectCompositeFromSession(request);

                composite.setDetailsForMeasurand(currentMeasurand.getMeasurandId(), versions);
                saveConnectCompositeToSession(request, composite);
                throw e;
            }
            return mapping.findForward("hmMeasurandInfo");
        }catch(ConstraintException appe){
            request.setAttribute("exception",appe);
            return mapping.findForward("hmMeasurandInfo");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när en timmätt mätpunkt skulle avslutas.",
                    "Oväntat fel", this.getClass().getName()
                    + ".stopHourlyMeasurand()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Method for restarting a previously stopped hourly measurand
     */
    public ActionForward restartHourlyMeasurand(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try{
            String measurandIdToRestart = getParameterNVL(request, "measurandId");

            HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                    getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
            try{
                // Restart takes only the id. Success and failure are handled the same way as in
                // stopHourlyMeasurand.
                hourlyDelegate.restartHourlyMeasurand(measurandIdToRestart);
                HourlyMeasurandVO currentMeasurand = hourlyDelegate.getHourlyMeasurand(
                        measurandIdToRestart);
                request.setAttribute("currentMeasurand",currentMeasurand);
            }catch(Exception e){
                // The measurand is reloaded and its history refreshed so the info page matches the
                // stored state, even though the restart failed.
                HourlyMeasurandVO currentMeasurand = hourlyDelegate.getHourlyMeasurand(
                        measurandIdToRestart);
                request.setAttribute("currentMeasurand",currentMeasurand);
                Collection versions = hourlyDelegate.getHourlyMeasurandDetailHistory(currentMeasurand.getMeasurandId());
                CompositeConnectHMVO composite = getConnectCompositeFromSession(request);

                composite.setDetailsForMeasurand(currentMeasurand.getMeasurandId(), versions);
                saveConnectCompositeToSession(request, composite);
                throw e;
            }
            return mapping.findForward("hmMeasurandInfo");
        }catch(ConstraintException appe){
            request.setAttribute("exception",appe);
            return mapping.findForward("hmMeasurandInfo");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när en timmätt mätpunkt skulle återstartas.",
                    "Oväntat fel", this.getClass().getName()
                    + ".restartHourlyMeasurand()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Method for displaying information about a specific hourly measurand
     */
    public ActionForward displayHMMeasurandInfo(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try{
            // gotSession=true forwards straight to the info page, without reloading the measurand
            // or refreshing the back URL.
            if(getParameterNVL(request,"gotSession").equalsIgnoreCase("true")){
                return mapping.findForward("hmMeasurandInfo");
            }
            // The back link from the info page leads to displayConnectHM for the installation in
            // the session composite.
            request.getSession().setAttribute("connect_hourly_measured_series_meas_info_back_url", "connect_hm_series?method=displayConnectHM&IInstallationId="+getConnectCompositeFromSession(request).getInstallation().getIInstallationId());

            HourlyMeasurandVO currentMeasurand = new HourlyMeasurandVO();
            // May be null if no detail snapshot was ever saved in this session. The id lookup
            // below checks for that, but the Pomax-return branches further down read it directly.
            HourlyMeasurandVO savedMeasurandFormData = (HourlyMeasurandVO)
                    request.getSession().getAttribute(savedDetailHourlyMeasurandForm);
            // The id is chosen in this order: a non-empty measurandId request parameter first,
            // then the id in the saved detail snapshot. The populated VO serves only to carry the
            // id, because the next load replaces it.
            if(request.getParameter("measurandId") != null && !request.getParameter("measurandId").equalsIgnoreCase("")){
                RequestUtils.populate(currentMeasurand, request);
            }else if(savedMeasurandFormData != null && !savedMeasurandFormData.getMeasurandId().equalsIgnoreCase("")){
                currentMeasurand.setMeasurandId(savedMeasurandFormData.getMeasurandId());
            }
            HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                    getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
            // The stored measurand replaces the placeholder VO, so every field below starts from
            // what the service returns.
            currentMeasurand = hourlyDelegate.getHourlyMeasurand(currentMeasurand.getMeasurandId());
            // The attribute holds a reference to this object, so the overlays applied below are
            // still visible to the page.
            request.setAttribute("currentMeasurand", currentMeasurand);

            // Returning from the Pomax search without a selection: the snapshot's editable fields
            // are laid over the stored measurand so unsaved edits survive the round trip.
            // showDetailDiv asks the page to open the details section.
            if(getParameterNVL(request,"handlePomaxBackUrl").equalsIgnoreCase("true")){
                currentMeasurand.setMeasurandName(savedMeasurandFormData.getMeasurandName());
                currentMeasurand.setFromDate(savedMeasurandFormData.getFromDate());
                currentMeasurand.setConvIdIn(savedMeasurandFormData.getConvIdIn());
                currentMeasurand.setSignConvIn(savedMeasurandFormData.getSignConvIn());
                currentMeasurand.setConvIdOut(savedMeasurandFormData.getConvIdOut());
                currentMeasurand.setSignConvOut(savedMeasurandFormData.getSignConvOut());
                currentMeasurand.setMinValue(savedMeasurandFormData.getMinValue());
                currentMeasurand.setMaxValue(savedMeasurandFormData.getMaxValue());
                request.setAttribute("showDetailDiv", "true");
            }else if(!getParameterNVL(request,"selectedPomaxId").equalsIgnoreCase("")){
                currentMeasurand.setMeasurandName(savedMeasurandFormData.getMeasurandName());
                currentMeasurand.setFromDate(savedMeasurandFormData.getFromDate());
                currentMeasurand.setConvIdIn(savedMeasurandFormData.getConvIdIn());
                currentMeasurand.setSignConvIn(savedMeasurandFormData.getSignConvIn());
                currentMeasurand.setConvIdOut(savedMeasurandFormData.getConvIdOut());
                currentMeasurand.setSignConvOut(savedMeasurandFormData.getSignConvOut());
                currentMeasurand.setMinValue(savedMeasurandFormData.getMinValue());
                currentMeasurand.setMaxValue(savedMeasurandFormData.getMaxValue());
                currentMeasurand.setConvIdOut( getParameterNVL(request,"selectedPomaxId") );
                request.setAttribute("showDetailDiv", "true");
            }

            // The history is loaded for the measurand's id and stored in the composite on every
            // full display, including both Pomax-return cases.
            Collection versions = hourlyDelegate.getHourlyMeasurandDetailHistory(currentMeasurand.getMeasurandId());
            CompositeConnectHMVO composite = getConnectCompositeFromSession(request);
            composite.setDetailsForMeasurand(currentMeasurand.getMeasurandId(), versions);
            saveConnectCompositeToSession(request, composite);

            return mapping.findForward("hmMeasurandInfo");
        }catch(ConstraintException appe){
            request.setAttribute("exception",appe);
            return mapping.findForward("hmMeasurandInfo");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden timmät mätpunktsinformation skulle visas.",
                    "Oväntat fel", this.getClass().getName()
                    + ".displayHMMeasurandInfo()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Method for displaying the link hourly measure series screen.
     * Note: The screen searches with installation id, but installation network
     * is also needed. The network info is taken from DB when installation is known.
     */
    public ActionForward displayConnectHM(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try{
            // gotSession=true shows the screen from the composite already in the session, with no
            // lookup.
            if(getParameterNVL(request,"gotSession").equalsIgnoreCase("true")){
                return mapping.findForward("connectHMSeriesForm");
            }
            String installationId = getParameterNVL(request, "IInstallationId");
            // No installation id resets the composite to an empty one and blanks the back URL, so
            // the screen opens with nothing loaded.
            if(installationId == null || installationId.equals("")){
                clearConnectSessionComposite(request);
                request.getSession().setAttribute("connect_hourly_measured_series_back_url", "");
            }else{
                // do the search with installation
                EquipInstallationServicesDelegate delegate = (EquipInstallationServicesDelegate)
                        getDelegate(EquipInstallationServicesDelegate.class,request,response);
                // The search uses only the installation id, with the two other criteria left
                // empty.
                Vector foundInstallations = delegate.findInstallations(installationId,"","");
                // Exactly one hit is required. Zero hits or more than one hit throws a
                // ParameterException whose message vector is shown to the user.
                if(foundInstallations == null || foundInstallations.isEmpty()){
                    Vector v = new Vector(1);
                    v.add("Det finns ingen anläggning med det angivna anläggningsnumret ("+installationId+")");
                    throw new ParameterException(v);
                }else if(foundInstallations.size() > 1){
                    Vector v2 = new Vector(1);
                    v2.add("Det fanns flera anläggningar med det angivna anläggningsnumret!");
                    throw new ParameterException(v2);
                }
                InstallationBeanData installation = (InstallationBeanData)foundInstallations.get(0);
                HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                        getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
                // Loading the measurands needs both the id and the network taken from the found
                // installation record, not only the id typed by the user.
                Collection measurands = hourlyDelegate.getHourlyMeasurandsForInstallation(
                        installation.getIInstallationId(),installation.getINetwork());
                // A fresh composite replaces the previous one, so detail histories cached for an
                // earlier installation are dropped.
                CompositeConnectHMVO composite = new CompositeConnectHMVO();
                composite.setInstallation(installation);
                composite.setConnectedHourlyMeasurands(measurands);
                saveConnectCompositeToSession(request, composite);
            }

            return mapping.findForward("connectHMSeriesForm");
        }catch(ConstraintException appe){
            request.setAttribute("exception",appe);
            return mapping.findForward("connectHMSeriesForm");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla timmätserie skulle visas.",
                    "Oväntat fel", this.getClass().getName()
                    + ".displayConnectHM()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    public ActionForward searchPomaxIdForMeasurand(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response)  throws java.io.IOException,
            javax.servlet.ServletException {
        try{
            // pomaxFromPage tells which form is being left, which decides the snapshot key and the
            // return URL. Any other value saves no snapshot and stores an empty back URL.
            String fromPage = getParameterNVL(request, "pomaxFromPage");
            String backurl = "";
            if(fromPage.equalsIgnoreCase("newHourlyMeasurand")){
                HourlyMeasurandVO newMeasurand = new HourlyMeasurandVO();
                // The whole posted form is snapshotted so it can be restored once the search is
                // over. The return URL sets handlePomaxBackUrl=true so displayNewHMMeasurand
                // restores it.
                RequestUtils.populate(newMeasurand, request);
                request.getSession().setAttribute(savedNewHourlyMeasurandForm, newMeasurand);
                backurl = "connect_hm_series?method=displayNewHMMeasurand&handlePomaxBackUrl=true";
                request.setAttribute("pomaxFromPage","newHourlyMeasurand");
            }else if(fromPage.equalsIgnoreCase("hourlyMeasurandDetails")){
                // The detail return URL also carries measurandId, so displayHMMeasurandInfo
                // reloads the same measurand before overlaying the snapshot.
                String measurandId = getParameterNVL(request, "measurandId");
                HourlyMeasurandVO newMeasurand = new HourlyMeasurandVO();
                RequestUtils.populate(newMeasurand, request);
                request.getSession().setAttribute(savedDetailHourlyMeasurandForm, newMeasurand);
                backurl = "connect_hm_series?method=displayHMMeasurandInfo&handlePomaxBackUrl=true&measurandId="+measurandId;
                request.setAttribute("pomaxFromPage","hourlyMeasurandDetails");
            }

            // The back URL is kept in the session for use once the Pomax search is done.
            request.getSession().setAttribute("connect_hourly_measured_series_search_pomax_back_url",backurl);

            return mapping.findForward("searchPomaxIdForm");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när söksidan för Pomax-ID skulle visas.",
                    "Oväntat fel", this.getClass().getName()
                    + ".searchPomaxId()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    public ActionForward performPomaxSearch(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response)  throws java.io.IOException,
            javax.servlet.ServletException {
        try{
            PomaxSeriesVO criteria = new PomaxSeriesVO();
            // The posted search fields become the criteria and are echoed as "criteria" so the
            // search form keeps its values.
            RequestUtils.populate(criteria, request);
            request.setAttribute("criteria", criteria);
            String pomaxFromPage = getParameterNVL(request, "pomaxFromPage");
            // pomaxFromPage is echoed on every search so the page keeps knowing which form it has
            // to return to.
            request.setAttribute("pomaxFromPage", pomaxFromPage);
            HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                    getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
            ArrayList searchResultList =
                    hourlyDelegate.performPomaxIdSearch(criteria);
            // The result list is published even when it is empty, so the page can tell a search
            // that found nothing from a first visit.
            request.setAttribute("searchResultList",searchResultList);
            return mapping.findForward("searchPomaxIdForm");
        }catch(ConstraintException appe){
            request.setAttribute("exception",appe);
            return mapping.findForward("searchPomaxIdForm");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när sökning efter Pomax-ID skulle utföras.",
                    "Oväntat fel", this.getClass().getName()
                    + ".performPomaxSearch()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    public ActionForward displaySearchHMPage(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try{
            // An empty VO gives the search form a bean to bind to on first display. No search is
            // run.
            request.setAttribute("mvo", new HourlyMeasurandVO());
            return mapping.findForward("hourlyMeasurandSearch");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att söka efter timmätta mätpunkter skulle visas.",
                    "Oväntat fel", this.getClass().getName()
                    + ".displaySearchHMPage()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    public ActionForward searchHourlyMeasurands(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        MeasurandServicesDelegate delegate = null;
        HourlyMeasurandVO searchVO = null;
        try {
            /**
             * Ansluter till FOCUS
             */
            delegate = (MeasurandServicesDelegate)
                    getDelegate(MeasurandServicesDelegate.class, request, response);
            searchVO = new HourlyMeasurandVO();
            // The same VO carries the criteria in and the results out, so one "mvo" attribute
            // feeds both the form fields and the result list.
            RequestUtils.populate(searchVO, request);
            HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                    getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
            // The search covers all versions of each measurand. The collection is copied into an
            // ArrayList before being stored on the VO.
            Collection results = hourlyDelegate.searchHourlyMeasurandsAllVersions(searchVO);
            searchVO.setMeasurands(new ArrayList(results));

            request.setAttribute("mvo", searchVO);
            return mapping.findForward("hourlyMeasurandSearch");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("hourlyMeasurandSearch");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när sökning efter timmmätta mätpunkter skulle utföras.",
                    "Oväntat fel", this.getClass().getName()
                    + ".searchHourlyMeasurand()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    public ActionForward reExportMeasurandsToPomax(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try{
            // Both dates are echoed immediately so the form keeps them if validation fails below.
            String exportFromDate = getParameterNVL(request, "exportFromDate");
            request.setAttribute("exportFromDate", exportFromDate);
            String exportToDate = getParameterNVL(request, "exportToDate");
            request.setAttribute("exportToDate", exportToDate);
            // The code reads .length directly, so it relies on this helper returning a non-null
            // array even when no boxes are ticked.
            String[] measurandsToExport = getParameterValuesNVL(request, "measurandsToExport");

            // All validation errors are collected before one ParameterException is thrown, so the
            // user sees every problem at once. For example, a bad from-date plus no selection
            // gives two messages.
            Vector paramErrors = new Vector(3);
            if(!KSSUtil.isDate(exportFromDate)){
                paramErrors.add("Datumet " + exportFromDate+ " är inget giltigt fr.o.m.-datum.");
            }
            if(!KSSUtil.isDate(exportToDate)){
                paramErrors.add("Datumet " + exportToDate + " är inget giltigt t.o.m.-datum.");
            }
            if(measurandsToExport.length < 1){
                paramErrors.add("Du har inte markerat några mätpunkter för export.");
            }else{
                // Maps each ticked id to itself so the page can re-tick the boxes. It is published
                // before the validation throw so the selection survives an error. Duplicate ids
                // collapse to one entry.
                HashMap selectedIdMap = new HashMap(measurandsToExport.length);
                for(int i=0;i<measurandsToExport.length;i++){
                    String idToExport = measurandsToExport[i];
                    selectedIdMap.put(idToExport,idToExport);
                }
                request.setAttribute("selectedIdMap", selectedIdMap);
            }
            if(!paramErrors.isEmpty()){
                throw new ParameterException(paramErrors);
            }

            CompositeConnectHMVO composite = getConnectCompositeFromSession(request);
            ArrayList measurandsToExportCollection = new ArrayList(measurandsToExport.length);
            // Each ticked id is matched case-insensitively against the composite's connected
            // measurands, and every match is collected. Ticked ids not in the composite are
            // skipped. For example, ticking A and B with A, B and C connected exports [A, B].
            for(int i=0;i<measurandsToExport.length;i++){
                String idToExport = measurandsToExport[i];
                Collection connectedMeasurands = composite.getConnectedHourlyMeasurands();
                Iterator iterator = connectedMeasurands.iterator();
                while(iterator.hasNext()){
                    HourlyMeasurandVO hourlyMeasurandVO = (HourlyMeasurandVO)iterator.next();
                    if(hourlyMeasurandVO.getMeasurandId().equalsIgnoreCase(idToExport)){
                        measurandsToExportCollection.add(hourlyMeasurandVO);
                    }
                }
            }

            HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                    getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
            // The service records export values for the chosen measurands over the given date
            // range.
            hourlyDelegate.addExportValuesForHourlyMeasurands(measurandsToExportCollection,exportFromDate,exportToDate);
            // A successful export clears the selection and both dates so the form resets.
            // exportMarkedOk lets the page show a confirmation.
            request.setAttribute("selectedIdMap", null);
            request.setAttribute("exportToDate","");
            request.setAttribute("exportFromDate","");
            request.setAttribute("exportMarkedOk", "true");
            return mapping.findForward("connectHMSeriesForm");
        }catch(ConstraintException appe){
            request.setAttribute("exception",appe);
            return mapping.findForward("connectHMSeriesForm");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när timmätta mätpunkter skulle markeras för återexport till Pomax.",
                    "Oväntat fel", this.getClass().getName()
                    + ".reExportMeasurandsToPomax()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    public ActionForward reExportCalculatedMeasurandsToPomax(
            ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try{
            String exportFromDate = getParameterNVL(request, "exportFromDate");
            String exportToDate = getParameterNVL(request, "exportToDate");
            Vector paramErrors = new Vector(3);
            // The date errors are only collected here. The throw waits until the
            // missing-calculated check below can add its own message.
            if(!KSSUtil.isDate(exportFromDate)){
                paramErrors.add("Datumet " + exportFromDate+ " är inget giltigt fr.o.m.-datum.");
            }
            if(!KSSUtil.isDate(exportToDate)){
                paramErrors.add("Datumet " + exportToDate + " är inget giltigt t.o.m.-datum.");
            }

            CompositeConnectHMVO composite = getConnectCompositeFromSession(request);
            ArrayList measurandsToExportCollection = new ArrayList(5);
            // Every connected measurand whose calculated flag equals "Y", in any case, is
            // exported. Nothing here depends on which boxes the user ticked.
            Collection connectedMeasurands = composite.getConnectedHourlyMeasurands();
            Iterator iterator = connectedMeasurands.iterator();
            while(iterator.hasNext()){
                HourlyMeasurandVO hourlyMeasurandVO = (HourlyMeasurandVO)iterator.next();
                if(hourlyMeasurandVO.getCalculated().equalsIgnoreCase("Y")){
                    measurandsToExportCollection.add(hourlyMeasurandVO);
                }
            }

            // An installation without calculated measurands is treated as a parameter error rather
            // than as an empty export.
            if(measurandsToExportCollection.isEmpty()){
                paramErrors.add("Anläggningen har inga beräknade mätpunkter.");
            }

            if(!paramErrors.isEmpty()){
                throw new ParameterException(paramErrors);
            }

            HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate)
                    getDelegate(HourlyMeasurementsServicesDelegate.class, request,response);
            // This success path forwards without setting any confirmation or reset attributes.
            hourlyDelegate.addExportValuesForHourlyMeasurands(measurandsToExportCollection,exportFromDate,exportToDate);
            return mapping.findForward("connectHMSeriesForm");
        }catch(ConstraintException appe){
            request.setAttribute("exception",appe);
            return mapping.findForward("connectHMSeriesForm");
        }catch(ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }catch(Exception e){
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när timmätta mätpunkter skulle markeras för återexport till Pomax.",
                    "Oväntat fel", this.getClass().getName()
                    + ".reExportMeasurandsToPomax()",
                    "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Replaces the composite with an empty one, so later reads see no installation and no
     * measurands.
     */
    private void clearConnectSessionComposite(HttpServletRequest request){
        saveConnectCompositeToSession(request, new CompositeConnectHMVO());
    }

    private CompositeConnectHMVO getConnectCompositeFromSession(HttpServletRequest request){

        // getSession(true) creates a session if none exists. A missing composite is created empty
        // and stored, so this method never returns null and repeated calls share the same object.
        HttpSession session = request.getSession(true);
        if(session.getAttribute(HOUR_COMP_ATTRIB_NAME) == null){
            CompositeConnectHMVO composite = new CompositeConnectHMVO();
            session.setAttribute(HOUR_COMP_ATTRIB_NAME,composite);
        }
        return (CompositeConnectHMVO)session.getAttribute(HOUR_COMP_ATTRIB_NAME);
    }

    /**
     * Overwrites whatever composite is stored under the shared key. It is used both to install a
     * new composite and to write back one that has been changed.
     */
    private void saveConnectCompositeToSession(HttpServletRequest request, CompositeConnectHMVO composite){
        HttpSession session = request.getSession(true);
        session.setAttribute(HOUR_COMP_ATTRIB_NAME,composite);
    }
}

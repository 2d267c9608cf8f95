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
import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorBeanData;
import se.melritix.kss.ejb.entity.network.NetworkBeanData;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Struts dispatch-style action for the management screens: networks, installation and network
 * concession areas, and measurement collectors. Each method fills a bean from the request, calls
 * ManagementServicesDelegate, puts the resulting list in the request and forwards to that screen's
 * mapping. A ConstraintException goes back to the same screen with the exception in "exception".
 * BackendException, other ApplicationExceptions and any other Exception go to "globalErrorPage"
 * under "javax.servlet.jsp.jspException".
 */
public class ManagementAction extends FocusBaseAction {

    /**
     * Deletes the network described by the request parameters, then shows the list of all
     * networks. The "INSTALLATION_NETWORK_LIST" list-box cache is refreshed only when both the
     * delete and the reload succeed.
     */
    public ActionForward deleteNetwork(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        // These are declared outside the try so the ConstraintException handler can still read
        // whatever state was reached. If the delete fails, networkList is still null.
        NetworkBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector networkList = null;

    // Only the generic Exception handler assigns this.
    ApplicationException exWrap = null;
        try {
            data = new NetworkBeanData();
            // RequestUtils.populate copies request parameters onto bean properties with matching
            // names. Parameters that match no property are ignored.
            RequestUtils.populate(data, request);

            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);

            // If this throws ConstraintException, data still holds the submitted values, so the
            // form can be redisplayed with the user's input.
            mgmt_delegate.deleteNetwork(data);

            // A fresh bean is used so the reload is not filtered by the deleted row's values.
            // After this line, a failure in getNetworkList hands an empty bean to the error screen
            // instead of the submitted one.
            data = new NetworkBeanData();
            networkList = (Vector) mgmt_delegate.getNetworkList(data);

            request.setAttribute("networkList", networkList);

            // Runs only after the delete and the reload have both completed. An exception earlier
            // in the try skips it, so the cache is left unchanged when nothing changed.
            updateListBoxCache("INSTALLATION_NETWORK_LIST");

        }
        catch (ConstraintException appe) {
            // networkList is null here unless the reload had already finished. The "network" page
            // must therefore cope with a missing list.
            request.setAttribute("data", data);
            request.setAttribute("networkList", networkList);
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
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true, "Exception in ManagmentAction.deleteVoltage() "+e.getMessage());
            exWrap =
                new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r en sp\u00E4nning skulle raderas",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "deleteVoltage()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
          }

        return (mapping.findForward("network"));
    }

    /**
     * Lists installation concession areas, using the request parameters as the filter bean.
     */
    public ActionForward viewInstallationConcessionArea(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
    ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector installationConcessionAreaList = null;
        // The bean is created before the try, so it is never null when populate runs.
        InstallationConcessionAreaBeanData data = new InstallationConcessionAreaBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            installationConcessionAreaList = (Vector) mgmt_delegate
                    .getInstallationConcessionAreaList(data);
            request.setAttribute("installationConcessionAreaList",
                    installationConcessionAreaList);
        }
        catch (ConstraintException appe) {
            // Only the exception is set on this path. installationConcessionAreaList stays unset,
            // so the page shows the error without a list.
            request.setAttribute("exception", appe);
            return mapping.findForward("installationConcessionArea");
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
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r sp\u00E4nning skulle h\u00E4mtas",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "viewVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("installationConcessionArea"));
    }

    /**
     * Creates or updates one installation concession area, then lists areas filtered by the same
     * bean that was saved. The "INSTALLATION_CONC_AREA_LIST" cache is refreshed only on success.
     */
    public ActionForward saveInstallationConcessionArea(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        InstallationConcessionAreaBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector installationConcessionAreaList = null;
    
        try {
            data = new InstallationConcessionAreaBeanData();

            RequestUtils.populate(data, request);        

            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);

            mgmt_delegate.updateOrCreateInstallationConcessionArea(data);
            // The saved bean is reused as the filter, so the list reflects the saved record's
            // values instead of all rows.
            installationConcessionAreaList = (Vector) mgmt_delegate
                    .getInstallationConcessionAreaList(data);
            request.setAttribute("installationConcessionAreaList",
                    installationConcessionAreaList);
            updateListBoxCache("INSTALLATION_CONC_AREA_LIST");
        }
        catch (ConstraintException appe) {
            // This reload uses an empty bean, so the user sees the full list next to the rejected
            // input. Any failure is swallowed and the list stays null. That keeps the constraint
            // message on this screen instead of replacing it with a second error.
            try{
                mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                        ManagementServicesDelegate.class, request, response);
                installationConcessionAreaList = (Vector)mgmt_delegate.getInstallationConcessionAreaList(
                        new InstallationConcessionAreaBeanData());
            } catch (Exception ex){}

            request.setAttribute("installationConcessionAreaList",
                    installationConcessionAreaList);
            // data holds the rejected input so the form can be refilled.
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("installationConcessionArea");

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
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true, "Exception in ManagementAction.saveVoltage() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r alla sp\u00E4nningar skulle sparas.",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "saveVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("installationConcessionArea"));
    }
    
    /**
     * Deletes one installation concession area, then lists all remaining areas. This method does
     * not refresh any list-box cache.
     */
    public ActionForward deleteInstallationConcessionArea(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        InstallationConcessionAreaBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector installationConcessionAreaList = null;

        try {
            data = new InstallationConcessionAreaBeanData();
            RequestUtils.populate(data, request);

            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);

            mgmt_delegate.deleteInstallationConcessionArea(data);

            // A new empty bean makes the reload unfiltered. After this line the
            // ConstraintException handler sees the empty bean, not the submitted values.
            data = new InstallationConcessionAreaBeanData();
            installationConcessionAreaList = (Vector) mgmt_delegate
                    .getInstallationConcessionAreaList(data);

            request.setAttribute("installationConcessionAreaList",
                    installationConcessionAreaList);
        }
        catch (ConstraintException appe) {
            // The list is null if the delete itself threw.
            request.setAttribute("data", data);
            request.setAttribute("installationConcessionAreaList",
                    installationConcessionAreaList);
            request.setAttribute("exception", appe);
            return mapping.findForward("installationConcessionArea");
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
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true, "Exception in ManagmentAction.deleteVoltage() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r en sp\u00E4nning skulle raderas",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "deleteVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("installationConcessionArea"));
    }

    /**
     * Lists network concession areas, filtered by the request parameters.
     */
    public ActionForward viewNetworkConcessionArea(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
    ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector networkConcessionAreaList = null;
        NetworkConcessionAreaBeanData data = new NetworkConcessionAreaBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            networkConcessionAreaList = (Vector) mgmt_delegate
                    .getNetworkConcessionAreaList(data);
            request.setAttribute("networkConcessionAreaList",
                    networkConcessionAreaList);
        }
        catch (ConstraintException appe) {
            // Only the exception is set. The list attribute is left unset.
            request.setAttribute("exception", appe);
            return mapping.findForward("networkConcessionArea");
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
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r sp\u00E4nning skulle h\u00E4mtas",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "viewVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("networkConcessionArea"));
    }

    /**
     * Creates or updates one network concession area, then lists areas filtered by the saved bean.
     * No list-box cache is refreshed here.
     */
    public ActionForward saveNetworkConcessionArea(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        NetworkConcessionAreaBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector networkConcessionAreaList = null;
        
        try {        
            data = new NetworkConcessionAreaBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);

            mgmt_delegate.updateOrCreateNetworkConcessionArea(data);
           
            networkConcessionAreaList = (Vector) mgmt_delegate
                    .getNetworkConcessionAreaList(data);
            
            request.setAttribute("networkConcessionAreaList",
                    networkConcessionAreaList);
        }
        catch (ConstraintException appe) {
            // Unlike the installation concession area save, this recovery reload filters by the
            // submitted bean, so the list may show only rows matching the rejected input. Failures
            // are swallowed and leave the list null.
            try{
                mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                        ManagementServicesDelegate.class, request, response);
                // data cannot be null here, because it is assigned before any call in the try that
                // can throw.
                networkConcessionAreaList = (Vector) mgmt_delegate
                        .getNetworkConcessionAreaList(data);
            } catch (Exception ex){}
            request.setAttribute("networkConcessionAreaList",
                    networkConcessionAreaList);
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("networkConcessionArea");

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
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true, "Exception in ManagementAction.saveVoltage() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r alla sp\u00E4nningar skulle sparas.",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "saveVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("networkConcessionArea"));
    }

    /**
     * Deletes one network concession area, then lists all remaining areas.
     */
    public ActionForward deleteNetworkConcessionArea(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        NetworkConcessionAreaBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector networkConcessionAreaList = null;

        try {
            data = new NetworkConcessionAreaBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);
            mgmt_delegate.deleteNetworkConcessionArea(data);
            // The reload is reset to an empty bean so it is not limited to the deleted area.
            data = new NetworkConcessionAreaBeanData();
            networkConcessionAreaList = (Vector) mgmt_delegate
                    .getNetworkConcessionAreaList(data);

            request.setAttribute("networkConcessionAreaList",
                    networkConcessionAreaList);
        }
        catch (ConstraintException appe) {
            // If the reload failed, this is the empty bean, and the list is null if the delete
            // failed.
            request.setAttribute("data", data);
            request.setAttribute("networkConcessionAreaList",
                    networkConcessionAreaList);
            request.setAttribute("exception", appe);
            return mapping.findForward("networkConcessionArea");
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
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true, "Exception in ManagmentAction.deleteVoltage() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r en sp\u00E4nning skulle raderas",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "deleteVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("networkConcessionArea"));
    }

    /**
     * Lists measurement collectors, filtered by the request parameters.
     */
    public ActionForward viewMeasurmentCollector(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
    ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector measurmentCollectorList = null;
        MeasurmentCollectorBeanData data = new MeasurmentCollectorBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            measurmentCollectorList = (Vector) mgmt_delegate
                    .getMeasurmentCollectorList(data);
            request.setAttribute("measurmentCollectorList",
                    measurmentCollectorList);
        }
        catch (ConstraintException appe) {
            // The error path leaves measurmentCollectorList unset.
            request.setAttribute("exception", appe);
            return mapping.findForward("measurmentCollector");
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
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r sp\u00E4nning skulle h\u00E4mtas",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "viewVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("measurmentCollector"));
    }

    /**
     * Creates or updates one measurement collector, then lists collectors filtered by the saved
     * bean.
     */
    public ActionForward saveMeasurmentCollector(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        MeasurmentCollectorBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector measurmentCollectorList = null;

        try {
            data = new MeasurmentCollectorBeanData();

            RequestUtils.populate(data, request);        

            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);

            mgmt_delegate.updateOrCreateMeasurmentCollector(data);

            measurmentCollectorList = (Vector) mgmt_delegate
                    .getMeasurmentCollectorList(data);

            request.setAttribute("measurmentCollectorList",
                    measurmentCollectorList);
        }
        catch (ConstraintException appe) {
            // The recovery reload filters by the submitted bean. Errors are swallowed so the
            // constraint message still reaches the "measurmentCollector" page, with a null list if
            // the reload failed.
            try{
                mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                        ManagementServicesDelegate.class, request, response);
                measurmentCollectorList = (Vector) mgmt_delegate
                        .getMeasurmentCollectorList(data);
            } catch (Exception ex){}

            request.setAttribute("measurmentCollectorList",
                    measurmentCollectorList);
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("measurmentCollector");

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
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true, "Exception in ManagementAction.saveVoltage() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r alla sp\u00E4nningar skulle sparas.",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "saveVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("measurmentCollector"));
    }
    
    /**
     * Deletes one measurement collector, then lists all remaining collectors.
     */
    public ActionForward deleteMeasurmentCollector(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        MeasurmentCollectorBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector measurmentCollectorList = null;

        try {
            data = new MeasurmentCollectorBeanData();
            RequestUtils.populate(data, request);

            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);

            mgmt_delegate.deleteMeasurmentCollector(data);

            // An empty bean makes the reload unfiltered. From here on, the constraint handler gets
            // this empty bean as "data".
            data = new MeasurmentCollectorBeanData();
            measurmentCollectorList = (Vector) mgmt_delegate
                    .getMeasurmentCollectorList(data);

            request.setAttribute("measurmentCollectorList",
                    measurmentCollectorList);
        }
        catch (ConstraintException appe) {
            // measurmentCollectorList is null when the delete threw before the reload ran.
            request.setAttribute("data", data);
            request.setAttribute("measurmentCollectorList",
                    measurmentCollectorList);
            request.setAttribute("exception", appe);
            return mapping.findForward("measurmentCollector");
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
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true, "Exception in ManagmentAction.deleteVoltage() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r en sp\u00E4nning skulle raderas",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "deleteVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("measurmentCollector"));
    }

}

/*
 * Serves the history screens of a customer-service web application as a set of Struts action
 * methods, each called with the same mapping, form, request and response arguments. A typical
 * method fills one or more bean data objects from request parameters, calls a
 * HistoryServicesDelegate obtained through getDelegate, stores the results as request attributes
 * and returns a named forward for the JSP that draws them. District heating history is built
 * instead by two private helpers. They query contract and delivery site services found through
 * ServiceLocator and turn each contract into a CompositeHistoryVO row. Failures mostly follow one
 * pattern: a ConstraintException returns to the page with an "exception" attribute, while other
 * errors go to globalErrorPage carrying the exception under the standard JSP error attribute.
 */
package se.melritix.kss.servlets.actions.history;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.UtilityTypeActionUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.XDINUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.HistoryServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.external.cab.exception.CABLogicException;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Every public method here ignores the form argument and reads input only from the request. Some
 * read parameters one by one; others use Struts RequestUtils.populate, which copies request
 * parameters onto bean properties of the same name. The class declares no fields, so nothing
 * carries over from one call to the next.
 */
public class HistoryAction extends FocusBaseAction {
    /**
     * Looks up the forward named by the dispatchPage parameter and returns it unchanged. For
     * example, dispatchPage=prepareHistoryCase returns that forward without calling any service.
     * The parameter may be missing or empty, or it may name no forward in the mapping, in which
     * case findForward leaves dispPage null. The method then builds a ClientException naming the
     * failed page and sends the request to globalErrorPage.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // Find the actual page to dispatch to
        ActionForward dispPage=null;
        // A failure during the lookup is only logged. dispPage then stays null, so control falls
        // through to the same error path as an unknown page name.
        try {
            if (request.getParameter("dispatchPage")!=null && !request.getParameter("dispatchPage").equals("")) {
                dispPage=mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception ex) {
            // The log text calls findForward a second time just to show what the name maps to,
            // which prints null when the name is unmapped.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.history.HistoryAction", true,"Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }
        if (dispPage!=null) return dispPage;
        // If no page to dispatch to has been found -> send client exception and stop
        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i callcenteraction, kunde inte visa sida (dispatchPage="+ request.getParameter("dispatchPage") +" mapped to "+ mapping.findForward(request.getParameter("dispatchPage")) +")",
                "Oväntat fel",this.getClass().getName() + "dispatch()" ,
                "KSS");
        // javax.servlet.jsp.jspException is the request attribute a JSP error page reads as its
        // exception, so the message built above is what globalErrorPage can display.
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
    }
    /**
     * Shows the actor history of one installation and, depending on the createNew, save and remove
     * flags, first writes a change to an actor row. The installation is identified by
     * IInstallationId and INetwork, with IInstallationIdSearch as a fallback for the id. The
     * loaded history is stored as chVO and drawn by prepareHistoryActor. A quick search that
     * matches several installations shows the searchByInstallationId list instead, so one can be
     * picked.
     */
    public ActionForward actorHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // Created before the try block so the ConstraintException handler can reuse the same
        // installation id when it reloads the history.
        InstallationBeanData installationData = new InstallationBeanData();
        HistoryServicesDelegate history_delegate = null;
        CompositeHistoryVO chVO = null;
        // Holds search hits only in the quick-search branch and stays null otherwise.
        Vector installationvec = null;
        InstActorBeanData instActorData = new InstActorBeanData();
        try {
            // The delegate is obtained first because every later branch calls through it,
            // including the reload in the ConstraintException handler.
            history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            // Only the first value counts when the parameter is repeated. A missing parameter
            // becomes an empty string rather than null, which the emptiness checks below rely on.
            installationData.setIInstallationId(
                    (request.getParameterValues("IInstallationId") != null) ? request.getParameterValues("IInstallationId")[0] : "");
            installationData.setINetwork(
                    (request.getParameterValues("INetwork") != null) ? request.getParameterValues("INetwork")[0] : "");
            // The start and end of the actor period are parsed from their parameters with the
            // Formatter date class instead of being copied as text.
            instActorData.setIaStartDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "IaStartDate", request));
            instActorData.setIaEndDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "IaEndDate", request));

            // The parameter names differ from the bean properties: IaElSuppID feeds the Del actor
            // id and IaBalResponsID feeds the Bal actor id.
            instActorData.setIaActorIdDel(
                    (request.getParameterValues("IaElSuppID") != null) ? request.getParameterValues("IaElSuppID")[0] : "");

            instActorData.setIaActorIdBal(
                    (request.getParameterValues("IaBalResponsID") != null) ? request.getParameterValues("IaBalResponsID")[0] : "");
            // The Net actor id and all three role ids are fixed literals here. Every row saved,
            // updated or removed by this method carries the same values, whatever the request
            // holds.
            instActorData.setIaActorIdNet("14900");
            instActorData.setIaRoleIdNet("1");
            instActorData.setIaRoleIdBal("2");
            instActorData.setIaRoleIdDel("3");
            // Set on every row built here, including when the request only displays history and
            // writes nothing.
            instActorData.setIaChangedFromGui(true);
            // Fall back to the installation id from the search field
            if (installationData.getIInstallationId()==null || installationData.getIInstallationId().equals("")) {
                installationData.setIInstallationId(
                        (request.getParameterValues("IInstallationIdSearch") != null) ? request.getParameterValues("IInstallationIdSearch")[0] : "");
            }
            // With no id at all nothing is written or loaded. chVO stays null and the page is
            // still shown, just without history.
            if (installationData.getIInstallationId()!=null && !installationData.getIInstallationId().equals("")) {

                // Copies the installation key onto the actor row so the write calls below address
                // the installation being shown.
                instActorData.setIaInstallationId(installationData.getIInstallationId());
                instActorData.setIaNetwork(installationData.getINetwork());
                // The three write checks are independent ifs. createNew=true with save=true gives
                // a save, and createNew=false with save=true gives an update. remove=true adds a
                // removal after either one, so createNew=false, save=true, remove=true runs
                // update, then remove. A createNew value other than "true" or "false" with
                // save=true writes nothing.
                if (request.getParameter("createNew") != null && request.getParameter("createNew").equals("true") && request.getParameter("save") != null && request.getParameter("save").equals("true")) {
                    history_delegate.saveActorHistoryRow(instActorData);
                }
                if (request.getParameter("createNew") != null && request.getParameter("createNew").equals("false") && request.getParameter("save") != null && request.getParameter("save").equals("true")) {
                    history_delegate.updateActorHistoryRow(instActorData);
                }
                // Checked on its own, so a removal needs neither save nor createNew.
                if (request.getParameter("remove") != null && request.getParameter("remove").equals("true")) {
                    history_delegate.removActorHistoryRow(instActorData);
                }
                // Quick search only changes the flow when the network is unknown, because then the
                // id alone is searched and may give several hits.
                if (request.getParameter("quickSeachInstallation")!=null && !request.getParameter("quickSeachInstallation").equals("")) {
                    // The list search runs only when the id is set and the network is empty. A
                    // known network goes straight to getActorHistory.
                    if (installationData.getIInstallationId()!=null && !installationData.getIInstallationId().equals("")
                            && (installationData.getINetwork()==null || installationData.getINetwork().equals(""))) {
                            installationvec = (Vector)history_delegate.searchInstallationById(installationData);
                            // The outcome depends on the hit count. Two or more hits go to the
                            // selection list. Exactly one hit is used directly as the history.
                            // Zero hits or a null result leave chVO null.
                            if (installationvec!=null && installationvec.size() > 1) {
                                request.setAttribute("instcustvec", installationvec);
                                request.setAttribute("urlAction", "history");
                                // The method value carries quickSeachInstallation=1 after the
                                // method name. A link built from urlAction and urlMethod therefore
                                // comes back to this method with the quick-search flag set.
                                request.setAttribute("urlMethod", "actorHistoryCallback&quickSeachInstallation=1");
                                request.setAttribute("openWhere", "");
                                return (mapping.findForward("searchByInstallationId"));
                            } else {
                                if (installationvec!=null && installationvec.size()==1) {
                                    // The single hit is cast straight to CompositeHistoryVO and
                                    // used as the page data without a second history call.
                                    chVO = (CompositeHistoryVO)installationvec.elementAt(0);
                                }
                            }
                    } else {
                        // With both id and network given, the history is fetched directly without
                        // a search.
                        chVO = history_delegate.getActorHistory(installationData);
                    }
                } else {
                    chVO = history_delegate.getActorHistory(installationData);
                }
            }

            // Set even when chVO is null, so the page always finds the attribute.
            request.setAttribute("chVO", chVO);
        } // Exception management
        catch (ConstraintException appe) {
            // A constraint failure can arrive before the history was loaded, for instance from one
            // of the writes. The history is then fetched again so the page still lists the
            // existing rows. Any error in that reload is dropped, leaving chVO null.
            if (chVO==null) {
                try {
                    chVO = history_delegate.getActorHistory(installationData);
                }
                catch (Exception ex) {}
            }
            request.setAttribute("chVO", chVO);
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.history.HistoryAction", true,"\n\n" + this.getClass().getName() + " caught ConstraintException");
            // The page reads the exception from "exception", and the request stays on
            // prepareHistoryActor instead of going to the error page.
            request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryActor"));
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.history.HistoryAction", true,"EXCEPTION  ");
            BaseLogHandler.error("se.melritix.kss.servlets.actions.history.HistoryAction", false,e);
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när information till Kundöversikt skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "callback()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryActor"));
    }
    
    /**
     * Fetches the calculation and measure method history for the installationId and network
     * parameters exactly as read, so a missing parameter reaches the delegate as null. The result
     * is stored as chVO for preparehistoryCalcMeasureMethod. Unlike most methods here, a
     * ConstraintException goes to globalErrorPage instead of back to the page.
     */
    public ActionForward getMeasuremethodCalcMethodHistory(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        HistoryServicesDelegate history_delegate = null;
        try {
            history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            
            request.setAttribute("chVO", history_delegate.getCalcMeasuremethodHistory(request.getParameter("installationId"), request.getParameter("network")));
        } // Exception management
        catch (ConstraintException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.history.HistoryAction", true,"EXCEPTION  ");
            BaseLogHandler.error("se.melritix.kss.servlets.actions.history.HistoryAction", false,e);
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när information till Kundöversikt skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "callback()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("preparehistoryCalcMeasureMethod"));
    }
    
    /**
     * Lists the change history of the actors of one installation. Both beans are filled from the
     * request, but only the installation bean goes to the delegate. The customer bean only travels
     * to the page as the customerData attribute. Results are drawn by prepareHistoryActorChanges.
     */
    public ActionForward actorChangesHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        InstallationBeanData installationData = null;
        CustomerBeanData customerData = null;
        HistoryServicesDelegate history_delegate = null;
        Vector historyVec = null;

        try {
            installationData = new InstallationBeanData();
            customerData = new CustomerBeanData();
            history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            // populate copies each request parameter to the bean property of the same name and
            // skips parameters with no matching property, so the same request can fill both beans.
            RequestUtils.populate(installationData, request);
            RequestUtils.populate(customerData, request);
            historyVec = (Vector)history_delegate.getActorChangesHistory(installationData);
            request.setAttribute("installationData", installationData);
            request.setAttribute("customerData", customerData);
            request.setAttribute("historyVec", historyVec);
        } catch (ConstraintException appe) {
            // A constraint failure shows prepareHistoryCustomerChanges with the exception
            // attribute, not the page used on success.
            request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryCustomerChanges"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
        	return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
        	return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
                	"Ett oväntat fel uppstod när ändringshistorik för aktör skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".actorChangesHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryActorChanges"));
        
    }
    
    
    /**
     * Builds the customer history as one list of installation rows from up to two sources, chosen
     * by the user's utility access. Electricity rows come from the delegate and district heating
     * rows from getDHCustomerHistory. The combined vector goes to prepareHistoryCustomer as
     * instCustVec.
     */
    public ActionForward customerHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        HistoryServicesDelegate history_delegate = null;
        // Starts empty rather than null, so a user with access to neither utility still gets an
        // empty list on the page.
        Vector instCustVec = new Vector();
        CustomerBeanData custData = null;
        InstallationBeanData instData = null;

        try {
            instData = new InstallationBeanData();
            custData = new CustomerBeanData();
            history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            RequestUtils.populate(custData, request);
            RequestUtils.populate(instData, request);
            
            boolean accessToAllUtilities = UtilityTypeActionUtil.accessToAllUtilities(request);
            int utilityTypeId = UtilityTypeActionUtil.getUtilityTypeId(request);
            // The two checks are separate ifs, not else-if. A user with access to all utilities
            // gets the electricity rows followed by the district heating rows. A user whose
            // utility type id equals ELECTRICITY gets only the first set. Any other id without
            // full access adds nothing.
            if (accessToAllUtilities ||
                utilityTypeId == UtilityType.ELECTRICITY.getValue()) {
                //Electricity
                instCustVec.addAll((Vector)history_delegate.getCustomerHistory(custData));
            } 
            if (accessToAllUtilities || 
                utilityTypeId == UtilityType.DISTRICT_HEATING.getValue()){
                //District heating
                instCustVec.addAll(getDHCustomerHistory(custData.getCCustomerId(), request, response));
            }
            
            request.setAttribute("customerData", custData);
            request.setAttribute("installationData", instData);
            request.setAttribute("instCustVec", instCustVec);
        } catch (ConstraintException appe) {
            // Returns to the same page with the exception. instCustVec is not set as an attribute
            // in this case.
            request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryCustomer"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
    	            "Ett oväntat fel uppstod när kundhistorik skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".customerHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryCustomer"));
        
    }
    
    /**
     * Loads three kinds of change history for one customer in a single delegate call. The returned
     * map is split by its keys "customer", "address" and "communication" into three request
     * attributes for prepareHistoryCustomerChanges. A missing key gives a null attribute, and a
     * null map fails with a NullPointerException that the generic catch handles.
     */
    public ActionForward customerChangesHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        CustomerBeanData customerData = null;
        InstallationBeanData instData = null;
        HistoryServicesDelegate history_delegate = null;
        HashMap allmap = null;

        try {
            instData = new InstallationBeanData();
            customerData = new CustomerBeanData();
            history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            RequestUtils.populate(instData, request);
            RequestUtils.populate(customerData, request);
            allmap = history_delegate.getCustomerChangesHistory(customerData);
            request.setAttribute("customerData", customerData);
            request.setAttribute("installationData", instData);
            request.setAttribute("historyCustomerVec", allmap.get("customer"));
            request.setAttribute("historyAddressVec", allmap.get("address"));
            request.setAttribute("historyCommunicationVec", allmap.get("communication"));            
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryCustomerChanges"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
        	return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
        	return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
                	"Ett oväntat fel uppstod när ändringshistorik för kund skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".customerChangesHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryCustomerChanges"));
        
    }
    
    /**
     * Shows the installation history as customer rows. When the user's utility type id equals
     * DISTRICT_HEATING, the rows come from getDHInstallationHistory; every other id uses the
     * delegate. Results go to prepareHistoryInstallation, but a ConstraintException returns to
     * prepareHistoryCustomer.
     */
    public ActionForward installationHistoryCallback (ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        InstallationBeanData installationData = new InstallationBeanData();
        HistoryServicesDelegate history_delegate = null;
        // Starts as an empty vector, which either branch below replaces.
        Vector instCustVec = new Vector();
        CustomerBeanData custData = null;

        try {
            custData = new CustomerBeanData();
            RequestUtils.populate(installationData, request);
            RequestUtils.populate(custData, request);
            
            if(UtilityType.DISTRICT_HEATING.getValue() == UtilityTypeActionUtil.getUtilityTypeId(request)){
                instCustVec = getDHInstallationHistory(installationData.getIInstallationId(), request, response);
            }else{
                // Only this branch needs the history delegate, so it is obtained here rather than
                // at the start of the method.
                history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
                instCustVec = (Vector)history_delegate.getInstallationHistory(installationData);
            }
            
            
            request.setAttribute("installationData", installationData);
            request.setAttribute("customerData", custData);
            request.setAttribute("instCustVec", instCustVec);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryCustomer"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch(CABLogicException cabE){
            request.setAttribute("javax.servlet.jsp.jspException", cabE);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
    	            "Ett oväntat fel uppstod när anläggningshistorik skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".installationHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryInstallation"));
        
    }
    
    /**
     * Lists the change history of one installation, sending only the installation bean to the
     * delegate. The customer bean is filled from the same request and passed on to
     * prepareHistoryInstallationChanges. A ConstraintException goes to
     * prepareHistoryCustomerChanges instead.
     */
    public ActionForward installationChangesHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        InstallationBeanData installationData = null;
        CustomerBeanData customerData = null;
        HistoryServicesDelegate history_delegate = null;
        Vector historyVec = null;

        try {
            installationData = new InstallationBeanData();
            customerData = new CustomerBeanData();
            history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            RequestUtils.populate(installationData, request);
            RequestUtils.populate(customerData, request);
            historyVec = (Vector)history_delegate.getInstallationChangesHistory(installationData);
            request.setAttribute("installationData", installationData);
            request.setAttribute("customerData", customerData);
            request.setAttribute("historyVec", historyVec);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryCustomerChanges"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
                	"Ett oväntat fel uppstod när anläggningshistorik för kund skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".installationChangesHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryInstallationChanges"));
        
    }
    
    /**
     * Meter change history is driven by one MeterBeanData filled from the request. The same bean
     * and the result vector are set for prepareHistoryMeterChanges, which is also where a
     * ConstraintException returns.
     */
    public ActionForward meterChangesHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        MeterBeanData meterData = null;
        HistoryServicesDelegate history_delegate = null;
        Vector historyVec = null;

        try {
            meterData = new MeterBeanData();
            history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            RequestUtils.populate(meterData, request);
            historyVec = (Vector)history_delegate.getMeterChangesHistory(meterData);
            request.setAttribute("meterData", meterData);
            request.setAttribute("historyVec", historyVec);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryMeterChanges"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
                	"Ett oväntat fel uppstod när mätarhistorik skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".meterChangesHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryMeterChanges"));
        
    }
    /**
     * Lists cases either for a customer or for an installation, depending on the changeCaseList
     * parameter. The caseData bean, populated from the request, goes to the delegate as a second
     * argument. All inputs and the result are set as attributes for prepareHistoryCase, both on
     * success and on a ConstraintException.
     */
    public ActionForward caseHistoryCallback (ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        InstallationBeanData installationData = null;
        CustomerBeanData customerData = null;
        CaseBeanData caseData = null;
        HistoryServicesDelegate history_delegate = null;
        // Starts as an empty vector, so the ConstraintException handler can publish it even when
        // no search ran.
        Vector caseVec = new Vector();
        String changeCaseList = null;
        String caseTypeGroupId = null;

        try {
            installationData = new InstallationBeanData();
            customerData = new CustomerBeanData();
            caseData = new CaseBeanData();
            history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            RequestUtils.populate(installationData, request);
            RequestUtils.populate(customerData, request);
            RequestUtils.populate(caseData, request);
            // Missing parameters become empty strings, so the equals checks below never see null.
            changeCaseList = (request.getParameter("changeCaseList") != null) ? request.getParameter("changeCaseList") : "";
            caseTypeGroupId = (request.getParameter("caseTypeGroupId") != null) ? request.getParameter("caseTypeGroupId") : "";
            // Only the exact value "customer" selects the customer list; any other value,
            // including an empty one, means installation. For example, changeCaseList=installation
            // and an empty changeCaseList both take the installation branch.
            if (changeCaseList.equals("customer")) {
                // The required key is checked before calling the delegate. A missing one raises
                // ParameterException, which then goes to whichever catch below matches its type.
                if (customerData.getCCustomerId() == null || customerData.getCCustomerId().equals("")) {
                    throw new ParameterException("Kund saknas.");
                }
                caseVec = (Vector)history_delegate.getCaseHistoryByCustomer(customerData,caseData);
            } else {
                if (installationData.getIInstallationId() == null || installationData.getIInstallationId().equals("")) {
                    throw new ParameterException("Anläggning saknas.");
                }
                caseVec = (Vector)history_delegate.getCaseHistoryByInstallation(installationData,caseData);
            }
            request.setAttribute("changeCaseList", changeCaseList);
            request.setAttribute("installationData", installationData);
            request.setAttribute("customerData", customerData);
            request.setAttribute("caseData", caseData);
            request.setAttribute("caseVec", caseVec);
        } catch (ConstraintException appe) {
            // Every value is set again here, so the page sees the same attributes as on success.
            // caseVec is still the empty vector if the failure came from the search.
            request.setAttribute("exception", appe);
            request.setAttribute("changeCaseList", changeCaseList);
            request.setAttribute("installationData", installationData);
            request.setAttribute("customerData", customerData);
            request.setAttribute("caseData", caseData);
            request.setAttribute("caseVec", caseVec);
            return (mapping.findForward("prepareHistoryCase"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
                	"Ett oväntat fel uppstod när anläggningshistorik för kund skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".installationChangesHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryCase"));
        
    }
    /**
     * Change history of one current transformer. A CurrentTransfBeanData filled from the request
     * is passed to the delegate, and the bean and result are stored as data and historyVec for
     * prepareHistoryCurrentTransfChanges. A ConstraintException returns to the same page.
     */
    public ActionForward currentTransfChangesHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        CurrentTransfBeanData data = null;
        HistoryServicesDelegate history_delegate = null;
        Vector historyVec = null;

        try {
            data = new CurrentTransfBeanData();
            history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            historyVec = (Vector)history_delegate.getCurrentTransfChangesHistory(data);
            request.setAttribute("data", data);
            request.setAttribute("historyVec", historyVec);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryCurrentTransfChanges"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
                	"Ett oväntat fel uppstod när historik för strömtrafo skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".currentTransfChangesHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryCurrentTransfChanges"));
        
    }
    /**
     * Same flow as the current transformer change history, using VoltageTransfBeanData and
     * prepareHistoryVoltageTransfChanges with the same data and historyVec attribute names.
     */
    public ActionForward voltageTransfChangesHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        VoltageTransfBeanData data = null;
        HistoryServicesDelegate history_delegate = null;
        Vector historyVec = null;

        try {
            data = new VoltageTransfBeanData();
            history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            historyVec = (Vector)history_delegate.getVoltageTransfChangesHistory(data);
            request.setAttribute("data", data);
            request.setAttribute("historyVec", historyVec);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryVoltageTransfChanges"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
                	"Ett oväntat fel uppstod när historik för spänningstrafo skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".voltageTransfChangesHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryVoltageTransfChanges"));
        
    }
    /**
     * Clock change history. A ClockBeanData filled from the request goes to the delegate, and the
     * bean and result are stored as data and historyVec for prepareHistoryClockChanges, the same
     * page a ConstraintException returns to.
     */
    public ActionForward clockChangesHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        ClockBeanData data = null;
        HistoryServicesDelegate history_delegate = null;
        Vector historyVec = null;

        try {
            data = new ClockBeanData();
            history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            historyVec = (Vector)history_delegate.getClockChangesHistory(data);
            request.setAttribute("data", data);
            request.setAttribute("historyVec", historyVec);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryClockChanges"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
                	"Ett oväntat fel uppstod när historik för ur skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".clockChangesHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryClockChanges"));
        
    }
    /**
     * Terminal change history follows the same steps with TerminalBeanData. It stores data and
     * historyVec for prepareHistoryTerminalChanges, which also receives a ConstraintException.
     */
    public ActionForward terminalChangesHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        TerminalBeanData data = null;
        HistoryServicesDelegate history_delegate = null;
        Vector historyVec = null;

        try {
            data = new TerminalBeanData();
            history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            historyVec = (Vector)history_delegate.getTerminalChangesHistory(data);
            request.setAttribute("data", data);
            request.setAttribute("historyVec", historyVec);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryTerminalChanges"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
                	"Ett oväntat fel uppstod när historik för terminal skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".terminalChangesHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryTerminalChanges"));
        
    }
    
    /**
     * Meter history. Both an installation bean and a meter bean are filled from the request, but
     * only the meter bean is queried. The installation bean is forwarded unchanged as
     * installationData for prepareHistoryMeter.
     */
    public ActionForward meterHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        InstallationBeanData installationData = new InstallationBeanData();
        HistoryServicesDelegate history_delegate = null;
        Vector instMeterVec = null;
        MeterBeanData meterData = null;

        try {
        	history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            meterData = new MeterBeanData();
            RequestUtils.populate(installationData, request);
            RequestUtils.populate(meterData, request);
            instMeterVec = (Vector)history_delegate.getMeterHistory(meterData);
            request.setAttribute("installationData", installationData);
            request.setAttribute("meterData", meterData);
            request.setAttribute("instMeterVec", instMeterVec);
        } catch (ConstraintException appe) {
        	request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryMeter"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
    	            "Ett oväntat fel uppstod när mätarhistorik skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".meterHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryMeter"));
        
    }
    
    /**
     * Shows the meter history and tariff history of one installation together. Only the meter bean
     * is populated from the request, and its installation id and network are copied into the
     * tariff bean so both queries address the same installation. Both vectors go to
     * prepareHistoryInstMeter.
     */
    public ActionForward instMeterHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        HistoryServicesDelegate history_delegate = null;
        Vector instMeterVec = null;
        Vector instTariffVec = null;
        InstMeterBeanData instMeterData = null;
        InstTariffBeanData instTariffData = null;

        try {
        	history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            instMeterData = new InstMeterBeanData();
            instTariffData = new InstTariffBeanData();
            RequestUtils.populate(instMeterData, request);
            // The copy must follow populate, because before it the meter bean holds no request
            // values to copy.
            instTariffData.setItInstallationId(instMeterData.getImInstallationId());
            instTariffData.setItNetwork(instMeterData.getImNetwork());
            instMeterVec = (Vector)history_delegate.getInstMeterHistory(instMeterData);
            // The meter result is published before the tariff query. If the tariff call throws a
            // ConstraintException, the page still receives instMeterVec.
            request.setAttribute("instMeterVec", instMeterVec);
            instTariffVec = (Vector)history_delegate.getInstTariffHistory(instTariffData);
            request.setAttribute("instTariffVec", instTariffVec);
        } catch (ConstraintException appe) {
        	request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryInstMeter"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
    	            "Ett oväntat fel uppstod när mätarhistorik skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".instMeterHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryInstMeter"));
        
    }
    
	/**
	 * Any request routed to this method ends in a ServletException to the container. Nothing is
	 * read and no forward is returned.
	 */
	public ActionForward rollbackChangeTariff(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		throw new ServletException("Invalid method");
	}
	
	/**
	 * Current transformer history. The populated bean and the delegate result are stored as data
	 * and historyVec. Success goes to prepareHistoryCurrentTransf, while a ConstraintException
	 * goes to prepareHistoryMeter.
	 */
	public ActionForward currentTransfHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        HistoryServicesDelegate history_delegate = null;
        CurrentTransfBeanData data = null;
        Vector historyVec = null;

        try {
        	data = new CurrentTransfBeanData();
        	history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            historyVec = (Vector)history_delegate.getCurrentTransfHistory(data);
            request.setAttribute("data", data);
            request.setAttribute("historyVec", historyVec);
        } catch (ConstraintException appe) {
        	request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryMeter"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
    	            "Ett oväntat fel uppstod när mätarhistorik skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".meterHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryCurrentTransf"));
        
    }
	
	/**
	 * Voltage transformer history follows the current transformer flow with VoltageTransfBeanData.
	 * Success goes to prepareHistoryVoltageTransf and a ConstraintException to
	 * prepareHistoryMeter.
	 */
	public ActionForward voltageTransfHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        HistoryServicesDelegate history_delegate = null;
        VoltageTransfBeanData data = null;
        Vector historyVec = null;

        try {
        	data = new VoltageTransfBeanData();
        	history_delegate = (HistoryServicesDelegate) getDelegate(HistoryServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            historyVec = (Vector)history_delegate.getVoltageTransfHistory(data);
            request.setAttribute("data", data);
            request.setAttribute("historyVec", historyVec);
        } catch (ConstraintException appe) {
        	request.setAttribute("exception", appe);
            return (mapping.findForward("prepareHistoryMeter"));        
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return (mapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
        	request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap =  new ClientException (
    	            "Ett oväntat fel uppstod när mätarhistorik skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".meterHistoryCallback()", 
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Finally, dispatch to destination JSP
        return (mapping.findForward("prepareHistoryVoltageTransf"));
        
    }
	
    /**
     * Builds the history rows for a district heating installation, one row per
     * contract on the delivery site, together with the data of its customer.
     *
     * @param installationId the delivery site id
     * @return  <code>Vector</code> of history rows for the installation
     */
    private Vector<CompositeHistoryVO> getDHInstallationHistory(String installationId, HttpServletRequest request,
            HttpServletResponse response) throws Exception{
        // Each loop pass assigns new objects to these, so a row never shares its value object or
        // customer bean with the previous one.
        CompositeHistoryVO compVO;
        CustomerBeanData customer;
        CustomerServicesDelegate customerService;

        Vector<CompositeHistoryVO> instCustVec = new Vector<CompositeHistoryVO>();
        // The contract service is looked up locally through ServiceLocator rather than through a
        // delegate. A null list would throw NullPointerException in the loop below, which the
        // calling action catches as a generic Exception.
        ContractServiceInterface contractService =ServiceLocator.getLocalService(ContractServiceInterface.class);
        List<DistrictHeatingServiceDeliveryPoint> delSiteList = contractService.searchAllContractsByDeliverySite(installationId);
        
        
        // One row per delivery point, in the order of the returned list.
        for(DistrictHeatingServiceDeliveryPoint delSite : delSiteList){
         
                    // The customer delegate is fetched again on each pass.
                    customerService = (CustomerServicesDelegate)getDelegate(CustomerServicesDelegate.class, request, response);
                    
                    customer = new CustomerBeanData();
                    // The fresh bean gets only the customer id, and only when the delivery point
                    // has a customer. getCustomer then returns the full customer whose type and
                    // names fill the row.
                    if(delSite.getCustomer() != null){
                        customer.setCCustomerId(delSite.getCustomer().getCustomerId());
                    }
                    customer = customerService.getCustomer(customer);
                    
                    compVO = new CompositeHistoryVO();
                    // The start date is always formatted. The end date is set only when the
                    // contract has one and is otherwise left unset.
                    compVO.setStartDate(XDINUtil.formatDate(delSite.getContract().getContractStartDate()));
                    if (delSite.getContract().getContractEndDate() != null) {
                        compVO.setEndDate(XDINUtil.formatDate(delSite.getContract().getContractEndDate()));
                    } 
                    // The row's customer id comes from the delivery point, not from the loaded
                    // customer.
                    compVO.setCCustomerId(delSite.getCustomer().getCustomerId());
                    compVO.setIcStatus(delSite.getContract().getStatus());
                    // The customer type code is mapped through CABConverter: "P" gives "Person",
                    // "O" gives "Organisation", and any other result leaves the type unset. The
                    // converter is called a second time when the first check fails.
                    if (CABConverter.getFocusCustomerType(customer.getCCustomerType()).equals("P")) {
                        compVO.setCCustomerType("Person");
                    } else if (CABConverter.getFocusCustomerType(customer.getCCustomerType()).equals("O")) {
                            compVO.setCCustomerType("Organisation");
                    }
                    // Name and organisation number are copied from the loaded customer.
                    // Installation id and address are not set on these rows.
                    compVO.setCFirstName(customer.getCFirstName());
                    compVO.setCLastName(customer.getCLastName());
                    compVO.setCOrgNo(customer.getCOrgNo());
                    
                    instCustVec.add(compVO);
        }   
        return instCustVec;
    }
    
    /**
     * Fetch the district heating installations of a customer from its contracts
     * of category 7 or 13.
     *
     * @param customerId the customer id
     * @return Vector of installations
     */
    private Vector<CompositeHistoryVO> getDHCustomerHistory(String customerId,
        HttpServletRequest request, HttpServletResponse response) throws Exception{
    
        // Starts empty, so a customer with no matching contracts yields an empty list rather than
        // null.
        Vector<CompositeHistoryVO> instCustVec = new Vector<CompositeHistoryVO>();
        ContractServiceInterface errandService = ServiceLocator.getLocalService(ContractServiceInterface.class);
        // Returns all district heating contracts of the customer together with their delivery
        // points; the filter below keeps only some of them.
        List<DistrictHeatingServiceDeliveryPoint> deliverySiteList = errandService.searchAllDHContractsByCustomer(customerId);
        
        // Used to reload each kept delivery point, because address and grid area are read from the
        // reloaded object, not from the list entry.
        DeliverySiteServiceInterface delSiteServiceExt =ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
    
        // A null or empty list skips the loop and returns the empty vector.
        if (deliverySiteList != null && !deliverySiteList.isEmpty()) {
            for (DistrictHeatingServiceDeliveryPoint deliverySite : deliverySiteList) {
                // Keeps a delivery point only when it has a contract whose category is exactly "7"
                // or "13". Calling equals on the literal also copes with a null category. For
                // example, categories "7", "9" and "13" give rows for the first and third only,
                // and an entry with no contract is skipped.
                if(deliverySite.getContract() != null  && (("7".equals(deliverySite.getContract().getContractCategory()))
                        ||("13".equals(deliverySite.getContract().getContractCategory())))){
                    // The reloaded object is cast to DistrictHeatingServiceDeliveryPoint. Its
                    // delivery site id and grid area become the row's installation id and network.
                    DistrictHeatingServiceDeliveryPoint districtHeatingServiceDeliveryPoint = (DistrictHeatingServiceDeliveryPoint) delSiteServiceExt.loadSimpleDeliverySite(deliverySite.getDeliverySiteId());
    
                    CompositeHistoryVO compVO = new CompositeHistoryVO();
    
                    // Dates and status come from the list entry's contract. Each null becomes an
                    // empty string, so these fields of the row are never null.
                    Date startDate = deliverySite.getContract().getContractStartDate();
                    Date endDate = deliverySite.getContract().getContractEndDate();
    
                    compVO.setStartDate(startDate != null ? XDINUtil.formatDate(startDate) : "");
                    compVO.setEndDate(endDate != null ? XDINUtil.formatDate(endDate) : "");
                    compVO.setIcStatus(deliverySite.getContract().getStatus() != null ?
                                       deliverySite.getContract().getStatus() : "");
                    compVO.setIInstallationId(districtHeatingServiceDeliveryPoint.getDeliverySiteId() != null ?
                                              districtHeatingServiceDeliveryPoint.getDeliverySiteId() : "");
                    compVO.setINetwork(districtHeatingServiceDeliveryPoint.getGridArea() != null ?
                                       districtHeatingServiceDeliveryPoint.getGridArea() : "");
    
                    // Street, number, letter, zip code and city are filled only when the reloaded
                    // point has an address, with each null part stored as an empty string.
                    if (districtHeatingServiceDeliveryPoint.getAddress() != null) {
                        compVO.setIStreet(districtHeatingServiceDeliveryPoint.getAddress().getStreet() !=
                                          null ?
                                          districtHeatingServiceDeliveryPoint.getAddress().getStreet() :
                                          "");
                        compVO.setIStreetNo(districtHeatingServiceDeliveryPoint.getAddress().getStreetNo() !=
                                            null ?
                                            districtHeatingServiceDeliveryPoint.getAddress().getStreetNo() :
                                            "");
                        compVO.setILetter(districtHeatingServiceDeliveryPoint.getAddress().getStreetLetter() !=
                                          null ?
                                          districtHeatingServiceDeliveryPoint.getAddress().getStreetLetter() :
                                          "");
                        compVO.setPostCode(districtHeatingServiceDeliveryPoint.getAddress().getZipCode() !=
                                           null ?
                                           districtHeatingServiceDeliveryPoint.getAddress().getZipCode() :
                                           "");
                        compVO.setPostAddress(districtHeatingServiceDeliveryPoint.getAddress().getCity() !=
                                              null ?
                                              districtHeatingServiceDeliveryPoint.getAddress().getCity() :
                                              "");
    
                        // An installation bean marked as district heating is attached only inside
                        // the address branch. Rows for points without an address carry no
                        // installation data.
                        InstallationBeanData instData = new InstallationBeanData();
                        instData.setiUtilityType(UtilityType.DISTRICT_HEATING);
                        compVO.setInstallationData(instData);
                    }
    
                    // Added whether or not an address was found.
                    instCustVec.add(compVO);
                }
    
            }
        }
        return instCustVec;
    }
}

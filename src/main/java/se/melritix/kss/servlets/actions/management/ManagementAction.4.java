package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Struts dispatch actions for the management pages: function counters, clock manufacturers,
 * current transformer manufacturers and senders. Every action handles errors the same way. A
 * ConstraintException is attached as "exception" and sends the user back to the page they came
 * from. BackendException and ApplicationException go to "globalErrorPage" under the JSP exception
 * attribute. Anything else is wrapped in a ClientException first.
 */
public class ManagementAction extends FocusBaseAction {

    /**
     * Deletes one function-counter link and then reloads all three lists, because the
     * "functionAndFunctionCounter" page draws them together. The request must carry a function id.
     * An empty id is rejected before the delegate is called.
     */
    public ActionForward  deleteFunctionCounter(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        FunctionCounterBeanData funcCounterBean = null;
        ManagementServicesDelegate mgmt_delegate = null;

        Vector functionCounterList = null;
        Vector functionsList = null;
        Vector countersList = null;

        try {
            funcCounterBean = new FunctionCounterBeanData();
            RequestUtils.populate(funcCounterBean, request);

            // The delegate is fetched before the inner try so the constraint handler below can
            // still use it to reload the lists.
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            try {
                // Only the empty string is checked here. populate leaves the id as whatever the
                // request supplied.
                if (funcCounterBean.getFcFunctionId().equals("") ) {
                    throw new ParameterException("Funktion-Räkneverk måste väljas!");
                }

                // The delete must run before the lists are fetched, or the deleted row would still
                // appear on the page.
                mgmt_delegate.deleteFunctionCounter(funcCounterBean);
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                countersList  = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("functionsList", functionsList);
                request.setAttribute("countersList", countersList);
                return(mapping.findForward("functionAndFunctionCounter"));

            } catch (ConstraintException ce) {
                // On a constraint failure the lists are reloaded before rethrowing. The outer
                // handler forwards to the same page, and that page needs these attributes to
                // redraw.
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                countersList  = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("countersList", countersList);
                // Rethrown so the outer ConstraintException handler attaches it as "exception" and
                // picks the forward. The lists set above stay on the request.
                throw ce;
            }
        }catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("functionAndFunctionCounter"));
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett funktionsräkneverk skulle raderas",
                                                               "Oväntat fel", getClass().getName()+".deleteFunctionCounter()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }


 	/**
 	 * Read-only view that loads all three lists the function and function-counter page needs.
 	 */
 	public ActionForward  viewFunctionAndFunctionCounter(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ManagementServicesDelegate mgmt_delegate = null;

        Vector functionCounterList = null;
        Vector functionsList = null;
        Vector counterList = null;

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            functionsList = (Vector) mgmt_delegate.getFunctionsList();
            functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
            counterList = (Vector) mgmt_delegate.getCounterList();
            request.setAttribute("functionCounterList", functionCounterList);
            request.setAttribute("functionsList", functionsList);
            // Stored under "countersList" to match the key used by the delete action, even though
            // the local variable is named counterList.
            request.setAttribute("countersList", counterList);
            return(mapping.findForward("functionAndFunctionCounter"));

        }catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("functionAndFunctionCounter"));
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när listan över funktionsräkneverk skulle hämtas",
                                                              "Oväntat fel", getClass().getName()+".viewFunctionAndFunctionCounter()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    /**
     * Shows the counters for one function. The function id comes from the request through
     * FunctionsBeanData. Only the functions list and the filtered function-counter list are set;
     * no counters list is put on the request here.
     */
    public ActionForward  showFunctionCounter(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        FunctionsBeanData functionsBean = null;

        Vector functionCounterList = null;
        Vector functionsList = null;

        try {
            functionsBean = new FunctionsBeanData();
            RequestUtils.populate(functionsBean, request);

            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            functionsList = (Vector) mgmt_delegate.getFunctionsList();
            // Filtered by the selected function id, unlike the unfiltered list used by the other
            // actions on this page.
            functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList(functionsBean.getFFunctionId());
            request.setAttribute("functionCounterList", functionCounterList);
            request.setAttribute("functionsList", functionsList);
            return(mapping.findForward("functionAndFunctionCounter"));

        }catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("functionAndFunctionCounter"));
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när listan över funktionsräkneverk skulle hämtas",
                                                              "Oväntat fel", getClass().getName()+".viewFunctionAndFunctionCounter()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }


 	/**
 	 * Lists clock manufacturers using the request fields as the filter. The bean is put back on
 	 * the request so the page can show the entered criteria again.
 	 */
 	public ActionForward  viewClockManuf(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        ClockManufBeanData clockbean = null;

        Vector clockManufList = null;

        try {
            clockbean = new ClockManufBeanData();
            RequestUtils.populate(clockbean, request);

            // The numeric check applies only when an id is given. A null or empty id skips it and
            // is passed on to the delegate unchanged.
            if (   clockbean.getCmManufId() != null
                && !clockbean.getCmManufId().equals("")
                && !KSSUtil.isNumeric(clockbean.getCmManufId())){
                    // Thrown before the delegate is fetched, so no backend call happens on bad
                    // input.
                    throw new ParameterException("Reg.kod måste vara numeriskt");
            }

            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            clockManufList = (Vector) mgmt_delegate.getClockManufList(clockbean);
            request.setAttribute("clockManufList", clockManufList);
            request.setAttribute("clockmanufbean", clockbean);

            return(mapping.findForward("clockManuf"));

        }catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("clockManuf"));
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när listan över urfabrikat skulle hämtas",
                                                              "Oväntat fel", getClass().getName()+".viewFunctionCounter()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }


    /**
     * Saves a clock manufacturer and then redisplays the list for it.
     */
    public ActionForward  saveClockManuf(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ClockManufBeanData clockbean = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector clockManufList = null;

        try {
            clockbean = new ClockManufBeanData();
            RequestUtils.populate(clockbean, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            try {
                // The bean is replaced by the one the delegate returns. The id check below
                // therefore looks at the saved result, not the raw request.
                clockbean = mgmt_delegate.saveClockManuf(clockbean);
                // Without a usable id, no list is fetched and the attribute is set to null.
                if (clockbean.getCmManufId() != null && !clockbean.getCmManufId().equals("")){
                    clockManufList = (Vector) mgmt_delegate.getClockManufList(clockbean);
                }
                request.setAttribute("clockManufList", clockManufList);
                return(mapping.findForward("clockManuf"));

            }catch (ConstraintException cone) {
                 // If the save throws, the assignment above never happens. The bean here is still
                 // the one populated from the request, and it is put back so the form keeps the
                 // user's input.
                 if (clockbean.getCmManufId() != null && !clockbean.getCmManufId().equals("")){
                    clockManufList = (Vector) mgmt_delegate.getClockManufList(clockbean);
                 }
                request.setAttribute("clockManufList", clockManufList);
                request.setAttribute("clockmanufbean", clockbean);
                // Rethrown so the outer handler records the constraint and returns to
                // "clockManuf".
                throw cone;
            }
        }
        catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("clockManuf"));
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett urfabrikat skulle uppdateras.",
                                                               "Oväntat fel", getClass().getName()+".saveFunctions()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }

    }


    /**
     * Deletes a clock manufacturer and then reloads the list with the same bean as the filter. The
     * delete must run first so the removed row does not appear.
     */
    public ActionForward  deleteClockManuf(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ClockManufBeanData clockbean = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector clockManufList = null;

        try {
            clockbean = new ClockManufBeanData();
            RequestUtils.populate(clockbean, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            mgmt_delegate.deleteClockManuf(clockbean);
            clockManufList = (Vector) mgmt_delegate.getClockManufList(clockbean);
            request.setAttribute("clockManufList", clockManufList);
            return(mapping.findForward("clockManuf"));
        }
        catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("clockManuf"));
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett urfabrikat skulle raderas",
                                                               "Oväntat fel", getClass().getName()+".deleteFunctionCounter()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    /**
     * Lists current transformer manufacturers filtered by the request fields. The bean is kept on
     * the request as "ctmbean" so the criteria can be shown again.
     */
    public ActionForward  viewCurrentTransfManuf(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        CurrentTransfManufBeanData ctmbean = null;

        Vector currentTransfManufList = null;

        try {
            ctmbean = new CurrentTransfManufBeanData();
            RequestUtils.populate(ctmbean, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            currentTransfManufList = (Vector) mgmt_delegate.getCurrentTransfManufList(ctmbean);
            request.setAttribute("currentTransfManufList", currentTransfManufList);
            request.setAttribute("ctmbean", ctmbean);
            return(mapping.findForward("currentTransfManuf"));

        }catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("currentTransfManuf"));
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när listan över strömtranformatorfabrikat" +
                                                              "skulle hämtas",
                                                              "Oväntat fel", getClass().getName()+".viewCurrentTransfManuf()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }


    /**
     * Same flow as saveClockManuf. The returned bean replaces the request bean, and the list is
     * loaded only when the saved id is non-null and non-empty.
     */
    public ActionForward  saveCurrentTransfManuf(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        CurrentTransfManufBeanData ctmbean = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector currentTransfManufList = null;

        try {
            ctmbean = new CurrentTransfManufBeanData();
            RequestUtils.populate(ctmbean, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            try {
                ctmbean = mgmt_delegate.saveCurrentTransfManuf(ctmbean);
                if (ctmbean.getCtmManufId() != null && !ctmbean.getCtmManufId().equals("")){
                    currentTransfManufList = (Vector) mgmt_delegate.getCurrentTransfManufList(ctmbean);
                }
                request.setAttribute("currentTransfManufList", currentTransfManufList);
                return(mapping.findForward("currentTransfManuf"));

            }catch (ConstraintException cone) {
                 // In the failure path the request-populated bean is used, because the save never
                 // returned a replacement.
                 if (ctmbean.getCtmManufId() != null && !ctmbean.getCtmManufId().equals("")){
                    currentTransfManufList = (Vector) mgmt_delegate.getCurrentTransfManufList(ctmbean);
                 }

                request.setAttribute("currentTransfManufList", currentTransfManufList);
                request.setAttribute("ctmbean", ctmbean);
                // The bean and list are set before rethrowing so the outer handler's forward can
                // redraw the form with the user's input.
                throw cone;
            }
        }
        catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("currentTransfManuf"));
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett strömtranformatorfabrikat skulle uppdateras.",
                                                               "Oväntat fel", getClass().getName()+".saveCurrentTransfManuf()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }

    }


    /**
     * Deletes a current transformer manufacturer and then reloads the list with the same bean as
     * the filter, delete first.
     */
    public ActionForward  deleteCurrentTransfManuf(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        CurrentTransfManufBeanData ctmbean = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector currentTransfManufList = null;

        try {
            ctmbean = new CurrentTransfManufBeanData();
            RequestUtils.populate(ctmbean, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            mgmt_delegate.deleteCurrentTransfManuf(ctmbean);
            currentTransfManufList = (Vector) mgmt_delegate.getCurrentTransfManufList(ctmbean);
            request.setAttribute("currentTransfManufList", currentTransfManufList);
            return(mapping.findForward("currentTransfManuf"));

        }
        catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("currentTransfManuf"));
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett strömtranformatorfabrikat skulle raderas",
                                                               "Oväntat fel", getClass().getName()+".deleteCurrentTransfManuf()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    /**
     * Lists senders filtered by the request fields. On success the method leaves the try block and
     * uses the final forward below instead of returning inside the try.
     */
    public ActionForward  viewSender(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        Vector senderList = null;
        // Created before the try so it exists in every branch. It is populated only inside the
        // try.
        SenderBeanData senderBean = new SenderBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            RequestUtils.populate(senderBean,request);
            senderList = (Vector) mgmt_delegate.getSenderList(senderBean);
            request.setAttribute("senderList", senderList);


        }catch (ConstraintException appe) {
             // Each constraint is logged before forwarding. The constraints are cast to String, so
             // the vector must hold only strings or the cast throws. A null vector is skipped.
             Vector v = appe.getConstraints();
             if (v != null){
                Enumeration e = v.elements();
                while (e.hasMoreElements()){
                    String s = (String) e.nextElement();
                    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true,"Constraint: "+s);
                }
             }
            request.setAttribute("exception",appe);
            return (mapping.findForward("sender"));
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            // The message is logged before wrapping, because the global error page shows only the
            // wrapped exception.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true,"Exception in ManagementAction.viewSender() " + e.getMessage());
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tim aktör skulle hämtas",
                                                              "Oväntat fel", getClass().getName()+"viewSender()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Reached only when the try block completes. Every catch branch returns on its own.
        return(mapping.findForward("sender"));
    }

}

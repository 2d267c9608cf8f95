/*
 * Handles the material maintenance web pages. dispatch forwards to a page named by the
 * dispatchPage request parameter. The view, save and delete actions copy request parameters into a
 * MaterialData, call the MaterialDelegate and put the resulting list and data on the request for
 * the materialList forward. All actions route errors the same way: a ConstraintException returns
 * to the list page with an exception attribute, while backend, application and unexpected failures
 * are stored under javax.servlet.jsp.jspException and sent to globalErrorPage. No state is kept
 * between requests; each call builds its own data and delegate.
 */
package com.lannezo.wms.material.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.material.data.MaterialData;
import com.lannezo.wms.material.delegate.MaterialDelegate;

import java.io.IOException;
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

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Action class to support material handling
 */
public class MaterialAction extends FocusBaseAction {

      /**
       * Constructor
       */
      public MaterialAction(){
      }

      /**
       * Dispatch
       */
      public ActionForward dispatch(
          ActionMapping mapping,
          ActionForm       form,
          HttpServletRequest  request,
          HttpServletResponse response) throws IOException, ServletException {
        
        HttpSession session = null;
        ActionForward dispPage = null;

        try {
            // A missing or empty dispatchPage leaves dispPage null, which leads to the error page
            // below.
            if ((request.getParameter("dispatchPage") != null)
            && (!request.getParameter("dispatchPage").equals(""))) {
                // Going to specialAddresses first clears special_addresses_back_url from the
                // session; getSession() creates a session if none exists yet.
                if (request.getParameter("dispatchPage").equals("specialAddresses")) {
                    session = request.getSession();
                    session.removeAttribute("special_addresses_back_url");
                }
                // Struts findForward returns null when the mapping has no forward with that name,
                // and that case also ends at the error page.
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch(Exception e) {
            // Any exception is only logged here, and control still falls through to the null
            // check, so the user is sent to the error page.
            BaseLogHandler.debug("com.lannezo.wms.material.web.action.MaterialAction", true, "Exception in "+this.getClass().getName()+"dispatch() dispatchPage="+request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }
      
        if (dispPage != null){
            return dispPage;
        }
        // The message carries the requested page name and its resolved forward so the failure can
        // be traced from the error page.
        ApplicationException exWrap = new ClientException(
                "Ett oväntat fel uppstod vid dispatch i registervård, kunde inte visa sida (dispatchPage="  
                +request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", 
                "Oväntat fel", getClass().getName() + "dispatch()", "WMS");
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
      } //dispatch()

    public ActionForward viewMaterial(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException {

        MaterialDelegate material_delegate = null;
        List listmaterial = null;
        MaterialData data = new com.lannezo.wms.material.data.MaterialData();
        try{
            material_delegate = (MaterialDelegate)getDelegate(MaterialDelegate.class, request, response);
            // Request parameters are copied onto matching MaterialData properties, so the
            // submitted form fields act as the search criteria.
            RequestUtils.populate(data, request);
            listmaterial = material_delegate.findMaterialByData(data);

            request.setAttribute("materialList", listmaterial);
            // The criteria go back as materialData so the page can show what was searched for.
            request.setAttribute("materialData", data);
        }
        catch (ConstraintException appe) {
            // A constraint failure keeps the user on the list page with the exception attached; no
            // list is set in this case.
            request.setAttribute("exception", appe);
            request.setAttribute("materialData", data);
            return mapping.findForward("materialList");
        }

        catch (BackendException backend){
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e){
            // Unexpected exceptions are logged and wrapped in a ClientException that keeps the
            // cause, so the error page always receives an ApplicationException.
            BaseLogHandler.debug("com.lannezo.wms.material.web.action.MaterialAction", true, "Exception in "+"ManagementAction"+".viewMaterial() " + e.getMessage());
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "viewMaterial()", "WMS",e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("materialList");
    }

    public ActionForward saveMaterial(
     ActionMapping mapping,
     ActionForm form,
     HttpServletRequest request,
     HttpServletResponse response) throws IOException, ServletException {

        MaterialData data  = null;
        MaterialDelegate mgmt_delegate = null;
        List materialList = null;

        try{
            data = new MaterialData();
            RequestUtils.populate(data, request);
            mgmt_delegate = (MaterialDelegate)getDelegate(MaterialDelegate.class, request, response);

            // The delegate's return value replaces data, so materialData shows the object returned
            // by createMaterial rather than the submitted form.
            data = mgmt_delegate.createMaterial(data);

            // An empty MaterialData is passed as criteria, so the list shown after saving is not
            // narrowed by the fields just submitted.
            materialList = mgmt_delegate.findMaterialByData(new MaterialData());
            request.setAttribute("materialList", materialList);
            request.setAttribute("materialData", data);
        }
        catch (ConstraintException appe) {
            // On a constraint failure the list is reloaded using the submitted data as criteria.
            // Any error during this reload is swallowed and leaves materialList null, so the page
            // still shows the constraint message.
            try {
                mgmt_delegate = (MaterialDelegate)getDelegate(MaterialDelegate.class, request, response);
                materialList = mgmt_delegate.findMaterialByData(data);
            } catch(Exception ex) {}

            request.setAttribute("materialList", materialList);
            request.setAttribute("materialData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("materialList");
        }
        catch (BackendException backend){
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e){
            BaseLogHandler.debug("com.lannezo.wms.material.web.action.MaterialAction", true, "Exception in "+"ManagementAction"+".saveInstCustomerTariff() " + e.getMessage());
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "saveMaterial()", "WMS",e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("materialList");
    }

    public ActionForward deleteMaterial(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException {

        MaterialData data = null;
        MaterialDelegate mgmt_delegate = null;
        // Starts as an empty Vector so the constraint branch passes an empty list rather than null
        // when removal fails before the reload.
        List materialList = new Vector();

        try{
            data = new MaterialData();
            // The populated data identifies the material to remove; which of its properties matter
            // is decided by removeMaterial.
            RequestUtils.populate(data, request);
            mgmt_delegate = (MaterialDelegate)getDelegate(MaterialDelegate.class, request, response);
            mgmt_delegate.removeMaterial(data);
            // After removal the list is reloaded with empty criteria; materialData is not set on
            // success, so the page gets no selected material.
            materialList = mgmt_delegate.findMaterialByData(new MaterialData());
            request.setAttribute("materialList", materialList);
        }
        catch (ConstraintException appe) {
            request.setAttribute("materialList", materialList);
            request.setAttribute("materialData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("materialList");
        }
        catch (BackendException backend){
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e){
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,"Exception in ManagmentAction.deleteInstCustomerTariff() " + e.getMessage());
            // Wrapped the same way as in the other actions, keeping the original exception as the
            // cause.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", getClass().getName() + "deleteMaterial()", "WMS",e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("materialList");
    }
}

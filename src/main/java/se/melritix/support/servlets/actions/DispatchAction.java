/*
 * Copies a fixed set of request parameters into request attributes of the same name, then forwards
 * to the page named by the domethod parameter or, failing that, to the "newindex" forward. Each
 * parameter is cut down to its first value, and a missing one becomes an empty string, so the
 * target view always finds a non-null String attribute.
 */
package se.melritix.support.servlets.actions;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DispatchAction extends Action
{
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException 
    {
        // getParameterValues returns null for an absent name; otherwise only the first value is
        // kept, so ?domethod=a&domethod=b yields "a".
        String dispatchto = request.getParameterValues("dispatchto")!=null?request.getParameterValues("dispatchto")[0]:"";
        String domethod = request.getParameterValues("domethod")!=null?request.getParameterValues("domethod")[0]:"";
        String domethod1 = request.getParameterValues("domethod1")!=null?request.getParameterValues("domethod1")[0]:"";
        String domethod2 = request.getParameterValues("domethod2")!=null?request.getParameterValues("domethod2")[0]:"";
        request.setAttribute("domethod1",domethod1);
        request.setAttribute("domethod2",domethod2);
        String height1 = request.getParameterValues("height1")!=null?request.getParameterValues("height1")[0]:"";
        String height2 = request.getParameterValues("height2")!=null?request.getParameterValues("height2")[0]:"";
        String scrolling1 = request.getParameterValues("scrolling1")!=null?request.getParameterValues("scrolling1")[0]:"";
        String scrolling2 = request.getParameterValues("scrolling2")!=null?request.getParameterValues("scrolling2")[0]:"";
        
        request.setAttribute("height1",height1);
        request.setAttribute("height2",height2);
        request.setAttribute("scrolling1",scrolling1);
        request.setAttribute("scrolling2",scrolling2);
        
        String errorSourceId = request.getParameterValues("errorSourceId")!=null?request.getParameterValues("errorSourceId")[0]:"";
        
        request.setAttribute("errorSourceId",errorSourceId);
        // An empty domethod, including one absent from the request, falls through to the default
        // forward; a non-empty name that matches no forward makes findForward return null.
        if(domethod!=null&&!domethod.equals("")){
        	return mapping.findForward(domethod);
        }

       return mapping.findForward("newindex");
    }
}

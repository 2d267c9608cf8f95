/*
 * Routes each request of a Struts action. When the singlesignon system property is "true", it
 * first tries to set a single sign-on cookie. It then streams a PDF from the Crystal work
 * directory, forwards to the mapping named by the domethod parameter, or falls back to the "index"
 * forward. File streaming wins over domethod, which wins over createNewWindow.
 */
package se.melritix.kss.servlets.actions;

import com.lannezo.security.SingleSignOn;
import com.lannezo.util.XDINCommonLogHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.crystal.CrystalReportWrapper;

public class DispatchAction extends Action
{
	public ActionForward execute (ActionMapping mapping, ActionForm form,
                             HttpServletRequest request, HttpServletResponse response) throws
        IOException, ServletException
  {
    //SINGLE SIGN-ON settings
    if(System.getProperty("singlesignon") != null && System.getProperty("singlesignon").equalsIgnoreCase("true")){
    try{ SingleSignOn sso = new SingleSignOn();
      // The cookie is added only when there is neither a valid sign-on nor a session cookie; any
      // exception, such as one from a missing user principal, is logged at debug level and the
      // request carries on.
      if(!sso.isValidSingleSignOn(request,response) && !sso.sessionCookieExists(request,response))
        SingleSignOn.addSingleSignOnCookie(request.getUserPrincipal().getName());
    } catch(Exception e) { XDINCommonLogHandler.debug("se.melritix.kss.servlets.actions.DispatchAction", "Couln't set temorary SingleSignOn cookie.", e); }
    }
    //SINGLE SIGN-ON settings

    String domethod= request.getParameterValues("domethod") !=null ?
        request.getParameterValues("domethod")[0] : "";
    String location2 = request.getParameter("location2");
    String export_file = request.getParameter("export_file");
    String doViewFileOnDisk = request.getParameter("doViewFileOnDisk");
    String viewFileOnDisk = request.getParameter("viewFileOnDisk");
    String createNewWindow = ( request.getParameter("createNewWindow") !=null ?
        request.getParameter("createNewWindow") : "");

    //CHECK IF ANY "REPORTS" TASK OE FINISHES HERE.
    if(doViewFileOnDisk != null) {
      // The path is URL-decoded as UTF-8 before it is checked.
      doViewFileOnDisk = URLDecoder.decode(doViewFileOnDisk,"UTF-8");
      File file = new File(doViewFileOnDisk);
      // Canonical paths resolve ".." and links, so workdir/../x fails and goes to index; the added
      // separator keeps a sibling such as workdir2 from matching.
      if(!file.getCanonicalPath().startsWith(CrystalReportWrapper.getCrystalWorkDir().getCanonicalPath() + File.separator))
        return mapping.findForward("index");
      // The download name holds the current date; returning null tells Struts the response is
      // already written.
      KSSServletUtil.streamCopyWithContentType(file, response, new byte[8192], true,
            "matar_arbetsorder_"+KSSUtil.getCurrentDateAsString()+".pdf"); return null;
    }
    else if((domethod != null) && !domethod.equals(""))
    {
      // Kiosk users get their own start page
      if(domethod.equals("focus_index"))
      {
        // The users kioskadmin and kioskvisitor are sent to nora_kiosk_index instead of
        // focus_index.
        if(request.getRemoteUser() != null && (request.getRemoteUser().equals("kioskadmin") || request.getRemoteUser().equals("kioskvisitor")))
        {
          domethod = "nora_kiosk_index";
        }
      }
      // The first domethod value is used as the forward name.
      return mapping.findForward(domethod);
    }
    else if(createNewWindow != null && createNewWindow.equalsIgnoreCase("true"))
    {
      // createNewWindow matches "true" in any case; otherwise the last branch forwards to index
      // with no attribute set.
      request.setAttribute("createNewWindow", "true");
      return mapping.findForward("index");
    } else {
      return mapping.findForward("index");
    }
  }
}

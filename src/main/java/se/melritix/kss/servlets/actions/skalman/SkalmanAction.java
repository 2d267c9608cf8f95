package se.melritix.kss.servlets.actions.skalman;

import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.ejb.service.callcenter.SkalmanMessageVO;
import se.melritix.kss.ejb.service.skalman.SkalmanConnection;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Struts action that sends the request parameters plus the values of a session-held
 * SkalmanMessageVO through SkalmanConnection, to that object's Qipadress on port 9200.
 */
public class SkalmanAction  extends FocusBaseAction{
    
    public SkalmanAction(){
        super();
    }

    public ActionForward processRequest(ActionMapping mapping,ActionForm form,HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        SkalmanConnection sc = null;
        int sendPortnumber = 9200;
        String paramValue = null;
        HttpSession session = null;
        SkalmanMessageVO smVO = null;
        
           try {
                sc = SkalmanConnection.getInstance();
                session = request.getSession();
                
                    if (session.getAttribute("dispatchExternalSystemsSkalman") != null){
                        smVO = (SkalmanMessageVO) session.getAttribute("dispatchExternalSystemsSkalman");  
                    }
                // The attribute is removed once read, so each stored message is sent at most once;
                // a repeat request finds no object.
                session.removeAttribute("dispatchExternalSystemsSkalman");        
                paramValue = setParameterString(request);
                paramValue = addSessionValuesString(smVO, paramValue);
           	    // With no session object smVO stays null, the call below throws, and the catch
           	    // only logs it, so nothing is sent.
           	    sc.send(smVO.getQipadress(), sendPortnumber, paramValue);
           } catch (Exception e) {
           		BaseLogHandler.debug(SkalmanAction.class.getName(), true, "Fel i SkalmanAction!");
           }
  
           // Returning null means Struts does no forward; the response is left as written here.
           return null;
    }
    
    /**
     * Builds "NAME=value;" per parameter, with the name trimmed and upper-cased. For a=1&a=2&b=x
     * it gives "A=2;B=x;" in getParameterNames order, and "" for no parameters.
     */
    public String setParameterString(HttpServletRequest req)
    {
        Enumeration e = req.getParameterNames();
        String name = "";
        String value = "";
        String paramString = "";
        int len = 0;
        
        int i = 0;
          while (e.hasMoreElements())
          {
            try
            {
              i = 0;
              name = ((String)e.nextElement()).trim();
              len = req.getParameterValues(name).length;
              // The loop keeps only the last value of a multi-valued parameter.
              while (i < len)
                value = req.getParameterValues(name)[(i++)];
              paramString = paramString + name.toUpperCase() + "=" + value + ";";
            }
            catch (Exception ex)
            {
             // A failing parameter is logged and skipped; the remaining parameters are still
             // added.
             BaseLogHandler.debug(SkalmanAction.class.getName(), true, "Unable to set value for Parameter" + name.toUpperCase() + 
                        " Value" + value + "." + ex.getMessage());
            }
          }
          
          return paramString;
    }
    
    /**
     * Appends the session values after the request string. For "A=2;" the result starts
     * "A=2;QPORT=...;QIPADRESS=...". A null getter result is written as "null".
     */
    public String addSessionValuesString(SkalmanMessageVO smVO, String param)
    {
        String paramString = "";
        paramString = "qport=".toUpperCase() + smVO.getQport() + ";";
        paramString = paramString + "qipadress=".toUpperCase() + smVO.getQipadress() + ";";
        paramString = paramString + "qskalclass=".toUpperCase() + smVO.getQskalclass() + ";";
        paramString = paramString + "qskaltype=".toUpperCase() + smVO.getQskaltype() + ";";
        paramString = paramString + "qarnd=".toUpperCase() + smVO.getQarnd() + ";";
        
        paramString = param + paramString;
        
        return paramString;
    }
    
    
    
}

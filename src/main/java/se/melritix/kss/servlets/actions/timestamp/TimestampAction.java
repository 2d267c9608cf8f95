/*
 * Struts dispatch actions for an offer form. newOffer copies posted offer fields into a
 * request-scoped map, records a timestamp for the case through the delegate, and forwards back to
 * the form. streamDocument fills an RTF template from the same request parameters and writes it to
 * the response as a Word attachment. Every request shares one class-wide counter that supplies the
 * offer identifier. Errors are stored as request attributes and routed either to the form or to
 * the global error page, depending on the exception type.
 */
package se.melritix.kss.servlets.actions.timestamp;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ReportHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.TimeStampServicesDelegate;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class TimestampAction extends FocusBaseAction {
    /**
     * Shared by all instances and requests and set back to 1 whenever the class is loaded.
     */
    private static int hackOfferId = 1;


    /**
     * Forwards to showOfferForm and sets no request attributes, so the form renders without a
     * formValues map.
     */
    public ActionForward dispatchToOfferForm(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
            
        String caseId = request.getParameter("caseId");
        String caseTypeId = request.getParameter("caseTypeId");
        
        return mapping.findForward("showOfferForm");
    }
    
    
    public ActionForward newOffer(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        try {
            HashMap formValues = new HashMap();
            // Post-increment reads the counter and then advances it. With the counter at 3, the id
            // is "10001000-3" and the counter becomes 4.
            formValues.put("offerId", "10001000-" + String.valueOf(hackOfferId++));
            formValues.put("propertyName", request.getParameter("propertyName"));
            formValues.put("installationAdress", request.getParameter("installationAdress"));
            formValues.put("postCode", request.getParameter("postCode"));
            formValues.put("postAdress", request.getParameter("postAdress"));
            formValues.put("installationAdress", request.getParameter("installationAdress"));
            formValues.put("caseType", request.getParameter("caseType"));
            formValues.put("fuseType", request.getParameter("fuseType"));
            formValues.put("preferredInstallation", request.getParameter("preferredInstallation"));
            formValues.put("includingSAT", request.getParameter("includingSAT"));
            formValues.put("excludingSAT", request.getParameter("excludingSAT"));
            
            // The form page reads the fields back from here. A parameter missing from the request
            // is stored as a null value.
            request.setAttribute("formValues", formValues);

            String caseId = request.getParameter("caseId");
            String caseTypeId = request.getParameter("caseTypeId");
            // Only the case identifiers travel in tsdata. The stamp value, signature and date are
            // passed to the delegate as separate arguments.
            TimeStampBeanData tsdata = new TimeStampBeanData();
            tsdata.setCaseId(caseId);
            tsdata.setCaseTypeId(caseTypeId);
            
            // TODO: ta bort hårdkodning
            String signature = "xdin";
            String date = "2002-05-27";
           
            // Bind the Delegate...
            TimeStampServicesDelegate delegate = (TimeStampServicesDelegate) getDelegate(
                    TimeStampServicesDelegate.class, request, response);
                    
            delegate.setTimeStampValue("5", signature, date, tsdata);
                    
            // Set only when the delegate call returns normally, so the form sees this flag only
            // after the timestamp call succeeded.
            request.setAttribute("onLoad", "true");
        } catch (ConstraintException appe) {
            // Constraint failures go back to the same form with the exception attached. The
            // formValues set earlier stay available to it.
            BaseLogHandler.debug(TimestampAction.class.getName(), true, "\n\n" + getClass().getName() + " caught ConstraintException");
            request.setAttribute("exception", appe);
            return mapping.findForward("showOfferForm");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            // Any other application exception goes to the global error page under the standard JSP
            // exception attribute name.
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Unexpected exceptions are wrapped in a ClientException with a fixed user message.
            // Its source string is the class name followed directly by "newOffer()", with no
            // separator.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", getClass().getName()
                    + "newOffer()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("showOfferForm");
    }

    public ActionForward updateOffer(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        // The offer id is read, but the method only returns the form forward.
        String offerId = request.getParameter("offerId");

        return mapping.findForward("showOfferForm");
    }

    /**
     * Returns nothing and writes the response body itself, so a successful call produces a
     * download rather than a page.
     */
    public void streamDocument(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
            
        //TODO need to find right jsp here, what value??
        String documentTemplateFileName = request.getContextPath() + "";
        
        //Reads the document from file
        StringBuffer documentTemplate = new StringBuffer();
        
        OutputStream outputStream = null;
        
        try {
        
            // The template comes from a fixed path inside the web application. It is decoded with
            // the platform default charset.
            InputStream inputStream = getServlet().getServletContext().getResourceAsStream(
                    "/documents/mall_offert_anslutning_v2.rtf");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
    
            char buffer[] = new char[1024];
            int count;
            // read returns -1 at end of stream, which ends the loop. For example, a 2500-character
            // file is appended in chunks of 1024, 1024 and 452.
            while ((count = reader.read(buffer)) > 0) {
                documentTemplate.append(buffer, 0, count);
            }
            inputStream.close();
    
            // Create the document
            HashMap documentValues = new HashMap();
            documentValues.put("offerId", request.getParameter("offerId"));
            documentValues.put("propertyName", request.getParameter("propertyName"));
            documentValues.put("installationAdress", request.getParameter("installationAdress"));

            // put together the mail adress with postadress and postcode
            String mailAdress = request.getParameter("postCode") + " " + request.getParameter("postAdress");
            documentValues.put("mailAdress", mailAdress);            
            documentValues.put("caseType", request.getParameter("caseType"));
            documentValues.put("fuseType", request.getParameter("fuseType"));
            documentValues.put("preferredInstallation", request.getParameter("preferredInstallation"));
            // Amounts get the ":-" suffix, so "4500" becomes "4500:-".
            documentValues.put("includingSAT", request.getParameter("includingSAT") + ":-");
            documentValues.put("excludingSAT", request.getParameter("excludingSAT") + ":-");
            // Produces the final document text from the value map and the template text.
            String offerDocumentString = ReportHandler.documentForStreaming(documentValues, documentTemplate.toString());
            
            /**
             * Set headers for Word!
             */
            byte[] offerDocumentBytes = offerDocumentString.getBytes();
            // The content length is the byte count from the default charset encoding, and the same
            // bytes are written below, so the two agree. The download name is fixed whatever the
            // offer.
            setWordResponseHeaders(request, response, offerDocumentBytes.length, "minfil.doc");
    
            // Get the outputstream
            outputStream = null;
            // The headers are set before the stream is obtained and written, because headers
            // cannot change once the body is committed.
            outputStream = response.getOutputStream();
            outputStream.write(offerDocumentBytes);
            
        } catch (Exception e) {
            // The failure is logged at both error and debug level before it is wrapped with the
            // message that the document could not be shown.
            BaseLogHandler.error(TimestampAction.class.getName(), true, e);
            BaseLogHandler.debug(TimestampAction.class.getName(), true, "...........EXCEPTION: " + e.getMessage());
            ApplicationException exWrap = new ClientException("Det gick inte att visa dokumentet.", "Oväntat fel",
                    getClass().getName() + "streamDocument()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            request.getRequestDispatcher("/jsp/errorpages/globalerror.jsp");
        } finally {
            // Closes the stream only if it was obtained, and discards any failure from close.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e1) {
                ;
            }
        }
        return;
    }
   
      /**
       * Set headers for Word!
       */
      protected void setWordResponseHeaders(HttpServletRequest req, HttpServletResponse res, int length, String filename) throws ClientException {
          // Marks the body as a Word document, offers it as an attachment with the given file
          // name, and declares its byte length.
          res.setContentType("application/msword");
          res.setHeader("Content-disposition","attachment;filename="+filename);
          res.setContentLength(length);
  
          String userAgent = req.getHeader("User-Agent");
          // A case-insensitive substring match on the User-Agent header. A request with no
          // User-Agent header takes the else branch.
          if (userAgent != null && userAgent.toUpperCase().indexOf("MSIE 5") != -1) {
              // IE 5.x
              res.setHeader("Cache-control", "Public");
          } else {
              // Not IE 5.x
              res.setHeader("Expires", null);
          }
  
      }    
}

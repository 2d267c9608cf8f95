/*
 * Struts action behind the customer-letter export page, which routes on the posted button value. A
 * search is handed to the background framework through
 * CustomerLetterExportsBatchBackgroundActionManager, whose afterBackgroundProcess leaves the
 * result in the session under CUSTOMER_LETTER_SEARCH_RESULT_KEY. A later export reads that
 * composite back, commits it through the delegate, writes it as XML to a temporary file and
 * records an export history entry. The export step therefore needs a completed search in the same
 * session, and it clears the stored result afterward. dispatch separately maps a dispatchPage
 * parameter to a Struts forward.
 */
package se.melritix.kss.servlets.actions.exports.customerletter;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.background.web.BackgroundAction;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CustomerLetterExportServicesDelegate;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.ExportsHelper;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

public class CustomerLetterExportsAction extends BackgroundAction {
	
	/**
	 * Maps value-object class names and lower-case property names to XML element names for
	 * ExportXMLGenerator. It is filled once in the static block below and shared by every request,
	 * so any change here affects all later exports.
	 */
	private static Hashtable xmlMapping = new Hashtable();
	/**
	 * Copy of xmlMapping whose root element is search_criteria instead of export, used in this
	 * class only to serialize the search criteria into the history metadata.
	 */
	private static Hashtable xmlMappingSave = null;

	static {
		xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO", "measurand");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO", "installation");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO", "customer");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO", "oldcustomer");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportReadingVO", "reading");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportMeterVO", "meter");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.KeyInfoBeanData", "keyinfo");
		xmlMapping.put("se.melritix.kss.ejb.service.exports.ExportMeterReadingVO", "search_criteria");
		xmlMapping.put("root", "export");
		xmlMapping.put("exportreadingvec", "reading");
		xmlMapping.put("exportmeasurandvec", "measurand");
		xmlMapping.put("compositeexportmetervo", "meter");
		xmlMapping.put("compositeexportinstallationvo", "installation");
		xmlMapping.put("compositeexportcustomervo", "customer");
		xmlMapping.put("oldcustomer", "oldcustomer");
		xmlMapping.put("class", "DO_NOT_INCLUDE");
		
		// Cloning after all the puts means xmlMappingSave holds every entry above, and only its
		// root entry then differs.
		xmlMappingSave = (Hashtable) xmlMapping.clone();
		xmlMappingSave.put("root", "search_criteria");
	}

	/**
	 * Session key shared with the background manager, which stores the search result under it;
	 * these constants must keep the same values as the manager's copies.
	 */
	public static final String CUSTOMER_LETTER_SEARCH_RESULT_KEY = "CUSTOMER_LETTER_EXPORT_SEARCH_RESULT";
	public static final String CUSTOMER_LETTER_ERROR_POSTS = "CUSTOMER_LETTER_ERROR_POSTS";
	
    /**
     * Looks up the forward named by the dispatchPage parameter. When the parameter is missing or
     * empty, or names no forward so findForward yields null, dispPage stays null and the request
     * falls through to the global error page.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException{
	    ActionForward dispPage = null;
	    
	    try {
	        if(request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")){
	            dispPage = mapping.findForward(request.getParameter("dispatchPage"));
	        } 
	    }
	    catch (Exception e) {
	        // A failed lookup is only logged; dispPage stays null, so the error page below is
	        // still reached.
	        BaseLogHandler.debug(
	            "se.melritix.kss.servlets.actions.exports.customerletter.CustomerLetterExportsAction",
	            true,
	            "Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" +
	            	request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
	    }
       if(dispPage != null){
	        return dispPage;
		}
		
		// package up the exception and forward to global error page
		ApplicationException exWrap = new ClientException(
		  	"Ett oväntat fel uppstod vid dispatch i imports, kunde inte visa sida (dispatchPage=" +
		  	request.getParameter("dispatchPage") +
		  	" mapped to " +
		  	mapping.findForward(request.getParameter("dispatchPage")) + ")", 
		  	"Oväntat fel", this.getClass().getName() + "dispatch()", "FOCUS");
		// The wrapped exception goes under the standard JSP exception attribute, where the error
		// page reads it.
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}

	/**
	 * Handles the search, cleanForm and export buttons, compared ignoring case; any other or
	 * absent value skips every branch and returns to the kundbrev page.
	 */
	public ActionForward exportCustomerLetters(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		ExportMeterReadingVO meterVO = new ExportMeterReadingVO();

		CustomerLetterExportServicesDelegate delegate = null;

		try {
			if ("search".equalsIgnoreCase(request.getParameter("button"))) {
				// The search runs as a background job: the manager checks that both dates are
				// present, and its afterBackgroundProcess fills the session result that export
				// later needs.
				return backgroundSupport(CustomerLetterExportsBatchBackgroundActionManager.class, mapping, form, request, response);
			}
			else if ("cleanForm".equalsIgnoreCase(request.getParameter("button"))) {
				return mapping.findForward("kundbrev");
			}
			else if ("export".equalsIgnoreCase(request.getParameter("button"))) {

				// Copies request parameters onto meterVO so they can be shown again on the page;
				// the export itself uses the composite from the session.
				RequestUtils.populate(meterVO, request);
				
				HttpSession session = request.getSession();
				
				CompositeExportVO composite = (CompositeExportVO)session.getAttribute(CUSTOMER_LETTER_SEARCH_RESULT_KEY);
				
				// Without an earlier search in this session, or after a previous export has
				// cleared it, export stops here with a ParameterException.
				if (composite == null) {
					throw new ParameterException("Kunde inte hitta sökresultatet i session.");
				}
				
				delegate = (CustomerLetterExportServicesDelegate) getDelegate(CustomerLetterExportServicesDelegate.class, request, response);
				composite = delegate.commitCustomerLetterExport(composite);
				
				// Clearing both keys after the commit makes each search result exportable once; a
				// second export click hits the null check above.
				session.setAttribute(CUSTOMER_LETTER_SEARCH_RESULT_KEY, null);
				session.setAttribute(CUSTOMER_LETTER_ERROR_POSTS, null);

				Vector result = composite.getExportReadingVec();
				int resultSize = result.size();
				
				CompositeExportReadingVO tmp = null;

				DefaultXMLPoducer xmlProducer = new CustomerLetterXMLPoducer();
				ExportXMLGenerator xmlGenerator = new ExportXMLGenerator(xmlProducer, "", xmlMapping);

				xmlGenerator.generate(composite);

				File tempFile = File.createTempFile("focus_export_file", ".xml");
				// The file is removed only when the JVM exits; until then it is handed to the view
				// as export_file.
				tempFile.deleteOnExit();

				BufferedWriter buff = new BufferedWriter(new FileWriter(tempFile));
				String xmlFile = xmlProducer.toString();
				buff.write(xmlFile);
				buff.close();

				AvlHistoryBeanVO history = new AvlHistoryBeanVO();
				// create search xml file
				xmlProducer = new CustomerLetterXMLPoducer();
				// The second pass serializes only the search criteria under the search_criteria
				// root, and its text becomes the history file metadata.
				xmlGenerator = new ExportXMLGenerator(xmlProducer, "", xmlMappingSave);
				xmlGenerator.generate(composite.getSearchCriteria());

				history.setFile_meta(xmlProducer.toString());
				history.setFile_mime("text/xml");
				history.setFile_name(tempFile.getName());
				history.setSign(request.getUserPrincipal().getName());
				// Above 16,777,216 characters (256 * 65536), a length that leaves remainder 1 when
				// divided by 4 gets one newline appended. For example, 16,777,217 characters
				// becomes 16,777,218, while 16,777,216 or 16,777,219 are left alone. file_size is
				// then set from the padded character count.
				if (xmlFile.length() > (256 * 65536) && xmlFile.length() % 4 == 1)
					xmlFile = new StringBuffer(xmlFile).append("\n").toString();
				history.setAvl_file(xmlFile.getBytes());
				history.setFile_size("" + xmlFile.length());

				// Add calculated from composite
				history = ExportsHelper.tryToGenerateAndSave(history, composite, request.getUserPrincipal().getName());
				
				delegate = (CustomerLetterExportServicesDelegate) getDelegate(CustomerLetterExportServicesDelegate.class, request, response);
				history = delegate.createCustomerLetterHistory(history);

				// These attributes feed the kundbrev page, which is reached by the final return
				// after the try.
				request.setAttribute("history", 	history);
				request.setAttribute("meterVO",		meterVO);
				request.setAttribute("composite", 	composite);
				request.setAttribute("export_file",	tempFile);

			}
		}
		catch (ConstraintException appe) {
			// Constraint violations return to the form with the exception and the entered criteria
			// instead of going to the global error page.
			request.setAttribute("exception", appe);
			request.setAttribute("meterVO", meterVO);
			return mapping.findForward("kundbrev");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e)	{
			ApplicationException exWrap = new ClientException(
							"Ett oväntat fel uppstod när export av mätarställningar skulle göras.", 
							"Oväntat fel", this.getClass().getName() + ".exportMeterReading()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		catch (Throwable throwable)	{
			ApplicationException exWrap = new ClientException(
							"Ett oväntat fel uppstod när export av mätarställningar skulle göras.", 
							"Oväntat fel", this.getClass().getName() + ".exportMeterReading()", "KSS", (Exception) throwable);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("kundbrev");
	}
}

package se.melritix.kss.servlets.actions.exports.customerletter;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobException;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.web.BackgroundActionManager;

import java.io.File;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;

/**
 * Drives the background search: checks the posted criteria, starts CustomerLetterExportsBatchJob,
 * and puts its output into the session and request.
 */
public class CustomerLetterExportsBatchBackgroundActionManager extends BackgroundActionManager {
	
	/**
	 * These mappings are built but not read by any method in this class.
	 */
	private static Hashtable xmlMapping = new Hashtable();
	private static Hashtable xmlMappingSave = null;
	
	public static final String CUSTOMER_LETTER_SEARCH_RESULT_KEY = "CUSTOMER_LETTER_EXPORT_SEARCH_RESULT";
	public static final String CUSTOMER_LETTER_ERROR_POSTS = "CUSTOMER_LETTER_ERROR_POSTS";

	/**
	 * Returns the background job that performs the customer letter export.
	 */
	public BackgroundJobVO getBackgoundJobImpl() {
		return new CustomerLetterExportsBatchJob();
	}

	/**
	 * Each implementation of this method is responsible to take care of data that is posted
	 * to web and insert it into the BackgroundJobData object.
	 * <p>Any exception generated here will cause the workflow to go directly to the 
	 * exception handling method, <code>handleException()</code>.
	 * 
	 * @param request HttpServletRequest
	 * @exception BackgroundJobException wraps any exception raised while reading the posted data
	 */
	public void beforeBackgroundProcess(BackgroundJobData backgroundJobData, HttpServletRequest request) throws BackgroundJobException {
		ExportMeterReadingVO meterVO = new ExportMeterReadingVO();
		
		try {
			RequestUtils.populate(meterVO, request);
			String user = request.getUserPrincipal().getName();
			
			// meterVO is created just above, so this check never fires.
			if (meterVO == null) {
				throw new ParameterException("Inga sökkriterier är valda");
			}
			if (StringUtil.isBlank(meterVO.getSelectionFrom1()) || StringUtil.isBlank(meterVO.getSelectionTo1())) {
				throw new ParameterException("Start- och slutdatum för uttaget av kundbrev måste finnas.");
			}
			// The job reads the criteria back under the key "meterVO"; the names must match.
			backgroundJobData.addData("meterVO", meterVO);
		} catch (Exception e) {
			throw new BackgroundJobException(e, backgroundJobData);
		}	
	}
	/**
	 * Puts the result of the background job into the session and the request.
	 * 
	 * @param data BackgroundJobData
	 * @param mapping ActionMapping
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 * @exception ApplicationException any exception that shall be catched by application handler
	 */
	public ActionForward afterBackgroundProcess(BackgroundJobData data, ActionMapping mapping, HttpServletRequest request, HttpServletResponse response) throws BackgroundJobException, ApplicationException {

		ExportMeterReadingVO meterVO = (ExportMeterReadingVO)data.getData("meterVO");
		CompositeExportVO composite = (CompositeExportVO) data.getData("composite");
		AvlHistoryBeanVO history = (AvlHistoryBeanVO) data.getData("history");
		File export_file = (File) data.getData("export_file");


		try {
			HttpSession session = request.getSession();
			// The stored composite is what the export button in CustomerLetterExportsAction
			// commits; it is replaced by each new search.
			session.setAttribute(CUSTOMER_LETTER_SEARCH_RESULT_KEY, composite);
			session.setAttribute(CUSTOMER_LETTER_ERROR_POSTS, composite);
			session.setAttribute("ERROR_POSTS", composite);

			request.setAttribute("meterVO", 	meterVO);
			request.setAttribute("composite", 	composite);
			request.setAttribute("history", 	history);

			request.setAttribute("export_file", export_file);

		} 
		catch (Exception e) {
			throw new BackgroundJobException(e, data);
		}
		return mapping.findForward("kundbrev");
	}
	/**
	 * Returns an actionForward. It is reponsible to handle exeptions thrown by the 
	 * <code>beforeBackgroundProcess()</code> or <code>afterBackgroundProcess()</code>
	 *  method.
	 * 
	 * @param mapping ActionMapping
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param be BackgroundJobException
	 * @return ActionForward
	 * @exception ApplicationException any exception that shall be catched by application handler
	 */
	public ActionForward handleException(ActionMapping mapping, HttpServletRequest request, HttpServletResponse response, BackgroundJobException be) throws ApplicationException {

		// Dispatch order matters: ConstraintException is tested before ApplicationException, so
		// validation errors go back to the form rather than the error page.
		Exception e = be.getExeption();
		BackgroundJobData data = be.getData();
		if (e instanceof ConstraintException) {
			// pass any calculated data on to web
			request.setAttribute("resultData", data.getData("resultData"));
			request.setAttribute("exception", e);
			return mapping.findForward("kundbrev");
		}
		else if (e instanceof BackendException) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		else if (e instanceof ApplicationException) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		else {
			ApplicationException exWrap = new ClientException(
							"Ett oväntat feluppstod när sökning eller utskrift av kundbrev skulle göras.", 
							"Oväntat fel", this.getClass().getName() + " exportCustomerLetters()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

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
		
		xmlMappingSave = (Hashtable) xmlMapping.clone();
		xmlMappingSave.put("root", "search_criteria");
	}
}

/*
 * Serves the leased-meter screens as a Struts action and exports the listed meters to Excel. Each
 * list or update method fills a LeasedMeterVO from the request parameters, calls
 * LeasedMeterServicesDelegate, and stores the returned list in both the session and the request.
 * It then forwards to "leasedMeter", or to "globalErrorPage" with the wrapped exception.
 * createReport reads one of three session lists back and streams it as an .xls workbook built by
 * createMeterXls. A report can only be built for a type whose list method has already run in the
 * same session.
 */
package se.melritix.kss.servlets.actions.leasedMeter;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ListBoxBeanData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.LeasedMeterServicesDelegate;
import se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterBeanData;
import se.melritix.kss.ejb.service.leasedmeter.LeasedMeterVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class LeasedMeterAction extends FocusBaseAction {

    /**
     * Prefixes used in the sheet names and the download file name; createMeterXls also compares
     * them to decide whether category codes are looked up or written as stored.
     */
    private final String TYPE_ALLACTIVE_METER = "Aktiva_mätare_";
    private final String TYPE_ENDED_METER = "Avslutade_mätare_";
    private final String TYPE_REPLACING_METER = "Ersättnings_mätare_";


    /*
    * The maximum number of rows per sheet.
    */
    private final int EXCEL_MAX_ROWS = 65535;

	/**
	 * Forwards to the Struts forward named by the "dispatchPage" parameter. A missing, empty or
	 * unmapped name ends on the global error page with a ClientException in the request.
	 */
	public ActionForward dispatch (ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		
		ActionForward dispPage = null;
		try {
			// findForward returns null for a name with no mapping, so an unknown page falls into
			// the error branch below just as a missing one does.
			if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));	
			}
		} catch (Exception e) {
			BaseLogHandler.debug(
					"se.melritix.kss.servlets.actions.leasedMeter.LeasedMeterAction", true,
					"Exception in " + this.getClass().getName() +  "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "
                            + mapping.findForward(request.getParameter("dispatchPage"))
					);
		}
		
		// Any exception during the lookup is only logged at debug level, so dispPage stays null
		// and the error page is shown.
		if (dispPage != null ) {
			return dispPage;
		} else {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i imports, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "
                            + mapping.findForward(request.getParameter("dispatchPage"))
					+ ")", "Oväntat fel", this.getClass().getName() + "dispatch()", "KSS");
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		}
		
		return mapping.findForward("globalErrorPage");
	}
	
	/**
	 * Sends the VO built from the request to the delegate's updateEndedMeter and shows the
	 * returned list on the leasedMeter page. It also keeps that list in the session for a later
	 * ended-meter report.
	 */
	public ActionForward updateEndedMeter(ActionMapping mapping,
											ActionForm form, HttpServletRequest request, HttpServletResponse response)
												throws IOException, ServletException {
		LeasedMeterServicesDelegate meterServices = null;
        LeasedMeterVO meterVO = new LeasedMeterVO();
        HttpSession session = null;
		List endedMeters = null;
		
		
	
		try {
			meterServices = (LeasedMeterServicesDelegate) getDelegate(LeasedMeterServicesDelegate.class, request, response);
			// RequestUtils.populate copies each request parameter into the bean property of
			// meterVO with the same name.
			RequestUtils.populate(meterVO, request);
			
			endedMeters = (List)meterServices.updateEndedMeter(meterVO);

			// The same list reference goes under the session key that getEndedMeter and
			// createReport ("endedMeter") read, and under the request attribute the page renders.
			// If the delegate throws, this is never reached and the previous session list stays in
			// place.
			session = request.getSession();
			session.setAttribute("LeasedMeterAction.endedMeter", endedMeters);
			request.setAttribute("endedMeterVec", endedMeters);
			request.setAttribute("meterVO", meterVO);
			
			/* Return action forward leasedMeter */
			return mapping.findForward("leasedMeter");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			/* Return action forward leasedMeter */
			request.setAttribute("meterVO", meterVO);
			return mapping.findForward("leasedMeter");
			
		} catch (BackendException backend) {
			// The specific catches come before ApplicationException and Exception so that each
			// gets its own handling before the broader catches take over. Anything unexpected is
			// wrapped in a ClientException carrying the cause and the method name.
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
			
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när uppdatering av avslutade mätare skulle utföras.", 
																        "Oväntat fel", this.getClass().getName() + ".updateEndedMeter()",
																	    "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
	}
	
	/**
	 * Same flow as updateEndedMeter but calls the delegate's listEndedMeter. Here the VO is
	 * populated before the delegate is obtained; neither step depends on the other.
	 */
	public ActionForward listEndedMeter(ActionMapping mapping,
										ActionForm form, HttpServletRequest request, HttpServletResponse response)
											throws IOException, ServletException {
		LeasedMeterServicesDelegate meterServices = null;
        LeasedMeterVO meterVO = new LeasedMeterVO();
        HttpSession session = null;
		List endedMeters = null;
		
	
		try {
			RequestUtils.populate(meterVO, request);
			meterServices = (LeasedMeterServicesDelegate) getDelegate(LeasedMeterServicesDelegate.class, request, response);
			endedMeters = (List)meterServices.listEndedMeter(meterVO);
			
			session = request.getSession();
			// Overwrites the stored ended-meter list, so an ended-meter report reflects the most
			// recent list or update call in this session.
			session.setAttribute("LeasedMeterAction.endedMeter", endedMeters);
			request.setAttribute("endedMeterVec", endedMeters);
			request.setAttribute("meterVO", meterVO);
			
			/* Return action forward leasedMeter */
			return mapping.findForward("leasedMeter");
		
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			/* Return action forward leasedMeter */
			request.setAttribute("meterVO", meterVO);
			return mapping.findForward("leasedMeter");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när uppdatering av avslutade mätare skulle utföras.", 
																        "Oväntat fel", this.getClass().getName() + ".listEndedMeter()",
																	    "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
	}
	
	/**
	 * Passes the request-filled VO to the delegate's replaceEndedMeter and returns to the
	 * leasedMeter page. No list is stored, so the session lists and any report built from them
	 * keep their earlier contents.
	 */
	public ActionForward replaceEndedMeter(ActionMapping mapping,
											ActionForm form, HttpServletRequest request, HttpServletResponse response)
												throws IOException, ServletException {
		LeasedMeterServicesDelegate meterServices = null;
        LeasedMeterVO meterVO = new LeasedMeterVO();
 	
		try {
			RequestUtils.populate(meterVO, request);
			meterServices = (LeasedMeterServicesDelegate) getDelegate(LeasedMeterServicesDelegate.class, request, response);
			meterServices.replaceEndedMeter(meterVO);
				
			request.setAttribute("meterVO", meterVO);
			
			/* Return action forward leasedMeter */
			return mapping.findForward("leasedMeter");
		
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			/* Return action forward leasedMeter */
			request.setAttribute("meterVO", meterVO);
			return mapping.findForward("leasedMeter");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när uppdatering av avslutade mätare skulle utföras.", 
																        "Oväntat fel", this.getClass().getName() + ".replaceEndedMeter()",
																	    "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
	}
	
	
	/**
	 * Lists replacing meters for the criteria in the request. The result is stored under
	 * "LeasedMeterAction.replMeter", which getReplMeter and the "replacingMeter" report read.
	 */
	public ActionForward listReplacingMeter(ActionMapping mapping,
											ActionForm form, HttpServletRequest request, HttpServletResponse response)
												throws IOException, ServletException {
		LeasedMeterServicesDelegate meterServices = null;
        LeasedMeterVO meterVO = new LeasedMeterVO();
		List replMeterVec = null;
        HttpSession session = null;

		try {
				RequestUtils.populate(meterVO, request);
			meterServices = (LeasedMeterServicesDelegate) getDelegate(LeasedMeterServicesDelegate.class, request, response);
			replMeterVec = (List)meterServices.listReplacingMeter(meterVO);

			session = request.getSession();
			session.setAttribute("LeasedMeterAction.replMeter", replMeterVec);

			request.setAttribute("meterVO", meterVO);
			request.setAttribute("replMeterVec", replMeterVec);
			/* Return action forward leasedMeter */
			return mapping.findForward("leasedMeter");
		
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);

			/* Return action forward leasedMeter */
			request.setAttribute("meterVO", meterVO);
			return mapping.findForward("leasedMeter");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när uppdatering av avslutade mätare skulle utföras.", 
																        "Oväntat fel", this.getClass().getName() + ".listReplacingMeter()",
																	    "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
	}
	
	
	/**
	 * Lists all leased meters for the request criteria. The result is stored under
	 * "LeasedMeterAction.allMeter" for getAllMeter and the "allMeter" report.
	 */
	public ActionForward listAllLeasedMeter(ActionMapping mapping,
											ActionForm form, HttpServletRequest request, HttpServletResponse response)
												throws IOException, ServletException {
		LeasedMeterServicesDelegate meterServices = null;
        LeasedMeterVO meterVO = new LeasedMeterVO();
		List allMeterVec = null;
        HttpSession session = null;
		
		try {
			RequestUtils.populate(meterVO, request);
			meterServices = (LeasedMeterServicesDelegate) getDelegate(LeasedMeterServicesDelegate.class, request, response);
			allMeterVec = (List)meterServices.listAllLeasedMeter(meterVO);

			session = request.getSession();
			session.setAttribute("LeasedMeterAction.allMeter", allMeterVec);

			request.setAttribute("meterVO", meterVO);
			request.setAttribute("allMeterVec", allMeterVec);
			/* Return action forward leasedMeter */
			return mapping.findForward("leasedMeter");
		
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);

			/* Return action forward leasedMeter */
			request.setAttribute("meterVO", meterVO);
			return mapping.findForward("leasedMeter");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när uppdatering av avslutade mätare skulle utföras.", 
																        "Oväntat fel", this.getClass().getName() + ".listAllLeasedMeter()",
																	    "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
	}
	
	/**
	 * Reads an indexed form of replacing meters and splits the rows into those to commit and those
	 * to delete. It hands both lists to the delegate in one call.
	 */
	public ActionForward commitReplacingMeter(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		LeasedMeterServicesDelegate meterServices = null;
		List commitedMeters = new ArrayList();
		List deleteMeters = new ArrayList();
		int listSize = 0;
		LeasedMeterVO meterVO = new LeasedMeterVO();
		LeasedMeterBeanData meterData = null;

		try {				
			// A missing "replMeterVecSize" means zero rows. A non-numeric value throws
			// NumberFormatException, which ends in the generic catch and the global error page.
			listSize = Integer.parseInt(request.getParameter("replMeterVecSize") != null ? 
											request.getParameter("replMeterVecSize") : "0");
			
			if (listSize > 0) {
				for(int i=0;i<listSize;i++) {
					// Row i is read from parameters suffixed with i, for example "installationId0"
					// and "meterNo0". A missing field is stored as an empty string rather than
					// null.
					meterData = new LeasedMeterBeanData();
					meterData.setLmInstallationId(request.getParameter("installationId" + i) != null ? 
												request.getParameter("installationId" + i) : "");
					
					meterData.setLmNetwork(request.getParameter("network" + i) != null ? 
							request.getParameter("network" + i) : "");
					
					meterData.setLmStartDate(request.getParameter("startDate" + i) != null ? 
							request.getParameter("startDate" + i) : "");
					
					meterData.setLmMeterNo(request.getParameter("meterNo" + i) != null ? 
							request.getParameter("meterNo" + i) : "");

					// Only the exact value "Y" commits a row; every other value, or no parameter,
					// puts it in the delete list. Example: size 3 with replMeter0=Y and
					// replMeter2=Y commits rows 0 and 2 and deletes row 1.
					if (request.getParameter("replMeter" + i) != null && 
								request.getParameter("replMeter" + i).equals("Y")) {
						commitedMeters.add(meterData);
					} else {
						deleteMeters.add(meterData);
					}
					
				}
			}
			
			RequestUtils.populate(meterVO, request);
			meterServices = (LeasedMeterServicesDelegate) getDelegate(LeasedMeterServicesDelegate.class, request, response);
			// The delegate is called only when at least one row is committed. If every row is
			// unchecked, nothing is sent, so the delete list is also dropped.
			if (commitedMeters != null && commitedMeters.size() > 0) {
				meterServices.commitAndDeleteReplacingMeter(commitedMeters, deleteMeters);
			}		
				
			/* Return action forward leasedMeter */
			return mapping.findForward("leasedMeter");		
		} catch (ConstraintException appe) {
			// Unlike the other methods, a constraint failure here sets "searchEnded" to "Y"
			// instead of returning the VO to the page.
			request.setAttribute("exception", appe);
			request.setAttribute("searchEnded", "Y");
			/* Return action forward leasedMeter */
			return mapping.findForward("leasedMeter");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när uppdatering av avslutade mätare skulle utföras.", 
																        "Oväntat fel", this.getClass().getName() + ".commitReplacingMeter()",
																	    "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
	}
	
	/**
	 * Returns the ended-meter list stored in the session, or null if no list action has stored
	 * one.
	 */
	public List getEndedMeter(HttpServletRequest request, HttpServletResponse response)
									throws IOException, ServletException {
		List endedMeter = null;
        HttpSession session = null;

		try {
			
			session = request.getSession();
			// The stored value is cast to ArrayList. Any failure, including a ClassCastException
			// for another List type, is put in the request as a ClientException, and null is
			// returned.
			endedMeter = (ArrayList) session.getAttribute("LeasedMeterAction.endedMeter");					
					
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av tariffer skulle utföras.", 
											        "Oväntat fel", this.getClass().getName() + ".getEndedMeter()",
												    "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		}
		return endedMeter;
	
	}	
	
	/**
	 * Returns the all-meter list from the session, or null. It follows the same cast-and-wrap rule
	 * as getEndedMeter.
	 */
	public List getAllMeter(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		List allMeter = null;
		HttpSession session = null;

		try {

			session = request.getSession();
			allMeter = (ArrayList) session
					.getAttribute("LeasedMeterAction.allMeter");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när import av tariffer skulle utföras.",
					"Oväntat fel", this.getClass().getName() + ".getAllMeter()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		}
		return allMeter;

	}	
	
	/**
	 * Returns the replacing-meter list from the session, or null. It follows the same
	 * cast-and-wrap rule as getEndedMeter.
	 */
	public List getReplMeter(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		List allMeter = null;
		HttpSession session = null;

		try {

			session = request.getSession();
			allMeter = (ArrayList) session
					.getAttribute("LeasedMeterAction.replMeter");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när import av tariffer skulle utföras.",
					"Oväntat fel", this.getClass().getName() + ".getReplMeter()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		}
		return allMeter;

	}	
	
	/**
	 * Chooses the session list and sheet prefix from the "reportType" parameter ("endedMeter",
	 * "replacingMeter" or "allMeter") and writes the workbook directly to the response.
	 */
	public ActionForward createReport(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		try {

			String reportType = request.getParameter("reportType") != null ? request.getParameter("reportType") : "";
			HttpSession session = request.getSession();
			List endedMeterList = null;
			List allMeterList = null;
			List replacingMeterList = null;
						
			// Returning null after writing tells Struts the response is already complete, so no
			// forward is processed. If no list is stored for the type, iterating it throws, and
			// the catch below forwards to the error page.
			if (reportType.equals("endedMeter")) {
				endedMeterList = (List)session.getAttribute("LeasedMeterAction.endedMeter");
				createMeterXls(endedMeterList, response, TYPE_ENDED_METER);
				return null;
			} else if (reportType.equals("replacingMeter")) {
				replacingMeterList = (List)session.getAttribute("LeasedMeterAction.replMeter");
				createMeterXls(replacingMeterList, response, TYPE_REPLACING_METER);
				return null;
			} else if (reportType.equals("allMeter")) {
				allMeterList = (List)session.getAttribute("LeasedMeterAction.allMeter");
				createMeterXls(allMeterList, response, TYPE_ALLACTIVE_METER);
				return null;
			}

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod.",
					"Oväntat fel", this.getClass().getName() + ".createReport()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// An unknown or missing reportType also returns null without writing anything to the
		// response.
		return null;
		
	}
	
	/**
	 * Builds one bold header row and one row per LeasedMeterVO in the list, moving on to a new
	 * sheet when the row limit is reached. It then sends the workbook as an .xls attachment.
	 */
	private void createMeterXls (List endedMeterList, HttpServletResponse response, String reportType) throws IOException {
        /* Counters for Excel export */
        int sheetIdx = 1;
        int rowIdx = 0;
        int colIdx = 0;
		double value = 0;
        HSSFRow row = null;
        HSSFCell cell = null;
        HSSFSheet sheet = null;
        HSSFWorkbook workbook = null;
        HSSFCellStyle style = null;
		
        ServletOutputStream responseOutputStream = response.getOutputStream();
        /* Used to iteratare over endedMeterList */
        Iterator reportIT = null;
        ListBoxBeanData lbbd = null;
        LeasedMeterVO leasedMeterVO = null;
		String categoryName = "";
		Map categoryMap = null;
		/* Ersättningsmätare skriver kategorin direkt, ingen uppslagning behövs */
		if (!TYPE_REPLACING_METER.equals(reportType)) {
			categoryMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("LEASED_METER_V_CATEGORY");
		}
		reportIT = endedMeterList.iterator();
		
		workbook = new HSSFWorkbook();
        style = workbook.createCellStyle();
        HSSFFont font = workbook.createFont();
        font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        style.setFont(font);

        // The first sheet is named by the report prefix plus the current date string from KSSUtil.
        // The header writes the eight column titles in the same order as the data cells written
        // per row.
        sheet = workbook.createSheet(reportType + KSSUtil.getCurrentDateAsString());
        
        row = sheet.createRow((short) rowIdx++);
        cell = row.createCell((short) colIdx++);
        cell.setCellValue("Meter address, unique id");
        cell.setCellStyle(style);
        
        cell = row.createCell((short) colIdx++);
        cell.setCellValue("Meter address");
        cell.setCellStyle(style);
  
        cell = row.createCell((short) colIdx++);
        cell.setCellValue("Meter unique id");
        cell.setCellStyle(style);
        
        cell = row.createCell((short) colIdx++);
        cell.setCellValue("Meter manufacturer");
        cell.setCellStyle(style);
        
        cell = row.createCell((short) colIdx++);
        cell.setCellValue("Type of meter from manufacturer");
        cell.setCellStyle(style);

        cell = row.createCell((short) colIdx++);
        cell.setCellValue("Installation year");
        cell.setCellStyle(style);
        
        cell = row.createCell((short) colIdx++);
        cell.setCellValue("Category of meter");
        cell.setCellStyle(style);
 
        cell = row.createCell((short) colIdx++);
        cell.setCellValue("Value");
        cell.setCellStyle(style);
        
		while (reportIT.hasNext()) {

			/*
			 * If the current sheet is full, start on a new sheet
			 */

			if (rowIdx >= EXCEL_MAX_ROWS) {
				// An overflow sheet gets the suffix "_2", "_3" and so on, and repeats the header.
				// Example: 70,000 meters fill the first sheet with 65,534 data rows, and the rest,
				// 4,466 rows, go on sheet "_2".
				sheetIdx++;
				rowIdx = 0;
				colIdx = 0;

				sheet = workbook
						.createSheet(reportType + KSSUtil.getCurrentDateAsString() + "_"
								+ sheetIdx);

				row = sheet.createRow((short) rowIdx++);

		        cell = row.createCell((short) colIdx++);
		        cell.setCellValue("Meter address, unique id");
		        cell.setCellStyle(style);
		        
		        cell = row.createCell((short) colIdx++);
		        cell.setCellValue("Meter address");
		        cell.setCellStyle(style);
		  
		        cell = row.createCell((short) colIdx++);
		        cell.setCellValue("Meter unique id");
		        cell.setCellStyle(style);
		        
		        cell = row.createCell((short) colIdx++);
		        cell.setCellValue("Meter manufacturer");
		        cell.setCellStyle(style);
		        
		        cell = row.createCell((short) colIdx++);
		        cell.setCellValue("Type of meter from manufacturer");
		        cell.setCellStyle(style);

		        cell = row.createCell((short) colIdx++);
		        cell.setCellValue("Installation year");
		        cell.setCellStyle(style);
		        
		        cell = row.createCell((short) colIdx++);
		        cell.setCellValue("Category of meter");
		        cell.setCellStyle(style);
		 
		        cell = row.createCell((short) colIdx++);
		        cell.setCellValue("Value");
		        cell.setCellStyle(style);
			}

			// The list elements must be LeasedMeterVO instances, or the cast fails and the export
			// is aborted.
			leasedMeterVO = (LeasedMeterVO) reportIT.next();

			// categoryName is reset for each row, so a meter with a null or empty category writes
			// an empty cell instead of the previous row's name.
			if (!TYPE_REPLACING_METER.equals(reportType)) {
				categoryName = "";
				if (leasedMeterVO.getCategory() != null
						&& !leasedMeterVO.getCategory().equals("")) {
					lbbd = (ListBoxBeanData) categoryMap.get(leasedMeterVO
							.getCategory());
					categoryName = lbbd.getName();
				}
			}

			// colIdx restarts at 0 for every data row so the cells line up under the header
			// columns.
			row = sheet.createRow(rowIdx++);
			colIdx = 0;

			// The address cell joins street, number and letter with single spaces, with null parts
			// written as empty. For example, "Storgatan", "12" and null give "Storgatan 12 ". The
			// year cell keeps the first four characters of the production year, so "2004-05-01"
			// becomes "2004".
			row.createCell((short) colIdx++).setCellValue(leasedMeterVO.getInstallationId());
			/* Street, street no and letter */
			row.createCell((short) colIdx++).setCellValue((leasedMeterVO.getStreet() != null ? leasedMeterVO.getStreet() : "")
								+ " " + (leasedMeterVO.getStreetNo() != null ? leasedMeterVO.getStreetNo() : "")
										+ " " + (leasedMeterVO.getLetter() != null ? leasedMeterVO.getLetter() : ""));
			/* Meter no */
			row.createCell((short) colIdx++).setCellValue(leasedMeterVO.getMeterNo());
			/*Factory*/
			row.createCell((short) colIdx++).setCellValue(leasedMeterVO.getFactory());
			/*Type of meter*/
			row.createCell((short) colIdx++).setCellValue(leasedMeterVO.getTypeName());
			/* Production year */
			row.createCell((short) colIdx++).setCellValue(leasedMeterVO.getProductionYear().substring(0, 4));
			/* Category */
			if (TYPE_REPLACING_METER.equals(reportType)) {
				// Replacing-meter reports write the category value as delivered, with null written
				// as an empty cell; the other report types write the looked-up name.
				row.createCell((short) colIdx++).setCellValue(leasedMeterVO.getCategory() != null ? leasedMeterVO.getCategory() : "");
			} else {
				row.createCell((short) colIdx++).setCellValue(categoryName);
			}
			/* Restvärde */
			cell = row.createCell((short) colIdx++);
			// The rest value is written as a number. A null or unparsable string becomes 0, so
			// "1250.50" is written as 1250.5 and "abc" as 0.
			cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
			value = 0D;
			if (leasedMeterVO.getRestValue() != null) {
				try {
					value = Double.parseDouble(leasedMeterVO.getRestValue());
				} catch (NumberFormatException nfe) {
					/* Non-numeric values are written as 0 */
				}
			}
			cell.setCellValue(value);
		
			
		}
		// The headers are set before the workbook is written, because writing to the stream can
		// commit the response. The file name is the prefix plus "rapport.xls", for example
		// "Aktiva_mätare_rapport.xls".
		response.setHeader("Content-disposition", "attachment; filename="
				+ reportType + "rapport.xls");
		response.setContentType("application/vnd.ms-excel");

		// The whole workbook is built in memory first and only then written, so a failure while
		// building the rows leaves the output stream untouched.
		workbook.write(responseOutputStream);
		responseOutputStream.close();
		
		
}

}

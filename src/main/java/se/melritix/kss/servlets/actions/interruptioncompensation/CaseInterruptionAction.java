/*
 * Struts dispatch actions for interruption-compensation cases. Most public methods read request
 * parameters into bean data objects with KSSUtil.populate, wrap them in a
 * CompositeCaseInterruption, call CaseInterruptionServicesDelegate, and put the result on the
 * request as "compositeCaseInterruption" before choosing a forward. List pages post a row count in
 * listSize plus numbered caseInterruptionN and caseIdN parameters, and the bulk actions collect
 * the rows marked "1" before calling the delegate and then rerun the search. Export, letter and
 * document actions either store byte arrays in the session for getFile to stream later, or write
 * an Excel workbook or a generated Word document into the response and return null so Struts does
 * not forward. searchInstallation and searchInstallationCallback share state through two session
 * attributes and must run in that order.
 */
package se.melritix.kss.servlets.actions.interruptioncompensation;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.NamedCacheItem;
import com.lannezo.wms.casehandling.web.taglibs.PaginatorTag;
import com.lannezo.wms.util.Paginator;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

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
import org.apache.struts.upload.FormFile;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.delegate.CaseInterruptionServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.caseinterruption.CaseInterruptionImportVO;
import se.melritix.kss.ejb.service.cases.caseinterruption.CompositeCaseInterruption;
import se.melritix.kss.ejb.service.cases.caseinterruption.cache.CaseInterruptionReasonCacheLoader;
import se.melritix.kss.ejb.service.imports.CaseInterruptionErrorVO;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.crystal.CrystalReportWrapper;

/**
 * Most actions share one error ladder: a ConstraintException sends the user back to the current
 * page with the exception under "exception", while BackendException, other ApplicationException
 * and any other Exception are put under the JSP error attribute and forwarded to globalErrorPage.
 * Unexpected exceptions are first wrapped in a ClientException so the error page receives one
 * consistent type.
 */
public class CaseInterruptionAction extends FocusBaseAction {
/** Forwards to the page named by the request parameter dispatchPage. */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form,
				 HttpServletRequest request, HttpServletResponse response)
			 throws IOException, ServletException {
		// Stays null unless a non-empty dispatchPage names a forward that the mapping knows; a
		// null here is what routes the request to the error page below.
		ActionForward dispPage = null;

		// First try to load page from dispatchPage parameter
		try {
			// Both a missing and an empty dispatchPage skip the lookup. A name the mapping does
			// not define makes findForward return null, so it ends on the error page as well.
			if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("") )
					dispPage = mapping.findForward(request.getParameter("dispatchPage"));
		} catch (Exception e) {
			// The catch only logs and then falls through, so any failure while resolving the
			// forward also ends on the global error page rather than propagating.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.interruptioncompensation.CaseInterruptionAction",true, "Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage")+" mapped to "+mapping.findForward(request.getParameter("dispatchPage")) );
		}

		if (dispPage != null )
		    return dispPage;

		// If dispPage is null, forward to the global error page.
		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i CaseInterruptionAction, kunde inte visa sida (dispatchPage="+request.getParameter("dispatchPage")+" mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+")", "Oväntat fel", this.getClass().getName() + "dispatch()", "KSS" );
		// This is the standard JSP error attribute, so the page behind globalErrorPage can read
		// the wrapped exception as its error.
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}
     
	
    /**
     * Loads one interruption case: case and interruption fields from the request form the lookup
     * key, and the delegate returns a fully loaded composite that is shown on the case page chosen
     * by getForward.
     */
    public ActionForward getCaseInterruption( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
    		throws IOException, ServletException {	    	
		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		CaseBeanData caseData = new CaseBeanData();
		CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
		
    	try {
	        // Populate the case data
	        KSSUtil.populate(caseData, request); 
	        //Populate the caseInterruption data
	        KSSUtil.populate(caseInterData, request); 
	        
	        compCaseInter.setCaseBeanData(caseData);
	        compCaseInter.setCaseInterruptionBeanData(caseInterData);	        			
	        CaseInterruptionServicesDelegate case_delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
	        // The delegate returns a new composite that replaces the request-built one, so later
	        // code and the page see only the loaded values.
	        compCaseInter = case_delegate.getCaseInterruption(compCaseInter);	      
	        request.setAttribute("compositeCaseInterruption", compCaseInter);
	        
		} catch ( ConstraintException appe){			
			// If the delegate throws, compCaseInter is still the composite built from the request,
			// so the page redisplays what the user entered together with the constraint message.
			request.setAttribute("compositeCaseInterruption", compCaseInter);
			request.setAttribute("exception",appe);
			return mapping.findForward(getForward(request));
		} catch( com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e){
			// Any exception not matched above, runtime ones included, is wrapped so the error page
			// always receives an ApplicationException.
			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter avbrottsersättningärende.", "Oväntat fel", this.getClass().getName()+"getCaseInterruption()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}                 	        
		// Normal completion goes to the same view as the constraint path; getForward picks the CAB
		// view or the standard page.
		return mapping.findForward(getForward(request));
    }

    /**
     * Looks up the installation named in the request and shows it with the case and interruption
     * data the user entered. The steps are the same as in getInstallation.
     */
    public ActionForward viewCaseInterruption( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
    		throws IOException, ServletException {
		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		CaseBeanData caseData = new CaseBeanData();
		CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
		InstallationBeanData instData = new InstallationBeanData();
    	
    	try {
	        // Populate the case data
	        KSSUtil.populate(caseData, request); 
	        //Populate the caseInterruption data
	        KSSUtil.populate(caseInterData, request); 
	        //Populate the installation data
	        KSSUtil.populate(instData, request); 
	        
	        // Only the installation data is set before the call, because the lookup needs just the
	        // installation and returns a new composite.
	        compCaseInter.setInstallationBeanData(instData);
	        CaseInterruptionServicesDelegate case_delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
	        compCaseInter = case_delegate.getInstallation(compCaseInter);
	        // Case and interruption data are attached after the delegate call because
	        // getInstallation returns a fresh composite; setting them earlier would lose the
	        // values read from the request.
	        compCaseInter.setCaseBeanData(caseData);
	        compCaseInter.setCaseInterruptionBeanData(caseInterData);	        			
	        request.setAttribute("compositeCaseInterruption", compCaseInter);
	        
		} catch ( ConstraintException appe){			
			request.setAttribute("compositeCaseInterruption", compCaseInter);
			request.setAttribute("exception",appe);
			return mapping.findForward(getForward(request));
		} catch( com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e){
			// The same wrapping as the other actions; the operation name passed to the
			// ClientException is a fixed string and not this method's name.
			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}                 	    
		return mapping.findForward(getForward(request));
    }
    
    /**
     * Refreshes the installation part of the form: the installation id from the request is
     * resolved by the delegate, and the case and interruption fields the user has typed so far are
     * put back unchanged.
     */
    public ActionForward getInstallation( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
    		throws IOException, ServletException {
		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		CaseBeanData caseData = new CaseBeanData();
		CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
		InstallationBeanData instData = new InstallationBeanData();
    	
    	try {
	        // Populate the case data
	        KSSUtil.populate(caseData, request); 
	        //Populate the caseInterruption data
	        KSSUtil.populate(caseInterData, request); 
	        //Populate the installation data
	        KSSUtil.populate(instData, request); 
	        
	        // The installation bean is the lookup key; its fields come from the request parameters
	        // populated just above.
	        compCaseInter.setInstallationBeanData(instData);
	        CaseInterruptionServicesDelegate case_delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
	        compCaseInter = case_delegate.getInstallation(compCaseInter);
	        compCaseInter.setCaseBeanData(caseData);
	        // Reattaching the request data after the lookup keeps unsaved form input across the
	        // installation refresh.
	        compCaseInter.setCaseInterruptionBeanData(caseInterData);	        			
	        request.setAttribute("compositeCaseInterruption", compCaseInter);
	        
		} catch ( ConstraintException appe){			
			request.setAttribute("compositeCaseInterruption", compCaseInter);
			request.setAttribute("exception",appe);
			return mapping.findForward(getForward(request));
		} catch( com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}                 	        
		return mapping.findForward(getForward(request));
    }


    
    
	/**
	 * Saves one interruption case. The order is: read the form, normalise 24:00 times, require an
	 * installation and load it, attach the case data, remember the stored case for redisplay,
	 * validate the interruption time, collect timestamps and uploads, save, and reload. batch is
	 * false here, so the delegate is told this is a single interactive save.
	 */
	public ActionForward saveCaseInterruption( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		// Holds the stored version of an existing case; on a constraint failure in edit mode it is
		// shown instead of the rejected input.
		CompositeCaseInterruption compCaseInterTmp = new CompositeCaseInterruption();
		CaseBeanData caseData = new CaseBeanData();
		CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
        new CaseInterruptionImportVO();
		InstallationBeanData instData = new InstallationBeanData();
		TimeStampBeanData tsdata;
		boolean batch = false;       
        
	
	    try {
            // The delegate is created before any validation so the same instance serves the
            // installation lookup, the stored-case load, the save and the reload.
            CaseInterruptionServicesDelegate case_delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
	        // Populate the case data
	        KSSUtil.populate(caseData, request); 
	        //Populate the caseInterruption data
	        KSSUtil.populate(caseInterData, request); 
	        //Populate the installation data
	        KSSUtil.populate(instData, request); 
            // modify interruption end and start time & date if 24:00 is set 
	        if(caseInterData.getInterruptionEndTime().equals("24:00")){
	        	caseInterData.setInterruptionEndTime("00:00");
	        	// A time of 24:00 becomes 00:00 on the following day: the date string is parsed,
	        	// advanced one day with getNextDate and formatted back, so an end of 24:00 on a
	        	// given date is stored as 00:00 on the next date.
	        	caseInterData.setInterruptionEndDate(XDINUtil.getDateTimeAsString(XDINUtil.getNextDate(XDINUtil.formatStringToDate(caseInterData.getInterruptionEndDate()))));		        	
	        }
	        // The start time gets the same treatment independently, so either end of the interval,
	        // or both, may move to the next day.
	        if(caseInterData.getInterruptionStartTime().equals("24:00")){
	        	caseInterData.setInterruptionStartTime("00:00");	      
	        	caseInterData.setInterruptionStartDate(XDINUtil.getDateTimeAsString(XDINUtil.getNextDate(XDINUtil.formatStringToDate(caseInterData.getInterruptionStartDate()))));		        	
	        }
	         
	        compCaseInter.setInstallationBeanData(instData);
	        // A null or empty installation id stops the save before any delegate call with a
	        // ParameterException, which then goes through the catch clause matching its type.
	        if(instData.getIInstallationId() == null || instData.getIInstallationId().equals("")) 
	        	throw new ParameterException("Du måste ange ett anläggningsnummer!");
	        else
	        	compCaseInter = case_delegate.getInstallation(compCaseInter);                	        
	        // The case type is fixed to "50" here whatever the request carried, so every case
	        // saved by this action gets that type.
	        caseData.setCaseTypeId("50");
	        compCaseInter.setCaseBeanData(caseData);
	        compCaseInter.setCaseInterruptionBeanData(caseInterData);
	        // An empty import list is attached because this is a manual save, not an import run.
	        compCaseInter.setCaseInterruptionImportVOList(new ArrayList());
	        // Load the stored case interruption if present, shown again if saving fails
	        if(compCaseInter.getCaseBeanData().getCaseId() != null && !compCaseInter.getCaseBeanData().getCaseId().equals(""))
	        	compCaseInterTmp = case_delegate.getCaseInterruption(compCaseInter);		            	        
	        //Validate that interruptionTime is number
	        if((caseInterData.getInterruptionTime() != null) && !caseInterData.getInterruptionTime().equals("")){
	        	// Only a non-empty interruption time is checked. Integer.parseInt accepts whole
	        	// numbers with an optional sign, so "90" passes while "1.5" or "1:30" is rejected
	        	// with a ParameterException.
	        	try{
	        		Integer.parseInt(caseInterData.getInterruptionTime());                		
	        	}catch(NumberFormatException nf){             		
				throw new ParameterException("Avbrottets tid måste vara ett numeriskt heltal.");
	        	}
	        }	        	        
			// Update TimeStamp
			tsdata = saveTimeStamp(mapping, form, request, response);
			// The timestamp rows and any uploaded files are read from the multipart request by
			// saveTimeStamp; a failure there is thrown as an ApplicationException and ends on the
			// error page.
			compCaseInter.setTimeData(tsdata); 
	        // After saving, the case is reloaded so the page shows what is stored, including
	        // values the backend filled in rather than the raw form input.
	        compCaseInter = case_delegate.saveCaseInterruption(compCaseInter, batch);
	        compCaseInter = case_delegate.getCaseInterruption(compCaseInter);	        	
			request.setAttribute("compositeCaseInterruption", compCaseInter);		        
			
	} catch ( ConstraintException appe){			
		// A non-empty case id means an existing case is being edited. The stored copy loaded
		// earlier is then shown, while for a new case the composite with the user's input is kept
		// on the page.
		if (compCaseInter.getCaseBeanData() != null && compCaseInter.getCaseBeanData().getCaseId() != null && !compCaseInter.getCaseBeanData().getCaseId().equals("")) {
		    request.setAttribute("compositeCaseInterruption", compCaseInterTmp); // Show the stored case when in case edit mode.
		}
		else {
			request.setAttribute("compositeCaseInterruption", compCaseInter);	
		}
		request.setAttribute("exception",appe);

		return mapping.findForward(getForward(request));
	} catch( com.lannezo.exception.BackendException backend) {
		request.setAttribute("javax.servlet.jsp.jspException", backend);
		return mapping.findForward("globalErrorPage");
	} catch( ApplicationException appe){
		request.setAttribute("javax.servlet.jsp.jspException", appe);
		return mapping.findForward("globalErrorPage");
	} catch( Exception e){
		// Unexpected failures during save are wrapped in a ClientException like in the other
		// actions.
		ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}

    
    return mapping.findForward(getForward(request));
	
}

	/**
	 * Exports the interruption cases under a parent case id. File type "1" builds
	 * semicolon-separated text files from the delegate's error, success and warning lists and
	 * stores them in the session for getFile; file type "4" writes an Excel workbook of the
	 * success list directly into the response.
	 */
	public ActionForward exportCaseInterruption(ActionMapping mapping, ActionForm form,
							 HttpServletRequest request, HttpServletResponse response)
					throws IOException, ServletException {	
		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		CaseBeanData caseData = new CaseBeanData();	
		// Kept separately because compCaseInter is overwritten by list elements in the loops
		// below, and its file type is needed after each loop.
		String fileType = null;                
		String tmpstr = "";               
		HttpSession session = null;
		String fileName = null;            
		// Start as empty lists and are replaced by the delegate's lists, which may be null; each
		// block below checks for both null and empty.
		List exportList = new ArrayList(), successList = new ArrayList(), warningList = new ArrayList();
	    try {
	        KSSUtil.populate(caseData, request); 
	        KSSUtil.populate(compCaseInter, request);
	        //first check if inparameters are ok
	        if(caseData.getParentCaseId().equals("") || compCaseInter.getFileType().equals("")){
	            throw new ParameterException("Du måste ange både filetyp och avbrottsnr.");
	        }
	        // Both parent case id and file type must be non-empty before the delegate runs;
	        // populate fills them from the request parameters of the same names.
	        compCaseInter.setCaseBeanData(caseData);	        			
	        CaseInterruptionServicesDelegate case_delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);	        
	        // The delegate sorts the cases of the export into error, success and warning lists
	        // inside the returned value object.
	        CaseInterruptionErrorVO errorVO = case_delegate.exportCaseInterruption(compCaseInter);
	                        
	        if(compCaseInter.getFileType().equals("4")){
	        	fileName = "Adressfil.txt";    
	        }	    	
	    	
	        fileType = compCaseInter.getFileType();
	        
	        /* Create .txt files which are stored in the session for download */
	        if(fileType.equals("1")) {
	        	exportList = errorVO.getErrorList();
	        	successList = errorVO.getSuccessList();
	            warningList = errorVO.getWarningList();

	            // The text files are kept in the session because getFile runs as a separate
	            // request and reads them back from there.
	            session = request.getSession();
	            // The error file lists cases that were not exported. Each row has six fields
	            // separated by ";" and ends in CRLF, for example installation id, network,
	            // percent, start date, time and case info.
	            if(exportList != null && exportList.size() > 0){
		            fileName = "Ej exporterade till CAB.txt";  
		            tmpstr +=  "Anläggningsid";
		            tmpstr += ";";
		            tmpstr += "Nätområde";
		            tmpstr += ";";
		            tmpstr += "Procentuell ers.";
		            tmpstr += ";";
		            tmpstr += "Avbrottets startdatum";
		            tmpstr += ";";
		            tmpstr += "Avbrottstid";
		            tmpstr += ";";
		            tmpstr += "Kommentar";
		            tmpstr += "\r\n";
		            for(int i=0; i<exportList.size(); i++){
		            	// compCaseInter is reused as the loop variable, so after the loop it
		            	// refers to the last element of the error list.
		            	compCaseInter = (CompositeCaseInterruption)exportList.get(i);
		                tmpstr += compCaseInter.getCaseBeanData().getIInstallationId();
		                tmpstr += ";";
		                tmpstr += compCaseInter.getCaseBeanData().getINetwork();
		                tmpstr += ";";
		                tmpstr += compCaseInter.getCaseInterruptionBeanData().getCompensationInPercent();
		                tmpstr += ";";
		                tmpstr += compCaseInter.getCaseInterruptionBeanData().getInterruptionStartDate();
		                tmpstr += ";";
		                tmpstr += compCaseInter.getCaseInterruptionBeanData().getInterruptionTime();
		                tmpstr += ";";
		                tmpstr += compCaseInter.getCaseBeanData().getCaseInfo();
		                tmpstr += "\r\n";
		            }
		            // getBytes uses the platform default charset, so the bytes stored in the
		            // session depend on the server's encoding.
		            byte[] b = tmpstr.getBytes();
		            // getFile looks up this session key when the requested link equals the error
		            // file name set just below.
		            session.setAttribute("CaseInterruption.Export.Error", b);
		            // The file type and link are set on the last exported element, which later
		            // becomes the request attribute the page reads.
		            compCaseInter.setFileType(fileType);
		            compCaseInter.setErrorFileLink(fileName);
	            }
	            if(successList != null && successList.size() > 0){
	            	fileName = "Exporterade till CAB.txt";          
		            // tmpstr is cleared because the error block may already have filled it;
		            // without the reset the success file would contain the error rows too.
		            tmpstr = "";
		            tmpstr +=  "Anläggningsid";
		            tmpstr += ";";
		            tmpstr += "Nätområde";
		            tmpstr += ";";
		            tmpstr += "Procentuell ers.";
		            tmpstr += ";";
		            tmpstr += "Avbrottets startdatum";
		            tmpstr += ";";
		            tmpstr += "Avbrottstid";
		            tmpstr += ";";
		            tmpstr += "Kommentar";
		            tmpstr += "\r\n";
		            for(int i=0; i<successList.size(); i++){
		            	compCaseInter = (CompositeCaseInterruption)successList.get(i);
		                tmpstr += compCaseInter.getCaseBeanData().getIInstallationId();
		                tmpstr += ";";
		                tmpstr += compCaseInter.getCaseBeanData().getINetwork();
		                tmpstr += ";";
		                tmpstr += compCaseInter.getCaseInterruptionBeanData().getCompensationInPercent();
		                tmpstr += ";";
		                tmpstr += compCaseInter.getCaseInterruptionBeanData().getInterruptionStartDate();
		                tmpstr += ";";
		                tmpstr += compCaseInter.getCaseInterruptionBeanData().getInterruptionTime();
		                tmpstr += ";";
		                tmpstr += compCaseInter.getCaseBeanData().getCaseInfo();
		                tmpstr += "\r\n";
		            }
		            byte[] b = tmpstr.getBytes();
		            // Stored under its own key so the success and error files can both be
		            // downloaded from the same page.
		            session.setAttribute("CaseInterruption.Export.Success", b);
		            compCaseInter.setFileType(fileType);
		            compCaseInter.setSuccessFileLink(fileName);
	            }
	            if(warningList != null && warningList.size() > 0){
	            	StringBuffer warningText = new StringBuffer();
	                String warningfileName = "Varning CAB.txt";         

	            	// The warning file opens with a single explanatory line before the column
	            	// header, and each row ends with a trailing ";".
	            	warningText.append("Avbrotten på följande anl saknar information om avbrottets startdatum, slutdatum eller avbrottstiden");
	            	warningText.append("\r\n");
	                warningText.append("Anläggningsid").append(";");
	                warningText.append("Startdatum").append(";");
	                warningText.append("Slutdatum").append(";");
	                warningText.append("Avbrottstid").append(";");
	                warningText.append("\r\n");
	                for(int i=0; i < warningList.size(); i++){
	                	compCaseInter = (CompositeCaseInterruption)warningList.get(i);
	                	warningText.append(compCaseInter.getCaseBeanData().getIInstallationId()).append(";");
	                	warningText.append(compCaseInter.getCaseInterruptionBeanData().getInterruptionStartDate()).append(";");
	                	warningText.append(compCaseInter.getCaseInterruptionBeanData().getInterruptionEndDate()).append(";");
	                	warningText.append(compCaseInter.getCaseInterruptionBeanData().getInterruptionTime()).append(";");
	                	warningText.append("\r\n");
	                }
	                // Like the other files, the warning bytes use the platform default charset.
	                byte[] b = warningText.toString().getBytes();
	                session.setAttribute("CaseInterruption.Export.Warning", b);
	                compCaseInter.setFileType(fileType);
	                compCaseInter.setWarningFileLink(warningfileName);
	            	// The warning bytes are also put on the request, in addition to the session
	            	// copy that getFile uses.
	            	request.setAttribute("warningFile", b);
	            }
	            // The page gets the whole error value object plus the composite last assigned,
	            // which carries the file links set above.
	            request.setAttribute("errorVO", errorVO);
	    		request.setAttribute("compositeCaseInterruption", compCaseInter);
	        }
	        //Create excel
	        else if(fileType.equals("4")){
	        	// For type "4" only successfully exported cases go into the address workbook;
	        	// error and warning lists are not used.
	        	exportList = errorVO.getSuccessList();
	            if(exportList != null && exportList.size() > 0){
		            // The content type is set before the workbook is written so the browser treats
		            // the response body as an Excel file.
		            response.setContentType("application/vnd.ms-excel");		            
		            int rowIdx = 0;
		            int colIdx = 0;
		        
		            HSSFWorkbook workbook = new HSSFWorkbook();
		            // One bold style is created once and shared by all header cells, rather than a
		            // new style per cell.
		            HSSFCellStyle style = workbook.createCellStyle();
		            HSSFFont font = workbook.createFont();
		            font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		            style.setFont(font);
		            HSSFSheet sheet = workbook.createSheet("Adressfile");
		            // Row 0 holds the header; rowIdx is post-incremented, so data row i of the
		            // list lands on sheet row i+1.
		            HSSFRow row = sheet.createRow((short)rowIdx++);
		            HSSFCell cell;
		            
		            // Create the header
	                cell = row.createCell((short)colIdx++);
	                // Twelve header columns, in the same order as the cells written for each data
	                // row below.
	                cell.setCellValue("ANLAGGNINGSNR");
	                cell.setCellStyle(style);		                
	                cell = row.createCell((short)colIdx++);
	                cell.setCellValue("KUNDNR");
	                cell.setCellStyle(style);		                
	                cell = row.createCell((short)colIdx++);
	                cell.setCellValue("LEVADRESS");
	                cell.setCellStyle(style);		                
	                cell = row.createCell((short)colIdx++);
	                cell.setCellValue("FORNAMN");
	                cell.setCellStyle(style);		                
	                cell = row.createCell((short)colIdx++);
	                cell.setCellValue("EFTERNAMN");
	                cell.setCellStyle(style);		                
	                cell = row.createCell((short)colIdx++);
	                cell.setCellValue("CO_ADRESS");
	                cell.setCellStyle(style);		                
	                cell = row.createCell((short)colIdx++);
	                cell.setCellValue("ADRESS");
	                cell.setCellStyle(style);		                
	                cell = row.createCell((short)colIdx++);
	                cell.setCellValue("POSTNR");
	                cell.setCellStyle(style);		                
	                cell = row.createCell((short)colIdx++);
	                cell.setCellValue("POSTORT");
	                cell.setCellStyle(style);		                
	                cell = row.createCell((short)colIdx++);
	                cell.setCellValue("AVBROTTSTART");
	                cell.setCellStyle(style);		                
	                cell = row.createCell((short)colIdx++);
	                cell.setCellValue("AVBROTTSLUT");
	                cell.setCellStyle(style);		                
	                cell = row.createCell((short)colIdx++);
	                cell.setCellValue("AVB_TYP_DESC");
	                cell.setCellStyle(style);		                
		            
		            for(int i=0; i < exportList.size(); i++){
		                row =  sheet.createRow((short)rowIdx++);
		                // The column index restarts at 0 for each row so the values line up under
		                // the header.
		                colIdx = 0;		          
	                    compCaseInter = (CompositeCaseInterruption)exportList.get(i);
	                    row.createCell((short)colIdx++).setCellValue(compCaseInter.getCaseBeanData().getIInstallationId());
	                    // Customer and address strings are trimmed, while installation, invoice
	                    // info and interruption values are written as delivered.
	                    row.createCell((short)colIdx++).setCellValue(compCaseInter.getCustomerBeanData().getCCustomerId().trim());
	                    row.createCell((short)colIdx++).setCellValue(compCaseInter.getInstallationBeanData().getIInvoiceInfo());
	                    row.createCell((short)colIdx++).setCellValue(compCaseInter.getCustomerBeanData().getCFirstName().trim());
	                    row.createCell((short)colIdx++).setCellValue(compCaseInter.getCustomerBeanData().getCLastName().trim());
	                    row.createCell((short)colIdx++).setCellValue(compCaseInter.getMainAddressBeanData().getACo().trim());
	                    row.createCell((short)colIdx++).setCellValue(compCaseInter.getMainAddressBeanData().getAStreet().trim());
	                    row.createCell((short)colIdx++).setCellValue(compCaseInter.getMainAddressBeanData().getAPostCode().trim());
	                    row.createCell((short)colIdx++).setCellValue(compCaseInter.getMainAddressBeanData().getAPostAddress().trim());                
	                    row.createCell((short)colIdx++).setCellValue(compCaseInter.getCaseInterruptionBeanData().getInterruptionStartDate());
	                    row.createCell((short)colIdx++).setCellValue(compCaseInter.getCaseInterruptionBeanData().getInterruptionEndDate());
	                    row.createCell((short)colIdx++).setCellValue(compCaseInter.getCaseInterruptionBeanData().getInterruptionInfo());		  
		            }     
		            
		            
		            //return the excelfile
		            workbook.write(response.getOutputStream());
		            // Returning null tells Struts the response is complete; the workbook has
		            // already been written to the output stream.
		            return null;
	            }
	            else{
	                // With no exported cases there is no workbook; the export page is shown with
	                // closeWindow set to "true" instead.
	                request.setAttribute("compositeCaseInterruption",compCaseInter);
	            	request.setAttribute("closeWindow","true");
	            	return mapping.findForward("exportInterruptionCompensation");
	            }
	        }
	        
		} catch ( ConstraintException appe){			
			request.setAttribute("compositeCaseInterruption", compCaseInter);
			request.setAttribute("exception",appe);
			return mapping.findForward("exportInterruptionCompensation");
		} catch( com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// File type "1" and any other type end here on the export page, with the session files and
		// links prepared above.
		return mapping.findForward("exportInterruptionCompensation");
	}

	/**
	 * Shows the export page with the case and composite fields from the request; no export is
	 * started here.
	 */
	public ActionForward exportInterruption( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
    		throws IOException, ServletException {
		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		CaseBeanData caseData = new CaseBeanData();

	    try {
	        KSSUtil.populate(caseData, request); 
	        KSSUtil.populate(compCaseInter, request);
	        
	        compCaseInter.setCaseBeanData(caseData);	        			
	        CaseInterruptionServicesDelegate delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
	        request.setAttribute("compositeCaseInterruption", compCaseInter);
	                
	    } catch ( ConstraintException appe){			
			request.setAttribute("compositeCaseInterruption", compCaseInter);
			request.setAttribute("exception",appe);
			return mapping.findForward("exportInterruptionCompensation");
		} catch( com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e){
    		ApplicationException exWrap = new ClientException("Ett oväntat feluppstod vid export av avbrottsersättning.", "Oväntat fel", this.getClass().getName()+"compCaseInter()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("exportInterruptionCompensation");
		
    }
	
	/**
	 * Exports the rows checked on the search list, then runs the search again with the same
	 * criteria so the list shows the updated state.
	 */
	public ActionForward exportInterruptions( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
	// The paginator from the current request is put on the composite so the search after the
	// export returns the same page position.
	Paginator paginator = PaginatorTag.getPaginator(request);
	compCaseInter.setPaginator(paginator);
	CaseBeanData caseData = new CaseBeanData();
	CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
	String listSize = null, caseInterruption =  null;               
	
	try {
		
	    KSSUtil.populate(caseData, request); 
	    KSSUtil.populate(caseInterData, request); 
	    KSSUtil.populate(compCaseInter, request);
	           
	    compCaseInter.setCaseBeanData(caseData);
	    compCaseInter.setCaseInterruptionBeanData(caseInterData);
	    //Get caseId in list
	    listSize = (request.getParameter("listSize") != null?request.getParameter("listSize"):"0");
	    // listSize defaults to "0", so with no rows posted the loop does nothing; a non-numeric
	    // value ends on the error page via the generic catch.
	    int sizeVal = Integer.parseInt(listSize); 
	    Vector casesToExport = new Vector();
	    for(int i=0; i < sizeVal; i++){
	        // Only rows whose checkbox parameter is exactly "1" are exported; a missing parameter
	        // counts as unchecked.
	        caseInterruption = (request.getParameter("caseInterruption"+i) != null?request.getParameter("caseInterruption"+i):"");
	        if(caseInterruption.equals("1")){
	            String caseId = request.getParameter("caseId"+i);
	            CaseBeanData caseBeanData = new CaseBeanData();
	            caseBeanData.setCaseId(caseId);
	            casesToExport.add(caseBeanData);
	        }
	    }
	    // The list holds CaseBeanData objects with only the case id set; the delegate works from
	    // those ids.
	    compCaseInter.setCaseInterruptionList(casesToExport);
	    
	    CaseInterruptionServicesDelegate delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
	    delegate.exportInterruptions(compCaseInter);
	    
	    // reload list
	    paginator = delegate.searchCaseInterruption(compCaseInter);
	    
	    compCaseInter.setPaginator(paginator);
	    
	    // paginator.getData is expected to hold a Vector; any other type would fail the cast and
	    // go to the error page.
	    Vector caseInterruptionList = (Vector)paginator.getData();         
	    request.setAttribute("compositeCaseInterruption", compCaseInter);
	    request.setAttribute("caseInterruptionList",caseInterruptionList); 
	    // The current page and total result size are exposed separately for the paging controls on
	    // the search page.
	    request.setAttribute("paginator_currentpage",paginator.getCurrentPage());
	    request.setAttribute("paginator_resultsize",paginator.getResultSize());
	} catch ( ConstraintException appe){			
		request.setAttribute("compositeCaseInterruption", compCaseInter);
		request.setAttribute("exception",appe);
		return mapping.findForward("searchInterruptionCompensation");
	} catch( com.lannezo.exception.BackendException backend) {
		request.setAttribute("javax.servlet.jsp.jspException", backend);
		return mapping.findForward("globalErrorPage");
	} catch( ApplicationException appe){
		request.setAttribute("javax.servlet.jsp.jspException", appe);
		return mapping.findForward("globalErrorPage");
	} catch( Exception e){
		ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}

    return mapping.findForward("searchInterruptionCompensation");

	}

    /**
     * sendCustomerLetter creates a WORD document of the current caseinterruption message.
     */
    public ActionForward sendCustomerLetter( ActionMapping mapping, ActionForm form,
														HttpServletRequest request, HttpServletResponse response)
    														throws IOException, ServletException {
        // Loads the case named in the request, replaces its reason id with the cached reason name,
        // marshals it to XML and hands it to the report template.
        CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
        CaseBeanData caseData = new CaseBeanData();

        try {
            KSSUtil.populate(caseData, request);
			KSSUtil.populate(compCaseInter, request);
			CaseInterruptionServicesDelegate delegate = (CaseInterruptionServicesDelegate) getDelegate(CaseInterruptionServicesDelegate.class, request, response);
			compCaseInter.setCaseBeanData(caseData);
            compCaseInter = delegate.getCaseInterruption(compCaseInter);
			// Replaces the reason id in place with the cached reason name, so the XML holds the
			// name, not the id.
			getReasonAsString(compCaseInter);

			// A one-element collection is used because the XML and template code handle a
			// collection of cases.
			Collection<CompositeCaseInterruption> collection = new ArrayList<CompositeCaseInterruption>();
			collection.add(compCaseInter);

			StringWriter xmlStringWriter = getXML(collection);

			String templateType = null;
			// The collection always holds one element here, so the interruption letter template is
			// always chosen.
			if (!collection.isEmpty()) {
				templateType = CrystalReportWrapper.INTERRUPTION_LETTERS;
			}
			// The XML is written to a temporary file in any case, but a document is generated and
			// streamed only while the report wrapper is active.
			createFileFromTemplate(response, xmlStringWriter, templateType);
			if (CrystalReportWrapper.isActive()) {
				// When the wrapper is inactive nothing has been written to the response, so the
				// action falls through and forwards to the case page instead.
				return null; // the document has been sent in the response; no need to dispatch
			}

			request.setAttribute("compositeCaseInterruption", compCaseInter);

        } catch ( ConstraintException appe){
            request.setAttribute("compositeCaseInterruption", compCaseInter);
            request.setAttribute("exception",appe);
            return mapping.findForward(getForward(request));
        } catch( com.lannezo.exception.BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch( ApplicationException appe){
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch( Exception e){
            ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward(getForward(request));

       
    }
	
	/** Destroy the caseinterruption */
	public ActionForward destroyCaseInterruption( ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
		// Removes the case named by the request's case fields; the composite the delegate returns
		// is what the page shows afterwards.
		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		CaseBeanData caseData = new CaseBeanData();
	
	
		try {
		    // Populate the case data
		    KSSUtil.populate(caseData, request); 
		   
		    CaseInterruptionServicesDelegate case_delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
		    compCaseInter.setCaseBeanData(caseData);	        			
		    // Only the case data is passed in, so the case id read by populate identifies what is
		    // removed.
		    compCaseInter = case_delegate.destroyCaseInterruption(compCaseInter);
		
			request.setAttribute("compositeCaseInterruption", compCaseInter);
		        
			} catch ( ConstraintException appe){			
				request.setAttribute("compositeCaseInterruption", compCaseInter);
				request.setAttribute("exception",appe);
				return mapping.findForward(getForward(request));
			} catch( com.lannezo.exception.BackendException backend) {
				request.setAttribute("javax.servlet.jsp.jspException", backend);
				return mapping.findForward("globalErrorPage");
			} catch( ApplicationException appe){
				request.setAttribute("javax.servlet.jsp.jspException", appe);
				return mapping.findForward("globalErrorPage");
			} catch( Exception e){
				ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
				request.setAttribute("javax.servlet.jsp.jspException", exWrap);
				return mapping.findForward("globalErrorPage");
		}                 	    
	    
	    return mapping.findForward(getForward(request));
	
	}

    /**
     * exportToExcel prepares an EXCEL list of the selected cases.
     */
    public ActionForward exportToExcel( ActionMapping mapping, ActionForm form,
														HttpServletRequest request, HttpServletResponse response)
									throws IOException, ServletException {
        // Prepares an Excel list of the checked rows. Each selected case is loaded one by one and
        // the list is handed to the Excel view, which renders it with the content type set here.
        CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
        CaseBeanData caseData = new CaseBeanData();
		List reportList = new ArrayList();

		try {
		    KSSUtil.populate(compCaseInter, request);
			KSSUtil.populate(caseData, request);

			response.setContentType("application/vnd.ms-excel");			   
			request.setAttribute("listName","Avbrottsersättningsärenden");
			// The name gets a timestamp with two-digit year through seconds, e.g. avbrott_
			// followed by twelve digits, so repeated exports get distinct names.
			String fileName = "avbrott_"+XDINUtil.getCurrentDateAsPattern("yyMMddHHmmss");           
			request.setAttribute("fileName",fileName);
			//Get caseId in list
			String listSize = (request.getParameter("listSize") != null?request.getParameter("listSize"):"0");
			int sizeVal = Integer.parseInt(listSize);
			for(int i=0; i < sizeVal; i++){
				String caseInterruption = (request.getParameter("caseInterruption"+i) != null?request.getParameter("caseInterruption"+i):"");
				if(caseInterruption.equals("1")){
					String caseId = request.getParameter("caseId"+i);
					CaseBeanData caseBeanData = new CaseBeanData();
					caseBeanData.setCaseId(caseId);
					
					CompositeCaseInterruption compositeCaseInterruption = new CompositeCaseInterruption();
					compositeCaseInterruption.setCaseBeanData(caseBeanData);
					
					// One delegate lookup per checked row, so the request cost grows with the
					// number of selected cases.
					CaseInterruptionServicesDelegate delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
					compositeCaseInterruption = delegate.getCaseInterruption(compositeCaseInterruption);
					reportList.add(compositeCaseInterruption);
				}
			}
			request.setAttribute("caseData", caseData);
	    	request.setAttribute("compositeCaseInterruption", compCaseInter);
			
			request.setAttribute("reportList",reportList);
			request.setAttribute("windowOption","open");
	    	} catch( Exception e){
	    			// This action has a single catch, so constraint errors also go to the global
	    			// error page instead of back to the list.
	    			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod vid skapandet av execel för avbrottsersättningsärenden.", "Oväntat fel", this.getClass().getName()+"exportToExcel()", "WMS", e);
	            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	            return mapping.findForward("globalErrorPage");
	        }

	        // The list page sets windowOption to "open", presumably read by the Excel view; the
	        // forward name differs from the normal search page.
	        return mapping.findForward("searchInterruptionCompensationExcel");
    }

	/**
	 * Builds one customer letter document for all checked rows that qualify, then records
	 * timestamp "232" on the composite. It returns null whether or not a document was written.
	 */
	public ActionForward createCustomerLetters(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
				throws IOException, ServletException {

		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		CaseBeanData caseData = new CaseBeanData();

		try {
        KSSUtil.populate(compCaseInter, request);
		KSSUtil.populate(caseData, request);
		Vector selectedCases = new Vector();
		CaseInterruptionServicesDelegate delegate = (CaseInterruptionServicesDelegate) getDelegate(CaseInterruptionServicesDelegate.class, request, response);
		//Get caseId in list
		String listSize = (request.getParameter("listSize") != null ? request.getParameter("listSize") : "0");
		int sizeVal = Integer.parseInt(listSize);
		for (int i = 0; i < sizeVal; i++) {
				String caseInterruption = (request.getParameter("caseInterruption" + i) != null ? request.getParameter("caseInterruption" + i) : "");
				String paymentStateId = (request.getParameter("paymentStateId" + i) != null ? request.getParameter("paymentStateId" + i) : "");
				String statusName = (request.getParameter("statusName" + i) != null ? request.getParameter("statusName" + i) : "");
				
				// A row is included only when checked ("1") and its posted paymentStateId is "1",
				// "5" or "3"; other rows are silently skipped.
				if (caseInterruption.equals("1") && (paymentStateId.equals("1") || paymentStateId.equals("5") || paymentStateId.equals("3"))) {
						String caseId = request.getParameter("caseId" + i);
						CaseBeanData caseBeanData = new CaseBeanData();
						caseBeanData.setCaseId(caseId);
						selectedCases.add(caseBeanData);
				}
		}
		compCaseInter.setCaseInterruptionList(selectedCases);
		// The delegate loads full case data for the selected ids; only these loaded cases reach
		// the letter.
		Collection loadedCases = delegate.getCaseInterruptions(compCaseInter);
		// Reason ids become names and timestamp data is cleared before marshalling, so the XML
		// matches what the letter template expects.
		prepareDataForXMLExport(loadedCases);
		StringWriter xmlWriter = getXML(loadedCases);

		// The letter is generated and the timestamp recorded only when at least one case was
		// loaded and the report wrapper is active; otherwise the response stays empty.
		if (!loadedCases.isEmpty() && CrystalReportWrapper.isActive()) {
				createFileFromTemplate(response, xmlWriter, CrystalReportWrapper.INTERRUPTION_LETTERS);
				// Register that the letter has been created for the case
				delegate.setTimestamp(compCaseInter, "232");
		}
		}
		catch (Exception e) {
				ApplicationException exWrap =
						new ClientException(
								"Ett oväntat feluppstod vid skapandet av kund brev för avbrottsersättningsärenden.",
								"Oväntat fel",
								this.getClass().getName() + "createCustomerLetters()",
								"WMS",
								e);
				request.setAttribute("javax.servlet.jsp.jspException", exWrap);
				return mapping.findForward("globalErrorPage");
		}
		// Also reached when nothing was written, so the browser then gets an empty response
		// instead of a page.
		return null; // a file may already be sent in the response; no need to dispatch
	}

	/**
	 * Creates a letter for one case. The case is loaded first and its status and payment state
	 * decide whether a letter is produced or a ConstraintException is raised.
	 */
	public ActionForward createCustomerLetter(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
				throws IOException, ServletException {

		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		CaseBeanData caseData = new CaseBeanData();

		try {
				KSSUtil.populate(compCaseInter, request);
				KSSUtil.populate(caseData, request);
				Vector selectedCases = new Vector();
				// The case data read from the request is the only entry, so the delegate loads
				// just that case.
				selectedCases.add(caseData);
				CaseInterruptionServicesDelegate delegate = (CaseInterruptionServicesDelegate) getDelegate(CaseInterruptionServicesDelegate.class, request, response);

				compCaseInter.setCaseInterruptionList(selectedCases);
				Collection loadedCases = delegate.getCaseInterruptions(compCaseInter);

				// An empty result skips both the letter and the error, leaving an empty response.
				if (!loadedCases.isEmpty()) {
						CompositeCaseInterruption compositeCaseInterruption = (CompositeCaseInterruption) loadedCases.iterator().next();
						CaseInterruptionBeanData caseInterruptionBeanData = compositeCaseInterruption.getCaseInterruptionBeanData();
						String statusId = compositeCaseInterruption.getCaseBeanData().getStatusId();
						String paymentStateId = caseInterruptionBeanData.getPaymentStateId();

						// Allowed when status is "2" with payment state "1" or "5", or when
						// payment state is "3" whatever the status. For example status "1" with
						// payment "3" passes, status "1" with payment "1" does not.
						if (("2".equals(statusId) && (paymentStateId.equals("1") || paymentStateId.equals("5"))) || paymentStateId.equals("3")) {
								prepareDataForXMLExport(loadedCases);
								StringWriter xmlWriter = getXML(loadedCases);
								createFileFromTemplate(response, xmlWriter, CrystalReportWrapper.INTERRUPTION_LETTERS);

								// Register that the letter has been created for the case
								delegate.setTimestamp(compCaseInter, "232");
						}
						else {
								// Raised inside the try so the catch below shows the case page
								// with this message instead of the error page.
								throw new ConstraintException("The errand must have status ongoing.");
						}
				}
		}
		catch (ConstraintException appe) {
				request.setAttribute("compositeCaseInterruption", compCaseInter);
				request.setAttribute("exception",appe);
				return mapping.findForward(getForward(request));
		}
		catch (Exception e) {
				ApplicationException exWrap =
						new ClientException(
								"Ett oväntat feluppstod vid skapandet av kund brev för avbrottsersättningsärende.",
								"Oväntat fel",
								this.getClass().getName() + "createCustomerLetters()",
								"WMS",
								e);
				request.setAttribute("javax.servlet.jsp.jspException", exWrap);
				return mapping.findForward("globalErrorPage");
		}
		// After a successful letter the response already holds the document, so no forward is
		// needed.
		return null; // a file may already be sent in the response; no need to dispatch
	}

	/**
	 * Modifies each loaded case in place before marshalling: the reason is turned into its
	 * translated name and the timestamp data is removed so it is not part of the XML.
	 */
	private void prepareDataForXMLExport(Collection loadedCases) throws ApplicationException {
			Iterator it = loadedCases.iterator();
			while (it.hasNext()) {
					CompositeCaseInterruption compositeCaseInterruption = (CompositeCaseInterruption) it.next();
					changeReasinIdToReasonName(compositeCaseInterruption);
					removeTimeData(compositeCaseInterruption);
			}
	}

	/**
	 * Blank reason ids are left as they are; otherwise the id is looked up in the reason cache and
	 * replaced by the text Lang returns for the cached item's name.
	 */
	private void changeReasinIdToReasonName(CompositeCaseInterruption compositeCaseInterruption) throws ApplicationException {
			CaseInterruptionBeanData caseInterruptionBeanData = compositeCaseInterruption.getCaseInterruptionBeanData();
			String reasonId = caseInterruptionBeanData.getReasonId();

			if (!StringUtil.isBlank(reasonId)) {
					// Replace the reason id with the translated reason name
					String translatedReasonName = Lang.getText(((NamedCacheItem) Cache.getInstance().getCachedItem(CaseInterruptionReasonCacheLoader.class, reasonId)).getName());
					// The reason id field is reused to carry the display name, so after this call
					// the object no longer holds the original id.
					caseInterruptionBeanData.setReasonId(translatedReasonName);
			}
	}

	/**
	 * Clearing the timestamp data keeps it out of the XML that getXML builds from the same
	 * objects.
	 */
	private void removeTimeData(CompositeCaseInterruption compositeCaseInterruption) {
			compositeCaseInterruption.setTimeData(null);
	}

	/**
	 * Replaces the reason id with the cached reason's name as stored, without a blank check and
	 * without the Lang translation that changeReasinIdToReasonName applies.
	 */
	private void getReasonAsString(CompositeCaseInterruption compositeCaseInterruption) throws ApplicationException {
			CaseInterruptionBeanData caseInterruptionBeanData = compositeCaseInterruption.getCaseInterruptionBeanData();

			String reasonString = ((NamedCacheItem) Cache.getInstance().getCachedItem(CaseInterruptionReasonCacheLoader.class, caseInterruptionBeanData.getReasonId())).getName();

			caseInterruptionBeanData.setReasonId(reasonString);
	}

	/**
	 * Marshals the whole collection with Castor into an in-memory writer, which
	 * createFileFromTemplate then writes to disk.
	 */
	private StringWriter getXML(Collection<CompositeCaseInterruption> collection) throws IOException, MarshalException, ValidationException {
			StringWriter stringWriter = new StringWriter();

			Marshaller marshaller = new Marshaller(stringWriter);
			// Declares ISO-8859-1 in the XML header; createFileFromTemplate writes the file with
			// the same charset so declaration and bytes agree.
			marshaller.setEncoding("ISO-8859-1");
			// xsi:type attributes are left out of the marshalled XML.
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(collection);
			return stringWriter;
	}

	/**
	 * Writes the XML to a temporary file in the report work directory, then, only while the report
	 * wrapper is active, generates a Word document from the given template and streams it to the
	 * response.
	 */
	private void createFileFromTemplate(HttpServletResponse response, StringWriter xmlStringWriter, String templateType) throws IOException, ApplicationException, InterruptedException {
			String fileName = "filename";
			// The temp file gets a generated name beginning with "filename" and ending in ".xml",
			// so concurrent requests do not overwrite each other's input.
			File xmlFile = File.createTempFile(fileName, ".xml", CrystalReportWrapper.getCrystalWorkDir());
			// The XML file is removed only when the JVM exits, not when this request ends.
			xmlFile.deleteOnExit();
			// Written with an explicit ISO-8859-1 encoding to match the charset declared by
			// getXML, independent of the platform default.
			BufferedWriter buff = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), "ISO-8859-1"));
			buff.write(xmlStringWriter.toString());
			// The writer is closed before generation so all XML is flushed to disk before the
			// report wrapper reads the file.
			buff.close();

			if (CrystalReportWrapper.isActive()) {
					CrystalReportWrapper wrapper = new CrystalReportWrapper();
					String outputType = CrystalReportWrapper.WORD_TYPE;
					wrapper.setOutputType(outputType);
					wrapper.setTemplateType(templateType);
					wrapper.setXmlFile(xmlFile);
					String outputFileName = "test";
					String fileSuffix = ".doc";
					wrapper.setOutputFileName(outputFileName);

					File generatedFile = wrapper.generateDocument();
					// The download is named "filename_" plus the current date string and ".doc";
					// the 8192-byte array is the copy buffer.
					KSSServletUtil.streamCopyWithContentType(generatedFile, response, new byte[8192], true, fileName+"_"+KSSUtil.getCurrentDateAsString()+fileSuffix);
			}
	}

	/**
	 * Runs the case search with the posted criteria and paginator and puts the result rows, the
	 * paginator and its page data on the request for the search page.
	 */
	public ActionForward searchCaseInterruption( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
    		throws IOException, ServletException {
		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		Paginator paginator = PaginatorTag.getPaginator(request);
		compCaseInter.setPaginator(paginator);
		CaseBeanData caseData = new CaseBeanData();
		CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
		String concession ="";

    try {
        KSSUtil.populate(caseData, request);
        KSSUtil.populate(caseInterData, request); //Populate the data
        // join the selected concession areas separated by ','
        String[] concessionList = request.getParameterValues("concessionArea");
        // Multiple selected concession areas are joined into one string: each value's single
        // quotes are doubled and values are separated by ','. For example A and B'C give A','B''C.
        // With no selection the area is left as populate set it.
        if(concessionList != null){
        	for(int i=0; i<concessionList.length; i++){
        		if(concessionList.length == 1 || i == 0){
        			concession = concessionList[i].replace("'", "''");
        		}
        		else{
        			concession += "','"+concessionList[i].replace("'", "''");
        		}
        	}
        	caseInterData.setConcessionArea(concession);
        }
        compCaseInter.setCaseBeanData(caseData);
        compCaseInter.setCaseInterruptionBeanData(caseInterData);
        CaseInterruptionServicesDelegate delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);

        // The delegate returns a new paginator holding the result page, which replaces the one
        // read from the request.
        paginator = delegate.searchCaseInterruption(compCaseInter);

        Vector caseInterruptionList = (Vector)paginator.getData(); 
        compCaseInter.setPaginator(paginator);
		// Stores the result paginator through PaginatorTag, in addition to placing it on the
		// composite.
		PaginatorTag.setPaginator(request, paginator);
        request.setAttribute("compositeCaseInterruption", compCaseInter);
        request.setAttribute("caseInterruptionList",caseInterruptionList); 
        request.setAttribute("paginator_currentpage",paginator.getCurrentPage());
        request.setAttribute("paginator_resultsize",paginator.getResultSize());
    } catch ( ConstraintException appe){
        request.setAttribute("compositeCaseInterruption", compCaseInter);
        request.setAttribute("exception",appe);
        return mapping.findForward("searchInterruptionCompensation");
    } catch( com.lannezo.exception.BackendException backend) {
        request.setAttribute("javax.servlet.jsp.jspException", backend);
        return mapping.findForward("globalErrorPage");
    } catch( ApplicationException appe){
        request.setAttribute("javax.servlet.jsp.jspException", appe);
        return mapping.findForward("globalErrorPage");
    } catch( Exception e){
        ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("searchInterruptionCompensation");
	
	}
    
    /**
     * Second half of the installation search: restores the case and interruption data saved by
     * searchInstallation, resolves the installation id chosen in the search, and shows the case
     * page with both.
     */
    public ActionForward searchInstallationCallback( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
    	throws IOException, ServletException {	    	
		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		CaseBeanData caseData = new CaseBeanData();
		CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
		InstallationBeanData instData = new InstallationBeanData();
    	
    	try {
	        // Populate the case data from session
    		HttpSession session_tmp = null; // temp session
    		session_tmp = request.getSession();	 
    		// These attributes exist only if searchInstallation ran earlier in this session;
    		// otherwise caseData and caseInterData become null.
    		caseData = (CaseBeanData)session_tmp.getAttribute("caseInterruption.searchInstallation.caseBeanData");
    	    caseInterData = (CaseInterruptionBeanData)session_tmp.getAttribute("caseInterruption.searchInstallation.caseInterruptionBeanData");
	    	// The attributes are removed at once, so a second callback without a new
	    	// searchInstallation finds no saved data.
	    	session_tmp.removeAttribute("caseInterruption.searchInstallation.caseBeanData");
		    session_tmp.removeAttribute("caseInterruption.searchInstallation.caseInterruptionBeanData");
	        
	        //Get installationId
            instData.setIInstallationId(request.getParameter("IInstallationId") != null ? request.getParameter("IInstallationId") : "");            	        	        
	        CaseInterruptionServicesDelegate case_delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
	        // The installation id comes only from the IInstallationId parameter and defaults to an
	        // empty string when missing.
	        compCaseInter.setInstallationBeanData(instData);
	        // getInstallation returns a new composite, so the restored case data is attached after
	        // the call.
	        compCaseInter = case_delegate.getInstallation(compCaseInter);		
	        compCaseInter.setCaseBeanData(caseData);
		    compCaseInter.setCaseInterruptionBeanData(caseInterData);
			request.setAttribute("compositeCaseInterruption", compCaseInter);
    	}
		catch ( ConstraintException appe){			
			request.setAttribute("compositeCaseInterruption", compCaseInter);
			request.setAttribute("exception",appe);
			return mapping.findForward(getForward(request));
		}
		catch( com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch( ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch( Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}                 	        
		
		return mapping.findForward(getForward(request));
    }

    
    /**
     * First half of the installation search: keeps the case form data in the session, where
     * searchInstallationCallback reads and removes it, and shows the current page.
     */
    public ActionForward searchInstallation( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
    		throws IOException, ServletException {	    	
		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		CaseBeanData caseData = new CaseBeanData();
		CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
	        
	        try {
	            // Populate the case data
		        KSSUtil.populate(caseData, request);
		        //Populate the caseInterruption data
		        KSSUtil.populate(caseInterData, request);
		        
		        // Keep the form data in the session for the installation search callback
                HttpSession session_tmp = null; // temp session
                session_tmp = request.getSession();			        
                // Stores the bean objects under fixed session keys, so a second search in the same
                // session replaces the saved form data.
                session_tmp.setAttribute("caseInterruption.searchInstallation.caseBeanData",caseData);
    	        session_tmp.setAttribute("caseInterruption.searchInstallation.caseInterruptionBeanData",caseInterData);

		        compCaseInter.setCaseBeanData(caseData);
		        compCaseInter.setCaseInterruptionBeanData(caseInterData);	        
		        request.setAttribute("compositeCaseInterruption", compCaseInter);
		        
			} catch( Exception e){
				ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
				request.setAttribute("javax.servlet.jsp.jspException", exWrap);
				return mapping.findForward("globalErrorPage");
			}                 	    
		    
		    return mapping.findForward(getForward(request));
    }

    
    /**
     * Applies the same field updates to every checked row, then reruns the search so the list
     * shows the new values.
     */
    public ActionForward updateCaseInterruptions( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
    		throws IOException, ServletException {	    	
		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		Paginator paginator = PaginatorTag.getPaginator(request);
		compCaseInter.setPaginator(paginator);
		CaseBeanData caseData = new CaseBeanData();
		CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
		String listSize = null, updatePaymentStateId = null, updateOriginId = null, updateReasonId = null, updateReasonInfoOther = null;               
		CaseInterruptionBeanData data = null;
		String caseInterruption = null;
		Vector caseList = new Vector();

	    try {
	        // Populate the data
	        KSSUtil.populate(caseData, request); 
	        KSSUtil.populate(caseInterData, request); 
	        //Get new values to be updated
	        updatePaymentStateId = (request.getParameter("updatePaymentStateId") != null?request.getParameter("updatePaymentStateId"):"");
	        updateOriginId = (request.getParameter("updateOriginId") != null?request.getParameter("updateOriginId"):"");
	        updateReasonId = (request.getParameter("updateReasonId") != null?request.getParameter("updateReasonId"):"");
	        updateReasonInfoOther = (request.getParameter("updateReasonInfoOther") != null?request.getParameter("updateReasonInfoOther"):"");
	        //Get caseId in list
	        listSize = (request.getParameter("listSize") != null?request.getParameter("listSize"):"0");
	        int sizeVal = Integer.parseInt(listSize); 	        
	        for(int i=0; i < sizeVal; i++){
	            caseInterruption = (request.getParameter("caseInterruption"+i) != null?request.getParameter("caseInterruption"+i):"");
	            if(caseInterruption.equals("1")){
	                data = new CaseInterruptionBeanData();
	                data.setCaseId(request.getParameter("caseId"+i) != null?request.getParameter("caseId"+i):"");
	                // A checked row is sent only if at least one update field is non-blank; with
	                // all four blank the delegate receives an empty list.
	                boolean addToCaseList = false;
	                if (!StringUtil.isBlank(updatePaymentStateId)) {
                        data.setPaymentStateId(updatePaymentStateId);
                        addToCaseList = true;
                }
	                if (!StringUtil.isBlank(updateOriginId)) {
	                        data.setOriginId(updateOriginId);
	                        addToCaseList = true;
	                }
	                if (!StringUtil.isBlank(updateReasonId)) {
	                        data.setReasonId(updateReasonId);
	                        addToCaseList = true;
	                }
	                if (!StringUtil.isBlank(updateReasonInfoOther)) {
	                        data.setReasonInfoOther(updateReasonInfoOther);
	                        addToCaseList = true;
	                }
	                if (addToCaseList) {
	                        caseList.add(data);
	                }
	            }
	        }
	        // The list holds CaseInterruptionBeanData objects with a case id and only the fields
	        // to change.
	        compCaseInter.setCaseInterruptionList(caseList);
	        compCaseInter.setCaseBeanData(caseData);
	        compCaseInter.setCaseInterruptionBeanData(caseInterData);
	        CaseInterruptionServicesDelegate delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
	        //updates the caseInterrupion caseList
	        compCaseInter = delegate.updateCaseInterruptions(compCaseInter);
	        paginator = delegate.searchCaseInterruption(compCaseInter); //reload the search
	        compCaseInter.setPaginator(paginator);
	        Vector caseInterruptionList = (Vector)paginator.getData(); 

	        request.setAttribute("compositeCaseInterruption", compCaseInter);
	        request.setAttribute("caseInterruptionList",caseInterruptionList); 
	        request.setAttribute("paginator_currentpage",paginator.getCurrentPage());
	        request.setAttribute("paginator_resultsize",paginator.getResultSize());
		} catch ( ConstraintException appe){			
			request.setAttribute("compositeCaseInterruption", compCaseInter);
			request.setAttribute("exception",appe);
			return mapping.findForward("searchInterruptionCompensation");
		} catch( com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}                 	                
		return mapping.findForward("searchInterruptionCompensation");
    }

    
    
    /**
     * Closes the checked rows on the search list and reruns the search with the same criteria.
     */
    public ActionForward closeCaseInterruptions( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
    		throws IOException, ServletException {	    	
		CompositeCaseInterruption compCaseInter = new CompositeCaseInterruption();
		Paginator paginator = PaginatorTag.getPaginator(request);
		compCaseInter.setPaginator(paginator);
		CaseBeanData caseData = new CaseBeanData();
		CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
		String listSize = null;               
		CaseInterruptionBeanData data = null;
		String caseInterruption = null;
		Vector caseList = new Vector();

	    try {
	        // Populate the data
	        KSSUtil.populate(caseData, request); 
	        KSSUtil.populate(caseInterData, request); 
			// The composite's own fields are also populated from the request, in addition to the
			// case and interruption data.
			KSSUtil.populate(compCaseInter, request);
	        
	        compCaseInter.setCaseBeanData(caseData);
	        compCaseInter.setCaseInterruptionBeanData(caseInterData);
	        //Get caseId in list
	        listSize = (request.getParameter("listSize") != null?request.getParameter("listSize"):"0");
	        int sizeVal = Integer.parseInt(listSize); 
	        Vector casesToClose = new Vector();
	        for(int i=0; i < sizeVal; i++){
	            caseInterruption = (request.getParameter("caseInterruption"+i) != null?request.getParameter("caseInterruption"+i):"");
	            if(caseInterruption.equals("1")){
	                String caseId = request.getParameter("caseId"+i);
	                CaseBeanData caseBeanData = new CaseBeanData();
	                caseBeanData.setCaseId(caseId);
	                casesToClose.add(caseBeanData);
	            }
	        }
	        compCaseInter.setCaseInterruptionList(casesToClose);
	        
	        CaseInterruptionServicesDelegate delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
		    // The return value is not used; the reloaded search result is what the page shows.
		    delegate.closeCaseInterruptions(compCaseInter);
	        
	        // reload list
	        paginator = delegate.searchCaseInterruption(compCaseInter);
	        compCaseInter.setPaginator(paginator);
	        
	        Vector caseInterruptionList = (Vector)paginator.getData(); 
	        
	        request.setAttribute("compositeCaseInterruption", compCaseInter);
	        request.setAttribute("caseInterruptionList",caseInterruptionList); 
	        request.setAttribute("paginator_currentpage",paginator.getCurrentPage());
	        request.setAttribute("paginator_resultsize",paginator.getResultSize());
		} catch ( ConstraintException appe){			
			request.setAttribute("compositeCaseInterruption", compCaseInter);
			request.setAttribute("exception",appe);
			return mapping.findForward("searchInterruptionCompensation");
		} catch( com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}                 	                
		return mapping.findForward("searchInterruptionCompensation");
    }

    
    /**
     * Imports interruption data for a date interval. Each posted "real value" is converted from
     * hours:minutes to decimal hours and paired with its replace value before the delegate runs
     * the import and returns its error report.
     */
    public ActionForward importCaseInterruption( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
    		throws IOException, ServletException {	    	
		CaseInterruptionImportVO caseInterrVO = new CaseInterruptionImportVO();
		CaseInterruptionErrorVO errorVO = null;
		ArrayList alist    = new ArrayList();
		ArrayList realValList = new ArrayList();
		request.getServerName();
		String importStartDate = "";
		String importEndDate = "";
	
		try {
            // Both dates are read through WMSRequestUtil with the date formatter; a blank result
            // means the field was empty or not posted.
            importStartDate = WMSRequestUtil.parse(Formatter.DATE_CLASS,"importStartDate",request);
            importEndDate = WMSRequestUtil.parse(Formatter.DATE_CLASS,"importEndDate",request);

			//Check if startDate and endDate are given.
        Date startDate = null;
        // The start date is required; a blank value stops the import before any parameter is read.
        if(StringUtil.isBlank(importStartDate)){
				throw new ParameterException("Startdatum för intervallet måste anges.");
			}
			else{
                // The Date goes to the delegate, while the reformatted string is only put back on
                // the request for display.
                startDate = XDINUtil.formatStringToDate(importStartDate);                
				importStartDate = XDINUtil.formatDate(importStartDate);
			}
            Date endDate = null;
        if(StringUtil.isBlank(importEndDate)){
				throw new ParameterException("Slutdatum för intervallet måste anges.");
			}
			else{
                endDate = XDINUtil.formatStringToDate(importEndDate);      
				importEndDate = XDINUtil.formatDate(importEndDate);
			}

			//get the real and replace value pairs
			int numberOfParameters = Integer.parseInt(request.getParameter("numberOfParameters"));
			// Pairs are numbered from 1 to numberOfParameters; a missing or non-numeric count goes
			// to the error page through the generic catch.
			for(int i=1; i <= numberOfParameters; i++){
			    String realVal = request.getParameter("realValue"+i);
			    String replaceVal = request.getParameter("replaceValue"+i);
			    
			    // The raw value is kept before conversion, so the page's list shows what the user
			    // typed.
			    realValList.add(realVal);        
			    // Every pair must have both values; a missing parameter (null) goes to the error
			    // page through the generic catch, an empty one raises a ParameterException.
			    if(realVal.equals("") || replaceVal.equals("")) {
			        throw new ParameterException("Du måste ange samtliga parametrar för att det ska ske en uträkning av ersättning.");
			    }
			    else{ // convert hours:minutes into decimal hours
			        // "." and ":" are both accepted as the separator, e.g. "1.30" becomes "1:30"
			        // and splits into hours "1" and minutes "30".
			        realVal = realVal.replace('.',':'); 
			        String[] vals = realVal.split(":");
			        if(vals.length > 1){
			            // Minutes must be exactly two digits, so "1:5" is rejected while "1:05" is
			            // accepted.
			            if(vals[1].length() != 2) throw new ParameterException("Du måste ange antalet minuter med två siffror!");
			            int tmp = Integer.parseInt(vals[1]); // minutes to thousandths of an hour
			            // Minutes divided by 0.06 give thousandths of an hour, truncated by the
			            // cast. For example 30 gives 500 and "1:30" becomes "1.500"; 3 gives 50,
			            // padded to "050", so "2:03" becomes "2.050".
			            tmp = (int)(tmp / 0.06);
			            realVal = vals[0]+"."+String.format("%03d", tmp);
			        }
			    }
			    
			    // A value without a separator, such as "2", is passed on unchanged.
			    caseInterrVO = new CaseInterruptionImportVO(realVal, replaceVal);
			    alist.add(caseInterrVO);			    		    
			}

			CaseInterruptionServicesDelegate delegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
            // The delegate receives the parsed dates and the converted pairs in posted order.
            errorVO = delegate.importCaseInterruption(startDate, endDate, alist);
    		
			request.setAttribute("status", "Importen är klar.");
			request.setAttribute("errorVO", errorVO);
			// The raw real values are exposed as hysteresList for the result page.
			request.setAttribute("hysteresList",realValList);
			request.setAttribute("importStartDate",importStartDate); 
			request.setAttribute("importEndDate",importEndDate); 	

			
		} catch ( ConstraintException appe){			
			// On a constraint error the formatted dates are kept on the request so the form shows
			// them again.
			request.setAttribute("importStartDate",importStartDate); 
			request.setAttribute("importEndDate",importEndDate); 
			request.setAttribute("exception",appe);
			return mapping.findForward("importInterruptionCompensation");
		} catch( com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter nyanslutningsärenden.", "Oväntat fel", this.getClass().getName()+"searchConCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}                 	        
		return mapping.findForward("importInterruptionCompensation");
    }
    
    /**
     * Chooses the view for the single-case actions: "cab_view" when the request belongs to a CAB
     * session, "interruptionCompensation" otherwise.
     */
    private String getForward(HttpServletRequest request) {
    	if (CabWebViewUtil.isCabSession(request)) {
    		return "cab_view";
    	}
    	return "interruptionCompensation";
    }

    /**
     * Streams one of the export text files that exportCaseInterruption stored in the session,
     * chosen by the fileLink parameter.
     */
    public ActionForward getFile( ActionMapping mapping, ActionForm form,   
			HttpServletRequest request, HttpServletResponse response)
    		throws IOException, ServletException {	    	
		FileInputStream fis = null;
		ByteArrayInputStream array_input = null;
		HttpSession session = null;
		String fileLink =  null;
		try {
		    session = request.getSession();
		    fileLink = (request.getParameter("fileLink") != null?request.getParameter("fileLink"):"");
		    
		    // Each known file name maps to its session key; any other name, an empty one included,
		    // falls back to the "CaseInterruption.Export" key.
		    if (fileLink != null && fileLink.equals("Ej exporterade till CAB.txt")) {
		        array_input = new ByteArrayInputStream((byte[])(session.getAttribute("CaseInterruption.Export.Error")));
		    }
		    else if (fileLink != null && fileLink.equals("Exporterade till CAB.txt")) {
		        array_input = new ByteArrayInputStream((byte[])(session.getAttribute("CaseInterruption.Export.Success"))); 
		    }
		    else if (fileLink != null && fileLink.equals("Varning CAB.txt")) {
		        array_input = new ByteArrayInputStream((byte[])(session.getAttribute("CaseInterruption.Export.Warning"))); 
		    }
		    else {
		        // If the chosen session attribute is absent, the ByteArrayInputStream constructor
		        // throws on the null array and the request ends on the error page.
		        array_input = new ByteArrayInputStream((byte[])(session.getAttribute("CaseInterruption.Export")));
		    }
		    // The requested link is used both in the content type and as the attachment file name.
		    response.setContentType("text/plain;"+fileLink);
		    response.setHeader("Content-disposition", "attachment; filename="+fileLink);
		    ServletOutputStream out = response.getOutputStream();
		    byte[] buf = new byte[4096];
		    int bytesRead;
		    // Copies in 4096-byte chunks and flushes after each write until the in-memory stream
		    // is exhausted.
		    while((bytesRead = array_input.read(buf)) != -1){
		        out.write(buf, 0, bytesRead);
		        out.flush();
		    }
	} catch( Exception e){
        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en fil skulle presenteras.", "Oväntat fel", this.getClass().getName()+".getFile()", "KSS", e);
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	} finally {
		
		if (fis != null) {
			try {
				fis.close();
			} catch (Exception f) {
			}
		}
		
	}        
    // The file has been written to the response, so no view is forwarded.
    return null; //no more screens to display
}
    
    /**
     * Streams a stored document: the delegate loads it by documentId and its bytes are sent as an
     * attachment with the stored content type and link name.
     */
    public ActionForward getDocument( ActionMapping mapping, ActionForm form,   
			HttpServletRequest request, HttpServletResponse response)
    		throws IOException, ServletException {	    	
		FileInputStream fis = null;
		String documentId = null;
		TimeStampVO tsvo = null;
		ByteArrayInputStream array_input = null;
		TimeStampBeanData tsdata = null;

	try {
		    CaseInterruptionServicesDelegate caseInterruptionServicesDelegate = (CaseInterruptionServicesDelegate)getDelegate(CaseInterruptionServicesDelegate.class,request,response);
	        documentId = (request.getParameter("documentId") != null?request.getParameter("documentId"):"");
	        // A missing documentId is passed on as an empty string; how that is handled is left to
	        // the delegate.
	        tsvo = caseInterruptionServicesDelegate.getDocument(documentId);
			array_input = new ByteArrayInputStream(tsvo.getDocument());                	            		    
		    // The stored link name is added to the content type and used as the download file
		    // name.
		    response.setContentType(tsvo.getContentType()+";"+tsvo.getLinkName());
		    response.setHeader("Content-disposition", "attachment; filename="+tsvo.getLinkName());
		    ServletOutputStream out = response.getOutputStream();
	        byte[] buf = new byte[4096];
	        int bytesRead;
	        while((bytesRead = array_input.read(buf)) != -1){
	        	out.write(buf, 0, bytesRead);
	        	out.flush();
	        }
	} catch ( ConstraintException appe){			
		// On a constraint error nothing is forwarded; the response stays as it is and null ends
		// the action.
		request.setAttribute("exception",appe);
		request.setAttribute("tsdata",tsdata);
		return null;
	} catch( com.lannezo.exception.BackendException backend) {
		request.setAttribute("javax.servlet.jsp.jspException", backend);
		return mapping.findForward("globalErrorPage");
	} catch( ApplicationException appe){
		request.setAttribute("javax.servlet.jsp.jspException", appe);
		return mapping.findForward("globalErrorPage");
	} catch( Exception e){
        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en fil skulle presenteras.", "Oväntat fel", this.getClass().getName()+".getFile()", "KSS", e);
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	} finally {
		
		if (fis != null) {
			try {
				fis.close();
			} catch (Exception f) {
			}
		}
		
	}        
    return null; //no more screens to display
	}    
    
	/**
	 * Reads the timestamp rows and their uploaded files from the multipart request into a
	 * TimeStampBeanData. saveCaseInterruption calls it before saving; failures are wrapped and
	 * rethrown so the caller's ApplicationException handling applies.
	 */
	public TimeStampBeanData saveTimeStamp( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException, ApplicationException {
		Vector timestamp_vec = null; 
		HashMap timestamp_map = null;
		TimeStampVO tsvo = null;
		TimeStampBeanData tsdata = null;
		String vecsize = null;
		FormFile formFile = null;
		
	    try {
		    
	        tsdata = new TimeStampBeanData();
		    
		    timestamp_map = new HashMap();
		    timestamp_vec = new Vector();  		    
		    // Timestamp
		    // The form leaves vecsize out when it shows no timestamp rows (a new case), so none means none
		    vecsize = (!(request.getParameterValues("vecsize") == null)?request.getParameterValues("vecsize")[0]:"0");
		    // Case id and case type come from the first value of each parameter and default to
		    // empty strings when absent.
		    tsdata.setCaseId(!(request.getParameterValues("caseId")==null)?request.getParameterValues("caseId")[0]:"");            	        	        
		    tsdata.setCaseTypeId(!(request.getParameterValues("caseTypeId")==null)?request.getParameterValues("caseTypeId")[0]:"");    		    
		    
		    // get uploadfile
		    Hashtable ht = form.getMultipartRequestHandler().getFileElements();
		    
		    // Upload handling requires a multipart form; the file table is read before the loop so
		    // each row can look up its file by name.
		    if (vecsize != null && (Integer.parseInt(vecsize)) > 0) {
		        for (int i = 0; i < Integer.parseInt(vecsize); i++) {
		            tsvo = new TimeStampVO();
		            // Every row gets the case id of the whole request, not a per-row value.
		            tsvo.setCaseId(!(request.getParameterValues("caseId")==null)?request.getParameterValues("caseId")[0]:"");
		            tsvo.setTimeStampId(!(request.getParameterValues("TimeStampId"+i)==null)?request.getParameterValues("TimeStampId"+i)[0]:"");
		            tsvo.setTimeStampName(!(request.getParameterValues("TimeStampName"+i)==null)?request.getParameterValues("TimeStampName"+i)[0]:"");
		            tsvo.setTimeStampSign(!(request.getParameterValues("TimeStampSign"+i)==null)?request.getParameterValues("TimeStampSign"+i)[0]:"");
		            tsvo.setTimeStampDate(!(request.getParameterValues("TimeStampDate"+i)==null)?request.getParameterValues("TimeStampDate"+i)[0]:"");
		            tsvo.setTimeStampComment(!(request.getParameterValues("TimeStampComment"+i)==null)?request.getParameterValues("TimeStampComment"+i)[0]:"");
		            // Missing hidden and read-only flags become empty strings.
		            tsvo.setTimeStampHidden(request.getParameter("TimeStampHidden"+i) != null?request.getParameter("TimeStampHidden"+i):"");    		                
		            tsvo.setTimeStampReadOnly(request.getParameter("TimeStampReadOnly"+i) != null?request.getParameter("TimeStampReadOnly"+i):"");	    		        
		            // Row i's file is expected under "TimeStampFile" plus i; if that element is
		            // missing the following getter calls fail and the whole save is wrapped and
		            // rethrown.
		            formFile = (FormFile) ht.get("TimeStampFile"+i);
		            tsvo.setContentType(formFile.getContentType());
		            tsvo.setFileSize(formFile.getFileSize());
		            tsvo.setDocument(formFile.getFileData());
		            tsvo.setLinkName(formFile.getFileName());
		            
		            // The map is keyed by timestamp id, so rows sharing an id keep only the last
		            // in the map while the vector keeps all rows in order.
		            timestamp_map.put(tsvo.getTimeStampId(), tsvo);
		            timestamp_vec.add(tsvo);
		        }
		    }		    
		    // Send back Data
		    tsdata.setTimeStampMap(timestamp_map);
		    // With vecsize 0 both collections are set but empty.
		    tsdata.setTimeStampVec(timestamp_vec);	    
	
	} catch( Exception e){
        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tidsläge skulle sparas.", "Oväntat fel", this.getClass().getName()+".saveTimeStamp()", "KSS", e);
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		// The wrapped exception is put on the request and also thrown, so the caller's
		// ApplicationException catch sends the request to the error page.
		throw exWrap;
	}
    
	return tsdata;
}
}

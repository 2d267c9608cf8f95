package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.wms.administration.productpricelist.data.ProductPriceListData;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.FuseClassServiceDelegate;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassSuffix;
import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class ManagementAction extends FocusBaseAction {

	/**
	 * Exports the product price list data to an Excel file.
	 *
	 * @param mapping   The ActionMapping used to select this instance.
	 * @param form      The ActionForm bean for this request (if any).
	 * @param request   The HTTP request we are processing.
	 * @param response  The HTTP response we are creating.
	 * 
	 * @throws Exception       if an exception occurs in the catch-block.
	 * @throws ServletException if a servlet exception occurs.
	 */
	public void exportProductPriceListToExcel(ActionMapping mapping, 
                                              ActionForm form,
                                              HttpServletRequest request, 
                                              HttpServletResponse response) throws Exception, ServletException {
		ProductPriceListData searchCriteria = new ProductPriceListData();
		Collection resultList = new ArrayList();
		Collection headerNameArray = new ArrayList();
		OutputStream os = null; 
		
		try {
			HttpSession session       = request.getSession();
			// The list is read from the session, not queried again, so the export holds exactly
			// the rows from the last search on the price list page.
			resultList = (Collection)session.getAttribute("productPriceListList");
			if(resultList == null){
				// A missing session list ends up in the ApplicationException handler below. That
				// handler redisplays the search page instead of sending a file.
				throw new ApplicationException("No data found to create excel report");
			}
			String filename = KSSUtil.getCurrentDateAsString() + " Prislistor - Rapport.xls";
			String title    = "Prislistor";
			// The header names are passed to ReportUtil in this order, as the column titles of the
			// sheet.
			headerNameArray.add ("Price List ID");
			headerNameArray.add ("Price List Code");
			headerNameArray.add ("Price Variable Code");
			headerNameArray.add ("Grid Price Area Code");
			headerNameArray.add ("Price List Description");
			HSSFWorkbook workbook = ReportUtil.createProductPriceListExcelReport(resultList,headerNameArray,title);

			// The content type and disposition header must be set before getOutputStream and
			// write. Headers set after the response is committed are ignored.
			response.setContentType("application/vnd.ms-excel");
			// "attachment" makes the browser save the file under the dated name instead of showing
			// it inline.
			response.setHeader("Content-disposition", "attachment;filename="+filename); 
			os = response.getOutputStream();
			workbook.write(os);    
		} catch (ApplicationException app_ex) {
			// The search criteria are rebuilt from the request parameters, and the list is put
			// back on the request, so the calling page can redisplay the search. When the session
			// list was absent, resultList is null here.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,"resultLits is null in " + this.getClass().getName()+ ".exportProductPriceListToExcel()");
			RequestUtils.populate(searchCriteria, request);
			request.setAttribute("productPriceListList", resultList);  
			request.setAttribute("productPriceListData", searchCriteria);
			// This is rethrown after the request attributes are set, so the framework error
			// handling sees the original exception.
			throw app_ex;
		} catch (IOException e) {
			throw new ClientException("Ett kommunikationsfel uppstod när filen strömmades till klienten.");
		} catch (Exception e){
			BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ManagementAction","exportProductPriceListToExcel",this.getClass().getName()+ ".exportToExcel()");
		} finally {
			// The stream is closed only if it was obtained. A failure to close is logged and not
			// propagated, so it cannot replace an exception thrown from the try.
			try{
				if(os != null){
					os.close();
				}
			}catch(Exception exception){
				BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ManagementAction","exportProductPriceListToExcel","resultLits is null in " + this.getClass().getName()+ ".exportProductPriceListToExcel()");			
			}
		}
	}  

	/**
	 * Exports the product price data to an Excel file.
	 * 
	 * @param mapping   The ActionMapping used to select this instance.
	 * @param form      The ActionForm bean for this request (if any).
	 * @param request   The HTTP request we are processing.
	 * @param response  The HTTP response we are creating.
	 * 
	 * @throws Exception       if an exception occurs in the catch-block.
	 * @throws ServletException if a servlet exception occurs.
	 */
	public void exportProductPriceToExcel(ActionMapping mapping, 
                                          ActionForm form,
                                          HttpServletRequest request, 
                                          HttpServletResponse response) throws Exception, ServletException {
		ProductPriceListData searchCriteria = new ProductPriceListData();
		Collection resultList = new ArrayList();
		Collection headerNameArray = new ArrayList();
		OutputStream os = null; 
		try {
			HttpSession session       = request.getSession();
			// This reads the same session attribute as the price list export,
			// "productPriceListList". The rows handed to the report are whatever that search left
			// in the session.
			resultList = (Collection)session.getAttribute("productPriceListList");
			if(resultList == null){
				throw new ApplicationException("No data found to create excel report");
			}
			String filename = KSSUtil.getCurrentDateAsString() + " Produktpriser - Rapport.xls";
			String title    = "Produktpriser";
			headerNameArray.add ("Price ID");
			headerNameArray.add ("Price List ID");
			headerNameArray.add ("Price List Code");
			headerNameArray.add ("Fuse Class Code");
			headerNameArray.add ("Start Date");
			headerNameArray.add ("End Date");
			headerNameArray.add ("Price Function");
			headerNameArray.add ("Price");
			headerNameArray.add ("Price incl VAT ");
			HSSFWorkbook workbook = ReportUtil.createProductPriceExcelReport(resultList,headerNameArray,title);

			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-disposition", "attachment;filename="+filename); 
			os = response.getOutputStream();
			workbook.write(os);    
		} catch (ApplicationException app_ex) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,"resultLits is null in " + this.getClass().getName()+ ".exportProductPriceToExcel()");
			RequestUtils.populate(searchCriteria, request);
			request.setAttribute("productPriceListList", resultList);  
			request.setAttribute("productPriceListData", searchCriteria);
			throw app_ex;
		} catch (IOException e) {
			// A streaming failure is turned into a client-level error with a Swedish user message.
			throw new ClientException("Ett kommunikationsfel uppstod när filen strömmades till klienten.");
		} catch (Exception e){
			BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ManagementAction","exportProductPriceToExcel",this.getClass().getName()+ ".exportToExcel()");
		} finally {
			try{
				if(os != null){
					os.close();
				}
			}catch(Exception exception){
				BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ManagementAction","exportProductPriceToExcel","resultLits is null in " + this.getClass().getName()+ ".exportProductPriceToExcel()");			
			}
		}
	}  

	/**
	 * Exports the fuse class data to an Excel file.
	 * 
	 * @param mapping   The ActionMapping used to select this instance.
	 * @param form      The ActionForm bean for this request (if any).
	 * @param request   The HTTP request we are processing.
	 * @param response  The HTTP response we are creating.
	 * 
	 * @throws Exception       if an exception occurs in the catch-block.
	 * @throws ServletException if a servlet exception occurs.
	 */
	public void exportFuseClassToExcel(ActionMapping mapping, 
                                       ActionForm form,
                                       HttpServletRequest request, 
                                       HttpServletResponse response) throws Exception, ServletException {
		FuseClassBeanData searchCriteria = new FuseClassBeanData();
		Collection resultList = new ArrayList();
		Collection headerNameArray = new ArrayList();
		OutputStream os = null; 
		try {
			HttpSession session       = request.getSession();
			// The fuse class export reads the "fcList" session attribute and restores "fcList" and
			// "fcData" on failure.
			resultList = (Collection)session.getAttribute("fcList");
			if(resultList == null){
				throw new ApplicationException("No data found to create excel report");
			}
			String filename = KSSUtil.getCurrentDateAsString() + " Säkringsklasser - Rapport.xls";
			String title    = "Säkringsklasser";
			headerNameArray.add ("Säkringsklassid");
			headerNameArray.add ("Säkringsklasskod");
			headerNameArray.add ("Säkringsklassnamn");
			headerNameArray.add ("Fasnummer");
			headerNameArray.add ("Min säkring");
			headerNameArray.add ("Max säkring");
			headerNameArray.add ("Startdatum ");
			headerNameArray.add ("Slutdatum ");
			headerNameArray.add ("Slutdatum nytt avtal");
			HSSFWorkbook workbook = ReportUtil.createFuseClassExcelReport(resultList,headerNameArray,title);

			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-disposition", "attachment;filename="+filename); 
			os = response.getOutputStream();
			workbook.write(os);    
		} catch (ApplicationException app_ex) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,"resultLits is null in " + this.getClass().getName()+ ".exportFuseClassToExcel()");
			RequestUtils.populate(searchCriteria, request);
			request.setAttribute("fcList", resultList);  
			request.setAttribute("fcData", searchCriteria);
			throw app_ex;
		} catch (IOException e) {
			throw new ClientException("Ett kommunikationsfel uppstod när filen strömmades till klienten.");
		} catch (Exception e){
			BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ManagementAction","exportFuseClassToExcel",this.getClass().getName()+ ".exportToExcel()");
		} finally {
			try{
				if(os != null){
					os.close();
				}
			}catch(Exception exception){
				BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ManagementAction","exportFuseClassToExcel","resultLits is null in " + this.getClass().getName()+ ".exportFuseClassToExcel()");			
			}
		}
	}     

	/**
	 * Exports the fuse class alternative data to an Excel file.
	 * 
	 * @param mapping   The ActionMapping used to select this instance.
	 * @param form      The ActionForm bean for this request (if any).
	 * @param request   The HTTP request we are processing.
	 * @param response  The HTTP response we are creating.
	 * 
	 * @throws Exception       if an exception occurs in the catch-block.
	 * @throws ServletException if a servlet exception occurs.
	 */
	public void exportFuseClassAltToExcel(ActionMapping mapping, 
                                          ActionForm form,
                                          HttpServletRequest request, 
                                          HttpServletResponse response) throws Exception, ServletException {
		FuseClassAlternativeBeanData searchCriteria = new FuseClassAlternativeBeanData();
		Collection resultList = new ArrayList();
		Collection headerNameArray = new ArrayList();
		OutputStream os = null; 
		try {
			HttpSession session       = request.getSession();
			// The alternative fuse class export reads the "fcaList" session attribute and restores
			// "fcaList" and "fcaData" on failure.
			resultList = (Collection)session.getAttribute("fcaList");
			if(resultList == null){
				throw new ApplicationException("No data found to create excel report");
			}
			String filename = KSSUtil.getCurrentDateAsString() + " Alternativa säkringsklasser - Rapport.xls";
			String title    = "Alternativa säkringsklasser";
			headerNameArray.add ("Alt. säkringsklasskodid");
			headerNameArray.add ("Alt. säkringsklasskod");
			headerNameArray.add ("Nätprisområde");
			headerNameArray.add ("Startdatum ");
			headerNameArray.add ("Slutdatum ");
			headerNameArray.add ("Förbrukning");
			headerNameArray.add ("Operatör");
			HSSFWorkbook workbook = ReportUtil.createFuseClassAltExcelReport(resultList,headerNameArray,title);

			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-disposition", "attachment;filename="+filename); 
			os = response.getOutputStream();
			workbook.write(os);    
		} catch (ApplicationException app_ex) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,"resultLits is null in " + this.getClass().getName()+ ".exportFuseClassAltToExcel()");
			RequestUtils.populate(searchCriteria, request);
			request.setAttribute("fcaList", resultList);  
			request.setAttribute("fcaData", searchCriteria);
			throw app_ex;
		} catch (IOException e) {
			throw new ClientException("Ett kommunikationsfel uppstod när filen strömmades till klienten.");
		} catch (Exception e){
			BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ManagementAction","exportFuseClassAltToExcel",this.getClass().getName()+ ".exportFuseClassAltToExcel()");
		} finally {
			try{
				if(os != null){
					os.close();
				}
			}catch(Exception exception){
				BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ManagementAction","exportFuseClassAltToExcel","resultLits is null in " + this.getClass().getName()+ ".exportFuseClassAltToExcel()");			
			}
		}
	}


	/**
	 * Save the fuse class suffix.
	 *
	 * @param mapping The ActionMapping used to select this instance.
	 * @param form The ActionForm bean for this request (if any).
	 * @param request The HTTP request we are processing.
	 * @param response The HTTP response we are creating.
	 *
	 * @return		   ActionForward
	 * @exception IOException if an input/output error occurs
	 * @exception ServletException if a servlet exception occurs
	 */
	public ActionForward saveFuseClassSuffix(ActionMapping mapping, 
                                             ActionForm form,
                                             HttpServletRequest request, 
                                             HttpServletResponse response)  throws IOException, ServletException
    {
		FuseClassServiceDelegate fuseClassDelegate = null;
		FuseClassSuffix data = new FuseClassSuffix();
		try{
			data = new FuseClassSuffix();
			// The suffix is filled from request parameters whose names match its bean properties.
			RequestUtils.populate(data, request);
			fuseClassDelegate = (FuseClassServiceDelegate) getDelegate(FuseClassServiceDelegate.class, request, response);
			// The delegate either updates or creates the suffix. The returned object replaces the
			// populated one, so the page shows the stored state.
			data = fuseClassDelegate.updateOrCreateFuseClassSuffix(data);
			// The list box cache is reloaded after the change, so drop-downs built from
			// FUSE_CLASS_SUFFIX_LIST show the saved suffix.
			ListBoxCacheManager.getInstance().reloadCacheInstance("FUSE_CLASS_SUFFIX_LIST");

			request.setAttribute("fuseClassSuffixData", data);
		} catch (ConstraintException appe) {
			// The cache is reloaded here too, so the list matches the backend even after a
			// rejected save.
			ListBoxCacheManager.getInstance().reloadCacheInstance("FUSE_CLASS_SUFFIX_LIST");
			request.setAttribute("fuseClassSuffixData", data);
			request.setAttribute("exception", appe);
			return (mapping.findForward("fuseClassSuffix"));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return (mapping.findForward("globalErrorPage"));
		} catch (Exception e) {
			BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true,"Exception in ManagementAction.saveFuseClassSuffix() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", this.getClass().getName()+ "saveFuseClassSuffix()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("fuseClassSuffix"));
	} 

	/**
	 * Deleting the fuse class suffix.
	 *
	 * @param mapping The ActionMapping used to select this instance.
	 * @param form The ActionForm bean for this request (if any).
	 * @param request The HTTP request we are processing.
	 * @param response The HTTP response we are creating.
	 * 
	 * @return		   ActionForward
	 * @exception IOException if an input/output error occurs
	 * @exception ServletException if a servlet exception occurs
	 */
	public ActionForward deleteFuseClassSuffix(ActionMapping mapping, 
                                               ActionForm form,
                                               HttpServletRequest request, 
                                               HttpServletResponse response)  throws IOException, ServletException{
		FuseClassServiceDelegate    fuseClassDelegate       = null;
		Collection                  listFuseClassSuffix     = null;
		FuseClassSuffix             data                    = new FuseClassSuffix();

		try{
			data = new FuseClassSuffix();
			// Only the request parameters identify which suffix is removed.
			RequestUtils.populate(data, request);
			fuseClassDelegate = (FuseClassServiceDelegate) getDelegate(FuseClassServiceDelegate.class, request, response);
			fuseClassDelegate.removeFuseClassSuffixData(data);
			// The cache is reloaded after removal, so the deleted suffix no longer appears in list
			// boxes.
			ListBoxCacheManager.getInstance().reloadCacheInstance("FUSE_CLASS_SUFFIX_LIST");

			request.setAttribute("fuseClassSuffixAllList", listFuseClassSuffix);

		} catch (ConstraintException appe) {
			request.setAttribute("fuseClassSuffixAllList", listFuseClassSuffix);
			request.setAttribute("fuseClassSuffixData", data);
			request.setAttribute("exception", appe);
			return (mapping.findForward("fuseClassSuffix"));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return (mapping.findForward("globalErrorPage"));
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,"Exception in ManagmentAction.deleteFuseClassSuffix() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", this.getClass().getName()+ "deleteFuseClassSuffix()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("fuseClassSuffix"));
	}
}

/*
 * Struts action methods that show and update the timestamps of a master case, its sub case, or its
 * notification view. Each method follows the same steps: copy request parameters onto new
 * TimeStampBeanData and CaseBeanData beans, wrap them in a CompositeCasePerformer, and pass that
 * to the case-performer service delegate. It then overlays the request parameters again, puts the
 * result into request attributes and returns a named forward. The callback methods rebuild each
 * posted timestamp row from indexed parameters, call an update or destroy service, and then load
 * the case again so the page shows what was stored. A ConstraintException sends the user back to
 * the same page with an "exception" attribute, and any other failure is stored under
 * javax.servlet.jsp.jspException and forwarded to globalErrorPage. The session key
 * casePerformer.backUrl is the only state kept between requests.
 */
package se.melritix.kss.servlets.actions.caseperformer;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.formatter.Formatter;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CasePerformerServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.delegate.ReadingCaseServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.CompositeCasePerformer;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * The class has no fields, so the methods share data only through request attributes and that one
 * session key.
 */
public class CasePerformerAction extends FocusBaseAction {

	/**
	 * Resolves the forward named by the dispatchPage parameter. A missing, empty or unmapped name
	 * ends on globalErrorPage instead of returning null to Struts.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		ActionForward dispPage=null;
		try{
			// The null test comes first, so equals is never called on a missing parameter. An
			// empty name skips the lookup and leaves dispPage null.
			if((request.getParameter("dispatchPage")!=null)&&(!(request.getParameter("dispatchPage").equals("")))){
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));	
			}
		}catch(Exception e){
			// A failure while resolving is only logged. dispPage stays null, so the branch below
			// still answers the request.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.caseperformer.CasePerformerAction",true,"Exception in "+this.getClass().getName()+"dispatch() dispatchPage="+request.getParameter("dispatchPage")+" mapped to "+mapping.findForward(request.getParameter("dispatchPage")));
		}
		if (dispPage != null) {
	    	return dispPage;
	    }else{
	    	// findForward returns null for a name the mapping does not define. That null is
	    	// written into the message, so the log and error page show which page was asked for.
	    	ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i caseaction, kunde inte visa sida (dispatchPage="+request.getParameter("dispatchPage")+" mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+")","Oväntat fel", this.getClass().getName() +"dispatch()","KSS");
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);	    	
	    	return mapping.findForward("globalErrorPage");	    	
	    }
	}
		

	/**
	 * Loads a master case with its timestamps for display on the timestamp page, and remembers
	 * where the user came from.
	 */
	public ActionForward viewPerformerMasterCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
	{
		
		TimeStampBeanData tsdata = null;
		CaseBeanData ccdata= new CaseBeanData();
		String parentCaseId = null;
		CompositeCasePerformer compCasePerformer = new CompositeCasePerformer();
		String backUrl=null;
		HttpSession session=null;
							
		try {
				tsdata = new TimeStampBeanData();
				
				// Both beans are filled from the same request parameters, so a parameter whose
				// name matches a property on both beans sets both.
				KSSUtil.populate(tsdata, request);
				KSSUtil.populate(ccdata, request);
				
				// The case date is read separately through WMSRequestUtil, which turns the
				// caseDate parameter into the date value the case bean holds.
				ccdata.setCaseDateTime(WMSRequestUtil.getDateFromRequest("caseDate",request));
				// A missing backUrl is stored as "", so readers of the session key get a string
				// rather than null. A later view call overwrites the value.
				backUrl = request.getParameter("backUrl") != null ?  request.getParameter("backUrl") :"";
				session =request.getSession();
				session.setAttribute("casePerformer.backUrl",backUrl);				
				compCasePerformer.setTimeStampBeanData(tsdata);
				compCasePerformer.setCaseBeanData(ccdata);
				
				CasePerformerServicesDelegate concase_delegate = (CasePerformerServicesDelegate) getDelegate(CasePerformerServicesDelegate.class,request, response);
				
				// The service returns a new composite, and the local reference is replaced. What
				// the page shows comes from the stored case and not from the beans built above.
				compCasePerformer = concase_delegate.getMasterCase(compCasePerformer);
				
				// Struts RequestUtils.populate copies request parameters that match bean property
				// names onto the returned composite, so values posted by the page override the
				// stored ones.
				RequestUtils.populate(compCasePerformer, request);
												
				// The performer unit list is fetched only when both the parent case type and the
				// parent district are non-empty. If either getter returned null, the
				// NullPointerException would land in the generic catch and go to globalErrorPage.
				if(!compCasePerformer.getParentCaseTypeId().equals("") && !compCasePerformer.getParentDistrictId().equals(""))
				{
					PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class,request, response);
					Vector performerUnitList =(Vector)performer_delegate.getPerformerUnitListByCaseTypeDistrict(compCasePerformer.getParentDistrictId(),compCasePerformer.getParentCaseTypeId());
					request.setAttribute("performerUnitList",performerUnitList);
				}
				
				//Setts the case timestamp item in the request.
				setCaseTimestampInRequest(request,response,ccdata);
				
				// The posted case info and case date are copied back over the service result, so
				// the page keeps what the user entered.
				compCasePerformer.getCaseBeanData().setCaseInfo(ccdata.getCaseInfo());
				compCasePerformer.getCaseBeanData().setCaseDateTime(ccdata.getCaseDateTime());
				
				// The agreed date is copied the same way. ccdata only has the value that
				// KSSUtil.populate set, because this method does not parse agreedCaseDate itself.
				compCasePerformer.getCaseBeanData().setAgreedCaseDate(ccdata.getAgreedCaseDate());
				
				request.setAttribute("compCasePerformer", compCasePerformer);
				request.setAttribute("parentCaseId", parentCaseId);

		} catch (ConstraintException appe) 
		{
			// On a constraint error the page still gets the composite. It is the service result if
			// the failure came after getMasterCase, or the request-built one if it came before.
			request.setAttribute("compCasePerformer", compCasePerformer);
			request.setAttribute("exception", appe);
			return mapping.findForward("timestamp");		
		} catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) 
		{
			// Unexpected exceptions are wrapped in a ClientException that keeps the cause, so the
			// global error page can show the nested exception.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tidslägena skulle visas.","Oväntat fel", this.getClass().getName() +"viewTimeStamp()","KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("timestamp");
	}


	/**
	 * Looks up the timestamps stored for the parent case of ccdata and publishes them as
	 * caseTsData. Any failure is passed on to the caller's catch blocks.
	 */
	private void setCaseTimestampInRequest(HttpServletRequest request, HttpServletResponse response, CaseBeanData ccdata)throws Exception
	{
		ReadingCaseServicesDelegate delegate = (ReadingCaseServicesDelegate)getDelegate(ReadingCaseServicesDelegate.class,request,response);		
		TimeStampBeanData caseTsData = new TimeStampBeanData();		
		// Only the case id is set before the lookup, so the parent case id posted into ccdata
		// selects which case is read.
		caseTsData.setCaseId(ccdata.getParentCaseId());		
		// The delegate returns the bean that is published, and the one created above serves only
		// as the query.
		caseTsData = delegate.getTimeStamp(caseTsData);		
		request.setAttribute("caseTsData",caseTsData);		
	}
	

	/**
	 * Loads a master case found through its parent case id. Only case parameters are read, and no
	 * timestamp bean is attached before the service call.
	 */
	public ActionForward viewPerformerMasterCaseByParentCaseId(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
	{
		
		CaseBeanData ccdata= new CaseBeanData();
		String parentCaseId = null;
		CompositeCasePerformer compCasePerformer = new CompositeCasePerformer();
		String parentCaseTypeId=null;
		String parentDistrictId=null;
		
		try {
				KSSUtil.populate(ccdata, request);
				compCasePerformer.setCaseBeanData(ccdata);
				
				CasePerformerServicesDelegate concase_delegate = (CasePerformerServicesDelegate) getDelegate(CasePerformerServicesDelegate.class,request, response);
				
				// The lookup is keyed by the case bean alone, and the returned composite replaces
				// the local one before request parameters are overlaid.
				compCasePerformer = concase_delegate.getMasterCaseByParentCaseId(compCasePerformer);
				RequestUtils.populate(compCasePerformer, request);
												
				// Same rule as the plain master view: the performer unit list is loaded only when
				// both parent identifiers are non-empty.
				if(!compCasePerformer.getParentCaseTypeId().equals("") && !compCasePerformer.getParentDistrictId().equals(""))
				{
					PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class,request, response);
					Vector performerUnitList =(Vector)performer_delegate.getPerformerUnitListByCaseTypeDistrict(compCasePerformer.getParentDistrictId(),compCasePerformer.getParentCaseTypeId());
					request.setAttribute("performerUnitList",performerUnitList);
				}
				
				request.setAttribute("parentCaseTypeId", parentCaseTypeId);
				request.setAttribute("parentDistrictId", parentDistrictId);
				request.setAttribute("compCasePerformer", compCasePerformer);
				request.setAttribute("parentCaseId", parentCaseId);

		} catch (ConstraintException appe) 
		{
			request.setAttribute("parentCaseTypeId", parentCaseTypeId);
			request.setAttribute("parentDistrictId", parentDistrictId);
			// Constraint errors go back to the timestamp page with whatever composite was built so
			// far, as in the other view methods.
			request.setAttribute("compCasePerformer", compCasePerformer);
			request.setAttribute("exception", appe);
			return mapping.findForward("timestamp");		
		} catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) 
		{
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tidslägena skulle visas.","Oväntat fel", this.getClass().getName() +"viewTimeStamp()","KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("timestamp");
	}	
	
	/**
	 * Loads a sub case for the subtimestamp page. Every outcome except unexpected errors returns
	 * to that page.
	 */
	public ActionForward viewPerformerSubCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
	{	
		
		TimeStampBeanData tsdata = null;
		CaseBeanData ccdata= new CaseBeanData();
		String parentCaseId = null;
		CompositeCasePerformer compCasePerformer = new CompositeCasePerformer();
								
		try {
				tsdata = new TimeStampBeanData();
				
				KSSUtil.populate(tsdata, request);
				KSSUtil.populate(ccdata, request);
				ccdata.setCaseDateTime(WMSRequestUtil.getDateFromRequest("caseDate",request));
				// The agreed case date is parsed with the date formatter class. Only this view and
				// the sub-case and destroy handlers set it this way, before the service call.
				ccdata.setAgreedCaseDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "agreedCaseDate", request));
							
				compCasePerformer.setTimeStampBeanData(tsdata);
				compCasePerformer.setCaseBeanData(ccdata);
				
				CasePerformerServicesDelegate concase_delegate = (CasePerformerServicesDelegate) getDelegate(CasePerformerServicesDelegate.class,request, response);
				
				compCasePerformer = concase_delegate.getSubCase(compCasePerformer);
				
				// The posted case info is restored on the returned case, because the sub-case
				// service result may not carry the text the user typed.
				compCasePerformer.getCaseBeanData().setCaseInfo(ccdata.getCaseInfo());
				
				RequestUtils.populate(compCasePerformer, request);
				// After request parameters are overlaid, the agreed date in the returned case is
				// passed through parseToString with Date.class. The page then receives it in the
				// string form the formatter produces.
				compCasePerformer.getCaseBeanData().setAgreedCaseDate(WMSRequestUtil.parseToString(Date.class ,compCasePerformer.getCaseBeanData().getAgreedCaseDate()));
												
				request.setAttribute("compCasePerformer", compCasePerformer);
				request.setAttribute("parentCaseId", parentCaseId);
		
		} catch (ConstraintException appe) 
		{
			request.setAttribute("compCasePerformer", compCasePerformer);
			request.setAttribute("exception", appe);
			return mapping.findForward("subtimestamp");		
		} catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) 
		{
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tidslägena skulle visas.","Oväntat fel", this.getClass().getName() +"viewTimeStamp()","KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("subtimestamp");
	}	
	
	/**
	 * Saves the master case timestamps posted from the timestamp page, then reloads the case.
	 * Sequence: load, rebuild rows, update, load again, publish.
	 */
	public ActionForward masterCaseCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
	{
		Vector timestamp_vec=null;
		HashMap timestamp_map=null;
		TimeStampVO tsvo=null;
		TimeStampBeanData tsdata = null;
		String vecsize = null;
		CompositeCasePerformer compCasePerformer = new CompositeCasePerformer();
		CompositeCasePerformer compCasePerformerTmp = new CompositeCasePerformer();
		CaseBeanData ccData = new CaseBeanData();
		Vector performerUnitList = new Vector();

		try 
		{			
			CasePerformerServicesDelegate caseperformer_delegate = (CasePerformerServicesDelegate) getDelegate(CasePerformerServicesDelegate.class,request, response);
			
			tsdata = new TimeStampBeanData();
			timestamp_map = new HashMap();
			timestamp_vec = new Vector();
			// Only the first value of vecsize is used. A missing vecsize becomes "", which
			// Integer.parseInt rejects with NumberFormatException, so the request ends on
			// globalErrorPage.
			vecsize = request.getParameterValues("vecsize") != null ? request.getParameterValues("vecsize")[0] : "";
			
			KSSUtil.populate(tsdata, request);
			
			// Here the case bean is filled by Struts RequestUtils, not KSSUtil. The case date is
			// then set explicitly from the caseDate parameter.
			RequestUtils.populate(ccData,request);
			ccData.setCaseDateTime(WMSRequestUtil.getDateFromRequest("caseDate",request));
			String agreedCaseDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "agreedCaseDate", request);
			ccData.setAgreedCaseDate(agreedCaseDate != null ? agreedCaseDate : ""); // an empty date is "", as the case is stored

			RequestUtils.populate(compCasePerformer, request);
			
			// The performer unit list is fetched before the update, so the ConstraintException
			// branch can show it again. If it is not fetched, that branch shows the empty Vector
			// created above.
			if(!compCasePerformer.getParentCaseTypeId().equals("") && !compCasePerformer.getParentDistrictId().equals(""))
			{
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate)getDelegate(PerformerServicesDelegate.class, request, response);				
				performerUnitList = (Vector)performer_delegate.getPerformerUnitListByCaseTypeDistrict( compCasePerformer.getParentDistrictId(), compCasePerformer.getParentCaseTypeId() );
				request.setAttribute("performerUnitList", performerUnitList);
			}
			
			compCasePerformer.setCaseBeanData(ccData);
			compCasePerformer.setTimeStampBeanData(tsdata);
			
			// The current stored case is loaded before the update. If the update fails on a
			// constraint, this loaded composite, overlaid with request parameters, is what the
			// timestamp page shows.
			compCasePerformer = caseperformer_delegate.getMasterCase(compCasePerformer);
			
			//get information from jsp write to tsvo			
			if ((vecsize != null) && (Integer.parseInt(vecsize) > 0)) 
			{	
				// Row i is read from parameters ending in i. With vecsize "2", the loop reads
				// TimeStampId0, TimeStampName0 and so on, then TimeStampId1 and the rest of the
				// second row.
				for (int i = 0; i < Integer.parseInt(vecsize); i++)
				{
					tsvo = new TimeStampVO();
					tsvo.setTimeStampId(request.getParameterValues("TimeStampId" + i) != null ? request.getParameterValues("TimeStampId" + i)[0] : "");
					tsvo.setTimeStampName(request.getParameterValues("TimeStampName" + i) != null ? request.getParameterValues("TimeStampName" + i)[0] : "");
					tsvo.setTimeStampSign(request.getParameterValues("TimeStampSign" + i) != null ? request.getParameterValues("TimeStampSign" + i)[0] : "");		
					String tsDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "TimeStampDate"+i, request);
					tsvo.setTimeStampDate(tsDate != null ? tsDate : ""); // an empty date is "", as the service compares it
					tsvo.setTimeStampComment(request.getParameterValues("TimeStampComment" + i) != null ? request.getParameterValues("TimeStampComment" + i)[0] : "");

					// The performer unit parameter name joins the row index and the timestamp id.
					// Row 1 with id "7" reads performerUnitId17, and a missing parameter becomes
					// "".
					tsvo.setPerformerUnitId(request.getParameterValues("performerUnitId" + i + tsvo.getTimeStampId()) != null ? request.getParameter("performerUnitId" + i + tsvo.getTimeStampId()) : "");					
				        					
					// The map is keyed by timestamp id while the vector keeps every row. Two rows
					// with the same id leave both in the vector but only the later one in the map.
					timestamp_map.put(tsvo.getTimeStampId(), tsvo);
					timestamp_vec.add(tsvo);
				}
			}
			
			tsdata.setTimeStampMap(timestamp_map);
			tsdata.setTimeStampVec(timestamp_vec);			
			
			// The update gets a separate composite that holds only the posted case and the rebuilt
			// timestamps. The values loaded into compCasePerformer are not sent to the service.
			compCasePerformerTmp.setTimeStampBeanData(tsdata);
			compCasePerformerTmp.setCaseBeanData(ccData);
			
			RequestUtils.populate(compCasePerformer, request);
			
			// The update's return value becomes the base for the reload that follows. Whatever
			// identifiers it carries decide which case is read back.
			compCasePerformer = caseperformer_delegate.updateMasterCase(compCasePerformerTmp);
			
			compCasePerformer = caseperformer_delegate.getMasterCase(compCasePerformer);
			
			// Parameters are overlaid again after the reload, so the re-rendered form keeps the
			// posted field values.
			RequestUtils.populate(compCasePerformer, request);
			
			// The parent case timestamps are read using the parent id posted in ccData, and the
			// result is published as caseTsData next to the reloaded composite.
			setCaseTimestampInRequest(request,response,ccData);					
								
			request.setAttribute("compCasePerformer", compCasePerformer);	
		} 
		catch (ConstraintException appe) 
		{
			request.setAttribute("exception", appe);
			request.setAttribute("performerUnitList",performerUnitList);
			request.setAttribute("compCasePerformer", compCasePerformer);	
			return mapping.findForward("timestamp");
		} 
		catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} 
		catch (ApplicationException appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} 
		catch (Exception e) 
		{
			ApplicationException exWrap = new ClientException("Ett fel uppstod när tidslägen skulle uppdateras. ","Oväntat fel", this.getClass().getName() + "timeStampCallback()","KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("timestamp");
	}	
	

	/**
	 * Loads the master case, asks the service to destroy its work order, and reloads the case for
	 * the timestamp page.
	 */
	public ActionForward destroyWorkOrder(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
	{

		TimeStampBeanData tsdata =new TimeStampBeanData();
		CompositeCasePerformer compCasePerformer = new CompositeCasePerformer();
		CaseBeanData ccData = new CaseBeanData();
		Vector performerUnitList = new Vector();

		try 
		{
			CasePerformerServicesDelegate caseperformer_delegate = (CasePerformerServicesDelegate) getDelegate(CasePerformerServicesDelegate.class,request, response);
			
			// The timestamp bean is filled by Struts RequestUtils here, and no indexed timestamp
			// rows are read.
			RequestUtils.populate(tsdata, request);
			RequestUtils.populate(ccData, request);
			ccData.setCaseDateTime(WMSRequestUtil.getDateFromRequest("caseDate",request));
			ccData.setAgreedCaseDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "agreedCaseDate", request));
			RequestUtils.populate(compCasePerformer, request);

			if(!compCasePerformer.getParentCaseTypeId().equals("") && !compCasePerformer.getParentDistrictId().equals(""))
			{
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate)getDelegate(PerformerServicesDelegate.class, request, response);				
				performerUnitList = (Vector)performer_delegate.getPerformerUnitListByCaseTypeDistrict( compCasePerformer.getParentDistrictId(), compCasePerformer.getParentCaseTypeId() );
				request.setAttribute("performerUnitList", performerUnitList);
			}

			compCasePerformer.setCaseBeanData(ccData);
			compCasePerformer.setTimeStampBeanData(tsdata);

			// The stored case is loaded and request parameters are overlaid before the destroy
			// call, so the service receives stored data updated with what the page posted.
			compCasePerformer = caseperformer_delegate.getMasterCase(compCasePerformer);			
			RequestUtils.populate(compCasePerformer, request);
			
			// The destroy call's result is passed straight to getMasterCase, so the page shows the
			// case as stored after the work order is removed.
			compCasePerformer = caseperformer_delegate.destroyWorkOrder(compCasePerformer);
			
			compCasePerformer = caseperformer_delegate.getMasterCase(compCasePerformer);
			
			RequestUtils.populate(compCasePerformer, request);
			request.setAttribute("compCasePerformer", compCasePerformer);	
		} 
		catch (ConstraintException appe) 
		{
			request.setAttribute("exception", appe);
			// As in the master callback, the performer list fetched earlier, or an empty Vector,
			// goes back to the page with the constraint error.
			request.setAttribute("performerUnitList",performerUnitList);
			request.setAttribute("compCasePerformer", compCasePerformer);	
			return mapping.findForward("timestamp");
		} 
		catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} 
		catch (ApplicationException appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} 
		catch (Exception e) 
		{
			ApplicationException exWrap = new ClientException("Ett fel uppstod när tidslägen skulle uppdateras. ","Oväntat fel", this.getClass().getName() + "timeStampCallback()","KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("timestamp");
	}
	

	/**
	 * Saves sub-case timestamps posted from the subtimestamp page, then reloads the sub case.
	 * Unlike the master callback, no performer units are read or shown.
	 */
	public ActionForward subCaseCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
	{	
		Vector timestamp_vec=null;
		HashMap timestamp_map=null;
		TimeStampVO tsvo=null;
		TimeStampBeanData tsdata = null;
		String vecsize = null;
		CompositeCasePerformer compCasePerformer = new CompositeCasePerformer();
		CaseBeanData ccData = new CaseBeanData();
		
		try 
		{
			CasePerformerServicesDelegate caseperformer_delegate = (CasePerformerServicesDelegate) getDelegate(CasePerformerServicesDelegate.class,request, response);
			
			tsdata = new TimeStampBeanData();
			timestamp_map = new HashMap();
			timestamp_vec = new Vector();
			// A missing vecsize becomes "", and the parseInt below then throws, which sends the
			// request to globalErrorPage.
			vecsize = request.getParameterValues("vecsize") != null ? request.getParameterValues("vecsize")[0] : "";
			
			KSSUtil.populate(tsdata, request);
			
			RequestUtils.populate(ccData,request);
			ccData.setCaseDateTime(WMSRequestUtil.getDateFromRequest("caseDate",request));
			ccData.setAgreedCaseDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "agreedCaseDate", request));
									
			//get information from jsp write to tsvo			
			if ((vecsize != null) && (Integer.parseInt(vecsize) > 0)) 
			{			
				 // Row i reads the parameters ending in i, as in the master callback. No
				 // performerUnitId parameter is read for sub-case rows.
				 for (int i = 0; i < Integer.parseInt(vecsize); i++)
				 {
					tsvo = new TimeStampVO();
					tsvo.setTimeStampId(request.getParameterValues("TimeStampId" + i) != null ? request.getParameterValues("TimeStampId" + i)[0] : "");
					tsvo.setTimeStampName(request.getParameterValues("TimeStampName" + i) != null ? request.getParameterValues("TimeStampName" + i)[0] : "");
					tsvo.setTimeStampSign(request.getParameterValues("TimeStampSign" + i) != null ? request.getParameterValues("TimeStampSign" + i)[0] : "");		
					// The parsed date is stored as returned, without the null-to-empty mapping
					// used in the master and notification callbacks.
					tsvo.setTimeStampDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "TimeStampDate"+i, request));					
					tsvo.setTimeStampComment(request.getParameterValues("TimeStampComment" + i) != null ? request.getParameterValues("TimeStampComment" + i)[0] : "");
					
					// The map is keyed by timestamp id, so a repeated id keeps only the last row
					// in the map, while the vector keeps every row.
					timestamp_map.put(tsvo.getTimeStampId(), tsvo);
					timestamp_vec.add(tsvo);
				 }
			}
			tsdata.setTimeStampMap(timestamp_map);
			tsdata.setTimeStampVec(timestamp_vec);
			compCasePerformer.setTimeStampBeanData(tsdata);
			
			compCasePerformer.setCaseBeanData(ccData);
			
			// The composite sent to updateSubCase is the one built from the request, and its
			// return value is what getSubCase reads back.
			compCasePerformer = caseperformer_delegate.updateSubCase(compCasePerformer);
			
			compCasePerformer = caseperformer_delegate.getSubCase(compCasePerformer);
			
			// The posted case bean replaces the one in the reloaded composite, so the page shows
			// the submitted case fields.
			compCasePerformer.setCaseBeanData(ccData);
			RequestUtils.populate(compCasePerformer, request);
			
			request.setAttribute("compCasePerformer", compCasePerformer);	
		} 
		catch (ConstraintException appe) 
		{
			request.setAttribute("exception", appe);
			request.setAttribute("compCasePerformer", compCasePerformer);	
			return mapping.findForward("subtimestamp");
		} 
		catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} 
		catch (ApplicationException appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} 
		catch (Exception e) 
		{
			ApplicationException exWrap = new ClientException("Ett fel uppstod när tidslägen skulle uppdateras. ","Oväntat fel", this.getClass().getName() + "timeStampCallback()","KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("subtimestamp");
	}
			
		
	/**
	 * Loads a master case for the notification timestamp page and stores the return URL in the
	 * session, like viewPerformerMasterCase, but without a case date or a performer unit list.
	 */
	public ActionForward viewCaseNotification(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
	{

		TimeStampBeanData tsdata = null;
		CaseBeanData ccdata= new CaseBeanData();
		String parentCaseId = null;
		CompositeCasePerformer compCasePerformer = new CompositeCasePerformer();
		String backUrl=null;
		HttpSession session=null;
							
		try {
				tsdata = new TimeStampBeanData();
				KSSUtil.populate(tsdata, request);
				KSSUtil.populate(ccdata, request);
				
				// A missing backUrl is stored as "", replacing any value an earlier view left
				// under the same session key.
				backUrl = request.getParameter("backUrl") != null ?  request.getParameter("backUrl") :"";
				session =request.getSession();
				session.setAttribute("casePerformer.backUrl",backUrl);

				compCasePerformer.setTimeStampBeanData(tsdata);
				compCasePerformer.setCaseBeanData(ccdata);
				
				CasePerformerServicesDelegate concase_delegate = (CasePerformerServicesDelegate) getDelegate(CasePerformerServicesDelegate.class,request, response);
				
				// The service result replaces the request-built composite. The posted case info is
				// restored on it after request parameters are overlaid.
				compCasePerformer = concase_delegate.getMasterCase(compCasePerformer);
				
				RequestUtils.populate(compCasePerformer, request);

				compCasePerformer.getCaseBeanData().setCaseInfo(ccdata.getCaseInfo());

				request.setAttribute("compCasePerformer", compCasePerformer);
				request.setAttribute("parentCaseId", parentCaseId);
		
		} catch (ConstraintException appe) 
		{
			request.setAttribute("compCasePerformer", compCasePerformer);
			request.setAttribute("exception", appe);
			// A constraint error here goes to the timestamp page, not notificationTimestamp, which
			// is used only when the load succeeds.
			return mapping.findForward("timestamp");		
		} catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) 
		{
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tidslägena skulle visas.","Oväntat fel", this.getClass().getName() +"viewCaseNotification()","KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("notificationTimestamp");
	}
	
	/**
	 * Saves master case timestamps posted from the notification page, following
	 * masterCaseCallback, but without case dates, a performer list fetch or caseTsData.
	 */
	public ActionForward notificationCaseCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
	{
		Vector timestamp_vec=null;
		HashMap timestamp_map=null;
		TimeStampVO tsvo=null;
		TimeStampBeanData tsdata = null;
		String vecsize = null;
		CompositeCasePerformer compCasePerformer = new CompositeCasePerformer();
		CompositeCasePerformer compCasePerformerTmp = new CompositeCasePerformer();
		CaseBeanData ccData = new CaseBeanData();
		Vector performerUnitList = new Vector();

		try 
		{			
			CasePerformerServicesDelegate caseperformer_delegate = (CasePerformerServicesDelegate) getDelegate(CasePerformerServicesDelegate.class,request, response);
			
			tsdata = new TimeStampBeanData();
			timestamp_map = new HashMap();
			timestamp_vec = new Vector();
			vecsize = request.getParameterValues("vecsize") != null ? request.getParameterValues("vecsize")[0] : "";
			
			KSSUtil.populate(tsdata, request);
			
			// Only RequestUtils fills the case bean. No caseDate or agreedCaseDate parsing happens
			// in this callback.
			RequestUtils.populate(ccData,request);

			RequestUtils.populate(compCasePerformer, request);
			
			compCasePerformer.setCaseBeanData(ccData);
			compCasePerformer.setTimeStampBeanData(tsdata);
			
			// The stored case is loaded first, so a constraint failure in the update leaves this
			// loaded composite for the error page.
			compCasePerformer = caseperformer_delegate.getMasterCase(compCasePerformer);
			
			//get information from jsp write to tsvo			
			if ((vecsize != null) && (Integer.parseInt(vecsize) > 0)) 
			{	
				for (int i = 0; i < Integer.parseInt(vecsize); i++)
				{
					tsvo = new TimeStampVO();
					tsvo.setTimeStampId(request.getParameterValues("TimeStampId" + i) != null ? request.getParameterValues("TimeStampId" + i)[0] : "");
					tsvo.setTimeStampName(request.getParameterValues("TimeStampName" + i) != null ? request.getParameterValues("TimeStampName" + i)[0] : "");
					tsvo.setTimeStampSign(request.getParameterValues("TimeStampSign" + i) != null ? request.getParameterValues("TimeStampSign" + i)[0] : "");		
					// Missing or unparseable row dates become "", as in masterCaseCallback, before
					// the row is added to the map and vector.
					String tsDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "TimeStampDate" + i, request);
					tsvo.setTimeStampDate(tsDate != null ? tsDate : ""); // an empty date is "", as the service compares it
					tsvo.setTimeStampComment(request.getParameterValues("TimeStampComment" + i) != null ? request.getParameterValues("TimeStampComment" + i)[0] : "");

					// The performer unit is read from a parameter named from the row index and
					// timestamp id, for example performerUnitId03 for row 0 with id "3".
					tsvo.setPerformerUnitId(request.getParameterValues("performerUnitId" + i + tsvo.getTimeStampId()) != null ? request.getParameter("performerUnitId" + i + tsvo.getTimeStampId()) : "");					

					timestamp_map.put(tsvo.getTimeStampId(), tsvo);
					timestamp_vec.add(tsvo);
				}
			}
			
			tsdata.setTimeStampMap(timestamp_map);
			tsdata.setTimeStampVec(timestamp_vec);			
			
			compCasePerformerTmp.setTimeStampBeanData(tsdata);
			compCasePerformerTmp.setCaseBeanData(ccData);
			
			RequestUtils.populate(compCasePerformer, request);
			
			// The update receives the separate composite built only from the posted case and rows.
			// Its result seeds the reload below.
			compCasePerformer = caseperformer_delegate.updateMasterCase(compCasePerformerTmp);

         compCasePerformer = caseperformer_delegate.getMasterCase(compCasePerformer);

         // The posted case bean replaces the reloaded one, so the notification page shows the case
         // fields as they were submitted.
         compCasePerformer.setCaseBeanData(ccData);
			RequestUtils.populate(compCasePerformer, request);
			
			request.setAttribute("compCasePerformer", compCasePerformer);	
		} 
		catch (ConstraintException appe) 
		{
			request.setAttribute("exception", appe);
			// performerUnitList is never filled in this method, so a constraint error sends back
			// the empty Vector created at the start.
			request.setAttribute("performerUnitList",performerUnitList);
			request.setAttribute("compCasePerformer", compCasePerformer);	
			return mapping.findForward("timestamp");
		} 
		catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} 
		catch (ApplicationException appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} 
		catch (Exception e) 
		{
			ApplicationException exWrap = new ClientException("Ett fel uppstod när tidslägen skulle uppdateras. ","Oväntat fel", this.getClass().getName() + "timeStampCallback()","KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("notificationTimestamp");
	}	

}

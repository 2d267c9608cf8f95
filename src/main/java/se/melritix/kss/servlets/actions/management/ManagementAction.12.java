package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import java.io.IOException;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;
import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData;
import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData;
import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Struts dispatch actions for the management pages: category codes, meter capacities, counties and
 * municipalities. Each method fills a bean from the request parameters and calls
 * ManagementServicesDelegate. On success it puts the refreshed list on the request and forwards to
 * the page's own mapping. A ConstraintException returns to the same page with the exception
 * attached. Any other failure goes to "globalErrorPage" under the JSP exception attribute.
 */
public class ManagementAction extends FocusBaseAction
{

	public ActionForward deleteInstallationCategoryCode(ActionMapping mapping, ActionForm form,
														HttpServletRequest request, HttpServletResponse
														response) throws IOException, ServletException
	{		
		InstallationCategoryCodeBeanData data = null;
		
		ManagementServicesDelegate mgmt_delegate = null;
		
		Vector categoryList = null;		
			
		try
		{
			data = new InstallationCategoryCodeBeanData();			
			RequestUtils.populate(data, request);

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);		
			
			mgmt_delegate.deleteInstallationCategoryCode(data);				
			
			// The bean is replaced with an empty one after the delete, so the list query below is
			// not narrowed by the fields of the row just removed.
			data = new InstallationCategoryCodeBeanData();   
    		
			categoryList = (Vector) mgmt_delegate.getInstallationCategoryCodeList(data);     		    	
    	
    		request.setAttribute("categoryCodeList", categoryList);

			// The cache refresh runs only when the delete and the list fetch both succeed. Any
			// exception above skips it and leaves the cached list box contents unchanged.
			updateListBoxCache("CATEGORY_CODE_LIST");
				
		}
		catch (ConstraintException appe)
		{
			request.setAttribute("data", data);
			request.setAttribute("categoryCodeList", categoryList);
			request.setAttribute("exception", appe);

			return mapping.findForward("categoryCode");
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
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteVoltage() " + e.getMessage());

			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en spänning skulle raderas",
													   "Oväntat fel",
													   this.getClass().getName() + "deleteVoltage()",
													   "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("categoryCode");
	}

 /**
  * Lists meter capacities. The request parameters are used as the query bean, so a request with no
  * parameters passes an empty bean.
  */
 public ActionForward viewMeterCapacity(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws IOException, ServletException
   {
	   ManagementServicesDelegate mgmt_delegate = null;
	   
	   Vector capacityList = null;

       MeterCapacityBeanData data = new MeterCapacityBeanData();

	   try
	   {
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);

			RequestUtils.populate(data, request);

			capacityList = (Vector)mgmt_delegate.getMeterCapacityList(data);

			request.setAttribute("capacityList", capacityList);
        
	   }
		catch (ConstraintException appe)
		{
			  request.setAttribute("exception", appe);

			  return mapping.findForward("capacity");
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
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänning skulle hämtas",
													   "Oväntat fel",
													   this.getClass().getName() + "viewVoltage()",
													   "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("capacity");
    }

	/**
	 * Creates or updates a meter capacity and then redisplays the list.
	 */
	public ActionForward saveMeterCapacity(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws IOException, ServletException
	{

		MeterCapacityBeanData capacityData = null;

		ManagementServicesDelegate mgmt_delegate = null;

		Vector capacityList = null;

		try
		{
			capacityData = new MeterCapacityBeanData();
			RequestUtils.populate(capacityData, request);

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);

			mgmt_delegate.updateOrCreateMeterCapacity(capacityData);

			// Unlike the delete methods, the same populated bean is reused as the list query. The
			// list therefore depends on whatever fields the saved row carried.
			capacityList = (Vector)mgmt_delegate.getMeterCapacityList(capacityData);
			request.setAttribute("capacityList", capacityList);

			// Reached only after a successful save and list fetch.
			updateListBoxCache("METER_CAPACITY_LIST");


		}
		catch (ConstraintException appe)
		{
			try {
				mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);

				capacityList = (Vector)mgmt_delegate.getMeterCapacityList(capacityData);

			} catch (Exception ex) {}
			request.setAttribute("capacityList", capacityList);

			// Sends the rejected input back so the form can be refilled.
			request.setAttribute("data", capacityData);

			request.setAttribute("exception", appe);

			return mapping.findForward("capacity");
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
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveVoltage() " + e.getMessage());

			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla spänningar skulle sparas.",
													   "Oväntat fel",
													   this.getClass().getName() + "saveVoltage()",
													   "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("capacity");

	}

	public ActionForward deleteMeterCapacity(ActionMapping mapping, ActionForm form,
														HttpServletRequest request, HttpServletResponse
														response) throws IOException, ServletException
	{		
		MeterCapacityBeanData data = null;
		
		ManagementServicesDelegate mgmt_delegate = null;
		
		Vector capacityList = null;
		
			
		try
		{
			data = new MeterCapacityBeanData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);		
			
			mgmt_delegate.deleteMeterCapacity(data);				
			
			// Reset to an empty bean so the list after deletion is not filtered by the deleted
			// row's fields.
			data = new MeterCapacityBeanData();   
    		
			capacityList = (Vector) mgmt_delegate.getMeterCapacityList(data);     		
    	
    		request.setAttribute("capacityList", capacityList);

			// Skipped whenever any step above throws.
			updateListBoxCache("METER_CAPACITY_LIST");
				
		}
		catch (ConstraintException appe)
		{
			request.setAttribute("data", data);
			request.setAttribute("capacityList", capacityList);
			request.setAttribute("exception", appe);

			return mapping.findForward("capacity");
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
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteVoltage() " + e.getMessage());

			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en spänning skulle raderas",
													   "Oväntat fel",
													   this.getClass().getName() + "deleteVoltage()",
													   "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("capacity");
	}

	/**
	 * Lists installation counties, filtered by whatever request parameters populate the bean.
	 */
	public ActionForward  viewInstallationCounty(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws IOException, ServletException
	{
		ManagementServicesDelegate mgmt_delegate = null;

		Vector countyList = null;

		InstallationCountyBeanData data = new InstallationCountyBeanData();

		try
		{
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);

			RequestUtils.populate(data, request);
			countyList = (Vector)mgmt_delegate.getInstallationCountyList(data);

			request.setAttribute("countyList", countyList);

		}
		catch (ConstraintException appe)
		{
			request.setAttribute("exception", appe);

			return mapping.findForward("county");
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
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänning skulle hämtas",
													   "Oväntat fel",
													   this.getClass().getName() + "viewVoltage()",
													   "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("county");
	}

	/**
	 * Creates or updates a county and redisplays the list.
	 */
	public ActionForward saveInstallationCounty(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws IOException, ServletException
	{
		InstallationCountyBeanData data = null;

		ManagementServicesDelegate mgmt_delegate = null;

		Vector countyList = null;

		try
		{
			data = new InstallationCountyBeanData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);

			mgmt_delegate.updateOrCreateInstallationCounty(data);

			// The list query reuses the saved bean, as in the other save methods.
			countyList = (Vector)mgmt_delegate.getInstallationCountyList(data);
			request.setAttribute("countyList", countyList);

			updateListBoxCache("COUNTY_LIST");


		}
		catch (ConstraintException appe)
		{
			try {
				mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
				countyList = (Vector)mgmt_delegate.getInstallationCountyList(new InstallationCountyBeanData());
			} catch (Exception ex) {}
			request.setAttribute("countyList", countyList);

			// The rejected input is returned to the page for redisplay.
			request.setAttribute("data", data);

			request.setAttribute("exception", appe);

			return mapping.findForward("county");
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
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveVoltage() " + e.getMessage());

			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla spänningar skulle sparas.",
													   "Oväntat fel",
													   this.getClass().getName() + "saveVoltage()",
													   "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("county");

	}

	public ActionForward deleteInstallationCounty(ActionMapping mapping, ActionForm form,
														HttpServletRequest request, HttpServletResponse
														response) throws IOException, ServletException
	{
		InstallationCountyBeanData data = null;

		ManagementServicesDelegate mgmt_delegate = null;

		Vector countyList = null;


		try
		{
			data = new InstallationCountyBeanData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);

			mgmt_delegate.deleteInstallationCounty(data);

			// Empty bean, so the refreshed list is unfiltered by the deleted county.
			data = new InstallationCountyBeanData();

			countyList = (Vector) mgmt_delegate.getInstallationCountyList(data);

			request.setAttribute("countyList", countyList);

			// Runs only after a successful delete and refetch.
			updateListBoxCache("COUNTY_LIST");

		}
		catch (ConstraintException appe)
		{
			request.setAttribute("data", data);
			request.setAttribute("countyList", countyList);
			request.setAttribute("exception", appe);

			return mapping.findForward("county");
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
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteVoltage() " + e.getMessage());

			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en spänning skulle raderas",
													   "Oväntat fel",
													   this.getClass().getName() + "deleteVoltage()",
													   "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("county");
	}

	/**
	 * Lists installation municipalities, filtered by whatever request parameters populate the
	 * bean.
	 */
	public ActionForward  viewInstallationMunicipality(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws IOException, ServletException
	{
		ManagementServicesDelegate mgmt_delegate = null;

		Vector muniList = null;

		InstallationMunicipalityBeanData data = new InstallationMunicipalityBeanData();

		try
		{
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);

			RequestUtils.populate(data, request);
			muniList = (Vector)mgmt_delegate.getInstallationMunicipalityList(data);

			request.setAttribute("muniList", muniList);

		}
		catch (ConstraintException appe)
		{
			request.setAttribute("exception", appe);

			return mapping.findForward("municipality");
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
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänning skulle hämtas",
													   "Oväntat fel",
													   this.getClass().getName() + "viewVoltage()",
													   "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("municipality");
	}

	/**
	 * Creates or updates a municipality and redisplays the list.
	 */
	public ActionForward saveInstallationMunicipality(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws IOException, ServletException
	{
		InstallationMunicipalityBeanData data = null;

		ManagementServicesDelegate mgmt_delegate = null;

		Vector muniList = null;

		try
		{
			data = new InstallationMunicipalityBeanData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);

			mgmt_delegate.updateOrCreateInstallationMunicipality(data);

			muniList = (Vector)mgmt_delegate.getInstallationMunicipalityList(data);
			request.setAttribute("muniList", muniList);

			// Skipped if any earlier step throws.
			updateListBoxCache("MUNICIPALITY_LIST");


		}
		catch (ConstraintException appe)
		{
			try {
				mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
				muniList = (Vector)mgmt_delegate.getInstallationMunicipalityList(data);
			} catch (Exception ex) {}
			request.setAttribute("muniList", muniList);

			// Puts the rejected input back on the page.
			request.setAttribute("data", data);

			request.setAttribute("exception", appe);

			return mapping.findForward("municipality");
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
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveVoltage() " + e.getMessage());

			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla spänningar skulle sparas.",
													   "Oväntat fel",
													   this.getClass().getName() + "saveVoltage()",
													   "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("municipality");

	}

	public ActionForward deleteInstallationMunicipality(ActionMapping mapping, ActionForm form,
														HttpServletRequest request, HttpServletResponse
														response) throws IOException, ServletException
	{
		InstallationMunicipalityBeanData data = null;

		ManagementServicesDelegate mgmt_delegate = null;

		Vector muniList = null;


		try
		{
			data = new InstallationMunicipalityBeanData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);

			mgmt_delegate.deleteInstallationMunicipality(data);

			// Fresh bean, so the list after the delete is not filtered by the removed
			// municipality.
			data = new InstallationMunicipalityBeanData();

			muniList = (Vector) mgmt_delegate.getInstallationMunicipalityList(data);

			request.setAttribute("muniList", muniList);

			// Reached only when the delete and the refetch succeed.
			updateListBoxCache("MUNICIPALITY_LIST");

		}
		catch (ConstraintException appe)
		{
			request.setAttribute("data", data);
			request.setAttribute("muniList", muniList);
			request.setAttribute("exception", appe);

			return mapping.findForward("municipality");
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
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteVoltage() " + e.getMessage());

			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en spänning skulle raderas",
													   "Oväntat fel",
													   this.getClass().getName() + "deleteVoltage()",
													   "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("municipality");
	}
}

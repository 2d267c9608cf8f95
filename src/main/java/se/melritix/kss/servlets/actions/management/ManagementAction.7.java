package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import java.io.IOException;
import java.util.Collection;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.FuseClassServiceDelegate;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassCathegaryBeanData;
import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBeanData;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class ManagementAction extends FocusBaseAction
{
	/**
	 * Removes a ProductCaseType.
	 */
    public ActionForward deleteCaseOneTimeProduct(
        ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {

        ManagementServicesDelegate mgmt_delegate = null;
        ProductCaseTypeBeanData data = new ProductCaseTypeBeanData();
        RequestUtils.populate(data, request);

        try
        {
            mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class, request, response);
            mgmt_delegate.removeProductCaseType(data.getPctProductCaseTypeId());

            // After a delete the list is rebuilt by calling the view action with the same request,
            // so its forward and attributes become the result.
            return viewCaseOneTimeProduct(mapping, form, request, response);
        }
        catch (ConstraintException e)
        {
            request.setAttribute("exception", e);
            // Constraint failures stay on the same page with the message in "exception" instead of
            // going to the global error page.
            return mapping.findForward("case_one_time_product");
        }
        catch (BackendException backend)
        {
            // BackendException is caught before ApplicationException; because both branches do the
            // same thing, the order only matters if one of them is changed.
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
            // The log and the wrapped exception mention saveProductValidation even though this
            // method deletes a product case type.
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagmentAction.saveProductValidation() "
                    + e.getMessage());
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "saveProductValidation()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    } //End of method deleteCaseOneTimeProduct
	/**
	 * Shows the list of fuse classes.
	 */
	public ActionForward viewFuseClass(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{

		FuseClassServiceDelegate fc_delegate = null;
		FuseClassBeanData data = new FuseClassBeanData();
		Collection listFuseClass = null;
		RequestUtils.populate(data, request);

		try
		{
			fc_delegate = (FuseClassServiceDelegate)getDelegate(FuseClassServiceDelegate.class, request, response);
			// The bean filled from the request is passed in as the filter for the list; the second
			// argument is always null here.
			listFuseClass = fc_delegate.getFuseClassList(data, null);

			request.setAttribute("fcList", listFuseClass);
			request.setAttribute("fcData", data);

			HttpSession session = request.getSession();
			// The list is also stored in the session, so it stays available after this request;
			// saveFuseClass only sets it on the request, so the session copy can be older than the
			// list on screen.
			session.setAttribute("fcList", listFuseClass);

			return mapping.findForward("fuse_class");

		}
		catch (ConstraintException e)
		{
			request.setAttribute("exception", e);
			return mapping.findForward("fuse_class");
		}
		catch (ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e)
		{
			BaseLogHandler.log(this.getClass().getName(), "viewFuseClass", "Ovantat fel", e);
			ApplicationException exWrap =
				new ClientException(
					"Ett ov\u00e4ntat fel uppstod",
					"Ov\u00e4ntat fel",
					this.getClass().getName() + "viewFuseClass()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

	} //End of method viewFuseClass

	/**
	 * Saves a fuse class and shows the updated list of fuse classes.
	 */
	public ActionForward saveFuseClass(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{

		FuseClassServiceDelegate fc_delegate = null;
		FuseClassBeanData data = new FuseClassBeanData();
		RequestUtils.populate(data, request);
		// The submitted data is exposed before the save so that the page can show the user's input
		// again if the save throws.
		request.setAttribute("fcData", data);
		try
		{
			fc_delegate = (FuseClassServiceDelegate)getDelegate(FuseClassServiceDelegate.class, request, response);
			data = fc_delegate.updateOrCreateFuseClass(data);

			// It is replaced with the bean returned by the delegate, which may contain values the
			// backend set, such as a new id.
			request.setAttribute("fcData", data);

			request.setAttribute("fcList", fc_delegate.getFuseClassList(data, null));

			return mapping.findForward("fuse_class");

		}
		catch (ConstraintException e)
		{
			request.setAttribute("exception", e);
			return mapping.findForward("fuse_class");
		}
		catch (ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e)
		{
			BaseLogHandler.log(this.getClass().getName(), "viewFuseClass", "Ovantat fel", e);
			ApplicationException exWrap =
				new ClientException(
					"Ett ov\u00e4ntat fel uppstod",
					"Ov\u00e4ntat fel",
					this.getClass().getName() + "viewFuseClass()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

	} //End of method saveFuseClass

	/**
	 * Removes a fuse class and shows the remaining fuse classes.
	 */
	public ActionForward deleteFuseClass(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{

		FuseClassServiceDelegate fc_delegate = null;
		FuseClassBeanData data = new FuseClassBeanData();
		RequestUtils.populate(data, request);
		request.setAttribute("fcData", data);
		try
		{
			// A missing or empty id is reported as a ParameterException, which is caught below and
			// shown on the fuse class page instead of the error page.
			if (data.getFclFuseClassId() != null
				&& !data.getFclFuseClassId().equals(""))
			{
				fc_delegate = (FuseClassServiceDelegate)getDelegate(FuseClassServiceDelegate.class, request, response);
				fc_delegate.deleteFuseClass(data.getFclFuseClassId());

				// Delegates to viewFuseClass, which reads the filter from the same request and
				// refreshes the session list.
				return viewFuseClass(mapping, form, request, response);
			}
			else
			{
				throw new ParameterException("Du m\u00e5ste v\u00e4lja en s\u00e4kringsklass innan du tar bort");
			}
		}
		catch (ConstraintException e)
		{
			request.setAttribute("exception", e);
			return mapping.findForward("fuse_class");
		}
		catch (ClientException e)
		{
			request.setAttribute("exception", e);
			return mapping.findForward("fuse_class");
		}
		catch (ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e)
		{
			BaseLogHandler.log(this.getClass().getName(), "viewFuseClass", "Ovantat fel", e);
			ApplicationException exWrap =
				new ClientException(
					"Ett ov\u00e4ntat fel uppstod",
					"Ov\u00e4ntat fel",
					this.getClass().getName() + "viewFuseClass()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

	} //End of method deleteFuseClass

	
	/**
	 * Shows the alternatives and categories of a fuse class.
	 */
	public ActionForward viewFuseClassAlternative(
	    ActionMapping mapping,
	    ActionForm form,
	    HttpServletRequest request,
	    HttpServletResponse response)
	    throws IOException, ServletException {

	    FuseClassServiceDelegate fc_delegate = null;
	    Collection listFuseClassAlt = null;
	    FuseClassAlternativeBeanData data =
	        new FuseClassAlternativeBeanData();
	    RequestUtils.populate(data, request);

	    try {
	        fc_delegate = (FuseClassServiceDelegate)getDelegate(FuseClassServiceDelegate.class, request, response);
	        listFuseClassAlt = fc_delegate.getFuseClassAlternativeList(data.getFcaFuseClassId());

	        request.setAttribute("fcaList", listFuseClassAlt);
	        // Categories are loaded for the same fuse class id as the alternatives, so both lists
	        // always belong to one fuse class.
	        request.setAttribute("fccList", fc_delegate.getFuseClassCathegory(data.getFcaFuseClassId()));
	        request.setAttribute("fcaData", data);

	        HttpSession session = request.getSession();
	        // As with fcList, the alternative list is kept in the session for later requests.
	        session.setAttribute("fcaList", listFuseClassAlt);

	        return mapping.findForward("fuse_class_alternative");

	    } catch (ConstraintException e) {
	        request.setAttribute("exception", e);
	        return mapping.findForward("fuse_class_alternative");

	    } catch (ApplicationException appe) {
	        request.setAttribute("javax.servlet.jsp.jspException", appe);
	        return mapping.findForward("globalErrorPage");

	    } catch (Exception e) {
	        BaseLogHandler.log(this.getClass().getName(), "viewFuseClass", "Ovantat fel", e);
	        ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod", "Ov\u00e4ntat fel", this.getClass().getName() + "viewFuseClass()", "KSS", e);
	        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	        return mapping.findForward("globalErrorPage");
	    }

	} //End of method viewFuseClassAlternative

	/**
	 * Saves a fuse class category and shows the alternatives and categories of the fuse class.
	 */
	public ActionForward updateOrCreateFuseClassCathegory(
	    ActionMapping mapping,
	    ActionForm form,
	    HttpServletRequest request,
	    HttpServletResponse response)
	    throws IOException, ServletException {

	    FuseClassServiceDelegate fc_delegate = null;
	    FuseClassCathegaryBeanData data = new FuseClassCathegaryBeanData();
	    // Integer.parseInt throws NumberFormatException when fcaFuseClassId is missing or not a
	    // number; this runs outside the try, so the exception propagates out of the action instead
	    // of reaching the error page.
	    data.setFuseClassId(Integer.parseInt(request.getParameter("fcaFuseClassId")));
	    // Same rule for cathegorySuffixId: both ids must be present and numeric before anything is
	    // saved.
	    data.setSuffixId(Integer.parseInt(request.getParameter("cathegorySuffixId")));

	    FuseClassAlternativeBeanData fcadata = new FuseClassAlternativeBeanData();
	    // The alternative bean is filled from the same request only so the page can show the fuse
	    // class it came from; it is not sent to the delegate.
	    RequestUtils.populate(fcadata, request);

	    request.setAttribute("fccData", data);

	    try {
	        fc_delegate = (FuseClassServiceDelegate)getDelegate(FuseClassServiceDelegate.class, request, response);
	        data = fc_delegate.updateOrCreateFuseClassCathegory(data);

	        request.setAttribute("fcaData", fcadata);

	        // The lists are reloaded using the id returned by the delegate rather than the request
	        // value, so they match the category that was actually saved.
	        request.setAttribute("fcaList",
	            fc_delegate.getFuseClassAlternativeList(String.valueOf(data.getFuseClassId())));

	    	request.setAttribute("fccList",
	    	    fc_delegate.getFuseClassCathegory(String.valueOf(data.getFuseClassId())));

	        return mapping.findForward("fuse_class_alternative");

	    } catch (ConstraintException e) {
	        request.setAttribute("exception", e);
	        return mapping.findForward("fuse_class_alternative");

	    } catch (ApplicationException appe) {
	        request.setAttribute("javax.servlet.jsp.jspException", appe);
	        return mapping.findForward("globalErrorPage");

	    } catch (Exception e) {
	        BaseLogHandler.log(this.getClass().getName(), "viewFuseClass", "Ovantat fel", e);
	        ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod", "Ov\u00e4ntat fel", this.getClass().getName() + "updateOrCreateFuseClassAlternative()", "KSS", e);
	        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	        return mapping.findForward("globalErrorPage");
	    }

	} //End of method updateOrCreateFuseClassCathegory
	
	/**
	 * Saves a fuse class alternative and shows the alternatives of the fuse class.
	 */
	public ActionForward updateOrCreateFuseClassAlternative(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{

		FuseClassServiceDelegate fc_delegate = null;
		FuseClassAlternativeBeanData data = new FuseClassAlternativeBeanData();
		
		RequestUtils.populate(data, request);

		request.setAttribute("fcaData", data);
		
		try
		{
			fc_delegate = (FuseClassServiceDelegate)getDelegate(FuseClassServiceDelegate.class, request, response);
			data = fc_delegate.updateOrCreateFuseClassAlternative(data);

			request.setAttribute("fcaData", data);
			
			// Only the alternative list is refreshed here; fccList is not set, so the page gets no
			// category list after this save.
			request.setAttribute("fcaList", 
				fc_delegate.getFuseClassAlternativeList(data.getFcaFuseClassId()));			

			return mapping.findForward("fuse_class_alternative");

		}
		catch (ConstraintException e)
		{
			request.setAttribute("exception", e);
			return mapping.findForward("fuse_class_alternative");
		}
		catch (ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e)
		{
			BaseLogHandler.log(this.getClass().getName(), "viewFuseClass", "Ovantat fel", e);
			ApplicationException exWrap =
				new ClientException(
					"Ett ov\u00e4ntat fel uppstod",
					"Ov\u00e4ntat fel",
					this.getClass().getName() + "updateOrCreateFuseClassAlternative()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

	} //End of method updateOrCreateFuseClassAlternative

	/**
	 * Removes a fuse class alternative and shows the remaining alternatives.
	 */
	public ActionForward deleteFuseClassAlternative(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{
		FuseClassServiceDelegate fc_delegate = null;
		FuseClassAlternativeBeanData data = new FuseClassAlternativeBeanData();
		RequestUtils.populate(data, request);
		try
		{
			fc_delegate = (FuseClassServiceDelegate)getDelegate(FuseClassServiceDelegate.class, request, response);
			fc_delegate.deleteFuseClassAlternative(data.getFcaFuseClassAlternativeId());

			// The view action reads fcaFuseClassId from the same request, so the delete form must
			// send the fuse class id as well as the alternative id.
			return viewFuseClassAlternative(mapping, form, request, response);
		}
		catch (ConstraintException e)
		{
			request.setAttribute("exception", e);
			return mapping.findForward("fuse_class_alternative");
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
			BaseLogHandler.debug(
				"se.melritix.kss.servlets.actions.management.ManagementAction",
				true,
				"Exception in ManagmentAction.saveProductValidation() "
					+ e.getMessage());
			ApplicationException exWrap =
				new ClientException(
					"Ett ov\u00e4ntat fel uppstod",
					"Ov\u00e4ntat fel",
					this.getClass().getName() + "saveProductValidation()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	} //End of method deleteFuseClassAlternative


	/**
 	 * <p>Inserts or updates a tariff and shows the tariff list.</p>
	 * @param mapping the mapping object.
	 * @param form the JSP form.
	 * @param request the HTTP request.
	 * @param response the HTTP response.
	 * @throws IOException
	 * @throws ServletException
 	 */
	public ActionForward saveTariff(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{
		
		// Created the variables that will be used in the method.
		ProductBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector tariffList = null;


		// Set up data used i jsp-file.
		try
		{
			
			// The bean is created inside the try, so data can be null in the ConstraintException
			// branch if getting or populating failed.
			data = new ProductBeanData();
			
			// Populates the tariff data.
			RequestUtils.populate( data, request );

			// Gets the mgmt_delegate.
			mgmt_delegate = 
				(ManagementServicesDelegate)
					getDelegate(ManagementServicesDelegate.class, request, response);
			
			
			// Save the tariff.
			data = mgmt_delegate.saveTariff(data);

			// The list is fetched after the save so it includes the tariff just written; the cast
			// assumes the delegate returns a Vector and fails with ClassCastException otherwise.
			tariffList = (Vector) mgmt_delegate.getTariffList(data);

			// Set up data used in jsp-file
			request.setAttribute("tariffList", tariffList);

			//Sets the data to be used in JSP
			request.setAttribute("tariffData", data);

			// The cached tariff list box is refreshed only after a successful save; on any
			// exception this line is skipped and the cache keeps its earlier contents.
			updateListBoxCache("TARIFF_LIST");

		}
		catch (ConstraintException appe)
		{
			// Reload the tariff list; errors while doing so are ignored.
			try
			{
				// The delegate is fetched again because the ConstraintException may have come from
				// the first getDelegate call, in which case mgmt_delegate is still null.
				mgmt_delegate = 
					(ManagementServicesDelegate)
						getDelegate(ManagementServicesDelegate.class, request, response);
						
				// If the reload fails, tariffList keeps the value from before the save, or null if
				// the save failed before the first fetch, and the page is shown anyway with the
				// constraint message.
				tariffList = (Vector)mgmt_delegate.getTariffList(data);
			}
			catch(Exception ex)
			{
				
			}

			// Set up data used in jsp-file
			request.setAttribute("tariffList", tariffList);
			// data still holds the submitted values here, because the assignment from saveTariff
			// never happened, so the form is shown again with the user's input.
			request.setAttribute("tariffData", data);


			request.setAttribute("exception", appe);
			return mapping.findForward("tariff");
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
			BaseLogHandler.debug(
				"se.melritix.kss.servlets.actions.management.ManagementAction",
				true,
				"Exception in ManagementAction.saveInstCustomerTariff() "
					+ e.getMessage());
			ApplicationException exWrap =
				new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.",
					"Ov\u00e4ntat fel",
					this.getClass().getName() + "saveInstCustomerTariff()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		
		return mapping.findForward("tariff");
	}


	/**
 	 * <p>Removes a tariff.</p> 
	 * @param mapping the mapping object.
	 * @param form the JSP form.
	 * @param request the HTTP request.
	 * @param response the HTTP response.
	 * @throws IOException
	 * @throws ServletException
 	 */
	public ActionForward deleteTariff(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{
		
		// Created the variables that will be used in the method.
		ProductBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector tariffList = null;

		// Set up data used i jsp-file.
		try
		{
			
			
			data = new ProductBeanData();

			
			// Populates the tariffId value.
			RequestUtils.populate( data, request );


			// Gets the mgmt_delegate.
			mgmt_delegate = 
				(ManagementServicesDelegate)
					getDelegate(ManagementServicesDelegate.class, request, response);
			
			
			// Removes the tariff.
			mgmt_delegate.deleteTariff(data);
			
			// Set up data used in jsp-file
			data = new ProductBeanData();
			// A fresh empty bean is used for the list query and the form, so after a delete the
			// page shows an empty form rather than the removed tariff.
			tariffList = (Vector) mgmt_delegate.getTariffList(data);
			request.setAttribute("tariffList", tariffList);

			//Sets the data to be used in JSP
			request.setAttribute("tariffData", data);

			// The list box cache is refreshed only after a successful delete, the same as in
			// saveTariff.
			updateListBoxCache("TARIFF_LIST");

		}
		catch (ConstraintException appe)
		{
			// data is still the bean filled from the request when deleteTariff threw, so the form
			// keeps the tariff that could not be removed.
			request.setAttribute("tariffData", data);

			request.setAttribute("exception", appe);
			return mapping.findForward("tariff");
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
			BaseLogHandler.debug(
				"se.melritix.kss.servlets.actions.management.ManagementAction",
				true,
				"Exception in ManagmentAction.deleteInstCustomerTariff() "
					+ e.getMessage());
			ApplicationException exWrap =
				new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r ett tariffer skulle raderas",
					"Ov\u00e4ntat fel",
					this.getClass().getName() + "deleteInstCustomerTariff()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		
		return mapping.findForward("tariff");
	}
	
	/**
 	 * <p>Shows the active price list and the active alternative of a tariff.</p> 
	 * @param mapping the mapping object.
	 * @param form the JSP form.
	 * @param request the HTTP request.
	 * @param response the HTTP response.
	 * @throws IOException
	 * @throws ServletException
 	 */
	public ActionForward getActivePriceList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{
		
		// Created the variables that will be used in the method.
		ManagementServicesDelegate mgmt_delegate = null;
		TariffPriceListBeanData tariffPriceListData = new TariffPriceListBeanData();
	    TariffAlternativeBeanData tariffAlternativeData = new TariffAlternativeBeanData();
		String viewTariff = null;

		// Set up data used i jsp-file.
		try
		{			
			// Gets the mgmt_delegate.
			mgmt_delegate = 
				(ManagementServicesDelegate)
					getDelegate(ManagementServicesDelegate.class, request, response);
			
			// Get the data if it exists.
			tariffPriceListData.setTplTariffId((request.getParameter("tfTariffId") != null)?request.getParameter("tfTariffId"):"");
            // A missing tfTariffId is stored as an empty string so the checks below only have to
            // deal with "" and never with a missing parameter.
            tariffAlternativeData.setTaTariffId((request.getParameter("tfTariffId") != null)?request.getParameter("tfTariffId"):"");
			viewTariff = (request.getParameter("viewTariff") != null)?request.getParameter("viewTariff"):"";
			
			// With no tariff id there is nothing to look up, and the page gets an empty price list
			// bean instead of null.
			if (tariffPriceListData.getTplTariffId() != null && !tariffPriceListData.getTplTariffId().equals(""))
			{
			    // Retreive the active tariff price list.
			    tariffPriceListData = mgmt_delegate.getActiveTariffPriceList(tariffPriceListData);			   
			}
			else
			{
			    tariffPriceListData = new TariffPriceListBeanData();
			}
			
            // The alternative is looked up independently of the price list; a missing id gives an
            // empty bean.
            if (tariffAlternativeData.getTaTariffId() != null && !tariffAlternativeData.getTaTariffId().equals(""))
            {
                // Retreive the active tariff alternative.
                tariffAlternativeData = mgmt_delegate.getActiveTariffAlternative(tariffAlternativeData);                
            }
            else
            {
                tariffAlternativeData = new TariffAlternativeBeanData();
            }
            
            request.setAttribute("viewTariff", viewTariff);
			request.setAttribute("tariffPriceListData", tariffPriceListData);
			request.setAttribute("tariffAlternativeData", tariffAlternativeData);

		}
		catch (ConstraintException appe)
		{
			// If the constraint came from the alternative lookup, tariffPriceListData already
			// holds the fetched price list; tariffAlternativeData is not set on this path.
			request.setAttribute("tariffPriceListData", tariffPriceListData);

			request.setAttribute("exception", appe);
			// Constraint errors go back to the same hidden tariff view as a normal result, with
			// the message in "exception".
			return mapping.findForward("tariffHidden");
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
			ApplicationException exWrap =
				new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.",
					"Ov\u00e4ntat fel",
					this.getClass().getName() + "saveInstCustomerTariff()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		
		// This is reached only when both lookups finish without throwing.
		return mapping.findForward("tariffHidden");
	}
}

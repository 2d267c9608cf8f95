package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.delegate.ProductServiceDelegate;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBeanData;
import se.melritix.kss.ejb.entity.productvalidation.ProductValidationBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/*
 * Struts action handlers for voltage transformer manufacturers, tariffs,
 * product validations and one-time case products.
 */
public class ManagementAction extends FocusBaseAction {

	/**
	 * This method will delete a Spänningsfabrikat, display the remaining ones
	 * and lead back to the same page.
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * 
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * 
	 * @param request
	 *            The HTTP request we are processing
	 * 
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * @exception IOException
	 *                if an input/output error occurs
	 * 
	 * @exception ServletException
	 *                if a servlet exception occurs
	 */
	public ActionForward deleteVoltageTransfManuf(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		VoltageTransfManufBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector voltageTransfManufList = null;
		try {
			data = new VoltageTransfManufBeanData();
			// Populating inside the try means a failure to bind request parameters is reported
			// through the error page.
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteVoltageTransfManuf(data);
			// The list is reloaded after the delete, using the same populated bean, so the page
			// shows what remains.
			voltageTransfManufList = (Vector) mgmt_delegate.getVoltageTransfManufList(data);
			request.setAttribute("voltageTransfManufList", voltageTransfManufList);
		} catch (ConstraintException appe) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "\n\n" + this.getClass().getName() + " caught ConstraintException");
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Message: " + appe.getMessage());
			// Each constraint element is cast to String, so a non-String entry would throw here
			// and escape this catch block.
			Vector v = appe.getConstraints();
			if (v != null) {
				Enumeration e = v.elements();
				while (e.hasMoreElements()) {
					String s = (String) e.nextElement();
					BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Constraint: " + s);
				}
			}
			// The populated bean goes back to the page so the form can be refilled after a
			// rejected delete.
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("voltageTransfManuf");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteVoltageTransfManuf() " + e.getMessage());
			// Unexpected errors are wrapped in a ClientException so the global error page always
			// receives an ApplicationException.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett spännings fabrikat skulle raderas", "Oväntat fel", this
					.getClass().getName()
					+ "deleteVoltageTransfManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("voltageTransfManuf");
	}
	
	/**
	 * This method will display all tariffer
	 * and lead to the tariff page.
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * 
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * 
	 * @param request
	 *            The HTTP request we are processing
	 * 
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * @exception IOException
	 *                if an input/output error occurs
	 * 
	 * @exception ServletException
	 *                if a servlet exception occurs
	 */
	public ActionForward viewTariff(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		ManagementServicesDelegate mgmt_delegate = null;
		Vector tariffList = null;
		ProductBeanData data = new ProductBeanData();
		try {
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			// The bean is populated from the request and then passed as the query, so request
			// parameters decide which tariffs are listed.
			RequestUtils.populate(data, request);
			tariffList = (Vector) mgmt_delegate.getTariffList(data);
			request.setAttribute("tariffList", tariffList);
			request.setAttribute("tariffData", data);
		} catch (ConstraintException appe) {
			// A constraint failure returns to the tariff page with the exception but without a
			// list.
			request.setAttribute("exception", appe);
			return mapping.findForward("tariff");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewInstCustomerTariff() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", this.getClass()
					.getName()
					+ "viewInstCustomerTariff()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("tariff");
	}
	
	/**
	 * This method will display all products
	 * and lead to the same page.
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * 
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * 
	 * @param request
	 *            The HTTP request we are processing
	 * 
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * @exception IOException
	 *                if an input/output error occurs
	 * 
	 * @exception ServletException
	 *                if a servlet exception occurs
	 */
	public ActionForward viewProduct(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		ManagementServicesDelegate mgmt_delegate = null;
		Vector tariffList = null;
		ProductBeanData data = new ProductBeanData();
		HttpSession session = null;
		
		try {
			session = request.getSession();
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			if("true".equals(request.getParameter("oneTimeProducts"))) {
				// The group id is set after populate so it overrides any value sent in the
				// request. The same override appears in every action that honours the
				// oneTimeProducts flag.
				data.setPrGroupId("4");
				// The flag is copied to a request attribute so the page keeps one-time mode on its
				// next submit.
				request.setAttribute("oneTimeProducts", "true");
			}
			tariffList = (Vector) mgmt_delegate.getTariffList(data);
			request.setAttribute("tariffList", tariffList);
			request.setAttribute("tariffData", data);
			// The list is kept in the session because viewProductValidation and
			// viewCaseOneTimeProduct read it from there instead of querying again. It stays as it
			// is until viewProduct runs again, so those pages may show an older list after a save
			// or delete.
			session.setAttribute("ManagementAction.viewProduct.tariffList", tariffList);
		} catch (ConstraintException appe) {
			// No list is set on this path, so the page gets no tariffList attribute.
			request.setAttribute("exception", appe);
			return mapping.findForward("product");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewInstCustomerTariff() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", this.getClass()
					.getName()
					+ "viewInstCustomerTariff()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("product");
	}
	
	/**
	 * This method will save/create a new product
	 * and then leads back to the same page.
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * 
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * 
	 * @param request
	 *            The HTTP request we are processing
	 * 
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * @exception IOException
	 *                if an input/output error occurs
	 * 
	 * @exception ServletException
	 *                if a servlet exception occurs
	 */
	public ActionForward saveProduct(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		ProductBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector tariffList = null;

		try {
			// The delegate is fetched before the bean is created, so if that call fails, data is
			// still null in the catch blocks.
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			data = new ProductBeanData();
			RequestUtils.populate(data, request);
			if("true".equals(request.getParameter("oneTimeProducts"))) {
				// One-time products are saved with this forced group id whatever the form sent.
				data.setPrGroupId("4");
				request.setAttribute("oneTimeProducts", "true");
			}
			// The saved bean returned by the delegate replaces the submitted one, and that saved
			// bean is both the query for the reload and the form data for the page.
			data = mgmt_delegate.saveTariff(data);
			tariffList = (Vector) mgmt_delegate.getTariffList(data);
			request.setAttribute("tariffList", tariffList);
			request.setAttribute("tariffData", data);
			// The shared tariff list-box cache is refreshed only after a successful save. None of
			// the failure paths refresh it.
			updateListBoxCache("TARIFF_LIST");
		} catch (ConstraintException appe) {
			// Reload the list so the page can still show it; failures here are ignored
			try {
				// Any failure in this reload is swallowed, so tariffList may stay null and the
				// page has to handle a missing list.
				mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
				tariffList = (Vector) mgmt_delegate.getTariffList(data);
			} catch (Exception ex) {
			}
			// The submitted bean is returned unchanged so the user's input is not lost after a
			// constraint failure.
			request.setAttribute("tariffList", tariffList);
			request.setAttribute("tariffData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("product");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveInstCustomerTariff() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", this
					.getClass().getName()
					+ "saveInstCustomerTariff()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("product");
	}
	
	/**
	 * This method will delete an existing product.
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * 
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * 
	 * @param request
	 *            The HTTP request we are processing
	 * 
	 * @param response
	 *            The HTTP response we are creating 
	 * 
	 * @exception IOException
	 *                if an input/output error occurs
	 * 
	 * @exception ServletException
	 *                if a servlet exception occurs
	 */
	public ActionForward deleteProduct(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		ProductBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector tariffList = null;

		try {
			data = new ProductBeanData();
			RequestUtils.populate(data, request);
			// The group id is forced before the delete, so one-time products are deleted with it.
			if("true".equals(request.getParameter("oneTimeProducts"))) {
				data.setPrGroupId("4");
				request.setAttribute("oneTimeProducts", "true");
			}
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteTariff(data);
			// A fresh, empty bean replaces the deleted one. The reload is then not filtered by the
			// deleted product's fields, and the form comes back empty.
			data = new ProductBeanData();
			tariffList = (Vector) mgmt_delegate.getTariffList(data);
			request.setAttribute("tariffList", tariffList);
			request.setAttribute("tariffData", data);
			// The cache is refreshed only when the delete succeeded.
			updateListBoxCache("TARIFF_LIST");
		} catch (ConstraintException appe) {
			// On failure the bean of the product that could not be deleted is shown again.
			request.setAttribute("tariffData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("product");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteInstCustomerTariff() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", this
					.getClass().getName()
					+ "deleteInstCustomerTariff()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("product");
	}
	
	/*
	 * Shows the validations of a product, using the tariff list cached in the session.
	 */
	public ActionForward viewProductValidation(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		HttpSession session = null;
		ProductServiceDelegate ps_delegate = null;
		Vector tariffList = null;
		ProductBeanData data = new ProductBeanData();
		
		try {
			RequestUtils.populate(data, request);
			// The id is read before the clearForm check so validations are still loaded when the
			// form is cleared.
			String productId = data.getPrProductId();
			
			// With clearForm=true, neither the tariff list nor tariffData is set, and only the
			// validation list is produced.
			if(!"true".equals(request.getParameter("clearForm"))) {
				session = request.getSession();
				// A missing session list becomes an empty Vector, so the loop below simply does
				// nothing.
				tariffList = session.getAttribute("ManagementAction.viewProduct.tariffList") != null ? 
						(Vector)session.getAttribute("ManagementAction.viewProduct.tariffList") : new Vector();
				request.setAttribute("tariffList", tariffList);
				
				for (Iterator itr =tariffList.iterator();itr.hasNext();) {
					ProductBeanData productBeanData = (ProductBeanData) itr.next();
					// Null entries are skipped. Each non-null entry's id is called with equals, so
					// an entry whose id is null throws, and the generic handler sends that to the
					// error page.
					if (productBeanData != null && productBeanData.getPrProductId().equals(data.getPrProductId())) {
						// Only the no-move-letter flag is taken from the cached product. Every
						// other field comes from the request. The loop stops at the first match.
						data.setNoMoveLetter(productBeanData.isNoMoveLetter());
						break;
						}
				}
				
				request.setAttribute("tariffData", data);
			}
			
			// Without a product id, the validation list is not loaded at all.
			if(productId != null) {
				request.setAttribute("pvProductId", productId);			
				ps_delegate = (ProductServiceDelegate) getDelegate(ProductServiceDelegate.class,request,response);
				request.setAttribute("pvList", ps_delegate.getProductValidationListForProduct(productId));
			}
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("product_validation");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
					"Exception in ManagmentAction.viewProductValidation() "
							+ e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod", "Oväntat fel", this.getClass()
							.getName()
							+ "viewProductValidation()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("product");
	}
	
	/*
	 * Saves a product validation and shows the product's validations again.
	 */
	public ActionForward saveProductValidation(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ManagementServicesDelegate mgmt_delegate = null;
		ProductValidationBeanData data = new ProductValidationBeanData();
		// Populating outside the try lets binding failures leave the method as ServletException,
		// not through the error page.
		RequestUtils.populate(data, request);
		try {
			mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
			mgmt_delegate.updateOrCreateProductValidation(data);
			// On success the view action runs on the same request. It repopulates its own
			// ProductBeanData from these parameters, so the product id must be among them for the
			// list to reload.
			return viewProductValidation(mapping, form, request, response);
		} catch (ConstraintException e) {
			// A constraint failure falls through to the product_validation forward below, keeping
			// the exception for the page.
			request.setAttribute("exception", e);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
					"Exception in ManagmentAction.saveProductValidation() "
							+ e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod", "Oväntat fel", this.getClass()
							.getName()
							+ "saveProductValidation()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("product_validation");
	}	
	
	public ActionForward deleteProductValidation(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ManagementServicesDelegate mgmt_delegate = null;
		ProductValidationBeanData data = new ProductValidationBeanData();
		RequestUtils.populate(data, request);
		try {
			mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
			// Only the validation id from the populated bean is used for removal.
			mgmt_delegate.removeProductValidation(data.getPvProductValidationId());
			// After removal, the same request is passed on to the view action, so the product id
			// parameter decides which list is shown.
			return viewProductValidation(mapping, form, request, response);
		} catch (ConstraintException e) {
			// Constraint failures fall through to the product_validation forward.
			request.setAttribute("exception", e);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
					"Exception in ManagmentAction.saveProductValidation() "
							+ e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod", "Oväntat fel", this.getClass()
							.getName()
							+ "saveProductValidation()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}					
		return mapping.findForward("product_validation");
	}
	
	public ActionForward viewCaseOneTimeProduct(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {		
		ManagementServicesDelegate mgmt_delegate = null;
		HttpSession session = null;
		ProductBeanData data = new ProductBeanData();
		Vector tariffList = null;
		
		try {
			session = request.getSession();
			RequestUtils.populate(data, request);
			String productId = data.getPrProductId();
			
			// As in the other product actions, this flag forces the group id after population and
			// is carried on as a request attribute.
			if("true".equals(request.getParameter("oneTimeProducts"))) {
				data.setPrGroupId("4");
				request.setAttribute("oneTimeProducts", "true");
			}
			// The tariff list comes only from the session, as stored by viewProduct. If it is
			// absent, an empty Vector is used.
			tariffList = session.getAttribute("ManagementAction.viewProduct.tariffList") != null ? 
					(Vector)session.getAttribute("ManagementAction.viewProduct.tariffList") : new Vector();
			request.setAttribute("tariffList", tariffList);
			request.setAttribute("tariffData", data);
			
			// The case-type list is fetched only when the request carries a product id.
			if(productId != null) {
				request.setAttribute("pctProductId", productId);			
				mgmt_delegate = (ManagementServicesDelegate) 
						getDelegate(ManagementServicesDelegate.class, request, response);
				request.setAttribute("pctList", mgmt_delegate.viewProductCaseType(productId));
			}
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("case_one_time_product");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
					"Exception in ManagmentAction.viewCaseOneTimeProduct() "
							+ e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod", "Oväntat fel", this.getClass()
							.getName()
							+ "viewCaseOneTimeProduct()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("product");
	}
	
	public ActionForward saveCaseOneTimeProduct(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ManagementServicesDelegate mgmt_delegate = null;
		ProductCaseTypeBeanData data = new ProductCaseTypeBeanData();
		// Binding failures here propagate as ServletException, not through the error page.
		RequestUtils.populate(data, request);
		try {
			mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
			mgmt_delegate.updateOrCreateProductCaseType(data);
			// On success the view action reloads the case types for the product id found in the
			// same request.
			return viewCaseOneTimeProduct(mapping, form, request, response);
		} catch (ConstraintException e) {
			// Constraint failures fall through to the case_one_time_product forward below.
			request.setAttribute("exception", e);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
					"Exception in ManagmentAction.saveProductValidation() "
							+ e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod", "Oväntat fel", this.getClass()
							.getName()
							+ "saveProductValidation()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("case_one_time_product");
	}
	
}

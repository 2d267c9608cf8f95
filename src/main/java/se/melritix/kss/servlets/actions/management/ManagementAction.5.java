package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Implementation of <strong>Action</strong> that handles View/Enter
 * Management details.
 */
public class ManagementAction extends FocusBaseAction {

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and how
	 * control should be forwarded, or <code>null</code> if the response has
	 * already been completed.
	 * 
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * @param request
	 *            The HTTP request we are processing
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * 
	 */
	public ActionForward saveSender(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		// On success the request carries the saved bean's sender list and the "SENDER_LIST" cache
		// is refreshed. On a ConstraintException the same "sender" view is shown again with the
		// submitted data and the exception, so the user can correct the input.
		SenderBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector senderList = null;

		try {
			data = new SenderBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(
					ManagementServicesDelegate.class, request, response);
			// The bean returned by the delegate replaces the submitted one, and the list is then
			// fetched with it. If saveSender throws, data still holds the bean populated from the
			// request, and the constraint handler reloads the list with that bean.
			data = mgmt_delegate.saveSender(data);
			senderList = (Vector) mgmt_delegate.getSenderList(data);
			request.setAttribute("senderList", senderList);
			// This is reached only after both the save and the list fetch succeed, so the cached
			// list-box values change only when the store actually changed.
			updateListBoxCache("SENDER_LIST");
		} catch (ConstraintException appe) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true, "\n\n" + this.getClass().getName() + " caught ConstraintException");
			BaseLogHandler.debug(
					"se.melritix.kss.servlets.actions.management.ManagementAction",
					true, "Message: " + appe.getMessage());
			// getConstraints may return null, and the loop is guarded against that. Each element
			// is cast to String, so a non-String entry would raise ClassCastException inside this
			// handler.
			Vector v = appe.getConstraints();
			if (v != null) {
				Enumeration e = v.elements();
				while (e.hasMoreElements()) {
					String s = (String) e.nextElement();
					BaseLogHandler
							.debug(
									"se.melritix.kss.servlets.actions.management.ManagementAction",
									true, "Constraint: " + s);
				}
			}
			// The list is reloaded on a second delegate so the form can still be redrawn. Any
			// failure here is discarded and senderList keeps its earlier value, which may be null,
			// so the page must tolerate a missing list.
			try {
				mgmt_delegate = (ManagementServicesDelegate) getDelegate(
						ManagementServicesDelegate.class, request, response);
				senderList = (Vector) mgmt_delegate.getSenderList(data);
			} catch (Exception ex) {
			}
			request.setAttribute("senderList", senderList);
			// The submitted bean is put back so the view can refill the form fields the user
			// entered.
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return (mapping.findForward("sender"));
		} catch (BackendException backend) {

			// This is the request attribute JSP error pages read as the page exception, so
			// globalErrorPage can show it.
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return (mapping.findForward("globalErrorPage"));
		} catch (Exception e) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true, "Exception in ManagementAction.saveSender() "
									+ e.getMessage());
			// Anything unexpected is wrapped in a ClientException carrying a user message, a
			// title, the origin as class name plus method name, the system code "KSS", and the
			// cause. This lets the error page treat it like other application errors.
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när en tim aktör skulle spara.",
					"Oväntat fel", this.getClass().getName() + "saveSender()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		// This is reached only when the try block finishes without an exception; every handler
		// returns its own forward.
		return (mapping.findForward("sender"));
	}

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and how
	 * control should be forwarded, or <code>null</code> if the response has
	 * already been completed.
	 * 
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * @param request
	 *            The HTTP request we are processing
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * 
	 */
	public ActionForward deleteSender(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		// The delete flow mirrors saveSender. Unlike saveSender, the constraint handler here does
		// not reload senderList, so the "sender" view gets no list after a rejected delete.
		SenderBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector senderList = null;

		try {
			data = new SenderBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(
					ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteSender(data);
			// A fresh empty bean is used so the list reload is not restricted by the fields of the
			// record just deleted.
			data = new SenderBeanData();
			senderList = (Vector) mgmt_delegate.getSenderList(data);
			request.setAttribute("senderList", senderList);
			// As in saveSender, the cache is refreshed only after a successful delete and reload.
			updateListBoxCache("SENDER_LIST");
		} catch (ConstraintException appe) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true, "\n\n" + this.getClass().getName() + " caught ConstraintException");
			BaseLogHandler.debug(
					"se.melritix.kss.servlets.actions.management.ManagementAction",
					true, "Message: " + appe.getMessage());
			Vector v = appe.getConstraints();
			if (v != null) {
				Enumeration e = v.elements();
				while (e.hasMoreElements()) {
					String s = (String) e.nextElement();
					BaseLogHandler
							.debug(
									"se.melritix.kss.servlets.actions.management.ManagementAction",
									true, "Constraint: " + s);
				}
			}
			// This is still the bean populated from the request, since reassignment happens only
			// after deleteSender returns.
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return (mapping.findForward("sender"));
		} catch (BackendException backend) {

			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return (mapping.findForward("globalErrorPage"));
		} catch (Exception e) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true,
							"Exception in ManagmentAction.deleteSender() "
									+ e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när en tim aktör skulle raderas",
					"Oväntat fel", this.getClass().getName() + "deleteSender()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return (mapping.findForward("sender"));
	}

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and how
	 * control should be forwarded, or <code>null</code> if the response has
	 * already been completed.
	 * 
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * @param request
	 *            The HTTP request we are processing
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * 
	 */
	public ActionForward viewConsmptPatt(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		// The bean is created outside the try, so it is never null in any handler. The request is
		// populated into it and used as the criteria for the list fetch.
		ManagementServicesDelegate mgmt_delegate = null;
		Vector consmptPattList = null;
		ConsmptPattBeanData data = new ConsmptPattBeanData();

		try {
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(
					ManagementServicesDelegate.class, request, response);
			// Population happens after the delegate is obtained, so a failure in either step ends
			// in the generic Exception handler.
			RequestUtils.populate(data,request);
			consmptPattList = (Vector) mgmt_delegate.getConsmptPattList(data);
			request.setAttribute("consmptPattList", consmptPattList);

		} catch (ConstraintException appe) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true, "\n\n" + this.getClass().getName() + " caught ConstraintException");
			BaseLogHandler.debug(
					"se.melritix.kss.servlets.actions.management.ManagementAction",
					true, "Message: " + appe.getMessage());
			Vector v = appe.getConstraints();
			if (v != null) {
				Enumeration e = v.elements();
				while (e.hasMoreElements()) {
					String s = (String) e.nextElement();
					BaseLogHandler
							.debug(
									"se.melritix.kss.servlets.actions.management.ManagementAction",
									true, "Constraint: " + s);
				}
			}
			// No "data" attribute is set here, unlike the save and delete handlers, so the view
			// must cope with its absence.
			request.setAttribute("exception", appe);
			return (mapping.findForward("consmptPatt"));
		} catch (BackendException backend) {

			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return (mapping.findForward("globalErrorPage"));
		} catch (Exception e) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true,
							"Exception in ManagementAction.viewConsmptPatt() "
									+ e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när årsförbrukningsprofiler skulle hämtas",
					"Oväntat fel", this.getClass().getName() + "viewConsmptPatt()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return (mapping.findForward("consmptPatt"));
	}

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and how
	 * control should be forwarded, or <code>null</code> if the response has
	 * already been completed.
	 * 
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * @param request
	 *            The HTTP request we are processing
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * 
	 */
	public ActionForward saveConsmptPatt(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		// Constraint failures are handled in two stages. The inner catch refreshes the list and
		// data, then rethrows, and the outer catch adds the exception and forwards.
		ConsmptPattBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector consmptPattList = null;

		try {
			data = new ConsmptPattBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(
					ManagementServicesDelegate.class, request, response);
			// The nested try exists so the list can be reloaded before the outer handler runs. The
			// delegate is guaranteed to be non-null here because it is obtained before this block.
			try{
				mgmt_delegate.saveConsmptPatt(data);
				consmptPattList = (Vector) mgmt_delegate
						.getConsmptPattList(data);
				request.setAttribute("consmptPattList", consmptPattList);
				request.setAttribute("data", data);
			}
			catch(ConstraintException cone){
				// The list is reloaded with an empty bean, not the rejected input, so the filter
				// does not depend on values that just failed the constraints. Any exception thrown
				// by this reload replaces the ConstraintException and reaches the outer handlers.
				consmptPattList = (Vector) mgmt_delegate
				.getConsmptPattList(new ConsmptPattBeanData());
				request.setAttribute("consmptPattList", consmptPattList);
				request.setAttribute("data", data);
				// The exception is rethrown so that the outer ConstraintException handler sets the
				// "exception" attribute and chooses the forward.
				throw cone;
			}

		} catch (ConstraintException appe) {
			// This outer handler logs nothing, unlike the others in this class.
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return (mapping.findForward("consmptPatt"));
		} catch (BackendException backend) {

			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return (mapping.findForward("globalErrorPage"));
		} catch (Exception e) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true,
							"Exception in ManagementAction.saveConsmptPatt() "
									+ e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när en årsförbrukningsprofil skulle sparas.",
					"Oväntat fel", this.getClass().getName() + "saveConsmptPatt()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return (mapping.findForward("consmptPatt"));
	}

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and how
	 * control should be forwarded, or <code>null</code> if the response has
	 * already been completed.
	 * 
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * @param request
	 *            The HTTP request we are processing
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * 
	 */
	public ActionForward deleteConsmptPatt(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		// No list-box cache refresh happens after this delete, unlike deleteSender.
		ConsmptPattBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector consmptPattList = null;

		try {
			data = new ConsmptPattBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(
					ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteConsmptPatt(data);
			// The list is fetched with the same bean that described the deleted record, so the
			// shown list is filtered by those request values.
			consmptPattList = (Vector) mgmt_delegate.getConsmptPattList(data);
			request.setAttribute("consmptPattList", consmptPattList);
		} catch (ConstraintException appe) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true, "\n\n" + this.getClass().getName() + " caught ConstraintException");
			BaseLogHandler.debug(
					"se.melritix.kss.servlets.actions.management.ManagementAction",
					true, "Message: " + appe.getMessage());
			Vector v = appe.getConstraints();
			if (v != null) {
				Enumeration e = v.elements();
				while (e.hasMoreElements()) {
					String s = (String) e.nextElement();
					BaseLogHandler
							.debug(
									"se.melritix.kss.servlets.actions.management.ManagementAction",
									true, "Constraint: " + s);
				}
			}
			// The request-populated bean is returned to the view so the form keeps its values.
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return (mapping.findForward("consmptPatt"));
		} catch (BackendException backend) {

			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return (mapping.findForward("globalErrorPage"));
		} catch (Exception e) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true,
							"Exception in ManagmentAction.deleteConsmptPatt() "
									+ e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när en förbrukningsprofil skulle raderas",
					"Oväntat fel", this.getClass().getName()
							+ "deleteConsmptPatt()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return (mapping.findForward("consmptPatt"));
	}

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and how
	 * control should be forwarded, or <code>null</code> if the response has
	 * already been completed.
	 * 
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * @param request
	 *            The HTTP request we are processing
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * 
	 */
	public ActionForward viewVoltageTransfManuf(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		ManagementServicesDelegate mgmt_delegate = null;
		Vector voltageTransfManufList = null;
		// The request parameters act as the search criteria. The populated bean is also exposed as
		// "data" so the view can show the criteria used.
		VoltageTransfManufBeanData data = null;

		try {
			data = new VoltageTransfManufBeanData();
			RequestUtils.populate(data,request);
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(
					ManagementServicesDelegate.class, request, response);
			voltageTransfManufList = (Vector) mgmt_delegate
					.getVoltageTransfManufList(data);
			request.setAttribute("voltageTransfManufList",
					voltageTransfManufList);
			request.setAttribute("data", data);

		} catch (ConstraintException appe) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true, "\n\n" + this.getClass().getName() + " caught ConstraintException");
			BaseLogHandler.debug(
					"se.melritix.kss.servlets.actions.management.ManagementAction",
					true, "Message: " + appe.getMessage());
			Vector v = appe.getConstraints();
			if (v != null) {
				Enumeration e = v.elements();
				while (e.hasMoreElements()) {
					String s = (String) e.nextElement();
					BaseLogHandler
							.debug(
									"se.melritix.kss.servlets.actions.management.ManagementAction",
									true, "Constraint: " + s);
				}
			}
			// Only the exception is set; "data" and the list are absent on this path.
			request.setAttribute("exception", appe);
			return (mapping.findForward("voltageTransfManuf"));
		} catch (BackendException backend) {

			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return (mapping.findForward("globalErrorPage"));
		} catch (Exception e) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true,
							"Exception in ManagementAction.viewVoltageTransfManuf() "
									+ e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när spännings Fabrikat skulle hämtas",
					"Oväntat fel", this.getClass().getName()
							+ "viewVoltageTransfManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return (mapping.findForward("voltageTransfManuf"));
	}

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and how
	 * control should be forwarded, or <code>null</code> if the response has
	 * already been completed.
	 * 
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * @param request
	 *            The HTTP request we are processing
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * 
	 */
	public ActionForward saveVoltageTransfManuf(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		VoltageTransfManufBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector voltageTransfManufList = null;

		try {
			data = new VoltageTransfManufBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(
					ManagementServicesDelegate.class, request, response);
			// The delegate's return value replaces the submitted bean. The manufacturer id checked
			// next comes from that returned bean.
			data = mgmt_delegate.saveVoltageTransfManuf(data);
			// The list is fetched only when the saved bean has a non-null, non-empty id. Otherwise
			// voltageTransfManufList stays null, and null is stored as the attribute.
			if (data.getVtmManufId() != null && !data.getVtmManufId().equals(""))
			voltageTransfManufList = (Vector) mgmt_delegate
					.getVoltageTransfManufList(data);
			request.setAttribute("voltageTransfManufList",
					voltageTransfManufList);
		} catch (ConstraintException appe) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true, "\n\n" + this.getClass().getName() + " caught ConstraintException");
			BaseLogHandler.debug(
					"se.melritix.kss.servlets.actions.management.ManagementAction",
					true, "Message: " + appe.getMessage());
			Vector v = appe.getConstraints();
			if (v != null) {
				Enumeration e = v.elements();
				while (e.hasMoreElements()) {
					String s = (String) e.nextElement();
					BaseLogHandler
							.debug(
									"se.melritix.kss.servlets.actions.management.ManagementAction",
									true, "Constraint: " + s);
				}
			}
			// This is a best-effort reload using the same id rule as the success path. Errors are
			// swallowed so the form is still redisplayed with the constraint exception.
			try {
				mgmt_delegate = (ManagementServicesDelegate) getDelegate(
						ManagementServicesDelegate.class, request, response);
				// Here data is the request-populated bean, because the save threw before
				// reassignment. So the id check uses the submitted id.
				if (data.getVtmManufId() != null && !data.getVtmManufId().equals(""))
				voltageTransfManufList = (Vector) mgmt_delegate
						.getVoltageTransfManufList(data);
			} catch (Exception ex) {
			}

			request.setAttribute("voltageTransfManufList",
					voltageTransfManufList);
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return (mapping.findForward("voltageTransfManuf"));
		} catch (BackendException backend) {

			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return (mapping.findForward("globalErrorPage"));
		} catch (Exception e) {
			BaseLogHandler
					.debug(
							"se.melritix.kss.servlets.actions.management.ManagementAction",
							true,
							"Exception in ManagementAction.saveVoltageTransfManuf() "
									+ e.getMessage());
			// The unexpected-error wrapping matches the other actions, with the origin recorded as
			// class name plus "saveVoltageTransfManuf()".
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när alla spännings fabrikat skulle hämtas.",
					"Oväntat fel", this.getClass().getName()
							+ "saveVoltageTransfManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return (mapping.findForward("voltageTransfManuf"));
	}

}

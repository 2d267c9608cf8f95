package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.delegate.SuperviseCaseServicesDelegate;
import se.melritix.kss.ejb.entity.document.DocumentVO;
import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Contains common methods for various kinds of managements.
 */
public class ManagementAction extends FocusBaseAction {

	/**
	 * Resolves the forward named by the request parameter "dispatchPage". A missing or empty
	 * parameter, or a name with no mapped forward, leaves dispPage null and ends on the global
	 * error page.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException
	{
		javax.servlet.http.HttpSession session = null;
		ActionForward dispPage = null;
		try {
			if ((request.getParameter("dispatchPage") != null)
					&& (!request.getParameter("dispatchPage").equals("")))
			{
				// Entering the special addresses page clears any stored back URL, so that page
				// starts without a return target left over from an earlier visit.
				if (request.getParameter("dispatchPage").equals("specialAddresses")) {
					session = request.getSession();
					session.removeAttribute("special_addresses_back_url");
				}
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in "
					+ getClass().getName() + "dispatch() dispatchPage="
					+ request.getParameter("dispatchPage") + " mapped to "
					+ mapping.findForward(request.getParameter("dispatchPage")));
		}
		if (dispPage != null) {
			return dispPage;
		}
		// Reached only when no forward was found. The message repeats the lookup so the log shows
		// which name failed to map.
		ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod vid dispatch i registervård, kunde inte visa sida (dispatchPage="
						+ request.getParameter("dispatchPage") + " mapped to "
						+ mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", getClass()
						.getName()
						+ "dispatch()", "KSS");
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}

	/** *** Fuse ************************** */
	public ActionForward viewFuse(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException
	{
		// Catch order in these actions goes from most specific to broadest, so constraint problems
		// stay on the form while backend and other failures go to the error page.
		ManagementServicesDelegate mgmt_delegate = null;
		Vector fuseList = null;
		FuseBeanData data = new FuseBeanData();
		try {
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);

			fuseList = (Vector) mgmt_delegate.getFuseList(data);
			request.setAttribute("fuseList", fuseList);
		} catch (ConstraintException appe) { // respond with original jsp page
			request.setAttribute("exception", appe);
			return mapping.findForward("fuse");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
					"Exception in ManagementAction.viewFuse() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när säkring skulle hämtas",
					"Oväntat fel", getClass().getName() + "viewFuse()", "KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("fuse");
	}

	/**
	 * Saves one fuse from the request parameters, then reloads the list and refreshes the cached
	 * list box so other pages see the change.
	 */
	public ActionForward saveFuse(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException
	{
		FuseBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector fuseList = null;
		try {
			data = new FuseBeanData();
			RequestUtils.populate(data, request);

			// Handle fu_active
			String active = data.getFuActive();
			// The form sends the checkbox as "on" only when it is ticked. Blank, missing or any
			// other value is stored as "N"; for example "on" becomes "Y" and "yes" becomes "N".
			if (StringUtil.isBlank(active)) {
				active = "N";
			} else if (active.equals("on")) {
				active = "Y";
			} else {
				active = "N";
			}

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			data.setFuActive(active);
			mgmt_delegate.saveFuse(data);
			fuseList = (Vector) mgmt_delegate.getFuseList(data);
			request.setAttribute("fuseList", fuseList);

			// The list box cache is refreshed only after a successful save, since a thrown
			// exception skips this line.
			updateListBoxCache("FUSE_LIST");

			return mapping.findForward("fuse");
		} catch (ConstraintException appe) { // respond with original jsp page
			// Reloads the list with the submitted bean so the page can show the user's input next
			// to the error. A failed reload is ignored and leaves fuseList null, which still lets
			// the page render with the constraint message.
			try {
				mgmt_delegate = (ManagementServicesDelegate) getDelegate(
						ManagementServicesDelegate.class, request, response);
				fuseList = (Vector) mgmt_delegate.getFuseList(data);
			} catch (Exception ex) {
			}
			request.setAttribute("fuseList", fuseList);
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("fuse");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
					"Exception in ManagementAction.saveFuse() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när alla säkringar skulle hämtas.",
					"Oväntat fel", getClass().getName() + "saveFuse()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Stores an uploaded help document from the multipart field "fileName". A missing "documentId"
	 * parameter is passed on as an empty string rather than null.
	 */
	public ActionForward saveHelpDocument(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException
	{
		ManagementServicesDelegate mgmt_delegate = null;
		FormFile formFile = null;
		DocumentVO documentVo = new DocumentVO();
		String documentId = null;

		try {
			documentId = request.getParameter("documentId") != null ? request.getParameter("documentId") : "";
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);

			// Handle the file part of the uploaded form
			Hashtable ht = form.getMultipartRequestHandler().getFileElements();
			// The file comes from the form's multipart handler, so this action needs a multipart
			// form bound to it.
			formFile = (FormFile) ht.get("fileName");

			documentVo.setContentType(formFile.getContentType());
			documentVo.setFileSize(formFile.getFileSize());
			documentVo.setDocument(formFile.getFileData());
			documentVo.setLinkName(formFile.getFileName());
			documentVo.setDocumentId(documentId);

			// The id returned by the save replaces the submitted one, so the check-in page shows
			// the id the document was actually stored under.
			documentId = mgmt_delegate.saveHelpDocument(documentVo);
			request.setAttribute("documentId", documentId);

			return mapping.findForward("helpDocumentCheckIn");
		} catch (ConstraintException appe) { // respond with original jsp page
			request.setAttribute("documentId", documentId);
			request.setAttribute("exception", appe);
			return mapping.findForward("helpDocumentCheckIn");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
					"Exception in ManagementAction.saveFuse() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när alla säkringar skulle hämtas.",
					"Oväntat fel", getClass().getName() + "saveFuse()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Shows the check-in form for the current help document id.
	 */
	public ActionForward viewHelpDocumentForm(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException
	{
		String documentId = null;
		ManagementServicesDelegate mgmt_delegate = null;
		try {
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);

			documentId = mgmt_delegate.getHelpDocumentId();
			request.setAttribute("documentId", documentId);

			return mapping.findForward("helpDocumentCheckIn");
		} catch (ConstraintException appe) { // respond with original jsp page
			request.setAttribute("documentId", documentId);
			request.setAttribute("exception", appe);
			return mapping.findForward("helpDocumentCheckIn");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
					"Exception in ManagementAction.saveFuse() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när alla säkringar skulle hämtas.",
					"Oväntat fel", getClass().getName() + "saveFuse()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Streams the current help document as a download. Returning null tells Struts the response
	 * has already been written, so no forward follows.
	 */
	public ActionForward getFile(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException
	{
		FileInputStream fis = null;
		String documentId = null;
		TimeStampVO tsvo = null;
		ByteArrayInputStream array_input = null;
		TimeStampBeanData tsdata = null;
		try {
			SuperviseCaseServicesDelegate supervisecase_delegate = (SuperviseCaseServicesDelegate) getDelegate(SuperviseCaseServicesDelegate.class, request, response);
			ManagementServicesDelegate mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);

			documentId = mgmt_delegate.getHelpDocumentId();
			tsvo = supervisecase_delegate.getFile(documentId);
			array_input = new ByteArrayInputStream(tsvo.getDocument());

			// The link name is appended to the content type and also used as the attachment file
			// name in the disposition header.
			response.setContentType(tsvo.getContentType() + ";"
					+ tsvo.getLinkName());
			response.setHeader("Content-disposition", "attachment; filename="
					+ tsvo.getLinkName());

			ServletOutputStream out = response.getOutputStream();
			// Copies in 4096-byte chunks and flushes each chunk. A 10000-byte document is written
			// as 4096, 4096 and 1808 bytes.
			byte[] buf = new byte[4096];
			int bytesRead;
			while ((bytesRead = array_input.read(buf)) != -1) {
				out.write(buf, 0, bytesRead);
				out.flush();
			}
			return null;
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			request.setAttribute("tsdata", tsdata);
			return null;
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när en fil skulle presenteras.",
					"Oväntat fel", getClass().getName() + ".getFile()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception f) { // Ignore at this point
			}
		}
	}

	/**
	 * Deletes the fuse named by the request parameters, then reloads the list and refreshes the
	 * cached list box.
	 */
	public ActionForward deleteFuse(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException
	{
		FuseBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector fuseList = null;
		try {
			data = new FuseBeanData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteFuse(data);
			// A new, empty bean is used for the reload so the list is not filtered by the deleted
			// row's values. It also means a later constraint catch sees this empty bean rather
			// than the submitted one.
			data = new FuseBeanData();
			fuseList = (Vector) mgmt_delegate.getFuseList(data);

			updateListBoxCache("FUSE_LIST");

			request.setAttribute("fuseList", fuseList);
		} catch (ConstraintException appe) { // respond with original jsp page
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "\n\n"
					+ getClass().getName() + " caught ConstraintException");
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Message: "
					+ appe.getMessage());
			// The constraint messages are logged one by one. A null vector means none were
			// attached.
			Vector v = appe.getConstraints();
			if (v != null) {
				Enumeration e = v.elements();
				while (e.hasMoreElements()) {
					String s = (String) e.nextElement();
					BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
							"Constraint: " + s);
				}
			}

			// A failed reload is ignored so the fuse page can still show the constraint error;
			// fuseList may then be null.
			try {
				mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
				fuseList = (Vector) mgmt_delegate.getFuseList(data);
			} catch (Exception ex) {
			}
			request.setAttribute("fuseList", fuseList);
			request.setAttribute("data", data);

			request.setAttribute("exception", appe);
			return mapping.findForward("fuse");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
					"Exception in ManagmentAction.deleteFuse() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när en säkring skulle raderas",
					"Oväntat fel", getClass().getName() + "deleteFuse()", "KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("fuse");
	}

	// Meter Manuf
	public ActionForward viewMeterManuf(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException
	{
		ManagementServicesDelegate mgmt_delegate = null;
		Vector meterManufactureList = null;
		MeterManufBeanData data = new MeterManufBeanData();
		try {
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			meterManufactureList = new Vector();
			meterManufactureList = (Vector) mgmt_delegate.getMeterManufList(data);
			request.setAttribute("meterManufList", meterManufactureList);
			request.setAttribute("metermanufbean", data);
		} catch (ConstraintException appe) { // respond with original jsp page
			request.setAttribute("exception", appe);
			return mapping.findForward("meterManuf");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när listan över mätarfabrikat skulle hämtas",
					"Oväntat fel", getClass().getName()
							+ ".viewMeterManufList()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("meterManuf");
	}

	/**
	 * Saves a meter manufacturer and reloads the list. Transformer meters must state whether they
	 * can deliver meter readings.
	 */
	public ActionForward saveMeterManuf(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException
	{
		MeterManufBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector meterManufactureList = null;

		try {
			data = new MeterManufBeanData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			try {
				// This check runs before the delegate call, so nothing is stored when mmTrafo is
				// "Y" and the meter reading field is an empty string. A null meter reading does
				// not trigger it.
				if ("Y".equals(data.getMmTrafo())
						&& "".equals(data.getMmMeterReading())) {
					throw new LogicException(
							Lang.getText("Do not forget to state if the meter can deliver meter readings"));
				}

				// data is replaced with the bean returned by the save, so the id check below looks
				// at the stored record.
				data = mgmt_delegate.saveMeterManuf(data);
				// The list is only fetched when a manufacturer id is present. Otherwise
				// "meterManufList" is set to null.
				if ((data.getMmManufId() != null)
						&& !data.getMmManufId().equals("")) {
					meterManufactureList = (Vector) mgmt_delegate
							.getMeterManufList(data);
				}
				request.setAttribute("meterManufList", meterManufactureList);
				return mapping.findForward("meterManuf");
			} catch (ConstraintException ce) {
				if ((data.getMmManufId() != null)
						&& !data.getMmManufId().equals("")) {
					meterManufactureList = (Vector) mgmt_delegate
							.getMeterManufList(data);
				}
				request.setAttribute("meterManufList", meterManufactureList);
				request.setAttribute("metermanufbean", data);
				throw ce;
			}
		} catch (ConstraintException appe) { // respond with original jsp page
			request.setAttribute("exception", appe);
			return mapping.findForward("meterManuf");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när mätarfabrikatet skulle sparas.",
					"Oväntat fel", getClass().getName()
							+ ".saveMeterManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Deletes the meter manufacturer named by the request parameters, then reloads the list using
	 * the same bean as the filter.
	 */
	public ActionForward deleteMeterManuf(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException
	{
		MeterManufBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector meterManufactureList = null;
		try {
			data = new MeterManufBeanData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteMeterManuf(data);
			meterManufactureList = (Vector) mgmt_delegate.getMeterManufList(data);
			request.setAttribute("meterManufList", meterManufactureList);
		} catch (ConstraintException appe) { // respond with original jsp page
			request.setAttribute("exception", appe);
			return mapping.findForward("meterManuf");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när mätarfabrikatet skulle tas bort.",
					"Oväntat fel", getClass().getName()
							+ ".deleteMeterManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("meterManuf");
	}
}

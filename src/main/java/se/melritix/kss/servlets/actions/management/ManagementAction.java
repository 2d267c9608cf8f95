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
import java.io.IOException;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import com.lannezo.exception.ParameterException;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import java.util.Iterator;
import javax.servlet.http.HttpSession;
import se.melritix.kss.delegate.ProductServiceDelegate;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBeanData;
import se.melritix.kss.ejb.entity.productvalidation.ProductValidationBeanData;
import java.util.Collection;
import se.melritix.kss.delegate.FuseClassServiceDelegate;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassCathegaryBeanData;
import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
import se.melritix.kss.ejb.entity.pricelist.PriceListBeanData;
import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;
import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementBeanData;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;
import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import javax.servlet.ServletContext;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;
import se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;
import se.melritix.kss.util.ListBoxCacheManager;
import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData;
import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData;
import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.network.NetworkBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;
import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorBeanData;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.administration.producttimedivision.data.ProductTimeDivisionData;
import com.lannezo.wms.administration.producttimedivision.delegate.ProductTimeDivisionDelegate;
import java.util.List;
import se.melritix.kss.ejb.entity.district.DistrictBeanData;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaData;
import com.lannezo.wms.administration.gridpricearea.delegate.GridPriceAreaDelegate;
import com.lannezo.wms.administration.productpriceperiod.data.ProductPricePeriodData;
import com.lannezo.wms.administration.productpriceperiod.delegate.ProductPricePeriodDelegate;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.wms.administration.productgroup.data.ProductGroupData;
import com.lannezo.wms.administration.productgroup.delegate.ProductGroupDelegate;
import com.lannezo.wms.administration.productpricelist.data.ProductPriceListData;
import com.lannezo.wms.administration.productpricelist.delegate.ProductPriceListDelegate;
import java.util.ArrayList;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import java.io.OutputStream;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassSuffix;


/**
 * Contains common methods for various kinds of managements.
 *
 * Struts dispatch actions for the management pages: postal codes, country codes, terminal
 * manufacturers and functions. Each action reads request parameters into a bean, calls the
 * management delegate and forwards to a named mapping. Constraint errors go back to the page the
 * user came from, with the exception stored under "exception". Every other error goes to
 * "globalErrorPage", stored under the attribute name that JSP error pages read.
 *
 * Action that handles the management of reference data.
 *
 * Struts dispatch actions for the management pages: function counters, clock manufacturers,
 * current transformer manufacturers and senders. Every action handles errors the same way. A
 * ConstraintException is attached as "exception" and sends the user back to the page they came
 * from. BackendException and ApplicationException go to "globalErrorPage" under the JSP exception
 * attribute. Anything else is wrapped in a ClientException first.
 *
 * Implementation of <strong>Action</strong> that handles View/Enter
 * Management details.
 *
 * Struts action handlers for voltage transformer manufacturers, tariffs,
 * product validations and one-time case products.
 *
 * Struts dispatch-style action for maintaining price list element periods, element types, names
 * and concession areas. Every method follows one pattern: a ConstraintException sends the user
 * back to the same page with the error and their input, while other failures go to
 * "globalErrorPage" under the "javax.servlet.jsp.jspException" attribute.
 *
 * Each handler follows one pattern: populate a bean from request parameters, call the delegate,
 * and put the results into request attributes for the named forward. ConstraintException goes back
 * to the same page with an "exception" attribute. Other failures go to "globalErrorPage" under
 * "javax.servlet.jsp.jspException". The catch clauses stay ordered from specific to general,
 * because Java rejects a catch that an earlier supertype catch has made unreachable.
 *
 * Struts dispatch actions for maintaining the voltage, SCB code, category code and special address
 * registers. Each method fills a bean from the request, calls the management delegate, and
 * forwards either to the register's page or to "globalErrorPage".
 *
 * Struts dispatch actions for the management pages: category codes, meter capacities, counties and
 * municipalities. Each method fills a bean from the request parameters and calls
 * ManagementServicesDelegate. On success it puts the refreshed list on the request and forwards to
 * the page's own mapping. A ConstraintException returns to the same page with the exception
 * attached. Any other failure goes to "globalErrorPage" under the JSP exception attribute.
 *
 * Struts dispatch action for four lookup tables: installation parishes, meter manufacturer codes,
 * current transformer manufacturer codes and voltage transformer manufacturer codes. Each table
 * has a view, save and delete handler, except the voltage transformer codes, which have only a
 * view handler here. Every handler forwards to the table's own page on success or on a
 * ConstraintException, and to "globalErrorPage" on any other failure. Per-table attributes such as
 * "parishList" and the forward names must match what the pages and the Struts mapping expect.
 *
 * <p>
 * Title: ManagementAction
 * </p>
 * <p>
 * Description: The Action class that handles user interface logic.
 * </p>
 *
 * Struts dispatch-style action for the management screens: networks, installation and network
 * concession areas, and measurement collectors. Each method fills a bean from the request, calls
 * ManagementServicesDelegate, puts the resulting list in the request and forwards to that screen's
 * mapping. A ConstraintException goes back to the same screen with the exception in "exception".
 * BackendException, other ApplicationExceptions and any other Exception go to "globalErrorPage"
 * under "javax.servlet.jsp.jspException".
 *
 * Supplies the actions of the management pages.
 *
 * Struts action handlers for product time divisions, product price periods and grid price areas.
 * Each handler populates its data from the request, calls the matching delegate, stores the
 * results as request attributes, and forwards to a page, or to the global error page on
 * unexpected errors.
 *
 * Struts action whose public methods each take one request and return a forward name.
 * "priceListProductGroup" and "priceListProductPriceList" redisplay the list pages, and
 * "globalErrorPage" shows the error page. Constraint errors go back to the list page with the
 * "exception" request attribute set. Backend and other application errors go to "globalErrorPage"
 * under "javax.servlet.jsp.jspException".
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


    /**
     * Lists postal codes that match the request parameters. The populated bean acts as the search
     * filter, so empty parameters give whatever the delegate returns for an empty filter.
     */
    public ActionForward searchPostCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        com.lannezo.exception.ApplicationException exWrap = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector addressPostCodeList = null;
        AddressPostCodeBeanData data = null;
        try
        {
            data = new AddressPostCodeBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            addressPostCodeList = (Vector)mgmt_delegate.getAddressPostCodeList(data);
            request.setAttribute("addressPostCodeList", addressPostCodeList);
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            // A failed search forwards to "viewPostCode", not to "postCode" as a successful one
            // does. Nothing is put under "addressPostCodeList" on this path.
            return mapping.findForward("viewPostCode");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.searchPostCode() " + e.getMessage());
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när alla postkoder skulle hämtas", "Oväntat fel", getClass().getName() + "searchPostCode()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("postCode");
    }

    /**
     * Saves one postal code and then lists postal codes again, using the saved bean as the filter.
     */
    public ActionForward savePostCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        com.lannezo.exception.ApplicationException exWrap = null;
        AddressPostCodeBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector addressPostCodeList = new Vector();
        try
        {
            data = new AddressPostCodeBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate =  (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            // The bean returned by the delegate replaces the posted one. The list below is
            // filtered by the saved values, and the page gets them under "data".
            data = mgmt_delegate.saveAddressPostCode(data);
            addressPostCodeList = (Vector)mgmt_delegate.getAddressPostCodeList(data);
            request.setAttribute("addressPostCodeList", addressPostCodeList);
            request.setAttribute("data", data);
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("postCode");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när ett nytt postnummer skulle läggas till eller uppdateras", "Oväntat fel", getClass().getName() + "newConcase()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("postCode");
    }

    /**
     * Deletes the postal code named by the request parameters. The list is not reloaded here, so
     * the page gets no "addressPostCodeList" attribute from this action.
     */
    public ActionForward deletePostCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        com.lannezo.exception.ApplicationException exWrap = null;
        AddressPostCodeBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        try
        {
            data = new AddressPostCodeBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            mgmt_delegate.deletePostCode(data);
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "\n\n" + getClass().getName() + " caught ConstraintException");
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Message: " + appe.getMessage());
            Vector v = appe.getConstraints();
            if(v != null)
            {
                Enumeration e = v.elements();
                while(e.hasMoreElements())
                {
                    String s = (String)e.nextElement();
                    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Constraint: " + s);
                }

            }
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("postCode");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deletePostCode() " + e.getMessage());
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när ett postnummer skulle raderas", "Oväntat fel", getClass().getName() + "deletePostCode()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("postCode");
    }

    /**
     * Lists country codes filtered by the request parameters. The bean is created outside the try
     * block, so it is never null, even when the delegate lookup fails.
     */
    public ActionForward viewCountryCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        com.lannezo.exception.ApplicationException exWrap = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector countryCodeList = null;
        AddressCountryCodeBeanData data = new AddressCountryCodeBeanData();
        try
        {

            mgmt_delegate = (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            countryCodeList = (Vector)mgmt_delegate.getCountryCodeList(data);
            request.setAttribute("countryCodeList", countryCodeList);
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "\n\n" + getClass().getName() + " caught ConstraintException");
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Message: " + appe.getMessage());
            Vector v = appe.getConstraints();
            if(v != null)
            {
                Enumeration e = v.elements();
                while(e.hasMoreElements())
                {
                    String s = (String)e.nextElement();
                    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Constraint: " + s);
                }

            }
            request.setAttribute("exception", appe);
            return mapping.findForward("country");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewCountryCode() " + e.getMessage());
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när alla länder skulle hämtas", "Oväntat fel", getClass().getName() + "viewCountryCode()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("country");
    }

    /**
     * Saves a country code and reloads the list. The reload uses the posted bean as the filter, so
     * it shows only the matching codes.
     */
    public ActionForward saveCountryCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        com.lannezo.exception.ApplicationException exWrap = null;
        AddressCountryCodeBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector countryCodeList = null;
        try
        {
            data = new AddressCountryCodeBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            mgmt_delegate.saveAddressCountryCode(data);
            countryCodeList = (Vector)mgmt_delegate.getCountryCodeList(data);
            request.setAttribute("countryCodeList", countryCodeList);
            // The list box cache is refreshed only after both the save and the reload succeed. Any
            // exception before this line leaves the cached country list as it was.
            updateListBoxCache("COUNTRY_CODE_LIST");
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("country");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveCountryCode() " + e.getMessage());
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när alla landskoder skulle hämtas.", "Oväntat fel", getClass().getName() + "saveCountryCode()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("country");
    }

    /**
     * Deletes a country code and then shows the full list.
     */
    public ActionForward deleteCountryCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        com.lannezo.exception.ApplicationException exWrap = null;
        AddressCountryCodeBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector countryCodeList = null;
        try
        {
            data = new AddressCountryCodeBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate =  (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            mgmt_delegate.deleteCountryCode(data);
            // A fresh, empty bean is used as the list filter, so the reload is not restricted by
            // the fields of the record that was just deleted.
            data = new AddressCountryCodeBeanData();
            countryCodeList = (Vector)mgmt_delegate.getCountryCodeList(data);
            request.setAttribute("countryCodeList", countryCodeList);
            // The refresh runs only after the delete and the reload have both succeeded.
            updateListBoxCache("COUNTRY_CODE_LIST");
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
            // On a constraint error, data is the populated bean when the delete itself threw. It
            // is the empty bean only if the reload threw.
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("country");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteCountryCode() " + e.getMessage());
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när en landskod skulle raderas", "Oväntat fel", getClass().getName() + "deleteCountryCode()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("country");
    }


	/**
	 * Lists terminal manufacturers filtered by the request parameters, and returns the filter bean
	 * under "data" so the page can show it again.
	 */
	public ActionForward viewTerminalManuf(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		com.lannezo.exception.ApplicationException exWrap = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector terminalManufList = null;
		TerminalManufBeanData data = null;
		
		try
		{
			data = new TerminalManufBeanData();			
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
    		terminalManufList = (Vector)mgmt_delegate.getTerminalManufList(data);
			request.setAttribute("terminalManufList", terminalManufList);
			request.setAttribute("data", data);
		}
		catch(com.lannezo.exception.ConstraintException appe)
		{
			request.setAttribute("exception", appe);
			return mapping.findForward("terminalManuf");
		}
		catch(com.lannezo.exception.BackendException backend)
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch(com.lannezo.exception.ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e)
		{
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewTerminalManuf() " + e.getMessage());
			exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när Terminal Fabrikat skulle hämtas", "Oväntat fel", getClass().getName() + "viewCountryCode()", "KSS" ,e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("terminalManuf");
	}

	/**
	 * Saves a terminal manufacturer. The list is reloaded only when the saved bean carries a
	 * non-empty manufacturer id. Otherwise "terminalManufList" is set to null.
	 */
	public ActionForward saveTerminalManuf(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
        com.lannezo.exception.ApplicationException exWrap = null;
        TerminalManufBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector terminalManufList = null;
        try
        {
            data = new TerminalManufBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate =  (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            // The delegate's result replaces the posted bean, so the id check below looks at the
            // saved record, not at the request.
            data = mgmt_delegate.saveTerminalManuf(data);
	        if(data.getTmManufId() != null && !data.getTmManufId().equals(""))
	        {
		        terminalManufList = (Vector)mgmt_delegate.getTerminalManufList(data);
	        }
	        request.setAttribute("terminalManufList", terminalManufList);
	        // The cache is refreshed even when the list was not reloaded, as long as the save did
	        // not throw.
	        updateListBoxCache("TERMINAL_MANUF_CODE_LIST");
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
	        
	        // Errors from this second fetch are swallowed so the constraint message still reaches
	        // the page. The list attribute is then null, or the result of the fetch if it
	        // succeeded.
	        try
	        {
		        mgmt_delegate =  (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
		        // A new record without an id gets no list, which matches the success path.
		        if(data.getTmManufId() != null && !data.getTmManufId().equals(""))
		        {
			        terminalManufList = (Vector)mgmt_delegate.getTerminalManufList(data);
		        }	        
	        }	        
	        catch(Exception ex)
	        {}
	        request.setAttribute("terminalManufList", terminalManufList);
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("terminalManuf");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveTerminalManuf() " + e.getMessage());
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när alla terminal fabrikat skulle hämtas.", "Oväntat fel", getClass().getName() + "saveTerminalManuf()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("terminalManuf");
	}

	/**
	 * Deletes a terminal manufacturer, then reloads the list with the same populated bean as the
	 * filter, unlike deleteCountryCode, which clears its filter.
	 */
	public ActionForward deleteTerminalManuf(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		com.lannezo.exception.ApplicationException exWrap = null;
		TerminalManufBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector terminalManufList = null;
		try
		{
			data = new TerminalManufBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate =  (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteTerminalManuf(data);
			terminalManufList = (Vector)mgmt_delegate.getTerminalManufList(data);
			// The cache is refreshed before the list attribute is set, but only when both the
			// delete and the reload have succeeded.
			updateListBoxCache("TERMINAL_MANUF_CODE_LIST");
			request.setAttribute("terminalManufList", terminalManufList);
		}
		catch(com.lannezo.exception.ConstraintException appe)
		{
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("terminalManuf");
		}
		catch(com.lannezo.exception.BackendException backend)
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch(com.lannezo.exception.ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e)
		{
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteCountryCode() " + e.getMessage());
			exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när ett terminal fabrikat skulle raderas", "Oväntat fel", getClass().getName() + "deleteTerminalManuf()", "KSS" ,e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("terminalManuf");
	}

	/**
	 * Lists all functions. It takes no request parameters and has no filter bean. The success
	 * forward is returned from inside the try, so no code after the catch clauses is reached.
	 */
	public ActionForward viewFunctions(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		com.lannezo.exception.ApplicationException exWrap = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector functionsList = null;
		try
		{
			mgmt_delegate = (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
			functionsList = (Vector)mgmt_delegate.getFunctionsList();
			request.setAttribute("functionsList", functionsList);
			return mapping.findForward("functions");
		}
		catch(com.lannezo.exception.ConstraintException appe)
		{
			// A constraint error forwards to the same "functions" page, without a list attribute.
			request.setAttribute("exception", appe);
			return mapping.findForward("functions");
		}
		catch(com.lannezo.exception.BackendException backend)
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch(com.lannezo.exception.ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e)
		{
			exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när listan över Funktioner skulle hämtas", "Oväntat fel", getClass().getName() + "viewFunctions()", "KSS" ,e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}


    /**
     * Saves a function bean in the data database.
     */
    public ActionForward saveFunctions(ActionMapping mapping,
                                              ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response)
            throws IOException, ServletException {
        FunctionsBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector functionsList = null;
        Vector functionCounterList = null;
        Vector countersList = null;

        try {
            // A new bean is created for each request, so no values carry over between calls.
            // Fields the request does not supply keep the bean's default values.
            data = new FunctionsBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            // The delegate is obtained per request from the base action. If this fails before the
            // inner try, none of the list attributes are set.
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            try {
                mgmt_delegate.saveFunctions(data);
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();

                // The combined page expects all three lists: functions, function-counter links and
                // counters. Every success path therefore sets each of them, even when only one
                // kind of record changed.
                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);

                countersList = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("countersList", countersList);

                // The list box cache is refreshed only after a successful save. Drop-downs built
                // from FUNCTIONS_LIST then show the new function, and a failed save leaves the
                // cache as it was.
                updateListBoxCache("FUNCTIONS_LIST");
                return mapping.findForward("functionAndFunctionCounter");
            } catch (ConstraintException ce) { //Refill the lists and keep the entered bean for the page
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                countersList = (Vector) mgmt_delegate.getCounterList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("countersList", countersList);
                request.setAttribute("funcbean", data);
                // The exception is rethrown unchanged so the outer ConstraintException handler
                // attaches it as "exception" and forwards to the same page, not to the global
                // error page.
                throw ce;
            }
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("functionAndFunctionCounter");
        } catch (BackendException backend) {
            // Backend failures bypass the management page entirely. The exception goes under the
            // standard JSP exception attribute for the global error page.
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Anything not already an ApplicationException, including runtime errors from populate
            // or the casts, is wrapped in a ClientException. The error page then always receives
            // an ApplicationException under the JSP exception attribute.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när en Funktioner skulle uppdateras.",
                    "Oväntat fel",
                    this.getClass().getName() + "saveFunctions()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Deletes a function bean in the data database.
     */
    public ActionForward deleteFunctions(ActionMapping mapping,
                                                ActionForm form,
                                                HttpServletRequest request,
                                                HttpServletResponse response)
            throws IOException, ServletException {
        FunctionsBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector functionsList = null;
        Vector functionCounterList = null;
        Vector countersList = null;

        try {
            // The bean only carries the id for deletion. Other request fields are populated but
            // are not needed by the check below.
            data = new FunctionsBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            try {
                // A blank id means no function was chosen, and the delete is refused before the
                // delegate is called. A null id is not covered by this check and throws
                // NullPointerException, which ends in the generic Exception handler.
                if (data.getFFunctionId().equals("")) {
                    throw new ParameterException("En funktion måste väljas!");
                }

                mgmt_delegate.deleteFunctions(data);

                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                request.setAttribute("functionsList", functionsList);

                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                request.setAttribute("functionCounterList", functionCounterList);

                countersList = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("countersList", countersList);

                // The cache is refreshed only when the delete went through, so FUNCTIONS_LIST
                // keeps matching the stored functions.
                updateListBoxCache("FUNCTIONS_LIST");
                return mapping.findForward("functionAndFunctionCounter");
            } catch (ConstraintException ce) {
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                countersList = (Vector) mgmt_delegate.getCounterList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("countersList", countersList);
                throw ce;
            }
        } catch (ConstraintException appe) {
            // Same rule as for saves: constraint problems stay on the management page with the
            // exception under "exception".
            request.setAttribute("exception", appe);
            return mapping.findForward("functionAndFunctionCounter");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när en Funktion skulle raderas",
                    "Oväntat fel",
                    this.getClass().getName() + "deleteFunctions()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Saves a counter bean in the data database.
     */
    public ActionForward saveCounters(ActionMapping mapping,
                                              ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response)
            throws IOException, ServletException {
        CountersBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector functionsList = null;
        Vector functionCounterList = null;
        Vector countersList = null;

        try {
            data = new CountersBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            try {
                // No list box cache is refreshed after saving a counter. Only the function and
                // reading-method actions call updateListBoxCache.
                mgmt_delegate.saveCounters(data);
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);

                countersList = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("countersList", countersList);

                return mapping.findForward("functionAndFunctionCounter");
            } catch (ConstraintException ce) { //Refill the lists and keep the entered bean for the page
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                countersList = (Vector) mgmt_delegate.getCounterList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("counterbean", data);
                request.setAttribute("countersList", countersList);
                throw ce;
            }
        } catch (ConstraintException appe) {
            // A constraint failure when saving a counter returns to the combined function page,
            // because counters are managed there.
            request.setAttribute("exception", appe);
            return mapping.findForward("functionAndFunctionCounter");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när en Funktioner skulle uppdateras.",
                    "Oväntat fel",
                    this.getClass().getName() + "saveFunctions()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Deletes a counter bean in the data database.
     */
    public ActionForward deleteCounters(ActionMapping mapping,
                                                ActionForm form,
                                                HttpServletRequest request,
                                                HttpServletResponse response)
            throws IOException, ServletException {
        CountersBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector functionsList = null;
        Vector functionCounterList = null;
        Vector countersList = null;

        try {
            // The counter id comes only from request parameters. Without that parameter the check
            // below sees the bean's default value.
            data = new CountersBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            try {
                // A blank counter id stops the delete with a ParameterException before any backend
                // call. The resulting page depends on whether that type is caught as a
                // ConstraintException or as an ApplicationException.
                if (data.getCouCounterId().equals("")) {
                    throw new ParameterException("Ett räkneverk måste väljas!");
                }

                mgmt_delegate.deleteCounters(data);

                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                request.setAttribute("functionsList", functionsList);

                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                request.setAttribute("functionCounterList", functionCounterList);

                countersList = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("countersList", countersList);

                return mapping.findForward("functionAndFunctionCounter");
            } catch (ConstraintException ce) {
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                countersList = (Vector) mgmt_delegate.getCounterList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("countersList", countersList);
                throw ce;
            }
        } catch (ConstraintException appe) {
            // A counter delete rejected by a constraint returns to the combined page, with the
            // lists already refilled by the inner catch.
            request.setAttribute("exception", appe);
            return mapping.findForward("functionAndFunctionCounter");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när en Funktion skulle raderas",
                    "Oväntat fel",
                    this.getClass().getName() + "deleteFunctions()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Gets the installation reading method beans matching the request from the database.
     */
    public ActionForward viewInstallationReadingMethod(ActionMapping mapping,
                                                               ActionForm form,
                                                               HttpServletRequest request,
                                                               HttpServletResponse response)
            throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector installationReadingMethodList = null;
        InstallationReadingMethodBeanData data = new InstallationReadingMethodBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            // The bean is filled after the delegate lookup. A failure in either step lands in the
            // same handlers, since both are inside the try.
            RequestUtils.populate(data, request);

            // The populated bean acts as the search filter, so the list holds only the reading
            // methods matching the request parameters.
            installationReadingMethodList = (Vector) mgmt_delegate.getInstallationReadingMethod(data);
            request.setAttribute("installationReadingMethodList", installationReadingMethodList);

            return mapping.findForward("installationReadingMethod");
        } catch (ConstraintException appe) {
            // In the view action a ConstraintException still shows the reading-method page, but no
            // list is set, so the page must handle a missing list.
            request.setAttribute("exception", appe);
            return mapping.findForward("installationReadingMethod");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när listan över avläsningsmetoder skulle hämtas",
                    "Oväntat fel",
                    this.getClass().getName() + "viewInstallationReadingMethod()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Saves an avläsningsmetod bean in the data database.
     */
    public ActionForward saveInstallationReadingMethod(ActionMapping mapping,
                                                               ActionForm form,
                                                               HttpServletRequest request,
                                                               HttpServletResponse response)
            throws IOException, ServletException {
        InstallationReadingMethodBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector installationReadingMethodList = null;

        try {
            data = new InstallationReadingMethodBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            try {
                mgmt_delegate.saveInstallationReadingMethod(data);

                // The list is reloaded with the bean just saved as the filter. The page therefore
                // shows the rows that match the saved values, not necessarily the full list.
                installationReadingMethodList = (Vector) mgmt_delegate.getInstallationReadingMethod(data);

                request.setAttribute("installationReadingMethodList", installationReadingMethodList);

                updateListBoxCache("INSTALLATION_READINGMETHOD_LIST");
                return mapping.findForward("installationReadingMethod");
            } catch (ConstraintException ce) { //Refill the list and keep the entered bean for the page
                // On a constraint failure the list is loaded with an empty bean. This gives the
                // unfiltered list, while the rejected input is kept separately for the form.
                installationReadingMethodList = (Vector) mgmt_delegate.getInstallationReadingMethod(new InstallationReadingMethodBeanData());

                request.setAttribute("installationReadingMethodList", installationReadingMethodList);
                // The attribute name is lower case and must match what the reading-method page
                // reads to refill its form.
                request.setAttribute("installationreadingmethodbean", data);
                throw ce;
            }
        } catch (ConstraintException appe) {
            // This shows the reading-method page again with the refilled list and the kept bean
            // from the inner catch.
            request.setAttribute("exception", appe);
            return mapping.findForward("installationReadingMethod");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när en avläsningsmetod skulle uppdateras.",
                    "Oväntat fel",
                    this.getClass().getName() + "saveInstallationReadingMethod()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Deletes an avläsningsmetod bean in the data database.
     */
    public ActionForward deleteInstallationReadingMethod(ActionMapping mapping,
                                                                 ActionForm form,
                                                                 HttpServletRequest request,
                                                                 HttpServletResponse response)
            throws IOException, ServletException {
        InstallationReadingMethodBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector installationReadingMethodList = null;

        try {
            data = new InstallationReadingMethodBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            // Deletion uses the ids populated from the request. This action has no inner catch, so
            // a constraint failure shows the page without any list attribute.
            mgmt_delegate.deleteInstallationReadingMethod(data);
            // A fresh bean is used as the filter, so after a delete the page lists every reading
            // method rather than only those matching the deleted row.
            data = new InstallationReadingMethodBeanData();
            installationReadingMethodList = (Vector) mgmt_delegate.getInstallationReadingMethod(data);
            request.setAttribute("installationReadingMethodList", installationReadingMethodList);
            // This runs only after the delete and the reload succeed, keeping
            // INSTALLATION_READINGMETHOD_LIST in step with the table.
            updateListBoxCache("INSTALLATION_READINGMETHOD_LIST");
            return mapping.findForward("installationReadingMethod");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("installationReadingMethod");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när en avläsningsmetod skulle raderas",
                    "Oväntat fel",
                    this.getClass().getName() + "deleteInstallationReadingMethod()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Gets the list of function counter beans.
     */
    public ActionForward viewFunctionCounter(ActionMapping mapping,
                                                   ActionForm form,
                                                   HttpServletRequest request,
                                                   HttpServletResponse response)
            throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector functionCounterList = null;

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);

            // This is a read-only view, so there is no cache update and no bean population. It
            // forwards to "functionCounter", not to the combined function page.
            functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
            request.setAttribute("functionCounterList", functionCounterList);

            return mapping.findForward("functionCounter");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("functionCounter");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när listan över funktionsräkneverk skulle hämtas",
                    "Oväntat fel",
                    this.getClass().getName() + ".viewFunctionCounter()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Saves a Function counter bean in the data database.
     */
    public ActionForward saveFunctionCounter(ActionMapping mapping,
                                                     ActionForm form,
                                                     HttpServletRequest request,
                                                     HttpServletResponse response)
            throws IOException, ServletException {
        FunctionCounterBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector functionCounterList = null;
        Vector functionsList = null;
        Vector countersList = null;

        try {
            // The bean's fields are set by name from the request parameters, so the form field
            // names must match the bean's properties.
            data = new FunctionCounterBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            try {
                // Saving a link between a function and a counter changes neither FUNCTIONS_LIST
                // nor the counters, so no cache is refreshed.
                mgmt_delegate.saveFunctionCounter(data);
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                functionsList = (Vector) mgmt_delegate.getFunctionsList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);

                countersList = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("countersList", countersList);

                return mapping.findForward("functionAndFunctionCounter");
            } catch (ConstraintException cone) { //Refill the lists and keep the entered bean for the page

                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                countersList = (Vector) mgmt_delegate.getCounterList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("countersList", countersList);
                request.setAttribute("functioncounterbean", data);

                throw cone;
            }
        } catch (ConstraintException appe) {
            // The page shows the exception together with the lists and the bean set in the inner
            // catch.
            request.setAttribute("exception", appe);
            return mapping.findForward("functionAndFunctionCounter");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när ett funktionsräkneverk skulle uppdateras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".saveFunctions()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }


    /**
     * Deletes one function-counter link and then reloads all three lists, because the
     * "functionAndFunctionCounter" page draws them together. The request must carry a function id.
     * An empty id is rejected before the delegate is called.
     */
    public ActionForward  deleteFunctionCounter(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        FunctionCounterBeanData funcCounterBean = null;
        ManagementServicesDelegate mgmt_delegate = null;

        Vector functionCounterList = null;
        Vector functionsList = null;
        Vector countersList = null;

        try {
            funcCounterBean = new FunctionCounterBeanData();
            RequestUtils.populate(funcCounterBean, request);

            // The delegate is fetched before the inner try so the constraint handler below can
            // still use it to reload the lists.
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            try {
                // Only the empty string is checked here. populate leaves the id as whatever the
                // request supplied.
                if (funcCounterBean.getFcFunctionId().equals("") ) {
                    throw new ParameterException("Funktion-Räkneverk måste väljas!");
                }

                // The delete must run before the lists are fetched, or the deleted row would still
                // appear on the page.
                mgmt_delegate.deleteFunctionCounter(funcCounterBean);
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                countersList  = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("functionsList", functionsList);
                request.setAttribute("countersList", countersList);
                return(mapping.findForward("functionAndFunctionCounter"));

            } catch (ConstraintException ce) {
                // On a constraint failure the lists are reloaded before rethrowing. The outer
                // handler forwards to the same page, and that page needs these attributes to
                // redraw.
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                countersList  = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("countersList", countersList);
                // Rethrown so the outer ConstraintException handler attaches it as "exception" and
                // picks the forward. The lists set above stay on the request.
                throw ce;
            }
        }catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("functionAndFunctionCounter"));
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett funktionsräkneverk skulle raderas",
                                                               "Oväntat fel", getClass().getName()+".deleteFunctionCounter()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }


 	/**
 	 * Read-only view that loads all three lists the function and function-counter page needs.
 	 */
 	public ActionForward  viewFunctionAndFunctionCounter(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ManagementServicesDelegate mgmt_delegate = null;

        Vector functionCounterList = null;
        Vector functionsList = null;
        Vector counterList = null;

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            functionsList = (Vector) mgmt_delegate.getFunctionsList();
            functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
            counterList = (Vector) mgmt_delegate.getCounterList();
            request.setAttribute("functionCounterList", functionCounterList);
            request.setAttribute("functionsList", functionsList);
            // Stored under "countersList" to match the key used by the delete action, even though
            // the local variable is named counterList.
            request.setAttribute("countersList", counterList);
            return(mapping.findForward("functionAndFunctionCounter"));

        }catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("functionAndFunctionCounter"));
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när listan över funktionsräkneverk skulle hämtas",
                                                              "Oväntat fel", getClass().getName()+".viewFunctionAndFunctionCounter()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    /**
     * Shows the counters for one function. The function id comes from the request through
     * FunctionsBeanData. Only the functions list and the filtered function-counter list are set;
     * no counters list is put on the request here.
     */
    public ActionForward  showFunctionCounter(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        FunctionsBeanData functionsBean = null;

        Vector functionCounterList = null;
        Vector functionsList = null;

        try {
            functionsBean = new FunctionsBeanData();
            RequestUtils.populate(functionsBean, request);

            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            functionsList = (Vector) mgmt_delegate.getFunctionsList();
            // Filtered by the selected function id, unlike the unfiltered list used by the other
            // actions on this page.
            functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList(functionsBean.getFFunctionId());
            request.setAttribute("functionCounterList", functionCounterList);
            request.setAttribute("functionsList", functionsList);
            return(mapping.findForward("functionAndFunctionCounter"));

        }catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("functionAndFunctionCounter"));
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när listan över funktionsräkneverk skulle hämtas",
                                                              "Oväntat fel", getClass().getName()+".viewFunctionAndFunctionCounter()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }


 	/**
 	 * Lists clock manufacturers using the request fields as the filter. The bean is put back on
 	 * the request so the page can show the entered criteria again.
 	 */
 	public ActionForward  viewClockManuf(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        ClockManufBeanData clockbean = null;

        Vector clockManufList = null;

        try {
            clockbean = new ClockManufBeanData();
            RequestUtils.populate(clockbean, request);

            // The numeric check applies only when an id is given. A null or empty id skips it and
            // is passed on to the delegate unchanged.
            if (   clockbean.getCmManufId() != null
                && !clockbean.getCmManufId().equals("")
                && !KSSUtil.isNumeric(clockbean.getCmManufId())){
                    // Thrown before the delegate is fetched, so no backend call happens on bad
                    // input.
                    throw new ParameterException("Reg.kod måste vara numeriskt");
            }

            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            clockManufList = (Vector) mgmt_delegate.getClockManufList(clockbean);
            request.setAttribute("clockManufList", clockManufList);
            request.setAttribute("clockmanufbean", clockbean);

            return(mapping.findForward("clockManuf"));

        }catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("clockManuf"));
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när listan över urfabrikat skulle hämtas",
                                                              "Oväntat fel", getClass().getName()+".viewFunctionCounter()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }


    /**
     * Saves a clock manufacturer and then redisplays the list for it.
     */
    public ActionForward  saveClockManuf(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ClockManufBeanData clockbean = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector clockManufList = null;

        try {
            clockbean = new ClockManufBeanData();
            RequestUtils.populate(clockbean, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            try {
                // The bean is replaced by the one the delegate returns. The id check below
                // therefore looks at the saved result, not the raw request.
                clockbean = mgmt_delegate.saveClockManuf(clockbean);
                // Without a usable id, no list is fetched and the attribute is set to null.
                if (clockbean.getCmManufId() != null && !clockbean.getCmManufId().equals("")){
                    clockManufList = (Vector) mgmt_delegate.getClockManufList(clockbean);
                }
                request.setAttribute("clockManufList", clockManufList);
                return(mapping.findForward("clockManuf"));

            }catch (ConstraintException cone) {
                 // If the save throws, the assignment above never happens. The bean here is still
                 // the one populated from the request, and it is put back so the form keeps the
                 // user's input.
                 if (clockbean.getCmManufId() != null && !clockbean.getCmManufId().equals("")){
                    clockManufList = (Vector) mgmt_delegate.getClockManufList(clockbean);
                 }
                request.setAttribute("clockManufList", clockManufList);
                request.setAttribute("clockmanufbean", clockbean);
                // Rethrown so the outer handler records the constraint and returns to
                // "clockManuf".
                throw cone;
            }
        }
        catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("clockManuf"));
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett urfabrikat skulle uppdateras.",
                                                               "Oväntat fel", getClass().getName()+".saveFunctions()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }

    }


    /**
     * Deletes a clock manufacturer and then reloads the list with the same bean as the filter. The
     * delete must run first so the removed row does not appear.
     */
    public ActionForward  deleteClockManuf(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ClockManufBeanData clockbean = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector clockManufList = null;

        try {
            clockbean = new ClockManufBeanData();
            RequestUtils.populate(clockbean, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            mgmt_delegate.deleteClockManuf(clockbean);
            clockManufList = (Vector) mgmt_delegate.getClockManufList(clockbean);
            request.setAttribute("clockManufList", clockManufList);
            return(mapping.findForward("clockManuf"));
        }
        catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("clockManuf"));
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett urfabrikat skulle raderas",
                                                               "Oväntat fel", getClass().getName()+".deleteFunctionCounter()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    /**
     * Lists current transformer manufacturers filtered by the request fields. The bean is kept on
     * the request as "ctmbean" so the criteria can be shown again.
     */
    public ActionForward  viewCurrentTransfManuf(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        CurrentTransfManufBeanData ctmbean = null;

        Vector currentTransfManufList = null;

        try {
            ctmbean = new CurrentTransfManufBeanData();
            RequestUtils.populate(ctmbean, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            currentTransfManufList = (Vector) mgmt_delegate.getCurrentTransfManufList(ctmbean);
            request.setAttribute("currentTransfManufList", currentTransfManufList);
            request.setAttribute("ctmbean", ctmbean);
            return(mapping.findForward("currentTransfManuf"));

        }catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("currentTransfManuf"));
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när listan över strömtranformatorfabrikat" +
                                                              "skulle hämtas",
                                                              "Oväntat fel", getClass().getName()+".viewCurrentTransfManuf()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }


    /**
     * Same flow as saveClockManuf. The returned bean replaces the request bean, and the list is
     * loaded only when the saved id is non-null and non-empty.
     */
    public ActionForward  saveCurrentTransfManuf(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        CurrentTransfManufBeanData ctmbean = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector currentTransfManufList = null;

        try {
            ctmbean = new CurrentTransfManufBeanData();
            RequestUtils.populate(ctmbean, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            try {
                ctmbean = mgmt_delegate.saveCurrentTransfManuf(ctmbean);
                if (ctmbean.getCtmManufId() != null && !ctmbean.getCtmManufId().equals("")){
                    currentTransfManufList = (Vector) mgmt_delegate.getCurrentTransfManufList(ctmbean);
                }
                request.setAttribute("currentTransfManufList", currentTransfManufList);
                return(mapping.findForward("currentTransfManuf"));

            }catch (ConstraintException cone) {
                 // In the failure path the request-populated bean is used, because the save never
                 // returned a replacement.
                 if (ctmbean.getCtmManufId() != null && !ctmbean.getCtmManufId().equals("")){
                    currentTransfManufList = (Vector) mgmt_delegate.getCurrentTransfManufList(ctmbean);
                 }

                request.setAttribute("currentTransfManufList", currentTransfManufList);
                request.setAttribute("ctmbean", ctmbean);
                // The bean and list are set before rethrowing so the outer handler's forward can
                // redraw the form with the user's input.
                throw cone;
            }
        }
        catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("currentTransfManuf"));
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett strömtranformatorfabrikat skulle uppdateras.",
                                                               "Oväntat fel", getClass().getName()+".saveCurrentTransfManuf()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }

    }


    /**
     * Deletes a current transformer manufacturer and then reloads the list with the same bean as
     * the filter, delete first.
     */
    public ActionForward  deleteCurrentTransfManuf(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        CurrentTransfManufBeanData ctmbean = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector currentTransfManufList = null;

        try {
            ctmbean = new CurrentTransfManufBeanData();
            RequestUtils.populate(ctmbean, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            mgmt_delegate.deleteCurrentTransfManuf(ctmbean);
            currentTransfManufList = (Vector) mgmt_delegate.getCurrentTransfManufList(ctmbean);
            request.setAttribute("currentTransfManufList", currentTransfManufList);
            return(mapping.findForward("currentTransfManuf"));

        }
        catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return (mapping.findForward("currentTransfManuf"));
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett strömtranformatorfabrikat skulle raderas",
                                                               "Oväntat fel", getClass().getName()+".deleteCurrentTransfManuf()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    /**
     * Lists senders filtered by the request fields. On success the method leaves the try block and
     * uses the final forward below instead of returning inside the try.
     */
    public ActionForward  viewSender(
        ActionMapping             mapping,
        ActionForm                form,
        HttpServletRequest        request,
        HttpServletResponse       response)
                                  throws IOException,
                                         ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        Vector senderList = null;
        // Created before the try so it exists in every branch. It is populated only inside the
        // try.
        SenderBeanData senderBean = new SenderBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,request,response);
            RequestUtils.populate(senderBean,request);
            senderList = (Vector) mgmt_delegate.getSenderList(senderBean);
            request.setAttribute("senderList", senderList);


        }catch (ConstraintException appe) {
             // Each constraint is logged before forwarding. The constraints are cast to String, so
             // the vector must hold only strings or the cast throws. A null vector is skipped.
             Vector v = appe.getConstraints();
             if (v != null){
                Enumeration e = v.elements();
                while (e.hasMoreElements()){
                    String s = (String) e.nextElement();
                    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true,"Constraint: "+s);
                }
             }
            request.setAttribute("exception",appe);
            return (mapping.findForward("sender"));
        }catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return (mapping.findForward("globalErrorPage"));
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return (mapping.findForward("globalErrorPage"));
        }
        catch (Exception e) {
            // The message is logged before wrapping, because the global error page shows only the
            // wrapped exception.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true,"Exception in ManagementAction.viewSender() " + e.getMessage());
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tim aktör skulle hämtas",
                                                              "Oväntat fel", getClass().getName()+"viewSender()","KSS",e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
        // Reached only when the try block completes. Every catch branch returns on its own.
        return(mapping.findForward("sender"));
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


    /**
     * saveTariffPriceList
     */
    public ActionForward saveTariffPriceList(ActionMapping mapping, ActionForm form,
                                             HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        TariffPriceListBeanData tariffPriceListData = new TariffPriceListBeanData();
        TariffPriceListBeanData tariffPriceListDataNew = new TariffPriceListBeanData();
        String newTariffPriceList = null;
        ProductBeanData tariffData = new ProductBeanData();
        Vector tariffList = null;

        try {
            RequestUtils.populate(tariffPriceListData, request);
            RequestUtils.populate(tariffData, request);

            // A missing parameter becomes an empty string, so the later equals("Y") check never
            // sees null and a missing flag takes the update path.
            newTariffPriceList = request.getParameter("newTariffPriceList") != null ? request
                    .getParameter("newTariffPriceList") : "";
            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);

            // The "Y" flag splits the save into two paths: with it, the current tariff price list
            // is ended and a new one created in one delegate call, and the user goes back to the
            // full tariff page. Without it, the single row is updated or created and only the
            // hidden frame is refreshed.
            if (newTariffPriceList != null && newTariffPriceList.equals("Y")) {
                // The tariff is reloaded before the write so that "tariffData" and "tariffList"
                // are ready for the page, and for the error branch if the write throws a
                // ConstraintException.
                tariffData = mgmt_delegate.getTariff(tariffData);
                tariffList = (Vector) mgmt_delegate.getTariffList(tariffData);
                tariffPriceListDataNew = setTariffPriceListNewParameters(request,
                        tariffPriceListDataNew);
                // The old list is replaced by the delegate's result, but only the tariff and list
                // attributes go to the page on this path.
                tariffPriceListData = mgmt_delegate.endAndCreateTariffPriceList(
                        tariffPriceListData, tariffPriceListDataNew);
                request.setAttribute("tariffList", tariffList);
                request.setAttribute("tariffData", tariffData);
                // Clearing the flag tells the tariff page that the new-price-list form is done and
                // should not be shown again.
                request.setAttribute("newTariffPriceList", "");
                return mapping.findForward("tariff");
            }
            tariffPriceListData = mgmt_delegate.updateOrCreateTariffPriceList(tariffPriceListData);
            request.setAttribute("tariffPriceListData", tariffPriceListData);
            return mapping.findForward("tariffHidden");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            // On the new-list path the flag is set back to "Y" and the unsaved new row is
            // returned, so the form opens again with the user's input.
            if (newTariffPriceList != null && newTariffPriceList.equals("Y")) {
                request.setAttribute("tariffPriceListDataNew", tariffPriceListDataNew);
                request.setAttribute("tariffList", tariffList);
                request.setAttribute("tariffData", tariffData);
                request.setAttribute("newTariffPriceList", "Y");
                return mapping.findForward("tariff");
            }
            request.setAttribute("tariffPriceListData", tariffPriceListData);
            return mapping.findForward("tariffHidden");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.saveInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när alla tariffer skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * saveAlternativeTariff
     */
    public ActionForward saveAlternativeTariff(ActionMapping mapping, ActionForm form,
                                               HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        TariffAlternativeBeanData tariffAlternativeData = new TariffAlternativeBeanData();
        TariffAlternativeBeanData tariffAlternativeDataNew = new TariffAlternativeBeanData();
        String newAlternativeTariff = null;
        ProductBeanData tariffData = new ProductBeanData();
        Vector tariffList = null;

        try {
            RequestUtils.populate(tariffAlternativeData, request);
            RequestUtils.populate(tariffData, request);

            // A missing parameter becomes "", so the flag check below cannot fail on null.
            newAlternativeTariff = request.getParameter("newAlternativeTariff") != null ? request
                    .getParameter("newAlternativeTariff") : "";
            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);

            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                    "newAlternativeTariff:" + newAlternativeTariff);

            // With "Y", the current alternative is ended and a new one created, and the tariff
            // page is shown again. Otherwise the single row is updated or created.
            if (newAlternativeTariff != null && newAlternativeTariff.equals("Y")) {
                tariffData = mgmt_delegate.getTariff(tariffData);
                tariffList = (Vector) mgmt_delegate.getTariffList(tariffData);
                tariffAlternativeDataNew = setTariffAlternativeNewParameters(request,
                        tariffAlternativeDataNew);
                tariffAlternativeData = mgmt_delegate.endAndCreateTariffAlternative(
                        tariffAlternativeData, tariffAlternativeDataNew);
                request.setAttribute("tariffList", tariffList);
                request.setAttribute("tariffData", tariffData);
                // This clears the "newTariffPriceList" attribute, not "newAlternativeTariff".
                request.setAttribute("newTariffPriceList", "");
                return mapping.findForward("tariff");
            }
            tariffAlternativeData = mgmt_delegate
                    .updateOrCreateAlternativeTariff(tariffAlternativeData);
            // The saved alternative is stored under "tariffPriceListData", the same key the
            // price-list save uses for the hidden frame.
            request.setAttribute("tariffPriceListData", tariffAlternativeData);
            return mapping.findForward("tariffHidden");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            // After a validation error on the new-alternative path, the unsaved input and the "Y"
            // flag are returned so the form opens again with the user's values.
            if (newAlternativeTariff != null && newAlternativeTariff.equals("Y")) {
                request.setAttribute("tariffAlternativeDataNew", tariffAlternativeDataNew);
                request.setAttribute("tariffList", tariffList);
                request.setAttribute("tariffData", tariffData);
                request.setAttribute("newAlternativeTariff", "Y");
                return mapping.findForward("tariff");
            }
            // On the update path the entered alternative is returned under
            // "tariffAlternativeData".
            request.setAttribute("tariffAlternativeData", tariffAlternativeData);
            return mapping.findForward("tariffHidden");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.saveInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när alla tariffer skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * newTariffPriceList
     */
    public ActionForward newTariffPriceList(ActionMapping mapping, ActionForm form,
                                            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        TariffPriceListBeanData tariffPriceListData = new TariffPriceListBeanData();
        ProductBeanData tariffData = new ProductBeanData();
        Vector tariffList = null;

        try {
            RequestUtils.populate(tariffPriceListData, request);
            RequestUtils.populate(tariffData, request);

            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);
            tariffData = mgmt_delegate.getTariff(tariffData);
            tariffList = (Vector) mgmt_delegate.getTariffList(tariffData);
            request.setAttribute("tariffList", tariffList);
            request.setAttribute("tariffData", tariffData);
            request.setAttribute("newTariffPriceList", "Y");
        } catch (ConstraintException appe) {
            request.setAttribute("tariffList", tariffList);
            request.setAttribute("tariffData", tariffData);
            request.setAttribute("exception", appe);
            return mapping.findForward("tariff");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.saveInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när alla tariffer skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Reached only when the try block completes, since every catch returns by itself.
        return mapping.findForward("tariff");
    }

    /**
     * newAlternativeTariff
     */
    public ActionForward newAlternativeTariff(ActionMapping mapping, ActionForm form,
                                              HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        TariffAlternativeBeanData tariffAlternativeData = new TariffAlternativeBeanData();
        ProductBeanData tariffData = new ProductBeanData();
        Vector tariffList = null;

        try {
            RequestUtils.populate(tariffAlternativeData, request);
            RequestUtils.populate(tariffData, request);

            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);
            tariffData = mgmt_delegate.getTariff(tariffData);
            tariffList = (Vector) mgmt_delegate.getTariffList(tariffData);
            request.setAttribute("tariffList", tariffList);
            request.setAttribute("tariffData", tariffData);
            request.setAttribute("newAlternativeTariff", "Y");
        } catch (ConstraintException appe) {
            request.setAttribute("tariffList", tariffList);
            request.setAttribute("tariffData", tariffData);
            request.setAttribute("exception", appe);
            return mapping.findForward("tariff");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.saveInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när alla tariffer skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("tariff");
    }

    /**
     * viewPriceList
     */
    public ActionForward viewPriceList(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceList = null;
        PriceListBeanData data = new PriceListBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);
            // The delegate is looked up before the request is bound, so a failed lookup exits
            // before any population.
            RequestUtils.populate(data, request);

            priceList = (Vector) mgmt_delegate.getPriceList(data);
            request.setAttribute("priceList", priceList);
            request.setAttribute("priceListData", data);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("priceListData", data);
            return mapping.findForward("priceList");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.viewInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", this
                    .getClass().getName()
                    + "viewInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("priceList");
    }

    /**
     * savePriceList
     */
    public ActionForward savePriceList(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        PriceListBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceList = null;

        try {
            // The bean is created inside the try but declared outside, so the constraint handler
            // can send back what the user entered.
            data = new PriceListBeanData();

            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);
            // The saved bean replaces the input, so any values set by the backend appear on the
            // page.
            data = mgmt_delegate.savePriceList(data);
            priceList = (Vector) mgmt_delegate.getPriceList(data);
            request.setAttribute("priceList", priceList);
            request.setAttribute("priceListData", data);
            // The cached list-box entries for price lists are refreshed after a successful save so
            // drop-downs show the change. This step is skipped if any step before it throws.
            updateListBoxCache("PRICE_LIST");
        } catch (ConstraintException appe) {
            // After a validation error the list is reloaded so the page can still show it. Any
            // failure in that reload is ignored, and the page then gets whatever priceList held
            // before.
            try {
                mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                        ManagementServicesDelegate.class, request, response);
                priceList = (Vector) mgmt_delegate.getPriceList(data);
            } catch (Exception ex) {
            }
            request.setAttribute("priceList", priceList);
            request.setAttribute("priceListData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceList");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.saveInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när alla tariffer skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceList");
    }

    /**
     * Deletes the specified price list
     */
    public ActionForward deletePriceList(ActionMapping mapping, ActionForm form,
                                         HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        PriceListBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        // The list starts empty and is never filled, so the page shows no rows both after a delete
        // and after a constraint error.
        Vector priceList = new Vector();

        try {
            data = new PriceListBeanData();
            RequestUtils.populate(data, request);

            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);
            mgmt_delegate.deletePriceList(data);

            request.setAttribute("priceList", priceList);
            request.setAttribute("priceListData", new PriceListBeanData());
            // Refreshes the "TARIFF_LIST" cache entry after the delete.
            updateListBoxCache("TARIFF_LIST");
        } catch (ConstraintException appe) {
            request.setAttribute("priceList", priceList);
            // On a validation error the bean with the user's fields goes back, so the delete can
            // be retried.
            request.setAttribute("priceListData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceList");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                    "Exception in ManagmentAction.deleteInstCustomerTariff() " + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när ett tariffer skulle raderas",
                    "Oväntat fel", this.getClass().getName() + "deleteInstCustomerTariff()", "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceList");
    }

    /**
     * viewPriceListElementPeriod
     */
    public ActionForward viewPriceListElementPeriod(ActionMapping mapping, ActionForm form,
                                                    HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListElementPeriod = null;
        PriceListElementPeriodBeanData data = new PriceListElementPeriodBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);
            // The request is bound after the delegate lookup. The list stays null if the query
            // throws.
            RequestUtils.populate(data, request);

            priceListElementPeriod = (Vector) mgmt_delegate.getPriceListElementPeriod(data);
            request.setAttribute("priceListElementPeriodList", priceListElementPeriod);
            request.setAttribute("priceListElementPeriodData", data);
        } catch (ConstraintException appe) {
            // A constraint failure shows the same page with the exception. The list attribute is
            // null unless the query had already returned.
            request.setAttribute("exception", appe);
            request.setAttribute("priceListElementPeriodList", priceListElementPeriod);
            request.setAttribute("priceListElementPeriodData", data);
            return mapping.findForward("priceListElementPeriod");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.viewInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", this
                    .getClass().getName()
                    + "viewInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("priceListElementPeriod");
    }


    /**
     * Populates a <code>PriceListElementPeriodBeanData</code> from the request and saves it.
     * Stores the resulting <code>Vector</code> as <code>priceListElementPeriodList</code>
     * in the request scope.
     * Finds the 'priceListElementPeriod' forward.
     * @return ActionForward to go to JSP.
     */
    public ActionForward savePriceListElementPeriod(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListElementPeriod = null;
        PriceListElementPeriodBeanData data = new PriceListElementPeriodBeanData();
        try {
            // Copies request parameters onto matching bean properties. This runs before the
            // delegate is obtained, so a failure here reaches the catches with mgmt_delegate still
            // null.
            RequestUtils.populate(data, request);
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            // Replaced by the bean the delegate returns, so the reload and the redisplay use the
            // saved state. If the save throws, data still holds the submitted request values.
            data = mgmt_delegate.savePriceListElementPeriod(data);
            // The list is fetched again after the save so the page shows the stored rows,
            // including the one just written.
            priceListElementPeriod =
                (Vector) mgmt_delegate.getPriceListElementPeriod(data);
            request.setAttribute(
                "priceListElementPeriodList",
                priceListElementPeriod);
            // The saved bean is redisplayed in the form, so the user stays on the record just
            // saved.
            request.setAttribute("priceListElementPeriodData", data);
        } catch (ConstraintException appe) {
            // reload the list so it can be shown together with the error
            try {
                // The delegate is looked up again because the ConstraintException may have been
                // thrown before the first lookup finished.
                mgmt_delegate =
                    (ManagementServicesDelegate) getDelegate(
                        ManagementServicesDelegate.class,
                        request,
                        response);
                // The list is fetched with the submitted data because the save did not complete.
                priceListElementPeriod =
                    (Vector) mgmt_delegate.getPriceListElementPeriod(data);
            } catch (Exception ex) {

            }

            // If the reload failed, the empty catch leaves the list null. The constraint error is
            // still shown, and the page must handle a missing list.
            request.setAttribute(
                "priceListElementPeriodList",
                priceListElementPeriod);
            request.setAttribute("priceListElementPeriodData", data);
            // "exception" is the attribute the page reads for an inline constraint message.
            // Unexpected failures use the JSP error attribute instead.
            request.setAttribute("exception", appe);
            return mapping.findForward("priceListElementPeriod");
        } catch (BackendException backend) {
            // Backend failures are passed through unwrapped to the global error page.
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // The logged method name and the message text are shared with the other save methods,
            // so they do not identify the entity being saved.
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagementAction.saveInstCustomerTariff() "
                    + e.getMessage());
            // Any exception not already handled is wrapped as a ClientException, so the error page
            // always receives an ApplicationException.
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
        // Reached only when the save and the list fetch both succeeded.
        return mapping.findForward("priceListElementPeriod");

    }

    /**
     * Deletes the element period described by the request parameters and returns to its page with
     * an empty form.
     */
    public ActionForward deletePriceListElementPeriod(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListElementPeriod = null;
        PriceListElementPeriodBeanData data = new PriceListElementPeriodBeanData();
        try {
            RequestUtils.populate(data, request);
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            // The list is not reloaded after a delete. The list attribute below is therefore
            // always null on this path, and the page must accept that.
            mgmt_delegate.deletePriceListElementPeriod(data);
            request.setAttribute(
                "priceListElementPeriodList",
                priceListElementPeriod);
            // A fresh, empty bean clears the form once the delete succeeds.
            request.setAttribute(
                "priceListElementPeriodData",
                new PriceListElementPeriodBeanData());
        } catch (ConstraintException appe) {
            request.setAttribute(
                "priceListElementPeriodList",
                priceListElementPeriod);
            // On a constraint failure the submitted bean is kept, so the user sees which record
            // could not be deleted.
            request.setAttribute("priceListElementPeriodData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceListElementPeriod");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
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
        return mapping.findForward("priceListElementPeriod");
    }

    /**
     * Lists element types that match the request parameters. This path never writes to the
     * backend.
     */
    public ActionForward viewPriceListElementType(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListElementType = null;
        PriceListElementTypeBeanData data = new PriceListElementTypeBeanData();
        try {
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            // Here the delegate is obtained before populating, unlike in the save and delete
            // methods. Either order works, because both steps sit inside the same try.
            RequestUtils.populate(data, request);
            priceListElementType =
                (Vector) mgmt_delegate.getPriceListElementType(data);

            request.setAttribute(
                "priceListElementTypeList",
                priceListElementType);
            request.setAttribute("priceListElementTypeData", data);

        } catch (ConstraintException appe) {

            request.setAttribute("exception", appe);

            // If the fetch itself raised the constraint error, the list is still null.
            request.setAttribute(
                "priceListElementTypeList",
                priceListElementType);
            request.setAttribute("priceListElementTypeData", data);
            return mapping.findForward("priceListElementType");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagementAction.viewInstCustomerTariff() "
                    + e.getMessage());
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "viewInstCustomerTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceListElementType");
    }

    /**
     * Same flow as savePriceListElementPeriod, applied to element types.
     */
    public ActionForward savePriceListElementType(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListElementType = null;
        PriceListElementTypeBeanData data = new PriceListElementTypeBeanData();
        try {
            RequestUtils.populate(data, request);
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            // The returned bean replaces the input, so the following list query uses the stored
            // values.
            data = mgmt_delegate.savePriceListElementType(data);
            priceListElementType =
                (Vector) mgmt_delegate.getPriceListElementType(data);

            request.setAttribute(
                "priceListElementTypeList",
                priceListElementType);
            request.setAttribute("priceListElementTypeData", data);
        } catch (ConstraintException appe) {
            // reload the list so it can be shown together with the error
            try {
                // The delegate is looked up again, because the original lookup may not have
                // happened before the exception.
                mgmt_delegate =
                    (ManagementServicesDelegate) getDelegate(
                        ManagementServicesDelegate.class,
                        request,
                        response);
                priceListElementType =
                    (Vector) mgmt_delegate.getPriceListElementType(data);
            } catch (Exception ex) {

            }

            // The list stays null if the reload in the catch above failed.
            request.setAttribute(
                "priceListElementTypeList",
                priceListElementType);
            request.setAttribute("priceListElementTypeData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceListElementType");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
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
        return mapping.findForward("priceListElementType");
    }

    /**
     * Same flow as deletePriceListElementPeriod. The list is not reloaded, so its attribute is
     * null.
     */
    public ActionForward deletePriceListElementType(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListElementType = null;
        PriceListElementTypeBeanData data = new PriceListElementTypeBeanData();
        try {
            RequestUtils.populate(data, request);
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            mgmt_delegate.deletePriceListElementType(data);
            request.setAttribute(
                "priceListElementTypeList",
                priceListElementType);
            // An empty bean resets the form after a successful delete.
            request.setAttribute(
                "priceListElementTypeData",
                new PriceListElementTypeBeanData());
        } catch (ConstraintException appe) {
            request.setAttribute(
                "priceListElementTypeList",
                priceListElementType);
            request.setAttribute("priceListElementTypeData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceListElementType");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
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
        return mapping.findForward("priceListElementType");
    }

    /**
     * Lists price list names that match the request parameters.
     */
    public ActionForward viewPriceListNames(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListNames = null;
        PriceListNamesBeanData data = new PriceListNamesBeanData();
        try {
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            RequestUtils.populate(data, request);
            priceListNames =
                (Vector) mgmt_delegate.getPriceListNames(data);

            request.setAttribute("priceListNamesList", priceListNames);
            request.setAttribute("priceListNamesData", data);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);

            request.setAttribute("priceListNamesList", priceListNames);
            request.setAttribute("priceListNamesData", data);
            return mapping.findForward("priceListNames");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagementAction.viewInstCustomerTariff() "
                    + e.getMessage());
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "viewInstCustomerTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceListNames");
    }

    /**
     * Saves a price list name, refreshes the cached list box values, and redisplays the list.
     */
    public ActionForward savePriceListNames(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListNames = null;
        PriceListNamesBeanData data = new PriceListNamesBeanData();
        try {
            RequestUtils.populate(data, request);
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            data = mgmt_delegate.savePriceListNames(data);
            priceListNames =
                (Vector) mgmt_delegate.getPriceListNames(data);

            // The cache is refreshed only after both the save and the reload succeed. If either
            // throws, the cached "PRICE_LIST_NAMES" values are left unchanged.
            updateListBoxCache("PRICE_LIST_NAMES");

            request.setAttribute("priceListNamesList", priceListNames);
            request.setAttribute("priceListNamesData", data);
        } catch (ConstraintException appe) {
            // reload the list so it can be shown together with the error
            try {
                // Reload for redisplay after a constraint error. The cache is not refreshed on
                // this path, because nothing was saved.
                mgmt_delegate =
                    (ManagementServicesDelegate) getDelegate(
                        ManagementServicesDelegate.class,
                        request,
                        response);
                priceListNames =
                    (Vector) mgmt_delegate.getPriceListNames(data);
            } catch (Exception ex) {

            }

            // The list is null here if the reload failed.
            request.setAttribute("priceListNamesList", priceListNames);
            request.setAttribute("priceListNamesData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceListNames");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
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
        return mapping.findForward("priceListNames");
    }

    /**
     * Deletes a price list name and refreshes the list box cache so other pages stop offering it.
     */
    public ActionForward deletePriceListNames(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListNames = null;
        PriceListNamesBeanData data = new PriceListNamesBeanData();
        try {
            RequestUtils.populate(data, request);
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            mgmt_delegate.deletePriceListNames(data);
            // This runs only after the delete returns normally, so a failed delete never touches
            // the cache.
            updateListBoxCache("PRICE_LIST_NAMES");
            // The list attribute is always null here, because the delete path performs no reload.
            request.setAttribute("priceListNamesList", priceListNames);
            request.setAttribute(
                "priceListNamesData",
                new PriceListNamesBeanData());
        } catch (ConstraintException appe) {
            // No reload happens on a constraint failure either, so the list is null and only the
            // submitted bean and the error are shown.
            request.setAttribute("priceListNamesList", priceListNames);
            request.setAttribute("priceListNamesData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceListNames");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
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
        return mapping.findForward("priceListNames");
    }

    /**
     * Shows the concession areas for a price list, together with the price list itself.
     */
    public ActionForward viewPriceListConcessionArea(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListConcessionArea = null;
        // Both beans are filled from the same request parameters: one drives the area query, the
        // other identifies the price list.
        PriceListConcessionAreaBeanData data =
            new PriceListConcessionAreaBeanData();
        PriceListBeanData priceData = new PriceListBeanData();
        try {
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            RequestUtils.populate(data, request);
            priceListConcessionArea =
                (Vector) mgmt_delegate.getPriceListConcessionArea(data);

            // Populated only after the area query succeeds. A failure in that query leaves
            // priceListData unset.
            RequestUtils.populate(priceData, request);
            // The looked-up bean replaces the request-populated one, so the page shows the stored
            // price list rather than the raw parameters.
            priceData = mgmt_delegate.getPriceListBean(priceData);
            request.setAttribute("priceListData", priceData);
            request.setAttribute(
                "priceListConcessionAreaList",
                priceListConcessionArea);
            request.setAttribute("priceListConcessionAreaData", data);
        } catch (ConstraintException appe) {
            // "priceListData" is not set on this path, so the page must tolerate its absence
            // alongside the error.
            request.setAttribute("exception", appe);

            request.setAttribute(
                "priceListConcessionAreaList",
                priceListConcessionArea);
            request.setAttribute("priceListConcessionAreaData", data);
            return mapping.findForward("priceListConcessionArea");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagementAction.viewInstCustomerTariff() "
                    + e.getMessage());
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "viewInstCustomerTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Reached only when both the area list and the price list lookup succeeded.
        return mapping.findForward("priceListConcessionArea");
    }


  /**
   * Struts action handler: price list concession areas.
   */
  public ActionForward savePriceListConcessionArea(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {

    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListConcessionArea = null;
    // Kept outside the try so the ConstraintException handler can send the submitted values back
    // to the form.
    PriceListConcessionAreaBeanData data = new PriceListConcessionAreaBeanData();
    PriceListConcessionAreaBeanData dataTmp = new
        PriceListConcessionAreaBeanData();
    PriceListBeanData priceData = new PriceListBeanData();

    try {
      // Populate the form bean to PriceListConcessionAreaBeanData
      RequestUtils.populate(data, request);
      // Invoke the delegate method
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);

      // The result replaces data. If this call throws, data still holds the populated request
      // values, and the constraint handler redisplays those.
      data = mgmt_delegate.savePriceListConcessionArea(data);
      // dataTmp carries only the price list id. The list query is therefore filtered by price list
      // alone, not by the other fields of the saved row.
      dataTmp.setPlcaPriceListId(data.getPlcaPriceListId());
      priceListConcessionArea = (Vector) mgmt_delegate.
          getPriceListConcessionArea(dataTmp);
      // A separate bean is populated from the same request, so the price list header is looked up
      // independently of the area bean.
      RequestUtils.populate(priceData, request);
      priceData = mgmt_delegate.getPriceListBean(priceData);
      request.setAttribute("priceListData", priceData);
      request.setAttribute("priceListConcessionAreaList",
                           priceListConcessionArea);
      // dataTmp, not the saved row, is returned as the form bean, so after a save the form holds
      // only the price list id.
      request.setAttribute("priceListConcessionAreaData", dataTmp);
    }
    catch (ConstraintException appe) {
      // The list is reloaded so the page can still show existing areas next to the error. Any
      // failure here is ignored, so the list attribute may be null and the view must accept that.
      try {
        mgmt_delegate = (ManagementServicesDelegate)
            getDelegate(ManagementServicesDelegate.class, request, response);
        // This query uses data, the full submitted bean, rather than a bean holding only the price
        // list id.
        priceListConcessionArea = (Vector) mgmt_delegate.
            getPriceListConcessionArea(data);

      }
      catch (Exception ex) {
      }
      request.setAttribute("priceListConcessionAreaList",
                           priceListConcessionArea);
      request.setAttribute("priceListConcessionAreaData", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("priceListConcessionArea");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      // The first argument is the class name string, used as the logging category.
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagementAction.saveInstCustomerTariff() " +
          e.getMessage());
      // A failure type not listed above is wrapped as a ClientException so the error page always
      // gets an ApplicationException.
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("priceListConcessionArea");
  }

  /**
   * Deletes the area given by the request parameters, then shows the remaining areas of the same
   * price list.
   */
  public ActionForward deletePriceListConcessionArea(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {

    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListConcessionArea = null;
    PriceListConcessionAreaBeanData data = new PriceListConcessionAreaBeanData();
    PriceListConcessionAreaBeanData dataTmp = new
        PriceListConcessionAreaBeanData();
    PriceListBeanData priceData = new PriceListBeanData();

    try {
      // Populate the form bean to PriceListConcessionAreaBeanData
      RequestUtils.populate(data, request);
      // Invoke the delegate method
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);

      mgmt_delegate.deletePriceListConcessionArea(data);
      // The price list id is copied into a separate bean so the follow-up query filters on the
      // price list only.
      dataTmp.setPlcaPriceListId(data.getPlcaPriceListId());
      priceListConcessionArea = (Vector) mgmt_delegate.
          getPriceListConcessionArea(dataTmp);
      RequestUtils.populate(priceData, request);
      priceData = mgmt_delegate.getPriceListBean(priceData);
      request.setAttribute("priceListData", priceData);
      request.setAttribute("priceListConcessionAreaList",
                           priceListConcessionArea);

      // A fresh empty bean clears the form after a successful delete.
      request.setAttribute("priceListConcessionAreaData",
                           new PriceListConcessionAreaBeanData());
    }
    catch (ConstraintException appe) {
      // No reload happens here, so the list attribute is null unless the failure came after the
      // query had already run.
      request.setAttribute("priceListConcessionAreaList",
                           priceListConcessionArea);
      request.setAttribute("priceListConcessionAreaData", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("priceListConcessionArea");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagmentAction.deleteInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r ett tariffer skulle raderas",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "deleteInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("priceListConcessionArea");
  }

  /**
   * Struts action handler: price list element units.
   */
  public ActionForward viewPriceListElementUnit(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {

    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListElementUnit = null;
    PriceListElementUnitBeanData data = new PriceListElementUnitBeanData();

    try {
      // The delegate is fetched before populating, so a populate failure here still ends in the
      // generic handler.
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);

      RequestUtils.populate(data, request);

      priceListElementUnit = (Vector) mgmt_delegate.
          getPriceListElementUnit(data);

      request.setAttribute("priceListElementUnitList", priceListElementUnit);
      request.setAttribute("priceListElementUnitData", data);
    }
    catch (ConstraintException appe) {
      request.setAttribute("exception", appe);
      // The list attribute is null if the query itself raised the constraint error.
      request.setAttribute("priceListElementUnitList", priceListElementUnit);
      request.setAttribute("priceListElementUnitData", data);
      return mapping.findForward("priceListElementUnit");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagementAction.viewInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "viewInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("priceListElementUnit");

  }

  /**
   * Saves an element unit, then lists units using the saved bean as the query filter.
   */
  public ActionForward savePriceListElementUnit(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListElementUnit = null;
    PriceListElementUnitBeanData data = new PriceListElementUnitBeanData();

    try {
      // Populate the form bean to PriceListElementUnitBeanData
      RequestUtils.populate(data, request);

      // Invoke the delegate method
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);
      data = mgmt_delegate.savePriceListElementUnit(data);
      // The filter is the bean returned by the save, not the raw request values.
      priceListElementUnit = (Vector) mgmt_delegate.
          getPriceListElementUnit(data);

      request.setAttribute("priceListElementUnitList", priceListElementUnit);
      request.setAttribute("priceListElementUnitData", data);
    }
    catch (ConstraintException appe) {
      // This reload mirrors the save path but uses the submitted bean. Errors are ignored, so the
      // list may be null.
      try {
        mgmt_delegate = (ManagementServicesDelegate)
            getDelegate(ManagementServicesDelegate.class, request, response);
        priceListElementUnit = (Vector) mgmt_delegate.
            getPriceListElementUnit(data);

      }
      catch (Exception ex) {
      }
      request.setAttribute("priceListElementUnitList", priceListElementUnit);
      request.setAttribute("priceListElementUnitData", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("priceListElementUnit");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagementAction.saveInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("priceListElementUnit");
  }

  /**
   * Deletes one element unit. The list attribute is never filled on this path.
   */
  public ActionForward deletePriceListElementUnit(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListElementUnitList = null;
    PriceListElementUnitBeanData data = new PriceListElementUnitBeanData();

    try {
      RequestUtils.populate(data, request);
      // Invoke the delegate method
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);
      mgmt_delegate.deletePriceListElementUnit(data);
      request.setAttribute("priceListElementUnitList", priceListElementUnitList);
      // A fresh bean clears the form after the delete.
      request.setAttribute("priceListElementUnitData",
                           new PriceListElementUnitBeanData());
    }
    catch (ConstraintException appe) {
      request.setAttribute("priceListElementUnitList", priceListElementUnitList);
      request.setAttribute("priceListElementUnitData", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("priceListElementUnit");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagmentAction.deleteInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r ett tariffer skulle raderas",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "deleteInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("priceListElementUnit");
  }

  /**
   * Struts action handler: price list elements.
   */
  public ActionForward viewPriceListElement(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {

    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListElementList = null;
    PriceListElementBeanData data = new PriceListElementBeanData();
    PriceListBeanData priceData = new PriceListBeanData();

    try {
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);
      // A missing plePriceListId parameter becomes an empty string rather than null before it is
      // passed to the delegate. Only this field is taken from the request for the element bean.
      data.setPlePriceListId(
          request.getParameter("plePriceListId") != null ?
          request.getParameter("plePriceListId") : "");

      RequestUtils.populate(priceData, request);

      priceListElementList = (Vector) mgmt_delegate.getPriceListElement(data);
      priceData = mgmt_delegate.getPriceListBean(priceData);
      request.setAttribute("priceListData", priceData);
      request.setAttribute("priceListElementList", priceListElementList);
      request.setAttribute("priceListElementBeanData", data);
    }
    catch (ConstraintException appe) {
      request.setAttribute("exception", appe);
      // The element bean is stored under "priceListData" here, the key the success path uses for
      // the price list header.
      request.setAttribute("priceListData", data);
      return mapping.findForward("priceListElement");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagementAction.viewInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "viewInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("priceListElement");

  }

  /**
   * Saves an element, then lists all elements of its price list and, when an id is given, shows
   * the price list header.
   */
  public ActionForward savePriceListElement(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListElementList = null;
    PriceListElementBeanData data = new PriceListElementBeanData();
    PriceListElementBeanData data_tmp = new PriceListElementBeanData();
    PriceListBeanData priceData = new PriceListBeanData();
    try {

      // Replaces the bean created at declaration, so the save starts from empty fields.
      data = new PriceListElementBeanData();

      // Populate the form bean to PriceListElementBeanData
      RequestUtils.populate(data, request);
      // The id is copied before the save because the next line reassigns data. data_tmp keeps the
      // submitted price list id for the list query and for the constraint handler.
      data_tmp.setPlePriceListId(data.getPlePriceListId());
      // Invoke the delegate method
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);
      data = mgmt_delegate.savePriceListElement(data);
      priceListElementList = (Vector) mgmt_delegate.getPriceListElement(
          data_tmp);

      RequestUtils.populate(priceData, request);

      // The header is looked up only when a price list id was posted. Otherwise the populated bean
      // is shown as it is.
      if (priceData.getPlPriceListId() != null &&
          !priceData.getPlPriceListId().equals(""))
        priceData = mgmt_delegate.getPriceListBean(priceData);
      request.setAttribute("priceListData", priceData);
      request.setAttribute("priceListElementList", priceListElementList);
      request.setAttribute("priceListElementBeanData", data);
    }
    catch (ConstraintException appe) {
      // Reloads the elements of the submitted price list so the error page still shows them.
      // Failures are ignored and may leave the list null.
      try {
        mgmt_delegate = (ManagementServicesDelegate)
            getDelegate(ManagementServicesDelegate.class, request, response);
        priceListElementList = (Vector) mgmt_delegate.getPriceListElement(
            data_tmp);

      }
      catch (Exception ex) {
      }
      request.setAttribute("priceListElementList", priceListElementList);
      request.setAttribute("priceListElementBeanData", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("priceListElement");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagementAction.saveInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("priceListElement");
  }

  /**
   * Deletes one element, then shows the remaining elements of the same price list.
   */
  public ActionForward deletePriceListElement(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector priceListElementList = null;
    PriceListElementBeanData data = new PriceListElementBeanData();
    PriceListElementBeanData data_tmp = new PriceListElementBeanData();
    PriceListBeanData priceData = new PriceListBeanData();
    try {
      data = new PriceListElementBeanData();
      // Populate the form bean to PriceListElementBeanData
      RequestUtils.populate(data, request);
      // The price list id is captured before the delete for the follow-up query.
      data_tmp.setPlePriceListId(data.getPlePriceListId());
      // Invoke the delegate method
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);
      mgmt_delegate.deletePriceListElement(data);
      priceListElementList = (Vector) mgmt_delegate.getPriceListElement(
          data_tmp);

      RequestUtils.populate(priceData, request);
      priceData = mgmt_delegate.getPriceListBean(priceData);
      request.setAttribute("priceListData", priceData);
      request.setAttribute("priceListElementList", priceListElementList);
      // data_tmp holds only the price list id, so the form clears but stays tied to the same price
      // list.
      request.setAttribute("priceListElementBeanData", data_tmp);
    }
    catch (ConstraintException appe) {
      // The list is null unless the constraint error came after the query.
      request.setAttribute("priceListElementList", priceListElementList);
      request.setAttribute("priceListElementBeanData", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("priceListElement");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagmentAction.deleteInstCustomerTariff() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r ett tariffer skulle raderas",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "deleteInstCustomerTariff()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("priceListElement");
  }

  /**
   * Struts action handler: voltages.
   */
  public ActionForward viewVoltage(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector voltageList = null;
    VoltageBeanData data = null;
    try {
      mgmt_delegate = (ManagementServicesDelegate)
          getDelegate(ManagementServicesDelegate.class, request, response);
      data = new VoltageBeanData();
      RequestUtils.populate(data, request);
      voltageList = (Vector) mgmt_delegate.getVoltageList(data);
      request.setAttribute("voltageList", voltageList);
    }
    catch (ConstraintException appe) {
      // On a constraint error no list attribute is set; the view gets only the exception.
      request.setAttribute("exception", appe);
      return mapping.findForward("voltage");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      // return error view
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ManagementAction",
          true,
          "Exception in ManagementAction.viewTerminalManuf() " +
          e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r sp\u00e4nning skulle h\u00e4mtas",
          "Ov\u00e4ntat fel",
          this.getClass().getName() + "viewVoltage()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      // return error view
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("voltage");
  }


/**
 * Saves the voltage in the request, then re-reads the list and reloads the "VOLTAGE_LIST" cache. A
 * constraint failure returns to the voltage page with the submitted data; any other failure goes
 * to the error page.
 */
public ActionForward saveVoltage(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      VoltageBeanData data = null;
      ManagementServicesDelegate mgmt_delegate = null;
      Vector voltageList = null;
      try {
        data = new VoltageBeanData();
        // The bean is filled from request parameters before the delegate is fetched, so the
        // constraint handler below always has the submitted values to show again.
        RequestUtils.populate(data, request);

        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
        mgmt_delegate.saveVoltage(data);

        // The list is read with the same bean that was just saved. Whatever fields it holds are
        // passed on as the list query.
        voltageList = (Vector)mgmt_delegate.getVoltageList(data);
        request.setAttribute("voltageList", voltageList);

        // The cache is reloaded only after the save and the list read have both succeeded. If the
        // reload throws, the ClientException reaches the ApplicationException handler and the
        // error page is shown, even though the save has already been made.
        updateListBoxCache("VOLTAGE_LIST");

      } catch (com.lannezo.exception.ConstraintException appe) {
        // The list is fetched again so the page can still show the register beside the error. If
        // this fetch fails, the failure is ignored and "voltageList" is set to whatever value the
        // variable had at that point, possibly null.
        try {
          mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
          voltageList = (Vector)mgmt_delegate.getVoltageList(data);
        } catch (Exception ex) { }
        request.setAttribute("voltageList", voltageList);
        // The rejected input goes back as "data" so the form can be redisplayed with the user's
        // values.
        request.setAttribute("data", data);
        request.setAttribute("exception", appe);
        return mapping.findForward("voltage");

      } catch (com.lannezo.exception.BackendException backend) {
        request.setAttribute("javax.servlet.jsp.jspException", backend);
        return mapping.findForward("globalErrorPage");

      } catch (com.lannezo.exception.ApplicationException appe) {
        request.setAttribute("javax.servlet.jsp.jspException", appe);
        return mapping.findForward("globalErrorPage");

      } catch (Exception e) {
        BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Exception in ManagementAction.saveVoltage() "+e.getMessage());

        //Catch any exception that not has been caught by any of the prior
        //catches, handle the problem and create an error page.
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när alla spänningar skulle sparas.",
            "Oväntat fel",
            this.getClass().getName() + "saveVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }

      // Forward control to the custom made voltage page.
    return mapping.findForward("voltage");
  }

/**
 * Method deletes a voltage.
 * @param mapping - The ActionMapping used to select this instance.
 * @param form The FormBean with incoming data.
 * @param request - The HTTP request we are processing
 * @param response - The HTTP response we are creating
 * @return mapping.findForward("voltage") - The destination to which this action
 *         forwards to.
 * @exception java.io.IOException, javax.servlet.ServletException
 */
  public ActionForward deleteVoltage(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      // Deletes the voltage identified by the request parameters and shows the refreshed register.
      VoltageBeanData data = null;
      ManagementServicesDelegate mgmt_delegate = null;
      Vector voltageList = null;
      try {
        data = new VoltageBeanData();
        RequestUtils.populate(data,request);
        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);

        mgmt_delegate.deleteVoltage(data);
        // A new, empty bean replaces the deleted one, so the list below is read with no values
        // carried over from the deleted row.
        data = new VoltageBeanData();
        voltageList = (Vector)mgmt_delegate.getVoltageList(data);
        request.setAttribute("voltageList", voltageList);

        updateListBoxCache("VOLTAGE_LIST");

      } catch (com.lannezo.exception.ConstraintException appe) {

          String s = null;
          Vector v;
          // Each constraint text is logged one per line. A null constraint vector logs only the
          // message.
          BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "\n\n"+this.getClass().getName()+" caught ConstraintException");
          BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Message: "+appe.getMessage());

          v = appe.getConstraints();

          if (v != null) {

              Enumeration e = v.elements();
              while (e.hasMoreElements()) {
                  s = (String)e.nextElement();
                  BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Constraint: "+s);
              } // while

          } // if

          // If the delete itself was rejected, "data" still holds the request values. If the later
          // list read was rejected, it holds the empty bean. No "voltageList" is set on this path.
          request.setAttribute("data", data);
          request.setAttribute("exception", appe);

          return mapping.findForward("voltage");

       } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");

      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");

      } catch (Exception e) {
        BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Exception in ManagmentAction.deleteVoltage() "+e.getMessage());
        //Catch any exception that not has been caught by any of the prior
        //catches, handle the problem and create an error page.
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när en spänning skulle raderas",
            "Oväntat fel",
            this.getClass().getName() + "deleteVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }


      // Forward control to the custom made voltage page.
      return mapping.findForward("voltage");
  }

  // Reloads the list box cache with the given key after its register has been updated.
  private void updateListBoxCache(String cacheName)
    throws ClientException {
    try {
      ServletContext context = getServlet().getServletContext();
      ListBoxCacheManager cacheMgr = ListBoxCacheManager.getInstance();

      context.getAttribute("ListBoxCacheManager");
      cacheMgr.reloadCacheInstance(cacheName);

    } catch (Exception e) {
        throw new ClientException(
              "Ett oväntat fel uppstod " +
              "när cache:n för registret med cachenyckel " +
              cacheName +
              " skulle laddas om. Registret behövde" +
              " laddas om eftersom en uppdatering utförts i registret.",
              "Oväntat fel",
              this.getClass().getName() + ".updateListBoxCache()",
              "KSS",
              e);
    }
  }

  /**
   * Lists special addresses matching the request fields. The installation, network, customer and
   * page parameters are passed through to the page so it can carry that context back.
   */
  public ActionForward viewSpecialAddresses(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      ManagementServicesDelegate mgmt_delegate = null;
      Vector addressList = null;
      PropertyDataSpecialBeanData pdsData = new PropertyDataSpecialBeanData();

      try {
        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
        RequestUtils.populate(pdsData, request);

        // Missing parameters become "" so the page always receives a non-null string for each of
        // the four values.
        String installationId = request.getParameter("installationId")!=null?request.getParameter("installationId"):"";
        String network        = request.getParameter("network")!=null?request.getParameter("network"):"";
        String customerId     = request.getParameter("customerId")!=null?request.getParameter("customerId"):"";
        String pageId         = request.getParameter("pageId")!=null?request.getParameter("pageId"):"";

        request.setAttribute("installationId",installationId);
        request.setAttribute("network",network);
        request.setAttribute("customerId",customerId);
        request.setAttribute("pageId",pageId);

        addressList = (Vector)mgmt_delegate.getSpecialAddressList(pdsData);
        request.setAttribute("addressList", addressList);
        request.setAttribute("pdsData", pdsData);

      } catch (com.lannezo.exception.ConstraintException appe) {
        // On a constraint failure no "addressList" or "pdsData" is set, so the page must handle
        // their absence.
        request.setAttribute("exception", appe);
        return mapping.findForward("specialAddresses");
      } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när specialadresses skulle visas.",
            "Oväntat fel",
            this.getClass().getName() + ".XXXmetod()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }

      // Forward control to the special addresses page.
      return mapping.findForward("specialAddresses");
  }

  /**
   * Saves a special address in up to two requests. A new address, one with an empty
   * PdsPropertySpecialId, is first checked with verifyBlockPlot. If that check raises a
   * ConstraintException, the page is shown with "addSpecialAddress" set. When the user resubmits
   * with that parameter non-empty, the address stored in the session is saved without a second
   * check.
   */
  public ActionForward saveSpecialAddresses(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      ManagementServicesDelegate mgmt_delegate = null;
      Vector addressList = null;
      PropertyDataSpecialBeanData pdsData = null;
      HttpSession session = null;

      try {
        pdsData = new PropertyDataSpecialBeanData();
        RequestUtils.populate(pdsData, request);

        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);

        // The caller's context parameters are passed through in the same way as in
        // viewSpecialAddresses, so they survive every path back to the page.
        String installationId = request.getParameter("installationId")!=null?request.getParameter("installationId"):"";
        String network        = request.getParameter("network")!=null?request.getParameter("network"):"";
        String customerId     = request.getParameter("customerId")!=null?request.getParameter("customerId"):"";
        String pageId         = request.getParameter("pageId")!=null?request.getParameter("pageId"):"";

        request.setAttribute("installationId",installationId);
        request.setAttribute("network",network);
        request.setAttribute("customerId",customerId);
        request.setAttribute("pageId",pageId);

        if ( request.getParameter( "addSpecialAddress" ) != null &&
            !request.getParameter( "addSpecialAddress" ).equals ( "" ) ) {

          // On the confirming request, the bean built from this request is replaced by the one
          // stored in the session on the first request, and the session entry is removed. If no
          // entry is present, pdsData becomes null and the id check below throws. The generic
          // handler then shows the error page.
          session   = request.getSession ( );
          pdsData = ( PropertyDataSpecialBeanData )session.getAttribute( "ManagementAction.saveSpecialAddresses.specialAddress" );
          session.removeAttribute ( "ManagementAction.saveSpecialAddresses.specialAddress" );
        }  // if
        // Only a new address on a first submit is verified. Existing addresses, and confirmations,
        // skip straight to the save.
        if ( ( pdsData.getPdsPropertySpecialId ( ) == null ||
              pdsData.getPdsPropertySpecialId ( ).equals ( "" ) ) &&
              ( request.getParameter ( "addSpecialAddress" ) == null ||
                request.getParameter ( "addSpecialAddress" ).equals ( "" ) ) ) {

          try {
            // The bean is stored in the session before verification, so it is available if the
            // user confirms. After a successful check it stays in the session until a later
            // request carries "addSpecialAddress".
            session  = request.getSession ( );
            session.setAttribute( "ManagementAction.saveSpecialAddresses.specialAddress", pdsData );

            // If the block/plot check fails, the user is asked how to proceed.
            pdsData = mgmt_delegate.verifyBlockPlot( pdsData );

           } catch ( ConstraintException appe ) {
            // This inner handler catches only the block/plot check. It marks the page to ask for
            // confirmation, and neither "pdsData" nor "exception" is set. Constraint failures from
            // the save itself reach the outer handler instead.
            request.setAttribute ( "addSpecialAddress" , "addSpecialAddress" );
             return mapping.findForward("specialAddresses");

           }  // try,catch
        }

        // The bean returned by the save is then used as the filter for the list that is shown.
        pdsData = mgmt_delegate.saveSpecialAddress(pdsData);
        addressList = (Vector)mgmt_delegate.getSpecialAddressList(pdsData);

        request.setAttribute("addressList", addressList);

      } catch (com.lannezo.exception.ConstraintException appe) {
        // The submitted, or session-restored, bean is returned as "pdsData" so the form keeps its
        // values.
        request.setAttribute("pdsData", pdsData);
        request.setAttribute("exception", appe);
        return mapping.findForward("specialAddresses");
      } catch (com.lannezo.exception.BackendException backend) {
         request.setAttribute("javax.servlet.jsp.jspException", backend);
         return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när specialadressen skulle sparas.",
            "Oväntat fel",
            this.getClass().getName() + ".saveSpecialAddresses()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }

      // Forward control to the special addresses page.
      return mapping.findForward("specialAddresses");
  }

  /**
   * Lists installation SCB codes filtered by the bean filled from the request.
   */
  public ActionForward viewInstallationScbCode(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      ManagementServicesDelegate mgmt_delegate = null;
      Vector scbList = null;
      InstallationScbCodeBeanData scbData = null;
      try {
        scbData = new InstallationScbCodeBeanData();

        RequestUtils.populate(scbData, request);

        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
        scbList = (Vector)mgmt_delegate.getInstallationScbList(scbData);
        request.setAttribute("scbList", scbList);

      } catch (com.lannezo.exception.ConstraintException appe) {
        request.setAttribute("exception", appe);
        return mapping.findForward("scb");
      } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när spänning skulle hämtas",
            "Oväntat fel",
            this.getClass().getName() + "viewVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }
      // Forward control to the SCB code page.
      return mapping.findForward("scb");
  }

  /**
   * Creates or updates an SCB code, re-reads the list with the same bean, and reloads the
   * "SCB_LIST" cache. The steps follow the same order and failure handling as saveVoltage.
   */
  public ActionForward saveInstallationScbCode(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      InstallationScbCodeBeanData scbData = null;
      ManagementServicesDelegate mgmt_delegate = null;
      Vector scbList = null;
      try {
        scbData = new InstallationScbCodeBeanData();
        RequestUtils.populate(scbData, request);

        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
        mgmt_delegate.updateOrCreateInstallationScbCode(scbData);

        scbList = (Vector)mgmt_delegate.getInstallationScbList(scbData);
        request.setAttribute("scbList", scbList);

        updateListBoxCache("SCB_LIST");
      } catch (com.lannezo.exception.ConstraintException appe) {
        // The list is refetched for redisplay. A failure here is ignored, and the submitted bean
        // goes back as "installationscbcodebean".
        try {
          mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
          scbList = (Vector)mgmt_delegate.getInstallationScbList(scbData);
        } catch (Exception ex) { }
        request.setAttribute("scbList", scbList);
        request.setAttribute("installationscbcodebean", scbData);
        request.setAttribute("exception", appe);
        return mapping.findForward("scb");
      } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Exception in ManagementAction.saveVoltage() "+e.getMessage());

        //Catch any exception that not has been caught by any of the prior
        //catches, handle the problem and create an error page.
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när alla spänningar skulle sparas.",
            "Oväntat fel",
            this.getClass().getName() + "saveVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }

      // Forward control to the SCB code page.
    return mapping.findForward("scb");
  }

/**
 * Method deletes an installation SCB code.
 * @param mapping - The ActionMapping used to select this instance.
 * @param form The FormBean with incoming data.
 * @param request - The HTTP request we are processing
 * @param response - The HTTP response we are creating
 * @return mapping.findForward("scb") - The destination to which this action
 *         forwards to.
 * @exception java.io.IOException, javax.servlet.ServletException
 */
  public ActionForward deleteInstallationScbCode(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      // Deletes an SCB code and shows the list, which is read with an empty bean. The "SCB_LIST"
      // cache is reloaded last.
      InstallationScbCodeBeanData data = null;
      ManagementServicesDelegate mgmt_delegate = null;
      Vector scbList = null;
      try {
        data = new InstallationScbCodeBeanData();
        RequestUtils.populate(data, request);
        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);

        mgmt_delegate.deleteInstallationScbCode(data);

        data = new InstallationScbCodeBeanData();
        scbList = (Vector) mgmt_delegate.getInstallationScbList(data);
        request.setAttribute("scbList", scbList);
        updateListBoxCache("SCB_LIST");
      } catch (com.lannezo.exception.ConstraintException appe) {
        request.setAttribute("installationscbcodebean", data);
        // If the delete was rejected, scbList is still null here, because the list is read only
        // after a successful delete.
        request.setAttribute("scbList", scbList);
        request.setAttribute("exception", appe);
        return mapping.findForward("scb");
      } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Exception in ManagmentAction.deleteVoltage() "+e.getMessage());
        //Catch any exception that not has been caught by any of the prior
        //catches, handle the problem and create an error page.
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när en spänning skulle raderas",
            "Oväntat fel",
            this.getClass().getName() + "deleteVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }


      // Forward control to the SCB code page.
      return mapping.findForward("scb");
  }

  /**
   * Lists installation category codes filtered by the bean filled from the request.
   */
  public ActionForward viewInstallationCategoryCode(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      InstallationCategoryCodeBeanData categoryData = null;
      ManagementServicesDelegate mgmt_delegate = null;
      Vector categoryCodeList = null;

      try {
        categoryData = new InstallationCategoryCodeBeanData();

        RequestUtils.populate(categoryData, request);

        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
        categoryCodeList = (Vector)mgmt_delegate.getInstallationCategoryCodeList(categoryData);
        request.setAttribute("categoryCodeList", categoryCodeList);

      } catch (com.lannezo.exception.ConstraintException appe) {
        request.setAttribute("exception", appe);
        return mapping.findForward("categoryCode");
      } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när spänning skulle hämtas",
            "Oväntat fel",
            this.getClass().getName() + "viewVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }
      // Forward control to the category code page.
      return mapping.findForward("categoryCode");
  }

  /**
   * Creates or updates a category code, re-reads the list with the same bean, and reloads the
   * "CATEGORY_CODE_LIST" cache. A constraint failure redisplays the submitted bean as "data".
   */
  public ActionForward saveInstallationCategoryCode(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      InstallationCategoryCodeBeanData categoryData = null;
      ManagementServicesDelegate mgmt_delegate = null;
      Vector categoryList = null;
      try {
        categoryData = new InstallationCategoryCodeBeanData();
        RequestUtils.populate(categoryData, request);

        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
        mgmt_delegate.updateOrCreateInstallationCategoryCode(categoryData);
        
        categoryList = (Vector)mgmt_delegate.getInstallationCategoryCodeList(categoryData);
        request.setAttribute("categoryCodeList", categoryList);

        updateListBoxCache("CATEGORY_CODE_LIST");
      } catch (com.lannezo.exception.ConstraintException appe) {
        // The list is refetched so the page still shows the register. A failure here leaves
        // categoryList as it was, and the page gets that value.
        try {
          mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
          categoryList = (Vector)mgmt_delegate.getInstallationCategoryCodeList(categoryData);
        } catch (Exception ex) { }
        request.setAttribute("categoryCodeList", categoryList);
        request.setAttribute("data", categoryData);
        request.setAttribute("exception", appe);
        return mapping.findForward("categoryCode");
      } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Exception in ManagementAction.saveVoltage() "+e.getMessage());

        //Catch any exception that not has been caught by any of the prior
        //catches, handle the problem and create an error page.
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när alla spänningar skulle sparas.",
            "Oväntat fel",
            this.getClass().getName() + "saveVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }

      // Forward control to the category code page.
      return mapping.findForward("categoryCode");
  }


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


    /**
     * Loads the parish list for display. The populated bean is passed to the delegate and also
     * exposed as "data" for the form.
     */
    public ActionForward viewInstallationParish( ActionMapping mapping, 
	                                             ActionForm form, 
	                                             HttpServletRequest request, 
	                                             HttpServletResponse response) 
	throws IOException, ServletException{
		ManagementServicesDelegate mgmt_delegate = null;
		Vector parishList = null;
		InstallationParishBeanData data = new InstallationParishBeanData();
		try {
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			// Request parameters are copied into the bean by property name before the lookup, so
			// the list fetch sees any values sent from the page. With no parameters, the bean
			// stays as newly constructed.
			RequestUtils.populate(data, request);
			parishList = (Vector) mgmt_delegate.getInstallationParishList(data);
			request.setAttribute("data", data);
			request.setAttribute("parishList", parishList);
		}
		catch (ConstraintException appe) {
			// Only the exception is set here. Neither "data" nor "parishList" reaches the page on
			// this path.
			request.setAttribute("exception", appe);
			return mapping.findForward("parish");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänning skulle hämtas", "Oväntat fel", this.getClass().getName() + "viewVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("parish");
	}
	
	/**
	 * Creates or updates one parish from the request parameters, then reloads the list and
	 * refreshes the "PARISH_LIST" list box cache.
	 */
	public ActionForward saveInstallationParish( ActionMapping mapping, 
	                                    ActionForm form, 
	                                    HttpServletRequest request, 
	                                    HttpServletResponse response) 
	throws IOException, ServletException{
		InstallationParishBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector parishList = null;
		try {
			data = new InstallationParishBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.updateOrCreateInstallationParish(data);
			// The list is fetched with the bean just saved, so whatever the delegate reads from it
			// for the query comes from the submitted form values.
			parishList = (Vector) mgmt_delegate.getInstallationParishList(data);
			request.setAttribute("parishList", parishList);
            // This runs after the record is stored and the list is set on the request. A failure
            // here falls through to the generic catch, and the user sees the error page although
            // the save went through.
            updateListBoxCache("PARISH_LIST");
		}
		catch (ConstraintException appe) {
			// Reload the current list so the page can show it together with the error.
			try {
				mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
				parishList = (Vector) mgmt_delegate.getInstallationParishList(data);					
			}
			catch (Exception ex) {}

			request.setAttribute("parishList", parishList);
			// The submitted values are returned so the form redisplays what the user entered next
			// to the error.
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("parish");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveVoltage() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla spänningar skulle sparas.", "Oväntat fel", this.getClass().getName() + "saveVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("parish");
	}
	
	/**
	 * Deletes the parish described by the request parameters, then reloads the list and refreshes
	 * the "PARISH_LIST" cache.
	 */
	public ActionForward deleteInstallationParish( ActionMapping mapping, 
	                                      ActionForm form, 
	                                      HttpServletRequest request, 
	                                      HttpServletResponse response) 
	throws IOException, ServletException{
		InstallationParishBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector parishList = null;
		try {
			data = new InstallationParishBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteInstallationParish(data);
			// The bean is replaced with a blank one after the delete. The list query then gets no
			// values from the deleted record, and the page receives an empty form.
			data = new InstallationParishBeanData();
			parishList = (Vector) mgmt_delegate.getInstallationParishList(data);
			request.setAttribute("parishList", parishList);
            // The list box cache is refreshed only after the delete and the reload have both
            // succeeded. If the refresh throws, the generic catch sends the user to the error page
            // even though the delete is already done.
            updateListBoxCache("PARISH_LIST");
		}
		catch (ConstraintException appe) {
			request.setAttribute("data", data);
			// If deleteInstallationParish itself threw, the list was never loaded, so parishList
			// is still null here. Unlike save, this path does not reload it, so the page must
			// handle a missing list.
			request.setAttribute("parishList", parishList);
			request.setAttribute("exception", appe);
			return mapping.findForward("parish");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteVoltage() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en spänning skulle raderas", "Oväntat fel", this.getClass().getName() + "deleteVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("parish");
	}
	
	
	/**
	 * Loads the meter manufacturer code list. The request parameters are populated into the bean
	 * first and passed to the delegate.
	 */
	public ActionForward viewMeterManufCode( ActionMapping mapping, 
	                                             ActionForm form, 
	                                             HttpServletRequest request, 
	                                             HttpServletResponse response) 
	throws IOException, ServletException{
		ManagementServicesDelegate mgmt_delegate = null;
		Vector meterManufCodeList = null;
		MeterManufCodeBeanData data = new MeterManufCodeBeanData();
		try {
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			meterManufCodeList = (Vector) mgmt_delegate.getMeterManufCodeList(data);
			request.setAttribute("data", data);
			request.setAttribute("meterManufCodeList", meterManufCodeList);
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("meterManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänning skulle hämtas", "Oväntat fel", this.getClass().getName() + "viewVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("meterManufCode");
	}
	
	/**
	 * Creates or updates a meter manufacturer code, then reloads the list and refreshes the
	 * "METER_MANUF_CODE_LIST" cache.
	 */
	public ActionForward saveMeterManufCode( ActionMapping mapping, 
	                                    ActionForm form, 
	                                    HttpServletRequest request, 
	                                    HttpServletResponse response) 
	throws IOException, ServletException{
		MeterManufCodeBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector meterManufCodeList = null;
		try {
			data = new MeterManufCodeBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.updateOrCreateMeterManufCode(data);
			meterManufCodeList = (Vector) mgmt_delegate.getMeterManufCodeList(data);
			request.setAttribute("meterManufCodeList", meterManufCodeList);
            // A failure here shows the error page although the code was already saved.
            updateListBoxCache("METER_MANUF_CODE_LIST");
		}
		catch (ConstraintException appe) {
			// Reload the current list so the page can show it together with the error.
			try {
				mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
				meterManufCodeList = (Vector) mgmt_delegate.getMeterManufCodeList(data);					
			}
			catch (Exception ex) {}

			request.setAttribute("meterManufCodeList", meterManufCodeList);
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("meterManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveVoltage() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla spänningar skulle sparas.", "Oväntat fel", this.getClass().getName() + "saveVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("meterManufCode");
	}
	
	/**
	 * Deletes a meter manufacturer code, then reloads the list from a blank bean and refreshes the
	 * cache.
	 */
	public ActionForward deleteMeterManufCode( ActionMapping mapping, 
	                                      ActionForm form, 
	                                      HttpServletRequest request, 
	                                      HttpServletResponse response) 
	throws IOException, ServletException{
		MeterManufCodeBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector meterManufCodeList = null;
		try {
			data = new MeterManufCodeBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteMeterManufCode(data);
			// The deleted record's values are dropped before the reload, as in the parish delete.
			// On a ConstraintException from the delete, meterManufCodeList is still null.
			data = new MeterManufCodeBeanData();
			meterManufCodeList = (Vector) mgmt_delegate.getMeterManufCodeList(data);
			request.setAttribute("meterManufCodeList", meterManufCodeList);
            // A failure in the cache refresh reaches the generic catch after the delete has
            // already been done.
            updateListBoxCache("METER_MANUF_CODE_LIST");
		}
		catch (ConstraintException appe) {
			request.setAttribute("data", data);
			request.setAttribute("meterManufCodeList", meterManufCodeList);
			request.setAttribute("exception", appe);
			return mapping.findForward("meterManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteVoltage() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en spänning skulle raderas", "Oväntat fel", this.getClass().getName() + "deleteVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("meterManufCode");
	}
	
	
	
	
	/**
	 * Loads the current transformer manufacturer code list using the populated request bean.
	 */
	public ActionForward viewCurrentTransfManufCode( ActionMapping mapping, 
	                                             ActionForm form, 
	                                             HttpServletRequest request, 
	                                             HttpServletResponse response) 
	throws IOException, ServletException{
		ManagementServicesDelegate mgmt_delegate = null;
		Vector currentTransfManufCodeList = null;
		CurrentTransfManufCodeBeanData data = new CurrentTransfManufCodeBeanData();
		try {
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			currentTransfManufCodeList = (Vector) mgmt_delegate.getCurrentTransfManufCodeList(data);
			request.setAttribute("data", data);
			request.setAttribute("currentTransfManufCodeList", currentTransfManufCodeList);
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("currentTransfManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänning skulle hämtas", "Oväntat fel", this.getClass().getName() + "viewVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("currentTransfManufCode");
	}
	
	/**
	 * Creates or updates a current transformer manufacturer code, then reloads the list and
	 * refreshes the "CURRENT_TRANSF_MANUF_CODE_LIST" cache.
	 */
	public ActionForward saveCurrentTransfManufCode( ActionMapping mapping, 
	                                    ActionForm form, 
	                                    HttpServletRequest request, 
	                                    HttpServletResponse response) 
	throws IOException, ServletException{
		CurrentTransfManufCodeBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector currentTransfManufCodeList = null;
		try {
			data = new CurrentTransfManufCodeBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.updateOrCreateCurrentTransfManufCode(data);
			currentTransfManufCodeList = (Vector) mgmt_delegate.getCurrentTransfManufCodeList(data);
			request.setAttribute("currentTransfManufCodeList", currentTransfManufCodeList);
            // A cache refresh failure ends on the error page after the save has already taken
            // effect.
            updateListBoxCache("CURRENT_TRANSF_MANUF_CODE_LIST");
		}
		catch (ConstraintException appe) {
			// Reload the current list so the page can show it together with the error.
			try {
				mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
				currentTransfManufCodeList = (Vector) mgmt_delegate.getCurrentTransfManufCodeList(data);					
			}
			catch (Exception ex) {}

			request.setAttribute("currentTransfManufCodeList", currentTransfManufCodeList);
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("currentTransfManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveVoltage() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla spänningar skulle sparas.", "Oväntat fel", this.getClass().getName() + "saveVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("currentTransfManufCode");
	}
	
	/**
	 * Deletes a current transformer manufacturer code, then reloads the list and refreshes the
	 * cache.
	 */
	public ActionForward deleteCurrentTransfManufCode( ActionMapping mapping, 
	                                      ActionForm form, 
	                                      HttpServletRequest request, 
	                                      HttpServletResponse response) 
	throws IOException, ServletException{
		CurrentTransfManufCodeBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector currentTransfManufCodeList = null;
		try {
			data = new CurrentTransfManufCodeBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteCurrentTransfManufCode(data);
			// A blank bean is used for the reload, so the deleted record's values are not passed
			// to the list query.
			data = new CurrentTransfManufCodeBeanData();
			currentTransfManufCodeList = (Vector) mgmt_delegate.getCurrentTransfManufCodeList(data);
			request.setAttribute("currentTransfManufCodeList", currentTransfManufCodeList);
            // A cache refresh failure ends on the error page after the delete has already taken
            // effect.
            updateListBoxCache("CURRENT_TRANSF_MANUF_CODE_LIST");
		}
		catch (ConstraintException appe) {
			request.setAttribute("data", data);
			request.setAttribute("currentTransfManufCodeList", currentTransfManufCodeList);
			request.setAttribute("exception", appe);
			return mapping.findForward("currentTransfManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteVoltage() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en spänning skulle raderas", "Oväntat fel", this.getClass().getName() + "deleteVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("currentTransfManufCode");
	}
	
	
	
	/**
	 * Loads the voltage transformer manufacturer code list. On a ConstraintException only the
	 * exception attribute is set, with no list or form data.
	 */
	public ActionForward viewVoltageTransfManufCode( ActionMapping mapping, 
	                                             ActionForm form, 
	                                             HttpServletRequest request, 
	                                             HttpServletResponse response) 
	throws IOException, ServletException{
		ManagementServicesDelegate mgmt_delegate = null;
		Vector voltageTransfManufCodeList = null;
		VoltageTransfManufCodeBeanData data = new VoltageTransfManufCodeBeanData();
		try {
			mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			voltageTransfManufCodeList = (Vector) mgmt_delegate.getVoltageTransfManufCodeList(data);
			request.setAttribute("data", data);
			request.setAttribute("voltageTransfManufCodeList", voltageTransfManufCodeList);
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("voltageTransfManufCode");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänning skulle hämtas", "Oväntat fel", this.getClass().getName() + "viewVoltage()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("voltageTransfManufCode");
	}


  /**
   * Saves a VoltageTransfManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward saveVoltageTransfManufCode(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {

    VoltageTransfManufCodeBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector voltageTransfManufCodeList = null;

    try {
      data = new VoltageTransfManufCodeBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      mgmt_delegate.updateOrCreateVoltageTransfManufCode(data);
      // The list is fetched with the just-saved data as its argument, so whatever fields the
      // delegate reads from it as a filter are the submitted values.
      voltageTransfManufCodeList = (Vector) mgmt_delegate.getVoltageTransfManufCodeList(
          data);
      request.setAttribute("voltageTransfManufCodeList",
                           voltageTransfManufCodeList);
      // Update Cache.
      updateListBoxCache("VOLTAGE_TRANSF_MANUF_CODE_LIST");
    }
    catch (ConstraintException appe) {
      // The delegate is looked up again because the constraint error may have come before the
      // first lookup finished, leaving mgmt_delegate null.
      try {
        mgmt_delegate = (ManagementServicesDelegate) getDelegate(
            ManagementServicesDelegate.class, request, response);
        // If the save failed on a constraint, the list is reloaded so the form page can still show
        // it. Any failure in this reload is swallowed, leaving the list null, because the
        // constraint error is what the user must see.
        voltageTransfManufCodeList = (Vector) mgmt_delegate.
            getVoltageTransfManufCodeList(data);
      }
      catch (Exception ex) {}
      // The form is shown again with the submitted data and the constraint exception, so the user
      // can correct the input instead of landing on the global error page.
      request.setAttribute("voltageTransfManufCodeList",
                           voltageTransfManufCodeList);
      request.setAttribute("data", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("voltageTransfManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      // Only the generic branch logs. The typed exceptions go to the error page without a log
      // entry here.
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagementAction.saveVoltage() " +
                           e.getMessage());
      // Unknown failures are wrapped in a ClientException so the global error page always receives
      // an ApplicationException under the JSP exception attribute.
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla sp\u00e4nningar skulle sparas.",
          "Ov\u00e4ntat fel",
          getClass().getName() + "saveVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    // This is reached only when the save, the reload and the cache update all succeed.
    return mapping.findForward("voltageTransfManufCode");
  }

  /**
   * Deletes a VoltageTransfManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward deleteVoltageTransfManufCode(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws
      IOException, ServletException {
    VoltageTransfManufCodeBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector voltageTransfManufCodeList = null;

    try {
      data = new VoltageTransfManufCodeBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      // The data is populated from the request only to identify what to delete.
      mgmt_delegate.deleteVoltageTransfManufCode(data);
      // A fresh, empty bean replaces the deleted one before the reload, so the list is fetched
      // without the deleted entry's values as argument.
      data = new VoltageTransfManufCodeBeanData();
      voltageTransfManufCodeList = (Vector) mgmt_delegate.getVoltageTransfManufCodeList(
          data);
      request.setAttribute("voltageTransfManufCodeList",
                           voltageTransfManufCodeList);
      // The cache is refreshed only after a successful delete and reload.
      updateListBoxCache("VOLTAGE_TRANSF_MANUF_CODE_LIST");
    }
    catch (ConstraintException appe) {
      // On a constraint failure the list attribute stays null if the error came from the delete
      // itself, since the reload had not run yet. The data is then the populated bean of the
      // rejected delete.
      request.setAttribute("data", data);
      request.setAttribute("voltageTransfManufCodeList",
                           voltageTransfManufCodeList);
      request.setAttribute("exception", appe);
      return mapping.findForward("voltageTransfManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      // Only the generic branch is logged before the error is wrapped.
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagmentAction.deleteVoltage() " +
                           e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r en sp\u00e4nning skulle raderas",
          "Ov\u00e4ntat fel",
          getClass().getName() + "deleteVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("voltageTransfManufCode");
  }


  /**
   * Presents a TerminalManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward viewTerminalManufCode(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector terminalManufCodeList = null;
    // The bean is created outside the try block, so it is never null in any handler.
    TerminalManufCodeBeanData data = new TerminalManufCodeBeanData();

    try {
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      // Request parameters fill the bean, which is then passed to the delegate for the list and
      // also exposed to the page.
      RequestUtils.populate(data, request);
      terminalManufCodeList = (Vector) mgmt_delegate.getTerminalManufCodeList(
          data);
      request.setAttribute("data", data);
      request.setAttribute("terminalManufCodeList", terminalManufCodeList);
    }
    catch (ConstraintException appe) {
      // A constraint failure keeps the user on the terminal page with the exception, but without
      // the list or data attributes.
      request.setAttribute("exception", appe);
      return mapping.findForward("terminalManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      // This generic branch does not log, unlike the save and delete actions.
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r sp\u00e4nning skulle h\u00e4mtas",
          "Ov\u00e4ntat fel",
          getClass().getName() + "viewVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("terminalManufCode");
  }


  /**
   * Saves a TerminalManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward saveTerminalManufCode(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {

    TerminalManufCodeBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector terminalManufCodeList = null;

    try {
      data = new TerminalManufCodeBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      // The delegate decides between update and create from the populated data.
      mgmt_delegate.updateOrCreateTerminalManufCode(data);
      terminalManufCodeList = (Vector) mgmt_delegate.getTerminalManufCodeList(
          data);
      request.setAttribute("terminalManufCodeList",
                           terminalManufCodeList);
      // Update Cache.
      updateListBoxCache("TERMINAL_MANUF_CODE_LIST");
    }
    catch (ConstraintException appe) {
      try {
        mgmt_delegate = (ManagementServicesDelegate) getDelegate(
            ManagementServicesDelegate.class, request, response);
        // The list is reloaded for redisplay after a constraint error. Any reload failure is
        // ignored, so the page may get a null list.
        terminalManufCodeList = (Vector) mgmt_delegate.getTerminalManufCodeList(
            data);
      }
      catch (Exception ex) {}
      request.setAttribute("terminalManufCodeList",
                           terminalManufCodeList);
      request.setAttribute("data", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("terminalManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagementAction.saveVoltage() " +
                           e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla sp\u00e4nningar skulle sparas.",
          "Ov\u00e4ntat fel",
          getClass().getName() + "saveVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("terminalManufCode");
  }

  /**
   * Deletes a TerminalManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward deleteTerminalManufCode(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws
      IOException, ServletException {
    TerminalManufCodeBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector terminalManufCodeList = null;

    try {
      data = new TerminalManufCodeBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      mgmt_delegate.deleteTerminalManufCode(data);
      // The bean is cleared after the delete so the reload does not carry the deleted entry's
      // values.
      data = new TerminalManufCodeBeanData();
      terminalManufCodeList = (Vector) mgmt_delegate.getTerminalManufCodeList(
          data);
      request.setAttribute("terminalManufCodeList",
                           terminalManufCodeList);
      updateListBoxCache("TERMINAL_MANUF_CODE_LIST");
    }
    catch (ConstraintException appe) {
      // If the delete itself raised the constraint error, the list attribute is null here.
      request.setAttribute("data", data);
      request.setAttribute("terminalManufCodeList",
                           terminalManufCodeList);
      request.setAttribute("exception", appe);
      return mapping.findForward("terminalManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagmentAction.deleteVoltage() " +
                           e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r en sp\u00e4nning skulle raderas",
          "Ov\u00e4ntat fel",
          getClass().getName() + "deleteVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("terminalManufCode");
  }


  /**
   * Presents a ClockManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward viewClockManufCode(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector clockManufCodeList = null;
    // The bean always exists, so the populate call and the handlers never see null data.
    ClockManufCodeBeanData data = new ClockManufCodeBeanData();

    try {
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      RequestUtils.populate(data, request);
      clockManufCodeList = (Vector) mgmt_delegate.getClockManufCodeList(
          data);
      request.setAttribute("data", data);
      request.setAttribute("clockManufCodeList", clockManufCodeList);
    }
    catch (ConstraintException appe) {
      // On a constraint error the clock page is shown with only the exception attribute.
      request.setAttribute("exception", appe);
      return mapping.findForward("clockManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r sp\u00e4nning skulle h\u00e4mtas",
          "Ov\u00e4ntat fel",
          getClass().getName() + "viewVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("clockManufCode");
  }


  /**
   * Saves a ClockManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward saveClockManufCode(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {

    ClockManufCodeBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector clockManufCodeList = null;

    try {
      data = new ClockManufCodeBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      // The delegate creates or updates the clock code depending on the populated data.
      mgmt_delegate.updateOrCreateClockManufCode(data);
      clockManufCodeList = (Vector) mgmt_delegate.getClockManufCodeList(
          data);
      request.setAttribute("clockManufCodeList",
                           clockManufCodeList);
      // Update Cache.
      updateListBoxCache("CLOCK_MANUF_CODE_LIST");
    }
    catch (ConstraintException appe) {
      try {
        mgmt_delegate = (ManagementServicesDelegate) getDelegate(
            ManagementServicesDelegate.class, request, response);
        // The reload for redisplay swallows its own failures, leaving the list possibly null.
        clockManufCodeList = (Vector) mgmt_delegate.getClockManufCodeList(
            data);
      }
      catch (Exception ex) {}
      request.setAttribute("clockManufCodeList",
                           clockManufCodeList);
      request.setAttribute("data", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("clockManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagementAction.saveVoltage() " +
                           e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla sp\u00e4nningar skulle sparas.",
          "Ov\u00e4ntat fel",
          getClass().getName() + "saveVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("clockManufCode");
  }

  /**
   * Deletes a ClockManufCode.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward deleteClockManufCode(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws
      IOException, ServletException {
    ClockManufCodeBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector clockManufCodeList = null;

    try {
      data = new ClockManufCodeBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      mgmt_delegate.deleteClockManufCode(data);
      // The bean is reset after the delete so the list query does not use the deleted entry's
      // values.
      data = new ClockManufCodeBeanData();
      clockManufCodeList = (Vector) mgmt_delegate.getClockManufCodeList(
          data);
      request.setAttribute("clockManufCodeList",
                           clockManufCodeList);
      updateListBoxCache("CLOCK_MANUF_CODE_LIST");
    }
    catch (ConstraintException appe) {
      // The list is still null here when the delete call raised the constraint error.
      request.setAttribute("data", data);
      request.setAttribute("clockManufCodeList",
                           clockManufCodeList);
      request.setAttribute("exception", appe);
      return mapping.findForward("clockManufCode");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagmentAction.deleteVoltage() " +
                           e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r en sp\u00e4nning skulle raderas",
          "Ov\u00e4ntat fel",
          getClass().getName() + "deleteVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("clockManufCode");
  }


  /**
   * Presents a Network.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward viewNetwork(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {
    ManagementServicesDelegate mgmt_delegate = null;
    Vector networkList = null;
    // The bean is created before the try block, so every branch sees a non-null object.
    NetworkBeanData data = new NetworkBeanData();

    try {
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      RequestUtils.populate(data, request);
      networkList = (Vector) mgmt_delegate.getNetworkList(
          data);
      // Only the list is exposed, not the data bean as in the other view actions.
      request.setAttribute("networkList", networkList);
    }
    catch (ConstraintException appe) {
      // A constraint error returns to the network page with just the exception.
      request.setAttribute("exception", appe);
      return mapping.findForward("network");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r sp\u00e4nning skulle h\u00e4mtas",
          "Ov\u00e4ntat fel",
          getClass().getName() + "viewVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("network");
  }


  /**
   * Saves a Network.
   *
   * @param mapping
   * The ActionMapping used to select this instance.
   * @param form
   * The ActionForm bean for this request.
   * @param request
   * The HTTP request we are processing.
   * @param response
   * The HTTP response we are constructing.
   * @return The new ActionForward.
   * @throws IOException
   * if an input/output error occurs.
   * @throws ServletException
   * if a servlet exception occurs.
   */
  public ActionForward saveNetwork(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws
      IOException, ServletException {

    NetworkBeanData data = null;
    ManagementServicesDelegate mgmt_delegate = null;
    Vector networkList = null;

    try {
      data = new NetworkBeanData();
      RequestUtils.populate(data, request);
      mgmt_delegate = (ManagementServicesDelegate) getDelegate(
          ManagementServicesDelegate.class, request, response);
      // The delegate saves by either updating or creating, based on the populated network data.
      mgmt_delegate.updateOrCreateNetwork(data);
      networkList = (Vector) mgmt_delegate.getNetworkList(
          data);
      request.setAttribute("networkList",
                           networkList);
      // Update Cache.
      updateListBoxCache("INSTALLATION_NETWORK_LIST");
    }
    catch (ConstraintException appe) {
      try {
        mgmt_delegate = (ManagementServicesDelegate) getDelegate(
            ManagementServicesDelegate.class, request, response);
        // The network list is reloaded for redisplay after a constraint error. Reload errors are
        // ignored and leave the list null.
        networkList = (Vector) mgmt_delegate.getNetworkList(
            data);
      }
      catch (Exception ex) {}
      request.setAttribute("networkList",
                           networkList);
      // The rejected input is sent back so the form can show it with the error.
      request.setAttribute("data", data);
      request.setAttribute("exception", appe);
      return mapping.findForward("network");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                           "Exception in ManagementAction.saveVoltage() " +
                           e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r alla sp\u00e4nningar skulle sparas.",
          "Ov\u00e4ntat fel",
          getClass().getName() + "saveVoltage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    // This is reached only when saving, reloading and updating the cache all succeed.
    return mapping.findForward("network");
  }


    /**
     * Deletes the network described by the request parameters, then shows the list of all
     * networks. The "INSTALLATION_NETWORK_LIST" list-box cache is refreshed only when both the
     * delete and the reload succeed.
     */
    public ActionForward deleteNetwork(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        // These are declared outside the try so the ConstraintException handler can still read
        // whatever state was reached. If the delete fails, networkList is still null.
        NetworkBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector networkList = null;

    // Only the generic Exception handler assigns this.
    ApplicationException exWrap = null;
        try {
            data = new NetworkBeanData();
            // RequestUtils.populate copies request parameters onto bean properties with matching
            // names. Parameters that match no property are ignored.
            RequestUtils.populate(data, request);

            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);

            // If this throws ConstraintException, data still holds the submitted values, so the
            // form can be redisplayed with the user's input.
            mgmt_delegate.deleteNetwork(data);

            // A fresh bean is used so the reload is not filtered by the deleted row's values.
            // After this line, a failure in getNetworkList hands an empty bean to the error screen
            // instead of the submitted one.
            data = new NetworkBeanData();
            networkList = (Vector) mgmt_delegate.getNetworkList(data);

            request.setAttribute("networkList", networkList);

            // Runs only after the delete and the reload have both completed. An exception earlier
            // in the try skips it, so the cache is left unchanged when nothing changed.
            updateListBoxCache("INSTALLATION_NETWORK_LIST");

        }
        catch (ConstraintException appe) {
            // networkList is null here unless the reload had already finished. The "network" page
            // must therefore cope with a missing list.
            request.setAttribute("data", data);
            request.setAttribute("networkList", networkList);
            request.setAttribute("exception", appe);
            return mapping.findForward("network");

        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true, "Exception in ManagmentAction.deleteVoltage() "+e.getMessage());
            exWrap =
                new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r en sp\u00E4nning skulle raderas",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "deleteVoltage()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
          }

        return (mapping.findForward("network"));
    }

    /**
     * Lists installation concession areas, using the request parameters as the filter bean.
     */
    public ActionForward viewInstallationConcessionArea(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
    ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector installationConcessionAreaList = null;
        // The bean is created before the try, so it is never null when populate runs.
        InstallationConcessionAreaBeanData data = new InstallationConcessionAreaBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            installationConcessionAreaList = (Vector) mgmt_delegate
                    .getInstallationConcessionAreaList(data);
            request.setAttribute("installationConcessionAreaList",
                    installationConcessionAreaList);
        }
        catch (ConstraintException appe) {
            // Only the exception is set on this path. installationConcessionAreaList stays unset,
            // so the page shows the error without a list.
            request.setAttribute("exception", appe);
            return mapping.findForward("installationConcessionArea");
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r sp\u00E4nning skulle h\u00E4mtas",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "viewVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("installationConcessionArea"));
    }

    /**
     * Creates or updates one installation concession area, then lists areas filtered by the same
     * bean that was saved. The "INSTALLATION_CONC_AREA_LIST" cache is refreshed only on success.
     */
    public ActionForward saveInstallationConcessionArea(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        InstallationConcessionAreaBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector installationConcessionAreaList = null;
    
        try {
            data = new InstallationConcessionAreaBeanData();

            RequestUtils.populate(data, request);        

            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);

            mgmt_delegate.updateOrCreateInstallationConcessionArea(data);
            // The saved bean is reused as the filter, so the list reflects the saved record's
            // values instead of all rows.
            installationConcessionAreaList = (Vector) mgmt_delegate
                    .getInstallationConcessionAreaList(data);
            request.setAttribute("installationConcessionAreaList",
                    installationConcessionAreaList);
            updateListBoxCache("INSTALLATION_CONC_AREA_LIST");
        }
        catch (ConstraintException appe) {
            // This reload uses an empty bean, so the user sees the full list next to the rejected
            // input. Any failure is swallowed and the list stays null. That keeps the constraint
            // message on this screen instead of replacing it with a second error.
            try{
                mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                        ManagementServicesDelegate.class, request, response);
                installationConcessionAreaList = (Vector)mgmt_delegate.getInstallationConcessionAreaList(
                        new InstallationConcessionAreaBeanData());
            } catch (Exception ex){}

            request.setAttribute("installationConcessionAreaList",
                    installationConcessionAreaList);
            // data holds the rejected input so the form can be refilled.
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("installationConcessionArea");

        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true, "Exception in ManagementAction.saveVoltage() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r alla sp\u00E4nningar skulle sparas.",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "saveVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("installationConcessionArea"));
    }
    
    /**
     * Deletes one installation concession area, then lists all remaining areas. Like save, it
     * refreshes the "INSTALLATION_CONC_AREA_LIST" cache once the delete succeeds.
     */
    public ActionForward deleteInstallationConcessionArea(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        InstallationConcessionAreaBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector installationConcessionAreaList = null;

        try {
            data = new InstallationConcessionAreaBeanData();
            RequestUtils.populate(data, request);

            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);

            mgmt_delegate.deleteInstallationConcessionArea(data);
            updateListBoxCache("INSTALLATION_CONC_AREA_LIST");

            // A new empty bean makes the reload unfiltered. After this line the
            // ConstraintException handler sees the empty bean, not the submitted values.
            data = new InstallationConcessionAreaBeanData();
            installationConcessionAreaList = (Vector) mgmt_delegate
                    .getInstallationConcessionAreaList(data);

            request.setAttribute("installationConcessionAreaList",
                    installationConcessionAreaList);
        }
        catch (ConstraintException appe) {
            // The list is null if the delete itself threw.
            request.setAttribute("data", data);
            request.setAttribute("installationConcessionAreaList",
                    installationConcessionAreaList);
            request.setAttribute("exception", appe);
            return mapping.findForward("installationConcessionArea");
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true, "Exception in ManagmentAction.deleteVoltage() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r en sp\u00E4nning skulle raderas",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "deleteVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("installationConcessionArea"));
    }

    /**
     * Lists network concession areas, filtered by the request parameters.
     */
    public ActionForward viewNetworkConcessionArea(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
    ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector networkConcessionAreaList = null;
        NetworkConcessionAreaBeanData data = new NetworkConcessionAreaBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            networkConcessionAreaList = (Vector) mgmt_delegate
                    .getNetworkConcessionAreaList(data);
            request.setAttribute("networkConcessionAreaList",
                    networkConcessionAreaList);
        }
        catch (ConstraintException appe) {
            // Only the exception is set. The list attribute is left unset.
            request.setAttribute("exception", appe);
            return mapping.findForward("networkConcessionArea");
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r sp\u00E4nning skulle h\u00E4mtas",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "viewVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("networkConcessionArea"));
    }

    /**
     * Creates or updates one network concession area, then lists areas filtered by the saved bean.
     * No list-box cache is refreshed here.
     */
    public ActionForward saveNetworkConcessionArea(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        NetworkConcessionAreaBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector networkConcessionAreaList = null;
        
        try {        
            data = new NetworkConcessionAreaBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);

            mgmt_delegate.updateOrCreateNetworkConcessionArea(data);
           
            networkConcessionAreaList = (Vector) mgmt_delegate
                    .getNetworkConcessionAreaList(data);
            
            request.setAttribute("networkConcessionAreaList",
                    networkConcessionAreaList);
        }
        catch (ConstraintException appe) {
            // Unlike the installation concession area save, this recovery reload filters by the
            // submitted bean, so the list may show only rows matching the rejected input. Failures
            // are swallowed and leave the list null.
            try{
                mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                        ManagementServicesDelegate.class, request, response);
                // data cannot be null here, because it is assigned before any call in the try that
                // can throw.
                networkConcessionAreaList = (Vector) mgmt_delegate
                        .getNetworkConcessionAreaList(data);
            } catch (Exception ex){}
            request.setAttribute("networkConcessionAreaList",
                    networkConcessionAreaList);
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("networkConcessionArea");

        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true, "Exception in ManagementAction.saveVoltage() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r alla sp\u00E4nningar skulle sparas.",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "saveVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("networkConcessionArea"));
    }

    /**
     * Deletes one network concession area, then lists all remaining areas.
     */
    public ActionForward deleteNetworkConcessionArea(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        NetworkConcessionAreaBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector networkConcessionAreaList = null;

        try {
            data = new NetworkConcessionAreaBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);
            mgmt_delegate.deleteNetworkConcessionArea(data);
            // The reload is reset to an empty bean so it is not limited to the deleted area.
            data = new NetworkConcessionAreaBeanData();
            networkConcessionAreaList = (Vector) mgmt_delegate
                    .getNetworkConcessionAreaList(data);

            request.setAttribute("networkConcessionAreaList",
                    networkConcessionAreaList);
        }
        catch (ConstraintException appe) {
            // If the reload failed, this is the empty bean, and the list is null if the delete
            // failed.
            request.setAttribute("data", data);
            request.setAttribute("networkConcessionAreaList",
                    networkConcessionAreaList);
            request.setAttribute("exception", appe);
            return mapping.findForward("networkConcessionArea");
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true, "Exception in ManagmentAction.deleteVoltage() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r en sp\u00E4nning skulle raderas",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "deleteVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("networkConcessionArea"));
    }

    /**
     * Lists measurement collectors, filtered by the request parameters.
     */
    public ActionForward viewMeasurmentCollector(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
    ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector measurmentCollectorList = null;
        MeasurmentCollectorBeanData data = new MeasurmentCollectorBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            measurmentCollectorList = (Vector) mgmt_delegate
                    .getMeasurmentCollectorList(data);
            request.setAttribute("measurmentCollectorList",
                    measurmentCollectorList);
        }
        catch (ConstraintException appe) {
            // The error path leaves measurmentCollectorList unset.
            request.setAttribute("exception", appe);
            return mapping.findForward("measurmentCollector");
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r sp\u00E4nning skulle h\u00E4mtas",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "viewVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("measurmentCollector"));
    }

    /**
     * Creates or updates one measurement collector, then lists collectors filtered by the saved
     * bean.
     */
    public ActionForward saveMeasurmentCollector(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        MeasurmentCollectorBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector measurmentCollectorList = null;

        try {
            data = new MeasurmentCollectorBeanData();

            RequestUtils.populate(data, request);        

            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);

            mgmt_delegate.updateOrCreateMeasurmentCollector(data);

            measurmentCollectorList = (Vector) mgmt_delegate
                    .getMeasurmentCollectorList(data);

            request.setAttribute("measurmentCollectorList",
                    measurmentCollectorList);
        }
        catch (ConstraintException appe) {
            // The recovery reload filters by the submitted bean. Errors are swallowed so the
            // constraint message still reaches the "measurmentCollector" page, with a null list if
            // the reload failed.
            try{
                mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                        ManagementServicesDelegate.class, request, response);
                measurmentCollectorList = (Vector) mgmt_delegate
                        .getMeasurmentCollectorList(data);
            } catch (Exception ex){}

            request.setAttribute("measurmentCollectorList",
                    measurmentCollectorList);
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("measurmentCollector");

        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true, "Exception in ManagementAction.saveVoltage() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r alla sp\u00E4nningar skulle sparas.",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "saveVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("measurmentCollector"));
    }
    
    /**
     * Deletes one measurement collector, then lists all remaining collectors.
     */
    public ActionForward deleteMeasurmentCollector(ActionMapping mapping,
    ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        MeasurmentCollectorBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector measurmentCollectorList = null;

        try {
            data = new MeasurmentCollectorBeanData();
            RequestUtils.populate(data, request);

            mgmt_delegate = (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class, request, response);

            mgmt_delegate.deleteMeasurmentCollector(data);

            // An empty bean makes the reload unfiltered. From here on, the constraint handler gets
            // this empty bean as "data".
            data = new MeasurmentCollectorBeanData();
            measurmentCollectorList = (Vector) mgmt_delegate
                    .getMeasurmentCollectorList(data);

            request.setAttribute("measurmentCollectorList",
                    measurmentCollectorList);
        }
        catch (ConstraintException appe) {
            // measurmentCollectorList is null when the delete threw before the reload ran.
            request.setAttribute("data", data);
            request.setAttribute("measurmentCollectorList",
                    measurmentCollectorList);
            request.setAttribute("exception", appe);
            return mapping.findForward("measurmentCollector");
        }
        catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true, "Exception in ManagmentAction.deleteVoltage() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod n\u00E4r en sp\u00E4nning skulle raderas",
                    "Ov\u00E4ntat fel", this.getClass().getName()
                            + "deleteVoltage()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return (mapping.findForward("measurmentCollector"));
    }



	/**
	 * viewPerformerUnit.
	 * This action views the performer units.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	
	public ActionForward viewPerformerUnit(ActionMapping mapping, //
			ActionForm form, //
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {
		ManagementServicesDelegate mgmt_delegate = null;
		Collection performerUnitList = null;
		PerformerUnitBeanData data = new PerformerUnitBeanData();
		
		try {

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			// populate copies only request parameters whose names match bean properties.
			// Parameters with no matching property are ignored.
			RequestUtils.populate(data, request);
			performerUnitList = mgmt_delegate.getPerformerUnitList(data);

			request.setAttribute("performerUnitList",performerUnitList );
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("performerUnit");
			
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r utf\u00f6rarenhet skulle visas.", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "viewPerformerUnit()", //
					"FOCUS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("performerUnit");
	}

	
	/** 
	 * savePerformerUnit.
	 * This action saves a performer unit.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward savePerformerUnit(ActionMapping mapping, //
			ActionForm form, //
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {

		ManagementServicesDelegate mgmt_delegate = null;
		Collection performerUnitList = null;
		PerformerUnitBeanData data = new PerformerUnitBeanData();
		
		try {

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			// The returned bean replaces the submitted one, but only the refreshed list is put on
			// the request.
			data = mgmt_delegate.updateOrCreatePerformerUnit(data);
			
			// An empty bean, not the saved one, is passed as criteria, so the list is not narrowed
			// by the fields just submitted.
			performerUnitList = mgmt_delegate.getPerformerUnitList(new PerformerUnitBeanData());
			request.setAttribute("performerUnitList",performerUnitList );
			
			// The list box cache is refreshed only after a successful save. Any exception above
			// skips it, and the cached list keeps its old content.
			updateListBoxCache("PERFORMER_UNIT_LIST");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("performerUnit");
			
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r utf\u00f6rarenhet skulle sparas.", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "savePerformerUnit()", //
					"FOCUS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("performerUnit");
	}

	/** 
	 * deletePerformerUnit.
	 * This action deletes a performer unit.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward deletePerformerUnit(ActionMapping mapping, //
			ActionForm form, //
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {

		ManagementServicesDelegate mgmt_delegate = null;
		Collection performerUnitList = null;
		PerformerUnitBeanData data = new PerformerUnitBeanData();
		
		try {

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			mgmt_delegate.deletePerformerUnit(data);
			performerUnitList = mgmt_delegate.getPerformerUnitList(new PerformerUnitBeanData());
			request.setAttribute("performerUnitList",performerUnitList );
			
			// Refreshing the cache after the delete keeps drop-downs elsewhere from offering the
			// removed unit.
			updateListBoxCache("PERFORMER_UNIT_LIST");
	
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("performerUnit");
			
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r utf\u00f6rarenhet skulle sparas.", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "savePerformerUnit()", //
					"FOCUS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("performerUnit");
	}







	/**
	 * Sets all new price list parameters.
	 *
	 * @param request
	 * The <code>HttpServletRequest</code> object for this session.
	 * @param tariffPriceListDataNew
	 * The <code>TariffPriceListBeanData</code> object for this session.
	 * @return <code>TariffPriceListBeanData</code>
	 */

	private TariffPriceListBeanData setTariffPriceListNewParameters(HttpServletRequest request, TariffPriceListBeanData tariffPriceListDataNew) {

		tariffPriceListDataNew.setTplEndDate(request.getParameter("tplEndDateNew") != null ? request.getParameter("tplEndDateNew") : "");
		tariffPriceListDataNew.setTplMaxFuseSinglePhase(request.getParameter("tplMaxFuseSinglePhaseNew") != null ? request.getParameter("tplMaxFuseSinglePhaseNew") : "");
		tariffPriceListDataNew.setTplMaxFuseThreePhase(request.getParameter("tplMaxFuseThreePhaseNew") != null ? request.getParameter("tplMaxFuseThreePhaseNew") : "");
		tariffPriceListDataNew.setTplMinFuseThreePhase(request.getParameter("tplMinFuseThreePhaseNew") != null ? request.getParameter("tplMinFuseThreePhaseNew") : "");
		tariffPriceListDataNew.setTplPriceListId(request.getParameter("tplPriceListIdNew") != null ? request.getParameter("tplPriceListIdNew") : "");
		tariffPriceListDataNew.setTplShowOnExtranet(request.getParameter("tplShowOnExtranetNew") != null ? request.getParameter("tplShowOnExtranetNew") : "");
		tariffPriceListDataNew.setTplStartDate(request.getParameter("tplStartDateNew") != null ? request.getParameter("tplStartDateNew") : "");
		tariffPriceListDataNew.setTplTariffId(request.getParameter("tfTariffId") != null ? request.getParameter("tfTariffId") : "");

		return tariffPriceListDataNew;

	}


	/**
	 * Sets all new tariff alternative parameters.
	 *
	 * @param request
	 * The <code>HttpServletRequest</code> object for this session.
	 * @param tariffAlternativeDataNew
	 * The <code>TariffAlternativeBeanData</code> object from this session.
	 * @return <code>TariffAlternativeBeanData</code>
	 */
	private TariffAlternativeBeanData setTariffAlternativeNewParameters(HttpServletRequest request, TariffAlternativeBeanData tariffAlternativeDataNew) {

		tariffAlternativeDataNew.setTaAlternativeTariffId(request.getParameter("taAlternativeTariffIdNew") != null ? request.getParameter("taAlternativeTariffIdNew") : "");
		tariffAlternativeDataNew.setTaConsumptionBreakPoint(request.getParameter("taConsumptionBreakPointNew") != null ? request.getParameter("taConsumptionBreakPointNew") : "");
		tariffAlternativeDataNew.setTaConsumptionOperator(request.getParameter("taConsumptionOperatorNew") != null ? request.getParameter("taConsumptionOperatorNew") : "");
		tariffAlternativeDataNew.setTaEndDate(request.getParameter("taEndDateNew") != null ? request.getParameter("taEndDateNew") : "");
		tariffAlternativeDataNew.setTaStartDate(request.getParameter("taStartDateNew") != null ? request.getParameter("taStartDateNew") : "");
		tariffAlternativeDataNew.setTaTariffId(request.getParameter("taTariffId") != null ? request.getParameter("taTariffId") : "");

		return tariffAlternativeDataNew;
	}


	/**
	 * View district.
	 * This action views the district data.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException, ServletException
	 */
	public ActionForward viewDistrict(ActionMapping mapping, //
			ActionForm form, //
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {

		ManagementServicesDelegate mgmt_delegate = null;
		Vector districtList = null;
		DistrictBeanData data = new DistrictBeanData();

		try {
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			// The cast requires the delegate to return a Vector. Any other Collection raises
			// ClassCastException, which ends in the generic Exception branch.
			districtList = (Vector) mgmt_delegate.getDistrictList(data);
			
			request.setAttribute("districtList", districtList);

		} catch (ConstraintException appe) {

			request.setAttribute("exception", appe);
			return mapping.findForward("district");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r sp\u00e4nning skulle h\u00e4mtas", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "viewVoltage()", //
					"KSS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("district");

	}


	/**
	 * Save district.
	 * This action saves district data.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException, ServletException
	 */
	public ActionForward saveDistrict(ActionMapping mapping, //
			ActionForm form, //
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {

		DistrictBeanData data = null;

		ManagementServicesDelegate mgmt_delegate = null;
		Vector districtList = null;

		try {
			data = new DistrictBeanData();
			// The bean is populated before the delegate is fetched, so the ConstraintException
			// handler below always has the submitted data to redisplay.
			RequestUtils.populate(data, request);

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.updateOrCreateDistrict(data);
			// The list is reloaded with the saved bean as criteria, unlike the performer unit
			// actions, which reload with an empty bean.
			districtList = (Vector) mgmt_delegate.getDistrictList(data);
			
			// Cache refreshes run only after both the save and the reload succeed.
			updateListBoxCache("DISTRICT_LIST");
			updateListBoxCache("DISTRICT_HASH");
			updateListBoxCache("ALL_CASE_TYPE_BY_GROUP_LIST");
			updateListBoxCache("ALL_DISTRICT_BY_REGION_LIST");
			
			request.setAttribute("districtList", districtList);
			
		} catch (ConstraintException appe) {
			// The list is reloaded so the district page can be redrawn with the user's input. Any
			// failure during the reload is swallowed and leaves districtList null or as it was.
			// The original constraint error is still the one shown.
			try {
				mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
				districtList = (Vector) mgmt_delegate.getDistrictList(data);
			} catch (Exception ex) {
				// ignored: the page is shown with whatever list could be loaded
			}
			
			request.setAttribute("districtList", districtList);
			// Submitted data is returned under "data" so the form keeps the user's values.
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("district");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",
					true,
					"Exception in ManagementAction.saveVoltage() " + e.getMessage());
			
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r alla sp\u00e4nningar skulle sparas.", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "saveVoltage()", //
					"KSS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("district");
	}


	/**
	 * View product time division description.
	 * This action view product time division description.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward viewProductTimeDivision(ActionMapping mapping, //
			ActionForm form, //
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {
		ProductTimeDivisionDelegate timeDiv_delegate = null;
		List listTimeDiv = null;
		ProductTimeDivisionData data = new ProductTimeDivisionData();


		try {

			timeDiv_delegate = (ProductTimeDivisionDelegate) getDelegate(ProductTimeDivisionDelegate.class, request, response);
			RequestUtils.populate(data, request);
			listTimeDiv = timeDiv_delegate.findProductTimeDivisionByData(data);

			request.setAttribute("productTimeDivisionList", listTimeDiv);
			request.setAttribute("productTimeDivisionData", data);
			
			// The list is also kept in the session, so it outlives this request. A session is
			// created if none exists, and each view overwrites the previous list.
			HttpSession session = request.getSession();
			session.setAttribute("productTimeDivisionList", listTimeDiv);

		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			// The criteria are sent back even on a constraint error so the search form stays
			// filled in.
			request.setAttribute("productTimeDivisionData", data);
			return mapping.findForward("productTimeDivision");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",
					true,
					"Exception in ManagementAction.viewProductTimeDivision() " + e.getMessage());
			
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "viewProductTimeDivision()", //
					"WMS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("productTimeDivision");
	}	
 	
	  
 	/**
 	 * Save product time division.
 	 * This action save product time divison.
 	 * 
 	 * @param mapping
 	 * @param form
 	 * @param request
 	 * @param response
 	 * @return
 	 */
	public ActionForward saveProductTimeDivision(ActionMapping mapping, //
			ActionForm form,
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException { 
		
		ProductTimeDivisionData data = null;
		ProductTimeDivisionDelegate timeDiv_delegate = null;
		List listTimeDiv = null; 
		
		try {
			
			data = new ProductTimeDivisionData();
			RequestUtils.populate(data, request);

			timeDiv_delegate = (ProductTimeDivisionDelegate) getDelegate(ProductTimeDivisionDelegate.class, request, response);
			// The delegate's returned bean replaces the submitted one and is what the page shows
			// afterwards.
			data = timeDiv_delegate.createProductTimeDivisionData(data);
			
			// The list is reloaded unfiltered with an empty bean, so the new entry appears
			// regardless of the submitted fields.
			listTimeDiv = timeDiv_delegate.findProductTimeDivisionByData(new ProductTimeDivisionData());
			
			request.setAttribute("productTimeDivisionList", listTimeDiv);
			request.setAttribute("productTimeDivisionData",data);
			
		} catch (ConstraintException appe) {
			// This mirrors saveDistrict: a best-effort reload, using the submitted data as
			// criteria, with failures ignored.
			try {
				timeDiv_delegate = (ProductTimeDivisionDelegate) getDelegate(ProductTimeDivisionDelegate.class, request, response);
				listTimeDiv = timeDiv_delegate.findProductTimeDivisionByData(data);
			} catch (Exception ex) {
				// ignored: the page is shown with whatever list could be loaded
			}
			
			request.setAttribute("productTimeDivisionList", listTimeDiv);
			request.setAttribute("productTimeDivisionData",data);
			request.setAttribute("exception", appe);
			return mapping.findForward("productTimeDivision");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction",
					true,
					"Exception in ManagementAction.saveProductTimeDivision() " + e.getMessage());
					
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "saveProductTimeDivision()", //
					"WMS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("productTimeDivision");
	} 

	
 	/**
 	 * Save product time division functions.
 	 * This action save product time divison functions.
 	 * 
 	 * @param mapping
 	 * @param form
 	 * @param request
 	 * @param response
 	 * @return
 	 */
	public ActionForward saveProductTimeDivisionFunc(ActionMapping mapping, //
			ActionForm form,
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException { 
		
		ProductTimeDivisionData data = null;
		ProductTimeDivisionDelegate timeDiv_delegate = null;
		// The functions list is read from the cache before the try block. If the cache entry is
		// absent, the lookup below is skipped.
		Vector functionsList = (Vector) ListBoxCacheManager.getInstance().getCachedObject("FUNCTIONS_LISTBOX_LIST");
	
		ListBoxBeanData lbbd = null;
		
		
		List listTimeDiv = null; 
		
		try {
			
			data = new ProductTimeDivisionData();
			RequestUtils.populate(data, request);

			timeDiv_delegate = (ProductTimeDivisionDelegate) getDelegate(ProductTimeDivisionDelegate.class, request, response);
			
			// The description is taken from the cached function list entry whose id equals the
			// submitted function id. The loop does not stop at a match, so with duplicate ids the
			// last entry wins. With no match, or an empty or absent list, the description stays as
			// populated from the request. A null submitted function id throws here and is handled
			// by the generic Exception branch.
			if(functionsList != null && functionsList.size() > 0){
				for(int i=0; i<functionsList.size(); i++){
					lbbd = (ListBoxBeanData) functionsList.get(i);
					if(data.getPtdFunctionID().equals(lbbd.getId())){
						data.setPtdFunctionDesc(lbbd.getName());
					}
				}
			}
			
			// The returned bean replaces the submitted one after the description has been filled
			// in.
			data = timeDiv_delegate.createProductTimeDivisionDataFunc(data);
			
			listTimeDiv = timeDiv_delegate.findProductTimeDivisionByData(new ProductTimeDivisionData());
			
			request.setAttribute("productTimeDivisionList", listTimeDiv);
			request.setAttribute("productTimeDivisionData",data);
			
		} catch (ConstraintException appe) {
			// Unlike saveProductTimeDivision, this makes no reload. If the constraint error comes
			// from the create call, the list attribute is null.
			request.setAttribute("productTimeDivisionList", listTimeDiv);
			request.setAttribute("productTimeDivisionData",data);
			request.setAttribute("exception", appe);
			return mapping.findForward("productTimeDivision");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction",
					true,
					"Exception in ManagementAction.saveProductTimeDivision() " + e.getMessage());
					
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "saveProductTimeDivision()", //
					"WMS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("productTimeDivision");
	}

	
	
 	/**
	 * Delete product time division.
	 * This action delete product time division objekt.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	
	public ActionForward deleteProductTimeDivision(ActionMapping mapping, //
			ActionForm form,
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {

		ProductTimeDivisionData data = null;
		ProductTimeDivisionDelegate timeDiv_delegate = null;
		List listTimeDiv = null; 
		
		
		try {
			
			data = new ProductTimeDivisionData();
			RequestUtils.populate(data, request);

			timeDiv_delegate = (ProductTimeDivisionDelegate) getDelegate(ProductTimeDivisionDelegate.class, request, response);
			timeDiv_delegate.removeProductTimeDivision(data);
			listTimeDiv = timeDiv_delegate.findProductTimeDivisionByData(new ProductTimeDivisionData());
			request.setAttribute("productTimeDivisionList", listTimeDiv);

		} catch (ConstraintException appe) {
			// If the removal fails with a constraint error, the list was never loaded, so the page
			// receives a null list together with the submitted data.
			request.setAttribute("productTimeDivisionList", listTimeDiv);
			request.setAttribute("productTimeDivisionData",data);
			request.setAttribute("exception", appe);
			return mapping.findForward("productTimeDivision");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",
					true,
					"Exception in ManagmentAction.deleteProductTimeDivision() " + e.getMessage());
			
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r ett tariffer skulle raderas", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "deleteProductTimeDivision()", //
					"WMS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("productTimeDivision");
	}


	/**
	 * Deletes one product time division and then reloads the full list for the page. The list of
	 * function options comes from the shared list-box cache. It is read before the try block, so a
	 * failure while reading it reaches none of the handlers below.
	 */
	public ActionForward deleteProductTimeDivisionFunc(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    ProductTimeDivisionData data = null;
		ProductTimeDivisionDelegate timeDiv_delegate = null;
		List listTimeDiv = null;
		// The cache entry may be absent or empty. In that case the lookup below is skipped and the
		// function description stays unset.
		Vector functionsList = (Vector)ListBoxCacheManager.getInstance().getCachedObject("FUNCTIONS_LISTBOX_LIST");
		ListBoxBeanData lbbd = null;
		
		try{
		    data = new ProductTimeDivisionData();
		    RequestUtils.populate(data, request);
		    
		    // Copies the display name of the matching function onto the data. If several entries
		    // share the ID, the last one wins. A null function ID throws here, but only when the
		    // list has entries, and the generic handler turns that into the error page.
		    if(functionsList != null && functionsList.size() > 0){
		        for(int i=0;i<functionsList.size();i++){
			        lbbd = (ListBoxBeanData)functionsList.get(i);
			        if(data.getPtdFunctionID().equals(lbbd.getId())){
			            data.setPtdFunctionDesc(lbbd.getName());
			        }
			    }
		    }
		    
		    // The delete runs first and the reload second. The list shown afterwards therefore no
		    // longer contains the removed row.
		    timeDiv_delegate = (ProductTimeDivisionDelegate)getDelegate(ProductTimeDivisionDelegate.class, request, response);			
			timeDiv_delegate.removeProductTimeDivisionFunc(data);
			
		    //Sätt upp de listor som skall visas i jsp:en
			listTimeDiv = timeDiv_delegate.findProductTimeDivisionByData(new ProductTimeDivisionData());
			
			request.setAttribute("productTimeDivisionList", listTimeDiv);
						
	    }catch(ConstraintException appe){
			// listTimeDiv is assigned only when the reload returns. Whenever this handler runs,
			// the attribute is set to null, and the page gets the submitted data and the exception
			// instead.
			request.setAttribute("productTimeDivisionList", listTimeDiv);
	        request.setAttribute("productTimeDivisionData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("productTimeDivision"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteProductTimeDivision() " + e.getMessage());
		    // Any unexpected exception is wrapped as a ClientException. The global error page
		    // therefore always finds an ApplicationException under the jspException attribute.
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", getClass().getName() + "deleteProductTimeDivision()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("productTimeDivision"));	
	}
	
	/**
	 * Lists price periods that match the fields posted in the request. An empty request gives an
	 * empty filter.
	 */
	public ActionForward viewPriceListPricePeriod(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    ProductPricePeriodDelegate pricePeriod_delegate = null;
	    List listPricePeriod = null;
	    // data is created before the try block. The constraint handler can therefore always return
	    // the data to the page, even if the failure happened before populating it.
	    ProductPricePeriodData data = new ProductPricePeriodData();
	    
	    try{
	        pricePeriod_delegate = (ProductPricePeriodDelegate)getDelegate(ProductPricePeriodDelegate.class, request, response);
		    RequestUtils.populate(data, request);

			listPricePeriod = pricePeriod_delegate.findProductPricePeriodByData(data);
			request.setAttribute("priceListPricePeriodList", listPricePeriod);
			request.setAttribute("priceListPricePeriodData", data);
	    }catch(ConstraintException appe){
	        request.setAttribute("exception", appe);
	        request.setAttribute("priceListPricePeriodData", data);
	        return (mapping.findForward("priceListPricePeriod"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewPriceListPricePeriod() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "viewPriceListPricePeriod()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListPricePeriod"));	
	}
	
	/**
	 * Creates a price period and then shows the full list together with the stored object.
	 */
	public ActionForward savePriceListPricePeriod(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    ProductPricePeriodData data = null;
	    ProductPricePeriodDelegate pricePeriod_delegate = null;
	    List listPricePeriod = null;
	    
		try{
		    //Lägg till objektet.
		    data = new ProductPricePeriodData();
		    RequestUtils.populate(data, request);

		    //Spara objektet
		    pricePeriod_delegate = (ProductPricePeriodDelegate)getDelegate(ProductPricePeriodDelegate.class, request, response);			
			// data is replaced by the object the delegate returns, so the page shows the stored
			// version. If the create throws, data still holds the values populated from the
			// request.
			data = pricePeriod_delegate.createProductPricePeriodData(data);
			
		    //Sätt upp de listor som skall visas i jsp:en
			listPricePeriod = pricePeriod_delegate.findProductPricePeriodByData(new ProductPricePeriodData());
			
			request.setAttribute("priceListPricePeriodList", listPricePeriod);
			request.setAttribute("priceListPricePeriodData", data);
			
	    }catch(ConstraintException appe){
	        // A failure to reload the list is ignored; the constraint error is shown anyway
	        try{
			    // The delegate is fetched again because the failure may have come before it was
			    // assigned. Unlike the success path, this reload filters by the submitted data,
			    // not by an empty object. If the reload fails, the list attribute stays null.
			    pricePeriod_delegate = (ProductPricePeriodDelegate)getDelegate(ProductPricePeriodDelegate.class, request, response);			
			    listPricePeriod = pricePeriod_delegate.findProductPricePeriodByData(data);
	        }catch(Exception ex){}
			request.setAttribute("priceListPricePeriodList", listPricePeriod);
	        request.setAttribute("priceListPricePeriodData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("priceListPricePeriod"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true, "Exception in ManagementAction.saveProductTimeDivision() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "saveProductTimeDivision()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListPricePeriod"));	
	}
	
	/**
	 * Deletes the price period identified by the request fields, then reloads every price period.
	 */
	public ActionForward deletePriceListPricePeriod(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    ProductPricePeriodData data = null;
	    ProductPricePeriodDelegate pricePeriod_delegate = null;
	    List listPricePeriod = null;
	    
		try{
		    data = new ProductPricePeriodData();
		    RequestUtils.populate(data, request);

		    pricePeriod_delegate = (ProductPricePeriodDelegate)getDelegate(ProductPricePeriodDelegate.class, request, response);			
			pricePeriod_delegate.removeProductPricePeriodData(data);
			
		    //Sätt upp de listor som skall visas i jsp:en
			listPricePeriod = pricePeriod_delegate.findProductPricePeriodByData(new ProductPricePeriodData());
			
			request.setAttribute("priceListPricePeriodList", listPricePeriod);
						
	    }catch(ConstraintException appe){
			// listPricePeriod is set only after a successful reload, so in this handler it is
			// null.
			request.setAttribute("priceListPricePeriodList", listPricePeriod);
	        request.setAttribute("priceListPricePeriodData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("priceListPricePeriod"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deletePriceListPricePeriod() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", getClass().getName() + "deletePriceListPricePeriod()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListPricePeriod"));	
	}
	
	/**
	 * Lists grid price areas that match the posted fields. The filter is echoed back so the page
	 * can refill its search fields.
	 */
	public ActionForward viewGridPriceArea(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    GridPriceAreaDelegate gridPriceArea_delegate = null;
	    List listGridPriceArea = null;
	    GridPriceAreaData data = new GridPriceAreaData();
	    
	    try{
	        gridPriceArea_delegate = (GridPriceAreaDelegate)getDelegate(GridPriceAreaDelegate.class, request, response);
		    RequestUtils.populate(data, request);

			listGridPriceArea = gridPriceArea_delegate.findGridPriceAreaByData(data);
			request.setAttribute("gridPriceAreaList", listGridPriceArea);
			request.setAttribute("gridPriceAreaData", data);
			
	    }catch(ConstraintException appe){
	        request.setAttribute("exception", appe);
	        request.setAttribute("gridPriceAreaData", data);
	        return (mapping.findForward("priceListGridPriceArea"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewGridPriceArea() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "viewGridPriceArea()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListGridPriceArea"));	
	}
	
	/**
	 * Creates a grid price area and then shows all areas together with the stored object. The data
	 * assigned when it is declared is replaced before use.
	 */
	public ActionForward saveGridPriceArea(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    GridPriceAreaDelegate gridPriceArea_delegate = null;
	    List listGridPriceArea = null;
	    GridPriceAreaData data = new GridPriceAreaData();
	    
	    try{
	        
	        //Lägg till objektet.
		    data = new GridPriceAreaData();
		    RequestUtils.populate(data, request);
		    
		    //Spara objektet
		    gridPriceArea_delegate = (GridPriceAreaDelegate)getDelegate(GridPriceAreaDelegate.class, request, response);			
			// The delegate's result replaces the input. On a constraint error the catch block
			// still sees the request-populated object.
			data = gridPriceArea_delegate.createGridPriceAreaData(data);
			
		    //Sätt upp de listor som skall visas i jsp:en
			listGridPriceArea = gridPriceArea_delegate.findGridPriceAreaByData(new GridPriceAreaData());
			
			request.setAttribute("gridPriceAreaList", listGridPriceArea);
			request.setAttribute("gridPriceAreaData", data);
			
	    }catch(ConstraintException appe){
	        // A failure to reload the list is ignored; the constraint error is shown anyway
	        try{
			    // The delegate is fetched again because the failure may have come before it was
			    // assigned. The reload filters by the submitted data, and an exception during the
			    // reload leaves the list null.
			    gridPriceArea_delegate = (GridPriceAreaDelegate)getDelegate(GridPriceAreaDelegate.class, request, response);			
			    listGridPriceArea = gridPriceArea_delegate.findGridPriceAreaByData(data);
	        }catch(Exception ex){}
			request.setAttribute("gridPriceAreaList", listGridPriceArea);
	        request.setAttribute("gridPriceAreaData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("priceListGridPriceArea"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true, "Exception in ManagementAction.saveGridPriceArea() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "saveGridPriceArea()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListGridPriceArea"));	
	}
	
	/**
	 * Deletes the grid price area given by the request fields, then reloads every area with an
	 * empty filter.
	 */
	public ActionForward deleteGridPriceArea(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    GridPriceAreaDelegate gridPriceArea_delegate = null;
	    List listGridPriceArea = null;
	    GridPriceAreaData data = new GridPriceAreaData();
	        
	    try{
		    data = new GridPriceAreaData();
		    RequestUtils.populate(data, request);
		    
		    gridPriceArea_delegate = (GridPriceAreaDelegate)getDelegate(GridPriceAreaDelegate.class, request, response);			
			gridPriceArea_delegate.removeGridPriceAreaData(data);
			
		    //Sätt upp de listor som skall visas i jsp:en
			listGridPriceArea = gridPriceArea_delegate.findGridPriceAreaByData(new GridPriceAreaData());
			
			request.setAttribute("gridPriceAreaList", listGridPriceArea);
						
	    }catch(ConstraintException appe){
			// The list is still null whenever this handler runs, because it is assigned only after
			// the reload returns.
			request.setAttribute("gridPriceAreaList", listGridPriceArea);
			request.setAttribute("gridPriceAreaData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("priceListGridPriceArea"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteGridPriceArea() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när Nätpris skulle raderas", "Oväntat fel", getClass().getName() + "deleteGridPriceArea()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListGridPriceArea"));	
	}
	
	/**
	 * Saves a grid price area through createConcGridPriceArea. The page receives only the returned
	 * object, not a list, even on success.
	 */
	public ActionForward saveConcGridPriceArea(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    GridPriceAreaDelegate gridPriceArea_delegate = null;
	    GridPriceAreaData data = new GridPriceAreaData();
	    
	    try{
	        
	        //Lägg till objektet.
		    data = new GridPriceAreaData();
		    RequestUtils.populate(data, request);
		    
		    //Spara objektet
		    gridPriceArea_delegate = (GridPriceAreaDelegate)getDelegate(GridPriceAreaDelegate.class, request, response);			
			// The stored object comes back from the delegate. If the call throws, data keeps the
			// request values for the constraint handler.
			data = gridPriceArea_delegate.createConcGridPriceArea(data);
			
			request.setAttribute("gridPriceAreaData", data);
			
	    }catch(ConstraintException appe){
	        request.setAttribute("gridPriceAreaData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("priceListGridPriceArea"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true, "Exception in ManagementAction.saveProductTimeDivision() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "saveProductTimeDivision()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListGridPriceArea"));	
	}
	
	/**
	 * Removes through removeConcGridPriceAreaData, then reloads every grid price area with an
	 * empty filter. The result goes under the same attribute the other grid price area actions
	 * use.
	 */
	public ActionForward deleteConcGridPriceArea(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    GridPriceAreaDelegate gridPriceArea_delegate = null;
	    List listConcGridPriceArea = null;
	    GridPriceAreaData data = new GridPriceAreaData();
	        
	    try{
		    data = new GridPriceAreaData();
		    RequestUtils.populate(data, request);
		    
		    gridPriceArea_delegate = (GridPriceAreaDelegate)getDelegate(GridPriceAreaDelegate.class, request, response);			
			gridPriceArea_delegate.removeConcGridPriceAreaData(data);
			
		    //Sätt upp de listor som skall visas i jsp:en
			listConcGridPriceArea = gridPriceArea_delegate.findGridPriceAreaByData(new GridPriceAreaData());
			
			request.setAttribute("gridPriceAreaList", listConcGridPriceArea);
						
	    }catch(ConstraintException appe){
			// listConcGridPriceArea is assigned only after the reload, so it is null here. The
			// page shows the submitted data and the exception.
			request.setAttribute("gridPriceAreaList", listConcGridPriceArea);
			request.setAttribute("gridPriceAreaData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("priceListGridPriceArea"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteConcGridPriceArea() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när Nätpris skulle raderas", "Oväntat fel", getClass().getName() + "deleteConcGridPriceArea()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListGridPriceArea"));	
	}

	
	/**
	 * Searches product groups using the request parameters as criteria. The criteria object is put
	 * back on the request so the form on the page keeps what the user typed.
	 */
	public ActionForward viewPriceListProductGroup(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {	
		ProductGroupDelegate productGroup_delegate = null;
		List listProductGroup = null;
		// Created before the try so that the constraint handler can still put it on the request
		// when the lookup fails.
		ProductGroupData data = new ProductGroupData();
		
    	try {	    	   			
    		    productGroup_delegate = (ProductGroupDelegate) getDelegate(com.lannezo.wms.administration.productgroup.delegate.ProductGroupDelegate.class, request, response);											
				// Populate comes after getDelegate, so a failure to get the delegate leaves the
				// criteria empty when the form is shown again.
				RequestUtils.populate(data,request);
				listProductGroup = productGroup_delegate.findProductGroupByData(data);				
			request.setAttribute("priceListProductGroupList",listProductGroup);	
			request.setAttribute("priceListProductGroupData",data);				

		} catch (com.lannezo.exception.ConstraintException appe) {	    		
    		request.setAttribute("exception", appe);
    		request.setAttribute("priceListProductGroupData",data);	
    		return mapping.findForward("priceListProductGroup");
    		
		} catch (com.lannezo.exception.BackendException backend) {			
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (ApplicationException appe) {
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    		   	
    	} catch(Exception e) {
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewPriceListProductGroup() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "viewPriceListProductGroup()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}		
    	return mapping.findForward("priceListProductGroup");		
	}
	
	/**
	 * Creates a product group from the request parameters. It then reloads the full list, because
	 * empty criteria return every group.
	 */
	public ActionForward savePriceListProductGroup(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {	
		ProductGroupDelegate productGroup_delegate = null;
		List listProductGroup = null;
		ProductGroupData data = new ProductGroupData();
		
    	try {
    		data = new ProductGroupData();
			RequestUtils.populate(data,request);
			productGroup_delegate = (ProductGroupDelegate) getDelegate(ProductGroupDelegate.class, request, response);				
			// The result of the create replaces the submitted data. The page therefore shows
			// whatever the delegate returned, not the raw input.
			data = productGroup_delegate.createProductGroupData(data);
			listProductGroup = productGroup_delegate.findProductGroupByData(new ProductGroupData());
												
			request.setAttribute("priceListProductGroupList",listProductGroup);	
			request.setAttribute("priceListProductGroupData",data);
									
		} catch (com.lannezo.exception.ConstraintException appe){
			// On a constraint error, the list is searched again using the submitted values as
			// criteria. This shows the rows that conflict with the input.
			try{
				productGroup_delegate = (ProductGroupDelegate) getDelegate(ProductGroupDelegate.class, request, response);
				// If this lookup fails, the failure is not reported and listProductGroup stays
				// null. The page then gets a null list together with the constraint error.
				listProductGroup = productGroup_delegate.findProductGroupByData(data);
			}catch(Exception ex){				
			}			
			request.setAttribute("priceListProductGroupList",listProductGroup);	
			request.setAttribute("priceListProductGroupData",data);
			request.setAttribute("exception", appe);			
			return mapping.findForward("priceListProductGroup");
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (com.lannezo.exception.ApplicationException appe) {    		
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    		
    	} catch(Exception e) {
    		BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true, "Exception in ManagementAction.savePriceListProductGroup() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "savePriceListProductGroup()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}     	
		return mapping.findForward("priceListProductGroup");
	}	
	
	
	/**
	 * Removes the product group identified by the request parameters, then reloads the full list.
	 */
	public ActionForward deletePriceListProductGroup(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{		
		ProductGroupDelegate productGroup_delegate = null;
		List listProductGroup = null;
		ProductGroupData data = new ProductGroupData();
			
		try{						
			data = new ProductGroupData();
			RequestUtils.populate(data,request);
						
    		productGroup_delegate = (ProductGroupDelegate) getDelegate(ProductGroupDelegate.class, request, response);
			productGroup_delegate.removeProductGroupData(data);
			// Reloading with empty criteria returns all groups, which keeps the page complete
			// after the delete.
			listProductGroup = productGroup_delegate.findProductGroupByData(new ProductGroupData());
			
			request.setAttribute("priceListProductGroupList",listProductGroup);			
			
		} catch (com.lannezo.exception.ConstraintException appe) {							
			request.setAttribute("priceListProductGroupList",listProductGroup);
			request.setAttribute("priceListProductGroupData",data);
    		request.setAttribute("exception", appe); 
    		return mapping.findForward("priceListProductGroup");    			
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (com.lannezo.exception.ApplicationException appe) {    		
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");	
    		
    	} catch(Exception e) {
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deletePriceListProductGroup() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", getClass().getName() + "deletePriceListProductGroup()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}
    	    	
		return mapping.findForward("priceListProductGroup");
	}
    
    
    /**
     * Searches product price lists by the request parameters. The result goes on the request for
     * this page and in the session for later requests.
     */
    public ActionForward viewProductPriceList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {	
		ProductPriceListDelegate priceList_delegate = null;
		List listPriceList = null;
		ProductPriceListData data = new ProductPriceListData();
		
    	try {	    	   			
    		    priceList_delegate = (ProductPriceListDelegate) getDelegate(com.lannezo.wms.administration.productpricelist.delegate.ProductPriceListDelegate.class, request, response);											
				RequestUtils.populate(data,request);
				listPriceList = priceList_delegate.findProductPriceListByData(data);				
			request.setAttribute("productPriceListList",listPriceList);	
			request.setAttribute("productPriceListData",data);
			HttpSession session = request.getSession();
			// The session copy stays in place until the next search overwrites it. Later requests
			// in the same session can read it without searching again.
			session.setAttribute("productPriceListList",listPriceList);			

		} catch (com.lannezo.exception.ConstraintException appe) {	    		
    		request.setAttribute("exception", appe);
    		request.setAttribute("productPriceListData",data);	
    		return mapping.findForward("priceListProductPriceList");
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (ApplicationException appe) {
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    		   	
    	} catch(Exception e) {
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewProductPriceList() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "viewProductPriceList()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}		
    	return mapping.findForward("priceListProductPriceList");		
	}
	
	/**
	 * Creates a price list from the request parameters, then reloads all price lists with empty
	 * criteria.
	 */
	public ActionForward saveProductPriceList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {	
		ProductPriceListDelegate priceList_delegate = null;
		List listPrice = null;
		ProductPriceListData data = new ProductPriceListData();
		
    	try {
    		data = new ProductPriceListData();
			RequestUtils.populate(data,request);
			priceList_delegate = (ProductPriceListDelegate) getDelegate(ProductPriceListDelegate.class, request, response);				
			data = priceList_delegate.createProductPriceListData(data);
			listPrice = priceList_delegate.findProductPriceListByData(new ProductPriceListData());
												
			request.setAttribute("productPriceListList",listPrice);	
			request.setAttribute("productPriceListData",data);
									
		} catch (com.lannezo.exception.ConstraintException appe){
			// On a constraint error, the search is repeated with the submitted data as criteria.
			// Any error from that search leaves listPrice null.
			try{
				priceList_delegate = (ProductPriceListDelegate) getDelegate(ProductPriceListDelegate.class, request, response);
				listPrice = priceList_delegate.findProductPriceListByData(data);
			}catch(Exception ex){				
			}			
			request.setAttribute("productPriceListList",listPrice);	
			request.setAttribute("productPriceListData",data);
			request.setAttribute("exception", appe);			
			return mapping.findForward("priceListProductPriceList");
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (com.lannezo.exception.ApplicationException appe) {    		
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    		
    	} catch(Exception e) {
    		BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true, "Exception in ManagementAction.saveProductPriceList() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "saveProductPriceList()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}     	
		return mapping.findForward("priceListProductPriceList");
	}	
	
	
	/**
	 * Removes the price list identified by the request parameters, then reloads every price list
	 * for the page.
	 */
	public ActionForward deleteProductPriceList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{		
		ProductPriceListDelegate priceList_delegate = null;
		List listPriceList = null;
		ProductPriceListData data = new ProductPriceListData();
			
		try{						
			data = new ProductPriceListData();
			RequestUtils.populate(data,request);
						
    		priceList_delegate = (ProductPriceListDelegate) getDelegate(ProductPriceListDelegate.class, request, response);
			priceList_delegate.removeProductPriceListData(data);
			listPriceList = priceList_delegate.findProductPriceListByData(new ProductPriceListData());
			
			request.setAttribute("productPriceListList",listPriceList);			
			
		} catch (com.lannezo.exception.ConstraintException appe) {							
			request.setAttribute("productPriceListList",listPriceList);
			request.setAttribute("productPriceListData",data);
    		request.setAttribute("exception", appe); 
    		return mapping.findForward("priceListProductPriceList");    			
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (com.lannezo.exception.ApplicationException appe) {    		
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");	
    		
    	} catch(Exception e) {
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteProductPriceList() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", getClass().getName() + "deleteProductPriceList()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}
    	    	
		return mapping.findForward("priceListProductPriceList");
	}
	
	
	/**
	 * Uses the same flow as saveProductPriceList but calls createProductPriceData. The page still
	 * lists price lists, not individual prices.
	 */
	public ActionForward saveProductPrice(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {	
		ProductPriceListDelegate priceList_delegate = null;
		List listPrice = null;
		ProductPriceListData data = new ProductPriceListData();
		
    	try {
    		data = new ProductPriceListData();
			RequestUtils.populate(data,request);
			priceList_delegate = (ProductPriceListDelegate) getDelegate(ProductPriceListDelegate.class, request, response);				
			// The returned object replaces the submitted data and is what the page displays.
			data = priceList_delegate.createProductPriceData(data);
			listPrice = priceList_delegate.findProductPriceListByData(new ProductPriceListData());
												
			request.setAttribute("productPriceListList",listPrice);	
			request.setAttribute("productPriceListData",data);
									
		} catch (com.lannezo.exception.ConstraintException appe){
			// The conflicting rows are looked up with the submitted data as criteria. If that
			// lookup itself fails, listPrice stays null.
			try{
				priceList_delegate = (ProductPriceListDelegate) getDelegate(ProductPriceListDelegate.class, request, response);
				listPrice = priceList_delegate.findProductPriceListByData(data);
			}catch(Exception ex){				
			}			
			request.setAttribute("productPriceListList",listPrice);	
			request.setAttribute("productPriceListData",data);
			request.setAttribute("exception", appe);			
			return mapping.findForward("priceListProductPriceList");
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (com.lannezo.exception.ApplicationException appe) {    		
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    		
    	} catch(Exception e) {
    		// The log text and the ClientException context both name saveProductPriceList, so log
    		// entries from this method carry that name.
    		BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true, "Exception in ManagementAction.saveProductPriceList() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "saveProductPriceList()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}     	
		return mapping.findForward("priceListProductPriceList");
	}	
	
	
	/**
	 * Removes a single price identified by the request parameters, then reloads all price lists.
	 */
	public ActionForward deleteProductPrice(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{		
		ProductPriceListDelegate priceList_delegate = null;
		List listPrice = null;
		ProductPriceListData data = new ProductPriceListData();
			
		try{						
			data = new ProductPriceListData();
			RequestUtils.populate(data,request);
						
    		priceList_delegate = (ProductPriceListDelegate) getDelegate(ProductPriceListDelegate.class, request, response);
			// This is removeProductPriceData, not removeProductPriceListData. Only the price entry
			// is targeted, not the whole list.
			priceList_delegate.removeProductPriceData(data);
			listPrice = priceList_delegate.findProductPriceListByData(new ProductPriceListData());
			
			request.setAttribute("productPriceListList",listPrice);			
			
		} catch (com.lannezo.exception.ConstraintException appe) {							
			request.setAttribute("productPriceListList",listPrice);
			request.setAttribute("productPriceListData",data);
    		request.setAttribute("exception", appe); 
    		return mapping.findForward("priceListProductPriceList");    			
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (com.lannezo.exception.ApplicationException appe) {    		
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");	
    		
    	} catch(Exception e) {
    		// The logged method name here is deleteProductPriceList, so log entries from this
    		// method appear under that name.
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteProductPriceList() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", getClass().getName() + "deleteProductPriceList()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}
    	    	
		return mapping.findForward("priceListProductPriceList");
	}
	
	/**
	 *	This method generates an Excel report from the searched results if there are any.
	 */
	public void exportProductTimeDivisionToExcel(ActionMapping mapping, ActionForm form, javax.servlet.http.HttpServletRequest request, HttpServletResponse response) throws Exception, javax.servlet.ServletException {
		// The criteria object is filled only on the error path. It is used to redisplay the search
		// form.
		ProductTimeDivisionData searchCriteria = new ProductTimeDivisionData();
		Collection resultList = new ArrayList();
		Collection headerNameArray = new ArrayList();
		java.io.OutputStream os = null;
		
		try {				
			HttpSession session = request.getSession();			
			// Reads the list from the session, where a search must have stored it under
			// "productTimeDivisionList". Without a prior search in this session there is nothing
			// to export.
			resultList = (Collection)session.getAttribute("productTimeDivisionList"); 
			if(resultList == null){
				// This exception is caught just below. That handler logs it, puts the criteria and
				// list on the request, and throws it on to the caller.
				throw new ApplicationException("No data found to create excel report");
			}else{
				// The file name starts with the current date and contains spaces. It is sent
				// unquoted in the Content-disposition header.
				String filename = KSSUtil.getCurrentDateAsString() + " Tidsindelningstyp - Rapport.xls";
				String title = "Tidsindelningstyper";
					// The order of these headers has to match the column order that ReportUtil
					// writes for each row.
					headerNameArray.add("Time Division ID");
					headerNameArray.add("Time Division Code");
					headerNameArray.add("Function ID");
					headerNameArray.add("Function Desc");
				
				HSSFWorkbook workbook = ReportUtil.createProductTimeDivisionExcelReport(resultList, headerNameArray, title);		
				// The content type and header are set before getOutputStream and write. Once the
				// stream has been written to and committed, headers can no longer be changed.
				response.setContentType("application/vnd.ms-excel");
				response.setHeader("Content-disposition", "attachment;filename=" + filename);
				os = response.getOutputStream();
				workbook.write(os);			
			}
										
			
		} catch(ApplicationException app_ex) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "resultLits is null in " + getClass().getName() + ".exportProductTimeDivisionToExcel()");
			RequestUtils.populate(searchCriteria, request);
			// resultList is null on this path, so the request attribute is set to null as well.
			request.setAttribute("productTimeDivisionList", resultList);
			request.setAttribute("productTimeDivisionData",searchCriteria);	
			throw app_ex;
		} catch(IOException e) {
			throw new ClientException("Ett kommunikationsfel uppstod när filen strömmades till klienten.");			
		} catch(Exception e) {
			BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ManagementAction", "exportProductTimeDivisionToExcel", getClass().getName() + ".exportProductTimeDivisionToExcel()");			
		}finally {
			try{
				if (os != null) {
					os.close();
				}
				
			}catch(Exception e) {
				BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ManagementAction", "exportToExcel", "resultLits is null in " + getClass().getName() + ".exportToExcel()");
			}
		}  
	
	}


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

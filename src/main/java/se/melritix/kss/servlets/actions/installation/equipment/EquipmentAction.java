/*
 * Handles the equipment pages for current transformers, voltage transformers, meters, clocks and
 * terminals: each public method serves one view, search, save, delete or manufacturer-lookup step
 * and returns a named Struts forward. Each equipment kind keeps one composite value object in the
 * HTTP session. The get helpers create it on first use, request population edits that instance in
 * place, and delegate results or fresh empties replace it. Backend work goes through
 * InstEquipmentServicesDelegate, and results reach the pages as request attributes. Constraint
 * failures redisplay the page with an exception attribute; most other failures are wrapped and
 * sent to globalErrorPage.
 */
package se.melritix.kss.servlets.actions.installation.equipment;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.RequestMeterStatusCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.InstEquipmentServicesDelegate;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeClockVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeInputVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeTerminalVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * The class declares no instance fields, only the five session attribute names, so all state
 * carried between requests lives in the session composites and the back-url attributes. A method
 * that edits a composite obtained from a get helper changes what the next request sees, even when
 * it never calls a save helper.
 */
public class EquipmentAction extends FocusBaseAction {
	// current transformers
	private static final String CT_COMP_ATTRIB_NAME = "compositeCTVO";
	// voltage transformers
	private static final String VT_COMP_ATTRIB_NAME = "compositeVTVO";
	// clock
	private static final String CLOCK_COMP_ATTRIB_NAME = "compositeCVO";
	// meters
	private static final String METER_COMP_ATTRIB_NAME = "compositeMVO";
	// terminals
	private static final String TERMINAL_COMP_ATTRIB_NAME ="compositeTVO";

	/**
	 * Overrides dispatch to dispatch the call to the correct page. This, the
	 * dispatch method in FocusBaseAction, and the <html:form>-tag make up a control
	 * unit.
	 * 
	 * @param ActionMapping
	 *            actionMapping
	 * @param ActionForm
	 *            actionForm
	 * @param HttpServletRequest
	 *            request
	 * @param HttpServletResponse
	 *            response
	 * @exception java.io.IOException
	 * @exception javax.servlet.ServletException
	 * @return ActionForward
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
		// Stays null unless a forward is found for the posted dispatchPage. A null value after the
		// try sends the request to the error branch below rather than returning null to Struts.
		ActionForward dispPage = null;

		try {
			//if the parameter 'newSession' is equal to 'true' the session is new
			//if newSession is sent as a request parameter then let the session
			//object know this.
			if((request.getParameter("newSession") != null)
					&& (request.getParameter("newSession").equals("true"))){
				// A new session resets all five equipment composites to empty objects rather than
				// removing them, so later get helpers return these empties instead of creating
				// their own.
				clearSessionCTComposite(request);
				clearSessionVTComposite(request);
				clearSessionMeterComposite(request);
				clearSessionCComposite(request);
				clearSessionTerminalComposite(request);
				//Back-url
				HttpSession session = request.getSession();
				// Setting a session attribute to null has the same effect as removing it, so each
				// back-url attribute reads as null until a page stores a new one.
				session.setAttribute("meter_back_url",null);
				session.setAttribute("clock_back_url",null);
				session.setAttribute("terminal_back_url",null);
				session.setAttribute("current_transf_back_url", null);
				session.setAttribute("voltage_transf_back_url", null);
			}

			// A missing or empty dispatchPage skips the lookup, leaving dispPage null and ending
			// at the error page.
			if((request.getParameter("dispatchPage") != null)
					&& (!request.getParameter("dispatchPage").equals("")) ) {
				// Struts returns null for a name with no configured forward, so a misspelled
				// dispatchPage also ends at the error page instead of failing here.
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		} catch (Exception e) {
			// Any exception here is only logged at debug level. The assignment is the last step of
			// the try, so dispPage is always still null in this branch and the method continues to
			// the error page.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.equipment.EquipmentAction", true,
					"Exception in " + this.getClass().getName() + "dispatch()" + " dispatchPage=" + request.getParameter("dispatchPage") +
					" mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}
		if (dispPage != null) {
			return dispPage;
		}
		// something unexpected occurred
		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i mätarbyte, kunde inte visa sida (dispatchPage="
				+ request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", this.getClass().getName()
				+ "dispatch()", "KSS");
		// The error page reads the wrapped exception from this request attribute; the message
		// carries the dispatchPage value and its mapping so the failing name can be seen there.
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}

	/**
	 * Returns the current transformer composite, creating and storing an empty one on first use.
	 * Callers get the instance held by the session, so populating it needs no save call. The save
	 * helper is only needed when the delegate hands back a different object.
	 */
	private CompositeCurrentTransfVO getCTCompositeFromSession(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		if (session.getAttribute(CT_COMP_ATTRIB_NAME) != null) {
			return (CompositeCurrentTransfVO) session.getAttribute(CT_COMP_ATTRIB_NAME);
		}
		CompositeCurrentTransfVO composite = new CompositeCurrentTransfVO(); 
		session.setAttribute(CT_COMP_ATTRIB_NAME, composite);
		// Reads the attribute back instead of returning the local object, so the caller gets
		// exactly what the session holds under CT_COMP_ATTRIB_NAME.
		return (CompositeCurrentTransfVO) session.getAttribute(CT_COMP_ATTRIB_NAME);
	}

	/**
	 * Replaces the stored composite with an empty one instead of removing the attribute; the next
	 * get helper call finds this empty object and does not create another.
	 */
	private void clearSessionCTComposite(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		CompositeCurrentTransfVO composite = new CompositeCurrentTransfVO(); 
		session.setAttribute(CT_COMP_ATTRIB_NAME, composite);
	}

	/**
	 * Replaces the stored composite wholesale. This is how a delegate result that is a new object
	 * becomes the session state for the next request.
	 */
	private void saveCTCompositeToSession(HttpServletRequest request, CompositeCurrentTransfVO composite) {
		HttpSession session = request.getSession(true);
		session.setAttribute(CT_COMP_ATTRIB_NAME, composite);
	}

	/**
	 * 
	 * @param ActionMapping
	 *            actionMapping
	 * @param ActionForm
	 *            actionForm
	 * @param HttpServletRequest
	 *            request
	 * @param HttpServletResponse
	 *            response
	 * @exception java.io.IOException
	 * @exception javax.servlet.ServletException
	 * @return org.apache.struts.action.ActionForward
	 */
	public ActionForward viewCurrentTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
		// The forward name depends on server configuration: with internal resources enabled the
		// page is currenttransform, otherwise currenttransformExternal. Every non-fatal outcome of
		// this method returns to that page.
		String returnPage = WMSConfig.getServerProperty().getUseInternalResources() ? "currenttransform" : "currenttransformExternal";

		try {
			//action taken when going directly from the search page
			if ((request.getParameter("ctCurrentTransfId") != null) && (!request.getParameter("ctCurrentTransfId").equals(""))) {
				// A non-empty id means a transformer was picked from a search. The id goes on a
				// fresh search composite, so whatever the session composite already holds cannot
				// affect the lookup.
				String id =request.getParameter("ctCurrentTransfId");
				CompositeCurrentTransfVO compositeSearch = new CompositeCurrentTransfVO();
				compositeSearch.getCurrentTransfBeanData().setCtCurrentTransfId(id);
				InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
						request,response);
				compositeSearch = delegate.getCurrentTransf(compositeSearch);
				// Only the transformer, manufacturer and manufacturer-code parts are copied into
				// the session composite. Its other fields, such as the multiple-entries value read
				// by saveCurrentTransf, survive the lookup.
				CompositeCurrentTransfVO sessionComposite = getCTCompositeFromSession(request);
				sessionComposite.setCurrentTransfBeanData(compositeSearch.getCurrentTransfBeanData());
				sessionComposite.setCurrentTransfManufBeanData(compositeSearch.getCurrentTransfManufBeanData());
				sessionComposite.setCurrentTransfManufCodeBeanData(compositeSearch.getCurrentTransfManufCodeBeanData());
			}
			// Without an id the page is shown from the session composite as it stands; after a
			// newSession dispatch that composite is empty.
			return mapping.findForward(returnPage);
		} catch (ConstraintException appe) {
			// ConstraintException keeps the user on the transformer page with the exception under
			// the request attribute exception. The three handlers below send all other failures to
			// globalErrorPage.
			request.setAttribute("exception", appe);
			return mapping.findForward(returnPage);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när strömtransformatorsidan skulle visas.", "Oväntat fel", this.getClass().getName()
					+ ".viewCurrentTransf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * 
	 * @param ActionMapping
	 *            actionMapping
	 * @param ActionForm
	 *            actionForm
	 * @param HttpServletRequest
	 *            request
	 * @param HttpServletResponse
	 *            response
	 * @exception java.io.IOException
	 * @exception javax.servlet.ServletException
	 * @return org.apache.struts.action.ActionForward
	 */
	public ActionForward searchCurrentTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// The caller's action and method names are handed to the page only when both
			// parameters are present; one without the other is ignored.
			if (request.getParameter("doAction") != null && request.getParameter("doMethod") != null) {
				request.setAttribute("doAction", request.getParameter("doAction"));
				request.setAttribute("doMethod", request.getParameter("doMethod"));
			}
			// ctConfNo is handed back as a request attribute whenever the parameter exists, an
			// empty value included.
			if (request.getParameter("ctConfNo") != null) {
				request.setAttribute("ctConfNo", request.getParameter("ctConfNo"));
			}
			CurrentTransfBeanData criteria = new CurrentTransfBeanData();
			// RequestUtils.populate copies each request parameter whose name matches a bean
			// property. The same bean is therefore both the query sent to the delegate and the
			// criteriabean the page uses to refill its search fields.
			RequestUtils.populate(criteria, request);
			request.setAttribute("criteriabean", criteria);

			// if show page just return
			if (request.getParameter("showpage") != null) {
				// A showpage parameter with any value only renders the search form with the echoed
				// criteria and runs no query.
				return mapping.findForward("searchCurrentTransf");
			}

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			// The delegate's result vector is exposed as currentTransfList for the page to list.
			Vector results = delegate.searchCurrentTransf(criteria);
			request.setAttribute("currentTransfList", results);
			return mapping.findForward("searchCurrentTransf");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchCurrentTransf");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en sökning efter strömtransformatorer skulle utföras.", "Oväntat fel",
					this.getClass().getName() + ".searchCurrentTransfManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * 
	 * @param ActionMapping
	 *            actionMapping
	 * @param ActionForm
	 *            actionForm
	 * @param HttpServletRequest
	 *            request
	 * @param HttpServletResponse
	 *            response
	 * @exception java.io.IOException
	 * @exception javax.servlet.ServletException
	 * @return org.apache.struts.action.ActionForward
	 */
	public ActionForward saveCurrentTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
		
		// Collects the alert map for a changed measure constant; it is filled only just before the
		// LogicException below.
		Vector msgVect = new Vector();
		String returnPage = WMSConfig.getServerProperty().getUseInternalResources() ? "currenttransform" : "currenttransformExternal";

		try {
			CompositeCurrentTransfVO composite = getCTCompositeFromSession(request);
			
			//Check if the CTmeasureConstant has been changed
			if((!composite.getCurrentTransfBeanData().getCtMeasureConstant().equals(request.getParameter("ctMeasureConstant"))) && 
					(!request.getParameter("messageOk").equals("Y")) &&
					(!request.getParameter("newTrafo").equals("Y")))
			{
				// The alert is raised only when the posted ctMeasureConstant differs from the
				// session value and neither messageOk nor newTrafo is Y. Because of short-circuit
				// evaluation, the two flags are read only when the constant changed, but then both
				// must be posted, or equals runs on null and the generic handler takes over. For
				// example, a session constant 100 with a posted 200 and messageOk=N raises the
				// alert, and a repost with messageOk=Y proceeds to the save.
				HashMap messageHash = new HashMap();
				messageHash.put("alertCode","C1");
				messageHash.put("alertMsg","I och med att Mätkonstanten ändrats måste även Konstant i Koppla mätutrustning ändras på berörd anläggning");
				msgVect.addElement(messageHash);
				// Only the transformer bean is populated before the throw. The page comes back
				// with the user's typed values, while the composite's own fields and the
				// manufacturer beans keep their session values.
				RequestUtils.populate(composite.getCurrentTransfBeanData(), request);
				// The LogicException carries msgVect; the handler below looks for the first map in
				// it to decide how the page shows the alert.
				throw new LogicException(msgVect);
			}
			// The composite and each of its three beans are populated separately, since populate
			// sets only the properties of the bean it is given. A parameter whose name matches a
			// property in several of them is applied to each.
			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getCurrentTransfBeanData(), request);
			RequestUtils.populate(composite.getCurrentTransfManufBeanData(), request);
			RequestUtils.populate(composite.getCurrentTransfManufCodeBeanData(), request);
			// A non-empty manufacture year becomes a date string, so 2004 becomes 2004-01-01; an
			// empty value stays empty. Unlike the meter and clock saves, the value does not pass
			// through KSSUtil.formatDate.
			if (!composite.getCurrentTransfBeanData().getCtManufactureDate().equals("")) {
				composite.getCurrentTransfBeanData().setCtManufactureDate(composite.getCurrentTransfBeanData().getCtManufactureDate() + "-01-01");
			}

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			
			//Check if it is a multiple save
			if((composite.getMultipleEntries() != null) && (!composite.getMultipleEntries().equals("")))
			{
				// A non-empty multipleEntries value selects bulk creation through the delegate; a
				// null or empty one saves the single transformer.
				composite = delegate.createMultiCurrentTransf(composite);
			}
			else
			{
				composite = delegate.saveCurrentTransf(composite);
			}
			
			return mapping.findForward(returnPage);
		}catch (LogicException le) {
			// The handler takes the first HashMap among the exception's constraints and exposes it
			// as messageHash, returning at once so later entries are ignored. A map with an
			// alertCode, such as the C1 measure-constant alert, is shown as an alert alone. A map
			// without one also sets the exception attribute. With no constraints, or none that is
			// a map, only the exception attribute is set.
			if(le.getConstraints() != null && le.getConstraints().size() > 0){
				Vector v = le.getConstraints();
				for(int i = 0; i < v.size(); i++){
					if(v.elementAt(i) instanceof HashMap){
						HashMap h = (HashMap)v.elementAt(i);
						request.setAttribute("messageHash", h);
						if((h.get("alertCode") == null) || (h.get("alertCode").equals(""))){
							request.setAttribute("exception",le);
						}
						return mapping.findForward(returnPage);
					}
				}
			}
			request.setAttribute("exception", le);
			return mapping.findForward(returnPage);

		} catch (NotValidDateException nvde) {
			// A date failure is replaced by a new ParameterException with a fixed message, so the
			// page shows a date-format error without the original exception's detail.
			request.setAttribute("exception", new ParameterException("Datumformatet är felaktigt"));
			return mapping.findForward(returnPage);
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward(returnPage);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när strömtransformatorn skulle sparas.", "Oväntat fel", this.getClass().getName()
					+ ".saveCurrentTransf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");

		}
	}

	public ActionForward deleteCurrentTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
		
		try {
			// Deletion works from a fresh composite filled only from the request, not from the
			// session, so the posting form must carry the transformer's identifying fields and its
			// status.
			CompositeCurrentTransfVO composite = new CompositeCurrentTransfVO();
			RequestUtils.populate(composite.getCurrentTransfBeanData(), request);
			//Check if current transformer status is active
			if(composite.getCurrentTransfBeanData().getCtStatus().equals("Aktiv"))
			{
				// The status is compared with the literal Aktiv using case-sensitive equals; a
				// match stops the delete before the delegate is called.
				throw new LogicException("En aktiv strömtransformator kan ej tas bort!");
			}

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			
			delegate.deleteCurrentTransf(composite);
			// After a successful delete the session composite is reset to an empty one, so the
			// page no longer shows the removed transformer.
			clearSessionCTComposite(request);
			// This forward is always currenttransform, whatever the internal-resources setting
			// that the view and save methods consult.
			return mapping.findForward("currenttransform");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("currenttransform");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när strömtransformatorn skulle raderas.", "Oväntat fel", this.getClass().getName()
					+ ".deleteCurrentTransf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward searchCurrentTransfManuf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
		
		try {
			// With showpage, the form's current edits are written into the session composite
			// before the manufacturer search page opens, so they are still there when a
			// manufacturer is chosen; no query runs in this branch.
			if(request.getParameter("showpage") != null){
				CompositeCurrentTransfVO composite = getCTCompositeFromSession(request);
				RequestUtils.populate(composite, request);
				RequestUtils.populate(composite.getCurrentTransfBeanData(), request);
				RequestUtils.populate(composite.getCurrentTransfManufBeanData(), request);
				return mapping.findForward("searchCurrentTransfManuf");
			}
			// The query uses its own bean, exposed as ctmbean. It is filled from the same request
			// as the composite's manufacturer bean but is a separate object.
			CurrentTransfManufBeanData criteria = new CurrentTransfManufBeanData();
			// As in the showpage branch, the transformer form's edits are written into the session
			// composite before searching.
			CompositeCurrentTransfVO composite = getCTCompositeFromSession(request);
			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getCurrentTransfBeanData(), request);
			RequestUtils.populate(composite.getCurrentTransfManufBeanData(), request);
			
			RequestUtils.populate(criteria, request);
			request.setAttribute("ctmbean", criteria);

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			// The delegate's matches are exposed as currentTransfManufList.
			Vector results = delegate.searchCurrentTransfManuf(criteria);
			request.setAttribute("currentTransfManufList", results);
			return mapping.findForward("searchCurrentTransfManuf");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchCurrentTransfManuf");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när sökning efter strömtransformatorfabrikat skulle utföras.", "Oväntat fel",
					this.getClass().getName() + ".searchCurrentTransfManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward addCTManufToCTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// Runs when a manufacturer is picked. The request's values, including the chosen
			// manufacturer's identifiers, are first written into the session composite so the
			// delegate lookup works on the form state.
			CompositeCurrentTransfVO composite = getCTCompositeFromSession(request);

			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getCurrentTransfBeanData(), request);
			RequestUtils.populate(composite.getCurrentTransfManufBeanData(), request);

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);

			// The delegate returns the composite to keep, and the save below makes that object the
			// session one.
			composite = delegate.getCurrentTransfManuf(composite);
			
			// Go directly to page - flush form
			saveCTCompositeToSession(request, composite);
			return mapping.findForward("currenttransform");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("currenttransform");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när strömtransformatorfabrikatet skulle läggas till strömtransformatorn.", "Oväntat fel",
					this.getClass().getName() + ".addCTManufToCTransf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Generates a report for given manufacturing batch or registration code.
	 * 
	 * @param ActionMapping
	 *            actionMapping
	 * @param ActionForm
	 *            actionForm
	 * @param HttpServletRequest
	 *            request
	 * @param HttpServletResponse
	 *            response
	 * @exception java.io.IOException
	 * @exception javax.servlet.ServletException
	 * @return org.apache.struts.action.ActionForward
	 */
	public ActionForward exportMetersToExcel(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
		HSSFWorkbook workbook;
		Vector resultList;
		OutputStream os = null;
		Collection headerNameArray = new ArrayList();
		
		try {
			// The caller's action and method names are passed through only when both are posted,
			// as in the search methods.
			if (request.getParameter("doAction") != null && request.getParameter("doMethod") != null) {
				request.setAttribute("doAction", request.getParameter("doAction"));
				request.setAttribute("doMethod", request.getParameter("doMethod"));
			}
			//***************
			//Creating the report..
			//***************
			resultList = extractMetersFromRequest(request);
			// extractMetersFromRequest returns null only when no size parameter was posted. A size
			// of zero gives an empty list, and the workbook is still built.
			if(resultList == null){
				throw new ApplicationException("No data found to create excel report");
			}
			// The download name is the current date string followed by two texts from Lang, so it
			// follows the user's language.
			String filename = KSSUtil.getCurrentDateAsString() + " " + Lang.getText("Manuf batch id") + " - " + Lang.getText("Report.xls");
			String title = Lang.getText("List");
			// The eight headers go to ReportUtil in this order and line up with the eight meter
			// fields that extractMetersFromRequest reads for each row.
			headerNameArray.add(Lang.getText("Manuf batch id"));
			headerNameArray.add(Lang.getText("Registration code"));
			headerNameArray.add(Lang.getText("Status"));
			headerNameArray.add(Lang.getText("Electricity meter make"));
			headerNameArray.add(Lang.getText("Meter No."));
			headerNameArray.add(Lang.getText("Delivery site id"));
			headerNameArray.add(Lang.getText("Delivery site address"));
			headerNameArray.add(Lang.getText("Concession"));
			
			workbook = ReportUtil.createMetersByManufBatchRegCode(resultList,headerNameArray, title);
			// The Excel content type and an attachment disposition make the browser save the
			// workbook as a file with the name built above instead of rendering it.
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-disposition", "attachment;filename=" + filename);
			os = response.getOutputStream();
			workbook.write(os);
			// The stream is closed here and again in the finally block, where the null check
			// covers failures before the stream was opened.
			os.close();
			// The meter list is stored and the forward taken only after the workbook bytes have
			// been written to the response.
			request.setAttribute("meterList", resultList);
			// The target page is named by the forwardTo parameter; a missing or unknown name makes
			// findForward return null.
			return mapping.findForward(request.getParameter("forwardTo"));
		} catch (ConstraintException ce) {
			// A ConstraintException is exposed under exception, and the same forwardTo page is
			// used.
			request.setAttribute("exception", ce);
			return mapping.findForward(request.getParameter("forwardTo"));
		} catch (Exception e) {
			// Any other failure is only logged, without the exception itself. Execution then
			// continues past the finally block to the same forwardTo forward.
			BaseLogHandler.error("se.melritix.kss.servlets.actions.installation.equipment.EquipmentAction", "exportMetersToExcel",this.getClass().getName() +
					".exportMetersToExcel()");
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
				BaseLogHandler.error("se.melritix.kss.servlets.actions.installation.equipment.EquipmentAction", "exportMetersToExcel",
						"resultLits is null in " + this.getClass().getName() + ".exportMetersToExcel()");
			}
		}
		// Reached only after the generic handler above, since every other path returns inside the
		// try or the ConstraintException handler.
		return mapping.findForward(request.getParameter("forwardTo"));
	}
	
	
	/*
	 * Extracts meters from the request object and fills the attributes into a vector
	 */
	private Vector extractMetersFromRequest(HttpServletRequest r) {
		// A missing size parameter returns null rather than an empty vector; exportMetersToExcel
		// treats that null as no data.
		if(r.getParameter("size") == null){
			return null;
		}
		Vector results = new Vector();
		
		String sizeParam = r.getParameter("size");
		// Long.decode accepts decimal, hexadecimal with 0x or #, and octal with a leading zero, so
		// size 010 decodes to 8; a non-numeric value throws NumberFormatException to the caller.
		// After the cap below, size 1000 with 20 posted parameters gives 20 iterations. The cast
		// to int cannot overflow because the cap is itself an int.
		Long sizeValue = Long.decode(sizeParam);
		// every listed meter is posted with its own indexed fields, so the
		// number of meters cannot exceed the number of submitted parameters
		int size = (int) Math.min(sizeValue.longValue(), r.getParameterMap().size());
		
		// Each field name below is a prefix joined with the row index, so row 2's meter number is
		// read from mMeterNo2.
		String mManufacturingBatchId="mManufacturingBatchId";
		String mManufId="mManufId";
		String mStatus="mStatus";
		String mManufCode="mManufCode";
		String mMeterNo = "mMeterNo";
		String mDeliverySiteId = "mDeliverySiteId";
		String mDeliverySiteAddress = "mDeliverySiteAddress";
		String mConcessionArea = "mConcessionArea";
		
		// A zero or negative size skips the loop and yields an empty vector.
		for(int i = 0 ; i < size; i++){
			CompositeMeterVO cmvo = new CompositeMeterVO();
			MeterBeanData data = new MeterBeanData();
			MeterManufBeanData mmdata = new MeterManufBeanData();
			InstMeterBeanData imbdata = new InstMeterBeanData();
			
			// A parameter missing for an index is passed on as null; no row is skipped for being
			// incomplete.
			data.setMManufacturingBatchId(r.getParameter(mManufacturingBatchId+i));
			data.setMManufId(r.getParameter(mManufId + i));
			data.setMStatus(r.getParameter(mStatus + i));
			mmdata.setMmManufCode(r.getParameter(mManufCode + i));
			data.setMMeterNo(r.getParameter(mMeterNo + i));
			// Delivery site id, address and concession area go on the installation bean, and the
			// manufacturer code goes on the manufacturer bean, so each row carries all three
			// parts.
			imbdata.setImInstallationId(r.getParameter(mDeliverySiteId + i));
			imbdata.setImInstAddress(r.getParameter(mDeliverySiteAddress + i));
			imbdata.setImConcessionArea(r.getParameter(mConcessionArea + i));
			
			// The three beans are attached to a fresh CompositeMeterVO for each row, so no two
			// rows share objects.
			cmvo.setMeterBeanData(data);
			cmvo.setMeterManufBeanData(mmdata);
			cmvo.setInstMeterBeanData(imbdata);
			
			results.add(cmvo);
		}
		return results;
	}

	// ************************************
	// Voltage Transformer
	// ************************************

	private void saveVTCompositeToSession(HttpServletRequest request, CompositeVoltageTransfVO composite) {
		// Replaces the stored voltage transformer composite with the given one, typically a
		// delegate result.
		HttpSession session = request.getSession(true);
		session.setAttribute(VT_COMP_ATTRIB_NAME, composite);
	}

	/**
	 * Same lazy create-and-store pattern as the current transformer helper, keyed by
	 * VT_COMP_ATTRIB_NAME; callers edit the returned session instance directly.
	 */
	private CompositeVoltageTransfVO getVTCompositeFromSession(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		if (session.getAttribute(VT_COMP_ATTRIB_NAME) != null) {
			return (CompositeVoltageTransfVO) session.getAttribute(VT_COMP_ATTRIB_NAME);
		}
		CompositeVoltageTransfVO vComposite = new CompositeVoltageTransfVO(); 
		session.setAttribute(VT_COMP_ATTRIB_NAME, vComposite);
		return (CompositeVoltageTransfVO) session.getAttribute(VT_COMP_ATTRIB_NAME);
	}

	/**
	 * Resets to an empty voltage transformer composite; dispatch calls this for a new session, and
	 * deleteVoltageTransf calls it after a delete.
	 */
	private void clearSessionVTComposite(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		CompositeVoltageTransfVO vComposite = new CompositeVoltageTransfVO(); 
		session.setAttribute(VT_COMP_ATTRIB_NAME, vComposite);
	}

	/**
	 * 
	 * @param ActionMapping
	 *            actionMapping
	 * @param ActionForm
	 *            actionForm
	 * @param HttpServletRequest
	 *            request
	 * @param HttpServletResponse
	 *            response
	 * @exception java.io.IOException
	 * @exception javax.servlet.ServletException
	 * @return org.apache.struts.action.ActionForward
	 */
	public ActionForward viewVoltageTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		// Same internal/external page choice as the current transformer methods: voltagetransform
		// or voltagetransformExternal.
		String returnPage = WMSConfig.getServerProperty().getUseInternalResources() ? "voltagetransform" : "voltagetransformExternal";

		try {
			if ((request.getParameter("vtVoltageTransfId") != null) && (!request.getParameter("vtVoltageTransfId").equals(""))) {
				// Unlike the current transformer view, the id is set on the session composite
				// itself, and the whole delegate result then replaces it. No session field carries
				// over unless the delegate returns it.
				CompositeVoltageTransfVO composite = getVTCompositeFromSession(request);
				//action taken when we come directly from search page
				composite.getVoltageTransfBeanData().setVtVoltageTransfId(request.getParameter("vtVoltageTransfId"));

				InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
						request,response);
				composite = delegate.getVoltageTransf(composite);

				saveVTCompositeToSession(request, composite);
			}
			return mapping.findForward(returnPage);
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward(returnPage);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänningstransformatorsidan skulle visas.", "Oväntat fel", this.getClass().getName()
					+ ".viewCurrentTransf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward searchVoltageTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// Both doAction and doMethod must be present to be handed back to the page.
			if (request.getParameter("doAction") != null && request.getParameter("doMethod") != null) {
				request.setAttribute("doAction", request.getParameter("doAction"));
				request.setAttribute("doMethod", request.getParameter("doMethod"));
			}
			// vtConfNo is handed back as a request attribute whenever the parameter exists.
			if (request.getParameter("vtConfNo") != null) {
				request.setAttribute("vtConfNo", request.getParameter("vtConfNo"));
			}
			VoltageTransfBeanData criteria = new VoltageTransfBeanData();
			// The criteria bean doubles as criteriabean, which the page uses to refill the search
			// fields, even when only showpage is requested.
			RequestUtils.populate(criteria, request);
			request.setAttribute("criteriabean", criteria);

			// if show page just return
			if (request.getParameter("showpage") != null) {
				return mapping.findForward("searchVoltageTransf");
			}
			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			Vector results = delegate.searchVoltageTransf(criteria);

			request.setAttribute("voltageTransfList", results);
			return mapping.findForward("searchVoltageTransf");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchVoltageTransf");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en sökning efter spänningstransformatorer skulle utföras.", "Oväntat fel",
					this.getClass().getName() + ".searchVoltageTransf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

	}

	public ActionForward saveVoltageTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
		
		// Save and error paths return to the same configuration-dependent page as the view.
		String returnPage = WMSConfig.getServerProperty().getUseInternalResources() ? "voltagetransform" : "voltagetransformExternal";

		try {
			// The session composite and its three beans are filled from the request. Unlike the
			// current transformer save, there is no measure-constant confirmation step.
			CompositeVoltageTransfVO composite = getVTCompositeFromSession(request);
			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getVoltageTransfBeanData(), request);
			RequestUtils.populate(composite.getVoltageTransfManufBeanData(), request);
			RequestUtils.populate(composite.getVoltageTransfManufCodeBeanData(), request);
			// A non-empty year becomes a date string, for example 1998 becomes 1998-01-01; an
			// empty year is left empty.
			if (!composite.getVoltageTransfBeanData().getVtManufactureDate().equals("")) {
				composite.getVoltageTransfBeanData().setVtManufactureDate(composite.getVoltageTransfBeanData().getVtManufactureDate() + "-01-01");
			}

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request, response);
			//Check if it is a multiple save
			if((composite.getMultipleEntries() != null) && (!composite.getMultipleEntries().equals("")))
			{
				// A non-empty multipleEntries value selects bulk creation; otherwise the single
				// transformer is saved.
				composite = delegate.createMultiVoltageTransf(composite);
			}
			else
			{
				composite = delegate.saveVoltageTransf(composite);
			}
			// The delegate's returned composite replaces the session one, so the page shows what
			// the delegate returned.
			saveVTCompositeToSession(request, composite);
			return mapping.findForward(returnPage);
		} catch (NotValidDateException nvde) {
			request.setAttribute("exception", new ParameterException("Datumformatet är felaktigt"));
			return mapping.findForward(returnPage);
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward(returnPage);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänningstransformatorn skulle sparas.", "Oväntat fel", this.getClass().getName()
					+ ".saveVoltageTransf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward deleteVoltageTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// Like the current transformer delete, this works from a fresh composite filled only
			// from the request, so the form must post the identifying fields and the status.
			CompositeVoltageTransfVO composite = new CompositeVoltageTransfVO();

			RequestUtils.populate(composite.getVoltageTransfBeanData(), request);
			//Check if voltage transformer status is active
			if(composite.getVoltageTransfBeanData().getVtStatus().equals("Aktiv"))
			{
				// The status is matched case-sensitively against the literal Aktiv; a match
				// refuses the delete before the delegate is called.
				throw new LogicException("En aktiv spänningstransformator kan ej tas bort!");
			}
		
			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			delegate.deleteVoltageTransf(composite);
			// A successful delete resets the session composite; the forward is always
			// voltagetransform, not the external variant.
			clearSessionVTComposite(request);
			return mapping.findForward("voltagetransform");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("voltagetransform");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänningstransformatorn skulle raderas.", "Oväntat fel", this.getClass().getName()
					+ ".deleteVoltageTransf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward searchVoltageTransfManuf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// With showpage, the form's edits are kept in the session composite while the
			// manufacturer search page is shown, and no query is run.
			if (request.getParameter("showpage") != null) {
				CompositeVoltageTransfVO composite = getVTCompositeFromSession(request);
				RequestUtils.populate(composite, request);
				RequestUtils.populate(composite.getVoltageTransfBeanData(), request);
				RequestUtils.populate(composite.getVoltageTransfManufBeanData(), request);

				return mapping.findForward("searchVoltageTransfManuf");
			}
			// The query uses a separate manufacturer bean, exposed as vtmbean, filled from the
			// same request as the composite's own beans.
			VoltageTransfManufBeanData criteria = new VoltageTransfManufBeanData();
			CompositeVoltageTransfVO composite = getVTCompositeFromSession(request);
			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getVoltageTransfBeanData(), request);
			RequestUtils.populate(composite.getVoltageTransfManufBeanData(), request);
			RequestUtils.populate(criteria, request);
			request.setAttribute("vtmbean", criteria);

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			Vector results = delegate.searchVoltageTransfManuf(criteria);
			request.setAttribute("voltageTransfManufList", results);
			return mapping.findForward("searchVoltageTransfManuf");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchVoltageTransfManuf");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när sökning efter spänningstransformatorfabrikat skulle utföras.", "Oväntat fel",
					this.getClass().getName() + ".searchCurrentTransfManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward addVTManufToVTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// The picked manufacturer's identifiers and the form's edits are first written into
			// the session composite, so the delegate works on the current form state.
			CompositeVoltageTransfVO composite = getVTCompositeFromSession(request);

			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getVoltageTransfBeanData(), request);
			RequestUtils.populate(composite.getVoltageTransfManufBeanData(), request);

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			// The delegate's returned composite becomes the session composite, and the voltage
			// transformer page is shown from it.
			composite = delegate.getVoltageTransfManuf(composite);
			//Go directly to page - flush form
			saveVTCompositeToSession(request, composite);
			return mapping.findForward("voltagetransform");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("voltagetransform");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när spänningstransformatorfabrikatet skulle läggas till spänningstransformatorn.", "Oväntat fel",
					this.getClass().getName() + ".addVTManufToVTransf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	// ************************************
	// Meter
	// ************************************
	private CompositeMeterVO getMeterCompositeFromSession(HttpServletRequest request) {
		// Lazy create-and-store for the meter composite under METER_COMP_ATTRIB_NAME; the instance
		// returned is the one the session holds.
		HttpSession session = request.getSession(true);
		if (session.getAttribute(METER_COMP_ATTRIB_NAME) != null) {
			return (CompositeMeterVO) session.getAttribute(METER_COMP_ATTRIB_NAME);
		}
		CompositeMeterVO mComposite = new CompositeMeterVO(); 
		session.setAttribute(METER_COMP_ATTRIB_NAME, mComposite);
		return (CompositeMeterVO) session.getAttribute(METER_COMP_ATTRIB_NAME);
	}

	/**
	 * Resets to an empty meter composite; used on a new session, after a failed lookup in
	 * viewMeter and after a delete.
	 */
	private void clearSessionMeterComposite(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		CompositeMeterVO mComposite = new CompositeMeterVO(); 
		session.setAttribute(METER_COMP_ATTRIB_NAME, mComposite);
	}

	/**
	 * Stores a delegate-returned meter composite as the session state.
	 */
	private void saveMCompositeToSession(HttpServletRequest request, CompositeMeterVO composite) {
		HttpSession session = request.getSession(true);
		session.setAttribute(METER_COMP_ATTRIB_NAME, composite);
	}

	/**
	 * 
	 * @param ActionMapping
	 *            actionMapping
	 * @param ActionForm
	 *            actionForm
	 * @param HttpServletRequest
	 *            request
	 * @param HttpServletResponse
	 *            response
	 * @exception java.io.IOException
	 * @exception javax.servlet.ServletException
	 * @return org.apache.struts.action.ActionForward
	 */
	public ActionForward viewMeter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// A non-empty MMeterNo means a meter was picked from a search; without it the meter
			// page is shown from the session composite as it stands.
			if ((request.getParameter("MMeterNo") != null) && (!request.getParameter("MMeterNo").equals(""))) {
				// The meter number is set on the session composite itself, and the whole delegate
				// result then replaces it.
				CompositeMeterVO composite = getMeterCompositeFromSession(request);
				//action taken when we come directly from search page
				composite.getMeterBeanData().setMMeterNo(request.getParameter("MMeterNo"));

				InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
						request,response);
				composite = delegate.getMeter(composite);
				saveMCompositeToSession(request, composite);
			}
			return mapping.findForward("meter");
		} catch (ConstraintException appe) {
			// A failed lookup resets the meter composite to empty before redisplaying, so the page
			// does not show a previous meter alongside the error.
			clearSessionMeterComposite(request);
			request.setAttribute("exception", appe);
			return mapping.findForward("meter");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när elmätaren skulle visas.", "Oväntat fel", this.getClass().getName()
					+ ".viewMeter()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward searchMeter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		// The target page defaults to searchMeter and can be overridden with forwardTo; every
		// non-fatal outcome uses it.
		String forwardTo = (request.getParameter("forwardTo") != null) ? request.getParameter("forwardTo") : "searchMeter";
		Vector errorVect = new Vector();
		try {
			if (request.getParameter("doAction") != null && request.getParameter("doMethod") != null) {
				request.setAttribute("doAction", request.getParameter("doAction"));
				request.setAttribute("doMethod", request.getParameter("doMethod"));
			}
			// meterCounter and newEquip are each handed back as request attributes when present,
			// independently of each other.
			if (request.getParameter("meterCounter") != null) {
				request.setAttribute("meterCounter", request.getParameter("meterCounter"));
			}
			if (request.getParameter("newEquip") != null) {
				request.setAttribute("newEquip", request.getParameter("newEquip"));
			}
			MeterBeanData criteria = new MeterBeanData();
			// Fills the criteria from the request; a field is searched on only when its parameter
			// name matches a bean property.
			RequestUtils.populate(criteria, request);
			
			//If there is input for MManufId, make sure that it is numerical
			try{
				// The registration code is checked with Long.decode, so 12 passes, 0x1F passes as
				// hexadecimal, and 12a adds an error; a null or empty code is not checked.
				if((criteria.getMManufId() != null) && (criteria.getMManufId().length() > 0))
				{
					//Try to decode the string to be sure it is numerical
					Long.decode(criteria.getMManufId());
				}
			}
			catch(NumberFormatException nfe)
			{
				errorVect.add("Only numeric values allowed for registration code");
			}
			
			//If errors - throw exception so page can be updated with error message
			if(errorVect.size() > 0)
			{
				// Before the throw, the criteria and the meter rows posted with the page are put
				// back on the request, so the search page can redraw its fields and list along
				// with the messages.
				request.setAttribute("criteriabean", criteria);
				request.setAttribute("meterList", extractMetersFromRequest(request));
				throw new ParameterException(errorVect);
			}
			
			request.setAttribute("criteriabean", criteria);
			// if show page just return
			if (request.getParameter("showpage") != null) {
				// With showpage the page returns after the registration-code check but before any
				// query.
				return mapping.findForward(forwardTo);
			}
			//check if factory number is numeric
			if (!KSSUtil.isNumeric(criteria.getMFactoryId())) {
				errorVect.add("Fabriksnr måste vara numeriskt");
			}
			//check if funktion number is numeric
			if (!KSSUtil.isNumeric(criteria.getMFunctionId())) {
				errorVect.add("Funktionsnr måste vara numeriskt");
			}
			//check if registration code is numeric
			if (!KSSUtil.isNumeric(criteria.getMManufId())) {
				errorVect.add("Reg.kod måste vara numeriskt");
			}
			
			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request, response);
				// The delegate's matches are exposed as meterList on the chosen forward page.
				Vector results = delegate.searchMeter(criteria);
				request.setAttribute("meterList", results);
				return mapping.findForward(forwardTo);

			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward(forwardTo);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en sökning efter elmätare skulle utföras.", "Oväntat fel", this.getClass().getName()
					+ ".searchCurrentTransfManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward saveMeter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
		try {
			// Edits the session composite in place: only the composite fields and the meter fields
			// are filled from the request; the manufacturer bean is not populated here.
			CompositeMeterVO composite = getMeterCompositeFromSession(request);
			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getMeterBeanData(), request);
			
			// Each of the three year fields is completed to January 1 and passed through
			// KSSUtil.formatDate, so 2010 is formatted from 2010-01-01; empty fields are left
			// untouched. A NotValidDateException from these steps becomes a date-format message on
			// the meter page.
			if (!composite.getMeterBeanData().getMManufactureDate().equals("")) {
				composite.getMeterBeanData().setMManufactureDate(KSSUtil.formatDate(composite.getMeterBeanData().getMManufactureDate() + "-01-01"));
			}
			if (!composite.getMeterBeanData().getMNextRevYear().equals("")) {
				composite.getMeterBeanData().setMNextRevYear(KSSUtil.formatDate(composite.getMeterBeanData().getMNextRevYear() + "-01-01"));
			}
			if (!composite.getMeterBeanData().getMLastControlDate().equals("")) {
				composite.getMeterBeanData().setMLastControlDate(KSSUtil.formatDate(composite.getMeterBeanData().getMLastControlDate() + "-01-01"));
			}

			//Check if capacity and capacitydecimal has been set
			String capacityAndDecimal = request.getParameter("capacityAndDecimal");
			if((capacityAndDecimal != null) && (!capacityAndDecimal.equals("")))
			{
				// The posted value holds capacity and decimals separated by ¤, so 12¤5 sets
				// capacity 12 and decimal 5. A value with a single token makes the second
				// nextToken throw NoSuchElementException, which ends at the generic error handler.
				StringTokenizer st = new StringTokenizer(capacityAndDecimal,"¤");
				composite.getMeterBeanData().setMCapacity(st.nextToken());
				composite.getMeterBeanData().setMCapacityDecimal(st.nextToken());
			}
			
			//Loop through measurands and set impulse values
			for(int i = 0; i < composite.getInstMeasurandVect().size(); i++)
			{
				((InstMeasurandBeanData)composite.getInstMeasurandVect().elementAt(i)).setImdImpulseValue(request.getParameter("imdImpulseValue" + i));
			}
			
			// At this point each measurand in the session vector has its impulse value from
			// imdImpulseValue plus its index, for example imdImpulseValue0 for the first. The loop
			// is bounded by the session vector, so a missing parameter sets null instead of
			// skipping the row.
			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			
			//Check if it is a multiple save
			if((composite.getMultipleEntries() != null) && (!composite.getMultipleEntries().equals("")))
			{
				// A non-empty multipleEntries value creates several meters in one call; otherwise
				// the single meter is saved.
				composite = delegate.createMultiMeters(composite);
			}
			else
			{
				composite = delegate.saveMeter(composite);
			}

			// The delegate's returned composite becomes the session composite shown on the meter
			// page.
			saveMCompositeToSession(request, composite);

			return mapping.findForward("meter");
		} catch (NotValidDateException nvde) {
			// Date failures are shown on the meter page as a fixed date-format ParameterException.
			request.setAttribute("exception", new ParameterException("Datumformatet är felaktigt"));
			return mapping.findForward("meter");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("meter");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när elmätaren skulle sparas.", "Oväntat fel", this.getClass().getName()
					+ ".saveMeter()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward deleteMeter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// Unlike the transformer and clock deletes, this works on the session composite; only
			// the meter bean is refreshed from the request, and unposted fields keep their session
			// values.
			CompositeMeterVO composite = getMeterCompositeFromSession(request);
			RequestUtils.populate(composite.getMeterBeanData(), request);
			//Check if meter status is active - if so prohibit deletion
			if(MeterStatusLangComparator.compare(composite.getMeterBeanData().getMStatus(),MeterStatus.ACTIVE))
			{
				// The active check goes through MeterStatusLangComparator against
				// MeterStatus.ACTIVE rather than a fixed literal; an active meter is refused
				// before the delegate is called.
				throw new LogicException("En aktiv mätare kan ej tas bort!");
			}
			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			delegate.deleteMeter(composite);
			// After a successful delete the meter composite is reset, so the page opens empty.
			clearSessionMeterComposite(request);
			return mapping.findForward("meter");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("meter");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när elmätaren skulle raderas.", "Oväntat fel", this.getClass().getName()
					+ ".deleteMeter()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward searchMeterManuf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			if(request.getParameter("showpage") != null){
				CompositeMeterVO composite = getMeterCompositeFromSession(request);
				
				//Check if capacity and capacitydecimal has been set
				String capacityAndDecimal = request.getParameter("capacityAndDecimal");
				if((capacityAndDecimal != null) && (!capacityAndDecimal.equals("")))
				{
					// Capacity and decimals are split before the populate calls below, in the same
					// ¤ format as saveMeter, so they are stored on the session meter while the
					// manufacturer search is shown.
					StringTokenizer st = new StringTokenizer(capacityAndDecimal,"¤");
					composite.getMeterBeanData().setMCapacity(st.nextToken());
					composite.getMeterBeanData().setMCapacityDecimal(st.nextToken());
				}

				RequestUtils.populate(composite, request);
				RequestUtils.populate(composite.getMeterBeanData(), request);
				RequestUtils.populate(composite.getMeterManufBeanData(), request);

				return mapping.findForward("searchMeterManuf");
			}
			// Outside showpage, the form edits are still written into the session composite before
			// the query. The query itself uses a separate manufacturer bean, exposed as mmfbean.
			MeterManufBeanData criteria = new MeterManufBeanData();
			CompositeMeterVO composite = getMeterCompositeFromSession(request);

			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getMeterBeanData(), request);
			RequestUtils.populate(composite.getMeterManufBeanData(), request);
			RequestUtils.populate(criteria, request);

			request.setAttribute("mmfbean", criteria);

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			Vector results = delegate.searchMeterManuf(criteria);

			request.setAttribute("meterManufList", results);

			return mapping.findForward("searchMeterManuf");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchMeterManuf");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när sökning efter elmätarfabrikat skulle utföras.", "Oväntat fel", this.getClass()
					.getName()
					+ ".searchMeterManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward addMeterManufToMeter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// The chosen manufacturer's identifiers and the form's edits go into the session
			// composite before the delegate lookup.
			CompositeMeterVO composite = getMeterCompositeFromSession(request);

			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getMeterBeanData(), request);
			RequestUtils.populate(composite.getMeterManufBeanData(), request);

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			// The returned composite replaces the session one, and the meter page is shown from
			// it.
			composite = delegate.getMeterManuf(composite);

			//Go directly to page - flush form
			saveMCompositeToSession(request, composite);
			return mapping.findForward("meter");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("meter");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när elämtarfabrikatet skulle läggas till elmätaren.", "Oväntat fel", this
					.getClass().getName()
					+ ".addMeterManufToMeter()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	// ************************************
	// Clock
	// ************************************

	private CompositeClockVO getCCompositeFromSession(HttpServletRequest request) {
		// Lazy create-and-store for the clock composite under CLOCK_COMP_ATTRIB_NAME, returning
		// the instance the session holds.
		HttpSession session = request.getSession(true);
		if (session.getAttribute(CLOCK_COMP_ATTRIB_NAME) != null) {
			return (CompositeClockVO) session.getAttribute(CLOCK_COMP_ATTRIB_NAME);
		}
		CompositeClockVO cComposite = new CompositeClockVO(); 
		session.setAttribute(CLOCK_COMP_ATTRIB_NAME, cComposite);
		return (CompositeClockVO) session.getAttribute(CLOCK_COMP_ATTRIB_NAME);
	}

	/**
	 * Resets to an empty clock composite; used on a new session, after a failed clock lookup and
	 * after a delete.
	 */
	private void clearSessionCComposite(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		CompositeClockVO cComposite = new CompositeClockVO(); 
		session.setAttribute(CLOCK_COMP_ATTRIB_NAME, cComposite);
	}

	/**
	 * Stores a delegate-returned clock composite as the session state.
	 */
	private void saveCCompositeToSession(HttpServletRequest request, CompositeClockVO composite) {
		HttpSession session = request.getSession(true);
		session.setAttribute(CLOCK_COMP_ATTRIB_NAME, composite);
	}

	/**
	 * 
	 * @param ActionMapping
	 *            actionMapping
	 * @param ActionForm
	 *            actionForm
	 * @param HttpServletRequest
	 *            request
	 * @param HttpServletResponse
	 *            response
	 * @exception java.io.IOException
	 * @exception javax.servlet.ServletException
	 * @return org.apache.struts.action.ActionForward
	 */
	public ActionForward viewClock(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// A non-empty clClockId means a clock was picked from a search. Its id is set on the
			// session composite, and the delegate result replaces that composite.
			if ((request.getParameter("clClockId") != null) && (!request.getParameter("clClockId").equals(""))) {
				CompositeClockVO composite = getCCompositeFromSession(request);
				//action taken when we come directly from search page
				composite.getClockBeanData().setClClockId(request.getParameter("clClockId"));

				InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
						request,response);
				composite = delegate.getClock(composite);

				saveCCompositeToSession(request, composite);
			}

			return mapping.findForward("clockForm");
		} catch (ConstraintException appe) {
			// A failed lookup resets the clock composite before redisplaying the clock form with
			// the exception.
			clearSessionCComposite(request);
			request.setAttribute("exception", appe);
			return mapping.findForward("clockForm");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ur skulle visas.", "Oväntat fel", this.getClass().getName() + ".viewClock()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward searchClock(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			if (request.getParameter("doAction") != null && request.getParameter("doMethod") != null) {
				request.setAttribute("doAction", request.getParameter("doAction"));
				request.setAttribute("doMethod", request.getParameter("doMethod"));
			}
			// Both branches fill a fresh criteria bean the same way and expose it as criteriabean;
			// showpage returns before the delegate is called.
			if (request.getParameter("showpage") != null) {
				ClockBeanData criteria = new ClockBeanData();
				RequestUtils.populate(criteria, request);
				request.setAttribute("criteriabean", criteria);
				return mapping.findForward("searchClock");
			}
			ClockBeanData criteria = new ClockBeanData();
			RequestUtils.populate(criteria, request);
			request.setAttribute("criteriabean", criteria);

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			// The delegate's matches are exposed as clockList.
			Vector results = delegate.searchClock(criteria);
			request.setAttribute("clockList", results);
			return mapping.findForward("searchClock");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchClock");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en sökning efter ur skulle utföras.", "Oväntat fel", this.getClass().getName()
					+ ".searchClock()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward saveClock(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// All three parts of the clock composite, including the manufacturer bean, are filled
			// from the request before saving.
			CompositeClockVO composite = getCCompositeFromSession(request);
			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getClockBeanData(), request);
			RequestUtils.populate(composite.getClockManufBeanData(), request);

			// Each year field is completed to January 1 and passed through KSSUtil.formatDate, as
			// in saveMeter; empty fields are skipped.
			if (!composite.getClockBeanData().getClManufactureDate().equals("")) {
				composite.getClockBeanData().setClManufactureDate(KSSUtil.formatDate(composite.getClockBeanData().getClManufactureDate() + "-01-01"));
			}
			if (!composite.getClockBeanData().getClNextRevYear().equals("")) {
				composite.getClockBeanData().setClNextRevYear(KSSUtil.formatDate(composite.getClockBeanData().getClNextRevYear() + "-01-01"));
			}
			if (!composite.getClockBeanData().getClLastCheck().equals("")) {
				composite.getClockBeanData().setClLastCheck(KSSUtil.formatDate(composite.getClockBeanData().getClLastCheck() + "-01-01"));
			}
			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			//Check if it is a multiple save
			if((composite.getMultipleEntries() != null) && (!composite.getMultipleEntries().equals("")))
			{
				// A non-empty multipleEntries value creates several clocks; otherwise the single
				// clock is saved, and either result replaces the session composite.
				composite = delegate.createMultiClocks(composite);
			}
			else
			{
				composite = delegate.saveClock(composite);
			}

			saveCCompositeToSession(request, composite);

			return mapping.findForward("clockForm");
		} catch (NotValidDateException nvde) {
			request.setAttribute("exception", new ParameterException("Datumformatet är felaktigt"));
			return mapping.findForward("clockForm");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("clockForm");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ur skulle sparas.", "Oväntat fel", this.getClass().getName()
					+ ".saveClock()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward deleteClock(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// Works from a fresh composite filled only from the request, so the form must post the
			// clock's identifying fields and its status.
			CompositeClockVO composite = new CompositeClockVO();
			RequestUtils.populate(composite.getClockBeanData(), request);
			//Check if clock status is active
			if(composite.getClockBeanData().getClStatus().equals("Aktiv"))
			{
				// A status equal to the literal Aktiv, matched case-sensitively, refuses the
				// delete before the delegate is called.
				throw new LogicException("En aktivt ur kan ej tas bort!");
			}
			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			delegate.deleteClock(composite);

			clearSessionCComposite(request);
			return mapping.findForward("clockForm");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("clockForm");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ur skulle raderas.", "Oväntat fel", this.getClass().getName()
					+ ".deleteClock()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward searchClockManuf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// The form's edits are written into the session composite first, so they persist
			// whether or not the check below passes.
			CompositeClockVO composite = getCCompositeFromSession(request);

			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getClockBeanData(), request);
			RequestUtils.populate(composite.getClockManufBeanData(), request);
			
			// Control that data is numeric
			if (composite.getClockManufBeanData().getCmManufId() != null && !composite.getClockManufBeanData().getCmManufId().equals("")) {
				// A non-empty registration code must pass KSSUtil.isNumeric. The check runs before
				// the showpage return, so even opening the search page with a non-numeric code
				// raises the ParameterException.
				if (!KSSUtil.isNumeric(composite.getClockManufBeanData().getCmManufId())) {
					throw new ParameterException("Reg.kod måste vara numeriskt");
				}
			}

			if (request.getParameter("showpage") != null) {
				return mapping.findForward("searchClockManuf");
			}
			// The query uses a separate manufacturer bean, exposed as cmbean.
			ClockManufBeanData criteria = new ClockManufBeanData();
			RequestUtils.populate(criteria, request);
			request.setAttribute("cmbean", criteria);

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			Vector results = delegate.searchClockManuf(criteria);
			request.setAttribute("clockManufList", results);
			return mapping.findForward("searchClockManuf");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchClockManuf");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när sökning efter urfabrikat skulle utföras.", "Oväntat fel", this.getClass()
					.getName()
					+ ".searchClockManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward addCManufToClock(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// The chosen manufacturer's identifiers and the form edits go into the session
			// composite before the lookup.
			CompositeClockVO composite = getCCompositeFromSession(request);

			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getClockBeanData(), request);
			RequestUtils.populate(composite.getClockManufBeanData(), request);

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			// The delegate's returned composite becomes the session state, and the clock form is
			// shown from it.
			composite = delegate.getClockManuf(composite);
			//Go directly to page - flush form
			saveCCompositeToSession(request, composite);
			return mapping.findForward("clockForm");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("clockForm");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när urfabrikatet skulle läggas till uret.", "Oväntat fel", this.getClass()
					.getName()
					+ ".addCManufToClock()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	// ************************************
	// Terminal
	// ************************************

	private void clearSessionTerminalComposite(HttpServletRequest request) {
		// Terminal reset goes through the save helper with a fresh empty composite, which has the
		// same effect as the other clear helpers.
		saveTerminalCompositeToSession(request, new CompositeTerminalVO());
	}

	/**
	 * Stores the given terminal composite under TERMINAL_COMP_ATTRIB_NAME, replacing any previous
	 * one.
	 */
	private void saveTerminalCompositeToSession(HttpServletRequest request, CompositeTerminalVO composite) {
		HttpSession session = request.getSession(true);
		session.setAttribute(TERMINAL_COMP_ATTRIB_NAME, composite);
	}

	/**
	 * Lazy create-and-store for the terminal composite; callers edit the returned session instance
	 * directly.
	 */
	private CompositeTerminalVO getTerminalCompositeFromSession(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		if (session.getAttribute(TERMINAL_COMP_ATTRIB_NAME) != null) {
			return (CompositeTerminalVO) session.getAttribute(TERMINAL_COMP_ATTRIB_NAME);
		}

		CompositeTerminalVO tComposite = new CompositeTerminalVO();
		session.setAttribute(TERMINAL_COMP_ATTRIB_NAME, tComposite);
		return (CompositeTerminalVO) session.getAttribute(TERMINAL_COMP_ATTRIB_NAME);
	}

	public ActionForward viewTerminal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// newSession is also honoured here, clearing only the terminal composite before any
			// lookup.
			String newSession = request.getParameter("newSession");
			if ((newSession != null) && (newSession.equals("true"))){
				clearSessionTerminalComposite(request);
			}

			// The delegate and the session composite are obtained before the branch is chosen.
			// When none of the three id parameters is set, the page is shown from the session
			// composite unchanged.
			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request,response);
			CompositeTerminalVO compositeSearch;
			CompositeCaseVO caseVO;
			CompositeTerminalVO sessionComposite = getTerminalCompositeFromSession(request);
			//If we come directly from the view_terminal page
			if ((request.getParameter("TTerminalId") != null) && (!request.getParameter("TTerminalId").equals(""))) {
				// The branches are tried in order: a terminal id wins over an installation id, and
				// an installation id wins over a case id. For a terminal id, the lookup uses a
				// fresh composite and five parts are copied into the session one, which keeps its
				// installation, network and case fields.
				String id =request.getParameter("TTerminalId");
				compositeSearch = new CompositeTerminalVO();
				//Fetch the new values and store them in the session.
				compositeSearch.getTerminalBeanData().setTTerminalId(id);
				compositeSearch = delegate.getTerminal(compositeSearch);
				sessionComposite.setTerminalBeanData(compositeSearch.getTerminalBeanData());
				sessionComposite.setTerminalManufBeanData(compositeSearch.getTerminalManufBeanData());
				sessionComposite.setTerminalManufCodeBeanData(compositeSearch.getTerminalManufCodeBeanData());
				sessionComposite.setTerminalInputs(compositeSearch.getTerminalInputs());
				sessionComposite.setTerminalOutputs(compositeSearch.getTerminalOutputs());
			}
			//If we come from the advanced-search by installationid page
			else if ((request.getParameter("IInstallationId") != null) && (!request.getParameter("IInstallationId").equals(""))) {
				new InstallationBeanData();

				// Installation id and network are stored on the session composite, with a missing
				// network becoming empty. This branch reads the network from the parameter
				// network, while addInstallationToTerminal reads INetwork. Only the input and
				// output lists of the delegate result are copied back.
				sessionComposite.setInstallationId((request.getParameter("IInstallationId") != null) ? request.getParameter("IInstallationId") : "");
				sessionComposite.setNetwork((request.getParameter("network") != null) ? request.getParameter("network") : "");
				CompositeTerminalVO retVO = delegate.addInstallationToTerminal(sessionComposite);
				sessionComposite.setTerminalInputs(retVO.getTerminalInputs());
				sessionComposite.setTerminalOutputs(retVO.getTerminalOutputs());
			}
			//If we come from processing page
			else if((request.getParameter("caseId") != null) && (!request.getParameter("caseId").equals("")))
			{
				// The case is fetched first because its installation id and network are the keys
				// for the terminal lookup. The case data and the five terminal parts then go onto
				// the session composite.
				caseVO = delegate.getTerminalChangeCase(request.getParameter("caseId"));

				compositeSearch = new CompositeTerminalVO();
				//Fetch the new values and store them in the session.
				compositeSearch.getCaseBeanData().setIInstallationId(caseVO.getCaseBeanData().getIInstallationId());
				compositeSearch.getCaseBeanData().setINetwork(caseVO.getCaseBeanData().getINetwork());
				compositeSearch = delegate.getTerminal(compositeSearch);
				sessionComposite.setCaseBeanData(caseVO.getCaseBeanData());
				sessionComposite.setTerminalBeanData(compositeSearch.getTerminalBeanData());
				sessionComposite.setTerminalManufBeanData(compositeSearch.getTerminalManufBeanData());
				sessionComposite.setTerminalManufCodeBeanData(compositeSearch.getTerminalManufCodeBeanData());
				sessionComposite.setTerminalInputs(compositeSearch.getTerminalInputs());
				sessionComposite.setTerminalOutputs(compositeSearch.getTerminalOutputs());
			}
			return mapping.findForward("terminal");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("terminal");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när terminal skulle visas.", "Oväntat fel", this.getClass().getName()
					+ ".viewTerminal()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward saveTerminal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		CompositeTerminalVO sessionComposite = null;
		CompositeTerminalVO composite = null;

		try {
			// The session composite, its terminal bean and the indexed input and output rows are
			// all updated from the request before any validation, so the edits stay in the session
			// even when the save fails.
			composite = getTerminalCompositeFromSession(request);
			RequestUtils.populate(composite, request);
			RequestUtils.populate(composite.getTerminalBeanData(), request);
			populateTerminalInputData(composite, request);
			populateTerminalOutputData(composite, request);

			// The manufacture year is completed to January 1, so 2001 becomes 2001-01-01, without
			// KSSUtil.formatDate.
			if (!composite.getTerminalBeanData().getTManufactureDate().equals("")) {
				composite.getTerminalBeanData().setTManufactureDate(composite.getTerminalBeanData().getTManufactureDate() + "-01-01");
			}

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request, response);

			// The terminal number must pass KSSUtil.isNumeric before either save path runs.
			if (!KSSUtil.isNumeric(composite.getTerminalBeanData().getTTerminalId())) {
				throw new ParameterException("Terminalnr får bara innehålla siffror!");
			}

			//Check if it is a multiple save
			if((composite.getMultipleEntries() != null) && (!composite.getMultipleEntries().equals("")))
			{
				// A non-empty multipleEntries value creates several terminals; otherwise the
				// single terminal is saved, and either result replaces the session composite.
				composite = delegate.createMultiTerminal(composite);
			}
			else
			{
				composite = delegate.saveTerminal(composite);
			}

			saveTerminalCompositeToSession(request, composite);

			return mapping.findForward("terminal");
		} catch (NotValidDateException nvde) {
			request.setAttribute("exception", new ParameterException("Datumformatet är felaktigt"));
			return mapping.findForward("terminal");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			// On a constraint failure, the terminal bean and the input and output lists of the
			// edited composite are set on the session composite, so the terminal page redraws with
			// the user's values and the exception.
			sessionComposite = getTerminalCompositeFromSession(request);
			sessionComposite.setTerminalBeanData(composite.getTerminalBeanData());
			sessionComposite.setTerminalInputs(composite.getTerminalInputs());
			sessionComposite.setTerminalOutputs(composite.getTerminalOutputs());
			
			return mapping.findForward("terminal");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när terminalen skulle sparas.", "Oväntat fel", this.getClass().getName()
					+ ".saveTerminal()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward addTerminalManufToTerminal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		CompositeTerminalVO composite = null;
		try {
			// A missing or empty TManufId becomes an empty string, which is then both the
			// manufacturer lookup key and the terminal's manufacturer id.
			String manufId = "";
			if ((request.getParameter("TManufId") != null) && (!request.getParameter("TManufId").equals(""))) {
				manufId = request.getParameter("TManufId");
			}

			TerminalManufBeanData data = new TerminalManufBeanData();
			//Set manufacturer to fetch
			data.setTmManufId(manufId);

			// The form edits, including the input and output rows, go into the session composite
			// before the lookup so they are kept.
			composite = getTerminalCompositeFromSession(request);
			RequestUtils.populate(composite.getTerminalBeanData(), request);
			populateTerminalInputData(composite, request);
			populateTerminalOutputData(composite, request);

			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request, response);
			// The fetched manufacturer replaces the composite's manufacturer bean. TManufId is set
			// after the populate above, so it overrides any value the request populated.
			data = delegate.getTerminalManuf(data);
			composite.setTerminalManufBeanData(data);
			composite.getTerminalBeanData().setTManufId(manufId);
			saveTerminalCompositeToSession(request, composite);

			return mapping.findForward("terminal");
		} catch (ConstraintException ce) {
			request.setAttribute("exception", ce);
			return mapping.findForward("terminal");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när fabrikatet skulle läggas till tterminalen.", "Oväntat fel", this.getClass()
					.getName()
					+ ".addTerminalManufToTerminal()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward searchTerminal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		CompositeTerminalVO composite = null;
		try {
			if (request.getParameter("doAction") != null && request.getParameter("doMethod") != null) {
				request.setAttribute("doAction", request.getParameter("doAction"));
				request.setAttribute("doMethod", request.getParameter("doMethod"));
			}

			// The terminal search uses the session composite's own terminal bean as criteria, so
			// the typed criteria remain in the session composite after the search.
			composite = getTerminalCompositeFromSession(request);
			RequestUtils.populate(composite.getTerminalBeanData(), request);
			populateTerminalInputData(composite, request);
			populateTerminalOutputData(composite, request);
			request.setAttribute("criteriabean", composite.getTerminalBeanData());

			// Without showpage the delegate is queried. In both cases the composite is stored back
			// and the search page shown.
			if (request.getParameter("showpage") == null) {
				InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
						request, response);
				Vector results = delegate.searchTerminal(composite.getTerminalBeanData());
				request.setAttribute("terminalList", results);
			}
			saveTerminalCompositeToSession(request, composite);
			return mapping.findForward("searchTerminal");
		} catch (ConstraintException ce) {
			request.setAttribute("exception", ce);
			return mapping.findForward("searchTerminal");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en sökning efter terminal skulle utföras.", "Oväntat fel", this.getClass().getName()
					+ ".searchTerminal()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward searchTerminalManuf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		CompositeTerminalVO composite = null;
		try {
			if (request.getParameter("doAction") != null && request.getParameter("doMethod") != null) {
				request.setAttribute("doAction", request.getParameter("doAction"));
				request.setAttribute("doMethod", request.getParameter("doMethod"));
			}

			// As in the terminal search, the criteria are the session composite's own manufacturer
			// bean, exposed as tmbean. Searching therefore also overwrites the manufacturer fields
			// of the terminal held in the session.
			composite = getTerminalCompositeFromSession(request);
			RequestUtils.populate(composite.getTerminalBeanData(), request);
			RequestUtils.populate(composite.getTerminalManufBeanData(), request);
			populateTerminalInputData(composite, request);
			populateTerminalOutputData(composite, request);
			request.setAttribute("tmbean", composite.getTerminalManufBeanData());

			if (request.getParameter("showpage") == null) {
				InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
						request, response);
				Vector results = delegate.searchTerminalManuf(composite.getTerminalManufBeanData());
				request.setAttribute("terminalManufList", results);
			}
			saveTerminalCompositeToSession(request, composite);
			return mapping.findForward("searchTerminalManuf");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchTerminalManuf");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när sökning efter terminalfabrikat skulle utföras.", "Oväntat fel", this.getClass()
					.getName()
					+ ".searchClockManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward addInstallationToTerminal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try {
			// A missing or empty IInstallationId or INetwork becomes an empty string before being
			// set on the composite.
			String installationId = "";
			String network = "";
			if ((request.getParameter("IInstallationId") != null) && (!request.getParameter("IInstallationId").equals(""))) {
				installationId = request.getParameter("IInstallationId");
			}
			if ((request.getParameter("INetwork") != null) && (!request.getParameter("INetwork").equals(""))) {
				network = request.getParameter("INetwork");
			}

			CompositeTerminalVO composite = getTerminalCompositeFromSession(request);
			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request, response);

			//fetch inputs from the fields
			composite.setInstallationId(installationId);
			composite.setNetwork(network);

			// The delegate's returned composite replaces the session one, and the terminal page is
			// shown from it.
			composite = delegate.addInstallationToTerminal(composite);

			saveTerminalCompositeToSession(request, composite);
			return mapping.findForward("terminal");
		} catch (ConstraintException ce) {
			request.setAttribute("exception", ce);
			return mapping.findForward("terminal");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en information om en ingång skulle hämtas .", "Oväntat fel", this.getClass()
					.getName()
					+ ".addInstallationToTerminal()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	//Remove a terminalInput, fill in the endDate
	public ActionForward removeTerminalInput(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException 
	{
		CompositeTerminalVO composite = null;
		
		try 
		{
			// The input rows are refreshed from the request first, so the row picked by
			// inputCounter carries the posted end date.
			composite = getTerminalCompositeFromSession(request);
			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request, response);

			populateTerminalInputData(composite, request);

			String inputCounter = request.getParameter("inputCounter");
			// inputCounter is a zero-based index into the session's input list. A missing or
			// non-numeric value, or an index past the end, raises a runtime exception that ends at
			// the generic handler.
			CompositeInputVO inputVO = (CompositeInputVO)composite.getTerminalInputs().elementAt(Integer.parseInt(inputCounter));
			
			//Check if start date has been set. If not it is only a new input that has not been saved yet, therefore no actual session call is needed
			if(!inputVO.getTerminalInputBeanData().getTiStartDate().equals(""))
			{
				//Check that endDate has been filled in
				if(inputVO.getTerminalInputBeanData().getTiEndDate().equals(""))
				{
					// A saved input, recognised by a non-empty start date, can only be ended with
					// an end date; without one, the ParameterException names the input number.
					throw new ParameterException("Slutdatum måste anges för ingång nr " + inputVO.getTerminalInputBeanData().getTiInputNo());
				}
				//Else update the composite with the new endDate
				composite = delegate.endTerminalInput(inputVO.getTerminalInputBeanData());
			}
			
			// When the delegate ended the input, its returned composite is stored. For a row with
			// no start date, the session composite is stored back as it is, with the row still in
			// its input list.
			saveTerminalCompositeToSession(request,composite);
			return mapping.findForward("terminal");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("terminal");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett ur skulle läggas till konfigurationen.", "Oväntat fel", this.getClass().getName()
					+ ".removeTerminalInput()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	//Remove a terminal, fill in the endDate
	public ActionForward removeTerminal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException 
	{
		CompositeTerminalVO composite = null;
		
		try 
		{
			composite = getTerminalCompositeFromSession(request);
			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request, response);

			// The delegate ends the terminal using the whole session composite, and the session is
			// then reset to an empty terminal.
			delegate.endTerminal(composite);
			
			clearSessionTerminalComposite(request);
			return mapping.findForward("terminal");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("terminal");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett ur skulle läggas till konfigurationen.", "Oväntat fel", this.getClass().getName()
					+ ".removeTerminalInput()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	//Change terminal, populate inputs
	public ActionForward changeTerminal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException 
	{
		CompositeTerminalVO composite = null;
		
		try 
		{
			composite = getTerminalCompositeFromSession(request);
			InstEquipmentServicesDelegate delegate = (InstEquipmentServicesDelegate) getDelegate(InstEquipmentServicesDelegate.class,
					request, response);

			// The input rows are refreshed from the request, so the delegate sees the posted
			// values when the change is made.
			populateTerminalInputData(composite, request);
			String newTerminalId = request.getParameter("newTerminalId");
			if((newTerminalId != null) && (!newTerminalId.equals("")))
			{
				//Update fields - The new one is populated according to composite fields
				delegate.changeTerminal(composite, newTerminalId);
				// After the change, a new composite is built: the case is fetched again by the
				// case id held on the old composite, and the terminal is loaded by the new id; the
				// result replaces the session composite. Without a new id, nothing is sent to the
				// delegate.
				CompositeTerminalVO newComposite = new CompositeTerminalVO();
				
				//Fetch caseVO from the server
				CompositeCaseVO caseVO = delegate.getTerminalChangeCase(composite.getCaseBeanData().getCaseId());
				newComposite.setCaseBeanData(caseVO.getCaseBeanData());
				//Fetch the new values and store them in the session.
				newComposite.getTerminalBeanData().setTTerminalId(newTerminalId);
				newComposite = delegate.getTerminal(newComposite);
				saveTerminalCompositeToSession(request, newComposite);
			}
			
			return mapping.findForward("terminal");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("terminal");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett ur skulle läggas till konfigurationen.", "Oväntat fel", this.getClass().getName()
					+ ".removeTerminalInput()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	
	
	public ActionForward addOutputsToTerminal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

		try 
		{
			CompositeTerminalVO composite = getTerminalCompositeFromSession(request);
			// Each call appends two empty output rows, so four rows become six. The list belongs
			// to the session composite, so no save call is needed; a later form must post a
			// noOfOutputs that covers the new rows.
			composite.getTerminalOutputs().addElement(new TerminalOutputBeanData());
			composite.getTerminalOutputs().addElement(new TerminalOutputBeanData());
			
			return mapping.findForward("terminal");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en utgång skulle adderas .", "Oväntat fel", this.getClass().getName()
					+ ".addOutputsToTerminal()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward requestMeterStatus(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
		try {
			// doSearch is true only for the text true in any letter case; otherwise the page only
			// shows the installation id.
			boolean doSearch = "true".equalsIgnoreCase(request.getParameter("doSearch"));
			String installationId = request.getParameter("installationId");
			if (doSearch) {
				// A blank installation id is refused before any command is built.
				if (StringUtil.isBlank(installationId)) throw new ParameterException("InstallationId is not set!");
				// The command is obtained and run through CommandUtil; the instance returned by
				// execute, not the one built here, supplies the status and the meter number.
				RequestMeterStatusCommand requestMeterStatusCommand = (RequestMeterStatusCommand)CommandUtil.getCommand(RequestMeterStatusCommand.class);
				requestMeterStatusCommand.setInstallationId(installationId);
				requestMeterStatusCommand = (RequestMeterStatusCommand)CommandUtil.execute(requestMeterStatusCommand);
				request.setAttribute("meterStatus", requestMeterStatusCommand.getMeterStatus());
				request.setAttribute("meterNo", requestMeterStatusCommand.getMeterNo());
			}
			// installationId is handed to the page even when missing, in which case the attribute
			// is null.
			request.setAttribute("installationId", installationId);
			return mapping.findForward("meterStatusInfo");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("meterStatusInfo");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när statusen för mätare skulle hämtas.", "Oväntat fel", this.getClass().getName() + ".requestMeterStatus()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	private void populateTerminalInputData(CompositeTerminalVO comp, HttpServletRequest request) throws ClientException {
		try {
			CompositeInputVO civo;
			TerminalInputBeanData tibd;
			int noOfTi;
			
			// noOfInputs gives how many rows to read; a missing or empty count leaves the inputs
			// untouched.
			String noOfTiStr = request.getParameter("noOfInputs");
			if ((noOfTiStr != null) && (!noOfTiStr.equals(""))) 
			{
				//Get number of terminal inputs
				noOfTi = Integer.parseInt(noOfTiStr);
				//Loop through inputs and fill in attributes
				for(int i = 0; i < noOfTi; i++)
				{
					//get civo that has been added to session and store the information in db
					civo = (CompositeInputVO)comp.getTerminalInputs().elementAt(i);
					// Row i is element i of the session's input list, so the list must already
					// hold at least noOfInputs entries; noOfInputs 3 reads tiInputNo0 to
					// tiInputNo2 into elements 0 to 2. Every row gets the same TTerminalId, and
					// each missing field becomes an empty string rather than null.
					tibd = civo.getTerminalInputBeanData();
					//Set all request parameters for tibd
					tibd.setTiTerminalId((request.getParameter("TTerminalId") != null) ? request.getParameter("TTerminalId") : "");
					tibd.setTiInputNo((request.getParameter("tiInputNo" + i) != null) ? request.getParameter("tiInputNo" + i) : "");
					tibd.setTiNetwork((request.getParameter("tiNetwork" + i) != null) ? request.getParameter("tiNetwork" + i) : "");
					tibd.setTiInstallationId((request.getParameter("tiInstallationId" + i) != null) ? request.getParameter("tiInstallationId" + i) : "");
					tibd.setTiTypeOfSerie((request.getParameter("tiTypeOfSerie" + i) != null) ? request.getParameter("tiTypeOfSerie" + i) : "");
					tibd.setTiOmsattning((request.getParameter("tiOmsattning" + i) != null) ? request.getParameter("tiOmsattning" + i) : "");
					tibd.setTiImpulse((request.getParameter("tiImpulse" + i) != null) ? request.getParameter("tiImpulse" + i) : "");
					tibd.setTiStartDate((request.getParameter("tiStartDate" + i) != null) ? request.getParameter("tiStartDate" + i) : "");
					tibd.setTiEndDate((request.getParameter("tiEndDate" + i) != null) ? request.getParameter("tiEndDate" + i) : "");
					tibd.setTiInputFunction((request.getParameter("tiInputFunction" + i) != null) ? request.getParameter("tiInputFunction" + i) : "");
					tibd.setTiMeasurandId((request.getParameter("tiMeasurandId" + i) != null) ? request.getParameter("tiMeasurandId" + i) : "");
				}
			}
		} catch (Exception se1) {
			// A non-numeric count, a list that is too short or any other failure while reading
			// rows is rethrown as a ClientException with the original as cause.
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", this.getClass().getName()
					+ ".populateTerminalInputData()", "KSS", se1);
		}
	}

	private void populateTerminalOutputData(CompositeTerminalVO comp, HttpServletRequest request) throws ClientException {
		try {
			TerminalOutputBeanData tobd;
			int noOfTo;
			
			// Uses the same scheme as the inputs, counted by noOfOutputs. The output list holds
			// TerminalOutputBeanData directly rather than composite input objects.
			String noOfToStr = request.getParameter("noOfOutputs");
			if ((noOfToStr != null) && (!noOfToStr.equals("")))
			{
				noOfTo = Integer.parseInt(noOfToStr);
				for(int i = 0; i < noOfTo; i++)
				{
					// Row i is element i of the session's output list; noOfOutputs 2 reads
					// toOutputNo0 and toOutputNo1, and missing parameters become empty strings.
					tobd = (TerminalOutputBeanData)comp.getTerminalOutputs().elementAt(i);
					//Set parameters that exist in the request
					tobd.setToTerminalId((request.getParameter("TTerminalId") != null) ? request.getParameter("TTerminalId") : "" );
					tobd.setToOutputNo((request.getParameter("toOutputNo" + i) != null) ? request.getParameter("toOutputNo" + i) : "");
					tobd.setToOutputCode((request.getParameter("toOutputCode" + i) != null) ? request.getParameter("toOutputCode" + i) : "");
					tobd.setToStartDate((request.getParameter("toStartDate" + i) != null) ? request.getParameter("toStartDate" + i) : "");
					tobd.setToEndDate((request.getParameter("toEndDate" + i) != null) ? request.getParameter("toEndDate" + i) : "");
				}
			}
		} catch (Exception se1) {
			// Any failure while reading output rows, such as a list shorter than noOfOutputs, is
			// rethrown as a ClientException with the original as cause.
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", this.getClass().getName()
					+ ".populateTerminalOutputData()", "KSS", se1);
		}
	}
}

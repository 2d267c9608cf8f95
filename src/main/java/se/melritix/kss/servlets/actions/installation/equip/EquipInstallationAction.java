/*
 * Struts action behind the meter-equipment pages of an installation and their pop-up dialogs for
 * equipment change, function change, debit constant change, clock function change and measurand
 * update. The main flow loads an installation by case, by installation id or by measurand name
 * into a CompositeEquipInstallationVO kept in the HTTP session. Edit actions then merge form
 * fields into that same object through the populate helpers, add or remove meters, clocks and
 * current or voltage transformers, and save through EquipInstallationServicesDelegate. Each dialog
 * keeps its own CompositeEquipmentVO under a separate session key, so its prepare action must run
 * before its search, add or save actions. Errors go one of two ways: ConstraintException is shown
 * on the current page under "exception", and other failures go to globalErrorPage under the JSP
 * exception attribute, while a LogicException carrying a HashMap becomes a confirmation message.
 */
package se.melritix.kss.servlets.actions.installation.equip;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.EquipInstallationServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.installation.equip.CompositeEquipInstallationVO;
import se.melritix.kss.ejb.service.installation.equip.CompositeEquipmentVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Contains actions performed to complete an equipment installation.
 */
public class EquipInstallationAction extends FocusBaseAction {
	/**
	 * Session key for the main installation composite. getCompositeFromSession creates it on first
	 * use, and most actions mutate the stored object in place, so form input merged by
	 * populateComposite stays in the session even when a later step throws.
	 */
	private static final String COMP_ATTRIB_NAME = "compositeEQIVO";
	/**
	 * Session key for the existing meter's equipment composite in the equipment-change dialog;
	 * prepareEquipmentChange fills it and the other equipment-change actions read it and store it
	 * again.
	 */
	private static final String EQUIPMENT_COMP_ATTRIB_NAME = "compositeEQVO";
	/**
	 * Session key for the replacement meter's composite in the equipment-change dialog;
	 * addNewMeterToConf loads it and saveEquipmentChange passes it to the delegate next to the old
	 * one.
	 */
	private static final String NEW_EQUIPMENT_COMP_ATTRIB_NAME = "compositeNEQVO";
	/**
	 * Session key for the current meter's composite in the function-change dialog.
	 * prepareFunctionChange stores the very object taken from the main composite's meter map here,
	 * so edits through this key also change that map entry.
	 */
	private static final String FUNCTION_COMP_ATTRIB_NAME = "compositeFVO";
	/**
	 * Session key for the composite that receives the counters and measurands of the chosen new
	 * function in the function-change dialog.
	 */
	private static final String NEW_FUNCTION_COMP_ATTRIB_NAME = "compositeNFVO";
	/**
	 * Session key for the meter collection that prepareClockFunctionChange gets from
	 * getMetersByClockId and saveClockFunctionChange hands back to the delegate.
	 */
	private static final String EQUIPMENT_COLLECTION_ATTRIB_NAME = "equipmentColl";
	/**
	 * Session key shared by the debit-constant-change and update-measurand dialogs; both prepare
	 * actions put a single meter composite here and both save actions send it to
	 * saveDebitConstantChange.
	 */
	private static final String DEBIT_CONSTANT_COMP_ATTRIB_NAME = "debitConstantComp";
	/**
	 * Session key for a flag that is "Y" once the loaded case has a dated timestamp under key
	 * "210", "203" or "202", and "" after a reset.
	 */
	private static final String LOCK_CASE_DATE = "lockCaseDate";

	/**
	 *  Dispatches the page.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward dispatch( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		// Stays null unless dispatchPage names a known forward; Struts findForward returns null
		// for an unknown name, and a null here leads to the error page below.
		ActionForward dispPage = null;

		try {
			// newSession="true" resets the main composite and the lock flag before forwarding, so
			// the target page starts empty; any other value keeps the session state.
			String newSession = request.getParameter("newSession");
			String removeBackUrl = request.getParameter("removeBackUrl");

			if( newSession != null && newSession.equals("true") ) {
				clearSessionComposite(request);
				clearSessionLockCaseDate(request);
			}
				
			// removeBackUrl="true" drops the stored back URL attribute; any other value leaves it.
			if( removeBackUrl != null && removeBackUrl.equals("true") ) {
				removeSessionUrl(request);
			}

			// A missing or empty dispatchPage leaves dispPage null, which is reported as an error
			// below rather than forwarded.
			if( request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("") ) {
				dispPage = mapping.findForward( request.getParameter("dispatchPage") );
			}
		} catch( Exception e ) {
			// Exceptions are only logged here; dispPage keeps whatever it held before the failure,
			// and if that is null the error branch below runs.
			BaseLogHandler.debug( "se.melritix.kss.servlets.actions.installation.equip.EquipInstallationAction", true, "Exception in " + this.getClass().getName() +
				"dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward( request.getParameter("dispatchPage") ) );
		}

		if( dispPage != null ) {
			return dispPage;
		} else {
			// The message carries both the requested page name and what it mapped to, which is
			// usually null here, so the error page shows which forward was missing.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i EquipInstallationAction, kunde inte visa sida (dispatchPage="
			+ request.getParameter("dispatchPage") + " mapped to " + mapping.findForward( request.getParameter("dispatchPage") ) + ")", "Oväntat fel", this.getClass().getName()
			+ "dispatch()", "KSS");
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	//-----------------------------------------------------------------------------------//
	//--------------------------- EQUIPINSTALLATION ACTIONS -----------------------------//
	//-----------------------------------------------------------------------------------//	

	/**
	 * Action to view the equipment installation page.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward viewEquipInstallation( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {
		
		String caseId;
		String installationId;
		String newSession;
		CompositeEquipInstallationVO comp;
		CompositeCaseVO caseVO = null;
		EquipInstallationServicesDelegate delegate;
		// Used as a query: case id and case type go in, and getCaseTimeStamp returns a bean whose
		// timestamp map is keyed by code strings.
		TimeStampBeanData tsbd = new TimeStampBeanData();

		try {
			caseId = request.getParameter("caseId");
			newSession = request.getParameter("newSession");
			// An absent IInstallationId becomes "", so the checks below need no null test for it.
			installationId = (request.getParameter("IInstallationId") != null) ? request.getParameter("IInstallationId") : "";

			if( newSession != null && newSession.equals("true") ) {
				clearSessionComposite(request);
				clearSessionLockCaseDate(request);
			}

			// Three cases: no case id but an installation id hands the whole request to
			// searchEquipInstallation; a case id loads by case; neither empties the composite and
			// shows a blank page. Example: caseId="" and IInstallationId="4711" takes the search
			// path.
			if( ( caseId == null || caseId.equals("") )  && !installationId.equals("") ) {
				return searchEquipInstallation( mapping, form, request, response );	
			} else if( caseId != null && !caseId.equals("") ) {
				// Unlike searchEquipInstallationByCase, the composite is not cleared first, so
				// fields left from an earlier load stay unless newSession was "true".
				delegate = getEquipInstDelegateFromSession( request, response );
				comp = getCompositeFromSession( request );
				
				// The case is loaded before anything else because its bean supplies the timestamp
				// key, the installation id and the network used below.
				caseVO = delegate.getCase( caseId );
				tsbd.setCaseId(caseVO.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(caseVO.getCaseBeanData().getCaseTypeId());
				tsbd = delegate.getCaseTimeStamp(tsbd);
				// Each of the three codes sets the same flag when its timestamp date is non-empty;
				// the chain stops at the first hit. When none match, the flag keeps its previous
				// value, which is only reset above if newSession was "true".
				HashMap timeStamps = tsbd.getTimeStampMap();
				if ((timeStamps.get("210") != null) && (!((TimeStampVO)timeStamps.get("210")).getTimeStampDate().equals("")))
					saveSessionLockCaseDate(request);
				else if((timeStamps.get("203") != null) && (!((TimeStampVO)timeStamps.get("203")).getTimeStampDate().equals("")))
					saveSessionLockCaseDate(request);
				else if((timeStamps.get("202") != null) && (!((TimeStampVO)timeStamps.get("202")).getTimeStampDate().equals("")))
					saveSessionLockCaseDate(request);				
				// A case with an empty installation id cannot be shown, so the method stops before
				// any configuration is loaded.
				if( caseVO.getCaseBeanData().getIInstallationId().equals("") ) {
					throw new LogicException("Ärende " + caseId + " har ingen anläggning kopplad till sig.");
				}

				// Only id and network are copied into a fresh bean; the delegate calls below fill
				// in the rest of the configuration from those two keys.
				InstallationBeanData installation = new InstallationBeanData();
				installation.setIInstallationId( caseVO.getCaseBeanData().getIInstallationId() );
				installation.setINetwork( caseVO.getCaseBeanData().getINetwork() );

				comp.setInstBean(installation);
				comp.setCaseVO(caseVO);
				// Installation-level configuration is loaded first and equipment configuration
				// second, each on the composite returned by the step before; the saved object is
				// whatever the last call returned.
				comp = delegate.getEquipInstConfiguration( comp );
				comp = delegate.getEquipmentConfiguration( comp );
				// Saved explicitly because the delegate returns a composite that need not be the
				// instance read from the session.
				saveCompositeToSession( request, comp );
			} else {
				clearSessionComposite(request);
			}

			return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
				this.getClass().getName() + ".viewEquipInstallation()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to search for equipment installation using caseId.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward searchEquipInstallationByCase( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		String caseId;
		Collection subCaseColl;
		CompositeEquipInstallationVO comp;
		CompositeCaseVO caseVO = null;
		EquipInstallationServicesDelegate delegate;
		TimeStampBeanData tsbd = new TimeStampBeanData();

		try {
			caseId = request.getParameter("caseId");

			// Always reset, unlike viewEquipInstallation, so every search by case starts from an
			// empty composite and an empty lock flag.
			clearSessionComposite(request);
			clearSessionLockCaseDate(request);

			if( caseId != null && !caseId.equals("") ) {
				delegate = getEquipInstDelegateFromSession( request, response );
				comp = getCompositeFromSession( request );
				// Sub-cases decide which case is used: more than one sends the user to chooseCase
				// with the list; exactly one replaces caseId with that sub-case's id; null or
				// empty keeps the given id.
				subCaseColl = delegate.getSubCases(caseId);

				if( (subCaseColl != null) && (subCaseColl.size() > 1) ) {
					request.setAttribute( "caseList", subCaseColl );

					return mapping.findForward("chooseCase");
				} else if( (subCaseColl != null) && (subCaseColl.size() == 1) ) {
					// With a size of one this loop runs once, so caseId ends up as that single
					// sub-case's id.
					for( Iterator i = subCaseColl.iterator(); i.hasNext(); ) {
						CaseBeanData cbd = (CaseBeanData)i.next();
						caseId = cbd.getCaseId();
					}
				}

				// From here on the flow matches viewEquipInstallation, but on the possibly
				// substituted caseId.
				caseVO = delegate.getCase( caseId );
				tsbd.setCaseId(caseVO.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(caseVO.getCaseBeanData().getCaseTypeId());
				tsbd = delegate.getCaseTimeStamp(tsbd);
				HashMap timeStamps = tsbd.getTimeStampMap();
				// The flag was cleared at the start of this method, so after these checks it
				// reflects only the case loaded now: "Y" if code "210", "203" or "202" has a date,
				// otherwise "".
				if((timeStamps.get("210") != null) && (!((TimeStampVO)timeStamps.get("210")).getTimeStampDate().equals("")))
					saveSessionLockCaseDate(request);
				else if((timeStamps.get("203") != null) && (!((TimeStampVO)timeStamps.get("203")).getTimeStampDate().equals("")))
					saveSessionLockCaseDate(request);
				else if((timeStamps.get("202") != null) && (!((TimeStampVO)timeStamps.get("202")).getTimeStampDate().equals("")))
					saveSessionLockCaseDate(request);
				// Both null and empty installation ids are rejected here with a ParameterException
				// naming the case.
				if( caseVO.getCaseBeanData().getIInstallationId() == null || caseVO.getCaseBeanData().getIInstallationId().equals("") ) {
					throw new ParameterException("Det finns ingen anläggning kopplad till ärende " + caseId);
				}

				InstallationBeanData installation = new InstallationBeanData();
				installation.setIInstallationId( caseVO.getCaseBeanData().getIInstallationId() );
				installation.setINetwork( caseVO.getCaseBeanData().getINetwork() );

				comp.setInstBean(installation);
				comp.setCaseVO( caseVO );

				// Same order as in viewEquipInstallation: installation configuration first, then
				// equipment configuration on the returned composite.
				comp = delegate.getEquipInstConfiguration( comp );
				comp = delegate.getEquipmentConfiguration( comp );
				saveCompositeToSession( request, comp );
			} else {
				clearSessionComposite(request);
			}

			// The page is shown only after the loaded composite is stored; the chooseCase branch
			// above returns before the session composite is filled, so it stays empty.
			return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
				this.getClass().getName() + ".searchEquipInstallationByCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to search for equipment installation using installationId.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward searchEquipInstallation( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		String installationId;
		String network;
		String measurandName;
		String newSession;
		String removeBackUrl;
		InstallationBeanData installation;
		CompositeEquipInstallationVO comp;
		Vector foundInstallations;
		EquipInstallationServicesDelegate delegate;

		try {
			delegate = getEquipInstDelegateFromSession( request, response );
			// Installation id, network and measurand name all default to "", so the delegate
			// search always gets non-null criteria.
			installationId = (request.getParameter("IInstallationId") != null) ? request.getParameter("IInstallationId") : "";
			network = (request.getParameter("INetwork") != null) ? request.getParameter("INetwork") : "";
			measurandName = request.getParameter("measurandName") != null ? request.getParameter("measurandName") : "";
			newSession = request.getParameter("newSession");
			removeBackUrl = request.getParameter("removeBackUrl");

			// At least one of installation id and measurand name must be given; a network alone is
			// rejected. Example: INetwork="N1" with the other two empty throws ParameterException.
			if( (installationId == null || installationId.equals("") ) && (measurandName == null || measurandName.equals("")) ) {
				throw new ParameterException("Anläggningsid eller Mätp.bet. måste anges vid sökning!");
			}

			// Only the composite is reset here; the lock flag is left as it was, unlike dispatch
			// and viewEquipInstallation.
			if( newSession != null && newSession.equals("true") ) {
				clearSessionComposite(request);
			}

			if( removeBackUrl != null && removeBackUrl.equals("true") ) {
				removeSessionUrl(request);
			}

			// The three criteria go to the backend together; how they combine is left to the
			// delegate.
			foundInstallations = delegate.findInstallations(installationId, network, measurandName);

			// No hit throws a ParameterException that names all three criteria; more than one hit
			// sends the list to chooseInstallation.
			if(foundInstallations == null || foundInstallations.isEmpty()) {
				throw new ParameterException(
				"Det finns ingen anläggning med Anläggningsid (" + installationId + ") Områdesid ("+ network +") Mätplatsbeteckning(" + measurandName +").");
			} else if( (foundInstallations != null) && (foundInstallations.size() > 1) ) {
				request.setAttribute("installationList", foundInstallations);
				// doMethod and doAction name this method and the equipinstallation mapping for the
				// chooseInstallation page.
				request.setAttribute("doMethod", "searchEquipInstallation");
				request.setAttribute("doAction", "equipinstallation");

				return mapping.findForward("chooseInstallation");
			}

			// Exactly one installation was found, so the first element is that one.
			installation = (InstallationBeanData) foundInstallations.get(0);
			// Without newSession the existing composite is reused and only its installation bean
			// is replaced, so other parts such as the case stay until the delegate calls overwrite
			// them.
			comp = getCompositeFromSession( request );
			comp.setInstBean(installation);
			comp = delegate.getEquipInstConfiguration( comp );
			comp = delegate.getEquipmentConfiguration( comp );

			// measurandName was defaulted to "" above, so this always runs and stores either the
			// searched name or "".
			if( measurandName != null ) {
				comp.setSearchMeasurandName( measurandName );
			}

			saveCompositeToSession( request, comp );

			return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
				this.getClass().getName() + ".searchEquipInstallation()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to populate composite with data.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward showEquipment( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		try {
			CompositeEquipInstallationVO comp = getCompositeFromSession( request );

			// Only records which meter the page should show; no form data is merged and the
			// delegate is not called. A missing parameter stores null.
			comp.setSearchMeterNo(request.getParameter("searchMeterNo"));

			return mapping.findForward("equipinstallation");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
				this.getClass().getName() + ".showEquipment()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to add a clock to the installation.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward addClockToInstallation( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO comp;
		CompositeEquipmentVO composite = null;

		try {
			comp = getCompositeFromSession( request );

			String meterNo = request.getParameter("MMeterNo");
			// The meter's equipment composite is looked up by meter number in the composite's
			// meter map; an unknown number yields null.
			composite = (CompositeEquipmentVO) comp.getCompositeEquipmentVOHash().get( meterNo );
			
			// A clock may only be added to a meter that is in the configuration and whose
			// inst-measurand table has exactly two entries. Example: a meter with one or three
			// counters is rejected with a LogicException.
			if(composite == null || composite.getInstMeasurandTable().size() != 2) {
				throw new LogicException("Ett ur kan endast kopplas till anläggningen om mätaren har två räkneverk!");
			}
			
			if( meterNo != null && !meterNo.equals("") ) {
        // Form input is merged before the clock bean is replaced so unsaved edits on the page
        // survive this round trip.
        populateComposite( comp, request, meterNo );
 			}

			// An empty ClockBeanData replaces any current clock so the page shows a blank clock
			// form. Every exception other than ConstraintException, application ones included, is
			// wrapped in a ClientException below.
			comp.setClockBean( new ClockBeanData() );
			return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
				this.getClass().getName() + ".addClockToInstallation()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to populate composite with data in preparation for clock change.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward prepareClockChange( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO comp;
		EquipInstallationServicesDelegate delegate;

		try {
			delegate = getEquipInstDelegateFromSession( request, response );
			comp = getCompositeFromSession( request );
			// Only the pending new clock is reset; the current clockBean is kept, so the page can
			// show the old clock next to an empty replacement.
			comp.setClockBeanNew( new ClockBeanData() );

			return mapping.findForward("equipinstallation");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
				this.getClass().getName() + ".prepareClockChange()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to add a meter to the installation configuration.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward addMeterToConf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO comp;
		CompositeEquipmentVO composite = null;
		EquipInstallationServicesDelegate delegate;

		try {

			comp = getCompositeFromSession( request );

			String mMeterNo = request.getParameter("MMeterNo");

			// A fresh equipment composite is used for the added meter; it is filled and stored
			// only when MMeterNo is non-empty, otherwise the page is shown unchanged.
			composite = new CompositeEquipmentVO();
			delegate = getEquipInstDelegateFromSession( request, response );
		
			if( mMeterNo != null && !mMeterNo.equals("") ) {
 				// The new meter's inst-meter bean gets its meter number plus the installation id
 				// and network of the loaded installation, which are the keys the delegate uses to
 				// load its configuration.
 				composite.getInstMeterBean().setImMeterNo( mMeterNo );
 				composite.getInstMeterBean().setImInstallationId( comp.getInstBean().getIInstallationId() );
 				composite.getInstMeterBean().setImNetwork( comp.getInstBean().getINetwork() );
 				composite = delegate.getEquipmentConfiguration( composite );
 				// The composite is stored under its meter number; adding a number already present
 				// replaces the earlier entry, so each meter appears once.
 				comp.getCompositeEquipmentVOHash().put( mMeterNo, composite );
 				// Focuses the page on the meter just added.
 				comp.setSearchMeterNo(mMeterNo);
			}

      return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en mätare skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".addMeterToConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to dispatch to search meter page.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward searchMeter( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {
			
		// Normally the search page; switched to the installation page just before the single-meter
		// rule throws, so that rejection is shown where the user came from.
		String dispatchto = "searchMeter";
		EquipInstallationServicesDelegate delegate;
		
		try {
			// doAction and doMethod let the search page rerun this search, and backMethod names
			// addMeterToConf for the chosen meter.
			request.setAttribute("doAction", "equipinstallation");
			request.setAttribute("doMethod", "searchMeter");
			request.setAttribute("backMethod", "addMeterToConf");
			
			CompositeEquipInstallationVO comp = getCompositeFromSession( request );
			// A non-empty searchMeterNo merges the full form including that meter; otherwise only
			// installation, customer and tariff fields are merged, since no meter composite is
			// selected.
			String meterNo = (request.getParameter("searchMeterNo") != null && !request.getParameter("searchMeterNo").equals("") ) ? request.getParameter("searchMeterNo") : "";
			if( !meterNo.equals("") ) {
		    populateComposite( comp, request, meterNo );
			} else {
        InstallationBeanData instBean = comp.getInstBean();
        RequestUtils.populate( instBean, request );
                             
        InstCustomerBeanData instCustomerBean = comp.getInstCustomerBean();
        RequestUtils.populate( instCustomerBean, request );
                             
        populateInstTariffData( comp.getInstTariffBeanData(), request );
			}
					
			// Once one meter is configured, another may be added only when the installation's
			// measure method is "Z02". Example: one meter and method "Z02" continues; one meter
			// and any other method is refused; no meters always continues.
			if( (comp.getCompositeEquipmentVOHash().size() == 1) && !(comp.getInstBean().getIMeasureMethod().equals("Z02")) ) {
				dispatchto = "equipinstallation";
				throw new LogicException("Schablonavräknade anläggningar får endast ha en mätare");
			}

			// Search criteria come from the request, but the status is forced to the stock status,
			// so only meters in that status are listed whatever the form sent.
			MeterBeanData criteria = new MeterBeanData();
			RequestUtils.populate( criteria, request );
			criteria.setMStatus(MeterStatus.STOCK.getRawStatus());
			request.setAttribute("criteriabean", criteria);
		
			// A showpage parameter only shows the search form with the criteria filled in; without
			// it the search runs and its result goes to meterList.
			if( request.getParameter("showpage") == null ) {
				delegate = getEquipInstDelegateFromSession( request, response );
				Vector results = delegate.searchMeter(criteria);
				request.setAttribute("meterList", results);
			}

			return mapping.findForward(dispatchto);
		} catch( ParameterException pe ) {
			return mapping.findForward(dispatchto);
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward(dispatchto);
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en sökning efter elmätare skulle utföras.", "Oväntat fel",
				this.getClass().getName() + ".searchMeter()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 *  Action to remove a meter from a configuration.
	 *  
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 * 
	 */
	public ActionForward removeMeter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws IOException, ServletException {
		
		CompositeEquipInstallationVO comp = null;
		CompositeEquipmentVO composite = null;
		EquipInstallationServicesDelegate delegate;
		Vector msgVect = new Vector();
		
		try {
			comp = getCompositeFromSession( request );
			String meterNo = request.getParameter("MMeterNo");
			// endInstallation is the user's answer to the confirmation below: "Y" confirms, ""
			// means not yet asked.
			String endInstallation = request.getParameter("endInstallation");
									
			// Form input, including any createDate, is merged before the removal logic reads the
			// composite.
			populateComposite( comp, request, meterNo );
			
			delegate = getEquipInstDelegateFromSession( request, response );
			
			// A confirmed answer is recorded as C5="true" so the confirmation check below lets the
			// request through.
			if( endInstallation.equals("Y") ) {
				comp.setErrorMsg("C5", "true");
			}
			
			composite = (CompositeEquipmentVO) comp.getCompositeEquipmentVOHash().get(meterNo);
			
			// A meter with a start date is ended through the delegate; a meter without one is only
			// dropped from the in-memory map and nothing is sent to the backend.
			if(!composite.getInstMeterBean().getImStartDate().equals("")) {
				// Removing the only meter also ends the installation, so the user must confirm
				// first: with one meter, no answer and no C5 entry, a LogicException carrying a
				// HashMap with confirmCode "C5" is thrown and turned into a confirmation prompt
				// below.
				if(comp.getCompositeEquipmentVOHash().size() == 1 && endInstallation.equals("") && comp.getErrorMsg("C5") == null) {
					HashMap messageHash = new HashMap();
					messageHash.put("confirmCode", "C5");
					messageHash.put("confirmMsg", "När mätaren avslutas avslutas även anläggningen. Vill du detta?");
					msgVect.addElement(messageHash);
					throw new LogicException(msgVect);
				}

				// Ending a meter needs a performed date; without createDate nothing is ended.
				if(request.getParameter("createDate") == null || request.getParameter("createDate").equals("")) {
					throw new LogicException("Utförtdatum måste anges!");
				}	
				
				// The case date comes from createDate, then endInstallation returns the updated
				// composite, and C5 is set to "false" afterwards.
				comp.getCaseVO().getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("createDate", request));
				comp = delegate.endInstallation(comp, meterNo);
				comp.setErrorMsg("C5", "false");
			} else {
				comp.getCompositeEquipmentVOHash().remove(meterNo);
			}
			
			// Clears the focused meter so the page no longer points at the removed one.
			comp.setSearchMeterNo(null);
			saveCompositeToSession( request, comp );
			
			return mapping.findForward("equipinstallation");
		} catch ( LogicException le) {
			if ( le.getConstraints() != null && le.getConstraints().size() > 0 ) {
				Vector v = le.getConstraints();
				for ( int i = 0; i < v.size(); i++ ) {
					if ( v.elementAt(i) instanceof HashMap ) {
						HashMap h = (HashMap) v.elementAt(i);
						request.setAttribute("messageHash", h);
						if( h.get("confirmCode") == null || h.get("confirmCode").equals("")) {
							request.setAttribute("exception", le);
						}
						return mapping.findForward("equipinstallation");
					}
				}	
			}
			request.setAttribute("exception", le);
			return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en mätare skulle raders.", "Oväntat fel",
				this.getClass().getName() + ".removeMeter()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 *  Action to add a clock in the installation configuration.
	 *  
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 * 
	 */
	public ActionForward addClockToConf(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws IOException, ServletException {

		CompositeEquipInstallationVO comp;
		EquipInstallationServicesDelegate delegate;
		
		try {
			comp = getCompositeFromSession( request );
			populateComposite( comp, request, request.getParameter("MMeterNo") );
		
			delegate = getEquipInstDelegateFromSession( request, response );	
			// Both parameters default to "", so newEquip counts as true only when it is literally
			// "true".
			String clockId = ( request.getParameter("clClockId") != null ) ? request.getParameter("clClockId") : "";
			String newEquip = ( request.getParameter("newEquip") != null ) ? request.getParameter("newEquip") : "";
			
			// With newEquip="true" the fetched clock becomes the pending replacement, and it is
			// refused when its id equals the current clock's; otherwise it becomes the current
			// clock directly.
			if (newEquip != null && newEquip.equals("true")) {
				if(comp.getClockBean().getClClockId().equals(clockId)) {
					throw new ParameterException("Ur " + clockId + " är redan kopplad!");
				}
				comp.setClockBeanNew( delegate.getClockData(clockId) );
			} else {
				comp.setClockBean( delegate.getClockData(clockId) );
			}	

			return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett ur skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".addClockToConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to dispatch to search clock page.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward searchClock( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		EquipInstallationServicesDelegate delegate;

		try {
			// doAction and doMethod are passed on only when both are present, so the search page
			// either gets both callback values or neither.
			if(request.getParameter("doAction") != null && request.getParameter("doMethod") != null) {
				request.setAttribute("doAction", request.getParameter("doAction"));
				request.setAttribute("doMethod", request.getParameter("doMethod"));
			}

			CompositeEquipInstallationVO comp = getCompositeFromSession( request );
			// MMeterNo and newEquip are carried to the search page as attributes so the selected
			// clock can be applied to the same meter and the same current-or-replacement slot.
			if( request.getParameter("MMeterNo") != null) {
				request.setAttribute("MMeterNo", request.getParameter("MMeterNo"));
			}
				
			if( request.getParameter("newEquip") != null) {
				request.setAttribute("newEquip", request.getParameter("newEquip"));
			}	
			
      // Merging the form here keeps unsaved page edits in the session while the user is on the
      // clock search page.
      populateComposite( comp, request, request.getParameter("MMeterNo") );

			ClockBeanData criteria = new ClockBeanData();
			// Criteria are filled from request parameters whose names match ClockBeanData
			// properties.
			RequestUtils.populate( criteria, request );
			
			request.setAttribute("criteriabean", criteria);

			// As in searchMeter, showpage only shows the form; without it the search runs and the
			// result goes to clockList.
			if( request.getParameter("showpage") == null ) {
				delegate = getEquipInstDelegateFromSession( request, response );
				Vector results = delegate.searchClock(criteria);
				request.setAttribute("clockList", results);
			}

			return mapping.findForward("searchClock");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchClock");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en sökning efter ur skulle utföras.", "Oväntat fel",
				this.getClass().getName() + ".searchClock()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 *  Action to remove a clock from a configuration.
	 *  
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 * 
	 */
	public ActionForward removeClock(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws IOException, ServletException {
		
		CompositeEquipInstallationVO comp = null;
		CompositeEquipInstallationVO retComp = null;
		EquipInstallationServicesDelegate delegate;
		
		try {
			comp = getCompositeFromSession( request );			
			delegate = getEquipInstDelegateFromSession( request, response );
	
			// The case date is taken from createDate before anything else, so a removeClock call
			// on the backend below uses it.
			if( request.getParameter("createDate") != null && !request.getParameter("createDate").equals("") ) {
				comp.getCaseVO().getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("createDate", request));
			}
			
			populateComposite( comp, request, request.getParameter("MMeterNo") );
			// Defaulted to "", so only the literal "true" takes the first branch.
			String newEquip = (request.getParameter("newEquip") != null) ? request.getParameter("newEquip") : "";
							
			// Three cases: newEquip="true" discards only the pending replacement clock; an
			// existing clock that matches the installation's clock id and has status "Aktiv" is
			// removed through the delegate; any other clock is just dropped from the composite.
			if( newEquip != null && newEquip.equals("true") ) {
				comp.setClockBeanNew( null );
			} else if(comp.getClockBean() != null && comp.getInstClockBean() != null) {
				if( comp.getClockBean().getClClockId().equals(comp.getInstClockBean().getIclClockId()) 
					&& comp.getClockBean().getClStatus().equals("Aktiv") ) {
					// The composite returned by removeClock replaces the session composite.
					retComp = delegate.removeClock(comp);
					saveCompositeToSession( request, retComp );
				}
				
				// Clears clockBean on the composite read at the start of this method.
				comp.setClockBean(null);
			} else {
				comp.setClockBean(null);
			}

			return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett ur skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".addClockToConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to add a strömtrafo to the installation configuration.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward addCTransfToConf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO comp;
		CompositeEquipmentVO composite = null;
		EquipInstallationServicesDelegate delegate;
		String ctCurrentTransfId = null;

		try {

			comp = getCompositeFromSession( request );
			populateComposite( comp, request, request.getParameter("MMeterNo") );
			
			// The transformer id comes from the search result, and ctConfNo is the zero-based slot
			// it should fill.
			ctCurrentTransfId = request.getParameter("ctCurrentTransfId");
			composite = (CompositeEquipmentVO) comp.getCompositeEquipmentVOHash().get( request.getParameter("MMeterNo") );
			
			String ctPosition = request.getParameter("ctConfNo");
			
			// Validation messages are collected first and thrown together in one
			// ParameterException, so the user sees every problem at once.
			Vector err = new Vector(1);
			if( ctCurrentTransfId == null || ctCurrentTransfId.equals("") ) {
				err.add("Du måste ange ett strömtrafonummer!");
			}
			
			if( ctPosition == null || ctPosition.equals("") ) {
				err.add("Position för trafon saknas!");
			}
			
			// Rejects an id that already occupies any slot of this meter. Example: if "T1" is in
			// slot 0, choosing "T1" for slot 2 adds the "already connected" message.
			for(int i=0; i < composite.getCurrentTransfVect().size(); i++) {
				CompositeCurrentTransfVO cctVO = (CompositeCurrentTransfVO) composite.getCurrentTransfVect().elementAt(i);
				if( ctCurrentTransfId.equals(cctVO.getCurrentTransfBeanData().getCtCurrentTransfId())) {
					err.add("Strömtrafo med id " + ctCurrentTransfId + " är redan kopplad!");
				}
			}
			
			if(err.size() > 0) {
				throw new ParameterException(err);
			}
			
			delegate = getEquipInstDelegateFromSession( request, response );
			delegate.getCTransfData( ctCurrentTransfId );
			CompositeCurrentTransfVO cctvo = new CompositeCurrentTransfVO();
			// The backend data for the id is wrapped in a new CompositeCurrentTransfVO for the
			// slot.
			cctvo.setCurrentTransfBeanData( delegate.getCTransfData( ctCurrentTransfId ) );
			// The slot is replaced, not appended: removing and inserting at the same index keeps
			// the vector's size and order. Example: slot 1 of [A, empty, C] becomes [A, new, C]. A
			// position outside 0..size-1 makes Vector throw, which the generic handler wraps.
			composite.getCurrentTransfVect().remove( Integer.parseInt(ctPosition) );
			composite.getCurrentTransfVect().insertElementAt( cctvo, Integer.parseInt(ctPosition) );
    
      return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett strömtrafo skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".addCTransfToConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to add an empty strömtrafo to the installation configuration.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward addEmptyCTransfToConf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO comp;
		CompositeEquipmentVO composite = null;
		Hashtable table = null;

		try {
			comp = getCompositeFromSession( request );
			String meterNo = request.getParameter("MMeterNo");			
			populateComposite( comp, request, meterNo );
			
			composite = (CompositeEquipmentVO) comp.getCompositeEquipmentVOHash().get( request.getParameter("MMeterNo") );
			// Appends an empty slot at the end; its index (size-1) is the ctConfNo later used by
			// addCTransfToConf to fill it. Every exception here goes through the generic wrapper.
			composite.getCurrentTransfVect().addElement(new CompositeCurrentTransfVO());

			return mapping.findForward("equipinstallation");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett strömtrafo skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".addEmptyCTransfToConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to remove a strömtrafo from the installation configuration.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward removeCTransfFromConf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO comp;
		CompositeEquipmentVO composite = null;
		EquipInstallationServicesDelegate delegate;
		Hashtable table = null;

		try {
			comp = getCompositeFromSession( request );
			String meterNo = request.getParameter("MMeterNo");			
			populateComposite( comp, request, meterNo );
			
			// The case date is required because it becomes the end date of the
			// meter-to-transformer link.
			if(comp.getCaseVO().getCaseBeanData().getCaseDate().equals("")) {
				throw new ParameterException("Utförtdatum saknas!");
			}
			
			String ctConfNo = request.getParameter("ctConfNo");
			composite = (CompositeEquipmentVO) comp.getCompositeEquipmentVOHash().get( request.getParameter("MMeterNo") );
			
			delegate = getEquipInstDelegateFromSession( request, response );

			// ctConfNo is the zero-based slot index. The link gets the case date as its end date
			// and is stored through updateOrCreateMeterCurrentTransf before the slot is removed
			// from the page.
			CompositeCurrentTransfVO cvtVO = (CompositeCurrentTransfVO) composite.getCurrentTransfVect().elementAt(Integer.parseInt(ctConfNo));
			MeterCurrentTransfBeanData mctb = cvtVO.getMeterCurrentTransfBeanData();
			mctb.setMctEndDate( comp.getCaseVO().getCaseBeanData().getCaseDate() );
			delegate.updateOrCreateMeterCurrentTransf( mctb );

			// removeElementAt shifts later slots down by one, so indexes on the page change after
			// this call. Example: removing slot 0 of [A, B] leaves B at slot 0.
			composite.getCurrentTransfVect().removeElementAt( Integer.parseInt(ctConfNo) );

			return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett strömtrafo skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".removeCTransfFromConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to add an empty spänningstrafo to the installation configuration.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward addEmptyVTransfToConf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO comp;
		CompositeEquipmentVO composite = null;
		Hashtable table = null;
		
		try {

			comp = getCompositeFromSession( request );
			populateComposite( comp, request, request.getParameter("MMeterNo") );
			composite = (CompositeEquipmentVO) comp.getCompositeEquipmentVOHash().get( request.getParameter("MMeterNo") );
			// Appends an empty voltage-transformer slot; its index becomes the vtConfNo that
			// addVTransfToConf later fills.
			composite.getVoltageTransfVect().addElement(new CompositeVoltageTransfVO());

			return mapping.findForward("equipinstallation");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett strömtrafo skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".addEmptyVTransfToConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to remove a spänningstrafo from the installation configuration.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward removeVTransfFromConf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO comp;
		CompositeEquipmentVO composite = null;
		EquipInstallationServicesDelegate delegate;
		Hashtable table = null;
		
		try {
			comp = getCompositeFromSession( request );
			String meterNo = request.getParameter("MMeterNo");			
			populateComposite( comp, request, meterNo );
			
			// Same rule as for current transformers: the case date is needed as the end date of
			// the link.
			if(comp.getCaseVO().getCaseBeanData().getCaseDate().equals("")) {
				throw new ParameterException("Utförtdatum saknas!");
			}
			
			String vtConfNo = request.getParameter("vtConfNo");
			composite = (CompositeEquipmentVO) comp.getCompositeEquipmentVOHash().get( request.getParameter("MMeterNo") );
			
			delegate = getEquipInstDelegateFromSession( request, response );

			// The meter-to-voltage-transformer link of slot vtConfNo gets the case date as its end
			// date and is stored before the slot is removed; later slots then shift down by one.
			CompositeVoltageTransfVO cvtVO = (CompositeVoltageTransfVO) composite.getVoltageTransfVect().elementAt(Integer.parseInt(vtConfNo));
			MeterVoltageTransfBeanData mvtb = cvtVO.getMeterVoltageTransfBeanData();
			mvtb.setMvtEndDate( comp.getCaseVO().getCaseBeanData().getCaseDate() );
			delegate.updateOrCreateMeterVoltageTransf( mvtb );

			composite.getVoltageTransfVect().removeElementAt( Integer.parseInt(vtConfNo) );

			return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett strömtrafo skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".removeVTransfFromConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to search for a current transformer.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward searchCurrentTransf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		EquipInstallationServicesDelegate delegate;

		try {
			// Callback attributes for the search page; backMethod names addCTransfToConf for the
			// chosen transformer.
			request.setAttribute("doAction", "equipinstallation");
			request.setAttribute("doMethod", "searchCurrentTransf");
			request.setAttribute("backMethod", "addCTransfToConf");
			
			// ctConfNo and MMeterNo are passed through so the selected transformer lands in the
			// right slot of the right meter.
			if( request.getParameter("ctConfNo") != null ) {
				request.setAttribute("ctConfNo", request.getParameter("ctConfNo") );
			}		

			if( request.getParameter("MMeterNo") != null ) {
				request.setAttribute("MMeterNo", request.getParameter("MMeterNo") );
			}		
			
			CompositeEquipInstallationVO comp = getCompositeFromSession( request );

      // Merging the form here keeps unsaved edits while the search page is open.
      populateComposite( comp, request, request.getParameter("MMeterNo") );
    
			CurrentTransfBeanData criteria = new CurrentTransfBeanData();
			RequestUtils.populate( criteria, request );
			request.setAttribute("criteriabean", criteria);

			// showpage only shows the search form; the delegate is fetched and queried only when a
			// search is actually run.
			if( request.getParameter("showpage") != null ) {
				return mapping.findForward("searchCurrentTransf");
			}

			delegate = getEquipInstDelegateFromSession( request, response );
			Vector results = delegate.searchCurrentTransf(criteria);
			request.setAttribute("currentTransfList", results);

			return mapping.findForward("searchCurrentTransf");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchCurrentTransf");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en sökning efter strömtransformatorer skulle utföras.", "Oväntat fel",
				this.getClass().getName() + ".searchCurrentTransfManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to add a spänningstrafo to the installation configuration.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward addVTransfToConf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO comp;
		CompositeEquipmentVO composite = null;
		EquipInstallationServicesDelegate delegate;
		String vtVoltageTransfId = null;
		
		try {
			
			comp = getCompositeFromSession( request );
			populateComposite( comp, request, request.getParameter("MMeterNo") );
			
			vtVoltageTransfId = request.getParameter("vtVoltageTransfId");

			composite = (CompositeEquipmentVO) comp.getCompositeEquipmentVOHash().get( request.getParameter("MMeterNo") );
			String vtPosition = request.getParameter("vtConfNo");
			
			// Collects every validation message before throwing, as in addCTransfToConf.
			Vector err = new Vector(1);
			if( vtVoltageTransfId == null || vtVoltageTransfId.equals("") ) {
				err.add("Du måste ange ett spänningstrafonummer!");
			}
			
			if( vtPosition == null || vtPosition.equals("") ) {
				err.add("Position för trafot saknas!");
			}
			
			// Duplicate check across all voltage slots of this meter.
			for(int i=0; i < composite.getVoltageTransfVect().size(); i++) {
				CompositeVoltageTransfVO cvtVO = (CompositeVoltageTransfVO) composite.getVoltageTransfVect().elementAt(i);
				if( vtVoltageTransfId.equals(cvtVO.getVoltageTransfBeanData().getVtVoltageTransfId())) {
					err.add("Spänningstrafo med id " + vtVoltageTransfId + " är redan kopplad!");
				}
			}
			
			if(err.size() > 0) {
				throw new ParameterException(err);
			}
			
			delegate = getEquipInstDelegateFromSession( request, response );
			CompositeVoltageTransfVO cvtvo = new CompositeVoltageTransfVO();
			cvtvo.setVoltageTransfBeanData( delegate.getVTransfData( vtVoltageTransfId ) );
			// Replaces the slot at vtPosition in place; the vector's size is unchanged.
			composite.getVoltageTransfVect().remove( Integer.parseInt(vtPosition) );
			composite.getVoltageTransfVect().insertElementAt( cvtvo, Integer.parseInt(vtPosition) );
			return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett spänningstrafo skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".addVTransfToConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to search for a voltage transformer.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward searchVoltageTransf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		EquipInstallationServicesDelegate delegate;

		try {
			// Callback attributes for the voltage search page; backMethod names addVTransfToConf.
			request.setAttribute("doAction", "equipinstallation");
			request.setAttribute("doMethod", "searchVoltageTransf");
			request.setAttribute("backMethod", "addVTransfToConf");
			
			if( request.getParameter("vtConfNo") != null ) {
				request.setAttribute("vtConfNo", request.getParameter("vtConfNo") );
			}		

			if( request.getParameter("MMeterNo") != null ) {
				request.setAttribute("MMeterNo", request.getParameter("MMeterNo") );
			}		
			
			CompositeEquipInstallationVO comp = getCompositeFromSession( request );

      populateComposite( comp, request, request.getParameter("MMeterNo") );
    
			VoltageTransfBeanData criteria = new VoltageTransfBeanData();
			RequestUtils.populate( criteria, request );
			request.setAttribute("criteriabean", criteria);

			// As for current transformers: showpage shows only the form, otherwise the search
			// result goes to voltageTransfList.
			if( request.getParameter("showpage") != null ) {
				return mapping.findForward("searchVoltageTransf");
			}

			delegate = getEquipInstDelegateFromSession( request, response );
			Vector results = delegate.searchVoltageTransf(criteria);
			request.setAttribute("voltageTransfList", results);

			return mapping.findForward("searchVoltageTransf");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchVoltageTransf");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en sökning efter spänningstransformatorer skulle utföras.", "Oväntat fel",
				this.getClass().getName() + ".searchVoltageTransf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to save the equipment configuration.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward saveEquipInstallation( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO comp = null;
		CompositeEquipInstallationVO newComp = null;
		InstallationBeanData instBean = new InstallationBeanData();
		EquipInstallationServicesDelegate delegate = null;
		Vector msgVect = new Vector();

		try {
			delegate = getEquipInstDelegateFromSession( request, response );
			comp = getCompositeFromSession( request );
			// The whole form is merged first; MMeterNo selects which meter's fields are read.
			populateComposite( comp, request, request.getParameter("MMeterNo") );

			// The composite's selected meter is the one named by MMeterNo, or null when none is
			// named, and is passed to the delegate together with the whole configuration.
			if( request.getParameter("MMeterNo") != null && !request.getParameter("MMeterNo").equals("")  ) {
				comp.setCompositeEquipmentVO( (CompositeEquipmentVO) comp.getCompositeEquipmentVOHash().get(request.getParameter("MMeterNo")) );
			} else {
				comp.setCompositeEquipmentVO( null );
			}

			// The delegate returns a new composite that replaces the session one; clearing first
			// stores an empty composite that is overwritten at once.
			newComp = delegate.saveEquipInstConfiguration( comp );
			// Keeps the page focused on the meter that was being edited.
			newComp.setSearchMeterNo( request.getParameter("MMeterNo") );
			clearSessionComposite(request);
			saveCompositeToSession( request, newComp );

			return mapping.findForward("equipinstallation");
		} catch ( LogicException le) {
			if ( le.getConstraints() != null && le.getConstraints().size() > 0 ) {
				Vector v = le.getConstraints();
				for ( int i = 0; i < v.size(); i++ ) {
					if ( v.elementAt(i) instanceof HashMap ) {
						HashMap h = (HashMap) v.elementAt(i);
						request.setAttribute("messageHash", h);
						if( h.get("confirmCode") == null || h.get("confirmCode").equals("")) {
							request.setAttribute("exception", le);
						} else if ( h.get("confirmCode").equals("C4") ) {
							return mapping.findForward("endReading");			
						}
						return mapping.findForward("equipinstallation");
					}
				}		
			}	
			request.setAttribute("exception", le);
			return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipinstallation");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när anläggningens mätarutrustningeskonfiguration skulle sparas.", "Oväntat fel",
				this.getClass().getName() + ".saveEquipInstallation()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 *  Action to perform a function change for a meter of the installation.
	 *  
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 * 
	 */
	public ActionForward changeFunction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws IOException, ServletException {
		
		// Here composite is the installation composite and comp a single meter's composite, the
		// opposite of the names used in most other methods.
		CompositeEquipInstallationVO composite = null;
		CompositeEquipmentVO comp = null;
		EquipInstallationServicesDelegate delegate;
		
		try {
			composite = getCompositeFromSession( request );

			delegate = getEquipInstDelegateFromSession( request, response );

			String functionId = request.getParameter("mFunctionId");		
			String meterNo = request.getParameter("MMeterNo");

			// Merging before the function change keeps unsaved page edits and makes sure the
			// meter's composite has a meter bean, which is then given the new function id below.
			populateComposite(composite, request, meterNo);
			
			comp = (CompositeEquipmentVO) composite.getCompositeEquipmentVOHash().get(meterNo);

			// The delegate returns the meter composite with the counters and measurands of the
			// chosen function; it is put back under the same meter number, replacing the old
			// entry.
			comp = delegate.getFunctionCounterAndMeasurand(comp, functionId);
			comp.getMeterComposite().getMeterBeanData().setMFunctionId(functionId);
			composite.getCompositeEquipmentVOHash().put(meterNo, comp);
			
			saveCompositeToSession(request, composite);
			return mapping.findForward("equipinstallation");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			// Also stored when a constraint fails, so the merged form input survives the error
			// display.
			saveCompositeToSession(request, composite);
			return mapping.findForward("equipinstallation");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett mätarbyte skulle utföras.", "Oväntat fel",
				this.getClass().getName() + ".changeFunction()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	//OTHER METHODS	

	/**
	 * Summary:
	 *   Method to populate the case composite with data.
	 *   
	 *
	 * @param comp       the case composite
	 * @param request    the servlet request
	 */
	private void populateComposite( CompositeEquipInstallationVO comp, HttpServletRequest request, String meterNo ) throws ClientException, ConstraintException {
		
		try {
			InstallationBeanData instBean = comp.getInstBean();
			// Struts RequestUtils.populate copies each request parameter into the bean property of
			// the same name, so field names on the page must match the bean's properties.
			RequestUtils.populate( instBean, request );
			// The meterboard value is stored in upper case whatever the user typed.
			instBean.setIMeterboard( instBean.getIMeterboard().toUpperCase() );

			InstCustomerBeanData instCustomerBean = comp.getInstCustomerBean();
			RequestUtils.populate( instCustomerBean, request );

			// Tariff fields are copied by hand because the tariff bean's properties do not share
			// the page's parameter names.
			populateInstTariffData( comp.getInstTariffBeanData(), request );

			// A non-empty createDate sets the case date on each request that merges the form; an
			// empty one keeps the earlier date.
			if( request.getParameter("createDate") != null && !request.getParameter("createDate").equals("") ) {
				comp.getCaseVO().getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("createDate", request));
			}

			// Only a non-empty value is stored, so an absent parameter keeps the value from an
			// earlier request.
			if( request.getParameter("closeCaseWithoutMeterReading") != null && !request.getParameter("closeCaseWithoutMeterReading").equals("") ) {
				comp.setCloseCaseWithoutMeterReading( request.getParameter("closeCaseWithoutMeterReading") );
			}

			// closeCase is "N" only when saveButton is exactly "Spara"; every other request that
			// merges the form, including those with no saveButton at all, sets it to "Y".
			if( (request.getParameter("saveButton") != null) && (request.getParameter("saveButton").equals("Spara")) ) {
				comp.setCloseCase("N");
			} else {
				comp.setCloseCase("Y");
			}

			// Only the clock's function id is taken from the form.
			populateClockData( comp.getClockBean(), request );

			// Meter fields are merged only for a named meter. The order matters: populateMeterData
			// makes sure the meter composite exists before populateMeasurandData may write
			// capacity into it, and the ids set next come from the installation bean just filled.
			if( meterNo != null && !meterNo.equals("") ) {
				CompositeEquipmentVO cevo = (CompositeEquipmentVO) comp.getCompositeEquipmentVOHash().get( meterNo );
				populateInstMeterData( cevo, request );
				populateMeterData( cevo, request );
				cevo.setInstallationId( instBean.getIInstallationId() );
				cevo.setNetwork( instBean.getINetwork() );
				populateMeasurandData( cevo, request );
				populateCurrentTransf( cevo, request );
				populateVoltageTransf( cevo, request );
			} 
		} catch (ParameterException appe) {
			throw appe;
		} catch( ServletException se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateComposite()", "KSS", se);
		}		
	}

	/**
	 * Summary:
	 *   Method to populate the clock data.
	 *   
	 *
	 * @param cbd       the clock beandate
	 * @param request    the servlet request
	 */
	private void populateClockData( ClockBeanData cbd, HttpServletRequest request ) throws ClientException {

		try {
 			// Only an explicit ClFunctionId changes the bean; any failure, including a null bean,
 			// is reported as a ClientException.
 			if( request.getParameter("ClFunctionId") != null ) {
				cbd.setClFunctionId( request.getParameter("ClFunctionId") );
			}
		} catch( Exception se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateClockData()", "KSS", se);
		}		
	}

	/**
	 * Summary:
	 *   Method to populate the instTariff beandata.
	 *   
	 *
	 * @param itbd    the instTariff beanData
	 * @param request the servlet request
	 */
	private void populateInstTariffData( InstTariffBeanData itbd, HttpServletRequest request ) throws ClientException {

		try {
 			// Each tariff field is set only when its parameter is present, so absent parameters
 			// keep earlier values. Example: IInstallationId maps to the tariff's installation id,
 			// INetwork to its network.
 			if( request.getParameter("IInstallationId") != null ) {
				itbd.setItInstallationId( request.getParameter("IInstallationId") );
			}

 			if( request.getParameter("INetwork") != null ) {
				itbd.setItNetwork( request.getParameter("INetwork") );
			}

 			if( request.getParameter("itTariffId") != null ) {
				itbd.setItTariffId( request.getParameter("itTariffId") );
			}
		} catch( Exception se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateInstTariffData()", "KSS", se);
		}		
	}

	/**
	 * Summary:
	 *   Method to populate the instMeter data.
	 *   
	 *
	 * @param comp       equipmentcomposite
	 * @param request    the servlet request
	 */
	private void populateInstMeterData( CompositeEquipmentVO comp, HttpServletRequest request ) throws ClientException {

		try {
			// An existing inst-meter bean is reused so fields not on the form keep their values; a
			// new bean is created only when none exists.
			InstMeterBeanData imbd = ( comp.getInstMeterBean() != null ) ? comp.getInstMeterBean() : new InstMeterBeanData();
			RequestUtils.populate( imbd, request );

			// The lower-case installationId, network and MMeterNo parameters are applied after the
			// name-based copy, so they override whatever it set.
			if( request.getParameter("installationId") != null ) {
				imbd.setImInstallationId( request.getParameter("installationId") );
			}

			if( request.getParameter("network") != null ) {
				imbd.setImNetwork( request.getParameter("network") );
			}

			if( request.getParameter("MMeterNo") != null ) {
				imbd.setImMeterNo( request.getParameter("MMeterNo") );
			}
			
			comp.setInstMeterBean(imbd);
		} catch( Exception se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateInstMeterData()", "KSS", se);
		}		
	}

	/**
	 * Summary:
	 *   Method to populate the meter data.
	 *   
	 *
	 * @param comp       the case composite
	 * @param request    the servlet request
	 */
	private void populateMeterData( CompositeEquipmentVO comp, HttpServletRequest request ) throws ClientException {

		try {
			// Reuses the meter composite when present; the one created here is attached to the
			// equipment composite at the end.
			CompositeMeterVO mvo = ( comp.getMeterComposite() != null ) ? comp.getMeterComposite() : new CompositeMeterVO();

			if( request.getParameter("MMeterNo") != null ) {
				mvo.getMeterBeanData().setMMeterNo( request.getParameter("MMeterNo") );
			}

			if( request.getParameter("mFunctionId") != null ) {
				mvo.getMeterBeanData().setMFunctionId( request.getParameter("mFunctionId") );
			}

			if( request.getParameter("MCapacity") != null ) {
				mvo.getMeterBeanData().setMCapacity( request.getParameter("MCapacity") );
			}

			// The status is not taken from the request when the whole page is saved.
			if( (request.getParameter("ImStatus") != null ) && (request.getParameter("method") != null ) &&  
				!request.getParameter("method").equals("saveEquipInstallation") ) {
				
				mvo.getMeterBeanData().setMStatus( request.getParameter("ImStatus") );
			}

			comp.setMeterComposite(mvo);
		} catch( Exception se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateMeterData()", "KSS", se);
		}
	}

	/**
	 * Summary:
	 *   Method to populate the ctransf data.
	 *   
	 *
	 * @param comp       the case composite
	 * @param request    the servlet request
	 */
	private void populateCurrentTransf( CompositeEquipmentVO comp, HttpServletRequest request ) throws ClientException {

		try {
			// Slots are read by zero-based index: slot i takes curTransfId plus i, so slot 0 reads
			// curTransfId0. A missing parameter stores null as the transformer id of that link.
			for (int i = 0; i < comp.getCurrentTransfVect().size(); i++) {
				CompositeCurrentTransfVO cctVO = (CompositeCurrentTransfVO) comp.getCurrentTransfVect().elementAt(i);
				MeterCurrentTransfBeanData mctbd = cctVO.getMeterCurrentTransfBeanData();
				mctbd.setMctMeterNo( request.getParameter("MMeterNo") );
				
				mctbd.setMctCurrentTransfId( request.getParameter("curTransfId" + i) );
			}
		} catch( Exception se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateCurrentTransf()", "KSS", se);
		}
	}
	
	/**
	 * Summary:
	 *   Method to populate the vtransf data.
	 *   
	 *
	 * @param comp       the case composite
	 * @param request    the servlet request
	 */
	private void populateVoltageTransf( CompositeEquipmentVO comp, HttpServletRequest request ) throws ClientException {

		try {
			// Same scheme as for current transformers: slot i reads voltTransfId plus i, and every
			// link gets the meter number from MMeterNo.
			for (int i = 0; i < comp.getVoltageTransfVect().size(); i++) {
				CompositeVoltageTransfVO cvtVO = (CompositeVoltageTransfVO) comp.getVoltageTransfVect().elementAt(i);
				MeterVoltageTransfBeanData mvtbd = cvtVO.getMeterVoltageTransfBeanData();
				mvtbd.setMvtMeterNo( request.getParameter("MMeterNo") );
				mvtbd.setMvtVoltageTransfId( request.getParameter("voltTransfId" + i) );
			}
		} catch( Exception se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateVoltageTransf()", "KSS", se);
		}
	}

	/**
	 * Summary:
	 *   Method to populate the instMeasurand data.
	 *   
	 *
	 * @param comp       the case composite
	 * @param request    the servlet request
	 */
	private void populateInstMeasurandData( CompositeEquipmentVO comp, HttpServletRequest request ) throws ClientException, ParameterException {

		InstMeasurandBeanData imd = null;
		Vector error = new Vector(1);
		String counterId = "";
		try {

			// noOfCounters tells how many counter rows the form has; absent or empty means nothing
			// is read.
			String noOfFcStr = request.getParameter("noOfCounters");
			if( (noOfFcStr != null) && !noOfFcStr.equals("") ) {
				int noOfFc = Integer.parseInt(noOfFcStr);

				Hashtable instMeasTable = comp.getInstMeasurandTable();
				// Counters are one-based on the form: row i names its counter in counterId plus i,
				// and that id is the key into the inst-measurand table. Example: noOfCounters="2"
				// reads counterId1 and counterId2. A counter id missing from the table makes the
				// lookup null, which ends up as a ClientException.
				for (int i = 1; i <= noOfFc; i++) {

					counterId = request.getParameter("counterId" + i);							
					imd = (InstMeasurandBeanData) instMeasTable.get(counterId);

					imd.setImdInstallationId( request.getParameter("installationId") );
					imd.setImdNetwork( request.getParameter("network") );
					imd.setImdMeterStartDate( request.getParameter("imStartDate") );
					imd.setImdMeterNo( request.getParameter("MMeterNo") );
					// Every field is overwritten, including with null when a parameter is missing,
					// and the counter number is set to the row's counter id.
					imd.setImdDebitConstant( request.getParameter("ImdDebitConstant" + i) );
					imd.setImdFunctionId( request.getParameter("mFunctionId") );
					imd.setImdCounterNo( counterId );
				}
			}
		} catch( Exception se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateInstMeasurandData()", "KSS", se);
		}
	}

	/**
	 * Summary:
	 *   Method to populate the measurand data.
	 *   
	 *
	 * @param comp       the case composite
	 * @param request    the servlet request
	 */
	private void populateMeasurandData( CompositeEquipmentVO comp, HttpServletRequest request ) throws ClientException, ParameterException {

		EquipMeasurandVO measurandVO = null;
		InstMeasurandBeanData imData = null;
		Vector error = new Vector(1);
		String counterId = "";
		try {

			// Only runs when the form reports its counter count; rows are numbered from 1.
			String noOfFcStr = request.getParameter("noOfCounters");
			if( (noOfFcStr != null) && !noOfFcStr.equals("") ) {

				int noOfFc = Integer.parseInt(noOfFcStr);

				Hashtable measurandTable = comp.getMeasurandTable();
				Hashtable instMeasTable = comp.getInstMeasurandTable();
				for (int i = 1; i <= noOfFc; i++) {

					//Populate with values
					counterId = request.getParameter("counterId" + i);		
					// The measurand for row i is found by that row's counter id; readings,
					// consumption and the annual consumption copy all take the row's values.
					measurandVO = (EquipMeasurandVO) measurandTable.get(counterId);

					measurandVO.setStartReading(request.getParameter("startReading" + i));
					measurandVO.setConsumption(request.getParameter("consumption" + i));
					measurandVO.getLatestAnnualConsumption().setConsumption(request.getParameter("consumption" + i));
					measurandVO.getStartMeterReading().setMeterReading(request.getParameter("startReading" + i));
					measurandVO.setEndReading(request.getParameter("endReading" + i));
					measurandVO.setEndVolume(request.getParameter("endVolume" + i));

					// Any value for readingTypeId plus i, even empty, gives reading type "E"; an
					// absent parameter gives "A".
					if( request.getParameter("readingTypeId" + i) != null ) {
						measurandVO.setReadingTypeId("E");
					} else {
						measurandVO.setReadingTypeId("A");
					}

					measurandVO.setIgnoreValidation( request.getParameter("ignoreValidation") );
					measurandVO.setConsmptPatt( request.getParameter("consmptPatt" + i) );
					measurandVO.setSvkCode( request.getParameter("counterCode" + i) );

					// capacityAndDecimal holds two tokens split on "¤": the first becomes the
					// meter's capacity and the second its decimal part. Example: "10¤2" sets
					// capacity "10" and decimal "2". A value with only one token makes nextToken
					// throw, which is reported as a ClientException.
					String capacityAndDecimal = request.getParameter("capacityAndDecimal");
					
					if( (capacityAndDecimal != null) && !capacityAndDecimal.equals("") ) {
						StringTokenizer st = new StringTokenizer( capacityAndDecimal, "¤" );
						comp.getMeterComposite().getMeterBeanData().setMCapacity( st.nextToken() );
						comp.getMeterComposite().getMeterBeanData().setMCapacityDecimal( st.nextToken() );
					}
					
					measurandVO.setMeasurandId( request.getParameter("measurandId" + i) ); 
					measurandVO.setMeasurandName( request.getParameter("measurandName" + i) );
					measurandVO.setUnitIdInternal( request.getParameter("measurandUnit" + i) );
					measurandVO.setConstant( request.getParameter("ImdDebitConstant" + i) );

					// Function id "30" or "31" marks the measurand as calculated and as an
					// aggregate facility; any other id sets calculated to "N" and leaves the
					// aggregate flag as it was.
					if( request.getParameter("mFunctionId") != null && (request.getParameter("mFunctionId").equals("30") || request.getParameter("mFunctionId").equals("31")) ) {
						measurandVO.setCalculated( "Y" );
						measurandVO.setIsAggrFacility( "Y" );
					} else {
						measurandVO.setCalculated( "N" );
					}

					//Populate with values
					imData = (InstMeasurandBeanData) instMeasTable.get(counterId);

					// The inst-measurand debit constant changes only when the row sends a
					// non-empty value; the measurand's own constant above takes the raw parameter.
					if( request.getParameter("ImdDebitConstant" + i) != null && !request.getParameter("ImdDebitConstant" + i).equals("")  ) {
						imData.setImdDebitConstant( request.getParameter("ImdDebitConstant" + i) );
					}
				}

				// The same table object is stored back; its entries were already changed in place.
				comp.setMeasurandTable( measurandTable );
			}
		} catch( Exception se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateMeasurandData()", "KSS", se);
		}
	}

	/**
	 *  Gets the EquipInstallationServicesDelegate from the Session and creates one if it doesn't exists.
	 *
	 * @param  request               The request.
	 * @param  response              The response.
	 * @return                       The EquipInstallationServicesDelegate.
	 * @exception  ClientException if something goes wrong. 
	 *
	 */
	private EquipInstallationServicesDelegate getEquipInstDelegateFromSession( HttpServletRequest request, HttpServletResponse response ) throws ClientException {
		HttpSession session = null;
		EquipInstallationServicesDelegate delegate;
		// One delegate per session is kept under this key and reused by every later request in
		// that session.
		String ATTRIB_NAME = "EquipInstallationServicesDelegate";

		try {
			// getSession(true) creates a session when none exists, so the cache below always has a
			// session to live in.
			session = request.getSession(true);

			if (session.getAttribute(ATTRIB_NAME) != null) {
				return (EquipInstallationServicesDelegate) session.getAttribute(ATTRIB_NAME);
			}

			// The delegate is created through the base class only on the first call in a session.
			delegate = (EquipInstallationServicesDelegate) getDelegate(EquipInstallationServicesDelegate.class, request, response);
			session.setAttribute(ATTRIB_NAME, delegate);
		} catch ( Exception e ) {
			// A failure to create the delegate is only logged, so the lookup below then returns
			// null.
			BaseLogHandler.debug( "se.melritix.kss.servlets.actions.installation.equip.EquipInstallationAction", true, "Exception in EquipInstallationAction.getEquipInstDelegateFromSession " + e.toString() );
		}

		return (EquipInstallationServicesDelegate) session.getAttribute(ATTRIB_NAME);
	}

  /**
   * Stores a new empty composite rather than removing the key, so the next get returns an empty
   * object.
   */
  private void clearSessionComposite(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		saveCompositeToSession(request, new CompositeEquipInstallationVO());
	}
	
	private void saveCompositeToSession(HttpServletRequest request, CompositeEquipInstallationVO composite) {
		HttpSession session = request.getSession(true);
		session.setAttribute(COMP_ATTRIB_NAME, composite);
	}

	/**
	 * Creates and stores an empty composite on first access and returns the stored instance
	 * itself, so callers' changes reach the session without a save; explicit saves are needed only
	 * when a delegate hands back a different instance.
	 */
	private CompositeEquipInstallationVO getCompositeFromSession(HttpServletRequest request) {
			HttpSession session = request.getSession(true);
			if (session.getAttribute(COMP_ATTRIB_NAME) == null) {
				CompositeEquipInstallationVO composite = new CompositeEquipInstallationVO();
				session.setAttribute(COMP_ATTRIB_NAME, composite);
			}
			
		return (CompositeEquipInstallationVO) session.getAttribute(COMP_ATTRIB_NAME);
	}

	/**
	 * Removes the back URL that removeBackUrl="true" asks to drop.
	 */
	private void removeSessionUrl(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		session.removeAttribute("connect_measurand_equipment_back_url");
	}

  /**
   * Resets the old-meter composite of the equipment-change dialog to an empty one.
   */
  private void clearEquipmentSessionComposite(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		saveEquipmentCompositeToSession(request, new CompositeEquipmentVO());
	}
	
	private void saveEquipmentCompositeToSession(HttpServletRequest request, CompositeEquipmentVO composite) {
		HttpSession session = request.getSession(true);
		session.setAttribute(EQUIPMENT_COMP_ATTRIB_NAME, composite);
	}

	/**
	 * Same lazy-create-and-return-stored-instance scheme as getCompositeFromSession, for the
	 * old-meter composite.
	 */
	private CompositeEquipmentVO getEquipmentCompositeFromSession(HttpServletRequest request) {
			HttpSession session = request.getSession(true);
			if (session.getAttribute(EQUIPMENT_COMP_ATTRIB_NAME) == null) {
				CompositeEquipmentVO composite = new CompositeEquipmentVO();
				session.setAttribute(EQUIPMENT_COMP_ATTRIB_NAME, composite);
			}
			
		return (CompositeEquipmentVO) session.getAttribute(EQUIPMENT_COMP_ATTRIB_NAME);
	}


	// *********** new equipment composite **********

  private void clearNewEquipmentSessionComposite(HttpServletRequest request) {
		// Resets the new-meter composite of the equipment-change dialog to an empty one.
		HttpSession session = request.getSession(true);
		saveNewEquipmentCompositeToSession(request, new CompositeEquipmentVO());
	}
	
	private void saveNewEquipmentCompositeToSession(HttpServletRequest request, CompositeEquipmentVO composite) {
		HttpSession session = request.getSession(true);
		session.setAttribute(NEW_EQUIPMENT_COMP_ATTRIB_NAME, composite);
	}

	/**
	 * Lazily creates the new-meter composite and returns the stored instance.
	 */
	private CompositeEquipmentVO getNewEquipmentCompositeFromSession(HttpServletRequest request) {
			HttpSession session = request.getSession(true);
			if (session.getAttribute(NEW_EQUIPMENT_COMP_ATTRIB_NAME) == null) {
				CompositeEquipmentVO composite = new CompositeEquipmentVO();
				session.setAttribute(NEW_EQUIPMENT_COMP_ATTRIB_NAME, composite);
			}
			
		return (CompositeEquipmentVO) session.getAttribute(NEW_EQUIPMENT_COMP_ATTRIB_NAME);
	}

	//----------------------------------------------------------------------------
	// Equipment change section
	
	/**
	 * Action to populate composite with data in preparation for equipment change.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward prepareEquipmentChange( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		try {
			// Both dialog composites are reset so nothing from an earlier equipment change carries
			// over.
			clearNewEquipmentSessionComposite(request);
			clearEquipmentSessionComposite(request);
			EquipInstallationServicesDelegate delegate = getEquipInstDelegateFromSession( request, response );
			CompositeEquipInstallationVO equipInstComp = getCompositeFromSession( request );
			CompositeEquipmentVO equipComp = getEquipmentCompositeFromSession( request );
			// The meter chosen on the installation page; only its keys are copied into the
			// dialog's own composite below, so the main composite's meter entry is not the object
			// edited here.
			CompositeEquipmentVO tempComp = (CompositeEquipmentVO) equipInstComp.getCompositeEquipmentVOHash().get(request.getParameter("MMeterNo"));

			// Installation id, network, meter number and start date identify the installed meter
			// for the delegate.
			equipComp.getInstMeterBean().setImInstallationId(tempComp.getInstMeterBean().getImInstallationId());
      equipComp.getInstMeterBean().setImNetwork(tempComp.getInstMeterBean().getImNetwork());      
      equipComp.getInstMeterBean().setImMeterNo(tempComp.getInstMeterBean().getImMeterNo());
      equipComp.getInstMeterBean().setImStartDate(tempComp.getInstMeterBean().getImStartDate());
			
			// The delegate returns the filled configuration of the old meter, which is then stored
			// under the equipment-change key.
			equipComp = delegate.getEquipmentConfiguration(equipComp);
			
			// A non-empty createDate sets the case date on the main composite before the dialog
			// opens.
			if(request.getParameter("createDate") != null && !request.getParameter("createDate").equals("") ) {
				equipInstComp.getCaseVO().getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("createDate", request));
      }

			saveEquipmentCompositeToSession( request, equipComp );

			return mapping.findForward("equipmentChange");
		} catch( ConstraintException ce ) {
			request.setAttribute("exception", ce);
			return mapping.findForward("equipmentChange");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
				this.getClass().getName() + ".prepareEquipmentChange()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to save an equipment change.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward saveEquipmentChange( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO equipInstComp = null;
		CompositeEquipmentVO comp = null;
		CompositeEquipmentVO newComp = null;
		EquipInstallationServicesDelegate delegate = null;
		// saveEquipmentChange is always told "Y" for closing the meter-change case.
		String closeMeterChangeCase = "Y";

		try {
			delegate = getEquipInstDelegateFromSession( request, response );
			equipInstComp = getCompositeFromSession( request );
			newComp = getNewEquipmentCompositeFromSession( request );
			comp = getEquipmentCompositeFromSession( request );

      // The case date is set from createDate on each save; a NotValidDateException raised during
      // this save is shown on the dialog rather than the error page.
      String createDate = KSSUtil.formatDate(request.getParameter("createDate"));
			equipInstComp.getCaseVO().getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("createDate", request));
			
			// End readings and status of the old meter and start data of the new meter are read
			// from the form before saving.
			populateOldMeasurandData( comp, request );
			populateOldMeterData( comp, request );
			populateNewMeasurandData( newComp, request );
			
			// Both composites are stored before the delegate call, so the user's input is still
			// there if the save throws; they are cleared only after it succeeds.
			saveEquipmentCompositeToSession( request, comp );
			saveNewEquipmentCompositeToSession( request, newComp );	
			
			delegate.saveEquipmentChange( comp, newComp, createDate, closeMeterChangeCase, equipInstComp.getCaseVO().getCaseBeanData() );
			clearNewEquipmentSessionComposite(request);
			clearEquipmentSessionComposite(request);
			
			// windowOption "close" is set only after a successful save.
			request.setAttribute("windowOption", "close");
			return mapping.findForward("equipmentChange");
		} catch( LogicException le ) {
			if ( le.getConstraints() != null && le.getConstraints().size() > 0 ) {
				Vector v = le.getConstraints();
				for ( int i = 0; i < v.size(); i++ ) {
					if ( v.elementAt(i) instanceof HashMap ) {
						HashMap h = (HashMap) v.elementAt(i);
						request.setAttribute("messageHash", h);
						if( h.get("confirmCode") == null || h.get("confirmCode").equals("")) {
							request.setAttribute("exception", le);
						}
						return mapping.findForward("equipmentChange");
					}
				}	
			}
			request.setAttribute("exception", le);
			return mapping.findForward("equipmentChange");
		} catch ( NotValidDateException nvde ) {
			request.setAttribute("exception", nvde);
			return mapping.findForward("equipmentChange");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipmentChange");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när anläggningens mätarutrustningeskonfiguration skulle sparas.", "Oväntat fel",
				this.getClass().getName() + ".saveEquipInstallation()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to search for a new meter for equipmentchange.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward searchNewMeter( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipmentVO comp = null;
		CompositeEquipmentVO newComp = null;
		EquipInstallationServicesDelegate delegate;

		try {
			// Callback attributes for the meter search; backMethod names addNewMeterToConf for the
			// chosen replacement meter.
			request.setAttribute("doAction", "equipinstallation");
			request.setAttribute("doMethod", "searchNewMeter");
			request.setAttribute("backMethod", "addNewMeterToConf");

			newComp = getNewEquipmentCompositeFromSession( request );
			comp = getEquipmentCompositeFromSession( request );
			
			// Form input from both the old and the new meter is merged and stored before leaving
			// for the search page, so it is there again on return.
			populateOldMeasurandData( comp, request );
			populateOldMeterData( comp, request );
			populateNewMeterData( newComp, request );
			populateNewMeasurandData( newComp, request );
			
			saveEquipmentCompositeToSession( request, comp );
			saveNewEquipmentCompositeToSession( request, newComp );
		
			String meterNo = "";
			meterNo = ((request.getParameter("searchMeterNo") != null) && (!request.getParameter("searchMeterNo").equals("")) ) ? request.getParameter("searchMeterNo") : "";
			meterNo = ( meterNo.equals("") ) ? request.getParameter("MMeterNo") : "";
			
			MeterBeanData criteria = new MeterBeanData();
			RequestUtils.populate( criteria, request );
			// As in searchMeter, only meters in stock status are searched.
			criteria.setMStatus(MeterStatus.STOCK.getRawStatus());
			request.setAttribute("criteriabean", criteria);
		
			// showpage shows only the search form; otherwise the results go to meterList.
			if( request.getParameter("showpage") == null ) {
				delegate = getEquipInstDelegateFromSession( request, response );
				Vector results = delegate.searchMeter(criteria);
				request.setAttribute("meterList", results);
			}

			return mapping.findForward("searchMeter");
		} catch( ParameterException pe ) {
			return mapping.findForward("searchMeter");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchMeter");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en sökning efter elmätare skulle utföras.", "Oväntat fel",
				this.getClass().getName() + ".searchMeter()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to add a new meter.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward addNewMeterToConf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeMeterVO composite = new CompositeMeterVO();
		CompositeEquipmentVO comp = null;
		CompositeEquipmentVO oldComp = null;
		EquipInstallationServicesDelegate delegate;

		try {

			comp = getNewEquipmentCompositeFromSession( request );
			oldComp = getEquipmentCompositeFromSession( request );
			String mMeterNo = request.getParameter("MMeterNo");
			delegate = getEquipInstDelegateFromSession( request, response );
			// Old-meter readings entered on the dialog are kept before the new meter is loaded.
			populateOldMeasurandData( oldComp, request );

			if( mMeterNo != null && !mMeterNo.equals("") ) {
 				// The replacement meter takes its installation id and network from the old meter,
 				// so both belong to the same installation.
 				comp.getInstMeterBean().setImMeterNo( mMeterNo );
 				comp.getInstMeterBean().setImInstallationId( oldComp.getInstMeterBean().getImInstallationId() );
 				comp.getInstMeterBean().setImNetwork( oldComp.getInstMeterBean().getImNetwork() );
 				comp = delegate.getEquipmentConfiguration( comp );

				// A meter that is already active cannot be used as the replacement; the comparison
				// is made with MeterStatusLangComparator against MeterStatus.ACTIVE.
				if (MeterStatusLangComparator.compare(comp.getMeterComposite().getMeterBeanData().getMStatus(), MeterStatus.ACTIVE )) {
					throw new LogicException("Mätare " + mMeterNo +  " har status Aktiv. En aktiv mätare är redan kopplad mot en anläggning.");
				}
			}

			saveNewEquipmentCompositeToSession( request, comp );
			saveEquipmentCompositeToSession( request, oldComp );
      return mapping.findForward("equipmentChange");
		} catch( ConstraintException appe ) {
			// Both composites are stored even on a constraint failure so the dialog shows the
			// loaded data and the user's input with the message.
			saveNewEquipmentCompositeToSession( request, comp );
			saveEquipmentCompositeToSession( request, oldComp );	
			request.setAttribute("exception", appe);
			return mapping.findForward("equipmentChange");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en mätare skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".addMeterToConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to search for a new current transformer.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward searchNewCurrentTransf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		EquipInstallationServicesDelegate delegate;

		try {
			request.setAttribute("doAction", "equipinstallation");
			request.setAttribute("doMethod", "searchNewCurrentTransf");
			// backMethod names addCTransfToNewConf for the chosen transformer; ctConfNo and
			// MMeterNo are passed through below.
			request.setAttribute("backMethod", "addCTransfToNewConf");
			
			if( request.getParameter("ctConfNo") != null ) {
				request.setAttribute("ctConfNo", request.getParameter("ctConfNo") );
			}		

			if( request.getParameter("MMeterNo") != null ) {
				request.setAttribute("MMeterNo", request.getParameter("MMeterNo") );
			}		
			
			CompositeEquipmentVO newComp = getNewEquipmentCompositeFromSession( request );
			CompositeEquipmentVO comp = getEquipmentCompositeFromSession( request );
			// Dialog input for both meters is merged and stored before the search page opens.
			populateOldMeasurandData( comp, request );
			populateOldMeterData( comp, request );
			populateNewMeasurandData( newComp, request );
			saveEquipmentCompositeToSession( request, comp );
			saveNewEquipmentCompositeToSession( request, newComp );		
			
			CurrentTransfBeanData criteria = new CurrentTransfBeanData();
			RequestUtils.populate( criteria, request );
			request.setAttribute("criteriabean", criteria);

			// showpage shows only the search form; otherwise the results go to currentTransfList.
			if( request.getParameter("showpage") != null ) {
				return mapping.findForward("searchCurrentTransf");
			}

			delegate = getEquipInstDelegateFromSession( request, response );
			Vector results = delegate.searchCurrentTransf(criteria);
			request.setAttribute("currentTransfList", results);

			return mapping.findForward("searchCurrentTransf");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchCurrentTransf");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en sökning efter strömtransformatorer skulle utföras.", "Oväntat fel",
				this.getClass().getName() + ".searchCurrentTransfManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to add a newly searched for ctransf.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward addCTransfToNewConf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipmentVO comp;
		CompositeEquipmentVO composite = null;
		EquipInstallationServicesDelegate delegate;
		String ctCurrentTransfId = null;

		try {

			composite = getNewEquipmentCompositeFromSession( request );
			comp = getEquipmentCompositeFromSession( request );
			// Dialog input is merged and stored first, so it survives the validation failures
			// below.
			populateOldMeasurandData( comp, request );
			populateNewMeasurandData( composite, request );
			saveEquipmentCompositeToSession( request, comp );
			saveNewEquipmentCompositeToSession( request, composite );		
			
			ctCurrentTransfId = request.getParameter("ctCurrentTransfId");
			String ctPosition = request.getParameter("ctConfNo");
			
			Vector err = new Vector(1);
			if( ctCurrentTransfId == null || ctCurrentTransfId.equals("") ) {
				err.add("Du måste ange ett strömtrafonummer!");
			}
			
			if( ctPosition == null || ctPosition.equals("") ) {
				err.add("Position för trafon saknas!");
			}
			
			// Duplicate check across every current-transformer slot of the new meter.
			for(int i=0; i < composite.getCurrentTransfVect().size(); i++) {
				CompositeCurrentTransfVO cctVO = (CompositeCurrentTransfVO) composite.getCurrentTransfVect().elementAt(i);
				if( ctCurrentTransfId.equals(cctVO.getCurrentTransfBeanData().getCtCurrentTransfId())) {
					err.add("Strömtrafo med id " + ctCurrentTransfId + " är redan kopplad!");
				}
			}
			
			if(err.size() > 0) {
				throw new ParameterException(err);
			}
			
			delegate = getEquipInstDelegateFromSession( request, response );
			delegate.getCTransfData( ctCurrentTransfId );
			CompositeCurrentTransfVO cctvo = new CompositeCurrentTransfVO();
			cctvo.setCurrentTransfBeanData( delegate.getCTransfData( ctCurrentTransfId ) );
			// Replaces the slot at ctPosition in place, as in addCTransfToConf.
			composite.getCurrentTransfVect().remove( Integer.parseInt(ctPosition) );
			composite.getCurrentTransfVect().insertElementAt( cctvo, Integer.parseInt(ctPosition) );
    
      return mapping.findForward("equipmentChange");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipmentChange");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett strömtrafo skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".addCTransfToConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to add an empty strömtrafo to the new equipment configuration.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward addEmptyCTransfToNewConf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipmentVO comp;
		CompositeEquipmentVO composite = null;
		Hashtable table = null;

		try {
			composite = getNewEquipmentCompositeFromSession( request );
			comp = getEquipmentCompositeFromSession( request );
			populateOldMeasurandData( comp, request );
			populateNewMeasurandData( composite, request );
			saveEquipmentCompositeToSession( request, comp );
			saveNewEquipmentCompositeToSession( request, composite );		
			
			// Appends an empty current-transformer slot to the new meter; its index is the
			// ctConfNo for a later add.
			composite.getCurrentTransfVect().addElement(new CompositeCurrentTransfVO());

			return mapping.findForward("equipmentChange");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett strömtrafo skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".addEmptyCTransfToNewConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to add an empty spänningstrafo to the new equipment configuration.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward addEmptyVTransfToNewConf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipmentVO comp;
		CompositeEquipmentVO composite = null;

		try {

			composite = getNewEquipmentCompositeFromSession( request );
			comp = getEquipmentCompositeFromSession( request );
			populateOldMeasurandData( comp, request );
			populateNewMeasurandData( composite, request );
			saveEquipmentCompositeToSession( request, comp );
			saveNewEquipmentCompositeToSession( request, composite );		

			// Appends an empty voltage-transformer slot to the new meter.
			composite.getVoltageTransfVect().addElement(new CompositeVoltageTransfVO());

			return mapping.findForward("equipmentChange");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett strömtrafo skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".addEmptyVTransfToNewConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Action to search for a new voltage transformer.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward searchNewVoltageTransf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		EquipInstallationServicesDelegate delegate;

		try {
			request.setAttribute("doAction", "equipinstallation");
			request.setAttribute("doMethod", "searchNewVoltageTransf");
			// backMethod names addVTransfToNewConf for the chosen voltage transformer.
			request.setAttribute("backMethod", "addVTransfToNewConf");
			
			if( request.getParameter("vtConfNo") != null ) {
				request.setAttribute("vtConfNo", request.getParameter("vtConfNo") );
			}		

			if( request.getParameter("MMeterNo") != null ) {
				request.setAttribute("MMeterNo", request.getParameter("MMeterNo") );
			}		
			
			CompositeEquipmentVO newComp = getNewEquipmentCompositeFromSession( request );
			CompositeEquipmentVO comp = getEquipmentCompositeFromSession( request );
			populateOldMeasurandData( comp, request );
			populateOldMeterData( comp, request );
			populateNewMeasurandData( newComp, request );
			saveEquipmentCompositeToSession( request, comp );
			saveNewEquipmentCompositeToSession( request, newComp );		
		
			VoltageTransfBeanData criteria = new VoltageTransfBeanData();
			RequestUtils.populate( criteria, request );
			request.setAttribute("criteriabean", criteria);

			// showpage shows only the search form; otherwise the results go to voltageTransfList.
			if( request.getParameter("showpage") != null ) {
				return mapping.findForward("searchVoltageTransf");
			}

			delegate = getEquipInstDelegateFromSession( request, response );
			Vector results = delegate.searchVoltageTransf(criteria);
			request.setAttribute("voltageTransfList", results);

			return mapping.findForward("searchVoltageTransf");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("searchVoltageTransf");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en sökning efter strömtransformatorer skulle utföras.", "Oväntat fel",
				this.getClass().getName() + ".searchVoltageTransfManuf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to add a newly searched for vtransf.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward addVTransfToNewConf( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipmentVO comp;
		CompositeEquipmentVO composite = null;
		EquipInstallationServicesDelegate delegate;
		String vtVoltageTransfId = null;
		
		try {
			composite = getNewEquipmentCompositeFromSession( request );
			comp = getEquipmentCompositeFromSession( request );
			populateOldMeasurandData( comp, request );
			populateNewMeasurandData( composite, request );
			saveEquipmentCompositeToSession( request, comp );
			saveNewEquipmentCompositeToSession( request, composite );		

			vtVoltageTransfId = request.getParameter("vtVoltageTransfId");

			String vtPosition = request.getParameter("vtConfNo");
			
			Vector err = new Vector(1);
			if( vtVoltageTransfId == null || vtVoltageTransfId.equals("") ) {
				err.add("Du måste ange ett spänningstrafonummer!");
			}
			
			if( vtPosition == null || vtPosition.equals("") ) {
				err.add("Position för trafot saknas!");
			}
			
			// Duplicate check across every voltage-transformer slot of the new meter.
			for(int i=0; i < composite.getVoltageTransfVect().size(); i++) {
				CompositeVoltageTransfVO cvtVO = (CompositeVoltageTransfVO) composite.getVoltageTransfVect().elementAt(i);
				if( vtVoltageTransfId.equals(cvtVO.getVoltageTransfBeanData().getVtVoltageTransfId())) {
					err.add("Spänningstrafo med id " + vtVoltageTransfId + " är redan kopplad!");
				}
			}
			
			if(err.size() > 0) {
				throw new ParameterException(err);
			}
			
			delegate = getEquipInstDelegateFromSession( request, response );
			CompositeVoltageTransfVO cvtvo = new CompositeVoltageTransfVO();
			cvtvo.setVoltageTransfBeanData( delegate.getVTransfData( vtVoltageTransfId ) );
			// Replaces the slot at vtPosition in place; the vector's size stays the same.
			composite.getVoltageTransfVect().remove( Integer.parseInt(vtPosition) );
			composite.getVoltageTransfVect().insertElementAt( cvtvo, Integer.parseInt(vtPosition) );

      return mapping.findForward("equipmentChange");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("equipmentChange");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett spänningstrafo skulle läggas till konfigurationen.", "Oväntat fel",
				this.getClass().getName() + ".addVTransfToNewConf()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 *  Action to perform a function change for the new meter, changefunctionforequipment page.
	 *  
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 * 
	 */
	public ActionForward changeFunctionForNewMeter( ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response ) throws IOException, ServletException {
		
		CompositeEquipmentVO newComp = null;
		CompositeEquipmentVO comp = null;
		EquipInstallationServicesDelegate delegate;
		
		try {
			newComp = getNewEquipmentCompositeFromSession( request );
			comp = getEquipmentCompositeFromSession( request );
			delegate = getEquipInstDelegateFromSession( request, response );
			String functionId = request.getParameter("mFunctionId");
			// Dialog input is merged before the new function's counters replace the new meter's
			// measurands.
			populateOldMeasurandData( comp, request );
			populateOldMeterData( comp, request );
			populateNewMeasurandData( newComp, request );
			
			// The delegate returns the new meter's composite with counters and measurands for the
			// chosen function id.
			newComp = delegate.getFunctionCounterAndMeasurand(newComp, functionId);
			newComp.getMeterComposite().getMeterBeanData().setMFunctionId(functionId);
			saveNewEquipmentCompositeToSession(request, newComp);
			return mapping.findForward("equipmentChange");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			// Stored also on a constraint failure so the dialog keeps its input.
			saveNewEquipmentCompositeToSession(request, newComp);
			return mapping.findForward("equipmentChange");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett mätarbyte skulle utföras.", "Oväntat fel",
				this.getClass().getName() + ".changeFunctionForNewMeter()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Summary:
	 *   Method to populate the old measurand data whilst an page action occurs.
	 *   
	 *
	 * @param comp       equipmentcomposite
	 * @param request    the servlet request
	 */
	private void populateOldMeasurandData( CompositeEquipmentVO comp, HttpServletRequest request ) throws ClientException, ParameterException {

		EquipMeasurandVO measurandVO = null;
		String counterId = null;
		try {

			// The old meter's rows use their own count noOfCountersOld and counter ids
			// counterIdOld plus i, but read endReading plus i and endVolume plus i with the same
			// index. Example: noOfCountersOld="2" reads counterIdOld1 with endReading1 and
			// counterIdOld2 with endReading2.
			String noOfFcStr = request.getParameter("noOfCountersOld");
			if( (noOfFcStr != null) && !noOfFcStr.equals("") ) {
				int noOfFc = Integer.parseInt(noOfFcStr);
				Hashtable measurandTable = comp.getMeasurandTable();
				for (int i = 1; i <= noOfFc; i++) {
					//Populate with values
					counterId = request.getParameter("counterIdOld" + i);			
					measurandVO = (EquipMeasurandVO) measurandTable.get(counterId);
						
					// The counter number is set from the row so later code can match measurands by
					// counter.
					measurandVO.setCounterNo(counterId);
					measurandVO.setEndReading(request.getParameter("endReading" + i));
					measurandVO.setEndVolume(request.getParameter("endVolume" + i));

					// Any value for readingTypeId plus i gives "E", absence gives "A", as in
					// populateMeasurandData.
					if( request.getParameter("readingTypeId" + i) != null ) {
						measurandVO.setReadingTypeId("E");
					} else {
						measurandVO.setReadingTypeId("A");
					}

					measurandVO.setIgnoreValidation( request.getParameter("ignoreValidation") );
				}
			}
		} catch( Exception se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateOldMeasurandData()", "KSS", se);
		}
	}

	/**
	 * Summary:
	 *   Method to populate the old meter data, sets the status.
	 *   
	 *
	 * @param comp       equipmentcomposite
	 * @param request    the servlet request
	 */
	private void populateOldMeterData( CompositeEquipmentVO comp, HttpServletRequest request ) throws ClientException {

		try {
			// Only a non-empty ImStatus changes the old meter's status; a missing meter composite
			// makes this fail as a ClientException.
			if( (request.getParameter("ImStatus") != null ) && !request.getParameter("ImStatus").equals("") ) {
				comp.getMeterComposite().getMeterBeanData().setMStatus( request.getParameter("ImStatus") );
			}
		} catch( Exception se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateOldMeterData()", "KSS", se);
		}
	}

	/**
	 * Summary:
	 *   Method to populate the meter data.
	 *   
	 *
	 * @param comp       equipmentcomposite
	 * @param request    the servlet request
	 */
	private void populateNewMeterData( CompositeEquipmentVO comp, HttpServletRequest request ) throws ClientException {

		try {
			// Same rules as populateMeterData, except that capacity is not read here.
			CompositeMeterVO mvo = ( comp.getMeterComposite() != null ) ? comp.getMeterComposite() : new CompositeMeterVO();

			if( request.getParameter("MMeterNo") != null ) {
				mvo.getMeterBeanData().setMMeterNo( request.getParameter("MMeterNo") );
			}

			if( request.getParameter("mFunctionId") != null ) {
				mvo.getMeterBeanData().setMFunctionId( request.getParameter("mFunctionId") );
			}

			// The status is not taken from the request when the whole page is saved.
			if( (request.getParameter("ImStatus") != null ) && (request.getParameter("method") != null ) &&  
				!request.getParameter("method").equals("saveEquipInstallation") ) {
				
				mvo.getMeterBeanData().setMStatus( request.getParameter("ImStatus") );
			}

			comp.setMeterComposite(mvo);
		} catch( Exception se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateMeterData()", "KSS", se);
		}
	}

	/**
	 * Summary:
	 *   Method to populate the new measurand data whilst an page action occurs.
	 *   
	 *
	 * @param comp       equipmentcomposite
	 * @param request    the servlet request
	 */
	private void populateNewMeasurandData( CompositeEquipmentVO comp, HttpServletRequest request ) throws ClientException, ParameterException {

		EquipMeasurandVO measurandVO = null;
		InstMeasurandBeanData imData = null;
		String counterId = null;		
		try {

			// Uses noOfCounters and counterId plus i, the same names as the main page, for the new
			// meter's rows.
			String noOfFcStr = request.getParameter("noOfCounters");			
			if( (noOfFcStr != null) && !noOfFcStr.equals("") ) {

				int noOfFc = Integer.parseInt(noOfFcStr);

				Hashtable measurandTable = comp.getMeasurandTable();
				Hashtable instMeasTable = comp.getInstMeasurandTable();
				for (int i = 1; i <= noOfFc; i++) {

					//Populate with values
					counterId = request.getParameter("counterId" + i);		
					measurandVO = (EquipMeasurandVO) measurandTable.get(counterId);
					// Each row fills the measurand of its counter id, and every field is
					// overwritten, with null when the parameter is missing.
					measurandVO.setCounterNo(counterId);
					measurandVO.setStartReading(request.getParameter("startReading" + i));
					measurandVO.setConsumption(request.getParameter("consumption" + i));
					measurandVO.getLatestAnnualConsumption().setConsumption(request.getParameter("consumption" + i));
					measurandVO.getStartMeterReading().setMeterReading(request.getParameter("startReading" + i));				
					measurandVO.setIgnoreValidation( request.getParameter("ignoreValidation") );
					measurandVO.setConsmptPatt( request.getParameter("consmptPatt" + i) );
					measurandVO.setSvkCode( request.getParameter("counterCode" + i) );				
					// The meter-level MCapacity is copied onto every measurand.
					measurandVO.setCapacity( request.getParameter("MCapacity") );
					measurandVO.setConstant ( request.getParameter("ImdDebitConstant" + i) );
					measurandVO.setMeasurandName ( request.getParameter("measurandName" + i) );
					measurandVO.setUnitIdInternal ( request.getParameter("measurandUnit" + i) );
							
					// Function id "30" or "31" marks the measurand as calculated and as an
					// aggregate facility; any other id sets calculated to "N".
					if( request.getParameter("mFunctionId") != null && (request.getParameter("mFunctionId").equals("30") || request.getParameter("mFunctionId").equals("31")) ) {
						measurandVO.setCalculated( "Y" );
						measurandVO.setIsAggrFacility( "Y" );
					} else {
						measurandVO.setCalculated( "N" );
					}
					//Populate with values
					imData = (InstMeasurandBeanData) instMeasTable.get(counterId);
					// Unlike populateMeasurandData, the inst-measurand debit constant is always
					// overwritten here, even with null or "".
					imData.setImdDebitConstant( request.getParameter("ImdDebitConstant" + i) );
				}
			}
		} catch( Exception se ) {
			throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", 
			this.getClass().getName() + ".populateNewMeasurandData()", "KSS", se);
		}
	}

  // ***********
  // NEW FUNCTION
  // ***********
  private void clearFunctionSessionComposite(HttpServletRequest request) {
		// Resets the current meter's composite of the function-change dialog.
		HttpSession session = request.getSession(true);
		saveFunctionCompositeToSession(request, new CompositeEquipmentVO());
	}
	
	private void saveFunctionCompositeToSession(HttpServletRequest request, CompositeEquipmentVO composite) {
		HttpSession session = request.getSession(true);
		session.setAttribute(FUNCTION_COMP_ATTRIB_NAME, composite);
	}

	/**
	 * Lazily creates the current-meter composite of the function-change dialog and returns the
	 * stored instance.
	 */
	private CompositeEquipmentVO getFunctionCompositeFromSession(HttpServletRequest request) {
			HttpSession session = request.getSession(true);
			if (session.getAttribute(FUNCTION_COMP_ATTRIB_NAME) == null) {
				CompositeEquipmentVO composite = new CompositeEquipmentVO();
				session.setAttribute(FUNCTION_COMP_ATTRIB_NAME, composite);
			}
			
		return (CompositeEquipmentVO) session.getAttribute(FUNCTION_COMP_ATTRIB_NAME);
	}

  /**
   * Resets the new-function composite.
   */
  private void clearNewFunctionSessionComposite(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		saveNewFunctionCompositeToSession(request, new CompositeEquipmentVO());
	}
	
	private void saveNewFunctionCompositeToSession(HttpServletRequest request, CompositeEquipmentVO composite) {
		HttpSession session = request.getSession(true);
		session.setAttribute(NEW_FUNCTION_COMP_ATTRIB_NAME, composite);
	}

	/**
	 * Lazily creates the new-function composite and returns the stored instance.
	 */
	private CompositeEquipmentVO getNewFunctionCompositeFromSession(HttpServletRequest request) {
			HttpSession session = request.getSession(true);
			if (session.getAttribute(NEW_FUNCTION_COMP_ATTRIB_NAME) == null) {
				CompositeEquipmentVO composite = new CompositeEquipmentVO();
				session.setAttribute(NEW_FUNCTION_COMP_ATTRIB_NAME, composite);
			}
			
		return (CompositeEquipmentVO) session.getAttribute(NEW_FUNCTION_COMP_ATTRIB_NAME);
	}

	/**
	 * Action to populate composite with data in preparation for function change.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward prepareFunctionChange( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		try {
			// Both function composites are reset; the current one is then replaced by the meter
			// taken from the main composite.
			clearFunctionSessionComposite(request);
			clearNewFunctionSessionComposite(request);
			CompositeEquipInstallationVO equipInstComp = getCompositeFromSession( request );
			// The meter composite is taken by reference, not copied, so changes made through the
			// function-change dialog also show in the main composite's meter map.
			CompositeEquipmentVO comp = (CompositeEquipmentVO) equipInstComp.getCompositeEquipmentVOHash().get(request.getParameter("MMeterNo"));
			
			if(request.getParameter("createDate") != null && !request.getParameter("createDate").equals("") ) {
				// An invalid date is swallowed here: the dialog still opens, and neither the
				// create date nor the case date is changed.
				try {
					comp.setCreateDate(KSSUtil.formatDate(request.getParameter("createDate")));
					equipInstComp.getCaseVO().getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("createDate", request));
				} catch( NotValidDateException nvde ) {
					
				}
      }

			// Stores the shared reference under the function-change key.
			saveFunctionCompositeToSession( request, comp );
			return mapping.findForward("functionChange");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att byta function skulle visas.", "Oväntat fel",
				this.getClass().getName() + ".prepareFunctionChange()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 *  Action to fetch the counters and measurands of the new function.
	 *  
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 * 
	 */
	public ActionForward getNewFunction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws IOException, ServletException {
		
		CompositeEquipmentVO newComp = null;
		CompositeEquipmentVO comp = null;
		EquipInstallationServicesDelegate delegate;
		
		try {
			newComp = getNewFunctionCompositeFromSession( request );
      comp = getFunctionCompositeFromSession( request );
      // The old meter's end readings and status and the new rows are merged before the new
      // function is loaded.
      populateOldMeasurandData( comp, request );
			populateOldMeterData( comp, request );
			populateNewMeasurandData( newComp, request );
      
			delegate = getEquipInstDelegateFromSession( request, response );
			String functionId = request.getParameter("mFunctionId");	
      // The delegate returns the new composite filled with the counters and measurands of the
      // chosen function.
      newComp = delegate.getFunctionCounterAndMeasurand( newComp, functionId );
      newComp.getMeterComposite().getMeterBeanData().setMFunctionId(functionId);
			saveNewFunctionCompositeToSession(request, newComp);
			return mapping.findForward("functionChange");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			// Stored also on a constraint failure so the dialog keeps its input.
			saveNewFunctionCompositeToSession(request, newComp);
			return mapping.findForward("functionChange");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett funktionsbyte skulle utföras.", "Oväntat fel",
				this.getClass().getName() + ".getNewFunction()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to save a function change.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward saveFunctionChange( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO equipInstComp = null;
		CompositeEquipmentVO comp = null;
		CompositeEquipmentVO newComp = null;
		EquipInstallationServicesDelegate delegate = null;
		// createDate stays "" when no date is sent, and that empty value goes to the delegate.
		String url = "";
		Vector msgVect = new Vector();
		String createDate = "";
		

		try {
			delegate = getEquipInstDelegateFromSession( request, response );
			equipInstComp = getCompositeFromSession( request );
			newComp = getNewFunctionCompositeFromSession( request );
			comp = getFunctionCompositeFromSession( request );

			// Unlike saveEquipmentChange, the date is optional here; the case date changes only
			// when one is sent.
			if( request.getParameter("createDate") != null && !request.getParameter("createDate").equals("") ) {
				createDate = KSSUtil.formatDate(request.getParameter("createDate"));
				equipInstComp.getCaseVO().getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("createDate", request));
			}
			
			populateOldMeasurandData( comp, request );
			populateOldMeterData( comp, request );
			populateNewMeasurandData( newComp, request );
	
			// When copyEndReading is non-empty, each new measurand's start reading becomes the end
			// reading of the old measurand with the same counter number. Example: old counter "1"
			// ended at 5230, so new counter "1" starts at 5230. Every new counter number must also
			// exist in the old table.
			if( request.getParameter("copyEndReading") != null && !request.getParameter("copyEndReading").equals("") ) {
				for (Enumeration measurands = newComp.getMeasurandTable().elements(); measurands.hasMoreElements();) {
					EquipMeasurandVO measVO = (EquipMeasurandVO) measurands.nextElement();
					EquipMeasurandVO measVOOld = (EquipMeasurandVO) comp.getMeasurandTable().get(measVO.getCounterNo());
					measVO.setStartReading(measVOOld.getEndReading());
				}
			}
			
			// Both composites are stored before the save so input survives a failure; they are
			// cleared only after success.
			saveFunctionCompositeToSession( request, comp );
			saveNewFunctionCompositeToSession( request, newComp );	
			delegate.saveFunctionChange( comp, newComp, createDate, equipInstComp.getCaseVO().getCaseBeanData() );
			clearNewFunctionSessionComposite(request);
			clearFunctionSessionComposite(request);
			
			request.setAttribute("windowOption", "close");
			return mapping.findForward("functionChange");
		} catch( LogicException le ) {
			if ( le.getConstraints() != null && le.getConstraints().size() > 0 ) {
				Vector v = le.getConstraints();
				for ( int i = 0; i < v.size(); i++ ) {
					if ( v.elementAt(i) instanceof HashMap ) {
						HashMap h = (HashMap) v.elementAt(i);
						request.setAttribute("messageHash", h);
						if( h.get("confirmCode") == null || h.get("confirmCode").equals("")) {
							request.setAttribute("exception", le);
						}
						return mapping.findForward("functionChange");
					}
				}	
			}
			request.setAttribute("exception", le);
			return mapping.findForward("functionChange");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("functionChange");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när anläggningens funktionsbyte skulle sparas.", "Oväntat fel",
				this.getClass().getName() + ".saveFunctionChange()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	//----------------------------------------------------------------------------
	// Debit constant change section

	private void clearDebitConstantSessionComposite(HttpServletRequest request) {
		// Resets the composite shared by the debit-constant-change and update-measurand dialogs.
		HttpSession session = request.getSession(true);
		saveDebitConstantCompositeToSession(request, new CompositeEquipmentVO());
	}
	
 	private void saveDebitConstantCompositeToSession(HttpServletRequest request, CompositeEquipmentVO composite) {
		HttpSession session = request.getSession(true);
		session.setAttribute(DEBIT_CONSTANT_COMP_ATTRIB_NAME, composite);
	}

 	/**
 	 * Lazily creates the shared debit-constant composite and returns the stored instance.
 	 */
 	private CompositeEquipmentVO getDebitConstantCompositeToSession(HttpServletRequest request) {
			HttpSession session = request.getSession(true);
			if (session.getAttribute(DEBIT_CONSTANT_COMP_ATTRIB_NAME) == null) {
				CompositeEquipmentVO composite = new CompositeEquipmentVO();
				session.setAttribute(DEBIT_CONSTANT_COMP_ATTRIB_NAME, composite);
			}
			
 		return (CompositeEquipmentVO) session.getAttribute(DEBIT_CONSTANT_COMP_ATTRIB_NAME);
	}
	
	/**
	 * Action to populate composite with data in preparation for debit constant change.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward prepareDebitConstantChange( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		try {
			// Reset first; the meter composite taken from the main composite replaces it, by
			// reference, before the dialog opens.
			clearDebitConstantSessionComposite(request);
			CompositeEquipInstallationVO equipInstComp = getCompositeFromSession( request );
			CompositeEquipmentVO comp = (CompositeEquipmentVO) equipInstComp.getCompositeEquipmentVOHash().get(request.getParameter("MMeterNo"));

			// A case bean is created when missing so the case date can be set below.
			if ( equipInstComp.getCaseVO().getCaseBeanData() == null ) {
				equipInstComp.getCaseVO().setCaseBeanData(new CaseBeanData());
			}
			
			// A non-empty createDate sets both the meter composite's create date and the case
			// date.
			if( request.getParameter("createDate") != null && !request.getParameter("createDate").equals("") ) {
				comp.setCreateDate(KSSUtil.formatDate(request.getParameter("createDate")));
				equipInstComp.getCaseVO().getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("createDate", request));
      }

			saveDebitConstantCompositeToSession( request, comp );
			return mapping.findForward("debitConstantChange");
		} catch( NotValidDateException nvde ) {
			// An invalid date is shown on the dialog rather than the error page.
			request.setAttribute("exception", nvde);
			return mapping.findForward("debitConstantChange");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att byta konstant skulle visas.", "Oväntat fel",
				this.getClass().getName() + ".prepareDebitConstantChange()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Action to save a debit constant change.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward saveDebitConstantChange( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO equipInstComp = null;
		CompositeEquipmentVO comp = null;
		EquipInstallationServicesDelegate delegate = null;
		String createDate = "";
		
		try {
			delegate = getEquipInstDelegateFromSession( request, response );
			equipInstComp = getCompositeFromSession( request );
			comp = getDebitConstantCompositeToSession( request );

			// The formatted date is passed to the delegate only when sent; the case date is set
			// from the request on every save.
			if( request.getParameter("createDate") != null && !request.getParameter("createDate").equals("") ) {
				createDate = KSSUtil.formatDate(request.getParameter("createDate"));
			}
			equipInstComp.getCaseVO().getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("createDate", request));
			
			// Inst-measurand data is filled before measurand data; both use the noOfCounters and
			// counterId rows of the dialog.
			populateInstMeasurandData( comp, request );
			populateMeasurandData( comp, request );
			
			String capacityAndDecimal = request.getParameter("capacityAndDecimal");
							
			// The "¤"-separated capacity and decimal are applied to the meter bean here as well,
			// with the same split as in populateMeasurandData.
			if( (capacityAndDecimal != null) && !capacityAndDecimal.equals("") ) {
				StringTokenizer st = new StringTokenizer( capacityAndDecimal, "¤" );
				comp.getMeterComposite().getMeterBeanData().setMCapacity( st.nextToken() );
				comp.getMeterComposite().getMeterBeanData().setMCapacityDecimal( st.nextToken() );
			}
							
			// The shared composite is cleared and windowOption set to "close" only after a
			// successful save.
			delegate.saveDebitConstantChange( comp, createDate, equipInstComp.getCaseVO().getCaseBeanData() );
			clearDebitConstantSessionComposite(request);
			
			request.setAttribute("windowOption", "close");
			return mapping.findForward("debitConstantChange");
		} catch( LogicException le ) {
			if ( le.getConstraints() != null && le.getConstraints().size() > 0 ) {
				Vector v = le.getConstraints();
				for ( int i = 0; i < v.size(); i++ ) {
					if ( v.elementAt(i) instanceof HashMap ) {
						HashMap h = (HashMap) v.elementAt(i);
						request.setAttribute("messageHash", h);
						if( h.get("confirmCode") == null || h.get("confirmCode").equals("")) {
							request.setAttribute("exception", le);
						}
						return mapping.findForward("debitConstantChange");
					}
				}	
			}
			request.setAttribute("exception", le);
			return mapping.findForward("debitConstantChange");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("debitConstantChange");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när konstantbyte skulle sparas.", "Oväntat fel",
				this.getClass().getName() + ".saveDebitConstantChange()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	// ***********
	// EQUIPMENT COLLECTION
	// ***********
	private void clearEquipmentCollectionSessionComposite(HttpServletRequest request) {
		// Resets the collection to an empty Vector instead of removing it.
		HttpSession session = request.getSession(true);
		saveEquipmentCollectionToSession(request, new Vector());
	}
	
	private void saveEquipmentCollectionToSession(HttpServletRequest request, Collection coll) {
		HttpSession session = request.getSession(true);
		session.setAttribute(EQUIPMENT_COLLECTION_ATTRIB_NAME, coll);
	}

	/**
	 * Lazily creates an empty Vector under the collection key and returns the stored collection.
	 */
	private Collection getEquipmentCollectionFromSession(HttpServletRequest request) {
			HttpSession session = request.getSession(true);
			if (session.getAttribute(EQUIPMENT_COLLECTION_ATTRIB_NAME) == null) {
				Collection coll = new Vector();
				session.setAttribute(EQUIPMENT_COLLECTION_ATTRIB_NAME, coll);
			}
			
		return (Collection) session.getAttribute(EQUIPMENT_COLLECTION_ATTRIB_NAME);
	}

	/**
	 * Action to populate composite with data in preparation for clock function change.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward prepareClockFunctionChange( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		try {
			EquipInstallationServicesDelegate delegate = getEquipInstDelegateFromSession(request, response);
			CompositeEquipInstallationVO comp = getCompositeFromSession( request );
			// Loads the meters connected to the installation's current clock; a missing clock ends
			// on the error page through the generic handler.
			Collection coll = delegate.getMetersByClockId(comp.getClockBean().getClClockId());

			// Kept in the session for saveClockFunctionChange, which runs on a later request.
			saveEquipmentCollectionToSession( request, coll );
			
			return mapping.findForward("clockFunctionChange");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för attbyta urets funktion skulle visas.", "Oväntat fel",
				this.getClass().getName() + ".prepareClockFunctionChange()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Action to save a clock function change.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward saveClockFunctionChange( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO equipInstComp = null;
		EquipInstallationServicesDelegate delegate = null;
		String createDate = "";
		String newFunctionId = "";
		boolean functionNotEquals = false;
	
		try {
			delegate = getEquipInstDelegateFromSession( request, response );
			equipInstComp = getCompositeFromSession( request );
			
			// The performed date is required and formatted before use; a missing date is reported
			// on the dialog.
			if ( request.getParameter("createDate") == null || request.getParameter("createDate").equals("") ) {
				throw new ParameterException("Utförtdatum måste anges!");
			} else {
				createDate = KSSUtil.formatDate(request.getParameter("createDate"));
			}
			equipInstComp.getCaseVO().getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("createDate", request));
			
			// The new clock function id is required as well.
			if ( request.getParameter("clFunctionId") == null || request.getParameter("clFunctionId").equals("") ) {
				throw new ParameterException("En ny funktion måste anges!");
			}
			newFunctionId = request.getParameter("clFunctionId");
			
			//Checking that the new clock functionId matches that of the installation's meter functionId.
			Enumeration equipments = equipInstComp.getCompositeEquipmentVOHash().elements();
			// Every meter in the main composite must already have the new function id; one
			// mismatch is enough to refuse. Example: meters with function ids "10" and "12" and a
			// new clock id "10" are rejected.
			while (equipments.hasMoreElements()) {
				CompositeEquipmentVO vo = (CompositeEquipmentVO)equipments.nextElement();
				if (!newFunctionId.equals(vo.getMeterComposite().getMeterBeanData().getMFunctionId())) {
					functionNotEquals = true;
				}
			}
			
			if (functionNotEquals) {
				throw new LogicException("Uret måste ha samma funktion som anläggningens alla mätare.");
			}
			
			// The meters saved by prepareClockFunctionChange, or an empty Vector when that did not
			// run in this session.
			Collection coll = getEquipmentCollectionFromSession(request);

			delegate.saveClockFunctionChange(equipInstComp.getClockBean(), coll, newFunctionId, createDate, equipInstComp.getCaseVO().getCaseBeanData());

			// windowOption "close" is set only after the save succeeds.
			request.setAttribute("windowOption", "close");
			return mapping.findForward("clockFunctionChange");
		} catch( ParameterException pe ) {
			request.setAttribute("exception", pe);
			return mapping.findForward("clockFunctionChange");
		} catch( LogicException le ) {
			if ( le.getConstraints() != null && le.getConstraints().size() > 0 ) {
				Vector v = le.getConstraints();
				for ( int i = 0; i < v.size(); i++ ) {
					if ( v.elementAt(i) instanceof HashMap ) {
						HashMap h = (HashMap) v.elementAt(i);
						request.setAttribute("messageHash", h);
						if( h.get("confirmCode") == null || h.get("confirmCode").equals("")) {
							request.setAttribute("exception", le);
						}
						return mapping.findForward("clockFunctionChange");
					}
				}	
			}
			request.setAttribute("exception", le);
			return mapping.findForward("clockFunctionChange");
			
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att byta funktion skulle visas.", "Oväntat fel",
				this.getClass().getName() + ".prepareClockFunctionChange()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	//----------------------------------------------------------------------------
	// Change measure point no inst measurers exists page

	/**
	 * Action to populate composite with data in preparation for change measurand no inst measurands exists case page.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward prepareUpdateMeasurand( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		try {
			// The main composite and the shared debit-constant composite are reset, because this
			// flow loads the installation from its parameters without a case.
			clearSessionComposite(request);
			clearDebitConstantSessionComposite( request );
			String installationId = (request.getParameter("IInstallationId") != null) ? request.getParameter("IInstallationId") : "";
			String network = (request.getParameter("INetwork") != null) ? request.getParameter("INetwork") : "";
			// A new installation composite is built from IInstallationId and INetwork; absent
			// parameters become "".
			CompositeEquipInstallationVO equipInstComp  = new CompositeEquipInstallationVO();
			EquipInstallationServicesDelegate delegate = getEquipInstDelegateFromSession( request, response );
			InstallationBeanData installation = new InstallationBeanData();
			installation.setIInstallationId(installationId);
			installation.setINetwork(network);
			equipInstComp.setInstBean(installation);
			// Equipment configuration is loaded for the whole installation from just the id and
			// network.
			equipInstComp = delegate.getEquipmentConfiguration(equipInstComp);

			// With no case, a new case bean dated now carries the date for the later save.
			equipInstComp.getCaseVO().setCaseBeanData(new CaseBeanData());
			equipInstComp.getCaseVO().getCaseBeanData().setCaseDateTime(DateUtil.getNow());

			// Exactly one meter is required: more than one or none throws a LogicException, which
			// the single catch below sends to the global error page.
			if ( equipInstComp.getCompositeEquipmentVOHash().size() > 1 ) {
				throw new LogicException("Denna anläggning har fler än en mätare. Gå till Koppla mätutrustning!");
			} else if ( equipInstComp.getCompositeEquipmentVOHash().size() == 0 ) {
				throw new LogicException("Denna anläggning har ingen mätare.");
			}

			// The only meter is stored as the shared debit-constant composite, by reference into
			// the installation composite, and the installation composite becomes the main session
			// composite.
			Enumeration equipments = equipInstComp.getCompositeEquipmentVOHash().elements();
			saveDebitConstantCompositeToSession( request, (CompositeEquipmentVO) equipments.nextElement() );
			saveCompositeToSession( request, equipInstComp );
			
			return mapping.findForward("updateMeasurand");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att ändra mätrpunkt skulle visas.", "Oväntat fel",
				this.getClass().getName() + ".prepareUpdateMeasurand()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Action to save a measure point change.
	 *
	 * @param  mapping               ActionMapping
	 * @param  form                  ActionForm
	 * @param  request               Servlet request.
	 * @param  response              Servlet response.
	 * @return                       ActionForward
	 * @exception  IOException if serious IO problems.
	 * @exception  ServletException if servlet problems.
	 *
 	 */
	public ActionForward saveUpdateMeasurand( ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response ) throws IOException, ServletException {

		CompositeEquipInstallationVO equipInstComp = null;
		CompositeEquipmentVO comp = null;
		EquipInstallationServicesDelegate delegate = null;
		String createDate = "";
		
		try {
			delegate = getEquipInstDelegateFromSession( request, response );
			equipInstComp = getCompositeFromSession( request );
			comp = getDebitConstantCompositeToSession( request );

			// The date is optional; without it the case date stays at the moment
			// prepareUpdateMeasurand ran and an empty create date goes to the delegate.
			if( request.getParameter("createDate") != null && !request.getParameter("createDate").equals("") ) {
				createDate = KSSUtil.formatDate(request.getParameter("createDate"));
				equipInstComp.getCaseVO().getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("createDate", request));
			}
			
			// Inst-measurand data is filled before measurand data from the same counter rows.
			populateInstMeasurandData( comp, request );
			populateMeasurandData( comp, request );
			
			String capacityAndDecimal = request.getParameter("capacityAndDecimal");
							
			// Capacity and decimal are split on "¤" and applied to the meter bean, as in
			// saveDebitConstantChange.
			if( (capacityAndDecimal != null) && !capacityAndDecimal.equals("") ) {
				StringTokenizer st = new StringTokenizer( capacityAndDecimal, "¤" );
				comp.getMeterComposite().getMeterBeanData().setMCapacity( st.nextToken() );
				comp.getMeterComposite().getMeterBeanData().setMCapacityDecimal( st.nextToken() );
			}
							
			// Uses the same delegate save as the debit-constant change, but keeps the shared
			// composite and shows the page again instead of closing it.
			delegate.saveDebitConstantChange( comp, createDate, equipInstComp.getCaseVO().getCaseBeanData() );
			
			return mapping.findForward("updateMeasurand");
		} catch( LogicException le ) {
			if ( le.getConstraints() != null && le.getConstraints().size() > 0 ) {
				Vector v = le.getConstraints();
				for ( int i = 0; i < v.size(); i++ ) {
					if ( v.elementAt(i) instanceof HashMap ) {
						HashMap h = (HashMap) v.elementAt(i);
						request.setAttribute("messageHash", h);
						if( h.get("confirmCode") == null || h.get("confirmCode").equals("")) {
							request.setAttribute("exception", le);
						}
						return mapping.findForward("updateMeasurand");
					}
				}	
			}
			request.setAttribute("exception", le);
			return mapping.findForward("updateMeasurand");
		} catch( ConstraintException appe ) {
			request.setAttribute("exception", appe);
			return mapping.findForward("updateMeasurand");
		} catch( BackendException backend ) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch( ApplicationException appe ) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch( Exception e ) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när mätpunkt skulle sparas.", "Oväntat fel",
				this.getClass().getName() + ".saveUpdateMeasurand()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	// ***********
	// LOCK CASE DATE
	// ***********	
	private void clearSessionLockCaseDate(HttpServletRequest request) {
		// Stores "" rather than removing the attribute, so the key is always present after a
		// reset.
		HttpSession session = request.getSession(true);
		session.setAttribute(LOCK_CASE_DATE, "");
	}
	
	private void saveSessionLockCaseDate(HttpServletRequest request) {
		// Set by the case-loading actions when one of the checked case timestamps has a date.
		HttpSession session = request.getSession(true);
		session.setAttribute(LOCK_CASE_DATE, "Y");
	}
}

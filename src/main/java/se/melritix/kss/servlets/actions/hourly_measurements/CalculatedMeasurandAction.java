/*
 * Handles the pages for calculated hourly measurands: creating, showing, searching, saving,
 * deleting, stopping and restarting them. Each public method reads request parameters and, except
 * the two form-preparing ones, calls HourlyMeasurementsServicesDelegate. It then stores a
 * HourlyMeasurandVO or a result list as a request attribute and returns a named forward. The edit
 * page "createCalculatedMeasurand" uses the "calculatedMeasurand" attribute, and the search page
 * uses "searchMeasurand" and "searchResultList". The six delegate-calling methods share one error
 * scheme: a ConstraintException goes back to the same page under "exception", another
 * ApplicationException goes to "globalErrorPage", and any other exception is first wrapped in a
 * ClientException.
 */
package se.melritix.kss.servlets.actions.hourly_measurements;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.HourlyMeasurementsServicesDelegate;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;

/**
 * Declares no fields; each method builds its own value objects and delegate, so nothing carries
 * over between requests through this class.
 */
public class CalculatedMeasurandAction extends FocusBaseAction {
	
	/**
	 * Används för att skapa en ny beräknad mätpunkt.
	 */
	public ActionForward prepareCalcMeasForm(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// An empty value object gives the edit page blank fields to bind to, so one page serves
		// both create and edit.
		request.setAttribute("calculatedMeasurand", new HourlyMeasurandVO());
		return mapping.findForward("createCalculatedMeasurand");
	}

	/**
	 * Används för att visa en befintlig beräknad mätpunkt.
	 */
	public ActionForward showCalculatedMeasurand(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			// An ID lookup takes precedence: when measurandId is non-empty, the installation
			// search below is never reached.
			String measurandId = getParameterNVL(request, "measurandId");

			// Kolla om ett mätpunkts-ID har angetts
			if(!measurandId.equalsIgnoreCase("")) {
				// Uppslag mot ID
				HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate) getDelegate(
						HourlyMeasurementsServicesDelegate.class, request, response);
				// The fetched object is shown as returned; exceptions from the lookup are handled
				// by the catch clauses at the end of the method.
				HourlyMeasurandVO measVoWithId = delegate.getHourlyMeasurand(measurandId);
				
				request.setAttribute("calculatedMeasurand", measVoWithId);
				
				// Returns at once so the ID path never runs the installation search.
				return mapping.findForward("createCalculatedMeasurand");
			}
			
			// Without an ID, the installation ID is required and is used to find the single
			// calculated measurand for it.
			String installationId = getParameterNVL(request, "installationId");
			
			// Kolla om de parametrar som behövs har skickats via requesten 
			if(installationId.equalsIgnoreCase("")) {
				// ParameterException takes a Vector of messages; throwing it leaves the try block
				// and ends in whichever catch clause below matches its type.
				Vector messages = new Vector(1);
				messages.add("Du måste ange mätpunktsbeteckning/anläggningsid.");
				throw new ParameterException(messages);
			}
			
			// Skapa en sökvo 
			HourlyMeasurandVO searchVO = new HourlyMeasurandVO();
			
			searchVO.setInstallationId(installationId);
			searchVO.setCalculated("Y");
			// Sätt mätpunktsnamn, mätmetod och beräkningsmetod
			searchVO.setMeasurandName(searchVO.getInstallationId());
			// Uses the same calculated flag "Y" and the same fixed measure method and calculation
			// method codes as performSearch, so both lookups search the same set of measurands.
			searchVO.setMeasureMethod("Z02");
			searchVO.setCalculationMethod("0");
			
			HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate) getDelegate(
					HourlyMeasurementsServicesDelegate.class, request, response);
			
			ArrayList results = delegate.searchCalculatedMeasurands(searchVO);
			
			// Exactly one hit is required: 0 results adds the "none found" message, 2 or more adds
			// the "more than one" message, and only a size of 1 leaves this vector empty.
			Vector error = new Vector(1);

			// Beroende på hur många träffar vi fått så skiljer vi på dessa 
			if(results.size() < 1) {
				error.add("Det finns ingen beräknad mätpunkt med den angivna mätpunktsbeteckningen och anläggningsid.");
			}else if (results.size() > 1) {
				error.add("Det finns fler än en beräknad mätpunkt med den angivna mätpunktsbeteckningen och anläggningsid!");
			}

			
			if(!error.isEmpty()) {
				// On failure the search object is stored so the edit page redisplays the entered
				// installation ID beside the error.
				request.setAttribute("calculatedMeasurand", searchVO);
				throw new ParameterException(error);
			}else {
				// Reached only when results holds exactly one element, so index 0 is that match.
				searchVO = (HourlyMeasurandVO) results.get(0);
				request.setAttribute("calculatedMeasurand", searchVO);
			}
			
			return mapping.findForward("createCalculatedMeasurand");
			
		}catch (ConstraintException appe) {
			// Returns to the edit page, which shows the error from "exception"; the form shows
			// whatever "calculatedMeasurand" was set before the throw, or nothing if none was.
			request.setAttribute("exception", appe);
			return mapping.findForward("createCalculatedMeasurand");
			
		} catch (ApplicationException appe) {
			// Stored under the standard JSP error attribute name so the global error page can read
			// it as the page exception.
			request.setAttribute("javax.servlet.jsp.jspException", appe);	
			return mapping.findForward("globalErrorPage");
			
		} catch (Exception e) {
			// Non-application exceptions are wrapped with a method-specific message and the method
			// name, so the error page always receives an ApplicationException.
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när en beräknad mätpunkt skulle visas.",
					"Oväntat fel", this.getClass().getName() + ".showCalculatedMeasurand()",
					"Focus", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}	
	
	/**
	 * Används för att visa sökskärmen för beräknade mätpunkter.
	 */
	public ActionForward displaySearchPage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// A blank search object lets the search form bind to empty fields on first display.
		request.setAttribute("searchMeasurand", new HourlyMeasurandVO());
		return mapping.findForward("searchCalculatedMeasurand");
	}
	
	/**
	 * Används för att utföra sökningen efter beräknade mätpunkter.
	 */
	public ActionForward performSearch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			HourlyMeasurandVO searchVo = new HourlyMeasurandVO();
			
			// Struts copies request parameters onto same-named bean properties, so any search
			// field the form sends becomes a criterion.
			RequestUtils.populate(searchVo, request);
			
			// Stored before the fixed fields are set; because the attribute is the same object,
			// the page also sees the values set below, and those override any calculated, measure
			// method or calculation method values sent in the request.
			request.setAttribute("searchMeasurand", searchVo);
			
			// Sätt calculated-fältet till Y
			searchVo.setCalculated("Y");
			// Sätt mätmetod och beräkningsmetod
			searchVo.setMeasureMethod("Z02");
			searchVo.setCalculationMethod("0");
			
			
			HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate) getDelegate(
					HourlyMeasurementsServicesDelegate.class, request, response);
			
			// The list is passed to the page as returned, empty or not; unlike
			// showCalculatedMeasurand, no count check is made here.
			ArrayList searchResultList = delegate.searchCalculatedMeasurands(searchVo);
			
			request.setAttribute("searchResultList", searchResultList);
			
			return mapping.findForward("searchCalculatedMeasurand");
			
		}catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			// A constraint error keeps the user on the search page with the criteria still
			// available in "searchMeasurand", because that attribute was set before the search
			// ran.
			return mapping.findForward("searchCalculatedMeasurand");
			
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);	
			return mapping.findForward("globalErrorPage");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när sökning efter beräknade mätpunkter utfördes.",
					"Oväntat fel", this.getClass().getName() + ".performSearch()",
					"Focus", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}			
	}
	
	
	
	
	/**
	 * Används för att spara en ny eller befintlig beräknad mätpunkt.
	 */
	public ActionForward saveCalculatedMeasurand(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			// Hämta värdeobjektet för beräknad mätpunkt.
			HourlyMeasurandVO measurandVO = new HourlyMeasurandVO();
			
			// All fields, including any ID, come from request parameters; the choice between
			// updating and creating is made inside updateOrCreateCalculatedMeasurand.
			RequestUtils.populate(measurandVO, request);
			
			// Använd Delegate för att uppdatera eller spara en ny beräknad mätpunkt.
			HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate) getDelegate(
					HourlyMeasurementsServicesDelegate.class, request, response);
			
			// The returned object replaces the posted one so the page shows the saved state as the
			// delegate reports it.
			measurandVO = delegate.updateOrCreateCalculatedMeasurand(measurandVO);
			
			// Packa den sparade mätpunkten i requesten.
			request.setAttribute("calculatedMeasurand", measurandVO);
			
			return mapping.findForward("createCalculatedMeasurand");
			
		} catch (ConstraintException appe) {		
			request.setAttribute("exception", appe);
			// "calculatedMeasurand" is set only after the delegate returns, so on this path the
			// edit page gets no measurand attribute.
			return mapping.findForward("createCalculatedMeasurand");
			
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);	
			return mapping.findForward("globalErrorPage");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när en beräknad mätpunkt skulle sparas.",
					"Oväntat fel", this.getClass().getName() + ".saveCalculatedMeasurand()",
					"Focus", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Används för att ta bort en beräknad mätpunkt.
	 */
	public ActionForward deleteMeasurand(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			String measurandId = getParameterNVL(request, "measurandId");
			
			// With an empty ID nothing is deleted, and the edit page is shown without a
			// "calculatedMeasurand" attribute.
			if (!measurandId.equalsIgnoreCase("")) {
				HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate) getDelegate(
						HourlyMeasurementsServicesDelegate.class, request, response);
				
				delegate.deleteHourlyMeasurand(measurandId);
				
				// After deletion an empty object clears the form, as in prepareCalcMeasForm.
				request.setAttribute("calculatedMeasurand", new HourlyMeasurandVO());
			}
			
			return mapping.findForward("createCalculatedMeasurand");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("createCalculatedMeasurand");
			
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när en beräknad mätpunkt skulle tas bort.",
					"Oväntat fel", this.getClass().getName() + ".deleteMeasurand()",
					"Focus", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	

	/**
	 * Används för att avsluta Timmätt mätpunkter.
	 */
	public ActionForward stopHourlyMeasurand(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			String measurandIdToStop = getParameterNVL(request, "measurandId");
			// stopDate is passed on as the raw parameter string; this method neither parses nor
			// validates it.
			String stopDate = getParameterNVL(request, "stopDate");

			HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate) getDelegate(
					HourlyMeasurementsServicesDelegate.class, request, response);
			
			try {
				// The ID is not checked for emptiness here, unlike deleteMeasurand and
				// showCalculatedMeasurand.
				hourlyDelegate.stopHourlyMeasurand(measurandIdToStop, stopDate);
				
				// Reread after stopping so the page shows the stored state rather than the request
				// values.
				HourlyMeasurandVO currentMeasurand = hourlyDelegate.getHourlyMeasurand(measurandIdToStop);
				
				request.setAttribute("calculatedMeasurand", currentMeasurand);
				
			}catch (Exception e) {
				// On failure the measurand is still reread so the edit page shows it beside the
				// error, then the original exception is rethrown to the outer catches; if this
				// reread throws, that exception propagates instead.
				HourlyMeasurandVO currentMeasurand = hourlyDelegate.getHourlyMeasurand(measurandIdToStop);
				
				request.setAttribute("calculatedMeasurand", currentMeasurand);
				
				throw e;
			}
			
			return mapping.findForward("createCalculatedMeasurand");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("createCalculatedMeasurand");
			
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när en beräknad timmätt mätpunkt skulle avslutas.",
					"Oväntat fel", this.getClass().getName() + ".stopHourlyMeasurand()",
					"Focus", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Används för att slå på timmätt mätpunkter igen.
	 */
	public ActionForward restartHourlyMeasurand(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			String measurandIdToRestart = getParameterNVL(request, "measurandId");
	
			HourlyMeasurementsServicesDelegate hourlyDelegate = (HourlyMeasurementsServicesDelegate) getDelegate(
					HourlyMeasurementsServicesDelegate.class, request, response);
			try {
			
				// Same pattern as stopHourlyMeasurand: perform the change, then reread the
				// measurand for display.
				hourlyDelegate.restartHourlyMeasurand(measurandIdToRestart);
	
				// Välj åter mätpunkten för att visa den igen
				HourlyMeasurandVO currentMeasurand = hourlyDelegate.getHourlyMeasurand(measurandIdToRestart);
				request.setAttribute("calculatedMeasurand", currentMeasurand);
			}catch (Exception e) {
	
				// The reread has its own try, so a failing lookup cannot replace the restart
				// exception; in that case "calculatedMeasurand" stays unset.
				try {
					// Välj åter mätpunkten för att visa den igen
					HourlyMeasurandVO currentMeasurand = hourlyDelegate.getHourlyMeasurand(measurandIdToRestart);
					request.setAttribute("calculatedMeasurand", currentMeasurand);
				}catch (Exception ex) {
					// Fel vid omläsning ignoreras, det ursprungliga undantaget kastas nedan
				}
				
				// Fortsätt och kasta upp undantaget som skall kastas
				throw e;
			}
			
			// Reached only when both the restart and the reread succeeded.
			return mapping.findForward("createCalculatedMeasurand");
				
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("createCalculatedMeasurand");
					
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
					
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när en timmätt mätpunkt skulle återstartas.",
					"Oväntat fel", this.getClass().getName() + ".restartHourlyMeasurand()",
					"Focus", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}	
}

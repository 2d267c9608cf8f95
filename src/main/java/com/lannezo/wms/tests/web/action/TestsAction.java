/*
 * Struts actions behind the meter test page, each of which reads its parameters, calls
 * TestsDelegate and forwards to the "meter_change_test" view or to "globalErrorPage". The start
 * methods validate their input and start a batch through the delegate. They then put the submitted
 * values and a started message into request attributes so the page can show them again. A
 * ConstraintException keeps the user on the test page with the exception stored under "exception".
 * Any other failure is wrapped in a ClientException stored as the JSP exception attribute and
 * shown on the global error page.
 */
package com.lannezo.wms.tests.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.tests.delegate.TestsDelegate;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;

public class TestsAction extends FocusBaseAction {
	
	/**
	 * Dispatches to the jsp page mapped by the value of
	 * request.getParameter("dispatchPage"). Forwards to the global error page
	 * if no such mapping exists.
	 * 
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		
		// Stays null when the parameter is absent or empty, or when it names no forward, since
		// findForward returns null for an unknown name.
		ActionForward dispPage = null;
		try {
			if ((request.getParameter("dispatchPage") != null) && !request.getParameter("dispatchPage").equals("")) dispPage = mapping.findForward(request.getParameter("dispatchPage"));
		} catch (Exception e) {
			// The failure is only logged; dispPage stays null and control goes on to the error
			// page below.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.test.TestsAction", true, "Exception in " + getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}
		if (dispPage != null) {
			return dispPage;
		}
		// Reached for any request without a usable forward; the message repeats the parameter and
		// its lookup result for the error page.
		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i notes, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", getClass().getName() + "dispatch()", "KSS");
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}

	/**
	 * Starts a batch test of meter change data.
	 * 
	 */
	public ActionForward startMeterChangeTest(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		try {
			// Obtained before validation, so a failure to get the delegate also ends on the global
			// error page.
			TestsDelegate delegate = (TestsDelegate)getDelegate(TestsDelegate.class, request, response);
			
			// Kontroll av funktionens parametrar
			if ((request.getParameter("batchId") == null) || request.getParameter("batchId").equals("")) {throw new ParameterException("BatchId saknas!");}
			if ((request.getParameter("performerUnitId") == null) || request.getParameter("performerUnitId").equals("")) {throw new ParameterException("Utförarenhet saknas!");}
			if ((request.getParameter("rolloutDate") == null) || request.getParameter("rolloutDate").equals("")) {throw new ParameterException("Datum för leverans saknas!");}
			// A non-numeric numOfThreads throws NumberFormatException here, which is not a
			// ConstraintException, so it ends on the global error page rather than the test page.
			if ((request.getParameter("numOfThreads") == null) || (request.getParameter("numOfThreads").equals("")) || (Integer.parseInt(request.getParameter("numOfThreads")) < 1)) {throw new ParameterException("Antal trådar saknas eller är felaktig!");}
			
			// Only batchId is trimmed; the other three values are passed on and echoed exactly as
			// sent.
			String batchId = request.getParameter("batchId").trim();
			String performerUnitId = request.getParameter("performerUnitId");
			String rolloutDate = request.getParameter("rolloutDate");
			String numOfThreads = request.getParameter("numOfThreads");
			
			delegate.startMeterChangeTest(batchId, performerUnitId, rolloutDate, numOfThreads);
			
			request.setAttribute("batchId", batchId);
			request.setAttribute("performerUnitId", performerUnitId);
			request.setAttribute("rolloutDate", rolloutDate);
			request.setAttribute("numOfThreads", numOfThreads);
			request.setAttribute("batchStarted", "Batchen har startats");
			
			return mapping.findForward("meter_change_test");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("meter_change_test");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när mätarbytesbatch skulle testas.", "Oväntat fel", getClass().getName() + ".startMeterChangeTest()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Starts a batch test of meter activate data.
	 * 
	 */
	public ActionForward startMeterActivateTest(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		// Unlike in the change test, batchId is optional here; when it is absent, the empty string
		// is passed to the delegate.
		String batchId = "";
		
		try {
			TestsDelegate delegate = (TestsDelegate)getDelegate(TestsDelegate.class, request, response);
			
			// Kontroll av funktionens parametrar
			if (request.getParameter("batchId") != null) {
				batchId = request.getParameter("batchId").trim();
			}
			
			if ((request.getParameter("numOfThreads") == null) || (request.getParameter("numOfThreads").equals("")) || (Integer.parseInt(request.getParameter("numOfThreads")) < 1)) {throw new ParameterException("Antal trådar saknas eller är felaktig!");}
			
			String numOfThreads = request.getParameter("numOfThreads");
			
			delegate.startMeterActivateTest(batchId, numOfThreads);
			
			request.setAttribute("batchId", batchId);
			// Blanks the change-test fields that this activation test does not use, since both
			// tests render the same page.
			request.setAttribute("performerUnitId", "");
			request.setAttribute("rolloutDate", "");
			request.setAttribute("numOfThreads", numOfThreads);
			request.setAttribute("batchStarted", "Batchen har startats");
			
			return mapping.findForward("meter_change_test");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("meter_change_test");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när mätaraktiveringbatch skulle testas.", "Oväntat fel", getClass().getName() + ".startMeterActivateTest()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Displays the result of a batch test of meter change data.
	 * 
	 */
	public ActionForward viewMeterChangeTestResult(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		TestsDelegate delegate = null;
		
		try {
			delegate = (TestsDelegate)getDelegate(TestsDelegate.class, request, response);
			// The delegate's result collection goes to the page under "resultColl"; no request
			// parameters are read.
			request.setAttribute("resultColl", delegate.viewMeterChangeTestResult());
			return mapping.findForward("meter_change_test");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när mätarbytesbatch skulle testas.", "Oväntat fel", getClass().getName() + ".viewMeterChangeTestResult()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
}

package se.melritix.kss.servlets.actions.proofofconcept;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.ProofOfConceptServicesDelegate;
import se.melritix.kss.ejb.service.proofofconcept.CreateMeasurementData;
import se.melritix.kss.ejb.service.proofofconcept.CreateMeteringPointData;
import se.melritix.kss.ejb.service.proofofconcept.CreateRegisterData;
import se.melritix.kss.ejb.service.proofofconcept.StopMeasurementData;
import se.melritix.kss.ejb.service.proofofconcept.StopRegisterData;
import se.melritix.kss.ejb.service.proofofconcept.StoreNewInstallationData;

/**
 * Action klassen används till Proof Of Concept som visar upp ett antal exempel
 * på hur saker kan lösas i webbgränssnittet.
 *  
 */
public class ProofOfConceptAction extends FocusBaseAction {
	/**
	 * Vidarebefordrar till den forward som anges av parametern "dispatchPage".
	 * Saknas en sådan visas den globala felsidan.
	 * 
	 * @param mapping
	 *            Struts action mapping.
	 * @param form
	 *            Struts form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return Struts action forward.
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward dispatch(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		// dispPage stays null unless a non-empty "dispatchPage" names a forward, and null here
		// always leads to the global error page below.
		ActionForward dispPage = null;

		try {
			// A missing and an empty parameter are treated alike: both skip the lookup and end on
			// the error page.
			if (request.getParameter("dispatchPage") == null
				|| request.getParameter("dispatchPage").equals("")) {
			} else {
				// findForward returns null for a name this mapping does not define, which also
				// ends on the error page.
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		} catch (Exception e) {
			// Any exception during the lookup is only printed, and dispPage stays null so the
			// error branch handles the request.
			System.out.println("Dispatch in ProofOfConceptAction.dispatch() FAILED!!!");
		}

		//Om vi har en dipsatchPage
		if (dispPage != null) {
			return dispPage;
		} else {

			// The message repeats the raw parameter and its lookup result so the error page shows
			// what was asked for.
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel uppstod vid dispatch i ProofOfConceptAction, kunde inte visa sida (dispatchPage="
						+ request.getParameter("dispatchPage")
						+ " mapped to "
						+ mapping.findForward(request.getParameter("dispatchPage"))
						+ ")",
					"Oväntat fel",
					this.getClass().getName() + "dispatch()",
					"KSS");

			// Stored under the standard JSP exception attribute so the error page can read it as
			// the page exception.
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			// This relies on a forward named "globalErrorPage" being reachable from this mapping.
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Prestandatestar mot databasen. Resultatet läggs i requesten som en vector.
	 * 
	 * @param mapping
	 *            Struts action mapping.
	 * @param form
	 *            Struts form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return Struts action forward.
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward performanceTest(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Vector performanceTest = null;
		// A missing or empty "numOfCalls" leaves the count at 0, which is still passed to the
		// delegate.
		int numOfCalls = 0;

		if (request.getParameter("numOfCalls") == null || request.getParameter("numOfCalls").equals("")) {
		} else {
			// A non-numeric value throws NumberFormatException here, outside the try below, so it
			// leaves the action uncaught.
			numOfCalls = Integer.parseInt(request.getParameter("numOfCalls"));
		}

		try {
			ProofOfConceptServicesDelegate delegate =
				(ProofOfConceptServicesDelegate) getDelegate(
					ProofOfConceptServicesDelegate.class,
					request,
					response);
			// The cast assumes the delegate returns a Vector. Any other type throws
			// ClassCastException, which is caught below.
			performanceTest = (Vector) delegate.databasePerformanceTest(numOfCalls);

			// The attribute is set only on success. On any failure the page is shown without it.
			request.setAttribute("performanceTest", performanceTest);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Success and failure both go to the same "proofofconcept" forward.
		return mapping.findForward("proofofconcept");
	}

	/**
	 * Generell exekvering av SQL direkt mot databasen. Svaret läggs direkt i
	 * requesten tillsammans med SQL-satsen.
	 * 
	 * @param mapping
	 *            Struts action mapping.
	 * @param form
	 *            Struts form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return Struts action forward.
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward generisRunSql(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Collection result = null;
		// A missing or empty parameter leaves an empty statement, which is still passed to the
		// delegate.
		String sqlStatement = "";

		if (request.getParameter("generisSqlStatement") == null
			|| request.getParameter("generisSqlStatement").equals("")) {
		} else {
			sqlStatement = request.getParameter("generisSqlStatement");
		}

		try {
			ProofOfConceptServicesDelegate delegate =
				(ProofOfConceptServicesDelegate) getDelegate(
					ProofOfConceptServicesDelegate.class,
					request,
					response);
			result = delegate.generisRunSql(sqlStatement);

			// Statement and result are stored only after the delegate returns, so a failure leaves
			// neither in the request.
			request.setAttribute("generisSqlStatement", sqlStatement);

			request.setAttribute("generisSqlResult", result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mapping.findForward("proofofconcept");
	}

	/**
	 * Kör SQL-satsen från parametern "sqlStatement" via delegaten. Svaret läggs
	 * direkt i requesten tillsammans med SQL-satsen.
	 * 
	 * @param mapping
	 *            Struts action mapping.
	 * @param form
	 *            Struts form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return Struts action forward.
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward runSql(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Collection result = null;
		// A missing or empty "sqlStatement" leaves an empty string, which is still sent to the
		// delegate.
		String sqlStatement = "";

		if (request.getParameter("sqlStatement") == null
			|| request.getParameter("sqlStatement").equals("")) {
		} else {
			sqlStatement = request.getParameter("sqlStatement");
		}

		try {
			ProofOfConceptServicesDelegate delegate =
				(ProofOfConceptServicesDelegate) getDelegate(
					ProofOfConceptServicesDelegate.class,
					request,
					response);
			result = delegate.runSql(sqlStatement);

			// Both attributes are set only when runSql returns. An exception leaves both absent.
			request.setAttribute("sqlStatement", sqlStatement);

			request.setAttribute("sqlResult", result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mapping.findForward("proofofconcept");
	}

	/**
	 * Test av transaktion som skapar en register, med eller utan rollback.
	 * 
	 * @param mapping
	 *            Struts action mapping.
	 * @param form
	 *            Struts form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return Struts action forward.
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward testCreateRegister(
		 ActionMapping mapping,
		 ActionForm form,
		 HttpServletRequest request,
		 HttpServletResponse response)
		 throws IOException, ServletException {

		 boolean testRollback = false;
		 Collection performanceTest = null;
		 // The delegate takes a list, and this action always sends exactly one item.
		 ArrayList registers = new ArrayList();

		try {
			 CreateRegisterData data = new CreateRegisterData();
			 // The object is added before its fields are set. The list holds that same object, so
			 // the setters below still reach the delegate.
			 registers.add(data);

			 // Only an absent parameter is skipped here; an empty value is passed through as is.
			 if (request.getParameter("createRegisterInstallationId") != null) {
				 data.setInstallationId(request.getParameter("createRegisterInstallationId"));
			 }

			 if (request.getParameter("createRegisterSvkCode") != null) {
				 data.setSvkCode(request.getParameter("createRegisterSvkCode"));
			 }

			 // Rollback is chosen by the presence of the parameter alone, whatever its value, even
			 // an empty one.
			 if (request.getParameter("createRegisterRollback") != null) {
				 testRollback = true;
			 }

			 // Both branches store the result under the same attribute, so the page reads one name
			 // in either mode.
			 if (testRollback) {
				 ProofOfConceptServicesDelegate delegate =
					 (ProofOfConceptServicesDelegate) getDelegate(
						 ProofOfConceptServicesDelegate.class,
						 request,
						 response);
				 performanceTest = delegate.testCreateRegisterRollback(registers);
				 request.setAttribute("createRegisterTest", performanceTest);
			 } else {

				 ProofOfConceptServicesDelegate delegate =
					 (ProofOfConceptServicesDelegate) getDelegate(
						 ProofOfConceptServicesDelegate.class,
						 request,
						 response);
				 performanceTest = delegate.testCreateRegister(registers);
				 request.setAttribute("createRegisterTest", performanceTest);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

		 return mapping.findForward("proofofconcept");
	}

	/**
	 * Skapar en Measurement via den generiska databastjänsten, med eller utan
	 * rollback.
	 * 
	 * @param mapping
	 *            Struts action mapping.
	 * @param form
	 *            Struts form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return Struts action forward.
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward test_g_createMeasurement(
		 ActionMapping mapping,
		 ActionForm form,
		 HttpServletRequest request,
		 HttpServletResponse response)
		 throws IOException, ServletException {

		 boolean testRollback = false;
		 Collection performanceTest = null;
		 ArrayList registers = new ArrayList();

		try {
			 CreateMeasurementData data = new CreateMeasurementData();
			 // Struts copies request parameters onto bean properties of the same name; parameters
			 // without a matching property are ignored.
			 RequestUtils.populate(data, request);
			 registers.add(data);

			 // Rollback depends only on whether the parameter is present, not on its value.
			 if (request.getParameter("createMeasurementRollback") != null) {
				 testRollback = true;
			 }

			 if (testRollback) {
				 ProofOfConceptServicesDelegate delegate =
					 (ProofOfConceptServicesDelegate) getDelegate(
						 ProofOfConceptServicesDelegate.class,
						 request,
						 response);
				 performanceTest = delegate.testGenerisCreateMeasurementRollback(registers);
				 request.setAttribute("g_createMeasurementResult", performanceTest);
			 } else {
				 ProofOfConceptServicesDelegate delegate =
					 (ProofOfConceptServicesDelegate) getDelegate(
						 ProofOfConceptServicesDelegate.class,
						 request,
						 response);
				 performanceTest = delegate.testGenerisCreateMeasurement(registers);
				 request.setAttribute("g_createMeasurementResult", performanceTest);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

		 return mapping.findForward("proofofconcept");
	}

	/**
	 * Stoppar en register via delegaten, med eller utan rollback.
	 * 
	 * @param mapping
	 *            Struts action mapping.
	 * @param form
	 *            Struts form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return Struts action forward.
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward testStopRegister(
		 ActionMapping mapping,
		 ActionForm form,
		 HttpServletRequest request,
		 HttpServletResponse response)
		 throws IOException, ServletException {

		 boolean testRollback = false;
		 Collection performanceTest = null;
		 ArrayList registers = new ArrayList();

		 // The rollback choice is made before the try, from the parameter's presence only.
		 if (request.getParameter("stopRegisterRollback") != null) {
			 testRollback = true;
		 }

		try {
			 // The data object is sent without any field taken from the request.
			 StopRegisterData data = new StopRegisterData();
			 registers.add(data);

			 if (testRollback) {
				 ProofOfConceptServicesDelegate delegate =
					 (ProofOfConceptServicesDelegate) getDelegate(
						 ProofOfConceptServicesDelegate.class,
						 request,
						 response);
				 performanceTest = delegate.testStopRegisterRollback(registers);
				 request.setAttribute("stopRegisterTest", performanceTest);
			 } else {
				 ProofOfConceptServicesDelegate delegate =
					 (ProofOfConceptServicesDelegate) getDelegate(
						 ProofOfConceptServicesDelegate.class,
						 request,
						 response);
				 performanceTest = delegate.testStopRegister(registers);
				 request.setAttribute("stopRegisterTest", performanceTest);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

		 return mapping.findForward("proofofconcept");
	}


	/**
	 * Stoppar en Measurement via den generiska databastjänsten, med eller utan
	 * rollback.
	 * 
	 * @param mapping
	 *            Struts action mapping.
	 * @param form
	 *            Struts form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return Struts action forward.
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward test_g_stopMeasurement(
		 ActionMapping mapping,
		 ActionForm form,
		 HttpServletRequest request,
		 HttpServletResponse response)
		 throws IOException, ServletException {

		 boolean testRollback = false;
		 Collection performanceTest = null;
		 ArrayList registers = new ArrayList();

		 if (request.getParameter("stopMeasurementRollback") != null) {
			 testRollback = true;
		 }

		try {
			 StopMeasurementData data = new StopMeasurementData();
			 // Fields are filled from request parameters by property name before the object is
			 // sent.
			 RequestUtils.populate(data, request);
			 registers.add(data);
			
			 if (testRollback) {
				 ProofOfConceptServicesDelegate delegate =
					 (ProofOfConceptServicesDelegate) getDelegate(
						 ProofOfConceptServicesDelegate.class,
						 request,
						 response);
				 performanceTest = delegate.testGenerisStopMeasurementRollback(registers);
				 request.setAttribute("g_stopMeasurementResult", performanceTest);
			 } else {
				 ProofOfConceptServicesDelegate delegate =
					 (ProofOfConceptServicesDelegate) getDelegate(
						 ProofOfConceptServicesDelegate.class,
						 request,
						 response);
				 performanceTest = delegate.testGenerisStopMeasurement(registers);
				 request.setAttribute("g_stopMeasurementResult", performanceTest);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

		 return mapping.findForward("proofofconcept");
	}

	/**
	 * Lagrar en ny installation via delegaten, med eller utan rollback.
	 * 
	 * @param mapping
	 *            Struts action mapping.
	 * @param form
	 *            Struts form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return Struts action forward.
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward testStoreNewInstallation(
		 ActionMapping mapping,
		 ActionForm form,
		 HttpServletRequest request,
		 HttpServletResponse response)
		 throws IOException, ServletException {

		 boolean testRollback = false;
		 Collection performanceTest = null;
		 ArrayList installations = new ArrayList();

		 if (request.getParameter("storeNewInstallationRollback") != null) {
			 testRollback = true;
		 }

		try {
			 // The installation data is sent without any field taken from the request.
			 StoreNewInstallationData data = new StoreNewInstallationData();
			 installations.add(data);

			 if (testRollback) {
				 ProofOfConceptServicesDelegate delegate =
					 (ProofOfConceptServicesDelegate) getDelegate(
						 ProofOfConceptServicesDelegate.class,
						 request,
						 response);
				 performanceTest = delegate.testStoreNewInstallationRollback(installations);
				 request.setAttribute("storeNewInstallationTest", performanceTest);
			 } else {
				 ProofOfConceptServicesDelegate delegate =
					 (ProofOfConceptServicesDelegate) getDelegate(
						 ProofOfConceptServicesDelegate.class,
						 request,
						 response);
				 performanceTest = delegate.testStoreNewInstallation(installations);
				 request.setAttribute("storeNewInstallationTest", performanceTest);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

		 return mapping.findForward("proofofconcept");
	}

	/**
	 * Skapar en mätpunkt via den generiska databastjänsten, med eller utan
	 * rollback.
	 * 
	 * @param mapping
	 *            Struts action mapping.
	 * @param form
	 *            Struts form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return Struts action forward.
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward test_g_createMeteringPoint(
		 ActionMapping mapping,
		 ActionForm form,
		 HttpServletRequest request,
		 HttpServletResponse response)
		 throws IOException, ServletException {
		 boolean testRollback = false;
		 Collection performanceTest = null;
		 ArrayList installations = new ArrayList();

		 if (request.getParameter("createMeteringPointRollback") != null) {
			 testRollback = true;
		 }

		try {
			 CreateMeteringPointData data = new CreateMeteringPointData();
			 // Fields are filled from request parameters by property name. Rollback was decided
			 // above from presence alone.
			 RequestUtils.populate(data, request);
			 installations.add(data);

			 if (testRollback) {
				 ProofOfConceptServicesDelegate delegate =
					 (ProofOfConceptServicesDelegate) getDelegate(
						 ProofOfConceptServicesDelegate.class,
						 request,
						 response);
				 performanceTest = delegate.testGenerisCreateMeteringPointRollback(installations);
				 request.setAttribute("g_createMeteringPointResult", performanceTest);
			 } else {
				 ProofOfConceptServicesDelegate delegate =
					 (ProofOfConceptServicesDelegate) getDelegate(
						 ProofOfConceptServicesDelegate.class,
						 request,
						 response);
				 performanceTest = delegate.testGenerisCreateMeteringPoint(installations);
				 request.setAttribute("g_createMeteringPointResult", performanceTest);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return mapping.findForward("proofofconcept");
	}
}

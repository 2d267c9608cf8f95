/*
 * Struts dispatch-style action for the screen that defines a calculated hourly measurand series,
 * kept across several requests. One CompositeMeasurandFormulaVO is held in the HTTP session and
 * carries the measurand header plus an ordered list of formula parts. Most handlers first copy
 * submitted form fields onto that session object, then change it or pass it to
 * MeasurandServicesDelegate, and store the result back. Formula parts are addressed by list
 * position, sent as "formulaCounter" and as a numeric suffix on field names, so the session list
 * order must match the order of the rendered rows.
 */
package se.melritix.kss.servlets.actions.measurand;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.MeasurandServicesDelegate;
import se.melritix.kss.ejb.entity.formula.FormulaBeanData;
import se.melritix.kss.ejb.service.measurand.CompositeMeasurandFormulaVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Handlers share one error pattern. ConstraintException, where caught, returns to the same page
 * with an "exception" request attribute. Other ApplicationExceptions go to globalErrorPage under
 * the JSP exception attribute. Anything else is first wrapped in a ClientException. Session state
 * lives under COMP_ATTRIB_NAME.
 */
public class MeasurandAction extends FocusBaseAction {

  // Constants
  private static final String COMP_ATTRIB_NAME="mfvo";

  /**
	 * General method which parses the dispatch information and parses the parameters
	 * @return the jsp referred to within the dispatch 
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException
        {
          // Stays null unless a dispatchPage parameter names a forward that the mapping knows.
          // Struts findForward yields null for an unknown name.
          ActionForward dispPage=null; 
          // A non-empty newSession is handled before saveFormData, so form values are copied onto
          // a freshly reset composite rather than the old one.
          try
          {
            // Special occasions
            if ((request.getParameter("newSession")!=null)&&(!request.getParameter("newSession").equals("")))
              clearSessionComposite(request);

            // The forward is resolved before the form data is saved. If populateComposite then
            // throws, the exception is only logged, and the page resolved here is still returned.
            if ((request.getParameter("dispatchPage") != null) && (!request.getParameter("dispatchPage").equals("")))
              dispPage = mapping.findForward(request.getParameter("dispatchPage"));

            // Special occasions
            if (getParameterNVL(request, "saveFormData").equalsIgnoreCase("true")) {
              // Copies the submitted fields into the session composite in place. No
              // saveCompositeToSession call is needed because the returned object is the one
              // stored in the session.
              CompositeMeasurandFormulaVO mfvo = getCompositeFromSession(request);
              populateComposite(mfvo, request);
            }
          }catch(Exception e)
          {
            // General debug
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.measurand.MeasurandAction", true, "Exception in "+this.getClass().getName()+"dispatch() dispatchPage="+request.getParameter("dispatchPage")+" mapped to "+mapping.findForward(request.getParameter("dispatchPage")));
          }

          // A resolved forward wins even when the try block failed after resolving it.
          if (dispPage!=null)
          {
            return dispPage;
          } 
        	// Reached when dispatchPage is missing, empty or unknown, or when lookup failed before
        	// resolving. The message carries the raw parameter and the null lookup result.
        	ApplicationException exWrap=new ClientException("Ett oväntat fel uppstod vid dispatch i skapa beräknad timmätserie, kunde inte visa sida (dispatchPage="+request.getParameter("dispatchPage")+" mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+")", "Oväntat fel", this.getClass().getName()+"dispatch()", "KSS");
        	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        	return mapping.findForward("globalErrorPage");
        }

  /**
   * Discards any edit in progress by storing a new empty composite under the session key.
   */
  private void clearSessionComposite(HttpServletRequest request) {
    saveCompositeToSession(request, new CompositeMeasurandFormulaVO());
  }


  /**
   * Creates the session if needed and replaces whatever composite was stored before.
   */
  private void saveCompositeToSession(HttpServletRequest request, CompositeMeasurandFormulaVO composite) {
    HttpSession session = request.getSession(true);
    session.setAttribute(COMP_ATTRIB_NAME, composite);
  }


  /**
   * Lazily creates an empty composite on first use. Callers can therefore rely on a non-null
   * result, and a new session starts with an empty formula list.
   */
  private CompositeMeasurandFormulaVO getCompositeFromSession(HttpServletRequest request) {
    HttpSession session = request.getSession(true);

    if (session.getAttribute(COMP_ATTRIB_NAME) == null) {
      CompositeMeasurandFormulaVO composite = new CompositeMeasurandFormulaVO();
      session.setAttribute(COMP_ATTRIB_NAME, composite);
    }
    // Reads back from the session, so the caller gets the stored instance and edits to it change
    // session state directly.
    return (CompositeMeasurandFormulaVO) session.getAttribute(COMP_ATTRIB_NAME);
  }


  /**
   * Fills the header first, then each formula part by its index. Row i of the form is read from
   * fields suffixed with i.
   */
  private void populateComposite(CompositeMeasurandFormulaVO mfvo, HttpServletRequest request) throws ClientException {
    try {
      populateMeasurandVO(mfvo.getHourlyMeasurandVO(), request);

      // The size is read on every pass. Only rows already in the session list are filled; extra
      // suffixed fields in the request are ignored.
      for (int i = 0; i < mfvo.getMeasurandFormula().size(); i++) {
        FormulaBeanData fbd = (FormulaBeanData) mfvo.getMeasurandFormula().elementAt(i);
        populateFormulaData(fbd, request, i);
      }
    } catch (ClientException ce) {
      // Already-wrapped errors from the two populate helpers pass through unchanged instead of
      // being wrapped a second time.
      throw ce;
    } catch (Exception se) {
      // Any other failure, such as a list element that is not a FormulaBeanData, becomes a
      // ClientException for the handlers' error branches.
      throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", this.getClass().getName() + ".populateComposite()", "KSS", se);
    }
  }


  /**
   * Each present parameter overwrites one field and only its first value is used; an absent
   * parameter leaves the field as it was. For formulaCounter 2 it reads operatorId2, formulaPart2,
   * fromDate2, toDate2 and so on.
   */
  private void populateFormulaData(FormulaBeanData fbd, HttpServletRequest request, int formulaCounter) throws ClientException {
    try {
      // The unsuffixed measurandId is the header field, so every formula part receives the same
      // value on each populate.
      if (request.getParameterValues("measurandId") != null) {
        fbd.setMeasurandId(request.getParameterValues("measurandId")[0]);
      }

      // The shared installationId is set first so that a row-specific installationIdN, read
      // further down, replaces it when present.
      if (request.getParameterValues("installationId") != null) {
        fbd.setInstallationId(request.getParameterValues("installationId")[0]);
      }

      if (request.getParameterValues("operatorId" + formulaCounter) != null) {
        fbd.setOperatorId(request.getParameterValues("operatorId" + formulaCounter)[0]);
      }

      if (request.getParameterValues("formulaPart" + formulaCounter) != null) {
        fbd.setFormulaPart(request.getParameterValues("formulaPart" + formulaCounter)[0]);
      }

      if (request.getParameterValues("fromDate" + formulaCounter) != null) {
        fbd.setFromDate(request.getParameterValues("fromDate" + formulaCounter)[0]);
      }

      if (request.getParameterValues("toDate" + formulaCounter) != null) {
        fbd.setToDate(request.getParameterValues("toDate" + formulaCounter)[0]);
      }

      if (request.getParameterValues("measurandIdPart" + formulaCounter) != null) {
        fbd.setMeasurandIdPart(request.getParameterValues("measurandIdPart" + formulaCounter)[0]);
      }

      // Overrides the shared installationId for this row only. Example: installationId=A and
      // installationId1=B give part 1 the value B and part 0 the value A.
      if (request.getParameterValues("installationId" + formulaCounter) != null) {
        fbd.setInstallationId(request.getParameterValues("installationId" + formulaCounter)[0]);
      }
      if (request.getParameterValues("formulaPartIndex" + formulaCounter) != null) {
        fbd.setFormulaPartIndex(request.getParameterValues("formulaPartIndex" + formulaCounter)[0]);
      }

      if (request.getParameterValues("formulaDesc" + formulaCounter) != null) {
        fbd.setFormulaDesc(request.getParameterValues("formulaDesc" + formulaCounter)[0]);
      }
    } catch (Exception se) {
      throw new ClientException("Ett fel uppstod när formulärdatan för formeldatan skulle läsas in.", "Oväntat fel", this.getClass().getName() + ".populateFormulaData()", "Focus", se);
    }
  }


  /**
   * Used both for the session header and for a new VO in searchMeasurand. The first four fields
   * are only set when present.
   */
  private void populateMeasurandVO(HourlyMeasurandVO mvo, HttpServletRequest request) throws ClientException {
    try {
      if (request.getParameterValues("measurandId") != null)
        mvo.setMeasurandId(request.getParameterValues("measurandId")[0]);

      if (request.getParameterValues("installationId") != null)
        mvo.setInstallationId(request.getParameterValues("installationId")[0]);

      if (request.getParameterValues("network") != null)
        mvo.setNetwork(request.getParameterValues("network")[0]);

      if (request.getParameterValues("measurandName") != null)
        mvo.setMeasurandName(request.getParameterValues("measurandName")[0]);

      // Unlike the fields above, these three are set on every call, whether or not the request
      // carries them, so whatever getParameterNVL returns for an absent parameter replaces the
      // earlier value.
      mvo.setCalculated(getParameterNVL(request, "calculated"));
      mvo.setLimitationRule(getParameterNVL(request, "limitationRule"));
      mvo.setLimitationValue(getParameterNVL(request, "limitationValue"));
    } catch (Exception se) {
      throw new ClientException("Ett fel uppstod när formulärdatan för den övergripande mätpunkten skulle läsas in.", "Oväntat fel", this.getClass().getName() + ".populateMeasurandVO()", "Focus", se);
    }
  }


  /**
   * Loads or refreshes the main definition. The composite, with form values applied, is handed to
   * the delegate, and the composite it returns replaces the session copy.
   */
  public ActionForward getMeasurandFormulaMain(ActionMapping mapping, ActionForm form,
                                               HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException {
    MeasurandServicesDelegate delegate = null;

    try {
      delegate = (MeasurandServicesDelegate) getDelegate(MeasurandServicesDelegate.class, request, response);

      // Resetting before populate means a newSession request starts from an empty formula list
      // with only the submitted header fields.
      if ((request.getParameter("newSession")!=null)&&(!request.getParameter("newSession").equals(""))) {
        clearSessionComposite(request);
      }

      // get data from form & session
      CompositeMeasurandFormulaVO mfvo = getCompositeFromSession(request);
      populateComposite(mfvo, request);

      // The delegate's result, not the object passed in, is what gets stored next.
      mfvo = delegate.getMeasurandFormulaMain(mfvo);

      saveCompositeToSession(request, mfvo);

      return mapping.findForward("defCalcHourMeasSerie");
    } catch (ConstraintException appe) { // this exception has no meaning here, do not change the VO bean
      request.setAttribute("exception", appe);
      return mapping.findForward("defCalcHourMeasSerie");
    } catch (ApplicationException appe) // this exception has a serious meaning
    {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att definiera beräknad timmätserie skulle visas.", "Oväntat fel", this.getClass().getName() + ".getMeasurandFormulaMain()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Refreshes a single formula part from the delegate. The form is not repopulated first, so
   * unsaved edits in other rows are not applied to the session by this request.
   */
  public ActionForward getMeasurandFormulaPart(ActionMapping mapping, ActionForm form,
                                               HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException {
    MeasurandServicesDelegate delegate = null;

    try {
      delegate = (MeasurandServicesDelegate) getDelegate(MeasurandServicesDelegate.class, request, response);

      CompositeMeasurandFormulaVO mfvo = getCompositeFromSession(request);

      // formulaCounter is required. If it is missing, the null array access falls into the generic
      // wrap branch.
      String formulaCounter = request.getParameterValues("formulaCounter")[0];
      String installationId = getParameterNVL(request, "installationId");
      String measurandId = getParameterNVL(request, "measurandId");

      // A non-numeric or out-of-range index also ends in the generic error branch.
      FormulaBeanData formulaPart = (FormulaBeanData) mfvo.getMeasurandFormula().elementAt(Integer.parseInt(formulaCounter));

      // Exactly one key is set on the part: a non-empty installationId wins; otherwise the header
      // measurandId is used.
      if (!installationId.equalsIgnoreCase(""))
        formulaPart.setInstallationId(installationId);
      else
        formulaPart.setMeasurandId(measurandId);

      // The delegate may return a different object, so the list slot is replaced below rather than
      // relying on in-place change.
      formulaPart = delegate.getMeasurandFormulaPart(formulaPart);

      // Removing and then inserting at the same index swaps in the returned part while keeping its
      // position. Example: with counter 1, element 1 is replaced and elements 0 and 2 stay put.
      mfvo.getMeasurandFormula().removeElementAt(Integer.parseInt(formulaCounter));
      mfvo.getMeasurandFormula().insertElementAt(formulaPart, Integer.parseInt(formulaCounter));
      saveCompositeToSession(request, mfvo);

      return mapping.findForward("defCalcHourMeasSerie");
    } catch (ConstraintException appe) // this exception has no meaning here, do not change the VO bean
    {
      request.setAttribute("exception", appe);
      return mapping.findForward("defCalcHourMeasSerie");
    } catch (ApplicationException appe) // this exception has a serious meaning
    {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att definiera beräknad timmätserie skulle visas.", "Oväntat fel", this.getClass().getName() + ".getMeasurandFormulaPart()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Populates first so edits in the remaining rows survive, then deletes the chosen part through
   * the delegate and drops it from the list.
   */
  public ActionForward deleteMeasurandFormulaPart(ActionMapping mapping, ActionForm form,
                                                  HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException {
    MeasurandServicesDelegate delegate = null;

    try {
      delegate = (MeasurandServicesDelegate) getDelegate(MeasurandServicesDelegate.class, request, response);

      CompositeMeasurandFormulaVO mfvo = getCompositeFromSession(request);
      populateComposite(mfvo, request);

      String formulaCounter = request.getParameterValues("formulaCounter")[0];

      FormulaBeanData formulaPart = (FormulaBeanData) mfvo.getMeasurandFormula().elementAt(Integer.parseInt(formulaCounter));

      // A part the delegate reports as not found is still removed from the list, so rows never
      // stored can be deleted on screen.
      try {
        delegate.deleteMeasurandFormulaPart(formulaPart);
      } catch (DataNotFoundException dnfe) {
        // do nothing
      }

      // Later parts shift down by one. After deleting index 1 of three parts, old part 2 becomes
      // part 1, so the next page must be rendered from this updated list.
      mfvo.getMeasurandFormula().removeElementAt(Integer.parseInt(formulaCounter));
      saveCompositeToSession(request, mfvo);

      return mapping.findForward("defCalcHourMeasSerie");
    } catch (ConstraintException appe) // this exception has no meaning here, do not change the VO bean
    {
      request.setAttribute("exception", appe);
      return mapping.findForward("defCalcHourMeasSerie");
    } catch (ApplicationException appe) // this exception has a serious meaning
    {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att definiera beräknad timmätserie skulle visas.", "Oväntat fel", this.getClass().getName() + ".deleteMeasurandFormulaPart()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Adds an empty row after copying the current form values, so nothing typed so far is lost. No
   * delegate is involved.
   */
  public ActionForward addMeasurandFormula(ActionMapping mapping, ActionForm form,
                                           HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException {
    // A missing formulaCounter leaves the value 0, which selects the append branch below.
    int formulaCounter = 0;

    try {
      // Get form data
      CompositeMeasurandFormulaVO mfvo = getCompositeFromSession(request);
      populateComposite(mfvo, request);

      // Add a new empty formula, at the end or at the given position
      formulaCounter = request.getParameterValues("formulaCounter") != null ? Integer.parseInt(request.getParameterValues("formulaCounter")[0]) : 0;
      // The value 0 appends at the end instead of inserting at the front. A positive N inserts
      // before the current element N. Example: with three parts and N=1 the new row becomes 1 and
      // old rows 1 and 2 become 2 and 3; N=3 acts as an append and a larger N throws.
      if (formulaCounter == 0)
        mfvo.getMeasurandFormula().addElement(new FormulaBeanData());
      else
        mfvo.getMeasurandFormula().insertElementAt(new FormulaBeanData(), formulaCounter);

      saveCompositeToSession(request, mfvo);

      return mapping.findForward("defCalcHourMeasSerie");
    } catch (ApplicationException appe) // this exception has a serious meaning
    {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att definiera beräknad timmätserie skulle visas.", "Oväntat fel", this.getClass().getName() + ".addMeasurandFunction()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Sends one populated part to the delegate for testing and does not store a result. Form values
   * copied into the session composite remain there because it is the session instance.
   */
  public ActionForward measurandFormulaTest(ActionMapping mapping, ActionForm form,
                                            HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException {
    MeasurandServicesDelegate delegate = null;

    try {
      delegate = (MeasurandServicesDelegate) getDelegate(MeasurandServicesDelegate.class, request, response);

      CompositeMeasurandFormulaVO mfvo = getCompositeFromSession(request);
      populateComposite(mfvo, request);

      String formulaCounter = request.getParameterValues("formulaCounter")[0];

      // Same index rules as the other per-part handlers; a failing parse or index falls into the
      // generic error branch.
      FormulaBeanData formulaPart = (FormulaBeanData) mfvo.getMeasurandFormula().elementAt(Integer.parseInt(formulaCounter));
      delegate.measurandFormulaTest(formulaPart);

      return mapping.findForward("defCalcHourMeasSerie");
    } catch (ConstraintException appe) // this exception has no meaning here, do not change the VO bean
    {
      request.setAttribute("exception", appe);
      return mapping.findForward("defCalcHourMeasSerie");
    } catch (ApplicationException appe) // this exception has a serious meaning
    {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att definiera beräknad timmätserie skulle visas.", "Oväntat fel", this.getClass().getName() + ".measurandFormulaTest()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Persists the whole composite, then reloads it so the screen shows what the delegate returns
   * after saving.
   */
  public ActionForward saveMeasurandFormula(ActionMapping mapping, ActionForm form,
                                            HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException {
    MeasurandServicesDelegate delegate = null;

    try {
      delegate = (MeasurandServicesDelegate) getDelegate(MeasurandServicesDelegate.class, request, response);

      CompositeMeasurandFormulaVO mfvo = getCompositeFromSession(request);
      populateComposite(mfvo, request);

      // Save.
      delegate.saveMeasurandFormula(mfvo);

      // Clearing the list means the composite passed to getMeasurandFormulaMain carries the header
      // fields with a null formula list, and the session receives whatever list the reload
      // supplies.
      mfvo.setMeasurandFormula(null);

      mfvo = delegate.getMeasurandFormulaMain(mfvo);

      saveCompositeToSession(request, mfvo);

      return mapping.findForward("defCalcHourMeasSerie");
    } catch (ConstraintException appe) // this exception has no meaning here, do not change the VO bean
    {
      request.setAttribute("exception", appe);
      return mapping.findForward("defCalcHourMeasSerie");
    } catch (ApplicationException appe) // this exception has a serious meaning
    {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att definiera beräknad timmätserie skulle sparas.", "Oväntat fel", this.getClass().getName() + ".saveMeasurandFormula()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Independent of the session composite. The rules go into a request attribute for the
   * formulaRules view only.
   */
  public ActionForward loadFormulaRules(ActionMapping mapping, ActionForm form,
                                        HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException {
    MeasurandServicesDelegate delegate = null;

    try {
      delegate = (MeasurandServicesDelegate) getDelegate(MeasurandServicesDelegate.class, request, response);
      request.setAttribute("formulaRules", delegate.loadFormulaRules());
      return mapping.findForward("formulaRules");
    } catch (ConstraintException appe) // this exception has no meaning here, do not change the VO bean
    {
      request.setAttribute("exception", appe);
      return mapping.findForward("formulaRules");
    } catch (ApplicationException appe) // this exception has a serious meaning
    {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att välja funktion skulle visas.", "Oväntat fel", this.getClass().getName() + ".loadFormulaRules()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Searches from a new VO filled only from request fields, so the session composite is neither
   * read nor changed.
   */
  public ActionForward searchMeasurand(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException {
    MeasurandServicesDelegate delegate = null;
    HourlyMeasurandVO mvo = null;

    try {
      delegate = (MeasurandServicesDelegate) getDelegate(MeasurandServicesDelegate.class, request, response);

      mvo = new HourlyMeasurandVO();
      populateMeasurandVO(mvo, request);

      mvo = delegate.searchMeasurand(mvo);

      // The result goes into the request as "mvo", separate from the session key used for the
      // composite.
      request.setAttribute("mvo", mvo);

      return mapping.findForward("measurandSearch");
    } catch (ConstraintException appe) // this exception has no meaning here, do not change the VO bean
    {
      request.setAttribute("exception", appe);
      return mapping.findForward("measurandSearch");
    } catch (ApplicationException appe) // this exception has a serious meaning
    {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när sökning efter timmmätta mätpunkter skulle utföras.", "Oväntat fel", this.getClass().getName() + ".searchMeasurand()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  }
}

/*
 * Serves the screens for a connection case's inspection record (protocol) and its remark rows.
 * Each action method copies HTTP request parameters onto fresh bean data objects and obtains a
 * ConnectionCaseServicesDelegate through the inherited getDelegate. It then makes the service
 * calls and stores the results as request attributes ("record", "row", "caseData", "cidata",
 * "search_result") before returning a named forward. recordCallBack is one entry point that picks
 * a single operation by which flag parameter is nonblank, while the other methods each serve one
 * narrower request. Every method keeps no state between requests and maps failures the same way:
 * ConstraintException goes back to the record page with an "exception" attribute, other
 * ApplicationExceptions go to globalErrorPage, and anything else is first wrapped in a
 * ClientException.
 */
package se.melritix.kss.servlets.actions.cases.concase;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordRowData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRemarkCode;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Struts-style action whose methods share the (mapping, form, request, response) signature; the
 * form argument is never read, because every method builds and populates its own beans instead.
 */
public class ConRecordAction extends FocusBaseAction {
    /**
     * Returns the forward named by the dispatchPage parameter, falling back to conCaseRecord. The
     * fallback applies when the parameter is missing or blank, or when the lookup yields null or
     * throws. For example, dispatchPage=searchRemarkCode returns that forward, while
     * dispatchPage="" returns conCaseRecord.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        // Null means no forward was chosen yet, which is what triggers the conCaseRecord fallback
        // below.
        ActionForward dispPage = null;

        // The parameter is read again on each use rather than cached, so the blank check and the
        // lookup both see the same request value.
        try {
            if (request.getParameter("dispatchPage") != null &&
                    !request.getParameter("dispatchPage").equals("")) {

                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }

        } catch (Exception e) {
            // Any exception from the lookup is only logged at debug level and then swallowed, so
            // dispPage stays null and the default forward is used.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.concase.ConRecordAction", true,
                "Exception in " + getClass().getName() +
                "dispatch() dispatchPage=" + request.getParameter("dispatchPage") +
                " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }

        // The null check also covers a dispatchPage name for which findForward returned null.
        if (dispPage != null) {
            return dispPage;
        } else {
            return mapping.findForward("conCaseRecord");
        }

    } //dispatch


    /**
     * callBack från frontend.
     *
     * @param mapping  The ActionMapping used to select this instance.
     * @param form     The ActionForm bean for this request (if any).
     * @param request  The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     * @return destination forward.
     * @throws IOException      if an input/output error occurs
     * @throws ServletException if a servlet exception occurs
     */
    public ActionForward recordCallBack(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response)
        throws IOException, ServletException
    {
        // Skapa beanData objekt.
        ConRecordBeanData record = new ConRecordBeanData();
        // All four beans are created before the try so that the ConstraintException handler can
        // still expose them, even if populate or a delegate call fails partway.
        CaseBeanData caseData = new CaseBeanData();
        ConRecordRowData row = new ConRecordRowData();
        ConInspectionBeanData idata = new ConInspectionBeanData();

        try {
            // Each populate call copies request parameters onto matching bean properties by name.
            // A parameter that matches properties on several of these beans therefore sets each of
            // them, so for example one recordNr value can reach both record and row.
            RequestUtils.populate(record, request);
            RequestUtils.populate(caseData, request);
            RequestUtils.populate(row, request);
            RequestUtils.populate(idata, request);

            // Skapa en delegat.
            ConnectionCaseServicesDelegate concase_delegate =
                    (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class,
                                                          request, response);

            // The flag checks run in this fixed order and only the first nonblank flag is acted
            // on, so a request with both retrieveRemarkCode and addRecordRow only performs the
            // remark lookup. If no flag is set, the method falls through to the final
            // conCaseRecord forward with no attributes set.
            if (request.getParameter("retrieveRemarkCode") != null &&
                    !request.getParameter("retrieveRemarkCode").equals("")) {

                // Kolla att vi är på en record som redan finns.
                if ((record.getRecordNr() != null) && !(record.getRecordNr().equals(""))) {
                    // An existing record is reloaded so the page shows its stored rows; for a
                    // record without a recordNr, only the posted form values are used.
                    record = concase_delegate.getConRecord(record);
                }

                // Hämta lista med anmärkningskoder.
                Hashtable hash = (Hashtable)ListBoxCacheManager.getInstance().getCachedObject(
                        "REMARK_CODE_LIST");

                // Hämta just denna anmärkning.
                Object o = hash.get(request.getParameter("remarknr"));

                // REMARK_CODE_LIST is a cached Hashtable keyed by the posted remarknr. An unknown
                // number throws LogicException, which is handled by whichever catch clause below
                // matches its type.
                if (o == null) {
                    // Finns inte anmärkningskoden, visa fel.
                    throw new LogicException("Anmärkning med koden '" +
                                             request.getParameter("remarknr")
                                             + "' finns ej.");
                } else {
                    // Anmärkningskoden finns.

                    // Typkonvertera.
                    ConRemarkCode tmp = (ConRemarkCode)o;

                    // Skapa ett nytt raddata.
                    row = new ConRecordRowData();

                    // Sätt korrekta notering, remarknr, remarkcode.
                    row.setNote(tmp.getRemark());

                    // The new row takes its remark code and number from the cached entry, and its
                    // note from the entry's remark text, replacing whatever row fields were
                    // posted.
                    row.setRemarkcode(tmp.getRemarkcode());
                    row.setRemarknr(tmp.getRemarknr());
                    // The row gets the record's recordNr and caseId so it is tied to the record
                    // being edited; with a new record, these are the posted (possibly blank)
                    // values.
                    row.setRecordNr(record.getRecordNr());
                    row.setCaseId(record.getCaseId());

                    // Sätt attributes.
                    request.setAttribute("record", record);
                    // These four attribute names are the ones the conCaseRecord page reads; the
                    // same set is exposed by the other branches that return to it.
                    request.setAttribute("caseData", caseData);
                    request.setAttribute("row", row);
                    request.setAttribute("cidata", idata);

                    // Forwarda.
                    return mapping.findForward("conCaseRecord");
                }

            } else if ((request.getParameter("getConRecord") != null) &&
                    !request.getParameter("getConRecord").equals("")) {
                 // Kolla att vi inte klickat på "Ny protokoll" med ärende vidlagt.
                 if (!record.getRecordNr().equals("") && !record.getCaseId().equals("")) {
                     // The record is only loaded when both recordNr and caseId are nonblank. A
                     // "new protocol" request with a case attached has a blank recordNr, so it
                     // keeps the posted values instead.
                     record = concase_delegate.getConRecord(record);
                 }

                // The forward happens whether or not a load took place, so a new protocol opens
                // prefilled from the request parameters alone.
                request.setAttribute("record", record);
                request.setAttribute("caseData", caseData);
                request.setAttribute("row", row);
                request.setAttribute("cidata", idata);
                return mapping.findForward("conCaseRecord");

            } else if ((request.getParameter("addRecordRow") != null) &&
                    !request.getParameter("addRecordRow").equals("")) { //motsvara up-date i andra case-actions

                // A nonblank recordrowNr means the row already exists and is updated. Otherwise a
                // nonblank remarknr means a new row is added. For example, recordrowNr="" with
                // remarknr="12" calls addConRecordRow.
                if (row.getRecordrowNr() != null && !row.getRecordrowNr().equals("")) { //ändrar en befintlig rad
                        record = concase_delegate.updateConRecordRow(record, row);
                } else if (row.getRemarknr() != null && !row.getRemarknr().equals("")) { //lägger till en ny rad
                        record = concase_delegate.addConRecordRow(record, row);
                } else { // Tomma rad.
                         // When neither key is set, the posted row is replaced by an empty
                         // ConRecordRowData, and that empty row is what gets passed to the update
                         // call.
                         row = new ConRecordRowData();
                         record = concase_delegate.updateConRecordRow(record, row);
                } //remarknr

                request.setAttribute("record", record);
                request.setAttribute("caseData", caseData);

                // After saving, the page receives a blank row so the edit fields start empty;
                // cidata is not set on this path.
                ConRecordRowData row_tmp = new ConRecordRowData();
                request.setAttribute("row", row_tmp);
                return mapping.findForward("conCaseRecord");

            } else if ((request.getParameter("selectedRemarkNr") != null) &&
                    !request.getParameter("selectedRemarkNr").equals("")) {
                 // The record is reloaded so its row map reflects what is stored, not what was
                 // posted.
                 record = concase_delegate.getConRecord(record);

                 // The row to edit is picked from the reloaded record's getHash map, using the
                 // selectedRemarkNr parameter as the key.
                 row = (ConRecordRowData)record.getHash().get(request.getParameter("selectedRemarkNr"));

                 request.setAttribute("record", record);
                 request.setAttribute("caseData", caseData);
                 request.setAttribute("row", row);

                 return mapping.findForward("conCaseRecord");

            } else if ((request.getParameter("removeRecordRow") != null) &&
                    !request.getParameter("removeRecordRow").equals("")) {
                // Hämta senaste record.
                record = concase_delegate.getConRecord(record);

                if(row != null && !row.equals("")) {
                    // Removal receives the freshly loaded record together with the posted row, and
                    // the delegate's result replaces the record shown.
                    record = concase_delegate.removeConRecordRow(record, row);
                }

                // Skapa en ny raddata.
                row = new ConRecordRowData();

                // A new empty row is exposed so the edit fields are cleared after the deletion.
                request.setAttribute("record", record);
                request.setAttribute("caseData", caseData);
                request.setAttribute("row", row);
                return mapping.findForward("conCaseRecord");

            } else if ((request.getParameter("removeConRecord") != null) &&
                    !request.getParameter("removeConRecord").equals("2")) {
                 // A record is deleted only when it has a recordNr; either way this branch ends on
                 // the search result page rather than the record page.
                 if ((record.getRecordNr() != null) && !(record.getRecordNr().equals(""))) {
                     concase_delegate.removeConRecord(record);

                     // The remaining records are listed by searching with caseData as populated
                     // from the request, so the list reflects the state after the deletion.
                     Collection result = concase_delegate.searchConRecordsForCase(caseData);

                     request.setAttribute("search_result", result);
                     request.setAttribute("cidata", idata);
                 }
                 return mapping.findForward("searchResultConRecord");

            } else if ((request.getParameter("changeProtocolRowNr") != null) &&
                    !request.getParameter("changeProtocolRowNr").equals("")) {

                // vecSize caps the new order number. With orderId 3 and vecSize 5 the change goes
                // ahead; with orderId 6 a ParameterException is thrown.
                String size = request.getParameter("vecSize");
                // Both values are parsed with Integer.parseInt, so a non-numeric orderId or
                // vecSize raises NumberFormatException. That exception reaches the generic catch
                // and is wrapped in a ClientException.
                int rowid = Integer.parseInt(row.getOrderId());

                int size1 = Integer.parseInt(size);

                if(size != null && !size.equals("") && rowid <= size1 ) {
                        // The delegate's returned record replaces the posted one, so the page
                        // shows the rows in their new order.
                        record = concase_delegate.changeProtocolRowNr(record, row);
                        request.setAttribute("record", record);
                        request.setAttribute("caseData", caseData);
                        request.setAttribute("row", row);
                        return mapping.findForward("conCaseRecord");
                } else {
                    throw new ParameterException("Det nya ordningsnumret är felaktigt.");

                }

            } else if ((request.getParameter("searchRemarkCode") != null) &&
                !request.getParameter("searchRemarkCode").equals("")) {

                // A missing remarkcode parameter is turned into an empty string before the search
                // is made.
                String remarkCode = request.getParameter("remarkcode") != null ? request.getParameter("remarkcode") : "";
                // The result is cast to Vector because the remarkCodeList attribute is stored as
                // that type.
                Vector remarkCodeList = (Vector)concase_delegate.searchRemarkCode(remarkCode);

                // This branch forwards to its own searchRemarkCode view; the row attribute is not
                // set here.
                request.setAttribute("remarkCodeList",remarkCodeList);
                request.setAttribute("record", record);
                request.setAttribute("caseData", caseData);
                return mapping.findForward("searchRemarkCode");

            } else if ((request.getParameter("getRemarkNr") != null) &&
                    !request.getParameter("getRemarkNr").equals("")) {

                            // Kolla att vi är på en record som redan finns.
                if ((record.getRecordNr() != null) && !(record.getRecordNr().equals(""))) {
                    // This branch repeats the retrieveRemarkCode steps exactly: reload an existing
                    // record, look up the cached remark, and prefill a new row.
                    record = concase_delegate.getConRecord(record);
                }

                // Hämta lista med anmärkningskoder.
                Hashtable hash = (Hashtable)ListBoxCacheManager.getInstance().getCachedObject(
                        "REMARK_CODE_LIST");

                // Hämta just denna anmärkning.
                Object o = hash.get(request.getParameter("remarknr"));

                // An unknown remark number throws LogicException here as well, with the same
                // message as the earlier branch.
                if (o == null) {
                    // Finns inte anmärkningskoden, visa fel.
                    throw new LogicException("Anmärkning med koden '" +
                                             request.getParameter("remarknr")
                                             + "' finns ej.");
                } else {
                    // Anmärkningskoden finns.

                    // Typkonvertera.
                    ConRemarkCode tmp = (ConRemarkCode)o;

                    // Skapa ett nytt raddata.
                    row = new ConRecordRowData();

                    // Sätt korrekta notering, remarknr, remarkcode.
                    row.setNote(tmp.getRemark());

                    // The row fields come from the cached remark entry, while the record keys come
                    // from the loaded or posted record.
                    row.setRemarkcode(tmp.getRemarkcode());
                    row.setRemarknr(tmp.getRemarknr());
                    row.setRecordNr(record.getRecordNr());
                    row.setCaseId(record.getCaseId());

                    // Sätt attributes.
                    request.setAttribute("record", record);
                    // The same four attributes as in the retrieveRemarkCode branch are set before
                    // returning to the record page.
                    request.setAttribute("caseData", caseData);
                    request.setAttribute("row", row);
                    request.setAttribute("cidata", idata);

                    // Forwarda.
                    return mapping.findForward("conCaseRecord");
                }

            } // if



        } // try
        catch (ConstraintException appe) {
			// Java uses the first catch clause whose type matches, so a ConstraintException is
			// handled here. The user's beans are re-exposed along with the exception so the record
			// page can redisplay the entered values.
			request.setAttribute("record", record);
            request.setAttribute("caseData", caseData);
            request.setAttribute("row", row);
			// The exception is stored as an ApplicationException under "exception", the name the
			// record page reads. This differs from the JSP error attribute used by the other
			// handlers.
			request.setAttribute("exception", (ApplicationException) appe);
            return mapping.findForward("conCaseRecord");
		}
		catch (BackendException backend) {
			// Backend failures bypass the record page and go to globalErrorPage under the standard
			// JSP exception attribute name.
			request.setAttribute("javax.servlet.jsp.jspException",backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			// Remaining ApplicationExceptions, including the LogicException and ParameterException
			// thrown above unless an earlier clause matches them, end on the global error page.
			request.setAttribute("javax.servlet.jsp.jspException",appe);
			return mapping.findForward("globalErrorPage");
		}
        catch (Exception e) {
			// Any other exception is wrapped in a ClientException that carries a generic message,
			// a title, the source class, an application tag and the original exception as cause.
			// The error page therefore always receives an ApplicationException.
			ApplicationException exWrap =
                new ClientException("Ett oväntat fel uppstod när XXXXXX."
                                    , "Oväntat fel"
                                    , getClass().getName()+".XXXmetod()"
                                    , "KSS"
                                    , e);
			// The wrapped exception uses the same attribute name as the other error-page handlers,
			// so globalErrorPage can treat all of them alike.
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

        // Forwarda.
        return mapping.findForward("conCaseRecord");
    } // recordCallBack


    /**
     * Prefills a new record for the form from its inspection. The inspection is loaded using the
     * posted fields, and the meter list is fetched by the loaded inspection's caseId. The meter
     * list, inspection date and a fixed report title are then copied onto the record bean, which
     * is not stored by this method.
     */
    public ActionForward newConRecord(ActionMapping mapping,
                                      ActionForm form,
                                      HttpServletRequest request,
                                      HttpServletResponse response)
            throws IOException, ServletException
        {
            //Skapa beanData objekt.
            ConRecordBeanData data = new ConRecordBeanData();
            // The three beans are declared before the try so they stay in scope for the steps
            // after population.
            ConRecordRowData row = new ConRecordRowData();
            ConInspectionBeanData idata = new ConInspectionBeanData();

            try {
                //Utnyttja beanUtils.
                RequestUtils.populate(idata, request);
                RequestUtils.populate(data, request);
                RequestUtils.populate(row, request);

                //Skapa en delegat.
                ConnectionCaseServicesDelegate concase_delegate =
                    (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class,
                                                          request, response);

                // The inspection returned by the delegate replaces the posted bean, so the caseId
                // and inspection date used below come from the loaded data.
                idata = concase_delegate.getConInspection(idata);

                // The meter list is fetched as a single string and stored on the record's meter
                // description.
                String meterlist = concase_delegate.getMeterList(idata.getCaseId());

                data.setMeterDesc(meterlist);
                data.setInspectionDate(idata.getInspectionDate());
                data.setReportTitle("Besiktning");

                // Both the prefilled record and the loaded inspection are exposed to the
                // conCaseRecord page.
                request.setAttribute("record", data);
                request.setAttribute("cidata", idata);
            }
            catch (ConstraintException appe) {
                // On a ConstraintException only the exception attribute is set before returning to
                // the record page.
                request.setAttribute("exception", (ApplicationException) appe);
                return mapping.findForward("conCaseRecord");
            }
            catch (BackendException backend) {
                // Backend failures go to the global error page, as in the other methods.
                request.setAttribute("javax.servlet.jsp.jspException", backend);
                return mapping.findForward("globalErrorPage");
            }
            catch (ApplicationException appe) {
                request.setAttribute("javax.servlet.jsp.jspException", appe);
                return mapping.findForward("globalErrorPage");
            }
            catch (Exception e) {
                // Unexpected exceptions are wrapped in a ClientException exactly as in
                // recordCallBack.
                ApplicationException exWrap =
                    new ClientException("Ett oväntat fel uppstod när XXXXXX."
                                        , "Oväntat fel"
                                        , getClass().getName()+".XXXmetod()"
                                        , "KSS"
                                        , e);
                request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                return mapping.findForward("globalErrorPage");
            }

        //forwarda
        return mapping.findForward("conCaseRecord");
    } //newConRecord

    /**
     * Sends the posted row and record to the delegate's updateConRecordRow and then forwards to
     * conCaseRecord. recordCallBack uses this path only when a row has a recordrowNr.
     */
    public ActionForward updateConRecordRow(ActionMapping mapping,
						      ActionForm form,
						      HttpServletRequest request,
						      HttpServletResponse response)
	throws IOException, ServletException
    {
	// Skapa beanData objekt.
	ConRecordRowData row = new ConRecordRowData();
	// The record bean supplies the keys of the record that owns the row being updated.
	ConRecordBeanData record = new ConRecordBeanData();

	try {
	    // Utnyttja beanUtils.

	    RequestUtils.populate(row, request);
	    // The row is populated first and the record second, from the same request parameters.
	    RequestUtils.populate(record, request);
	    // Skapa en delegat.
	    ConnectionCaseServicesDelegate concase_delegate =
		(ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class,
							     request, response);

	    // The delegate returns the record after the update.
	    record = concase_delegate.updateConRecordRow(record, row);
	}
	catch (ConstraintException appe) {
	    // Constraint violations return to the record page with the exception exposed.
	    request.setAttribute("exception", (ApplicationException) appe);
	    return mapping.findForward("conCaseRecord");
	}
	catch (BackendException backend) {
	    request.setAttribute("javax.servlet.jsp.jspException",backend);
	    return mapping.findForward("globalErrorPage");
	}
	catch (ApplicationException appe) {
	    request.setAttribute("javax.servlet.jsp.jspException",appe);
	    return mapping.findForward("globalErrorPage");
	}
	catch (Exception e) {
	    // Any exception that is not an ApplicationException is wrapped for the global error page.
	    ApplicationException exWrap =
		new ClientException("Ett oväntat fel uppstod när XXXXXX."
				    , "Oväntat fel"
				    , getClass().getName()+".XXXmetod()"
				    , "KSS"
				    , e);
	    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	    return mapping.findForward("globalErrorPage");
	}

	// Forwarda.
	return mapping.findForward("conCaseRecord");
    } //updateConRecordRow


    /**
     * Adds the posted row to the posted record through the delegate and exposes the returned
     * record, so the page shows the new row.
     */
    public ActionForward addConRecordRow(ActionMapping mapping,
						      ActionForm form,
						      HttpServletRequest request,
						      HttpServletResponse response)
	throws IOException, ServletException
    {
	// Skapa beanData objekt.
	ConRecordRowData row = new ConRecordRowData();
	// The record bean holds the keys under which the new row is added.
	ConRecordBeanData record = new ConRecordBeanData();

	try {
	    // Utnyttja beanUtils.

	    RequestUtils.populate(row, request);
	    // The same request parameters feed both the row and the record beans.
	    RequestUtils.populate(record, request);

	    // Skapa en delegat.
	    ConnectionCaseServicesDelegate concase_delegate =
		(ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class,
							     request, response);


	    // The record returned by the delegate, not the posted one, becomes the "record" attribute.
	    record = concase_delegate.addConRecordRow(record, row);

	    request.setAttribute("record", record);
	    }


	catch (ConstraintException appe) {
	    // On a ConstraintException the record attribute is not set on this path; only the
	    // exception is exposed.
	    request.setAttribute("exception", (ApplicationException) appe);
	    return mapping.findForward("conCaseRecord");
	}
	catch (BackendException backend) {
	    request.setAttribute("javax.servlet.jsp.jspException",backend);
	    return mapping.findForward("globalErrorPage");
	}
	catch (ApplicationException appe) {
	    request.setAttribute("javax.servlet.jsp.jspException",appe);
	    return mapping.findForward("globalErrorPage");
	}
	catch (Exception e) {
	    // Unexpected exceptions are wrapped in a ClientException for the error page.
	    ApplicationException exWrap =
		new ClientException("Ett oväntat fel uppstod när XXXXXX."
				    , "Oväntat fel"
				    , getClass().getName()+".XXXmetod()"
				    , "KSS"
				    , e);
	    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	    return mapping.findForward("globalErrorPage");
	}

	// Forwarda.
	return mapping.findForward("conCaseRecord");
    } //addConRecordRow


	/**
	 * Removes the posted row from the posted record and exposes the delegate's returned record.
	 * Unlike recordCallBack's removeRecordRow branch, it does not reload the record before
	 * removing.
	 */
	public ActionForward removeConRecordRow(ActionMapping mapping,
							  ActionForm form,
							  HttpServletRequest request,
							  HttpServletResponse response)
	throws IOException, ServletException
	{
		// Skapa beanData objekt.
		ConRecordRowData row = new ConRecordRowData();
		// The record bean carries the keys of the record the row belongs to.
		ConRecordBeanData record = new ConRecordBeanData();

		try
		{
			// Utnyttja beanUtils.
			RequestUtils.populate(row, request);
			// Both beans are filled from the same request before the delegate is obtained.
			RequestUtils.populate(record, request);

			// Skapa en delegat.
			ConnectionCaseServicesDelegate concase_delegate =
				(ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class,
								 request, response);

			// The removal uses only the posted values of record and row.
			record = concase_delegate.removeConRecordRow(record, row);

			request.setAttribute("record", record);
		}
		catch (ConstraintException appe)
		{
			// A constraint violation returns to the record page with the exception exposed.
			request.setAttribute("exception", (ApplicationException) appe);
			return mapping.findForward("conCaseRecord");
		}
		catch (BackendException backend)
		{
			request.setAttribute("javax.servlet.jsp.jspException",backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException",appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e)
		{
			// Other exceptions are wrapped and sent to the global error page.
			ApplicationException exWrap =
				new ClientException("Ett oväntat fel uppstod när XXXXXX."
						, "Oväntat fel"
						, getClass().getName()+".XXXmetod()"
						, "KSS"
						, e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		// Forwarda.
		return mapping.findForward("conCaseRecord");
    } //removeConRecordRow

    /**
     * Reorders a row through changeProtocolRowNr without recordCallBack's vecSize bound check.
     * Population runs before the try, so a ServletException from populate leaves this method
     * instead of reaching the error-page handling.
     */
    public ActionForward changeRowNumber(ActionMapping mapping,
									  ActionForm form,
									  HttpServletRequest request,
									  HttpServletResponse response)
	throws IOException, ServletException
	{
		// Skapa beanData objekt.
		ConRecordRowData row = new ConRecordRowData();
		// The record bean identifies the record whose rows are reordered.
		ConRecordBeanData record = new ConRecordBeanData();

		//Utnyttja beanUtils.
		RequestUtils.populate(row, request);
		// Both beans are populated here, outside the exception handling below.
		RequestUtils.populate(record, request);


	// Only the delegate lookup and the reorder call are inside the try.
	try
	    {
		// Skapa en delegat.
		ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class,
									 request, response);

		// The reorder call is made with the posted record and row.
		concase_delegate.changeProtocolRowNr(record, row);
	    }
	catch (ConstraintException appe)
	    {
		// A constraint violation, such as an order number the service rejects, returns to the
		// record page.
		request.setAttribute("exception", (ApplicationException) appe);
		return mapping.findForward("conCaseRecord");
	    }
	catch (BackendException backend)
	    {
		request.setAttribute("javax.servlet.jsp.jspException",backend);
		return mapping.findForward("globalErrorPage");
	    }
	catch (ApplicationException appe)
	    {
		request.setAttribute("javax.servlet.jsp.jspException",appe);
		return mapping.findForward("globalErrorPage");
	    }
	catch (Exception e)
	    {
		// Unexpected exceptions are wrapped in a ClientException, as elsewhere.
		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när XXXXXX."
								  , "Oväntat fel"
								  , getClass().getName()+".XXXmetod()"
								  , "KSS"
								  , e);
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	    }

		// Forwarda.
		return mapping.findForward("conCaseRecord");
	} //changeRowNumber



    	/**
    	 * Lists the records of the case given by the posted case fields and exposes the posted
    	 * inspection beside them. On success it forwards to searchResultConRecord, while a
    	 * ConstraintException still returns to conCaseRecord.
    	 */
    	public ActionForward searchConRecordsForCase(ActionMapping mapping,
						      ActionForm form,
						      HttpServletRequest request,
						      HttpServletResponse response)
	throws IOException, ServletException
    {
	// Skapa beanData objekt.
	CaseBeanData data = new CaseBeanData();
    // The inspection bean is only populated from the request and passed through to the page as
    // cidata.
    ConInspectionBeanData idata = new ConInspectionBeanData();

	try {

	    // Utnyttja beanUtils.

	    RequestUtils.populate(data, request);
        // Both the case bean and the inspection bean are filled from the same request.
        RequestUtils.populate(idata, request);

	    // Skapa en delegat.
	    ConnectionCaseServicesDelegate concase_delegate =
		(ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class,
							     request, response);

	    // The search is driven by the populated CaseBeanData.
	    Collection result = concase_delegate.searchConRecordsForCase(data);

	    // The results go under the same search_result name that recordCallBack's removeConRecord
	    // branch uses.
	    request.setAttribute("search_result", result);
        request.setAttribute("cidata", idata);


	}
	catch (ConstraintException appe) {
	    // A constraint violation returns to the record page rather than the search page.
	    request.setAttribute("exception", (ApplicationException) appe);
	    return mapping.findForward("conCaseRecord");
	}
	catch (BackendException backend) {
	    request.setAttribute("javax.servlet.jsp.jspException",backend);
	    return mapping.findForward("globalErrorPage");
	}
	catch (ApplicationException appe) {
	    request.setAttribute("javax.servlet.jsp.jspException",appe);
	    return mapping.findForward("globalErrorPage");
	}
	catch (Exception e) {
	    // Unexpected exceptions are wrapped and sent to the global error page.
	    ApplicationException exWrap =
		new ClientException("Ett oväntat fel uppstod när XXXXXX."
				    , "Oväntat fel"
				    , getClass().getName()+".XXXmetod()"
				    , "KSS"
				    , e);
	    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	    return mapping.findForward("globalErrorPage");
	}

	// Forwarda.
	return mapping.findForward("searchResultConRecord");
    } // searchConRecordsForCase


    /**
     * Deletes the record identified by the posted fields and then returns to conCaseRecord without
     * refreshing any list. recordCallBack's removeConRecord branch, by contrast, reloads the
     * case's records and shows the search result page.
     */
    public ActionForward removeConRecord(ActionMapping mapping,
					      ActionForm form,
					      HttpServletRequest request,
					      HttpServletResponse response)
	throws IOException, ServletException
    {
	// Skapa beanData objekt.
	ConRecordBeanData data = new ConRecordBeanData();

	// Population and the delete call are both inside the try, so their failures get the usual
	// error handling.
	try {
	    // The record keys for the delete come straight from the request parameters.
	    RequestUtils.populate(data, request);
	    // Skapa en delegat.
	    ConnectionCaseServicesDelegate concase_delegate =
		(ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class,
							     request, response);

	    // The delete is called with the posted record bean.
	    concase_delegate.removeConRecord(data);
	}
	catch (ConstraintException appe) {
	    // A constraint violation returns to the record page with the exception exposed.
	    request.setAttribute("exception", (ApplicationException) appe);
	    return mapping.findForward("conCaseRecord");
	}
	catch (BackendException backend) {
	    request.setAttribute("javax.servlet.jsp.jspException",backend);
	    return mapping.findForward("globalErrorPage");
	}
	catch (ApplicationException appe) {
	    request.setAttribute("javax.servlet.jsp.jspException",appe);
	    return mapping.findForward("globalErrorPage");
	}
	catch (Exception e) {
	    // Other exceptions are wrapped in a ClientException for the error page.
	    ApplicationException exWrap =
		new ClientException("Ett oväntat fel uppstod när XXXXXX."
				    , "Oväntat fel"
				    , getClass().getName()+".XXXmetod()"
				    , "KSS"
				    , e);
	    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	    return mapping.findForward("globalErrorPage");
	}

	// Forwarda.
	return mapping.findForward("conCaseRecord");
    } // removeConRecord



    /**
     * Loads the record identified by the posted fields and exposes the delegate's result as
     * "record" for the conCaseRecord page.
     */
    public ActionForward getConRecord(ActionMapping mapping,
				       ActionForm form,
				       HttpServletRequest request,
				       HttpServletResponse response)
	throws IOException, ServletException
    {
	// Skapa beanData objekt.
	ConRecordBeanData data = new ConRecordBeanData();

	// Population, delegate lookup and the load all run inside the try, so each failure is mapped
	// by the catch clauses below.
	try {
	    // Utnyttja beanUtils.

	    RequestUtils.populate(data, request);

	    // Skapa en delegat.
	    ConnectionCaseServicesDelegate concase_delegate =
		(ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class,
							     request, response);

	    // The returned bean replaces the posted one, so the page shows the stored data rather than
	    // the request values.
	    data = concase_delegate.getConRecord(data);

	    // Only "record" is set here; row, caseData and cidata are not provided on this path.
	    request.setAttribute("record", data);
	}
	catch (ConstraintException appe) {
	    // A constraint violation returns to the record page with the exception attribute.
	    request.setAttribute("exception", (ApplicationException) appe);
	    return mapping.findForward("conCaseRecord");
	}
	catch (BackendException backend) {
	    request.setAttribute("javax.servlet.jsp.jspException",backend);
	    return mapping.findForward("globalErrorPage");
	}
	catch (ApplicationException appe) {
	    request.setAttribute("javax.servlet.jsp.jspException",appe);
	    return mapping.findForward("globalErrorPage");
	}
	catch (Exception e) {
	    // Unexpected exceptions are wrapped exactly as in the other methods.
	    ApplicationException exWrap =
		new ClientException("Ett oväntat fel uppstod när XXXXXX."
				    , "Oväntat fel"
				    , getClass().getName()+".XXXmetod()"
				    , "KSS"
				    , e);
	    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	    return mapping.findForward("globalErrorPage");
	}

	// Forwarda.
	return mapping.findForward("conCaseRecord");
    } //getConRecord




    } //ConRecordAction

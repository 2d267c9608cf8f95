/*
 * Serves the hourly measurement import screens: searches over imported files and imported series,
 * plain-text views of a file's contents and its import log, and manual reimport of chosen files or
 * series. Every handler gets the same delegate through getDelegate and passes request data to it.
 * Criteria and results go back as request attributes. A ConstraintException returns to the "files"
 * or "series" view under the "exception" attribute, and other failures go to "globalErrorPage"
 * under the JSP error attribute. The reimport handlers end by re-running the matching search, so
 * the list is rebuilt from the criteria still in the request.
 */
package se.melritix.kss.servlets.actions.hourly_measurements;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.HourlyMeasurementsServicesDelegate;
import se.melritix.kss.ejb.service.hourlymeasurements.FileLevelLoggingCritieria;
import se.melritix.kss.ejb.service.hourlymeasurements.HMSeriesLogEntry;
import se.melritix.kss.ejb.service.hourlymeasurements.SeriesLevelLoggingCriteria;

/**
 * Action for viewing and re-running imports of hourly measurement data.
 * <p>
 * <pre>
 * Användargränssnittet har följande ingångsvärden//operationer:
 *
 * - Visa filnivå (av systemet importerade filer)
 *      *att man anger sökkriterier.
 *      *att man får en lista av de filer som matchar sökningen
 *      *att man har möjlighet att se innehållet i filen och därmed se de hela filen importerades korrekt
 *      - Möjligheten till att begära en manuell reimport av valda filer
 *
 * - Visa serienivå (av systemet importerade serier)
 *     *att man anger sökkriterier.
 *     *att man får en lista av de serier som matchar sökningen.
 *     - Möjligheten till att begära en manuell reimport av valda serier
 * </pre>
 */
public class HourlyMeasurementsImportAction extends FocusBaseAction {

	/**
	 *
	 * @param mapping the ActionMapping used to select this instance
	 * @param form the optional ActionForm bean for this request (if any)
	 * @param request the HTTP request we are processing
	 * @param response the HTTP response we are creating
	 *
	 * @return an ActionForward
	 */
	public ActionForward prepareFileLevelLoggingForm(ActionMapping mapping,
																									 ActionForm form,
																									 HttpServletRequest request,
																									 HttpServletResponse response)
			throws IOException, ServletException {

		// Forward to the sub menu
		return mapping.findForward("files");	
	}

	/**
	 *
	 * @param mapping the ActionMapping used to select this instance
	 * @param form the optional ActionForm bean for this request (if any)
	 * @param request the HTTP request we are processing
	 * @param response the HTTP response we are creating
	 *
	 * @return an ActionForward
	 */
	public ActionForward prepareSeriesLevelLoggingForm(ActionMapping mapping,
																										 ActionForm form,
																										 HttpServletRequest request,
																										 HttpServletResponse response)
			throws IOException, ServletException {

		// Forward to the sub menu
		return mapping.findForward("series");
	}

	/**
	 *
	 * @param mapping the ActionMapping used to select this instance
	 * @param form the optional ActionForm bean for this request (if any)
	 * @param request the HTTP request we are processing
	 * @param response the HTTP response we are creating
	 *
	 * @return an ActionForward
	 */
	public ActionForward searchForImportFiles(ActionMapping mapping,
																						ActionForm form,
																						HttpServletRequest request,
																						HttpServletResponse response)
			throws IOException, ServletException {

		try {
			FileLevelLoggingCritieria criteria = new FileLevelLoggingCritieria();
			// Struts copies request parameters onto the criteria bean's properties by matching
			// names, so the search form's field names decide which criteria get filled.
			RequestUtils.populate(criteria, request);
			// Stored before the delegate call so the view can show the entered criteria again even
			// when the search fails with a ConstraintException.
			request.setAttribute("criteria", criteria);
			HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate)getDelegate(HourlyMeasurementsServicesDelegate.class, request, response);
			Vector results = delegate.searchForImportFiles(criteria);
			request.setAttribute("results", results);

			// Forward to the sub menu
			return mapping.findForward("files");
		}
		catch (ConstraintException appe) {
			// Constraint failures stay on the file view under "exception", which is kept separate
			// from the JSP error attribute that the other handlers set for the global error page.
			request.setAttribute("exception", appe);

			return mapping.findForward("files");
		}
		catch (BackendException backend) {
			// javax.servlet.jsp.jspException is the request attribute that the JSP error-page
			// mechanism reads for the current exception.
			request.setAttribute("javax.servlet.jsp.jspException", backend);

			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);

			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e) {
			// Any other exception is wrapped in a ClientException with a fixed message, this
			// method's qualified name and the cause. The global error page therefore always
			// receives an ApplicationException.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när systemet sökte efter timvärdesfiler.",
					"Oväntat fel", getClass().getName() + ".searchForImportFiles()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Opens up a new window with the contents of a file to view...
	 *
	 * @param mapping the ActionMapping used to select this instance
	 * @param form the optional ActionForm bean for this request (if any)
	 * @param request the HTTP request we are processing
	 * @param response the HTTP response we are creating
	 */
	public void viewIncomingFile(ActionMapping mapping,
															 ActionForm form,
															 HttpServletRequest request,
															 HttpServletResponse response)
			throws IOException, ServletException {

		try {
			// Passed unchecked to the delegate; a missing parameter gives null.
			String fileId = request.getParameter("fileId");

			HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate)getDelegate(HourlyMeasurementsServicesDelegate.class, request, response);
			StringBuffer fileContents = delegate.getIncomingFile(fileId);
			// getBytes() uses the platform default charset. The Content-Length set next is this
			// array's byte count, not the buffer's character count, so both must come from this
			// one encoding step.
			byte[] fileBytes = fileContents.toString().getBytes();
			// Headers must be set before the first write, because writing may commit the response,
			// after which header changes are ignored.
			setTextResponseHeaders(request, response, fileBytes.length, "");

			OutputStream os = null;
			try {
				os = response.getOutputStream();
				os.write(fileBytes);
			}
			catch(IOException e) {
				// A write failure becomes a ClientException, so the catch blocks below handle it
				// rather than letting it escape as an IOException.
				throw new ClientException("Ett kommunikationsfel uppstod när filen genererades.");
			}
			finally {
				// Close failures are swallowed so they cannot replace a finished write or an
				// exception already thrown from the try block.
				try {
					if(os!=null) {
						os.close();
					}
				}
				catch(Exception e) {
					// nothing we can do here, but make sure we release all resources...
				}
			}
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			// This handler returns no ActionForward, so error views are reached through forwardTo.
			// If file bytes were already flushed, the response is committed and only the attribute
			// is set.
			forwardTo(mapping, "files", request, response);
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			forwardTo(mapping, "globalErrorPage", request, response);
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			forwardTo(mapping, "globalErrorPage", request, response);
		}
		catch(Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när systemet sökte efter timvärdesfiler.",
					"Oväntat fel", getClass().getName() + ".searchForFiles()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			forwardTo(mapping, "globalErrorPage", request, response);
		}
	}

	/**
	 * Opens up a new window with the contents of a log file
	 *
	 * @param mapping the ActionMapping used to select this instance
	 * @param form the optional ActionForm bean for this request (if any)
	 * @param request the HTTP request we are processing
	 * @param response the HTTP response we are creating
	 */
	public void viewLogFile(ActionMapping mapping,
													ActionForm form,
													HttpServletRequest request,
													HttpServletResponse response)
			throws IOException, ServletException {

		try {
			// Same flow as viewIncomingFile, except the delegate returns the import log kept for
			// the file instead of its contents.
			String fileId = request.getParameter("fileId");

			HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate)getDelegate(HourlyMeasurementsServicesDelegate.class, request, response);
			StringBuffer infoBuf = delegate.getFileLog(fileId);
			byte[] infoBytes = infoBuf.toString().getBytes();
			// The length passed here is the encoded byte count, matching the bytes written below.
			setTextResponseHeaders(request, response, infoBytes.length, "");

			OutputStream os = null;
			try {
				os = response.getOutputStream();
				os.write(infoBytes);
			}
			catch(IOException e) {
				// Converted to a ClientException so that a broken connection is routed through the
				// handlers below like any other application error.
				throw new ClientException("Ett kommunikationsfel uppstod när logginfomrationen skrevs till webbläsaren.");
			}
			finally {
				try {
					if(os!=null) {
						os.close();
					}
				}
				catch(Exception e) {
					// nothing we can do here, but make sure we release all resources...
				}
			}
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			// As in viewIncomingFile, the forward happens only if the log text has not already
			// committed the response.
			forwardTo(mapping, "files", request, response);
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			forwardTo(mapping, "globalErrorPage", request, response);
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			forwardTo(mapping, "globalErrorPage", request, response);
		}
		catch(Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när systemet sökte efter timvärdesfiler.",
					"Oväntat fel", getClass().getName() + ".searchForFiles()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			forwardTo(mapping, "globalErrorPage", request, response);
		}
	}

	/**
	 * Resolves the named forward to its path and dispatches to it. RequestDispatcher.forward
	 * throws IllegalStateException on a committed response, so a committed response is left
	 * untouched and the error attribute is never rendered.
	 */
	private void forwardTo(ActionMapping mapping, String name, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		if(!response.isCommitted()) {
			request.getRequestDispatcher(mapping.findForward(name).getPath()).forward(request, response);
		}
	}

	/**
	 * Marks the response as plain text with an exact byte length. The filename argument does not
	 * change any header set here.
	 */
	protected void setTextResponseHeaders(HttpServletRequest req, HttpServletResponse res, int length, String filename)
			throws ClientException {
		// Write out the report...
		res.setContentType("text/plain");
		res.setContentLength(length);

		String userAgent = req.getHeader("User-Agent");
		// The agent string is upper-cased before matching, so "Mozilla/4.0 (compatible; msie 5.5)"
		// becomes "...MSIE 5.5..." and takes the Cache-control branch; any other or absent agent
		// takes the else branch.
		if(userAgent != null && userAgent.toUpperCase().indexOf("MSIE 5") != -1) {
			res.setHeader("Cache-control", "Public");
		}
		else {
			res.setHeader("Expires", null);
		}
	}

	/**
	 *
	 * @param mapping the ActionMapping used to select this instance
	 * @param form the optional ActionForm bean for this request (if any)
	 * @param request the HTTP request we are processing
	 * @param response the HTTP response we are creating
	 *
	 * @return an ActionForward
	 */
	public ActionForward performManualReimportOfFiles(ActionMapping mapping,
																										ActionForm form,
																										HttpServletRequest request,
																										HttpServletResponse response)
			throws IOException, ServletException {

		try {
			// getParameterValues returns null when no fileForImportId value was submitted, so null
			// is the no-selection case tested here.
			String[] filesToImport = request.getParameterValues("fileForImportId");
			if(filesToImport==null) {
				Vector v = new Vector(1);
				v.add("Du måste välja en eller flera filer för att kunna utföra en manuell återimport av timvärden.");
				// The ParameterException is only stored, not thrown. The search below redisplays
				// the file list with this message, unless the search hits its own
				// ConstraintException and replaces the attribute.
				request.setAttribute("exception", new ParameterException(v));

				// The search reads its criteria from the same request, so the list reappears as it
				// was before the submit.
				return searchForImportFiles(mapping, form, request, response);
			}
			else {
				// Copies the selected ids into a Vector in their submitted order, because the
				// delegate takes a Vector; duplicates are passed through as sent.
				Vector v = new Vector(filesToImport.length);
				for(int i=0; i<filesToImport.length; i++) {
					v.add(filesToImport[i]);
				}
				HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate)getDelegate(HourlyMeasurementsServicesDelegate.class, request, response);
				// Any failure here skips the refreshing search and goes to the handlers below, so
				// the user sees either the file view with the error or the global error page.
				delegate.performManualReimportOfFiles(v);

				// Re-running the search after the reimport lets the results reflect the new import
				// state.
				return searchForImportFiles(mapping, form, request, response);
			}
		}
		catch (ConstraintException appe) {
			// A ConstraintException from the delegate returns to the file view without new
			// results, since the search is skipped.
			request.setAttribute("exception", appe);

			return mapping.findForward("files");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);

			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e) {
			// Unexpected failures are wrapped so the global error page always receives an
			// ApplicationException naming this method.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när systemet skulle utföra en" +
					" manuell återimport av timvärden på filnivå.",
					"Oväntat fel", getClass().getName() + ".performManualReimportOfFiles()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 *
	 * @param mapping the ActionMapping used to select this instance
	 * @param form the optional ActionForm bean for this request (if any)
	 * @param request the HTTP request we are processing
	 * @param response the HTTP response we are creating
	 *
	 * @return an ActionForward
	 */
	public ActionForward searchForImportSeries(ActionMapping mapping,
																						 ActionForm form,
																						 HttpServletRequest request,
																						 HttpServletResponse response)
			throws IOException, ServletException {

		try {
			SeriesLevelLoggingCriteria criteria = new SeriesLevelLoggingCriteria();
			// Same population rule as the file search, but onto the series criteria bean, so the
			// series form's field names must match its properties.
			RequestUtils.populate(criteria, request);
			// Set before the delegate call so a ConstraintException still shows the entered
			// criteria on the series view.
			request.setAttribute("criteria", criteria);
			HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate)getDelegate(HourlyMeasurementsServicesDelegate.class, request, response);
			Vector results = delegate.searchForImportSeries(criteria);
			request.setAttribute("results", results);

			return mapping.findForward("series");
		}
		catch (ConstraintException appe) {
			// Constraint errors stay on the series view instead of the global error page.
			request.setAttribute("exception", appe);

			return mapping.findForward("series");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);

			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e) {
			// Wraps any other exception with a message, this method's qualified name and the
			// cause.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när systemet sökte efter timvärdesserier.",
					"Oväntat fel", getClass().getName() + ".searchForImportSeries()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 *
	 * @param mapping the ActionMapping used to select this instance
	 * @param form the optional ActionForm bean for this request (if any)
	 * @param request the HTTP request we are processing
	 * @param response the HTTP response we are creating
	 *
	 * @return an ActionForward
	 */
	public ActionForward reimportSeries(ActionMapping mapping,
																			ActionForm form,
																			HttpServletRequest request,
																			HttpServletResponse response)
			throws IOException, ServletException {

		try {
			// Each value identifies one series as fileId and externalId joined by underscores.
			String[] idsToReimport = request.getParameterValues("reimportFileId");
			// The length check also treats an empty array as no selection, beyond the null that
			// getParameterValues returns when the parameter is absent.
			if(idsToReimport==null || idsToReimport.length<1) {
				Vector err = new Vector(1);
				err.add("Du har inte valt några serier att importera om.");
				request.setAttribute("exception", new ParameterException(err));

				// Re-runs the series search so the list is shown again with the error message
				// stored above.
				return searchForImportSeries(mapping, form, request, response);
			}
			else {
				// we need to tokenize the parameter string...
				ArrayList reimportList = new ArrayList(idsToReimport.length);
				for(int i=0; i<idsToReimport.length; i++) {
					String paramToParse = idsToReimport[i];
					// StringTokenizer merges adjacent separators and ignores extra tokens. "F1_E7"
					// gives fileId F1 and externalId E7, "F1__E7" gives the same pair, and in
					// "F1_E7_X" the X is dropped.
					StringTokenizer tokenizer = new StringTokenizer(paramToParse, "_");
					try {
						// A value with fewer than two tokens, such as "F1", makes nextToken throw
						// NoSuchElementException.
						String fileId = tokenizer.nextToken();
						String externalId = tokenizer.nextToken();
						HMSeriesLogEntry entry = new HMSeriesLogEntry();
						entry.setFileId(fileId);
						entry.setExternalId(externalId);
						reimportList.add(entry);
					}
					catch(NoSuchElementException e) {
						// The whole batch is abandoned on the first malformed value, because the
						// delegate is called only after the loop; the raw value is included in the
						// message.
						throw new ClientException("Ett fel uppstod när informationen om vilka serier och filer som skulle återimporteras skulle hanteras av systemet. Strängen som skulle hanteras ser ut som följer \"" + paramToParse + "\".",
								"Parsningsfel", "HourlyMeasurementsImportAction.reimportSeries", "Focus", e);
					}
				}

				// now let's re-import our series...
				HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate)getDelegate(HourlyMeasurementsServicesDelegate.class, request, response);
				// Entries reach the delegate in the order the values were submitted.
				delegate.reimportSeries(reimportList);

				// The series search runs again on the same request so the list reflects the
				// reimport.
				return searchForImportSeries(mapping, form, request, response);
			}
		}
		catch (ConstraintException appe) {
			// A ConstraintException, whether from parsing or from the delegate, shows on the
			// series view without a refreshed list.
			request.setAttribute("exception", appe);

			return mapping.findForward("series");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);

			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e) {
			// Wraps any other failure so the global error page receives an ApplicationException;
			// unlike the other wrappers, the method name here is a fixed string.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när valda serier skulle återimporteras.",
					"Oväntat fel", "HourlyMeasurementsImportAction.reimportSeries", "Focus", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);

			return mapping.findForward("globalErrorPage");
		}
	}
}

/*
 * Serves the search form for an hourly measurand net report, exports the matching rows as an XML
 * temp file, and manages named search templates that store the form's criteria as XML. Most
 * handlers build a HourlyMeasurandNetReportSearchVO from request parameters, put the template list
 * into the "templateList" request attribute, and forward to "showForm" with the VO under
 * "searchVO". A ConstraintException is stored under "exception" so the form can show it. Other
 * failures in these handlers are wrapped in a ClientException and forwarded to "globalErrorPage".
 * A non-empty "cleanForm" parameter makes export, removeTemplate and loadTemplate return a fresh
 * empty form instead.
 */
package se.melritix.kss.servlets.actions.hourly_measurements;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.HourlyMeasurementsServicesDelegate;
import se.melritix.kss.delegate.SearchTemplateServicesDelegate;
import se.melritix.kss.ejb.entity.searchtemplate.SearchTemplateBeanData;
import se.melritix.kss.ejb.service.imports.ImportXMLMarshaller;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandNetReportComposite;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandNetReportSearchVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandNetReportVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class HourlyMeasurandNetReportAction extends FocusBaseAction
{

    /**
     * Type key passed to every template lookup, create, save and delete here, so only templates of
     * this type appear in the list or can be changed.
     */
    private static final String SEARCH_TEMPLATE_TYPE = "HOURNETREPORT";

    public HourlyMeasurandNetReportAction()
    {
    }

    /**
     * The default entry only shows the empty search form.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        return prepareSearchForm(mapping, form, request, response);
    }

    /**
     * Renders blank criteria plus the template dropdown; unlike the other handlers, a failure here
     * becomes a ServletException rather than a forward to the error page.
     */
    public ActionForward prepareSearchForm(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        try
        {
            SearchTemplateServicesDelegate stDelegate = (SearchTemplateServicesDelegate)getDelegate(se.melritix.kss.delegate.SearchTemplateServicesDelegate.class, request, response);
            request.setAttribute("templateList",  stDelegate.getSearchTemplatesBySignAndType(SEARCH_TEMPLATE_TYPE));

            HourlyMeasurandNetReportSearchVO searchVO = new HourlyMeasurandNetReportSearchVO();
            request.setAttribute("searchVO", searchVO);
        }
        catch(Exception e)
        {
            throw new ServletException(e);
        }

        return mapping.findForward("showForm");
    }

	public ActionForward export(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
        // Checked before populating, so a reset request ignores whatever criteria were submitted.
        if (request.getParameter("cleanForm") != null && ! request.getParameter("cleanForm").equals(""))
        {
            return prepareSearchForm(mapping, form, request, response);
        }

        HourlyMeasurandNetReportSearchVO searchVO = new HourlyMeasurandNetReportSearchVO();
        // Copies each request parameter whose name matches a bean property onto the VO, so the
        // form's field names must match the VO's property names.
        org.apache.struts.util.RequestUtils.populate(searchVO, request);

        try
        {
            SearchTemplateServicesDelegate stDelegate = (SearchTemplateServicesDelegate)getDelegate(se.melritix.kss.delegate.SearchTemplateServicesDelegate.class, request, response);
            // The list is loaded before validation so that a form redisplayed after a validation
            // error still has its template dropdown.
            request.setAttribute("templateList",  stDelegate.getSearchTemplatesBySignAndType(SEARCH_TEMPLATE_TYPE));

            validate(searchVO);
	        HourlyMeasurementsServicesDelegate delegate = (HourlyMeasurementsServicesDelegate)getDelegate(se.melritix.kss.delegate.HourlyMeasurementsServicesDelegate.class, request, response);

        	Collection rowColl = delegate.getHourlyMeasurandNetReport(searchVO);
        	HourlyMeasurandNetReportComposite composite = new HourlyMeasurandNetReportComposite();

            Iterator it = rowColl.iterator();
        	// The array is sized from the collection, and counter fills it in iterator order with
        	// one slot per row.
        	HourlyMeasurandNetReportVO[] rows = new HourlyMeasurandNetReportVO[rowColl.size()];
        	int counter = 0;
        	// Formatted once before the loop, so every row in one export carries the same report
        	// date.
        	String reportDate = KSSUtil.formatDate(new Date());

        	while (it.hasNext())
        	{
        		rows[counter] = (HourlyMeasurandNetReportVO)it.next();
        		rows[counter].setReportDate(reportDate);
        		counter ++;
        	}

        	composite.setRow(rows);

        	// The whole report is marshalled into one in-memory string before anything is written.
        	String xml = ImportXMLMarshaller.getObjectAsXML(composite);

			// The file is created in the default temp directory, and deleteOnExit removes it only
			// when the JVM shuts down.
			File tempFile = File.createTempFile("focus_export_file", ".xml");
			tempFile.deleteOnExit();
			// FileWriter writes with the platform's default character encoding.
			BufferedWriter buff = new BufferedWriter (new FileWriter(tempFile));
			buff.write (xml);
			buff.close();

			// Only the file's absolute path reaches the view, under "xmlFile", not the XML itself.
			request.setAttribute("xmlFile",tempFile.getAbsolutePath());
        	BaseLogHandler.debug("se.melritix.kss.servlets.actions.hourly_measurements.HourlyMeasurandNetReportAction", true, xml);
        }
        catch(ConstraintException e)
        {
            // Control falls through to the end, so the submitted criteria are redisplayed with the
            // error on the same form.
            request.setAttribute("exception", e);
        }
        catch(Exception e)
        {
    		// The wrapped exception is stored under the standard JSP error attribute, where an
    		// error page looks for the exception to display.
    		ApplicationException exWrap = new ClientException("Ett ov\u00E4ntat fel uppstod n\u00E4r en netn\u00E4ttorapport skulle h\u00E4mtas.", "Ov\u00E4ntat fel", this.getClass().getName() + ".export()", "Focus", e);
    		request.setAttribute("javax.servlet.jsp.jspException", exWrap);

    		return mapping.findForward("globalErrorPage");
        }

        request.setAttribute("searchVO", searchVO);
		return mapping.findForward("showForm");
	}

    public ActionForward saveTemplate(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        // The criteria currently in the request become the content of the saved template.
        HourlyMeasurandNetReportSearchVO searchVO = new HourlyMeasurandNetReportSearchVO();
        org.apache.struts.util.RequestUtils.populate(searchVO, request);

        try
        {
            // The name comes from the free-text "searchTemplateName" field, while removeTemplate
            // and loadTemplate read the "templateList" selection.
            String templateName = request.getParameter("searchTemplateName");
            SearchTemplateServicesDelegate delegate = (SearchTemplateServicesDelegate)getDelegate(se.melritix.kss.delegate.SearchTemplateServicesDelegate.class, request, response);
            request.setAttribute("templateList",  delegate.getSearchTemplatesBySignAndType(SEARCH_TEMPLATE_TYPE));

            if (templateName == null || templateName.equals("")) {
                throw new ParameterException("Namn på sökmall är obligatoriskt");
            }
            
            // The name is echoed back so the form keeps showing it after the save.
            request.setAttribute("searchTemplateName",  templateName);

            SearchTemplateBeanData stData = delegate.getSearchTemplate(SEARCH_TEMPLATE_TYPE, templateName);

            boolean create = false;

            // A template counts as existing only when it has a non-empty sign; otherwise it is
            // treated as new and given the requested name.
            if (stData == null || stData.getSign() == null || stData.getSign().equals(""))
            {
                create = true;
                stData.setName(templateName);
            }

            stData.setType(SEARCH_TEMPLATE_TYPE);
            // The same marshaller reads this XML back in loadTemplate, so the VO's properties
            // define the stored template format.
            String xml = ImportXMLMarshaller.getObjectAsXML(searchVO);
            stData.setSearchXML(xml);

            // The sign check above decides between inserting a new template and updating the
            // existing one.
            if (create)
            {
                delegate.createSearchTemplate(stData);
            }
            else
            {
                delegate.saveSearchTemplate(stData);
            }

            // The list is reloaded after the write so that a newly created template shows up in
            // the dropdown.
            request.setAttribute("templateList",  delegate.getSearchTemplatesBySignAndType(SEARCH_TEMPLATE_TYPE));

        	BaseLogHandler.debug(this.getClass().getName(), "saveTemplate", "XML to save: " + xml);
            // The form VO is replaced by a round trip through the stored XML, so the form shows
            // exactly what loadTemplate would later restore.
            searchVO = (HourlyMeasurandNetReportSearchVO)ImportXMLMarshaller.getObjectFromXML(HourlyMeasurandNetReportSearchVO.class,xml);
        }
        catch(ConstraintException e)
        {
            request.setAttribute("exception", e);
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett ov\u00E4ntat fel uppstod n\u00E4r en s\u00F6kmall skulle sparas.", "Ov\u00E4ntat fel", this.getClass().getName() + ".export()", "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            BaseLogHandler.log(this.getClass().getName(), "saveTemplate", "Exception", e);
            return mapping.findForward("globalErrorPage");
        }

        request.setAttribute("searchVO", searchVO);
        return mapping.findForward("showForm");
    }

    public ActionForward removeTemplate(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        // Removes the template selected in "templateList" only after confirming it exists, then
        // clears the form.
        if (request.getParameter("cleanForm") != null && ! request.getParameter("cleanForm").equals(""))
        {
            return prepareSearchForm(mapping, form, request, response);
        }

        HourlyMeasurandNetReportSearchVO searchVO = new HourlyMeasurandNetReportSearchVO();
        org.apache.struts.util.RequestUtils.populate(searchVO, request);

        try
        {
            String templateName = request.getParameter("templateList");
            SearchTemplateServicesDelegate delegate = (SearchTemplateServicesDelegate)getDelegate(se.melritix.kss.delegate.SearchTemplateServicesDelegate.class, request, response);
            request.setAttribute("templateList",  delegate.getSearchTemplatesBySignAndType(SEARCH_TEMPLATE_TYPE));

            if (templateName == null || templateName.equals("")) {
                throw new ParameterException("Namn på sökmall är obligatoriskt");
            }

            SearchTemplateBeanData stData = delegate.getSearchTemplate(SEARCH_TEMPLATE_TYPE, templateName);

            boolean create = false;

            // This is the same existence rule as in saveTemplate, but a missing template raises a
            // ParameterException instead of deleting anything.
            if (stData == null || stData.getSign() == null || stData.getSign().equals(""))
            {
                throw new ParameterException("Sökmall saknas och kan ej tas bort");
                
            }

            delegate.deleteSearchTemplate(SEARCH_TEMPLATE_TYPE, templateName);
            request.setAttribute("templateList",  delegate.getSearchTemplatesBySignAndType(SEARCH_TEMPLATE_TYPE));
            // After a successful delete, the form is reset to an empty VO rather than keeping the
            // submitted criteria.
            searchVO = new HourlyMeasurandNetReportSearchVO();
        }
        catch(ConstraintException e)
        {
            request.setAttribute("exception", e);
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett ov\u00E4ntat fel uppstod n\u00E4r en s\u00F6kmall skulle sparas.", "Ov\u00E4ntat fel", this.getClass().getName() + ".export()", "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            BaseLogHandler.log(this.getClass().getName(), "saveTemplate", "Exception", e);
            return mapping.findForward("globalErrorPage");
        }

        request.setAttribute("searchVO", searchVO);
        return mapping.findForward("showForm");
    }

    public ActionForward loadTemplate(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        if (request.getParameter("cleanForm") != null && ! request.getParameter("cleanForm").equals(""))
        {
            return prepareSearchForm(mapping, form, request, response);
        }

        HourlyMeasurandNetReportSearchVO searchVO = new HourlyMeasurandNetReportSearchVO();
        org.apache.struts.util.RequestUtils.populate(searchVO, request);

        try
        {
        	// Takes the first selected value; if the parameter is absent, getParameterValues
        	// returns null, and the indexing throws into the generic branch, which ends on
        	// globalErrorPage.
        	String templateName = request.getParameterValues("templateList")[0];
            SearchTemplateServicesDelegate delegate = (SearchTemplateServicesDelegate)getDelegate(se.melritix.kss.delegate.SearchTemplateServicesDelegate.class, request, response);
            request.setAttribute("templateList",  delegate.getSearchTemplatesBySignAndType(SEARCH_TEMPLATE_TYPE));

            if (templateName == null || templateName.equals("")) {
                throw new ParameterException("Namn på sökmall är obligatoriskt");
            }

            SearchTemplateBeanData stData = delegate.getSearchTemplate(SEARCH_TEMPLATE_TYPE, templateName);

            // On success, the stored XML replaces the request-populated VO entirely, so criteria
            // typed into the form are discarded.
            searchVO = (HourlyMeasurandNetReportSearchVO)ImportXMLMarshaller.getObjectFromXML(HourlyMeasurandNetReportSearchVO.class,stData.getSearchXML());

        	request.setAttribute("searchTemplateName", templateName);
        }
        catch(ConstraintException e)
        {
            request.setAttribute("exception", e);
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett ov\u00E4ntat fel uppstod n\u00E4r en s\u00F6kmall skulle sparas.", "Ov\u00E4ntat fel", this.getClass().getName() + ".export()", "Focus", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            BaseLogHandler.log(this.getClass().getName(), "saveTemplate", "Exception", e);
            return mapping.findForward("globalErrorPage");
        }

        request.setAttribute("searchVO", searchVO);
        return mapping.findForward("showForm");
    }

    private void validate(HourlyMeasurandNetReportSearchVO searchVO) throws ParameterException
    {
        // All messages are collected and thrown together in one ParameterException, so the user
        // sees every problem at once.
        Vector errors = new Vector();

        if (searchVO.getDateFrom() == null || searchVO.getDateFrom().equals(""))
        {
            errors.add("Fr.o.m. datum är obligatoriskt");
        }
        else
        {
            // formatDate is used only as a parse check and its result is discarded; any exception
            // counts as a bad format, and the message gives the expected pattern YYYY-MM-DD.
            try { KSSUtil.formatDate(searchVO.getDateFrom()); }
            catch (Exception e)
            {
                errors.add("Fr.o.m. datum har felkaktigt format. Giltigt format: YYYY-MM-DD");
            }
        }

        if (searchVO.getDateTo() == null || searchVO.getDateTo().equals(""))
        {
            errors.add("T.o.m. datum är obligatoriskt");
        }
        else
        {
            try { KSSUtil.formatDate(searchVO.getDateTo()); }
            catch (Exception e)
            {
                errors.add("T.o.m. datum har felkaktigt format. Giltigt format: YYYY-MM-DD");
            }
        }

        boolean selection1Choosen =  !searchVO.getSelection1().equals("") && !searchVO.getSelectionFrom1().equals("") && !searchVO.getSelectionTo1().equals("");
        boolean selection2Choosen =  !searchVO.getSelection2().equals("") && !searchVO.getSelectionFrom2().equals("") && !searchVO.getSelectionTo2().equals("");
        // Only the first element of each array is tested; for example, concession {""} with tariff
        // {"X"} passes, while both starting with "" fails.
        boolean concessionChoosen =  !searchVO.getConcessionAreaArray()[0].equals("");
        boolean tariffChoosen =  !searchVO.getTariffArray()[0].equals("");

        // At least one of concession area or tariff must be chosen; either one alone is enough.
        if (!concessionChoosen && !tariffChoosen)
        {
        	errors.add("Antingen Koncessionsområde eller tariff måste vara vald");
        }

        if (errors.size() > 0)
        {
            throw new ParameterException(errors);
        }
    }
}

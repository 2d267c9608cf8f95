/*
 * Provides the base for timestamp rows made of several input fields. Subclasses supply
 * StandardInputTag objects, which doStartTag renders as labelled rows inside a fieldset and
 * parseRequest reads back by each tag's name. If any field has a non-blank first value, the
 * timestamp is set. Otherwise a mandatory row returns one error and skips update. In every other
 * case update receives the map from field name to submitted values.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.web.taglibs.StandardInputTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Handles a more advanced timestamp tag.
 * 
 */
public abstract class BaseInputFieldsTagHandler extends BaseTimestampTagHandler
{
    private static final BaseLogHandler log = BaseLogHandler.getInstance(BaseInputFieldsTagHandler.class);
    public BaseInputFieldsTagHandler()
    {
        super();
    }
    
    public BaseInputFieldsTagHandler(WorkOrder workorder, TimestampInfo timestampInfo)
    {
        super(workorder, timestampInfo);
    }

    public int doStartTag() throws JspException
    {
        try
        {
            pageContext.getOut().println("\n<td width=\"150\"><b>" + Lang.getText(timestampInfo.getTimestampName()) + "</b>" + "</td>");
            pageContext.getOut().println("<td>");
            pageContext.getOut().println("<fieldset>");
            pageContext.getOut().println("<legend>" + Lang.getText(timestampInfo.getTimestampName()) + "</legend>");
            pageContext.getOut().println("<table>");
            // getStandardInputTags is called again in parseRequest, so subclasses need to return
            // tags with the same names each time for rendering and parsing to match.
            Collection inputTags = getStandardInputTags();
            Iterator i = inputTags.iterator();
            
            while(i.hasNext())
            {
                StandardInputTag inputTag = (StandardInputTag)i.next();
                pageContext.getOut().println("<tr>");
                pageContext.getOut().println("<td>" + Lang.getText(inputTag.getLabel()) + "</td>");
                pageContext.getOut().println("<td>");
                // Each inner tag writes through this page, so its page context is set before
                // doStartTag. Its return value is ignored.
                inputTag.setPageContext(pageContext);
                inputTag.doStartTag();
                pageContext.getOut().println("</td>");
                pageContext.getOut().println("</tr>");
            }
            
            pageContext.getOut().println("</table>");
            pageContext.getOut().println("</fieldset>");
            pageContext.getOut().println("</td>");
        }
        catch(IOException e)
        {
            throw new JspException(e);
        }
        
        return EVAL_BODY_INCLUDE;
    }
    
    public List parseRequest(HttpServletRequest request)
    {
        HashMap fields = new HashMap();
        Collection inputTags = getStandardInputTags();
        Iterator i = inputTags.iterator();
        
        while(i.hasNext())
        {
            StandardInputTag inputTag = (StandardInputTag)i.next();  
            // A field that was not submitted maps to null. If two tags share a name, the later
            // entry replaces the earlier one.
            fields.put(inputTag.getName(), request.getParameterValues(inputTag.getName()));
        }
       
        // Example: for fields {a:[""], b:["5"]}, b is non-blank, so the timestamp is set and
        // update runs. If every field is blank on a mandatory row, the error is returned and
        // update is skipped.
        if (hasChangedFields(fields))
        {
            setTimestamp(request);
        }
        else if(isMandatory())
        {
            List errorList = new ArrayList();
            // The message is the localized timestamp name plus a fixed Swedish suffix, and it is
            // returned as the only error.
            errorList.add(Lang.getText(timestampInfo.getTimestampName()) + " är obligatoriskt.");
            return errorList;
            
        }
        // This is reached both when a field changed and when all fields are blank on an optional
        // row, so update has to handle all-blank input.
        update(fields);
        return new ArrayList();
    }
    
    protected abstract void update(HashMap fields);
    
    protected abstract Collection getStandardInputTags();
    
    protected boolean hasChangedFields(HashMap fields)
    {
        Iterator i = fields.keySet().iterator();
        while(i.hasNext())
        {
            String key = (String)i.next();
            String[] value = ((String[])(fields.get(key)));
            // Only the first value of each parameter is tested. Further values of a multi-valued
            // field are ignored.
            if(value != null && !KSSUtil.isBlank(value[0]))
            {
                return true;
            }
        }
        return false;
    }
}

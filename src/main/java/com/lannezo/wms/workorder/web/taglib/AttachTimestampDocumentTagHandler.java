/*
 * Renders the document-attachment row: a fieldset with one file input, a button that calls the
 * page script addUploadField to add more inputs, and links for showing the work order's
 * attachments. parseRequest reads nothing and returns an empty list, so submitting this row
 * neither sets the timestamp nor reports errors.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class AttachTimestampDocumentTagHandler extends BaseTimestampTagHandler {

    /** Creates a new instance of AttachTimestampDocumentTagHandler */
    public AttachTimestampDocumentTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
        super(workOrder, timestampInfo);
    }
    
    public int doStartTag() throws JspException
    {
        try
        {
            JspWriter out = pageContext.getOut();
            HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        	int timestampTypeId = timestampInfo.getTimestampTypeId();
        	// The context path is prefixed to the icon URL so that it resolves under any
        	// deployment path.
        	String ctx = request.getContextPath();
        	
            pageContext.getOut().println("\n<td width=\"150\">" + Lang.getText(timestampInfo.getTimestampName()) +  "</td>");
            pageContext.getOut().println("<td>");
            pageContext.getOut().println("<fieldset>");
            pageContext.getOut().println("<legend>" + Lang.getText(timestampInfo.getTimestampName()) + "</legend>");
            out.println("<table>");
            // The first file field is always named attachment_0. The cell id inputFieldsParent is
            // the container passed to addUploadField.
            out.println("<tr><td id='inputFieldsParent'><input type='file' name='attachment_" + 0 + 
            		"' class='textfield' onFocus=\"this.className='textfieldFocus';\" onBlur=\"this.className='textfield';\" style='width:220px'></td>");
            out.println("<td valign=\"top\"><div class='button' style='width:140px;align:top;' onMouseover=\"this.className='buttonActive';\" onMouseout=\"this.className='button';\" " +
            		"onClick=\"addUploadField('inputFieldsParent');\">&nbsp;<img src='" + ctx + "/images/wms/iconSave.gif" + "' align='absmiddle' border='0'>&nbsp;" + Lang.getText("Add document") + "</div>" +
            		"</td>");
            out.println("<td width=\"*\" style=\"text-align:right;\">");
			out.println("<a onclick=\"showDocumentsOnWo()\" href=\"#\" >" + Lang.getText("Show attachments") + "</a>");
			// The visible link only calls showDocumentsOnWo. This hidden link holds the real
			// target, reportManualWorkorder with method loadDocuments and the work order's task id
			// as caseId, and opens in a new window with the nyroModal class.
			out.println("<a id=\"sendWOLink\" style=\"display:none\" href=\"reportManualWorkorder?method=loadDocuments&caseId=" + getWorkOrder().getData().getTaskId() + "\"" +
					" target=\"_blank\" class=\"nyroModal\">" + Lang.getText("Show attachments") + "</a>");        
			out.println("</td>");
			out.println("</tr></table>");
            pageContext.getOut().println("</fieldset>");
            pageContext.getOut().println("</td>");
        }
        catch(IOException ex) {
            // Only write failures are wrapped here. Runtime exceptions, such as one from reading
            // the work order data, propagate unchanged.
            throw new JspException(ex);
        }
        return EVAL_BODY_INCLUDE;
    }

    
    /**
     * @see com.lannezo.wms.workorder.web.taglib.TimestampTagHandler#parseRequest(HttpServletRequest)
     */
    public List parseRequest(HttpServletRequest request)
    {
    	// Uploaded files are not read here. The empty list means no errors and no change to the
    	// timestamp.
    	return new ArrayList();
    }

}

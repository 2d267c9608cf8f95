/*
 * Renders a table cell with a fieldset that shows the delivery site's current clock id read-only
 * next to an editable new clock id, and reads the posted new clock id back into the work order.
 * doStartTag takes the new clock from the work order's delivery site. When there is none, it
 * builds a NewClock seeded from a "history_newClock<typeId>" request attribute, so a refreshed
 * page keeps what was typed. Every field name ends in the timestamp type id, so parseRequest looks
 * up the same "newClock<typeId>" name that doStartTag writes. parseRequest stores the trimmed
 * value on the delivery site's NewClock and then calls setTimestamp with the request.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentClock;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewClock;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Class that handles the connect clock, part of the registration tools/functionality
 */
public class ConnectClockTagHandler extends BaseTimestampTagHandler {

    private static final BaseLogHandler log = BaseLogHandler.getInstance(ConnectClockTagHandler.class);

    public ConnectClockTagHandler(WorkOrder workorder, TimestampInfo timestampInfo) {
        super(workorder, timestampInfo);
    }

    /**
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    public int doStartTag() throws JspException {
    	try {
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            // The request attribute holds the value entered before a page refresh, keyed by the
            // same type id suffix as the input field.
            String newClockIdHist = (String) request.getAttribute("history_newClock" + timestampInfo.getTimestampTypeId());
            
            CurrentClock currentClock = workOrder.getData().getDeliverySite().getCurrentClock();
            NewClock newClock = workOrder.getData().getDeliverySite().getNewClock();
            
            // The NewClock built here is never attached to the delivery site; it only supplies the
            // value rendered below, and it stays empty when there is no history value.
            if(newClock == null){
            	newClock = new NewClock();
            	if(!StringUtil.isBlank(newClockIdHist)){
            		newClock.setClockId(newClockIdHist);
            		newClock.setFunctionId(1);
            	}
            }
            
            pageContext.getOut().println("\n<td width=\"150\">" + Lang.getText(timestampInfo.getTimestampName()) + "</td>");
            pageContext.getOut().println("<td>");
            pageContext.getOut().println("<fieldset>");
            
            pageContext.getOut().println("<legend>" + Lang.getText(timestampInfo.getTimestampName()) + "</legend>");
            pageContext.getOut().println("<table cellspacing=\"5\">");
            pageContext.getOut().println("<tr>");
            
            // The "Current clock" header and its read-only cell are both written only when a
            // current clock exists, so the header row and the value row keep the same number of
            // columns.
            if (currentClock != null) {
            	pageContext.getOut().println("<td>" + Lang.getText("Current clock") + "</td>");
            }
            
            pageContext.getOut().println("<td>" + Lang.getText("New clock") + "</td>");
            pageContext.getOut().println("</tr>");
            pageContext.getOut().println("<tr>");
            
            if (currentClock != null) {
	            pageContext.getOut().println(
	                "<td>" +
	                "<input disabled class=\"textfielddisabled\" style=\"text-align:left;\" type=\"text\" name=\"currentClock" + timestampInfo.getTimestampTypeId() +
	                "\" value=\"" + escapeHtml(currentClock.getClockId()) + "\"/>" +
	                "</td>");
            }
            
           // nullToEmpty makes a new clock without an id render an empty value attribute;
           // getDisabledString from the base class decides whether the field can be edited.
           pageContext.getOut().println(
                "<td>" +
                "<input " + getDisabledString() + " style=\"text-align:right;\" type=\"text\" name=\"newClock" + timestampInfo.getTimestampTypeId() +
                "\" value=\"" + escapeHtml(StringUtil.nullToEmpty(newClock.getClockId())) +"\"/>" +
                "</td>");
            
            pageContext.getOut().println("</tr>");

            pageContext.getOut().println("</table>");
            pageContext.getOut().println("</fieldset></td>");

         // EVAL_BODY_INCLUDE makes the JSP container also render the tag body after this markup.
         return EVAL_BODY_INCLUDE;
        } catch (IOException e) {

            throw new JspException(e);

        }

    }

    /**
     * Replaces the five HTML special characters with entities so stored ids can't break the
     * attribute they are written into, e.g. 12"A becomes 12&quot;A; a null input returns null.
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public List parseRequest(HttpServletRequest request) {

        List errorList = new ArrayList();
        
        String[] newClockId = request.getParameterValues("newClock" + timestampInfo.getTimestampTypeId());
        // Only the first submitted value is used, and a missing, empty or whitespace-only value
        // leaves the work order untouched.
        if (newClockId != null && newClockId[0] != null && !"".equals(newClockId[0].trim())) {

        	// If the delivery site has no new clock, a NewClock is built here and attached to it.
        	NewClock newClock = workOrder.getData().getDeliverySite().getNewClock();
        	if(newClock == null){
        		newClock = new NewClock();
        		workOrder.getData().getDeliverySite().setNewClock(newClock);
        	}
        	// The id is trimmed before storing, so " 4711 " is saved as "4711".
        	newClock.setClockId(newClockId[0].trim());
        	newClock.setFunctionId(1);
        	// setTimestamp runs only when a clock id was submitted, after the clock has been
        	// written to the delivery site.
        	setTimestamp(request);
        	      	
        } else {
            if (timestampInfo.getMandatory()) {
            	
            }
        }
        // Nothing in this method adds to the list, so it is always returned empty.
        return errorList;
    }
}

/*
 * Renders a fixed block spanning two columns, with a "Delevery site changes" header and one row of
 * five literal "Tariff" cells. Nothing is read from the work order or the timestamp. parseRequest
 * returns an empty list without reading the request, so submitting the form changes nothing.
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

/**
 * Class that handles the connect tariffs/load type, part of registration tools/functionality
 */
public class DeliverySiteInfoTag extends BaseTimestampTagHandler {

	public DeliverySiteInfoTag(WorkOrder workorder, TimestampInfo timestampInfo) {
		super(workorder, timestampInfo);
	}
	
	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag() throws JspException {

    try {
        
    	pageContext.getOut().println("\n<td colspan=\"2\"><div class=\"workorderBlock\">");
    	pageContext.getOut().println("<table width=\"100%\">");
    	// Only the header goes through Lang.getText; the five Tariff cells below are written
    	// without translation.
    	pageContext.getOut().println("<tr><td colspan=\"5\" class=\"timestampTagHeader\">" + Lang.getText("Delevery site changes") + "</td></tr>");
    	pageContext.getOut().println("<tr><td>Tariff</td><td>Tariff</td><td>Tariff</td><td>Tariff</td><td>Tariff</td></tr>");
    	pageContext.getOut().println("</table>");
    	pageContext.getOut().println("</div></td>");
      
         // EVAL_BODY_INCLUDE lets the container render the tag body after this block.
         return EVAL_BODY_INCLUDE;
    	
    } catch (IOException e) {
      throw new JspException(e);
    }
  }

  public List parseRequest(HttpServletRequest request) {

    List errorList = new ArrayList();

    return errorList;
  }


 
}

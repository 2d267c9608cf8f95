/*
 * Renders and parses the antenna row of a work order timestamp form. doStartTag writes a label
 * cell and a select list filled from the cached METER_ANTENNA_LIST. It preselects the value held
 * in the request attribute history_timestamp plus the type id. parseRequest takes the submitted
 * value and stores it as the antenna of the delivery site's new meter or current meter, then
 * stamps the timestamp. parseRequest always returns an empty list, so it never reports errors.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import se.melritix.kss.util.ListBoxCacheManager;

public class AntennaTagHandler extends BaseTimestampTagHandler {

    
    public AntennaTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
        super(workOrder, timestampInfo);
    }

    public int doStartTag() throws JspException
    {
        try
        {
            pageContext.getOut().println("\n<td width=\"150\">" + Lang.getText(timestampInfo.getTimestampName()) +  "</td>");
            pageContext.getOut().println("<td>");
            SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
            // The options come from the shared list cache under this key, and the cached object is
            // cast to Vector.
            selectListBoxTag.setSelectList((Vector)ListBoxCacheManager.getInstance().getCachedObject("METER_ANTENNA_LIST"));
            selectListBoxTag.setChooseValue("");
            // Set the default value
            HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
            String antenna = "";
            // A value saved earlier comes back as a request attribute keyed by type id, for
            // example history_timestamp249. If it is absent or blank, no default is selected.
            if(request.getAttribute("history_timestamp" + timestampInfo.getTimestampTypeId()) != null) {
                antenna = (String)request.getAttribute("history_timestamp" + timestampInfo.getTimestampTypeId());        
            }
            if(!StringUtil.isBlank(antenna)) {
                selectListBoxTag.setDefaultValue(antenna);
            }
            selectListBoxTag.setStyleClass("select");
            // The field is named timestamp plus the type id, which is the same name parseRequest
            // reads back.
            selectListBoxTag.setName("timestamp" + timestampInfo.getTimestampTypeId());
            selectListBoxTag.printSelectList(pageContext.getOut());
            pageContext.getOut().println("</td>");
        }
        catch(Exception e)
        {
            // Any failure, including a failed cast of the cached list, reaches the JSP as a
            // JspException.
            throw new JspException(e);
        }
        return EVAL_BODY_INCLUDE;
    }
    
    /**
     * @see com.lannezo.wms.workorder.web.taglib.TimestampTagHandler#parseRequest(HttpServletRequest)
     */
    public List parseRequest(HttpServletRequest request)
    {
        String[] antennaArray = request.getParameterValues("timestamp" + timestampInfo.getTimestampTypeId());
        // Only the first submitted value counts. A missing, empty or whitespace-only value skips
        // everything, including setting the timestamp.
        if(antennaArray != null&& antennaArray[0] != null && !"".equals(antennaArray[0].trim())) {
            try {
                DeliverySite deliverySite = workOrder.getData().getDeliverySite();
                // New meterInstallation. Use Newmeter.
                if(deliverySite != null && deliverySite.getNewMeter() != null) { 
                    // When a new meter exists, the antenna is set only if that meter has a
                    // non-blank id. The timestamp below is still set either way.
                    if(!StringUtil.isBlank(deliverySite.getNewMeter().getMeterId())) {
                        deliverySite.getNewMeter().setAntenna(antennaArray[0]);
                    }
                } else if(deliverySite != null) {
                    // Change of meter.
                    deliverySite.getCurrentMeter().setAntenna(antennaArray[0]);
                }
                // This runs for any non-blank value, even when no meter was updated, for example
                // when there is no delivery site.
                setTimestamp(request);           
            } catch(java.lang.NumberFormatException ex) {
                //Ignore.
            }

        }
        // The result is always empty, so this handler never adds validation errors.
        return new ArrayList();
    }

}

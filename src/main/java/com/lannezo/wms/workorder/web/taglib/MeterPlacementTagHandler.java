/*
 * Renders a labelled drop-down of meter placements for one timestamp row and, on submit, copies
 * the chosen value into the delivery site's new installation configuration. doStartTag writes two
 * table cells and preselects an option from a request history attribute first, then the new
 * configuration, then the current one. parseRequest reads the parameter named "timestamp" plus the
 * timestamp type id, so the field name written by doStartTag must stay the same. Both methods work
 * on the workOrder and timestampInfo handed to the constructor.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Tag handler for meter placement.
 */
public class MeterPlacementTagHandler extends BaseTimestampTagHandler {
	
    /**
     * Both arguments go to BaseTimestampTagHandler, which exposes them as the workOrder and
     * timestampInfo used by the methods below.
     */
    public MeterPlacementTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
        super(workOrder, timestampInfo);
    }
    
    public int doStartTag() throws JspException {
		try {
	        // Without a delivery site id nothing is written and the body is skipped; this check
	        // also means getDeliverySite() is non-null for the lookups further down.
	        if (workOrder.getData().getDeliverySite() == null || 
	           StringUtil.isBlank(workOrder.getData().getDeliverySite().getDeliverySiteId())) {
	            return SKIP_BODY;
	        }
	        
			pageContext.getOut().println("\n<td width=\"150\">" + Lang.getText(timestampInfo.getTimestampName()) + "</td>");
			pageContext.getOut().println("<td>");

            SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
            // The options come from the cached list "METER_PLACEMENT_LIST"; the cast assumes the
            // cache holds it as a Vector.
            selectListBoxTag.setSelectList((Vector)ListBoxCacheManager.getInstance().getCachedObject("METER_PLACEMENT_LIST"));
            HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
            // A value kept in the request under "history_timestamp" plus the type id wins over
            // stored data, so a redisplayed form keeps the earlier choice.
            String rfd = (String)request.getAttribute("history_timestamp" + timestampInfo.getTimestampTypeId());         
            
            if (!StringUtil.isBlank(rfd)) {
                selectListBoxTag.setDefaultValue(rfd);
            }
            else if (workOrder.getData().getDeliverySite().getNewInstallationConfiguration() != null && 
            	    !StringUtil.isBlank(workOrder.getData().getDeliverySite().getNewInstallationConfiguration().getMeterPlacement())) {
                selectListBoxTag.setDefaultValue(workOrder.getData().getDeliverySite().getNewInstallationConfiguration().getMeterPlacement());
            }
            else if (workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration() != null && 
            	     !StringUtil.isBlank(workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterPlacement())) {
            	    selectListBoxTag.setDefaultValue(workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterPlacement());
            }
            else {
                // When no source supplies a value, an empty choose entry is set instead of a
                // default.
                selectListBoxTag.setChooseValue("");
            }
            selectListBoxTag.setStyleClass("select");
            // This name must match the parameter read in parseRequest.
            selectListBoxTag.setName("timestamp" + timestampInfo.getTimestampTypeId());
            selectListBoxTag.printSelectList(pageContext.getOut());
			pageContext.getOut().println("</select>");
			
			pageContext.getOut().println("</td>");
		} catch (Exception e) {
			// Any failure, such as a write error or a failed cast, is rethrown as a JspException
			// for the JSP engine.
			throw new JspException(e);
		}
		
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Parse http request and store data in the meter placement
	 *
	 * @param request	http request from web application
	 * @return List of errors, always empty
	 */
	@Override
	public List parseRequest(HttpServletRequest request) {
    	
    	
        String[] value = request.getParameterValues("timestamp"+timestampInfo.getTimestampTypeId());            
        
        // Only the first submitted value counts; a missing, null or all-blank value leaves the
        // work order and timestamp untouched.
        if (value != null && value[0] != null && !"".equals(value[0].trim())) {
            // The new installation configuration is created on demand so the placement has an
            // object to go into.
            if(workOrder.getData().getDeliverySite().getNewInstallationConfiguration() == null){
                workOrder.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
            }
            String meterPlacementValue = value[0].trim();
            workOrder.getData().getDeliverySite().getNewInstallationConfiguration().setMeterPlacement(meterPlacementValue);
            // The base class records the timestamp only after a value was stored.
            setTimestamp(request);
        }
        // No validation is done, so the returned list is always empty.
        return new ArrayList();
    }

}

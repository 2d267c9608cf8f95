/*
 * Renders a drop-down of phase numbers for one timestamp row and stores the chosen value as the
 * phase number of the delivery site's new installation configuration. doStartTag and parseRequest
 * share the field name "timestamp" plus the timestamp type id, so both must be changed together.
 * Preselection comes only from a request history attribute; stored configuration data is not used
 * for it.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.lang.Lang;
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
 * Tag handler for phase number
 * 
 */
public class PhaseNumberTagHandler extends BaseTimestampTagHandler {
	
    public PhaseNumberTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
        super(workOrder, timestampInfo);
    }
    
    public int doStartTag() throws JspException {
		try {
			pageContext.getOut().println("\n<td width=\"150\">" + Lang.getText(timestampInfo.getTimestampName()) + "</td>");
			pageContext.getOut().println("<td>");
			SelectListBoxTag selectListBoxTag = new SelectListBoxTag ();
			// Options come from the cached "PHASE_NO_LIST", with an empty choose entry always set.
			selectListBoxTag.setSelectList((Vector)ListBoxCacheManager.getInstance().getCachedObject("PHASE_NO_LIST"));
			selectListBoxTag.setChooseValue ("");
			
			HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
            String rfd = (String)request.getAttribute("history_timestamp" + timestampInfo.getTimestampTypeId());   
			// Only a non-blank history value preselects an option; otherwise the empty choose
			// entry shows.
			if(!StringUtil.isBlank(rfd)) {
			    selectListBoxTag.setDefaultValue(rfd);
			}
            selectListBoxTag.setStyleClass("select");
            selectListBoxTag.setName("timestamp" + timestampInfo.getTimestampTypeId());
            selectListBoxTag.printSelectList(pageContext.getOut());
			pageContext.getOut().println("</td>");

			
		} catch (Exception e) {
			throw new JspException(e);
		}
		
		return EVAL_BODY_INCLUDE;
	}

    /**
    * Parse http request and store data in the Phase number
    *
    * @param request http request from web application
    * @return List of errors, always empty
    */
    @Override
    public List parseRequest(HttpServletRequest request) {
        String[] value = request.getParameterValues("timestamp"+timestampInfo.getTimestampTypeId());            
        // Only the first non-blank submitted value is stored, trimmed; otherwise the work order
        // and timestamp stay unchanged.
        if(value != null && value[0] != null && !"".equals(value[0].trim())) {
            if(workOrder.getData().getDeliverySite().getNewInstallationConfiguration()==null){
                workOrder.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
            }
            workOrder.getData().getDeliverySite().getNewInstallationConfiguration().setPhaseNo(value[0].trim());				
				// The base class records the timestamp only after the phase number has been
				// stored.
				setTimestamp(request);
			}
			
			// No validation is done, so the error list is always empty.
			return new ArrayList();
    }

}

package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * A timestamp that is just hidden. 
 * Is used when the timestamp should always be reported and hence not displayed to the user 
 */
public class HiddenTimestampTagHandler extends BaseTimestampTagHandler {

	public HiddenTimestampTagHandler() {
	}

	public HiddenTimestampTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
	  	super(workOrder,timestampInfo);
	}

	/**
	 * Nothing is rendered; the timestamp gets no input on the page.
	 */
	public int doStartTag() throws JspException {
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Override default implementation not to expect a response on a parsed timestamp 
	 * Sets the timestamp date to now and the user to the logged in user if 'setTimestammpByDefault' is enabled
	 */
	@Override
	public List parseRequest(HttpServletRequest request) {
		if(isSetTimestammpByDefault()){
			timestampInfo.setTimestampDate(new Date());
			// The request must have an authenticated principal here, otherwise getName is called
			// on null.
			timestampInfo.setTimestampUser(request.getUserPrincipal().getName());
	}
		return new ArrayList();
	}	
}

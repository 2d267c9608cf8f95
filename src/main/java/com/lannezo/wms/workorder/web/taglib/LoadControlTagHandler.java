/*
 * Shows a Yes/No select for load control and stores the chosen value on a meter of the delivery
 * site. The select is preselected from a resubmitted value kept in the history_ request attribute.
 * parseRequest writes Y or N to the new meter when one exists with a non-blank meter id. When
 * there is no new meter, it writes to the current meter. In every case where a non-blank value
 * arrives, it then sets the timestamp.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class LoadControlTagHandler extends BaseTimestampTagHandler {
	/**
	 * constructor: call super constructor
	 */
	public LoadControlTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
		super(workOrder,timestampInfo);
	}

	public int doStartTag() throws JspException {
		try {
			pageContext.getOut().println("\n<td width=\"150\">"+Lang.getText(timestampInfo.getTimestampName()) +"</td>");
			pageContext.getOut().println("<td>");
			ArrayList chooseList = new ArrayList();
			chooseList.add(new ListBoxBeanData("Y", Lang.getText("Yes")));
			chooseList.add(new ListBoxBeanData("N", Lang.getText("No")));
			SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
			selectListBoxTag.setSelectList(chooseList);
			// An empty choose value gives a blank first option; submitting it leaves parseRequest
			// doing nothing.
			selectListBoxTag.setChooseValue("");
			
			
		     HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		     String attributeLoadControl=(String)request.getAttribute("history_timestamp" + timestampInfo.getTimestampTypeId());

		     
			// roll back in case of error		     
		     if (!StringUtil.isBlank(attributeLoadControl)){
		     	selectListBoxTag.setDefaultValue(attributeLoadControl);		     	
		     }
		                	     		     		     
			selectListBoxTag.setStyleClass("select");
			// parseRequest reads the value back under this same name.
			selectListBoxTag.setName("timestamp" + timestampInfo.getTimestampTypeId());
			
			selectListBoxTag.printSelectList(pageContext.getOut());

			pageContext.getOut().println("</td>");
		} catch (Exception e) {
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public List parseRequest(HttpServletRequest request) {

		String[] value = request.getParameterValues("timestamp" + timestampInfo.getTimestampTypeId());
		if (value != null && value[0] != null && !"".equals(value[0].trim())) {
			try {
				// The branches only pick the meter. setTimestamp still runs when no meter receives
				// the value, for example when there is no delivery site or the new meter has a
				// blank id.
				DeliverySite deliverySite = workOrder.getData().getDeliverySite();
				// Without a delivery site there is no meter to hold the value.
				if(deliverySite==null){
					// nothing to store on
				}
				else if(deliverySite.getNewMeter()==null){
					deliverySite.getCurrentMeter().setLoadControl(value[0]);
				}
				else{
					if(!StringUtil.isBlank(deliverySite.getNewMeter().getMeterId())){
						deliverySite.getNewMeter().setLoadControl(value[0]);						
					}					
				}
				setTimestamp(request);
			} catch (NumberFormatException e) {
				// ignored
			}
		}

		// This handler never reports validation errors.
		return new ArrayList();
	}

}

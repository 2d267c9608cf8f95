/*
 * Asks whether the local interface is activated and books the answer on one of two timestamps. The
 * select is preselected from a resubmitted history_ attribute, else from the delivery site's new
 * installation configuration. In parseRequest, Y is stored on that configuration, which is created
 * when absent, and this timestamp is set. N stores nothing on the delivery site; it switches the
 * timestamp info to type 761 and sets that one instead. Any other value is ignored.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Taghandler for activation of local interface control.
 */
public class LocalInterfaceTagHandler extends BaseTimestampTagHandler {

	/**
	 * These are both the option values posted by the select and the values parseRequest compares
	 * against.
	 */
	protected static final String IF_ACTIVATED = "Y";
	protected static final String IF_DEACTIVATED = "N";

	public LocalInterfaceTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
		super(workOrder, timestampInfo);
	}

	public int doStartTag() throws JspException {
		try {
			pageContext.getOut().println("\n<td width=\"150\">" + Lang.getText(timestampInfo.getTimestampName()) + "</td>");
			pageContext.getOut().println("<td>");
			ArrayList chooseList = new ArrayList();
			chooseList.add(new ListBoxBeanData(IF_ACTIVATED, Lang.getText("Yes")));
			chooseList.add(new ListBoxBeanData(IF_DEACTIVATED, Lang.getText("No")));
			SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
			selectListBoxTag.setSelectList(chooseList);
			selectListBoxTag.setChooseValue("");

			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			String attributeLocalInterface = (String) request.getAttribute("history_timestamp" + timestampInfo.getTimestampTypeId());
			DeliverySite deliverySite = workOrder.getData().getDeliverySite();
			
			// A resubmitted value takes precedence over the configuration stored on the delivery
			// site.
			if (!StringUtil.isBlank(attributeLocalInterface)) {
				selectListBoxTag.setDefaultValue(attributeLocalInterface);
			}else if( deliverySite!=null && deliverySite.getNewInstallationConfiguration() !=null && !StringUtil.isBlank(deliverySite.getNewInstallationConfiguration().getActivateLocalIFace())){
				selectListBoxTag.setDefaultValue(deliverySite.getNewInstallationConfiguration().getActivateLocalIFace());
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

	@Override
	public List parseRequest(HttpServletRequest request) {
		String[] value = request.getParameterValues("timestamp" + timestampInfo.getTimestampTypeId());
		if (value != null && value[0] != null && !"".equals(value[0].trim())) {
			// The blank check trims, but these comparisons use the raw value, so only exactly "Y"
			// or "N" leads to any booking.
			if (value[0].equals(IF_ACTIVATED)){
				NewInstallationConfiguration newDeliverySite = workOrder.getData().getDeliverySite().getNewInstallationConfiguration();
				if(newDeliverySite == null){
					// A new configuration created here is attached to the delivery site so
					// the Y value is kept.
					newDeliverySite = new NewInstallationConfiguration();
					workOrder.getData().getDeliverySite().setNewInstallationConfiguration(newDeliverySite);
				}
				newDeliverySite.setActivateLocalIFace(IF_ACTIVATED);
				setTimestamp(request);
			} else if (value[0].equals(IF_DEACTIVATED)) {
				// This changes the shared timestamp info itself, so from now on the handler's type
				// id, and with it the parameter name built by this method, is 761.
				timestampInfo.setTimestampTypeId(Integer.parseInt("761")); //deactivation is booked on timestamp 761
				setTimestamp(request);
		}
		}
		
	
		// No errors are ever reported; unrecognized values just leave everything unchanged.
		return new ArrayList();
	}
}

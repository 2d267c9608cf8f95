/*
 * Renders a work order's premises type as a select list and writes the chosen value to the
 * delivery site's new installation configuration. doStartTag picks the preselected value from a
 * request attribute, then from the new configuration, then from the current one, and names the
 * select "timestamp" plus the type id; parseRequest reads that same name. parseRequest maps the
 * 1-based option value to a PremisesType and calls setTimestamp only when the new type differs
 * from the current configuration's type.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.PremisesType;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import se.melritix.kss.util.ListBoxCacheManager;

public class UpdateResidentTypeTagHandler extends BaseTimestampTagHandler {
    
    public UpdateResidentTypeTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
        super(workOrder, timestampInfo);
    }
    
    
   public int doStartTag() throws JspException {
       try{
           
           pageContext.getOut().println("\n<td width=\"150\">" +
                   Lang.getText(timestampInfo.getTimestampName()) +
                   "</td>");
           pageContext.getOut().println("<td>");
           SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
           // The options come from the "INST_HOUSE_TYPE_LIST" cache entry, with an empty choose
           // value.
           selectListBoxTag.setSelectList((Vector)ListBoxCacheManager.
                          getInstance().getCachedObject("INST_HOUSE_TYPE_LIST"));
           selectListBoxTag.setChooseValue("");
           HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
           // A non-blank request attribute for this type id wins; otherwise the new
           // configuration's premises type is used, then the current one's, and finally no default
           // at all.
           String residentTypeAttribute = (String)request.getAttribute("history_"+"timestamp"+timestampInfo.getTimestampTypeId());
           if(!StringUtil.isBlank(residentTypeAttribute)) {
	           selectListBoxTag.setDefaultValue(residentTypeAttribute);
           
           } else if(workOrder.getData().getDeliverySite().getNewInstallationConfiguration() !=null 
    		                        && workOrder.getData().getDeliverySite().getNewInstallationConfiguration().getPremisesType() != null){
        		   selectListBoxTag.setDefaultValue(workOrder.getData().getDeliverySite().getNewInstallationConfiguration().getPremisesType().toString());
	        } else if (workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration() != null 
	        		                && workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getPremisesType() != null){
	        	selectListBoxTag.setDefaultValue(workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getPremisesType().toString());
	        }else {
	        	selectListBoxTag.setDefaultValue("");
	        }
           selectListBoxTag.setStyleClass("select");
           selectListBoxTag.setName("timestamp"+timestampInfo.getTimestampTypeId());
           selectListBoxTag.printSelectList(pageContext.getOut());
           pageContext.getOut().println("</td>");
    
           return TagSupport.EVAL_BODY_INCLUDE;
           
       }catch (Exception e){
           throw new JspException(e);
       }
    }
    
 
	/**
     * Parses the resident type html parameter and updates the 
     * new installation configuration of the workorder's delivery site.
     * 
     * In case the resident type has been changed the timestamp is set.
     */
    public List parseRequest(HttpServletRequest request) {
        String[] value = request.getParameterValues("timestamp"+timestampInfo.getTimestampTypeId());
         
        if (value != null && value[0]!= null && !"".equals(value[0].trim())) {
            PremisesType premisesType = null;
            // Submitted values are 1-based: "1" becomes case 0 and VALUE_1, and "5" becomes
            // VALUE_5. Any other number leaves premisesType null, and a non-numeric value throws
            // NumberFormatException out of this method.
            int premissesValue=Integer.parseInt(value[0].trim())-1;
            switch (premissesValue){
              case 0:
                premisesType = PremisesType.VALUE_1;
                break;
              case 1:
                premisesType = PremisesType.VALUE_2;
		break;
              case 2:
                premisesType = PremisesType.VALUE_3;
		break;
              case 3:
                premisesType = PremisesType.VALUE_4;
		break;
              case 4:
                premisesType = PremisesType.VALUE_5;
		 break;
            } 
         
            // A missing new configuration is created so the type has somewhere to be stored; a
            // null premisesType is stored as well, which clears any earlier value.
            if(workOrder.getData().getDeliverySite().getNewInstallationConfiguration() == null) {
            	workOrder.getData().getDeliverySite().
            	setNewInstallationConfiguration(new NewInstallationConfiguration());
            }
            workOrder.getData().getDeliverySite().getNewInstallationConfiguration().setPremisesType(premisesType);


            // Check if Resident Type has been changed.            
            if(workOrder.getData().getDeliverySite() != null 
            	&& workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration() != null
            	&& workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getPremisesType() != null) {
            	PremisesType oldPremisesType = workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getPremisesType();
            	// The timestamp is set only when a current type exists, the new type is non-null,
            	// and their getType values differ; choosing the current type again, or sending an
            	// out-of-range value, sets nothing.
            	if (premisesType != null && oldPremisesType.getType() != premisesType.getType()) {
	            	// If we have changed resident type we need to set the timestamp.
					setTimestamp(request);
            	}
            }
        }
         // No errors are reported; the returned list is always empty.
         return new ArrayList();
        }


    
    
}

/*
 * Extends the case event operation data with its own identifier and marks every new instance with
 * the TEMPLATE status through the inherited setter.
 */
package com.norlelor.wms.core.model.casehandling.template;

import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;

public class TemplateFunctionBase extends CaseEventOperationData
{
    private Long templateFunctionBaseId;
    
    public TemplateFunctionBase()
    {
    	this.setTemplateStatus( TemplateStatus.TEMPLATE );
    }

    public Long getTemplateFunctionBaseId()
    {
        return templateFunctionBaseId;
    }

    public void setTemplateFunctionBaseId(Long templateFunctionBaseId)
    {
        this.templateFunctionBaseId = templateFunctionBaseId;
    }
    
    /**
     * Holds the status strings; OVERRIDE_TEMPLATE has to be set explicitly after construction.
     */
    public interface TemplateStatus
    {
    	public static final String TEMPLATE = "TEMPLATE";
    	public static final String OVERRIDE_TEMPLATE = "OVERRIDE_TEMPLATE";
    } 

}

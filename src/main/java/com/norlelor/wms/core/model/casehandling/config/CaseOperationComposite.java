/*
 * Pairs a case operation with a template function base, both fixed in the constructor with no
 * setters.
 */
package com.norlelor.wms.core.model.casehandling.config;

import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.lannezo.casehandling.operation.CaseOperation;

public class CaseOperationComposite
{
    private CaseOperation caseOperation;
    private TemplateFunctionBase functionBase;

    public CaseOperationComposite(CaseOperation caseOperation, TemplateFunctionBase functionBase)
    {
        // Explicit call to Object's constructor; it adds nothing beyond the implicit one, and null
        // arguments are stored as given.
        super();
        this.caseOperation = caseOperation;
        this.functionBase = functionBase;
    }

    public CaseOperation getCaseOperation()
    {
        return caseOperation;
    }

    public TemplateFunctionBase getFunctionBase()
    {
        return functionBase;
    }
}

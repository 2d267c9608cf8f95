/*
 * Gives errand functions, such as the status-changing one, a shared abstract parent that adds
 * nothing to WMSFunctionBase.
 */
package com.norlelor.wms.core.casehandling.function.errand;

import com.norlelor.wms.core.casehandling.function.WMSFunctionBase;

public abstract class ErrandFunctionBase extends WMSFunctionBase {
}

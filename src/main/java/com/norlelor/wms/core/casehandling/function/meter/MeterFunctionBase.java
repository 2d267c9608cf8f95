/*
 * Abstract base for meter case functions; it adds nothing to WMSFunctionBase.
 */
package com.norlelor.wms.core.casehandling.function.meter;

import com.norlelor.wms.core.casehandling.function.WMSFunctionBase;

public abstract class MeterFunctionBase extends WMSFunctionBase {
}

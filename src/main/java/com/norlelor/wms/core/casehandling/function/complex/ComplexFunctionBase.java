package com.norlelor.wms.core.casehandling.function.complex;

import com.norlelor.wms.core.casehandling.function.WMSFunctionBase;

/**
 * Base class for CH5-functions used in complex.
 * By using this base it's possible to set complex specific global functions in db.
 * 
 */
public abstract class ComplexFunctionBase extends WMSFunctionBase{
}

package com.norlelor.wms.core.casehandling.function.customer;

import com.norlelor.wms.core.casehandling.function.errand.ErrandFunctionBase;

/**
 * Base class for CH5-functions used by customer
 * By using this base it's possible to set customer specific global functions in db.
 * 
 */
public abstract class CustomerFunctionBase extends ErrandFunctionBase {
}

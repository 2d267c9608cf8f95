/*
 * Declares an empty interface with no methods in the errand function package.
 */
package com.norlelor.wms.core.casehandling.function.errand;

public interface ErrandFunctionInterface {
}

/*
 * Reuses the subcase timestamp logic unchanged under its own class type.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

public class SetTimestampOnSubCaseSecondFunction extends SetTimestampOnSubCaseFunction {
}

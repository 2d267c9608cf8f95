/*
 * Declares no methods; classes implement it only to carry the type.
 */
package com.norlelor.wms.core.casehandling.function.deliverysite;

public interface DeliverySiteFunctionInterface {

}

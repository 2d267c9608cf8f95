/*
 * Declares a local EJB view that has no methods.
 */
package com.norlelor.wms.core.casehandling.function.service;

import javax.ejb.Local;

@Local
public interface DeliverySiteFunctionService {

}

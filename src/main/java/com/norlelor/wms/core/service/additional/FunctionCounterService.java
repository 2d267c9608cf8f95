/*
 * Local contract for function counters. It returns a list-box collection, the counters for a
 * function within a UtilityType, and a single counter code.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.utility.model.UtilityType;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;

@Local
public interface FunctionCounterService {

    Collection<ListBoxBeanData> getFunctionDHList();

    Collection<FunctionCounterBeanData> getFunctionCountersForFunction(String function, UtilityType utilityType);

    /**
     * Resolves one code from the function, the basicSupply value and the utility type, and returns
     * it as a String.
     */
    String getCounterCode(String function, String basicSupply, UtilityType utilityType);
}

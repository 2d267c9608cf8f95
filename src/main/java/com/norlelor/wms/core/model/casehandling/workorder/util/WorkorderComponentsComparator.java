/*
 * Classifies how a work order component moved between an old snapshot and the running one:
 * REMOVED, CHANGED or UNCHANGED.
 */
package com.norlelor.wms.core.model.casehandling.workorder.util;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;

public class WorkorderComponentsComparator {

    public WorkOrderChange.Status compare(CaseComponent oldComponent, CaseComponent runningComponent){
        // Checked first, so removal outranks value changes.
        if(WorkOrderChange.Status.REMOVED.equals(runningComponent.getStatus())){
            return WorkOrderChange.Status.REMOVED;
        }else if(!oldComponent.getQuantity().equals(runningComponent.getQuantity())
                  || !oldComponent.getComponentID().equals(runningComponent.getComponentID())
                  || !(oldComponent.getPrice() != null && oldComponent.getPrice().equals(runningComponent.getPrice())) && 
                          !(oldComponent.getPrice() == null && runningComponent.getPrice() == null)){
            // Because && binds tighter than ||, prices count as different unless they are equal or
            // both null. An old price of null against a running price of 5 gives CHANGED.
            return WorkOrderChange.Status.CHANGED;
        }
            return WorkOrderChange.Status.UNCHANGED;
    }    
}

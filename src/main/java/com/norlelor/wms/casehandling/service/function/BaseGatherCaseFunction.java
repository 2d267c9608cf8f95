/*
 * Template for case functions that collect an errand's current data, such as its delivery point,
 * meters or customer. A subclass supplies the list, and process adds each entry to the errand's
 * original data.
 */
package com.norlelor.wms.casehandling.service.function;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import java.util.List;

/**
 * Base of the functions that gather the current data of an errand (delivery point, meters, customer ...) from the systems that own it; the gathered objects are added to the errand as its original data.
 */
public abstract class BaseGatherCaseFunction<D>  extends BaseCaseFunction<ErrandInfo> {

    /**
     * Returns the current data for the errand.
     */
    public abstract List<D> getGatheredData(ErrandInfo caseData) throws Exception;

    @SuppressWarnings("unchecked")
    public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
        // A null list adds nothing. The timestamp argument is not used here.
        List<D> gathered = getGatheredData(caseData);
        if (gathered == null) {
            return;
        }
        for (D data : gathered) {
            if (data != null) {
                // Null entries are skipped. Each entry goes into the original-data list of its
                // runtime class, so a subclass instance lands in its own list.
                caseData.getOriginalDataList((Class<Object>) data.getClass()).add(data);
            }
        }
    }

}

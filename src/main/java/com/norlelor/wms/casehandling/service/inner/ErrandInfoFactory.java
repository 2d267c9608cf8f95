package com.norlelor.wms.casehandling.service.inner;

import com.norlelor.wms.casehandling.ErrandTimestampList;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;

import java.util.ArrayList;

/**
 * Creates new errand objects, not yet stored (they get their id when persisted).
 */
public class ErrandInfoFactory {

    /**
     * A new errand of the given type, without timestamps or children yet; its only data is an empty
     * customer change, which the pages fill in.
     */
    public ErrandInfo createErrandObject(Integer errandTypeId) {
        // Starts from the empty object, so a typed errand also has its timestamp list and child
        // list.
        ErrandInfo errandInfo = createEmptyObject();
        errandInfo.setErrandTypeId(errandTypeId);
        // Gives the errand a customer change whose sides the pages fill in.
        new ErrandInfoDataFactory().createChange(ErrandCustomerInfo.class, errandInfo);
        return errandInfo;
    }

    /**
     * An errand without type, as a holder for pages that show no errand.
     */
    public ErrandInfo createEmptyObject() {
        ErrandInfo errandInfo = new ErrandInfo();
        errandInfo.setErrandTimestampList(new ErrandTimestampList());
        errandInfo.setChildren(new ArrayList<ErrandInfo>());
        return errandInfo;
    }

}

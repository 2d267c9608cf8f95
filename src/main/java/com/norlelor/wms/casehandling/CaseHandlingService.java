package com.norlelor.wms.casehandling;

import com.lannezo.exception.ApplicationException;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.ErrandTypeInfo;
import java.util.Collection;

/**
 * The case engine's access to errands: loading, storing and setting their timestamps.
 */
public interface CaseHandlingService {

    /**
     * Takes a primitive long, so passing a null Long unboxes and throws NullPointerException;
     * getErrandNoCache takes a boxed Long.
     */
    ErrandInfo getErrand(long errandId);

    ErrandInfo getErrandNoCache(Long errandId);

    ErrandTypeInfo getErrandTypeInfo(ErrandInfo errandInfo);

    Collection<ErrandInfo> getChildErrands(Long errandId);

    void persistErrand(ErrandInfo errandInfo) throws ApplicationException;

    void removeChangedDataFromErrand(ErrandInfo errandInfo, ErrandInfoData data);

    void setTimestamp(ErrandInfo errandInfo, ErrandTimestampInfo timestamp) throws ApplicationException;

    /**
     * Unlike setTimestamp and clearTimestamp, this declares no ApplicationException.
     */
    void setTimestampList(ErrandInfo errandInfo, ErrandTimestampList timestampList);

    void createNewTimestamp(ErrandInfo errandInfo, ErrandTimestampInfo timestamp);

    void clearTimestamp(ErrandInfo errandInfo, ErrandTimestampInfo timestamp) throws ApplicationException;

}

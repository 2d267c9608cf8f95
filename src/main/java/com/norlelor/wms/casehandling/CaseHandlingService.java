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

    ErrandInfo getErrand(Long errandId) throws ApplicationException;

    ErrandInfo getErrandNoCache(Long errandId) throws ApplicationException;

    ErrandTypeInfo getErrandTypeInfo(ErrandInfo errandInfo) throws ApplicationException;

    Collection<ErrandInfo> getChildErrands(ErrandInfo errandInfo) throws ApplicationException;

    void persistErrand(ErrandInfo errandInfo) throws ApplicationException;

    void removeChangedDataFromErrand(ErrandInfo errandInfo, ErrandInfoData data) throws ApplicationException;

    void setTimestamp(ErrandInfo errandInfo, ErrandTimestampInfo timestamp) throws ApplicationException;

    void setTimestampList(ErrandInfo errandInfo, ErrandTimestampList timestampList) throws ApplicationException;

    void createNewTimestamp(ErrandInfo errandInfo, ErrandTimestampInfo timestamp) throws ApplicationException;

    void clearTimestamp(ErrandInfo errandInfo, ErrandTimestampInfo timestamp) throws ApplicationException;

}

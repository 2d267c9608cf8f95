/*
 * Copies a set timestamp from one case onto related cases that share its main case. process loads
 * each case found for the main case id with its timestamp list and makes sure misc info key 65
 * holds the case type that drives the synchronization. It then picks targets by comparing the
 * initiating case's type and role with that stored type, and setTimestamp copies the values to
 * each target.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.util.CaseUtils;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Synchronize timestamp between main case and subcases. Misc info key 65 is stored on each case to
 * determine what case type is used to synchronize timestamps
 */
public class SynchronizeTimestampFunction extends WMSBaseCaseFunction implements CaseFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        List<BaseCaseData> caseList = new ArrayList<BaseCaseData>();
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        // Matches only on main case id; the branches below expect the main case itself among the
        // results.
        filter.setMainCaseId(caseData.getMainCaseId());
        Collection<BaseSearchCaseData> dataResultList = getCaseService().searchCase(filter);

        FocusGetCaseFilter focusGetCaseFilter = FocusGetCaseFilter.getInstanceNone();
        // Adds only the timestamp list to an otherwise empty filter, since setTimestamp needs
        // nothing else.
        focusGetCaseFilter.setGetTimestampList(true);
        for (BaseSearchCaseData searchData : dataResultList) {
            BaseCaseData caseDataAll = (BaseCaseData) getCaseService().getCaseData(searchData.getCaseId(), focusGetCaseFilter);
            caseList.add(caseDataAll);
        }

        // When key 65 is unset, the initiating case's type is written to every loaded case.
        // Example: main M of type A, subcase S of type B, timestamp set on S, so B is stored on M
        // and S, and the first branch below copies to M.
        if (!CaseUtils.isCaseMiscInfoDataSetOnCase(caseData, "65")) {
            // Store the synchronizing case type on all cases
            for (BaseCaseData baseCase : caseList) {
                try {
                    CaseUtils.addCaseMiscInfoDataToCase(baseCase, "65", caseData.getCaseTypeId(), false);
                    getCaseService().updateOrCreateCaseMiscInfo(baseCase);
                } catch (RemoteException e) {
                    throw new ApplicationException(e);
                }
                caseList.set(caseList.indexOf(baseCase), baseCase);
            }
            // caseData is a separate object from the loaded copies, so its map is reloaded to see
            // the stored type.
            caseData.setCaseMiscInfoMap(getCaseService().getCaseMiscInfoMap(caseData));
        }

        // If caseData neither has this type nor is the main case, no branch applies and nothing is
        // copied.
        String synchronizedCaseType = CaseUtils.getCaseMiscInfoDataFromCase(caseData, "65");

        // Synchronize timestamp on the main case
        if (caseData.getCaseTypeId().equals(synchronizedCaseType) && !caseData.getCaseId().equals(caseData.getMainCaseId())) {
            // A subcase of the stored type updates only the main case.
            for (BaseCaseData baseCase : caseList) {
                if (baseCase.getCaseId().equals(caseData.getMainCaseId())) {
                    setTimestamp(baseCase, initiatedByTimestamp);
                }
            }
        } // Synchronize timestamp on all subcases
        else if (caseData.getCaseTypeId().equals(synchronizedCaseType) && caseData.getCaseId().equals(caseData.getMainCaseId())) {
            // The main case of the stored type updates every subcase.
            for (BaseCaseData baseCase : caseList) {
                if (!baseCase.getCaseId().equals(caseData.getMainCaseId())) {
                    setTimestamp(baseCase, initiatedByTimestamp);
                }
            }
        } // Synchronize timestamp on subcases not of the synchronized case type
        else if (!caseData.getCaseTypeId().equals(synchronizedCaseType) && caseData.getCaseId().equals(caseData.getMainCaseId())) {
            // A main case of another type skips subcases of the stored type.
            for (BaseCaseData baseCase : caseList) {
                if (!baseCase.getCaseId().equals(caseData.getMainCaseId()) && !baseCase.getCaseTypeId().equals(synchronizedCaseType)) {
                    setTimestamp(baseCase, initiatedByTimestamp);
                }
            }
        }
        try {
            // Writes null for key 65 on the initiating case only; the other cases keep the stored
            // type.
            CaseUtils.addCaseMiscInfoDataToCase(caseData, "65", null, false);
            getCaseService().updateOrCreateCaseMiscInfo(caseData);
        } catch (RemoteException e) {
            throw new ApplicationException(e);
        }
    }

    private void setTimestamp(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // Both casts need BaseTimestampData instances, or a ClassCastException is thrown.
        BaseTimestampData initiatedByBS = (BaseTimestampData) initiatedByTimestamp;
        // Matched by the initiating timestamp's id; a case without that type is skipped, and an
        // already set value is overwritten.
        BaseTimestampData tsData = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(initiatedByTimestamp.getTimestampId());
        if (tsData != null) {
            //Set timestamp date, signature and comment.
            tsData.setTimestampDate(initiatedByTimestamp.getTimestampDate());
            tsData.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
            tsData.setCommentId(initiatedByBS.getCommentId());
            tsData.setComment(initiatedByBS.getComment());
            getCaseService().updateTimestamp(caseData, tsData);
        }
    }

}

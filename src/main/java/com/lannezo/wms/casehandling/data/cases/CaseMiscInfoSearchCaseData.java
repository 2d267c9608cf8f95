/*
 * Search case data that also carries a list of misc info entries. The list starts empty, not null,
 * and the setter replaces it with the given reference.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;

import java.util.ArrayList;
import java.util.List;

public class CaseMiscInfoSearchCaseData extends BaseSearchCaseDataImpl {
    private List<CaseMiscInfoData> caseMiscInfoDataList = new ArrayList<CaseMiscInfoData>();

    public List<CaseMiscInfoData> getCaseMiscInfoDataList() {
        return caseMiscInfoDataList;
    }

    public void setCaseMiscInfoDataList(List<CaseMiscInfoData> caseMiscInfoDataList){
        this.caseMiscInfoDataList = caseMiscInfoDataList;
    }
}

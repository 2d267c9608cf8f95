package com.norlelor.wms.casehandling.service.inner;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;
import com.norlelor.wms.casehandling.model.ManipulationType;

import java.util.List;

/**
 * Puts single data objects on an errand: an added object, or the original object of a change
 * whose changed object is not known yet. The result gives access to the created data.
 */
public class CaseDataFactory {

    /**
     * Adds a new object of the type to the errand.
     */
    public static <T extends ErrandInfoData> CaseData<T> createAddData(Class<T> type, ErrandInfo errandInfo) {
        // Unlike createOriginalData, this puts the object in the errand's add list rather than in
        // a change.
        T data = ErrandInfoDataFactory.newData(type, ManipulationType.Type.ADD);
        errandInfo.getAddChangeDataList(type).add(data);
        return new CaseData<T>(type, errandInfo, data);
    }

    /**
     * Adds a change of the type to the errand that has a new original object and no changed
     * object yet.
     */
    public static <T extends ErrandInfoData> CaseData<T> createOriginalData(Class<T> type, ErrandInfo errandInfo) {
        T data = ErrandInfoDataFactory.newData(type, ManipulationType.Type.CHANGE);
        // The changed side stays null; a later ErrandInfoDataFactory.createChange for the type can
        // fill it as a copy of this object.
        errandInfo.addChange(data, null);
        return new CaseData<T>(type, errandInfo, data);
    }

    /**
     * Like {@link #createOriginalData(Class, ErrandInfo)}, with the new original object under the
     * given parent.
     */
    public static <T extends ErrandInfoData> CaseData<T> createOriginalData(Class<T> type, ErrandInfo errandInfo, ErrandInfoData parent) {
        CaseData<T> caseData = createOriginalData(type, errandInfo);
        // The object takes the parent's id as it is at this point; a parent without an id leaves
        // the parent id null.
        ErrandInfoDataFactory.link(caseData.data, parent);
        return caseData;
    }

    /**
     * The data just created and the errand's data of its type.
     */
    public static class CaseData<T> {

        /**
         * The type and errand are kept so that getOriginalDataList asks the errand when it is
         * called, not when this object is created.
         */
        private final Class<T> type;
        private final ErrandInfo errandInfo;
        private final T data;

        /**
         * Package-private, so only the factory creates these objects.
         */
        CaseData(Class<T> type, ErrandInfo errandInfo, T data) {
            this.type = type;
            this.errandInfo = errandInfo;
            this.data = data;
        }

        /**
         * The added object.
         */
        public T getAddChangeData() {
            return data;
        }

        /**
         * The original objects of the errand's changes of the type, the one just created last.
         */
        public List<T> getOriginalDataList() {
            return errandInfo.getOriginalDataList(type);
        }
    }
}

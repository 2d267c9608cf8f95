package com.norlelor.wms.casehandling.model.util;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;
import com.norlelor.wms.casehandling.model.ManipulationType;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects data objects of an errand (the data carrier) by side and manipulation type. The changed
 * side holds the added objects and the changed objects of changes; the original side holds the
 * original objects of changes and the removed objects. An object without manipulation type counts
 * as what its place on the errand says (added, changed or removed).
 */
public class DataCarrierUtil {

    private DataCarrierUtil() {
    }

    /**
     * The added and changed objects of the type whose manipulation type is one of the given types.
     */
    public static <T extends ErrandInfoData> List<T> getChangeDataList(Class<T> type, BaseCaseInfo errand, ManipulationType.Type[] types) {
        List<T> result = new ArrayList<T>();
        // Added objects come before changed ones in the result.
        addOfTypes(result, errand.getAddChangeDataList(type), ManipulationType.Type.ADD, types);
        addOfTypes(result, errand.getChangeDataList(type), ManipulationType.Type.CHANGE, types);
        return result;
    }

    /**
     * The original and removed objects of the type whose manipulation type is one of the given
     * types.
     */
    public static <T extends ErrandInfoData> List<T> getOriginalDataList(Class<T> type, BaseCaseInfo errand, ManipulationType.Type[] types) {
        List<T> result = new ArrayList<T>();
        // Originals of changes default to CHANGE and removed objects to REMOVE, so a types array
        // without CHANGE drops the originals.
        addOfTypes(result, errand.getOriginalDataList(type), ManipulationType.Type.CHANGE, types);
        addOfTypes(result, errand.getRemoveOriginalDataList(type), ManipulationType.Type.REMOVE, types);
        return result;
    }

    /**
     * The object of the type with the given id, looked for on the original side and/or the changed
     * side (the original side first). Null when the id is null or not found.
     */
    public static <T extends ErrandInfoData> T getDataById(Class<T> type, BaseCaseInfo errand, Long id, boolean searchOriginalData,
            boolean searchChangeData) {
        // Null id gives null before any list is built.
        if (id == null) {
            return null;
        }
        if (searchOriginalData) {
            // Passing every type makes only the id decide; the original side wins when both sides
            // hold the id.
            T found = findById(getOriginalDataList(type, errand, ManipulationType.Type.values()), id);
            if (found != null) {
                return found;
            }
        }
        if (searchChangeData) {
            return findById(getChangeDataList(type, errand, ManipulationType.Type.values()), id);
        }
        return null;
    }

    /**
     * Whether the object of the type with the given id is original data of the errand (the
     * original of a change, or a removed object).
     */
    public static <T extends ErrandInfoData> boolean isOriginalData(Class<T> type, BaseCaseInfo errand, Long id) {
        return id != null && findById(getOriginalDataList(type, errand, ManipulationType.Type.values()), id) != null;
    }

    private static <T extends ErrandInfoData> void addOfTypes(List<T> result, List<T> data, ManipulationType.Type placeType,
            ManipulationType.Type[] types) {
        for (T object : data) {
            // An explicit manipulation type overrides the list's own, so an object can be left out
            // of its list by its type.
            ManipulationType.Type objectType = object.getManipulationType() != null ? object.getManipulationType() : placeType;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == objectType) {
                    result.add(object);
                    break;
                }
            }
        }
    }

    private static <T extends ErrandInfoData> T findById(List<T> data, Long id) {
        for (T object : data) {
            // Calling equals on the given id means objects without an id never match; the first
            // match wins.
            if (id.equals(object.getId())) {
                return object;
            }
        }
        return null;
    }
}

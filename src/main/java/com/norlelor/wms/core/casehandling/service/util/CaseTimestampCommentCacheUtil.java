package com.norlelor.wms.core.casehandling.service.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;

/**
 * Holder for timestamp comment data per case-type
 */
public class CaseTimestampCommentCacheUtil {
    /**
     * Shared by all callers for the life of the class; entries are never removed or refreshed.
     */
    private static final Map<String, Collection<CaseTimestampCommentData>> CACHE = new ConcurrentHashMap<String,Collection<CaseTimestampCommentData>>();
    
    /**
     * Get timestamp data for case type. The filtered result is cached per case type,
     * so later calls return the cached entries.
     */
    public static Collection<CaseTimestampCommentData> getForCaseType(String caseTypeId, Collection<CaseTimestampCommentData> collection) {
        // Only the first call for a case type filters the given collection; later calls ignore the
        // collection passed in, even if it differs.
        Collection<CaseTimestampCommentData> value = CACHE.get(caseTypeId);
        if (value == null) {
            value = new ArrayList<CaseTimestampCommentData>();
            for(CaseTimestampCommentData timestampCommentData : collection) {
                // A null caseTypeId throws NullPointerException here, and ConcurrentHashMap also
                // rejects null keys.
                if (caseTypeId.equals(timestampCommentData.getCaseTypeId())) {
                    value.add(timestampCommentData);
                }
            }
            // Two threads missing at the same time may both build the list; the last put wins,
            // with equal content.
            CACHE.put(caseTypeId, value);
        }
        return value;
    }
}

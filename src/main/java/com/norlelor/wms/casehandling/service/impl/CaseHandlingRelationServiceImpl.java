package com.norlelor.wms.casehandling.service.impl;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerFactory;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.config.CaseTimestampRelationData;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.casehandling.service.CaseHandlingRelationService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Singleton;

/**
 * Relations between errands in ARENDEADM.CASE_TIMESTAMP_RELATION. The relation type is stored as
 * CASE_RELATION_TYPE_ID, its position in RelationType plus 1 (CREATED_BY is 2, the sub-case
 * relation of the first engine).
 */
@Singleton
public class CaseHandlingRelationServiceImpl implements CaseHandlingRelationService {

    public void createCaseTimestampRelation(CaseTimestampRelationData relationData, ErrandInfo errandInfo, TimestampInfo createdOnTimestamp)
            throws ApplicationException {
        com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData relation = toRow(relationData);
        // The created-on timestamp from relationData is replaced only by a timestamp that has an
        // id.
        if (createdOnTimestamp != null && createdOnTimestamp.getId() != null) {
            relation.setCreatedOnCaseTimestamp(createdOnTimestamp.getId());
        }
        WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler().createCaseTimestampRelation(relation);
    }

    public Collection<CaseTimestampRelationData> searchCaseTimestampRelations(CaseTimestampRelationData filter) throws ApplicationException {
        List<com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData> rows =
                WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler().getCaseTimestampRelations(toRow(filter));
        Collection<CaseTimestampRelationData> result = new ArrayList<CaseTimestampRelationData>();
        for (com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData row : rows) {
            CaseTimestampRelationData relation = new CaseTimestampRelationData();
            // Long.valueOf throws on a missing case id, so every row needs both.
            relation.setCaseId1(Long.valueOf(row.getCaseId1()));
            relation.setCaseId2(Long.valueOf(row.getCaseId2()));
            relation.setCaseTypeId1(row.getCaseTypeId1() == null ? null : Integer.valueOf(row.getCaseTypeId1()));
            relation.setCaseTypeId2(row.getCaseTypeId2() == null ? null : Integer.valueOf(row.getCaseTypeId2()));
            relation.setCreatedOnCaseTimestamp(row.getCreatedOnCaseTimestamp());
            // This is the inverse of toRow's ordinal + 1: a stored "2" gives values()[1]. An id
            // below 1 or past the last constant throws.
            relation.setRelationType(CaseTimestampRelationData.RelationType.values()[Integer.parseInt(row.getCaseRelationTypeId()) - 1]);
            result.add(relation);
        }
        return result;
    }

    /**
     * Only case ids, created-on timestamp and relation type are carried; absent values stay null.
     */
    private static com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData toRow(CaseTimestampRelationData data) {
        com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData row =
                new com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData();
        row.setCaseId1(data.getCaseId1() == null ? null : String.valueOf(data.getCaseId1()));
        row.setCaseId2(data.getCaseId2() == null ? null : String.valueOf(data.getCaseId2()));
        row.setCreatedOnCaseTimestamp(data.getCreatedOnCaseTimestamp());
        // Stored as ordinal + 1, so reordering or inserting RelationType constants changes what
        // stored ids mean.
        row.setCaseRelationTypeId(data.getRelationType() == null ? null : String.valueOf(data.getRelationType().ordinal() + 1));
        return row;
    }

}

package com.norlelor.wms.casehandling.model;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ErrandMiscData;
import com.norlelor.wms.casehandling.ErrandTimestampList;
import com.norlelor.wms.casehandling.model.config.CaseTimestampRelationData;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An errand (case) as handled by the case engine: the case data, its timestamps and the objects
 * it changes.
 */
public class ErrandInfo extends BaseCaseInfo {

    private static final long serialVersionUID = 1L;

    private Integer parentTypeId;
    private Integer districtId;
    private Integer handlingGroupId;
    private Integer caseResponsibleId;
    private Long performerUnitId;
    private String performerUser;
    private String handlerUser;
    private String externalUser;
    private String errandInformation;
    private String projectName;
    private String reason;
    private String status;
    private ErrandInfo parent;
    private Collection<ErrandInfo> children;
    private ErrandTimestampList errandTimestampList;
    private Collection<CaseTimestampRelationData> relatedErrands;
    /**
     * Final and created here, so it is never null. Callers work on this very list.
     */
    private final List<ErrandMiscData> miscDataList = new ArrayList<ErrandMiscData>();

    public Integer getParentTypeId() {
        return parentTypeId;
    }

    public void setParentTypeId(Integer parentTypeId) {
        this.parentTypeId = parentTypeId;
    }

    /**
     * Boxes the value and passes it to the inherited Integer overload. Calling
     * setErrandTypeId(errandTypeId) here with the int would pick this method again and recurse.
     */
    public void setErrandTypeId(int errandTypeId) {
        setErrandTypeId(Integer.valueOf(errandTypeId));
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public Integer getHandlingGroupId() {
        return handlingGroupId;
    }

    public void setHandlingGroupId(Integer handlingGroupId) {
        this.handlingGroupId = handlingGroupId;
    }

    public Integer getCaseResponsibleId() {
        return caseResponsibleId;
    }

    public void setCaseResponsibleId(Integer caseResponsibleId) {
        this.caseResponsibleId = caseResponsibleId;
    }

    public Long getPerformerUnitId() {
        return performerUnitId;
    }

    public void setPerformerUnitId(Long performerUnitId) {
        this.performerUnitId = performerUnitId;
    }

    public String getPerformerUser() {
        return performerUser;
    }

    public void setPerformerUser(String performerUser) {
        this.performerUser = performerUser;
    }

    public String getHandlerUser() {
        return handlerUser;
    }

    public void setHandlerUser(String handlerUser) {
        this.handlerUser = handlerUser;
    }

    public String getExternalUser() {
        return externalUser;
    }

    public void setExternalUser(String externalUser) {
        this.externalUser = externalUser;
    }

    public String getErrandInformation() {
        return errandInformation;
    }

    public void setErrandInformation(String errandInformation) {
        this.errandInformation = errandInformation;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The errand that created this one, when it has been loaded.
     */
    public ErrandInfo getParent() {
        return parent;
    }

    public void setParent(ErrandInfo parent) {
        this.parent = parent;
    }

    public Collection<ErrandInfo> getChildren() {
        return children;
    }

    public void setChildren(Collection<ErrandInfo> children) {
        this.children = children;
    }

    public ErrandTimestampList getErrandTimestampList() {
        return errandTimestampList;
    }

    public void setErrandTimestampList(ErrandTimestampList errandTimestampList) {
        this.errandTimestampList = errandTimestampList;
    }

    public Collection<CaseTimestampRelationData> getRelatedErrands() {
        return relatedErrands;
    }

    public void setRelatedErrands(Collection<CaseTimestampRelationData> relatedErrands) {
        this.relatedErrands = relatedErrands;
    }

    /**
     * The timestamps of the errand, empty when none are loaded.
     */
    public List<TimestampInfo> getTimestamps() {
        // A missing list holder and a missing list both give an empty, unmodifiable list.
        // Otherwise the live list is returned, not a copy.
        if (errandTimestampList == null || errandTimestampList.getTimestampList() == null) {
            return Collections.emptyList();
        }
        return errandTimestampList.getTimestampList();
    }

    /**
     * Returns the last timestamp of the given type in the errand's list (the newest instance of
     * that timestamp), null when the errand has none.
     */
    public TimestampInfo getLatestTimestamp(int timestampId) {
        TimestampInfo latest = null;
        // Later entries overwrite earlier ones, so list order decides: for ids 5, 7, 5 the third
        // entry wins. Entries without an id are skipped.
        for (TimestampInfo timestamp : getTimestamps()) {
            if (timestamp.getTimestampId() != null && timestamp.getTimestampId().intValue() == timestampId) {
                latest = timestamp;
            }
        }
        return latest;
    }

    /**
     * Returns the last timestamp of the given type that has a date, null when none is set.
     */
    public TimestampInfo getLatestSetTimestamp(int timestampId) {
        TimestampInfo latest = null;
        for (TimestampInfo timestamp : getTimestamps()) {
            // Entries with no date are skipped, so an older dated entry can win over a newer
            // undated one.
            if (timestamp.getTimestampId() != null && timestamp.getTimestampId().intValue() == timestampId
                    && timestamp.getTimestampDate() != null) {
                latest = timestamp;
            }
        }
        return latest;
    }

    /**
     * Adds misc data to the errand; data of the same type replaces the earlier value.
     */
    public void setMiscData(ErrandMiscData miscData) {
        // Null is ignored rather than stored.
        if (miscData == null) {
            return;
        }
        for (int i = 0; i < miscDataList.size(); i++) {
            ErrandMiscData existing = miscDataList.get(i);
            // Replaces in place, so the new entry keeps the position of the one it replaces.
            if (sameType(existing, miscData)) {
                miscDataList.set(i, miscData);
                return;
            }
        }
        miscDataList.add(miscData);
    }

    /**
     * The misc data of the errand, one per type.
     */
    public List<ErrandMiscData> getMiscDataList() {
        // This is the live list. Adding to it directly skips the one-per-type replacement of
        // setMiscData.
        return miscDataList;
    }

    /**
     * Returns the misc data of the given type name, null when there is none.
     */
    public ErrandMiscData getMiscDataByType(String type) {
        for (ErrandMiscData miscData : miscDataList) {
            // A null type name finds nothing. The first matching entry is returned.
            if (type != null && type.equals(miscData.getType())) {
                return miscData;
            }
        }
        return null;
    }

    private static boolean sameType(ErrandMiscData a, ErrandMiscData b) {
        // Matches on the name of the existing entry when it has one, otherwise on its type id. An
        // existing entry with neither never matches, so new data is appended beside it.
        if (a.getType() != null) {
            return a.getType().equals(b.getType());
        }
        return a.getTypeId() != null && a.getTypeId().equals(b.getTypeId());
    }

    /**
     * Returns the first added object of the given type, null when there is none.
     */
    public <T> T getAddData(Class<T> type) {
        return getAddChangeData(type);
    }

    /**
     * Returns the added objects of the given type.
     */
    public <T> List<T> getAddDataList(Class<T> type) {
        return getAddChangeDataList(type);
    }

    /**
     * Returns the errand as exchanged with the event platform: the key data and the changed
     * objects, without the engine's timestamps and relations.
     */
    public BaseCaseInfo clean() {
        // A plain BaseCaseInfo cannot hold the fields declared in this class, so they are not
        // carried over.
        BaseCaseInfo baseCaseInfo = new BaseCaseInfo();
        copyTo(baseCaseInfo);
        return baseCaseInfo;
    }
}

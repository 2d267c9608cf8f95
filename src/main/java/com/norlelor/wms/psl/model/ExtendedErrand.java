package com.norlelor.wms.psl.model;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ErrandMiscData;
import com.norlelor.utility.model.Installer;
import com.norlelor.utility.model.Timestamp;
import com.norlelor.utility.model.customer.Customer;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An errand as exchanged with external systems.
 */
public class ExtendedErrand extends BaseCaseInfo {

    private static final long serialVersionUID = 1L;

    private String errandTypeName;
    private String errandInformation;
    private String errandNaming;
    private String externalErrandId;
    private String projectName;
    private String reason;
    private String reasonName;
    private String status;
    private String statusName;
    private Integer districtId;
    private Integer regionId;
    private Integer parentTypeId;
    private Long performerUnitId;
    private Date readyForInspectionDate;
    /**
     * This is the utility Customer from the import, not com.norlelor.wms.psl.model.Customer, so it
     * has no verification state.
     */
    private Customer orderer;
    private Installer installer;
    /**
     * The map is final and created up front, so getMiscData() never returns null. Entries are only
     * added through setMiscData. A LinkedHashMap keeps insertion order, and replacing a key keeps
     * its first position.
     */
    private final Map<String, ErrandMiscData> miscData = new LinkedHashMap<String, ErrandMiscData>();
    /**
     * The children are ExtendedErrands themselves, so errands form a tree. This list and the lists
     * below are stored as given and may be null.
     */
    private List<ExtendedErrand> children;
    private List<ComponentConfObj> componentConfObjList;
    private List<GeneralProcessInfo> processEventInfoList;
    private List<Timestamp> timestampList;

    /** Names of the kinds of errands exchanged with external systems. */
    public enum ErrandTypeNameEnum {
        /**
         * getName() returns the exchanged name, while name() returns the constant name. For
         * example, NEW_INSTALLATION.getName() is "NewInstallation" but name() is
         * "NEW_INSTALLATION". Compare errandTypeName with getName().
         */
        NEW_INSTALLATION("NewInstallation"), CHANGE_INSTALLATION("ChangeInstallation"), TERMINATE_INSTALLATION("TerminateInstallation"),
        READING_INTERVAL_CHANGE("ReadingIntervalChange"), DATA_CORRECTION("DataCorrection");

        private final String name;

        private ErrandTypeNameEnum(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public String getErrandTypeName() {
        return errandTypeName;
    }

    public void setErrandTypeName(String errandTypeName) {
        this.errandTypeName = errandTypeName;
    }

    public String getErrandInformation() {
        return errandInformation;
    }

    public void setErrandInformation(String errandInformation) {
        this.errandInformation = errandInformation;
    }

    public String getErrandNaming() {
        return errandNaming;
    }

    public void setErrandNaming(String errandNaming) {
        this.errandNaming = errandNaming;
    }

    public String getExternalErrandId() {
        return externalErrandId;
    }

    public void setExternalErrandId(String externalErrandId) {
        this.externalErrandId = externalErrandId;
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

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public Integer getParentTypeId() {
        return parentTypeId;
    }

    public void setParentTypeId(Integer parentTypeId) {
        this.parentTypeId = parentTypeId;
    }

    public Long getPerformerUnitId() {
        return performerUnitId;
    }

    public void setPerformerUnitId(Long performerUnitId) {
        this.performerUnitId = performerUnitId;
    }

    /**
     * Date is mutable, and the stored instance is returned and set without a copy.
     */
    public Date getReadyForInspectionDate() {
        return readyForInspectionDate;
    }

    public void setReadyForInspectionDate(Date readyForInspectionDate) {
        this.readyForInspectionDate = readyForInspectionDate;
    }

    public Customer getOrderer() {
        return orderer;
    }

    public void setOrderer(Customer orderer) {
        this.orderer = orderer;
    }

    public Installer getInstaller() {
        return installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    /**
     * The misc data of the errand by type (the type name, else the type id).
     */
    public Map<String, ErrandMiscData> getMiscData() {
        // This returns the live map, so changes made through it change the errand.
        return miscData;
    }

    /**
     * Adds misc data to the errand; data of the same type replaces the earlier value.
     */
    public void setMiscData(ErrandMiscData miscData) {
        // Null is ignored, so the map never holds a null value.
        if (miscData != null) {
            // The key is the type name when present, else the type id as text. For example, an
            // entry with no type name and type id 7 is keyed "7". Data with a name and data with
            // only the same id end up under different keys.
            this.miscData.put(miscData.getType() != null ? miscData.getType() : String.valueOf(miscData.getTypeId()), miscData);
        }
    }

    public List<ExtendedErrand> getChildren() {
        return children;
    }

    public void setChildren(List<ExtendedErrand> children) {
        this.children = children;
    }

    public List<ComponentConfObj> getComponentConfObjList() {
        return componentConfObjList;
    }

    public void setComponentConfObjList(List<ComponentConfObj> componentConfObjList) {
        this.componentConfObjList = componentConfObjList;
    }

    public List<GeneralProcessInfo> getProcessEventInfoList() {
        return processEventInfoList;
    }

    public void setProcessEventInfoList(List<GeneralProcessInfo> processEventInfoList) {
        this.processEventInfoList = processEventInfoList;
    }

    public List<Timestamp> getTimestampList() {
        return timestampList;
    }

    public void setTimestampList(List<Timestamp> timestampList) {
        this.timestampList = timestampList;
    }

}

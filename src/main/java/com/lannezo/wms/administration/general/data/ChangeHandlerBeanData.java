package com.lannezo.wms.administration.general.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A case whose handler is to be changed in the general administration, and the search
 * values (district, region, case type, handling group, current handler) used to find such cases.
 */
public class ChangeHandlerBeanData extends KSSSerializer implements Serializable {

    /**
     * Fields start as "", so getters return null only after a setter was given null.
     */
    private String districtId = "";
    private String regionId = "";
    private String typeId = "";
    private String groupId = "";
    /**
     * The bean property follows this spelling, as getHanlderUser and setHanlderUser, so anything
     * binding by name has to use hanlderUser.
     */
    private String hanlderUser = "";
    private String newHandlerUser = "";
    private String caseId = "";
    private String statusName = "";
    private String typeName = "";
    private String installationId = "";
    private String customerId = "";
    /**
     * A case is not selected until setSelected(true) is called.
     */
    private boolean selected = false;

    public ChangeHandlerBeanData() {
        super();
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHanlderUser() {
        return hanlderUser;
    }

    public void setHanlderUser(String hanlderUser) {
        this.hanlderUser = hanlderUser;
    }

    public String getNewHandlerUser() {
        return newHandlerUser;
    }

    public void setNewHandlerUser(String newHandlerUser) {
        this.newHandlerUser = newHandlerUser;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Whether the case is selected for the change.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package com.lannezo.wms.administration.casedistricthandling.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A user handling cases of a case type in a district, as a member of a handling group.
 */
public class CaseDistrictHandlerVO extends KSSSerializer implements Serializable {

    /**
     * Fields start as "", so getters return null only after a setter was given null.
     */
    private String userId = "";
    private String username = "";
    private String firstname = "";
    private String lastname = "";
    /**
     * The handling group through which this user handles the case type in the district.
     */
    private String handlingGroupId = "";
    /**
     * Tools that bind by property name see preferedContactId, spelled as it stands here.
     */
    private String preferedContactId = "";

    public CaseDistrictHandlerVO() {
        super();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getHandlingGroupId() {
        return handlingGroupId;
    }

    public void setHandlingGroupId(String handlingGroupId) {
        this.handlingGroupId = handlingGroupId;
    }

    public String getPreferedContactId() {
        return preferedContactId;
    }

    public void setPreferedContactId(String preferedContactId) {
        this.preferedContactId = preferedContactId;
    }
}

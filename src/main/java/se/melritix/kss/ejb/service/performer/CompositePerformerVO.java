/*
 * Mutable value object describing one user in a performer group: the group's region, district,
 * case type, case type group and performer unit ids, the user's id, user name, names and email,
 * plus ordering values. The service's single-user add and remove operations take it as their
 * argument. Each field has a plain getter and setter with no validation or copying, and the class
 * implements Serializable directly so it can be passed through the remote interface.
 */
package se.melritix.kss.ejb.service.performer;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Composite class for performer
 */

public class CompositePerformerVO extends KSSSerializer implements Serializable {

    /**
     * Every field starts as empty text, so getters return "" rather than null until a setter runs,
     * and setters store null unchanged.
     */
    protected String regionId = "";
    protected String districtId = "";
    protected String caseTypeId = "";
    protected String caseTypeGroupId = "";
    protected String performerUnitId = "";
    protected String userId = "";
    protected String userName = "";
    protected String firstName = "";
    protected String lastName = "";
    protected String email = "";
    /**
     * Ordering values are held as text, not numbers; if they are compared as strings instead of
     * parsed, "10" sorts before "9".
     */
    protected String sortOrder = "";
    protected String oldSortOrder = "";
    protected String maxOrder = "";
    protected String preferedContactId = "";

    /**
     * The no-argument constructor leaves every field at its empty default.
     */
    public CompositePerformerVO() {
        super();
    }

    public String getRegionId() {
        return this.regionId;
    }

    public void setRegionId(String id) {
        this.regionId = id;
    }

    public String getDistrictId() {
        return this.districtId;
    }

    public void setDistrictId(String id) {
        this.districtId = id;
    }

    public String getCaseTypeId() {
        return this.caseTypeId;
    }

    public void setCaseTypeId(String id) {
        this.caseTypeId = id;
    }

    public String getCaseTypeGroupId() {
        return this.caseTypeGroupId;
    }

    public void setCaseTypeGroupId(String id) {
        this.caseTypeGroupId = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String id) {
        this.userId = id;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String name) {
        this.firstName = name;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String name) {
        this.lastName = name;
    }

    public String getSortOrder() {
        return this.sortOrder;
    }

    /**
     * The parameter is named id but holds the sort order value.
     */
    public void setSortOrder(String id) {
        this.sortOrder = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMaxOrder() {
        return this.maxOrder;
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }

    public String getPerformerUnitId() {
        return this.performerUnitId;
    }

    public void setPerformerUnitId(String string) {
        this.performerUnitId = string;
    }

    public String getOldSortOrder() {
        return this.oldSortOrder;
    }

    public void setOldSortOrder(String string) {
        this.oldSortOrder = string;
    }

    public String getPreferedContactId() {
        return this.preferedContactId;
    }

    public void setPreferedContactId(String string) {
        this.preferedContactId = string;
    }

    public void setEmail(String string) {
        this.email = string;
    }

    public String getEmail() {
        return this.email;
    }

}

package com.norlelor.utility.model.installer;

import com.norlelor.utility.model.Installer;
import java.util.Date;

/**
 * An installer with authorisation data and a relation to the grid owner.
 */
public class SpecializedInstaller extends Installer {

    private static final long serialVersionUID = 1L;

    /**
     * Plain Integer codes, not enums; no value is checked here, and null means not set.
     */
    private Integer type;
    private Integer qualificationType;
    /**
     * The three dates are independent; nothing here keeps an end date after the registration date
     * or checks for expiry.
     */
    private Date registrationDate;
    private Date registrationEndDate;
    private Date authorizationEndDate;
    /**
     * Null when not set, a third state besides INTERNAL and EXTERNAL.
     */
    private Relation relation;

    /** Whether the installer works for the grid owner (internal) or not. */
    public enum Relation {
        /**
         * Java serialization stores enum constants by name, so renaming one breaks reading older
         * serialized instances.
         */
        INTERNAL, EXTERNAL
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getQualificationType() {
        return qualificationType;
    }

    public void setQualificationType(Integer qualificationType) {
        this.qualificationType = qualificationType;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public Date getRegistrationEndDate() {
        return registrationEndDate;
    }

    public void setRegistrationEndDate(Date registrationEndDate) {
        this.registrationEndDate = registrationEndDate;
    }

    public Date getAuthorizationEndDate() {
        return authorizationEndDate;
    }

    public void setAuthorizationEndDate(Date authorizationEndDate) {
        this.authorizationEndDate = authorizationEndDate;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

}

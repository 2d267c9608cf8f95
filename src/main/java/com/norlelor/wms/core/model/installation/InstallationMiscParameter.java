package com.norlelor.wms.core.model.installation;

import com.norlelor.wms.core.model.PersistentEntityBase;
import java.util.Date;

/**
 * A typed value stored for an installation.
 */
public class InstallationMiscParameter extends PersistentEntityBase {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String installationId;
    /**
     * A text whose meaning depends on parameterType, for example a yearly consumption or supplier
     * information.
     */
    private String value;
    private String userName;
    /**
     * Together with userName, records the last change; the Date is held by reference.
     */
    private Date changeDate;
    private ParameterType parameterType;

    /** Kind of value. */
    public enum ParameterType {
        CONTRACTED_YEARLY_CONSUMPTION, ACTOR_SUPPLIER_INFO
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }

    public ParameterType getParameterType() {
        return parameterType;
    }

    public void setParameterType(ParameterType parameterType) {
        this.parameterType = parameterType;
    }

}

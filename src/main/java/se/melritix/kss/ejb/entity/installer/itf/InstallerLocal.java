/*
 * Local, in-process view of the installer entity, with the same getters, setters and bulk
 * getData/setData as the remote Installer interface. It declares no RemoteException because calls
 * do not cross the network. Values travel as Strings, and InstallerBeanData holds a whole record
 * for bulk transfers.
 */
package se.melritix.kss.ejb.entity.installer.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.installer.InstallerBeanData;

/**
 * An EJBObject class for InstallerLocal
 */
public interface InstallerLocal extends EJBLocalObject {
    /**
     * Bulk read of every field into one InstallerBeanData holder, for a caller that needs the
     * whole record rather than single values.
     */
    public InstallerBeanData getData();
    public void setData(InstallerBeanData dataHolder);


    /**
     * Each accessor is a direct in-process call on the entity, so no transport failure can occur,
     * though system errors still arrive as unchecked javax.ejb.EJBException.
     */
    public java.lang.String getInAutohorityEndDate();
    public java.lang.String getInAutohorityId();
    public java.lang.String getInAutohorityOccational();
    public java.lang.String getInAutohorityRange();
    public java.lang.String getInChangeUserId();
    public java.lang.String getInChanged();
    public java.lang.String getInContactId();
    public java.lang.String getInCreateUserId();
    public java.lang.String getInCreated();
    public java.lang.String getInCreatedTo();
    public java.lang.String getInFirm();
    public java.lang.String getInFirstName();
    public java.lang.String getInInstallerType();
    public java.lang.String getInLastName();
    public java.lang.String getInNote();
    public java.lang.String getInRegisterNo();
    public java.lang.String getInRoleId();
    /**
     * This getter keeps the is prefix while returning a String; its setter is named
     * setInForeignInstaller.
     */
    public java.lang.String isInForeignInstaller();
    public java.lang.String getInAuthorizationLevel();
    public void setInAutohorityEndDate(java.lang.String inAutohorityEndDate);
    public void setInAutohorityId(java.lang.String inAutohorityId);
    public void setInAutohorityOccational(java.lang.String inAutohorityOccational);
    public void setInAutohorityRange(java.lang.String inAutohorityRange);
    public void setInChangeUserId(java.lang.String inChangeUserId);
    public void setInChanged(java.lang.String inChanged);
    public void setInContactId(java.lang.String inContactId);
    public void setInCreateUserId(java.lang.String inCreateUserId);
    public void setInCreated(java.lang.String inCreated);
    public void setInCreatedTo(java.lang.String inCreatedTo);
    public void setInFirm(java.lang.String inFirm);
    public void setInFirstName(java.lang.String inFirstName);
    public void setInInstallerType(java.lang.String inInstallerType);
    public void setInLastName(java.lang.String inLastName);
    public void setInNote(java.lang.String inNote);
    public void setInRegisterNo(java.lang.String inRegisterNo);
    public void setInRoleId(java.lang.String inRoleId);
    public void setInForeignInstaller(java.lang.String inForeignInstaller);
    public void setInAuthorizationLevel(java.lang.String inAuthorizationLevel);
}

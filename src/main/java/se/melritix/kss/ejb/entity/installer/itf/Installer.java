/*
 * Declares the remote client view of an installer entity: a client gets it from InstallerHome,
 * then reads or changes the entity one field at a time or all at once through an InstallerBeanData
 * holder. Every field is passed as a String, including dates, flags and identifiers.
 */
package se.melritix.kss.ejb.entity.installer.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.installer.InstallerBeanData;

/**
 * An EJBObject class for Installer
 */
public interface Installer extends EJBObject {

    /**
     * Returns all fields in one InstallerBeanData, so a client makes a single remote round trip
     * instead of one call per getter.
     */
    public InstallerBeanData getData()throws RemoteException;

    /**
     * Passes a whole InstallerBeanData holder in one remote call; which fields the bean takes from
     * it is up to the bean.
     */
    public void setData(InstallerBeanData dataHolder) throws RemoteException;


    /**
     * Each accessor is a separate remote call and can fail with RemoteException on a communication
     * or container error, so reading many fields this way costs one round trip each.
     */
    public java.lang.String getInAutohorityEndDate() throws RemoteException;
    public java.lang.String getInAutohorityId() throws RemoteException;
    public java.lang.String getInAutohorityOccational() throws RemoteException;
    public java.lang.String getInAutohorityRange() throws RemoteException;
    public java.lang.String getInChangeUserId() throws RemoteException;
    public java.lang.String getInChanged() throws RemoteException;
    public java.lang.String getInContactId() throws RemoteException;
    public java.lang.String getInCreateUserId() throws RemoteException;
    public java.lang.String getInCreated() throws RemoteException;
    public java.lang.String getInCreatedTo() throws RemoteException;
    public java.lang.String getInFirm() throws RemoteException;
    public java.lang.String getInFirstName() throws RemoteException;
    public java.lang.String getInInstallerType() throws RemoteException;
    public java.lang.String getInLastName() throws RemoteException;
    public java.lang.String getInNote() throws RemoteException;
    public java.lang.String getInRegisterNo() throws RemoteException;
    public java.lang.String getInRoleId() throws RemoteException;
    /**
     * This getter keeps the is prefix but returns a String, and its matching setter is
     * setInForeignInstaller.
     */
    public java.lang.String isInForeignInstaller() throws RemoteException;
    public java.lang.String getInAuthorizationLevel() throws RemoteException;
    /**
     * Setters match the getters one for one and take plain Strings; each is its own remote call,
     * so changing several fields this way takes several round trips where setData needs one.
     */
    public void setInAutohorityEndDate(java.lang.String inAutohorityEndDate) throws RemoteException;
    public void setInAutohorityId(java.lang.String inAutohorityId) throws RemoteException;
    public void setInAutohorityOccational(java.lang.String inAutohorityOccational) throws RemoteException;
    public void setInAutohorityRange(java.lang.String inAutohorityRange) throws RemoteException;
    public void setInChangeUserId(java.lang.String inChangeUserId) throws RemoteException;
    public void setInChanged(java.lang.String inChanged) throws RemoteException;
    public void setInContactId(java.lang.String inContactId) throws RemoteException;
    public void setInCreateUserId(java.lang.String inCreateUserId) throws RemoteException;
    public void setInCreated(java.lang.String inCreated) throws RemoteException;
    public void setInCreatedTo(java.lang.String inCreatedTo) throws RemoteException;
    public void setInFirm(java.lang.String inFirm) throws RemoteException;
    public void setInFirstName(java.lang.String inFirstName) throws RemoteException;
    public void setInInstallerType(java.lang.String inInstallerType) throws RemoteException;
    public void setInLastName(java.lang.String inLastName) throws RemoteException;
    public void setInNote(java.lang.String inNote) throws RemoteException;
    public void setInRegisterNo(java.lang.String inRegisterNo) throws RemoteException;
    public void setInRoleId(java.lang.String inRoleId) throws RemoteException;
    public void setInForeignInstaller(java.lang.String inForeignInstaller) throws RemoteException;
    public void setInAuthorizationLevel(java.lang.String inAuthorizationLevel) throws RemoteException;
}

/*
 * Remote component interface through which a client reads and changes one user entity. Each
 * accessor is a separate remote call and may throw RemoteException, as EJBObject requires. A
 * client gets a reference from AcsUserHome through create or findByPrimaryKey. It then either
 * calls the per-field getters and setters or moves the whole state at once with getData and
 * setData. AcsUserLocal declares the same methods for in-server callers without RemoteException.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsuser.itf;

import com.norlelor.utility.model.UtilityType;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;

public interface AcsUser extends EJBObject {

    public abstract String getActive() throws RemoteException;

    public abstract String getCellPhone() throws RemoteException;

    public abstract String getCompany() throws RemoteException;

    /**
     * Returns the state as one AcsUserBeanData value, so a client can read every field in a single
     * remote call rather than one call per getter.
     */
    public abstract AcsUserBeanData getData() throws RemoteException;

    public abstract String getDistrictId() throws RemoteException;

    public abstract String getEmail() throws RemoteException;

    public abstract String getExternal() throws RemoteException;

    public abstract String getFaxPhone() throws RemoteException;

    public abstract String getFirstName() throws RemoteException;

    public abstract String getLastName() throws RemoteException;

    public abstract String getOkInLdap() throws RemoteException;

    public abstract String getPersonalPage() throws RemoteException;

    public abstract String getPreferedContactId() throws RemoteException;

    public abstract String getRegionId() throws RemoteException;

    public abstract String getStartPageId() throws RemoteException;

    public abstract String getStartTabId() throws RemoteException;

    /**
     * Typed as a raw Vector with no element type, so callers must cast what they take out; the
     * matching setter accepts any Collection.
     */
    public abstract Vector getUserGroup() throws RemoteException;

    public abstract Vector getUserGroupList() throws RemoteException;

    public abstract String getUserId() throws RemoteException;

    public abstract String getUserName() throws RemoteException;

    public abstract String getWorkPhone() throws RemoteException;

    /**
     * The only single-field accessor whose value is a UtilityType rather than a String or Vector.
     */
    public abstract UtilityType getPreferredUtilityType() throws RemoteException;

    public abstract void setActive(String anActive) throws RemoteException;

    public abstract void setCellPhone(String anCellPhone) throws RemoteException;

    public abstract void setCompany(String anCompany) throws RemoteException;

    /**
     * Sends all fields in one AcsUserBeanData, the write-side counterpart of getData, so a bulk
     * update costs one remote call instead of one per setter.
     */
    public abstract void setData(AcsUserBeanData dataHolder) throws RemoteException;

    public abstract void setDistrictId(String anDistrictId) throws RemoteException;

    public abstract void setEmail(String anEmail) throws RemoteException;

    public abstract void setExternal(String anExternal) throws RemoteException;

    public abstract void setFaxPhone(String anFaxPhone) throws RemoteException;

    public abstract void setFirstName(String anFirstName) throws RemoteException;

    public abstract void setLastName(String anLastName) throws RemoteException;

    public abstract void setOkInLdap(String anOkInLdap) throws RemoteException;

    public abstract void setPersonalPage(String anPersonalPage) throws RemoteException;

    public abstract void setPreferedContactId(String anPreferedContactId) throws RemoteException;

    public abstract void setRegionId(String anRegionId) throws RemoteException;

    public abstract void setStartPageId(String anStartPageId) throws RemoteException;

    public abstract void setStartTabId(String anStartTabId) throws RemoteException;

    /**
     * Takes any Collection although getUserGroup returns a Vector, so a value read back is typed
     * as a Vector whatever Collection was passed in.
     */
    public abstract void setUserGroup(Collection aUserGroup) throws RemoteException;

    public abstract void setUserGroupList(Vector aUserGroupList) throws RemoteException;

    public abstract void setUserId(String anUserId) throws RemoteException;

    public abstract void setUserName(String anUserName) throws RemoteException;

    public abstract void setWorkPhone(String anWorkPhone) throws RemoteException;

    public abstract void setPreferredUtilityType(UtilityType preferredUtilityType) throws RemoteException;
}

/*
 * Local component interface for the same user entity as AcsUser, for callers inside the same
 * server. It declares the same getters and setters, but none throw RemoteException because
 * EJBLocalObject calls are not remote. References come from AcsUserLocalHome. As with the remote
 * view, getData and setData move the whole state as one AcsUserBeanData, while the per-field
 * accessors touch one property each.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsuser.itf;

import com.norlelor.utility.model.UtilityType;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;

public interface AcsUserLocal extends EJBLocalObject {
	public abstract String getActive();
	public abstract String getCellPhone();
	public abstract String getCompany();
	/**
	 * Returns every field at once in one AcsUserBeanData, matching setData below.
	 */
	public abstract AcsUserBeanData getData();
	public abstract String getDistrictId();
	public abstract String getEmail();
	public abstract String getExternal();
	public abstract String getFaxPhone();
	public abstract String getFirstName();
	public abstract String getLastName();
	public abstract String getOkInLdap();
	public abstract String getPersonalPage();
	public abstract String getPreferedContactId();
	public abstract String getRegionId();
	public abstract String getStartPageId();
	public abstract String getStartTabId();
	/**
	 * Raw Vector without element type, like getUserGroupList, so callers must cast the elements
	 * they read.
	 */
	public abstract Vector getUserGroup();
	public abstract Vector getUserGroupList();
	public abstract String getUserId();
	public abstract String getUserName();
	public abstract String getWorkPhone();

	/**
	 * The only single-field accessor whose value is a UtilityType rather than a String or Vector.
	 */
	public abstract UtilityType getPreferredUtilityType();

	public abstract void setActive(String anActive);
	public abstract void setCellPhone(String anCellPhone);
	public abstract void setCompany(String anCompany);
	/**
	 * Replaces the state from one AcsUserBeanData instead of calling each setter in turn.
	 */
	public abstract void setData(AcsUserBeanData dataHolder);
	public abstract void setDistrictId(String anDistrictId);
	public abstract void setEmail(String anEmail);
	public abstract void setExternal(String anExternal);
	public abstract void setFaxPhone(String anFaxPhone);
	public abstract void setFirstName(String anFirstName);
	public abstract void setLastName(String anLastName);
	public abstract void setOkInLdap(String anOkInLdap);
	public abstract void setPersonalPage(String anPersonalPage);
	public abstract void setPreferedContactId(String anPreferedContactId);
	public abstract void setRegionId(String anRegionId);
	public abstract void setStartPageId(String anStartPageId);
	public abstract void setStartTabId(String anStartTabId);
	/**
	 * Accepts any Collection, yet getUserGroup is declared to return a Vector, so the read-back
	 * type can differ from the type passed in.
	 */
	public abstract void setUserGroup(Collection aUserGroup);
	public abstract void setUserGroupList(Vector aUserGroupList);
	public abstract void setUserId(String anUserId);
	public abstract void setUserName(String anUserName);
	public abstract void setWorkPhone(String anWorkPhone);

	public abstract void setPreferredUtilityType(UtilityType preferredUtilityType);
}

/*
 * Local EJB contract for access users: privileges and start pages looked up by login name, user
 * searches and loads, choice-list values, and storing a user together with its group,
 * handling-group and performer-group links in one call. storeAcsUsersInGroup works from the group
 * side and links a list of users to one group. AcsUserServiceRemote declares the same methods but
 * does not extend this interface, so a change here is not picked up there.
 */
package com.norlelor.wms.core.service.acs;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;

import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.AcsUserGroupVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

@Local
public interface AcsUserService  {
	
	/**
	 * Returns privileges as a map from string key to BitSet, so each key can carry several on/off
	 * flags.
	 */
	public HashMap<String, BitSet> getACSPrivilegesByUserName(String loginName);
	
	public String getUserStartPage(String loginName);
	
	public String getUserStartPageNo(String loginName);
	
	public AcsUserBeanData loadUserByUserName(AcsUserBeanData userName);
	
	public List<CompositePerformerVO> searchUserPerformerGroups(AcsUserBeanData acsUserBeanDataQBE);
	
	public List<AcsUserBeanData> getAcsUsersInGroup(String groupName);
	
	public List<AcsUserBeanData> searchAcsUser(AcsUserBeanData acsUserBeanDataQBE);
	
	public AcsUserBeanData getAcsUserByUserName(AcsUserBeanData acsUserBeanDataQBE);
	
	public List<ListBoxBeanData> getStartPageList();
	
	public List<ListBoxBeanData> getStartTabList();
	
	public List<ListBoxBeanData> getPreferedContactList();
	
	public AcsUserBeanData loadAcsUser(AcsUserBeanData acsUserBeanData);
	
	/**
	 * The only method here that declares ApplicationException; the others declare no checked
	 * exception.
	 */
	public AcsUserBeanData storeOrCreateAcsUser(AcsUserBeanData acsUserBeanDataQBE, 
			Collection<AcsUserGroupVO> acsGroupVO, 
			Collection<UserHandlingGroupBeanData> userHandlingGroupVO,
			Collection<PerformerGroupUserBeanData> performerGroupUsers)
    throws ApplicationException;
	
	public PerformerGroupUserBeanData findAndUpdatePerformerData(PerformerGroupUserBeanData performerGroupUser, boolean update);
	
	public void storeAcsUsersInGroup(AcsGroupBeanData relatedGroup, List<AcsUserGroupVO> connectedUsers);
	
	public List<AcsUserBeanData> searchAcsUserSimple(AcsUserBeanData acsUserBeanDataQBE);
}

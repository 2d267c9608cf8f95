/*
 * Handles access-control users for local and remote callers, mostly as pass-throughs to the user
 * DAO. Group membership goes through the user-group DAO. Handling-group and performer-group sort
 * data go through two further DAOs. storeOrCreateAcsUser validates the required fields and then
 * branches on whether the user id exists. Its update path optionally replaces memberships and
 * stores handling-group and performer-group rows. Its create path only inserts the user and its
 * selected groups.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.service.acs.AcsUserService;
import com.norlelor.wms.core.service.acs.AcsUserServiceRemote;
import com.norlelor.wms.core.service.internal.dao.acs.AcsUserGroupServiceDAO;
import com.norlelor.wms.core.service.internal.dao.acs.AcsUserServiceDAO;
import com.norlelor.wms.core.service.internal.dao.handler.UserHandlingGroupServiceDAO;
import com.norlelor.wms.core.service.internal.dao.performer.PerformerServiceDAO;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;

import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.AcsUserGroupVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

@Stateless ( name = "ejb3/AcsUserServiceRemote" )
@TransactionAttribute( TransactionAttributeType.SUPPORTS )
public class AcsUserServiceInternalImpl 
	implements AcsUserService, AcsUserServiceRemote {

	@EJB
	private AcsUserServiceDAO acsUserServiceDAO;

	@EJB
	private AcsUserGroupServiceDAO acsUserGroupDAO;

	@EJB
	private UserHandlingGroupServiceDAO userHandlingGroupDAO;
	
	@EJB
	private PerformerServiceDAO performerServiceDAO;
	

	@SuppressWarnings("unchecked")
	public HashMap<String, BitSet> getACSPrivilegesByUserName(String userName) {
		return acsUserServiceDAO.getACSPrivilegesByUserName(userName);
	}

	public String getUserStartPage(String userName) {
		return acsUserServiceDAO.getUserStartPage(userName);
	}

	public String getUserStartPageNo(String userName) {
		return acsUserServiceDAO.getUserStartPageNo(userName);
	}

	public AcsUserBeanData loadUserByUserName(AcsUserBeanData data) {
		AcsUserBeanData acsUserBeanData = acsUserServiceDAO.loadUserByUserName(data);
		// The DAO result is dereferenced, so it must not be null. A missing preferred utility type
		// defaults to ELECTRICITY.
		if (acsUserBeanData.getPreferredUtilityType() == null) {
			acsUserBeanData.setPreferredUtilityType(UtilityType.ELECTRICITY);
		}
		return acsUserBeanData;
	}

	public List<CompositePerformerVO> searchUserPerformerGroups(AcsUserBeanData user) {
		return acsUserServiceDAO.searchUserPerformerGroups(user);
	}

	public List<AcsUserBeanData> getAcsUsersInGroup(String groupId) {
		return acsUserGroupDAO.getAcsUsersInGroup(groupId);
	}

	public List<AcsUserBeanData> searchAcsUser(AcsUserBeanData user) {
		return acsUserServiceDAO.searchAcsUser(user);
	}

	public AcsUserBeanData getAcsUserByUserName(AcsUserBeanData user) {
		return acsUserServiceDAO.getAcsUserByUserName(user);
	}

	public List<ListBoxBeanData> getStartPageList() {
		return acsUserServiceDAO.getStartPageList();
	}

	public List<ListBoxBeanData> getStartTabList() {
		return acsUserServiceDAO.getStartTabList();
	}

	public List<ListBoxBeanData> getPreferedContactList() {
		return acsUserServiceDAO.getPreferedContactList();
	}

	public AcsUserBeanData loadAcsUser(AcsUserBeanData user) {
		// The user group list is cast to Vector, so the DAO must return a Vector or a
		// ClassCastException follows.
		user = acsUserServiceDAO.loadAcsUser(user);
		user.setUserGroupList((Vector) acsUserGroupDAO.getUserGroups(user.getUserId()));
		return user;
	}

	public PerformerGroupUserBeanData findAndUpdatePerformerData(PerformerGroupUserBeanData performerGroupUser, boolean checkSortOrder) {
		// The old-value store runs only when checkSortOrder is set and the sort order changed. It
		// runs before the regular store, and getOldSortOrder must not be null.
		if (!performerGroupUser.getOldSortOrder().equals(performerGroupUser.getSortOrder()) && checkSortOrder) {
			performerServiceDAO.storePerformerGroupUserByOldVal(performerGroupUser);
		}
		performerServiceDAO.storePerformerGroupUser(performerGroupUser);
		return performerGroupUser;
	}

	public void storeAcsUsersInGroup(AcsGroupBeanData groupData, List<AcsUserGroupVO> selectedUsers) {
		// Every current member of the group is removed first. Each selected user is then stored as
		// given, since no group id is set on it here.
		acsUserGroupDAO.removeAcsUsersInGroup(groupData);
		for (AcsUserGroupVO selectedUser : selectedUsers) {
			acsUserGroupDAO.storeAcsUserInGroup(selectedUser);
		}
	}

	@SuppressWarnings("unchecked")
	public List<AcsUserBeanData> searchAcsUserSimple(AcsUserBeanData userData) {
		return acsUserServiceDAO.searchAcsUserSimple(userData);
	}
	
	@SuppressWarnings("unchecked")
	public AcsUserBeanData storeOrCreateAcsUser(
			AcsUserBeanData user,
			Collection<AcsUserGroupVO> selectedGroups,
			Collection<UserHandlingGroupBeanData> userHandlingGroups,
			Collection<PerformerGroupUserBeanData> updatedUserPerformerGroups) throws ApplicationException {
		// Validation runs before any database access, so a blank username, first name, last name
		// or company throws without writing anything.
		if ( StringUtil.isBlank(user.getUserName()) ||
				StringUtil.isBlank(user.getFirstName()) || 
				StringUtil.isBlank(user.getLastName()) ||
				StringUtil.isBlank(user.getCompany()) )
			throw new ApplicationException("Username, first and last name and company must be filled!");
		
		// A non-zero result means the user id exists, which selects the update branch.
		int userExist = acsUserServiceDAO.findAcsUserByPK(user.getUserId());
		
		if (userExist!=0) { // update user
			acsUserServiceDAO.storeAcsUser(user);
			// A null selectedGroups leaves memberships untouched. A non-null one, even if empty,
			// replaces them all, each stamped with the user id.
			if (selectedGroups != null) {
				acsUserGroupDAO.removeAcsUserFromGroups(user.getUserId());
				for (AcsUserGroupVO group : selectedGroups) {
					group.setUserId(user.getUserId());
					acsUserGroupDAO.storeAcsUserInGroup(group);
				}
			}
			if (userHandlingGroups != null) {
				for (UserHandlingGroupBeanData userHandlingGroup : userHandlingGroups) {
					// Same pattern as findAndUpdatePerformerData: when the sort order changed, the
					// old-value store runs before the regular one, and getOldSortOrder must not be
					// null.
					if (!userHandlingGroup.getOldSortOrder().equals(userHandlingGroup.getSortOrder())) {
						userHandlingGroupDAO.storeUserHandlingGroupByOldVal(userHandlingGroup);
					}
					userHandlingGroupDAO.storeUserHandlingGroup(userHandlingGroup);
				}
			}
			if (updatedUserPerformerGroups != null){
				for (PerformerGroupUserBeanData updatedPerformerGroup : updatedUserPerformerGroups) {
					// Sort-order checking is always on for performer groups stored through this
					// path.
					findAndUpdatePerformerData(updatedPerformerGroup, true);
				}
			}
		}
		else { // create new user
			acsUserServiceDAO.createAcsUser(user);
			// Memberships left under this user id are cleared before the selected groups are
			// added. Handling groups and performer groups are ignored on create.
			acsUserGroupDAO.removeAcsUserFromGroups(user.getUserId());
			if (selectedGroups != null) {
				for (AcsUserGroupVO group : selectedGroups) {
					group.setUserId(user.getUserId());
					acsUserGroupDAO.storeAcsUserInGroup(group);
				}
			}
		}
		return user;
	}
}

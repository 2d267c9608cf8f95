/*
 * Handles handling-group administration by delegating loads and removals straight to the DAOs and
 * coordinating a multi-step save. The save walks each group in a composite, creates new groups,
 * and for modified groups rebuilds the user links. Before it deletes an existing group's links, it
 * checks that any user being dropped has no case district handler rows. If a check fails, the
 * transaction is marked for rollback and a LogicException is thrown. After a successful save, the
 * handling-group cache is reloaded.
 */
package com.norlelor.wms.core.administration.handlinggroup.service.impl;

import com.norlelor.wms.core.administration.casedistricthandling.service.dao.casedistricthandling.CaseDistrictHandlerServiceDAO;
import com.norlelor.wms.core.administration.handlinggroup.service.HandlingGroupServiceRemote;
import com.norlelor.wms.core.administration.handlinggroup.service.dao.handlinggroup.HandlingGroupServiceDAO;
import com.norlelor.wms.core.administration.handlinggroup.service.dao.handlinggroup.HandlingGroupUserServiceDAO;
import com.norlelor.wms.core.model.converter.timestamp.BaseTimestampDataToTimestampInfoConverter;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.NamedCacheItem;
import com.lannezo.wms.administration.handlinggroup.cache.HandlingGroupCacheLoader;
import com.lannezo.wms.administration.handlinggroup.data.HandlerVO;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupData;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupUserData;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupVO;
import com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData;

import java.util.HashMap;
import java.util.Iterator;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Runs with SUPPORTS, so it joins a caller's transaction if one exists and otherwise runs without
 * one, unless a method declares its own attribute.
 */
@SuppressWarnings("unchecked")
@Stateless(name = "ejb3/HandlingGroupServiceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class HandlingGroupServiceImpl implements HandlingGroupServiceRemote {

	@Resource
	SessionContext objCtxt;

	@EJB
	HandlingGroupUserServiceDAO handlingGroupUserServiceDAO;
	@EJB
	HandlingGroupServiceDAO handlingGroupServiceDAO;
	@EJB
	CaseDistrictHandlerServiceDAO caseDistrictHandlerServiceDAO;

	private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(HandlingGroupServiceImpl.class);

	private BaseTimestampDataToTimestampInfoConverter converter = new BaseTimestampDataToTimestampInfoConverter();

	/**
	 * Lets the session context be replaced by hand, overwriting the injected one.
	 */
	public void setSessionContext(SessionContext context) {
		objCtxt = context;
	}

	/**
	 * Pure delegation to the membership DAO.
	 */
	public HandlingGroupAdministrationComposite loadHandlingGroupAdministrationComposite(String handlingGroupId, boolean loadUsers) throws ApplicationException {
		return handlingGroupUserServiceDAO.loadHandlingGroupAdministrationComposite(handlingGroupId, loadUsers);
	}

	/**
	 * REQUIRED overrides the class-level SUPPORTS, so every create and delete in the loop below
	 * shares one transaction. A failure part way through can then undo the groups and links
	 * already written in this call.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void saveHandlingGroupAdministrationComposite(HandlingGroupAdministrationComposite comp) throws ApplicationException {
		// These are lookup maps from the list-box cache, used only to turn district and case-type
		// ids into readable names in the error message.
		HashMap caseTypeListHM = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_LIST");
		HashMap districtListHM = ListBoxCacheManager.getInstance().getCachedObjectAsHash("DISTRICT_LIST");
		Iterator groups = comp.getHandlingGroupVOs();
		while (groups.hasNext()) {
			HandlingGroupVO handlingGroupVO = (HandlingGroupVO) groups.next();
			// The flags arrive as strings, and each is true only when it equals "true" ignoring
			// case. For a new group that is also modified, the old-user check and delete are
			// skipped, and its users are simply inserted.
			boolean isNew = StringUtil.equalsIgnoreCase(handlingGroupVO.getIsNew(), "true");
			boolean isModified = StringUtil.equalsIgnoreCase(handlingGroupVO.getIsModified(), "true");

			// createHandlingGroupData copies only the id and name onto the new row.
			if (isNew) {
				handlingGroupServiceDAO.createHandlingGroup(this.createHandlingGroupData(handlingGroupVO));
			}

			// For an existing, modified group, the stored users are compared with the submitted
			// ones before all stored links are deleted. For example, if the stored users are A and
			// B and the submitted users are A and C, B is the one checked.
			if (!isNew && isModified) {
				// Users removed from the group must not still be connected to any case district handling
				HandlingGroupAdministrationComposite oldComp = handlingGroupUserServiceDAO.loadHandlingGroupAdministrationComposite(handlingGroupVO.getHandlingGroupId(), true);
				Iterator oldGroups = oldComp.getHandlingGroupVOs();
				// Only the first group in the loaded composite is examined. If it has none, the
				// check is skipped and the delete still runs.
				if (oldGroups.hasNext()) {
					HandlingGroupVO oldHandlingGroupVO = (HandlingGroupVO) oldGroups.next();
					Iterator oldUsers = oldHandlingGroupVO.getHandlerUserVOs();
					while (oldUsers.hasNext()) {
						HandlerVO oldHandler = (HandlerVO) oldUsers.next();
						Iterator users = handlingGroupVO.getHandlerUserVOs();
						boolean stillConnected = false;
						// A user counts as kept when any submitted user has the same userId. The
						// scan does not stop at the first match.
						while (users.hasNext()) {
							HandlerVO handlerVO = (HandlerVO) users.next();
							if (StringUtil.equals(oldHandler.getUserId(), handlerVO.getUserId())) {
								stillConnected = true;
							}
						}
						// Dropped users are looked up by user id and group id. Each matching case
						// district handler row adds one clause to the message and one to
						// errorCounter; for example, two rows for B give errorCounter 2.
						if (!stillConnected) {
							CaseDistrictHandlerData searchFilter = new CaseDistrictHandlerData();
							searchFilter.setUserId(oldHandler.getUserId());
							searchFilter.setHandlingGroupId(oldHandler.getHandlingGroupId());
							Iterator oldConnectionsIT = caseDistrictHandlerServiceDAO.findCaseDistrictHandlersByData(searchFilter).iterator();

							String errorMessage = "Kan inte ta bort handläggaren " + oldHandler.getFirstname() + " " + oldHandler.getLastname() + " (" + oldHandler.getUsername() + ") från "
									+ handlingGroupVO.getName() + " eftersom den är kopplad till följande ärenden: ";
							int errorCounter = 0;
							while (oldConnectionsIT.hasNext()) {
								CaseDistrictHandlerData data = (CaseDistrictHandlerData) oldConnectionsIT.next();
								ListBoxBeanData district = (ListBoxBeanData) districtListHM.get(data.getDistrictId());
								// If a district, case type or group is missing from its cache, the
								// message shows the raw id with a label instead of a name.
								String districtName = (district != null) ? district.getName() : "Distrikt-Id: " + data.getDistrictId();
								ListBoxBeanData caseType = (ListBoxBeanData) caseTypeListHM.get(data.getCaseTypeId());
								String caseTypeName = (caseType != null) ? caseType.getName() : "Ärendetyp-id: " + data.getCaseTypeId();
								NamedCacheItem handlingGroup = (NamedCacheItem) Cache.getInstance().getCachedItem(HandlingGroupCacheLoader.class, data.getHandlingGroupId());
								String groupName = (handlingGroup != null) ? handlingGroup.getName() : "Händläggargrupp-id: " + data.getHandlingGroupId();
								errorMessage += districtName + " och  " + caseTypeName + " via " + groupName + ". ";
								errorCounter++;
							}
							// Rollback is marked before throwing, so links and groups already
							// written in this call are not committed. This applies even when a
							// caller catches the exception.
							if (errorCounter > 0) {
								objCtxt.setRollbackOnly();
								throw new LogicException(errorMessage);
							}
						}
					}
				}
				// Reached only when no dropped user had connections. The old links are replaced
				// wholesale by the inserts below.
				handlingGroupUserServiceDAO.removeHandlingUsersByGroupId(handlingGroupVO.getHandlingGroupId());
			}
			// For a modified group, one link is inserted per submitted user, so a modified group
			// with an empty user list ends up with no links. Groups that are not modified keep
			// their stored users untouched.
			if (isModified) {
				Iterator users = handlingGroupVO.getHandlerUserVOs();
				while (users.hasNext()) {
					HandlerVO handlerVO = (HandlerVO) users.next();
					handlingGroupUserServiceDAO.createHandlingGroupUser(this.createHandlingGroupUserData(handlerVO));
				}
			}
		}
		// Runs only when the whole loop completes without an exception, so the cached group names
		// match what was written.
		Cache.getInstance().reloadCacheList(HandlingGroupCacheLoader.class);
	}

	/**
	 * Pure delegation to the group DAO; no check for remaining users or case district handler
	 * connections is made here.
	 */
	public void removeHandlingGroup(HandlingGroupData emptyHandlingGroup) {
		handlingGroupServiceDAO.removeHandlingGroup(emptyHandlingGroup);

	}

	/**
	 * Only the id and name are carried over from the view object.
	 */
	private HandlingGroupData createHandlingGroupData(HandlingGroupVO hgvo) {
		HandlingGroupData hgd = new HandlingGroupData();
		hgd.setHandlingGroupId(hgvo.getHandlingGroupId());
		hgd.setName(hgvo.getName());
		return hgd;
	}

	/**
	 * Maps a HandlerVO to a link row holding its group id and user id.
	 */
	private HandlingGroupUserData createHandlingGroupUserData(HandlerVO hvo) {
		HandlingGroupUserData hgud = new HandlingGroupUserData();

		hgud.setHandlingGroupId(hvo.getHandlingGroupId());
		hgud.setHandlingGroupId(hvo.getHandlingGroupId());
		hgud.setUserId(hvo.getUserId());

		return hgud;
	}
}

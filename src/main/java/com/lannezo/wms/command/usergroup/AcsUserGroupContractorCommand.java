/*
 * Command that tells whether a user name is among a group's members: callers set the group id and
 * sign, run the command, then read getIsInGroup.
 */
package com.lannezo.wms.command.usergroup;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.util.Collection;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;

/**
 * Tells if the user is in a group with the given group id.
 */
public class AcsUserGroupContractorCommand extends WMSEJBCommandBase implements Serializable {

	private String groupId;
	private String sign;
	private boolean isInGroup;

	/******************************************************************
	 * Utför commandot som beskrivs i klassen
	 ******************************************************************/
	protected void myExecute() throws ApplicationException {
		// A null group id fails before any lookup; a null sign is allowed and simply gives false.
		if (groupId == null) {
			throw new ParameterException("Group id is missing.");
		}

		Collection<AcsUserBeanData> users = getAcsUserServices().getAcsUsersInGroup(groupId);

		// Reset first so a reused command keeps no earlier true; names match ignoring case, so
		// "Abc" equals "aBC", and the loop stops at the first match.
		isInGroup = false;
		for (AcsUserBeanData user : users) {
			if (user.getUserName().equalsIgnoreCase(sign)) {
				isInGroup = true;
				break;
			}
		}
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public boolean getIsInGroup() {
		return isInGroup;
	}

}

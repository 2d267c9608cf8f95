package com.lannezo.wms.command.usergroup;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.util.Collection;

import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

/**
 * Detta command returnerar en collection med objekt som heter
 * CompositePerformerVO, en för varje användare i angiven grupp.
 *
 */

public class AcsUsersInGroupCommand extends WMSEJBCommandBase implements Serializable {

	/* Gruppens gruop id som man hämtar medlemmar till */
	private String groupId;

	private String districtId;
	private String caseTypeId;

	// Collection som returneras .
	private Collection<CompositePerformerVO> usersInGroup;

	/******************************************************************
	 * Utför commandot som beskrivs i klassen
	 ******************************************************************/
	protected void myExecute() throws ApplicationException {
		// Only groupId is required; districtId and caseTypeId may be null and are passed on as
		// they are, and how null is treated is up to the performer service.
		if (groupId == null) {
			throw new ParameterException("Group id is missing.");
		}

		usersInGroup = getPerformerService().getPerformerGroupUsersForGroup(groupId,
				districtId, caseTypeId);
	}

	// Sätter groupId
	public AcsUsersInGroupCommand setGroupId(String groupId) {
		this.groupId = groupId;
		return this;
	}

	public AcsUsersInGroupCommand setDistrictId(String districtId) {
		this.districtId = districtId;
		return this;
	}

	public AcsUsersInGroupCommand setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
		return this;
	}

	/**
	 * Null until myExecute has run successfully.
	 */
	public Collection<CompositePerformerVO> getUsersInGroup() {
		return usersInGroup;
	}
}

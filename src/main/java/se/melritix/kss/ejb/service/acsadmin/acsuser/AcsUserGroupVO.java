package se.melritix.kss.ejb.service.acsadmin.acsuser;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Membership of a user in a handler group (ACS_USER_GROUP): the user id and the group id, both
 * kept as Strings like the ids of the other ACS value objects.
 */
public class AcsUserGroupVO extends KSSSerializer implements Serializable {

	static final long serialVersionUID = 1054656418980263934L;

	/**
	 * Both ids start as "", but the setters accept null, so a check for a missing id has to cover
	 * both.
	 */
	protected String userId = "";
	protected String groupId = "";

	public AcsUserGroupVO() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}

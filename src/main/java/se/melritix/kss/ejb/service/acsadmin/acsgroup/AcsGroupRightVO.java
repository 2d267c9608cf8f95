/*
 * Serializable value object for one access right of a group on one service, with read, create,
 * modify and delete flags kept as strings.
 */
package se.melritix.kss.ejb.service.acsadmin.acsgroup;

import java.io.Serializable;

/**
 * Every field starts as an empty string, so the getters return null only after a setter is passed
 * null.
 */
public class AcsGroupRightVO implements Serializable{
	
	protected String groupId 		= "";
	protected String serviceId 		= "";
	protected String serviceName 		= "";
	/**
	 * The four access fields hold whatever string values callers set; the class neither checks nor
	 * converts them.
	 */
	protected String accessRead 	= "";
	protected String accessCreate 	= "";
	protected String accessModify 	= "";
	protected String accessDelete 	= "";

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String string) {
		groupId = string;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String string) {
		serviceId = string;
	}

	public String getAccessRead() {
		return accessRead;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String string) {
		serviceName = string;
	}

	public void setAccessRead(String string) {
		accessRead = string;
	}

	public String getAccessCreate() {
		return accessCreate;
	}

	public void setAccessCreate(String string) {
		accessCreate = string;
	}

	public String getAccessModify() {
		return accessModify;
	}

	public void setAccessModify(String string) {
		accessModify = string;
	}

	public String getAccessDelete() {
		return accessDelete;
	}

	public void setAccessDelete(String string) {
		accessDelete = string;
	}


}

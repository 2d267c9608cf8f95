package com.lannezo.wms.integration.performer.deliveryhandler.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serializable value object for one performer unit; every string starts as "" and the user list
 * starts empty, so no getter returns null unless a setter stores null.
 */
public class PerformerUnitVO implements Serializable {

	private String performerUnitId = "";

	private String name = "";

	private String caseTypeId = "";

	/**
	 * Kept as a String, not a boolean, so whatever value the caller stores is returned unchanged.
	 */
	private String directlyToPerformer = "";

	private String resendOnUpdate = "";

	private String performerDeliveryMethodId = "";

	private List performerUsers = new ArrayList();

	/**
	 * @return Returns the performerUnitId.
	 */
	public String getPerformerUnitId() {
		return performerUnitId;
	}

	/**
	 * @param performerUnitId
	 *            The performerUnitId to set.
	 */
	public void setPerformerUnitId(String performerUnitId) {
		this.performerUnitId = performerUnitId;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the caseTypeId.
	 */
	public String getCaseTypeId() {
		return caseTypeId;
	}

	/**
	 * @param caseTypeId
	 *            The caseTypeId to set.
	 */
	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	/**
	 * @return Returns the directlyToPerformer.
	 */
	public String getDirectlyToPerformer() {
		return directlyToPerformer;
	}

	/**
	 * @param directlyToPerformer
	 *            The directlyToPerformer to set.
	 */
	public void setDirectlyToPerformer(String directlyToPerformer) {
		this.directlyToPerformer = directlyToPerformer;
	}

	/**
	 * @return Returns the performerDeliveryMethodId.
	 */
	public String getPerformerDeliveryMethodId() {
		return performerDeliveryMethodId;
	}

	/**
	 * @param performerDeliveryMethodId
	 *            The performerDeliveryMethodId to set.
	 */
	public void setPerformerDeliveryMethodId(String performerDeliveryMethodId) {
		this.performerDeliveryMethodId = performerDeliveryMethodId;
	}

	/**
	 * Duplicates are kept; the list does not check what is already in it.
	 */
	public void addPerformerUser(PerformerUserVO puvo) {
		performerUsers.add(puvo);
	}

	/**
	 * Raw iterator over the live list; elements are PerformerUserVO in the order they were added.
	 */
	public Iterator getPerformerUsers() {
		return performerUsers.iterator();
	}

	public String getResendOnUpdate() {
		return resendOnUpdate;
	}

	public void setResendOnUpdate(String resendOnUpdate) {
		this.resendOnUpdate = resendOnUpdate;
	}

}

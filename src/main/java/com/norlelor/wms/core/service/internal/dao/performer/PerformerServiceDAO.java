/*
 * Declares the local EJB contract through which the service layer searches, creates, stores and
 * deletes performer groups and their users, and finds a delivery-handler administration composite
 * by case type, passing plain identifiers or bean data in and getting data back.
 */
package com.norlelor.wms.core.service.internal.dao.performer;

import com.lannezo.wms.integration.performer.deliveryhandler.data.DeliveryHandlerAdministrationComposite;

import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserPK;

@Local
public interface PerformerServiceDAO {

	/**
	 * Declared with a raw Collection; the implementation narrows it to composite performer group
	 * value objects, and fetchUsers is handed on to the search unchanged.
	 */
	public Collection searchPerformerGroups(String regionId, String districtId,
			String caseGroupId, String caseTypeId, String performerUnitId, boolean fetchUsers);

	public Collection getPerformerGroupUsersForGroup(String performerUnitId, String districtId,
			String caseTypeId);

	public DeliveryHandlerAdministrationComposite findDeliveryHandlerAdministrationCompositeByCaseType(
			String caseTypeId);

	public Void deletePerformerGroupUsersByCaseTypeId(String caseTypeId);

	public Void deletePerformerGroupByCaseTypeId(String caseTypeId);

	public PerformerGroupBeanData createPerformerGroup(PerformerGroupBeanData newPerformerGroup);

	public PerformerGroupUserBeanData createPerformerGroupUser(
			PerformerGroupUserBeanData newPerformerGroupUser);

	public Collection<PerformerGroupBeanData> searchExistingPerformerGroups(
			PerformerGroupBeanData group);

	public PerformerGroupUserBeanData findPerformerGroupUserByPK(PerformerGroupUserPK key);

	public Void storePerformerGroupUserByOldVal(PerformerGroupUserBeanData data);

	public Void storePerformerGroupUser(PerformerGroupUserBeanData data);

}

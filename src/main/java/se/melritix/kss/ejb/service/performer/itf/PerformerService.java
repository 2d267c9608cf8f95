/*
 * Remote business interface of the performer service, so every method also declares
 * RemoteException and its arguments and results pass by value. It covers performer group search,
 * lookup, saving and removal, adding and removing group members singly or in bulk, checking a user
 * against region, district and case type, listing performer units, and loading and saving delivery
 * handler administration data per case type. A client obtains it from
 * PerformerServiceHome.create().
 */
package se.melritix.kss.ejb.service.performer.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.integration.performer.deliveryhandler.data.DeliveryHandlerAdministrationComposite;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.service.performer.CompositePerformerGroupVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

public interface PerformerService
	extends EJBObject
{

	public void addUserToGroup(CompositePerformerVO compositePerformer)
		throws ApplicationException,
		RemoteException;

	public void addUserToPerformerGroups(
		AcsUserBeanData acsuser,
		Collection performerGroups)
		throws ApplicationException,
		RemoteException;

	public void addUsersToGroup(
		CompositePerformerGroupVO compositeGroup,
		Collection users)
		throws ApplicationException,
		RemoteException;

	public DeliveryHandlerAdministrationComposite findDeliveryHandlerAdministrationCompositeByCaseType(String caseTypeId)
		throws ApplicationException,
		RemoteException;

	/**
	 * The argument works as the search template, and DataNotFoundException is declared apart from
	 * ApplicationException, so a caller can catch it on its own.
	 */
	public CompositePerformerGroupVO findPerformerGroup(CompositePerformerGroupVO compositeGroup)
		throws DataNotFoundException,
		ApplicationException,
		RemoteException;

	/**
	 * Query methods like this one declare BackendException, ConstraintException, LogicException
	 * and ParameterException besides ApplicationException, and they return a raw Collection whose
	 * element type the signature leaves open.
	 */
	public Collection getPerformerGroupUsersForGroup(
		String regionId,
		String districtId,
		String performerUnitId)
		throws ApplicationException,
		BackendException,
		ConstraintException,
		LogicException,
		ParameterException,
		RemoteException;

	public Collection getPerformerUnitListByCaseTypeDistrict(String caseTypeId, String districtId)
		throws ApplicationException,
		BackendException,
		ConstraintException,
		LogicException,
		ParameterException,
		RemoteException;

	public boolean isPerformerUserValid(
		String userId,
		String regionId,
		String districtId,
		String caseTypeId)
		throws ApplicationException,
		BackendException,
		ConstraintException,
		LogicException,
		ParameterException,
		RemoteException;

	public void removeGroup(PerformerGroupBeanData performerGroupData)
		throws ApplicationException,
		RemoteException;

	public void removeUserFromGroup(CompositePerformerVO performer)
		throws ApplicationException,
		RemoteException;

	/**
	 * Among the removal methods, only this one also declares ParameterException.
	 */
	public void removeUserFromGroups(Collection acsUsers)
		throws ParameterException,
		ApplicationException,
		RemoteException;

	public void saveDeliveryHandlerAdministrationComposite(DeliveryHandlerAdministrationComposite pDeliveryHandlerAdministration)
		throws ApplicationException,
		RemoteException;

	/**
	 * The only save that returns data, and it takes the group's users as a Vector rather than a
	 * Collection.
	 */
	public PerformerGroupBeanData savePerformerGroup(
		PerformerGroupBeanData performerGroupData,
		Vector acsUserData)
		throws ApplicationException,
		RemoteException;

	public void saveUserPerformerGroups(Collection performerGroups)
		throws ApplicationException,
		RemoteException;

	public Collection searchExistingPerformerGroups(PerformerGroupBeanData performerGroupData)
		throws ApplicationException,
		BackendException,
		ConstraintException,
		LogicException,
		ParameterException,
		RemoteException;

	/**
	 * The filters are plain Strings plus a boolean, and unlike the other search this one declares
	 * only ApplicationException and RemoteException.
	 */
	public Collection searchPerformerGroups(
		String regionId,
		String districtId,
		String caseTypeId,
		String caseTypeGroupId,
		String emailFormat,
		boolean ifCaseManager)
		throws ApplicationException,
		RemoteException;
}

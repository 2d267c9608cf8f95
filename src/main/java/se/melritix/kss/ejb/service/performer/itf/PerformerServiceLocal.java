/*
 * Local business interface of the performer service, with the same operations and checked
 * exceptions as PerformerService but without RemoteException. As an EJB local view it passes
 * arguments and results by reference, so the bean sees a caller's Vector, Collection or value
 * object as the same instance. Callers in the same application obtain it from
 * PerformerServiceHomeLocal.create().
 */
package se.melritix.kss.ejb.service.performer.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.integration.performer.deliveryhandler.data.DeliveryHandlerAdministrationComposite;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.service.performer.CompositePerformerGroupVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

public interface PerformerServiceLocal
	extends EJBLocalObject
{

	/**
	 * This method adds a single user from one CompositePerformerVO, while the two methods below
	 * add in bulk, one user to many groups or many users to one group.
	 */
	public void addUserToGroup(CompositePerformerVO compositePerformer)
		throws ApplicationException;

	public void addUserToPerformerGroups(
		AcsUserBeanData acsuser,
		Collection performerGroups)
		throws ApplicationException;

	public void addUsersToGroup(
		CompositePerformerGroupVO compositeGroup,
		Collection users)
		throws ApplicationException;

	public DeliveryHandlerAdministrationComposite findDeliveryHandlerAdministrationCompositeByCaseType(String caseTypeId)
		throws ApplicationException;

	/**
	 * Declares DataNotFoundException apart from ApplicationException, so a caller can handle it on
	 * its own.
	 */
	public CompositePerformerGroupVO findPerformerGroup(CompositePerformerGroupVO compositeGroup)
		throws DataNotFoundException,
		ApplicationException;

	public Collection getPerformerGroupUsersForGroup(
		String regionId,
		String districtId,
		String performerUnitId)
		throws ApplicationException,
		BackendException,
		ConstraintException,
		LogicException,
		ParameterException;

	/**
	 * 
	 * @param caseTypeId
	 * @param districtId
	 * @return Käll list med orgeinheter
	 * @throws ApplicationException
	 * @throws BackendException
	 * @throws ConstraintException
	 * @throws LogicException
	 * @throws ParameterException
	 */
	public Collection getPerformerUnitListByCaseTypeDistrict(
		String caseTypeId,
		String districtId)
		throws ApplicationException,
		BackendException,
		ConstraintException,
		LogicException,
		ParameterException;

	/**
	 * Returns a plain boolean, so for the caller a false result and a thrown exception are
	 * separate outcomes.
	 */
	public boolean isPerformerUserValid(
		String userName,
		String region,
		String district,
		String caseTypeGroup)
		throws ApplicationException,
		BackendException,
		ConstraintException,
		LogicException,
		ParameterException;

	public void removeGroup(PerformerGroupBeanData performerGroup)
		throws ApplicationException;

	public void removeUserFromGroup(CompositePerformerVO performer)
		throws ApplicationException;

	/**
	 * Takes a Collection of users and, unlike the other removal methods, may also throw
	 * ParameterException.
	 */
	public void removeUserFromGroups(Collection acsuser)
		throws ParameterException,
		ApplicationException;

	public void saveDeliveryHandlerAdministrationComposite(DeliveryHandlerAdministrationComposite deliveryHandlerAdministrationComposite)
		throws ApplicationException;

	/**
	 * Takes the group's users as a Vector while the other bulk methods take a Collection, and it
	 * is the only save that returns data.
	 */
	public PerformerGroupBeanData savePerformerGroup(
		PerformerGroupBeanData originalPerformerGroupData,
		Vector originalAcsUserDataVec)
		throws ApplicationException;

	public void saveUserPerformerGroups(Collection performerGroups)
		throws ApplicationException;

	public Collection searchExistingPerformerGroups(PerformerGroupBeanData performerGroupTemplate)
		throws ApplicationException,
		BackendException,
		ConstraintException,
		LogicException,
		ParameterException;

	/**
	 * The filters are plain Strings plus a boolean, and only ApplicationException is declared.
	 */
	public Collection searchPerformerGroups(
		String regionId,
		String districtId,
		String caseTypeId,
		String caseTypeGroupId,
		String emailFormat,
		boolean ifCaseManager)
		throws ApplicationException;
}

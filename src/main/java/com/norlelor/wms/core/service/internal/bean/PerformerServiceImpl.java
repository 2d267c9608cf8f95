/*
 * Remote stateless bean for performer group administration. The read queries pass straight to the
 * injected PerformerServiceDAO. Saving a DeliveryHandlerAdministrationComposite replaces every
 * stored performer group and group user of its case type. The save first validates the whole
 * composite, then deletes the case type's group users and groups and recreates one group per unit
 * and district and one group user per user and district. It repeats this for each sub case type
 * found in the SubParentCaseRelation cache and reloads the PerformerGroupCacheLoader cache list
 * once at the end.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.internal.dao.performer.PerformerServiceDAO;
import com.norlelor.wms.core.service.performer.PerformerServiceRemote;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.SubParentCaseRelationCacheLoader;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerGroupCacheLoader;
import com.lannezo.wms.integration.performer.deliveryhandler.data.DeliveryHandlerAdministrationComposite;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerDistrictVO;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerUnitVO;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerUserVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserPK;
import se.melritix.kss.ejb.service.performer.CompositePerformerGroupVO;

@Stateless(name = "ejb3/PerformerServiceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class PerformerServiceImpl implements
		PerformerServiceRemote {

	@EJB PerformerServiceDAO performerServiceDAO;
	
	/**
	 * The read methods below only delegate to the DAO and run under the class-level SUPPORTS
	 * attribute, joining a caller's transaction when there is one.
	 */
	public Collection<CompositePerformerGroupVO> searchPerformerGroups(
			String regionId, String districtId, String caseGroupId,
			String caseTypeId, String performerUnitId, boolean fetchUsers) {
		return performerServiceDAO.searchPerformerGroups(regionId, districtId, caseGroupId, caseTypeId, performerUnitId, fetchUsers);
	}
	public Collection getPerformerGroupUsersForGroup(String performerUnitId, String districtId, String caseTypeId) {
		return performerServiceDAO.getPerformerGroupUsersForGroup(performerUnitId, districtId, caseTypeId);
	}
	
	public DeliveryHandlerAdministrationComposite findDeliveryHandlerAdministrationCompositeByCaseType(String caseTypeId) {
		return performerServiceDAO.findDeliveryHandlerAdministrationCompositeByCaseType(caseTypeId);
	}
	
	public Collection<PerformerGroupBeanData> searchExistingPerformerGroups(PerformerGroupBeanData group) {
		return performerServiceDAO.searchExistingPerformerGroups(group);
	}
	public PerformerGroupUserBeanData findPerformerGroupUserByPK(
			PerformerGroupUserPK key) {
		return performerServiceDAO.findPerformerGroupUserByPK(key);
	}
	
	
	/**
	 * REQUIRED puts all the deletes and inserts of saveComposite, including those for sub case
	 * types, into one transaction.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void saveDeliveryHandlerAdministrationComposite(
			DeliveryHandlerAdministrationComposite comp) 
		throws ApplicationException {

		
		List<String> missesPerformers = new ArrayList<String>();
		List<String> missesDistricts = new ArrayList<String>();
		
		
		// collect wrong data
		Iterator<PerformerUnitVO> it = comp.getPerformerUnits();
		// Validation runs before any write, so an invalid composite leaves stored data untouched.
		// A unit with no users is recorded by name. A user with no districts is recorded as
		// username(unitName), so user "kim" in unit "North" gives "kim(North)".
		while (it.hasNext()) {
			PerformerUnitVO performerUnitVO = it.next();
			Iterator<PerformerUserVO> it2 = performerUnitVO.getPerformerUsers();
			if (!it2.hasNext()) missesPerformers.add(performerUnitVO.getName());
			while (it2.hasNext()) {
				PerformerUserVO performerUserVO = it2.next();
				Iterator it3 = performerUserVO.getPerformerDistricts(); 
				if (!it3.hasNext()) missesDistricts.add(performerUserVO.getUsername() + "(" + performerUnitVO.getName() + ")");
			}
		}

		// Missing performers are reported first: if both lists are non-empty, only this exception
		// is thrown and the district problems are not shown.
		if (missesPerformers.size() > 0) {
			throw new ParameterException("Every performer unit must have at least one performer connected to it. The following performer units don't fulfil that condition: " + StringUtil.listToString(missesPerformers,","));
		}

		if (missesDistricts.size() > 0) {
			throw new ParameterException("Every performer must have et least one district connected to it. The following performers don't fulfil this condition: " + StringUtil.listToString(missesDistricts,","));
		}
		
		saveComposite(comp, true);
	}

	/**
	 * Rewrites all groups and group users for comp's current case type. Users are deleted before
	 * groups, and groups are created before users, so each group user is written after the group
	 * with the same case type, unit and district. reloadCache is true only from the public entry
	 * point; recursive calls pass false.
	 */
	private void saveComposite(
			DeliveryHandlerAdministrationComposite comp, boolean reloadCache) throws ApplicationException {
		// wrong data hasn't been detected, everything OK
		
		// ok, remove all
		performerServiceDAO.deletePerformerGroupUsersByCaseTypeId(comp.getCaseTypeId());
		performerServiceDAO.deletePerformerGroupByCaseTypeId(comp.getCaseTypeId());

		// then create again
		HashSet addedGroupTokens = new HashSet();
		
		Iterator<PerformerUnitVO> it = comp.getPerformerUnits();
		while (it.hasNext()) {
			PerformerUnitVO performerUnitVO = it.next();
			Iterator<PerformerUserVO> it2 = performerUnitVO.getPerformerUsers();
			while (it2.hasNext()) {
				PerformerUserVO performerUserVO = it2.next();
				Iterator<PerformerDistrictVO> it3 = performerUserVO.getPerformerDistricts();
				while (it3.hasNext()) {
					PerformerDistrictVO performerUnitDistrictVO = it3.next();
					
					PerformerGroupBeanData group = createPerformerGroupBeanData(performerUnitVO, comp.getCaseTypeId(), performerUnitDistrictVO.getDistrictId());
					// The token deduplicates groups because several users of one unit may share a
					// district. For unit U with user a in D1 and D2 and user b in D1, the groups
					// for D1 and D2 are created once each and b's D1 is skipped.
					String groupToken = group.getCaseTypeId() + ":" + group.getPerformerUnitId() + ":" + group.getDistrictId();
					if (addedGroupTokens.contains(groupToken)) continue;
					performerServiceDAO.createPerformerGroup(group);
					addedGroupTokens.add(groupToken);
				}
			}
		}
		
		
		// and finally the users
		it = comp.getPerformerUnits();
		// Group users are not deduplicated: one row is created per user per listed district, so a
		// district listed twice for a user reaches the DAO twice.
		while (it.hasNext()) {
			PerformerUnitVO performerUnitVO = it.next();
			Iterator<PerformerUserVO> it2 = performerUnitVO.getPerformerUsers();
			while (it2.hasNext()) {
				PerformerUserVO performerUserVO = it2.next();
				Iterator<PerformerDistrictVO> it3 = performerUserVO.getPerformerDistricts();
				while (it3.hasNext()) {
					PerformerDistrictVO performerUnitDistrictVO = it3.next();
					
					PerformerGroupUserBeanData user = createPerformerGroupUserBeanData(performerUserVO, comp.getCaseTypeId(), performerUnitDistrictVO.getDistrictId());
					performerServiceDAO.createPerformerGroupUser(user);
				}
			}
		}

		// Look up if this caseTypeId is subject to get subCaseTypes using parentCaseRelation. If so, replicate record, changing caseTypeId, for each subCaseType
		com.lannezo.util.cache.CacheItem ci = com.lannezo.util.cache.Cache.getInstance().getCachedItem(SubParentCaseRelationCacheLoader.class, comp.getCaseTypeId());
		// When the SubParentCaseRelationCacheLoader cache returns a SubParentCaseRelation for this
		// case type, the whole delete-and-recreate is repeated for each sub case type id it lists.
		if (ci != null && ci instanceof com.lannezo.wms.casehandling.data.casetype.SubParentCaseRelation) {
			com.lannezo.wms.casehandling.data.casetype.SubParentCaseRelation spcr = (com.lannezo.wms.casehandling.data.casetype.SubParentCaseRelation)ci;
			Iterator subCaseTypeIds = spcr.getSubCaseTypeIds().iterator();
			while (subCaseTypeIds.hasNext()) {
				String caseTypeId = (String)subCaseTypeIds.next();
				// comp is changed before recursing, so the nested call works under the sub case
				// type and looks up that type's own sub types in turn. After the save returns,
				// comp carries the last sub case type id rather than the original one.
				comp.setCaseTypeId(caseTypeId);
				saveComposite(comp, false);
			}
		}
		
		// Reloading only at the top level refreshes the performer group cache once, after the
		// parent and all sub case types are written.
		if (reloadCache) {
			Cache.getInstance().reloadCacheList(PerformerGroupCacheLoader.class);
		}
	}

	/**
	 * Delivery method, direct-to-performer and resend-on-update come from the unit; case type and
	 * district come from the caller's iteration.
	 */
	private PerformerGroupBeanData createPerformerGroupBeanData(
			PerformerUnitVO performerUnitVO, String caseTypeId, String districtId) {
		PerformerGroupBeanData performerGroupData = new PerformerGroupBeanData();
		performerGroupData.setDistrictId(districtId);
		performerGroupData.setCaseTypeId(caseTypeId);
		performerGroupData.setPerformerUnitId(performerUnitVO.getPerformerUnitId());
		performerGroupData.setDirectlyToPerformer(performerUnitVO.getDirectlyToPerformer());
		performerGroupData.setPerformerDeliveryMethodId(performerUnitVO.getPerformerDeliveryMethodId());
		performerGroupData.setResendOnUpdate(performerUnitVO.getResendOnUpdate());
		return performerGroupData;
	}

	/**
	 * The performer unit id is taken from the user VO, not from the enclosing unit VO.
	 */
	private PerformerGroupUserBeanData createPerformerGroupUserBeanData(
			PerformerUserVO performerUserVO, String caseTypeId, String districtId) {
		PerformerGroupUserBeanData performerGroupUserData = new PerformerGroupUserBeanData();
		performerGroupUserData.setCaseTypeId(caseTypeId);
		performerGroupUserData.setDistrictId(districtId);
		performerGroupUserData.setPerformerUnitId(performerUserVO.getPerformerUnitId());
		performerGroupUserData.setPreferedContactId(performerUserVO.getPreferedContactId());
		performerGroupUserData.setUserId(performerUserVO.getUserId());
		return performerGroupUserData;
	}
	
	
}

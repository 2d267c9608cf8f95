/*
 * Manages access-control groups by delegating to a group DAO and a group-rights DAO.
 * storeOrCreateGroup upserts the group and then replaces its rights. loadGroup attaches the stored
 * rights to a loaded group.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.acs.AcsGroupService;
import com.norlelor.wms.core.service.internal.dao.acs.AcsGroupRightsServiceDAO;
import com.norlelor.wms.core.service.internal.dao.acs.AcsGroupServiceDAO;

import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsgroup.AcsGroupRightVO;

@Stateless ( name = "ejb3/AcsGroupService" )
@TransactionAttribute( TransactionAttributeType.SUPPORTS )
public class AcsGroupServiceInternalImpl
	implements AcsGroupService {

	@EJB
	private AcsGroupServiceDAO acsGroupServiceDAO;

	@EJB
	private AcsGroupRightsServiceDAO acsGroupRightsServiceDAO;

	public List<AcsGroupBeanData> searchAcsGroup(AcsGroupBeanData filter) {
		return acsGroupServiceDAO.searchAcsGroup(filter);
	}

	public List<AcsGroupBeanData> searchAcsGroupByService(String serviceId) {
		return acsGroupRightsServiceDAO.getGroupsByService(serviceId);
	}

	public AcsGroupBeanData storeOrCreateGroup(AcsGroupBeanData groupData, List<AcsGroupRightVO> selectedServices) {
		// The int from findAcsGroupByPK serves as an existence flag: non-zero updates the group,
		// zero creates it.
		int userExist = acsGroupServiceDAO.findAcsGroupByPK(groupData.getGroupId());
		if (userExist!=0) {
			acsGroupServiceDAO.updateAcsGroup(groupData);
		}
		else {
			acsGroupServiceDAO.createAcsGroup(groupData);
		}
        // Rights are replaced wholesale: all existing rights are removed, then each selected right
        // is stamped with this group's id and created. An empty selection leaves the group with no
        // rights.
        acsGroupRightsServiceDAO.removeAcsGroupRights(groupData.getGroupId());
		for (AcsGroupRightVO groupRightVO : selectedServices) {
			groupRightVO.setGroupId(groupData.getGroupId());
            acsGroupRightsServiceDAO.createGroupRight(groupRightVO);
        }
		return groupData;
	}

	public void removeAcsGroup(AcsGroupBeanData groupData) {
		acsGroupServiceDAO.removeAcsGroup(groupData);
	}

	public AcsGroupBeanData loadGroup(AcsGroupBeanData groupData) {
		AcsGroupBeanData loadedData = acsGroupServiceDAO.loadGroup(groupData);
		// A null load is returned as-is without a rights lookup. Otherwise the rights are copied
		// into a new Vector.
		if (loadedData != null) loadedData.setGroupRightList(new Vector<>(acsGroupRightsServiceDAO.getGroupRights(loadedData.getGroupId())));
		return loadedData;
	}
}

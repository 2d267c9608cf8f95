/*
 * Local EJB contract for searching, loading, storing or creating, and removing access groups. The
 * group's rights are passed in as a list when a group is stored or created.
 */
package com.norlelor.wms.core.service.acs;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsgroup.AcsGroupRightVO;

@Local
public interface AcsGroupService {
	
	public List<AcsGroupBeanData> searchAcsGroup(AcsGroupBeanData group);
	
	public List<AcsGroupBeanData> searchAcsGroupByService(String serviceName);
	
	public AcsGroupBeanData storeOrCreateGroup(AcsGroupBeanData group, List<AcsGroupRightVO> rights);
	
	public void removeAcsGroup(AcsGroupBeanData group);
	
	public AcsGroupBeanData loadGroup(AcsGroupBeanData group);
}

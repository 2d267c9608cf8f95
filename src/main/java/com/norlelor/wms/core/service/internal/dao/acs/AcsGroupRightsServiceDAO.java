/*
 * EJB local contract for storing, removing and querying the rights attached to Acs groups,
 * including a lookup of groups by service name; it declares no checked exceptions.
 */
package com.norlelor.wms.core.service.internal.dao.acs;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsgroup.AcsGroupRightVO;

@Local
public interface AcsGroupRightsServiceDAO {

    void createGroupRight(AcsGroupRightVO agr);

    void removeAcsGroupRights(String acsGroupId);

    List<AcsGroupRightVO> getGroupRights(String sql);

    List<AcsGroupBeanData> getGroupsByService(String serviceName);

}

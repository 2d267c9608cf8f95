/*
 * EJB local contract for the links between Acs users and groups, stored and read as
 * AcsUserGroupVO. Removal works from either a user name or a whole group, and members are listed
 * by a string named serviceName.
 */
package com.norlelor.wms.core.service.internal.dao.acs;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.AcsUserGroupVO;

@Local
public interface AcsUserGroupServiceDAO {

    List<AcsUserGroupVO> getUserGroups(String userName);

    void removeAcsUserFromGroups(String userName);

    void removeAcsUsersInGroup(AcsGroupBeanData acsGroupData);

    void storeAcsUserInGroup(AcsUserGroupVO agr);

    List<AcsUserBeanData> getAcsUsersInGroup(String serviceName);

}

/*
 * EJB local contract for searching, loading, creating, updating and removing Acs groups, all
 * passed as AcsGroupBeanData; the primary-key check returns an int rather than a bean.
 */
package com.norlelor.wms.core.service.internal.dao.acs;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;

@Local
public interface AcsGroupServiceDAO {

    List<AcsGroupBeanData> searchAcsGroup(AcsGroupBeanData acsGroupSearchData);

    int findAcsGroupByPK(String groupid);

    void updateAcsGroup(AcsGroupBeanData acsGroupDAOData);

    void createAcsGroup(AcsGroupBeanData acsGroupDAOData);

    void removeAcsGroup(AcsGroupBeanData acsGroupDAOData);

    AcsGroupBeanData loadGroup(AcsGroupBeanData acsGroupDAOData);

}

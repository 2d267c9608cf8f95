/*
 * EJB local contract for Acs user persistence: searches and loads by user name or id, create and
 * store operations, and lookups for the start-page, start-tab and preferred-contact list boxes.
 */
package com.norlelor.wms.core.service.internal.dao.acs;

import com.lannezo.util.ListBoxBeanData;

import java.util.BitSet;
import java.util.HashMap;
import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

@Local
public interface AcsUserServiceDAO {

    /**
     * Privileges come back as a map from String keys to BitSet values, one set of bits per key.
     */
    HashMap<String, BitSet> getACSPrivilegesByUserName(String userName);

    String getUserStartPage(String userID);

    String getUserStartPageNo(String userID);

    AcsUserBeanData loadUserByUserName(AcsUserBeanData acsUserDAOData);

    List<CompositePerformerVO> searchUserPerformerGroups(AcsUserBeanData acsUserDAOData);

    List<AcsUserBeanData> searchAcsUser(AcsUserBeanData acsUserDAOData);

    List<AcsUserBeanData> searchAcsUserSimple(AcsUserBeanData acsUserDAOData);

    AcsUserBeanData getAcsUserByUserName(AcsUserBeanData acsUserDAOData);

    List<ListBoxBeanData> getStartPageList();

    List<ListBoxBeanData> getStartTabList();

    List<ListBoxBeanData> getPreferedContactList();

    AcsUserBeanData loadAcsUser(AcsUserBeanData acsUserDAOData);

    int findAcsUserByPK(String userID);

    void createAcsUser(AcsUserBeanData acsUserDAOData);

    /**
     * The return type is the boxed Void, whose only possible value is null.
     */
    Void storeAcsUser(AcsUserBeanData acsUserDAOData);

}

/*
 * Reads authorization level items through LevelOfAuthorizationDAO and turns the full list into
 * list box entries. The finders delegate directly to the DAO, and
 * getInstallerAuthorizationLevelList builds on findAll.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.model.additional.LevelOfAuthorizationItem;
import com.norlelor.wms.core.service.internal.additional.LevelOfAuthorizationService;
import com.norlelor.wms.core.service.internal.dao.additional.LevelOfAuthorizationDAO;
import com.lannezo.util.ListBoxBeanData;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/LevelOfAuthorizationService")
public class LevelOfAuthorizationServiceImpl implements LevelOfAuthorizationService {

    @EJB
    private LevelOfAuthorizationDAO levelOfAuthorizationDAO;

    @Override
    public LevelOfAuthorizationItem find(LevelOfAuthorizationItem levelOfAuthorizationItem) {
        return levelOfAuthorizationDAO.find(levelOfAuthorizationItem);
    }

    @Override
    public Collection<LevelOfAuthorizationItem> findAll() {
        return levelOfAuthorizationDAO.findAll();
    }

    @Override
    public LevelOfAuthorizationItem find(int id) {
        return levelOfAuthorizationDAO.find(id);
    }

    /**
     * Each level becomes one entry whose id is the level id as text and whose name is the level
     * description, in the order findAll returns them. With no levels, the result is an empty
     * collection.
     */
    public Collection<ListBoxBeanData> getInstallerAuthorizationLevelList() {
        Collection<LevelOfAuthorizationItem> levelOfAuthorizationItems = findAll();

        Collection<ListBoxBeanData> listBoxBeanDatas = new ArrayList<ListBoxBeanData>();
        for (LevelOfAuthorizationItem level : levelOfAuthorizationItems) {
            ListBoxBeanData beanData = new ListBoxBeanData();
            beanData.setId(String.valueOf(level.getLevelId()));
            beanData.setName(level.getLevelDesc());
            listBoxBeanDatas.add(beanData);
        }
        return listBoxBeanDatas;
    }
}

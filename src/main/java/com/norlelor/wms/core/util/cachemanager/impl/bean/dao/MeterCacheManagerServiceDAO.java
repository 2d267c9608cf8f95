/*
 * Local EJB view of the two meter lookup queries; one returns a List, the other only a Collection.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean.dao;

import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

@Local
public interface MeterCacheManagerServiceDAO {

    List<ListBoxBeanData> getMeterReadingTypeList();
        
    Collection<ListBoxBeanData> getConsumptionPatternList();

}

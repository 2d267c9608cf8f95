/*
 * Contract for turning a collection of list entries into a string-to-string map, paired with a
 * name for that map.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers;

import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;
import java.util.Map;

public interface CacheManagerHashSupport {
    Map<String, String> getValues(Collection<ListBoxBeanData> values);
    String getHashName();
}

/*
 * Contract for a cache that can reload, reset its reload interval and return its current list
 * entries.
 */
package com.norlelor.wms.core.util.cachemanager.impl.managers;

import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

public interface CacheManagerReloadService {

    boolean reload();

    void resetReloadInterval();

    Collection<ListBoxBeanData> getValues();
}

package com.lannezo.wms.util.web;

import com.lannezo.web.data.SelectItem;
import com.lannezo.wms.util.web.select.SelectItemFilter;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.util.ListBoxCacheManager;

/**
 * 
 * @description Internal class that is used internally for getting cached object for some web layer components.
 *
 */
public class ListBoxSelectCollections {
	
	/***
	 * This method retrieves a specific cached collection from the cache
	 * @param cachename The name of the collection to be retrieved
	 * @return a SelectItem collection for the supplied cache name
	 */
	public static Collection<SelectItem> getCollection(String cachename){
		return SelectCollections.toSelectItems((Collection) ListBoxCacheManager.getInstance().getCachedObject(cachename));
	}

	public static Collection<SelectItem> getCollection(String cachename, int optionValueStrategy){
		return SelectCollections.toSelectItems((Collection) ListBoxCacheManager.getInstance().getCachedObject(cachename), 
				optionValueStrategy);
	}

	/***
	 * This is a overloaded method that allow to filter out certain SelectItem(s) from the collection to be returned
	 * @param cachename The name of the collection to be retrieved
	 * @param filter A reference to the Filter object for this collection. The filtering logic will be done in this object
	 * @return A SelectItem collection for the supplied name, from which objects for which the filter returns true are removed
	 */
	public static Collection<SelectItem> getCollection(String cachename, SelectItemFilter<SelectItem> filter){
		Collection<SelectItem> si = SelectCollections.toSelectItems((Collection) ListBoxCacheManager.getInstance().getCachedObject(cachename));
		Collection<SelectItem> si2 = new Vector<SelectItem>();
		// An empty or missing cache entry comes back unchanged from toSelectItems, so null here
		// throws a NullPointerException.
		for (SelectItem s : si) {
			// Items are kept when appendItem returns false, so the filter marks the items to drop.
			if (!filter.appendItem(s)) si2.add(s);
		}
		return si2;
	}

	public static Collection<SelectItem> getCollection(String cachename, int optionValueStrategy, SelectItemFilter<SelectItem> filter){
		Collection<SelectItem> si = SelectCollections.toSelectItems((Collection) ListBoxCacheManager.getInstance().getCachedObject(cachename), 
				optionValueStrategy);
		Collection<SelectItem> si2 = new Vector<SelectItem>();
		for (SelectItem s : si) {
			if (!filter.appendItem(s)) si2.add(s);
		}
		return si2;
	}
	
	/**
	 * Retrieves the selectitem from the cache, based on the id attribute
	 * @param cacheName The name of the cache
	 * @param value String representation of the id
	 * @return selectItem
	 */
	public static SelectItem getSelectItem(String cacheName, String value) {
		// Each lookup converts the whole cached collection before searching it.
		Collection<SelectItem> selectItems = SelectCollections.toSelectItems(
			(Collection)ListBoxCacheManager.getInstance().getCachedObject(cacheName));

		// With the default strategy the match is on the id, not on the displayed text.
		return findSelectItem(selectItems, value);
	}

	/**
	 * Retrieves the selectitem from the cache, based on the id attribute
	 * @param cacheName The name of the cache
	 * @param value String representation of the id
	 * @return selectItem
	 */
	public static SelectItem getSelectItem(String cacheName, String value, int optionValueStrategy) {
		Collection<SelectItem> selectItems = SelectCollections.toSelectItems(
			(Collection)ListBoxCacheManager.getInstance().getCachedObject(cacheName), optionValueStrategy);

		return findSelectItem(selectItems, value);
	}
	
	/**
	 * Retrieves the selectitem from the cache based on the id attribute, and returns its "id"
	 * @param cacheName The name of the cache
	 * @param value String representation (id) of the selectItem
	 * @return String representation of the SelectItem object. Returns <b>null</b> if none found
	 */
	public static String getSelectItemValue(String cacheName, String value) {
		Collection<SelectItem> selectItems = SelectCollections.toSelectItems(
				(Collection)ListBoxCacheManager.getInstance().getCachedObject(cacheName));
		SelectItem item = findSelectItem(selectItems, value);
		return (item == null) ? null : item.getValue();
	}
	
	/**
	 * Retrieves the selectitem from the cache based on the id attribute, and returns its "id"
	 * @param cacheName The name of the cache
	 * @param value String representation (id) of the selectItem
	 * @return String representation of the SelectItem object. Returns <b>null</b> if none found
	 */
	public static String getSelectItemValue(String cacheName, String value, int optionValueStrategy) {
		Collection<SelectItem> selectItems = SelectCollections.toSelectItems(
				(Collection)ListBoxCacheManager.getInstance().getCachedObject(cacheName), optionValueStrategy);
		// Under OPTION_VALUE_AS_NAME the match is on the name, and the name is returned.
		SelectItem item = findSelectItem(selectItems, value);
		return (item == null) ? null : item.getValue();
	}
	
	/**
	 * Finds the first item whose value equals the given value
	 * @param selectItems
	 * @param value
	 * @return the matching item, or null if none found or value is null
	 */
	private static SelectItem findSelectItem(Collection<SelectItem> selectItems, String value) {
		// A null value never matches, even if an item's value is null.
		if (value == null) {
			return null;
		}
		SelectItem item = null; 
		Iterator<SelectItem> i = selectItems.iterator();
		while (i.hasNext()) {
			item = i.next();
			if (value.equals(item.getValue())) {
				return item;
			}
		}
		return null;
	}

}

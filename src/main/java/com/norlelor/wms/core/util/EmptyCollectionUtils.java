/*
 * Factory methods hand out a new, empty collection, list, set or map on every call, whose add or
 * put methods throw a RuntimeException. Only those mutators are overridden; all other behaviour is
 * inherited from ArrayList, TreeSet and HashMap.
 */
package com.norlelor.wms.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Generic factory methods for returning empty collections.
 *
 */
public class EmptyCollectionUtils {

    public static Collection emptyCollection(){
        return new EmptyCollection();
    }

    /**
     * Uses the same class as emptyCollection, so the result is also an ArrayList.
     */
    public static List emptyList(){
        return new EmptyCollection();
    }

	public static Set emptySet(){
        return new EmptySet();
    }

	public static Map emptyMap(){
        return new EmptyMap();
    }

    private static class EmptyCollection extends ArrayList implements List {
        public boolean add(Object o){ return EmptyCollectionUtils.throwAddError(); }
        public void add(int index, Object element){ EmptyCollectionUtils.throwAddError(); }
        public boolean addAll(Collection c){ return EmptyCollectionUtils.throwAddError(); }
        public boolean addAll(int index, Collection c){ return EmptyCollectionUtils.throwAddError(); }
    };

	private static class EmptySet extends TreeSet implements Set {
        public boolean add(Object o){ return EmptyCollectionUtils.throwAddError(); }
        public boolean addAll(Collection c){ return EmptyCollectionUtils.throwAddError(); }
    };

	private static class EmptyMap extends HashMap implements Map {
	    public Object put(Object key, Object value){ return EmptyCollectionUtils.throwAddError(); }
	    public void putAll(Map m ){ EmptyCollectionUtils.throwAddError(); }
	};

    /**
     * Declared boolean only so the overrides can return its call; it never returns normally.
     */
    private static boolean throwAddError(){
        throw new RuntimeException("Not allowed to add data to EmptyCollection");
    }
}

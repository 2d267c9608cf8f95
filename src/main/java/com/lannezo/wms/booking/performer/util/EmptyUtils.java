/*
 * Provides shared empty List, Map, Set and Vector instances whose add(Object) or put(key, value)
 * throws IllegalStateException instead of storing data. Each constant is a single static instance
 * shared by every caller in the class loader, so callers can hand it out rather than allocating a
 * new empty collection.
 */
package com.lannezo.wms.booking.performer.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class EmptyUtils
{
    public static final List   EMPTY_LIST  = new EmptyList();
    public static final Map    EMPTY_MAP   = new EmptyMap();
    public static final Set    EMPTY_SET   = new EmptySet();
    public static final Vector EMPTY_VECTOR = new EmptyVector();
    /**
     * Refers to the same object as EMPTY_LIST, so a reference comparison between the two is true.
     */
    public static final Collection EMPTY_COLLECTION = EMPTY_LIST;
    
    private static class EmptyList extends ArrayList{
        @Override
        public boolean add(Object o) {
            throw new IllegalStateException("This is an emptyImplementation, can not add data");
        }
    }
    private static class EmptyMap extends HashMap{
        @Override
        public Object put(Object key, Object o) {
            throw new IllegalStateException("This is an emptyImplementation, can not add data");
        }
    }
    private static class EmptySet extends HashSet{
        @Override
        public boolean add(Object o) {
            throw new IllegalStateException("This is an emptyImplementation, can not add data");
        }
    }
    private static class EmptyVector extends Vector{
        @Override
        public boolean add(Object o) {
            throw new IllegalStateException("This is an emptyImplementation, can not add data");
        }
    }
}

package com.lannezo.properties.util;

import com.lannezo.properties.data.PropertyNode;

import java.util.Comparator;

/**
 * Comparator for PropertyNode objects. The comparator is based on the name. 
 * The name should exist for each PropertyNode object.
 * If the name does not exist the comparing will continue with empty strings.
 *
 */
public class PropertyNodeComparator implements Comparator {

    /**
     * Default constructor
     *
     */
    public PropertyNodeComparator() {
    }

    /**
     * Compares PropertyNode objects. The comparison is based on the PropertyNodes's name.
     * 
     * @param o1 object 1
     * @param o2 object 2
     * @return negative integer, zero, or a positive integer as the value 1 is
     *			less than, equal to, or greater than the value from object 2.
     */
	public int compare(Object o1, Object o2) {
		// Throws ClassCastException for non-PropertyNode arguments.
		PropertyNode p1 = (PropertyNode) o1;
		PropertyNode p2 = (PropertyNode) o2;
		
		// A null name is treated as "", so unnamed nodes sort before all named ones.
		String i1 = p1.getName() != null ? p1.getName() : "";
		String i2 = p2.getName() != null ? p2.getName() : "";

		// Case-sensitive, so uppercase names sort before lowercase.
		return i1.compareTo(i2);
	}

}

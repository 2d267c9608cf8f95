package com.lannezo.properties.util;

import com.lannezo.properties.data.Property;

import java.util.Comparator;

/**
 * Comparator for Property objects. The comparator is based on the sortOrder, 
 * that (should) exist for each Property object. 
 *
 */
public class PropertyComparator implements Comparator {

    /**
     * Default constructor
     *
     */
    public PropertyComparator() {
    }

    /**
     * Compares Property objects. The comparison is based on the Property's sortOrder.
     * 
     * @param o1 object 1
     * @param o2 object 2
     * @return negative integer, zero, or a positive integer as the value 1 is
     *			less than, equal to, or greater than the value from object 2.
     */
	public int compare(Object o1, Object o2) {
		// Throws ClassCastException for non-Property arguments.
		Property p1 = (Property) o1;
		Property p2 = (Property) o2;
		
		Integer i1 = new Integer(p1.getSortOrder());
		Integer i2 = new Integer(p2.getSortOrder());
		
		// Sorts ascending by sortOrder; equal orders compare as 0, so a stable sort keeps their
		// input order.
		return i1.compareTo(i2);
	}

}

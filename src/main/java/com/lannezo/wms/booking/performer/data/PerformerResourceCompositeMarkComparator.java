/*
 * Orders PerformerResourceComposite objects so that the one whose performer user id equals the
 * given id comes first. All others are ordered by last name, then by first name.
 */
package com.lannezo.wms.booking.performer.data;

import java.util.Comparator;

public class PerformerResourceCompositeMarkComparator implements Comparator {

    private String performerId;

    public PerformerResourceCompositeMarkComparator(String performerId) {
        this.performerId = performerId;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PerformerResourceComposite prc1 = (PerformerResourceComposite) o1;
        PerformerResourceComposite prc2 = (PerformerResourceComposite) o2;
        // Each composite must have a performer with a non-null user id, since equals is called on
        // that id before any name is read.
        if (prc1.getPerformer().getUserId().equals(performerId)) {
            return -1;
        }
        if (prc2.getPerformer().getUserId().equals(performerId)) {
            return 1;
        }
        // Example: last name "Ax" against "Bo" gives a negative value, so "Ax" sorts first. When
        // last names are equal, the result comes from the first names instead.
        int compare = prc1.getPerformer().getLastName().compareTo(prc2.getPerformer().getLastName());
        if (compare == 0) {
            return prc1.getPerformer().getFirstName().compareTo(prc2.getPerformer().getFirstName());
        } else {
            return compare;
        }
    }
}

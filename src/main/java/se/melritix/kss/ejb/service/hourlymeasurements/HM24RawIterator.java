/*
 * Walks a fixed array from index zero in order, for use as the iterator behind the 24 hourly value
 * objects. Removal is refused.
 */
package se.melritix.kss.ejb.service.hourlymeasurements;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class HM24RawIterator implements Iterator, Serializable {

    private Object[] objects;
    private int position;

    public HM24RawIterator(Object[] objects) {
        this.objects = objects;
        position = 0;
    }

    public boolean hasNext() {
        return position != objects.length;
    }

    public Object next() {
        try {
            // Reading past the end raises an index exception, which is turned into
            // NoSuchElementException as the Iterator contract expects. Null entries are returned
            // as they are.
            return objects[position++];
        }
        catch (IndexOutOfBoundsException e) {
            throw new NoSuchElementException();
        }
    }

    public void remove() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("This iterator does not allow removal of objects.");
    }
}

package com.lannezo.util;

import java.util.List;

/** 
 * Iterator interface for paged ValueList implementation.
 */

public interface ValueListIterator {

        /** Gets the size of the iterator. */
        public int getSize() 
        throws IteratorException;

        /** Gets the current element pointed to by the iterator. */
        public Object getCurrentElement() 
        throws IteratorException;

        /** Gets the previous set of elements from the iterator. */
        public List getPreviousElements(int count) 
        throws IteratorException;

        /** Gets the next set of elements from the iterator. */
        public List getNextElements(int count) 
        throws IteratorException;
        
        /** Resets the index back to the first element. */
        public void resetIndex()
        throws IteratorException;

}

/*
 * Declares three independent status flags (dirty, new, deleted), each with its own set, reset and
 * query method.
 */
package com.lannezo.ejb.util;

public interface DirtyMarker {

    public void setDirty();

    public void resetDirty();

    public boolean isDirty();
    
    public void setNew();

    public void resetNew();

    public boolean isNew();

    public void setDeleted();

    public boolean isDeleted();

    public void resetDeleted();
}

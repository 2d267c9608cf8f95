/*
 * Declares three flags an object can carry: changed, newly created and deleted, each with set,
 * reset and query methods.
 */
package se.melritix.kss.ejb.util;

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

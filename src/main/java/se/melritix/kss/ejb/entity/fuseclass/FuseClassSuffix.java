package se.melritix.kss.ejb.entity.fuseclass;

import java.io.Serializable;

/**
 * A suffix that can be added to fuse classes (ANLADM fuse class suffix register): its id and
 * its description. An id of 0 means a new suffix that has not been stored yet. The management
 * page fills it from the request parameters "id" and "name".
 */
public class FuseClassSuffix implements Serializable {

	static final long serialVersionUID = -903230937707798451L;

	/**
	 * Because 0 marks a suffix not yet stored, a stored suffix must never have the id 0.
	 */
	protected int id = 0;
	protected String name = "";

	public FuseClassSuffix() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

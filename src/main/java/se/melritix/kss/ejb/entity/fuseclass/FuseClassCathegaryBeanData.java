/*
 * Plain serializable holder of three integer ids: its own id, a suffix id and a fuse class id, all
 * zero until set through the setters.
 */
package se.melritix.kss.ejb.entity.fuseclass;

import java.io.Serializable;

public class FuseClassCathegaryBeanData implements Serializable {

	private int id;
	private int suffixId;
	private int fuseClassId;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getSuffixId() {
		return suffixId;
	}
	
	public void setSuffixId(int suffixId) {
		this.suffixId = suffixId;
	}
	
	public int getFuseClassId() {
		return fuseClassId;
	}
	
	public void setFuseClassId(int fuseClassId) {
		this.fuseClassId = fuseClassId;
	}
	
}

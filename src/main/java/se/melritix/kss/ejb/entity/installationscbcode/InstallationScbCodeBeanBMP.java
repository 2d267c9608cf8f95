/*
 * Adds dirty tracking and a cached data snapshot on top of InstallationScbCodeBean. Both setters
 * mark the instance dirty and drop the cached snapshot, and ejbStore only writes to the database
 * when the instance is dirty. setData copies the description and stores it at once.
 * setDataInternal turns doStore off around setData, so loaded or created values mark the instance
 * clean instead of being written back.
 */
package se.melritix.kss.ejb.entity.installationscbcode;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class InstallationScbCodeBeanBMP extends InstallationScbCodeBean implements EntityBean {

	public String getIscbScbCode() {
		return super.getIscbScbCode();
	}

	public void setIscbScbCode(String iscbScbCode) {
		super.setIscbScbCode(iscbScbCode);
		// Dirtying here is what makes the next ejbStore write. Clearing the holder forces getData
		// to rebuild its snapshot with the new value.
		makeXDirty();
		this.dataHolder = null;
	}

	public String getIscbScbDesc() {
		return super.getIscbScbDesc();
	}

	public void setIscbScbDesc(String iscbScbDesc) {
		super.setIscbScbDesc(iscbScbDesc);
		makeXDirty();
		this.dataHolder = null;
	}

	private boolean xdirty;

	public boolean isXModified() {
		return xdirty;
	}

	protected void makeXDirty() {
		this.xdirty = true;
	}

	protected void makeXClean() {
		this.xdirty = false;
	}

	/**
	 * True except while setDataInternal is running.
	 */
	private boolean doStore = true;

	static final long serialVersionUID = 3250887631429288086L;

	/************************************************************************************************************************
	 * H E L P     M E T H O D S      A N D     S A V E   V A L U E S   &   M E T H O D S
	 *************************************************************************************************************************/
	/****************************************************************************
	 *                           Data holder
	 ***************************************************************************/
	private InstallationScbCodeBeanData dataHolder;
	/**
	 * Only the description is taken from the holder, because the code is the key and stays as set
	 * by the lifecycle methods. A null holder raises a NullPointerException, which is wrapped in
	 * an EJBException.
	 */
	public void setData(InstallationScbCodeBeanData dataHolder) {
		try {
			this.setIscbScbDesc(dataHolder.getIscbScbDesc());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		try {
			// The setter above has just dirtied the bean, so ejbStore writes. In the internal
			// path, makeXClean marks the values as already persisted.
			if (doStore)
				ejbStore();
			else
				makeXClean();
		} catch (Exception re) {
			throw new EJBException(re);
		}

	}
	protected void setDataInternal(InstallationScbCodeBeanData dataHolder) {
		this.doStore = false;
		this.setData(dataHolder);
		this.doStore = true;
	}

	/**
	 * Builds the snapshot lazily and keeps returning the same object until a setter, ejbLoad or
	 * ejbPassivate clears it.
	 */
	public InstallationScbCodeBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new InstallationScbCodeBeanData();
				dataHolder.setIscbScbCode(this.getIscbScbCode());
				dataHolder.setIscbScbDesc(this.getIscbScbDesc());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		} 
		return dataHolder;
	}

	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		// The superclass load dirtied the bean through its setters, so it is reset to clean here.
		this.makeXClean();
		this.dataHolder = null;
	}

	public void ejbStore() throws EJBException {
		// For example, after ejbLoad with no setter calls, the container's store callback performs
		// no database write.
		if (isXModified())
			super.ejbStore();
		this.makeXClean();
	}

	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// Drops the cached snapshot so a passivated instance holds no stale copy.
		this.dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) throws EJBException {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();
	}
}

/*
 * Adds change tracking and a cached data holder to InstallationCategoryCodeBean. Each setter marks
 * the bean dirty and drops the cached holder, getData rebuilds that holder lazily from the fields,
 * and ejbStore writes only when the dirty flag is set. setData copies the description and stores
 * at once, while setDataInternal suppresses that store so create and load can fill fields without
 * writing back.
 */
package se.melritix.kss.ejb.entity.installationcategorycode;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class InstallationCategoryCodeBeanBMP extends InstallationCategoryCodeBean implements EntityBean {

	public InstallationCategoryCodeBeanBMP() {
		super();
	}

	public String getIccCategoryCode() {
		return super.getIccCategoryCode();
	}

	public void setIccCategoryCode(String iccCategoryCode) {
		super.setIccCategoryCode(iccCategoryCode);
		this.makeXDirty();
		// Dropping the holder forces the next getData to rebuild it from the new value.
		this.dataHolder = null;
	}

	public String getIccCategoryCodeDesc() {
		return super.getIccCategoryCodeDesc();
	}

	public void setIccCategoryCodeDesc(String iccCategoryCodeDesc) {
		super.setIccCategoryCodeDesc(iccCategoryCodeDesc);
		this.makeXDirty();
		this.dataHolder = null;
	}

	public boolean isXModified() {
		return this.xdirty;
	}

	protected void makeXDirty() {
		this.xdirty = true;
	}

	protected void makeXClean() {
		this.xdirty = false;
	}
	private boolean xdirty;
	/**
	 * Cleared only while setDataInternal runs, so values copied in during load or create are not
	 * written back.
	 */
	private boolean doStore = true;

	private InstallationCategoryCodeBeanData dataHolder;
	static final long serialVersionUID = -5930000740329525095L;

	public void setData(InstallationCategoryCodeBeanData dataHolder) {
		try {
			// Only the description is taken from the holder; the code is the key and stays as
			// already set.
			setIccCategoryCodeDesc(dataHolder.getIccCategoryCodeDesc());
			this.dataHolder = null;			
		} catch (Exception e) {
			throw new EJBException(e);
		}

		try {
			if (doStore) {
				// setIccCategoryCodeDesc above made the bean dirty, so this ejbStore does reach
				// the DAO.
				ejbStore();
			} else {
				makeXClean();
			}
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	protected void setDataInternal(InstallationCategoryCodeBeanData dataHolder) {
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	public InstallationCategoryCodeBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new InstallationCategoryCodeBeanData();
				dataHolder.setIccCategoryCode(getIccCategoryCode());
				dataHolder.setIccCategoryCodeDesc(getIccCategoryCodeDesc());				
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	public void ejbLoad()
			throws EJBException {
		super.ejbLoad();
		// super.ejbLoad sets the key through the overriding setter, which marks the bean dirty;
		// clearing here keeps a freshly loaded bean from being written back at the next ejbStore.
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore()
			throws EJBException {
		if (isXModified()) {
			super.ejbStore();
		}
		// Needed even after a write, because the superclass ejbStore resets the key through the
		// overriding setter, which marks the bean dirty again.
		makeXClean();
	}

	public void ejbActivate() throws EJBException {
		super.ejbActivate();

	}

	public void ejbPassivate()
			throws EJBException {
		super.ejbPassivate();
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) throws EJBException {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext()
			throws EJBException {
		super.unsetEntityContext();
	}

	public void ejbRemove()
			throws EJBException, RemoveException {
		super.ejbRemove();
	}
}

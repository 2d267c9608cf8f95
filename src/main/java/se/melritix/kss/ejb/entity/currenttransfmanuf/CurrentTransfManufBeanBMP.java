package se.melritix.kss.ejb.entity.currenttransfmanuf;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean-managed persistence implementation for EJB: CurrentTransfManuf
 */
public class CurrentTransfManufBeanBMP extends CurrentTransfManufBean implements EntityBean {

	/**
	 * Set by every setter and cleared after a load or store. ejbStore writes only while it is
	 * true.
	 */
	private boolean xdirty;

	/* When false, setData only marks the bean clean instead of storing it */
	private boolean doStore = true;

	static final long serialVersionUID = -518603904925167802L;

	/* Runtime instance variable(s) of EJB: CurrentTransfManuf */
	private CurrentTransfManufBeanData dataHolder;

	/*
	 * getters/setters
	 */
	public String getCtmManufId() {
		return super.getCtmManufId();
	}

	public void setCtmManufId(String ctmManufId) {
		super.setCtmManufId(ctmManufId);
		// Drops the cached holder so the next getData rebuilds it from the current fields.
		makeXDirty();
		dataHolder = null;
	}

	public String getCtmManufCode() {
		return super.getCtmManufCode();
	}
	public void setCtmManufCode(String manufCode) {
		super.setCtmManufCode(manufCode);
		makeXDirty();
		dataHolder = null;
	}

	public String getCtmTypeName() {
		return super.getCtmTypeName();
	}
	public void setCtmTypeName(String typeName) {
		super.setCtmTypeName(typeName);
		makeXDirty();
		dataHolder = null;
	}

	public boolean isXModified() {
		return xdirty;
	}
	protected void makeXDirty() {
		xdirty = true;
	}
	protected void makeXClean() {
		xdirty = false;
	}

	/**
	 * Set the values of the owned data bean aggregate instance variable responsible for persisting data in the
	 * persistent store. The owned data bean aggregate instance variable contains all fields of the EJB instance. This
	 * method serves as a popular function for ejbCreate() and ejbLoad(). *
	 *
	 * @param data - a data holder bean instance
	 */

	public void setData(CurrentTransfManufBeanData data) {
		try {
			// Only the code and type name are copied; the id in data is ignored. The setters mark
			// the bean dirty, so the ejbStore below does write.
			this.setCtmManufCode(data.getCtmManufCode());
			this.setCtmTypeName(data.getCtmTypeName());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}

		try {
			if (doStore) {
				// Writes straight away in the caller's transaction, not only when the container
				// calls ejbStore.
				this.ejbStore();
			} else {
				makeXClean();
			}
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	/**
	 * @see se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBean#
	 * setDataInternal(se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData)
	 */
	protected void setDataInternal(CurrentTransfManufBeanData arg_data) {
		// Used for data just read from or written to the database, so the bean is only marked
		// clean, not stored again.
		doStore = false;
		setData(arg_data);
		doStore = true;
	}

	/**
	 * Returns the owned Data bean aggregate instance variable containing data to be saved to the persistent store or
	 * data which just has been loaded from the persistent store.
	 */
	public CurrentTransfManufBeanData getData() {
		// Built lazily and handed out by reference. Changes made to it do not set xdirty.
		if (dataHolder == null) {
			try {

				dataHolder = new CurrentTransfManufBeanData();
				dataHolder.setCtmManufId(this.getCtmManufId());
				dataHolder.setCtmManufCode(this.getCtmManufCode());
				dataHolder.setCtmTypeName(this.getCtmTypeName());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	/**
	 * ejbLoad
	 */
	public void ejbLoad() {
		// The base load marks the bean clean through setDataInternal. It is cleared again here,
		// and the holder is dropped.
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws javax.ejb.EJBException {
		/* Store only persistent attributes in this metod */
		if (isXModified()) {
			// A clean bean skips the database round trip.
			super.ejbStore();
		}
		makeXClean();
	}

	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
		/* Faciltate retrieval of dataHolder from the persistent store */
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws javax.ejb.EJBException, RemoveException {
		super.ejbRemove();
	}
}

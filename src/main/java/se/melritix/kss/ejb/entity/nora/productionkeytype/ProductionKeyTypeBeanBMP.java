/*
 * Adds change tracking and a cached data snapshot to ProductionKeyTypeBean. The setters for id,
 * name and active flag mark the bean dirty and drop the snapshot, and getData rebuilds the
 * snapshot on demand. ejbStore writes through the parent only when the bean is dirty. setData
 * copies a whole data object in and stores at once, while setDataInternal, which the parent calls
 * after create and load, copies without storing and only marks the bean clean.
 */
package se.melritix.kss.ejb.entity.nora.productionkeytype;

import javax.ejb.EJBException;

public class ProductionKeyTypeBeanBMP extends ProductionKeyTypeBean
    implements javax.ejb.EntityBean {

	/**
	 * Returns whether the bean has changes that are not yet stored.
	 */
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
	 * Set by the overridden setters; cleared after every ejbStore, every ejbLoad and each
	 * non-storing setData.
	 */
	private boolean xdirty;
	/**
	 * True except while setDataInternal runs; decides whether setData writes to the database or
	 * only marks the bean clean.
	 */
	private boolean doStore = true;
	static final long serialVersionUID = -876813325777069739L;

	/**
	 * Snapshot returned by getData; null means it must be rebuilt from the fields.
	 */
	private se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData dataHolder;

	public void setPktId(String pktId) {
		super.setPktId(pktId);
		makeXDirty();
		dataHolder = null;
	}

	public String getPktId() {
		return super.getPktId();
	}

	public void setPktName(String pktName) {
		super.setPktName(pktName);
		makeXDirty();
		dataHolder = null;
	}

	public String getPktName() {
		return super.getPktName();
	}

	public void setPktActive(String pktActive) {
		super.setPktActive(pktActive);
		makeXDirty();
		dataHolder = null;
	}

	public String getPktActive() {
		return super.getPktActive();
	}

	public void setData(se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData dataHolder) {
		try {
			// setPktName runs unconditionally, so any setData call marks the bean dirty even when
			// no value differs, and the ejbStore that follows always writes. pktId is not copied,
			// so the bean keeps its own identity.
			setPktName(dataHolder.getPktName());
			setPktActive(dataHolder.getPktActive());
			setAvailableKeyCount(dataHolder.getAvailableKeyCount());
			setKeyCount(dataHolder.getKeyCount());
			setInformation(dataHolder.getInformation());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		try {
			if (doStore) {
				ejbStore();
			} else {
				makeXClean();
			}
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	protected void setDataInternal(se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData dataHolder) {
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	public se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData();
				dataHolder.setPktId(getPktId());
				dataHolder.setPktName(getPktName());
				dataHolder.setPktActive(getPktActive());
				dataHolder.setAvailableKeyCount(getAvailableKeyCount());
				dataHolder.setKeyCount(getKeyCount());
				dataHolder.setInformation(getInformation());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	public void ejbLoad() throws javax.ejb.EJBException {
		super.ejbLoad();
		// The parent's ejbLoad calls setPktId, which marks the bean dirty, so it is marked clean
		// again once loading ends.
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws javax.ejb.EJBException {
		if (isXModified()) {
			super.ejbStore();
		}
		// Cleared even when nothing was written, which also removes the dirty mark that the
		// parent's setPktId sets during the write.
		makeXClean();
	}

	public void ejbActivate() throws javax.ejb.EJBException {
		super.ejbActivate();
		return;
	}

	public void ejbPassivate() throws javax.ejb.EJBException {
		super.ejbPassivate();
		// Drops the snapshot so it is not carried over to whatever identity the instance takes
		// next.
		dataHolder = null;
		return;
	}

	public void setEntityContext(javax.ejb.EntityContext ctx)
	    throws javax.ejb.EJBException {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws javax.ejb.EJBException {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws javax.ejb.EJBException,
	    javax.ejb.RemoveException {
		super.ejbRemove();
	}
}

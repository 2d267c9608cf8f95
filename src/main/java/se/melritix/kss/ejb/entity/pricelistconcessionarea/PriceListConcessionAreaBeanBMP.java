/*
 * Adds change tracking and a cached data holder to PriceListConcessionAreaBean. Each field setter
 * marks the bean dirty and drops the cached holder. As a result, ejbStore writes only after a
 * change, and getData rebuilds its holder from the current fields. The doStore flag lets setData
 * serve two paths: client calls, where it writes through ejbStore, and the load and create paths,
 * where it only marks the bean clean.
 */
package se.melritix.kss.ejb.entity.pricelistconcessionarea;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class PriceListConcessionAreaBeanBMP extends PriceListConcessionAreaBean
		implements EntityBean {

	private boolean xdirty;

	public String getPlcaPriceListId() {
		return super.getPlcaPriceListId();
	}

	public void setPlcaPriceListId(String plcaPriceListId) {
		super.setPlcaPriceListId(plcaPriceListId);
		makeXDirty();
		// Dropping the cache makes the next getData reflect this new value. This includes the
		// getData call the base ejbStore passes to the DAO.
		dataHolder = null;
	}

	public String getPlcaConcessionArea() {
		return super.getPlcaConcessionArea();
	}

	public void setPlcaConcessionArea(String plcaConcessionArea) {
		super.setPlcaConcessionArea(plcaConcessionArea);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlcaStartDate() {
		return super.getPlcaStartDate();
	}

	public void setPlcaStartDate(String plcaStartDate) {
		super.setPlcaStartDate(plcaStartDate);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlcaEndDate() {
		return super.getPlcaEndDate();
	}

	public void setPlcaEndDate(String plcaEndDate) {
		super.setPlcaEndDate(plcaEndDate);
		makeXDirty();
		dataHolder = null;
	}

	public boolean isXModified() {
		return this.xdirty;
	}

	protected void makeXDirty() {
		xdirty = true;
	}

	protected void makeXClean() {
		xdirty = false;
	}

	/**
	 * True except while setDataInternal runs, which tells setData to skip the write.
	 */
	private boolean doStore = true;
	static final long serialVersionUID = 6876806805684584847L;
	private PriceListConcessionAreaBeanData dataHolder;

	public void setData(PriceListConcessionAreaBeanData dataHolder) {
		try {

			// Only the end date is copied from the holder. The three fields that also make up the
			// primary key keep their current values.
			this.setPlcaEndDate(dataHolder.getPlcaEndDate());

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

	protected void setDataInternal(PriceListConcessionAreaBeanData dataHolder) {
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	public PriceListConcessionAreaBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new PriceListConcessionAreaBeanData();
				dataHolder.setPlcaPriceListId(this.getPlcaPriceListId());
				dataHolder.setPlcaConcessionArea(this.getPlcaConcessionArea());
				dataHolder.setPlcaStartDate(this.getPlcaStartDate());

				dataHolder.setPlcaEndDate(this.getPlcaEndDate());

			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	public void ejbLoad() {
		super.ejbLoad();
		// Inside super.ejbLoad, the key setters mark the bean dirty. Clearing the flag here stops
		// the next ejbStore from writing back data that was just read.
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws EJBException {
		if (isXModified()) {
			super.ejbStore();
		}
		// Cleared after the write because the base ejbStore calls the key setters itself, which
		// marks the bean dirty again.
		makeXClean();
	}

	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
		this.dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws EJBException, RemoveException {

		super.ejbRemove();
	}
}

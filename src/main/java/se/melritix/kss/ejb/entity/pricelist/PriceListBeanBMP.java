/*
 * Adds change tracking and a cached data holder on top of PriceListBean's database callbacks.
 * Every field setter marks the bean dirty and drops the cache; getData rebuilds the holder from
 * the fields when needed, and ejbStore writes only while the bean is dirty. setData copies a
 * holder in and stores at once, but setDataInternal, which create and load use, turns storing off
 * so that copying values just read from the database leaves the bean clean. The dirty flag is
 * cleared after each load and store.
 */
package se.melritix.kss.ejb.entity.pricelist;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This is the bean class for the PriceListBeanBMP enterprise bean.
 */
public class PriceListBeanBMP extends se.melritix.kss.ejb.entity.pricelist.PriceListBean implements javax.ejb.EntityBean {
	/**
	 * Set by every field setter and cleared after load and store; ejbStore writes to the database
	 * only while it is true.
	 */
	private boolean xdirty;

	/* when false, setData only marks the bean clean instead of storing it */
	private boolean doStore = true;

	static final long serialVersionUID = -1465750565245077381L;

	public String getPlPriceListId() {
		return super.getPlPriceListId();
	}

	/**
	 * Every setter below follows this pattern: update the field, mark the bean dirty, and drop the
	 * cached holder so the next getData rebuilds it with the new value.
	 */
	public void setPlPriceListId(String plPriceListId) {
		super.setPlPriceListId(plPriceListId);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlPriceListCode() {
		return super.getPlPriceListCode();
	}

	public void setPlPriceListCode(String plPriceListCode) {
		super.setPlPriceListCode(plPriceListCode);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlPriceListNameId() {
		return super.getPlPriceListNameId();
	}

	public void setPlPriceListNameId(String plPriceListNameId) {
		super.setPlPriceListNameId(plPriceListNameId);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlPriceListNameInternal() {
		return super.getPlPriceListNameInternal();
	}

	public void setPlPriceListNameInternal(String plPriceListNameInternal) {
		super.setPlPriceListNameInternal(plPriceListNameInternal);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlStartDate() {
		return super.getPlStartDate();
	}

	public void setPlStartDate(String plStartDate) {
		super.setPlStartDate(plStartDate);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlEndDate() {
		return super.getPlEndDate();
	}

	public void setPlEndDate(String plEndDate) {
		super.setPlEndDate(plEndDate);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlParentPriceListId() {
		return super.getPlParentPriceListId();
	}

	public void setPlParentPriceListId(String plParentPriceListId) {
		super.setPlParentPriceListId(plParentPriceListId);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlParentTypeId() {
		return super.getPlParentTypeId();
	}

	public void setPlParentTypeId(String plParentTypeId) {
		super.setPlParentTypeId(plParentTypeId);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlFixedChargeTypeId() {
		return super.getPlFixedChargeTypeId();
	}

	public void setPlFixedChargeTypeId(String plFixedChargeTypeId) {
		super.setPlFixedChargeTypeId(plFixedChargeTypeId);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlNoOfCounters() {
		return super.getPlNoOfCounters();
	}

	public void setPlNoOfCounters(String plNoOfCounters) {
		super.setPlNoOfCounters(plNoOfCounters);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlMaxFuseNewConnect() {
		return super.getPlMaxFuseNewConnect();
	}

	public void setPlMaxFuseNewConnect(String plMaxFuseNewConnect) {
		super.setPlMaxFuseNewConnect(plMaxFuseNewConnect);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlMaxFuseExistingConnect() {
		return super.getPlMaxFuseExistingConnect();
	}

	public void setPlMaxFuseExistingConnect(String plMaxFuseExistingConnect) {
		super.setPlMaxFuseExistingConnect(plMaxFuseExistingConnect);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlMaxFusePermanentConnect() {
		return super.getPlMaxFusePermanentConnect();
	}

	public void setPlMaxFusePermanentConnect(String plMaxFusePermanentConnect) {
		super.setPlMaxFusePermanentConnect(plMaxFusePermanentConnect);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlShowOnExtranet() {
		return super.getPlShowOnExtranet();
	}

	public void setPlShowOnExtranet(String plShowOnExtranet) {
		super.setPlShowOnExtranet(plShowOnExtranet);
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

	/* instance field to hold bean data */
	private PriceListBeanData dataHolder;

	/* ----------------------------------------------------- */
	/* Bean Managed Business Methods... Getters/setters etc...*/
	/* ----------------------------------------------------- */
	public void setData(PriceListBeanData dataHolder)
	{
		// Copies every field except the id, so setData never changes which row the bean stands
		// for; the holder passed in is not kept, and the cache is cleared instead.
		try {
			setPlPriceListCode(dataHolder.getPlPriceListCode());
			setPlPriceListNameId(dataHolder.getPlPriceListNameId());
			setPlPriceListNameInternal(dataHolder.getPlPriceListNameInternal());
			setPlStartDate(dataHolder.getPlStartDate());
			setPlEndDate(dataHolder.getPlEndDate());
			setPlParentPriceListId(dataHolder.getPlParentPriceListId());
			setPlParentTypeId(dataHolder.getPlParentTypeId());
			setPlFixedChargeTypeId(dataHolder.getPlFixedChargeTypeId());
			setPlNoOfCounters(dataHolder.getPlNoOfCounters());
			setPlMaxFuseNewConnect(dataHolder.getPlMaxFuseNewConnect());
			setPlMaxFuseExistingConnect(dataHolder.getPlMaxFuseExistingConnect());
			setPlMaxFusePermanentConnect(dataHolder.getPlMaxFusePermanentConnect());
			setPlShowOnExtranet(dataHolder.getPlShowOnExtranet());
			this.dataHolder = null;
		} catch(Exception e) {
			throw new javax.ejb.EJBException(e);
		}
		try {
			// With doStore true, the dirty flag set above makes ejbStore write at once; for
			// example, a client call to setData updates all thirteen fields and saves them in that
			// same call. With doStore false, the bean is only marked clean.
			if(doStore)
				ejbStore();
			else
				makeXClean();
		} catch(Exception re) {
			throw new javax.ejb.EJBException(re);
		}
	}

	protected void setDataInternal(PriceListBeanData dataHolder)
	{
		// Storing is turned off only for this call, so setData ends by marking the bean clean
		// instead of writing values that already match the database.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	public PriceListBeanData getData() {
		// Returns the cached holder if there is one; otherwise builds one from the fields and
		// caches it. Setters, setData, ejbLoad and ejbPassivate clear the cache, so the next call
		// rebuilds it.
		if(dataHolder == null)
			try {
				dataHolder = new PriceListBeanData();
				dataHolder.setPlPriceListId(getPlPriceListId());
				dataHolder.setPlPriceListCode(getPlPriceListCode());
				dataHolder.setPlPriceListNameId(getPlPriceListNameId());
				dataHolder.setPlPriceListNameInternal(getPlPriceListNameInternal());
				dataHolder.setPlStartDate(getPlStartDate());
				dataHolder.setPlEndDate(getPlEndDate());
				dataHolder.setPlParentPriceListId(getPlParentPriceListId());
				dataHolder.setPlParentTypeId(getPlParentTypeId());
				dataHolder.setPlFixedChargeTypeId(getPlFixedChargeTypeId());
				dataHolder.setPlNoOfCounters(getPlNoOfCounters());
				dataHolder.setPlMaxFuseNewConnect(getPlMaxFuseNewConnect());
				dataHolder.setPlMaxFuseExistingConnect(getPlMaxFuseExistingConnect());
				dataHolder.setPlMaxFusePermanentConnect(getPlMaxFusePermanentConnect());
				dataHolder.setPlShowOnExtranet(getPlShowOnExtranet());
			} catch(Exception e) {
				throw new javax.ejb.EJBException(e);
			}
		return dataHolder;
	}

	/* ----------------------------------------------------- */
	/* EJB lifecycle methods.                                */
	/* ----------------------------------------------------- */
	public void ejbLoad() throws javax.ejb.EJBException {
		// The parent copies the loaded row into the fields through setDataInternal; clearing the
		// flag and the cache again here leaves the bean clean, with a holder rebuilt on demand.
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws javax.ejb.EJBException {
		// Skips the database when nothing has changed since the last load or store. makeXClean
		// must come after super.ejbStore, because the parent calls setPlPriceListId, which marks
		// the bean dirty again.
		if(isXModified())
			super.ejbStore();
		makeXClean();
	}

	public void ejbActivate() throws javax.ejb.EJBException {
	  	super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException {
		super.ejbPassivate();
		// Only the cached holder is dropped on passivation; the fields are left as they are.
		dataHolder = null;
	}

	public void setEntityContext(javax.ejb.EntityContext ctx) throws javax.ejb.EJBException {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws javax.ejb.EJBException {
	  	super.unsetEntityContext();
	}

	public void ejbRemove()	throws javax.ejb.EJBException, javax.ejb.RemoveException {
		super.ejbRemove();
	}

}

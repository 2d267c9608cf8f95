/*
 * Adds change tracking and a cached data snapshot on top of PropertyDataSpecialBean. Every field
 * setter calls the parent setter, sets xdirty and drops the cached dataHolder, so getData rebuilds
 * the snapshot on its next call and ejbStore writes only when some setter ran since the flag was
 * last cleared. setData copies a data object into the fields and stores at once, while
 * setDataInternal, used by the parent's create and load, copies with doStore off so it only marks
 * the bean clean. ejbLoad and ejbStore clear the flag, and ejbLoad and ejbPassivate drop the
 * cache.
 */
package se.melritix.kss.ejb.entity.propertydataspecial;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * The PropertyDataSpecialBeanBMP is a BMP entity bean representing a beanobject
 */
public class PropertyDataSpecialBeanBMP extends PropertyDataSpecialBean implements EntityBean {
	public String getPdsPropertySpecialId() {
		return super.getPdsPropertySpecialId();
	}

	public void setPdsPropertySpecialId(String pdsPropertySpecialId) {
		super.setPdsPropertySpecialId(pdsPropertySpecialId);
		makeXDirty();
		// Drops the cached snapshot so getData cannot return one that lacks the new value.
		dataHolder = null;
	}

	public String getPdsStreet() {
		return super.getPdsStreet();
	}

	public void setPdsStreet(String pdsStreet) {
		super.setPdsStreet(pdsStreet);
		// Example: after setPdsStreet("A") xdirty is true, so the next ejbStore calls the parent,
		// which saves and reloads; if no setter runs, ejbStore skips the database.
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsStreetNo() {
		return super.getPdsStreetNo();
	}

	public void setPdsStreetNo(String pdsStreetNo) {
		super.setPdsStreetNo(pdsStreetNo);
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsLetter() {
		return super.getPdsLetter();
	}

	public void setPdsLetter(String pdsLetter) {
		super.setPdsLetter(pdsLetter);
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsStairs() {
		return super.getPdsStairs();
	}

	public void setPdsStairs(String pdsStairs) {
		super.setPdsStairs(pdsStairs);
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsPostCode() {
		return super.getPdsPostCode();
	}

	public void setPdsPostCode(String pdsPostCode) {
		super.setPdsPostCode(pdsPostCode);
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsPostAddress() {
		return super.getPdsPostAddress();
	}

	public void setPdsPostAddress(String pdsPostAddress) {
		super.setPdsPostAddress(pdsPostAddress);
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsBlock() {
		return super.getPdsBlock();
	}

	public void setPdsBlock(String pdsBlock) {
		super.setPdsBlock(pdsBlock);
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsCounty() {
		return super.getPdsCounty();
	}

	public void setPdsCounty(String pdsCounty) {
		super.setPdsCounty(pdsCounty);
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsMunicipality() {
		return super.getPdsMunicipality();
	}

	public void setPdsMunicipality(String pdsMunicipality) {
		super.setPdsMunicipality(pdsMunicipality);
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsParish() {
		return super.getPdsParish();
	}

	public void setPdsParish(String pdsParish) {
		super.setPdsParish(pdsParish);
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsPlot() {
		return super.getPdsPlot();
	}

	public void setPdsPlot(String pdsPlot) {
		super.setPdsPlot(pdsPlot);
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsXPosition() {
		return super.getPdsXPosition();
	}

	public void setPdsXPosition(String pdsXPosition) {
		super.setPdsXPosition(pdsXPosition);
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsYPosition() {
		return super.getPdsYPosition();
	}

	public void setPdsYPosition(String pdsYPosition) {
		super.setPdsYPosition(pdsYPosition);
		makeXDirty();
		dataHolder = null;
	}

	public String getPdsNetwork() {
		return super.getPdsNetwork();
	}

	public void setPdsNetwork(String pdsNetwork) {
		super.setPdsNetwork(pdsNetwork);
		makeXDirty();
		dataHolder = null;
	}

	/**
	 * True once any setter has run since the last makeXClean; ejbStore reads it to decide whether
	 * to write.
	 */
	private boolean xdirty;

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
	 * True except while setDataInternal runs; tells setData whether to persist right away or only
	 * mark the bean clean.
	 */
	private boolean doStore = true;

	static final long serialVersionUID = 5035997443471775816L;

	/**
	 * Snapshot built by getData; null means it must be rebuilt from the fields.
	 */
	private PropertyDataSpecialBeanData dataHolder;

	/**
	 * Sets Data.
	 */
	public void setData(PropertyDataSpecialBeanData dataHolder) {
		// The id is not copied, so the bean keeps its own key; a null argument fails here and
		// surfaces as EJBException.
		try {
			setPdsStreet(dataHolder.getPdsStreet());
			setPdsStreetNo(dataHolder.getPdsStreetNo());
			setPdsLetter(dataHolder.getPdsLetter());
			setPdsStairs(dataHolder.getPdsStairs());
			setPdsPostCode(dataHolder.getPdsPostCode());
			setPdsPostAddress(dataHolder.getPdsPostAddress());
			setPdsBlock(dataHolder.getPdsBlock());
			setPdsCounty(dataHolder.getPdsCounty());
			setPdsMunicipality(dataHolder.getPdsMunicipality());
			setPdsParish(dataHolder.getPdsParish());
			setPdsPlot(dataHolder.getPdsPlot());
			setPdsXPosition(dataHolder.getPdsXPosition());
			setPdsYPosition(dataHolder.getPdsYPosition());
			setPdsNetwork(dataHolder.getPdsNetwork());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		try {
			// Every setter above marked the bean dirty, so with doStore on the store writes at
			// once, even when the values are unchanged; with it off the flag is cleared so the
			// copied values count as saved.
			if (doStore)
				ejbStore();
			else
				makeXClean();
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	protected void setDataInternal(PropertyDataSpecialBeanData dataHolder) {
		// Needed because the parent's ejbStore reloads through ejbLoad, which calls this method;
		// storing here would run ejbStore, then ejbLoad, then this method again without end.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * Gets a PropertyDataSpecialData from this bean.
	 */
	public PropertyDataSpecialBeanData getData() {
		try {
			// Builds only when nothing is cached, so repeated calls return the same object until a
			// setter, setData, ejbLoad or ejbPassivate clears it.
			if (dataHolder == null) {
				dataHolder = new PropertyDataSpecialBeanData();
				dataHolder.setPdsPropertySpecialId(getPdsPropertySpecialId());
				dataHolder.setPdsStreet(getPdsStreet());
				dataHolder.setPdsStreetNo(getPdsStreetNo());
				dataHolder.setPdsLetter(getPdsLetter());
				dataHolder.setPdsStairs(getPdsStairs());
				dataHolder.setPdsPostCode(getPdsPostCode());
				dataHolder.setPdsPostAddress(getPdsPostAddress());
				dataHolder.setPdsBlock(getPdsBlock());
				dataHolder.setPdsCounty(getPdsCounty());
				dataHolder.setPdsMunicipality(getPdsMunicipality());
				dataHolder.setPdsParish(getPdsParish());
				dataHolder.setPdsPlot(getPdsPlot());
				dataHolder.setPdsXPosition(getPdsXPosition());
				dataHolder.setPdsYPosition(getPdsYPosition());
				dataHolder.setPdsNetwork(getPdsNetwork());
			}
		} catch (Exception e) {
			throw new EJBException(e);
		}
		return dataHolder;
	}

	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		// The parent load sets the id through the tracked setter, which marks the bean dirty;
		// clearing the flag stops the next ejbStore from writing back what was just read.
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws EJBException {
		if (isXModified()) {
			// After saving, the parent reloads through ejbLoad, which already cleans; the
			// makeXClean below covers the skipped case.
			super.ejbStore();
		}
		makeXClean();
	}

	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// A passivated instance keeps no snapshot; the next getData rebuilds one from the fields.
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) throws EJBException {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws EJBException, RemoveException {
		// The parent calls setPdsPropertySpecialId, which here drops the cache, so the getData it
		// then calls builds a snapshot carrying the key's id for the delete.
		super.ejbRemove();
	}
}

package se.melritix.kss.ejb.entity.propertyaddress;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean-managed persistence subclass that tracks changes and caches the data holder.
 */
public class PropertyAddressBeanBMP extends PropertyAddressBean implements EntityBean {
	/**
	 * Set by every setter. Cleared after a load, after an internal setData, and after a store that
	 * did not throw.
	 */
	private boolean xdirty;

	public String getPaPropertyNo() {
		return super.getPaPropertyNo();
	}

	/**
	 * Each setter marks the bean dirty and drops the cached holder, so the next getData() rebuilds
	 * it from the fields.
	 */
	public void setPaPropertyNo(String paPropertyNo) {
		super.setPaPropertyNo(paPropertyNo);
		makeXDirty();
		dataHolder = null;
	}

	public String getPaAddressSeq() {
		return super.getPaAddressSeq();
	}

	public void setPaAddressSeq(String paAddressSeq) {
		super.setPaAddressSeq(paAddressSeq);
		makeXDirty();
		dataHolder = null;
	}

	public String getPaStreet() {
		return super.getPaStreet();
	}

	public void setPaStreet(String paStreet) {
		super.setPaStreet(paStreet);
		makeXDirty();
		dataHolder = null;
	}

	public String getPaStreetNo() {
		return super.getPaStreetNo();
	}

	public void setPaStreetNo(String paStreetNo) {
		super.setPaStreetNo(paStreetNo);
		makeXDirty();
		dataHolder = null;
	}

	public String getPaLetter() {
		return super.getPaLetter();
	}

	public void setPaLetter(String paLetter) {
		super.setPaLetter(paLetter);
		makeXDirty();
		dataHolder = null;
	}

	public String getPaPostCode() {
		return super.getPaPostCode();
	}

	public void setPaPostCode(String paPostCode) {
		super.setPaPostCode(paPostCode);
		makeXDirty();
		dataHolder = null;
	}

	public String getPaPostAddress() {
		return super.getPaPostAddress();
	}

	public void setPaPostAddress(String paPostAddress) {
		super.setPaPostAddress(paPostAddress);
		makeXDirty();
		dataHolder = null;
	}

	public String getPaCounty() {
		return super.getPaCounty();
	}

	public void setPaCounty(String paCounty) {
		super.setPaCounty(paCounty);
		makeXDirty();
		dataHolder = null;
	}

	public String getPaMunicipality() {
		return super.getPaMunicipality();
	}

	public void setPaMunicipality(String paMunicipality) {
		super.setPaMunicipality(paMunicipality);
		makeXDirty();
		dataHolder = null;
	}

	/**
	 * Returns true if any field has been changed since the bean was last made clean.
	 * @return boolean
	 */
	public boolean isXModified() {
		return xdirty;
	}

	/**
	 * Makes the bean data dirty
	 */
	protected void makeXDirty() {
		xdirty = true;
	}

	/**
	 * Makes the bean data clean
	 */
	protected void makeXClean() {
		xdirty = false;
	}

	/**
	 * When false, setData marks the bean clean instead of storing. Only setDataInternal turns it
	 * off.
	 */
	private boolean doStore = true;
	static final long serialVersionUID = -5557616547128830304L;
	/**
	 * Cached result of getData(). Null means it must be rebuilt from the fields.
	 */
	private PropertyAddressBeanData dataHolder;

	/**
	 * Sets the EO state and stores it unless called internally.
	 */
	public void setData(PropertyAddressBeanData dataHolder) {
		// Copies only the non-key fields and leaves the key as it is. Each setter marks the bean
		// dirty, so a store from here always writes.
		try {
			setPaStreet(dataHolder.getPaStreet());
			setPaStreetNo(dataHolder.getPaStreetNo());
			setPaLetter(dataHolder.getPaLetter());
			setPaPostCode(dataHolder.getPaPostCode());
			setPaPostAddress(dataHolder.getPaPostAddress());
			setPaCounty(dataHolder.getPaCounty());
			setPaMunicipality(dataHolder.getPaMunicipality());
			// This refers to the field, since the parameter of the same name shadows it. The
			// setters above have already cleared it.
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		try {
			if (doStore)
				ejbStore();
			else
				makeXClean();
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	/**
	 * Sets the BMP EO state without storing it.
	 */
	protected void setDataInternal(PropertyAddressBeanData dataHolder) {
		// Storing is off for the length of the call, so loads and creates do not write their
		// values straight back.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * Returns the EO state.
	 */
	public PropertyAddressBeanData getData() {
		// Returns the cached holder itself. Changes a caller makes to it reach later getData()
		// calls and stores until a setter or a load clears the cache.
		if (dataHolder == null)
			// DataBean is not cached
			try {
				dataHolder = new PropertyAddressBeanData();
				dataHolder.setPaPropertyNo(getPaPropertyNo());
				dataHolder.setPaAddressSeq(getPaAddressSeq());
				dataHolder.setPaStreet(getPaStreet());
				dataHolder.setPaStreetNo(getPaStreetNo());
				dataHolder.setPaLetter(getPaLetter());
				dataHolder.setPaPostCode(getPaPostCode());
				dataHolder.setPaPostAddress(getPaPostAddress());
				dataHolder.setPaCounty(getPaCounty());
				dataHolder.setPaMunicipality(getPaMunicipality());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		return dataHolder;
	}

	/**
	 * Loads the bean's state
	 */
	public void ejbLoad() throws EJBException {
		// Leaves the bean clean and uncached after a load, so the loaded values are not written
		// back by the next ejbStore.
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}

	/**
	 * Stores the bean's state if it has been modified.
	 */
	public void ejbStore() throws EJBException {
		// Skips the database write when no setter has run since the bean was last made clean. If
		// the write throws, the flag stays set.
		if (isXModified())
			super.ejbStore();
		makeXClean();
	}

	/**
	 * Activate. Called after an instance has been moved out of its "passive"
	 * state and into its "ready" state, the instance has been assigned an
	 * identity but is not yet ready to recieve method calls. Don't rollback
	 * on exceptions.
	 */
	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}

	/**
	 * Passivate. Called after an instance has been moved out of its "ready"
	 * state and into its "passive" state. It is about to loose its identity but not ready to recieve method calls. Don't rollback on exceptions.
	 */
	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// Drops only the cache. The field values are kept.
		dataHolder = null;
	}

	/**
	 * Sets the EJB context
	 */
	public void setEntityContext(EntityContext ctx) throws EJBException {
		super.setEntityContext(ctx);
	}

	/**
	 * Removes the context
	 */
	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();
	}

	/**
	 * Deletes the bean from the database
	 */
	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();
	}

}

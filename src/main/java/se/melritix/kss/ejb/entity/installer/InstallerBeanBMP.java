/*
 * Bean-managed subclass of the installer bean that adds change tracking and a cached data
 * snapshot. Each setter writes to the base field, sets a dirty flag and drops the snapshot.
 * getData rebuilds the snapshot on demand, and ejbStore writes only when the flag is set. setData
 * copies a whole data object in and then stores. setDataInternal, which the base create and load
 * call, copies without storing. Loading and passivation drop the cache so the next getData
 * reflects the current fields.
 */
package se.melritix.kss.ejb.entity.installer;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class InstallerBeanBMP  extends InstallerBean implements javax.ejb.EntityBean {
	/**
	 * Set by any setter and cleared by load, store or an internal copy; ejbStore reads it to skip
	 * beans with no changes.
	 */
	private boolean xdirty;

	/* begin: getters/setters/record methods */

	public String getInAutohorityId() {
		return super.getInAutohorityId();
	}

	/**
	 * Every setter below follows the same three steps: write to the base field, mark dirty, drop
	 * the snapshot, so the next getData rebuilds from the fields.
	 */
	public void setInAutohorityId(String inAutohorityId) {
			super.setInAutohorityId(inAutohorityId);
			makeXDirty();
			dataHolder = null;
	}

	public String getInAutohorityEndDate() {
		return super.getInAutohorityEndDate();
	}

	public void setInAutohorityEndDate(String inAutohorityEndDate) {
			super.setInAutohorityEndDate(inAutohorityEndDate);
			makeXDirty();
			dataHolder = null;
	}

	public String getInAutohorityOccational() {
		return super.getInAutohorityOccational();
	}

	public void setInAutohorityOccational(String inAutohorityOccational) {
			super.setInAutohorityOccational(inAutohorityOccational);
			makeXDirty();
			dataHolder = null;
	}

	public String getInAutohorityRange() {
		return super.getInAutohorityRange();
	}

	public void setInAutohorityRange(String inAutohorityRange) {
			super.setInAutohorityRange(inAutohorityRange);
			makeXDirty();
			dataHolder = null;
	}

	public String getInRegisterNo() {
		return super.getInRegisterNo();
	}

	public void setInRegisterNo(String inRegisterNo) {
			super.setInRegisterNo(inRegisterNo);
			makeXDirty();
			dataHolder = null;
	}

	public String getInNote() {
		return super.getInNote();
	}

	public void setInNote(String inNote) {
			super.setInNote(inNote);
			makeXDirty();
			dataHolder = null;
	}

	public String getInContactId() {
		return super.getInContactId();
	}

	/**
	 * This is also reached from the base ejbRemove, which therefore leaves the bean marked
	 * modified.
	 */
	public void setInContactId(String inContactId) {
			super.setInContactId(inContactId);
			makeXDirty();
			dataHolder = null;
	}

	public String getInChanged() {
		return super.getInChanged();
	}

	public void setInChanged(String inChanged) {
			super.setInChanged(inChanged);
			makeXDirty();
			dataHolder = null;
	}

	public String getInChangeUserId() {
		return super.getInChangeUserId();
	}

	public void setInChangeUserId(String inChangeUserId) {
			super.setInChangeUserId(inChangeUserId);
			makeXDirty();
			dataHolder = null;
	}

	public String getInCreated() {
		return super.getInCreated();
	}

	public void setInCreated(String inCreated) {
			super.setInCreated(inCreated);
			makeXDirty();
			dataHolder = null;
	}

	public String getInCreateUserId() {
		return super.getInCreateUserId();
	}

	public void setInCreateUserId(String inCreateUserId) {
			super.setInCreateUserId(inCreateUserId);
			makeXDirty();
			dataHolder = null;
	}

	public String getInCreatedTo() {
		return super.getInCreatedTo();
	}

	public void setInCreatedTo(String inCreatedTo) {
			super.setInCreatedTo(inCreatedTo);
			makeXDirty();
			dataHolder = null;
	}

	public String getInInstallerType() {
		return super.getInInstallerType();
	}

	public void setInInstallerType(String inInstallerType) {
			super.setInInstallerType(inInstallerType);
			makeXDirty();
			dataHolder = null;
	}

	public String getInRoleId() {
		return super.getInRoleId();
	}

	public void setInRoleId(String inRoleId) {
			super.setInRoleId(inRoleId);
			makeXDirty();
			dataHolder = null;
	}

	public String getInFirm() {
		return super.getInFirm();
	}

	public void setInFirm(String inFirm) {
			super.setInFirm(inFirm);
			makeXDirty();
			dataHolder = null;
	}

	public String getInFirstName() {
		return super.getInFirstName();
	}

	public void setInFirstName(String inFirstName) {
			super.setInFirstName(inFirstName);
			makeXDirty();
			dataHolder = null;
	}

	public String getInLastName() {
		return super.getInLastName();
	}

	public void setInLastName(String inLastName) {
			super.setInLastName(inLastName);
			makeXDirty();
			dataHolder = null;
	}

	public String isInForeignInstaller() {
		return super.isInForeignInstaller();
	}

	public void setInForeignInstaller(String inForeignInstaller) {
			super.setInForeignInstaller(inForeignInstaller);
			makeXDirty();
			dataHolder = null;
	}

	public String getInAuthorizationLevel() {
		return super.getInAuthorizationLevel();
	}

	public void setInAuthorizationLevel(String inAuthorizationLevel) {
			super.setInAuthorizationLevel(inAuthorizationLevel);
			makeXDirty();
			dataHolder = null;
	}




	/* end: getters/setters/record methods */

	public boolean isXModified() {
		return xdirty;
	}

	protected void makeXDirty() {
		xdirty = true;
	}
	
	protected void makeXClean() {
		xdirty = false;
	}

	// Genom att ha en egen boolean-variabel
	// används setData till att sätta värdena.
	// Denna variabel bestämmer sedan om setData
	// ska anropa ejbStore eller ej. ejbStore
	// ska inte anropas vid ejbCreate då det
	// redan finns en motsvarande post i databasen.
	private boolean doStore = true;

	static final long serialVersionUID = 2912379786722687522L;

	/**
	 * Snapshot returned by getData; null means it must be rebuilt. Callers get this same object
	 * until something clears it.
	 */
	private InstallerBeanData dataHolder;

	/**
	 * Copies eighteen fields through the tracking setters, every one except the contact id, so the
	 * bean always ends dirty. It then stores, or marks clean when called from setDataInternal.
	 * Trace of a client call: the setters set the flag, ejbStore sees it and runs the base store,
	 * which saves getData, reloads through ejbLoad, and leaves the flag cleared and the cache
	 * empty.
	 */
	public void setData(InstallerBeanData dataHolder) {
		try {

				setInAutohorityId(dataHolder.getInAutohorityId());
				setInAutohorityEndDate(dataHolder.getInAutohorityEndDate());
				setInAutohorityOccational(dataHolder.getInAutohorityOccational());
				setInAutohorityRange(dataHolder.getInAutohorityRange());
				setInRegisterNo(dataHolder.getInRegisterNo());
				setInNote(dataHolder.getInNote());
				setInChanged(dataHolder.getInChanged());
				setInChangeUserId(dataHolder.getInChangeUserId());
				setInCreated(dataHolder.getInCreated());
				setInCreateUserId(dataHolder.getInCreateUserId());
				setInCreatedTo(dataHolder.getInCreatedTo());
				setInInstallerType(dataHolder.getInInstallerType());
				setInRoleId(dataHolder.getInRoleId());
				setInFirm(dataHolder.getInFirm());
				setInFirstName(dataHolder.getInFirstName());
				setInLastName(dataHolder.getInLastName());
				setInForeignInstaller(dataHolder.isInForeignInstaller());
				setInAuthorizationLevel(dataHolder.getInAuthorizationLevel());
			this.dataHolder = null;
		}
		catch (Exception e) {
			// A null data object fails on its first getter and is rethrown here as an
			// EJBException.
			throw new EJBException(e);
		}
		try {
			// doStore is false only inside setDataInternal, so create and load do not write back
			// the row they just inserted or read.
			if (doStore) {
				ejbStore();
			}
			else {
				makeXClean();
			}
		}
		catch (Exception re) {
			throw new EJBException(re);
		}
	}

	/**
	 * Lowers doStore for one setData call, so the copied values are marked clean instead of
	 * stored, then restores it to true.
	 */
	protected void setDataInternal(InstallerBeanData dataHolder) {
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * Builds the snapshot from all nineteen fields, including the contact id that setData skips.
	 * It keeps the snapshot until a setter, setData, a load or passivation clears it.
	 */
	public InstallerBeanData getData() {
		// Create new data only if it doesn't exist.
		if (dataHolder == null) {
			try {
									
				dataHolder = new InstallerBeanData();
				dataHolder.setInAutohorityId(getInAutohorityId());
				dataHolder.setInAutohorityEndDate(getInAutohorityEndDate());
				dataHolder.setInAutohorityOccational(getInAutohorityOccational());
				dataHolder.setInAutohorityRange(getInAutohorityRange());
				dataHolder.setInRegisterNo(getInRegisterNo());
				dataHolder.setInNote(getInNote());
				dataHolder.setInContactId(getInContactId());
				dataHolder.setInChanged(getInChanged());
				dataHolder.setInChangeUserId(getInChangeUserId());
				dataHolder.setInCreated(getInCreated());
				dataHolder.setInCreateUserId(getInCreateUserId());
				dataHolder.setInCreatedTo(getInCreatedTo());
				dataHolder.setInInstallerType(getInInstallerType());
				dataHolder.setInRoleId(getInRoleId());
				dataHolder.setInFirm(getInFirm());
				dataHolder.setInFirstName(getInFirstName());
				dataHolder.setInLastName(getInLastName());
				dataHolder.setInForeignInstaller(isInForeignInstaller());
				dataHolder.setInAuthorizationLevel(getInAuthorizationLevel());
			}
			catch (Exception e) {
				throw new EJBException(e);
			}
		}

		return dataHolder;
	}
	
	/**
	 * After the base reload the fields match the database, so the bean is marked clean and any
	 * snapshot built earlier is dropped.
	 */
	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}
	
	/**
	 * Runs when the container synchronises the bean and from setData. Unchanged beans skip the
	 * database. After a write, the base store's reload has already cleared the flag, and the final
	 * makeXClean covers the skipped case.
	 */
	public void ejbStore() throws EJBException {
		// Update only if some attributes is dirty!
		if (isXModified()) {
				super.ejbStore();
		}
		makeXClean();
	}

	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}

	/**
	 * The snapshot belongs to the entity being passivated, so it is dropped before the instance
	 * can be reused for another key.
	 */
	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		dataHolder = null;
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

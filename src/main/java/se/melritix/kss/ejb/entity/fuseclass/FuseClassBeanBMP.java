package se.melritix.kss.ejb.entity.fuseclass;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Adds dirty tracking and a cached FuseClassBeanData snapshot to FuseClassBean. Every setter marks
 * the bean dirty and drops the cache, so the next getData rebuilds it.
 */
public class FuseClassBeanBMP extends FuseClassBean implements EntityBean {

	//Track modified status of bean
	private boolean xdirty;

	/**
	 * Accessor for persistent attribute: fclFuseClassId
	 */
	public String getFclFuseClassId() {
		return super.getFclFuseClassId();
	}

	/**
	 * Mutator for persistent attribute: fclFuseClassId
	 */
	public void setFclFuseClassId(String fclId) {
		super.setFclFuseClassId(fclId);
		// The cached snapshot no longer matches the fields.
		dataHolder = null;
		makeXDirty();
	}

	/**
	 * Accessor for persistent attribute: fclFuseClassCode
	 */
	public String getFclFuseClassCode() {
		return super.getFclFuseClassCode();
	}

	/**
	 * Mutator for persistent attribute: fclFuseClassCode
	 */
	public void setFclFuseClassCode(String fclCode) {
		super.setFclFuseClassCode(fclCode);
		dataHolder = null;
		makeXDirty();
	}

	/**
	 * Accessor for persistent attribute: fclFuseClassName
	 */
	public String getFclFuseClassName() {
		return super.getFclFuseClassName();
	}

	/**
	 * Mutator for persistent attribute: fclFuseClassName
	 */
	public void setFclFuseClassName(String fclName) {
		super.setFclFuseClassName(fclName);
		dataHolder = null;
		makeXDirty();
	}

	/**
	 * Accessor for persistent attribute: fclPhaseNo
	 */
	public String getFclPhaseNo() {
		return super.getFclPhaseNo();
	}

	/**
	 * Mutator for persistent attribute: fclPhaseNo
	 */
	public void setFclPhaseNo(String fclPhaseNo) {
		super.setFclPhaseNo(fclPhaseNo);
		dataHolder = null;
		makeXDirty();
	}

	/**
	 * Accessor for persistent attribute: fclMinFuse
	 */
	public String getFclMinFuse() {
		return super.getFclMinFuse();
	}

	/**
	 * Mutator for persistent attribute: fclMinFuse
	 */
	public void setFclMinFuse(String fclMinFuse) {
		super.setFclMinFuse(fclMinFuse);
		dataHolder = null;
		makeXDirty();
	}

	/**
	 * Accessor for persistent attribute: fclMaxFuse
	 */
	public String getFclMaxFuse() {
		return super.getFclMaxFuse();
	}

	/**
	 * Mutator for persistent attribute: fclMaxFuse
	 */
	public void setFclMaxFuse(String fclMaxFuse) {
		super.setFclMaxFuse(fclMaxFuse);
		dataHolder = null;
		makeXDirty();
	}

	/**
	 * Accessor for persistent attribute: fclStartDate
	 */
	public String getFclStartDate() {
		return super.getFclStartDate();
	}

	/**
	 * Mutator for persistent attribute: fclStartDate
	 */
	public void setFclStartDate(String fclStartDate) {
		super.setFclStartDate(fclStartDate);
		dataHolder = null;
		makeXDirty();
	}

	/**
	 * Accessor for persistent attribute: fclEndDate
	 */
	public String getFclEndDate() {
		return super.getFclEndDate();
	}

	/**
	 * Mutator for persistent attribute: fclEndDate
	 */
	public void setFclEndDate(String fclEndDate) {
		super.setFclEndDate(fclEndDate);
		dataHolder = null;
		makeXDirty();
	}

	/**
	 * Accessor for persistent attribute: fclEndDateNewContract
	 */
	public String getFclEndDateNewContract() {
		return super.getFclEndDateNewContract();
	}

	/**
	 * Mutator for persistent attribute: fclEndDateNewContract
	 */
	public void setFclEndDateNewContract(String fclEndDateNewContract) {
		super.setFclEndDateNewContract(fclEndDateNewContract);
		dataHolder = null;
		makeXDirty();
	}

	/**
	 * Returns the modified status of this bean
	 */
	public boolean isXModified() {
		return xdirty;
	}

	/**
	 * Set the modified status to true
	 */
	protected void makeXDirty() {
		xdirty = true;
	}

	/**
	 * Set the modified status to false
	 */
	protected void makeXClean() {
		xdirty = false;
	}

	/**
	 * True except while setDataInternal is running.
	 */
	private boolean doStore = true;

	static final long serialVersionUID = 940031878100145072L;
	private FuseClassBeanData dataHolder;

	/**
	 * Copies every field except fclFuseClassId, so setData cannot change the id. Called directly,
	 * it writes at once through ejbStore; called from setDataInternal, it only marks the bean
	 * clean.
	 */
	public void setData(FuseClassBeanData dc) {
		try {
			this.setFclFuseClassCode(dc.getFclFuseClassCode());
			this.setFclFuseClassName(dc.getFclFuseClassName());
			this.setFclPhaseNo(dc.getFclPhaseNo());
			this.setFclMinFuse(dc.getFclMinFuse());
			this.setFclMaxFuse(dc.getFclMaxFuse());
			this.setFclStartDate(dc.getFclStartDate());
			this.setFclEndDate(dc.getFclEndDate());
			this.setFclEndDateNewContract(dc.getFclEndDateNewContract());
			dataHolder = null;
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

	protected void setDataInternal(FuseClassBeanData dc) {
		// Clearing doStore stops a load or create from writing the same values straight back, and
		// leaves the bean clean.
		doStore = false;
		setData(dc);
		doStore = true;
	}

	/**
	 * Builds the snapshot lazily and returns the same instance until a setter, ejbLoad or
	 * ejbPassivate clears it. Changing the returned object therefore changes the cache.
	 */
	public FuseClassBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new FuseClassBeanData();
				dataHolder.setFclFuseClassId(getFclFuseClassId());
				dataHolder.setFclFuseClassCode(getFclFuseClassCode());
				dataHolder.setFclFuseClassName(getFclFuseClassName());
				dataHolder.setFclPhaseNo(getFclPhaseNo());
				dataHolder.setFclMinFuse(getFclMinFuse());
				dataHolder.setFclMaxFuse(getFclMaxFuse());
				dataHolder.setFclStartDate(getFclStartDate());
				dataHolder.setFclEndDate(getFclEndDate());
				dataHolder.setFclEndDateNewContract(getFclEndDateNewContract());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		// The loaded fields match the database, so the bean is clean. The old snapshot is dropped
		// because the fields were replaced.
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws EJBException {
		// Skips the DAO write when nothing has changed since the last load or store.
		if (isXModified()) {
			super.ejbStore();
		}
		makeXClean();
	}

	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
		// The cached snapshot is not kept across passivation; getData rebuilds it after
		// activation.
		dataHolder = null;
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

/*
 * Adds change tracking and a cached data snapshot on top of FuseClassAlternativeBean. Each setter
 * writes the base field, sets xdirty and discards the cached FuseClassAlternativeBeanData, so the
 * next getData rebuilds it from the fields. ejbStore writes to the database only while xdirty is
 * set and then clears it, and ejbLoad clears it after reading. setData copies a holder into the
 * fields and stores at once, while setDataInternal does the same copy with doStore off so values
 * just read from the database are not written back.
 */
package se.melritix.kss.ejb.entity.fuseclassalternative;

import javax.ejb.EJBException;

public class FuseClassAlternativeBeanBMP extends FuseClassAlternativeBean
		implements javax.ejb.EntityBean {

	/**
	 * True once a setter has run since the last load, store or internal copy; ejbStore checks it
	 * to skip writing an unchanged row.
	 */
	private boolean xdirty;

	public String getFcaFuseClassAlternativeId() {
		return super.getFcaFuseClassAlternativeId();
	}

	public void setFcaFuseClassAlternativeId(String fcaFuseClassAlternativeId) {
        super.setFcaFuseClassAlternativeId(fcaFuseClassAlternativeId);
        makeXDirty();
        // Dropping the cached snapshot stops getData from returning values older than this field
        // change.
        this.dataHolder = null;
    }

    public String getFcaFuseClassId() {
        return super.getFcaFuseClassId();
    }

	public void setFcaFuseClassId(String fcaFuseClassId) {
        super.setFcaFuseClassId(fcaFuseClassId);
        makeXDirty();
        this.dataHolder = null;
    }

    public String getFcaGridPriceAreaId() {
        return super.getFcaGridPriceAreaId();
    }

    public void setFcaGridPriceAreaId(String fcaGridPriceAreaId) {
        super.setFcaGridPriceAreaId(fcaGridPriceAreaId);
        makeXDirty();
        this.dataHolder = null;
    }

    public String getFcaStartDate() {
        return super.getFcaStartDate();
    }

    public void setFcaStartDate(String fcaStartDate) {
        super.setFcaStartDate(fcaStartDate);
        makeXDirty();
        this.dataHolder = null;
    }

    public String getFcaEndDate() {
        return super.getFcaEndDate();
    }

    public void setFcaEndDate(String fcaEndDate) {
        super.setFcaEndDate(fcaEndDate);
        makeXDirty();
        this.dataHolder = null;
    }

    public String getFcaAlternativeFuseClassId() {
        return super.getFcaAlternativeFuseClassId();
    }

    public void setFcaAlternativeFuseClassId(String fcaAlternativeFuseClassId) {
        super.setFcaAlternativeFuseClassId(fcaAlternativeFuseClassId);
        makeXDirty();
        this.dataHolder = null;
    }

    public String getFcaConsumptionBreakpoint() {
        return super.getFcaConsumptionBreakpoint();
    }

    public void setFcaConsumptionBreakpoint(String fcaConsumptionBreakpoint) {
        super.setFcaConsumptionBreakpoint(fcaConsumptionBreakpoint);
        makeXDirty();
        this.dataHolder = null;
    }

    public String getFcaConsumptionOperator() {
        return super.getFcaConsumptionOperator();
    }

    public void setFcaConsumptionOperator(String fcaConsumptionOperator) {
        super.setFcaConsumptionOperator(fcaConsumptionOperator);
        makeXDirty();
        this.dataHolder = null;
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
	 * Off only while setDataInternal runs; setData uses it to choose between writing to the
	 * database and merely marking the instance clean.
	 */
	private boolean doStore = true;

	static final long serialVersionUID = -5964185199521980523L;

	/**
	 * Built lazily by getData and reused until a setter, ejbLoad or ejbPassivate clears it;
	 * callers receive this same object, not a copy.
	 */
	private FuseClassAlternativeBeanData dataHolder;

	public void setData(FuseClassAlternativeBeanData dataHolder) {
		try {
			// The id is not copied, so a holder cannot change the primary key; the seven setter
			// calls leave xdirty true, so with doStore on, ejbStore below calls super.ejbStore and
			// then clears the flag.
			this.setFcaFuseClassId(dataHolder.getFcaFuseClassId());
            this.setFcaGridPriceAreaId(dataHolder.getFcaGridPriceAreaId());
            this.setFcaStartDate(dataHolder.getFcaStartDate());
            this.setFcaEndDate(dataHolder.getFcaEndDate());
            this.setFcaAlternativeFuseClassId(dataHolder.getFcaAlternativeFuseClassId());
            this.setFcaConsumptionBreakpoint(dataHolder.getFcaConsumptionBreakpoint());
            this.setFcaConsumptionOperator(dataHolder.getFcaConsumptionOperator());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		try {
			// With doStore off, the dirty flag the setters just raised is cleared instead, so the
			// copied values count as already persisted.
			if (this.doStore)
				ejbStore();
			else
				makeXClean();
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	// Takes over the values without writing them back to the database
	protected void setDataInternal(FuseClassAlternativeBeanData dataHolder) {
		this.doStore = false;
		this.setData(dataHolder);
		// Restored afterwards so that later public setData calls write to the database again.
		this.doStore = true;
	}

	public FuseClassAlternativeBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new FuseClassAlternativeBeanData();
				dataHolder.setFcaFuseClassAlternativeId(this.getFcaFuseClassAlternativeId());
                dataHolder.setFcaFuseClassId(this.getFcaFuseClassId());
                dataHolder.setFcaGridPriceAreaId(this.getFcaGridPriceAreaId());
                dataHolder.setFcaStartDate(this.getFcaStartDate());
                dataHolder.setFcaEndDate(this.getFcaEndDate());
                dataHolder.setFcaAlternativeFuseClassId(this.getFcaAlternativeFuseClassId());
                dataHolder.setFcaConsumptionBreakpoint(this.getFcaConsumptionBreakpoint());
                dataHolder.setFcaConsumptionOperator(this.getFcaConsumptionOperator());
            } catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	public void ejbLoad() throws javax.ejb.EJBException {
		super.ejbLoad();
		// After the base load the fields match the database, so the instance is marked clean and
		// any stale snapshot is dropped.
		makeXClean();
		this.dataHolder = null;
	}

	public void ejbStore() throws javax.ejb.EJBException {
		// Skips the write when no setter has run since the last load or store; for example, a
		// container store right after setData has already written finds xdirty false and does
		// nothing.
		if (isXModified()) {
			super.ejbStore();
		}
		makeXClean();
	}

	public void ejbActivate() throws javax.ejb.EJBException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException {
		super.ejbPassivate();
		// The snapshot is dropped on passivation, so a reactivated instance rebuilds it from its
		// fields on the next getData.
		this.dataHolder = null;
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

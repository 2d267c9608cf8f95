/*
 * Adds change tracking and a cached value snapshot to the persistence logic inherited from
 * InstMeasurandBean. Every overridden setter raises the xdirty flag and drops the cached
 * InstMeasurandBeanData, so the next getData call rebuilds its snapshot from the getters. ejbStore
 * writes through to the superclass only while the flag is set, and both ejbLoad and ejbStore reset
 * the flag. As a result, a load or store that no setter call follows issues no further update.
 * setData pushes a value object into the bean and stores it at once, unless it is entered through
 * setDataInternal, which only marks the bean clean.
 */
package se.melritix.kss.ejb.entity.instmeasurand;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class InstMeasurandBeanBMP extends InstMeasurandBean
	implements EntityBean {


	 @Override
	public String getImdInstallationId() {
		 return super.getImdInstallationId();
	}

	 @Override
	public void setImdInstallationId(String imdInstallationId) {
        super.setImdInstallationId(imdInstallationId);
        // Marks the bean as changed even when the new value equals the old one, because the values
        // are never compared.
        makeXDirty();

		// Drops the cached snapshot so getData cannot hand out an old copy of this field; every
		// setter below repeats the same two steps.
		dataHolder=null;
	 }


	 @Override
	public String getImdNetwork() {
		 return super.getImdNetwork();
	}

	 @Override
	public void setImdNetwork(String imdNetwork) {
        super.setImdNetwork(imdNetwork);
        makeXDirty();

		dataHolder=null;
	 }


	 @Override
	public String getImdMeterStartDate() {
		 return super.getImdMeterStartDate();
	}

	 @Override
	public void setImdMeterStartDate(String imdMeterStartDate) {
        super.setImdMeterStartDate(imdMeterStartDate);
        makeXDirty();

		dataHolder=null;
	 }


	 @Override
	public String getImdMeterNo() {
		 return super.getImdMeterNo();
	}

	 @Override
	public void setImdMeterNo(String imdMeterNo) {
        super.setImdMeterNo(imdMeterNo);
        makeXDirty();

		dataHolder=null;
	 }


	 @Override
	public String getImdFunctionId() {
		 return super.getImdFunctionId();
	}

	 @Override
	public void setImdFunctionId(String imdFunctionId) {
        super.setImdFunctionId(imdFunctionId);
        makeXDirty();

		dataHolder=null;
	 }


	 @Override
	public String getImdCounterNo() {
		 return super.getImdCounterNo();
	}

	 @Override
	public void setImdCounterNo(String imdCounterNo) {
        super.setImdCounterNo(imdCounterNo);
        makeXDirty();

		dataHolder=null;
	 }


	 @Override
	public String getImdMeasurandId() {
		 return super.getImdMeasurandId();
	}

	 @Override
	public void setImdMeasurandId(String imdMeasurandId) {
        super.setImdMeasurandId(imdMeasurandId);
        makeXDirty();

		dataHolder=null;
	 }


	 @Override
	public String getImdStartDate() {
		 return super.getImdStartDate();
	}

	 @Override
	public void setImdStartDate(String imdStartDate) {
        super.setImdStartDate(imdStartDate);
        makeXDirty();

		dataHolder=null;
	 }


	 @Override
	public String getImdEndDate() {
		 return super.getImdEndDate();
	}

	 @Override
	public void setImdEndDate(String imdEndDate) {
        super.setImdEndDate(imdEndDate);
        makeXDirty();

		dataHolder=null;
	 }


	 @Override
	public String getImdSumId() {
		 return super.getImdSumId();
	}

	 @Override
	public void setImdSumId(String imdSumId) {
        super.setImdSumId(imdSumId);
        makeXDirty();

		dataHolder=null;
	 }


	 @Override
	public String getImdImpulseValue() {
		 return super.getImdImpulseValue();
	}

	 @Override
	public void setImdImpulseValue(String imdImpulseValue) {
        super.setImdImpulseValue(imdImpulseValue);
        makeXDirty();

		dataHolder=null;
	 }


	 @Override
	public String getImdDebitConstant() {
		 return super.getImdDebitConstant();
	}

	 @Override
	public void setImdDebitConstant(String imdDebitConstant) {
        super.setImdDebitConstant(imdDebitConstant);
        makeXDirty();

		dataHolder=null;
	 }


    // Prevents excessive and redundant update-statements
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


	 // Data access methods
     private boolean doStore = true;
     static final long serialVersionUID = 6311588822561920075L;
	 /**
	  * Lazily built snapshot that getData returns; null means it must be rebuilt, and every
	  * setter, setData, ejbLoad and ejbPassivate set it to null.
	  */
	 private InstMeasurandBeanData dataHolder;


	 /**
	  * Copies only the five fields that InstMeasurandPK does not hold: measurand id, end date, sum
	  * id, impulse value and debit constant. The seven key fields in data are ignored. Any failure
	  * during the copy or the store is rethrown as EJBException.
	  */
	 public void setData(InstMeasurandBeanData data) {
		 try {
			 setImdMeasurandId(data.getImdMeasurandId());
			 setImdEndDate(data.getImdEndDate());
			 setImdSumId(data.getImdSumId());
			 setImdImpulseValue(data.getImdImpulseValue());
			 setImdDebitConstant(data.getImdDebitConstant());

			 dataHolder = null;
         } catch (Exception e) {
             throw new EJBException(e);
 		 }
        try {
            // With doStore true the values are written at once through ejbStore, and since the
            // setters above raised xdirty, that call reaches super.ejbStore. With doStore false
            // the flag is cleared instead, so a later ejbStore writes nothing.
            if (doStore) {
                ejbStore();
            } else {
                makeXClean();
            }
        } catch (Exception re) {
            throw new EJBException(re);
        }
    }

     // No ejbStore() execution when store execution is not necessary
    protected void setDataInternal(InstMeasurandBeanData data) {
        // Turns doStore off around setData so that values which already match the stored state are
        // applied without an update; the flag is turned back on afterwards.
        doStore = false;
        setData(data);
        doStore = true;
    }

    /**
     * Returns the cached instance itself, not a copy, so changes a caller makes to it show up in
     * later getData results until a setter or lifecycle call clears the cache.
     */
    public InstMeasurandBeanData getData() {
		try {
			if (dataHolder == null) {
				dataHolder = new InstMeasurandBeanData();
				 dataHolder.setImdInstallationId(getImdInstallationId());
				 dataHolder.setImdNetwork(getImdNetwork());
				 dataHolder.setImdMeterStartDate(getImdMeterStartDate());
				 dataHolder.setImdMeterNo(getImdMeterNo());
				 dataHolder.setImdFunctionId(getImdFunctionId());
				 dataHolder.setImdCounterNo(getImdCounterNo());
				 dataHolder.setImdMeasurandId(getImdMeasurandId());
				 dataHolder.setImdStartDate(getImdStartDate());
				 dataHolder.setImdEndDate(getImdEndDate());
				 dataHolder.setImdSumId(getImdSumId());
				 dataHolder.setImdImpulseValue(getImdImpulseValue());
				 dataHolder.setImdDebitConstant(getImdDebitConstant());
			 }
		} catch (Exception e) {
			throw new EJBException(e);
		}
		return dataHolder;
	}


	 public void ejbLoad() throws EJBException {
		super.ejbLoad();
        // Freshly loaded state matches the store, so the bean starts clean and any earlier
        // snapshot is discarded.
        makeXClean();
		dataHolder = null;
	 }

	 public void ejbStore() throws EJBException  	{
        // Example: after setImdSumId the flag is true, so this call runs super.ejbStore and then
        // clears the flag; a second ejbStore straight after skips the superclass.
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
		 // The snapshot is not kept across passivation; getData rebuilds it on first use
		 // afterwards.
		 dataHolder=null;
	 }

	 public void setEntityContext(EntityContext ctx) {
		 super.setEntityContext(ctx);
	 }

	 public void unsetEntityContext() {
		 super.unsetEntityContext();
	 }

	 public void ejbRemove() throws EJBException, RemoveException	{
		 super.ejbRemove();
	 }
}

/*
 * Keeps a change flag and a cached data snapshot on top of the inherited persistent fields, so
 * that writes to the store happen only after a change. Each setter passes the value to the
 * superclass, marks the bean dirty and drops the cached snapshot. getData builds a
 * CaseMeterReadingBeanData from the current fields and keeps it until a setter, ejbLoad or
 * ejbPassivate clears it. setData copies values from such a holder through the setters and then
 * either stores at once or only clears the flag, depending on doStore. ejbStore calls the
 * inherited store only while the flag is set.
 */
package se.melritix.kss.ejb.entity.cases.casemeterreading;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean implementation class for Enterprise Bean: CaseMeterReading
 *
 */
public class CaseMeterReadingBeanBMP extends CaseMeterReadingBean implements EntityBean {
    // Set when a field has changed since the last load or store
    private boolean xdirty;

    public String getCaseId() {
        return super.getCaseId();
    }

    /**
     * Like every setter below, this marks the bean dirty so the next ejbStore writes, and clears
     * dataHolder so the next getData rebuilds from the new value.
     */
    public void setCaseId(String caseId) {
        super.setCaseId(caseId);
        makeXDirty();
        dataHolder = null;
    }

    public String getMeterNo() {
        return super.getMeterNo();
    }

    public void setMeterNo(String meterNo) {
        super.setMeterNo(meterNo);
        makeXDirty();
        dataHolder = null;
    }

    public String getFunctionId() {
        return super.getFunctionId();
    }

    public void setFunctionId(String functionId) {
        super.setFunctionId(functionId);
        makeXDirty();
        dataHolder = null;
    }

    public String getCounterNo() {
        return super.getCounterNo();
    }

    public void setCounterNo(String counterNo) {
        super.setCounterNo(counterNo);
        makeXDirty();
        dataHolder = null;
    }

    public String getMeasurandId() {
        return super.getMeasurandId();
    }

    public void setMeasurandId(String measurandId) {
        super.setMeasurandId(measurandId);
        makeXDirty();
        dataHolder = null;
    }

    public String getMeterReading() {
        return super.getMeterReading();
    }

    public void setMeterReading(String meterReading) {
        super.setMeterReading(meterReading);
        makeXDirty();
        dataHolder = null;
    }

    public String getVolumeReading() {
        return super.getVolumeReading();
    }

    public void setVolumeReading(String volumeReading) {
        super.setVolumeReading(volumeReading);
        makeXDirty();
        dataHolder = null;
    }

    public String getReadingType() {
        return super.getReadingType();
    }

    public void setReadingType(String readingType) {
        super.setReadingType(readingType);
        makeXDirty();
        dataHolder = null;
    }

    public String getDone() {
        return super.getDone();
    }

    public void setDone(String done) {
        super.setDone(done);
        makeXDirty();
        dataHolder = null;
    }

    public String getMeterStartDate() {
        return super.getMeterStartDate();
    }

    public void setMeterStartDate(String meterStartDate) {
        super.setMeterStartDate(meterStartDate);
        makeXDirty();
        dataHolder = null;
    }

    public String getCounterCode() {
        return super.getCounterCode();
    }

    public void setCounterCode(String counterCode) {
        super.setCounterCode(counterCode);
        makeXDirty();
        dataHolder = null;
    }

    public String getStartDate() {
        return super.getStartDate();
    }

    public void setStartDate(String startDate) {
        super.setStartDate(startDate);
        makeXDirty();
        dataHolder = null;
    }

    public String getNumberOfLaps() {
        return super.getNumberOfLaps();
    }

    public void setNumberOfLaps(String numberOfLaps) {
        super.setNumberOfLaps(numberOfLaps);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * True from any setter call until the next ejbLoad, ejbStore or internal setData clears it.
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
	 * Set to false only for the length of setDataInternal; otherwise setData stores right away.
	 */
	private boolean doStore = true;
	final static long serialVersionUID = 5008483330773061681L;
	/**
	 * Snapshot returned by getData; null means it must be rebuilt from the fields. Callers receive
	 * this object itself, so changes they make to it show up in later getData calls until the
	 * cache is cleared.
	 */
	private CaseMeterReadingBeanData dataHolder;
	/**
	 * Copies only the nine non-key fields; the holder's caseId, meterNo, functionId and counterNo
	 * are ignored. A null holder raises a NullPointerException in the first getter, which is
	 * wrapped in an EJBException.
	 */
	public void setData(CaseMeterReadingBeanData dataHolder) {
		try {
			setMeasurandId(dataHolder.getMeasurandId());
			setMeterReading(dataHolder.getMeterReading());
			setVolumeReading(dataHolder.getVolumeReading());
			setReadingType(dataHolder.getReadingType());
			setDone(dataHolder.getDone());
			setMeterStartDate(dataHolder.getMeterStartDate());
			setCounterCode(dataHolder.getCounterCode());
			setStartDate(dataHolder.getStartDate());
			setNumberOfLaps(dataHolder.getNumberOfLaps());
			this.dataHolder = null;
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
		try {
                  // Every setter above has set the dirty flag, so when doStore is true, ejbStore
                  // always reaches the inherited store.
                  if (doStore) {
                     ejbStore();
                  }
                  else {
                     // Clearing the flag makes the container's next ejbStore skip the write for
                     // the values just applied.
                     makeXClean();
                  }
            }
		catch (Exception re) {
			throw new EJBException(re);
		}
	}
	/* 
	 * Sets the data without storing it.
	 */
	protected void setDataInternal(CaseMeterReadingBeanData dataHolder) {
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}
	/**
	 * Builds the snapshot only on a cache miss, copying all thirteen fields, key fields included,
	 * and returns the cached object on later calls.
	 */
	public CaseMeterReadingBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new CaseMeterReadingBeanData();
				dataHolder.setCaseId(getCaseId());
				dataHolder.setMeterNo(getMeterNo());
				dataHolder.setFunctionId(getFunctionId());
				dataHolder.setCounterNo(getCounterNo());
				dataHolder.setMeasurandId(getMeasurandId());
				dataHolder.setMeterReading(getMeterReading());
				dataHolder.setVolumeReading(getVolumeReading());
				dataHolder.setReadingType(getReadingType());
				dataHolder.setDone(getDone());
				dataHolder.setMeterStartDate(getMeterStartDate());
				dataHolder.setCounterCode(getCounterCode());
				dataHolder.setStartDate(getStartDate());
				dataHolder.setNumberOfLaps(getNumberOfLaps());
			}
			catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}
   /**
    * Right after loading, the fields match the store, so the bean is clean and any older snapshot
    * is dropped.
    */
   public void ejbLoad() throws EJBException {
      super.ejbLoad();
      makeXClean();
      dataHolder = null;
   }

   /**
    * Skips the inherited write when no setter ran since the last load or store; the flag is
    * cleared in both cases.
    */
   public void ejbStore() throws EJBException {
      if (isXModified()) {
         super.ejbStore();
      }
      makeXClean();
   }

   public void ejbActivate() throws EJBException {
      super.ejbActivate();
   }

   public void ejbPassivate() throws EJBException {
      super.ejbPassivate();
      // Drops the snapshot so an activated instance builds a fresh one from its fields.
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

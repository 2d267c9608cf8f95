/*
 * Adds change tracking and a cached value holder on top of the bean-managed persistence logic in
 * CurrentTransfBean. Every setter writes through to the superclass, raises a dirty flag and drops
 * the cached CurrentTransfBeanData, so getData rebuilds a fresh snapshot on its next call. setData
 * copies a holder's fields in through those setters and then either stores right away or, when
 * reached through setDataInternal, only clears the dirty flag. ejbStore writes to the database
 * only while the flag is raised, and ejbLoad and ejbPassivate reset the flag or the cache so that
 * neither outlives the loaded state.
 */
package se.melritix.kss.ejb.entity.currenttransf;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class CurrentTransfBeanBMP extends CurrentTransfBean
	implements EntityBean 
{

	/**
	 * Each getter returns the superclass value unchanged; reads never touch the dirty flag or the
	 * cached holder.
	 */
	public String getCtCurrentTransfId() {
		return super.getCtCurrentTransfId();
	}

	/**
	 * Every setter below follows the same three steps: write through to the superclass, mark the
	 * bean dirty so the next ejbStore writes, and drop the cached holder.
	 */
	public void setCtCurrentTransfId(String ctCurrentTransfId) {
		super.setCtCurrentTransfId(ctCurrentTransfId);
		makeXDirty();
		// Clearing the cache makes the next getData call rebuild from current fields. For example,
		// after setCtStatus("B"), getData returns a new holder carrying "B", not an earlier
		// snapshot that still holds the old status.
		dataHolder = null;;
	}


	public String getCtOwnerId() {
		return super.getCtOwnerId();
	}

	public void setCtOwnerId(String ctOwnerId) {
		super.setCtOwnerId(ctOwnerId);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtManufId() {
		return super.getCtManufId();
	}

	public void setCtManufId(String ctManufId) {
		super.setCtManufId(ctManufId);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtStatus() {
		return super.getCtStatus();
	}

	public void setCtStatus(String ctStatus) {
		super.setCtStatus(ctStatus);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtPurchasePrice() {
		return super.getCtPurchasePrice();
	}

	public void setCtPurchasePrice(String ctPurchasePrice) {
		super.setCtPurchasePrice(ctPurchasePrice);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtManufactureDate() {
		return super.getCtManufactureDate();
	}

	public void setCtManufactureDate(String ctManufactureDate) {
		super.setCtManufactureDate(ctManufactureDate);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtMeasureConstant() {
		return super.getCtMeasureConstant();
	}

	public void setCtMeasureConstant(String ctMeasureConstant) {
		super.setCtMeasureConstant(ctMeasureConstant);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtFactoryId() {
		return super.getCtFactoryId();
	}

	public void setCtFactoryId(String ctFactoryId) {
		super.setCtFactoryId(ctFactoryId);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtManufactureNorm() {
		return super.getCtManufactureNorm();
	}

	public void setCtManufactureNorm(String ctManufactureNorm) {
		super.setCtManufactureNorm(ctManufactureNorm);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtTestReport() {
		return super.getCtTestReport();
	}

	public void setCtTestReport(String ctTestReport) {
		super.setCtTestReport(ctTestReport);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtMeterKernelClass() {
		return super.getCtMeterKernelClass();
	}

	public void setCtMeterKernelClass(String ctMeterKernelClass) {
		super.setCtMeterKernelClass(ctMeterKernelClass);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtRelay1KernelClass() {
		return super.getCtRelay1KernelClass();
	}

	public void setCtRelay1KernelClass(String ctRelay1KernelClass) {
		super.setCtRelay1KernelClass(ctRelay1KernelClass);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtRelay2KernelClass() {
		return super.getCtRelay2KernelClass();
	}

	public void setCtRelay2KernelClass(String ctRelay2KernelClass) {
		super.setCtRelay2KernelClass(ctRelay2KernelClass);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtOverCurrentMKernel() {
		return super.getCtOverCurrentMKernel();
	}

	public void setCtOverCurrentMKernel(String ctOverCurrentMKernel) {
		super.setCtOverCurrentMKernel(ctOverCurrentMKernel);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtOverCurrentR1Kernel() {
		return super.getCtOverCurrentR1Kernel();
	}

	public void setCtOverCurrentR1Kernel(String ctOverCurrentR1Kernel) {
		super.setCtOverCurrentR1Kernel(ctOverCurrentR1Kernel);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtOverCurrentR2Kernel() {
		return super.getCtOverCurrentR2Kernel();
	}

	public void setCtOverCurrentR2Kernel(String ctOverCurrentR2Kernel) {
		super.setCtOverCurrentR2Kernel(ctOverCurrentR2Kernel);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtLabelLoadMKernel() {
		return super.getCtLabelLoadMKernel();
	}

	public void setCtLabelLoadMKernel(String ctLabelLoadMKernel) {
		super.setCtLabelLoadMKernel(ctLabelLoadMKernel);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtLabelLoadR1Kernel() {
		return super.getCtLabelLoadR1Kernel();
	}

	public void setCtLabelLoadR1Kernel(String ctLabelLoadR1Kernel) {
		super.setCtLabelLoadR1Kernel(ctLabelLoadR1Kernel);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtLabelLoadR2Kernel() {
		return super.getCtLabelLoadR2Kernel();
	}

	public void setCtLabelLoadR2Kernel(String ctLabelLoadR2Kernel) {
		super.setCtLabelLoadR2Kernel(ctLabelLoadR2Kernel);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtPrimaryCurrent() {
		return super.getCtPrimaryCurrent();
	}

	public void setCtPrimaryCurrent(String ctPrimaryCurrent) {
		super.setCtPrimaryCurrent(ctPrimaryCurrent);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtSecondaryCurrentMKernel() {
		return super.getCtSecondaryCurrentMKernel();
	}

	public void setCtSecondaryCurrentMKernel(String ctSecondaryCurrentMKernel) {
		super.setCtSecondaryCurrentMKernel(ctSecondaryCurrentMKernel);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtSecondaryCurrentR1Kernel() {
		return super.getCtSecondaryCurrentR1Kernel();
	}

	public void setCtSecondaryCurrentR1Kernel(String ctSecondaryCurrentR1Kernel) {
		super.setCtSecondaryCurrentR1Kernel(ctSecondaryCurrentR1Kernel);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtSecondaryCurrentR2Kernel() {
		return super.getCtSecondaryCurrentR2Kernel();
	}

	public void setCtSecondaryCurrentR2Kernel(String ctSecondaryCurrentR2Kernel) {
		super.setCtSecondaryCurrentR2Kernel(ctSecondaryCurrentR2Kernel);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtDesignVoltage() {
		return super.getCtDesignVoltage();
	}

	public void setCtDesignVoltage(String ctDesignVoltage) {
		super.setCtDesignVoltage(ctDesignVoltage);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtShortCircuitCurrent() {
		return super.getCtShortCircuitCurrent();
	}

	public void setCtShortCircuitCurrent(String ctShortCircuitCurrent) {
		super.setCtShortCircuitCurrent(ctShortCircuitCurrent);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtConstantInterval() {
		return super.getCtConstantInterval();
	}

	public void setCtConstantInterval(String ctConstantInterval) {
		super.setCtConstantInterval(ctConstantInterval);
		makeXDirty();
		dataHolder = null;;
	}


	public String getCtStartDate() {
		return super.getCtStartDate();
	}

	public void setCtStartDate(String ctStartDate) {
		super.setCtStartDate(ctStartDate);
		makeXDirty();
		dataHolder = null;;
	}


	/**
	 * Raised by every setter and lowered after a load or store; ejbStore checks it to decide
	 * whether super.ejbStore runs at all.
	 */
	private  boolean xdirty;

	/**
	 * Returns true if the bean has been modified since it was last loaded or stored.
	 */
	public boolean isXModified() {
		return xdirty;
	}

	/**
	 * Called by each setter, so even setting a field to the value it already holds counts as a
	 * change.
	 */
	protected void makeXDirty() {
		xdirty = true;
	}

	/**
	 * Called after ejbLoad and ejbStore, and by setData when storing is suppressed, so the flag
	 * reflects changes since the last sync point.
	 */
	protected void makeXClean() {
		xdirty = false;
	}

	/**
	 * True by default; only setDataInternal lowers it, and only for the length of one setData
	 * call.
	 */
	private boolean doStore = true;

	
  static final long serialVersionUID = 2397828645642874288L;
  /**
   * Lazily built snapshot that getData returns; null means it must be rebuilt before it is handed
   * out.
   */
  private CurrentTransfBeanData dataHolder;

  /**
   * Sets the data for the object from the given value holder and stores it.
   *
   * @param dataHolder A valueholder to fetch data from.
   */
  public void setData(CurrentTransfBeanData dataHolder) {
    // Copies every field except CtCurrentTransfId, so the entity's id stays as it was whatever the
    // holder carries. If any getter or setter throws partway through, the fields already copied
    // remain set and the failure surfaces as an EJBException.
    try {
      setCtOwnerId(dataHolder.getCtOwnerId());
      setCtManufId(dataHolder.getCtManufId());
      setCtStatus(dataHolder.getCtStatus());
      setCtPurchasePrice(dataHolder.getCtPurchasePrice());
      setCtManufactureDate(dataHolder.getCtManufactureDate());
      setCtMeasureConstant(dataHolder.getCtMeasureConstant());
      setCtFactoryId(dataHolder.getCtFactoryId());
      setCtManufactureNorm(dataHolder.getCtManufactureNorm());
      setCtTestReport(dataHolder.getCtTestReport());
      setCtMeterKernelClass(dataHolder.getCtMeterKernelClass());
      setCtRelay1KernelClass(dataHolder.getCtRelay1KernelClass());
      setCtRelay2KernelClass(dataHolder.getCtRelay2KernelClass());
      setCtOverCurrentMKernel(dataHolder.getCtOverCurrentMKernel());
      setCtOverCurrentR1Kernel(dataHolder.getCtOverCurrentR1Kernel());
      setCtOverCurrentR2Kernel(dataHolder.getCtOverCurrentR2Kernel());
      setCtLabelLoadMKernel(dataHolder.getCtLabelLoadMKernel());
      setCtLabelLoadR1Kernel(dataHolder.getCtLabelLoadR1Kernel());
      setCtLabelLoadR2Kernel(dataHolder.getCtLabelLoadR2Kernel());
      setCtPrimaryCurrent(dataHolder.getCtPrimaryCurrent());
      setCtSecondaryCurrentMKernel(dataHolder.getCtSecondaryCurrentMKernel());
      setCtSecondaryCurrentR1Kernel(dataHolder.getCtSecondaryCurrentR1Kernel());
      setCtSecondaryCurrentR2Kernel(dataHolder.getCtSecondaryCurrentR2Kernel());
      setCtDesignVoltage(dataHolder.getCtDesignVoltage());
      setCtShortCircuitCurrent(dataHolder.getCtShortCircuitCurrent());
      setCtConstantInterval(dataHolder.getCtConstantInterval());
      setCtStartDate(dataHolder.getCtStartDate());
      // Each setter above already cleared the cache; this leaves it null after the whole copy as
      // well.
      this.dataHolder = null;
    } catch (Exception e) {
      throw new EJBException(e);
    }

    try {
      // With doStore true, ejbStore sees the flag the setters raised and writes through. With
      // doStore false, the flag is simply lowered, so a later container-driven ejbStore finds
      // nothing modified and skips the write for these values.
      if (doStore) {
        ejbStore();
      } else {
        makeXClean();
      }
    } catch (Exception re) {
      throw new EJBException(re);
    }
  }

  /**
   *  Sets data without causing ejbStore might it be called automatic.
   */
  protected void setDataInternal(CurrentTransfBeanData dataHolder) {
    // Suppresses the store inside setData; the finally block restores the default even when
    // setData throws, so later setData calls store again.
    doStore = false;
    try {
      setData(dataHolder);
    } finally {
      doStore = true;
    }
  }

  /**
   * Returns a valueHolder containing the beans data.
   */
  public CurrentTransfBeanData getData() {
    // The holder is built only when the cache is empty; later calls return the same object until a
    // setter, setData, ejbLoad or ejbPassivate clears it.
    if (dataHolder == null) {
      try {
        dataHolder = new CurrentTransfBeanData();
        // Unlike setData, the snapshot includes the id, so a holder from getData carries every
        // field of the bean.
        dataHolder.setCtCurrentTransfId(getCtCurrentTransfId());
        dataHolder.setCtOwnerId(getCtOwnerId());
        dataHolder.setCtManufId(getCtManufId());
        dataHolder.setCtStatus(getCtStatus());
        dataHolder.setCtPurchasePrice(getCtPurchasePrice());
        dataHolder.setCtManufactureDate(getCtManufactureDate());
        dataHolder.setCtMeasureConstant(getCtMeasureConstant());
        dataHolder.setCtFactoryId(getCtFactoryId());
        dataHolder.setCtManufactureNorm(getCtManufactureNorm());
        dataHolder.setCtTestReport(getCtTestReport());
        dataHolder.setCtMeterKernelClass(getCtMeterKernelClass());
        dataHolder.setCtRelay1KernelClass(getCtRelay1KernelClass());
        dataHolder.setCtRelay2KernelClass(getCtRelay2KernelClass());
        dataHolder.setCtOverCurrentMKernel(getCtOverCurrentMKernel());
        dataHolder.setCtOverCurrentR1Kernel(getCtOverCurrentR1Kernel());
        dataHolder.setCtOverCurrentR2Kernel(getCtOverCurrentR2Kernel());
        dataHolder.setCtLabelLoadMKernel(getCtLabelLoadMKernel());
        dataHolder.setCtLabelLoadR1Kernel(getCtLabelLoadR1Kernel());
        dataHolder.setCtLabelLoadR2Kernel(getCtLabelLoadR2Kernel());
        dataHolder.setCtPrimaryCurrent(getCtPrimaryCurrent());
        dataHolder.setCtSecondaryCurrentMKernel(getCtSecondaryCurrentMKernel());
        dataHolder.setCtSecondaryCurrentR1Kernel(getCtSecondaryCurrentR1Kernel());
        dataHolder.setCtSecondaryCurrentR2Kernel(getCtSecondaryCurrentR2Kernel());
        dataHolder.setCtDesignVoltage(getCtDesignVoltage());
        dataHolder.setCtShortCircuitCurrent(getCtShortCircuitCurrent());
        dataHolder.setCtConstantInterval(getCtConstantInterval());
        dataHolder.setCtStartDate(getCtStartDate());
      } catch (Exception e) {
        // Any failure while building the snapshot surfaces as an EJBException, and the partly
        // filled holder stays in the cache field.
        throw new EJBException(e);
      }
    }
    // Callers receive the cached instance itself, not a copy made per call.
    return dataHolder;
  }
  /**
   * Loads the state of the entity bean from the database.
   */
  public void ejbLoad() {
    super.ejbLoad();
    // Freshly loaded state matches the database, so the flag is lowered and the snapshot is
    // dropped to keep it from showing pre-load values.
    makeXClean();
    dataHolder = null;;
  }

  /**
   * Stores the state of the entity bean to the database.
   */
  public void ejbStore() throws EJBException {
    // Skips the superclass write entirely when nothing was set since the last load or store.
    if (isXModified()) {
      super.ejbStore();
    }
    // Lowered whether or not a write happened; if super.ejbStore throws, this line is not reached
    // and the flag stays raised.
    makeXClean();
  }

  /**
   * this method is called when this entity bean is about to be taken out of the
   * pool and made active.
   */
  public void ejbActivate() {
    // Only delegates; the dirty flag and the cached holder are left as they are.
    super.ejbActivate();

  }

  /**
   * this method is called just before a entity bean returns to the pool.
   */
  public void ejbPassivate() {
    super.ejbPassivate();
    // Drops the snapshot so no holder built for one entity is kept while the instance is
    // passivated.
    dataHolder = null;;
  }

  /**
   * Associates the entity bean with the entity context.
   *
   * @param ctx - the entity context to associate with this bean.
   */
  public void setEntityContext(EntityContext ctx) {
    // Pure delegation to the superclass; no tracking state is touched here.
    super.setEntityContext(ctx);

  }

  /**
   * Disassociates the entity bean with the entity context.
   */
  public void unsetEntityContext() {
    super.unsetEntityContext();

  }

  /**
   * this method is called when an entity bean is about to be removed.
   */
  public void ejbRemove() throws EJBException, RemoveException {
    // Pure delegation; the dirty flag and cache are not reset on removal.
    super.ejbRemove();

  }

  
	
}

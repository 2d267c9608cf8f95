/*
 * Adds change tracking and a cached data snapshot on top of TariffAlternativeBean. Each setter
 * marks the bean dirty and drops the cached holder, and getData rebuilds that holder lazily from
 * the fields. ejbStore writes through only when the bean is dirty, then marks it clean. setData
 * applies the non-key fields and stores them at once, unless setDataInternal has turned doStore
 * off for create and load.
 */
package se.melritix.kss.ejb.entity.tariffalternative;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class TariffAlternativeBeanBMP extends TariffAlternativeBean
  implements javax.ejb.EntityBean {

  
  
  public String getTaTariffId() {
      return super.getTaTariffId();
  }

  /**
   * Each setter pairs the field write with makeXDirty and clears dataHolder, so the next getData
   * shows the new value and the next ejbStore persists it.
   */
  public void setTaTariffId(String taTariffId) {
      super.setTaTariffId(taTariffId);
      makeXDirty();
    dataHolder = null;
  }

  public String getTaStartDate() {
    return super.getTaStartDate();
  }

  public void setTaStartDate(String taStartDate) {
      super.setTaStartDate(taStartDate);
      makeXDirty();
    dataHolder = null;
  }

  public String getTaEndDate() {
    return super.getTaEndDate();
  }

  public void setTaEndDate(String taEndDate) {
      super.setTaEndDate(taEndDate);
      makeXDirty();
    dataHolder = null;
  }

  public String getTaAlternativeTariffId() {
    return super.getTaAlternativeTariffId();
  }

  public void setTaAlternativeTariffId(String taAlternativeTariffId) {
      super.setTaAlternativeTariffId(taAlternativeTariffId);
      makeXDirty();
    dataHolder = null;
  }

  public String getTaConsumptionBreakPoint() {
    return super.getTaConsumptionBreakPoint();
  }

  public void setTaConsumptionBreakPoint(String taConsumptionBreakPoint) {
      super.setTaConsumptionBreakPoint(taConsumptionBreakPoint);
      makeXDirty();
    dataHolder = null;
  }

  public String getTaConsumptionOperator() {
    return super.getTaConsumptionOperator();
  }

  public void setTaConsumptionOperator(String taConsumptionOperator) {
      super.setTaConsumptionOperator(taConsumptionOperator);
      makeXDirty();
    dataHolder = null;
  }

    /**
     * Indicates if the entity is modified compared to what is in the database.
     * @return true if entity data is modified, otherwise false.
     */
    public boolean isXModified() {
	return xdirty;
    }

    /**
     * Flags the entity as dirty meaning that the data is modified compared to
     * what's in the database.
     */

    protected void makeXDirty() {
	xdirty = true;
    }

    /**
     * Flag the entity as clean meaning that the entity object is synchronized with
     * the database.
     */
    protected void makeXClean() {
	xdirty = false;
    }

    /*
     * Instance variables
     */
    private boolean xdirty;
    /**
     * True except while setDataInternal runs. It decides whether setData writes to the database or
     * only marks the bean clean.
     */
    private boolean doStore = true;

    static final long serialVersionUID = -308389069446386237L;

    /**
     * Snapshot built by getData; null means it must be rebuilt.
     */
    private TariffAlternativeBeanData dataHolder;

    /**
     * Only the four non-key fields are copied, so a holder cannot change the entity's tariff id or
     * start date.
     */
    public void setData(TariffAlternativeBeanData dataHolder) {
	try {
	  setTaEndDate(dataHolder.getTaEndDate());
	  setTaAlternativeTariffId(dataHolder.getTaAlternativeTariffId());
	  setTaConsumptionBreakPoint(dataHolder.getTaConsumptionBreakPoint());
	  setTaConsumptionOperator(dataHolder.getTaConsumptionOperator());
	  this.dataHolder = null;
	}
	catch (Exception e) {
  		throw new EJBException(e);
	}
	// With doStore on, ejbStore persists the fields just set, because the setters have made the
	// bean dirty. With it off, the data just came from the DAO, so the bean is only marked clean.
	try {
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
     * Used by create and load so that data just inserted or read is copied in without an immediate
     * save.
     */
    protected void setDataInternal(TariffAlternativeBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * The snapshot is built once and the same object is returned until a setter, load or
     * passivation clears it.
     */
    public TariffAlternativeBeanData getData() {
	if (dataHolder == null) {
	    try {
		dataHolder = new TariffAlternativeBeanData();
		dataHolder.setTaTariffId(getTaTariffId());
		dataHolder.setTaStartDate(getTaStartDate());
		dataHolder.setTaEndDate(getTaEndDate());
		dataHolder.setTaAlternativeTariffId(getTaAlternativeTariffId());
		dataHolder.setTaConsumptionBreakPoint(getTaConsumptionBreakPoint());
		dataHolder.setTaConsumptionOperator(getTaConsumptionOperator());
	    }
	    catch (Exception e) {
		throw new EJBException(e);
	    }
	}
	return dataHolder;
    }

    /**
     * The superclass load resets key fields through the dirtying setters, so the bean is marked
     * clean and the snapshot dropped afterwards.
     */
    public void ejbLoad() {
	super.ejbLoad();
	makeXClean();
	dataHolder = null;
    }

    /**
     * Skips the database when nothing has changed, and marks the bean clean on either path that
     * completes.
     */
    public void ejbStore() throws EJBException {
	if (isXModified()) {
          super.ejbStore();
      	}
        makeXClean();
      }

    public void ejbActivate() {
	super.ejbActivate();
    }

    /**
     * Drops the snapshot so that after activation getData rebuilds it from the current fields.
     */
    public void ejbPassivate() {
	super.ejbPassivate();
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

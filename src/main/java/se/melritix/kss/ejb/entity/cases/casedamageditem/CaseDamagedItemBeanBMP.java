/*
 * Adds change tracking and a cached snapshot to CaseDamagedItemBean. Every setter passes through
 * to the parent, then sets the dirty flag and drops the cached CaseDamagedItemBeanData, so the
 * next getData rebuilds it from the fields. ejbStore writes only when the flag is set and clears
 * it afterwards. ejbLoad clears both the flag and the cache after reading, so freshly loaded
 * values never count as changes. setData copies the six non-key values and normally stores them at
 * once; setDataInternal turns that store off for the load and create paths.
 */
package se.melritix.kss.ejb.entity.cases.casedamageditem;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class CaseDamagedItemBeanBMP extends CaseDamagedItemBean
implements EntityBean {

	/**
	 * Becomes true once any setter runs after the last load, store or clean. ejbStore reads it to
	 * skip writes when nothing changed.
	 */
	private boolean xdirty;

  public String getCaseId() {
    return super.getCaseId();
  }

  public void setCaseId(String caseId) {
    super.setCaseId(caseId);
    makeXDirty(); dataHolder = null;
  }

  public String getDamagedItemId() {
    return super.getDamagedItemId();
  }

  public void setDamagedItemId(String damagedItemId) {
    super.setDamagedItemId(damagedItemId);
    makeXDirty(); dataHolder = null;
  }

  public String getItemDescription() {
    return super.getItemDescription();
  }

  public void setItemDescription(String itemDescription) {
    super.setItemDescription(itemDescription);
    makeXDirty(); dataHolder = null;
  }

  public String getNoOfItems() {
    return super.getNoOfItems();
  }

  public void setNoOfItems(String noOfItems) {
    super.setNoOfItems(noOfItems);
    makeXDirty(); dataHolder = null;
  }

  public String getPurchaseYear() {
    return super.getPurchaseYear();
  }

  public void setPurchaseYear(String purchaseYear) {
    super.setPurchaseYear(purchaseYear);
    makeXDirty(); dataHolder = null;
  }

  public String getPurchasePrice() {
    return super.getPurchasePrice();
  }

  public void setPurchasePrice(String purchasePrice) {
    super.setPurchasePrice(purchasePrice);
    makeXDirty(); dataHolder = null;
  }

  public String getDamageExtent() {
    return super.getDamageExtent();
  }

  public void setDamageExtent(String damageExtent) {
    super.setDamageExtent(damageExtent);
    makeXDirty(); dataHolder = null;
  }

  public String getClaimedAmount() {
    return super.getClaimedAmount();
  }

  public void setClaimedAmount(String claimedAmount) {
    super.setClaimedAmount(claimedAmount);
    makeXDirty(); dataHolder = null;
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
	 * Decides whether setData ends with ejbStore or just a clean. Only setDataInternal sets it
	 * false, and it sets it back to true afterwards.
	 */
	private boolean doStore = true;


	static final long serialVersionUID = -5110279799954171503L;


	/**
	 * Snapshot built lazily by getData; null means it must be rebuilt. Every setter, ejbLoad and
	 * ejbPassivate reset it.
	 */
	private CaseDamagedItemBeanData dataHolder;

	/**
	 * caseId and damagedItemId are not copied, so the key cannot be changed this way. Example: a
	 * client passes data with claimedAmount 500; each setter marks the bean dirty, and doStore is
	 * true, so ejbStore sees the flag and writes through the parent, which reloads, leaving the
	 * flag false.
	 */
	public void setData(CaseDamagedItemBeanData dataHolder) {
                try {
                        setItemDescription(dataHolder.getItemDescription());
                        setNoOfItems(dataHolder.getNoOfItems());
                        setPurchaseYear(dataHolder.getPurchaseYear());
                        setPurchasePrice(dataHolder.getPurchasePrice());
                        setDamageExtent(dataHolder.getDamageExtent());
                        setClaimedAmount(dataHolder.getClaimedAmount());
                        this.dataHolder = null;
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
	} // End of setData


  protected void setDataInternal(CaseDamagedItemBeanData dataHolder) {

    // Applies loaded or created values without writing them back: with doStore false, setData ends
    // in makeXClean instead of ejbStore.
    doStore = false;

    setData(dataHolder);

    doStore = true;

  } // End of setDataInternal


	/**
	 * The cached object is returned itself, not a copy. A caller's changes to it therefore show up
	 * in later getData calls and in what the parent passes to the DAO, until the cache is cleared.
	 */
	public CaseDamagedItemBeanData getData() {

                if(dataHolder==null) {
                        try {
                                dataHolder = new CaseDamagedItemBeanData();

                                dataHolder.setCaseId(getCaseId());
                                dataHolder.setDamagedItemId(getDamagedItemId());
                                dataHolder.setItemDescription(getItemDescription());
                                dataHolder.setNoOfItems(getNoOfItems());
                                dataHolder.setPurchaseYear(getPurchaseYear());
                                dataHolder.setPurchasePrice(getPurchasePrice());
                                dataHolder.setDamageExtent(getDamageExtent());
                                dataHolder.setClaimedAmount(getClaimedAmount());

                        } catch (Exception e) {
                                throw new EJBException(e);
                        }
                }

                return dataHolder;
	} // End of getData



	public void ejbLoad() throws EJBException {
                super.ejbLoad();
                // The parent's load goes through the setters and so marks the bean dirty; cleaning
                // afterwards keeps a plain load from triggering a write.
                makeXClean();
                dataHolder = null;
	} // End of ejbLoad

	public void ejbStore() throws EJBException {
                // When nothing has changed, the database is not touched. Otherwise the parent both
                // writes and reloads.
                if (isXModified()) {
                        super.ejbStore();
                }
                makeXClean();
	} // End of ejbStore

	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	} // End of ejbActivate

	public void ejbPassivate() throws EJBException {
                super.ejbPassivate();
                dataHolder = null;
	} // End of ejbPassivate

	public void setEntityContext(javax.ejb.EntityContext ctx) throws
			EJBException {
		super.setEntityContext(ctx);
	} // End of setEntityContext

	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();
        } // End of unsetEntityContext

	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();
	} // End of ejbRemove

} // End of class CaseDamagedItemBeanBMP

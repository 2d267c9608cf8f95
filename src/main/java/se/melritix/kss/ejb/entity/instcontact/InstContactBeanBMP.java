package se.melritix.kss.ejb.entity.instcontact;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Adds dirty tracking and a cached data holder on top of InstContactBean, so ejbStore() writes
 * only after a setter has changed something.
 */
public class InstContactBeanBMP extends InstContactBean implements EntityBean {

	/* "Dirty"	variable	to indicate	if anything	has been changed	*/
	 private boolean xdirty;
	 public String	getIconInstallationId() {
        return super.getIconInstallationId();
    }

    /**
     * Every setter marks the bean dirty and drops the cached holder, so the next getData()
     * rebuilds it from the fields.
     */
    public void setIconInstallationId(String	iconInstallationId) {
        super.setIconInstallationId(iconInstallationId);
    makeXDirty();
    dataHolder = null;
    }

    public String getIconNetwork() {
       return super.getIconNetwork();
   }

   public void setIconNetwork(String	value) {
       super.setIconNetwork(value);
   makeXDirty();
   dataHolder =	null;
   }

   public String getIconContactId() {
      return super.getIconContactId();
  }

    public void setIconContactId(String	value) {
      super.setIconContactId(value);
  makeXDirty();
  dataHolder =	null;
  }

   public String getIconRoleId() {
     return super.getIconRoleId();
 }

   public void setIconRoleId(String	value) {
     super.setIconRoleId(value);
 makeXDirty();
 dataHolder =	null;
 }

    public String getIconStartDate() {
     return super.getIconStartDate();
 }

   public void setIconStartDate(String	value) {
     super.setIconStartDate(value);
 makeXDirty();
 dataHolder =	null;
 }

    public String getIconEndDate() {
      return super.getIconEndDate();
 }


   public void setIconEndDate(String	value) {
     super.setIconEndDate(value);
 makeXDirty();
 dataHolder =	null;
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
	 * False only while setDataInternal() runs, so state copied in during load or create is not
	 * written back.
	 */
	private boolean doStore = true;
    static final long serialVersionUID = -5542131432121028139L;
    // Data Holder
    private InstContactBeanData dataHolder;


     /**
       * Copies the start and end dates from the data holder. The bean is
       * stored afterwards unless called through setDataInternal().
     */
    public void setData(InstContactBeanData	dataHolder) {
        // Only the dates are taken from the holder; the key fields in it are ignored. The setters
        // mark the bean dirty.
        try {
                     setIconStartDate(dataHolder.getIconStartDate());
                     setIconEndDate(dataHolder.getIconEndDate());
                    this.dataHolder = null;

        } catch(Exception e) {
            throw new EJBException(e);
        }
         // With doStore set, the change is written at once through ejbStore(). Otherwise the
         // fields already match the database, so the bean is only marked clean.
         try {
            if (doStore)
                ejbStore();
            else
                makeXClean();
        } catch(Exception re) {
            throw new EJBException(re);
        }
     }


    /**
     * Base ejbCreate() and ejbLoad() call this, so dates read from or just written to the database
     * are not stored again.
     */
    protected void setDataInternal(InstContactBeanData	dataHolder) {
        doStore = false;
            this.setData(dataHolder);
        doStore = true;
    }


	/**
     * Get the Data Holder for this entity bean.
     * The data holder is built from the current field values and cached
     * until a field changes or the bean is reloaded or passivated.
    */

    public InstContactBeanData getData() {
        // Rebuilt only after a setter, ejbLoad() or ejbPassivate() has cleared the cache.
        if (dataHolder	== null) {
            try {
               dataHolder =	new InstContactBeanData();
                dataHolder.setIconInstallationId(super.getIconInstallationId());
               dataHolder.setIconNetwork(super.getIconNetwork());
               dataHolder.setIconContactId(super.getIconContactId());
               dataHolder.setIconRoleId(super.getIconRoleId());
               dataHolder.setIconStartDate(super.getIconStartDate());
               dataHolder.setIconEndDate(super.getIconEndDate());
           } catch(Exception e) {
               throw new	EJBException(e);

       	}
       }
    	return dataHolder;
       }

	/**
	 * Loads the bean state and marks it as unchanged.
	 */

   public void ejbLoad() throws EJBException {
    super.ejbLoad();
    // Freshly loaded state matches the database, so it is marked clean.
    makeXClean();
    // Fields may have changed during the load, so the cached holder is dropped.
    dataHolder = null;
  }


	/**
	 * Stores the bean state into the database, but only if something
	 * has been changed.
	 */
  public void ejbStore() throws EJBException {
       // Writes only when a setter has run since the last load or store; the bean is marked clean
       // in either case.
       if (isXModified())
       super.ejbStore();
       makeXClean();
  }



	/** The EJBcontainer invokes this	method when it activates the
	 * EntityBean instance.
	 */
	public void	ejbActivate	() {
    super.ejbActivate();
   }


	/**	This method is invoked when the
	 * EJBObject has been dissociated from the bean instance
    */
	public void	ejbPassivate	() {
        super.ejbPassivate();
     // The cache is not kept while the instance is passivated.
     dataHolder = null;

    }
	/**
	 * This method associates the EntityBean with an EntityContext. As part of
	 * the association, the EntityBean acquires it own identity (PrimaryKey).
	 * The implementation of this method should save the entityContext, so that
	 * at some later time, the EJB server can invoke methods on this EntityBean
	 * though the EntityContext. For example, the EntityBean's remote and home
	 * objects can be obtained from this EntityContext. The bean is also able
	 * to obtain its own identity via the EntityContext.
	 */
	public void	setEntityContext	 (EntityContext entityContext) {
    super.setEntityContext(entityContext);
	}
	/**
	 * Releases the reference to the EntityContext.
	 */
	public void	unsetEntityContext	() {
    super.unsetEntityContext();
	}

	public void	ejbRemove() throws	EJBException, RemoveException {
        super.ejbRemove();
       }
}

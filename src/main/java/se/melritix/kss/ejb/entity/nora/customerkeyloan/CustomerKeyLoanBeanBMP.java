package se.melritix.kss.ejb.entity.nora.customerkeyloan;

/**
 * Bean-managed entity that tracks changes so ejbStore writes only when a setter has run since the
 * last load or store, and caches one data holder snapshot for callers.
 */
public class CustomerKeyLoanBeanBMP extends CustomerKeyLoanBean implements javax.ejb.EntityBean {
    

    //----------------------------------------------
    // Dirty handling.
    //----------------------------------------------

    private boolean xdirty;

    public String getCklId(){
    	return super.getCklId();
    }

    /**
     * Sets the cklId attribute and makes the bean dirty
     */
    public void setCklId(String cklId) {
        // Every setter follows this pattern: mark the bean dirty so the next ejbStore writes, then
        // drop the cached holder so getData rebuilds it from current values.
        super.setCklId(cklId);
        makeXDirty();
        // Without this, getData would keep returning the old snapshot after the change.
        dataHolder = null;
    }

    public String getCklBorId(){
        return super.getCklBorId();
    }

    /**
     * Sets the cklBorId attribute and makes the bean dirty
     */
    public void setCklBorId(String cklBorId) {
        super.setCklBorId(cklBorId);
        makeXDirty();
        dataHolder = null;
    }
    public String getCklCkbId(){
        return super.getCklCkbId();
    }

    /**
     * Sets the cklCkbId attribute and makes the bean dirty
     */
    public void setCklCkbId(String cklCkbId) {
        super.setCklCkbId(cklCkbId);
        makeXDirty();
        dataHolder = null;
    }
    public String getCklCkeId(){
        return super.getCklCkeId();
    }

    /**
     * Sets the cklCkeId attribute and makes the bean dirty
     */
    public void setCklCkeId(String cklCkeId) {
        super.setCklCkeId(cklCkeId);
        makeXDirty();
        dataHolder = null;
    }
    public String getCklAsgId(){
        return super.getCklAsgId();
    }

    /**
     * Sets the cklAsgId attribute and makes the bean dirty
     */
    public void setCklAsgId(String cklAsgId) {
        super.setCklAsgId(cklAsgId);
        makeXDirty();
        dataHolder = null;
    }
    public String getCklStartDate(){
    	return super.getCklStartDate();
    }

    /**
     * Sets the cklStartDate attribute and makes the bean dirty
     */
    public void setCklStartDate(String cklStartDate) {
        super.setCklStartDate(cklStartDate);
        makeXDirty();
        dataHolder = null;
    }
    
    public String getCklPlannedEndDate(){
    	return super.getCklPlannedEndDate();
    }

    /**
     * Sets the cklPlannedEndDate attribute and makes the bean dirty
     */
    public void setCklPlannedEndDate(String cklPlannedEndDate) {
        super.setCklPlannedEndDate(cklPlannedEndDate);
        makeXDirty();
        dataHolder = null;
    }
    
    public String getCklEndDate(){
    	return super.getCklEndDate();
    }

    /**
     * Sets the cklEndDate attribute and makes the bean dirty
     */
    public void setCklEndDate(String cklEndDate) {
        super.setCklEndDate(cklEndDate);
        makeXDirty();
        dataHolder = null;
    }
    
    public String getCklComment() {
        return super.getCklComment();
    }

    /**
     * Sets the cklComment attribute and makes the bean dirty
     */
    public void setCklComment(String cklComment) {
        super.setCklComment(cklComment);
        makeXDirty();
        dataHolder = null;
    }
    
	public String getCklBorrowerName() {
		return super.getCklBorrowerName();
	}
	
	/**
     * Sets the cklBorrowerName attribute and makes the bean dirty
     */
	public void setCklBorrowerName(String cklBorrowerName) {
        super.setCklBorrowerName(cklBorrowerName);
        makeXDirty();
        dataHolder = null;
    }
	
    public String getCklChanged(){
        return super.getCklChanged();
    }

    /**
     * Sets the cklChanged attribute and makes the bean dirty
     */
    public void setCklChanged(String cklChanged) {
        super.setCklChanged(cklChanged);
        makeXDirty();
        dataHolder = null;
    }
    
    public String getCklChangedUserId(){
    	return super.getCklChangedUserId();
    }

    /**
     * Sets the cklChangedUserId attribute and makes the bean dirty
     */
    public void setCklChangedUserId(String cklChangedUserId) {
        super.setCklChangedUserId(cklChangedUserId);
        makeXDirty();
        dataHolder = null;
    }
    
    public String getCklCreated(){
    	return super.getCklCreated();
    }

    /**
     * Sets the cklCreated attribute and makes the bean dirty
     */
    public void setCklCreated(String cklCreated) {
        super.setCklCreated(cklCreated);
        makeXDirty();
        dataHolder = null;
    }
    
    public String getCklCreatedUserId(){
    	return super.getCklCreatedUserId();
    }

    /**
     * Sets the cklCreatedUserId attribute and makes the bean dirty
     */
    public void setCklCreatedUserId(String cklCreatedUserId) {
        super.setCklCreatedUserId(cklCreatedUserId);
        makeXDirty();
        dataHolder = null;
    }

  //----------------------------------------------
  // Dirty handling methods
  //----------------------------------------------

    public boolean isXModified() {
        
        return xdirty;
    }

  /**
   * Makes the bean dirty.
   */
  protected void makeXDirty() {
      xdirty = true;
  }

  /**
   * Makes the bean clean.
   */
  protected void makeXClean() {
      xdirty = false;
  }

    //----------------------------------------------
    // Field access for common data functions
    //----------------------------------------------

    private boolean doStore = true;

    static final long serialVersionUID = 4272298521511434885L;

    /**
     * A cachable dataholder
     */
    private CustomerKeyLoanBeanData dataHolder;

    /**
     * Store the dataholders contents
     */
    public void setData(CustomerKeyLoanBeanData dataHolder) {
        // Copies every field except cklId, so the bean's identity never changes here. Each setter
        // marks the bean dirty, so ejbStore below will write.
        try {
			setCklBorId(dataHolder.getCklBorId());
            setCklCkbId(dataHolder.getCklCkbId());
            setCklCkeId(dataHolder.getCklCkeId());
            setCklAsgId(dataHolder.getCklAsgId()); 
            setCklStartDate(dataHolder.getCklStartDate()); 
            setCklPlannedEndDate(dataHolder.getCklPlannedEndDate()); 
            setCklEndDate(dataHolder.getCklEndDate());
            setCklComment(dataHolder.getCklComment());
            setCklBorrowerName(dataHolder.getCklBorrowerName());
            setCklChanged(dataHolder.getCklChanged());
            setCklChangedUserId(dataHolder.getCklChangedUserId());
            setCklCreated(dataHolder.getCklCreated());
            setCklCreatedUserId(dataHolder.getCklCreatedUserId());
            // Drops the cache so getData rebuilds it from the bean's fields instead of keeping a
            // reference to the caller's object.
            this.dataHolder = null;
        } catch (Exception e) {
            throw new javax.ejb.EJBException(e);
        }
        try {
            if (doStore) {
                ejbStore();
            } else {
                // Values loaded this way count as the stored state, so the dirty flag is cleared
                // and no write follows.
                makeXClean();
            }
        } catch (Exception re) {
            throw new javax.ejb.EJBException(re);
        }
    }

    /**
     * Does not touch the data base only stores the dataholder
     */
    protected void setDataInternal(CustomerKeyLoanBeanData dataHolder) {
        // setData reads this flag, so it must be false before the call and true again after it.
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Returns a cachable dataholder
     */
    public CustomerKeyLoanBeanData getData() {
        // One holder instance is shared by all calls until a setter, load, setData or passivation
        // clears it. Callers that change it change the cached copy.
        if (null == dataHolder) {
            try {
                dataHolder = new CustomerKeyLoanBeanData();
                dataHolder.setCklId(getCklId());
                dataHolder.setCklBorId(getCklBorId());
                dataHolder.setCklCkbId(getCklCkbId());
                dataHolder.setCklCkeId(getCklCkeId());
                dataHolder.setCklAsgId(getCklAsgId()); 
                dataHolder.setCklStartDate(getCklStartDate()); 
                dataHolder.setCklPlannedEndDate(getCklPlannedEndDate()); 
                dataHolder.setCklEndDate(getCklEndDate()); 
                dataHolder.setCklComment(getCklComment());
                dataHolder.setCklBorrowerName(getCklBorrowerName());
                dataHolder.setCklChanged(getCklChanged());
                dataHolder.setCklChangedUserId(getCklChangedUserId());
                dataHolder.setCklCreated(getCklCreated());
                dataHolder.setCklCreatedUserId(getCklCreatedUserId());
            } catch (Exception e) {
                throw new javax.ejb.EJBException(e);
            }
        }
        return dataHolder;
    }

    //----------------------------------------------
    // EntityBean Interface
    //----------------------------------------------

    /**
     * EntityBean interface method. This method empties the dataholder.
     */
    public void ejbLoad() throws javax.ejb.EJBException {
        // The fields now match the database, so the bean is clean and any snapshot built earlier
        // is stale.
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    /**
     * EntityBean interface method. This method only stores ejb if data has changed
     */
    public void ejbStore() throws javax.ejb.EJBException {
        // A write happens only after a setter has run. The flag is cleared either way, so two
        // stores in a row write at most once.
        if (isXModified()) super.ejbStore();
        makeXClean();
    }

    /**
     * EntityBean interface method.
     */
    public void ejbActivate() throws javax.ejb.EJBException {
        super.ejbActivate();
    }

    /**
     * EntityBean interface method.This method removes the dataHolder from activated beans
     */
    public void ejbPassivate() throws javax.ejb.EJBException {
        // The snapshot is not kept while the bean is passivated. The next getData call builds a
        // new one.
        super.ejbPassivate();
        dataHolder = null;
    }

    /**
     *  EntityBean interface method.
     */
        public void setEntityContext(javax.ejb.EntityContext ctx)
    throws javax.ejb.EJBException {
        super.setEntityContext(ctx);
    }

    /**
     *  EntityBean interface method.
     */
    public void unsetEntityContext()
            throws javax.ejb.EJBException {
        super.unsetEntityContext();
    }

    /**
     *  EntityBean interface method.
     */
    public void ejbRemove()
            throws javax.ejb.EJBException, javax.ejb.RemoveException {
        super.ejbRemove();
    }
}

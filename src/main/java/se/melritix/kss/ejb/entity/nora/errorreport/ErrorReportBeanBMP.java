/*
 * Adds change tracking and a cached transfer object to the persistent fields held by
 * ErrorReportBean, which keeps the values and does the database work. Each setter passes the value
 * to the superclass, marks the bean dirty and drops the cached ErrorReportBeanData. getData builds
 * that object on demand and reuses it until something invalidates it. setData copies a transfer
 * object back through the setters and then either stores it through ejbStore or marks the bean
 * clean. The dirty flag is cleared by ejbLoad and ejbStore, and ejbStore writes through
 * super.ejbStore only while the flag is set.
 */
package se.melritix.kss.ejb.entity.nora.errorreport;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/** 
 * Bean class for Bmp Entity EJB ErrorReporting.
 */
public class ErrorReportBeanBMP extends ErrorReportBean implements EntityBean {
    
	   /**
	    * Plain delegation: the value lives in the superclass, so reading it neither changes the
	    * dirty flag nor touches the cached transfer object.
	    */
	   public String getErrId() {
		  return super.getErrId();
	   }	
	   /**
	    * Every setter in this class follows one pattern: write through the superclass, flag the
	    * bean as modified, and discard the snapshot so the next getData sees the new value. The
	    * flag is set without comparing old and new values, so writing back an unchanged value
	    * still counts as a modification.
	    */
	   public void setErrId(String v) {
		  super.setErrId(v);
		  // Without this flag, ejbStore would treat the bean as unchanged and skip the write for
		  // this field.
		  makeXDirty();
		  // Clearing the cache here keeps a getData snapshot from going stale after the field
		  // changes.
		  dataHolder = null;
	   } 	
	   public String getErrBorId() {
		  return super.getErrBorId();
	   }	
	   public void setErrBorId(String v) {
		  super.setErrBorId(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrErtId() {
		  return super.getErrErtId();
	   }	
	   public void setErrErtId(String v) {
		  super.setErrErtId(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrErpId() {
		  return super.getErrErpId();
	   }	
	   public void setErrErpId(String v) {
		  super.setErrErpId(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrArcId() {
		  return super.getErrArcId();
	   }	
	   public void setErrArcId(String v) {
		  super.setErrArcId(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrErsId() {
		  return super.getErrErsId();
	   }	
	   public void setErrErsId(String v) {
		  super.setErrErsId(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrCkbId() {
		  return super.getErrCkbId();
	   }	
	   public void setErrCkbId(String v) {
		  super.setErrCkbId(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrPropertyNo() {
		  return super.getErrPropertyNo();
	   }	
	   public void setErrPropertyNo(String v) {
		  super.setErrPropertyNo(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrAddressSeq() {
		  return super.getErrAddressSeq();
	   }	
	   public void setErrAddressSeq(String v) {
		  super.setErrAddressSeq(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrBlock() {
		  return super.getErrBlock();
	   }	
	   public void setErrBlock(String v) {
		  super.setErrBlock(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrPlot() {
		  return super.getErrPlot();
	   }	
	   public void setErrPlot(String v) {
		  super.setErrPlot(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrStreet() {
		  return super.getErrStreet();
	   }	
	   public void setErrStreet(String v) {
		  super.setErrStreet(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrStreetNo() {
		  return super.getErrStreetNo();
	   }	
	   public void setErrStreetNo(String v) {
		  super.setErrStreetNo(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrLetter() {
		  return super.getErrLetter();
	   }	
	   public void setErrLetter(String v) {
		  super.setErrLetter(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrStairs() {
		  return super.getErrStairs();
	   }	
	   public void setErrStairs(String v) {
		  super.setErrStairs(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrEntrance() {
		  return super.getErrEntrance();
	   }	
	   public void setErrEntrance(String v) {
		  super.setErrEntrance(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrKeyNumber() {
		  return super.getErrKeyNumber();
	   }	
	   public void setErrKeyNumber(String v) {
		  super.setErrKeyNumber(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrMeterStreet() {
		  return super.getErrMeterStreet();
	   }	
	   public void setErrMeterStreet(String v) {
		  super.setErrMeterStreet(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrMeterStreetNo() {
		  return super.getErrMeterStreetNo();
	   }	
	   public void setErrMeterStreetNo(String v) {
		  super.setErrMeterStreetNo(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrMeterLetter() {
		  return super.getErrMeterLetter();
	   }	
	   public void setErrMeterLetter(String v) {
		  super.setErrMeterLetter(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrMeterStairs() {
		  return super.getErrMeterStairs();
	   }	
	   public void setErrMeterStairs(String v) {
		  super.setErrMeterStairs(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrMeterEntrance() {
		  return super.getErrMeterEntrance();
	   }	
	   public void setErrMeterEntrance(String v) {
		  super.setErrMeterEntrance(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrInstallationId() {
		  return super.getErrInstallationId();
	   }	
	   public void setErrInstallationId(String v) {
		  super.setErrInstallationId(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrMeterNo() {
		  return super.getErrMeterNo();
	   }	
	   public void setErrMeterNo(String v) {
		  super.setErrMeterNo(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrMeterboard() {
		  return super.getErrMeterboard();
	   }	
	   public void setErrMeterboard(String v) {
		  super.setErrMeterboard(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrOrgNo() {
		  return super.getErrOrgNo();
	   }	
	   public void setErrOrgNo(String v) {
		  super.setErrOrgNo(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrComment() {
		  return super.getErrComment();
	   }	
	   public void setErrComment(String v) {
		  super.setErrComment(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrMessage() {
		  return super.getErrMessage();
	   }	
	   public void setErrMessage(String v) {
		  super.setErrMessage(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrCustContactPhone() {
		  return super.getErrCustContactPhone();
	   }	
	   public void setErrCustContactPhone(String v) {
		  super.setErrCustContactPhone(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrCustContactLetter() {
		  return super.getErrCustContactLetter();
	   }	
	   public void setErrCustContactLetter(String v) {
		  super.setErrCustContactLetter(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrChanged() {
		  return super.getErrChanged();
	   }	
	   public void setErrChanged(String v) {
		  super.setErrChanged(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrChangedUserId() {
		  return super.getErrChangedUserId();
	   }	
	   public void setErrChangedUserId(String v) {
		  super.setErrChangedUserId(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrCreated() {
		  return super.getErrCreated();
	   }	
	   public void setErrCreated(String v) {
		  super.setErrCreated(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrCreatedUserId() {
		  return super.getErrCreatedUserId();
	   }	
	   public void setErrCreatedUserId(String v) {
		  super.setErrCreatedUserId(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrMeasurandNo() {
		  return super.getErrMeasurandNo();
	   }	
	   public void setErrMeasurandNo(String v) {
		  super.setErrMeasurandNo(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrExternalCaseId() {
		  return super.getErrExternalCaseId();
	   }	
	   public void setErrExternalCaseId(String v) {
		  super.setErrExternalCaseId(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrExsId() {
		  return super.getErrExsId();
	   }	
	   public void setErrExsId(String v) {
		  super.setErrExsId(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrKeeperPhone() {
		  return super.getErrKeeperPhone();
	   }	
	   public void setErrKeeperPhone(String v) {
		  super.setErrKeeperPhone(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrCustomerId() {
		  return super.getErrCustomerId();
	   }	
	   public void setErrCustomerId(String v) {
		  super.setErrCustomerId(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrCFirstName() {
		  return super.getErrCFirstName();
	   }	
	   public void setErrCFirstName(String v) {
		  super.setErrCFirstName(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrCLastName() {
		  return super.getErrCLastName();
	   }	
	   public void setErrCLastName(String v) {
		  super.setErrCLastName(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	   public String getErrExternalReplyDate() {
		  return super.getErrExternalReplyDate();
	   }	
	   public void setErrExternalReplyDate(String v) {
		  super.setErrExternalReplyDate(v);
		  makeXDirty();
		  dataHolder = null;
	   } 	
	
	
	
	/**
	 * Flag to keep track of if this is modified or not.
	 */
	private boolean xdirty;

	/**
	 * ejbStore reads this to decide whether super.ejbStore should run.
	 */
	public boolean isXModified() {
		return xdirty;
	}
		
	/**
	 * Called by each field setter in this class, so any assignment, even with an equal value,
	 * makes the bean count as modified.
	 */
	protected void makeXDirty() {
		xdirty = true;
	}
		
	/**
	 * Called from ejbStore after a store attempt, from ejbLoad after fresh values are read, and
	 * from setData when doStore is false.
	 */
	protected void makeXClean() {
		xdirty = false;
	}
		

	/** 
	 * If true setData() will do an ejbStore(); otherwise it only
	 * marks the bean as clean.
	 */
	private boolean doStore = true;

	/** 
	 * Constructor.
	 */
	public ErrorReportBeanBMP() {
	}

	/**
	 * Fixed serialization version id for this bean class.
	 */
	final static long serialVersionUID = -177687913591550894L;
	
	
	/**
	 * Lazily built snapshot returned by getData. The same instance goes to every caller until a
	 * setter, setData, ejbLoad or ejbPassivate sets it back to null. A caller that changes the
	 * returned object therefore also changes what later getData calls return.
	 */
	private ErrorReportBeanData dataHolder;
	 
	/**
	 * Attempts to persist the data in the ErrorReportBeanData transfer
	 * object.
	 */
	public void setData(ErrorReportBeanData dataHolder)
	{
		// Any exception raised while reading the argument or running a setter is rethrown as an
		// EJBException. A null argument fails on the first getter and surfaces the same way.
		try {
			 
			    // Copying starts with the BorId field. The argument's errId is never read, so the
			    // bean keeps its existing key whatever the transfer object holds.
			    setErrBorId(dataHolder.getErrBorId()); 					 
			    setErrErtId(dataHolder.getErrErtId()); 					 
			    setErrErpId(dataHolder.getErrErpId()); 					 
			    setErrArcId(dataHolder.getErrArcId()); 					 
			    setErrErsId(dataHolder.getErrErsId()); 					 
			    setErrCkbId(dataHolder.getErrCkbId()); 					 
			    setErrPropertyNo(dataHolder.getErrPropertyNo()); 					 
			    setErrAddressSeq(dataHolder.getErrAddressSeq()); 					 
			    setErrBlock(dataHolder.getErrBlock()); 					 
			    setErrPlot(dataHolder.getErrPlot()); 					 
			    setErrStreet(dataHolder.getErrStreet()); 					 
			    setErrStreetNo(dataHolder.getErrStreetNo()); 					 
			    setErrLetter(dataHolder.getErrLetter()); 					 
			    setErrStairs(dataHolder.getErrStairs()); 					 
			    setErrEntrance(dataHolder.getErrEntrance()); 					 
			    setErrKeyNumber(dataHolder.getErrKeyNumber()); 					 
			    setErrMeterStreet(dataHolder.getErrMeterStreet()); 					 
			    setErrMeterStreetNo(dataHolder.getErrMeterStreetNo()); 					 
			    setErrMeterLetter(dataHolder.getErrMeterLetter()); 					 
			    setErrMeterStairs(dataHolder.getErrMeterStairs()); 					 
			    setErrMeterEntrance(dataHolder.getErrMeterEntrance()); 					 
			    setErrInstallationId(dataHolder.getErrInstallationId()); 					 
			    setErrMeterNo(dataHolder.getErrMeterNo()); 					 
			    setErrMeterboard(dataHolder.getErrMeterboard()); 					 
			    setErrOrgNo(dataHolder.getErrOrgNo()); 					 
			    setErrComment(dataHolder.getErrComment()); 					 
			    setErrMessage(dataHolder.getErrMessage()); 					 
			    setErrCustContactPhone(dataHolder.getErrCustContactPhone()); 					 
			    setErrCustContactLetter(dataHolder.getErrCustContactLetter()); 					 
			    setErrChanged(dataHolder.getErrChanged()); 					 
			    setErrChangedUserId(dataHolder.getErrChangedUserId()); 					 
			    setErrCreated(dataHolder.getErrCreated()); 					 
			    setErrCreatedUserId(dataHolder.getErrCreatedUserId()); 					 
			    setErrMeasurandNo(dataHolder.getErrMeasurandNo()); 					 
			    setErrExternalCaseId(dataHolder.getErrExternalCaseId()); 					 
			    setErrExsId(dataHolder.getErrExsId()); 					 
			    setErrKeeperPhone(dataHolder.getErrKeeperPhone()); 					 
			    setErrCustomerId(dataHolder.getErrCustomerId()); 					 
			    setErrCFirstName(dataHolder.getErrCFirstName()); 					 
			    setErrCLastName(dataHolder.getErrCLastName()); 					 
			    setErrExternalReplyDate(dataHolder.getErrExternalReplyDate()); 					 
			 
			// All setters have already discarded the cache. This assignment guarantees it stays
			// empty when setData returns normally.
			this.dataHolder = null;
		} catch (Exception e) {
			// EJBException is unchecked, so setData needs no throws clause and callers are not
			// forced to handle the failure.
			throw new EJBException(e);
		}

		// Update in db
	    try {
	    	// The setters above always set the dirty flag, so with doStore true the ejbStore call
	    	// always reaches super.ejbStore. With doStore false the copied values stay in memory,
	    	// but the bean counts as unmodified.
	    	if(doStore) 
	    		ejbStore();
	    	else 
	    		makeXClean();
	    } catch (Exception re) {
	    	// Store failures are wrapped the same way as copy failures, so the caller sees a
	    	// single exception type from either phase.
	    	throw new EJBException(re);
	    }
	}
	
	  
	/**
	 * Use this to set data internally (without making the database updated)
	 */
	protected void setDataInternal(ErrorReportBeanData dataHolder){
		// With doStore false, setData ends in makeXClean instead of ejbStore. The copied values
		// therefore count as already persisted, and a later container ejbStore writes nothing
		// unless another setter runs first. doStore is set back to true afterwards so that public
		// setData calls store again.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	
	/**
	 * Returns an ErrorReportBeanData transfer object to represent
	 * the data in the ErrorReport.
	 */
    public ErrorReportBeanData getData()
    {
            // The snapshot is only rebuilt after something has discarded it. Repeated calls with
            // no changes in between return the same object without reading the fields again.
            if(dataHolder == null){
                    try {
                            dataHolder = new ErrorReportBeanData();

                            // Unlike setData, the snapshot does include errId, so a round trip
                            // through getData and setData carries the key out but not back in.
                            dataHolder.setErrId(getErrId());

                            dataHolder.setErrBorId(getErrBorId());

                            dataHolder.setErrErtId(getErrErtId());

                            dataHolder.setErrErpId(getErrErpId());

                            dataHolder.setErrArcId(getErrArcId());

                            dataHolder.setErrErsId(getErrErsId());

                            dataHolder.setErrCkbId(getErrCkbId());

                            dataHolder.setErrPropertyNo(getErrPropertyNo());

                            dataHolder.setErrAddressSeq(getErrAddressSeq());

                            dataHolder.setErrBlock(getErrBlock());

                            dataHolder.setErrPlot(getErrPlot());

                            dataHolder.setErrStreet(getErrStreet());

                            dataHolder.setErrStreetNo(getErrStreetNo());

                            dataHolder.setErrLetter(getErrLetter());

                            dataHolder.setErrStairs(getErrStairs());

                            dataHolder.setErrEntrance(getErrEntrance());

                            dataHolder.setErrKeyNumber(getErrKeyNumber());

                            dataHolder.setErrMeterStreet(getErrMeterStreet());

                            dataHolder.setErrMeterStreetNo(getErrMeterStreetNo());

                            dataHolder.setErrMeterLetter(getErrMeterLetter());

                            dataHolder.setErrMeterStairs(getErrMeterStairs());

                            dataHolder.setErrMeterEntrance(getErrMeterEntrance());

                            dataHolder.setErrInstallationId(getErrInstallationId());

                            dataHolder.setErrMeterNo(getErrMeterNo());

                            dataHolder.setErrMeterboard(getErrMeterboard());

                            dataHolder.setErrOrgNo(getErrOrgNo());

                            dataHolder.setErrComment(getErrComment());

                            dataHolder.setErrMessage(getErrMessage());

                            dataHolder.setErrCustContactPhone(getErrCustContactPhone());

                            dataHolder.setErrCustContactLetter(getErrCustContactLetter());

                            dataHolder.setErrChanged(getErrChanged());

                            dataHolder.setErrChangedUserId(getErrChangedUserId());

                            dataHolder.setErrCreated(getErrCreated());

                            dataHolder.setErrCreatedUserId(getErrCreatedUserId());

                            dataHolder.setErrMeasurandNo(getErrMeasurandNo());

                            dataHolder.setErrExternalCaseId(getErrExternalCaseId());

                            dataHolder.setErrExsId(getErrExsId());

                            dataHolder.setErrKeeperPhone(getErrKeeperPhone());

                            dataHolder.setErrCustomerId(getErrCustomerId());

                            dataHolder.setErrCFirstName(getErrCFirstName());

                            dataHolder.setErrCLastName(getErrCLastName());

                            dataHolder.setErrExternalReplyDate(getErrExternalReplyDate());

                    } catch (Exception e) {
                            // A failure while building leaves dataHolder holding a partly filled
                            // object. The next call sees it as non-null and returns it as it is.
                            throw new EJBException(e);
                    }
            }

            // The cached instance itself is returned, so the caller holds a reference to the
            // bean's internal snapshot.
            return dataHolder;
    }

	
    /**
    * Marks the bean as clean and makes the dataHolder null
    */
    public void ejbLoad() throws EJBException {   
    	// The flag is cleared after super.ejbLoad so that any setter calls made while loading,
    	// which dispatch to the overrides here, do not leave the freshly loaded bean marked as
    	// modified.
    	super.ejbLoad();
		makeXClean();
		// Any snapshot built before the reload may no longer match the database and is discarded.
		dataHolder = null;
    }
	
	   /**
	   * If the bean is modified the super.ejbStore() is called, so that
	   * the entity data is stored in the database.
	   * Marks the bean as clean afterwards.
	   */
	   public void ejbStore() throws EJBException {
		  // Skips the database write when no setter has run since the last load, store or internal
		  // set.
		  if (this.isXModified()) {
			 super.ejbStore();
		  }
		  // Reached only if super.ejbStore returns normally. If it throws, the flag stays set and
		  // a later ejbStore will try the write again.
		  this.makeXClean();
	   }
	   
	   /**
	    * @see javax.ejb.EntityBean#ejbActivate()
	    */
	   public void ejbActivate() throws EJBException {
		  // Pure delegation: activation keeps the dirty flag as it is, and dataHolder is still
		  // null from passivation.
		  super.ejbActivate();
	   }
	
	   /**
		* @see javax.ejb.EntityBean#ejbPassivate()
		*/
	   public void ejbPassivate() throws EJBException {
		  // The superclass handles passivation first, then the snapshot is dropped so it is not
		  // held while the bean is passivated. getData rebuilds it after activation.
		  super.ejbPassivate();
		  dataHolder = null;
	   }
	
	   /**
		* @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
		*/
	   public void setEntityContext(EntityContext ctx) throws EJBException {
		  // Context handling is left entirely to the superclass. The dirty flag and snapshot are
		  // unaffected.
		  super.setEntityContext(ctx);
	   }
	
	   /**
		* @see javax.ejb.EntityBean#unsetEntityContext()
		*/
	   public void unsetEntityContext() throws EJBException {
		  // Delegation only: releasing the context leaves the dirty flag and snapshot as they are.
		  super.unsetEntityContext();
	   }
	
	   /**
		* @see javax.ejb.EntityBean#ejbRemove()
		*/
	   public void ejbRemove() throws EJBException, RemoveException {
		  // Removal is delegated as it is. The dirty flag and the cached snapshot are left
		  // untouched.
		  super.ejbRemove();
	   }
	


}

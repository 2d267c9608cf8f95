package se.melritix.kss.ejb.entity.customersnicode;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 *	The BMP implementation of the CustomerSniCodeBean.
 *
 */
public class CustomerSniCodeBeanBMP extends CustomerSniCodeBean implements EntityBean {

	public String getCscSniCode() {
		return super.getCscSniCode();
	}

	/**
	 * Marks the bean dirty so ejbStore writes it. Also drops the cached holder so the next getData
	 * rebuilds it from current values.
	 */
	public void setCscSniCode(String v) {
		super.setCscSniCode(v);
	    makeXDirty();
	    this.dataHolder = null;
	}

	public String getCscSniDesc() {
		return super.getCscSniDesc();
	}

	public void setCscSniDesc(String v) {
		super.setCscSniDesc(v);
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
	 * xdirty is set by setters and cleared by ejbLoad and ejbStore. doStore is false only while
	 * setDataInternal runs.
	 */
	private boolean xdirty;
	private boolean doStore = true;
	
	static final long serialVersionUID = -6734376799913140877L;
	
	private CustomerSniCodeBeanData dataHolder;

  	/**
  	* Writes the description from the data holder into this object and stores it.
  	* The SNI code is not changed.
  	*
  	* @param			dataHolder	The data holding class for this EJB.
  	* @exception		EJBException
  	*/
  	public void setData(CustomerSniCodeBeanData dataHolder) {
  		// Only the description is taken from the holder; the SNI code stays as it is. A null
  		// holder ends as EJBException.
  		try {
  			setCscSniDesc(dataHolder.getCscSniDesc());
  			this.dataHolder = null;
  		} catch (Exception e) {
  			throw new EJBException(e);
  		}
  		try {
  			// With doStore false the change stays in memory and the dirty flag is cleared, so a
  			// later ejbStore will not write it.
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
  	* Writes the data into this object without storing it.
  	*
  	* @param			dataHolder	The data holding class for this EJB.
  	* @exception		EJBException
  	*/
  	protected void setDataInternal(CustomerSniCodeBeanData dataHolder) {
  		// The flag is set back to true after the call, so plain setData calls store again.
  		doStore = false;
  		setData(dataHolder);
  		doStore = true;
  	}

	 /**
	  * Returns the CustomerSniCodeBeanData object held by this EJB.
	  * @return CustomerSniCodeBeanData object held by this EJB
	  * @exception		EJBException
	  */
	public CustomerSniCodeBeanData getData() {
		// Built once and then reused. The same instance is returned until a setter, setData,
		// ejbLoad or ejbPassivate clears it, so all callers share it.
		if (dataHolder == null) {
			try {
				dataHolder = new CustomerSniCodeBeanData();
				dataHolder.setCscSniCode(getCscSniCode());
				dataHolder.setCscSniDesc(getCscSniDesc());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}

		return dataHolder;
	}

	  /**
	  * Loads the bean and marks it as unmodified.
	  * @exception		EJBException
	  */
	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		// Cleared after loading so that values just read do not count as changes.
		makeXClean();
		this.dataHolder = null;
	}

	/**
	* Stores this bean if it has been modified.
	* @exception	EJBException
	*/
	public void ejbStore() throws EJBException {
		// Skips the write when nothing changed; the flag is cleared either way.
		if (isXModified()) {
		 	super.ejbStore();
		}
		makeXClean();
	}

	/*----------------------------//
	//	General Methods             //
	/*---------------------------*/

	/**
	* The bean has just been activated and an instance from the pool has been
	*	assigned to an EJB object.
	*/
	public void ejbActivate() throws EJBException {
		super.ejbActivate();

	}

	/**
	* The bean has just been deactivated; the cached data holder is dropped.
	*/
	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		this.dataHolder = null;
	}

	/**
	* Keeps a reference to the EntityContext within this object.
	* @param 	ctx Reference to the EntityContext object
	* @exception 		EJBException
	*/
	public void setEntityContext(EntityContext ctx) throws EJBException {
		super.setEntityContext(ctx);
	}

	/**
	* Clears the entity context of this EJB.
	* @exception 		EJBException
	*/
	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();
	}

	/**
	* Delegates to the superclass ejbRemove().
	* @exception 		EJBException, RemoveException
	*/
	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();
	}
}

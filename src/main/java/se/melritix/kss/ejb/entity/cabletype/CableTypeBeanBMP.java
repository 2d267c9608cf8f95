package se.melritix.kss.ejb.entity.cabletype;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class CableTypeBeanBMP extends CableTypeBean implements EntityBean {

	/**
	 * Returns <code>cabletype</code>.
	 *
	 * @see se.melritix.kss.ejb.entity.cabletype.CableTypeBean#getCabletype()
	 * @generated
	 */
	public String getCabletype() {
		return super.getCabletype();
	}

	/**
	 * Sets <code>cabletype</code>, marks it modified and drops the cached data holder.
	 *
	 * @see se.melritix.kss.ejb.entity.cabletype.CableTypeBean#setCabletype(String)
	 * @generated
	 */
	public void setCabletype(String cabletype) {
		super.setCabletype(cabletype);
		makeXDirty();
		dataHolder = null;
	}

	/**
	 * Whether 'cabletype' is modified or not.
	 *
	 * @return boolean
	 * @generated
	 */
	public boolean isXModified() {
		return xdirty;
	}

	/**
	 * When an attribute is modified -> set the dirty flag.
	 *
	 * @generated
	 */
	protected void makeXDirty() {
		xdirty = true;
	}

	/**
	 * When an entity is loaded or stored -> clear the dirty flag.
	 *
	 * @generated
	 */
	protected void makeXClean() {
		xdirty = false;
	}

	// Turns on/off the store() mechanism in setData()
	private boolean doStore = true;

	// Dirty flag for 'cabletype'
	private boolean xdirty;

	// The default serial version UID.
	static final long serialVersionUID = 5954173923297768832L;

	// Transfer object holder.
	private CableTypeBeanData dataHolder;

	/**
	 * Set data from the Data Transfer Object.
	 *
	 * @param dataHolder 
	 * @see se.melritix.kss.ejb.entity.cabletype.CableTypeBean#setData(CableTypeBeanData)
	 * @generated
	 */
	public void setData(CableTypeBeanData dataHolder) {
		try {
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}

		try {
			// if at least one attribute modified -> store it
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
	 * Set data internally -> without calling the store() method.
	 *
	 * @param dataHolder
	 * @generated
	 */
	protected void setDataInternal(CableTypeBeanData dataHolder) {
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * Get instance of the Data Transfer Object.
	 *
	 * @return CableTypeBeanData
	 * @see se.melritix.kss.ejb.entity.cabletype.CableTypeBean#getData()
	 * @generated
	 */
	public CableTypeBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new CableTypeBeanData();
				dataHolder.setCabletype(getCabletype());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}

		return (dataHolder);
	}

	/**
	 * Loads entity.
	 *
	 * @generated
	 */
	public void ejbLoad() {
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}

	/**
	 * Store data.
	 *
	 * @throws EJBException
	 * @generated
	 */
	public void ejbStore() throws EJBException {
		// if there are modified fields
		// fire store() mechanism
		if (isXModified()) {
			super.ejbStore();
		}

		// clear dirty bit since store() took place
		makeXClean();
	}

	/**
	 * Activate entity.
	 *
	 * @see se.melritix.kss.ejb.entity.cabletype.CableTypeBean#ejbActivate()
	 * @generated
	 */
	public void ejbActivate() {
		super.ejbActivate();
	}

	/**
	 * Passivate entity.
	 *
	 * @see se.melritix.kss.ejb.entity.cabletype.CableTypeBean#ejbPassivate()
	 * @generated
	 */
	public void ejbPassivate() {
		super.ejbPassivate();
		dataHolder = null;
	}

	/**
	 * Sets entity context.
	 *
	 * @see se.melritix.kss.ejb.entity.cabletype.CableTypeBean#setEntityContext(EntityContext)
	 * @generated
	 */
	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	/**
	 * Unsets entity context.
	 *
	 * @see se.melritix.kss.ejb.entity.cabletype.CableTypeBean#unsetEntityContext()
	 * @generated
	 */
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	/**
	 * Remove entity.
	 *
	 * @throws EJBException
	 * @throws RemoveException
	 * @see se.melritix.kss.ejb.entity.cabletype.CableTypeBean#ejbRemove()
	 * @generated
	 */
	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();
	}


}

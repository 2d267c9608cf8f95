package se.melritix.support.ejb.mailinglist;

import java.util.Vector;

/**
 * Entity bean class with BMP capabilities. It just has the APIs needed for ejbLoad(),
 * ejbStore() etc.
 *
 */
public class MailingListBeanBMP extends MailingListBean implements
		javax.ejb.EntityBean {
	// //////////////////////////////////////////////////////////////////////////////////
	//
	// Attribute access and dirty check methods for performance and control when needed
	//
	// //////////////////////////////////////////////////////////////////////////////////
	private boolean xdirty;

	// Getter/setter that implement dirty check stuff
	public java.lang.Integer getListId() {
		return super.getListId();
	}

	/**
	 * Every setter marks the bean dirty and drops the cached holder, so the next getData rebuilds
	 * it from the fields and the next ejbStore writes.
	 */
	public void setListId(java.lang.Integer listId) {
		super.setListId(listId);
		makeXDirty();
		dataHolder = null;
	}

	// Getter/setter that implement dirty check stuff
	public java.lang.String getListName() {
		return super.getListName();
	}

	public void setListName(java.lang.String listName) {
		super.setListName(listName);
		makeXDirty();
		dataHolder = null;
	}

	// Getter/setter that implement dirty check stuff
	public java.lang.String getListDescription() {
		return super.getListDescription();
	}

	public void setListDescription(java.lang.String listDescription) {
		super.setListDescription(listDescription);
		makeXDirty();
		dataHolder = null;
	}

	// Getter/setter that implement dirty check stuff
	public Vector getListApplications() {
		return super.getListApplications();
	}

	public void setListApplications(Vector listApplications) {
		super.setListApplications(listApplications);
		makeXDirty();
		dataHolder = null;
	}
	
	// Getter/setter that implement dirty check stuff
	public Vector getListCategories() {
		return super.getListCategories();
	}

	public void setListCategories(Vector listCategories) {
		super.setListCategories(listCategories);
		makeXDirty();
		dataHolder = null;
	}

	// Dirty control methods,
	// important when using bmp to get "cmp" behaviour and performance
	public boolean isXModified() {
		return xdirty;
	}

	protected void makeXDirty() {
		xdirty = true;
	}

	protected void makeXClean() {
		xdirty = false;
	}

	// //////////////////////////////////////////////////////////////////////////////////
	//
	// Attribute store handling to avoid store during valueholder set during validate
	//
	// //////////////////////////////////////////////////////////////////////////////////
	private boolean doStore = true;

	/**
	 * Set the attribute data from a value-holder in one shot. Important when
	 * using bmp to get "cmp" behaviour
	 */
	public void setData(MailingListBeanData val) {
		try {
			setListName(val.getListName());
			setListDescription(val.getListDescription());
			setListApplications(val.getListApplications());
			setListCategories(val.getListCategories());
			
			dataHolder = null;
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		}
		try {
			// The setters above have marked the bean dirty. With doStore true, the change is
			// written at once; during setDataInternal the bean is only marked clean.
			if (doStore) {
				ejbStore();
			} else {
				makeXClean();
			}
		} catch (Exception re) {
			throw new javax.ejb.EJBException(re);
		}
	}

	/**
	 * Set the attribute data from a value-holder in one shot. Important when
	 * using bmp to get "cmp" behaviour. Purpose is to be handled internal, no
	 * ejbStore to the base
	 */
	protected void setDataInternal(MailingListBeanData val) {
		// doStore is false only for this call, so load and create copy the fields without writing
		// them back.
		doStore = false;
		setData(val);
		doStore = true;
	}

	// //////////////////////////////////////////////////////////////////////////////////
	//
	// BMP API implementation
	//
	// //////////////////////////////////////////////////////////////////////////////////
	private MailingListBeanData dataHolder;
	
	static final long serialVersionUID = -2715396734972917709L;

	/**
	 * Create a value-holder filled with the current field values
	 * 
	 * @return The data value-holder
	 */
	public MailingListBeanData getData() {
		// The holder is cached and the same instance is returned until a setter, ejbLoad or
		// ejbPassivate clears it. Changes made directly to that instance do not set the dirty flag
		// and are not stored.
		if (dataHolder == null) {
			try {
				dataHolder = new MailingListBeanData();
				dataHolder.setListId(getListId());
				dataHolder.setListName(getListName());
				dataHolder.setListDescription(getListDescription());
				dataHolder.setListApplications(getListApplications());
				dataHolder.setListCategories(getListCategories());
			} catch (Exception e) {
				throw new javax.ejb.EJBException(e);
			}
		}
		return dataHolder;
	}

	public void ejbLoad() {
		super.ejbLoad();
		// Reset after loading so the values just read are not treated as changes.
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws java.rmi.RemoteException {
		// Skips the database write when no setter has run since the last load or store. The flag
		// is cleared in either case.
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
		// Dropped so the holder is rebuilt from the fields after activation.
		dataHolder = null;
	}

	public void setEntityContext(javax.ejb.EntityContext entityContext) {
		super.setEntityContext(entityContext);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws javax.ejb.RemoveException {
		super.ejbRemove();
	}
	
}

package se.melritix.kss.ejb.entity.fuse;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Adds a dirty flag so that ejbStore writes only after a setter has run. Also caches the holder
 * returned by getData.
 */
public class FuseBeanBMP extends FuseBean implements EntityBean{


	public String getFuFuse() {
		// This gives you access to the CMP field
		return super.getFuFuse();
	}

	public void setFuFuse(String fuFuse) {
		// These methods handles the setting of the field
		// and controls if it is getting modified.

		super.setFuFuse(fuFuse);
		// Any change marks the bean dirty and drops the cached holder, so getData rebuilds it from
		// the fields.
		makeXDirty();
		dataHolder = null;
	}

	public String getFuFuseDesc() {
		// This gives you access to the CMP field
		return super.getFuFuseDesc();
	}

	public void setFuFuseDesc(String fuFuseDesc) {
		// These methods handles the setting of the field
		// and controls if it is getting modified.

		super.setFuFuseDesc(fuFuseDesc);
		makeXDirty();
		dataHolder = null;
	}

	public String getFuActive() {
		// This gives you access to the CMP field
		return super.getFuActive();
	}

	public void setFuActive(String fuActive) {
		// These methods handles the setting of the field
		// and controls if it is getting modified.

		super.setFuActive(fuActive);
		makeXDirty();
		dataHolder = null;
	}


    private boolean xdirty;

    public boolean isXModified() {
       return xdirty;
    }

    protected void makeXDirty() {
        xdirty = true;
    }

    protected void makeXClean() {
        xdirty = false;
    }

	private boolean doStore = true;
	static final long serialVersionUID = -7021300800727258116L;
	private FuseBeanData dataHolder;

	public void setData(FuseBeanData dataHolder) {

		try
		{
			// fuFuse is not copied, so setData never changes the key.
			setFuFuseDesc(dataHolder.getFuFuseDesc());
			setFuActive(dataHolder.getFuActive());

			// Reset dataHolder to generate new "diff" data
			this.dataHolder = null;
		}
		catch (Exception e) {
			throw new EJBException(e);
		}

		try
		{
			// A public setData writes at once. Inside setDataInternal the values came from the
			// database, so the bean is only marked clean.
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
	 * Internal method which set the content of a data holder object
	 * @param dataHolder the data object which holds all the data for the object
	 */
	protected void setDataInternal(FuseBeanData dataHolder) {

		// This will set all the variables, but this wont call ejbStore!
		doStore = false;

		// doStore stays false only for this call, so setData skips ejbStore.
		setData(dataHolder);

		// After this call, the ejbStore will be called.
		doStore = true;
	}



	public FuseBeanData getData() {

		if (dataHolder == null) {

			try {

				dataHolder = new FuseBeanData();


				dataHolder.setFuFuse(getFuFuse());

				dataHolder.setFuFuseDesc(getFuFuseDesc());

				dataHolder.setFuActive(getFuActive());

			}
			catch (Exception re) {
				throw new EJBException(re);
			}
		}

		return dataHolder;
	}


    public void ejbLoad() throws EJBException {
        super.ejbLoad();

        // Setters called during the load mark the bean dirty. Once the load is done, the fields
        // match the row.
        makeXClean();

        // Reset dataHolder to generate new "diff" data
        dataHolder = null;
	}


	public void ejbStore() throws EJBException {

        // Skips the database write when nothing has changed since the last load or store.
        if (isXModified()) {
			super.ejbStore();
		}

        makeXClean();



	}


	public void ejbActivate () throws EJBException {
		super.ejbActivate();
	}


	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();

		// Reset dataHolder to generate new "diff" data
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

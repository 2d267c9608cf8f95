/*
 * Adds dirty tracking and a cached data snapshot to the Sender entity bean. Each property setter
 * marks the bean dirty and drops the cached SenderBeanData, so getData rebuilds it from the
 * current fields on its next call. ejbStore passes to the parent's DAO write only when the bean is
 * dirty, then marks it clean; ejbLoad and setDataInternal end clean, so state just read through
 * the DAO is not written back.
 */
package se.melritix.kss.ejb.entity.sender;

/**
 * This is the implementation of the ejb for the domain object Sender whith bean managed persistance.
 */
public class SenderBeanBMP
	extends
		SenderBean
	implements
		javax.ejb.EntityBean {

	/**
	 * For implementation of auto dirty checking.
	 */
	private boolean xdirty;
	public String getIdSender() {
		return super.getIdSender();
	}
	public void setIdSender(String idSender) {
		super.setIdSender(idSender);
		makeXDirty();
		// Drops the cached snapshot so getData does not hand out the old id.
		dataHolder = null;
	}
	public String getName() {
		return super.getName();
	}
	public void setName(String name) {
		super.setName(name);
		makeXDirty();
		dataHolder = null;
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
	//end of auto dirty checking.

	private boolean doStore = true;
	static final long serialVersionUID = -7729469542422581989L;
	private SenderBeanData dataHolder;
	/**
	 * Only the name is copied from the argument; the change is then written at once through
	 * ejbStore, or, during setDataInternal, merely marked clean.
	 */
	public void setData(SenderBeanData dataHolder) {
		try {
			setName(dataHolder.getName());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		}
		try {
			if (doStore)
				ejbStore();
			else
				makeXClean();
		} catch (Exception re) {
			throw new javax.ejb.EJBException(re);
		}
	}

	protected void setDataInternal(SenderBeanData dataHolder) {
		// Clearing doStore makes setData skip ejbStore, since the parent calls this with data it
		// has just loaded or created through the DAO.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	public SenderBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new SenderBeanData();
				dataHolder.setIdSender(getIdSender());
				dataHolder.setName(getName());
			} catch (Exception e) {
				throw new javax.ejb.EJBException(e);
			}
		}
		return dataHolder;
	}
	public void ejbLoad()
		throws javax.ejb.EJBException {
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}
	public void ejbStore()
		throws javax.ejb.EJBException {
		if (isXModified())
			super.ejbStore();
		makeXClean();
	}
	public void ejbActivate() {
		super.ejbActivate();
	}
	public void ejbPassivate() {
		super.ejbPassivate();
		dataHolder = null;
	}
	public void setEntityContext(javax.ejb.EntityContext ctx) {
		super.setEntityContext(ctx);
	}
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}
	public void ejbRemove()
		throws javax.ejb.EJBException, javax.ejb.RemoveException {
		super.ejbRemove();
	}
}

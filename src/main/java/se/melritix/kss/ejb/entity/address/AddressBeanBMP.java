package se.melritix.kss.ejb.entity.address;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean-managed persistence layer on top of AddressBean. Tracks changes so
 * that ejbStore only writes modified data, and caches the data holder.
 *
 */
public class AddressBeanBMP extends AddressBean implements EntityBean {

	/**
	 * True once any setter runs; ejbStore writes only when it is set.
	 */
	private boolean xdirty;

	public String getACustomerId() {
		return super.getACustomerId();
	}

	/**
	 * Every setter marks the bean dirty and drops the cached holder so getData rebuilds from
	 * current fields.
	 */
	public void setACustomerId(String aCustomerId) {
		super.setACustomerId(aCustomerId);
		makeXDirty();
		dataHolder = null;
	}

	public String getAAddressType() {
		return super.getAAddressType();
	}

	public void setAAddressType(String aAddressType) {
		super.setAAddressType(aAddressType);
		makeXDirty();
		dataHolder = null;
	}

	public String getAAddressSeq() {
		return super.getAAddressSeq();
	}

	public void setAAddressSeq(String aAddressSeq) {
		super.setAAddressSeq(aAddressSeq);
		makeXDirty();
		dataHolder = null;
	}

	public String getAStreet() {
		return super.getAStreet();
	}

	public void setAStreet(String aStreet) {
		super.setAStreet(aStreet);
		makeXDirty();
		dataHolder = null;
	}

	public String getAPostCode() {
		return super.getAPostCode();
	}

	public void setAPostCode(String aPostCode) {
		super.setAPostCode(aPostCode);
		makeXDirty();
		dataHolder = null;
	}

	public String getACountry() {
		return super.getACountry();
	}

	public void setACountry(String aCountry) {
		super.setACountry(aCountry);
		makeXDirty();
		dataHolder = null;
	}

	public String getACo() {
		return super.getACo();
	}

	public void setACo(String aCo) {
		super.setACo(aCo);
		makeXDirty();
		dataHolder = null;
	}

	public String getAPostAddress() {
		return super.getAPostAddress();
	}

	public void setAPostAddress(String aPostAddress) {
		super.setAPostAddress(aPostAddress);
		makeXDirty();
		dataHolder = null;
	}

	public String getAStreetNo() {
		return super.getAStreetNo();
	}

	public void setAStreetNo(String aStreetNo) {
		super.setAStreetNo(aStreetNo);
		makeXDirty();
		dataHolder = null;
	}

	public String getAFloorNo() {
		return super.getAFloorNo();
	}

	public void setAFloorNo(String aFloorNo) {
		super.setAFloorNo(aFloorNo);
		makeXDirty();
		dataHolder = null;
	}

	public String getAApartmentNo() {
		return super.getAApartmentNo();
	}

	public void setAApartmentNo(String aApartmentNo) {
		super.setAApartmentNo(aApartmentNo);
		makeXDirty();
		dataHolder = null;
	}

	public String getAAttention() {
		return super.getAAttention();
	}

	public void setAAttention(String aAttention) {
		super.setAAttention(aAttention);
		makeXDirty();
		dataHolder = null;
	}

	public String getACountryName() {
		return super.getACountryName();
	}

	public void setACountryName(String aCountryName) {
		super.setACountryName(aCountryName);
		makeXDirty();
		dataHolder = null;
	}

	public boolean isXModified() {
		return xdirty;
	}

	protected void makeXDirty() {
		this.xdirty = true;
	}

	protected void makeXClean() {
		this.xdirty = false;
	}

	/**
	 * indicates if we have to store or not - used by setDataInternal
	 */
	private boolean doStore = true;

	/** This constant is used to verify serialization compatibility. */
	static final long serialVersionUID = 9212281340871613317L;

	/** The data holder object used to move data from client to bean or vice versa */
	private AddressBeanData dataHolder;

	/**
	 * Accessor for the data holder. The data holder is a value object type that 
	 * wrapps all or a subset of the beans attributes. This interface is how client
	 * programs get and set data to bean level
	 * @param dataHolder data holder wrapper object
	 */
	public void setData(AddressBeanData dataHolder) {

		// Copies only the non-key fields; a holder's customer id, type and sequence are ignored.
		try {
			this.setAStreet(dataHolder.getAStreet());
			this.setAPostCode(dataHolder.getAPostCode());
			this.setACountry(dataHolder.getACountry());
			this.setACo(dataHolder.getACo());
			this.setAPostAddress(dataHolder.getAPostAddress());
			this.setAStreetNo(dataHolder.getAStreetNo());
			this.setAFloorNo(dataHolder.getAFloorNo());
			this.setAApartmentNo(dataHolder.getAApartmentNo());
			this.setAAttention(dataHolder.getAAttention());
			this.setACountryName(dataHolder.getACountryName());
			// The setters already clear the cache; this line clears it once more after the whole
			// copy.
			this.dataHolder = null;
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		}

		// If doStore flag set to true store the data in the database
		try {
			// From a client this path writes at once; from setDataInternal it only clears the
			// dirty flag.
			if (doStore == true) {
				ejbStore();
			} else {
				makeXClean();
			}
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	/**
	 * Sets data to the entity bean level. If overriden make sure to reset
	 * doStore flag to the "true".
	 * @param dataHolder data holder wrapper object
	 */
	protected void setDataInternal(AddressBeanData dataHolder) {
		// If setData throws, doStore stays false and later setData calls will not store.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * Accessor for the data holder. The data holder is a value object type that 
	 * wrapps all or a subset of the beans attributes. This interface is how client
	 * programs get and set data to bean level
	 * @return dataHolder data holder wrapper object
	 */
	public AddressBeanData getData() {

		// Built lazily and reused until a setter, load or passivation clears it.
		if (dataHolder == null) {
			try {
				dataHolder = new AddressBeanData();
				dataHolder.setACustomerId(this.getACustomerId());
				dataHolder.setAAddressType(this.getAAddressType());
				dataHolder.setAAddressSeq(this.getAAddressSeq());
				dataHolder.setAStreet(this.getAStreet());
				dataHolder.setAPostCode(this.getAPostCode());
				dataHolder.setACountry(this.getACountry());
				dataHolder.setACo(this.getACo());
				dataHolder.setAPostAddress(this.getAPostAddress());
				dataHolder.setAStreetNo(this.getAStreetNo());
				dataHolder.setAFloorNo(this.getAFloorNo());
				dataHolder.setAApartmentNo(this.getAApartmentNo());
				dataHolder.setAAttention(this.getAAttention());
				dataHolder.setACountryName(this.getACountryName());
			} catch (Exception e) {
				throw new javax.ejb.EJBException(e);
			}
		}
		return dataHolder;
	}

	/**
	 * Called by a container when the enterprise bean is to be loaded
	 * from the database.
	 * @exception javax.ejb.EJBException Container failure.
	 */
	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		// Fields now match the database, so the dirty state left by setDataInternal's setters is
		// cleared.
		makeXClean();
		// Clear cached data holder
		dataHolder = null;
	}

	/**
	 * Called by a container when the enterprise bean is to store its
	 * current state in the database.
	 * @exception javax.ejb.EJBException Container failure.
	 */
	public void ejbStore() throws EJBException {
		// Skips the write when nothing changed; the superclass also reloads after writing.
		if (isXModified()) {
			super.ejbStore();
		}
		// Cleared even on the no-write path so the next store starts clean.
		makeXClean();
	}

	/**
	 * Called by a container when the enterprise bean is to be
	 * activated. The enterprise bean may acquire references to resources
	 * when this method is called.
	 * @exception javax.ejb.EJBException Container failure.
	 */
	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}

	/**
	 * Called by a container when the enterprise bean is placed in
	 * passive storage.
	 * @exception javax.ejb.EJBException Container failure.
	 */
	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// Clear cached data holder
		dataHolder = null;
	}

	/**
	 * Sets the associated entity context. The container invokes this method
	 * on an instance after the instance has been created.
	 *
	 * This method is called in an unspecified transaction context.
	 *
	 * @param ctx  - An EntityContext interface for the instance. The instance
	 * should store the reference to the context in an instance variable.
	 */
	public void setEntityContext(EntityContext ctx) throws EJBException {
		super.setEntityContext(ctx);
	}

	/**
	 * Unsets the associated entity context. The container calls this method
	 * before removing the instance.
	 *
	 * This method is called in an unspecified transaction context.
	 * Called before removal process
	 */
	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();
	}

	/**
	 * Called by a container to allow the enterprise bean to do any
	 * cleanup operations prior to the bean being destroyed.
	 * @exception javax.ejb.RemoveException The bean was not removed successfully.
	 */
	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();
	}
}

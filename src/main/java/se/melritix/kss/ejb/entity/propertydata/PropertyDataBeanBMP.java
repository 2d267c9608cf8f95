/*
 * Extends PropertyDataBean with a dirty flag and a cached data holder, so that ejbStore writes
 * only while the flag is set. Each field setter calls the parent setter, raises the flag and drops
 * the holder. setData copies a holder through those setters and then stores at once, unless
 * setDataInternal has turned doStore off so that loads and creates fill the bean without a write.
 * ejbLoad, and so any store that writes, leaves the bean clean with no cached holder.
 */
package se.melritix.kss.ejb.entity.propertydata;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class PropertyDataBeanBMP extends PropertyDataBean implements EntityBean { 
	/**
	 * Set by every field setter. It is cleared on load, after each ejbStore and at the end of
	 * setData when doStore is false.
	 */
	private boolean xdirty;

	public String getPdPropertyNo() {
		return super.getPdPropertyNo(); 
	}
	public void setPdPropertyNo(String pdPropertyNo) {
		super.setPdPropertyNo(pdPropertyNo); 
		makeXDirty(); dataHolder = null; 
	}
	public String getPdStreet() {
		return super.getPdStreet(); 
	}
	public void setPdStreet(String pdStreet) {
		super.setPdStreet(pdStreet); 
		makeXDirty(); dataHolder = null; 
	}
	public String getPdStreetNo() {
		return super.getPdStreetNo(); 
	}
	public void setPdStreetNo(String pdStreetNo) {
		super.setPdStreetNo(pdStreetNo); 
		makeXDirty(); dataHolder = null; 
	}
	public String getPdLetter() {
		return super.getPdLetter(); 
	}
	public void setPdLetter(String pdLetter) {
		super.setPdLetter(pdLetter); 
		makeXDirty(); dataHolder = null; 
	}
	public String getPdPostCode() {
		return super.getPdPostCode(); 
	}
	public void setPdPostCode(String pdPostCode) {
		super.setPdPostCode(pdPostCode); 
		makeXDirty(); dataHolder = null; 
	}
	public String getPdPostAddress() {
		return super.getPdPostAddress(); 
	}
	public void setPdPostAddress(String pdPostAddress) {
		super.setPdPostAddress(pdPostAddress); 
		makeXDirty(); dataHolder = null; 
	}
	public String getPdBlock() {
		return super.getPdBlock(); 
	}
	public void setPdBlock(String pdBlock) {
		super.setPdBlock(pdBlock); 
		makeXDirty(); dataHolder = null; 
	}
	public String getPdPlot() {
		return super.getPdPlot(); 
	}
	public void setPdPlot(String pdPlot) {
		super.setPdPlot(pdPlot); 
		makeXDirty(); dataHolder = null; 
	}
	public String getPdCounty() {
		return super.getPdCounty(); 
	}
	public void setPdCounty(String pdCounty) {
		super.setPdCounty(pdCounty); 
		makeXDirty(); dataHolder = null; 
	}
	public String getPdMunicipality() {
		return super.getPdMunicipality(); 
	}
	public void setPdMunicipality(String pdMunicipality) {
		super.setPdMunicipality(pdMunicipality); 
		makeXDirty(); dataHolder = null; 
	}
	public String getPdParish() {
		return super.getPdParish(); 
	}
	public void setPdParish(String pdParish) {
		super.setPdParish(pdParish); 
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
	 * Only setDataInternal sets this to false, and only for the length of its setData call.
	 */
	private boolean doStore = true;


	static final long serialVersionUID = -3117004675096361685L;

	/**
	 * Snapshot built lazily by getData. It is set to null whenever a field may have changed or the
	 * bean is passivated.
	 */
	private PropertyDataBeanData dataHolder;
		
	

	/**
	 * Copies every field but the property number, which belongs to the key, and each setter marks
	 * the bean dirty. On a client call doStore is true, so ejbStore finds the flag set. The parent
	 * ejbStore then saves getData(), rebuilt because the holder was nulled, and finally reloads
	 * and cleans the bean.
	 */
	public void setData(PropertyDataBeanData data) {
		try {
			this.setPdStreet(data.getPdStreet());
			this.setPdStreetNo(data.getPdStreetNo());
			this.setPdLetter(data.getPdLetter());
			this.setPdPostCode(data.getPdPostCode());
			this.setPdPostAddress(data.getPdPostAddress());
			this.setPdBlock(data.getPdBlock());
			this.setPdPlot(data.getPdPlot());
			this.setPdCounty(data.getPdCounty());
			this.setPdMunicipality(data.getPdMunicipality());
			this.setPdParish(data.getPdParish());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		try {
			if (doStore == true) {

				this.ejbStore();
			} else {

				this.makeXClean();
			}
		} catch (Exception re) {

			throw new EJBException(re);
		}
	}


	// sets the fields without storing them
	protected void setDataInternal( PropertyDataBeanData dataHolder  ) {
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	
	/**
	 * Includes the property number, unlike setData. Each call returns the same cached instance
	 * until a setter, setData, ejbLoad or ejbPassivate clears it.
	 */
	public PropertyDataBeanData getData() {

		if (dataHolder == null) {
			try {

			dataHolder = new PropertyDataBeanData();


			dataHolder.setPdPropertyNo( this.getPdPropertyNo() ); 


			dataHolder.setPdStreet( this.getPdStreet() ); 


			dataHolder.setPdStreetNo( this.getPdStreetNo() ); 


			dataHolder.setPdLetter( this.getPdLetter() ); 


			dataHolder.setPdPostCode( this.getPdPostCode() ); 


			dataHolder.setPdPostAddress( this.getPdPostAddress() ); 


			dataHolder.setPdBlock( this.getPdBlock() ); 


			dataHolder.setPdPlot( this.getPdPlot() ); 


			dataHolder.setPdCounty( this.getPdCounty() ); 


			dataHolder.setPdMunicipality( this.getPdMunicipality() ); 


			dataHolder.setPdParish( this.getPdParish() ); 


			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	/**
	 * The parent load calls setPdPropertyNo and setDataInternal, both of which go through the
	 * dirty-marking setters; clearing afterwards leaves the bean clean.
	 */
	public void ejbLoad() throws EJBException {

		super.ejbLoad();

		// ta bort alla overrides i fråga
		makeXClean();

		// populera dataHolder m data igen
		dataHolder = null;
	}

	/**
	 * The parent ejbStore ends by calling ejbLoad, which resolves to the override above, so after
	 * a write the fields are reread through the DAO.
	 */
	public void ejbStore() throws EJBException {


		// overrides motsvarar 'dirty' fields
		if (this.isXModified() == true) { 
			super.ejbStore();
		}

		// no-more dirt
		this.makeXClean();

	}

	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}

	/**
	 * The holder is dropped here, and getData rebuilds it from the fields when it is next needed.
	 */
	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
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

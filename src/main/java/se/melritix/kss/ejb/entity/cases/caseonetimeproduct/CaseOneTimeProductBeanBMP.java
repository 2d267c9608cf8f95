/*
 * Subclass of CaseOneTimeProductBean that tracks whether any field setter has run and writes
 * through the DAO only when something changed. Setters mark the instance dirty and drop the cached
 * data holder. setData copies a holder into the non-key fields and stores at once, unless it is
 * called through setDataInternal, which the parent's ejbCreate and ejbLoad use to fill fields
 * without a write. getData builds and caches a holder from the fields, which the parent's ejbStore
 * and ejbRemove pass to the DAO.
 */
package se.melritix.kss.ejb.entity.cases.caseonetimeproduct;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * 
 * EntityBean implementation class of CaseOneTimeProduct 
 * This class hides the technical details of the CaseOneTimeProductBean class, by
 *  performing automatic ejbStore calls.
 *  <p><b>INFORMATION</b>
 * <pre>
 *  E JAVADOC TAGS:
 *
 *  @ejb:interface remote-class="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProduct"  
 *  @ejb:interface local-class="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProductLocal"  
 *  @ejb:home remote-class="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProductHome"  
 *  @ejb:home local-class="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProductLocalHome"  
 *
 *  @ejb:bean
 *      name="CaseOneTimeProductBeanBMP"
 *      type="BMP"
 *      view-type="both"
 *      jndi-name="ejb/entity/cases/caseonetimeproduct/CaseOneTimeProductBMP"
 *      local-jndi-name="ejb/entity/cases/caseonetimeproduct/CaseOneTimeProductBMPLocal"
 *      primkey-field = "caseid"
 *      
 *  @ejb:pk class="se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductPK"
 *  
 *  @ejb:transaction type="Supports" 
 *  
 *   @ejb:security-identity run-as="internal"
 *   @ejb:permission role-name="internal"
 * </pre>
 * @ejb.permission role-name="internal"
 */
public class CaseOneTimeProductBeanBMP extends CaseOneTimeProductBean  implements EntityBean {

  	/**
  	 * True once any setter has run since the last load or store. ejbStore skips the database write
  	 * while it is false.
  	 */
  	private boolean xdirty;
	
  	public String getCaseId() {
  		return super.getCaseId();
  	}


  	public void setCaseId(String caseId) {
  		super.setCaseId(caseId);
  		// Every setter follows this pattern: mark the instance dirty, then discard the cached
  		// holder so the next getData reflects the new value.
  		makeXDirty();
  		dataHolder = null;
  	}


  	public String getSeqNo() {
  		return super.getSeqNo();
  	}


  	public void setSeqNo(String seqNo) {
  		super.setSeqNo(seqNo);
  		makeXDirty();
  		dataHolder = null;
  	}


  	public String getProductCode() {
  		return super.getProductCode();
  	}


  	public void setProductCode(String productCode) {
  		super.setProductCode(productCode);
  		makeXDirty();
  		dataHolder = null;
  	}


  	public String getInstallationId() {
  		return super.getInstallationId();
  	}


  	public void setInstallationId(String installationId) {
  		super.setInstallationId(installationId);
  		makeXDirty();
  		dataHolder = null;
  	}


  	public String getNetwork() {
  		return super.getNetwork();
  	}


  	public void setNetwork(String network) {
  		super.setNetwork(network);
  		makeXDirty();
  		dataHolder = null;
  	}


  	public String getCustomerId() {
  		return super.getCustomerId();
  	}


  	public void setCustomerId(String customerId) {
  		super.setCustomerId(customerId);
  		makeXDirty();
  		dataHolder = null;
  	}


  	public String getPrice() {
  		return super.getPrice();
  	}


  	public void setPrice(String price) {
  		super.setPrice(price);
  		makeXDirty();
  		dataHolder = null;
  	}


  	public String getSentToInvoice() {
  		return super.getSentToInvoice();
  	}


  	public void setSentToInvoice(String sentToInvoice) {
  		super.setSentToInvoice(sentToInvoice);
  		makeXDirty();
  		dataHolder = null;
  	}


  	public String getDisabled() {
  		return super.getDisabled();
  	}


  	public void setDisabled(String disabled) {
  		super.setDisabled(disabled);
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

    /**
     * Set to false only while setDataInternal runs, so setData marks the instance clean instead of
     * writing back values that came from ejbCreate or ejbLoad.
     */
    private boolean doStore = true;
	static final long serialVersionUID = -2198663363445088793L;

	private CaseOneTimeProductBeanData dataHolder;
	
	/**
	 * @param dataHolder
	 */
	public void setData(CaseOneTimeProductBeanData dataHolder){
		// Copies every field except caseId and seqNo, which identify the row and are set from the
		// key elsewhere. A null holder fails here and surfaces as EJBException.
		try {
			this.setProductCode(dataHolder.getProductCode());
			this.setInstallationId(dataHolder.getInstallationId());
			this.setNetwork(dataHolder.getNetwork());
			this.setCustomerId(dataHolder.getCustomerId());
			this.setPrice(dataHolder.getPrice());
			this.setSentToInvoice(dataHolder.getSentToInvoice());
			this.setDisabled(dataHolder.getDisabled());

		this.dataHolder=null;			// Invalidate cache.
		} catch(Exception e) {
			throw new EJBException(e);
		}

		try {
			// With doStore true, the setters above have just set xdirty, so ejbStore writes. The
			// parent's ejbStore calls dao.store(getData()) and then ejbLoad, which reloads the row
			// and cleans the flag. With doStore false, the instance is only marked clean.
			if( doStore ) {
			  ejbStore();
			}
			else {
			  makeXClean();
			}	
			
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	/**
	 * Helper method for setting the bean's fields from a data holder
	 * without storing them.
	 */
	protected void setDataInternal( CaseOneTimeProductBeanData dataHolder ){
		// Brackets setData with doStore false, so copying a holder loaded or just inserted does
		// not call ejbStore.
		doStore = false;
		setData( dataHolder );
		doStore = true;
	}

	/**
	 * @return CaseOneTimeProductBeanData;
	 */
	public CaseOneTimeProductBeanData getData(){
		// Built lazily from the current field values. The same instance is reused until a setter,
		// setData, ejbLoad or ejbPassivate sets it back to null.
		if( dataHolder == null ){
			try {
				dataHolder = new CaseOneTimeProductBeanData();
				dataHolder.setCaseId(this.getCaseId());
				dataHolder.setSeqNo(this.getSeqNo());
				dataHolder.setProductCode(this.getProductCode());
				dataHolder.setInstallationId(this.getInstallationId());
				dataHolder.setNetwork(this.getNetwork());
				dataHolder.setCustomerId(this.getCustomerId());
				dataHolder.setPrice(this.getPrice());
				dataHolder.setSentToInvoice(this.getSentToInvoice());
				dataHolder.setDisabled(this.getDisabled());

			} catch(Exception e) {
				throw new EJBException(e);
			}
		}
		
		return( dataHolder );
	}
	
	public void ejbLoad() throws EJBException {
		// After the parent reloads, the fields equal the database row. The dirty flag is therefore
		// cleared and the cached holder dropped, even though the setters used during loading set
		// both.
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}
	
	public void ejbStore() throws EJBException {
		// Skips the DAO write and the reload that follows it when no setter has run since the last
		// load or store. The flag is cleared either way.
		if( isXModified()) { 
			super.ejbStore();
		}
		makeXClean();
	}
	
	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}
	
	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// The cached holder is dropped on passivation, so an activated instance rebuilds it from
		// its own fields.
		dataHolder=null;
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

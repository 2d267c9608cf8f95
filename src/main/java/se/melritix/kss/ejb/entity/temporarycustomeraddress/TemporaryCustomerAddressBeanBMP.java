/*
 * Adds change tracking and a cached data snapshot on top of TemporaryCustomerAddressBean. Each
 * setter marks the bean dirty and discards the cached TemporaryCustomerAddressBeanData, and
 * ejbStore writes through the parent only when the dirty flag is set. ejbLoad and ejbPassivate
 * clear the cache. setData applies a holder's non-key fields and then stores them at once.
 * setDataInternal, which the parent's create and load use, applies them with storing switched off,
 * so the bean ends clean.
 */
package se.melritix.kss.ejb.entity.temporarycustomeraddress;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class TemporaryCustomerAddressBeanBMP extends TemporaryCustomerAddressBean implements EntityBean{

	/**
	 * Set by every setter; cleared by ejbLoad, ejbStore, and by setData when storing is switched
	 * off.
	 */
	private boolean xdirty;

    public String getACaseId(){
        return super.getACaseId();
    }


    public void setACaseId(String aCaseId){
        super.setACaseId(aCaseId);
        this.makeXDirty();
        // Dropping the cache makes the next getData rebuild its snapshot from the current field
        // values.
        dataHolder = null;
    }


    public String getACustomerId(){
        return super.getACustomerId();
    }


    public void setACustomerId(String aCustomerId){
        super.setACustomerId(aCustomerId);
        this.makeXDirty();
        dataHolder = null;
    }


    public String getAInstallationId(){
        return super.getAInstallationId();
    }


    public void setAInstallationId(String aInstallationId){
        super.setAInstallationId(aInstallationId);
        this.makeXDirty();
        dataHolder = null;
    }


    public String getACo(){
        return super.getACo();
    }


    public void setACo(String aCo){
        super.setACo(aCo);
        this.makeXDirty();
        dataHolder = null;
    }


    public String getAStreet(){
        return super.getAStreet();
    }


    public void setAStreet(String aStreet){
        super.setAStreet(aStreet);
        this.makeXDirty();
        dataHolder = null;
    }


    public String getAPostCode(){
        return super.getAPostCode();
    }


    public void setAPostCode(String aPostCode){
        super.setAPostCode(aPostCode);
        this.makeXDirty();
        dataHolder = null;
    }


    public String getAPostAddress(){
        return super.getAPostAddress();
    }


    public void setAPostAddress(String aPostAddress){
        super.setAPostAddress(aPostAddress);
        this.makeXDirty();
        dataHolder = null;
    }

    public boolean isXModified(){
      return this.xdirty;
    }

    protected void makeXDirty(){
      this.xdirty = true;
    }

    protected void makeXClean(){
      this.xdirty = false;
    }
    
	/**
	 * Decides inside setData between storing at once and only clearing the dirty flag;
	 * setDataInternal sets it false for the length of one setData call.
	 */
	private boolean doStore = true;

	static final long serialVersionUID = 5046107879186206182L;


	/**
	* Objekt som håller information om bean
	*/
	private TemporaryCustomerAddressBeanData dataHolder;


	/**
	* Sätter bean med hjälp av TemporaryCustomerAddressBeanData
	*/
	public void setData(TemporaryCustomerAddressBeanData dataHolder) {
		try{
			// Key fields are not copied, so the key comes only from ejbCreate or the entity
			// context.
			setAInstallationId(dataHolder.getAInstallationId());
			setACo(dataHolder.getACo());
			setAStreet(dataHolder.getAStreet());
			setAPostCode(dataHolder.getAPostCode());
			setAPostAddress(dataHolder.getAPostAddress());

          	this.dataHolder = null;
		}catch(Exception e){ 
			throw new EJBException(e);
		}

        try{
          // Trace with doStore true: the setters make the bean dirty, so ejbStore writes through
          // the parent, whose ejbLoad re-reads the row and calls setDataInternal. That runs this
          // method again with doStore false, which only clears the flag, and ejbLoad and ejbStore
          // then clear it as well.
          if( doStore ){
			  this.ejbStore();
          }
          else{
          	this.makeXClean();
          }
        }catch(Exception re){
          throw new EJBException(re);
        }
	}

	protected void setDataInternal(TemporaryCustomerAddressBeanData dataHolder) {
		// Switching storing off keeps a create or load from writing back the values it has just
		// applied.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}
  
	/**
	* Hämtar bean med hjälp av TemporaryCustomerAddressBeanData
	*/
	public TemporaryCustomerAddressBeanData getData(){

			// The snapshot is built on first use, and the same instance is returned until a
			// setter, setData, ejbLoad or ejbPassivate clears it, so later callers see changes
			// made to the returned object.
			if( dataHolder == null ){
		    try {
				dataHolder = new TemporaryCustomerAddressBeanData();
				dataHolder.setACaseId(getACaseId());
				dataHolder.setACustomerId(getACustomerId());
				dataHolder.setAInstallationId(getAInstallationId());
				dataHolder.setACo(getACo());
				dataHolder.setAStreet(getAStreet());
				dataHolder.setAPostCode(getAPostCode());
				dataHolder.setAPostAddress(getAPostAddress());
		    } catch (Exception e) { 
		        throw new EJBException(e);
		    }
		}
	    return dataHolder;   
	}

    public void ejbLoad()throws EJBException{
	
      super.ejbLoad();
      
      this.makeXClean();

      dataHolder = null;
    }
    
    public void ejbStore()throws EJBException{

      // Skips the database write when nothing has changed since the last load or store; the flag
      // is cleared either way.
      if( this.isXModified() ){
          super.ejbStore();
      }
      this.makeXClean();
    }

	public void ejbActivate()throws EJBException{
	
		super.ejbActivate();
	}
  
	public void ejbPassivate()throws EJBException{
	
		super.ejbPassivate();
		dataHolder = null;
	}
	
	public void setEntityContext(EntityContext ctx)throws EJBException{
      
    	super.setEntityContext(ctx);
  	}
  
	public void unsetEntityContext()throws EJBException{
      
    	super.unsetEntityContext();
  	}
   
	public void ejbRemove()throws EJBException, RemoveException{
		
		super.ejbRemove();
	}
}

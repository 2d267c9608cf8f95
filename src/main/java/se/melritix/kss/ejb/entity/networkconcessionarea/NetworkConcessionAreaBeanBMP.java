package se.melritix.kss.ejb.entity.networkconcessionarea;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/** 
 * @ejb.bean description="NetworkConcessionArea"
 *           display-name="NetworkConcessionArea"
 *           jndi-name="ejb/entity/NetworkConcessionAreaHome"
 *           name="NetworkConcessionArea"
 *           type="BMP"
 *           view-type="local"
 *           local-jndi-name="ejb/entity/NetworkConcessionArea"
 *           extends="java.lang.Object"
 * @ejb.security-identity
 *           use-caller-identity = ""
 * @ejb.transaction type="Required"
 * @ejb.persistence
 *           datasource="java:comp/env/jdbc/InstallationDB"
 */
public class NetworkConcessionAreaBeanBMP extends NetworkConcessionAreaBean implements javax.ejb.EntityBean
{	
	/**
	 * Set by every field setter and cleared after load and store; ejbStore writes only while it is
	 * true.
	 */
	private boolean xdirty;
	
	// Getters and setters to manage the dirty flag..
	public String getNcaNetwork()  {
		return super.getNcaNetwork();
	}

	public void setNcaNetwork(String value) {
		super.setNcaNetwork(value);
		makeXDirty();
		// Drops the cached holder so the next getData reflects the new value.
		dataHolder = null;
	}
	public String getNcaConcessionArea()  {
		return super.getNcaConcessionArea();
	}

	public void setNcaConcessionArea(String value) {
		super.setNcaConcessionArea(value);
		makeXDirty();
		dataHolder = null;
	}
	public String getNcaMeasurmentCollectorId()  {
		return super.getNcaMeasurmentCollectorId();
	}

	public void setNcaMeasurmentCollectorId(String value) {
		super.setNcaMeasurmentCollectorId(value);
		makeXDirty();
		dataHolder = null;
	}
	public String getNcaOperationCentral()  {
		return super.getNcaOperationCentral();
	}

	public void setNcaOperationCentral(String value) {
		super.setNcaOperationCentral(value);
		makeXDirty();
		dataHolder = null;
	}
	
	/**
	 * Returns the xdirty.
	 * @return boolean
	 */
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
	 * Flag to suppress the setData method to cause a ejbStore().
	 */
	private boolean doStore = true;

	static final long	serialVersionUID =	-8178382452053249845L;
	private NetworkConcessionAreaBeanData dataHolder;

	/**
	 * @ejb.interface-method
	 * @ejb.transaction type="RequiresNew"
	 * @ejb.interface-method
	 */
	public void setData(NetworkConcessionAreaBeanData dataHolder) {
		try	{
			// Only non-key fields are copied; key fields always come from the primary key.
			setNcaMeasurmentCollectorId(dataHolder.getNcaMeasurmentCollectorId());
			setNcaOperationCentral(dataHolder.getNcaOperationCentral());
			this.dataHolder = null;
			
		} catch (Exception e) {
			throw	new	EJBException(e);
		}
		
		try	{
			// With doStore false the values came from the database, so they are marked clean
			// instead of written back.
			if (doStore) {
				ejbStore();
			} else {
				makeXClean();
			}
		}	catch	(Exception re) {
			throw new EJBException(re); 
		}
	}

	/**
	 * Internal setData method that sets the data without storing it.
	 */
	protected void setDataInternal(NetworkConcessionAreaBeanData dataHolder) {
		// Used by ejbCreate and ejbLoad, where writing back would duplicate the insert or re-save
		// what was just read.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * @ejb.interface-method
	 * @ejb.transaction type="RequiresNew"
	 */
	public NetworkConcessionAreaBeanData	getData() {
		// Built lazily and cached until a setter, ejbLoad or ejbPassivate clears it.
		if (dataHolder == null) {
			//..vi anropar direkt på fältmetoderna didt.. 
			try{
				dataHolder = new NetworkConcessionAreaBeanData();
				dataHolder.setNcaNetwork(getNcaNetwork());
				dataHolder.setNcaConcessionArea(getNcaConcessionArea());
				dataHolder.setNcaMeasurmentCollectorId(getNcaMeasurmentCollectorId());
				dataHolder.setNcaOperationCentral(getNcaOperationCentral());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	/**	
	 * @ejb.transaction type="RequiresNew"
	 * @ejb.interface-method
	 */
	public void ejbLoad() throws javax.ejb.EJBException {
		super.ejbLoad();
		// After a load the fields mirror the database, so nothing is pending.
		makeXClean();
		dataHolder = null;
	}

	/** 
	 * @ejb.transaction type="RequiresNew"
	 * @ejb.interface-method 
	 */
	public void ejbStore() throws javax.ejb.EJBException {
		// Gå bara in här om det finns data som inte är sparad.
		if (isXModified()) {
			super.ejbStore();
		}	
		// Needed even after a write, because super.ejbStore calls the key setters, which mark the
		// bean dirty again.
		makeXClean();
	}

	/** 
	 * @ejb.transaction type="RequiresNew"
	 * @ejb.interface-method
	 */
	public void ejbActivate() throws javax.ejb.EJBException {
		super.ejbActivate();
	}

	/** 
	 * @ejb.transaction type="RequiresNew"
	 * @ejb.interface-method 
	 */
	public void ejbPassivate() throws javax.ejb.EJBException {
		super.ejbPassivate();
		// The cache is dropped on passivation, so getData rebuilds it after activation.
		dataHolder = null;
	}

	/** 
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 */
	public void setEntityContext(javax.ejb.EntityContext ctx) throws javax.ejb.EJBException
	{
		super.setEntityContext(ctx);
	}
	/** 
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 */
	public void unsetEntityContext() throws javax.ejb.EJBException
	{
		super.unsetEntityContext();
	}
	/** 
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 */
	public void ejbRemove() throws javax.ejb.EJBException, RemoveException
	{
		super.ejbRemove();
	}
}

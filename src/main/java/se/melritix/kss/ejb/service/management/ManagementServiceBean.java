package se.melritix.kss.ejb.service.management;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodePK;
import se.melritix.kss.ejb.entity.addresscountrycode.itf.AddressCountryCodeLocal;
import se.melritix.kss.ejb.entity.addresscountrycode.itf.AddressCountryCodeLocalHome;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.itf.AddressPostCodeLocal;
import se.melritix.kss.ejb.entity.addresspostcode.itf.AddressPostCodeLocalHome;
import se.melritix.kss.ejb.entity.district.DistrictBeanData;
import se.melritix.kss.ejb.entity.district.DistrictPK;
import se.melritix.kss.ejb.entity.district.itf.DistrictLocal;
import se.melritix.kss.ejb.entity.district.itf.DistrictLocalHome;
import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.fuse.FusePK;
import se.melritix.kss.ejb.entity.fuse.itf.FuseLocal;
import se.melritix.kss.ejb.entity.fuse.itf.FuseLocalHome;
import se.melritix.kss.ejb.entity.instpostcode.InstPostCodeBeanData;
import se.melritix.kss.ejb.entity.instpostcode.InstPostCodePK;
import se.melritix.kss.ejb.entity.instpostcode.itf.InstPostCodeLocal;
import se.melritix.kss.ejb.entity.instpostcode.itf.InstPostCodeLocalHome;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufPK;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufHomeLocal;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Stateless facade for the management tables (fuses, districts, meter manufacturers, post codes,
 * country codes). Writes go through local entity beans; list reads go through ManagementDAO.
 * Checked failures reach the caller as ApplicationException, and anything unexpected is wrapped in
 * EJBException.
 */
public class ManagementServiceBean implements SessionBean{
    public SessionContext objCtxt;
    private String 	DEBIT_SYSTEM_ID = "2";
    
    public void ejbActivate() throws RemoteException {
    }
    
    public void ejbPassivate() throws EJBException, RemoteException {
    }
    
    public void ejbRemove() throws EJBException, RemoteException {

    }

    public void setSessionContext(SessionContext sessionContext)
    	throws EJBException, RemoteException {
    	// Kept so the container context stays reachable from this bean instance.
    	objCtxt = sessionContext;
    }    

    /**
     * Upsert keyed on the trimmed fuse code. A null fuse code fails in trim(), and that
     * NullPointerException ends up wrapped in EJBException by the last catch.
     */
    public FuseBeanData updateOrCreateFuse(FuseBeanData objAddMe)
    throws ApplicationException {
    	    	
    	FuseLocalHome fHome = null;
    	FuseLocal fBean= null;		
    	    	    	
    	try {
 		  
    		/* Look up Home Interface by JNDI lookup */
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
    		fHome = (FuseLocalHome) hFact.lookUpLocalHome(FuseLocalHome.class,"java:comp/env/ejb/FuseBeanLocal");
    		try {
    			/* Find fuse */
    			fBean = fHome.findByPrimaryKey(new FusePK(objAddMe.getFuFuse().trim()));
    			/* call business methods */
    			fBean.setData(objAddMe);
    			// Returns the entity's state after setData, not the caller's object.
    			return fBean.getData();
    		} catch (ObjectNotFoundException oe) {
    			/* Not in db, create fuse */
    			return newFuse(objAddMe);
    		}    	    		    		
    	}catch (HomeFactoryException hfe) {
    		throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
    		this.getClass().getName() + ".updateFuse()", "KSS", hfe);
    	}catch (ApplicationException appe) {
    		// newFuse declares ApplicationException. This catch passes it on unchanged, so the
    		// catch-all Exception clause below does not wrap it in EJBException.
    		throw appe;
    	}catch (EJBException ejbe) {
    		// Container and entity failures are turned into the application's own exception type
    		// before they reach the client.
    		ApplicationException appe = ExceptionParser.parse(ejbe);
    		throw appe;
    	} catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    					                     this.getClass().getName() + ": " + ce.getMessage());
    	   throw new EJBException(ce);
    	}         	
    }
    
    /**
     * Upsert keyed on the trimmed district id. Unlike updateOrCreateFuse, creation happens inline
     * on this same home.
     */
    public DistrictBeanData updateOrCreateDistrict(DistrictBeanData objAddMe)
    throws ApplicationException {
    	    	
    	DistrictLocalHome fHome = null;
    	DistrictLocal fBean= null;		
    	    	    	
    	try {
 		  
    		/* Look up Home Interface by JNDI lookup */
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
    		fHome = (DistrictLocalHome) hFact.lookUpLocalHome(DistrictLocalHome.class,"java:comp/env/ejb/DistrictBeanLocal");
    		try {
    			/* Find district */
    			fBean = fHome.findByPrimaryKey(new DistrictPK(objAddMe.getDistrictId().trim()));
    			/* call business methods */
    			fBean.setData(objAddMe);
    			return fBean.getData();
    		} catch (ObjectNotFoundException oe) {
    			/* Not in db, create district */
    			fBean = fHome.create(objAddMe);
    			// CreateException from create() is not caught separately, so it reaches the
    			// generic Exception clause and is wrapped in EJBException.
    			return fBean.getData();
    		}    	    		    		
    	}catch (HomeFactoryException hfe) {
    		throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
    		this.getClass().getName() + ".updateOrCreateDistrict()", "KSS", hfe);
    	}catch (EJBException ejbe) {
    		ApplicationException appe = ExceptionParser.parse(ejbe);
    		throw appe;
    	} catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    					                     this.getClass().getName() + ": " + ce.getMessage());
    	   throw new EJBException(ce);
    	}         	
    }    
    
    /**
     * Creates a fuse with no existence check. A duplicate key surfaces as CreateException, which
     * is rethrown as EJBException.
     */
    public FuseBeanData newFuse(FuseBeanData objAddMe)
    throws ApplicationException {
    	    	    	
    	FuseLocalHome fHome = null;
    	FuseLocal fBean= null;		
    	    	    	
    	try {
 		  
    		/* Look up Home Interface by JNDI lookup */
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
    		fHome = (FuseLocalHome) hFact.lookUpLocalHome(FuseLocalHome.class,"java:comp/env/ejb/FuseBeanLocal");
    			fBean = fHome.create(objAddMe);
    			return fBean.getData();    	    		    		
    	}catch (HomeFactoryException hfe) {
    		throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
    		this.getClass().getName() + ".newFuse()", "KSS", hfe);
    	}catch (EJBException ejbe) {
    		ApplicationException appe = ExceptionParser.parse(ejbe);
    		throw appe;
    	}catch (CreateException ejbe) {
    		// This EJBException is thrown from a catch clause, so the EJBException handler above
    		// does not see it, and it leaves the method unparsed.
    		throw new EJBException(ejbe);
    	} catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    					                     this.getClass().getName() + ": " + ce.getMessage());
    	   throw new EJBException(ce);
    	}         	
    }
    
	/**
	 * DAO obtained from SimpleContainer. Post code and country code lists use FocusDAOFactory
	 * instead.
	 */
	public Collection getFuseList(FuseBeanData data)
		throws ApplicationException {

		ManagementDAO dao = null;
			
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getFuseList(data);
	}

	public Collection getDistrictList(DistrictBeanData data)
		throws ApplicationException {

		ManagementDAO dao = null;

		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getDistrictList(data);
	}
	
    public Hashtable getFuseHash()
		throws ApplicationException {
			
		ManagementDAO dao = null;
		
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getFuseHash();	
	}
	    
    /**
     * Deletes by the trimmed fuse code. The row must exist.
     */
    public void deleteFuse(FuseBeanData objAddMe)
    throws ApplicationException {
    	FuseLocalHome tmHome = null;
    	FuseLocal tmBean= null;	    	
    	try {
    		/* Look up Home Interface by JNDI lookup */
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
    		tmHome = (FuseLocalHome) hFact.lookUpLocalHome(FuseLocalHome.class,"java:comp/env/ejb/FuseBeanLocal"); 
    		/* Find fuse */
    		tmBean = tmHome.findByPrimaryKey(new FusePK(objAddMe.getFuFuse().trim()));
    		/* call business methods */
    		tmBean.remove();
    	}catch(ObjectNotFoundException oe){  
    		// A missing fuse leaves as an unparsed EJBException, not as ApplicationException.
    		// Callers cannot tell this case apart from a system failure by exception type.
    		throw new EJBException(oe);
    	}catch (HomeFactoryException hfe) {
    		throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
    		this.getClass().getName() + ".deleteFuse()", "KSS", hfe);
    	}catch (EJBException ejbe) {
    		ApplicationException appe = ExceptionParser.parse(ejbe);
    		throw appe;
    	}catch (Exception ce) {
    	   throw new EJBException(ce);
    	}      	 
	}
	
	public Collection getMeterManufList(MeterManufBeanData data)
		throws ApplicationException {

		ManagementDAO dao = null;
			
		dao = SimpleContainer.getObject(ManagementDAO.class);
		return dao.getMeterManufList(data);
	}

    /**
     * Plain create. An existing manufacturer id surfaces as CreateException, which is wrapped in
     * EJBException.
     */
    public MeterManufBeanData newMeterManuf(MeterManufBeanData objAddMe)
		throws ApplicationException {

		/* Initiiera home/local-interfaces */
		MeterManufHomeLocal meterMfHome = null;
		MeterManufLocal meterMfBean = null;
		 
		try {
			/* Look up Home Interface by JNDI lookup */
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			meterMfHome = (MeterManufHomeLocal) hFact.lookUpLocalHome(MeterManufHomeLocal.class,"java:comp/env/ejb/MeterManufBeanLocal"); 
			/* call business methods */
			meterMfBean = meterMfHome.create(objAddMe);

			return meterMfBean.getData();

		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".newMeterManuf()",
				"KSS",
				hfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
		
	/**
	 * Upsert keyed on the trimmed manufacturer id.
	 */
	public MeterManufBeanData updateOrCreateMeterManuf(MeterManufBeanData objAddMe)
		throws ApplicationException {

		/* Initiiera home/local-interfaces */
		MeterManufHomeLocal meterMfHome = null;
		MeterManufLocal meterMfBean = null;

		try {

			/* Look up Home Interface by JNDI lookup */
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			meterMfHome =
				(MeterManufHomeLocal) hFact.lookUpLocalHome(
					MeterManufHomeLocal.class,
					"java:comp/env/ejb/MeterManufBeanLocal");

			try {
				/* Find meterMf*/
				MeterManufPK key =
					new MeterManufPK(objAddMe.getMmManufId().trim());
				// Any FinderException, not just ObjectNotFoundException, falls through to create
				// below.
				meterMfBean = meterMfHome.findByPrimaryKey(key);

				/* call business methods */
				meterMfBean.setData(objAddMe);
				// After an update this returns the caller's own object. After a create it returns
				// the entity's data. The two paths can differ in fields the entity fills itself.
				return objAddMe;

			} catch (FinderException fe) {

				meterMfBean = meterMfHome.create(objAddMe);
				return meterMfBean.getData();

			}

		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".updateOrCreateMeterManuf()",
				"KSS",
				hfe);
		} catch (CreateException ejbe) {
			// CreateException is listed before EJBException here. Both are distinct types, so the
			// order does not change which clause runs.
			throw new EJBException(ejbe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
       BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    																						this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

    /**
     * Unlike deleteFuse, a missing manufacturer is reported to the user as a ClientException with
     * its own message, rather than as EJBException.
     */
    public void deleteMeterManuf(MeterManufBeanData objRemoveMe)
		throws ApplicationException {

		/* Initiiera home/local-interfaces */
		MeterManufHomeLocal meterMfHome = null;
		MeterManufLocal meterMfBean = null;
	
		try {
			
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			meterMfHome = (MeterManufHomeLocal) hFact.lookUpLocalHome(MeterManufHomeLocal.class,"java:comp/env/ejb/MeterManufBeanLocal");

			/* Find meterMf*/
			MeterManufPK key =
				new MeterManufPK(objRemoveMe.getMmManufId().trim());
			meterMfBean = meterMfHome.findByPrimaryKey(key);

			/* Call business methods */
			meterMfBean.remove();

		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".deleteMeterManuf()",
				"KSS",
				hfe);
		} catch (ObjectNotFoundException oe) {
			// The not-found exception is parsed first so that the ClientException carries it as
			// its cause.
			ApplicationException dnfe = ExceptionParser.parse(oe);
			throw new ClientException("Det gick inte att ta bort Funktionen.",
				"Applikationsfel",
				this.getClass().getName() + ".deleteMeterManuf()",
				"KSS",
				dnfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
       BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    																						this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}

}
	
	public Collection getAddressPostCodeList(AddressPostCodeBeanData data)
		throws ApplicationException {

		ManagementDAO dao = null;
 
		// Factory key "MANAGEMENT_DAO_FACTORY" selects the DAO. The cast assumes that factory
		// yields a ManagementDAO.
		dao = (ManagementDAO) FocusDAOFactory.getInstance("MANAGEMENT_DAO_FACTORY").getDAO();
		return dao.getAddressPostCodeList(data);
	}
	
    /**
     * Stores the post code as an installation post code, updating it if it
     * already exists and creating it otherwise.
     */
    public AddressPostCodeBeanData updateOrCreateAddressPostCode(AddressPostCodeBeanData objAddMe) throws ApplicationException{
		
		InstPostCodeLocalHome ipcHome = null;
		InstPostCodeLocal ipcBean = null;
		InstPostCodeBeanData instPostCodeBean = null;
		
		try{
			// Look up Home Interface by JNDI lookup
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ipcHome = (InstPostCodeLocalHome) hFact.lookUpLocalHome(InstPostCodeLocalHome.class,"java:comp/env/ejb/InstPostCodeBeanLocal");
			       
			// Check if pk exists
			try{
			
				// Built before the lookup so the not-found branch can create from the same trimmed
				// values.
				instPostCodeBean = new InstPostCodeBeanData();
				instPostCodeBean.setIpcPostCode(objAddMe.getApcPostCode().trim());
				instPostCodeBean.setIpcPostAddress(objAddMe.getApcPostAddress().trim());
				ipcBean = ipcHome.findByPrimaryKey(new InstPostCodePK(objAddMe.getApcPostCode().trim()));
				// call business methods
				ipcBean.setData(instPostCodeBean);
			}catch(ObjectNotFoundException onf){
			    // Creation is delegated so it gets newInstPostCode's own exception mapping. Its
			    // ApplicationException passes through the catch further down.
			    newInstPostCode(instPostCodeBean); 
			}
			// Always returns the untrimmed input object, whichever path ran.
			return objAddMe;
		 }catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".updateOrCreateAddressPostCode()", "KSS", hfe);
		}catch (ApplicationException appe) {
			// Keeps ApplicationException from newInstPostCode unwrapped. Without this clause, the
			// Exception clause would turn it into EJBException.
			throw appe;
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
       BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    																						this.getClass().getName() + ": " + ce.getMessage());
		 throw new EJBException(ce);
		 }    	    
	}
	
   /**
    * Creates an AddressPostCode entity with no existence check. A duplicate key surfaces as
    * CreateException, which becomes EJBException.
    */
   public AddressPostCodeBeanData newAddressPostCode(AddressPostCodeBeanData objAddMe)
     throws ApplicationException{
		
		AddressPostCodeLocalHome apcHome = null;
		AddressPostCodeLocal apcBean = null;
		
		try{
						
			// Look up Home Interface by JNDI lookup
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			apcHome = (AddressPostCodeLocalHome) hFact.lookUpLocalHome(AddressPostCodeLocalHome.class,"java:comp/env/ejb/AddressPostCodeBeanLocal");
		  apcBean = apcHome.create(objAddMe);
		  return apcBean.getData();
			
		 }catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".newAddressPostCode()", "KSS", hfe);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch (CreateException ejbe) {
		  throw new EJBException(ejbe);  
		} catch (Exception ce) {
		 BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    																						this.getClass().getName() + ": " + ce.getMessage());
		 throw new EJBException(ce);
		 }    	    
	} 
	
   /**
    * Creates an installation post code and returns nothing. Callers keep using their own data
    * object.
    */
   public void newInstPostCode(InstPostCodeBeanData objAddMe)
     throws ApplicationException{
		
		InstPostCodeLocalHome ipcHome = null;
			
		try{
						
			// Look up Home Interface by JNDI lookup
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ipcHome = (InstPostCodeLocalHome) hFact.lookUpLocalHome(InstPostCodeLocalHome.class,"java:comp/env/ejb/InstPostCodeBeanLocal");
			ipcHome.create(objAddMe);

		 }catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".newInstPostCode()", "KSS", hfe);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch (CreateException ejbe) {
		  throw new EJBException(ejbe);  
		} catch (Exception ce) {
		 BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
    																						this.getClass().getName() + ": " + ce.getMessage());
		 throw new EJBException(ce);
		 }    	    
	} 
	
	public Collection getCountryCodeList(AddressCountryCodeBeanData data)
		throws ApplicationException {
		       
		// Every failure here, ApplicationException included, is wrapped in EJBException, so
		// callers never receive the declared ApplicationException from this method.
		try {
			 
			ManagementDAO dao = null;
			dao = (ManagementDAO) FocusDAOFactory.getInstance("MANAGEMENT_DAO_FACTORY").getDAO();
			return dao.getCountryCodeList(data);
			
		}catch (Exception e) {
			 throw new EJBException(e);
		} 
	}
	
	/**
	 * Upsert keyed on the trimmed country code. On update it returns the caller's object. On
	 * create it returns what newAddressCountryCode returns.
	 */
	public AddressCountryCodeBeanData updateOrCreateAddressCountryCode(AddressCountryCodeBeanData objAddMe) throws ApplicationException{
		
		AddressCountryCodeLocalHome accHome = null;
		AddressCountryCodeLocal accBean = null;
		
		try{
			// Look up Home Interface by JNDI lookup
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			accHome = (AddressCountryCodeLocalHome) hFact.lookUpLocalHome(AddressCountryCodeLocalHome.class,"java:comp/env/ejb/AddressCountryCodeBeanLocal");
			// Check if pk exists
			try{
				accBean = accHome.findByPrimaryKey(new AddressCountryCodePK(objAddMe.getAccCountryCode().trim()));
				// call business methods
				accBean.setData(objAddMe);
				return objAddMe;
			}catch(ObjectNotFoundException onf){
				// Creation is delegated. Its ApplicationException passes through the clause below
				// unchanged.
				return newAddressCountryCode(objAddMe);   
			}
		 }catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".updateOrCreateAddressCountryCode()", "KSS", hfe);
		}catch (ApplicationException appe) {
			throw appe;
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
		BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
																						  this.getClass().getName() + ": " + ce.getMessage());
		throw new EJBException(ce);
		 }    	    	
	}

}

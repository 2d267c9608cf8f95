package se.melritix.kss.ejb.service.management;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import java.util.Collection;

import javax.ejb.EJBException;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufPK;
import se.melritix.kss.ejb.entity.clockmanuf.itf.ClockManufHomeLocal;
import se.melritix.kss.ejb.entity.clockmanuf.itf.ClockManufLocal;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufPK;
import se.melritix.kss.ejb.entity.currenttransfmanuf.itf.CurrentTransfManufHomeLocal;
import se.melritix.kss.ejb.entity.currenttransfmanuf.itf.CurrentTransfManufLocal;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsPK;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsHomeLocal;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Session bean for the management screens. Each call looks up the entity's local home again, so no
 * home reference is kept between calls. Failures reach the caller either as an
 * ApplicationException (including ClientException) or as an EJBException.
 */
public class ManagementServiceBean
	implements javax.ejb.SessionBean
{
	
    /**
     * Ta bort en funktion.
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public void deleteFunctions(FunctionsBeanData objRemoveMe) throws com.lannezo.exception.ApplicationException {
    	FunctionsHomeLocal funcHome = null;
    	FunctionsLocal funcBean = null;
    	
    	// The order of the catch clauses matters. ObjectNotFoundException must come before the
    	// generic Exception catch, or a missing row would be logged and wrapped instead of
    	// reported to the user.
    	try {
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		funcHome = (FunctionsHomeLocal)hFact.lookUpLocalHome(FunctionsHomeLocal.class, "java:comp/env/ejb/FunctionsBeanLocal");
    		
    		// Hitta entiteten -- kan kasta ett ObjectNotFoundException - ärvt från FinderException
    		funcBean = funcHome.findByPrimaryKey(new FunctionsPK(objRemoveMe.getFFunctionId().trim()));
    		
    		// Om det lyckades så radera den
    		funcBean.remove();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   		"Applikationsfel",
														this.getClass().getName() + ".deleteFunctions()",
		                                                "KSS",
														hfe);
    	}
    	catch(javax.ejb.ObjectNotFoundException oe) 
    	{
		  // Hittade inte objektet
		  throw new com.lannezo.exception.ClientException("Det gick inte att hitta Funktionen.",
				  									   "Applikationsfel",
				  									   this.getClass().getName() + ".deleteFunctions()",
		  		                                       "KSS",
				  									   oe);    		
    	}
        catch(EJBException ejbe)
        {
          // Parsar undantaget och letar efter ett ApplicationException
          ApplicationException ae = ExceptionParser.parse(ejbe);
          
          // The exception produced by ExceptionParser is thrown as is. Its exact class depends on
          // what the parser finds in the cause chain.
          throw ae;
        }
    	
        catch(Exception ce) {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                               false,
                               this.getClass().getName() + ": " + ce.getMessage());
          // Any other checked or runtime exception, for example a FinderException other than
          // ObjectNotFoundException or a RemoveException from remove(), is logged at debug level
          // and wrapped.
          throw new EJBException(ce);
        }
    	        
       // Reached only after remove() succeeds. Every failure has already left through one of the
       // catches.
       return;
    }
    
    /**
     * Uppdatera eller skapa en mätarkod
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         

    public CountersBeanData updateOrCreateCounters(CountersBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
    	CountersHomeLocal countersHome = null;
    	CountersLocal countersBean = null;
    	
    	try 
    	{
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		countersHome = (CountersHomeLocal)hFact.lookUpLocalHome(CountersHomeLocal.class, "java:comp/env/ejb/CountersBeanLocal");
    		
    		// Hitta entiteten -- kan kasta ett ObjectNotFoundException - ärvt från FinderException
    		try {
              // Om det går att leta reda på så uppdatera
    		  countersBean = countersHome.findByPrimaryKey(new CountersPK(objAddMe.getCouCounterId().trim()));
    		  // setData writes the whole bean data onto the found entity. Fields the caller left
    		  // empty overwrite the stored values.
    		  countersBean.setData(objAddMe);
    		}
    		catch(javax.ejb.ObjectNotFoundException onfe) 
    		{
    		  // Inget objekt funnet, skapa upp ett nytt objekt
          countersBean = countersHome.create(objAddMe);
    		}
    		    		
    		// Both the update and create paths return the entity's data, unlike the other
    		// updateOrCreate methods, which return the input on update.
    		return countersBean.getData();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".updateOrCreateCounters()",
		                                                "KSS",
														hfe);
    	}
    	
        catch(EJBException ejbe)
        {
          // Parsar undantaget och letar efter ett ApplicationException
          ApplicationException ae = ExceptionParser.parse(ejbe);
          
          throw ae;
        }
    	
        catch(Exception ce) {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                               false,
                               this.getClass().getName() + ": " + ce.getMessage());
          // A CreateException from create in the nested catch has no handler of its own here. It
          // lands in this catch, is logged and is wrapped as an EJBException.
          throw new EJBException(ce);
        }
    	    
    }

    /**
     * Ta bort en mätarkod
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public void deleteCounters(CountersBeanData objRemoveMe) throws com.lannezo.exception.ApplicationException {    	    	
    	CountersHomeLocal countersHome = null;
    	CountersLocal countersBean = null;
    	
    	// Catch order as in deleteFunctions: the specific not-found case is handled before the
    	// generic Exception catch.
    	try {
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		countersHome = (CountersHomeLocal)hFact.lookUpLocalHome(CountersHomeLocal.class, "java:comp/env/ejb/CountersBeanLocal");
    		
    		// Hitta entiteten -- kan kasta ett ObjectNotFoundException - ärvt från FinderException
    		countersBean = countersHome.findByPrimaryKey(new CountersPK(objRemoveMe.getCouCounterId().trim()));
    		
    		// Om det lyckades så radera den
    		countersBean.remove();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   		"Applikationsfel",
														this.getClass().getName() + ".deleteCounters()",
		                                                "KSS",
														hfe);
    	}
    	catch(javax.ejb.ObjectNotFoundException oe) 
    	{
		  // Hittade inte objektet
		  throw new com.lannezo.exception.ClientException("Det gick inte att hitta Funktionen.",
				  									   "Applikationsfel",
				  									   this.getClass().getName() + ".deleteCounters()",
		  		                                       "KSS",
				  									   oe);    		
    	}
        catch(EJBException ejbe)
        {
          // Parsar undantaget och letar efter ett ApplicationException
          ApplicationException ae = ExceptionParser.parse(ejbe);
          
          throw ae;
        }
        catch(Exception ce) 
        {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                               false,
                               this.getClass().getName() + ": " + ce.getMessage());
          throw new EJBException(ce);
        }
    }

   /**
     * Hämta en lista på mätarfunktionerna.
     *  
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public Collection getFunctionCounterList() throws com.lannezo.exception.ApplicationException {    	
    	ManagementDAO dao = null;

    	// Hämta en referens till DAO:n
    	dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
    		    			
    	// Hämta listan från DAO:n
    	return dao.getFunctionCounterList();
    }

   /**
     * Hämta en lista på mätarkoderna.
     *  
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public Collection getCounterList() throws com.lannezo.exception.ApplicationException {    	
    	ManagementDAO dao = null;

    	// Hämta en referens till DAO:n
    	dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
    		    			
    	// Hämta listan från DAO:n
    	return dao.getCounterList();
    }
    
   /**
     * Hämta en lista på mätarfunktionerna för en given funktion.
     *  
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public Collection getFunctionCounterList(String function) throws com.lannezo.exception.ApplicationException {    	
    	ManagementDAO dao = null;
    	
    	// Hämta en referens till DAO:n
    	dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
    		    			
    	// Hämta listan från DAO:n
    	return dao.getFunctionCounterList(function);
    }
    
    /**
     * Skapa en mätarfunktion
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         

    public FunctionCounterBeanData newFunctionCounter(FunctionCounterBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
    	FunctionCounterHomeLocal funcHome = null;
    	FunctionCounterLocal funcBean = null;
    	
    	try 
    	{
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		funcHome = (FunctionCounterHomeLocal)hFact.lookUpLocalHome(FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal");
    		    		
    		// Skapa ett objekt
    		funcBean = funcHome.create(objAddMe);
    		    		
    		return funcBean.getData();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".newFunctionCounter()",
		                                                "KSS",
														hfe);
    	}
    	
      catch(EJBException ejbe)
      {
        // Parsar undantaget och letar efter ett ApplicationException
        ApplicationException ae = ExceptionParser.parse(ejbe);
        
        throw ae;
      }
    	
      catch(javax.ejb.CreateException ejbe) 
      {
    	  // Skapandet av objektet misslyckades
    	  throw new EJBException(ejbe); 
      }
      catch(Exception ce) {
        BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                             false,
                             this.getClass().getName() + ": " + ce.getMessage());
        throw new EJBException(ce);
      }
    	
    }
    
    /**
     * Uppdatera eller skapa en mätarfunktion
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    
    public FunctionCounterBeanData updateOrCreateFunctionCounter(FunctionCounterBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
    	FunctionCounterHomeLocal funcHome = null;
    	FunctionCounterLocal funcBean = null;
    	
    	try 
    	{
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		funcHome = (FunctionCounterHomeLocal)hFact.lookUpLocalHome(FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal");
    		
    		// If the row is not found, control falls through to newFunctionCounter. That call does
    		// its own lookup and turns its own errors into ApplicationException or EJBException.
    		try {
                // Om det går att leta reda på så uppdatera
    			FunctionCounterPK key = new FunctionCounterPK(objAddMe.getFcFunctionId().trim(), objAddMe.getFcCounterNo().trim());
    			funcBean = funcHome.findByPrimaryKey(key);
      		  	funcBean.setData(objAddMe);
      		  	// The update branch returns the caller's own object, not the entity's getData().
      		  	// The create branch, through newFunctionCounter, returns the entity's data
      		  	// instead.
      		  	return(objAddMe);
    		}
    		catch(javax.ejb.ObjectNotFoundException onfe) 
    		{
  		  		// Inget objekt funnet, skapa upp ett nytt objekt
    			return newFunctionCounter(objAddMe);
    		}
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".updateOrCreateFunctionCounter()",
		                                                "KSS",
														hfe);
    	}
    	catch(ApplicationException hfe) {
    		// ApplicationException från newFunctionCounter ska slussas igenom
    		throw hfe;
    	}
    	
          catch(EJBException ejbe)
          {
            // Parsar undantaget och letar efter ett ApplicationException
            ApplicationException ae = ExceptionParser.parse(ejbe);
            
            // This catch never sees an EJBException thrown inside newFunctionCounter, because that
            // method has already converted it to an ApplicationException. The ApplicationException
            // catch above passes it on unchanged.
            throw ae;
          }
          catch(Exception ce) 
          {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                                 false,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
          }
    	
    	    
    }
    
    /**
     * Ta bort en mätarfunktion
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public void deleteFunctionCounter(FunctionCounterBeanData objRemoveMe) throws com.lannezo.exception.ApplicationException {    	    	
    	FunctionCounterHomeLocal funcHome = null;
    	FunctionCounterLocal funcBean = null;
    	
    	// A missing composite key gives a ClientException. Any other failure is either parsed or
    	// wrapped.
    	try {
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		funcHome = (FunctionCounterHomeLocal)hFact.lookUpLocalHome(FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal");
    		
    		// Hitta entiteten -- kan kasta ett ObjectNotFoundException - ärvt från FinderException
    		FunctionCounterPK key = new FunctionCounterPK(objRemoveMe.getFcFunctionId().trim(), objRemoveMe.getFcCounterNo().trim());
    		// Both parts of the composite key are trimmed, so they must match the stored values
    		// after trimming.
    		funcBean = funcHome.findByPrimaryKey(key);
    		
    		// Om det lyckades så radera den
    		funcBean.remove();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   		"Applikationsfel",
														this.getClass().getName() + ".deleteFunctionCounter()",
		                                                "KSS",
														hfe);
    	}
    	catch(javax.ejb.ObjectNotFoundException oe) 
    	{
		  // Hittade inte objektet
		  throw new com.lannezo.exception.ClientException("Det gick inte att ta bort Funktionen.",
				  									   "Applikationsfel",
				  									   this.getClass().getName() + ".deleteFunctionCounter()",
		  		                                       "KSS",
				  									   oe);    		
    	}
        catch(EJBException ejbe)
        {
          // Parsar undantaget och letar efter ett ApplicationException
          ApplicationException ae = ExceptionParser.parse(ejbe);
          
          throw ae;
        }
        catch(Exception ce) 
        {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                               false,
                               this.getClass().getName() + ": " + ce.getMessage());
          throw new EJBException(ce);
        }
    }

    /**
    * Hämta en lista på klockfabrikanter. 
    * 
    * @exception com.lannezo.exception.ApplicationException
    *                Kastas när något fel uppstår. 
    */         
   public Collection getClockManufList(ClockManufBeanData data) throws com.lannezo.exception.ApplicationException {    	    
   	ManagementDAO dao = null;

   	// Hämta en referens till DAO:n
   	dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
   		    			
   	// Hämta listan från DAO:n
   	return dao.getClockManufList(data);
   }
   
     /**
     * Skapa en klockfabrikant
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         

    public ClockManufBeanData newClockManuf(ClockManufBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
    	ClockManufHomeLocal clockMfHome = null;
    	ClockManufLocal clockMfBean = null;
    	
    	try 
    	{
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		clockMfHome = (ClockManufHomeLocal)hFact.lookUpLocalHome(ClockManufHomeLocal.class, "java:comp/env/ejb/ClockManufBeanLocal");
    		    		
    		// Skapa ett objekt
    		clockMfBean = clockMfHome.create(objAddMe);
    		    		
    		return clockMfBean.getData();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".newClockManuf()",
		                                                "KSS",
														hfe);
    	}
    	
      catch(EJBException ejbe)
      {
        // Parsar undantaget och letar efter ett ApplicationException
        ApplicationException ae = ExceptionParser.parse(ejbe);
        
        throw ae;
      }
    	
      catch(javax.ejb.CreateException ejbe) 
      {
    	  // Skapandet av objektet misslyckades
    	  throw new EJBException(ejbe); 
      }
      catch(Exception ce) {
        BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                             false,
                             this.getClass().getName() + ": " + ce.getMessage());
        throw new EJBException(ce);
      }
    	
    }
    
    /**
     * Uppdatera eller skapa en klockfabrikant 
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    
    public ClockManufBeanData updateOrCreateClockManuf(ClockManufBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
    	ClockManufHomeLocal clockMfHome = null;
    	ClockManufLocal clockMfBean = null;
    	
    	try 
    	{
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		clockMfHome = (ClockManufHomeLocal)hFact.lookUpLocalHome(ClockManufHomeLocal.class, "java:comp/env/ejb/ClockManufBeanLocal");
    		
    		// If the key is missing, creation is handed to newClockManuf. Its ApplicationException
    		// is rethrown as is by the catch below, instead of reaching the generic Exception
    		// catch and being wrapped.
    		try { 
                // Om det går att leta reda på så uppdatera
    			ClockManufPK key = new ClockManufPK(objAddMe.getCmManufId().trim());
        		clockMfBean = clockMfHome.findByPrimaryKey(key);
      		  	clockMfBean.setData(objAddMe);
      		  	// The update returns the caller's object rather than clockMfBean.getData(). Only
      		  	// the create path returns entity data.
      		  	return(objAddMe);
    		}
    		catch(javax.ejb.ObjectNotFoundException onfe) 
    		{
	  		// Inget objekt funnet, skapa upp ett nytt objekt
    			return newClockManuf(objAddMe);
    		}
    		    		
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".updateOrCreateClockManuf()",
		                                                "KSS",
														hfe);
    	}
    	catch(ApplicationException hfe) {
    		// ApplicationException från newClockManuf ska slussas igenom
    		throw hfe;
    	}
    	
          catch(EJBException ejbe)
          {
            // Parsar undantaget och letar efter ett ApplicationException
            ApplicationException ae = ExceptionParser.parse(ejbe);
            
            throw ae;
          }
          catch(Exception ce) 
          {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                                 false,
                                 this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
          }
    }
    
    /**
     * Ta bort en klockfabrikant
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public void deleteClockManuf(ClockManufBeanData objRemoveMe) throws com.lannezo.exception.ApplicationException {    	    	
    	ClockManufHomeLocal clockMfHome = null;
    	ClockManufLocal clockMfBean = null;
    	
    	// As in the other delete methods, a missing key is reported to the user and other failures
    	// are parsed or wrapped.
    	try {
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		clockMfHome = (ClockManufHomeLocal)hFact.lookUpLocalHome(ClockManufHomeLocal.class, "java:comp/env/ejb/ClockManufBeanLocal");
    		
    		// Hitta entiteten -- kan kasta ett ObjectNotFoundException - ärvt från FinderException
    		ClockManufPK key = new ClockManufPK(objRemoveMe.getCmManufId().trim());
    		// A missing manufacturer becomes a ClientException below. Other finder failures go to
    		// the generic catch.
    		clockMfBean = clockMfHome.findByPrimaryKey(key);
    		
    		// Om det lyckades så radera den
    		clockMfBean.remove();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   		"Applikationsfel",
														this.getClass().getName() + ".deleteClockManuf()",
		                                                "KSS",
														hfe);
    	}
    	catch(javax.ejb.ObjectNotFoundException oe) 
    	{
		  // Hittade inte objektet
		  throw new com.lannezo.exception.ClientException("Det gick inte att ta bort Funktionen.",
				  									   "Applikationsfel",
				  									   this.getClass().getName() + ".deleteClockManuf()",
		  		                                       "KSS",
				  									   oe);    		
    	}
        catch(EJBException ejbe)
        {
          // Parsar undantaget och letar efter ett ApplicationException
          ApplicationException ae = ExceptionParser.parse(ejbe);
          
          throw ae;
        }
        catch(Exception ce) 
        {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                               false,
                               this.getClass().getName() + ": " + ce.getMessage());
          throw new EJBException(ce);
        }
    }

    /**
     * Hämta en lista på strömtransformatorfabrikanter. 
     * 
     * @exception com.lannezo.exception.ApplicationException
     *                Kastas när något fel uppstår. 
     */         
    public Collection getCurrentTransfManufList(CurrentTransfManufBeanData data) throws com.lannezo.exception.ApplicationException {    	    
      ManagementDAO dao = null;

      // Hämta en referens till DAO:n
      dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
   		    			
      // Hämta listan från DAO:n
      return dao.getCurrentTransfManufList(data);
   }
    
  /**
   * Skapa en ny strömtransformatortillverkare
   * 
   * @exception com.lannezo.exception.ApplicationException
   *                Kastas när något fel uppstår. 
   */         

  public CurrentTransfManufBeanData newCurrentTransfManuf(CurrentTransfManufBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
    	CurrentTransfManufHomeLocal curTransMfHome = null;
    	CurrentTransfManufLocal curTransMfBean = null;
    	
    	try 
    	{
    		// Hämta en referens till en hemfabrik
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
    		
    		// Titta upp objektets hem-interface. 
    		curTransMfHome = (CurrentTransfManufHomeLocal)hFact.lookUpLocalHome(CurrentTransfManufHomeLocal.class, "java:comp/env/ejb/CurrentTransfManufBeanLocal");
    		    		
    		// Skapa ett objekt
    		curTransMfBean = curTransMfHome.create(objAddMe);
    		    		
    		return curTransMfBean.getData();
    	}
    	catch(HomeFactoryException hfe) {
    		// Kunde inte hämta HOME-interfacet 
    		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".newCurrentTransfManuf()",
		                                                "KSS",
														hfe);
    	}
    	
      catch(EJBException ejbe)
      {
        // Parsar undantaget och letar efter ett ApplicationException
        ApplicationException ae = ExceptionParser.parse(ejbe);
        
        throw ae;
      }
    	
      catch(javax.ejb.CreateException ejbe) 
      {
    	  // Skapandet av objektet misslyckades
    	  throw new EJBException(ejbe); 
      }
      catch(Exception ce) {
        BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
                             false,
                             this.getClass().getName() + ": " + ce.getMessage());
        throw new EJBException(ce);
      }
    	
    }
    
  /**
   * Uppdatera eller skapa en strömtransformatortillverkare
   * 
   * @exception com.lannezo.exception.ApplicationException
   *                Kastas när något fel uppstår. 
   */         
  
  public CurrentTransfManufBeanData updateOrCreateCurrentTransfManuf(CurrentTransfManufBeanData objAddMe) throws com.lannezo.exception.ApplicationException {
  	CurrentTransfManufHomeLocal curTransMfHome = null;
  	CurrentTransfManufLocal curTransMfBean = null;
  	
  	try 
  	{
  		// Hämta en referens till en hemfabrik
  		EJBHomeFactory hFact = EJBHomeFactory.getFactory();  
  		
  		// Titta upp objektets hem-interface. 
  		curTransMfHome = (CurrentTransfManufHomeLocal)hFact.lookUpLocalHome(CurrentTransfManufHomeLocal.class, "java:comp/env/ejb/CurrentTransfManufBeanLocal");
  		
  		// Utan id skapas alltid ett nytt objekt
  		if (objAddMe.getCtmManufId().equals(""))
  			return newCurrentTransfManuf(objAddMe);
  		
  		// The empty-id test above compares the raw, untrimmed value. An id of spaces only
  		// therefore skips it and is looked up under the key "". If that key is not found, a new
  		// object is created anyway.
  		try {
             // Om det går att leta reda på så uppdatera
  			CurrentTransfManufPK key = new CurrentTransfManufPK(objAddMe.getCtmManufId().trim());
      		curTransMfBean = curTransMfHome.findByPrimaryKey(key);
    		  curTransMfBean.setData(objAddMe);
    		  // The caller's object is returned on update. On creation, newCurrentTransfManuf's
    		  // entity data is returned instead.
    		  return(objAddMe);
  		}
  		catch(javax.ejb.ObjectNotFoundException onfe) 
  		{
      		// Inget objekt funnet, skapa upp ett nytt objekt
  			return newCurrentTransfManuf(objAddMe);
  		}
  		    		
  	}
  	catch(HomeFactoryException hfe) {
  		// Kunde inte hämta HOME-interfacet 
  		throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt en viktig resurs.",
		  										   "Applikationsfel",
														this.getClass().getName() + ".updateOrCreateCurrentTransfManuf()",
		                                                "KSS",
														hfe);
  	}
  	
       	catch(ApplicationException hfe) {
    		// ApplicationException från newCurrentTransfManuf ska slussas igenom
    		throw hfe;
       	}

       	catch(EJBException ejbe)
    	{
    		// Parsar undantaget och letar efter ett ApplicationException
    		ApplicationException ae = ExceptionParser.parse(ejbe);
         
    		// ApplicationException from newCurrentTransfManuf is caught above, so only
    		// EJBException raised by this method's own lookup, finder or setData reaches this
    		// parser.
    		throw ae;
    	}
       	catch(Exception ce) {
        	// Unlike the other methods, this generic catch does not log through BaseLogHandler
        	// before wrapping. A NullPointerException from a null id ends up here.
        	throw new EJBException(ce);
       	}
  }
  

}

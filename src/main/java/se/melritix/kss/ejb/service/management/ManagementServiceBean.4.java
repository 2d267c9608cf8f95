package se.melritix.kss.ejb.service.management;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattPK;
import se.melritix.kss.ejb.entity.consmptpatt.itf.ConsmptPattHomeLocal;
import se.melritix.kss.ejb.entity.consmptpatt.itf.ConsmptPattLocal;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufPK;
import se.melritix.kss.ejb.entity.currenttransfmanuf.itf.CurrentTransfManufHomeLocal;
import se.melritix.kss.ejb.entity.currenttransfmanuf.itf.CurrentTransfManufLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.product.ProductPK;
import se.melritix.kss.ejb.entity.product.itf.ProductHomeLocal;
import se.melritix.kss.ejb.entity.product.itf.ProductLocal;
import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBeanData;
import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypePK;
import se.melritix.kss.ejb.entity.productcasetype.itf.ProductCaseTypeLocal;
import se.melritix.kss.ejb.entity.productcasetype.itf.ProductCaseTypeLocalHome;
import se.melritix.kss.ejb.entity.productvalidation.ProductValidationBeanData;
import se.melritix.kss.ejb.entity.productvalidation.ProductValidationPK;
import se.melritix.kss.ejb.entity.productvalidation.itf.ProductValidationLocal;
import se.melritix.kss.ejb.entity.productvalidation.itf.ProductValidationLocalHome;
import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.ejb.entity.sender.SenderPK;
import se.melritix.kss.ejb.entity.sender.itf.SenderHomeLocal;
import se.melritix.kss.ejb.entity.sender.itf.SenderLocal;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Stateless facade over the management entity beans and DAOs. Every entity method looks up its
 * local home per call and maps failures the same way: lookup failure becomes a ClientException, an
 * EJBException is parsed into an ApplicationException, and anything else is logged and rethrown
 * wrapped in an EJBException.
 */
public class ManagementServiceBean implements SessionBean 
{
    public void deleteCurrentTransfManuf(CurrentTransfManufBeanData objRemoveMe)
        throws ApplicationException
    {
        CurrentTransfManufHomeLocal curTransMfHome = null;
        CurrentTransfManufLocal curTransMfBean = null;

        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            curTransMfHome = (CurrentTransfManufHomeLocal)hFact.lookUpLocalHome(CurrentTransfManufHomeLocal.class,
                    "java:comp/env/ejb/CurrentTransfManufBeanLocal");
            // The id is trimmed before building the key, so " 7 " and "7" find the same row; a
            // null id ends in the generic catch, not in the not-found message.
            CurrentTransfManufPK key = new CurrentTransfManufPK(
                    objRemoveMe.getCtmManufId().trim());
            curTransMfBean = curTransMfHome.findByPrimaryKey(key);
            curTransMfBean.remove();
            return;

        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".deleteCurrentTransfManuf()",
                    "KSS", hfe);
        }
        catch (ObjectNotFoundException oe)
        {
            // Unlike deleteSender and deleteConsmptPatt, a missing row here is reported to the
            // user instead of being ignored.
            throw new ClientException(
                    "Det gick inte att ta bort strömtranformatorfabrikatet.",
                    "Applikationsfel",
                    this.getClass().getName() + ".deleteCurrentTransfManuf()",
                    "KSS", oe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
        	BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
                    ce.getMessage());
            throw new EJBException(ce);
        }
    }
   
    public java.util.Collection getSenderList(SenderBeanData data)
    	throws ApplicationException
    {
        MeasurandDAO dao = null;
        dao = (MeasurandDAO)SimpleContainer
                .getObject(MeasurandDAO.class);
        return dao.getSenderList(data);
    }
    
    /**
     * Creates or updates a timaktor with primary key equal to objAddMe.getIdSender()
     * If timaktor exists then set/update the timaktor otherwise call newSender to create a new one.  
     **/
    public SenderBeanData updateOrCreateSender(SenderBeanData objAddMe)
    	throws ApplicationException
    {
		SenderHomeLocal tmHome = null;
		SenderLocal tmBean = null;

        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (SenderHomeLocal)hFact.lookUpLocalHome(SenderHomeLocal.class, 
                        "java:comp/env/ejb/SenderBeanLocal");
    		// The check runs on the untrimmed id, so "12" passes but " 12" is rejected, although
    		// the lookup below trims. Integer.parseInt(null) also throws NumberFormatException, so
    		// a null id gets this message too.
    		try{
    			Integer.parseInt(objAddMe.getIdSender());
    		}catch(NumberFormatException nex){
    			throw new ParameterException("Timaktörns id måste vara ett numeriskt värde.");
    		}
    		// A missing row is not an error: the not-found case falls through to creating the
    		// sender with the same data.
    		try{
	            tmBean = tmHome.findByPrimaryKey(new SenderPK(objAddMe.getIdSender().trim()));
	            
	            tmBean.setData(objAddMe);
	            // Returning the bean's data rather than the argument means the caller sees what
	            // the entity actually stored.
	            objAddMe = tmBean.getData();
    		}catch(ObjectNotFoundException oe){
	        	objAddMe = newSender(objAddMe);
    		}
                
            return objAddMe;
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".updateOrCreateSender()", "KSS",
                    hfe);
        }
        catch (ApplicationException appe)
        {
            throw appe;
        }
        catch (EJBException ejbe)
        {
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
        	BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
                    ce.getMessage());
            throw new EJBException(ce);
        }    	
    }        
    
    public SenderBeanData newSender(SenderBeanData objAddMe)
    		throws ApplicationException
    {
        SenderHomeLocal tmHome = null;

        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (SenderHomeLocal)hFact.lookUpLocalHome(SenderHomeLocal.class, 
                    "java:comp/env/ejb/SenderBeanLocal");
            
            // The created bean is not read back, so the caller gets the object it passed in rather
            // than the entity's own data.
            tmHome.create(objAddMe);
            
            return objAddMe;
        }
        catch (HomeFactoryException hfe)
        {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".newSender()", "KSS", hfe);
        }
        catch (javax.ejb.EJBException ejbe)
        {
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (javax.ejb.CreateException ejbe)
        {
            throw new javax.ejb.EJBException(ejbe);
        }
        catch (Exception ce)
        {
        	BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
                    ce.getMessage());
            throw new EJBException(ce);
        }
    	
    }
    
    /**
     * Deleting a sender that does not exist is a silent no-op.
     */
    public void deleteSender(SenderBeanData objAddMe)
			  throws ApplicationException
	{
			  SenderHomeLocal tmHome = null;
			  SenderLocal tmBean = null;
			
			  try
			  {
			      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			      tmHome = (SenderHomeLocal)hFact.lookUpLocalHome(SenderHomeLocal.class, 
			              "java:comp/env/ejb/SenderBeanLocal");
			  
					  tmBean = tmHome.findByPrimaryKey(
					          new SenderPK(objAddMe.getIdSender().trim()));
					  tmBean.remove();
			
			  }
			  catch (javax.ejb.ObjectNotFoundException oe)
			  {
			      //NOP
			  }
			  catch (HomeFactoryException hfe)
			  {
			      throw new ClientException(
			              "Systemet kunde inte komma åt en viktig resurs.",
			              "Applikationsfel",
			              this.getClass().getName() + ".deleteSender()", "KSS",
			              hfe);
			  }
			  catch (EJBException ejbe)
			  {
			      ApplicationException appe = ExceptionParser.parse(ejbe);
			      throw appe;
			  }
			  catch (Exception ce)
			  {
			      BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",
			              false, this.getClass().getName() + ": " +
			              ce.getMessage());
			      throw new EJBException(ce);
			  }
	}         
    
    public java.util.Collection getConsmptPattList(ConsmptPattBeanData data)
    		throws ApplicationException
    {
        MeasurandDAO dao = null;
        dao = (MeasurandDAO)SimpleContainer.getObject(MeasurandDAO.class);
        return dao.getConsmptPattList(data);
    }
    
    public ConsmptPattBeanData updateOrCreateConsmptPatt(ConsmptPattBeanData objAddMe)
        throws ApplicationException
    {
    	ConsmptPattHomeLocal tmHome = null;
		ConsmptPattLocal tmBean = null;
		try{
            // The data is passed through searchReplaceString before the lookup, so the stored
            // record and the returned object are the rewritten version.
            objAddMe = searchReplaceString(objAddMe);
			
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (ConsmptPattHomeLocal)hFact.lookUpLocalHome(ConsmptPattHomeLocal.class, 
                    "java:comp/env/ejb/ConsmptPattBeanLocal");
            try{
	            tmBean = tmHome.findByPrimaryKey(new 
						ConsmptPattPK(objAddMe.getIdConsmptPatt().trim()));
	            // The update path returns the argument as given, while the create path returns the
	            // entity's data.
	            tmBean.setData(objAddMe);
	            return objAddMe;
            }catch(ObjectNotFoundException oe){
            	return newConsmptPatt(objAddMe);
            }        
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateConsmptPatt()", 
					"KSS",hfe);
		}
		catch (ApplicationException appe)
		{
			throw appe;
		}
        catch (javax.ejb.EJBException ejbe)
        {
        	ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
        }        
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
					ce.getMessage());
			throw new EJBException(ce);
		}
    }        
    
    public ConsmptPattBeanData newConsmptPatt(ConsmptPattBeanData objAddMe)
		throws ApplicationException
	{
		ConsmptPattHomeLocal tmHome = null;
		ConsmptPattLocal tmBean = null;
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (ConsmptPattHomeLocal)hFact.lookUpLocalHome(ConsmptPattHomeLocal.class, 
                        "java:comp/env/ejb/ConsmptPattBeanLocal");
			// The creating bean's own data is returned, unlike newSender, which returns its input.
			tmBean = tmHome.create(objAddMe);
            
            return tmBean.getData();
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".newConsmptPatt()", 
					"KSS",hfe);
		}
        catch (javax.ejb.EJBException ejbe)
        {
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
		catch (javax.ejb.CreateException ejbe)
		{
			throw new javax.ejb.EJBException(ejbe);
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
					ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
	/**
	 * As with deleteSender, a missing pattern is not reported.
	 */
	public void deleteConsmptPatt(ConsmptPattBeanData objAddMe)
		throws ApplicationException
	{
		ConsmptPattHomeLocal tmHome = null;
		ConsmptPattLocal tmBean = null;
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (ConsmptPattHomeLocal)hFact.lookUpLocalHome(ConsmptPattHomeLocal.class, 
                        "java:comp/env/ejb/ConsmptPattBeanLocal");
			tmBean = tmHome.findByPrimaryKey(new ConsmptPattPK(objAddMe.getIdConsmptPatt().trim()));
			tmBean.remove();
		}
		catch (javax.ejb.ObjectNotFoundException oe)
		{
            //NOP
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".deleteConsmptPatt()", 
					"KSS",hfe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
					ce.getMessage());
			throw new EJBException(ce);
		}
		
	}
	
	/**
	 * The caller's object is changed in place: a non-empty start date is replaced by its formatted
	 * form before the DAO query. A null or empty date is left as it is and not checked.
	 */
	public java.util.Collection getInstCustomerTariffList (ProductBeanData data)
        throws ApplicationException
    {
        java.util.Collection ret = null;
        ManagementDAO dao = null;
        FormatDate formatDate = new FormatDate();
        
        if (!(data.getPrStartDate() == null || data.getPrStartDate().equals("")))
        {
            data.setPrStartDate(formatDate.formatDate(data.getPrStartDate()));
        	 // FormatDate yields null for a date it cannot read, so a null here means the user
        	 // input was invalid.
        	 if (data.getPrStartDate() == null)
           	 {
            	throw new ParameterException("Startdatumet är felaktigt ifyllt.");
           	 }
        }
        
    	dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
    	ret = dao.getInstCustomerTariffList(data);
        
    	return ret;
    }     
    
    /**
     * Both overloads use a fresh DAO instance from SimpleContainer on each call. The no-argument
     * form takes no filter.
     */
    public java.util.Collection getTariffList()
		throws ApplicationException
	{
		ManagementDAO dao = null; 
		dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
		return dao.getTariffList();
	}  
	
	public java.util.Collection getTariffList(ProductBeanData tariffData)
		throws ApplicationException
	{
		ManagementDAO dao = null; 
		dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
		return dao.getTariffList(tariffData);
	}      

	public TariffPriceListBeanData getActiveTariffPriceList (TariffPriceListBeanData tariffPriceListData)
		throws ApplicationException
	{
		ManagementDAO dao = null;
		dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
		return dao.getActiveTariffPriceList(tariffPriceListData);
	}

	public TariffAlternativeBeanData getActiveTariffAlternative (TariffAlternativeBeanData tariffPriceListData)
		throws ApplicationException
	{
		ManagementDAO dao = null;
		dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
		return dao.getActiveTariffAlternative(tariffPriceListData);		
	}
	
    public ProductBeanData updateOrCreateTariff(ProductBeanData objAddMe)
        throws ApplicationException
    {
		ProductHomeLocal tmHome = null;
		ProductLocal tmBean = null;
		FormatDate formatDate = new FormatDate();

        
		try
		{
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            tmHome = (ProductHomeLocal)hFact.lookUpLocalHome(ProductHomeLocal.class, 
                    "java:comp/env/ejb/ProductBeanLocal");
            // The start date is normalised only when the product already exists; the newTariff
            // path below receives the date exactly as the caller supplied it.
            try{
	            tmBean = tmHome.findByPrimaryKey(new ProductPK(objAddMe.getPrProductId().trim()));
                
                //Normalise the start date; a null result means it could not be parsed
                if (!objAddMe.getPrStartDate().equals("")){
                	objAddMe.setPrStartDate(formatDate.formatDate(objAddMe.getPrStartDate()));
                    if (objAddMe.getPrStartDate() == null){
                        // This exception is rethrown as is by the ApplicationException catch
                        // below, so the user sees this message rather than a wrapped one.
                        throw new ParameterException("Startdatumet är felaktigt ifyllt.");
                    }
                }
	            
	            tmBean.setData(objAddMe);
	            return tmBean.getData();
			}catch(ObjectNotFoundException oe){
				return newTariff(objAddMe);
			}
        }
		catch (HomeFactoryException hfe)
		{
			// The method name in this message differs from the method's actual name, so search
			// logs for that text.
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateInstCustomerTariff()", 
					"KSS",hfe);
		}
		catch (ApplicationException appe)
		{
			throw appe;
		}
        catch (javax.ejb.EJBException ejbe)
        {
        	ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
        }
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, this.getClass().getName() + ": " +
					ce.getMessage());
			throw new EJBException(ce);
		}
    }

    public ProductValidationBeanData updateOrCreateProductValidation(ProductValidationBeanData pvData) throws ApplicationException {

        try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ProductValidationLocalHome pvHome = (ProductValidationLocalHome)hFact.lookUpLocalHome(ProductValidationLocalHome.class, 
			        "java:comp/env/ejb/ProductValidationBeanLocal");

            try {
            	// This is set before the lookup so that both the update and the create paths store
            	// "N", whatever the caller sent.
            	pvData.setPvApartmentFuseExemption("N");
                // Unlike the other lookups, this id is used without trimming.
                ProductValidationLocal pvBean = pvHome.findByPrimaryKey(new ProductValidationPK(pvData.getPvProductValidationId()));
                pvBean.setData(pvData);
                return pvBean.getData();
            }
            catch (ObjectNotFoundException e) {
                ProductValidationLocal pvBean = pvHome.create(pvData);
                return pvBean.getData();
            }
        }
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateProductValidation()", 
					"KSS",hfe);
		}
		catch (CreateException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateProductValidation()", 
					"KSS",hfe);
		}        
        catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Unlike the sender and pattern deletes, a missing record is an error here and is raised as a
     * LogicException.
     */
    public void removeProductValidation(String productValidationId) throws ApplicationException {
        try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ProductValidationLocalHome pvHome = (ProductValidationLocalHome)hFact.lookUpLocalHome(ProductValidationLocalHome.class, 
			        "java:comp/env/ejb/ProductValidationBeanLocal");

            try {
                ProductValidationLocal pvBean = pvHome.findByPrimaryKey(new ProductValidationPK(productValidationId));
                pvBean.remove();
            }
            catch (ObjectNotFoundException e) {
                throw new LogicException("Kan ej ta bort, posten existerar ej");
            }
        }
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateProductValidation()", 
					"KSS",hfe);
		}        
		catch (LogicException le)
		{
			throw le;
		}
        catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    public ProductCaseTypeBeanData updateOrCreateProductCaseType(ProductCaseTypeBeanData data) throws ApplicationException {
        try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ProductCaseTypeLocalHome home = (ProductCaseTypeLocalHome)hFact.lookUpLocalHome(ProductCaseTypeLocalHome.class, 
			        "java:comp/env/ejb/ProductCaseTypeBeanLocal");

            try {
                // The id is used untrimmed. A missing row is created from the same data, and both
                // paths return the bean's stored data.
                ProductCaseTypeLocal pctBean = home.findByPrimaryKey(new ProductCaseTypePK(data.getPctProductCaseTypeId()));
                pctBean.setData(data);
                return pctBean.getData();
            }
            catch (ObjectNotFoundException e) {
                ProductCaseTypeLocal pctBean = home.create(data);
                return pctBean.getData();
            }
        }
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateProductCaseType()", 
					"KSS",hfe);
		}        
		catch (CreateException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel",this.getClass().getName() + ".updateOrCreateProductCaseType()", 
					"KSS",hfe);
		}        
        catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
}
